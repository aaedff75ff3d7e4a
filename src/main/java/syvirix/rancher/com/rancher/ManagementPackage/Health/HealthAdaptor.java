/*
 * Looks up an animal's registration row by electronic ID or visual number and copies its id, eid,
 * gender, visual number and type into a HealthModel. open() must run first to set the static
 * database handle that both lookups use. close() releases that handle for every instance.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Health;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class HealthAdaptor {
    //GETTING DATABASE NAME
    public static String DB_NAME="therancher";
    //DATABASE PATH
    public static String DB_PATH;
    /**
     * Shared by all HealthAdaptor instances and null until open() runs.
     */
    public static SQLiteDatabase database;
    public final Context context;
    private DatabaseHelper dbHelper;

    //ID
    public static final String ID_COLUMN="_id";
    //ESTABLISING
    public HealthAdaptor(Context context){
        this.context=context ;
        dbHelper=new DatabaseHelper(context,DB_NAME);
    }
    //OPEN DATABASE
    public HealthAdaptor open() throws SQLException {
        database=dbHelper.getWritableDatabase();
        return this;
    }
    //CLOSE DATABASE
    public void close(){
        database.close();
    }
    /**
     * No isalive filter is applied, so a row matches whatever its status. A null eid is searched
     * for as the text "null".
     */
    public HealthModel getSinlgeAnimalEntry(String eidnumber){
        //VALUE PASSING
        HealthModel healthModel=new HealthModel();
        //QUERY
        String sqlquery="Select _id,eid,gender,visualno,type from animalregistration where eid=?";
        Cursor cursor= database.rawQuery(sqlquery,new String[]{String.valueOf(eidnumber)});
        cursor.moveToFirst();

        //CHECK TO SEE IF THE QUERY RETURNED ANY ROWS
        if(!cursor.isAfterLast()){
            // Each match overwrites the same model, so the last matching row wins. Indexes follow
            // the SELECT order, with gender at 2 and visualno at 3.
            do{
                healthModel.setId(cursor.getInt(0));
                healthModel.setEid(cursor.getString(1));
                healthModel.setGender(cursor.getString(2));
                healthModel.setVisual(cursor.getString(3));
                healthModel.setType(cursor.getString(4));
            }while (cursor.moveToNext());
            cursor.close();
        }
        else{
            cursor.close();
            // No match gives id 0 with empty strings, never null fields.
            healthModel.setId(0);
            healthModel.setEid(""); healthModel.setGender(""); healthModel.setVisual(""); healthModel.setType("");
        }
        return healthModel;
    }
    public HealthModel getSinlgeAnimalEID(String visualnumber){
        //VALUE PASSING
        HealthModel healthModel=new HealthModel();
        //QUERY
        String sqlquery="Select _id,eid,gender,visualno,type from animalregistration where visualno=?";
        // Matched on visualno; otherwise identical to the eid lookup above.
        Cursor cursor= database.rawQuery(sqlquery,new String[]{String.valueOf(visualnumber)});
        cursor.moveToFirst();

        //CHECK TO SEE IF THE QUERY RETURNED ANY ROWS
        if(!cursor.isAfterLast()){
            do{
                healthModel.setId(cursor.getInt(0));
                healthModel.setEid(cursor.getString(1));
                healthModel.setGender(cursor.getString(2));
                healthModel.setVisual(cursor.getString(3));
                healthModel.setType(cursor.getString(4));
            }while (cursor.moveToNext());
            cursor.close();
        }
        else{
            cursor.close();
            healthModel.setId(0);
            healthModel.setEid(""); healthModel.setGender(""); healthModel.setVisual(""); healthModel.setType("");
        }
        return healthModel;
    }


}
