/*
 * Tests of the main menu's pages, the quit question and the music switch. They check each menu's
 * first item title and, for scrolling, the painted pixels.
 */
package sk.minotra.game2;

import static org.junit.jupiter.api.Assertions.*;
import static sk.minotra.game2.Driver.*;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class MenuTest {
	static int[] pixels(BufferedImage image) {
		// Returns the int array behind the image, so two paints can be compared pixel by pixel.
		return ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
	}

	static String title() {
		return Menu.getInstance().getItem(0).text;
	}

	@Test
	void instructionsScrollAndGoBack() {
		Driver d = new Driver(true).toMainMenu(0, true).key('8').key(FIRE);
		assertEquals("INSTRUCTIONS", title());
		int[] top = pixels(d.paint());
		d.key('8');
		assertFalse(Arrays.equals(top, pixels(d.paint())));
		d.key('2');
		// Scrolling down and then up again must give back the top view exactly.
		assertArrayEquals(top, pixels(d.paint()));
		// A drag upward from y 200 to 150 must scroll the page as the key did.
		d.app.pointerPressed(120, 200);
		d.app.pointerDragged(120, 150);
		d.app.pointerReleased(120, 150);
		d.tick(20);
		assertFalse(Arrays.equals(top, pixels(d.paint())));
		d.key(RIGHT_SOFT);
		assertEquals("PLAY", title());
	}

	@Test
	void aboutAndBack() {
		Driver d = new Driver(true).toMainMenu(0, true).key('8').key('8').key(FIRE);
		assertEquals("ABOUT", title());
		d.key(RIGHT_SOFT);
		assertEquals("PLAY", title());
	}

	@Test
	void quitAskedAndRefused() {
		Driver d = new Driver(true).toMainMenu(0, true).key(RIGHT_SOFT);
		assertEquals("QUIT?", title());
		d.key(RIGHT_SOFT);
		assertEquals("PLAY", title());
	}

	@Test
	void musicSwitchedOnAndOff() {
		Driver d = new Driver(true).toMainMenu(0, true).key(LEFT_SOFT);
		assertFalse(Profile.soundOn);
		assertFalse(MyApplication.music.isPlaying());
		// The left soft key toggles sound, and the music with it.
		d.key(LEFT_SOFT);
		assertTrue(Profile.soundOn);
		assertTrue(MyApplication.music.isPlaying());
	}
}
