/* Stand-in for the phone framework's key event (stubs/, not the original framework) */
package framework.input;

import engine.input.KeyEvent;

public class AOKeyEvent extends KeyEvent {
	public AOKeyEvent() {
	}

	public AOKeyEvent(int keyCode, int gameAction) {
		this.keyCode = keyCode;
		this.gameAction = gameAction;
	}
}
