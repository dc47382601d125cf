/*
 * Base for the game canvas: a full-screen GameCanvas, built without suppressing key events, that
 * runs the subclass's run loop on a thread of maximum priority. paintBegin keeps the given
 * Graphics and returns the canvas's off-screen buffer; paintEnde flushes that buffer to the kept
 * Graphics, so the two calls must come as a pair.
 */
package norneria;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

abstract class MyCanvas extends GameCanvas implements Runnable {
    Thread runner;
    Graphics screen;

    public MyCanvas() {
        super(false);
        this.setFullScreenMode(true);
    }

    public void addPauseButton() {
    	
    }
    
    public void removePauseButton() {
    	
    }
    
    public void startThread() {
        this.runner = new Thread(this);
        this.runner.setPriority(Thread.MAX_PRIORITY);
        this.runner.start();
    }

    public void stopThread() {
        if (this.runner != null) {
            this.runner = null;
        }
    }

    public abstract void run();

    public Graphics paintBegin(Graphics g) {
        screen = g;
        g = getGraphics();

        return g;
    }

    public void paintEnde(Graphics g) {
        super.paint(screen);
    }
}
