/* Stand-in for the phone framework's game application (stubs/, not the original framework) */
package engine.app;

import framework.app.BaseApplication;

public abstract class GameApp extends BaseApplication {
	public void onCursorMove() {
		repaint();
	}
}
