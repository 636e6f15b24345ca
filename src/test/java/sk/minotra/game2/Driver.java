package sk.minotra.game2;

import engine.graphics.Graphics;
import engine.storage.RecordManager;
import framework.input.AOKeyEvent;
import java.awt.image.BufferedImage;

/** runs the program as main does, without a window: updates, paints, keys and clicks */
final class Driver {
	static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	final MyApplication app;

	/** a new program; fresh = without a saved profile */
	Driver(boolean fresh) {
		if (fresh) {
			RecordManager.deleteStore("rs:tt_profile");
		}
		app = new MyApplication();
	}

	/** n ticks of the loop, each painted */
	Driver tick(int n) {
		for (int i = 0; i < n; i++) {
			app.update(50);
			paint();
		}
		return this;
	}

	BufferedImage paint() {
		BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_ARGB);
		app.paint(new Graphics(image.createGraphics()));
		return image;
	}

	/** a key and the ticks that a slide takes */
	Driver key(int keyCode) {
		app.keyPressed(new AOKeyEvent(keyCode, keyCode == FIRE ? 8 : 0));
		return tick(20);
	}

	Driver click(int x, int y) {
		app.pointerPressed(x, y);
		app.pointerReleased(x, y);
		return tick(20);
	}

	/** from the start to the main menu: a language (0..5 down from ENGLISH), and sounds yes or no */
	Driver toMainMenu(int language, boolean sounds) {
		tick(2).key(FIRE);
		for (int i = 0; i < language; i++) {
			key('8');
		}
		key(FIRE).key(sounds ? LEFT_SOFT : FIRE);
		return tick(5);
	}
}
