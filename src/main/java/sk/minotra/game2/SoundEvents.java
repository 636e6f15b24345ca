/*
 * Distinct ids 1 to 10, one per game event from placing a piece to a hard obstacle's jump, so
 * callers name an effect instead of a bare number.
 */
package sk.minotra.game2;

/** ids of the sound effects, played on MyApplication.sound */
public final class SoundEvents {
	public static final int PLACE = 1;
	public static final int TRIPLE = 2;
	public static final int BOT = 3;
	public static final int UNDO = 4;
	public static final int UNDO_READY = 5;
	public static final int TOP_LEVEL = 6;
	public static final int ACHIEVEMENT = 7;
	public static final int OBSTACLE_MOVE = 8;
	public static final int OBSTACLE_MERGE = 9;
	public static final int HARD_OBSTACLE_JUMP = 10;
}
