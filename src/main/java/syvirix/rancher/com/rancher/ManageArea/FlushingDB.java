/*
 * Extends the app's DatabaseHelper to add a flushivf table with datetoday, eid, visualno, comments
 * and noofembroy columns, all VARCHAR. Most overrides only delegate to the superclass. onCreate
 * and onUpgrade run the superclass step first and then their own SQL.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class FlushingDB extends DatabaseHelper {

    public FlushingDB(Context context, String name) {
        super(context, name);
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
        // IF NOT EXISTS lets onUpgrade call this again on a database that already has the table,
        // without an SQL error.
        final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS flushivf"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "datetoday VARCHAR,eid VARCHAR,"
                + "visualno VARCHAR,comments VARCHAR,noofembroy VARCHAR)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        try {
            // Both ALTER statements on the move table run only when the two versions are equal;
            // for any other pair, only the onCreate call below runs.
            if (oldVersion == newVersion) {
                final String alterquery = "ALTER TABLE move ADD COLUMN newgroupentry VARCHAR";
                db.execSQL(alterquery);
            }
            if (oldVersion == newVersion) {
                final String alterquery = "ALTER TABLE move ADD COLUMN oldgroupentry VARCHAR";
                db.execSQL(alterquery);
            }
            // Runs after the ALTERs so that flushivf exists after an upgrade too. Any exception
            // inside this try lands in the empty catch, so a failed ALTER also skips this call.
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
