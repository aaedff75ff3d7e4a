/*
 * Runs an Android screen that counts animals, each identified either by an electronic ID from a
 * Bluetooth reader or by a typed visual number. The stored reader name picks the input path: a
 * BTManager tag monitor feeding _mHandler, or an RFCOMM socket whose reading thread splits input
 * into newline-ended lines for myhandler. Each accepted read or typed number becomes a row in the
 * count or visualcount table and one entry in each of five static lists that feed the list view,
 * the total and batch saving. Buttons export and email a CSV, save the rows as a named batch, or
 * wipe everything and restart.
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
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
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

public class Main extends Activity{
    /**
     * Display rows for the list view. Each entry is appended together with one entry in
     * selections, select, sel and selectvisual, and the batch dialog reads all five by the same
     * index, so they must grow together.
     */
    public static ArrayList<String> showwinglly = new ArrayList<String>();

    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";

    // Message types handled by _mHandler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Message codes for _mHandler: MESSAGE_TTF carries one tag read posted by the listener in
     * connectDeviceM, and MESSAGE_STATE_CHANGE carries a connection state. MESSAGE_STRING has no
     * case there, so such a message would only reach the default log line.
     */
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;


    // Bundle key names
    public static final String TAG_TYPE = "TAG_TYPE";
    /**
     * connectDeviceM's listener stores the tag type and raw content in the message bundle under
     * these keys, and _mHandler reads them back with the same constants, so both sides must keep
     * using them.
     */
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String STR_CONTENT = "STR_CONTENT";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";

    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";


    // Intent request codes
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_M = 1;

    ArrayAdapter<String> mConversationArrayAdapter;


    SharedPreferences preferences;


    /**
     * Line assembly buffer for the socket reading threads. readBufferPosition is the number of
     * bytes of the current line stored so far and goes back to 0 after each newline. Both are Main
     * fields, so every reading thread shares them, and each thread's run() replaces the array when
     * it starts.
     */
    byte[] readBuffer;
    int readBufferPosition;
    EditText age;
    public static EditText vis, eartags;
    EditText etweight;
    EditText selectedanimcat;
    String val6;
    String val7;
    String val9;
    String yrs, mth, day, ccc;
    String dob;
    int du;
    public static EditText sire, dam;

    public int t_id, m_id;
    public String rfidsetting;
    WeightAdaptor weightAdaptor;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    weight weightmodel;
    EditText birthWeight, weanWeight, eighteen, twelv, twentyfour;
    Cursor cursor;
    String valage;
    GenSettingsModel genSettingsModel;
    String weanpercent;

    EditText na;
    public static int year;
    public static int today;

    ArrayList<breedmodels> breedModels = new ArrayList<breedmodels>();
    BreedAdaptor breedAdaptor;
    CategoryModel categoryModel;
    public static AutoCompleteTextView etbreed;
    String animal;
    public static RadioButton rbtmale, rbtfemale;
    public static Spinner spinner;
    public static Spinner mySpinner, mySpinner2;
    RadioButton rdmale, rdfemale;
    Button calc;
    SpinnersAdaptor spinnersAdaptor;
    private SimpleCursorAdapter dataAdapter;
    /**
     * Shared connection for every query in this class. onCreate assigns it three times and keeps
     * the one from countVisualDB. doInBackground2, doInBackground3 and sendEmailReport replace it
     * with a new DatabaseHelper connection, which the buttons and handlers then use from that
     * point on.
     */
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    int counter = 0;
    AutoCompleteTextView type;
    Context context = this;
    public static String s;
    Spinner gen;
    Spinner groupsel;
    Spinner destiny;
    AutoCompleteTextView vnumber;
    /**
     * Scratch field written by myhandler with the parsed EID and by the batch loop with each row's
     * ID; the two uses share this one field.
     */
    String encoded;
    /**
     * selections holds each row's ID (the tag EID, or the typed visual number on the manual path),
     * select its date, sel its time and selectvisual its visual number. They are static, so they
     * outlive a Main instance; that is why the reset button clears them before restarting the
     * screen.
     */
    public static ArrayList<String> selections = new ArrayList<String>();
    public static ArrayList<String> select = new ArrayList<String>();
    public static ArrayList<String> sel = new ArrayList<String>();
    public static ArrayList<String> selectvisual = new ArrayList<String>();

    /**
     * eidid is the current row's visual number: the typed text on the manual path, or the value
     * looked up with getVis() on both tag paths.
     */
    String eidid;
    String datesa;
    String timesa;
    public static TextView tv_pg, tv_notpg;

    ListView list;

    public static TextView tvmale, tvfemale;

    // id column name
    public static final String ID_COLUMN = "_id";
    // count table columns
    public static final String COLUMN_COUNTEID = "eid";
    public static final String COLUMN_COUNTDATE = "datetoday";
    public static final String COLUMN_COUNTTIME = "time";
    public static final String COLUMN_COUNTVISUAL = "visualno";
    // count table name
    public static final String DB_TABLECOUNT = "count";

    // visualcount table columns
    public static final String COLUMN_COUNTVEID = "eid";
    /**
     * visualcount uses the same four column names as count, which lets doInBackground3 join the
     * two tables with a UNION that lists the same columns in the same order.
     */
    public static final String COLUMN_COUNTVDATE = "datetoday";
    public static final String COLUMN_COUNTVTIME = "time";
    public static final String COLUMN_COUNTVVISUAL = "visualno";
    // visualcount table name
    public static final String DB_TABLEVCOUNT = "visualcount";



    private static int center_id;
    private static int sessionId;
    public static TextView tvcurrent;
    /**
     * total shows how many rows are in showwinglly; each insert path sets it after appending.
     */
    TextView total,tvt;


    int db;
    CountDB countDB;
    CountVisualDB countVisualDB;
    private String select_id;
    private boolean child;
    TextView todaydate;

    /**
     * Reader records from MovementAdaptor: getHHR() supplies the name that chooses the connection
     * path, and getLR() supplies the MAC address for the BTManager monitor.
     */
    HHRDEVICE hhrdevice;
    MovementAdaptor movementAdaptor;
    tagmodel tagModel;
    Vmodel vmodel;

    /**
     * tag_data first holds the full ID of the last BTManager read. After the count row is stored
     * it is cut to the part after its first three characters, while org_tag_data and tag_data1
     * keep the full ID and tag_data2 the first three characters.
     */
    private String tag_data;
    private String tag_data1;
    private String tag_data2;
    private String org_tag_data;
    private int tagdata;
    public String data;

    private String providername;

    private String _title = "select Monitor";

    /**
     * connectDeviceM resets this to 1. Each state-1 message in _mHandler logs it and then
     * increments it, so the log shows how many connection reports have arrived.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;

    // 成员变量
    private static String strType;
    /**
     * Type and content of the last tag read handled by _mHandler. Being static, they are shared by
     * every Main instance.
     */
    private static String strContent;

    private BluetoothSocket mmSocket = null;

    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    /**
     * Volatile so that a reading loop sees a change made on another thread. closeBT and an
     * IOException in a reading loop set it to true, and each loop checks it on every pass.
     */
    volatile boolean stopWorker;
    public static long myCurrentTimeMillis;
    /**
     * Incremented and returned by getCheckedItemCount.
     */
    int cnt = 0;

    /**
     * Converts a string of binary digits to hexadecimal, four bits per digit, by matching each
     * 4-character group against the binary table and appending the hex entry at the same index.
     * Example: "00011111" splits into 0001 and 1111, indexes 1 and 15, giving " 1F".
     */
    public static String conv(String args) {

        String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "A", "B", "C", "D", "E", "F"};
        String[] binary = {"0000", "0001", "0010", "0011", "0100", "0101",
                "0110", "0111", "1000", "1001", "1010", "1011", "1100",
                "1101", "1110", "1111"};

        // The result starts as a single space, so every successful result begins with it. An empty
        // input passes both checks and returns just " ".
        String result = " ";

        boolean containcharacterOtherthan1or0 = false;

        for (int k = 0; k < args.length(); k++) {
            if (!(String.valueOf(args.charAt(k)).equals("0") || String.valueOf(
                    args.charAt(k)).equals("1"))) {
                containcharacterOtherthan1or0 = true;
            }
        }

        // Input whose length is not a multiple of four, or that holds any character other than 0
        // or 1, prints a message and gives null. "101" fails on its length and "1020" on the digit
        // 2.
        if (args.length() % 4 != 0 || containcharacterOtherthan1or0 == true) {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            result = null;
        } else {

            for (int i = 0; i < args.length(); i = i + 4) {
                for (int j = 0; j < binary.length; j++) {
                    if (binary[j].equals(args.substring(i, i + 4))) {
                        result = result + hex[j];
                    }
                }
            }

            System.out.println("the result is :" + result);
        }
        return result;
    }

    /**
     * Accumulator for convHex. Nothing resets it between calls, so each call appends its digits to
     * the text left by earlier calls.
     */
    private String returneddata;

    /**
     * Converts binary text to hex digits by weighting each group of four bits 8, 4, 2 and 1, and
     * emitting a digit when the fourth bit is added. Example with returneddata still null:
     * "00011111" gives sum 1 after the first group, stored as "1", then 8+4+2+1 = 15 appended as
     * "F", returning "1F". A final group shorter than four bits adds to sum but is never emitted.
     */
    public String convHex(String binary) {
        int digitNumber = 1;
        int sum = 0;
        for (int i = 0; i < binary.length(); i++) {
            if (digitNumber == 1) {
                sum = sum + Integer.parseInt("" + binary.charAt(i)) * 8;
            } else if (digitNumber == 2) {
                sum = sum + Integer.parseInt("" + binary.charAt(i)) * 4;
            } else if (digitNumber == 3) {
                sum = sum + Integer.parseInt("" + binary.charAt(i)) * 2;
            } else if (digitNumber == 4 || i < binary.length() + 1) {
                sum = sum + Integer.parseInt("" + binary.charAt(i)) * 1;
                digitNumber = 0;

                // Sums 0 to 9 are appended as decimal digits, and the first such digit replaces an
                // empty accumulator; sums 10 to 15 map to A to F. A digit such as 2 can push sum
                // above 15, which no branch handles, so that group adds nothing; a non-digit
                // character makes Integer.parseInt throw.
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

                sum = 0;
            }
            digitNumber++;
        }

        return returneddata;
    }

    /**
     * Sets up the screen: opens the databases, turns Bluetooth on, starts the reader connection
     * that matches the stored device, fills the visual-number suggestions and wires the buttons.
     * The list view is bound to the static showwinglly, so rows added by the handlers and by the
     * manual button go into the list it shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        // enable() starts switching the adapter on without asking the user, and returns before the
        // adapter is on.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        // Each helper's onCreate is called directly on the database it just opened, so it runs on
        // every start of this screen, not only when a database file is first created. After these
        // three openings, database holds the countVisualDB connection.
        countDB = new CountDB(this, "therancher");
        database = countDB.openDataBase();
        countDB.onCreate(database);
        na = (EditText) findViewById(R.id.editText2);
        vnumber = (AutoCompleteTextView) findViewById(R.id.vnumber);
        countVisualDB = new CountVisualDB(this, "therancher");
        database = countVisualDB.openDataBase();
        countVisualDB.onCreate(database);
        // The HHR record's name picks the reader path. Any name other than exactly "HHR" uses the
        // BTManager monitor. "HHR" uses the socket path, where handler must be created before
        // connectEvent starts threads that post lines to it. Any exception skips reader setup, and
        // the screen still opens.
        try {
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicename = hhrdevice.getName();
            // devicenam takes the newest name from rfiddevice; the branch below tests the HHR
            // record's name, not this value.
            devicenam = rfidsname();

            if (!devicename.equals("HHR")) {
                connectDeviceM();
                Log.e("aaa","niko hapa men");


            }else{
                handler=new myhandler();
                connectEvent();
                Log.e("aaa","niko hapa jo");

            }
        }catch (Exception e){}

        list = (ListView) findViewById(R.id.list);
        total = (TextView) findViewById(R.id.textView94);


        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();

        // Suggestions come from SpinnersAdaptor's list of visual numbers, read once here while the
        // screen is created; the array is not reloaded afterwards.
        final String[] spinnerLists = spinnersAdaptor.getVisualforanimallist();
        ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerLists);
        vnumber.setAdapter(spinnerAdaptpr);
        // Touching the field opens the full suggestion list and lowers the threshold to one typed
        // character. Returning false lets the normal touch handling, such as focus and cursor
        // placement, go on.
        vnumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vnumber.showDropDown();
                vnumber.setThreshold(1);

                return false;
            }
        });

        Button show = (Button) findViewById(R.id.button41);
        // Manual count: stores the typed visual number in visualcount unless it matches an
        // existing visual record, and adds a row to the lists. The EID saved with it comes from
        // the weight data for that visual number.
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eidid = vnumber.getText().toString();
                Calendar calender = Calendar.getInstance();

                int dd = calender.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH counts from 0, hence the +1 below. No part is zero-padded, so
                // single-digit months and days take one character in the yy/mm/dd string.
                int mm = calender.get(Calendar.MONTH);
                mm = mm + 1;
                int yy = calender.get(Calendar.YEAR);
                datesa = yy + "/" + mm + "/" + dd;
                // Calendar.HOUR is the 12-hour value 0 to 11, and no AM/PM marker is added to the
                // time string.
                int hh = calender.get(Calendar.HOUR);
                int min = calender.get(Calendar.MINUTE);
                int sec = calender.get(Calendar.SECOND);
                timesa = hh + ":" + min + ":" + sec;
                // The typed value passes through na, the on-screen field that shows the last
                // identified ID, and is read back from it for the lookups.
                na.setText(eidid);
                try {
                    String datas = na.getText().toString();
                    weightAdaptor = new WeightAdaptor(getApplication());
                    weightAdaptor.open();
                    vmodel = new Vmodel();
                    // getvisualname returns the stored record for this visual number; its getEid()
                    // is compared with the typed text below to detect a duplicate.
                    vmodel = weightAdaptor.getvisualname(datas);
                    String tagsv = vmodel.getEid();
                    weightmodel = new weight();

                    WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                    weightAdaptor.open();
                    // A second lookup gets the animal's entry, whose EID becomes the eid column of
                    // the new row. Any exception in this block, from either lookup or the insert,
                    // is swallowed, and then no row and no message result.
                    weightmodel = weightAdaptor.getSinlgeAnimalEID(datas);
                    String mmpo = weightmodel.getEid();
                    Log.e("WAT", "WAT" + mmpo);
                    // A duplicate is reported when the typed text equals the getEid() value of the
                    // visual record; in that case nothing is stored or listed.
                    if (datas.equals(tagsv)) {
                        Toast.makeText(getApplicationContext(), "Visual Number already Exists", Toast.LENGTH_LONG).show();
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(COLUMN_COUNTVDATE, datesa);
                        contentValues.put(COLUMN_COUNTVEID, mmpo);
                        contentValues.put(COLUMN_COUNTVTIME, timesa);
                        contentValues.put(COLUMN_COUNTVVISUAL, eidid);
                        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and the
                        // result is not checked, so the lists below are updated whether or not the
                        // row was stored.
                        database.insert(DB_TABLEVCOUNT, null, contentValues);

                        // Display row: EID, visual number, then date and time. selections receives
                        // the visual number on this path, so batch rows saved from manual counts
                        // carry it in their eid column.
                        showwinglly.add(mmpo + "\n " + eidid + "\n" +yy + "/" + mm + "/"+dd+"\t" + hh+":"+min+":"+sec);
                        selections.add(eidid);
                        selectvisual.add(eidid);
                        select.add(datesa);
                        sel.add(timesa);
                        // The empty loop leaves i equal to showwinglly.size(), so after the third
                        // row total shows 3.
                        int i;
                        for(i=0;i<showwinglly.size();i++){
                        }
                        total.setText("" +i);
                        vnumber.setText("");
                        if (eidid.equals(eidid)) {

                            Log.e("Tag Exists", "Tag Exists");
                        }
                    }
                } catch (Exception e) {

                }

            }
        });

        // The adapter shows showwinglly itself, so appending to that list changes what the view
        // can show without building a new adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, showwinglly);
        list.setAdapter(adapter);
        list.setItemsCanFocus(false);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the tapped row's text in the static s.
                s = showwinglly.get(position);

            }
        });

        Button act = (Button) findViewById(R.id.button35);
        // Export and email. A non-empty visualcount selects the combined CSV from doInBackground3;
        // otherwise a non-empty count selects the count-only CSV from doInBackground2. The email
        // dialog then opens if Wi-Fi or mobile data is connected, attaching whichever file name
        // was last set.
        act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    int res = 0;

                    // count(*) yields exactly one row, so the do-while reads it once into res.
                    Cursor cursor2 = database.rawQuery("SELECT count(*) FROM visualcount", null);
                    if (cursor2 != null) {
                        cursor2.moveToFirst();
                    }

                    if (!cursor2.isAfterLast()) {
                        do {
                            res = cursor2.getInt(0);
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                    // When both tables are empty no file is written, and upload_file_name keeps
                    // any value left by an earlier export in this instance.
                    if (res <= 0) {
                        int resq = 0;
                        Cursor cursor3 = database.rawQuery("SELECT count(*) FROM count", null);
                        if (cursor3 != null) {
                            cursor3.moveToFirst();
                        }

                        if (!cursor3.isAfterLast()) {
                            do {
                                resq = cursor3.getInt(0);
                            } while (cursor3.moveToNext());
                        }
                        cursor3.close();
                        if (resq > 0) {
                            doInBackground2();
                            Log.e("Language", "I am Hia at EID");
                        }
                    } else {
                        doInBackground3();
                        Log.e("Language", "I am Hia at Visual");

                    }

                    // The network check runs after the export, so the CSV is on disk even when
                    // only the toast appears.
                    if (!haveNetworkConnection()) {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        sendEmailReport();
                    }
                } catch (Exception e){}
            }
        });

        Button sl = (Button) findViewById(R.id.button39);
        // Reset. It deletes all rows from visualcount and then from count, clears the static
        // lists and restarts the activity.
        sl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int res = 0;

                Cursor cursor2 = database.rawQuery("SELECT count(*) FROM visualcount", null);
                if (cursor2 != null) {
                    cursor2.moveToFirst();
                }

                if (!cursor2.isAfterLast()) {
                    do {
                        res = cursor2.getInt(0);
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                // DELETE runs only when the count is above zero; an empty table is left alone.
                if (res > 0) {
                    String alterqueryY = "DELETE FROM visualcount";
                    database.execSQL(alterqueryY);
                }


                int resq = 0;

                Cursor cursor3 = database.rawQuery("SELECT count(*) FROM count", null);
                if (cursor3 != null) {
                    cursor3.moveToFirst();
                }

                if (!cursor3.isAfterLast()) {
                    do {
                        resq = cursor3.getInt(0);
                    } while (cursor3.moveToNext());
                }
                cursor3.close();
                if (resq > 0) {
                    String alterquery = "DELETE FROM count";
                    database.execSQL(alterquery);
                }
                // The static lists belong to the class, not to this instance, so they are cleared
                // here. finish() followed by startActivity(getIntent()) then rebuilds the screen
                // with an empty list and total.
                na.setText("");
                showwinglly.clear();
                selections.clear();
                select.clear();
                sel.clear();
                selectvisual.clear();
                finish();
                startActivity(getIntent());
            }
        });


        // Batch save: asks for a name, then copies every listed count into the batches table under
        // that name.
        Button btn_batch = (Button) findViewById(R.id.button45);
        btn_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.activity_batchname, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setView(promptsView);

                final AlertDialog alertDialogs = alertDialogBuilder.create();
                Button btn_batchname = (Button) promptsView.findViewById(R.id.button8);
                final EditText et_name = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);


                btn_batchname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String bname = et_name.getText().toString();
                        // The loop bound is showwinglly's size, and the other four lists are read
                        // at the same index, so a shorter list throws IndexOutOfBoundsException.
                        // Each confirmation inserts one row per listed count, including rows
                        // already saved under this name; an empty name is stored as given.
                        for (int i = 0; i < showwinglly.size(); i++) {
                            // eid gets whichever ID the row was counted by, visualnumber the
                            // row's visual number.
                            encoded = selections.get(i);
                            datesa = select.get(i);
                            timesa = sel.get(i);

                            ContentValues contentValues = new ContentValues();
                            contentValues.put("todaysdate", datesa);
                            contentValues.put("eid", encoded);
                            contentValues.put("todaystime", timesa);
                            contentValues.put("name", bname);
                            contentValues.put("visualnumber", selectvisual.get(i));
                            // Counted animals have no new weight yet, so each batch row gets the
                            // text N/A and empty units.
                            contentValues.put("newweight", "N/A");
                            contentValues.put("units", "");
                            database.insert("batches", null, contentValues);

                        }
                        alertDialogs.dismiss();
                    }
                });
                alertDialogs.show();
            }
        });


    }


    /**
     * Walks the checked positions of the list only to log the checked ones. The returned value is
     * cnt after incrementing, so the first call returns 1 and the second 2, whatever is checked.
     */
    private int getCheckedItemCount() {
        SparseBooleanArray positions = list.getCheckedItemPositions();
        int itemCount = list.getCount();

        for (int i = 0; i < itemCount; i++) {
            if (positions.get(i) == true) {
                Log.e("sssssssss", "eeeeeeeeeeeee");
            }
        }
        cnt++;
        return cnt;

    }

    /**
     * Socket path: finds the paired devices whose name equals the HHR record's name and starts a
     * ConnectionThread for each. Nothing starts when no paired device matches, and any exception
     * ends the search silently.
     */
    public void connectEvent() {

        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenams = hhrdevice.getName();
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();

            while (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();

                if(device.getName().equals(devicenams)){
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();

                }
            }

        } catch (Exception e) {
        }

    }

    String devicenam;
    /**
     * Returns the rfidname of the newest rfiddevice row, or null if the query fails.
     */
    public String rfidsname() {
        String devicename = null;
        try {
            // SQLite fills bare columns next to MAX() from the row that holds the maximum, so
            // rfidname and rfidmac come from the row with the largest _id; the MAC is read and
            // discarded. The aggregate returns one row even for an empty table, with null values.
            Cursor cursor1 = database.rawQuery("SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice", null);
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
     * Monitor path: takes the MAC from the LR record, starts a BTManager monitor for that address
     * and binds a listener that forwards every tag read to _mHandler as a MESSAGE_TTF message.
     * Failures are swallowed, so no read arrives and nothing is shown.
     */
    private void connectDeviceM() {

        try {
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();

            hhrdevice = movementAdaptor.getLR();
            String devicenamesh = hhrdevice.getMacs();
            _deviceAddress = devicenamesh;
            Log.e("I AM HIA","I AM HIA" +_deviceAddress);
            _tryCount = 1;
            BTManager.TagMonitor createMonitor = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener tagListener = new BTManager.TagListener() {
                @Override
                public void onReceive(String strType, String strContent) {
                    //this method will be executed when the TAG reading happen
                    Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);
                    // Posting through _mHandler moves the read onto the main thread that created
                    // this activity and owns _mHandler, where the views and the database field are
                    // touched.
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();

                    bundle.putString(Main.TAG_TYPE, strType);
                    bundle.putString(Main.TAG_CONTENT, strContent);

                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);

                }
            };
            createMonitor.bindTagListener(tagListener);
        } catch (Exception e) {
        }

    }

    /**
     * Handler created with the activity on the main thread. MESSAGE_TTF stores a tag read as a
     * count. MESSAGE_STATE_CHANGE logs connection states and, for connType 3, queries a record
     * collector and lists its settings.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TTF: {
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(Main.TAG_TYPE);
                    strContent = msg.getData().getString(Main.TAG_CONTENT);
                    // The type is trimmed and interned before parsing, and the parsed Tag's
                    // getId() is the ID stored and shown. A missing type in the bundle would make
                    // trim() throw before anything is stored.
                    Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);

                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());
                    tag_data = tags.getId();
                    Log.e("Tag Data **************", tag_data);
                    String dates;
                    String times;

                    Calendar calender = Calendar.getInstance();
                    int dd = calender.get(Calendar.DAY_OF_MONTH);
                    int mm = calender.get(Calendar.MONTH);
                    mm = mm + 1;
                    int yy = calender.get(Calendar.YEAR);
                    dates = yy + "/" + mm + "/" + dd;
                    int hh = calender.get(Calendar.HOUR);
                    int min = calender.get(Calendar.MINUTE);
                    int sec = calender.get(Calendar.SECOND);
                    times = hh + ":" + min + ":" + sec;
                    na.setText(tag_data);
                    try {
                        String datas = na.getText().toString();
                        weightAdaptor = new WeightAdaptor(getApplication());
                        weightAdaptor.open();
                        tagModel = new tagmodel();
                        // geteidname finds an existing record for this ID, and
                        // getSinlgeAnimalEntry supplies the visual number saved with the count. A
                        // read whose ID equals the existing record's EID is shown as a duplicate
                        // and is not stored again.
                        tagModel = weightAdaptor.geteidname(datas);
                        String tagsv = tagModel.getEid();
                        WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                        weightAdaptor.open();
                        weightmodel = weightAdaptor.getSinlgeAnimalEntry(datas);
                        eidid = weightmodel.getVis();


                        if (datas.equals(tagsv)) {
                            Toast.makeText(getApplicationContext(), "Tag already Exists", Toast.LENGTH_LONG).show();
                        } else {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(COLUMN_COUNTDATE, dates);
                            contentValues.put(COLUMN_COUNTEID, tag_data);
                            contentValues.put(COLUMN_COUNTTIME, times);
                            contentValues.put(COLUMN_COUNTVISUAL, eidid);
                            // The row and the display line use the full ID; tag_data is only
                            // shortened after this block.
                            database.insert(DB_TABLECOUNT, null, contentValues);

                            showwinglly.add(tag_data + "\n"+ eidid + "\t" + yy + "/" + mm + "/"+dd+"\t" + hh+":"+min+":"+sec);
                            selections.add(tag_data);
                            selectvisual.add(eidid);
                            select.add(dates);
                            sel.add(times);
                            int i;
                            for(i=0;i<showwinglly.size();i++){
                            }
                            total.setText("" +i);
                            if (tag_data.equals(tag_data)) {

                                Log.e("Tag Exists", "Tag Exists");
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Binary form of the tag: country code part followed by the id padded to 38 bits
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;
                    // The first three characters are split off.
                    tag_data = tag_data.substring(3);
                    // tag_data2 is taken from tag_data1, the saved full ID, because tag_data
                    // itself was just shortened.
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", tag_data2);
                    try {
                    // Example: ID "123000000000042" leaves tag_data as "000000000042", which
                    // parses as 42 and is written "101010"; padding to 38 adds 32 zeros. tag_data2
                    // "123" becomes "1111011" and gets the 16-bit prefix "1000000000000000", so
                    // banary ends up 16 + 7 + 38 = 61 characters. Text that is not a number ends
                    // this part in the NumberFormatException catch.
                    String banary = Long.toBinaryString(Long.parseLong(tag_data));
                    Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());

                    if (banary.length() < 38) {

                        while (banary.length() < 38) {

                            banary = "0" + banary;

                        }
                    }
                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());
                    // The three-character part is not padded, so its bit length varies with its
                    // value: "001" gives "1" and "999" gives ten bits.
                    String banary1 = Long.toBinaryString(Long.parseLong(tag_data2));

                    // The prefix depends only on whether the first three characters contain that
                    // text.
                    if (tag_data2.contains("826")) {
                        banary1 = "1000001000000000" + banary1;

                    } else {
                        banary1 = "1000000000000000" + banary1;

                    }

                    // The combined bits are only logged; no field keeps them.
                    banary = banary1 + "" + banary;
                    Log.e("*******************", banary);

                    Log.e("Here..................", "");
                    } catch (NumberFormatException e) {
                    }
                    break;
                }
                // State changes arrive with BT_STATE, DEVICE_NAME and, for state 2, DEVICE_ADDRESS
                // in the bundle.
                case MESSAGE_STATE_CHANGE: {
                    int state = msg.getData().getInt(Main.BT_STATE);
                    String deviceName = msg.getData().getString(Main.DEVICE_NAME);
                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 2:
                            // The collector queries run only when connType is 3. Each query has
                            // its own try, so a DeviceException only adds an error line and the
                            // next query still runs.
                            if (connType == 3) {
                                String deviceAddr = msg.getData().getString(Main.DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                try {
                                    String deviceNo = recordCollector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }

                                try {
                                    // Sleeps 3000 ms on the thread handling this message, between
                                    // the device number query and the remaining queries.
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

                                // The task mode is set to 0 before it is read back, so the next
                                // line shows the value just set, or an error.
                                try {
                                    recordCollector.setTaskMode(0);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device setTaskMode error:" + e1.getMessage());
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
                                    // A failure here is only printed; the suffix query still runs.
                                    recordCollector.disableKB();
                                } catch (DeviceException e1) {
                                    e1.printStackTrace();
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


                                // The collector is closed after all queries, whether or not they
                                // succeeded.
                                recordCollector.close();
                            }
                            break;
                        // State 4 only logs; no retry starts from here.
                        case 4: {

                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                        }


                    }
                    break;
                }
                default: {
                    Log.e("CCCCCCCCCCCCCC", "default");
                    break;
                }
            }
        }

    };

    /**
     * Target for lines from the socket reading threads. It is static and gets a new myhandler each
     * time the HHR path is set up, so lines go to the newest one.
     */
    private static Handler handler;



    /**
     * Called from ConnectionThread once its socket is connected; the new ConnectedThreads takes
     * over the socket's input stream.
     */
    private void startreading(BluetoothSocket socket){

        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();

    }

    private void connectionFailed() {

    }

    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    /**
     * Stops the reading loops through stopWorker, then closes the output stream, the input stream
     * and Main's socket, ignoring errors and setting each field to null. ConnectionThread's own
     * socket field is a separate variable and is not touched here.
     */
    void closeBT() throws IOException {

        try {
            stopWorker = true;

            if (mmOutStream!=null){
                try {mmOutStream.close();} catch (Exception e) {}
                mmOutStream = null;
            }

            if (mmInStream!=null){
                try {mmInStream.close();} catch (Exception e){}
                mmInStream = null;
            }

            if (mmSocket!=null){
                try {mmSocket.close();} catch (Exception e){}
                mmSocket = null;
            }

            // mmSocket was set to null just above, so this call does nothing.
            safeClose(mmSocket);

        }catch (NullPointerException e ){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
    * Disconnect BT Scale
    */
    public void disconnect() throws IOException{
        // Closes Main's socket through safeClose; the streams and stopWorker are left as they are.
        safeClose(mmSocket);
    }

    /**
     * Calls close() on a non-null Closeable three times, since the loop does not break on success;
     * the Closeable contract allows repeated close calls. Each IOException is printed and followed
     * by a 100 ms pause.
     */
    private void safeClose(Closeable ac) {
        if (ac != null) {
            for (int retries = 3; retries > 0; --retries) {

                try {

                    ac.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Finishes the activity and clears stopWorker. currentThread() is the static Thread method
     * even when reached through these class names, so both interrupt calls interrupt the thread
     * running endThread.
     */
    protected void endThread(){
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    /**
     * Selects the collector query branch in _mHandler, which runs only when this equals 3.
     */
    private int connType = 1;

    /**
     * Maps a record type code to a display name. Any code not listed gives "unknown type : "
     * followed by the decimal value, so 0x30 gives "unknown type : 48".
     */
    private String getTypeName(int recordType) {
        if (recordType == 0x41) {
            return "FDX-M";
        } else if (recordType == 0x40) {
            return "ISO11784 FDX-B";
        } else if (recordType == 0x10) {
            return "ISO11784 HDX";
        } else if (recordType == 0xf0) {
            return "BARCODE";
        } else if (recordType == 0x20) {
            return "ID64";
        } else if (recordType == 0x80) {
            return "HITAGS";
        } else {
            return "unknown type : " + recordType;
        }

    }


    /**
     * True if any network whose type name is WIFI or MOBILE, compared ignoring case, is connected;
     * a connection of any other type does not count for this check.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    haveConnectedWifi = true;
                }
            }

            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }
    String upload_file_name;
    CSVWriter csvWrite;

    /**
     * Writes every row of visualcount and count to a CSV in the app's external files directory and
     * records its name in upload_file_name for the email. It runs on the caller's thread and
     * returns null in every case.
     */
    public Void doInBackground3() {
        File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int hr = c.get(Calendar.HOUR);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        double ll = 0;
        ll = Double.valueOf(ll);


        // Time stamp for the file name in the form day_month_yearThour_minute_second, with no zero
        // padding and the 12-hour Calendar.HOUR. Two exports in the same second use the same name.
        String DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min + "_" + sec;
        // The file goes under this app-specific path, not under the Rancher_File directory created
        // above. The directory is created first if it is missing.
        String pp = Environment.getExternalStorageDirectory().getPath() + "/Android/data/syvirix.rancher.com.rancher/files/";
        new File(pp).mkdirs();

        upload_file_name = "COUNTED ANIMAL LIST_" + DM + ".csv";
        final File file = new File(pp, upload_file_name);
        try {
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            String head[] = {"", "COUNTED ANIMAL LIST"};
            csvWrite.writeNext(head);
            csvWrite.writeNext(new String[]{""});

            String arrselltitle[] = {"EID", "VISUAL NUMBER", "DATE", "TIME"};
            csvWrite.writeNext(arrselltitle);

            csvWrite.writeNext(new String[]{""});
            // A new DatabaseHelper connection replaces the database field here, and later queries
            // on this screen use it.
            dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // UNION removes rows that are identical in all four columns, whichever table they come
            // from, so a count stored the same way in both tables appears once.
            Cursor curdam = database.rawQuery("Select distinct visualno,time,datetoday,eid from visualcount UNION Select visualno,time,datetoday,eid from count", null);
            String[] erro;
            if (curdam != null && curdam.moveToFirst()) {
                do {
                    Log.e("niko", "niko" + curdam.getString(3));
                    // Columns are reordered to EID, visual number, date, time (indexes 3, 0, 2,
                    // 1). A null column becomes the text "null" through the + "" concatenation.
                    erro = new String[]{
                            curdam.getString(3) + "", curdam.getString(0)+ "", curdam.getString(2) + "", curdam.getString(1) + ""
                    };
                    csvWrite.writeNext(erro);

                } while (curdam.moveToNext());
            }



            // close() flushes the writer to the file. An IOException before this point is logged,
            // and the method still returns null.
            csvWrite.close();
        } catch (IOException e) {
            Log.e("MainActivity", e.getMessage(), e);
        }


        return null;
    }

    /**
     * Count-only export with the same layout as doInBackground3, but with rows from the count
     * table alone and a file name starting COUNTED ONLY ANIMAL LIST_.
     */
    public Void doInBackground2() {
        File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int hr = c.get(Calendar.HOUR);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        double ll = 0;
        ll = Double.valueOf(ll);


        String DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min + "_" + sec;
        String pp = Environment.getExternalStorageDirectory().getPath() + "/Android/data/syvirix.rancher.com.rancher/files/";

        new File(pp).mkdirs();
        upload_file_name = "COUNTED ONLY ANIMAL LIST_" + DM + ".csv";
        final File file = new File(pp, upload_file_name);
        try {
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            String head[] = {"", "COUNTED ONLY ANIMAL LIST"};
            csvWrite.writeNext(head);
            csvWrite.writeNext(new String[]{""});

            String arrselltitle[] = {"EID", "VISUAL NUMBER", "DATE", "TIME"};
            csvWrite.writeNext(arrselltitle);

            csvWrite.writeNext(new String[]{""});
            dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // Here eid is column 0 and visualno column 3, so the indexes differ from
            // doInBackground3 while the output order stays EID, visual number, date, time.
            Cursor curdam = database.rawQuery("Select distinct eid,time,datetoday,visualno from count", null);
            String[] erro;
            if (curdam != null && curdam.moveToFirst()) {
                do {
                    Log.e("niko", "niko" + curdam.getString(0));
                    erro = new String[]{
                            curdam.getString(0) + "", curdam.getString(3)+ "", curdam.getString(2) + "", curdam.getString(1) + ""
                    };
                    csvWrite.writeNext(erro);

                } while (curdam.moveToNext());
            }



            csvWrite.close();
        } catch (IOException e) {
            Log.e("MainActivity", e.getMessage(), e);
        }


        return null;
    }

    String us;
    String emailentered;
    /**
     * Opens a dialog prefilled with a stored user email. Its button splits the typed address list
     * and, after a delay, starts SendMailTask with upload_file_name as the attachment.
     */
    public void sendEmailReport() {
        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        // The loop overwrites us on every row, so the email from the last row returned is used;
        // with no rows, us keeps its earlier value.
        Cursor cursor = database.rawQuery("Select email from users", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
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
            final EditText sireidentity = (EditText) promptsView
                    .findViewById(R.id.email);
            sireidentity.setText(us);
            Button restock = (Button) promptsView.findViewById(R.id.addstock);
            restock.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        emailentered = sireidentity.getText().toString();

                        // Splits on commas with any surrounding spaces, so two addresses written
                        // with " , " between them give a two-item list.
                        final List toEmailList = Arrays.asList(emailentered.split("\\s*,\\s*"));
                        Log.i("SendMailActivity", "To List: " + toEmailList);


                        // The progress dialog appears at once, while the send starts 10000 ms
                        // later on the main thread. The email dialog closes right after the send
                        // is scheduled.
                        final ProgressDialogShow pds = new ProgressDialogShow(Main.this);
                        pds.showProgressDialog(false);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // Send the report after a 10 second delay
                                new SendMailTask(Main.this, pds).execute("sender@rancher.example",
                                        SendMailTask.password(Main.this), toEmailList,"copy@rancher.example", "", "",
                                        "COUNTED ONLY ANIMAL LIST",
                                        "Kindly find attached with this email Animal List. Incase you are unable to view the report kindly rename the file to .xls to view in excel application "
                                        ,upload_file_name);
                                Toast.makeText(getApplicationContext(), "Report Sent To " + "\t" + emailentered, Toast.LENGTH_LONG).show();
                            }
                        }, 10000);
                        alertDialog.dismiss();
                    }
                    catch (Exception e){
                        Log.e("ssssssssss", "ssssssssss" + e);

                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
        }
    }
    /**
     * Approximates an age in days by converting today with 30-day months and 365-day years and
     * subtracting val9. For example MONTH 5 (the sixth month), day 10 and YEAR y give 180 + 365y +
     * 10. The result goes to valage; a val9 that is null or not an integer is logged, and valage
     * is left unchanged.
     */
    public void ageCalculation() {
        try {
            Calendar calender = Calendar.getInstance();

            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            int valuemonth = (mm + 1) * 30;
            int valueyear = (yy) * 365;

            int currentconvert = valuemonth + valueyear + dd;

            int userinput = Integer.parseInt(val9);

            int age = currentconvert - userinput;
            valage = age + "";

        } catch (NumberFormatException e) {
            Log.e("Could not parse ", String.valueOf(e));
        }

    }

    /**
     * The back key shows a Yes/No dialog. Yes deletes all rows from visualcount and count, clears
     * na and showwinglly and ends the process with System.exit(0). Returning true consumes the
     * key, so the default back handling does not finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setCancelable(true);
            adb.setTitle("Do You Want To Go Back?");
            adb.setInverseBackgroundForced(true);
            adb.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            adb.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            int res = 0;

                            Cursor cursor2 = database.rawQuery("SELECT count(*) FROM visualcount", null);
                            if (cursor2 != null) {
                                cursor2.moveToFirst();
                            }

                            if (!cursor2.isAfterLast()) {
                                do {
                                    res = cursor2.getInt(0);
                                } while (cursor2.moveToNext());
                            }
                            cursor2.close();
                            // visualcount rows are deleted only when the count is positive; either
                            // way na and showwinglly are cleared.
                            if (res <= 0) {
                                na.setText("");
                                showwinglly.clear();

                            } else {
                                String alterqueryY = "DELETE FROM visualcount";
                                database.execSQL(alterqueryY);
                                na.setText("");
                                showwinglly.clear();
                            }
                            int resq = 0;
                            Cursor cursor3 = database.rawQuery("SELECT count(*) FROM count", null);
                            if (cursor3 != null) {
                                cursor3.moveToFirst();
                            }

                            if (!cursor3.isAfterLast()) {
                                do {
                                    resq = cursor3.getInt(0);
                                } while (cursor3.moveToNext());
                            }
                            cursor3.close();
                            if (resq <= 0) {
                                na.setText("");
                                showwinglly.clear();
                                // System.exit does not return, so finish() and dismiss() below are
                                // not reached; the static lists go away with the process.
                                System.exit(0);
                                finish();
                                dialog.dismiss();

                            } else {
                                String alterquery = "DELETE FROM count";
                                database.execSQL(alterquery);
                                na.setText("");
                                showwinglly.clear();
                                System.exit(0);
                                finish();
                                dialog.dismiss();
                            }


                        }
                    });
            AlertDialog alert = adb.create();
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives each newline-ended line from the socket reading threads under the key myKey, takes
     * the EID from it and stores a count the same way _mHandler does for BTManager reads.
     */
    private class myhandler extends Handler {
        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {
                String dates;
                String times;
                int mm;

                Bundle bundle = msg.getData();
                // The line text as decoded by the reading thread. A line shorter than 23
                // characters makes the substring below throw, and the outer catch logs it without
                // storing anything.
                string = bundle.getString("myKey");
                Log.e("CCCCCCCCCCCCCC",string);
                // EID sits at characters 8..22 of the reader line
                encoded=string.substring(8,23);


                Calendar calender = Calendar.getInstance();
                int dd = calender.get(Calendar.DAY_OF_MONTH);
                mm = calender.get(Calendar.MONTH);
                mm = mm + 1;
                int yy = calender.get(Calendar.YEAR);
                dates = yy + "/" + mm + "/" + dd;
                int hh = calender.get(Calendar.HOUR);
                int min = calender.get(Calendar.MINUTE);
                int sec = calender.get(Calendar.SECOND);
                times = hh + ":" + min + ":" + sec;
                na.setText(encoded);
                try {
                    String datas = na.getText().toString();
                        weightAdaptor = new WeightAdaptor(getApplication());
                        weightAdaptor.open();
                        tagModel = new tagmodel();
                        tagModel = weightAdaptor.geteidname(datas);
                        String tagsv = tagModel.getEid();
                    weightmodel = new weight();
                    WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                    weightAdaptor.open();
                    weightmodel = weightAdaptor.getSinlgeAnimalEntry(datas);
                    eidid = weightmodel.getVis();
                    // Same duplicate rule as the BTManager path: a match with the existing
                    // record's EID shows a message and stores nothing.
                    if (datas.equals(tagsv)) {
                        Toast.makeText(getApplicationContext(), "Tag already Exists", Toast.LENGTH_LONG).show();
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(COLUMN_COUNTDATE, dates);
                        contentValues.put(COLUMN_COUNTEID, encoded);
                        contentValues.put(COLUMN_COUNTTIME, times);
                        contentValues.put(COLUMN_COUNTVISUAL, eidid);
                        database.insert(DB_TABLECOUNT, null, contentValues);

                        // Unlike the BTManager path, the stored ID is the 15 characters taken from
                        // the line, and no binary form is computed.
                        showwinglly.add(encoded + "\n" + eidid + "\t" + yy + "/" + mm + "/"+dd+"\t" + hh+":"+min+":"+sec);
                        selections.add(encoded);
                        selectvisual.add(eidid);
                        select.add(dates);
                        sel.add(times);
                        int i;
                        for(i=0;i<showwinglly.size();i++){
                        }
                        total.setText("" +i);
                        if (encoded.equals(encoded)) {

                            Log.e("Tag Exists", "Tag Exists");
                        }
                    }
                }catch (Exception e) {

                }


            }catch (Exception e){
                Log.e("##################",e+"");
            }
        }
    }

    /**
     * Reading thread for a connected socket. It polls the input stream, collects bytes up to each
     * newline and sends the line as ASCII text to handler. An IOException sets stopWorker, which
     * ends this loop and every other loop that checks the flag.
     */
    private class ConnectedThreads extends Thread {

        public ConnectedThreads(BluetoothSocket socket) {
            Log.e("TAG", "create ConnectedThread: ");
            // Takes over Main's socket and input stream fields. No output stream is obtained, so
            // mmOutStream becomes null.
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                //Create I/O streams for connection
                tmpIn = socket.getInputStream();
                Log.e("input stream read"," "+tmpIn.available());
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;

        }

        public void run() {
            // A local copy of the stream field, so closeBT setting the field to null does not
            // change the stream this loop reads; the loop stops through stopWorker instead.
            InputStream mmInStream = Main.this.mmInStream;

            stopWorker = false;
            readBufferPosition = 0;
            Log.e("###########", "44444");
            // A line must fit in 9 × 1024 = 9216 bytes before its newline.
            readBuffer = new byte[1024 * 9];
            while (!Thread.currentThread().isInterrupted() && !stopWorker)
            {
                Log.e("Error.............", "Thread exception");

                try {
                    // available() does not block, so when no bytes are waiting the loop checks
                    // again at once, logging on each pass.
                    int bytesAvailable = mmInStream.available();
                    Log.e("###########", "5555  " + bytesAvailable);

                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);

                        for (int i = 0; i < bytesAvailable; i++) {

                            byte b = packetBytes[i];
                            // The newline ends a line and is not copied; a carriage return before
                            // it stays at the end of the string.
                            if (b == '\n') {

                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);
                                Log.e("loop ......", encodedBytes.length + "");
                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;
                                // handler is the static myhandler, and sending the message moves
                                // the line to the thread that created it.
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
     * Connects to one paired device. The constructor prepares an RFCOMM socket for the fixed UUID.
     * run() connects, falls back to channel 1 through the createRfcommSocket method found by
     * reflection, and on success passes the socket to startreading.
     */
    private class ConnectionThread extends Thread {

        /**
         * These fields shadow Main's mmSocket inside this class; Main's field gets this socket
         * only once reading starts.
         */
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;


        public ConnectionThread(BluetoothDevice device) {
            // Main's stream fields are cleared before the new socket is made, and the reading
            // thread fills them again.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;

            Log.e("","mmDevice"+mmDevice);
            try {
                // If the socket cannot be created, mmSocket stays null and run() returns at once.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

            } catch (IOException e) {
            }
            mmSocket = tmp;

        }

        @Override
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
                    // The fallback asks the device object, through reflection, for an RFCOMM
                    // socket on channel 1 and connects it. This replaces the socket field, so
                    // cancel() then closes the fallback socket.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", int.class).invoke(mmDevice, 1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);

                } catch (Exception e2) {

                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));

                    // On failure, the reader setup from onCreate is rerun on the UI thread 3 s later
                    // to try again. On the HHR path this starts new ConnectionThreads, and the
                    // retries continue every 3 s until the screen is closed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {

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
                                    Log.e("aaa","niko hapa men");


                                }else{
                                    handler=new myhandler();
                                    connectEvent();
                                    Log.e("aaa","niko hapa jo");

                                }
                            }catch (Exception e){}

                        }
                    }, 3000);

                    // closeBT works on Main's fields, not on this thread's socket, and stops every
                    // reading loop through stopWorker.
                    try {

                        closeBT();
                    } catch (IOException e3) {
                    }

                }
            }

        }

        /**
         * Closes this thread's current socket, ignoring IOException.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }


        /**
         * A second reading thread nested in ConnectionThread, with a 1 MiB line buffer.
         * startreading builds Main's own ConnectedThreads, not this class.
         */
        private class ConnectedThreads extends Thread {

            public ConnectedThreads(BluetoothSocket socket) {
                Log.d("TAG", "create ConnectedThread: ");
                // mmSocket here resolves to ConnectionThread's field, while mmInStream and
                // mmOutStream are Main's.
                mmSocket = socket;
                InputStream tmpIn = null;
                OutputStream tmpOut = null;

                try {
                    //Create I/O streams for connection
                    tmpIn = socket.getInputStream();
                } catch (IOException e) {
                    Log.e("TAG", "temp sockets not created", e);
                }

                mmInStream = tmpIn;
                mmOutStream = tmpOut;

            }

            public void run() {
                InputStream mmInStream = Main.this.mmInStream;

                stopWorker = false;
                readBufferPosition = 0;
                // 1048576 bytes, so a line may be up to 1 MiB long before its newline.
                readBuffer = new byte[1048576];
                while (!Thread.currentThread().isInterrupted() && !stopWorker)
                {
                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);

                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);

                            for (int i = 0; i < bytesAvailable; i++) {
                                // Logs the loop index and the array reference once for each byte.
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
                }
            }
        }
    }

}
