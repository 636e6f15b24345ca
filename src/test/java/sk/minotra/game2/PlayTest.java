/*
 * Drives the game with Driver's key, click and tick calls, then checks the menus by their item
 * texts and by static fields of MyApplication, GameScreen, Profile and Resources. savedGame gives
 * three of the tests a common start. It is a world 0 game with one piece placed, left with the
 * left soft key and ticked five times so that the main menu is showing again.
 */
package sk.minotra.game2;

import static org.junit.jupiter.api.Assertions.*;
import static sk.minotra.game2.Driver.*;

import java.lang.reflect.Field;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class PlayTest {
	static String title() {
		return Menu.getInstance().getItem(Menu.getInstance().highlighted).text;
	}

	/** a game of world 1 left with the left soft key, back in the main menu */
	static Driver savedGame() throws Exception {
		Driver d = new Driver(true).startWorld(0);
		d.hand(14, 2, 1).key('5').key(LEFT_SOFT);
		return d.tick(5);
	}

	@Test
	void firstGameWithoutProfile() {
		// With no game begun, the first FIRE from the main menu goes straight into world 0, with
		// every level score zero and only the first world open.
		new Driver(true).toMainMenu(0, true).key(FIRE);
		assertTrue(MyApplication.currentScreen instanceof GameScreen);
		assertEquals(0, sk.minotra.game.GameScreen.getCurrentLevel());
		assertEquals(2, sk.minotra.game.GameScreen.mode);
		assertArrayEquals(new int[4], Profile.levelScores);
		assertArrayEquals(new boolean[] {true, false, false, false}, Profile.openGame);
	}

	@Test
	void gameInProgressAsksContinueAndNewGameOpensLevelSelect() throws Exception {
		Driver d = savedGame().key(FIRE);
		assertEquals("CONTINUE", Menu.getInstance().getItem(0).text);
		assertEquals("NEW GAME", Menu.getInstance().getItem(1).text);
		// '8' moves from CONTINUE to NEW GAME, and FIRE then shows the world list with the first
		// world highlighted.
		d.key('8').key(FIRE);
		assertEquals("1. AQUATIC", title());
	}

	@Test
	void closedWorldDoesNotStartOpenOneDoes() throws Exception {
		// '6' steps from world 1 to world 2 in the world list.
		Driver d = savedGame().key(FIRE).key('8').key(FIRE).key('6');
		assertEquals("2. REPTILES", title());
		// World 2 is not open, so FIRE leaves the menu screen showing.
		d.key(FIRE);
		assertTrue(MyApplication.currentScreen instanceof ScreenMenu);
		// '4' goes back to world 1, and the click at (120, 285), horizontally centred on the
		// 240-wide screen, starts it.
		d.key('4').click(120, 285);
		assertTrue(MyApplication.currentScreen instanceof GameScreen);
		assertEquals(0, sk.minotra.game.GameScreen.getCurrentLevel());
	}

	@Test
	void achievementsOfAWorld() throws Exception {
		Driver d = new Driver(true).startWorld(0);
		// Set before leaving the game, and still set after the trip through the menus.
		Profile.levelFlags[1][0] = true;
		// Leaves the game, reopens the world list through NEW GAME, steps to world 2 and opens its
		// achievements with the left soft key.
		d.key(LEFT_SOFT).tick(5).key(FIRE).key('8').key(FIRE).key('6').key(LEFT_SOFT);
		assertEquals("ACHIEVEMENTS", Menu.getInstance().getItem(0).text);
		assertTrue(Profile.levelFlags[1][0]);
		// lineTexts is private and static, so it is read by reflection with a null target.
		Field field = Resources.class.getDeclaredField("lineTexts");
		field.setAccessible(true);
		Vector lines = (Vector) field.get(null);
		assertEquals(8, lines.size());
		// Texts 13 and 14 each take two of the 8 lines; joining a pair with a space and trimming
		// gives back the whole text.
		assertEquals(TextUtil.getText(13), (lines.get(0) + " " + lines.get(1)).trim());
		assertEquals(TextUtil.getText(14), (lines.get(2) + " " + lines.get(3)).trim());
		// The right soft key returns to the world list, still on world 2.
		d.key(RIGHT_SOFT);
		assertEquals("2. REPTILES", title());
	}
}
