/*
 * Starts the MIDlet in MicroEmulator through Game and checks the start up to the main menu, the
 * intro music stopping when the menu is entered, the wrapping menu selection, the paged
 * Instructions screen, the sound item and Exit. Item indexes follow from the moves: two steps down
 * from the first item reach 2, and one step up from it wraps to 6, Exit.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MenuTest {

	@Test
	public void startShowsLoadingBarLogoAndIntroWithMusicThenTheMenu() throws Exception {
		Game game = new Game();
		IronMaxTriathlon_N60 midlet = game.midlet;
		// Waits in real time, because only the MIDlet's own timer is running yet and it fills the
		// loading bar.
		Game.waitFor(() -> midlet.mainCanvas.progress > 0);
		assertSame(midlet.mainCanvas, midlet.display.getCurrent());
		game.until(() -> midlet.screen == 8888, 100);
		game.until(() -> midlet.screen == 1, 100);
		game.frames(1);
		assertEquals(Player.STARTED, midlet.player.getState());
		game.press(Canvas.KEY_NUM5);
		assertEquals(2, midlet.screen);
		assertTrue(midlet.player.getState() != Player.STARTED);

		// With the timer stopped, only frames drive the menu, so three frames must add exactly
		// three to its tick counter.
		midlet.timer.cancel();
		game.frames(1);
		int tick = midlet.mainCanvas.tick;
		game.frames(3);
		assertEquals("one menu frame a tick", tick + 3, midlet.mainCanvas.tick);
	}

	@Test
	public void menuMovesWithKeypadAndJoystickOpensPagedScreensAndFlipsSound() throws Exception {
		Game game = new Game();
		MainCanvas menu = game.midlet.mainCanvas;
		game.toMainMenu();
		game.press(Canvas.KEY_NUM8);
		game.press(Game.DOWN);
		assertEquals(2, menu.mainSelection);
		game.press(Canvas.KEY_NUM2);
		game.press(Game.UP);
		game.press(Game.UP);
		assertEquals("up from the first item wraps to Exit", 6, menu.mainSelection);

		// From Exit, down wraps to the first item and then reaches 1, Instructions.
		game.press(Game.DOWN);
		game.press(Game.DOWN);
		game.press(Canvas.KEY_NUM5);
		assertEquals("Instructions", 21, game.midlet.screen);
		// Pages count from 1, and down on the last page leaves it on 3.
		game.press(Game.DOWN);
		assertEquals(2, menu.page);
		game.press(Game.DOWN);
		game.press(Game.DOWN);
		assertEquals("the last page", 3, menu.page);
		game.press(Game.UP);
		assertEquals(2, menu.page);
		game.press(Canvas.KEY_NUM5);
		assertEquals(2, game.midlet.screen);

		game.press(Game.DOWN);
		game.press(-5);
		assertEquals("Sound Off", menu.mainMenuItems[2]);
		game.press(-5);
		assertEquals("Sound On", menu.mainMenuItems[2]);

		game.press(Game.DOWN);
		game.press(Game.DOWN);
		game.press(Game.DOWN);
		game.press(Canvas.KEY_NUM5);
		assertEquals("About", 25, game.midlet.screen);
		game.press(Canvas.KEY_NUM5);
		assertEquals(2, game.midlet.screen);
	}

	@Test
	public void exitFromTheMainMenuEndsTheMIDlet() throws Exception {
		Game game = new Game();
		game.toMainMenu();
		game.press(Game.UP);
		game.pressToEnd(Canvas.KEY_NUM5);
		assertEquals(26, game.midlet.screen);
	}
}
