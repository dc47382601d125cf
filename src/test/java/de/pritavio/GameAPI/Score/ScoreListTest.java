/*
 * Checks the local score list's ranking, insertion, ten-place limit and sorting, and the text form
 * a Score is saved in. Lists are built by appending straight to scoreVector, so they hold exactly
 * the order given, highest first.
 */
package de.pritavio.GameAPI.Score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of the local score list: ranks, the ten places, the order and the records' text form. */
public class ScoreListTest {

    /**
     * Bypasses add, so no sorting or limit applies; names run n0, n1 and so on.
     */
    static ScoreList list(int... values) {
        ScoreList l = new ScoreList();
        for (int i = 0; i < values.length; i++) {
            l.scoreVector.addElement(new Score(values[i], "n" + i));
        }
        return l;
    }

    static long value(ScoreList l, int index) {
        return ((Score) l.scoreVector.elementAt(index)).value;
    }

    @Test
    public void inListRanksAheadOfEqualScoresAndRefusesZeroAndAFullList() {
        // A score of 0 never ranks; on an empty list 1 ranks first.
        assertEquals(-1, new ScoreList().inList(0));
        assertEquals(1, new ScoreList().inList(1));
        ScoreList three = list(50, 40, 30);
        // An equal score ranks ahead of the one it ties: 40 against 50, 40, 30 gets rank 2, and 10
        // comes after all three as rank 4.
        assertEquals(2, three.inList(40));
        assertEquals(4, three.inList(10));
        ScoreList full = list(100, 90, 80, 70, 60, 50, 40, 30, 20, 10);
        // On a full list a score tied with the tenth still gets rank 10, and anything lower gets
        // -1.
        assertEquals(10, full.inList(10));
        assertEquals(-1, full.inList(5));
    }

    @Test
    public void addInsertsAheadOfEqualScoresAndKeepsTen() {
        // 50 goes to index 5, ahead of the existing 50, and the list is cut back to ten, dropping
        // 10 so that 20 comes last.
        ScoreList full = list(100, 90, 80, 70, 60, 50, 40, 30, 20, 10);
        Score fifty = new Score(50, "new");
        assertEquals(6, full.add(fifty));
        assertSame(fifty, full.scoreVector.elementAt(5));
        assertEquals(10, full.scoreVector.size());
        assertEquals(20, value(full, 9));
        assertEquals(-1, full.add(new Score(5, "late")));
        ScoreList three = list(50, 40, 30);
        assertEquals(4, three.add(new Score(10, "last")));
        assertEquals(10, value(three, 3));
    }

    @Test
    public void sortPutsHigherValuesAndThenHigherIdsFirst() {
        // The two scores of 10 are ordered by id, higher first, so id 3 comes before id 1.
        ScoreList l = list(10, 30, 10, 20);
        for (int i = 0; i < 4; i++) {
            ((Score) l.scoreVector.elementAt(i)).id = i + 1;
        }
        l.sort();
        assertEquals(30, value(l, 0));
        assertEquals(20, value(l, 1));
        assertEquals(3, ((Score) l.scoreVector.elementAt(2)).id);
        assertEquals(1, ((Score) l.scoreVector.elementAt(3)).id);
    }

    @Test
    public void scoreTextFormReadsBack() {
        // The text form is an s flag when synced, then name, location and value, each followed by
        // a semicolon; a score without location reads back with a null location, and a line
        // without the flag reads back as synced.
        Score sent = new Score(120, "Bob", "Berlin");
        sent.sync = true;
        Score back = new Score(sent.toString());
        assertEquals("s;Bob;Berlin;120;", sent.toString());
        assertTrue(back.sync);
        assertEquals("Bob", back.name);
        assertEquals("Berlin", back.location);
        assertEquals(120, back.value);

        back = new Score(new Score(5, "Al").toString());
        assertFalse(back.sync);
        assertEquals("Al", back.name);
        assertNull(back.location);
        assertEquals(5, back.value);

        back = new Score("Eve;Munich;7;");
        assertTrue("a line without flag comes from the server", back.sync);
        assertEquals("Eve", back.name);
        assertEquals("Munich", back.location);
        assertEquals(7, back.value);
    }
}
