/*
 * Robolectric test that the printer and scale pickers list the paired Bluetooth devices and save
 * the one tapped. setUp grants BLUETOOTH_CONNECT and enables the default adapter. It then bonds
 * three named devices in a fixed order, so list positions 0, 1 and 2 stand for HHR, MP300 and
 * XH160155071.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.PrintDevice;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.ScaleDevice;

import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    /**
     * Database from SettingsDb.start, read back through the printer_settings and scaledevice
     * tables.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        db = SettingsDb.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // A LinkedHashSet keeps insertion order, which lets a list position name a known device.
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        String[][] devices = {{"HHR", "00:11:22:33:44:01"}, {"MP300", "00:11:22:33:44:02"}, {"XH160155071", "00:11:22:33:44:03"}};
        for (String[] d : devices) {
            BluetoothDevice device = adapter.getRemoteDevice(d[1]);
            shadowOf(device).setName(d[0]);
            bonded.add(device);
        }
        shadowOf(adapter).setBondedDevices(bonded);
    }

    /**
     * Creates the picker screen and clicks the row at position, with the same value as its id,
     * then returns the list so a caller can count its rows.
     */
    private static ListView pick(Class<? extends Activity> screen, int position) {
        ListView list = (ListView) Robolectric.setupActivity(screen).findViewById(R.id.list);
        list.performItemClick(null, position, position);
        return list;
    }

    /** The printer and the scale are each chosen among the paired devices. */
    @Test
    public void choosesPrinterAndScale() {
        // Position 1 is MP300 for the printer, and position 2 is XH160155071 for the scale; each
        // table is expected to hold exactly that one row.
        pick(PrintDevice.class, 1);
        pick(ScaleDevice.class, 2);
        assertEquals("MP300|00:11:22:33:44:02\n", SettingsDb.rows(db,
                "SELECT printer_name,printer_address FROM printer_settings"));
        assertEquals("XH160155071|00:11:22:33:44:03\n", SettingsDb.rows(db, "SELECT scalename,scalemac FROM scaledevice"));
        // a second visit lists each paired device once
        assertEquals(3, pick(ScaleDevice.class, 0).getCount());
    }
}
