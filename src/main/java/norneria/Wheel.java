/*
 * A wheel that steps through the frames of a shared strip as the world scrolls and, once told to
 * explode, flies off in an arc while spinning. tick advances or rewinds the frame after every few
 * scrolled pixels. explode sets the sideways speed, and each later paint moves the wheel along a
 * sine arc until it leaves the screen and the listener is told. reset restores the start position
 * and state.
 */
package norneria;

import de.pritavio.GameAPI.FragmentImage;
import de.pritavio.GameAPI.Winkel;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Wheel  {

	public static FragmentImage fi;
	/**
	 * Frames are square: width and height both equal the strip's height.
	 */
	static int width;
	static int height;
	WheelListener listener;
	
	int w;
	
	int index;
	int x,y;
	boolean explode;
	int ex;
	
	int startX,startY;
	
	int tickFactor;
	
	boolean visible;
	
	public Wheel(int x,int y) {
		if (this.fi==null) {
			try {
				Image i = Image.createImage("/wheel.png");
				this.fi=new FragmentImage(i);
				width=this.fi.largeImage.getHeight();
				height=width;
			} catch (IOException ioex) {
				
			}
		}
		this.x=x;
		this.y=y;
		startX=x;
		startY=y;
		visible=true;
	}
	
	
	public void reset() {
		this.x=startX;
		this.y=startY;
		this.index=0;
		this.explode=false;
		this.ex=0;
		// The arc starts at angle 30, so the wheel rises first and falls once w passes 180; w
		// stops growing at 270.
		this.w=30;
		this.tickFactor=5;
		visible=true;
	}
	
	public void setListener(WheelListener l) {
		this.listener=l;
	}
	
	public void setVisible(boolean v) {
		visible=v;
	}
	
	
	public void paint(Graphics g) {
		if (!visible) return;
		fi.paint(g,this.x,this.y,this.index,0,this.width,this.height);
		
		if (explode) {
			x=x+ex;
			// y moves up while sin(w) is positive and down once w passes 180.
			y=y-(3*Winkel.sin(w))/1000;
			if (w<270) w+=10;
			
			// Leaving the screen on the left, right or bottom ends the flight and is reported to
			// the listener.
			if (x<-this.width || x>Config.SCREENWIDTH || y>Config.SCREENHEIGHT) {
				this.listener.explosionFinished(this);
			}
			index++;
			if (index>=fi.largeImage.getWidth()/this.width) {
				index=index%fi.largeImage.getWidth()/this.width;
			}
		}
	}
	
	public void tick(int dt) {
		if (dt==0) return;
		// tickFactor counts scrolled pixels in either direction; after reset the first frame
		// change comes after 5, and later ones every 4.
		tickFactor-=Math.abs(dt);
		if (tickFactor<=0) {
			tickFactor=4;
			if (dt>0) {
				index++;
			} else {
				index--;
			}
		
			if (index>=fi.largeImage.getWidth()/this.width) {
				index=index%fi.largeImage.getWidth()/this.width;
			} 
			else if (index<0) {
				index=fi.largeImage.getWidth()/this.width-(index%fi.largeImage.getWidth()/this.width);
			}
		}
	}

	/**
	 * offset is the sideways distance the wheel moves per paint.
	 */
	public void explode(int offset) {
		explode=true;
		ex=offset;
	}
	
	
}
