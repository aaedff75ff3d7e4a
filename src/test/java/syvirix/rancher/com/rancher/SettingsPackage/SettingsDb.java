package syvirix.rancher.com.rancher.SettingsPackage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/** The database as the start leaves it. */
final class SettingsDb {
    private static final String P = "syvirix.rancher.com.rancher.";
    /** The table helpers that the start opens for the settings tables. */
    private static final String[] HELPERS = {"databaseinit.languagesDB", "SettingsPackage.GroupSett",
            "Registration.AnimalType", "SettingsPackage.Currency.CurrencyDB", "SettingsPackage.Devices.DeviceDB",
            "SettingsPackage.Devices.ScaleDB", "SettingsPackage.Measure.MeasureDB", "SettingsPackage.Measure.Units",
            "SettingsPackage.BackUpDB.BackUp", "SettingsPackage.Devices.PrinterDb",
            "SettingsPackage.NamingConvention", "databaseinit.BatchesDB", "Abattoir.lairageDB"};

    private SettingsDb() {
    }

    static SQLiteDatabase start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : HELPERS) {
            DatabaseHelper helper = (DatabaseHelper) Class.forName(P + name)
                    .getConstructor(Context.class, String.class).newInstance(context, DatabaseHelper.DB_NAME);
            SQLiteDatabase db = helper.openDataBase();
            helper.onCreate(db);
            helper.onUpgrade(db, 3, 3);
        }
        return new DatabaseHelper(context, DatabaseHelper.DB_NAME).openDataBase();
    }

    /** The rows of a query, each as "a|b|c". */
    static String rows(SQLiteDatabase db, String sql, String... args) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    out.append(i > 0 ? "|" : "").append(c.getString(i));
                }
                out.append('\n');
            }
        }
        return out.toString();
    }
}
