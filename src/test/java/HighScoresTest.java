/*
 * Checks that records already in the game's store are read into the ranking. Seven ints are
 * written before the menu appears, and the ranking page opened from the menu then holds the last
 * five.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class HighScoresTest {
    @Test
    public void aStoreWithScoresIsReadIntoTheRankingAtStart() throws Exception {
        Phone.start();
        // Written while the loading screen runs, before the game opens the store.
        RecordStore store = RecordStore.openRecordStore("com2us", true);
        // Records 1 and 2 get 0 and 1, and records 3 to 7 get the five ranked scores, the layout
        // PlayTest reads at rank + 3.
        for (int value : new int[]{0, 1, 90, 80, 70, 60, 50}) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeInt(value);
            store.addRecord(bytes.toByteArray(), 0, 4);
        }
        store.closeRecordStore();
        Phone.waitForMenu();
        Phone.press(56, () -> Phone.num("menuCursor") == 1);
        Phone.press(53, () -> Phone.num("menuState") == 6);
        assertArrayEquals(new int[]{90, 80, 70, 60, 50}, Phone.ints("highScores"));
    }
}
