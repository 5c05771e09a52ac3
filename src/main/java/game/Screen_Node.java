/*
 * Plain record of a message, type, state, group, enabled flag and rectangle.
 */
package game;

public class Screen_Node {
    byte msg;
    byte type;
    byte state;
    boolean enabled;
    byte group;
    int x;
    int y;
    int width;
    int height;
}
