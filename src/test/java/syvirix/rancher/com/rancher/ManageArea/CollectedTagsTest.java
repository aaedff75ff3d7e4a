/*
 * Drives the collected-tags screen from Bluetooth input to a camp move. The test stores a reader
 * address in gensettings and bonds a shadow device at that address. It then opens Main2 and writes
 * two tag lines into the socket's input stream, waiting until the list shows both rows. A click
 * with nothing ticked only toasts. Ticking row 1 and applying "Move to Camp" with C2 on
 * ActionSelection must move V2 alone and log one move row. Each step relies on the database and
 * screen state left by the one before.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.UUID;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectedTagsTest {
    /**
     * The same text is stored as gensettings.rfiddevice and used as the address of the bonded
     * shadow device.
     */
    static final String MAC = "00:11:22:33:44:66";

    @Test
    public void movesTheTickedTagsAnimalsToTheCampChosen() throws Exception {
        SQLiteDatabase db = Farm.open();
        Farm.herdsAndCamps(db, "H1", "C1", "C2");
        Farm.animal(db, "982000000000001", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "982000000000002", "V2", "Female", "Cattle", "Cow", "H1", "C1");
        ContentValues reader = new ContentValues();
        reader.put("rfiddevice", MAC);
        db.insert("gensettings", null, reader);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new java.util.HashSet<>(Arrays.asList(device)));
        // The test keeps this socket and later writes the tag lines to its shadow input stream.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

        Main2 screen = Robolectric.buildActivity(Main2.class).setup().visible().get();
        ListView list = screen.findViewById(R.id.list);
        // Each line ends in one of the two registered 15-digit eids and is newline-terminated, so
        // the two lines give two list rows.
        shadowOf(socket).getInputStreamFeeder().write(
                "LA000001982000000000001\nLA000001982000000000002\n".getBytes("US-ASCII"));
        shadowOf(socket).getInputStreamFeeder().flush();
        // Polls at most 100 times with a 50 ms sleep, about 5 s in all, and stops as soon as the
        // list holds two rows; idling the main looper each pass runs UI work posted in the
        // meantime.
        for (int i = 0; i < 100 && list.getCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no row ticked, the apply button shows only the "Select Animals" toast.
        screen.findViewById(R.id.button35).performClick();
        assertEquals("Select Animals", ShadowToast.getTextOfLatestToast());
        // Row 1 is the second tag fed, V2, as the database asserts below confirm.
        Farm.tick(list, 1);
        screen.findViewById(R.id.button35).performClick();
        // The cast shows that the second click, now with a tick, leads to ActionSelection.
        ActionSelection act = (ActionSelection) Screens.next(screen);
        Farm.choose((Spinner) act.findViewById(R.id.action), "Move to Camp");
        ((EditText) act.findViewById(R.id.et_value)).setText("C2");
        act.findViewById(R.id.apply).performClick();

        // Only V2 moves to C2 and V1 stays in C1; the single move row records camp C1>C2 with the
        // herd unchanged, H1>H1.
        assertEquals(Arrays.asList("V1|C1", "V2|C2"), Farm.column(db,
                "select visualno||'|'||paddlockname from animalregistration order by visualno"));
        assertEquals(Arrays.asList("V2|C1>C2|H1>H1"), Farm.column(db,
                "select visualno||'|'||oldpaddlock||'>'||newpaddlock||'|'||oldherd||'>'||newherd from move"));
        socket.close();
    }
}
