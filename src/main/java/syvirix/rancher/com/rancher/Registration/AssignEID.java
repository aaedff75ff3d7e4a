/*
 * Screen that reads an electronic tag ID over Bluetooth and writes it into the eid column of the
 * matching animalregistration row. onCreate loads the animal's summary using the ids held in
 * AnimalSummary's static fields. It then picks a reader path from the stored device name: the
 * BTManager tag monitor, whose reads reach _mHandler as MESSAGE_TTF messages, or a raw RFCOMM
 * socket opened by ConnectionThread, whose newline-ended lines go through ConnectedThreads to
 * myhandler. Both paths put the tag into the eid field and clear it again when the weight table
 * already holds that tag. Tapping the save label runs addData, which updates the row by _id and
 * visual number, then finishes and exits the process.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.ManageArea.AnimalSummary;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.HHRDEVICE;
import syvirix.rancher.com.rancher.models.IdentityModel;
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

public class AssignEID extends Activity {
    /**
     * Message types from RecordCollector
     */
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    /**
     * Values for Message.what that _mHandler switches on; connectDeviceM's tag listener only ever
     * sends MESSAGE_TTF.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;
    /**
     * Message object key
     */
    public static final String BT_STATE = "BT_STATE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String STR_CONTENT = "STR_CONTENT";
    public static final String BT_DEVICE = "BT_DEVICE";
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Activity request codes
     */
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    DatabaseHelper dbOpenHelper;
    public int m_id;
    public int t_id;
    EditText eartag, visualno;
    WeightAdaptor weightAdaptor;
    ArrayAdapter<String> mConversationArrayAdapter;
    EditText dateToday, camp, gender;
    EditText weanWeight;
    byte[] readBuffer;
    GenSettingsModel genSettingsModel;
    HHRDEVICE hhrdevice;
    /**
     * Shared between a running ConnectedThreads loop and closeBT or endThread; volatile so that a
     * true written on one thread is seen by the polling loop on the other, which then leaves its
     * while loop.
     */
    volatile boolean stopWorker;
    /**
     * readBufferPosition is the count of bytes gathered in readBuffer since the last newline; the
     * reader thread resets it to 0 each time it hands a complete line to the handler.
     */
    int readBufferPosition, counter, val11;
    IdentityModel identityModel;
    SQLiteDatabase database;
    SummaryAdaptor summaryAdaptor;
    MovementAdaptor movementAdaptor;
    MultiAutoCompleteTextView mcause;
    /**
     * val1 to val9 hold the fields of the loaded IdentityModel, except val6, which holds the age
     * text that ageCalculation computes from val9.
     */
    String val1, val2, val3, val4, val5, val6, val7, val8, devicenam;
    /**
     * returneddata is the running output of convHex; it is appended to across calls and is not
     * reset by any method here.
     */
    private String providername, select_id, returneddata;
    EditText age;
    String weanpercent;
    private static int sessionId;
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    /**
     * Hold the type and content of the latest tag read; being static, they are shared by every
     * instance of this activity.
     */
    private static String strType;
    private static String strContent;
    private static int center_id;
    private boolean child;
    private static int rid1 = 0;
    private String mother_tag, org_tag_data, tag_data, tag_data1, tag_data2;
    private int tagdata;
    /**
     * Static target for lines read from the RFCOMM socket; it is assigned a new myhandler before
     * connectEvent runs, both in onCreate and in the delayed retry.
     */
    private static Handler handler;
    /**
     * Primary key of the animal being edited, copied from AnimalSummary.z in onCreate and used as
     * the _id in the update.
     */
    public static String animal;
    private String _title = "select Monitor";
    /**
     * Connection attempt counter: connectDeviceM resets it to 1, and each state-1 message logs it
     * and then adds one.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    /**
     * Selects the record-collector query branch in the state-change handler, which runs only when
     * this equals 3.
     */
    private int connType = 1;
    public static String val9;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    /**
     * Created as a field of the activity, so it is bound to the looper of the thread that
     * constructs the activity, and every message it handles runs there in order.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // state 1 logs an attempt, state 2 is a finished connection, state 4 a failed
                    // one; any other value falls through the switch with no action.
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");

                            _tryCount++;
                            break;
                        case 2:
                            // Query the record collector's settings and contents
                            if (connType == 3) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                // Each query to the record collector sits in its own try, so a
                                // DeviceException on one reading is added to the list as an error
                                // line and the later queries still run.
                                try {
                                    String deviceNo = recordCollector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }
                                try {
                                    // Pauses this handler's thread for three seconds between
                                    // reading the device number and the remaining queries; an
                                    // interrupt only prints its stack trace and the queries go on.
                                    Thread.sleep(3000);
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
                                    // Reads only the record at index 0, and shows its type code as
                                    // a name through getTypeName, for example 64 as "ISO11784
                                    // FDX-B".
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
                                try {
                                    // The task mode is set to 0 before it is read back on the
                                    // following query, so the taskMode line shows the value the
                                    // device reports after that write.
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
                                    // A failure here is only printed to the stack trace and not
                                    // added to the list, unlike the other queries.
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
                                // The collector handle is closed after the last query whether or
                                // not any of the queries failed.
                                recordCollector.close();
                            }
                            break;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                    }
                    break;
                // Reset the static fields first so that a message without these keys leaves null
                // instead of the previous tag's values.
                case MESSAGE_TTF:
                    strType = null;
                    strContent = null;

                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    // The type string is trimmed and interned before parsing; the parsed Tag's id
                    // becomes the tag text shown in the eid field.
                    Tag tag = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tag.getId());
                    tag_data = tag.getId();

                    Log.e("Tag Data **************", tag_data);
                    eartag.setText(tag_data);

                    // Duplicate check: when the weight table already has an entry whose eid equals
                    // the read tag, a toast is shown and the field is cleared; any exception from
                    // the lookup is caught and ignored, which leaves the tag in the field.
                    try {
                        String datacollected = eartag.getText().toString();
                        weightAdaptor = new WeightAdaptor(getApplication());
                        weightAdaptor.open();
                        weight weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                        String tag1 = weightmodel.getEid();
                        if (tag1.equals(datacollected)) {
                            Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                            eartag.setText("");
                        }
                    } catch (Exception e) {

                    }


                    // The splitting below keeps running after a duplicate is found, since it works
                    // on tag_data and not on the field text.
                    org_tag_data = tag_data;

                    tag_data1 = tag_data;

                    // Splits the tag id into its first three characters (tag_data2) and the rest
                    // (tag_data); for example "123000000000042" gives "123" and "000000000042".
                    tag_data = tag_data.substring(3);

                    tag_data2 = tag_data1.substring(0, 3);

                    Log.v("()()()()()()()()", tag_data2);

                    // With the example above, this gives 123.
                    try {
                    // The remaining digits are parsed as a long; a non-digit character throws
                    // NumberFormatException, which the empty catch below absorbs, so the handler
                    // simply stops here.
                    Long tagdata = Long.parseLong(tag_data);

                    String banary = Long.toBinaryString(tagdata);

                    Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());

                    // Left-pads the binary form with zeros to 38 bits; for example 42 is "101010",
                    // six bits, so 32 zeros go in front, and a value already 38 bits or longer is
                    // left as it is.
                    if (banary.length() < 38) {
                        do {
                            banary = "0" + banary;
                        } while (banary.length() < 38);
                    }


                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());

                    // The three-digit prefix is turned to binary as well; for example "123" gives
                    // "1111011".
                    Long tagdata1 = Long.parseLong(tag_data2);

                    String banary1 = Long.toBinaryString(tagdata1);

                    // One of two fixed 16-bit strings is put before the prefix bits, chosen by
                    // whether the prefix contains "826".
                    if (tag_data2.contains("826")) {
                        banary1 = "1000001000000000" + banary1;
                    } else {
                        banary1 = "1000000000000000" + banary1;
                    }


                    // Joins the prefix bits and the padded remainder; for the "123000000000042"
                    // example this is 16 + 7 + 38 = 61 characters, which are only logged.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigneid);
        // Turns Bluetooth on when it is off, before either reader path tries to connect.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        // Opens the database through DatabaseHelper; the resulting database handle is used by
        // rfidsname and update_byID.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        try {
            // Chooses the reader path by the device name stored by MovementAdaptor.getHHR: any
            // name other than "HHR" uses the BTManager monitor at the MAC from getLR, while "HHR"
            // installs myhandler and opens an RFCOMM socket to the paired device of that name.
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();

            hhrdevice = movementAdaptor.getHHR();
            String devicename = hhrdevice.getName();

            // Result of rfidsname, the newest row in rfiddevice; it is stored here and again in
            // the retry.
            devicenam = rfidsname();
            if (!devicename.equals("HHR")) {
                connectDeviceM();
                Log.e("aaa", "niko hapa men");
            } else {
                handler = new myhandler();
                connectEvent();
                Log.e("aaa", "niko hapa jo");
            }
        } catch (Exception e) {

        }


        eartag = (EditText) findViewById(R.id.eid);
        visualno = (EditText) findViewById(R.id.visual);

        // The tag, visual number and animal id come from AnimalSummary's static fields, so they
        // reflect whatever that screen stored last.
        String identity = AnimalSummary.ei;
        String visualnumber = AnimalSummary.vi;
        animal = AnimalSummary.z;

        eartag.setText(identity);
        visualno.setText(visualnumber);


        identityModel = new IdentityModel();

        summaryAdaptor = new SummaryAdaptor(getApplicationContext());
        summaryAdaptor.open();

        // Loads the animal's summary by its id; val2, the stored visual number, is later used as
        // the second match condition of the update.
        identityModel = summaryAdaptor.getsummary(animal);
        val1 = identityModel.getEid();
        val2 = identityModel.getVis();
        val3 = identityModel.getCategory();
        val4 = identityModel.getWeight();
        val5 = identityModel.getBirth();
        val7 = identityModel.getHerd();
        val8 = identityModel.getCamp();
        val9 = identityModel.getBirthdates();
        String val10 = identityModel.getGender();


        // Must run before age.setText(val6) below, because it is what fills val6 from the birth
        // value val9.
        ageCalculation();
        age = (EditText) findViewById(R.id.age);
        gender = (EditText) findViewById(R.id.gender);
        gender.setText(val10);

        camp = (EditText) findViewById(R.id.camp);


        mcause = (MultiAutoCompleteTextView) findViewById(R.id.cause);

        camp.setText(val8);
        dateToday = (EditText) findViewById(R.id.deathdate);
        // Today's date is shown as day/month/year; one is added to the month because
        // Calendar.MONTH counts from 0.
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        mm = mm + 1;
        int yy = calender.get(Calendar.YEAR);
        age.setText(val6);
        dateToday.setText(dd + "/" + mm + "/" + yy);

        TextView dactive = (TextView) findViewById(R.id.textView72);

        // Saves the tag, then finishes the activity and ends the whole process with System.exit,
        // so nothing runs after this handler.
        dactive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addData();
                finish();
                System.exit(0);
            }
        });


    } //create

    /**
     * Returns the rfidname of the row with the highest _id in rfiddevice, or null when the query
     * fails or the table is empty.
     */
    public String rfidsname() {

        Cursor cursor1 = null;
        String devicename = null;

        try {
            // With MAX in SQLite the bare columns come from the row holding the maximum, and an
            // aggregate over an empty table still returns one row of NULLs, so the loop below
            // reads a single row.
            cursor1 = database.rawQuery("SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice", null);
            cursor1.moveToFirst();
            if (!cursor1.isAfterLast()) {
                do {
                    devicename = cursor1.getString(1);
                    cursor1.getString(2);

                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (Exception e) {

        }
        return devicename;
    }


    /**
     * Computes an approximate age in days into val6 from today's date and the number stored in
     * val9.
     */
    public void ageCalculation() {
        try {
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            // Today becomes a rough day count with 30-day months and 365-day years; for example 15
            // March 2024 gives 3 * 30 + 2024 * 365 + 15 = 738865, and with val9 "738500" the age
            // is 365.
            int valuemonth = (mm + 1) * 30;
            int valueyear = yy * 365;
            int currentconvert = valuemonth + valueyear + dd;
            // A val9 that is null or not an integer throws NumberFormatException, which is logged,
            // and val6 keeps its earlier value.
            int userinput = Integer.parseInt(val9);
            int age = currentconvert - userinput;

            val6 = "" + age;

        } catch (NumberFormatException e) {
            Log.e("Could not parse ", String.valueOf(e));
        }

    }

    /**
     * Writes the tag currently in the eid field to the animal row and reports the outcome with a
     * toast; any exception is logged instead of shown.
     */
    public void addData() {
        try {
            boolean animalregistration;
            String tag = eartag.getText().toString();
            String pointer = animal;
            String visualnumbt = val2;

            // Matches the row by the animal id from AnimalSummary and by val2, the visual number
            // from the loaded summary, not by the visual field on screen.
            animalregistration = update_byID(tag, pointer, visualnumbt);
            if (animalregistration) {
                Toast.makeText(getApplicationContext(), "EID Assigned Successfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "EID Not Assigned", Toast.LENGTH_LONG).show();
                Log.i("erooorhjgkkjhkh", "No data");
            }
        } catch (Exception e) {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }

    }

    /**
     * Despite the parameter names, v1 is the new eid value, iDd the row's _id and eid the visualno
     * to match; it returns false when nothing matched or the update threw.
     */
    public boolean update_byID(String v1, String iDd, String eid) {

        boolean comple = false;

        ContentValues values = new ContentValues();
        values.put("eid", v1);
        // The row must match both _id and visualno. True when a row was changed.
        String where_columns = "_id = ? AND visualno=?"; //where - columns
        String where_argss[] = {iDd, eid}; //where - columns, respectively
        try {
            comple = database.update("animalregistration", values, where_columns, where_argss) > 0;
        } catch (Exception e) {

        }

        return comple;
    }


    /**
     * The back key turns Bluetooth off when it is on and then ends the process with System.exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            }
            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps the record collector's numeric record-type codes to names; any other code comes back as
     * "unknown type : " followed by the number, for example "unknown type : 7".
     */
    private String getTypeName(int type) {
        if (type == 65)
            return "FDX-M";
        if (type == 64)
            return "ISO11784 FDX-B";
        if (type == 16)
            return "ISO11784 HDX";
        if (type == 240)
            return "BARCODE";
        if (type == 32)
            return "ID64";
        if (type == 128)
            return "HITAGS";
        return "unknown type : " + type;
    }

    /**
     * Handles the lines that ConnectedThreads sends under "myKey" and takes the tag from a fixed
     * position in each line.
     */
    private class myhandler extends Handler {
        public String string;

        public void handleMessage(Message msg) {

            try {
                string = msg.getData().getString("myKey");
                Log.e("CCCCCCCCCCCCCC", string);
                // Takes the 15 characters at indexes 8 to 22 as the tag; a line shorter than 23
                // characters throws, and the catch below only logs it, so the field stays
                // unchanged.
                String encoded = string.substring(8, 23);

                eartag.setText(encoded);

                String datacollected = eartag.getText().toString();
                // Same duplicate check as in _mHandler: when the weight table already has this
                // eid, the field is cleared after a toast, and a failed lookup is only logged.
                weightAdaptor = new WeightAdaptor(getApplication());
                weightAdaptor.open();
                weight weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String tag = weightmodel.getEid();
                if (tag.equals(datacollected)) {
                    Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                    eartag.setText("");
                }
            } catch (Exception e) {
                Log.e("##################", "" + e);
            }


        }
    }


    /**
     * This manages the connection with the bluetooth device
     */
    private class ConnectedThreads extends Thread {

        /**
         * Wraps a connected socket: the constructor publishes the socket and its input stream to
         * the activity fields that closeBT closes, and leaves mmOutStream null; a failure to get
         * the stream is logged and leaves mmInStream null.
         */
        public ConnectedThreads(BluetoothSocket socket) {
            Log.e("TAG", "create ConnectedThread: ");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                Log.e("input stream read", " " + tmpIn.available());
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);

            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        /**
         * Polls the stream and splits incoming bytes into lines on '\n'; bytes of a line that
         * arrives over several reads build up in readBuffer until its newline comes.
         */
        public void run() {
            InputStream mmInStream = AssignEID.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            Log.e("###########", "44444");
            // Line buffer of 9 KB; a new one is made each time a reader thread starts, replacing
            // the shared field.
            readBuffer = new byte[9 * 1024];

            // Loops until this thread is interrupted or stopWorker turns true, which closeBT sets
            // and an IOException here also sets.
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                Log.e("Error.............", "Thread exception");

                try {
                    int bytesAvailable = mmInStream.available();

                    Log.e("###########", "5555  " + bytesAvailable);
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);

                        // Each newline copies the gathered bytes as US-ASCII into a String, resets
                        // the position and sends the line to handler; the newline itself is not
                        // part of the line.
                        for (int i = 0; i < bytesAvailable; i++) {
                            byte b = packetBytes[i];
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);
                                Log.e("loop ......", encodedBytes.length + "");
                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;

                                // handler is the static myhandler created before connectEvent, so
                                // the line is handled on the thread that created that handler.
                                Message msg = handler.obtainMessage();

                                Bundle bundle = new Bundle();
                                bundle.putString("myKey", data);

                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } else {
                                readBuffer[readBufferPosition++] = b;
                            }
                        } //for


                    }
                } catch (IOException ex) {
                    // A read error ends this reader loop; no retry is started from here.
                    ex.printStackTrace();
                    stopWorker = true;
                }
            } //while
        }
    } //BLUETOTH THREAD END


    /**
     * Converts a binary string to hexadecimal; returns null if the input is not
     * made of 0/1 characters in groups of four.
     */
    public static String conv(String args) {
        // hex[j] is the digit for binary[j], so a four-bit group is turned into a digit by
        // searching for its index in binary.
        String[] hex = {"0", "1", "2", "3", "4", "5", "6",
                "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        String[] binary = {"0000", "0001", "0010", "0011", "0100", "0101",
                "0110", "0111", "1000", "1001", "1010", "1011", "1100",
                "1101", "1110", "1111"};
        // The result starts as one space, so "10101111" gives " AF", and an empty input gives " ".
        String result = " ";
        boolean containcharacterOtherthan1or0 = false;
        for (int k = 0; k < args.length(); k++) {
            if (!String.valueOf(args.charAt(k)).equals("0") && !String.valueOf(args.charAt(k)).equals("1"))
                containcharacterOtherthan1or0 = true;
        }
        // Converts only when the length is a multiple of four and every character is 0 or 1;
        // otherwise it prints a message and returns null, for example for "101" or "1021".
        if (args.length() % 4 == 0 && containcharacterOtherthan1or0 != true) {
            for (int i = 0; i < args.length(); i = i + 4)
                for (int j = 0; j < binary.length; j++)
                    if (binary[j].equals(args.substring(i, i + 4)))
                        result += hex[j];
            System.out.println("the result is :" + result);
        } else {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            result = null;
        }
        return result;
    }

    /**
     * Appends the hexadecimal digits of a binary string to returneddata and returns it.
     */
    public String convHex(String Data) {
        // digitNumber counts 1 to 4 inside each group of four bits, which are weighted 8, 4, 2 and
        // 1; for example "1011" adds 8 + 0 + 2 + 1 = 11 and appends "B".
        int digitNumber = 1;
        int Sum = 0;

        for (int i = 0; i < Data.length(); i++) {
            // Each character is parsed as a decimal digit, so a character that is not a digit
            // throws NumberFormatException out of this method.
            if (digitNumber == 1)
                Sum = Sum + (Integer.parseInt("" + Data.charAt(i)) * 8);
            else if (digitNumber == 2)
                Sum = Sum + (Integer.parseInt("" + Data.charAt(i)) * 4);
            else if (digitNumber == 3)
                Sum = Sum + (Integer.parseInt("" + Data.charAt(i)) * 2);
            else if (digitNumber == 4 || i < Data.length() + 1) {
                Sum = Sum + (Integer.parseInt("" + Data.charAt(i)) * 1);
                // Set to 0 so that the increment below makes it 1 again for the first bit of the
                // next group.
                digitNumber = 0;
                if (Sum < 10) {
                    Log.v("", Integer.toString(Sum));
                    // Only a first digit under 10 replaces a null returneddata; later digits are
                    // appended to the existing text.
                    if (returneddata == null) {
                        returneddata = Integer.toString(Sum);
                    } else {
                        returneddata = returneddata + Sum;
                    }
                } else if (Sum == 10) {
                    Log.v("", "A");
                    returneddata = returneddata + "A";
                } else if (Sum == 11) {
                    Log.v("", "B");
                    returneddata = returneddata + "B";
                } else if (Sum == 12) {
                    Log.v("", "C");
                    returneddata = returneddata + "C";
                } else if (Sum == 13) {
                    Log.v("", "D");
                    returneddata = returneddata + "D";
                } else if (Sum == 14) {
                    Log.v("", "E");
                    returneddata = returneddata + "E";
                } else if (Sum == 15) {
                    Log.v("", "F");
                    returneddata = returneddata + "F";
                }
                // Sum is cleared after each group of four, so bits left over in a final group
                // shorter than four are added up but never appended.
                Sum = 0;
            }
            digitNumber++;
        }
        return returneddata;
    }

    /**
     * Opens an RFCOMM connection to each paired device whose name equals the stored HHR name,
     * starting one ConnectionThread per match; any exception, such as a missing adapter, is
     * swallowed.
     */
    public void connectEvent() {
        try {

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();

            hhrdevice = movementAdaptor.getHHR();
            String devicenams = hhrdevice.getName();
            // Only bonded (paired) devices are searched, so the reader must already be paired for
            // a match to be found.
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                // A device whose getName returns null throws here, and the catch ends the search
                // for the remaining devices.
                if (device.getName().equals(devicenams)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Connects one Bluetooth device on a background thread and starts a reader on success; its own
     * mmSocket field hides the activity's field of the same name inside this class.
     */
    private class ConnectionThread extends Thread {
        private BluetoothDevice mmDevice = null;
        private BluetoothSocket mmSocket = null;

        public ConnectionThread(BluetoothDevice device) {
            // Clears the activity's shared streams before connecting, so closeBT does not act on
            // streams from an earlier connection.
            mmInStream = null;
            mmOutStream = null;

            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            try {
                // Opens a secure RFCOMM socket to the listed service UUID. If creation fails,
                // mmSocket stays null and run returns without connecting.
                tmp = device.createRfcommSocketToServiceRecord(UUID
                        .fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) {
            }
            mmSocket = tmp;
        }

        public void run() {
            // A socket that could not be created in the constructor ends the thread with only a
            // log line.
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }
            try {

                // connect blocks until it succeeds or throws; on success startreading runs the
                // outer ConnectedThreads, which writes the activity's socket and stream fields.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                // Do work to manage the connection (in a separate thread)
                startreading(mmSocket);
            } catch (IOException connectException) {

                try {
                    // The fallback opens a socket through the device's createRfcommSocket method
                    // by reflection on channel 1, and replaces this thread's mmSocket with it.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", int.class).invoke(mmDevice, 1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    // Do work to manage the connection (in a separate thread)
                    startreading(mmSocket);
                } catch (Exception e) {
                    Log.v("Couldn't connection!", String.valueOf(e.getMessage()));
                    // If both connects fail, device selection runs again on the UI thread 3 s
                    // later. That can start another ConnectionThread, so retries repeat every
                    // 3 s for as long as connecting keeps failing and the screen is open.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            // The retry is dropped when the activity is already finishing, which
                            // stops the repeating attempts once the screen closes.
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");
                            try {
                                hhrdevice = new HHRDEVICE();
                                movementAdaptor = new MovementAdaptor(getApplicationContext());
                                movementAdaptor.open();

                                hhrdevice = movementAdaptor.getHHR();
                                String devicename = hhrdevice.getName();


                                devicenam = rfidsname();
                                if (!devicename.equals("HHR")) {
                                    connectDeviceM();
                                    Log.e("aaa", "niko hapa men");
                                } else {
                                    handler = new myhandler();
                                    connectEvent();
                                    Log.e("aaa", "niko hapa jo");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 3000);

                    try {
                        // Runs at once, before the delayed retry, and closes the activity's socket
                        // and streams rather than this thread's own mmSocket field.
                        closeBT();
                    } catch (IOException ex) {
                    }
                }

            }

        }

        /**
         * This manages the connection with the bluetooth device
         */
        private class ConnectedThreads extends Thread {

            /**
             * This nested version assigns the socket to the enclosing ConnectionThread's mmSocket,
             * since that field is the nearer one here, while the stream still goes to the
             * activity's mmInStream.
             */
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

            public void run() {
                InputStream mmInStream = AssignEID.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                // Uses a 1 MB line buffer; otherwise the loop splits lines on '\n' and sends them
                // to handler the same way as the outer reader.
                readBuffer = new byte[1024 * 1024];

                while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);

                            for (int i = 0; i < bytesAvailable; i++) {
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);
                                byte b = packetBytes[i];
                                if (b == '\n') {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                            encodedBytes.length);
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
                } //while
            }
        } //BLUETOTH THREAD END

        /**
         * Closes this thread's socket, not the activity's, and ignores any IOException.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Starts the activity-level ConnectedThreads reader on a socket that is already connected.
     */
    private void startreading(BluetoothSocket socket) {

        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }

    /**
     * Starts the BTManager tag monitor for the MAC address stored by MovementAdaptor.getLR and
     * routes every tag it reports to _mHandler.
     */
    private void connectDeviceM() {
        try {
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();

            hhrdevice = movementAdaptor.getLR();
            String devicenamesh = hhrdevice.getMacs();
            _deviceAddress = devicenamesh;
            Log.e("I AM HIA", "I AM HIA" + _deviceAddress);
            _tryCount = 1;
            // The _tryCount reset above makes the state-change log count attempts from 1 for this
            // monitor.
            BTManager.TagMonitor mMonitor = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener mrListeaner = new BTManager.TagListener() {
                @Override
                public void onReceive(String _strType, String _strContent) {
                    Log.v("$$$$$$$$$$$$$$ ", _strType + " %% " + _strContent);
                    // The listener may be called off the main thread, so it only packs type and
                    // content into a MESSAGE_TTF message and leaves the parsing and UI work to
                    // _mHandler.
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);

                    Bundle bundle = new Bundle();

                    bundle.putString(TAG_TYPE, _strType);
                    bundle.putString(TAG_CONTENT, _strContent);

                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);
                }
            };
            mMonitor.bindTagListener(mrListeaner);
        } catch (Exception e) {

        }
    }

    /**
     * Closes the Bluetooth socket and streams when the activity is destroyed; an IOException is
     * ignored so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            closeBT();
        } catch (IOException e) {
        }
        super.onDestroy();
    }

    private void connectionFailed() {
    }

    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    /**
     * Stops the reader loop first, then closes the output stream, input stream and socket, each in
     * its own try so one failing close does not skip the others, and nulls each field.
     */
    void closeBT() throws IOException {
        try {
            // Setting this makes a running ConnectedThreads loop stop at its next check.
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
            // mmSocket was set to null just above, so safeClose returns at once here.
            safeClose(mmSocket);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the activity's current socket through safeClose; when no socket is set this does
     * nothing.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Calls close on a non-null Closeable three times, sleeping 100 ms after each IOException; the
     * loop does not stop early on success, and for a Closeable a second close has no effect.
     */
    private void safeClose(Closeable c) {
        if (null == c) {
            return;
        }
        int tries = 3;
        while (tries > 0) {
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
            tries--;
        }
    }

    /**
     * Finishes the activity, sets stopWorker back to false and interrupts threads.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;

        // currentThread is a static Thread method, so both lines interrupt the thread that calls
        // endThread, whatever class name qualifies the call.
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();

    }
}
