/*
 * Drives AnimalSummary over a database built by Screens.startDatabase and seeded with three living
 * animals and one dead one, then checks the expandable category list and what each tap and long
 * press does. ExpandableListView takes flat positions, so flat expands a group and converts a
 * group and child index into one, tap clicks at that position, and started reads the class of the
 * next activity the summary launched. Taps open a profile, the group activity screen or a dead
 * animal's detail dialog; long presses open an action menu whose items start the EID, edit, death
 * and deactivate screens, the last two after a confirmation. A second test checks that
 * SummaryAdaptor lookups return separate records.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Registration.AssignEID;
import syvirix.rancher.com.rancher.Registration.DeactivateAnimal;
import syvirix.rancher.com.rancher.Registration.DeathReg;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.Test.Animal_Profile;
import syvirix.rancher.com.rancher.Test.Profile_Activity;
import syvirix.rancher.com.rancher.Trial.EditActivity;
import syvirix.rancher.com.rancher.models.IdentityModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimalSummaryTest {

    /**
     * The group is expanded first because a collapsed group's children have no place in the flat
     * list.
     */
    static int flat(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        return list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
    }

    /** Taps a child row as the list does; returns the flat position. */
    static void tap(ExpandableListView list, int group, int child) {
        // The view is null and the id 0, so only the flat position steers the list's click
        // handling.
        list.performItemClick(null, flat(list, group, child), 0);
    }

    static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // launches.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void browseByCategoryOpensEachAnimalAndItsActions() throws Exception {
        // The activity is only built, not set up; it serves as a context for creating the tables.
        SQLiteDatabase db = Screens.startDatabase(Robolectric.buildActivity(Activity.class).get());
        // Columns per row: eid, visual number, group, camp, alive state, gender; V2 has an empty
        // EID and V4 is dead.
        String[][] animals = {{"E1", "V1", "Cow", "North", "Alive", "Female"},
                {"", "V2", "Cow", "South", "Alive", "Female"}, {"E3", "V3", "Bull", "North", "Alive", "Male"},
                {"E4", "V4", "Cow", "North", "Dead", "Female"}};
        for (String[] a : animals) {
            db.execSQL("INSERT INTO animalregistration(eid,visualno,groupentry,paddlockname,isalive,gender,breed) VALUES(?,?,?,?,?,?,'Nguni')", a);
        }
        // This death record supplies the cause and camp that the dead animal's detail dialog later
        // shows.
        db.execSQL("INSERT INTO registerDeadAnimal(eid,visualno,dateToday,causeofdeath,paddlockname) VALUES('E4','V4','1/2/2026','Snake','North')");

        AnimalSummary summary = Robolectric.buildActivity(AnimalSummary.class).setup().get();
        ExpandableListView list = summary.findViewById(R.id.exp_listview1);
        // V4 is dead, so "All" holds the three living animals V1, V2 and V3.
        assertEquals(3, AnimalSummary.listDataChild.get("All").size()); // the living ones
        assertEquals(3, AnimalSummary.listDataChild.get("Cows").size()); // two cows and the group row
        assertEquals(2, AnimalSummary.listDataChild.get("Bulls").size());

        // the second cow's profile shows that cow
        tap(list, 3, 1);
        // peekNextStartedActivity leaves the intent queued, so the following step still sees the
        // same launch; resolveActivity checks the manifest declares its target.
        assertNotNull(summary.getPackageManager().resolveActivity(shadowOf(summary).peekNextStartedActivity(), 0)); // a device finds it
        Activity profile = Screens.next(summary);
        assertTrue(profile instanceof Animal_Profile);
        String shown = ((TextView) profile.findViewById(R.id.textView51)).getText().toString();
        // V2 is the second cow, registered in the South camp.
        assertTrue(shown, shown.contains("Visual No:\tV2") && shown.contains("South"));
        // Group 1, child 0 is the bull V3.
        tap(list, 1, 0);
        shown = ((TextView) Screens.next(summary).findViewById(R.id.textView51)).getText().toString();
        assertTrue(shown, shown.contains("Visual No:\tV3"));

        // Child 2 of the cow group is the group row after the two cows.
        tap(list, 3, 2); // "View Group Activity"
        assertEquals(Profile_Activity.class.getName(), started(summary));
        // grpl holds the group of the row tapped, read by the screen just started.
        assertEquals("Cow", AnimalSummary.grpl);

        // Group 4 lists dead animals; its rows open a dialog rather than a new screen.
        tap(list, 4, 0); // a dead animal's details
        String dead = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.detail)).getText().toString();
        assertTrue(dead, dead.contains("V4") && dead.contains("Snake"));

        // a long press on the group row is left to the tap
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, flat(list, 3, 2),
                ExpandableListView.getPackedPositionForChild(3, 2)));
        // a cow with an EID gets none assigned again
        list.getOnItemLongClickListener().onItemLongClick(list, null, flat(list, 3, 0), ExpandableListView.getPackedPositionForChild(3, 0));
        // V1 already has EID E1, so the assign item is relabelled and disabled.
        TextView assign = ShadowDialog.getLatestDialog().findViewById(R.id.textView64);
        assertEquals("EID ASSIGNED", assign.getText().toString());
        assertTrue(!assign.isEnabled());
        // long press the cow without an EID: its actions
        int pos = flat(list, 3, 1);
        // The long press stores the animal's visual number in the static vi, which the menu's
        // actions then use.
        list.getOnItemLongClickListener().onItemLongClick(list, null, pos, ExpandableListView.getPackedPositionForChild(3, 1));
        assertEquals("V2", AnimalSummary.vi);
        Dialog menu = ShadowDialog.getLatestDialog();
        // Each menu item starts its own screen; the death and deactivate items ask for
        // confirmation first, so the positive button is pressed and the looper idled before
        // checking the launch.
        menu.findViewById(R.id.textView64).performClick();
        assertEquals(AssignEID.class.getName(), started(summary));
        menu.findViewById(R.id.textView66).performClick();
        assertEquals(EditActivity.class.getName(), started(summary));
        menu.findViewById(R.id.textView63).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeathReg.class.getName(), started(summary));
        menu.findViewById(R.id.textView65).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeactivateAnimal.class.getName(), started(summary));
    }

    /** Two animals looked up one after the other each keep their own record. */
    @Test
    public void eachLookedUpAnimalKeepsItsOwnRecord() throws Exception {
        // Only built, not set up: the activity is a context for the database and adaptor.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        SQLiteDatabase db = Screens.startDatabase(app);
        db.execSQL("INSERT INTO animalregistration(eid,visualno,paddlockname) VALUES('E1','V1','North'),('E2','V2','South')");
        // open() returns the adaptor itself, so the lookups can follow on the same object.
        SummaryAdaptor adaptor = new SummaryAdaptor(app).open();
        IdentityModel first = adaptor.getexisteid("E1");
        IdentityModel second = adaptor.getexisteid("E2");
        // Both records are read after the second lookup, so any state shared between them would
        // make the first show V2 and South.
        assertEquals("V1 North", first.getVis() + " " + first.getCamp());
        assertEquals("V2 South", second.getVis() + " " + second.getCamp());
    }
}
