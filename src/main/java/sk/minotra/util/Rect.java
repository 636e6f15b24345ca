package sk.minotra.util;

/** an area on the screen */
public final class Rect {
	/**
	 * Public and mutable; x, y is the top left corner, so the middle is x + width / 2.
	 */
	public int x, y, width, height;

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
