/* Stand-in for the phone framework's application: the MIDlet-like base class with its life cycle, game loop and input hooks, on a Swing window (stubs/, not the original framework) */
package engine.app;

import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import framework.app.BaseApplication;
import framework.input.AOKeyEvent;
import framework.input.AOKeyState;

public abstract class Application {
	/** The phone's screen. */
	static final int WIDTH = 240, HEIGHT = 320;
	/** One tick of the game loop, in milliseconds. */
	static final int TICK = 50;

	private static Application instance;

	private final Display display;

	/** Stores the instance and creates the display; opens no window (see {@link #open()}). */
	protected Application() {
		instance = this;
		display = new Display();
	}

	public static Application getInstance() {
		return instance;
	}

	public Display getDisplay() {
		return display;
	}

	public void update(long delta) {
	}

	public void paint(engine.graphics.Graphics g) {
	}

	public void keyPressed(AOKeyEvent ev) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	/** Shows the phone's screen in a window and starts the game loop, all on the Swing event thread. */
	public void open() {
		if (SwingUtilities.isEventDispatchThread()) {
			openWindow();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(this::openWindow);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("cannot open the window", e.getCause());
		}
	}

	private void openWindow() {
		Canvas canvas = display.getCanvas();
		JFrame frame = new JFrame("Zoo Town");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		frame.getContentPane().add(canvas);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowIconified(WindowEvent e) {
				onPause();
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
				onResume();
			}
		});
		canvas.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent e) {
				AOKeyEvent ev = toKeyEvent(e);
				if (ev == null) {
					return;
				}
				AOKeyState state = keyState();
				if (state != null) {
					state.press(ev);
				}
				Application.this.keyPressed(ev);
				canvas.repaint();
			}

			@Override
			public void keyReleased(java.awt.event.KeyEvent e) {
				AOKeyEvent ev = toKeyEvent(e);
				AOKeyState state = keyState();
				if (ev != null && state != null) {
					state.release(ev);
				}
			}
		});
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				canvas.requestFocusInWindow();
				pointerPressed(e.getX(), e.getY());
				canvas.repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				pointerReleased(e.getX(), e.getY());
				canvas.repaint();
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				pointerDragged(e.getX(), e.getY());
				canvas.repaint();
			}
		};
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		frame.setVisible(true);
		canvas.requestFocusInWindow();
		new Timer(TICK, e -> {
			update(TICK);
			canvas.repaint();
		}).start();
	}

	private AOKeyState keyState() {
		return this instanceof BaseApplication app ? app.getInput().getKeyState() : null;
	}

	/** The phone's key for an AWT key, or null for a key the phone lacks. */
	private static AOKeyEvent toKeyEvent(java.awt.event.KeyEvent e) {
		switch (e.getKeyCode()) {
		case java.awt.event.KeyEvent.VK_UP:
			return new AOKeyEvent(-1, 1);
		case java.awt.event.KeyEvent.VK_DOWN:
			return new AOKeyEvent(-2, 6);
		case java.awt.event.KeyEvent.VK_LEFT:
			return new AOKeyEvent(-3, 2);
		case java.awt.event.KeyEvent.VK_RIGHT:
			return new AOKeyEvent(-4, 5);
		case java.awt.event.KeyEvent.VK_ENTER:
		case java.awt.event.KeyEvent.VK_SPACE:
			return new AOKeyEvent(-5, 8);
		case java.awt.event.KeyEvent.VK_F1:
			return new AOKeyEvent(-6, 0);
		case java.awt.event.KeyEvent.VK_F2:
			return new AOKeyEvent(-7, 0);
		default:
			char c = e.getKeyChar();
			if (c == java.awt.event.KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c)) {
				return null;
			}
			return new AOKeyEvent(c, 0);
		}
	}
}
