/*
 * Plays full games on one shared MIDlet. The tests run in name order, so each starts on the screen
 * the previous one left. The first plays ten frames by keys and keeps the total its own rules
 * give. The second checks that total in the ranking and in the store, plays again and goes to the
 * menu. The third starts a demo with the left soft key and takes it over with '5'.
 */
import java.util.Random;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One MIDlet for the three tests, in name order: a game, the ranking after it, the demo start. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
    private static final Random RANDOM = new Random();
    /**
     * Set by the first test and read by the second, so the second passes only after the first.
     */
    private static int expectedScore;

    @BeforeClass
    public static void startMidlet() {
        Phone.startToMenu();
    }

    @Test
    public void a_startChosenWith5PlaysTenFramesByKeys() {
        Phone.press(53, () -> Phone.num("screenId") == 4);
        // Waits past any demo so the key presses reach a real game.
        Phone.waitFor("the real game", () -> !Phone.flag("demoMode") && Phone.num("gamePhase") > 0);
        expectedScore = playToRanking();
    }

    @Test
    public void b_rankingSavesTheScoreThenRightSoftKeyPlaysAgainAndSelectGoesToTheMenu() throws Exception {
        // currentScore back at 0 shows insertScore has run, as RulesTest also checks.
        Phone.waitFor("the score ranked", () -> Phone.num("screenId") == 11 && Phone.num("currentScore") == 0);
        assertEquals(expectedScore, Phone.num("lastGameScore"));
        assertEquals(expectedScore, Phone.ints("highScores")[0]);
        // A positive score ranks first and is highlighted at rank 0; a zero score gives 99, no
        // highlight.
        assertEquals(expectedScore > 0 ? 0 : 99, Phone.num("highlightRank"));
        RecordStore store = RecordStore.openRecordStore("com2us", false);
        for (int rank = 0; rank < 5; rank++) {
            // Ranked score i is a 4-byte int in record i + 3, after the store's first two records.
            assertEquals(Phone.ints("highScores")[rank], Phone.readInt(store.getRecord(rank + 3)));
        }
        store.closeRecordStore();
        Phone.press(-7, () -> Phone.num("screenId") == 4);
        assertFalse(Phone.flag("demoMode"));
        playToRanking();
        // '5' on the ranking screen goes to the main menu.
        Phone.press(53, () -> Phone.num("screenId") == 2 && Phone.num("menuState") == 0);
    }

    @Test
    public void c_startChosenWithTheLeftSoftKeyIsADemoUntil5() {
        // The cursor must be on the first item before the left soft key starts.
        Phone.waitFor("the main menu", () -> Phone.num("menuTick") >= 30 && Phone.num("menuCursor") == 0);
        Phone.press(-6, () -> Phone.num("screenId") == 4);
        Phone.waitFor("the demo aiming", () -> Phone.num("gamePhase") == 4);
        assertTrue(Phone.flag("demoMode"));
        // '5' in the demo hands the game to the player on the same screen, restarting at frame 0.
        Phone.press(53, () -> !Phone.flag("demoMode"));
        assertEquals(4, Phone.num("screenId"));
        Phone.waitFor("the game's first ball", () -> Phone.num("gamePhase") == 4 && Phone.num("frameNumber") == 0);
    }

    /**
     * Throws every ball with keys at a random aim, angle and power, checks each scorecard's pins,
     * and returns the total that the rules give for the rolls on the last scorecard.
     */
    private static int playToRanking() {
        // Stays -1 unless a scorecard with rollKind 4 was seen.
        int score = -1;
        while (Phone.num("screenId") == 4) {
            Phone.waitFor("a ball or the scorecard", () -> Phone.num("screenId") != 4 || Phone.num("gamePhase") == 17
                    || Phone.num("gamePhase") == 4 && Phone.num("throwPhase") == 0);
            if (Phone.num("gamePhase") == 17) {
                int frame = Phone.num("frameNumber");
                // Copied before '5' lets the game move on and change them.
                int[] first = Phone.ints("firstRolls").clone();
                int[] second = Phone.ints("secondRolls").clone();
                int[] third = Phone.ints("thirdRolls").clone();
                assertTrue(first[frame] >= 0 && second[frame] >= 0 && third[frame] >= 0);
                // The tenth frame may reach 10 on each of its three balls; any other frame may not
                // pass 10 pins over two balls.
                assertTrue(frame == 9 ? first[9] <= 10 && second[9] <= 10 && third[9] <= 10 : first[frame] + second[frame] <= 10);
                // rollKind 4 marks the game's last scorecard, so the total is taken from its
                // rolls.
                if (Phone.num("rollKind") == 4) {
                    score = rules(first, second, third);
                }
                Phone.press(53, () -> Phone.num("gamePhase") != 17 || Phone.num("screenId") != 4);
            } else if (Phone.num("screenId") == 4) {
                int aim = Phone.num("aimX");
                int side = RANDOM.nextBoolean() ? 52 : 54;
                // One aim step either way; 63 and 130 also end the press, since the aim does not
                // move past them.
                Phone.press(side, () -> Phone.num("aimX") != aim || Phone.num("aimX") == 63 || Phone.num("aimX") == 130);
                Phone.press(53, () -> Phone.num("throwPhase") == 1);
                int angle = RANDOM.nextInt(9);
                // Angle and power sweep by themselves, and '5' is pressed when the random value
                // comes round: index 0 to 8, gauge 1 to 14.
                Phone.waitFor("the angle", () -> Phone.num("aimIndex") == angle);
                Phone.press(53, () -> Phone.num("throwPhase") == 2);
                int power = 1 + RANDOM.nextInt(14);
                Phone.waitFor("the power", () -> Phone.num("gaugeLevel") == power);
                // The third '5' throws, leaving gamePhase 4.
                Phone.press(53, () -> Phone.num("gamePhase") != 4);
            }
        }
        // The loop ends once the game leaves screen 4, which must be the ranking, screen 11.
        assertEquals(11, Phone.num("screenId"));
        return score;
    }

    /** Ten-pin scoring: a strike adds the next two balls, a spare the next one. */
    private static int rules(int[] first, int[] second, int[] third) {
        // 21 is the most balls a game can roll: two in each of nine frames plus three in the
        // tenth.
        int[] balls = new int[21];
        int count = 0;
        for (int frame = 0; frame < 9; frame++) {
            balls[count++] = first[frame];
            // A strike in frames 1 to 9 uses one ball, so its unused secondRolls entry is skipped.
            if (first[frame] < 10) {
                balls[count++] = second[frame];
            }
        }
        balls[count++] = first[9];
        balls[count++] = second[9];
        // The tenth's three balls are always copied, the third 0 when it was not rolled.
        balls[count] = third[9];
        int total = 0;
        int ball = 0;
        for (int frame = 0; frame < 10; frame++) {
            // Example: strike, strike, then 3 scores the first frame 10 + 10 + 3 = 23.
            if (balls[ball] == 10) {
                total += 10 + balls[ball + 1] + balls[ball + 2];
                ball++;
            } else {
                // Example: 7, 3 is a spare, so a next ball of 5 gives 7 + 3 + 5 = 15.
                total += balls[ball] + balls[ball + 1] + (balls[ball] + balls[ball + 1] == 10 ? balls[ball + 2] : 0);
                ball += 2;
            }
        }
        return total;
    }
}
