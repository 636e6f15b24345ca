package sk.minotra.game2;

/** the slide between two modes of a screen */
public final class ScreenManager {
	/** 0 idle, 1 showing, 2 hiding */
	public static int state = 0;
	/** ticks from 0 (hidden) to duration (shown) */
	public static int time = 0;
	public static int duration = 8;
	private static Updatable listener;

	public static void startShow(Updatable updatable) {
		listener = updatable;
		time = 0;
		state = 1;
	}

	public static void startHide(Updatable updatable) {
		listener = updatable;
		time = duration;
		state = 2;
	}

	/** once a tick: moves the slide, and counts the ticks of the menu's highlight */
	public static void update() {
		// Counted on every tick, whatever the state, so the highlight moves even while no slide
		// runs.
		Menu.getInstance().animTime++;
		// State 1 counts up to duration and calls onFinish; state 2 counts down to 0 and calls
		// reset; both end idle.
		if (state == 1 && ++time >= duration) {
			time = duration;
			state = 0;
			listener.onFinish();
		} else if (state == 2 && --time <= 0) {
			time = 0;
			state = 0;
			listener.reset();
		}
	}
}
