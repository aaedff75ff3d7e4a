/*
 * Extends DatabaseHelper, passing every lifecycle and accessor call straight to the parent, and
 * adds the purchaseorder table in onCreate. onUpgrade runs the parent upgrade, adds currency and
 * unit columns to shoppingtemp, and then calls onCreate again.
 */
package syvirix.rancher.com.rancher.ESHOP.Myshop;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class OrderDB extends DatabaseHelper {

	public OrderDB(Context context, String database) {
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
		// IF NOT EXISTS lets onUpgrade call onCreate again without failing on an existing table.
		final String query="CREATE TABLE IF NOT EXISTS purchaseorder(_id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR,quantity INTEGER,price FLOAT,orderdate INTEGER)";
		db.execSQL(query);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    super.onUpgrade(db, oldVersion, newVersion);
	    try {
	    	 // Both ALTERs run only when oldVersion equals newVersion. One try covers them, so if
	    	 // the first throws, for example because the column exists, the second ALTER and
	    	 // onCreate are skipped and nothing is reported.
	    	 if(oldVersion == newVersion) {final String alterquery="ALTER TABLE shoppingtemp ADD COLUMN currency VARCHAR";
				db.execSQL(alterquery);} if(oldVersion == newVersion) {final String alterquery="ALTER TABLE shoppingtemp ADD COLUMN unit VARCHAR";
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

	
	
}
