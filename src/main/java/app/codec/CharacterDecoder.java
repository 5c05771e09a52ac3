/*
 * Base for decoders that read encoded text from a stream and write the recovered bytes.
 */
package app.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 解码器，把CharacterEncoder编码的文本还原成原来的数据。
 */
public abstract class CharacterDecoder {

    public abstract void decode(InputStream input, OutputStream output) throws IOException;
}
