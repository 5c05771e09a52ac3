/*
 * Runs the client end of a Bluetooth game link: it scans for devices, connects to one over RFCOMM,
 * then, as its own thread, exchanges framed BTDataStructure messages. A broadcast receiver fills
 * two index-aligned lists of found names and addresses, which the getters read. Callers queue
 * outgoing messages with addDataPackage. Every 100 ms the run loop sends that queue and passes
 * complete incoming messages to BluetoothService. shutDown stops the loop, and a socket error also
 * ends the session and notifies the service.
 */
package game.engine.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.Vector;

public class BluetoothClient extends Thread {
	private BluetoothAdapter mBtAdapter;
	private BluetoothService bs;
	private Context context;
	private BluetoothSocket conn; //连接对象
	private boolean isBTReady; //是否准备就绪
	private UUID uuid;
	private InputStream dis;
	private OutputStream dos;
	private boolean isOnline;
	private Vector<String> vDeviceName=new Vector<String>();
	private Vector<String> vDeviceAddress=new Vector<String>();
	private Vector<BTDataStructure> writeBuffer=new Vector<BTDataStructure>();
	private boolean isSearching;
	public boolean isConnected=false;

	
	/**
	 * One receiver handles both device-found and discovery-finished broadcasts; scanning begins at
	 * construction, and shutDown unregisters the receiver.
	 */
	public BluetoothClient(Context context,BluetoothService bs, BluetoothAdapter bluetoothAdapter,UUID uuid) {		
		this.context = context;
		this.bs = bs;
		this.mBtAdapter = bluetoothAdapter;
		this.uuid=uuid;
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		this.context.registerReceiver(mReceiver, filter);
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.context.registerReceiver(mReceiver, filter);	
		isSearching=false;
		this.doDiscovery();	
	}
	
	/**
	 * When already connected nothing is scanned and the search just reports finished. Otherwise
	 * both lists are emptied together so they stay index-aligned, and any running scan is
	 * cancelled before restarting.
	 */
	public void doDiscovery() {
		if(this.isConnected){
			isSearching=false;
			bs.setSearchStatus(BluetoothInterface.GT_S2_SEARCH_FINISHED);
		}else{
			bs.setSearchStatus(BluetoothInterface.GT_S2_SEARCH_WORKING);
			vDeviceName.removeAllElements();
			vDeviceAddress.removeAllElements();
			isSearching=true;
			if(mBtAdapter.isDiscovering()){
				mBtAdapter.cancelDiscovery();
			}
			mBtAdapter.startDiscovery();
		} 
	}
	
	public void addDataPackage(BTDataStructure ds){
		this.writeBuffer.addElement(ds);
	}	
	
	/**
	 * Blocks while the socket connects. On success a connect request with sender -1 and receiver 0
	 * is queued for run to send, and the thread is started while isConnected is still false, so
	 * later calls take the else branch. Failure closes the socket and returns false.
	 */
	public boolean connectServer(String address){
		BluetoothDevice device = null;
		if(!isConnected){		
			this.stopSearch();	
			device=this.mBtAdapter.getRemoteDevice(address);
			try {
				conn= device.createRfcommSocketToServiceRecord(uuid);
				conn.connect();
				BTDataStructure ds=new BTDataStructure(BTDataStructure.MSG_ReqConnect,-1 ,0);
				this.writeBuffer.addElement(ds);
			} catch (Exception e) {
				try {
					if (conn != null) conn.close();
				} catch (IOException e1) {}	
				return false;
			}			
			isOnline=true;
			this.start();
			// Walks backward so removals do not shift entries not yet visited; because the
			// receiver never stores an address twice, at most the connected device remains, at
			// index 0.
			for (int i = vDeviceName.size()-1; i >=0 ; i--) {
				String add=vDeviceAddress.elementAt(i);
				if(!add.equals(address)){
					vDeviceName.remove(i);
					vDeviceAddress.remove(i);
				}
			}	
			this.isConnected=true;
			return true;
		}else{
			BTDataStructure ds=new BTDataStructure(BTDataStructure.MSG_ReqConnect,-1 ,0);
			this.writeBuffer.addElement(ds);
			return true;
		}
	}
	
	public void stopSearch() {
		if (mBtAdapter.isDiscovering()) mBtAdapter.cancelDiscovery();
		isSearching=false;
	}
	
	/**
	 * Only clears isOnline; run closes the streams and socket once its loop ends. Unregistering is
	 * guarded because a second call finds the receiver already gone and throws.
	 */
	public void shutDown() {
		this.stopSearch();
		isOnline=false;
		try{
			context.unregisterReceiver(mReceiver);
		}catch (Exception e) {}
	}
	
	/**
	 * Sends queued messages oldest first and flushes once at the end. A quit message sent while
	 * isConnected is false is flushed at once, discards the rest of the queue and ends the
	 * session, and any exception ends it too; true means the session ended.
	 */
	private boolean write(OutputStream dos){
		try{
			if(dos!=null){
				while(this.writeBuffer.size() > 0){
					BTDataStructure ds = this.writeBuffer.elementAt(0);
					this.writeBuffer.removeElementAt(0);
					if(ds!=null){
			       dos.write(ds.toByteArray());
			       if(!this.isConnected && ds.getMsgType()==BTDataStructure.MSG_QuitGame){
			    	   dos.flush();
			    	   this.writeBuffer.removeAllElements();
			    	   this.shutDown();
			    	   this.bs.quitMultiGameFinished();
			    	   return true;
			       }
					}
				}
		       dos.flush();			
			}			
		}catch(Exception e){
			this.shutDown();
			this.bs.quitMultiGameFinished();
			return true;
		}		
		return false;
	}
	
	/**
	 * Reads only as many messages as available() reported on entry, subtracting 4 plus the body
	 * length for each, so an idle link returns at once. Bodies of 1 or 2 bytes are consumed and
	 * dropped, while a negative length or any error ends the session.
	 */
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
							this.bs.addReadBuffer(ds);
						}
						n-=4+len;
					}
				}
			}
		} catch (Exception e) {
			this.shutDown();
			this.bs.quitMultiGameFinished();
		}
	}
	
    /**
     * A found device is kept once per address, with its address standing in for a missing name,
     * and is appended to both lists at the same index.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String address = device.getAddress();
                for (int i = 0; i < vDeviceAddress.size(); i++) {
                	if(vDeviceAddress.elementAt(i).equals(address)){
                		System.out.println("same bt address!");
                		return ;
                	}
                }            	
                vDeviceName.add(device.getName()==null ? device.getAddress() : device.getName());
                vDeviceAddress.add(device.getAddress());
                System.out.println(vDeviceName.size()+" :: "+device.getName()+" :: "+device.getAddress());
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            	isSearching=false;
				bs.setSearchStatus(BluetoothInterface.GT_S2_SEARCH_FINISHED);
            }
        }
    };
    
    public String getDeviceName(int index){
        return ((index>=0 && index<vDeviceName.size()) ? vDeviceName.elementAt(index) : null);
    }
    
    public String getDeviceAddress(int index){
        return ((index>=0 && index<vDeviceAddress.size()) ? vDeviceAddress.elementAt(index) : null );
    }
    
    public int getDeviceSize(){
        return vDeviceName.size();
    }
	
	/**
	 * If getting the streams or the first read fails, the thread ends without looping. Otherwise
	 * it writes and then reads every 100 ms until shutDown clears isOnline, then closes the
	 * streams and socket.
	 */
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
			write(this.dos);
			read(this.dis);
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
}
