package norneria;

import de.pritavio.GameAPI.FragmentImage;
import de.pritavio.GameAPI.Scroll;
import de.pritavio.GameAPI.Winkel;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Die Spielfigur (Das Auto) 
 * 
 * Das Auto wird aus einem FragmentImage gezeichnet, in dem zwei Ansichten nebeneinander liegen.
 * Das Rad hat eine eigene Klasse (Wheel.java), da es bei einer Explosion unabhaengig weggeschleudert wird.
 * Ausserdem hat diese Klasse die Feuerschuesse unter Kontrolle, 
 * sodass das Feuer abgeschossen werden und die Treffer abgefragt werden koennen. Zusaetzlich ist die Explosion der Spielfigur
 * in dieser Klasse implementiert.
 */
public class Buggy implements WheelListener,FireListener,ExplosionListener{

    //Zustaende der Spielfigur
    public static final int MOVING=1;   //Im Normalfall (= fahren)
    /**
     * The name is kept as it stands. move, fire and hitObstacle all test against it.
     */
    public static final int DEMAGE=2;   //Bei einer Explosion
    public static final int JUMP=3;     //Bei einem Sprung (und Landung)
    
    int state=MOVING;   //Default ist der Normalfall
    
    /**
     * Shared by all buggies. It only drives the jitter in tick.
     */
    static Random random=new Random();  //Zufallszahl, wird benoetigt, um das Ruckeln hinzuzufuegen
    
    Wheel w1;           //Linkes Rad und rechtes Rad
    Wheel w2;
    FragmentImage car;  //Bild des Fahrzeugs
    int x,y;            //Position des Fahrzeugs
    int width,height;   //Breite und Hoehe des Fahrzeugs
    int ruckelOffset;   //Zufaelliges Ruckeln des Autos 
    int winkel;         //Winkel bei einem Sprung (da ein Sinus verwendet wird)
    
    /**
     * The y where the body was last painted, including jitter, jump or damage offset. fire uses it
     * so shots start at the drawn car.
     */
    int aktY;
    int xStart;         //Start-x-Position der Spielfigur
        
    Vector fireVector;  //Die Feuerschuesse, die gerade unterwegs sind
    Fire tmpFire;       //Hilfsobjekt fuer das Feuer
    
    Explosion explosion;//Die Explosions-Sprite, falls das Fahrzeug zerstoert wird

    /** Konstruktor der Klasse; laedt das Bild und initialisiert das Auto an der uebergebenen Position
     * @param xPos x-Position der Spiel-Figur bei Initialisierung
     * @param yPos y-Position der Spiel-Figur bei Initialisierung
     */
    public Buggy(int xPos,int yPos) {
        x=xPos;
        xStart=x;
        y=yPos;
        fireVector=new Vector();    //Fuer das Feuer
        try {
            car=new FragmentImage(Image.createImage("/buggy.png")); //Bild mit Auto holen
            // If loading fails, width and height stay 0 and the wheels start at the buggy
            // position.
            width=car.largeImage.getWidth()/2;  //dadurch, dass zwei Autos nebeneinander gemalt sind,
            height=car.largeImage.getHeight();  //muss ich die Breite halbieren
        } catch (IOException e) {}
        
        // These positions are temporary, because paint places the wheels on every frame.
        w1=new Wheel(xPos,yPos+height);     //Beide Raeder generieren (links ohne Breite, rechts mit Breite)
        w2=new Wheel(xPos+width,yPos+height);
        w1.setListener(this);   //Das Rad meldet an die Spielfigur, wenn seine Explosion vorbei ist 
        w2.setListener(this);
        
        explosion=new Explosion(Explosion.LARGE,2);
        explosion.setListener(this);    //Alle Explosionen erfordern ein Listener
    }//constructor

    /** Feuert zwei Schuesse ab, sofern nicht schon zu viele Schuesse unterwegs sind 
     * 
     * Solange hoechstens vier Schuesse unterwegs sind, werden zwei neue Schuesse erzeugt. 
     * Mitgegeben wird der Typ des Schusses, so dass das Feuer an unterschiedlichen Positionen erscheint.
     */
    public void fire(){
        // Two shots are added per call, so with up to 4 in flight this allows as many as 6. No
        // shots are fired while damaged.
        if (fireVector.size()<=4 && state!=DEMAGE) {
            tmpFire=new Fire(Fire.HORIZONTAL);       
            // The horizontal shot starts at the front edge at mid-height. The vertical shot starts
            // at the centre of the top.
            tmpFire.setPos(x+width,aktY+height/2);
            tmpFire.setVisible(true);
            tmpFire.setListener(this);
            fireVector.addElement(tmpFire);
            //----------------
            tmpFire=new Fire(Fire.VERTICAL);       
            tmpFire.setPos(x+width/2,aktY);
            tmpFire.setVisible(true);
            tmpFire.setListener(this);
            fireVector.addElement(tmpFire);            
        }
    }//fire
    
    /** Bewegt die Spielfigur. Dabei bewegen sich die Raeder mit.
     * 
     * Wenn die Spiel-Figur in der "DEMAGE"-Ansicht ist, so kann man sie nicht mehr bewegen.
     * Danach wird die Position veraendert (je nach Uebergabeparameter) und gegen die definierten 
     * Grenzen geprueft.
     * @param incrementX Wert, um den sich die Figur bewegen soll
     * @return Zeigt an, ob die Bewegung innerhalb der Grenzen lag
     */
    public boolean move(int incrementX) {
        // Reports true so the caller treats the car as within bounds. The position stays frozen.
        if (state==DEMAGE) return true;
        x+=incrementX;  
        if (x<0) {  //Links ausserhalb des Bildes? 
            x=0;
            return false;
        } else if (Displayable.state==Displayable.PLAY) {  //Im Spielzustand PLAY ist der rechte Rand begrenzt
            // This is the same as x > 128 - 2*width, which keeps one car width free on the right.
            // For example, with width 24 the largest x is 80.
            if (x+width>Config.SCREENWIDTH-width) {    //Rechts ausserhalb des erlaubten Bereichs?
                x=Config.SCREENWIDTH-2*width;
                return false;
            } else {
                // The wheels get the offset only when the move stays inside the allowed range.
                w1.tick(incrementX);
                w2.tick(incrementX);                
            }
        } else {    //Sonst darf das Auto bis zum rechten Bildrand fahren
            // Outside PLAY, x is not clamped, and the car reports false once it has passed the
            // right edge.
            if (x>Config.SCREENWIDTH) return false;
        }
        return true;
    }//move

    /** Zurueckstellen der Fahrzeug-Position */
    public void reset() {
        // Clearing the vector discards all shots in flight. y, winkel and ruckelOffset are left
        // unchanged.
        state=MOVING;
        w1.reset();
        w2.reset();
        fireVector=new Vector();
        x=xStart;
    }//reset
   
    /** Diese Methode zeichnet die Spielfigur, ihre Raeder und die Feuerschuesse.
     * Dabei wird geprueft, ob ein Schuss den Gegner trifft.
     * @param g Grafikkontext
     */
    public void paint(Graphics g) {  
        // This must run before fire is next called, since the shot positions use aktY.
        aktY=y+ruckelOffset; //aktuelle y ist auch durch das Ruckeln bestimmt
        switch (state) {
            case DEMAGE:            //Demage hat eine andere y-Position (um 1/3 nach unten)
                aktY=y+height/3;    //es wird eine Explosion gezeichnet und der zweite Ausschnitt der car-Zeichnung genommen
                car.paint(g,x+width/2,aktY,1,0,width,height);   
                explosion.paint(g);
                break; 
            case JUMP:              //Beim Sprung bewegt sich die Spielfigur auf einer Sinuskurve nach oben
                // The lift follows a sine curve over the car height, divided by 1000. At 10
                // degrees per paint, a jump lasts 18 frames, so its length depends on the paint
                // rate.
                aktY=y-height*Winkel.sin(winkel)/1000;
                car.paint(g,x,aktY,0,0,width,height);
                winkel+=10;
                // Once the angle reaches 180, the car is back on the ground and collision checks
                // in hitObstacle apply again.
                if (winkel>=180) state=MOVING;  //Aktion nach einem Sprung: Normales Fahrzeug anzeigen und fahren
                break;
            case MOVING:            //Normalfahrzeug (erster Ausschnitt)
                car.paint(g,x,aktY,0,0,width,height);
                break;
        }
        //Raeder positionieren (nur wenn sie noch nicht explodiert sind)
        if(!w1.explode) {
            // In MOVING, aktY already contains +ruckelOffset, so the wheel y stays at y+WHEEL_Y
            // while only the body bobs. The x offsets push the wheels apart in opposite
            // directions.
            w1.x=x-ruckelOffset+Config.WHEEL1_X;
            w1.y=aktY-ruckelOffset+Config.WHEEL_Y;
        }
        if (!w2.explode) {
            w2.x=x+ruckelOffset+Config.WHEEL2_X;
            w2.y=aktY-ruckelOffset+Config.WHEEL_Y;
        }
        //Raeder zeichnen
        w1.paint(g);
        w2.paint(g);
        for (int i=0;i<fireVector.size();i++){
            tmpFire=(Fire)fireVector.elementAt(i);
            tmpFire.paint(g);
            // The visibility check keeps a shot from exploding an enemy that is already hidden.
            if (Displayable.enemy.isVisible() && tmpFire.hit(Displayable.enemy)) Displayable.enemy.explode();
            // Shots advance here, in paint, at a fixed 8 per frame. tick only applies the scroll
            // offset.
            tmpFire.move(8);    //Das Feuer fliegt mit konstanter Geschwindigkeit 8 weiter
        }
    }//paint
    
    /** Stoesst eine Kollisionsueberpruefung des Fahrzeugs mit Hindernissen auf der Strecke an 
     * Das kann ein Feuerschuss sein, der ein Hindernis trifft, 
     * oder das Fahrzeug selbst (sofern es faehrt)
     * 
     * Faehrt das Fahrzeug auf ein Hindernis, wird "crashed" aufgerufen und dadurch das Fahrzeug veraendert. Dabei wird ein TRUE zurueckgegeben.
     * Findet keine Kollision statt, so wird FALSE zurueckgegeben.
     * 
     * @param w Ein Objekt der Klasse Scroll, es enthaelt die map und kann dadurch die ID's (also die Typen von Objekten) liefern
     * @return true oder false, je nachdem ob ein Treffer passiert oder nicht
     */    
    public boolean hitObstacle(Scroll w) {
        // A shot that hits an obstacle returns at once, which skips the car's own collision check
        // for this call.
        for (int i=0;i<fireVector.size();i++) { //Fires nacheinander betrachten
            tmpFire=(Fire)fireVector.elementAt(i);
            if(tmpFire.index==Fire.HORIZONTAL){   //nur dieser Schusstyp wird auf Kollision betrachtet
                if (tmpFire.hitObstacle(w)) { //Fire hat ein Hindernis getroffen
                    ConfigSound.soundExplode();  //    Sound
                    return true;
                }
            }
        }
        // During JUMP or DEMAGE the car passes over holes and obstacles without effect.
        if (state==MOVING) {    //Nur, wenn das Auto faehrt, kann es in einem Loch oder Hindernis landen  
            // The map is probed at the right wheel's x offset.
            switch (w.getID(x+Config.WHEEL2_X)) {             //Position des rechten Rads
            case Config.ELE_HOLE:
            case Config.ELE_TREE:
            case Config.ELE_SNOWMAN:
                crashed(); //und ich zurueckgebe, dass es gecrashed ist.
                return true;
            case Config.ELE_ATOMIC: 
                // The tile becomes a hole before the crash, so it stays a hole afterwards.
                w.setID(Config.ELE_HOLE,x+Config.WHEEL2_X);   //In jedem Fall wird ein Loch erzeugt
                crashed(); //und ich zurueckgebe, dass es gecrashed ist. 
                return true;             
            case Config.ELE_PRESENT: //Bonuselement eingesammelt
                // The bonus is replaced by ground so it is not collected again on the next frame.
                // A present gives 5 points, and bottles give 3 after being replaced by
                // ELE_GROUND2.
                w.setID(Config.ELE_GROUND1,x+Config.WHEEL2_X);   //Nachdem ich das Bonusobjekt eingesammelt habe muss ich dieses entfernen
                NorneRia.displayable.addScore(5);    //Spieler mit Bonus belohnen
                ConfigSound.soundFoundElement();
                break;
            case Config.ELE_BOTTLES:
                w.setID(Config.ELE_GROUND2,x+Config.WHEEL2_X);   //Nachdem ich das Bonusobjekt eingesammelt habe muss ich dieses entfernen
                NorneRia.displayable.addScore(3);    //Spieler mit Bonus belohnen
                ConfigSound.soundFoundElement();
                break;
            }
            //Das gleiche nochmal fuer das linke Rad
            switch (w.getID(x+Config.WHEEL1_X+Wheel.width)) {
            case Config.ELE_HOLE:
            case Config.ELE_TREE:
            case Config.ELE_SNOWMAN:
                crashed();  //anhalten und explodieren
                return true;   //und Ausgang    
            case Config.ELE_ATOMIC: 
                w.setID(Config.ELE_HOLE,x+Config.WHEEL1_X+Wheel.width);   //In jedem Fall wird ein Loch erzeugt
                crashed(); //und ich zurueckgebe, dass es gecrashed ist. 
                return true;             
            }
        }
        return false;
    }//hitObstacle
    
    /** Die Spielfigur soll springen (nur im Normalfall)
     */
    public void jump() {
        // This blocks a new jump while jumping or damaged, and restarts the sine at 0.
        if (state==MOVING) {    //Im Normalfall (=nicht Explosion)
            state=JUMP;         //Springen
            winkel=0;           //Winkel auf Default        
        }
    }//jump

    /** Hier werden die Feuerschuesse und Raeder aktualisiert und das Ruckeln neu bestimmt
     * 
     * @param incrementX Verschiebung, die an Feuerschuesse und Raeder weitergereicht wird
     */
    public void tick(int incrementX) {
        for (int i=0;i<fireVector.size();i++) { //Feuer-Vektor durchlaufen
            tmpFire=(Fire)fireVector.elementAt(i);
            tmpFire.tick(incrementX);
        }
        w1.tick(incrementX);
        w2.tick(incrementX);    
        // >>>1 clears the sign bit so that %100 gives 0..99, because nextInt can be negative.
        int rx=(random.nextInt()>>>1)%100;  //Neues zufaelliges Ruckeln bestimmen
        if (rx<10) ruckelOffset=1;          //10% tiefer
        else if (rx<20) ruckelOffset=-1;    //10% hoeher
        else ruckelOffset=0;                //80% keine Aenderung
    }//tick
    
    /** Wird aufgerufen, wenn das Fahrzeug explodiert, d.h. in ein Loch gefahren ist oder 
     * ein Hindernis getroffen hat. 
     * 
     * Die Spielfigur wird dadurch auf "DEMAGE" umgestellt, was das Malen (paint) und das Bewegen (move) beeinflusst.
     * Ausserdem werden die Raeder auseinandergeschleudert (in entgegengesetzte Richtungen).
     * 
     * Abschliessend wird die Explosion der Figur gestartet und ein Leben abgezogen.
     * Sind keine Leben mehr uebrig, ist das Spiel vorbei.
     */
    public void crashed() {
        // Set first so that move, fire and jump ignore input from here on.
        state=DEMAGE;    //Japp es ist crashed
        //Beide Raeder explodieren lassen (in entgegengesetzte Richtungen wegschleudern)
        w1.explode(-1);
        w2.explode(1);          
        //die Raeder an ihre richtige Position setzen
        w1.x=x+Config.WHEEL1_X;
        w2.x=x+Config.WHEEL2_X;
        w1.y=y+Config.WHEEL_Y;
        w2.y=y+Config.WHEEL_Y;        
        explosion.start(Explosion.LARGE,x+width/2,y+height/2); //Explosions-Sprite in der Mitte des Fahrzeugs starten   
        // Lives are decremented before the check, so losing the last life gives 0 and ends the
        // game.
        NorneRia.displayable.decLives();
        if (NorneRia.displayable.getLives()==0) {
            Displayable.state=Displayable.GAME_OVER;
            ConfigSound.soundGameOver();
            try {
                // A failed load is ignored, leaving the previous panel image.
                Displayable.panelImage=Image.createImage("/gameover.png");
            } catch (IOException e) {}
        } else ConfigSound.soundCrashed();
    }//crashed

    /** Das Rad ruft diese Methode nach seiner Explosion auf
     */
    public void explosionFinished(Wheel w) {
        w.setVisible(false);
        // A lost life is only signalled once both wheels are hidden, and never overrides
        // GAME_OVER.
        if (!w1.visible && !w2.visible) {
            if (Displayable.state!=Displayable.GAME_OVER) Displayable.state=Displayable.LOST_LIVE;   //beide Raeder sind weg und das Spiel ist nicht vorbei
        }
    }//explosionFinished

    /** Wird aufgerufen, wenn die Explosion des Fahrzeugs vorbei ist; die Explosion wird ausgeblendet
     */
    public void explosionFinished(Explosion ex) {
        // Only the explosion is hidden. state stays DEMAGE until reset.
        explosion.setVisible(false);
    }//explosionFinished

    /** Wird aufgerufen, wenn ein Feuerschuss verschwindet; er wird aus der Liste entfernt 
     * 
     * @param f der verschwundene Feuerschuss
     */
    public void disappear(Fire f) {
        fireVector.removeElement(f); 
    }//disappear
}//Buggy
