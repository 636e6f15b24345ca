/*
 * Builds the screen rectangles of the 36 board cells, then starts or resumes a game held in a
 * sk.minotra.game.GameScreen and passes it the ticks, painting and keys. Touches become the same
 * key codes and go through handleKey, so clicks and keys follow one path. Once the static gameOver
 * flag is set, the game stops updating and a centred message is drawn over the board. The next key
 * or touch then saves the score and returns to a new menu screen.
 */
package sk.minotra.game2;

import engine.debug.Log;
import engine.graphics.Graphics;
import engine.input.GameKeys;
import engine.input.KeyEvent;
import engine.input.Keys;
import sk.minotra.game.MainObject;
import sk.minotra.util.Rect;

/** the game screen ("ScreenGame"): lays out the board and runs the game of sk.minotra.game.GameScreen */
public final class GameScreen implements Screen {
	private final sk.minotra.game.GameScreen game;
	private final KeyEvent keyEvent = new KeyEvent();

	/** level: the world to start, -1 resumes the saved game */
	public GameScreen(int level) {
		Log.enter(100, "ScreenGame", "ScreenGame(" + level + ")");
		Resources.loadCommonGameResources();
		sk.minotra.game.GameScreen.computeLayout();
		GameLayout.hitAreas = new Rect[36];
		for (int i = 0; i < 36; i++) {
			// Cell i sits in column i % 6 and row i / 6, so cell 14 gets x = offsetW + 2 * stepX
			// and y = offsetH + 2 * stepY. The grid is filled before the game object exists, so
			// any later MainObject.placeAt finds its cell.
			GameLayout.hitAreas[i] = new Rect(sk.minotra.game.GameScreen.offsetW + i % 6 * sk.minotra.game.GameScreen.stepX,
					sk.minotra.game.GameScreen.offsetH + i / 6 * sk.minotra.game.GameScreen.stepY,
					sk.minotra.game.GameScreen.stepX, sk.minotra.game.GameScreen.stepY);
		}
		game = new sk.minotra.game.GameScreen();
		// The flag is static, so one left over from an earlier game would end this one at once.
		sk.minotra.game.GameScreen.gameOver = false;
		if (level < 0) {
			game.reset();
			game.resumeLevel();
		} else {
			Profile.gameOver = false;
			game.startLevel(level);
		}
		Log.leave(100, "ScreenGame", "ScreenGame()");
	}

	public void update(long delta) {
		if (!sk.minotra.game.GameScreen.gameOver) {
			game.updateGame();
		}
		MyApplication.getInstance().repaint();
	}

	public void render(Graphics g) {
		sk.minotra.game.GameScreen.paint(g);
		if (sk.minotra.game.GameScreen.gameOver) {
			sk.minotra.game.GameScreen.paintBackground(g);
			String text = Strings.getText(8);
			Strings.drawString(g, (Resources.screenWidth - Strings.stringWidth(text)) >> 1, (Resources.screenHeight - Strings.getFontHeight()) >> 1, text);
		}
	}

	public void handleKey(KeyEvent ev) {
		if (sk.minotra.game.GameScreen.gameOver || ev.keyCode == Keys.LEFT_SOFT) {
			leave();
			return;
		}
		game.keyInput(ev);
	}

	/** as on a touch phone: a cell moves the cursor there, the cursor's cell places the piece */
	public void pointerPressed(int x, int y) {
		// Checks run in order: soft buttons and the stash first, then the undo counter, which
		// sends the '0' key code, then the cells. A touch on the cursor's own cell sends '5'.
		// Another playable cell only moves the cursor, and only while mode is 0 or 12.
		if (sk.minotra.game.GameScreen.gameOver || Resources.isLeftButtonPressed(x, y)) {
			press(Keys.LEFT_SOFT);
			return;
		}
		MainObject stash = sk.minotra.game.GameScreen.helpObject;
		if (Resources.isRightButtonPressed(x, y) || inside(x, y, stash.getX(), stash.getY(), stash.getWidth(), stash.getHeight())) {
			press(GameKeys.FIRE);
			return;
		}
		if (inside(x, y, GameLayout.backX, GameLayout.backY, GameLayout.backWidth, GameLayout.backHeight)) {
			press(48);
			return;
		}
		sk.minotra.game.GameScreen.closeHelpTable();
		MainObject cursor = sk.minotra.game.GameScreen.objActualMove;
		for (int i = 0; i < 36; i++) {
			Rect cell = GameLayout.hitAreas[i];
			if (sk.minotra.game.GameScreen.isPlayableCell(i) && inside(x, y, cell.x, cell.y, cell.width, cell.height)) {
				if (i == cursor.getPosition()) {
					press(53);
				} else if (sk.minotra.game.GameScreen.mode == 0 || sk.minotra.game.GameScreen.mode == 12) {
					cursor.placeAt(i);
					game.checkTriplePreview();
				}
				return;
			}
		}
	}

	private static boolean inside(int x, int y, int left, int top, int width, int height) {
		return x >= left && x < left + width && y >= top && y < top + height;
	}

	private void press(int keyCode) {
		keyEvent.keyCode = keyCode;
		handleKey(keyEvent);
	}

	/** saves the game and goes back to the main menu */
	private void leave() {
		Log.enter(100, "ScreenGame", "leave()");
		sk.minotra.game.GameScreen.saveScore();
		Resources.releaseCommonGameResources();
		MyApplication.gameScreen = null;
		MyApplication.currentScreen = MyApplication.menuScreen = new ScreenMenu();
		Log.leave(100, "ScreenGame", "leave()");
	}
}
