package javax.microedition.sensor;

/**
 * Receives the accelerometer values the GameView reads (x, y, z).
 */
public interface DataListener {
	void dataReceived(float[] values);
}
