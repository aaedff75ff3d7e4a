/*
 * Supplies the schema for a loginaudit table on top of DatabaseHelper, and every other override
 * only forwards to super. onCreate runs the parent's setup and then creates loginaudit if absent.
 * onUpgrade may add a status column to animalregistration, then calls onCreate.
 */
package syvirix.rancher.com.rancher.databaseinit;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class LoginAuditDB extends DatabaseHelper {
    public LoginAuditDB(Context context, String dbname) {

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
        // Stores email, country, datetoday, todaystime, status and name as VARCHAR text. IF NOT
        // EXISTS lets onUpgrade rerun this against an existing table without error.
        String SQLQuery = "CREATE TABLE IF NOT EXISTS loginaudit(_id INTEGER PRIMARY KEY AUTOINCREMENT"
                +
                ",email VARCHAR"
                +
                ",country VARCHAR"
                +
                ",datetoday VARCHAR"
                +
                ",todaystime VARCHAR"
                +
                ",status VARCHAR"
                +
                ",name VARCHAR"
                +")";
        db.execSQL(SQLQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        try {
            // Only equal version numbers trigger the ALTER, and it targets animalregistration, not
            // loginaudit.
            if (oldVersion == newVersion) {
                String SQLAlter = "ALTER TABLE animalregistration ADD COLUMN status VARCHAR";
                db.execSQL(SQLAlter);
            }
            // Skipped when the ALTER throws, for example because status already exists, since the
            // empty catch discards the exception and ends the method.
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
