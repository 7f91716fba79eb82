/*
 * Starts a real game, opens the pause panel with the left soft key and resumes with '5'. It then
 * reopens the panel, views help and leaves it with the right soft key, and picks the third item to
 * reach the main menu.
 */
import org.junit.Test;

public class PauseTest {
    @Test
    public void panelResumesShowsHelpAndReturnsToTheMenu() {
        Phone.startToMenu();
        Phone.press(53, () -> Phone.num("screenId") == 4);
        Phone.waitFor("the first ball", () -> Phone.num("gamePhase") == 4 && !Phone.flag("demoMode"));
        Phone.press(-6, () -> Phone.num("screenId") == 10);
        // The next key waits for drawMode 1, the panel slid in.
        Phone.waitFor("the panel slid in", () -> Phone.num("drawMode") == 1);
        Phone.press(53, () -> Phone.num("screenId") == 4);
        Phone.waitFor("the panel slid away", () -> Phone.num("drawMode") == 0);
        Phone.press(-6, () -> Phone.num("screenId") == 10);
        Phone.waitFor("the panel slid in", () -> Phone.num("drawMode") == 1);
        Phone.press(56, () -> Phone.num("menuCursor") == 1);
        Phone.press(53, () -> Phone.num("pauseMenuState") == 2);
        Phone.press(-7, () -> Phone.num("pauseMenuState") == 0);
        Phone.press(56, () -> Phone.num("menuCursor") == 1);
        Phone.press(56, () -> Phone.num("menuCursor") == 2);
        Phone.press(53, () -> Phone.num("screenId") == 2 && Phone.num("menuState") == 0);
    }
}
