/*
 * Draws a short explosion made of up to three copies of one animated sprite strip, which all
 * instances share, offset along a sine of an angle w that steps on every paint. start places every
 * fragment at one point and sets the type. tick shifts the fragments with the scrolling world.
 * paint spreads the outer fragments apart, advances the animation every delay paints and tells the
 * listener when the explosion ends. That end comes either when a LARGE explosion's angle reaches
 * 180 or when the animated fragment reports that it has finished.
 */
package norneria;

import de.pritavio.GameAPI.AnimatedFragment;
import de.pritavio.GameAPI.AnimatedFragmentListener;
import de.pritavio.GameAPI.Winkel;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Explosion implements AnimatedFragmentListener {
    public static final int SMALL=1;
    public static final int LARGE=2;
    public static final int AIR_LARGE=3;

    int type;
    boolean visible;
    ExplosionListener listener;
    /**
     * The strip is loaded only once and is shared by every instance; wOffset is static too, so
     * each start call sets the angle step for all explosions.
     */
    static Image image;
    public AnimatedFragment af1;
    int w;
    /**
     * Index 1 is the centre fragment, index 2 drifts left and index 3 drifts right, each by 2
     * pixels per paint.
     */
    int x1Pos,x2Pos,x3Pos;
    int y1Pos,y2Pos,y3Pos;
    static int wOffset;
    /**
     * Number of paints between animation frames; delayCounter counts down from it.
     */
    int delay;
    int delayCounter;

    public Explosion(int typ, int d) {
        type=typ;
        delay=d;
        delayCounter=0;
        if (this.image==null) {
            try {
                this.image = Image.createImage("/explode.png");
            } catch (IOException ioex) {

            }
        }

        this.af1=new AnimatedFragment(this.image,Config.EXPLO_WIDTH,AnimatedFragment.UP,1,10,10);
        // The angle step per paint is 180 divided by the number of frames in the strip, so the
        // half sine wave spans the animation; a strip of 6 frames gives 30 per paint.
        this.wOffset=180/(this.image.getWidth()/Config.EXPLO_WIDTH);
        this.af1.setListener(this);
        this.visible=false;
    }

    public void start(int typ, int x, int y) {
        this.type=typ;
        this.af1.reset();
        this.x1Pos=x;
        this.x2Pos=x;
        this.x3Pos=x;
        this.y1Pos=y;
        this.y2Pos=y;
        this.y3Pos=y;

        // An air explosion runs only a quarter wave up to 90, so it uses half the step.
        if (typ==AIR_LARGE) {
            this.w=0;
            this.wOffset=90/(this.image.getWidth()/Config.EXPLO_WIDTH);
        } else {
            this.w=0;
            this.wOffset=180/(this.image.getWidth()/Config.EXPLO_WIDTH);
        }

        this.visible=true;
        delayCounter=delay;
    }

    public void setListener(ExplosionListener l) {
        this.listener=l;
    }

    public void setVisible(boolean v) {
        this.visible=v;
    }

    /**
     * The offset is subtracted so the explosion stays fixed to the scrolled ground; y is left
     * unchanged.
     */
    public void tick(int offset) {
        this.x1Pos-=offset;
        this.x2Pos-=offset;
        this.x3Pos-=offset;
    }

    public void paint(Graphics g) {
        if (!visible) return;
        // The angle advances once per paint, so the arc speed follows the paint rate, not tick.
        this.w+=this.wOffset;
        this.x2Pos-=2;
        this.x3Pos+=2;


        // Clamping holds the sine at its peak (90) or back at zero (180) once the wave is done.
        if (this.type==AIR_LARGE) {
            if (this.w>90) this.w=90;
        } else {
            if (this.w>=180) this.w=180;
        }



        switch (this.type) {
            case AIR_LARGE:
                // Once the air wave reaches its top, the fragments sink, with the centre falling
                // twice as fast as the sides.
                if (this.w>=90) {
                    y1Pos+=2;
                    y2Pos++;
                    y3Pos++;
                }
                af1.xPos = this.x2Pos;
                // The side fragments swing twice as far as the centre, which uses sin(w)*16/1000.
                af1.yPos = this.y2Pos+((Winkel.sin(this.w)*2)*16)/1000;
                af1.paint(g);

                af1.xPos = this.x3Pos;
                af1.yPos = this.y3Pos+((Winkel.sin(this.w)*2)*16)/1000;
                af1.paint(g);

                af1.xPos = this.x1Pos;
                af1.yPos = this.y1Pos+((Winkel.sin(this.w)*16)/1000);
                af1.paint(g);
                break;
            case LARGE:
                af1.xPos = this.x2Pos;
                // Subtracting lifts the side fragments in an arc that comes back to the start
                // height when w reaches 180.
                af1.yPos = this.y2Pos-(Winkel.sin(this.w)*16)/1000;
                af1.paint(g);

                af1.xPos = this.x3Pos;
                af1.yPos = this.y3Pos-(Winkel.sin(this.w)*16)/1000;
                af1.paint(g);
                // A LARGE explosion reports its end here at w 180, and the centre fragment is
                // still painted for this frame.
                if (this.w>=180 && this.listener!=null) this.listener.explosionFinished(this);
                // falls through: the large explosion also paints the centre fragment
            case SMALL:
                af1.xPos = this.x1Pos;
                af1.yPos = this.y1Pos;
                af1.paint(g);
        }

        // With delay 2, next() runs on every other paint.
        delayCounter--;
        if (delayCounter<=0) {
            delayCounter=delay;
            af1.next();
        }
    }

    public void disappear(AnimatedFragment f) {
        if (this.listener!=null) this.listener.explosionFinished(this);
        this.visible=false;
    }

    /**
     * Called when the fragment's animation ends; the explosion hides itself and reports to its
     * listener.
     */
    public void animationFinished(AnimatedFragment f) {
        this.setVisible(false);
        if (this.listener!=null) listener.explosionFinished(Explosion.this);
        this.visible=false;
    }
}
