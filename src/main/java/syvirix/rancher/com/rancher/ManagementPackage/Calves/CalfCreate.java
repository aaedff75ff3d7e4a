/*
 * Extends DatabaseHelper to add a calf table to the schema; most overrides simply forward to the
 * parent. On creation the parent's setup runs first and then the calf table is created if absent.
 * On upgrade the parent's upgrade runs, a column may be added, and creation is run again.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Calves;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class CalfCreate extends DatabaseHelper{

    public CalfCreate(Context context, String name) {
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
        //CREATE TABLE IF NOT EXIST
        String query ="CREATE TABLE IF NOT EXISTS calf(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "datetoday"+" VARCHAR,"+
                "eid"+" VARCHAR,"+
                "visualnumber"+" VARCHAR,"+
                "age"+" INTEGER,"+
                "medication"+" VARCHAR,"+
                "gender"+" VARCHAR,"+
                "category"+" VARCHAR,"+
                "damnumber"+" VARCHAR,"+
                "sirenumber"+" VARCHAR,"+
                "weaning"+" VARCHAR,"+
                "destination"+" VARCHAR,"+
                "comments"+" VARCHAR,"+
                "weanmili"+" INTEGER)";
        // IF NOT EXISTS lets this statement run again from onUpgrade without failing on an
        // existing table.
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Any exception, such as adding a column that already exists, is caught and discarded, and
        // the statements after the failing one are skipped.
        try {
            // The extra column re is added only when both version numbers are equal; when they
            // differ this branch is skipped and only onCreate runs.
            if (oldVersion == newVersion) {
                //UPGRADES
                String alterquery = "ALTER TABLE calf ADD COLUMN " + "re VARCHAR";

                db.execSQL(alterquery); //UPGRADE SQL ALTER
            }
            //UPDATES
            onCreate(db);   //CREATE
        }
        catch (Exception e)
        {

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
