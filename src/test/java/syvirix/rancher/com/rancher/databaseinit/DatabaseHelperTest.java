package syvirix.rancher.com.rancher.databaseinit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private static final String P = "syvirix.rancher.com.rancher.";
    /** Every table helper, as the start and the menus build them. */
    private static final String[] HELPERS = {"Registration.RegDatabase", "databaseinit.languagesDB",
            "databaseinit.SuggestionDB", "databaseinit.SummaryDB", "Registration.DeathDb",
            "DatabaseAdaptors.CampDatabase", "ManagementPackage.Calves.CalfCreate", "MainWeightDB",
            "Medication.MedicationDb", "databaseinit.LoginAuditDB", "SettingsPackage.GroupSett",
            "Registration.AnimalType", "DiseasesCapture.ConditionDB", "SettingsPackage.Currency.CurrencyDB",
            "SettingsPackage.Devices.DeviceDB", "SettingsPackage.Devices.ScaleDB", "ManageArea.FlushingDB",
            "ManageArea.DippingDB", "SettingsPackage.Measure.MeasureDB", "Registration.DamDB",
            "Registration.DeactivateDB", "Medication.DeleteMedDB", "ManageArea.RainDB", "Test.TempDB",
            "Test.DiseaseTempDB", "Test.VaccineTempDB", "SettingsPackage.Measure.Units",
            "ESHOP.Myshop.ProductsDB", "ESHOP.Myshop.ShoppingCartDB", "ESHOP.Myshop.OrderDB", "Weightdb",
            "SettingsPackage.BackUpDB.BackUp", "SettingsPackage.Devices.PrinterDb",
            "SettingsPackage.NamingConvention", "SettingsPackage.Measure.Measurements",
            "databaseinit.BatchesDB", "databaseinit.TempsDB", "Abattoir.lairageDB",
            "NaturalService.natserviceDB", "databaseinit.CountWeighDB", "CountDB",
            "SettingsPackage.Devices.CountVisualDB"};
    /** Tables and columns that the screens read and write. */
    private static final String[] USED = {
            "users email password name lastname license_code status flag companyname countrycode phone",
            "animalregistration eid visualno isalive groupentry category breed herd paddlockname weight "
                    + "birthdate age gender type destination birthweight weanweight damTagNr siretagnr state "
                    + "calvingdate dateToday birthDateMili status animalpicture",
            "licenses license_code no_days start_date expiry_date", "logs username user_id license_code status",
            "loginaudit email country datetoday todaystime status name", "languages lang",
            "medicine medicine_name quantity units expiry_date state", "count eid datetoday time visualno newweight units",
            "visualcount eid datetoday time visualno newweight units",
            "countweighdata datetoday eid time newweight units visualno",
            "batches todaysdate eid visualnumber todaystime newweight units name",
            "weightcount gained lost", "rfiddevice rfidname rfidmac", "scaledevice scalename scalemac",
            "gensettings rfiddevice weightScaledevice addemail currency eartag category",
            "camp_settings herdname setLatitude", "paddlock paddlockname herdname category breed",
            "country name currency symbol code", "animalBreed type breed destination1 destination2",
            "products name quantity price state currency unit", "naming terms", "groups name",
            "rain year", "slaughterhse name", "damdb visualno", "breedtype breed"};

    private static void startAll(Context context) throws Exception {
        for (String name : HELPERS) {
            DatabaseHelper helper = (DatabaseHelper) Class.forName(P + name)
                    .getConstructor(Context.class, String.class).newInstance(context, DatabaseHelper.DB_NAME);
            SQLiteDatabase db = helper.openDataBase();
            helper.onCreate(db);
            if (!name.equals("DatabaseAdaptors.CampDatabase")) { // the app never upgrades it by hand
                helper.onUpgrade(db, 3, 3);
            }
        }
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    private static long count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT count(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void freshDatabaseHasEveryUsedColumnAndRestartsKeepRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        startAll(context);
        DatabaseHelper helper = new DatabaseHelper(context, DatabaseHelper.DB_NAME);
        SQLiteDatabase db = helper.openDataBase();
        assertEquals(Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/syvirix.rancher.com.rancher/files/therancher", db.getPath());
        for (String line : USED) {
            String[] words = line.split(" ");
            Set<String> have = columns(db, words[0]);
            for (int i = 1; i < words.length; i++) {
                assertTrue(words[0] + "." + words[i], have.contains(words[i]));
            }
        }
        db.execSQL("INSERT INTO users(email,password) VALUES(?,?)", new Object[]{"a@b.c", "pw"});
        db.execSQL("INSERT INTO medicine(medicine_name,quantity,state) VALUES(?,?,?)", new Object[]{"Dip", 5, "Active"});
        db.execSQL("INSERT INTO count(eid) VALUES(?)", new Object[]{"982000000000001"});
        long units = count(db, "unitm");
        startAll(context);
        assertEquals(1, count(db, "users"));
        assertEquals(1, count(db, "medicine"));
        assertEquals(1, count(db, "count"));
        assertEquals(units, count(db, "unitm"));
    }
}
