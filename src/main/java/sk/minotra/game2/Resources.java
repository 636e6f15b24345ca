/*
 * Holds the game's shared images, sprites and animation tables as static fields, and loads and
 * drops them in phases: screen size, splash, menu, then a common game set that fills four
 * per-level tables. Each level's frame sequences and timing table are stored parallel to its
 * sprite sheets, so sequence k of a level steps through the columns of sheet k. The menu code
 * computes a layout from the screen size and the loaded sheet sizes (computeLayout), then wraps
 * four labels per group into two-line blocks (buildMenuLines). drawMenuLines paints each block
 * beside a status box. Touch hit tests for the two bottom corners read the same screen size and
 * icon sheets.
 */
package sk.minotra.game2;

import engine.debug.Log;
import engine.graphics.Font;
import engine.graphics.Graphics;
import engine.graphics.Image;
import engine.sprite.Sprite;
import java.util.Vector;

public final class Resources {

    public static boolean touchScreen = true;
    public static boolean ready = true;
    public static boolean animationsEnabled = true;
    public static boolean slideTransitions = true;

    /**
     * Each timing table has one entry per sprite sheet of its level, five here for the five sea
     * sheets. Each frame table lists column indices into the matching sheet: seaFramesD reaches
     * column 4 and is paired with the five-column sheet loaded at sea slot 3, while the others
     * stay within 0..2 for three-column sheets.
     */
    private static int[] seaTimings = {3, 3, 3, 3, 3};
    private static int[] seaFramesA = {0, 1, 2, 1, 0, 1, 2};
    private static int[] seaFramesB = {0, 1, 2, 1, 0, 1, 2};
    private static int[] seaFramesC = {0, 1, 2, 1, 0, 1, 2};
    private static int[] seaFramesD = {0, 1, 2, 3, 4, 0};
    private static int[] seaFramesE = {0, 1, 2, 1, 0};
    /**
     * plzFramesC goes up to 4 because plz slot 2 loads a five-column sheet; every other plz table
     * stays within 0..2, matching three-column sheets.
     */
    private static int[] plzTimings = {3, 3, 3, 3, 3, 3};
    private static int[] plzFramesA = {0, 1, 2, 1, 0, 1, 2, 0};
    private static int[] plzFramesB = {0, 0, 0, 1, 2, 1, 0, 1, 2, 0};
    private static int[] plzFramesC = {0, 1, 2, 3, 4, 3, 0};
    private static int[] plzFramesD = {0, 1, 2, 1, 0, 1, 2, 0};
    private static int[] plzFramesE = {0, 0, 0, 1, 2, 1, 0, 1, 2, 1, 0};
    private static int[] plzFramesF = {0, 0, 1, 2, 2, 1, 0};
    /**
     * Highest index per table matches the sheet widths loaded in loadLevel3Sprites: vtakFramesA
     * reaches 4 (five columns), vtakFramesC only 1 (two columns), vtakFramesE reaches 3 (four
     * columns).
     */
    private static int[] vtakTimings = {3, 3, 3, 3, 3, 3};
    private static int[] vtakFramesA = {0, 1, 2, 3, 4, 3, 2};
    private static int[] vtakFramesB = {0, 1, 2, 1, 0};
    private static int[] vtakFramesC = {0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 0};
    private static int[] vtakFramesD = {0, 1, 2, 2, 2, 2, 1, 0};
    private static int[] vtakFramesE = {0, 0, 1, 2, 3, 3, 3, 2, 1, 0};
    private static int[] vtakFramesF = {0, 1, 2, 1, 0, 2};
    /**
     * Eight tables for the eight cic sheets; cicFramesC reaches 5 for the six-column cic3 sheet
     * and cicFramesD reaches 4 for the five-column cic4.
     */
    private static int[] cicTimings = {3, 3, 3, 3, 3, 3, 3, 3};
    private static int[] cicFramesA = {0, 1, 1, 0};
    private static int[] cicFramesB = {0, 1, 2, 1, 1, 0};
    private static int[] cicFramesC = {0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0};
    private static int[] cicFramesD = {0, 1, 2, 3, 4, 3, 2, 0};
    private static int[] cicFramesE = {0, 1, 1, 0};
    private static int[] cicFramesF = {0, 1, 2, 3, 2, 0};
    private static int[] cicFramesG = {0, 0, 0, 1, 2, 1, 2, 1, 0};
    private static int[] cicFramesH = {0, 0, 0, 1, 2, 2, 2, 1, 0};
    /**
     * Four sequences for extFrames slots 0 to 3; extFramesD stays within 0..1 because ext_4 is
     * loaded with two columns.
     */
    private static int[] extTimings = {3, 3, 3, 3};
    private static int[] extFramesA = {0, 1, 2, 1, 0};
    private static int[] extFramesB = {0, 2, 1, 1, 0};
    private static int[] extFramesC = {0, 0, 0, 1, 2, 2, 2, 1, 0};
    private static int[] extFramesD = {0, 1, 1, 0};
    public static final int[] bounceFrames = {0, 1, 2, 1};
    public static final int[] hopFrames = {0, 0, 1, 2, 2, 2, 2, 1, 0};
    public static Image logoImage = null;
    public static Image menuBackgroundImage = null;
    public static Image fenceImage = null;
    public static Image menuItemImage = null;
    public static Image selectorImage = null;
    public static Image coinImage = null;
    public static Image menuTopImage = null;
    public static Image playButtonImage = null;
    public static Image achvPlay5Image = null;
    public static Image questionMarkImage = null;
    public static Sprite arrowImage = null;
    public static Sprite tilesImage = null;
    /**
     * Outer index is the level (0 sea, 1 plz, 2 vtak, 3 cic); inner index is one sprite sheet, and
     * levelFrameSequences[level][k] holds the column order for levelFrames[level][k].
     */
    public static Sprite[][] levelFrames = null;
    public static Sprite iconsImage = null;
    public static Sprite tabulaImage = null;
    public static Image splashImage = null;
    public static Image rotImage = null;
    public static Sprite achvBackImage = null;
    public static Image[] achvPictures = null;
    public static Sprite achvArrowsImage = null;
    public static Sprite statusArrowImage = null;
    public static Image backDarkImage = null;
    public static Font statusFont = null;
    public static int[][][] levelFrameSequences = null;
    public static int[][] levelTimings = null;
    public static int[] hardObstacleJumpAnimation = {0, 1, 1, 0, 0, 1, 0, 1, 1, 2, 3, 4};
    public static int[] hardObstacleLandAnimation = {5, 5, 5, 5, 3, 2, 1, 0, 1, 0, 1, 1, 0, 0, -1};
    public static int[][] extFrameSequences = null;
    public static int[] extFrameTimings = null;
    public static Sprite ozdobImage = null;
    /**
     * Same shape as levelFrames (5, 6, 6 and 8 entries); loadCommonGameResources marks only entry
     * 0 of each level true.
     */
    public static boolean[][] discoveredLevels = null;
    /**
     * extFrames and extSprites both hold ext_10 and ext_7, but as distinct Sprite objects, so
     * frame and position set on one copy do not affect the other.
     */
    public static Sprite[] extFrames = null;
	public static Sprite hardObstacleSprite = null;
    public static Sprite[] extSprites = null;
    /**
     * Both stay 0 until loadScreenSize runs; loadMenu, the layout methods and the hit tests all
     * read them.
     */
    public static int screenWidth, screenHeight;

    /**
     * Must run before loadMenu and computeLayout, since the achvPlay5 choice and every layout
     * value are derived from these two sizes.
     */
    public static void loadScreenSize() {
        Log.enter(100, "Resources", "loadInitialResources()");
        screenWidth = engine.app.Application.getInstance().getDisplay().getCanvas().getWidth();
        screenHeight = engine.app.Application.getInstance().getDisplay().getCanvas().getHeight();
        Log.leave(100, "Resources", "loadInitialResources()");
    }

    public static void loadSplash() {
        Log.enter(100, "Resources", "loadSplashResources()");
        splashImage = new Image("/splash.png");
        rotImage = new Image("/rot.png");
        Log.leave(100, "Resources", "loadSplashResources()");
    }

    /**
     * Only splashImage is dropped; rotImage stays referenced. System.gc() only requests a
     * collection.
     */
    public static void releaseSplash() {
        Log.enter(100, "Resources", "releaseSplashResources()");
        splashImage = null;
        System.gc();
        Log.leave(100, "Resources", "releaseSplashResources()");
    }

    public static void loadMenu() {
        Log.enter(100, "Resources", "loadMenuResources()");
        // statusFont is loaded once; releaseMenu never clears it, so it survives menu reloads.
        if (statusFont == null) {
            statusFont = new Font(new Image("/status_font.png"), GameLayout.fontChars, GameLayout.fontWidths, 0);
        }
        // menuBackgroundImage serves as the loaded marker for this whole block: after releaseMenu
        // nulls it, the next call reloads every image here, including ones releaseMenu left in
        // place, and reallocates the label tables.
        if (menuBackgroundImage == null) {
            menuBackgroundImage = new Image("/menu-background.png");
            logoImage = new Image("/l.png");
            iconsImage = new Sprite(new Image("/icons.png"), 11, 1);
            tabulaImage = new Sprite(new Image("/tabula3x3.png"), 3, 3);
            menuItemImage = new Image("/menu_polozka.png");
            menuTopImage = new Image("/menu_top.png");
            playButtonImage = new Image("/achv_play.png");
            achvBackImage = new Sprite(new Image("/achv_bck.png"), 3, 3);
            achvPictures = new Image[4];
            achvPictures[0] = new Image("/achv_sea_pic.png");
            achvPictures[1] = new Image("/achv_plz_pic.png");
            achvPictures[2] = new Image("/achv_vtak_pic.png");
            achvPictures[3] = new Image("/achv_cic_pic.png");
            achvArrowsImage = new Sprite(new Image("/achv_sipky.png"), 2, 1);
            coinImage = new Image("/achv_minca.png");
            // On screens narrower than 240 px achvPlay5Image stays null.
            if (screenWidth >= 240) {
                achvPlay5Image = new Image("/achv_play5.png");
            }
            // Four groups of four label slots; initMenuLayout writes into them, so it depends on
            // this allocation having run.
            menuLabels = new String[4][];
            menuLabelFlags = new boolean[4][];
            for (int i = 0; i < 4; i++) {
                menuLabels[i] = new String[4];
                menuLabelFlags[i] = new boolean[4];
            }
            Log.leave(100, "Resources", "loadMenuResources()");
        }
    }

    /**
     * iconsImage, tabulaImage, achvBackImage, menuItemImage, achvArrowsImage, coinImage and
     * statusFont remain referenced. achvPictures is indexed directly, so this expects loadMenu to
     * have run since the previous release.
     */
    public static void releaseMenu() {
        Log.enter(100, "Resources", "releaseMenuResources()");
        menuBackgroundImage = null;
        logoImage = null;
        menuTopImage = null;
        playButtonImage = null;
        achvPictures[0] = null;
        achvPictures[1] = null;
        achvPictures[2] = null;
        achvPictures[3] = null;
        achvPictures = null;
        achvPlay5Image = null;
        System.gc();
        Log.leave(100, "Resources", "releaseMenuResources()");
    }

    /**
     * Fills level slot 1; levelFrames and levelFrameSequences must already be allocated by
     * loadCommonGameResources.
     */
    private static void loadLevel2Sprites() {
        //alokacia polia statickych frameov plz
        levelFrames[1] = new Sprite[6];
        levelFrameSequences[1] = new int[6][];
        levelFrameSequences[1][0] = plzFramesA;
        levelFrameSequences[1][1] = plzFramesB;
        levelFrameSequences[1][2] = plzFramesC;
        levelFrameSequences[1][3] = plzFramesD;
        levelFrameSequences[1][4] = plzFramesE;
        levelFrameSequences[1][5] = plzFramesF;
        levelTimings[1] = plzTimings;
        //nacitanie frameov plz
        for (int i = 0; i < 6; i++) {
            // Slot 2 loads plz3.png as a five-column sheet and slot 5 loads plzM.png; slots 0, 1,
            // 3 and 4 load plz1, plz2, plz4 and plz5 with three columns.
            if (i == 2) {
                levelFrames[1][i] = new Sprite(new Image("/plz" + (i + 1) + ".png"), 5, 1);
            } else {
                if (i == 5) {
                    levelFrames[1][i] = new Sprite(new Image("/plzM.png"), 3, 1);
                } else {
                    levelFrames[1][i] = new Sprite(new Image("/plz" + (i + 1) + ".png"), 3, 1);
                }
            }
        }
    }

    private static void loadLevel3Sprites() {
        //alokacia polia statickych frameov vtak
        levelFrames[2] = new Sprite[6];
        levelFrameSequences[2] = new int[6][];
        levelFrameSequences[2][0] = vtakFramesA;
        levelFrameSequences[2][1] = vtakFramesB;
        levelFrameSequences[2][2] = vtakFramesC;
        levelFrameSequences[2][3] = vtakFramesD;
        levelFrameSequences[2][4] = vtakFramesE;
        levelFrameSequences[2][5] = vtakFramesF;
        levelTimings[2] = vtakTimings;
        //nacitanie frameov vtak
        for (int i = 0; i < 6; i++) {
            // Column counts per slot come out as 5, 3, 2, 3, 4 and 3 (vtakM), one more than the
            // highest index in vtakFramesA to F respectively.
            if (i == 0) {
                levelFrames[2][i] = new Sprite(new Image("/vtak" + (i + 1) + ".png"), 5, 1);
            } else {
                if (i == 2) {
                    levelFrames[2][i] = new Sprite(new Image("/vtak" + (i + 1) + ".png"), 2, 1);
                } else {
                    if (i == 4) {
                        levelFrames[2][i] = new Sprite(new Image("/vtak" + (i + 1) + ".png"), 4, 1);
                    } else {
                        if (i == 5) {
                            levelFrames[2][i] = new Sprite(new Image("/vtakM.png"), 3, 1);
                        } else {
                            levelFrames[2][i] = new Sprite(new Image("/vtak" + (i + 1) + ".png"), 3, 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs extFrameSequences already allocated. It replaces the array the caller put in
     * extFrameTimings with extTimings itself. Slots 4 and 5 hold their own Sprite copies of ext_10
     * and ext_7.
     */
    private static void loadExtSprites() {
        extFrameSequences[0] = extFramesA;
        extFrameSequences[1] = extFramesB;
        extFrameSequences[2] = extFramesC;
        extFrameSequences[3] = extFramesD;
        extFrameTimings = extTimings;
        extFrames = new Sprite[6];
        //nacitanie spritov ext_1 az ext_4
        for (int i = 0; i < 4; i++) {
            if (i == 3) {
                extFrames[3] = new Sprite(new Image("/ext_4.png"), 2, 1);
            } else {
                extFrames[i] = new Sprite(new Image("/ext_" + (i + 1) + ".png"), 3, 1);
            }
        }
        extFrames[4] = new Sprite(new Image("/ext_10.png"), 1, 1);
        extFrames[5] = new Sprite(new Image("/ext_7.png"), 1, 1);
    }

    /**
     * Allocates the outer per-level tables before filling any level, because the level blocks and
     * the private loaders index into them. loadExtSprites runs last among the table fills since it
     * writes into extFrameSequences.
     */
    public static void loadCommonGameResources() {
        fenceImage = new Image("/ohradka.png");
        arrowImage = new Sprite(new Image("/sipka.png"), 1, 1);
        questionMarkImage = new Image("/otaznik.png");
        backDarkImage = new Image("/back_dark_transparent.png");
        statusArrowImage = new Sprite(new Image("/status_sipSPR.png"), 2, 1);
        selectorImage = new Image("/selector.png");
        levelFrames = new Sprite[4][];
        discoveredLevels = new boolean[4][];
        levelFrameSequences = new int[4][][];
        levelTimings = new int[4][];
        extFrameSequences = new int[4][];
        extFrameTimings = new int[4];
        ozdobImage = new Sprite(new Image("/lvl_ozdob_spr.png"), 3, 1);
        // Array sizes match the sheet counts per level (5, 6, 6, 8).
        discoveredLevels[0] = new boolean[5];
        discoveredLevels[1] = new boolean[6];
        discoveredLevels[2] = new boolean[6];
        discoveredLevels[3] = new boolean[8];
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                discoveredLevels[0][i] = true;
            } else {
                discoveredLevels[0][i] = false;
            }
        }
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                discoveredLevels[1][i] = true;
            } else {
                discoveredLevels[1][i] = false;
            }
        }
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                discoveredLevels[2][i] = true;
            } else {
                discoveredLevels[2][i] = false;
            }
        }
        discoveredLevels[3][0] = true;
        discoveredLevels[3][1] = false;
        discoveredLevels[3][2] = false;
        discoveredLevels[3][3] = false;
        discoveredLevels[3][4] = false;
        discoveredLevels[3][5] = false;
        discoveredLevels[3][6] = false;
        discoveredLevels[3][7] = false;
        //alokacia polia statickych frameov sea
        levelFrames[0] = new Sprite[5];
        levelFrameSequences[0] = new int[5][];
        levelFrameSequences[0][0] = seaFramesA;
        levelFrameSequences[0][1] = seaFramesB;
        levelFrameSequences[0][2] = seaFramesC;
        levelFrameSequences[0][3] = seaFramesD;
        levelFrameSequences[0][4] = seaFramesE;
        levelTimings[0] = seaTimings;
        //nacitanie frameov sea
        for (int i = 0; i < 5; i++) {
            // Slot 3 loads sea5.png (i + 2) with five columns and slot 4 the seaM sheet; slots 0
            // to 2 load sea1 to sea3, so this loop does not load sea4.png.
            if (i == 3) {
                levelFrames[0][i] = new Sprite(new Image("/sea" + (i + 2) + ".png"), 5, 1);
            } else if (i == 4) {
                levelFrames[0][i] = new Sprite(new Image("/seaM.png"), 3, 1);
            } else {
                levelFrames[0][i] = new Sprite(new Image("/sea" + (i + 1) + ".png"), 3, 1);
            }
        }
        loadLevel2Sprites();
        loadLevel3Sprites();
        //alokacia polia statickych frameov cic
        levelFrames[3] = new Sprite[8];
        levelFrameSequences[3] = new int[8][];
        levelFrameSequences[3][0] = cicFramesA;
        levelFrameSequences[3][1] = cicFramesB;
        levelFrameSequences[3][2] = cicFramesC;
        levelFrameSequences[3][3] = cicFramesD;
        levelFrameSequences[3][4] = cicFramesE;
        levelFrameSequences[3][5] = cicFramesF;
        levelFrameSequences[3][6] = cicFramesG;
        levelFrameSequences[3][7] = cicFramesH;
        levelTimings[3] = cicTimings;
        //nacitanie frameov cic
        levelFrames[3][0] = new Sprite(new Image("/cic1.png"), 2, 1);
        levelFrames[3][1] = new Sprite(new Image("/cic2.png"), 3, 1);
        levelFrames[3][2] = new Sprite(new Image("/cic3.png"), 6, 1);
        levelFrames[3][3] = new Sprite(new Image("/cic4.png"), 5, 1);
        levelFrames[3][4] = new Sprite(new Image("/cic5.png"), 2, 1);
        levelFrames[3][5] = new Sprite(new Image("/cic6.png"), 4, 1);
        levelFrames[3][6] = new Sprite(new Image("/cic7.png"), 3, 1);
        levelFrames[3][7] = new Sprite(new Image("/cicM.png"), 3, 1);
        extSprites = new Sprite[6];
        extSprites[0] = new Sprite(new Image("/ext_6.png"), 1, 1);
        extSprites[1] = new Sprite(new Image("/ext_5.png"), 3, 1);
        extSprites[2] = new Sprite(new Image("/ext_8.png"), 1, 1);
        extSprites[3] = new Sprite(new Image("/ext_9.png"), 3, 1);
        extSprites[4] = new Sprite(new Image("/ext_10.png"), 1, 1);
        extSprites[5] = new Sprite(new Image("/ext_7.png"), 1, 1);
        loadExtSprites();
        hardObstacleSprite = new Sprite(new Image("/ext_11_UP.png"), 4, 1);
        tilesImage = new Sprite(new Image("/tiles.png"), 10, 4);


    }

    /**
     * Each level's inner arrays are cleared before the outer tables are nulled: the releaseLevel
     * helpers index levelFrames and levelFrameSequences, so nulling those first would make them
     * throw NullPointerException.
     */
    public static void releaseCommonGameResources() {
        Log.enter(100, "Resources", "releaseCommonGameResources()");
        arrowImage = null;
        questionMarkImage = null;
        ozdobImage = null;
        backDarkImage = null;
        statusArrowImage = null;
        coinImage = null;
        selectorImage = null;
        Log.print(100, "Resources", "releaseCommonGameResources() - 1");

        Log.enter(100, "ScreenGame", "releaseLevel1Game()");
        for (int i = 0; i < 5; i++) {
            Log.print(100, "Resources", "releaseCommonGameResources():" + i);
            levelFrames[0][i] = null;
        }
        levelFrames[0] = null;
        levelFrameSequences[0] = null;
        Log.leave(100, "ScreenGame", "releaseLevel1Game()");

        releaseLevel2Game();
        releaseLevel3Game();
        releaseLevel4Game();

        //uvolnenie polia statickych frameov
        levelFrames = null;
        discoveredLevels = null;
        levelFrameSequences = null;
        levelTimings = null;
        extFrameSequences = null;
        extFrameTimings = null;

        //uvolnenie polia ext spritov
        extSprites[0] = null;
        extSprites[1] = null;
        extSprites[2] = null;
        extSprites[3] = null;
        extSprites[4] = null;
        extSprites[5] = null;
        extSprites = null;
        releaseExtSprites();
		hardObstacleSprite=null;
        ozdobImage = null;
        Log.print(100, "Resources", "releaseCommonGameResources() - 4");
        tilesImage = null;
        System.gc();
        Log.leave(100, "Resources", "releaseCommonGameResources()");
    }

    /**
     * The null check tolerates a level whose sheet array was never filled, but the outer
     * levelFrames array must still exist.
     */
    private static void releaseLevel2Game() {
        Log.enter(100, "ScreenGame", "releaseLevel2Game()");
        if (levelFrames[1] != null) {
            for (int i = 0; i < 6; i++) {
                levelFrames[1][i] = null;
            }
        }
        levelFrames[1] = null;
        levelFrameSequences[1] = null;
        Log.leave(100, "ScreenGame", "releaseLevel2Game()");
    }

    private static void releaseLevel3Game() {
        Log.enter(100, "ScreenGame", "releaseLevel3Game()");
        if (levelFrames[2] != null) {
            for (int i = 0; i < 6; i++) {
                levelFrames[2][i] = null;
            }
        }
        levelFrames[2] = null;
        levelFrameSequences[2] = null;
        Log.leave(100, "ScreenGame", "releaseLevel3Game()");
    }

    private static void releaseLevel4Game() {
        Log.enter(100, "ScreenGame", "releaseLevel4Game()");
        if (levelFrames[3] != null) {
            for (int i = 0; i < 8; i++) {
                levelFrames[3][i] = null;
            }
        }
        levelFrames[3] = null;
        levelFrameSequences[3] = null;
        Log.leave(100, "ScreenGame", "releaseLevel4Game()");
    }

    private static void releaseExtSprites() {
        for (int i = 0; i < 5; i++) {
            extFrames[i] = null;
        }
        extFrames = null;
    }

    /**
     * Column indices into the 11-frame single-row iconsImage, passed as the frame argument to
     * drawSprite and the corner icon helpers.
     */
    public static int okIcon = 0;
    public static int cancelIcon = 1;
    public static int backIcon = 2;
    public static int exitIcon = 3;
    public static int infoIcon = 4;
    public static int musicOnIcon = 5;
    public static int musicOffIcon = 6;
    public static int lockIcon = 7;
    public static int menuIcon = 8;
    public static int swapIcon = 9;
    public static int frame10 = 10;
    // pre achievmenty
    public static int menuCols, menuRows;
    public static int menuOffsetX, menuOffsetY;
    /**
     * Size of the menu panel in tabula tiles; set by layoutMenu.
     */
    public static int rowCount, colCount;
    public static int titleX, titleY, textX, textY;
    private static int margin = 5;
    /**
     * Corner anchors from layoutGrid: maxX/maxY/minX place icons, the menu* values place the tiled
     * box around them.
     */
    private static int maxX, maxY, minX, menuMaxX, menuMaxY, menuMinX, menuMinY;
    public static int bottomY;

    /**
     * Replaced by a new Vector on every wrapMenuText call, so it holds only the most recent wrap.
     */
    public static Vector menuLines = new Vector();

    public static void drawLeftMenuFrame(Graphics g) {
        // menuMinY equals menuMaxY because bottomY is set to maxY, so the left and right boxes sit
        // on the same row.
        drawTiledBox(g, achvBackImage, menuMinX, menuMinY, menuCols, menuRows);
    }

    public static void drawRightMenuFrame(Graphics g) {
        drawTiledBox(g, achvBackImage, menuMaxX, menuMaxY, menuCols, menuRows);
    }

    public static void drawBottomRightIcon(Graphics g, int index) {
        // Corner positions come from layoutGrid, which must have run first.
        drawSprite(g, iconsImage, index, maxX, maxY);
    }

    public static void drawBottomLeftIcon(Graphics g, int index) {
        drawSprite(g, iconsImage, index, minX, bottomY);
    }

    private static String[][] menuLabels;
    private static boolean[][] menuLabelFlags;

    /**
     * Hit when the touch lies in the bottom-left area one icon plus 50 px wide and tall. For a
     * 240x320 screen with 20x20 icons: y threshold 320 - 70 = 250, so py >= 250 and px <= 70
     * count. It prints to standard output on each call.
     */
    public static boolean isLeftButtonPressed(int px, int py) {
        System.out.println("pressedLeftButton?");
        int width2 = iconsImage.getFrameWidth() + 50;
        int height2 = iconsImage.getFrameHeight() + 50;
        int y = screenHeight - height2;
        if (py < y) {
            return false;
        }
        if (px > width2) {
            return false;
        }
        System.out.println("YES");
        return true;
    }

    /**
     * Set by initMenuLayout and read by drawMenuLines.
     */
    private static int lineStartY;
    private static int textStartX;
    private static int rowStartY;
    private static int buttonX;
    private static int buttonOffsetY;
    private static int buttonOffsetX;
    private static int lineGap;
    private static int rowGap;
    private static int halfButtonWidth;
    private static int textLineHeight;
    private static int menuTextY;

    private static Vector lineTexts = new Vector();

    // each label takes two lines; a single-line label is padded with a blank line
    public static void buildMenuLines(int group) {
        int i;
        String line;
        // Clearing keeps the list at exactly eight entries after each build, which drawMenuLines
        // relies on when reading indices 2i and 2i + 1.
        lineTexts.removeAllElements();
        for (i = 0; i < 4; i++) {
            // Wraps to width menuTextY despite its name; initMenuLayout sets it to the panel width
            // minus two and a half icon widths. Lines after the second are dropped, and menuLines
            // is left holding the last label's wrap.
            wrapMenuText(menuLabels[group][i], menuTextY);
            if (menuLines.size() > 1) {
                for (int j = 0; j < 2; j++) {
                    line = (String) menuLines.elementAt(j);
                    lineTexts.addElement(line);
                }
            } else {
                // If TextUtil.wrap returns an empty Vector, elementAt(0) throws
                // ArrayIndexOutOfBoundsException.
                line = (String) menuLines.elementAt(0);
                lineTexts.addElement(line);
                lineTexts.addElement(" ");
            }
        }
    }

    /**
     * Expects buildMenuLines to have filled lineTexts and computeLayout to have set the positions.
     * menuOffset shifts every text line and box vertically by the same amount.
     */
    public static void drawMenuLines(Graphics g, int menuOffset, int group) {
        int adjustedY = lineStartY;
        int adjustedRowY = rowStartY;
        int backWHeight = menuRows * achvBackImage.getFrameHeight();
        for (int j = 0; j < lineTexts.size(); j++) {
            Log.print(100, "ScreenMenu", "size of multipliline:" + lineTexts.elementAt(j));
        }

        for (int i = 0; i < 4; i++) {
            // On screens at most 128 px wide the second line of a block sits only two thirds of a
            // line lower. With a 12 px line that is (12 << 1) / 3 = 8 px.
            if (screenWidth <= 128) {
                // True for rows 2 and 3, or for any row when the screen is taller than 128 px.
                // Otherwise rows 0 and 1 move down half a line, so with a 12 px line their two
                // lines start at +6 and +14.
                if (i != 0 && i != 1 || screenHeight > 128) {
                    TextUtil.drawString(g, textStartX, adjustedY + menuOffset, (String) lineTexts.elementAt(i << 1));
                    TextUtil.drawString(g, textStartX, adjustedY + (TextUtil.getLineHeight() << 1) / 3 + menuOffset, (String) lineTexts.elementAt((i << 1) + 1));
                } else {
                    TextUtil.drawString(g, textStartX, adjustedY + (TextUtil.getLineHeight() >> 1) + menuOffset, (String) lineTexts.elementAt(i << 1));
                    TextUtil.drawString(g, textStartX, adjustedY + (TextUtil.getLineHeight() << 1) / 3 + (TextUtil.getLineHeight() >> 1) + menuOffset, (String) lineTexts.elementAt((i << 1) + 1));
                }
            } else {
                TextUtil.drawString(g, textStartX, adjustedY + menuOffset, (String) lineTexts.elementAt(i << 1));
                TextUtil.drawString(g, textStartX, adjustedY + TextUtil.getLineHeight() + menuOffset, (String) lineTexts.elementAt((i << 1) + 1));
            }
            // Text blocks advance by two line heights plus lineGap and boxes by the box height
            // plus rowGap. Both gaps come from the same five-way split, so text and boxes stay
            // level.
            adjustedY += textLineHeight + lineGap;

            drawTiledBox(g, achvBackImage, buttonX, adjustedRowY + menuOffset, menuCols, menuRows);
            // Shows okIcon when Profile.levelFlags for this group and row is true, cancelIcon
            // otherwise.
            if (Profile.levelFlags[group][i] == true) {
                drawSprite(g, iconsImage, okIcon, buttonX + buttonOffsetX, adjustedRowY + buttonOffsetY + menuOffset);
            } else {
                drawSprite(g, iconsImage, cancelIcon, buttonX + buttonOffsetX, adjustedRowY + buttonOffsetY + menuOffset);
            }
            adjustedRowY += backWHeight + rowGap;
        }
    }

    public static void wrapMenuText(String str, int width) {
        menuLines = TextUtil.wrap(str, width);
    }

    /**
     * The centring cancels out: height - count * ftHeight is always 2 * ftHeight, so textX ends as
     * textBaseY + title height + one line height whatever menuLines holds. Example: 1 + 40 + 12 =
     * 53.
     */
    public static void layoutMenuText() {
        int ftHeight = TextUtil.getLineHeight();
        int count = menuLines.size();
        int height = ftHeight * (count + 2);
        textX = textBaseY + menuItemImage.getHeight();
        textY = 0;
        textX += (height - (count * ftHeight)) / 2;
    }
    private static int textBaseY;
    public static int textTop;

    // the menu layout; textTop is the top of the text under the title
    public static void computeLayout() {
        // Order matters. layoutGrid sets maxY and menuCols/menuRows, layoutMenu reads maxY and
        // sets the offsets and textBaseY, and initMenuLayout needs both plus the label tables from
        // loadMenu.
        layoutGrid();
        layoutMenu();
        initMenuLayout();
        layoutMenuText();
        textTop = textX;
    }

    /**
     * Example for 240x320, 20x20 icons and 16x16 tabula tiles: maxY 295 gives rowCount 18, with no
     * extra row since the height is not below 320. colCount is 230 / 16 = 14, menuOffsetX (240 -
     * 224) >> 1 = 8 and menuOffsetY (320 - 20 - 288) >> 1 = 6, so titleY = 1.
     */
    public static void layoutMenu() {
        int tabulaW;
        int tabulaH;
        tabulaW = tabulaImage.getFrameWidth();
        tabulaH = tabulaImage.getFrameHeight();
        rowCount = maxY / tabulaH;
        if (screenHeight < 320) {
            rowCount++;
        }
        colCount = (screenWidth - (margin << 1)) / tabulaW;
        if (screenWidth <= 128) {
            colCount++;
        }
        menuOffsetX = (screenWidth - (colCount * tabulaW)) >> 1;
        menuOffsetY = (screenHeight - iconsImage.getFrameHeight() - (rowCount * tabulaH)) >> 1;
        textBaseY = menuOffsetY - 5;
        titleX = (screenWidth - menuItemImage.getWidth()) >> 1;
        titleY = menuOffsetY - 5;
        // Keeps the title from being pushed more than 2 px above the screen when the panel nearly
        // fills the height.
        if (titleY < -2) {
            titleY = -2;
        }
    }

    public static void initMenuLayout() {
        // Slots 2 and 3 of every group share text ids 11 and 12; only the first two labels differ
        // per group.
        menuLabels[0][0] = TextUtil.getText(9);
        menuLabels[0][1] = TextUtil.getText(10);
        menuLabels[0][2] = TextUtil.getText(11);
        menuLabels[0][3] = TextUtil.getText(12);
        menuLabels[1][0] = TextUtil.getText(13);
        menuLabels[1][1] = TextUtil.getText(14);
        menuLabels[1][2] = TextUtil.getText(11);
        menuLabels[1][3] = TextUtil.getText(12);
        menuLabels[2][0] = TextUtil.getText(15);
        menuLabels[2][1] = TextUtil.getText(16);
        menuLabels[2][2] = TextUtil.getText(11);
        menuLabels[2][3] = TextUtil.getText(12);
        menuLabels[3][0] = TextUtil.getText(17);
        menuLabels[3][1] = TextUtil.getText(18);
        menuLabels[3][2] = TextUtil.getText(11);
        menuLabels[3][3] = TextUtil.getText(12);


        // Leftover height after the title and four two-line blocks is split into five equal gaps:
        // above, between and below the blocks. Example with rowsSpan 288, title 40 and a 12 px
        // line: 288 - 40 - 96 = 152, lineGap 30 and lineStartY 6 + 40 + 30 - 5 = 71.
        int rowsSpan = tabulaImage.getFrameHeight() * rowCount;  //výška 3x3 menuScreenu
        int colsSpan = tabulaImage.getFrameWidth() * colCount; //šírka 3x3 menuScreenu
        textLineHeight = TextUtil.getLineHeight() << 1;
        int textBlock = 4 * textLineHeight;
        int spaceTotal = rowsSpan
                - menuItemImage.getHeight()
                - textBlock;
        lineGap = spaceTotal / 5;
        lineStartY = menuOffsetY
                + menuItemImage.getHeight()
                + lineGap - 5;
        halfButtonWidth = iconsImage.getFrameWidth() >> 1;
        // Used as the wrap width in buildMenuLines; with colsSpan 224 and 20 px icons it is 224 -
        // 50 = 174.
        menuTextY = colsSpan - iconsImage.getFrameWidth() * 5 / 2;
        textStartX = menuOffsetX + halfButtonWidth;
        if (textStartX <= 0) {
            textStartX = 1;
        }
        int powerupsW = menuCols * achvBackImage.getFrameWidth();
        int powerupsH = menuRows * achvBackImage.getFrameHeight();
        // Same five-gap split for the four status boxes. Boxes of 24 px give (288 - 40 - 96) / 5 =
        // 30.
        rowGap = ((rowsSpan - menuItemImage.getHeight() - (powerupsH << 2))) / 5;
        // Right-aligns the status box inside the panel, inset by half an icon width: 8 + 224 - 24
        // - 10 = 198 in the running example.
        buttonX = menuOffsetX + colsSpan - powerupsW - halfButtonWidth;
        rowStartY = menuOffsetY + menuItemImage.getHeight() + rowGap - 5;

        // Centres the icon in its box; a 24 px box and a 20 px icon give an offset of 2.
        buttonOffsetX = (powerupsW - iconsImage.getFrameWidth()) >> 1;
        buttonOffsetY = (powerupsH - iconsImage.getFrameHeight()) >> 1;
    }

    public static void drawSprite(Graphics g, Sprite spr, int frame, int x, int y) {
        // Frame and position are written into the shared Sprite itself, so every draw must set
        // both. No flip is set here, so any flip the sprite already holds stays in effect.
        spr.setFrame(frame);
        spr.setPosition(x, y);
        spr.paint(g);
    }

    public static void drawSpriteFlags(Graphics g, Sprite spr, int frame, int x, int y, boolean flipH, boolean flipV) {
        // The flip flags stay on the sprite after painting, so later drawSprite calls on the same
        // sprite keep them.
        spr.setFrame(frame);
        spr.setPosition(x, y);
        spr.setFlipH(flipH);
        spr.setFlipV(flipV);
        spr.paint(g);
    }

    // draws a box from a 3x3 tile sheet: frames 0, 3 and 6 start the top, middle and bottom rows
    public static void drawTiledBox(Graphics g, Sprite spr, int x, int y,
            int wide, int high) {
        // With high == 1 only the top row (frames 0 to 2) is drawn, because j == 0 is tested
        // first; a 3x3 box uses frames 0-2, 3-5 and 6-8 row by row.
        for (int j = 0; j < high; j++) {
            if (j == 0) {
                drawTiledColumn(g, spr, x, y, wide, 0);
            } else if (j == high - 1) {
                drawTiledColumn(g, spr, x, y, wide, 6);
            } else {
                drawTiledColumn(g, spr, x, y, wide, 3);
            }
            y += spr.getFrameHeight();
        }
    }

    // draws one row of tiles: left, middle (offset + 1) and right (offset + 2)
    private static void drawTiledColumn(Graphics g, Sprite spr, int x, int y,
            int wide, int offset) {
        // With wide == 1 only the left tile is drawn; wider rows repeat the middle tile between
        // the two ends.
        for (int i = 0; i < wide; i++) {
            if (i == 0) {
                drawSprite(g, spr, offset, x, y);
            } else if (i == wide - 1) {
                drawSprite(g, spr, offset + 2, x, y);
            } else {
                drawSprite(g, spr, offset + 1, x, y);
            }
            x += spr.getFrameWidth();
        }
    }

    /**
     * Example with 20x20 icons on 8x8 box tiles: menuCols = 20 / 8 + 1 = 3, so the box is 24 px
     * and pad = (24 - 20) >> 1 = 2. On a 240 px screen maxX = 215 and menuMaxX = 213, so the box
     * spans 213 to 237 around the icon at 215 to 235.
     */
    public static void layoutGrid() {
        int sideW;
        int sideH;
        sideW = iconsImage.getFrameWidth();
        sideH = iconsImage.getFrameHeight();
        menuCols = iconsImage.getFrameWidth() / achvBackImage.getFrameWidth() + 1;
        menuRows = iconsImage.getFrameHeight() / achvBackImage.getFrameHeight() + 1;
        int pad = (achvBackImage.getFrameWidth() * menuCols - iconsImage.getFrameWidth()) >> 1;
        int pad_y = (achvBackImage.getFrameHeight() * menuRows - iconsImage.getFrameHeight()) >> 1;

        maxX = screenWidth - sideW - margin;
        maxY = screenHeight - sideH - margin;
        minX = 0 + margin;
        bottomY = maxY;
        menuMaxX = maxX - pad;
        menuMinX = minX - pad;
        menuMaxY = maxY - pad_y;
        menuMinY = bottomY - pad_y;
    }

    /**
     * Hit when the touch lies in the bottom-right area one arrow frame plus 10 px wide and tall.
     * With a 16x16 frame on 240x320 that is px >= 214 and py >= 294. Each call also prints to
     * standard output.
     */
    public static boolean isRightButtonPressed(int px, int py) {
        System.out.println("pressedRightButton?");
        int arrowNext_w = achvArrowsImage.getFrameWidth() + 10;
        int arrowNext_h = achvArrowsImage.getFrameHeight() + 10;
        int x = screenWidth - arrowNext_w;
        int y = screenHeight - arrowNext_h;
        if (py < y) {
            return false;
        }
        if (px < x) {
            return false;
        }
        System.out.println("YES");
        return true;
    }
}
