package sk.minotra.game2;

import engine.graphics.Graphics;
import engine.storage.RecordManager;
import framework.input.AOKeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;
import sk.minotra.game.MainObject;
import sk.minotra.game.ObjectAnimation;
import sk.minotra.util.Rect;

/** runs the program as main does, without a window: updates, paints, keys and clicks */
final class Driver {
	/**
	 * Key codes as the key events carry them; digit keys are passed as their characters, such as
	 * '5'.
	 */
	static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	final MyApplication app;

	/** a new run of the program (its music off); fresh = without a saved profile */
	Driver(boolean fresh) {
		if (fresh) {
			// Without the stored profile the run starts as a first install.
			RecordManager.deleteStore("rs:tt_profile");
		}
		Profile.soundOn = false;
		app = new MyApplication();
	}

	/** n ticks of the loop, each painted */
	Driver tick(int n) {
		for (int i = 0; i < n; i++) {
			// 50 ms per tick; every tick is painted too, so drawing code runs in every test.
			app.update(50);
			paint();
		}
		return this;
	}

	BufferedImage paint() {
		// 240 by 320, the screen the click coordinates in the tests assume.
		BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_ARGB);
		app.paint(new Graphics(image.createGraphics()));
		return image;
	}

	/** a key and the ticks that a slide takes */
	Driver key(int keyCode) {
		app.keyPressed(new AOKeyEvent(keyCode, keyCode == FIRE ? 8 : 0));
		// 20 ticks outlast a slide of the default 8 ticks.
		return tick(20);
	}

	Driver click(int x, int y) {
		app.pointerPressed(x, y);
		app.pointerReleased(x, y);
		return tick(20);
	}

	/** from the start to the main menu: a language (0..5 down from ENGLISH), and sounds yes or no */
	Driver toMainMenu(int language, boolean sounds) {
		// Two ticks pass the splash; FIRE opens the language menu.
		tick(2).key(FIRE);
		for (int i = 0; i < language; i++) {
			key('8');
		}
		// FIRE picks the language; the left soft key answers yes to sounds, the right no.
		key(FIRE).key(sounds ? LEFT_SOFT : RIGHT_SOFT);
		return tick(5);
	}

	/** world w started as the level select starts it, for a player who has played up to it and seen its tutorials; the board emptied */
	Driver startWorld(int world) throws Exception {
		toMainMenu(0, true);
		Profile.loadInit();
		// A score of 1 in worlds 0 to world marks them as played.
		Arrays.fill(Profile.levelScores, 0, world + 1, 1);
		Arrays.fill(Profile.tutorials, true);
		Resources.releaseMenu();
		// Built directly, bypassing the menu; both fields point at it so the app updates and
		// paints it.
		MyApplication.currentScreen = MyApplication.gameScreen = new GameScreen(world);
		MyApplication.menuScreen = null;
		// Private statics reached by reflection: the next mode is set to 0 and the level number
		// animations are stopped, so play starts without waiting on them.
		Field next = sk.minotra.game.GameScreen.class.getDeclaredField("iNextMode");
		next.setAccessible(true);
		next.setInt(null, 0);
		Field anims = sk.minotra.game.GameScreen.class.getDeclaredField("levelNumAreaAnim");
		anims.setAccessible(true);
		for (ObjectAnimation animation : (ObjectAnimation[]) anims.get(null)) {
			animation.stop();
		}
		// 36 cells, six to a row; only playable ones are emptied, type 1 being a free cell.
		for (int i = 0; i < 36; i++) {
			if (sk.minotra.game.GameScreen.isPlayableCell(i)) {
				put(i, 1, -1);
			}
		}
		return tick(1);
	}

	static MainObject cell(int i) {
		return sk.minotra.game.GameScreen.playArea[i];
	}

	static void put(int i, int type, int level) {
		cell(i).setType(type);
		cell(i).setLevel(level);
		cell(i).setInsertOrder(0);
	}

	/** the piece in hand, brought onto cell i by a click, as a player does */
	Driver hand(int i, int type, int level) {
		MainObject hand = sk.minotra.game.GameScreen.objActualMove;
		hand.setType(type);
		hand.setLevel(level);
		// The hand starts on a cell other than i, so the click moves it onto i.
		hand.placeAt(i == 14 ? 15 : 14);
		return click(i);
	}

	/** a click in the middle of cell i */
	Driver click(int i) {
		// hitAreas is indexed by cell number.
		Rect area = GameLayout.hitAreas[i];
		return click(area.x + area.width / 2, area.y + area.height / 2);
	}
}
