/*
 * Scrolls a strip of equally sized fragments from one FragmentImage, shown in the sequence given
 * by order, horizontally or vertically, and wraps from the last entry back to the first. move
 * turns a speed in hundredths of a pixel into the whole-pixel offset xPos and, each time a full
 * fragment has passed, shifts index, the order position drawn first. paint either draws an
 * offscreen buffer one fragment longer than the screen, redrawn on each fragment step, or in
 * direct mode draws the visible fragments itself. A ScrollListener hears each whole-pixel shift
 * and each pass over the end of order.
 */
package de.pritavio.GameAPI;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *
 * Eine Komponente, welche ein aus Fragmenten zusammengesetztes Bild horizontal oder vertikal scrollt
 * 
 */
public class Scroll {
    
    public static final int HORIZONTAL=1;
    public static final int VERTICAL=2;
    
    public int mode;
    
    int[] order;
    
    FragmentImage fi;
    
    public int width;
    
    int height;
    
    Image image;
       
    int xPos;
    
    /**
     * calcIndex sets this to -1 after the end has been passed forwards, and every reader then
     * starts at position 0.
     */
    int index;
    
    int rest;
    
    int screenwidth;
    
    ScrollListener listener;
    
    public Scroll(String picName,int sd, int w,int[] newOrder,int m,boolean direct){
        width=w;
        mode = m;
        screenwidth=sd;
        try{
            fi=new FragmentImage(Image.createImage(picName));
            height=fi.largeImage.getHeight();
            // The buffer is one fragment longer than the screen along the scroll axis, so it still
            // covers the screen while it is shifted by up to one fragment.
            if (!direct){
                if (mode==HORIZONTAL){
                   image=Image.createImage(sd+width,height);
                }else{
                   image=Image.createImage(width,sd+height);     
                }
            }
            reset(newOrder);
            if (image!=null){
               // With v 0, calcIndex leaves index at 0, so the buffer is filled starting at
               // order[0].
               index=buildImage(image.getGraphics(),index,0);
            }else{
               index=calcIndex(index,0);
            }
        }catch(IOException iox){
            iox.printStackTrace();
        }
    }
    
    
    public void setListener(ScrollListener l){
        this.listener=l;
    }
    
    public void set(int[] w){
        order=new int[w.length];
        for (int i=0;i<w.length;i++){
            order[i]=w[i];
        }
    }
    
    public void paint(Graphics g,int y){
        if (image!=null){
            if (mode==HORIZONTAL){
                g.drawImage(image,xPos,y,Graphics.TOP|Graphics.LEFT);
            }else{
               // In vertical mode the y argument is the fixed horizontal position, and xPos runs
               // along the vertical axis.
               g.drawImage(image,y,xPos,Graphics.TOP|Graphics.LEFT);     
            }
        }else{
            int i=index;
            // Steps one fragment at a time from the current offset to the screen edge. An index
            // that runs off order, -1 included, throws and restarts at 0, and finished is reported
            // on every paint in which that wrap is on screen.
            for (int x=xPos;x<screenwidth;x += mode==HORIZONTAL ? width : height){
                try{
                    if (mode==HORIZONTAL){
                        fi.paint(g,x,y,order[i],0,width,height);
                    }else{
                        fi.paint(g,y,x,order[i],0,width,height); 
                    }
                    i++;
                }catch(ArrayIndexOutOfBoundsException ab){
                    i=0;
                    if (mode==HORIZONTAL){
                        fi.paint(g,x,y,order[i],0,width,height);
                    }else{
                        fi.paint(g,y,x,order[i],0,width,height); 
                    }
                    i++;
                    if (listener!=null){
                        listener.finished(this);
                    }
                }
            }
        }
    }
    
    
    /**
     * Liefert die ID des Fragments zurück, das gerade an der
     * übergebenen x-Position steht. Wie in paint() folgt hinter dem Ende wieder
     * der Anfang, und nach dem Ende (index -1) wird ab dem ersten Fragment gezählt
     * @param xp
     * @return
     */
    public int getID(int xp){
        try {
            return order[Math.max(index, 0) + (xp-this.xPos )/(mode==HORIZONTAL ? width : height)];
        } catch(ArrayIndexOutOfBoundsException aob){
            // Example: index 3, xPos -5, width 16 and xp 30 give 3 + 35/16 = 5; with five entries
            // this throws and wraps to order[0].
            return order[(Math.max(index, 0) + (xp-this.xPos) / (mode==HORIZONTAL ? width : height)) % order.length];
        }
    }
    
    /**
     * Ändert die ID des Fragments an der übergebenen x-Position, gezählt wie in getID()
     * @param id
     * @param xp
     */
    public void setID(int id, int xp){
        order[(Math.max(index, 0) + (xp-this.xPos)/(mode==HORIZONTAL ? width : height)) % order.length]=id;
    }
    
    public void move(int v){
        int ganz=v/100;
        // v is in hundredths of a pixel: ganz is the whole part, and rest gathers the remainders
        // whatever their sign. With v 150 twice, the first call moves 1 pixel and leaves rest at
        // 50; the second moves 1+1 and brings rest back to 0. Backward moves report a negative
        // count to moved.
        rest  += Math.abs(v % 100);
        if (v>0){
            xPos-=ganz+rest/100;
            if (listener!=null){
                if (ganz+rest/100 > 0){
                   listener.moved(ganz+rest/100);
                }
            }
        }else{
            xPos+=-ganz+rest/100;
            if (listener!=null){
                if (-ganz+rest/100 > 0){
                    listener.moved(ganz-rest/100);
                }
            }
        }
        // Each call adds at most 99, so rest stays under 200, and one subtraction brings it back
        // under 100.
        if (rest/100>0){
            rest-=100;
        }        
        if (mode==HORIZONTAL){
            // After a full fragment has passed, the offset jumps back by one fragment and index
            // steps to the neighbouring entry, so the picture stays in place while the buffer is
            // redrawn from the new start.
            if (v>0 && -xPos >= width ){
               xPos=0;
               if (image!=null){
                  this.index=buildImage(image.getGraphics(),index,v);
               }else{
                  index=calcIndex(index,v);
               }
               }else if(v<0 && xPos >=0){
                   xPos=-width;
                   if (image!=null){
                       index=buildImage(image.getGraphics(),index,v);
                   }else{
                       index=calcIndex(index,v);
                   }
            }
        }else{
           if (v>0 && -xPos >= height ){
               xPos=0;
               if (image!=null){
                  this.index=buildImage(image.getGraphics(),index,v);
               }else{
                  index=calcIndex(index,v);
               }
               }else if(v<0 && xPos >=0){
                   xPos=-height;
                   if (image!=null){
                      index=buildImage(image.getGraphics(),index,v);
                   }else{
                       index=calcIndex(index,v);
                   }
            }
        }
    } 
    
    public void reset(int[] o){
        xPos=0;
        index=0;
        rest=0;
        set(o);
    }
    
    private int buildImage(Graphics g,int i,int v){
        i=calcIndex(i,v);
        int j=i;
        if (mode==HORIZONTAL){
            // Includes the end position. Example: screen 48, width 16, four entries, start 2: x
            // from 0 to 64 draws order 2, 3, 0, 1, 2. The returned start may be -1.
            for (int x=0;x<=image.getWidth();x+=width){
                try{
                   fi.paint(g,x,0,order[i],0,width,height);
                }catch(ArrayIndexOutOfBoundsException aob){
                    i=0;
                    fi.paint(g,x,0,order[i],0,width,height);
                }
                i++;
            }
        }else{
            for (int x=0;x<=image.getHeight();x+=height){
               try{
                   fi.paint(g,0,x,order[i],0,width,height);
               }catch(ArrayIndexOutOfBoundsException aob){
                   i=0;
                   fi.paint(g,0,x,order[i],0,width,height);
               }
               i++;
            } 
        }
        return j;
    }
     
    /**
     * Errechnet unter der Berücksichtigung der Richtung, den nächsten index.
     * Falls vorwärts ans Ende angelangt, wird -1 zurückgegeben, rückwärts der letzte Index;
     * in beiden Fällen wird der Listener zum finished Signal aufgefordert.
     */
    private int calcIndex(int i,int v){
        // Only the sign of v matters. A v of 0, as the constructor uses, returns i unchanged and
        // notifies no one.
        if (v>0){
            i++;
            if (i>=order.length){
                i=-1;
                if (listener!=null){
                    listener.finished(this);
                }
            }
        }else if(v<0){
            i--;
            if (i<0){
                i=order.length-1;
                if (listener!=null){
                    listener.finished(this);
                }
            }
        }
        return i;
    }
}
