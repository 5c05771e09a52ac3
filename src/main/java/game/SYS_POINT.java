/*
 * Integer point whose coordinates are visible only within the game package.
 */
package game;

public class SYS_POINT {
    int x = 0;
    int y = 0;
    public SYS_POINT(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}
