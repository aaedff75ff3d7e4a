package syvirix.rancher.com.rancher.SettingsPackage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import syvirix.rancher.com.rancher.Screens;

/** The database as the start leaves it, and its rows as text. */
final class SettingsDb {
    private SettingsDb() {
    }

    /**
     * Each test begins from the database as Screens.startDatabase leaves it.
     */
    static SQLiteDatabase start() throws Exception {
        return Screens.startDatabase(RuntimeEnvironment.getApplication());
    }

    /** The rows of a query, each as "a|b|c". */
    static String rows(SQLiteDatabase db, String sql, String... args) {
        StringBuilder out = new StringBuilder();
        // try-with-resources closes the cursor even when reading a column throws.
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Columns are joined with "|" and each row ends in a newline: two rows give
                    // "a|b\nc|d\n".
                    out.append(i > 0 ? "|" : "").append(c.getString(i));
                }
                out.append('\n');
            }
        }
        return out.toString();
    }
}
