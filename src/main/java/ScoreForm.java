import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

//asks the player's name and keeps the total among the local top scores
final class ScoreForm extends Form implements CommandListener {

	IronMaxTriathlon_N60 midlet;
	TextField nameField = new TextField("Your name", "", 10, TextField.ANY);

	//the marks that follow each name and each score in the save data
	static final String MARKS = "@/*~^()!#%&$";

	ScoreForm(IronMaxTriathlon_N60 midlet) {
		super("Top Score");
		this.midlet = midlet;
		append(nameField);
		addCommand(new Command("OK", Command.OK, 1));
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {

		MainCanvas menu = midlet.mainCanvas;
		midlet.userName = nameField.getString();
		// the new entry takes the sixth place, which is outside the five shown, so the sort below
		// decides whether it stays
		menu.playerNames[5] = midlet.userName;
		menu.scores[5] = midlet.gameCanvas.totalScore;

		//sorts the six places, lowest score first
		for (int i = 0; i < 5; i++)
			for (int j = 5; j > i; j--)
				if (menu.scores[j] < menu.scores[j - 1]) {
					int score = menu.scores[j];
					menu.scores[j] = menu.scores[j - 1];
					menu.scores[j - 1] = score;
					// names move with their scores so each pair stays together
					String name = menu.playerNames[j];
					menu.playerNames[j] = menu.playerNames[j - 1];
					menu.playerNames[j - 1] = name;
				}

		//six name/score pairs with their marks, the user name, then the furthest stage
		StringBuffer data = new StringBuffer();
		// name i is followed by MARKS[2i] and score i by MARKS[2i+1], e.g. "Al@300/" for place 0;
		// the last score ends with '$'
		for (int i = 0; i < 6; i++)
			data.append(menu.playerNames[i]).append(MARKS.charAt(2 * i)).append(menu.scores[i]).append(MARKS.charAt(2 * i + 1));
		// user name and stage follow '$' with no mark between them, e.g. "Gil" and 2 give "Gil2"
		SaveManager.save(data.append(midlet.userName).append(menu.lastOptionIndex).toString());

		if (menu.uploadChosen) {
			//on to the upload
			midlet.screen = 11;
			midlet.display.setCurrent(midlet.uploadForm);
		} else {
			midlet.screen = 2;
			midlet.display.setCurrent(menu);
		}
	}
}
