import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Starts GameMidlet in MicroEmulator's headless mode, in this class loader, then presses keys
 * on its canvas as the phone does and reads the game's fields.
 */
final class Phone {
    static BowlingGame game;

    private Phone() {
    }

    static void start() {
        Headless.main(new String[]{"--appclassloader", "system", "GameMidlet"});
        waitFor("the game on the display", () -> GameMidlet.instance != null
                && Display.getDisplay(GameMidlet.instance).getCurrent() instanceof BowlingGame);
        game = (BowlingGame) Display.getDisplay(GameMidlet.instance).getCurrent();
    }

    /** Starts the MIDlet and waits for the main menu to take keys. */
    static void startToMenu() {
        start();
        waitForMenu();
    }

    static void waitForMenu() {
        waitFor("the main menu", () -> num("screenId") == 2 && num("menuReady") == 1 && num("menuTick") >= 30);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            pause(5);
        }
    }

    /**
     * Holds the key until the condition holds, pressing it again now and then, since a tick or a
     * paint may clear it before it counts.
     */
    static void press(int key, BooleanSupplier until) {
        long end = System.currentTimeMillis() + 60000;
        while (!until.getAsBoolean()) {
            game.keyPressed(key);
            for (int i = 0; i < 50 && !until.getAsBoolean(); i++) {
                pause(5);
            }
            if (System.currentTimeMillis() > end) {
                fail("key " + key + " had no effect");
            }
        }
        game.keyReleased(key);
    }

    static Object get(String name) {
        try {
            return field(name).get(game);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static int num(String name) {
        return ((Number) get(name)).intValue();
    }

    static boolean flag(String name) {
        return (Boolean) get(name);
    }

    static int[] ints(String name) {
        return (int[]) get(name);
    }

    static void set(String name, Object value) {
        try {
            field(name).set(game, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(String name) {
        try {
            Field f = BowlingGame.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    static int readInt(byte[] data) throws IOException {
        return new DataInputStream(new ByteArrayInputStream(data)).readInt();
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
