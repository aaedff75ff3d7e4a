package syvirix.rancher.com.rancher.ManageArea;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/** The tables the start creates, and a few registered animals, for the management tests. */
public final class Farm {
    private Farm() {
    }

    public static SQLiteDatabase open() {
        DatabaseHelper h = new DatabaseHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME);
        SQLiteDatabase db = h.openDataBase();
        new DippingDB(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME).onCreate(db);
        new FlushingDB(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME).onCreate(db);
        new NamingConvention(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME).onCreate(db);
        return db;
    }

    /** Registers a live animal. */
    public static void animal(SQLiteDatabase db, String eid, String visual, String gender, String type,
                              String group, String herd, String camp) {
        ContentValues v = new ContentValues();
        v.put("eid", eid);
        v.put("visualno", visual);
        v.put("gender", gender);
        v.put("type", type);
        v.put("category", "Cow");
        v.put("groupentry", group);
        v.put("herd", herd);
        v.put("paddlockname", camp);
        v.put("isalive", "Alive");
        db.insert("animalregistration", null, v);
    }

    /** The values of one column, in row order, for rows matching the where clause. */
    public static List<String> column(SQLiteDatabase db, String sql, String... args) {
        List<String> out = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            out.add(c.getString(0));
        }
        c.close();
        return out;
    }
}
