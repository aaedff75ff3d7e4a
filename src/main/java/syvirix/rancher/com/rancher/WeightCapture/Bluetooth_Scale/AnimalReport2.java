package syvirix.rancher.com.rancher.WeightCapture.Bluetooth_Scale;

import android.app.Activity;

import syvirix.rancher.com.rancher.AnimalReport;

/**
 * Opened from Global_Settings when the Bluetooth scale is ticked: opens the paired-device list for
 * the scale.
 */
public class AnimalReport2 extends AnimalReport {
    /**
     * Returning DeviceListActivity2 makes the chosen scale land in its static m and fr fields.
     */
    @Override
    protected Class<? extends Activity> picker() {
        return DeviceListActivity2.class;
    }
}
