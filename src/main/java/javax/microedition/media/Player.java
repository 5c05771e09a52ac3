/*
 * Wraps an Android MediaPlayer that plays one raw resource, with MIDP-style states. Each call runs
 * any missing earlier steps first: start calls prefetch, prefetch calls realize, and realize
 * builds the MediaPlayer. Looping and volume are kept in fields, so values set before realize are
 * applied once the MediaPlayer exists. Every public state change holds the Player's lock, and the
 * completion callback takes the same lock before it moves a finished STARTED player back to
 * PREFETCHED.
 */
package javax.microedition.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import javax.microedition.media.control.VolumeControl;

/**
 * Plays one raw resource with MediaPlayer. States as the game reads them: 0 closed, 1 playing,
 * 2 unrealized, 3 realized, 4 prefetched (ready to start).
 */
public class Player {
	public static final int CLOSED = 0;
	public static final int STARTED = 1;
	public static final int UNREALIZED = 2;
	public static final int REALIZED = 3;
	public static final int PREFETCHED = 4;

	private final Context context;
	private final int resId;
	private MediaPlayer mediaPlayer;
	/**
	 * Only close sets CLOSED, and once closed, checkOpen makes realize, prefetch and start throw
	 * IllegalStateException.
	 */
	private int state = UNREALIZED;
	private boolean looping;
	/**
	 * Kept even while there is no MediaPlayer; applyVolume copies it over during realize.
	 */
	private int level = 100;

	private final VolumeControl volume = new VolumeControl() {
		public int getLevel() {
			return level;
		}

		public int setLevel(int newLevel) {
			// Clamped before it is stored and returned: 150 gives 100 and -5 gives 0.
			level = Math.max(0, Math.min(100, newLevel));
			applyVolume();
			return level;
		}
	};

	Player(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}

	public synchronized int getState() {
		return state;
	}

	public synchronized void realize() throws IOException {
		checkOpen();
		if (state != UNREALIZED)
			return;
		MediaPlayer mp = new MediaPlayer();
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
		try {
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		} finally {
			// In finally, so the descriptor is closed even when setDataSource throws.
			afd.close();
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer done) {
				synchronized (Player.this) {
					// Only STARTED moves back, so a player that was closed or stopped in the
					// meantime keeps its state.
					if (state == STARTED)
						state = PREFETCHED;
				}
			}
		});
		// Assigned before applyVolume, which does nothing while mediaPlayer is null.
		mediaPlayer = mp;
		mp.setLooping(looping);
		applyVolume();
		state = REALIZED;
	}

	public synchronized void prefetch() throws IOException {
		realize();
		// When the player is already PREFETCHED or STARTED, prepare is not called a second time.
		if (state != REALIZED)
			return;
		mediaPlayer.prepare();
		state = PREFETCHED;
	}

	public synchronized void start() throws IOException {
		prefetch();
		// From PREFETCHED, after a pause or a completion, MediaPlayer.start continues from the
		// current position.
		if (state == STARTED)
			return;
		mediaPlayer.start();
		state = STARTED;
	}

	/** Stops playing; the next start plays from the beginning. */
	public synchronized void stop() {
		if (state == STARTED || state == PREFETCHED) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
			// Rewinds even when already PREFETCHED, so a paused player also starts over; in
			// UNREALIZED or REALIZED this does nothing.
			mediaPlayer.seekTo(0);
			state = PREFETCHED;
		}
	}

	/** Pauses; the next start goes on from here. */
	public synchronized void pause() {
		if (state == STARTED) {
			mediaPlayer.pause();
			state = PREFETCHED;
		}
	}

	public synchronized void close() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// After release, stop and pause do nothing because state is no longer STARTED or
		// PREFETCHED.
		state = CLOSED;
	}

	public synchronized void setLooping(boolean loop) {
		looping = loop;
		if (mediaPlayer != null)
			mediaPlayer.setLooping(loop);
	}

	public Object getControl(String controlType) {
		// Only this exact name gives a control; any other name gives null.
		if ("VolumeControl".equals(controlType))
			return volume;
		return null;
	}

	private synchronized void applyVolume() {
		// Scales 0..100 to 0..1 for both channels, so 50 gives 0.5.
		if (mediaPlayer != null)
			mediaPlayer.setVolume(level / 100f, level / 100f);
	}

	private void checkOpen() {
		if (state == CLOSED)
			throw new IllegalStateException("player closed");
	}
}
