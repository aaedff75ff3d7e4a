/*
 * Checks the vaccination flow started from MEDActivity with ear tag and visual number extras.
 * Vaccine and dose are typed, a calendar screen takes a date, and a vet screen stores the record
 * in animvaccine. The calendar is driven by pick, which reaches the view's date-change listener
 * through reflection, since CalendarView offers no getter for it.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.content.Intent;
import android.widget.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;

import syvirix.rancher.com.rancher.DiseasesCapture.MEDActivity;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;

/** The next vaccination date and the vet details for one animal, from calf management's MEDActivity. */
@RunWith(RobolectricTestRunner.class)
public class NextVaccinationTest extends HealthBase {

    /** Picks a day on the calendar as a tap would: the view's date-change listener gets it. */
    public static void pick(CalendarView calendar, int year, int month, int day) throws Exception {
        // CalendarView hands its work to a delegate object, and the listener is looked up on that
        // delegate rather than on the view.
        Field delegateField = CalendarView.class.getDeclaredField("mDelegate");
        delegateField.setAccessible(true);
        Object delegate = delegateField.get(calendar);
        // Walks from the delegate's own class up through its superclasses because the field may be
        // declared on a parent; if no class declares it, the method returns without calling
        // anything.
        for (Class<?> c = delegate.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field listener = c.getDeclaredField("mOnDateChangeListener");
                listener.setAccessible(true);
                ((CalendarView.OnDateChangeListener) listener.get(delegate)).onSelectedDayChange(calendar, year, month, day);
                return;
            } catch (NoSuchFieldException next) {
                // look in the parent delegate
            }
        }
    }

    @Test
    public void nextVaccinationAndVetStored() throws Exception {
        Intent calf = new Intent().putExtra("EID", "E7").putExtra("VISUAL", "V7");  // as CalfMgt sends them
        Activity med = Robolectric.buildActivity(MEDActivity.class, calf).setup().get();
        type(med, R.id.vaccination, "Ivomec");
        type(med, R.id.measure, "2");
        click(med, R.id.imageButton2);

        Activity calendar = Screens.next(med);
        click(calendar, R.id.btset);  // no date picked: refused
        Calendar today = Calendar.getInstance();
        // Today's date is picked so the stored value can be computed below from the same Calendar
        // fields.
        pick((CalendarView) calendar.findViewById(R.id.vaccineCalender),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        click(calendar, R.id.btset);

        Activity vet = Screens.next(calendar);
        type(vet, R.id.et_nxtVaccin, "Anna");
        type(vet, R.id.et_vetname, "Smit");
        type(vet, R.id.et_vetphone, "0821234567");
        type(vet, R.id.et_vetemail, "not-an-address");
        click(vet, R.id.save);
        // The malformed e-mail blocks the save, so no vaccine row exists yet.
        assertEquals("0", one("select count(*) from animvaccine"));
        type(vet, R.id.et_vetemail, "anna@vets.example");
        click(vet, R.id.save);

        // The stored weanmili is year times 365 plus the one-based month times 30 plus the day;
        // for 9 March 2025 that is 739125 + 90 + 9 = 739224.
        int days = today.get(Calendar.YEAR) * 365 + (today.get(Calendar.MONTH) + 1) * 30 + today.get(Calendar.DAY_OF_MONTH);
        // The row keeps the EID and visual number from the intent extras with the typed vaccine,
        // dose and vet surname.
        assertEquals("E7", one("select eid from animvaccine where visualno='V7' and vaccinename='Ivomec' and vacccinmeasure='2' and vetlastname='Smit'"));
        assertEquals(String.valueOf(days), one("select weanmili from animvaccine where eid='E7'"));
    }
}
