/*
 * Records a weighing session for animals going to slaughter. An animal is picked by a typed visual
 * number, or by an electronic ID that a Bluetooth reader sends to one of two main-thread handlers.
 * Its new weight comes from the ScaleCount screen through the static newweight field. The show
 * button compares the new weight with the stored one, writes rows to the weight and weightcount
 * tables, updates animalregistration, and appends the weighing to six static lists kept
 * index-aligned (showwinglly, selections, eids, select, sel, weights). The batch and lairage
 * dialogs walk those lists by index to copy the session into other tables, and the email button
 * exports weightcount to CSV before mailing it.
 */
package syvirix.rancher.com.rancher.Abattoir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import syvirix.rancher.com.rancher.CountDB;
import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MainWeightDB;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Health.HealthAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Health.HealthModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.ScaleCount;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.CountVisualDB;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.CategoryModel;
import syvirix.rancher.com.rancher.models.HHRDEVICE;
import syvirix.rancher.com.rancher.models.Vmodel;
import syvirix.rancher.com.rancher.models.WModel;
import syvirix.rancher.com.rancher.models.breedmodels;
import syvirix.rancher.com.rancher.models.weight;
import syvirix.rancher.com.rancher.tagmodel;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

/**
 * Many fields are static, so the session lists, newweight, pd, alertDialog and handler outlive one
 * activity instance. They are shared with static methods such as stopPDWEIGHT, and entries survive
 * when the screen restarts itself through getIntent.
 */
public class Abattoir_Selection extends Activity {

	private static int sessionId;

	public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	public static final String BT_DEVICE = "BT_DEVICE";
	public static final String BT_STATE = "BT_STATE";
	public static final String DEVICE_NAME = "DEVICE_NAME";
	public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";

	public static final String COLUMN_COUNTDATE = "datetoday";
	public static final String COLUMN_COUNTEID = "eid";
	public static final String COLUMN_COUNTTIME = "time";
	public static final String COLUMN_COUNTVDATE = "datetoday";
	public static final String COLUMN_COUNTVEID = "visualno";
	public static final String COLUMN_COUNTVTIME = "time";
	public static final String DB_TABLECOUNT = "count";
	public static final String DB_TABLEVCOUNT = "visualcount";
	public static final String ID_COLUMN = "_id";

	private static final int REQUEST_CONNECT_DEVICE_C = 3;
	private static final int REQUEST_CONNECT_DEVICE_M = 1;
	private static final int REQUEST_ENABLE_BT = 2;

	public static final String TAG_TYPE = "TAG_TYPE";
	public static final String TAG_CONTENT = "TAG_CONTENT";
	public static final String	STR_CONTENT = "STR_CONTENT";
	
	
	
	EditText na;
	AutoCompleteTextView vnumber;
	public static Spinner  mySpinner,mySpinner2,spinner;
	public static TextView tvcurrent;
	public static EditText sire,dam,eartags,vis;
	EditText enumber, age,birthWeight,twelv,twentyfour,weanWeight,eighteen,selectedanimcat,etweight;
	AutoCompleteTextView type;
	public static AutoCompleteTextView etbreed;
	public static TextView tvfemale ;
	public static TextView tvmale ;
	RadioButton rdfemale,rdmale;
	private String returneddata;
	public static TextView tv_pg;
	public static TextView tv_notpg;
	public static RadioButton rbtfemale;
	public static RadioButton rbtmale;
	
	public String data ;
	/**
	 * Message what codes handled by _mHandler. A state change carries BT_STATE, DEVICE_NAME and
	 * DEVICE_ADDRESS in its bundle, and a tag read (MESSAGE_TTF) carries TAG_TYPE and TAG_CONTENT.
	 * MESSAGE_STRING has no case of its own there and falls to the default branch.
	 */
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_TTF = 2;
	public static final int MESSAGE_STRING = 3;

	Button  calc;

	String us, typedeid,eidid;
	SQLiteDatabase database;
	DatabaseHelper dbOpenHelper;
	int aap = 0;
	public String value3;
	String valage;
	private AutocompleteAdaptor sqlliteCountryAssistant;

	private SimpleCursorAdapter dataAdapter;
	Cursor cursor;
	tagmodel tagModel;
	TextView tx,todaydate,total,tvt;
	ListView list;

	public static long myCurrentTimeMillis;
	public static int today,year;
	String day;
	SharedPreferences preferences;
	Spinner destiny,gen,groupsel;
	/**
	 * Display text for each animal weighed this session. It is the list object behind the ListView
	 * adapter, and its size is the loop bound when the batch and lairage dialogs copy the session.
	 */
	public static ArrayList<String> showwinglly = new ArrayList<String>();
	String val1,val2,val3,val4,val5,val6,val7,val8,val9,calving,dateRegister,ccc,geting,comp;
	public String gainWeight,lostWeight;
	public static String s;
	String animal;

	CSVWriter csvWrite;
	CountDB countDB;
	CountVisualDB countVisualDB;
	private static AlertDialog.Builder alertDialog;

	private boolean child;

	/**
	 * sel holds each weighing's time string and select its date string, both at the same index as
	 * the matching showwinglly entry.
	 */
	public static ArrayList<String> sel = new ArrayList<String>(); 
	public static ArrayList<String> select = new ArrayList<String>(); 
	/**
	 * Latest scale reading as text. onResume copies it from ScaleCount.newweight and stopPDWEIGHT
	 * can set it. The show handler uses it, then sets it to null after saving, and onDestroy sets
	 * it to an empty string.
	 */
	public static String newweight;


	/**
	 * handler receives lines from the socket reader threads. It is only assigned when the
	 * configured reader is named HHR, so reader threads must not start before that assignment.
	 */
	private static ProgressDialog pd;
	private static Handler handler;

	private static String strType;
	private static String strContent;


	int counter,du,db,dfx;
	int cnt = 0;
	private static int center_id,rid1 = 0;

	String mth,yrs,currDate,datesa,timesa,encoded,units,dob;

	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	public static  String EXTRA_DEVICE_NAME = "device_name";
	
	/**
	 * selections holds visual numbers, weights a text summary of previous and new weight with gain
	 * and loss, and eids the electronic IDs. All three are appended alongside showwinglly in the
	 * show handler and cleared together by the sl button.
	 */
	public static ArrayList<String> selections=new ArrayList<String>(); 
	public static ArrayList<String>weights=new ArrayList<String>();
	public static ArrayList<String> eids=new ArrayList<String>();

	private String select_id ;
	private String mother_tag;
	private String providername;

	HHRDEVICE hhrdevice;
	String State;
	MovementAdaptor movementAdaptor;

	HealthAdaptor healthAdaptor;
	CalfAdaptor calfAdaptor;
	WeightAdaptor weightAdaptor;
	GenSettingsModel genSettingsModel;
	Namingmodel namingmodel;
	calfModel calfModels;
	BreedAdaptor breedAdaptor;
	Vmodel vmodel;
	MainWeightDB mainWeightDB;
	weight weightmodel;
	SpinnersAdaptor spinnersAdaptor;
	CategoryModel categoryModel;
	String upload_file_name;
	ArrayList<breedmodels> breedModels = new ArrayList<breedmodels>();
	public int m_id,t_id;
	WModel wmodel;
	HealthModel healthModel;
	Context context = this;
	String devicenam,emailentered,camps,weanpercent;

	ArrayAdapter<String> mConversationArrayAdapter;

	private String tag_data;
	private String tag_data1;
	private String tag_data2;
	private String org_tag_data;
	private int tagdata;

	/**
	 * Collects the bytes of the current line from the socket until a newline byte arrives.
	 * readBufferPosition is the next free slot and goes back to zero after each line is posted.
	 */
	byte[] readBuffer;
	int readBufferPosition;
	
	/**
	 * Socket and streams shared by ConnectionThread, the reader threads and closeBT. stopWorker is
	 * volatile because a reader thread polls it while closeBT may set it from another thread.
	 */
	private BluetoothSocket mmSocket = null;
	private InputStream mmInStream = null;
	private OutputStream mmOutStream = null;
	volatile boolean stopWorker;

	/**
	 * _tryCount counts "connected" state messages and is reset in connectDeviceM. connType is
	 * compared with 3 in _mHandler to decide whether a connected device is queried for its
	 * details.
	 */
	private String _title = "select Monitor";
	private int _tryCount = 1;
	private String _deviceAddress = null;
	private int connType = 1;

	public String rfidsetting;

	public String weightss;







	/**
	 * Runs setup in a fixed order. It opens the main database, requests Bluetooth on, then
	 * reassigns database first to the CountDB connection and then to the CountVisualDB connection.
	 * Every later query in this class therefore uses the last connection opened, until
	 * doInBackground3 or sendEmailReport reopen the main helper. Button listeners are wired next,
	 * and the reader connection is started last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_abittoirone);
		dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		enumber = (EditText) findViewById(R.id.et_eartagweight);

		// enable() only starts switching the radio on and returns at once; it does not wait for
		// the adapter to be ready.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable();			
		}

		// From here until the reassignment below, database refers to the CountDB connection, and
		// the helper's onCreate is run against it directly.
		countDB = new CountDB(this,"therancher");
		database = countDB.openDataBase();
		countDB.onCreate(database);
		
		na = (EditText) findViewById(R.id.editText2);
		vnumber = (AutoCompleteTextView) findViewById(R.id.et_visual);

		Button btn_batch = (Button) findViewById(R.id.button45);
		// Asks for a batch name, then copies every weighing of this session into the batches table
		// as one row per list index, all rows sharing that name.
		btn_batch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.activity_batchname, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

				alertDialogBuilder.setView(promptsView);

				final AlertDialog alertDialogs = alertDialogBuilder.create();

				final Button btn_batchname = (Button) promptsView.findViewById(R.id.button8);
				final EditText et_name = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);



				btn_batchname.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						//save in batch table

						String bname = et_name.getText().toString() ;
						// showwinglly's size bounds the loop while the other lists are read at the
						// same index. The show handler appends to all of them in the same step,
						// which keeps the indexes aligned.
						for(int i = 0 ; i < showwinglly.size();i++){




							// encoded, datesa and timesa are instance fields also written by the
							// reader handlers, so this loop overwrites whatever those handlers
							// last stored there.
							encoded = selections.get(i); 
							datesa =select.get(i);
							timesa =sel.get(i);


							ContentValues contentValues= new ContentValues();
							contentValues.put("todaysdate", datesa);
							contentValues.put("eid", eids.get(i));

							contentValues.put("todaystime", timesa);
							contentValues.put("name", bname);
							contentValues.put("visualnumber", encoded);
							contentValues.put("newweight", weights.get(i));
							// units holds what the measure lookup in onCreate set. It stays null
							// if that lookup threw or matched neither stored setting.
							contentValues.put("units",units );






							database.insert("batches", null, contentValues);
						}
						alertDialogs.dismiss();
					}
				});
				alertDialogs.show();
			}
		});

		// database now refers to the CountVisualDB connection, and later queries in this class,
		// including the naming count below, run on it.
		countVisualDB = new CountVisualDB(this,"therancher");
		database = countVisualDB.openDataBase();
		countVisualDB.onCreate(database);
		
		total = (TextView) findViewById(R.id.textView94);
		// Kept static so that the static stopPDWEIGHT can dismiss this progress dialog and show a
		// failure dialog through the latest instance's builder.
		pd = new ProgressDialog(this);
		alertDialog = new AlertDialog.Builder(Abattoir_Selection.this);
		list = (ListView) findViewById(R.id.list);
		

		spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
		spinnersAdaptor.open();
		// Visual numbers from the spinners adaptor become the autocomplete suggestions for the
		// visual number field.
		String [] spinnerLists =  spinnersAdaptor.getVisualforanimallist();
		ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerLists);
		vnumber.setAdapter(spinnerAdaptpr);
		// Every touch opens the dropdown and lowers the threshold to one character. Returning
		// false lets the view still handle the touch itself, such as focus and cursor placement.
		vnumber.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				vnumber.showDropDown();
				vnumber.setThreshold(1);
				return false;
			}
		});



		//units
		try{

			// Maps the stored measure setting to the unit suffix used in list text, table rows and
			// CSV headers. Only the two exact strings below are recognised, and a thrown exception
			// leaves units unchanged.
			MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());

			MeasureModel _mm = new MeasureModel();

			_ma.open();

			String measurekg =  _ma.getMeasure().getNamekg();
			if(measurekg.equals("lbs , pt , in , ac")){
				units = "lbs";

			}
			else if(measurekg.equals("kg, L , ml , ha")){
				units = "kg";

			}
		}
		catch(Exception cc){

		}

		
		
		//CAMPS 

		int res = 0;
		// COUNT(*) returns a single row, so res ends up as the number of naming rows; the do-while
		// just reads that one value.
		String selectQuery = "SELECT count(*) FROM naming";   
		Cursor cursor2 = database.rawQuery(selectQuery, null);
		if (cursor2 != null ) {
			if  (cursor2.moveToFirst()) {
			}        
		}
		if (cursor2.isAfterLast() == false) {
			do {
				res = cursor2.getInt(0);
			}while (cursor2.moveToNext());
		}
		cursor2.close();

		// With no naming rows, camps defaults to the first convention. Otherwise it comes from the
		// stored naming setting, and if that matches neither string, camps stays null.
		if (res <= 0){
			camps = "South Africa Convention";
		}
		else
		{
			try{

				namingmodel = new Namingmodel();

				movementAdaptor = new MovementAdaptor(this);

				movementAdaptor.open();

				namingmodel = movementAdaptor.getNameCon();


				// camps chooses how the show handler reports change: percent against the previous
				// weight for the first convention, change per day otherwise. If camps is null, the
				// equals call there throws inside its inner try, so gain and loss stay null while
				// the rows are still saved.
				String devicename = namingmodel.getName();
				if(devicename .equals("South Africa Convention")){
					camps = "South Africa Convention";
					Log.e("Naming","Convention"+devicename );

				}
				else if(devicename .equals("United Kingdom Convention")){
					camps = "United Kingdom Convention";
					Log.e("Naming","Convention"+devicename );

				}

			}catch (Exception cd){}
		}



		Button sl =(Button)findViewById(R.id.button39);


		//show button is clicked
		final Button show = (Button)findViewById(R.id.button41);
		// Show stays disabled until the cont button has opened ScaleCount, and it is disabled
		// again after each saved weighing, so each animal needs its own visit to the scale screen.
		show.setEnabled(false);

		Button cont = (Button)findViewById(R.id.button42);
		cont.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Show is enabled as soon as startActivity returns, before the scale screen has
				// produced anything. The weight itself is picked up in onResume when this screen
				// returns.
				Intent icanlid = new Intent(getApplicationContext(),ScaleCount.class);
				startActivity(icanlid);

				show.setEnabled(true);

			}
		});

		//visual number entry
		vnumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,  int before, int count) {

				try{

					vnumber.getText().toString();

				}catch (Exception e){}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});




		// Saves one weighing for the typed visual number. The animal must exist in the calf data
		// under that visual number, and the weight data lookup must not already show that visual
		// number. Then the stored weight is compared with newweight, rows go to weight and
		// weightcount, the registration is updated, and the session lists grow by one.
		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				eidid = vnumber.getText().toString(); 
				typedeid = enumber.getText().toString();
				Calendar calender = Calendar.getInstance();
				int dd = calender.get(Calendar.DAY_OF_MONTH);
				int mm = calender.get(Calendar.MONTH);
				mm = mm +1;
				int yy = calender.get(Calendar.YEAR);
				// Calendar months are zero-based, hence the +1. Fields are not zero padded, so day
				// 7 of the third month is written as year/3/7.
				datesa = "" + yy + "/" + mm + "/" + dd;
				// Calendar.HOUR is the 12-hour field, so a reading taken at 14:05:09 is stored as
				// 2:5:9 with no AM/PM marker.
				int hh = calender.get(Calendar.HOUR);
				int min = calender.get(Calendar.MINUTE);
				int sec = calender.get(Calendar.SECOND);
				timesa= "" + hh + ":" + min + ":" + sec;


				// na mirrors the visual number, and the lookups below read it back from na.
				na.setText(eidid);
				//adding of the weight 
				try{
					String datas = na.getText().toString();
					weightAdaptor = new WeightAdaptor(getApplicationContext());
					weightAdaptor.open();
					wmodel = new WModel();
					Log.e("wat the hell", "wat the hell");
					wmodel = weightAdaptor.getdata(datas);
					Log.e("wat the hell2", "wat the hell2");

					String tagsv = wmodel.getVisnum();
					calfModels = new calfModel();

					calfAdaptor = new CalfAdaptor(getApplicationContext());

					calfAdaptor.open();
					calfModels=  calfAdaptor.getSinlgeAnimalEID(datas);
					String val4 =  calfModels.getVisuals();

					// If the calf record's visual number differs from the typed one, the animal
					// counts as not registered. If the weight record already carries that visual
					// number, the weighing is refused as a duplicate.
					if(datas .equals(val4) ){
						if (datas.equals(tagsv)) { 

							Log.e("wat the hell again", "wat the hell again"+datas);
							Log.e("wat the hell", "wat the hell arg"+tagsv);

							Toast.makeText(getApplicationContext(),"Visual Number already Exists",Toast.LENGTH_LONG).show();

						} else {


							weightmodel = new weight();
							weightmodel = weightAdaptor.getSinlgeAnimalEID(datas);
							// A blank electronic ID field is filled from the stored weight record,
							// so the inserts and the registration update use the stored ID.
							if (typedeid.length() == 0) typedeid = weightmodel.getEid();

							value3 = weightmodel.getWeight();



							String value4 = weightmodel.getBreed();
							String value5 =weightmodel.getCategory();

							// The stored birth field is parsed as an integer day count on the same
							// scale as currentconvert below. A non-numeric value throws here,
							// outside the inner try, so the outer catch reports that nothing was
							// saved.
							String prevdate =  weightmodel.getBirthMili();
							aap = Integer.parseInt(prevdate);
							Log.e("weight","weight"+newweight);
							gainWeight = null;
							lostWeight = null;
							try{

								// newweight and value3 must both parse as floats. If either does
								// not, gainWeight and lostWeight stay null, and the rows below
								// are still inserted.
								Float nw =Float.parseFloat(newweight);
								Float pr =Float.parseFloat(value3);



								if (camps.equals("South Africa Convention")){


									// Percent change from the previous weight. A new weight of 460
									// against a previous 400 gives ((460/400) - 1) * 100 = 15,
									// reported as 15% Gain; 380 against 400 gives -5% Loss.
									Float lossWeightpercent = (((nw/pr) - 1)*100);


									if (lossWeightpercent < 0){

										// The pattern keeps at most two decimals and keeps the
										// sign, so -12.3456 is shown as -12.35.
										DecimalFormat df = new DecimalFormat("###.##");
										String ll = String.valueOf(lossWeightpercent);
										lostWeight =  df.format(lossWeightpercent) + "% Loss";
										gainWeight  =  "Not gained";
									}
									else if (lossWeightpercent == 0){
										lostWeight =  "maintained";
										gainWeight  =  "maintained";




									}
									else{
										String gg = String.valueOf(lossWeightpercent);
										DecimalFormat df = new DecimalFormat("###.##");
										gainWeight =  df.format(lossWeightpercent) + "% Gain";
										lostWeight  =  "Not Lost";


									}

								}else {

									//daily weight change
									Calendar calenders = Calendar.getInstance();
									int dds = calenders.get(Calendar.DAY_OF_MONTH);
									int mms = calenders.get(Calendar.MONTH);
									int yys = calenders.get(Calendar.YEAR);

									// Approximates today as a day count using 30-day months and
									// 365-day years. Month index 2 and day 10 in year Y give 3*30
									// + Y*365 + 10. The stored birth value must use the same
									// formula for the difference to mean elapsed days.
									int valuemonth = (mms + 1)*30;
									int valueyear = yys * 365;
									int currentconvert = valuemonth + valueyear + dds;

									int noofdays = (currentconvert - aap);

									// Zero elapsed days is raised to one so the division does not
									// divide by zero. The result is then the whole change,
									// labelled without "per day".
									if (noofdays == 0 ){

										noofdays = 1;

										Float lossWeightpercent = (nw - pr )/(noofdays);

										if (lossWeightpercent  < 0){
											String ll = String.valueOf(lossWeightpercent);
											DecimalFormat df = new DecimalFormat("###.##");
											lostWeight =  df.format(lossWeightpercent) + "Loss";
											gainWeight  =  "Not gained";

										}
										else if (lossWeightpercent == 0){
											lostWeight =  "maintained";
											gainWeight  =  "maintained";

										}
										else{
											String gg = String.valueOf(lossWeightpercent);
											DecimalFormat df = new DecimalFormat("###.##");
											gainWeight =  df.format(lossWeightpercent) + "Gain";
											lostWeight  =  "Not Lost";

										}
									} else {

										// Daily change. A gain of 30 over 10 days gives (nw - pr)
										// / 10 = 3.0, which the pattern formats as 3, giving
										// "3Gain per day".
										Float lossWeightpercent = (nw - pr )/(noofdays);

										if (lossWeightpercent  < 0){
											String ll = String.valueOf(lossWeightpercent);
											DecimalFormat df = new DecimalFormat("###.##");
											lostWeight =  df.format(lossWeightpercent) + "Loss per day";
											gainWeight  =  "Not gained";

										}
										else if (lossWeightpercent == 0){
											lostWeight =  "maintained";
											gainWeight  =  "maintained";

										}
										else{
											String gg = String.valueOf(lossWeightpercent);
											DecimalFormat df = new DecimalFormat("###.##");
											gainWeight =  df.format(lossWeightpercent) + "Gain per day";
											lostWeight  =  "Not Lost";

										}

									}
								}}catch(Exception cd){}

							// The weight table keeps a history row for each weighing, with
							// category and breed copied from the stored record.
							ContentValues contentValue= new ContentValues();

							contentValue.put("eid", typedeid);
							contentValue.put("category",value5);
							contentValue.put("breed", value4 );
							contentValue.put("units", units );
							contentValue.put("lastweight", value3);
							contentValue.put("newweight", newweight);
							contentValue.put("weightgain", gainWeight);
							contentValue.put("weightloss", lostWeight);
							contentValue.put("todaydate", datesa);
							contentValue.put("visualno", eidid);

							database.insert("weight", null, contentValue);


							//update master update
							ContentValues contentValues= new ContentValues();
							contentValues.put("todaysdate", datesa);
							contentValues.put("eid", typedeid);


							contentValues.put("visualnumber", eidid);
							contentValues.put("prevweight",value3 );
							contentValues.put("newweight", newweight);

							contentValues.put("todaytime", timesa);
							contentValues.put("units", units);
							contentValues.put("gained", gainWeight);
							contentValues.put("lost", lostWeight);
							database.insert("weightcount", null, contentValues);

							//Update the animal fille with current weight
							update_byID(newweight,datesa,typedeid,eidid);

							//update the users on the list view

							showwinglly.add(typedeid +"\n"+eidid+"\n"+yy+"/"+mm+"/"+dd +"\t"+hh+":"+min+":"+sec+"\n"+"Previous Weigh: " + value3 + units + "\nNew Weight: " + newweight + units + "\nWeight Gain: "+ gainWeight + "\nWeight Lost: " + lostWeight);


							selections.add(eidid);
							eids.add(typedeid);
							select.add(datesa);
							sel.add(timesa) ;
							weights.add("Previous Weigh: " + value3 + units + "\nNew Weight: " + newweight + units + "\nWeight Gain: "+ gainWeight + "\nWeight Lost: " + lostWeight);
							// Clears both this screen's and ScaleCount's copy of the weight, so
							// the same reading cannot be saved for the next animal until
							// ScaleCount provides a new one.
							newweight = ScaleCount.newweight = null;
							show.setEnabled(false);

							// The loop adds one per entry, so iC equals showwinglly's size.
							int iC = 0;
							for(int i = 0 ; i < showwinglly.size();i++){
								iC++;

							}

							total.setText("" +iC );

							vnumber.setText("");
							enumber.setText("");


						}


					}

					else{

						Toast.makeText(getApplicationContext(),"Animal was not registered", Toast.LENGTH_SHORT).show();
					}

				}catch (Exception e){
					Toast.makeText(getApplicationContext(),"Weighing was not saved for this animal", Toast.LENGTH_LONG).show();

				}



			}
		});

		// The adapter is given the static list object itself, so entries kept from a previous
		// instance of the screen are listed as well.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, showwinglly);

		list.setAdapter(adapter);
		list.setItemsCanFocus(false);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				s = showwinglly.get(position);

			} });


		// Writes the CSV first so upload_file_name names the new file, then opens the email dialog
		// that attaches it.
		findViewById(R.id.btn_email).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { doInBackground3(); sendEmailReport(); }
		});

		// Asks for a slaughter house name from the configured list. On confirm, every session
		// weighing is copied into lairages, the name is recorded in slaughterhse, and each
		// animal's registration is marked as slaughter.
		Button act = (Button)findViewById(R.id.button35);
		act.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {



				try
				{
					LayoutInflater li = LayoutInflater.from(context);
					View promptsView = li.inflate(R.layout.pop_uplairage, null);

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setView(promptsView);

					final AlertDialog alertDialogs = alertDialogBuilder.create();

					final Button btn_batchname = (Button) promptsView.findViewById(R.id.button8);
                        
                        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
                        spinnersAdaptor.open();
                        String [] spinnerLists =  spinnersAdaptor.getslaught();

					final AutoCompleteTextView et_name = (AutoCompleteTextView) promptsView.findViewById(R.id.editTextDialogUserInput);
                        
                        if (spinnerLists.equals("") || spinnerLists == null){
                            Toast.makeText(getApplicationContext(), "Enter slaughter house from settings", Toast.LENGTH_SHORT).show();
                        }
                        else
						{
                        ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(Abattoir_Selection.this, android.R.layout.simple_dropdown_item_1line, spinnerLists);
					et_name.setAdapter(spinnerAdaptpr);

                            
                       
					// The dropdown opens on touch only once some text has been typed. Returning
					// false keeps the field's normal touch handling.
					et_name.setOnTouchListener(new View.OnTouchListener() {
                                   
						@Override
						public boolean onTouch(View arg0, MotionEvent arg1) {
                                       
                                       String gg = et_name.getText().toString();
                                       if (gg.equals("") || gg == null){
                                           
                                       }
                                       else
									{
									    et_name.showDropDown();
									    et_name.setThreshold(1);
                                       }
							return false;
								}
					});
                            }

					btn_batchname.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							//save in lairage table

							String bname = et_name.getText().toString() ;
							// Same index walk as the batch dialog: the loop is bounded by
							// showwinglly and reads the other lists at the same positions.
							for(int i = 0 ; i < showwinglly.size();i++){



								encoded = selections.get(i); 
								datesa =select.get(i);
								timesa =sel.get(i);
								ContentValues contentValues= new ContentValues();
								contentValues.put("todaysdate", datesa);
								contentValues.put("eid", eids.get(i));

								contentValues.put("todaytime", timesa);
								contentValues.put("lairage", bname);
								contentValues.put("visualnumber", encoded);
								contentValues.put("newweight", weights.get(i));
								contentValues.put("units",units );
								
								database.insert("lairages", null, contentValues);
								
								
								
								//Insert into slaughter house master
								ContentValues contentValuess= new ContentValues();
								// A slaughterhse row is inserted once per animal inside the loop,
								// so five animals add five rows, each with the name and that
								// animal's date.
								contentValuess.put("todaysdate", datesa);
								contentValuess.put("name", bname);
								database.insert("slaughterhse", null, contentValuess);




								//update animal registration to gone from farm
								update_byIDss("slaughter",encoded,encoded);




							}
							alertDialogs.dismiss();
						}
					});

					alertDialogs.show();
				}catch(Exception e){

				}
			}
		});

		// Resets the session. When weightcount has rows, they are deleted and all six static lists
		// are cleared. In both branches the activity then restarts itself with its own intent.
		sl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int res = 0;
				String selectQuery = "SELECT count(*) FROM weightcount";   
				Cursor cursor2 = database.rawQuery(selectQuery, null);
				if (cursor2 != null ) {
					if  (cursor2.moveToFirst()) {
					}        
				}
				if (cursor2.isAfterLast() == false) {
					do {
						res = cursor2.getInt(0);
					}while (cursor2.moveToNext());
				}
				cursor2.close();

				if (res <= 0){


					// finish followed by startActivity with the same intent recreates the screen,
					// which reruns onCreate and reconnects the reader.
					finish();
					startActivity(getIntent());
					Log.e("i am hia", "i am hia");
				}

				else {

					String alterqueryY  = "DELETE FROM weightcount";
					database.execSQL(alterqueryY);
					na.setText("");


					showwinglly.clear();
					selections.clear(); select.clear(); sel.clear(); weights.clear(); eids.clear();

					finish();
					startActivity(getIntent());
				}







			}
		});

		// The reader starts here as the reconnect path starts it.
		try {
			MovementAdaptor readerSettings = new MovementAdaptor(getApplicationContext());
			readerSettings.open();
			// The stored HHR setting picks the transport. A setting named HHR is reached by a raw
			// socket to a bonded device of that name, read line by line into myhandler. Any other
			// name is treated as a tag reader watched through BTManager at the address stored by
			// getLR.
			if (!readerSettings.getHHR().getName().equals("HHR")) {
				connectDeviceM();
			} else {
				handler = new myhandler();
				connectEvent();
			}
		} catch (Exception readerException) {
		}
	}






	/**
	 * Starts a ConnectionThread for each bonded device whose name equals the stored HHR name. If
	 * no device matches, or any step throws, nothing starts and the exception is swallowed.
	 */
	public void connectEvent() {

		try{

			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

			hhrdevice = new HHRDEVICE();

			movementAdaptor = new MovementAdaptor(getApplicationContext());
			movementAdaptor.open();
			hhrdevice = movementAdaptor.getHHR();
			String devicenams = hhrdevice.getName();

			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

			Iterator<BluetoothDevice> it = pairedDevices.iterator();

			while(it.hasNext()){

				BluetoothDevice dev = it.next();

				if(dev.getName().equals(devicenams)){
					ConnectionThread ct = new ConnectionThread(dev);
					ct.start();

				}

			}

		}catch(Exception ve){}

	}



	/**
	 * Runs on the main thread for each line posted by a socket reader. It cuts the tag number from
	 * the line and fills both ID fields with it. A hit in the weight data by electronic ID warns
	 * that the tag exists; otherwise a hit in the health data fills the visual number and previous
	 * weight.
	 */
	private class myhandler extends Handler {
		public String string;

		@Override
		public void handleMessage(Message msg) {
			try{

				string = msg.getData().getString("myKey");
				Log.e("CCCCCCCCCCCCCC", string);

				// Characters 8 through 22 form the 15-character tag number. A line shorter than 23
				// characters throws, which is logged, and the message is dropped.
				encoded = string.substring(8, 23);

				Calendar calender = Calendar.getInstance();

				int dd = calender.get(Calendar.DAY_OF_MONTH);

				int mm = calender.get(Calendar.MONTH);
				mm = mm +1;
				int yy = calender.get(Calendar.YEAR);

				datesa = "" + yy + "/" + mm + "/" + dd;
				int hh = calender.get(Calendar.HOUR);
				int min = calender.get(Calendar.MINUTE);
				int sec = calender.get(Calendar.SECOND);
				timesa= "" + hh + ":" + min + ":" + sec;


				na.setText(encoded);
				enumber.setText(encoded);

			}catch (Exception gg) {


				Log.e("##################", "" + gg);
				return;

			}
			//adding of the weight 
			try{
				String datas = na.getText().toString();
				weightAdaptor = new WeightAdaptor(getApplication());
				weightAdaptor.open();
				wmodel = new WModel();
				wmodel = weightAdaptor.geteiddata(datas);

				String tagsv = wmodel.getEid();

				healthModel = new HealthModel();
				healthAdaptor = new HealthAdaptor(getApplicationContext());
				healthAdaptor.open();
				healthModel = healthAdaptor.getSinlgeAnimalEntry(datas);
				String al = healthModel.getEid();



				// The duplicate check comes first. If the health record's eid is null, the equals
				// call below throws, and the empty catch ends handling silently.
				if (datas.equals(tagsv)) { 


					Toast.makeText(getApplicationContext(),"Tag already Exists",Toast.LENGTH_LONG).show();

				} else if (al.equals(datas)) { 

					weightmodel = new weight();

					WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());

					weightAdaptor.open();
					weightmodel = weightAdaptor.getSinlgeAnimalEntry(datas);

					value3 = weightmodel.getWeight();		
					eidid = weightmodel.getVis();
					vnumber.setText(eidid);


				} else {

					Toast.makeText(getApplicationContext(),"This animal is not registered",Toast.LENGTH_SHORT).show();

				}

			}catch (Exception e){

			}

		}

	}


	/**
	 * Static entry point for a finished scale read. A non-empty message becomes newweight, and an
	 * empty one shows a failure dialog through the static builder. A null message throws inside
	 * the try and is ignored. The shared progress dialog is dismissed afterwards in every case, so
	 * pd must already exist.
	 */
	public static void stopPDWEIGHT(String msg) {


		try
		{

			if(!msg.isEmpty() || !msg.equals("")) {

				newweight = msg;
			}
			else {

				Log.v("MESSAGE EXPLANATION",  "RESULT EXPLANATION " + msg);

				alertDialog.setTitle("SCAN  FAILED");
				alertDialog.setMessage(msg);
				alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});

				alertDialog.show();


			}

		}
		catch (Exception ee){

		}

		pd.dismiss(); //dismiss progress dialog.
	}

	//method to get selected checkeditems
	private int getCheckedItemCount() {

		SparseBooleanArray positions = list.getCheckedItemPositions();
		int itemCount = list.getCount();

		for (int i = 0; i < itemCount; i++) {
			if (positions.get(i)) {
               
				Log.e("sssssssss", "eeeeeeeeeeeee");
			}
		}

		cnt = cnt + 1;

		return cnt;
	}

	/**
	 * Returns the rfidname of the row with the largest _id in rfiddevice, read from the current
	 * database connection. SQLite takes the bare columns from the row holding the MAX. The result
	 * is null when the query throws.
	 */
	public String rfidsname(){
		String name=null;
		try{
			Cursor cursor1 = database.rawQuery("SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice", null);
			cursor1.moveToFirst();

			if (cursor1.isAfterLast() == false) {

				do {

					String devicename = cursor1.getString(1);
					cursor1.getString(2);

					name = devicename;

				}while (cursor1.moveToNext());
			}

			cursor1.close();

		}catch (Exception e){
		}
		return name;
	}



	/**
	 * Opens an RFCOMM socket to one device and, once it connects, hands the socket to a reader
	 * thread. The socket it builds lives in the thread's own mmSocket field, which shadows the
	 * activity's field of the same name.
	 */
	private class ConnectionThread extends Thread {
		private BluetoothSocket mmSocket=null;
		private BluetoothDevice mmDevice =null;

		public ConnectionThread(BluetoothDevice device) {

			// Clears the activity's shared stream fields before a new connection is tried, so a
			// reader from an earlier connection cannot be mixed with this one.
			mmInStream=null;
			mmOutStream=null;
			BluetoothSocket tmp=null;

			mmDevice = device;
			Log.e("", "mmDevice" + mmDevice);

			try {
				// If building the socket for this service UUID fails, tmp stays null and run()
				// returns at once after logging.
				tmp =device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
			} catch (IOException e) { }

			mmSocket = tmp;
		}


		public void run(){
			if (mmSocket == null) {
				Log.e("TAG", "Socket not created");
				return;
			}


			try{
				mmSocket.connect();
				Log.e("TAG","Socket Connect");

				startreading(mmSocket);

			}catch(IOException e1) 
			{
				try {
					// Fallback when the normal connect fails: a second socket is created by
					// calling createRfcommSocket(int) by reflection on channel 1, and connected
					// instead.
					mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[] { int.class }).invoke(mmDevice, 1);
					mmSocket.connect();
					Log.e("TAG","Socket Connect");

					startreading(mmSocket);

				} catch (Exception e2) {

					Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));

					// After both attempts fail, a retry is posted to the main looper three seconds
					// later. Unless the activity is finishing, the retry rereads the reader
					// setting and repeats the same choice onCreate made. closeBT runs right away
					// on this thread, before the retry fires.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){

						@Override
						public void run() {

							if (isFinishing()) return;
							Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");

							try
							{
								hhrdevice = new HHRDEVICE();

								movementAdaptor = new MovementAdaptor(getApplicationContext());
								movementAdaptor.open();
								hhrdevice = movementAdaptor.getHHR();
								String devicename = hhrdevice.getName();
								devicenam =rfidsname();

								if (devicename .equals("HHR")){	
									handler =new myhandler();
									connectEvent();
									Log.e("aaa", "niko hapa jo");

								}
								else {
									connectDeviceM();
									Log.e("aaa", "niko hapa men");
								}



							}catch (Exception cd){}


						}}, 3000);

					try {
						closeBT();
					} catch (IOException e) {
					}

				}

			}


		}

		public void cancel() {
			try {
				mmSocket.close();

			} catch (IOException e) { }
		}

		/**
		 * Same line-splitting reader as the activity-level ConnectedThreads, but its constructor
		 * stores the socket in the enclosing ConnectionThread's field. startreading, being an
		 * activity method, builds the activity-level class instead.
		 */
		@SuppressWarnings("unused")
		private class ConnectedThreads extends Thread {

			public ConnectedThreads(BluetoothSocket socket) {
				Log.d("TAG", "create ConnectedThread: ");

				mmSocket =socket;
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
				InputStream mmInStream = Abattoir_Selection.this.mmInStream;

				stopWorker = false;
				readBufferPosition = 0;
				// A 1 MiB buffer for one line. Bytes past that without a newline would overrun it.
				readBuffer = new byte[1024 * 1024];

				while(!Thread.currentThread().isInterrupted() && !stopWorker){

					try {

						int bytesAvailable=mmInStream.available();
						Log.i("Available", "-------->>>>>>  >>>>>-> "+bytesAvailable);

						if (bytesAvailable > 0)
						{

							byte[] packetBytes = new byte[bytesAvailable];
							mmInStream.read(packetBytes);

							for (int i1 = 0;i1<bytesAvailable;i1++){
								Log.e("TAG","~~~"+i1+"   "+packetBytes);
								byte b = packetBytes[i1];
								if (b == 0x0A){

									byte[] encodedBytes = new byte[readBufferPosition];
									System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
									final String data = new String(encodedBytes, "US-ASCII");
									readBufferPosition = 0;

									Message msg = handler.obtainMessage();
									Bundle bundle = new Bundle();
									bundle.putString("myKey",data);
									msg.setData(bundle);
									Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB " + data);
									handler.sendMessage(msg);
								}
								else
								{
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




	//start monitoring the configured reader by its address
	private void connectDeviceM() {

		// Starts a BTManager tag monitor at the MAC address stored by getLR and binds a listener.
		// The listener forwards each read to _mHandler as a MESSAGE_TTF message carrying type and
		// content, so parsing and view updates happen on _mHandler's thread.
		try{



			hhrdevice = new HHRDEVICE();

			movementAdaptor = new MovementAdaptor(getApplicationContext());
			movementAdaptor.open();
			hhrdevice = movementAdaptor.getLR();
			String devicenamesh = hhrdevice.getMacs();

			_deviceAddress =devicenamesh;
			Log.e("I AM HIA", "I AM HIA"+_deviceAddress);
			// Resets the count of connected-state messages for this new monitor.
			_tryCount = 1;


			BTManager.TagMonitor createMonitor = BTManager.startMonitor(_deviceAddress);
			// care to bind an TagListner or StrListener
			BTManager.TagListener tagListener = new BTManager.TagListener(){

				@Override
				public void onReceive( String strType,  String strContent ) {
					Log.v( "$$$$$$$$$$$$$$ ", strType + " %% " + strContent);

					Message msg = _mHandler.obtainMessage(Abattoir_Selection.MESSAGE_TTF);
					Bundle bundle = new Bundle();
					bundle.putString(TAG_TYPE, strType);
					bundle.putString(TAG_CONTENT, strContent);
					msg.setData(bundle);
					_mHandler.sendMessage(msg);
				}
			};
			createMonitor.bindTagListener(tagListener);

		}catch(Exception cc){}
	}

	/**
	 * Starts the activity-level ConnectedThreads, whose constructor also stores this socket and
	 * its input stream in the shared fields that closeBT closes.
	 */
	private void startreading(BluetoothSocket socket) {
		ConnectedThreads cts = new ConnectedThreads(socket);
		cts.start();
	}

	private void connectionFailed() {
	}

	private void connectionLost() {
		Log.d("TAG", "Connection lost method *** InputStream Reader");
	}

	/**
	 * Built with the no-argument Handler constructor during activity construction, so it is bound
	 * to the main looper and its handleMessage may touch views.
	 */
	private final Handler _mHandler = new Handler(){

		public void handleMessage(Message msg) 
		{

			switch (msg.what) {

			case Abattoir_Selection.MESSAGE_STATE_CHANGE:

				final int state = msg.getData().getInt(Abattoir_Selection.BT_STATE);
				final String deviceName = msg.getData().getString( Abattoir_Selection.DEVICE_NAME);

				switch (state) {
				// State 1 logs the connection with the current try count and raises it by one.
				case 1: { 

					Log.v( "%%%%%% ", "Connected to " + deviceName + "("+ _tryCount +") ..." );
					_tryCount++;

					break; 
				}

				// Queries device number, type, version, time, first record, settings and first
				// task in turn. Each query has its own try, so one DeviceException adds an error
				// line and the rest still run. The monitor is closed at the end.
				case 2: { 
					if(connType == 3){
						String deviceAddr = msg.getData().getString( Abattoir_Selection.DEVICE_ADDRESS);
						System.out.println("deviceAddr---->"+deviceAddr);
						BTManager.RecordCollector btMonitor = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
						try {
							String deviceNo = btMonitor.getDeviceNo();
							mConversationArrayAdapter.add("deviceNo:"+deviceNo);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("deviceNo error:"+e.getMessage());   
						}

						try {
							Thread.sleep(3000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}

						try {
							String deviceType = btMonitor.getDeviceType();
							mConversationArrayAdapter.add("deviceType:"+deviceType);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("deviceType error:"+e.getMessage());   
						}


						try {
							String deviceVersion = btMonitor.getDeviceVersion();
							mConversationArrayAdapter.add("deviceVersion:"+deviceVersion);   
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("deviceVersion error:"+e.getMessage());   
						}



						try {
							Date time = btMonitor.getTime();
							mConversationArrayAdapter.add("device time:"+time.toLocaleString());
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device time error:"+e.getMessage());   
						}

						try {
							int recordCount = btMonitor.getRecordCount();
							mConversationArrayAdapter.add("device recordCount:"+recordCount);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device recordCount error:"+e.getMessage());   
						}

						try {
							BTManager.RecordCollector.Record record = btMonitor.getRecord(0);

							String id = record.getId();
							mConversationArrayAdapter.add("record id:"+id);

							int recordType = record.getRecordType();
							mConversationArrayAdapter.add("record recordType:"+ getTypeName(recordType));

							Date recordTime = record.getRecordTime();
							mConversationArrayAdapter.add("record recordTime:"+ recordTime.toLocaleString());

							mConversationArrayAdapter.add("record data:"+ record.toString());   

						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device Record error:"+e.getMessage());   
						}

						try {
							int shutDelay = btMonitor.getShutDelay();
							mConversationArrayAdapter.add("device shutDelay:"+shutDelay);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device shutDelay error:"+e.getMessage());   
						}

						try {
							int beepMode = btMonitor.getBeepMode();
							mConversationArrayAdapter.add("device beepMode:"+beepMode);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device beepMode error:"+e.getMessage());   
						}

						try {
							int scanMode = btMonitor.getScanMode();
							mConversationArrayAdapter.add("device scanMode:"+scanMode);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device scanMode error:"+e.getMessage());   
						}


						try {
							btMonitor.setTaskMode(0);
						} catch (DeviceException e2) {
							mConversationArrayAdapter.add("device setTaskMode error:"+e2.getMessage());   
						}

						try {
							int taskMode = btMonitor.getTaskMode();
							mConversationArrayAdapter.add("device taskMode:"+taskMode);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device taskMode error:"+e.getMessage());   
						}

						try {
							int taskCount = btMonitor.getTaskCount();
							mConversationArrayAdapter.add("device taskCount:"+taskCount);
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device taskCount error:"+e.getMessage());   
						}

						try {
							String taskId = btMonitor.getTaskId();
							mConversationArrayAdapter.add("device taskId:"+taskId );
						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device taskId error:"+e.getMessage());   
						}


						try {
							BTManager.RecordCollector.TaskInfo task = btMonitor.getTask(0);

							String taskId =task.getTaskId();
							mConversationArrayAdapter.add("device getTask taskId:"+taskId );

							String taskName =task.getTaskName();
							mConversationArrayAdapter.add("device getTask taskName:"+taskName );

							int repeatMode =task.getRepeatMode();
							mConversationArrayAdapter.add("device getTask repeatMode:"+repeatMode );


						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device getTask error:"+e.getMessage());   
						}

						try {
							btMonitor.disableKB();
						} catch (DeviceException e2) {
							e2.printStackTrace();
						}

						try {
							BTManager.RecordCollector.KBSuffix kbSuffix = btMonitor.getKBSuffix();
							char prefix = kbSuffix.getPrefix();
							mConversationArrayAdapter.add("device getKBSuffix prefix:"+prefix);

							boolean valid = kbSuffix.isValid();
							mConversationArrayAdapter.add("device getKBSuffix valid:"+valid);

						} catch (DeviceException e) {
							mConversationArrayAdapter.add("device getKBSuffix error:"+e.getMessage());   
						}

						btMonitor.close();
					}

					break; 
				}

				case 4: { 
					Log.v( "%%%%%% ", "Stick Connection failed!");
					break; 
				}
				default:
					break;
				}

				break;
			// Tag read from the monitor: the type and content are parsed into a Tag, whose ID
			// drives the same lookups as myhandler, except that the duplicate check uses getdata.
			case Abattoir_Selection.MESSAGE_TTF: 
				strType = null;
				strContent = null;

				strType = msg.getData().getString( Abattoir_Selection.TAG_TYPE);
				strContent = msg.getData().getString( Abattoir_Selection.TAG_CONTENT);

				// trim().intern() hands the parser the canonical String instance of the trimmed
				// type name.
				Tag tags =  BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
				Log.v( "@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());

				tag_data = tags.getId();
				Log.e("Tag Data **************",tag_data);

				Calendar calender= Calendar.getInstance();
				int dd =calender.get(Calendar.DAY_OF_MONTH);
				int mm = calender.get(Calendar.MONTH);
				mm= mm+1;
				int yy = calender.get(Calendar.YEAR);
				String scanDate = ""+yy +"/" + mm +"/" +dd;
				int hh = calender.get(Calendar.HOUR);
				int min = calender.get(Calendar.MINUTE);
				int sec =calender.get(Calendar.SECOND);
				String scanTime = ""+hh +":" + min +":" +sec;

				na.setText(tag_data);
				//adding of the weight 
				try{
					String datas = na.getText().toString();
					weightAdaptor = new WeightAdaptor(getApplication());
					weightAdaptor.open();
					wmodel = new WModel();
					wmodel = weightAdaptor.getdata(datas);
					String tagsv = wmodel.getEid();

					healthModel = new HealthModel();
					healthAdaptor = new HealthAdaptor(getApplicationContext());
					healthAdaptor.open();
					healthModel = healthAdaptor.getSinlgeAnimalEntry(datas);
					String al = healthModel.getEid();


					// enumber takes the ID before the checks, so it shows the scanned tag even
					// when the animal is rejected.
					enumber.setText(tag_data);


					if (datas.equals(tagsv)) { 


						Toast.makeText(getApplicationContext(),"Tag already Exists",Toast.LENGTH_LONG).show();

					} else {

						if (al.equals(datas)) { 

							weightmodel = new weight();

							WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());

							weightAdaptor.open();
							weightmodel = weightAdaptor.getSinlgeAnimalEntry(datas);

							value3 = weightmodel.getWeight();		
							eidid = weightmodel.getVis();
							vnumber.setText(eidid);

						}
						else {

							Toast.makeText(getApplicationContext(),"This animal is not registered",Toast.LENGTH_SHORT).show();

						}

						if (tag_data.equals(tag_data)){

							Log.e("Tag Exists","Tag Exists" );

						}
					}
				}catch (Exception e){

				}




				// org_tag_data and tag_data1 keep the full ID, and tag_data drops its first three
				// characters. An ID shorter than three characters throws here, outside any try.
				org_tag_data = tag_data;
				tag_data1 = tag_data;
				tag_data = tag_data.substring(3);

				// split the tag into its 3-digit country code and the national number,
				// pad the national number to 38 bits and prefix the country code bits
				tag_data2 = tag_data1.substring(0, 3);
				Log.v("()()()()()()()()",tag_data2);
				try {
				// Worked example: for ID 123000000000005, the national part "000000000005" parses
				// to 5. Its binary "101" is left-padded with 35 zeros to 38 characters, and the
				// prefix "123" parses to 123, binary "1111011".
				Long tagdata = Long.parseLong(tag_data);
				String banary = Long.toBinaryString(tagdata);
				Log.v("!!!!!!!!!!!!","" +banary + " ^^^^ " + banary.length());
				if(banary.length() < 38){
					for(;banary.length() < 38;){
						banary = "0" + banary;
					}
				}

				Log.e("%%%%%%%%%%%%%%"  , "" + banary.length() );


				Long tagdata1 = Long.parseLong(tag_data2);
				String banary1 = Long.toBinaryString(tagdata1);

				// tag_data2 is exactly three characters, so contains here acts as an equality
				// check on the prefix.
				if (tag_data2.contains("826")) {
					banary1 = "1000001000000000" + banary1;
				}else {
					banary1 = "1000000000000000" + banary1;
				}




				// In the example above the joined string is 16 + 7 + 38 = 61 characters. A
				// non-numeric part throws NumberFormatException before this point and skips the
				// rest.
				banary = banary1 + "" + banary;

				Log.e("*******************" , banary);

				Log.e("Here..................","");
				} catch (NumberFormatException e) {
				}

				break;
			default : 
				Log.e("CCCCCCCCCCCCCC", "default");
				break;
			}
		}
	};


	/**
	 * Converts a binary string to hexadecimal four bits at a time by looking up each group in the
	 * binary table. The result starts with a space, so "00011111" gives " 1F". Input whose length
	 * is not a multiple of four, or that holds any character other than 0 or 1, returns null.
	 */
	public static String conv(String args) {



		String [] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
		String [] binary = { "0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111" };



		String result = " " ;
		String num =  args;
		boolean containcharacterOtherthan1or0 = false;
		for(int k=0;k<num.length();k++){
			if(! String.valueOf(num.charAt(k)).equals("0") &&  !String.valueOf(num.charAt(k)).equals("1")){
				containcharacterOtherthan1or0 = true;
			}
		}
		if(num.length()%4==0 && !(containcharacterOtherthan1or0)){
			for(int i=0;i<num.length();i+=4){
				for(int j=0;j<binary.length;j++){
					if(binary[j].equals(num.substring(i, i+4))){
						result+=hex[j];
					}
				}
			}
			System.out.println("the result is :" + result);
	           
	        }
	        else{
	        	System.out.println("enter a binary number with length of muliplier of 4 ");
	        	result = null;
	        }
	        
		return result;
	}
	/**
	 * Weights the bits of each group of four by 8, 4, 2 and 1 and appends that group's digit when
	 * the fourth bit is read, so "0101" adds "5". A trailing group of fewer than four bits adds
	 * nothing. Digits are appended to the returneddata field, which keeps its content between
	 * calls.
	 */
	public String convHex(String binary){
		int j=1,sum=0;
		for(int i=0;i<binary.length();i++){

			if(j==1)
				sum += Integer.parseInt(""+binary.charAt(i)) * 8;
			else if(j==2)
				sum += Integer.parseInt(""+binary.charAt(i)) * 4;
			else if(j==3)
				sum += Integer.parseInt(""+binary.charAt(i)) * 2;
			else if(j==4 || i<binary.length()+1){
				sum += Integer.parseInt(""+binary.charAt(i)) * 1;
				j=0;

				if(sum<10){
					Log.v("",Integer.toString(sum));

					if(returneddata == null){
						returneddata = Integer.toString(sum);
					}else{
						returneddata = returneddata+sum;

					}
				}else if(sum==10){
					Log.v("","A");

					returneddata = returneddata+"A";
				}else if(sum==11){
					Log.v("","B");

					returneddata = returneddata+"B";
				}else if(sum==12){
					Log.v("","C");

					returneddata = returneddata+"C";
				}else if(sum==13){
					Log.v("","D");

					returneddata = returneddata+"D";
				}else if(sum==14){
					Log.v("","E");

					returneddata = returneddata+"E";
				}else if(sum==15){
					Log.v("","F");

					returneddata = returneddata+"F";
				}
				sum=0;
			}
			j++;
		}

		return returneddata;
	}

	// update the alive status of the animal registration
	public boolean update_byIDss(String v1,String idd,String name) {
		// Sets isalive to v1 on every registration whose visualno equals idd or whose eid equals
		// name. It returns true whenever update does not throw, even if no row matched.
		boolean comple = false;

		ContentValues values = new  ContentValues();
		values.put("isalive", v1);

		String where_columns = "visualno = ? OR eid = ?";
		String[] where_args = {""+idd,name};

		try {
			database.update("animalregistration", values, where_columns, where_args);
			comple = true;

		}catch (Exception e){

		}return comple;

	}

	// update the weight of the animal registration 
	public boolean update_byID(String v1,String v2,String eid,String vid) {
		// Writes the new weight and date to registrations matching both eid and visual number.
		// Returns true unless update throws, however many rows changed.
		boolean comple = false;

		ContentValues values = new  ContentValues();
		values.put("weight", v1);
		values.put("dateToday", v2);

		String where_columns = "eid = ? AND visualno=?";
		String[] where_args = {eid,vid};

		try {
			database.update("animalregistration", values, where_columns, where_args);
			comple = true;

		}catch (Exception e){

		}return comple;

	}


	/**
	 * Maps reader record type codes to display labels. Any other code is shown as "unknown type :
	 * " followed by the number.
	 */
	private String getTypeName(int recordType) {

		return recordType == 65 ? "FDX-M" 
				: recordType == 64 ? "ISO11784 FDX-B" 
						: recordType == 16 ? "ISO11784 HDX"
								: recordType == 240 ? "BARCODE"
										: recordType == 32 ? "ID64"
												: recordType == 128 ? "HITAGS" : "unknown type : "+recordType;


	}



	/**
	 * True when any network whose type name is WIFI or MOBILE, compared case-insensitively,
	 * reports itself connected.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}


	//export the weigh list to a csv file
	public Void doInBackground3() {

		// Runs synchronously on the caller's thread. It writes a title row, a blank row, a header
		// row and another blank row, then one row per distinct weightcount row, to a timestamped
		// CSV under the app's external files path.
		File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}

		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		int hr = c.get(Calendar.HOUR);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);

		// Day 7 of the third month at 2:05:09 gives 7_3_<year>T2_5_9. HOUR is the 12-hour field,
		// so morning and afternoon times can give the same name.
		String DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min + "_" + sec;
		String pp = Environment.getExternalStorageDirectory().getPath() + "/Android/data/syvirix.rancher.com.rancher/files/";
		upload_file_name = "DRAFT AND WEIGH ANIMAL LIST_" + DM + ".csv";

		File file = new File(pp, upload_file_name);
		file.getParentFile().mkdirs();

		try {

			file.createNewFile();
			csvWrite = new CSVWriter(new FileWriter(file));

			String[] head = {"", "DRAFT AND WEIGH ANIMAL LIST"};
			csvWrite.writeNext(head);

			String[] ssss = new String[1];
			ssss[0] = "";
			csvWrite.writeNext(ssss);

			String[] arrselltitle = {"EID NUMBER", "VISUAL NUMBER", "DATE", "TIME", "PREVIOUS WEIGHT(" + units + ")", " NEW WEIGHT(" + units + ")", "WEIGHT GAIN", "WEIGHT LOST"};
			csvWrite.writeNext(arrselltitle);

			String[] sss = new String[1];
			sss[0] = "";
			csvWrite.writeNext(sss);

			// Reopens the main helper and points database at it, so queries after an export use
			// this connection instead of the one opened last in onCreate.
			dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
			database = dbOpenHelper.openDataBase();

			Cursor curdam = database.rawQuery("Select distinct eid,visualnumber,todaysdate,todaytime,prevweight,newweight,gained,lost from weightcount", null);
			if (curdam != null && curdam.moveToFirst()) {
				do {
					// Prefixing with an empty string turns a null column into the text "null". The
					// gained and lost columns are passed through unchanged.
					String[] erro = {"" + curdam.getString(0), "" + curdam.getString(1), "" + curdam.getString(2), "" + curdam.getString(3), "" + curdam.getString(4), "" + curdam.getString(5), curdam.getString(6), curdam.getString(7)};
					csvWrite.writeNext(erro);
				} while (curdam.moveToNext());
			}

			csvWrite.close();

		} catch (IOException e) {
			Log.e("MainActivity", e.getMessage(), e);
		}

		return null;
	}


	/**
	 * Reader thread built by startreading. Its constructor stores the socket and the socket's
	 * input stream in the shared fields. run then polls available() and splits incoming bytes into
	 * lines at each newline byte, posting each line to handler under myKey. It stops when
	 * interrupted, when stopWorker is set, or on an IOException.
	 */
	private class ConnectedThreads extends Thread {

		public ConnectedThreads(BluetoothSocket socket) {
			Log.e("TAG", "create ConnectedThread: ");

			mmSocket =socket;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			try {

				tmpIn = socket.getInputStream();

				Log.e("input stream read"," " +tmpIn.available());

			} catch (IOException e) {
				Log.e("TAG", "temp sockets not created", e);
			}

			mmInStream = tmpIn;
			mmOutStream = tmpOut;
		}

		public void run() {
			// Takes a local reference to the stream once, so closeBT setting the field to null
			// does not reach this loop; the loop ends through stopWorker instead.
			InputStream mmInStream = Abattoir_Selection.this.mmInStream;

			stopWorker = false;
			readBufferPosition = 0;
			Log.e("###########","44444");
			// A 9 KB buffer for one line. A line longer than that without a newline overruns it,
			// and since that exception is not an IOException, it is not caught by this loop.
			readBuffer = new byte[1024 * 9];


			while(!Thread.currentThread().isInterrupted() && !stopWorker){

				Log.e("Error.............","Thread exception");

				try {
					int bytesAvailable=mmInStream.available();
					Log.e("###########","5555  " + bytesAvailable);


					if (bytesAvailable > 0)
					{

						byte[] packetBytes = new byte[bytesAvailable];
						mmInStream.read(packetBytes);


						for (int i=0;i<bytesAvailable;i++){

							byte b = packetBytes[i];

							// A newline byte ends the line. The bytes gathered since the last
							// newline are decoded as US-ASCII, the position is reset and the text
							// is posted. A carriage return before the newline stays in the text.
							if (b == 0x0A){

								byte[] encodedBytes = new byte[readBufferPosition];
								System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
								Log.e("loop ......",""+encodedBytes.length);

								final String data = new String(encodedBytes, "US-ASCII");

								readBufferPosition = 0;
								// handler must already be assigned. It is set in onCreate and in
								// the retry path before any ConnectionThread starts.
								Message msg = handler.obtainMessage();
								Bundle bundle = new Bundle();
								bundle.putString("myKey",data);
								msg.setData(bundle);
								handler.sendMessage(msg);
							}
							else
							{
								readBuffer[readBufferPosition++] = b;

							}
						}
					}
				}catch (IOException ex) { 
					ex.printStackTrace();
					stopWorker = true;
				}
			}

		}

	} 



/**
 * Prefills the recipient field with the email of the last users row. On confirm, the typed text is
 * split into recipients, a progress dialog is shown, and one second later SendMailTask is started
 * with the file named by upload_file_name.
 */
public void sendEmailReport(){
    
    {
        
        //email report
        dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        // us keeps the email of the last row read. With no rows it keeps whatever value it had
        // before.
        Cursor cursor = database.rawQuery("Select email from users", null);
        if(cursor !=null && cursor.moveToFirst()){
            do {
                us = cursor.getString(cursor.getColumnIndex("email"));
                
            }
            while (cursor.moveToNext());
            
        }
        
        try{
            
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.email_entry, null);
            
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
            alertDialogBuilder.setView(promptsView);
            
            final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            
            final EditText sireidentity = (EditText)promptsView.findViewById(R.id.email);
            sireidentity.setText(us);
            
            
            final Button restock = (Button)promptsView.findViewById(R.id.addstock);
            
            
            restock.setOnClickListener(new View.OnClickListener() {
                
                public void onClick(View v) {
                    
                    
                    
                    
                    try
                    {
                        
                        
                        emailentered = sireidentity.getText().toString();
                        
                        // Splits on commas with any surrounding whitespace, so "ann , bob" becomes
                        // [ann, bob].
                        final List toEmailList = Arrays.asList(emailentered.split("\\s*,\\s*"));
                        
                        Log.i("SendMailActivity", "To List: " + toEmailList);
                        
                        //Show progress dialog
                        final ProgressDialogShow pds = new ProgressDialogShow(Abattoir_Selection.this);
                        pds.showProgressDialog(false);
                        
                        //Sending email implementation with slight delay(1000)
                        Handler h = new Handler();
                        h.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                SendMailTask sm=new SendMailTask(Abattoir_Selection.this, pds);
                                sm.execute("support@mailer.example", SendMailTask.password(Abattoir_Selection.this),toEmailList , "reports@mailer.example", "", "", "DRAFT AND WEIGHT ANIMAL LIST", "Kindly find attached with this email Animal List. Incase you are unable to view the report kindly rename the file to .xls to view in excel application ", upload_file_name);
                                // The toast appears as soon as the task is started, not when
                                // sending has finished.
                                Toast.makeText(getApplicationContext(), "Report Sent To \t" + emailentered, Toast.LENGTH_LONG).show();
                                
                            }
                            
                        },1000);
                        
                        alertDialog.dismiss();
                        
                    }
                    
                    catch(Exception s){
                    
                        Log.e("ssssssssss","ssssssssss" + s);
                    
                    }
                    
                }
                
            });
            
            
            //show dialog
            alertDialog.show();
            
            
        }catch(Exception s){}
    
       
    
    
    }
}








/**
 * Computes an age in approximate days from val9, using the same 30-day month and 365-day year
 * scale as the show handler. A null or non-numeric val9 throws NumberFormatException, which is
 * only logged, leaving valage unchanged.
 */
public void ageCalculation(){

	try{
		//age calculation
		Calendar calender = Calendar.getInstance();

		int dd = calender.get(Calendar.DAY_OF_MONTH);
		int mm = calender.get(Calendar.MONTH);
		int yy = calender.get(Calendar.YEAR);
		// For month index 0 and day 1, currentconvert is 30 + Y*365 + 1. A stored value computed
		// 30 days earlier on the same scale gives an age of 30.
		int valuemonth = (mm + 1)*30;
		int valueyear = yy * 365;
		int currentconvert = valuemonth + valueyear + dd;
		int userinput = Integer.parseInt(val9);
		int age = currentconvert - userinput;

		valage = "" + age;


	} catch (NumberFormatException e) {

		Log.e("Could not parse ", String.valueOf(e));

	}

}



	/**
	 * The back key opens a confirmation dialog and returns true so the default back handling is
	 * skipped. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		if(keyCode == KeyEvent.KEYCODE_BACK){

			AlertDialog.Builder builder= new AlertDialog.Builder(this); 
			builder.setCancelable(true); 
			builder.setTitle("Do You Want To Go Back?"); 
			builder.setInverseBackgroundForced(true); 
			builder.setNegativeButton("NO",new DialogInterface.OnClickListener() { 
				@Override
				public void onClick(DialogInterface dialog, int which) { 
					dialog.dismiss(); 
				} 
			}); 
			// YES clears this session's weightcount rows when there are any, and clears
			// showwinglly, before ending the app.
			builder.setPositiveButton("YES",new DialogInterface.OnClickListener() { 

				@Override
				public void onClick(DialogInterface dialog, int which) { 


					try{

						int res = 0;
						String selectQuery = "SELECT count(*) FROM weightcount";   
						Cursor cursor2 = database.rawQuery(selectQuery, null);
						if (cursor2 != null ) {
							if  (cursor2.moveToFirst()) {
							}        
						}
						if (cursor2.isAfterLast() == false) {
							do {
								res = cursor2.getInt(0);
							}while (cursor2.moveToNext());
						}
						cursor2.close();

						if (res <= 0){


							// System.exit ends the process and does not return, so the finish and
							// dismiss calls after it are not reached.
							System.exit(0);
							finish();
							dialog.dismiss();



							Log.e("i am hia", "i am hia");
						}

						else {

							String alterqueryY  = "DELETE FROM weightcount";
							database.execSQL(alterqueryY);
							na.setText("");
							

							showwinglly.clear();

							System.exit(0);
							finish();
							dialog.dismiss();
						}




					}catch (Exception ve){}




				} 
			}); 


			AlertDialog alert = builder.create(); 
			alert.show();
			return true;



		}

		
		return super.onKeyDown(keyCode, event);
	}




	/**
	 * Close BT
	 * @throws IOException
	 */
	void closeBT() throws IOException 
	{
		// Sets stopWorker so reader loops end, then closes and nulls the output stream, input
		// stream and socket in turn. Each close has its own try, so one failure does not skip the
		// rest.
		try {
			stopWorker = true;

			if(mmOutStream!=null)
			{
				try {mmOutStream.close();} catch (Exception e) {}
				mmOutStream = null;
			}

			if(mmInStream!=null)
			{
				try {mmInStream.close();} catch (Exception e) {}
				mmInStream = null;
			}

			if(mmSocket != null)
			{
				try {mmSocket.close();} catch (Exception e) {}
				mmSocket = null;

			}

			safeClose(mmSocket);

		}catch (NullPointerException npe){
			npe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Closes the activity-level socket field only; the socket held by a ConnectionThread's own
	 * field is not touched here.
	 */
	public void disconnect() throws IOException
	{
		safeClose(mmSocket);
	}

	/**
	 * Calls close up to three times. retries drops after every attempt, successful or not, so a
	 * Closeable gets three close calls, with a 100 ms pause after each failed one.
	 */
	private void safeClose(Closeable c) {
		if(c != null){
			int retries = 3;
			while(retries > 0) {
				try {
					c.close();
				}catch(IOException ex){
					ex.printStackTrace();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				retries--;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set to an empty string rather than null. onResume copies ScaleCount's value only when
		// that value is non-null.
		newweight = "";
		try {
			closeBT();
		} catch (IOException e) {
		}
		
		

	}

	protected void endThread() {
		super.finish();
		stopWorker = false;
		// currentThread is the static Thread method, so both calls interrupt whichever thread
		// calls endThread, not the reader or connection threads.
		ConnectedThreads.currentThread().interrupt();
		ConnectionThread.currentThread().interrupt();

	}
	
	@Override
    protected void onResume() {
        // Also runs right after onCreate, so a value already waiting in ScaleCount.newweight is
        // picked up when the screen first opens.
        super.onResume();
        // A weight read on ScaleCount is taken when this screen comes back to the foreground.
        if (ScaleCount.newweight != null) newweight = ScaleCount.newweight;
    }


}
