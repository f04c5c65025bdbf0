import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

//IronMax Triathlon started by MicroEmulator's Headless, played through the emulator's keypad
final class Game {

	static final int UP = -1, DOWN = -2;

	final IronMaxTriathlon_N60 midlet;
	final TriathlonCanvas race;
	final DisplayAccess keypad;

	Game(String rms, String scoreServerUrl) throws Exception {
		//each start is a new phone VM: the save data is read from the RecordStore again
		SaveManager.loaded = false;
		SaveManager.cachedData = null;
		String jad = "target/IronMaxTriathlon_N60-test.jad";
		// the MIDlet reads the server from the JAD's Score-Server-URL property
		Files.write(Paths.get(jad), ("MIDlet-Name: IronMax Triathlon\nScore-Server-URL: " + scoreServerUrl + "\n").getBytes());
		Headless.main(new String[] { "--usesystemclassloader", "--rms", rms, "--propertiesjad", jad, "--resizableDevice", "240", "320", "IronMaxTriathlon_N60" });
		// the cast works only because both sides share the system class loader
		midlet = (IronMaxTriathlon_N60) MIDletBridge.getCurrentMIDlet();
		race = midlet.gameCanvas;
		keypad = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	//no score server listens on port 1
	Game() throws Exception {
		this("memory", "http://localhost:1/scores");
	}

	//game ticks besides the MIDlet's own, each painted before the next
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			// runs on the test's thread, so a frame's result is there when this returns
			midlet.clock.run();
			keypad.serviceRepaints();
			handled();
		}
	}

	//waits until the display has handled what the keypad and the game sent it
	void handled() {
		CountDownLatch handled = new CountDownLatch(1);
		// callSerially runs after the events already queued; a timeout of 2 s goes on without
		// failing
		midlet.display.callSerially(handled::countDown);
		try {
			handled.await(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	void until(BooleanSupplier done, int maxFrames) {
		// checks before each frame, so a state already reached costs no frame
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++)
			frames(1);
		assertTrue("the game did not get there", done.getAsBoolean());
	}

	//repeats a move, that plays its own ticks, until it says the game got there
	void repeat(BooleanSupplier move, int maxTimes) {
		int i = 0;
		while (i++ < maxTimes && !move.getAsBoolean());
		// i ends at maxTimes + 1 only when every try failed, e.g. maxTimes 3 and none done gives 4
		assertTrue("the game did not get there", i <= maxTimes);
	}

	//for what the MIDlet's own timer and threads bring about
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// at most 250 × 20 ms = 5 s
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++)
			Thread.sleep(20);
		assertTrue("it did not happen", done.getAsBoolean());
	}

	void press(int key) {
		keypad.keyPressed(key);
		keypad.keyReleased(key);
		handled();
		// one frame so the game acts on the key
		frames(1);
	}

	void command(Form form) {
		keypad.commandAction(new Command("", Command.OK, 1), form);
		handled();
	}

	static String shows(Form form) {
		return form.size() == 0 ? "" : ((StringItem) form.get(0)).getText();
	}

	//presses a key that ends the MIDlet: the emulator then holds nothing of it
	void pressToEnd(int key) throws InterruptedException {
		// no release and no frame: the MIDlet may already be gone
		keypad.keyPressed(key);
		handled();
		waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null);
	}

	void toMainMenu() {
		until(() -> midlet.screen == 1, 200);
		press(Canvas.KEY_NUM5);
	}

	//from the main menu: the story, then the race up to its first stage
	void startRace() {
		press(Canvas.KEY_NUM5);
		press(Canvas.KEY_NUM5);
		until(() -> race.stage == TriathlonCanvas.STAGE_SWIMMING && race.state == race.STATE_RUN, 500);
	}

	//alternates 4 and 6 to the finish line
	void swim() {
		repeat(() -> {
			// the other of 4 and 6 from the last one, then the held key is released so the next
			// press counts
			keypad.keyPressed(race.lastKey == 4 ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4);
			handled();
			frames(1);
			keypad.keyReleased(Canvas.KEY_NUM0 + race.heldKey);
			handled();
			return race.state == race.STATE_INTERMISSION;
		}, 1000);
	}

	//from the scorecard: the biking instructions, then the digits shown, in order, to the finish line
	void bike() {
		toStage(TriathlonCanvas.STAGE_BIKING);
		repeat(() -> {
			press(Canvas.KEY_NUM0 + race.codeSequence[race.codeCount]);
			return race.state == race.STATE_INTERMISSION;
		}, 2000);
	}

	//from the scorecard: 5, the next stage's instructions, up to its start
	void toStage(int stage) {
		press(Canvas.KEY_NUM5);
		until(() -> race.stage == stage && race.state == race.STATE_RUN, 500);
	}

	//from the scorecard: the running instructions, then the pace set with 6
	void toRunning(int pace) {
		toStage(TriathlonCanvas.STAGE_RUNNING);
		// one press of 6 for each started 10, e.g. 30 gives 3 presses and 100 gives 10
		for (int i = 0; i < pace; i += 10)
			press(Canvas.KEY_NUM6);
	}

	//a new race run flat out, up to "Submit your score"
	void toSubmitScreen() {
		toMainMenu();
		startRace();
		swim();
		bike();
		toRunning(100);
		until(() -> midlet.screen == 9, 1000);
		// two presses from screen 9 lead to 13
		press(Canvas.KEY_NUM5);
		press(Canvas.KEY_NUM5);
		until(() -> midlet.screen == 13, 10);
	}
}
