/*
 * Extends DatabaseHelper to create the deletemed table that holds disposal records and to add
 * state columns on upgrade. Most overrides here only delegate to the superclass. onCreate runs the
 * parent's setup before creating the table, and onUpgrade runs the parent's upgrade before its
 * ALTER statements.
 */
package syvirix.rancher.com.rancher.Medication;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class DeleteMedDB extends DatabaseHelper {

    private static final String DB_TABLEANIMREG= "deletemed";
    private static final String ID_COLUMN = "_id";
    private static final String COLUMN_MEDNAME = "medname";
    private static final String COLUMN_TODAY = "dateToday";
    private static final String COLUMN_CAUSEOFDEL = "causeofdeletion";
    //String for creating table in the database
    private static final String DB_CREATETABLEANIMREG =
            "CREATE TABLE IF NOT EXISTS " + DB_TABLEANIMREG
                    + "(" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_MEDNAME + " VARCHAR,"
                    + COLUMN_TODAY + " VARCHAR,"
                    + COLUMN_CAUSEOFDEL + " VARCHAR"+")";

    public DeleteMedDB(Context context, String databaseName) {
        super(context, databaseName);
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
        String query = DB_CREATETABLEANIMREG;

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        //Adds a state column to the vaccine and health tables
        try {
        // Both ALTERs run only when the two version numbers are equal. They share one catch, so if
        // the first throws, for example because the column already exists, the second is skipped
        // and nothing is reported.
        if (oldVersion == newVersion) {
            String alterquery= "ALTER TABLE animvaccine ADD COLUMN state VARCHAR";
            db.execSQL(alterquery);
        }
        if (oldVersion == newVersion) {
            String alterquerys= "ALTER TABLE healthmgt ADD COLUMN state VARCHAR";
            db.execSQL(alterquerys);
        }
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
