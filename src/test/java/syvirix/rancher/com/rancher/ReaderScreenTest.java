/*
 * Checks that the screens read ear tags from the Bluetooth reader set up in settings, using
 * Robolectric's shadow Bluetooth objects. reader() registers and bonds the reader and queues the
 * text it sends on a shadow socket whose connect blocks. A screen is then opened, and eid()
 * releases the connect and polls the main looper until the tag shows. The static socket links
 * these two helpers, so reader() must run before eid(). The last test counts the failed-connection
 * log entries instead, to pin down how often each screen retries an unreachable reader.
 */
package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import rid.ptdevice.BTManager;
import syvirix.rancher.com.rancher.ManageArea.AIActivity;
import syvirix.rancher.com.rancher.ManageArea.DippingGroup;
import syvirix.rancher.com.rancher.ManageArea.Farm;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move.MoveGroup;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.Sale_Animal;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.Sale_Camp;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.Sale_Group;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.DeviceDB;
import syvirix.rancher.com.rancher.SalePackage.Sale_Herd;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens read the ear-tag reader chosen in settings: an LF reader through the BTManager
 * monitor (TTF text stream), a reader named "HHR" through raw serial lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderScreenTest {
    /**
     * The reader address, written both into the device table and into the general settings.
     */
    static final String MAC = "00:11:22:33:44:77";

    /**
     * Set by reader() and used by eid(); it is static so that the static helpers, also called from
     * other test classes, share it.
     */
    static ShadowBluetoothSocket socket;
    /**
     * The count screen under test; counted() and the one-argument eid() read it.
     */
    Main screen;

    /**
     * Chooses the reader in settings, bonds it, and lets it send the text once connected; the
     * connection waits until the screen has opened.
     */
    public static void reader(String name, String sends) throws Exception {
        // The device row ties the reader's name to its address.
        ContentValues row = new ContentValues();
        row.put("rfidname", name);
        row.put("rfidmac", MAC);
        DeviceDB settings = new DeviceDB(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME);
        settings.openDataBase().insert("rfiddevice", null, row);
        settings.close();
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(reader).setName(name);
        shadowOf(reader).setBondState(BluetoothDevice.BOND_BONDED);
        // Making this device the only bonded one leaves the screens a single reader to find.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));
        // The shadow of a socket made with the same UUID the retry test uses; its input feeder
        // supplies the bytes the reader sends.
        socket = shadowOf(reader.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        // The text is queued as ASCII bytes before any screen opens.
        socket.getInputStreamFeeder().write(sends.getBytes("US-ASCII"));
        // connect() on this socket now waits until eid() calls unblockConnect.
        socket.blockConnect();
    }

    /** The reader as the general settings choose it: its address, and the LF reader's name. */
    public static void generalSettings(String reader) {
        SQLiteDatabase db = Farm.open();
        ContentValues row = new ContentValues();
        row.put("rfiddevice", MAC);
        // In this row addemail carries the reader name, not an e-mail address.
        row.put("addemail", reader);
        db.insert("gensettings", null, row);
        // Gives the tag the readers send a visual number, V12, for screens to show.
        Farm.animal(db, "826000123456789", "V12", "Female", "Cattle", "Heifers", "Herd1", "Camp1");
    }

    /** The EID the count screen shows once the reader's text is read; then the link is closed. */
    String eid(String expected) throws Exception {
        return eid(screen, R.id.editText2, expected);
    }

    public static String eid(Activity screen, int field, String expected) throws Exception {
        // Releases the connect that reader() blocked, so the screen's reader can go on to read.
        socket.unblockConnect();
        EditText shown = screen.findViewById(field);
        // Polls at most 250 times, 20 ms apart (about 5 s), idling the main looper so posted UI
        // updates land, and stops early once the field matches.
        for (int i = 0; i < 250 && !expected.equals(shown.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // BTManager.clearAll runs after every read, and Main also has its own link closed.
        BTManager.clearAll();
        if (screen instanceof Main) {
            ((Main) screen).closeBT();
        }
        // Returns whatever is shown, even after a timeout, so a failed assertion reports the
        // actual field text.
        return shown.getText().toString();
    }

    String counted() {
        // group_concat folds every counted EID into one comma-separated string in row order, which
        // the ID64 test relies on.
        Cursor c = screen.database.rawQuery("SELECT group_concat(eid) FROM count", null);
        // The aggregate gives one row; moveToLast returning false yields null instead of reading
        // an empty cursor.
        String eid = c.moveToLast() ? c.getString(0) : null;
        c.close();
        return eid;
    }

    @Test
    public void fdxbTagFromTtfStreamIsCounted() throws Exception {
        // country 826, national 000123456789: the 64-bit code, low byte first
        reader("LF253030C8", ":FDXB=15CD5B0780CE0080\r\n");
        screen = Robolectric.buildActivity(Main.class).setup().get();
        // The same value, read both from the field and from the count table, shows the tag was
        // displayed and counted.
        assertEquals("826000123456789", eid("826000123456789"));
        assertEquals("826000123456789", counted());
    }

    @Test
    public void eidFromHhrSerialLineIsCounted() throws Exception {
        reader("HHR", "LA00001 826000123456789\r\n");
        screen = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals("826000123456789", eid("826000123456789"));
        assertEquals("826000123456789", counted());
    }

    @Test
    public void id64TagAndLetteredBarcodeAreCountedAndTheScreenRuns() throws Exception {
        reader("LF253030C8", ":ID64=0A1B2C3D4E\r\n:BARCODE=AB-1234\r\n");
        screen = Robolectric.buildActivity(Main.class).setup().get();
        // The field shows the last line read, the barcode, while the count table holds both codes
        // with the ID64 code first.
        assertEquals("AB-1234", eid("AB-1234"));
        assertEquals("0A1B2C3D4E,AB-1234", counted());
    }

    @Test
    public void saleScreenReadsTheLfReaderOfTheGeneralSettings() throws Exception {
        reader("LF253030C8", ":FDXB=15CD5B0780CE0080\r\n");
        generalSettings("LF253030C8");
        for (Class<? extends Activity> noTagField : Arrays.<Class<? extends Activity>>asList(Sale_Group.class,
                Sale_Camp.class, Sale_Herd.class, MoveGroup.class, DippingGroup.class)) {
            Robolectric.buildActivity(noTagField).setup();  // these start no reader: the tag reaches the sale
        }
        Sale_Animal sale = Robolectric.buildActivity(Sale_Animal.class).setup().get();
        assertEquals("826000123456789", eid(sale, R.id.et_eartag, "826000123456789"));
        assertEquals("V12", ((EditText) sale.findViewById(R.id.et_visual)).getText().toString());
    }

    @Test
    public void aiScreenNowStartsItsReader() throws Exception {
        reader("LF253030C8", ":FDXB=15CD5B0780CE0080\r\n");
        generalSettings("");
        AIActivity ai = Robolectric.buildActivity(AIActivity.class).setup().get();
        assertEquals("826000123456789", eid(ai, R.id.et_tag, "826000123456789"));
    }

    /**
     * With the HHR reader out of reach (Bluetooth off), each screen tries it again only after 3 s, and
     * not once closed. The screens that switch Bluetooth on themselves would reach the test's reader.
     */
    @Test
    public void anUnreachableReaderIsTriedAgainAfterAPauseUntilTheScreenCloses() throws Exception {
        // Nothing is queued for this reader, so no screen receives a tag.
        reader("HHR", "");
        generalSettings("HHR");
        BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next()
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
        for (String name : new String[]{"ManageArea.Main2", "DiseasesCapture.DiseaseActivity", "DiseasesCapture.DiseaseGroup",
                "DiseasesCapture.DiseaseIndividual", "ManageArea.AIActivity", "ManagementPackage.Calves.CalfMgt",
                "ManagementPackage.Health.HealthMgt", "ManagementPackage.Moving_Animal.Move.Move_Animal",
                "ManagementPackage.Moving_Animal.Move.MoveOneAnimal", "ManagementPackage.Moving_Animal.Sale.Sale_Animal",
                "Medication.DiseaseActivityGroup", "Registration.RegAnim", "Registration.Registration",
                "Reminder.VaccineReminder.VaccineRemAnimals", "Trial.EditActivity"}) {
            // Bluetooth is switched off again before every screen, since some screens switch it
            // on.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            // The log count is cumulative across screens, so each screen is measured from the
            // count taken before it opens.
            int before = attempts(0);
            Intent intent = new Intent().putExtra("GENDER", "Female");
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName("syvirix.rancher.com.rancher." + name).asSubclass(Activity.class), intent).setup();
            // Builds the first digits of the compared string: the attempts right after opening,
            // then the attempts after 3 more seconds.
            String tries = name + " " + (attempts(0) - before) + (attempts(3) - before);
            screen.get().finish();
            screen.destroy();
            // "122" means one attempt on opening, two after 3 s, and still two after 60 s once the
            // screen is closed: "name 12" plus "2".
            assertEquals(name + " 122", tries + (attempts(60) - before));
        }
    }

    /** The connection attempts made once the clock has moved on by the seconds given. */
    static int attempts(int seconds) throws InterruptedException {
        // Moves the shadow clock so that delayed retries fall due, then gives background threads
        // and the main looper 20 rounds of 20 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each failed attempt logs one entry under that tag; the total since the test began is
        // returned.
        return ShadowLog.getLogsForTag("Couldn't connection!").size();
    }
}
