package game.engine;

/**
 * A source rectangle: left/top inclusive, right/bottom exclusive (width = right - left).
 */
public class _RECT {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public _RECT() {
		this(0, 0, 0, 0);
	}

	public _RECT(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
