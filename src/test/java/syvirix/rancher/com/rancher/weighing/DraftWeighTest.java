/*
 * Drives the slaughter draft screen `Abattoir_Selection` end to end in Robolectric. It weighs two
 * seeded animals through the scale screen, and checks the gain and loss rows and the updated
 * registration weights. It then names the animals as a batch, sends them to a lairage, which marks
 * them for slaughter, and mails the drafted list as a CSV through a local GreenMail server.
 * `weighOnScale` is shared with `CountWeighTest` and handles the scale round trip for both
 * screens. Static screen lists are emptied before each test, and the mail server is stopped after
 * it.
 */
package syvirix.rancher.com.rancher.weighing;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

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

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import syvirix.rancher.com.rancher.Abattoir.Abattoir_Selection;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTaskTest;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.ScaleCount;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Draft and weigh for slaughter: weigh from the scale, batch, lairage, CSV by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class DraftWeighTest {
    private GreenMail smtp;

    /**
     * The screen keeps these lists and the scale reading in static fields, so each test starts by
     * emptying them.
     */
    @Before
    public void clearLists() {
        Abattoir_Selection.showwinglly.clear();
        Abattoir_Selection.selections.clear();
        Abattoir_Selection.select.clear();
        Abattoir_Selection.sel.clear();
        Abattoir_Selection.weights.clear();
        Abattoir_Selection.eids.clear();
        ScaleCount.newweight = null;
    }

    @After
    public void stop() {
        // Null when the test failed before the mail step started the server.
        if (smtp != null) {
            smtp.stop();
        }
    }

    /** Scale button → ScaleCount shows the reading → its button hands it back. */
    static void weighOnScale(ActivityController<? extends Activity> screen, int scaleButton, String reading) throws Exception {
        // The click must start a new activity, which `Screens.next` returns; its `button8` hands
        // the typed reading back.
        screen.get().findViewById(scaleButton).performClick();
        Activity scale = Screens.next(screen.get());
        ((EditText) scale.findViewById(R.id.editTextDialogUserInput)).setText(reading);
        scale.findViewById(R.id.button8).performClick();
        // Cycles the calling screen through pause and resume, as on returning from the scale,
        // before the caller types or clicks further.
        screen.pause().resume();
    }

    /**
     * Unlike counting, the reading is taken first through `button42`, and the visual number is
     * typed only afterwards, before `button41` records the weighing.
     */
    private static void weigh(ActivityController<Abattoir_Selection> screen, String visual, String reading) throws Exception {
        weighOnScale(screen, R.id.button42, reading);
        ((EditText) screen.get().findViewById(R.id.et_visual)).setText(visual);
        screen.get().findViewById(R.id.button41).performClick();
    }

    @Test
    public void weighBatchSendToLairageAndMailList() throws Exception {
        SQLiteDatabase db = Farm.open(RuntimeEnvironment.getApplication());
        Farm.row(db, "measureunit", "namekgs", "kg, L , ml , ha");
        Farm.animal(db, "E1", "V1", "400", "Steer");
        Farm.animal(db, "E2", "V2", "300", "Heifer");
        ActivityController<Abattoir_Selection> screen = Robolectric.buildActivity(Abattoir_Selection.class).setup();

        weigh(screen, "V1", "440");
        weigh(screen, "V2", "270");
        // Gain and loss are percentages of the last weight: 400 to 440 is +40, giving "10% Gain"
        // with "Not Lost". 300 to 270 is -30, giving "-10% Loss" with "Not gained".
        assertEquals(Arrays.asList("E1|V1|400|440|10% Gain|Not Lost|kg", "E2|V2|300|270|Not gained|-10% Loss|kg"),
                Farm.rows(db, "SELECT eid,visualno,lastweight,newweight,weightgain,weightloss,units FROM weight ORDER BY _id"));
        // The new weights also replace the registration weights, in the same row order.
        assertEquals(Arrays.asList("440", "270"), Farm.rows(db, "SELECT weight FROM animalregistration ORDER BY _id"));
        // After recording, `button41` stays disabled until a new scale reading arrives.
        assertFalse("weighs again only from the scale", screen.get().findViewById(R.id.button41).isEnabled());

        screen.get().findViewById(R.id.button45).performClick();
        AlertDialog batch = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) batch.findViewById(R.id.editTextDialogUserInput)).setText("Drafted");
        batch.findViewById(R.id.button8).performClick();
        // The batch `newweight` column holds text, so the query tests with LIKE for `New Weight:
        // 440kg` or `270kg` and expects 1 for each row.
        assertEquals(Arrays.asList("E1|V1|Drafted|1", "E2|V2|Drafted|1"), Farm.rows(db,
                "SELECT eid,visualnumber,name,newweight LIKE '%New Weight: '||(CASE visualnumber WHEN 'V1' THEN 440 ELSE 270 END)||'kg%' FROM batches ORDER BY _id"));

        screen.get().findViewById(R.id.button35).performClick();
        AlertDialog lairage = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) lairage.findViewById(R.id.editTextDialogUserInput)).setText("Karan Beef");
        lairage.findViewById(R.id.button8).performClick();
        assertEquals(Arrays.asList("E1|V1|Karan Beef", "E2|V2|Karan Beef"), Farm.rows(db, "SELECT eid,visualnumber,lairage FROM lairages ORDER BY _id"));
        // Sending to a lairage also sets `isalive` to `slaughter` for every drafted animal.
        assertEquals(Arrays.asList("slaughter", "slaughter"), Farm.rows(db, "SELECT isalive FROM animalregistration ORDER BY _id"));

        smtp = SendMailTaskTest.startSmtp(screen.get(), "support@mailer.example");
        screen.get().findViewById(R.id.btn_email).performClick();
        AlertDialog mail = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.email)).setText("buyer@rancher.example");
        mail.findViewById(R.id.addstock).performClick();
        // One second of main-looper time is enough here for the send to reach the server.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Farm.mailed(smtp);
        assertEquals("DRAFT AND WEIGHT ANIMAL LIST", SendMailTaskTest.received(smtp)[0].getSubject());
        File[] csv = SendMailTask.filesDir().listFiles((d, n) -> n.startsWith("DRAFT AND WEIGH ANIMAL LIST_"));
        String text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
        // The last and new weights must sit in adjacent quoted columns for each animal.
        assertTrue(text, text.contains("\"E1\",\"V1\"") && text.contains("\"400\",\"440\"")
                && text.contains("\"E2\",\"V2\"") && text.contains("\"300\",\"270\""));
    }
}
