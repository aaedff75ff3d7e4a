/*
 * Exercises the medicine stock screens: adding a medicine, restocking a batch from the list of
 * medicines in use, and disposing of one through the expiry reminder or through the settings menu.
 * Each path is driven through Robolectric activities and dialogs, and its effect is read from the
 * medicine and deletemed tables. addMedicine fills the add form the same way on every call, so
 * only name, quantity and expiry change between tests. A disposed batch keeps its row with state
 * "Disposed", and the cause goes to deletemed.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Reminder.EpirationReminder.ExpireReminder;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.SettingsPackage.AppSetUp;

import static org.junit.Assert.assertEquals;

/** Add a medicine, restock it, dispose of one and of expired ones. */
@RunWith(RobolectricTestRunner.class)
public class MedicineStockTest extends HealthBase {
    /**
     * Fills and saves the add form, then returns it so the caller can go on from its restock
     * button.
     */
    Activity addMedicine(String name, String qty, boolean expiresToday) {
        Activity form = Robolectric.buildActivity(Nex_medicine.class).setup().get();
        type(form, R.id.med_name, name);
        // Amount is fixed at 120 and the unit at ml on every call.
        type(form, R.id.amount, "120");
        type(form, R.id.quantity, qty);
        type(form, R.id.dose, "ml");
        type(form, R.id.supplier, "Agri Supplies");
        if (expiresToday) {
            // Opens the expiry date picker and accepts the date it opens with; no other date is
            // set.
            click(form, R.id.expire_date);
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the date callback run before save is pressed.
            ShadowLooper.idleMainLooper();
        }
        click(form, R.id.save);
        return form;
    }

    @Test
    public void addRestockAndDisposeExpired() throws Exception {
        addMedicine("Ivomec", "50", false);
        // Only Terramycin gets an expiry date, so it alone should appear in the reminder list.
        Activity form = addMedicine("Terramycin", "30", true);
        assertEquals("50", one("select quantity from medicine where medicine_name='Ivomec' and state='IN USE'"));
        assertEquals("30", one("select quantity from medicine where medicine_name='Terramycin' and state='IN USE'"));

        // restock: the list of medicines in use, tap one, add 20
        click(form, R.id.restock);
        Activity restock = Screens.next(form);
        while (!(restock instanceof Restock)) restock = Screens.next(form);
        ListView list = restock.findViewById(R.id.listView1);
        // Both medicines added above are listed.
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 here is Ivomec: its 50 grows by the 20 typed into the dialog, to 70.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.quantity)).setText("20");
        dialog.findViewById(R.id.addstock).performClick();
        assertEquals("70", one("select quantity from medicine where medicine_name='Ivomec'"));

        // the expiry reminder lists the medicine expiring today; tick it and dispose of it
        Activity reminder = Robolectric.buildActivity(ExpireReminder.class).setup().get();
        ListView expiring = reminder.findViewById(R.id.listView);
        // Only Terramycin shows in the expiry list.
        assertEquals(1, expiring.getAdapter().getCount());
        tick(expiring, 0);
        click(reminder, R.id.dispose);
        Activity dispose = Screens.next(reminder);
        type(dispose, R.id.cause, "Expired");
        // textView72 confirms the disposal; afterwards the expired batch is marked Disposed and
        // its cause is stored in deletemed, while Ivomec stays in use.
        click(dispose, R.id.textView72);
        assertEquals("Disposed", one("select state from medicine where medicine_name='Terramycin'"));
        assertEquals("IN USE", one("select state from medicine where medicine_name='Ivomec'"));
        assertEquals("Expired", one("select causeofdeletion from deletemed where medname='Terramycin'"));
    }

    @Test
    public void restockingOneBatchKeepsTheOtherBatchOfTheSameName() {
        medicine("Ivomec", 50);
        medicine("Ivomec", 20);
        Activity restock = Robolectric.buildActivity(Restock.class).setup().get();
        ListView list = restock.findViewById(R.id.listView1);
        // Row 0 is the batch with the higher _id: it grows from 20 to 25, while the first batch
        // keeps 50.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.quantity)).setText("5");
        dialog.findViewById(R.id.addstock).performClick();
        assertEquals("50", one("select quantity from medicine order by _id"));
        assertEquals("25", one("select quantity from medicine order by _id desc"));
    }

    @Test
    public void medicineWithoutNameOrQuantityIsRefused() {
        // One call lacks the name and the other the quantity; neither may write a row.
        addMedicine("", "50", false);
        addMedicine("Ivomec", "", false);
        assertEquals("0", one("select count(*) from medicine"));
    }

    @Test
    public void addAndDisposeOneFromSettings() throws Exception {
        medicine("Ivomec", 50);
        Activity settings = Robolectric.buildActivity(AppSetUp.class).setup().get();
        ExpandableListView groups = settings.findViewById(R.id.exp_listview1);
        int medicines = 0;
        while (!"Medications & Vaccines".equals(groups.getExpandableListAdapter().getGroup(medicines))) medicines++;
        groups.expandGroup(medicines);
        // Child 1 of that group is tapped through its flat list position, which exists only once
        // the group is expanded.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(medicines, 1)), 0);
        Activity form = Screens.next(settings);  // "Add New Medication / Vaccine"
        type(form, R.id.med_name, "Terramycin");
        type(form, R.id.amount, "80");
        type(form, R.id.quantity, "30");
        type(form, R.id.dose, "ml");
        type(form, R.id.supplier, "Agri Supplies");
        click(form, R.id.save);
        assertEquals("30", one("select quantity from medicine where medicine_name='Terramycin' and state='IN USE'"));

        // A fresh settings screen is built and the same group and child are tapped again; this
        // time a dialog opens instead of the add form.
        settings = Robolectric.buildActivity(AppSetUp.class).setup().get();
        groups = settings.findViewById(R.id.exp_listview1);
        groups.expandGroup(medicines);
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(medicines, 1)), 0);
        // In that dialog textView63 is tapped, then the confirm dialog's positive button, and the
        // looper is idled so the dispose screen starts.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView63).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Activity dispose = Screens.next(settings);
        type(dispose, R.id.cause, "Contaminated");
        click(dispose, R.id.textView72);
        // Only Terramycin is disposed of; Ivomec, seeded by medicine(), keeps its IN USE state.
        assertEquals("Disposed", one("select state from medicine where medicine_name='Terramycin'"));
        assertEquals("IN USE", one("select state from medicine where medicine_name='Ivomec'"));
        assertEquals("Contaminated", one("select causeofdeletion from deletemed where medname='Terramycin'"));
    }
}
