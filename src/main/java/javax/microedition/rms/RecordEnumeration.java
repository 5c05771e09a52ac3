package javax.microedition.rms;

import java.util.NoSuchElementException;

/**
 * The ids of the records an enumeration chose, taken when it was made.
 */
public class RecordEnumeration {
	private int[] ids;
	private int next = 0;

	RecordEnumeration(int[] ids) {
		this.ids = ids;
	}

	public int numRecords() {
		checkLive();
		return ids.length;
	}

	public int nextRecordId() {
		checkLive();
		if (next >= ids.length)
			throw new NoSuchElementException("no more records");
		return ids[next++];
	}

	public void destroy() {
		ids = null;
	}

	private void checkLive() {
		if (ids == null)
			throw new IllegalStateException("enumeration destroyed");
	}
}
