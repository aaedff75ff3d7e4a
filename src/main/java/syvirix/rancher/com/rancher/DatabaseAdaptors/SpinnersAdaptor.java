/*
 * Builds the string arrays that fill drop-down spinners, plus two single-record lookups, all read
 * from the local SQLite database named by DB_NAME. Callers construct an instance, call open() to
 * store a writable handle in the static database field, and then call the query methods, which
 * throw a NullPointerException if no instance has been opened yet. Most list methods put a fixed
 * prompt at index 0, so real values start at index 1. The camp and farm methods first ask
 * MovementAdaptor for the configured naming convention and keep the chosen prompt in the shared
 * selectcamp field, so a later call can reuse a value set by an earlier one.
 */
package syvirix.rancher.com.rancher.DatabaseAdaptors;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.CategoryModel;
import syvirix.rancher.com.rancher.startup.languageModel;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class SpinnersAdaptor {
	/**
	 * Both are replaced on every naming-convention lookup, so they only ever hold the result of
	 * the latest lookup.
	 */
	Namingmodel namingmodel;
	MovementAdaptor movementAdaptor;
	NamingConvention namingConvention;
	/**
	 * selectcamp carries the camp or farm prompt between calls; a method that leaves it unchanged
	 * reuses the prompt from the previous call, or null if none has set it.
	 */
	String newcamp, camp, camps, campdetails,selectcamp;
    // The index (key) column name for use in where clauses.
    public static final String ID_COLUMN = "_id";
    // Internal instance variables for managing the database.

    public static String DB_PATH;

    /**
     * Read only in the constructor, so changing it affects helpers created afterwards, not
     * existing instances.
     */
    public static String DB_NAME = "therancher";

    private DatabaseHelper dbHelper;
    /**
     * Static, so every instance shares the handle stored by the most recent open() call on any
     * instance.
     */
    public static SQLiteDatabase database;
    /**
     * Kept so the naming lookups can build their own MovementAdaptor against the same context.
     */
    public final Context context;

    //------------------------Constructor------------------------//

    public SpinnersAdaptor(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context, DB_NAME);
    }

    //------------------------Open Database------------------------//
    public SpinnersAdaptor open() throws SQLException {
        // Must run before any query method, because each one calls rawQuery on this field
        // directly.
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Reads every row of the settings table without DISTINCT, so a category that appears twice is
     * listed twice.
     */
    public String[] getAllSpinnerContent() {

        //----------------- Query for Category----------------//
        String sqlquery = "Select category from settings";


        // A null selection-args array is used because the SQL has no placeholders.
        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();

        // The prompt takes index 0, so a spinner selection at position 0 means nothing has been
        // chosen.
        spinnerContent.add("Select Category");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst returns false on an empty result, so the loop is skipped and the array
            // holds only the prompt, for example ["Select Category"].
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException if the query ever stops
                // returning this column.
                String word = cursor.getString(cursor.getColumnIndexOrThrow("category"));

                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        // Closed before the array is built, because only the copied strings are needed afterwards.
        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        // toArray fills the presized array and returns it, so allSpinner and allSpinner1 are the
        // same array.
        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }



    /**
     * Lists each distinct group from the registered animals behind a "Select Group" prompt;
     * getverd and getAllSpinnergroup build the same list.
     */
    public String[] getherdSpinnerContent() {

        String sqlquery = "Select distinct groupentry from animalregistration";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();

        spinnerContent.add("Select Group");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("groupentry"));

                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }

    /**
     * Unlike getAllSpinnerContent, this takes categories from the animals already registered and
     * drops duplicates.
     */
    public String[] getherdSpinnerCategory() {

        //----------------- Query for Category----------------//
        String sqlquery = "SELECT distinct category from animalregistration";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();

        spinnerContent.add("Select Category");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("category"));

                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }

    /**
     * Builds the paddock list for one herd, choosing the prompt only after a row count shows that
     * a naming convention has been saved.
     */
    public String[] getAllSpinnercountries(String hrd) {
        int res=0;
        // count(*) always returns exactly one row, so the loop runs once and res ends up holding
        // the row count of the naming table.
        Cursor cursor2 = database.rawQuery("SELECT count(*) FROM naming", null);
        if (cursor2 != null) {
            cursor2.moveToFirst();
        }


        if (!cursor2.isAfterLast())
            do {
                res = cursor2.getInt(0);

            } while (cursor2.moveToNext());
        cursor2.close();
        // The prompt text depends on the configured naming convention
        if (res <= 0) {
            // With no saved convention, "Select Camp" is the prompt.
            selectcamp = "Select Camp";
        } else {
            // The catch is empty, so if the lookup throws, selectcamp keeps whatever value an
            // earlier call left in it.
            try {
                namingmodel = new Namingmodel();
                movementAdaptor = new MovementAdaptor(context);
                // The MovementAdaptor must be opened before getNameCon is read from it.
                movementAdaptor.open();

                namingmodel = movementAdaptor.getNameCon();
                String devicename = namingmodel.getName();
                namingmodel.getId();
                // If getName returns null, equals throws a NullPointerException, which the empty
                // catch absorbs. A name matching neither convention also leaves selectcamp
                // unchanged.
                if (devicename.equals("South Africa Convention")) {
                    selectcamp = "Select Camp";
                    Log.e("Naming", "Convention" + devicename);
                } else if (devicename.equals("United Kingdom Convention")) {
                    // The United Kingdom convention swaps the word camp for farm in the prompt.
                    selectcamp = "Select Farm";
                    Log.e("Naming", "Convention" + devicename);
                }

            } catch (Exception e) {
            }
        }
        // Joins paddocks to camp settings on herdname without DISTINCT, so a herd that has two
        // camp_settings rows repeats each of its paddock names.
        String sqlquery = "Select paddlock.paddlockname from paddlock,camp_settings where paddlock.herdname = camp_settings.herdname AND camp_settings.herdname " +
                "= ?";


        // String.valueOf turns a null herd into the literal text "null", so a null argument
        // matches a herd of that name rather than failing.
        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(hrd)});


        ArrayList<String> spinnerContent = new ArrayList<>();
        // If selectcamp was never set, this adds null as the prompt at index 0.
        spinnerContent.add(selectcamp);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("paddlockname"));
                Log.v("RRRRRRRRRR", "RRRRRRRRRRRRRRrr " + word);
                spinnerContent.add(word);


            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }
    /**
     * Lists distinct paddocks that hold registered animals of the given group. The naming lookup
     * always runs here, without the naming-table count, and every path assigns selectcamp.
     */
    public String[] getAllcamp(String fre) {
        try {
            namingmodel = new Namingmodel();
            movementAdaptor = new MovementAdaptor(context);
            movementAdaptor.open();

            namingmodel = movementAdaptor.getNameCon();
            String devicename = namingmodel.getName();

            if (devicename.equals("South Africa Convention")) {
                selectcamp = "Select Camp";
                Log.e("Naming", "Convention" + devicename);
            } else if (devicename.equals("United Kingdom Convention")) {
                selectcamp = "Select Farm";
                Log.e("Naming", "Convention" + devicename);
            } else if (!devicename.equals("South Africa Convention") || !devicename.equals("United Kingdom Convention")) {
                selectcamp = "Select Camp";
            }
        } catch (Exception e) {
            // A failed lookup, including a null convention name, also falls back to "Select Camp",
            // so this method never reuses a stale prompt.
            selectcamp = "Select Camp";
        }

        // Example: with group "Cow" and animals in paddocks P1, P1 and P2, the result is [prompt,
        // "P1", "P2"].
        String sqlquery = "Select distinct paddlockname from animalregistration where groupentry = ?";


        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(fre)});


        ArrayList<String> spinnerContent = new ArrayList<>();

        spinnerContent.add(selectcamp);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("paddlockname"));
                Log.v("RRRRRRRRRR", "RRRRRRRRRRRRRRrr " + word);
                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }

    /**
     * Same prompt selection as getAllSpinnercountries, including keeping the previous selectcamp
     * on failure, but lists every active paddock regardless of herd.
     */
    public String[] getAllSpinnercamp() {
        int res=0;
        Cursor cursor2 = database.rawQuery("SELECT count(*) FROM naming ", null);
        if (cursor2 != null) {
            cursor2.moveToFirst();
        }


        if (!cursor2.isAfterLast())
            do {
                res = cursor2.getInt(0);

            } while (cursor2.moveToNext());
        cursor2.close();
        if (res <= 0) {
            selectcamp = "Select Camp";
        } else {
            try {
                namingmodel = new Namingmodel();
                movementAdaptor = new MovementAdaptor(context);
                movementAdaptor.open();

                namingmodel = movementAdaptor.getNameCon();
                String devicename = namingmodel.getName();
                namingmodel.getId();
                if (devicename.equals("South Africa Convention")) {
                    selectcamp = "Select Camp";
                    Log.e("Naming", "Convention" + devicename);
                } else if (devicename.equals("United Kingdom Convention")) {
                    selectcamp = "Select Farm";
                    Log.e("Naming", "Convention" + devicename);
                }

            } catch (Exception e) {
            }
        }
        // Only paddock rows whose breed column equals 'Active' are listed; DISTINCT collapses
        // repeated names.
        String sqlquery = "Select distinct paddlockname from paddlock where breed='Active'";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();
        spinnerContent.add(selectcamp);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("paddlockname"));
                Log.v("RRRRRRRRRR", "RRRRRRRRRRRRRRrr " + word);
                spinnerContent.add(word);


            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }
    /**
     * Uses the same always-assigning prompt logic as getAllcamp, then lists the paddocks of the
     * given herd, whether or not they are active.
     */
    public String[] getAlldetcamp(String info) {
        try {
            namingmodel = new Namingmodel();
            movementAdaptor = new MovementAdaptor(context);
            movementAdaptor.open();

            namingmodel = movementAdaptor.getNameCon();
            String devicename = namingmodel.getName();

            if (devicename.equals("South Africa Convention")) {
                selectcamp = "Select Camp";
                Log.e("Naming", "Convention" + devicename);
            } else if (devicename.equals("United Kingdom Convention")) {
                selectcamp = "Select Farm";
                Log.e("Naming", "Convention" + devicename);
            } else if (!devicename.equals("South Africa Convention") || !devicename.equals("United Kingdom Convention")) {
                selectcamp = "Select Camp";
            }
        } catch (Exception e) {
            selectcamp = "Select Camp";
        }

        String sqlquery = "Select distinct paddlockname from paddlock where herdname = ?";


        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(info)});


        ArrayList<String> spinnerContent = new ArrayList<>();
        spinnerContent.add(selectcamp);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("paddlockname"));
                Log.v("RRRRRRRRRR", "RRRRRRRRRRRRRRrr " + word);
                spinnerContent.add(word);


            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }
    /**
     * Lists active herds from camp_settings, where the 'Active' flag is kept in the setLatitude
     * column.
     */
    public String[] getAllSpinnerherd() {

        String sqlquery = "Select distinct herdname from camp_settings where setLatitude='Active'";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();
        spinnerContent.add("Select Herd");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("herdname"));
                Log.v("RRRRRRRRRR", "RRRRRRRRRRRRRRrr " + word);
                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }

    /**
     * Adds a second fixed entry after the prompt. For example, herds North and South give ["Select
     * Herd", "Select All Herd", "North", "South"], so real herds start at index 2 here, not 1.
     */
    public String[] getAllSpinnerallherd() {

        String sqlquery = "Select distinct herdname from camp_settings where setLatitude='Active'";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();
        spinnerContent.add("Select Herd");
        spinnerContent.add("Select All Herd");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("herdname"));
                Log.v("RRRRRRRRRR", "RRRRRRRRRRRRRRrr " + word);
                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }
    /**
     * Lists the distinct herds that hold registered animals of the given group.
     */
    public String[] getAllSpinnerherdgroup(String info) {

        String sqlquery = "Select distinct herd from animalregistration where groupentry = ?";


        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(info)});


        ArrayList<String> spinnerContent = new ArrayList<>();
        spinnerContent.add("Select Herd");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("herd"));
                Log.v("RRRRRRRRRR", "RRRRRRRRRRRRRRrr " + word);
                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }
    //----------------- Querying the Database for a single Sector Entries------------------//

    public CategoryModel getSinlgeCategoryEntry(String hrds) {

        // Returned in every case. A set_id of 0 tells the caller that no active paddock matched
        // the name.
        CategoryModel categoryModel = new CategoryModel();

        // The selected columns are read by position below: 0 is _id, 1 is paddlockname and 2 is
        // category.
        String sqlquery = "Select _id,paddlockname,category from paddlock where paddlockname = ? AND breed='Active'";

        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(hrds)});

        // Take the first row
        cursor.moveToFirst();

        // The loop overwrites the model for each row, so when several active paddocks share the
        // name, the last row returned fills the model.
        if (!cursor.isAfterLast()) {
            do {
                categoryModel.set_id(cursor.getInt(0));
                categoryModel.setPaddname(cursor.getString(1));
                categoryModel.setAnimalcategory(cursor.getString(2));


            } while (cursor.moveToNext());
            cursor.close();

        } else {
            cursor.close();
            // No matching active paddock, so only the id is set, to 0.
            categoryModel.set_id(0);

        }


        return categoryModel;
    }


    /**
     * Same shape as getAllSpinnerContent, but it reads from gensettings and keeps duplicates.
     */
    public String[] getAllCategory() {

        //----------------- Query for Category----------------//
        String sqlquery = "Select category from gensettings";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();
        spinnerContent.add("Select Category");


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("category"));

                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }




    /**
     * Lists the distinct breeds registered under the given category, behind an "Of Breed" prompt.
     */
    public String[] getbreeds(String hrd) {

        String sqlquery = "SELECT distinct breed from animalregistration where category = ?";


        Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(hrd)});


        ArrayList<String> spinnerContent = new ArrayList<>();
        spinnerContent.add("Of Breed");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("breed"));

                spinnerContent.add(word);


            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }


    /**
     * There is no prompt here, so index 0 is already a real type. An empty table gives an empty
     * array.
     */
    public String[] getAllType() {

        String sqlquery = "Select distinct type from animalBreed";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("type"));

                spinnerContent.add(word);


            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }

    /**
     * Returns the name of the slaughterhouse with the highest _id, as a one-element array with no
     * prompt.
     */
    public String[] getslaught() {

        // In SQLite, MAX without GROUP BY yields exactly one row, and the bare name column comes
        // from the row holding the maximum _id. On an empty table that single row has a null name,
        // so the array holds one null.
        String sqlquery = "Select MAX(_id),name from slaughterhse";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("name"));

                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }

    /**
     * Lists the visual number of every living animal without DISTINCT or a prompt, so the array
     * length equals the number of rows with isalive='Alive'.
     */
    public String[] getVisualforanimallist() {

        String sqlquery = "Select visualno from animalregistration where isalive='Alive'";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("visualno"));

                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }

    /**
     * Distinct visual numbers of animals in the 'Cow' group, with no prompt, so index 0 is a real
     * animal.
     */
    public String[] getAllcow() {

        String sqlquery = "Select distinct visualno from animalregistration where groupentry='Cow'";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("visualno"));

                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }

    /**
     * Returns the same list as getherdSpinnerContent.
     */
    public String[] getverd() {

        String sqlquery = "Select distinct groupentry from animalregistration";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();

        spinnerContent.add("Select Group");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("groupentry"));

                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }

    /**
     * Same list again, with each group also written to the verbose log.
     */
    public String[] getAllSpinnergroup() {

        String sqlquery = "Select distinct groupentry from animalregistration";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();
        spinnerContent.add("Select Group");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("groupentry"));
                Log.v("RRRRRRRRRR", "RRRRRRRRRRRRRRrr " + word);
                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }


    /**
     * Lists distinct visual numbers in the 'Bull' group behind a text prompt, logging each at
     * error level.
     */
    public String[] getAllBulidentity() {

        String sqlquery = "Select distinct visualno from animalregistration where groupentry='Bull'";


        Cursor cursor = database.rawQuery(sqlquery, null);
        ArrayList<String> spinnerContent = new ArrayList<>();
        spinnerContent.add("From Bull Visual No:");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("visualno"));
                Log.e("RRRRRRRRRR", "RRRRRRRRRRRRRRrr " + word);
                spinnerContent.add(word);

            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }



    /**
     * Lists each distinct year in the rain table behind a "Year" prompt. Values are read as
     * strings whatever the stored type.
     */
    public String[] getAllSpinnerrainyear() {

        String sqlquery = "Select distinct year from rain";


        Cursor cursor = database.rawQuery(sqlquery, null);


        ArrayList<String> spinnerContent = new ArrayList<>();

        spinnerContent.add("Year");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("year"));
                Log.v("RRRRRRRRRR", "RRRRRRRRRRRRRRrr " + word);
                spinnerContent.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();

        String[] allSpinner = new String[spinnerContent.size()];

        String[] allSpinner1 = spinnerContent.toArray(allSpinner);

        return allSpinner1;

    }



    /**
     * Returns the language row with the highest _id as a languageModel.
     */
    public languageModel getLanguageSelection() {

        languageModel categoryModel = new languageModel();

        // The Max(_id) aggregate makes the query return a single row, and SQLite takes _id and
        // name from the row holding that maximum. On an empty table the row still exists, with
        // null values.
        String sqlquery = "Select _id,name,Max(_id) from language";

        Cursor cursor = database.rawQuery(sqlquery, null);

        // Take the first row
        cursor.moveToFirst();

        // The loop runs once because the aggregate returns one row; positions 0 and 1 are the _id
        // and name columns.
        if (!cursor.isAfterLast()) {
            do {
                categoryModel.setId(cursor.getInt(0));
                categoryModel.setName(cursor.getString(1));


            } while (cursor.moveToNext());
            cursor.close();

        } else {
            cursor.close();
            categoryModel.setId(0);

        }


        return categoryModel;
    }



}
