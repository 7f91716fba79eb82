/*
 * Checks main-menu keys on one MIDlet shared by both tests. '8' and '2' move the cursor through
 * five items and wrap at each end, and '5' opens the ranking, help and about pages.
 */
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    @BeforeClass
    public static void startMidlet() {
        Phone.startToMenu();
    }

    @Test
    public void upAndDownCycleTheFiveItemsWithWrapAround() {
        for (int item : new int[]{1, 2, 3, 4, 0}) {
            Phone.press(56, () -> Phone.num("menuCursor") == item);
        }
        // From the first item, '2' wraps to the last; from the last, '8' wraps back to the first.
        Phone.press(50, () -> Phone.num("menuCursor") == 4);
        Phone.press(50, () -> Phone.num("menuCursor") == 3);
        Phone.press(56, () -> Phone.num("menuCursor") == 4);
        Phone.press(56, () -> Phone.num("menuCursor") == 0);
    }

    /** 游戏排行, 帮助信息 and 关于信息 open their menuStates, and the right soft key returns. */
    @Test
    public void rankingHelpAndAboutOpenAndTheRightSoftKeyReturns() {
        for (int item = 1; item <= 3; item++) {
            // press sends nothing when the cursor already shows the index, so a cursor left on an
            // earlier item is not pushed past it.
            for (int step = 1; step <= item; step++) {
                int next = step;
                Phone.press(56, () -> Phone.num("menuCursor") == next);
            }
            // Ranking opens menuState 6, while help and about open the state equal to their item
            // number.
            int state = item == 1 ? 6 : item;
            Phone.press(53, () -> Phone.num("menuState") == state);
            Phone.press(-7, () -> Phone.num("menuState") == 0);
        }
    }
}
