package sk.minotra.game2;

public final class MenuItem {
	public String text;
	public int x, y, width, height;
	/** shift of the item while it slides */
	public int offsetX, offsetY;
	/** place of the item in its menu */
	public int index;

	public MenuItem(String text, int x, int y, int width, int height) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		// The item is drawn and hit at its place plus the slide shift.
		return x + offsetX;
	}

	public int getY() {
		return y + offsetY;
	}
}
