/*
 * Lists a bonded shadow device in DeviceListActivity and taps it, then checks that the activity
 * finishes with RESULT_OK and the device's address.
 */
package game.engine.gtbt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;
import com.gt.game.bf2.R;
import host.JmeRunner;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(JmeRunner.class)
public class DeviceListActivityTest {
  @Test public void tappingAPairedDeviceReturnsItsAddress() {
    BluetoothDevice pad = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    shadowOf(pad).setName("pad");
    // Only bonded devices appear in the paired list, so the pad is bonded before the activity
    // starts.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(pad));

    // setup runs the activity's lifecycle through resume, so the list is filled before it is read.
    DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
    ListView paired = (ListView) activity.findViewById(R.id.paired_devices);
    // Each row's text is the name, a newline, then the address.
    assertEquals("pad\n00:11:22:33:44:55", paired.getItemAtPosition(0));
    paired.performItemClick(null, 0, 0);

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // The caller reads the chosen device from EXTRA_DEVICE_ADDRESS.
    assertEquals("00:11:22:33:44:55",
        shadowOf(activity).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
  }
}
