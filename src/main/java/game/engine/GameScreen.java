/*
 * Abstract base for game screens: subclasses supply init, paint, update and clear, and this class
 * supplies drawing helpers over the lcdui Graphics. The BLT_* constants are bit flags. GT_BitBlt
 * reduces their mirror and rotate bits to one sprite transform for drawRegion, while the matrix
 * helpers take rotation, zoom and register point from a BLTFX. The text helpers set a clip, font
 * and colour, draw, then reset the clip to the full screen size from Global. The shared fonts are
 * static and are rebuilt by every screen constructor.
 */
package game.engine;

import android.graphics.Matrix;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base class for all screen
 */

public abstract class GameScreen {
    // static bitmap mirror id
    public static final int BLT_KEYSRC = 0x0001;
    /**
     * Each flag is a distinct bit, so several can be ORed into one dwFlags value.
     */
    public static final int BLT_COLORFILL = 0x0002;
    public static final int BLT_OPACITY = 0x0004;
    public static final int BLT_MIRRORH = 0x0008;
    public static final int BLT_MIRRORV = 0x0010;
    public static final int BLT_ROTATE90 = 0x0020;
    public static final int BLT_ROTATE180 = 0x0040;
    public static final int BLT_ROTATE270 = 0x0080;
    public static final int BLT_ZOOM = 0x0100;
    public static final int BLT_ROTATE = 0x0400;
    public static final int BLT_JUMPROW = 0x0800;
    public static final int BLT_JUMPCOL = 0x1000;
    public static final int BLT_REVERSE = 0x2000;
    public static final int BLT_BLACKANDWHITE = 0x4000;
    public static final int BLT_TRANSCOLOR = 0x8000;
    public static final int BLT_ALPHACHANNEL = 0x10000;
    public static final int BLT_ADD = 0x200;

    /**
     * Static, so all screens share them; each constructor replaces the small, normal and big
     * fonts, and fontDefine is not assigned in this class.
     */
    public static Font fontSmall;
    public static Font fontNormal;
    public static Font fontBig;
    public static Font fontDefine;

    public int screenId;
    public boolean updated = false;
    public boolean painted = false;
    public boolean visible = true;

    public GameScreen(int screenId) {
        this.screenId = screenId;
        fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 16);
        fontNormal = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 32);
        fontBig = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 64);
    }

    abstract public void init();

    abstract public void paint(Graphics g);

    abstract public void update();

    abstract public void clear();

    /**
     * Returns the canvas kept statically by MainMIDlet, which is null before the first startApp
     * and after destroyApp.
     */
    public PlayCanvas getPlayCanvas() {
        return MainMIDlet.getCanvas();
    }

    /// <summary>
    /// 将源图像横向错切后绘制到目标上。
    /// </summary>
    /// <param name="graphics">目标</param>
    /// <param name="desx">目标x</param>
    /// <param name="desy">目标y</param>
    /// <param name="srcSurface">源图像</param>
    /// <param name="xyRatio">横向错切比例</param>
    public void GT_BitBltShearH(Graphics graphics, int desx, int desy, Image srcSurface, float xyRatio) {

        Matrix matrix = new Matrix();
        // Values fill the matrix row by row, so (x, y) maps to (x + xyRatio*y, y) before
        // translation; with xyRatio 0.5, a pixel 10 rows down moves 5 pixels right.
        float[] mats = {1, xyRatio, 0, 0, 1, 0, 0, 0, 1};
        matrix.setValues(mats);

        matrix.postTranslate(desx, desy);
        graphics.drawImage(srcSurface, matrix);
    }

    /// <summary>
    /// 按 bltfx 指定的参考点、角度和缩放比率，旋转并缩放源图像后绘制到目标上
    /// </summary>
    /// <param name="graphics">目标</param>
    /// <param name="desx">目标x</param>
    /// <param name="desy">目标y</param>
    /// <param name="srcSurface">源图像</param>
    /// <param name="bltfx">具体填充参数</param>
    public void GT_BitBltRotateAndScale(Graphics graphics, int desx, int desy, Image srcSurface, BLTFX bltfx) {
        Matrix matrix = new Matrix();
        // Using 360 minus the angle negates the sine, so nx, ny equal the register point rotated
        // by +rotateAngle, where setRotate sends it; angle 90 with register (10,0) gives nx 0, ny
        // 10.
        double rotateRadian = ((360 - bltfx.rotateAngle) * 3.1415926 / 180);
        double sinSeg = 0;
        double cosSeg = 0;
        sinSeg = Math.sin(rotateRadian);
        cosSeg = Math.cos(rotateRadian);
        //转动中心位置偏移量
        double nx = 0;
        double ny = 0;
        nx = bltfx.registerX * cosSeg + bltfx.registerY * sinSeg;
        ny = -sinSeg * bltfx.registerX + cosSeg * bltfx.registerY;
        matrix.setRotate(bltfx.rotateAngle);
        matrix.postScale(bltfx.zoomH, bltfx.zoomV);

        // The rotated register point is scaled like the image, so the translation below lands it
        // exactly on (desx, desy).
        nx *= bltfx.zoomH;
        ny *= bltfx.zoomV;

        matrix.postTranslate((float) (desx - nx), (float) (desy - ny));
        graphics.drawImage(srcSurface, matrix);
    }

    /// <summary>
    /// 位图旋转
    /// </summary>
    /// <param name="graphics">目标</param>
    /// <param name="desx">目标x</param>
    /// <param name="desy">目标y</param>
    /// <param name="srcSurface">源图像</param>
    /// <param name="bltfx">具体填充参数</param>
    public void GT_BitBltRotate(Graphics graphics, int desx, int desy, Image srcSurface, BLTFX bltfx) {

        Matrix matrix = new Matrix();

        double rotateRadian = ((360 - bltfx.rotateAngle) * 3.1415926 / 180);
        double sinSeg = 0;
        double cosSeg = 0;
        sinSeg = Math.sin(rotateRadian);
        cosSeg = Math.cos(rotateRadian);
        //转动中心位置偏移量
        double nx = 0;
        double ny = 0;
        // Same register-point offset as GT_BitBltRotateAndScale, without scaling.
        nx = bltfx.registerX * cosSeg + bltfx.registerY * sinSeg;
        ny = -sinSeg * bltfx.registerX + cosSeg * bltfx.registerY;
        matrix.setRotate(bltfx.rotateAngle);
        matrix.postTranslate((float) (desx - nx), (float) (desy - ny));
        graphics.drawImage(srcSurface, matrix);
    }

    /// <summary>
    /// 位图缩放
    /// </summary>
    /// <param name="graphics">目标</param>
    /// <param name="desx">目标x</param>
    /// <param name="desy">目标y</param>
    /// <param name="srcSurface">源图像</param>
    /// <param name="bltfx">具体填充参数</param>
    public void GT_BitBltScale(Graphics graphics, int desx, int desy, Image srcSurface, BLTFX bltfx) {

        Matrix matrix = new Matrix();
        matrix.setScale(bltfx.zoomH, bltfx.zoomV);
        // Subtracting the scaled register point lands it on (desx, desy); zoom 2, register (8,4)
        // and destination (100,50) translate by (84,42).
        matrix.postTranslate(desx - bltfx.registerX * bltfx.zoomH, desy - bltfx.registerY * bltfx.zoomV);
        graphics.drawImage(srcSurface, matrix);
    }

	/// <summary>
	/// Copies a bitmap from a source rectangle to the destination,
	/// possibly mirroring or rotating the image.
	/// </summary>
	/// <param name="graphics">The destination </param>
	/// <param name="desx">Specifies the horizontal coordinate of the destination</param>
	/// <param name="desy">Specifies the vertical coordinate of the destination</param>
	/// <param name="srcSurface">The source </param>
	/// <param name="rc">The source rectangle</param>
	/// <param name="dwFlags">镜像与旋转标志的组合</param>
    public void GT_BitBlt(Graphics graphics, int desx, int desy, Image srcSurface, _RECT rc, int dwFlags, int bltfx) {
        // Anchor 20 is Graphics TOP|LEFT, so desx, desy address the region's top-left corner.
        GT_BitBlt(graphics, desx, desy, srcSurface, rc, dwFlags, bltfx, 20);
    }

    public void GT_BitBlt(Graphics graphics, int desx, int desy, Image srcSurface, _RECT rc, int dwFlags, int bltfx, int anchor) {
        int sprite = 0;
        // 0x00f8 covers both mirror flags and the three fixed rotations, so normalisation runs
        // only when one of them is set.
        if ((dwFlags & 0x00f8) > 0) {
            // Both mirrors with no rotation equal a 180-degree turn. A horizontal mirror plus 180
            // equals a vertical mirror, and the reverse also holds; MIRRORH|ROTATE180 (0x48)
            // becomes MIRRORV, then sprite 1.
            if (((dwFlags & 0x0018) == 24) && ((dwFlags & 0x00e0) == 0)) {
                dwFlags &= (~0x0018);
                dwFlags |= 0x0040;
            }
            if ((dwFlags & 0x48) == 0x48) {
                dwFlags &= (~0x48);
                dwFlags |= 0x0010;
            }
            if ((dwFlags & 0x50) == 0x50) {
                dwFlags &= (~0x50);
                dwFlags |= 0x0008;
            }
        }
        // sprite 变换: 1 镜像旋转180, 2 镜像, 3 旋转180, 5 旋转90, 6 旋转270
        if (((dwFlags & 0x0008) == 0x0008) && ((dwFlags & 0x0010) == 0x0010)) {
            sprite = 3;
        }
        else if ((dwFlags & 0x0008) == 0x0008) {
            sprite = 2;
        }
        else if ((dwFlags & 0x0010) == 0x0010) {
            sprite = 1;
        }
        else if ((dwFlags & 0x0020) == 0x0020) {
            sprite = 5;
        }
        else if ((dwFlags & 0x0020) == 0x0020) {
            sprite = 5;
        }
        else if ((dwFlags & 0x0040) == 0x0040) {
            sprite = 3;
        }
        else if ((dwFlags & 0x0080) == 0x0080) {
            sprite = 6;
        }
        // The rectangle's edges become a width and height here.
        graphics.drawRegion(srcSurface, rc.left, rc.top, (rc.right - rc.left), (rc.bottom - rc.top),
                sprite, desx, desy, anchor);
    }

    public void drawImage(Graphics g, Image image, int x, int y,
                          int clipx, int clipy, int clipw, int cliph, int anchor) {
        // Anchor 3 (HCENTER|VCENTER) centres the window on x, y, and 24 (TOP|RIGHT) makes x its
        // right edge; any other value treats x, y as the top-left.
        if (anchor == 3) {
            x = x - (clipw >> 1);
            y = y - (cliph >> 1);
        }
        else if (anchor == 24) {
            x = x - clipw;
        }
        // Clips to the window, then draws the whole image shifted so its (clipx, clipy) sits at
        // the window corner; a 32x32 frame at (64,0) drawn at (10,20) places the image at
        // (-54,20).
        g.setClip(x, y, clipw, cliph);
        g.drawImage(image, x - clipx, y - clipy, 20);
        // Restores the full-screen clip that the other helpers also reset to.
        g.setClip(0, 0, Global.screenWidth, Global.screenHeight);
    }

    public void drawString(Graphics g, String str, Font f, int color, int x, int y,
                           int clipx, int clipy, int clipw, int cliph, int anchor) {
        g.setClip(clipx, clipy, clipw, cliph);
        g.setFont(f);
        g.setColor(color);
        g.drawString(str, x, y, anchor);
        g.setClip(0, 0, Global.screenWidth, Global.screenHeight);
    }

    public void drawString(Graphics g, String str[], Font f, int color, int x, int y,
                           int clipx, int clipy, int clipw, int cliph, int anchor, int rowSpace) {
        g.setClip(clipx, clipy, clipw, cliph);
        g.setFont(f);
        g.setColor(color);
        for (int i = 0; i < str.length; i++) {
            g.drawString(str[i], x, y, anchor);
            // Each line moves down by the font height plus rowSpace.
            y += f.getHeight() + rowSpace;
        }
        g.setClip(0, 0, Global.screenWidth, Global.screenHeight);
    }

    /**
     * Single-entry cache shared by all screens and keyed on the text alone, so a call that repeats
     * the text with another font or width reuses the earlier lines.
     */
    private static String[] strDraw;
    private static String lastString;

    public void drawString(Graphics g, String str, Font f, int color, int x, int y,
                           int clipx, int clipy, int clipw, int cliph, int anchor, int rowSpace, int w) {

        if (!str.equals(lastString)) {
            strDraw = splitString(str, f, w);
            lastString = str;
        }
        drawString(g, strDraw, f, color, x, y, clipx, clipy, clipw, cliph, anchor, rowSpace);

    }

    /**
     * Wraps greedily, char by char: '\n' ends a line, and a char that would push the line past w
     * starts a new one. With room for three chars, "abcde" gives "abc" and "de". A char wider than
     * w on an empty line emits an empty line first, and a trailing '\n' adds no empty last line.
     */
    String[] splitString(String strTemp, Font font, int w) {
        Vector v = new Vector();
        int nChars = strTemp.length();

        String strLine = "";
        for (int i = 0; i < nChars; ++i) {
            char c = strTemp.charAt(i);
            if (c == '\n') {
                v.addElement(strLine);
                strLine = "";
            }
            else {
                String str = strLine + c;
                if (font.stringWidth(str) > w) {
                    v.addElement(strLine);
                    strLine = "" + c;
                }
                else {
                    strLine = str;
                }
            }
        }
        if (strLine.length() > 0) {
            v.addElement(strLine);
        }

        String[] strTxt = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
            strTxt[i] = (String) v.elementAt(i);
        }

        v.removeAllElements();
        return strTxt;
    }

    public int getStringWidth(String str, Font f) {
        return f.stringWidth(str);
    }

    public void drawString(Graphics g, String str, Font f, int x, int y, int front, int after) {

        // Resetting the clip first keeps the text from being cut by a clip left over from earlier
        // drawing.
        g.setClip(0, 0, Global.screenWidth, Global.screenHeight);

        // Draws the text in the after colour, offset one pixel in each of four directions, then in
        // front on top, giving a one-pixel outline.
        g.setColor(after);
        g.setFont(f);
        g.drawString(str, x - 1, y, 20);
        g.drawString(str, x + 1, y, 20);
        g.drawString(str, x, y - 1, 20);
        g.drawString(str, x, y + 1, 20);

        g.setColor(front);
        g.drawString(str, x, y, 20);

    }
}
