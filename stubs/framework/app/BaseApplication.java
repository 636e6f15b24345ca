/* Stand-in for the phone framework's base application: input, repaint and quit (stubs/, not the original framework) */
package framework.app;

import java.awt.Window;

import javax.swing.SwingUtilities;

import engine.app.Application;
import framework.input.AOInput;

public abstract class BaseApplication extends Application {
	private final AOInput input = new AOInput();

	public static BaseApplication getInstance() {
		return (BaseApplication) Application.getInstance();
	}

	public AOInput getInput() {
		return input;
	}

	public void repaint() {
		getDisplay().getCanvas().repaint();
	}

	public void quit() {
		Window window = SwingUtilities.getWindowAncestor(getDisplay().getCanvas());
		if (window != null) {
			window.dispose();
		}
		System.exit(0);
	}
}
