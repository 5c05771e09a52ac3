/*
 * Holds one game message as a type byte, sender and receiver bytes, and an optional payload.
 * toByteArray frames it as a 4-byte big-endian length followed by type, sender, receiver and
 * payload. The client and server readers strip that length and pass the rest to the byte-array
 * constructor, which splits it back apart.
 */
package game.engine.bt;

public class BTDataStructure {
	public static final byte MSG_ReqConnect = -127; //	请求链接
	
	public static final byte MSG_RespConnect = -126; //	回复链接
	
	public static final byte MSG_GameIsHide = -118; //	游戏房间已关闭
	public static final byte MSG_GameIsFull = -119;//	游戏房间已满
	
	public static final byte MSG_QuitGame = -121; //	离开游戏
	
	public byte sender;
	public byte receiver;
	private byte msgType;	// msg header
	private byte[] data;	// msg data
	
	public BTDataStructure(int MsgType){
		this.msgType=(byte)MsgType;
	}
	public BTDataStructure(int MsgType, int Sender, int Receiver){
		this.msgType=(byte)MsgType;
		this.sender=(byte)Sender;
		this.receiver=(byte)Receiver;
	}
	public BTDataStructure(int MsgType, byte[] Data){
		this.msgType=(byte)MsgType;
		this.data=Data;
	}	
	public BTDataStructure(int MsgType, int Sender, int Receiver, byte[] Data){
		this.msgType=(byte)MsgType;
		this.sender=(byte)Sender;
		this.receiver=(byte)Receiver;
		this.data=Data;
	}	
	/**
	 * Expects the unframed body: type, sender and receiver first, then everything after that as
	 * the payload, which may be empty.
	 */
	public BTDataStructure(byte[] receiveData){
		this.msgType=receiveData[0];
		this.sender=receiveData[1];
		this.receiver=receiveData[2];
		this.data=new byte[receiveData.length-3];
		System.arraycopy(receiveData, 3, this.data, 0, this.data.length);
	}
	
	public byte[] toByteArray(){
		byte[] writeBuff;
		if(this.data==null){
			// With no payload the length is 3, the same as an empty payload, so the receiving side
			// gets an empty array, not null.
			writeBuff=new byte[7];
			writeBuff[0]=0;
			writeBuff[1]=0;
			writeBuff[2]=0;
			writeBuff[3]=3;	
		}else{
			writeBuff=new byte[this.data.length+7];
			// The length covers the three header bytes plus the payload but not the length bytes
			// themselves; a 5-byte payload gives a 12-byte buffer and a length of 8.
			int len=writeBuff.length-4;
			writeBuff[0]=(byte)((len >> 24) & 0xff);
			writeBuff[1]=(byte)((len >> 16)  & 0xFF);
			writeBuff[2]=(byte)((len >> 8)  & 0xFF);
			writeBuff[3]=(byte)(len  & 0xFF);	
		}
		writeBuff[4]=this.msgType;
		writeBuff[5]=this.sender;
		writeBuff[6]=this.receiver;
		if(this.data!=null)System.arraycopy(this.data, 0, writeBuff, 7, this.data.length);
		return writeBuff;		
	}
	
	public byte[] getData(){ return this.data;}
	
	public byte getMsgType(){ return this.msgType;}
}
