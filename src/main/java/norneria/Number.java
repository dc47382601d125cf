/*
 * Draws an integer from a digit-strip image of ten equal frames, zero-padded to digits plus one
 * places.
 */
package norneria;

import de.pritavio.GameAPI.FragmentImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Number {

    public int value;
    public int digits;
    public int width;
    public Image image;
    private FragmentImage fi;

    public Number(Image image, int digits, int value) {
        this.image = image;
        this.digits = digits;
        fi = new FragmentImage(image);

        this.width = image.getWidth() / 10;
        this.value = value;
    }

    public void paint(Graphics g, int x, int y) {
        paint(g, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void paint(Graphics g, int x, int y, int anchor) {
        StringBuffer s = new StringBuffer(Integer.toString(this.value));
        // Pads to digits+1 characters, so 42 with digits 4 becomes "00042"; longer values are not
        // cut, and only their first digits+1 characters are drawn.
        while (s.length() <= this.digits) {
        	s.insert(0,"0");
        }
        for (int i = 0; i <= this.digits; i++) {
            // Subtracting '0' (48) turns the character into its frame index.
            int digit = s.charAt(i) - 48;
            fi.paint(g, x, y, digit, 0, this.width, this.image.getHeight(), anchor);
            x += this.width;
        }
    }
}
