/*
 * Tests the herd settings screen and the camp database. The screen must refuse a herd with an
 * empty name and store a named one. addHerd must store the Herd it is passed, and an upgrade must
 * keep the medicine rows. Each test opens the settings database through SettingsDb.start() and
 * reads rows back with SettingsDb.rows, which, as the expected strings show, joins the fields with
 * "|" and ends each row with a newline.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.CampDatabase;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.Herd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HerdSetUpTest {
    /** A herd is added as an active camp_settings row; an empty name is refused. */
    @Test
    public void addsHerdAndRefusesEmptyName() throws Exception {
        SQLiteDatabase db = SettingsDb.start();
        HerdSetUp screen = Robolectric.setupActivity(HerdSetUp.class);
        final Button save = (Button) screen.findViewById(R.id.button3);
        // The first save runs with the name field still empty. It must show the toast and write no
        // camp_settings row, which makes rows return "".
        save.performClick();
        assertEquals("Please Enter Herd name", ShadowToast.getTextOfLatestToast());
        assertEquals("", SettingsDb.rows(db, "SELECT herdname FROM camp_settings"));

        ((EditText) screen.findViewById(R.id.et_herdname)).setText("North");
        // The second save, now with a name, is run inside Screens.exits, which must report true
        // for it.
        assertTrue(Screens.exits(new Runnable() {
            @Override
            public void run() {
                save.performClick();
            }
        }));
        // The new herd is stored with size 0, and the setLatitude column holds "Active".
        assertEquals("North|0|Active\n", SettingsDb.rows(db, "SELECT herdname,herdSize,setLatitude FROM camp_settings"));
    }

    /** addHerd stores the herd it is handed, not the one built last. */
    @Test
    public void addHerdStoresTheHerdItIsGiven() throws Exception {
        SQLiteDatabase db = SettingsDb.start();
        Herd north = new Herd("", "North", "C1", "10");
        // A second Herd is built and dropped, so the test fails if addHerd stores the last Herd
        // constructed instead of its argument.
        new Herd("", "South", "C2", "20");
        new CampDatabase(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME).addHerd(north);
        // The constructor's second, third and fourth arguments land in name, paddlock and size.
        assertEquals("North|C1|10\n", SettingsDb.rows(db, "SELECT name,paddlock,size FROM herd"));
    }

    /** An older database file keeps its medicine stock when the camp database upgrades it. */
    @Test
    public void upgradeKeepsTheStoredMedicine() throws Exception {
        SQLiteDatabase db = SettingsDb.start();
        db.execSQL("INSERT INTO medicine(medicine_name,quantity) VALUES('Dip',5)");
        // Lowering the stored schema version to 2 is what makes the next open through CampDatabase
        // treat the file as older and upgrade it.
        db.setVersion(2);
        SQLiteDatabase upgraded = new CampDatabase(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME).openDataBase();
        // The stock inserted before the upgrade must come back unchanged from the upgraded handle.
        assertEquals("Dip|5\n", SettingsDb.rows(upgraded, "SELECT medicine_name,quantity FROM medicine"));
    }
}
