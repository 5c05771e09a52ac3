/*
 * Encodes one group of one to three bytes as four Base64 characters for CharacterEncoder, padding
 * short groups with '='.
 */
package app.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 form of CharacterEncoder: each atom of up to 3 bytes becomes 4 characters,
 * padded with '='.
 */
public class BASE64Encoder extends CharacterEncoder {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    protected void encodeLine(OutputStream output, byte data[], int offset, int length) throws IOException {
        int b0 = data[offset] & 0xff;
        int b1 = length > 1 ? data[offset + 1] & 0xff : 0;
        int b2 = length > 2 ? data[offset + 2] & 0xff : 0;
        output.write(ALPHABET[b0 >> 2]);
        // The low 2 bits of b0 join the high 4 bits of b1. For example, bytes 77, 97, 110 encode
        // as TWFu, and 77 alone encodes as TQ==.
        output.write(ALPHABET[((b0 << 4) | (b1 >> 4)) & 0x3f]);
        output.write(length > 1 ? ALPHABET[((b1 << 2) | (b2 >> 6)) & 0x3f] : '=');
        output.write(length > 2 ? ALPHABET[b2 & 0x3f] : '=');
    }
}
