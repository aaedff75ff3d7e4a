/*
 * Checks the reminder path from alarm to notice to vaccination. AlarmReceiver starts
 * NotificationService, which is expected to post one notice for due vaccines and one for expired
 * medicine. The vaccine notice's intent opens AnimalVaccine, whose ticked animals go to the
 * medication form and get a disease row, an animvaccine state and a stock reduction. today()
 * builds the day number the seeded rows carry, so they line up with the current day.
 */
package syvirix.rancher.com.rancher.Reminder;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import syvirix.rancher.com.rancher.Medication.HealthBase;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Reminder.EpirationReminder.ExpireReminder;
import syvirix.rancher.com.rancher.Reminder.VaccineReminder.AnimalVaccine;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The alarm runs NotificationService; due vaccines and expired medicine are notified and vaccinated from the list. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest extends HealthBase {

    /**
     * Day number as year×365 plus (zero-based Calendar month + 1)×30 plus day of month; for
     * example, year 2000, month 1 and day 10 give 730000 + 60 + 10 = 730070.
     */
    static String today() {
        Calendar c = Calendar.getInstance();
        return String.valueOf(c.get(Calendar.YEAR) * 365 + (c.get(Calendar.MONTH) + 1) * 30 + c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Seeds one Ivomec row in animvaccine whose weanmili column holds the due day number.
     */
    void vaccineDue(String eid, String visual, String day) {
        ContentValues v = new ContentValues();
        v.put("eid", eid);
        v.put("visualno", visual);
        v.put("vaccinename", "Ivomec");
        v.put("weanmili", day);
        db.insert("animvaccine", null, v);
    }

    @Test
    public void dueRemindersNotifiedAndVaccinatedFromTheList() throws Exception {
        vaccineDue("E1", "V1", today());
        vaccineDue("E2", "V2", today());
        // Day 1 lies far before today, so E3 must not be listed as due.
        vaccineDue("E3", "V3", "1");
        medicine("Ivomec", 50);
        medicine("Terramycin", 30);
        // Ivomec's purchase_date gets today's day number; Terramycin and Bovishield keep what
        // medicine() gave them.
        db.execSQL("update medicine set purchase_date=? where medicine_name='Ivomec'", new Object[] {today()});
        medicine("Bovishield", 10);

        Context app = RuntimeEnvironment.getApplication();
        new AlarmReceiver().onReceive(app, new Intent());
        // The receiver only starts the service; the test takes the started intent and runs the
        // service itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Two notices in all: one for the vaccines, though two animals are due, and one for the
        // medicine.
        assertEquals(2, posted.size());
        Intent vaccinate = null, expired = null;
        for (Notification n : posted) {
            Intent opens = shadowOf(n.contentIntent).getSavedIntent();
            // Notices are told apart by title; any notice not titled "Vaccinate Animals" is taken
            // as the expiry notice.
            if ("Vaccinate Animals".equals(shadowOf(n).getContentTitle().toString())) vaccinate = opens;
            else expired = opens;
        }
        assertEquals(ExpireReminder.class.getName(), expired.getComponent().getClassName());

        Robolectric.buildActivity(AnimalVaccine.class, vaccinate).setup();  // opened twice, listed once
        Activity list = Robolectric.buildActivity(AnimalVaccine.class, vaccinate).setup().get();
        ListView animals = list.findViewById(R.id.listView);
        // Two due animals, E1 and E2, are listed; E3's old day keeps it out.
        assertEquals(2, animals.getAdapter().getCount());
        // Row 1 stands for E2, as the stored rows show.
        tick(animals, 1);
        // R.id.dispose on this screen moves the ticked animals on to the medication form.
        click(list, R.id.dispose);
        Activity form = Screens.next(list);
        type(form, R.id.et_medicine, "Ivomec");
        type(form, R.id.et_dose, "4");
        click(form, R.id.vet);

        assertEquals("1", one("select count(*) from disease"));
        assertEquals("E2", one("select eid from disease where vetfirstname='Ivomec' and vetlastname='4'"));
        // Only the ticked animal's reminder is marked Vaccinated; E1's state stays null.
        assertEquals("Vaccinated", one("select state from animvaccine where eid='E2'"));
        assertEquals(null, one("select state from animvaccine where eid='E1'"));
        // 50 less one dose of 4 gives 46.
        assertEquals("46", one("select quantity from medicine where medicine_name='Ivomec'"));
    }

    @Test
    public void vaccinatingLowersOnlyTheBatchWhoseStockShowed() throws Exception {
        vaccineDue("E1", "V1", today());
        medicine("Ivomec", 50);
        medicine("Ivomec", 20);
        Activity list = Robolectric.buildActivity(AnimalVaccine.class).setup().get();
        tick(list.findViewById(R.id.listView), 0);
        click(list, R.id.dispose);
        Activity form = Screens.next(list);
        type(form, R.id.et_medicine, "Ivomec");
        type(form, R.id.et_dose, "4");
        click(form, R.id.vet);
        // With batches of 50 and 20, the later batch loses the dose of 4 and ends at 16.
        assertEquals("50", one("select quantity from medicine order by _id"));
        assertEquals("16", one("select quantity from medicine order by _id desc"));
    }

    /** The vaccine reminder service posts its notice, which opens the due animals' list. */
    @Test
    public void vaccineReminderServicePostsItsNotice() {
        Context app = RuntimeEnvironment.getApplication();
        // The VaccineReminder MainActivity class is built and started here as a service, with no
        // rows seeded.
        Robolectric.buildService(syvirix.rancher.com.rancher.Reminder.VaccineReminder.MainActivity.class).create().startCommand(0, 1);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Vaccinate Animals", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals(AnimalVaccine.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
