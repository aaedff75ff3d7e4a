/*
 * Runs SendMailTask under Robolectric against a GreenMail SMTP server bound to a free loopback
 * port, so each test sends real SMTP traffic and then inspects what the server received. startSmtp
 * starts the server and writes its host, port and password into the activity's default shared
 * preferences before calling Screens.online. setUp starts a fresh server for each test and
 * tearDown stops it. run executes the task, blocks for its result and then idles the main looper
 * so UI work the task posts, such as a dismissed dialog or a toast, has happened before the
 * assertions. received re-parses the stored messages with javax.mail so tests read them with that
 * library's types.
 */
package syvirix.rancher.com.rancher.MailSenderinit;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SendMailTask against a GreenMail SMTP server on 127.0.0.1 (a free port, set in the setting). */
@RunWith(RobolectricTestRunner.class)
public class SendMailTaskTest {

    /**
     * The one-argument form passes a null account, which turns authentication off on the server.
     */
    public static GreenMail startSmtp(Activity activity) {
        return startSmtp(activity, null);
    }

    /** With an account, the server takes mail only from it, logged in with the setting smtp_password. */
    public static GreenMail startSmtp(Activity activity, String account) {
        // Port 0 lets the operating system choose a free port; the port actually bound is read
        // back from getSmtp() when the settings are written.
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(account == null ? GreenMailConfiguration.aConfig().withDisabledAuthentication()
                        : GreenMailConfiguration.aConfig().withUser(account, "farm-mail"));
        mail.start();
        // commit writes synchronously, so the host, port and password are stored before any task
        // is started; the password matches the one given to the GreenMail user.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("smtp_password", "farm-mail")
                .putString("smtp_host", "127.0.0.1")
                .putString("smtp_port", String.valueOf(mail.getSmtp().getPort())).commit();
        syvirix.rancher.com.rancher.Screens.online(activity);
        return mail;
    }

    private Activity activity;
    private GreenMail smtp;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host the progress
        // dialog and toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        smtp = startSmtp(activity);
    }

    @After
    public void tearDown() {
        // Stopping the server releases its port; the next test's setUp binds a new one.
        smtp.stop();
    }

    /** The messages the server holds, read back with the app's own mail library. */
    public static MimeMessage[] received(GreenMail smtp) throws Exception {
        // GreenMail hands back jakarta.mail messages, so each one is turned into its full raw text
        // and parsed again as a javax.mail MimeMessage.
        jakarta.mail.internet.MimeMessage[] raw = smtp.getReceivedMessages();
        MimeMessage[] got = new MimeMessage[raw.length];
        for (int i = 0; i < raw.length; i++) {
            // A session built from empty Properties is enough here because the message is only
            // parsed from bytes and never sent.
            got[i] = new MimeMessage(Session.getInstance(new java.util.Properties()),
                    new java.io.ByteArrayInputStream(GreenMailUtil.getWholeMessage(raw[i]).getBytes("UTF-8")));
        }
        return got;
    }

    /** Lets the main looper run (the mail task needs it) until the server holds n messages. */
    public static void awaitMail(GreenMail smtp, int n) throws InterruptedException {
        // Polls at most 200 times with a 100 ms sleep, so it gives up after about 20 seconds
        // without failing; the caller's own assertions on the count report a shortfall.
        for (int i = 0; i < 200 && smtp.getReceivedMessages().length < n; i++) {
            Thread.sleep(100);
            // Idling between sleeps lets anything the task has posted to the main thread run while
            // the loop waits.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * getContent gives a String for text parts but may give an InputStream for others, such as the
     * CSV attachment; that stream is read whole and decoded as UTF-8.
     */
    private static String text(javax.mail.BodyPart part) throws Exception {
        Object c = part.getContent();
        return c instanceof String ? (String) c
                : new String(com.sun.mail.util.ASCIIUtility.getBytes((java.io.InputStream) c), "UTF-8");
    }

    private Object run(SendMailTask task, Object... args) throws Exception {
        // The 20-second timeout makes get throw TimeoutException rather than hang the test if the
        // task never finishes; the value returned is the task's result, null on success and an
        // exception on failure in these tests.
        Object result = task.execute(args).get(20, TimeUnit.SECONDS);
        // Idling after get runs work the task posted to the main looper before the test asserts on
        // dialogs or toasts.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void reportWithAttachmentArrives() throws Exception {
        // The attachment is written into the directory the task resolves file names against, so
        // the last argument "Count.csv" names this file.
        File dir = SendMailTask.filesDir();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Count.csv"))) {
            out.write("eid,visualno\n982000123,V1\n".getBytes("UTF-8"));
        }
        ProgressDialogShow pds = new ProgressDialogShow(activity);
        // The dialog is shown first so the last assertion can prove the task dismissed it.
        pds.showProgressDialog(false);
        // Nine arguments in this form: sender, password, recipient list, cc, two empty strings,
        // subject, body and attachment name.
        Object result = run(new SendMailTask(activity, pds), "sender@rancher.example", "pw",
                Arrays.asList("farmer@rancher.example"), "copy@rancher.example", "", "",
                "COUNTED ONLY ANIMAL LIST", "Kindly find attached", "Count.csv");

        // A null result is the success case; the failing test below gets the exception back as the
        // result instead.
        assertEquals(null, result);
        MimeMessage[] got = received(smtp);
        // GreenMail stores one copy per delivered recipient, so one To address plus one CC address
        // gives two stored messages.
        assertEquals(2, got.length); // to + cc
        MimeMessage m = got[0];
        assertEquals("COUNTED ONLY ANIMAL LIST", m.getSubject());
        assertEquals("copy@rancher.example", m.getRecipients(Message.RecipientType.CC)[0].toString());
        // The body text is the first part and the attachment the second.
        MimeMultipart parts = (MimeMultipart) m.getContent();
        assertEquals("Kindly find attached", text(parts.getBodyPart(0)));
        assertEquals("Count.csv", parts.getBodyPart(1).getFileName());
        assertTrue(text(parts.getBodyPart(1)).contains("982000123,V1"));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shortFormsAndNoAttachment() throws Exception {
        // the six-argument form of the pedigree screens: from, password, to, subject, body, file
        run(new SendMailTask(activity), "reports@mailer.example", "pw",
                Arrays.asList("a@rancher.example"), "PEDIGREE", "Body six", "none");
        // the seven-argument form of the backup: ... cc, subject, body, file
        run(new SendMailTask(activity), "reports@mailer.example", "pw",
                Arrays.asList("b@rancher.example"), "", "RESET", "Body seven", "none");
        MimeMessage[] got = received(smtp);
        assertEquals(2, got.length);
        assertEquals("PEDIGREE", got[0].getSubject());
        assertEquals("RESET", got[1].getSubject());
        // With "none" as the file name the multipart holds only the body part, so its count is 1.
        assertEquals(1, ((MimeMultipart) got[1].getContent()).getCount());
        assertEquals("Body seven", text(((MimeMultipart) got[1].getContent()).getBodyPart(0)));
    }

    @Test
    public void missingAttachmentSendsNothing() throws Exception {
        // No file of this name is written into the task's directory, so the attachment lookup
        // fails before anything is sent.
        Object result = run(new SendMailTask(activity), "reports@mailer.example", "pw",
                Arrays.asList("a@rancher.example"), "S", "B", "NoSuchFile.csv");
        // The failure comes back as the task's result rather than being thrown out of get.
        assertTrue(result instanceof java.io.FileNotFoundException);
        assertEquals(0, smtp.getReceivedMessages().length);
        String told = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        // The toast text is also the assertion message, so a failure shows what the user was told.
        assertTrue(told, told != null && told.startsWith("Email could not be sent"));
    }
}
