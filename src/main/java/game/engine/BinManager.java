/*
 * Indexes resource packs stored in the app's assets and reads their entries back by name.
 * AddBinFile parses a pack header into per-pack tables of names, offsets and sizes. FindFile scans
 * those tables to build a BinFind. The read methods reopen the pack asset, skip to the entry
 * offset and pass the bytes through covert. Packs must be added before lookups.
 */
package game.engine;

import android.content.res.AssetManager;

import java.io.DataInputStream;

import javax.microedition.lcdui.GameActivity;
import javax.microedition.lcdui.Image;

public class BinManager {
	/**
	 * Parallel tables indexed [pack][entry], holding name bytes, the absolute offset in the pack
	 * asset, and the size; fileC holds each pack's entry count.
	 */
	byte[][][] nameList = null;
	int[][] addressList = null;
	int[][] sizeList = null;
	int[] fileC = null;
	String[] binNameList = null;
	int binC = 0;
	int binMax = 0;
	/**
	 * Flag byte from the most recently added pack's header, shared by reads from every pack;
	 * covert does nothing while it is 0.
	 */
	byte needkey = 0;

	public BinManager(int noMax) {
		super();
		binNameList = new String[noMax];
		binMax = noMax;
		nameList = new byte[binMax][][];
		addressList = new int[binMax][];
		sizeList = new int[binMax][];
		fileC = new int[binMax];
	}

	/**
	 * 解密字节组中的前len个字节 (needkey 为 0 时不处理)
	 * @param buf byte[]
	 * @param len int
	 */
	private void covert(byte buf[], int len) {
		if (needkey == 0)
			return;
		if (len > buf.length)
			return;
		for (int i = 0; i < len; i++) {
			byte tmp = buf[i];
			// Bytes whose low two bits are 2 or 3 get the bits of 0x6c inverted; other bytes swap
			// bits 5-7 with bits 2-4. Neither branch alters the low two bits, so applying covert
			// twice restores the input.
			if ((tmp & 3) > 1) {
				buf[i] = (byte) ((tmp & ~(0x6c)) | (~tmp & (0x6c)));
			}
			else {
				byte left = (byte) (((int) tmp & (int) 224) >> 3);
				byte right = (byte) (((int) tmp & (int) 28) << 3);
				buf[i] = (byte) (buf[i] & 3);
				buf[i] = (byte) (buf[i] | left);
				buf[i] = (byte) (buf[i] | right);

			}
		}
	}

	/**
	 * Header layout: a flag byte, then a big-endian entry count and start offset, then per entry a
	 * one-byte name length, the name and a size. Entries lie back to back, so start offset 100
	 * with sizes 30 and 50 gives addresses 100 and 130.
	 */
	public void AddBinFile( String binName ) {
		if (binC >= binMax)
			return;
		try {
			AssetManager am = GameActivity.myActivity.getAssets();			
			
			DataInputStream datainputstream = new DataInputStream(am.open(binName));
			
			int curId = binC;
			byte[] intbuf = new byte[4];
			// Read before any covert call, so the rest of this header is decoded under this pack's
			// own flag.
			needkey = datainputstream.readByte();
			datainputstream.read(intbuf, 0, 4);
			covert(intbuf, 4);
			fileC[curId] = (((int) intbuf[0] & 0xff) << 24) |
					(((int) intbuf[1] & 0xff) << 16) |
					(((int) intbuf[2] & 0xff) << 8) |
					((int) intbuf[3] & 0xff);
			System.out.println("file count " + binName + "  : " + fileC[curId]);
			//文件偏移起始
			datainputstream.read(intbuf, 0, 4);
			covert(intbuf, 4);
			int tmpaddress = (((int) intbuf[0] & 0xff) << 24) |
					(((int) intbuf[1] & 0xff) << 16) |
					(((int) intbuf[2] & 0xff) << 8) |
					((int) intbuf[3] & 0xff);
			nameList[curId] = new byte[fileC[curId]][];
			addressList[curId] = new int[fileC[curId]];
			sizeList[curId] = new int[fileC[curId]];
			for (int i = 0; i < fileC[curId]; ++i) {
				// 读取文件名字的长度
				datainputstream.read(intbuf, 0, 1);
				covert(intbuf, 1);
				nameList[curId][i] = new byte[intbuf[0]];
				datainputstream.read(nameList[curId][i], 0, intbuf[0]);
				covert(nameList[curId][i], intbuf[0]);
				// Sizes come from readInt and, unlike the count, the offset and the names, are not
				// passed through covert.
				sizeList[curId][i] = datainputstream.readInt();
				addressList[curId][i] = tmpaddress;
				tmpaddress += sizeList[curId][i];
				System.out.print("ID: " + i + "  " + new String(nameList[curId][i]));
				System.out.print("  nameLength: " + intbuf[0]);
				System.out.print("  adr: " + addressList[curId][i]);
				System.out.println("  size: " + sizeList[curId][i]);
			}
			binNameList[curId] = binName;
			binNameList[curId].trim();
			// The slot counts only after the whole header parsed; after a caught exception, binC
			// is unchanged and the next call reuses the slot.
			binC++;
			datainputstream.close();
		}
		catch (Exception e) {
			System.out.println("AddBinFile: " + e.toString());
		}

	}

	/**
	 * 查找一个文件, 并返回这个文件的相关信息,以便对该文件进行操作
	 * @param fileName String
	 * @return BinFind;
	 */
	public BinFind FindFile(String fileName) {
		int len = fileName.length();
		byte[] tmp = fileName.getBytes();
		int binId, i, f;
		// Packs are searched in the order added and the first match wins. The length test compares
		// the char count with the stored byte count.
		for (binId = 0; binId < binC; ++binId) {
			for (i = 0; i < fileC[binId]; ++i) {
				if (len == nameList[binId][i].length) {
					for (f = 0; f < len; ++f) {
						if (tmp[f] != nameList[binId][i][f]) {
							// Pushing f past len ends the loop and makes the f == len test fail.
							f = len + 10;
						}
					}
					if (f == len) {
						BinFind find = new BinFind();
						find.binId = binId;
						find.fileId = i;
						find.address = addressList[binId][i];
						find.size = sizeList[binId][i];
						return find;
					}
				}
			}
		}
		return null;
	}

	public byte[] ReadFile2(BinFind find) {
		byte[] filebuff = null;
		if (find == null)
			return null;
		try {
			filebuff = new byte[find.size];
			AssetManager am = GameActivity.myActivity.getAssets();			
			DataInputStream datainputstream = new DataInputStream(am.open(binNameList[find.binId]));
			
			datainputstream.skip((long) find.address);
			datainputstream.read(filebuff, 0, find.size);
			covert(filebuff, find.size);
			datainputstream.close();
		}
		catch (Exception e) {
			System.out.println("ReadFile2: " + e.toString());
			filebuff = null;
		}
		return filebuff;

	}

	public byte[] ReadFile(String fileName) {
		BinFind find = FindFile(fileName);

		if (find == null)
			return null;
		try {
			return ReadFile2(find);
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
		return null;
	}

	/**
	 * 读取资源包中的文件
	 * @param fileName String 文件名 (包含后缀)
	 * @param offset int 偏移
	 * @param size int 读取文件的字节数
	 */
	public byte[] ReadFileBytes(String fileName, int offset, int size) {
		BinFind find = FindFile(fileName);

		if (find == null)
			return null;
		// A range running past the entry's end returns null; offset 10 with size 20 on a 25-byte
		// entry is rejected.
		if (offset + size > find.size) { // 大小, 偏移都不对应, 则返回null
			return null;
		}
		try {
			byte[] filebuff = new byte[size];			
			DataInputStream datainputstream = new DataInputStream(GameActivity.myActivity.getAssets().open(binNameList[find.binId]));

			// covert treats each byte alone, so a slice decodes just as it would within the whole
			// entry.
			datainputstream.skip( (long) find.address + offset);
			datainputstream.read(filebuff, 0, size);
			covert(filebuff, size);
			datainputstream.close();
			return filebuff;
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
		return null;
	}

	public Image ReadImage(String fileName) {
		BinFind find = FindFile(fileName);
		if (find == null)
			return null;
		return Image.createImage(ReadFile2(find), 0, find.size);
	}

}
