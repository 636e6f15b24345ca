/*
 * Keeps one shared list of menu items, the highlighted index and the one before it. Keys or
 * touches become a new highlight or a call to the listener with the highlighted index. animTime is
 * reset on each move and counted up by ScreenManager, so isAnimating is true for the first 10
 * ticks after a move.
 */
package sk.minotra.game2;

import engine.graphics.Graphics;
import engine.input.KeyInput;
import java.util.Vector;

/** the menu of the current screen: its items, the highlight and the keys that move it */
public final class Menu {
	private static Menu instance = null;

	private final Vector items = new Vector();
	private MenuListener listener;
	private MenuItemPainter renderer;
	/** 4: the items stand side by side, left and right move the highlight */
	private int mode;
	public int highlighted;
	public int previous;
	/** ticks since the highlight moved */
	public int animTime;

	public static Menu getInstance() {
		if (instance == null) {
			instance = new Menu();
		}
		return instance;
	}

	public void setListener(MenuListener listener) {
		this.listener = listener;
	}

	public void setRenderer(MenuItemPainter renderer) {
		this.renderer = renderer;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * index is taken before the add, so it equals the item's place in the list.
	 */
	public void addItem(MenuItem item) {
		item.index = items.size();
		items.addElement(item);
	}

	public void clear() {
		items.removeAllElements();
		highlighted = 0;
		previous = 0;
		animTime = 0;
		mode = 0;
	}

	public MenuItem getItem(int index) {
		return (MenuItem) items.elementAt(index);
	}

	public boolean isAnimating() {
		return animTime < 10;
	}

	public void handleKey(KeyInput ev) {
		int step = 0;
		if (mode == 4) {
			if (ev.gameAction == 2 || ev.keyCode == 52) {
				step = -1;
			} else if (ev.gameAction == 5 || ev.keyCode == 54) {
				step = 1;
			}
		} else if (ev.gameAction == 1 || ev.keyCode == 50) {
			step = -1;
		} else if (ev.gameAction == 6 || ev.keyCode == 56) {
			step = 1;
		}
		if (step != 0) {
			previous = highlighted;
			// Adding the size keeps the sum non-negative and wraps it: with 5 items, step -1 from
			// 0 gives (0 - 1 + 5) % 5 = 4. The list must hold at least one item here, as its size
			// is the modulus.
			highlighted = (highlighted + step + items.size()) % items.size();
			animTime = 0;
		} else if (ev.gameAction == 8 || ev.keyCode == 53) {
			selectFocused();
		}
	}

	public void selectFocused() {
		listener.activateMenuItem(highlighted);
	}

	/** a click on an item chooses it */
	public void pointerPressed(int x, int y) {
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = getItem(i);
			// The test uses getX and getY, which add the slide offset, so a touch hits the item
			// where it is drawn.
			if (x >= item.getX() && x < item.getX() + item.width && y >= item.getY() && y < item.getY() + item.height) {
				if (highlighted != i) {
					previous = highlighted;
					highlighted = i;
					animTime = 0;
				}
				selectFocused();
				return;
			}
		}
	}

	public void draw(Graphics g) {
		for (int i = 0; i < items.size(); i++) {
			renderer.paintItem(g, getItem(i), i == highlighted);
		}
	}
}
