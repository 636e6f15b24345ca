/* Stand-in for the phone framework's key state: which keys are held (stubs/, not the original framework) */
package framework.input;

import java.util.LinkedHashMap;
import java.util.Map;

public class AOKeyState {
	public static final int KEY_LEFT_SOFT = -6, KEY_RIGHT_SOFT = -7;

	/** keyCode -> gameAction of each held key. */
	private final Map<Integer, Integer> held = new LinkedHashMap<>();

	/** True while a held key has this keyCode, or this gameAction (gameAction 0 means none). */
	public boolean isKeyDown(int code) {
		for (Map.Entry<Integer, Integer> key : held.entrySet()) {
			if (key.getKey() == code || (key.getValue() != 0 && key.getValue() == code)) {
				return true;
			}
		}
		return false;
	}

	/** Marks the key held (a repeated press of a held key changes nothing). */
	public void press(AOKeyEvent ev) {
		held.put(ev.keyCode, ev.gameAction);
	}

	/** Marks the key with this keyCode no longer held. */
	public void release(AOKeyEvent ev) {
		held.remove(ev.keyCode);
	}
}
