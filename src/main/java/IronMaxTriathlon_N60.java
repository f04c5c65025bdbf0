import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class IronMaxTriathlon_N60 extends MIDlet {

	//the menu and race canvases, and the menu screen shown
	MainCanvas mainCanvas;
	TriathlonCanvas gameCanvas;
	Display display;
	int screen;

	//screen dimensions and the menu font
	int width, height;
	Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	//logo, the game tick that also keeps the race clock, and the intro music
	Splash splash;
	GameTickTask clock;
	Timer timer;
	Player player;

	//score entry and the online scorecard
	ScoreForm scoreForm;
	GlobalScoreForm globalScoreForm, uploadForm;
	String userName;

	protected void startApp() {

		if (display != null)
			return;

		display = Display.getDisplay(this);
		splash = new Splash();
		mainCanvas = new MainCanvas(this);
		width = mainCanvas.getWidth();
		height = mainCanvas.getHeight();
		gameCanvas = new TriathlonCanvas(this);
		scoreForm = new ScoreForm(this);
		globalScoreForm = new GlobalScoreForm(this);
		uploadForm = new GlobalScoreForm(this);
		mainCanvas.loadScores(SaveManager.getCachedData());

		try {
			player = Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"), "audio/midi");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		display.setCurrent(mainCanvas); //screen 0, the loading bar
		clock = new GameTickTask(this);
		timer = new Timer();
		timer.scheduleAtFixedRate(clock, 0, 100);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {

		timer.cancel();
		try { player.close(); }
		catch (Exception ex){}
	}
}
