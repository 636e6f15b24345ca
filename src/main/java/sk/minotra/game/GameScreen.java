/*
 * Runs one level of a 6 × 6 board game. It seeds the board and moves a cursor piece. A placed
 * piece merges with two or more connected matching neighbours into a higher level, and after each
 * move type 5 and type 6 pieces act. It also covers undo, tutorial steps and all painting. Most
 * state is static and shared: playArea holds the 36 cells (index = row × 6 + column),
 * objActualMove is the cursor piece and helpObject the piece in the side slot. A move flows from
 * keyInput through pushFire, trippleFunction and findTriples into insertObjToAreaAndIncLevel, then
 * through obstacle updates and placeNewObject. updateGame advances animations every frame and
 * paint draws according to mode. computeLayout must run before startLevel or resumeLevel, because
 * setupLevel fills the tile grids it allocates.
 */
package sk.minotra.game;

import engine.debug.Log;
import engine.graphics.Graphics;
import engine.graphics.Image;
import engine.input.GameKeys;
import engine.input.KeyInput;
import engine.sprite.TileSet;
import sk.minotra.game2.GameLayout;
import sk.minotra.game2.MyApplication;
import sk.minotra.game2.Profile;
import sk.minotra.game2.Resources;
import sk.minotra.game2.SoundEvents;
import sk.minotra.game2.TextUtil;
import sk.minotra.util.Random;
import sk.minotra.util.Rect;

/**
 * Only the merge and obstacle work tables, the best-choice fields and app belong to an instance;
 * the board, the cursor, the layout and the tutorial state are static, so every instance works on
 * the same board.
 */
public final class GameScreen {
	/**
	 * Piece under the cursor. Many methods overwrite it for a while during merges and simulations,
	 * then put it back from savedMove or undoMove.
	 */
	public static MainObject objActualMove;
	/**
	 * Scratch copy of objActualMove, written by backupCurrentObject and read by restoreTempObject.
	 * getDiaBestSolution and checkTriplePreview also write it, so nested users share the same
	 * copy.
	 */
	private static MainObject savedMove;
	/**
	 * Cursor piece as it was before the last real placement. moveBack restores it, and pushFire
	 * reloads it so the next piece is searched for around the cell just played.
	 */
	private static MainObject undoMove;
	public static MainObject helpObject;
	private static ObjectAnimation helpObjAnimation;
	public static boolean lastLevelReached = false;
	public static boolean maxLevelReached = false;
	/**
	 * The 36 board cells, created once in reset. Type 1 with level -1 is the state every clearing
	 * step writes, and placement checks for it. Type -1 marks a cell that the current level
	 * removes from play.
	 */
	public static MainObject[] playArea;
	/**
	 * One entry per cell. A value of -6, -1, 1 or 6 is the pending one-step move of a level 1 type
	 * 5 piece. 0 means no move. 10 means the cell is reserved as another piece's destination.
	 */
	private static int[] moveDirections;
	/**
	 * True while moveDirections may still hold unfinished moves; updateGame clears it on the first
	 * frame that finds none.
	 */
	private static boolean moveActualFlag;
	private static ObjectAnimation[] levelNumAreaAnim;
	/**
	 * Snapshot filled by backupPlayArea and read back by restorePlayArea, used around simulations
	 * and the animated merge rollback.
	 */
	private static MainObject[] backupPlayAreaCopy;
	/**
	 * One-step undo snapshot of the whole board, overwritten at the start of every real placement
	 * in pushFire.
	 */
	private static MainObject[] undoPlayArea;
	public static int currentLevel;
	public static int score = 0;
	public static boolean levelCompleted = false;
	public static boolean mysteryAnimalTableShow = false;
	public static boolean gameOver = false;
	public static boolean bonusUnlocked = false;
	public static int offsetH = 0;
	public static int offsetW = 0;
	private static int startX = 0;
	private static int startY = 0;
	private static int counterH = 0;
	private static int counterW = 0;
	private static int startPosition = 0;
	private static int helpSlotPosition = 0;
	private static boolean playGroundReady = false;
	/**
	 * Screen-wide tile grid of counterH × counterW cells built by computeLayout. It holds each
	 * cell's rectangle, its tile frame, its border decoration frame, whether a border is drawn,
	 * and the flip mode passed to setMode.
	 */
	private static Rect[][] arrGameBckg;
	private static int[][] tileFrames;
	private static int[][] borderFrames;
	private static boolean[][] hasBorder;
	private static int[][] tileMirror;
	/**
	 * Preview wobble state. The offset bounces between 0 and 3 and the step is -1, 0 or 1;
	 * updateGame applies the step every fourth frame.
	 */
	private int tripleShakeOffset = 0;
	private int tripleShakeStep = 0;
	/**
	 * The 12 cells within two orthogonal steps of a board cell, given as index offsets on the
	 * 6-wide board. Slot numbers 0 to 11 in trippleArea rows follow this order, and findTriples'
	 * connectivity rules rely on it.
	 */
	private int[] neighbourOffsets;
	/**
	 * Match marks per merge depth (5 depths) and per neighbour slot. trippleAreaMove keeps each
	 * marked slot's offset for shiftTripleObjects.
	 */
	private boolean[][] trippleArea;
	private int[][] trippleAreaMove;
	/**
	 * Number of merges done by the last findTriples run. Users loop over the depths below it,
	 * because those are the depths that actually merged.
	 */
	private int tripleDepth = 0;
	private int obstacleStartPosition;
	private boolean tripleFound = false;
	private int pushedType;
	private int containsPendingCount;
	private static MainObject helpObjectPlusCount;
	private static int iHelpPosX;
	private static int xGap;
	private static int iHelpPosY;
	private static int iHelpBackX;
	private static int countH;
	private static int countW;
	private MainObject botTargetBefore;
	private MainObject botTargetAfter;
	private int obstacleCount;
	private int hardObstacleCount;
	private static int cursorOffsetY;
	private static int cursorOffsetX;
	/**
	 * Cells of the type 5 group being examined, filled from index 1 upward; index 0 and unused
	 * slots hold -1. obstacleChainCount counts the entries.
	 */
	private int[] obstacles;
	/**
	 * One entry per cell: -2 while that cell slides into objObstaclePosA (or objObstaclePosB) in
	 * updateGame, -1 otherwise. With two tables, two merges can animate at the same time.
	 */
	private int[] obstaclePositionsA;
	private int[] obstaclePositionsB;
	private int obstacleChainCount;
	private int objectMovePos;
	private static int iButtonCurrentX;
	private static int iButtonCurrentY;
	private static int scorePosX;
	private static int scorePosY;
	private static int movesPosX;
	private static int movesPosY;
	private static int numberOfMovesX;
	private static int numberOfMovesY;
	private static int[] moveDelta;
	public static int stepX;
	public static int stepY;
	/**
	 * True while the matched cells slide into the cursor cell, before pushFire(true) commits the
	 * move. Input stays blocked for the whole slide.
	 */
	public static boolean bShiftObjToTriple;
	private static boolean bObstacleAnimationA;
	private static boolean bObstacleAnimationB;
	private static int lastObstacle;
	private static int objObstaclePosA;
	private static int objObstaclePosB;
	private static int actualX;
	private static int actualY;
	private static boolean trippleValueFound;
	private static int frameX;
	private static int frameY;
	/**
	 * Start cell and direction of each step chosen in the current moveObstacles pass, -99 in
	 * unused slots.
	 */
	private int[] posA;
	private int[] posMovesA;
	private int animPosInTriple = 0;
	private static int animationBlink = 0;
	/**
	 * Playable cells per level. They equal exactly the cells that setupLevel leaves without type
	 * -1. Level 3 uses all 36 cells.
	 */
	private static int[] level0Positions = {8, 9, 13, 14, 15, 16, 19, 20, 21, 22, 26, 27};
	private static int[] level1Positions = {7, 8, 9, 10, 13, 14, 15, 16, 19, 20, 21, 22, 25, 26, 27, 28};
	private static int[] level2Positions = {2, 3, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 25, 26,
			27, 28, 32, 33};
	private static int[] level4Positions = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
			21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35};
	/**
	 * Set while getDiaBestSolution tries candidate merges. It suppresses score, sounds, animation
	 * stops, achievements and painting.
	 */
	private static boolean simulating = false;
	private static String movesText;
	public static int moveCount;
	private static int blinkCount;
	private static boolean shwHelp = false;
	/**
	 * Current screen state. 0 is normal play, 12 is play while type 6 pieces jump, and the other
	 * values are tutorial steps handled by startMode, keyInput and paint.
	 */
	public static int mode = 0;
	/**
	 * Mode that startMode switches to. It is queued before a table slides out, or before the first
	 * key press on levels 1 and 2.
	 */
	private static int iNextMode;
	private static int iPosYTutorialTable;
	private static int iPosYTutorialText;
	private static int tableYCount;
	private static int tableXCount;
	private static int iTutorialText;
	private static boolean bigText = false;
	public static int tutorialY;
	public static int tutorialBottomY;
	public static int tutorialX;
	private static int textScroll;
	private static boolean handFlipped = false;
	private static int handX;
	private static int handY;
	private static int handBounce;
	private static int handBaseY;
	private static boolean bShakeUp;
	/**
	 * Set at the start of every real placement in pushFire and cleared when the move finishes. On
	 * the animated merge path it stays set until pushFire(true) runs after the slide.
	 */
	private static boolean inputBlocked = false;
	private static boolean achievementShowed;
	private static int achievementCountA = 0;
	private static int achievementCountB = 0;
	private int[][] startPositions;
	private MyApplication app;
	private static Image backLayerImage = null;
	private static int backUpoffsetY;
	/**
	 * offsetY is the distance the tutorial table still has to slide in, and updateGame eases it to
	 * 0. slideOffset doubles every frame while bShakeMode slides the table out.
	 */
	public static int offsetY;
	private static int slideOffset;
	private static boolean bShakeMode;
	/**
	 * Shift used to ease offsetY; 2 removes a quarter of the remaining distance per frame.
	 */
	private int fDamping = 2;
	/**
	 * Checkerboard phases for setPlaceType, kept between calls.
	 */
	private int tileParity = 0;
	private int rowParity = 0;
	private int outsideRowParity = 0;
	private int outsideTileParity = 0;
	/**
	 * Type and level chosen by getDiaBestSolution, which applyBestSolution copies into the cursor
	 * piece.
	 */
	private int bestType;
	private int bestLevel;
	private int iCounter = 0;
	private static boolean stepping;

	public GameScreen() {
		Log.enter(100, "Game", "Game()");

		this.app = MyApplication.getInstance();

		this.trippleArea = new boolean[5][];
		this.trippleAreaMove = new int[5][];
		// Example for cell 14 (row 2, column 2): the offsets reach cells 2, 7, 8, 9, 12, 13, 15,
		// 16, 19, 20, 21 and 26.
		neighbourOffsets = new int[] { -12, -7, -6, -5, -2, -1, 1, 2, 5, 6, 7, 12};
		for (int i = 0; i < 5; i++) {
			this.trippleArea[i] = new boolean[neighbourOffsets.length];
			this.trippleAreaMove[i] = new int[neighbourOffsets.length];
		}

		this.botTargetBefore = new MainObject();
		this.botTargetAfter = new MainObject();

		this.obstacles = new int[36];
		this.obstaclePositionsA = new int[36];
		this.obstaclePositionsB = new int[36];
		for (int i = 0; i < 36; i++) {
			// -1 in both tables means no cell is sliding in either merge animation.
			obstaclePositionsA[i] = obstaclePositionsB[i] = -1;
		}

		this.posA = new int[36];
		this.posMovesA = new int[36];

		savedMove = new MainObject();
		undoMove = new MainObject();
		helpObject = new MainObject();
		helpObjAnimation = new ObjectAnimation();
		moveDelta = new int[2];
		moveDirections = new int[36];
		helpObjectPlusCount = new MainObject();

		objActualMove = new MainObject();
		trippleValueFound = false;
		startPositions = new int[3][0];

		this.startPositions[0] = new int[9];
		this.startPositions[1] = new int[5];
		this.startPositions[2] = new int[4];
		Log.leave(100, "Game", "Game()");
	}

	/**
	 * Creates the static board cells on first use, then clears the per-game counters and flags.
	 * Later calls only reset state, because the cell objects are reused.
	 */
	public final void reset() {
		Log.enter(100, "Game", "setDefaultVariables()");

		Log.enter(100, "GAME", "initFullPlayGround()");

		// playArea is static, so the four 36-entry tables are built once and shared by every later
		// game and instance.
		if (playArea == null) {
			playArea = new MainObject[36];
			backupPlayAreaCopy = new MainObject[36];
			levelNumAreaAnim = new ObjectAnimation[36];
			undoPlayArea = new MainObject[36];
			for (int i = 0; i < 36; i++) {
				// Each cell takes its screen rectangle from GameLayout.hitAreas and starts empty
				// with type 1 and level -1.
				playArea[i] = new MainObject(GameLayout.hitAreas[i], 1, -1, i);
				backupPlayAreaCopy[i] = new MainObject();
				undoPlayArea[i] = new MainObject();
				levelNumAreaAnim[i] = new ObjectAnimation();
			}
		}

		Log.leave(100, "GAME", "initFullPlayGround()");

		playGroundReady = false;
		obstacleCount = 0;
		hardObstacleCount = 0;

		moveCount = 0;
		blinkCount = 0;
		bShiftObjToTriple = false;
		levelCompleted = false;
		mysteryAnimalTableShow = false;
		score = 0;
		achievementShowed = false;
		shwHelp = false;

		Log.leave(100, "Game", "setDefaultVariables()");
	}

	/**
	 * Puts the tutorial table 1.5 tile widths away from its resting place, from where updateGame
	 * eases it back. Example: a 32 px tile gives 32 × 3 >> 1 = 48. It also stops any slide-out.
	 */
	private static void initShake() {
		offsetY = backUpoffsetY = Resources.tabulaImage.getWidth() * 3 >> 1;
		slideOffset = 0;
		bShakeMode = false;
	}

	private static void paintMesseges(int msgY, int yMove, Graphics g) {
		// Text waits until the table has settled. Every caller passes offsetY as yMove, so yMove
		// is 0 whenever lines are actually drawn.
		if (offsetY != 0)
			return;
		int rowCount = Resources.menuLines.size();
		int startY = msgY - textScroll;
		int step;
		// Larger screens use the full line height. Screens up to 176 px wide, and 320 px wide
		// unless 480 high, pack lines at three quarters of it; example: 16 → 16 - 4 = 12.
		if (Resources.screenWidth > 176 && (Resources.screenWidth != 320 || Resources.screenHeight == 480)) {
			step = TextUtil.getLineHeight();
		} else {
			step = TextUtil.getLineHeight() - (TextUtil.getLineHeight() >> 2);
		}

		int width = Resources.tabulaImage.getWidth() * tableXCount;

		Log.debug(100, "Game", "animation:" + yMove);

		// The clip keeps scrolled text inside the table. On larger screens it spans the table
		// height less a quarter tile, on screens up to 128 px wide four lines, and elsewhere six
		// lines.
		if (Resources.screenWidth > 176 && (Resources.screenWidth != 320 || Resources.screenHeight == 480)) {
			g.setClip((Resources.screenWidth - width >> 1) + yMove, msgY + yMove, width - yMove, Resources.tabulaImage.getHeight() * tableYCount - (Resources.tabulaImage.getHeight() >> 2) - yMove);
		} else if (Resources.screenWidth <= 128) {
			g.setClip((Resources.screenWidth - width >> 1) + yMove, msgY + yMove, width, step << 2);
		} else {
			g.setClip((Resources.screenWidth - width >> 1) + yMove, msgY + yMove, width, step * 6);
		}

		for (int i = 0; i < rowCount; i++) {
			String item = (String) Resources.menuLines.elementAt(i);
			int sirkaPisma = TextUtil.stringWidth(item);
			TextUtil.drawString(g, Resources.screenWidth - sirkaPisma >> 1, startY, item);
			startY += step;
		}

		// Restores the full-screen clip so later painting is not cut.
		g.setClip(0, 0, Resources.screenWidth, Resources.screenHeight);
	}

	/**
	 * Draws the soft-key frame and the tutorial scroll arrows. Nothing is drawn until the table
	 * has settled and yMove is 0.
	 */
	private static void paintScrollArrows(Graphics g, int yMove, boolean softKeys) {
		if (yMove == 0) {
			if (softKeys) {
				Resources.drawRightMenuFrame(g);
				Resources.drawBottomRightIcon(g, Resources.okIcon);
			}
			// Arrows appear only for bigText. The down arrow hides once textScroll reaches the
			// same maximum that scrollText clamps to: lines × line height - 1.5 tile heights.
			if (bigText) {
				// arrow up
				if (textScroll != 0) {
					Resources.drawSpriteFlags(g, Resources.achvArrowsImage, 0, tutorialX, tutorialBottomY, false, false);
				}
				// arrow down
				if (textScroll != TextUtil.getLineHeight() * Resources.menuLines.size() - Resources.tabulaImage.getHeight() * 3 / 2) {
					Resources.drawSpriteFlags(g, Resources.achvArrowsImage, 0, tutorialX, tutorialY, true, false);
				}
			}
		}
	}

	/**
	 * Draws a tiled box from the nine frames of tabulaImage: 0 to 2 for the top row, 3 to 5 for
	 * middle rows and 6 to 8 for the bottom row. The box is xCount tiles wide and yCount high,
	 * centred horizontally at posY. Example: xCount 4 puts a left tile at x, middle tiles at x +
	 * WS and x + 2WS, and a right tile at x + 3WS. yCount 2 draws no middle rows.
	 */
	private static void paintWaterTable(int posY, int yCount, int xCount, int yMove, Graphics g) {
		TileSet tabula = Resources.tabulaImage;
		int WS = tabula.getWidth();
		int HS = tabula.getHeight();
		int width = WS * xCount;
		int height = HS * yCount;

		int x = Resources.screenWidth - width >> 1;

		// When xCount > 3 the loops draw tmpX + 1 = xCount - 2 middle columns; a 3-wide box gets
		// exactly one middle column from the else branches.
		int tmpX = xCount - 3;
		// While sliding in, yMove moves the box right and down and shrinks the clip by the same
		// amount.
		g.setClip(x + yMove, posY + yMove, width - yMove, height - yMove);
		tabula.setFrame(0);
		tabula.setPosition(x + yMove, posY + yMove);
		tabula.paint(g);

		if (xCount > 3) {
			for (int i = 0; i <= tmpX; i++) {
				tabula.setFrame(1);
				tabula.setPosition(x + WS * (i + 1) - yMove * i, posY + yMove);
				tabula.paint(g);
			}
		} else {
			tabula.setFrame(1);
			tabula.setPosition(x + WS, posY + yMove);
			tabula.paint(g);
		}

		tabula.setFrame(2);
		tabula.setPosition(x + WS * (xCount - 1) - yMove, posY + yMove);
		tabula.paint(g);

		// posY advances one tile per middle row, so the bottom row starts one tile below the last
		// middle row.
		for (int j = 0; j < yCount - 2; j++) {
			posY += HS;

			tabula.setFrame(3);
			tabula.setPosition(x + yMove, posY);
			tabula.paint(g);

			if (xCount > 3) {
				for (int i = 0; i <= tmpX; i++) {
					tabula.setFrame(4);
					tabula.setPosition(x + WS * (i + 1) - yMove * i, posY);
					tabula.paint(g);
				}
			} else {
				tabula.setFrame(4);
				tabula.setPosition(x + WS, posY);
				tabula.paint(g);
			}

			tabula.setFrame(5);
			tabula.setPosition(x + WS * (xCount - 1) - yMove, posY);
			tabula.paint(g);
		}
		int bottomY = posY + HS;

		tabula.setFrame(6);
		tabula.setPosition(x + yMove, bottomY - yMove);
		tabula.paint(g);

		if (xCount > 3) {
			for (int i = 0; i <= tmpX; i++) {
				tabula.setFrame(7);
				tabula.setPosition(x + WS * (i + 1) - yMove * i, bottomY - yMove);
				tabula.paint(g);
			}
		} else {
			tabula.setFrame(7);
			tabula.setPosition(x + WS, bottomY - yMove);
			tabula.paint(g);
		}

		tabula.setFrame(8);
		tabula.setPosition(x + WS * (xCount - 1) - yMove, bottomY - yMove);
		tabula.paint(g);

		g.setClip(0, 0, Resources.screenWidth, Resources.screenHeight);
	}

	/**
	 * Prepares a level: it clears state, chooses the background, then lays out either a fixed
	 * tutorial board or random pieces. It finishes by placing the cursor, saving and laying out
	 * the status bar. The tutorial board is used on levels 0 to 2 while that level's saved score
	 * is 0.
	 */
	public final void startLevel(int level) {
		reset();
		clearEasyObstaclePlaceTable();
		clearObstacleMoveCoordinates();

		// setupLevel marks type -1 cells and picks the tile frames that createBackLayerImage
		// renders into one image.
		setupLevel(level);

		backLayerImage = createBackLayerImage();

		lastLevelReached = false;
		maxLevelReached = false;

		objActualMove.setArea(GameLayout.hitAreas[7]);
		Log.debug(100, "Game", "check memory 1");

		mode = 0;

		// Level 0 tutorial: fixed pieces sit at 13, 14, 19 and 21 with the cursor piece at 16, and
		// startMode enters mode 2 at once.
		if ((currentLevel == 0) && (Profile.levelScores[currentLevel] == 0)) {
			Log.enter(100, "Game", "prepareTutorialLev1()");

			Log.enter(100, "Game", "handsOutTutorialLevel1()");

			playArea[21].setType(2);
			playArea[21].setLevel(1);
			levelNumAreaAnim[21].setAnimation(Resources.levelFrameSequences[0][1], Resources.levelTimings[0][1], false);
			levelNumAreaAnim[21].start(0, false, 2000 + Random.randomBelow(3) * 1000);

			playArea[14].setType(2);
			playArea[14].setLevel(2);
			levelNumAreaAnim[14].setAnimation(Resources.levelFrameSequences[0][2], Resources.levelTimings[0][1], true);
			levelNumAreaAnim[14].start(0, false, 2000 + Random.randomBelow(3) * 1000);

			playArea[13].setType(2);
			playArea[13].setLevel(1);
			levelNumAreaAnim[13].setAnimation(Resources.levelFrameSequences[0][1], Resources.levelTimings[0][1], false);
			levelNumAreaAnim[13].start(0, false, 2000 + Random.randomBelow(3) * 1000);

			playArea[19].setType(2);
			playArea[19].setLevel(1);
			levelNumAreaAnim[19].setAnimation(Resources.levelFrameSequences[0][1], Resources.levelTimings[0][1], true);
			levelNumAreaAnim[19].start(0, false, 2000 + Random.randomBelow(3) * 1000);

			objActualMove.placeAt(16);
			objActualMove.setType(2);
			objActualMove.setLevel(1);

			Log.leave(100, "Game", "handsOutTutorialLevel1()");

			iTutorialText = 1;
			prepareTutorialText(2);
			iNextMode = 2;
			initShake();
			startMode();

			Log.leave(100, "Game", "prepareTutorialLev1()");

		} else if ((currentLevel == 1) && (Profile.levelScores[currentLevel] == 0)) {
			Log.enter(100, "Game", "prepareTutorialLev2()");

			playArea[8].setType(2);
			playArea[8].setLevel(1);
			levelNumAreaAnim[8].setAnimation(Resources.levelFrameSequences[1][1], Resources.levelTimings[1][1], false);
			levelNumAreaAnim[8].start(0, false, 2000 + Random.randomBelow(3) * 1000);

			playArea[15].setType(2);
			playArea[15].setLevel(1);
			levelNumAreaAnim[15].setAnimation(Resources.levelFrameSequences[1][0], Resources.levelTimings[1][0], true);
			levelNumAreaAnim[15].start(0, false, 2000 + Random.randomBelow(3) * 1000);

			objActualMove.placeAt(9);
			objActualMove.setType(3);
			objActualMove.setLevel(1);

			iTutorialText = 27;
			prepareTutorialText(2);
			// Levels 1 and 2 only queue mode 13 or 16. keyInput checks those values in mode 0 and
			// opens the table on the first key press.
			iNextMode = 13;

			Log.leave(100, "Game", "prepareTutorialLev2()");

		} else if ((currentLevel == 2) && (Profile.levelScores[currentLevel] == 0)) {
			playArea[13].setType(2);
			playArea[13].setLevel(1);
			levelNumAreaAnim[13].setAnimation(Resources.levelFrameSequences[2][1], Resources.levelTimings[2][1], false);
			levelNumAreaAnim[13].start(0, false, 2000 + Random.randomBelow(3) * 1000);

			playArea[19].setType(2);
			playArea[19].setLevel(1);
			levelNumAreaAnim[19].setAnimation(Resources.levelFrameSequences[2][2], Resources.levelTimings[2][1], true);
			levelNumAreaAnim[19].start(0, false, 2000 + Random.randomBelow(3) * 1000);

			objActualMove.placeAt(12);
			objActualMove.setType(5);
			objActualMove.setLevel(1);

			iTutorialText = 30;
			prepareTutorialText(2);
			iNextMode = 16;

		} else {
			Log.enter(100, "Game", "getStartArea()");

			// The count gives how many random pieces are seeded: more on higher levels, and none
			// for other level numbers.
			int startPositionCount = 0;
			switch (currentLevel) {
				case 0:
				case 1:
					startPositionCount = 2 + Random.randomBelow(4);
					break;
				case 2:
					startPositionCount = 4 + Random.randomBelow(10);
					break;
				case 3:
					Log.debug(100, "Game", "Level 4");
					startPositionCount = 6 + Random.randomBelow(12);
					break;
				default:
					break;
			}
			// Random cells are drawn until the count runs out. A pick that lands on a filled or
			// type -1 cell changes nothing and is retried, so exactly startPositionCount cells get
			// filled.
			while (startPositionCount > 0) {
				int temp = Random.randomBelow(playArea.length);
				if (playArea[temp].getType() == 1) {
					switch (currentLevel) {
						case 0: {
							playArea[temp].setType(2);
							int power = 1 + Random.randomBelow(2);
							playArea[temp].setLevel(power);
							// discoveredLevels decides whether paintHelpObjects shows a sprite or
							// a question mark for a level, and createNewType reads entry 2 on
							// level 0.
							Resources.discoveredLevels[currentLevel][power - 1] = true;
							levelNumAreaAnim[temp].setAnimation(Resources.levelFrameSequences[currentLevel][playArea[temp].getLevel() - 1], Resources.levelTimings[currentLevel][playArea[temp].getLevel() - 1], false);
							levelNumAreaAnim[temp].start(0, false, 2000 + Random.randomBelow(4) * 1000);
							break;
						}
						case 1: {
							// A zero draw gives a type 3 level 2 piece instead; no animation is
							// started for it.
							if (Random.randomBelow(10) % 10 == 0) {
								playArea[temp].setType(3);
								playArea[temp].setLevel(2);
								break;
							}
							playArea[temp].setType(2);
							int power = 1 + Random.randomBelow(3);
							playArea[temp].setLevel(power);
							Resources.discoveredLevels[currentLevel][power - 1] = true;
							levelNumAreaAnim[temp].setAnimation(Resources.levelFrameSequences[currentLevel][playArea[temp].getLevel() - 1], Resources.levelTimings[currentLevel][playArea[temp].getLevel() - 1], false);
							levelNumAreaAnim[temp].start(0, false, 2000 + Random.randomBelow(4) * 1000);
							break;
						}
						case 2: {
							if (Random.randomBelow(10) % 10 == 0) {
								playArea[temp].setType(3);
								playArea[temp].setLevel(2);
								break;
							}
							//obstacles
							if (Random.randomBelow(10) % 10 == 0) {
								playArea[temp].setType(5);
								playArea[temp].setLevel(1);
								// obstacleCount also serves as the insert-order stamp, so newer
								// type 5 pieces get larger insert orders. setObstacleNewLevel
								// relies on that to pick a group's newest member.
								obstacleCount++;
								playArea[temp].setInsertOrder(obstacleCount);
								levelNumAreaAnim[temp].setAnimation(Resources.extFrameSequences[playArea[temp].getLevel() - 1], Resources.extFrameTimings[playArea[temp].getLevel() - 1], false);
								levelNumAreaAnim[temp].start(0, false, 2000 + Random.randomBelow(4) * 1000);
								break;
							}
							playArea[temp].setType(2);
							int power = 1 + Random.randomBelow(3);
							playArea[temp].setLevel(power);
							Resources.discoveredLevels[currentLevel][power - 1] = true;
							levelNumAreaAnim[temp].setAnimation(Resources.levelFrameSequences[currentLevel][playArea[temp].getLevel() - 1], Resources.levelTimings[currentLevel][playArea[temp].getLevel() - 1], false);
							levelNumAreaAnim[temp].start(0, false, 2000 + Random.randomBelow(4) * 1000);
							break;
						}
						case 3:
							Log.debug(100, "Game", "start count:" + startPositionCount);
							// The last seeded piece on level 3 is always type 3 level 2.
							if (startPositionCount == 1) {
								playArea[temp].setType(3);
								playArea[temp].setLevel(2);
								break;
							}
							if (Random.randomBelow(8) % 8 == 0) {
								playArea[temp].setType(3);
								playArea[temp].setLevel(2);
							} else if (Random.randomBelow(10) % 10 == 0) {
								//obstacles
								playArea[temp].setType(5);
								playArea[temp].setLevel(1);
								obstacleCount++;
								playArea[temp].setInsertOrder(obstacleCount);
								levelNumAreaAnim[temp].setAnimation(Resources.extFrameSequences[playArea[temp].getLevel() - 1], Resources.extFrameTimings[playArea[temp].getLevel() - 1], false);
								levelNumAreaAnim[temp].start(0, false, 2000 + Random.randomBelow(4) * 1000);
							} else {
								playArea[temp].setType(2);
								int power = 1 + Random.randomBelow(3);
								playArea[temp].setLevel(power);
								Resources.discoveredLevels[currentLevel][power - 1] = true;
								levelNumAreaAnim[temp].setAnimation(Resources.levelFrameSequences[currentLevel][playArea[temp].getLevel() - 1], Resources.levelTimings[currentLevel][playArea[temp].getLevel() - 1], false);
								levelNumAreaAnim[temp].start(0, false, 2000 + Random.randomBelow(4) * 1000);
							}
							Log.debug(100, "Game", "end");
							break;
						default:
							break;
					}
					startPositionCount--;
				}
			}

			// Triples formed by the random seeding are merged right away, each type 2 cell acting
			// as a placed piece. simulating is false here, so these merges add score.
			for (int i = 0; i < 36; i++) {
				if (playArea[i].getType() == 2) {
					objActualMove.setPosition(i);
					objActualMove.setLevel(playArea[i].getLevel());
					objActualMove.setType(playArea[i].getType());
					trippleFunction(0);
				}
			}

			Log.leave(100, "Game", "getStartArea()");

			// Puts the first cursor piece on a free cell next to cell 14 and generates its type.
			placeNewObject(14);
		}

		Log.debug(100, "Game", "check memory 3");

		// These offsets centre the selector image over a level sprite;
		// paintActualListCoordinateObject subtracts them.
		cursorOffsetX = Resources.selectorImage.getWidth() - Resources.levelFrames[currentLevel][0].getWidth() >> 1;
		cursorOffsetY = Resources.selectorImage.getHeight() - Resources.levelFrames[currentLevel][0].getHeight() >> 1;
		saveScore();
		Log.debug(100, "Game", "check memory 4");

		prepareStatusBar();
	}

	/**
	 * Wraps text iTutorialText and sizes the table that holds it at the bottom of the screen. It
	 * tries two tile rows and three columns first, then four columns. If the text is still too
	 * tall it keeps two rows and sets bigText so the text scrolls.
	 */
	private void prepareTutorialText(int paramTableXCount) {
		int messageHeight;
		while (true) {
			Log.enter(100, "Game", "prepareTutorialText(width):" + paramTableXCount);

			textScroll = 0;
			tableYCount = 0;
			tableXCount = 0;
			iPosYTutorialTable = 0;
			iPosYTutorialText = 0;
			Resources.wrapMenuText(TextUtil.getText(iTutorialText), Resources.tabulaImage.getWidth() * paramTableXCount);

			int messageRowCount = Resources.menuLines.size();
			messageHeight = messageRowCount * TextUtil.getLineHeight();

			// Rows needed are text height / tile height + 1, at least 2. Example with 14 px lines
			// and 32 px tiles: 3 lines give 42 / 32 + 1 = 2, so the narrow table fits; 5 lines
			// give 70 / 32 + 1 = 3, which forces a retry.
			tableYCount = messageHeight / Resources.tabulaImage.getHeight() + 1;
			if (tableYCount < 2) {
				tableYCount = 2;
			}
			// The table is always one tile wider than the width the text was wrapped to.
			if (paramTableXCount == 2) {
				tableXCount = 3;
			} else {
				tableXCount = 4;
			}

			bigText = false;

			if (tableYCount <= 2) {
				break;
			}

			// too many rows for the narrow table: retry with a wider one
			if (paramTableXCount == 2) {
				paramTableXCount = 3;
				continue;
			}

			// Even the wide table is too tall, so the table keeps two rows, scrollText moves the
			// text, and the arrow positions are anchored to the bottom-right corner of the screen.
			tableYCount = 2;
			bigText = true;
			tutorialY = Resources.screenHeight - Resources.achvArrowsImage.getHeight() - 3;
			tutorialBottomY = tutorialY - Resources.achvArrowsImage.getHeight() - 6;
			tutorialX = Resources.screenWidth - Resources.achvArrowsImage.getWidth() - 3;
			break;
		}

		int tableHeight = tableYCount * Resources.tabulaImage.getHeight();

		// The table sits flush with the bottom edge of the screen.
		iPosYTutorialTable = Resources.screenHeight - tableHeight;

		// Text that fits is centred vertically, e.g. (64 - 42) / 2 = 11 px below the table top.
		// Scrolling text starts half a line down instead.
		if (bigText) {
			iPosYTutorialText = iPosYTutorialTable + (TextUtil.getLineHeight() >> 1);
		} else {
			iPosYTutorialText = iPosYTutorialTable + (tableHeight - messageHeight >> 1);
		}

		Log.debug(100, "Game", "text:" + TextUtil.getText(iTutorialText));
		Log.debug(100, "Game", "iPosYTutorialTable:" + iPosYTutorialTable);
		Log.debug(100, "Game", "iPosYTutorialText:" + iPosYTutorialText);
		Log.debug(100, "Game", "tableYCount:" + tableYCount);
		Log.leave(100, "Game", "prepareTutorialText(width):" + paramTableXCount);
	}

	/**
	 * Rebuilds a saved level. currentLevel comes from Profile.loadType and setupLevel redraws the
	 * background, then Profile.load and Profile.save run. Animations restart from whatever cell
	 * types the board holds afterwards. reset is not called, so playArea must already exist.
	 */
	public final void resumeLevel() {
		currentLevel = Profile.loadType;
		setupLevel(currentLevel);

		backLayerImage = createBackLayerImage();

		objActualMove.setArea(GameLayout.hitAreas[7]);
		mode = iNextMode = 0;
		Profile.load();
		Profile.save();
		cursorOffsetX = Resources.selectorImage.getWidth() - Resources.levelFrames[currentLevel][0].getWidth() >> 1;
		cursorOffsetY = Resources.selectorImage.getHeight() - Resources.levelFrames[currentLevel][0].getHeight() >> 1;
		restoreAnimations();
		prepareStatusBar();
	}

	/**
	 * Lays out the status bar across the board width: coin and score, then the move arrow with its
	 * "n/10" text, and the help slot near cell 5.
	 */
	private void prepareStatusBar() {
		int statusBarY;
		if (Resources.screenWidth <= 128) {
			statusBarY = 0;
		} else {
			statusBarY = 3;
		}
		// The bar starts at the board's left edge, because stepX × 6 is the board width.
		iButtonCurrentX = Resources.screenWidth - stepX * 6 >> 1;
		iButtonCurrentY = statusBarY;

		scorePosX = iButtonCurrentX + 5 + Resources.coinImage.getWidth();
		scorePosY = iButtonCurrentY + (Resources.coinImage.getHeight() - Resources.statusFont.getHeight() >> 1);

		// The score gets a fixed slot measured from a sample string, wider on screens over 128 px,
		// so the move arrow does not shift as the score grows.
		if (Resources.screenWidth <= 128) {
			movesPosX = scorePosX + 5 + Resources.statusFont.stringWidth("10000");
		} else {
			movesPosX = scorePosX + 5 + Resources.statusFont.stringWidth("1000000");
		}
		movesPosY = iButtonCurrentY;
		numberOfMovesX = movesPosX + 5 + Resources.statusArrowImage.getWidth();
		numberOfMovesY = iButtonCurrentY + (Resources.statusArrowImage.getHeight() - Resources.statusFont.getHeight() >> 1);

		// GameLayout.back* is the rectangle around the move arrow and its counter, padded by 10
		// px. Its width adds the arrow, 25 px of padding and the width of "10/10".
		GameLayout.backX = movesPosX - 10;
		GameLayout.backY = movesPosY;
		GameLayout.backHeight = Resources.statusArrowImage.getHeight() + 10;
		GameLayout.backWidth = Resources.statusArrowImage.getWidth() + 10 + 10 + 5 + Resources.statusFont.stringWidth("10/10");

		movesText = moveCount + "/10";

		helpObject.setWidth(stepX);
		helpObject.setHeight(stepY);
		helpObject.setX(playArea[5].getX());

		// On screens up to 208 px wide the slot sits in the top margin at y = 3, moved 4 px right
		// on the smallest screens. On larger screens it sits one row above cell 5.
		if (Resources.screenWidth <= 208) {
			helpObject.setY(3);
			if (Resources.screenWidth <= 128) {
				helpObject.setX(helpObject.getX() + 4);
			} else {
				helpObject.setX(helpObject.getX());
			}
		} else {
			helpObject.setY(playArea[5].getY() - stepY);
			helpObject.setX(playArea[5].getX());
		}

		prepareHelp();
	}

	/**
	 * Lays out the help table of all level sprites below the board. The box is countW × 3 tiles
	 * and centred on the board, and the sprites are spread evenly across the board width.
	 */
	private static void prepareHelp() {
		Log.enter(100, "Game", "prepareHelpObj()");

		int width = Resources.achvBackImage.getWidth();
		countH = 3;

		Log.leave(100, "Game", "helpBackCountH:" + countH);

		countW = stepX * 6 / width - 1;
		iHelpPosX = playArea[30].getX();

		int temp = 0;
		for (int i = 0; i < Resources.levelFrames[currentLevel].length; i++) {
			temp += Resources.levelFrames[currentLevel][i].getWidth();
		}

		// The gap spreads the unused board width between the sprites. Example: a 6 × 30 = 180 px
		// board and six 24 px sprites leave 36 px, and 36 / 5 = 7 px per gap.
		xGap = (stepX * 6 - temp) / (Resources.levelFrames[currentLevel].length - 1);

		Log.debug(100, "Game", "helpXGap:" + xGap);

		// The first sprite starts one gap in from cell 30's left edge, never left of the screen.
		if ((iHelpPosX += xGap) < 0) {
			iHelpPosX = 0;
		}

		helpObjectPlusCount.setType(2);
		helpObjectPlusCount.setWidth(stepX);
		helpObjectPlusCount.setHeight(stepY);
		if (Resources.screenWidth <= 128) {
			helpObjectPlusCount.setY(playArea[30].getY());
		} else {
			helpObjectPlusCount.setY(playArea[30].getY() + stepY);
		}
		helpObjectPlusCount.setX(iHelpPosX);
		iHelpPosY = helpObjectPlusCount.getY();
		// Centres the countW-tile box on the board width.
		iHelpBackX = playArea[30].getX() + (stepX * 6 - countW * width >> 1);
		Log.leave(100, "Game", "prepareHelpObj()");
	}

	/**
	 * Hides the help table that pushFire opens when placing on an occupied type 2 cell.
	 */
	public static void closeHelpTable() {
		shwHelp = false;
	}

	/**
	 * Marks this level's removed cells as type -1 and picks a background tile frame for every grid
	 * cell. Levels 0 and 1 are laid out inline here; levels 2 and 3 use setupLevel3 and
	 * setupLevel4. helpObject is emptied first.
	 */
	private void setupLevel(int level) {
		helpObject.setType(0);
		clearPlayGround();

		switch (level) {
			case 0: {
				currentLevel = 0;
				Log.enter(100, "Game", "setLevel1GameBck()");
				for (int i = 0; i < playArea.length; i++) {
					// Removes the outer ring and cells 7, 10, 25 and 28, leaving the 12 cells of
					// level0Positions.
					if (i != 0 && i < 6 || i > 29 || i % 6 == 0 || (i + 1) % 6 == 0 || i == 7 || i == 10
							|| i == 25 || i == 28) {
						playArea[i].setType(-1);
					}
				}

				int iPlayPosCounter = 0;
				// diff is the number of grid columns left of the board, and startPosition points
				// at column diff of the board's top row. Taking the in-range columns in raster
				// order therefore maps board cell n to grid row (top + n / 6), column diff + n %
				// 6.
				int diff = counterW - 6 >> 1;
				for (int j = 0; j < counterH; j++) {
					for (int k = 0; k < counterW; k++) {
						// iPlayPosCounter < 36 stops the mapping after the last board row.
						if (j * counterW + k >= startPosition && iPlayPosCounter < 36) {
							if (diff > 0) {
								if (k >= diff && k < diff + 6) {
									// Frame choice for a board cell: 13 for removed cells and 24
									// for playable ones, then edge frames for particular cells.
									// tileMirror 2 makes setMode flip the frame horizontally, so
									// one frame serves both sides of the board.
									if (playArea[iPlayPosCounter].getType() == -1) {
										tileFrames[j][k] = 13;
									} else if (playArea[iPlayPosCounter].getType() == 1) {
										tileFrames[j][k] = 24;
									}

									if (iPlayPosCounter == 7 || iPlayPosCounter == 10) {
										tileFrames[j][k] = 20;
										if (iPlayPosCounter == 7) {
											tileMirror[j][k] = 2;
										}
									} else if (iPlayPosCounter == 19 || iPlayPosCounter == 22 || iPlayPosCounter == 26
											|| iPlayPosCounter == 27) {
										tileFrames[j][k] = 22;
										if (iPlayPosCounter == 19 || iPlayPosCounter == 26) {
											tileMirror[j][k] = 2;
										}
									} else if (iPlayPosCounter == 9 || iPlayPosCounter == 16 || iPlayPosCounter == 8
											|| iPlayPosCounter == 13) {
										tileFrames[j][k] = 21;
										if (iPlayPosCounter == 13 || iPlayPosCounter == 8) {
											tileMirror[j][k] = 2;
										}
									} else if (iPlayPosCounter == 23 || iPlayPosCounter == 18) {
										tileFrames[j][k] = 18;
										if (iPlayPosCounter == 18) {
											tileMirror[j][k] = 2;
										}
									} else if (iPlayPosCounter == 12 || iPlayPosCounter == 17) {
										tileFrames[j][k] = 19;
										if (iPlayPosCounter == 12) {
											tileMirror[j][k] = 2;
										}
									} else if (iPlayPosCounter == 2 || iPlayPosCounter == 3) {
										tileFrames[j][k] = 23;
									} else if (iPlayPosCounter == 32 || iPlayPosCounter == 33) {
										tileFrames[j][k] = 15;
									} else if (iPlayPosCounter == 31) {
										tileFrames[j][k] = 14;
									} else if (iPlayPosCounter == 34 || iPlayPosCounter == 29 || iPlayPosCounter == 24) {
										tileFrames[j][k] = 16;
										if (iPlayPosCounter == 24) {
											tileMirror[j][k] = 2;
										}
									} else if (iPlayPosCounter == 25 || iPlayPosCounter == 28) {
										tileFrames[j][k] = 17;
										if (iPlayPosCounter == 25) {
											tileMirror[j][k] = 2;
										}
									}
									iPlayPosCounter++;
								}
							} else {
								// With no spare columns (diff ≤ 0), every grid cell from
								// startPosition onward is taken as the next board cell.
								if (playArea[iPlayPosCounter].getType() == -1) {
									tileFrames[j][k] = 13;
								} else if (playArea[iPlayPosCounter].getType() == 1) {
									tileFrames[j][k] = 24;
								}

								if (iPlayPosCounter == 7 || iPlayPosCounter == 10) {
									tileFrames[j][k] = 20;
									if (iPlayPosCounter == 7) {
										tileMirror[j][k] = 2;
									}
								} else if (iPlayPosCounter == 19 || iPlayPosCounter == 22 || iPlayPosCounter == 26
										|| iPlayPosCounter == 27) {
									tileFrames[j][k] = 22;
									if (iPlayPosCounter == 19 || iPlayPosCounter == 26) {
										tileMirror[j][k] = 2;
									}
								} else if (iPlayPosCounter == 9 || iPlayPosCounter == 16 || iPlayPosCounter == 8
										|| iPlayPosCounter == 13) {
									tileFrames[j][k] = 21;
									if (iPlayPosCounter == 13 || iPlayPosCounter == 8) {
										tileMirror[j][k] = 2;
									}
								} else if (iPlayPosCounter == 23 || iPlayPosCounter == 18) {
									tileFrames[j][k] = 18;
									if (iPlayPosCounter == 18) {
										tileMirror[j][k] = 2;
									}
								} else if (iPlayPosCounter == 12 || iPlayPosCounter == 17) {
									tileFrames[j][k] = 19;
									if (iPlayPosCounter == 12) {
										tileMirror[j][k] = 2;
									}
								} else if (iPlayPosCounter == 2 || iPlayPosCounter == 3) {
									tileFrames[j][k] = 23;
								} else if (iPlayPosCounter == 32 || iPlayPosCounter == 33) {
									tileFrames[j][k] = 15;
								} else if (iPlayPosCounter == 31) {
									tileFrames[j][k] = 14;
								} else if (iPlayPosCounter == 34 || iPlayPosCounter == 29 || iPlayPosCounter == 24) {
									tileFrames[j][k] = 16;
									if (iPlayPosCounter == 24) {
										tileMirror[j][k] = 2;
									}
								} else if (iPlayPosCounter == 25 || iPlayPosCounter == 28) {
									tileFrames[j][k] = 17;
									if (iPlayPosCounter == 25) {
										tileMirror[j][k] = 2;
									}
								}
								iPlayPosCounter++;
							}
						}

						// setPlaceType turns any raw value left in the grid cell into a
						// level-specific frame: 0 outside the board, -1 or 1 inside it.
						setPlaceType(j, k);
						// The help slot is the grid cell above the board's last column. It gets
						// frame 34 on wide screens, and frameX/frameY anchor the fence drawn
						// around helpObject. On small screens the fence moves near the top edge,
						// e.g. stepY 24 gives 24 >> 3 = 3 on screens up to 128 px wide.
						if (j * counterW + k == helpSlotPosition) {
							if (Resources.screenWidth > 208) {
								tileFrames[j][k] = 34;
							}
							frameX = arrGameBckg[j][k].x;
							frameY = arrGameBckg[j][k].y;

							if (Resources.screenWidth <= 176) {
								frameY = stepY >> 6;
							}
							if (Resources.screenWidth <= 128) {
								frameY = stepY >> 3;
							}
						}
						markArea(j, k);
					}
				}

				// paintStatusbar draws nothing until this is set.
				playGroundReady = true;
				Log.leave(100, "Game", "setLevel1GameBck()");
				return;
			}
			case 1: {
				currentLevel = 1;
				for (int i = 0; i < playArea.length; i++) {
					// Only the outer ring is removed, leaving the inner 4 × 4 block of
					// level1Positions.
					if (i != 0 && i < 6 || i > 29 || i % 6 == 0 || (i + 1) % 6 == 0) {
						playArea[i].setType(-1);
					}
				}

				int iPlayPosCounter = 0;
				int diff = counterW - 6 >> 1;
				// inside is set for the current grid cell only and cleared again right after that
				// cell is mapped.
				boolean inside = false;
				for (int j = 0; j < counterH; j++) {
					for (int k = 0; k < counterW; k++) {
						if (j * counterW + k >= startPosition && iPlayPosCounter < 36) {
							Log.debug(100, "Game", "position:" + (j * counterH + k) + "positionarea:" + iPlayPosCounter);
							if (diff <= 0 || k >= diff && k < diff + 6) {
								inside = true;
							}
							if (inside) {
								// The frame starts from the cell type (-1 or 1) and some cells
								// then get edge frames. Board rows 0 and 5 get their special
								// frames only when the grid has at least 8 rows.
								tileFrames[j][k] = playArea[iPlayPosCounter].getType();
								if (iPlayPosCounter == 8 || iPlayPosCounter == 9) {
									tileFrames[j][k] = 10;
								}
								if (iPlayPosCounter == 7 || iPlayPosCounter == 10) {
									tileFrames[j][k] = 35;
									if (iPlayPosCounter == 7) {
										tileMirror[j][k] = 2;
									}
								}
								if (iPlayPosCounter == 26 || iPlayPosCounter == 27) {
									tileFrames[j][k] = 11;
								}
								if (iPlayPosCounter == 25 || iPlayPosCounter == 28) {
									tileFrames[j][k] = 2;
									if (iPlayPosCounter == 25) {
										tileMirror[j][k] = 2;
									}
								}
								if (iPlayPosCounter == 13 || iPlayPosCounter == 16 || iPlayPosCounter == 19
										|| iPlayPosCounter == 22) {
									tileFrames[j][k] = 3;
									if (iPlayPosCounter == 13 || iPlayPosCounter == 19) {
										tileMirror[j][k] = 2;
									}
								}
								if (counterH >= 8) {
									if (iPlayPosCounter == 2 || iPlayPosCounter == 3) {
										tileFrames[j][k] = 9;
									}
									if (iPlayPosCounter == 1 || iPlayPosCounter == 4) {
										tileFrames[j][k] = 8;
										if (iPlayPosCounter == 1) {
											tileMirror[j][k] = 2;
										}
									}
									if (iPlayPosCounter == 0 || iPlayPosCounter == 5) {
										tileFrames[j][k] = 7;
										if (iPlayPosCounter == 0) {
											tileMirror[j][k] = 2;
										}
									}
									if (iPlayPosCounter == 31 || iPlayPosCounter == 32 || iPlayPosCounter == 33
											|| iPlayPosCounter == 34) {
										tileFrames[j][k] = 0;
									}
								}
								if (iPlayPosCounter == 35 || iPlayPosCounter == 30) {
									tileFrames[j][k] = 4;
									if (iPlayPosCounter == 30) {
										tileMirror[j][k] = 2;
									}
								}
								if (iPlayPosCounter == 12 || iPlayPosCounter == 17 || iPlayPosCounter == 29
										|| iPlayPosCounter == 24) {
									tileFrames[j][k] = 5;
									if (iPlayPosCounter == 12 || iPlayPosCounter == 24) {
										tileMirror[j][k] = 2;
									}
								}
								if (iPlayPosCounter == 6 || iPlayPosCounter == 11 || iPlayPosCounter == 18
										|| iPlayPosCounter == 23) {
									tileFrames[j][k] = 6;
									if (iPlayPosCounter == 6 || iPlayPosCounter == 18) {
										tileMirror[j][k] = 2;
									}
								}
								iPlayPosCounter++;
								inside = false;
							}
						}
						setPlaceType(j, k);
						if (j * counterW + k == helpSlotPosition) {
							if (Resources.screenWidth > 208) {
								tileFrames[j][k] = 34;
							}
							frameX = arrGameBckg[j][k].x;
							frameY = arrGameBckg[j][k].y;
							if (Resources.screenWidth <= 176) {
								frameY = stepY >> 6;
							}
							if (Resources.screenWidth <= 128) {
								frameY = stepY >> 3;
							}
						}
						markArea(j, k);
					}
				}

				playGroundReady = true;
				return;
			}
			case 2:
				currentLevel = 2;
				setupLevel3();
				return;
			case 3:
				currentLevel = 3;
				setupLevel4();
				break;
			default:
				break;
		}
	}

	/**
	 * Gives grid index i a decoration frame when it lies in the strip [start, end): 0 at the
	 * start, 2 at the last index and 1 in between. Example: start 40, end 46 gives frames 0, 1, 1,
	 * 1, 1, 2 for indexes 40 to 45. The index becomes a row and column through counterW.
	 */
	private static void markBorder(int i, int startPositionCheck, int endPositionCheck) {
		if (i >= startPositionCheck && i < endPositionCheck) {
			if (i == startPositionCheck) {
				borderFrames[i / counterW][i % counterW] = 0;
			} else if (i == endPositionCheck - 1) {
				borderFrames[i / counterW][i % counterW] = 2;
			} else {
				borderFrames[i / counterW][i % counterW] = 1;
			}
			hasBorder[i / counterW][i % counterW] = true;
		}
	}

	/**
	 * Decides which decoration strips cover grid cell (i, k); nothing is decorated on screens up
	 * to 176 px wide. Grids taller than 8 rows get 6-wide strips directly below the board and two
	 * rows above it, plus 4-wide strips one row above and two rows below. Other screens wider than
	 * 208 px get one 5-wide strip below the board.
	 */
	private void markArea(int i, int k) {
		if (Resources.screenWidth <= 176) {
			return;
		}
		int pos = i * counterW + k;
		if (counterH > 8) {
			int startPositionCheck = startPosition + counterW * 6;
			int endPositionCheck = startPositionCheck + 6;
			markBorder(pos, startPositionCheck, endPositionCheck);

			startPositionCheck = startPosition - (counterW << 1);
			endPositionCheck = startPositionCheck + 6;
			markBorder(pos, startPositionCheck, endPositionCheck);

			startPositionCheck = startPosition + 1 - counterW;
			endPositionCheck = startPositionCheck + 6 - 2;
			markBorder(pos, startPositionCheck, endPositionCheck);

			startPositionCheck = startPosition + counterW * 7 + 1;
			endPositionCheck = startPositionCheck + 6 - 2;
			markBorder(pos, startPositionCheck, endPositionCheck);
		} else if (Resources.screenWidth > 208) {
			int startPositionCheck = startPosition + counterW * 6 + 1;
			int endPositionCheck = startPositionCheck + 6 - 1;
			markBorder(pos, startPositionCheck, endPositionCheck);
		}

		// Levels 0 and 1 also decorate the board's bottom row (board row 5); level 0 additionally
		// decorates the board's top row.
		switch (currentLevel) {
			case 0:
			case 1: {
				if (currentLevel != 1) {
					int startPositionCheck = startPosition;
					int endPositionCheck;
					if (Resources.screenWidth <= 176) {
						endPositionCheck = startPositionCheck + 6 - 1;
					} else {
						endPositionCheck = startPositionCheck + 6;
					}
					markBorder(pos, startPositionCheck, endPositionCheck);
				}

				int startPositionCheck = startPosition + counterW * 5;
				int endPositionCheck = startPositionCheck + 6;
				markBorder(pos, startPositionCheck, endPositionCheck);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Empties every board cell (type 1, level -1, insert order 0) and zeroes the tile grids;
	 * callers then mark their type -1 cells. tileFrames and hasBorder come from computeLayout, so
	 * it must have run first. tileMirror is created here once, at the grid size of that moment.
	 */
	private static void clearPlayGround() {
		Log.enter(100, "Game", "cleanPlayGround()");

		for (int i = 0; i < 36; i++) {
			playArea[i].setInsertOrder(0);
			playArea[i].setType(1);
			playArea[i].setLevel(-1);
		}

		if (tileMirror == null) {
			tileMirror = new int[counterH][counterW];
		}
		for (int i = 0; i < counterH; i++) {
			for (int j = 0; j < counterW; j++) {
				tileMirror[i][j] = 0;
				tileFrames[i][j] = 0;
				hasBorder[i][j] = false;
			}
		}

		Log.leave(100, "Game", "cleanPlayGround()");
	}

	/**
	 * Maps a raw grid value to a tile frame for the current level. 0 is a grid cell outside the
	 * board, -1 a removed board cell and 1 a playable one. Edge frames set earlier stay as they
	 * are unless they equal one of these values.
	 */
	private void setPlaceType(int row, int col) {
		switch (currentLevel) {
			case 0:
				if (tileFrames[row][col] == 0) {
					tileFrames[row][col] = 13;
				}
				if (tileFrames[row][col] == -1) {
					tileFrames[row][col] = 20;
				}
				if (tileFrames[row][col] == 1) {
					tileFrames[row][col] = 24;
					return;
				}
				break;
			case 1:
				if (tileFrames[row][col] == 1) {
					tileFrames[row][col] = 12;
				}
				if (tileFrames[row][col] == 0) {
					// checkerboard: each row starts with the opposite tile
					if (col == 0) {
						// rowParity flips once per row at column 0, and tileParity then alternates
						// cell by cell. Both are instance fields that are not reset, so the phase
						// of the first row carries over from earlier layouts.
						if (rowParity == 0) {
							rowParity++;
						} else {
							rowParity = 0;
						}
						tileParity = rowParity;
					}
					if (tileParity == 0) {
						tileFrames[row][col] = 0;
						tileParity++;
						return;
					}
					tileFrames[row][col] = 1;
					tileParity = 0;
					return;
				}
				break;
			case 2:
				if (tileFrames[row][col] == 0) {
					if (col == 0) {
						if (rowParity == 0) {
							rowParity++;
						} else {
							rowParity = 0;
						}
						tileParity = rowParity;
					}
					if (tileParity == 0) {
						tileFrames[row][col] = 25;
						tileParity++;
					} else {
						tileFrames[row][col] = 26;
						tileParity = 0;
					}
				}
				if (tileFrames[row][col] == -1) {
					// Removed board cells get their own checkerboard, restarted at the board's
					// first column, (counterW - 6) / 2, rather than at column 0.
					if (col == counterW - 6 >> 1) {
						if (outsideRowParity == 0) {
							outsideRowParity++;
						} else {
							outsideRowParity = 0;
						}
						outsideTileParity = outsideRowParity;
					}
					if (outsideTileParity == 0) {
						tileFrames[row][col] = 28;
						outsideTileParity++;
					} else {
						tileFrames[row][col] = 29;
						outsideTileParity = 0;
					}
				}
				if (tileFrames[row][col] == 1) {
					tileFrames[row][col] = 27;
					return;
				}
				break;
			case 3:
				if (tileFrames[row][col] == 0) {
					tileFrames[row][col] = 30;
				}
				if (tileFrames[row][col] == 1) {
					tileFrames[row][col] = 33;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Level 2 layout removes three cells at each board corner (12 in all), leaving the 24 cells of
	 * level2Positions. Tile frames then come only from setPlaceType.
	 */
	private void setupLevel3() {
		playArea[0].setType(-1);
		playArea[1].setType(-1);
		playArea[4].setType(-1);
		playArea[5].setType(-1);
		playArea[6].setType(-1);
		playArea[11].setType(-1);
		playArea[24].setType(-1);
		playArea[29].setType(-1);
		playArea[30].setType(-1);
		playArea[31].setType(-1);
		playArea[34].setType(-1);
		playArea[35].setType(-1);

		int iPlayPosCounter = 0;
		int diff = counterW - 6 >> 1;
		boolean inside = false;
		for (int j = 0; j < counterH; j++) {
			for (int k = 0; k < counterW; k++) {
				if (j * counterW + k >= startPosition && iPlayPosCounter < 36) {
					Log.debug(100, "Game", "position:" + (j * counterH + k) + "positionarea:" + iPlayPosCounter);
					if (diff <= 0 || k >= diff && k < diff + 6) {
						inside = true;
					}
					if (inside) {
						tileFrames[j][k] = playArea[iPlayPosCounter].getType();
						iPlayPosCounter++;
						inside = false;
					}
				}
				setPlaceType(j, k);
				if (j * counterW + k == helpSlotPosition) {
					if (Resources.screenWidth > 208) {
						tileFrames[j][k] = 34;
					}
					frameX = arrGameBckg[j][k].x;
					frameY = arrGameBckg[j][k].y;
					if (Resources.screenWidth <= 176) {
						frameY = stepY >> 6;
					}
					if (Resources.screenWidth <= 128) {
						frameY = stepY >> 3;
					}
				}
				markArea(j, k);
			}
		}

		playGroundReady = true;
	}

	/**
	 * Level 3 layout: the board is cleared again and all 36 cells stay playable, so setPlaceType
	 * only maps 0 (outside) and 1 (board) values.
	 */
	private void setupLevel4() {
		clearPlayGround();

		int iPlayPosCounter = 0;
		int diff = counterW - 6 >> 1;
		boolean inside = false;
		for (int j = 0; j < counterH; j++) {
			for (int k = 0; k < counterW; k++) {
				if (j * counterW + k >= startPosition && iPlayPosCounter < 36) {
					Log.debug(100, "Game", "position:" + (j * counterH + k) + "positionarea:" + iPlayPosCounter);
					if (diff <= 0 || k >= diff && k < diff + 6) {
						inside = true;
					}
					if (inside) {
						tileFrames[j][k] = playArea[iPlayPosCounter].getType();
						iPlayPosCounter++;
						inside = false;
					}
				}
				setPlaceType(j, k);
				if (j * counterW + k == helpSlotPosition) {
					if (Resources.screenWidth > 208) {
						tileFrames[j][k] = 34;
					}
					frameX = arrGameBckg[j][k].x;
					frameY = arrGameBckg[j][k].y;
					if (Resources.screenWidth <= 176) {
						frameY = stepY >> 6;
					}
					if (Resources.screenWidth <= 128) {
						frameY = stepY >> 3;
					}
				}
				markArea(j, k);
			}
		}

		playGroundReady = true;
	}

	/**
	 * Builds the tile grid that covers the screen from the tile size. The 6 × 6 board is centred,
	 * or bottom-aligned on screens up to 128 px wide for level 3. The grid is aligned so board
	 * tiles fall on whole grid cells. startPosition and helpSlotPosition give the board's top-left
	 * cell and the help slot as grid indexes.
	 */
	public static void computeLayout() {
		Log.enter(100, "Game", "calculateBackgroundPosition()");

		stepX = Resources.tilesImage.getWidth();
		stepY = Resources.tilesImage.getHeight();

		if (Resources.screenWidth <= 128 && currentLevel == 3) {
			offsetH = Resources.screenHeight - stepY * 6;
		} else {
			offsetH = Resources.screenHeight - stepY * 6 >> 1;
		}
		offsetW = Resources.screenWidth - stepX * 6 >> 1;

		Log.debug(100, "Game", "offsetH:" + offsetH + " offsetW:" + offsetW);

		int row;
		// Steps back whole tiles from the board's top until at or above the screen edge, so startY
		// ≤ 0. Example: offsetH 50 and stepY 32 give 50, 18, -14, so row is 2 and startY is -14,
		// and the board top lands on grid row 2.
		for (row = 0; offsetH - stepY * row > 0; row++) {
		}
		startY = offsetH - stepY * row;
		int col;
		for (col = 0; offsetW - stepX * col > 0; col++) {
		}
		startX = offsetW - stepX * col;

		Log.debug(100, "Game", "startX:" + startX + " startY:" + startY);

		// Counts the grid rows across the screen with equal margins above and below. Example: a
		// 292 px screen with startY -14 gives (292 + 28) / 32 = 10 rows.
		counterH = (Resources.screenHeight - (startY << 1)) / stepY;
		counterW = (Resources.screenWidth - (startX << 1)) / stepX;

		// With the board bottom-aligned, startPosition moves one grid row further down than in the
		// centred case.
		if (Resources.screenWidth <= 128 && currentLevel == 3) {
			startPosition = (counterH - 6 >> 1) * counterW + (counterW - 6 >> 1) + counterW;
		} else {
			startPosition = (counterH - 6 >> 1) * counterW + (counterW - 6 >> 1);
		}

		// The help slot is one grid row above the board's last column.
		helpSlotPosition = startPosition + 5 - counterW;
		Log.debug(100, "Game", "counterH:" + counterH + " counterW:" + counterW + " startPosition:" + startPosition);

		// The grids are reallocated on every call, so earlier tile frames and borders are dropped.
		arrGameBckg = new Rect[counterH][counterW];
		tileFrames = new int[counterH][counterW];
		borderFrames = new int[counterH][counterW];
		hasBorder = new boolean[counterH][counterW];
		Log.debug(100, "Game", "counterH:" + counterH + " counterW:" + counterW + " startPosition:" + startPosition);

		for (row = 0; row < counterH; row++) {
			for (col = 0; col < counterW; col++) {
				arrGameBckg[row][col] = new Rect(startX + col * stepX, startY + row * stepY, stepX, stepY);

				Log.debug(100, "Game", "rectInactive[" + row + "," + col + "]:[" + arrGameBckg[row][col].x + ","
						+ arrGameBckg[row][col].y + "]");

				if (col * counterW + row == helpSlotPosition) {
					tileFrames[row][col] = 34;
				}

				hasBorder[row][col] = false;
			}
		}

		Log.leave(100, "Game", "calculateBackgroundPosition()");
	}

	/**
	 * Exchanges the cursor piece with the help slot. An empty slot (type 0) takes the piece, and
	 * placeNewObject gives the cursor a new piece on a nearby free cell. Otherwise the two pieces
	 * swap. The preview and the slot's animation are then restarted for the new contents. Nothing
	 * happens while a placement is running.
	 */
	private void swapWithHelpObject() {
		if (inputBlocked) {
			return;
		}
		if (helpObject.getType() == 0) {
			helpObject.setType(objActualMove.getType());
			helpObject.setLevel(objActualMove.getLevel());
			placeNewObject(objActualMove.getPosition());
		} else {
			objActualMove.swapWith(helpObject);
		}
		checkTriplePreview();
		helpObjAnimation.stop();
		if (helpObject.getType() == 2) {
			helpObjAnimation.setAnimation(Resources.levelFrameSequences[currentLevel][helpObject.getLevel() - 1], Resources.levelTimings[currentLevel][helpObject.getLevel() - 1], true);
			helpObjAnimation.start(0, false, 5000L);
			return;
		}
		if (helpObject.getType() == 4) {
			helpObjAnimation.setAnimation(Resources.bounceFrames, 3, true);
			helpObjAnimation.start(0, false, 2000L);
		}
	}

	private void resetBestSolution() {
		bestType = 0;
		bestLevel = 0;
	}

	private void applyBestSolution() {
		objActualMove.setType(bestType);
		objActualMove.setLevel(bestLevel);
	}

	/**
	 * Chooses what a type 3 cursor piece becomes. For each orthogonal neighbour it simulates
	 * placing a copy of that neighbour's piece with trippleFunction and ranks the merge result.
	 * The highest rank wins, and ties go to the lowest original level; with no merge at all the
	 * result is type 3 level 2. The board is restored after every trial and savedMove is
	 * overwritten. objActualMove is left as type 3 level 1 for applyBestSolution.
	 */
	private void getDiaBestSolution() {
		Log.enter(100, "Game", "getDiaBestSolution()");
		backupPlayArea();
		savedMove.copyFrom(objActualMove);
		int[] moveArea = {-6, -1, 1, 6};
		int position = objActualMove.getPosition();
		int[] levels = {-1, -1, -1, -1};
		int[] values = {-1, -1, -1, -1};
		int maxNum = 0;
		int bestWay = 100;
		simulating = true;
		for (int i = 0; i < moveArea.length; i++) {
			int target;
			// Neighbours that are empty, type 5 at level 1, or already at the last sprite of their
			// kind are not tried.
			if (isPlayableCell(target = position + moveArea[i]) && playArea[target].getType() != 1
					&& (playArea[target].getType() != 5 || playArea[target].getLevel() != 1)
					&& (playArea[target].getType() != 2 || playArea[target].getLevel() != Resources.levelFrames[currentLevel].length)
					&& (playArea[target].getType() != 3 || playArea[target].getLevel() != Resources.extSprites.length)
					&& (playArea[target].getType() != 5 || playArea[target].getLevel() != Resources.extFrames.length)) {
				Log.debug(100, "Game", "iMove:" + moveArea[i]);
				levels[i] = playArea[target].getLevel();
				objActualMove.setType(playArea[target].getType());
				objActualMove.setLevel(playArea[target].getLevel());
				trippleFunction(0);
				if (tripleFound) {
					Log.trace(100, "Game", "getDiaSolution()");
					// value of the object the diamond would turn into
					int value;
					// objActualMove now holds the raised result. Type 2 levels up to 4 rank by
					// their level, level 5 ranks 9 and higher levels rank level + 5. Type 3 levels
					// 3 and 4 rank 5 and 10, and type 5 ranks 6 to 8. Example: type 2 level 5 (9)
					// loses to type 3 level 4 (10).
					if (objActualMove.getType() == 2 && objActualMove.getLevel() <= 4) {
						value = objActualMove.getLevel();
					} else if (objActualMove.getType() == 2 && objActualMove.getLevel() == 5) {
						value = objActualMove.getLevel() + 4;
					} else if (objActualMove.getType() == 2 && objActualMove.getLevel() > 5) {
						value = objActualMove.getLevel() + 5;
					} else if (objActualMove.getType() == 3 && objActualMove.getLevel() == 3) {
						value = 5;
					} else if (objActualMove.getType() == 3 && objActualMove.getLevel() == 4) {
						value = 10;
					} else if (objActualMove.getType() == 5) {
						if (objActualMove.getLevel() <= 3) {
							value = 6;
						} else if (objActualMove.getLevel() <= 4) {
							value = 7;
						} else if (objActualMove.getLevel() <= 5) {
							value = 8;
						} else {
							value = 0;
						}
					} else {
						value = 0;
					}
					values[i] = value;
					Log.debug(100, "Game", "end value:" + values[i]);
					if (values[i] > maxNum) {
						maxNum = values[i];
					}
				}
				// Undoes the simulated merge before the next direction is tried.
				restorePlayArea();
			}
		}
		Log.debug(100, "Game", "maxNum:" + maxNum);
		int saveI = -1;
		// values stay -1 for directions without a merge, so they never equal a positive maxNum.
		// Among equal ranks the lowest neighbour level is kept.
		for (int i = 0; i < moveArea.length; i++) {
			if (maxNum == values[i] && levels[i] < bestWay) {
				bestWay = levels[i];
				saveI = i;
			}
		}
		Log.debug(100, "Game", "bestWay:" + bestWay);
		Log.debug(100, "Game", "saveI:" + saveI);
		simulating = false;
		// bestWay still at 100 means no direction produced a merge.
		if (bestWay == 100) {
			bestType = 3;
			bestLevel = 2;
		} else {
			bestType = playArea[position + moveArea[saveI]].getType();
			bestLevel = playArea[position + moveArea[saveI]].getLevel();
		}
		objActualMove.setType(3);
		objActualMove.setLevel(1);
		Log.leave(100, "Game", "getDiaBestSolution()");
	}

	/**
	 * Walks a connected group of type 5 pieces of level 1 or 2 from position and records each
	 * member in obstacles. It returns true as soon as any visited cell has a type 6 neighbour or
	 * an empty neighbour other than objectMovePos, the cell being placed into. false means the
	 * group is enclosed. iObjectPositionLocal is the offset back to the previous cell, excluded
	 * from the search; 0 excludes nothing.
	 */
	private boolean checkNeighbours(int position, int iObjectPositionLocal) {
		Log.enter(100, "Game", "findEasyObstacle() position:" + position + " moveposition:" + iObjectPositionLocal);
		boolean bFind = false;
		containsPendingCount++;
		int[] moveArea = {-6, -1, 1, 6};
		for (int i = 0; i < moveArea.length && !bFind; i++) {
			if (moveArea[i] != iObjectPositionLocal) {
				int shift = position + moveArea[i];
				Log.debug(100, "Game", "shift:" + shift);
				if (isPlayableCell(shift)) {
					Log.debug(100, "Game", "check true shift:" + shift);
					// Level 2 members are recorded but not expanded. The start cell and cells
					// already recorded are skipped, which keeps the recursion from revisiting
					// cells.
					if (playArea[shift].getType() == 5 && (playArea[shift].getLevel() == 1 || playArea[shift].getLevel() == 2)
							&& !containsPending(shift) && shift != obstacleStartPosition) {
						boolean bLevelFor3WithObstacle = false;
						if (playArea[shift].getLevel() == 2) {
							bLevelFor3WithObstacle = true;
						}
						// These column checks stop a -1 step from column 0 and a +1 step from
						// column 5 from wrapping onto the neighbouring row.
						if ((position % 6 != 0 || moveArea[i] != -1) && ((position + 1) % 6 != 0 || moveArea[i] != 1)) {
							obstacleChainCount++;
							obstacles[obstacleChainCount] = shift;
							Log.debug(100, "Game", "playArea[" + shift + "].getType() == MainObject.TYPE_OBSTACLE_EASY");
							if (!bLevelFor3WithObstacle) {
								bFind = checkNeighbours(shift, -moveArea[i]);
							}
						}
					}
					// An open neighbour ends the whole search with true, even deep in the
					// recursion, so obstacles then holds only the cells visited so far.
					if ((playArea[shift].getType() == 1 && objectMovePos != shift || playArea[shift].getType() == 6)
							&& (position % 6 != 0 || moveArea[i] != -1) && ((position + 1) % 6 != 0 || moveArea[i] != 1)) {
						Log.leave(100, "Game", "checkEasyObstacle():false find none, or hard");
						return true;
					}
				}
			}
		}
		Log.leave(100, "Game", "findEasyObstacle():" + bFind);
		return bFind;
	}

	private boolean containsPending(int position) {
		for (int i = 0; i < obstacles.length; i++) {
			if (obstacles[i] == position) {
				return true;
			}
		}
		return false;
	}

	private void clearEasyObstaclePlaceTable() {
		for (int i = 0; i < obstacles.length; i++) {
			obstacles[i] = -1;
		}
	}

	/**
	 * Flags every recorded group member in obstaclePositionsA, so updateGame slides each one into
	 * objObstaclePosA. copyObstacleAnimationB does the same for the second concurrent merge.
	 */
	private void copyObstacleAnimationA() {
		for (int i = 0; i < obstaclePositionsA.length; i++) {
			if (obstacles[i] != -1) {
				Log.trace(100, "Game", "copy obstacle animation from: " + i);
				obstaclePositionsA[obstacles[i]] = -2;
				Log.trace(100, "Game", "copy obstacle animation:" + obstaclePositionsA[obstacles[i]]);
			}
		}
	}

	private void copyObstacleAnimationB() {
		for (int i = 0; i < obstaclePositionsB.length; i++) {
			if (obstacles[i] != -1) {
				obstaclePositionsB[obstacles[i]] = -2;
			}
		}
	}

	/**
	 * After a piece other than type 5 is placed on levels 2 and 3, checks each orthogonal type 5
	 * neighbour of level ≤ 2. If that neighbour's group is enclosed, setObstacleNewLevel merges
	 * the group. Each direction starts with a fresh group record.
	 */
	private void checkNeighbourObstacles() {
		int[] moveArea = {-6, -1, 1, 6};
		obstacleStartPosition = objActualMove.getPosition();
		objectMovePos = obstacleStartPosition;
		int objType = objActualMove.getType();
		int objLevel = objActualMove.getLevel();
		Log.debug(100, "Game", "started position:" + objectMovePos);
		Log.debug(100, "Game", "type:" + objType + " level:" + objActualMove.getLevel() + " position:" + obstacleStartPosition);
		for (int i = 0; i < moveArea.length; i++) {
			obstacleChainCount = 0;
			clearEasyObstaclePlaceTable();
			if (isPlayableCell(obstacleStartPosition + moveArea[i]) && playArea[obstacleStartPosition + moveArea[i]].getType() == 5
					&& playArea[obstacleStartPosition + moveArea[i]].getLevel() <= 2) {
				obstacleChainCount++;
				obstacles[obstacleChainCount] = obstacleStartPosition + moveArea[i];
				Log.debug(100, "Game", "playArea[" + (obstacleStartPosition + moveArea[i]) + "].getType() == MainObject.TYPE_OBSTACLE_EASY");
				// objActualMove is loaded with the neighbour so checkNeighbours starts from its
				// cell. When the group is not enclosed the copy stays, and pushFire's later
				// restoreUndoObject puts the real piece back.
				objActualMove.copyFrom(playArea[obstacleStartPosition + moveArea[i]]);
				if (!checkNeighbours(objActualMove.getPosition(), 0)) {
					objActualMove.setType(objType);
					objActualMove.setPosition(obstacleStartPosition);
					objActualMove.setLevel(objLevel);
					Log.debug(100, "Game", "set objtype:" + objActualMove.getType() + " on position:" + objActualMove.getPosition()
							+ " with level:" + objActualMove.getLevel());
					setObstacleNewLevel();
				}
			}
		}
	}

	/**
	 * Merges an enclosed group of type 5 pieces into one level 2 piece, which trippleFunction may
	 * then raise further. If the placed piece is itself type 5, the target is its cell. Otherwise
	 * the target is the member with the highest insert order, i.e. the newest. Small groups are
	 * raised to level 2 in place. Larger ones either slide into the target through one of the two
	 * updateGame animations or, without animations, merge at once.
	 */
	private void setObstacleNewLevel() {
		Log.enter(100, "Game", "setObstacleNewLevel()");
		int position = objActualMove.getPosition();
		lastObstacle = -1;
		if (objActualMove.getType() == 5) {
			Log.debug(100, "Game", "type obstacle");
			lastObstacle = position;
			if (playArea[position].getLevel() < 2) {
				// With at most one neighbour in the group, the placed cell becomes level 2
				// directly, and cleanObstacleChain below raises that neighbour to level 2 as well.
				if (obstacleChainCount < 2) {
					playArea[position].setType(5);
					playArea[position].setLevel(2);
					objActualMove.setLevel(2);
					if (Profile.soundOn) {
						MyApplication.sound.play(SoundEvents.OBSTACLE_MERGE, 1);
					}
				} else if (Resources.animationsEnabled) {
					if (!bObstacleAnimationA) {
						Log.debug(100, "Game", "start animation");
						objObstaclePosA = lastObstacle;
						copyObstacleAnimationA();
						bObstacleAnimationA = true;
					} else {
						Log.debug(100, "Game", "start second animation");
						objObstaclePosB = lastObstacle;
						copyObstacleAnimationB();
						bObstacleAnimationB = true;
					}
				} else {
					// Without animations the target is set to level 2 and merged. If the merge
					// left it at level 2, it goes to level 3 and is merged again, with savedMove
					// keeping the cursor piece intact around the second call.
					playArea[lastObstacle].setLevel(2);
					trippleFunction(0);
					if (playArea[lastObstacle].getLevel() == 2) {
						playArea[lastObstacle].setLevel(3);
						backupCurrentObject();
						objActualMove.setPosition(lastObstacle);
						objActualMove.setType(5);
						objActualMove.setLevel(playArea[lastObstacle].getLevel());
						trippleFunction(0);
						restoreTempObject();
					}
				}
			}
		} else {
			Log.enter(100, "Game", "findLastInsertObstacle()");
			int value = 0;
			int place = -1;
			for (int i = 0; i < obstacles.length; i++) {
				if (obstacles[i] != -1 && playArea[obstacles[i]].getInsertOrder() > value) {
					value = playArea[obstacles[i]].getInsertOrder();
					place = obstacles[i];
					Log.debug(100, "Game", "last place is:" + place);
				}
			}
			Log.leave(100, "Game", "findLastInsertObstacle()");
			lastObstacle = place;
			// With two or fewer members, each becomes level 2 where it stands, and objActualMove
			// ends on the newest member for the merge check at the end.
			if (obstacleChainCount <= 2) {
				Log.debug(100, "Game", "findEasyObstacle <= 2 ");
				for (int i = 0; i < obstacles.length; i++) {
					if (obstacles[i] != -1) {
						Log.debug(100, "Game", "setLevel LEVEL_OBS_02 for place:" + obstacles[i]);
						playArea[obstacles[i]].setLevel(2);
						objActualMove.setPosition(obstacles[i]);
						obstacles[i] = -1;
					}
				}
				if (lastObstacle != -1) {
					objActualMove.setPosition(lastObstacle);
				}
				if (Profile.soundOn) {
					MyApplication.sound.play(SoundEvents.OBSTACLE_MERGE, 1);
				}
			} else if (Resources.animationsEnabled) {
				if (!bObstacleAnimationA) {
					Log.debug(100, "Game", "start animation");
					objObstaclePosA = lastObstacle;
					copyObstacleAnimationA();
					bObstacleAnimationA = true;
				} else {
					Log.debug(100, "Game", "start second animation");
					objObstaclePosB = lastObstacle;
					copyObstacleAnimationB();
					bObstacleAnimationB = true;
				}
			} else {
				playArea[lastObstacle].setType(5);
				playArea[lastObstacle].setLevel(2);
				trippleFunction(0);
				if (playArea[lastObstacle].getLevel() == 2) {
					playArea[lastObstacle].setLevel(3);
					backupCurrentObject();
					objActualMove.setPosition(lastObstacle);
					objActualMove.setType(5);
					objActualMove.setLevel(playArea[lastObstacle].getLevel());
					trippleFunction(0);
					restoreTempObject();
				}
			}
		}
		// While a slide runs, updateGame empties the moving cells itself. Otherwise the group is
		// resolved here, keeping only the target.
		if (!Resources.animationsEnabled || !bObstacleAnimationA && !bObstacleAnimationB) {
			cleanObstacleChain(lastObstacle);
		}
		// A type 5 piece of level 2 or more at objActualMove's cell may now merge with matching
		// neighbours.
		if (playArea[objActualMove.getPosition()].getLevel() >= 2 && playArea[objActualMove.getPosition()].getType() == 5) {
			objActualMove.setType(5);
			objActualMove.setLevel(playArea[objActualMove.getPosition()].getLevel());
			trippleFunction(0);
		}
		Log.leave(100, "Game", "setObstacleNewLevel()");
	}

	/**
	 * Resolves the recorded group. Groups of fewer than two members keep their cells, raised to
	 * level 2. Larger groups have every member except keepPlace emptied. Either way the record is
	 * cleared and obstacleChainCount is counted down once per entry.
	 */
	private void cleanObstacleChain(int keepPlace) {
		for (int i = 0; i < obstacles.length; i++) {
			if (obstacles[i] != -1) {
				if (obstacleChainCount < 2) {
					playArea[obstacles[i]].setLevel(2);
				} else if (keepPlace != obstacles[i]) {
					Log.debug(100, "Game", "place to clean:" + obstacles[i]);
					playArea[obstacles[i]].setType(1);
					playArea[obstacles[i]].setLevel(-1);
				}
				obstacles[i] = -1;
				obstacleChainCount--;
			}
		}
	}

	/**
	 * Copies all 36 cells into backupPlayAreaCopy; restorePlayArea copies them back.
	 */
	private static void backupPlayArea() {
		for (int i = 0; i < playArea.length; i++) {
			backupPlayAreaCopy[i].copyFrom(playArea[i]);
		}
	}

	/**
	 * Undo restore: copies undoPlayArea back and restarts the landing animation at index 5 on type
	 * 6 cells, the same start moveHardObstacles uses for a landing cell.
	 */
	private static void restoreUndoPlayArea() {
		for (int i = 0; i < playArea.length; i++) {
			Log.trace(100, "Game", "playAreaBackSpace[" + i + "].type=" + undoPlayArea[i].getType());
			playArea[i].copyFrom(undoPlayArea[i]);
			if (Resources.animationsEnabled && playArea[i].getType() == 6) {
				levelNumAreaAnim[i].stop();
				levelNumAreaAnim[i].setAnimation(Resources.hardObstacleLandAnimation, 0, true);
				levelNumAreaAnim[i].start(5, false, 0L);
			}
			Log.trace(100, "Game", "playArea[" + i + "].type=" + playArea[i].getType());
		}
	}

	private static void restorePlayArea() {
		for (int i = 0; i < backupPlayAreaCopy.length; i++) {
			playArea[i].copyFrom(backupPlayAreaCopy[i]);
		}
	}

	private static void backupCurrentObject() {
		savedMove.copyFrom(objActualMove);
	}

	private static void restoreUndoObject() {
		objActualMove.copyFrom(undoMove);
	}

	private static void restoreTempObject() {
		objActualMove.copyFrom(savedMove);
	}

	/**
	 * Per-frame tick. It advances merge slides or the preview wobble, every cell animation, the
	 * two obstacle merge slides and the one-step obstacle moves. It then eases the tutorial table
	 * in or out, bounces the hand and steps the free-running counters.
	 */
	public final void updateGame() {
		if (Resources.animationsEnabled) {
			// Matched cells slide into the cursor cell. Once shiftTripleObjects reports arrival,
			// pushFire(true) performs the real move that pushFire(false) rolled back.
			if (bShiftObjToTriple) {
				Log.debug(100, "Game", "updateAnimation, bShiftObjToTriple:true");
				shiftTripleObjects(-8);
				if (!bShiftObjToTriple) {
					Log.debug(100, "Game", "bShiftObjToTriple = false, clean places, procedure obst. get new values");
					pushFire(true);
					cleanTrippleArea();
				}
			} else {
				// Preview wobble: every fourth frame the matched cells move one step.
				// tripleShakeOffset bounces between 0 and 3, and the direction reverses at each
				// end.
				if (animPosInTriple < 3) {
					animPosInTriple++;
				} else {
					animPosInTriple = 0;
					if (tripleShakeOffset == 3) {
						tripleShakeStep = -1;
					}
					if (tripleShakeOffset == 0) {
						tripleShakeStep = 1;
					}
					tripleShakeOffset += tripleShakeStep;
					shiftTripleObjects(tripleShakeStep);
				}
			}

			for (int i = 0; i < playArea.length; i++) {
				levelNumAreaAnim[i].update();
			}
			helpObjAnimation.update();

			// Merge slide A: each flagged cell steps toward the target and is emptied on arrival.
			// When no flagged cell is left, the target becomes type 5 level 2 and may merge. If it
			// is still level 2 it is raised to 3 and merged again. savedMove keeps the cursor
			// piece intact throughout.
			if (bObstacleAnimationA) {
				boolean execAni = true;
				for (int i = 0; i < 36; i++) {
					int x0 = playArea[objObstaclePosA].getX();
					int y0 = playArea[objObstaclePosA].getY();
					if (obstaclePositionsA[i] != -1) {
						execAni = false;
						actualX = playArea[i].getX();
						actualY = playArea[i].getY();
						if (!stepping) {
							stepping = true;
							moveTowards(x0, y0, 4);
							stepping = false;
						}
						playArea[i].setX(actualX);
						playArea[i].setY(actualY);
						if (actualY == y0 && actualX == x0) {
							playArea[i].setType(1);
							playArea[i].setLevel(-1);
							playArea[i].setInsertOrder(0);
							obstacleChainCount--;
							obstaclePositionsA[i] = -1;
						}
					}
				}
				if (execAni) {
					Log.debug(100, "Game", "stopAnimation");
					playArea[objObstaclePosA].setType(5);
					playArea[objObstaclePosA].setLevel(2);
					backupCurrentObject();
					if (playArea[objObstaclePosA].getLevel() >= 2 && playArea[objObstaclePosA].getType() == 5) {
						objActualMove.setPosition(objObstaclePosA);
						objActualMove.setType(5);
						objActualMove.setLevel(playArea[objObstaclePosA].getLevel());
						trippleFunction(0);
					}
					if (playArea[objObstaclePosA].getLevel() == 2) {
						playArea[objObstaclePosA].setLevel(3);
						objActualMove.setPosition(objObstaclePosA);
						objActualMove.setType(5);
						objActualMove.setLevel(playArea[objObstaclePosA].getLevel());
						trippleFunction(0);
					}
					restoreTempObject();
					bObstacleAnimationA = false;
				}
			}

			if (bObstacleAnimationB) {
				boolean execAni = true;
				for (int i = 0; i < 36; i++) {
					int x0 = playArea[objObstaclePosB].getX();
					int y0 = playArea[objObstaclePosB].getY();
					if (obstaclePositionsB[i] != -1) {
						execAni = false;
						actualX = playArea[i].getX();
						actualY = playArea[i].getY();
						if (!stepping) {
							stepping = true;
							// Slide B steps at speed 2, moving 4 px per frame on the longer axis,
							// against 16 px for slide A.
							moveTowards(x0, y0, 2);
							stepping = false;
						}
						playArea[i].setX(actualX);
						playArea[i].setY(actualY);
						if (actualY == y0 && actualX == x0) {
							playArea[i].setType(1);
							playArea[i].setLevel(-1);
							obstacleChainCount--;
							obstaclePositionsB[i] = -1;
						}
					}
				}
				if (execAni) {
					Log.debug(100, "Game", "stopAnimation");
					playArea[objObstaclePosB].setType(5);
					playArea[objObstaclePosB].setLevel(2);
					backupCurrentObject();
					if (playArea[objObstaclePosB].getLevel() >= 2 && playArea[objObstaclePosB].getType() == 5) {
						objActualMove.setPosition(objObstaclePosB);
						objActualMove.setType(5);
						objActualMove.setLevel(playArea[objObstaclePosB].getLevel());
						trippleFunction(0);
					}
					if (playArea[objObstaclePosB].getLevel() == 2) {
						playArea[objObstaclePosB].setLevel(3);
						objActualMove.setPosition(objObstaclePosB);
						objActualMove.setType(5);
						objActualMove.setLevel(playArea[objObstaclePosB].getLevel());
						trippleFunction(0);
					}
					restoreTempObject();
					bObstacleAnimationB = false;
				}
			}
		}

		// Carries out the one-step moves chosen by moveObstacles, 8 px per frame toward the
		// neighbouring cell. The flag stays true while any move is unfinished.
		if (moveActualFlag) {
			moveActualFlag = false;
			for (int i = 0; i < 36; i++) {
				// 10 marks a reserved destination, not a move.
				if (moveDirections[i] != 0 && moveDirections[i] != 10) {
					moveActualFlag = true;

					if (Profile.soundOn) {
						MyApplication.sound.play(SoundEvents.OBSTACLE_MOVE, 1);
					}

					switch (moveDirections[i]) {
						case -6:
							playArea[i].setY(playArea[i].getY() - 8);
							break;
						case -1:
							playArea[i].setX(playArea[i].getX() - 8);
							break;
						case 1:
							playArea[i].setX(playArea[i].getX() + 8);
							break;
						case 6:
							playArea[i].setY(playArea[i].getY() + 8);
							break;
						default:
							break;
					}

					Log.debug(100, "Game", "playArea[" + i + "]:[x,y]:[" + playArea[i].getX() + "," + playArea[i].getY() + "]");

					// Without animations the piece is transferred in the same frame.
					if (!Resources.animationsEnabled) {
						int target = i + moveDirections[i];
						playArea[target].setType(playArea[i].getType());
						playArea[i].setType(1);
						playArea[target].setLevel(playArea[i].getLevel());
						playArea[i].setLevel(-1);
						playArea[target].setInsertOrder(playArea[i].getInsertOrder());
						playArea[i].setInsertOrder(0);
					} else {
						// still on the way to the target cell
						if (playArea[i].getX() > playArea[i + moveDirections[i]].getX() + 8
								|| playArea[i].getX() < playArea[i + moveDirections[i]].getX() - 8
								|| playArea[i].getY() > playArea[i + moveDirections[i]].getY() + 8
								|| playArea[i].getY() < playArea[i + moveDirections[i]].getY() - 8) {
							continue;
						}
						// Within 8 px of the destination the piece is transferred: type, level and
						// insert order move over, the source becomes empty, and the destination's
						// idle animation restarts.
						int target = i + moveDirections[i];
						playArea[target].setType(playArea[i].getType());
						playArea[i].setType(1);
						playArea[target].setLevel(playArea[i].getLevel());
						playArea[i].setLevel(-1);
						playArea[target].setInsertOrder(playArea[i].getInsertOrder());
						playArea[i].setInsertOrder(0);
						if (Resources.animationsEnabled) {
							Log.debug(100, "Game", "Stop animation on position:" + i);
							levelNumAreaAnim[i].stop();
							Log.debug(100, "Game", "Start animation on position:" + target + " iFramesObstacles set:" + (playArea[target].getLevel() - 1));
							levelNumAreaAnim[target].setAnimation(Resources.extFrameSequences[playArea[target].getLevel() - 1], Resources.extFrameTimings[playArea[target].getLevel() - 1], false);
							levelNumAreaAnim[target].start(0, false, 5000 + Random.randomBelow(10) * 1000);
						}
					}
					moveDirections[i] = 0;
				}
			}
		}

		// animationBlink cycles from -5 to 5.
		if (animationBlink < 5) {
			animationBlink++;
		} else {
			animationBlink = -5;
		}

		if (!Resources.animationsEnabled) {
			offsetY = 0;
		}

		// Eases the table in by a quarter of the remaining distance per frame, plus one extra
		// pixel once below 4, e.g. 48, 36, 27, 21 … then 3 → 2 → 1 → 0. Without the extra step,
		// values below 4 would never shrink, because offsetY >> 2 is 0 for them.
		if (offsetY != 0) {
			if (offsetY < 4) {
				offsetY--;
			}
			offsetY -= offsetY >> fDamping;
		}

		// Slide-out: slideOffset doubles every frame from 1. Once it passes twice the screen
		// width, the table is reset and startMode switches to iNextMode. Example: a 240 px screen
		// needs 512 > 480, nine frames. Without animations it finishes at once.
		if (bShakeMode) {
			slideOffset <<= 1;

			if (!Resources.animationsEnabled) {
				slideOffset = Resources.screenWidth << 2;
			}

			if (Math.abs(slideOffset) > Resources.screenWidth << 1) {
				initShake();
				startMode();
			}
		}

		// The hand bounces between -4 and +4 px. bShakeUp also drives the blinking in paint and
		// paintStatusbar.
		if (bShakeUp) {
			handBounce++;
		} else {
			handBounce--;
		}

		if (handBounce == 4) {
			bShakeUp = false;
		}

		if (handBounce == -4) {
			bShakeUp = true;
		}

		handY = handBaseY + handBounce;

		if (this.iCounter < 20) {
			this.iCounter++;
		}

		if (this.iCounter == 20) {
			this.iCounter = -20;
		}
	}

	/**
	 * Moves the static actualX/actualY one step toward the target in a straight line. The longer
	 * axis moves 2^speed px and the other proportionally, with integer rounding. Each axis snaps
	 * to the target once its remaining distance is smaller than the step. Example: speed 4 with 50
	 * px right and 20 px down gives dx = 50 × 256 / 800 = 16 and dy = 20 × 256 / 800 = 6. A
	 * reached target divides nothing.
	 */
	private static void moveTowards(int desiredX, int desiredY, int speed) {
		int differenceX = desiredX - actualX;
		int differenceY = desiredY - actualY;
		int dx = 0;
		int dy = 0;
		int maxnum;

		if (Math.abs(differenceX) > Math.abs(differenceY)) {
			maxnum = Math.abs(differenceX);
		} else {
			maxnum = Math.abs(differenceY);
		}

		if (actualX != desiredX) {
			dx = (differenceX << speed << speed) / (maxnum << speed);
		}

		if (actualY != desiredY) {
			dy = (differenceY << speed << speed) / (maxnum << speed);
		}

		actualX += dx;
		actualY += dy;

		if (Math.abs(differenceX) < Math.abs(dx)) {
			actualX = desiredX;
		}

		if (Math.abs(differenceY) < Math.abs(dy)) {
			actualY = desiredY;
		}
	}

	private static void resetAreaPositions() {
		for (int i = 0; i < 36; i++) {
			playArea[i].placeAt(i);
		}
	}

	/**
	 * Moves every matched neighbour cell by factor times a per-slot vector pointing away from the
	 * cursor cell. The vector is 2 px for adjacent and diagonal slots and 4 px for slots two cells
	 * away, so with factor -8 both rings travel inward and arrive together. Example: with 32 px
	 * tiles the cell above moves 16 px and the cell two above 32 px per frame, both arriving after
	 * 2 frames. bShiftObjToTriple clears once a moved cell enters the box around the cursor cell.
	 */
	private void shiftTripleObjects(int factor) {
		moveDelta[0] = 0;
		moveDelta[1] = 0;
		for (int depth = 0; depth < tripleDepth; depth++) {
			for (int i = 0; i < trippleArea[tripleDepth].length; i++) {
				if (trippleArea[depth][i]) {
					switch (trippleAreaMove[depth][i]) {
						case -12:
							moveDelta[1] = -4;
							break;
						case -7:
							moveDelta[1] = -2;
							moveDelta[0] = -2;
							break;
						case -6:
							moveDelta[1] = -2;
							break;
						case -5:
							moveDelta[1] = -2;
							moveDelta[0] = 2;
							break;
						case -2:
							moveDelta[0] = -4;
							break;
						case -1:
							moveDelta[0] = -2;
							break;
						case 1:
							moveDelta[0] = 2;
							break;
						case 2:
							moveDelta[0] = 4;
							break;
						case 5:
							moveDelta[1] = 2;
							moveDelta[0] = -2;
							break;
						case 6:
							moveDelta[1] = 2;
							break;
						case 7:
							moveDelta[1] = 2;
							moveDelta[0] = 2;
							break;
						case 12:
							moveDelta[1] = 4;
							break;
						default:
							break;
					}
					playArea[objActualMove.getPosition() + neighbourOffsets[i]].setX(playArea[objActualMove.getPosition() + neighbourOffsets[i]].getX() + factor * moveDelta[0]);
					playArea[objActualMove.getPosition() + neighbourOffsets[i]].setY(playArea[objActualMove.getPosition() + neighbourOffsets[i]].getY() + factor * moveDelta[1]);
					moveDelta[0] = 0;
					moveDelta[1] = 0;
					Log.debug(100, "Game", "playArea.x:" + playArea[objActualMove.getPosition() + neighbourOffsets[i]].getX()
							+ " objActualMove.x:" + objActualMove.getX());
					// the shifted object has reached the placed one
					if (playArea[objActualMove.getPosition() + neighbourOffsets[i]].getX() <= objActualMove.getX() + objActualMove.getWidth()
							&& playArea[objActualMove.getPosition() + neighbourOffsets[i]].getX() >= objActualMove.getX() - (objActualMove.getWidth() >> 1)
							&& playArea[objActualMove.getPosition() + neighbourOffsets[i]].getY() <= objActualMove.getY() + objActualMove.getHeight()
							&& playArea[objActualMove.getPosition() + neighbourOffsets[i]].getY() >= objActualMove.getY() - (objActualMove.getHeight() >> 1)) {
						bShiftObjToTriple = false;
					}
				}
			}
		}
	}

	private static void resetPlayAreaPositions() {
		for (int i = 0; i < playArea.length; i++) {
			playArea[i].placeAt(i);
		}
	}

	/**
	 * Refreshes the match marks that updateGame wobbles for the cursor piece. It marks only when
	 * animations are on, the cursor cell is empty, and the piece is neither type 5 or 6 nor at its
	 * top level; in every other case the marks are cleared.
	 */
	public final void checkTriplePreview() {
		// A pending merge slide is abandoned, and the cursor gets a freshly generated piece.
		if (bShiftObjToTriple) {
			bShiftObjToTriple = false;
			createNewType();
		}
		if (Resources.animationsEnabled && objActualMove.getType() != 5 && objActualMove.getType() != 6
				&& objActualMove.getLevel() != Resources.levelFrames[currentLevel].length) {
			tripleShakeOffset = 3;
			tripleShakeStep = 0;
			// Resetting positions now would snap sliding obstacles back to their cells, so it is
			// skipped while they move.
			if (!moveActualFlag) {
				resetPlayAreaPositions();
			}
			savedMove.copyFrom(objActualMove);
			cleanTrippleArea();
			// findTriples writes the merged piece into the cursor cell, so the cell is emptied
			// again afterwards. Only the marks in trippleArea are kept, and the piece is restored
			// from savedMove.
			if (playArea[objActualMove.getPosition()].getType() == 1) {
				if (objActualMove.getType() == 3) {
					objActualMove.setLevel(1);
					resetBestSolution();
					getDiaBestSolution();
					applyBestSolution();
				}
				findTriples(0);
				playArea[objActualMove.getPosition()].setType(1);
				playArea[objActualMove.getPosition()].setLevel(-1);
				playArea[objActualMove.getPosition()].setInsertOrder(0);
			}
			objActualMove.copyFrom(savedMove);
			return;
		}
		cleanTrippleArea();
	}

	/**
	 * Places the cursor piece. afterShift is true only when updateGame calls back after a merge
	 * slide, which stops the slide from being started a second time.
	 */
	private void pushFire(boolean afterShift) {
		Log.enter(100, "Game", "pushFire()");
		shwHelp = false;
		// Type 4 may act on any cell; other pieces need an empty cell. Pressing on an occupied
		// cell places nothing. A type 2 cell opens the help table, and cells holding type 5 level
		// 5/6 or type 3 level 4/5 are collected for 1000 or 5000 points and emptied.
		if (objActualMove.getType() != 4 && (playArea[objActualMove.getPosition()].getType() == 7
				|| playArea[objActualMove.getPosition()].getType() != 1)) {
			if (playArea[objActualMove.getPosition()].getType() == 2) {
				Log.debug(100, "Game", "shw help is true");
				shwHelp = true;
			}
			boolean smallBag = false;
			if (playArea[objActualMove.getPosition()].getType() == 5 && playArea[objActualMove.getPosition()].getLevel() == 5
					|| playArea[objActualMove.getPosition()].getType() == 3 && playArea[objActualMove.getPosition()].getLevel() == 4) {
				smallBag = true;
			}
			if (smallBag) {
				score += 1000;
				playArea[objActualMove.getPosition()].setType(1);
				playArea[objActualMove.getPosition()].setLevel(-1);
			}
			boolean bigBag = false;
			if (playArea[objActualMove.getPosition()].getType() == 5 && playArea[objActualMove.getPosition()].getLevel() == 6
					|| playArea[objActualMove.getPosition()].getType() == 3 && playArea[objActualMove.getPosition()].getLevel() == 5) {
				bigBag = true;
			}
			if (bigBag) {
				score += 5000;
				playArea[objActualMove.getPosition()].setType(1);
				playArea[objActualMove.getPosition()].setLevel(-1);
			}
			Log.leave(100, "Game", "pushFire()");
			return;
		}
		// From here on a real placement runs. Input stays blocked until it finishes, and the board
		// and piece are snapshotted for the undo key and for the animated rollback below.
		inputBlocked = true;
		backupPlayArea();
		int scoreBefore = score;
		for (int i = 0; i < playArea.length; i++) {
			undoPlayArea[i].copyFrom(playArea[i]);
		}
		undoMove.copyFrom(objActualMove);
		backupCurrentObject();
		pushedType = objActualMove.getType();
		switch (pushedType) {
			case 2:
				trippleFunction(0);
				break;
			case 3: {
				Log.enter(100, "Game", "diaFunction()");
				// Type 3 first tries to merge as itself. With no merge, the cell is emptied and
				// the best neighbour match from getDiaBestSolution is placed instead.
				trippleFunction(0);
				if (tripleDepth == 0) {
					playArea[objActualMove.getPosition()].setType(1);
					playArea[objActualMove.getPosition()].setLevel(-1);
					resetBestSolution();
					getDiaBestSolution();
					applyBestSolution();
					trippleFunction(tripleDepth);
					Log.leave(100, "Game", "diaFunction()");
				}
				break;
			}
			case 4: {
				Log.enter(100, "Game", "botFunction()");
				insertObjToAreaAndIncLevel(objActualMove, playArea, objActualMove.getPosition(), 0);
				Log.leave(100, "Game", "botFunction()");
				break;
			}
			case 5: {
				moveActualFlag = false;
				Log.enter(100, "Game", "easyObstacleFunction()");
				obstacleChainCount = 0;
				containsPendingCount = 0;
				clearEasyObstaclePlaceTable();
				for (int i = 0; i < obstaclePositionsA.length; i++) {
					obstaclePositionsA[i] = -1;
					obstaclePositionsB[i] = -1;
				}
				resetPlayAreaPositions();
				objObstaclePosA = -1;
				objObstaclePosB = -1;
				obstacleStartPosition = objActualMove.getPosition();
				pushedType = objActualMove.getType();
				objectMovePos = obstacleStartPosition;
				Log.debug(100, "Game", "started position:" + objectMovePos);
				Log.debug(100, "Game", "type:" + pushedType + " level:" + objActualMove.getLevel() + " position" + obstacleStartPosition);
				// A new type 5 piece next to open space is simply placed. If it closes in a group
				// of type 5 pieces, the group is merged instead.
				if (checkNeighbours(obstacleStartPosition, 0)) {
					Log.debug(100, "Game", "object not inseret, so insert it");
					insertObjToAreaAndIncLevel(objActualMove, playArea, objActualMove.getPosition(), 0);
				} else {
					objActualMove.setType(pushedType);
					Log.debug(100, "Game", "set obstacle new level objtype:" + objActualMove.getType());
					setObstacleNewLevel();
				}
				Log.leave(100, "Game", "easyObstacleFunction()");
				break;
			}
			case 6: {
				Log.enter(100, "Game", "hardObstacleFunction()");
				insertObjToAreaAndIncLevel(objActualMove, playArea, objActualMove.getPosition(), 0);
				Log.leave(100, "Game", "hardObstacleFunction()");
				break;
			}
			default:
				break;
		}
		// Here the move was computed only to learn whether it merges. Board, piece and score are
		// rolled back, and pushFire(true) repeats the move once the slide ends. inputBlocked stays
		// set until then.
		if (Resources.animationsEnabled && tripleFound && !afterShift) {
			// animate the triple first, the move is finished after the shift
			Log.debug(100, "Game", "bShiftObjToTriple = true");
			restorePlayArea();
			restoreTempObject();
			score = scoreBefore;
			bShiftObjToTriple = true;
			if (Profile.soundOn) {
				MyApplication.sound.play(SoundEvents.TRIPLE, 1);
			}
			Log.leave(100, "Game", "pushFire()");
			return;
		}
		// On levels 2 and 3, type 5 and 6 pieces react after every move: enclosed groups merge,
		// type 6 pieces jump, and level 1 type 5 pieces step.
		if (currentLevel >= 2) {
			if (pushedType != 5) {
				checkNeighbourObstacles();
			}
			moveHardObstacles();
			moveObstacles();
		}
		// Reloads the piece as it was before the move, so placeNewObject searches around the cell
		// just played.
		restoreUndoObject();
		// In tutorial modes the move ends here, without a new piece or a counted move.
		if (mode == 0 || mode == 12) {
			if (!checkGameEnd()) {
				placeNewObject(objActualMove.getPosition());
				// moveCount counts moves toward undo and stops at 10. At 10 undo becomes possible,
				// and tutorials 9 and 10 open once, at 10 and 5 moves.
				if (moveCount < 10) {
					moveCount++;
					movesText = Integer.toString(moveCount) + "/10";
					if (moveCount == 10 && Profile.soundOn) {
						MyApplication.sound.play(SoundEvents.UNDO_READY, 1);
					}
					if (moveCount == 10 && !Profile.tutorials[9]) {
						iNextMode = 9;
						startMode();
					}
					if (moveCount == 5 && !Profile.tutorials[10]) {
						iNextMode = 10;
						startMode();
					}
				}
			}
		}
		inputBlocked = false;
		Log.leave(100, "Game", "pushFire()");
	}

	/**
	 * Moves type 6 pieces after a move. Free cells are empty and not reserved by moveObstacles,
	 * and each type 6 piece jumps to a random one. With no free cell left, every type 6 piece and
	 * every level 1 type 5 piece becomes type 5 level 2, and the board is checked for merges and
	 * for the end of the game.
	 */
	private void moveHardObstacles() {
		boolean freeFound = false;
		int[] freePlaces = new int[playArea.length];
		int freeCount = 0;
		int[] hardPlaces = new int[playArea.length];
		int hardCount = 0;
		for (int i = 0; i < playArea.length; i++) {
			if (playArea[i].getType() == 1 && moveDirections[i] != 10) {
				freeFound = true;
				freePlaces[freeCount] = i;
				freeCount++;
			}
			if (playArea[i].getType() == 6) {
				hardPlaces[hardCount] = i;
				hardCount++;
			}
		}
		// After a jump, the old cell takes the landing cell's place in freePlaces, so a later
		// piece may land where an earlier one left.
		if (freeFound) {
			for (int i = 0; i < hardCount; i++) {
				int index = Random.randomBelow(freeCount);
				// With animations the old cell keeps type 6 while its jump plays. paintMediumMO
				// empties it at frame 4 and returns mode from 12 to 0 when the animation reports
				// -1; mode 12 keeps placement disabled meanwhile.
				if (Resources.animationsEnabled) {
					if (Profile.soundOn) {
						MyApplication.sound.play(SoundEvents.HARD_OBSTACLE_JUMP, 1);
					}
					mode = 12;
					levelNumAreaAnim[hardPlaces[i]].stop();
					levelNumAreaAnim[hardPlaces[i]].setAnimation(Resources.hardObstacleJumpAnimation, 0, true);
					levelNumAreaAnim[hardPlaces[i]].start(0, false, 0L);
				} else {
					playArea[hardPlaces[i]].setType(1);
					playArea[hardPlaces[i]].setLevel(-1);
				}
				Log.debug(100, "Game", "Stop animation on position:" + hardPlaces[i]);
				playArea[freePlaces[index]].setType(6);
				playArea[freePlaces[index]].setLevel(1);
				if (Resources.animationsEnabled) {
					levelNumAreaAnim[freePlaces[index]].stop();
					levelNumAreaAnim[freePlaces[index]].setAnimation(Resources.hardObstacleLandAnimation, 0, true);
					levelNumAreaAnim[freePlaces[index]].start(5, false, 0L);
				}
				freePlaces[index] = hardPlaces[i];
			}
			return;
		}
		// no free place: trapped obstacles turn into level 2 obstacles
		backupCurrentObject();
		objActualMove.setType(5);
		objActualMove.setLevel(2);
		for (int i = 0; i < playArea.length; i++) {
			if (playArea[i].getType() == 6 || playArea[i].getType() == 5 && playArea[i].getLevel() == 1) {
				playArea[i].setType(5);
				playArea[i].setLevel(2);
				objActualMove.setPosition(i);
			}
		}
		// The merge check runs once, at the last converted cell; savedMove keeps the cursor piece
		// intact.
		trippleFunction(0);
		restoreTempObject();
		checkGameEnd();
	}

	/**
	 * Returns true only when the game is over. The scan stops at the first empty or type 6 cell;
	 * reaching the end means every cell is filled, with type -1 cells counting as filled. A full
	 * board continues if it holds a collectable cell (type 3 level 4/5 or type 5 level 5/6), which
	 * opens mode 17, or if the help slot holds type 4, which opens mode 18. Otherwise the score is
	 * stored and gameOver is set.
	 */
	private boolean checkGameEnd() {
		trippleValueFound = false;
		int i = 0;
		boolean full;
		while (true) {
			if (i >= playArea.length) {
				full = true;
				break;
			}
			if (playArea[i].getType() == 3 && (playArea[i].getLevel() == 4 || playArea[i].getLevel() == 5)
					|| playArea[i].getType() == 5 && (playArea[i].getLevel() == 5 || playArea[i].getLevel() == 6)) {
				trippleValueFound = true;
			}
			if (playArea[i].getType() == 1 || playArea[i].getType() == 6) {
				full = false;
				break;
			}
			i++;
		}
		if (full) {
			if (trippleValueFound) {
				iNextMode = 17;
				startMode();
				return false;
			}
			if (helpObject.getType() == 4) {
				iNextMode = 18;
				startMode();
				return false;
			}
			Profile.gameOver = true;
			Profile.levelScores[currentLevel] = score;
			gameOver = true;
			return true;
		}
		return false;
	}

	/**
	 * Clears this pass's move records and every pending direction or reservation.
	 */
	private void clearObstacleMoveCoordinates() {
		for (int i = 0; i < posA.length; i++) {
			posA[i] = -99;
			posMovesA[i] = -99;
			moveDirections[i] = 0;
		}
	}

	/**
	 * Picks one step for each level 1 type 5 piece. Pieces involved in a running merge slide,
	 * either as movers or as targets, are left out. updateGame carries the steps out.
	 */
	private void moveObstacles() {
		Log.enter(100, "Game", "moveEasyObst()");
		int count = 0;
		clearObstacleMoveCoordinates();
		for (int i = 0; i < playArea.length; i++) {
			if (playArea[i].getType() == 5 && playArea[i].getLevel() == 1 && obstaclePositionsA[i] != -2
					&& obstaclePositionsB[i] != -2 && objObstaclePosA != i && objObstaclePosB != i) {
				boolean bSearchFreePlace = true;
				for (int j = 0; j < posA.length; j++) {
					// Skips a cell that an earlier piece in this pass is already heading to.
					if (i == posA[j] + posMovesA[j]) {
						bSearchFreePlace = false;
					}
				}
				if (bSearchFreePlace) {
					Log.enter(100, "Game", "getRightDirection()");
					int[] moveArea = new int[] {-6, -1, 1, 6};
					// Directions are tried from a random start and wrap around once, so each of
					// the four is tried at most once. Direction 0 means the piece stays.
					int start = Random.randomBelow(moveArea.length);
					Log.debug(100, "Game", "position:" + i + " starting:" + start);
					boolean bRotation = false;
					int j = start;
					int direction;
					while (true) {
						if (j >= moveArea.length) {
							Log.leave(100, "Game", "getRightDirection() - ret 0");
							direction = 0;
							break;
						}
						Log.debug(100, "Game", "direction:" + moveArea[j]);
						if (bRotation && j == start) {
							Log.leave(100, "Game", "all round rotate ret: " + 0);
							direction = 0;
							break;
						}
						// The target must be playable, empty and not reserved, and the step must
						// not wrap across a row edge.
						if (isPlayableCell(i + moveArea[j]) && playArea[i + moveArea[j]].getType() == 1
								&& playArea[i].getLevel() <= 1 && moveDirections[i + moveArea[j]] != 10) {
							if ((i % 6 != 0 || moveArea[j] != -1) && ((i + 1) % 6 != 0 || moveArea[j] != 1)) {
								direction = moveArea[j];
								Log.leave(100, "Game", "move direction:" + direction);
								break;
							}
							Log.debug(100, "Game", "move in bad direction:" + moveArea[j]);
						} else {
							if (!isPlayableCell(i + moveArea[j])) {
								Log.debug(100, "Game", "bad number:" + (i + moveArea[j]));
							} else if (playArea[i + moveArea[j]].getType() != 1) {
								Log.debug(100, "Game", "not NONE type");
							}
							if (playArea[i].getLevel() > 1) {
								Log.debug(100, "Game", "level other:" + playArea[i].getLevel());
							}
						}
						// wrap around to try the directions before the random start
						if (j == moveArea.length - 1) {
							Log.debug(100, "Game", "rotation true");
							j = -1;
							bRotation = true;
						}
						j++;
					}
					Log.debug(100, "Game", "playArea[" + i + "] - direction:" + direction);
					if (direction != 0) {
						moveDirections[i] = direction;
						// Reserving the destination keeps later pieces in this pass, and
						// moveHardObstacles, from choosing it.
						moveDirections[i + direction] = 10;
						levelNumAreaAnim[i].setAnimation(Resources.extFrameSequences[playArea[i].getLevel() - 1], 0, true);
						levelNumAreaAnim[i].start(0, true, 0L);
						posA[count] = i;
						posMovesA[count] = direction;
						count++;
					}
				}
			}
		}
		// Set even when nothing moves; updateGame then clears it in its next pass.
		moveActualFlag = true;
		Log.leave(100, "Game", "moveEasyObst()");
	}

	/**
	 * Plays the achievement sound and starts the icon blink in paint. Once all four flags of the
	 * current level are set, levelProgress goes up, and bonusUnlocked is set if it was below 4.
	 * Every caller sets a flag that was still false just before calling.
	 */
	private void unlockBonus() {
		if (Profile.soundOn) {
			MyApplication.sound.play(SoundEvents.ACHIEVEMENT, 1);
		}
		int i = 0;
		while (i < 4 && Profile.levelFlags[currentLevel][i]) {
			i++;
		}
		if (i >= 4) {
			if (Profile.levelProgress < 4) {
				bonusUnlocked = true;
			}
			Profile.levelProgress++;
		}
		achievementShowed = true;
	}

	/**
	 * Writes a piece into a cell and applies its side effects: score, animations, discovery,
	 * level-complete and achievement flags, and tutorials. Cases 2 and 5 read objActualMove and
	 * playArea directly rather than object and area; every call in this file passes those same
	 * two. levelIncrement stays 0, so the piece keeps its given level. At the end all cells return
	 * to their home coordinates.
	 */
	private void insertObjToAreaAndIncLevel(MainObject object, MainObject[] area, int position, int increment) {
		Log.enter(100, "Game", "insertObjToAreaAndIncLevel");
		if (Profile.soundOn && !simulating) {
			MyApplication.sound.play(SoundEvents.PLACE, 1);
		}
		switch (object.getType()) {
			case 2: {
				Log.debug(100, "Game", "level preset:" + area[position].getLevel());
				int levelIncrement = 0;
				Log.enter(100, "Game", "incrementLevel()");
				Log.debug(100, "Game", "actual obj level:" + objActualMove.getLevel() + " level obj length:"
						+ Resources.levelFrames[currentLevel].length);
				if (objActualMove.getLevel() == Resources.levelFrames[currentLevel].length) {
					levelIncrement = 0;
				}
				if (objActualMove.getLevel() <= Resources.levelFrames[currentLevel].length) {
					playArea[position].setType(2);
					playArea[position].setLevel(objActualMove.getLevel() + levelIncrement);
					if (!simulating) {
						// A real type 2 placement scores 10 × its level, e.g. 20 for a level 2
						// piece.
						score += 10 * objActualMove.getLevel();
						Log.debug(100, "Game", "playerScore:" + score);
						startLevelAnimation(position, 0);
						Resources.discoveredLevels[currentLevel][playArea[position].getLevel() - 1] = true;
						Log.debug(100, "Game", "Level:" + playArea[position].getLevel());
						Log.debug(100, "Game", "Last Level:" + Resources.levelFrames[currentLevel].length);
						// Reaching the second-highest sprite counts as completing the level. The
						// next level opens (level 3 is the last), and flag 2 is set once.
						if (playArea[position].getLevel() == Resources.levelFrames[currentLevel].length - 1) {
							if (Profile.soundOn) {
								MyApplication.sound.play(SoundEvents.TOP_LEVEL, 1);
							}
							lastLevelReached = true;
							if (!Profile.levelFlags[currentLevel][2]) {
								if (currentLevel != 3) {
									Profile.openGame[currentLevel + 1] = true;
								}
								levelCompleted = true;
								Profile.levelFlags[currentLevel][2] = true;
								unlockBonus();
							}
						}
						// Reaching the top sprite sets flag 3 once and raises
						// mysteryAnimalTableShow.
						if (playArea[position].getLevel() == Resources.levelFrames[currentLevel].length) {
							maxLevelReached = true;
							if (!Profile.levelFlags[currentLevel][3]) {
								Log.enter(100, "Game", "showMysticAnimalLevelTable()");
								mysteryAnimalTableShow = true;
								Log.leave(100, "Game", "showMysticAnimalLevelTable()");
								Profile.levelFlags[currentLevel][3] = true;
								unlockBonus();
							}
						}
					}
					objActualMove.setLevel(objActualMove.getLevel() + levelIncrement);
				}
				resetAreaPositions();
				Log.leave(100, "Game", "incrementLevel()");
				Log.debug(100, "Game", "level set:" + area[position].getLevel());
				break;
			}
			case 3:
				Log.debug(100, "Game", "level set:" + area[position].getLevel());
				area[position].setType(3);
				if (object.getLevel() <= 5) {
					area[position].setLevel(object.getLevel());
					object.setLevel(object.getLevel());
					if (!simulating) {
						if (area[position].getLevel() == 2 && !Profile.tutorials[15]) {
							Profile.tutorials[15] = true;
							iNextMode = 15;
							startMode();
						}
						if (area[position].getLevel() == 3) {
							if (currentLevel == 2 && !Profile.levelFlags[currentLevel][1]) {
								Profile.levelFlags[currentLevel][1] = true;
								unlockBonus();
							}
							Log.debug(100, "Game", "set animation for position:" + position);
							startShopAnimation(position);
						}
						if (area[position].getLevel() == 4) {
							Log.debug(100, "Game", "Set iNextMode = MODE_PLAY_TUTORIAL_COINBAG from insertObjToAreaAndIncLevel");
							if (!Profile.tutorials[19]) {
								Profile.tutorials[19] = true;
								iNextMode = 19;
								startMode();
							}
							if (currentLevel == 3 && !Profile.levelFlags[currentLevel][1]) {
								Profile.levelFlags[currentLevel][1] = true;
								unlockBonus();
							}
						}
					}
				}
				Log.debug(100, "Game", "level set:" + area[position].getLevel());
				break;
			case 4: {
				// Type 4 acts on what is already in the cell. Type 2 or 3 pieces are removed at a
				// cost of 10 × their level. Type 5 or 6 pieces of level ≤ 1 become type 5 level 2
				// and may merge, and higher ones are removed. An empty cell is left as it is.
				// botTargetBefore and botTargetAfter record the cell before and after.
				botTargetBefore.copyFrom(area[position]);
				switch (area[position].getType()) {
					case 2:
					case 3:
						if (area[position].getType() == 3 && area[position].getLevel() == 2 && currentLevel == 1
								&& !Profile.levelFlags[currentLevel][1]) {
							Profile.levelFlags[currentLevel][1] = true;
							unlockBonus();
						}
						score -= 10 * area[position].getLevel();
						area[position].setType(1);
						area[position].setLevel(-1);
						Log.debug(100, "Game", "Stop animation on position:" + position);
						levelNumAreaAnim[position].stop();
						if (Profile.soundOn) {
							MyApplication.sound.play(SoundEvents.BOT, 1);
						}
						break;
					case 5:
					case 6:
						if (area[position].getLevel() <= 1) {
							area[position].setType(5);
							area[position].setLevel(2);
							objActualMove.setType(5);
							objActualMove.setLevel(2);
							levelNumAreaAnim[position].setAnimation(Resources.extFrameSequences[playArea[position].getLevel() - 1], Resources.extFrameTimings[playArea[position].getLevel() - 1], true);
							levelNumAreaAnim[position].start(0, false, 2000L);
							trippleFunction(0);
						} else {
							area[position].setType(1);
							area[position].setLevel(-1);
						}
						if (Profile.soundOn) {
							MyApplication.sound.play(SoundEvents.BOT, 1);
						}
						break;
					default:
						break;
				}
				botTargetAfter.copyFrom(area[position]);
				break;
			}
			case 5: {
				int levelIncrement = 0;
				Log.enter(100, "Game", "incrementObsLevel()");
				if (playArea[position].getLevel() <= 6) {
					playArea[position].setType(5);
					playArea[position].setLevel(objActualMove.getLevel() + levelIncrement);
					// The placed piece gets the latest obstacleCount as its insert order.
					playArea[position].setInsertOrder(obstacleCount);
					if (playArea[position].getLevel() == 4 && currentLevel == 2 && !Profile.levelFlags[currentLevel][0] && !simulating) {
						Profile.levelFlags[currentLevel][0] = true;
						unlockBonus();
					}
					if (playArea[position].getLevel() == 5 && !simulating) {
						Log.debug(100, "Game", "Set iNextMode = MODE_PLAY_TUTORIAL_COINBAG from incrementObsLevel");
						if (!Profile.tutorials[19]) {
							Profile.tutorials[19] = true;
							iNextMode = 19;
							startMode();
						}
					}
					if (playArea[position].getLevel() <= 4) {
						Log.debug(100, "Game", "obstacle level:" + playArea[position].getLevel());
						startObstacleAnimation(position);
					}
					objActualMove.setLevel(objActualMove.getLevel() + levelIncrement);
				}
				Log.leave(100, "Game", "incrementObsLevel()");
				break;
			}
			case 6:
				area[position].setType(6);
				area[position].setLevel(object.getLevel());
				break;
			default:
				break;
		}
		resetAreaPositions();
		Log.leave(100, "Game", "insertObjToAreaAndIncLevel");
	}

	/**
	 * Moves the cursor beside position for the next piece. The first free playable cell among the
	 * eight neighbours wins, scanned as up-left, up, up-right, left, right, down-left, down,
	 * down-right. With none free the cursor stays on position. A new piece type is then generated,
	 * and the preview refreshed on an empty cell. Example on level 0 from 14: cell 7 is not
	 * playable, so 8 is taken if empty.
	 */
	private void placeNewObject(int position) {
		Log.enter(100, "Game", "getNewPlace() position:" + position);
		int newPosition = position;
		int[] freeMoves = {0, 0, 0, 0};
		int[] moveArea = {-7, -6, -5, -1, 1, 5, 6, 7};
		// on the board edges only look in the direction away from the edge
		if (position % 6 == 0) {
			moveArea[0] = 0;
			moveArea[1] = 0;
			moveArea[2] = 0;
			moveArea[3] = 0;
			moveArea[4] = 1;
			moveArea[5] = 1;
			moveArea[6] = 1;
			moveArea[7] = 1;
		}
		if ((position + 1) % 6 == 0) {
			moveArea[0] = 0;
			moveArea[1] = 0;
			moveArea[2] = 0;
			moveArea[3] = 0;
			moveArea[4] = -1;
			moveArea[5] = -1;
			moveArea[6] = -1;
			moveArea[7] = -1;
		}
		int found = 0;
		// At most four free offsets are kept, and only the first of them is used.
		for (int i = 0; i < moveArea.length && found < freeMoves.length; i++) {
			if (isPlayableCell(position + moveArea[i]) && playArea[position + moveArea[i]].getType() == 1) {
				freeMoves[found] = moveArea[i];
				found++;
			}
		}
		boolean placed = false;
		for (int i = 0; i < freeMoves.length; i++) {
			if (freeMoves[i] != 0) {
				newPosition = position + freeMoves[i];
				placed = true;
				break;
			}
		}
		if (!placed) {
			newPosition = position + freeMoves[Random.randomBelow(freeMoves.length)];
		}
		if (!isPlayableCell(newPosition)) {
			newPosition = position;
		}
		objActualMove.placeAt(newPosition);
		createNewType();
		if (playArea[objActualMove.getPosition()].getType() == 1 && (objActualMove.getType() == 2 || objActualMove.getType() == 3)) {
			Log.debug(100, "Game", "objActualMove.getType():" + objActualMove.getType());
			checkTriplePreview();
		}
		Log.leave(100, "Game", "getNewPlace()");
	}

	/**
	 * Picks the next piece from level-specific odds, each chance being a zero draw from
	 * randomBelow(n). Level 0 only deals type 2, and level 1 adds rare type 3 and type 4 pieces.
	 * Levels 2 and 3 add type 5 pieces (and level 3 type 6 pieces), counted in obstacleCount and
	 * hardObstacleCount. Higher starting levels come once lastLevelReached or maxLevelReached are
	 * set. In cases 2 and 3 a break leaves the switch after a level is set, so the final
	 * setLevel(1) runs only when no branch chose one.
	 */
	private void createNewType() {
		switch (currentLevel) {
			case 0:
				objActualMove.setType(2);
				if (Random.randomBelow(4) % 4 == 0) {
					if (Resources.discoveredLevels[currentLevel][2]) {
						if (Random.randomBelow(3) % 3 == 0) {
							objActualMove.setLevel(3);
							return;
						}
						objActualMove.setLevel(2);
						return;
					}
					objActualMove.setLevel(2);
					return;
				}
				objActualMove.setLevel(1);
				return;
			case 1:
				// The first type 4 piece on level 1 also opens tutorial 14.
				if (Random.randomBelow(40) % 40 == 0) {
					if (Random.randomBelow(3) % 3 == 0) {
						objActualMove.setType(4);
						if (!Profile.tutorials[14]) {
							Profile.tutorials[14] = true;
							iNextMode = 14;
							startMode();
						}
					} else {
						objActualMove.setType(3);
					}
					objActualMove.setLevel(1);
					return;
				}
				objActualMove.setType(2);
				if (Random.randomBelow(15) % 15 == 0) {
					objActualMove.setLevel(2);
					return;
				}
				objActualMove.setLevel(1);
				return;
			case 2: {
				if (Random.randomBelow(40) % 40 == 0) {
					objActualMove.setType(3);
				} else {
					if (Random.randomBelow(13) % 13 == 0) {
						if (Random.randomBelow(6) % 6 == 0) {
							objActualMove.setType(4);
						} else {
							objActualMove.setType(5);
							obstacleCount++;
						}
						objActualMove.setLevel(1);
						break;
					}
					objActualMove.setType(2);
					if (Random.randomBelow(12) % 12 == 0) {
						if (lastLevelReached) {
							if (Random.randomBelow(10) % 10 == 0) {
								objActualMove.setLevel(3);
								break;
							}
							objActualMove.setLevel(2);
							break;
						}
						objActualMove.setLevel(2);
						break;
					}
				}
				objActualMove.setLevel(1);
				return;
			}
			case 3: {
				if (Random.randomBelow(35) % 35 == 0) {
					objActualMove.setType(3);
				} else {
					if (Random.randomBelow(25) % 25 == 0) {
						if (Random.randomBelow(15) % 15 == 0) {
							objActualMove.setType(6);
							hardObstacleCount++;
						} else if (Random.randomBelow(4) % 4 == 0) {
							objActualMove.setType(4);
						} else {
							objActualMove.setType(5);
							obstacleCount++;
						}
						objActualMove.setLevel(1);
						return;
					}
					objActualMove.setType(2);
					if (Random.randomBelow(12) % 12 == 0) {
						if (lastLevelReached) {
							if (Random.randomBelow(5) % 5 == 0) {
								if (maxLevelReached) {
									if (Random.randomBelow(5) % 5 == 0) {
										objActualMove.setLevel(4);
										return;
									}
									objActualMove.setLevel(3);
									return;
								}
								objActualMove.setLevel(3);
								return;
							}
							objActualMove.setLevel(2);
							return;
						}
						objActualMove.setLevel(2);
						return;
					}
				}
				objActualMove.setLevel(1);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * True when position is in the current level's playable list. Out-of-range indexes are never
	 * listed, so callers use this as a bounds check before indexing playArea. It does not notice a
	 * -1 or +1 step wrapping to another row, which callers check themselves.
	 */
	public static boolean isPlayableCell(int position) {
		switch (currentLevel) {
			case 0:
				for (int i = 0; i < level0Positions.length; i++) {
					if (level0Positions[i] == position) {
						return true;
					}
				}
				break;
			case 1:
				for (int i = 0; i < level1Positions.length; i++) {
					if (level1Positions[i] == position) {
						return true;
					}
				}
				break;
			case 2:
				for (int i = 0; i < level2Positions.length; i++) {
					if (level2Positions[i] == position) {
						return true;
					}
				}
				break;
			case 3:
				for (int i = 0; i < level4Positions.length; i++) {
					if (level4Positions[i] == position) {
						return true;
					}
				}
				break;
			default:
				break;
		}
		return false;
	}

	/**
	 * Places the cursor piece with merging. findTriples raises the piece and records the matches
	 * at each depth. Matched cells at every depth that merged are emptied and scored at 10 × their
	 * level. Finally the raised piece is written into the cursor cell. Example: a level 1 piece
	 * beside two level 1 pieces removes both (+20), then inserts a level 2 piece (+20).
	 */
	private void trippleFunction(int depth) {
		Log.enter(100, "Game", "trippleFunction()");
		cleanTrippleArea();
		findTriples(depth);
		int removed = 0;
		int scoreCounting = 0;
		// Only depths below tripleDepth merged; the marks at the final depth are ignored because
		// too few matched there.
		for (int d = 0; d < tripleDepth; d++) {
			for (int i = 0; i < trippleArea[tripleDepth].length; i++) {
				if (trippleArea[d][i]) {
					scoreCounting += playArea[objActualMove.getPosition() + neighbourOffsets[i]].getLevel() * 10;
					playArea[objActualMove.getPosition() + neighbourOffsets[i]].setType(1);
					playArea[objActualMove.getPosition() + neighbourOffsets[i]].setLevel(-1);
					playArea[objActualMove.getPosition() + neighbourOffsets[i]].setInsertOrder(0);
					Log.debug(100, "Game", "Stop animation on position:" + (objActualMove.getPosition() + neighbourOffsets[i]));
					if (!simulating) {
						levelNumAreaAnim[objActualMove.getPosition() + neighbourOffsets[i]].stop();
					}
					removed++;
				}
			}
		}
		if (!simulating) {
			Log.debug(100, "Game", "scoreCounting:" + scoreCounting);
			score += scoreCounting;
			// Removing 4, 5 or 6 cells in one placement sets flag 0 once, on levels 0, 1 and 3
			// respectively.
			if (removed == 4 && currentLevel == 0 && !Profile.levelFlags[currentLevel][0]) {
				Profile.levelFlags[currentLevel][0] = true;
				unlockBonus();
			}
			if (removed == 5 && currentLevel == 1 && !Profile.levelFlags[currentLevel][0]) {
				Profile.levelFlags[currentLevel][0] = true;
				unlockBonus();
			}
			if (removed == 6 && currentLevel == 3 && !Profile.levelFlags[currentLevel][0]) {
				Profile.levelFlags[currentLevel][0] = true;
				unlockBonus();
			}
		}
		insertObjToAreaAndIncLevel(objActualMove, playArea, objActualMove.getPosition(), 0);
		Log.leave(100, "Game", "trippleFunction()");
	}

	/**
	 * Clears the match marks for the depths the last findTriples used. Deeper rows are fully
	 * rewritten before they are read.
	 */
	private void cleanTrippleArea() {
		Log.enter(100, "Game", "cleanTrippleArea()");
		tripleFound = false;
		for (int d = 0; d < tripleDepth; d++) {
			for (int i = 0; i < trippleArea[tripleDepth].length; i++) {
				trippleArea[d][i] = false;
				trippleAreaMove[d][i] = 0;
			}
		}
		Log.leave(100, "Game", "cleanTrippleArea()");
	}

	/**
	 * Finds matches around the cursor cell and merges repeatedly. At each depth it marks the
	 * neighbour slots holding the same type and level and drops outer slots not joined through a
	 * marked inner slot. If at least two remain, it writes the piece one level higher into the
	 * cursor cell and searches again at the new level. tripleDepth ends as the number of merges.
	 * Example: level 1 at 14 with level 1 at 13 and 15 becomes level 2, then level 2 pieces are
	 * sought.
	 */
	private void findTriples(int depth) {
		tripleDepth = depth;
		while (true) {
			int position = objActualMove.getPosition();
			int count = 0;
			for (int i = 0; i < trippleArea[tripleDepth].length; i++) {
				int offset = neighbourOffsets[i];
				boolean match;
				if (isPlayableCell(position + offset)) {
					// Edge rules: no slot to the right from column 5, to the left from column 0,
					// above row 0 or below row 5. The next test also rejects two-step offsets that
					// would wrap into another row.
					if ((position + 1) % 6 == 0 && (offset == 1 || offset == 2 || offset == 7 || offset == -5)) {
						match = false;
					} else if (position % 6 == 0 && (offset == -1 || offset == -2 || offset == -7 || offset == 5)) {
						match = false;
					} else if (position < 6 && (offset == -6 || offset == -12)) {
						match = false;
					} else if (position >= 30 && (offset == 6 || offset == 12)) {
						match = false;
					} else if ((offset != 2 || (position + offset) % 6 != 0) && (offset != -2 || (position - 1) % 6 != 0)
							&& position + offset >= 0 && position + offset <= 35 && (position != 5 || offset != -6)
							&& objActualMove.getType() == playArea[position + offset].getType()
							&& objActualMove.getLevel() == playArea[position + offset].getLevel() && isPlayableCell(position + offset)) {
						Log.debug(100, "Game", "type:" + playArea[position + offset].getType() + " level:"
								+ playArea[position + offset].getLevel());
						match = true;
					} else {
						match = false;
					}
				} else {
					match = false;
				}
				trippleArea[tripleDepth][i] = match;
				if (trippleArea[tripleDepth][i]) {
					trippleAreaMove[tripleDepth][i] = neighbourOffsets[i];
					Log.debug(100, "Game", "i:" + i + " bTrippleArea[" + tripleDepth + "][" + i + "]:" + trippleArea[tripleDepth][i]
							+ " iMoveArea:" + neighbourOffsets[i]);
					count++;
				}
			}
			// the outer ring only counts when connected through the inner one
			boolean[] area = trippleArea[tripleDepth];
			int invalid = 0;
			if (area[0] && !area[2]) {
				area[0] = false;
				invalid++;
			}
			if (area[4] && !area[5]) {
				area[4] = false;
				invalid++;
			}
			if (area[7] && !area[6]) {
				area[7] = false;
				invalid++;
			}
			if (area[11] && !area[9]) {
				area[11] = false;
				invalid++;
			}
			if (area[1] && !area[2] && !area[5]) {
				area[1] = false;
				invalid++;
			}
			if (area[3] && !area[2] && !area[6]) {
				area[3] = false;
				invalid++;
			}
			if (area[8] && !area[5] && !area[9]) {
				area[8] = false;
				invalid++;
			}
			if (area[10] && !area[6] && !area[9]) {
				area[10] = false;
				invalid++;
			}
			int valCount = count - invalid;
			Log.debug(100, "Game", " valCount:" + valCount);
			if (valCount < 2 || valCount > 8) {
				return;
			}
			Log.enter(100, "Game", "addObjectToArea()");
			boolean added;
			// The level count of discoveredLevels caps merging; a piece already at that level
			// stops the loop without changing the cell.
			if (objActualMove.getLevel() < Resources.discoveredLevels[currentLevel].length) {
				playArea[objActualMove.getPosition()].setType(objActualMove.getType());
				playArea[objActualMove.getPosition()].setLevel(objActualMove.getLevel() + 1);
				objActualMove.setLevel(objActualMove.getLevel() + 1);
				objActualMove.refresh();
				Log.leave(100, "Game", "addObjectToArea() - true");
				added = true;
			} else {
				Log.leave(100, "Game", "addObjectToArea() - false");
				added = false;
			}
			if (!added) {
				break;
			}
			tripleFound = true;
			tripleDepth++;
		}
	}

	/**
	 * Undo: restores board and piece from the snapshot taken at the last real placement and
	 * restarts their animations. moveCount drops to 0, so ten more moves are needed before undo
	 * works again.
	 */
	private void moveBack() {
		Log.enter(100, "GAME", "moveBack()");
		moveCount = 0;
		movesText = Integer.toString(moveCount) + "/10";
		blinkCount = 0;
		restoreUndoPlayArea();
		restoreUndoObject();
		restoreAnimations();
		if (Profile.soundOn) {
			MyApplication.sound.play(SoundEvents.UNDO, 1);
		}
		Log.leave(100, "GAME", "moveBack()");
	}

	/**
	 * Restarts every cell's animation from its type and level, after an undo or a resumed game.
	 * Type 2 cells get a random start delay.
	 */
	private void restoreAnimations() {
		for (int i = 0; i < 36; i++) {
			switch (playArea[i].getType()) {
				case 2:
					startLevelAnimation(i, 1);
					break;
				case 3:
					if (playArea[i].getLevel() == 3) {
						startShopAnimation(i);
					}
					break;
				case 5:
					if (playArea[i].getLevel() <= 4) {
						startObstacleAnimation(i);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Looping animation used for type 3 level 3 pieces.
	 */
	private static void startShopAnimation(int position) {
		levelNumAreaAnim[position].setAnimation(Resources.hopFrames, 3, true);
		levelNumAreaAnim[position].start(0, true, 0L);
	}

	/**
	 * randomDelay 0 gives a fixed 2000 delay; anything else gives 2000 + 1000 × randomBelow(5).
	 * The top sprite of level 2 is started with the true flag and no delay instead.
	 */
	private static void startLevelAnimation(int position, int randomDelay) {
		int delay;
		if (randomDelay == 0) {
			delay = 2000;
		} else {
			delay = 2000 + 1000 * Random.randomBelow(5);
		}
		if (playArea[position].getLevel() == Resources.levelFrames[currentLevel].length && currentLevel == 2) {
			levelNumAreaAnim[position].setAnimation(Resources.levelFrameSequences[currentLevel][playArea[position].getLevel() - 1], Resources.levelTimings[currentLevel][playArea[position].getLevel() - 1], true);
			levelNumAreaAnim[position].start(0, true, 0L);
			return;
		}
		levelNumAreaAnim[position].setAnimation(Resources.levelFrameSequences[currentLevel][playArea[position].getLevel() - 1], Resources.levelTimings[currentLevel][playArea[position].getLevel() - 1], true);
		levelNumAreaAnim[position].start(0, false, delay);
	}

	private static void startObstacleAnimation(int position) {
		levelNumAreaAnim[position].setAnimation(Resources.extFrameSequences[playArea[position].getLevel() - 1], Resources.extFrameTimings[playArea[position].getLevel() - 1], true);
		levelNumAreaAnim[position].start(0, true, 0L);
	}

	/**
	 * Draws type 5 and type 6 pieces centred in their rectangle. With a running animation on type
	 * 6, frames 0 to 3 pick the sprite frame and frame 4 empties the cell and stops the animation.
	 * Frame 5 draws nothing, and frame -1 sets mode back to 0, ending the mode 12 lock set by
	 * moveHardObstacles. Type 5 uses the sprite for its level.
	 */
	private static void paintMediumMO(MainObject object, Graphics g, ObjectAnimation animation) {
		if (object.getType() == 6) {
			if (animation != null && Resources.animationsEnabled) {
				if (animation.getFrame() == 5) {
					return;
				}
				if (animation.getFrame() == -1) {
					mode = 0;
					Resources.hardObstacleSprite.setFrame(0);
				}
				if (animation.getFrame() < 4 && animation.getFrame() >= 0) {
					Resources.hardObstacleSprite.setFrame(animation.getFrame());
				} else if (animation.getFrame() == 4) {
					object.setType(1);
					object.setLevel(-1);
					object.setInsertOrder(0);
					animation.stop();
				}
			} else {
				Resources.hardObstacleSprite.setFrame(0);
			}
			Resources.hardObstacleSprite.setPosition(object.getX() + (object.getWidth() - Resources.hardObstacleSprite.getWidth() >> 1),
					object.getY() + (object.getHeight() - Resources.hardObstacleSprite.getHeight() >> 1));
			Resources.hardObstacleSprite.paint(g);
			return;
		}
		if (animation != null && Resources.animationsEnabled) {
			Resources.extFrames[object.getLevel() - 1].setFrame(animation.getFrame());
		} else {
			Resources.extFrames[object.getLevel() - 1].setFrame(0);
		}
		Resources.extFrames[object.getLevel() - 1].setPosition(object.getX() + (object.getWidth() - Resources.extFrames[object.getLevel() - 1].getWidth() >> 1),
				object.getY() + (object.getHeight() - Resources.extFrames[object.getLevel() - 1].getHeight() >> 1));
		Resources.extFrames[object.getLevel() - 1].paint(g);
	}

	public static int getCurrentLevel() {
		return currentLevel;
	}

	/**
	 * Draws the game for the current mode, and nothing while simulating. Play modes draw the
	 * status bar and the cursor. Tutorial modes also draw the hand and the text table, and most of
	 * them tile backDarkImage over the whole screen between the board and the items drawn after
	 * it. The achievement icon blink goes on top.
	 */
	public static void paint(Graphics g) {
		if (simulating) {
			return;
		}

		switch (mode) {
			case 0:
			case 12:
				paintStatusbar(g);
				paintActualListCoordinateObject(g);
				break;
			case 2:
				paintStatusbar(g);
				paintActualListCoordinateObject(g);
				paintBackground(g);
				if (bShakeMode) {
					// The table slides out by translating the native graphics vertically by
					// slideOffset.
					g.getNative().translate(0, slideOffset);
				}
				paintWaterTable(iPosYTutorialTable, tableYCount, tableXCount, offsetY, g);
				paintMesseges(iPosYTutorialText, offsetY, g);
				paintScrollArrows(g, offsetY, true);
				break;
			case 3:
				paintStatusbar(g);
				paintBackground(g);
				paintActualListCoordinateObject(g);
				paintHand(g);
				if (bShakeMode) {
					g.getNative().translate(0, slideOffset);
				}
				paintWaterTable(iPosYTutorialTable, tableYCount, tableXCount, offsetY, g);
				paintMesseges(iPosYTutorialText, offsetY, g);
				paintScrollArrows(g, offsetY, false);
				break;
			case 4:
				paintStatusbar(g);
				paintBackground(g);
				paintActualListCoordinateObject(g);
				paintHand(g);
				// Mode 4 repaints cells 16 and 21 above the backdrop.
				if (playArea[16].getType() != 1) {
					paintNumObject(playArea[16], g, levelNumAreaAnim[16]);
				}
				if (playArea[21].getType() != 1) {
					paintNumObject(playArea[21], g, levelNumAreaAnim[21]);
				}
				if (bShakeMode) {
					g.getNative().translate(0, slideOffset);
				}
				paintWaterTable(iPosYTutorialTable, tableYCount, tableXCount, offsetY, g);
				paintMesseges(iPosYTutorialText, offsetY, g);
				paintScrollArrows(g, offsetY, false);
				break;
			case 5:
				paintStatusbar(g);
				paintBackground(g);
				// Mode 5 blinks the cursor piece in step with the hand bounce.
				if (bShakeUp) {
					paintActualListCoordinateObject(g);
				}
				paintHand(g);
				if (bShakeMode) {
					g.getNative().translate(0, slideOffset);
				}
				paintWaterTable(iPosYTutorialTable, tableYCount, tableXCount, offsetY, g);
				paintMesseges(iPosYTutorialText, offsetY, g);
				paintScrollArrows(g, offsetY, false);
				break;
			case 6:
				paintStatusbar(g);
				paintActualListCoordinateObject(g);
				paintHand(g);
				break;
			case 7:
				paintStatusbar(g);
				paintBackground(g);
				paintActualListCoordinateObject(g);
				paintHand(g);
				if (bShakeMode) {
					g.getNative().translate(0, slideOffset);
				}
				paintWaterTable(iPosYTutorialTable, tableYCount, tableXCount, offsetY, g);
				paintMesseges(iPosYTutorialText, offsetY, g);
				paintScrollArrows(g, offsetY, true);
				break;
			case 9:
				paintStatusbar(g);
				paintActualListCoordinateObject(g);
				paintHand(g);
				if (bShakeMode) {
					g.getNative().translate(0, slideOffset);
				}
				paintWaterTable(iPosYTutorialTable, tableYCount, tableXCount, offsetY, g);
				paintMesseges(iPosYTutorialText, offsetY, g);
				paintScrollArrows(g, offsetY, false);
				break;
			case 10:
				paintStatusbar(g);
				paintActualListCoordinateObject(g);
				paintHand(g);
				if (bShakeMode) {
					g.getNative().translate(0, slideOffset);
				}
				paintWaterTable(iPosYTutorialTable, tableYCount, tableXCount, offsetY, g);
				paintMesseges(iPosYTutorialText, offsetY, g);
				paintScrollArrows(g, offsetY, false);
				break;
			case 13:
				paintStatusbar(g);
				paintBackground(g);
				paintActualListCoordinateObject(g);
				paintHand(g);
				if (bShakeMode) {
					g.getNative().translate(0, slideOffset);
				}
				paintWaterTable(iPosYTutorialTable, tableYCount, tableXCount, offsetY, g);
				paintMesseges(iPosYTutorialText, offsetY, g);
				paintScrollArrows(g, offsetY, true);
				break;
			case 14:
			case 16:
			case 19:
			case 20:
				paintStatusbar(g);
				paintBackground(g);
				paintActualListCoordinateObject(g);
				paintHand(g);
				if (bShakeMode) {
					g.getNative().translate(0, slideOffset);
				}
				paintWaterTable(iPosYTutorialTable, tableYCount, tableXCount, offsetY, g);
				paintMesseges(iPosYTutorialText, offsetY, g);
				paintScrollArrows(g, offsetY, true);
				break;
			case 15:
			case 17:
			case 18:
				paintStatusbar(g);
				paintBackground(g);
				paintActualListCoordinateObject(g);
				if (bShakeMode) {
					g.getNative().translate(0, slideOffset);
				}
				paintWaterTable(iPosYTutorialTable, tableYCount, tableXCount, offsetY, g);
				paintMesseges(iPosYTutorialText, offsetY, g);
				paintScrollArrows(g, offsetY, true);
				break;
			default:
				break;
		}

		if (achievementShowed) {
			Log.trace(100, "Game", "paintAchievementReached");
			// The icon is visible for counts 0 to 10 and hidden from -9 to -1, four times in all:
			// 11 frames shown, then 9 hidden, per cycle.
			if (achievementCountA >= 0) {
				int destX = Resources.screenWidth - Resources.iconsImage.getWidth() >> 1;
				int destY = Resources.screenHeight - Resources.iconsImage.getHeight() >> 1;
				Log.trace(100, "Game", "paint sprite on position [x,y]:[" + destX + "," + destY + "]");
				Resources.drawSprite(g, Resources.iconsImage, Resources.okIcon, destX, destY);
				if (achievementCountA == 10) {
					achievementCountB++;
					achievementCountA = -10;
					if (achievementCountB == 4) {
						achievementCountB = 0;
						achievementCountA = 0;
						achievementShowed = false;
					}
				}
			}
			achievementCountA++;
		}
	}

	/**
	 * The flipped variant is used when the hand points at the status bar or the help slot from
	 * below.
	 */
	private static void paintHand(Graphics g) {
		if (handFlipped) {
			Resources.drawSpriteFlags(g, Resources.arrowImage, 0, handX, handY, true, false);
			return;
		}
		Resources.drawSpriteFlags(g, Resources.arrowImage, 0, handX, handY, false, false);
	}

	/**
	 * Draws a type 2 piece with its level's sprite, centred in the object's rectangle. The
	 * animation frame is used only when an animation is given and animations are on.
	 */
	private static void paintNumObject(MainObject object, Graphics g, ObjectAnimation animation) {
		if (animation != null && Resources.animationsEnabled) {
			Resources.levelFrames[currentLevel][object.getLevel() - 1].setFrame(animation.getFrame());
		} else {
			Resources.levelFrames[currentLevel][object.getLevel() - 1].setFrame(0);
		}
		Resources.levelFrames[currentLevel][object.getLevel() - 1].setPosition(object.getX() + (object.getWidth() - Resources.levelFrames[currentLevel][object.getLevel() - 1].getWidth() >> 1),
				object.getY() + (object.getHeight() - Resources.levelFrames[currentLevel][object.getLevel() - 1].getHeight() >> 1));
		Resources.levelFrames[currentLevel][object.getLevel() - 1].paint(g);
	}

	/**
	 * Sprite index for types 3 and 4: at level 1 it is 0 for type 3 and 1 for type 4; any other
	 * level uses the level itself as the index. Only the type 4 level 1 sprite and sprite 3 follow
	 * an animation; the others show frame 0.
	 */
	private static void paintPlayMO(MainObject object, Graphics g, ObjectAnimation animation) {
		int frame = 0;
		if (!simulating) {
			if (object.getLevel() == 1) {
				if (object.getType() == 3) {
					frame = 0;
				} else if (object.getType() == 4) {
					frame = 1;
				}
			} else {
				frame = object.getLevel();
			}
			if (animation != null && Resources.animationsEnabled && frame == 1 && object.getType() == 4 || frame == 3) {
				Log.debug(100, "Game", "fontans frame:" + animation.getFrame() + " animation:" + animation.getAnimationId());
				Resources.extSprites[frame].setFrame(animation.getFrame());
			} else {
				Resources.extSprites[frame].setFrame(0);
			}
		} else {
			Resources.extSprites[0].setFrame(0);
		}
		Resources.extSprites[frame].setPosition(object.getX() + (object.getWidth() - Resources.extSprites[frame].getWidth() >> 1),
				object.getY() + (object.getHeight() - Resources.extSprites[frame].getHeight() >> 1));
		Resources.extSprites[frame].paint(g);
	}

	/**
	 * Draws the help table: each level's sprite if discovered, otherwise a question mark, from
	 * left to right with xGap between them.
	 */
	public static void paintHelpObjects(Graphics g, int posY) {
		Resources.drawTiledBox(g, Resources.achvBackImage, iHelpBackX, posY, countW, countH);

		int insertSpace = 0;
		for (int i = 0; i < Resources.levelFrames[currentLevel].length; i++) {
			if (Resources.discoveredLevels[currentLevel][i]) {
				helpObjectPlusCount.setLevel(i + 1);
				helpObjectPlusCount.setX(iHelpPosX + insertSpace);
				helpObjectPlusCount.setY(posY - (Resources.levelFrames[currentLevel][i].getHeight() - Resources.achvBackImage.getHeight() * 3 >> 1));
				paintNumObject(helpObjectPlusCount, g, null);
			} else {
				Resources.questionMarkImage.paint(g, iHelpPosX + insertSpace + (Resources.levelFrames[currentLevel][i].getWidth() - Resources.questionMarkImage.getWidth() >> 1),
						posY - (Resources.questionMarkImage.getHeight() - Resources.achvBackImage.getHeight() * countH >> 1));
			}
			insertSpace += Resources.levelFrames[currentLevel][i].getWidth() + xGap;
		}
	}

	/**
	 * Tiles backDarkImage over the whole screen from the top-left corner.
	 */
	public static void paintBackground(Graphics g) {
		for (int y = 0; y < Resources.screenHeight; y += Resources.backDarkImage.getHeight()) {
			for (int x = 0; x < Resources.screenWidth; x += Resources.backDarkImage.getWidth()) {
				Resources.backDarkImage.paint(g, x, y);
			}
		}
	}

	/**
	 * Draws the in-play screen: the pre-rendered background, score, move counter, help slot with
	 * fence, the board pieces, the soft-key icons and, when shwHelp is set, the help table.
	 */
	private static void paintStatusbar(Graphics g) {
		if (!playGroundReady) {
			return;
		}
		backLayerImage.paint(g, 0, 0);
		Resources.coinImage.paint(g, iButtonCurrentX, iButtonCurrentY);
		Resources.statusFont.drawString(g, scorePosX, scorePosY, Integer.toString(score));

		// At 10 moves the arrow blinks with the hand bounce. Once tutorial 9 has been seen, the
		// blink stops after 30 lit frames.
		if (moveCount == 10) {
			if (blinkCount < 30 && bShakeUp) {
				Resources.drawSprite(g, Resources.statusArrowImage, 1, movesPosX, movesPosY);
				if (Profile.tutorials[9]) {
					blinkCount++;
				}
			} else {
				Resources.drawSprite(g, Resources.statusArrowImage, 0, movesPosX, movesPosY);
			}
		} else {
			Resources.drawSprite(g, Resources.statusArrowImage, 1, movesPosX, movesPosY);
		}
		Resources.statusFont.drawString(g, numberOfMovesX, numberOfMovesY, movesText);

		// One fence part at the slot's top is drawn before the help piece and one near its bottom
		// after it, so the piece sits between them.
		Resources.fenceImage.paint(g, frameX - 3, frameY);

		switch (helpObject.getType()) {
			case 2:
				paintNumObject(helpObject, g, helpObjAnimation);
				break;
			case 3:
			case 4:
				paintPlayMO(helpObject, g, helpObjAnimation);
				break;
			case 5:
			case 6:
				paintMediumMO(helpObject, g, helpObjAnimation);
				break;
			default:
				break;
		}

		if (Resources.screenWidth <= 128) {
			Resources.fenceImage.paint(g, frameX - 3, frameY + stepY - (Resources.fenceImage.getHeight() >> 1));
		} else {
			Resources.fenceImage.paint(g, frameX - 3, frameY + stepY - Resources.fenceImage.getHeight());
		}

		for (int i = 0; i < 36; i++) {
			if (playArea[i].isVisible()) {
				switch (playArea[i].getType()) {
					case 2:
						paintNumObject(playArea[i], g, levelNumAreaAnim[i]);
						break;
					case 3:
						paintPlayMO(playArea[i], g, levelNumAreaAnim[i]);
						break;
					case 5:
					case 6:
						paintMediumMO(playArea[i], g, levelNumAreaAnim[i]);
						break;
					default:
						break;
				}
			}
		}

		if (!Resources.touchScreen) {
			Resources.drawBottomRightIcon(g, Resources.swapIcon);
		}
		Resources.drawBottomLeftIcon(g, Resources.menuIcon);

		if (shwHelp) {
			paintHelpObjects(g, iHelpPosY);
		}
	}

	/**
	 * Sets the flip state of the shared tilesImage for one tile: 0 none, 1 vertical, 2 horizontal,
	 * 3 both. Callers set it before every tile because the state stays on the image.
	 */
	private static void setMode(int mirror) {
		switch (mirror) {
			case 0:
				Resources.tilesImage.setFlipX(false);
				Resources.tilesImage.setFlipY(false);
				break;
			case 1:
				Resources.tilesImage.setFlipX(false);
				Resources.tilesImage.setFlipY(true);
				return;
			case 2:
				Resources.tilesImage.setFlipY(false);
				Resources.tilesImage.setFlipX(true);
				return;
			case 3:
				Resources.tilesImage.setFlipX(true);
				Resources.tilesImage.setFlipY(true);
				return;
			default:
				break;
		}
	}

	/**
	 * Renders the whole tile grid and its border decorations once into a screen-sized image, which
	 * paintStatusbar then draws in one call per frame.
	 */
	private static Image createBackLayerImage() {
		Log.enter(100, "Game", "createBackLayerImage()");

		Image result = new Image(Resources.screenWidth, Resources.screenHeight);
		Graphics gg = result.getGraphics();

		for (int i = 0; i < counterH; i++) {
			for (int j = 0; j < counterW; j++) {
				Log.debug(100, "Game", "rectInactive[x,y]:[" + arrGameBckg[i][j].x + "," + arrGameBckg[i][j].y + "]");

				// the slot tile is painted over a copy of its left neighbour
				if (tileFrames[i][j] == 34) {
					// The help slot is never in column 0, because it sits above the board's last
					// column.
					Resources.tilesImage.setFrame(tileFrames[i][j - 1]);
					Resources.tilesImage.setPosition(arrGameBckg[i][j].x, arrGameBckg[i][j].y);
					setMode(tileMirror[i][j]);
					Resources.tilesImage.paint(gg);
				}

				// On screens up to 128 px wide only the underlay shows in the help slot.
				if (tileFrames[i][j] != 34 || Resources.screenWidth > 128) {
					Resources.tilesImage.setFrame(tileFrames[i][j]);
					Resources.tilesImage.setPosition(arrGameBckg[i][j].x, arrGameBckg[i][j].y);
					setMode(tileMirror[i][j]);
					Resources.tilesImage.paint(gg);
				}
				if (hasBorder[i][j] && Resources.screenWidth > 128) {
					Resources.ozdobImage.setFrame(borderFrames[i][j]);
					// Decorations sit a quarter tile higher on screens up to 176 px wide, and on
					// the last grid row half a tile further left.
					if (Resources.screenWidth <= 176) {
						if (i == counterH - 1) {
							Resources.ozdobImage.setPosition(arrGameBckg[i][j].x - (arrGameBckg[i][j].width >> 1), arrGameBckg[i][j].y - (arrGameBckg[i][j].height >> 2));
						} else {
							Resources.ozdobImage.setPosition(arrGameBckg[i][j].x, arrGameBckg[i][j].y - (arrGameBckg[i][j].height >> 2));
						}
					} else if (i == counterH - 1) {
						Resources.ozdobImage.setPosition(arrGameBckg[i][j].x - (arrGameBckg[i][j].width >> 1), arrGameBckg[i][j].y);
					} else {
						Resources.ozdobImage.setPosition(arrGameBckg[i][j].x, arrGameBckg[i][j].y);
					}
					Resources.ozdobImage.paint(gg);
				}
			}
		}

		Log.leave(100, "Game", "createBackLayerImage()");

		return result;
	}

	/**
	 * Draws the selector centred on the cursor cell, then the cursor piece according to its type.
	 */
	private static void paintActualListCoordinateObject(Graphics g) {
		Resources.selectorImage.paint(g, objActualMove.getX() - cursorOffsetX, objActualMove.getY() - cursorOffsetY);

		if (simulating) {
			paintPlayMO(objActualMove, g, null);
			return;
		}
		switch (objActualMove.getType()) {
			case 2:
				paintNumObject(objActualMove, g, null);
				return;
			case 3:
			case 4:
				paintPlayMO(objActualMove, g, null);
				return;
			case 5:
			case 6:
				paintMediumMO(objActualMove, g, null);
				break;
			default:
				break;
		}
	}

	/**
	 * Keeps the best score for the current level, then saves the profile.
	 */
	public static void saveScore() {
		if (score > Profile.levelScores[currentLevel]) {
			Profile.levelScores[currentLevel] = score;
		}
		Profile.save();
	}

	/**
	 * Scrolls tutorial text by half a line per press, within 0 and lines × line height - 1.5 tile
	 * heights. Example: 8 lines of 14 px with 32 px tiles give 112 - 48 = 64, reached after ten 7
	 * px steps. Text shorter than that never scrolls down.
	 */
	private static void scrollText(KeyInput input) {
		if (input.keyCode == 50 || input.gameAction == 1 || input.keyCode == 101 || input.keyCode == 116) {
			textScroll -= TextUtil.getLineHeight() >> 1;
			if (textScroll < 0) {
				textScroll = 0;
			}
		} else if (input.keyCode == 56 || input.gameAction == 6 || input.keyCode == 120 || input.keyCode == 98) {
			int iPosMax = TextUtil.getLineHeight() * Resources.menuLines.size() - Resources.tabulaImage.getHeight() * 3 / 2;
			if (iPosMax > 0) {
				textScroll += TextUtil.getLineHeight() >> 1;
				if (textScroll > iPosMax) {
					textScroll = iPosMax;
				}
			}
		}
	}

	/**
	 * Routes a key to the handler for the current mode.
	 */
	public final void keyInput(KeyInput input) {
		switch (mode) {
			case 0:
			case 12:
				if (inputBlocked) {
					return;
				}
				// A queued tutorial opener (2, 13 or 16) turns any key into opening its table.
				if (iNextMode != 2 && iNextMode != 13 && iNextMode != 16) {
					if (input.keyCode == GameKeys.FIRE) {
						swapWithHelpObject();
						return;
					}
					// Undo works only at 10 counted moves; the first undo on level 0 sets flag 1.
					if (input.keyCode == 48 || input.keyCode == 109) {
						if (moveCount == 10) {
							if (currentLevel == 0 && !Profile.levelFlags[currentLevel][1]) {
								Profile.levelFlags[currentLevel][1] = true;
								unlockBonus();
							}
							moveBack();
							checkTriplePreview();
						}
						return;
					}
					// These key codes replace the cursor piece with a level 1 piece of a fixed
					// type, without placing it or counting a move.
					if (input.keyCode == 49) {
						objActualMove.setType(3);
						objActualMove.setLevel(1);
						return;
					}
					if (input.keyCode == 51) {
						objActualMove.setType(5);
						objActualMove.setLevel(1);
						if (objActualMove.getType() == 5) {
							obstacleCount++;
						}
						return;
					}
					if (input.keyCode == 55) {
						objActualMove.setType(4);
						objActualMove.setLevel(1);
						return;
					}
					if (input.keyCode == 57) {
						objActualMove.setType(6);
						objActualMove.setLevel(1);
						return;
					}
					if (input.gameAction == 8 || input.keyCode == 53 || input.keyCode == 100 || input.keyCode == 103) {
						// Placement waits for merge slides, obstacle steps and mode 12 (type 6
						// pieces jumping).
						if (Resources.animationsEnabled && (bObstacleAnimationA || bObstacleAnimationB || moveActualFlag)) {
							return;
						}
						if (mode == 12) {
							return;
						}
						pushFire(false);
						// When a merge slide has started, the preview is left alone, because
						// updateGame finishes the move.
						if (!bShiftObjToTriple) {
							checkTriplePreview();
						}
						return;
					}
					if (input.gameAction == 2 || input.keyCode == 52 || input.keyCode == 115 || input.keyCode == 83) {
						// Cursor moves with a type 3 piece also notify the application.
						objActualMove.moveLeft();
						if (objActualMove.getType() == 3) {
							app.onCursorMove();
						}
						checkTriplePreview();
						return;
					}
					if (input.gameAction == 5 || input.keyCode == 54 || input.keyCode == 102 || input.keyCode == 70) {
						objActualMove.moveRight();
						if (objActualMove.getType() == 3) {
							app.onCursorMove();
						}
						checkTriplePreview();
						return;
					}
					if (input.keyCode == 50 || input.gameAction == 1 || input.keyCode == 101 || input.keyCode == 116) {
						objActualMove.moveUp();
						if (objActualMove.getType() == 3) {
							app.onCursorMove();
						}
						checkTriplePreview();
						return;
					}
					if (input.keyCode == 56 || input.gameAction == 6 || input.keyCode == 120 || input.keyCode == 98) {
						objActualMove.moveDown();
						if (objActualMove.getType() == 3) {
							app.onCursorMove();
						}
						checkTriplePreview();
						return;
					}
					break;
				}
				initShake();
				startMode();
				return;
			case 1:
				// In mode 1 FIRE only clears iNextMode.
				if (input.keyCode == GameKeys.FIRE) {
					iNextMode = 0;
				}
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
				// FIRE advances the tutorial; in mode 5 it places the piece first. Setting
				// bShakeMode with slideOffset 1 starts the slide-out in updateGame, which then
				// calls startMode.
				if (input.keyCode == GameKeys.FIRE) {
					if (mode == 5) {
						pushFire(false);
					}
					finishTutorial();
					bShakeMode = true;
					slideOffset = 1;
					return;
				}
				// Placing is accepted only in modes 3, 4 and 5.
				if (input.gameAction == 8 || input.keyCode == 53 || input.keyCode == 100 || input.keyCode == 103) {
					if (mode != 3 && mode != 4 && mode != 5 && mode != 13) {
						break;
					}
					if (mode == 2 && objActualMove.getPosition() != 16) {
						return;
					}
					pushFire(false);
					finishTutorial();
					bShakeMode = true;
					slideOffset = 1;
					return;
				}
				if (bigText) {
					scrollText(input);
					return;
				}
				break;
			case 6:
				finishTutorial();
				bShakeMode = true;
				slideOffset = 1;
				return;
			case 9:
				// Mode 9 reacts only to the undo codes: it undoes, marks the tutorial as seen and
				// returns to play with the counter back at 10.
				if (input.keyCode != 48 && input.keyCode != 109) {
					if (bigText) {
						scrollText(input);
						return;
					}
					break;
				}
				moveBack();
				checkTriplePreview();
				Profile.tutorials[mode] = true;
				moveCount = 10;
				movesText = Integer.toString(moveCount) + "/10";
				mode = 0;
				return;
			case 10:
				if (input.keyCode == GameKeys.FIRE) {
					swapWithHelpObject();
					Profile.tutorials[mode] = true;
					mode = 0;
					return;
				}
				if (bigText) {
					scrollText(input);
					return;
				}
				break;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				if (input.keyCode == GameKeys.FIRE) {
					// Closing a table: mode 15 puts a type 2 level 2 piece at cell 14 and mode 19
					// draws a new piece. The slide-out then runs startMode with iNextMode 0.
					if (mode == 15) {
						objActualMove.setType(2);
						objActualMove.setLevel(2);
						objActualMove.setPosition(14);
					}
					if (mode == 19) {
						createNewType();
					}
					Profile.tutorials[mode] = true;
					iNextMode = 0;
					bShakeMode = true;
					slideOffset = 1;
					blinkCount = 0;
					return;
				}
				if (bigText) {
					scrollText(input);
					return;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Switches mode to iNextMode and sets up that tutorial step: a fixed cursor piece and cell
	 * where needed, the text id for prepareTutorialText, and the hand position. Mode 8 goes
	 * straight back to mode 0, and modes 0 and 12 need no setup.
	 */
	private void startMode() {
		switch (mode = iNextMode) {
			case 0:
				return;
			case 3:
				objActualMove.placeAt(16);
				objActualMove.setType(2);
				objActualMove.setLevel(1);
				iTutorialText = 2;
				prepareTutorialText(2);
				placeHandAtObject();
				return;
			case 4:
				objActualMove.placeAt(15);
				objActualMove.setType(2);
				objActualMove.setLevel(1);
				iTutorialText = 3;
				prepareTutorialText(2);
				placeHandAtObject();
				checkTriplePreview();
				return;
			case 5:
				objActualMove.placeAt(14);
				objActualMove.setType(2);
				objActualMove.setLevel(1);
				iTutorialText = 4;
				prepareTutorialText(2);
				placeHandAtObject();
				return;
			case 6:
				handFlipped = false;
				handBounce = 0;
				bShakeUp = false;
				// Points the hand at the help table, one stepX plus xGap to the right of the
				// table's first sprite.
				handX = iHelpPosX + (stepX + xGap) + (objActualMove.getWidth() - Resources.arrowImage.getWidth() >> 1);
				handBaseY = iHelpPosY - Resources.arrowImage.getHeight();
				return;
			case 7:
				shwHelp = false;
				objActualMove.placeAt(20);
				objActualMove.setType(2);
				objActualMove.setLevel(1);
				iTutorialText = 5;
				prepareTutorialText(2);
				placeHandAtObject();
				cleanTrippleArea();
				checkTriplePreview();
				return;
			case 8:
				mode = 0;
				return;
			case 9:
				iTutorialText = 6;
				prepareTutorialText(2);
				handBounce = 0;
				handFlipped = true;
				bShakeUp = false;
				handX = movesPosX + (Resources.statusArrowImage.getWidth() - Resources.arrowImage.getWidth() >> 1);
				handBaseY = movesPosY + Resources.statusArrowImage.getHeight();
				return;
			case 10:
				iTutorialText = 7;
				prepareTutorialText(2);
				handBounce = 0;
				handFlipped = true;
				bShakeUp = false;
				handX = helpObject.getX() + (helpObject.getWidth() - Resources.arrowImage.getWidth() >> 1);
				handBaseY = helpObject.getY() + helpObject.getHeight();
				return;
			case 11:
				iTutorialText = 7;
				prepareTutorialText(2);
				return;
			case 12:
				return;
			case 13:
				iTutorialText = 27;
				prepareTutorialText(2);
				placeHandAtObject();
				return;
			case 14:
				objActualMove.placeAt(9);
				objActualMove.setType(4);
				objActualMove.setLevel(1);
				iTutorialText = 29;
				prepareTutorialText(2);
				placeHandAtObject();
				return;
			case 15:
				iTutorialText = 28;
				prepareTutorialText(2);
				return;
			case 16:
				iTutorialText = 30;
				prepareTutorialText(2);
				placeHandAtObject();
				return;
			case 17:
				iTutorialText = 32;
				prepareTutorialText(2);
				return;
			case 18:
				iTutorialText = 31;
				prepareTutorialText(2);
				return;
			case 19:
				iTutorialText = 44;
				prepareTutorialText(2);
				placeHandAtObject();
				return;
			case 20:
				iTutorialText = 45;
				prepareTutorialText(2);
				placeHandAtObject();
				break;
			default:
				break;
		}
	}

	/**
	 * Centres the hand above the cursor piece and restarts its bounce.
	 */
	private static void placeHandAtObject() {
		handBounce = 0;
		handFlipped = false;
		bShakeUp = false;
		handX = objActualMove.getX() + (objActualMove.getWidth() - Resources.arrowImage.getWidth() >> 1);
		handBaseY = objActualMove.getY() - Resources.arrowImage.getHeight();
	}

	/**
	 * Marks the current mode's tutorial as seen, since Profile.tutorials is indexed by mode
	 * number, and queues the next mode number for the slide-out to start.
	 */
	private static void finishTutorial() {
		Profile.tutorials[mode] = true;
		iNextMode = mode + 1;
		Log.debug(100, "Game", "iNextMode:" + iNextMode);
	}
}
