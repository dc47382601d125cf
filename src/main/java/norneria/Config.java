package norneria;

import javax.microedition.lcdui.Font;

/**
 * Einige Konstanten werden in einer zentralen Stelle definiert. Dabei werden sie der besseren
 * Lesbarkeit halber statisch deklariert.
 */
public class Config extends ConfigSound {
    /**
     * The layout constants below assume a 128x160 screen.
     */
    public static final int SCREENWIDTH=128;    //Erwartete Bildschirmmasse
    public static final int SCREENHEIGHT=160;
    /**
     * Unlike the other constants, these are not final and can be changed at runtime.
     */
    public static int SOFTKEY1=-6;  //Die Tastencodes den Softkeys zuweisen
    public static int SOFTKEY2=-7; 
    
    public static final int BG_COLOR=0x515495;      //Hintergrundfarbe
    public static final int FG_COLOR=0xffffff;      //Vordergrundfarbe
    public static final int PANEL_START=9;          //Panel beginnt an ...
    /**
     * 128 - 9 - 9 = 110 pixels.
     */
    public static final int PANEL_WIDTH=SCREENWIDTH-PANEL_START-9; //Bildschirmbreite abzueglich der Raender
    
    public static final String SCORE_SERVER="http://score-server.example/score/";    //Server fuer Highscores
    
    //Schriftarten
    public static final Font MENU_HEADLINE_FONT=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    public static final Font MENU_FONT=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
    
    //Menue-Konfiguration
    public static final int MENU_START=PANEL_START+29;    //Menu beginnt an ...

    //Geschwindigkeit 
    public static final int SPEED_MIN=75;       //minimale Geschwindigkeit
    public static final int SPEED_MAX=400;      //maximale Geschwindigkeit
    
    //Buggy
    public static final int WHEEL1_X=3;         //Position des ersten (linken) Rads relativ zur Buggy-Position
    /**
     * The wheel offsets are 18 pixels apart. Buggy probes the map at x+WHEEL2_X and at
     * x+WHEEL1_X+Wheel.width.
     */
    public static final int WHEEL2_X=21;        //Position des zweiten (rechten) Rads relativ zur Buggy-Position
    public static final int WHEEL_Y=9;          //Position in y-Richtung
    public static final int BUGGY_Y=116;        //Buggy bewegt sich am unteren Rand
    /**
     * 116 + 2 = 118.
     */
    public static final int SCROLL_Y=BUGGY_Y+2; //Scroll-Map beginnt unter dem Fahrzeug   
    
    //Flugobjekt
    public static final int BALLOON_Y=52;       //Ballon bewegt sich an Position y  
    public static final int EXPLO_WIDTH=16;     //Breite der Explosion
    public static final int BALLOON_SPEED=20;   //Geschwindigkeit des Ballons
    
    //Enemy
    public static final int ENEMY_BX1=7;        //Koordinaten des Gegners, die zur Treffer-Bestimmung genutzt werden
    /**
     * ENEMY_BX1/BY1 and ENEMY_BX2/BY2 are opposite corners of a hit box, (7,9) to (32,33).
     */
    public static final int ENEMY_BY1=9;
    public static final int ENEMY_BX2=32;
    public static final int ENEMY_BY2=33;

    /**
     * Blocks the calling thread for one second. An interruption just ends the wait early.
     */
    public static void waitGC(){ //Warte, damit der GC Zeit hat aufzuraeumen
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {}        
    }//waitGC    
}//Config
