/*
 * A shot drawn as one frame of a shared two-frame image, where index picks both the frame and the
 * direction: horizontal shots fly right and vertical ones fly up. move advances the shot and asks
 * the listener to remove it once it is off screen. hit tests it against an enemy. hitObstacle
 * checks the scroll element under the shot; if that element is a listed obstacle or bonus, the
 * shot switches to EXPLODE, replaces the element and starts its own explosion. While exploding,
 * the shot neither moves nor collides with obstacles. When the explosion ends, the shot returns to
 * NORMAL, hides and is handed to the listener.
 */
package norneria;

import de.pritavio.GameAPI.FragmentImage;
import de.pritavio.GameAPI.Scroll;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Fire implements ExplosionListener {
	
	public static final int NORMAL=1;
	public static final int EXPLODE=2;
	public int state;
	
	public static final int HORIZONTAL=0;
	public static final int VERTICAL=1;
	public int index;
	
	
	
	/**
	 * One image shared by all shots, loaded by the first constructor call.
	 */
	public static FragmentImage fi;
	
	public Explosion explode;
	FireListener listener;
    int xPos;
    int yPos;
    int width;
    int height;
    boolean visible;
    
    public Fire(int ind) {
    	this.index=ind;
    	if (fi==null) {
    		try {
    			Image i=Image.createImage("/shot.png");
    			fi=new FragmentImage(i);
    		} catch (IOException ioex) {
    			
    		}
    	}
    	explode=new Explosion(Explosion.SMALL, 2);
    	explode.setListener(this);
    	// The image holds two frames side by side, so each frame is half of its width.
    	width=fi.largeImage.getWidth()/2;
    	height=fi.largeImage.getHeight();
    	this.state=NORMAL;
    }
    
    public void setPos(int x,int y) {
    	this.xPos=x;
    	this.yPos=y;
    	this.state=NORMAL;
    }
    
    public void setVisible(boolean v) {
    	visible=v;
    }
    
    public boolean isVisible() {
    	return visible;
    }
    
    public void paint(Graphics g) {
    	if (!visible) return;
    	if (this.state==NORMAL) {
	        fi.paint(g,xPos,yPos,index,0,width,height);
    	} else if (this.state==EXPLODE) {
    		g.setClip(0,0,Config.SCREENWIDTH,Config.SCREENHEIGHT);
    		explode.paint(g);
    	}
    }
    
    public void setListener(FireListener l) {
    	this.listener=l;		
    }
    
    public boolean hit(Enemy enemy) {
    	
    	if (visible) {
	    	// A hit means the shot's centre point lies inside the enemy sprite; the shot is
	    	// hidden, but the listener is not told here.
	    	if (enemy.dotInSprite(this.xPos+this.width/2,this.yPos + this.height/2)) {
	    		setVisible(false);
	    	
	    		return true;
	    	}
    	}
		return false;
    }
    
    public boolean hitObstacle(Scroll scroll) {
    	if (!visible) return false;
    	// Only shots at or below the BUGGY_Y line can reach obstacles; shots above it pass over
    	// them.
    	if (this.yPos<Config.BUGGY_Y) return false;
    	
    	if (state!=NORMAL) return false;
    	
    	for (int i=0;i<ConfigGeneric.EXPLOSIVE_OBSTACLES.length;i++) {
	    	// The element is looked up at xPos minus half the scroll width, while the later setID
	    	// uses xPos alone.
	    	if (ConfigGeneric.EXPLOSIVE_OBSTACLES[i]==scroll.getID(this.xPos-scroll.width/2)) {
	    		// An explosive obstacle becomes a hole and scores 10, with the large explosion
	    		// placed 16 pixels left and 8 up.
	    		this.state=EXPLODE;
	    		explode.start(Explosion.LARGE,xPos-16,yPos-8);
	    		scroll.setID(ConfigGeneric.ELE_HOLE, this.xPos);
	    		NorneRia.displayable.addScore(10);
	    		return true;
	    	}
    	}
    	
    	// Ordinary obstacles are flattened to ground for 5 points; bonus elements below are
    	// cleared for no points.
    	for (int i=0;i<ConfigGeneric.NORMAL_OBSTACLES.length;i++) {
        	if (ConfigGeneric.NORMAL_OBSTACLES[i]==scroll.getID(this.xPos-scroll.width/2)) {
        		this.state=EXPLODE;
        		explode.start(Explosion.SMALL,this.xPos,this.yPos+this.height/2);
        		scroll.setID(ConfigGeneric.ELE_GROUND1, this.xPos);
        		NorneRia.displayable.addScore(5);
        		return true;
        	}
    	}        	
    	
    	for (int i=0;i<ConfigGeneric.BONUS_ELEMENTS.length;i++) {
        	if (ConfigGeneric.BONUS_ELEMENTS[i]==scroll.getID(this.xPos-scroll.width/2)) {
        		this.state=EXPLODE;
        		explode.start(Explosion.SMALL,this.xPos,this.yPos+this.height/2);
        		scroll.setID(ConfigGeneric.ELE_GROUND1, this.xPos);
        		return true;
        	}
    	}
    	return false;
    }
    
    /**
     * Keeps the explosion in step with scrolling whatever state the shot is in.
     */
    public void tick(int offset) {
    	explode.tick(offset);
    }
    
    public void move(int offset) {
    	if (state!=NORMAL) return;
    	// A horizontal shot leaves once past the right edge, and a vertical one once y drops below
    	// minus its height.
    	if (index==HORIZONTAL) {
    		xPos+=offset;
    		if (xPos>Config.SCREENWIDTH) {
    			this.listener.disappear(this);
    		}
    	} else {
    		yPos-=offset;
    		if (yPos<-height) {
    			this.listener.disappear(this);
    		}
    	}
    }

	/**
	 * Ends the EXPLODE phase: the shot goes back to NORMAL, is hidden and is handed to the
	 * listener for removal.
	 */
	public void explosionFinished(Explosion e) {
		this.state=NORMAL;
		this.visible=false;
		e.setVisible(false);
		this.listener.disappear(this);
	}

}
