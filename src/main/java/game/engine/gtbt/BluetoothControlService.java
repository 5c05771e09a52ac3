package game.engine.gtbt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gt.game.bf2.R;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Connects to the Bluetooth motion controller over RFCOMM (serial port profile) and hands each
 * 50-byte frame it sends to the handler. Handler messages: 1 state change (arg1 = state),
 * 2 frame read (obj = byte[50]), 4 device name ("device_name"), 5 toast ("toast").
 */
public class BluetoothControlService {
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;

	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	/** Bytes per controller frame. */
	public static final int FRAME_SIZE = 50;

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final Context context;
	private final Handler handler;
	private int state = STATE_NONE;
	private BluetoothSocket socket;

	public BluetoothControlService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** Drops any current link and connects to the device on a worker thread. */
	public synchronized void connect(final BluetoothDevice device) {
		closeSocket();
		setState(STATE_CONNECTING);
		new Thread("BluetoothControl") {
			@Override
			public void run() {
				link(device);
			}
		}.start();
	}

	private void link(BluetoothDevice device) {
		BluetoothSocket s = null;
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null)
				adapter.cancelDiscovery();
			s = device.createRfcommSocketToServiceRecord(SPP_UUID);
			synchronized (this) {
				socket = s;
			}
			s.connect();
		} catch (IOException e) {
			lost(s);
			return;
		} catch (SecurityException e) {
			lost(s);
			return;
		}

		setState(STATE_CONNECTED);
		Message msg = handler.obtainMessage(MESSAGE_DEVICE_NAME);
		Bundle data = new Bundle();
		data.putString(DEVICE_NAME, device.getName());
		msg.setData(data);
		handler.sendMessage(msg);

		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (true) {
				byte[] frame = new byte[FRAME_SIZE];
				in.readFully(frame);
				handler.obtainMessage(MESSAGE_READ, FRAME_SIZE, -1, frame).sendToTarget();
			}
		} catch (IOException e) {
			lost(s);
		}
	}

	/** The link failed or ended; only the current link reports it. */
	private synchronized void lost(BluetoothSocket s) {
		if (s != socket)
			return;
		closeSocket();
		setState(STATE_NONE);
		Message msg = handler.obtainMessage(MESSAGE_TOAST);
		Bundle data = new Bundle();
		data.putString(TOAST, context.getString(R.string.not_connected));
		msg.setData(data);
		handler.sendMessage(msg);
	}

	private synchronized void closeSocket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
	}

	private synchronized void setState(int newState) {
		state = newState;
		handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
	}
}
