/*
 * Checks the social client's wire protocol in both directions. A login request is built by
 * MessageCodec, framed by GameResponse.encodeList, and read back field by field. A hand-built
 * two-packet reply is split by GameResponse.parseList and decoded into Catalog and
 * UserListRequest. Every field is written or read in the codecs' exact order, so any change in
 * order or width breaks these tests.
 */
package com.gt.socialwe.achieve;

import static org.junit.Assert.assertEquals;

import com.gt.socialwe.Config;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.model.UserListRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Base64;
import java.util.Vector;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;

import host.JmeRunner;

@RunWith(JmeRunner.class)
public class ProtocolTest {

	private static String b64(byte[] b) {
		return Base64.getEncoder().encodeToString(b);
	}

	/** cmd 1: frame header, packet framing, encoded name/password and the HmacMD5 signature over them. */
	@Test
	public void loginRequestIsFramedAndSigned() throws Exception {
		// Config.languageIndex is static, so it is pinned before encoding to keep the header bytes
		// independent of earlier tests.
		Config.languageIndex = 2;
		Vector req = new Vector();
		req.add(new Packet((short) 1, MessageCodec.encodeLogin("bob", "secret1")));
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(GameResponse.encodeList(req)));

		assertEquals(3, in.readByte());
		assertEquals(2, in.readByte());
		assertEquals(1, in.readByte());
		assertEquals("", in.readUTF()); // no tokens yet: empty, never null
		assertEquals("", in.readUTF());
		// This byte is the packet count, the same leading byte the reply test writes. One packet
		// follows: its type 1, then its payload length.
		assertEquals(1, in.readByte());
		assertEquals(1, in.readShort());
		int len = in.readShort();
		String name = in.readUTF(), pw = in.readUTF(), sig = in.readUTF();
		assertEquals(b64("bob".getBytes("UTF-8")), name);
		assertEquals(b64("secret1".getBytes("UTF-8")), pw);
		// Each writeUTF adds a two-byte length, and base64 text is ASCII, so characters equal
		// bytes. "bob" gives 4 characters, "secret1" gives 12 and the 16-byte MD5 tag gives 24, so
		// len is 2+4+2+12+2+24 = 46.
		assertEquals(len, 2 + name.length() + 2 + pw.length() + 2 + sig.length());

		// The signature covers both fields as they appear on the wire, length prefixes included,
		// so they are rewritten that way before the expected HMAC is computed.
		ByteArrayOutputStream signed = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(signed);
		d.writeUTF(name);
		d.writeUTF(pw);
		// the key literal read as base64: characters outside the alphabet skipped, a lone last one dropped
		byte[] key = Base64.getDecoder().decode("SIGNINGKEYPLACEHOLDE");
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(new SecretKeySpec(key, "HmacMD5"));
		assertEquals(b64(mac.doFinal(signed.toByteArray())), sig);
	}

	/** cmd 6 and cmd 9 replies parsed and decoded into the fields the screens read. */
	@Test
	public void listRepliesDecodeToScreenFields() throws Exception {
		ByteArrayOutputStream games = new ByteArrayOutputStream();
		DataOutputStream g = new DataOutputStream(games);
		// Only some of the written fields are checked below: the first string, the fourth string,
		// the int, the first byte, the last byte and the seventh trailing string.
		g.writeInt(41); // total, for paging
		g.writeInt(1);
		g.writeUTF("g7"); g.writeUTF("Vendor"); g.writeUTF("Bowling"); g.writeUTF("icons/g7.png");
		g.writeInt(1234); g.writeUTF("com.example.bowl"); g.writeByte(8); g.writeUTF("http://x/g7");
		g.writeByte(1); g.writeByte(3);
		for (int i = 0; i < 7; i++) g.writeUTF("s" + i);

		ByteArrayOutputStream users = new ByteArrayOutputStream();
		DataOutputStream u = new DataOutputStream(users);
		u.writeInt(1);
		u.writeInt(1);
		// The empty string and the zero int sit before the nickname. With no avatar text, the
		// decoder picks a file from the gender byte written later.
		u.writeInt(55); u.writeUTF(""); u.writeInt(0); u.writeUTF("ann"); u.writeUTF("hi"); u.writeUTF("-");
		u.writeByte(2); u.writeByte(1); u.writeInt(300); u.writeInt(12); u.writeInt(4);

		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		DataOutputStream r = new DataOutputStream(reply);
		// A reply is one count byte followed by the serialized packets, and parseList keeps that
		// order.
		r.writeByte(2);
		r.write(new Packet((short) 6, games.toByteArray()).serialize());
		r.write(new Packet((short) 9, users.toByteArray()).serialize());

		Vector list = GameResponse.parseList(reply.toByteArray());
		assertEquals(2, list.size());
		Packet p6 = (Packet) list.get(0), p9 = (Packet) list.get(1);
		assertEquals(6, p6.getType());
		assertEquals(9, p9.getType());

		Catalog cat = MessageCodec.decodeGameList(p6.getData());
		assertEquals(41, cat.count);
		assertEquals(1, cat.index);
		assertEquals("g7", cat.items.get(0));
		assertEquals("icons/g7.png", cat.ranks.get(0));
		assertEquals(1234, cat.friends.get(0));
		assertEquals((byte) 8, cat.photos.get(0));
		assertEquals((byte) 3, cat.rooms.get(0));
		assertEquals("s6", cat.albums.get(0));

		UserListRequest ul = MessageCodec.decodeUserList(p9.getData());
		assertEquals(1, ul.count);
		assertEquals(55, ul.ids.get(0));
		assertEquals("ann", ul.nicknames.get(0));
		assertEquals("swuhf.png", ul.avatars.get(0)); // no avatar: default by gender 2
		assertEquals((byte) 2, ul.genders.get(0));
		assertEquals(4, ul.ranks.get(0));
	}
}
