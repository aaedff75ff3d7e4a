/*
 * Seeds a user row, presses Info's send button, waits for GreenMail to receive two messages, then
 * saves the first message's zip attachment, unzips it with Decompressdb and opens the therancher
 * file read-only to find the row again.
 */
package syvirix.rancher.com.rancher.Information;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTaskTest;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Info zips the database and mails it; the attachment unzips to the same database. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * Started inside the test, and null if the test fails before that, hence the null check in
     * tearDown.
     */
    private GreenMail smtp;

    @After
    public void tearDown() {
        if (smtp != null) smtp.stop();
    }

    @Test
    public void databaseZipIsMailedAndUnzipsToTheDatabase() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME);
        helper.openDataBase().execSQL("INSERT INTO users(name, email) VALUES ('Thandi', 'thandi@farm.example')");
        // The row is written and this helper closed before Info is built, so the database that
        // gets zipped already holds it.
        helper.close();

        Info info = Robolectric.buildActivity(Info.class).setup().get();
        smtp = SendMailTaskTest.startSmtp(info);
        info.findViewById(R.id.button9).performClick();
        // Advances the main looper 10 s of scheduler time so delayed work of the send runs before
        // awaitMail waits for the two messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        SendMailTaskTest.awaitMail(smtp, 2);
        assertEquals(2, smtp.getReceivedMessages().length);

        MimeMessage mail = SendMailTaskTest.received(smtp)[0];
        assertEquals("recipient@mailer.example", mail.getAllRecipients()[0].toString());
        // The subject begins with the seeded user's name.
        assertEquals("Thandi Livestock Manager Db", mail.getSubject());
        MimeMultipart parts = (MimeMultipart) mail.getContent();
        assertEquals("Rancher1.zip", parts.getBodyPart(1).getFileName());

        File zip = new File(SendMailTask.filesDir(), "received.zip");
        try (InputStream in = parts.getBodyPart(1).getInputStream();
             FileOutputStream out = new FileOutputStream(zip)) {
            byte[] b = new byte[8192];
            // Copies until read returns -1 at the end of the attachment.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
        File restored = new File(RuntimeEnvironment.getApplication().getCacheDir(), "restored");
        Decompressdb.unzip(zip.getPath(), restored.getPath());
        // therancher is the database file inside the zip; the query's column 1 is the email.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(restored, "therancher").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT name, email FROM users", null);
        assertTrue(c.moveToFirst());
        assertEquals("thandi@farm.example", c.getString(1));
        c.close();
        db.close();
    }
}
