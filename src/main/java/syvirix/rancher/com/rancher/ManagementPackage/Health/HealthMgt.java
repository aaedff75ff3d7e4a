/*
 * Records one health-history entry per animal on a single screen. An ear tag comes either from the
 * BTManager tag monitor (connectDeviceM feeding _mHandler) or as text lines from a Bluetooth
 * RFCOMM socket (ConnectionThread connects, ConnectedThreads splits the stream into lines,
 * myhandler parses them). Both paths look the animal up through HealthAdaptor and fill the gender,
 * visual number and tag fields, and typing a visual number does the same lookup the other way.
 * Calving and health-calendar choices are made in CalvingDate and HealthCalenderActivity and read
 * back from their static fields in onResume and onPostResume. The store button validates the test
 * fields, inserts the row through addData into the database opened in onCreate, then clears the
 * form and those static fields.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Health;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.BaseColumns;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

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

/**
 * Worker threads do not touch views themselves: reader threads hand lines to the static handler
 * and the tag listener posts to _mHandler. Both handlers are created on the main thread, so every
 * view update they make happens there.
 */
public class HealthMgt extends AppCompatActivity {

    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";

    // Message types sent from the BTService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * MESSAGE_TTF carries one tag read by the tag monitor, with its type and content under
     * TAG_TYPE and TAG_CONTENT. MESSAGE_STATE_CHANGE carries BT_STATE, DEVICE_NAME and
     * DEVICE_ADDRESS; _mHandler handles both.
     */
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;

    // Key names received from the BTDevice Handler
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";
    /**
     * Bundle keys shared by the listener in connectDeviceM and by _mHandler; renaming one side
     * without the other loses the tag data.
     */
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";

    public static final String STR_CONTENT = "STR_CONTENT";
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static int rid1 = 0;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    public static final String ID_COLUMN = BaseColumns._ID;

    /****************************** BlueTooth Constant ***************************************************************************************/
    private static final int REQUEST_CONNECT_DEVICE_C = 3;

    // Table name
    public static final String DB_HEALTHMGT = "healthmgt";

    // Column names
    public static final String COLUMN_CALVINGDATE = "calvingdate";
    /**
     * Columns of the healthmgt table filled by addData; each one takes a single screen value or
     * picker choice.
     */
    public static final String COLUMN_HCALENDER = "healthcalender";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_IACTION = "inextaction";
    public static final String COLUMN_IDESC = "idescription";
    public static final String COLUMN_TACTION = "tnextaction";
    public static final String COLUMN_TDESC = "tdescription";
    public static final String COLUMN_TYPEDATE = "datetype";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_HEVENT = "healthevent";

    Button cal;
    Button calenderHealth;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    TextView tv;
    /**
     * Copies of the screen values that addData takes just before the insert; they are overwritten
     * on each store.
     */
    String Datetoday, typeddate, insertdescr, insertaction, testdesc, testaction, animalgender, animalstate;
    /**
     * Copied from HealthCalenderActivity in onPostResume and reset to null after a successful
     * store.
     */
    String helthcal, healthevent;
    String tag;
    String calving;

    /**
     * Calving date copied from CalvingDate.selectingcalving in onResume; it is null until a date
     * is picked, and addData then stores it as SQL NULL.
     */
    public String CALV;
    public int t_id, m_id;
    TextView todaydate;
    EditText eartag;
    EditText gender;
    CheckBox preg;

    public String rfidsetting;
    GenSettingsModel genSettingsModel;
    MovementAdaptor movementAdaptor;
    String gen;
    EditText visuals;
    EditText desc1;
    EditText nxtac1;
    EditText desc2;
    EditText nxtac2;
    String value4;
    TextView enterdate;
    TextView events;

    HealthModel healthModel;
    HealthAdaptor healthAdaptor;

    TextView state;

    ArrayAdapter<String> mConversationArrayAdapter;
    SharedPreferences preferences;
    private boolean child;
    private String mother_tag;
    private String providername;
    private String select_id;
    private int tagdata;

    /**********************
     * Bluetooth stick reading required
     ****************************************************/
    private BluetoothSocket mmSocket = null;
    /**
     * Socket and streams of the current serial connection, set by the ConnectedThreads constructor
     * and released by closeBT; the output stream stays null on every path shown here.
     */
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private String _title = "select Monitor";
    /**
     * Counts the "connected" state messages seen by _mHandler; connectDeviceM resets it to 1.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    /**
     * Last tag type and content received in a MESSAGE_TTF message; being static, they are shared
     * by every instance of the activity.
     */
    private static String strType = null;
    private static String strContent = null;
    private static int sessionId = 0;

    /**
     * Chooses connection-specific handling in _mHandler; the record-collector queries run only
     * when it is 3.
     */
    private int connType = 1;
    /**
     * tag_data first holds the full tag id and later only the part after its first three
     * characters; tag_data1 and org_tag_data keep the full id and tag_data2 the first three
     * characters.
     */
    private String tag_data = null, tag_data1, tag_data2;
    private String org_tag_data;
    private static int center_id;

    /**
     * Converts a binary string to hex by matching each four-character group against the binary
     * table and appending the hex digit at the same index. The result starts with a space, so
     * "10101111" becomes " AF". A character other than 0 or 1, or a length not divisible by four,
     * prints a message and returns null; an empty string passes both checks and returns " ".
     */
    public static String conv(String args) {

        String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "A", "B", "C", "D", "E", "F"};
        String[] binary = {"0000", "0001", "0010", "0011", "0100", "0101", "0110",
                "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};
        String result = " ";
        boolean containcharacterOtherthan1or0 = false;
        for (int k = 0; k < args.length(); k++) {

            if (!String.valueOf(args.charAt(k)).equals("0") && !String.valueOf(args.charAt(k)).equals("1")) {

                containcharacterOtherthan1or0 = true;
            }
        }

        if ((args.length() % 4 == 0) && !containcharacterOtherthan1or0) {
            for (int i = 0; i < args.length(); i += 4) {
                for (int j = 0; j < binary.length; j++) {
                    if (binary[j].equals(args.substring(i, i + 4))) {
                        result += hex[j];
                    }
                }
            }

            System.out.println("the result is :" + result);

        } else {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            result = null;
        }
        return result;
    }

    /**
     * Accumulator for convHex. It is only ever appended to, so each call extends the result of
     * earlier calls.
     */
    private String returneddata;

    // Appends the hex digits of the binary string to returneddata, four bits at a time
    public String convHex(String binary) {
        // digitNumber is the bit position within the current group of four, weighted 8, 4, 2 and
        // 1, and sum collects the group's value. For "10101111" the first group gives 8+0+2+0=10,
        // appended as "A", and the second 8+4+2+1=15, appended as "F". Trailing bits that do not
        // fill a group are summed but never appended.
        int i, digitNumber = 1;
        int sum = 0;

        for (i = 0; i < binary.length(); i++) {
            if (digitNumber == 1) {
                sum += Integer.parseInt("" + binary.charAt(i)) * 8;
            } else if (digitNumber == 2) {
                sum += Integer.parseInt("" + binary.charAt(i)) * 4;
            } else if (digitNumber == 3) {
                sum += Integer.parseInt("" + binary.charAt(i)) * 2;
            } else if ((digitNumber == 4) || (i < binary.length() + 1)) {
                sum += Integer.parseInt("" + binary.charAt(i)) * 1;
                digitNumber = 0;

                if (sum < 10) {
                    Log.v("", Integer.toString(sum));
                    if (returneddata == null) {
                        // Only the first digit appended initialises the field; later digits are
                        // concatenated onto it.
                        returneddata = Integer.toString(sum);
                    } else {
                        returneddata += sum;
                    }
                } else if (sum == 10) {
                    Log.v("", "A");
                    returneddata += "A";
                } else if (sum == 11) {
                    Log.v("", "B");
                    returneddata += "B";
                } else if (sum == 12) {
                    Log.v("", "C");
                    returneddata += "C";
                } else if (sum == 13) {
                    Log.v("", "D");
                    returneddata += "D";
                } else if (sum == 14) {
                    Log.v("", "E");
                    returneddata += "E";
                } else if (sum == 15) {
                    Log.v("", "F");
                    returneddata += "F";
                }
                sum = 0;
            }
            digitNumber++;

        }

        return returneddata;
    }

    int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_mgt);

        cal = (Button) findViewById(R.id.button10);
        cal.setEnabled(false);
        calenderHealth = (Button) findViewById(R.id.healthCalender);
        tv = (TextView) findViewById(R.id.textView52);
        // The database opened here stays open for the activity's lifetime; addData writes through
        // it and onDestroy closes it.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();


        // A failure while reading the settings or starting a reader is swallowed, so the screen
        // still works for manual entry without a tag reader.
        try {
            MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
            GenSettingsModel genSettingsModel = new GenSettingsModel();
            _ma.open();
            genSettingsModel = _ma.getCurrencyName();

            String value4 = genSettingsModel.getGetemail();

            // The value in the settings' email field picks the reader path: a match uses the
            // BTManager tag monitor, anything else a raw serial connection to the configured
            // device.
            if (value4.equalsIgnoreCase("LF253030C8")) {

                connectDeviceM();

            } else {
                // The static handler must exist before connectEvent starts threads that post lines
                // to it.
                handler = new myhandler();

                connectEvent();

            }
        } catch (Exception e) {

        }


        todaydate = (TextView) findViewById(R.id.dates);
        eartag = (EditText) findViewById(R.id.et_eartag);
        gender = (EditText) findViewById(R.id.et_gender);
        preg = (CheckBox) findViewById(R.id.checkBox);
        // The pregnancy box and the initial action fields start disabled and are enabled only
        // after a lookup returns a female animal.
        preg.setEnabled(false);
        events = (TextView) findViewById(R.id.textView33);
        visuals = (EditText) findViewById(R.id.et_visual);
        desc1 = (EditText) findViewById(R.id.nxtAct);
        desc1.setEnabled(false);
        nxtac1 = (EditText) findViewById(R.id.desc);
        nxtac1.setEnabled(false);

        // Today's date
        Calendar calender = Calendar.getInstance();

        final int dd = calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);


        // Calendar.MONTH is zero-based, hence the +1; with MONTH 2 and DATE 5 the text ends in
        // "/3/5", and a space comes before the first slash. addData reads this same view for both
        // of its date columns.
        todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);

        state = (TextView) findViewById(R.id.textView31);
        preg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addData stores this state text in the state column, and the calving calendar
                // button works only while the box is ticked.
                if (preg.isChecked()) {
                    state.setText("pregnant");
                    cal.setEnabled(true);
                } else if (!preg.isChecked()) {
                    state.setText("No");
                    cal.setEnabled(false);
                }
            }
        });

        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HealthMgt.this, CalvingDate.class);
                startActivity(intent);
            }
        });

        enterdate = (TextView) findViewById(R.id.dates);
        desc2 = (EditText) findViewById(R.id.testdesc);
        nxtac2 = (EditText) findViewById(R.id.testnxt);

        calenderHealth = (Button) findViewById(R.id.healthCalender);
        calenderHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HealthMgt.this, HealthCalenderActivity.class);
                startActivity(intent);
            }
        });

        // Looks the animal up by the visual number on every key event the field gets, press and
        // release alike, using the text as it stands when the listener runs. Returning false
        // leaves the key to the EditText, so typing still works. A failed lookup is only logged
        // and leaves the other fields as they were.
        visuals.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                try {
                    String viz = visuals.getText().toString();
                    healthModel = new HealthModel();
                    // Here the adaptor is opened once and reused, but the tag handlers replace it
                    // with a freshly opened instance for every tag.
                    if (healthAdaptor == null) {
                        healthAdaptor = new HealthAdaptor(getApplicationContext());
                        healthAdaptor.open();
                    }

                    healthModel = healthAdaptor.getSinlgeAnimalEID(viz);

                    gen = healthModel.getGender();
                    gender.setText(gen);
                    String value = healthModel.getEid();
                    eartag.setText(value);
                    String genchk = gender.getText().toString();
                    // Only the gender "Female" enables the pregnancy box and the initial action
                    // and description fields.
                    if (genchk.equals("Female")) {
                        preg.setEnabled(true);
                        desc1.setEnabled(true);
                        nxtac1.setEnabled(true);
                    }

                } catch (Exception e) {

                    Log.i("erooorhjgkkjhkh", "eroor while insert");
                }
                return false;
            }
        });

        visuals.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        Button storage = (Button) findViewById(R.id.store);
        storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: test description, test
                // next action, then a chosen health event.
                if (desc2.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter test result description", Toast.LENGTH_LONG).show();
                } else if (nxtac2.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter test result next action", Toast.LENGTH_LONG).show();
                } else if (tv.getText().toString().equals("HEALTH EVENT")) {
                    Toast.makeText(getApplicationContext(), "Please select Health Calendar", Toast.LENGTH_LONG).show();
                } else {
                    // The form is cleared only after addData, because addData reads its values
                    // from these same views, and only once the row is stored.
                    if (!addData()) return;
                    // The picker activities' static fields are cleared as well, because otherwise
                    // onResume and onPostResume would put the previous animal's choices back on
                    // the form.
                    CALV = null; CalvingDate.selectingcalving = null; HealthCalenderActivity.event = null; HealthCalenderActivity.selectingHelthProg = null; helthcal = null; healthevent = null; tv.setText(""); calenderHealth.setText(""); events.setText("");
                    nxtac1.setText("");
                    nxtac2.setText("");
                    desc1.setText("");
                    desc2.setText("");
                    eartag.setText("");
                    // enterdate is the same view as todaydate (both R.id.dates), so this blank is
                    // replaced with today's date a few lines below.
                    enterdate.setText("");
                    state.setText("No");
                    gender.setText("");
                    visuals.setText("");
                    preg.setChecked(false);
                    cal.setHint("CALVING CALENDAR");
                    calenderHealth.setHint("HEALTH CALENDAR");
                    tv.setHint("Health Event");

                    Calendar calender = Calendar.getInstance();

                    final int dd = calender.get(Calendar.DATE);
                    int mm = calender.get(Calendar.MONTH);
                    int yy = calender.get(Calendar.YEAR);

                    todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);


                }
            }

        });

    }

    /**
     * Reads the configured reader address from settings and starts a ConnectionThread for each
     * bonded device whose address matches it. A device that is not bonded is never tried. A
     * missing Bluetooth adapter or settings row ends the method silently through the catch. The
     * retry scheduled in ConnectionThread calls this again.
     */
    public void connectEvent() {
        try {

            BluetoothAdapter bluetoothAdapte;
            bluetoothAdapte = BluetoothAdapter.getDefaultAdapter();
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicenam = genSettingsModel.getRfiddevice();

            Set<BluetoothDevice> pairedDevices = bluetoothAdapte.getBondedDevices();
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();

            while (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();

                // The comparison is exact and case-sensitive, so the stored address must be
                // written the same way the platform reports it.
                if (device.getAddress().equals(devicenam)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }
            }

        } catch (Exception e) {
        }
    }

    /***************************
     * Starts the BTManager tag monitor on the configured reader
     * and forwards every received tag to _mHandler
     ****************************************************/
    private void connectDeviceM() {
        try {
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicenam = genSettingsModel.getRfiddevice();
            _deviceAddress = devicenam;
            _tryCount = 1;
            // Each tag the monitor reports is moved onto _mHandler's thread as a MESSAGE_TTF
            // message carrying its type and content, and all parsing happens there.
            BTManager.TagMonitor createMonitor = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener tagListener = new BTManager.TagListener() {
                @Override
                public void onReceive(String strType, String strContent) {
                    Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);
                    // obtainMessage takes a pooled Message with what already set to MESSAGE_TTF;
                    // the bundle carries the two strings across threads.
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_TYPE, strType);
                    bundle.putString(TAG_CONTENT, strContent);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);
                }
            };
            createMonitor.bindTagListener(tagListener);
        } catch (Exception e) {
        }

    }

    /************************************************************************************************************************************************/
    /**
     * The Handler that gets information back from the BTService
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    int state = msg.getData().getInt(BT_STATE);
                    String devName = msg.getData().getString(DEVICE_NAME);
                    // Only states 1, 2 and 4 are handled; any other value is ignored.
                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + devName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;

                        case 2:
                            // Query the record collector for its settings and first record
                            if (connType == 3) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                // Each query below is wrapped on its own, so a DeviceException in
                                // one is reported as text and the remaining queries still run.
                                try {
                                    String deviceNo = recordCollector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }
                                try {
                                    // This three-second pause runs on the handler's thread,
                                    // between reading the device number and reading the device
                                    // type.
                                    Thread.sleep(3000L);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    String deviceType = recordCollector.getDeviceType();
                                    mConversationArrayAdapter.add("deviceType:" + deviceType);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceType error:" + e.getMessage());
                                }
                                try {
                                    String deviceVersion = recordCollector.getDeviceVersion();
                                    mConversationArrayAdapter.add("deviceVersion:" + deviceVersion);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceVersion error:" + e.getMessage());
                                }
                                try {
                                    Date time = recordCollector.getTime();
                                    mConversationArrayAdapter.add("device time:" + time.toLocaleString());
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device time error:" + e.getMessage());
                                }
                                try {
                                    int recordCount = recordCollector.getRecordCount();
                                    mConversationArrayAdapter.add("device recordCount:" + recordCount);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device recordCount error:" + e.getMessage());
                                }
                                try {
                                    BTManager.RecordCollector.Record record = recordCollector.getRecord(0);
                                    String id = record.getId();
                                    mConversationArrayAdapter.add("record id:" + id);
                                    int recordType = record.getRecordType();
                                    mConversationArrayAdapter.add("record recordType:" + getTypeName(recordType));
                                    Date recordTime = record.getRecordTime();
                                    mConversationArrayAdapter.add("record recordTime:" + recordTime.toLocaleString());
                                    mConversationArrayAdapter.add("record data:" + record.toString());
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device Record error:" + e.getMessage());
                                }
                                try {
                                    int shutDelay = recordCollector.getShutDelay();
                                    mConversationArrayAdapter.add("device shutDelay:" + shutDelay);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device shutDelay error:" + e.getMessage());
                                }
                                try {
                                    int beepMode = recordCollector.getBeepMode();
                                    mConversationArrayAdapter.add("device beepMode:" + beepMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device beepMode error:" + e.getMessage());
                                }
                                try {
                                    int scanMode = recordCollector.getScanMode();
                                    mConversationArrayAdapter.add("device scanMode:" + scanMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());
                                }
                                // Task mode is set to 0 before it is read back, so the taskMode
                                // line reports the value after this write.
                                try {
                                    recordCollector.setTaskMode(0);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device setTaskMode error:" + e.getMessage());
                                }
                                try {
                                    int taskMode = recordCollector.getTaskMode();
                                    mConversationArrayAdapter.add("device taskMode:" + taskMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskMode error:" + e.getMessage());
                                }
                                try {
                                    int taskCount = recordCollector.getTaskCount();
                                    mConversationArrayAdapter.add("device taskCount:" + taskCount);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskCount error:" + e.getMessage());
                                }
                                try {
                                    String taskId = recordCollector.getTaskId();
                                    mConversationArrayAdapter.add("device taskId:" + taskId);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskId error:" + e.getMessage());
                                }
                                try {
                                    BTManager.RecordCollector.TaskInfo task = recordCollector.getTask(0);
                                    String taskId = task.getTaskId();
                                    mConversationArrayAdapter.add("device getTask taskId:" + taskId);
                                    String taskName = task.getTaskName();
                                    mConversationArrayAdapter.add("device getTask taskName:" + taskName);
                                    int repeatMode = task.getRepeatMode();
                                    mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getTask error:" + e.getMessage());
                                }
                                try {
                                    recordCollector.disableKB();
                                } catch (DeviceException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    BTManager.RecordCollector.KBSuffix kbSuffix = recordCollector.getKBSuffix();
                                    char prefix = kbSuffix.getPrefix();
                                    mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix);
                                    boolean valid = kbSuffix.isValid();
                                    mConversationArrayAdapter.add("device getKBSuffix valid:" + valid);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());
                                }
                                // The collector is closed once all queries are done, whether they
                                // succeeded or not.
                                recordCollector.close();
                            }
                            break;

                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;

                        default:
                            break;
                    }
                    break;

                case MESSAGE_TTF:
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);

                    // The type string is trimmed and interned before parsing; the parsed Tag
                    // supplies the id shown as the ear tag.
                    Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);

                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());
                    tag_data = tags.getId();
                    Log.e("Tag Data **************", tag_data);
                    eartag.setText(tag_data);


                    String datacollected = eartag.getText().toString();
                    healthModel = new HealthModel();
                    healthAdaptor = new HealthAdaptor(getApplicationContext());
                    healthAdaptor.open();

                    // The lookup here goes by ear tag, the reverse of the visual-number lookup in
                    // onCreate, and fills gender and visual number from the result.
                    healthModel = healthAdaptor.getSinlgeAnimalEntry(datacollected);

                    gen = healthModel.getGender();
                    gender.setText(gen);
                    value4 = healthModel.getVisual();
                    visuals.setText(value4);
                    String animgen = gender.getText().toString();
                    if (animgen.equals("Female")) {
                        preg.setEnabled(true);
                    }

                    // Build the binary form of the tag id: country part prefix followed by the 38-bit national id
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;
                    // The first three characters of the tag id are split off into tag_data2 and
                    // the remainder is parsed as a decimal number, so the id must be at least
                    // three characters long.
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0, 3);

                    Log.v("()()()()()()()()", tag_data2);
                    try {
                    // Example with tag id "123000000000005": tag_data2 is "123" and tag_data is
                    // "000000000005", which parses to 5, binary "101", padded with 35 leading
                    // zeros to 38 characters. "123" gives "1111011", which does not contain "826",
                    // so it gets the 1000000000000000 prefix, and the combined string is 16 + 7 +
                    // 38 = 61 characters. If either part is not numeric, the NumberFormatException
                    // handler skips the rest of the conversion.
                    Long tagdata = Long.parseLong(tag_data);

                    String banary = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());

                    // Padding only lengthens the string; a value that needs more than 38 bits
                    // keeps its full length.
                    if (banary.length() < 38) {
                        while (banary.length() < 38) {

                            banary = "0" + banary;

                        }
                    }
                    Log.e("%%%%%%%%%%%%%%", banary.length() + "");
                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tagdata1);

                    if (tag_data2.contains("826")) {

                        banary1 = "1000001000000000" + banary1;
                    } else {
                        banary1 = "1000000000000000" + banary1;
                    }

                    // The combined binary string is only logged; it is neither stored nor shown.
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
     * Hands a connected socket to a new ConnectedThreads reader, whose constructor puts the socket
     * and its input stream in the activity's fields before the thread starts.
     */
    private void startreading(BluetoothSocket socket) {
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }

    private void connectionFailed() {
    }

    /**
     * Logs that the connection was lost.
     */
    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");

    }

    /**
     * Written by closeBT and by reader threads when they fail, and read by the reader loop on
     * another thread; volatile makes each write visible to the loop at its next check.
     */
    volatile boolean stopWorker;

    /**
     * Sets stopWorker first so the reader loop exits at its next check. It then closes the output
     * stream, the input stream and the socket in that order, each in its own try so one failure
     * does not keep the others open, and nulls each field so a later call skips it.
     */
    void closeBT() throws IOException {

        try {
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
        safeClose(mmSocket);
    }

    /**
     * Calls close three times whatever the outcome and pauses 100 ms after each IOException; a
     * null argument does nothing.
     */
    private void safeClose(final Closeable c) {
        if (c != null) {
            int dis_count = 3;
            while (dis_count > 0) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }

                dis_count--;
            }
        }

    }

    /**
     * Reads newline-terminated lines from the socket and passes each one to handler.
     */
    private class ConnectedThreads extends Thread {

        /**
         * Stores the socket in the activity's mmSocket and its input stream in mmInStream so
         * closeBT can release them; if getInputStream fails, the error is logged and mmInStream
         * becomes null.
         */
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

        public void run() {
            // The stream is copied into a local at the start, so closeBT setting the field to null
            // does not affect this loop; closing the stream makes the next call throw IOException,
            // which ends the loop.
            InputStream mmInStream = HealthMgt.this.mmInStream;
            stopWorker = false;
            // The line buffer and its position are activity fields reset here and kept across
            // reads, so a line split over two reads is completed by the later one. For example,
            // the bytes "AB\r\n" yield the line "AB\r", because only '\n' ends a line and every
            // other byte, '\r' included, is kept.
            readBufferPosition = 0;
            readBuffer = new byte[1024 * 1024];


            // Keep listening to the InputStream while connected
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                try {

                    // available() is polled without blocking, and each pass reads only the bytes
                    // it reports.
                    int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {
                        byte[] packetBytes1 = new byte[bytesAvailable];

                        // Read from the InputStream
                        mmInStream.read(packetBytes1);

                        for (int ii = 0; ii < bytesAvailable; ii++) {


                            byte b = packetBytes1[ii];

                            if (b == '\n') {

                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;

                                // The line is sent under the key "myKey", which myhandler reads
                                // back.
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
     * Runs on the main thread for each line a reader sends. It treats characters 8 to 22 of the
     * line as the ear tag, then looks the animal up and fills its fields, as _mHandler does for
     * monitor tags.
     */
    private class myhandler extends Handler {

        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {

                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC", string);


                // substring(8, 23) returns 15 characters, so the line must be at least 23
                // characters long; a shorter line throws, and the catch below only logs it.
                String encoded = string.substring(8, 23);

                eartag.setText(encoded);
                String datacollected = eartag.getText().toString();
                healthModel = new HealthModel();
                healthAdaptor = new HealthAdaptor(getApplicationContext());
                healthAdaptor.open();

                healthModel = healthAdaptor.getSinlgeAnimalEntry(datacollected);

                gen = healthModel.getGender();
                gender.setText(gen);
                value4 = healthModel.getVisual();
                visuals.setText(value4);
                String animgen = gender.getText().toString();
                if (animgen.equals("Female")) {
                    preg.setEnabled(true);

                }
            } catch (Exception e) {
                Log.v("##################", "" + e);
            }

        }
    }


    /**
     * Static, so it outlives the activity instance; onCreate and every retried connectEvent
     * replace it with a new myhandler.
     */
    private static Handler handler;
    /**
     * Line buffer shared by both reader classes; each run allocates a fresh 1 MB array and resets
     * the position to 0.
     */
    byte[] readBuffer;
    int readBufferPosition;


    /**
     * Opens an RFCOMM connection to one bonded device off the main thread, because connect blocks,
     * and starts a reader on success. A failure schedules connectEvent again three seconds later
     * on the main thread, so attempts repeat until one connects or the activity finishes.
     */
    private class ConnectionThread extends Thread {


        /**
         * This field shadows the activity's mmSocket; the connected socket reaches the activity
         * field only through the ConnectedThreads constructor.
         */
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;


        public ConnectionThread(BluetoothDevice device) {

            // The activity's streams are cleared before a new connection is made.
            mmInStream = null;
            mmOutStream = null;

            //    Get a BluetoothSocket for a connection with the given BluetoothDevice

            BluetoothSocket tmp = null;
            mmDevice = device;

            Log.e("", "mmDevice" + mmDevice);

            try {

                // The UUID is the standard Serial Port Profile service id; if the socket cannot be
                // created, it stays null and run logs this and returns.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

            } catch (IOException e) {

            }

            mmSocket = tmp;

        }

        public void run() {
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }

            try {

                mmSocket.connect();

                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);


            } catch (IOException e1) {

                try {

                    // Fallback when the service-record connect fails: a socket on RFCOMM channel 1
                    // is obtained by calling createRfcommSocket through reflection, then
                    // connected.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);
                    mmSocket.connect();

                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);

                } catch (Exception e33) {
                    // On this second failure a retry is posted to the main looper before closeBT
                    // runs. The posted runnable does nothing if the activity is finishing;
                    // otherwise it creates a new handler and calls connectEvent, which starts a
                    // fresh ConnectionThread.
                    Log.v("Couldn't connection!", String.valueOf(e33.getMessage()));
                    // try again if socket not working
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, Please Turn on Your Scale.");
                            handler = new myhandler();
                            connectEvent();

                        }
                    }, 3000);
                    // closeBT sets stopWorker to true; a reader started later clears it again at
                    // the start of its run.
                    try {
                        closeBT();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        /**
         * Closes only this thread's own socket, not the activity's.
         */
        public void cancel() {
            try {


                mmSocket.close();


            } catch (IOException e) {
            }
        }

        /**
         * Same line reader as the outer ConnectedThreads, plus extra logging. Because it is nested
         * in ConnectionThread, the socket assignment in its constructor goes to ConnectionThread's
         * mmSocket, while the streams still go to the activity's fields.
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

            public void run() {
                InputStream mmInStream = HealthMgt.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024 * 1024];


                // Keep listening to the InputStream while connected
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                    try {

                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);

                        if (bytesAvailable > 0) {
                            byte[] packetBytes1 = new byte[bytesAvailable];

                            // Read from the InputStream
                            mmInStream.read(packetBytes1);

                            for (int ii = 0; ii < bytesAvailable; ii++) {

                                Log.e("TAG", "~~~" + ii + "   " + packetBytes1);
                                byte b = packetBytes1[ii];

                                if (b == '\n') {

                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                    String data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;

                                    Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("myKey", data);
                                    msg.setData(bundle);
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB " + data);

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

    protected void endThread() {
        super.finish();
        stopWorker = false;
ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example from CalvingDate, and copies that
        // activity's static selection onto the calving button; a null selection leaves the button
        // text empty.
        CALV = CalvingDate.selectingcalving;
        cal.setText(CALV);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onPostResume runs after onResume. The health-calendar choices are copied here from
        // HealthCalenderActivity's static fields, and tv receives the event that the store button
        // checks.
        helthcal = HealthCalenderActivity.event;
        healthevent = HealthCalenderActivity.selectingHelthProg;
        tv.setText(helthcal);
        calenderHealth.setText(healthevent);
        events.setText(healthevent);
    }

    @Override
    protected void onDestroy() {
        try {
            // Bluetooth resources are released before the database is closed and before
            // super.onDestroy runs.
            closeBT();
        } catch (IOException ignored) {
        }
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }


    /**
     * Collects the current screen values and inserts one row into healthmgt. helthcal, healthevent
     * and CALV come from the picker activities and may be null when no choice has been made. Note
     * that the initial action and description are read crosswise, from desc1 and nxtac1
     * respectively. Returns whether the row was stored.
     */
    public boolean addData() {
        animalstate = state.getText().toString();
        tag = eartag.getText().toString();
        Datetoday = todaydate.getText().toString();
        // typeddate and Datetoday both read the R.id.dates view, so the datetype and dateToday
        // columns always get the same text.
        typeddate = enterdate.getText().toString();
        insertdescr = nxtac1.getText().toString();
        insertaction = desc1.getText().toString();
        testdesc = desc2.getText().toString();
        testaction = nxtac2.getText().toString();
        animalgender = gender.getText().toString();
        String vz = visuals.getText().toString();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_HCALENDER, helthcal);
            contentValues.put(COLUMN_EID, tag);
            contentValues.put(COLUMN_IACTION, insertaction);
            contentValues.put(COLUMN_IDESC, insertdescr);
            contentValues.put(COLUMN_TACTION, testaction);
            contentValues.put(COLUMN_TDESC, testdesc);
            contentValues.put(COLUMN_TYPEDATE, typeddate);
            contentValues.put(COLUMN_GENDER, animalgender);
            contentValues.put(COLUMN_STATE, animalstate);
            contentValues.put(COLUMN_CALVINGDATE, CALV);
            contentValues.put(COLUMN_TODAY, Datetoday);
            contentValues.put(COLUMN_HEVENT, healthevent);
            contentValues.put(COLUMN_VISUAL, vz);

            // insert reports failure through its return value rather than an exception.
            if (database.insert(DB_HEALTHMGT, null, contentValues) == -1) {
                Toast.makeText(getApplicationContext(), "Health History Was Not Stored", Toast.LENGTH_LONG).show();
                return false;
            }
            Toast.makeText(getApplicationContext(), "Health History Stored Successfully", Toast.LENGTH_LONG).show();
            return true;

        } catch (Exception e) {

            // Any exception, such as one from a closed database, ends here and reports the row as
            // not stored, so the caller keeps the form as it is.
            Log.v("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getApplicationContext(), "Health History Was Not Stored", Toast.LENGTH_LONG).show();
            return false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens an exit prompt. The back event is consumed, so the default back handling does
        // not run.
        if (keyCode == event.KEYCODE_BACK) {

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    this);
            builder.setCancelable(true);
            builder.setTitle("Do You Want To Exit?");
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();

                        }
                    });
            builder.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // YES ends the whole process through System.exit, not only this
                            // activity.
                            System.exit(0);
                            finish();
                            dialog.dismiss();

                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getTypeName(int recordType) {
        // Maps the collector's record type code to a display name; 0x40 gives "ISO11784 FDX-B",
        // and an unlisted code such as 0x30 gives "unknown type : 48" because the fallback prints
        // the code in decimal.
        return recordType == 0x41 ? "FDX-M" : (recordType == 0x40 ? "ISO11784 FDX-B" : (recordType == 0x10 ? "ISO11784 HDX" : (recordType == 0xF0 ? "BARCODE"
                : (recordType == 0x20 ? "ID64"
                : (recordType == 0x80 ? "HITAGS" : "unknown type : " + recordType)))));
    }


}
