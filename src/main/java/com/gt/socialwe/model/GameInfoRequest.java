/*
 * Plain holder for a decoded game-info reply: a status and error text, then profile fields as
 * public strings and single-byte codes that the decoder sets directly.
 */
package com.gt.socialwe.model;

/** Reply to cmd 22 (game info), filled by MessageCodec.decodeGameInfo. */
public final class GameInfoRequest {

	public int status;
	public String error;
	public String nickname;
	public String avatar;
	public String signature;
	public String region;
	public String email;
	public byte gender;
	public String phone;
	public byte privacy;
	public byte level;
	public String birthday;
	public String hometown;
	public String school;
	public String occupation;
	public String company;
}
