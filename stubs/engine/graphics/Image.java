/* Stand-in for the phone framework's image: an ARGB BufferedImage loaded from a PNG on the class path (stubs/, not the original framework) */
package engine.graphics;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class Image {
	private final BufferedImage image;

	/** Loads the PNG resource {@code name} (as Image.class.getResourceAsStream resolves it). */
	public Image(String name) {
		BufferedImage read;
		try (InputStream in = Image.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalArgumentException("image resource not found: " + name);
			}
			read = ImageIO.read(in);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read image " + name, e);
		}
		if (read == null) {
			throw new IllegalArgumentException("not a readable image: " + name);
		}
		image = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.drawImage(read, 0, 0, null);
		g.dispose();
	}

	/** A blank (transparent) image. */
	public Image(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	/** Graphics drawing into this image. */
	public Graphics getGraphics() {
		return new Graphics(image.createGraphics());
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/** Draws the image with its top-left corner at (x, y). */
	public void draw(Graphics g, int x, int y) {
		g.getNative().drawImage(image, x, y, null);
	}

	/** The same as {@link #draw}. */
	public void paint(Graphics g, int x, int y) {
		draw(g, x, y);
	}

	public BufferedImage getBufferedImage() {
		return image;
	}
}
