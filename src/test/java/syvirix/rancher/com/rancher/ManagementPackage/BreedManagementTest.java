/*
 * Exercises the breed management tabs of MovementActivity, opened through the main menu's info
 * button, over a farm seeded with Farm helpers. page switches the ViewPager and returns the
 * fragment the pager marks visible; tab 0 lists animals, tab 1 counts by group and breed, tab 2
 * shows herd figures and tab 3 is the expandable Lists tab. Tests tap rows to open a profile, long
 * press to open a menu whose delete item asks for confirmation, and then check the database rows,
 * the list counts and the toast. Other tests cover a list row past the registered animals and an
 * animal registered twice.
 */
package syvirix.rancher.com.rancher.ManagementPackage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import syvirix.rancher.com.rancher.ManageArea.Farm;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MovementActivity;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.breed;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.dashboard.Display;
import syvirix.rancher.com.rancher.Test.Profile_Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BreedManagementTest {

    /**
     * Seeds two cows and a bull, all Brahman, with a calf row for E1 and a sale row for E3; the
     * counts test reads 2 females, 1 male, 1 calf and 1 sale from this.
     */
    private SQLiteDatabase farm() {
        SQLiteDatabase db = Farm.open();
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E2", "V2", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E3", "V3", "Male", "Cattle", "Bull", "H1", "C1");
        // No where clause, so every registered animal gets the breed.
        db.execSQL("update animalregistration set breed='Brahman'");
        db.execSQL("insert into calf(eid,visualnumber) values('E1','V1')");
        db.execSQL("insert into sale(eid,visualno) values('E3','V3')");
        return db;
    }

    private static Fragment page(MovementActivity screen, int position) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(position);
        // Idling lets the pager finish adding the new page's fragment before the fragments are
        // scanned.
        ShadowLooper.idleMainLooper();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The pager sets the user-visible hint only on the current page, which is how the
            // shown fragment is found.
            if (f.getUserVisibleHint()) {
                return f;
            }
        }
        // Reached only when no fragment is marked visible.
        return null;
    }

    /** The main menu's "info" button opens the breed management tabs. */
    private static MovementActivity fromMainMenu() {
        Display menu = Robolectric.setupActivity(Display.class);
        menu.findViewById(R.id.btn_info).performClick();
        // The activity is built from the intent the button started, so anything the menu put in it
        // reaches the screen; visible() attaches it to a window so list rows can be laid out.
        return Robolectric.buildActivity(MovementActivity.class, shadowOf(menu).getNextStartedActivity())
                .setup().visible().get();
    }

    @Test
    public void browsesTheAnimalsAndDeletesTheOneLongPressed() throws Exception {
        SQLiteDatabase db = farm();
        MovementActivity screen = fromMainMenu();
        ShadowLooper.idleMainLooper();
        breed animals = (breed) page(screen, 0);
        ListView list = animals.getListView();
        // One row per animal: V1, V2 and V3.
        assertEquals(3, list.getCount());
        // populateItems lays out the rows so getChildAt returns real views.
        shadowOf(list).populateItems();

        // The third row is V3 in this data; tapping it records its visual number and opens the
        // profile screen.
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals("V3", breed.selectedVisualNo);
        assertEquals(Profile_Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A long press on row 0 targets V1; textView63 is the delete item, and its confirmation
        // dialog's positive button carries out the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.textView63).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // V1 is gone from the registration table and its calf row with it, and the list shrinks
        // from 3 rows to 2.
        assertEquals(Arrays.asList("V2", "V3"), Farm.column(db, "select visualno from animalregistration order by visualno"));
        assertEquals(0, Farm.column(db, "select eid from calf").size());
        assertEquals(2, list.getCount());
    }

    /** The Lists tab's long-press delete removes the animal and tells so. */
    @Test
    public void theListsTabDeletesTheAnimalLongPressed() throws Exception {
        SQLiteDatabase db = farm();
        MovementActivity screen = fromMainMenu();
        ShadowLooper.idleMainLooper();
        ExpandableListView lists = page(screen, 3).getView().findViewById(R.id.list);
        shadowOf(lists).populateItems();
        lists.getOnItemLongClickListener().onItemLongClick(lists, lists.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.textView63).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("V2", "V3"), Farm.column(db, "select visualno from animalregistration order by visualno"));
        // The toast reads "Deactivated" although the row is removed from the table.
        assertEquals("The Animal Was Successfully Deactivated", ShadowToast.getTextOfLatestToast());
    }

    /** A Lists tab row past the registered animals opens no delete menu for another animal. */
    @Test
    public void theListsTabChoosesNoAnimalForARowPastTheRegisteredOnes() throws Exception {
        // Only one animal is registered here, so row 1 of the Lists tab is past it.
        SQLiteDatabase db = Farm.open();
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        ExpandableListView lists = page(fromMainMenu(), 3).getView().findViewById(R.id.list);
        shadowOf(lists).populateItems();
        lists.getOnItemLongClickListener().onItemLongClick(lists, lists.getChildAt(1), 1, 1);
        // No dialog was created during this test, so the long press on that row opened no menu.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("V1"), Farm.column(db, "select visualno from animalregistration"));
    }

    @Test
    public void opensTheAnimalTappedWhenAnEarlierOneIsRegisteredTwice() throws Exception {
        SQLiteDatabase db = Farm.open();
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        // The same EID and visual number are registered twice, yet the list shows one row for
        // them, 2 rows in all.
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E2", "V2", "Female", "Cattle", "Cow", "H1", "C1");
        MovementActivity screen = fromMainMenu();
        ShadowLooper.idleMainLooper();
        ListView list = ((breed) page(screen, 0)).getListView();
        assertEquals(2, list.getCount());
        shadowOf(list).populateItems();
        // Row 1 is V2; the assertion shows the tap resolves to it and not to the duplicate V1 row.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("V2", breed.selectedVisualNo);
    }

    @Test
    public void countsTheBreedsFemalesMalesCalvesAndSalesAndTheHerdsBulls() throws Exception {
        farm();
        MovementActivity screen = fromMainMenu();
        Fragment summary = page(screen, 1);
        // Choosing group Cow and breed Brahman fills the four count fields below.
        Farm.choose((Spinner) summary.getView().findViewById(R.id.spinner), "Cow");
        Farm.choose((Spinner) summary.getView().findViewById(R.id.spinner3), "Brahman");
        String[] counts = new String[4];
        // Field order: females, males, calves, sales; expected 2 cows, 1 bull, E1's calf row and
        // E3's sale row.
        int[] ids = {R.id.et_currprice, R.id.et_price, R.id.et_calf, R.id.et_saleto};
        for (int i = 0; i < ids.length; i++) {
            counts[i] = ((EditText) summary.getView().findViewById(ids[i])).getText().toString();
        }
        assertEquals(Arrays.asList("2", "1", "1", "1"), Arrays.asList(counts));

        Fragment herds = page(screen, 2);
        // The herd page shows 1, the single bull of the seeded farm.
        assertEquals("1", ((android.widget.TextView) herds.getView().findViewById(R.id.textViewval1)).getText().toString());

        android.widget.ExpandableListView lists = page(screen, 3).getView().findViewById(R.id.list);
        lists.getExpandableListAdapter().getGroup(0);
        // Group 1 of the Lists tab is labelled PREGNANT.
        assertEquals("PREGNANT", lists.getExpandableListAdapter().getGroup(1));
    }
}
