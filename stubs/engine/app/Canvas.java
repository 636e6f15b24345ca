/* Stand-in for the phone framework's canvas: the 240x320 screen as a Swing panel that the application paints (stubs/, not the original framework) */
package engine.app;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class Canvas extends JPanel {
	private static final long serialVersionUID = 1L;

	Canvas() {
		setSize(Application.WIDTH, Application.HEIGHT);
		setPreferredSize(new Dimension(Application.WIDTH, Application.HEIGHT));
		setFocusable(true);
		setDoubleBuffered(true);
	}

	@Override
	protected void paintComponent(java.awt.Graphics g) {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, getWidth(), getHeight());
		// a fresh Graphics each paint: the game translates it and never translates back
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			Application.getInstance().paint(new engine.graphics.Graphics(g2));
		} finally {
			g2.dispose();
		}
	}
}
