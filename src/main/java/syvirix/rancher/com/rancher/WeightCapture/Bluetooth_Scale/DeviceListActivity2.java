package syvirix.rancher.com.rancher.WeightCapture.Bluetooth_Scale;

import syvirix.rancher.com.rancher.DeviceListActivity;

/**
 * The paired-device list for the Bluetooth scale: the scale's address is left in m and its name in
 * fr, where Global_Settings reads them back.
 */
public class DeviceListActivity2 extends DeviceListActivity {
    /**
     * Both stay null until a device is picked, and being static they outlive the list screen.
     */
    public static String m;
    public static String fr;

    @Override
    protected void onPicked(String name, String address) {
        // Each pick replaces both values.
        m = address;
        fr = name;
    }
}
