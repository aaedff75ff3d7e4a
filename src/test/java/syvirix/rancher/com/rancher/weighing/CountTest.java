/*
 * Drives the Main counting screen. Tags arrive from a paired reader socket and visual numbers are
 * typed; tag counts land in count and visual ones in visualcount, and repeats are refused with a
 * toast. Main keeps its selections in static lists, so clearLists empties all five before each
 * test, and the reset is checked against them as well. The second test saves the count as a batch,
 * mails its list as a CSV and resets. stop clears BTManager and the SMTP server after each test.
 */
package syvirix.rancher.com.rancher.weighing;

import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import rid.ptdevice.BTManager;
import syvirix.rancher.com.rancher.Main;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTaskTest;
import syvirix.rancher.com.rancher.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Count animals by tag and by visual number, save a batch, mail the list, reset. */
@RunWith(RobolectricTestRunner.class)
public class CountTest {
    private GreenMail smtp;

    @Before
    public void clearLists() {
        // These lists are static and would carry counts from an earlier test into this one.
        Main.showwinglly.clear();
        Main.selections.clear();
        Main.select.clear();
        Main.sel.clear();
        Main.selectvisual.clear();
    }

    @After
    public void stop() {
        // BTManager is used through static calls, so it is cleared after every test.
        BTManager.clearAll();
        if (smtp != null) {
            smtp.stop();
        }
    }

    /** Back asks first; answering NO keeps the count screen open. */
    @Test
    public void backAsksBeforeLeavingTheCount() throws Exception {
        Farm.open(org.robolectric.RuntimeEnvironment.getApplication());
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Both key down and key up are sent, since Android completes a back press on key up. The
        // screen shows a confirm dialog instead of closing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // NO is the negative button and must leave the activity running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());
    }

    @Test
    public void countByTagAndVisualThenBatchMailAndReset() throws Exception {
        SQLiteDatabase db = Farm.open(org.robolectric.RuntimeEnvironment.getApplication());
        Farm.animal(db, "826000123456789", "V1", "400", "Cow");
        Farm.animal(db, "982000000000002", "V2", "300", "Heifer");
        // The reader is registered in rfiddevice and bonded before Main is built.
        BluetoothSocket socket = Farm.reader(db);
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        // Feeds one reader line and waits until count holds one row, which the check below shows
        // is V1's eid.
        Farm.read(socket, ":FDXB=15CD5B0780CE0080", db, "count", 1);
        Farm.feed(socket, ":FDXB=15CD5B0780CE0080");  // the same tag again is not counted twice
        // A repeated tag adds no row, so the wait is on the toast text instead, for at most 100
        // rounds of 50 ms.
        for (int i = 0; i < 100 && !"Tag already Exists".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) main.findViewById(R.id.vnumber)).setText("V2");
        // button41 counts the typed visual number; the second identical entry below is refused
        // with a toast.
        main.findViewById(R.id.button41).performClick();
        ((EditText) main.findViewById(R.id.vnumber)).setText("V2");
        main.findViewById(R.id.button41).performClick();
        assertEquals("Visual Number already Exists", ShadowToast.getTextOfLatestToast());
        // Tag counts and visual counts go to separate tables with one row each, and textView94
        // shows their total, 1 + 1 = 2.
        assertEquals(Arrays.asList("826000123456789|V1"), Farm.rows(db, "SELECT eid,visualno FROM count"));
        assertEquals(Arrays.asList("982000000000002|V2"), Farm.rows(db, "SELECT eid,visualno FROM visualcount"));
        assertEquals("2", ((TextView) main.findViewById(R.id.textView94)).getText().toString());

        // button45 asks for a batch name, and button8 copies both counted animals into batches
        // under that name, in counting order.
        main.findViewById(R.id.button45).performClick();
        AlertDialog batch = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) batch.findViewById(R.id.editTextDialogUserInput)).setText("Spring");
        batch.findViewById(R.id.button8).performClick();
        assertEquals(Arrays.asList("V1|Spring", "V2|Spring"),
                Farm.rows(db, "SELECT visualnumber,name FROM batches ORDER BY _id"));

        smtp = SendMailTaskTest.startSmtp(main);
        syvirix.rancher.com.rancher.Screens.online(main);
        // button35 opens the address dialog; addstock sends the mail.
        main.findViewById(R.id.button35).performClick();
        AlertDialog mail = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.email)).setText("farmer@rancher.example");
        mail.findViewById(R.id.addstock).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        Farm.mailed(smtp);
        MimeMessage got = SendMailTaskTest.received(smtp)[0];
        // The subject is COUNTED ONLY ANIMAL LIST, while the CSV name starts with COUNTED ANIMAL
        // LIST_.
        assertEquals("COUNTED ONLY ANIMAL LIST", got.getSubject());
        File[] csv = SendMailTask.filesDir().listFiles((d, n) -> n.startsWith("COUNTED ANIMAL LIST_"));
        String text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
        // Each CSV row holds the quoted eid followed by the quoted visual number.
        assertTrue(text, text.contains("\"982000000000002\",\"V2\"") && text.contains("\"826000123456789\",\"V1\""));

        // button39 resets the count: both tables and Main's static lists end empty.
        main.findViewById(R.id.button39).performClick();
        assertEquals(0, Farm.count(db, "count") + Farm.count(db, "visualcount"));
        assertEquals(0, Main.showwinglly.size() + Main.selections.size());

        // after the reset the same tag counts again
        Farm.read(socket, ":FDXB=15CD5B0780CE0080", db, "count", 1);
        assertEquals(Arrays.asList("826000123456789|V1"), Farm.rows(db, "SELECT eid,visualno FROM count"));
        // after the reset the same visual number is counted again
        ((EditText) main.findViewById(R.id.vnumber)).setText("V2");
        main.findViewById(R.id.button41).performClick();
        assertEquals(Arrays.asList("982000000000002|V2"), Farm.rows(db, "SELECT eid,visualno FROM visualcount"));
    }
}
