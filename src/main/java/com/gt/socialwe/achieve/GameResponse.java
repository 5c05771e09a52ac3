/*
 * Game record holding an id, name, thumb, image, icon, score and flag. It also provides the static
 * framing for lists of Packets. parseList reads a count byte followed by that many type, length
 * and data records into a Vector. encodeList writes a header of fixed bytes, the language index
 * and two encoded tokens, then the count and each packet's serialize output. parseList does not
 * read that header, so its input must start at the count byte.
 */
package com.gt.socialwe.achieve;

import android.util.Log;

import com.gt.socialwe.Config;
import com.gt.socialwe.util.LocalText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class GameResponse
{
	private int id;
	private String name;
	private String thumb;
	private String image;
	private String icon;
	private int score;
	private byte flag;

	/**
	 * Leaves every field at its default, 0 or null.
	 */
	public GameResponse()
	{
	}

	public GameResponse(int _id, String _name, String _thumb, String _image, String _icon, int _score, byte _flag)
	{
		id = _id;
		name = _name;
		thumb = _thumb;
		image = _image;
		icon = _icon;
		score = _score;
		flag = _flag;
	}

	/**
	 * Returns null for null or empty input or on any IOException. It returns an empty Vector when
	 * the count is zero or negative. Because the method is static synchronized, calls are
	 * serialized on the class.
	 */
	public static synchronized Vector parseList(byte[] b)
	{

		Vector list = new Vector();
		if (b == null || b.length <= 0)
			return null;

		DataInputStream dis = null;
		// step records how far parsing got, so the error log shows where it stopped.
		int step = 0;
		try
		{
			dis = new DataInputStream(new ByteArrayInputStream(b));
			// The count is a signed byte, so at most 127 packets can be read; a first byte of 0x80
			// or above gives a negative count and an empty list.
			int l = dis.readByte();

			if (l > 0)
			{
				step = 1;
				for (int i = 0; i < l; i++)
				{

					Packet p = new Packet();
					short type = dis.readShort();
					step = 2;
					p.setType(type);
					byte[] b2 = null;
					// Example: bytes 01 00 05 00 02 AA BB give one Packet of type 5 with data AA
					// BB; a length of 0 leaves data null because setData ignores null.
					short l2 = dis.readShort();
					step = 3;
					if (l2 > 0) {

						b2 = new byte[l2];
						dis.read(b2);
					}
					step = 4;
					p.setData(b2);
					list.add(p);
				}
			}

		}
		catch (IOException e)
		{
			Log.e("mylog", " receiveCom err:" + step);
			return null;
		}
		finally
		{
			if (dis != null)
			{
				try
				{
					dis.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return list;

	}

	/**
	 * Returns null for a null or empty list or on an IOException.
	 */
	public static byte[] encodeList(Vector list)
	{

		if (list == null || list.size() <= 0)
			return null;

		byte[] bb0 = null;

		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bao);
		// The list size is cast to byte before it is written and used as the loop bound, so both
		// agree; sizes up to 127 pass unchanged.
		byte l = (byte) list.size();
		try
		{
			// Header before the packets: byte 3, Config.languageIndex, byte 1, then two
			// LocalText.encode strings with modes 0 and 1, each with writeUTF's 2-byte length
			// prefix.
			dos.writeByte(3);
			dos.writeByte(Config.languageIndex);
			dos.writeByte(1);
			dos.writeUTF(LocalText.getInstance().encode(Config.userToken, Config.appToken, 0));
			dos.writeUTF(LocalText.getInstance().encode(null, Config.userToken, 1));
			dos.writeByte(l);
			for (int i = 0; i < l; i++)
			{
				Packet p = (Packet) list.elementAt(i);
				// Each packet adds 4 bytes plus its data length.
				dos.write(p.serialize());

			}
			bb0 = bao.toByteArray();

		}
		catch (IOException e)
		{
			return null;
		}
		finally
		{
			try
			{
				bao.close();
				dos.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return bb0;

	}

	public int getId()
	{
		return id;
	}

	public void setFlag(byte _flag)
	{
		flag = _flag;
	}

	public void setScore(int _score)
	{
		score = _score;
	}

	public void setImage(String _image)
	{
		image = _image;
	}

	public String getName()
	{
		return name;
	}

	public void setIcon(String _icon)
	{
		icon = _icon;
	}

	public String getImage()
	{
		return image;
	}

	public String getIcon()
	{
		return icon;
	}

	public String getThumb()
	{
		return thumb;
	}

	public byte getFlag()
	{
		return flag;
	}

	public int getScore()
	{
		return score;
	}
}
