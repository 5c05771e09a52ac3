/*
 * Bluetooth device picker. onCreate fills the paired list with bonded devices and wires a scan
 * button that starts discovery. A broadcast receiver appends discovered unbonded devices to a
 * second list; when discovery ends it restores the title and adds a placeholder if nothing was
 * found. Both lists share one click listener. onDestroy stops discovery and unregisters the
 * receiver.
 */
package game.engine.gtbt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.gt.game.bf2.R;

import java.util.Set;

/**
 * Lists the paired devices and, after a scan, the devices found; a tap returns the chosen
 * device's address in EXTRA_DEVICE_ADDRESS with RESULT_OK.
 */
public class DeviceListActivity extends Activity {
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	/** A row is "name\naddress"; the address is its last 17 characters. */
	private static final int ADDRESS_LENGTH = 17;

	private BluetoothAdapter adapter;
	private ArrayAdapter<String> pairedDevices;
	private ArrayAdapter<String> newDevices;
	private boolean receiverRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		// Set before anything else, so leaving by Back or any other way than tapping a device row
		// reports RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);

		final Button scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doDiscovery();
				// The button hides itself after starting a scan, so it offers only one scan per
				// screen.
				v.setVisibility(View.GONE);
			}
		});

		pairedDevices = new ArrayAdapter<String>(this, R.layout.device_name);
		newDevices = new ArrayAdapter<String>(this, R.layout.device_name);
		ListView pairedList = (ListView) findViewById(R.id.paired_devices);
		pairedList.setAdapter(pairedDevices);
		pairedList.setOnItemClickListener(deviceClick);
		ListView newList = (ListView) findViewById(R.id.new_devices);
		newList.setAdapter(newDevices);
		newList.setOnItemClickListener(deviceClick);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(receiver, filter);
		// The flag lets onDestroy unregister exactly once; unregisterReceiver throws if the
		// receiver is no longer registered.
		receiverRegistered = true;

		adapter = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter returns null when there is no Bluetooth hardware; bonded is then null,
		// the list shows only the none-paired row, and the scan button is disabled below because
		// doDiscovery uses adapter directly.
		Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
		if (bonded != null && bonded.size() > 0) {
			for (BluetoothDevice device : bonded)
				pairedDevices.add(device.getName() + "\n" + device.getAddress());
		} else {
			// This placeholder row has no newline, so the click listener ignores it.
			pairedDevices.add(getString(R.string.none_paired));
		}
		if (adapter == null)
			scanButton.setEnabled(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null)
			adapter.cancelDiscovery();
		if (receiverRegistered) {
			unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	private void doDiscovery() {
		setTitle(R.string.scanning);
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
		// A scan already in progress is cancelled first, so the call below always starts a fresh
		// one.
		if (adapter.isDiscovering())
			adapter.cancelDiscovery();
		adapter.startDiscovery();
	}

	private final AdapterView.OnItemClickListener deviceClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			String info = (String) parent.getItemAtPosition(position);
			// A device row is the name, a newline and a 17-character address (six two-digit hex
			// pairs joined by five colons). Rows that are shorter or have no newline are
			// placeholders and return without a result.
			if (info.length() < ADDRESS_LENGTH || info.indexOf('\n') < 0)
				return; // the "none paired" / "none found" row
			// Discovery is stopped before returning, since the scan is no longer needed once a
			// device is picked.
			if (adapter != null)
				adapter.cancelDiscovery();
			Intent intent = new Intent();
			intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - ADDRESS_LENGTH));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices are skipped because the paired list already shows them; a device
				// with no name appears as "null" followed by its address.
				if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED)
					newDevices.add(device.getName() + "\n" + device.getAddress());
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				setTitle(R.string.select_device);
				// The none-found placeholder is added only when this scan added no rows.
				if (newDevices.getCount() == 0)
					newDevices.add(getString(R.string.none_found));
			}
		}
	};
}
