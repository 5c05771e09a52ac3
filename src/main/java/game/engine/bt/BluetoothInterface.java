/*
 * Declares the API a game uses for Bluetooth multiplayer: starting, searching, connecting,
 * sending, closing and identifying itself, with incoming events delivered through
 * GT_S2CALLBACK_EVENT. The byte constants name the modes, search states and event types; client
 * event codes run from 1 to 3 and server codes from 4 to 6.
 */
package game.engine.bt;

public interface BluetoothInterface {
	public static final byte	GT_S2_NONE_MODE = 0;
	public static final byte	GT_S2_SERVER_MODE = 1;
	public static final byte	GT_S2_CLIENT_MODE = 2;
	
	/**
	 * BluetoothClient reports WORKING when a scan starts, and FINISHED when discovery ends or when
	 * it is already connected.
	 */
	public static final byte	GT_S2_SEARCH_WORKING = 1;
	public static final byte	GT_S2_SEARCH_FINISHED = 2;
	
	public static final byte	GT_S2_C_EVENT_CONNECTED = 1;	    //	client已连接到server
	public static final byte	GT_S2_C_EVENT_RECV = 2;	            //	收到消息
	public static final byte	GT_S2_C_EVENT_DISCONNECTED = 3;	    //	要么server断开了连接，要么 client断开了连接

	public static final byte	GT_S2_S_EVENT_CLIENT_CONNECTED = 4;	//	server - 1个client连接到server
	public static final byte	GT_S2_S_EVENT_CLIENT_DISCONNECTED = 6;	//	server - 1个client断开连接

	public static final byte	GT_S2_S_EVENT_RECV = 5;
	
	/**
	 * Equals -128, one below MSG_ReqConnect, the lowest message type in BTDataStructure.
	 */
	public static final byte	GT_S2_ERROR=Byte.MIN_VALUE;
	
	public void GT_S2CALLBACK_EVENT(byte type,int subType,byte[] data);
	
	public int GT_S2CloseClient();

	public int GT_S2CloseServer();

	public int GT_S2SendData(int type,byte[] data,int receiver);
	public int GT_S2SendData(int type,byte subType,int receiver); //data is null

	public int GT_S2GetSearchStatus();

	public int GT_S2GetFoundCount();
	/**
	 * @param 	anIndex 下标 从0开始 到int GT_S2GetFoundCount小于
	 * @return 	Server名字
	 */
	public String GT_S2GetFoundServerName(int anIndex);
	/**
	 * @param	anIndex 下标 从0开始 到int GT_S2GetFoundCount()小于
	 */
	public int GT_S2ClientConnect(int anIndex);

	public int GT_S2Search();

	public int GT_S2Start(byte btName);

	public int GT_S2GetID();
	public int GT_S2GetMode();
	public void GT_S2ShowServer();
	public void GT_S2HideServer();

	public void GT_S2CALLBACK_ACCEPTDELEGATE(int anId);
	public void GT_S2Terminate();	
	
}
