package syvirix.rancher.com.rancher.Registration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/** The database as the start leaves it (every table helper run), and row queries on it. */
final class Farm {
    private static final String[] HELPERS = {"Registration.RegDatabase", "Registration.DeathDb",
            "Registration.AnimalType", "Registration.DamDB", "Registration.DeactivateDB", "SettingsPackage.GroupSett",
            "SettingsPackage.Devices.DeviceDB", "SettingsPackage.NamingConvention", "SettingsPackage.Measure.MeasureDB",
            "DatabaseAdaptors.CampDatabase", "databaseinit.SummaryDB"};

    private Farm() {
    }

    static SQLiteDatabase open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : HELPERS) {
            DatabaseHelper helper = (DatabaseHelper) Class.forName("syvirix.rancher.com.rancher." + name)
                    .getConstructor(Context.class, String.class).newInstance(context, DatabaseHelper.DB_NAME);
            SQLiteDatabase db = helper.openDataBase();
            helper.onCreate(db);
            helper.onUpgrade(db, 3, 3);
        }
        return new DatabaseHelper(context, DatabaseHelper.DB_NAME).openDataBase();
    }

    /** Each row of the query as its columns joined with '|'. */
    static List<String> rows(String sql, String... args) throws Exception {
        List<String> out = new ArrayList<>();
        try (Cursor c = open().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(c.getString(i));
                }
                out.add(row.toString());
            }
        }
        return out;
    }
}
