/*
 * Typed byte payload whose wire form is a 2-byte type, a 2-byte length and then the data bytes.
 * GameResponse builds Packets from received bytes and writes them back through serialize.
 */
package com.gt.socialwe.achieve;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet
{
	private short type;
	private byte[] data;

	public Packet()
	{
	}

	public Packet(short _type, byte[] _data)
	{
		type = _type;
		setData(_data);
	}

	public final short getType()
	{
		return type;
	}

	public final void setType(short _type)
	{
		type = _type;
	}

	/**
	 * Null is ignored, so setData(null) keeps any earlier data, and a new Packet's data stays null
	 * until set.
	 */
	public final void setData(byte[] _data)
	{
		if (_data != null)
			data = _data;
	}

	public final byte[] getData()
	{
		return data;
	}

	public final byte[] serialize() throws IOException
	{
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bao);
		dos.writeShort(type);
		// Null data is written as length 0 with no bytes; e.g. type 7 with 3 data bytes serializes
		// to 7 bytes: 2 for the type, 2 for length 3, then the data.
		short l = (short) (data == null ? 0 : data.length);
		dos.writeShort(l);
		if (l > 0)
			dos.write(data);
		byte[] b = bao.toByteArray();
		bao.close();
		dos.close();
		return b;
	}
}
