/* Stand-in for the phone framework's graphics: wraps AWT's Graphics2D (stubs/, not the original framework) */
package engine.graphics;

import java.awt.Color;
import java.awt.Graphics2D;

public class Graphics {
	private final Graphics2D g;

	public Graphics(Graphics2D g) {
		this.g = g;
	}

	/** Sets the colour, 0xRRGGBB. */
	public void setColor(int rgb) {
		g.setColor(new Color(rgb));
	}

	public void fillRect(int x, int y, int width, int height) {
		g.fillRect(x, y, width, height);
	}

	public void setClip(int x, int y, int width, int height) {
		g.setClip(x, y, width, height);
	}

	public Graphics2D getNative() {
		return g;
	}
}
