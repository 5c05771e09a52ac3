/*
 * Single shared network entry point. Requests go to a NetWorker, which posts bodies to the current
 * host from Config.serverHosts and calls back here with either an error or a response. An error
 * moves to the next host in round-robin order. A response is split into packets, and each packet
 * is decoded by its type and handed to the registered CommandService. The activity from
 * setActivity is used for the network check before each send, and close stops the worker and drops
 * the shared instance.
 */
package com.gt.socialwe;

import android.app.Activity;
import android.util.Log;

import com.gt.socialwe.achieve.CommandService;
import com.gt.socialwe.achieve.GameResponse;
import com.gt.socialwe.achieve.MessageCodec;
import com.gt.socialwe.achieve.Packet;
import com.gt.socialwe.net.NetCallback;
import com.gt.socialwe.net.NetWorker;

import java.util.Vector;

public final class NetManager implements NetCallback {
	/**
	 * Lazily created by getInstance and cleared by close, so the next getInstance after close
	 * builds a fresh manager.
	 */
	private static NetManager instance;
	private NetWorker connection;
	/**
	 * Index into Config.serverHosts of the host used for requests; onError advances it.
	 */
	private byte serverIndex = 0;
	private Activity activity;
	private CommandService listener;
	
	public static NetManager getInstance() {
		if (instance == null)
			instance = new NetManager();
		return instance;
	}
	
	/**
	 * Registers itself with the worker so that onError and onResponse receive its results. The
	 * constructor is public, so instances other than the shared one can exist.
	 */
	public NetManager() {
		connection = new NetWorker();
		connection.setListener(this);
		serverIndex = 0;
	}

	/**
	 * Returns -1 when this manager is closed or no network is available; display makes the check
	 * post the error dialog. Otherwise it returns the worker's enqueue result. For example, with
	 * serverIndex 1 the body goes to /socialwe/game.do on the second host in Config.serverHosts.
	 */
	public final int send(byte[] body, boolean display) {
		if (connection == null || !Utils.checkNetwork(activity, display))
			return -1;
		
		return connection.enqueue(String.format("http://%s/socialwe/game.do", Config.serverHosts.get(serverIndex)), body);
	}

	/**
	 * After close, this instance returns -1 from every send because its worker is gone.
	 */
	public final void close() {
		if (connection != null) {
			connection.stop();
			connection = null;
		}
		
		if (instance != null) {
			instance = null;
		}
	}

	@Override
	public final void onError() {// switch to the next server host
		// Example with three hosts: a failure at index 2 makes it 3, which wraps back to 0.
		serverIndex++;
		if (serverIndex >= Config.serverHosts.size())
			serverIndex = 0;
	}

	@Override
	public final void onResponse(int id, byte[] data) {//data ->packet
		 
		// Responses are dropped until setListener has supplied a handler.
		if(listener == null){
			return;
		}
				
		CommandService handler = listener;
		if(data != null){
			Vector list = GameResponse.parseList(data);
			if (list == null) return; // malformed body
			Log.i("netlog"," net data size="+ list.size());
			if(list.size() > 0){
				// Each packet is decoded by MessageCodec according to its type and passed, with
				// the request id, to the matching CommandService method. Types with no case, such
				// as 10 and 17, are skipped, as are null packets.
				for(int index = 0; index< list.size(); index++){
					Packet packet = (Packet)list.elementAt(index);
					if(handler == null || packet == null){
						continue;
					}
					
					Log.i("netlog"," net data type="+ packet.getType());
					 switch (packet.getType()) {
		                case 1:
		                    handler.comLogin(id, MessageCodec.decodeLoginResult(packet.getData()));
		                    break;
		                case 2:
		                    handler.comRegister(id, MessageCodec.decodeRegister(packet.getData()));
		                    break;
		                case 3:
							handler.comGetUA(id, MessageCodec.decodeSimpleResult(packet.getData()));
		                    break;
						case 4:
							handler.comUploadAvator(id, MessageCodec.decodeUploadAvator(packet.getData()));
							break;
		                case 5:
		                	handler.comProfile(id, MessageCodec.decodeProfile(packet.getData()));
		                    break;
		                case 6:
		                	
		                	handler.comGameList(id, MessageCodec.decodeGameList(packet.getData()));
		                    break;
		                case 7:
		                	handler.comGetAchieve(id, MessageCodec.decodeGetAchieve(packet.getData()));
		                    break;
		                case 8:
		                	handler.comGetLeaderItems(id, MessageCodec.decodeGetLeaderItems(packet.getData()));
		                    break;
		                case 9:
		                	handler.comUserList(id, MessageCodec.decodeUserList(packet.getData()));
		                    break;
		                case 11:
		                	handler.comTopPlayers(id, MessageCodec.decodeTopPlayers(packet.getData()));
		                    break;
		                case 12:
		                	handler.comForgot(id, MessageCodec.decodeForgotResult(packet.getData()));
		                    break;
		                case 13:
		                	handler.comUploadScore(id, MessageCodec.decodeUploadScore(packet.getData()));
		                    break;
		                case 14:
		                	handler.comUploadAchieve(id, MessageCodec.decodeUploadAchieve(packet.getData()));
		                    break;
		                case 15:
		                	handler.comAddDelFriend(id, MessageCodec.decodeAddDelFriend(packet.getData()));
		                    break;
		                case 16:
		                	handler.comPassword(id, MessageCodec.decodePassword(packet.getData()));
		                    break;
		                case 18:
		                	handler.comUploadVisitGame(id, MessageCodec.decodeVisitGame(packet.getData()));
		                    break;
		                case 19:
		                	handler.comUploadMyGame(id, MessageCodec.decodeUploadMyGame(packet.getData()));
		                    break;
		                case 20:
		                	handler.comGameType(id, MessageCodec.decodeGameType(packet.getData()));
		                    break;
		                case 21:
		                	handler.comSearchSWUser(id, MessageCodec.decodeSearchSWUser(packet.getData()));
		                    break;
		                case 22:
		                	handler.comGameInfo(id, MessageCodec.decodeGameInfo(packet.getData()));
		                    break;
		                case 23:
		                	handler.comLBSort(id, MessageCodec.decodeLBSort(packet.getData()));
		                    break;
		                case 24:
		                	handler.comUrl(id, MessageCodec.decodeUrl(packet.getData()));
		                    break;
		                case 25:
		                	handler.comHotspotsList(id, MessageCodec.decodeHotspotsList(packet.getData()));
		                    break;
		                case 26:
		                	handler.comHotspots(id, MessageCodec.decodeHotspots(packet.getData()));
		                    break;
		            }
				}
			}
			
		} 

	}

	/**
	 * Supplies the context for the network check in send. Until it is set, the check gets null,
	 * and Utils.checkNetwork then reports no link.
	 */
	public final void setActivity(Activity activity_) {
		activity = activity_;
	}


	/**
	 * Null is ignored, so the listener can be replaced once set but never cleared.
	 */
	public final void setListener(CommandService listener_) {
		if(listener_ != null){
			listener = listener_;
		}
	}
}
