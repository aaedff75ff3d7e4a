/*
 * Extends the app's DatabaseHelper, and most overrides forward the call unchanged to the parent.
 * In onCreate it also creates a "shoppingtemp" table holding an id, a name and an integer
 * quantity. In onUpgrade it runs the parent upgrade, then tries to add currency and unit columns
 * to "products" and reruns onCreate.
 */
package syvirix.rancher.com.rancher.ESHOP.Myshop;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class ShoppingCartDB extends DatabaseHelper {

	public ShoppingCartDB(Context context, String dbname) {
		super(context, dbname);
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
	public void onCreate(final SQLiteDatabase db) {
		super.onCreate(db);
		// IF NOT EXISTS lets this statement run again from onUpgrade without failing when the
		// table is already there.
		String query = "CREATE TABLE IF NOT EXISTS shoppingtemp(_id INTEGER PRIMARY KEY AUTOINCREMENT"

				+ ",name VARCHAR" + "," + "quantity INTEGER" + ")";
		db.execSQL(query);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
		try {
			String alterquery;

			// Both ALTER statements run only when the two version numbers are equal. Any SQL
			// error, such as a column that already exists, is caught by the empty catch below and
			// also skips every later step in the try block.
			if (oldVersion == newVersion) {
				alterquery = "ALTER TABLE products ADD COLUMN currency VARCHAR";
				db.execSQL(alterquery);
			}

			if (oldVersion == newVersion) {
				alterquery = "ALTER TABLE products ADD COLUMN unit VARCHAR";
				db.execSQL(alterquery);
			}
			// Rerunning onCreate makes sure shoppingtemp exists after an upgrade that reaches this
			// point.
			onCreate(db);
		} catch (Exception e) {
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
