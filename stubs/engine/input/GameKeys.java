/* Stand-in for the phone framework's game keys (stubs/, not the original framework) */
package engine.input;

public final class GameKeys {
	/** The game's FIRE is the right soft key's keyCode (Keys.RIGHT_SOFT), not the phone's fire button (-5). */
	public static final int FIRE = -7;

	private GameKeys() {
	}
}
