/*
 * On each timer run, advances the menu canvas when returnState is 0, repaints the game canvas when
 * it is 2, and refreshes the score forms on screens 12 and 11.
 */
import java.util.TimerTask;

final class GameTickTask extends TimerTask {
    IronMaxTriathlon_N60 game;
    int ticks; //the race clock, counted by the race canvas
    
    GameTickTask(IronMaxTriathlon_N60 game) {
        this.game = game;
    }
    
    public final void run() {
        if (game.mainCanvas.returnState == 0)
        {
        	game.mainCanvas.advanceFrame();
        }
        else if (game.mainCanvas.returnState == 2)
        	game.gameCanvas.repaintArea();
        if  (game.screen == 12)         	game.globalScoreForm.update();
        if  (game.screen == 11)         	game.uploadForm.update();
        else if (game.mainCanvas.returnState != 0) game.mainCanvas.advanceFrame();
    }
}
