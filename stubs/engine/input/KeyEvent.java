/* Stand-in for the phone framework's key event (stubs/, not the original framework) */
package engine.input;

public class KeyEvent extends KeyInput {
	public KeyEvent() {
	}
}
