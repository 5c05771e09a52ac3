/*
 * Checked IOException subtype with only the default no-argument constructor and no message.
 */
package app.codec;

import java.io.IOException;

public final class DecodeException extends IOException {
}
