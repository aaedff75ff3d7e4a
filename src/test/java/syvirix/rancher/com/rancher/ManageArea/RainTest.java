/*
 * Tests recording rainfall and the monthly report. The record helper opens RainEntry from Rain,
 * types an amount, sets the 14th of the given month in the date dialog and saves. The save must
 * finish the entry screen. After an undated save is refused, three readings are stored and a fresh
 * Rain screen is read for its year spinner, its average field and its month table.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RainTest {

    private static void record(Rain rain, String amount, int year, int month) throws Exception {
        rain.findViewById(R.id.rainentry).performClick();
        final RainEntry entry = (RainEntry) Screens.next(rain);
        ((EditText) entry.findViewById(R.id.rainamm)).setText(amount);
        entry.findViewById(R.id.raindates).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so March is passed as 2.
        dialog.updateDate(year, month - 1, 14);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The save click must not count as an exit, and the entry screen must then be finishing.
        assertFalse(Screens.exits(() -> entry.findViewById(R.id.save).performClick()));
        assertTrue(entry.isFinishing());
    }

    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void recordedRainfallShowsPerMonthAndAsMonthlyAverage() throws Exception {
        SQLiteDatabase db = Screens.startDatabase(Robolectric.buildActivity(Rain.class).get());
        // Seeds measureunit before any Rain screen is set up.
        db.execSQL("INSERT INTO measureunit(namekgs) VALUES(?)", new Object[]{"kg, L , ml , ha"});

        Rain rain = Robolectric.buildActivity(Rain.class).setup().get();
        rain.findViewById(R.id.rainentry).performClick();
        RainEntry undated = (RainEntry) Screens.next(rain);
        ((EditText) undated.findViewById(R.id.rainamm)).setText("5");
        // Without a date nothing is stored and the entry screen stays open.
        assertFalse(Screens.exits(() -> undated.findViewById(R.id.save).performClick())); // no date: nothing is stored
        assertFalse(undated.isFinishing());
        // March 2026 receives 12 + 8 = 20 and January 2025 receives 30.
        record(rain, "12", 2026, 3);
        record(rain, "8", 2026, 3);
        record(rain, "30", 2025, 1);

        // A fresh Rain screen is built so that it loads the readings just stored.
        rain = Robolectric.buildActivity(Rain.class).setup().get();
        Spinner years = (Spinner) rain.findViewById(R.id.spinner5);
        assertEquals(3, years.getCount()); // "Year", 2026, 2025
        // Position 1 is 2026; the average is 20 / 12 = 1.666…, shown to two places as "1.67mm".
        years.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("1.67mm", ((EditText) rain.findViewById(R.id.average)).getText().toString());
        TableLayout table = (TableLayout) rain.findViewById(R.id.tableLayout1);
        assertEquals(3, table.getChildCount()); // header + one row a year
        // Column 0 holds the year and columns 1 to 12 hold the months, so column 3 is March.
        assertEquals("MAR", cell(table, 0, 3));
        assertEquals("2026", cell(table, 1, 0));
        assertEquals("20", cell(table, 1, 3));
        // January 2026 has no reading and shows 0.
        assertEquals("0", cell(table, 1, 1));
        assertEquals("30", cell(table, 2, 1));
    }
}
