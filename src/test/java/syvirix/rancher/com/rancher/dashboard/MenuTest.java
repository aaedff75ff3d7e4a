/*
 * Drives the app's menu screens under Robolectric and checks which screen each button, dialog
 * button or list choice starts. open builds a screen through its full lifecycle. tap clicks a
 * view, preferring the latest dialog when that dialog is showing and holds the id, then idles the
 * main looper. started and pick read the next started intent from the activity's shadow. That
 * queue yields one intent per read, so each tap's result is read before the next tap.
 */
package syvirix.rancher.com.rancher.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import syvirix.rancher.com.rancher.ManageArea.HealthMenu;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MovementActivity;
import syvirix.rancher.com.rancher.ManagementPackage.Management;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MoveMenu;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.SaleMenu;
import syvirix.rancher.com.rancher.Medication.Medicate_Menue;
import syvirix.rancher.com.rancher.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu and the management menus: each control opens its screen (jobs B1, B2). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * setup takes the activity through create, start, postCreate, resume and visible, so its views
     * and click listeners exist before any tap.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Taps the view (in the screen or in the dialog on top) and names the screen it started. */
    private static String tap(Activity screen, int id) {
        // A dialog and its screen can both hold a view with the same id. The dialog wins only
        // while it is still showing and contains the id; otherwise the click goes to the screen
        // itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            dialog.findViewById(id).performClick();
        } else {
            screen.findViewById(id).performClick();
        }
        // Runs whatever the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return started(screen);
    }

    /**
     * Returns null when nothing was started. An explicit intent is named by its class with the app
     * package prefix removed, so syvirix.rancher.com.rancher.Medication.Medicate_Menue becomes
     * Medication.Medicate_Menue. An implicit intent is named by its action and data, which lets b2
     * look for a package name inside the text.
     */
    private static String started(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return next.getComponent() == null ? next.getAction() + " " + next.getData()
                : next.getComponent().getClassName().replace("syvirix.rancher.com.rancher.", "");
    }

    /** Picks an item of the list dialog that is showing and names the screen it started. */
    private static String pick(Activity screen, int item) {
        // Clicks the item at that index in the latest alert dialog's list, so a previous tap must
        // already have shown the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return started(screen);
    }

    @Test
    public void b1_mainMenuOpensEachScreenAndTheWeighChoice() throws Exception {
        Display menu = open(Display.class);
        assertEquals("Registration.AnimalsRegistration", tap(menu, R.id.btn_register));
        // Opening Registration also finishes the menu, so a fresh menu is built before each later
        // tap.
        assertTrue(menu.isFinishing());
        menu = open(Display.class);
        assertEquals("Medication.Medicate_Menue", tap(menu, R.id.btn_disease));
        menu = open(Display.class);
        assertEquals("SettingsPackage.AppSetUp", tap(menu, R.id.btn_setting));
        menu = open(Display.class);
        assertEquals("dashboard.ManageMenu", tap(menu, R.id.btn_managt));
        menu = open(Display.class);
        // The weigh button starts nothing itself; it shows a two-item list whose item 0 leads to
        // weight capture and item 1 to the abattoir selection. The button is tapped again before
        // the second pick.
        assertEquals(null, tap(menu, R.id.btn_weight));
        assertEquals("WeightCapture.WeightActivity", pick(menu, 0));
        tap(menu, R.id.btn_weight);
        assertEquals("Abattoir.Abattoir_Selection", pick(menu, 1));
        assertEquals("ManagementPackage.BreedManagement.MovementActivity", tap(menu, R.id.btn_info));
        // Unlike Registration, the info screen starts without finishing the menu.
        assertTrue(!menu.isFinishing());
        MovementActivity info = open(MovementActivity.class);
        // The movement info screen's pager must offer seven pages.
        assertEquals(7, ((android.support.v4.view.ViewPager) info.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void b2_managementMenusOpenEachScreen() throws Exception {
        ManageMenu manage = open(ManageMenu.class);
        assertEquals("ManageArea.AIActivity", tap(manage, R.id.btn_register));
        assertEquals("ManageArea.DippingGroup", tap(manage, R.id.btn_disease));
        assertEquals("ManagementPackage.Flushing.FlushingActitivity", tap(manage, R.id.btn_weight));
        assertEquals("ManagementPackage.Moving_Animal.MoveMenu", tap(manage, R.id.btn_setting));
        // On this screen btn_managt shows a two-item list: item 0 starts Main and item 1 starts
        // CountWeigh.
        tap(manage, R.id.btn_managt);
        assertEquals("Main", pick(manage, 0));
        tap(manage, R.id.btn_managt);
        assertEquals("CountWeigh", pick(manage, 1));
        // Each reopening of btn_info gives tap a showing dialog in which to find the next id.
        // button29 leads on to a further choice between the cattle and sheep-and-goat reports.
        tap(manage, R.id.btn_info);
        assertEquals("ManageArea.AnimalSummary", tap(manage, R.id.button30));
        tap(manage, R.id.btn_info);
        assertEquals("ManageArea.Rain", tap(manage, R.id.button33));
        tap(manage, R.id.btn_info);
        assertEquals("SalePackage.SaleGroup", tap(manage, R.id.button35));
        // This button starts an implicit intent, so started returns action and data, and only the
        // presence of the package name is checked.
        assertTrue(tap(manage, R.id.button36).contains("dev.capturesol.com.lactocapture"));
        tap(manage, R.id.button29);
        assertEquals("ManageArea.TableReport", tap(manage, R.id.cattle));
        tap(manage, R.id.btn_info);
        tap(manage, R.id.button29);
        assertEquals("ManageArea.SheepGoat", tap(manage, R.id.goatsheep));

        // The Management screen reaches the AI, flushing, dipping and move screens from its own
        // buttons. breedMgt opens a dialog whose button30 starts the movement info screen.
        Management management = open(Management.class);
        assertEquals("ManageArea.AIActivity", tap(management, R.id.healthmgt));
        assertEquals("ManagementPackage.Flushing.FlushingActitivity", tap(management, R.id.flush));
        assertEquals("ManageArea.DippingGroup", tap(management, R.id.calvesMgt));
        assertEquals("ManagementPackage.Moving_Animal.MoveMenu", tap(management, R.id.movementsMgt));
        tap(management, R.id.breedMgt);
        assertEquals("ManagementPackage.BreedManagement.MovementActivity", tap(management, R.id.button30));

        HealthMenu health = open(HealthMenu.class);
        assertEquals("ManageArea.AIActivity", tap(health, R.id.ai));
        assertEquals("ManagementPackage.Flushing.FlushingActitivity", tap(health, R.id.flush));

        // Each of the three medication buttons starts a different screen.
        Medicate_Menue medicate = open(Medicate_Menue.class);
        assertEquals("DiseasesCapture.DiseaseGroup", tap(medicate, R.id.disease));
        assertEquals("Medication.DiseaseActivityGroup", tap(medicate, R.id.vaccine));
        assertEquals("Medication.MedicationActivity", tap(medicate, R.id.condition));

        MoveMenu move = open(MoveMenu.class);
        // textView38 shows the sale chooser that holds the herd, group and camp sale buttons.
        tap(move, R.id.textView38);
        assertEquals("SalePackage.Sale_Herd", tap(move, R.id.button29));
        tap(move, R.id.textView38); // the sale chooser closes after a choice
        assertEquals("ManagementPackage.Moving_Animal.Sale.Sale_Group", tap(move, R.id.button30));
        tap(move, R.id.textView38);
        assertEquals("ManagementPackage.Moving_Animal.Sale.Sale_Camp", tap(move, R.id.button33));
        // textView40 shows a list: item 0 moves a group, and item 1 opens the abattoir selection.
        tap(move, R.id.textView40);
        assertEquals("ManagementPackage.Moving_Animal.Move.MoveGroup", pick(move, 0));
        tap(move, R.id.textView40);
        assertEquals("Abattoir.Abattoir_Selection", pick(move, 1));

        SaleMenu sale = open(SaleMenu.class);
        // On the sale menu, textView38 starts the single-animal sale directly. textView40 opens a
        // choice whose individual button reaches the same screen.
        assertEquals("ManagementPackage.Moving_Animal.Sale.Sale_Animal", tap(sale, R.id.textView38));
        tap(sale, R.id.textView40);
        assertEquals("ManagementPackage.Moving_Animal.Sale.Sale_Animal", tap(sale, R.id.individual));
    }
}
