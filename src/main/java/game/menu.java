/*
 * Shared static menu state: focus, menu state, angle and zoom.
 */
package game;

public class menu {

	public static int		focus;
	public static int		menuState;
	public static int		angle;
	public static float	zoom;
}
