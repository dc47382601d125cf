/*
 * Checks the game library's scrolling road, sprite, menu, animation and scrolling text against a
 * 128 by 160 off-screen Graphics, after the emulated device has started so images and fonts can
 * load. The class registers itself as the listener of each component and keeps what the callbacks
 * report in its fields, so the assertions read what each component announced. Moves are given in
 * hundredths of a pixel, as the traced numbers below show.
 */
package de.pritavio.GameAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import norneria.Emulator;

/** The rules of the game library that the jobs rest on, with the MIDlet's device around them. */
public class GameApiTest implements ScrollListener, AnimatedFragmentListener, MenuListener, ScrollTextListener {

    /**
     * Shared by all tests; after a road paint its clip must again cover the full 128 by 160.
     */
    static Graphics g;
    /**
     * Counts Scroll finished callbacks; JUnit builds a new instance for each test, so this field
     * and the two below start at zero or null in every test.
     */
    int finished;
    int moved;
    /**
     * Last object handed to animationFinished, select or scrollFinished.
     */
    Object ended;

    @BeforeClass
    public static void device() {
        // Emulator.start launches the MIDlet only once per JVM, so it runs once for the class.
        Emulator.start();
        g = Image.createImage(128, 160).getGraphics();
    }

    public void finished(Scroll s) {
        finished++;
    }

    public void moved(int shift) {
        moved += shift;
    }

    public void animationFinished(AnimatedFragment af) {
        ended = af;
    }

    public void disappear(AnimatedFragment af) {
    }

    public void select(MenuItem mi) {
        ended = mi;
    }

    public void scrollFinished(ScrollText st) {
        ended = st;
    }

    @Test
    public void scrollFindsAndChangesTheCellUnderAPositionAndEndsWithTheRoad() {
        // Six cells 32 pixels wide on a 128-pixel screen; getID maps a screen x to the cell under
        // it, so x 63 lies in the second cell and x 96 in the fourth.
        Scroll road = new Scroll("/elements.png", 128, 32, new int[] {0, 1, 2, 3, 4, 5}, Scroll.HORIZONTAL, true);
        road.setListener(this);
        assertEquals(0, road.getID(0));
        assertEquals(1, road.getID(63));
        assertEquals(3, road.getID(96));

        // 1650 hundredths is 16 whole pixels; x 15 plus the 16-pixel offset is 31, still cell 0,
        // while x 16 reaches 32, which is cell 1.
        road.move(1650);
        assertEquals(16, moved);
        assertEquals(0, road.getID(15));
        assertEquals(1, road.getID(16));
        // 16 more pixels complete one cell, so index goes to 1 and the offset back to 0; x 96 now
        // shows cell 3 + 1 = 4, and setID at x 100 writes order[4].
        road.move(1600);
        assertEquals(1, road.index);
        assertEquals(0, road.xPos);
        assertEquals(4, road.getID(96));
        road.setID(7, 100);
        assertEquals(7, road.getID(96));
        assertEquals(7, road.order[4]);

        // A paint must restore the clip, and at index 1 the end of the road is not yet on screen.
        road.paint(g, 118);
        assertEquals(0, finished);
        assertEquals(128, g.getClipWidth());
        assertEquals(160, g.getClipHeight());
        // Two full cells bring index to 3, so cells 3 to 5 fill the screen and the end comes into
        // view, reported once.
        road.move(3200);
        road.move(3200);
        road.paint(g, 118);
        assertEquals("the end of the road comes into the screen", 1, finished);
        // Three more cells run past the sixth cell; index becomes -1 and finished is reported a
        // second time.
        for (int i = 0; i < 3; i++) {
            road.move(3200);
        }
        assertEquals("the road has run out", -1, road.index);
        assertEquals(2, finished);
    }

    /** Replaces the road's picture with one that notes each cell drawn, as id@x,y. */
    static StringBuffer drawn(Scroll road) {
        final StringBuffer cells = new StringBuffer();
        // Only the seven-argument paint is overridden, and it records instead of drawing, so the
        // buffer lists the cell each position receives.
        road.fi = new FragmentImage(road.fi.largeImage) {
            public void paint(Graphics g, int x, int y, int xIndex, int yIndex, int width, int height) {
                cells.append(xIndex).append('@').append(x).append(',').append(y).append(' ');
            }
        };
        return cells;
    }

    @Test
    public void scrollDrawsFindsAndChangesTheSameCellsPastTheEndOfTheStrip() {
        Scroll road = new Scroll("/elements.png", 128, 32, new int[] {0, 1, 2, 3, 4, 5}, Scroll.HORIZONTAL, true);
        StringBuffer cells = drawn(road);
        // Index 3 plus a 16-pixel offset: five cells start at -16 and step by 32, and after cell 5
        // the strip goes on with cell 0.
        for (int i = 0; i < 3; i++) {
            road.move(3200);
        }
        road.move(1600);
        road.paint(g, 118);
        assertEquals("after the wrap the strip goes on with its second cell",
                "3@-16,118 4@16,118 5@48,118 0@80,118 1@112,118 ", cells.toString());
        // x 112 plus the offset of 16 is 128, the fifth visible cell, and (3 + 4) mod 6 = 1, so
        // setID writes order[1].
        assertEquals(1, road.getID(112));
        road.setID(9, 112);
        assertEquals(9, road.order[1]);

        // 16 pixels and two cells run the road out; at index -1 painting restarts at order[0] with
        // no offset and shows the 9 written above.
        road.move(1600);
        road.move(3200);
        road.move(3200);
        assertEquals(-1, road.index);
        cells.setLength(0);
        road.paint(g, 118);
        assertEquals("0@0,118 9@32,118 2@64,118 3@96,118 ", cells.toString());
        assertEquals(9, road.getID(32));
        // At index -1, x 0 maps to order[0].
        road.setID(7, 0);
        assertEquals("the run-out road changes the cell that it shows first", 7, road.order[0]);
    }

    @Test
    public void verticalScrollStepsByTheHeightOfItsCells() {
        // A vertical strip paints its cells down the y axis 32 pixels apart, three of them from y
        // 0, and y 40 falls in the second.
        Scroll column = new Scroll("/elements.png", 96, 16, new int[] {0, 1, 2, 3, 4}, Scroll.VERTICAL, true);
        StringBuffer cells = drawn(column);
        column.paint(g, 5);
        assertEquals("0@5,0 1@5,32 2@5,64 ", cells.toString());
        assertEquals(1, column.getID(40));
    }

    @Test
    public void spriteMovesByAllWholePixelsOfItsSteps() {
        // Two steps of 250 hundredths add up to 500, so 5 pixels; dropping the fraction of each
        // step would give only 4.
        Sprite sprite = new Sprite(Image.createImage(4, 4));
        sprite.move(250, -250);
        sprite.move(250, -250);
        assertEquals(5, sprite.x);
        assertEquals(-5, sprite.y);
    }

    @Test
    public void menuStaysOnItsFirstAndLastItem() {
        Menu menu = new Menu(38);
        MenuItem first = new MenuItem("first", 0, 0, 0);
        MenuItem last = new MenuItem("last", 0, 0, 0);
        menu.add(first);
        menu.add(last);
        menu.setListener(this);
        // Left on the first item and right past the last keep the selection at that end, and only
        // the selected item has isSelected set.
        menu.left();
        assertSame(first, menu.getSelectedItem());
        assertTrue(first.isSelected);
        menu.right();
        menu.right();
        assertSame(last, menu.getSelectedItem());
        assertTrue(last.isSelected);
        assertFalse(first.isSelected);
        // select hands the current item to the listener.
        menu.select();
        assertSame(last, ended);
    }

    @Test
    public void animationEndsAfterItsPeriods() throws Exception {
        AnimatedFragment af = new AnimatedFragment(Image.createImage("/explode.png"), 16, AnimatedFragment.UP, 2, 10, 10);
        af.setListener(this);
        // Seven steps leave counter at 3 with no end reported after a paint; after the eighth,
        // period is 0 and the next paint reports the end.
        for (int i = 0; i < 7; i++) {
            af.next();
        }
        assertEquals(3, af.counter);
        af.paint(g);
        assertNull(ended);
        af.next();
        assertEquals(0, af.period);
        af.paint(g);
        assertSame(af, ended);
    }

    @Test
    public void scrollTextEndsWhenAllLinesHavePassed() {
        ScrollText st = new ScrollText(new String[] {"a", "b"}, 128, 160, ScrollText.UP);
        st.setListener(this);
        // Paints until scrollFinished fires; by then y has passed below minus four font heights.
        st.speed = 20;
        while (ended == null) {
            st.paint(g);
        }
        assertTrue(st.y < -2 * 2 * g.getFont().getHeight());
    }
}
