/*
 * Weighs animals on WeightActivity, reached from the main menu's weigh list. Tags come from a
 * paired reader, and weights come from the scale or are typed. Before each test, farm clears the
 * static ScaleWeight.newweight, opens the start-up database, adds a measureunit row and two
 * animals: V1 at 400 and V2 at 300. stop clears BTManager afterwards. Gain and loss show as a
 * percentage of the last weight, and storing updates both the weight table and the animal's
 * registered weight.
 */
package syvirix.rancher.com.rancher.weighing;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.WeightCapture.ScaleWeight;
import syvirix.rancher.com.rancher.WeightCapture.WeightActivity;
import syvirix.rancher.com.rancher.dashboard.Display;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Weigh an animal from the main menu, by visual number, from the scale and by hand. */
@RunWith(RobolectricTestRunner.class)
public class WeighTest {
    private SQLiteDatabase db;

    @Before
    public void farm() throws Exception {
        // newweight is static, so it is cleared before each test.
        ScaleWeight.newweight = null;
        db = Farm.open(RuntimeEnvironment.getApplication());
        // kg comes first in the unit list and is the unit recorded with each weighing below.
        Farm.row(db, "measureunit", "namekgs", "kg, L , ml , ha");
        Farm.animal(db, "826000123456789", "V1", "400", "Steer");
        Farm.animal(db, "0A1B2C3D4E", "V2", "300", "Calf");
    }

    @After
    public void stop() {
        rid.ptdevice.BTManager.clearAll();
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The reader sends the tag; the screen shows the animal's visual number. */
    private static void read(Activity a, android.bluetooth.BluetoothSocket reader, String line, String visual) throws Exception {
        // Waits up to 100 rounds of 50 ms for et_visual to show the expected number, then asserts
        // it, so a read that never arrives fails with the text actually shown.
        Farm.feed(reader, line);
        for (int i = 0; i < 100 && !text(a, R.id.et_visual).equals(visual); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(visual, text(a, R.id.et_visual));
    }

    @Test
    public void weighFromScaleAndByHandWithWeanPercent() throws Exception {
        android.bluetooth.BluetoothSocket reader = Farm.reader(db);
        // A paired scale is registered by name and address alongside the reader.
        Farm.row(db, "scaledevice", "scalename", "XH160155071", "scalemac", "00:11:22:33:44:66");
        Display menu = Robolectric.buildActivity(Display.class).setup().get();
        menu.findViewById(R.id.btn_weight).performClick();
        // Item 0 of the weigh list starts WeightActivity. The screen is built from that same
        // intent, so any extras the menu set reach it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        android.content.Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(WeightActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<WeightActivity> screen = Robolectric.buildActivity(WeightActivity.class, next).setup();
        WeightActivity weigh = screen.get();

        read(weigh, reader, ":FDXB=15CD5B0780CE0080", "V1");
        // Reading V1 fills its eid, category and last weight from animalregistration.
        assertEquals("826000123456789|Steer|400", text(weigh, R.id.et_eartagweight) + "|" + text(weigh, R.id.et_selectedcateg)
                + "|" + text(weigh, R.id.et_lastweight));
        // Storing with no new weight is refused and writes no row.
        weigh.findViewById(R.id.storebtn).performClick();
        assertEquals("Please Enter New Weight", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Farm.count(db, "weight"));

        // The scale reading of 440 against a last weight of 400 gives (440 - 400) / 400 = 10%
        // gain.
        DraftWeighTest.weighOnScale(screen, R.id.getWeight, "440");
        assertEquals("10% Gain", text(weigh, R.id.et_gainweight));
        weigh.findViewById(R.id.storebtn).performClick();
        // After a pause and resume the new-weight field is empty, ready for the next animal.
        screen.pause().resume();
        assertEquals("", text(weigh, R.id.et_newweight));

        read(weigh, reader, ":ID64=0A1B2C3D4E", "V2");
        // A wean weight of 120 and a dam weight of 400 give 120 / 400 = 30% in the wean dialog;
        // button15 closes the dialog.
        type(weigh, R.id.et_wean, "120");
        weigh.findViewById(R.id.getwean).performClick();
        AlertDialog wean = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText damAtWean = (EditText) wean.findViewById(R.id.et_damweightwean);
        damAtWean.setText("400");
        assertEquals("30", ((EditText) wean.findViewById(R.id.et_weanpercent)).getText().toString());
        wean.findViewById(R.id.button15).performClick();
        // 270 against a last weight of 300 gives (270 - 300) / 300 = -10%, shown as a loss.
        type(weigh, R.id.et_newweight, "270");
        assertEquals("-10% Loss", text(weigh, R.id.et_lostweight));
        weigh.findViewById(R.id.storebtn).performClick();

        // Each stored weighing records the other direction as Not Lost or Not gained. Both
        // registration rows take the new weight, and only V2, weaned here, gets wean weight, dam
        // weight and percent.
        assertEquals(Arrays.asList("826000123456789|V1|Steer|400|440|10% Gain|Not Lost|kg", "0A1B2C3D4E|V2|Calf|300|270|Not gained|-10% Loss|kg"),
                Farm.rows(db, "SELECT eid,visualno,category,lastweight,newweight,weightgain,weightloss,units FROM weight ORDER BY _id"));
        assertEquals(Arrays.asList("440|Steer|null|null|null", "270|Calf|120|400|30"), Farm.rows(db,
                "SELECT weight,category,weanweight,damweightatwean,weanpercent FROM animalregistration ORDER BY _id"));
    }

    @Test
    public void perDayGainUnderTheUnitedKingdomConvention() {
        // The naming terms row selects this convention, under which gain is shown per day.
        Farm.row(db, "naming", "terms", "United Kingdom Convention");
        Calendar now = Calendar.getInstance();
        // A day count of (month + 1) * 30 + year * 365 + day; setting birthDateMili ten below it
        // makes V1 ten days old.
        int today = (now.get(Calendar.MONTH) + 1) * 30 + now.get(Calendar.YEAR) * 365 + now.get(Calendar.DATE);
        db.execSQL("UPDATE animalregistration SET birthDateMili=? WHERE visualno='V1'", new Object[]{today - 10});
        WeightActivity weigh = Robolectric.buildActivity(WeightActivity.class).setup().get();
        type(weigh, R.id.et_visual, "V1");
        type(weigh, R.id.et_newweight, "420");
        // (420 - 400) / 10 days = 2, shown as 2Gain per day with no space.
        assertEquals("2Gain per day", text(weigh, R.id.et_gainweight));
    }
}
