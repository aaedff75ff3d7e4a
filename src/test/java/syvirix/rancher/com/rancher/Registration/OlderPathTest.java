/*
 * Walks the older registration route, where AnimalRegestrationActivity takes herd, camp, tags,
 * type and breed and the gender choice picks the next screen. A female opens a dialog asking
 * pregnant or not: pregnant leads through the datedisplay calendar to PregnantFemaleActivity, and
 * not pregnant to FemaleActivity. A male goes to AnimalRegContActivity. Each of these takes age,
 * weight, dam and sire, saves and starts a new registration form, so the three animals are stored
 * in order and checked together at the end.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CalendarView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import syvirix.rancher.com.rancher.AnimalRegContActivity;
import syvirix.rancher.com.rancher.AnimalRegestrationActivity;
import syvirix.rancher.com.rancher.FemaleActivity;
import syvirix.rancher.com.rancher.PregnantFemaleActivity;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.datedisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older path stores a pregnant female, a female that is not pregnant and a male. */
@RunWith(RobolectricTestRunner.class)
public class OlderPathTest {

    @Before
    public void settings() throws Exception {
        Farm.herdsAndCamps();
    }

    /**
     * Herd spinner position 1 and spinner2 position 2 give North and Hill in the stored rows; each
     * selection is followed by an idle so its callback runs.
     */
    private static AnimalRegestrationActivity form(String tag, String visual) {
        AnimalRegestrationActivity form = Robolectric.setupActivity(AnimalRegestrationActivity.class);
        ((Spinner) form.findViewById(R.id.sp_herdselection)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((Spinner) form.findViewById(R.id.spinner2)).setSelection(2);
        ShadowLooper.idleMainLooper();
        ((TextView) form.findViewById(R.id.et_eartag)).setText(tag);
        ((TextView) form.findViewById(R.id.et_textvisual)).setText(visual);
        ((TextView) form.findViewById(R.id.et_type)).setText("Cattle");
        ((TextView) form.findViewById(R.id.et_breed)).setText("Nguni");
        return form;
    }

    /**
     * compute presses bt_compute after the age is typed; the final check shows the male's birth
     * fields are filled even without it.
     */
    private static void save(Activity step, String age, String weight, String dam, String sire, boolean compute) throws Exception {
        ((TextView) step.findViewById(R.id.et_maleAge)).setText(age);
        if (compute) {
            step.findViewById(R.id.bt_compute).performClick();
        }
        ((TextView) step.findViewById(R.id.et_weight)).setText(weight);
        ((TextView) step.findViewById(R.id.et_damTagNr)).setText(dam);
        ((TextView) step.findViewById(R.id.et_sireTagNr)).setText(sire);
        assertTrue(Screens.exits(() -> step.findViewById(R.id.imageButton).performClick()));
        // Each save closes the step and starts a fresh registration form.
        assertTrue(Screens.next(step) instanceof AnimalRegestrationActivity);
    }

    @Test
    public void storesPregnantNotPregnantAndMale() throws Exception {
        AnimalRegestrationActivity form = form("826000000000001", "A1");
        form.findViewById(R.id.rbfemale).performClick();
        Dialog state = ShadowDialog.getLatestDialog();
        state.findViewById(R.id.radioButton3).performClick();
        datedisplay calving = (datedisplay) Screens.next(form);
        calving.findViewById(R.id.btset).performClick();
        // Set without a picked date is refused.
        assertEquals("Please enter select date", ShadowToast.getTextOfLatestToast());
        // The month is zero-based: 2027, 2, 9 is stored below as calving date 9/3/2027.
        Farm.pickDate((CalendarView) calving.findViewById(R.id.calendarView), 2027, 2, 9);
        calving.findViewById(R.id.btset).performClick();
        // The calendar's next intent names the pregnant screen, which is built from that intent so
        // its extras arrive.
        Intent toPregnant = shadowOf(calving).getNextStartedActivity();
        assertEquals(PregnantFemaleActivity.class.getName(), toPregnant.getComponent().getClassName());
        ActivityController<PregnantFemaleActivity> pregnant = Robolectric.buildActivity(PregnantFemaleActivity.class, toPregnant).setup();
        pregnant.pause().resume(); // the screen goes to the background and back before the save
        save(pregnant.get(), "30", "410", "D7", "S3", true);

        form = form("826000000000002", "A2");
        form.findViewById(R.id.rbfemale).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton4).performClick();
        Activity open = Screens.next(form);
        assertEquals(FemaleActivity.class, open.getClass());
        ((TextView) open.findViewById(R.id.et_weight)).setText("300");
        open.findViewById(R.id.imageButton).performClick();
        // Pressing save with a weight but no age is refused.
        assertEquals("Please Enter Age in months", ShadowToast.getTextOfLatestToast());
        save(open, "20", "300", "D8", "S3", true);

        form = form("826000000000003", "A3");
        form.findViewById(R.id.rbmale).performClick();
        Activity male = Screens.next(form);
        assertEquals(AnimalRegContActivity.class, male.getClass());
        save(male, "14", "350", "D9", "S4", false); // saved without tapping compute

        // The non-pregnant and male rows get N/A as calving date, and the male's state column
        // reads Male.
        assertEquals(Arrays.asList(
                "826000000000001|A1|North|Hill|Female|Pregnant|9/3/2027|30|410|D7|S3",
                "826000000000002|A2|North|Hill|Female|Not Pregnant|N/A|20|300|D8|S3",
                "826000000000003|A3|North|Hill|Male|Male|N/A|14|350|D9|S4"),
                Farm.rows("SELECT eid, visualno, herd, paddlockname, gender, state, calvingdate, age, weight, damTagNr, "
                        + "siretagnr FROM animalregistration ORDER BY _id"));
        // All three rows got a birth date, a positive birthDateMili and today's date.
        assertEquals(3, Farm.rows("SELECT _id FROM animalregistration WHERE birthdate <> '' AND birthDateMili > 0 AND dateToday <> ''").size());
    }
}
