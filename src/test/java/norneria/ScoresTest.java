/*
 * Drives the running MIDlet through the emulator to check a scored run ending in the name form,
 * the Scores menu with its scrolling local list, and what the record stores keep. Name-ascending
 * order runs job05 before job06, and job06 relies on what job05 leaves behind: Anna's 5 is already
 * in the local list when ten more scores arrive. Every test uses the one displayable that
 * startMidlet gets.
 */
package norneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.pritavio.GameAPI.DBManager;
import de.pritavio.GameAPI.Score.Score;
import de.pritavio.GameAPI.Score.ScoreList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 5, 6 and 7: the high-score form, the Scores menu and the local list in record store "cr3". */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoresTest {

    static Displayable d;

    @BeforeClass
    public static void startMidlet() {
        d = Emulator.start();
    }

    @Test
    public void job05RankingScoreIsNamedAndKept() {
        // wegOrder[0] is set before FIRE starts play, so the run that follows begins from this
        // entry.
        ConfigGeneric.wegOrder[0] = GameTest.ground(200);
        Emulator.action(Canvas.FIRE);
        GameTest.ahead(ConfigGeneric.ELE_PRESENT);
        // The run must reach exactly 5 before leaving, since 5 is the value later asserted as
        // kept.
        Emulator.waitFor(() -> Displayable.score.value == 5);
        GameTest.exitByPauseMenu();
        Emulator.waitFor(() -> NorneRia.display.getCurrent() instanceof NameDisplayable);
        NameDisplayable form = (NameDisplayable) NorneRia.display.getCurrent();
        // The local list is still empty here, so the new score is expected at rank 1.
        assertEquals("Rank (1)", form.getTitle());
        assertEquals("noname", form.tf.getString());

        // An empty name must be refused: the form stays on screen and nothing enters the local
        // list.
        form.tf.setString("");
        form.commandAction(null, form);
        assertSame(form, NorneRia.display.getCurrent());
        assertEquals(0, NorneRia.localScoreList.scoreVector.size());

        form.tf.setString("Anna");
        form.commandAction(null, form);
        Emulator.waitFor(() -> NorneRia.display.getCurrent() == d);
        assertEquals(Displayable.MAIN, Displayable.state);
        assertEquals("Anna", NorneRia.userName);
        // The name is saved in store "cruser" and the score in "cr3" as a semicolon-separated
        // record with location null.
        assertEquals("Anna", new DBManager("cruser").read().firstElement());
        Score kept = (Score) NorneRia.localScoreList.scoreVector.firstElement();
        assertEquals("Anna", kept.name);
        assertEquals(5, kept.value);
        assertEquals("-;Anna;null;5;", new DBManager("cr3").read().firstElement());
    }

    @Test
    public void job06And07LocalScoresScrollAndSurviveInTheRecordStore() {
        Image screen = Image.createImage(128, 160);
        for (int i = 1; i <= 10; i++) {
            NorneRia.localScoreList.add(new Score(i * 10, "p" + i));
        }
        d.m.setSelectedItem(d.scores);
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.SCORES, Displayable.state);
        assertSame(d.local, d.mScore.getSelectedItem());
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.DISPLAY_LOCAL, Displayable.state);
        // allowDown and allowUp are asked only after one paint onto a 128x160 image.
        NorneRia.localManager.paint(screen.getGraphics());
        assertTrue("ten scores don't fit on the screen", NorneRia.localManager.allowDown());
        assertFalse(NorneRia.localManager.allowUp());
        Emulator.action(Canvas.DOWN);
        assertEquals(1, NorneRia.localManager.getIndex());
        // From index 1, two UP presses end at 0, not -1.
        Emulator.action(Canvas.UP);
        Emulator.action(Canvas.UP);
        assertEquals(0, NorneRia.localManager.getIndex());
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.SCORES, Displayable.state);

        ScoreList best = NorneRia.localScoreList;
        assertEquals(10, best.scoreVector.size());
        assertEquals(100, ((Score) best.scoreVector.firstElement()).value);
        assertEquals("Anna's 5 fell off the list", 10, ((Score) best.scoreVector.lastElement()).value);
        // Reloading from "cr3" and comparing each entry's toString shows the ten scores were
        // written back in the same order.
        ScoreList again = new ScoreList("cr3");
        for (int i = 0; i < 10; i++) {
            Score s = (Score) again.scoreVector.elementAt(i);
            assertEquals(((Score) best.scoreVector.elementAt(i)).toString(), s.toString());
        }
        d.mScore.setSelectedItem(d.back);
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.MAIN, Displayable.state);
    }

    @Test
    public void job07EmptyList() {
        ScoreList none = new ScoreList();
        // An empty list is expected to make paintScoreList return -1.
        assertEquals(-1, MyScoreListManager.paintScoreList(Image.createImage(128, 160).getGraphics(), 30, none, 0));
    }
}
