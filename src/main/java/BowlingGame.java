/*
 * Runs a ten-frame bowling game on a 240×320 MIDP canvas that is at once the key handler, the
 * renderer and the game loop. A thread started in the constructor executes run, which every 100 ms
 * updates the screen chosen by screenId and then calls repaint and serviceRepaints, so paint draws
 * that same screen before the next tick. keyPressed folds device codes into lastKey, which each
 * update reads and usually clears. On the game screen gamePhase carries each ball from placing and
 * aiming through the ball's path and the pin fall to scoring and the scorecard, and a demo mode
 * drives the same phases with random delays instead of keys. High scores persist in a record store
 * as 4-byte big-endian ints.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Extends the MIDP Canvas for drawing and key events and implements Runnable for the loop started
 * in the constructor. Static fields such as screenId, gamePhase and lastKey belong to the class,
 * so any instance would share them.
 */
public final class BowlingGame extends Canvas implements Runnable {
    /**
     * Counts run ticks on the main menu. Input there waits until 8 × menuTick passes 240, and
     * paint then holds it at 30 so that test stays true on every later tick.
     */
    private int menuTick;
    /**
     * Ticks left on the main menu before the demo starts. Any key restores it to 100, so at least
     * ten seconds without a key (100 ticks of 100 ms or more) opens screen 3 and then the demo.
     */
    private byte idleCountdown = 100;
    /**
     * Set when the first main-menu entry is chosen. While it is set, leaving the demo with the 5
     * digit, or reaching the demo's end, starts a real game instead of going back to the menu.
     */
    private boolean startRequested;
    /**
     * Selects both the update branch in run and the drawing branch in paint. It starts at 1
     * (loading), 0 ends the run loop, and hideNotify parks it at 15 while savedScreen keeps the
     * old value.
     */
    private static int screenId = 1;
    /**
     * Sub-screen of screen 2: 0 is the main menu, 2 help, 3 about, 4 a blank screen and 6 the
     * ranking; -7 returns from 2, 3 and 6 to 0.
     */
    private static int menuState = 0;
    /**
     * Sub-state of screen 10: 0 is the list, 1 resumes play, 2 shows help and 5 leaves for the
     * main menu; paint also draws states 3 and 4.
     */
    private static int pauseMenuState;
    private Font normalFont;
    private Font tinyFont;
    /**
     * Eleven pictures loaded from /b0.png to /b10.png on screen 3. Index 1 is drawn whole by
     * drawTitle and copied back piecewise by drawScoreBoardFrame, drawBottomBar and phase 7; 4
     * holds the nine falling-pin poses and 9 the score glyphs.
     */
    private Image[] gameImages;
    /**
     * Only index 0 is loaded, from /a0.png; it holds the bowler frames cut out by the bowlerFrame
     * tables. clearSelectImages nulls all six entries before screen 3 reloads it.
     */
    private Image[] actImages;
    /**
     * Two start-up pictures: screen 1 shows index 0 and the splash shows index 1. Both are dropped
     * once the splash ends.
     */
    private static Image[] logoImages = new Image[2];
    private Image ballImage;
    private Image openImage;
    private Image arrowImage;
    private Image closeImage;
    /**
     * A 120×160 tile that drawMenuBackground repeats over the screen; loaded lazily by
     * loadMenuImages.
     */
    private static Image menuBackground;
    /**
     * Four bytes kept in record 1. When the store is first created the array ends up holding the
     * int 0.
     */
    private byte[] saveData;
    /**
     * The five ranked scores, best first, kept in records 3 to 7.
     */
    private int[] highScores;
    /**
     * Step of the game-screen state machine advanced by updateGameState and drawn by paint: 0 to 2
     * set up a ball, 4 is the throw, 5 to 7 play the release and the ball's path, 8 to 10 drop
     * pins, 11 redraws the board and 17 shows the scorecard.
     */
    private static int gamePhase;
    /**
     * Sub-step of phase 4: 0 places the bowler, 1 swings the aim marker, 2 runs the power gauge;
     * the 5 key moves on from each one.
     */
    private static int throwPhase;
    /**
     * Asks the resume branch of paint to repaint the whole game picture. Set when pausing and by
     * hideNotify, cleared when the normal drawing branch runs.
     */
    private boolean needsRedraw;
    /**
     * Chooses where phase 11 goes: true leads to the scorecard (phase 17), which ends the frame,
     * and false leads back to phase 2 for another ball on the same rack.
     */
    private boolean strikeAnimating;
    /**
     * Release animation counter that paint raises in phase 6; updateGameState moves on to phase 7
     * when it reaches 5.
     */
    private int ballFrame;
    /**
     * Bowler's lane position: 90 at the start of a game and held within 63..130 by player input.
     * updateBallFlight uses it as the path's end x.
     */
    private int aimX;
    /**
     * Vertical offset of the strip drawn by drawBallStart. Paint raises it by 2 up to 12 and then
     * lowers it again, with bannerDone marking the turn.
     */
    private int bannerOffset;
    private boolean bannerDone;
    /**
     * Ball count within a frame. Phase 7 sets 1 when the first ball reaches the pins and 2 for the
     * second, a strike also sets 2, and phase 2 turns 2 back to 0 for a new rack. drawLane and
     * knockPins use 1 to select pinsHitA and other values pinsHitB.
     */
    private int rollIndex;
    /**
     * gaugeLevel is the power shown by drawPowerBar, 0 to 14. gaugeTick stays at 14 while the
     * level falls back, and powerY moves 10 per step against the level.
     */
    private int gaugeTick;
    private int gaugeLevel;
    private int powerY;
    /**
     * Number of steps on the ball's path, chosen in paint from gaugeLevel: 16 for levels 1 to 4,
     * 15 for 5 to 8, 14 for 9 to 12 and for 0, and 13 for 13 and 14. More power therefore crosses
     * the lane in fewer ticks.
     */
    private int pathLength;
    /**
     * Current index into ballPath. It starts at pathLength, the bowler end, and phase 7 counts it
     * down toward the pins.
     */
    private int flightStep;
    /**
     * Throw direction from -3 to 3, set from aimIndex in paint. Positive values start the ball
     * further left and move ballPosX left while the pins fall; negative values do the opposite.
     */
    private int aimDirection;
    /**
     * Frame being bowled, 0 to 9. Phase 17 stops raising it at 9, and frame 9 tracks its extra
     * balls with rollKind.
     */
    private int frameNumber;
    /**
     * Ball x on the pin deck, computed by updateBallFlight from where the path reaches the pins
     * and moved sideways by drawLane. markPinsHit subtracts 26 to compare it with pinLaneX; 208
     * and 0 mark gutter balls.
     */
    private int ballPosX;
    /**
     * Set by updateBallFlight when an angled path crosses a lane edge where y exceeds 40: 1 for
     * the right edge, 2 for the left.
     */
    private int boundaryFlag;
    /**
     * Pin-fall step, 0 to 5, in phases 8 to 10; after six ticks the roll is recorded. markPinsHit
     * reads it as the pin row to test.
     */
    private int subFrame;
    /**
     * Per-pin fall animation, indexed 1 to 10: sideways and downward drift in lane units, and a
     * spin value that knockPins only lowers. All three return to 0 whenever the poses are reset.
     */
    private int[] pinOffsetX;
    private int[] pinOffsetY;
    private int[] pinSpin;
    /**
     * Current (A) and previous (B) pose of each pin for drawFallingPin; 4 is upright, and
     * knockPins tips pins toward 0 or 8.
     */
    private int[] pinSpriteA;
    private int[] pinSpriteB;
    /**
     * Set when a roll is recorded, so that the first paint of phase 11 redraws the whole board
     * once.
     */
    private boolean scoreDirty;
    /**
     * Pins per ball, indexed by frame. thirdRolls is written and read only for frame 9.
     */
    private int[] firstRolls;
    private int[] secondRolls;
    private int[] thirdRolls;
    /**
     * First plus second roll for each frame, plus the third in frame 9, refreshed by
     * computeScores.
     */
    private int[] frameTotalPins;
    /**
     * Totals kept by computeScores: cumulativeScore[i] is the total through frame i before any
     * bonus it is owed, and runningScore[i] the settled total drawn under the frame.
     */
    private int[] cumulativeScore;
    private int[] runningScore;
    /**
     * Flags, 1 when a frame is a strike or a spare; frame 9 uses strikeFrames for whichever of its
     * balls cleared a fresh rack.
     */
    private int[] strikeFrames;
    private int[] spareFrames;
    /**
     * Up to 22 path points (lane x, lane y). Index 0 is the far end at startY and index pathLength
     * the bowler end at y 165.
     */
    private int[][] ballPath;
    /**
     * Per-step x limits for a straight throw, widening from 91 at index 0 to 170 and 24 at the
     * bowler end.
     */
    private int[] maxX;
    private int[] minX;
    /**
     * Holds the pin's own number for each pin that is down, indexed 1 to 10; the counting and
     * drawing loops start at 1.
     */
    private int[] pinsKnocked;
    /**
     * Pins down after the first ball, recorded by drawLane at subFrame 5, so that the second
     * ball's animation skips them.
     */
    private int[] pinsKnockedAlt;
    /**
     * Pins that knockPins reports as taken down by a falling neighbour, for the first ball (A) and
     * for later balls (B); drawLane copies them into pinsKnocked during subFrames 0 to 3.
     */
    private int[] pinsHitA;
    private int[] pinsHitB;
    private Random random;
    /**
     * Spin threshold drawn at random on each knockPins call: -3..1, or -6..-3 from frame 2 on when
     * the previous frame was a strike. A pin whose spin is at or below it takes a wider set of
     * neighbours.
     */
    private int curveOffset;
    /**
     * 0 while aimIndex climbs and 1 while it falls; paint flips it at indices 8 and 0.
     */
    private int swingDirection;
    /**
     * Position 0 to 8 of the aim marker on its arc. It is reset to 4, the middle, on every tick of
     * throw step 0.
     */
    private int aimIndex;
    private int pinSettleTick;
    /**
     * Ball state of frame 9: 1 first ball; 2 second ball on a fresh rack after a strike; 12 second
     * ball on the same rack; 3 third ball on a fresh rack; 13 third ball on the same rack after a
     * second ball that was not a strike; 4 the game is over.
     */
    private int rollKind;
    /**
     * Celebration counters of phase 17; after a strike, flipFlopB + 6 is the bowler pose shown.
     */
    private int flipFlopA;
    private int flipFlopB;
    /**
     * Font set at the top of every paint, so drawWrappedText and the promo layouts measure with
     * it.
     */
    private Font scoreFont;
    /**
     * Final total, set by computeScores when frame 9 is scored. insertScore ranks it and then
     * clears it; resetGame leaves it alone, so it survives until the ranking screen.
     */
    private int currentScore;
    private RecordStore recordStore;
    /**
     * Value kept in record 2; read at start-up and written back by saveScores.
     */
    private int ownScore;
    private String[] mainMenuItems;
    private String[] pauseMenuItems;
    /**
     * Pin positions in three coordinate sets, all indexed 1 to 10 with the head pin first and the
     * back row 7 to 10: pinBase for the 4×4 marks of drawPinsStanding, pinLane for the lane model
     * used by ball contact and falling pins, and pinScreen for drawPinMarkers.
     */
    private int[] pinBaseX;
    private int[] pinBaseY;
    private int[] pinLaneX;
    private int[] pinLaneY;
    private int[] pinScreenX;
    private int[] pinScreenY;
    private Thread gameThread;
    /**
     * Selected entry of whichever menu is active. The main, title and pause menus share it and set
     * it back to 0 when one of them acts.
     */
    private int menuCursor;
    /**
     * Logical key from keyPressed, -1 when none. keyReleased and most update steps reset it, so a
     * held key repeats only where an update leaves it set.
     */
    private static int lastKey;
    /**
     * Raw code of the last press. keyReleased leaves it in place, so the demo's KEY_NUM5 test can
     * see a 5 that was pressed earlier.
     */
    private static int lastInput;
    /**
     * Random delays, 0 to demoDelayRange - 1 ticks, that pace the demo's menu walk and its aim,
     * angle and power steps; run draws fresh ones after loading and each step draws a new one when
     * it has used its own.
     */
    private int demoMenuDelay;
    private int menuBlink;
    private int demoDelayRange;
    private int menuIntroTick;
    /**
     * Visibility of the main-menu label per tick: paint draws it only on 0 entries. Moving the
     * cursor resets the index, which then steps to 1 in the same tick, so the label vanishes three
     * times and then stays lit.
     */
    private int[] blinkPattern;
    private int blinkIndex;
    private byte menuAnimTick;
    /**
     * Becomes 1 after six menu ticks and stays 1; together with menuTick it gates main-menu input.
     */
    private byte menuReady;
    /**
     * Ticks spent on the loading screen; run moves on once it passes 25.
     */
    private int loadDelay;
    private int demoAimDelay;
    private int demoAngleDelay;
    private int demoPowerDelay;
    private int demoAimStep;
    private byte gameAnimTick;
    /**
     * Ticks the demo lingers on its scorecard before ending; set back to 20 when the demo returns
     * to the menu.
     */
    private byte demoEndDelay;
    /**
     * Row of the ranking that blinks; 99 means none. insertScore sets it to the new score's rank.
     */
    private int highlightRank;
    /**
     * Counter from 0 to 10; drawRanking alternates the highlighted row's colour on its parity.
     */
    private int rankBlinkTick;
    /**
     * Score just inserted, shown on the ranking; while it is 0 the ranking shows currentScore
     * instead.
     */
    private int lastGameScore;
    /**
     * 0 draws the game screen normally; 1 is set by updatePauseMenu once the pause background is
     * fully in, and cleared by updateGameState after the slide back.
     */
    private int drawMode;
    /**
     * Number of 32-row bands of the pause background shown: it climbs to 10 when pausing and
     * counts down on resume.
     */
    private int pauseSlideTick;
    /**
     * Cycles 0 to 2 on the pause list; the arrow beside the selected entry shows only on 1, so it
     * blinks.
     */
    private byte menuAnimFrame;
    /**
     * Screen to return to after hideNotify, or -1 when none is pending.
     */
    private int savedScreen;
    /**
     * True while the game screen plays itself; each throw step then waits on its random delay
     * instead of a key.
     */
    private boolean demoMode;
    /**
     * Drawn by drawWrappedText in lines up to 200 pixels wide, from (20, 45) with 18 rows between
     * lines.
     */
    private static String helpText = "保龄球是一种轻松、有趣、益于健康的运动。游戏中玩家不断磨练自己的技术来挑战极限，以10局为限不断的去争取高分。在体育游戏中这款休闲游戏必将是您的首制选！数字键8和2在菜单中控光标上下移动,4和6控制人物左右移动, 5键决定发球的角度 、力量和人物的位置游戏中按左软键进入游戏菜单，左软键确定,右软键为返回。";
    /**
     * Raised by 5 per main-menu tick up to 70, and set back to 0 when the pause menu leaves for
     * the main menu.
     */
    private static int titleSlide = 0;
    /**
     * Nine points on an arc for the aim marker: index 4 is the lowest, at (198, 287), and both
     * ends rise to y 263.
     */
    private int[] aimMarkerX;
    private int[] aimMarkerY;
    /**
     * Source rectangles in actImages[0] laid out as [animation][frame]; drawBowlerPose reads
     * animation 0 only.
     */
    private int[][] bowlerFrameX;
    private int[][] bowlerFrameY;
    private int[][] bowlerFrameW;
    private int[][] bowlerFrameH;
    /**
     * Set by paint while the strip of phases 2 and 11 is moving; updateGameState waits for it to
     * clear before leaving those phases.
     */
    private boolean busyDrawing;
    /**
     * 1 after hideNotify; it sends the next paint of the game screen to the redraw branch once.
     */
    private byte resumeRedraw;
    /**
     * Counts paints in phase 17 after a strike; the bowler pose changes at 5, 10, 15 and 20, where
     * the count restarts.
     */
    private int celebrateTick;
    /**
     * Counter from 0 to 3; the skip-demo prompt is drawn on even values, so it blinks.
     */
    private byte demoTick;
    /**
     * Maps the splash counter to a picture in spriteSequences: 38 steps, counting up to 33, whose
     * last five entries all name picture 33.
     */
    private byte[] frameSequence;
    /**
     * Each picture is a run of four shorts per sprite: logoFrames index + 1, spriteRegions index +
     * 1, x (drawn 32 pixels further right) and y.
     */
    private short[][] spriteSequences;
    /**
     * Source rectangles {x, y, width, height} within a logo frame.
     */
    private short[][] spriteRegions;
    private int splashFrame;
    /**
     * Counts splash paints; once it passes 60 the logos are freed and the main menu opens.
     */
    private int splashTick;
    /**
     * Lines and corner labels for the promo screens 22 to 24, read by fixed index.
     */
    private String[] promoTexts;
    /**
     * Gap added to the font height between promo lines.
     */
    private int lineSpacing;
    /**
     * Eight splash sprites loaded from /logonew/logo0.png to logo7.png; one that fails to load
     * stays null and is skipped when drawing.
     */
    private static Image[] logoFrames = new Image[8];

    /**
     * Builds every table and start value, loads the start-up logos, and starts the game thread as
     * the very last step, so run only ever sees a fully built object. screenId is static and
     * already 1, so the first ticks load the menu pictures and the saved scores.
     */
    public BowlingGame() {
        normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        tinyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        mainMenuItems = new String[]{"开始游戏", "游戏排行", "帮助信息", "关于信息", "退出游戏"};
        pauseMenuItems = new String[]{"继续游戏", "帮助信息", "返回菜单"};
        pinBaseX = new int[]{0, 199, 193, 204, 188, 199, 209, 182, 193, 204, 215};
        pinBaseY = new int[]{0, 44, 36, 36, 28, 28, 28, 20, 20, 20, 20};
        pinLaneX = new int[]{0, 66, 52, 80, 38, 66, 94, 24, 52, 80, 108};
        pinLaneY = new int[]{0, 26, 22, 22, 18, 18, 18, 14, 14, 14, 14};
        pinScreenX = new int[]{0, 62, 58, 66, 54, 62, 70, 50, 58, 66, 74};
        pinScreenY = new int[]{0, 23, 22, 22, 21, 21, 21, 20, 20, 20, 20};
        menuBlink = 0;
        demoDelayRange = 20;
        menuIntroTick = 0;
        blinkPattern = new int[]{0, 1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        blinkIndex = 0;
        menuAnimTick = 0;
        menuReady = 0;
        loadDelay = 0;
        demoAimStep = 6;
        gameAnimTick = 0;
        demoEndDelay = 20;
        highlightRank = 99;
        rankBlinkTick = 0;
        lastGameScore = 0;
        pauseSlideTick = 0;
        menuAnimFrame = 0;
        savedScreen = -1;
        aimMarkerX = new int[]{173, 177, 182, 189, 198, 207, 213, 218, 222};
        aimMarkerY = new int[]{263, 271, 278, 284, 287, 284, 278, 271, 263};
        bowlerFrameX = new int[][]{{0, 65, 136, 208, 273, 338}, {0, 86, 172, 256, 363, 464}, {0, 67, 133, 195, 257, 317}, {0, 76, 160, 240, 309, 368}, {0, 58, 124, 184, 243, 305}, {0, 71, 156, 236, 317, 398}};
        bowlerFrameY = new int[][]{{0, 0, 0, 1, 1, 1}, {1, 2, 2, 0, 0, 0}, {0, 0, 0, 2, 2, 2}, {0, 0, 0, 3, 3, 3}, {0, 0, 0, 1, 1, 1}, {1, 1, 1, 0, 0, 0}};
        bowlerFrameW = new int[][]{{65, 71, 72, 65, 65, 65}, {86, 86, 84, 107, 101, 88}, {67, 66, 62, 62, 60, 60}, {76, 84, 80, 69, 59, 59}, {58, 66, 60, 59, 62, 63}, {71, 85, 80, 81, 81, 81}};
        bowlerFrameH = new int[][]{{97, 97, 97, 96, 96, 96}, {95, 94, 94, 96, 96, 96}, {98, 98, 98, 96, 96, 96}, {116, 116, 116, 113, 113, 113}, {95, 95, 95, 94, 94, 94}, {95, 95, 95, 96, 96, 96}};
        resumeRedraw = 0;
        celebrateTick = 0;
        demoTick = 0;
        frameSequence = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 33, 33, 33, 33};
        spriteSequences = new short[][]{new short[]{4, 4, 13, 80, 2, 2, 64, 94, 3, 3, 116, 88}, new short[]{4, 4, 13, 80, 2, 2, 64, 97, 3, 3, 116, 91}, new short[]{4, 4, 13, 92, 2, 2, 64, 106, 3, 3, 116, 100}, new short[]{4, 4, 13, 94, 2, 2, 64, 108, 3, 3, 116, 102}, new short[]{4, 4, 300, 300, 2, 2, 300, 300, 3, 3, 300, 300}, new short[]{8, 8, 62, 73}, new short[]{7, 7, 67, 70}, new short[]{1, 1, 62, 72}, new short[]{4, 4, 300, 300, 2, 2, 300, 300, 3, 3, 300, 300}, new short[]{8, 8, 62, 73}, new short[]{7, 7, 67, 70, 8, 8, 114, 73}, new short[]{1, 1, 62, 72, 7, 7, 119, 70}, new short[]{8, 8, 10, 73, 1, 1, 114, 72}, new short[]{7, 7, 14, 70, 8, 8, 62, 73}, new short[]{1, 1, 10, 72, 7, 7, 67, 70, 8, 8, 114, 73}, new short[]{1, 1, 62, 72, 7, 7, 119, 70}, new short[]{8, 8, 10, 73, 1, 1, 114, 72}, new short[]{7, 7, 14, 70, 8, 8, 62, 73}, new short[]{1, 1, 10, 72, 4, 4, 66, 94, 8, 8, 114, 73}, new short[]{4, 4, 66, 92, 7, 7, 119, 70}, new short[]{8, 8, 10, 73, 4, 4, 66, 83, 1, 1, 114, 72}, new short[]{7, 7, 14, 70, 4, 4, 66, 79}, new short[]{1, 1, 10, 72, 4, 4, 66, 75, 8, 8, 114, 73}, new short[]{4, 4, 66, 76, 7, 7, 119, 70}, new short[]{6, 6, 12, 103, 4, 4, 66, 80, 1, 1, 114, 72}, new short[]{6, 6, 12, 101, 4, 4, 66, 80}, new short[]{6, 6, 12, 92, 4, 4, 66, 80, 8, 8, 114, 73}, new short[]{6, 6, 12, 88, 4, 4, 66, 80, 7, 7, 119, 70}, new short[]{6, 6, 12, 84, 4, 4, 66, 80, 1, 1, 114, 72}, new short[]{6, 6, 12, 83, 4, 4, 66, 80}, new short[]{6, 6, 12, 89, 4, 4, 66, 80, 5, 5, 116, 102}, new short[]{6, 6, 12, 89, 4, 4, 66, 80, 5, 5, 116, 100}, new short[]{6, 6, 12, 89, 4, 4, 66, 80, 5, 5, 116, 91}, new short[]{6, 6, 12, 89, 4, 4, 66, 80, 5, 5, 116, 91}};
        spriteRegions = new short[][]{new short[]{0, 0, 51, 60}, new short[]{0, 0, 49, 23}, new short[]{0, 0, 47, 29}, new short[]{0, 0, 48, 46}, new short[]{0, 0, 47, 28}, new short[]{0, 0, 47, 28}, new short[]{0, 0, 48, 72}, new short[]{0, 0, 51, 60}};
        splashTick = 1;
        promoTexts = new String[]{"更多精彩游戏", "尽在游戏频道", "wap.portal.example", "否", "是", "确认退出", "确认", "退出", "确定访问游戏频道", "并退出游戏吗？", "确定", "返回"};
        lineSpacing = 4;
        lastInput = 0;
        // Every layout in this class is hard-coded to a 240×320 screen, which full-screen mode
        // provides without title or command bars.
        setFullScreenMode(true);
        menuTick = 0;
        scoreFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        gameImages = new Image[11];
        actImages = new Image[6];
        saveData = new byte[4];
        highScores = new int[5];
        gamePhase = 0;
        rollIndex = 0;
        throwPhase = 0;
        gaugeTick = 0;
        gaugeLevel = 0;
        powerY = 240;
        pathLength = 0;
        flightStep = 0;
        aimDirection = 0;
        bannerDone = false;
        ballPosX = 0;
        boundaryFlag = 0;
        pinsKnocked = new int[11];
        pinsKnockedAlt = new int[11];
        pinsHitA = new int[11];
        pinsHitB = new int[11];
        subFrame = 0;
        pinOffsetX = new int[11];
        pinOffsetY = new int[11];
        pinSpin = new int[11];
        pinSpriteA = new int[11];
        pinSpriteB = new int[11];
        frameNumber = 0;
        firstRolls = new int[11];
        secondRolls = new int[11];
        thirdRolls = new int[11];
        frameTotalPins = new int[11];
        cumulativeScore = new int[11];
        runningScore = new int[11];
        strikeFrames = new int[11];
        spareFrames = new int[11];
        ballPath = new int[22][2];
        maxX = new int[22];
        minX = new int[22];
        swingDirection = 0;
        aimIndex = 4;
        pinSettleTick = 0;
        rollKind = 1;
        flipFlopA = 0;
        flipFlopB = 0;
        random = new Random();
        curveOffset = 0;
        loadLogos();
        loadLogoFrames();
        try {
            // If the thread cannot be started the exception is only printed.
            gameThread = new Thread(this);
            gameThread.start();
        } catch (Exception ex) {
            System.out.println("start:   " + ex);
        }
    }

    /**
     * Loads /logo0.png and /logo1.png directly; an exception stops the loop and leaves the later
     * entry null.
     */
    private static void loadLogos() {
        try {
            for (int i = 0; i < logoImages.length; i++) {
                logoImages[i] = Image.createImage("/logo" + i + ".png");
            }
        } catch (Exception ex) {
            System.out.println("logoImage err---" + ex);
        }
    }

    /**
     * Puts every per-game value back to its start: frame 0, rollKind 1, the bowler at aimX 90,
     * ballPosX 89, all pins upright (pose 4) and every score array at zero. currentScore, the high
     * scores, demoMode and screenId are left untouched, so a finished game can still be ranked
     * after this call.
     */
    private void resetGame() {
        drawMode = 0;
        resumeRedraw = 0;
        needsRedraw = false;
        gamePhase = 0;
        rollIndex = 0;
        bannerOffset = 0;
        throwPhase = 0;
        gaugeTick = 0;
        gaugeLevel = 0;
        powerY = 200;
        pathLength = 0;
        aimDirection = 0;
        flightStep = 0;
        ballPosX = 89;
        for (int i = 0; i < 11; i++) {
            pinsKnocked[i] = 0;
            pinsKnockedAlt[i] = 0;
            pinsHitA[i] = 0;
            pinsHitB[i] = 0;
            pinOffsetX[i] = 0;
            pinOffsetY[i] = 0;
            pinSpin[i] = 0;
            pinSpriteA[i] = 4;
            pinSpriteB[i] = 4;
            firstRolls[i] = 0;
            secondRolls[i] = 0;
            thirdRolls[i] = 0;
            frameTotalPins[i] = 0;
            cumulativeScore[i] = 0;
            runningScore[i] = 0;
            strikeFrames[i] = 0;
            spareFrames[i] = 0;
        }
        scoreDirty = false;
        subFrame = 0;
        frameNumber = 0;
        aimX = 90;
        pinSettleTick = 0;
        rollKind = 1;
        flipFlopA = 0;
        flipFlopB = 0;
        ballFrame = 0;
    }

    /**
     * Loads the menu pictures only when they are missing. Screen 4 drops openImage on every tick,
     * so coming back to the menu loads it again here; a failed load stays null and is tried again
     * on the next call.
     */
    private void loadMenuImages() {
        try {
            if (openImage == null) {
                openImage = loadImage("/open.png");
            }
            if (menuBackground == null) {
                menuBackground = loadImage("/b0.png");
            }
        } catch (Exception ex) {
            System.out.println("menu&open image err---" + ex);
        }
    }

    /**
     * Drops the bowler sheet so that screen 3 reloads it.
     */
    private void clearSelectImages() {
        for (int i = 0; i < actImages.length; i++) {
            actImages[i] = null;
        }
        System.out.println("clearupSelectImage");
    }

    /**
     * Moves the cursor up one entry, jumping to wrapTo from entry 0. Example: wrapCursorUp(0, 4)
     * on entry 0 gives 4.
     */
    private void wrapCursorUp(int min, int wrapTo) {
        if (menuCursor != 0) {
            menuCursor--;
        } else {
            menuCursor = wrapTo;
        }
    }

    /**
     * Moves the cursor down one entry, jumping to wrapTo from max. Example with the five main
     * entries: wrapCursorDown(4, 0) on entry 4 gives 0.
     */
    private void wrapCursorDown(int max, int wrapTo) {
        if (menuCursor != max) {
            menuCursor++;
        } else {
            menuCursor = wrapTo;
        }
    }

    /**
     * Folds several device codes per key into one logical lastKey: 5 for select, -6 and -7 for the
     * actions of the left and right corner labels, and 2, 8, 4, 6 for up, down, left, right as on
     * the keypad. lastInput keeps the raw code.
     */
    public final void keyPressed(int key) {
        // The raw code is kept even for keys mapped to -1, so the demo's KEY_NUM5 test reads the
        // actual press.
        lastInput = key;
        switch (key) {
            case -22:
            case -5:
            case KEY_NUM5:
                lastKey = 5;
                return;
            case -21:
            case -7:
                lastKey = -7;
                return;
            case -20:
            case -6:
                lastKey = -6;
                return;
            case -13:
            case -4:
            case RIGHT:
            case KEY_NUM6:
                lastKey = 6;
                return;
            case -12:
            case -3:
            case LEFT:
            case KEY_NUM4:
                lastKey = 4;
                return;
            case -11:
            case -2:
            case DOWN:
            case KEY_NUM8:
                lastKey = 8;
                return;
            case -10:
            case -1:
            case UP:
            case KEY_NUM2:
                lastKey = 2;
                return;
            case KEY_POUND:
                lastKey = KEY_POUND;
                return;
            case KEY_STAR:
                lastKey = KEY_STAR;
                return;
            case KEY_NUM0:
                lastKey = KEY_NUM0;
                return;
            case KEY_NUM1:
                lastKey = KEY_NUM1;
                return;
            case KEY_NUM3:
                lastKey = KEY_NUM3;
                return;
            case KEY_NUM7:
                lastKey = KEY_NUM7;
                return;
            case KEY_NUM9:
                lastKey = KEY_NUM9;
                return;
            default:
                lastKey = -1;
                return;
        }
    }

    /**
     * Any release clears lastKey, which ends held-key movement such as placing the bowler;
     * lastInput keeps the last press.
     */
    public final void keyReleased(int key) {
        lastKey = -1;
    }

    /**
     * Masking the sign bit keeps the remainder in 0..maxValue - 1, so maxValue must be positive.
     * With demoDelayRange 20 the demo delays run from 0 to 19 ticks.
     */
    private int randomInt(int maxValue) {
        return (random.nextInt() & 0x7fffffff) % maxValue;
    }

    /**
     * Input step of screen 5. In demo mode the cursor steps down each tick while demoMenuDelay
     * runs, five more ticks pass (the delay falls to -5), and then screen 3 loads the game with a
     * new random delay. Otherwise 6/8 and 4/2 move the cursor, 5 or -6 loads the game and -7 opens
     * the main menu.
     */
    private void updateTitleMenu() {
        if (demoMode) {
            if (demoMenuDelay > 0) {
                demoMenuDelay--;
                wrapCursorDown(5, 0);
                menuBlink = 0;
                return;
            }
            if (demoMenuDelay > -5) {
                demoMenuDelay--;
                return;
            }
            screenId = 3;
            menuCursor = 0;
            demoMenuDelay = randomInt(demoDelayRange);
            return;
        }
        if (lastKey == 6 || lastKey == 8) {
            wrapCursorDown(5, 0);
        } else if (lastKey == 4 || lastKey == 2) {
            wrapCursorUp(0, 5);
        } else if (lastKey == -6 || lastKey == 5) {
            menuBlink = 0;
            menuCursor = 0;
            clearSelectImages();
            screenId = 3;
        } else if (lastKey == -7) {
            menuBlink = 0;
            screenId = 2;
        }
        lastKey = -1;
    }

    /**
     * Throw step 0: placing the bowler. In the demo aimX moves by demoAimStep each tick and turns
     * back once it reaches 63 or 130; from 90 it goes 84, 78, 72, 66, 60 and then turns. After the
     * delay the aim swing starts. Players press 4 and 6 to move 6 pixels within 63..130 and 5 to
     * go on; lastKey is not cleared on 4 or 6, so a held key keeps moving until keyReleased.
     */
    private void updateSwingAim() {
        if (demoMode) {
            if (demoAimDelay <= 0) {
                throwPhase = 1;
                demoAimDelay = randomInt(demoDelayRange);
                return;
            }
            demoAimDelay--;
            aimX -= demoAimStep;
            if (aimX <= 63 || aimX >= 130) {
                demoAimStep = -demoAimStep;
            }
        } else if (lastKey == 5) {
            throwPhase = 1;
            lastKey = -1;
        } else if (lastKey == 4) {
            aimX -= 6;
            if (aimX < 63) {
                aimX = 63;
            }
        } else if (lastKey == 6) {
            aimX += 6;
            if (aimX > 130) {
                aimX = 130;
            }
        }
    }

    /**
     * Throw step 1: paint swings aimIndex, and with it aimDirection, once per frame until 5 is
     * pressed or demoAngleDelay runs out, which locks the direction at its current value.
     */
    private void updateAimRelease() {
        if (demoMode) {
            if (demoAngleDelay > 0) {
                demoAngleDelay--;
                return;
            }
            throwPhase = 2;
            demoAngleDelay = randomInt(demoDelayRange);
        } else if (lastKey == 5) {
            throwPhase = 2;
            lastKey = -1;
        }
    }

    /**
     * Throw step 2: drawPowerBar runs the gauge, and paint has already chosen pathLength from its
     * level. Pressing 5, or the end of demoPowerDelay, keeps that pathLength and hands over to
     * phase 5, where updateBallFlight plans the path; throwPhase returns to 0 for the next ball.
     */
    private void updateLaunch() {
        if (demoMode) {
            if (demoPowerDelay > 0) {
                demoPowerDelay--;
                return;
            }
            throwPhase = 0;
            gamePhase = 5;
            demoPowerDelay = randomInt(demoDelayRange);
        } else if (lastKey == 5) {
            throwPhase = 0;
            gamePhase = 5;
            lastKey = -1;
        }
    }

    /**
     * One tick of the game screen. The first branch serves a player: it finishes the slide back
     * from pause, opens the pause menu on -6, then advances gamePhase by one step. The second
     * branch serves the demo with the same phase steps, except that the 5 digit leaves it and
     * phase 17 ends it after a delay. Many phases wait on values that paint changes, such as
     * busyDrawing and ballFrame.
     */
    private void updateGameState() {
        if (!demoMode) {
            // While resuming, paint still draws the pause background clipped to 32 ×
            // pauseSlideTick rows, so counting down from 10 shrinks it over ten ticks before play
            // continues.
            if (pauseSlideTick > 0 && drawMode == 1) {
                pauseSlideTick--;
                return;
            }
            drawMode = 0;
            // gameAnimTick cycles 0 to 3 on each player tick.
            if (gameAnimTick < 3) {
                gameAnimTick++;
            } else {
                gameAnimTick = 0;
            }
            // -6 opens the pause menu; the phase step below still runs in this same tick.
            if (lastKey == -6) {
                loadMenuImages();
                screenId = 10;
                pauseMenuState = 0;
                needsRedraw = true;
            }
            switch (gamePhase) {
                // Phase 0 lasts one tick; phase 1 has paint draw the whole board once, and phase 2
                // starts the strip from offset 0.
                case 0:
                    gamePhase = 1;
                    return;
                case 1:
                    gamePhase = 2;
                    bannerOffset = 0;
                    bannerDone = false;
                    return;
                case 2:
                    // Waits until paint has finished the strip. rollIndex 2 means the previous
                    // frame ended, so the next ball starts a new count at 0.
                    if (!busyDrawing) {
                        gamePhase = 4;
                        bannerDone = false;
                        bannerOffset = 0;
                        if (rollIndex == 2) {
                            rollIndex = 0;
                            return;
                        }
                    }
                    break;
                case 4:
                    switch (throwPhase) {
                        case 0:
                            // The gauge and aimIndex are reset on every tick of step 0, so each
                            // throw starts with an empty gauge and the marker in the middle.
                            gaugeTick = 0;
                            gaugeLevel = 0;
                            aimIndex = 4;
                            updateSwingAim();
                            return;
                        case 1:
                            updateAimRelease();
                            return;
                        case 2:
                            updateLaunch();
                            return;
                        default:
                            return;
                    }
                case 5:
                    // updateBallFlight plans the path and ballPosX once; phase 6 then plays the
                    // release while paint raises ballFrame.
                    updateBallFlight();
                    gamePhase = 6;
                    return;
                case 6:
                    if (ballFrame == 5) {
                        ballFrame = 1;
                        gamePhase = 7;
                        return;
                    }
                    break;
                case 7:
                    // Each tick moves the ball one step nearer the pins (a lower index). The
                    // path's y at index 0 is startY, at most 27, so this test fires at step 0 at
                    // the latest and flightStep never drops below 0 while phase 7 is drawn. Frames
                    // 0 to 8 go to phase 8 or 9 depending on the ball; frame 9 always goes to
                    // phase 10.
                    if (ballPath[flightStep][1] <= 50) {
                        if (rollIndex == 0) {
                            rollIndex = 1;
                            if (frameNumber < 9) {
                                gamePhase = 8;
                            } else {
                                gamePhase = 10;
                            }
                        } else if (rollIndex == 1) {
                            rollIndex = 2;
                            if (frameNumber < 9) {
                                gamePhase = 9;
                            } else {
                                gamePhase = 10;
                            }
                        }
                    }
                    pinSettleTick = 0;
                    flightStep--;
                    return;
                case 8:
                    // First ball of frames 0 to 8: six ticks of pin fall. Here markPinsHit tests
                    // the row of subFrame before the increment, and drawLane tests the following
                    // row during paint. After the sixth tick the count is recorded and the poses
                    // return to upright; a strike, flagged by recordFirstRoll, ends the frame
                    // through phase 11 and the scorecard.
                    markPinsHit(ballPosX, subFrame);
                    subFrame++;
                    if (subFrame == 6) {
                        subFrame = 0;
                        recordFirstRoll();
                        for (int i = 0; i <= 10; i++) {
                            pinOffsetX[i] = 0;
                            pinOffsetY[i] = 0;
                            pinSpin[i] = 0;
                            pinSpriteA[i] = 4;
                            pinSpriteB[i] = 4;
                        }
                        scoreDirty = true;
                        if (strikeFrames[frameNumber] == 1) {
                            rollIndex = 2;
                            strikeAnimating = true;
                            gamePhase = 11;
                            return;
                        }
                        strikeAnimating = false;
                        gamePhase = 11;
                        return;
                    }
                    break;
                case 9:
                    // Second ball of frames 0 to 8: only drawLane marks pins, during paint. After
                    // six ticks the frame always ends, with rollIndex 2 and the scorecard next.
                    subFrame++;
                    if (subFrame == 6) {
                        subFrame = 0;
                        recordSecondRoll();
                        for (int i = 0; i <= 10; i++) {
                            pinOffsetX[i] = 0;
                            pinOffsetY[i] = 0;
                            pinSpin[i] = 0;
                            pinSpriteA[i] = 4;
                            pinSpriteB[i] = 4;
                        }
                        scoreDirty = true;
                        rollIndex = 2;
                        strikeAnimating = true;
                        gamePhase = 11;
                        return;
                    }
                    break;
                case 10:
                    // Frame 9, any ball. knocked counts every pin down on the rack, so a ball
                    // thrown at an unreset rack subtracts the earlier ball. Example: 7 then 3
                    // leaves rollKind 12 with 10 pins down, so secondRolls = 10 - 7 = 3, a spare,
                    // and rollKind 3 brings a third ball on a fresh rack.
                    subFrame++;
                    if (subFrame == 6) {
                        subFrame = 0;
                        int knocked = 0;
                        for (int i = 10; i > 0; i--) {
                            if (pinsKnocked[i] > 0) {
                                knocked++;
                            }
                        }
                        if (rollKind == 1) {
                            firstRolls[frameNumber] = knocked;
                        } else if (rollKind == 2) {
                            secondRolls[frameNumber] = knocked;
                        } else if (rollKind == 12) {
                            secondRolls[frameNumber] = knocked - firstRolls[frameNumber];
                        } else if (rollKind == 3) {
                            thirdRolls[frameNumber] = knocked;
                        } else if (rollKind == 13) {
                            thirdRolls[frameNumber] = knocked - secondRolls[frameNumber];
                        }
                        for (int i = 0; i <= 10; i++) {
                            pinOffsetX[i] = 0;
                            pinOffsetY[i] = 0;
                            pinSpin[i] = 0;
                            pinSpriteA[i] = 4;
                            pinSpriteB[i] = 4;
                        }
                        scoreDirty = true;
                        // strikeAnimating true sends phase 11 on to the scorecard, and phase 17
                        // then clears the rack; false returns to phase 2 with the rack as it is.
                        // Either way frameNumber stays at 9 until rollKind reaches 4.
                        switch (rollKind) {
                            case 1:
                                if (firstRolls[frameNumber] == 10) {
                                    strikeFrames[frameNumber] = 1;
                                    rollKind = 2;
                                    rollIndex = 2;
                                    strikeAnimating = true;
                                    gamePhase = 11;
                                    return;
                                }
                                rollKind = 12;
                                strikeAnimating = false;
                                gamePhase = 11;
                                return;
                            case 2:
                                if (secondRolls[frameNumber] == 10) {
                                    strikeFrames[frameNumber] = 1;
                                    rollKind = 3;
                                    rollIndex = 2;
                                    strikeAnimating = true;
                                    gamePhase = 11;
                                    return;
                                }
                                strikeFrames[frameNumber] = 0;
                                rollKind = 13;
                                strikeAnimating = false;
                                gamePhase = 11;
                                return;
                            case 3:
                                if (thirdRolls[frameNumber] == 10) {
                                    strikeFrames[frameNumber] = 1;
                                } else {
                                    strikeFrames[frameNumber] = 0;
                                    spareFrames[frameNumber] = 0;
                                }
                                rollKind = 4;
                                rollIndex = 2;
                                strikeAnimating = true;
                                gamePhase = 11;
                                return;
                            case 12:
                                if (firstRolls[frameNumber] + secondRolls[frameNumber] == 10) {
                                    spareFrames[frameNumber] = 1;
                                    rollKind = 3;
                                    rollIndex = 2;
                                    strikeAnimating = true;
                                    gamePhase = 11;
                                    return;
                                }
                                spareFrames[frameNumber] = 0;
                                rollKind = 4;
                                rollIndex = 2;
                                strikeAnimating = true;
                                gamePhase = 11;
                                return;
                            case 13:
                                if (secondRolls[frameNumber] + thirdRolls[frameNumber] == 10) {
                                    spareFrames[frameNumber] = 1;
                                } else {
                                    spareFrames[frameNumber] = 0;
                                }
                                rollKind = 4;
                                rollIndex = 2;
                                strikeAnimating = true;
                                gamePhase = 11;
                                return;
                            default:
                                return;
                        }
                    }
                    break;
                case 11:
                    // Waits for paint's strip animation to finish; while scoreDirty is set, the
                    // first paint of this phase redraws the whole board.
                    if (!busyDrawing) {
                        if (!strikeAnimating) {
                            gamePhase = 2;
                        } else {
                            gamePhase = 17;
                            flipFlopA = 0;
                            flipFlopB = 0;
                        }
                        bannerDone = false;
                        bannerOffset = 0;
                        return;
                    }
                    break;
                case 17:
                    // The scorecard waits for 5 or -6, then clears the rack. Unless rollKind is 4,
                    // the next frame begins (frameNumber stops at 9); otherwise the scores are
                    // saved, the game is reset and the ranking screen (11) follows, where
                    // updateScoreScreen ranks the currentScore that resetGame left in place.
                    if (lastKey == 5 || lastKey == -6) {
                        for (int i = 0; i <= 10; i++) {
                            pinsKnocked[i] = 0;
                            pinsKnockedAlt[i] = 0;
                            pinsHitA[i] = 0;
                            pinsHitB[i] = 0;
                            pinOffsetX[i] = 0;
                            pinOffsetY[i] = 0;
                            pinSpin[i] = 0;
                            pinSpriteA[i] = 4;
                            pinSpriteB[i] = 4;
                        }
                        if (rollKind != 4) {
                            if (frameNumber < 9) {
                                frameNumber++;
                            }
                            gamePhase = 1;
                        } else {
                            saveScores();
                            resetGame();
                            screenId = 11;
                        }
                    }
                    // lastKey is cleared on every tick in this phase, so one press acts once.
                    lastKey = -1;
                    break;
                default:
                    break;
            }
            return;
        }
        // pressing "5" during the demo leaves it
        if (lastInput == KEY_NUM5) {
            demoMode = false;
            // startRequested, set by the first menu entry, turns the demo into a real game from
            // frame 0; otherwise the main menu returns with its pictures reloaded.
            if (startRequested) {
                startRequested = false;
                resetGame();
            } else {
                demoEndDelay = 20;
                screenId = 2;
                menuState = 0;
                actImages[0] = null;
                loadMenuImages();
                menuBlink = 0;
                lastKey = -1;
                highlightRank = 99;
                lastGameScore = 0;
                pauseSlideTick = -1;
                needsRedraw = false;
                resetGame();
            }
        }
        // Same phase steps as in the player branch, with the throw helpers taking their demo
        // paths; this branch has no pause check and no slide-back count.
        switch (gamePhase) {
            case 0:
                gamePhase = 1;
                return;
            case 1:
                gamePhase = 2;
                bannerOffset = 0;
                bannerDone = false;
                return;
            case 2:
                if (!busyDrawing) {
                    gamePhase = 4;
                    bannerDone = false;
                    bannerOffset = 0;
                    if (rollIndex == 2) {
                        rollIndex = 0;
                        return;
                    }
                }
                break;
            case 4:
                switch (throwPhase) {
                    case 0:
                        gaugeTick = 0;
                        gaugeLevel = 0;
                        aimIndex = 4;
                        updateSwingAim();
                        return;
                    case 1:
                        updateAimRelease();
                        return;
                    case 2:
                        updateLaunch();
                        break;
                    default:
                        break;
                }
                return;
            case 5:
                updateBallFlight();
                gamePhase = 6;
                return;
            case 6:
                if (ballFrame == 5) {
                    ballFrame = 1;
                    gamePhase = 7;
                    return;
                }
                break;
            case 7:
                if (ballPath[flightStep][1] <= 50) {
                    if (rollIndex == 0) {
                        rollIndex = 1;
                        if (frameNumber < 9) {
                            gamePhase = 8;
                        } else {
                            gamePhase = 10;
                        }
                    } else if (rollIndex == 1) {
                        rollIndex = 2;
                        if (frameNumber < 9) {
                            gamePhase = 9;
                        } else {
                            gamePhase = 10;
                        }
                    }
                }
                pinSettleTick = 0;
                flightStep--;
                return;
            case 8:
                markPinsHit(ballPosX, subFrame);
                subFrame++;
                if (subFrame == 6) {
                    subFrame = 0;
                    recordFirstRoll();
                    for (int i = 0; i <= 10; i++) {
                        pinOffsetX[i] = 0;
                        pinOffsetY[i] = 0;
                        pinSpin[i] = 0;
                        pinSpriteA[i] = 4;
                        pinSpriteB[i] = 4;
                    }
                    scoreDirty = true;
                    if (strikeFrames[frameNumber] == 1) {
                        rollIndex = 2;
                        strikeAnimating = true;
                        gamePhase = 11;
                        return;
                    }
                    strikeAnimating = false;
                    gamePhase = 11;
                    return;
                }
                break;
            case 9:
                subFrame++;
                if (subFrame == 6) {
                    subFrame = 0;
                    recordSecondRoll();
                    for (int i = 0; i <= 10; i++) {
                        pinOffsetX[i] = 0;
                        pinOffsetY[i] = 0;
                        pinSpin[i] = 0;
                        pinSpriteA[i] = 4;
                        pinSpriteB[i] = 4;
                    }
                    scoreDirty = true;
                    rollIndex = 2;
                    strikeAnimating = true;
                    gamePhase = 11;
                    return;
                }
                break;
            case 10:
                subFrame++;
                if (subFrame == 6) {
                    subFrame = 0;
                    int knocked = 0;
                    for (int i = 10; i > 0; i--) {
                        if (pinsKnocked[i] > 0) {
                            knocked++;
                        }
                    }
                    if (rollKind == 1) {
                        firstRolls[frameNumber] = knocked;
                    } else if (rollKind == 2) {
                        secondRolls[frameNumber] = knocked;
                    } else if (rollKind == 12) {
                        secondRolls[frameNumber] = knocked - firstRolls[frameNumber];
                    } else if (rollKind == 3) {
                        thirdRolls[frameNumber] = knocked;
                    } else if (rollKind == 13) {
                        thirdRolls[frameNumber] = knocked - secondRolls[frameNumber];
                    }
                    for (int i = 0; i <= 10; i++) {
                        pinOffsetX[i] = 0;
                        pinOffsetY[i] = 0;
                        pinSpin[i] = 0;
                        pinSpriteA[i] = 4;
                        pinSpriteB[i] = 4;
                    }
                    scoreDirty = true;
                    switch (rollKind) {
                        case 1:
                            if (firstRolls[frameNumber] == 10) {
                                strikeFrames[frameNumber] = 1;
                                rollKind = 2;
                                rollIndex = 2;
                                strikeAnimating = true;
                                gamePhase = 11;
                                return;
                            }
                            rollKind = 12;
                            strikeAnimating = false;
                            gamePhase = 11;
                            return;
                        case 2:
                            if (secondRolls[frameNumber] == 10) {
                                strikeFrames[frameNumber] = 1;
                                rollKind = 3;
                                rollIndex = 2;
                                strikeAnimating = true;
                                gamePhase = 11;
                                return;
                            }
                            strikeFrames[frameNumber] = 0;
                            rollKind = 13;
                            strikeAnimating = false;
                            gamePhase = 11;
                            return;
                        case 3:
                            if (thirdRolls[frameNumber] == 10) {
                                strikeFrames[frameNumber] = 1;
                            } else {
                                strikeFrames[frameNumber] = 0;
                                spareFrames[frameNumber] = 0;
                            }
                            rollKind = 4;
                            rollIndex = 2;
                            strikeAnimating = true;
                            gamePhase = 11;
                            return;
                        case 12:
                            if (firstRolls[frameNumber] + secondRolls[frameNumber] == 10) {
                                spareFrames[frameNumber] = 1;
                                rollKind = 3;
                                rollIndex = 2;
                                strikeAnimating = true;
                                gamePhase = 11;
                                return;
                            }
                            spareFrames[frameNumber] = 0;
                            rollKind = 4;
                            rollIndex = 2;
                            strikeAnimating = true;
                            gamePhase = 11;
                            return;
                        case 13:
                            if (secondRolls[frameNumber] + thirdRolls[frameNumber] == 10) {
                                spareFrames[frameNumber] = 1;
                            } else {
                                spareFrames[frameNumber] = 0;
                            }
                            rollKind = 4;
                            rollIndex = 2;
                            strikeAnimating = true;
                            gamePhase = 11;
                            return;
                        default:
                            return;
                    }
                }
                break;
            case 11:
                if (!busyDrawing) {
                    if (!strikeAnimating) {
                        gamePhase = 2;
                    } else {
                        gamePhase = 17;
                        flipFlopA = 0;
                        flipFlopB = 0;
                    }
                    bannerDone = false;
                    bannerOffset = 0;
                    return;
                }
                break;
            case 17:
                // The demo lingers demoEndDelay ticks (20) on the scorecard, so it shows a single
                // frame. Then a pending startRequested begins the real game; otherwise the main
                // menu returns.
                if (demoMode) {
                    if (demoEndDelay > 0) {
                        demoEndDelay--;
                    } else if (startRequested) {
                        startRequested = false;
                        resetGame();
                    } else {
                        demoEndDelay = 20;
                        screenId = 2;
                        menuState = 0;
                        actImages[0] = null;
                        loadMenuImages();
                        menuBlink = 0;
                        lastKey = -1;
                        highlightRank = 99;
                        lastGameScore = 0;
                        pauseSlideTick = -1;
                        needsRedraw = false;
                        resetGame();
                    }
                } else if (lastKey == 5 || lastKey == -6) {
                    for (int i = 0; i <= 10; i++) {
                        pinsKnocked[i] = 0;
                        pinsKnockedAlt[i] = 0;
                        pinsHitA[i] = 0;
                        pinsHitB[i] = 0;
                        pinOffsetX[i] = 0;
                        pinOffsetY[i] = 0;
                        pinSpin[i] = 0;
                        pinSpriteA[i] = 4;
                        pinSpriteB[i] = 4;
                    }
                    if (rollKind != 4) {
                        if (frameNumber < 9) {
                            frameNumber++;
                        }
                        gamePhase = 1;
                    } else {
                        saveScores();
                        resetGame();
                        screenId = 11;
                    }
                }
                lastKey = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Writes the seven records created on first start: record 1 from saveData, 2 from ownScore and
     * 3 to 7 from highScores, each int as 4 big-endian bytes through one reused buffer. setRecord
     * needs those ids to exist already; any RecordStoreException is caught and ignored.
     */
    private void saveScores() {
        try {
            recordStore = RecordStore.openRecordStore("com2us", true);
            byte[] buffer = new byte[4];
            recordStore.setRecord(1, saveData, 0, saveData.length);
            writeInt(buffer, ownScore);
            recordStore.setRecord(2, buffer, 0, buffer.length);
            for (int i = 0; i < 5; i++) {
                writeInt(buffer, highScores[i]);
                recordStore.setRecord(i + 3, buffer, 0, buffer.length);
            }
            recordStore.closeRecordStore();
        } catch (RecordStoreException ex) {
        }
    }

    /**
     * Ranks currentScore. Example: highScores {90, 80, 70, 60, 50} and a score of 75 stop at rank
     * 2, copy {70, 60} down to ranks 3 and 4 and give {90, 80, 75, 70, 60}, dropping 50.
     */
    private void insertScore() {
        for (int i = 0; i < 5; i++) {
            // Strict comparison: a tie leaves the older score above, and since stored scores start
            // at 0, a score of 0 never ranks.
            if (highScores[i] < currentScore) {
                if (4 != i) {
                    // shift the lower scores down by one place
                    int[] lower = new int[4 - i];
                    System.arraycopy(highScores, i, lower, 0, lower.length);
                    System.arraycopy(lower, 0, highScores, i + 1, lower.length);
                }
                highScores[i] = currentScore;
                highlightRank = i;
                lastGameScore = currentScore;
                // Clearing currentScore lets callers run this on every tick while ranking the
                // score only once.
                currentScore = 0;
                return;
            }
        }
    }

    /**
     * Big-endian: {0, 0, 1, 44} reads as 300.
     */
    private static int readInt(byte[] array) {
        return (array[0] & 255) << 24 | (array[1] & 255) << 16 | (array[2] & 255) << 8 | array[3] & 255;
    }

    /**
     * Inverse of readInt: 300 becomes {0, 0, 1, 44}. The byte cast keeps only the low 8 bits of
     * each shift, so >> and >>> give the same bytes.
     */
    private static void writeInt(byte[] array, int value) {
        array[0] = (byte) (value >>> 24);
        array[1] = (byte) (value >> 16);
        array[2] = (byte) (value >> 8);
        array[3] = (byte) value;
    }

    /**
     * Slides in first: 10 ticks with drawMode 0, while drawPauseScreen reveals 32 more rows each
     * tick (10 × 32 = 320). Then drawMode 1 shows the menu. Resuming (state 1) returns to screen
     * 4, where updateGameState counts the slide back down.
     */
    private void updatePauseMenu() {
        if (pauseSlideTick < 10 && drawMode == 0) {
            pauseSlideTick++;
            return;
        }
        drawMode = 1;
        switch (pauseMenuState) {
            case 0:
                // Cycles 0, 1, 2; drawPauseScreen shows the arrow only on 1.
                if (menuAnimFrame < 2) {
                    menuAnimFrame++;
                } else {
                    menuAnimFrame = 0;
                }
                if (lastKey == 2) {
                    wrapCursorUp(0, 2);
                    break;
                }
                if (lastKey == 8) {
                    wrapCursorDown(2, 0);
                    break;
                }
                if (lastKey != 5 && lastKey != -6) {
                    break;
                }
                // Entry 0 resumes, 1 opens the help text and 2 prepares the main menu; the cursor
                // then returns to 0.
                switch (menuCursor) {
                    case 0:
                        pauseMenuState = 1;
                        break;
                    case 1:
                        pauseMenuState = 2;
                        break;
                    case 2:
                        // menuTick restarts so the main menu waits again before accepting input;
                        // state 5 completes the switch on the next tick.
                        menuTick = 0;
                        actImages[0] = null;
                        loadMenuImages();
                        menuBlink = 0;
                        needsRedraw = false;
                        pauseMenuState = 5;
                        break;
                    default:
                        break;
                }
                menuCursor = 0;
                break;
            case 1:
                screenId = 4;
                break;
            case 2:
                // Help text: -7 returns to the list.
                if (lastKey == 2) {
                    wrapCursorUp(0, 0);
                    break;
                }
                if (lastKey == 8) {
                    wrapCursorDown(1, 1);
                    break;
                }
                if (lastKey == -7) {
                    pauseMenuState = 0;
                }
                break;
            case 3:
                if (lastKey == -7) {
                    pauseMenuState = 0;
                }
                break;
            case 4:
                if (lastKey == -7) {
                    pauseMenuState = 0;
                }
                break;
            case 5:
                // titleSlide restarts the main menu's slide from 0, and pauseSlideTick is set to
                // -1 before leaving.
                titleSlide = 0;
                screenId = 2;
                menuState = 0;
                pauseSlideTick = -1;
                break;
            default:
                break;
        }
        lastKey = -1;
    }

    /**
     * Ranking screen after a game. On each tick insertScore ranks currentScore (only once, since
     * it then clears it) and saveScores writes all seven records again. -7 returns to the game
     * screen, already reset in phase 17, for a new game; 5 or -6 goes to the main menu.
     */
    private void updateScoreScreen() {
        if (rankBlinkTick < 10) {
            rankBlinkTick++;
        } else {
            rankBlinkTick = 0;
        }
        insertScore();
        saveScores();
        if (lastKey != 5 && lastKey != -6) {
            if (lastKey == -7) {
                screenId = 4;
                lastKey = -1;
                highlightRank = 99;
                lastGameScore = 0;
            }
            return;
        }
        screenId = 2;
        menuState = 0;
        actImages[0] = null;
        loadMenuImages();
        menuBlink = 0;
        lastKey = -1;
        highlightRank = 99;
        lastGameScore = 0;
        needsRedraw = false;
    }

    /**
     * Called by the platform when the canvas leaves the display. The first hide saves the current
     * screen (a second hide keeps that value) and shows screen 15, from which run returns on the
     * next key. resumeRedraw and needsRedraw make the game screen repaint its whole picture once
     * on return.
     */
    public final void hideNotify() {
        if (savedScreen == -1) {
            savedScreen = screenId;
        }
        screenId = 15;
        lastKey = -1;
        resumeRedraw = 1;
        needsRedraw = true;
    }

    /**
     * Tiles one 120×160 picture over the 240×320 screen. The top half is drawn as is; the bottom
     * half is mirrored and turned 180°, a vertical flip.
     */
    private static void drawMenuBackground(Graphics g) {
        g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(menuBackground, 120, 0, Graphics.TOP | Graphics.LEFT);
        g.drawRegion(menuBackground, 0, 0, 120, 160, Sprite.TRANS_MIRROR_ROT180, 0, 160, Graphics.TOP | Graphics.LEFT);
        g.drawRegion(menuBackground, 0, 0, 120, 160, Sprite.TRANS_MIRROR_ROT180, 120, 160, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Black screen with a centred, outlined loading line.
     */
    private static void drawLoading(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(16777215);
        drawOutlinedText("加载中……", 120, 160, 16777215, 0, g, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * The board picture fills the left half, and its mirror fills the right half.
     */
    private void drawTitle(Graphics g) {
        // Clears to black and lays the menu tile down before the board picture and its mirror are
        // drawn over it.
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        drawMenuBackground(g);
        g.drawImage(gameImages[1], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawRegion(gameImages[1], 0, 0, gameImages[1].getWidth(), gameImages[1].getHeight(), Sprite.TRANS_MIRROR, gameImages[1].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws gameImages[2] at the origin; the game phases draw it after the lane pictures.
     */
    private void drawSplash(Graphics g) {
        g.drawImage(gameImages[2], 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Restores the board's upper area and the pin marks, then draws a 60×5 strip of gameImages[8]
     * at y 37 + bannerOffset; restoring first erases the strip's previous position.
     */
    private void drawBallStart(Graphics g) {
        drawScoreBoardFrame(g);
        drawPinsOrMarkers(g);
        drawClipped(g, 50, 37 + bannerOffset, gameImages[8], 0, 0, 60, 5);
    }

    /**
     * Copies the 149×50 area at (8, 15) of the board picture back to the same place, erasing
     * whatever was drawn over it.
     */
    private void drawScoreBoardFrame(Graphics g) {
        drawClipped(g, 8, 15, gameImages[1], 8, 15, 149, 50);
    }

    /**
     * For each pin still up, draws a 4×4 mark from gameImages[7] at its pinBase point (x 182 to
     * 215), forming a small diagram of the rack.
     */
    private void drawPinsStanding(Graphics g) {
        for (int i = 10; i > 0; i--) {
            if (pinsKnocked[i] == 0) {
                drawClipped(g, pinBaseX[i], pinBaseY[i], gameImages[7], 0, 0, 4, 4);
            }
        }
    }

    /**
     * With no pin down the markers are always drawn. With at least one down they are drawn in
     * phases 2 to 5, 7 and 11 to 14, and not at all in any other phase; drawPinMarkers itself
     * skips fallen pins.
     */
    private void drawPinsOrMarkers(Graphics g) {
        boolean hasKnockedPin = false;
        for (int i = 10; i > 0; i--) {
            if (pinsKnocked[i] > 0) {
                hasKnockedPin = true;
            }
        }
        if (hasKnockedPin) {
            switch (gamePhase) {
                case 2:
                    drawPinMarkers(g);
                    return;
                case 3:
                case 4:
                case 5:
                case 7:
                case 11:
                    if (rollIndex != 0 && rollIndex != 2) {
                        drawPinMarkers(g);
                        return;
                    }
                    drawPinMarkers(g);
                    return;
                case 12:
                    drawPinMarkers(g);
                    return;
                case 13:
                case 14:
                    break;
                case 15:
                    return;
                default:
                    return;
            }
        }
        drawPinMarkers(g);
    }

    /**
     * 8×8 marker at arc point aimIndex; paint keeps the index within 0..8.
     */
    private void drawAimMarker(Graphics g) {
        drawClipped(g, aimMarkerX[aimIndex], aimMarkerY[aimIndex], gameImages[6], 0, 0, 8, 8);
    }

    /**
     * Covers the top of the bar at (213, 81) in black for (14 - gaugeLevel) × 10 rows, so the bar
     * seems to grow with the level; at level 5, 90 rows are covered. In throw step 2 each call
     * also steps the gauge, so its speed follows the number of paints.
     */
    private void drawPowerBar(Graphics g) {
        g.setColor(0);
        g.fillRect(213, 81, 10, (14 - gaugeLevel) * 10);
        if (throwPhase == 2) {
            if (gaugeTick != 14) {
                gaugeTick++;
                gaugeLevel++;
                powerY -= 10;
                return;
            }
            // gaugeTick stays at 14 while the level falls, so the level climbs 0 to 14, falls back
            // to 0 and then climbs again.
            gaugeLevel--;
            powerY += 10;
            if (gaugeLevel == 0) {
                gaugeTick = 0;
                powerY = 200;
            }
        }
    }

    /**
     * Pin-fall picture of phases 8 to 10, drawn once per tick with subFrame 0 to 5. It clears the
     * lane, moves ballPosX sideways, marks pins the ball touches in this subFrame's row, copies
     * chain hits into pinsKnocked, animates each fallen pin through knockPins, and draws the ball
     * and pins in an order that places the ball among the pin rows.
     */
    private void drawLane(Graphics g) {
        g.setColor(0);
        g.fillRect(8, 8, 161, 183);
        g.drawImage(gameImages[3], 8, 191, Graphics.TOP | Graphics.LEFT);
        int imageWidth = gameImages[3].getWidth();
        g.drawRegion(gameImages[3], 0, 0, imageWidth, gameImages[3].getHeight(), Sprite.TRANS_MIRROR, 8 + imageWidth, 191, Graphics.TOP | Graphics.LEFT);
        g.drawImage(closeImage, 8, 8, Graphics.TOP | Graphics.LEFT);
        // after the first step the ball drifts sideways with the throw's direction
        if (subFrame != 0) {
            // Example: aimDirection -2 adds 4 per tick and aimDirection 2 subtracts 4, so the ball
            // keeps travelling the way it was thrown.
            if (aimDirection <= 0) {
                ballPosX = ballPosX + aimDirection * -2;
            } else {
                ballPosX = ballPosX - (aimDirection << 1);
            }
        }
        markPinsHit(ballPosX, subFrame);
        // Chain hits are copied only in subFrames 0 to 3, and markPinsHit tests no row in 4 and 5,
        // so hits found later are not added to the rack. Rollindex 1 takes pinsHitA, any other
        // value pinsHitB.
        if (subFrame != 4 && subFrame != 5) {
            if (rollIndex == 1) {
                for (int i = 0; i <= 10; i++) {
                    if (pinsHitA[i] != 0) {
                        pinsKnocked[i] = pinsHitA[i];
                    }
                }
            } else {
                for (int i = 0; i <= 10; i++) {
                    if (pinsHitB[i] != 0) {
                        pinsKnocked[i] = pinsHitB[i];
                    }
                }
            }
        }
        // First ball: every fallen pin animates, and at subFrame 5 pinsKnockedAlt records it for
        // the second ball. Later balls animate only the pins that were still standing after the
        // first ball.
        for (int i = 1; i <= 10; i++) {
            if (rollIndex == 1) {
                if (pinsKnocked[i] != 0) {
                    knockPins(pinsKnocked[i]);
                    if (subFrame == 5) {
                        pinsKnockedAlt[i] = i;
                    }
                }
            } else if (pinsKnockedAlt[i] == 0 && pinsKnocked[i] > 0) {
                knockPins(pinsKnocked[i]);
            }
        }

        // ballZone picks a gutter side (1 left, 2 right) or the lane (0); on a gutter side only
        // the ball and the pins still standing are drawn.
        switch (ballZone(ballPosX, subFrame)) {
            case 1:
            case 2:
                // A gutter ball's x moves 4 per subFrame from 14 on the left or from 134 on the
                // right, and its y moves 4 per step up from 45.
                drawBallSmall(g, ballZone(ballPosX, subFrame) != 1 ? 134 - (subFrame << 2) : 14 + (subFrame << 2), 45 - (subFrame << 2), subFrame >= 2 ? 2 : 1);
                for (int i = 10; i > 0; i--) {
                    if (pinsKnocked[i] == 0) {
                        // Lane to screen: x × 19/13 - 17 and y × 188/138 + 14, with drawFallingPin
                        // adding 114 rows. Example: pin 1 at (66, 26) lands at (79, 49).
                        drawFallingPin(g, (pinLaneX[i] + pinOffsetX[i]) * 19 / 13 - 17, (pinLaneY[i] + pinOffsetY[i]) * 188 / 138 + 14, pinSpriteA[i]);
                    }
                }
                return;
            default: {
                int ballX;
                int ballY;
                int ballSize;
                if (rollIndex == 1) {
                    // The order layers the ball among the rows: in subFrames 0 and 1 the ball is
                    // drawn over all pins, in 2 and 3 pins 4 to 10 come first, then the ball, then
                    // pins 1 to 3 in front; in 4 every pin is drawn over the ball, and in 5 the
                    // ball is gone.
                    switch (subFrame) {
                        case 0:
                        case 1:
                            for (int i = 10; i > 0; i--) {
                                drawFallingPin(g, (pinLaneX[i] + pinOffsetX[i]) * 19 / 13 - 17, (pinLaneY[i] + pinOffsetY[i]) * 188 / 138 + 14, pinSpriteA[i]);
                            }
                            // Example: ballPosX 101 gives (101 - 33) × 22/12 - 36 = 88.
                            ballX = (ballPosX - 7 - 26) * 22 / 12 - 36;
                            ballY = (45 - (subFrame << 2)) * 188 / 138 + 14;
                            break;
                        case 2:
                        case 3:
                            for (int i = 10; i >= 4; i--) {
                                drawFallingPin(g, (pinLaneX[i] + pinOffsetX[i]) * 19 / 13 - 17, (pinLaneY[i] + pinOffsetY[i]) * 188 / 138 + 14, pinSpriteA[i]);
                            }
                            drawBallSmall(g, (ballPosX - 6 - 26) * 22 / 12 - 36, (45 - (subFrame << 2)) * 188 / 138 + 14, 2);
                            for (int i = 3; i > 0; i--) {
                                drawFallingPin(g, (pinLaneX[i] + pinOffsetX[i]) * 19 / 13 - 17, (pinLaneY[i] + pinOffsetY[i]) * 188 / 138 + 14, pinSpriteA[i]);
                            }
                            return;
                        case 4:
                            drawBallSmall(g, (ballPosX - 6 - 26) * 22 / 12 - 36, (45 - (subFrame << 2)) * 188 / 138 + 14, 3);
                            for (int i = 10; i > 0; i--) {
                                drawFallingPin(g, (pinLaneX[i] + pinOffsetX[i]) * 19 / 13 - 17, (pinLaneY[i] + pinOffsetY[i]) * 188 / 138 + 14, pinSpriteA[i]);
                            }
                            return;
                        default:
                            for (int i = 10; i > 0; i--) {
                                drawFallingPin(g, (pinLaneX[i] + pinOffsetX[i]) * 19 / 13 - 17, (pinLaneY[i] + pinOffsetY[i]) * 188 / 138 + 14, pinSpriteA[i]);
                            }
                            return;
                    }
                    ballSize = 1;
                } else {
                    if (rollIndex != 2) {
                        return;
                    }
                    // Second and later balls draw only the pins that were standing after the first
                    // ball, then the ball, growing to size 2 from subFrame 2.
                    for (int i = 10; i > 0; i--) {
                        if (pinsKnockedAlt[i] == 0) {
                            drawFallingPin(g, (pinLaneX[i] + pinOffsetX[i]) * 19 / 13 - 17, (pinLaneY[i] + pinOffsetY[i]) * 188 / 138 + 14, pinSpriteA[i]);
                        }
                    }
                    ballX = (ballPosX - 6 - 26) * 22 / 12 - 36;
                    ballY = (45 - (subFrame << 2)) * 188 / 138 + 14;
                    if (subFrame >= 2) {
                        ballSize = 2;
                    } else {
                        ballSize = 1;
                    }
                }
                drawBallSmall(g, ballX, ballY, ballSize);
                return;
            }
        }
    }

    /**
     * Ball region at the pins for step laneWidthOffset: the inner gutter edges move in by 4 per
     * step, so the left side is below 13 + 4s and the right side above 164 - 4s. Example at step
     * 2: ballX 20 is left, 100 is lane and 160 is right. A straight throw left of 13 still counts
     * as lane.
     */
    private int ballZone(int ballX, int laneWidthOffset) {
        if (aimDirection == 0 && ballX < 13) {
            return 0; // 中间路径
        }
        if (ballX < 13 + (laneWidthOffset << 2)) {
            return 1; // 左侧路径
        }
        if (ballX <= 164 - (laneWidthOffset << 2)) {
            return 0; // 中间路径
        }
        return 2; // 右侧路径
    }

    /**
     * Poses 1 to 3 draw frame 0 of animation 0, and 4 and 5 draw frames 1 and 2, each with its
     * left edge at x and top at 178. Poses 6 to 8 draw frames 3 to 5 centred on x with top 167.
     * Pose 0 and other values draw nothing.
     */
    private void drawBowlerPose(Graphics g, int x, int pose) {
        switch (pose) {
            case 0:
                return;
            case 1:
            case 2:
            case 3:
                drawClipped(g, x, 178, actImages[0], bowlerFrameX[0][0], bowlerFrameY[0][0], bowlerFrameW[0][0], bowlerFrameH[0][0]);
                return;
            case 4:
            case 5:
                drawClipped(g, x, 178, actImages[0], bowlerFrameX[0][pose - 3], bowlerFrameY[0][pose - 3], bowlerFrameW[0][pose - 3], bowlerFrameH[0][pose - 3]);
                return;
            case 6:
            case 7:
            case 8:
                drawClipped(g, x - (bowlerFrameW[0][pose - 3] >> 1), 167, actImages[0], bowlerFrameX[0][pose - 3], bowlerFrameY[0][pose - 3], bowlerFrameW[0][pose - 3], bowlerFrameH[0][pose - 3]);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the 157×134 area at (8, 158) of the board picture back to the same place, erasing the
     * bowler and ball of the previous frame.
     */
    private void drawBottomBar(Graphics g) {
        drawClipped(g, 8, 158, gameImages[1], 8, 158, 157, 134);
    }

    /**
     * Draws a width×height cut of image from (srcX, srcY) at (destX, destY) by clipping to the
     * target rectangle and offsetting the whole image. Afterwards the clip covers the whole
     * 240×320 screen rather than the caller's clip, so any clip set before the call is lost.
     * Anchor 0 means top-left in MIDP.
     */
    private static void drawClipped(Graphics g, int destX, int destY, Image image, int srcX, int srcY, int width, int height) {
        g.setClip(destX, destY, width, height);
        g.drawImage(image, destX - srcX, destY - srcY, 0);
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Eight sprites from the ball sheet, shrinking in pairs of equal size (28×31, 24×27, 21×23,
     * 15×17); every sprite ends at row 32 of the sheet. x is moved left by 9, 8, 7 or 5 pixels by
     * size, and any other size draws nothing.
     */
    private void drawBall(Graphics g, int x, int y, int size) {
        switch (size) {
            case 1:
                drawClipped(g, x - 9, y, ballImage, 1, 1, 28, 31);
                return;
            case 2:
                drawClipped(g, x - 9, y, ballImage, 31, 1, 28, 31);
                return;
            case 3:
                drawClipped(g, x - 8, y, ballImage, 63, 5, 24, 27);
                return;
            case 4:
                drawClipped(g, x - 8, y, ballImage, 89, 5, 24, 27);
                return;
            case 5:
                drawClipped(g, x - 7, y, ballImage, 122, 9, 21, 23);
                return;
            case 6:
                drawClipped(g, x - 7, y, ballImage, 149, 9, 21, 23);
                return;
            case 7:
                drawClipped(g, x - 5, y, ballImage, 178, 15, 15, 17);
                return;
            case 8:
                drawClipped(g, x - 5, y, ballImage, 207, 15, 15, 17);
                break;
            default:
                break;
        }
    }

    /**
     * Ball in the pin-fall view, placed 114 rows lower like drawFallingPin; sizes 1 and 2 both use
     * the 21×23 sprite and 3 the 15×17 one.
     */
    private void drawBallSmall(Graphics g, int x, int y, int size) {
        switch (size) {
            case 1:
                drawClipped(g, x - 7, y + 114, ballImage, 149, 9, 21, 23);
                return;
            case 2:
                drawClipped(g, x - 7, y + 114, ballImage, 149, 9, 21, 23);
                return;
            case 3:
                drawClipped(g, x - 5, y + 114, ballImage, 178, 15, 15, 17);
                break;
            default:
                break;
        }
    }

    /**
     * Draws gameImages[5] for each pin still up. Example: pin 1 at (62, 23) maps to (62 × 22/12 -
     * 36, 23 × 188/138 + 15) = (77, 46).
     */
    private void drawPinMarkers(Graphics g) {
        for (int i = 10; i > 0; i--) {
            if (pinsKnocked[i] == 0) {
                g.drawImage(gameImages[5], pinScreenX[i] * 22 / 12 - 36, pinScreenY[i] * 188 / 138 + 15, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Nine poses cut from gameImages[4]: pose 4 is the narrowest and tallest (15×42), and the cuts
     * grow wider and shorter in both directions to 0 and 8 (42×14). All are drawn 114 rows below
     * y.
     */
    private void drawFallingPin(Graphics g, int x, int y, int pose) {
        switch (pose) {
            case 0:
                drawClipped(g, x, y + 114, gameImages[4], 0, 27, 42, 14);
                return;
            case 1:
                drawClipped(g, x, y + 114, gameImages[4], 42, 16, 41, 26);
                return;
            case 2:
                drawClipped(g, x, y + 114, gameImages[4], 89, 9, 33, 33);
                return;
            case 3:
                drawClipped(g, x, y + 114, gameImages[4], 132, 1, 27, 41);
                return;
            case 4:
                drawClipped(g, x, y + 114, gameImages[4], 181, 0, 15, 42);
                return;
            case 5:
                drawClipped(g, x, y + 114, gameImages[4], 219, 1, 27, 41);
                return;
            case 6:
                drawClipped(g, x, y + 114, gameImages[4], 256, 9, 33, 33);
                return;
            case 7:
                drawClipped(g, x, y + 114, gameImages[4], 295, 16, 41, 26);
                return;
            case 8:
                drawClipped(g, x, y + 114, gameImages[4], 336, 27, 42, 14);
                break;
            default:
                break;
        }
    }

    /**
     * Scorecard for frames 0 to frameNumber, four to a row at y 143, 170 and 197 and 25 pixels
     * apart, so frame 9 sits second in the last row. Frames 0 to 8 show a strike or spare mark
     * alone, or both roll digits with 0 drawn as the empty mark; frame 9 shows three marks where
     * 10 is a strike and 0 empty. Totals appear 12 rows below the marks as computeScores settles
     * them.
     */
    private void drawScorecard(Graphics g) {
        g.setFont(tinyFont);
        g.setColor(0);
        g.fillRect(8, 8, 156, 183);
        g.drawImage(gameImages[3], 8, 191, Graphics.TOP | Graphics.LEFT);
        g.drawRegion(gameImages[3], 0, 0, gameImages[3].getWidth(), gameImages[3].getHeight(), Sprite.TRANS_MIRROR, 8 + gameImages[3].getWidth(), 191, Graphics.TOP | Graphics.LEFT);
        g.drawImage(gameImages[10], 32, 86, Graphics.TOP | Graphics.LEFT);
        g.setColor(16777215);
        for (int i = 0; i <= frameNumber; i++) {
            int k = 0;
            int j = 0;
            if (i < 4) {
                k = i;
                j = 143;
            } else if (i >= 4 && i < 8) {
                k = i - 4;
                j = 170;
            } else if (i >= 8) {
                k = i - 8;
                j = 197;
            }
            if (i != 9) {
                if (strikeFrames[i] == 1) {
                    drawScoreMark(g, 63 + k * 25 - 15, j, -2);
                } else if (spareFrames[i] == 1) {
                    drawScoreMark(g, 63 + k * 25 - 15, j, -1);
                } else {
                    if (firstRolls[i] != 0) {
                        drawScoreMark(g, 53 + k * 25 - 15, j, firstRolls[i]);
                    } else {
                        drawScoreMark(g, 50 + k * 25 - 15, j, -3);
                    }
                    if (secondRolls[i] != 0) {
                        drawScoreMark(g, 66 + k * 25 - 15, j, secondRolls[i]);
                    } else {
                        drawScoreMark(g, 63 + k * 25 - 15, j, -3);
                    }
                }
            } else {
                if (firstRolls[i] != 10 && firstRolls[i] != 0) {
                    drawScoreMark(g, 63, j, firstRolls[i]);
                } else {
                    drawScoreMark(g, 60, j, firstRolls[i] != 10 ? -3 : -2);
                }
                if (secondRolls[i] != 10 && secondRolls[i] != 0) {
                    drawScoreMark(g, 76, j, secondRolls[i]);
                } else {
                    drawScoreMark(g, 73, j, secondRolls[i] != 10 ? -3 : -2);
                }
                if (thirdRolls[i] != 10 && thirdRolls[i] != 0) {
                    drawScoreMark(g, 89, j, thirdRolls[i]);
                } else {
                    drawScoreMark(g, 86, j, thirdRolls[i] != 10 ? -3 : -2);
                }
            }
            // An open frame shows its own total. A frame after a strike or spare also prints the
            // previous frame's total, now settled, and after two strikes the total before that.
            if (strikeFrames[i] == 0) {
                if (strikeFrames[i] == 0 && spareFrames[i] == 0) {
                    if (i == 0) {
                        runningScore[i] = cumulativeScore[i];
                    }
                    drawScoreNumber(g, 50 + k * 25 - 15, j + 12, runningScore[i]);
                }
                if (i > 0 && (spareFrames[i - 1] == 1 || strikeFrames[i - 1] == 1)) {
                    // Frames 4 and 8 start a row, so the previous frame's cell is at the end of
                    // the row above: +100 in x and -27 in y. Example for frame 4: x 50 - 25 - 15 +
                    // 100 = 110 and y 170 + 12 - 27 = 155, the cell of frame 3.
                    if (i != 4 && i != 8) {
                        drawScoreNumber(g, 50 + (k - 1) * 25 - 15, j + 12, runningScore[i - 1]);
                    } else {
                        drawScoreNumber(g, 50 + (k - 1) * 25 - 15 + 100, j + 12 - 27, runningScore[i - 1]);
                    }
                    if (i > 1 && strikeFrames[i - 1] == 1 && strikeFrames[i - 2] == 1) {
                        drawScoreNumber(g, 50 + (k - 2) * 25 - 15, j + 12, runningScore[i - 2]);
                    }
                }
            } else if (strikeFrames[i] == 1 && i > 0 && spareFrames[i - 1] == 1) {
                drawScoreNumber(g, 50 + (k - 1) * 25 - 15, j + 12, runningScore[i - 1]);
                if (i > 1 && strikeFrames[i - 1] == 1 && strikeFrames[i - 2] == 1) {
                    drawScoreNumber(g, 50 + (k - 2) * 25 - 15, j + 12, runningScore[i - 2]);
                }
            }
        }
    }

    // digits 0-9, -1 spare, -2 strike, -3 empty
    private void drawScoreMark(Graphics g, int x, int y, int value) {
        // Glyphs in gameImages[9]: digits 1 to 9 are 5 wide from x 0, zero is at 45, and the
        // 11-wide spare, strike and empty marks follow at 50, 61 and 72. Every mark is drawn 53
        // rows above y.
        if (value > 0 && value <= 9) {
            drawClipped(g, x, y - 53, gameImages[9], (value - 1) * 5, 0, 5, 11);
            return;
        }
        if (value == 0) {
            drawClipped(g, x, y - 53, gameImages[9], 45, 0, 5, 11);
            return;
        }
        if (value == -1) {
            drawClipped(g, x, y - 53, gameImages[9], 50, 0, 11, 11);
            return;
        }
        if (value == -2) {
            drawClipped(g, x, y - 53, gameImages[9], 61, 0, 11, 11);
            return;
        }
        if (value == -3) {
            drawClipped(g, x, y - 53, gameImages[9], 72, 0, 11, 11);
        }
    }

    /**
     * Right-aligns up to three digits in 7-pixel cells. Example: 45 starts at x + 7 and draws 4
     * then 5, while 145 starts at x.
     */
    private void drawScoreNumber(Graphics g, int x, int y, int value) {
        String str = String.valueOf(value);
        int startX = x + (3 - str.length()) * 7;
        for (int j = 0; j < str.length(); j++) {
            drawScoreMark(g, startX + j * 7, y, str.charAt(j) - '0');
        }
    }

    /**
     * The bottom line shows the score just ranked (lastGameScore), or currentScore before
     * ranking.
     */
    private void drawRanking(Graphics g) {
        drawMenuBackground(g);
        g.setColor(16777215);
        drawOutlinedText("游戏排行", 120, 20, 16777215, 0, g, Graphics.TOP | Graphics.HCENTER);
        drawOutlinedText("名次", 70, 60, 16777215, 0, g, Graphics.TOP | Graphics.LEFT);
        drawOutlinedText("分数", 127, 60, 16777215, 0, g, Graphics.TOP | Graphics.LEFT);
        // Screen 11, after a game, shows both corner labels; opened from the menu, only the back
        // label appears.
        if (screenId == 11) {
            drawOutlinedText("主菜单", 9, 310, 16777215, 0, g, Graphics.BOTTOM | Graphics.LEFT);
            drawOutlinedText("重新挑战", 230, 310, 16777215, 0, g, Graphics.BOTTOM | Graphics.RIGHT);
        } else {
            drawOutlinedText("返回", 230, 313, 16777215, 0, g, Graphics.BOTTOM | Graphics.RIGHT);
        }
        for (int i = 0; i < 5; i++) {
            if (i == highlightRank) {
                if (rankBlinkTick % 2 == 0) {
                    g.setColor(16773120);
                } else {
                    g.setColor(4095);
                }
                // drawOutlinedText leaves g in the colour it was given, so both texts blink.
                drawOutlinedText(String.valueOf(i + 1), 85, 100 + (i * 30), g.getColor(), 0, g, Graphics.TOP | Graphics.RIGHT);
                drawOutlinedText(String.valueOf(highScores[i]) + " ", 135, 100 + (i * 30), g.getColor(), 0, g, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(16777215);
                drawOutlinedText(String.valueOf(i + 1), 85, 100 + (i * 30), 16777215, 0, g, Graphics.TOP | Graphics.RIGHT);
                drawOutlinedText(String.valueOf(highScores[i]) + " ", 135, 100 + (i * 30), 16777215, 0, g, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (lastGameScore != 0) {
            drawOutlinedText("此局得分： " + lastGameScore, 120, 270, 16777215, 0, g, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        drawOutlinedText("此局得分： " + currentScore, 120, 270, 16777215, 0, g, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * drawMode 0 is the slide-in: the menu background clipped to the top 32 × pauseSlideTick rows,
     * so ten ticks cover all 320. drawMode 1 draws the background and the content of the active
     * pause state.
     */
    private void drawPauseScreen(Graphics g) {
        if (drawMode == 0) {
            g.setClip(0, 0, 240, 32 * pauseSlideTick);
            drawMenuBackground(g);
            g.setClip(0, 0, 240, 320);
            return;
        }
        if (drawMode == 1) {
            drawMenuBackground(g);
            switch (pauseMenuState) {
                case 0:
                    g.setClip(0, 0, 240, 320);
                    for (int i = 0; i < pauseMenuItems.length; i++) {
                        g.setColor(0);
                        // Entries are 60 pixels apart from y 58, and the arrow for menuCursor sits
                        // 5 rows lower than its entry.
                        g.drawString(pauseMenuItems[i], 120, 58 + (i * 60), Graphics.TOP | Graphics.HCENTER);
                    }
                    if (menuAnimFrame == 1) {
                        g.drawImage(arrowImage, 43, 63 + (menuCursor * 60), Graphics.TOP | Graphics.LEFT);
                        return;
                    }
                    break;
                case 1:
                    return;
                case 2:
                    g.setColor(16777215);
                    drawOutlinedText("游戏帮助", 120, 25, 16777215, 0, g, Graphics.TOP | Graphics.HCENTER);
                    drawOutlinedText("返回", 230, 313, 16777215, 0, g, Graphics.BOTTOM | Graphics.RIGHT);
                    g.setColor(16711680);
                    drawWrappedText(g, helpText, 200, 20, 45, 18);
                    return;
                case 3:
                    g.setColor(16777215);
                    g.drawString("关于", 120, 25, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("游戏攻略：", 120, 45, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("访问guide.portal.example", 120, 65, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("内容提供:示例工作室", 120, 85, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("示例发行商代理发行", 120, 105, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("客服联系人：王芳", 120, 125, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("电话：4000000000", 120, 145, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("email：support@publisher.example", 120, 165, Graphics.TOP | Graphics.HCENTER);
                    drawOutlinedText("返回", 230, 313, 16777215, 0, g, Graphics.BOTTOM | Graphics.RIGHT);
                    break;
                case 4:
                    drawRanking(g);
                    return;
                case 6:
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Draws the screen chosen by screenId. Several branches also advance state that the update
     * steps wait on: the splash counts and ends itself, the main menu holds menuTick, and the game
     * screen moves bannerOffset, ballFrame, aimIndex, the power gauge and busyDrawing. Because run
     * calls serviceRepaints, each paint finishes before the next update.
     */
    public final void paint(Graphics g) {
        g.setFont(scoreFont);
        switch (screenId) {
            case 0:
            case 16:
                // The splash counts paints, not ticks: 59 pictures from splashTick 2 to 60, then
                // the logos are freed and the main menu opens. run sets screen 16 after loading
                // and has no update of its own for it.
                splashTick++;
                if (splashTick <= 60) {
                    g.setColor(16777215);
                    g.setColor(0);
                    g.fillRect(0, 0, 240, 320);
                    g.drawImage(logoImages[1], 120, 0, Graphics.TOP | Graphics.HCENTER);
                    drawSpriteSequence(g);
                    break;
                }
                clearLogos();
                screenId = 2;
                return;
            case 1:
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                g.drawImage(logoImages[0], 120 - logoImages[0].getWidth() / 2, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(logoFrames[3], 120 - logoFrames[3].getWidth() / 2, logoImages[0].getHeight() + 15, Graphics.TOP | Graphics.LEFT);
                return;
            case 2:
                g.drawImage(openImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                switch (menuState) {
                    case 0:
                        // menuTick above 30 (240 / 8) means the menu has settled; holding it at 30
                        // keeps the test true as run adds 1 each tick. The selected entry is drawn
                        // twice, one pixel apart, on blinkPattern's 0 entries.
                        if (8 * menuTick > 240) {
                            menuTick = 30;
                            g.setColor(255, 255, 255);
                            if (blinkPattern[blinkIndex] == 0) {
                                drawOutlinedText(mainMenuItems[menuCursor], 121, 270, 16711680, 0, g, Graphics.TOP | Graphics.HCENTER);
                                drawOutlinedText(mainMenuItems[menuCursor], 120, 270, 16711680, 0, g, Graphics.TOP | Graphics.HCENTER);
                                return;
                            }
                        }
                        break;
                    case 2:
                        drawMenuBackground(g);
                        g.setColor(16777215);
                        drawOutlinedText("游戏帮助", 120, 25, 16777215, 0, g, Graphics.TOP | Graphics.HCENTER);
                        drawOutlinedText("返回", 230, 313, 16777215, 0, g, Graphics.BOTTOM | Graphics.RIGHT);
                        g.setColor(16711680);
                        drawWrappedText(g, helpText, 200, 20, 45, 18);
                        return;
                    case 3:
                        drawMenuBackground(g);
                        g.setColor(16777215);
                        g.drawString("关于", 120, 25, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("内容提供:示例工作室", 120, 65, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("游戏名称:", 120, 85, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("(森林保龄球)", 120, 105, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("客服联系人:李娜", 120, 125, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("客服电话：0000-00000000", 120, 145, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("邮箱：service@studio.example", 120, 165, Graphics.TOP | Graphics.HCENTER);
                        drawOutlinedText("返回", 230, 313, 16777215, 0, g, Graphics.BOTTOM | Graphics.RIGHT);
                        return;
                    case 4:
                        g.setColor(0);
                        g.fillRect(0, 0, 240, 320);
                        menuTick = 0;
                        break;
                    case 6:
                        drawRanking(g);
                        return;
                    default:
                        break;
                }
                return;
            case 3:
                drawLoading(g);
                return;
            case 4:
                try {
                    // Normal branch unless the pause menu is up or a hide has just ended; the else
                    // branch below repaints once and then draws the pause slide.
                    if (drawMode != 1 && resumeRedraw != 1) {
                        needsRedraw = false;
                        switch (gamePhase) {
                            case 1:
                                drawTitle(g);
                                drawSplash(g);
                                drawAimMarker(g);
                                drawPowerBar(g);
                                drawPinsStanding(g);
                                break;
                            case 2:
                                // busyDrawing holds updateGameState in phase 2. The strip is drawn
                                // at offsets 0, 2, ..., 10, turns after passing 10 and comes back
                                // by 2; when the offset drops under 2 the area is restored and the
                                // phase may end, after about eleven paints.
                                busyDrawing = true;
                                drawBallStart(g);
                                if (!bannerDone) {
                                    bannerOffset += 2;
                                }
                                if (bannerOffset > 10) {
                                    bannerDone = true;
                                }
                                if (bannerDone) {
                                    bannerOffset -= 2;
                                    if (bannerOffset < 2) {
                                        drawScoreBoardFrame(g);
                                        drawPinsOrMarkers(g);
                                        drawPinsStanding(g);
                                        busyDrawing = false;
                                    }
                                }
                                break;
                            case 4:
                                switch (throwPhase) {
                                    case 0:
                                        drawBottomBar(g);
                                        drawBall(g, (aimX - 26) * 22 / 12 - 36, 230, 1);
                                        drawBowlerPose(g, (aimX - 38 + 5 - 26 + 7) * 22 / 12 - 36, 1);
                                        drawSplash(g);
                                        drawPinsStanding(g);
                                        drawAimMarker(g);
                                        drawPinsStanding(g);
                                        drawPowerBar(g);
                                        // ballFrame 1 starts the release animation that phase 6
                                        // plays.
                                        ballFrame = 1;
                                        break;
                                    case 1:
                                        // aimIndex steps once per paint from 4 up to 8, back down
                                        // to 0 and up again. The table gives aimDirection 3 at
                                        // indices 0 and 1, 0 at 4 and -3 at 7 and 8, so both ends
                                        // hold for two paints.
                                        aimIndex = swingDirection != 0 ? aimIndex - 1 : aimIndex + 1;
                                        switch (aimIndex) {
                                            case 0:
                                                aimDirection = 3;
                                                swingDirection = 0;
                                                break;
                                            case 1:
                                                aimDirection = 3;
                                                break;
                                            case 2:
                                                aimDirection = 2;
                                                break;
                                            case 3:
                                                aimDirection = 1;
                                                break;
                                            case 4:
                                                aimDirection = 0;
                                                break;
                                            case 5:
                                                aimDirection = -1;
                                                break;
                                            case 6:
                                                aimDirection = -2;
                                                break;
                                            case 7:
                                                aimDirection = -3;
                                                break;
                                            case 8:
                                                aimDirection = -3;
                                                swingDirection = 1;
                                                break;
                                            default:
                                                break;
                                        }
                                        drawSplash(g);
                                        drawAimMarker(g);
                                        drawPowerBar(g);
                                        drawPinsStanding(g);
                                        break;
                                    case 2:
                                        // pathLength is chosen from the gauge level before
                                        // drawPowerBar steps it in this same paint.
                                        if (gaugeLevel == 1 || gaugeLevel == 2) {
                                            pathLength = 16;
                                        } else if (gaugeLevel == 3 || gaugeLevel == 4) {
                                            pathLength = 16;
                                        } else if (gaugeLevel == 5 || gaugeLevel == 6) {
                                            pathLength = 15;
                                        } else if (gaugeLevel == 7 || gaugeLevel == 8) {
                                            pathLength = 15;
                                        } else if (gaugeLevel == 9 || gaugeLevel == 10) {
                                            pathLength = 14;
                                        } else if (gaugeLevel == 11 || gaugeLevel == 12) {
                                            pathLength = 14;
                                        } else if (gaugeLevel == 13 || gaugeLevel == 14) {
                                            pathLength = 13;
                                        } else {
                                            pathLength = 14;
                                        }
                                        drawSplash(g);
                                        drawPowerBar(g);
                                        drawAimMarker(g);
                                        drawPinsStanding(g);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 6:
                                drawBottomBar(g);
                                // ballFrame 1 and 2 show the ball in hand with poses 2 and 3;
                                // later frames show poses 4 and 5 with the bowler shifted 7 and 8
                                // pixels left. Paint raises ballFrame each time and phase 6 ends
                                // when it reaches 5.
                                switch (ballFrame) {
                                    case 1:
                                        drawBall(g, (aimX + 2 - 26) * 22 / 12 - 36, 229, 1);
                                        drawBowlerPose(g, (aimX - 38 + 5 - 26 + 7) * 22 / 12 - 36, 2);
                                        break;
                                    case 2:
                                        drawBall(g, (aimX + 2 - 26) * 22 / 12 - 36, 229, 1);
                                        drawBowlerPose(g, (aimX - 38 + 5 - 26 + 7) * 22 / 12 - 36, 3);
                                        break;
                                    case 3:
                                        drawBowlerPose(g, (aimX - 7 - 38 + 5 - 26 + 7) * 22 / 12 - 36, 4);
                                        break;
                                    default:
                                        drawBowlerPose(g, (aimX - 8 - 38 + 5 - 26 + 7) * 22 / 12 - 36, 5);
                                        break;
                                }
                                ballFrame++;
                                drawSplash(g);
                                drawAimMarker(g);
                                drawPinsStanding(g);
                                drawPowerBar(g);
                                break;
                            case 7: {
                                // the ball sprite shrinks as it travels down the lane
                                int ballSize = 0;
                                // Example: a path y of 100 lies in 83..106 and draws size 4; a y
                                // of 15 or less matches no range, and size 0 draws nothing.
                                if (164 < ballPath[flightStep][1]) {
                                    ballSize = 1;
                                } else if (133 < ballPath[flightStep][1] && ballPath[flightStep][1] <= 164) {
                                    ballSize = 2;
                                } else if (106 < ballPath[flightStep][1] && ballPath[flightStep][1] <= 133) {
                                    ballSize = 3;
                                } else if (83 < ballPath[flightStep][1] && ballPath[flightStep][1] <= 106) {
                                    ballSize = 4;
                                } else if (63 < ballPath[flightStep][1] && ballPath[flightStep][1] <= 83) {
                                    ballSize = 5;
                                } else if (45 < ballPath[flightStep][1] && ballPath[flightStep][1] <= 63) {
                                    ballSize = 6;
                                } else if (29 < ballPath[flightStep][1] && ballPath[flightStep][1] <= 45) {
                                    ballSize = 7;
                                } else if (15 < ballPath[flightStep][1] && ballPath[flightStep][1] <= 29) {
                                    ballSize = 8;
                                }
                                // Restores a 35-row band of the board at the previous step's y
                                // (flightStep + 1), erasing the last ball before the new one is
                                // drawn. Example: y 120 maps to 120 × 188/138 + 14 = 177.
                                drawClipped(g, 8, ballPath[flightStep + 1][1] * 188 / 138 + 14, gameImages[1], 8, ballPath[flightStep + 1][1] * 188 / 138 + 14, 157, 35);
                                drawBall(g, (ballPath[flightStep][0] - 26) * 22 / 12 - 36, ballPath[flightStep][1] * 188 / 138 + 14, ballSize);
                                drawPinsOrMarkers(g);
                                drawBowlerPose(g, (aimX - 8 - 38 + 5 - 26 + 7) * 22 / 12 - 36, 5);
                                drawSplash(g);
                                drawAimMarker(g);
                                drawPowerBar(g);
                                drawPinsStanding(g);
                                break;
                            }
                            case 8:
                                drawLane(g);
                                drawSplash(g);
                                drawAimMarker(g);
                                drawPinsStanding(g);
                                drawPowerBar(g);
                                break;
                            case 9:
                                drawLane(g);
                                drawSplash(g);
                                drawAimMarker(g);
                                drawPowerBar(g);
                                break;
                            case 10:
                                drawLane(g);
                                drawSplash(g);
                                drawAimMarker(g);
                                drawPowerBar(g);
                                break;
                            case 11:
                                busyDrawing = true;
                                if (scoreDirty) {
                                    drawTitle(g);
                                    drawSplash(g);
                                    drawAimMarker(g);
                                    drawPowerBar(g);
                                    scoreDirty = false;
                                }
                                drawBallStart(g);
                                if (!bannerDone) {
                                    bannerOffset += 2;
                                }
                                if (bannerOffset > 10) {
                                    bannerDone = true;
                                }
                                if (bannerDone) {
                                    bannerOffset -= 2;
                                    if (bannerOffset < 2) {
                                        drawScoreBoardFrame(g);
                                        drawPinsOrMarkers(g);
                                        drawPinsStanding(g);
                                        busyDrawing = false;
                                    }
                                }
                                break;
                            case 17:
                                // Recomputed on every paint of the scorecard.
                                computeScores();
                                drawScorecard(g);
                                drawSplash(g);
                                drawAimMarker(g);
                                drawPowerBar(g);
                                drawPinsStanding(g);
                                // After a strike the bowler cycles poses 6, 7 and 8 (flipFlopB +
                                // 6), changing every five paints.
                                if (strikeFrames[frameNumber] == 1) {
                                    drawBowlerPose(g, 53, flipFlopB + 6);
                                    celebrateTick++;
                                    switch (celebrateTick) {
                                        case 5:
                                            flipFlopB = 0;
                                            break;
                                        case 10:
                                            flipFlopB = 1;
                                            break;
                                        case 15:
                                            flipFlopB = 2;
                                            break;
                                        case 20:
                                            flipFlopB = 0;
                                            celebrateTick = 0;
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                                if (spareFrames[frameNumber] == 1) {
                                    flipFlopA++;
                                    if (flipFlopA == 2) {
                                        flipFlopA = 0;
                                    }
                                    flipFlopB++;
                                    if (flipFlopB == 2) {
                                        flipFlopB = 1;
                                    }
                                    break;
                                }
                                if (firstRolls[frameNumber] == 0 && secondRolls[frameNumber] == 0) {
                                    flipFlopA++;
                                    if (flipFlopA == 2) {
                                        flipFlopA = 0;
                                    }
                                    flipFlopB++;
                                    if (flipFlopB == 2) {
                                        flipFlopB = 1;
                                    }
                                }
                                break;
                            case 18:
                                drawTitle(g);
                                drawSplash(g);
                                drawAimMarker(g);
                                drawPowerBar(g);
                                g.setColor(16777215);
                                g.setFont(normalFont);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Resume branch: one full repaint of the game picture, plus the scorecard
                        // in phase 17, while needsRedraw is set, then the pause background clipped
                        // to 32 × pauseSlideTick rows, which is empty once that count reaches 0.
                        if (needsRedraw) {
                            drawTitle(g);
                            drawPinMarkers(g);
                            if (throwPhase >= 0) {
                                drawBall(g, (aimX - 26) * 22 / 12 - 36, 230, 1);
                                drawBowlerPose(g, (aimX - 38 + 5 - 26 + 7) * 22 / 12 - 36, 1);
                                drawSplash(g);
                                drawPinsStanding(g);
                                drawAimMarker(g);
                                drawPowerBar(g);
                                ballFrame = 1;
                            }
                            if (gamePhase == 17) {
                                computeScores();
                                drawScorecard(g);
                                drawSplash(g);
                                drawAimMarker(g);
                                drawPowerBar(g);
                            }
                            resumeRedraw = 0;
                        }
                        g.setClip(0, 0, 240, 32 * pauseSlideTick);
                        drawMenuBackground(g);
                    }
                } catch (Exception ex) {
                    System.out.println("drawGame err---------------" + ex);
                }
                // In the demo a 20-row band at the bottom is redrawn on every paint, and the skip
                // prompt appears only on even demoTick values, so it blinks.
                if (demoMode) {
                    if (demoTick < 3) {
                        demoTick++;
                    } else {
                        demoTick = 0;
                    }
                    g.setClip(0, 299, 240, 20);
                    g.setColor(16777215);
                    g.fillRect(0, 299, 240, 20);
                    g.setColor(0);
                    g.fillRect(0, 300, 240, 18);
                    if (demoTick % 2 == 0) {
                        g.setColor(16777215);
                        drawOutlinedText("按“5”键跳过演示", 120, 299, 16777215, 0, g, Graphics.TOP | Graphics.HCENTER);
                        return;
                    }
                }
                break;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
                return;
            case 10:
                drawPauseScreen(g);
                lastKey = -1;
                return;
            case 11:
                drawRanking(g);
                return;
            case 13:
                return;
            case 14:
                drawLoading(g);
                return;
            case 15:
                // Shown from hideNotify until a key is pressed.
                drawMenuBackground(g);
                g.setColor(16777215);
                drawOutlinedText("按任意键返回游戏！", 120, 160, 16777215, 0, g, Graphics.TOP | Graphics.HCENTER);
                return;
            case 22:
                drawPromoExit(g);
                return;
            case 23:
                // Exit confirmation: two coloured corner boxes with their labels and a centred
                // prompt. In run, -6 goes on to screen 24 and -7 back to the main menu.
                clearScreen(g);
                g.setColor(39219);
                g.fillRect(0, 298, 44, 22);
                g.setColor(15270413);
                g.fillRect(196, 298, 44, 22);
                g.setColor(16777215);
                g.drawString(promoTexts[4], 22, 309 - (scoreFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
                g.drawString(promoTexts[3], 218, 309 - (scoreFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
                g.drawString(promoTexts[5], 120, 149 - (scoreFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
                return;
            case 24:
                drawPromoButtons(g);
                break;
            default:
                break;
        }
    }

    /**
     * Counts the pins down after the first ball of frames 0 to 8 and flags a strike when all 10
     * fell.
     */
    private void recordFirstRoll() {
        int knocked = 0;
        for (int i = 10; i > 0; i--) {
            if (pinsKnocked[i] > 0) {
                knocked++;
            }
        }
        if (knocked == 10) {
            strikeFrames[frameNumber] = 1;
        }
        firstRolls[frameNumber] = knocked;
    }

    /**
     * pinsKnocked still holds the first ball's pins, so the count covers both balls: 10 flags a
     * spare, and the second roll is the difference. Example: 6 down, then 4 more, counts 10, so
     * spare and secondRolls 4.
     */
    private void recordSecondRoll() {
        int knocked = 0;
        for (int i = 10; i > 0; i--) {
            if (pinsKnocked[i] > 0) {
                knocked++;
            }
        }
        if (knocked == 10) {
            spareFrames[frameNumber] = 1;
        }
        secondRolls[frameNumber] = knocked - firstRolls[frameNumber];
    }

    /**
     * Rebuilds the totals of frames 0 to frameNumber from the roll arrays on every call. A frame's
     * cumulativeScore adds its pins to the settled total before it; a strike or spare leaves its
     * runningScore open until a later frame supplies the bonus, and this pass then rewrites the
     * one or two frames behind. Examples: 3+4 then 2+5 gives 7 and 14; a strike then 3+4 gives 17
     * and 24; a spare 6+4 then 3+2 gives 13 and 18.
     */
    private void computeScores() {
        for (int i = 0; i <= frameNumber; i++) {
            frameTotalPins[i] = firstRolls[i] + secondRolls[i];
            if (i == 0) {
                // Frame 0 has no earlier frame. Its runningScore is set later, either by the next
                // frame's bonus or by drawScorecard for an open frame.
                cumulativeScore[i] = frameTotalPins[i];
            } else if (i > 0 && i <= 8) {
                // This frame is a strike: the frames behind it are settled as far as the pins
                // bowled so far allow, and its own total stays provisional.
                if (strikeFrames[i] == 1) {
                    if (strikeFrames[i - 1] == 1) {
                        if (i >= 2) {
                            if (strikeFrames[i - 2] == 1) {
                                runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1] + frameTotalPins[i];
                            } else if (spareFrames[i - 2] == 1) {
                                runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1];
                            }
                            cumulativeScore[i - 1] = runningScore[i - 2] + frameTotalPins[i - 1];
                        }
                        runningScore[i - 1] = cumulativeScore[i - 1] + frameTotalPins[i];
                        cumulativeScore[i] = runningScore[i - 1] + frameTotalPins[i];
                    } else if (spareFrames[i - 1] == 1) {
                        if (i >= 2) {
                            if (strikeFrames[i - 2] == 1) {
                                runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1];
                            } else if (spareFrames[i - 2] == 1) {
                                runningScore[i - 2] = cumulativeScore[i - 2] + firstRolls[i - 1];
                            }
                            cumulativeScore[i - 1] = runningScore[i - 2] + frameTotalPins[i - 1];
                        }
                        runningScore[i - 1] = cumulativeScore[i - 1] + frameTotalPins[i];
                        cumulativeScore[i] = runningScore[i - 1] + frameTotalPins[i];
                    } else {
                        cumulativeScore[i] = runningScore[i - 1] + frameTotalPins[i];
                    }
                } else if (spareFrames[i] == 1) {
                    if (strikeFrames[i - 1] == 1) {
                        if (i >= 2) {
                            if (strikeFrames[i - 2] == 1) {
                                runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1] + firstRolls[i];
                            } else if (spareFrames[i - 2] == 1) {
                                runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1];
                            }
                            cumulativeScore[i - 1] = runningScore[i - 2] + frameTotalPins[i - 1];
                        }
                        runningScore[i - 1] = cumulativeScore[i - 1] + frameTotalPins[i];
                        cumulativeScore[i] = runningScore[i - 1] + frameTotalPins[i];
                    } else if (spareFrames[i - 1] == 1) {
                        if (i >= 2) {
                            if (strikeFrames[i - 2] == 1) {
                                runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1];
                            } else if (spareFrames[i - 2] == 1) {
                                runningScore[i - 2] = cumulativeScore[i - 2] + firstRolls[i - 1];
                            }
                            cumulativeScore[i - 1] = runningScore[i - 2] + frameTotalPins[i - 1];
                        }
                        runningScore[i - 1] = cumulativeScore[i - 1] + firstRolls[i];
                        cumulativeScore[i] = runningScore[i - 1] + frameTotalPins[i];
                    } else {
                        cumulativeScore[i] = runningScore[i - 1] + frameTotalPins[i];
                    }
                } else if (strikeFrames[i - 1] == 1) {
                    if (i >= 2) {
                        if (strikeFrames[i - 2] == 1) {
                            runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1] + firstRolls[i];
                        } else if (spareFrames[i - 2] == 1) {
                            runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1];
                        }
                        cumulativeScore[i - 1] = runningScore[i - 2] + frameTotalPins[i - 1];
                    }
                    runningScore[i - 1] = cumulativeScore[i - 1] + frameTotalPins[i];
                    cumulativeScore[i] = runningScore[i - 1] + frameTotalPins[i];
                    runningScore[i] = cumulativeScore[i];
                } else if (spareFrames[i - 1] == 1) {
                    if (i >= 2) {
                        if (strikeFrames[i - 2] == 1) {
                            runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1];
                        } else if (spareFrames[i - 2] == 1) {
                            runningScore[i - 2] = cumulativeScore[i - 2] + firstRolls[i - 1];
                        }
                        cumulativeScore[i - 1] = runningScore[i - 2] + frameTotalPins[i - 1];
                    }
                    runningScore[i - 1] = cumulativeScore[i - 1] + firstRolls[i];
                    cumulativeScore[i] = runningScore[i - 1] + frameTotalPins[i];
                    runningScore[i] = cumulativeScore[i];
                } else {
                    cumulativeScore[i] = runningScore[i - 1] + frameTotalPins[i];
                    runningScore[i] = cumulativeScore[i];
                }
            } else if (i == 9) {
                // Frame 9 counts all three balls; a strike in frame 8 takes its first two balls, a
                // spare its first, and two strikes in frames 7 and 8 give frame 7 its first ball.
                frameTotalPins[i] = firstRolls[i] + secondRolls[i] + thirdRolls[i];
                if (strikeFrames[i - 1] == 1) {
                    if (strikeFrames[i - 2] == 1) {
                        runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1] + firstRolls[i];
                    } else if (spareFrames[i - 2] == 1) {
                        runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1];
                    }
                    cumulativeScore[i - 1] = runningScore[i - 2] + frameTotalPins[i - 1];
                    runningScore[i - 1] = cumulativeScore[i - 1] + firstRolls[i] + secondRolls[i];
                } else if (spareFrames[i - 1] == 1) {
                    if (strikeFrames[i - 2] == 1) {
                        runningScore[i - 2] = cumulativeScore[i - 2] + frameTotalPins[i - 1];
                    } else if (spareFrames[i - 2] == 1) {
                        runningScore[i - 2] = cumulativeScore[i - 2] + firstRolls[i - 1];
                    }
                    cumulativeScore[i - 1] = runningScore[i - 2] + frameTotalPins[i - 1];
                    runningScore[i - 1] = cumulativeScore[i - 1] + firstRolls[i];
                }
                cumulativeScore[i] = runningScore[i - 1] + frameTotalPins[i];
                runningScore[i] = cumulativeScore[i];
                // Only frame 9 sets currentScore, so it holds a game total once the last frame has
                // been scored.
                currentScore = runningScore[i];
            }
        }
    }

    /**
     * Extra downward slide for a pin moving from pose pinSpriteB to pinSpriteA: the more tilt the
     * move adds, the larger the base (2, 5, 10 or 15) added to a random 0..3. Example: from
     * upright (4) to 1 or 7 slides 10 to 13; a move between 3 or 5 and 4 slides 0.
     */
    private int slideDistance(int idx) {
        int slide = 0;
        if (pinSpriteB[idx] == 4) {
            if (pinSpriteA[idx] == 3 || pinSpriteA[idx] == 5) {
                slide = 0;
            } else if (pinSpriteA[idx] == 2 || pinSpriteA[idx] == 6) {
                slide = Math.abs(random.nextInt()) % 4 + 2;
            } else if (pinSpriteA[idx] == 1 || pinSpriteA[idx] == 7) {
                slide = Math.abs(random.nextInt()) % 4 + 10;
            } else if (pinSpriteA[idx] == 0 || pinSpriteA[idx] == 8) {
                slide = Math.abs(random.nextInt()) % 4 + 15;
            }
        } else if (pinSpriteB[idx] == 3 || pinSpriteB[idx] == 5) {
            if (pinSpriteA[idx] == 2 || pinSpriteA[idx] == 6) {
                slide = Math.abs(random.nextInt()) % 4 + 2;
            } else if (pinSpriteA[idx] == 1 || pinSpriteA[idx] == 7) {
                slide = Math.abs(random.nextInt()) % 4 + 10;
            } else if (pinSpriteA[idx] == 0 || pinSpriteA[idx] == 8) {
                slide = Math.abs(random.nextInt()) % 4 + 15;
            }
        } else if (pinSpriteB[idx] == 2 || pinSpriteB[idx] == 6) {
            if (pinSpriteA[idx] == 1 || pinSpriteA[idx] == 7) {
                slide = Math.abs(random.nextInt()) % 4 + 5;
            } else if (pinSpriteA[idx] == 0 || pinSpriteA[idx] == 8) {
                slide = Math.abs(random.nextInt()) % 4 + 10;
            }
        } else if (pinSpriteB[idx] == 1 || pinSpriteB[idx] == 7) {
            if (pinSpriteA[idx] == 0 || pinSpriteA[idx] == 8) {
                slide = Math.abs(random.nextInt()) % 4 + 2;
            }
        } else if (pinSpriteB[idx] == 0) {
            slide = 0;
        }
        return slide;
    }

    // animates a falling pin and decides which neighbouring pins it takes down
    private void knockPins(int pin) {
        // spreadX and spreadY are 1..7, or 1..4 from frame 2 on after a strike in the previous
        // frame; they cap the random drift and spin added on this call.
        int spreadX = Math.abs(random.nextInt()) % 7 + 1;
        int spreadY = Math.abs(random.nextInt()) % 7 + 1;
        curveOffset = -(Math.abs(random.nextInt()) % 5) + 1;
        if (frameNumber > 1 && strikeFrames[frameNumber - 1] == 1) {
            spreadX = Math.abs(random.nextInt()) % 4 + 1;
            spreadY = Math.abs(random.nextInt()) % 4 + 1;
            curveOffset = -(Math.abs(random.nextInt()) % 4 + 3);
        }
        // Ball left of the pin's middle: the pose moves toward 0 and the pin drifts right;
        // otherwise the pose moves toward 8 and the pin drifts left. Example from upright on the
        // left: the pose becomes 2, 3 or 4, and a repeated 4 still lowers pinSpriteB to 3 so the
        // next call tips further.
        if (ballPosX < pinLaneX[pin] + 5) {
            if (pinSpriteB[pin] != 4 && pinSpriteB[pin] != 3) {
                if (pinSpriteB[pin] == 0) {
                    pinSpriteA[pin] = 0;
                } else {
                    pinSpriteA[pin] = Math.abs(random.nextInt()) % pinSpriteB[pin];
                }
                pinOffsetY[pin] = pinOffsetY[pin] + slideDistance(pin);
                pinSpriteB[pin] = pinSpriteA[pin];
            } else {
                pinSpriteA[pin] = Math.abs(random.nextInt()) % (pinSpriteB[pin] - 1) + 2;
                pinOffsetY[pin] = pinOffsetY[pin] + slideDistance(pin);
                if (pinSpriteA[pin] == pinSpriteB[pin]) {
                    pinSpriteB[pin] = pinSpriteB[pin] - 1;
                } else {
                    pinSpriteB[pin] = pinSpriteA[pin];
                }
            }
            pinOffsetX[pin] = pinOffsetX[pin] + Math.abs(random.nextInt()) % spreadX;
        } else {
            if (pinSpriteB[pin] != 4 && pinSpriteB[pin] != 5) {
                if (pinSpriteB[pin] == 8) {
                    pinSpriteA[pin] = 8;
                } else {
                    pinSpriteA[pin] = Math.abs(random.nextInt()) % (8 - pinSpriteB[pin]) + (pinSpriteB[pin] + 1);
                }
                pinOffsetY[pin] = pinOffsetY[pin] + slideDistance(pin);
                pinSpriteB[pin] = pinSpriteA[pin];
            } else {
                pinSpriteA[pin] = Math.abs(random.nextInt()) % (7 - pinSpriteB[pin]) + pinSpriteB[pin];
                pinOffsetY[pin] = pinOffsetY[pin] + slideDistance(pin);
                if (pinSpriteA[pin] == pinSpriteB[pin]) {
                    pinSpriteB[pin] = pinSpriteB[pin] + 1;
                } else {
                    pinSpriteB[pin] = pinSpriteA[pin];
                }
            }
            pinOffsetX[pin] = pinOffsetX[pin] - Math.abs(random.nextInt()) % spreadX;
        }
        // pinSpin only falls here, by a random 0 to spreadY - 1 per call, and with the drift it
        // decides which neighbours this pin takes down.
        pinSpin[pin] = pinSpin[pin] - Math.abs(random.nextInt()) % spreadY;
        int pinOffsetXValue = pinOffsetX[pin];
        int pinSpinValue = pinSpin[pin];
        // Each pin marks fixed neighbours in pinsHitA on the first ball (rollIndex 1) or in
        // pinsHitB otherwise: the sign of the drift picks the side, and spin at or below
        // curveOffset, or a drift past ±5 or ±7, widens the set. Example: pin 1 drifting right on
        // the first ball marks pin 3, otherwise pin 2.
        if (pin == 1) {
            if (rollIndex == 1) {
                if (pinOffsetXValue > 0) {
                    pinsHitA[3] = 3;
                } else {
                    pinsHitA[2] = 2;
                }
            } else if (pinOffsetXValue > 0) {
                pinsHitB[3] = 3;
                if (pinSpinValue > 15) {
                    pinsHitB[6] = 6;
                }
            } else {
                pinsHitB[2] = 2;
                if (pinSpinValue > 15) {
                    pinsHitB[4] = 4;
                }
            }
        } else if (pin == 2) {
            if (rollIndex == 1) {
                if (pinSpinValue <= curveOffset) {
                    if (pinOffsetXValue > 0) {
                        pinsHitA[3] = 3;
                        pinsHitA[5] = 5;
                    } else {
                        pinsHitA[4] = 4;
                    }
                } else if (pinOffsetXValue > 0) {
                    pinsHitA[3] = 3;
                }
            } else if (pinSpinValue <= curveOffset) {
                if (pinOffsetXValue > 0) {
                    pinsHitB[3] = 3;
                    pinsHitB[5] = 5;
                    if (10 < pinSpinValue && pinSpinValue <= 15) {
                        if (pinOffsetXValue > 10) {
                            pinsHitB[6] = 6;
                        }
                    } else if (pinSpinValue > 15) {
                        if (pinOffsetXValue > 10) {
                            pinsHitB[9] = 9;
                        }
                        if (pinOffsetXValue > 15) {
                            pinsHitB[10] = 10;
                        }
                    }
                } else {
                    pinsHitB[4] = 4;
                    if (pinSpinValue > 15) {
                        pinsHitB[7] = 7;
                    }
                }
            } else if (pinOffsetXValue > 0) {
                pinsHitB[3] = 3;
            }
        } else if (pin == 3) {
            if (rollIndex == 1) {
                if (pinSpinValue <= curveOffset) {
                    if (pinOffsetXValue >= 0) {
                        pinsHitA[6] = 6;
                    } else {
                        pinsHitA[2] = 2;
                        pinsHitA[5] = 5;
                    }
                } else if (pinOffsetXValue < 0) {
                    pinsHitA[2] = 2;
                }
            } else if (pinSpinValue <= curveOffset) {
                if (pinOffsetXValue >= 0) {
                    pinsHitB[6] = 6;
                    if (pinSpinValue > 15) {
                        pinsHitB[10] = 10;
                    }
                } else {
                    pinsHitB[2] = 2;
                    pinsHitB[5] = 5;
                    if (10 < pinSpinValue && pinSpinValue <= 15) {
                        if (pinOffsetXValue > 10) {
                            pinsHitB[4] = 4;
                        }
                    } else if (pinSpinValue > 15) {
                        if (pinOffsetXValue > 10) {
                            pinsHitB[8] = 8;
                        }
                        if (pinOffsetXValue > 15) {
                            pinsHitB[7] = 7;
                        }
                    }
                }
            } else if (pinOffsetXValue < 0) {
                pinsHitB[2] = 2;
            }
        } else if (pin == 4) {
            if (rollIndex == 1) {
                if (pinSpinValue <= curveOffset) {
                    if (pinOffsetXValue > 0) {
                        pinsHitA[8] = 8;
                    } else {
                        pinsHitA[7] = 7;
                    }
                } else if (pinOffsetXValue > 5) {
                    pinsHitA[8] = 8;
                    pinsHitA[5] = 5;
                }
            } else if (pinSpinValue <= curveOffset) {
                if (pinOffsetXValue > 0) {
                    pinsHitB[8] = 8;
                    if (pinSpinValue > 10) {
                        if (pinOffsetXValue > 10) {
                            pinsHitB[9] = 9;
                        }
                        if (pinOffsetXValue > 15) {
                            pinsHitB[10] = 10;
                        }
                    }
                } else {
                    pinsHitB[7] = 7;
                }
            } else if (pinOffsetXValue > 5) {
                pinsHitB[8] = 8;
                pinsHitB[5] = 5;
            }
        } else if (pin == 5) {
            // Pin 5 marks the same neighbours on every ball, in that ball's table.
            int[] pinsHit = rollIndex == 1 ? pinsHitA : pinsHitB;
            if (pinOffsetXValue > 0) {
                pinsHit[9] = 9;
                if (pinOffsetXValue > 5) {
                    pinsHit[6] = 6;
                }
            } else {
                pinsHit[8] = 8;
                if (pinOffsetXValue < -5) {
                    pinsHit[4] = 4;
                }
            }
        } else if (pin == 6) {
            if (rollIndex == 1) {
                if (pinSpinValue < curveOffset) {
                    if (pinOffsetXValue >= 0) {
                        pinsHitA[10] = 10;
                    } else {
                        pinsHitA[9] = 9;
                    }
                } else if (pinOffsetXValue < -5) {
                    pinsHitA[5] = 5;
                    pinsHitA[9] = 9;
                }
            } else if (pinSpinValue < curveOffset) {
                if (pinOffsetXValue >= 0) {
                    pinsHitB[10] = 10;
                } else {
                    pinsHitB[9] = 9;
                    if (pinSpinValue > 10) {
                        if (pinOffsetXValue > 10) {
                            pinsHitB[8] = 8;
                        }
                        if (pinOffsetXValue > 15) {
                            pinsHitB[7] = 7;
                        }
                    }
                }
            } else if (pinOffsetXValue < -5) {
                pinsHitB[5] = 5;
                pinsHitB[9] = 9;
            }
        } else if (pin == 7) {
            if (rollIndex == 1) {
                if (pinOffsetXValue > 7) {
                    pinsHitA[8] = 8;
                }
            } else if (pinOffsetXValue > 7) {
                pinsHitB[8] = 8;
            }
        } else if (pin == 8) {
            if (rollIndex == 1) {
                if (pinOffsetXValue > 7) {
                    pinsHitA[9] = 9;
                } else if (pinOffsetXValue < -7) {
                    pinsHitA[7] = 7;
                }
            } else if (pinOffsetXValue > 7) {
                pinsHitB[9] = 9;
            } else if (pinOffsetXValue < -7) {
                pinsHitB[7] = 7;
            }
        } else if (pin == 9) {
            if (rollIndex == 1) {
                if (pinOffsetXValue > 7) {
                    pinsHitA[10] = 10;
                } else if (pinOffsetXValue < -7) {
                    pinsHitA[8] = 8;
                }
            } else if (pinOffsetXValue > 7) {
                pinsHitB[10] = 10;
            } else if (pinOffsetXValue < -7) {
                pinsHitB[8] = 8;
            }
        } else if (pin == 10) {
            if (rollIndex == 1) {
                if (pinOffsetXValue < -7) {
                    pinsHitA[9] = 9;
                }
            } else if (pinOffsetXValue < -7) {
                pinsHitB[9] = 9;
            }
        }
    }

    // marks the pins of the current row that the ball touches
    private void markPinsHit(int ballX, int row) {
        // Marks are only ever set here; phase 17 and resetGame clear them.
        int end = 0;
        int first = 0;
        // subFrame picks one pin row: 0 is pin 1, 1 is pins 2-3, 2 is pins 4-6, 3 is pins 7-10.
        // For 4 and 5, first and end stay 0 and nothing is tested.
        switch (row) {
            case 0:
                first = 1;
                end = 2;
                break;
            case 1:
                first = 2;
                end = 4;
                break;
            case 2:
                first = 4;
                end = 7;
                break;
            case 3:
                first = 7;
                end = 11;
                break;
            default:
                break;
        }
        for (int pin = first; pin < end; pin++) {
            // Overlap of the ball (lane x = ballX - 26, reaching 10 on each side) with a pin 11
            // wide. Example: ballX 92 gives lane x 66, which hits pin 1 at 66. Storing the
            // pin's own index marks it down.
            if (ballX - 26 + 10 > pinLaneX[pin] && ballX - 26 - 10 < pinLaneX[pin] + 11) {
                pinsKnocked[pin] = pin;
            }
        }
    }

    /**
     * Returns x on the straight line from (startX, startY) to (endX, endY) at height y, strictly
     * between the two ends. It gives -1 outside that range, and -2 for a flat line unless y is
     * endY. Example: (50,0) to (84,208) at y 104 gives 50 + 104·34/208 = 67.
     */
    private static int interpolate(int startX, int startY, int endX, int endY, int y) {
        if (startY == endY) {
            if (startY == y) {
                return startX;
            }
            return -2;
        }
        if (endY > startY && y > startY && y < endY || startY > endY && y > endY && y < startY) {
            return (y - startY) * (endX - startX) / (endY - startY) + startX;
        }
        return -1;
    }

    // computes the ball path down the lane and where it reaches the pins
    private void updateBallFlight() {
        int releaseX = 0;
        int startX = 0;
        int startY = 0;
        // flightStep starts at pathLength (13 to 16), the bowler end of the path, and phase 7
        // counts it down.
        flightStep = pathLength;
        // Start point at the far end: a straight throw starts at (89, -15). Angled throws take a
        // start x from a table keyed by aimX, with any unlisted aimX using the default, then add
        // 50 for positive directions or 10 for negative ones; y is 10 × |aimDirection| - 3.
        // Example: aimX 84 with aimDirection 2 starts at (78, 17).
        if (aimDirection == 0) {
            startX = 89;
            startY = -15;
        } else if (aimDirection > 0) {
            switch (aimX) {
                case 24:
                    startX = 13;
                    break;
                case 36:
                    startX = 40;
                    break;
                case 48:
                    startX = 37;
                    break;
                case 60:
                    startX = 34;
                    break;
                case 72:
                    startX = 31;
                    break;
                case 84:
                    startX = 28;
                    break;
                case 96:
                    startX = 25;
                    break;
                case 108:
                    startX = 22;
                    break;
                case 120:
                    startX = 19;
                    break;
                case 132:
                    startX = 16;
                    break;
                case 156:
                    startX = 13;
                    break;
                default:
                    startX = 20;
                    break;
            }
            startX += 50;
            startY = aimDirection * 10 - 3;
        } else if (aimDirection < 0) {
            switch (aimX) {
                case 22:
                    startX = 116;
                    break;
                case 46:
                    startX = 113;
                    break;
                case 58:
                    startX = 110;
                    break;
                case 70:
                    startX = 107;
                    break;
                case 82:
                    startX = 104;
                    break;
                case 94:
                    startX = 101;
                    break;
                case 106:
                    startX = 98;
                    break;
                case 118:
                    startX = 95;
                    break;
                case 130:
                    startX = 92;
                    break;
                case 142:
                    startX = 110;
                    break;
                case 154:
                    startX = 110;
                    break;
                default:
                    startX = 108;
                    break;
            }
            startX += 10;
            startY = -(aimDirection * 10 + 3);
        }
        int endX = aimX;
        boundaryFlag = 0;
        if (aimDirection == 0) {
            // Straight throw: x and y move linearly from the start to (aimX, 165), and x is kept
            // between maxX and minX, which meet at 91 at the far end.
            for (int i = 0; i <= flightStep; i++) {
                maxX[i] = 91 + i * 79 / flightStep; // 计算每个位置的最大值
                minX[i] = 91 + i * -67 / flightStep; // 计算每个位置的最小值
            }
            // 移动时算在两个坐标之间的位置算法
            for (int i = 0; i <= flightStep; i++) {
                ballPath[i][0] = startX + (endX - startX) * i / flightStep;
                ballPath[i][1] = startY + (165 - startY) * i / flightStep;
                if (ballPath[i][0] > maxX[i]) {
                    ballPath[i][0] = maxX[i];
                } else if (ballPath[i][0] < minX[i]) {
                    ballPath[i][0] = minX[i];
                }
                if (ballPath[i][1] <= 50) {
                    releaseX = ballPath[i][0];
                }
            }
        } else {
            // Angled throw: x moves linearly but y grows with the square of the step, so near the
            // pins (low indices) the ball covers little y per step while x keeps changing, which
            // bends the path. Example with 16 steps and startY 17: step 8 lies at y 17 + 148 ×
            // 64/256 = 54.
            int spanY = 165 - startY;
            for (int counter = 0; counter <= flightStep; counter++) {
                if (startX <= endX) {
                    ballPath[counter][0] = startX + (endX - startX) * counter / flightStep;
                } else if (startX > endX) {
                    ballPath[counter][0] = startX - (startX - endX) * counter / flightStep;
                }
                ballPath[counter][1] = startY + spanY * counter * counter / (flightStep * flightStep);
                // lb and rb are the lane edges at this y, on lines from (50, 0) to (84, 208) and
                // from (145, 0) to (93, 208), evaluated at 208 - y. With y between 7 and 165 the
                // argument stays inside every line's range, so no -1 or -2 comes back. Example: y
                // 165 gives edges 57 and 135.
                int lb = interpolate(50, 0, 84, 208, 208 - ballPath[counter][1]);
                int rb = interpolate(145, 0, 93, 208, 208 - ballPath[counter][1]);
                // Past an edge the ball is moved onto that side's gutter line; if this happens
                // where y exceeds 40, the whole throw becomes a gutter ball.
                if (ballPath[counter][0] > rb) {
                    if (ballPath[counter][1] > 40) {
                        boundaryFlag = 1;
                    }
                    ballPath[counter][0] = interpolate(130, 30, 96, 208, 208 - ballPath[counter][1]);
                } else if (ballPath[counter][0] < lb) {
                    if (ballPath[counter][1] > 40) {
                        boundaryFlag = 2;
                    }
                    ballPath[counter][0] = interpolate(55, 27, 81, 208, 208 - ballPath[counter][1]);
                }
                // The last index whose y is at most 50 is where phase 7 hands over to the pins, so
                // releaseX is the ball's x at that point.
                if (ballPath[counter][1] <= 50) {
                    releaseX = ballPath[counter][0];
                }
            }
        }
        // Maps path x to pin-deck x, then shifts positive directions and straight throws left of
        // 89 by -30 and straight throws right of 89 by -10. Example: a straight throw at aimX 90
        // with 14 steps reaches y 49 at x 89, giving (1869 - 640)/11 = 111 and then 101, whose
        // lane x of 75 covers pin 1.
        ballPosX = (releaseX * 21 - 640) / 11;
        if (aimDirection > 0) {
            ballPosX -= 30;
        } else if (aimDirection == 0) {
            if (aimX < 89) {
                ballPosX -= 30;
            } else if (aimX > 89) {
                ballPosX -= 10;
            }
        }
        // 208 and 0 put lane x (ballPosX - 26) beyond every pin, so markPinsHit marks nothing and
        // ballZone draws the ball in the right or left gutter.
        if (boundaryFlag == 1) {
            ballPosX = 208;
            return;
        }
        if (boundaryFlag == 2) {
            ballPosX = 0;
        }
    }

    /**
     * Game loop on its own thread: one update per tick chosen by screenId, then repaint and
     * serviceRepaints, which returns once paint has run, then a sleep that fills the tick up to
     * 100 ms. Ticks longer than 100 ms are not made up. When screenId becomes 0 the loop ends and
     * the application quits.
     */
    public final void run() {
        while (screenId != 0) {
            long startTime = System.currentTimeMillis();
            switch (screenId) {
                case 1:
                    loadMenuImages();
                    // The loading screen is held for 26 ticks (loadDelay must pass 25); then the
                    // store is read or created and the splash (screen 16) begins.
                    loadDelay++;
                    if (loadDelay > 25) {
                        try {
                            recordStore = RecordStore.openRecordStore("com2us", true);
                            // Fewer than two records means a new store: seven records are added,
                            // holding 0, 1 and then five zeros, which is the layout saveScores and
                            // the reading branch below use.
                            if (recordStore.getNumRecords() < 2) {
                                writeInt(saveData, 0);
                                recordStore.addRecord(saveData, 0, saveData.length);
                                writeInt(saveData, 1);
                                recordStore.addRecord(saveData, 0, saveData.length);
                                writeInt(saveData, 0);
                                for (int k = 0; k < 5; k++) {
                                    recordStore.addRecord(saveData, 0, saveData.length);
                                }
                            } else {
                                saveData = recordStore.getRecord(1);
                                ownScore = readInt(recordStore.getRecord(2));
                                for (int i = 0; i < 5; i++) {
                                    highScores[i] = readInt(recordStore.getRecord(i + 3));
                                }
                            }
                            recordStore.closeRecordStore();
                        } catch (RecordStoreException ex) {
                        }
                        loadDelay = 0;
                        logoImages[0] = null;
                        screenId = 16;
                        // Fresh random delays for the demo's menu walk and throw steps.
                        demoMenuDelay = randomInt(demoDelayRange);
                        demoAimDelay = randomInt(demoDelayRange);
                        demoAngleDelay = randomInt(demoDelayRange);
                        demoPowerDelay = randomInt(demoDelayRange);
                    }
                    break;
                case 2:
                    // Every main-menu tick frees the logos, ranks any pending currentScore and
                    // resets the game state, so the game screen always starts clean from here.
                    for (int i = 0; i < logoImages.length; i++) {
                        logoImages[i] = null;
                    }
                    insertScore();
                    resetGame();
                    switch (menuState) {
                        case 0:
                            menuTick++;
                            demoMode = true;
                            if (lastKey != -1) {
                                idleCountdown = 100;
                            }
                            if (idleCountdown > 0) {
                                idleCountdown--;
                            } else {
                                idleCountdown = 100;
                                // A '5' left in lastInput would end the demo at once.
                                lastInput = 0;
                                screenId = 3;
                            }
                            if (menuAnimTick < 5) {
                                menuAnimTick++;
                            } else {
                                menuAnimTick = 0;
                            }
                            if (menuIntroTick < 5) {
                                menuIntroTick++;
                            } else {
                                menuReady = 1;
                            }
                            if (titleSlide < 70) {
                                titleSlide += 5;
                            } else {
                                titleSlide = 70;
                            }
                            // Input is taken only after menuReady and the menuTick gate; up and
                            // down restart the label's blink before stepping it.
                            if (menuReady == 1 && 8 * menuTick > 240) {
                                if (lastKey == 2 || lastKey == 8) {
                                    blinkIndex = 0;
                                }
                                if (blinkIndex < blinkPattern.length - 1) {
                                    blinkIndex++;
                                } else {
                                    blinkIndex = 0;
                                }
                                if (lastKey == 2) {
                                    wrapCursorUp(0, 4);
                                    break;
                                }
                                if (lastKey == 8) {
                                    wrapCursorDown(4, 0);
                                    break;
                                }
                                if (lastKey != 5 && lastKey != -6) {
                                    break;
                                }
                                switch (menuCursor) {
                                    // The first entry also goes through screen 3, which turns
                                    // demoMode back on. startRequested then lets the first press
                                    // of the '5' digit switch to a real game.
                                    case 0:
                                        demoMode = false;
                                        startRequested = true;
                                        screenId = 3;
                                        break;
                                    case 1:
                                        menuState = 6;
                                        break;
                                    case 2:
                                        menuState = 2;
                                        break;
                                    case 3:
                                        menuState = 3;
                                        break;
                                    case 4:
                                        GameMidlet.quitApp();
                                        break;
                                    default:
                                        break;
                                }
                                menuCursor = 0;
                            }
                            break;
                        case 2:
                            if (lastKey == 2) {
                                wrapCursorUp(0, 0);
                                break;
                            }
                            if (lastKey == 8) {
                                wrapCursorDown(1, 1);
                                break;
                            }
                            if (lastKey == -7) {
                                menuState = 0;
                            }
                            break;
                        case 3:
                            if (lastKey == -7) {
                                menuState = 0;
                            }
                            break;
                        case 4:
                            // menuState 4 ends the run loop at the next check.
                            screenId = 0;
                            break;
                        case 6:
                            if (lastKey == -7) {
                                menuState = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    lastKey = -1;
                    break;
                case 3:
                    // Loads whatever game pictures are still missing, reloads the bowler sheet and
                    // the ball, and hands over to the game screen.
                    clearSelectImages();
                    try {
                        for (int i = 0; i < 11; i++) {
                            if (gameImages[i] == null) {
                                gameImages[i] = loadImage("/b" + i + ".png");
                            }
                        }
                        if (closeImage == null) {
                            closeImage = loadImage("/close.png");
                        }
                        if (arrowImage == null) {
                            arrowImage = loadImage("/arrow.png");
                        }
                    } catch (Exception ex) {
                        System.out.println("basicImg err-----" + ex);
                    }
                    try {
                        if (actImages[0] == null) {
                            actImages[0] = loadImage("/a0.png");
                        }
                    } catch (Exception ex) {
                        System.out.println("loadActImage err----------" + ex);
                    }
                    try {
                        ballImage = loadImage("/ball0.png");
                    } catch (Exception ex) {
                        System.out.println("ballImg err--" + ex);
                    }
                    // The game screen is always entered in demo mode; startRequested in
                    // updateGameState decides what leaving the demo does.
                    demoMode = true;
                    screenId = 4;
                    break;
                case 4:
                    // openImage is dropped on every game tick; loadMenuImages brings it back for
                    // the menu.
                    openImage = null;
                    updateGameState();
                    break;
                case 5:
                    updateTitleMenu();
                    break;
                case 10:
                    updatePauseMenu();
                    break;
                case 11:
                    updateScoreScreen();
                    break;
                case 13:
                    screenId = 16;
                    break;
                case 15:
                    System.out.println("RETURN!!!!!!!!!");
                    // Any key returns to the screen saved by hideNotify; until then the prompt of
                    // screen 15 stays.
                    if (lastKey != -1) {
                        screenId = savedScreen;
                        savedScreen = -1;
                    }
                    lastKey = -1;
                    break;
                case 22:
                    // Screen 22: -7 returns to the main menu and -6 opens the promo link and
                    // quits.
                    switch (lastKey) {
                        case -7:
                            screenId = 2;
                            lastKey = 0;
                            break;
                        case -6:
                            openPromoLinks();
                            lastKey = 0;
                            break;
                        default:
                            break;
                    }
                    break;
                case 23:
                    switch (lastKey) {
                        case -7:
                            screenId = 2;
                            lastKey = 0;
                            break;
                        case -6:
                            screenId = 24;
                            lastKey = 0;
                            break;
                        default:
                            break;
                    }
                    break;
                case 24:
                    switch (lastKey) {
                        case -7:
                            GameMidlet.quitApp();
                            lastKey = 0;
                            break;
                        case -6:
                            openPromoLinks();
                            lastKey = 0;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            repaint();
            serviceRepaints();
            long now = System.currentTimeMillis();
            // Sleeps only for what remains of 100 ms; an interrupt is printed and the loop carries
            // on.
            if (now - startTime < 100L) {
                try {
                    Thread.sleep(100L - (now - startTime));
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
        GameMidlet.quitApp();
    }

    /**
     * Breaks at '\n' or before the character that would pass width. Each line is drawn at x and
     * the next one lineHeight lower. breakAt 0 means the rest fits and ends the loop.
     */
    private static void drawWrappedText(Graphics g, String text, int width, int x, int y, int lineHeight) {
        while (true) {
            Font font = g.getFont();
            int lineWidth = 0;
            int col = 0;
            int breakAt;
            while (true) {
                if (col >= text.length()) {
                    breakAt = 0;
                    break;
                }
                char ch = text.charAt(col);
                if (ch == '\n') {
                    breakAt = col + 1;
                    break;
                }
                lineWidth += font.charWidth(ch);
                if (lineWidth > width) {
                    breakAt = col;
                    break;
                }
                col++;
            }
            if (breakAt == 0) {
                g.drawString(text, x, y, 0);
                return;
            }
            String line;
            // A newline break leaves the newline out of the drawn line; a width break keeps the
            // overflowing character for the start of the next line.
            if (text.charAt(breakAt - 1) == '\n') {
                line = text.substring(0, breakAt - 1);
            } else {
                line = text.substring(0, breakAt);
            }
            g.drawString(line, x, y, 0);
            text = text.substring(breakAt, text.length());
            y += lineHeight;
        }
    }

    /**
     * Returns null instead of throwing when the resource cannot be read, after printing the error
     * and path; callers that test for null load it again later.
     */
    private static Image loadImage(String path) {
        Image sprite;
        try {
            sprite = Image.createImage(path);
        } catch (Exception e) {
            sprite = null;
            e.printStackTrace();
            System.out.println("createImage error = " + e + path);
        }
        return sprite;
    }

    /**
     * Four copies in outlineColor, offset by one pixel, form the outline, then the text is drawn in
     * color. A color of 0 is replaced by a fixed fallback, so black fill is not possible.
     */
    private static void drawOutlinedText(String text, int x, int y, int color, int outlineColor, Graphics g, int anchor) {
        g.setColor(outlineColor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        if (color != 0) {
            g.setColor(color);
        } else {
            g.setColor(16310537);
        }
        g.drawString(text, x, y, anchor);
    }

    /**
     * Advances the splash one step per paint: splashFrame is first used as an index into
     * frameSequence and then replaced by the picture number found there. From index 33 on each
     * call goes 34 → 33, so the animation holds its last picture. Frames that failed to load are
     * skipped, and any exception is printed.
     */
    private void drawSpriteSequence(Graphics graphics) {
        try {
            splashFrame++;
            if (splashFrame > frameSequence.length - 1) {
                splashFrame = 0;
            }
            splashFrame = frameSequence[splashFrame];
            if (splashFrame >= 0) {
                short[] sequence = spriteSequences[splashFrame];
                for (int i = 0; i < sequence.length / 4; i++) {
                    // Region and frame numbers are stored 1-based. Example: the group {4, 4, 13,
                    // 80} draws region 3 of logoFrames[3] at (45, 80).
                    short[] region = spriteRegions[Math.abs(sequence[(i << 2) + 1]) - 1];
                    short x = sequence[(i << 2) + 2];
                    short y = sequence[(i << 2) + 3];
                    int k = sequence[i << 2] - 1;
                    if (logoFrames[k] != null) {
                        int destX = x + 32;
                        graphics.setClip(destX, y, region[2], region[3]);
                        graphics.drawImage(logoFrames[k], destX - region[0], y - region[1], Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("draw1 " + ex);
        }
    }

    private static void clearScreen(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
    }

    /**
     * Asks the platform to open the promo page, then quits; a failed request is only printed, and
     * the quit still follows.
     */
    private void openPromoLinks() {
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                try {
                    GameMidlet.instance.platformRequest("http://games.portal.example/gamecms/go/jpgd");
                } catch (Exception ex) {
                    System.out.println("concentwap====error========-" + ex);
                }
            } else {
                GameMidlet.quitApp();
            }
        }
    }

    /**
     * Three promo lines centred around y 149: with a step s of font height plus lineSpacing they
     * start at 149 - 3s/2. The left box carries promoTexts[6] and the right one promoTexts[7]; in
     * run, -6 opens the link and -7 quits.
     */
    private void drawPromoButtons(Graphics g) {
        clearScreen(g);
        g.setColor(15270413);
        g.fillRect(0, 298, 44, 22);
        g.setColor(39219);
        g.fillRect(196, 298, 44, 22);
        g.setColor(16777215);
        for (int i = 0; i < 3; i++) {
            g.drawString(promoTexts[i], 120, 149 - (scoreFont.getHeight() + lineSpacing) * 3 / 2 + i * (scoreFont.getHeight() + lineSpacing), Graphics.TOP | Graphics.HCENTER);
        }
        g.drawString(promoTexts[6], 22, 309 - (scoreFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
        g.drawString(promoTexts[7], 218, 309 - (scoreFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Two prompt lines at 149 - s and 149, with s as in drawPromoButtons, and labels 10 and 11 in
     * the corner boxes.
     */
    private void drawPromoExit(Graphics g) {
        clearScreen(g);
        g.setColor(39219);
        g.fillRect(0, 298, 44, 22);
        g.setColor(15270413);
        g.fillRect(196, 298, 44, 22);
        g.setColor(16777215);
        for (int i = 8; i < 10; i++) {
            g.drawString(promoTexts[i], 120, 149 - (scoreFont.getHeight() + lineSpacing) + (i - 8) * (scoreFont.getHeight() + lineSpacing), Graphics.TOP | Graphics.HCENTER);
        }
        g.drawString(promoTexts[10], 22, 309 - (scoreFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
        g.drawString(promoTexts[11], 218, 309 - (scoreFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Uses loadImage, so a missing frame becomes null without stopping the loop, and
     * drawSpriteSequence skips it.
     */
    private static void loadLogoFrames() {
        try {
            for (int i = 0; i < logoFrames.length; i++) {
                logoFrames[i] = loadImage("/logonew/logo" + i + ".png");
            }
        } catch (Exception ex) {
            System.out.println("loadlogoimg===" + ex);
        }
    }

    /**
     * Frees both logo sets when the splash ends; screen 2 also nulls logoImages on each of its
     * ticks.
     */
    private static void clearLogos() {
        for (int i = 0; i < logoFrames.length; i++) {
            logoFrames[i] = null;
        }
        for (int j = 0; j < logoImages.length; j++) {
            logoImages[j] = null;
        }
        System.out.println("cleraLogo");
    }
}
