/*
 * Shows one camp from the paddlock table and marks it removed on request. onCreate takes the camp
 * id from AppSetUp.valu3, reads every paddlock row with that _id and writes a name, size,
 * longitude and latitude summary into the cause box. A tap on textView72 calls update_byID to
 * write "Removed" into that row's breed column, then closes the activity and ends the process.
 * ageCalculation works on the static val9 and val6 strings.
 */
package syvirix.rancher.com.rancher.SettingsPackage.CampModel;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.AppSetUp;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.MedicalModel;

import java.util.Calendar;

public class DeleteCamp extends Activity {
	public static final String COLUMN_TODAY = "dateToday";
     public static final	String COLUMN_MEDNAME="medname";
	public static final String COLUMN_CAUSEOFDEL = "causeofdeletion";
	public static final String DB_TABLEANIMREG="deletemed";
	public static final String ID_COLUMN = "_id";
	EditText dateToday;
	SQLiteDatabase database;
	DatabaseHelper dbOpenHelper;
	EditText gender,age ,visualno,eartag,camp;
	MultiAutoCompleteTextView mcause;
	/**
	 * Static, so these values outlive the activity; val8 fills the camp field, ageCalculation
	 * reads val9 and writes val6.
	 */
	public static String val1,val2,val3,val4,val5,val6,val7,val8,val9;
	IdentityModel identityModel;
	MedicalModel medicalModel;
	private AutocompleteAdaptor autocompleteAdaptor;
	SummaryAdaptor summaryAdaptor;
	public static String animal;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_herd);
		dbOpenHelper = new DatabaseHelper(this,DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		eartag=(EditText)findViewById(R.id.eid);
		visualno=(EditText)findViewById(R.id.visual);
		// Final so the click listener below can use it as the id of the row to update.
		final int ani=AppSetUp.valu3;
		Log.e("hhhhhhhhhhh", "yyyyyyyyyyyy"+ani);
		age=(EditText)findViewById(R.id.age);
		gender=(EditText)findViewById(R.id.gender);
		gender.setText(""+ani);
		camp=(EditText)findViewById(R.id.camp);
		mcause=(MultiAutoCompleteTextView)findViewById(R.id.cause);
		camp.setText(val8);
		
		// dateToday is bound to the same view as eartag, so the date set below replaces that
		// field's text.
		dateToday=(EditText)findViewById(R.id.eid);

		Calendar calender=Calendar.getInstance();
		int dd= calender.get(Calendar.DAY_OF_MONTH);
		int mm= calender.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so 1 is added to give months 1 to 12.
		mm++;
		int yy= calender.get(Calendar.YEAR);
		dateToday.setText("" + dd + "/" + mm +"/"+ yy);
		String error="";
		Cursor cp = database.rawQuery("Select * from paddlock where _id='" + ani +"'", null);
		if (cp != null && cp.moveToFirst()) {
			do {
				cp.getString(cp.getColumnIndex("_id"));
				cp.getString(cp.getColumnIndex("herdname"));
				String visualnoz = cp.getString(cp
						.getColumnIndex("paddlockname"));
				String idla = cp.getString(cp
						.getColumnIndex("size"));
				cp.getString(cp
						.getColumnIndex("category"));
				cp.getString(cp
						.getColumnIndex("breed"));
				cp.getString(cp
						.getColumnIndex("setAddress"));
				String longit = cp.getString(cp
						.getColumnIndex("setLongitude"));
				String lati = cp.getString(cp
						.getColumnIndex("setLatitude"));
				// Each matching row appends four labelled lines, with no separator between rows;
				// if no row matches, error stays empty and so does the cause box.
				error = error+""
						+ (("Name:" + visualnoz)  + ("\nSize:" + idla) + ("\nLongitude:" + longit) + ("\nLatitude:" + lati));
			} while (cp.moveToNext());
		}
		mcause.setText(error);
		TextView dactive=(TextView)findViewById(R.id.textView72);
		dactive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean success = update_byID("Removed",""+ ani);
				if (success == true) {
					Toast.makeText(getApplicationContext(), "Camp Deleted",Toast.LENGTH_LONG).show();

				} else {
					Log.i("erooorhjgkkjhkh", "No data");
				}
				finish();
				// The process is ended whether or not the update succeeded.
				System.exit(0);
			}
		});
	}
	/**
	 * Turns today into a rough day count, month*30 + year*365 + day, subtracts the number parsed
	 * from val9 and stores the difference as a string in val6; for month 3, day 15 the month and
	 * day part is 90 + 15 = 105. If val9 does not parse, the error is logged and val6 keeps its
	 * old value.
	 */
	public void ageCalculation(){
		int currentconvert;
		try{
			Calendar calender=Calendar.getInstance();
			int dd= calender.get(Calendar.DAY_OF_MONTH);
			int mm= calender.get(Calendar.MONTH);
			mm++;
			int yy= calender.get(Calendar.YEAR);
			int valuemonth=mm*30;
			int valueyear=yy*365;
			currentconvert=valuemonth+valueyear+dd;
		}
		catch (NumberFormatException e) {
			currentconvert=0;
		}
           try{
			   int userinput=Integer.parseInt(val9);
			   int age=currentconvert-userinput;
			   val6=age +"";
		   }
		   catch (NumberFormatException e) {
			   Log.e("Could not parse ", String.valueOf(e));

		   }

	}
	/**
	 * Sets column breed to v1 on the paddlock row whose _id equals vid, passing vid as a bound
	 * argument. It returns true whenever update does not throw, even when no row matches; any
	 * exception gives false.
	 */
	public boolean update_byID(String v1,String vid) {
		boolean comple=false;
		ContentValues values = new ContentValues();
		values.put("breed", v1);
		String where_columns = "_id = ? ";
		String where_args[] = { vid };
		try {
			database.update("paddlock", values, where_columns,
					where_args);
			comple=true;
		} catch (Exception e) {
		}
		return comple;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
