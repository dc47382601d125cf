/*
 * Holds a ScoreList and a scroll window over it for drawing: startIndex is the first visible entry
 * and lastIndex, set by subclasses through setLastIndex, marks where the shown part ends. up,
 * down, allowUp and allowDown move and test the window, and paint is left to subclasses.
 */
package de.pritavio.GameAPI.Score;

import javax.microedition.lcdui.Graphics;

 
public abstract class ScoreListManager {
    
   
    public ScoreList scores;
    
    public int startIndex;
    
    public int lastIndex = 0;
    
    public Score tmpScore;
    
    
    public ScoreListManager(ScoreList sl) {
        super();
        setScoreListe(sl);
    }

    
    public ScoreListManager() {
        super();
    }
    
    public void up() {
        startIndex--;
         if ( startIndex < 0 ) {
            startIndex = 0;
         }
         System.out.println("UP: StartIndex="+startIndex);
    }
    
    
    public void down() {
        startIndex++;
        // The step down is undone when lastIndex already reaches the list size, so the window
        // stops at the end.
        if (lastIndex >= scores.scoreVector.size()) {
            startIndex--;
        }
        System.out.println("Down: StartIndex="+startIndex);
    }
    
  
    
    
    public void setScoreListe(ScoreList sl) {
        scores = sl;
        startIndex = 0;
    }
    
    
    public int getIndex() {
        return startIndex;
    }
    
    
    
    public boolean allowUp() {
        if ( startIndex > 0) return true;
        return false;
    }
    
    
    public boolean allowDown() {
        if ( lastIndex <  scores.scoreVector.size()) return true;
        return false;
    }
    
    
    abstract public void paint(Graphics g);
    
     public abstract void setLastIndex(int i );
    


    
}
