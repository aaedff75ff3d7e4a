/*
 * Tests recording a calf's weaning on CalfMgt. Typing V2 with a key-up event makes the screen fill
 * that calf's details. button12 shows a weaning-method AlertDialog and then a DatePickerDialog, so
 * the date dialog is the last one shown. The test picks 1 June 2026 and "Fence Line", enters a
 * destination and saves. A second save with the unknown V9 is refused, so the calf table must hold
 * just V2's row.
 */
package syvirix.rancher.com.rancher.ManagementPackage;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import syvirix.rancher.com.rancher.ManageArea.Farm;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfMgt;
import syvirix.rancher.com.rancher.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalfWeaningTest {

    private static void type(CalfMgt screen, String visual) {
        EditText field = screen.findViewById(R.id.et_visual);
        field.setText(visual);
        // The key-up of a harmless key lets the field's key listener run after the text is already
        // set.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
    }

    @Test
    public void recordsTheWeaningOfTheCalfTypedAndRefusesAnUnknownOne() {
        SQLiteDatabase db = Farm.open();
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Calf", "H1", "C1");
        Farm.animal(db, "E2", "V2", "Male", "Cattle", "Calf", "H1", "C1");
        // Gives both calves a birth time, dam D9 and sire S9; the stored calf row takes its dam
        // and sire numbers from here.
        db.execSQL("update animalregistration set birthDateMili=739000, damTagNr='D9', siretagnr='S9'");
        CalfMgt screen = Robolectric.buildActivity(CalfMgt.class).setup().visible().get();
        type(screen, "V2");
        screen.findViewById(R.id.button12).performClick();
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // The date dialog is the last one shown and the method dialog is the one before it.
        DatePickerDialog date = (DatePickerDialog) shown.get(shown.size() - 1);
        // Month 5 is June because months start at 0; it is stored as "1-6-2026", with no zero
        // padding.
        date.updateDate(2026, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog method = (AlertDialog) shown.get(shown.size() - 2);
        Farm.choose((Spinner) method.findViewById(R.id.spinner4), "Fence Line");
        method.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.et_dest)).setText("Feedlot");
        screen.findViewById(R.id.button11).performClick();
        assertEquals("Calf's Recorded Successfully", ShadowToast.getTextOfLatestToast());

        type(screen, "V9");
        ((EditText) screen.findViewById(R.id.et_dest)).setText("Feedlot");
        screen.findViewById(R.id.button11).performClick();
        // For V9 the toast is "Set Weaning Date" and no second calf row is written.
        assertEquals("Set Weaning Date", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("E2|V2|Male|D9|S9|1-6-2026|Fence Line|Feedlot|No"), Farm.column(db,
                "select eid||'|'||visualnumber||'|'||gender||'|'||damnumber||'|'||sirenumber||'|'||weaning"
                        + "||'|'||weanmethod||'|'||destination||'|'||medication from calf"));
    }
}
