/*
 * Every override here calls the DatabaseHelper method of the same name with the same arguments and
 * returns its result, so the helper behaves exactly like its parent. Calling openDataBase creates
 * the folder and opens the file for writing; on a new file or one below version 3 it also runs the
 * shared CREATE TABLE statements.
 */
package syvirix.rancher.com.rancher.SettingsPackage.Measure;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/**
 * Startup helper with no table of its own; it only makes sure the shared tables exist.
 */
public class Measurements extends DatabaseHelper {
    /**
     * dbname becomes the file name under the app's external files folder; helpers given the same
     * name open one file with one schema version.
     */
    public Measurements(Context context, String dbname) {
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
        // No table is added after the parent's, so a file first created through this helper holds
        // only the shared tables.
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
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
