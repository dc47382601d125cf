/*
 * Runs the score server from stubs/ScoreServer.java as a separate Java process and routes this
 * JVM's HTTP traffic to it as proxy, then checks the global list, submitting, the today and last
 * lists and load errors through the running MIDlet. The server keeps its scores for the whole
 * class, so the tests depend on method-name order: job08 seeds twelve scores, job09 submits one,
 * job12 reads both back, and submitAndLoadErrors, last by name, changes the proxy port for good.
 */
package norneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.pritavio.GameAPI.DBManager;
import de.pritavio.GameAPI.MenuItem;
import de.pritavio.GameAPI.Score.GlobalListListener;
import de.pritavio.GameAPI.Score.GlobalScoreListManager;
import de.pritavio.GameAPI.Score.Score;
import de.pritavio.GameAPI.Score.ScoreList;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Paths;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 8, 9 and 12 against the score server stand-in, which the test starts as the JVM's HTTP proxy. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GlobalScoresTest implements GlobalListListener {

    /**
     * Started before the MIDlet and destroyed after the class.
     */
    static Process server;
    static String port;
    static Displayable d;
    ScoreList received;
    /**
     * received and its type are set by globalList; JUnit makes a new instance per test, so
     * received starts null.
     */
    int receivedType;

    @BeforeClass
    public static void startServerAndMidlet() throws Exception {
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "stubs/ScoreServer.java", "0").redirectErrorStream(true).start();
        // The server's first output line ends in a colon and its port number, which is cut out and
        // set as proxy port before the MIDlet starts.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        port = line.substring(line.lastIndexOf(':') + 1);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        d = Emulator.start();
        // The class begins in the scores menu, where scoresMenu expects each test to start.
        d.m.setSelectedItem(d.scores);
        Emulator.action(Canvas.FIRE);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /** Sends a score to the stand-in the way add.php is called, past the game. */
    static void seed(String name, int score) throws Exception {
        // The whole answer is read so the request is complete before the next seed.
        try (InputStream in = new URL("http://scores.example/score/add.php?game=ChristmasRallye&name=" + name
                + "&score=" + score).openStream()) {
            in.readAllBytes();
        }
    }

    static void scoresMenu(MenuItem item) {
        assertEquals(Displayable.SCORES, Displayable.state);
        // Selects the item directly and confirms it with FIRE.
        d.mScore.setSelectedItem(item);
        Emulator.action(Canvas.FIRE);
    }

    public void globalList(ScoreList l, int type) {
        received = l;
        receivedType = type;
    }

    /**
     * The other callbacks are ignored.
     */
    public void submitFinished(int rank) {
    }

    public void globalMessage(String message) {
    }

    public void setPercent(int percent) {
    }

    static long value(ScoreList l, int index) {
        return ((Score) l.scoreVector.elementAt(index)).value;
    }

    @Test
    public void job08GlobalScoresShowTheServersTopTen() throws Exception {
        // With nothing seeded the global list comes back empty; FIRE returns to the scores menu.
        scoresMenu(d.global);
        Emulator.waitFor(() -> Displayable.state == Displayable.DISPLAY_GLOBAL);
        assertEquals(0, NorneRia.globalManager.scores.scoreVector.size());
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.SCORES, Displayable.state);

        // Twelve scores from 10 to 120; the list keeps the top ten, 120 down to 30, dropping 10
        // and 20.
        for (int i = 1; i <= 12; i++) {
            seed("p" + i, i * 10);
        }
        scoresMenu(d.global);
        Emulator.waitFor(() -> Displayable.state == Displayable.DISPLAY_GLOBAL);
        ScoreList top = NorneRia.globalManager.scores;
        assertEquals(10, top.scoreVector.size());
        assertEquals(120, value(top, 0));
        assertEquals("p12", ((Score) top.scoreVector.firstElement()).name);
        assertEquals(30, value(top, 9));
        // After loading, the message is FINISHED and progress is 100; DOWN moves the list index to
        // 1.
        assertEquals(GlobalScoreListManager.FINISHED, d.msg);
        assertEquals(100, d.percent);
        Emulator.action(Canvas.DOWN);
        assertEquals(1, NorneRia.globalManager.getIndex());
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.SCORES, Displayable.state);
    }

    @Test
    public void job09SubmitTheBestLocalScoreOnce() {
        // With no local score, submitting fails with LIST_EMPTY.
        scoresMenu(d.submit);
        Emulator.waitFor(() -> Displayable.state == Displayable.SUBMIT_ERROR);
        assertEquals(GlobalScoreListManager.LIST_EMPTY, d.msg);
        Emulator.action(Canvas.FIRE);

        // 75 against the server's 120, 110, 100, 90 and 80 ranks 6th; the score is saved in record
        // store cr3 in text form with the sync flag and a null location, and reads back as synced.
        NorneRia.localScoreList.add(new Score(75, "Dora"));
        scoresMenu(d.submit);
        Emulator.waitFor(() -> Displayable.state == Displayable.SUBMIT_FINISHED);
        assertEquals("behind 120, 110, 100, 90 and 80", 6, d.rank);
        assertEquals("s;Dora;null;75;", new DBManager("cr3").read().firstElement());
        assertTrue(((Score) new ScoreList("cr3").scoreVector.firstElement()).sync);
        Emulator.action(Canvas.FIRE);
        assertEquals(Displayable.SCORES, Displayable.state);

        // Submitting again ends in SUBMIT_ERROR with SCORE_USED.
        scoresMenu(d.submit);
        Emulator.waitFor(() -> Displayable.state == Displayable.SUBMIT_ERROR);
        assertEquals(GlobalScoreListManager.SCORE_USED, d.msg);
        Emulator.action(Canvas.FIRE);
    }

    @Test
    public void job12TodaysAndTheLastScoresGoToTheListener() {
        // Calls the manager directly; globalList receives the list together with its request type.
        MyGlobalScoreListManager manager = new MyGlobalScoreListManager(new ScoreList(), "http://scores.example/score/");
        manager.setListener(this);
        // Today's top two are 120 and 110.
        manager.getToday("ChristmasRallye", 2);
        Emulator.waitFor(() -> received != null);
        assertEquals(GlobalScoreListManager.GET_TODAY, receivedType);
        assertEquals(2, received.scoreVector.size());
        assertEquals(120, value(received, 0));
        assertEquals(110, value(received, 1));

        received = null;
        // The last two sent are the score submitted in job09, then 120, the last one seeded.
        manager.getLast("ChristmasRallye", 2);
        Emulator.waitFor(() -> received != null);
        assertEquals(GlobalScoreListManager.GET_LAST, receivedType);
        assertEquals("Dora", ((Score) received.scoreVector.elementAt(0)).name);
        assertEquals(120, value(received, 1));
    }

    @Test
    public void submitAndLoadErrors() throws Exception {
        // A score with an empty name is sent, and the server's answer text becomes the message.
        NorneRia.localScoreList.add(new Score(999, ""));
        scoresMenu(d.submit);
        Emulator.waitFor(() -> Displayable.state == Displayable.SUBMIT_ERROR);
        assertEquals("the stand-in's answer to a score without name", "Name missing", d.msg);
        Emulator.action(Canvas.FIRE);

        // Opening and closing a socket yields a port with nothing listening, so loading fails with
        // FAILED.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
        scoresMenu(d.global);
        Emulator.waitFor(() -> Displayable.state == Displayable.LOAD_ERROR);
        assertEquals(GlobalScoreListManager.FAILED, d.msg);
        Emulator.action(Canvas.FIRE);

        // This socket accepts but never answers, so the request waits after OPEN; UP aborts with
        // ABBORT, and closing both sockets ends the pending request, which still reports FAILED.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("http.proxyPort", Integer.toString(silent.getLocalPort()));
        scoresMenu(d.global);
        Socket held = silent.accept();
        Emulator.waitFor(() -> GlobalScoreListManager.OPEN.equals(d.msg));
        Emulator.action(Canvas.UP);
        assertEquals(Displayable.LOAD_ERROR, Displayable.state);
        assertEquals(GlobalScoreListManager.ABBORT, d.msg);
        silent.close();
        held.close();
        Emulator.waitFor(() -> GlobalScoreListManager.FAILED.equals(d.msg));
    }
}
