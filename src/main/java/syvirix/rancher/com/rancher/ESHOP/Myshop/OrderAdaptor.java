/*
 * Opens the app database through DatabaseHelper and reads the users table into a single User.
 * open() must run before getreg(), because getreg() queries the static database field that open()
 * assigns.
 */
package syvirix.rancher.com.rancher.ESHOP.Myshop;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.User;

public class OrderAdaptor {
	public static final String COLUMN_SYMBOL = "symbol";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_CODE = "code";
	public static final String ID_COLUMN = "_id";
	private  DatabaseHelper dbHelper; 
	/**
	 * Static, so every OrderAdaptor shares it, and each open() call replaces the handle for all
	 * instances.
	 */
	public static SQLiteDatabase database; 
	public final Context context; 
	public static final String COLUMN_CURRENCY = "currency";
	public static String
	 DB_PATH;
	public static String DB_NAME = "therancher";
	public OrderAdaptor(Context context) 
	{ 
	this.context = context; 
	dbHelper = 
	new DatabaseHelper(context,DB_NAME); 
	}
	public OrderAdaptor open() throws SQLException { 
		database = dbHelper.getWritableDatabase(); 
		return this; 
		}
	public User getreg() {
		 User medicalModelModel=new User();
		String sqlquery ="Select _id,name,email from users ";
		
		Cursor c=database.rawQuery(sqlquery, null);
			 c.moveToFirst();
			 
			 // Each row overwrites the same User, so with several users the last row read is
			 // returned. With no rows the id is set to 0, and name and email stay as a fresh User
			 // leaves them.
			 if (c.isAfterLast()==false) {
				 do {
					 medicalModelModel.set_id(c.getInt(0));;
					 medicalModelModel.setName(c.getString(1));;
					 medicalModelModel.setEmail(c.getString(2));;
			 }while (c.moveToNext());
		 	c.close();
		 	
		 } else {c.close();medicalModelModel.set_id(0);}
		return medicalModelModel;}
	
	
}
