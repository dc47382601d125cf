package de.pritavio.GameAPI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Diese Klasse bietet Methoden um eine animierte Grafik mit Hilfe von FragmentImages zu bauen
 *
 */
public class AnimatedFragment extends FragmentImage{
    
    
    /**
     * Von Links nach Rechts hoch zählen
     */
    public static final int UP=1;
    /**
     * Von Rechts nach Links runter zählen
     */
    public static final int DOWN=2;
    /**
     * Immer Rechter --__-- Linker
     */
    public static final int UPDOWN=3;
    
    /**
     * Marks an endless period: next() then wraps around without counting periods down.
     */
    public static final int FOREVER=-1;
    
    public char elementId;
    
    /**
     * Wird bei dieser Animation ein Ende erreicht so wird dieser Counterwert zurückgegeben
     * um der Gamengine beizubringen, diese Animation bitte zu schließen.
     */
    private static final int ENDANI=80;
    
    /**
     * Wenn das Aniemationsende erreicht wurde, wird dieser Listener informiert
     */
    AnimatedFragmentListener listener;
           
    /**
     * Breite eines einzelnen Frames
     */
    
    int width;
    
    int height;
    /**
     * Counter: Welcher Index wird gespeichert
     */
    public int counter = 0;
    /**
     * Welche Richtung ist festgeschrieben
     */
    int dir;
    
    /**
     * Welche Richtung ist Aktuell. Wird für den Richtungswechsel bei UPDOWN benötigt
     */
    public int actualDir;
    /**
     * Startwert der Anzahl der Durchläufe
     */
    int startPeriod;
    
    /**
     * Verbleibende Anzahl der Durchläufe
     */
    public int period;
    
    /**
     * Höchster Frameindex im übergebenen FragmentImage
     */
    public int maxCounter;
    
    /**
     * Wo befindet er sich (wenn nicht feststeht wohin)
     */
    
    public int xPos;
    /**
     * Wo befindet er sich? (wenn nicht feststeht wohin)
     */
        public int yPos;
    
    
    /**
     * Animated Sprite initialisieren
     * @param pic Welches FragementImage
     * @param width welche weite
     * @param direction welche Richtung soll Animiert werden
     * @param period Wieoft animieren
     * @param x Wo auf dem Bildschirm soll Dargestellt werden
     * @param y wo auf dem Bildschirm soll Dargestlt werden 
     */
    public AnimatedFragment(Image pic,int width, int direction,int period,int x, int y){
        super(pic);
        this.width=width;
        this.height=pic.getHeight();
        // Highest frame index in the strip; leftover columns are dropped. Example: a 100 px wide
        // image with width 24 gives 100/24-1 = 3, so frames 0..3.
        this.maxCounter=(pic.getWidth()/width)-1;
        // UP and UPDOWN start on the first frame, DOWN on the last.
        if (direction==UP || direction ==UPDOWN){
            this.counter=0;
        }else{
            this.counter=this.maxCounter;
        }
        this.dir=direction;
        this.actualDir=direction;
        this.period=period;
        this.startPeriod=period;
        this.xPos=x;
        this.yPos=y;
    }
    
    
    /**
     * Periode der Animation wählen
     * @param p
     */
    public void setPeriod(int p){
        this.period=p;
        this.startPeriod=p;
    }
    
    /**
     * Wechsele die Richtung der Animation
     * @param d Richtung
     */
    public void setDir(int d){
        this.dir=d;
        this.actualDir=d;
    }
    
    /**
     * Setzt Richtung, Counter und Periode wieder auf die Startwerte
     */
    public void reset(){
        this.actualDir=dir;
        // Only DOWN restarts on the last frame; UPDOWN restarts at 0 as in the constructor.
        if (dir==DOWN){
           this.counter=maxCounter;
        }else{
            this.counter=0;
        }
        this.period=startPeriod;
    }
    
    
    /**
     * Die Grafik malen Graphics g
     * @param g Graphics: Graphics für dieses Spiel
     */
    public void paint(Graphics g){
        // ENDANI is the end marker, so real frame indices must stay below 80. Nothing is drawn
        // while the counter holds it, and the listener is told on every paint.
        if (counter==ENDANI){
            if (listener!=null){
                listener.animationFinished(this);
            }
        }else{
            super.paint(g,xPos,yPos,counter,0,width,largeImage.getHeight());
        }
        testFinished(g);
    }
    
    
    /**
     * Grafik malen, dabei wird nur ein Ausschnitt ab yIndex mit der übergebenen Höhe verwendet
     * @param g
     * @param yIndex Startzeile im FragmentImage
     * @param height Höhe des Ausschnitts
     */
    public void paint(Graphics g, int yIndex, int height){
        if (counter==ENDANI){
            if (listener!=null){
                listener.animationFinished(this);
            }
        }else{
            super.paint(g,xPos,yPos,counter,yIndex,width,height);
        }
        testFinished(g);
    }
    
    /**
     * Diese Methode ermöglicht das Übergeben eines Counters, das diesen
     * als Frameindex verwendet. Wird verwendet, wenn das Ermitteln
     * von mehreren Animationsframes selber gesteuert werden soll
     * @param g
     * @param yIndex Startzeile im FragmentImage
     * @param height Höhe des Ausschnitts
     * @param co Übergebener Counter für Frame-Reihenfolgenermittlung
     */
    public void paint(Graphics g, int yIndex, int height, int co){
        if (co==ENDANI){
            if (listener!=null){
                listener.animationFinished(this);
            }
        }else{
            super.paint(g,xPos,yPos, co, yIndex, width, height);
        }
        testFinished(g);
    }
    
    /**
     * Meldet per Listener wenn die Figur ausserhalb des Bildschirms ist
     */
    private void testFinished(Graphics g){
        if (listener!=null){
            // The clip size stands for the screen. disappear is reported on every paint while
            // outside, whether or not the animation has ended.
            if (xPos<-width || xPos > g.getClipWidth() || yPos < -height || yPos > g.getClipHeight()){
                listener.disappear(this);
            }
        }
    }
    
    public void setListener(AnimatedFragmentListener l){
        this.listener=l;
    }
    
    /**
     * Gehe uns ein Bild weiter
     */
    public void next(){
        this.counter=this.next(this.counter);
    }
    
    
    /**
     * Errechnet den nächsten Counterwert unter der Maßgabe dieser Animation 
     * und fügt dabei Effekte ein. Parameter int ac (ActualCounter)
     * @return Int Nächsder Counterwert nach den Spezielgesetzen dieser Animation
     */
    public int next(int ac,char elementId){
        // The id is only stored; the frame calculation does not use it.
        this.elementId=elementId;
        return next(ac);
    }
    
    /**
     * Errechnet den nächsten Counterwert unter der Maßgabe dieser Animation 
     * und fügt dabei Effekte ein. Parameter int ac (ActualCounter)
     * @return Int Nächsder Counterwert nach den Spezielgesetzen dieser Animation
     */
    public int next(int ac){
        // Only the returned value is new; the caller stores it. Period and actualDir are changed
        // here in place.
        switch (actualDir){
        case UP:
            ac++;
            if (ac > this.maxCounter){
                if (this.period!=FOREVER){
                    period--;
                    // A period of 0 or below, other than FOREVER, ends after the first pass. The
                    // period is clamped to 0 so that later calls stay ended.
                    if (period<=0){
                        ac=ENDANI;
                        this.period=0;
                    }else{
                        ac = 0;
                    }
                }else{
                    ac = 0;
                }
            
            }   
            break;
        case DOWN:
            ac--;
            if (ac < 0){
                // At the bottom of an UPDOWN bounce it restarts at 1, so frame 0 shows once per
                // cycle. With maxCounter 3 the frames run 0,1,2,3,3,2,1,0,1,2,... and one period
                // is one full up-and-down cycle.
                if (this.dir==UPDOWN){
                    ac=1;
                    this.actualDir=UPDOWN;
                }else{
                    ac=maxCounter; 
                }
                if (this.period!=FOREVER){
                  period--;
                  if (period<=0){
                      ac=ENDANI;
                      this.period=0;
                  }
                }
            }
            break;
        case UPDOWN:
            ac++;
            if (ac > this.maxCounter){
               // Frame maxCounter is returned a second time here, while the direction turns to
               // DOWN.
               ac=this.maxCounter;
               this.actualDir=DOWN;
            }
            break;
        }
        return ac;
    }
}
