/*
 * Adds one table and an upgrade step on top of DatabaseHelper; every other override here only
 * calls the superclass. onCreate builds temporarytable after the superclass setup runs. onUpgrade
 * may add two columns to weightcount and then calls onCreate again.
 */
package syvirix.rancher.com.rancher;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class Weightdb extends DatabaseHelper {
    public Weightdb(Context context, String name) {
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
        // All columns are VARCHAR, so dates, weights and units are stored as text. IF NOT EXISTS
        // lets onUpgrade call onCreate again on a database that already has the table without an
        // error.
        String query = "CREATE TABLE IF NOT EXISTS temporarytable(_id INTEGER PRIMARY KEY AUTOINCREMENT,todaysdate VARCHAR,eid VARCHAR,visualnumber VARCHAR,prevweight VARCHAR,newweight VARCHAR,todaytime VARCHAR,units VARCHAR)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // The steps run in order. If either ALTER throws, for example because the column already
        // exists, the rest are skipped, including onCreate, and the exception is discarded.
        try{
            // The two columns are added only when the old and new version numbers are equal.
            if(oldVersion == newVersion){
                String alterquery = "ALTER TABLE weightcount ADD COLUMN gained VARCHAR";
                db.execSQL(alterquery);
                String alterquerys = "ALTER TABLE weightcount ADD COLUMN lost VARCHAR";
                db.execSQL(alterquerys);
            }
            // Runs after the ALTER step so that temporarytable exists after any upgrade that
            // reaches this line.
            onCreate(db);
        }catch(Exception e){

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
