import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The ranking and scoring rules, called on the game while hideNotify holds its thread still. */
public class RulesTest {
    @BeforeClass
    public static void startAndHide() {
        Phone.startToMenu();
        Phone.game.hideNotify();
        Thread thread = (Thread) Phone.get("gameThread");
        Phone.waitFor("the menu's last tick to end", () -> thread.getState() == Thread.State.TIMED_WAITING);
    }

    @Test
    public void insertScoreKeepsFiveInDescendingOrderAndATieBelowTheOlderScore() throws Exception {
        System.arraycopy(new int[]{90, 80, 70, 60, 50}, 0, Phone.ints("highScores"), 0, 5);
        rank(75);
        assertArrayEquals(new int[]{90, 80, 75, 70, 60}, Phone.ints("highScores"));
        assertEquals(2, Phone.num("highlightRank"));
        assertEquals(0, Phone.num("currentScore"));
        rank(70);
        assertArrayEquals(new int[]{90, 80, 75, 70, 70}, Phone.ints("highScores"));
        assertEquals(4, Phone.num("highlightRank"));
        rank(70);
        assertArrayEquals(new int[]{90, 80, 75, 70, 70}, Phone.ints("highScores"));
    }

    @Test
    public void computeScoresGivesStrikeAndSpareBonuses() throws Exception {
        play(new int[]{10, 0}, new int[]{10, 0}, new int[]{3, 4});
        assertArrayEquals(new int[]{23, 40, 47}, Arrays.copyOf(Phone.ints("runningScore"), 3));
        play(new int[]{7, 3}, new int[]{5, 2});
        assertArrayEquals(new int[]{15, 22}, Arrays.copyOf(Phone.ints("runningScore"), 2));
        int[][] openThenTenthStrike = new int[10][];
        Arrays.fill(openThenTenthStrike, new int[]{3, 4});
        openThenTenthStrike[9] = new int[]{10, 3, 4};
        play(openThenTenthStrike);
        assertEquals(63 + 17, Phone.num("currentScore"));
        int[][] twelveStrikes = new int[10][];
        Arrays.fill(twelveStrikes, new int[]{10, 0});
        twelveStrikes[9] = new int[]{10, 10, 10};
        play(twelveStrikes);
        assertEquals(300, Phone.num("currentScore"));
    }

    private static void rank(int score) throws Exception {
        Phone.set("currentScore", score);
        call("insertScore");
    }

    /**
     * Records each frame's rolls as the game does, then scores it as the scorecard's paint does:
     * computeScores, and drawRankingBoard's total for an open frame 0.
     */
    private static void play(int[]... frames) throws Exception {
        call("resetGame");
        for (int frame = 0; frame < frames.length; frame++) {
            int[] rolls = frames[frame];
            Phone.ints("firstRolls")[frame] = rolls[0];
            Phone.ints("secondRolls")[frame] = rolls[1];
            Phone.ints("thirdRolls")[frame] = rolls.length > 2 ? rolls[2] : 0;
            Phone.ints("strikeFrames")[frame] = rolls[0] == 10 ? 1 : 0;
            Phone.ints("spareFrames")[frame] = rolls[0] < 10 && rolls[0] + rolls[1] == 10 ? 1 : 0;
            Phone.set("frameNumber", frame);
            call("computeScores");
            if (frame == 0 && rolls[0] + rolls[1] < 10) {
                Phone.ints("runningScore")[0] = Phone.ints("cumulativeScore")[0];
            }
        }
    }

    private static void call(String name) throws Exception {
        Method method = BowlingGame.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(Phone.game);
    }
}
