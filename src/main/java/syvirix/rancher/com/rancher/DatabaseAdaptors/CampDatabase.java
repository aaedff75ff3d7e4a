package syvirix.rancher.com.rancher.DatabaseAdaptors;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.Herd;

/**
 * The type Camp database.
 */
public class CampDatabase extends DatabaseHelper {
    /**
     * Column and table names used by addHerd for the herd table.
     */
    private static final String Column_Id ="_id";
    private static final String Column_Name ="name";
    private static final String Column_Paddlock ="paddlock";
    private static final String TABLE_HERD = "herd";
    private static final String Column_Size ="size";
    /**
     * The constant Column_DatabaseName.
     */
    public static final String Column_DatabaseName=DatabaseHelper.DB_NAME;


    /**
     * Instantiates a new Camp database.
     *
     * @param context      the context
     * @param databasename the databasename
     */
    public CampDatabase(Context context, String databasename) {
        super(context, databasename);

    }
    /**
     * Gets db.
     *
     * @return the db
     */
    @Override
    public SQLiteDatabase getDb() {
        return super.getDb();
    }

    /**
     * Create data base.
     */
    @Override
    public void createDataBase() {
        super.createDataBase();
    }

    /**
     * Open data base sq lite database.
     *
     * @return the sq lite database
     * @throws SQLException the sql exception
     */
    @Override
    public SQLiteDatabase openDataBase() throws SQLException {
        return super.openDataBase();
    }

    /**
     * Close.
     */
    @Override
    public synchronized void close() {
        super.close();
    }
    /**
     * Gets dgsdcard.
     *
     */
    @Override
    public void getDGSDCARD() {
        super.getDGSDCARD();
    }

    /**
     * On create.
     *
     * @param db the db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The parent's tables are created first. IF NOT EXISTS keeps this from failing when the
        // medicine table already exists.
        super.onCreate(db);
        //creating table medicine

        String create_table_sql = "CREATE TABLE IF NOT EXISTS medicine(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "medicine_name VARCHAR," +
                "batch_number VARCHAR," +
                "purchase_date VARCHAR," +
                "purchase_amount FLOAT," +
                "quantity INTEGER," +
                "expiry_date VARCHAR," +
                "units VARCHAR," +
                "supplier VARCHAR," +
                "telephone VARCHAR)";

        db.execSQL(create_table_sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        onCreate(db);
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

    /**
     * Add herd dataBase helper.
     *
     * @param herd the herd
     * @return the dataBase helper
     */
    public DatabaseHelper addHerd(Herd herd){
        SQLiteDatabase herdb = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Column_Id, herd.getId());
        values.put(Column_Name, herd.getName());
        values.put(Column_Paddlock, herd.getPaddlock());
        values.put(Column_Size, herd.getSize());

        // Inserting Row
        herdb.insert(TABLE_HERD, null, values);
        // The connection is closed after the insert, so later calls must get a fresh writable
        // database.
        herdb.close(); // Closing database connection
        // Always returns null; the insert result is not passed back to the caller.
        return null;
    }



}
