package app.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base64 decoder, the counterpart of BASE64Encoder: 4 characters give 3 bytes.
 * Characters outside the alphabet (line breaks, '=' padding, others) are skipped;
 * a last group of 2 or 3 characters gives 1 or 2 bytes.
 */
public class BASE64Decoder extends CharacterDecoder {
    private static final String ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public void decode(InputStream input, OutputStream output) throws IOException {
        int bits = 0;
        int count = 0;
        int c;
        while ((c = input.read()) != -1) {
            int v = ALPHABET.indexOf(c);
            if (v < 0)
                continue;
            bits = (bits << 6) | v;
            count++;
            if (count == 4) {
                output.write(bits >> 16);
                output.write(bits >> 8);
                output.write(bits);
                bits = 0;
                count = 0;
            }
        }
        if (count == 2) {
            output.write(bits >> 4);
        } else if (count == 3) {
            output.write(bits >> 10);
            output.write(bits >> 2);
        }
        output.flush();
    }
}
