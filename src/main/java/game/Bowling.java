/*
 * Application entry point that gives the engine a BowlingCanvas and hands it back, already cast,
 * to the rest of the game.
 */
package game;

import game.engine.MainMIDlet;
import game.engine.PlayCanvas;

public class Bowling extends MainMIDlet{
   public Bowling(){
        super();
    }


   @Override
   protected  PlayCanvas createCanvas()  {
        return new BowlingCanvas(this);
   }
   
    public static BowlingCanvas getBowlingCanvas(){
       return (BowlingCanvas)MainMIDlet.getCanvas();
    }

}
