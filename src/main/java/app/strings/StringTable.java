/*
 * Unmasks a length-prefixed resource into a static byte array when the class loads, then serves
 * strings read from it by offset. getString takes the offset of an entry whose preceding byte
 * holds its length, builds and interns the String, and keeps it in a 256-slot cache indexed by the
 * low byte of the requested id.
 */
package app.strings;

import java.io.InputStream;

public class StringTable {
    private static byte[] data;
    private static int[] cachedIds;
    private static String[] cache;

    // Loads the string table resource, whose bytes are masked with the low byte of its length.
    static {
        cache = new String[256];
        cachedIds = new int[256];
        try {
            StringTable stringTable = new StringTable();
            InputStream inputStream = stringTable.getClass().getResourceAsStream(new StringBuffer("I.gif").toString());
            if (inputStream != null) {
                // The first three bytes form a big-endian 24-bit payload length; for example bytes
                // 0x00, 0x01, 0x02 give 258.
                int read = (inputStream.read() << 16) | (inputStream.read() << 8);
                read = read | inputStream.read();
                data = new byte[read];
                int offset = 0;
                byte key = (byte) read;
                byte[] buffer = data;
                int chunk = 0;
                // A read may return fewer bytes than requested, so the loop repeats until nothing
                // remains or the stream ends, unmasking each new chunk in place.
                while (chunk != -1 && read != 0) {
                    chunk = inputStream.read(buffer, offset, read);
                    if (chunk == -1) {
                        break;
                    }
                    read -= chunk;
                    chunk += offset;
                    while (offset < chunk) {
                        int next = offset + 1;
                        buffer[offset] = (byte) (buffer[offset] ^ key);
                        offset = next;
                    }
                    chunk = 0;
                }
                inputStream.close();
            }
        } catch (Exception e) {
        }
    }

    public static final synchronized String getString(int i) {
        // Ids sharing a low byte share a slot, e.g. 300 and 44 both use slot 44, so each evicts
        // the other's cached entry.
        int slot = i & 255;
        if (cachedIds[slot] != i) {
            cachedIds[slot] = i;
            if (i < 0) {
                i &= 65535;
            }
            // the byte before each entry holds its length
            String str = new String(data, i, data[i - 1] & 255).intern();
            cache[slot] = str;
        }
        return cache[slot];
    }
}
