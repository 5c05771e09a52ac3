package javax.microedition.media.control;

/**
 * J2ME volume control, level 0..100.
 */
public interface VolumeControl {
	int getLevel();

	int setLevel(int level);
}
