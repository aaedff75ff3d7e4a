/*
 * Extends DatabaseHelper with the products table. onCreate creates it, onUpgrade adds a state
 * column and reruns onCreate, and addprod inserts one product. Every other override just calls the
 * parent. addprod opens its own writable handle from the helper.
 */
package syvirix.rancher.com.rancher.ESHOP.Myshop;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class ProductsDB extends DatabaseHelper {

	public ProductsDB(Context context, String database) {
		super(context, database);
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
		// Created with name, quantity and price only; IF NOT EXISTS leaves an existing table
		// untouched when onUpgrade calls this again.
		final String query="CREATE TABLE IF NOT EXISTS products(_id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR,quantity INTEGER,price FLOAT)";
		db.execSQL(query);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    super.onUpgrade(db, oldVersion, newVersion);
	    try {
	    	 // The ALTER runs only when the versions are equal; if it throws, for example on an
	    	 // existing column, the catch also skips onCreate.
	    	 if(oldVersion == newVersion) {final String alterquery="ALTER TABLE products ADD COLUMN state VARCHAR";
				db.execSQL(alterquery);} onCreate(db);
	    }catch (Exception e) {
			
		}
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
	 * Reads the fields of the given ProductModel. It closes the database after the insert and
	 * always returns null.
	 */
	public DatabaseHelper addprod(ProductModel prod) {
		SQLiteDatabase db = this.getWritableDatabase();
		 
        ContentValues values = new ContentValues();
        // Quantity and price go in as the model's strings; SQLite converts them by column
        // affinity, so "12" in the INTEGER quantity column is stored as 12.
        values.put("name", prod.getName());
        values.put("quantity",prod.getQuantity());
        values.put("price",prod.getPrice());
        values.put("state", prod.getState());
        values.put("currency", prod.getCurr());
        values.put("unit", prod.getUnit());
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
        // value is not checked here.
        db.insert("products", null, values);
         db.close();
		return null;
	}

	
	
}
