/*
 * Opens the therancher database through DatabaseHelper and can create a userscopy table for user
 * details. Call open before creation or close, since both use database, which is null until then.
 * That field is static, so all instances share the database opened last.
 */
package syvirix.rancher.com.rancher.Test;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class useradaptor {
    public static final String ID_COLUMN = "_id";
    public static String DB_PATH;
    public static String DB_NAME = "therancher";
    public static SQLiteDatabase database;
    public final Context context;

    private DatabaseHelper dbHelper;

    public useradaptor(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context, useradaptor.DB_NAME);
    }

    public useradaptor open() throws SQLException {
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        database.close();
    }


    public void creation() {

        // The result reads CREATE TABLE IF NOT EXISTS userscopy(_id INTEGER PRIMARY KEY
        // AUTOINCREMENT,name VARCHAR,...,password varchar). Because of IF NOT EXISTS, repeat calls
        // do nothing.
        String UsersTable="CREATE TABLE IF NOT EXISTS"  +" userscopy"+'('
                +ID_COLUMN +' '+ "INTEGER PRIMARY KEY AUTOINCREMENT" +','+ "name VARCHAR"+',' + "lastname Varchar"+','+ "companyname VARCHAR"+','+"address Varchar"+','+"countrycode Varchar"+ ','+"phone Integer"+','+ "email varchar" +','+ "alteremail varchar" +','+"username varchar"+','+ "password varchar"+')';
        database.execSQL(UsersTable);

    }


}
