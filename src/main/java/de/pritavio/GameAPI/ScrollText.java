/*
 * Scrolls an array of text lines vertically by speed pixels on each paint and draws every line
 * centred in the given width, spacing lines by the graphics font height plus 2. UP starts at the
 * bottom (y = h) and runs until y falls below -ymax, which is twice the lines' total font height.
 * DOWN starts above the area and runs until y passes 0.
 */
package de.pritavio.GameAPI;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ScrollText {
    
    public static final int UP =1;
    public static final int DOWN =2;
    
    public String[] text;
    
    public int speed=1;
    
    private int width;
    private int height;
    
    public int direction;
    
    private ScrollTextListener listener;
    
    public int y;
    
    private int ymax;
    
    Font font;
    
    public ScrollText(String[] t,int w,int h,int d){
        init(t,w,h,d);
        ymax = text.length*2*Font.getDefaultFont().getHeight();
        font=Font.getDefaultFont();
    }   
    
    public ScrollText(String[] t,int w,int h,int d,Font f){
        init(t,w,h,d);
        font=f;
        ymax = text.length*2*font.getHeight();
    }
    
    private void init(String[] t,int w,int h,int d){
        this.text=t;
        this.width=w;
        this.height=h;
        this.direction=d;
        if (d==UP){
            y=h;
        }else{
            y = - text.length * Font.getDefaultFont().getHeight();
        }
            
    }
    
    public void setText(String[] t){
        this.text=t;
        ymax = text.length * 2 * font.getHeight();
    }
    
    public void reset(){
        if (direction==UP){
            y=height;
        }else{
            y = - text.length * Font.getDefaultFont().getHeight();
        }    
    }
    
    public void setListener(ScrollTextListener l){
        listener=l;
    }
  
    
    public void paint(Graphics g){
        int starty = y + g.getClipY();
        for (int i=0;i<text.length;i++){
           g.drawString(text[i],width/2 + g.getClipX(),starty,Graphics.HCENTER |Graphics.TOP );
           starty = starty+g.getFont().getHeight()+2;
        }
        if (direction==UP){
            // Once the end is reached and a listener is set, y stops changing, so scrollFinished
            // is reported on every later paint until reset. Without a listener the text keeps
            // moving.
            if (y< -ymax && listener!=null){
                listener.scrollFinished(this);
            }else{
               y -= speed;
            }
        }else{
            if (y>  0 && listener!=null){
                listener.scrollFinished(this);
            }else{
               y += speed;
            }
        }
    }
}
