/*
 * Drives the count-and-weigh screen end to end in Robolectric against a seeded farm database, and
 * drives `DraftWeighTest.weighOnScale` for each scale reading. One test counts two animals, checks
 * that a repeated visual number is refused, and names them as a batch. It then mails the list as a
 * CSV through a local GreenMail server, opens an animal profile from the list, and resets the
 * count. The static lists on `CountWeigh` outlive a single test, so they are emptied before each
 * run. The mail server is stopped afterwards.
 */
package syvirix.rancher.com.rancher.weighing;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import syvirix.rancher.com.rancher.CountWeigh;
import syvirix.rancher.com.rancher.Main;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTaskTest;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.ScaleCount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Count and weigh, each animal weighed on the scale; batch, mailed list, profile, reset. */
@RunWith(RobolectricTestRunner.class)
public class CountWeighTest {
    private GreenMail smtp;

    /**
     * Emptied before every test because these lists and the returned scale reading are static and
     * would otherwise carry rows into the next test.
     */
    @Before
    public void clearLists() {
        for (java.util.List<String> l : Arrays.asList(CountWeigh.showwinglly, CountWeigh.selections, CountWeigh.select,
                CountWeigh.sel, CountWeigh.selectweight, CountWeigh.selectunit, CountWeigh.selectvisual)) {
            l.clear();
        }
        ScaleCount.newweight = null;
    }

    @After
    public void stop() {
        // The server is started only midway through the test, so it is null if an earlier
        // assertion failed.
        if (smtp != null) {
            smtp.stop();
        }
    }

    /**
     * The test clicks `button41` twice: inside `weighOnScale` that click must start the scale
     * screen, and after the reading comes back the second click records the count. The visual
     * number is typed again after the scale round trip so that the recording click sees it.
     */
    private static void countAndWeigh(ActivityController<CountWeigh> screen, String visual, String reading) throws Exception {
        ((EditText) screen.get().findViewById(R.id.vnumber)).setText(visual);
        DraftWeighTest.weighOnScale(screen, R.id.button41, reading);
        ((EditText) screen.get().findViewById(R.id.vnumber)).setText(visual);
        screen.get().findViewById(R.id.button41).performClick();
    }

    @Test
    public void countWeighBatchMailProfileAndReset() throws Exception {
        SQLiteDatabase db = Farm.open(RuntimeEnvironment.getApplication());
        // The unit list's first entry, `kg`, is the unit later expected in every counted row.
        Farm.row(db, "measureunit", "namekgs", "kg, L , ml , ha");
        Farm.animal(db, "E1", "V1", "400", "Steer");
        Farm.animal(db, "E2", "V2", "300", "Heifer");
        ActivityController<CountWeigh> screen = Robolectric.buildActivity(CountWeigh.class).setup();
        CountWeigh count = screen.get();

        countAndWeigh(screen, "V1", "410");
        countAndWeigh(screen, "V2", "290");
        ((EditText) count.findViewById(R.id.vnumber)).setText("V1");
        count.findViewById(R.id.button41).performClick();
        assertEquals("Visual Number already Exists", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("E1|V1|410|kg", "E2|V2|290|kg"),
                Farm.rows(db, "SELECT eid,visualno,newweight,units FROM countweighdata ORDER BY _id"));
        Calendar now = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, hence the +1, and nothing is zero-padded, so March 5 is
        // expected as `/3/5`.
        String shown = now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DATE);
        assertTrue(CountWeigh.showwinglly.get(0), CountWeigh.showwinglly.get(0).contains(shown));

        count.findViewById(R.id.button45).performClick();
        AlertDialog batch = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) batch.findViewById(R.id.editTextDialogUserInput)).setText("Weaners");
        batch.findViewById(R.id.button8).performClick();
        assertEquals(Arrays.asList("E1|V1|410|Weaners", "E2|V2|290|Weaners"),
                Farm.rows(db, "SELECT eid,visualnumber,newweight,name FROM batches ORDER BY _id"));

        smtp = SendMailTaskTest.startSmtp(count, "reports@mailer.example");
        // The screen is put online before the mail button is pressed.
        syvirix.rancher.com.rancher.Screens.online(count);
        count.findViewById(R.id.button35).performClick();
        AlertDialog mail = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.email)).setText("farmer@rancher.example");
        mail.findViewById(R.id.addstock).performClick();
        // Advances the main looper ten seconds so the mail send can finish before the server is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        Farm.mailed(smtp);
        assertEquals("COUNTED AND WEIGHT ANIMAL LIST", SendMailTaskTest.received(smtp)[0].getSubject());
        // The CSV is found in the mail files directory by its name prefix, which is matched
        // separately from the subject. Each field is quoted, and weight and unit are joined, as in
        // `"410kg"`.
        File[] csv = SendMailTask.filesDir().listFiles((d, n) -> n.startsWith("COUNTED AND WEIGHED ANIMAL LIST_"));
        String text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
        assertTrue(text, text.contains("\"E1\",\"V1\"") && text.contains("\"410kg\"") && text.contains("\"E2\",\"V2\""));

        ListView list = (ListView) count.findViewById(R.id.list);
        // Position 1 is the second counted row, so the profile must open for E2, whose EID is left
        // in `Main.s`.
        list.performItemClick(null, 1, 1);
        Intent profile = shadowOf(count).getNextStartedActivity();
        assertEquals("syvirix.rancher.com.rancher.Test.Animal_Profile", profile.getComponent().getClassName());
        assertEquals("E2", Main.s);

        // `button39` clears `countweighdata`. The recount of V1 then shows that the duplicate
        // check reads that table.
        count.findViewById(R.id.button39).performClick();
        assertEquals(0, Farm.count(db, "countweighdata"));
        // after the reset the same visual number is counted again
        countAndWeigh(screen, "V1", "410");
        assertEquals(Arrays.asList("E1|V1"), Farm.rows(db, "SELECT eid,visualno FROM countweighdata"));
    }
}
