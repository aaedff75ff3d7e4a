/*
 * Supplies the schema for a weig table holding eid, time, newweight and units as text, on top of
 * DatabaseHelper, and every other override only forwards to super. onCreate runs the parent's
 * setup and then creates weig if absent. onUpgrade may add visualno and eid columns to three other
 * tables, then calls onCreate.
 */
package syvirix.rancher.com.rancher.databaseinit;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class TempsDB extends DatabaseHelper {
    public TempsDB(Context context, String dbname) {

        super(context, dbname);
    }

    @Override
    public SQLiteDatabase getDb() {
        return super.getDb();
    }

    @Override
    public void createDataBase() {
        super.createDataBase();
    }

    @Override
    public SQLiteDatabase openDataBase() throws SQLException {
        return super.openDataBase();
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void getDGSDCARD() {
        super.getDGSDCARD();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // IF NOT EXISTS lets onUpgrade call this again without failing once weig exists, and
        // AUTOINCREMENT does not reuse _id values of deleted rows.
        String SQLQuery = "CREATE TABLE IF NOT EXISTS weig(_id INTEGER PRIMARY KEY AUTOINCREMENT"
                +
                ",eid VARCHAR"
                +
                ",time VARCHAR"
                +
                ",newweight VARCHAR"
                +
                ",units VARCHAR"
                +")";
        db.execSQL(SQLQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        try {
            // The ALTERs run only when old and new versions match; otherwise control goes directly
            // to onCreate.
            if (oldVersion == newVersion) {
                String SQLAlter = "ALTER TABLE count ADD COLUMN visualno VARCHAR";
                db.execSQL(SQLAlter);
                String SQLAlterrs = "ALTER TABLE visualcount ADD COLUMN eid VARCHAR";
                db.execSQL(SQLAlterrs);
                String SQLAlters = "ALTER TABLE countweighdata ADD COLUMN visualno VARCHAR";
                // This statement uses the database field instead of the db argument.
                database.execSQL(SQLAlters);
            }
            // Not reached if any ALTER throws, because the empty catch swallows the error and ends
            // the method.
            onCreate(db);
        } catch (Exception e) {
        }
    }

    @Override
    public String getDatabaseName() {
        return super.getDatabaseName();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }
}
