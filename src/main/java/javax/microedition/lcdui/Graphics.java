package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * J2ME Graphics drawing through an android.graphics.Canvas onto the game's bitmap.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private int color;
	private Font font;
	// save count that holds the canvas state from before the current clip
	private int clipSave;

	public Graphics(Bitmap bitmap) {
		canvas = new Canvas(bitmap);
		clipSave = canvas.save();
		setColor(0);
		setFont(null);
	}

	/** J2ME ignores the top byte: the colour is always opaque. */
	public void setColor(int rgb) {
		color = 0xFF000000 | rgb;
		paint.setColor(color);
	}

	public void setColor(int red, int green, int blue) {
		setColor(((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
	}

	public int getColor() {
		return color & 0x00FFFFFF;
	}

	public void setFont(Font f) {
		font = (f == null) ? Font.getDefaultFont() : f;
	}

	public Font getFont() {
		return font;
	}

	/** Replaces the clip (J2ME), rather than intersecting it with the last one. */
	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void fillRect(int x, int y, int width, int height) {
		if (width <= 0 || height <= 0)
			return;
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** Outlines width+1 x height+1 pixels, as J2ME does. */
	public void drawRect(int x, int y, int width, int height) {
		if (width < 0 || height < 0)
			return;
		fillRect(x, y, width + 1, 1);
		fillRect(x, y + height, width + 1, 1);
		fillRect(x, y, 1, height + 1);
		fillRect(x + width, y, 1, height + 1);
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.getPaint();
		p.setColor(color);
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		int w = font.stringWidth(str);
		if ((anchor & HCENTER) != 0)
			x -= w / 2;
		else if ((anchor & RIGHT) != 0)
			x -= w;
		if ((anchor & BOTTOM) != 0)
			y -= fm.descent;
		else if ((anchor & VCENTER) != 0)
			y -= (fm.ascent + fm.descent) / 2;
		else if ((anchor & BASELINE) == 0)
			y -= fm.ascent; // TOP, or no vertical bit
		canvas.drawText(str, x, y, p);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		int w = img.getWidth(), h = img.getHeight();
		canvas.drawBitmap(img.getBitmap(), anchorX(x, w, anchor), anchorY(y, h, anchor), bitmapPaint);
	}

	/** Draws the whole image through the matrix, inside the current clip. */
	public void drawImage(Image img, Matrix matrix) {
		canvas.drawBitmap(img.getBitmap(), matrix, bitmapPaint);
	}

	/**
	 * Draws a region of the image with a Sprite transform: 0 NONE, 1 MIRROR_ROT180, 2 MIRROR, 3 ROT180,
	 * 5 ROT90, 6 ROT270. The anchor applies to the transformed region.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
			int xDst, int yDst, int anchor) {
		boolean swap = transform == 5 || transform == 6;
		int tw = swap ? height : width;
		int th = swap ? width : height;
		int x = anchorX(xDst, tw, anchor);
		int y = anchorY(yDst, th, anchor);

		Matrix m = new Matrix();
		m.setTranslate(-xSrc, -ySrc);
		switch (transform) {
		case 0:
			break;
		case 1:
			m.postScale(1, -1);
			m.postTranslate(0, height);
			break;
		case 2:
			m.postScale(-1, 1);
			m.postTranslate(width, 0);
			break;
		case 3:
			m.postScale(-1, -1);
			m.postTranslate(width, height);
			break;
		case 5:
			m.postRotate(90);
			m.postTranslate(height, 0);
			break;
		case 6:
			m.postRotate(270);
			m.postTranslate(0, width);
			break;
		default:
			throw new IllegalArgumentException("transform " + transform);
		}
		m.postTranslate(x, y);

		int save = canvas.save();
		canvas.clipRect(x, y, x + tw, y + th);
		canvas.drawBitmap(src.getBitmap(), m, bitmapPaint);
		canvas.restoreToCount(save);
	}

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}
}
