import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 /**
  * Full-screen race canvas. All game logic runs inside paint, one step per repaint, so the repaint
  * rate sets the pace of every timer, speed, score and animation. In every lane array, index 0 is
  * the player and indexes 1 to 3 are the opponents.
  */
 final class TriathlonCanvas extends FullCanvas {

	//reference to the mother class
	IronMaxTriathlon_N60 game;

	//correct ordering for stages
	static final byte STAGE_INTRO = 0, STAGE_SWIMMING = 1, STAGE_BIKING = 2, STAGE_RUNNING = 3;

	//controlling variables for general behaviour
	final byte STATE_RUN = 0, STATE_INTERMISSION = 1, STATE_INSTRUCTIONS = 2;
	/**
	 * stage holds one of the STAGE_ values and only moves forward: intro, swimming, biking,
	 * running. state picks race, scorecard or instructions within that stage.
	 */
	byte stage, state;

	//screen dimensions
	int width, height;

	//random number generator
	Random random = new Random();

	//image resource arrays
	Image[] riderFrames;
	/**
	 * Which of these are non-null depends on the stage last loaded.
	 */
	Image bgImage, bgImage2, digitImages[], birdFrames[], waveImage, waveImage2, finishImage, finishLineImage, panelImage, boatImage, markerImage, mapImage, progressIcon, wakeFrames[];

	//image variables
	int riderFrame, scrollY, scrollX, laneY[] = { 200, 200, 200, 200 }, laneStep[] = { 0, 0, 0, 0 }, laneState[] = { 0, 0, 0, 0 }, laneFrame[] = { 0, 0, 0, 0 };
	
	//general integers, booleans
	int speed, avgPower, heldKey, lastKey, pressState, pressTimer, frameCount, stagePosition, totalScore, stageScore, tick, hours, minutes, seconds;
	boolean imagesLoaded, paused, hit;

	//swimming
	int laneX[] = { 30, 90, 150, 210 }, frameY[] = { 261, 249, 223, 207, 198, 203, 211 }, runnerPhase[] = { 0, 0, 0, 0 };
	int order[] = { 0, 1, 2, 3 }, initialOrder[] = { 0, 1, 2, 3 };

	//biking
	int laneOffset[] = { 0, 0, 0, 0 }, laneJitter[] = { 0, 0, 0, 0 }, rowY[] = { 177, 147, 117, 87 }, codeSequence[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, codeCount, codeTimer, lastCodeCount, codeRounds;

	//running
	int runnerX[] = { 0, 0, 0, 0 }, runnerY[] = { 168, 162, 156, 150 }, energyUsed, powerSum;

	//common
	int distance, markerX, markerY, segment;

	//bird animation
	int birdX, birdY, birdState, birdTimer, birdFrame, waveY, boatOffset, boatFrame, boatState, boatTimer;

	//menu scroll
	int textY = 186, textTimer;

	// constructor
	public TriathlonCanvas(IronMaxTriathlon_N60 game) {

		//save reference to the mother class
		this.game = game;

		//save screen dimensions properties
		width = game.width;
		height = game.height;

	}


	//loads the images for the corresponding scene from memory
	public final void loadImages() {

		// Images load once per imagesLoaded cycle, and the images shared by all stages load after
		// the switch. The flag is set even if loading threw, so later calls do not retry until
		// unloadImages clears it.
		if (!imagesLoaded) {

			game.mainCanvas.releaseImages();

			try {

				switch (stage) {

					case STAGE_INTRO: //intro images 

						bgImage = Image.createImage("/bg0.png");
						riderFrames = new Image[7];
						riderFrames[0] = Image.createImage("/man1.png");
						riderFrames[1]  = Image.createImage("/man2.png");
						riderFrames[2]  = Image.createImage("/man3.png");
						riderFrames[3]  = Image.createImage("/man4.png");
						riderFrames[4]  = Image.createImage("/man5.png");
						riderFrames[5]  = Image.createImage("/man6.png");
						riderFrames[6]  = Image.createImage("/man7.png");

						break;

					case STAGE_SWIMMING: //swimming images

						bgImage = Image.createImage("/bg10.png"); //loads the swimming background
						riderFrames = new Image[5];
						riderFrames[0]  = Image.createImage("/m10.png"); //loads images of people swimming
						riderFrames[1]  = Image.createImage("/m11.png"); //loads images of people swimming
						riderFrames[2]  = Image.createImage("/m12.png"); //loads images of people swimming
						riderFrames[3]  = Image.createImage("/m13.png"); //loads images of people swimming
						riderFrames[4]  = Image.createImage("/m14.png"); //loads images of people swimming
						finishImage = Image.createImage("/final1.png"); //load finish panel for game
						finishLineImage  = Image.createImage("/fline1.png"); //load finish line for game
						waveImage  = Image.createImage("/wave.png"); //load wave image
						birdFrames = new Image[2];
						birdFrames[0]  = Image.createImage("/bird1.png"); //load bird animation
						boatImage  = Image.createImage("/boat.png"); //load boat image
						wakeFrames = new Image[2];
						wakeFrames[0]  = Image.createImage("/bw1.png"); //load wake animation for boat
						wakeFrames[1]  = Image.createImage("/bw2.png"); //load wake animation for boat

						break;

					case STAGE_BIKING: //biking images

						bgImage = Image.createImage("/bg2.png");
						riderFrames = new Image[4];
						riderFrames[0]  = Image.createImage("/m20.png"); //loads images of people biking
						riderFrames[1]  = Image.createImage("/m21.png"); //loads images of people biking
						riderFrames[2]  = Image.createImage("/m22.png"); //loads images of people biking
						riderFrames[3]  = Image.createImage("/m23.png"); //loads images of people biking
						finishLineImage  = Image.createImage("/fline2.png"); //load finish line for game
						digitImages = new Image[10];
						digitImages[0]  = Image.createImage("/0.png"); //load digits 0-9 for game
						digitImages[1]  = Image.createImage("/1.png"); //load digits 0-9 for game
						digitImages[2]  = Image.createImage("/2.png"); //load digits 0-9 for game
						digitImages[3]  = Image.createImage("/3.png"); //load digits 0-9 for game
						digitImages[4]  = Image.createImage("/4.png"); //load digits 0-9 for game
						digitImages[5]  = Image.createImage("/5.png"); //load digits 0-9 for game
						digitImages[6]  = Image.createImage("/6.png"); //load digits 0-9 for game
						digitImages[7]  = Image.createImage("/7.png"); //load digits 0-9 for game
						digitImages[8]  = Image.createImage("/8.png"); //load digits 0-9 for game
						digitImages[9]  = Image.createImage("/9.png"); //load digits 0-9 for game

						break;

					case STAGE_RUNNING: //running images

						bgImage = Image.createImage("/bg31.png");
						bgImage2 = Image.createImage("/bg32.png");
						riderFrames = new Image[8];
						riderFrames[0]  = Image.createImage("/m30.png"); //loads images of people running
						riderFrames[1]  = Image.createImage("/m31.png"); //loads images of people running
						riderFrames[2]  = Image.createImage("/m32.png"); //loads images of people running
						riderFrames[3]  = Image.createImage("/m33.png"); //loads images of people running
						riderFrames[4]  = Image.createImage("/m34.png"); //loads images of people running
						riderFrames[5]  = Image.createImage("/m35.png"); //loads images of people running
						riderFrames[6]  = Image.createImage("/m36.png"); //loads images of people running
						riderFrames[7]  = Image.createImage("/m37.png"); //loads images of people running
						finishLineImage  = Image.createImage("/fline2.png"); //load finish line for game
						waveImage  = Image.createImage("/wave31.png");
						waveImage2  = Image.createImage("/wave32.png");
						birdFrames = new Image[2];
						birdFrames[0]  = Image.createImage("/bird31.png");
						birdFrames[1]  = Image.createImage("/bird32.png");

						break;

				}

				//end switch
				panelImage = Image.createImage("/panel.png"); //loads panel.png as panel
				markerImage = Image.createImage("/ard.png"); //loads image of arrow as marker
				mapImage = Image.createImage("/map.png"); //loads image of map for usage in all screens
				progressIcon = Image.createImage("/rd.png"); //loads marker icon to track progress

			} catch (Exception e) {

				System.out.println("Error in image loading" + e);

			}

			imagesLoaded = true;

		}

	}


	//unloads all images currently held
	public final void unloadImages() {

		// Clearing imagesLoaded lets the next showNotify or resume load the set again.
		if (imagesLoaded) {

			//unload the images manually so that garbage collector gets them
			try {

				markerImage = null;
				panelImage = null;
				bgImage = null;
				bgImage2 = null;
				riderFrames = null;
				finishImage = null;
				finishLineImage = null;
				digitImages = null;
				mapImage = null;
				progressIcon = null;
				waveImage = null;
				waveImage2 = null;
				boatImage = null;
				wakeFrames = null;
				System.gc();

				imagesLoaded = false;

			} catch (Exception e) {

				System.out.println("Error in image loading" + e);

			}

		}
	}

	
	/**
	 * Runs when the canvas becomes visible. Loading is skipped if the images are still held.
	 */
	public final void showNotify() {
		loadImages();
	}
	
	
	//checks whether the sprite at (sx, sy) overlaps the target at (tx, ty)
	private static boolean overlaps(Image sprite, Image target, int sx, int sy, int tx, int ty) {
		
		// Positions are top-left corners. The comparisons are inclusive, so a sprite that only
		// touches an edge counts as overlapping. The result is true if any listed case holds.
		int spriteWidth = sprite.getWidth();
		int spriteHeight = sprite.getHeight();
		int targetWidth = target.getWidth();
		int targetHeight = target.getHeight();

		boolean

		  // sprite overlaps the top left corner of the target
		  topLeftOverlaps = ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) <= (tx + targetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) <= (ty + targetHeight))),

		  // sprite overlaps the top edge within the target width
		  topEdgeOverlaps = ((sx >= tx) && (sx <= (tx + targetWidth)) && ((sx + spriteWidth) <= (tx + targetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) <= (ty + targetHeight))),

		  // sprite overlaps the top right corner of the target
		  topRightOverlaps = ((sx >= tx) && (sx <= (tx + targetWidth)) && ((sx + spriteWidth) >= (tx + targetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) <= (ty + targetHeight))),

		  // sprite overlaps the bottom left corner of the target
		  bottomLeftOverlaps = ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) <= (tx + targetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) >= (ty + targetHeight))),


		  // sprite overlaps the bottom edge within the target width
		  bottomEdgeOverlaps = ((sx >= tx) && (sx <= (tx + targetWidth)) && ((sx + spriteWidth) <= (tx + targetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) >= (ty + targetHeight))),
	
		  // sprite overlaps the bottom right corner of the target
		  bottomRightOverlaps = ((sx >= tx) && (sx <= (tx + targetWidth)) && ((sx + spriteWidth) >= (tx + targetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) >= (ty + targetHeight))),
	
		  // sprite overlaps the right edge within the target height
		  rightEdgeOverlaps = ((sx >= tx) && (sx <= (tx + targetWidth)) && ((sx + spriteWidth) >= (tx + targetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) <= (ty + targetHeight))),
		  
		  // sprite overlaps the left edge within the target height
		  leftEdgeOverlaps = (		  
		  ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) <= (tx + targetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) <= (ty + targetHeight)))),
		  
		  // sprite lies strictly inside the target horizontally and within it vertically
		  strictInside = ((sx > tx) && (sx < (tx + targetWidth)) && ((sx + spriteWidth) < (tx + targetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) <= (ty + targetHeight))),
		  
		  // sprite covers the whole target
		  coversTarget = ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) >= (tx + targetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) >= (ty + targetHeight))),
		  
		  // sprite covers the left side over the full target height
		  coversLeft = (		  
		  ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) <= (tx + targetWidth)) && (sy <= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) >= (ty + targetHeight)))),
		  
		  // sprite covers the top side over the full target width
		  coversTop = ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) >= (tx + targetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) <= (ty + targetHeight))),
		  
		  // sprite covers the right side over the full target height
		  coversRight = ((sx >= tx) && (sx <= (tx + targetWidth)) && ((sx + spriteWidth) >= (tx + targetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) >= (ty + targetHeight)));
		  
		  
		return topLeftOverlaps || topEdgeOverlaps || topRightOverlaps || bottomLeftOverlaps || leftEdgeOverlaps || coversLeft || rightEdgeOverlaps || bottomRightOverlaps || bottomEdgeOverlaps || strictInside || coversTarget || coversTop || coversRight;

	}

	
	//checks whether the sprite overlaps a target five times as wide as the target image
	private static boolean overlapsWide(Image sprite, Image target, int sx, int sy, int tx, int ty) {
		
		int spriteWidth = sprite.getWidth();
		int spriteHeight = sprite.getHeight();
		int targetWidth = target.getWidth();
		int targetHeight = target.getHeight();
		
		// For example, a 20-pixel-wide line is tested as 100 pixels wide from tx, with its height
		// unchanged.
		int wideTargetWidth = targetWidth * 5;

		boolean

		  // sprite overlaps the top left corner of the target
		  topLeftOverlaps = ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) <= (tx + wideTargetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) <= (ty + targetHeight))),

		  // sprite overlaps the top edge within the target width
		  topEdgeOverlaps = ((sx >= tx) && (sx <= (tx + wideTargetWidth)) && ((sx + spriteWidth) <= (tx + wideTargetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) <= (ty + targetHeight))),

		  // sprite overlaps the top right corner of the target
		  topRightOverlaps = ((sx >= tx) && (sx <= (tx + wideTargetWidth)) && ((sx + spriteWidth) >= (tx + wideTargetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) <= (ty + targetHeight))),

		  // sprite overlaps the bottom left corner of the target
		  bottomLeftOverlaps = ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) <= (tx + wideTargetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) >= (ty + targetHeight))),


		  // sprite overlaps the bottom edge within the target width
		  bottomEdgeOverlaps = ((sx >= tx) && (sx <= (tx + wideTargetWidth)) && ((sx + spriteWidth) <= (tx + wideTargetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) >= (ty + targetHeight))),
	
		  // sprite overlaps the bottom right corner of the target
		  bottomRightOverlaps = ((sx >= tx) && (sx <= (tx + wideTargetWidth)) && ((sx + spriteWidth) >= (tx + wideTargetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) >= (ty + targetHeight))),
	
		  // sprite overlaps the right edge within the target height
		  rightEdgeOverlaps = ((sx >= tx) && (sx <= (tx + wideTargetWidth)) && ((sx + spriteWidth) >= (tx + wideTargetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) <= (ty + targetHeight))),
		  
		  // sprite overlaps the left edge within the target height
		  leftEdgeOverlaps = (		  
		  ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) <= (tx + wideTargetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) <= (ty + targetHeight)))),
		  
		  // sprite lies strictly inside the target horizontally and within it vertically
		  strictInside = ((sx > tx) && (sx < (tx + wideTargetWidth)) && ((sx + spriteWidth) < (tx + wideTargetWidth)) && (sy >= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) <= (ty + targetHeight))),
		  
		  // sprite covers the whole target
		  coversTarget = ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) >= (tx + wideTargetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) >= (ty + targetHeight))),
		  
		  // sprite covers the left side over the full target height
		  coversLeft = (		  
		  ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) <= (tx + wideTargetWidth)) && (sy <= ty) && (sy <= (ty + targetHeight)) && ((sy + spriteHeight) >= (ty + targetHeight)))),
		  
		  // sprite covers the top side over the full target width
		  coversTop = ((sx <= tx) && ((sx + spriteWidth) >= tx) && ((sx + spriteWidth) >= (tx + wideTargetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) <= (ty + targetHeight))),
		  
		  // sprite covers the right side over the full target height
		  coversRight = ((sx >= tx) && (sx <= (tx + wideTargetWidth)) && ((sx + spriteWidth) >= (tx + wideTargetWidth)) && (sy <= ty) && ((sy + spriteHeight) >= ty) && ((sy + spriteHeight) >= (ty + targetHeight)));
		  
		  
		return topLeftOverlaps || topEdgeOverlaps || topRightOverlaps || bottomLeftOverlaps || leftEdgeOverlaps || coversLeft || rightEdgeOverlaps || bottomRightOverlaps || bottomEdgeOverlaps || strictInside || coversTarget || coversTop || coversRight;

	}
	

	
	//paints all transitions to the canvas
	public final void paint(Graphics g) {

		if (!paused) {
		
			// tick runs from 0 to 1000 and wraps. Every value divisible by 10 adds one to
			// game.clock.ticks.
			tick  = tick < 1000 ? tick + 1 : 0; 

			if (tick % 10 == 0)
				game.clock.ticks++;

			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 250, 250);
			
			frameCount++;

			// segment picks a fixed point on the course map drawn at (55, 4), and the icon is
			// drawn at markerX + 32. A value outside 0 to 18 leaves the marker where it was.
			switch (segment) { //places the progress marker for each segment of the race
			
				case 0: markerX = 20; markerY = 7; break; //position for this segment
				case 1: markerX = 27; markerY = 7; break; //position for this segment
				case 2: markerX = 34; markerY = 7; break; //position for this segment
				case 3: markerX = 41; markerY = 7; break; //position for this segment
				case 4: markerX = 48; markerY = 5; break; //position for this segment
				case 5: markerX = 56; markerY = 6; break; //position for this segment
				case 6: markerX = 63; markerY = 8; break; //position for this segment
				case 7: markerX = 70; markerY = 8; break; //position for this segment
				case 8: markerX = 77; markerY = 7; break; //position for this segment
				case 9: markerX = 84; markerY = 7; break; //position for this segment
				case 10: markerX = 91; markerY = 7; break; //position for this segment
				case 11: markerX = 98; markerY = 5; break; //position for this segment
				case 12: markerX = 106; markerY = 5; break; //position for this segment
				case 13: markerX = 113; markerY = 6; break; //position for this segment
				case 14: markerX = 120; markerY = 8; break; //position for this segment
				case 15: markerX = 127; markerY = 8; break; //position for this segment
				case 16: markerX = 134; markerY = 6; break; //position for this segment
				case 17: markerX = 142; markerY = 4; break; //position for this segment
				case 18: markerX = 149; markerY = 6; break; //position for this segment
			}

			switch (state) { //controls the overall behaviour while running

				case STATE_RUN:

					// stageScore and seconds rise once per race frame, so seconds counts frames,
					// not wall time. A slower stage gives a larger stageScore. Paused frames,
					// instructions and the scorecard do not count.
					stageScore++; //increment score for running
					seconds++;

					if (seconds == 60) {

						seconds = 0;
						minutes++;

					}

					if (minutes == 60) {

						minutes = 0;
						hours++;

					}

					//depending on the stage
					switch (stage) {

						//if it stage 1: (SWIMMING)
						case STAGE_SWIMMING:

							// Two background copies 245 apart make the scroll seamless, and
							// scrollY wraps to 0 at 229.
							g.drawImage(bgImage, (game.width/2) , (28) + scrollY, Graphics.HCENTER | Graphics.TOP); //draws the background
							g.drawImage(bgImage, (game.width/2) , (28) + scrollY - 245, Graphics.HCENTER | Graphics.TOP); //draws the background
							// The waves scroll at twice the background rate.
							g.drawImage(waveImage, (game.width/2) , (28) + scrollY * 2 - 245, Graphics.HCENTER | Graphics.TOP); //draws the waves
							// Alternates between 0 and 1 every frame, matching the two wakeFrames.
							boatFrame = boatFrame < 1 ? boatFrame + 1 : 0;
							g.drawImage(wakeFrames[boatFrame], (game.width/2) + boatOffset , laneY[0] - 220, Graphics.HCENTER | Graphics.TOP); //draws waking animation to screen
							g.drawImage(boatImage, (game.width/2) + boatOffset, laneY[0] - 220, Graphics.HCENTER | Graphics.TOP); //draws boat image to screen
	
							// State 0 waits, and every 30 frames picks 0, 1 or 2. States 1 and 2
							// drift the boat up to 10 pixels left or right. At the left or right
							// third of the screen the direction flips.
							switch (boatState) {
							
								case 0:
									
									if (frameCount % 30 == 0) {
									
										boatState = Math.abs(random.nextInt() % 3);
										boatTimer = 0;
									
									}
								
									break;
									
								case 1:
								
									if (((game.width/2) + boatOffset) > width/3) {
								
										if (boatTimer < 10) {
										
											boatOffset--;
											boatTimer++;
										
										}
										
										else 
											boatState = 0;
										
									}
									
									else 
										boatState = 2;
										
									break;
								
								case 2: 
								
									if (((game.width/2) + boatOffset) < width *2/3) {
								
										if (boatTimer < 10) {
										
											boatOffset++;
											boatTimer++;
										
										}
										
										else 
											boatState = 0;
										
									}
									
									else 
										boatState = 1;
										
									break;
							
							}
							
							// Each check moves segment on only from its direct predecessor, so
							// segment rises at most one step per frame. Distance grows by at most
							// 6 per frame and each band is at least 180 wide, so no segment is
							// skipped. Swimming covers segments 0 to 6.
							if (distance >= 280 && distance < 560) {
							
								if (segment == 0)
									segment = 1;
							
							}
								
							else if (distance >= 560 && distance < 740) {
							
								if (segment == 1)
									segment = 2;
							
							}
								
							else if (distance >= 740 && distance < 1020) {
							
								if (segment == 2)
									segment = 3;
							
							}		
								
							else if (distance >= 1020 && distance < 1300) {
							
								if (segment == 3)
									segment = 4;
							
							}		
								
							else if (distance >= 1300 && distance < 1580) {
							
								if (segment == 4)
									segment = 5;
							
							}						
								
							else if (distance >= 1580) {
							
								if (segment == 5)
									segment = 6;
							
							}		
								
							// Below 1620 the background scrolls under a fixed player. From 1620 on
							// it stops, and laneY[0] climbs the screen toward the finish line. A
							// speed above 100 would match no band; the press rules keep it at or
							// below 100.
							if (distance < 1620) {
							
								// On the frame scrollY wraps back to 0, neither distance nor the
								// swim frame advances.
								if (scrollY < 229) {
								
									if ((speed >= 0) && (speed <= 30)) { //slowest
										scrollY = scrollY + 2;
										distance = distance + 2; 
										if (frameCount % 4 == 0) {
										if (riderFrame < 4) {
												riderFrame++;
											}
										else {
												riderFrame = 0;
											}
										}
									}

									else if ((speed > 30) && (speed <= 80)) { //faster
										scrollY = scrollY + 4;
										distance = distance + 4;
										if (frameCount % 3 == 0) {
										if (riderFrame < 4) {
												riderFrame++;
										}
										else {
												riderFrame = 0;
											}
										 }
									}

									else if ((speed > 80) && (speed <= 100)) { //fastest
										scrollY = scrollY + 6;
										distance = distance + 6;
										if (frameCount % 2 == 0) {
										if (riderFrame < 4) {
												riderFrame++;
										}
										else {
												riderFrame = 0;
											}
									 }
								    }
								}
								
								else 
									scrollY = 0;
								
								// Opponents start at index 1. A smaller laneY is higher on the
								// screen and so further ahead. Before the finish stretch,
								// opponents stay between y 150 and y 250.
								for (int i = 1; i < laneY.length; i++) {
									
									switch (laneState[i]) {
									
										case 0: //picks a new behaviour for the opponent
											if (frameCount % 20 == 0) {
												laneState[i] = Math.abs(random.nextInt() % 3);
												// A player at 84 or faster forces new choices to
												// drop back, and a stalled player at 0 sends them
												// ahead.
												if (speed >= 84) {
													laneState[i] = 2;
												}	
												if (speed <= 0) {
													laneState[i] = 1;
												}
											}
											break;
										
										case 1: //opponent moves ahead
		
											if (frameCount % 4 == 0) {
												laneFrame[i] = laneFrame[i] < 4 ? laneFrame[i] + 1 : 0;
										    }
		
											if (laneY[i] > 150) {
												laneY[i] = laneY[i] - 2;
											}
		
											if (frameCount % 10 == 0) {
												laneState[i] = Math.abs(random.nextInt() % 3);
											}
		
											break;
		
										case 2: //opponent drops back
		
											if (laneY[i] < 250) {
												laneY[i] = laneY[i] + 2;
										    }
		
											if (frameCount % 10 == 0) {
												laneState[i] = Math.abs(random.nextInt() % 3);
											}
		
											break;
		
									}
								}
								
							}
									
							else {
							
								if ((speed >= 0) && (speed <= 30)) { //slowest
									laneY[0] = laneY[0] - 2;
									if (frameCount % 4 == 0) {
										riderFrame = (riderFrame < 4) ? riderFrame + 1 : 0;
									}
							    }	
							   								
								else if ((speed > 30) && (speed <= 80)) { //faster
									laneY[0] = laneY[0] - 4; 
									if (frameCount % 3 == 0) {
										riderFrame = (riderFrame < 4) ? riderFrame + 1 : 0;
									}
							     }
							     
								else if ((speed > 80) && (speed <= 100)) { //fastest
									laneY[0] = laneY[0] - 6; 
									if (frameCount % 2 == 0) {
										riderFrame = (riderFrame < 4) ? riderFrame + 1 : 0;
								    }
							     }
								
								// Every lane, opponents included, is tested against the finish
								// line at y 80, and the first crossing ends the stage for all.
								// riderFrames[1] supplies the size for every swimmer. When
								// recordSwimPosition finds a tie it leaves state as STATE_RUN, so
								// the test repeats on the next frame.
								for (int i = 0; i < laneY.length; i++) {
										
										hit = overlaps(riderFrames[1], finishLineImage, laneX[i], laneY[i], 0, 80);
												
										if (hit && state == STATE_RUN) { //a stage ends once
												
											recordSwimPosition();

										}
									
								}
								
								// In the finish stretch every opponent state moves upward: 4 per
								// frame in state 0, 6 in state 1 and 2 in state 2. A player at 84
								// or more pulls opponents out of state 1, and at 40 or less pushes
								// them into it.
								for (int i = 1; i < laneY.length; i++) {
									
									switch (laneState[i]) {
									
										case 0: //picks a new behaviour for the opponent
											laneY[i] = laneY[i] - 4;
		
											if (frameCount % 20 == 0) {
												laneState[i] = Math.abs(random.nextInt() % 3);
												if (speed >= 84) {
													laneState[i] = 2;
												}	
												if (speed <= 40) {
													laneState[i] = 1;
												}
											}
											break;
										
										case 1: //opponent swims fast
											
											if (speed >= 84)
												laneState[i] = 0;
												
											if (laneY[i] > 0) {
												laneY[i] = laneY[i] - 6;
										    }
		
											if (frameCount % 10 == 0) {
												laneState[i] = Math.abs(random.nextInt() % 3);
											}
		
											break;
									
										case 2: //opponent swims slowly
									
											if (speed <= 40)
												laneState[i] = 1;
												
											if (laneY[i] > 0) {
												laneY[i] = laneY[i] - 2;
										    }
		
		
											if (frameCount % 10 == 0) {
												laneState[i] = Math.abs(random.nextInt() % 3);
											}
		
											break;
		
									}
								}
								
							}
							
							// Both finish images are offset by 1620 minus distance. They reach y
							// 10 and y 80 exactly when distance hits 1620, the point where the
							// background stops and the swimmers move instead.
							g.drawImage(finishImage, (game.width/2) , (10) + distance -((160 *10) + 20), Graphics.HCENTER | Graphics.TOP); //draws finish panel to the screen
							g.drawImage(finishLineImage, (game.width/2) , (80) + distance -((160 *10) + 20), Graphics.HCENTER | Graphics.TOP); //draws finish line to the screen
							g.drawImage(riderFrames[riderFrame], laneX[0], laneY[0], Graphics.VCENTER | Graphics.HCENTER); //draws the characters 
							g.drawImage(riderFrames[riderFrame], laneX[1], laneY[1], Graphics.VCENTER | Graphics.HCENTER); //draws the characters 
							g.drawImage(riderFrames[riderFrame], laneX[2], laneY[2], Graphics.VCENTER | Graphics.HCENTER); //draws the characters 
							g.drawImage(riderFrames[riderFrame], laneX[3], laneY[3], Graphics.VCENTER | Graphics.HCENTER); //draws the characters 
							g.drawImage(markerImage, laneX[0], laneY[0] - 30, Graphics.BOTTOM | Graphics.HCENTER);
							
							// The bird waits 80 frames, then flies from (-36, 196) 8 pixels right
							// and 8 up per frame. It needs 27 frames to satisfy x at least 176 and
							// y at most 22, then resets. For swimming only birdFrames[0] is
							// loaded, and only it is drawn.
							switch (birdState) { //controls bird animation
							
								case 0: birdTimer++;
								
										if ((birdTimer % 80) == 0)
											birdState = 1;
								
										break;
									
								case 1: //bird flies across the screen
							
									g.drawImage(birdFrames[0], birdX, birdY, Graphics.TOP | Graphics.LEFT);
									birdX = birdX + 8;
									birdY = birdY - 8;
									
									if ((birdX >= 176) && (birdY <= 22)) {
										
										birdTimer =0;
										birdX = -36;
										birdY = 196;
										birdState = 0;
									
									}
								
									break;
							
							}

							g.drawImage(panelImage, (game.width/2) , (0), Graphics.HCENTER | Graphics.TOP); //draws panel
							g.drawImage(mapImage, (55) , (4), Graphics.LEFT | Graphics.TOP);
							g.drawImage(progressIcon, (markerX + 32) , (markerY), Graphics.LEFT | Graphics.TOP);

							//bottom panel
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.BOTTOM); //draws panel to the screen
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen

							// Speed grows only when 4 and 6 alternate. keyReleased stores the
							// released key in lastKey, and a press accelerates only if lastKey
							// holds the other key. Setting lastKey here also stops a held key from
							// adding 4 on every frame. After resetState lastKey is 0, so the very
							// first press only primes the alternation.
							switch (heldKey) { //determines what to do depending on controls

								case 4:

									if (lastKey == 6) //only when alternating with the other direction key
										if (this.speed < 100) {
											speed = speed + 4; //accelerates the player
											pressState = 1;
											pressTimer = 0;
											lastKey = 4; //once for each press
										}

									break;

								case 6:

									if (lastKey == 4) //only when alternating with the other direction key
										if (this.speed < 100) {
											speed = speed + 4; //accelerates the player
											pressState = 1;
											pressTimer = 0;
											lastKey = 6; //once for each press
										}

									break;

							}

							// pressState 1 marks a fresh press. Two frames later speed drops by 4
							// and decay goes back to state 0, which removes 8 every second frame.
							// Speed stays a multiple of 4, so the +4 steps stop at exactly 100.
							switch (pressState) {

								case 0:
									pressTimer++;

									//player's deceleration, applied every second frame to keep it smooth
									if (((pressTimer % 2) == 0) && (speed > 0))
										speed = speed - 8;
									break;

								case 1:
									pressTimer++;

									//player's deceleration, applied every second frame to keep it smooth
									if (((pressTimer % 2) == 0) && (speed > 0)) {
										speed = speed - 4;
										pressState = 0;
										pressTimer = 0;
									}

									break;

							}

							//if the player's speed is below zero
							if (speed < 0)
								speed = 0; //then reset it back to zero

							TextRenderer.drawText(g, "speed: ", 8 , (288), ( 0));
							drawTime(g);
							
							//speed bar
							g.setColor(255, 255, 255);
							// The bar is 100 pixels wide and speed tops out at 100, so one unit of
							// speed is one pixel of bar.
							g.fillRect(45, 287, 100, 6);
							g.setColor(255, 0, 0);
							g.fillRect(45, 287, speed, 6);
							g.setColor(0, 0, 0);
							g.drawRect(45, 287, 100, 6);

							break;

						//if it stage 2: (BIKING)
						case STAGE_BIKING:

							g.drawImage(bgImage, (game.width/2) - scrollX , (28), Graphics.HCENTER | Graphics.TOP); //draws the background
							g.drawImage(bgImage, (game.width/2) - scrollX + 240, (28), Graphics.HCENTER | Graphics.TOP); //draws the background

							if (scrollX >= 224)
								scrollX = 0; //causes background to loop forever
							
							// Biking carries the map on from segment 6 in bands 333 wide, reaching
							// 12 once distance passes 1998.
							if (distance >= 333 && distance < 666) {
							
								if (segment == 6)
									segment = 7;
							
							}
								
							else if (distance >= 666 && distance < 999) {
							
								if (segment == 7)
									segment = 8;
							
							}
								
							else if (distance >= 999 && distance < 1332) {
							
								if (segment == 8)
									segment = 9;
							
							}		
								
							else if (distance >= 1332 && distance < 1665) {
							
								if (segment == 9)
									segment = 10;
							
							}		
								
							else if (distance >= 1665 && distance < 1998) {
							
								if (segment == 10)
									segment = 11;
							
							}						
								
							else if (distance >= 1998) {
							
								if (segment == 11)
									segment = 12;
							
							}
							
							
							// The finish line sits at x = 2200 minus distance, which puts it at x
							// 200 when distance reaches 2000.
							g.drawImage(finishLineImage, 2000-distance + 200, (28), Graphics.LEFT | Graphics.TOP); //draws finish line
							
							for (int i = 0; i < laneOffset.length; i++) {
									
								// overlapsWide counts the line as five image widths wide to the
								// right of its x. Each rider's row plus its laneJitter is passed
								// as the rider's y.
								hit = overlapsWide(riderFrames[1], finishLineImage, laneOffset[i], rowY[i] + laneJitter[i], (2000-distance + 200), 28);
											
								if (hit && state == STATE_RUN) { //a stage ends once
											
									recordBikePosition();
		
								}
								
							}
								
							//top panel
							g.drawImage(panelImage, (game.width/2) , (0), Graphics.HCENTER | Graphics.TOP); //draws panel
							g.drawImage(mapImage, (55) , (4), Graphics.LEFT | Graphics.TOP); //draws map
							g.drawImage(progressIcon, (markerX + 32) , (markerY), Graphics.LEFT | Graphics.TOP); //draws progress marker

							//lower panel
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.BOTTOM); //draws panel to the screen
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen

							//displays the code to be entered
							drawCodeDigits(g);

							//slowest speed
							if ((speed >= 0) && (speed <= 20)) {

								if (frameCount % 8 == 0) {
									riderFrame = riderFrame < (riderFrames.length - 1) ? riderFrame + 1 : 0;
								}
							}

							else if ((speed > 20) && (speed <= 50)) {
								if (frameCount % 6 == 0) {
									riderFrame = riderFrame < (riderFrames.length - 1) ? riderFrame + 1 : 0;
								}
							}

							else if ((speed > 50) && (speed <= 80)) {
								if (frameCount % 4 == 0) {
									riderFrame = riderFrame < (riderFrames.length - 1) ? riderFrame + 1 : 0;
								}
							}

							//fastest speed
							else if ((speed > 80) && (speed <= 100)) {
								if (frameCount % 2 == 0) {
									riderFrame = riderFrame < (riderFrames.length- 1)? riderFrame + 1 : 0;
								}
							}
								
							// Rows are drawn from the back (index 3, y 87) to the front (index 0,
							// y 177), so lower riders overlap higher ones. The player is drawn
							// last and without jitter.
							g.drawImage(riderFrames[riderFrame], laneOffset[3] + laneJitter[3], rowY[3], Graphics.LEFT | Graphics.TOP); //draws the characters 
							g.drawImage(riderFrames[riderFrame], laneOffset[2] + laneJitter[2], rowY[2], Graphics.LEFT | Graphics.TOP); //draws the characters 
							g.drawImage(riderFrames[riderFrame], laneOffset[1] + laneJitter[1], rowY[1], Graphics.LEFT | Graphics.TOP); //draws the characters 
							g.drawImage(riderFrames[riderFrame], laneOffset[0], rowY[0], Graphics.LEFT | Graphics.TOP); //draws the characters 
							g.drawImage(markerImage, laneOffset[0] + 22, rowY[0] - 5, Graphics.BOTTOM | Graphics.HCENTER);
							
							//speed is 10 per correctly entered digit, using the better of this and the last round
							speed = ((codeRounds == 1) || (codeCount > lastCodeCount)) ? 10 * codeCount : 10 * lastCodeCount;

							//movement depends on the current speed
							if ((speed >= 0) && (speed <= 20)) { //speed level 1

								distance = distance + 2;
								
								if (laneOffset[0] < 130) {
								
									laneOffset[0] = laneOffset[0] + 2;
									
									for (int i = 1; i < laneOffset.length; i++) {
											laneState[i] = 5 + Math.abs(random.nextInt() % 2);
									} 
									
								}
								
								else {
								
									scrollX = scrollX + 2;
									
									for (int i = 1; i < laneOffset.length; i++) {
									
										laneState[i] = 5 + Math.abs(random.nextInt() % 2);
										
									}
								}
							}

							//speed level 2
							else if ((speed > 20) && (speed <= 60)) {
								distance = distance + 3;
								
								if (laneOffset[0] < 130) {
								
									laneOffset[0] = laneOffset[0] + 4;
									
									for (int i = 1; i < laneOffset.length; i++) {
											laneState[i] = 5 + Math.abs(random.nextInt() % 2);
									}
								}
								
								else {
								
									scrollX = scrollX + 4;
									
									for (int i = 1; i < laneOffset.length; i++) {
									
										laneState[i] = 4 + Math.abs(random.nextInt() % 2);
										
									}
								}
							}

							else if ((speed > 60) && (speed <= 80)) {//speed level 3
								distance = distance + 4;
								
								if (laneOffset[0] < 130) {
								
									laneOffset[0] = laneOffset[0] + 6;
									
									for (int i = 1; i < laneOffset.length; i++) {
											laneState[i] = 5 + Math.abs(random.nextInt() % 2);
									}
								}
								
								else {
								
									scrollX = scrollX + 6;
									
									for (int i = 1; i < laneOffset.length; i++) {
									
										laneState[i] = 3 + Math.abs(random.nextInt() % 3);
										
									}
								}
							}

							else if ((speed > 80) && (speed <= 100)) {//speed level 4
								distance = distance + 5;
								
								if (laneOffset[0] < 130) {
								
									laneOffset[0] = laneOffset[0] + 8;
									
									for (int i = 1; i < laneOffset.length; i++) {
											laneState[i] = 5 + Math.abs(random.nextInt() % 2);
									}
								}
								
								else {
								
									scrollX = scrollX + 8;
									
									for (int i = 1; i < laneOffset.length; i++) {
									
										laneState[i] = 2 + Math.abs(random.nextInt() % 3);
										
									}
								}
							}
							
							for (int i = 1; i < (laneOffset.length); i++) {
							
								if (frameCount % 15 == 0) {
									// Every 15 frames laneJitter becomes -3 to 2, since Math.abs
									// of nextInt() % 6 is 0 to 5. It shifts both where opponents
									// are drawn and how they are ranked at the finish.
									laneJitter[i] = -3 + Math.abs(random.nextInt() % 6);
								}
							
								// States 1 to 3 step back and states 4 to 6 step forward. The
								// guards only stop the next move once x is at or below 0, or at or
								// beyond width, so one step can overshoot by less than its own
								// size.
								switch (laneState[i]) {
									
									case 1: //largest step back
										laneOffset[i] = laneOffset[i] > 0 ? laneOffset[i] - 6 : laneOffset[i];
										break;
	
									case 2: //medium step back
										laneOffset[i] = laneOffset[i] > 0 ? laneOffset[i] - 4 : laneOffset[i];
										break;
	
									case 3: //smallest step back
										laneOffset[i] = laneOffset[i] > 0 ? laneOffset[i] - 2 : laneOffset[i];
										break;
	
									case 4: //smallest leap forward
										laneOffset[i] = laneOffset[i] < width ? laneOffset[i] + 2 : laneOffset[i];
										break;
	
									case 5: //medium leap forward
										laneOffset[i] = laneOffset[i] < width ? laneOffset[i] + 4 : laneOffset[i];
										break;
	
									case 6: //largest leap forward
										laneOffset[i] = laneOffset[i] < width ? laneOffset[i] + 6 : laneOffset[i];
										break;
										
								}
							
							}

							TextRenderer.drawText(g, "speed: ", 8 , (288), ( 0));
							drawTime(g);
							
							//lower bar panel
							g.setColor(255, 255, 255);
							g.fillRect(45, 287, 100, 6);
							g.setColor(255, 0, 0);
							g.fillRect(45, 287, speed, 6);
							g.setColor(0, 0, 0);
							g.drawRect(45, 287, 100, 6);

							break;

						//if it stage 3 : (RUNNING)
						case STAGE_RUNNING:

							g.drawImage(bgImage, (game.width/2) , (28), Graphics.HCENTER | Graphics.TOP); //draws the background
							g.drawImage(waveImage, (game.width/2), waveY, Graphics.HCENTER | Graphics.TOP); //draw waves
					
							if ((frameCount % 3) == 0) { //advances the bird frame
								birdFrame = birdFrame < 1 ? birdFrame + 1 : 0;
							}

							// The bird waits 50 frames, then flies left 1 pixel per frame from x
							// 240 until x drops below -4, which takes 245 frames.
							switch (birdState) { //controls bird animation
							
								case 0: birdTimer++;
								
										if ((birdTimer % 50) == 0)
											birdState = 1;
								
										break;
									
								case 1: //bird flies across the screen
							
									g.drawImage(birdFrames[birdFrame], birdX, 100, Graphics.HCENTER | Graphics.TOP);
									birdX--;
									
									if (birdX < -4) {
										
										birdTimer =0;
										birdX = 240;
										birdState = 0;
									
									}
								
									break;
							
							}
							
							// The wave rolls from y 155 to 170 with waveImage, breaks from 170 to
							// 179 with waveImage2, then restarts at 155. It moves one pixel every
							// third frame, so one cycle takes 75 frames.
							if (waveY < 170) { //wave rolls in
					
								if ((frameCount % 3) == 0)
									waveY++;
								
								g.drawImage(waveImage, (game.width/2), waveY, Graphics.HCENTER | Graphics.TOP); //draw waves
					
							}
							
							else if (waveY >= 170 && waveY < 180) { //wave breaks
					
								if ((frameCount % 3) == 0)
									waveY++;
								
								g.drawImage(waveImage2, (game.width/2), waveY, Graphics.HCENTER | Graphics.TOP); //draw waves
							
							}
							
							else
								waveY = 155;
								
							if (scrollX >= 224)
								scrollX = 0;

							// In running the frame advances on every paint, whatever the speed.
							riderFrame = riderFrame < (riderFrames.length - 1) ? riderFrame + 1 : 0;
						
							// Keys 4 and 6 change running speed in steps of 10, guarded at 0 and
							// 100. Even at 0 speed falls in the slowest band, so the player still
							// moves 4 and adds 2 to distance. The player moves right until x 170,
							// after which the background scrolls instead.
							if ((speed >= 0) && (speed <= 20)) {
							
								if (runnerX[0] < 170)
									runnerX[0] = runnerX[0] + 4;
								else
									scrollX = scrollX + 4;		
									
								distance = distance + 2;
								
								// Below x 170 an opponent advances 4 to 15 per frame. Past x 170
								// it moves -4 to +7.
								for (int i = 1; i < runnerX.length; i++) {
								
									runnerX[i] = runnerX[i] < 170 ? runnerX[i] + 4 + Math.abs(random.nextInt() % 12) : runnerX[i] - 4 + Math.abs(random.nextInt() % 12);
									
								}
							
							}
							
							else if ((speed > 20) && (speed <= 60)) {
							
								if (runnerX[0] < 170)
									runnerX[0] = runnerX[0] + 8;
								else
									scrollX = scrollX + 8;									
									
								distance = distance + 4;
								
								for (int i = 1; i < runnerX.length; i++) {
								
									runnerX[i] = runnerX[i] < 170 ? runnerX[i] + 4 + Math.abs(random.nextInt() % 12) : runnerX[i] - 6 + Math.abs(random.nextInt() % 12);
									
								}
							
							}
		
							else if ((speed > 60) && (speed <= 80)) {
							
								if (runnerX[0] < 170)
									runnerX[0] = runnerX[0] + 12;
								else
									scrollX = scrollX + 12;									
									
								distance = distance + 6;
								
								for (int i = 1; i < runnerX.length; i++) {
								
									// At this speed opponents drift -4 to +3 per frame wherever
									// they are, so a fast player pulls away.
									runnerX[i] = runnerX[i] - 4 + Math.abs(random.nextInt() % 8);
									
								}
							
							}
		
							else if ((speed > 80) && (speed <= 100)) {
							
								if (runnerX[0] <  170)
									runnerX[0] = runnerX[0] + 16;
								else
									scrollX = scrollX + 16;								
			
								distance = distance + 8;
								
								for (int i = 1; i < runnerX.length; i++) {
								
									// Here opponents drift -4 to +1 per frame.
									runnerX[i] = runnerX[i] - 4 + Math.abs(random.nextInt() % 6);
									
								}
							
							}
							
							for (int i = 1; i < runnerX.length; i++) {
							
								// Each opponent past x 170, while the player is still short of it,
								// scrolls the background 2 more, up to 6 extra in one frame.
								scrollX = runnerX[i] >= 170 && runnerX[0] < 170 ? scrollX + 2 : scrollX;
								
							}
							
							g.drawImage(riderFrames[riderFrame], runnerX[3], runnerY[3], Graphics.HCENTER | Graphics.TOP);
							g.drawImage(riderFrames[riderFrame], runnerX[2], runnerY[2], Graphics.HCENTER | Graphics.TOP);
							g.drawImage(riderFrames[riderFrame], runnerX[1], runnerY[1], Graphics.HCENTER | Graphics.TOP);
							
							g.drawImage(markerImage, runnerX[0], rowY[0] - 5, Graphics.BOTTOM | Graphics.HCENTER);
							g.drawImage(riderFrames[riderFrame], runnerX[0], runnerY[0], Graphics.HCENTER | Graphics.TOP);
							// The foreground is drawn after the runners so it lies over them. Two
							// copies 240 apart let it loop with scrollX.
							g.drawImage(bgImage2, (game.width/2) - scrollX, 209, Graphics.HCENTER | Graphics.TOP); //draws the foreground
							g.drawImage(bgImage2, (game.width/2) - scrollX + 240, 209, Graphics.HCENTER | Graphics.TOP); //draws the foreground
							
							// Running carries the map on from segment 12 in bands 391 wide,
							// reaching 18 once distance passes 2346.
							if (distance >= 391 && distance < 782) {
							
								if (segment == 12)
									segment = 13;
							
							}
								
							else if (distance >= 782 && distance < 1173) {
							
								if (segment == 13)
									segment = 14;
							
							}
								
							else if (distance >= 1173 && distance < 1564) {
							
								if (segment == 14)
									segment = 15;
							
							}		
								
							else if (distance >= 1564 && distance < 1955) {
							
								if (segment == 15)
									segment = 16;
							
							}		
								
							else if (distance >= 1955 && distance < 2346) {
							
								if (segment == 16)
									segment = 17;
							
							}						
								
							else if (distance >= 2346) {
							
								if (segment == 17)
									segment = 18;
							
							}
							
							// The finish line sits at x = 2535 minus distance.
							g.drawImage(finishLineImage, 2350-distance + 185, 28, Graphics.LEFT | Graphics.TOP); //draws finish line
							
							for (int i = 0; i < runnerX.length; i++) {
									
								hit = overlapsWide(riderFrames[1], finishLineImage, runnerX[i], runnerY[i], (2350-distance) + 185, 28);
											
								if (hit && state == STATE_RUN) { //a stage ends once
											
									recordRunPosition();
		
								}
								
							}

							//top panel
							g.drawImage(panelImage, (game.width/2) , (0), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen
							g.drawImage(mapImage, (55) , (4), Graphics.LEFT | Graphics.TOP); //draws map to the screen
							g.drawImage(progressIcon, (markerX + 32) , (markerY), Graphics.LEFT | Graphics.TOP); //draws progress marker
							g.drawImage(panelImage, (game.width/2) , (28), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen

							//lower panel
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.BOTTOM); //draws panel to the screen
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen

							// powerSum takes three samples of speed in each 30-frame window, at
							// frames 10, 20 and 30, so dividing by 3 gives their mean. For
							// example, 40, 50 and 60 give 50, which spendEnergy charges as 4 or 6.
							// This add runs before the average on frame 30, so the third sample is
							// included.
							if ((frameCount % 10) == 0) //calculates the power buildup
								powerSum = powerSum + speed;

							if ((frameCount % 30) == 0) {
								avgPower = (powerSum/3);

								powerSum = 0;
								spendEnergy();
							}

							TextRenderer.drawText(g, "energy: ", 8 , (38), ( 0));
							TextRenderer.drawText(g, "speed: ", 8 , (288), ( 0));
							drawTime(g);
				
							//speed bar
							g.setColor(255, 255, 255);
							g.fillRect(45, 287, 100, 6);
							g.setColor(255, 0, 0);
							g.fillRect(45, 287, speed, 6);
							g.setColor(0, 0, 0);
							g.drawRect(45, 287, 100, 6);
							
							//energy bar
							g.setColor(255, 255, 255);
							g.fillRect(50, 37, 100, 6);
							g.setColor(0, 128, 255);
							
							// The cap keeps the width of the remaining-energy bar, 100 minus
							// energyUsed, from going negative. Reaching 100 ends the game below.
							if (energyUsed > 100)
								energyUsed = 100;
								
							g.fillRect(50, 37, 100 - energyUsed, 6);
							g.setColor(0, 0, 0);
							g.drawRect(50, 37, 100, 6);
							
							if (energyUsed >= 100) 
								goToGameOverScreen();

							break;

					}

				break;

				case STATE_INTERMISSION:

					switch (stage) {

						case STAGE_SWIMMING:
						case STAGE_BIKING:
						case STAGE_RUNNING:
			
							g.setColor(255, 255, 255);
							g.fillRect(0, 0, width, height);
						
							//top panel
							g.drawImage(panelImage, (game.width/2) , (0), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen
							
							TextRenderer.drawText(g, "Scorecard", (width/2) , (7), ( 20));
							drawStageResults(g);
							
							g.drawImage(game.mainCanvas.footerImage, (width/2), (height - 4), (Graphics.HCENTER | Graphics.BOTTOM)); //draws the footer of the game

							break;

						// The intro has no scorecard, so this goes straight to the swim race.
						case STAGE_INTRO: stage = STAGE_SWIMMING; state = STATE_RUN; break;

					}

					break;

				case STATE_INSTRUCTIONS:
					
					switch (stage) {
					
						case STAGE_INTRO:

							g.setColor(153, 204, 255);
							g.fillRect(0, 0, width, height);

							g.drawImage(bgImage, (game.width/2) , (game.height), Graphics.HCENTER | Graphics.BOTTOM);
							
							// Lane 0 steps through phases 0 to 6 every 4 frames. When it passes 6
							// the swim stage loads, so the intro lasts about 28 frames. Each phase
							// picks riderFrames[phase] and frameY[phase], so both need 7 entries.
							if (runnerPhase[0] < 6) {

								if (frameCount % 4 == 0)
									runnerPhase[0]++;

							} 

							else {

								runnerPhase[0] = 0;
								loadSwimStage();

							}	

							if (runnerPhase[1] < 6) {

								if (frameCount % 3 == 0)
									runnerPhase[1]++;

							} 

							else 
								runnerPhase[1] = 0;

							if (runnerPhase[2] < 6) {

								if (frameCount % 3 == 0)
									runnerPhase[2]++;

							} 

							else 
								runnerPhase[2] = 0;

							if (runnerPhase[3] < 6) {

								if (frameCount % 4 == 0)
									runnerPhase[3]++;

							} 

							else 
								runnerPhase[3] = 0;

							for (int i = 0; i < laneX.length; i++) {

								switch (runnerPhase[i]) {
			
									case 0:	g.drawImage(riderFrames[0], laneX[i], frameY[0], Graphics.HCENTER | Graphics.TOP); break;
									case 1:	g.drawImage(riderFrames[1], laneX[i], frameY[1], Graphics.HCENTER | Graphics.TOP); break;
									case 2:	g.drawImage(riderFrames[2], laneX[i], frameY[2], Graphics.HCENTER | Graphics.TOP); break;
									case 3:	g.drawImage(riderFrames[3], laneX[i], frameY[3], Graphics.HCENTER | Graphics.TOP); break;
									case 4:	g.drawImage(riderFrames[4], laneX[i], frameY[4], Graphics.HCENTER | Graphics.TOP); break;
									case 5:	g.drawImage(riderFrames[5], laneX[i], frameY[5], Graphics.HCENTER | Graphics.TOP); break;
									case 6:	g.drawImage(riderFrames[6], laneX[i], frameY[6], Graphics.HCENTER | Graphics.TOP); break;
									
								}
								
							}

							//bottom panel
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.BOTTOM); //draws panel to the screen
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.TOP); 

							//top panel
							g.drawImage(panelImage, (game.width/2) , (0), Graphics.HCENTER | Graphics.TOP);
					
							break;
							
						case STAGE_SWIMMING:
					
							//top panel
							g.setColor(255, 255, 255);
							g.fillRect(0, 0, width, height);
							g.drawImage(panelImage, (game.width/2) , (0), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen
					
							//instruction text for this stage
							game.mainCanvas.textLines = new String[]{"-------Swimming-------", "You start with", "a 1.5 km swim.", "Press 4/left & 6/right", "in quick succession to", "build up speed", "", "", "", ""};
							// The text scrolls up 2 pixels per frame from y 186 to 60, which takes
							// 63 frames, then holds 20 frames before the race starts.
							game.mainCanvas.drawPagedText(g, game.mainCanvas.textLines, textY, 10);
					
							if (textY > 60)
								textY = textY - 2;
					
							else {
							
								textTimer++;
								
								if ((textTimer % 20) == 0)
									state = STATE_RUN;
							
							}
					
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.BOTTOM); //draws panel to the screen
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen
					
									
						break;
						
						case STAGE_BIKING:
					
							//top panel
							g.setColor(255, 255, 255);
							g.fillRect(0, 0, width, height);
							g.drawImage(panelImage, (game.width/2) , (0), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen
					
							//instruction text for this stage
							game.mainCanvas.textLines = new String[]{"--------Biking--------", "Press numbers", "appearing on the", "screen in the correct", "sequence to build and", "maintain your speed", "", "", "", ""};
							game.mainCanvas.drawPagedText(g, game.mainCanvas.textLines, textY, 10);
					
							if (textY > 60)
								textY = textY - 2;
					
							else {
							
								textTimer++;
								
								if ((textTimer % 20) == 0) {
									// Biking needs its first code before racing, and this call
									// also sets codeRounds to 1.
									newCodeSequence();
									state = STATE_RUN;
								}
							}
					
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.BOTTOM); //draws panel to the screen
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen
					
							break;
											
						case STAGE_RUNNING:
						
							//top panel
							g.setColor(255, 255, 255);
							g.fillRect(0, 0, width, height);
							g.drawImage(panelImage, (game.width/2) , (0), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen
						
							//instruction text for this stage
							game.mainCanvas.textLines = new String[]{"-------Running-------", "Press 4 / Left", "to reduce pace,", "press 6 / right", "to increase pace.", "Conserve your energy", "and power to make a", "sprint towards the end", "", ""};
							game.mainCanvas.drawPagedText(g, game.mainCanvas.textLines, textY, 10);
						
							if (textY > 60)
								textY = textY - 2;
						
							else {
								
								textTimer++;
							
								if ((textTimer % 20) == 0)
									state = STATE_RUN;
						
							}
						
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.BOTTOM); //draws panel to the screen
							g.drawImage(panelImage, (game.width/2) , (height), Graphics.HCENTER | Graphics.TOP); //draws panel to the screen

							break;
					}
					
			}
			
		}
		
		else {
		
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));					
			g.setColor(255, 255, 255);
			g.fillRect(0, height/2 -10, width, 20);
			g.setColor(0, 0, 0);
			g.drawString("PAUSED", width/2, height/2 -8, Graphics.HCENTER | Graphics.TOP);	
		
		}

	}


	//used at the key press event to take action based on what key was pressed
	public final void keyPressed(int keyCode) {

		switch (keyCode) {

			case Canvas.KEY_POUND:
			// Each keypad constant is paired with a negative key code, and either one triggers the
			// same action.
			case -7:
				// While paused, paint only draws the banner, so no timer, score or position
				// changes. The repaint shows the change at once.
				paused = !paused;
				repaint();
			break;

			case Canvas.KEY_STAR:
			case -6:
				// Leaving for the menu works only mid-race and unpaused.
				if ((!paused) && (state == STATE_RUN)) {

					game.screen = 15;
					game.display.setCurrent(game.mainCanvas); //return to the menu

				}

			break;

			case Canvas.KEY_NUM4:
			case -3:
				if (!paused) {

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_SWIMMING:
								heldKey = 4;
									break;

								case STAGE_BIKING: 
									checkCodeDigit(4);
									codeTimer = 1;
									break;

								case STAGE_RUNNING: if (speed > 0) {
									speed = speed - 10;
									codeTimer = 1;
								}
									break;

								}

							break;

					}

				}

			break;

			case Canvas.KEY_NUM6:
			case -4:
				if (!paused) {

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_SWIMMING: heldKey = 6;
									break;

								case STAGE_BIKING: 
									checkCodeDigit(6);
									codeTimer = 1;
									break;

								case STAGE_RUNNING: if (speed < 100) {
									speed = speed + 10;
									codeTimer = 1;
								}
									break;

							}

							break;

					}

				}

			break;

			case Canvas.KEY_NUM2:
			case -1:
				if (!paused) {

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_BIKING: 
									checkCodeDigit(2);
									codeTimer = 1; 
									break;

							}

							break;

					}


				}

			break;

			case Canvas.KEY_NUM5:
			case -5:
				if (!paused) {

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_BIKING: 
									checkCodeDigit(5);
									codeTimer = 1;
									break;

							}

							break;

						// Key 5 on the scorecard loads the next stage before stage is switched,
						// because loading resets the per-stage variables. After running it goes to
						// the end screen.
						case STATE_INTERMISSION: 

							switch (stage) {

								case STAGE_SWIMMING: loadBikeStage(); stage = STAGE_BIKING; state = STATE_INSTRUCTIONS; break;

								case STAGE_BIKING: loadRunStage(); stage = STAGE_RUNNING; state = STATE_INSTRUCTIONS; break;
								
								case STAGE_RUNNING: goToEndScreen(); break;
							}
							
						break;

					}

					//records the furthest stage reached
					if ((stage - 1) > game.mainCanvas.lastOptionIndex) {

						game.mainCanvas.lastOptionIndex = stage -1;
						game.gameCanvas.loadImages();

					}

				}

			break;

			case Canvas.KEY_NUM8:
			case -2:
				if (!paused) {

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_BIKING: 
									checkCodeDigit(8);
									codeTimer = 1;
									break;

							}

							break;

					}

				}

			break;

			case Canvas.KEY_NUM0:
				if (!paused) {

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_BIKING: 
									checkCodeDigit(0);
									codeTimer = 1;
									break;

							}

							break;

					}

				}

			break;

			case Canvas.KEY_NUM1:
				if (!paused) {

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_BIKING:
									checkCodeDigit(1);
									codeTimer = 1;
									break;

							}

							break;

					}

				}

			break;

			case Canvas.KEY_NUM3:
				if (!paused) {

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_BIKING:
									checkCodeDigit(3);
									codeTimer = 1;
									break;
							}
							break;
					}
				}
			break;

			case Canvas.KEY_NUM7:
				if (!paused) {

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_BIKING: 
									checkCodeDigit(7);
									codeTimer = 1;
									break;

							}

							break;
					}

				}

			break;

			case Canvas.KEY_NUM9:
				if (!paused) {

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_BIKING: 
								checkCodeDigit(9);
								codeTimer = 1;
								break;

							}

							break;
					}

				}

			break;

			default:
				break;
		}

	}


	//determines what to do when a key is released
	public final void keyReleased(int keyCode) {

		switch (keyCode) {

			case -1:
			case Canvas.KEY_NUM2:
				if (!paused) { //if game is not paused

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_SWIMMING:
									break;

							}

						break;

					}

				}

			break;

			case -3:
			case Canvas.KEY_NUM4:
				if (!paused) { //if game is not paused

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_SWIMMING:

									// Storing the released key lets only the other key accelerate
									// on the next press.
									this.heldKey = 0; //nothing accelerates
									this.lastKey = 4;
									break;

							}

						break;

					}

				}

			break;

			case -4:
			case Canvas.KEY_NUM6:
				if (!paused) { //if game is not paused

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_SWIMMING:

									this.heldKey = 0; //nothing accelerates
									this.lastKey = 6;
									break;
							}

						break;

					}

				}

			break;

			case -2:
			case Canvas.KEY_NUM8:
				if (!paused) { //if game is not paused

					switch (state) {

						case STATE_RUN:

							switch (stage) {

								case STAGE_SWIMMING:
									break;
							}

						break;

					}

				}

			break;

		}

	}


	//loads the swimming stage and shows its instructions
	private void loadSwimStage() {

		//variables
		totalScore = 0;

		birdX = -36;
		birdY = 196;

		// The old images are dropped and collected before the new set is created, so two stage
		// sets are never referenced at once.
		digitImages = null;
		bgImage = null;
		bgImage2 = null;
		riderFrames = null;
		finishImage = null;
		finishLineImage = null;
		birdFrames = null;
		waveImage = null;
		boatImage = null;
		wakeFrames = null;
		System.gc();

		try {

			bgImage = Image.createImage("/bg10.png"); //loads the swimming background
			riderFrames = new Image[5];
			riderFrames[0]  = Image.createImage("/m10.png"); //loads images of people swimming
			riderFrames[1]  = Image.createImage("/m11.png"); //loads images of people swimming
			riderFrames[2]  = Image.createImage("/m12.png"); //loads images of people swimming
			riderFrames[3]  = Image.createImage("/m13.png"); //loads images of people swimming
			riderFrames[4]  = Image.createImage("/m14.png"); //loads images of people swimming
			finishImage = Image.createImage("/final1.png"); //load finish panel for game
			finishLineImage  = Image.createImage("/fline1.png"); //load finish line for game
			birdFrames = new Image[2];
			birdFrames[0]  = Image.createImage("/bird1.png"); //load bird animation
			waveImage  = Image.createImage("/wave.png"); //load wave image
			boatImage  = Image.createImage("/boat.png"); //load boat image
			wakeFrames = new Image[2];
			wakeFrames[0]  = Image.createImage("/bw1.png"); //load wake animation for boat
			wakeFrames[1]  = Image.createImage("/bw2.png"); //load wake animation for boat

		} catch (Exception e) {

			System.out.println("Error in image loading" + e);

		}

		// resetState runs after loading, and stage and state are set last, so the next paint shows
		// the swim instructions. totalScore is cleared for a new race.
		resetState();
		stage = STAGE_SWIMMING;
		state = STATE_INSTRUCTIONS;

	}

	
	//prepares the variables for the biking stage
	private void prepareBikeStage() {

		// segment 6 carries the map on from where swimming ended; resetState leaves segment
		// unchanged.
		segment = 6;
		
		//variables
		resetState();

	}


	//loads the biking stage
	private void loadBikeStage() {

		prepareBikeStage();

		digitImages = null;
		bgImage = null;
		bgImage2 = null;
		riderFrames = null;
		finishImage = null;
		finishLineImage = null;
		birdFrames = null;
		waveImage = null;
		boatImage = null;
		wakeFrames = null;
		System.gc();

		try {

			bgImage = Image.createImage("/bg2.png");
			riderFrames = new Image[4];
			riderFrames[0]  = Image.createImage("/m20.png"); //loads images of people biking
			riderFrames[1]  = Image.createImage("/m21.png"); //loads images of people biking
			riderFrames[2]  = Image.createImage("/m22.png"); //loads images of people biking
			riderFrames[3]  = Image.createImage("/m23.png"); //loads images of people biking
			finishLineImage  = Image.createImage("/fline2.png"); //load finish line for game
			digitImages = new Image[10];
			digitImages[0]  = Image.createImage("/0.png"); //load digits 0-9 for game
			digitImages[1]  = Image.createImage("/1.png"); //load digits 0-9 for game
			digitImages[2]  = Image.createImage("/2.png"); //load digits 0-9 for game
			digitImages[3]  = Image.createImage("/3.png"); //load digits 0-9 for game
			digitImages[4]  = Image.createImage("/4.png"); //load digits 0-9 for game
			digitImages[5]  = Image.createImage("/5.png"); //load digits 0-9 for game
			digitImages[6]  = Image.createImage("/6.png"); //load digits 0-9 for game
			digitImages[7]  = Image.createImage("/7.png"); //load digits 0-9 for game
			digitImages[8]  = Image.createImage("/8.png"); //load digits 0-9 for game
			digitImages[9]  = Image.createImage("/9.png"); //load digits 0-9 for game

		} catch (Exception e) {

			System.out.println("Error in image loading" + e);

		}

	}


	//prepares the variables for the running stage
	private void prepareRunStage() {

		// resetState leaves segment, waveY and birdX unchanged, so they are set here.
		segment = 12;
		waveY = 155;
		birdX = 240;
	
		//variables
		resetState();
		
		for (int i = 1; i < laneJitter.length; i++)
			laneJitter[i] = 5 + Math.abs(random.nextInt() % 5);

	}

	
	//loads the running stage
	private void loadRunStage() {

		prepareRunStage();

		digitImages = null;
		bgImage = null;
		bgImage2 = null;
		riderFrames = null;
		finishImage = null;
		finishLineImage = null;
		birdFrames = null;
		waveImage = null;
		boatImage = null;
		wakeFrames = null;
		System.gc();

		try {

			bgImage = Image.createImage("/bg31.png");
			bgImage2 = Image.createImage("/bg32.png");
			finishLineImage  = Image.createImage("/fline2.png"); //load finish line for game
			riderFrames = new Image[8];
			riderFrames[0]  = Image.createImage("/m30.png"); //loads images of people running
			riderFrames[1]  = Image.createImage("/m31.png"); //loads images of people running
			riderFrames[2]  = Image.createImage("/m32.png"); //loads images of people running
			riderFrames[3]  = Image.createImage("/m33.png"); //loads images of people running
			riderFrames[4]  = Image.createImage("/m34.png"); //loads images of people running
			riderFrames[5]  = Image.createImage("/m35.png"); //loads images of people running
			riderFrames[6]  = Image.createImage("/m36.png"); //loads images of people running
			riderFrames[7]  = Image.createImage("/m37.png"); //loads images of people running
			waveImage  = Image.createImage("/wave31.png");
			waveImage2  = Image.createImage("/wave32.png");
			birdFrames = new Image[2];
			birdFrames[0]  = Image.createImage("/bird31.png");
			birdFrames[1]  = Image.createImage("/bird32.png");

		} catch (Exception e) {

			System.out.println("Error in image loading" + e);

		}

		// resetState runs again here and zeroes laneJitter, so the opponents' 5 to 9 jitter is set
		// afterwards.
		resetState();
	
		for (int i = 1; i < laneJitter.length; i++)
			laneJitter[i] = 5 + Math.abs(random.nextInt() % 5);

	}
	
	
	/**
	 * Fills ten digits from 0 to 9, which index digitImages. It counts the round and keeps the
	 * count just reached as lastCodeCount before clearing it.
	 */
	private void newCodeSequence() {

		for (int i = 0; i < codeSequence.length; i++) {

			codeSequence[i] = Math.abs(random.nextInt() % 10);

		}
		codeRounds++;
		lastCodeCount = codeCount;
		codeCount = 0;
		codeTimer = 0;

	}

	
	/**
	 * Each part is padded with a leading zero below 10: hours at x 33, minutes at x 53, seconds at
	 * x 74.
	 */
	private void drawTime(Graphics g) {

		TextRenderer.drawText(g, "time:" , 8 , (278), ( 0));
		TextRenderer.drawText(g, (seconds < 10 ? ":0" : ":") + seconds, 74, 278, 0);
		TextRenderer.drawText(g, (minutes < 10 ? ":0" : ":") + minutes, 53, 278, 0);
		TextRenderer.drawText(g, (hours < 10 ? " 0" : " ") + hours, 33, 278, 0);

	}


	//draws the results from the latest stage
	private void drawStageResults(Graphics g) {

		TextRenderer.drawText(g, "stage position: " + stagePosition, (width/2) , (height/2 - 15), ( 20));
		TextRenderer.drawText(g, "stage score: " + stageScore, (width/2) , (height/2 - 5), ( 20));
		TextRenderer.drawText(g, "total score: " + this.totalScore, (width/2) , (height/2 + 5), ( 20));

	}

	
	private void drawCodeDigits(Graphics g) {

		// Entered digits stay on screen and the next one blinks on even frames, each 16 pixels
		// right of the last, starting at x 48. Ten entered digits start a new code.
		switch (codeCount) {

			case 0: if ((frameCount % 2) == 0) {g.drawImage(digitImages[codeSequence[0]], 48, 30, Graphics.HCENTER | Graphics.TOP);} break;

			case 1: g.drawImage(digitImages[codeSequence[0]], 48, 30, Graphics.HCENTER | Graphics.TOP);

					if ((frameCount % 2) == 0) { g.drawImage(digitImages[codeSequence[1]], 64, 30, Graphics.HCENTER | Graphics.TOP);} break;

			case 2: g.drawImage(digitImages[codeSequence[0]], 48, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[1]], 64, 30, Graphics.HCENTER | Graphics.TOP);

					if ((frameCount % 2) == 0) { g.drawImage(digitImages[codeSequence[2]], 80, 30, Graphics.HCENTER | Graphics.TOP);} break;

			case 3: g.drawImage(digitImages[codeSequence[0]], 48, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[1]], 64, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[2]], 80, 30, Graphics.HCENTER | Graphics.TOP);

					if ((frameCount % 2) == 0) { g.drawImage(digitImages[codeSequence[3]], 96, 30, Graphics.HCENTER | Graphics.TOP);} break;

			case 4: g.drawImage(digitImages[codeSequence[0]], 48, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[1]], 64, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[2]], 80, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[3]], 96, 30, Graphics.HCENTER | Graphics.TOP);

					if ((frameCount % 2) == 0) { g.drawImage(digitImages[codeSequence[4]], 112, 30, Graphics.HCENTER | Graphics.TOP);} break;

			case 5: g.drawImage(digitImages[codeSequence[0]], 48, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[1]], 64, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[2]], 80, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[3]], 96, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[4]], 112, 30, Graphics.HCENTER | Graphics.TOP);

					if ((frameCount % 2) == 0) { g.drawImage(digitImages[codeSequence[5]], 128, 30, Graphics.HCENTER | Graphics.TOP);} break;

			case 6: g.drawImage(digitImages[codeSequence[0]], 48, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[1]], 64, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[2]], 80, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[3]], 96, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[4]], 112, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[5]], 128, 30, Graphics.HCENTER | Graphics.TOP);

					if ((frameCount % 2) == 0) { g.drawImage(digitImages[codeSequence[6]], 144, 30, Graphics.HCENTER | Graphics.TOP);} break;

			case 7: g.drawImage(digitImages[codeSequence[0]], 48, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[1]], 64, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[2]], 80, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[3]], 96, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[4]], 112, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[5]], 128, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[6]], 144, 30, Graphics.HCENTER | Graphics.TOP);

					if ((frameCount % 2) == 0) { g.drawImage(digitImages[codeSequence[7]], 160, 30, Graphics.HCENTER | Graphics.TOP);} break;

			case 8: g.drawImage(digitImages[codeSequence[0]], 48, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[1]], 64, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[2]], 80, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[3]], 96, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[4]], 112, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[5]], 128, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[6]], 144, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[7]], 160, 30, Graphics.HCENTER | Graphics.TOP);

					if ((frameCount % 2) == 0) { g.drawImage(digitImages[codeSequence[8]], 176, 30, Graphics.HCENTER | Graphics.TOP);} break;

			case 9: g.drawImage(digitImages[codeSequence[0]], 48, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[1]], 64, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[2]], 80, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[3]], 96, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[4]], 112, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[5]], 128, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[6]], 144, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[7]], 160, 30, Graphics.HCENTER | Graphics.TOP);
					g.drawImage(digitImages[codeSequence[8]], 176, 30, Graphics.HCENTER | Graphics.TOP);
					if ((frameCount % 2) == 0) { g.drawImage(digitImages[codeSequence[9]], 192, 30, Graphics.HCENTER | Graphics.TOP);} break;

			case 10: newCodeSequence(); break;

		}
		// Each correct digit sets codeTimer to 0 in checkCodeDigit and then to 1 in keyPressed, so
		// each digit's allowance restarts from the key press.
		codeTimer++; //time allowed for the next digit shrinks as more digits are entered

		// The next digit must come within 30 minus 2 times codeCount frames: 30 with none entered,
		// 20 after five, 12 after nine. The divisor stays between 10 and 30, so it is never zero.
		// Running out starts a new code and keeps the count reached as lastCodeCount.
		if ((codeTimer > 0) && ((codeTimer % (30 -(codeCount * 2))) == 0))
			newCodeSequence();

	}


	/**
	 * A wrong digit starts a fresh code, and the digits already entered survive as lastCodeCount,
	 * which the speed formula still uses.
	 */
	private void checkCodeDigit(int code) {

		// codeCount is tested before it indexes codeSequence. A press after all ten digits
		// therefore goes to the else branch and never reads past the array.
		if ((codeCount < 10) && (code == codeSequence[codeCount])) {

			if (codeCount < 10) {
			
				codeCount++;
				codeTimer = 0;
				
		     }
			
		}

		else
			newCodeSequence();

	}

	
	//determines the energy used according to the power value...
	private void spendEnergy() {

		// The cost per 30-frame window rises with avgPower, from 0 or 2 in the lowest band to 15
		// in the top band. Math.abs of nextInt() % 2 is 0 or 1, so the random bands pick between
		// two fixed costs. An avgPower outside 0 to 100 matches no band and costs nothing. Held at
		// 100, seven windows (210 frames) reach the cap of 100 and end the race.
		if ( (avgPower >= 0) && (avgPower <= 10)) {

			energyUsed = energyUsed + (2 * Math.abs(random.nextInt() % 2));

		}

		else if ( (avgPower > 10) && (avgPower <= 20)) {

			energyUsed = energyUsed + 2;

		} 

		else if ((avgPower > 20) && (avgPower <= 30)) {

			energyUsed = energyUsed + (2 * (1 + Math.abs(random.nextInt() % 2 )));

		}

		else if ((avgPower > 30) && (avgPower <= 40)) {

			energyUsed = energyUsed + 4;

		}

		else if ((avgPower > 40) && (avgPower <= 50)) {

			energyUsed = energyUsed + (2 * (2 + Math.abs(random.nextInt() % 2 )));

		}

		else if ((avgPower > 50) && (avgPower <= 60)) {

			energyUsed = energyUsed + 6;

		}

		else if ((avgPower > 60) && (avgPower <= 70)) {

			energyUsed = energyUsed + (3 * (3 + Math.abs(random.nextInt() % 2 )));

		}

		else if ((avgPower > 70) && (avgPower <= 80)) {

			energyUsed = energyUsed + 12;

		}

		else if ((avgPower > 80) && (avgPower <= 90)) {

			energyUsed = energyUsed + (3 * (4 + Math.abs(random.nextInt() % 2 )));

		}

		else if ((avgPower > 90) && (avgPower <= 100)) {

			energyUsed = energyUsed + 15;

		}

	}



	//when a swimmer gets to the finish line
	private void recordSwimPosition() {

		//checks if the player finished last
		if ((laneY[0] > laneY[1]) && (laneY[0] > laneY[2]) && (laneY[0] > laneY[3]))
			stagePosition = 4;

		//checks if the player finished first
		else if ((laneY[0] < laneY[1]) && (laneY[0] < laneY[2]) && (laneY[0] < laneY[3]))
			stagePosition = 1;

		//checks if the player finished third
		else if ((((laneY[0] > laneY[1]) && (laneY[0] > laneY[2]) && (laneY[0] < laneY[3])) ||
				  ((laneY[0] > laneY[1]) && (laneY[0] < laneY[2]) && (laneY[0] > laneY[3])) ||
				  ((laneY[0] < laneY[1]) && (laneY[0] > laneY[2]) && (laneY[0] > laneY[3])))) {

			stagePosition = 3;

		}

		//checks if the player finished second
		else if (((laneY[0] < laneY[1]) && (laneY[0] < laneY[2]) && (laneY[0] > laneY[3])) ||
				  ((laneY[0] < laneY[1]) && (laneY[0] > laneY[2]) && (laneY[0] < laneY[3])) ||
				  ((laneY[0] > laneY[1]) && (laneY[0] < laneY[2]) && (laneY[0] < laneY[3]))) {

			stagePosition = 2;

		}

		//tied positions give no result yet
		else
			return;

		// Reached only when no opponent shares the player's laneY. A tie returns early, so
		// STATE_RUN is kept and the finish test repeats next frame. The rank counts opponents with
		// a smaller laneY. For example, a player at 120 with opponents at 100, 130 and 140 has one
		// ahead and places 2nd.
		addStageScore();
		state = STATE_INTERMISSION;

	}


	//when a biker gets to the finish line
	private void recordBikePosition() {

		//checks if the player finished first
		if ((laneOffset[0] > laneOffset[1] + laneJitter[1]) && (laneOffset[0] > laneOffset[2] + laneJitter[2]) && (laneOffset[0] > laneOffset[3] + laneJitter[3]))
			stagePosition = 1;
		
		//checks if the player finished last
		else if ((laneOffset[0] < laneOffset[1] + laneJitter[1]) && (laneOffset[0] < laneOffset[2] + laneJitter[2]) && (laneOffset[0] < laneOffset[3] + laneJitter[3]))
			stagePosition = 4;
		//checks if the player finished third
		else if ((((laneOffset[0] < laneOffset[1] + laneJitter[1]) && (laneOffset[0] < laneOffset[2] + laneJitter[2]) && (laneOffset[0] > laneOffset[3] + laneJitter[3])) ||
				  ((laneOffset[0] < laneOffset[1] + laneJitter[1]) && (laneOffset[0] > laneOffset[2] + laneJitter[2]) && (laneOffset[0] < laneOffset[3] + laneJitter[3])) ||
				  ((laneOffset[0] > laneOffset[1] + laneJitter[1]) && (laneOffset[0] < laneOffset[2] + laneJitter[2]) && (laneOffset[0] < laneOffset[3] + laneJitter[3])))){
			stagePosition = 3;
			
		}
		
		//checks if the player finished second
		else if (((laneOffset[0] > laneOffset[1] + laneJitter[1]) && (laneOffset[0] > laneOffset[2] + laneJitter[2]) && (laneOffset[0] < laneOffset[3] + laneJitter[3])) ||
				  ((laneOffset[0] > laneOffset[1] + laneJitter[1]) && (laneOffset[0] < laneOffset[2] + laneJitter[2]) && (laneOffset[0] > laneOffset[3] + laneJitter[3])) ||
				  ((laneOffset[0] < laneOffset[1] + laneJitter[1]) && (laneOffset[0] > laneOffset[2] + laneJitter[2]) && (laneOffset[0] > laneOffset[3] + laneJitter[3]))){
			stagePosition = 2;
		}
		//tied positions give no result yet
		else
			return;
		// In biking a larger x is further ahead, and each opponent is ranked at laneOffset plus
		// its laneJitter. A tie returns before this line, keeping STATE_RUN.
		addStageScore();
		state = STATE_INTERMISSION;
		
	}


	//when a runner gets to the finish line
	private void recordRunPosition() {

		//checks if the player finished first
		if ((runnerX[0] > runnerX[1] + laneJitter[1]) && (runnerX[0] > runnerX[2] + laneJitter[2]) && (runnerX[0] > runnerX[3] + laneJitter[3]))
			stagePosition = 1;
		
		//checks if the player finished last
		else if ((runnerX[0] < runnerX[1] + laneJitter[1]) && (runnerX[0] < runnerX[2] + laneJitter[2]) && (runnerX[0] < runnerX[3] + laneJitter[3]))
			stagePosition = 4;
		//checks if the player finished third
		else if ((((runnerX[0] < runnerX[1] + laneJitter[1]) && (runnerX[0] < runnerX[2] + laneJitter[2]) && (runnerX[0] > runnerX[3] + laneJitter[3])) ||
				  ((runnerX[0] < runnerX[1] + laneJitter[1]) && (runnerX[0] > runnerX[2] + laneJitter[2]) && (runnerX[0] < runnerX[3] + laneJitter[3])) ||
				  ((runnerX[0] > runnerX[1] + laneJitter[1]) && (runnerX[0] < runnerX[2] + laneJitter[2]) && (runnerX[0] < runnerX[3] + laneJitter[3])))){
			stagePosition = 3;
			
		}
		//checks if the player finished second
		else if (((runnerX[0] > runnerX[1] + laneJitter[1]) && (runnerX[0] > runnerX[2] + laneJitter[2]) && (runnerX[0] < runnerX[3] + laneJitter[3])) ||
				  ((runnerX[0] > runnerX[1] + laneJitter[1]) && (runnerX[0] < runnerX[2] + laneJitter[2]) && (runnerX[0] > runnerX[3] + laneJitter[3])) ||
				  ((runnerX[0] < runnerX[1] + laneJitter[1]) && (runnerX[0] > runnerX[2] + laneJitter[2]) && (runnerX[0] > runnerX[3] + laneJitter[3]))){
			stagePosition = 2;
			
		}
		//tied positions give no result yet
		else
			return;
		
		// In running each opponent's jitter is 5 to 9, so the player must lead an opponent by more
		// than that to rank ahead of it. A tie returns before this line, keeping STATE_RUN.
		addStageScore();
		state = STATE_INTERMISSION;
		
	}

	//resets the per-stage variables
	private void resetState() {

		//reset globals
		frameCount = 0;
		riderFrame = 0;
		scrollX = 0;
		scrollY = 0;
		speed = 0;
		avgPower = 0;
		heldKey = 0;
		lastKey = 0;
		pressState = 0;
		pressTimer = 0;
		birdState = 0;
		distance = 0;
		codeCount = 0;
		codeTimer = 0;
		codeRounds = 0;
		energyUsed = 0;
		powerSum = 0;
		stageScore = 0;
		seconds = 0;
		minutes = 0;
		hours = 0;
		boatOffset = 0;
		boatFrame = 0;
		boatState = 0;
		boatTimer = 0;
		textY = 186;
		textTimer = 0;
		
		// laneStep's length of 4 drives the loop, so every lane array needs at least 4 entries.
		// resetState leaves segment, totalScore, lastCodeCount, waveY and the bird position
		// unchanged.
		for (int i = 0; i < laneStep.length; i++) {
		
			order[i] = initialOrder[i];
			laneStep[i] = 0;
			laneState[i] = 0;
			laneFrame[i] = 0;
			laneY[i] = 200;
			laneOffset[i] = 0;
			runnerX[i] = 0;
			laneJitter[i] = 0;
			
		}

	}


	//resets the values for a new game
	final void restart() {

		//reset restart variables
		runnerPhase[0] = 0;
		runnerPhase[1] = 0;
		runnerPhase[2] = 0;
		totalScore = 0;
		// segment 0 puts the map marker at the swim start.
		segment = 0;

	}


	//takes the race up again where it was left
	final void resume() {

		paused = false;
		// loadImages does nothing if the images are still held.
		loadImages();

	}


	//adds the corresponding score to the overall score for the game
	private void addStageScore() {

		// stageScore is one point per race frame, so totalScore is the sum of frames over the
		// stages finished so far.
		totalScore = totalScore + stageScore;

	}


	//switches screen to the end screen for the game
	private void goToEndScreen() {

		game.screen = 18;
		game.display.setCurrent(game.mainCanvas);

	}


	//switches screen to the game over screen for the game
	private void goToGameOverScreen() {

		game.screen = 17;
		game.display.setCurrent(game.mainCanvas);

	}
	
	
	public final void repaintArea() {
	
		repaint(0, 0, width, height);
	
	}

}
