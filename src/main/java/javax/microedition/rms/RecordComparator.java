package javax.microedition.rms;

/**
 * Orders the records of an enumeration: negative when rec1 precedes rec2, 0 when equivalent,
 * positive when it follows.
 */
public interface RecordComparator {
	int compare(byte[] rec1, byte[] rec2);
}
