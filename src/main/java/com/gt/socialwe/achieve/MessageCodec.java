/*
 * Builds and parses the binary request and response bodies for user, game, leaderboard and
 * achievement calls, with one static encoder or decoder per call type. Each signed encoder writes
 * its leading fields twice. The first copy goes into a scratch buffer, which computeSignature
 * turns into a Base64 HMAC-MD5 string. The second copy goes into the output, followed by that
 * string and, for some calls, unsigned paging values or raw bytes. Most decoders read a leading
 * int and then take either an error text or a record or list, depending on its sign. Encoders
 * return null when any step throws, while decoders return whatever they filled before an
 * IOException, so reads and writes must keep the exact field sequence shown.
 */
package com.gt.socialwe.achieve;

import app.codec.BASE64Decoder;
import app.codec.CharacterDecoder;
import app.codec.BASE64Encoder;
import app.codec.CharacterEncoder;

import android.util.Log;

import com.gt.socialwe.util.LocalText;
import com.gt.socialwe.model.Album;
import com.gt.socialwe.model.Badge;
import com.gt.socialwe.model.Board;
import com.gt.socialwe.model.Caption;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.model.Category;
import com.gt.socialwe.model.Deck;
import com.gt.socialwe.model.Frame;
import com.gt.socialwe.model.GameInfoRequest;
import com.gt.socialwe.model.Gift;
import com.gt.socialwe.model.Grid;
import com.gt.socialwe.model.Inbox;
import com.gt.socialwe.model.SimpleResult;
import com.gt.socialwe.model.NamedId;
import com.gt.socialwe.model.Notice;
import com.gt.socialwe.model.Option;
import com.gt.socialwe.model.Page;
import com.gt.socialwe.model.Profile;
import com.gt.socialwe.model.Ranking;
import com.gt.socialwe.model.Reward;
import com.gt.socialwe.model.Tag;
import com.gt.socialwe.model.Task;
import com.gt.socialwe.model.TopPlayersRequest;
import com.gt.socialwe.model.UserListRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every encode and decode method is static and builds its own streams, so the calls share no state
 * and need no order. An instance only carries the three values below.
 */
public class MessageCodec {
	
	/**
	 * User id, game id and achieve id given to the three-argument constructor and returned by the
	 * getters. The no-argument constructor leaves them 0, null and null.
	 */
	private int userId;
	private String gameId;
	private String achieveId;

	public MessageCodec() {
	}
	
	public MessageCodec(int userId, String gameId, String achieveId) {
		this.userId = userId;
		this.gameId = gameId;
		this.achieveId = achieveId;
	}
	
	//-----------------encode methods-----------------
	
	//encode login
	public static final byte[] encodeLogin(String pn, String pw) {
	    // result stays null unless every step succeeds, so a null return means the login body
	    // could not be built. Any exception, whether from LocalText, writeUTF or the signature
	    // step, ends in that null.
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    // Both credentials go through LocalText with different mode numbers before being
		    // written. The transformed strings, not the raw ones, are what get signed and sent.
		    String temp1 = LocalText.getInstance().encode(null, pn, 3);
		    String temp2 = LocalText.getInstance().encode(null, pw, 4);
		    
		    // Scratch stream: only the bytes written here are fed to the MAC. It must therefore
		    // receive exactly the fields that precede the signature in the output, in the same
		    // order, or the signature would describe different bytes than those sent.
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    tempData.writeUTF(temp1);
		    tempData.writeUTF(temp2);
		    // computeSignature reads temp's bytes at call time, so it must come after the last
		    // tempData write. DataOutputStream passes each write straight to temp without holding
		    // bytes back.
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    // Output layout is UTF(pn), UTF(pw), UTF(signature). Each writeUTF is a two-byte
		    // big-endian length followed by modified UTF-8, so a five-character ASCII value takes
		    // 7 bytes.
		    outData.writeUTF(temp1);
		    outData.writeUTF(temp2);
		    outData.writeUTF(signature);
		    // toByteArray returns a copy, so closing the streams afterwards does not touch the
		    // returned array. Closing a ByteArrayOutputStream has no effect in any case.
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
		    
		} catch (Exception e) { 
			// The catch takes Exception rather than IOException because computeSignature also
			// throws key and algorithm exceptions. All of them are logged and turned into a null
			// return.
			Log.e("encodeLogin", e.toString());
		}
		return result;
	}
	
	//encode register: e-mail, password, nickname
	public static final byte[] encodeRegister(String nickname, String password, String email) {
	    // The parameters arrive as nickname, password, email, but the body is written email,
	    // password, nickname. Callers must follow the method signature, not the wire order.
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    String temp1 = LocalText.getInstance().encode(null, email, 3);
		    String temp2 = LocalText.getInstance().encode(null, password, 4);
		    // The nickname uses mode 2. Email and password reuse the modes that encodeLogin
		    // applies to its first and second fields.
		    String temp3 = LocalText.getInstance().encode(null, nickname, 2);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    tempData.writeUTF(temp1);
		    tempData.writeUTF(temp2);
		    tempData.writeUTF(temp3);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    // Output is UTF(email), UTF(password), UTF(nickname), UTF(signature), matching the
		    // signed prefix field for field.
		    outData.writeUTF(temp1);
		    outData.writeUTF(temp2);
		    outData.writeUTF(temp3);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
		} catch (Exception e) { 
			Log.e("encodeLogin", e.toString());
		}
		return result;
	}
	
	//decode login
	public static final Reward decodeLoginResult(byte[] content) {
	    // content must not be null. The streams are built before the try, so a failure here is not
	    // handled by the catch below.
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // The Reward is returned even on failure. A truncated body yields one filled only up to
	    // the field that hit end of stream, because readInt and readUTF throw EOFException, which
	    // is an IOException.
	    Reward reward = new Reward();
	    try {
			reward.id = inData.readInt();
			reward.name = inData.readUTF();
			// Only a positive id is followed by the full record. For id 0 or a negative id only
			// the name text is read. For example, the int -1 followed by UTF "x" sets id and name
			// and leaves level, url and the later fields untouched by this method.
			if(reward.id > 0) {
				reward.level = inData.readInt();
				reward.url = inData.readUTF();
				reward.icon = inData.readUTF();
				reward.info = inData.readUTF();
				// type and status are single signed bytes, so wire values above 127 arrive as
				// negative numbers.
				reward.type = inData.readByte();
				reward.status = inData.readByte();
				reward.count = inData.readInt();
				reward.price = inData.readInt();
				reward.minValue = inData.readInt();
				reward.maxValue = inData.readInt();
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeLogin", e.toString());
		}
		return reward;
	}
	
	//decode register
	public static final Gift decodeRegister(byte[] content) {
	    // Uses the same layout and the same positive-id rule as decodeLoginResult, filling a Gift
	    // instead of a Reward.
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    Gift gift = new Gift();
	    try {
			gift.id = inData.readInt();
			gift.name = inData.readUTF();
			if(gift.id > 0) {
				gift.level = inData.readInt();
				gift.url = inData.readUTF();
				gift.icon = inData.readUTF();
				gift.info = inData.readUTF();
				gift.type = inData.readByte();
				gift.status = inData.readByte();
				gift.count = inData.readInt();
				gift.price = inData.readInt();
				gift.minValue = inData.readInt();
				gift.maxValue = inData.readInt();
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeLogin", e.toString());
		}
		return gift;
	}
	
	//encode password
	public static final byte[] encodePassword(int userId, String oldPassword, String newPassword) {
	    // Both passwords use mode 4. The numeric userId leads both the signed prefix and the
	    // output as a four-byte big-endian int, so 258 is written as 00 00 01 02.
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    String temp1 = LocalText.getInstance().encode(null, oldPassword, 4);
		    String temp2 = LocalText.getInstance().encode(null, newPassword, 4);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    tempData.writeInt(userId);
		    tempData.writeUTF(temp1);
		    tempData.writeUTF(temp2);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeUTF(temp1);
		    outData.writeUTF(temp2);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
		} catch (Exception e) { 
			Log.e("encodePassword", e.toString());
		}
		return result;
	}
	
	//decode simple result
	public static final SimpleResult decodeSimpleResult(byte[] content) {
	    // The body is a single modified-UTF-8 string. An empty array makes readUTF throw
	    // EOFException, leaving message.text unset.
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    SimpleResult message = new SimpleResult();
	    try {
			message.text = inData.readUTF();
			inData.close();
		} catch (IOException e) {
			Log.e("decodeLogin", e.toString());
		}
		return message;
	}
	
	//encode game info
	public static final byte[] encodeGameInfo(String key, String secret)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    // Unlike the other encoders, the MAC here covers only the single byte 1, not the key
		    // or the secret. The signature is therefore the same whatever arguments are passed.
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    tempData.writeByte(1);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    String temp1, temp2;
		    // The key is transformed with the secret as the first LocalText argument and mode 0,
		    // and the secret itself with mode 1. Neither result is part of the signed bytes.
		    temp1 = LocalText.getInstance().encode(secret, key, 0);
		    temp2 = LocalText.getInstance().encode(null, secret, 1);
		    
		    // Output is UTF(transformed key), UTF(transformed secret), byte 1, UTF(signature). The
		    // byte 1 is the same value that was signed.
		    outData.writeUTF(temp1);
		    outData.writeUTF(temp2);
		    outData.writeByte(1);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeGameInfo", e.toString());
		}
		return result;
	}
	
	//decode forgot
	public static final Tag decodeForgotResult(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // Reads one string into tag.value. This response has no leading status int.
	    Tag tag = new Tag();
	    try {
			tag.value = inData.readUTF();
			inData.close();
		} catch (IOException e) {
			Log.e("decodeFotgot", e.toString());
		}
		return tag;
	}
	
	//decode user list
	public static final UserListRequest decodeUserList(byte[] content) {
	    // A negative status is followed only by an error string. A status of zero or more is
	    // followed by a count and that many fixed-layout user records.
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    UserListRequest result = new UserListRequest();
	    try {
	    	result.status = inData.readInt();
	    	if(result.status < 0) {
	    		result.error = inData.readUTF();
	    	} else {
	    		String avatar;
	    		byte userGender;
	    		
	    		result.error = null;
				// count comes from the wire, and a negative count skips the loop. If the count is
				// larger than the data, EOFException ends the loop midway through a record. The
				// lists already appended for that broken record then end up one element longer
				// than the others.
				result.count = inData.readInt();
				// Each record holds int id, UTF avatar, int level, UTF nickname, UTF signature,
				// one skipped UTF, byte gender, byte type, int score, int points and int rank.
				// Avatar and gender are held back and appended only after the defaults below are
				// applied.
				for(int i = 0; i < result.count; i++) {
					result.ids.add(inData.readInt());
					avatar = inData.readUTF();
					result.levels.add(inData.readInt());
					result.nicknames.add(inData.readUTF());
					result.signatures.add(inData.readUTF());
					// This string is read and discarded to keep the stream aligned. Removing the
					// read would shift every later field of the record.
					inData.readUTF();
					userGender = inData.readByte();
					result.types.add(inData.readByte());
					result.scores.add(inData.readInt());
					result.points.add(inData.readInt());
					result.ranks.add(inData.readInt());
					
					// A gender of 0 or below is normalised to 1 before it is stored and before the
					// avatar is chosen, so a wire value of -1 is kept as 1.
					if (userGender <= 0) {
						userGender = 1;
					}
					// default avatar by gender
					if((avatar == null) || (avatar.length() <= 0)) {
						switch (userGender) {
						case 1:
							avatar = "swuhm.png";
							break;
						default:
							avatar = "swuhf.png";
							break;
						}
					}
					result.avatars.add(avatar);
					result.genders.add(userGender);
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeUserList", e.toString());
		}
		return result;
	}
	
	//encode profile
	public static final byte[] encodeProfile(int userId, byte sex, byte age, String name, String sign)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    // Only name goes through LocalText, with mode 2. sign is written exactly as given, and
		    // a null sign makes writeUTF throw, so the method returns null.
		    String temp0 = LocalText.getInstance().encode(null, name, 2);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // The signed layout is int userId, byte sex, byte age, UTF name, UTF sign. writeByte
		    // keeps the low eight bits, so the byte parameters pass through unchanged.
		    tempData.writeInt(userId);
		    tempData.writeByte(sex);
		    tempData.writeByte(age);
		    tempData.writeUTF(temp0);
		    tempData.writeUTF(sign);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeByte(sex);
		    outData.writeByte(age);
		    outData.writeUTF(temp0);
		    outData.writeUTF(sign);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeUploadAvator", e.toString());
		}
		return result;
	}
	
	//encode upload avator data
	public static final byte[] encodeUploadAvatorData(int userId, String newName, short dataLength, byte[] dataBuffer)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    // Only userId and newName are signed. The length and the image bytes come after the
		    // signature, so the MAC does not cover them.
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    tempData.writeInt(userId);
		    tempData.writeUTF(newName);
		    
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeUTF(newName);
		    outData.writeUTF(signature);
		    // writeShort sends dataLength as two big-endian bytes, and write then sends every byte
		    // of dataBuffer. The method does not compare dataLength with dataBuffer.length, and a
		    // short holds at most 32767.
		    outData.writeShort(dataLength);
		    outData.write(dataBuffer);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeUploadAvator", e.toString());
		}
		return result;
	}

	//decode upload avator
	public static final Caption decodeUploadAvator(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // The body is one string, which is stored as caption.text.
	    Caption caption = new Caption();
	    try {
	    	caption.text = inData.readUTF();
			inData.close();
		} catch (IOException e) {
			Log.e("decodeUploadAvator", e.toString());
		}
		return caption;
	}
	
	//decode password
	public static final Task decodePassword(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // For a positive id, the int after the name is read and dropped, and level is taken from
	    // the last int instead. A type of 0 or below is set to 1, so a type of -2 becomes 1.
	    Task task = new Task();
	    try {
	    	task.id = inData.readInt();
	    	task.name = inData.readUTF();
			if(task.id > 0) {
				// This int is discarded but must still be consumed so that the next read lands on
				// url.
				inData.readInt();
				task.url = inData.readUTF();
				task.icon = inData.readUTF();
				task.info = inData.readUTF();
				task.type = inData.readByte();
				task.status = inData.readByte();
				task.count = inData.readInt();
				task.price = inData.readInt();
				task.level = inData.readInt();
				
				if (task.type <= 0) {
					task.type = 1;
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeUploadAvator", e.toString());
		}
		return task;
	}
	
	//decode profile
	public static final Badge decodeProfile(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // The layout differs from decodePassword. After icon, one string is skipped, and points
	    // and level are two trailing ints.
	    Badge badge = new Badge();
	    try {
	    	badge.id = inData.readInt();
	    	badge.name = inData.readUTF();
			if(badge.id > 0) {
				// This skipped int, and the skipped string after icon, keep the later reads
				// aligned. badge.info is never assigned here.
				inData.readInt();
				badge.url = inData.readUTF();
				badge.icon = inData.readUTF();
				inData.readUTF();
				badge.type = inData.readByte();
				badge.status = inData.readByte();
				badge.count = inData.readInt();
				badge.price = inData.readInt();
				badge.points = inData.readInt();
				badge.level = inData.readInt();
 				
				if (badge.type <= 0) {
					badge.type = 1;
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeUploadAvator", e.toString());
		}
		return badge;
	}
	
	//encode search SWuser
	public static final byte[] encodeSearchSWUser(int userId, String keyword, int start, int count)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    // keyword is transformed with mode 2 and signed together with userId. start and count
		    // are paging values appended after the signature and are not signed.
		    String temp0 = LocalText.getInstance().encode(null, keyword, 2);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    tempData.writeInt(userId);
		    tempData.writeUTF(temp0);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeUTF(temp0);
		    outData.writeUTF(signature);
		    outData.writeInt(start);
		    outData.writeInt(count);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeSearchSWUser", e.toString());
		}
		return result;
	}
	
	//decode search SWuser
	public static final Deck decodeSearchSWUser(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // A negative id carries an error text, which is stored in title. Otherwise a count and
	    // that many user records fill Deck's parallel lists, and size is set to the count.
	    Deck result = new Deck();
	    try {
	    	result.id = inData.readInt();
	    	if(result.id < 0) {
	    		result.title = inData.readUTF();
	    	} else {
	    		String avatar;
	    		
	    		int count = inData.readInt();
				byte userGender;
				
				result.size = count;
				// Each record holds int, UTF avatar, int, UTF, UTF, a skipped UTF, byte gender,
				// byte, int, int, int and byte. This is decodeUserList's record layout plus one
				// trailing byte, and avatar and gender are appended last, after their defaults are
				// applied.
				for(int i = 0; i < count; i++) {
					result.cards.add(inData.readInt());
					avatar = inData.readUTF();
					result.piles.add(inData.readInt());
					result.stacks.add(inData.readUTF());
					result.rows.add(inData.readUTF());
					inData.readUTF();
					userGender = inData.readByte();
					result.groups.add(inData.readByte());
					result.marks.add(inData.readInt());
					result.labels.add(inData.readInt());
					result.extras.add(inData.readInt());
					result.tags.add(inData.readByte());
					
					if (userGender <= 0) {
						userGender = 1;
					}
					// Same default rule as decodeUserList: an empty avatar becomes swuhm.png for
					// gender 1 and swuhf.png for any other gender.
					if((avatar == null) || (avatar.length() <= 0)) {
						switch (userGender) {
						case 1:
							avatar = "swuhm.png";
							break;
						default:
							avatar = "swuhf.png";
							break;
						}
					}
					result.hands.add(avatar);
					result.slots.add(userGender);
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeSearchSWUser", e.toString());
		}
		return result;
	}
	
	//decode game info
	public static final GameInfoRequest decodeGameInfo(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // A negative status carries an error text. Otherwise one fixed user record follows and is
	    // copied field by field.
	    GameInfoRequest result = new GameInfoRequest();
	    try {
	    	result.status = inData.readInt();
	    	if(result.status < 0) {
	    		result.error = inData.readUTF();
	    	} else {
				result.nickname = inData.readUTF();
				result.avatar = inData.readUTF();
				result.signature = inData.readUTF();
				result.region = inData.readUTF();
				// The int between region and email is read but not kept. The read must stay so
				// that email lines up.
				inData.readInt();
				result.email = inData.readUTF();
				result.gender = inData.readByte();
				result.phone = inData.readUTF();
				result.privacy = inData.readByte();
				// level is read as a single byte here, not as the four-byte int used for levels in
				// the other decoders.
				result.level = inData.readByte();
				result.birthday = inData.readUTF();
				result.hometown = inData.readUTF();
				result.school = inData.readUTF();
				result.occupation = inData.readUTF();
				result.company = inData.readUTF();
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeSearchSWUser", e.toString());
		}
		return result;
	}
	
	//encode game list
	public static final byte[] encodeGameList(int userId, int subjectId, String filter, int kind, int sub, int start, int count)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray = null;
	    DataOutputStream outData = null;
		try {
			outArray = new ByteArrayOutputStream();
		    // The signed prefix is userId, subjectId, filter, kind, sub and a constant byte 1.
		    // start and count follow the signature unsigned, and a null filter makes writeUTF
		    // throw, so the method returns null.
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    tempData.writeInt(userId);
		    tempData.writeInt(subjectId);
		    tempData.writeUTF(filter);
		    tempData.writeInt(kind);
		    tempData.writeInt(sub);
		    tempData.writeByte(1);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeInt(subjectId);
		    outData.writeUTF(filter);
		    outData.writeInt(kind);
		    outData.writeInt(sub);
		    // The same constant 1 is written to both streams. Changing only one copy would leave
		    // the signature computed over different bytes than those sent.
		    outData.writeByte(1);
		    outData.writeUTF(signature);
		    outData.writeInt(start);
		    outData.writeInt(count);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeGameList", e.toString());
		}
		return result;
	}
	
	//decode game list
	public static final Catalog decodeGameList(byte[] content) {
		int gameCount, count; 
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // The first int goes into result.count. If it is negative, an error string becomes title
	    // and index is set to 0. Otherwise a second int gives the number of records read and is
	    // stored in index.
	    Catalog result = new Catalog();
	    try {
	    	gameCount = inData.readInt();
	    	
			result.count = gameCount;
			if(gameCount < 0) {
				result.title = inData.readUTF();
				result.index = 0;
			} else {
				result.title = null;
				count = inData.readInt();
				result.index = count;
				
				// Each record has 17 fields: four UTFs, an int, a UTF, a byte, a UTF, two bytes,
				// then seven UTFs. Each field is appended to its own list, so the lists grow in
				// step.
				for(int i = 0; i < count; i++) {
					result.items.add(inData.readUTF());
					result.games.add(inData.readUTF());
					result.tags.add(inData.readUTF());
					result.ranks.add(inData.readUTF());
					result.friends.add(inData.readInt());
					result.gifts.add(inData.readUTF());
					result.photos.add(inData.readByte());
					result.news.add(inData.readUTF());
					result.notes.add(inData.readByte());
					result.rooms.add(inData.readByte());
					result.menus.add(inData.readUTF());
					result.links.add(inData.readUTF());
					result.banners.add(inData.readUTF());
					result.sections.add(inData.readUTF());
					result.comments.add(inData.readUTF());
					result.events.add(inData.readUTF());
					result.albums.add(inData.readUTF());
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeGameList", e.toString());
		}
		return result;
	}
	
	//encode game type
	public static final byte[] encodeGameType(int userId, int start, int count)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // Only userId is signed, so for userId 5 the MAC input is the four bytes 00 00 00 05.
		    // start and count follow the signature.
		    tempData.writeInt(userId);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeUTF(signature);
		    outData.writeInt(start);
		    outData.writeInt(count);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeGameType", e.toString());
		}
		return result;
	}
	
	//decode game type
	public static final Board decodeGameType(byte[] content) {
		int level, count; 
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // The first int is stored as level, and a negative value means an error string in name.
	    // Otherwise the next int is both the loop count and result.score, and each record is UTF,
	    // int, UTF, int.
	    Board result = new Board();
	    try {
	    	level = inData.readInt();
			result.level = level;
			if(level < 0) {
				result.name = inData.readUTF();
			} else {
				count = inData.readInt();
				result.score = count;
				
				for(int i = 0; i < count; i++) {
					result.rows.add(inData.readUTF());
					result.columns.add(inData.readInt());
					result.cells.add(inData.readUTF());
					result.slots.add(inData.readInt());
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeGameType", e.toString());
		}
		return result;
	}
	
	//encode hotspots
	public static final byte[] encodeHotspots(int userId, String gameId, int start)  {
	    byte[] result = null;
	    
	    ByteArrayOutputStream outArray = null;
	    DataOutputStream outData = null;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    tempData.writeInt(userId);
		    tempData.writeUTF(gameId);
		    tempData.writeByte(1);
		    // Here start is part of the signed prefix and is written before the signature. The
		    // list encoders instead append their paging values after it.
		    tempData.writeInt(start);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeUTF(gameId);
		    outData.writeByte(1);
		    outData.writeInt(start);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeHotspots", e.toString());
		}
		return result;
	}
	
	//decode hotspots
	public static final Profile decodeHotspots(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // A flag of 0 or more is followed by a profile. A negative flag is followed by one string
	    // that is read and dropped, leaving every field except rank unset.
	    Profile profile = new Profile();
	    try {
	    	int flag = inData.readInt();
	    	profile.rank = flag;
	    	
			if(flag >= 0) {
				profile.nickname = inData.readUTF();
				profile.avatar = inData.readUTF();
				
				// Exactly five tag and photo pairs are read, tag first, into fixed slots.
				// Profile's tags and photos arrays need at least five elements; otherwise an
				// ArrayIndexOutOfBoundsException escapes the IOException catch.
				for(int i = 0; i < 5; i++) {
					profile.tags[i] = inData.readUTF();
					profile.photos[i] = inData.readUTF();
				}
				
				profile.signature = inData.readUTF();
				profile.region = inData.readUTF();
				profile.email = inData.readUTF();
				profile.phone = inData.readUTF();
				profile.birthday = inData.readUTF();
			} else {
				inData.readUTF();
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeHotspots", e.toString());
		}
		return profile;
	}
	
	//encode hotspots list
	public static final byte[] encodeHotspotsList(int userId, String gameId, int start, int count)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // Signs userId, gameId and byte 1, then appends unsigned start and count. For example,
		    // start 0 and count 20 add eight bytes: 00 00 00 00 00 00 00 14.
		    tempData.writeInt(userId);
		    tempData.writeUTF(gameId);
		    tempData.writeByte(1);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeUTF(gameId);
		    outData.writeByte(1);
		    outData.writeUTF(signature);
		    
		    outData.writeInt(start);
		    outData.writeInt(count);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeHotspotsList", e.toString());
		}
		return result;
	}
	
	//decode hotspots list
	public static final Page decodeHotspotsList(byte[] content) {
		int gameCount, count;
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // A negative first int means an error string, which is discarded. pageNo keeps the raw
	    // first int either way, so its sign tells the two cases apart. Otherwise pageSize is the
	    // number of int, UTF, UTF records read.
	    Page result = new Page();
	    try {
	    	gameCount = inData.readInt();
	    	result.pageNo = gameCount;
	    	
			if(gameCount < 0) {
				inData.readUTF();
			} else {
				count = inData.readInt();
				result.pageSize = count;
				for(int i = 0; i < count; i++) {
					result.items.add(inData.readInt());
					result.filters.add(inData.readUTF());
					result.sorts.add(inData.readUTF());
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeHotspotsList", e.toString());
		}
		return result;
	}
	
	//encode get leader items
	public static final byte[] encodeGetLeaderItems(int userId, int subjectId, String gameId, int gameLevel, int start, int count)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // Signed fields are userId, subjectId, gameId and gameLevel. start and count come
		    // after the signature, unsigned.
		    tempData.writeInt(userId);
		    tempData.writeInt(subjectId);
		    tempData.writeUTF(gameId);
		    tempData.writeInt(gameLevel);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeInt(subjectId);
		    outData.writeUTF(gameId);
		    outData.writeInt(gameLevel);
		    outData.writeUTF(signature);
		    
		    outData.writeInt(start);
		    outData.writeInt(count);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeGetLeaderItems", e.toString());
		}
		return result;
	}
	
	//decode get leader items
	public static final Ranking decodeGetLeaderItems(byte[] content) {
		int gameCount, count;
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // rank takes the first int, and a negative value means an error title follows. Otherwise
	    // score holds the record count, and each record is UTF, UTF, int, UTF, byte.
	    Ranking ranking = new Ranking();
	    try {
	    	gameCount = inData.readInt();
	    	
	    	ranking.rank = gameCount;
	    	if(gameCount < 0) {
	    		ranking.title = inData.readUTF();
	    	} else {
				count = inData.readInt();
				ranking.score = count;
				for(int i = 0; i < count; i++) {
					ranking.players.add(inData.readUTF());
					ranking.teams.add(inData.readUTF());
					ranking.seasons.add(inData.readInt());
					ranking.matches.add(inData.readUTF());
					ranking.awards.add(inData.readByte());
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeGetLeaderItems", e.toString());
		}
		return ranking;
	}
	
	//encode LB sort
	public static final byte[] encodeLBSort(int userId, int sort, String gameId)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // All three arguments are signed and nothing follows the signature. The int sort comes
		    // before the gameId string.
		    tempData.writeInt(userId);
		    tempData.writeInt(sort);
		    tempData.writeUTF(gameId);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeInt(sort);
		    outData.writeUTF(gameId);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeLBSort", e.toString());
		}
		return result;
	}
	
	//decode LB sort
	public static final Inbox decodeLBSort(byte[] content) {
		int total;
	    
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // Unlike the other list decoders, the first int is itself the record count. A negative
	    // value is followed by a discarded string, and each record is UTF, UTF, UTF, int, byte.
	    Inbox inbox = new Inbox();
	    try {
	    	total = inData.readInt();
	    	
			inbox.total = total;
			if(total < 0) {
				inData.readUTF();
			} else {
				for(int i = 0; i < total; i++) {
					inbox.users.add(inData.readUTF());
					inbox.groups.add(inData.readUTF());
					inbox.messages.add(inData.readUTF());
					inbox.events.add(inData.readInt());
					inbox.feeds.add(inData.readByte());
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeLBSort", e.toString());
		}
		return inbox;
	}
	
	//encode add/delete friend
	public static final byte[] encodeAddDelFriend(int userId, int friendId, String gameId, byte op)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // op is the last signed field, so a different op changes the signature as well as the
		    // body.
		    tempData.writeInt(userId);
		    tempData.writeInt(friendId);
		    tempData.writeUTF(gameId);
		    tempData.writeByte(op);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeInt(friendId);
		    outData.writeUTF(gameId);
		    outData.writeByte(op);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeAddDelFriend", e.toString());
		}
		return result;
	}
	
	//decode add/delete friend
	public static final NamedId decodeAddDelFriend(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // Only a negative id is followed by a string, which is stored as name. An id of 0 or more
	    // ends the body, so name stays unset.
	    NamedId namedId = new NamedId();
	    try {
	    	namedId.id = inData.readInt();
			if(namedId.id < 0) {
				namedId.name = inData.readUTF();
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeAddDelFriend", e.toString());
		}
		return namedId;
	}
	
	//encode user
	public static final byte[] encodeUser(int userId, int subjectId, String filter, byte kind, int start, int count)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // Same shape as encodeGameList without sub and the constant byte. kind is a single
		    // byte here, and start and count trail the signature unsigned.
		    tempData.writeInt(userId);
		    tempData.writeInt(subjectId);
		    tempData.writeUTF(filter);
		    tempData.writeByte(kind);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeInt(subjectId);
		    outData.writeUTF(filter);
		    outData.writeByte(kind);
		    outData.writeUTF(signature);
		    
		    outData.writeInt(start);
		    outData.writeInt(count);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeUser", e.toString());
		}
		return result;
	}
	
	//encode top players
	public static final byte[] encodeTopPlayers(int userId, int subjectId, String gameId, byte scope, String leaderboardId, byte sort, int start, int count)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // The signed order is userId, subjectId, gameId, the scope byte, leaderboardId, then
		    // the sort byte. If either string is null, writeUTF throws and the method returns
		    // null.
		    tempData.writeInt(userId);
		    tempData.writeInt(subjectId);
		    tempData.writeUTF(gameId);
		    tempData.writeByte(scope);
		    tempData.writeUTF(leaderboardId);
		    tempData.writeByte(sort);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeInt(subjectId);
		    outData.writeUTF(gameId);
		    outData.writeByte(scope);
		    outData.writeUTF(leaderboardId);
		    outData.writeByte(sort);
		    outData.writeUTF(signature);
		    outData.writeInt(start);
		    outData.writeInt(count);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeTopPlayers", e.toString());
		}
		return result;
	}
	
	//decode top players
	public static final TopPlayersRequest decodeTopPlayers(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // Uses the same status and error rule and the same record start as decodeUserList. After
	    // score and points, though, each record carries wins, losses, a region string and a flag
	    // byte instead of a rank.
	    TopPlayersRequest result = new TopPlayersRequest();
	    try {
	    	result.status = inData.readInt();
			if(result.status < 0) {
				result.error = inData.readUTF();
			} else {
				
				String avatar; 
				byte userGender;
				
				result.count = inData.readInt();
				
				for(int i = 0; i < result.count; i++) {
					result.ids.add(inData.readInt());
					avatar = inData.readUTF();
					result.levels.add(inData.readInt());
					result.nicknames.add(inData.readUTF());
					result.signatures.add(inData.readUTF());
					inData.readUTF();
					userGender = inData.readByte();
					result.types.add(inData.readByte());
					result.scores.add(inData.readInt());
					result.points.add(inData.readInt());
					result.wins.add(inData.readInt());
					result.losses.add(inData.readInt());
					result.regions.add(inData.readUTF());
					result.flags.add(inData.readByte());
					
					// The gender and avatar defaults match decodeUserList: a gender of 0 or below
					// becomes 1, and an empty avatar is then chosen from that gender.
					if (userGender <= 0) {
						userGender = 1;
					}
					if((avatar == null) || (avatar.length() <= 0)) {
						switch (userGender) {
						case 1:
							avatar = "swuhm.png";
							break;
						default:
							avatar = "swuhf.png";
							break;
						}
					}
					result.avatars.add(avatar);
					result.genders.add(userGender);
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeTopPlayers", e.toString());
		}
		return result;
	}
	
	//decode url
	public static final Album decodeUrl(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // A negative id carries an error title. Otherwise count records of UTF, UTF, byte, byte
	    // fill the photo, tag, comment and like lists.
	    Album result = new Album();
	    try {
	    	result.id = inData.readInt();
	    	if(result.id < 0) {
	    		result.title = inData.readUTF();
	    	} else {
	    		result.count = inData.readInt();
	    		for(int i = 0; i < result.count; i++) {
	    			result.photos.add(inData.readUTF());
	    			result.tags.add(inData.readUTF());
	    			result.comments.add(inData.readByte());
	    			result.likes.add(inData.readByte());
	    		}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeLBSort", e.toString());
		}
		return result;
	}
	
	//encode get achieve
	public static final byte[] encodeGetAchieve(int userId, int subjectId, String gameId, int feedType, int start, int count)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // feedType is an int in the signed prefix, after gameId. start and count are appended
		    // unsigned.
		    tempData.writeInt(userId);
		    tempData.writeInt(subjectId);
		    tempData.writeUTF(gameId);
		    tempData.writeInt(feedType);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeInt(subjectId);
		    outData.writeUTF(gameId);
		    outData.writeInt(feedType);
		    outData.writeUTF(signature);
		    
		    outData.writeInt(start);
		    outData.writeInt(count);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeGetAchieve", e.toString());
		}
		return result;
	}
	
	//decode get achieve
	public static final Grid decodeGetAchieve(byte[] content) {
		int flag, gameCount, count; 
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // There are four header ints, in order: row, column, width and height. A negative row
	    // means an error title follows instead of the rest.
	    Grid grid = new Grid();
	    try {
	    	gameCount = inData.readInt();
	    	
	    	grid.row = gameCount;
	    	if(gameCount < 0) {
	    		grid.title = inData.readUTF();
	    	} else {
				count = inData.readInt();
				grid.column = count;
				flag = inData.readInt();
				grid.width = flag;
				
				flag = inData.readInt();
				grid.height = flag;
				
				// The number of records is the fourth header int, stored as height. Each record is
				// UTF, UTF, int, UTF, int, byte, so headers 1, 10, 0, 3 lead to three records
				// being read.
				for(int i = 0; i < flag; i++) {
					grid.cells.add(inData.readUTF());
					grid.rows.add(inData.readUTF());
					grid.columns.add(inData.readInt());
					grid.slots.add(inData.readUTF());
					grid.marks.add(inData.readInt());
					grid.labels.add(inData.readByte());
				}
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeGetAchieve", e.toString());
		}
		return grid;
	}

	//encode upload achieve
	public static final byte[] encodeUploadAchieve(int userId, String gameId, String achieve)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // Signs userId, gameId and the achieve string. Nothing follows the signature.
		    tempData.writeInt(userId);
		    tempData.writeUTF(gameId);
		    tempData.writeUTF(achieve);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeUTF(gameId);
		    outData.writeUTF(achieve);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeUploadAchieve", e.toString());
		}
		return result;
	}
	
	//decode upload achieve
	public static final Frame decodeUploadAchieve(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // A negative x is followed by a string that is dropped. Otherwise one int is skipped and
	    // y, width and height are read, so ints 1, 9, 2, 3, 4 give x 1, y 2, width 3 and height 4.
	    Frame frame = new Frame();
	    try {
	    	frame.x = inData.readInt();
	    	if(frame.x < 0) {
	    		inData.readUTF();
	    	} else {
				inData.readInt();
				frame.y = inData.readInt();
				frame.width = inData.readInt();
				frame.height = inData.readInt();
			}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeUploadAchieve", e.toString());
		}
		return frame;
	}
	
	//encode forgot
	public static final byte[] encodeForgot(String name)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray = null;
	    DataOutputStream outData = null;
		try {
			// This encoder writes no signature: the body is just UTF(name). It catches only
			// IOException, so a NullPointerException from writeUTF on a null name is not caught
			// here.
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    outData.writeUTF(name);
		    
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (IOException e) { 
			Log.e("encodeGameList", e.toString());
		}
		return result;
	}
		
	//encode upload score
	public static final byte[] encodeUploadScore(int userId, String gameId, String leaderItemId, int score, String user)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // The signed fields are userId, gameId, leaderItemId, score and user, with the
		    // signature after them. A score of 1000 is written as 00 00 03 E8.
		    tempData.writeInt(userId);
		    tempData.writeUTF(gameId);
		    tempData.writeUTF(leaderItemId);
		    tempData.writeInt(score);
		    tempData.writeUTF(user);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeUTF(gameId);
		    outData.writeUTF(leaderItemId);
		    outData.writeInt(score);
		    outData.writeUTF(user);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeUploadScore", e.toString());
		}
		return result;
	}
	
	//decode upload score
	public static final Option decodeUploadScore(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // Reads an id and a message string whatever the id's sign, then echoes the message to
	    // standard output.
	    Option option = new Option();
	    try {
	    	option.id = inData.readInt();
	    	option.name = inData.readUTF();
	    	System.out.println("decodeUploadScore: " + option.name);
			inData.close();
		} catch (IOException e) {
			Log.e("decodeUploadScore", e.toString());
		}
		return option;
	}
	
	//encode url
	public static final byte[] encodeUrl(String gameId, byte type, String language, int userId)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // The field order differs from the other game calls: gameId comes first and userId
		    // last. All four fields are signed, and the signature ends the body.
		    tempData.writeUTF(gameId);
		    tempData.writeByte(type);
		    tempData.writeUTF(language);
		    tempData.writeInt(userId);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeUTF(gameId);
		    outData.writeByte(type);
		    outData.writeUTF(language);
		    outData.writeInt(userId);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeLBSort", e.toString());
		}
		return result;
	}
	
	//encode visit game
	public static final byte[] encodeVisitGame(int userId, String gameId)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    // The layout is int userId, UTF gameId, byte 1, UTF signature. For the same arguments
		    // these are the same bytes that encodeUploadMyGame produces.
		    tempData.writeInt(userId);
		    tempData.writeUTF(gameId);
		    tempData.writeByte(1);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeUTF(gameId);
		    outData.writeByte(1);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeVisitGame", e.toString());
		}
		return result;
	}
	
	//decode visit game
	public static final Notice decodeVisitGame(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // Only a negative id brings a text. An id of 0 or more ends the body.
	    Notice notice = new Notice();
	    try {
	    	notice.id = inData.readInt();
	    	if(notice.id < 0) {
	    		notice.text = inData.readUTF();
	    	}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeVisitGame", e.toString());
		}
		return notice;
	}
	
	//encode upload my game
	public static final byte[] encodeUploadMyGame(int userId, String gameId)  {
	    byte[] result = null;
	    ByteArrayOutputStream outArray;
	    DataOutputStream outData;
		try {
			outArray = new ByteArrayOutputStream();
		    outData = new DataOutputStream(outArray);
		    
		    ByteArrayOutputStream temp = new ByteArrayOutputStream();
		    DataOutputStream tempData = new DataOutputStream(temp);
		    tempData.writeInt(userId);
		    tempData.writeUTF(gameId);
		    tempData.writeByte(1);
		    String signature = computeSignature(temp);
		    temp.close();
		    tempData.close();
		    
		    outData.writeInt(userId);
		    outData.writeUTF(gameId);
		    outData.writeByte(1);
		    outData.writeUTF(signature);
		    result = outArray.toByteArray();
		    outArray.close();
		    outData.close();
			
		} catch (Exception e) { 
			Log.e("encodeUploadMyGame", e.toString());
		}
		return result;
	}
	
	//decode upload my game
	public static final Category decodeUploadMyGame(byte[] content) {
	    DataInputStream inData = new DataInputStream(new ByteArrayInputStream(content));
	    // Same rule as decodeVisitGame, with the text for the negative case stored in
	    // category.name.
	    Category category = new Category();
	    try {
	    	category.id = inData.readInt();
	    	if(category.id < 0) {
	    		category.name = inData.readUTF();
	    	}
			inData.close();
		} catch (IOException e) {
			Log.e("decodeUploadMyGame", e.toString());
		}
		return category;
	}
	
	// HMAC-MD5 over the buffered bytes, keyed with the decoded signing key
	private static String computeSignature(ByteArrayOutputStream array) throws IOException, InvalidKeyException, NoSuchAlgorithmException {
		// Snapshot of everything written to the scratch stream so far. Anything written to it
		// later is not covered by the MAC.
		byte[] data = array.toByteArray();
		CharacterDecoder dec = new BASE64Decoder();
	
		// The key is rebuilt on every call. The deprecated String.getBytes(int, int, byte[], int)
		// copies the literal into bytes, keeping the low eight bits of each char, and those bytes
		// are then read as Base64 text.
		byte[] key = new byte["SIGNING_KEY_PLACEHOLDER".length()];
		"SIGNING_KEY_PLACEHOLDER".getBytes(0, "SIGNING_KEY_PLACEHOLDER".length(), key, 0);
		
		ByteArrayInputStream publicKeyStream = new ByteArrayInputStream(key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// After decoding, key is replaced by the decoded raw bytes. Those bytes, not the literal
		// text, become the HMAC key.
		dec.decode(publicKeyStream, out);
		key = out.toByteArray();
		
		// HmacMD5 yields a 16-byte MAC. A missing algorithm or an unusable key throws here, and
		// every encoder that calls this method catches the exception and returns null.
		SecretKey keySpec = new SecretKeySpec(key, "HmacMD5");
		Mac mac = Mac.getInstance(keySpec.getAlgorithm());
	    mac.init(keySpec);
	    byte[] bytes = mac.doFinal(data);
	    
	    // The MAC is returned as Base64 text, which the encoders then write with writeUTF. In
	    // standard Base64, 16 bytes become 24 characters.
	    CharacterEncoder encoder2 = new BASE64Encoder();
		return encoder2.encode(bytes);
	}
	
	//-----------------getter methods-----------------
	
	public int getUserId() {
		return userId;
	}
	
	public String getGameId() {
		return gameId;
	}
	
	public String getAchieveId() {
		return achieveId;
	}
}
