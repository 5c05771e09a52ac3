/*
 * Runs one Bluetooth multiplayer session in one of two roles: setMode, usually reached through
 * GT_S2Start, picks server mode 1 or client mode 2 and builds the matching BluetoothServer or
 * BluetoothClient, and sendData packages outgoing data for that endpoint. Packages passed to
 * addReadBuffer are queued and drained by the run loop, which routes each one by message type to
 * the two abstract callbacks a subclass supplies. The constructor starts the loop at once, so a
 * mode must be chosen before any send succeeds. GT_S2Terminate stops the loop and shuts both
 * endpoints down.
 */
package game.engine.bt;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;
import java.util.Vector;

import javax.microedition.lcdui.GameActivity;

public abstract class BluetoothService extends Thread implements
		BluetoothInterface {
	private BluetoothAdapter btAdapter;
	/**
	 * Static, like gameUUID, so values set by one constructor carry over to every later instance.
	 */
	private static int maxPlayer = 2;
	private static String gameUUID = "fa87c0d0-afac-11de-8a39-0800200c9a66";
	private static String nameSDP = "BluetoothService";
	private boolean isRunning = true;

	private BluetoothServer btServer = null;
	private BluetoothClient btClient = null;

	/**
	 * Filled by whichever thread calls addReadBuffer and emptied by the polling thread; Vector
	 * synchronizes each add and remove.
	 */
	private Vector<BTDataStructure> readBuffer = new Vector<BTDataStructure>();

	/**
	 * Set to 0 for a server, to -1 for a client that has no ID yet, and later to the receiver
	 * field of a -126, -119 or -118 message; copied into every package that sendData builds.
	 */
	private byte playerID;
	private byte searchStatus;
	private byte mode;

	public BluetoothService(String uuid, int max) {
		if (uuid != null) {
			gameUUID = uuid;
		}
		// maxPlayer only grows: passing 4 raises it from 2 to 4, while passing 1 leaves it at 2.
		if (max > maxPlayer)
			maxPlayer = max;
		btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter != null) {
			btAdapter.enable();
		}
		// The polling thread starts while mode is still 0, so data packages queued before a mode
		// is chosen reach neither branch of the default case and raise no event.
		start();
	}

	public void addReadBuffer(BTDataStructure ds) {
		readBuffer.addElement(ds);
	}

	public void setSearchStatus(byte status) {
		this.searchStatus = status;
	}

	public boolean setMode(byte mode) {
		// Adapter setup and the discoverable request happen only while neither endpoint exists, so
		// a later call goes straight to the mode switch.
		if (btServer == null && btClient == null) {
			if (btAdapter == null) {
				btAdapter = BluetoothAdapter.getDefaultAdapter();
				btAdapter.enable();
			}
			// The request is skipped only when the adapter is already enabled and both connectable
			// and discoverable.
			if (!(btAdapter.isEnabled() && btAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE)) {
				// 让蓝牙设备可见 设置300秒
				Intent discoverableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
				discoverableIntent.putExtra(
						BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
				GameActivity.myActivity.startActivity(discoverableIntent);
			}
			new Thread(this).start();
		}
		// mode is set before the server is built, so if construction fails the mode stays 1 with
		// btServer null, and sends then return false.
		this.mode = mode;
		switch (this.mode) {
		case GT_S2_SERVER_MODE: // 服务器
			try {
				if (btServer == null) {
					btServer = new BluetoothServer(this, nameSDP, UUID
							.fromString(gameUUID), maxPlayer, btAdapter);
				}
			} catch (IOException e) {
				return false;
			}
			this.playerID = 0;
			break;
		case GT_S2_CLIENT_MODE: // 客户端
			if (btClient == null) {
				// This marks a client without an ID; the client endpoint itself is built by
				// GT_S2Search.
				this.playerID = -1;
			}
			break;
		default:
			break;
		}
		return true;
	}

	public int getPlayerSize() {
		return (btServer == null) ? 0 : btServer.getPlayerSize();
	}

	public void quitMultiGame() {
		// Sends message type -121 with cid -1, which reaches the network only if the endpoint for
		// the current mode exists.
		sendData(-1, BTDataStructure.MSG_QuitGame, null);
	}

	public void quitMultiGameFinished() {
		// Ending the loop is one-way, because nothing in this class sets isRunning back to true.
		isRunning = false;
		if (readBuffer != null) {
			readBuffer.removeAllElements();
		}
		if (btClient != null) {
			btClient.shutDown();
			btClient = null;
		}
		if (btServer != null) {
			btServer.shutDown();
			btServer = null;
		}
	}

	public void finish() {
		if (btAdapter != null) {
			btAdapter.cancelDiscovery();
			btAdapter.disable();
			btAdapter = null;
		}
	}

	public boolean sendData(int cid, final int msgType, byte[] data) {
		final BTDataStructure respDS = new BTDataStructure(msgType, playerID,
				cid, data);
		return addDataPackage(respDS);
	}

	public boolean sendData(int cid, final int msgType) {
		return sendData(cid, msgType, null);
	}

	/**
	 * Returns false when mode is neither 1 nor 2 or the matching endpoint is null, so callers see
	 * an undelivered package as false.
	 */
	private boolean addDataPackage(BTDataStructure ds) {
		if (mode == GT_S2_SERVER_MODE) {
			if (btServer != null) {
				btServer.addDataPackage(ds);
				return true;
			}
		} else if (mode == GT_S2_CLIENT_MODE) {
			if (btClient != null) {
				btClient.addDataPackage(ds);
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes packages oldest first and removes each one before processing it, so packages queued
	 * during a callback are handled in the same pass.
	 */
	private synchronized void checkReadBuffer() {
		while (readBuffer.size() > 0) {
			BTDataStructure ds = readBuffer.elementAt(0);
			readBuffer.removeElementAt(0);
			processData(ds);
		}
	}

	private void processData(BTDataStructure ds) {
		int receiver = ds.sender;
		switch (ds.getMsgType()) {
		// Replies with -126 to the sender and raises event 4.
		case BTDataStructure.MSG_ReqConnect:
			sendData(receiver, BTDataStructure.MSG_RespConnect);
			GT_S2CALLBACK_EVENT(GT_S2_S_EVENT_CLIENT_CONNECTED, receiver, ds
					.getData());
			break;
		case BTDataStructure.MSG_RespConnect:
			// Takes the receiver field as this side's ID, then reports acceptance with callback
			// type 1.
			playerID = ds.receiver;
			GT_S2CALLBACK_ACCEPTDELEGATE(1);
			GT_S2CALLBACK_EVENT(GT_S2_C_EVENT_CONNECTED, receiver, ds
					.getData());
			break;
		case BTDataStructure.MSG_QuitGame:
			// A server shuts down that peer's thread only when btServer.isConnected is false, then
			// raises event 6; a client instead answers with -121 through quitMultiGame and raises
			// event 3.
			if (mode == GT_S2_SERVER_MODE) {
				if (!btServer.isConnected) {
					btServer.shutDownClientThread(receiver);
				}
				GT_S2CALLBACK_EVENT(GT_S2_S_EVENT_CLIENT_DISCONNECTED, receiver, ds
						.getData());
				break;
			}
			quitMultiGame();
			GT_S2CALLBACK_EVENT(GT_S2_C_EVENT_DISCONNECTED, receiver, ds
					.getData());
			break;
		case BTDataStructure.MSG_GameIsFull:
		case BTDataStructure.MSG_GameIsHide:
			playerID = ds.receiver;
			quitMultiGame();
			GT_S2CALLBACK_ACCEPTDELEGATE(0);
			break;
		default:
			// Every other type counts as game data and raises event 5 in server mode or event 2 in
			// client mode.
			if (mode == GT_S2_SERVER_MODE) {
				GT_S2CALLBACK_EVENT(GT_S2_S_EVENT_RECV,
						receiver, ds.getData());
			} else if (mode == GT_S2_CLIENT_MODE) {
				GT_S2CALLBACK_EVENT(GT_S2_C_EVENT_RECV,
						receiver, ds.getData());
			}
			break;
		}
	}

	public void run() {
		while (isRunning) {
			checkReadBuffer();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {}
		}
	}

	/**
	 * 连接具体的服务器
	 */
	public int GT_S2ClientConnect(int index) {
		// Looks up the address of the found device at index and returns 0 if the connection
		// succeeds, otherwise -128.
		return (btClient.connectServer(btClient.getDeviceAddress(index))) ? 0
				: GT_S2_ERROR;
	}

	/**
	 * 
	 * 关闭客户端
	 */
	public int GT_S2CloseClient() { 
		if (mode != GT_S2_CLIENT_MODE) {
			return GT_S2_ERROR;
		}

		// Only sends -121; both endpoints stay up until GT_S2Terminate.
		quitMultiGame();

		return 0;
	}

	/**
	 *  
	 * 关闭服务器
	 */

	public int GT_S2CloseServer() {
		if (mode != GT_S2_SERVER_MODE) {
			return GT_S2_ERROR;
		}
		quitMultiGame();
		return 0;
	}

	/***
	 * 获取蓝牙客户端搜索到的连接个数
	 */
	public int GT_S2GetFoundCount() {
		return (mode == GT_S2_CLIENT_MODE && btClient != null) ? btClient
				.getDeviceSize() : GT_S2_ERROR;
	}

	/**
	 * 获取具体的服务器名称
	 */
	public String GT_S2GetFoundServerName(int NO) { 
		return (mode == GT_S2_CLIENT_MODE && btClient != null) ? btClient
				.getDeviceName(NO) : null;
	}

	/**
	 * 返回玩家ID
	 */
	public int GT_S2GetID() { 
		return playerID;
	}

	/**
	 * 返回现在的模式（蓝牙联机的模式分服务器和客户端两种）
	 */
	public int GT_S2GetMode() {  
		return mode;
	}

	/**
	 * 返回搜索状态
	 */
	public int GT_S2GetSearchStatus() { 
		return searchStatus;
	}

	/**
	 *  
	 * 命令蓝牙隐藏自己
	 */
	public void GT_S2HideServer() { 
		if (btServer != null)
			btServer.setHide(true);
	}

	/**
	 * 查找蓝牙设备 
	 */
	public int GT_S2Search() {
		try {
			// The first call builds the client, and later calls run discovery again on it; any
			// exception becomes -128.
			if (btClient == null)
				btClient = new BluetoothClient(GameActivity.myContext, this, btAdapter,
						UUID.fromString(gameUUID));
			else
				btClient.doDiscovery();
		} catch (Exception e) { 
			return GT_S2_ERROR; 
		}
		return 0; 
	}

	/**
	 *  
	 * 对指定蓝牙设备发送数据，返回0表示无错，-128表示有错
	 */
	public int GT_S2SendData(int dest, byte[] buf, int messageSize) {
		// Data is sent as type 2 from a server and as type 5 from a client.
		int msgType = (mode == GT_S2_SERVER_MODE) ? 2
				: 5;
		return (sendData(dest, msgType, buf)) ? 0 : GT_S2_ERROR;
	}

	public int GT_S2SendData(int dest, byte buf, int messageSize) {
		// Wraps the single byte in a one-element array.
		return GT_S2SendData(dest, new byte[] { buf }, messageSize);
	}

	/**
	 * 命令蓝牙显示自己
	 */
	public void GT_S2ShowServer() { 
		if (btServer != null) {
			btServer.setHide(false);
		}
	}

	/**
	 * 开始蓝牙联机的游戏
	 */
	public int GT_S2Start(byte mode) {
		// Any other mode is rejected with -128 before setMode touches the adapter.
		if (mode != GT_S2_SERVER_MODE && mode != GT_S2_CLIENT_MODE) {
			return GT_S2_ERROR;
		}
		return (setMode(mode)) ? 0 : GT_S2_ERROR;
	}

	/**
	 * 结束蓝牙联机
	 */
	public void GT_S2Terminate() { 

		quitMultiGameFinished();
	}

	/****************************************************************************
	 * CALLBACK
	 ****************************************************************************/

	/**************************
	 * 接受ID时以1调用，退出时以0调用
	 */
	public abstract void GT_S2CALLBACK_ACCEPTDELEGATE(int cbType);

	/*******************************
	 * 蓝牙事件回调，服务器和客户端都会调用
	 */
	public abstract void GT_S2CALLBACK_EVENT(byte eventtype, int id,
			byte[] value);

}
