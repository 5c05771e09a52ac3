/*
 * Holds an x, y point and a flag saying whether it is valid.
 */
package game.engine;

public class TouchPoint {
	int x = 0;
	int y = 0;
	boolean valid = false;// 有效
}
