package sk.minotra.util;

public final class Random {
	private static final java.util.Random random = new java.util.Random();

	/** a random number from 0 to n - 1 */
	public static int randomBelow(int n) {
		// n must be positive; nextInt throws for 0 or less. One shared, unseeded generator.
		return random.nextInt(n);
	}
}
