/*
 * Seeds three batch rows, two named Weaners and one named Other, then drives the batch screens
 * opened with NAME set to Weaners. EmailAgain mails the ticked rows through a local GreenMail SMTP
 * server and writes a CSV into SendMailTask's files folder. EmailCount writes its own CSV for the
 * ticked animals. The deletion button removes the Weaners rows and starts the settings screen.
 * smtp is kept in a field so stop can shut it down after each test.
 */
package syvirix.rancher.com.rancher.weighing;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTaskTest;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Test.EmailAgain;
import syvirix.rancher.com.rancher.Test.EmailCount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A saved batch is e-mailed as a CSV, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class BatchMailTest {
    private GreenMail smtp;

    @After
    public void stop() {
        if (smtp != null) {
            smtp.stop();
        }
    }

    @Test
    public void mailThenDeleteBatch() throws Exception {
        SQLiteDatabase db = Farm.open(RuntimeEnvironment.getApplication());
        // Only rows named Weaners belong to the batch opened below, so V3 under Other must appear
        // in neither CSV.
        Farm.row(db, "batches", "name", "Weaners", "visualnumber", "V1", "todaysdate", "2026/12/1", "newweight", "410", "units", "kg");
        Farm.row(db, "batches", "name", "Weaners", "visualnumber", "V2", "todaysdate", "2026/12/1", "newweight", "290", "units", "kg");
        Farm.row(db, "batches", "name", "Other", "visualnumber", "V3", "todaysdate", "2026/12/1", "newweight", "100", "units", "kg");
        EmailAgain batch = Robolectric.buildActivity(EmailAgain.class,
                new Intent(RuntimeEnvironment.getApplication(), EmailAgain.class).putExtra("NAME", "Weaners")).setup().get();

        // The SMTP server starts and the app is marked online before the email button is used, so
        // the mail goes to the local server.
        smtp = SendMailTaskTest.startSmtp(batch);
        syvirix.rancher.com.rancher.Screens.online(batch);
        // chkAll ticks every listed animal before email opens the address dialog.
        batch.findViewById(R.id.chkAll).performClick();
        batch.findViewById(R.id.email).performClick();
        AlertDialog mail = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.email)).setText("buyer@rancher.example");
        mail.findViewById(R.id.addstock).performClick();
        // Advances the main looper's clock by ten seconds so the send's posted and delayed work
        // runs; Farm.mailed then waits for the message itself.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        Farm.mailed(smtp);
        // The subject is the batch name followed directly by BATCH LIST, with no space.
        assertEquals("WeanersBATCH LIST", SendMailTaskTest.received(smtp)[0].getSubject());
        // The CSV name starts with the batch name and Batch List. Each field is quoted, and weight
        // and unit are joined, so 410 with kg appears as "410kg".
        File[] csv = SendMailTask.filesDir().listFiles((d, n) -> n.startsWith("WeanersBatch List"));
        String text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
        assertTrue(text, text.contains("\"V1\",\"2026/12/1\"") && text.contains("\"410kg\"") && text.contains("\"290kg\"")
                && !text.contains("V3"));

        // the batch's other mail writes the ticked animals: "All" ticks them all
        EmailCount count = Robolectric.buildActivity(EmailCount.class,
                new Intent(RuntimeEnvironment.getApplication(), EmailCount.class).putExtra("NAME", "Weaners")).setup().get();
        // The CSV is read straight after the email click, with no address entered and no looper
        // idle, so the file must exist once the click returns.
        count.findViewById(R.id.chkAll).performClick();
        count.findViewById(R.id.email).performClick();
        csv = SendMailTask.filesDir().listFiles((d, n) -> n.startsWith("Animal_Summary_"));
        text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
        assertTrue(text, text.contains("\"V1\",\"2026/12/1\"") && text.contains("\"290kg\"") && !text.contains("V3"));

        // Deleting leaves only the Other row, then starts AppSetUp.
        batch.findViewById(R.id.deletion).performClick();
        assertEquals(Arrays.asList("Other"), Farm.rows(db, "SELECT name FROM batches"));
        assertEquals("syvirix.rancher.com.rancher.SettingsPackage.AppSetUp",
                shadowOf(batch).getNextStartedActivity().getComponent().getClassName());
    }
}
