package sk.minotra.game;

import sk.minotra.game2.GameLayout;
import sk.minotra.util.Rect;

/** a piece on the 6 x 6 board (cells 0..35), or the cursor with the piece in hand */
public final class MainObject {
	/** 1 empty, -1 no cell, 2 animal, 3 diamond line, 4 bot, 5 obstacle, 6 hard obstacle */
	private int type;
	private int level;
	private int position;
	/** order in which the obstacles came to the board; the profile saves it as the count */
	private int insertOrder;
	private int x, y, width, height;

	public MainObject() {
	}

	public MainObject(Rect area, int type, int level, int position) {
		setArea(area);
		this.type = type;
		this.level = level;
		this.position = position;
	}

	/** moves to the cell and takes its place on the screen */
	public void placeAt(int position) {
		this.position = position;
		// GameLayout.hitAreas must hold all 36 cells before any piece is placed; the game screen
		// builds them.
		setArea(GameLayout.hitAreas[position]);
	}

	public void setArea(Rect area) {
		x = area.x;
		y = area.y;
		width = area.width;
		height = area.height;
	}

	/** back to the place of its cell */
	public void refresh() {
		placeAt(position);
	}

	public boolean isVisible() {
		// Types 1 (empty) and -1 (no cell) draw nothing; every type from 2 up is drawn.
		return type > 1;
	}

	public void copyFrom(MainObject other) {
		type = other.type;
		level = other.level;
		position = other.position;
		insertOrder = other.insertOrder;
		x = other.x;
		y = other.y;
		width = other.width;
		height = other.height;
	}

	/** the two pieces change hands, the places stay */
	public void swapWith(MainObject other) {
		// Only type and level change hands; position, insertOrder and the screen area stay with
		// each object.
		int temp = type;
		type = other.type;
		other.type = temp;
		temp = level;
		level = other.level;
		other.level = temp;
	}

	public void moveLeft() {
		// Stays in the row: the bound is the row's first cell, so from 15 it tries 14, 13, 12.
		// With no playable cell found, the piece stays put.
		for (int p = position - 1; p >= position - position % 6; p--) {
			if (GameScreen.isPlayableCell(p)) {
				placeAt(p);
				return;
			}
		}
	}

	public void moveRight() {
		// The bound is the next row's first cell, so from 15 it tries 16 and 17.
		for (int p = position + 1; p < position - position % 6 + 6; p++) {
			if (GameScreen.isPlayableCell(p)) {
				placeAt(p);
				return;
			}
		}
	}

	public void moveUp() {
		// Skips cells that are not playable and stays put if none is found.
		for (int p = position - 6; p >= 0; p -= 6) {
			if (GameScreen.isPlayableCell(p)) {
				placeAt(p);
				return;
			}
		}
	}

	public void moveDown() {
		for (int p = position + 6; p < 36; p += 6) {
			if (GameScreen.isPlayableCell(p)) {
				placeAt(p);
				return;
			}
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getInsertOrder() {
		return insertOrder;
	}

	public void setInsertOrder(int insertOrder) {
		this.insertOrder = insertOrder;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
