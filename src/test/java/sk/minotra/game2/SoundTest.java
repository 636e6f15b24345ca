/*
 * Checks the sound ids the game asks for, read from the sound device's played list, and that music
 * stops on pause and plays again on resume.
 */
package sk.minotra.game2;

import static org.junit.jupiter.api.Assertions.*;
import static sk.minotra.game2.Driver.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class SoundTest {
	/** the effects that placing a third equal animal asks for */
	static List<Integer> merge(boolean soundOn) throws Exception {
		Driver d = new Driver(true).startWorld(0);
		Profile.soundOn = soundOn;
		put(14, 2, 1);
		put(15, 2, 1);
		d.hand(16, 2, 1);
		// Cleared after the board is set up, so only the sounds of the '5' move remain.
		MyApplication.sound.played.clear();
		d.key('5');
		return MyApplication.sound.played;
	}

	@Test
	void effectsOnlyWithSoundOn() throws Exception {
		List<Integer> played = merge(true);
		assertTrue(played.contains(SoundEvents.PLACE));
		assertTrue(played.contains(SoundEvents.TRIPLE));
		// merge returns the device's own list, so played must be checked before this second call
		// clears it.
		assertTrue(merge(false).isEmpty());
	}

	@Test
	void musicStopsOnPauseAndPlaysOnResume() {
		Driver d = new Driver(true).toMainMenu(0, true);
		assertTrue(MyApplication.music.isPlaying());
		d.app.onPause();
		assertFalse(MyApplication.music.isPlaying());
		// Pausing while music plays sets resumeMusic, and the following onResume starts the music
		// again.
		assertTrue(MyApplication.resumeMusic);
		d.app.onResume();
		assertTrue(MyApplication.music.isPlaying());
	}
}
