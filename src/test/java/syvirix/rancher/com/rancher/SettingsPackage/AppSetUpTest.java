/*
 * Tests the AppSetUp screen, an expandable list of setting groups, against rows inserted straight
 * into the database. setUp prepares the tables, adds two currencies through AnimalType and opens
 * the handle the tests use. The helpers find a group by its header text, read its children as
 * strings, and tap the first child whose text starts with a given prefix. Confirmations press the
 * positive button and idle the main looper. Deletion tests follow the same pattern: an item used
 * by a living animal or a lairage is refused with a toast, and a free one is disposed of, removed
 * or deleted.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import syvirix.rancher.com.rancher.Abattoir.NewSlaughter;
import syvirix.rancher.com.rancher.Bluetoothinit.ListPairedDevicesActivity;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Registration.AnimalType;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.SettingsPackage.CampModel.DeleteCamp;
import syvirix.rancher.com.rancher.SettingsPackage.HerdModel.DeleteHerd;
import syvirix.rancher.com.rancher.dashboard.Display;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.currencyvalues;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSetUpTest {
    /**
     * Reassigned in setUp; each test reads and writes through it.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        db = SettingsDb.start();
        AnimalType types = new AnimalType(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME);
        types.addcurrency(new currencyvalues("Indian, Rupee", "Rupee", "INR", ""));
        types.addcurrency(new currencyvalues("United States of America, United States dollar", "United States dollar", "USD", ""));
        // Reopened through DatabaseHelper after the currencies are added; the tests use this
        // handle.
        db = new DatabaseHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME).openDataBase();
    }

    /**
     * Compares each group object with the header using equals and throws AssertionError naming a
     * header that is absent.
     */
    private static int group(AppSetUp screen, String header) {
        ExpandableListAdapter adapter = list(screen).getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (adapter.getGroup(g).equals(header)) {
                return g;
            }
        }
        throw new AssertionError("no group " + header);
    }

    private static ExpandableListView list(AppSetUp screen) {
        return (ExpandableListView) screen.findViewById(R.id.exp_listview1);
    }

    /**
     * Reads the children from the adapter, so the group does not need to be expanded.
     */
    private static List<String> children(AppSetUp screen, String header) {
        int g = group(screen, header);
        List<String> out = new ArrayList<>();
        ExpandableListAdapter adapter = list(screen).getExpandableListAdapter();
        for (int c = 0; c < adapter.getChildrenCount(g); c++) {
            out.add(adapter.getChild(g, c).toString());
        }
        return out;
    }

    /** Taps the first child of the group whose text starts with the given text. */
    private static void tap(AppSetUp screen, String header, String child) {
        int g = group(screen, header);
        int c = 0;
        // A prefix that no child has runs past the list, and get then throws.
        while (!children(screen, header).get(c).startsWith(child)) {
            c++;
        }
        ExpandableListView list = list(screen);
        // Only the children of an expanded group have a flat list position, so the group is
        // expanded before the packed position is converted.
        list.expandGroup(g);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
        list.performItemClick(null, flat, c);
    }

    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posts before the test reads the database.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delete in the item's dialog, then YES. */
    private static void delete() {
        // textView63 is the delete entry in the item's dialog; yes() then confirms it.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView63).performClick();
        yes();
    }

    private static boolean exits(final android.app.Activity screen) {
        return Screens.exits(new Runnable() {
            @Override
            public void run() {
                // textView72 on the confirm screen may end the app with System.exit; Screens.exits
                // catches that and returns true.
                screen.findViewById(R.id.textView72).performClick();
            }
        });
    }

    private void alive(String column, String value) {
        // The column name is joined into the SQL text, so it must be a real column; the value is
        // bound.
        db.execSQL("INSERT INTO animalregistration(" + column + ",isalive) VALUES(?,'Alive')", new Object[]{value});
    }

    /** The main menu's settings button opens the settings; every group lists what is stored. */
    @Test
    public void groupsListWhatIsStored() throws Exception {
        // The Disposed herd Old must not be listed.
        db.execSQL("INSERT INTO camp_settings(herdname,setLatitude) VALUES('North','Active'),('Old','Disposed')");
        db.execSQL("INSERT INTO paddlock(paddlockname,size,setLatitude,setLongitude,breed) VALUES('River','12ha','-29.6','30.4','Active')");
        db.execSQL("INSERT INTO animalBreed(type,breed) VALUES('Goat','Boergoat'),('Cattle','Nguni')");
        db.execSQL("INSERT INTO medicine(medicine_name,quantity,units,state) VALUES('Dip',5,'L','IN USE')");
        db.execSQL("INSERT INTO batches(name) VALUES('Sale May')");
        db.execSQL("INSERT INTO slaughterhse(todaysdate,name) VALUES('2026/5/1','Cato Ridge')");
        db.execSQL("INSERT INTO gensettings(addemail,rfiddevice) VALUES('LF253030C8','00:11:22:33:44:01')");
        Display menu = Robolectric.setupActivity(Display.class);
        menu.findViewById(R.id.btn_setting).performClick();
        AppSetUp screen = (AppSetUp) Screens.next(menu);
        assertEquals("[North, Add New Herd]", children(screen, "Herds").toString());
        // Shows longitude from setLongitude and latitude from setLatitude, each under its own
        // label.
        assertEquals("[\t\tRiver\nSize:\t12ha\nLongitude:\t30.4\nLatitude:\t-29.6, Add New Camp]",
                children(screen, "Camps").toString());
        assertEquals("[Boergoat, Nguni, Add New Breed]", children(screen, "Breeds").toString());
        // A medicine child shows its number, its name and its quantity joined to its unit.
        assertEquals("[1:\tDip\nIn Stock:5L, Add New Medication / Vaccine]",
                children(screen, "Medications & Vaccines").toString());
        assertEquals("[kg, L , ml , ha, lbs , pt , in , ac]", children(screen, "Unit of Measure").toString());
        assertEquals("[Indian, Rupee, United States of America, United States dollar]",
                children(screen, "Currency").toString());
        // The gensettings value shows as a fourth, connected entry after the three connect
        // actions.
        assertEquals("[Connect Reader, Connect Printer, Connect Scale, LF253030C8\t\t\t\tConnected]",
                children(screen, "Connection Info").toString());
        assertEquals("[BackUp Now]", children(screen, "My Back Up").toString());
        assertEquals("[South Africa Convention, United Kingdom Convention]",
                children(screen, "Naming Convention").toString());
        assertEquals("[Name: Sale May]", children(screen, "Batches").toString());
        // Only the number of languages is checked.
        assertEquals(10, children(screen, "Change Language").size());
        // Slaughter houses are numbered; the tests below tap them by that "\t\tN:" prefix.
        assertEquals("[\t\t1:\tCato Ridge, Add new House]", children(screen, "Slaughter House").toString());
    }

    /** A herd in use by a living animal stays; a free herd is disposed of. */
    @Test
    public void deletesHerdOnlyWhenFree() throws Exception {
        db.execSQL("INSERT INTO camp_settings(herdname,setLatitude) VALUES('North','Active'),('South','Active')");
        alive("herd", "North");
        AppSetUp screen = Robolectric.setupActivity(AppSetUp.class);
        tap(screen, "Herds", "North");
        delete();
        // North is used by a living animal, so it is refused and stays Active.
        assertEquals("Sorry Herd is in Use", ShadowToast.getTextOfLatestToast());
        tap(screen, "Herds", "South");
        delete();
        DeleteHerd confirm = (DeleteHerd) Screens.next(screen);
        // The confirm screen for the free herd ends the app; South is then Disposed.
        assertTrue(exits(confirm));
        assertEquals("North|Active\nSouth|Disposed\n", SettingsDb.rows(db, "SELECT herdname,setLatitude FROM camp_settings"));
    }

    /** A camp in use stays; a free camp is removed. */
    @Test
    public void deletesCampOnlyWhenFree() throws Exception {
        db.execSQL("INSERT INTO paddlock(paddlockname,breed) VALUES('River','Active'),('Hill','Active')");
        alive("paddlockname", "River");
        AppSetUp screen = Robolectric.setupActivity(AppSetUp.class);
        tap(screen, "Camps", "\t\tRiver");
        delete();
        // River holds a living animal and is refused; Hill is marked Removed rather than deleted.
        assertEquals("Sorry Camp is in Use", ShadowToast.getTextOfLatestToast());
        tap(screen, "Camps", "\t\tHill");
        delete();
        assertTrue(exits((DeleteCamp) Screens.next(screen)));
        assertEquals("River|Active\nHill|Removed\n", SettingsDb.rows(db, "SELECT paddlockname,breed FROM paddlock"));
    }

    /** A breed carried by a living animal stays; a free breed is deleted, also right after a refusal. */
    @Test
    public void deletesBreedOnlyWhenFree() throws Exception {
        db.execSQL("INSERT INTO animalBreed(type,breed) VALUES('Cattle','Nguni'),('Cattle','Dexter')");
        alive("breed", "Nguni");
        AppSetUp screen = Robolectric.setupActivity(AppSetUp.class);
        tap(screen, "Breeds", "Nguni");
        delete();
        // The refusal toast names the breed.
        assertEquals("Sorry Nguni is in Use", ShadowToast.getTextOfLatestToast());
        tap(screen, "Breeds", "Dexter");
        delete();
        // Dexter is deleted right after Nguni was refused, so a refusal does not block the next
        // delete.
        assertEquals("Nguni\n", SettingsDb.rows(db, "SELECT breed FROM animalBreed"));
        // After the delete the settings screen opens again, now listing only Nguni.
        AppSetUp again = (AppSetUp) Screens.next(screen);
        assertEquals("[Nguni, Add New Breed]", children(again, "Breeds").toString());
        tap(again, "Breeds", "Add New Breed");
        // Compares only the class name after its last dot.
        assertEquals("BreedAddition", shadowOf(again).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
    }

    /** A slaughter house named in a lairage stays; a free one is deleted; "Add new House" opens the form. */
    @Test
    public void deletesSlaughterHouseOnlyWhenFree() throws Exception {
        db.execSQL("INSERT INTO slaughterhse(name) VALUES('Cato Ridge'),('Karan')");
        db.execSQL("INSERT INTO lairages(lairage) VALUES('Cato Ridge')");
        AppSetUp screen = Robolectric.setupActivity(AppSetUp.class);
        tap(screen, "Slaughter House", "\t\t1:");
        delete();
        // Cato Ridge is named in lairages, so it is refused; Karan, number 2, is deleted.
        assertEquals("Sorry Cato Ridge is in Use", ShadowToast.getTextOfLatestToast());
        tap(screen, "Slaughter House", "\t\t2:");
        delete();
        assertEquals("Cato Ridge\n", SettingsDb.rows(db, "SELECT name FROM slaughterhse"));
        AppSetUp again = (AppSetUp) Screens.next(screen);
        tap(again, "Slaughter House", "Add new House");
        // "Add new House" opens the NewSlaughter form.
        assertTrue(Screens.next(again) instanceof NewSlaughter);
    }

    /** The naming convention and the unit are stored, and the list and the camp form follow them. */
    @Test
    public void namingAndUnitAreFollowed() throws Exception {
        AppSetUp screen = Robolectric.setupActivity(AppSetUp.class);
        tap(screen, "Naming Convention", "United Kingdom Convention");
        yes();
        tap(screen, "Unit of Measure", "lbs");
        yes();
        assertEquals("United Kingdom Convention\n", SettingsDb.rows(db, "SELECT terms FROM naming"));
        // Choosing lbs stores the whole imperial set of units in one namekgs value.
        assertEquals("lbs , pt , in , ac\n", SettingsDb.rows(db, "SELECT namekgs FROM measureunit"));

        AppSetUp again = Robolectric.setupActivity(AppSetUp.class);
        // Under the UK convention the group shows only the add action.
        assertEquals("[Add New Farm]", children(again, "Farms").toString());
        // The unit in use is marked with "  using".
        assertEquals("[kg, L , ml , ha, lbs , pt , in , ac  using]", children(again, "Unit of Measure").toString());
        tap(again, "Unit of Measure", "lbs");
        yes();
        // Choosing lbs again stores it under _id 2.
        assertEquals("lbs , pt , in , ac\n", SettingsDb.rows(db, "SELECT namekgs FROM measureunit WHERE _id=2"));
        CampSetUp camp = Robolectric.setupActivity(CampSetUp.class);
        assertEquals("FARM DETAILS", ((TextView) camp.findViewById(R.id.textView26)).getText().toString());
        // The camp form follows the settings: its heading reads FARM DETAILS and its area unit is
        // ac.
        assertEquals("ac", ((TextView) camp.findViewById(R.id.textView25)).getText().toString());
    }

    /** Every currency can be chosen, the last one too, and a language is stored. */
    @Test
    public void currencyAndLanguageAreStored() throws Exception {
        AppSetUp screen = Robolectric.setupActivity(AppSetUp.class);
        tap(screen, "Currency", "Indian");
        yes();
        AppSetUp again = (AppSetUp) Screens.next(screen);
        // After the choice the screen restarts, and the chosen currency is marked "  using".
        assertEquals("[Indian, Rupee  using, United States of America, United States dollar]",
                children(again, "Currency").toString());
        tap(again, "Currency", "United States");
        yes();
        tap(again, "Change Language", "French");
        yes();
        // Choosing currencies leaves the names in the currency table as they were.
        assertEquals("Indian, Rupee\nUnited States of America, United States dollar\n",
                SettingsDb.rows(db, "SELECT name FROM currency"));
        assertEquals("French\n", SettingsDb.rows(db, "SELECT lang FROM languages"));
    }

    /** "Connect Reader" lists the paired devices; the one picked is the reader and the settings open again. */
    @Test
    public void connectReaderStoresPickedDevice() throws Exception {
        // Bluetooth connect permission, an enabled adapter and one bonded device named HHR set up
        // the pairing list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(reader).setName("HHR");
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
        AppSetUp screen = Robolectric.setupActivity(AppSetUp.class);
        tap(screen, "Connection Info", "Connect Reader");
        ListPairedDevicesActivity list = (ListPairedDevicesActivity) Screens.next(screen);
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // The picked device's name and MAC address are stored as the reader.
        assertEquals("HHR|00:11:22:33:44:01\n", SettingsDb.rows(db, "SELECT rfidname,rfidmac FROM rfiddevice"));
        // After the pick the settings screen opens again.
        assertTrue(Screens.next(list) instanceof AppSetUp);
    }

    /** "BackUp Now" zips the database and starts the backup upload. */
    @Test
    public void backUpZipsDatabaseAndStartsUpload() throws Exception {
        db.execSQL("INSERT INTO users(email,name) VALUES('farmer@farm.test','Thandi')");
        // Marks WIFI as connected so the backup can start its upload.
        Screens.online(RuntimeEnvironment.getApplication());
        AppSetUp screen = Robolectric.setupActivity(AppSetUp.class);
        tap(screen, "My Back Up", "BackUp Now");
        // The zip is written next to the database file.
        File zip = new File(new File(db.getPath()).getParentFile(), "Rancher1.zip");
        assertTrue(zip.length() > 0);
        // The upload runs as Service_UploadBackUpDb, started by the settings screen.
        assertEquals("syvirix.rancher.com.rancher.Test.Service_UploadBackUpDb",
                shadowOf(screen).getNextStartedService().getComponent().getClassName());
    }
}
