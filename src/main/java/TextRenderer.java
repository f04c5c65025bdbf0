import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//draws the game's text with the MIDP font
final class TextRenderer {

	//font of titles and menu items
	static Font menuStyle = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	private TextRenderer() {}

	//align 20 centres the text on x, 0 starts it at x
	static void drawText(Graphics g, String text, int x, int y, int align) {
		drawStyledText(g, text, x, y, align, 0x000000, g.getFont());
	}

	//"{" and "}" are the page up and page down marks
	static void drawStyledText(Graphics g, String text, int x, int y, int align, int color, Font style) {
		// the caller's font comes back afterwards, the colour does not
		Font font = g.getFont();
		g.setFont(style);
		g.setColor(color);
		if (text.equals("{"))
			g.fillTriangle(x - 4, y + 4, x + 4, y + 4, x, y);
		else if (text.equals("}"))
			g.fillTriangle(x - 4, y, x + 4, y, x, y + 4);
		else
			g.drawString(text, x, y, align == 20 ? Graphics.HCENTER | Graphics.TOP : Graphics.LEFT | Graphics.TOP);
		g.setFont(font);
	}
}
