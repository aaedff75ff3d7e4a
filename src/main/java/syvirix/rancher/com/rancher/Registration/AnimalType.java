/*
 * Database helper that adds the animalBreed table and two insert helpers, while most overrides
 * simply defer to DatabaseHelper. onCreate runs the parent setup and then creates animalBreed.
 * onUpgrade runs the parent upgrade, tries to add destination1 and destination2 columns, reruns
 * onCreate and swallows any error. addHerd writes a type record into animalBreed and addcurrency
 * writes a currencyvalues record into country; each opens a writable database and closes it
 * afterward.
 */
package syvirix.rancher.com.rancher.Registration;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.currencyvalues;
import syvirix.rancher.com.rancher.models.type;

public class AnimalType extends DatabaseHelper {
    public AnimalType(Context context, String databaseName) {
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
        // IF NOT EXISTS lets onUpgrade call onCreate again without failing on an existing table.
        // Only type and breed are created here; the destination columns come from the ALTER
        // statements in onUpgrade.
        String query = "CREATE TABLE IF NOT EXISTS animalBreed(_id INTEGER PRIMARY KEY AUTOINCREMENT,type VARCHAR,breed VARCHAR)";
        db.execSQL(query);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        try{
            // Both ALTERs run only when oldVersion equals newVersion. If the first throws, for
            // example because the column already exists, the empty catch skips the second ALTER
            // and the onCreate call.
            if (oldVersion == newVersion) {

                String alterquery = "ALTER TABLE animalBreed ADD COLUMN destination1 VARCHAR";
                db.execSQL(alterquery);
            }
            if (oldVersion == newVersion) {

                String alterquer = "ALTER TABLE animalBreed ADD COLUMN destination2 VARCHAR";
                db.execSQL(alterquer);
            }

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

    /**
     * Always returns null, so callers cannot learn from it whether the row was written.
     */
    public DatabaseHelper addHerd(type typez){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type",typez.getTypes());
        values.put("breed",typez.getBreed());
        // These keys need the destination1 and destination2 columns that only onUpgrade adds.
        values.put("destination1",typez.getDest1());
        values.put("destination2",typez.getDest2());
        db.insert("animalBreed", null, values);
        // The database is closed right after each single insert, so every call reopens it through
        // getWritableDatabase.
        db.close();
        return null;
    }
    public DatabaseHelper addcurrency(currencyvalues typez){


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", typez.getNames());
        values.put("currency",typez.getCurrency());
        values.put("symbol",typez.getSymbol());
        values.put("code",typez.getCode());



        // The country table is not created by this class.
        db.insert("country", null, values);
        db.close();
        return null;
    }


}
