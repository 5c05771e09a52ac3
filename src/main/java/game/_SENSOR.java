package game;

public class _SENSOR {

	public int		state;
	public int[][] m = new int[2][3];
	public int[]	lower = new int[3];
	public int[]	upper = new int[3];
	public int[]	id = new int[3];
	public int[] x = new int[80];
	public int[] y = new int[80];
	public int[] z = new int[80];
	public int tick;
}
