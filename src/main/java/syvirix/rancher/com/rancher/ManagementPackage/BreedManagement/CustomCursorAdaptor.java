/*
 * Opens the database named "therancher", the same name BreedAdaptor uses, and returns a cursor
 * over basic animal registration columns. Call open() before readData() or close(), because the
 * helper and the private handle are only created there. open() also writes the handle to the
 * static database field, which every instance shares.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class CustomCursorAdaptor {

    public static String DB_NAME = "therancher";
    public final Context context;
    public static SQLiteDatabase database;
    private SQLiteDatabase ownDatabase;
    public static String DB_PATH;
    private DatabaseHelper dbHelper;
    public static final String ID_COLUMN = "_id";
    public CustomCursorAdaptor(Context context) {

        this.context = context;

    }

    public CustomCursorAdaptor open() throws SQLException {

        dbHelper = new DatabaseHelper(context,DB_NAME);
        ownDatabase = dbHelper.getWritableDatabase();
        database = ownDatabase;
        return this;

    }

    public void close() {

        dbHelper.close();


    }

    /**
     * The cursor comes back already moved to its first row, and the caller must close it. It reads
     * through this instance's own handle, not the shared static one.
     */
    public Cursor readData()  {

        String sqlquery = "Select distinct _id,eid,visualno,birthdate,category,breed,weight from animalregistration";

        Cursor cursor = ownDatabase.rawQuery(sqlquery, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
}
