/*
 * Plays races through Game's helpers and checks what each stage adds to the total, the running
 * energy, the pause key and the race's own menu, how biking counts digit sequences and how
 * swimming gains speed. The player's place among four racers is checked by calling the private
 * record methods by reflection. Several tests cancel the MIDlet's timer so that only the ticks
 * they play themselves move the race.
 */
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RaceTest {

	@Test
	public void raceFromTheStoryThroughThreeStagesToSubmitYourScore() throws Exception {
		Game game = new Game();
		TriathlonCanvas race = game.race;
		game.toMainMenu();
		game.press(Canvas.KEY_NUM5);
		assertEquals("the story", 20, game.midlet.screen);
		game.press(Canvas.KEY_NUM5);
		assertSame(race, game.midlet.display.getCurrent());
		game.until(() -> race.stage == TriathlonCanvas.STAGE_SWIMMING && race.state == race.STATE_RUN, 500);

		// stagePosition is the player's place among four racers, from 1 to 4.
		game.swim();
		assertTrue(race.stagePosition >= 1 && race.stagePosition <= 4);
		// Swimming is the first stage, so the total is just its stage score.
		assertEquals("the scorecard's total", race.stageScore, race.totalScore);
		int total = race.totalScore;
		game.bike();
		assertEquals(total + race.stageScore, race.totalScore);
		total = race.totalScore;
		// toRunning presses 6 once for each 10 of pace, three times here.
		game.toRunning(30);
		game.until(() -> race.state == race.STATE_INTERMISSION, 2000);
		assertTrue("energy left at a steady pace", race.energyUsed < 100);
		assertEquals(total + race.stageScore, race.totalScore);

		game.press(Canvas.KEY_NUM5);
		game.until(() -> game.midlet.screen == 10, 10);
		assertSame("the finish screen", game.midlet.mainCanvas, game.midlet.display.getCurrent());
		game.press(Canvas.KEY_NUM5);
		assertEquals("Submit your score", 13, game.midlet.screen);
	}

	@Test
	public void runningFlatOutDrainsTheEnergyToGameOver() throws Exception {
		Game game = new Game();
		TriathlonCanvas race = game.race;
		game.toMainMenu();
		game.startRace();
		game.swim();
		game.bike();
		game.toRunning(100);
		// Ten presses of 6 set the speed to 100.
		assertEquals(100, race.speed);
		// The measured span starts on a frame count divisible by 30, so it covers frames 30k to
		// 30k + 30 whatever frame the race had reached.
		game.until(() -> race.frameCount % 30 == 0, 30);
		int used = race.energyUsed;
		game.frames(30);
		assertEquals("energy used in 30 frames at full speed", used + 15, race.energyUsed);

		// At full pace the energy reaches 100 while the race is still running, and the game then
		// goes to screen 9.
		game.until(() -> game.midlet.screen == 9, 300);
		assertTrue(race.state == race.STATE_RUN && race.energyUsed >= 100);
		game.press(Canvas.KEY_NUM5);
		assertEquals("game over with the total score", 99, game.midlet.screen);
		game.press(Canvas.KEY_NUM5);
		assertEquals("Submit your score", 13, game.midlet.screen);
	}

	@Test
	public void raceMenuPausesContinuesGoesToTheMenuAndBackStartsAnewAndExits() throws Exception {
		Game game = new Game();
		TriathlonCanvas race = game.race;
		MainCanvas menu = game.midlet.mainCanvas;
		game.toMainMenu();
		game.startRace();
		game.frames(5);

		// # pauses and then resumes; while paused, frames leave frameCount unchanged.
		game.press(Canvas.KEY_POUND);
		int frame = race.frameCount;
		game.frames(5);
		assertTrue(race.paused);
		assertEquals("paused", frame, race.frameCount);
		game.press(Canvas.KEY_POUND);
		assertTrue(race.frameCount > frame);

		// * opens the race's menu on screen 100; its first item goes back to the same race without
		// a restart, as the distance keeps growing.
		game.press(Canvas.KEY_STAR);
		game.until(() -> game.midlet.screen == 100, 5);
		int distance = race.distance;
		game.press(Canvas.KEY_NUM5);
		assertSame("Continue", race, game.midlet.display.getCurrent());
		assertTrue(race.stage == TriathlonCanvas.STAGE_SWIMMING && race.distance > distance);

		// Two steps down reach Main Menu; leaving the race there frees its images and turns the
		// main menu's first item into Continue, which reloads them and resumes the race unpaused.
		game.press(Canvas.KEY_STAR);
		game.until(() -> game.midlet.screen == 100, 5);
		game.press(Game.DOWN);
		game.press(Game.DOWN);
		game.press(Canvas.KEY_NUM5);
		assertEquals("Main Menu", 2, game.midlet.screen);
		assertEquals("Continue", menu.mainMenuItems[0]);
		assertFalse(race.imagesLoaded);
		distance = race.distance;
		game.press(Canvas.KEY_NUM5);
		assertSame(race, game.midlet.display.getCurrent());
		assertNotNull("the stage's images", race.bgImage);
		assertTrue(race.stage == TriathlonCanvas.STAGE_SWIMMING && race.distance > distance && !race.paused);

		// One step down is New Game, which shows the story again and starts a race with the total
		// at 0.
		game.press(Canvas.KEY_STAR);
		game.until(() -> game.midlet.screen == 100, 5);
		game.press(Game.DOWN);
		game.press(Canvas.KEY_NUM5);
		game.until(() -> game.midlet.screen == 20, 100);
		assertSame("New Game: the story", menu, game.midlet.display.getCurrent());
		game.startRace();
		assertEquals(0, race.totalScore);

		game.press(Canvas.KEY_STAR);
		game.until(() -> game.midlet.screen == 100, 5);
		// Up from the first item wraps to the last, and 5 there ends the MIDlet.
		game.press(Game.UP);
		game.pressToEnd(Canvas.KEY_NUM5);
	}

	@Test
	public void bikingCountsTheDigitsPressedInOrderAndStartsAnewOnAMistakeOrWhenSlow() throws Exception {
		Game game = new Game();
		TriathlonCanvas race = game.race;
		game.toMainMenu();
		game.startRace();
		game.swim();
		game.toStage(TriathlonCanvas.STAGE_BIKING);
		// Each correct digit adds 10 to the speed, so three give 30.
		for (int i = 0; i < 3; i++)
			game.press(Canvas.KEY_NUM0 + race.codeSequence[race.codeCount]);
		assertEquals(3, race.codeCount);
		assertEquals(30, race.speed);

		int round = race.codeRounds;
		// Adding 1 modulo 10 always gives a digit other than the one expected.
		game.press(Canvas.KEY_NUM0 + (race.codeSequence[3] + 1) % 10);
		assertEquals("a wrong digit starts a new sequence", round + 1, race.codeRounds);
		assertEquals(0, race.codeCount);
		assertEquals("the better of this and the last round", 30, race.speed);

		// Thirty frames without a digit start a new sequence, and the speed falls to 0.
		game.frames(30);
		assertEquals("too slow: a new sequence", round + 2, race.codeRounds);
		assertEquals(0, race.speed);

		//a digit after the tenth, before the next frame, starts the next sequence
		game.midlet.timer.cancel();
		for (int i = 0; i < 9; i++)
			game.press(Canvas.KEY_NUM0 + race.codeSequence[race.codeCount]);
		// keyPressed alone, with no frame, so the count of 10 can be seen before the race's next
		// tick.
		game.keypad.keyPressed(Canvas.KEY_NUM0 + race.codeSequence[9]);
		game.handled();
		assertEquals(10, race.codeCount);
		game.keypad.keyPressed(Canvas.KEY_NUM0);
		game.handled();
		assertEquals(0, race.codeCount);
		// The speed from the finished ten-digit sequence shows on the next frame, although
		// codeCount was already reset.
		game.frames(1);
		assertEquals("ten digits: full speed", 100, race.speed);
	}

	@Test
	public void swimmingGainsSpeedOnlyFromAPressThatAlternates() throws Exception {
		Game game = new Game();
		TriathlonCanvas race = game.race;
		game.toMainMenu();
		game.startRace();
		// No timer ticks here: the speed depends on exactly which frames see which key held.
		game.midlet.timer.cancel();
		game.press(Canvas.KEY_NUM4);
		// 6 is pressed after 4 but not released, so it is held down through every frame that
		// follows.
		game.keypad.keyPressed(Canvas.KEY_NUM6);
		game.handled();
		game.frames(1);
		assertEquals(4, race.speed);
		// Holding a key adds nothing, and the speed falls back to 0 within ten frames.
		game.frames(10);
		assertEquals("6 held down", 0, race.speed);
	}

	@Test
	public void stagePositionsRankThePlayerAmongTheFourAndTiesGiveNoResult() throws Exception {
		TriathlonCanvas race = new Game().race;
		// The record methods are private, so they are reached by reflection.
		Method swim = TriathlonCanvas.class.getDeclaredMethod("recordSwimPosition");
		Method bike = TriathlonCanvas.class.getDeclaredMethod("recordBikePosition");
		Method run = TriathlonCanvas.class.getDeclaredMethod("recordRunPosition");
		swim.setAccessible(true);
		bike.setAccessible(true);
		run.setAccessible(true);

		//every order of four: swimmers lead with the smaller y, bikers and runners with the larger x
		for (int n = 0; n < 256; n++) {
			// Splits n into four 2-bit values; the mask test keeps the 24 values of n whose four
			// values all differ. For n = 228, binary 11100100, at is {0, 1, 2, 3} and the mask is
			// 1|2|4|8 = 15.
			int[] at = { n & 3, n >> 2 & 3, n >> 4 & 3, n >> 6 & 3 };
			if ((1 << at[0] | 1 << at[1] | 1 << at[2] | 1 << at[3]) != 15)
				continue;
			// The same values serve as every stage's coordinates, with no jitter, and each array
			// gets its own copy.
			race.laneY = at.clone();
			race.laneOffset = at.clone();
			race.runnerX = at.clone();
			race.laneJitter = new int[4];
			// Recording a place moves the race to its intermission, so the state is set back to
			// running before each swim record.
			race.state = race.STATE_RUN;
			swim.invoke(race);
			// Entry 0 is the player: with the smaller y ahead a player at 0 swims first, and with
			// the larger x ahead the bike and run places are 4 - at[0].
			assertEquals(1 + at[0], race.stagePosition);
			assertEquals(race.STATE_INTERMISSION, race.state);
			bike.invoke(race);
			assertEquals(4 - at[0], race.stagePosition);
			run.invoke(race);
			assertEquals(4 - at[0], race.stagePosition);
		}

		// The player ties on 100 with racer 1, so no place is recorded: the race stays running and
		// the stage score of 50 is not added.
		race.laneY = new int[] { 100, 100, 90, 120 };
		race.state = race.STATE_RUN;
		race.totalScore = 0;
		race.stageScore = 50;
		swim.invoke(race);
		assertEquals(race.STATE_RUN, race.state);
		assertEquals("no stage score before a result", 0, race.totalScore);
	}
}
