/*
 * Stand-in for the phone framework's bitmap font (stubs/, not the original framework).
 * Metrics come from the grid or the width table only. The art is flat-colour placeholder PNGs without
 * glyphs, so each character is drawn with AWT's bold monospaced font, sized to fit the cell height, in the
 * colour of the image's centre pixel, centred in its cell.
 * A string's width is the sum of its characters' widths plus the spacing between each two characters
 * the font has (no spacing after the last one); characters the font lacks take no room at all.
 */
package engine.graphics;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class Font {
	private final Image image;
	/** The characters of a width-table font; null for a grid font, which has every character. */
	private final String chars;
	private final int[] widths;
	private final int charWidth;
	private final int height;
	private final int spacing;
	private java.awt.Font awtFont;

	/** A grid font: every character charWidth wide and charHeight high. */
	public Font(Image image, int charWidth, int charHeight, int spacing) {
		this.image = image;
		this.chars = null;
		this.widths = null;
		this.charWidth = charWidth;
		this.height = charHeight;
		this.spacing = spacing;
	}

	/** The characters of {@code chars}, each as wide as its entry in {@code widths}, as high as the image. */
	public Font(Image image, String chars, int[] widths, int spacing) {
		this.image = image;
		this.chars = chars;
		this.widths = widths.clone();
		this.charWidth = 0;
		this.height = image.getHeight();
		this.spacing = spacing;
	}

	private int charWidth(char c) {
		if (chars == null) {
			return charWidth;
		}
		int i = chars.indexOf(c);
		return i < 0 ? 0 : widths[i];
	}

	public int stringWidth(String s) {
		int width = 0;
		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			int w = charWidth(s.charAt(i));
			if (w > 0) {
				width += w;
				count++;
			}
		}
		return count == 0 ? 0 : width + spacing * (count - 1);
	}

	public int getHeight() {
		return height;
	}

	/** Draws s with its top-left corner at (x, y). */
	public void drawString(Graphics g, int x, int y, String s) {
		Graphics2D g2 = (Graphics2D) g.getNative().create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setFont(awtFont(g2));
			FontMetrics fm = g2.getFontMetrics();
			java.awt.image.BufferedImage art = image.getBufferedImage();
			g2.setColor(new java.awt.Color(art.getRGB(art.getWidth() / 2, art.getHeight() / 2), true));
			int baseline = y + (height - fm.getAscent() - fm.getDescent()) / 2 + fm.getAscent();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				int w = charWidth(c);
				if (w <= 0) {
					continue;
				}
				g2.drawString(String.valueOf(c), x + (w - fm.charWidth(c)) / 2, baseline);
				x += w + spacing;
			}
		} finally {
			g2.dispose();
		}
	}

	/** The largest bold monospaced font whose lines fit the cell height. */
	private java.awt.Font awtFont(Graphics2D g) {
		if (awtFont == null) {
			int size = Math.max(1, height);
			java.awt.Font f = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, size);
			while (size > 1) {
				FontMetrics fm = g.getFontMetrics(f);
				if (fm.getAscent() + fm.getDescent() <= height) {
					break;
				}
				size--;
				f = f.deriveFont((float) size);
			}
			awtFont = f;
		}
		return awtFont;
	}
}
