/*
 * Robolectric test for the info screen's group lists and vaccination list. It seeds two groups,
 * four animals (three alive, one dead) and two medication rows. The tab helper moves the pager and
 * returns the page now visible. The test checks the static ListFilterTrial.listDataChild groups,
 * then taps children and checks the opened profile and the values left in AnimalSummary.grpl and
 * ListFilterTrial.vi. It then expects exactly one vaccination entry.
 */
package syvirix.rancher.com.rancher.Trial;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import syvirix.rancher.com.rancher.ManageArea.AnimalSummary;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.breed;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MovementActivity;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.Test.Animal_Profile;
import syvirix.rancher.com.rancher.Test.meds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OlderListsTest {

    /** The info screen's tab at {@code position}, as the main menu's "info" opens it. */
    static Fragment tab(MovementActivity info, int position) {
        ((ViewPager) info.findViewById(R.id.pager)).setCurrentItem(position, false);
        // Idling the main looper lets the pager attach the new page before the fragments are
        // scanned.
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            // Keeps the last fragment whose user-visible hint is set, and null is returned if none
            // is.
            shown = f.getUserVisibleHint() ? f : shown;
        }
        return shown;
    }

    @Test
    public void groupListsAndTheVaccinationList() throws Exception {
        // A plain, uncreated Activity serves only as the context that opens the database.
        SQLiteDatabase db = Screens.startDatabase(Robolectric.buildActivity(Activity.class).get());
        db.execSQL("INSERT INTO groups(name) VALUES('Bulls'),('Cows')");
        // E4 is the one dead animal; the other three are alive.
        String[][] animals = {{"E1", "V1", "Cows", "Alive"}, {"E2", "V2", "Bulls", "Alive"}, {"E3", "V3", "Cows", "Alive"}, {"E4", "V4", "Cows", "Dead"}};
        for (String[] a : animals) {
            db.execSQL("INSERT INTO animalregistration(eid,visualno,groupentry,isalive) VALUES(?,?,?,?)", a);
        }
        // The second medication row has an empty next date, and the list is expected to show only
        // Lumpyvax.
        db.execSQL("INSERT INTO medication(visualno,eid,todaysdate,vaccinename,nextvaccine) VALUES('V1','E1','5/5/2026','Lumpyvax','5/5/2027'),('V3','E3','6/6/2026','Other','')");

        breed.selectedVisualNo = "V1"; // as the breed list sets them on a tap
        breed.selectedEid = "E1";
        MovementActivity host = Robolectric.buildActivity(MovementActivity.class).setup().get();
        ListFilterTrial groups = (ListFilterTrial) tab(host, 5);
        // "All" holds the three alive animals, and "Cows" holds the alive V1 and V3, with V3
        // second.
        List<String> all = ListFilterTrial.listDataChild.get("All");
        assertEquals(3, all.size());
        assertEquals(1, ListFilterTrial.listDataChild.get("Dead").size());
        assertEquals(1, ListFilterTrial.listDataChild.get("Bulls").size());
        List<String> cows = ListFilterTrial.listDataChild.get("Cows");
        assertEquals(2, cows.size());
        assertTrue(cows.get(1).contains("V3"));

        ExpandableListView list = groups.getView().findViewById(R.id.exp_listview1);
        list.expandGroup(0);
        // The third child of group 0 opens Animal_Profile for V3.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 0);
        Activity profile = Screens.next(host);
        assertTrue(profile instanceof Animal_Profile);
        assertTrue(((TextView) profile.findViewById(R.id.textView51)).getText().toString().contains("Visual No:\tV3"));
        list.expandGroup(2);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        assertEquals("Bulls", AnimalSummary.grpl);
        list.expandGroup(3);
        // The value expected in vi, V3, matches the second Cows entry checked above.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 1)), 0);
        assertEquals("V3", ListFilterTrial.vi);

        // Page 6 is the vaccination list, which must show exactly one entry.
        meds vaccinations = (meds) tab(host, 6);
        ListView shown = vaccinations.getListView();
        assertEquals(1, shown.getCount());
        assertTrue(shown.getAdapter().getItem(0).toString().contains("Lumpyvax"));
    }
}
