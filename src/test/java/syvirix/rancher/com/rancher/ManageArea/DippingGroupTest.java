/*
 * Tests dipping a group of animals on DippingGroup, which is opened through the management menu's
 * disease button. The test data has herds H1 and H2, camp C1, two H1 cows and one H2 bull. The
 * pick helper chooses a spinner item, ticks rows on the list that opens, then finishes that list
 * and pauses and resumes the screen. The dip helper types a method and clicks vet. The tests check
 * that only the ticked animals are dipped and that switching to a herd drops the earlier group
 * ticks.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DippingGroupTest {
    /**
     * Set by open(), which every test calls first; the helpers reuse the database and the
     * controller.
     */
    private SQLiteDatabase db;
    private ActivityController<DippingGroup> shown;

    private DippingGroup open() {
        db = Farm.open();
        Farm.herdsAndCamps(db, "H1", "H2", "C1");
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E2", "V2", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E3", "V3", "Male", "Cattle", "Bull", "H2", "C1");
        // fromMenu also asserts that the button really starts DippingGroup.
        shown = Farm.fromMenu(R.id.btn_disease, DippingGroup.class);
        // Runs anything the launch posted to the main looper before the spinners are used.
        ShadowLooper.idleMainLooper();
        return shown.get();
    }

    /** Picks the filter, ticks the rows of the list it opens, and comes back. */
    private ListView pick(DippingGroup screen, int spinner, String item, int... rows) throws Exception {
        Farm.choose((Spinner) screen.findViewById(spinner), item);
        Activity list = Screens.next(screen);
        ListView lv = list.findViewById(R.id.listView);
        Farm.tick(lv, rows);
        list.finish();
        // After the list finishes, a pause and resume brings the controller back to DippingGroup
        // as a user's return would.
        shown.pause().resume();
        return lv;
    }

    private void dip(DippingGroup screen, String method) {
        ((EditText) screen.findViewById(R.id.et_medicine)).setText(method);
        screen.findViewById(R.id.vet).performClick();
    }

    @Test
    public void dipsExactlyTheTickedAnimalsOfTheGroup() throws Exception {
        DippingGroup screen = open();
        // Group "Cow" matches E1 and E2, and ticking row 1 selects E2 alone.
        pick(screen, R.id.groupname, "Cow", 1);
        dip(screen, "Plunge Dip");
        assertEquals(Arrays.asList("E2|V2|Plunge Dip|Cow"), Farm.column(db,
                "select eid||'|'||visualno||'|'||method||'|'||groupentry from dipping"));
    }

    @Test
    public void aHerdPickAfterAGroupListsOnlyTheHerdAndForgetsTheEarlierTicks() throws Exception {
        DippingGroup screen = open();
        // Ticks both cows, then resets the group spinner; the herd pick that follows must not
        // carry those ticks.
        pick(screen, R.id.groupname, "Cow", 0, 1);
        Farm.choose((Spinner) screen.findViewById(R.id.groupname), "Select Group");
        ListView herd = pick(screen, R.id.groupherd, "H2", 0);
        // Only E3 belongs to H2.
        assertEquals(1, herd.getCount());
        dip(screen, "Pour On");
        assertEquals(Arrays.asList("E3|V3|Pour On"), Farm.column(db,
                "select eid||'|'||visualno||'|'||method from dipping"));
    }
}
