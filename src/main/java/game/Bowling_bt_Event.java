/*
 * One queued Bluetooth message: a command byte plus four argument bytes.
 */
package game;

public class Bowling_bt_Event {
	public byte cmd;
	public byte[] arg = new byte[4];
}
