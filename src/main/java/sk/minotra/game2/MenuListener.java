package sk.minotra.game2;

/** called when a menu item is chosen */
public interface MenuListener {
	/**
	 * index is the item's place in the menu, counting from 0.
	 */
	public void activateMenuItem(int index);
}
