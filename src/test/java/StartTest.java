/*
 * Starts a fresh MIDlet and records each screenId change until the main menu, expecting 1, 16 then
 * 2. It then checks the store the first start writes: seven 4-byte ints, record 2 holding 1 and
 * the rest 0.
 */
import java.util.ArrayList;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest {
    @Test
    public void loadingThenSplashThenMenuAndAFirstStartFillsTheStore() throws Exception {
        Phone.start();
        List<Integer> screens = new ArrayList<Integer>();
        screens.add(Phone.num("screenId"));
        Phone.waitFor("the main menu", () -> {
            int screen = Phone.num("screenId");
            // Only changes are recorded, so a screen seen over several polls appears once.
            if (screen != screens.get(screens.size() - 1)) {
                screens.add(screen);
            }
            return screen == 2;
        });
        assertEquals("[1, 16, 2]", screens.toString());
        RecordStore store = RecordStore.openRecordStore("com2us", false);
        assertEquals(7, store.getNumRecords());
        int[] expected = {0, 1, 0, 0, 0, 0, 0};
        for (int id = 1; id <= 7; id++) {
            assertEquals(expected[id - 1], Phone.readInt(store.getRecord(id)));
        }
        store.closeRecordStore();
    }
}
