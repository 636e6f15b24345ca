/* Stand-in for the phone framework's sprite: a tile set (stubs/, not the original framework) */
package engine.sprite;

import engine.graphics.Image;

public class Sprite extends TileSet {
	public Sprite(Image image, int columns, int rows) {
		super(image, columns, rows);
	}
}
