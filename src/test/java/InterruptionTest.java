/*
 * Hiding the canvas mid-game switches to screen 15 at once, and any key, here '8', must bring back
 * the game screen.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InterruptionTest {
    @Test
    public void hiddenCanvasWaitsForAnyKeyThenReturnsToTheGame() {
        Phone.startToMenu();
        Phone.press(53, () -> Phone.num("screenId") == 4);
        Phone.waitFor("the first ball", () -> Phone.num("gamePhase") == 4);
        Phone.game.hideNotify();
        assertEquals(15, Phone.num("screenId"));
        Phone.press(56, () -> Phone.num("screenId") == 4);
    }
}
