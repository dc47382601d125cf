/*
 * Drives the running MIDlet through the emulator's event thread: title menu, driving, road end and
 * game over, pause menu, help and exit. Tests share the static Displayable and the game's static
 * state and run in method-name order, so job02Drive runs before job02Shots and job11, which ends
 * the MIDlet, runs last. Each game test first puts its own road into world 0 of
 * ConfigGeneric.wegOrder to control what comes up, and leaves the game on the title.
 */
package norneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.pritavio.GameAPI.DBManager;
import de.pritavio.GameAPI.Scroll;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 1 to 4, 10 and 11 through the MIDlet in MicroEmulator; each test starts and ends on the title. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    static Displayable d;

    @BeforeClass
    public static void startMidlet() {
        d = Emulator.start();
    }

    /** The tests' own roads: ground only, so that nothing but what a test puts there is on them. */
    static int[] ground(int cells) {
        // Alternates cells 0 and 1; ground(4) gives {0, 1, 0, 1}.
        int[] road = new int[cells];
        for (int i = 0; i < cells; i++) {
            road[i] = i % 2;
        }
        return road;
    }

    /** Puts an element on the road two cells ahead of the buggy's right wheel. */
    static void ahead(int element) {
        Buggy buggy = NorneRia.displayable.buggy;
        // Waits until the buggy is MOVING again, as after a jump, before placing; the position is
        // a screen x in pixels, which setID maps to a cell.
        Emulator.waitFor(() -> buggy.state == Buggy.MOVING);
        Displayable.road.setID(element, buggy.x + Config.WHEEL2_X + 2 * Displayable.road.width);
    }

    @Test
    public void job01TitleMenuMusicAndUserName() {
        assertEquals(Displayable.MAIN, Displayable.state);
        // A fresh user store holds noname as its first record, and the MIDlet takes it as the user
        // name.
        assertEquals("noname", new DBManager("cruser").read().firstElement());
        assertEquals("noname", NorneRia.userName);
        assertEquals(Player.STARTED, ConfigSound.titelPlayer.getState());
        assertSame(d.start, d.m.getSelectedItem());
        // A left press on start changes nothing; the rights reach exit and the lefts return to
        // start.
        Emulator.action(Canvas.LEFT);
        assertSame(d.start, d.m.getSelectedItem());
        for (int i = 0; i < 4; i++) {
            Emulator.action(Canvas.RIGHT);
        }
        assertSame(d.exit, d.m.getSelectedItem());
        for (int i = 0; i < 3; i++) {
            Emulator.action(Canvas.LEFT);
        }
        assertSame(d.start, d.m.getSelectedItem());
    }

    @Test
    public void job02Drive() {
        // 200 ground cells keep the road from ending during this test.
        ConfigGeneric.wegOrder[0] = ground(200);
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.PLAY, Displayable.state);
        // Starting play leaves the title player prefetched, no longer started.
        assertEquals(Player.PREFETCHED, ConfigSound.titelPlayer.getState());
        assertEquals(0, Displayable.score.value);
        assertEquals(3, d.getLives());

        Emulator.action(Canvas.UP);
        assertEquals(Buggy.JUMP, d.buggy.state);
        Emulator.waitFor(() -> d.buggy.state == Buggy.MOVING);

        // A present adds 5 and bottles add 3, hence the waits for 5 and then 8.
        ahead(ConfigGeneric.ELE_PRESENT);
        Emulator.waitFor(() -> Displayable.score.value == 5);
        ahead(ConfigGeneric.ELE_BOTTLES);
        Emulator.waitFor(() -> Displayable.score.value == 8);

        Emulator.action(Canvas.FIRE);
        // One FIRE press puts two entries into fireVector.
        assertEquals(2, d.buggy.fireVector.size());

        // Holding right for 3.5 seconds reaches the top speed, and holding left for 6 seconds the
        // lowest.
        Emulator.hold(Canvas.RIGHT, 3500);
        assertEquals(Config.SPEED_MAX, d.movespeed);
        Emulator.hold(Canvas.LEFT, 6000);
        assertEquals(Config.SPEED_MIN, d.movespeed);

        // A tree costs one life and puts the buggy into DEMAGE before the game shows LOST_LIVE.
        ahead(ConfigGeneric.ELE_TREE);
        Emulator.waitFor(() -> d.getLives() == 2);
        assertEquals(Buggy.DEMAGE, d.buggy.state);
        Emulator.waitFor(() -> Displayable.state == Displayable.LOST_LIVE);

        // FIRE resumes play with the buggy moving and the score of 8 kept.
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.PLAY, Displayable.state);
        assertEquals(Buggy.MOVING, d.buggy.state);
        assertEquals(8, Displayable.score.value);
        // Leaving this game shows the name form; commandAction is called directly to confirm it,
        // and then the title Displayable comes back.
        exitByPauseMenu();
        Emulator.waitFor(() -> NorneRia.display.getCurrent() instanceof NameDisplayable);
        NameDisplayable form = (NameDisplayable) NorneRia.display.getCurrent();
        form.commandAction(null, form);
        Emulator.waitFor(() -> NorneRia.display.getCurrent() == d);
    }

    @Test
    public void job02ShotsClearObstaclesBombsMakeHolesBalloonFalls() {
        // Cell 1 holds a tree and cell 2 an atomic element, each 32 pixels wide.
        Scroll road = new Scroll("/elements.png", 128, 32, new int[] {0, ConfigGeneric.ELE_TREE,
            ConfigGeneric.ELE_ATOMIC, 0, 0}, Scroll.HORIZONTAL, true);
        int score = Displayable.score.value;
        Fire shot = new Fire(Fire.HORIZONTAL);
        shot.setListener(d.buggy);
        shot.setVisible(true);
        // x 52 lies in cell 1, which spans 32 to 63: the shot turns the tree into ground and adds
        // 5.
        shot.setPos(32 + 20, Config.BUGGY_Y + 5);
        assertTrue(shot.hitObstacle(road));
        assertEquals(ConfigGeneric.ELE_GROUND1, road.getID(40));
        assertEquals(score + 5, Displayable.score.value);
        shot = new Fire(Fire.HORIZONTAL);
        shot.setVisible(true);
        // x 84 lies in cell 2: the atomic element becomes a hole and adds 10 more, 15 in all.
        shot.setPos(64 + 20, Config.BUGGY_Y + 5);
        assertTrue(shot.hitObstacle(road));
        assertEquals(ConfigGeneric.ELE_HOLE, road.getID(72));
        assertEquals(score + 15, Displayable.score.value);

        Enemy balloon = Displayable.enemy;
        balloon.setPos(60, Config.BALLOON_Y);
        balloon.setVisible(true);
        // A ground-only road, so the hole can come only from the bomb; bombX is the bomb's
        // horizontal center, taken before it falls.
        Displayable.road.reset(ground(8));
        balloon.throwBomb();
        int bombX = balloon.bomb.x + balloon.bomb.width / 2;
        Graphics g = Image.createImage(128, 160).getGraphics();
        // Each balloon paint moves the bomb on; the loop stops once its explosion is visible.
        while (!balloon.bomb.explode.visible) {
            balloon.paint(g);
        }
        assertEquals("the bomb leaves a hole", ConfigGeneric.ELE_HOLE, Displayable.road.getID(bombX));
        shot = new Fire(Fire.VERTICAL);
        shot.setVisible(true);
        // x 62, two pixels right of the balloon's x of 60, misses its boundary box; x 80 hits, and
        // a hit hides the shot.
        shot.setPos(60 + 2, Config.BALLOON_Y + 20);
        assertFalse("beside the balloon's boundary box", shot.hit(balloon));
        shot.setPos(60 + 20, Config.BALLOON_Y + 20);
        assertTrue(shot.hit(balloon));
        assertFalse(shot.isVisible());
        // Exploding the balloon brings the gain to 65, so 50 beyond the shots' 15, and hides the
        // balloon.
        balloon.explode();
        assertEquals(score + 65, Displayable.score.value);
        assertFalse(balloon.isVisible());
    }

    static void exitByPauseMenu() {
        // SOFTKEY2 opens the pause menu; DOWN then FIRE picks the item below continue, which
        // leaves the game.
        Emulator.key(Config.SOFTKEY2);
        assertEquals(Displayable.GMENU, Displayable.state);
        Emulator.action(Canvas.DOWN);
        Emulator.action(Canvas.FIRE);
    }

    @Test
    public void job03RoadEndNextWorldAndGameOver() {
        // An 8-cell road runs out quickly: the game goes through DISAPPEAR to FINISHED, and FIRE
        // starts level 1.
        ConfigGeneric.wegOrder[0] = ground(8);
        Emulator.action(Canvas.FIRE);
        Emulator.waitFor(() -> Displayable.state == Displayable.DISAPPEAR);
        Emulator.waitFor(() -> Displayable.state == Displayable.FINISHED);
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.PLAY, Displayable.state);
        assertEquals(1, d.level);

        // Two lives taken directly leave one, so a hole ahead ends the game; FIRE then returns to
        // the title with its music started.
        d.decLives();
        d.decLives();
        ahead(ConfigGeneric.ELE_HOLE);
        Emulator.waitFor(() -> Displayable.state == Displayable.GAME_OVER);
        assertEquals(0, d.getLives());
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.MAIN, Displayable.state);
        assertEquals(Player.STARTED, ConfigSound.titelPlayer.getState());
    }

    @Test
    public void job04PauseContinueAndExit() {
        ConfigGeneric.wegOrder[0] = ground(200);
        Emulator.action(Canvas.FIRE);
        // SOFTKEY1 opens the pause menu as well; while it shows, the distance driven stays the
        // same for 300 ms.
        Emulator.key(Config.SOFTKEY1);
        assertEquals(Displayable.GMENU, Displayable.state);
        int driven = d.actualWegWidth;
        Emulator.sleep(300);
        assertEquals(driven, d.actualWegWidth);

        // UP selects continue; after FIRE the distance grows again.
        Emulator.action(Canvas.UP);
        assertSame(d.cont, d.mGame.getSelectedItem());
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.PLAY, Displayable.state);
        Emulator.waitFor(() -> d.actualWegWidth > driven);

        // Leaving this game returns straight to the title Displayable.
        exitByPauseMenu();
        assertEquals(Displayable.MAIN, Displayable.state);
        assertSame(d, NorneRia.display.getCurrent());
    }

    @Test
    public void job10HelpScrollsAndAnyKeyReturns() {
        d.m.setSelectedItem(d.help);
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.HELP, Displayable.state);
        // Help moves its text upward; any key, here UP, returns to the title and clears runner.
        int y = d.st.y;
        Emulator.waitFor(() -> d.st.y < y - 5);
        Emulator.action(Canvas.UP);
        assertEquals(Displayable.MAIN, Displayable.state);
        assertNull(d.runner);
    }

    @Test
    public void job11ExitEndsMidlet() {
        d.m.setSelectedItem(d.exit);
        // Exit clears NorneRia.instance and stops the title music, so no later test in this JVM
        // can use the MIDlet.
        Emulator.action(Canvas.FIRE);
        assertNull(NorneRia.instance);
        assertNotEquals(Player.STARTED, ConfigSound.titelPlayer.getState());
    }
}
