/*
 * Walks the three-step wizard that the main menu opens (AnimalsRegistration, Registersteptwo,
 * Registerstepthree) twice and checks every stored column of both animals. The first animal gets
 * full dam and sire details and a camera photo. The second is a male with no photo and no parent
 * details, so the test can see which columns then fall back to null or empty. Each step is reached
 * with Screens.next from the screen before it, so the order of taps matters. The small helpers
 * fill text fields, choose spinner items by their text, and fill in the dialog that is currently
 * shown.
 */
package syvirix.rancher.com.rancher.Registration;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import syvirix.rancher.com.rancher.DreamFactoryService.AnimRegistration.Models.Service.sendanimals;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.dashboard.Display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three-step wizard from the main menu stores each animal, with its photo. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {

    @Before
    public void settings() throws Exception {
        // Runs before each test so the herd and camp spinners on step three can offer North, River
        // and Hill.
        Farm.herdsAndCamps();
    }

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /**
     * Sets the selection at each position whose text matches, so the last match wins. After idling
     * the looper so the selection listeners run, it asserts the chosen text, so a missing item
     * fails the test.
     */
    private static void select(Activity a, int id, String item) {
        Spinner s = (Spinner) a.findViewById(id);
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(s.getItemAtPosition(i).toString())) {
                s.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(item, s.getSelectedItem().toString());
    }

    /** Step one filled in, up to the tap on Next. */
    private static Activity stepOne(Activity one, String eid, String visual, String gender, int year, int month, int day) {
        // Fills step one and accepts a birth date. It returns the same screen so the caller can
        // tap Next in one chained call.
        text(one, R.id.et_eartag, eid);
        text(one, R.id.et_textvisual, visual);
        select(one, R.id.spinner_gender, gender);
        text(one, R.id.et_type, "Cattle");
        text(one, R.id.et_breed, "Nguni");
        text(one, R.id.et_dest, "Breeding");
        one.findViewById(R.id.bt_compute).performClick();
        // The bt_compute tap must have shown a DatePickerDialog as the newest dialog, or this cast
        // fails.
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based: 2023, 8, 1 is stored as 2023/9/1.
        dob.updateDate(year, month, day);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the work posted by the date-set callback finishes before Next is tapped.
        ShadowLooper.idleMainLooper();
        return one;
    }

    /**
     * Writes into the dialog shown most recently, so the dam and sire dialogs must each be opened
     * before their fields are filled.
     */
    private static void dialogText(int id, String value) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(value);
    }

    @Test
    public void registersAnimalsWithPhoto() throws Exception {
        Display menu = Robolectric.setupActivity(Display.class);
        menu.findViewById(R.id.btn_register).performClick();
        Activity one = Screens.next(menu);
        assertTrue(one instanceof AnimalsRegistration);
        one.findViewById(R.id.next).performClick();
        // With nothing typed, Next is refused before any other field is checked, and the message
        // names the visual number.
        assertEquals("Please enter animal's visual number", ShadowToast.getTextOfLatestToast());
        stepOne(one, "826000000000101", "C1", "Female", 2023, 8, 1).findViewById(R.id.next).performClick();

        Activity two = Screens.next(one);
        assertTrue(two instanceof Registersteptwo);
        two.findViewById(R.id.nnext).performClick();
        // Step two refuses Next until a group is chosen.
        assertEquals("Please select animal's group", ShadowToast.getTextOfLatestToast());
        select(two, R.id.uwu, "Heifer");
        text(two, R.id.et_weight, "310");
        text(two, R.id.et_birthweight, "31");
        text(two, R.id.et_weanweight, "180");
        two.findViewById(R.id.damentry).performClick();
        dialogText(R.id.et_damid, "D10");
        dialogText(R.id.et_granddam, "GD1");
        dialogText(R.id.et_grandsire, "GS1");
        dialogText(R.id.et_damweight, "450");
        dialogText(R.id.et_weanpercent, "40");
        // button15 saves the dam dialog; its five values come back as D10, GD1, GS1, 450 and 40 in
        // the first row.
        ShadowDialog.getLatestDialog().findViewById(R.id.button15).performClick();
        two.findViewById(R.id.sireentry).performClick();
        dialogText(R.id.et_sireidentity, "S10");
        dialogText(R.id.et_grandsiredam, "SGD1");
        dialogText(R.id.et_grandsiresire, "SGS1");
        // sire_entrry saves the sire dialog, giving S10, SGD1 and SGS1 in the first row.
        ShadowDialog.getLatestDialog().findViewById(R.id.sire_entrry).performClick();
        two.findViewById(R.id.nnext).performClick();

        Activity three = Screens.next(two);
        assertTrue(three instanceof Registerstepthree);
        select(three, R.id.spinner2, "North");
        select(three, R.id.spinnerherd, "River");
        // Camera and storage permissions are granted on the shadow application before the photo
        // button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        three.findViewById(R.id.btnphoto).performClick();
        android.support.v7.app.AlertDialog choice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the photo chooser starts an activity for a result; that intent is then treated
        // as the camera request.
        shadowOf(choice.getListView()).performItemClick(1);
        Intent camera = shadowOf(three).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Returns an 8 by 8 red bitmap in the "data" extra with RESULT_OK, the way a camera
        // thumbnail result arrives.
        shadowOf(three).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        three.findViewById(R.id.nnext).performClick();
        assertEquals(sendanimals.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The photo is written under external storage in ANIMALS_PHOTOS, named after the visual
        // number (C1.JPG), and must not be empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ANIMALS_PHOTOS/C1.JPG").length() > 0);

        // A second animal, a male without a photo; its visual number typed twice is refused first.
        one = Screens.next(three);
        assertTrue(one instanceof AnimalsRegistration);
        text(one, R.id.et_textvisual, "C1");
        // Typing a visual number that is already stored leaves the field empty, so the duplicate
        // never reaches the save.
        assertEquals("", ((TextView) one.findViewById(R.id.et_textvisual)).getText().toString());
        // The ear tag is left empty, and month 0 gives the birth date 2024/1/5.
        stepOne(one, "", "C2", "Male", 2024, 0, 5).findViewById(R.id.next).performClick();
        two = Screens.next(one);
        select(two, R.id.uwu, "Calf");
        text(two, R.id.et_weight, "120");
        text(two, R.id.et_birthweight, "28");
        two.findViewById(R.id.nnext).performClick();
        three = Screens.next(two);
        select(three, R.id.spinner2, "North");
        select(three, R.id.spinnerherd, "Hill");
        three.findViewById(R.id.nnext).performClick();
        // Without a photo, step three still moves on to some screen.
        assertNotNull(Screens.next(three));

        // In the second row, wean weight is empty and the dam and sire columns are null because
        // their dialogs were never opened. Its picture name is still C2.JPG, and both rows keep
        // status pending.
        assertEquals(Arrays.asList(
                "826000000000101|C1|Cattle|Nguni|Breeding|Female|2023/9/1|Heifer|310|31|180|D10|GD1|GS1|450|40|S10|SGD1|SGS1|North|River|C1.JPG|pending|Alive",
                "|C2|Cattle|Nguni|Breeding|Male|2024/1/5|Calf|120|28||null|null|null|null|null|null|null|null|North|Hill|C2.JPG|pending|Alive"),
                Farm.rows("SELECT eid, visualno, type, breed, destination, gender, birthdate, groupentry, weight, birthweight, "
                        + "weanweight, damTagNr, granddam, grandsire, damweightatcalving, weanpercent, siretagnr, "
                        + "granddamsire, grandsiresire, herd, paddlockname, animalpicture, status, isalive "
                        + "FROM animalregistration ORDER BY _id"));
        // Both animals are also listed in damdb, in the order they were registered.
        assertEquals(Arrays.asList("C1", "C2"), Farm.rows("SELECT visualno FROM damdb ORDER BY _id"));
    }
}
