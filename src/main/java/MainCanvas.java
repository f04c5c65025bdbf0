/*
 * Draws and drives the menu-side screens on one full-screen canvas, picking what to paint from the
 * shared midlet.screen number. keyPressed and selectItem change that number, the selections and
 * the page, and advanceFrame, called from the timer task, repaints so the next paint shows the
 * change. Screens 15 to 19 are hand-back points where paint reloads menu images, relabels the
 * first main-menu entry and switches the display back to this canvas. returnState tells the timer
 * task which canvas to drive. loadScores fills the name and score tables that the top-score screen
 * draws.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends FullCanvas {

	Image loadingImage;
	public int tick;
	public int page;
	/**********************IMAGES*************************/
	Image menuImage;
	Image introImage;
	Image buttonImage;
	Image footerImage;
	/**
	 * When true, the 5, 2 and 8 keys and their negative-code aliases return without acting.
	 */
	boolean inputLocked;
	boolean uploadChosen;
	/**
	 * Frame counter for the loading bar and logo screens, raised by 5 per paint and reset at 120,
	 * so each of those screens lasts 24 paints.
	 */
	byte progress;
	/**
	 * Set when a game is paused through screen 15; screen 20 then skips the story text and hands
	 * control straight back to the game canvas.
	 */
	boolean hasContinue;

	/**
	 * Six name/score slots: the first five form the table drawn on the top-score screen, the sixth
	 * holds the player's latest total.
	 */
	String[] playerNames = { "A","B","C","D","E","F"};
	int[] scores = {9999,9999,9999,9999,9999,9999};

	/**
	 * Entry 0 is relabelled Start Game, Continue or Play Again and selectItem branches on that
	 * label; entry 2 toggles between the two sound labels.
	 */
	String[] mainMenuItems = { "Start Game","Instructions","Sound On","Top Score","Global Scorecard","About Zentora","Exit" };

	String[] levelItems = { "1","2","3" };

	IronMaxTriathlon_N60 midlet;
	String[] pauseMenuItems = {"Continue","New Game","Main Menu","Exit"};

	int lastOptionIndex;
	String[] textLines;


	public MainCanvas(IronMaxTriathlon_N60 midlet) {
		this.midlet = midlet;
		
		// A failed load is printed and the remaining images in the block are skipped, leaving them
		// null.
		try {
			menuImage = Image.createImage("/menu.png");
			introImage = Image.createImage("/intro.png");
			Image.createImage("/gf.png");
			Image.createImage("/gs.png");
			loadingImage = Image.createImage("/loading.png");
			footerImage = Image.createImage("/p.png");
			buttonImage = Image.createImage("/btn2.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Drops the menu, button, intro and loading images so they can be collected; footerImage is
	 * kept, and reloadImages restores only the menu and button images.
	 */
	public final void releaseImages() {
		menuImage = null;
		buttonImage = null;
		introImage = null;
		loadingImage = null;
		System.gc();
	}
	private void reloadImages(){
		// The game canvas frees its images before the menu images are loaded again.
		midlet.gameCanvas.unloadImages();
		try {
			menuImage = Image.createImage("/menu.png");
			buttonImage = Image.createImage("/btn2.png");
		} catch (Exception ex) {
			System.out.println("Error in image loading"+ex);
		}

	}
public final void paint(Graphics g) {
		
		int top = 50;

		g.setFont(midlet.font);
		g.setColor(0x000000);
		g.fillRect(0, 0, 250, 250);

		
		switch (midlet.screen) {

		case 0:
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, midlet.width, midlet.height);
			g.drawImage(loadingImage,midlet.width/2,midlet.height/2, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(0xFFFFFF);
			g.fillRect(midlet.width/2-60,midlet.height-20, 120, 10);
			g.setColor(0xFF0000);
			// One 5-pixel step per paint on a 120-pixel bar: after 24 paints progress reaches 120
			// and the screen moves on.
			progress += 5;
			g.fillRect(midlet.width/2-60,midlet.height-20, progress, 10);
			g.setColor(0x000000);
			g.drawRect(midlet.width/2-60,midlet.height-20, 120, 10);
			if (progress>=120)
			{
				progress = 0;
				// logoMode 0 goes to the intro screen 1, logoMode 1 to logo screen 8888, and any
				// other value keeps screen 0, restarting the bar.
				midlet.screen = 
					midlet.splash.logoMode ==0?
					1:midlet.splash.logoMode == 1?8888:midlet.screen;
			}
			break;
		case 1:
			try { midlet.player.start(); }
			catch (Exception ex){}
			g.drawImage(introImage,midlet.width/2, 0, Graphics.HCENTER | Graphics.TOP);
			break;
		case 2:
			// Main Menu
			try { midlet.player.stop(); }
			catch (Exception ex){}
			g.drawImage(menuImage,midlet.width/2, 0, Graphics.HCENTER | Graphics.TOP);
			for (int i = 0; i < mainMenuItems.length; i++) {
				if (i == mainSelection) {
					// Items are 20 pixels apart from height/6 + 25 for the highlight and height/6
					// + 31 for the label: with height 180, item 0 sits at 55 and 61, item 1 at 75
					// and 81.
					g.drawImage(buttonImage,midlet.width/2, midlet.height/6-16+i*20+41, Graphics.HCENTER | Graphics.TOP);
					g.setColor(0xFF0000);
				}
				TextRenderer.drawStyledText(g, mainMenuItems[i],  midlet.width/2, midlet.height/6-16+i*20+47, 20,0,TextRenderer.menuStyle);
			}
			break;
		case 3:// Level Select
			g.drawImage(menuImage,midlet.width/2, 0, Graphics.HCENTER | Graphics.TOP);
			top = 20;
			for (int i = 0; i < levelItems.length; i++) {
				if (i == levelSelection) {
					g.drawImage(buttonImage,midlet.width/2, midlet.height/4-6+i*31+top, Graphics.HCENTER | Graphics.TOP);
				}
				TextRenderer.drawStyledText(g, levelItems[i],  midlet.width/2, midlet.height/4+i*31+top, 20,0,TextRenderer.menuStyle);
			}
			break;
		case 9:
		case 91:
			g.setColor(0x000000);
			g.fillRect(0, 0, midlet.width, midlet.height);
			g.drawImage(introImage,midlet.width/2, 0 , Graphics.HCENTER | Graphics.TOP);
			g.drawImage(footerImage,midlet.width/2, midlet.height-4 , Graphics.HCENTER | Graphics.BOTTOM);

			break;
		case 10:
			g.setColor(0x000000);
			g.fillRect(0, 0, midlet.width, midlet.height);
			g.drawImage(introImage,midlet.width/2, 0 , Graphics.HCENTER | Graphics.TOP);
			g.drawImage(footerImage,midlet.width/2, midlet.height-4 , Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 13:
			//submit score
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, midlet.width, midlet.height);
			textLines = new String[] {"Submit your score","to compete with gamers","all round the globe.","(This feature will","depend on carrier","networks and handset","compatibility.)"};
			drawPagedText(g,textLines,top+15,7);
			TextRenderer.drawText(g, "No(#)", midlet.width-25,midlet.height-15,20);
			TextRenderer.drawText(g, "Yes(*)", 35,midlet.height-15,20);
			break;
		case 99:
			//gameover
			g.drawImage(menuImage,midlet.width/2, 0, Graphics.HCENTER | Graphics.TOP);
			TextRenderer.drawText(g, "Total Score: "+midlet.gameCanvas.totalScore,  midlet.width/2, midlet.height/2+15, 20);
			g.drawImage(footerImage,midlet.width/2, midlet.height-4 , Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 100:
			//pause
			g.setColor(0x000000);
			g.fillRect(0, 0, midlet.width, midlet.height);
			g.drawImage(menuImage,midlet.width/2, 0, Graphics.HCENTER | Graphics.TOP);
			top = 20;
			for (int i = 0; i < pauseMenuItems.length; i++) {
				if (i == pauseSelection) {
					g.drawImage(buttonImage,midlet.width/2, midlet.height/4-6+i*31+top, Graphics.HCENTER | Graphics.TOP);
				}
				TextRenderer.drawStyledText(g, pauseMenuItems[i],  midlet.width/2, midlet.height/4+i*31+top, 20,0,TextRenderer.menuStyle);
			}
			break;
		case 15:
			// Hand-back for a pause: restore menu images, offer Continue, show the pause menu with
			// its first entry selected, and let the timer drive this canvas again.
			drawLoading(g);
			reloadImages();
			mainMenuItems[0] = "Continue";
			hasContinue = true;
			pauseSelection = 0;
			midlet.screen = 100;
			returnState = 0;
			midlet.display.setCurrent(midlet.mainCanvas);
			break;
		case 16:
			drawLoading(g);
			reloadImages();
			mainMenuItems[0] = "Play Again";
			midlet.screen = 13;				
			returnState = 0;
			midlet.display.setCurrent(midlet.mainCanvas);
			break;
		case 17:
			drawLoading(g);
			reloadImages();
			// Screens 17 and 19 load gf.png and screen 18 loads gs.png into introImage before
			// showing screens 9, 91 or 10, which draw it above the footer.
			try {
				introImage = Image.createImage("/gf.png");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			mainMenuItems[0] = "Play Again";
			returnState = 0;
			midlet.screen = 9;
			midlet.display.setCurrent(midlet.mainCanvas);
			break;
		case 18:
			drawLoading(g);
			reloadImages();
			try {
				introImage =  Image.createImage("/gs.png");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			mainMenuItems[0] = "Play Again";
			returnState = 0;
			midlet.screen = 10;
			midlet.display.setCurrent(midlet.mainCanvas);
			break;
		case 19:
			drawLoading(g);
			reloadImages();
			try {
				introImage = Image.createImage("/gf.png");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			mainMenuItems[0] = "Play Again";
			returnState = 0;
			midlet.screen = 91;
			midlet.display.setCurrent(midlet.mainCanvas);
			break;
		case 20:
			if (!hasContinue)
			{
			g.drawImage(menuImage,midlet.width/2, 0, Graphics.HCENTER | Graphics.TOP);
			textLines = new String[] { "It takes more than","an Iron Will and an", 
					"Iron Body to complete", "the grueling 51.5 km", "Iron Max Triathlon",
					"across rugged country","to make this one of the","most extreme sports only",
					"for the Iron hearted.","Start with a 1.5 km swim","followed by a 40 km bike", 
					"ride and finally a 10 km","run, try to make it","across the finishing line",
					"first, that is if you can", "even make it across." };
			drawPagedText(g, textLines, top+30, 16);
			g.drawImage(footerImage, midlet.width/2,
					midlet.height-4, Graphics.HCENTER | Graphics.BOTTOM);
			}
			else
			{
				// With a paused game, entering this screen hands the display and timer straight
				// back to the game canvas.
				returnState = 2;
				midlet.display.setCurrent(midlet.gameCanvas);
			}
			break;
		case 21:
			//instructions
			textLines = new String[] { "-------Swimming-------","You start with", ("a 1.5 km swim."),"Press 4/left & 6/right","in quick succession to",
					"build up speed", "", "","","","--------Biking--------",
					"Press numbers", "appearing on the","screen in the correct","sequence to build and",
					"maintain your speed","","","","","-------Running-------",
					"Press 4 / Left", "to reduce pace,", "press 6 / right",
					"to increase pace.","Conserve your energy","and power to make a",
					"sprint towards the end", "",  "" };
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, midlet.width, midlet.height);
			g.drawImage(menuImage,midlet.width/2, 0, Graphics.HCENTER | Graphics.TOP);
			// 30 lines at ten per page give three pages, one per race stage, padded with empty
			// lines.
			drawPagedText(g,textLines,100,10);
			TextRenderer.drawStyledText(g,"Instructions",midlet.width/2,80,20,0,TextRenderer.menuStyle);
			break;
		case 24:
			//Global scorecard info.
			textLines = new String[] { "Retrieval of", "Global Scorecard","will depend on","carrier networks","and handset","compatibility"};
			g.drawImage(menuImage,midlet.width/2, 0, Graphics.HCENTER | Graphics.TOP);
			drawPagedText(g,textLines,100,6);
			TextRenderer.drawStyledText(g,"Global Scorecard",midlet.width/2,80,20,0,TextRenderer.menuStyle);
			TextRenderer.drawText(g,"Back",midlet.width-25,midlet.height-15,20);
			TextRenderer.drawText(g,"Continue",35,midlet.height-15,20);
			break;

		case 23:
			//top scores
			if (returnState==0)
			drawHighScores(g);
			break;
		case 25:
			//about screen
			textLines = new String[] { "Did you know that", "Fugu is a fatal delicacy?", 
					"Now experience the same", "heart pounding ", "but yet deliciously",
					"prepared menu of games","@ www.zentora.example.","What are you waiting for?", 
					"Get Hooked!" };
			g.drawImage(menuImage,midlet.width/2, 0, Graphics.HCENTER | Graphics.TOP);
			TextRenderer.drawStyledText(g,"About Zentora",midlet.width/2,80,20,0,TextRenderer.menuStyle);				
			drawPagedText(g,textLines,100,9);
			break;
		case 26:
			midlet.splash.close();
			midlet.destroyApp(false);
			midlet.notifyDestroyed();
			break;
		case 999:
			//intermediate loading screen
			drawLoading(g);
			break;
		case 8888:
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, midlet.width, midlet.height);
			g.drawImage(midlet.splash.logoImage,midlet.width/2,midlet.height/2, Graphics.HCENTER | Graphics.VCENTER);
			// Logo screens reuse progress as a 24-paint timer; 8888 then goes to the intro screen
			// 1 and 88888 to the story screen 20, each adding one to logoCount.
			progress += 5;
			if (progress>=120)
			{
				progress = 0;
				midlet.screen = 1;
				midlet.splash.logoCount++;
			}
			break;
		case 88888:
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, midlet.width, midlet.height);
			g.drawImage(midlet.splash.logoImage,midlet.width/2,midlet.height/2, Graphics.HCENTER | Graphics.VCENTER);
			progress += 5;
			if (progress>=120)
			{
				progress = 0;
				midlet.screen = 20;
				midlet.splash.logoCount++;
			}
			break;
		}			
	}
	int pageCount;
	/**
	 * Called by the timer task; raising tick and requesting a repaint makes the next paint reflect
	 * any screen change.
	 */
	public final void advanceFrame() {
		tick++;
			repaint();
	}
	int mainSelection;
	int pauseSelection;
	/**
	 * 0 while this canvas is shown and ticked by the timer, 2 while the game canvas is repainted
	 * instead; screen 23 draws scores only at 0.
	 */
	int returnState;
	int levelSelection;
	
public final void keyPressed(int keyCode) {

		switch (keyCode) 
		{
		// -7 and -6 act as the pound and star keys, -5 as 5, and -1 and -2 as 2 and 8 after
		// turning pages.
		case -7:
		case KEY_POUND:
			if (midlet.screen==24)
				midlet.screen = 2;
			else if (midlet.screen == 13)
			{
				uploadChosen = false;
				// The current total goes into the sixth slot; beating all five listed scores
				// returns to the main menu, otherwise the score form is shown.
				scores[5] = midlet.gameCanvas.totalScore;
				if (midlet.gameCanvas.totalScore>scores[0]&&
						midlet.gameCanvas.totalScore>scores[1]&&
						midlet.gameCanvas.totalScore>scores[2]&&
						midlet.gameCanvas.totalScore>scores[3]&&
						midlet.gameCanvas.totalScore>scores[4])
				{
					//back to main menu
					midlet.screen=2;
					midlet.display.setCurrent(midlet.mainCanvas);
				}
				else
					midlet.display.setCurrent(midlet.scoreForm);
			}
			break;
		case -6:
		case KEY_STAR:
			// On screen 24 star opens the global score form in mode 1; on 11 and 13 it marks the
			// upload choice and opens the matching form.
			if (midlet.screen==24)
			{
				midlet.screen = 12;
				midlet.globalScoreForm.mode=1;
				midlet.display.setCurrent(midlet.globalScoreForm);
			}
			else if (midlet.screen==11)
			{
				uploadChosen = true;
				midlet.display.setCurrent(midlet.uploadForm);
			}
			else if (midlet.screen==13)
			{
				uploadChosen = true;
				midlet.display.setCurrent(midlet.scoreForm);
			}
			if (!(midlet.screen == 10 || midlet.screen == 7 || midlet.screen==13 || midlet.screen== 11))
				selectItem();
			break;
		case -5:
		case KEY_NUM5:
			if (inputLocked)
				return;
			// 5 selects on most screens; on 10 it goes to the submit-score prompt and on 9 to the
			// game-over total, while 7, 13 and 11 ignore it.
			if (!(midlet.screen == 10 || midlet.screen == 7 || midlet.screen == 13 || midlet.screen == 11 ||midlet.screen ==9))
				selectItem();
			else if (midlet.screen == 10)
			{
				midlet.screen = 13;
				midlet.display.setCurrent(midlet.mainCanvas);
			}
			else if (midlet.screen == 9)
			{
				midlet.screen = 99;
				midlet.display.setCurrent(midlet.mainCanvas);
			}
			break;
		case -1:
			// On the three paged text screens the arrow key also turns the page; drawPagedText
			// clamps the page to the valid range.
			switch (midlet.screen) {
			case 20:
			case 21:
			case 25:
				page--;
			}
			// falls through to move the selection up
		case KEY_NUM2:
			if (inputLocked)
				return;
			if (midlet.screen == 2)// main menu
				mainSelection = mainSelection <= 0 ? mainSelection+ (mainMenuItems.length - 1) : mainSelection - 1;
			else if (midlet.screen == 3)// level select
				levelSelection = levelSelection <= 0 ? levelSelection+ (lastOptionIndex) : levelSelection - 1;
			else if (midlet.screen == 100)
				pauseSelection = pauseSelection <= 0 ? pauseSelection + (pauseMenuItems.length - 1) : pauseSelection - 1;
			break;
		case -2:
			switch (midlet.screen) {
			case 20:
			case 21:
			case 25:
				page++;
			}
			// falls through to move the selection down
		case KEY_NUM8:
			if (inputLocked)
				return;
			if (midlet.screen == 2)// main menu
				mainSelection = mainSelection >= (mainMenuItems.length - 1) ? 0
						: mainSelection + 1;
			else if (midlet.screen == 3)// level select
				levelSelection = levelSelection >= (lastOptionIndex) ? 0
						: levelSelection + 1;
			else if (midlet.screen == 100)
				pauseSelection = pauseSelection >= (pauseMenuItems.length - 1) ? 0
						: pauseSelection + 1;
			break;
		}
	}
	private void selectItem()
	{
		//instructions, top scores key back to main menu
		if (midlet.screen == 1||midlet.screen == 23||midlet.screen==21||midlet.screen==25)
			midlet.screen = 2;
		else if (midlet.screen == 2 && mainSelection ==  2)
		{
			//sound management
			if (mainMenuItems[2].equals("Sound On"))
				mainMenuItems[2] = "Sound Off";
			else if (mainMenuItems[2].equals("Sound Off"))
				mainMenuItems[2] = "Sound On";
		}
		else if (midlet.screen == 2)
		{
			//main menu selection
			if (mainMenuItems[0].equals("Play Again") && mainSelection == 0)
			{
				hasContinue = false;
				// Play Again clears the paused game and goes to the story screen, through logo
				// screen 88888 when logoMode is 1.
				midlet.screen = midlet.splash.logoMode == 1? 88888 : 20;
			}
			else
			{
				// Main-menu index plus 20 gives the screen: 0 to 20 story, 1 to 21 instructions, 3
				// to 23 top scores, 4 to 24 global info, 5 to 25 about, 6 to 26 exit; index 2 is
				// the sound toggle above.
				midlet.screen = mainSelection+20;
				if (mainMenuItems[0].equals("Start Game") && mainSelection == 0)	midlet.gameCanvas.totalScore = 0;
				if ((mainMenuItems[0].equals("Continue") && mainSelection == 0))
				{
					// Continue resumes the game canvas, parking this canvas on the loading screen
					// 999 until it is shown again.
					midlet.screen = 999;
					midlet.gameCanvas.resume();
					returnState = 2;
					midlet.display.setCurrent(midlet.gameCanvas);
				}
			}
		}
		else if (midlet.screen==100)
		{
			switch (pauseSelection) {
			case 0:
				//resume
				midlet.screen = 999;
				returnState = 2;
				midlet.display.setCurrent(midlet.gameCanvas);
				break;
			case 1:
				//newgame
				hasContinue = false;
				midlet.screen = midlet.splash.logoMode == 1? 88888 : 20;
				midlet.display.setCurrent(midlet.mainCanvas);
				break;
			case 2:
				//mainmenu
				midlet.screen = 2;
				midlet.display.setCurrent(midlet.mainCanvas);
				break;
			case 3:
				midlet.screen = 26;
				break;
			}
		}
		else if (midlet.screen == 20)
		{
			// From the story screen a fresh race starts at the intro stage in its instructions
			// state, and the game canvas takes over the timer.
			midlet.gameCanvas.restart();
			midlet.gameCanvas.stage = TriathlonCanvas.STAGE_INTRO;
			midlet.gameCanvas.state = midlet.gameCanvas.STATE_INSTRUCTIONS;
			returnState = 2;
			midlet.display.setCurrent(midlet.gameCanvas);
		}
		else if (midlet.screen==99 || midlet.screen == 91)
		{
			midlet.screen = 13;
			midlet.display.setCurrent(midlet.mainCanvas);
		}
		// Every selection resets the frame counter and page; page 0 is raised to 1 by
		// drawPagedText.
		tick = 0;
		page = 0;
	}
	private void drawLoading(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0,midlet.height-15, midlet.width, 15);
		g.setColor(0x000000);
		g.drawString("LOADING...",midlet.width/2,midlet.height-15, Graphics.HCENTER | Graphics.TOP);
	}
	public final void drawPagedText(Graphics g, String[] lines, int top ,int count)
	{
		// pageCount is the line count divided by count, rounded up: 30 lines at 10 per page give
		// 3, 9 lines at 9 give 1.
		pageCount = lines.length%count==0?lines.length/count:lines.length/count+1;
		if(page < 1)
			page = 1;
		
		if(page > pageCount)
			page = pageCount;

		for(int i =page*count-count; i < page*count; i++)
		{
			TextRenderer.drawText(g,lines[i], midlet.width/2, top+(i+count-page*count)*13 , 20);

			// Jumping i to 100 ends the loop after the final line so a short last page does not
			// read past the array.
			if (i==lines.length-1)
				i = 100;
		}
		// } marks a next page on the first page, { a previous page on the last, and both appear on
		// middle pages; a single page gets neither.
		if (page==1&&pageCount !=1)
			TextRenderer.drawText(g,"}",midlet.width-18,midlet.height-20,20);
		else if (page==pageCount&& pageCount !=1)
			TextRenderer.drawText(g,"{",midlet.width-18,midlet.height-25,20);	
		else if (pageCount>1)
		{
			TextRenderer.drawText(g,"{",midlet.width-18,midlet.height-25,20);
			TextRenderer.drawText(g,"}",midlet.width-18,midlet.height-20,20);	
		}

	}
	/**
	 * Draws the text four times offset one pixel left, right, down and up in the outline colour,
	 * then once centred in the text colour on top.
	 */
	private static void drawOutlinedText(Graphics g, String text,int x, int y, int outlineR,int outlineG,int outlineB, int textR,int textG,int textB) {
	g.setColor(outlineR, outlineG, outlineB);
	g.drawString(text, x-1, y, Graphics.HCENTER | Graphics.TOP);
	g.drawString(text, x+1, y, Graphics.HCENTER | Graphics.TOP);
	g.drawString(text, x, y+1, Graphics.HCENTER | Graphics.TOP);
	g.drawString(text, x, y-1, Graphics.HCENTER | Graphics.TOP);
	g.setColor(textR, textG, textB);
	g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
	}
	/**
	 * Expects name@score/name*score~name^score(name)score!name#score%name&score, optionally
	 * followed by $ and the user name; "A@10/B*20~C^30(D)40!E#50%F&60" fills names A to F with
	 * scores 10 to 60.
	 */
	final void loadScores( String s )
	{
	// six name/score pairs, separated by the marker characters used below
	  try
	  {
		  
	  
	playerNames[0] = s.substring(0,s.indexOf('@'));
	scores[0]=Integer.parseInt(s.substring(s.indexOf('@')+1,s.indexOf('/')));
	playerNames[1] = s.substring(s.indexOf('/')+1,s.indexOf('*'));
	scores[1]=Integer.parseInt(s.substring(s.indexOf('*')+1,s.indexOf('~')));
	playerNames[2] = s.substring(s.indexOf('~')+1,s.indexOf('^'));
	scores[2]=Integer.parseInt(s.substring(s.indexOf('^')+1,s.indexOf('(')));
	playerNames[3] = s.substring(s.indexOf('(')+1,s.indexOf(')'));
	scores[3]=Integer.parseInt(s.substring(s.indexOf(')')+1,s.indexOf('!')));
	playerNames[4] = s.substring(s.indexOf('!')+1,s.indexOf('#'));
	scores[4]=Integer.parseInt(s.substring(s.indexOf('#')+1,s.indexOf('%')));
	playerNames[5] = s.substring(s.indexOf('%')+1,s.indexOf('&'));
	// With $ present the sixth score ends at $ and the rest becomes the user name; without it the
	// sixth score runs to the end of the string.
	if(s.indexOf("$")!=-1)
	{
	scores[5]=Integer.parseInt(s.substring(s.indexOf('&')+1,s.indexOf('$')));
	midlet.userName = s.substring(s.indexOf('$')+1,s.length());
	}
	else
	scores[5]=Integer.parseInt(s.substring(s.indexOf('&')+1,s.length()));
	 }
	  catch (Exception e)
	  {
		  e.printStackTrace();
	  }
	if(s.indexOf("$")!=-1)
	midlet.userName = s.substring(s.indexOf('$')+1,s.length()-1);
	lastOptionIndex = Integer.parseInt(s.substring(s.length()-1));
	lastOptionIndex = 2;
	}
	private void drawHighScores(Graphics g) {
			g.drawImage(menuImage,midlet.width/2, 0, Graphics.HCENTER | Graphics.TOP);

			// Rows start at y 120 and step 20 pixels, under headers at y 100.
			int j = 120;

			TextRenderer.drawStyledText(g,"Top Score",midlet.width/2,80,20,0,TextRenderer.menuStyle);	

			{
				drawOutlinedText(g, "TOP 5", 30, 100,255,255,255,0,63,191);	
				drawOutlinedText(g, "Name", 75, 100,255,255,255,0,63,191);	
				drawOutlinedText(g, "Score", 145, 100,255,255,255,0,63,191);	

				// Only the first five slots are listed; the sixth is not drawn.
				for (int i = 0; i < scores.length-1; i++)
				{
					g.setColor( 0xfff600);
					g.drawLine(10, j-3, midlet.width-10, j-3);
					drawOutlinedText(g,""+(i+1), 30,j+1,255,255,255,0,63,191);
					drawOutlinedText(g,""+playerNames[i], 75,j+1,255,255,255,0,63,191);
					drawOutlinedText(g,""+scores[i], 145,j+1,255,255,255,0,63,191);
					j+=20;
				}
			}

	}	
}
