package sk.minotra.game2;

import sk.minotra.util.Rect;

/** positions and sizes shared by the screens */
public final class GameLayout {
	/** the 36 cells of the 6 x 6 board */
	public static Rect[] hitAreas;
	/** the undo counter in the status bar */
	public static int backX, backY, backWidth, backHeight;
	/** the menu font: a grid of characters */
	public static int fontCharWidth = 9, fontCharHeight = 12;
	/** the status font: digits and '/' */
	public static String fontChars = "0123456789/";
	/**
	 * One width per character of fontChars, in the same order; both must keep the same length.
	 */
	public static int[] fontWidths = {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
}
