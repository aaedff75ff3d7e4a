/*
 * Exercises the per-animal screens opened from the animal summary: EID assignment from a Bluetooth
 * tag reader, death registration, deactivation and the edit form. Each test starts from three live
 * cattle E1 to E3, the second without an ear tag. Before a screen is built, the summary's three
 * static selection fields are set. Results are read back as pipe-joined rows through the
 * Registration Farm helper, and LIVE gives the visual numbers still alive in insertion order.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import syvirix.rancher.com.rancher.ManageArea.AnimalSummary;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.Trial.EditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The per-animal actions of the animal summary, on the animal it picked. */
@RunWith(RobolectricTestRunner.class)
public class AnimalRecordsTest {
    /** The live list of the animal summary. */
    private static final String LIVE = "Select distinct visualno from animalregistration where isalive='Alive' ORDER BY _id";

    @Before
    public void registered() throws Exception {
        Farm.herdsAndCamps();
        SQLiteDatabase db = Farm.open();
        // The placeholders fill eid, visualno, gender, birthdate, birthDateMili, age, groupentry,
        // weight and paddlockname in that order; type, breed, destination, birth weight, herd,
        // isalive and status are fixed.
        String insert = "INSERT INTO animalregistration(eid, visualno, type, breed, destination, gender, birthdate, "
                + "birthDateMili, age, groupentry, weight, birthweight, herd, paddlockname, isalive, status) "
                + "VALUES(?, ?, 'Cattle', 'Nguni', 'Meat', ?, ?, ?, ?, ?, ?, '30', 'North', ?, 'Alive', 'pending')";
        db.execSQL(insert, new Object[]{"826000000000201", "E1", "Female", "2023/9/1", "740041", "740041", "Cow", "420", "River"});
        // E2 starts with an empty eid, the one assignsEid fills.
        db.execSQL(insert, new Object[]{"", "E2", "Male", "2024/1/5", "740185", "740185", "Bull", "510", "Hill"});
        db.execSQL(insert, new Object[]{"826000000000203", "E3", "Female", "2024/2/2", "740212", "740212", "Heifer", "300", "Hill"});
    }

    /** The animal summary's choice of an animal, then the screen it opens. */
    private static <T extends Activity> T open(Class<T> screen, String id, String visual, String eid) {
        // All three statics are set before setupActivity, which creates and resumes the screen at
        // once, so they are in place when it starts.
        AnimalSummary.z = id;
        AnimalSummary.vi = visual;
        AnimalSummary.ei = eid;
        return Robolectric.setupActivity(screen);
    }

    /** The tag read by the reader chosen in settings (an "HHR" serial reader) is assigned. */
    @Test
    public void assignsEid() throws Exception {
        ContentValues device = new ContentValues();
        device.put("rfidname", "HHR");
        device.put("rfidmac", "00:11:22:33:44:78");
        // The reader's name and address are stored as the settings would store them, and the same
        // address is bonded in the adapter shadow under that name.
        Farm.open().insert("rfiddevice", null, device);
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:78");
        shadowOf(reader).setName("HHR");
        shadowOf(reader).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));
        ShadowBluetoothSocket socket = shadowOf(reader.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        // One reader line is queued on the socket's input before the screen opens; the expected
        // tag is the digits after the space.
        socket.getInputStreamFeeder().write("LA00001 826000000000202\r\n".getBytes("US-ASCII"));
        AssignEID assign = open(AssignEID.class, "2", "E2", "");
        TextView eid = (TextView) assign.findViewById(R.id.eid);
        // Waits up to 250 rounds of 20 ms, about five seconds, idling the main looper each round
        // so work posted to it can reach the view.
        for (int i = 0; i < 250 && eid.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("826000000000202", eid.getText().toString());
        assign.closeBT();
        assertTrue(Screens.exits(() -> assign.findViewById(R.id.textView72).performClick()));
        assertEquals("EID Assigned Successfully", ShadowToast.getTextOfLatestToast());
        // Only E2's empty eid changed; the other two keep theirs.
        assertEquals(Arrays.asList("826000000000201", "826000000000202", "826000000000203"),
                Farm.rows("SELECT eid FROM animalregistration ORDER BY _id"));
    }

    @Test
    public void declaresDeadAndDeactivates() throws Exception {
        // Id "1" is E1's row, the first inserted.
        DeathReg death = open(DeathReg.class, "1", "E1", "826000000000201");
        ((TextView) death.findViewById(R.id.cause)).setText("Snake bite");
        assertTrue(Screens.exits(() -> death.findViewById(R.id.textView72).performClick()));
        assertEquals("Animal Declared Dead", ShadowToast.getTextOfLatestToast());

        DeactivateAnimal deactivate = open(DeactivateAnimal.class, "3", "E3", "826000000000203");
        ((TextView) deactivate.findViewById(R.id.cause)).setText("Lost");
        assertTrue(Screens.exits(() -> deactivate.findViewById(R.id.textView72).performClick()));
        assertEquals("Animal Deactivated", ShadowToast.getTextOfLatestToast());

        assertEquals(Collections.singletonList("E2"), Farm.rows(LIVE));
        // The death row copies E1's tag, number, gender, birth data and camp, with the typed cause
        // and Dead.
        assertEquals(Collections.singletonList("826000000000201|E1|Female|2023/9/1|740041|River|Dead|Snake bite"),
                Farm.rows("SELECT eid, visualno, gender, birthdate, birthDateMili, paddlockname, isdead, causeofdeath FROM registerDeadAnimal"));
        assertEquals(Collections.singletonList("826000000000203|E3|Female|2024/2/2|740212|Hill|Inactive|Lost"),
                Farm.rows("SELECT eid, visualno, gender, birthdate, birthDateMili, paddlockname, isdead, causeofdeath FROM deactivateanim"));
        // The registry keeps all three rows, marked Dead and Inactive rather than removed.
        assertEquals(Arrays.asList("Dead", "Alive", "Inactive"), Farm.rows("SELECT isalive FROM animalregistration ORDER BY _id"));
    }

    /** An animal that the screen's keys do not match is reported, not declared. */
    @Test
    public void unmatchedAnimalIsReported() throws Exception {
        DeactivateAnimal deactivate = open(DeactivateAnimal.class, "3", "E3", "826000000000203");
        ((TextView) deactivate.findViewById(R.id.visual)).setText("E9");
        // The visual field was changed to E9, so it no longer matches the selected row.
        assertTrue(Screens.exits(() -> deactivate.findViewById(R.id.textView72).performClick()));
        assertEquals("Animal Not Deactivated", ShadowToast.getTextOfLatestToast());
        // Row id 7 is none of the three animals, so the assignment is refused.
        AssignEID assign = open(AssignEID.class, "7", "E2", "");
        ((TextView) assign.findViewById(R.id.eid)).setText("826000000000209");
        assertTrue(Screens.exits(() -> assign.findViewById(R.id.textView72).performClick()));
        assertEquals("EID Not Assigned", ShadowToast.getTextOfLatestToast());
        // Nothing left the live list.
        assertEquals(3, Farm.rows(LIVE).size());
    }

    @Test
    public void savesAnEdit() throws Exception {
        EditActivity edit = open(EditActivity.class, "3", "E3", "826000000000203");
        // The form opens with E3's stored weight.
        assertEquals("300", ((TextView) edit.findViewById(R.id.et_weight)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_weight)).setText("335");
        ((TextView) edit.findViewById(R.id.et_breed)).setText("Bonsmara");
        ((Spinner) edit.findViewById(R.id.spinner2)).setSelection(1);
        TextView visual = (TextView) edit.findViewById(R.id.et_textvisual);
        visual.setText("E1"); // typing E13 passes E1, another animal's number
        visual.append("3");
        assertTrue(Screens.exits(() -> edit.findViewById(R.id.textView66).performClick()));
        // Only the third row changes: new number, weight, breed and camp River from spinner
        // position 1, while birthDateMili is kept.
        assertEquals(Arrays.asList("E1|420|Nguni|River|740041", "E2|510|Nguni|Hill|740185", "E13|335|Bonsmara|River|740212"),
                Farm.rows("SELECT visualno, weight, breed, paddlockname, birthDateMili FROM animalregistration ORDER BY _id"));
    }
}
