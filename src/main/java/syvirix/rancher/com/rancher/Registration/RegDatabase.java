/*
 * Extends DatabaseHelper with table setup for registration data, and every other override only
 * forwards to the superclass. onCreate runs the superclass setup and then creates registerAnimal
 * if it is absent. onUpgrade runs the superclass upgrade and adds fifteen columns to
 * animalregistration when the old and new version numbers are equal. It then calls onCreate again.
 */
package syvirix.rancher.com.rancher.Registration;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class RegDatabase extends DatabaseHelper {
    /**
     * The constructor only forwards the context and database name, and this class keeps no state
     * of its own.
     */
    public RegDatabase(Context context, String DB_NAME) {
        super(context,DB_NAME);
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
        // IF NOT EXISTS lets onUpgrade call onCreate on a database that already has this table
        // without an error. Every column is VARCHAR except the integer key and birthDateMili,
        // which is INTEGER.
        String query="CREATE TABLE IF NOT EXISTS registerAnimal(_id INTEGER PRIMARY KEY,herd VARCHAR," +
                "category VARCHAR,type VARCHAR,breed VARCHAR,gender VARCHAR," +
                "state VARCHAR,age VARCHAR,birthdate VARCHAR,damTagNr VARCHAR,siretagnr VARCHAR,weight VARCHAR," +
                "calvingdate VARCHAR,paddlockname VARCHAR,eid VARCHAR,visualno VARCHAR," +
                "birthDateMili INTEGER,isalive VARCHAR,dateToday VARCHAR);";
        db.execSQL(query);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // The empty catch below swallows any error, so onUpgrade never reports a failed statement
        // to its caller.
        try{
            // The ALTER statements run only when the two version numbers match. For any other
            // pair, only the onCreate call below runs.
            if(oldVersion == newVersion) {
                // The statements add one column each and run in order. If one fails, for example
                // because its column already exists, the exception skips every later ALTER and the
                // onCreate call too.
                String alterquery = "ALTER TABLE animalregistration ADD COLUMN isalive VARCHAR";
                db.execSQL(alterquery);
                String alterque = "ALTER TABLE animalregistration ADD COLUMN destination VARCHAR";
                db.execSQL(alterque);
                String alterb = "ALTER TABLE animalregistration ADD COLUMN birthweight VARCHAR";
                db.execSQL(alterb);
                String alterwean = "ALTER TABLE animalregistration ADD COLUMN weanweight VARCHAR";
                db.execSQL(alterwean);
                String alter12we = "ALTER TABLE animalregistration ADD COLUMN m12weight VARCHAR";
                db.execSQL(alter12we);
                String alter18we = "ALTER TABLE animalregistration ADD COLUMN m18weight VARCHAR";
                db.execSQL(alter18we);
                String alter24we = "ALTER TABLE animalregistration ADD COLUMN m24weight VARCHAR";
                db.execSQL(alter24we);
                String altergdam = "ALTER TABLE animalregistration ADD COLUMN granddam VARCHAR";
                db.execSQL(altergdam);
                String altergsire = "ALTER TABLE animalregistration ADD COLUMN grandsire VARCHAR";
                db.execSQL(altergsire);
                String alterdamwecalv = "ALTER TABLE animalregistration ADD COLUMN damweightatcalving VARCHAR";
                db.execSQL(alterdamwecalv);
                String alterdamwean = "ALTER TABLE animalregistration ADD COLUMN damweightatwean VARCHAR";
                db.execSQL(alterdamwean);
                String alterpercent = "ALTER TABLE animalregistration ADD COLUMN weanpercent VARCHAR";
                db.execSQL(alterpercent);
                String altergdsire = "ALTER TABLE animalregistration ADD COLUMN granddamsire VARCHAR";
                db.execSQL(altergdsire);
                String altergssire = "ALTER TABLE animalregistration ADD COLUMN grandsiresire VARCHAR";
                db.execSQL(altergssire);
                String altergroup = "ALTER TABLE animalregistration ADD COLUMN groupentry VARCHAR";
                db.execSQL(altergroup);
            }
            // Runs after the column changes so that registerAnimal is created if it is missing. It
            // also repeats the superclass onCreate, since this class's onCreate calls it first.
            onCreate(db);
        }catch (Exception e){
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
