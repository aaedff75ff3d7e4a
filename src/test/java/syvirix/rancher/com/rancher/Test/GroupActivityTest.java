/*
 * Tests the group profile reached from the animal summary. It must count the group's live members,
 * show which animals each dipping treated and did not treat, and mail a CSV report of the
 * dippings. The data has two Cows and one Bull, and each Cow is dipped on a different date.
 * Opening a dipping builds a new dialog, and the test reads it with
 * ShadowDialog.getLatestDialog(), so the second dialog must not still hold rows from the first.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTaskTest;
import syvirix.rancher.com.rancher.ManageArea.AnimalSummary;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    /**
     * Reads a TextView's text from a dialog, as a String.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void groupShowsTreatedAndNotTreatedPerDippingAndMailsItsReport() throws Exception {
        SQLiteDatabase db = Screens.startDatabase(Robolectric.buildActivity(Activity.class).get());
        db.execSQL("INSERT INTO users(email) VALUES('jo@farm.example')");
        String[][] animals = {{"E1", "V1", "Cow", "Female"}, {"E2", "V2", "Cow", "Female"}, {"E3", "V3", "Bull", "Male"}};
        for (String[] a : animals) {
            db.execSQL("INSERT INTO animalregistration(eid,visualno,groupentry,gender,isalive) VALUES(?,?,?,?,'Alive')", a);
        }
        // Each dipping of the Cow group covers one animal: the first covers V1 and the second
        // covers V2.
        db.execSQL("INSERT INTO dipping(datetoday,eid,visualno,method,groupentry) VALUES('1/1/2026','E1','V1','Spray','Cow'),('2/2/2026','E2','V2','Spray','Cow')");

        AnimalSummary summary = Robolectric.buildActivity(AnimalSummary.class).setup().get();
        ExpandableListView list = summary.findViewById(R.id.exp_listview1);
        // Expands summary group 3 and clicks its child at index 2, turned into a flat list
        // position. This opens the Cow group's Profile_Activity.
        list.expandGroup(3);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 2)), 0);
        Activity group = Screens.next(summary);
        assertTrue(group instanceof Profile_Activity);
        // Only the two Cow rows are counted, and the Bull E3 is left out.
        assertEquals("Group:\tCow\nNo. In Group:\t2", ((TextView) group.findViewById(R.id.textView50)).getText().toString());

        group.findViewById(R.id.dipdets).performClick();
        ListView dippings = ShadowDialog.getLatestDialog().findViewById(R.id.daminfo);
        // The first dipping lists V1 as treated and V2 as not treated.
        dippings.performItemClick(null, 0, 0);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(text(first, R.id.animalright).contains("V1") && !text(first, R.id.animalright).contains("V2"));
        assertTrue(text(first, R.id.animalwrong).contains("V2") && !text(first, R.id.animalwrong).contains("V1"));
        dippings.performItemClick(null, 1, 1); // the second dipping: rows of the first don't pile up
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(text(second, R.id.animalright).contains("V2") && !text(second, R.id.animalright).contains("V1"));
        String not = text(second, R.id.animalwrong);
        // V3 is a Bull and never in the Cow group, so it must not appear even under "not treated".
        assertTrue(not, not.contains("V1") && !not.contains("V2") && !not.contains("V3"));

        Screens.online(group);
        // This SMTP server is started with a sender address, unlike the profile test's.
        GreenMail smtp = SendMailTaskTest.startSmtp(group, "reports@sender.example");
        try {
            group.findViewById(R.id.Button).performClick();
            // The report's name starts with "Animal_Summary_", so the test searches for it and
            // reads the first match.
            File[] csv = SendMailTask.filesDir().listFiles((d, n) -> n.startsWith("Animal_Summary_"));
            String report = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
            assertTrue(report, report.contains("1/1/2026") && report.contains("Spray"));
            ShadowDialog.getLatestDialog().findViewById(R.id.addstock).performClick();
            // Advances the looper 11 seconds so the send can run, then waits for one received
            // message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            SendMailTaskTest.awaitMail(smtp, 1);
            assertEquals("jo@farm.example", SendMailTaskTest.received(smtp)[0].getAllRecipients()[0].toString());
        } finally {
            smtp.stop();
        }
    }
}
