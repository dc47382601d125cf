/*
 * Draws an image at x, y and supports movement in fractions of a pixel and collision tests between
 * boxes. move gathers hundredths of a pixel in moveX and moveY, shifts the position only by whole
 * pixels and keeps the signed remainder. init sets the collision box to the whole image, and
 * setBoundaryBox can narrow it.
 */
package de.pritavio.GameAPI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

    public Image image;
    
    public int x; 
    
    public int y;
    
    public int width;
    
    public int height;
    
    public boolean visible=true;
    
    /**
     * boundary Box 
     */
    int bx;
    int by;
    int bw;
    int bh;
    
    /**
     * Noch nicht umgesetzter Bewegungsanteil in 1/100 Pixel
     */
    int moveX;
    int moveY;
    
    
    public Sprite(){}
    
    public Sprite(Image i){
        this.image=i;
        init();
    }
    
    private void init(){
       width = image.getWidth();
       height = image.getHeight();
       bx=0;
       by=0;
       bw=width;
       bh=height;   
    }
    
    public void setImage(Image i){
        this.image=i;
        this.init();
    } 
    
    /**
     * Bewegt ein Sprite
     * @param dx
     * @param dy
     */
    public void move(int dx, int dy){
        moveX += dx;
        if (Math.abs(moveX) / 100 >= 1){
            // Example: a moveX of 250 moves x by 2 and leaves 50; a moveX of -250 moves x by -2
            // and leaves -50, because division truncates toward zero.
            x += moveX / 100;
            if (moveX < 0){
                moveX += -moveX / 100 * 100;
            }else{
                moveX -= moveX / 100 * 100;
            }
        }
        moveY += dy;
        if (Math.abs(moveY) / 100 >= 1){
            y += moveY / 100;
            if (moveY < 0){
                moveY += -moveY / 100 * 100;
            }else{
                moveY -= moveY / 100 * 100;
            }
        }
    }
    
    
    /**
     * Setzt die Boundary Box für die Kollisionserkennung
     */
    public void setBoundaryBox(int xb,int yb, int w, int h){
        // w and h are added to the sprite origin just like xb and yb, so they give the right and
        // bottom edges relative to x and y, not sizes measured from xb and yb.
        bx=xb;
        by=yb;
        bw=w;
        bh=h;
    }
    
    /**
     * Untersucht ob zwei Sprites sich berühren. x,y wird hierbei immer als obere Linke Ecke angenommen
     * @param sprite
     * @return
     */
    public boolean collision(Sprite sprite){
        
        // Only this sprite's visibility is checked. A hit is reported only when one of the four
        // corners of this box lies strictly inside the other sprite's box, so touching edges do
        // not count.
        if (visible==false) return false;
        
        if (sprite.dotInSprite(this.x+bx,this.y+by) || sprite.dotInSprite(this.x+bw,this.y+by)
            || sprite.dotInSprite(this.x+bx,this.y+bh) || sprite.dotInSprite(this.x+bw,this.y+bh)){
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Ist ein Punkt innerhalblb eines Sprites
     * @param xTest
     * @param yTest
     * @return
     */
    public boolean dotInSprite(int xTest,int yTest){
        if (this.x+bx < xTest && this.x+bw > xTest && this.y+by < yTest && this.y+bh > yTest){
            return true;
        } else{
            return false;
        }
    }
    
    
    public void setPos(int xPos, int yPos){
        this.x = xPos;
        this.y = yPos;
    }
    
    public void setVisible(boolean state){
        this.visible = state;
    }
    
    public boolean isVisible(){
        return visible;
    }
    
    
    public void paint(Graphics g){
        if (visible){
            g.drawImage(image,x,y,Graphics.TOP|Graphics.LEFT);
        }
    }
}
