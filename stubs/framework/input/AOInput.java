/* Stand-in for the phone framework's input: gives the state of the keys (stubs/, not the original framework) */
package framework.input;

public class AOInput {
	private final AOKeyState keyState = new AOKeyState();

	public AOKeyState getKeyState() {
		return keyState;
	}
}
