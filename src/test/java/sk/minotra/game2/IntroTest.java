/*
 * Tests of the start-up path from the splash screen through the language menu and the sound
 * question to the main menu, both by keys and by clicks.
 */
package sk.minotra.game2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IntroTest {
	@Test
	void splashThenLanguageMenu() {
		Driver d = new Driver(true).tick(2);
		assertTrue(MyApplication.currentScreen instanceof GameScreen2);
		d.key(Driver.FIRE);
		Menu menu = Menu.getInstance();
		assertEquals("ENGLISH", menu.getItem(0).text);
		assertEquals("PORTUGUÊS", menu.getItem(5).text);
	}

	@Test
	void keysChooseLanguageAndAnswerYes() {
		new Driver(true).toMainMenu(1, true);
		assertTrue(MyApplication.currentScreen instanceof ScreenMenu);
		Menu menu = Menu.getInstance();
		assertEquals("JOUER", menu.getItem(0).text);
		assertEquals("A PROPOS", menu.getItem(2).text);
		assertTrue(Profile.soundOn);
		assertTrue(MyApplication.music.isPlaying());
	}

	@Test
	void rightSoftKeyAnswersNo() {
		new Driver(true).toMainMenu(0, false);
		assertEquals("PLAY", Menu.getInstance().getItem(0).text);
		assertFalse(Profile.soundOn);
		// Refusing sound must leave music.played empty, not merely stopped.
		assertTrue(MyApplication.music.played.isEmpty());
	}

	@Test
	void clicksChooseLanguageAndAnswerNo() {
		// A click in the middle of the screen leaves the splash and opens the language menu.
		Driver d = new Driver(true).tick(2).click(120, 160);
		MenuItem german = Menu.getInstance().getItem(2);
		d.click(german.getX() + german.width / 2, german.getY() + german.height / 2);
		assertEquals(Strings.getText(1), Menu.getInstance().getItem(0).text);
		// A click in the bottom right corner of the 240 x 320 image answers no, as the right soft
		// key does.
		d.click(235, 315).tick(5);
		assertEquals("SPIEL", Menu.getInstance().getItem(0).text);
		assertFalse(Profile.soundOn);
		assertTrue(MyApplication.music.played.isEmpty());
	}
}
