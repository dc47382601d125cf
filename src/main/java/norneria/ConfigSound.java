/*
 * Loads the game's seven sound resources into shared static Player fields when an instance is
 * constructed, and offers static methods that start them, plus a stop for the title tune. The
 * fields are assigned only in the constructor, so until an instance exists every play method finds
 * a null player and does nothing.
 */
package norneria;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/** Diese Klasse laedt die Sound-Dateien (AMR und MIDI) des Spiels als Player 
 * und stellt statische Methoden zum Abspielen bereit.
 */
public class ConfigSound extends ConfigGeneric{
    static Player exploPlayer;
    static Player foundPlayer;
    static Player crashedPlayer;
    static Player bombPlayer;
    static Player nextPlayer;
    static Player overPlayer;
    static Player titelPlayer;
    
    
    /**
     * Each construction reloads every player and overwrites the static fields; the title tune gets
     * a loop count of 100, while all other sounds play once.
     */
    public ConfigSound(){
        exploPlayer=createSound("/explo.amr","audio/amr",1);
        foundPlayer=createSound("/found.mid","audio/midi",1);
        crashedPlayer=createSound("/crashed.amr","audio/amr",1);
        bombPlayer=createSound("/bomb.mid","audio/midi",1);
        titelPlayer=createSound("/titel.mid","audio/midi",100);
        nextPlayer=createSound("/next.mid","audio/midi",1);
        overPlayer=createSound("/over.mid","audio/midi",1);
    }
    public static void soundExplode(){
        playSound(exploPlayer);
    }
    public static void soundFoundElement(){
        playSound(foundPlayer);
    }
    public static void soundCrashed(){
        playSound(crashedPlayer);
    }
    public static void soundThrowBomb(){
        playSound(bombPlayer);
    }
    public static void startTitel(){
        playSound(titelPlayer);
    } 
    
    public static void stopTitel(){
        try {
            titelPlayer.stop();
        } catch (MediaException e) {}
    }
    
    public static void soundNextLevel(){
        playSound(nextPlayer);
    } 
    
    public static void soundGameOver(){
        playSound(overPlayer);
    } 

       
    /**
     * Any failure, including a missing resource, is printed together with the name and type and
     * yields null instead of an exception.
     */
    private Player createSound(String name,String type,int loop){
        Player player = null;
        try {
            InputStream in=getClass().getResourceAsStream(name);
            player=Manager.createPlayer(in,type);
            player.setLoopCount(loop);
        }catch (Exception e) {
            e.printStackTrace();
            System.out.println("name="+name+" type="+type);
            player=null;
        }
        return player;
    }//createSound  
    
    /**
     * A null player, from a failed load or no construction yet, is skipped; start errors are
     * printed, not passed on.
     */
    private static void playSound(Player sound){
        if (sound==null) return;
        try {
            sound.start();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }
   
}//ConfigSound
