/*
 * Robolectric tests for the general settings screen and for Global_Settings. Each test starts the
 * database itself. They check two stores: the default SharedPreferences, read through pref, and
 * the gensettings row. The first test also reads the currency and email back through
 * MovementAdaptor. The last test picks an RFID reader from a single bonded Bluetooth device and
 * expects its address, and its name in the addemail column, to be saved.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import syvirix.rancher.com.rancher.AnimalReport;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.Test.Global_Settings;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {
    /**
     * Returns null when the key was never written, so the RFID test's "" tells a cleared setting
     * apart from an unset one.
     */
    private static String pref(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        return prefs.getString(key, null);
    }

    /** The general settings go to the preferences and a gensettings row that the screens read back. */
    @Test
    public void storesGeneralSettings() throws Exception {
        SQLiteDatabase db = SettingsDb.start();
        GeneralSettingsActivity screen = Robolectric.setupActivity(GeneralSettingsActivity.class);
        // Ticks RFID and chooses Bluetooth and kgs; the saved values rfid, Bluetooth and KGS come
        // from these clicks.
        for (int id : new int[]{R.id.chbrfid, R.id.rbbluetooth, R.id.rdkgs, R.id.radioButton2}) {
            screen.findViewById(id).performClick();
        }
        ((EditText) screen.findViewById(R.id.et_currency)).setText("South Africa, Rand");
        ((EditText) screen.findViewById(R.id.et_addemail)).setText("farmer@farm.test");
        // Saving writes both the preferences and the gensettings row checked below.
        screen.findViewById(R.id.btn_save).performClick();

        // Joins the three preferences with "|" in the same order as the eartage, scale_setting1
        // and scale_setting2 columns, so both stores are compared against the same text.
        assertEquals("rfid|Bluetooth|KGS", pref("RFIDSET") + "|" + pref("WEIGHTTYPE") + "|" + pref("WEIGHTSET"));
        assertEquals("rfid|Bluetooth|KGS\n", SettingsDb.rows(db, "SELECT eartage,scale_setting1,scale_setting2 FROM gensettings"));
        // MovementAdaptor, opened on the same context, reads the saved currency and email back.
        MovementAdaptor adaptor = new MovementAdaptor(screen);
        adaptor.open();
        assertEquals("South Africa, Rand", adaptor.getCurrencyName().getCurrency());
        assertEquals("farmer@farm.test", adaptor.getCurrencyName().getGetemail());
    }

    /** Unticking RFID turns the RFID setting off again. */
    @Test
    public void untickingRfidClearsTheSetting() throws Exception {
        // Only starts the database; this test checks just a preference.
        SettingsDb.start();
        GeneralSettingsActivity screen = Robolectric.setupActivity(GeneralSettingsActivity.class);
        screen.findViewById(R.id.chbrfid).performClick();
        // The second click unticks the box, which writes an empty RFIDSET instead of removing it.
        screen.findViewById(R.id.chbrfid).performClick();
        assertEquals("", pref("RFIDSET"));
    }

    /** Global_Settings takes the reader from the paired devices and stores it with the settings. */
    @Test
    public void globalSettingsStoreTheChosenReader() throws Exception {
        SQLiteDatabase db = SettingsDb.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(reader).setName("LF253030C8");
        // A single bonded reader, so row 0 of the device list is this device.
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));

        ActivityController<Global_Settings> controller = Robolectric.buildActivity(Global_Settings.class).setup();
        final Global_Settings screen = controller.get();
        screen.findViewById(R.id.chbrfid).performClick();
        screen.findViewById(R.id.rdkgs).performClick();
        // Global_Settings starts AnimalReport, which in turn starts the device list; tapping row 0
        // picks the reader.
        AnimalReport report = (AnimalReport) Screens.next(screen);
        ListView list = (ListView) Screens.next(report).findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        // Resuming Global_Settings makes it show the chosen reader's address in hhrdevice.
        controller.pause().resume();
        assertEquals("00:11:22:33:44:01", ((TextView) screen.findViewById(R.id.hhrdevice)).getText().toString());

        // The save click is run through Screens.exits and must give false, while the screen itself
        // finishes.
        assertFalse(Screens.exits(new Runnable() {
            @Override
            public void run() {
                screen.findViewById(R.id.btn_save).performClick();
            }
        }));
        assertTrue(screen.isFinishing());
        // Expected row: rfid, KGS, the reader's address, and the reader's name in the addemail
        // column.
        assertEquals("rfid|KGS|00:11:22:33:44:01|LF253030C8\n", SettingsDb.rows(db,
                "SELECT eartage,scale_setting2,rfiddevice,addemail FROM gensettings"));
    }
}
