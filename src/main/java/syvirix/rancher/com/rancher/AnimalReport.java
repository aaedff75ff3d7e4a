package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from Global_Settings when RFID is ticked: opens the paired-device list for the reader and
 * returns to the settings once the list closes.
 */
public class AnimalReport extends Activity {
    private static final int PICK_DEVICE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list opens at once. This screen shows nothing of its own.
        startActivityForResult(new Intent(this, picker()), PICK_DEVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any result, picked or cancelled, returning to the settings.
        finish();
    }

    /** The device list that this screen opens. */
    protected Class<? extends Activity> picker() {
        return DeviceListActivity.class;
    }
}
