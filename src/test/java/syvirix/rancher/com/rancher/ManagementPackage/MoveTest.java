/*
 * Tests moving animals to a new group, herd or camp from three screens: MoveGroup for ticked
 * animals of a group, MoveOneAnimal for a typed visual number, and the older Move_Animal. farm
 * seeds herds H1 and H2, camps C1 and C2, and three animals in H1 and C1. On the two newer screens
 * moveTo presses a button, picks a value in the "To ..." dialog's spinner and confirms; the older
 * screen's spinners are chosen directly. Each test then reads the registration rows and the move
 * rows written for the animals moved. The last test checks two MoveModel objects keep separate
 * values.
 */
package syvirix.rancher.com.rancher.ManagementPackage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import syvirix.rancher.com.rancher.ManageArea.Farm;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move.MoveGroup;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move.MoveModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MoveMenu;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move.MoveOneAnimal;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move.Move_Animal;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoveTest {

    private SQLiteDatabase farm() {
        SQLiteDatabase db = Farm.open();
        Farm.herdsAndCamps(db, "H1", "H2", "C1", "C2");
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E2", "V2", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E3", "V3", "Male", "Cattle", "Bull", "H1", "C1");
        return db;
    }

    /** Picks the target in the "To ..." dialog opened by the button. */
    private static void moveTo(Activity screen, int button, String target) {
        // The click opens the dialog, which is then taken as the latest one shown.
        screen.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Farm.choose((Spinner) dialog.findViewById(R.id.spinng), target);
        // button34 confirms the choice in the dialog.
        dialog.findViewById(R.id.button34).performClick();
    }

    @Test
    public void movesExactlyTheTickedAnimalsOfTheGroup() throws Exception {
        SQLiteDatabase db = farm();
        MoveMenu menu = Farm.fromMenu(R.id.btn_setting, MoveMenu.class).get();
        menu.findViewById(R.id.textView40).performClick();
        // The first item of the chooser list leads to the group screen checked below.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent within = shadowOf(menu).getNextStartedActivity();
        // The screen is built from the intent the menu started, so what the menu passed reaches
        // it.
        ActivityController<MoveGroup> shown = Robolectric.buildActivity(MoveGroup.class, within).setup().visible();
        MoveGroup screen = shown.get();
        ShadowLooper.idleMainLooper();
        // Choosing the group opens the list of its animals as the next screen.
        Farm.choose((Spinner) screen.findViewById(R.id.groupname), "Cow");
        Activity list = Screens.next(screen);
        // Position 1 ticks V2 only.
        Farm.tick((ListView) list.findViewById(R.id.listView), 1);
        list.finish();
        // Finishing the list and pausing then resuming the screen mimics returning to it, so the
        // ticked animal is taken up.
        shown.pause().resume();

        // "Select Group" leaves the group as it was, which is why V2 stays Cow below.
        moveTo(screen, R.id.spinngroup, "Select Group");
        moveTo(screen, R.id.spinherd, "H2");
        moveTo(screen, R.id.spinnercamp, "C2");
        screen.findViewById(R.id.button13).performClick();

        // Only the ticked V2 changes herd and camp; V1 and the bull stay in H1 and C1.
        assertEquals(Arrays.asList("V1|H1|C1|Cow", "V2|H2|C2|Cow", "V3|H1|C1|Bull"), Farm.column(db,
                "select visualno||'|'||herd||'|'||paddlockname||'|'||groupentry from animalregistration order by visualno"));
        // One move row, for V2 only, with the new herd and camp and the group it had.
        assertEquals(Arrays.asList("E2|V2|H2|C2|Cow"), Farm.column(db,
                "select eid||'|'||visualno||'|'||newherd||'|'||newpaddlock||'|'||oldgroupentry from move"));
    }

    @Test
    public void movesTheOneAnimalTypedToItsNewGroupHerdAndCamp() {
        SQLiteDatabase db = farm();
        MoveOneAnimal screen = Robolectric.setupActivity(MoveOneAnimal.class);
        // Pressing move with no visual number only shows a toast.
        screen.findViewById(R.id.button13).performClick();
        assertEquals("Enter Visual Number", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_visual)).setText("V2");
        moveTo(screen, R.id.spinn, "Bull");
        moveTo(screen, R.id.groupherd, "H2");
        moveTo(screen, R.id.spinner2, "C2");
        screen.findViewById(R.id.button13).performClick();

        assertEquals(Arrays.asList("V1|H1|C1|Cow", "V2|H2|C2|Bull", "V3|H1|C1|Bull"), Farm.column(db,
                "select visualno||'|'||herd||'|'||paddlockname||'|'||groupentry from animalregistration order by visualno"));
        // The move row keeps each old value beside its new one.
        assertEquals(Arrays.asList("E2|V2|H1>H2|C1>C2|Cow>Bull"), Farm.column(db, "select eid||'|'||visualno||'|'||oldherd"
                + "||'>'||newherd||'|'||oldpaddlock||'>'||newpaddlock||'|'||groupentry||'>'||newgroupentry from move"));

        ((EditText) screen.findViewById(R.id.et_visual)).setText("V3");
        // Only a camp is chosen for V3, so the move row has no new herd or group.
        moveTo(screen, R.id.spinner2, "C2");
        screen.findViewById(R.id.button13).performClick();
        assertEquals(Arrays.asList("V3|-|C2|-"), Farm.column(db, "select visualno||'|'||ifnull(newherd,'-')||'|'"
                + "||ifnull(newpaddlock,'-')||'|'||ifnull(newgroupentry,'-') from move where visualno='V3'"));
    }

    @Test
    public void theOlderOneAnimalScreenKeepsHerdAndGroupApartAndMovesNoOneForAnUnknownNumber() {
        SQLiteDatabase db = farm();
        Move_Animal screen = Robolectric.setupActivity(Move_Animal.class);
        ((EditText) screen.findViewById(R.id.et_visual)).setText("V1");
        ((EditText) screen.findViewById(R.id.et_visual)).setText("V9");
        // V9 is not registered, so this press moves nobody.
        screen.findViewById(R.id.button13).performClick();
        ((EditText) screen.findViewById(R.id.et_visual)).setText("V2");
        // This screen's spinners are set directly rather than through dialogs.
        Farm.choose((Spinner) screen.findViewById(R.id.spinn), "Bull");
        Farm.choose((Spinner) screen.findViewById(R.id.groupherd), "H2");
        Farm.choose((Spinner) screen.findViewById(R.id.spinner2), "C2");
        screen.findViewById(R.id.button13).performClick();

        assertEquals(Arrays.asList("V1|H1|C1|Cow", "V2|H2|C2|Bull", "V3|H1|C1|Bull"), Farm.column(db,
                "select visualno||'|'||herd||'|'||paddlockname||'|'||groupentry from animalregistration order by visualno"));
        // Rows with an empty EID are left out; the only one kept is V2's, with herd and group each
        // moved apart.
        assertEquals(Arrays.asList("V2|H1>H2|Cow>Bull"), Farm.column(db, "select visualno||'|'||oldherd||'>'||newherd"
                + "||'|'||groupentry||'>'||newgroupentry from move where eid<>''"));
    }

    /** A move record keeps its own values when a second one is built. */
    @Test
    public void eachMoveRecordKeepsItsOwnValues() {
        MoveModel first = new MoveModel("", "E1", "Cow", "1/2/2026", "H1", "C1", "H2", "C2");
        // Built and discarded only to show it leaves the first record unchanged.
        new MoveModel("", "E3", "Bull", "2/2/2026", "H2", "C2", "H1", "C1");
        assertEquals("E1 H2 C2", first.getEid() + " " + first.getNewherd() + " " + first.getNewpadd());
    }
}
