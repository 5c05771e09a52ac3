package game.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;

public class RmsAdapter implements RecordFilter {
	private static final String RMS_DB_NAME = "3gtbttetris";
	private static RmsAdapter instance = new RmsAdapter(RMS_DB_NAME);

	private RecordStore recordStore;
	private String searchKey = null;
	private String dbName;

	/** Trạng thái đã mở CSDL */
	private boolean stateOpen = false;

	/**
	 * Khởi tạo đối tượng hỗ trợ thao tác trong RMS
	 * 
	 * @param dbName tên table
	 */
	public RmsAdapter(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * Lấy thể hiện RmsAdapter
	 * 
	 */
	public static RmsAdapter getInstance() {
		return RmsAdapter.instance;
	}

	/** Mở CSDL nếu chưa mở */
	private void openDb() {
		if (this.dbName != null && !this.stateOpen) {
			openDB();
		}
	}

	/** Đóng CSDL khi Global.rmsCallback bật và CSDL đang mở */
	private void closeDb() {
		if (Global.rmsCallback && this.stateOpen) {
			closeDB();
		}
	}

	/**
	 * Mở CSDL
	 * 
	 */
	public void openDB() {
		try {
			this.recordStore = RecordStore.openRecordStore(this.dbName, true);
			this.stateOpen = true;
		} catch (Exception ex) {
		}
	}

	/**
	 * Đóng CSDL
	 * 
	 */
	public void closeDB() {
		try {
			this.recordStore.closeRecordStore();
			this.stateOpen = false;
		} catch (Exception ex) {
		}
	}

	/**
	 * Trả về số bản ghi hiện có
	 * 
	 */
	public int getNumRecords() {
		openDb();
		int numRecords = -1;
		try {
			numRecords = this.recordStore.getNumRecords();
		} catch (Exception ex) {
		}
		closeDb();
		return numRecords;
	}

	/**
	 * Trả về không gian cấp phát đã sử dụng
	 * 
	 */
	public int getUsedSize() {
		openDb();
		int usedSize = -1;
		try {
			usedSize = this.recordStore.getSize();
		} catch (Exception ex) {
		}
		closeDb();
		return usedSize;
	}

	/**
	 * Trả về không gian cấp phát còn trống
	 * 
	 */
	public int getSizeAvailable() {
		openDb();
		int sizeAvailable = -1;
		try {
			sizeAvailable = this.recordStore.getSizeAvailable();
		} catch (Exception ex) {
		}
		closeDb();
		return sizeAvailable;
	}

	/**
	 * Lấy tên CSDL
	 * 
	 */
	public String getDbName() {
		openDb();
		String dbName = null;
		try {
			dbName = this.recordStore.getName();
		} catch (Exception ex) {
		}
		closeDb();
		return dbName;
	}

	/**
	 * Lấy tên tất cả CSDL có ở RMS
	 * 
	 */
	public static String[] getAllDbNames() {
		return RecordStore.listRecordStores();
	}

	/**
	 * Xóa CSDL
	 * 
	 * @param dbName tên CSDL
	 */
	public static void deleteDB(String dbName) {
		try {
			RecordStore.deleteRecordStore(dbName);
		} catch (Exception ex) {
		}
	}

	/**
	 * Ghi đè bản ghi nếu key đã được sử dụng.
	 * 
	 * @param key   khóa
	 * @param value giá trị
	 */
	public void put(String key, String value) {
		openDb();
		searchKey = key;

		RecordEnumeration recordEnum = null;
		if (value == null || this.recordStore == null)
			throw new NullPointerException();

		try {
			ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutStream = new DataOutputStream(baOutputStream);
			dataOutStream.writeUTF(key);
			dataOutStream.writeUTF(value);
			byte[] byteRecord = baOutputStream.toByteArray();
			recordEnum = this.recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				this.recordStore.setRecord(recordId, byteRecord, 0, byteRecord.length);
			} else {
				this.recordStore.addRecord(byteRecord, 0, byteRecord.length);
			}
			dataOutStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();
	}

	/**
	 * Ghi đè bản ghi nếu key đã được sử dụng.
	 * 
	 * @param key   khóa
	 * @param value giá trị
	 */
	public void put(String key, byte[] value) {
		openDb();
		searchKey = key;

		RecordEnumeration recordEnum = null;
		if (value == null || this.recordStore == null)
			throw new NullPointerException();

		try {
			ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutStream = new DataOutputStream(baOutputStream);
			dataOutStream.writeUTF(key);
			dataOutStream.writeInt(value.length);
			dataOutStream.write(value, 0, value.length);
			byte[] byteRecord = baOutputStream.toByteArray();
			recordEnum = this.recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				this.recordStore.setRecord(recordId, byteRecord, 0, byteRecord.length);
			} else {
				this.recordStore.addRecord(byteRecord, 0, byteRecord.length);
			}
			dataOutStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();
	}

	/**
	 * Ghi đè bản ghi nếu key đã được sử dụng.
	 * 
	 * @param key   khóa
	 * @param value giá trị
	 */
	public void put(String key, int value) {
		openDb();
		searchKey = key;

		RecordEnumeration recordEnum = null;
		if (this.recordStore == null)
			throw new NullPointerException();

		try {
			ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutStream = new DataOutputStream(baOutputStream);
			dataOutStream.writeUTF(key);
			dataOutStream.writeInt(value);
			byte[] byteRecord = baOutputStream.toByteArray();
			recordEnum = this.recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				this.recordStore.setRecord(recordId, byteRecord, 0, byteRecord.length);
			} else {
				this.recordStore.addRecord(byteRecord, 0, byteRecord.length);
			}
			dataOutStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();
	}

	/**
	 * Lấy giá trị có kiểu String của bản ghi
	 * 
	 * @param key khóa
	 */
	public String getString(String key) {
		openDb();
		searchKey = key;

		String returnValue = null;
		RecordEnumeration recordEnum = null;

		if (recordStore == null)
			throw new NullPointerException();

		try {
			recordEnum = recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				byte[] rawData = this.recordStore.getRecord(recordId);
				DataInputStream dataInStream = new DataInputStream(new ByteArrayInputStream(rawData));
				dataInStream.readUTF();
				returnValue = dataInStream.readUTF();
				dataInStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();

		return returnValue;
	}

	/**
	 * Lấy giá trị có kiểu Byte của bản ghi
	 * 
	 * @param key khóa
	 */
	public byte[] getByteArray(String key) {
		openDb();
		searchKey = key;

		byte[] returnValue = null;
		RecordEnumeration recordEnum = null;

		if (recordStore == null)
			throw new NullPointerException();

		try {
			recordEnum = recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				returnValue = this.recordStore.getRecord(recordId);
				DataInputStream dataInStream = new DataInputStream(new ByteArrayInputStream(returnValue));
				dataInStream.readUTF();
				int size = dataInStream.readInt();
				returnValue = new byte[size];
				int offset = 0;
				while (offset < returnValue.length) {
					int bytesRead = dataInStream.read(returnValue, offset, returnValue.length - offset);
					if (bytesRead == -1) {
						break;
					}
					offset += bytesRead;
				}
				dataInStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();

		return returnValue;
	}

	/**
	 * Lấy giá trị có kiểu Byte của bản ghi
	 * 
	 * @param key khóa
	 */
	public byte[] getByteArray(String key, int offset, int len) {
		openDb();
		searchKey = key;

		byte[] returnValue = null;
		RecordEnumeration recordEnum = null;

		if (recordStore == null)
			throw new NullPointerException();

		try {
			recordEnum = recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				returnValue = this.recordStore.getRecord(recordId);
				DataInputStream dataInStream = new DataInputStream(new ByteArrayInputStream(returnValue));
				dataInStream.readUTF();
				dataInStream.readInt();

				dataInStream.skip(offset);

				returnValue = new byte[len];
				int offset2 = 0;
				while (offset2 < returnValue.length) {
					int bytesRead = dataInStream.read(returnValue, offset2, returnValue.length - offset2);
					if (bytesRead == -1) {
						break;
					}
					offset2 += bytesRead;
				}
				dataInStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();

		return returnValue;
	}

	/**
	 * Lấy giá trị có kiểu số của bản ghi
	 * 
	 * @param key      khóa
	 * @param defValue giá trị trả về mặc định khi không tìm thấy key yêu cầu
	 */
	public int getDefaultInt(String key, int defValue) {
		openDb();
		searchKey = key;

		int returnValue = defValue;
		RecordEnumeration recordEnum = null;

		if (recordStore == null)
			throw new NullPointerException();

		try {
			recordEnum = recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				byte[] rawData = this.recordStore.getRecord(recordId);
				DataInputStream dataInStream = new DataInputStream(new ByteArrayInputStream(rawData));
				dataInStream.readUTF();
				returnValue = dataInStream.readInt();
				dataInStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();

		return returnValue;
	}

	/**
	 * Lấy giá số nguyên của bản ghi
	 * 
	 * @param key khóa
	 */
	public int getInt(String key) {
		return this.getDefaultInt(key, 0);
	}

	/**
	 * Xóa bản ghi
	 * 
	 * @param key khóa
	 */
	public void remove(String key) {
		openDb();

		searchKey = key;
		RecordEnumeration recordEnum = null;

		if (recordStore == null)
			throw new NullPointerException();

		try {
			recordEnum = recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				this.recordStore.deleteRecord(recordId);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();
	}

	/**
	 * Xóa tất cả bản ghi
	 */
	public void removeAll() {
		openDb();

		if (recordStore == null)
			throw new NullPointerException();

		try {
			closeDB();
			RecordStore.deleteRecordStore(this.dbName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		closeDb();
	}

	@Override
	public boolean matches(byte[] value) {
		boolean matched = false;
		if (this.searchKey != null) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(value));
				String key = in.readUTF();
				matched = (this.searchKey.equals(key));
				in.close();
			} catch (Exception ex) {
				System.err.println(ex);
			}
		}
		return matched;
	}

	/**
	 * Ghi đè bản ghi nếu key đã được sử dụng.
	 * 
	 * @param key   khóa
	 * @param value Giá trị
	 */
	public void put(String key, boolean value) {
		openDb();
		searchKey = key;

		RecordEnumeration recordEnum = null;

		if (this.recordStore == null)
			throw new NullPointerException();

		try {
			ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutStream = new DataOutputStream(baOutputStream);
			dataOutStream.writeUTF(key);
			dataOutStream.writeBoolean(value);
			byte[] byteRecord = baOutputStream.toByteArray();
			recordEnum = this.recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				this.recordStore.setRecord(recordId, byteRecord, 0, byteRecord.length);
			} else {
				this.recordStore.addRecord(byteRecord, 0, byteRecord.length);
			}
			dataOutStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();
	}

	/**
	 * Lấy giá trị boole
	 * 
	 * @param key      khóa
	 * @param defValue giá trị trả về mặc định khi không tìm thấy key
	 */
	public boolean getDefaultBoolean(String key, boolean defValue) {
		openDb();
		searchKey = key;

		boolean returnValue = defValue;
		RecordEnumeration recordEnum = null;

		if (recordStore == null)
			throw new NullPointerException();

		try {
			recordEnum = recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				byte[] rawData = this.recordStore.getRecord(recordId);
				DataInputStream dataInStream = new DataInputStream(new ByteArrayInputStream(rawData));
				dataInStream.readUTF();
				returnValue = dataInStream.readBoolean();
				dataInStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();

		return returnValue;
	}

	/**
	 * Ghi đè bản ghi nếu key đã được sử dụng.
	 * 
	 * @param key   khóa
	 * @param value giá trị
	 */
	public void put(String key, float value) {
		openDb();
		searchKey = key;

		RecordEnumeration recordEnum = null;

		if (this.recordStore == null)
			throw new NullPointerException();

		try {
			ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutStream = new DataOutputStream(baOutputStream);
			dataOutStream.writeUTF(key);
			dataOutStream.writeFloat(value);
			byte[] byteRecord = baOutputStream.toByteArray();
			recordEnum = this.recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				this.recordStore.setRecord(recordId, byteRecord, 0, byteRecord.length);
			} else {
				this.recordStore.addRecord(byteRecord, 0, byteRecord.length);
			}
			dataOutStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();
	}

	/**
	 * Lấy giá trị có kiểu số của bản ghi
	 * 
	 * @param key      khóa
	 * @param defValue giá trị trả về mặc định khi không tìm thấy key yêu cầu
	 */
	public float getDefaultFloat(String key, float defValue) {
		openDb();
		searchKey = key;

		float returnValue = defValue;
		RecordEnumeration recordEnum = null;

		if (recordStore == null)
			throw new NullPointerException();

		try {
			recordEnum = recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				byte[] rawData = this.recordStore.getRecord(recordId);
				DataInputStream dataInStream = new DataInputStream(new ByteArrayInputStream(rawData));
				dataInStream.readUTF();
				returnValue = dataInStream.readFloat();
				dataInStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
		}

		closeDb();

		return returnValue;
	}

	/**
	 * Ghi đè bản ghi nếu key đã được sử dụng.
	 * 
	 * @param key   khóa
	 * @param value giá trị
	 */
	public void put(String key, long value) {
		openDb();
		searchKey = key;

		RecordEnumeration recordEnum = null;

		if (this.recordStore == null)
			throw new NullPointerException();

		try {
			ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutStream = new DataOutputStream(baOutputStream);
			dataOutStream.writeUTF(key);
			dataOutStream.writeLong(value);
			byte[] byteRecord = baOutputStream.toByteArray();
			recordEnum = this.recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				this.recordStore.setRecord(recordId, byteRecord, 0, byteRecord.length);
			} else {
				this.recordStore.addRecord(byteRecord, 0, byteRecord.length);
			}
			dataOutStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null)
				recordEnum.destroy();
		}
		closeDb();
	}

	/**
	 * Lấy giá trị có kiểu số của bản ghi
	 * 
	 * @param key      khóa
	 * @param defValue giá trị trả về mặc định khi không tìm thấy key yêu cầu
	 */
	public long getDefaultLong(String key, long defValue) {
		openDb();
		searchKey = key;

		long returnValue = defValue;
		RecordEnumeration recordEnum = null;

		if (recordStore == null)
			throw new NullPointerException();

		try {
			recordEnum = recordStore.enumerateRecords(this, null, false);
			if (recordEnum.numRecords() > 0) {
				int recordId = recordEnum.nextRecordId();
				byte[] rawData = this.recordStore.getRecord(recordId);
				DataInputStream dataInStream = new DataInputStream(new ByteArrayInputStream(rawData));
				dataInStream.readUTF();
				returnValue = dataInStream.readLong();
				dataInStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (recordEnum != null)
				recordEnum.destroy();
		}
		closeDb();

		return returnValue;
	}

	public boolean getBoolean(String key) {
		return this.getDefaultBoolean(key, false);
	}

	public long getLong(String key) {
		return this.getDefaultLong(key, 0);
	}

	public float getFloat(String key) {
		return this.getDefaultFloat(key, 0);
	}

}
