/*
 * Encodes bytes as text. Input is read in 57-byte blocks, and each block is cut into 3-byte groups
 * that the subclass's encodeLine writes as characters, so a full Base64 block makes one
 * 76-character line. encode and encodeBuffer run this over a byte array in memory. They differ in
 * where line breaks go, and encode builds the String from ISO-8859-1 while encodeBuffer uses the
 * platform default charset.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * 编码器，用于把本地数据编码成String类型的数据。
 */
public abstract class CharacterEncoder {
	private PrintStream printStream;

    /**
     * Fills data one byte at a time and returns how many bytes were read; a count below
     * data.length means the stream ended.
     */
    private static int readBlock(InputStream inputstream, byte[] data)
		throws IOException {
	int i = 0;
	for (; i < data.length; i++) {
	    int j = inputstream.read();
	    if (j == -1)
	    	return i;
	    data[i] = (byte) j;
	}
	
	return i;
    }

    private void encodeStream(InputStream inputstream, OutputStream outputstream)
		throws IOException {
	byte data[] = new byte[57];
	setOutput(outputstream);
	do {
	    int i = readBlock(inputstream, data);
	    if (i == 0)
	    	return;
	    int l = 0;
	    // A tail group gets length 1 or 2: 5 bytes give groups at 0 and 3, the second of length 2.
	    for (; l < i; l += 3) {
	        if (l + 3 <= i)
	        	encodeLine(outputstream, data, l, 3);
	        else
	        	encodeLine(outputstream, data, l, i - l);
	    }
	    // Only full blocks end in a line break, so exactly 57 bytes give a line plus a break,
	    // while 5 bytes give one unbroken line and empty input gives nothing.
	    if (i < 57)
	    	break;
	    printStream.println();
	} while (true);
    }

    private void setOutput(final java.io.OutputStream outputstream) {
        printStream = new PrintStream(outputstream);
    }
    
    private void encodeBufferStream(final java.io.InputStream inputstream, final java.io.OutputStream outputstream)
		throws IOException {
	final byte data[] = new byte[57];
	int i;
        setOutput(outputstream);
	for (;;) {
	    i = readBlock(inputstream, data);
	    if (i == 0)
		break;
	    for (int j = 0; j < i; j += 3) {
		if (j + 3 <= i)
		    encodeLine(outputstream, data, j, 3);
		else
		    encodeLine(outputstream, data, j, i-j);
	    }
 	    // Here every block ends with a line break, short blocks included.
 	    printStream.println();
	    if (i < 57)
		break;
	}
    }

    public final String encode(byte data[]) {
	ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
	ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
	try {
	    encodeStream(bytearrayinputstream, bytearrayoutputstream);
	    return bytearrayoutputstream.toString("8859_1");
	} catch (Exception e) {
	    throw new Error("CharacterEncoder.encode internal error");
	}
    }
    
    protected abstract void encodeLine(OutputStream output, byte data[], int offset, int length) throws IOException ;

    public final String encodeBuffer(byte data[]) {
	ByteArrayOutputStream bytearrayoutputstream = 
            new ByteArrayOutputStream();
	ByteArrayInputStream bytearrayinputstream = 
            new ByteArrayInputStream(data);
	try {
	    encodeBufferStream(bytearrayinputstream, bytearrayoutputstream);
            return bytearrayoutputstream.toString();
	} catch (Exception e) {
	    throw new Error("CharacterEncoder.encodeBuffer internal error");
	}
    }
}
