/*
 * Mutable bottle state: status, move mode, angle, frame, positions and speeds.
 */
package game;

public class _BOTTLE {
	public int	state;
	public int	angle;
	public int	frm;
	public int	move_mode;

	public int	x;
	public int	y;
	public int	x0;
	public int	y0;
	public int	x_prev;
	public int	y_prev;
	public int	x_speed;
	public int	y_speed;
}
