/*
 * Records a diagnosis for one animal. The user identifies the animal by ear tag or visual number,
 * picks a disease and an optional medicine and dose, and saving inserts a row in the disease table
 * and lowers that medicine's stored quantity. Tag numbers come from a Bluetooth RFID reader by one
 * of two routes chosen from the settings: the BTManager tag monitor, whose listener posts to
 * _mHandler, or a raw RFCOMM socket read line by line by ConnectedThreads, whose lines go to
 * myhandler. Both handlers fill the ear tag and look up the visual number, and the visual field's
 * watcher then refills the ear tag from the animal record. The socket, streams and stopWorker are
 * shared between the activity, the connection thread and the reader thread, and closeBT tears them
 * down.
 */
package syvirix.rancher.com.rancher.DiseasesCapture;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.Medication.VaccineCalenderActivity;
import syvirix.rancher.com.rancher.Medication.VetActivity;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.MedModel;
import syvirix.rancher.com.rancher.models.MedicalModel;
import syvirix.rancher.com.rancher.models.VaccineModel;
import syvirix.rancher.com.rancher.models.weight;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

public class DiseaseIndividual extends Activity {
	DatabaseHelper dbOpenHelper;
	SQLiteDatabase database;
	/**
	 * Column names of the disease table. addData fills the four vet columns with the medicine
	 * name, dose and unit, and puts the literal "none" in the email column.
	 */
	public static final String DB_TABLEDISEASES = "disease";
	public static final String ID_COLUMN = "_id";
	public static final String COLUMN_DATE = "datetoday";
	public static final String COLUMN_EID = "eid";
	public static final String COLUMN_DISEASE = "disease";
	public static final String COLUMN_MEDICATION = "medication";
	public static final String COLUMN_TEST = "test";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_COMMENTS = "comments";
	public static final String COLUMN_VISUAL = "visualno";
	public static final String COLUMN_VETFIRST = "vetfirstname";
	public static final String COLUMN_VETLAST = "vetlastname";
	public static final String COLUMN_VETPHONE = "vetphonenumber";
	public static final String COLUMN_VETEMAIL = "vetemailaddress";

	String nxt;
	CheckBox med;
	Button todaydate, vete;
	/**
	 * Date values copied in onResume from the vaccine calendar screen's static fields.
	 */
	int vday, vmont, vyear;
	TextView medicine, t;
	CheckBox test;
	EditText eartag, describe, commen;
	String vacc, vaccmeasure, vaccinunit;
	AutoCompleteTextView disease, medicinename, medicinemeasure,
			medicineunit, doseavailable;

	/**
	 * Holds the medicine found by the most recent lookup in the medicine name watcher. addData
	 * uses its id to choose which medicine row's quantity to lower, so it must belong to the name
	 * on screen at save time.
	 */
	MedicalModel medicalModel;
	CalfAdaptor calfAdaptor;
	calfModel calfModels;
	MovementAdaptor movementAdaptor;
	GenSettingsModel genSettingsModel;
	SharedPreferences preferences;

	int counter;

	private AutocompleteAdaptor autocompleteAdaptor; // adapter for processing
														// the completion

	String tags;
	EditText visual;
	/**
	 * val11 takes the animal record's getGr value on each lookup. value4 is the visual number sent
	 * to the vaccine calendar.
	 */
	String val11, value4;
	weight weightmodel; // model class
	MedModel medModel;
	VaccineModel vaccineModel;
	private int tagdata;

	private static int center_id;

	/**
	 * Socket and streams of the raw RFCOMM route. ConnectedThreads' constructor sets them on the
	 * connection thread, and closeBT closes and nulls them. Because they are fields, both threads
	 * reach the same objects.
	 */
	private BluetoothSocket mmSocket = null;
	private InputStream mmInStream = null;
	private OutputStream mmOutStream = null;
	/**
	 * Reading Stick tags
	 */

	/* RID */
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_TTF = 2;
	public static final int MESSAGE_STRING = 3;
	private static String strType, strContent;
	private static int rid1 = 0;
	private String _title = "select Monitor";
	/**
	 * Counts connected-state messages for the log. connectDeviceM resets it to 1 before each new
	 * monitor.
	 */
	private int _tryCount = 1;
	private String _deviceAddress = null;
	/**
	 * A connected-state message makes _mHandler query the reader's settings and first record only
	 * when this equals DEVICE_TYPE_DUAL.
	 */
	private int connType = BluetoothDevice.DEVICE_TYPE_CLASSIC;

	public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	public static final String BT_DEVICE = "BT_DEVICE";
	public static final String BT_STATE = "BT_STATE";
	public static final String DEVICE_NAME = "DEVICE_NAME";
	public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
	public static final String TAG_TYPE = "TAG_TYPE";
	public static final String TAG_CONTENT = "TAG_CONTENT";
	public static final String STR_CONTENT = "STR_CONTENT";

	// CUSTOM METHOD REQUEST CODES
	private static final int REQUEST_CONNECT_DEVICE_M = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	private static final int REQUEST_CONNECT_DEVICE_C = 3;

	/**
	 * After a tag read, tag_data is the tag without its first three characters and tag_data2 holds
	 * those three characters. tag_data1 and org_tag_data keep the full tag.
	 */
	private String tag_data, tag_data1, tag_data2, org_tag_data;
	/**
	 * This field is static, so every reader thread posts to whichever myhandler was created last.
	 * It is assigned before connectEvent starts any thread that uses it.
	 */
	private static Handler handler;
	private static int sessionId;
	public static String encoded;
	private String mother_tag;

	public int t_id;
	public int m_id;
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	public static String EXTRA_DEVICE_NAME = "device_name";
	public String rfidsetting;
	ArrayAdapter<String> mConversationArrayAdapter;
	/**
	 * Line buffer of the reader loop. Bytes collect from index 0 up to readBufferPosition until a
	 * newline ends the line.
	 */
	byte[] readBuffer;
	int readBufferPosition;
	/**
	 * Volatile, so a true written by closeBT on another thread is seen by the reading loop, which
	 * checks it on every pass.
	 */
	volatile boolean stopWorker;

	private boolean child = false;
	private String select_id = null;
	/**
	 * Accumulator for convHex. It is never reset there, so each call appends to the digits left by
	 * earlier calls.
	 */
	private String returneddata;
	private String providername;

	/**
	 * Converts a binary string whose length is a multiple of four to hex.
	 */
	public static String conv(String args) {
		// The two tables are parallel: the four-bit pattern at index j maps to the hex digit at
		// the same index.
		String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"A", "B", "C", "D", "E", "F" };
		String[] binary = { "0000", "0001", "0010", "0011", "0100", "0101",
				"0110", "0111", "1000", "1001", "1010", "1011", "1100",
				"1101", "1110", "1111" };
		// The result starts with a space, so valid input gives a leading blank. For example,
		// "10101111" splits into "1010" and "1111", which match indexes 10 and 15 and give " AF".
		String result = " ";
		boolean containcharacterOtherthan1or0 = false;
		// Any character other than 0 or 1 marks the input invalid. The loop does not stop at the
		// first one.
		for (int k = 0; k < args.length(); k++) {
			if (!String.valueOf(args.charAt(k)).equals("0")
					&& !String.valueOf(args.charAt(k)).equals("1")) {
				containcharacterOtherthan1or0 = true;
			}
		}
		// Invalid input, or a length not divisible by four such as "101", returns null. Empty
		// input passes this check and returns just the space.
		if (args.length() % 4 == 0 && !containcharacterOtherthan1or0) {
			for (int i = 0; i < args.length(); i += 4) {
				for (int j = 0; j < binary.length; j++) {
					if (binary[j].equals(args.substring(i, i + 4))) {
						result = result + hex[j];
					}
				}
			}
			System.out.println("the result is :" + result);
		} else {
			System.out
					.println("enter a binary number with length of muliplier of 4 ");
			result = null;
		}
		return result;
	}

	/**
	 * Appends the hex digits of the binary string to returneddata, four bits
	 * at a time.
	 */
	public String convHex(String binary) {
		// digitNumber is the position within the current group of four, and the bits are weighted
		// 8, 4, 2 and 1. After the fourth bit it is set to 0, and the increment at the end of the
		// loop brings it back to 1.
		int digitNumber = 1;
		int sum = 0;
		// Worked example: "00111100" gives 0+0+2+1 = 3, then 8+4+0+0 = 12, so returneddata gains
		// "3C". Characters other than digits make parseInt throw.
		for (int i = 0; i < binary.length(); i++) {
			if (digitNumber == 1) {
				sum += Integer.parseInt("" + binary.charAt(i)) * 8;
			} else if (digitNumber == 2) {
				sum += Integer.parseInt("" + binary.charAt(i)) * 4;
			} else if (digitNumber == 3) {
				sum += Integer.parseInt("" + binary.charAt(i)) * 2;
			} else if (digitNumber == 4 || i < binary.length() + 1) {
				sum += Integer.parseInt("" + binary.charAt(i)) * 1;
				digitNumber = 0;
				// A first digit from A to F starts from an empty string, so the letter is appended
				// to "" and not to a null value, which would add the text "null".
				if (returneddata == null && sum >= 10) {
					returneddata = "";
				}
				if (sum < 10) {
					Log.v("", Integer.toString(sum));
					if (returneddata == null) {
						returneddata = Integer.toString(sum);
					} else {
						returneddata = returneddata + sum;
					}
				} else if (sum == 10) {
					Log.v("", "A");
					returneddata = returneddata + "A";
				} else if (sum == 11) {
					Log.v("", "B");
					returneddata = returneddata + "B";
				} else if (sum == 12) {
					Log.v("", "C");
					returneddata = returneddata + "C";
				} else if (sum == 13) {
					Log.v("", "D");
					returneddata = returneddata + "D";
				} else if (sum == 14) {
					Log.v("", "E");
					returneddata = returneddata + "E";
				} else if (sum == 15) {
					Log.v("", "F");
					returneddata = returneddata + "F";
				}
				// The sum is emitted and cleared only when a group of four ends. A trailing group
				// shorter than four bits adds no digit.
				sum = 0;
			}
			digitNumber++;
		}
		return returneddata;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The database opened here stays open for addData and update_byID.
		setContentView(R.layout.disease_individual);
		dbOpenHelper = new DatabaseHelper(DiseaseIndividual.this,
				DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();

		describe = (EditText) findViewById(R.id.editTextdescrip);
		describe.setEnabled(false);
		todaydate = (Button) findViewById(R.id.dateToday);
		visual = (EditText) findViewById(R.id.et_visual);

		Button clear = (Button) findViewById(R.id.button19);
		// Clear resets the form and puts today's date back on the date button. It does not touch
		// the checkboxes or the medicine name, dose, unit and stock fields.
		clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				eartag.setText("");
				disease.setText("");
				visual.setText("");
				describe.setText("");
				disease.setText("");
				medicine.setText("");

				commen.setText("");
				visual.setText("");
				final Calendar calender = Calendar.getInstance();
				int dd = calender.get(Calendar.DAY_OF_MONTH);
				int mm = calender.get(Calendar.MONTH);
				int yy = calender.get(Calendar.YEAR);
				// Calendar months count from 0, so mm + 1 shows month index 2 as 3. addData saves
				// this button text as the date.
				todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);
			}
		});

		// getting the date
		final Calendar calender = Calendar.getInstance();
		int dd = calender.get(Calendar.DAY_OF_MONTH);
		int mm = calender.get(Calendar.MONTH);
		int yy = calender.get(Calendar.YEAR);
		todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);
		todaydate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Get Current Date
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				// The picker opens on today's date. The chosen date replaces the button text in
				// year/month/day form without the space, and addData saves that text.
				DatePickerDialog dpd = new DatePickerDialog(
						DiseaseIndividual.this, new OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								todaydate.setText(year + "/"
										+ (monthOfYear + 1) + "/" + dayOfMonth);
								int valuemonth = (monthOfYear + 1) * 30;
								int valueyear = year * 365;
								int val11 = valuemonth + valueyear + dayOfMonth;
							}
						}, mYear, mMonth, mDay);
				dpd.show();

			}
		});

		eartag = (EditText) findViewById(R.id.et_eartagdisease);

		// The reader route is chosen from the settings row returned by getCurrencyName. A
		// getGetemail value equal, ignoring case, to one fixed string uses the BTManager monitor;
		// any other value uses the raw socket route with a fresh myhandler. Any exception, such as
		// a null setting reaching equalsIgnoreCase, is swallowed and no reader is connected.
		try {
			MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());

			GenSettingsModel genSettingsModel = new GenSettingsModel();
			_ma.open();
			genSettingsModel = _ma.getCurrencyName();
			String providername = genSettingsModel.getGetemail();
			if (providername.equalsIgnoreCase("LF253030C8")) {
				connectDeviceM();

			} else {
				// handler must exist before connectEvent runs, because the reader thread it leads
				// to posts every line to it.
				handler = new myhandler();
				connectEvent();
			}
		} catch (Exception e) {
		}
		disease = (AutoCompleteTextView) findViewById(R.id.et_disease);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.Diseases, android.R.layout.simple_list_item_1);
		disease.setAdapter(adapter);
		// Each touch opens the full list and sets the threshold to one character. Returning false
		// lets the view handle the touch as usual.
		disease.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				disease.showDropDown();
				disease.setThreshold(1);
				return false;
			}
		});

		// The adaptor stays open for the name watcher's lookup on every keystroke.
		autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
		autocompleteAdaptor.open();
		medicinename = (AutoCompleteTextView) findViewById(R.id.et_medicine);

		// Suggestions are read once here, so medicines added later appear only after the activity
		// is created again.
		String[] medname = autocompleteAdaptor.getmed();
		ArrayAdapter<String> adaptur = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, medname);

		medicinename.setAdapter(adaptur);
		medicinename.setThreshold(1);
		medicinemeasure = (AutoCompleteTextView) findViewById(R.id.et_dose);
		doseavailable = (AutoCompleteTextView) findViewById(R.id.et_doseavail);

		// Returning false leaves every key event to the view's default handling. The same holds
		// for the dose and visual key listeners below.
		medicinename.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				return false;
			}
		});

		// This watcher writes to medicineunit, which is only found further down in onCreate. That
		// works because the watcher first runs on a later text change. If the lookup throws,
		// medicalModel is left as the fresh empty model.
		medicinename.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					String cvd = medicinename.getText().toString();
					medicalModel = new MedicalModel();
					// Runs on every keystroke. A name with no matching medicine leaves the
					// stock and unit fields blank.
					medicalModel = autocompleteAdaptor.getmedicine(cvd);

					String vt = medicalModel.getUn();
					String hte = medicalModel.getQtty();

					doseavailable.setText(hte);

					medicineunit.setText(vt);

				} catch (Exception e) {
					Log.i("erooorhjgkkjhkh", "eroor while insert");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		String[] medqty = autocompleteAdaptor.getmeasure();
		ArrayAdapter<String> adaptr = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, medqty);

		medicinemeasure.setAdapter(adaptr);
		medicinemeasure.setThreshold(1);

		medicinemeasure.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {

					String dmes = medicinemeasure.getText().toString();
					// Both fields must parse as whole numbers. An empty or decimal value throws
					// and is caught, which leaves the colour as it was. For example, a dose of 12
					// with 10 available turns the stock red, and a dose of 10 turns it black.
					int dm = Integer.parseInt(dmes);

					String cvd = doseavailable.getText().toString();
					int dcd = Integer.parseInt(cvd);

					// highlight a dose larger than the available quantity
					if (dm > dcd) {
						doseavailable.setTextColor(Color.RED);
					} else if (dm <= dcd) {
						doseavailable.setTextColor(Color.BLACK);
					}

				} catch (Exception e) {
					Log.i("erooorhjgkkjhkh", "eroor while insert");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		medicinemeasure.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				return false;
			}
		});

		medicineunit = (AutoCompleteTextView) findViewById(R.id.et_unit);
		med = (CheckBox) findViewById(R.id.medication);
		medicine = (TextView) findViewById(R.id.medics);

		med.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tags = eartag.getText().toString();
				value4 = visual.getText().toString();

				// Checking the box opens the vaccine calendar for this animal's EID and visual
				// number, with the medicine, dose and unit typed here.
				if (med.isChecked()) {
					med.setText("Next Vaccine Date Set");
					medicine.setText("Yes");
					Intent i = new Intent(getApplicationContext(),
							VaccineCalenderActivity.class);
					i.putExtra("EID", tags);
					i.putExtra("VISUAL", value4);
					i.putExtra("VACCINE", medicinename.getText().toString());
					i.putExtra("VACCINEMEASURE", medicinemeasure.getText().toString());
					i.putExtra("VACCINEUNITS", medicineunit.getText().toString());

					startActivity(i);

				} else if (!med.isChecked()) {
					med.setText("Set Next Vaccination Date");
					medicine.setText("No");
				}
			}
		});
		// addData stores this view's Yes/No text as the medication column. It starts as No.
		medicine.setText("No");
		test = (CheckBox) findViewById(R.id.test);
		t = (TextView) findViewById(R.id.tests);

		// Checking enables the description field, which starts disabled. Unchecking resets the
		// labels but leaves the field enabled. addData stores t's Yes/No text as the test column.
		test.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (test.isChecked()) {
					test.setText("Test Conducted");
					t.setText("Yes");
					describe.setEnabled(true);
				} else if (!test.isChecked()) {
					test.setText("Carry out Test");
					t.setText("No");
				}
			}
		});
		t.setText("No");

		vete = (Button) findViewById(R.id.vet);
		// Saving needs a disease and a visual number; the ear tag may be empty. addData catches
		// its own errors and shows its own message, so the form is cleared after a failed insert
		// as well as after a successful one.
		vete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (disease.getText().toString().length() < 1) {
						Toast.makeText(getApplicationContext(),
								"Enter disease type", Toast.LENGTH_SHORT)
								.show();
						return;
					} else if (visual.getText().toString().length() < 1) {
						Toast.makeText(getApplicationContext(),
								"Enter Visual Number", 1).show();
						return;
					}
					addData();
					eartag.setText("");
					disease.setText("");
					visual.setText("");
					describe.setText("");
					disease.setText("");
					medicine.setText("");

					commen.setText("");
					visual.setText("");
					final Calendar calender = Calendar.getInstance();
					int dd = calender.get(Calendar.DAY_OF_MONTH);
					int mm = calender.get(Calendar.MONTH);
					int yy = calender.get(Calendar.YEAR);
					todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);

				} catch (Exception e) {
					Log.i("erooorhjgkkjhkh", "eroor while insert");
					Toast.makeText(getApplicationContext(), "Null Error", 1)
							.show();
				}
			}
		});

		commen = (EditText) findViewById(R.id.comments);

		visual.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		// Runs on every change of the visual number, including text set by the tag handlers, and
		// replaces the ear tag with the EID of the matching animal. A new CalfAdaptor is opened
		// for each change. Lookup failures are only logged, so the ear tag keeps its previous
		// text.
		visual.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					String data = visual.getText().toString();
					calfModels = new calfModel();
					calfAdaptor = new CalfAdaptor(getApplicationContext());
					calfAdaptor.open();
					calfModels = calfAdaptor.getSinlgeAnimalEID(data);

					String val4 = calfModels.getEid();
					val11 = calfModels.getGr();
					eartag.setText(val4);

				} catch (Exception e) {
					Log.i("erooorhjgkkjhkh", "eroor while insert");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 
	 * this method saves the entered diagnosis to the disease table of the
	 * application database
	 */

	public void addData() {
		try {
			// Every form field is read as text. No field is required here; the save button does
			// the required checks.
			String today = todaydate.getText().toString();
			String tag = eartag.getText().toString();
			String discriptions = describe.getText().toString();
			String animdisease = disease.getText().toString();
			String medication = medicine.getText().toString();
			String carrytest = t.getText().toString();
			String comments = commen.getText().toString();
			String v = visual.getText().toString();
			String mename = medicinename.getText().toString();
			String memeasure = medicinemeasure.getText().toString();
			String meun = medicineunit.getText().toString();

			ContentValues contentValues = new ContentValues();

			contentValues.put(COLUMN_DATE, today);
			contentValues.put(COLUMN_EID, tag);
			contentValues.put(COLUMN_DISEASE, animdisease);
			contentValues.put(COLUMN_MEDICATION, medication);
			contentValues.put(COLUMN_TEST, carrytest);
			contentValues.put(COLUMN_DESCRIPTION, discriptions);
			contentValues.put(COLUMN_COMMENTS, comments);
			contentValues.put(COLUMN_VISUAL, v);

			contentValues.put(COLUMN_VETFIRST, mename);
			contentValues.put(COLUMN_VETLAST, memeasure);
			contentValues.put(COLUMN_VETPHONE, meun);
			contentValues.put(COLUMN_VETEMAIL, "none");

			// stock left after the dose
			String stockleft = null;
			// Worked example: 50 available and a dose of 5 give "45". When a medicine name is
			// present, both numbers must parse; otherwise the exception skips the insert and the
			// failure message shows. With no name, the stock is left alone.
			if (mename.length() > 0) stockleft = String.valueOf(Integer.parseInt(doseavailable.getText().toString()) - Integer.parseInt(memeasure));
			database.insert(DB_TABLEDISEASES, null, contentValues);
			// The stock write follows the insert, so a diagnosis can be stored even if the stock
			// update fails. It targets the row of the last looked-up medicine, not a search by the
			// name saved here.
			if (stockleft != null) update_byID(stockleft, String.valueOf(medicalModel.getId()));
			Toast.makeText(getApplicationContext(),
					"Animal Diagnosis Recorded Successfully", 1).show();
		} catch (Exception e) {
			Log.i("erooorhjgkkjhkh", "eroor while insert" + e);
			Toast.makeText(getApplicationContext(),
					"Animal Diagnosis Not Recorded Successfully", 1).show();
		}

	}

	/**
	 * 
	 * this sets the stored quantity of the medicine row with this _id
	 * 
	 * @param v1
	 *            new quantity
	 * @param vid
	 *            medicine row _id
	 * @return true if the update ran without error
	 */

	public boolean update_byID(String v1, String vid) {
		boolean comple = false;
		ContentValues values = new ContentValues();
		values.put("quantity", v1);
		String where_columns = "_id" + " = ? ";
		// The id is passed as a bound argument for the ? placeholder.
		String[] where_args = { vid };

		try {
			// Returns true whenever no exception is thrown, including when no medicine row matched
			// the id.
			database.update("medicine", values, where_columns, where_args);
			comple = true;
		} catch (Exception e) {
		}
		return comple;
	}

	// connect to the paired RFID reader stored in the settings

	public void connectEvent() {
		try {
			// getDefaultAdapter returns null on a device without Bluetooth. The exception that
			// follows is swallowed like any other.
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

			genSettingsModel = new GenSettingsModel();
			movementAdaptor = new MovementAdaptor(getApplicationContext());
			movementAdaptor.open();
			genSettingsModel = movementAdaptor.getCurrencyName();
			String devicenam = genSettingsModel.getRfiddevice();

			// Only already-paired devices are searched. If the reader is not paired, or its
			// address differs from the stored one, no thread starts and nothing is reported.
			Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

			Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
			// Looping through paired devices
			while (iterator.hasNext()) {
				BluetoothDevice device = iterator.next();
				if (device.getAddress().equals(devicenam)) {
					// Each match gets its own ConnectionThread, which does the blocking connect
					// off the main thread.
					ConnectionThread ct = new ConnectionThread(device);
					ct.start();
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Reading Stick Tags
	 */

	private final Handler _mHandler = new Handler() {
		// Created with the default constructor when the activity is built, so it runs on the main
		// thread. connectDeviceM's tag listener reaches the screen only through it.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_STATE_CHANGE:
				int state = msg.getData().getInt(BT_STATE);
				String deviceName = msg.getData().getString(DEVICE_NAME);

				// The state code comes from the message data. State 1 logs a connection and counts
				// it, 4 logs a failure, 2 triggers the device query below in dual mode, and other
				// states are ignored.
				switch (state) {
				case 1:
					Log.v("%%%%%% ", "Connected to " + deviceName + "("
							+ (_tryCount) + ") ...");
					_tryCount++;
					break;
				case 4:
					Log.v("%%%%%% ", "Stick Connection failed!");
					break;
				case 2:

					if (connType == BluetoothDevice.DEVICE_TYPE_DUAL) {

						String deviceAddr = msg.getData()
								.getString(DEVICE_ADDRESS);
						System.out.println("deviceAddr---->" + deviceAddr);

						// Each query sits in its own try, so one DeviceException only adds an
						// error line and the next query still runs. The sequence ends with
						// disableKB and closing the collector.
						BTManager.RecordCollector record = (BTManager.RecordCollector) BTManager
								.getDeviceHandler(deviceAddr);
						try {
							String deviceNo = record.getDeviceNo();
							mConversationArrayAdapter.add("deviceNo:"
									+ deviceNo);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("deviceNo error:"
									+ e.getMessage());
						}
						try {
							// Pauses the handler's thread for three seconds between the device
							// number query and the device type query.
							Thread.sleep(3000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						try {
							String deviceType = record.getDeviceType();
							mConversationArrayAdapter.add("deviceType:"
									+ deviceType);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("deviceType error:"
									+ e.getMessage());
						}
						try {
							String deviceVersion = record.getDeviceVersion();
							mConversationArrayAdapter.add("deviceVersion:"
									+ deviceVersion);
						} catch (DeviceException e) {
							mConversationArrayAdapter
									.add("deviceVersion error:" + e.getMessage());
						}
						try {
							Date time = record.getTime();
							mConversationArrayAdapter.add("device time:"
									+ time.toLocaleString());
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device time error:"
									+ e.getMessage());
						}

						try {
							int recordCount = record.getRecordCount();
							mConversationArrayAdapter.add("device recordCount:"
									+ recordCount);
						} catch (DeviceException e) {
							mConversationArrayAdapter
									.add("device recordCount error:"
											+ e.getMessage());
						}
						try {
							BTManager.RecordCollector.Record r = record
									.getRecord(0);
							String recordId = r.getId();
							mConversationArrayAdapter.add("record id:"
									+ recordId);
							int recordType = r.getRecordType();
							mConversationArrayAdapter.add("record recordType:"
									+ getTypeName(recordType));

							Date recordTime = r.getRecordTime();
							mConversationArrayAdapter
									.add("record recordTime:"
											+ recordTime.toLocaleString());
							mConversationArrayAdapter.add("record data:"
									+ r.toString());
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device Record error:"
									+ e.getMessage());
						}
						try {
							int shutDelay = record.getShutDelay();
							mConversationArrayAdapter.add("device shutDelay:"
									+ shutDelay);
						} catch (DeviceException e) {
							mConversationArrayAdapter
									.add("device shutDelay error:"
											+ e.getMessage());
						}

						try {
							int beepMode = record.getBeepMode();
							mConversationArrayAdapter.add("device beepMode:"
									+ beepMode);
						} catch (DeviceException e) {
							mConversationArrayAdapter
									.add("device beepMode error:"
											+ e.getMessage());
						}

						try {
							int scanMode = record.getScanMode();
							mConversationArrayAdapter.add("device scanMode:"
									+ scanMode);
						} catch (DeviceException e) {
							mConversationArrayAdapter
									.add("device scanMode error:"
											+ e.getMessage());
						}

						try {
							// Task mode is written as 0 and then read back, so the logged taskMode
							// shows the value the device reports after the write.
							record.setTaskMode(0);
						} catch (DeviceException e) {
							mConversationArrayAdapter
									.add("device setTaskMode error:"
											+ e.getMessage());
						}

						try {
							int taskMode = record.getTaskMode();
							mConversationArrayAdapter.add("device taskMode:"
									+ taskMode);
						} catch (DeviceException e) {
							mConversationArrayAdapter
									.add("device taskMode error:"
											+ e.getMessage());
						}

						try {
							int taskCount = record.getTaskCount();
							mConversationArrayAdapter.add("device taskCount:"
									+ taskCount);
						} catch (DeviceException e) {
							mConversationArrayAdapter
									.add("device taskCount error:"
											+ e.getMessage());
						}

						try {
							String taskId = record.getTaskId();
							mConversationArrayAdapter.add("device taskId:"
									+ taskId);
						} catch (DeviceException e) {
							mConversationArrayAdapter
									.add("device taskId error:" + e.getMessage());
						}

						try {
							BTManager.RecordCollector.TaskInfo task = record
									.getTask(0);
							String taskId = task.getTaskId();
							mConversationArrayAdapter.add("device getTask taskId:"
									+ taskId);
							String taskName = task.getTaskName();
							mConversationArrayAdapter.add("device getTask taskName:"
									+ taskName);
							int repeatMode = task.getRepeatMode();
							mConversationArrayAdapter.add("device getTask repeatMode:"
									+ repeatMode);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device getTask error:"
									+ e.getMessage());
						}
						try {
							record.disableKB();
						} catch (DeviceException e) {
							e.printStackTrace();
						}
						try {
							BTManager.RecordCollector.KBSuffix suffix = record
									.getKBSuffix();
							char prefix = suffix.getPrefix();
							mConversationArrayAdapter
									.add("device getKBSuffix prefix:" + prefix);

							boolean valid = suffix.isValid();
							mConversationArrayAdapter
									.add("device getKBSuffix valid:" + valid);
						} catch (DeviceException e) {
							mConversationArrayAdapter
									.add("device getKBSuffix error:"
											+ e.getMessage());
						}

						record.close();
					}

					break;
				}
				break;
			case MESSAGE_TTF:

				strType = null;
				strContent = null;

				strType = msg.getData().getString(TAG_TYPE);
				strContent = msg.getData().getString(TAG_CONTENT);
				Tag tag = BTManager.TagMonitor.parseRecord(strType.trim()
						.intern(), strContent);
				Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent
						+ " @@@@ " + tag.getId());
				tag_data = tag.getId();
				Log.e("Tag Data **************", tag_data);

				// Setting the ear tag and then looking the animal up by that tag fills the visual
				// number, which in turn fires the visual watcher.
				eartag.setText(tag_data);

				String datacollected = eartag.getText().toString();
				calfModels = new calfModel();
				calfAdaptor = new CalfAdaptor(getApplicationContext());
				calfAdaptor.open();
				calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);

				String val4 = calfModels.getVisuals();
				val11 = calfModels.getGr();
				visual.setText(val4);

				org_tag_data = tag_data;

				// split the tag into its three digit prefix and the rest
				tag_data1 = tag_data;
				// Splits the tag into a three-character prefix and the remaining national part.
				// For example, "826000000012345" becomes prefix "826" and rest "000000012345".
				tag_data = tag_data.substring(3);
				tag_data2 = tag_data1.substring(0, 3);
				Log.v("()()()()()()()()", tag_data2);
				try {
				// Example: a national part of "000000012345" parses to 12345, whose binary form
				// "11000000111001" has 14 bits, so 24 zeros are added in front to reach 38 bits.
				Long tagdata = Long.parseLong(tag_data);
				String banary = Long.toBinaryString(tagdata);
				Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());

				// pad the national part to 38 bits
				if (banary.length() < 38) {

					do {
						banary = "0" + banary;
					} while (banary.length() < 38);

				}

				Log.e("%%%%%%%%%%%%%%", "" + banary.length());

				// The prefix is converted to binary the same way without padding. It is placed
				// after one of two fixed 16-bit header strings, picked by whether the prefix
				// contains "826", and header plus prefix then precede the 38 national bits.
				Long tagdata1 = Long.parseLong(tag_data2);
				String banary1 = Long.toBinaryString(tagdata1);

				if (tag_data2.contains("826")) {
					banary1 = "1000001000000000" + banary1;
				} else {
					banary1 = "1000000000000000" + banary1;
				}

				banary = banary1 + "" + banary;

				Log.e("*******************", banary);

				Log.e("Here..................", "");
				} catch (NumberFormatException e) {
				}

				break;

			default:
				Log.e("CCCCCCCCCCCCCC", "default");
				break;
			}
		}
	};

	/**
	 * 
	 * this method connects to the stick reader set in the settings
	 */

	private void connectDeviceM() {
		try {
			genSettingsModel = new GenSettingsModel();
			movementAdaptor = new MovementAdaptor(getApplicationContext());
			movementAdaptor.open();
			genSettingsModel = movementAdaptor.getCurrencyName();
			String devicenam = genSettingsModel.getRfiddevice();
			// The stored RFID device address becomes the monitor's target.
			_deviceAddress = devicenam;
			_tryCount = 1;

			BTManager.TagMonitor tm = BTManager.startMonitor(_deviceAddress);

			// onReceive does no screen work itself. It packs the type and content into a
			// MESSAGE_TTF message, and _mHandler does the updates on its own thread.
			BTManager.TagListener tl = new BTManager.TagListener() {

				@Override
				public void onReceive(String strType, String strContent) {
					/* pass the tag on to the UI handler */
					Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);
					Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
					Bundle bundle = new Bundle();
					bundle.putString(TAG_TYPE, strType);
					bundle.putString(TAG_CONTENT, strContent);
					msg.setData(bundle);
					_mHandler.sendMessage(msg);
				}
			};

			tm.bindTagListener(tl);
		} catch (Exception e) {
		}

	}

	/**
	 * 
	 * this method starts a thread reading tag lines from the connected socket
	 * 
	 * @param socket
	 *            the connected socket
	 */
	private void startreading(BluetoothSocket socket) {
		// startreading belongs to the activity, so this name means the activity-level
		// ConnectedThreads, not the copy nested in ConnectionThread. Its constructor runs on the
		// calling connection thread and sets the shared fields before run starts.
		ConnectedThreads cts = new ConnectedThreads(socket);
		cts.start();
	}

	private void connectionFailed() {

	}

	private void connectionLost() {
		Log.d("TAG", "Connection lost method *** InputStream Reader");
	}

	void closeBT() throws IOException {
		try {
			// stopWorker is set first so the reader loop exits on its next check. Each close is
			// guarded separately so one failure does not stop the rest, and nulling the fields
			// makes a second call do nothing.
			stopWorker = true;

			if (mmOutStream != null) {
				try {
					mmOutStream.close();
				} catch (Exception e) {
				}
				mmOutStream = null;
			}

			if (mmInStream != null) {
				try {
					mmInStream.close();
				} catch (Exception e) {
				}
				mmInStream = null;
			}

			if (mmSocket != null) {
				try {
					mmSocket.close();
				} catch (Exception e) {
				}
				mmSocket = null;
			}

			safeClose(mmSocket);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void disconnect() throws IOException {
		// Closes the socket but leaves the stream fields and stopWorker as they are.
		safeClose(mmSocket);
	}

	private void safeClose(Closeable c) {

		if (c != null) {
			// Close is attempted three times in all, whether or not an attempt succeeds, and a
			// failed attempt waits 100 ms before the next. A null argument does nothing.
			int retries = 3;
			while (retries > 0) {
				try {
					c.close();
				} catch (IOException e) {
					e.printStackTrace();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

				}
				retries--;
			}
		}
	}

	protected void endThread() {
		super.finish();
		stopWorker = false;
		// Thread.currentThread is static, so both lines interrupt the thread that calls endThread,
		// whatever class name precedes them.
		ConnectedThreads.currentThread().interrupt();
		ConnectionThread.currentThread().interrupt();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reads the static values the vet and vaccine calendar screens leave behind. Returning
		// from the calendar opened by the medication checkbox therefore picks up its dd, mm and
		// yyyy.
		nxt = VetActivity.next;

		vday = VaccineCalenderActivity.dd;
		vmont = VaccineCalenderActivity.mm;
		vyear = VaccineCalenderActivity.yyyy;
	}

	// the back key exits the whole application
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 0x00000004) {
			System.exit(0);
			finish();
		}
		// Any other key goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Readable name of an RFID record type
	 */
	private String getTypeName(int type) {
		// Only the dual-mode device query calls this, to label the first record's type. Unmatched
		// codes come back with the number appended; for example, 7 gives "unknown type : 7".
		if (type == 65)
			return "FDX-M";
		else if (type == 64)
			return "ISO11784 FDX-B";
		else if (type == 16)
			return "ISO11784 HDX";
		else if (type == 240)
			return "BARCODE";
		else if (type == 32)
			return "ID64";
		else if (type == 128)
			return "HITAGS";
		else
			return "unknown type : " + type;
	}

	private class myhandler extends Handler {
		public String string;

		@Override
		public void handleMessage(Message msg) {
			try {
				// Each message carries one reader line under "myKey".
				string = msg.getData().getString("myKey");
				Log.d("CCCCCCCCCCCCCC", string);
				// The ear tag is the 15 characters at indexes 8 to 22 of the line; for a
				// 30-character line that is characters 9 through 23. A line shorter than 23
				// characters throws, which is logged and leaves the form unchanged.
				encoded = string.substring(8, 23);

				eartag.setText(encoded);

				String datacollected = eartag.getText().toString();
				calfModels = new calfModel();
				calfAdaptor = new CalfAdaptor(getApplicationContext());
				calfAdaptor.open();
				// The animal is looked up by the tag to fill the visual number, and val11 takes
				// its getGr value.
				calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);

				String val4 = calfModels.getVisuals();
				val11 = calfModels.getGr();
				visual.setText(val4);
			} catch (Exception e) {
				Log.v("##################", "" + e);
			}

		}
	}

	private class ConnectedThreads extends Thread {

		public ConnectedThreads(BluetoothSocket socket) {
			Log.d("TAG", "create ConnectedThread: ");
			// The socket and input stream go into activity fields so closeBT can close them from
			// another thread. The output stream field is set to null since no output stream is
			// opened.
			mmSocket = socket;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;
			try {
				tmpIn = socket.getInputStream();
			} catch (IOException e) {
				Log.e("TAG", "temp sockets not created", e);
			}
			mmInStream = tmpIn;
			mmOutStream = tmpOut;
		}

		public void run() {
			InputStream mmInStream = DiseaseIndividual.this.mmInStream;
			stopWorker = false;
			readBufferPosition = 0;
			// Each reader thread gets a fresh 1 MB buffer and starts at position 0.
			readBuffer = new byte[1024 * 1024];
			// Keep listening to the InputStream while connected
			while (!Thread.currentThread().isInterrupted() && !stopWorker) {
				try {
					// The loop polls available() and reads only what is already buffered. It does
					// not wait between polls.
					int bytesAvailable = mmInStream.available();
					if (bytesAvailable > 0) {
						byte[] packetBytes = new byte[bytesAvailable];
						mmInStream.read(packetBytes);

						for (int i = 0; i < bytesAvailable; i++) {
							byte b = packetBytes[i];
							// A newline closes a line: the bytes collected so far are decoded as
							// US-ASCII and posted. Bytes of a line split across reads stay in
							// readBuffer until the newline arrives, so reads of "AB" and then
							// "C\n" post "ABC".
							if (b == '\n') {
								byte[] encodedBytes = new byte[readBufferPosition];
								System.arraycopy(readBuffer, 0, encodedBytes,
										0, encodedBytes.length);
								String data = new String(encodedBytes,
										"US-ASCII");
								readBufferPosition = 0;

								Message msg = handler.obtainMessage();
								Bundle bundle = new Bundle();
								bundle.putString("myKey", data);
								msg.setData(bundle);
								handler.sendMessage(msg);
							} else {
								readBuffer[readBufferPosition++] = b;
							}
						}
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					stopWorker = true;
				}
			}
		}
	}

	/**
	 * 
	 * the thread that connects to the paired RFID reader
	 */
	private class ConnectionThread extends Thread {

		/**
		 * This thread has its own socket field, separate from the activity's. Only the socket
		 * handed to startreading reaches the activity fields.
		 */
		private BluetoothSocket mmSocket = null;
		private BluetoothDevice mmDevice = null;

		public ConnectionThread(BluetoothDevice device) {

			// Clearing the shared streams means a new connection does not start with the previous
			// reader's streams.
			mmInStream = null;
			mmOutStream = null;

			// BluetoothSocket for a connection with the
			// given BluetoothDevice
			BluetoothSocket tmp = null;
			mmDevice = device;
			Log.e("", "mmDevice" + mmDevice);
			try {
				// The socket is created against a fixed RFCOMM service UUID. If creation fails,
				// tmp stays null and run exits after logging.
				tmp = device
						.createRfcommSocketToServiceRecord(UUID
								.fromString("00001101-0000-1000-8000-00805F9B34FB"));
			} catch (IOException e) {
			}
			mmSocket = tmp;
		}

		public void run() {
			if (mmSocket == null) {
				Log.e("TAG", "Socket not created");
				return;
			}
			// Connection to the bluetooth socket
			try {
				// connect blocks until it succeeds or fails, which is why it runs on this thread
				// and not the main one.
				mmSocket.connect();

				Log.e("TAG", "Socket Connect");
				startreading(mmSocket);
			} catch (IOException e) {
				try {
					// As a fallback, reflection calls the device's createRfcommSocket with channel
					// 1, and the result replaces the socket field.
					mmSocket = (BluetoothSocket) mmDevice.getClass()
							.getMethod("createRfcommSocket", new Class[] { int.class })
							.invoke(mmDevice, 1);
					mmSocket.connect();

					Log.e("TAG", "Socket Connect");
					startreading(mmSocket);
				} catch (Exception e2) {
					Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));
					// If both attempts fail, a retry is posted to the main looper for three
					// seconds later. Unless the activity is finishing, it re-reads the settings
					// and reconnects through the same route choice as onCreate. closeBT runs at
					// once on this thread.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

						@Override
						public void run() {
							if (isFinishing()) return;
							Log.v("Connection Lost....",
									"Connection to the scale Lost, ReConnecting...");
							try {
								MovementAdaptor _ma = new MovementAdaptor(
										getApplicationContext());

								GenSettingsModel genSettingsModel = new GenSettingsModel();
								_ma.open();
								genSettingsModel = _ma.getCurrencyName();
								String providername = genSettingsModel
										.getGetemail();
								if (providername.equalsIgnoreCase("LF253030C8")) {
									connectDeviceM();

								} else {
									handler = new myhandler();
									connectEvent();
								}
							} catch (Exception e) {
							}
						}
					}, 3000);
					try {
						closeBT();
					} catch (IOException e3) {
					}
				}
			}
		}

		/**
		 * Closes this thread's socket. Closing a socket that is blocked in connect makes connect
		 * throw.
		 */
		public void cancel() {
			try {
				mmSocket.close();
			} catch (IOException e) {
			}
		}

		/**
		 * Nested copy of the reader thread with extra logging. In its constructor, mmSocket refers
		 * to the enclosing ConnectionThread's field, while the stream fields are the activity's.
		 */
		private class ConnectedThreads extends Thread {

			public ConnectedThreads(BluetoothSocket socket) {
				Log.d("TAG", "create ConnectedThread: ");
				mmSocket = socket;
				InputStream tmpIn = null;
				OutputStream tmpOut = null;
				try {
					tmpIn = socket.getInputStream();
				} catch (IOException e) {
					Log.e("TAG", "temp sockets not created", e);
				}
				mmInStream = tmpIn;
				mmOutStream = tmpOut;
			}

			/**
			 * Uses the same newline framing and stop conditions as the activity-level reader.
			 */
			public void run() {
				InputStream mmInStream = DiseaseIndividual.this.mmInStream;
				stopWorker = false;
				readBufferPosition = 0;
				readBuffer = new byte[1024 * 1024];
				// Keep listening to the InputStream while connected
				while (Thread.currentThread().isInterrupted() != true
						&& !stopWorker) {
					try {
						int bytesAvailable = mmInStream.available();
						Log.i("Available", "-------->>>>>>  >>>>>-> "
								+ bytesAvailable);
						if (bytesAvailable > 0) {
							byte[] packetBytes = new byte[bytesAvailable];
							mmInStream.read(packetBytes);

							for (int i = 0; i < bytesAvailable; i++) {
								Log.e("TAG", "~~~" + i + "   " + packetBytes);

								byte b = packetBytes[i];
								if (b == '\n') {
									byte[] encodedBytes = new byte[readBufferPosition];
									System.arraycopy(readBuffer, 0,
											encodedBytes, 0, encodedBytes.length);
									String data = new String(encodedBytes,
											"US-ASCII");
									readBufferPosition = 0;

									Message msg = handler.obtainMessage();
									Bundle bundle = new Bundle();
									bundle.putString("myKey", data);
									msg.setData(bundle);
									Log.v("NNNNNNNNNNNNNMMMMMMMMMM",
											"BBBBBBBBBB " + data);
									handler.sendMessage(msg);
								} else {

									readBuffer[readBufferPosition++] = b;
								}

							}
						}
					} catch (IOException ex) {
						ex.printStackTrace();
						stopWorker = true;
					}
				}
			}
		}

	}

}
