/*
 * Shows the phone's paired Bluetooth devices as name-and-address rows and reports the one tapped
 * through onPicked, which subclasses can override. rows, names and macs are parallel lists, with
 * each device at the same index in all three, and they are rebuilt in onResume so the list
 * refreshes once Bluetooth is switched on. If Bluetooth is off, onCreate asks the system to enable
 * it, and the list fills on the next resume.
 */
package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists the paired Bluetooth devices; a tap picks the ear-tag reader. Its address is left in s and
 * its name in dn, where Global_Settings reads them back.
 */
public class DeviceListActivity extends Activity {
    /**
     * Static, so the pick outlives this screen and stays until the next pick or the end of the
     * process.
     */
    public static String s;
    public static String dn;
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Display text; names and macs hold the same devices at the same positions, so a tapped row
     * maps back to its device.
     */
    private final ArrayList<String> rows = new ArrayList<String>();
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<String> macs = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private BluetoothAdapter btAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmain);
        ((TextView) findViewById(R.id.textView1)).setText("Paired Devices");
        ListView lv = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes all three lists alike, so the name and address belong to the
                // tapped row.
                onPicked(names.get(position), macs.get(position));
                // RESULT_OK tells a caller waiting in onActivityResult that a device was picked;
                // finish then closes the list.
                setResult(RESULT_OK);
                finish();
            }
        });
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the list stays empty, since onResume checks for null before listing.
        if (btAdapter == null) {
            Toast.makeText(getApplicationContext(), "Bluetooth Not Supported", Toast.LENGTH_LONG).show();
        } else if (!btAdapter.isEnabled()) {
            // No result handler is defined here; the list is filled in onResume once the enable
            // dialog closes.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing all three lists first keeps them aligned and stops rows from repeating on each
        // resume.
        rows.clear();
        names.clear();
        macs.clear();
        if (btAdapter != null && btAdapter.isEnabled()) {
            // Only bonded devices are listed; no discovery is run, so an unpaired reader never
            // appears.
            for (BluetoothDevice device : btAdapter.getBondedDevices()) {
                rows.add(device.getName() + "\n" + device.getAddress());
                names.add(device.getName());
                macs.add(device.getAddress());
            }
        }
        // Tells the ListView the rows changed, including when the list is now empty.
        adapter.notifyDataSetChanged();
    }

    /** Keeps the device picked. */
    protected void onPicked(String name, String address) {
        s = address;
        dn = name;
    }
}
