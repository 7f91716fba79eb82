/*
 * From the first item, '2' wraps the cursor to the last item, where '5' ends the MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitEndsTheMidlet() {
        Phone.startToMenu();
        Phone.press(50, () -> Phone.num("menuCursor") == 4);
        Phone.press(53, () -> MIDletBridge.getCurrentMIDlet() != GameMidlet.instance);
    }
}
