package syvirix.rancher.com.rancher.Bluetoothinit;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DeviceListActivity;
import syvirix.rancher.com.rancher.SettingsPackage.AppSetUp;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/**
 * "Connect Reader" in the settings: lists the paired Bluetooth devices; the one tapped is stored as
 * a new rfiddevice row (the newest row is the reader in use), and the settings open again (they
 * closed when this list opened).
 */
public class ListPairedDevicesActivity extends DeviceListActivity {
    public static final String DB_TABLERFID = "rfiddevice";
    public static final String COLUMN_RFIDNAME = "rfidname";
    public static final String COLUMN_RFIDMAC = "rfidmac";

    @Override
    protected void onPicked(String name, String address) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_RFIDNAME, name);
        contentValues.put(COLUMN_RFIDMAC, address);
        // Inserts rather than updates, so each pick adds a row. The newest row marks the reader in
        // use.
        new DatabaseHelper(this, DatabaseHelper.DB_NAME).openDataBase().insert(DB_TABLERFID, null, contentValues);
        Toast.makeText(getApplicationContext(), " Reader Set To Use", Toast.LENGTH_LONG).show();
        // The parent finishes this list after onPicked returns. The settings reopen because they
        // closed when the list opened.
        startActivity(new Intent(this, AppSetUp.class));
    }
}
