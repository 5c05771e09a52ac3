package com.gt.socialwe.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Wire transform of tokens, names and passwords: the UTF-8 bytes of the text,
 * XORed with the UTF-8 bytes of the key (when there is one), sent as one line of
 * Base64. The server reverses it the same way. Never returns null.
 */
public final class LocalText {
	private static LocalText instance;

	public static synchronized LocalText getInstance() {
		if (instance == null) {
			instance = new LocalText();
		}
		return instance;
	}

	private LocalText() {
	}

	/** mode: 0 token/app id, 1 key, 2 free text, 3 login name, 4 password (the same transform) */
	public String encode(String key, String text, int mode) {
		try {
			byte[] bytes = (text == null ? "" : text).getBytes("UTF-8");
			if (key != null && key.length() > 0) {
				byte[] k = key.getBytes("UTF-8");
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] ^= k[i % k.length];
				}
			}
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
