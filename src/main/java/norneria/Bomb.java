package norneria;

import de.pritavio.GameAPI.Sprite;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Diese Sprite Klasse stellt eine Bombe dar, die geworfen werden kann. 
 * Faellt die Bombe unter die Hoehe des Fahrzeugs, so explodiert sie und hinterlaesst ein Loch in der Bahn.
 * Diese Klasse implementiert das ExplosionListener Interface (siehe Explosion.java), da ihr 
 * bekannt gegeben werden muss, wenn die Explosion zuende ist. Dazu dient 
 * die Methode explosionFinished(..)
 */
public class Bomb  extends Sprite implements ExplosionListener{

    /**
     * Created once and reused for every throw. Its visible flag decides whether the bomb falls and
     * paints itself or shows the explosion.
     */
    Explosion explode;
    
    /** Ein Konstruktor der Klasse Bomb
     * 
     * Die Sprite (z.B. das Bild der Bombe) wird geladen und initialisiert. 
     * Ausserdem wird eine (neue) Explosions-Sprite generiert und das Listener Objekt auf 
     * die Bombe registriert
     * 
     */
    public Bomb() {
        super();
        try {
            image=Image.createImage("/bomb.png");
            setImage(image);
        } catch (IOException e) {}
        // The listener is registered here so that explosionFinished hides the bomb and puts it
        // back at the origin once the explosion ends.
        explode=new Explosion(Explosion.LARGE,2);
        explode.setListener(this);
    }//constructor

    /** Bewege diese Sprite 
     * 
     * Bewege die Sprite im Rahmen der Sprite-Funktionalitaet, solange sie nicht explodiert. 
     * Faellt die Bombe unter die Hoehe des Fahrzeugs, so explodiert sie. 
     * An dieser Stelle bleibt dann ein Loch zurueck
     */
    public void move(int incrementX,int incrementY) {
        // While the explosion is showing, the bomb does not move, so the ground check below cannot
        // fire again during that time.
        if (!explode.visible) {
            super.move(incrementX,incrementY);
            // Fires once y is more than one bomb height below BUGGY_Y. For example, with a height
            // of 8 this happens from y=125 on.
            if (y-height>Config.BUGGY_Y) {
                // The explosion is centred horizontally on the bomb, and the hole is set at that
                // same x.
                explode.start(Explosion.LARGE,(x+width/2),y); //Explosion an der aktuellen Position starten
                ConfigSound.soundExplode();               
                //Change map
                Displayable.road.setID(Config.ELE_HOLE,x+width/2);
            }        
        }
    }//move
    
    /** Zeichnet die Bombe auf dem Bild 
     * 
     * Wenn keine Explosion laeuft, wird dabei paint aus der Super-Klasse aufgerufen (mit super.paint(..))
     * Wenn die Explosion laeuft, so wird die Paint Methode der Explosion aufgerufen (explode.paint(..))
     * 
     *  */
    public void paint(Graphics g) {
        // Either the bomb or its explosion is drawn, never both.
        if (!explode.visible) {
            super.paint(g);
        } else explode.paint(g);
    }//paint

    /** Zuruecksetzen der Bombe: ausblenden und an den Ursprung setzen */
    public void reset() {
        visible=false;
        x=0;
        y=0;
    }//reset
    
    /** Aktualisiere die Explosion der Bombe im Spielablauf */
    public void tick(int incrementX){
        // Only the explosion is advanced here. The bomb's own fall comes from move.
        if (explode.visible) explode.tick(incrementX);
     }//tick 

    /** Diese Methode wird aufgerufen, sobald die Explosion vorbei ist (Sie ist im ExplosionListener Interface 
     * deklariert).
     * Da dieses Interface hier implementiert wird, muss diese Methode zwingend implementiert werden
     * 
     */
    public void explosionFinished(Explosion ex) {
        // Hiding the bomb and returning it to the origin makes it ready for the next throw.
        setVisible(false);
        setPos(0,0);
    }//explosionFinished
}//Bomb
