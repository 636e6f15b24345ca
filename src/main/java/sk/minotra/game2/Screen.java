/*
 * Calls MyApplication passes to the active screen; pointer release and drag default to doing
 * nothing, so screens override them only when needed.
 */
package sk.minotra.game2;

import engine.graphics.Graphics;
import engine.input.KeyEvent;

/** what MyApplication calls on the current screen */
public interface Screen {
	public void update(long delta);
	public void render(Graphics g);
	public void handleKey(KeyEvent ev);
	public void pointerPressed(int x, int y);
	public default void pointerReleased() {
	}
	public default void pointerDragged(int y) {
	}
}
