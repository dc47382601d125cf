package de.pritavio.GameAPI;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Ein Menuepunkt: Text, der ausgewaehlt in color, sonst in color2 gemalt wird
 */
public class MenuItem {

    /**
     * Breite des breitesten Menuepunkts
     */
    public static int width = 0;

    String text;

    public boolean isSelected = false;

    int color;

    int color2;

    Font font;

    public MenuItem(String text, int color, int color2, int fontSize) {
        this.text = text;
        this.color = color;
        this.color2 = color2;
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, fontSize);
        int w = font.stringWidth(text);
        if (w > width) {
            width = w;
        }
    }

    public void setSelect(boolean state) {
        this.isSelected = state;
    }

    /**
     * Malt den Menuepunkt horizontal zentriert auf x
     */
    public void paint(Graphics g, int x, int y) {
        g.setFont(font);
        Text3D(g, text, x, y, isSelected ? color : color2, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Malt einen Text mit einem Schatten, der ihn dreidimensional wirken laesst
     */
    public static void Text3D(Graphics g, String s, int x, int y, int color, int anchor) {
        g.setColor(0x000000);
        g.drawString(s, x + 1, y + 1, anchor);
        g.setColor(color);
        g.drawString(s, x, y, anchor);
    }
}
