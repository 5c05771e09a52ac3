package javax.microedition.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

import javax.microedition.lcdui.GameActivity;

/**
 * A class to manage multiple audio resources using SoundPool.
 */
public class PlayerManager {

  private SoundPool _soundPool;
  private HashMap<Integer, Integer> _soundPoolMap;

  private int _soundCount = 0;
  private boolean _enabled = true;
  private Context _context;
  private int _loopCount = 0;
  private float _volume = 1.0F;
  private int _streamID;

  public PlayerManager(Context context, int SoundCount)
  {
    _context = context;
    _soundCount = SoundCount;
  }

  /**
   * Creates a new SoundPool, releasing the previous one.
   */
  public void prepare()
  {
    if (this._enabled) {
      Log.d("PlayerManager", "initializing a new player manager");
      release();
      this._soundPool = new SoundPool(_soundCount,AudioManager.STREAM_RING,100);
      this._soundPoolMap = new HashMap<Integer, Integer>();
      Log.d("PlayerManager", "player manager init success");
    }
  }

  /**
   * Releases the current SoundPool.
   */
  public void release()
  {
    if (this._enabled || this._soundPool != null) {
      Log.d("PlayerManager", "closing soundPool!");
      if(this._soundPool != null) {
        this._soundPool.release();
        this._soundPool = null;
      }
      Log.d("PlayerManager", "soundPool closed success");
    }
  }

  /**
   * Loads a sound from the raw resources.
   * @param soundName name of the raw resource.
   */
  public void load(String soundName)
  {
    if(this._soundPool != null) {
      Log.d("PlayerManager", "Load sound:" + soundName);
      int index = GameActivity.getIdByName(soundName,"raw");
      // map the resource id to a key within the pool's range
      int soundId = Math.abs(index) % (_soundCount << 8);
      this._soundPoolMap.put(soundId, this._soundPool.load(this._context, index, 1));
      Log.d("PlayerManager", "sound:" + soundName + "been loaded");
    }
  }

  /**
   * Plays a previously loaded sound.
   * @param soundName name of the raw resource.
   */
  public void play(String soundName)
  {
    if(this._soundPool != null) {
      Log.d("PlayerManager", "Playing sound:" + soundName);
      int index = GameActivity.getIdByName(soundName,"raw");
      int soundId = Math.abs(index) % (_soundCount << 8);
      AudioManager audio = (AudioManager)this._context.getSystemService(Context.AUDIO_SERVICE);
      // the stream's volume step as a 0..1 gain, scaled by setVolume's share
      float streamVolume = (float)audio.getStreamVolume(AudioManager.STREAM_RING) / audio.getStreamMaxVolume(AudioManager.STREAM_RING);
      Integer poolSoundId = this._soundPoolMap.get(soundId);
      if (poolSoundId != null) {
          this._streamID = this._soundPool.play(poolSoundId,
                  _volume * streamVolume,
                  _volume * streamVolume,
                  1, this._loopCount, 1.0F);
      }
    }
  }

  /**
   * Stop player
   */
  public void stop()
  {
    if(this._soundPool != null) {
        this._soundPool.stop(this._streamID);
    }
  }

  /**
   * Pause player if playing
   */
  public void pause()
  {
    if(this._soundPool != null) {
        this._soundPool.pause(this._streamID);
    }
  }

  /**
   * @param volume value between 0 to 100
   */
  public void setVolume(int volume)
  {
    if((volume >= 0) && (volume <= 100)) {
        this._volume = (float)(volume / 100.0);
    }
  }

  /**
   * @param loopCount number of looping interactions.
   */
  public void setLoopCount(int loopCount)
  {
        this._loopCount = loopCount;
  }

  /**
   * @param enabled enabling or disabling SoundPool.
   */
  public void setEnabled(boolean enabled)
  {
    this._enabled = enabled;
  }

}
