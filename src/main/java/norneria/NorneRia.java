/*
 * MIDlet entry point that keeps app-wide state in static fields: the game displayable, the
 * display, the local score list with its local and global screens, and the stored user name. The
 * constructor builds the objects that need no display. startApp reads the saved name, creates the
 * score screens, shows the game displayable and starts the title music. setUser keeps a new name
 * in memory and in the user store.
 */
package norneria;

import de.pritavio.GameAPI.DBManager;
import de.pritavio.GameAPI.Score.ScoreList;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class NorneRia extends MIDlet {

    static NorneRia instance;
    static Displayable displayable;
    static Display display;
    public static ScoreList localScoreList;
    public static MyScoreListManager localManager;
    public static MyGlobalScoreListManager globalManager;
    static DBManager user;
    public static String userName = "noname";
    Config config;

    public NorneRia() {
        instance = this;
        displayable = new Displayable();
        localScoreList = new ScoreList("cr3");
        user = new DBManager("cruser");
        this.config = new Config();

    }

    public void startApp() {
        // On first run the store is empty, so the default name is saved; otherwise the first
        // record supplies the name.
        Vector v = user.read();
        if (v.size() == 0) {
            user.append(userName);
        } else {
            userName = (String) v.firstElement();
        }
        localManager = new MyScoreListManager(localScoreList);
        // The global screen shows the same local score list and is given a score server host.
        globalManager = new MyGlobalScoreListManager(localScoreList, "http://scores.example/score/");
        globalManager.setListener(this.displayable);

        display = Display.getDisplay(this);

        display.setCurrent(displayable);

        displayable.m.setSelectedItem(0);

        ConfigSound.startTitel();
    }

    public static void setUser(String user1) {
        userName = user1;
        // The name is written to record 1 of the user store.
        user.set(1, user1);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        ConfigSound.stopTitel();
    }

    /**
     * destroyApp runs first so the title music stops before the MIDlet is released.
     */
    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
}
