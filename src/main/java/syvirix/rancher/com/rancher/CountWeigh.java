/*
 * Runs a livestock count-and-weigh session. Each animal is identified by a visual number typed
 * into a field, by a line from a paired serial reader, or by a tag event from a reader monitor. It
 * is then saved as a countweighdata row with a weight, date, time and unit. onCreate picks the
 * input path from the stored reader settings: either a ConnectionThread whose ConnectedThreads
 * worker cuts the socket stream into lines for myhandler, or a BTManager tag listener that posts
 * to _mHandler. Every save also appends to seven static parallel lists, which feed the on-screen
 * list, the batch dialog and the profile lookup, so their indexes must stay aligned. Weights
 * entered on the scale screen arrive through ScaleCount.newweight, which onResume copies into
 * weights.
 */
package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.app.AlertDialog;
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

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.CountVisualDB;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.Test.Animal_Profile;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.CWModel;
import syvirix.rancher.com.rancher.models.CategoryModel;
import syvirix.rancher.com.rancher.models.HHRDEVICE;
import syvirix.rancher.com.rancher.models.Vmodel;
import syvirix.rancher.com.rancher.models.breedmodels;
import syvirix.rancher.com.rancher.models.weight;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

public class CountWeigh extends  Activity {
	
	public static EditText dam,sire,eartags;
	EditText etweight,birthWeight,weanWeight,age,twelv,eighteen,twentyfour;
	public static EditText vis;
	EditText na;
	/**
	 * val9 is read by ageCalculation as a day count, and valage receives the result; vaval holds
	 * the weight typed in the save dialogs and is reused as scratch by the batch loop.
	 */
	String val1,val2,val3,val4,val5,val6,val7,vaval,val8,val9,valage,dateRegister,ccc;
	EditText selectedanimcat;
    CategoryModel categoryModel;
	SharedPreferences preferences;
    CountDB countDB;
    Vmodel vmodel;
    CWModel cwModel;
    tagmodel tagModel;
    BreedAdaptor breedAdaptor;
	public  static RadioButton rbtmale,rbtfemale;
	public static TextView tv_pg,tv_notpg;
	TextView total;
	public  static TextView tvmale,tvfemale,tvcurrent;
	ArrayList<breedmodels>breedModels=new ArrayList<breedmodels>();
	public  static AutoCompleteTextView etbreed;
	public String rfidsetting;
	private AutocompleteAdaptor sqlliteCountryAssistant;
	private SimpleCursorAdapter dataAdapter;
	Cursor cursor;
	RadioButton rdmale,rdfemale;
	/**
	 * Display strings for the ListView, one per saved row; this list is the adapter's backing
	 * list, and its size is the number the total counter shows. select holds scan dates and sel
	 * holds scan times, index-aligned with it.
	 */
	public static ArrayList<String> showwinglly = new ArrayList<String>();
	public static ArrayList<String> sel= new ArrayList<String>();
	public static ArrayList<String> select= new ArrayList<String>();
	Context context = this;
	ListView list;
	private static String strType,strContent;
	public static final String ACTION_PAIRING_REQUEST="android.bluetooth.device.action.PAIRING_REQUEST";
	private static int rid1 = 0;
	public static String EXTRA_DEVICE_ADDRESS= "device_address";
	public static String EXTRA_DEVICE_NAME= "device_name";
	// Key names for the handler message bundles
	public static final String DEVICE_NAME = "DEVICE_NAME";
	public static final String DEVICE_ADDRESS="DEVICE_ADDRESS";
	public static final String TAG_CONTENT="TAG_CONTENT";
	public static final String TAG_TYPE="TAG_TYPE";
	public static final String BT_STATE="BT_STATE";
	public static final String BT_DEVICE="BT_DEVICE";
	public static final String STR_CONTENT="STR_CONTENT";
	// Message types handled by _mHandler
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_TTF = 2;
	public static final int MESSAGE_STRING = 3;
	// Table and column names
	public static final String DB_TABLECOUNT = "countweighdata";
	public static final String DB_TABLEBATCH = "batches";
	public static final String ID_COLUMN = "_id";
	public static final String COLUMN_COUNTDATE = "datetoday";
	public static final String COLUMN_COUNTEID = "eid";
	public static final String COLUMN_COUNTTIME = "time";
	public static final String COLUMN_BATCHDATE = "todaysdate";
	public static final String COLUMN_BATCHEID = "eid";
	public static final String COLUMN_BATCHNAME = "name";
	public static final String COLUMN_BATCHTIME = "todaystime";
	public static final String COLUMN_BATCHUNITS = "units";
	public static final String COLUMN_BATCHVISUAL = "visualnumber";
	public static final String COLUMN_BATCHWEIGHT = "newweight";
	SpinnersAdaptor spinnersAdaptor;
	
	private static int center_id,sessionId;
	ArrayAdapter<String> mConversationArrayAdapter;
	// Intent request codes
	private static final int REQUEST_CONNECT_DEVICE_M = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	private static final int REQUEST_CONNECT_DEVICE_C = 3;
	/**
	 * selections holds the EID of each saved row, which is passed to Animal_Profile on item click;
	 * selectweight, selectunit and selectvisual hold that row's weight, unit and visual number at
	 * the same index.
	 */
	public static ArrayList<String> selections = new ArrayList<String>();
	public static ArrayList<String> selectweight= new ArrayList<String>();
	public static ArrayList<String> selectunit= new ArrayList<String>();
	public static ArrayList<String> selectvisual= new ArrayList<String>();
	
	/**
	 * Receives lines from the ConnectedThreads worker. It is created only on the HHR path in
	 * onCreate or in the reconnect runnable, and it must be set before a worker starts, because
	 * the worker calls obtainMessage on it.
	 */
	private static Handler handler;
	 public static String s;
	 public static long myCurrentTimeMillis;
	 public static int today,year;
	 MovementAdaptor movementAdaptor;
	 public static Spinner spinner,mySpinner,mySpinner2;
	 public int m_id,t_id;
	 Spinner gen,groupsel;
	 AutoCompleteTextView type;
	 String bname,encoded;
	private boolean child;
	AutoCompleteTextView vnumber;

	CountVisualDB countVisualDB;

	private String mother_tag;
	public String datesa,timesa;
	String mth,day,yrs,timesdata,datess,timess,currDate,dt;
	private String select_id;
	public String data;

	/**
	 * weights is the pending scale value copied from ScaleCount.newweight in onResume; null means
	 * no weight yet, which makes the show button open ScaleCount instead of saving. mmunit is the
	 * unit label stored with every row.
	 */
	String State,animal,calving,dob,eidid,emailentered,geting,mmunit,upload_file_name,us,weanpercent,weights,devicenam;
	private String org_tag_data,providername,returneddata,tag_data,tag_data1,tag_data2;
	private int tagdata;
	Button calc;
	int counter,db,dfx,du;
	/**
	 * Running call count returned by getCheckedItemCount.
	 */
	int cnt = 0;
	CSVWriter csvWrite;
	SQLiteDatabase database;
	DatabaseHelper dbOpenHelper;
	Spinner destiny;
	GenSettingsModel genSettingsModel;
	HHRDEVICE hhrdevice;
	/**
	 * Shared with the ConnectedThreads worker: readBuffer collects the bytes of the current line,
	 * and readBufferPosition is the next write index, reset at each newline. stopWorker is
	 * volatile because closeBT sets it on the main thread while the worker polls it.
	 */
	byte[] readBuffer;
	int readBufferPosition;
	volatile boolean stopWorker;
	TextView todaydate,tvt,tx;
	WeightAdaptor weightAdaptor;
	weight weightmodel;
	/**
	 * Activity-level socket and streams that closeBT closes; the outer ConnectedThreads
	 * constructor assigns them, while ConnectionThread keeps its own separate mmSocket.
	 */
	private BluetoothSocket mmSocket = null;
	private InputStream mmInStream = null;
	private OutputStream mmOutStream = null;
	private String _title = "select Monitor";
	/**
	 * _tryCount counts state-1 messages in _mHandler and is reset to 1 by connectDeviceM; connType
	 * enables the record-collector branch of _mHandler only when it equals 3.
	 */
	private int _tryCount = 1;
	private String _deviceAddress = null;
	private int connType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_counting);
		dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (!mBluetoothAdapter.isEnabled()){
			mBluetoothAdapter.enable();
		}
		
		//measureentry
		try{
			
			MovementAdaptor _ma=new MovementAdaptor(getApplicationContext());
			MeasureModel _model=new MeasureModel();
			_ma.open();
			_model=_ma.getMeasure();
			String measurekg = _model.getNamekg();
			
			// Only these two exact setting strings map to a unit. Any other value, or an exception
			// while reading the settings, leaves mmunit null, and null is then stored in the units
			// column and shown after each weight.
			if(measurekg.equals("lbs , pt , in , ac")){
			mmunit="lbs";
			}
			
			else if(measurekg.equals("kg, L , ml , ha")){
			mmunit="kg";
			}
			
		}
		catch(Exception e){
			
		}
		
				// Each assignment to database replaces the previous handle. The last one, from
				// countVisualDB below, is the handle used by rfidsname and the save paths, until
				// doInBackground3 or sendEmailReport reopens it through DatabaseHelper.
				countDB = new CountDB(this, "therancher");
				database = countDB.openDataBase();

						
				countDB.onCreate(database);
		
		na=(EditText)findViewById(R.id.editText2);
		vnumber = (AutoCompleteTextView) findViewById(R.id.vnumber);
		
		

		countVisualDB = new CountVisualDB(this, "therancher");
		database = countVisualDB.openDataBase();

						
		countVisualDB.onCreate(database);
		
		//hhr
		
		try{
			hhrdevice = new HHRDEVICE();
			movementAdaptor=new MovementAdaptor(getApplicationContext());
			movementAdaptor.open();
			hhrdevice=movementAdaptor.getHHR();
			String devicename = hhrdevice.getName();
			
			devicenam = rfidsname();
			
			
			// A stored device name other than HHR selects the tag-monitor path, where
			// connectDeviceM sends events to _mHandler. The name HHR selects the socket path and
			// creates handler first, because the worker started by connectEvent posts its lines to
			// it. A null name throws here and is swallowed, so no reader starts.
			if(!devicename.equals("HHR")){
				connectDeviceM();
				Log.e("aaa","niko hapa men");
			}
			else{
				handler = new myhandler();
				connectEvent();
				Log.e("aaa", "niko hapa jo");
			}
		}
		catch(Exception e){
			
		}
				
				
		
		
        list = (ListView)findViewById(R.id.list);
        total=(TextView)findViewById(R.id.textView94);
		
		 //auto complete eartag
				spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
				spinnersAdaptor.open();
				// The visual numbers offered are loaded once, when the screen is created; numbers
				// saved later in the session are not added to this adapter's array.
				String[] spinnerLists=spinnersAdaptor.getVisualforanimallist();
				ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(this,
			                android.R.layout.simple_dropdown_item_1line,spinnerLists);
				vnumber.setAdapter(spinnerAdaptpr);
				
				vnumber.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Showing the drop-down on touch, with a threshold of one character, lets
						// the user pick a visual number without typing it fully; returning false
						// lets normal touch handling such as focus and cursor placement proceed.
						vnumber.showDropDown();
						vnumber.setThreshold(1);
					return false;
					}
				});

        final Button show=(Button)findViewById(R.id.button41);
        
        show.setOnClickListener(new View.OnClickListener() {
			// Saves a hand-entered visual number. A first click with no weight opens ScaleCount;
			// when the user returns, onResume copies ScaleCount.newweight into weights, and the
			// next click writes the row.
			public void onClick(View v) {			
				dt = vnumber.getText().toString();
				
				// Scanned Date
				Calendar calender = Calendar.getInstance();
				int dd = calender.get(Calendar.DATE);
				int mm = calender.get(Calendar.MONTH); 
				int yy = calender.get(Calendar.YEAR);
				// MONTH is zero-based, hence mm+1: the third month and day 7 give year/3/7.
				datesa=""+yy+"/"+(mm+1)+"/"+dd;
				
				// Scanned Time
				int hh = calender.get(Calendar.HOUR);
				int min = calender.get(Calendar.MINUTE);
				int sec = calender.get(Calendar.SECOND);
				timesa=""+hh+":"+min+":"+sec;
				na.setText(dt);
				try{
				String datas = na.getText().toString();
				weightAdaptor=new WeightAdaptor(getApplication());
				weightAdaptor.open();
				cwModel=new CWModel();					
				// getvi looks the typed number up; if the returned model's visual number equals
				// it, the number is already recorded and nothing is saved.
				cwModel=weightAdaptor.getvi(datas);
				String tagsv=cwModel.getVnum();
				
				weightmodel=new weight();					
				WeightAdaptor weightAdaptor=new WeightAdaptor(getApplicationContext());
				weightAdaptor.open();
				// The EID found for this visual number becomes the eid column and the entry added
				// to selections.
				weightmodel=weightAdaptor.getSinlgeAnimalEID(datas);
				String mmp = weightmodel.getEid();
				
					
		if(datas.equals(tagsv)){
			Toast.makeText(getApplicationContext(), "Visual Number already Exists", Toast.LENGTH_LONG).show();
				}
				else{
					
					if(weights == null){
						Intent icanlid=new Intent(getApplicationContext(),ScaleCount.class);
						startActivity(icanlid);
						try {
							// closeBT stops the socket worker and closes the streams, so reader
							// lines are no longer read while ScaleCount is in front.
							closeBT();
						} catch (IOException e) {
							Log.i("unable to close", String.valueOf(e.getMessage()));
							
						}
						
					}
					else{
						ContentValues contentValuess = new ContentValues();
						contentValuess.put("datetoday", datesa);
						contentValuess.put("eid", mmp);
						contentValuess.put("time", timesa);
						contentValuess.put("newweight", weights);
						contentValuess.put("units", mmunit);
						contentValuess.put("visualno",datas);
						database.insert("countweighdata", null, contentValuess);
						// The display text is EID, visual number, date and time, then the weight
						// with its unit, each part on its own line; weight 250 with unit kg ends
						// in Current Weight 250kg.
						showwinglly.add( ""+mmp+"\n"+ datas + "\n"+ yy+ "/" + (mm+1)+ "/"+ dd+ "  "+ hh+ ":"+min+":"+sec+"\nCurrent Weight "+weights+""+mmunit);
						selections.add(mmp);
						select.add(datesa);
						sel.add(timesa);
						selectweight.add(weights);
						selectunit.add(mmunit);
						selectvisual.add(datas);
						// Clearing both weights and ScaleCount.newweight keeps onResume from
						// bringing the same value back, so the next animal needs a new weight.
						weights = ScaleCount.newweight = null;
						// The empty loop only leaves i equal to showwinglly.size(), so the total
						// shows the number of entries; three saved rows display 3.
						int i = 0;
						for(i=0;i<showwinglly.size();i++){
							
						}
						total.setText(""+i);
						vnumber.setText("");
					}
					if(eidid.equals(eidid)){
						Log.e( "Tag Exists","Tag Exists");
					}

			
				}
				}
				catch(Exception e){
					
				}
			}
		});
        
        
        // The adapter wraps the static showwinglly list itself, so it shows entries added by the
        // save paths and entries kept in the static list from an earlier instance.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.select_dialog_item, showwinglly);

        list.setAdapter(adapter);
        list.setItemsCanFocus(false);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        	{ 	
        		// The list position equals the index into selections because every save appends to
        		// both lists together. The EID reaches Animal_Profile through the static Main.s
        		// and this class's s, not as an intent extra.
        		s = Main.s = selections.get(position);
  		        Intent in=new Intent(CountWeigh.this,Animal_Profile.class);
  		        startActivity(in);
        	}

        });
        
        Button act = (Button) findViewById(R.id.button35);
		act.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				try{
					// The CSV is written before the network check, so the file exists even when no
					// mail is sent. sendEmailReport attaches upload_file_name, which only
					// doInBackground3 sets, so this order is required.
					try{
						
					////EXPORTING DATA
					doInBackground3();
							if (!haveNetworkConnection()) {
								// The duration 0 is the value of Toast.LENGTH_SHORT.
								Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection",0).show();
		
							} else {
								
							sendEmailReport();
							}
							
						
						
					}
					catch(Exception e){
						
					}
				}
				finally{
					
				}

			}
		});
		
		Button sl = (Button) findViewById(R.id.button39);
		sl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				int resq = 0;
		  		// With rows present, the table and all the static lists are cleared. In both cases
		  		// the activity is restarted. The lists are static, so they would otherwise survive
		  		// the restart.
		  		String countQuery = "SELECT count(*) FROM countweighdata";
		  		// count(*) yields exactly one row, so the loop reads a single value into resq.
		  		Cursor cursor3 = database.rawQuery(countQuery, null);
		  		if(cursor3 != null)
		  		{
		  			cursor3.moveToFirst();
		  		}
		  		if(!cursor3.isAfterLast())
		  		{
		  			do
		  			{
		  				resq = cursor3.getInt(0);
		  			} while (cursor3.moveToNext());	  			
		  		}
	    		cursor3.close();	

                if(resq <= 0){
                	finish();
				    startActivity(getIntent());
                }
                else{
                	String alterquery="DELETE FROM countweighdata";
		            database.execSQL(alterquery);
			    	
		    	    na.setText("");
			    	showwinglly.clear();
			    	selections.clear();
					select.clear();
					sel.clear();
					selectweight.clear();
					selectunit.clear();
					selectvisual.clear();
					finish();
				    startActivity(getIntent());
				
                }	
                
			}
		});
	Button btn_batch = (Button) findViewById(R.id.button45);
	
	btn_batch.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {				
	    		// batch name dialog
	    		LayoutInflater li = LayoutInflater.from(context);
	    		View promptsView = li.inflate(R.layout.activity_batchname, null);
                
	    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	    				context);

	    		alertDialogBuilder.setView(promptsView);
	    		final AlertDialog alertDialogs = alertDialogBuilder.create();
	    		Button btn_batchname = (Button) promptsView
						.findViewById(R.id.button8);
	    		final EditText et_name = (EditText) promptsView
						.findViewById(R.id.editTextDialogUserInput);
	    		btn_batchname.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						// One batch row is written per entry in the parallel lists, all under the
						// same name. The visual number column receives the saved visual number.
						bname = et_name.getText().toString();
						int i = 0;
						// With an empty session nothing is inserted, but the dialog still closes;
						// nothing here checks whether the name has already been used.
						for(i=0;i<showwinglly.size();i++){
							
						 // These assignments overwrite the activity fields datesa, timesa, vaval
						 // and mmunit. After a batch is saved, mmunit therefore holds the unit of
						 // the last entry, and later saves store that unit.
						 encoded = selections.get(i);
					     datesa = (String) select.get(i);
						 timesa = (String) sel.get(i);
						 vaval = (String) selectweight.get(i);
						 mmunit = (String) selectunit.get(i);
						 ContentValues contentValues = new ContentValues();
						contentValues.put(COLUMN_BATCHDATE, datesa);
						contentValues.put(COLUMN_BATCHEID, encoded);
						contentValues.put(COLUMN_BATCHTIME, timesa);
						contentValues.put(COLUMN_BATCHNAME, bname);
						contentValues.put(COLUMN_BATCHVISUAL, selectvisual.get(i));
						contentValues.put(COLUMN_BATCHWEIGHT, vaval);
						contentValues.put(COLUMN_BATCHUNITS, mmunit);
						database.insert(DB_TABLEBATCH, null,contentValues);
						
						}
						alertDialogs.dismiss();
					} 
				});
	    		alertDialogs.show();
	    		
		} 
	});
	
			
	}
	/**
	 * Walks the checked positions only to log them. The returned value is the running count cnt,
	 * incremented once per call, so the third call returns 3 whatever is checked.
	 */
	private int getCheckedItemCount() {
	    SparseBooleanArray positions = list.getCheckedItemPositions();
	    int itemCount = list.getCount();
	    for(int i=0;i<itemCount;i++)
	    {            
	        if(positions.get(i))
	        {
	         Log.e("sssssssss","eeeeeeeeeeeee");
	        }
	    }
	    cnt++;
	    return cnt;
	}
	
	
	/**
	 * Turns today into an approximate day count, (month+1)*30 plus year*365 plus day, and
	 * subtracts val9, which must be a count on the same scale; for the third month, day 10, the
	 * month and day parts add 90 and 10. A non-numeric or null val9 throws NumberFormatException,
	 * which is logged, and valage keeps its previous value.
	 */
	public void  ageCalculation(){
		try {		
		Calendar calender = Calendar.getInstance();
		int dd = calender.get(Calendar.DATE);
		int mm = calender.get(Calendar.MONTH); 
		int yy = calender.get(Calendar.YEAR);
		int valuemonth=(mm+1)*30;
		int valueyear=yy*365;
		int currentconvert=valuemonth+valueyear+dd;
		int userinput=Integer.parseInt(val9);
		int age=currentconvert-userinput;
		valage=""+age;
	
		} catch(NumberFormatException e) {
			 Log.e("Could not parse ", String.valueOf(e));
			}
		
	}

	
	/**
	 * Starts a ConnectionThread for every paired device whose name exactly matches the stored HHR
	 * record. If no paired device matches, nothing starts and no error is shown; any exception
	 * ends the scan through the catch.
	 */
	public void connectEvent(){
		try{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		hhrdevice = new HHRDEVICE();
		movementAdaptor=new MovementAdaptor(getApplicationContext());
		movementAdaptor.open();
		hhrdevice=movementAdaptor.getHHR();
		String devicenams = hhrdevice.getName();

		Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
			for(BluetoothDevice device : pairedDevices){
				if(device.getName().equals(devicenams)){
					BluetoothDevice hardReading = device;
					ConnectionThread ct= new ConnectionThread(hardReading);
					ct.start();
				}
				}
		} catch(Exception e){
			
		}
	}
	
	/**
	 * MAX(_id) with bare columns returns a single row, and SQLite fills rfidname and rfidmac from
	 * the row holding the highest _id, so the most recent device is used. An empty table gives one
	 * row of nulls, and any failure also returns null.
	 */
	public String rfidsname(){
		String devicename=null;
		try{
		String countQuery1 = "SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice";
		Cursor cursor1 = database.rawQuery(countQuery1, null);
		cursor1.moveToFirst();
		if (!cursor1.isAfterLast()) {
			do {
			
			 devicename = cursor1.getString(1);
			 String rfid = cursor1.getString(2);
			} while (cursor1.moveToNext());
		}
		cursor1.close();
		}catch(Exception e){
			
		}
		return devicename;
					
	}
	
		// Start the tag monitor on the saved LR reader
			private void connectDeviceM() {
				try{
						hhrdevice = new HHRDEVICE();
						movementAdaptor=new MovementAdaptor(getApplicationContext());
						movementAdaptor.open();
						// The LR record's MAC address, not its name, is the address BTManager
						// monitors.
						hhrdevice=movementAdaptor.getLR();
						String devicenamesh = hhrdevice.getMacs();
						_deviceAddress = devicenamesh;
						
						Log.e("I AM HIA","I AM HIA"+_deviceAddress);
						_tryCount = 1;
						BTManager.TagMonitor monitor = BTManager.startMonitor(_deviceAddress);
								
						// The callback does no parsing itself: type and content go to _mHandler as
						// a MESSAGE_TTF message, so parsing, database lookups and the weight
						// dialog run on the looper of the thread that created the activity.
						BTManager.TagListener listener = new BTManager.TagListener()
								{
									@Override
									public void onReceive(String type, String content)
									{	
										Log.v("$$$$$$$$$$$$$$ ",type+" %% "+content);
										Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
										Bundle bundle = new Bundle();
										bundle.putString(TAG_TYPE, type);
										bundle.putString(TAG_CONTENT, content);
										msg.setData(bundle);
										_mHandler.sendMessage(msg);
									}
								};
							monitor.bindTagListener(listener);
					
			} catch(Exception e){
		
		}
			
}
			
			/**
			 * Starts the outer ConnectedThreads worker on a connected socket; its constructor
			 * stores the socket and input stream in the activity fields before the thread runs.
			 */
			private void startreading(BluetoothSocket socket) {
				ConnectedThreads cts= new ConnectedThreads(socket);
				cts.start();	
				
			}
			
			
			private  void connectionFailed(){
				
			}
			
			private void connectionLost(){
				Log.d("TAG","Connection lost method *** InputStream Reader");
			}
	
			
			/**
			 * Setting stopWorker first makes the worker leave its loop at its next check. Each
			 * stream and the socket are closed separately, so one failing close does not block the
			 * others, and nulling the fields makes a second call do nothing.
			 */
			void closeBT() throws IOException {
		        try {
		        	
		        	stopWorker = true;
		        	if (mmOutStream != null) {
		                try {mmOutStream.close();} catch (Exception e) {}
		                mmOutStream = null;
		            }

		            if (mmInStream != null) {
		                try {mmInStream.close();} catch (Exception e) {}
		                mmInStream = null;
		            }

		            if (mmSocket != null) {
		                try {mmSocket.close();} catch (Exception e) {}
		                mmSocket = null;
		            }
		            safeClose(mmSocket);
		            
		        }
		        catch (NullPointerException e) 
		         {
		         e.printStackTrace();
		         }catch (Exception e) {
		            e.printStackTrace();

		        } 
		    }
			public void disconnect() throws IOException {
		        safeClose(mmSocket);
		    }

			 /**
			  * Runs exactly three passes whether or not close succeeds; a pass that throws logs
			  * the error and waits 100 ms before the next one. A null argument does nothing.
			  */
			 private void safeClose(Closeable c) {
			        if (c != null) {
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
			 
			 /**
			  * Both interrupt calls go through the static Thread.currentThread(), so they
			  * interrupt whichever thread calls endThread, not a reader worker.
			  */
			 protected void endThread()  {		
				
				    super.finish();
					
					stopWorker = false;
					
					ConnectedThreads.currentThread().interrupt();
					
			        ConnectionThread.currentThread().interrupt();
			       	}
			 /**
			  * Maps a record type code from the record collector to a readable name for the
			  * diagnostic list: 0x40 gives ISO11784 FDX-B, and an unmatched code such as 5 gives
			  * unknown type : 5.
			  */
			 private String getTypeName(int recordType){
					if( recordType==0x41 )
						return "FDX-M";
					else if( recordType==0x40 )
						return "ISO11784 FDX-B";
					else if( recordType==0x10 )
						return "ISO11784 HDX";
					else if( recordType==0xF0 )
						return "BARCODE";
					else if( recordType==0x20 )
						return "ID64";
					else if( recordType==0x80 )
						return "HITAGS";
					else 
						return "unknown type : "+recordType;
				}

			 /**
			  * Returns true when any network whose type name is WIFI or MOBILE, compared
			  * case-insensitively, reports connected; networks of other types are not counted.
			  */
			 private boolean haveNetworkConnection(){
					boolean haveConnectedWifi = false;
					boolean haveConnectedMobile = false;
					ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo[] netInfo = cm.getAllNetworkInfo();
					for (NetworkInfo ni: netInfo){
						if (ni.getTypeName().equalsIgnoreCase("WIFI"))
							if (ni.isConnected()){
								haveConnectedWifi = true;
							}
						if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
							if (ni.isConnected()){
								haveConnectedMobile = true;
							}			
					}
					return haveConnectedWifi || haveConnectedMobile;
				}
			
			
	// Export the counted animals to a CSV file
	public Void doInBackground3() {
		
		// Rancher_File is created under external storage, while the report itself goes into the
		// app's Android/data files path built below.
		File exportDir = new File(Environment.getExternalStorageDirectory(),"Rancher_File");
		if(!exportDir.exists()){
			exportDir.mkdirs();
		}
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		int hr = c.get(Calendar.HOUR);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		Double inputdollar = 0.0;
		// The stamp is day_month_yearThour_minute_second with no padding: day 5 of the third month
		// at 3:07:09 gives 5_3_, the year, then T3_7_9. Two exports in the same second share a
		// name, and FileWriter overwrites the earlier file.
		String DM = mDay+"_"+(mMonth + 1)+"_"+mYear+"T"+hr+"_"+min+"_"+sec;
		String pp = Environment.getExternalStorageDirectory().getPath()+"/Android/data/syvirix.rancher.com.rancher/files/";
		new File(pp).mkdirs();
		upload_file_name="COUNTED AND WEIGHED ANIMAL LIST_"+DM+".csv";
		File file = new File(pp, upload_file_name);
		// Any IOException is logged and swallowed, so callers cannot tell whether the file was
		// written; upload_file_name is set before the try in either case.
		try{
			file.createNewFile();
			csvWrite = new CSVWriter(new FileWriter(file));
			String[] head = {"","","","\t\t COUNTED AND WEIGHED ANIMAL SUMMARY REPORT\t\t","","",""};
			csvWrite.writeNext(head);
			csvWrite.writeNext(new String[]{""});
		
			String[] arrselltitle = {"EID","VISUAL NUMBER","SCANNED DATE","SCANNED TIME","CURRENT WEIGHT"};
		    csvWrite.writeNext(arrselltitle);
			csvWrite.writeNext(new String[]{""});
			
			// The handle is reopened through DatabaseHelper here, and database keeps pointing at
			// this new handle after the export.
			dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
			database = dbOpenHelper.openDataBase();			
			
			// DISTINCT drops rows identical in all six selected columns. Each written row follows
			// the header order, with weight and unit joined, so 250 and kg become 250kg.
			Cursor curdam=database.rawQuery("Select distinct eid,time,datetoday,newweight,units,visualno from countweighdata",null);
				if( curdam!= null ) {
			    	if (curdam.moveToFirst()) {
			    	    do {
			    	     { 
			    	    	
				             String erro[]={""+curdam.getString(0), ""+curdam.getString(5), ""+curdam.getString(2),""+curdam.getString(1), curdam.getString(3)+curdam.getString(4)};
			    	         csvWrite.writeNext(erro);
			    	     }
			    	    } while (curdam.moveToNext());
			    	}

				   
			    	}
			csvWrite.close();	 
			
		}catch(IOException e){
			Log.e("MainActivity",e.getMessage(), e);
		}
		// The return type is Void, so null is the only value the method can return.
		return null;
	}
	
	/**
	 * Prefills the recipient field with an email from users, then mails the file named by
	 * upload_file_name, so doInBackground3 must have run first.
	 */
	public void sendEmailReport(){

		dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);

		database = dbOpenHelper.openDataBase();
    	
    	String countQuery = "Select email from users";
        Cursor cursor=database.rawQuery(countQuery,null);
        if( cursor != null ) {
	    	if (cursor.moveToFirst()) {
	    	    do {
	    	     	// Each row overwrites us, so with several users the last row read is the one
	    	     	// prefilled; an empty table leaves us at its previous value.
	    	     	us = cursor.getString(cursor.getColumnIndex("email")); 
	    	     						
	    	    } while (cursor.moveToNext());
	    	    
	    	}
	    	
		}

		
    				try {
    					
    					LayoutInflater li = LayoutInflater.from(context);
    					View promptsView = li.inflate(R.layout.email_entry, null);
    					 
    					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
    					 
    					alertDialogBuilder.setView(promptsView);
    					 
    					final AlertDialog alertDialog = alertDialogBuilder.create();
    					 
    					final EditText sireidentity = (EditText) promptsView.findViewById(R.id.email);
    					sireidentity.setText(us);
    					 
    					Button restock = (Button) promptsView.findViewById(R.id.addstock);
    					
    					restock.setOnClickListener(new View.OnClickListener() {
    						public void onClick(View v) {				
    	    					
    	    		    		
    	    		    		  try {
    	    		    			  
    	    		    			  
    	    		    			  	emailentered = sireidentity.getText().toString();
    	    		    			  	// Splits on commas with any surrounding whitespace, so
    	    		    			  	// first , second gives the two entries first and second;
    	    		    			  	// an empty field yields a single empty entry.
    	    		    			  	List toEmailList = Arrays.asList(emailentered.split("\\s*,\\s*"));
    	 	    		                  		    		                 
    	    		    		    		Log.i("SendMailActivity", "To List: " + toEmailList);
    	    		    		    		
    	    		    		    			ProgressDialogShow pds = new ProgressDialogShow(CountWeigh.this);
    	    		    		    			pds.showProgressDialog(false);
    	    		    		    			final Handler handler = new Handler();
    	    		    		    	 		  // The mail task starts 10 seconds after the click,
    	    		    		    	 		  // on the main looper. The dialog is dismissed at
    	    		    		    	 		  // once, and the toast appears when the task is
    	    		    		    	 		  // started, not when sending finishes.
    	    		    		    	 		  handler.postDelayed(new Runnable() {
    	    		    		    	 		 
    	    		    		    	 		  @Override
    	    		    		    	 		  public void run() {
    	    		    		    	
    	    		                                      // SendMailTask receives the sender account, the
    	    		                                      // password from SendMailTask.password, the parsed
    	    		                                      // recipient list, a copy recipient, two empty
    	    		                                      // strings, the subject, the body and the attachment
    	    		                                      // name; the attachment name is read when the delayed
    	    		                                      // task runs.
    	    		                                      new SendMailTask(CountWeigh.this, pds).execute("reports@mailer.example",SendMailTask.password(CountWeigh.this), toEmailList, "copy@mailer.example", "", "","COUNTED AND WEIGHT ANIMAL LIST", "Kindly find attached with this email Animal List. Incase you are unable to view the report kindly rename the file to .xls to view in excel application ",upload_file_name);	
    	    		    	        					
    	                                              Toast.makeText(getApplicationContext(),"Report Sent To\t"+emailentered, Toast.LENGTH_LONG).show();
    	                                              
    		    		    	 		  } 
    		    		    	 		  }, 10 * 1000);
    		    		    	 		  
    		    		    	 		  
    	                           alertDialog.dismiss();
    		    		    		}
    	    		    		catch (Exception es) {
    		                           Log.e("ssssssssss", "ssssssssss"+es);
    		                       }
    	    		    		
    						} 
    					});
    					
    					alertDialog.show();
    					

    				} catch (Exception es) {
                   }
    	
	}
	
	
	@Override
	protected void onDestroy() {			
		// closeBT stops the reader worker and releases the activity's socket and streams before
		// the pending weight is cleared.
		super.onDestroy();
		try {
			closeBT();
		} catch (IOException e) {
			Log.i("unable to close", "" + e.getMessage());
		}
		weights = "";
	}
	
	@Override
	protected void onResume() {
		// Runs on first start and on every return, such as coming back from ScaleCount; whatever
		// ScaleCount.newweight holds, including null, replaces weights.
		super.onResume();
		String newweightset = ScaleCount.newweight;
		weights =  newweightset; 
		
	}
	
	
	//CountScaleConnection
	private class ConnectionThread extends Thread {
	       /**
	        * Shadows the activity's mmSocket: this field holds the socket being connected, while
	        * the activity field is set later by ConnectedThreads.
	        */
	       private BluetoothSocket mmSocket = null;
	       private BluetoothDevice mmDevice = null; 
	       
	       /**
	        * Clears the activity's streams, then creates an RFCOMM socket for the serial service.
	        * If creation fails, mmSocket stays null and run() logs and returns.
	        */
	       public ConnectionThread(BluetoothDevice device) {
	    	
	    	   mmInStream = null;
	    	   mmOutStream = null;
	    	 
	    	   
	           // Use a temporary object that is later assigned to mmSocket
	           BluetoothSocket tmp = null;
	           mmDevice = device;	           
	           Log.e("", "mmDevice"+ mmDevice);
	           // Get a BluetoothSocket to connect with the given BluetoothDevice
	           try {
	               // Serial Port Profile UUID
	               tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
	               	             
	           } 
	           catch (IOException e) { }
	           mmSocket = tmp;
	       }
	 
	       /**
	        * Tries the standard socket first. On failure it retries through the createRfcommSocket
	        * method, called by reflection on channel 1. If that also fails, it schedules a full
	        * reader restart on the main looper after 3000 ms and closes the activity's connection.
	        */
	       public void run() {
	           if (mmSocket == null) {
	               Log.e("TAG", "Socket not created");
	               return;
	           }
	 
	           try {
	               // Connect the device through the socket. This will block
	               // until it succeeds or throws an exception
	           	mmSocket.connect();
				Log.e("TAG", "Socket Connect");
				startreading(mmSocket);

	           } catch (IOException ex) {
	        	   
	        	   try {
		                Method method = mmDevice.getClass().getMethod("createRfcommSocket", new Class[] {int.class});
		                mmSocket = (BluetoothSocket) method.invoke(mmDevice, 1);
		                mmSocket.connect();
						Log.e("TAG", "Socket Connect");
						
						startreading(mmSocket);
		             
		            } catch (Exception e2) {
		            	
		                Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));
		                
		                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

		        			@Override
		        			public void run() {
		        				
		            			// A finishing activity does not reconnect, so the retry chain
		            			// stops once the user leaves; otherwise the same name test as in
		            			// onCreate chooses between the two reader paths.
		            			if (isFinishing()) return;
		            			Log.v("Connection Lost....","Connection to the scale Lost, ReConnecting...");
		            			
		                		try{
		                			hhrdevice = new HHRDEVICE();
		                			movementAdaptor=new MovementAdaptor(getApplicationContext());
		                			movementAdaptor.open();
		                			hhrdevice=movementAdaptor.getHHR();
		                			String devicename = hhrdevice.getName();
		                			
		                			devicenam = rfidsname();
		                			
		                			
		                			if(!devicename.equals("HHR")){
		                				connectDeviceM();
		                				Log.e("aaa","niko hapa men");
		                			}
		                			else{
		                				handler = new myhandler();
		                				connectEvent();
		                				Log.e("aaa", "niko hapa jo");
		                			}
		                		}
		                		catch(Exception e){
		                			
		                		}
		        			}
		                	
		                }, 3000);
		                // This close runs at once on the connecting thread, before the scheduled
		                // retry, so the old streams are released first.
		                try {
		        			closeBT();
		        		} catch (IOException ightdisconnect) {

		        		}
		            }  			
			     
				    
			    } 
	       }

	       /**
	        * Closes this thread's own socket, not the activity's.
	        */
	       public void cancel() {
	           try {
	               mmSocket.close();
	           } catch (IOException e) { }
	       }

	       /**
	        * Line reader with a 1 MiB buffer. Its constructor assigns the enclosing
	        * ConnectionThread's mmSocket, while the streams go to the activity fields.
	        */
	       private class ConnectedThreads extends Thread {
	   		public ConnectedThreads(BluetoothSocket socket) {
	   			Log.d("TAG", "create ConnectedThread: ");
	   			mmSocket = socket;
	   			InputStream tmpIn = null;
	   			OutputStream tmpOut = null;

	   			// Get the BluetoothSocket input stream
	   			
	   			try {
	   				tmpIn = socket.getInputStream();
	   				
	   			} catch (IOException e) {
	   				Log.e("TAG", "temp sockets not created", e);
	   			}

	   			mmInStream = tmpIn;
	   			mmOutStream = tmpOut;
	   	}

	   		@Override
	   		public void run() {
		        // The stream is copied to a local before the loop, so closeBT nulling the field
		        // does not affect the loop, which ends through stopWorker or an IOException.
		        InputStream mmInStream = CountWeigh.this.mmInStream;
		        stopWorker = false;
		        readBufferPosition = 0;
		        readBuffer = new byte[1024*1024];
	   			
	   			
	   			while (!Thread.currentThread().isInterrupted() && !stopWorker) {
	   		       try {
	   		    	  
	   		           int bytesAvailable = mmInStream.available();
	   		           Log.i("Available", "-------->>>>>>  >>>>>-> "+bytesAvailable);
	   		           if(bytesAvailable > 0)
	   		           {
	   		               byte[] packetBytes = new byte[bytesAvailable];
	   		        	   mmInStream.read(packetBytes);
	   		               for(int i=0;i<bytesAvailable;i++)
	   		               {
	   		                   byte b = packetBytes[i];
	   		                   Log.e("TAG", "~~~"+i+"   "+packetBytes);
	   		                   // Bytes are gathered until '\n'. The newline is dropped and the
	   		                   // bytes before it are decoded as US-ASCII, so a carriage return
	   		                   // sent before it stays in the line.
	   		                   if(b == '\n')
	   		                   {
	   		                       byte[] encodedBytes = new byte[readBufferPosition];
	   		                       System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
	   		                       String data = new String(encodedBytes, "US-ASCII");
	   		                       readBufferPosition = 0;
	   		                 
	   		                       // handler is the static myhandler; each line reaches the main
	   		                       // looper as a bundle under the key myKey.
	   		                       Message msg=handler.obtainMessage();
	   		                      
	   		                       Bundle bundle = new Bundle();

	   		                       bundle.putString("myKey", data);
	   		                       msg.setData(bundle);
	   		                       Log.v("NNNNNNNNNNNNNMMMMMMMMMM","BBBBBBBBBB "+data);
	   		                  	   handler.sendMessage(msg);
	   		                     }
	   		                   else
	   		                   {	   		                	  
	   		                	  
	   		                       readBuffer[readBufferPosition++] = b;
	   		                   }

	   		               }
	   		           }
	   			    }
	   			    catch(IOException ex)
	   			    {	   			    	
	   			        ex.printStackTrace();
	   			        stopWorker = true;
	   			    }
	   			}
	   		    }

	   		      

	   	}

	   	
	}
	/**
	 * Turns one reader line into a candidate tag. Characters at indexes 8 through 22, fifteen in
	 * all, become encoded, so a line shorter than 23 characters throws, is logged and is dropped;
	 * a 30-character line keeps its characters from index 8 to 22.
	 */
	private class myhandler extends Handler {
	     public String string;
	    @Override
	    public void handleMessage(final Message message) {
	    	int dd;
	    	int mm;
	    	int yy;
	    	int hh;
	    	int min;
	    	int sec;

	        try {
	        	string = message.getData().getString("myKey");
	            Log.e("CCCCCCCCCCCCCC",string); 
			encoded = string.substring(8,23);
			
			// Scanned Date
			Calendar calender = Calendar.getInstance();
			dd = calender.get(Calendar.DATE);
			mm = calender.get(Calendar.MONTH); 
			yy = calender.get(Calendar.YEAR);
			// The scan time is taken when the line arrives, not when the weight is confirmed, and
			// it is stored in the shared datesa and timesa fields, which the show button also
			// overwrites.
			datesa=""+yy+"/"+(mm+1)+"/"+dd;
			
			// Scanned Time
			hh = calender.get(Calendar.HOUR);
			min = calender.get(Calendar.MINUTE);
			sec = calender.get(Calendar.SECOND);
			timesa=""+hh+":"+min+":"+sec;
			
			na.setText(encoded);
	        }catch (Exception es) {
	            Log.e ("##################", ""+es);  
	            return;
	        } 
	    
	    try{
		String datast = na.getText().toString();
		weightAdaptor=new WeightAdaptor(getApplication());
		weightAdaptor.open();
		cwModel=new CWModel();					
		// geteei looks the tag up; an equal EID means the tag is already recorded, so only a toast
		// is shown.
		cwModel=weightAdaptor.geteei(datast);
		String tagsv=cwModel.getEid();
		
		weightmodel=new weight();					
		WeightAdaptor weightAdaptor=new WeightAdaptor(getApplicationContext());
		weightAdaptor.open();
		weightmodel=weightAdaptor.getSinlgeAnimalEntry(datast);
		// The visual number linked to the tag becomes visualno and part of the display text; mmp
		// is final so the click listener can read it.
		final String mmp = weightmodel.getVis();
		
			
if(datast.equals(tagsv)){
	Toast.makeText(getApplicationContext(), "Tag already Exists", Toast.LENGTH_LONG).show();
		}
		else {
			LayoutInflater li = LayoutInflater.from(context);
    		View promptsView = li.inflate(R.layout.activity_countweigh, null);

    		AlertDialog.Builder alertDialogBuildera = new AlertDialog.Builder(context);

    		alertDialogBuildera.setView(promptsView);
    		final AlertDialog alertDialogs = alertDialogBuildera.create();
    		final EditText etkg = (EditText) promptsView.findViewById(R.id.editText5);
    		// The unit box only displays mmunit; the saved unit is read from mmunit at click time,
    		// not from this box.
    		etkg.setText(mmunit);
    		final EditText etval = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
    		Button btn_weig = (Button) promptsView.findViewById(R.id.button8);
    		// The row is written only when the weight button is pressed, and closing the dialog
    		// any other way saves nothing. The typed weight is stored as text, and an empty field
    		// stores an empty string.
    		btn_weig.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {				
    		    	    vaval  = etval.getText().toString();
    		    	    
    		    	    ContentValues contentValues = new ContentValues();
    						contentValues.put("datetoday", datesa);
    						contentValues.put("eid", encoded);
    						contentValues.put("time", timesa);
    						contentValues.put("newweight", vaval);
    						contentValues.put("units", mmunit);
    						contentValues.put("visualno",mmp);
    						database.insert("countweighdata", null, contentValues);
    						alertDialogs.dismiss();
    						// All the static lists are appended together, one entry per saved row.
    						// The batch dialog reads the same index i from each, so they must stay
    						// the same length.
    						showwinglly.add( ""+encoded+"\n\n"+ mmp + ""+ yy+ "/" + (mm+1)
    								+ "/"+ dd+ " "+ hh+ ":"+min+":"+sec+"\nCurrent Weight "+vaval+""+mmunit);
							selections.add(encoded);
							select.add(datesa);
							sel.add(timesa);
							selectweight.add(vaval);
							selectunit.add(mmunit);
							selectvisual.add(mmp);
							int i = 0;
							for(i=0;i<showwinglly.size();i++){
								
							}
							
							total.setText(""+i);
							vnumber.setText("");
    		    	    
    				} 
    			});
    		alertDialogs.show();
		    
	    } 
		
		
		}
		catch(Exception e){}
		}
		
	    
		};	

	/**
	 * Worker that polls the socket's input stream and cuts it into newline-terminated lines for
	 * handler. The constructor runs on the connecting thread and publishes the socket and stream
	 * in the activity fields that closeBT later closes. No output stream is opened, so mmOutStream
	 * is left null.
	 */
	private class ConnectedThreads extends Thread {
		public ConnectedThreads(BluetoothSocket socket) {
			Log.e("TAG", "create ConnectedThread: ");
			mmSocket = socket;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			// Get the BluetoothSocket input stream
			
			try {
				tmpIn = socket.getInputStream();
				Log.e("input stream read", " "+ tmpIn.available());
				
			} catch (IOException e) {
				Log.e("TAG", "temp sockets not created", e);
			}

			mmInStream = tmpIn;
			mmOutStream = tmpOut;
	}

		@Override
		public void run() {
			// Working from a local copy lets closeBT null the field without this loop seeing the
			// change; the loop ends through stopWorker, interruption or an IOException.
			InputStream mmInStream = CountWeigh.this.mmInStream;
			stopWorker = false;
	       readBufferPosition = 0;
	       Log.e("###########","44444");
	       // Each line must fit in 9*1024 = 9216 bytes, because readBufferPosition is reset only
	       // at a newline.
	       readBuffer = new byte[9*1024];
			// available() is polled repeatedly, without blocking or sleeping, so stopWorker and
			// interruption are checked between reads.
			while (!Thread.currentThread().isInterrupted() && !stopWorker) {
					Log.e("Error.............", "Thread exception");
		       try {
		    	  
		           int bytesAvailable = mmInStream.available();
		          Log.e("###########","5555  "+ bytesAvailable);
		           if(bytesAvailable > 0)
		           {
		        	   byte[] packetBytes = new byte[bytesAvailable];
		        	   
		               mmInStream.read(packetBytes);
		        	   
		               
			            
			       
		               for(int i=0;i<bytesAvailable;i++)
		               {
		                   byte b = packetBytes[i];
		                   if(b == '\n')
		                   {
		                       byte[] encodedBytes = new byte[readBufferPosition];
		                       System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
		                       Log.e("loop ......", ""+encodedBytes.length);
		                       String data = new String(encodedBytes, "US-ASCII");
		                       readBufferPosition = 0;
		                       
		                       Message msg=handler.obtainMessage();
		                      
		                       Bundle bundle = new Bundle();
		                       
		                       bundle.putString("myKey", data);
		                       msg.setData(bundle);
		                       handler.sendMessage(msg);
		                     
		                       
		                       
		                     }
		                   else
		                   {
		                	  
		                       readBuffer[readBufferPosition++] = b;
		                   }
		                   
		               }
		           }
			    }
			    catch(IOException ex)
			    {
			    	
			        ex.printStackTrace();
			    	
			        stopWorker = true;
			    }
			}

		}

		}
	/**
	 * Converts a binary string to uppercase hex, four bits at a time: 00011010 gives a leading
	 * space followed by 1A. Input whose length is not a multiple of 4, or that has any character
	 * other than 0 and 1, returns null; an empty string returns the single space.
	 */
	public static String conv(String args) {
		String hex[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A",
				"B", "C", "D", "E", "F" };
		String binary[] = { "0000", "0001", "0010", "0011", "0100", "0101",
				"0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101",
				"1110", "1111" };
		boolean containcharacterOtherthan1or0 = false;
		for (int k = 0; k < args.length(); k++) {
			if (!String.valueOf(args.charAt(k)).equals("0")
					&& !String.valueOf(args.charAt(k)).equals("1"))
				containcharacterOtherthan1or0 = true;
		}
		String result = " ";
		if (args.length() % 4 == 0 && containcharacterOtherthan1or0 == false) {
			for (int i = 0; i < args.length(); i = i + 4) {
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
	 * Handler for reader monitor messages on the thread that built the activity.
	 * MESSAGE_STATE_CHANGE reports connection states, and MESSAGE_TTF carries a raw tag record to
	 * parse and save.
	 */
	private final Handler _mHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
	        case MESSAGE_STATE_CHANGE:
	        	int state = msg.getData().getInt(BT_STATE);
	        	String deviceName = msg.getData().getString(DEVICE_NAME);
	        	// State 1 counts connection attempts, state 2 runs the record-collector queries
	        	// only when connType is 3, and state 4 logs a failed connection.
	        	switch (state) {
	        	case 1:
	        		Log.v("%%%%%% ","Connected to "+deviceName+"("+_tryCount+") ...");
	        		_tryCount++;
	        		break;
	        	case 2:
	        		if(connType == 3){
	        			String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
	        			System.out.println("deviceAddr---->"+deviceAddr);
	        			BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
	        			// Each query has its own try, so a DeviceException is added as an error
	        			// line and the remaining queries still run.
	        			try {
	        				String deviceNo = recordCollector.getDeviceNo();
	        				mConversationArrayAdapter.add("deviceNo:"+deviceNo);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("deviceNo error:"+e.getMessage());
	        			}
	        			try {
	        				// This sleep runs on the handler's thread, blocking it for 3 seconds
	        				// between the number query and the type query.
	        				Thread.sleep(3000);
	        			} catch (InterruptedException e1) {
	        				e1.printStackTrace();
	        			}
	        			try {
	        				String deviceType = recordCollector.getDeviceType();
	        				mConversationArrayAdapter.add("deviceType:"+deviceType);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("deviceType error:"+e.getMessage());
	        			}
	        			try {
	        				String deviceVersion = recordCollector.getDeviceVersion();
	        				mConversationArrayAdapter.add("deviceVersion:"+deviceVersion);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("deviceVersion error:"+e.getMessage());
	        			}
	        			try {
	        				Date time = recordCollector.getTime();
	        				mConversationArrayAdapter.add("device time:"+time.toLocaleString());
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device time error:"+e.getMessage());
	        			}
	        			try {
	        				int recordCount = recordCollector.getRecordCount();
	        				mConversationArrayAdapter.add("device recordCount:"+recordCount);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device recordCount error:"+e.getMessage());
	        			}
	        			try {
	        				// Only the first record, at index 0, is read; its type is shown
	        				// through getTypeName.
	        				BTManager.RecordCollector.Record record = recordCollector.getRecord(0);
	        				String id = record.getId();
	        				mConversationArrayAdapter.add("record id:"+id);
	        				int recordType = record.getRecordType();
	        				mConversationArrayAdapter.add("record recordType:"+getTypeName(recordType));
	        				Date recordTime = record.getRecordTime();
	        				mConversationArrayAdapter.add("record recordTime:"+recordTime.toLocaleString());
	        				mConversationArrayAdapter.add("record data:"+record.toString());
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device Record error:"+e.getMessage());
	        			}
	        			try {
	        				int shutDelay = recordCollector.getShutDelay();
	        				mConversationArrayAdapter.add("device shutDelay:"+shutDelay);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device shutDelay error:"+e.getMessage());
	        			}
	        			try {
	        				int beepMode = recordCollector.getBeepMode();
	        				mConversationArrayAdapter.add("device beepMode:"+beepMode);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device beepMode error:"+e.getMessage());
	        			}
	        			try {
	        				int scanMode = recordCollector.getScanMode();
	        				mConversationArrayAdapter.add("device scanMode:"+scanMode);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device scanMode error:"+e.getMessage());
	        			}
	        			try {
	        				recordCollector.setTaskMode(0);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device setTaskMode error:"+e.getMessage());
	        			}
	        			try {
	        				int taskMode = recordCollector.getTaskMode();
	        				mConversationArrayAdapter.add("device taskMode:"+taskMode);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device taskMode error:"+e.getMessage());
	        			}
	        			try {
	        				int taskCount = recordCollector.getTaskCount();
	        				mConversationArrayAdapter.add("device taskCount:"+taskCount);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device taskCount error:"+e.getMessage());
	        			}
	        			try {
	        				String taskId = recordCollector.getTaskId();
	        				mConversationArrayAdapter.add("device taskId:"+taskId);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device taskId error:"+e.getMessage());
	        			}
	        			try {
	        				BTManager.RecordCollector.TaskInfo task = recordCollector.getTask(0);
	        				String taskId = task.getTaskId();
	        				mConversationArrayAdapter.add("device getTask taskId:"+taskId);
	        				String taskName = task.getTaskName();
	        				mConversationArrayAdapter.add("device getTask taskName:"+taskName);
	        				int repeatMode = task.getRepeatMode();
	        				mConversationArrayAdapter.add("device getTask repeatMode:"+repeatMode);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device getTask error:"+e.getMessage());
	        			}
	        			try {
	        				recordCollector.disableKB();
	        			} catch (DeviceException e) {
	        				e.printStackTrace();
	        			}
	        			try {
	        				BTManager.RecordCollector.KBSuffix kbSuffix = recordCollector.getKBSuffix();
	        				char prefix = kbSuffix.getPrefix();
	        				mConversationArrayAdapter.add("device getKBSuffix prefix:"+prefix);
	        				boolean valid = kbSuffix.isValid();
	        				mConversationArrayAdapter.add("device getKBSuffix valid:"+valid);
	        			} catch (DeviceException e) {
	        				mConversationArrayAdapter.add("device getKBSuffix error:"+e.getMessage());
	        			}
	        			// The collector is closed after every query has been attempted, whether
	        			// each one succeeded or not.
	        			recordCollector.close();
	        		}
	        		break;
	        	case 4:
	        		Log.v("%%%%%% ","Stick Connection failed!");
	        		break;
	        	default:
	        		break;
	        	}
	        	break;

	        case MESSAGE_TTF:
	        	// Both statics are cleared first, so values from an earlier message are never
	        	// reused; a missing TAG_TYPE makes trim throw inside the try, and the message is
	        	// skipped.
	        	strType = null;
	        	strContent = null;
	        	strType = msg.getData().getString(TAG_TYPE);
	        	strContent = msg.getData().getString(TAG_CONTENT);
	        	Tag tag = null;
				try {
					// If parseRecord throws, tag stays null and the record is skipped. The TAG_TYPE
					// value is trimmed before parsing.
					tag = BTManager.TagMonitor.parseRecord(strType.trim().intern(),strContent);
				} catch (Exception e) {
					
				}
				if (tag == null) {
					break;
				}
				Log.v("@@@@@@@@@@@@@ ",""+strType+" ### "+strContent+" @@@@ "+tag.getId());
	        	
	        	tag_data = tag.getId();
	        	 
	   			Log.e("Tag Data **************",tag_data);
	   			
	   			// Scanned Date
		   		Calendar calender = Calendar.getInstance();
		   		final int dd = calender.get(Calendar.DATE);
		   		final int mm = calender.get(Calendar.MONTH); 
		   		final int yy = calender.get(Calendar.YEAR);
		   		datess=""+yy+"/"+(mm+1)+"/"+dd;
		   		
		   		
		   	    // Scanned Time
		   		final int hh = calender.get(Calendar.HOUR);
		   		final int min = calender.get(Calendar.MINUTE);
		   		final int sec = calender.get(Calendar.SECOND);
		   		timess=""+hh+":"+min+":"+sec;
		   		
		   		// The tag is put into na and read back, so the lookups use the text as the field
		   		// holds it.
		   		na.setText(tag_data);
		   		
		   			
		   		// Lookup and dialog failures are swallowed here, but the tag-splitting step after
		   		// this block still runs.
		   		try{
		   			String datas = na.getText().toString();
		   			weightAdaptor=new WeightAdaptor(getApplication());
		   			weightAdaptor.open();
		   			tagModel = new tagmodel();					
		   			tagModel=weightAdaptor.geteidname(datas);
		   			// geteidname matches on EID; a match shows the toast and skips the weight
		   			// dialog.
		   			String tagsv=tagModel.getEid();
		   			
		   			weightmodel=new weight();					
		   			WeightAdaptor weightAdaptor=new WeightAdaptor(getApplicationContext());
		   			weightAdaptor.open();
		   			weightmodel=weightAdaptor.getSinlgeAnimalEntry(datas);
		   			final String mmp = weightmodel.getVis();
		   				
		   			if(tag_data.equals(tagsv)){
		   				Toast.makeText(getApplicationContext(), "Tag already Exists", Toast.LENGTH_LONG).show();
		   				
		   			}
		   			
		   			else {
		   				
		   						// tag_data is shortened below, keep the full scanned tag for the dialog
		   						final String scannedTag = tag_data;
		   						LayoutInflater li = LayoutInflater.from(context);
		   			    		View promptsView = li.inflate(R.layout.activity_countweigh, null);

		   			    		AlertDialog.Builder alertDialogBuildera = new AlertDialog.Builder(context);

		   			    		alertDialogBuildera.setView(promptsView);
		   			    		final AlertDialog alertDialogs = alertDialogBuildera.create();
		   			    		EditText etkg = (EditText) promptsView.findViewById(R.id.editText5);
		   			    		etkg.setText(mmunit);
		   			    		final EditText etval = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
		   			    		Button btn_weig = (Button) promptsView.findViewById(R.id.button8);
		   			    		btn_weig.setOnClickListener(new View.OnClickListener() {
		   			    				public void onClick(View v) {				
		   			    		    	    vaval  = etval.getText().toString();
		   			    		
		   			    		        ContentValues contentValues = new ContentValues();
		   			    						// datess and timess are separate from the datesa and
		   			    						// timesa fields used by the line reader and the show
		   			    						// button, so the paths do not overwrite each other's
		   			    						// scan time.
		   			    						contentValues.put("datetoday", datess);
		   			    						contentValues.put("eid", scannedTag);
		   			    						contentValues.put("time", timess);
		   			    						contentValues.put("newweight", vaval);
		   			    						contentValues.put("units", mmunit);
		   			    						contentValues.put("visualno",mmp);
		   			    						database.insert("countweighdata", null, contentValues);
		   			    						
		   			    						alertDialogs.dismiss();
		   			    						// Same parallel-list rule as the other save paths:
		   			    						// all the lists are appended together.
		   			    						showwinglly.add( ""+scannedTag+"\n" + mmp + "\n"+ yy+ "/" + (mm+1)
		   			    								+ "/"+ dd+ " "+ hh+ ":"+min+":"+sec+"\nCurrent Weight "+vaval+""+mmunit);
		   			    						selections.add(scannedTag);
		   			    						select.add(datess);
		   			    						sel.add(timess);
		   			    						selectweight.add(vaval);
		   			    						selectunit.add(mmunit);
		   			    						selectvisual.add(mmp);
		   			    						int i = 0;
		   			    						for(i=0;i<showwinglly.size();i++){
		   			    							
		   			    						}
		   			    						total.setText(""+i);
		   			    						vnumber.setText("");
		   			    		    	    
		   			    				} 
		   			    			});
		   			    		alertDialogs.show();
		   		    	    
		   				} 
		   	

		   		
		   			}
		   			
		   		catch(Exception e){
		   			
		   		}
		   		// This runs after the dialog has been built, so the dialog keeps the full scanned
		   		// value through scannedTag. tag_data must have at least three characters.
		   		org_tag_data = tag_data;
	        	// org_tag_data and tag_data1 keep the full value, while tag_data keeps only what
	        	// follows the first three characters: 123456 becomes 456, with 123 kept in
	        	// tag_data2.
	        	tag_data1 = tag_data;   							
				tag_data= tag_data.substring(3);
				tag_data2 = tag_data1.substring(0,3);
				Log.v("()()()()()()()()",tag_data2);
				// Binary form of the tag: 38-bit national id preceded by the country code block
				try {
				// For a tail of 456 the binary is 111001000, padded with 29 leading zeros to 38
				// bits; the head 123 becomes 1111011 and, since it does not contain 826, gets the
				// second prefix. Non-digits or a tail too large for a long throw
				// NumberFormatException, which ends this step silently.
				String banary = Long.toBinaryString(Long.valueOf(tag_data));
				Log.v("!!!!!!!!!!!!",banary+" ^^^^ "+banary.length());
				if(banary.length()<38){
					for(;banary.length()<38;){
						banary="0"+banary;						
					} 
			    }
				Log.e("%%%%%%%%%%%%%%",""+banary.length());
				String banary1 = Long.toBinaryString(Long.valueOf(tag_data2));
				if(tag_data2.contains("826")){
					banary1 = "1000001000000000"+banary1;
				}
				else{
					banary1 = "1000000000000000"+banary1;
				}
				banary = banary1+banary;
				Log.e("*******************",banary);
				Log.e("Here..................", "");
				} catch (NumberFormatException e) {
				}
				
	            break;
			

	        default:
	        	Log.e("CCCCCCCCCCCCCC","default");
	            break;
	        }
	    }
	};
	/**
	 * Reads the string in groups of four bits weighted 8, 4, 2 and 1, and appends one hex digit
	 * per group to the field returneddata, so results build up across calls. For 0101 the sum is 5
	 * and 5 is appended; bits left over after the last full group add nothing.
	 */
	public String convHex(String binary) {
			int digitNumber=1;
			int sum=0;
			for(int i=0; i<binary.length();i++) {
				if(digitNumber==1) {
					sum+= (Integer.parseInt(""+binary.charAt(i)))*8;
				} else if(digitNumber==2) {
					sum+= (Integer.parseInt(""+binary.charAt(i)))*4;
				} else if(digitNumber==3) {
					sum+= (Integer.parseInt(""+binary.charAt(i)))*2;
				} else if(digitNumber==4 || i<binary.length()+1){
					sum+= (Integer.parseInt(""+binary.charAt(i)))*1;
					digitNumber=0;
					if(sum<10) {
						Log.v("", Integer.toString(sum));
						if(returneddata==null)
							returneddata = Integer.toString(sum);
						else 
							returneddata = returneddata+(sum);
					} else if(sum==10) {
						Log.v("", "A");
						returneddata = returneddata+("A");
					} else if(sum==11) {
						Log.v("", "B");
						returneddata = returneddata+("B");
					} else if(sum==12) {
						Log.v("", "C");
						returneddata = returneddata+("C");
					} else if(sum==13) {
						Log.v("", "D");
						returneddata = returneddata+("D");
					} else if(sum==14) {
						Log.v("", "E");
						returneddata = returneddata+("E");
					} else if(sum==15) {
						Log.v("", "F");
						returneddata = returneddata+("F");
					}
					sum=0;					
				}
				digitNumber++;
			}
		return returneddata;
	}
	
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back asks for confirmation. NO only closes the dialog, and returning true stops the
			// default back handling in both cases.
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setTitle("Do You Want To Go Back?");
				builder.setInverseBackgroundForced(true);
				builder.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,final int which) {
								dialog.dismiss();
							}
						});
				builder.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {

								
								// count(*) again yields a single row.
								int res = 0;
						  		String countQuery2 = "SELECT count(*) FROM countweighdata";
						  		Cursor cursor2 = database.rawQuery(countQuery2, null);
						  		if(cursor2 != null)
						  		{
						  			cursor2.moveToFirst();
						  		}
						  		if(!cursor2.isAfterLast())
						  		{
						  			do
						  			{
						  				res = cursor2.getInt(0);
						  			} while (cursor2.moveToNext());	  			
						  		}
					    		cursor2.close();	

				                // Both branches clear the display field and the lists, then end
				                // the process with System.exit(0); the only difference is that
				                // existing rows are deleted first.
				                if(res <= 0){
								  	
								  	na.setText("");
							    	showwinglly.clear();
							    	selections.clear();
							    	select.clear();
							    	sel.clear();
							    	selectweight.clear();
							    	selectunit.clear();
							    	System.exit(0);
								  	finish();
								  	dialog.dismiss();
				                }
				                else{
				                	String alterqueryY="DELETE FROM countweighdata";
						            database.execSQL(alterqueryY);
							    	
							    	na.setText("");
							    	showwinglly.clear();
							    	selections.clear();
							    	select.clear();
							    	sel.clear();
							    	selectweight.clear();
							    	selectunit.clear();
							    	System.exit(0);
								  	finish();
								  	dialog.dismiss();
								
				                }
							}
						});
				
				AlertDialog alert = builder.create();
				alert.show();
				return true;
			}
			
			// Keys other than back keep their default handling.
			return super.onKeyDown(keyCode, event);
		}

	}
