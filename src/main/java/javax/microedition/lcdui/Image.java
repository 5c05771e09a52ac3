/*
 * J2ME image wrapping one Bitmap that it keeps for its whole life. The factories decode bytes,
 * decode a classpath resource, or build from an int pixel array, and Graphics draws through
 * getBitmap. Decode failures throw instead of yielding an image without a bitmap.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * J2ME Image over an android.graphics.Bitmap.
 */
public class Image {
	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Decodes PNG (or any format BitmapFactory reads) bytes. */
	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
		if (b == null)
			throw new IllegalArgumentException("image data could not be decoded");
		return new Image(b);
	}

	/** Reads the named resource, as J2ME reads it from the jar. */
	public static Image createImage(String name) throws IOException {
		// Resolved relative to this class's package unless the name starts with "/"; null means no
		// such resource.
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("no resource " + name);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException("image could not be decoded: " + name);
			return new Image(b);
		} finally {
			in.close();
		}
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		int[] pixels = rgb;
		// Without alpha processing, a copy of the first width*height entries is made with the top
		// byte forced to 0xFF, e.g. 0x00336699 becomes 0xFF336699. With it, the caller's array is
		// used as given.
		if (!processAlpha) {
			pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++)
				pixels[i] = 0xFF000000 | rgb[i];
		}
		return new Image(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		// Fills rgbData with ARGB ints row by row from offset, each row starting scanlength
		// entries after the previous one.
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	Bitmap getBitmap() {
		return bitmap;
	}
}
