/*
 * Mutable ball state: position, previous and starting position, speeds, angle and animation frame.
 */
package game;

public class _BALL {
	public int	x_aspeed;
	public int	frm;
	public int	angle;
	public int	x;
	public int	y;
	public int	y_off;
	public int	x0;
	public int	y0;
	public int	x_d;
	public int	x_prev;
	public int	y_prev;
	public int	x_speed;
	public int	y_speed;
}
