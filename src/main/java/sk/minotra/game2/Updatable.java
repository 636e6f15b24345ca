/*
 * Declares the onFinish and reset callbacks that screens such as GameScreen2 implement.
 */
package sk.minotra.game2;

public interface Updatable {
	public void onFinish();
	public void reset();
}
