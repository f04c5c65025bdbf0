/*
 * Runs a fresh in-memory ScoreServer on a free loopback port for each test, seeds or reads it over
 * plain HTTP, and points the game at it through the Score-Server-URL that Game writes into the
 * JAD. The tests cover the list download in mode 1, the upload after a name is entered, and the
 * message shown when nothing answers on port 1. GlobalScoreForm fetches on its own thread, so form
 * text is awaited with waitFor rather than with frames.
 */
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class OnlineTest {

	HttpServer server;
	String url;

	@Before
	public void startScoreServer() throws Exception {
		// Port 0 lets the system choose a free port; the URL is then built from the port actually
		// bound.
		server = ScoreServer.start(0);
		url = "http://localhost:" + server.getAddress().getPort() + "/scores";
	}

	@After
	public void stopScoreServer() {
		server.stop(0);
	}

	/**
	 * Sends a request the way the game does; with a null body it is a plain GET. The "\A"
	 * delimiter makes next return the whole reply, which the server never leaves empty.
	 */
	String send(String method, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	//main menu, Global Scorecard, its notice, Continue(*)
	static GlobalScoreForm openGlobalScorecard(Game game) {
		game.toMainMenu();
		// Four steps down from the first item select 4, the Global Scorecard.
		for (int i = 0; i < 4; i++)
			game.press(Game.DOWN);
		game.press(Canvas.KEY_NUM5);
		assertEquals("the notice", 24, game.midlet.screen);
		game.press(Canvas.KEY_STAR);
		assertEquals(12, game.midlet.screen);
		assertEquals(1, game.midlet.globalScoreForm.mode);
		assertSame(game.midlet.globalScoreForm, game.midlet.display.getCurrent());
		return game.midlet.globalScoreForm;
	}

	@Test
	public void globalScorecardShowsTheServersListLowestFirstAndBackReturnsToTheMenu() throws Exception {
		// Cy is sent first, yet the list shows Al first, because the server inserts each score
		// after all scores lower than or equal to it.
		send("POST", "Cy\n900");
		send("POST", "Al\n700");
		Game game = new Game("memory", url);
		GlobalScoreForm form = openGlobalScorecard(game);
		Game.waitFor(() -> Game.shows(form).equals("1. Al 700\n2. Cy 900\n"));
		// Any command goes back, as commandAction ignores which one it gets.
		game.command(form);
		assertEquals(2, game.midlet.screen);
		assertSame(game.midlet.mainCanvas, game.midlet.display.getCurrent());

		// The selection is still on the Global Scorecard, so 5 reopens its notice.
		game.press(Canvas.KEY_NUM5);
		game.press(Canvas.KEY_POUND);
		assertEquals("Back(#) from the notice", 2, game.midlet.screen);
	}

	@Test
	public void yesAsksTheNameThenUploadsItWithTheTotalAndShowsThePlace() throws Exception {
		// With Al at 1, any total of 1 or more lands second, ties included.
		send("POST", "Al\n1");
		Game game = new Game("memory", url);
		game.toSubmitScreen();
		int total = game.race.totalScore;
		game.press(Canvas.KEY_STAR);
		assertSame(game.midlet.scoreForm, game.midlet.display.getCurrent());
		game.midlet.scoreForm.nameField.setString("Dee");
		game.command(game.midlet.scoreForm);
		assertEquals(11, game.midlet.screen);
		assertSame(game.midlet.uploadForm, game.midlet.display.getCurrent());
		// After ScoreForm's sort index 0 holds the lowest local score, so the race total ranked
		// below every default entry.
		assertEquals("Dee", game.midlet.mainCanvas.playerNames[0]);

		Game.waitFor(() -> Game.shows(game.midlet.uploadForm).equals("Dee " + total + "\nplace 2 of 2"));
		assertEquals("1. Al 1\n2. Dee " + total + "\n", send("GET", null));
		game.command(game.midlet.uploadForm);
		assertEquals(2, game.midlet.screen);
	}

	@Test
	public void withNoServerTheFormSaysSoAndBackStillWorks() throws Exception {
		Game game = new Game();
		GlobalScoreForm form = openGlobalScorecard(game);
		Game.waitFor(() -> Game.shows(form).equals("The score server does not answer."));
		game.command(form);
		assertEquals(2, game.midlet.screen);
		assertSame(game.midlet.mainCanvas, game.midlet.display.getCurrent());
	}
}
