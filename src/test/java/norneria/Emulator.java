package norneria;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/** Test helper: NorneRia in MicroEmulator's headless host, in this JVM, keys through its event thread. */
public final class Emulator {

    private Emulator() {
    }

    /** Starts the MIDlet once per JVM (surefire forks one JVM per test class) and waits for the title. */
    public static synchronized Displayable start() {
        // Surefire runs each test class in its own JVM, so the MIDlet starts only once for all
        // tests in a class.
        if (NorneRia.instance == null) {
            // The system class loader lets the tests and the MIDlet see the same static fields.
            // The size matches the 128x160 images used by the tests.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "128", "160", "norneria.NorneRia"});
            waitFor(() -> NorneRia.display != null && Displayable.state == Displayable.MAIN);
        }
        return NorneRia.displayable;
    }

    /** Presses and releases a key the way the emulator does: in the event thread, one after the other. */
    public static void key(int keyCode) {
        // key() returns only after both events have run in the event thread, so tests can assert
        // the game state right away.
        CountDownLatch done = new CountDownLatch(1);
        NorneRia.display.callSerially(() -> {
            NorneRia.displayable.keyPressed(keyCode);
            NorneRia.displayable.keyReleased(keyCode);
            done.countDown();
        });
        try {
            if (!done.await(20, TimeUnit.SECONDS)) {
                throw new AssertionError("key " + keyCode + " not handled");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses a game action (Canvas.LEFT, Canvas.FIRE, ...) with the key the device maps to it. */
    public static void action(int gameAction) {
        key(NorneRia.displayable.getKeyCode(gameAction));
    }

    /** Holds a game action down for some frames of the game loop. */
    public static void hold(int gameAction, int millis) {
        int code = NorneRia.displayable.getKeyCode(gameAction);
        // Does not wait for the queued calls. The sleep keeps the key down while the game loop
        // runs.
        NorneRia.display.callSerially(() -> NorneRia.displayable.keyPressed(code));
        sleep(millis);
        NorneRia.display.callSerially(() -> NorneRia.displayable.keyReleased(code));
    }

    public static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 30 s, and the failure reports the game state.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out, game state " + Displayable.state);
            }
            sleep(20);
        }
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
