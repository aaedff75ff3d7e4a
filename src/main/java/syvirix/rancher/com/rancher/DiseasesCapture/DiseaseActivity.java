/*
 * Records a treatment for one animal and shows the animal's data as it is entered. The user or a
 * Bluetooth RFID reader fills the ear tag, and a lookup in each direction fills the visual number
 * from the tag or the tag from the visual number. Choosing a medicine shows its unit and stock.
 * Saving writes a disease row and an animal-vaccine row, then lowers that medicine's stock.
 * onCreate reads the settings to pick a reader path: one model goes through the BTManager tag
 * monitor into _mHandler, and any other reader is read from a raw RFCOMM socket whose lines reach
 * the static handler. The reader threads and closeBT share the socket, stream, stopWorker and
 * read-buffer fields.
 */
package syvirix.rancher.com.rancher.DiseasesCapture;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

public class DiseaseActivity extends AppCompatActivity {
    /**
     * Column names for the disease table that addData writes. ID_COLUMN and ID_COLUMND both name
     * the same "_id" column.
     */
    public static final String ID_COLUMN = "_id";
    public static final String ID_COLUMND = "_id";
    public static final String COLUMN_DATE = "datetoday";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_DISEASE = "disease";
    public static final String COLUMN_MEDICATION = "medication";
    public static final String COLUMN_TEST = "test";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_COMMENTS = "comments";
    public static final String COLUMN_VISUAL = "visualno";
    /**
     * In addData the vet first name, last name and phone columns receive the medicine name, the
     * dose measure and the unit, not vet details.
     */
    public static final String COLUMN_VETNAME = "vetfirstname";
    public static final String COLUMN_VETLASTNAME = "vetlastname";
    public static final String COLUMN_VETPHONET = "vetphonenumber";
    public static final String COLUMN_VETEMAIL = "vetemailaddress";
    private static int center_id;
    /**
     * Table and column names for the animal-vaccine row written by Capture. COLUMN_ANIMAL and
     * COLUMN_EID name the same "eid" column, and COLUMN_VISUALL and COLUMN_VISUAL name the same
     * "visualno" column.
     */
    public static final String DB_TABLEANIMMED = "animvaccine";
    public static final String COLUMN_TODAY = "todaysdate";
    public static final String COLUMN_NEXTVACCIN = "nextvaccine";
    public static final String COLUMN_VACCINE = "vaccinename";
    public static final String COLUMN_MEASURE = "vacccinmeasure";
    public static final String COLUMN_ANIMAL = "eid";
    public static final String DB_TABLEDISEASES = "disease";
    public static final String COLUMN_VISUALL = "visualno";
    public static final String COLUMN_VETPHONE = "vetphonenumber";
    public static final String COLUMN_VETLAST = "vetlastname";
    public static final String COLUMN_VETFIRST = "vetfirstname";
    /**
     * Capture stores the animyr day count under this column.
     */
    public static final String COLUMN_NXT = "weanmili";
    // Intent request codes
    private static final int REQUEST_ENABLE_BT = 2;
    private static int sessionId;
    /**
     * Static so the reading thread reaches it through the outer class. onCreate, and the delayed
     * reconnect, assign a new myhandler before connectEvent starts a socket, because
     * ConnectedThreads posts every complete line to this handler.
     */
    private static Handler handler;
    private boolean child;
    private String mother_tag;
    SharedPreferences preferences;
    private String returneddata;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    AutoCompleteTextView medicinename, medicinemeasure, medicineunit, doseavailable;
    EditText eartag, commen, describe, visual;
    public String rfidsetting;
    CheckBox med, test;
    /**
     * Filled in onResume from static fields of VetActivity and VaccineCalenderActivity each time
     * the screen comes back to the front.
     */
    String nxt, vacc, vaccinunit, vaccmeasure, value4;
    TextView medicine, t;
    /**
     * The calf lookups overwrite calfModels and calfAdaptor every time a tag or a visual number is
     * resolved. val11 keeps getGr() of the last animal found.
     */
    calfModel calfModels;
    /**
     * Holds the last medicine found while the name was typed. addData takes the row id it lowers
     * the stock on from this field.
     */
    MedicalModel medicalModel;
    MedModel medModel;
    public int t_id;
    VaccineModel vaccineModel;
    CalfAdaptor calfAdaptor;
    /**
     * Set while a BTManager tag is handled: tag_data ends up as the part after the first three
     * characters, tag_data2 holds those first three characters, and org_tag_data and tag_data1
     * keep the whole tag.
     */
    private String tag_data, select_id, tag_data1, tag_data2;
    ArrayAdapter<String> mConversationArrayAdapter;
    private String org_tag_data, providername;
    String val11, tags;
    GenSettingsModel genSettingsModel;
    /**
     * The Bluetooth socket and streams the reader threads and closeBT share.
     * DiseaseActivity.ConnectedThreads puts its socket and input stream here so closeBT and
     * disconnect can close them. The output stream is only ever set to null.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    MovementAdaptor movementAdaptor;
    /**
     * animyr holds the rough day count of the picked next-vaccination date. It stays 0 until a
     * date is picked and keeps the last value across saves.
     */
    int vday, vyear, vmont, counter, animyr;
    private int tagdata;
    public int m_id;
    private AutocompleteAdaptor autocompleteAdaptor;
    weight weightmodel;

    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    /**
     * Message codes and bundle keys used by _mHandler: MESSAGE_STATE_CHANGE carries BT_STATE,
     * DEVICE_NAME and DEVICE_ADDRESS, and MESSAGE_TTF carries TAG_TYPE and TAG_CONTENT.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final String BT_STATE = "BT_STATE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final int MESSAGE_TTF = 2;
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final int MESSAGE_STRING = 3;
    public static final String STR_CONTENT = "STR_CONTENT";
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    private String _title = "select Monitor";
    /**
     * connectDeviceM resets this to 1. A state-1 message logs the current value and then
     * increments it.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    /**
     * The state-2 device query in _mHandler runs only when this equals 3.
     */
    private int connType = 1;
    /**
     * Static copies of the last tag type and content that _mHandler received. Both are cleared
     * before each new tag is read.
     */
    private static String strType;
    private static String strContent;
    /**
     * Holds the 15 characters myhandler cut out of the last socket line.
     */
    public static String encoded;
    /**
     * Volatile so that the read loop, which runs on its own thread, sees the true written by
     * closeBT or by an IOException, and leaves its loop.
     */
    volatile boolean stopWorker;
    /**
     * readBuffer gathers the bytes of the current socket line, and readBufferPosition is the next
     * free index. Both are reset when a reader thread starts and after every newline.
     */
    byte[] readBuffer;
    int readBufferPosition;
    private static int rid1 = 0;
    public static final String COLUMN_EMAIL = "vetemailaddress";
    Button vete, todaydate;
    private static final int REQUEST_CONNECT_DEVICE_M = 1;

    /**
     * Turns a binary string into hex, four bits per digit, by finding each 4-character group in
     * the binary table and taking the hex digit at the same index. For example "00011010" splits
     * into "0001" (index 1) and "1010" (index 10) and returns " 1A", which keeps the leading space
     * the result starts with.
     */
    public static String conv(String args) {
        // position 0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 fifteen
        String hex[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        String binary[] = {"0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};
        String result = " ";

        // Any character other than '0' or '1' sets this flag, and the input is then rejected as a
        // whole.
        boolean containcharacterOtherthan1or0 = false;

        for (int k = 0; k < args.length(); k++) {
            if (!(String.valueOf(args.charAt(k)).equals("0")) && !(String.valueOf(args.charAt(k)).equals("1"))) {
                containcharacterOtherthan1or0 = true;
            }
        }

        // Only a non-empty or empty string whose length is a multiple of 4 is converted. An empty
        // string passes and returns the starting " ", while "101" or "10a0" returns null.
        if ((args.length() % 4 == 0) && !containcharacterOtherthan1or0) {
            for (int i = 0; i < args.length(); i = i + 4) {
                // Each group matches exactly one table entry, so exactly one hex digit is appended
                // per group.
                for (int j = 0; j < binary.length; j++) {
                    if (binary[j].equals(args.substring(i, i + 4))) {
                        result = result + hex[j];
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
     * Converts binary to hex one 4-bit group at a time by summing weights 8, 4, 2 and 1 and
     * mapping 0 to 15 onto a digit. The output is appended to the returneddata field, so each call
     * adds to whatever earlier calls left there. For example "0011" sums 0+0+2+1 = 3 and appends
     * "3".
     */
    public String convHex(String binary) {
        // Position of the current bit inside its group, running 1 to 4. It picks the weight of
        // that bit.
        int digitNumber = 1;
        int sum = 0;


        //you need to convert enter binary into hex value
        for (int i = 0; i < binary.length(); i++) {

            // digit number is 1  then equivalent binary value is 8
            if (digitNumber == 1) {
                // Each character is parsed on its own, so any character other than a digit throws
                // NumberFormatException.
                sum += Integer.parseInt(binary.charAt(i) + "") * 8;
            }
            // digit number is 2  then equivalent binary value is 4
            else if (digitNumber == 2) {
                sum += Integer.parseInt(binary.charAt(i) + "") * 4;
            }
            // digit number is 3  then equivalent binary value is 2
            else if (digitNumber == 3) {
                sum += Integer.parseInt(binary.charAt(i) + "") * 2;
            }
            // digit number is 4  and you should get zero it means you are at the end of binary number. then equivalent binary value is 1
            else if (digitNumber == 4 || i < binary.length() + 1) {
                // Reached on the fourth bit of a group, which has weight 1. The group's sum is
                // final here and is turned into one digit.
                sum += Integer.parseInt(binary.charAt(i) + "") * 1;

                //  start with new number
                digitNumber = 0;

                //convert it to Hex values
                if (sum < 10) {
                    Log.v("", Integer.toString(sum));
                    // A sum below 10 becomes the decimal digit itself. The first digit starts the
                    // string and later digits are appended.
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
                // Clears the sum so the next group starts from zero.
                sum = 0;
            }
            // Moves to the next bit position. After the reset to 0 above, this gives 1.
            digitNumber++;
        }
        return returneddata;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opens the database, fills the dates, picks a reader path and binds every field and its
        // listener. The click handlers and text watchers use views that are bound further down,
        // which works because they only run after onCreate has returned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease);

        // The database stays open for the life of the activity. addData, Capture and update_byID
        // all write through it.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        describe = (EditText) findViewById(R.id.editTextdescrip);
        // The description stays disabled until the test check box is ticked.
        describe.setEnabled(false);
        // Clear empties the tag, medicine, comment and visual fields, unticks the test box and
        // puts today's date back on the date button.
        final Button clear = (Button) findViewById(R.id.button27);
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eartag.setText("");
                medicinename.setText("");
                medicinemeasure.setText("");
                medicineunit.setText("");
                commen.setText("");
                visual.setText("");
                test.setChecked(false);
                doseavailable.setText("");
                Calendar calender = Calendar.getInstance();
                int dd = calender.get(Calendar.DAY_OF_MONTH);
                int mm = calender.get(Calendar.MONTH);
                int yy = calender.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, hence the +1. For month index 2 and day 7 the
                // button reads the year followed by " /3/7".
                todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);
            }
        });

        todaydate = (Button) findViewById(R.id.dateToday);
        visual = (EditText) findViewById(R.id.et_visual);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);

        // Shows today's date as the treatment date when the screen opens.
        todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);
        todaydate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                // The picker opens at today's date. The chosen date replaces the button text, and
                // addData and Capture then read that text as the treatment date.
                DatePickerDialog dpd = new DatePickerDialog(DiseaseActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear counts from 0, so index 11 is shown as month 12.
                                todaydate.setText(year + "/"
                                        + (monthOfYear + 1) + "/" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        eartag = (EditText) findViewById(R.id.et_eartagdisease);
        // The settings row decides how tags arrive. When its getGetemail value equals the fixed
        // model string, the BTManager monitor is used. For anything else a socket is opened to the
        // paired reader. Any exception is swallowed, so the screen still opens with no reader at
        // all.
        try {
            MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
            GenSettingsModel settingsModel = new GenSettingsModel();
            _ma.open();
            settingsModel = _ma.getCurrencyName();
            String devicenames = settingsModel.getGetemail();
            // this reader model is handled through the BTManager tag monitor
            if (devicenames.equalsIgnoreCase("LF253030C8")) {
                connectDeviceM();
            } else {
                // The handler has to exist before connectEvent, because the reading thread posts
                // to it as soon as a line arrives.
                handler = new myhandler();
                connectEvent();
            }
        } catch (Exception e3) {
        }

        // Stays open for the medicine lookups the name watcher makes on every change.
        autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
        autocompleteAdaptor.open();
        medicinename = (AutoCompleteTextView) findViewById(R.id.et_medicine);
        // The medicine names fill the drop-down list of the name field.
        String[] medname = autocompleteAdaptor.getmed();

        ArrayAdapter<String> adaptur = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, medname);


        medicinename.setAdapter(adaptur);

        // Touching the field opens the full list. It returns false so the normal touch handling,
        // such as focus and the cursor, still happens.
        medicinename.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                medicinename.showDropDown();
                // A threshold of 1 filters the list from the first character typed.
                medicinename.setThreshold(1);
                return false;
            }
        });
        medicinemeasure = (AutoCompleteTextView) findViewById(R.id.et_dose);
        doseavailable = (AutoCompleteTextView) findViewById(R.id.et_doseavail);
        // Returns false so every key goes on to the default handling.
        medicinename.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                return false;
            }
        });


        // Attach a listener to check for changes in input
        medicinename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    // Reads the current text rather than s. The two are the same while the watcher
                    // runs.
                    String cvd = medicinename.getText().toString();

                    medicalModel = new MedicalModel();
                    // Looks up the typed name on every change to fill in the unit and the
                    // available quantity. A name with no match leaves both fields blank.
                    medicalModel = autocompleteAdaptor.getmedicine(cvd);


                    // If the lookup returns null, the call below throws, the exception is only
                    // logged, and the unit and available fields keep their old text.
                    String vt = medicalModel.getUn();
                    String hte = medicalModel.getQtty();
                    doseavailable.setText(hte);
                    medicineunit.setText(vt);

                } catch (Exception e) {
                    Log.i("erooorhjgkkjhkh", "eroor while insert");
                }
            }


            public void afterTextChanged(Editable s) {


            }
        });


        // The dose field suggests known measures from the first character typed.
        String[] medqty = autocompleteAdaptor.getmeasure();

        ArrayAdapter<String> adaptr = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, medqty);
        // Assign adapter to AutoCompleteTextView
        medicinemeasure.setAdapter(adaptr);
        medicinemeasure.setThreshold(1);
        // Attach a listener to check for changes in input
        medicinemeasure.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                try {
                    String dmes = medicinemeasure.getText().toString();

                    // Turns the available quantity red when the dose asked for is larger. For
                    // example dose 12 against 10 available gives red, and 10 against 10 gives
                    // black. An empty or non-numeric value in either field throws, and the colour
                    // is left as it was.
                    int dm = Integer.parseInt(dmes);

                    String cvd = doseavailable.getText().toString();
                    int dcd = Integer.parseInt(cvd);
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
            public void afterTextChanged(Editable s) {

            }
        });

        medicinemeasure.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                return false;
            }
        });


        medicineunit = (AutoCompleteTextView) findViewById(R.id.et_unit);
        med = (CheckBox) findViewById(R.id.medication);
        medicine = (TextView) findViewById(R.id.medics);
        med.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // tags and value4 take the tag and the visual number at each click.
                tags = eartag.getText().toString();
                value4 = visual.getText().toString();

                if (med.isChecked()) {
                    // A next-vaccination date can only be set once a visual number is entered.
                    // Without one the box is unticked again and the labels go back to "No".
                    if (visual.getText().toString().length() < 1) {

                        // displaying notification in case of error
                        Toast.makeText(getApplicationContext(),
                                "Please Enter Visual No", Toast.LENGTH_SHORT)
                                .show();

                        med.setChecked(false);
                        med.setText("Set Next Vaccination Date");
                        medicine.setText("No");
                    } else {

                        // The label changes as soon as the box is ticked. If the picker is then
                        // dismissed without a date, the label and animyr stay as they are.
                        med.setText("Next Vaccine Date Set");
                        medicine.setText("Yes");
                        // Get Current Date
                        final Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);


                        DatePickerDialog dpd = new DatePickerDialog(DiseaseActivity.this,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        // The next-vaccination date shows on the check box; the
                                        // date button keeps the treatment date.
                                        med.setText(year + "/"
                                                + (monthOfYear + 1) + "/" + dayOfMonth);

                                        // approximate day count used to order the next vaccination
                                        int valuemonth = (monthOfYear + 1) * 30;
                                        // For year y, month index 2 and day 7 this gives 3*30 +
                                        // 365*y + 7 = 365*y + 97. The value only needs to keep
                                        // later dates larger for ordering, not to be an exact day
                                        // number.
                                        int valueyear = year * 365;
                                        animyr = valuemonth + valueyear + dayOfMonth;
                                    }
                                }, mYear, mMonth, mDay);
                        dpd.show();

                    }
                } else if (!med.isChecked()) {
                    // Unticking resets the labels. Capture then stores this label as the
                    // next-vaccine value.
                    med.setText("Set Next Vaccination Date");
                    medicine.setText("No");
                }
            }
        });

        medicine.setText("No");
        test = (CheckBox) findViewById(R.id.test);
        t = (TextView) findViewById(R.id.tests);
        test.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ticking enables the description. Unticking only changes the labels, so the
                // description stays enabled.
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

        // Save. The dose and the available quantity are parsed before any check. If either is
        // empty or not a number, the exception is only logged, nothing is saved and no message is
        // shown. The checks then run in order: visual number, medicine name, dose, and dose
        // against stock. For example dose 5 with 3 available shows "Amount is more than
        // available".
        vete = (Button) findViewById(R.id.vet);
        vete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    String dmes = medicinemeasure.getText().toString();

                    int dm = Integer.parseInt(dmes);

                    String cvd = doseavailable.getText().toString();
                    int dcd = Integer.parseInt(cvd);
                    if (visual.getText().toString().length() < 1) {

                        Toast.makeText(getApplicationContext(), "Enter Visual Number", Toast.LENGTH_LONG).show();
                    } else if (medicinename.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Enter Medicine name", Toast.LENGTH_LONG).show();
                    } else if (medicinemeasure.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Enter Dosage Volume", Toast.LENGTH_LONG).show();
                    } else if (dm > dcd) {
                        Toast.makeText(getApplicationContext(), "Amount is more than available", Toast.LENGTH_LONG).show();
                    } else {

                        // After addData the form is reset for the next animal. The medication box,
                        // its label and animyr keep their values.
                        addData();
                        eartag.setText("");
                        medicinename.setText("");
                        medicinemeasure.setText("");
                        medicineunit.setText("");
                        commen.setText("");
                        visual.setText("");
                        test.setChecked(false);
                        test.setText("Carry out Test");
                        t.setText("No");
                        describe.setText("");
                        doseavailable.setText("");
                        Calendar calender = Calendar.getInstance();
                        int dd = calender.get(Calendar.DAY_OF_MONTH);
                        int mm = calender.get(Calendar.MONTH);
                        int yy = calender.get(Calendar.YEAR);
                        todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);
                    }

                } catch (Exception e) {
                    Log.e("erooorhjgkkjhkh", "eroor while insert");
                }
            }
        });
        // Bound here, after the listeners that use it. They only read it when clicked.
        commen = (EditText) findViewById(R.id.comments);

        // Returns false so every key goes on to the default handling.
        visual.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                return false;
            }
        });
        // Every change to the visual number looks the animal up by that number and writes its tag
        // into the ear tag field. The reader handlers set the visual number after a tag read, so
        // this watcher also runs then and writes the tag again from the lookup.
        visual.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    // A new CalfAdaptor is created and opened on each change. If no animal
                    // matches, the exception is logged and the tag field keeps its old text.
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
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void addData() {
        // Reads every value from the views, so the form must still be filled when this runs. The
        // save handler clears the form only after this method returns.
        String today = todaydate.getText().toString();
        String tag = eartag.getText().toString();
        String discriptions = describe.getText().toString();
        String medication = medicine.getText().toString();
        String carrytest = t.getText().toString();
        String comments = commen.getText().toString();

        String v = visual.getText().toString();
        String mename = medicinename.getText().toString();

        String memeasure = medicinemeasure.getText().toString();
        String meun = medicineunit.getText().toString();


        try {


            ContentValues contentValues = new ContentValues();
            contentValues.put(DiseaseActivity.COLUMN_DATE, today);
            contentValues.put(DiseaseActivity.COLUMN_EID, tag);
            // The disease and vet email columns are filled with fixed text. The other columns come
            // from the form.
            contentValues.put(DiseaseActivity.COLUMN_DISEASE, "none");
            // The medication and test columns store the "Yes" or "No" shown next to the two check
            // boxes.
            contentValues.put(DiseaseActivity.COLUMN_MEDICATION, medication);
            contentValues.put(DiseaseActivity.COLUMN_TEST, carrytest);
            contentValues.put(DiseaseActivity.COLUMN_DESCRIPTION, discriptions);
            contentValues.put(DiseaseActivity.COLUMN_COMMENTS, comments);
            contentValues.put(DiseaseActivity.COLUMN_VISUAL, v);
            contentValues.put(DiseaseActivity.COLUMN_VETNAME, mename);
            contentValues.put(DiseaseActivity.COLUMN_VETLASTNAME, memeasure);
            contentValues.put(DiseaseActivity.COLUMN_VETPHONET, meun);
            contentValues.put(DiseaseActivity.COLUMN_VETEMAIL, "none");

            // SQLiteDatabase.insert returns -1 when the insert fails instead of throwing, so a
            // failed insert here still goes on to Capture and to the stock update.
            database.insert(DiseaseActivity.DB_TABLEDISEASES, null, contentValues);


            // Runs after the disease row is written. Both rows are written before the numbers
            // below are parsed, so a later failure still leaves both rows saved and shows the "Not
            // Recorded" message.
            Capture();
            String dmes = medicinemeasure.getText().toString();
            int dm = Integer.parseInt(dmes);

            String cvd = doseavailable.getText().toString();
            int dcd = Integer.parseInt(cvd);


            // For example 10 available and a dose of 4 stores "6". The save handler has already
            // refused a dose larger than the stock.
            int newamount = dcd - dm;
            String nt = String.valueOf(newamount);
            // The row id comes from the last medicine matched while the name was typed. If no
            // medicine was ever matched, medicalModel is null, this throws, and the catch shows
            // the failure message.
            boolean success = update_byID(nt, String.valueOf(medicalModel.getId()));

            // The success message depends only on the update not throwing. The insert results are
            // not checked.
            if (success == true) {
                Toast.makeText(getApplicationContext(), "Animal Diagnosis Recorded Successfully", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.i("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getApplicationContext(), "Animal Diagnosis Not Recorded Successfully", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Sets quantity on the medicine row whose _id equals vid. It returns true
     * whenever update() does not throw, even if no row matched.
     */
    public boolean update_byID(String v1, String vid) {
        // The quantity is written as the string form of the number. The id is bound to the ?
        // placeholder as an argument, not joined into the SQL text.
        boolean comple = false;

        // this is the table column and the value to be updated
        ContentValues values = new ContentValues();
        values.put("quantity", v1);


        // BELOW ARE THE WHERE VALUE TO BE UPDATED//
        // CONSTRUCT WHERE CLAUSE AND ARGUMENTS
        String where_columns = "_id = ? ";

        String[] where_args = {vid};
        try {
            database.update("medicine", values, where_columns, where_args);
            comple = true;
        } catch (Exception e) {

        }

        return comple;
    }


    public void Capture() {
        // Writes the vaccine-history row for the treatment just saved: the treatment date, the
        // tag, the medicine as the vaccine, the dose, the visual number, the next-vaccination
        // label and the animyr day count. The vet columns get fixed "NONE" text.
        String v = visual.getText().toString();

        String mename = medicinename.getText().toString();

        String memeasure = medicinemeasure.getText().toString();
        String meun = medicineunit.getText().toString();
        String today = todaydate.getText().toString();
        String tag = eartag.getText().toString();


        try {
            // Without an open database nothing is written and the "Not Saved" message is shown
            // instead.
            if (database != null) {
                ContentValues contentValues = new ContentValues();
                // todaysdate gets the treatment date, nextvaccine the date shown on the check box.
                contentValues.put(DiseaseActivity.COLUMN_TODAY, today);
                contentValues.put(DiseaseActivity.COLUMN_ANIMAL, tag);
                // animyr is 0 when no next date was ever picked, and otherwise holds the last
                // picked date even if the box was unticked later.
                contentValues.put(DiseaseActivity.COLUMN_NEXTVACCIN, med.getText().toString());
                contentValues.put(DiseaseActivity.COLUMN_VETFIRST, "NONE");
                contentValues.put(DiseaseActivity.COLUMN_VETLAST, "NONE");
                contentValues.put(DiseaseActivity.COLUMN_VETPHONE, "NONE");
                contentValues.put(DiseaseActivity.COLUMN_VETEMAIL, "NONE");
                contentValues.put(DiseaseActivity.COLUMN_VACCINE, mename);
                contentValues.put(DiseaseActivity.COLUMN_MEASURE, memeasure);
                contentValues.put(DiseaseActivity.COLUMN_VISUALL, v);
                contentValues.put(DiseaseActivity.COLUMN_NXT, animyr);
                database.insert(DiseaseActivity.DB_TABLEANIMMED, null, contentValues);
                Toast.makeText(getApplicationContext(), "AnimaL's Medical History Successfully Saved", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "AnimaL's Medical History Not Saved", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }
    }


    public void connectEvent() {
        // Connects the socket reader. The configured reader address comes from the settings row,
        // and a ConnectionThread starts for the bonded device with that address. Addresses are
        // distinct within the bonded set, so one call starts at most one thread. getDefaultAdapter
        // returns null on a device without Bluetooth, and the exception that follows is swallowed.
        try {
            String devicenam;
            BluetoothAdapter adapter;
            adapter = BluetoothAdapter.getDefaultAdapter();
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            devicenam = genSettingsModel.getRfiddevice();


            // connect to the paired device whose MAC address matches the configured reader
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                if (device.getAddress().equals(devicenam)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the main thread, because it is created there, either in onCreate or in the delayed
     * reconnect on the main looper, so it may update views. It receives each socket line under the
     * key "myKey".
     */
    private class myhandler extends Handler {
        public myhandler() {
        }

        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {
                string = msg.getData().getString("myKey");

                Log.d("CCCCCCCCCCCCCC", string);

                // Takes the 15 characters at indexes 8 to 22 as the tag. For a 30-character line
                // these are characters 9 through 23. A line shorter than 23 characters throws, and
                // the exception is only logged.
                encoded = string.substring(8, 23);

                eartag.setText(encoded);


                String datacollected = eartag.getText().toString();
                calfModels = new calfModel();
                calfAdaptor = new CalfAdaptor(getApplicationContext());
                calfAdaptor.open();
                // Looks the animal up by the tag just read and shows its visual number. Setting
                // the visual number then sets off the visual watcher's reverse lookup.
                calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);
                String val4 = calfModels.getVisuals();
                visual.setText(val4);
                val11 = calfModels.getGr();


            } catch (Exception e) {
                Log.v("##################", e + "");
            }
        }
    }

    private void connectDeviceM() {
        // Sets up the BTManager path. The reader address comes from the settings row, a tag
        // monitor is started on it, and a listener is bound that forwards each tag's type and
        // content to _mHandler as MESSAGE_TTF. Going through _mHandler brings the tag to the main
        // thread, whatever thread the listener is called on.
        try {
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicenam = genSettingsModel.getRfiddevice();
            _deviceAddress = devicenam;
            _tryCount = 1;

            BTManager.TagMonitor createMonitor = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener tagListener = new BTManager.TagListener() {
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
            createMonitor.bindTagListener(tagListener);
        } catch (Exception e) {

        }
    }

    /**
     * Built when the activity is constructed, so it runs on the main thread. It handles
     * connection-state messages and BTManager tag reads.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // State 1 logs a connection, state 2 runs the device query when connType is 3,
                    // and state 4 logs a failed connection. Any other state is ignored.
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (state) {
                        case 1:
                            // The post-increment logs the current attempt number and then
                            // increments it.
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + (_tryCount++) + ") ...");
                            break;

                        case 2:
                            if (connType == 3) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                // Each query has its own try, so one failing call adds an error
                                // line to mConversationArrayAdapter and the rest still run. The
                                // collector is closed after the last query.
                                BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                try {
                                    String deviceNo = recordCollector.getDeviceNo();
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
                                try {
                                    // Sets task mode 0 before reading the task mode, count, id and
                                    // the first task back.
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
                                recordCollector.close();
                            }
                            break;

                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                    }
                    break;

                case MESSAGE_TTF:
                    try {
                    // Both statics are cleared first, so a message without them fails in trim()
                    // and is logged rather than reusing the previous tag.
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    // parseRecord receives the trimmed type and the raw content. The tag id it
                    // returns becomes the ear tag, and the visual number is then looked up exactly
                    // as in myhandler.
                    Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());

                    tag_data = tags.getId();
                    Log.e("Tag Data **************", tag_data);
                    eartag.setText(tag_data);

                    String datacollected = eartag.getText().toString();
                    calfModels = new calfModel();
                    calfAdaptor = new CalfAdaptor(getApplicationContext());
                    calfAdaptor.open();
                    calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);
                    String val4 = calfModels.getVisuals();
                    visual.setText(val4);
                    val11 = calfModels.getGr();

                    // split the tag into its 3-digit country code and the national ID
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", tag_data2);

                    try {
                    // Leading zeros drop out in parsing. A national part of 5 gives "101", which
                    // the loop pads with 35 zeros to 38 characters.
                    Long tagdata = Long.parseLong(tag_data);
                    String banary = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());
                    // left-pad the national ID to 38 bits
                    while (banary.length() < 38) {
                        banary = "0" + banary;
                    }
                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());

                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tagdata1);
                    // The fixed 16-bit prefix depends on whether the first three characters
                    // contain "826". The unpadded bits of those characters follow it, and then the
                    // 38 padded ID bits. The bit string is only logged.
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
                    } catch (Exception e) {
                        Log.v("##################", e + "");
                    }
                    break;

                default:
                    Log.e("CCCCCCCCCCCCCC", "default");
                    break;
            }
        }
    };

    /**
     * Opens an RFCOMM connection to one paired reader, with a fallback, and starts reading from
     * it. If both attempts fail, the activity reconnects after 3 seconds. Its own mmSocket field
     * hides the activity's field of the same name.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {

            // Clears the shared streams before a new connection, so a closeBT between attempts
            // does not close streams that belong to an earlier socket.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;

            Log.e("", "mmDevice" + mmDevice);

            try {
                // Connects to the reader through a fixed service UUID. If the socket cannot be
                // created, it stays null and run() ends at once.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

            } catch (IOException e1) {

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
                // connect() blocks this thread until it succeeds or throws. On success, reading
                // goes on in a separate thread.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");

                //socket connection success
                startreading(mmSocket);

            } catch (IOException e1) {
                // On failure the hidden createRfcommSocket(int) is called by reflection. Any
                // exception from that call, including a missing method, ends up in the catch
                // below.
                try {
                    // fall back to the hidden createRfcommSocket(int) on channel 1
                    mmSocket = (BluetoothSocket) mmDevice.getClass()
                            .getMethod("createRfcommSocket", int.class)
                            .invoke(mmDevice, 1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    //try connection with socket
                    startreading(mmSocket);


                } catch (Exception e2) {

                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));
                    // The reconnect is posted to the main looper and runs 3 seconds later. It
                    // repeats the reader choice made in onCreate. The isFinishing check stops the
                    // retries once the activity is closing.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");
                            try {
                                MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
                                GenSettingsModel settingsModel = new GenSettingsModel();
                                _ma.open();
                                settingsModel = _ma.getCurrencyName();
                                String devicenames = settingsModel.getGetemail();
                                if (devicenames.equalsIgnoreCase("LF253030C8")) {
                                    connectDeviceM();
                                } else {
                                    handler = new myhandler();
                                    connectEvent();
                                }
                            } catch (Exception e3) {
                            }

                        }
                    }, 3000);
                    //call close blutoothport function
                    try {
                        // Runs straight away, before the delayed reconnect, and stops any read
                        // loop and closes the shared streams and socket, so the retry starts from
                        // a clean state.
                        DiseaseActivity.this.closeBT();
                    } catch (IOException e3) {
                    }

                }

            }
        }

        /**
         * Closes this thread's own socket, not the activity's field. Throws if the socket was
         * never created.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

        /**
         * A line reader nested inside ConnectionThread. Its mmSocket assignment goes to the
         * enclosing ConnectionThread's field, and its loop also logs each read. startreading names
         * DiseaseActivity.ConnectedThreads, so the top-level reader is the one that runs.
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


            @Override
            public void run() {
                // Reads through a local copy, so closeBT setting the field to null does not affect
                // this loop. Closing the stream makes the next call throw IOException, which ends
                // the loop.
                InputStream mmInStream = DiseaseActivity.this.mmInStream;
                int bytesAvailable;

                stopWorker = false;
                readBufferPosition = 0;
                // The current line, up to its newline, must fit in 1 MB. A longer line overflows
                // the array, and since only IOException is caught, that ends the thread.
                readBuffer = new byte[1024 * 1024];


                while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {

                        // available() makes read() below take only bytes that have already
                        // arrived.
                        bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];

                            mmInStream.read(packetBytes);

                            for (int i = 0; i < bytesAvailable; i++) {
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);
                                byte b = packetBytes[i];
                                // A newline ends a line. The bytes gathered before it are decoded
                                // as US-ASCII and posted to handler, and the newline itself is
                                // dropped. A carriage return sent before it stays in the text, so
                                // "ABC\r\n" gives "ABC\r".
                                if (b == '\n') //We have complete data packet.
                                {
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

                        // socket closed
                        ex.printStackTrace();
                        // An IOException, for example from a closed socket, ends the loop.
                        stopWorker = true;
                    }

                }

            }
        }
    }

    /**
     * Reads the reader's byte stream on its own thread, cuts it into newline-ended ASCII lines and
     * posts each one to the static handler under "myKey".
     */
    private class ConnectedThreads extends Thread {
        public ConnectedThreads(BluetoothSocket socket) {
            Log.d("TAG", "create ConnectedThread: ");
            // Assigns the activity's socket and stream fields, so closeBT and disconnect can close
            // this connection later.
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }

            mmInStream = tmpIn;
            // Only input is read, so the output stream stays null.
            mmOutStream = tmpOut;
        }


        @Override
        public void run() {
            // A local copy, as in the nested reader. The loop stops when stopWorker is set, the
            // thread is interrupted, or a read throws IOException.
            InputStream mmInStream = DiseaseActivity.this.mmInStream;
            int bytesAvailable;

            stopWorker = false;
            readBufferPosition = 0;
            // A fresh buffer with the position at 0 for each connection. The current line must
            // stay under 1 MB.
            readBuffer = new byte[1024 * 1024];


            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {

                    bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];

                        mmInStream.read(packetBytes);

                        for (int i = 0; i < bytesAvailable; i++) {
                            byte b = packetBytes[i];
                            // A newline ends a line. The gathered bytes are decoded as US-ASCII
                            // and the position goes back to 0 for the next line.
                            if (b == '\n') //We have complete data packet.
                            {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);

                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;

                                // handler must already be assigned. A null handler throws
                                // NullPointerException, which is not caught here and ends the
                                // thread.
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("myKey", data);
                                msg.setData(bundle);
                                handler.sendMessage(msg);

                            } else {
                                // Bytes other than the newline are appended to the current line.
                                readBuffer[readBufferPosition++] = b;
                            }
                        }

                    }
                } catch (IOException ex) {

                    // socket closed
                    ex.printStackTrace();
                    stopWorker = true;
                }

            }

        }
    }

    private void startreading(BluetoothSocket socket) {
        // The qualified name picks the top-level reader, not the one nested in ConnectionThread.
        DiseaseActivity.ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();

    }

    void closeBT() throws IOException {
        try {
            // stopWorker is set first, so the read loop leaves at its next check. The output
            // stream, input stream and socket are then each closed in their own try and set to
            // null.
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


    private void connectionFailed() {
    }

    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    private void safeClose(Closeable c) {
        // Does nothing for null.
        if (c == null)
            return; // bypass

        // The loop runs all three times and calls close() on each pass, sleeping 100 ms after any
        // close() that throws.
        int retries = 3;
        for (int i = retries; i > 0; i--) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                    // Interrupted. But, there is nothing we can do here.
                    // Thus, simply print out.
                    e1.printStackTrace();
                }
            }
        }
    }

    public void disconnect() throws IOException {
        // Closes the socket stored by the top-level reader. Does nothing if that field is null.
        safeClose(mmSocket);
    }

    protected void endThread() {
        // currentThread() is static on Thread, so both calls below interrupt the thread that calls
        // endThread, not a reader thread.
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Copies the next-vaccine value and the calendar day, month and year that the vet and
        // vaccine-calendar screens leave in their static fields.
        nxt = VetActivity.next;
        vday = VaccineCalenderActivity.dd;
        vmont = VaccineCalenderActivity.mm;
        vyear = VaccineCalenderActivity.yyyy;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // System.exit(0) ends the whole process, including the reader threads and the open
        // database. It does not return, so finish() is not reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    private String getTypeName(int recordType) {
        // Maps a record type code to a display name. For example 0x40 (64) gives "ISO11784 FDX-B",
        // and an unknown code such as 5 gives "unknown type : 5".
        return recordType == 0x41 ? "FDX-M"
                : (recordType == 0x40 ? "ISO11784 FDX-B"
                : (recordType == 0x10 ? "ISO11784 HDX"
                : (recordType == 0xF0 ? "BARCODE" : (recordType == 0x20 ? "ID64"
                : (recordType == 0x80 ? "HITAGS" : "unknown type : " + recordType)))));

    }

}
