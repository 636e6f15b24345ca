/* Stand-in for the phone framework's display: owns the screen's canvas (stubs/, not the original framework) */
package engine.app;

public class Display {
	private final Canvas canvas = new Canvas();

	Display() {
	}

	public Canvas getCanvas() {
		return canvas;
	}
}
