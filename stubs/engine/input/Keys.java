/* Stand-in for the phone framework's key codes (stubs/, not the original framework) */
package engine.input;

public final class Keys {
	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

	private Keys() {
	}
}
