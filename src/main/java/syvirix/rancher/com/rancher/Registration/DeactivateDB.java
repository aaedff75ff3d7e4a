/*
 * Database helper whose own work is creating the deactivateanim table, while its other overrides
 * defer to DatabaseHelper. onCreate runs the parent setup and then creates the table if it is
 * missing. onUpgrade runs the parent upgrade, attempts three ALTERs on other tables when the
 * versions are equal, then reruns onCreate, ignoring any exception.
 */
package syvirix.rancher.com.rancher.Registration;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class DeactivateDB extends DatabaseHelper {
    public DeactivateDB(Context context, String databaseName) {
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

        // These columns match the keys DeactivateAnimal.addData puts. birthDateMili is INTEGER,
        // while every other column besides _id is VARCHAR.
        String query = "CREATE TABLE IF NOT EXISTS deactivateanim(_id INTEGER PRIMARY KEY AUTOINCREMENT,gender VARCHAR,age VARCHAR,birthdate VARCHAR," +
                "paddlockname VARCHAR,eid VARCHAR,visualno VARCHAR,birthDateMili INTEGER,isdead VARCHAR,dateToday VARCHAR,causeofdeath VARCHAR)";
        db.execSQL(query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        try{
            // The ALTERs change flushivf and animalregistration, not deactivateanim. The first one
            // that throws skips the rest and the onCreate call.
            if (oldVersion == newVersion) {

                String alterquery = "ALTER TABLE flushivf ADD COLUMN tocow VARCHAR";
                db.execSQL(alterquery);
            }
            if (oldVersion == newVersion) {

                String alterquery = "ALTER TABLE animalregistration ADD COLUMN surrogat VARCHAR";
                db.execSQL(alterquery);
            }
            if (oldVersion == newVersion) {

                String alterquery = "ALTER TABLE animalregistration ADD COLUMN embryocalf VARCHAR";
                db.execSQL(alterquery);
            }

            // Safe to rerun because the CREATE uses IF NOT EXISTS.
            onCreate(db);
        }catch (Exception e){}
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
