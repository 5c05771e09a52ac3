/*
 * Keeps J2ME record stores, one instance per open name, with each store's records in a sorted map
 * in memory. openRecordStore either loads the store's file or writes a new empty one, and it
 * counts the opens. closeRecordStore drops the instance from the shared map when the last open is
 * closed. Every add, set or delete rewrites the whole file through a temp file. enumerateRecords
 * copies the matching ids into a RecordEnumeration, which later changes to the store do not
 * affect.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.lcdui.GameActivity;

/**
 * J2ME record store kept as one file per store, under its name, in the app's files dir ("rms/").
 * Every change is written through to the file.
 */
public class RecordStore {
	/**
	 * Shared by every caller, and guarded by the class lock: the static synchronized methods and
	 * closeRecordStore's block both hold it.
	 */
	private static final Map<String, RecordStore> openStores = new HashMap<String, RecordStore>();

	private final String name;
	private final File file;
	/**
	 * Sorted by id, so save writes the records in ascending id order and an enumeration without a
	 * comparator lists them the same way.
	 */
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	/**
	 * Ids are never reused. With ids 1..3, deleting 3 still leaves nextId at 4, and nextId is
	 * saved to the file, so this holds across reopens.
	 */
	private int nextId = 1;
	/**
	 * checkOpen requires this to be above zero, and only the last close removes the store from
	 * openStores.
	 */
	private int openCount = 0;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	private static File dir() {
		File d = new File(GameActivity.myContext.getFilesDir(), "rms");
		d.mkdirs();
		return d;
	}

	public static synchronized RecordStore openRecordStore(String name, boolean createIfNecessary)
			throws IOException {
		// Opening a name that is already open returns the same instance: open twice, close once,
		// and the store stays open.
		RecordStore rs = openStores.get(name);
		if (rs == null) {
			File f = new File(dir(), name);
			// A missing file without createIfNecessary ends in FileNotFoundException, and nothing
			// is written.
			if (!f.exists() && !createIfNecessary)
				throw new FileNotFoundException("record store " + name);
			rs = new RecordStore(name, f);
			// A new store is saved at once, so its file exists from the start: nextId 1 and count
			// 0, which is 8 bytes.
			if (f.exists())
				rs.load();
			else
				rs.save();
			openStores.put(name, rs);
		}
		rs.openCount++;
		return rs;
	}

	public static synchronized void deleteRecordStore(String name) throws IOException {
		// The store must first be closed as many times as it was opened.
		if (openStores.containsKey(name))
			throw new IOException("record store " + name + " is open");
		File f = new File(dir(), name);
		if (!f.exists())
			throw new FileNotFoundException("record store " + name);
		if (!f.delete())
			throw new IOException("cannot delete record store " + name);
	}

	/** The names of the stores, or null when there are none. */
	public static String[] listRecordStores() {
		String[] names = dir().list();
		// An unreadable directory and an empty one both give null.
		return (names == null || names.length == 0) ? null : names;
	}

	public void closeRecordStore() {
		synchronized (RecordStore.class) {
			checkOpen();
			// Once count reaches zero, this instance fails checkOpen, and the next open builds a
			// fresh instance from the file.
			if (--openCount == 0)
				openStores.remove(name);
		}
	}

	public String getName() {
		checkOpen();
		return name;
	}

	public synchronized int getNumRecords() {
		checkOpen();
		return records.size();
	}

	public int getSize() {
		checkOpen();
		// The file's length: 8 bytes plus, per record, 8 bytes and its data. Two 10-byte records
		// give 8 + 2 × 18 = 44.
		return (int) file.length();
	}

	public int getSizeAvailable() {
		checkOpen();
		// Capped before the cast, so a large free space gives Integer.MAX_VALUE and not a negative
		// number.
		return (int) Math.min(Integer.MAX_VALUE, file.getParentFile().getUsableSpace());
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes) throws IOException {
		checkOpen();
		int id = nextId++;
		// Stores a copy, so later changes to the caller's array do not reach the store.
		records.put(id, copy(data, offset, numBytes));
		save();
		return id;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws IOException {
		checkRecord(recordId);
		records.put(recordId, copy(newData, offset, numBytes));
		save();
	}

	public synchronized byte[] getRecord(int recordId) {
		checkRecord(recordId);
		byte[] data = records.get(recordId);
		// Returns a copy, so the caller cannot change the stored bytes.
		return copy(data, 0, data.length);
	}

	public synchronized void deleteRecord(int recordId) throws IOException {
		checkRecord(recordId);
		records.remove(recordId);
		save();
	}

	/**
	 * The ids of the records the filter matches (all when it is null), in id order or sorted by the
	 * comparator. The enumeration is a snapshot.
	 */
	public synchronized RecordEnumeration enumerateRecords(RecordFilter filter,
			final RecordComparator comparator, boolean keepUpdated) {
		checkOpen();
		List<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
			if (filter == null || filter.matches(e.getValue()))
				ids.add(e.getKey());
		}
		if (comparator != null) {
			Collections.sort(ids, new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					// The comparator is handed the stored arrays themselves, not copies.
					return comparator.compare(records.get(a), records.get(b));
				}
			});
		}
		int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ids.get(i);
		// The ids are copied into an array, so records added later are missing from it. A deleted
		// id can still come out of nextRecordId, and getRecord then throws
		// IllegalArgumentException.
		return new RecordEnumeration(result);
	}

	private void checkOpen() {
		if (openCount <= 0)
			throw new IllegalStateException("record store " + name + " is not open");
	}

	private void checkRecord(int recordId) {
		checkOpen();
		// An unknown or deleted id throws IllegalArgumentException.
		if (!records.containsKey(recordId))
			throw new IllegalArgumentException("invalid record id " + recordId);
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] b = new byte[numBytes];
		// With numBytes 0 the array is never read, so data may then be null.
		if (numBytes > 0)
			System.arraycopy(data, offset, b, 0, numBytes);
		return b;
	}

	// file: nextId, count, then count x (id, length, bytes)
	private void load() throws IOException {
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			nextId = in.readInt();
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				int id = in.readInt();
				byte[] data = new byte[in.readInt()];
				// Ints are big-endian, as DataOutputStream writes them, and a file cut short makes
				// readFully throw EOFException.
				in.readFully(data);
				records.put(id, data);
			}
		} finally {
			in.close();
		}
	}

	private void save() throws IOException {
		// The file is replaced only by renaming a fully written temp file. If the rename fails, an
		// IOException is thrown while the in-memory records already hold the change.
		File tmp = new File(file.getPath() + ".tmp");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp));
		try {
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
				out.writeInt(e.getKey());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
		} finally {
			out.close();
		}
		if (!tmp.renameTo(file))
			throw new IOException("cannot write record store " + name);
	}
}
