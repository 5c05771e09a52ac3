/*
 * Checks that Graphics, drawing onto an Android Bitmap, puts pixels where J2ME would: region
 * transforms and anchors, clip replacement, the ignored alpha byte, the size of drawRect, and text
 * anchors. Each test draws through the shared g into the 40x40 bitmap, then reads single pixels
 * back with getPixel.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import host.JmeRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(JmeRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
  /**
   * The assertions compare getPixel results with these exact opaque values.
   */
  private static final int R = 0xFFFF0000, B = 0xFF0000FF, G = 0xFF00FF00, W = 0xFFFFFFFF, K = 0xFF000000;

  /**
   * The clip test reads black where nothing was drawn, without erasing first, so it counts on a
   * new bitmap reading as K.
   */
  private final Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.RGB_565); // as GameView
  private final Graphics g = new Graphics(bmp);

  /** 4x4 image: yellow frame around the 2x2 pattern R B / G W at (1,1). */
  private static Image pattern() {
    // Any pixel taken from outside the 2x2 source region would show up as yellow, not as one of
    // the four pattern colours.
    int y = 0xFFFFFF00;
    return Image.createRGBImage(new int[] {
        y, y, y, y,
        y, R, B, y,
        y, G, W, y,
        y, y, y, y}, 4, 4, true);
  }

  /**
   * Besides the four pixels, checks that the pixel left of the top row and the pixel right of the
   * bottom row stay black, so the region covers exactly 2x2.
   */
  private void assertBox(int x, int y, int tl, int tr, int bl, int br) {
    assertEquals(tl, bmp.getPixel(x, y));
    assertEquals(tr, bmp.getPixel(x + 1, y));
    assertEquals(bl, bmp.getPixel(x, y + 1));
    assertEquals(br, bmp.getPixel(x + 1, y + 1));
    assertEquals("nothing outside the region", K, bmp.getPixel(x - 1, y));
    assertEquals("nothing outside the region", K, bmp.getPixel(x + 2, y + 1));
  }

  private void region(int transform, int anchor) {
    bmp.eraseColor(K);
    // Copies the 2x2 source at (1,1) with the given transform, anchored at (10,10).
    g.drawRegion(pattern(), 1, 1, 2, 2, transform, 10, 10, anchor);
  }

  @Test public void spriteTransformsAndAnchorsPutPixelsWhereJ2meDoes() {
    region(0, Graphics.TOP | Graphics.LEFT);
    assertBox(10, 10, R, B, G, W);
    region(2, Graphics.TOP | Graphics.LEFT); // MIRROR
    assertBox(10, 10, B, R, W, G);
    region(1, Graphics.TOP | Graphics.LEFT); // MIRROR_ROT180: upside down
    assertBox(10, 10, G, W, R, B);
    region(3, Graphics.TOP | Graphics.LEFT); // ROT180
    assertBox(10, 10, W, G, B, R);
    region(5, Graphics.TOP | Graphics.LEFT); // ROT90 clockwise
    assertBox(10, 10, G, R, W, B);
    region(6, Graphics.TOP | Graphics.LEFT); // ROT270 clockwise
    assertBox(10, 10, B, W, R, G);
    // A 2x2 region anchored BOTTOM|RIGHT at (10,10) gets its top-left corner at (10-2, 10-2) =
    // (8,8).
    region(0, Graphics.BOTTOM | Graphics.RIGHT); // anchor 40: (10,10) is the bottom-right corner
    assertBox(8, 8, R, B, G, W);

    bmp.eraseColor(K);
    // The 4x4 image centred on (20,20) starts at (18,18), so its pixel (1,1) (R) lands on (19,19)
    // and its pixel (2,2) (W) lands on (20,20).
    g.drawImage(pattern(), 20, 20, Graphics.HCENTER | Graphics.VCENTER); // anchor 3
    assertEquals(R, bmp.getPixel(19, 19));
    assertEquals(W, bmp.getPixel(20, 20));
  }

  @Test public void clipReplacesTheLastOneAndDrawRectOutlinesOneMore() {
    g.setClip(0, 0, 5, 5);
    // The second clip replaces the first, so (2,2) stays black. The clip covers 10..14, so (15,15)
    // stays black too.
    g.setClip(10, 10, 5, 5);
    g.setColor(0x00FF0000); // J2ME ignores the alpha byte
    g.fillRect(0, 0, 40, 40);
    assertEquals(K, bmp.getPixel(2, 2));
    assertEquals(R, bmp.getPixel(12, 12));
    assertEquals(K, bmp.getPixel(15, 15));
    assertEquals(0xFF0000, g.getColor());

    g.setClip(0, 0, 40, 40);
    bmp.eraseColor(K);
    g.setColor(0xFFFFFF);
    // The outline spans x and y from 2 to 2+4=6, one pixel more than the width. It does not fill
    // the inside.
    g.drawRect(2, 2, 4, 4);
    assertEquals(W, bmp.getPixel(6, 6));
    assertEquals(W, bmp.getPixel(2, 6));
    assertEquals(K, bmp.getPixel(4, 4));
    assertEquals(K, bmp.getPixel(7, 7));
  }

  @Test public void textAnchorsSideTheTextOnThePoint() {
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 16));
    g.setColor(0xFFFFFF);
    g.drawString("HH", 20, 20, Graphics.TOP | Graphics.LEFT);
    int[] top = ink();
    bmp.eraseColor(K);
    g.drawString("HH", 20, 20, Graphics.BOTTOM | Graphics.RIGHT);
    int[] bottomRight = ink();
    assertTrue(top[0] >= 20 && top[1] >= 20);
    assertTrue(bottomRight[2] < 20 && bottomRight[3] < 20);
  }

  /** {minX, minY, maxX, maxY} of the non-black pixels. */
  private int[] ink() {
    // The start values lie outside 0..39, so the first ink pixel replaces them. box[2] stays -1
    // only when no pixel was drawn.
    int[] box = {99, 99, -1, -1};
    for (int y = 0; y < 40; y++)
      for (int x = 0; x < 40; x++)
        if (bmp.getPixel(x, y) != K) {
          box[0] = Math.min(box[0], x); box[1] = Math.min(box[1], y);
          box[2] = Math.max(box[2], x); box[3] = Math.max(box[3], y);
        }
    assertTrue("text drawn", box[2] >= 0);
    return box;
  }
}
