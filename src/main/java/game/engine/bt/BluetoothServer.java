/*
 * Hosts a Bluetooth game. One thread accepts RFCOMM clients and gives each a ClientProcessor
 * thread with an id from 1, stored in slot id-1 of a fixed pool. Every 100 ms each processor reads
 * framed messages, stamps them with its id and passes them to BluetoothService, then writes
 * messages that addDataPackage queued for it. Accepting stops when every slot is full or shutDown
 * closes the listening socket, and pauses while the shared hide flag is set. When a processor's
 * quit or read failure leaves no connections, the whole server shuts down and tells the service.
 */
package game.engine.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.Vector;

public class BluetoothServer extends Thread {
    private   BluetoothAdapter  mBtAdapter;
    private   BluetoothServerSocket mmServerSocket;
	private   BluetoothService bs;
	private   String nameSDP;
	private   UUID uuid; 
	private   boolean isBTReady; //是否准备就绪
	private   boolean isServerRunning;
	private  	int tid=1;
	/**
	 * Static, so every server instance shares it; while it is true the accept loop does not call
	 * accept.
	 */
	private  static boolean isHide;
	/**
	 * Slot i holds the client with id i+1, and null marks a free id; there are maxPlayer-1 slots,
	 * so maxPlayer 4 allows ids 1 to 3.
	 */
	private   ClientProcessor[] playerThreadPool;
	private   byte nConn;

	public  boolean isConnected=false;
	
	/**
	 * One exists per accepted socket; it starts its own thread on construction, and other threads
	 * fill its queue through addDataPackage.
	 */
	private class ClientProcessor extends Thread {
		private BluetoothSocket conn;
		private InputStream dis;
		private OutputStream dos;
		private boolean isOnline; //是否在线,游戏结束置为false,系统会自动关闭socket
		private byte connID;
		private Vector<BTDataStructure> writeBuffer=new Vector<BTDataStructure>();
		
		ClientProcessor(BluetoothSocket aConn,byte aConnID) {
			this.conn = aConn;
			this.connID=aConnID;
			this.isOnline=true;
			start();
		}
		public void shutDown() {
			this.isOnline=false;
		}
		public void run() {
			boolean isOk=false;
			synchronized (this) {
				try{
					this.dis=conn.getInputStream();
					this.dos=conn.getOutputStream();
					read(this.dis);
					isOk=true;					
				}catch (Exception e) {}
				if(!isOk) return;			
			}			
			while (isOnline) {
				read(this.dis);
				write(this.dos);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {}
			}	
			try {
				dis.close();
				dos.close();
				conn.close();
			} catch (IOException e) {}
		}
		
		private void write(OutputStream dos){
			try{
				if(dos!=null){
					while(this.writeBuffer.size() > 0){
						BTDataStructure ds = this.writeBuffer.elementAt(0);
						this.writeBuffer.removeElementAt(0);
						if(ds!=null){
				       dos.write(ds.toByteArray());
				       if(!isConnected && ds.getMsgType()==BTDataStructure.MSG_QuitGame){
				    	   dos.flush();
				    	   this.writeBuffer.removeAllElements();
				    	   this.shutDown();
				    	   shutDownClientThreadFinished(this.connID);
				    	   return;
				       }
						}
					}
			       dos.flush();			
				}			
			}catch (Exception e) {}
		}
		
		private void read(InputStream dis){
			byte[] readBuff;	
			int n,len;
			
			try {
				 n=dis.available();
				if(n>0&&dis!=null){
					while(n>0){
						// the 4-byte length header, as BTDataStructure.toByteArray writes it
						len=new DataInputStream(dis).readInt();
						if (len < 0) throw new EOFException();
						if (len > 0) {
							readBuff = new byte[len];
							new DataInputStream(dis).readFully(readBuff);
							if (len >= 3) {
								BTDataStructure ds = new BTDataStructure(readBuff);
								// The sender byte the client wrote is replaced with this
								// connection's id so the service can tell clients apart; the
								// client sends its own connect request with sender -1.
								ds.sender=this.connID;
								bs.addReadBuffer(ds);
							}
							n-=4+len;
						}
					}
				}
			} catch (Exception ex) {
				// A read failure ends only this processor and frees its slot, which may in turn
				// shut down the server if no connections remain.
				ex.printStackTrace();
				this.shutDown();
				shutDownClientThreadFinished(this.connID);
			}
		}
	}

	/**
	 * The listening socket is created before the accept thread starts, so if creating it throws,
	 * no thread is started.
	 */
	public BluetoothServer(BluetoothService bs,String nameSDP,UUID uuid,int maxPlayer,BluetoothAdapter bluetoothAdapter) throws IOException {
		this.bs=bs;
		this.nameSDP=nameSDP;
		this.uuid=uuid;
		this.mBtAdapter=bluetoothAdapter;
		this.playerThreadPool=new ClientProcessor[maxPlayer-1];
		this.isBTReady=false;
        this.mmServerSocket = mBtAdapter.listenUsingRfcommWithServiceRecord(nameSDP,uuid);
        this.start();
		
	}
	
	public boolean isHide() {
		return isHide;
	}

	public void setHide(boolean isHide) {
		BluetoothServer.isHide = isHide;
	}

	/**
	 * tid holds the next id to hand out. With maxPlayer 3, the first accept takes id 1 and tid
	 * becomes 2; the second takes id 2, no slot is left, so tid is -1, which stops the loop and
	 * hides the server. While the server is hidden, the outer loop keeps re-checking the flag.
	 */
	public void run() {
		isBTReady=true;
		BluetoothSocket socket;
		isServerRunning=true;
		this.tid=1;
		while(isServerRunning){
			while (!isHide) {
				try {
					socket=mmServerSocket.accept();
				} catch (IOException e) {
					// A failed accept is retried. closeServer sets both flags before closing the
					// socket, so the accept that the close interrupts leads straight out of both
					// loops.
					continue;
				}
				if(tid > 0){
					ClientProcessor cp = new ClientProcessor(socket, (byte)tid);
					playerThreadPool[tid-1] = cp;
					nConn++;
				}
				tid=requestNewThreadID();
				if(tid < 0){
					isServerRunning=false;
					isHide=true;
				}
			}
		}
		// From here on, quit messages no longer take the shutdown paths that require isConnected
		// to be false.
		isConnected=true;
		closeServer();
	}
	
	public int getPlayerSize(){
		int x=1;
		for (int i = 0; i < this.playerThreadPool.length; i++) {
			if(this.playerThreadPool[i]!=null) x++;
		}
		return x;
	}
	
	/**
	 * A negative receiver broadcasts to every connected client; a positive one goes to slot
	 * receiver-1 and is dropped if that slot is empty. A quit message sent before connection while
	 * no clients are connected shuts the server down first, leaving no slots to queue into.
	 */
	public void addDataPackage(BTDataStructure ds){
		int id=ds.receiver;
		if(!isConnected && ds.getMsgType()==BTDataStructure.MSG_QuitGame && nConn == 0){
			this.shutDown();
			this.bs.quitMultiGameFinished();
		}
		if(id < 0){
			for (int i = 0; i < this.playerThreadPool.length; i++) {
				if(this.playerThreadPool[i]!=null){
					this.playerThreadPool[i].writeBuffer.addElement(ds);
				}
			}
			return ;
		}
		if(this.playerThreadPool[id-1]!=null) this.playerThreadPool[id-1].writeBuffer.addElement(ds);
	}
	
	private void closeServer(){
		synchronized (this) {
			try {
				isServerRunning=false;
				isHide=true;
				mmServerSocket.close();
				mBtAdapter.cancelDiscovery();
				mBtAdapter=null;
			} catch (Exception e) {}			
		}
	}
	
	public void shutDown(){
		this.closeServer();
		for (int i = 0; i < this.playerThreadPool.length; i++) {
			if(this.playerThreadPool[i]!=null){
				this.playerThreadPool[i].shutDown();
				this.playerThreadPool[i]=null;
			}
		}	
	}
	
	/**
	 * Frees the slot and recomputes tid to the lowest free id, so the next accepted client reuses
	 * it.
	 */
	public void shutDownClientThread(int id){
		this.playerThreadPool[id-1].shutDown();
		this.playerThreadPool[id-1]=null;
		tid=requestNewThreadID();
		nConn--;
	}
	
	/**
	 * Returns the lowest free id, or -1 when every slot is taken.
	 */
	private int requestNewThreadID() {
		for (int i = 0; i < playerThreadPool.length; i++) {
			if(playerThreadPool[i]==null){
				return i+1;
			}
		}
		return -1;
	}	
	
	/**
	 * Runs on the processor's own thread after a quit message or a read failure; once no
	 * connections remain, the server shuts down and notifies the service.
	 */
	private void shutDownClientThreadFinished(int anid) {
		playerThreadPool[anid-1]=null;
		nConn--;
		if (nConn<=0) {
			this.shutDown();
			this.bs.quitMultiGameFinished();
		}
	}	
}
