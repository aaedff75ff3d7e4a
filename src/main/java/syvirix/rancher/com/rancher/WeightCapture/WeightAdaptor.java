/*
 * Looks up animal, weighing and count records in a local SQLite database by ear tag (eid) or
 * visual number, and returns each as a model object. A caller creates an instance, calls open() to
 * store a writable connection in the shared static field, runs lookups, then calls close(). Every
 * lookup binds its key as a query argument and walks all matching rows with a do-while loop, so
 * the last row's values win. It then closes the cursor and, on no match, returns a model whose id
 * is 0 as the not-found marker.
 */
package syvirix.rancher.com.rancher.WeightCapture;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.CWModel;
import syvirix.rancher.com.rancher.models.Vmodel;
import syvirix.rancher.com.rancher.models.WModel;
import syvirix.rancher.com.rancher.models.WeightModel;
import syvirix.rancher.com.rancher.models.weight;
import syvirix.rancher.com.rancher.models.weightissues;
import syvirix.rancher.com.rancher.tagmodel;

/**
 * Data access for weight capture. Every query method reads the static database field, so open()
 * must run on some instance first, and the shared connection is closed once every instance that
 * opened it has called close().
 */
public class WeightAdaptor {

    /**
     * Read only by the constructor, so changing it affects instances created afterwards and points
     * their helper at a different database name.
     */
    public static String DB_NAME = "therancher";
    public static String DB_PATH;

    public static final String ID_COLUMN = "_id";
    /**
     * Each open() overwrites this with the connection from that instance's helper, and every query
     * method reads it, so a query before any open() dereferences null.
     */
    public static SQLiteDatabase database;
    /**
     * Counts instances currently marked opened; close() shuts the connection only when this
     * reaches 0.
     */
    private static int openCount = 0;
    /**
     * Per-instance guard so repeated open() or close() calls on one instance change openCount at
     * most once each.
     */
    private boolean opened = false;
    public final Context context;

    private DatabaseHelper dbHelper;



    /**
     * Only builds the helper; no connection exists until open() is called.
     */
    public WeightAdaptor(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context,DB_NAME);
    }

    //---opens the database---
    public WeightAdaptor open() throws SQLException
    {
        // Runs on every call, even when this instance is already opened, so the static field is
        // refreshed from this instance's helper each time.
        database = dbHelper.getWritableDatabase();
        // Example: A.open() makes openCount 1, B.open() makes it 2, and a second A.open() leaves
        // it at 2.
        if (!opened) {
            opened = true;
            openCount++;
        }
        return this;
    }

    //---closes the database---
    public void close()
    {
        // Closes the shared connection only when no other opened instance still uses it.
        if (opened) {
            // With A and B open, A.close() drops openCount to 1 and leaves the connection open;
            // B.close() drops it to 0 and closes whatever connection the static field holds then.
            // A second close() on the same instance does nothing.
            opened = false;
            openCount--;
            if (openCount == 0 && database != null) {
                database.close();
            }
        }
    }




    /**
     * Finds a live animal by eid; only rows whose isalive text is exactly 'Alive' match. Columns
     * are read by position, so each index must follow the select list: 6 is m12weight, 7
     * m18weight, 8 m24weight.
     */
    public weight getSinlgeAnimalEntry(String eidnumber)
    {
        weight weightmodel = new weight();
        Log.v("OOOOOOOO","OOOOOOOOOOOOOOOOOOOOOOOOOOO");
        Log.v("OOOOOOOO", "OOOOOOOOOOOOOOOOOOOOOOOOOOO");



        String sqlquery=  "Select _id,eid,category,breed,weight,visualno,m12weight,m18weight,m24weight,isalive" +
                " from animalregistration where eid=? AND isalive='Alive'";
        // String.valueOf turns a null argument into the text "null", which is bound as that
        // literal string rather than SQL NULL, so a null eid matches only a row holding that text.
        Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(eidnumber)});
        cursor.moveToFirst();
        // On an empty result moveToFirst leaves the cursor past the end, which is how the no-match
        // branch is chosen.
        if(!cursor.isAfterLast())
        {
            // Each pass overwrites the same model, so with duplicate matches the model holds the
            // last row returned.
            do
            {
                Log.v("OOOOOOOO","MMMMMMMMMMMMMMMMMMMMMMMMMMM");
                Log.v("OOOOOOOO","MMMMMMMMMMMMMMMMMMMMMMMMMMM "+ cursor.getInt(0));
                weightmodel.setId(cursor.getInt(0));
                weightmodel.setCategory(cursor.getString(2));
                weightmodel.setBreed(cursor.getString(3));
                weightmodel.setEid(cursor.getString(1));
                weightmodel.setWeight(cursor.getString(4));
                weightmodel.setVis(cursor.getString(5));
                weightmodel.setTwelve(cursor.getString(6));
                weightmodel.setTwentyfour(cursor.getString(8));
                weightmodel.setEight(cursor.getString(7));

            }
            while(cursor.moveToNext());
            cursor.close();
        }
        else
        {
            // Not found: id 0 with null eid and visual number, so callers can test any of these
            // fields.
            cursor.close();
            weightmodel.setId(0);
            weightmodel.setEid(null);
            weightmodel.setVis(null);
        }

        return weightmodel;

    }



    /**
     * Same shape as the eid lookup, but keyed on visual number and reading the full registration
     * row of 21 columns. Index 17 (isalive) is selected but not copied, since the where clause
     * already limits it to 'Alive'.
     */
    public weight getSinlgeAnimalEID(String visualnumber)
    {
        weight weightmodel = new weight();
        Log.v("OOOOOOOO","OOOOOOOOOOOOOOOOOOOOOOOOOOO");
        Log.v("OOOOOOOO", "OOOOOOOOOOOOOOOOOOOOOOOOOOO");

        String sqlquery=  "Select _id,eid,category,breed,weight,visualno,dateToday,m12weight,m18weight,m24weight,damTagNr,granddam,grandsire,damweightatcalving,weanpercent" +
                ",weanweight,damweightatwean,isalive,birthdate,gender,birthDateMili" +
                " from animalregistration where visualno=? AND isalive='Alive'";
        Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(visualnumber)});
        cursor.moveToFirst();
        if(!cursor.isAfterLast())
        {
            do {
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM");
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM " + cursor.getInt(0));

                weightmodel.setId(cursor.getInt(0));
                weightmodel.setCategory(cursor.getString(2));
                weightmodel.setBreed(cursor.getString(3));
                weightmodel.setEid(cursor.getString(1));
                weightmodel.setWeight(cursor.getString(4));
                weightmodel.setVis(cursor.getString(5));
                weightmodel.setDateToday(cursor.getString(6));
                weightmodel.setTwelve(cursor.getString(7));
                weightmodel.setTwentyfour(cursor.getString(9));
                weightmodel.setEight(cursor.getString(8));
                weightmodel.setDamidentity(cursor.getString(10));
                weightmodel.setDamgrand(cursor.getString(11));
                weightmodel.setDamgrandsire(cursor.getString(12));
                weightmodel.setDamcalving(cursor.getString(13));
                weightmodel.setWeanper(cursor.getString(14));
                weightmodel.setWeanweight(cursor.getString(15));
                weightmodel.setDamwean(cursor.getString(16));
                // Indices jump from 16 to 18 because 17 is isalive; adding a column to the select
                // list before these shifts every later index.
                weightmodel.setBirth(cursor.getString(18));
                weightmodel.setGend(cursor.getString(19));
                weightmodel.setBirthMili(cursor.getString(20));
            }
            while(cursor.moveToNext());
            cursor.close();
        }
        else
        {
            cursor.close();
            weightmodel.setId(0);
            weightmodel.setEid(null);
            weightmodel.setVis(null);
        }

        return weightmodel;

    }


    /**
     * Latest weighing for one animal, matched on both visual number and eid in the weight table,
     * with no alive filter. On no match only setId(0) is called; no other setter runs.
     */
    public WeightModel getSinlgeAnimallastweigdate(String  visual, String eid){
        WeightModel wlastdate = new WeightModel();
        Log.v("OOOOOOOO","OOOOOOOOOOOOOOOOOOOOOOOOOOO");
        Log.v("OOOOOOOO", "OOOOOOOOOOOOOOOOOOOOOOOOOOO");

        String sqlquery=  "Select eid,visualno,lastweight,todaydate from weight where visualno=? AND eid=?";
        Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(visual), String.valueOf(eid)});
        cursor.moveToFirst();
        if(!cursor.isAfterLast())
        {
            do {
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM");
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM " + cursor.getInt(0));

                wlastdate.setEid(cursor.getString(0));
                wlastdate.setVis(cursor.getString(1));
                wlastdate.setLastweigh(cursor.getString(2));
                wlastdate.setWeigdate(cursor.getString(3));

            }
            while(cursor.moveToNext());
            cursor.close();
        }
        else
        {
            cursor.close();
            wlastdate.setId(0);
        }

        return wlastdate;
    }

  /**
   * Reads the stored units for an animal's weight row. Eid comes first and visual number second in
   * both the where clause and the argument array; swapping either order would compare each value
   * against the wrong column.
   */
  public weightissues getweightunit(String eidnumber, String visunumber){



      weightissues weightmodel = new weightissues();
      Log.v("OOOOOOOO","OOOOOOOOOOOOOOOOOOOOOOOOOOO");
      Log.v("OOOOOOOO", "OOOOOOOOOOOOOOOOOOOOOOOOOOO");



      String sqlquery=  "Select _id,units from weight where eid=? AND visualno=?";
      Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(eidnumber), String.valueOf(visunumber)});
      cursor.moveToFirst();
      if(!cursor.isAfterLast())
      {
          do
          {
              Log.v("OOOOOOOO","MMMMMMMMMMMMMMMMMMMMMMMMMMM");
              Log.v("OOOOOOOO","MMMMMMMMMMMMMMMMMMMMMMMMMMM "+ cursor.getInt(0));
              weightmodel.setId(cursor.getInt(0));
              weightmodel.setUnits(cursor.getString(1));

          }
          while(cursor.moveToNext());
          cursor.close();
      }
      else
      {
          cursor.close();
          weightmodel.setId(0);
      }

      return weightmodel;



  }



    /**
     * Binds its argument to eid=? in the count table and returns the id, eid, time and date of the
     * last matching row, or id 0 when none matches.
     */
    public tagmodel geteidname(String visual){
        tagmodel weightmodels = new tagmodel();
        Log.v("OOOOOOOO","OOOOOOOOOOOOOOOOOOOOOOOOOOO");
        Log.v("OOOOOOOO", "OOOOOOOOOOOOOOOOOOOOOOOOOOO");

        String sqlquery=  "Select _id,eid,time,datetoday from count" +
                " where eid=?";
        Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(visual)});
        cursor.moveToFirst();
        if(!cursor.isAfterLast())
        {
            do {
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM");
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM " + cursor.getInt(0));

                weightmodels.setId(cursor.getInt(0));
                weightmodels.setEid(cursor.getString(1));
                weightmodels.setTime(cursor.getString(2));
                weightmodels.setToday(cursor.getString(3));
            }
            while(cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            weightmodels.setId(0);
        }
        return weightmodels;

    }

    /**
     * Same lookup against visualcount, keyed on visualno; column 1, the visual number, is stored
     * in the model through setEid.
     */
    public Vmodel getvisualname(String visual){
        Vmodel weightmodels = new Vmodel();
        Log.v("OOOOOOOO","OOOOOOOOOOOOOOOOOOOOOOOOOOO");
        Log.v("OOOOOOOO", "OOOOOOOOOOOOOOOOOOOOOOOOOOO");

        String sqlquery=  "Select _id,visualno,time,datetoday from visualcount" +
                " where visualno=?";
        Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(visual)});
        cursor.moveToFirst();
        if(!cursor.isAfterLast())
        {
            do {
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM");
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM " + cursor.getInt(0));

                weightmodels.setId(cursor.getInt(0));
                weightmodels.setEid(cursor.getString(1));
                weightmodels.setTime(cursor.getString(2));
                weightmodels.setToday(cursor.getString(3));
            }
            while(cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            weightmodels.setId(0);
        }
        return weightmodels;

    }

   /**
    * Reads countweighdata by visual number and fills a CWModel with id, eid, time, date and visual
    * number (setVnum); geteei below runs the same select keyed on eid.
    */
   public CWModel getvi(String visual){
       CWModel weightmodels = new CWModel();
       Log.v("OOOOOOOO","OOOOOOOOOOOOOOOOOOOOOOOOOOO");
       Log.v("OOOOOOOO", "OOOOOOOOOOOOOOOOOOOOOOOOOOO");

       String sqlquery=  "Select _id,eid,time,datetoday,visualno from countweighdata" +
               " where visualno=?";
       Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(visual)});
       cursor.moveToFirst();
       if(!cursor.isAfterLast())
       {
           do {
               Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM");
               Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM " + cursor.getInt(0));

               weightmodels.setId(cursor.getInt(0));
               weightmodels.setEid(cursor.getString(1));
               weightmodels.setTime(cursor.getString(2));
               weightmodels.setToday(cursor.getString(3));
               weightmodels.setVnum(cursor.getString(4));
           }
           while(cursor.moveToNext());
           cursor.close();
       }
       else {
           cursor.close();
           weightmodels.setId(0);
       }
       return weightmodels;

   }

    /**
     * Identical to getvi except for the where column, so any column change must be made in both.
     */
    public CWModel geteei(String eid){
        CWModel weightmodels = new CWModel();
        Log.v("OOOOOOOO","OOOOOOOOOOOOOOOOOOOOOOOOOOO");
        Log.v("OOOOOOOO", "OOOOOOOOOOOOOOOOOOOOOOOOOOO");

        String sqlquery=  "Select _id,eid,time,datetoday,visualno from countweighdata" +
                " where eid=?";
        Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(eid)});
        cursor.moveToFirst();
        if(!cursor.isAfterLast())
        {
            do {
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM");
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM " + cursor.getInt(0));

                weightmodels.setId(cursor.getInt(0));
                weightmodels.setEid(cursor.getString(1));
                weightmodels.setTime(cursor.getString(2));
                weightmodels.setToday(cursor.getString(3));
                weightmodels.setVnum(cursor.getString(4));
            }
            while(cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            weightmodels.setId(0);
        }
        return weightmodels;

    }

    /**
     * weightcount uses its own column names (visualnumber, todaytime, todaysdate); this method
     * matches on visualnumber while geteiddata matches on eid. Both map columns 1 to 4 to visnum,
     * time, today and eid.
     */
    public WModel getdata(String visual){
        WModel weightmodels = new WModel();
        String sqlquery=  "Select _id,visualnumber,todaytime,todaysdate,eid from weightcount where visualnumber=?";
        Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(visual)});
        cursor.moveToFirst();
        if(!cursor.isAfterLast())
        {
            do {
                Log.e("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM");
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM " + cursor.getInt(0));

                weightmodels.setId(cursor.getInt(0));
                weightmodels.setVisnum(cursor.getString(1));
                weightmodels.setTime(cursor.getString(2));
                weightmodels.setToday(cursor.getString(3));
                weightmodels.setEid(cursor.getString(4));
            }
            while(cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            weightmodels.setId(0);
        }
        return weightmodels;

    }

    public WModel geteiddata(String visual){
        WModel weightmodels = new WModel();
        Log.v("OOOOOOOO","OOOOOOOOOOOOOOOOOOOOOOOOOOO");
        Log.v("OOOOOOOO", "OOOOOOOOOOOOOOOOOOOOOOOOOOO");

        String sqlquery=  "Select _id,visualnumber,todaytime,todaysdate,eid from weightcount" +
                " where eid=?";
        Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(visual)});
        cursor.moveToFirst();
        if(!cursor.isAfterLast())
        {
            do {
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM");
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM " + cursor.getInt(0));

                weightmodels.setId(cursor.getInt(0));
                weightmodels.setVisnum(cursor.getString(1));
                weightmodels.setTime(cursor.getString(2));
                weightmodels.setToday(cursor.getString(3));
                weightmodels.setEid(cursor.getString(4));
            }
            while(cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            weightmodels.setId(0);
        }
        return weightmodels;

    }


    /**
     * Binds its argument to eid=? with the 'Alive' filter and reads the same columns as
     * getSinlgeAnimalEID except birthDateMili. On no match it sets only id to 0, leaving eid and
     * visual number unset.
     */
    public weight getSinlgeAnimal(String visualnumber)
    {
        weight weightmodel = new weight();
        Log.v("OOOOOOOO","OOOOOOOOOOOOOOOOOOOOOOOOOOO");
        Log.v("OOOOOOOO", "OOOOOOOOOOOOOOOOOOOOOOOOOOO");

        String sqlquery=  "Select _id,eid,category,breed,weight,visualno,dateToday,m12weight,m18weight,m24weight,damTagNr,granddam,grandsire,damweightatcalving,weanpercent" +
                ",weanweight,damweightatwean,isalive,birthdate,gender" +
                " from animalregistration where eid=? AND isalive='Alive'";
        Cursor cursor=database.rawQuery(sqlquery, new String[]{String.valueOf(visualnumber)});
        cursor.moveToFirst();
        if(!cursor.isAfterLast())
        {
            do {
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM");
                Log.v("OOOOOOOO", "MMMMMMMMMMMMMMMMMMMMMMMMMMM " + cursor.getInt(0));

                weightmodel.setId(cursor.getInt(0));
                weightmodel.setCategory(cursor.getString(2));
                weightmodel.setBreed(cursor.getString(3));
                weightmodel.setEid(cursor.getString(1));
                weightmodel.setWeight(cursor.getString(4));
                weightmodel.setVis(cursor.getString(5));
                weightmodel.setDateToday(cursor.getString(6));
                weightmodel.setTwelve(cursor.getString(7));
                weightmodel.setTwentyfour(cursor.getString(9));
                weightmodel.setEight(cursor.getString(8));
                weightmodel.setDamidentity(cursor.getString(10));
                weightmodel.setDamgrand(cursor.getString(11));
                weightmodel.setDamgrandsire(cursor.getString(12));
                weightmodel.setDamcalving(cursor.getString(13));
                weightmodel.setWeanper(cursor.getString(14));
                weightmodel.setWeanweight(cursor.getString(15));
                weightmodel.setDamwean(cursor.getString(16));
                weightmodel.setBirth(cursor.getString(18));
                weightmodel.setGend(cursor.getString(19));
            }
            while(cursor.moveToNext());
            cursor.close();
        }
        else
        {
            cursor.close();
            weightmodel.setId(0);
        }

        return weightmodel;

    }

}
