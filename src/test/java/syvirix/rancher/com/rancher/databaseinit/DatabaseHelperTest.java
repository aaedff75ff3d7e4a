package syvirix.rancher.com.rancher.databaseinit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syvirix.rancher.com.rancher.Screens;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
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

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    /**
     * count(*) always returns one row, even for an empty table, so moveToFirst needs no check.
     */
    private static long count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT count(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void freshDatabaseHasEveryUsedColumnAndRestartsKeepRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Start-up runs first; the helper then opens the database by DB_NAME.
        Screens.startDatabase(context);
        DatabaseHelper helper = new DatabaseHelper(context, DatabaseHelper.DB_NAME);
        SQLiteDatabase db = helper.openDataBase();
        // The file must be named therancher and sit under external storage in
        // Android/data/<package>/files.
        assertEquals(Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/syvirix.rancher.com.rancher/files/therancher", db.getPath());
        // Each line splits on spaces: words[0] is the table and the rest are its columns. A
        // missing column fails with a message such as users.phone.
        for (String line : USED) {
            String[] words = line.split(" ");
            Set<String> have = columns(db, words[0]);
            for (int i = 1; i < words.length; i++) {
                assertTrue(words[0] + "." + words[i], have.contains(words[i]));
            }
        }
        // Adds one row to each of three tables before start-up runs a second time.
        db.execSQL("INSERT INTO users(email,password) VALUES(?,?)", new Object[]{"a@b.c", "pw"});
        db.execSQL("INSERT INTO medicine(medicine_name,quantity,state) VALUES(?,?,?)", new Object[]{"Dip", 5, "Active"});
        db.execSQL("INSERT INTO count(eid) VALUES(?)", new Object[]{"982000000000001"});
        // The unitm total is taken before the rerun and must be the same after it. Together with
        // the three counts of 1, this shows a second start neither clears tables nor adds its own
        // rows again.
        long units = count(db, "unitm");
        Screens.startDatabase(context);
        assertEquals(1, count(db, "users"));
        assertEquals(1, count(db, "medicine"));
        assertEquals(1, count(db, "count"));
        assertEquals(units, count(db, "unitm"));
    }
}
