/*
 * Keeps an ordered list of MenuItems with one selected entry, moved by up and down (or left and
 * right) and passed to a MenuListener by select. The constructor chooses one of two layouts: with
 * a y offset, every item is painted in a column starting at MenuStart; the one-argument form
 * stores -1 as the offset and paints only the selected item between arrow images. The selection is
 * held twice, as selectedItem and as its position index, and the navigation methods keep both in
 * step.
 */
package de.pritavio.GameAPI;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu {

    private Vector items = new Vector();
    public MenuItem selectedItem;
    
    /**
     * Position of selectedItem in items; it starts at 0, which matches the first item that add
     * selects.
     */
    public int index;
    
    private int yOffset;
    
    public MenuListener listener;
    
    private boolean visible=false;
    
    public int MenuStart;
    
    /**
     * Arrow images shared by all horizontal menus. The first one-argument constructor loads them
     * once, and they stay null if no horizontal menu has been built.
     */
    public static Image left=null;
    public static Image right=null;
    
    
    public Menu(int offsetY, int start){
        this.yOffset=offsetY;
        this.MenuStart=start;
    }
    
    /**
     * Creates horizontal menu
     */
    public Menu(int yPos){
        this.MenuStart=yPos;
        this.yOffset=-1;
        if (left==null){
            try {
                left = Image.createImage("/de/pritavio/GameAPI/left.png");
                right = Image.createImage("/de/pritavio/GameAPI/right.png");
            } catch (IOException iox) {
                iox.printStackTrace();
            }
        }
    }
    
    
    
    public void setListener(MenuListener ml){
        this.listener=ml;
    }
    
    public void add(MenuItem mi){
        if (items.size()==0){
            selectedItem=mi;
            mi.setSelect(true);
        }
        items.addElement(mi);
    }
    
    public void remove(MenuItem mi){
        items.removeElement(mi);
    }
    
    public void select(){
        listener.select(selectedItem);
    }
    
    public boolean isVisible(){
        return visible;
    }
    
    public void setVisible(boolean state){
        this.visible=state;
    }
    
    /**
     * Cours nach Oben
     */
    public void up(){
        try{
            this.selectedItem.setSelect(false);
            // elementAt throws before index is changed when there is no previous entry, so the
            // catch leaves index as it was and only reselects the current item.
            selectedItem=(MenuItem)items.elementAt(index-1);
            index--;
            selectedItem.setSelect(true);
        }catch(ArrayIndexOutOfBoundsException aob){
            // Erster Eintrag
            this.selectedItem.setSelect(true);
        }
    }
    
    /**
     * Cursor nach unten
     */
    public void down(){
        try{
            selectedItem.setSelect(false);
            selectedItem=(MenuItem)items.elementAt(index+1);
            index++;
            selectedItem.setSelect(true);
        }catch(ArrayIndexOutOfBoundsException aob){
            // Letzter Eintrag
            this.selectedItem.setSelect(true);
        }
    }
    
    public void left(){
        up();
    }
    
    public void right(){
        down();
    }
    
    /**
     * Liefert das im Moment ausgewählte Element
     * @return
     */
    public MenuItem getSelectedItem(){
        return selectedItem;
    }
    
    /**
     * Vorhandenes MenuItem auf selected setzen
     * @param mi
     */
    public void setSelectedItem(MenuItem mi){
        if (selectedItem!=null){
            selectedItem.setSelect(false);
        }
        selectedItem=mi;
        // Sets the flag directly instead of calling setSelect. index becomes -1 when mi is not in
        // the list.
        mi.isSelected=true;
        this.index=items.indexOf(mi);
    }
    
    public void setSelectedItem(int i){
        if (selectedItem!=null){
            selectedItem.setSelect(false);
        }
        selectedItem=(MenuItem)items.elementAt(i);
        selectedItem.isSelected=true;
        this.index=i;
    }
    
    public void paint(Graphics g,int x){
        int y=MenuStart;
        if (this.yOffset!=-1){
            for(int i=0; i< items.size();++i){
                MenuItem tmpItem=(MenuItem)items.elementAt(i);
                tmpItem.paint(g,x,y);
                y += yOffset;
            }
        }else{
            if (selectedItem!=items.firstElement()){
                // Each arrow sits 2 pixels outside half the item width and is centred on the
                // middle of the font line; the arrow on the side of the first or last entry is
                // left out.
                g.drawImage(left,x-MenuItem.width/2-2,y+g.getFont().getHeight()/2,Graphics.RIGHT|Graphics.VCENTER);
            }
            if (selectedItem!=items.lastElement()){
                g.drawImage(right,x+MenuItem.width/2+2,y+g.getFont().getHeight()/2,Graphics.LEFT|Graphics.VCENTER);
            }
            selectedItem.paint(g,x,y);
        }
    }
    
    public void paint(Graphics g){
        paint(g,g.getClipWidth()/2);
    }
}
