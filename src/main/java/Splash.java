import javax.microedition.lcdui.Image;

//the company logo, shown after the loading bar and before each new game
final class Splash {

	int logoMode = 1; //0: no logo, 1: logo shown
	int logoCount;
	Image logoImage;

	Splash() {
		try {
			logoImage = Image.createImage("/logo.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//lets the logo go on exit
	final void close() {
		logoImage = null;
	}
}
