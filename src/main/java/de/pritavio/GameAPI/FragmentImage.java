package de.pritavio.GameAPI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Ein Bild, das aus gleich grossen Fragmenten (Zellen) besteht. Gemalt wird immer nur
 * eine Zelle; der Clip des Graphics-Objekts wird danach wiederhergestellt.
 */
public class FragmentImage {

    public Image largeImage;

    public FragmentImage(Image i) {
        this.largeImage = i;
    }

    /**
     * Malt die Zelle (xIndex, yIndex) der Groesse width x height an die Position x,y
     */
    public void paint(Graphics g, int x, int y, int xIndex, int yIndex, int width, int height) {
        paint(g, x, y, xIndex, yIndex, width, height, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Wie oben, x,y beziehen sich aber auf den uebergebenen Anker
     */
    public void paint(Graphics g, int x, int y, int xIndex, int yIndex, int width, int height, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) x -= width / 2;
        if ((anchor & Graphics.RIGHT) != 0) x -= width;
        if ((anchor & Graphics.VCENTER) != 0) y -= height / 2;
        if ((anchor & Graphics.BOTTOM) != 0) y -= height;
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.clipRect(x, y, width, height);
        g.drawImage(largeImage, x - xIndex * width, y - yIndex * height, Graphics.TOP | Graphics.LEFT);
        g.setClip(cx, cy, cw, ch);
    }
}
