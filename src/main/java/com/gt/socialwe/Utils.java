/*
 * Static helpers shared by the screens: unit conversion, bitmap loading and scaling, device and
 * locale queries, package lookup, file reading and a network check. The network check also stores
 * its context in appContext and refreshes Config.languageIndex. When asked to display a failure,
 * it posts to an ErrorDialogHandler that builds its dialog from that same context.
 */
package com.gt.socialwe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gt.socialwe.storage.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

public final class Utils {
	/**
	 * Overwritten by every checkNetwork call; ErrorDialogHandler and ExitClickListener read it.
	 */
	static Context appContext;
	/**
	 * Handler() binds to the looper of the thread that first initializes Utils.
	 */
	private static Handler handler = new ErrorDialogHandler();
	
	// Only the total count is used, with 2000 entries per page
	public static int computePageCount(int totalCount, int pageNumber, int pageSize) {
		// Example: 4500 entries give 4500 / 2000 + 1 = 3 pages, and 0 entries still give 1.
		return totalCount / 2000 + 1;
	}

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5.
		return (int)(dp * scale + 0.5f);
	}

	public static Bitmap getDefaultIcon(Context context, int id) {
		Bitmap origin = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_secure);
		return origin;
	}

	/**
	 * w and h are scale factors, not sizes. A value at or below zero takes the other's value, so w
	 * 0 and h 2 doubles both sides.
	 */
	public static Bitmap scaleBitmap(Bitmap origin, float w, float h) {
		if(origin == null) {
			return null;
		}
		int width = origin.getWidth();
		int height = origin.getHeight();
		
		if(w <= 0) {
			w = h;
		}
		
		if(h <= 0) {
			h = w;
		}
			
		// Reached only when both values were at or below zero on entry; the bitmap is then
		// returned unscaled.
		if(w <= 0 && h <= 0) {
			return origin;
		}
		
		Matrix matrix = new Matrix();
		matrix.postScale(w, h);
		
		return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
	}

	/**
	 * Returns null and logs when the URL cannot be opened or read; BitmapFactory also yields null
	 * for data it cannot decode.
	 */
	public static Bitmap getUrlBitmap(String url) {
		Bitmap bm = null;
		
		try {
			URL aURL = new URL(url);
			InputStream is = aURL.openStream();
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			Log.e("getUrlBitmap", e.toString());
		}
		
		return bm;
	}
	
	public static Bitmap bytesToBitmap(byte[] raw) {
		if (raw == null || raw.length <= 0)
			return null;
		
		return BitmapFactory.decodeByteArray(raw, 0, raw.length);
	}

	public static Drawable toDrawable(Bitmap image) {
		return new BitmapDrawable(image);
	}

	public static String getDeviceId(Context context) {
		TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Returns null when the device offers no telephony service.
		return manager != null? manager.getDeviceId(): null;
	}

	/**
	 * Only exact matches of Locale.CHINA (0), TAIWAN (1) and JAPAN (3) count, and any other
	 * locale, such as zh_HK, gets 2. Config text arrays indexed this way therefore need at least
	 * four entries.
	 */
	public static void detectLocale() {
		if (Locale.getDefault().equals(Locale.CHINA)) {
			Config.languageIndex = 0;
		}
		else if (Locale.getDefault().equals(Locale.TAIWAN)) {
			Config.languageIndex = 1;
		}
		else if (Locale.getDefault().equals(Locale.JAPAN)) {
			Config.languageIndex = 3;
		}
		else {
			Config.languageIndex = 2;
		}
	}

	public static boolean isPackageInstalled(Context context, String pkgName) {
		boolean installed = false;
		
		if (pkgName != null && pkgName.length() > 0) {
			try {
				// GET_UNINSTALLED_PACKAGES also matches apps that were removed with their data
				// kept. A null or empty name gives false without a lookup.
				context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
		}
		
		return installed;
	}
	
	/**
	 * Returns false when the context is null or no network is active. A false result with diplay
	 * set posts one message, which shows the error dialog.
	 */
	public static boolean checkNetwork(Context pcontext, boolean diplay) {
		boolean isLinked = false;
		appContext = pcontext;
		detectLocale();
		
		//check network
        if (appContext != null) {
        	Log.i("netlog"," check net.....0");
        	ConnectivityManager cm = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        	Log.i("netlog"," check net.....1");
        	if (cm.getActiveNetworkInfo() != null) {
        		Log.i("netlog"," check net.....2");
        		isLinked = cm.getActiveNetworkInfo().isAvailable();
        	}
        	if (diplay && !isLinked) {
        		Log.i("netlog"," net not link!");
        		handler.sendMessage(handler.obtainMessage());
        	} else {
        		Log.i("netlog"," net is linked.....!");
        	}
        }
        
		return isLinked;
	}

	public static byte[] readFile(File file) {
		if (file == null) {
			return null;
		}
		
		byte[] buffer = null;
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(file);
			// Reads in 1 KB chunks until end of file. A missing or unreadable file gives null,
			// just as a null file does.
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
			byte[] b = new byte[1024];
			int n;
			
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (IOException e) {
			FileUtil.close(fis);
		}
	
		return buffer;
	}
}
