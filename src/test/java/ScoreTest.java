/*
 * Checks how a finished race's total enters the local top scores through ScoreForm and how they
 * are saved, in memory, in MicroEmulator's file RecordStore, and when that store cannot be opened.
 * The restart test builds a second Game, whose constructor clears SaveManager's cache, so the
 * scores it shows are read back from disk.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ScoreTest {

	//MicroEmulator's file RecordStores, emptied
	static Path emptyStore() throws Exception {
		// Deleting in reverse walk order removes each folder's contents before the folder itself,
		// as File.delete does not remove a non-empty folder.
		Path store = new File(System.getProperty("user.home"), ".microemulator").toPath();
		if (Files.exists(store))
			Files.walk(store).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		return store;
	}

	@Test
	public void noWithATotalThatBeatsATopFiveScoreAsksTheNameAndSavesItInItsPlace() throws Exception {
		Game game = new Game();
		MainCanvas menu = game.midlet.mainCanvas;
		// Names and scores alternate with the paired marks of ScoreForm.MARKS, followed by the
		// user name and a digit.
		menu.loadScores("Al@300/Bo*500000~Cy^600000(Di)700000!Ed#800000%Fa&900000$Al2");
		game.toSubmitScreen();
		int total = game.race.totalScore;
		// # is No on the submit screen; the name form still opens because the total makes the top
		// five.
		game.press(Canvas.KEY_POUND);
		assertSame(game.midlet.scoreForm, game.midlet.display.getCurrent());
		game.midlet.scoreForm.nameField.setString("Gil");
		game.command(game.midlet.scoreForm);

		assertEquals(2, game.midlet.screen);
		assertSame(menu, game.midlet.display.getCurrent());
		// The new entry overwrote Fa's 900000 in the sixth place before the sort moved it up
		// behind Al's 300, so Fa is gone and Bo to Ed each moved one place down; Gil2 at the end
		// is the user name and the same digit 2.
		String saved = "Al@300/Gil*" + total + "~Bo^500000(Cy)600000!Di#700000%Ed&800000$Gil2";
		assertEquals(saved, SaveManager.getCachedData());
		String[] names = menu.playerNames.clone();
		int[] scores = menu.scores.clone();
		menu.loadScores(saved);
		assertArrayEquals("the save data reads back", names, menu.playerNames);
		assertArrayEquals(scores, menu.scores);
		assertEquals("Gil", game.midlet.userName);

		// A record with no user name at the end leaves the current user name as it was.
		menu.loadScores("Al@1/Bo*2~Cy^3(Di)4!Ed#5%Fa&6");
		assertEquals("no user name in the record", "Gil", game.midlet.userName);
		assertEquals(6, menu.scores[5]);
	}

	@Test
	public void noWithATotalThatBeatsNoneGoesStraightBackToTheMenu() throws Exception {
		Game game = new Game();
		// The race's total beats none of these scores, so # returns straight to the menu with the
		// list untouched.
		String saved = "Al@1/Bo*2~Cy^3(Di)4!Ed#5%Fa&6$Al2";
		game.midlet.mainCanvas.loadScores(saved);
		game.toSubmitScreen();
		game.press(Canvas.KEY_POUND);
		assertEquals(2, game.midlet.screen);
		assertSame(game.midlet.mainCanvas, game.midlet.display.getCurrent());
		assertEquals(5, game.midlet.mainCanvas.scores[4]);
	}

	@Test
	public void aStoreThatCannotBeOpenedStartsWithTheDefaultScoresAndKeepsANewOneForTheGame() throws Exception {
		//a folder where the RecordStore's file would be
		Files.createDirectories(emptyStore().resolve("suite-null").resolve(SaveManager.RS_NAME + ".rs"));
		// "file" makes MicroEmulator keep RecordStores as files; with the store unreadable, the
		// list starts from the defaults, led by A.
		Game game = new Game("file", "http://localhost:1/scores");
		MainCanvas menu = game.midlet.mainCanvas;
		assertEquals("A", menu.playerNames[0]);
		game.toSubmitScreen();
		game.press(Canvas.KEY_POUND);
		game.midlet.scoreForm.nameField.setString("Ida");
		game.command(game.midlet.scoreForm);
		assertEquals(2, game.midlet.screen);
		// The new entry is first and is kept in SaveManager's cache, although the store could not
		// be opened.
		assertEquals("Ida", menu.playerNames[0]);
		assertTrue(SaveManager.getCachedData().startsWith("Ida@"));
	}

	@Test
	public void topScoreShowsTheNewEntryAlsoAfterTheGameIsStartedAgain() throws Exception {
		emptyStore();
		// The emptied store makes the list start from the defaults.
		Game game = new Game("file", "http://localhost:1/scores");
		game.toSubmitScreen();
		int total = game.race.totalScore;
		game.press(Canvas.KEY_POUND);
		game.midlet.scoreForm.nameField.setString("Hal");
		game.command(game.midlet.scoreForm);
		// Three steps down from the first item reach 3, Top Score.
		game.press(Game.DOWN);
		game.press(Game.DOWN);
		game.press(Game.DOWN);
		game.press(Canvas.KEY_NUM5);
		assertEquals("Top Score", 23, game.midlet.screen);
		assertEquals("Hal", game.midlet.mainCanvas.playerNames[0]);
		game.press(Canvas.KEY_NUM5);
		// From Top Score three more steps reach 6, Exit, and ending the MIDlet leaves only what
		// the store wrote to disk.
		game.press(Game.DOWN);
		game.press(Game.DOWN);
		game.press(Game.DOWN);
		game.pressToEnd(Canvas.KEY_NUM5);

		// The restarted game reads the file again: Hal is first with the race total, and the
		// former first entry A is now second.
		Game again = new Game("file", "http://localhost:1/scores");
		MainCanvas menu = again.midlet.mainCanvas;
		assertEquals("Hal", menu.playerNames[0]);
		assertEquals(total, menu.scores[0]);
		assertEquals("A", menu.playerNames[1]);
		assertEquals(9999, menu.scores[4]);
	}
}
