/* Stand-in for the phone framework's util RecordManager, which despite its name only interpolates (stubs/, not the original framework) */
package engine.util;

public final class RecordManager {
	private RecordManager() {
	}

	/** value * elapsed / duration, elapsed clamped to 0..duration; value when duration <= 0. */
	public static int interpolate(int elapsed, int duration, int value) {
		if (duration <= 0) {
			return value;
		}
		int e = Math.max(0, Math.min(elapsed, duration));
		return (int) ((long) value * e / duration);
	}
}
