/*
 * Looks up one living animal's registration row by electronic ID or by visual number and copies it
 * into a calfModel. A caller builds the adaptor, calls open() to put a writable handle from
 * DatabaseHelper into the static database field, runs a lookup, then calls close(). Both lookups
 * share the same query shape, column order and empty-result fallback, differing only in the column
 * matched.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Calves;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class CalfAdaptor {
    //GETTING DATABASE NAME
    public static String DB_NAME="therancher";
    //DATABASE PATH
    public static String DB_PATH;
    /**
     * Static, so every CalfAdaptor instance shares one handle; it stays null until some instance
     * calls open(), and both lookups read it directly.
     */
    public static SQLiteDatabase database;
    public final Context context;
    private DatabaseHelper dbHelper;

    //ID
    public static final String ID_COLUMN="_id";
    //ESTABLISING
    public CalfAdaptor(Context context){
        this.context=context ;
        // Only builds the helper; no connection is opened until open().
        dbHelper=new DatabaseHelper(context,DB_NAME);
    }
    //OPEN DATABASE
    public CalfAdaptor open() throws SQLException {
        // Replaces the shared handle for all instances; returning this lets a caller chain open()
        // with a lookup.
        database=dbHelper.getWritableDatabase();
        return this;
    }
    //CLOSE DATABASE
    public void close(){
        // Closes the shared handle, so a later lookup through any instance needs open() first.
        database.close();
    }
    /**
     * Matches on eid and only on rows whose isalive text is exactly 'Alive'; String.valueOf turns
     * a null argument into the text "null", which is then searched for literally.
     */
    public calfModel getSinlgeAnimalEntry(String eidnumber){
        //VALUE PASSING
        calfModel calfmodel =new calfModel();
        //QUERY
        String sqlquery="Select _id,eid,visualno,gender,category,age,damTagNr,siretagnr,herd,paddlockname,birthDateMili,groupentry,isalive from animalregistration where eid=? AND isalive='Alive'";
        Cursor cursor= database.rawQuery(sqlquery,new String[]{String.valueOf(eidnumber)});
        // On an empty result the cursor reports isAfterLast, which the test below uses to pick the
        // fallback branch.
        cursor.moveToFirst();

        //CHECK TO SEE IF THE QUERY RETURNED ANY ROWS
        if(!cursor.isAfterLast()){
            // Each matching row overwrites the same model, so with several matches the last row's
            // values are returned. Indexes follow the SELECT list, which is why visualno is read
            // from index 2.
            do{
                calfmodel.setId(cursor.getInt(0));
                calfmodel.setEid(cursor.getString(1));
                calfmodel.setGender(cursor.getString(3));
                calfmodel.setCategory(cursor.getString(4));
                calfmodel.setAge(cursor.getString(5));
                calfmodel.setDam(cursor.getString(6));
                calfmodel.setSire(cursor.getString(7));
                calfmodel.setHerdname(cursor.getString(8));
                calfmodel.setPaddname(cursor.getString(9));
                calfmodel.setVisuals(cursor.getString(2));
                calfmodel.setBirth(cursor.getString(10));
                calfmodel.setGr(cursor.getString(11));
            }while (cursor.moveToNext());
            cursor.close();
        }
        else{
            cursor.close();
            // No match yields id 0 and empty strings rather than null, so callers can test getId()
            // == 0 without null checks.
            calfmodel.setId(0);
            calfmodel.setEid(""); calfmodel.setGender(""); calfmodel.setCategory(""); calfmodel.setAge(""); calfmodel.setDam(""); calfmodel.setSire("");
            calfmodel.setHerdname(""); calfmodel.setPaddname(""); calfmodel.setVisuals(""); calfmodel.setBirth(""); calfmodel.setGr("");
        }
        return calfmodel;
    }
    public calfModel getSinlgeAnimalEID(String visualnumber){
        //VALUE PASSING
        calfModel calfmodel =new calfModel();
        //QUERY
        String sqlquery="Select _id,eid,visualno,gender,category,age,damTagNr,siretagnr,herd,paddlockname,birthDateMili,groupentry,isalive from animalregistration where visualno=? AND isalive='Alive'";
        // Same as the eid lookup but matched on visualno; the branches below behave identically.
        Cursor cursor= database.rawQuery(sqlquery,new String[]{String.valueOf(visualnumber)});
        cursor.moveToFirst();

        //CHECK TO SEE IF THE QUERY RETURNED ANY ROWS
        if(!cursor.isAfterLast()){
            do{
                calfmodel.setId(cursor.getInt(0));
                calfmodel.setEid(cursor.getString(1));
                calfmodel.setGender(cursor.getString(3));
                calfmodel.setCategory(cursor.getString(4));
                calfmodel.setAge(cursor.getString(5));
                calfmodel.setDam(cursor.getString(6));
                calfmodel.setSire(cursor.getString(7));
                calfmodel.setHerdname(cursor.getString(8));
                calfmodel.setPaddname(cursor.getString(9));
                calfmodel.setVisuals(cursor.getString(2));
                calfmodel.setBirth(cursor.getString(10));
                calfmodel.setGr(cursor.getString(11));
            }while (cursor.moveToNext());
            cursor.close();
        }
        else{
            cursor.close();
            calfmodel.setId(0);
            calfmodel.setEid(""); calfmodel.setGender(""); calfmodel.setCategory(""); calfmodel.setAge(""); calfmodel.setDam(""); calfmodel.setSire("");
            calfmodel.setHerdname(""); calfmodel.setPaddname(""); calfmodel.setVisuals(""); calfmodel.setBirth(""); calfmodel.setGr("");
        }
        return calfmodel;
    }
}
