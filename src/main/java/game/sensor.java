/*
 * Shared static sensor values: three g readings, three base values and three ids.
 */
package game;

public class sensor {

	public static int		g_x;
	public static int		g_y;
	public static int		g_z;
	public static int		x0;
	public static int		y0;
	public static int		z0;
	public static int		x_id;
	public static int		y_id;
	public static int		z_id;

}
