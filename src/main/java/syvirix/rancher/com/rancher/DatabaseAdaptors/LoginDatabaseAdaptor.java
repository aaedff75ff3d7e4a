package syvirix.rancher.com.rancher.DatabaseAdaptors;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.LoginModel;

/**
 * Looks up user rows for login. The handle is static and shared by all instances, and open() must
 * be called before any query.
 */
public class LoginDatabaseAdaptor{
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
     * The Database.
     */
    public static SQLiteDatabase database;
    /**
     * The Context.
     */
    public final Context context;
    private DatabaseHelper dbHelper;

    /**
     * Instantiates a new Login database adaptor.
     *
     * @param _context the context
     */
    public LoginDatabaseAdaptor(Context _context){
        this.context = _context;
        dbHelper = new DatabaseHelper(context, DB_NAME);
    }
    /**
     * Open login database adaptor.
     *
     * @return the login database adaptor
     * @throws SQLException the sql exception
     */
    public LoginDatabaseAdaptor open() throws SQLException{
        // Stores the handle in the static field, so every instance uses the one opened last.
        database = dbHelper.getWritableDatabase();
        return this;
    }
    /**
     * Close.
     */
    public void close(){
        // Closes the shared static handle, which ends access for every instance, not only this
        // one.
        database.close();
    }
    /**
     * Gets database instance.
     *
     * @return the database instance
     */
    public SQLiteDatabase getDatabaseInstance(){
        return database;
    }
    /**
     * Gets sinlge entry.
     *
     * @param Username the username
     * @return the sinlge entry
     */
    //get the user entry for a username
    public LoginModel getSinlgeEntry(String Username){
        LoginModel loginModel=new LoginModel();
        String[] cols = new String[] { "_id","username","password","email" } ;
        // The username is a bound argument; the match is exact and case-sensitive.
        Cursor cursor = database.query("users", cols, "username=?",new String[]{Username}, null,null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do{

                // If a username repeats, the last matching row is returned.
                loginModel.set_id(cursor.getInt(0));
                loginModel.setPassword(cursor.getString(2));
                loginModel.setUsername(cursor.getString(1));
                loginModel.setEmail(cursor.getString(3));


            }while (cursor.moveToNext());
            cursor.close();
        }
        else {
            cursor.close();
            // An id of 0 means no user has that name.
            loginModel.set_id(0);
        }
        return loginModel;

    }
}
