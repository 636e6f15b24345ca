package sk.minotra.game2;

import engine.graphics.Graphics;

/** paints one menu item */
public interface MenuItemPainter {
	/**
	 * highlight is true only for the menu's highlighted item.
	 */
	public void paintItem(Graphics g, MenuItem item, boolean highlight);
}
