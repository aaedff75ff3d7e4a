package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Reminder.EpirationReminder.ExpireReminder;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F1: add a medicine, restock it, dispose of expired ones. */
@RunWith(RobolectricTestRunner.class)
public class MedicineStockTest {
    /** The screens end the process with System.exit after a save; here that only throws. */
    @SuppressWarnings("removal")
    @BeforeClass
    public static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
        });
    }

    @SuppressWarnings("removal")
    @AfterClass
    public static void untrapExit() {
        System.setSecurityManager(null);
    }

    SQLiteDatabase db;

    @Before
    public void tables() {
        // as the start does: each helper creates its tables
        DeleteMedDB deleteMedDB = new DeleteMedDB(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME);
        db = deleteMedDB.openDataBase();
        deleteMedDB.onCreate(db);
    }

    static void click(Activity a, int id) {
        try {
            a.findViewById(id).performClick();
        } catch (SecurityException exit) {
            // System.exit after the save
        }
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    Activity addMedicine(String name, String qty, boolean expiresToday) {
        Activity form = Robolectric.buildActivity(Nex_medicine.class).setup().get();
        type(form, R.id.med_name, name);
        type(form, R.id.amount, "120");
        type(form, R.id.quantity, qty);
        type(form, R.id.dose, "ml");
        type(form, R.id.supplier, "Agri Supplies");
        if (expiresToday) {
            click(form, R.id.expire_date);
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        click(form, R.id.save);
        return form;
    }

    String one(String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void addRestockAndDisposeExpired() throws Exception {
        addMedicine("Ivomec", "50", false);
        Activity form = addMedicine("Terramycin", "30", true);
        assertEquals("50", one("select quantity from medicine where medicine_name='Ivomec' and state='IN USE'"));
        assertEquals("30", one("select quantity from medicine where medicine_name='Terramycin' and state='IN USE'"));

        // restock: the list of medicines in use, tap one, add 20
        click(form, R.id.restock);
        Activity restock = Screens.next(form);
        while (!(restock instanceof Restock)) restock = Screens.next(form);
        ListView list = restock.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.quantity)).setText("20");
        dialog.findViewById(R.id.addstock).performClick();
        assertEquals("70", one("select quantity from medicine where medicine_name='Ivomec'"));

        // the expiry reminder lists the medicine expiring today; tick it and dispose of it
        Activity reminder = Robolectric.buildActivity(ExpireReminder.class).setup().get();
        ListView expiring = reminder.findViewById(R.id.listView);
        assertEquals(1, expiring.getAdapter().getCount());
        expiring.performItemClick(expiring.getAdapter().getView(0, null, expiring), 0, 0);
        click(reminder, R.id.dispose);
        Activity dispose = Screens.next(reminder);
        type(dispose, R.id.cause, "Expired");
        click(dispose, R.id.textView72);
        assertEquals("Disposed", one("select state from medicine where medicine_name='Terramycin'"));
        assertEquals("IN USE", one("select state from medicine where medicine_name='Ivomec'"));
        assertEquals("Expired", one("select causeofdeletion from deletemed where medname='Terramycin'"));
    }

    @Test
    public void medicineWithoutNameOrQuantityIsRefused() {
        addMedicine("", "50", false);
        addMedicine("Ivomec", "", false);
        assertEquals("0", one("select count(*) from medicine"));
    }
}
