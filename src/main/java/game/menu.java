package game;

public class menu {

	public static int		focus;
	public static int		a;
	public static int		angle;
	public static float	zoom;
}
