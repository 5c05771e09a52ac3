/*
 * J2ME font backed by an Android Paint. Each getFont call builds a new anti-aliased Paint with the
 * style bits as typeface style and the size as pixel text size; the face is ignored. Graphics
 * draws through getPaint.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * J2ME Font; the size given to getFont is a size in pixels.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;

	private static Font defaultFont;

	private final Paint paint;

	private Font(int style, float pixelSize) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// J2ME STYLE_BOLD (1) and STYLE_ITALIC (2) have the Typeface values
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, style & 3));
		paint.setTextSize(pixelSize);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	static Font getDefaultFont() {
		// Built once on first use at Paint's default text size, then shared.
		if (defaultFont == null)
			defaultFont = new Font(STYLE_PLAIN, new Paint().getTextSize());
		return defaultFont;
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Line height is descent - ascent + leading, with ascent negative: ascent -12, descent 3
		// and leading 0 give 15.
		return fm.descent - fm.ascent + fm.leading;
	}

	public int stringWidth(String str) {
		// Rounded up, so a measured width of 10.2 pixels counts as 11.
		return (int) Math.ceil(paint.measureText(str));
	}

	Paint getPaint() {
		return paint;
	}
}
