import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

//the online scorecard: retrieves the global list (mode 1) or uploads the player's total (mode 0)
final class GlobalScoreForm extends Form implements CommandListener, Runnable {

	IronMaxTriathlon_N60 midlet;
	int mode;

	//what the server answered, and what the form shows
	boolean connecting;
	String answer, shown;

	GlobalScoreForm(IronMaxTriathlon_N60 midlet) {
		super("Global Scorecard");
		this.midlet = midlet;
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	//called on every tick while the form is up
	final void update() {
		if (!connecting) {
			connecting = true;
			answer = "Connecting...";
			new Thread(this).start();
		}
		if (answer != shown) {
			shown = answer;
			deleteAll();
			append(shown);
		}
	}

	//sends the request on a thread of its own, so that the tick is not held up
	public final void run() {
		HttpConnection c = null;
		try {
			c = (HttpConnection) Connector.open(midlet.getAppProperty("Score-Server-URL"));
			if (mode != 1) {
				c.setRequestMethod(HttpConnection.POST);
				OutputStream out = c.openOutputStream();
				out.write((midlet.userName + "\n" + midlet.gameCanvas.totalScore).getBytes("UTF-8"));
				out.close();
			}
			InputStream in = c.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read())
				bytes.write(b);
			in.close();
			answer = new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception ex) {
			answer = "The score server does not answer.";
		}
		try { c.close(); }
		catch (Exception ex){}
	}

	//Back: to the main menu
	public final void commandAction(Command c, Displayable d) {
		connecting = false;
		midlet.screen = 2;
		midlet.display.setCurrent(midlet.mainCanvas);
	}
}
