/*
 * Records a flushing entry for one female animal. The user picks the animal by visual number or by
 * scanning its tag with a Bluetooth RFID reader, enters the embryo count and comments, and addData
 * inserts a row into the flushivf table. onCreate picks a reader path from the stored device
 * record: a device named "HHR" goes through ConnectionThread and ConnectedThreads, which post
 * newline-ended lines to myhandler; any other reader goes through BTManager's TagMonitor, which
 * posts MESSAGE_TTF to _mHandler. Both handlers look the tag up through HealthAdaptor and enable
 * saving only for a Female record. The socket, the streams and stopWorker are activity fields
 * shared by the threads and closeBT.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Flushing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Health.CalvingDate;
import syvirix.rancher.com.rancher.ManagementPackage.Health.HealthAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Health.HealthCalenderActivity;
import syvirix.rancher.com.rancher.ManagementPackage.Health.HealthModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.HHRDEVICE;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

/**
 * Holds the form state, both reader paths and the database handle in one activity. Several fields
 * are written on the main thread and on the Bluetooth reading thread alike, for example
 * readBuffer, stopWorker and the stream fields.
 */
public class FlushingActitivity extends Activity {

    String devicnam;
    /**
     * Holds the name from the newest rfiddevice row, as returned by rfidsname(). It is null when
     * that table is empty or the query fails.
     */
    String devicenam;
    public String rfidsetting;
    /**
     * Pregnancy checkbox. It stays disabled until a lookup finds a Female animal. While it is
     * checked, the calving-calendar button is enabled and state shows "pregnant".
     */
    CheckBox preg;
    TextView events,state;
    Button cal,calenderHealth;
    TextView tv;
    /**
     * Hex digits built by convHex. Because this is a field and not a local, it keeps its value
     * between calls, and each call appends to what earlier calls produced.
     */
    private String returneddata;
    AutoCompleteTextView tocow;
    /**
     * Copy of CalvingDate.selectingcalving, taken in onResume and shown on the calving button.
     */
    public String CALV;
    /**
     * Filled from HealthCalenderActivity's static fields in onPostResume each time the screen
     * resumes.
     */
    String healthevent,helthcal;
    String Datetoday,testaction,testdesc,insertaction,insertdescr;
    /**
     * desc1 holds the comments that addData stores, and nxtac2 holds the embryo count. desc1 and
     * nxtac1 start disabled and are enabled only when a Female animal is found.
     */
    EditText nxtac1,nxtac2,desc1,eartag,gender;
    AutoCompleteTextView visuals; Spinner desc2;
    /**
     * ttag holds the tag ID (EID). It is written by both reader handlers and by the visual-number
     * lookup, and addData stores its text.
     */
    TextView enterdate; EditText ttag;
    Button todaydate,storage;
    /**
     * Last tag type and content seen in MESSAGE_TTF. They are static, so every instance of this
     * activity shares them.
     */
    private static String strType;
    private static String strContent;
    private static int center_id;
    private String providername;
    String tag;
    String typeddate;
    String value4;
    int counter;
    String animalstate,calving,gen,animalgender;
    HealthAdaptor healthAdaptor; HealthModel healthModel;
    private boolean child;
    HHRDEVICE hhrdevice;
    GenSettingsModel genSettingsModel;

    /**
     * A new adaptor is opened each time a stored reader record is read: in onCreate, connectEvent,
     * connectDeviceM and the reconnect retry. getHHR() and getLR() return the two stored reader
     * records.
     */
    MovementAdaptor movementAdaptor;
    /**
     * Target for every line read by ConnectedThreads. It is static, and a new myhandler is
     * assigned to it before connectEvent runs, because the reading thread posts to whatever this
     * field holds at that moment.
     */
    private static Handler handler;
    /**
     * Column that receives the embryo count typed into nxtac2.
     */
    public static final String COLUMN_IACTION = "noofembroy";
    /**
     * Differs in case from the datetoday column in query. SQLite matches column names without
     * regard to case, so an insert under this key fills that column.
     */
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_COMMENTS = "comments";
    public static final String DB_HEALTHMGT = "flushivf";
    /**
     * Schema text for flushivf: an autoincrement _id plus five VARCHAR columns, so the date and
     * the embryo count are stored as text. ID_COLUMN is a static final constant declared further
     * down, which an instance initializer may refer to.
     */
    String query = "CREATE TABLE IF NOT EXISTS "+DB_HEALTHMGT+"("+ID_COLUMN+" INTEGER PRIMARY KEY AUTOINCREMENT,datetoday VARCHAR,"+COLUMN_EID+" VARCHAR,"+COLUMN_VISUAL+" VARCHAR,"+COLUMN_COMMENTS+" VARCHAR,"+COLUMN_IACTION+" VARCHAR)";

    /**
     * Gender from the last lookup. Only the exact texts "Female" and "Male" are acted on; any
     * other value leaves the form as it is.
     */
    String animgen = "";
    ArrayAdapter<String> mConversationArrayAdapter;
    private static int sessionId;
    /**
     * Values of msg.what that _mHandler switches on. MESSAGE_STRING has no case there, so such a
     * message reaches the default branch and is only logged.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;

    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";

    // keys for displays
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    /**
     * TAG_TYPE and TAG_CONTENT carry the reader's tag type and raw content from the TagListener to
     * the MESSAGE_TTF case. BT_STATE, DEVICE_NAME and DEVICE_ADDRESS are read in the
     * MESSAGE_STATE_CHANGE case.
     */
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String STR_CONTENT = "STR_CONTENT";
    private static int rid1 = 0;

    public int m_id;
    public int t_id;
    /**
     * Set in MESSAGE_TTF. tag_data first holds the full tag ID and is then cut to everything after
     * its first three characters. tag_data2 holds those three characters, and tag_data1 and
     * org_tag_data keep the full ID.
     */
    private String tag_data;
    private String tag_data1;
    private String tag_data2;
    private String org_tag_data;
    private int tagdata;
    private String mother_tag;
    private String select_id;
    SharedPreferences preferences;
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    /**
     * The database is opened in onCreate and stays open for the activity's lifetime. rfidsname()
     * and addData use it, and onDestroy closes it.
     */
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    SpinnersAdaptor spinnersAdaptor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flushing_activity);
        cal = (Button)findViewById(R.id.button10);
        calenderHealth = (Button)findViewById(R.id.healthCalender);
        tv = (TextView)findViewById(R.id.textView52);
        tocow = (AutoCompleteTextView)findViewById(R.id.testsurr);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        // getDefaultAdapter returns null on devices with no Bluetooth, and then this step is
        // skipped. enable() only starts turning Bluetooth on, so the adapter may still be
        // off when the connection code below runs.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        todaydate = (Button)findViewById(R.id.dates);
        eartag = (EditText) findViewById(R.id.et_eartag);
        gender = (EditText)findViewById(R.id.et_gender);
        preg = (CheckBox)findViewById(R.id.checkBox);
        // Pregnancy and the comment fields stay locked until a lookup, by visual number or by tag,
        // returns a Female animal.
        preg.setEnabled(false);
        events = (TextView)findViewById(R.id.textView33);
        visuals= (AutoCompleteTextView)findViewById(R.id.et_visual);
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();

        // One list of visual numbers feeds both autocomplete fields, visuals and tocow.
        String[] spinnerLists = spinnersAdaptor.getVisualforanimallist();
        ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, spinnerLists);
        visuals.setAdapter(spinnerAdaptpr);
        // The drop-down opens on every touch, so the full list of visual numbers shows before
        // anything is typed. A threshold of 1 then filters from the first character. Returning
        // false lets the field still take focus and place its cursor.
        visuals.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                visuals.showDropDown();
                visuals.setThreshold(1);
                return false;
            }
        });

        tocow.setAdapter(spinnerAdaptpr);
        // Same drop-down behaviour as visuals, over the same list of visual numbers.
        tocow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tocow.showDropDown();
                tocow.setThreshold(1);
                return false;
            }
        });

        desc1 = (EditText)findViewById(R.id.nxtAct);
        desc1.setEnabled(false);
        nxtac1 = (EditText)findViewById(R.id.desc);
        nxtac1.setEnabled(false);
        desc2 = (Spinner) findViewById(R.id.frombull);
        storage = (Button)findViewById(R.id.store);
        ttag = (EditText) findViewById(R.id.et_tag);
        // Saving stays disabled until a Female animal is chosen.
        storage.setEnabled(false);
        try{
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice  = movementAdaptor.getHHR();
            String devicename = hhrdevice.getName();
            devicenam =rfidsname();
            // The stored record decides the reader path. The name "HHR" uses the RFCOMM socket
            // path; anything else uses the BTManager monitor at the stored address. handler is
            // assigned before connectEvent because the reading thread posts to it. Any exception
            // in this block is ignored, and the screen then works without a reader.
            if (devicename.equals("HHR")) {
                handler = new myhandler();
                connectEvent();
                Log.e("aaa","niko hapa jo");
            }
            else{
                connectDeviceM();
                Log.e("aaa","niko hapa men");
            }
        }catch(Exception e){
        }

        Calendar calender = Calendar.getInstance();

        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        // Shows today's date as year, space, slash, month, slash, day. Calendar.MONTH counts from
        // 0, so month index 4 is shown as 5. addData stores this text exactly as shown.
        todaydate.setText(yy + " " + "/" + (mm+1) +"/" + dd);
        todaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                DatePickerDialog dpd = new DatePickerDialog(FlushingActitivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // A picked date replaces the text in the same order but without
                                // the space after the year. Stored dates can therefore appear in
                                // either form.
                                todaydate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                                int valuemonth = (monthOfYear + 1) * 30;
                                int valueyear = year * 365;
                                int totalValue = valuemonth + valueyear + dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();

            }
        });

        state = (TextView)findViewById(R.id.textView31);
        preg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the box shows "pregnant" and enables the calving-calendar button;
                // unchecking shows "No" and disables it again.
                if (preg.isChecked())
                {
                    state.setText("pregnant");
                    cal.setEnabled(true);
                }
                else if (preg.isChecked() == false)
                {
                    state.setText("No");
                    cal.setEnabled(false);
                }
            }
        });
        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CalvingDate. Its choice comes back through the static
                // CalvingDate.selectingcalving, which onResume shows on this button.
                Intent intent = new Intent(FlushingActitivity.this, CalvingDate.class);
                startActivity(intent);
            }
        });
        // enterdate and todaydate refer to the same view, because both are found by R.id.dates.
        enterdate = (TextView)findViewById(R.id.dates);
        nxtac2 = (EditText)findViewById(R.id.testnxt);
        calenderHealth=(Button)findViewById(R.id.healthCalender);
        calenderHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HealthCalenderActivity. Its static event and selectingHelthProg are read
                // back in onPostResume.
                Intent intent = new Intent(FlushingActitivity.this,HealthCalenderActivity.class);
                startActivity(intent);
            }
        });
        visuals.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String viz = visuals.getText().toString();
                // The lookup runs when the visual field loses focus with text in it. A Female
                // record unlocks the form. A Male record, or one whose visual differs from the
                // typed text, clears the fields and reopens the screen through finish() and
                // startActivity(getIntent()), which drops everything typed. Any exception in the
                // lookup is only logged.
                if(!hasFocus && !viz.equals("")) {
                    try {
                        healthModel = new HealthModel();
                        healthAdaptor = new HealthAdaptor(getApplicationContext());
                        healthAdaptor.open();
                        healthModel = healthAdaptor.getSinlgeAnimalEID(viz);
                        gen = healthModel.getGender();
                        gender.setText(gen);
                        String value = healthModel.getEid();
                        ttag.setText(value);
                        String al = healthModel.getVisual();
                        animgen = gen;
                        // The record counts only when its visual matches the typed text exactly,
                        // so a difference in case or spacing is treated as an unregistered animal.
                        if (al.equals(viz)) {
                            if (animgen.equals("Female")) {
                                preg.setEnabled(true);
                                desc1.setEnabled(true);
                                nxtac1.setEnabled(true);
                                storage.setEnabled(true);
                                // Taking focus away stops this listener from running another
                                // lookup once a Female animal is chosen. The clear and save
                                // handlers restore it, because setFocusableInTouchMode(true) also
                                // makes the view focusable again.
                                visuals.setFocusable(false);
                            } else if (animgen.equals("Male")) {
                                ttag.setText("");
                                visuals.setFocusable(true);
                                gender.setText("");
                                desc1.setEnabled(false);
                                nxtac1.setEnabled(false);
                                storage.setEnabled(false);
                                Toast.makeText(getApplicationContext(), "This is a Male Animal", Toast.LENGTH_SHORT).show();
                                // Reopening the screen gives a fresh instance whose onCreate
                                // reconnects the reader. This instance's onDestroy closes its own
                                // socket and database.
                                finish();
                                startActivity(getIntent());
                            }
                        } else {
                            ttag.setText("");
                            visuals.setFocusable(true);
                            gender.setText("");
                            desc1.setEnabled(false);
                            nxtac1.setEnabled(false);
                            storage.setEnabled(false);
                            Toast.makeText(getApplicationContext(), "This is Animal is not registered", Toast.LENGTH_SHORT).show();
                            finish();
                            startActivity(getIntent());
                        }
                    } catch (Exception e) {
                        Log.i("erooorhjgkkjhkh", "eroor while insert");
                    }
                }
            }
        });
        visuals.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        // The bull spinner is filled from getAllBulidentity(). addData does not read its
        // selection.
        String[] spbull = spinnersAdaptor.getAllBulidentity();
        ArrayAdapter<String> spinnerAdaptor = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,spbull);
        spinnerAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        desc2.setAdapter(spinnerAdaptor);
        desc2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button clear = (Button) findViewById(R.id.textView65);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the fields and the date to today. The enabled state of preg, desc1,
                // nxtac1 and storage is left as the last lookup set it.
                nxtac1.setText("");
                nxtac2.setText("");
                desc1.setText("");
                ttag.setText("");
                eartag.setText("");
                // This blanks the shared date view, and today's date is written back into it a few
                // lines below.
                enterdate.setText("");
                state.setText("No");
                gender.setText("");
                visuals.setText("");
                preg.setChecked(false);
                cal.setHint("CALVING CALENDAR"); visuals.setFocusableInTouchMode(true);
                calenderHealth.setHint("HEALTH CALENDAR");
                tv.setHint("Health Event");
                Calendar calender = Calendar.getInstance();
                int dd = calender.get(Calendar.DAY_OF_MONTH);
                int mm = calender.get(Calendar.MONTH);
                int yy = calender.get(Calendar.YEAR);
                todaydate.setText(yy + " " + "/" + (mm+1) +"/" + dd);
            }
        });
        // The form is cleared for the next animal once the row is saved.
        storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the visual number and the embryo count are required; the tag and comments
                // may be blank. If the insert fails, the method returns before the reset so the
                // entries stay for another try. A Male result in addData leaves insertFailed
                // false, so the form is still cleared.
                if (visuals.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(),"Please Enter Visual Number",Toast.LENGTH_LONG).show(); return;
                }else if(nxtac2.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(),"Please Enter No O Embryos Harvestedf ",Toast.LENGTH_LONG).show(); return;
                }else{
                    addData();
                    if (insertFailed) return;
                }
                nxtac1.setText("");
                nxtac2.setText("");
                desc1.setText("");
                ttag.setText("");
                eartag.setText("");
                enterdate.setText("");
                state.setText("No");
                gender.setText("");
                visuals.setText("");
                preg.setChecked(false);
                cal.setHint("CALVING CALENDAR"); visuals.setFocusableInTouchMode(true);
                calenderHealth.setHint("HEALTH CALENDAR");
                tv.setHint("Health Event");
                Calendar calender = Calendar.getInstance();
                int dd = calender.get(Calendar.DAY_OF_MONTH);
                int mm = calender.get(Calendar.MONTH);
                int yy = calender.get(Calendar.YEAR);
                todaydate.setText(yy + " " + "/" + (mm+1) +"/" + dd);
            }

        });
    }
    /**
     * Starts a ConnectionThread for every paired device whose name equals the stored HHR record's
     * name, so two paired devices that share that name get two threads. When the device has no
     * Bluetooth adapter, or reading the record fails, the exception is ignored and no thread
     * starts.
     */
    public void connectEvent(){
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenams = hhrdevice.getName();


            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if(pairedDevices != null && pairedDevices.size() > 0){
                for(BluetoothDevice device:pairedDevices){
                    if(device.getName().equals(devicenams)){
                        ConnectionThread ct = new ConnectionThread(device);
                        ct.start();
                    }
                }
            }
        }catch(Exception e){
        }
    }
    /**
     * Returns the rfidname of the rfiddevice row with the highest _id, or null. An aggregate with
     * no GROUP BY gives SQLite exactly one row, whose bare columns come from the row holding the
     * maximum. On an empty table that row holds NULLs, so null is returned. Any query failure is
     * swallowed and also yields null.
     */
    public String rfidsname(){
        String devicename = null;
        try{
            Cursor cursor1  = database.rawQuery("SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice",null);
            cursor1.moveToFirst();
            if (!cursor1.isAfterLast()) {
                do {
                    String name = cursor1.getString(1);
                    String address = cursor1.getString(2);
                    devicename = name;
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }catch(Exception e){
        }
        return devicename;
    }
    /**
     * Watches the reader whose address is stored in the getLR() record, through BTManager. Each
     * tag read arrives in the listener's onReceive, which copies the type and content into a
     * MESSAGE_TTF message for _mHandler, so tag handling runs on the main thread. Any exception,
     * such as a failed monitor start, is ignored.
     */
    private void connectDeviceM(){
        try{
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice  = movementAdaptor.getLR();
            String devicenamesh  = hhrdevice.getMacs();
            _deviceAddress = devicenamesh;
            Log.e("I AM HIA","I AM HIA"+_deviceAddress);
            // Resetting the count makes the "Connected to" log in MESSAGE_STATE_CHANGE number
            // attempts from 1 again.
            _tryCount = 1;
            BTManager.TagMonitor Monitor = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener mTagListener = new BTManager.TagListener() {
                @Override
                public void onReceive(String strType, String strContent) {
                    Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_TYPE, strType);
                    bundle.putString(TAG_CONTENT, strContent);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);
                }
            };
            Monitor.bindTagListener(mTagListener);
        }
        catch(Exception e){
        }

    }

    /**
     * _tryCount counts connection events logged by _mHandler. connType chooses the recorder-query
     * branch, which runs only when connType is 3; it is initialised to 1.
     */
    private String _title = "select Monitor";
    private int _tryCount = 1;
    private String _deviceAddress = null;
    private int connType = 1;


    /**
     * This field is created while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper. Every message, from any thread, is therefore
     * handled on the UI thread, where views may be changed.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String deviceAddr;
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                {

                    // A BT_STATE of 1 logs a connection and counts it, 2 runs the recorder query
                    // when connType is 3, and 4 logs a failed connection. Other values are
                    // ignored.
                    int stat = msg.getData().getInt(BT_STATE);
                    String s = msg.getData().getString(DEVICE_NAME);
                    switch (stat) {
                        case 1:
                            Log.v("%%%%%% ",
                                    "Connected to " + s + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 2:
                            // recorder devices report their settings and first record once connected
                            if (connType == 3) {
                                deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                // The collector is queried one setting at a time. Each call has
                                // its own catch, so a failed query adds an error line and the
                                // later queries still run. The 3 s sleep below runs on the main
                                // thread and holds it for that time.
                                final BTManager.RecordCollector collector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                try {
                                    String deviceNo=collector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    String deviceType=collector.getDeviceType();
                                    mConversationArrayAdapter.add("deviceType:" + deviceType);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceType error:" + e.getMessage());
                                }
                                try {
                                    String deviceVersion=collector.getDeviceVersion();
                                    mConversationArrayAdapter.add("deviceVersion:" + deviceVersion);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceVersion error:" + e.getMessage());
                                }
                                try{
                                    Date deviceTime = collector.getTime();
                                    mConversationArrayAdapter.add("device time:" + deviceTime.toLocaleString());
                                }catch(DeviceException e){
                                    mConversationArrayAdapter.add("device time error:" + e.getMessage());
                                }
                                try {
                                    int recordCount=collector.getRecordCount();
                                    mConversationArrayAdapter.add("device recordCount:" + recordCount);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device recordCount error:" + e.getMessage());
                                }
                                try {
                                    // Only record index 0 is read, and getTypeName turns its
                                    // numeric type into a label.
                                    BTManager.RecordCollector.Record record=collector.getRecord(0);
                                    String recordId=record.getId();
                                    mConversationArrayAdapter.add("record id:" + recordId);
                                    int recordType=record.getRecordType();
                                    mConversationArrayAdapter.add("record recordType:" + getTypeName(recordType));
                                    Date recordTime=record.getRecordTime();
                                    mConversationArrayAdapter.add("record recordTime:" + recordTime.toLocaleString());
                                    String tagData=record.toString();
                                    mConversationArrayAdapter.add("record data:" + tagData);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device Record error:" + e.getMessage());
                                }


                                try {
                                    int shutDelay=collector.getShutDelay();
                                    mConversationArrayAdapter.add("device shutDelay:" + shutDelay);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device shutDelay error:" + e.getMessage());
                                }
                                try {
                                    int beepMode=collector.getBeepMode();
                                    mConversationArrayAdapter.add("device beepMode:" + beepMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device beepMode error:" + e.getMessage());
                                }
                                try {
                                    int scanMode=collector.getScanMode();
                                    mConversationArrayAdapter.add("device scanMode:" + scanMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());
                                }

                                try {
                                    // Task mode is set to 0 before it is read back, so the
                                    // taskMode line shows whether the write took effect.
                                    collector.setTaskMode(0);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device setTaskMode error:" + e.getMessage());
                                }
                                try {
                                    int taskMode=collector.getTaskMode();
                                    mConversationArrayAdapter.add("device taskMode:" + taskMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskMode error:" + e.getMessage());
                                }
                                try {
                                    int taskCount=collector.getTaskCount();
                                    mConversationArrayAdapter.add("device taskCount:" + taskCount);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskCount error:" + e.getMessage());
                                }
                                try {
                                    String taskId=collector.getTaskId();
                                    mConversationArrayAdapter.add("device taskId:" + taskId);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskId error:" + e.getMessage());
                                }
                                try {
                                    BTManager.RecordCollector.TaskInfo taskInfo=collector.getTask(0);
                                    String taskId=taskInfo.getTaskId();
                                    mConversationArrayAdapter.add("device getTask taskId:" + taskId);

                                    String taskName=taskInfo.getTaskName();
                                    mConversationArrayAdapter.add("device getTask taskName:" + taskName);

                                    int repeatMode=taskInfo.getRepeatMode();
                                    mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getTask error:" + e.getMessage());
                                }
                                // keyboard output
                                try {
                                    collector.disableKB();
                                } catch (DeviceException e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    BTManager.RecordCollector.KBSuffix kBSuffix=collector.getKBSuffix();
                                    char prefix=kBSuffix.getPrefix();
                                    mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix);
                                    boolean valid=kBSuffix.isValid();
                                    mConversationArrayAdapter.add("device getKBSuffix valid:" + valid);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());
                                }
                                // The collector is closed after all queries have run, whether or
                                // not they succeeded.
                                collector.close();
                            }
                            break;
                        case 4:
                            Log.v("%%%%%% ",
                                    "Stick Connection failed!");
                            break;
                        default:
                            break;
                    }

                    break;
                }
                case MESSAGE_TTF: {
                    // TAG_TYPE must be present in the message, because trim() is called on it. The
                    // trimmed, interned type and the raw content go to parseRecord, which returns
                    // the Tag.
                    strType=null;strContent=null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    Tag t = BTManager.TagMonitor
                            .parseRecord(strType.trim().intern(),
                                    strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + t.getId());
                    // The tag ID goes into ttag and is then used as the EID for the lookup.
                    tag_data = t.getId();
                    Log.e("Tag Data **************",tag_data);
                    ttag.setText(tag_data);
                    final String datacollected = ttag.getText().toString();
                    healthModel = new HealthModel();
                    healthAdaptor = new HealthAdaptor(getApplicationContext());
                    healthAdaptor.open();
                    // Looks the animal up by EID. The record counts only when its EID equals the
                    // scanned ID. Unlike the visual-number path, a Male or unknown result here
                    // clears the fields without reopening the screen.
                    healthModel = healthAdaptor.getSinlgeAnimalEntry(datacollected);
                    gen = healthModel.getGender();
                    gender.setText(gen);
                    value4 = healthModel.getVisual();
                    visuals.setText(value4);
                    final  String aks = healthModel.getEid();
                    animgen = gender.getText().toString();
                    if (aks.equals(datacollected)){
                        if (animgen.equals("Female")) {
                            preg.setEnabled(true);
                            desc1.setEnabled(true);
                            nxtac1.setEnabled(true);
                            storage.setEnabled(true);
                        } else if(animgen.equals("Male")){
                            ttag.setText("");
                            visuals.setText("");
                            gender.setText("");
                            Toast.makeText(getApplicationContext(), "This is a Male Animal", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ttag.setText("");
                        visuals.setText("");
                        gender.setText("");
                        Toast.makeText(getApplicationContext(), "This is Animal is not registered",Toast.LENGTH_SHORT).show();
                    }
                    // The code below splits the tag ID into a 3-digit prefix and the remaining
                    // digits. For example, for "9821234", tag_data becomes "1234" and
                    // tag_data2 becomes "982".
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", tag_data2);
                    // Precondition: the tag ID must have at least three characters for the two
                    // substring calls above. Both parts must also be digits; a non-numeric part
                    // ends this block through the NumberFormatException catch.
                    try {
                    Long tagdata = Long.parseLong(tag_data);
                    String banary = Long. toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!", banary + " ^^^^ " + banary.length());
                    // The ID part is left-padded with zeros to 38 binary digits, and longer values
                    // are kept as they are. For "1234", toBinaryString gives the 11 digits
                    // 10011010010, so 27 zeros are put in front.
                    if (banary.length() < 38) {
                        do {
                            banary = "0" + banary;
                        } while (banary.length() < 38);
                    }
                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());
                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tagdata1);
                    // The three-character prefix gets a fixed 16-digit header, and a different
                    // header when the prefix contains 826. The prefix's own binary digits follow.
                    // For "982" the header 1000000000000000 is followed by 1111010110, so with the
                    // 38-digit part the string has 64 digits. The result is only logged.
                    if(tag_data2.contains("826")) {
                        banary1 = "1000001000000000" + banary1;
                    }
                    else {
                        banary1 = "1000000000000000"+banary1;
                    }
                    banary = banary1 + "" + banary;
                    Log.e("*******************",banary);
                    Log.e("Here..................","");
                    } catch (NumberFormatException e) {
                    }
                    break;
                }
                default:
                    Log.e("CCCCCCCCCCCCCC","default");
                    break;
            }
        }
    };
    // record type codes reported by the reader
    private String getTypeName(int i) {
        // Codes are checked in order, with a text carrying the number as the fallback. For
        // example, 64 gives "ISO11784 FDX-B" and 99 gives "unknown type : 99".
        return i == 128 ? "HITAGS" :

                i == 32 ? "ID64" :
                        i == 16 ? "ISO11784 HDX" :
                                i == 64 ? "ISO11784 FDX-B" :
                                        i == 65 ? "FDX-M" :
                                                i == 240 ? "BARCODE" :
                                                        ("unknown type : " + i);

    }



    /**
     * Connection state shared by ConnectionThread, ConnectedThreads and closeBT. readBuffer holds
     * the bytes of the current line until a newline arrives, and readBufferPosition counts them.
     * stopWorker is volatile, so a write from the main thread is seen by the reading thread and
     * ends its loop.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    byte[] readBuffer;
    int readBufferPosition;
    volatile boolean stopWorker;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    /**
     * Connects to one paired device on its own thread, because connect() blocks. It first tries a
     * socket for the given UUID. If that connect fails, it tries a socket on RFCOMM channel 1
     * obtained through reflection. On success, startreading hands the socket to a reading thread.
     */
    private class ConnectionThread extends Thread {

        /**
         * This mmSocket hides the activity field of the same name. The activity's copy is set only
         * when ConnectedThreads is constructed, and that copy is the one closeBT closes.
         */
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // Building a new connection clears the activity's stream fields before any socket
            // exists.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            // 00001101-0000-1000-8000-00805F9B34FB is the standard Bluetooth Serial Port Profile
            // UUID.
            try {
//        Universally Unique Identifier (UUID)
                //A UUID represents a 128-bit value.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) { }
            // If creating the socket failed, tmp is null and run() returns without connecting.
            mmSocket = tmp;
        }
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
            } catch (IOException connectException) {
                try {
                    // Fallback path: createRfcommSocket is a hidden BluetoothDevice method, found
                    // by reflection and called with channel 1. Any exception from the lookup, the
                    // invoke or connect lands in the catch below.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[] {int.class}).invoke(mmDevice,1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                } catch (final Exception e1) {
                    Log.v("Couldn't connection!", String.valueOf(e1.getMessage()));
                    // After both attempts fail, the UI thread repeats the full device selection
                    // from onCreate. Meanwhile this thread closes the shared streams. If the
                    // reader stays off, this retries every 3 s until the screen is closed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            Log.v("Connection Lost....","Connection to the scale Lost, Please Turn on Your Scale.");
                            try{
                                hhrdevice = new HHRDEVICE();
                                movementAdaptor = new MovementAdaptor(getApplicationContext());
                                movementAdaptor.open();
                                hhrdevice  = movementAdaptor.getHHR();
                                String devicename = hhrdevice.getName();
                                devicenam =rfidsname();
                                if (devicename.equals("HHR")) {
                                    handler = new myhandler();
                                    connectEvent();
                                    Log.e("aaa","niko hapa jo");
                                }
                                else{
                                    connectDeviceM();
                                    Log.e("aaa","niko hapa men");
                                }
                            }catch(Exception e){
                            }
                        }
                    }, 3000);
                    // closeBT runs on this thread at once, before the delayed retry. It stops any
                    // reading loop and closes the activity's socket and streams.
                    try {
                        closeBT();
                    } catch (IOException e) {
                    }
                }
            }
        }

        /** Will cancel an in-progress connection, and close the socket */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) { }
        }
        /**
         * A reading loop of the same shape as the activity-level ConnectedThreads. Its constructor
         * stores the socket in ConnectionThread's mmSocket rather than the activity's, and its
         * loop logs each byte position.
         */
        private  class ConnectedThreads extends Thread {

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
            @Override
            public void run() {
                // The stream is copied into a local once, so a later closeBT that nulls the field
                // does not change the reference this loop reads from.
                InputStream mmInStream = FlushingActitivity.this.mmInStream;
                //buffer store for the stream
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024 * 1024];
                // Keep listening to the InputStream until an exception occurs.
                while (!Thread.currentThread().isInterrupted()&& !stopWorker) {
                    try {
                        // Read from the InputStream.
                        final int bytesAvailable = mmInStream.available();
                        Log.i("Available","-------->>>>>>  >>>>>-> "+bytesAvailable);
                        if (bytesAvailable > 0)
                        {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);
                            for (int i = 0; i < bytesAvailable; i++) {
                                Log.e("TAG","~~~"+i+"   "+packetBytes);
                                byte b = packetBytes[i];
                                if (b == '\n') {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                    final String data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;
                                    // Send the obtained bytes to the UI Activity
                                    Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("myKey", data);
                                    msg.setData(bundle);
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM","BBBBBBBBBB "+data);
                                    handler.sendMessage(msg);
                                } else{
                                    readBuffer[readBufferPosition++] = b;
                                }
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        stopWorker = true;
                        break;
                    }
                }
            }
        }

    }
    /**
     * Reads newline-terminated ASCII lines from the connected socket and posts each line, without
     * its newline, to the static handler under the key "myKey". The constructor also stores the
     * socket in the activity's mmSocket, so closeBT can close it. Only the input stream is taken,
     * and mmOutStream is left null.
     */
    private  class ConnectedThreads extends Thread {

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
        @Override
        public void run() {
            // Reading through a local copy keeps this loop on the stream it started with, even
            // after closeBT nulls the field.
            InputStream mmInStream = FlushingActitivity.this.mmInStream;
            //buffer store for the stream
            stopWorker = false;
            readBufferPosition = 0;
            // readBuffer holds up to 1 MB of one line. Bytes carry over between reads until a
            // newline arrives, so a line split across two packets is still delivered whole.
            readBuffer = new byte[1024 * 1024];
            // Keep listening to the InputStream until an exception occurs.
            while (!Thread.currentThread().isInterrupted()&& !stopWorker) {
                try {
                    final int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0)
                    {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {
                            byte b = packetBytes[i];
                            // On '\n' the collected bytes become a US-ASCII string and the
                            // position resets; a '\r' before the newline stays in the string. For
                            // the bytes "AB\n", the posted text is "AB".
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                final String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;
                                // Send the obtained bytes to the UI Activity
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("myKey", data);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } else{
                                readBuffer[readBufferPosition++] = b;
                            }
                        }
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // Setting stopWorker makes the while condition end the loop on its next check.
                    stopWorker = true;
                }
            }
        }
    }
    /**
     * Handles each line from ConnectedThreads on the main thread, because it is created there. The
     * tag ID is the 15 characters at indexes 8 to 22 of the line, so a line shorter than 23
     * characters throws; that failure, like any other here, is only logged. The ID is then looked
     * up by EID.
     */
    private  class myhandler extends Handler {
        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {
                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC",string);
                String encoded = string.substring(8, 23);
                ttag.setText(encoded);
                final String datacollected = ttag.getText().toString();
                healthModel = new HealthModel();
                healthAdaptor = new HealthAdaptor(getApplicationContext());
                healthAdaptor.open();
                healthModel = healthAdaptor.getSinlgeAnimalEntry(datacollected);
                gen = healthModel.getGender();
                gender.setText(gen);
                value4 = healthModel.getVisual();
                visuals.setText(value4);
                final  String aks = healthModel.getEid();
                animgen = gender.getText().toString();
                // The record counts only when its stored EID equals the extracted text exactly. A
                // Female record enables the form, and a Male or unknown result clears the fields.
                if (aks.equals(datacollected)){
                    if (animgen.equals("Female")) {
                        preg.setEnabled(true);
                        desc1.setEnabled(true);
                        nxtac1.setEnabled(true);
                        storage.setEnabled(true);
                    } else if(animgen.equals("Male")){
                        ttag.setText("");
                        visuals.setText("");
                        gender.setText("");
                        Toast.makeText(getApplicationContext(), "This is a Male Animal", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ttag.setText("");
                    visuals.setText("");
                    gender.setText("");
                    Toast.makeText(getApplicationContext(), "This is Animal is not registered",Toast.LENGTH_SHORT).show();
                }
            }catch(Exception e){
                Log.v("##################",""+e);
            }
        }
    }

    /**
     * Starts the activity-level reading thread for a connected socket. ConnectionThread calls it
     * after either connect attempt succeeds.
     */
    private void startreading(BluetoothSocket mmSocket){
        ConnectedThreads cts = new ConnectedThreads(mmSocket);
        cts.start();
    }

    private void connectionFailed() {}
    private void connectionLost() { Log.d("TAG", "Connection lost method *** InputStream Reader");
    }
    /**
     * Stops the reading loop first through stopWorker. It then closes and nulls the output stream,
     * the input stream and the socket, each in its own catch, so one failed close does not skip
     * the rest. ConnectionThread calls it after a failed connection, and onDestroy calls it too.
     */
    void closeBT() throws IOException {
        try {
            stopWorker = true;
            if (mmOutStream != null)try{mmOutStream.close();;}catch (Exception e){}
            mmOutStream = null;
            if (mmInStream != null)try{mmInStream.close();}catch (Exception e){}
            mmInStream = null;
            if (mmSocket != null)try{mmSocket.close();}catch (Exception e){}
            mmSocket = null;
            safeClose(mmSocket);
        }
        catch (NullPointerException ee){
            ee.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Closes the activity's socket through safeClose. Once closeBT has set mmSocket to null, it
     * does nothing.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }
    /**
     * Calls close() three times, sleeping 100 ms after each IOException; null is ignored.
     * Closeable.close() has no effect on an object that is already closed, so the repeats after a
     * success do nothing.
     */
    private void safeClose(Closeable c) {

        if (c != null) {
            for (int i = 3; i > 0; i--) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Finishes the activity, then interrupts the calling thread. currentThread() is Thread's
     * static method, so naming ConnectedThreads or ConnectionThread here does not target those
     * threads.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    /**
     * Primary-key column name used in the query text above.
     */
    public static final String ID_COLUMN = "_id";



    @Override
    protected void onResume() {
        // Runs each time the screen comes back, including when CalvingDate closes, and copies its
        // static selectingcalving onto the calving button.
        super.onResume();
        CALV = CalvingDate.selectingcalving;
        cal.setText(CALV);

    }
    @Override
    protected void onPostResume() {
        // After every resume, copies HealthCalenderActivity's static event into tv and
        // selectingHelthProg into both calenderHealth and events, so the choices show as soon as
        // that screen closes.
        super.onPostResume();
        helthcal = HealthCalenderActivity.event;
        healthevent=HealthCalenderActivity.selectingHelthProg;
        tv.setText(helthcal);
        calenderHealth.setText(healthevent);
        events.setText(healthevent);
    }
    @Override
    protected void onDestroy() {
        try {
            // Closes the Bluetooth connection before the database, and leaves the framework's
            // teardown for last.
            closeBT();
        } catch (IOException e) {
        }
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }
    /**
     * Set by addData; the save listener checks it and keeps the form filled when it is true.
     */
    private boolean insertFailed;
    /**
     * Inserts one flushivf row when the gender field reads "Female". The eid, visual number, date
     * text, comments (desc1) and embryo count (nxtac2) are stored as strings, with no format
     * check. insert() returns -1 on failure, and then an error toast is shown instead.
     */
    public void addData(){
        // Reset first so the result of an earlier save is not carried into this one.
        insertFailed = false;
        try {
            tag = ttag.getText().toString();
            Datetoday = todaydate.getText().toString();
            insertaction = desc1.getText().toString();
            testaction = nxtac2.getText().toString();
            String vz = visuals.getText().toString();
            // The branch reads the gender text field, not a database record, so whatever that
            // field shows decides whether a row is written.
            if (gender.getText().toString().equals("Female")) {
                preg.setEnabled(true);
                desc1.setEnabled(true);
                nxtac1.setEnabled(true);
                storage.setEnabled(true);

                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_EID, tag);
                contentValues.put(COLUMN_IACTION, testaction);
                // COLUMN_TODAY is "dateToday", which SQLite matches to the datetoday column
                // because column names ignore case.
                contentValues.put(COLUMN_TODAY, Datetoday);
                contentValues.put(COLUMN_COMMENTS, insertaction);
                contentValues.put(COLUMN_VISUAL, vz);
                long rowId = database.insert(DB_HEALTHMGT, null, contentValues);
                if (rowId == -1) {
                    insertFailed = true;
                    Toast.makeText(getApplicationContext(), "Flushing could not be saved",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Flushing was successful",Toast.LENGTH_LONG).show();
                }
            }
            else {
                // A non-Female gender disables saving. insertFailed stays false, so the caller
                // still clears the form.
                storage.setEnabled(false);
                Toast.makeText(getApplicationContext(), "The animal selected is Male",Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e)
        {
            // Any exception is only logged. insertFailed stays false, so the form is cleared just
            // as after a success.
            Log.e("erooorhjgkkjhkh", "eroor while insert");

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of closing at once. YES calls System.exit(0), which
        // ends the whole app process, not just this screen. NO, or cancelling the dialog, keeps
        // the screen open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder quitDialog = new AlertDialog.Builder(this);
            quitDialog.setCancelable(true);
            quitDialog.setTitle("Do You Want To Go Back?");
            quitDialog.setInverseBackgroundForced(true);
            quitDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            quitDialog.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            System.exit(0);
                            finish();
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = quitDialog.create();
            alert.show();
            // Returning true consumes the back press, so the default finish does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Converts a binary string to upper-case hex, four bits per digit. The result starts with a
     * space because temp1 starts as one; for "10101111" the result is " AF". An input with any
     * character other than 0 or 1, or whose length is not a multiple of 4, returns null.
     */
    public static String conv(String x){
        String temp1=" ";
        String[] temp={"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};
        String[] temp2 ={"0000","0001","0010","0011","0100","0101","0110","0111","1000","1001","1010","1011","1100","1101","1110","1111"};
        boolean containcharacterOtherthan1or0=false;
        for(int k=0;k<x.length();k++){
            if(!String.valueOf(x.charAt(k)).equals("0")&&!String.valueOf(x.charAt(k)).equals("1") ){
                containcharacterOtherthan1or0=true;
            }
        }

        if(x.length()%4==0   && containcharacterOtherthan1or0==false ){
            for(int i=0; i< x.length();i=i+4){
                // Each 4-character slice is matched against temp2, and the digit at the same index
                // of temp is appended.
                for(int j=0;j<temp2.length;j++){
                    if(temp2[j].equals(x.substring(i,i+4))){
                        temp1=temp1+temp[j];
                    }
                }
            }
            System.out.println("the result is :" + temp1);
        }else{
            System.out.println("enter a binary number with length of muliplier of 4 ");
            temp1=null;
        }
        return temp1;
    }
    /**
     * Reads the binary string in groups of four, weighting the bits 8, 4, 2 and 1, and appends
     * each group's hex digit to the returneddata field, which it then returns. That field is not
     * reset here, so a second call appends to the first call's output. For "0110" the sum is
     * 0+4+2+0 = 6, so a first call returns "6". Bits left over after the last full group are
     * summed but not appended.
     */
    public String convHex(String x){
        /*
         * take binary and convert to the hexademical format
         */

        int digitNumber=1;
        int tempSum=0;
        for(int i=0;i<x.length();i++){
            if(digitNumber==1){
                tempSum=tempSum+Integer.parseInt(x.charAt(i)+"")*8;
                digitNumber++;
            }else if(digitNumber==2){
                tempSum=tempSum+Integer.parseInt(x.charAt(i)+"")*4;
                digitNumber++;
            }else if(digitNumber==3){
                tempSum=tempSum+Integer.parseInt(x.charAt(i)+"")*2;
                digitNumber++;
            }else if(digitNumber==4 || i<x.length()+1){
                tempSum=tempSum+Integer.parseInt(x.charAt(i)+"")*1;
                digitNumber=0;
                if(tempSum<10){
                    Log.v("", Integer.toString(tempSum));
                    if(returneddata==null){
                        returneddata = Integer.toString(tempSum);
                    }
                    else {
                        returneddata = returneddata+tempSum;
                    }
                }else{
                    if(tempSum==10){
                        Log.v("", "A");
                        returneddata=returneddata+"A";
                    }else if(tempSum==11){
                        Log.v("", "B");
                        returneddata=returneddata+"B";
                    }else if(tempSum==12){
                        Log.v("", "C");
                        returneddata=returneddata+"C";
                    }else if(tempSum==13){
                        Log.v("", "D");
                        returneddata=returneddata+"D";
                    }else if(tempSum==14){
                        Log.v("", "E");
                        returneddata=returneddata+"E";
                    }else if(tempSum==15){
                        Log.v("", "F");
                        returneddata=returneddata+"F";
                    }
                }

                // The sum resets, and digitNumber goes from 0 back to 1, so the next bit gets
                // weight 8 again.
                tempSum=0;
                digitNumber++;
            }


        }
        return returneddata;
    }
}
