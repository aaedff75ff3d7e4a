/*
 * Reads the therancher database's vaccine, medication, health, medicine and backup tables and
 * copies one chosen row into a model object. open must run before any query, because every query
 * method uses the static database handle it sets, and close shuts that same handle. Several
 * methods turn today into a day count, (month + 1) * 30 + year * 365 + day, and match it against
 * stored numbers. When a query yields no rows, the single-row methods set the model's id to 0.
 */
package syvirix.rancher.com.rancher.Medication;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import syvirix.rancher.com.rancher.ManageArea.AIModel;
import syvirix.rancher.com.rancher.SettingsPackage.BackUpDB.BackupModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.MedicalModel;
import syvirix.rancher.com.rancher.models.VetModel;

import java.util.ArrayList;
import java.util.Calendar;

public class MedicationAdator {
	public static final String ID_COLUMN = "_id";
	public static String DB_PATH; 
	private DatabaseHelper dbHelper;
	/**
	 * Static, so all instances share the handle from the latest open call, and a close from one
	 * instance affects the others.
	 */
	public static SQLiteDatabase database;
	public final Context context; 
	public static String DB_NAME="therancher";


	public MedicationAdator(Context context) 
	{
		this.context = context;
		dbHelper = new DatabaseHelper(context,DB_NAME);
	}

	public MedicationAdator open() throws SQLException 
	{
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() 
	{
		database.close();
	}


	public VetModel getLastVetId()
	{
		VetModel moveModel = new VetModel();
		String sqlquery = "Select _id,vetfirstname,vetlastname,vetphonenumber,vetemailaddress from animvaccine";
		Cursor cursor = database.rawQuery(sqlquery,null);
		// Starting at the last row, the do-while runs once because moveToNext then passes the end.
		// The model holds the newest animvaccine row, or id 0 when the table is empty.
		cursor.moveToLast();
		if(!cursor.isAfterLast()) 
		{
			do 
			{
				moveModel.setId(cursor.getInt(0));
				moveModel.setVetfname(cursor.getString(1));
				moveModel.setVetlname(cursor.getString(2));
				moveModel.setVetphn(cursor.getString(3));
				moveModel.setVetem(cursor.getString(4));
			}while(cursor.moveToNext());
			cursor.close();
		}
		else
		{
			cursor.close();
			moveModel.setId(0);	      
		}
		return moveModel;
	}

	// Today's date as a day count (month * 30 + year * 365 + day), matched against weanmili
	public syvirix.rancher.com.rancher.models.VaccineModel getallnxt()
	{
		Calendar calender = Calendar.getInstance();
		int dd = calender.get(Calendar.DATE);
		int mm = calender.get(Calendar.MONTH);
		int yy = calender.get(Calendar.YEAR);
		mm = mm +1;
		int mm1 = mm * 30;
		int yy1 = yy * 365;
		// Example: Calendar values DATE 15, MONTH 2, YEAR 2024 give mm 3 and rem = 90 + 738760 +
		// 15 = 738865. Only rows whose weanmili equals that number are read, and the last of them
		// is returned.
		int rem = mm1+yy1+dd;
		syvirix.rancher.com.rancher.models.VaccineModel moveModel = new syvirix.rancher.com.rancher.models.VaccineModel();
		String sqlquery = "Select eid,visualno,todaysdate,vetfirstname,vetphonenumber,vetemailaddress,vaccinename,vacccinmeasure,nextvaccine,weanmili from animvaccine where weanmili=='"+rem+"'";
		Cursor cursor = database.rawQuery(sqlquery,null);
		cursor.moveToLast();
		if(!cursor.isAfterLast()) 
		{
			do {

				moveModel.setEid(cursor.getString(0));
				moveModel.setVis(cursor.getString(1));
				moveModel.setDatevaccine(cursor.getString(2));
				moveModel.setVetfirstname(cursor.getString(3));
				moveModel.setPhonenum(cursor.getString(4));
				moveModel.setVetemail(cursor.getString(5));
				moveModel.setVaccinname(cursor.getString(6));
				moveModel.setVaccinemeas(cursor.getString(7));
				moveModel.setNxtvaccine(cursor.getString(8));
				moveModel.setNxtinday(cursor.getInt(9));

			}while(cursor.moveToNext());
			cursor.close();
		}
		else
		{
			cursor.close();
			moveModel.setId(0);	      
		}
		return moveModel;
	}

	public String[] getsupp(String currentDate)
	{
		String sqlquery = "Select eid,visualno from medication where nextvaccine==?";
		// Each matching medication row adds two entries, eid then visualno, so two rows give
		// [eid1, vis1, eid2, vis2]. No match gives an empty array.
		Cursor cursor = database.rawQuery(sqlquery,new String[] { String.valueOf(currentDate) });
		ArrayList<String> autocompletion = new ArrayList<String>();
		if(cursor.moveToFirst())
		{
			do{
				String word = cursor.getString(cursor.getColumnIndexOrThrow("eid"));
				String wordz = cursor.getString(cursor.getColumnIndexOrThrow("visualno"));
				autocompletion.add(word);
				autocompletion.add(wordz);
			}while(cursor.moveToNext());
		}
		cursor.close();
		String[] allautocomplete = new String[autocompletion.size()];
		return autocompletion.toArray(allautocomplete);
	}

	public AIModel getallcalv()
	{
		Calendar calender = Calendar.getInstance();
		int dd = calender.get(Calendar.DATE);
		int mm = calender.get(Calendar.MONTH);
		int yy = calender.get(Calendar.YEAR);
		mm = mm +1;
		int mm1 = mm * 30;
		int yy1 = yy * 365;
		int rem = mm1+yy1+dd;
		double milli = System.currentTimeMillis();
		AIModel moveModel = new AIModel();
		String sqlquery = "Select eid,visualno,calvingdate,healthevent from healthmgt";
		Cursor cursor = database.rawQuery(sqlquery,null);
		// Walks the rows until one is due today; otherwise the last healthmgt row is returned.
		cursor.moveToFirst();
		if(!cursor.isAfterLast()) 
		{
			do {

				moveModel.setEid(cursor.getString(0));
				moveModel.setVis(cursor.getString(1));
				moveModel.setDatecalving(cursor.getString(2));
				// healthevent is read as a long and checked against rem before the cursor moves
				// on, so the values of a matching row stay in the model.
				moveModel.setHelevent(cursor.getLong(3));
			}while(moveModel.getHelevent() != rem && cursor.moveToNext());

			cursor.close();
		}
		else
		{
			cursor.close();
			moveModel.setId(0);	      
		}
		return moveModel;
	}

	public MedicalModel getexpiremedicine()
	{
		MedicalModel medicalModelModel = new MedicalModel();
		Calendar calender = Calendar.getInstance();
		// Same day count as getallnxt, but as text: DATE 15, MONTH 2, YEAR 2024 give "738865", and
		// purchase_date must hold exactly that text to match.
		String today = String.valueOf((calender.get(Calendar.MONTH) + 1) * 30 + calender.get(Calendar.YEAR) * 365 + calender.get(Calendar.DATE));
		// Only medicine marked IN USE is read; the first one expiring today (by the day count in
		// purchase_date), else the last such row, is returned; id 0 means none.
		String sqlquery = "Select _id,batch_number,medicine_name,purchase_date,purchase_amount,expiry_date,quantity,supplier,telephone,units,state from medicine where state='IN USE'";
		Cursor cursor = database.rawQuery(sqlquery,null);

		cursor.moveToFirst();
		if(!cursor.isAfterLast()) 
		{
			do 
			{
				medicalModelModel.setId(cursor.getInt(0));
				medicalModelModel.setSer(cursor.getString(1));
				medicalModelModel.setMedn(cursor.getString(2));
				medicalModelModel.setBdate(cursor.getString(3));
				medicalModelModel.setMedp(cursor.getString(4));
				medicalModelModel.setExdate(cursor.getString(5));
				medicalModelModel.setQtty(cursor.getString(6));
				medicalModelModel.setSname(cursor.getString(7));
				medicalModelModel.setPname(cursor.getString(8));
				medicalModelModel.setUn(cursor.getString(9));
				medicalModelModel.setState(cursor.getString(10));

			}while(!today.equals(medicalModelModel.getBdate()) && cursor.moveToNext());
			cursor.close();
		}
		else
		{
			cursor.close();
			medicalModelModel.setId(0);	      
		}
		return medicalModelModel;


	}


	public BackupModel getbackup()
	{

		BackupModel medicalModelModel = new BackupModel();
		String sqlquery = "Select _id,datetoday from backup";
		Cursor cursor = database.rawQuery(sqlquery,null);

		// Rows are read in order, so the model ends with the id and datetoday of the last backup
		// row.
		cursor.moveToFirst();
		if(!cursor.isAfterLast()) 
		{
			do 
			{
				medicalModelModel.setId(cursor.getInt(0));
				medicalModelModel.setSer(cursor.getString(1));


			}while(cursor.moveToNext());
			cursor.close();
		}
		else
		{
			cursor.close();
			medicalModelModel.setId(0);	      
		}
		return medicalModelModel;


	}


}
