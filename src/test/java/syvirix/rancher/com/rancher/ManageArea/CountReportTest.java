/*
 * Checks the per-camp and per-herd livestock count tables. The test seeds the database with plain
 * SQL: two active camps and one inactive camp, two active herds, and nine animals, one of them
 * dead. It checks TableReport's cattle rows and grand totals and SheepGoat's totals. The helpers
 * read a table row as space-joined cell text or read one TextView.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CountReportTest {

    /**
     * Joins the texts of the TableRow's children with single spaces, so row 0 reads like "CAMPS
     * BULLS ..."; every child must be a TextView or the cast fails.
     */
    private static String row(Activity report, int table, int row) {
        TableRow r = (TableRow) ((TableLayout) report.findViewById(table)).getChildAt(row);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < r.getChildCount(); i++) {
            s.append(i == 0 ? "" : " ").append(((TextView) r.getChildAt(i)).getText());
        }
        return s.toString();
    }

    private static String text(Activity report, int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    @Test
    public void cattleAndSheepCountsPerCampAndHerdWithTotals() throws Exception {
        // An unlaunched Activity serves only as the context for starting the database.
        SQLiteDatabase db = Screens.startDatabase(Robolectric.buildActivity(Activity.class).get());
        db.execSQL("INSERT INTO paddlock(paddlockname,breed) VALUES('North','Active'),('South','Active'),('Old','Inactive')");
        db.execSQL("INSERT INTO camp_settings(herdname,setLatitude) VALUES('Main','Active'),('Young','Active')");
        // Worked counts: live cattle in active camps are North 2 cows and South 1 bull + 1 calf, 4
        // in all; the dead cow is excluded. By herd, Main has 1 bull + 2 cows and Young has 1 calf
        // + 1 heifer, 5 in all; the heifer's camp "Old" is inactive but its herd is not. The ewe
        // and the two lambs give the sheep totals of 3.
        String[][] animals = {{"Cow", "North", "Main", "Alive"}, {"Cow", "North", "Main", "Alive"},
                {"Bull", "South", "Main", "Alive"}, {"Calf", "South", "Young", "Alive"},
                {"Cow", "South", "Young", "Dead"}, {"Heifer", "Old", "Young", "Alive"},
                {"Ewe", "North", "Main", "Alive"}, {"Lamb", "South", "Young", "Alive"}, {"Lamb", "South", "Young", "Alive"}};
        for (String[] a : animals) {
            db.execSQL("INSERT INTO animalregistration(groupentry,paddlockname,herd,isalive) VALUES(?,?,?,?)", a);
        }

        TableReport cattle = Robolectric.buildActivity(TableReport.class).setup().get();
        assertEquals("CAMPS BULLS COWS HEIFERS OXEN STEERS WEANERS CALVES", row(cattle, R.id.tableLayout1, 0));
        assertEquals("North 0 2 0 0 0 0 0", row(cattle, R.id.tableLayout1, 1));
        assertEquals("South 1 0 0 0 0 0 1", row(cattle, R.id.tableLayout1, 2));
        // Header, North and South only, because "Old" is Inactive.
        assertEquals(3, ((TableLayout) cattle.findViewById(R.id.tableLayout1)).getChildCount()); // inactive camp left out
        assertEquals("Total 1 2 0 0 0 0 1", row(cattle, R.id.tableLayoutw, 0));
        assertEquals("4", text(cattle, R.id.grand));
        assertEquals("Main 1 2 0 0 0 0 0", row(cattle, R.id.tableLayout2, 1));
        assertEquals("Young 0 0 1 0 0 0 1", row(cattle, R.id.tableLayout2, 2));
        // 5 rather than 4, because the herd table still counts the heifer kept in the inactive
        // camp.
        assertEquals("5", text(cattle, R.id.grand2));

        SheepGoat sheep = Robolectric.buildActivity(SheepGoat.class).setup().get();
        assertEquals("3", text(sheep, R.id.grand));
        assertEquals("3", text(sheep, R.id.grand2));
    }
}
