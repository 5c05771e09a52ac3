/*
 * Checked IOException subtype whose single constructor passes its message string to the
 * superclass.
 */
package app.codec;

import java.io.IOException;

public final class EncodeException extends IOException {
	public EncodeException(String s) {
		super(s);
	}
}
