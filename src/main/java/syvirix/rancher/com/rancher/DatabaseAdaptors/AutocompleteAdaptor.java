package syvirix.rancher.com.rancher.DatabaseAdaptors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import syvirix.rancher.com.rancher.ESHOP.Myshop.ProductModel;
import syvirix.rancher.com.rancher.SettingsPackage.CampModel.CampModels;
import syvirix.rancher.com.rancher.SettingsPackage.HerdModel.HerdModels;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.MedicalModel;
import syvirix.rancher.com.rancher.models.breedmodels;
import syvirix.rancher.com.rancher.models.slaughtmodels;

import java.util.ArrayList;

/**
 * Query helpers that feed autocomplete fields and spinners, plus single-row lookups into model
 * objects. Every method reads the static database field, so open() must have run on some instance
 * before any of them is called.
 */
public class AutocompleteAdaptor {
    /**
     * The constant DB_NAME.
     */
    public static String DB_NAME = "therancher";
    /**
     * The constant DB_PATH.
     */
    public static String DB_PATH;
    /**
     * The constant ID_COLUMN.
     */
    public static final String ID_COLUMN = "_id";
    /**
     * The constant COLUMN_CODE.
     */
    public static final String COLUMN_CODE = "code";
    /**
     * The constant COLUMN_NAME.
     */
    public static final String COLUMN_NAME = "name";
    /**
     * The constant COLUMN_CURRENCY.
     */
    public static final String COLUMN_CURRENCY = "currency";
    /**
     * The constant COLUMN_SYMBOL.
     */
    public static final String COLUMN_SYMBOL = "symbol";
    /**
     * The Database.
     */
    public static SQLiteDatabase database;
    /**
     * The context.
     */
    public final Context context;
    /**
     * Opens the database file named DB_NAME; the handle it returns is stored in the static field
     * by open().
     */
    private DatabaseHelper dbHelper;

    public AutocompleteAdaptor(Context context){
        this.context = context;
        dbHelper = new DatabaseHelper(context, DB_NAME);

    }
    /*
     * Opens the database for writing.
     */
    public AutocompleteAdaptor open() throws SQLException{

        // The result goes into a static field shared by every instance, so the most recent open()
        // decides which handle all instances use.
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Insert new country.
     *
     * @param newName the new name
     * @return the long
     */
// Insert new country using ContentValues, a set of key/value pairs
    public long insertCountry(String newName){
        ContentValues values = new ContentValues();
        // Put new country into the Values
        values.put(COLUMN_CODE, newName);
        // The log tag is built from this object's toString(), so it varies per instance.
        Log.i(toString() + " - insertCountry", "Inserting: " + newName);
        // create a new row
        return database.insert("country", null, values);
    } // End insertCountry()

    /**
     * Remove country.
     *
     * @param rowId the country code
     * @return the boolean
     */
// Remove a country by its code
    public boolean removeCountry(String rowId){
       // Deletes every row whose code matches, not just one; returns true when at least one row
       // was removed.
       int result=database.delete("country", "code=?", new String[]{String.valueOf(rowId)});
        return result>0;
    }

    /**
     * Update country long.
     *
     * @param oldCountryName the old country name
     * @param newCountryName the new country name
     * @return the long
     */
// Update the country
    public long updateCountry(String oldCountryName, String newCountryName){
        ContentValues values = new ContentValues();
        values.put(COLUMN_CODE, newCountryName);
        // Returns the number of rows changed, widened to long. It is 0 when no row holds the old
        // code, and it can be more than 1 if the code is repeated.
        return database.update("country", values, "code" + "=?", new String[]{String.valueOf(oldCountryName)});
    }// End updateCountry()

    /**
     * Gets all countries.
     *
     * @return array of countries in a database
     */
// get all country names from the database and return them into a string Array
    public String[] getAllCountries(){
        // There is no ORDER BY, so the order of the names is whatever SQLite returns.
        Cursor cursor = database.query("country", new String[] { COLUMN_CODE }, null, null, null, null, null);
        String[] countries;
        // The array is sized from getCount(), so the index i cannot run past its end. An empty
        // table gives a zero-length array, never null.
        if(cursor.getCount() > 0){
            countries = new String[cursor.getCount()];
            int i = 0;
            while(cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex(COLUMN_CODE));
                countries[i] = name;
                i++;
            } // End while
        } else {
            countries = new String[0];
        } // End If Else
        return countries;
    } // End getAllCountries();
    /**
     * Get all breed string [ ].
     *
     * @return the string [ ]
     */
    public String[] getAllbreed(){
        // DISTINCT drops repeated breeds. A NULL breed still comes back once, as a null element.
        String sqlquery = "Select distinct breed from breedtype";
        Cursor cursor = database.rawQuery(sqlquery, null);
        ArrayList<String> autocompletion=new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                    String word = cursor.getString(cursor.getColumnIndexOrThrow("breed"));
                    autocompletion.add(word);


            } while (cursor.moveToNext());
        }
        cursor.close();
        String[] autocomplete = new String[autocompletion.size()];
        // toArray fills the presized array and returns it. An empty result gives a zero-length
        // array.
        autocomplete = autocompletion.toArray(autocomplete);
        return autocomplete;
    }
    /**
     * Get all bree string [ ].
     *
     * @param animty the animty
     * @return the string [ ]
     */
     //Get all breeds belonging to a specific species.
    public String[] getAllbree(String animty){
        // The species is passed as a bound argument rather than being built into the SQL text.
        String sqlquery = "Select distinct breed from animalBreed where type=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(animty)});
        ArrayList<String> autocompletion=new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("breed"));
                autocompletion.add(word);


            } while (cursor.moveToNext());
        }
        cursor.close();
        String[] autocomplete = new String[autocompletion.size()];
        autocomplete = autocompletion.toArray(autocomplete);
        return autocomplete;
    }
    /**
     * Get all emails string [ ].
     *
     * @return the string [ ]
     */
// get all user emails from the database and return them into a string Array
    public String[] getAllEmails(){
        Cursor cursor = database.query("users", new String[] { "email" }, null, null, null, null, null);
        String[] emails;
        if(cursor.getCount() > 0){
            emails = new String[cursor.getCount()];
            int i = 0;
            while(cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex("email"));
                emails[i] = name;
                i++;
            } // End while
        } else {
            emails = new String[0];
        } // End If Else
        return emails;
    } // End getAllEmails();

    /**
     * Getmed string [ ].
     *
     * @return medicines currently being used
     */
//get medicine names which the state is currently in use
    public String[] getmed(){
        // The match on 'IN USE' is exact and case-sensitive, so any other spelling of the state is
        // left out.
        String sqlquery = "Select distinct medicine_name from medicine where state='IN USE'";
        Cursor cursor = database.rawQuery(sqlquery, null);
        ArrayList<String> autocompletion=new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("medicine_name"));
                autocompletion.add(word);


            } while (cursor.moveToNext());
        }
        cursor.close();
        String[] autocomplete = new String[autocompletion.size()];
        autocomplete = autocompletion.toArray(autocomplete);
        return autocomplete;
    }
    //get units from medicine purchases
    /**
     * Getunits string [ ].
     *
     * @return the string [ ]
     */
    public String[] getunits(){
        String sqlquery = "Select distinct units from medicine";
        Cursor cursor = database.rawQuery(sqlquery, null);
        ArrayList<String> autocompletion=new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("units"));
                autocompletion.add(word);


            } while (cursor.moveToNext());
        }
        cursor.close();
        String[] autocomplete = new String[autocompletion.size()];
        autocomplete = autocompletion.toArray(autocomplete);
        return autocomplete;
    }

    //get quantities from medicine purchases
    /**
     * Getmeasure string [ ].
     *
     * @return quantities of medicine
     */
    public String[] getmeasure(){
        // quantity is declared INTEGER in the medicine table; getString returns its text form, for
        // example "20".
        String sqlquery = "Select distinct quantity from medicine";
        Cursor cursor = database.rawQuery(sqlquery, null);
        ArrayList<String> autocompletion=new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("quantity"));
                autocompletion.add(word);


            } while (cursor.moveToNext());
        }
        cursor.close();
        String[] autocomplete = new String[autocompletion.size()];
        autocomplete = autocompletion.toArray(autocomplete);
        return autocomplete;
    }
    //get suppliers from medicine purchases
    /**
     * Getsupp string [ ].
     *
     * @return medicine suppliers
     */
    public String[] getsupp(){
        String sqlquery = "Select distinct supplier from medicine";
        Cursor cursor = database.rawQuery(sqlquery, null);
        ArrayList<String> autocompletion=new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("supplier"));
                autocompletion.add(word);


            } while (cursor.moveToNext());
        }
        cursor.close();
        String[] autocomplete = new String[autocompletion.size()];
        autocomplete = autocompletion.toArray(autocomplete);
        return autocomplete;
    }
    //get supplier phone numbers from medicine purchases
    /**
     * Getphone string [ ].
     *
     * @return supplier phone numbers
     */
    public String[] getphone(){
        String sqlquery = "Select distinct telephone from medicine";
        Cursor cursor = database.rawQuery(sqlquery, null);
        ArrayList<String> autocompletion=new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("telephone"));
                autocompletion.add(word);


            } while (cursor.moveToNext());
        }
        cursor.close();
        String[] autocomplete = new String[autocompletion.size()];
        autocomplete = autocompletion.toArray(autocomplete);
        return autocomplete;
    }
    //get medicine details by name
    /**
     * Getmedicine medical model.
     *
     *@param  name the name
     * @return medicine details
     */
    public MedicalModel getmedicine(String name){
        MedicalModel medicalModelModel=new MedicalModel();
        String sqlquery="Select _id,batch_number,medicine_name,purchase_date,purchase_amount,expiry_date,quantity,supplier,telephone,units from medicine where medicine_name=? AND state='IN USE'";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(name)});
          // On an empty result moveToFirst fails and isAfterLast() is true, so control goes to the
          // not-found branch.
          cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do{

                // If several rows match, each pass overwrites the model, so the last row's values
                // are the ones returned.
                medicalModelModel.setId(cursor.getInt(0));
                medicalModelModel.setSer(cursor.getString(1));
                medicalModelModel.setMedn(cursor.getString(2));
                medicalModelModel.setBdate(cursor.getString(3));
                medicalModelModel.setMedp(cursor.getString(4));
                medicalModelModel.setExdate(cursor.getString(5));
                medicalModelModel.setQtty(cursor.getString(6));
                medicalModelModel.setSname(cursor.getString(7));
                medicalModelModel.setPname(cursor.getString(8));
                medicalModelModel.setUn(cursor.getString(9));
        }while (cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            // An id of 0 is the not-found marker; callers tell a miss from a hit by checking
            // getId().
            medicalModelModel.setId(0);
        }
        return medicalModelModel;

    }
    //get medicine details by id
    /**
     * Getmedicineid medical model.
     *
     * @param name the id
     * @return the medical model
     */
    public MedicalModel getmedicineid(int name){
        MedicalModel medicalModelModel=new MedicalModel();
        // The id is an int, so only digits can reach the SQL text. The quoted '5' is converted to
        // match the integer _id column.
        String sqlquery="Select _id,batch_number,medicine_name,purchase_date,purchase_amount,expiry_date,quantity,supplier,telephone,units,state from medicine where _id='"+name+"' AND state='IN USE' ";
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do{

                medicalModelModel.setId(cursor.getInt(0));
                medicalModelModel.setSer(cursor.getString(1));
                medicalModelModel.setMedn(cursor.getString(2));
                medicalModelModel.setBdate(cursor.getString(3));
                medicalModelModel.setMedp(cursor.getString(4));
                medicalModelModel.setExdate(cursor.getString(5));
                medicalModelModel.setQtty(cursor.getString(6));
                medicalModelModel.setSname(cursor.getString(7));
                medicalModelModel.setPname(cursor.getString(8));
                medicalModelModel.setUn(cursor.getString(9));



            }while (cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            medicalModelModel.setId(0);
        }

        return medicalModelModel;

    }
    //get both destinations of a given animal type
    /**
     * Get all dest string [ ].
     *
     * @param info the info
     * @return the string [ ]
     */
    public String[] getAllDest(String info){
        // Each row adds two entries. DISTINCT applies to the pair, so one destination can still
        // show up more than once across rows.
        String sqlquery = "Select distinct destination1,destination2 from animalBreed where type=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(info)});
        ArrayList<String> spinnerContent=new ArrayList<>();
        // The prompt takes position 0, so real destinations start at index 1. The array is never
        // empty.
        spinnerContent.add("Destination");
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("destination1"));
                String wordz = cursor.getString(cursor.getColumnIndexOrThrow("destination2"));
             spinnerContent.add(word);
                spinnerContent.add(wordz);



            } while (cursor.moveToNext());
        }
        cursor.close();
        String[] autoSpinnerContet = new String[spinnerContent.size()];
        autoSpinnerContet = spinnerContent.toArray(autoSpinnerContet);
        return autoSpinnerContet;
    }
    //create group items(spinner)
    /**
     * Get all groups string [ ].
     *
     * @return the string [ ]
     */
    public String[] getAllgroups(){
        String sqlquery = "Select distinct name from groups";
        Cursor cursor = database.rawQuery(sqlquery, null);
        ArrayList<String> spinnerContent=new ArrayList<>();
        // The placeholder prompt is at index 0; group names follow from index 1.
        spinnerContent.add("Select Group");
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("name"));

                spinnerContent.add(word);



            } while (cursor.moveToNext());
        }
        cursor.close();
        String[] autoSpinnerContet = new String[spinnerContent.size()];
        autoSpinnerContet = spinnerContent.toArray(autoSpinnerContet);
        return autoSpinnerContet;
    }
    /**
     * Get all camps string [ ].
     *
     * @param info the info
     * @return the string [ ]
     */
//create camp items(spinner) for the summary page
    public String[] getAllCampname(String info){
    // Camp names are taken from registered animals in the given group, so a camp with no animals
    // in that group is not listed.
    String sqlquery = "select distinct paddlockname from animalregistration where groupentry=?";
    Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(info)});
    ArrayList<String> spinnerContent=new ArrayList<>();
    // The prompt is at index 0, so the spinner shows it even when the group has no camps.
    spinnerContent.add("Select Camp");
    if (cursor.moveToFirst()) {
        do {
            String word = cursor.getString(cursor.getColumnIndexOrThrow("paddlockname"));

            spinnerContent.add(word);



        } while (cursor.moveToNext());
    }
    cursor.close();
    String[] autoSpinnerContet = new String[spinnerContent.size()];
    autoSpinnerContet = spinnerContent.toArray(autoSpinnerContet);
    return autoSpinnerContet;
}
    //create herd items
    /**
     * Getherdid herds models.
     *
     * @param name the id
     * @return the herds models
     */
    public HerdModels getherdid(int name){
        HerdModels medicalModelModel=new HerdModels();
        // The setLatitude column is read into the model's state field.
        String sqlquery="Select _id,herdname,setLatitude from camp_settings where _id='"+name+"'";
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do{

                // If several rows match, the last row's values win; no match leaves id 0.
                medicalModelModel.setId(cursor.getInt(0));

                medicalModelModel.setSer(cursor.getString(1));

                medicalModelModel.setState(cursor.getString(2));



            }while (cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            medicalModelModel.setId(0);
        }

        return medicalModelModel;

    }
    //create camp items
    /**
     * Getcampid camp models.
     *
     * @param name the id
     * @return the camp models
     */
    public CampModels getcampid(int name){
        CampModels medicalModelModel=new CampModels();
        // The breed column is read into the model's state field.
        String sqlquery="Select _id,paddlockname,breed from paddlock where _id='"+name+"'";
        Cursor cursor = database.rawQuery(sqlquery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do{

                medicalModelModel.setId(cursor.getInt(0));

                medicalModelModel.setSer(cursor.getString(1));

                medicalModelModel.setState(cursor.getString(2));



            }while (cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            medicalModelModel.setId(0);
        }

        return medicalModelModel;

    }
    /**
     * Getcampname camp models.
     *
     * @param name the name
     * @return camp details
     */
    public CampModels getcampname(String name){
        CampModels medicalModelModel=new CampModels();
        // Camp names are not unique here, so with duplicates the last matching row is returned.
        String sqlquery="Select _id,paddlockname,breed from paddlock where paddlockname=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(name)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do{

                medicalModelModel.setId(cursor.getInt(0));

                medicalModelModel.setSer(cursor.getString(1));

                medicalModelModel.setState(cursor.getString(2));



            }while (cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            medicalModelModel.setId(0);
        }

        return medicalModelModel;

    }
    //create products selection
    /**
     * Getprod product model.
     *
     * @param name the id
     * @return the product model
     */
    public ProductModel getprod(String name){
        ProductModel medicalModelModel=new ProductModel();
        // The product id is passed as a string and bound as a parameter against _id.
        String sqlquery="Select _id,name,quantity,price,state,currency,unit from products where _id=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(name)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do{

                medicalModelModel.setId(cursor.getInt(0));

                medicalModelModel.setName(cursor.getString(1));

                medicalModelModel.setQuantity(cursor.getString(2));
                medicalModelModel.setPrice(cursor.getString(3));

                medicalModelModel.setState(cursor.getString(4));
                medicalModelModel.setCurr(cursor.getString(5));
                medicalModelModel.setUnit(cursor.getString(6));




            }while (cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            medicalModelModel.setId(0);
        }

        return medicalModelModel;

    }
    //check whether already added
    /**
     * Getbreedname breedmodels.
     *
     * @param name the name
     * @return the breedmodels
     */
    public breedmodels getbreedname(String name){
        breedmodels medicalModelModel=new breedmodels();
        // Used only to test whether any animal is registered with this breed. The breed is set
        // when a row is found, and id is set to 0 when none is.
        String sqlquery="Select breed from animalregistration where breed=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(name)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do{

                medicalModelModel.setBreed(cursor.getString(0));


            }while (cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            medicalModelModel.setId(0);
        }

        return medicalModelModel;

    }
    //check whether already added
    /**
     * Getslaughtname slaughtmodels.
     *
     * @param name the name
     * @return the slaughtmodels
     */
    public slaughtmodels getslaughtname(String name){
        slaughtmodels medicalModelModel=new slaughtmodels();
        // An existence check on the slaughterhouse name. Names are set only when a row matches;
        // otherwise id is 0.
        String sqlquery="Select name from slaughterhse where name=?";
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(name)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do{

                medicalModelModel.setNames(cursor.getString(0));


            }while (cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            medicalModelModel.setId(0);
        }

        return medicalModelModel;

    }




}
