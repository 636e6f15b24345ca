/* Stand-in for the phone framework's sound device: plays nothing, only keeps what it was asked (stubs/, not the original framework) */
package engine.sound;

import engine.debug.Log;

import java.util.ArrayList;
import java.util.List;

public class Sound {
	/** The ids of every play the device accepted, in order. */
	public final List<Integer> played = new ArrayList<>();
	private boolean enabled = true;
	private boolean playing;

	/** Plays sound id loops times; loops -1 loops forever. A disabled device ignores it. */
	public void play(int id, int loops) {
		if (!enabled) {
			return;
		}
		Log.trace(100, "Sound", "play id " + id + " loops " + loops);
		played.add(id);
		playing = loops == -1;
	}

	public void stop() {
		Log.trace(100, "Sound", "stop");
		playing = false;
	}

	/** True after a looping play, until stop (a finite play is over at once: nothing is heard). */
	public boolean isPlaying() {
		return playing;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
