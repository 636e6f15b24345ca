/*
 * Saves game progress and the current board to one record store and reads them back. save()
 * deletes and recreates the store, then writes a fixed run of ints and booleans. loadInit() sets
 * defaults and reads only the leading profile section. load() reads that same section, then the
 * current piece, board cells, discovered levels, helper object, move count and score. The store
 * holds no field tags, so the order and array lengths used by save(), loadInit() and load() must
 * stay in step.
 */
package sk.minotra.game2;

import engine.debug.Log;
import engine.storage.RecordManager;
import engine.storage.RecordStore;
import sk.minotra.game.GameScreen;

/**
 * in this class, there are all function for loading and saving variables
 */
public final class Profile {
    public static boolean soundOn;
    public static int levelProgress = 0;
    public static int[] levelScores; //score on all levels
    private static boolean[] mysticSeen;
    /**
     * Stays -1 until loadInit() fills it from the slot that save() writes from
     * GameScreen.getCurrentLevel(); load() sends that same slot to GameScreen.currentLevel
     * instead.
     */
    public static int loadType = -1;
    public static boolean gameOver; //game ended?
    public static boolean[] tutorials; //seen tutorials?
    public static boolean[] openGame;
    public static boolean[][] levelFlags;
    static {
        new Profile();
        // These lengths set how many values save() writes and the loaders read: 4 score/seen
        // pairs, 4 openGame flags, 21 tutorials and 4x4 levelFlags. Changing one shifts every
        // later field in the stored layout.
        Profile.levelScores = new int[4];
        Profile.mysticSeen = new boolean[4];
        Profile.tutorials = new boolean[21];
        Profile.openGame = new boolean[4];
		Profile.levelFlags = new boolean[4][];
		for (int i=0;i<Profile.levelFlags.length;i++) Profile.levelFlags[i] = new boolean[4];
    }

    public static void save() {
        Log.enter(100,"Profile","save()");
        final RecordManager manager = RecordManager.getInstance();
        // The old store is removed before it is recreated, so the written sequence starts at the
        // beginning, where both loaders begin reading.
        RecordManager.deleteStore("rs:tt_profile");

        final RecordStore pFile;
        // If creation fails the method returns without writing anything, and the store deleted
        // above is not restored.
        if ((pFile = manager.createStore("rs:tt_profile")) == null) {
        	Log.info(100,"Profile","pFile is NULL");
        	return;
        }
        //Levels data
        for (int i = 0; i < Profile.levelScores.length; i++){
            // Score and seen flag alternate per level, so mysticSeen must be at least as long as
            // levelScores.
            pFile.writeInt(Profile.levelScores[i]);
            pFile.writeBoolean(Profile.mysticSeen[i]);
        }
        for (int i = 0; i < Profile.openGame.length; i++)
            pFile.writeBoolean(Profile.openGame[i]);
        pFile.writeBoolean(Profile.gameOver);
        pFile.writeInt(Profile.levelProgress);
        // Both loaders read this current level from the same position, but into different fields.
        pFile.writeInt(GameScreen.getCurrentLevel());
        //Tutorials and unlocks data
        for (int i = 0; i < Profile.tutorials.length; i++)
            pFile.writeBoolean(Profile.tutorials[i]);
        // 4 rows of 4 give 16 booleans, written after the 21 tutorial flags.
        for (int i = 0; i < Profile.levelFlags.length; i++)
            for (int j = 0; j < Profile.levelFlags[i].length; j++)
                pFile.writeBoolean(Profile.levelFlags[i][j]);
        //Main game variables
        pFile.writeInt(GameScreen.objActualMove.getPosition());
        pFile.writeInt(GameScreen.objActualMove.getType());
        pFile.writeInt(GameScreen.objActualMove.getLevel());
        //PlayArea
        for (int i = 0; i < GameScreen.playArea.length; i++) {
            // Each cell adds three ints in the order type, level, insert order, so a board of N
            // cells takes 3N ints; load() needs a board of the same length to stay aligned.
            pFile.writeInt(GameScreen.playArea[i].getType());
            pFile.writeInt(GameScreen.playArea[i].getLevel());
            pFile.writeInt(GameScreen.playArea[i].getInsertOrder());
        }
        //Resources level flags
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < Resources.discoveredLevels[i].length; j++)
                pFile.writeBoolean(Resources.discoveredLevels[i][j]);
        //Game.spaceObj
        pFile.writeInt(GameScreen.helpObject.getType());
        pFile.writeInt(GameScreen.helpObject.getLevel());
        pFile.writeInt(GameScreen.helpObject.getInsertOrder());
        //Game.iActMoveBack
        if (GameScreen.moveCount == 10) {
        	// HOLD ON !! iActMoveBack can be different - 9?
            pFile.writeInt(GameScreen.moveCount - 1);
        } else {
            // A move count of 10 is stored as 9, so load() reads back 9; any other value, such as
            // 3, is stored unchanged.
            pFile.writeInt(GameScreen.moveCount);
        }
        //Game.iScore
        pFile.writeInt(GameScreen.score);
        //close the store
        pFile.close();
        Log.exit(100,"Profile","save()");
    }
    /**
     * Returns false only when the store cannot be opened. Reading stops after levelFlags and the
     * store is then closed, so the board data that follows is never read here.
     */
    public static boolean loadInit() {
        Log.enter(100,"Profile","loadInit()");
        //first - init default data
        for (int i = 0; i < 4; i++) {
        	Profile.levelScores[i] = 0;
        	Profile.mysticSeen[i] = false;
        }
        //new game
        Profile.openGame[0] = true;
        // Only the first game slot starts open: {true, false, false, false}.
        for (int i = 1; i < Profile.openGame.length; i++)
            Profile.openGame[i] = false;
        
        final RecordManager recordManager = RecordManager.getInstance();
        final RecordStore pFile;
        // On failure the defaults set above remain, but tutorials, levelFlags, gameOver and
        // levelProgress keep whatever values they held before.
        if ((pFile = recordManager.openStore("rs:tt_profile")) == null) { //can not open the record store
             Log.exit(100,"Profile","load() - false");
             return false;
        }
        Log.info(100,"Profile","loading variables start");
        //Levels data
        for (int i = 0; i < Profile.levelScores.length; i++){
            Profile.levelScores[i] = pFile.readInt();
            Profile.mysticSeen[i] = pFile.readBoolean();
        }
        for (int i = 0; i < Profile.openGame.length; i++)
            Profile.openGame[i] = pFile.readBoolean();
        Profile.gameOver = pFile.readBoolean();
        Profile.levelProgress = pFile.readInt();
        // This reads the value save() wrote from GameScreen.getCurrentLevel().
        Profile.loadType = pFile.readInt();
        //Tutorials and unlocks data
        for (int i = 0; i < Profile.tutorials.length; i++)
            Profile.tutorials[i] = pFile.readBoolean();
        for (int i = 0; i < Profile.levelFlags.length; i++)
            for (int j = 0; j < Profile.levelFlags[i].length; j++)
                Profile.levelFlags[i][j] = pFile.readBoolean();
        //close the store
        pFile.close();
        Log.exit(100,"Profile","loadInit() - true");
        return true;
    }
    /**
     * Unlike loadInit(), no defaults are set first. If the store cannot be opened, every field is
     * left as it was and false is returned.
     */
    public static boolean load() {
        Log.enter(100,"Profile","loadInit()");
        final RecordManager recordManager = RecordManager.getInstance();
        final RecordStore pFile;
        if ((pFile = recordManager.openStore("rs:tt_profile")) == null) { //can not open the record store
             Log.exit(100,"Profile","load() - false");
             return false;
        }
        //data loading
        Log.info(100,"Profile","saveLevelScore, saveMysticSeen OK");
        //Levels data
        for (int i = 0; i < Profile.levelScores.length; i++){
            Profile.levelScores[i] = pFile.readInt();
            Profile.mysticSeen[i] = pFile.readBoolean();
        }
        for (int i = 0; i < Profile.openGame.length; i++)
            Profile.openGame[i] = pFile.readBoolean();
        Profile.gameOver = pFile.readBoolean();
        Profile.levelProgress = pFile.readInt();
        GameScreen.currentLevel = pFile.readInt();
        //Tutorials and unlocks data
        for (int i = 0; i < Profile.tutorials.length; i++)
            Profile.tutorials[i] = pFile.readBoolean();
        for (int i = 0; i < Profile.levelFlags.length; i++)
            for (int j = 0; j < Profile.levelFlags[i].length; j++)
                Profile.levelFlags[i][j] = pFile.readBoolean();
        //Main game variables
        GameScreen.objActualMove.placeAt(pFile.readInt());
        GameScreen.objActualMove.setType(pFile.readInt());
        GameScreen.objActualMove.setLevel(pFile.readInt());
        //PlayArea
        if (GameScreen.playArea == null) {
            // By this point the profile section and the current piece have already been applied,
            // so a false result still leaves those fields changed.
            pFile.close();
            Log.exit(100,"Profile","load() - false - haven't initial variables");
            return false;
        }
        // Every playArea entry must already exist, because each one is updated in place rather
        // than created.
        for (int i = 0; i < GameScreen.playArea.length; i++) {
            GameScreen.playArea[i].setType(pFile.readInt());
            GameScreen.playArea[i].setLevel(pFile.readInt());
            GameScreen.playArea[i].setInsertOrder(pFile.readInt());
        }
        Log.info(100,"Profile","playArea OK");
        //Resources level flags
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < Resources.discoveredLevels[i].length; j++)
                Resources.discoveredLevels[i][j] = pFile.readBoolean();
        Log.info(100,"Profile","aBooleanLevels OK");
        //Game.spaceObj
        GameScreen.helpObject.setType(pFile.readInt());
        GameScreen.helpObject.setLevel(pFile.readInt());
        GameScreen.helpObject.setInsertOrder(pFile.readInt());
        //Game.iActMoveBack
        GameScreen.moveCount = pFile.readInt();
        //Game.iScore
        GameScreen.score = pFile.readInt();
        Log.info(100,"Profile","loading variables end");
        //close the store
        pFile.close();
        Log.exit(100,"Profile","load() - true");
        return true;
    }
    /**
     * Writes only the profile section to the log: scores, seen flags, openGame, gameOver, loadType
     * and tutorials.
     */
    public static void logData() {
        Log.enter(100,"Profile","printData()");
        // vypiseme hodnoty .. iba kvoli kontrole
        for (int i = 0; i < Profile.levelScores.length; i++)
            Log.info(100,"Profile","[saveLevelScore,saveMysticSeen]:["+Profile.levelScores[i]+","+Profile.mysticSeen[i]+"]");
        for (int i = 0; i < Profile.openGame.length; i++)
            Log.info(100,"Profile","[openGame["+i+"]]:["+Profile.openGame[i]+"]");
        Log.info(100,"Profile","[bGameOver]:["+ Profile.gameOver+"]");
        Log.info(100,"Profile","[loadType]:["+ Profile.loadType+"]");
        for (int i = 0; i < Profile.tutorials.length; i++)
        Log.info(100,"Profile","[bTutorials["+i+"]]:["+Profile.tutorials[i]+"]");
    }
    /**
     * Logs the same values as logData(), then the current piece with its position and coordinates,
     * discovered levels, the helper object and the move count.
     */
    public static void logAllData() {
        Log.enter(100,"Profile","printData()");
        // vypiseme hodnoty .. iba kvoli kontrole
        for (int i = 0; i < Profile.levelScores.length; i++)
            Log.info(100,"Profile","[saveLevelScore,saveMysticSeen]:["+Profile.levelScores[i]+","+Profile.mysticSeen[i]+"]");
        for (int i = 0; i < Profile.openGame.length; i++)
            Log.info(100,"Profile","[openGame["+i+"]]:["+Profile.openGame[i]+"]");
        Log.info(100,"Profile","[bGameOver]:["+ Profile.gameOver+"]");
        Log.info(100,"Profile","[loadType]:["+ Profile.loadType+"]");
        for (int i = 0; i < Profile.tutorials.length; i++)
        Log.info(100,"Profile","[bTutorials["+i+"]]:["+Profile.tutorials[i]+"]");
        Log.info(100,"Profile","[Game.objActualMove.getPosition()]:["+GameScreen.objActualMove.getPosition() +"]");
        Log.info(100,"Profile","[Game.objActualMove.getX(),getY()]:["+GameScreen.objActualMove.getX()+","+GameScreen.objActualMove.getY()+"]");
        Log.info(100,"Profile","[Game.objActualMove.getType()]:["+GameScreen.objActualMove.getType() +"]");
        Log.info(100,"Profile","[Game.objActualMove.getLevel()]:["+GameScreen.objActualMove.getLevel() +"]");
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < Resources.discoveredLevels.length; j++)
                Log.info(100,"Profile","[Resources.aBooleanLevels["+i+"]["+j+"]]:["+Resources.discoveredLevels[i][j]+"]");
        Log.info(100,"Profile","[Game.spaceObj.getType()]:["+GameScreen.helpObject.getType() +"]");
        Log.info(100,"Profile","[Game.spaceObj.getLevel()]:["+GameScreen.helpObject.getLevel()+"]");
        Log.info(100,"Profile","[Game.spaceObj.getCount()]:["+GameScreen.helpObject.getInsertOrder()+"]");
        Log.info(100,"Profile","[Game.iActMoveBack]:["+GameScreen.moveCount+"]");
        Log.exit(100,"Profile","printData()");
    }
}
