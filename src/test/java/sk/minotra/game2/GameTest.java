/*
 * End-to-end tests of the game rules, driven through Driver with keys and clicks as a player gives
 * them, and checked on the static board, score, mode and profile. Most tests set up cells with put
 * on a board emptied by startWorld, click the hand onto a cell and place it with '5'.
 */
package sk.minotra.game2;

import static org.junit.jupiter.api.Assertions.*;
import static sk.minotra.game2.Driver.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;
import sk.minotra.game.GameScreen;

class GameTest {
	@Test
	void placingThreeEqualAnimalsMergesAndScores() throws Exception {
		Driver d = new Driver(true).toMainMenu(0, true);
		d.key('5').key(RIGHT_SOFT).key('5');
		assertEquals(10, GameScreen.score);
		d.key('5');
		assertEquals(2, cell(15).getLevel());
		assertTrue(GameScreen.score > 10);
	}

	@Test
	void firstGameOfWorldsTwoAndThreeShowsItsTutorial() throws Exception {
		for (int world = 1; world <= 2; world++) {
			Driver d = new Driver(true).startWorld(0);
			// startWorld marked every tutorial as seen; clearing them and this world's score makes
			// this the first game of the world. It must open its tutorial, mode 13 for world index
			// 1 and 16 for index 2, and after the right soft key it must go back to mode 0 with
			// the first move counted.
			Profile.levelScores[world] = 0;
			Arrays.fill(Profile.tutorials, false);
			MyApplication.currentScreen = MyApplication.gameScreen = new sk.minotra.game2.GameScreen(world);
			d.tick(5).key('6');
			assertEquals(world == 1 ? 13 : 16, GameScreen.mode);
			d.key(RIGHT_SOFT).tick(100).key('5');
			assertEquals(0, GameScreen.mode);
			assertEquals(1, GameScreen.moveCount);
		}
	}

	@Test
	void mergesGoOnUpTheChain() throws Exception {
		Driver d = new Driver(true).startWorld(0);
		put(13, 2, 1);
		put(14, 2, 1);
		put(16, 2, 2);
		// Cell 22 touches 16 but not 15, so the level 2 merge must follow the connected group 15,
		// 16 and 22, not only the direct neighbours.
		put(22, 2, 2);
		d.hand(15, 2, 1);
		int score = GameScreen.score;
		d.key('5');
		assertEquals(3, cell(15).getLevel());
		assertEquals(score + 30 + 60, GameScreen.score, "the new animal's points and those of the four merged");
		for (int i : new int[] {13, 14, 16, 22}) {
			assertEquals(1, cell(i).getType());
		}
	}

	@Test
	void diamondBecomesTheBestMerge() throws Exception {
		Driver d = new Driver(true).startWorld(0);
		put(13, 2, 1);
		put(14, 2, 1);
		// Becoming level 1 would merge with 13 and 14 into level 2, while becoming level 3 merges
		// with the pair 21 and 27 into level 4. The diamond must take the larger result and leave
		// 14 alone.
		put(21, 2, 3);
		put(27, 2, 3);
		d.hand(15, 3, 1);
		d.key('5');
		assertEquals(2, cell(15).getType());
		assertEquals(4, cell(15).getLevel());
		assertEquals(1, cell(14).getLevel());
	}

	@Test
	void diamondPreviewBesideObstaclesUnlocksNothing() throws Exception {
		Driver d = new Driver(true).startWorld(2);
		put(13, 5, 3);
		put(14, 5, 3);
		d.hand(15, 3, 1);
		// Moving the hand beside the obstacles runs checkTriplePreview; the flag must stay unset
		// until the diamond is really placed.
		assertFalse(Profile.levelFlags[2][0]);
		d.key('5');
		assertEquals(4, cell(15).getLevel());
		assertTrue(Profile.levelFlags[2][0]);
	}

	@Test
	void botRemovesThePieceItIsPlacedOn() throws Exception {
		Driver d = new Driver(true).startWorld(0);
		put(14, 2, 2);
		int score = GameScreen.score;
		d.hand(14, 4, 1);
		d.key('5');
		assertEquals(1, cell(14).getType());
		assertEquals(score - 20, GameScreen.score);
	}

	@Test
	void trappedObstaclesMergeAndCoinBagsAreCollected() throws Exception {
		Driver d = new Driver(true).startWorld(2);
		put(14, 5, 1);
		put(15, 5, 2);
		put(16, 5, 2);
		put(8, 2, 3);
		put(20, 2, 4);
		d.hand(13, 2, 1);
		d.key('5');
		assertEquals(5, cell(15).getType());
		assertEquals(3, cell(15).getLevel());
		assertEquals(1, cell(14).getType());
		assertEquals(1, cell(16).getType());
		// A level 5 obstacle acts as the coin bag: a piece put on it must empty the cell and add
		// 1000 points.
		put(22, 5, 5);
		int score = GameScreen.score;
		d.hand(22, 2, 1);
		d.key('5');
		assertEquals(1, cell(22).getType());
		assertEquals(score + 1000, GameScreen.score);
	}

	@Test
	void twoTrappedObstacleGroupsEachMergeOnUp() throws Exception {
		Driver d = new Driver(true).startWorld(2);
		for (int i = 4; i < 32; i++) {
			put(i, 2, 4);
		}
		int[] groups = {12, 13, 14, 16, 17, 23};
		for (int i = 0; i < groups.length; i++) {
			put(groups[i], 5, 1);
			// Distinct insert orders fix the order in which the six level 1 obstacles came to the
			// board.
			cell(groups[i]).setInsertOrder(i + 1);
		}
		put(21, 5, 3);
		put(22, 5, 3);
		put(15, 1, -1);
		d.hand(15, 2, 1).key('5').tick(100);
		assertEquals(3, cell(14).getLevel());
		assertEquals(4, cell(23).getLevel());
		assertEquals(1, cell(22).getType());
		assertEquals(2, cell(8).getType(), "the rest of the board stays");
	}

	@Test
	void undoAfterTenMovesByClickOnTheCounterWithACoinBagOnTheBoard() throws Exception {
		Driver d = new Driver(true).startWorld(3);
		put(33, 5, 5);
		int[] cells = {0, 2, 4, 12, 14, 16, 24, 26, 28, 35};
		int[] before = new int[36];
		for (int move = 0; move < 10; move++) {
			if (move == 9) {
				// Nine moves are done at this point, so this '0' comes before the tenth move and
				// the snapshot. The undo must bring the board, coin bag included, back to that
				// snapshot.
				d.key('0');
				for (int i = 0; i < 36; i++) {
					before[i] = cell(i).getType();
				}
			}
			d.hand(cells[move], 2, 1).key('5');
		}
		assertEquals(10, GameScreen.moveCount);
		assertEquals(2, cell(35).getType());
		d.click(GameLayout.backX + GameLayout.backWidth / 2, GameLayout.backY + GameLayout.backHeight / 2);
		assertEquals(0, GameScreen.moveCount);
		for (int i = 0; i < 36; i++) {
			assertEquals(before[i], cell(i).getType(), "cell " + i);
		}
	}

	@Test
	void stashSwapsWithThePieceInHand() throws Exception {
		Driver d = new Driver(true).startWorld(3);
		d.hand(14, 2, 3).key(RIGHT_SOFT);
		assertEquals(3, GameScreen.helpObject.getLevel());
		GameScreen.objActualMove.setType(2);
		GameScreen.objActualMove.setLevel(1);
		// A touch inside the stash sends FIRE, which must swap the stash and the hand.
		d.click(GameScreen.helpObject.getX() + 4, GameScreen.helpObject.getY() + 4);
		assertEquals(3, GameScreen.objActualMove.getLevel());
		assertEquals(1, GameScreen.helpObject.getLevel());
		d.tick(200);
	}

	@Test
	void fullBoardEndsTheGame() throws Exception {
		Driver d = new Driver(true).startWorld(0);
		for (int i = 0; i < 36; i++) {
			if (GameScreen.isPlayableCell(i) && i != 27) {
				put(i, 2, 4);
			}
		}
		// No neighbour of 27 holds a level 1 animal, so this placement fills the board without a
		// merge and ends the game. Any next key must leave, saving the score as the world's score.
		d.hand(27, 2, 1).key('5');
		assertTrue(GameScreen.gameOver);
		int score = GameScreen.score;
		d.key('5');
		assertTrue(MyApplication.currentScreen instanceof ScreenMenu);
		d.tick(5).key('5');
		assertEquals("1. AQUATIC", Menu.getInstance().getItem(0).text);
		assertEquals(score, Profile.levelScores[0]);
	}

	@Test
	void secondLastAnimalOpensTheNextWorld() throws Exception {
		Driver d = new Driver(true).startWorld(0);
		put(14, 2, 3);
		put(15, 2, 3);
		d.hand(16, 2, 3).key('5');
		assertEquals(4, cell(16).getLevel());
		assertTrue(Profile.levelFlags[0][2]);
		// Leaves for the menu and walks through it to start world index 1, now open.
		d.key(LEFT_SOFT).tick(5).key('5').key('8').key('5').key('6').key('5');
		assertTrue(MyApplication.currentScreen instanceof sk.minotra.game2.GameScreen);
		assertEquals(1, GameScreen.getCurrentLevel());
	}

	@Test
	void hardObstacleJumpsAndPlayGoesOn() throws Exception {
		Driver d = new Driver(true).startWorld(3);
		put(10, 6, 1);
		d.hand(20, 2, 1).key('5');
		assertEquals(1, cell(10).getType());
		assertEquals(0, GameScreen.mode);
		int hard = 0;
		int free = -1;
		for (int i = 0; i < 36; i++) {
			hard += cell(i).getType() == 6 ? 1 : 0;
			// free ends as the last empty cell other than the cursor's, so the second placement
			// goes to a cell the jump left empty.
			free = cell(i).getType() == 1 && i != GameScreen.objActualMove.getPosition() ? i : free;
		}
		assertEquals(1, hard);
		d.hand(free, 2, 2).key('5');
		assertEquals(2, GameScreen.moveCount);
	}
}
