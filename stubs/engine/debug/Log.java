/* Stand-in for the phone framework's log: prints "tag: message" to System.err only when system property zootown.log is set (stubs/, not the original framework) */
package engine.debug;

public final class Log {
	private Log() {
	}

	public static void enter(int level, String tag, String message) {
		print(level, tag, message);
	}

	public static void leave(int level, String tag, String message) {
		print(level, tag, message);
	}

	public static void exit(int level, String tag, String message) {
		print(level, tag, message);
	}

	public static void debug(int level, String tag, String message) {
		print(level, tag, message);
	}

	public static void info(int level, String tag, String message) {
		print(level, tag, message);
	}

	public static void trace(int level, String tag, String message) {
		print(level, tag, message);
	}

	public static void print(int level, String tag, String message) {
		if (System.getProperty("zootown.log") != null) {
			System.err.println(tag + ": " + message);
		}
	}
}
