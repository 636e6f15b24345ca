/*
 * Checks that leaving a game and then building a new Driver(false) brings back the board, score,
 * move count, stash, hand and Profile arrays. Each test sets values and leaves with the left soft
 * key. It then overwrites the same statics and goes back in through the main menu to compare.
 * state turns the whole game into one string, so a single assertEquals covers every cell.
 */
package sk.minotra.game2;

import static org.junit.jupiter.api.Assertions.*;
import static sk.minotra.game2.Driver.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;
import sk.minotra.game.GameScreen;
import sk.minotra.game.MainObject;

class SaveTest {
	static String state() {
		StringBuilder s = new StringBuilder();
		// The 36 cells are indexes 0 to 35, each written as type:level:insertOrder, so a change in
		// insert order alone still shows in the string.
		for (int i = 0; i < 36; i++) {
			s.append(cell(i).getType()).append(':').append(cell(i).getLevel()).append(':').append(cell(i).getInsertOrder()).append(' ');
		}
		MainObject hand = GameScreen.objActualMove;
		return s + "world " + GameScreen.getCurrentLevel() + " score " + GameScreen.score + " moves " + GameScreen.moveCount
				+ " stash " + GameScreen.helpObject.getType() + ":" + GameScreen.helpObject.getLevel()
				+ " hand " + hand.getType() + ":" + hand.getLevel() + "@" + hand.getPosition();
	}

	@Test
	void continueRestoresTheGameAfterARestart() throws Exception {
		Driver d = new Driver(true).startWorld(2);
		// A type 5, level 2 piece in cell 20 with insert order 3 gives state a value that no fresh
		// board has.
		put(20, 5, 2);
		cell(20).setInsertOrder(3);
		d.hand(14, 2, 3).key(RIGHT_SOFT).hand(8, 2, 2).key('5').hand(27, 2, 1).key('5');
		String saved = state();
		// Set after the snapshot but before leaving, so only the data written on leaving can bring
		// it back.
		Resources.discoveredLevels[2][5] = true;
		d.key(LEFT_SOFT);
		// Overwrites every cell, the score, the move count and the stash, so a match after the
		// restart can't come from leftover values.
		for (int i = 0; i < 36; i++) {
			put(i, 1, -1);
		}
		GameScreen.score = 0;
		GameScreen.moveCount = 0;
		GameScreen.helpObject.setType(0);
		// The first FIRE works in the main menu, and the second picks its item 0, CONTINUE.
		d = new Driver(false).toMainMenu(0, true).key(FIRE).key(FIRE);
		assertTrue(MyApplication.currentScreen instanceof sk.minotra.game2.GameScreen);
		assertEquals(saved, state());
		assertTrue(Resources.discoveredLevels[2][5]);
		MainObject hand = GameScreen.objActualMove;
		// The hand's x and y must be rebuilt from the hit area of its cell, not just its position.
		assertEquals(GameLayout.hitAreas[hand.getPosition()].x, hand.getX());
		assertEquals(GameLayout.hitAreas[hand.getPosition()].y, hand.getY());
	}

	@Test
	void continueInTheSameRunComesBackInPlay() {
		Driver d = new Driver(true).toMainMenu(0, true).key(FIRE);
		assertEquals(2, GameScreen.mode);
		GameScreen.score = 10;
		d.key(LEFT_SOFT).tick(5).key(FIRE).key(FIRE);
		// Mode is 2 at the start and 0 after CONTINUE, and '4' then moves the hand one cell to the
		// left.
		assertEquals(0, GameScreen.mode);
		int cell = GameScreen.objActualMove.getPosition();
		d.key('4');
		assertEquals(cell - 1, GameScreen.objActualMove.getPosition());
	}

	@Test
	void profileReadBackAfterARestart() throws Exception {
		Driver d = new Driver(true).startWorld(0);
		Profile.openGame[1] = true;
		Profile.levelFlags[0][1] = true;
		Profile.tutorials[3] = true;
		GameScreen.score = 700;
		d.key(LEFT_SOFT);
		Arrays.fill(Profile.levelScores, 0);
		Arrays.fill(Profile.openGame, false);
		Arrays.fill(Profile.levelFlags[0], false);
		Arrays.fill(Profile.tutorials, false);
		new Driver(false).toMainMenu(0, true).key(FIRE);
		// The score of 700 held when leaving world 0 comes back as that world's level score.
		assertEquals(700, Profile.levelScores[0]);
		assertArrayEquals(new boolean[] {true, true, false, false}, Profile.openGame);
		assertTrue(Profile.levelFlags[0][1]);
		assertTrue(Profile.tutorials[3]);
	}
}
