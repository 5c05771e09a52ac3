/*
 * Wraps MIDP Player calls with null checks and swallowed exceptions. createPlayer returns null for
 * a blank name or on failure, and play moves a player through the numbered states to started,
 * stopping it first if it is already playing. The volume methods realize a player in state 2 so
 * that its VolumeControl can be fetched.
 */
package game.engine;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer {

	public static final String TYPE_TONE_SEQUENCES = "audio/x-tone-seq";
	public static final String TYPE_WAVE_AUDIO = "audio/x-wav";
	public static final String TYPE_MP3_AUDIO = "audio/mpeg";
	public static final String TYPE_AU_AUDIO = "audio/basic";
	public static final String TYPE_MEEG_VIDEO = "video/mpeg";
	public static final String TYPE_MMF_AUDIO = "audio/mmf";
	public static final String TYPE_MIDI = "audio/midi";

	/**
	 * Returns null for a null or whitespace-only name and when Manager.createPlayer throws, so
	 * callers must check the result.
	 */
	public Player createPlayer(String file, String contentType) {

		if (file == null || file.trim().equals("")) {

			return null;
		}

		Player player = null;
		try {
			player = Manager.createPlayer(file, contentType);

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return player;
	}

	// 播放器状态：0 已关闭，1 播放中，2 未实现，3 已实现
	public void prepare(Player player) {

		try {

			if (player.getState() == 2) {

				player.realize();
				player.prefetch();

			} else if (player.getState() == 3) {

				player.prefetch();
			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	public void play(Player player) {

		// A player in state 0 is left alone; any other state falls through to start.
		if (player == null || player.getState() == 0) {

			return;
		}

		try {

			if (player.getState() == 2) {

				player.realize();
				player.prefetch();

			} else if (player.getState() == 3) {

				player.prefetch();

			} else if (player.getState() == 1) {

				// A player in state 1 is stopped before start is called again.
				stop(player);
			}

			player.start();

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	public void play(Player player, boolean loop) {

		if (player == null || player.getState() == 0) {

			return;
		}

		// Looping is set before play; unlike in the setLooping helper, this call is outside a try.
		player.setLooping(loop);

		play(player);
	}

	public void stop(Player player) {

		if (player == null) {

			return;
		}

		try {

			player.stop();

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	public void pause(Player player) {

		if (player == null) {

			return;
		}

		try {

			player.pause();

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	public void setLooping(Player player, boolean loop) {

		if (player == null) {

			return;
		}

		try {

			player.setLooping(loop);

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	public void close(Player player) {

		if (player == null) {

			return;
		}

		try {

			player.close();

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Adds diff to the current level: 50 with diff -10 sets 40. VolumeControl clamps the level to
	 * 0..100.
	 */
	public void changeVolume(Player player, int diff) {

		if (player == null || player.getState() == 0) {

			return;
		}

		try {

			// A player in state 2 is realized first so getControl can return its VolumeControl; a
			// null control is skipped.
			if (player.getState() == 2) {

				player.realize();
			}

			VolumeControl vc = (VolumeControl) player
					.getControl("VolumeControl");
			if (vc != null) {
				int cv = vc.getLevel();

				cv += diff;
				vc.setLevel(cv);
			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Sets an absolute level, where changeVolume sets a relative one; the same realize step and
	 * null-control check apply.
	 */
	public void setVolume(Player player, int volume) {

		if (player == null || player.getState() == 0) {

			return;
		}

		try {

			if (player.getState() == 2) {

				player.realize();
			}

			VolumeControl vc = (VolumeControl) player
					.getControl("VolumeControl");
			if (vc != null) {

				vc.setLevel(volume);
			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

}
