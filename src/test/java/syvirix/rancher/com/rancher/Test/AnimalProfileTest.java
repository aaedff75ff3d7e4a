/*
 * Tests the single-animal profile screen. It must show the animal's details, weights and
 * treatments, average its live calves' wean percents, open dam and progeny pedigrees, and write
 * and mail a CSV report. Rows are inserted straight into the database, and then profileOf() sets
 * the static Main.s to an EID and opens Animal_Profile, which reads that EID. The mail path uses a
 * local GreenMail SMTP server from SendMailTaskTest, and the looper clock is advanced so the send
 * can run.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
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

import javax.mail.internet.MimeMessage;

import syvirix.rancher.com.rancher.Main;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTaskTest;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimalProfileTest {

    /**
     * Returns the text of a TextView on the screen as a String, so assertions can use equals and
     * contains.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Main.s is static, so it must be set before buildActivity; the screen reads it while it is
     * set up.
     */
    static Activity profileOf(String eid) {
        Main.s = eid; // as the lists set it before they open the profile
        return Robolectric.buildActivity(Animal_Profile.class).setup().get();
    }

    /** A dead calf's wean percent stays out of its dam's average over her live calves. */
    @Test
    public void averageWeanCountsOnlyTheLiveProgeny() throws Exception {
        SQLiteDatabase db = Screens.startDatabase(Robolectric.buildActivity(Activity.class).get());
        // V1 is the dam of P1, alive with wean 80, and of P2, dead with wean 70. Only P1 counts,
        // so the average is "80" and not "75".
        db.execSQL("INSERT INTO animalregistration(eid,visualno,damTagNr,weanpercent,birthDateMili,isalive)"
                + " VALUES('E1','V1','','','','Alive'),('EP','P1','V1','80','737000','Alive'),('EQ','P2','V1','70','737100','Dead')");
        assertEquals("80", text(profileOf("E1"), R.id.etavgwean));
    }

    @Test
    public void profileShowsTheAnimalItsPedigreeProgenyAndMailsIt() throws Exception {
        SQLiteDatabase db = Screens.startDatabase(Robolectric.buildActivity(Activity.class).get());
        db.execSQL("INSERT INTO users(email) VALUES('jo@farm.example')");
        // The columns follow the INSERT below: eid, visualno, dam, sire, group, paddock, wean
        // percent, birth millis. E1 (V1) has dam D1 (ED) and calves P1 and P2. E2 shares its dam.
        // EX is P2's only calf.
        String[][] animals = {{"E1", "V1", "D1", "S1", "Cow", "North", "", ""}, {"ED", "D1", "", "", "Cow", "South", "", ""},
                {"E2", "V2", "D1", "S1", "Heifer", "North", "", ""},
                {"EP", "P1", "V1", "S1", "Calf", "North", "80", "737000"}, {"EQ", "P2", "V1", "S1", "Calf", "North", "70", "737100"},
                {"EX", "X1", "P2", "S1", "Calf", "North", "60", "737200"}};
        for (String[] a : animals) {
            db.execSQL("INSERT INTO animalregistration(eid,visualno,damTagNr,sireTagNr,groupentry,paddlockname,weanpercent,birthDateMili,isalive)"
                    + " VALUES(?,?,?,?,?,?,?,?,'Alive')", a);
        }
        // Only E1's weight of 420 kg may appear on E1's profile, and E2's 333 must not.
        db.execSQL("INSERT INTO weight(visualno,eid,todaydate,lastweight,newweight,units) VALUES('V1','E1','3/3/2026','400','420','kg'),('V2','E2','3/3/2026','300','333','kg')");
        db.execSQL("INSERT INTO weight(visualno,eid,todaydate,lastweight,newweight,weightgain,weightloss,units) VALUES('P2','EQ','5/5/2026','200','220','10% Gain','Not Lost','kg')");
        db.execSQL("INSERT INTO disease(visualno,eid,datetoday,disease,comments) VALUES('V1','E1','4/4/2026','Redwater','tick'),('V2','E2','4/4/2026','Gallsickness','')");

        Activity profile = profileOf("E1");
        assertTrue(text(profile, R.id.textView51).contains("Visual No:\tV1"));
        String weights = text(profile, R.id.weightdata);
        assertTrue(weights, weights.contains("420kg") && !weights.contains("333"));
        String treated = text(profile, R.id.TVDISE);
        assertTrue(treated, treated.contains("Redwater") && !treated.contains("Gallsickness"));
        // Both calves are alive here, so the average is (80 + 70) / 2 = 75.
        assertEquals("75", text(profile, R.id.etavgwean));

        // the dam's pedigree
        profile.findViewById(R.id.buttonped).performClick();
        // The pedigree dialog's button32 leads to a second dialog whose textView78 opens the dam's
        // page, GrandPedtrial, for ED.
        ShadowDialog.getLatestDialog().findViewById(R.id.button32).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView78).performClick();
        Activity dam = Screens.next(profile);
        assertTrue(dam instanceof GrandPedtrial);
        assertTrue(text(dam, R.id.textView50), text(dam, R.id.textView50).contains("EID:\tED"));

        // a progeny
        profile = profileOf("E1");
        profile.findViewById(R.id.button31).performClick();
        ListView progeny = ShadowDialog.getLatestDialog().findViewById(R.id.daminfo);
        // Position 1 in the progeny list is P2 (EID EQ), which opens a GrandSirePedtrial page for
        // it.
        progeny.performItemClick(null, 1, 1);
        Activity calf = Screens.next(profile);
        assertTrue(calf instanceof GrandSirePedtrial);
        assertTrue(text(calf, R.id.textView50), text(calf, R.id.textView50).contains("EID:\tEQ"));
        // its one calf gives no calving interval, and its wean average is that calf's
        assertEquals("0|60", text(calf, R.id.eticp) + "|" + text(calf, R.id.etavgwean));
        // EQ's own weight row holds the weightgain and weightloss text, and the details button
        // lists both.
        calf.findViewById(R.id.weightdet).performClick();
        String calfWeights = text(calf, R.id.weightdata);
        assertTrue(calfWeights, calfWeights.contains("Weight Loss:Not Lost\nWeight Gain:10% Gain"));

        // the report by e-mail
        profile = profileOf("E1");
        // Screens.online makes the app see a network before the report is mailed.
        Screens.online(profile);
        GreenMail smtp = SendMailTaskTest.startSmtp(profile);
        try {
            profile.findViewById(R.id.Button).performClick();
            // The Button click writes the report under SendMailTask.filesDir() with the name in
            // Animal_Profile.upload_file_name, and the test reads it back.
            File csv = new File(SendMailTask.filesDir(), Animal_Profile.upload_file_name);
            String report = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
            assertTrue(report, report.contains("ANIMAL EID:\tE1") && report.contains("VISUAL NUMBER:\tV1"));
            Dialog mail = ShadowDialog.getLatestDialog();
            mail.findViewById(R.id.addstock).performClick();
            // Moves the main looper's clock forward 11 seconds so the mail dialog's delayed work
            // runs, then awaitMail waits for one message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            SendMailTaskTest.awaitMail(smtp, 1);
            MimeMessage sent = SendMailTaskTest.received(smtp)[0];
            assertEquals("ANIMAL SUMMARY REPORT Collections", sent.getSubject());
            // The recipient is the single address stored in the users table.
            assertEquals("jo@farm.example", sent.getAllRecipients()[0].toString());
        } finally {
            // Stops the SMTP server even when an assertion fails, so the port is freed for later
            // tests.
            smtp.stop();
        }
    }
}
