/*
 * Game canvas that ties the engine lifecycle to this game's settings, sound and motion input.
 * initGame writes default settings on the first run or loads the saved ones from RMS, then
 * attaches the sensor listener and sizes layout data for the screen. Suspending stops sound, turns
 * motion off and marks play paused, and resuming during play puts a pause screen on top.
 * Accelerometer samples are stored only while motion is switched on, and the getMotion methods
 * read them back.
 */
package game;

import android.os.Bundle;

import game.engine.GameScreen;
import game.engine.Global;
import game.engine.PlayCanvas;
import game.screen.LogoScreen;
import game.screen.PauseScreen;

import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.sensor.DataListener;

public class BowlingCanvas extends PlayCanvas implements DataListener{


    public BowlingCanvas(MIDlet midlet) {
        super(midlet);
    }

    /**
     * Starts false, so samples are ignored until turnonMotion is called; suspending clears it
     * again.
     */
    private boolean bOnMotion = false;

    private double xacc;
    private double yacc;
    private double zacc;

    public void GT_Vib_On(int time_count) {

        // time_count is passed to the display as the vibration duration.
        Bowling.getDisplay().vibrate(time_count);

    }

    public void GT_Vib_Off() {
    }

    @Override
    public void Init_Sound() {
        // One player per sound resource, indexed by the SND_ constants; both the name and type
        // arrays need SND_BLQ_COUNT entries.
        player = new Player[GameConst.SND_BLQ_COUNT];
        for (int i = 0; i < GameConst.SND_BLQ_COUNT; i++) {

            player[i] = soundPlayer.createPlayer(GameConst.SND_BLQ_RES_NAME_MID[i], GameConst.SND_BLQ_RES_TYPE[i]);
            soundPlayer.setVolume(player[i], 80);


            // Every player is prepared up front only when the engine allows several to be
            // prefetched at once.
            if (Global.soundMultiPrefetch) {
                soundPlayer.prepare(player[i]);
            }
        }
    }

    @Override
    public void doReferCleanUp()    {
	super.doReferCleanUp();
    }


    @Override
    public GameScreen getInitialScreen(){
        return new LogoScreen();
    }

	@Override
	public void initGame() {

        String RMS_KEY_INIT = "rms_init";
		// A missing key reads as 0, which marks the first run: defaults are saved and the flag is
		// set to 1, so later starts load the saved data instead.
		int rmsInit = getRMS().getDefaultInt(RMS_KEY_INIT, 0);
		if (rmsInit == 0) {
            sound_on = true;
            vib_on = true;
            GameGlobe.startyear = 2010;
            // Casting the millisecond clock to int keeps only its low 32 bits.
            GameGlobe.last_time = (int) System.currentTimeMillis();
            GameGlobe.last_serv = 0;
            GameGlobe.first = 1;
            GameGlobe.sound = true;
		    GameGlobe.vib = true;
		    GameGlobe.tip = true;
            GameGlobe.regist_first = true;
            GameGlobe.blueth = false;
			saveData();
			getRMS().put(RMS_KEY_INIT, 1);
		} else {
			readData();
		}
        
        // Achievements are cleared on every start and are not loaded from storage.
        for (int i = 0; i < 5; i++) {
            GameGlobe.achievement[i] = false;
        }
        sound_on = GameGlobe.sound;
        initMotion();
        Size_Reforence_data.init_data(Global.screenWidth, Global.screenHeight);
        sys.pause = false;
	}


    @Override
    public void sysSuspendGame(){
        super.sysSuspendGame();
        Stop_Sound();
        turnoffMotion();
        if (getActiveScreen() != null) {

            // Only a suspend during play marks the game paused.
            if (getActiveScreen().screenId == GameConst.SCREEN_GAME) {
                sys.pause = true;

            }

        }
    }

    @Override
    public void sysResumeGame(){
        super.sysResumeGame();
        if (getActiveScreen() != null) {

            if (getActiveScreen().screenId == GameConst.SCREEN_GAME) {

                // Resuming during play always shows a pause screen rather than continuing straight
                // away.
                appendActiveScreen(new PauseScreen());
            }

        }
    }

    @Override
    public void saveData() {
        // sound_on is synced from GameGlobe.sound before the base save runs.
        sound_on = GameGlobe.sound;
        super.saveData();
		getRMS().put(GameConst.RMS_KEY_Startyear, GameGlobe.startyear);
		getRMS().put(GameConst.RMS_KEY_Last_time, GameGlobe.last_time);
		getRMS().put(GameConst.RMS_KEY_Last_serv, GameGlobe.last_serv);
		getRMS().put(GameConst.RMS_KEY_First, GameGlobe.first);
		getRMS().put(GameConst.RMS_KEY_Sound, GameGlobe.sound ? 1 : 0);
	    getRMS().put(GameConst.RMS_KEY_Vib, GameGlobe.vib ? 1 : 0);
		getRMS().put(GameConst.RMS_KEY_Tip, GameGlobe.tip ? 1 : 0);
		getRMS().put(GameConst.RMS_KEY_Blueth, GameGlobe.blueth ? 1 : 0);
        getRMS().put(GameConst.RMS_KEY_regist_first, GameGlobe.regist_first ? 1 : 0);
	}

	@Override
	public void readData() {
        super.readData();
		// These keys match the ones saveData writes, and booleans are stored as 1 or 0.
		GameGlobe.startyear = getRMS().getInt(GameConst.RMS_KEY_Startyear);
		GameGlobe.last_time = getRMS().getInt(GameConst.RMS_KEY_Last_time);
		GameGlobe.last_serv = getRMS().getInt(GameConst.RMS_KEY_Last_serv);
		GameGlobe.first = getRMS().getInt(GameConst.RMS_KEY_First);
		GameGlobe.sound = getRMS().getInt(GameConst.RMS_KEY_Sound) == 1;
	    GameGlobe.vib = getRMS().getInt(GameConst.RMS_KEY_Vib) == 1;
		GameGlobe.tip = getRMS().getInt(GameConst.RMS_KEY_Tip) == 1;
		GameGlobe.blueth = getRMS().getInt(GameConst.RMS_KEY_Blueth) == 1;
        GameGlobe.regist_first = getRMS().getInt(GameConst.RMS_KEY_regist_first) == 1;
	}


    @Override
    public void hideNotify(Bundle arg0) {
    }


    @Override
    public void showNotify(Bundle arg0) {
    }

    public void initMotion()
    {
         setDataListener(this);
    }

   public void turnonMotion()
   {
      bOnMotion = true;
   }

   public void turnoffMotion()
   {
      bOnMotion = false;
   }

   @Override
   public void dataReceived(float[] data) 
   {
       if(bOnMotion)
       {
            accelerateDouble(data[0], data[1], data[2]) ;
       }
    }

	// device x/y axes are swapped and all axes inverted, scaled by 50
	public void accelerateDouble(double ax, double ay, double az)
	  {
	              // Example: ax of 0.2 gives yacc of -10.
	              yacc = -(50.0D * ax);
	              xacc = -(50.0D * ay);
	              zacc = -(50.0D * az);
	  }
	
	public double getMotionX() {
		return this.xacc;
	        }
	        
	        public double getMotionY()
	        {
		return this.yacc;
	        }
	        
	        public double getMotionZ() {
		return this.zacc;
	        }
}
