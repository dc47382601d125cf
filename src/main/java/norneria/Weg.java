/*
 * Progress bar: draws a panel image, then a marker centred at the panel's mid-height, placed
 * xStart plus the given percentage of width from the panel's left.
 */
package norneria;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Weg  {

	Image panelImage;
	Image nippelImage;
	int xStart;
	int width;
	
	public Weg(int x,int w) {
		this.xStart=x;
		this.width=w;
		try {
			panelImage=Image.createImage("/weg_panel.png");
			nippelImage=Image.createImage("/weg_nippel.png");
		} catch (IOException ioex) {
			
		}
	}
	
	public void paint(Graphics g,int x,int y,int percent) {
		g.drawImage(panelImage,x,y,Graphics.LEFT | Graphics.TOP);
		// For example, width 100 and percent 40 put the marker 40 pixels past xStart.
		int dx = (width*percent)/100;
		g.drawImage(nippelImage,x+xStart+dx,y+panelImage.getHeight()/2,Graphics.HCENTER | Graphics.VCENTER);
	}
}
