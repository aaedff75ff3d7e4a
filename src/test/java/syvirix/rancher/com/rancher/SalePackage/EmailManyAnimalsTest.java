/*
 * Checks the animal summary CSV that SaleGroup and MultipleEmail write for the ticked rows, and
 * the mail SaleGroup then sends. The database is filled directly: four living animals, one dead
 * one, and an age value for V1. A GreenMail SMTP server from SendMailTaskTest catches the mail,
 * and the server is stopped in finally however the test ends. Each step reads the newest
 * Animal_Summary_ file from SendMailTask.filesDir and deletes it before the next step, so csv[0]
 * is always the file that step wrote.
 */
package syvirix.rancher.com.rancher.SalePackage;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import javax.mail.internet.MimeMessage;

import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTaskTest;
import syvirix.rancher.com.rancher.MultipleEmail;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmailManyAnimalsTest {
    @Test
    public void tickedAnimalsAreMailedAsASummaryCsv() throws Exception {
        // The SaleGroup is only built, not set up, so it serves as a Context while startDatabase
        // creates every table.
        SQLiteDatabase db = Screens.startDatabase(Robolectric.buildActivity(SaleGroup.class).get());
        db.execSQL("INSERT INTO users(email) VALUES('jo@farm.example')");
        // Each eid is the fixed prefix plus the visual number's digit; V1 gives 982000000000001.
        for (String v : new String[]{"V1", "V2", "V3", "V4"}) {
            db.execSQL("INSERT INTO animalregistration(eid,visualno,breed,isalive,paddlockname,groupentry) "
                    + "VALUES(?,?,'Nguni','Alive','North','Cow')", new Object[]{"98200000000000" + v.charAt(1), v});
        }
        // Dead animal, expected to be left out of every list.
        db.execSQL("INSERT INTO animalregistration(eid,visualno,isalive) VALUES('982000000000009','V9','Dead')");
        Calendar today = Calendar.getInstance();  // the age column holds the birth day count; V3 has none
        // Stores year*365 + (month+1)*30 + day − 400, so a report counting days the same way shows
        // 400. For 2025/3/7 that is 739125 + 90 + 7 − 400 = 738822. V3 has no value.
        db.execSQL("UPDATE animalregistration SET age=? WHERE visualno='V1'", new Object[]{String.valueOf(today.get(Calendar.YEAR) * 365
                + (today.get(Calendar.MONTH) + 1) * 30 + today.get(Calendar.DAY_OF_MONTH) - 400)});

        SaleGroup screen = Robolectric.buildActivity(SaleGroup.class).setup().get();
        ListView list = screen.getListView();
        // Only the four living animals are offered.
        assertEquals(4, list.getCount()); // the dead animal is not offered
        for (int row : new int[]{0, 2}) {
            // Ticking rows 0 and 2 selects V1 and V3, which the CSV checks below expect.
            list.performItemClick(null, row, row);
        }
        // Marks WIFI as connected so the screen's network check lets the send go ahead.
        Screens.online(screen);
        GreenMail smtp = SendMailTaskTest.startSmtp(screen);
        try {
            screen.findViewById(R.id.email).performClick();
            File[] csv = SendMailTask.filesDir().listFiles((d, n) -> n.startsWith("Animal_Summary_"));
            String text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
            assertTrue(text, text.contains("\"V1\"") && text.contains("\"V3\"") && text.contains("\"North\""));
            assertFalse(text.contains("\"V2\""));
            for (String line : text.split("\n")) {  // only V1 is 400 days old
                // Each line must hold "400" exactly when it holds V1, so V3, which has no age,
                // gets no 400.
                assertEquals(line, line.contains("\"V1\""), line.contains("\"400\""));
            }

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(R.id.addstock).performClick();
            // Advances the main looper 11 seconds of fake time so delayed posts from the send
            // dialog run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            // The mail is sent off the main thread, so this polls for up to 100 × 100 ms of real
            // time before reading it.
            for (int i = 0; i < 100 && smtp.getReceivedMessages().length == 0; i++) {
                Thread.sleep(100);
            }
            MimeMessage mail = SendMailTaskTest.received(smtp)[0];
            assertEquals("ANIMAL SUMMARY REPORT Collections", mail.getSubject());
            assertEquals("jo@farm.example", mail.getAllRecipients()[0].toString());

            // MultipleEmail: two of the four ticked, exactly those two written, each with its camp
            csv[0].delete();
            MultipleEmail many = Robolectric.buildActivity(MultipleEmail.class).setup().get();
            for (int row : new int[]{0, 2}) {
                ((ListView) many.findViewById(R.id.listView)).performItemClick(null, row, row);
            }
            many.findViewById(R.id.email).performClick();
            csv = SendMailTask.filesDir().listFiles((d, n) -> n.startsWith("Animal_Summary_"));
            text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
            assertTrue(text, text.contains("\"V1\"") && text.contains("\"V3\"") && !text.contains("\"V2\"") && !text.contains("\"V4\""));
            // Splitting on "North" gives 3 pieces only when it occurs twice, once for each written
            // animal.
            assertEquals(text, 3, text.split("\"North\"").length);

            // V1 dies; on the next visit the first row offered is V2, and ticking it writes V2
            csv[0].delete();
            db.execSQL("UPDATE animalregistration SET isalive='Dead' WHERE visualno='V1'");
            many = Robolectric.buildActivity(MultipleEmail.class).setup().get();
            ((ListView) many.findViewById(R.id.listView)).performItemClick(null, 0, 0);
            many.findViewById(R.id.email).performClick();
            csv = SendMailTask.filesDir().listFiles((d, n) -> n.startsWith("Animal_Summary_"));
            text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
            assertTrue(text, text.contains("\"V2\"") && !text.contains("\"V1\""));
        } finally {
            // Stops the SMTP server even when an assertion fails, so the port is free again.
            smtp.stop();
        }
    }
}
