/* Stand-in for the phone framework's key input: a key's code and game action (stubs/, not the original framework) */
package engine.input;

public class KeyInput {
	public int keyCode;
	public int gameAction;
}
