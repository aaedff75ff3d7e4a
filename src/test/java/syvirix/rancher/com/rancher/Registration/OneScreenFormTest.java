/*
 * Registers two animals through the single Registration form under Robolectric and checks the
 * stored rows in animalregistration. Before each test, Farm.herdsAndCamps prepares the data that
 * the spinner selections by index rely on. The pick helper handles the calendar screen the form
 * opens: it sets a date, closes the calendar, then pauses and resumes the form as a return to the
 * foreground would. The first animal goes through a rejected weight and then a save. The second is
 * a pregnant female whose calving date comes from CalvingCalendars, and the final query checks
 * both rows in insert order.
 */
package syvirix.rancher.com.rancher.Registration;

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
import java.util.Calendar;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.Trial.CalvingCalendars;
import syvirix.rancher.com.rancher.Trial.RancherCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The one-screen forms store an animal. */
@RunWith(RobolectricTestRunner.class)
public class OneScreenFormTest {

    @Before
    public void settings() throws Exception {
        // Runs before each test, so the index-based spinner selections below land on the herd and
        // camp names the expected rows hold (North, River, Hill).
        Farm.herdsAndCamps();
    }

    private static void text(android.app.Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Picks a date on the calendar screen that {@code from} opened, then returns to {@code form}. */
    private static void pick(ActivityController<?> form, int year, int month, int day) throws Exception {
        // Screens.next builds the screen the form started last, falling back to the application's
        // started screens; here that must be the calendar.
        android.app.Activity calendar = Screens.next(form.get());
        Farm.pickDate((CalendarView) calendar.findViewById(R.id.calendarView), year, month, day);
        calendar.findViewById(R.id.btset).performClick();
        // Tapping the set button must finish the calendar, or the form would never see the date.
        assertTrue(calendar.isFinishing());
        // pause().resume() replays the form coming back to the foreground once the calendar has
        // closed.
        form.pause().resume();
    }

    @Test
    public void olderFormStoresAnimals() throws Exception {
        // setup() takes the form through create, start and resume so its views and listeners
        // exist.
        ActivityController<Registration> c = Robolectric.buildActivity(Registration.class).setup();
        Registration form = c.get();
        ((Spinner) form.findViewById(R.id.spinner_gender)).setSelection(2);
        ((Spinner) form.findViewById(R.id.sp_herdselection)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner2)).setSelection(1);
        // Idling the main looper lets the spinners' selection callbacks run before the text fields
        // are filled.
        ShadowLooper.idleMainLooper();
        text(form, R.id.et_type, "Cattle");
        text(form, R.id.et_breed, "Nguni");
        text(form, R.id.et_textvisual, "B1");
        text(form, R.id.et_eartag, "826000000000011");
        form.findViewById(R.id.bt_compute).performClick();
        // Screens.next takes the started intent off the queue to check its target, so the button
        // is tapped again below to start a fresh calendar for pick.
        assertTrue(Screens.next(form) instanceof RancherCalendar);
        form.findViewById(R.id.bt_compute).performClick();
        // Calendar months are zero-based: month 4 is May, which is why the expected birth date
        // reads 2024/5/20.
        pick(c, 2024, 4, 20);
        text(form, R.id.et_dam, "D1");
        text(form, R.id.et_sire, "S1");
        text(form, R.id.et_weight, "0");
        form.findViewById(R.id.textView66).performClick();
        // A weight of 0 is refused with a toast, and the final query shows it added no row.
        assertEquals("Weight is not accepted", ShadowToast.getTextOfLatestToast());
        text(form, R.id.et_weight, "240");
        form.findViewById(R.id.textView66).performClick();

        ((Spinner) form.findViewById(R.id.spinner_gender)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Choosing the gender at index 1 (Female in the second row) shows a dialog; its
        // radioButton3 opens CalvingCalendars.
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton3).performClick();
        assertTrue(Screens.next(form) instanceof CalvingCalendars);
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton3).performClick();
        // Month 0 is January, so the calving date is stored as 15/1/2027, day first, next to state
        // Pregnant.
        pick(c, 2027, 0, 15);
        ((Spinner) form.findViewById(R.id.sp_herdselection)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner2)).setSelection(2);
        ShadowLooper.idleMainLooper();
        text(form, R.id.et_type, "Cattle");
        text(form, R.id.et_breed, "Bonsmara");
        text(form, R.id.et_textvisual, "B2");
        text(form, R.id.et_dam, "D2");
        text(form, R.id.et_sire, "S1");
        text(form, R.id.et_weight, "380");
        // No ear tag is typed for this animal, and its expected eid is empty; its birth date stays
        // 2024/5/20 from the first pick.
        form.findViewById(R.id.textView66).performClick();

        Calendar now = Calendar.getInstance();
        // Built the way the stored dateToday is expected to read, with an unpadded month and day,
        // for example 2025/3/7.
        String today = now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH);
        // Exactly two rows, in _id order: the first is the male saved after the weight was
        // corrected, the second the pregnant female.
        assertEquals(Arrays.asList(
                "826000000000011|B1|North|River|Male|N/A|N/A|2024/5/20|Nguni|D1|S1|240|" + today + "|Alive",
                "|B2|North|Hill|Female|Pregnant|15/1/2027|2024/5/20|Bonsmara|D2|S1|380|" + today + "|Alive"),
                Farm.rows("SELECT eid, visualno, herd, paddlockname, gender, state, calvingdate, birthdate, breed, "
                        + "damTagNr, siretagnr, weight, dateToday, isalive FROM animalregistration ORDER BY _id"));
    }
}
