/*
 * Database helper for the therancher data that passes nearly every call straight to DatabaseHelper
 * and adds the animvaccine table. onCreate runs the parent's setup and then creates animvaccine if
 * it is missing. onUpgrade runs the parent's upgrade, may add a year column to rain, and then
 * repeats onCreate.
 */
package syvirix.rancher.com.rancher.Medication;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class MedicationDb extends DatabaseHelper
{

	public MedicationDb(Context context, String db_name) 
	{
		super(context, db_name);

	}
	@Override
	public SQLiteDatabase getDb() 
	{

		return super.getDb();
	}

	@Override
	public void createDataBase()
	{

		super.createDataBase();
	}

	@Override
	public SQLiteDatabase openDataBase() throws SQLException 
	{

		return super.openDataBase();
	}

	@Override
	public synchronized void close() 
	{

		super.close();
	}

	@Override
	public void getDGSDCARD() 
	{

		super.getDGSDCARD();
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{

		super.onCreate(db);
		// IF NOT EXISTS lets onUpgrade call onCreate again on an existing database without
		// failing. weanmili holds the day count that MedicationAdator.getallnxt matches against.
		String query = "CREATE TABLE IF NOT EXISTS animvaccine"
				+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"todaysdate VARCHAR,"
				+"eid VARCHAR,"
				+"nextvaccine VARCHAR,"
				+"vetfirstname VARCHAR,"
				+"vetlastname VARCHAR,"
				+"vetphonenumber VARCHAR,"
				+"vetemailaddress VARCHAR,"
				+"vaccinename VARCHAR,"
				+"vacccinmeasure VARCHAR,"
				+"visualno VARCHAR,"
				+"weanmili INTEGER)";
		db.execSQL(query);

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		super.onUpgrade(db, oldVersion, newVersion);
		// Any exception here is caught and ignored; if the ALTER throws, the onCreate call after
		// it is skipped as well.
		try {
			if(oldVersion==newVersion)
			{
				String alterquery = "ALTER TABLE rain ADD COLUMN year VARCHAR";
				db.execSQL(alterquery);
			}

			onCreate(db);
		}
		catch (Exception e) {

		}
	}
	@Override
	public String getDatabaseName()
	{

		return super.getDatabaseName();
	}
	@Override
	public void onOpen(SQLiteDatabase db)
	{

		super.onOpen(db);
	}
	@Override
	public SQLiteDatabase getReadableDatabase() 
	{

		return super.getReadableDatabase();
	}
	@Override
	public SQLiteDatabase getWritableDatabase() 
	{

		return super.getWritableDatabase();
	}


}
