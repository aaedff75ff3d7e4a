/*
 * Runs SQLite queries over the animal registration table and over tables joined to it on eid. It
 * returns per-breed counts, one-row summaries or raw cursors. A caller constructs the adaptor,
 * calls open() to get a writable database, runs queries, then calls close(). The database handle
 * is a static field, so every instance shares the handle opened last, and a query made before the
 * first open() fails on a null handle. Count methods wrap their single number as a string in a
 * calfModel, while queueAll and fetchAllCountries return open cursors that the caller must close.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.breedmodels;
import syvirix.rancher.com.rancher.models.profileModel;

import java.util.List;

// navigating the different tables in the database
public class BreedAdaptor {

    public static String DB_NAME = "therancher";
    public final Context context;
    public  List<profileModel> resullist;
    /**
     * Static, so open() on any instance replaces the handle used by all instances, and close() on
     * one instance closes it for all of them.
     */
    public static SQLiteDatabase database;
    public static String DB_PATH;
    private DatabaseHelper dbHelper;
    public static final String ID_COLUMN = "_id";

    public BreedAdaptor(Context context) {
        this.context = context;
        // Only the helper is created here; no database is opened until open() is called.
        dbHelper = new DatabaseHelper(context,DB_NAME);
    }

    /**
     * Returns this, so construction, open and a query can be chained in one expression.
     */
    public BreedAdaptor open() throws SQLException {
        database = dbHelper.getWritableDatabase();


        return this;
    }

    public void close() {
        database.close();
    }

    /**
     * Counts registered animals with gender 'Female' and the given breed. The count is read from
     * column 0 as an int and stored as a string in the gender field, so three matching rows give
     * "3". A COUNT query without GROUP BY yields exactly one row, so moveToFirst succeeds and the
     * model is filled.
     */
    public calfModel getFemale(String breed){
        calfModel calfmodel = new calfModel();
        String sqlquery = "SELECT Count(*)gender FROM animalregistration where gender='Female'AND breed=?";
        // breed is bound as a parameter rather than spliced into the SQL. String.valueOf turns a
        // null breed into the text "null", which matches only a breed stored as that text.
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(breed)});

        if (cursor.moveToFirst()) {
            calfmodel.setGender(String.valueOf(cursor.getInt(0)));
        }
        cursor.close();
        return calfmodel;
    }
    /**
     * Same as getFemale, but for gender 'Male'.
     */
    public calfModel getMale(String breed){
        calfModel calfmodel = new calfModel();
        String sqlquery = "SELECT Count(*)gender FROM animalregistration where gender='Male' AND breed=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(breed)});

        if (cursor.moveToFirst()) {
            calfmodel.setGender(String.valueOf(cursor.getInt(0)));
        }
        cursor.close();
        return calfmodel;
    }
    /**
     * Counts every animal of the breed whatever its gender, and stores the count in the eid field
     * rather than in gender.
     */
    public calfModel getAnimals(String breed){
        calfModel calfmodel = new calfModel();
        String sqlquery = "SELECT Count(*)eid FROM animalregistration where breed=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(breed)});

        if (cursor.moveToFirst()) {
            calfmodel.setEid(String.valueOf(cursor.getInt(0)));
        }
        cursor.close();
        return calfmodel;
    }
    public calfModel getCalf(String breed){
        calfModel calfmodel = new calfModel();
        // The join counts calf (weaning) rows whose animal has the given breed. An animal with
        // several calf rows is counted once per row.
        String sqlquery = "SELECT Count(*) eid FROM calf,animalregistration where calf.eid=animalregistration.eid AND animalregistration.breed=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(breed)});
        if (cursor.moveToFirst()) {
            calfmodel.setEid(String.valueOf(cursor.getInt(0)));
        }
        cursor.close();
        return calfmodel;
    }
    /**
     * Counts sale rows joined to animals of the breed, one per sale row, so an animal with two
     * sale rows adds 2.
     */
    public calfModel getSaleno(String breed){
        calfModel calfmodel = new calfModel();
        String sqlquery = "SELECT Count(*) eid FROM sale,animalregistration where sale.eid=animalregistration.eid AND animalregistration.breed=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(breed)});

        if (cursor.moveToFirst()) {
            calfmodel.setEid(String.valueOf(cursor.getInt(0)));
        }
        cursor.close();
        return calfmodel;
    }
    /**
     * Counts move rows for animals of the breed, one per move row, so an animal moved three times
     * adds 3.
     */
    public calfModel getMoveno(String breed){
        calfModel calfmodel = new calfModel();
        String sqlquery = "SELECT Count(*) eid FROM move,animalregistration where move.eid=animalregistration.eid AND animalregistration.breed=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(breed)});

        if (cursor.moveToFirst()) {
            calfmodel.setEid(String.valueOf(cursor.getInt(0)));
        }
        cursor.close();
        return calfmodel;
    }


    /**
     * Walks every row of a three-way join of animals with their disease and medication rows,
     * writing each row into the same model. The result therefore carries the values of the last
     * row read. An empty join returns a model whose id is set to 0.
     */
    public breedmodels getsummary() {
        breedmodels breedModels = new breedmodels();

        // The join yields one row per disease-medication pair of an animal: two disease rows and
        // three medication rows for one eid give six rows. An animal that has no rows of either
        // kind is left out.
        String sqlquery = "Select  animalregistration._id,animalregistration.eid,animalregistration.category,animalregistration.breed,animalregistration.weight,animalregistration.herd,animalregistration.paddlockname," +
                "disease.disease,medication.vaccinename from animalregistration,disease,medication where animalregistration.eid=disease.eid AND animalregistration.eid=medication.eid AND disease.eid=medication.eid";
        Cursor cursor = database.rawQuery(sqlquery, null);

        // On an empty result moveToFirst fails and isAfterLast reports true, which sends control
        // to the else branch.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do {
                breedModels.setId(cursor.getInt(0));
                breedModels.setEid(cursor.getString(1));
                breedModels.setCategory(cursor.getString(2));
                breedModels.setBreed(cursor.getString(3));
                breedModels.setWeight(cursor.getString(4));
                breedModels.setHerd(cursor.getString(5));
                breedModels.setPaddlocknames(cursor.getString(6));
                breedModels.setDiseases(cursor.getString(7));
                breedModels.setVaccin(cursor.getString(8));
            } while (cursor.moveToNext());

            cursor.close();
        } else {
            cursor.close();
            breedModels.setId(0);
        }

        return breedModels;
    }
    /**
     * Runs the same join as getsummary but returns the cursor unpositioned; the caller owns the
     * cursor and must close it.
     */
    public Cursor queueAll() {
        String sqlquery = "Select animalregistration._id,animalregistration.eid,animalregistration.category,animalregistration.breed,animalregistration.weight,animalregistration.herd,animalregistration.paddlockname," +
                "disease.disease,medication.vaccinename from animalregistration,disease,medication where animalregistration.eid=disease.eid AND animalregistration.eid=medication.eid AND disease.eid=medication.eid";
        Cursor cursor = database.rawQuery(sqlquery, null);

        return cursor;
    }
    /**
     * Like getsummary, but reads animalregistration alone, so every registered animal is visited.
     * The model ends with the last row's values, or with id 0 when the table is empty.
     */
    public profileModel summary() {
        profileModel pmodel = new profileModel();

        String sqlquery = "Select  _id,eid,category,breed,weight,herd,paddlockname from animalregistration";
        Cursor cursor = database.rawQuery(sqlquery, null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do {
                pmodel.setId(cursor.getInt(0));
                pmodel.setEid(cursor.getString(1));
                pmodel.setCategory(cursor.getString(2));
                pmodel.setBreed(cursor.getString(3));
                pmodel.setWeight(cursor.getString(4));
                pmodel.setHerd(cursor.getString(5));
                pmodel.setPaddlocknames(cursor.getString(6));
            } while (cursor.moveToNext());

            cursor.close();
        } else {
            cursor.close();
            pmodel.setId(0);
        }

        return pmodel;
    }

    /**
     * Returns every animal row, including birthdate, already moved to its first row; the caller
     * must close the cursor.
     */
    public Cursor fetchAllCountries() {
        String sqlquery = "Select distinct _id,eid,birthdate,category,breed,weight,herd,paddlockname from animalregistration";

        Cursor cursor = database.rawQuery(sqlquery, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Counts animals whose groupentry is 'Bull' across all breeds, since it takes no breed
     * argument, and stores the count in the gr field.
     */
    public calfModel getbull(){
        calfModel calfmodel = new calfModel();
        String sqlquery = "SELECT Count(*)paddlockname FROM animalregistration where groupentry='Bull'";
        Cursor cursor = database.rawQuery(sqlquery, null);

        if (cursor.moveToFirst()) {
            calfmodel.setGr(String.valueOf(cursor.getInt(0)));
        }
        cursor.close();
        return calfmodel;
    }
}
