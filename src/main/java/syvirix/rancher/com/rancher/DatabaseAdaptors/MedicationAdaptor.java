package syvirix.rancher.com.rancher.DatabaseAdaptors;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/**
 * The type Medication adaptor.
 */
public class MedicationAdaptor extends SQLiteOpenHelper {
    /**
     * The constant DB_PATH.
     */
    public static String DB_PATH;
    /**
     * The Database.
     */
    public static SQLiteDatabase database;
    /**
     * The constant ID_COLUMN.
     */
    public static final String ID_COLUMN = "_id";
    /**
     * The constant DB_NAME.
     */
    public static String DB_NAME = "therancher";
    private DatabaseHelper dbHelper;

    /**
     * Instantiates a new Medication adaptor.
     *
     * @param context the context
     * @param name    the name
     * @param factory the factory
     * @param version the version
     */
    public MedicationAdaptor(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name and version arguments are ignored; the helper always uses DB_NAME at version 1.
        super(context, DB_NAME, factory, 1);
        dbHelper = new DatabaseHelper(context, DB_NAME);
    }

    /**
     * Open medication adaptor.
     *
     * @return the medication adaptor
     * @throws SQLException the sql exception
     */
    public MedicationAdaptor open() throws SQLException {

        // Stores the handle in the shared static field.
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Close.
     */
    @Override
    public void close() {
        // Closes the shared static handle rather than the helper's own connection.
        database.close();
    }

    /**
     * On create.
     *
     * @param db the db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Create.
     */
    public void Create() {
        Log.v("nnnnnnnnnnn", "YYYYYYYYYYYYYYYYYYYYYYYYYY 3");
        String create_table_sql = "CREATE TABLE IF NOT EXISTS medicine("+
                "_id" +" INTEGER" +" PRIMARY KEY "+"AUTOINCREMENT,"+
                "eid" +" VARCHAR,"+
                "todaysdate" +" VARCHAR,"+
                "nextvaccine" +" VARCHAR,"+
                "vetemailaddress" + " VARCHAR,"+
                "vetlastname" +" VARCHAR,"+
                "vetfirstname" +" VARCHAR,"+
                "vetphonenumber" +" INTEGER)";


        // Runs on the static database, so open() must have succeeded first.
        database.execSQL(create_table_sql);

    }
}
