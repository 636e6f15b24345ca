/*
 * Keeps the active screen in static fields and passes every tick, paint, key and pointer event to
 * it, starting with a GameScreen2. While loading is true, painting shows only a centred text in
 * place of the screen. Screens switch by assigning currentScreen, as GameScreen.leave does.
 */
package sk.minotra.game2;

import engine.app.GameApp;
import engine.debug.Log;
import engine.graphics.Graphics;
import engine.sound.Sound;
import framework.input.AOKeyEvent;

/** the program: holds the current screen and hands it the updates, painting, keys and pointer */
public final class MyApplication extends GameApp {
	public static Screen currentScreen;
	public static ScreenMenu menuScreen;
	public static GameScreen gameScreen;
	public static Screen pendingScreen;
	/** while true, LOADING... is shown */
	public static boolean loading = false;
	public static Sound music;
	public static Sound sound;
	/** the music played when the application was paused */
	public static boolean resumeMusic = false;

	public MyApplication() {
		Log.enter(0, "MyApplication", "MyApplication()");
		music = new Sound();
		sound = new Sound();
		currentScreen = new GameScreen2();
		Log.leave(0, "MyApplication", "MyApplication()");
	}

	public static MyApplication getInstance() {
		return (MyApplication) GameApp.getInstance();
	}

	public void update(long delta) {
		currentScreen.update(delta);
	}

	public void paint(Graphics g) {
		if (loading) {
			String text = Strings.getText(0);
			Strings.drawString(g, (Resources.screenWidth - Strings.stringWidth(text)) >> 1, (Resources.screenHeight - Strings.getFontHeight()) >> 1, text);
			return;
		}
		currentScreen.render(g);
	}

	public void keyPressed(AOKeyEvent ev) {
		currentScreen.handleKey(ev);
	}

	public void pointerPressed(int x, int y) {
		currentScreen.pointerPressed(x, y);
	}

	/**
	 * Only the drag's y reaches the screen, and the release carries no coordinates; Screen makes
	 * both do nothing unless a screen overrides them.
	 */
	public void pointerReleased(int x, int y) {
		currentScreen.pointerReleased();
	}

	public void pointerDragged(int x, int y) {
		currentScreen.pointerDragged(y);
	}

	public void onPause() {
		Log.info(0, "MyApplication", "onPause");
		resumeMusic = music.isPlaying();
		music.stop();
	}

	public void onResume() {
		// Only the menu screen kept in menuScreen hears of a resume; nothing happens while that
		// field is null.
		if (menuScreen != null) {
			menuScreen.onResume();
		}
	}

	public static void main(String[] args) {
		new MyApplication().open();
	}
}
