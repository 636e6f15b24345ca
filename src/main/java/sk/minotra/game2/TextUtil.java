/*
 * Returns the fixed English texts by number, and measures, draws and word-wraps them with one
 * image font loaded when the class is first used. wrap breaks a text into lines no wider than a
 * given pixel width, measured with that same font, so the lines it returns can be drawn as they
 * are.
 */
package sk.minotra.game2;

import engine.graphics.Font;
import engine.graphics.Graphics;
import engine.graphics.Image;
import java.util.Vector;

/** the long texts (tutorials, achievements, instructions) and their font */
public final class TextUtil {

	private static Font fontText = null;
	static {
		fontText = new Font(new Image("/font_text.png"), 7, 12, 0);
	}

	public static String getText(int index) {
		// Numbers with no case (0, 8, 19 to 26, 35 to 43, 46 and up, and any negative) get "NAN"
		// rather than null, so the result can always be measured and drawn.
		switch (index) {
			case 1: return "Welcome to Zoo Town! Put three or more equal animals side by side and they merge into the next animal.";
			case 2: return "This is the animal in your hand. Press FIRE to put it here.";
			case 3: return "Now put it next to two equal animals: the three merge into the next animal. Press FIRE.";
			case 4: return "This cell is taken. Press FIRE on an animal to see all the animals of this world.";
			case 5: return "Merge animals to find new ones and to earn coins. The game is over when no cell is free.";
			case 6: return "After 10 moves you can take your last move back: press 0 or touch the counter.";
			case 7: return "This is the stash. The right soft key swaps the piece in your hand with it.";
			case 9: return "Merge 5 animals at once";
			case 10: return "Take a move back";
			case 11: return "Find the next to last animal";
			case 12: return "Find the mystery animal";
			case 13: return "Merge 6 animals at once";
			case 14: return "Let a bot take a level 2 diamond";
			case 15: return "Build a level 4 obstacle";
			case 16: return "Build a level 3 diamond";
			case 17: return "Merge 7 animals at once";
			case 18: return "Build a level 4 diamond";
			case 27: return "This is a diamond. Put it down and it becomes the animal that gives the best merge.";
			case 28: return "A diamond with nothing to merge stays a diamond. Three equal diamonds merge into a bigger one.";
			case 29: return "This is a bot. Put it on a piece and it takes the piece away.";
			case 30: return "This is an obstacle. It moves a cell every turn. Trap it and it turns into a bigger obstacle.";
			case 31: return "The board is full, but there is a bot in your stash: use it to make room.";
			case 32: return "The board is full, but you can still take the coin bags to make room.";
			case 33: return "Put the animal in your hand on a free cell. Three or more equal animals side by side merge into the next animal where the last one was put, and the merge goes on up the chain. Find the next to last animal of a world to open the next world.";
			case 34: return "2 4 6 8 or the arrows move, 5 or FIRE puts the piece down. The right soft key swaps it with the stash. After 10 moves 0 takes a move back. A diamond becomes the best animal, a bot takes a piece away, obstacles move until they are trapped and then merge into coin bags. The game is over when the board is full.";
			case 44: return "A coin bag! Put a piece on it to take its coins.";
			case 45: return "Hard obstacles jump to a free cell every turn.";
		}
		return "NAN";
	}

	public static int stringWidth(String text) {
		return fontText.stringWidth(text);
	}

	public static int getLineHeight() {
		return fontText.getHeight();
	}

	public static void drawString(Graphics g, int x, int y, String text) {
		fontText.drawString(g, x, y, text);
	}

	/** lines of the text that fit the width, broken at spaces and at '\n' */
	public static Vector wrap(String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (true) {
			// Each '\n' ends a paragraph that is wrapped on its own; a trailing '\n' gives one
			// last empty line, since the text after it is empty.
			int end = text.indexOf('\n', start);
			String paragraph = end < 0 ? text.substring(start) : text.substring(start, end);
			String line = "";
			String[] words = paragraph.split(" ");
			for (int i = 0; i < words.length; i++) {
				String next = line.length() == 0 ? words[i] : line + " " + words[i];
				// Greedy fill: a word joins the line while the joined width fits, else the line is
				// stored and the word opens a new one. If "ab cd" fits and "ab cd ef" does not,
				// the lines are "ab cd" and "ef". A single word wider than the limit still gets
				// its own line, since an empty line never breaks.
				if (line.length() > 0 && stringWidth(next) > width) {
					lines.addElement(line);
					next = words[i];
				}
				line = next;
			}
			lines.addElement(line);
			if (end < 0) {
				return lines;
			}
			// Stepping past the '\n' keeps it out of the next paragraph.
			start = end + 1;
		}
	}
}
