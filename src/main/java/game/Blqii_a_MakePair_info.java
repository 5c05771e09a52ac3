/*
 * Holds static counters and a state byte shared across the program, with no methods.
 */
package game;

public class Blqii_a_MakePair_info {

	public static int frm = 0;
	public static byte state;
	public static byte fail_times = 0;

}
