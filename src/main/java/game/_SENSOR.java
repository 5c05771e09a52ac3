/*
 * Sensor record with three-element lower, upper and id arrays, a 2x3 matrix, and x, y, z buffers
 * of GameConst.SENSOR_DATA_COUNT samples each.
 */
package game;

public class _SENSOR {

	public int		state;
	public int[][] m = new int[2][3];
	public int[]	lower = new int[3];
	public int[]	upper = new int[3];
	public int[]	id = new int[3];
	public int[] x = new int[GameConst.SENSOR_DATA_COUNT];
	public int[] y = new int[GameConst.SENSOR_DATA_COUNT];
	public int[] z = new int[GameConst.SENSOR_DATA_COUNT];
	public int tick;
}
