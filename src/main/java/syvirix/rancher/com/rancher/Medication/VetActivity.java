/*
 * Screen that records a vaccination visit together with the attending vet. onCreate reads the
 * animal and vaccine details from the launching intent's extras and stamps today's date. It then
 * pre-fills the four vet fields from the last vet record returned by
 * MedicationAdator.getLastVetId. The save button checks those fields in order, and when all pass,
 * Capture inserts one animvaccine row built from the extras, the date and the vet entries. The
 * activity finishes only after a successful insert. next and vetenaryname are public static, so
 * they keep the latest values beyond this instance and other classes can read them.
 */
package syvirix.rancher.com.rancher.Medication;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.VetModel;

import java.util.Calendar;

public class VetActivity extends AppCompatActivity {
	SQLiteDatabase database;

	MedicationAdator medicationAdator;
    VetModel vetModel;
	String animal;

	DatabaseHelper dbOpenHelper;
	/**
	 * These hold intent extras as read in onCreate; any key the intent lacks leaves its field
	 * null, and that null is then written into the row.
	 */
	String dateindays,vaccmeasure,vun,v ,vis;
	/**
	 * Set from the NEXTVACCIN extra in onCreate and both displayed and stored by Capture.
	 */
	public static String next;
	TextView vetnames,vetlast,vetphones,vetemailadd;
	String leo;
	/**
	 * Assigned in Capture from the first-name field just before the insert.
	 */
	public static String vetenaryname;
    String valuestostore;
	public static final String ID_COLUMN = "_id";

	/**
	 * Column names of the animvaccine table, named by DB_TABLEANIMMED, that Capture fills.
	 */
	public static final String COLUMN_TODAY  = "todaysdate";
	public static final String COLUMN_ANIMAL = "eid";
	public static final String COLUMN_NEXTVACCIN = "nextvaccine";
	public static final String COLUMN_VETNAME = "vetfirstname";
	public static final String COLUMN_VETLASTNAME = "vetlastname";
	public static final String COLUMN_VETPHONE = "vetphonenumber";
	public static final String COLUMN_VETEMAIL = "vetemailaddress";
	public static final String COLUMN_VACCINE = "vaccinename";
	public static final String COLUMN_MEASURE = "vacccinmeasure";
	public static final String COLUMN_VISUAL = "visualno";
	public static final String COLUMN_NXT = "weanmili";
	public static final String DB_TABLEANIMMED = "animvaccine";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vet);


		dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
		// Capture checks this handle for null and reports failure instead of inserting.
		database = dbOpenHelper.openDataBase();

		Log.v("nnnnnnnnnnn", "YYYYYYYYYYYYYYYYYYYYYYYYYY");

		Calendar calender = Calendar.getInstance();
		int dd = calender.get(Calendar.DATE);
		int mm = calender.get(Calendar.MONTH);
		int yy = calender.get(Calendar.YEAR);
		// Builds year/month/day with no zero padding; Calendar.MONTH starts at 0, hence the +1, so
		// the 3rd day of the 4th month gives yy/4/3.
		valuestostore = yy + "/" + (mm + 1) + "/" + dd;


		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with them.
		Bundle extras = getIntent().getExtras();
		dateindays = extras.getString("VACCINEDATE");
		animal = extras.getString("EID");
		next = extras.getString("NEXTVACCIN");
		v = extras.getString("VACCINE");
		vaccmeasure = extras.getString("VACCINEMEASURE");
		vis = extras.getString("VISUAL");
		vun = extras.getString("VACCINEUNITS");


         TextView nextvaccin =(TextView)findViewById(R.id.et_vaccinedate);
		nextvaccin.setText(next);

        vetnames=(TextView)findViewById(R.id.et_nxtVaccin);
		vetlast=(TextView)findViewById(R.id.et_vetname);
		vetphones=(TextView)findViewById(R.id.et_vetphone);
		vetemailadd=(TextView)findViewById(R.id.et_vetemail);




		//create medication adapter object
		medicationAdator = new MedicationAdator(getApplicationContext());
		// The adapter is opened before getLastVetId queries it.
		medicationAdator.open();

		// Pre-filling with the most recent vet lets the user save again without retyping the same
		// details.
		vetModel = medicationAdator.getLastVetId();
		String vfname = vetModel.getVetfname();
		String vlname = vetModel.getVetlname();
		String vphone = vetModel.getVetphn();
		String vadd = vetModel.getVetem();

		vetnames.setText(vfname);
		vetlast.setText(vlname);
		vetphones.setText(vphone);
		vetemailadd.setText(vadd);

	Button saving =(Button)findViewById(R.id.save);
		saving.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only the first failing check shows a message. The three name and phone checks
				// just require non-empty text, while the email must match the platform email
				// pattern.
				if (vetnames.getText().toString().length() < 1) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Veterinarian First Name",
							Toast.LENGTH_LONG).show();

				} else if (vetlast.getText().toString().length() < 1) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Veterinarian Last Name",
							Toast.LENGTH_LONG).show();

				}else if (vetphones.getText().toString().length() < 1) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Veterinarian Phone number",
							Toast.LENGTH_LONG).show();

				}else if (!isValidEmail(vetemailadd.getText().toString())) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Valid Veterinarian Email Address",
							Toast.LENGTH_LONG).show();
				}
				else {
					// The activity closes only when Capture stored the row, so a failed insert
					// keeps the entries on screen.
					if (Capture()) {
						finish();
					}

				}
			}
		});
	}
	public boolean Capture() {

		// Kept in a static so the saved first name stays readable after this screen closes.
		vetenaryname = vetnames.getText().toString();
		String vetenarylastname = vetlast.getText().toString();
		String vetenarytelephone = vetphones.getText().toString();
		String vetenaryeamil = vetemailadd.getText().toString();


		try {
			if (database != null) {
				ContentValues contentValues = new ContentValues();



				contentValues.put(COLUMN_TODAY, valuestostore);
				contentValues.put(COLUMN_ANIMAL, animal);
				contentValues.put(COLUMN_NEXTVACCIN, next);
				contentValues.put(COLUMN_VETNAME, vetenaryname);
				contentValues.put(COLUMN_VETLASTNAME, vetenarylastname);
				contentValues.put(COLUMN_VETPHONE, vetenarytelephone);
				contentValues.put(COLUMN_VETEMAIL, vetenaryeamil);
				contentValues.put(COLUMN_VACCINE, v);
				contentValues.put(COLUMN_MEASURE, vaccmeasure);
				contentValues.put(COLUMN_VISUAL, vis);
				// the next vaccination as a day count (from the calendar), which the reminders match
				contentValues.put(COLUMN_NXT, dateindays != null && dateindays.matches("\\d+") ? dateindays : "none");



				// insert returns -1 on failure rather than throwing, so the result is checked
				// before the success toast is shown.
				if (database.insert(DB_TABLEANIMMED, null, contentValues) == -1) {
					Toast.makeText(getApplicationContext(), "Vet Details Not Stored", Toast.LENGTH_LONG).show();
					return false;
				}

				Toast.makeText(getApplicationContext(), "Vet Details Stored Successful", Toast.LENGTH_LONG).show();
				return true;
			}
			else {
				// A null handle falls through to the shared return false, so the screen stays
				// open.
				Toast.makeText(getApplicationContext(), "Vet Details Not Stored", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {

			// An exception is only logged; the method then returns false and the entries stay on
			// screen.
			Log.e("erooorhjgkkjhkh", "eroor while insert");
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// System.exit ends the whole process, not just this screen.
			System.exit(0);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public final static boolean isValidEmail(CharSequence target)
	{

		// The text comes from getText().toString(), so it is never null here; empty text does not
		// match and fails validation.
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
}
