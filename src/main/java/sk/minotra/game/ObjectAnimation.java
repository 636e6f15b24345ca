package sk.minotra.game;

/** plays a sequence of frames, one entry every few game ticks */
public final class ObjectAnimation {
	/** ms of one game tick: the application updates every 50 ms */
	private static final int TICK = 50;

	private int[] sequence;
	private int ticksPerFrame;
	private int index;
	private int ticks;
	private int delay;
	private boolean loop;
	private boolean running = false;
	private boolean lastShown;

	public void setAnimation(int[] sequence, int ticksPerFrame, boolean flag) {
		this.sequence = sequence;
		this.ticksPerFrame = ticksPerFrame;
	}

	/** starts at the entry startIndex after delayMs */
	public void start(int startIndex, boolean loop, long delayMs) {
		this.index = startIndex;
		this.loop = loop;
		// The delay counts whole ticks: 120 ms gives 2 ticks, and anything under 50 ms gives none.
		this.delay = (int) (delayMs / TICK);
		this.ticks = 0;
		this.lastShown = false;
		this.running = true;
	}

	/** once a game tick; a sequence that does not loop stops once its last entry was shown */
	public void update() {
		if (!running) {
			return;
		}
		if (delay > 0) {
			delay--;
			return;
		}
		if (++ticks < ticksPerFrame) {
			return;
		}
		ticks = 0;
		if (index < sequence.length - 1) {
			index++;
		} else if (loop) {
			index = 0;
		} else if (lastShown) {
			// Stops only after getFrame has returned the last entry, so that entry is drawn at
			// least once.
			running = false;
		}
	}

	public int getFrame() {
		// Stopped or never started gives frame 0.
		if (!running) {
			return 0;
		}
		if (index == sequence.length - 1) {
			lastShown = true;
		}
		return sequence[index];
	}

	public void stop() {
		running = false;
	}

	public int getAnimationId() {
		return System.identityHashCode(sequence);
	}
}
