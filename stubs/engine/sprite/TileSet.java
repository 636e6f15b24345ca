/* Stand-in for the phone framework's tile set: an image cut into equal frames, drawn one at a time (stubs/, not the original framework) */
package engine.sprite;

import java.awt.image.BufferedImage;

import engine.graphics.Graphics;
import engine.graphics.Image;

public class TileSet {
	private final Image image;
	private final int columns;
	private final int frameWidth, frameHeight;
	private final int count;
	private int frame;
	private int x, y;
	private boolean flipX, flipY;

	/** Frames in row-major order, each image.width/columns by image.height/rows. */
	public TileSet(Image image, int columns, int rows) {
		this.image = image;
		this.columns = columns;
		this.frameWidth = image.getWidth() / columns;
		this.frameHeight = image.getHeight() / rows;
		this.count = columns * rows;
	}

	/** One frame's width. */
	public int getWidth() {
		return frameWidth;
	}

	/** One frame's height. */
	public int getHeight() {
		return frameHeight;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public void setFrame(int frame) {
		if (frame < 0 || frame >= count) {
			throw new IndexOutOfBoundsException("frame " + frame + " of " + count);
		}
		this.frame = frame;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** Mirrors left to right (the same flag as setFlipX). */
	public void setFlipH(boolean flip) {
		flipX = flip;
	}

	/** Mirrors top to bottom (the same flag as setFlipY). */
	public void setFlipV(boolean flip) {
		flipY = flip;
	}

	public void setFlipX(boolean flip) {
		flipX = flip;
	}

	public void setFlipY(boolean flip) {
		flipY = flip;
	}

	/** Draws the current frame at the position, mirrored as set. */
	public void paint(Graphics g) {
		BufferedImage art = image.getBufferedImage();
		int sx = (frame % columns) * frameWidth;
		int sy = (frame / columns) * frameHeight;
		int dx1 = flipX ? x + frameWidth : x;
		int dx2 = flipX ? x : x + frameWidth;
		int dy1 = flipY ? y + frameHeight : y;
		int dy2 = flipY ? y : y + frameHeight;
		g.getNative().drawImage(art, dx1, dy1, dx2, dy2, sx, sy, sx + frameWidth, sy + frameHeight, null);
	}
}
