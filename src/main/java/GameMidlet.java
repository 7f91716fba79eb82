import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts. startApp shows the one BowlingGame canvas, whose own thread
 * runs every screen; quitApp ends the MIDlet from the game's exit paths.
 */
public final class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    private BowlingGame game;

    public GameMidlet() {
        instance = this;
    }

    /**
     * The first call creates the game and so starts its thread; a call after pauseApp shows the
     * same game again.
     */
    protected void startApp() {
        if (game == null) {
            game = new BowlingGame();
        }
        Display.getDisplay(this).setCurrent(game);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
