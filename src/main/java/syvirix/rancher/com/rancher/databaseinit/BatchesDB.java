/*
 * Supplies the schema for a batches table on top of DatabaseHelper, and every other override only
 * forwards to super, so opening, closing and handle lookup behave as in the parent. onCreate runs
 * the parent's setup and then creates batches if absent. onUpgrade may first add newweight and
 * units columns to the visualcount and count tables, then calls onCreate.
 */
package syvirix.rancher.com.rancher.databaseinit;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class BatchesDB extends DatabaseHelper {
    public BatchesDB(Context context, String dbname) {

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
        // IF NOT EXISTS lets onUpgrade call this again without error when batches already exists.
        // Every column is VARCHAR, so SQLite stores dates, times, weights and units as text, and
        // AUTOINCREMENT keeps _id values of deleted rows from being reused.
        String SQLQuery = "CREATE TABLE IF NOT EXISTS batches(_id INTEGER PRIMARY KEY AUTOINCREMENT"
                +
                ",todaysdate VARCHAR"
                +
                ",eid VARCHAR"
                +
                ",visualnumber VARCHAR"
                +
                ",todaystime VARCHAR"
                +
                ",newweight VARCHAR"
                +
                ",units VARCHAR"
                +
                ",name VARCHAR"
                +")";
        db.execSQL(SQLQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        try {
            // The ALTER steps run only when both version numbers are equal; old 1 and new 2 go
            // straight to onCreate.
            if (oldVersion == newVersion) {
                String SQLAlter = "ALTER TABLE visualcount ADD COLUMN newweight VARCHAR";
                db.execSQL(SQLAlter);
                String SQLAlterr = "ALTER TABLE visualcount ADD COLUMN units VARCHAR";
                db.execSQL(SQLAlterr);
                // These two statements run on the database field, not on the db argument.
                String SQLAlters = "ALTER TABLE count ADD COLUMN newweight VARCHAR";
                database.execSQL(SQLAlters);
                String SQLAltersr = "ALTER TABLE count ADD COLUMN units VARCHAR";
                database.execSQL(SQLAltersr);
            }
            // Reached only if every ALTER succeeded: any exception, such as SQLite refusing a
            // column that already exists, lands in the empty catch and onCreate is skipped.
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
