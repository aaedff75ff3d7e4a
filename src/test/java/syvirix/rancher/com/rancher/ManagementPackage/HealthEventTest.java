/*
 * Tests health events on HealthMgt across two animals. Typing V1 fills eartag E1. Ticking the
 * checkbox and opening CalvingDate sets the static CalvingDate.selectingcalving to the calendar's
 * shown day. A "Scan" event is set on the health calendar screen. A store click without a
 * description is refused. V1 is then stored, and V2 is stored next with no calving date or event,
 * showing that nothing carries over.
 */
package syvirix.rancher.com.rancher.ManagementPackage;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.CalendarView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import syvirix.rancher.com.rancher.ManageArea.Farm;
import syvirix.rancher.com.rancher.ManagementPackage.Health.CalvingDate;
import syvirix.rancher.com.rancher.ManagementPackage.Health.HealthMgt;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HealthEventTest {

    /** Types the number; its last key press reaches the screen's key listener. */
    private static void type(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
    }

    @Test
    public void storesEachAnimalsEventWithOnlyItsOwnCalvingDate() throws Exception {
        SQLiteDatabase db = Farm.open();
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E2", "V2", "Female", "Cattle", "Cow", "H1", "C1");
        ActivityController<HealthMgt> shown = Robolectric.buildActivity(HealthMgt.class).setup().visible();
        HealthMgt screen = shown.get();
        type((EditText) screen.findViewById(R.id.et_visual), "V1");
        assertEquals("E1", ((EditText) screen.findViewById(R.id.et_eartag)).getText().toString());
        // The checkbox is what makes V1's state "pregnant" in the stored row.
        screen.findViewById(R.id.checkBox).performClick();
        screen.findViewById(R.id.button10).performClick();
        CalvingDate calendar = (CalvingDate) Screens.next(screen);
        calendar.findViewById(R.id.button16).performClick();
        // The picked day is read from a static field of CalvingDate, not from the screen.
        String picked = CalvingDate.selectingcalving;
        Calendar shownDay = Calendar.getInstance();
        shownDay.setTimeInMillis(((CalendarView) calendar.findViewById(R.id.calendarView)).getDate());
        // The format is day/month/year with the month counted from 1 and no padding, for example
        // 5/3/2026.
        assertEquals(shownDay.get(Calendar.DAY_OF_MONTH) + "/" + (shownDay.get(Calendar.MONTH) + 1) + "/"
                + shownDay.get(Calendar.YEAR), picked);
        screen.findViewById(R.id.healthCalender).performClick();
        Activity events = Screens.next(screen);
        ((EditText) events.findViewById(R.id.healthEvent)).setText("Scan");
        events.findViewById(R.id.healthSet).performClick();
        // Pausing and resuming returns HealthMgt to the foreground after the events screen.
        shown.pause().resume();
        screen.findViewById(R.id.store).performClick();
        assertEquals("Please enter test result description", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.testdesc)).setText("scan");
        ((EditText) screen.findViewById(R.id.testnxt)).setText("recheck");
        screen.findViewById(R.id.store).performClick();

        type((EditText) screen.findViewById(R.id.et_visual), "V2");
        ((EditText) screen.findViewById(R.id.testdesc)).setText("scan");
        ((EditText) screen.findViewById(R.id.testnxt)).setText("none");
        screen.findViewById(R.id.store).performClick();
        // V2's row has state "No", a null calving date and a null health calendar, and healthevent
        // IS NULL gives 1; V1's event gives 0.
        assertEquals(Arrays.asList("E1|V1|pregnant|" + picked + "|Scan|0", "E2|V2|No|-|-|1"),
                Farm.column(db, "select eid||'|'||visualno||'|'||state||'|'||ifnull(calvingdate,'-')||'|'"
                        + "||ifnull(healthcalender,'-')||'|'||(healthevent is null) from healthmgt"));
        shown.pause().resume();
        // After the second store and a resume, textView52 is empty.
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.textView52)).getText().toString());
    }
}
