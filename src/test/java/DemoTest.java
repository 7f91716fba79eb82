/*
 * Runs the idle main menu through its automatic demos. It waits for a demo to reach its scorecard
 * and hand back to the menu, then skips the next demo with '5' and checks that a later demo still
 * starts.
 */
import org.junit.Test;

public class DemoTest {
    /** The second demo is skipped with '5'; a demo after that must still play. */
    @Test
    public void idleMenuPlaysDemosThatEndBackAtTheMenu() {
        Phone.startToMenu();
        Phone.waitFor("the idle demo", () -> Phone.num("screenId") == 4 && Phone.flag("demoMode"));
        Phone.waitFor("the demo's scorecard", () -> Phone.num("gamePhase") == 17);
        Phone.waitFor("the menu after the demo", () -> Phone.num("screenId") == 2);
        Phone.waitFor("the next idle demo", () -> Phone.num("screenId") == 4 && Phone.num("gamePhase") == 4);
        // '5' during a demo goes back to the menu; it does not start a game.
        Phone.press(53, () -> Phone.num("screenId") == 2);
        Phone.waitFor("a demo after a skipped one", () -> Phone.num("screenId") == 4 && Phone.num("gamePhase") == 4);
    }
}
