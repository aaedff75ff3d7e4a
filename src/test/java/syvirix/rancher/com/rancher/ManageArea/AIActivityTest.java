/*
 * Tests the artificial insemination screen opened from the menu: a visual number fills the tag, a
 * calendar screen adds a health event, date picks give an estimated calving date, and storing
 * writes one healthmgt row, checked as one pipe-joined string per row; a store without a chosen
 * date is refused.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AIActivityTest {

    @Test
    public void recordsTheInseminationOfTheFemaleWithItsEstimatedCalvingDate() throws Exception {
        // Two females, so the lookup must choose by visual number.
        SQLiteDatabase db = Farm.open();
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E2", "V2", "Female", "Cattle", "Cow", "H1", "C1");
        ActivityController<AIActivity> shown = Farm.fromMenu(R.id.btn_register, AIActivity.class);
        AIActivity screen = shown.get();
        EditText visual = screen.findViewById(R.id.et_visual);
        visual.requestFocus();
        visual.setText("V2");
        // Moving focus away from the visual field triggers the lookup that fills et_tag with E2.
        screen.findViewById(R.id.testnxt).requestFocus();
        assertEquals("E2", ((EditText) screen.findViewById(R.id.et_tag)).getText().toString());

        screen.findViewById(R.id.healthCalender).performClick();
        Activity calendar = Screens.next(screen);
        ((EditText) calendar.findViewById(R.id.healthEvent)).setText("Pregnancy test");
        calendar.findViewById(R.id.healthSet).performClick();
        assertTrue(calendar.isFinishing());
        // The calendar has finished; the screen is paused and resumed as on return to it.
        shown.pause().resume();

        screen.findViewById(R.id.dates).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate's month is zero-based, so 2 is March; 2026/12/14 is 284 days after 5 March
        // 2026.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2026/12/14", ((EditText) screen.findViewById(R.id.button10)).getText().toString());
        screen.findViewById(R.id.dates).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 10 January; only the month 2026/10 is asserted, and the whole estimate is reused in the
        // expected row below.
        picker.updateDate(2026, 0, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String estimate = ((EditText) screen.findViewById(R.id.button10)).getText().toString();
        assertTrue(estimate, estimate.startsWith("2026/10/"));

        ((EditText) screen.findViewById(R.id.testnxt)).setText("2");
        ((EditText) screen.findViewById(R.id.et_frombull)).setText("B7");
        screen.findViewById(R.id.store).performClick();
        assertEquals("Artificial Insemination Was Successfully Done", ShadowToast.getTextOfLatestToast());
        // Columns are joined with '|' into one string per row; tdescription holds the bull B7 and
        // healthcalender the calendar's event.
        assertEquals(Arrays.asList("E2|V2|Female|" + estimate + "|B7|Pregnancy test|" + (2026 * 365 + 30 + 10 + 279)),
                Farm.column(db, "select eid||'|'||visualno||'|'||gender||'|'||calvingdate||'|'||tdescription"
                        + "||'|'||healthcalender||'|'||healthevent from healthmgt"));
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.textView52)).getText().toString());
        visual.setText("V1");
        ((EditText) screen.findViewById(R.id.testnxt)).setText("1");
        ((EditText) screen.findViewById(R.id.et_frombull)).setText("B8");
        screen.findViewById(R.id.dates).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.store).performClick();
        // The second record, stored with the dialog's date left unchanged, carries no calendar
        // event; ifnull makes NULL and empty both read as V1|.
        assertEquals(Arrays.asList("V1|"), Farm.column(db, "select visualno||'|'||ifnull(healthcalender,'') from healthmgt where visualno='V1'"));
        shown.pause().resume();
        // Still empty after a pause and resume.
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.textView52)).getText().toString());
    }

    @Test
    public void refusesAnInseminationWithoutItsDate() {
        SQLiteDatabase db = Farm.open();
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        AIActivity screen = Farm.fromMenu(R.id.btn_register, AIActivity.class).get();
        ((EditText) screen.findViewById(R.id.et_visual)).setText("V1");
        ((EditText) screen.findViewById(R.id.testnxt)).setText("2");
        ((EditText) screen.findViewById(R.id.et_frombull)).setText("B7");
        // Visual number, count and bull are filled but no date was picked: a toast and no
        // healthmgt row.
        screen.findViewById(R.id.store).performClick();
        assertEquals("Please Select Artificial Insemination Date", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Farm.column(db, "select eid from healthmgt").size());
    }
}
