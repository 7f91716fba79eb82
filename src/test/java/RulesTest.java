/*
 * Sets the game's rank and roll arrays directly, then calls insertScore, resetGame, computeScores
 * and drawScorecard by reflection and checks the resulting arrays, totals and pixels. play fills
 * the roll and flag arrays frame by frame as the game does, so computeScores sees the state it
 * would see in play.
 */
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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
        // Fields are set only once the game thread is sleeping, so a tick still running cannot
        // overwrite them.
        Phone.waitFor("the menu's last tick to end", () -> thread.getState() == Thread.State.TIMED_WAITING);
    }

    @Test
    public void insertScoreKeepsFiveInDescendingOrderAndATieBelowTheOlderScore() throws Exception {
        // Field.get returns the game's own array, so this writes the ranking in place.
        System.arraycopy(new int[]{90, 80, 70, 60, 50}, 0, Phone.ints("highScores"), 0, 5);
        rank(75);
        assertArrayEquals(new int[]{90, 80, 75, 70, 60}, Phone.ints("highScores"));
        // 75 goes below 80 at index 2, and 50 falls off the end.
        assertEquals(2, Phone.num("highlightRank"));
        assertEquals(0, Phone.num("currentScore"));
        rank(70);
        assertArrayEquals(new int[]{90, 80, 75, 70, 70}, Phone.ints("highScores"));
        // A second 70 goes after the older one at index 4, and 60 drops out.
        assertEquals(4, Phone.num("highlightRank"));
        rank(70);
        // A third 70 only ties the lowest score, so the table does not change.
        assertArrayEquals(new int[]{90, 80, 75, 70, 70}, Phone.ints("highScores"));
    }

    @Test
    public void computeScoresGivesStrikeAndSpareBonuses() throws Exception {
        // Two strikes then 3, 4 give 10 + 10 + 3 = 23, then 23 + 10 + 3 + 4 = 40, then 40 + 7 =
        // 47.
        play(new int[]{10, 0}, new int[]{10, 0}, new int[]{3, 4});
        assertArrayEquals(new int[]{23, 40, 47}, Arrays.copyOf(Phone.ints("runningScore"), 3));
        // Spare 7, 3 plus the next ball 5 gives 15, then 15 + 7 = 22.
        play(new int[]{7, 3}, new int[]{5, 2});
        assertArrayEquals(new int[]{15, 22}, Arrays.copyOf(Phone.ints("runningScore"), 2));
        int[][] openThenTenthStrike = new int[10][];
        Arrays.fill(openThenTenthStrike, new int[]{3, 4});
        openThenTenthStrike[9] = new int[]{10, 3, 4};
        play(openThenTenthStrike);
        // Nine open frames of 7 give 63, and the tenth's strike plus 3 and 4 adds 17.
        assertEquals(63 + 17, Phone.num("currentScore"));
        int[][] twelveStrikes = new int[10][];
        Arrays.fill(twelveStrikes, new int[]{10, 0});
        twelveStrikes[9] = new int[]{10, 10, 10};
        // Twelve strikes give 30 a frame, 300 in all.
        play(twelveStrikes);
        assertEquals(300, Phone.num("currentScore"));
    }

    @Test
    public void theTenthFrameShowsTheStrikeMarkForEachStrike() throws Exception {
        // Each game image becomes a blank 83 by 11 image, so the red cell drawn below is the only
        // colour.
        Image[] images = (Image[]) Phone.get("gameImages");
        for (int i = 0; i < images.length; i++) {
            images[i] = Image.createImage(83, 11);
        }
        // The marks sheet: the strike cell (x 61, 11 wide) red, the rest white.
        Graphics marks = images[9].getGraphics();
        marks.setColor(0xff0000);
        marks.fillRect(61, 0, 11, 11);
        int[][] frames = new int[10][];
        Arrays.fill(frames, new int[]{3, 4});
        frames[9] = new int[]{10, 10, 10};
        play(frames);
        Image card = Image.createImage(240, 320);
        Method draw = BowlingGame.class.getDeclaredMethod("drawScorecard", Graphics.class);
        draw.setAccessible(true);
        draw.invoke(Phone.game, card.getGraphics());
        // The tenth frame's three slots sit at x 60, 73 and 86, y 144, on the scorecard's third row.
        int[] pixel = new int[1];
        for (int ball = 0; ball < 3; ball++) {
            // Samples each slot at x 65, 78 and 91, y 149, five pixels into the 11-pixel cell,
            // where the red strike cell must land.
            card.getRGB(pixel, 0, 1, 65 + ball * 13, 149, 1, 1);
            // Alpha is masked off so only the RGB value is compared.
            assertEquals("ball " + (ball + 1), 0xff0000, pixel[0] & 0xffffff);
        }
    }

    private static void rank(int score) throws Exception {
        Phone.set("currentScore", score);
        // insertScore reads currentScore, and the assertions above show it leaves it at 0.
        call("insertScore");
    }

    /**
     * Records each frame's rolls as the game does, then scores it as the scorecard's paint does:
     * computeScores, and drawScorecard's total for an open frame 0.
     */
    private static void play(int[]... frames) throws Exception {
        call("resetGame");
        for (int frame = 0; frame < frames.length; frame++) {
            int[] rolls = frames[frame];
            Phone.ints("firstRolls")[frame] = rolls[0];
            Phone.ints("secondRolls")[frame] = rolls[1];
            Phone.ints("thirdRolls")[frame] = rolls.length > 2 ? rolls[2] : 0;
            // The flags follow the rolls: a strike is 10 on the first ball, a spare two balls
            // making 10 without a strike.
            Phone.ints("strikeFrames")[frame] = rolls[0] == 10 ? 1 : 0;
            Phone.ints("spareFrames")[frame] = rolls[0] < 10 && rolls[0] + rolls[1] == 10 ? 1 : 0;
            Phone.set("frameNumber", frame);
            // computeScores runs after each frame, as in play, with frameNumber on that frame.
            call("computeScores");
            if (frame == 0 && rolls[0] + rolls[1] < 10) {
                Phone.ints("runningScore")[0] = Phone.ints("cumulativeScore")[0];
            }
        }
    }

    private static void call(String name) throws Exception {
        // getDeclaredMethod finds private no-argument methods declared on BowlingGame itself, not
        // on its superclasses.
        Method method = BowlingGame.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(Phone.game);
    }
}
