/*
 * Records a treatment for one animal. The screen fills in the ear tag, visual number and last-seen
 * date from a tag reader. It also fills in a medicine's units and stock as its name is typed,
 * checks the form, adds a row to animalcondition and writes the reduced stock back to the medicine
 * table. onCreate picks the reader path from the stored HHR device name. Any name other than "HHR"
 * uses connectDeviceM, the BTManager monitor and _mHandler. "HHR" uses connectEvent,
 * ConnectionThread, ConnectedThreads and myhandler. Both handlers run on the main thread and write
 * to the same form fields. medicalModel links the medicine watcher to Vaccine(), and vetname is
 * read back from VetActivity in onResume.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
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
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.ConditionModel;
import syvirix.rancher.com.rancher.models.HHRDEVICE;
import syvirix.rancher.com.rancher.models.MedicalModel;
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

public class MedicationActivity extends AppCompatActivity {
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    public static final String BT_DEVICE = "BT_DEVICE";
    private static int sessionId;
    private static int rid1 = 0;
    private static int center_id;
    /**
     * _mHandler writes these two on each MESSAGE_TTF with the type and content of the last reader
     * record. Because they are static, every instance of this screen shares them.
     */
    private static String strContent;
    private static String strType;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    /**
     * Socket and streams of the raw Bluetooth path. The ConnectedThreads constructor sets them,
     * and closeBT closes them and sets them to null. ConnectionThread declares its own mmSocket,
     * which hides this one inside that class.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    /**
     * Ends the read loop in ConnectedThreads when true. closeBT and a read IOException set it to
     * true. Each run() sets it back to false before it starts looping, so a new reader thread does
     * not inherit a stop flag from an earlier one.
     */
    volatile boolean stopWorker;
    /**
     * Monitor for the non-HHR path. connectDeviceM creates it, and onDestroy unbinds its listener
     * and destroys it.
     */
    private BTManager.TagMonitor monitor;
    weight weightmodel;
    ConditionModel conditionModel;
    MovementAdaptor movementAdaptor;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    calfModel calfModels;
    CalfAdaptor calfAdaptor;
    /**
     * Bytes of the line being received so far. readBufferPosition is the next free index, and it
     * goes back to 0 after each '\n'. Each reader run() allocates a new 1 MiB array.
     */
    byte[] readBuffer;
    int readBufferPosition;
    int counter;
    MedicalModel medicalModel;
    /**
     * Receives the lines that ConnectedThreads cuts from the stream. It is static and is assigned
     * just before connectEvent, so the reading thread finds it set once the socket connects.
     */
    private static Handler handler;
    EditText eartag, lastseen, symp, condit, diag, vaccinmeasure, weanWeight;
    AutoCompleteTextView visual;
    public String rfidsettings;
    /**
     * Holds the 15-character slice that myhandler took from the last received line and wrote into
     * the ear tag field.
     */
    public static String encoded;
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private String mother_tag;
    private int tagdata;
    ArrayAdapter<String> mConversationArrayAdapter;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    private boolean child;
    public static final String BT_STATE = "BT_STATE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;

    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";

    private String org_tag_data; // 供设备返回数据使用
    private String tag_data; // 供解码使用
    /**
     * tag_data1 keeps the full ID from the last MESSAGE_TTF, and tag_data2 keeps its first three
     * characters.
     */
    private String tag_data1;
    private String tag_data2;
    private String providername;
    private String select_id;
    AutoCompleteTextView requiream;
    AutoCompleteTextView vaccine,doseavailable ;
    Button todaydate;
    GenSettingsModel genSettingsModel;
    String weanpercent;
    HHRDEVICE hhrdevice;
    String devicenam;
    private AutocompleteAdaptor autocompleteAdaptor;
    SpinnersAdaptor spinnersAdaptor;
    /**
     * valuestostore holds the date picked in the dialog. vetname is read from VetActivity in
     * onResume and stored in the vet column by Vaccine().
     */
    String valuestostore,vetname;
    String val1, val2, val3, val4, val5, val6, val7, val8;
    CheckBox cbvet;
    public int m_id, t_id;
    public static int today;
    public static int year;


    public static final String STR_CONTENT = "STR_CONTENT";

    private static final int REQUEST_ENABLE_BT = 2;
    ////////// Delares Variables ////////////
    public static final String DB_TABLEANIMREG = "animalcondition";

    /**
     * Column names of animalcondition. Vaccine() fills every one of them except ID_COLUMN.
     */
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_LASTSEEN= "lastseen";
    public static final String COLUMN_SYMPTOMS= "symptoms";
    public static final String COLUMN_CONDITION= "condition";
    public static final String COLUMN_DIAGNOSIS= "diagnosis";

    public static final String COLUMN_MEDICINE= "medicine";
    public static final String COLUMN_REQUESTED= "requestamount";
    public static final String COLUMN_UNIT= "units";
    public static final String COLUMN_DATETODAY= "dateToday";
    public static final String COLUMN_VETNAME= "vet";


    /**
     * _mHandler runs its long list of collector queries on a state-2 message only when this equals
     * REQUEST_CONNECT_DEVICE_C.
     */
    private int connType = REQUEST_CONNECT_DEVICE_M;
    /**
     * convHex appends its hex digits to this field rather than to a local string.
     */
    private String returneddata;

    /**
     * Turns a string of '0'/'1' digits into upper-case hex, one digit for each group of four bits.
     * It returns null when the input has another character or a length that is not a multiple of
     * four.
     */
    public static String conv(String s) {
        String matrix2[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
                "9", "A", "B", "C", "D", "E", "F" };

        String matrix1[] = { "0000", "0001", "0010", "0011", "0100",
                "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100",
                "1101", "1110", "1111" };
        // The result starts as a single space and digits are appended to it. For example,
        // "10101111" gives " AF" and an empty string gives " ".
        String result = " ";
        boolean check = false;

        // Each character other than '0' or '1' sets check. For example, "1021" fails here even
        // though its length is valid.
        for (int k = 0; k < s.length(); k++) {
            if (!(String.valueOf(s.charAt(k)).equals("0")))
                if (!(String.valueOf(s.charAt(k)).equals("1"))) {
                    check = true;
                }
        }
        // Both conditions must hold. "101" has length 3, so it prints the hint and returns null.
        if (s.length() % 4 == 0 && !check) {
            // Each four-character slice is compared with all sixteen patterns in matrix1. Exactly
            // one matches, and the hex digit at the same index in matrix2 is appended.
            for (int i = 0; i < s.length(); i += 4)
                for (int j = 0; j < matrix1.length; j++)
                    if (matrix1[j].equals(s.substring(i, i + 4)))
                        result = result + matrix2[j];
            System.out.println("the result is :" + result);
        } else {
            System.out
                    .println("enter a binary number with length of muliplier of 4 ");
            result = null;
        }

        return result;
    }

    /**
     * Reads the string as binary digits in groups of four, weighted 8, 4, 2 and 1. Each full group
     * is appended to returneddata as one hex digit. For example, "0101" gives 0+4+0+1 = 5, and
     * "1010" gives 10, which maps to "A". A non-digit character makes parseInt throw. Digits left
     * over after the last full group add nothing.
     */
    public String convHex(String string) {
        // adder is the position inside the current group of four, from 1 to 4.
        int adder = 1;
        int summer = 0;
        for (int i = 0; i < string.length(); i++) {
            if (adder == 1) {
                summer += Integer.parseInt((string.charAt(i) + "")) * 8;

            } else if (adder == 2) {
                summer += Integer.parseInt((string.charAt(i) + "")) * 4;
            } else if (adder == 3) {
                summer += Integer.parseInt((string.charAt(i) + "")) * 2;
            } else if (adder == 4 || i < string.length() + 1) {
                summer += Integer.parseInt((string.charAt(i) + "")) * 1;
                adder = 0;
                // A value up to 9 is appended as a decimal digit, and 10 to 15 as the letters A to
                // F. A sum above 15, which is only possible with digits above 1, appends nothing.
                if (summer < 10) {
                    Log.v("", summer + "");
                    if (returneddata == null) {
                        returneddata = summer + "";
                    } else {
                        returneddata = returneddata + summer;
                    }


                } else if (summer == 10) {
                    Log.v("", "A");
                    returneddata += "A";
                } else if (summer == 11) {
                    Log.v("", "B");
                    returneddata += "B";
                } else if (summer == 12) {
                    Log.v("", "C");
                    returneddata += "C";
                } else if (summer == 13) {
                    Log.v("", "D");
                    returneddata += "D";
                } else if (summer == 14) {
                    Log.v("", "E");
                    returneddata += "E";
                } else if (summer == 15) {
                    Log.v("", "F");
                    returneddata += "F";
                }

                // Clears the group sum so the next four digits start at zero.
                summer = 0;
            }

            // After a group is sent out, adder was set to 0, so this makes it 1 for the first
            // digit of the next group.
            adder += 1;

        }
        // Returns the field, so the result also contains whatever earlier calls left in
        // returneddata.
        return returneddata;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication);
        // If the Bluetooth radio is off, this turns it on without a prompt, because both reader
        // paths below need it.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        // The shared database is opened once here and used by Vaccine(), update_byID and
        // rfidsname.
        dbOpenHelper = new DatabaseHelper(MedicationActivity.this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        // The clear button empties every input and resets the date to today. The listener refers
        // to fields that are assigned further down, which works because it only runs on a click
        // after onCreate has finished.
        Button clear = (Button)findViewById(R.id.button23);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eartag.setText("");
                visual.setText("");
                lastseen.setText("");
                symp.setText("");
                condit.setText("");
                diag.setText("");
                requiream.setText("");
                vaccine.setText("");
                vaccinmeasure.setText("");
                cbvet.setChecked(false);
                doseavailable.setText("");
                Calendar calender = Calendar.getInstance();
                int dd = calender.get(Calendar.DAY_OF_MONTH);
                int mm = calender.get(Calendar.MONTH);
                int yy = calender.get(Calendar.YEAR);
                // Shows the year, a space, then "/month/day". Calendar.MONTH starts at zero, so
                // month index 0 is shown as 1.
                todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);


            }
        });

        vaccine = (AutoCompleteTextView) findViewById(R.id.vaccination);
        vaccinmeasure = (EditText) findViewById(R.id.measure);
        requiream  =(AutoCompleteTextView) findViewById(R.id.request);
        // This adaptor stays open for the lifetime of the screen, because the medicine watcher
        // uses it on every keystroke.
        autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
        autocompleteAdaptor.open();
        vaccine = (AutoCompleteTextView) findViewById(R.id.vaccination);
        // getmed supplies the medicine names offered as suggestions.
        String[] vaccin = autocompleteAdaptor.getmed();
        ArrayAdapter<String> adaptur = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, vaccin);

        vaccine.setAdapter(adaptur);
        // Touching the field opens the full suggestion list. Returning false lets the view still
        // handle the touch as usual, for focus and the cursor.
        vaccine.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                vaccine.showDropDown();
                vaccine.setThreshold(1);

                return false;
            }
        });
        lastseen = (EditText) findViewById(R.id.lastSeen);
        symp = (EditText) findViewById(R.id.symptom);
        condit = (EditText) findViewById(R.id.condition);
        diag = (EditText) findViewById(R.id.diagnosis);
        doseavailable = (AutoCompleteTextView) findViewById(R.id.doseavail);
        //////// adding listner ohkeydownto the vaccine auto complete
        vaccine.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        vaccine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    String cvd = vaccine.getText().toString();
                    // The new model is replaced by the lookup result on the next line. If that
                    // lookup throws, the catch leaves this blank model in medicalModel and the
                    // unit and dose fields unchanged.
                    medicalModel = new MedicalModel();
                    // Looks up the typed medicine on every keystroke and fills its units and
                    // available dose. A name with no match leaves both fields blank.
                    medicalModel = autocompleteAdaptor.getmedicine(cvd);
                    String vt = medicalModel.getUn();
                    String hte = medicalModel.getQtty();
                    doseavailable.setText(hte);
                    vaccinmeasure.setText(vt);
                } catch (Exception e) {
                    Log.i("erooorhjgkkjhkh", "eroor while insert");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // getmeasure supplies the suggestions for the requested amount field.
        String[] qty = autocompleteAdaptor.getmeasure();
        final ArrayAdapter<String> adaptr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, qty);

        requiream.setAdapter(adaptr);
        requiream.setThreshold(1);
        requiream.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the request and the stock are parsed as int on each change. An empty or
                // non-numeric value in either field throws, and the catch leaves the colour
                // unchanged. For example, a request of 12 against a stock of 10 turns the stock
                // red, and a request of 10 turns it black.
                try {
                    String dmes = requiream.getText().toString();
                    int dm = Integer.parseInt(dmes);
                    String cvd = doseavailable.getText().toString();
                    int dcd = Integer.parseInt(cvd);
                    // highlight the available dose when more is requested than is in stock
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


        eartag = (EditText) findViewById(R.id.eid);

        visual = (AutoCompleteTextView) findViewById(R.id.visualnum);

        // Visual numbers of known animals, supplied by spinnersAdaptor, become the suggestions for
        // the visual field.
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        String[] visualanimalSpinnerList =spinnersAdaptor.getVisualforanimallist();
        ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, visualanimalSpinnerList);
        visual.setAdapter(spinnerAdaptpr);

        visual.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                visual.showDropDown();
                visual.setThreshold(1);

                return false;
            }
        });

        //////////////// Gets Preferences..............
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "RFIDSET" defaults to "rfid". Any other stored value enables the ear tag field for
        // typing further down.
        rfidsettings = preferences.getString("RFIDSET", "rfid");
        try {
            // Reads the stored reader record, and its name chooses the connection path. Any
            // exception here, such as a missing record, is swallowed and leaves the screen with no
            // reader connected.
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();

            String devicename = hhrdevice.getName();
            // devicenam takes the name from the rfiddevice table. The branch below uses the HHR
            // record's name instead.
            devicenam = rfidsname();
            if (!devicename.equals("HHR")) {
                connectDeviceM();
                Log.e("aaa", "niko hapa men");
            } else {
                // handler must be set before connectEvent, because the reader thread that the
                // connection starts posts every line to it.
                handler = new myhandler();
                connectEvent();
                Log.e("aaa", "niko hapa jo");
            }

        } catch (Exception e) {
        }


        if (!rfidsettings.equals("rfid")) {
            eartag.setEnabled(true);

        }


        // Clicking this button checks the form and saves it through Vaccine(), even though it is
        // looked up as a calendar selector.
        Button calenderselect = (Button) findViewById(R.id.imageButton2);
        todaydate = (Button) findViewById(R.id.tvtoday);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);
        // The date button opens a picker that starts on today's date.
        todaydate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
// Process to get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(MedicationActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Display Selected date in textbox
                        todaydate.setText(year + "/"
                                + (monthOfYear + 1) + "/" + dayOfMonth);
                        // Stores the picked date as year/month/day with no space. The text set
                        // when the screen opens has a space after the year.
                        valuestostore = year + "/"
                                + (monthOfYear + 1) + "/" + dayOfMonth;

                        int valuemonth = (monthOfYear + 1) * 30;
                        int valueyear = year * 365;
                        int ka = valuemonth + valueyear + dayOfMonth;
                    }

                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Ticking the box with a visual number filled in opens VetActivity with the current form.
        // An empty visual number unticks the box again.
        cbvet = (CheckBox) findViewById(R.id.vet);

        cbvet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String tag = eartag.getText().toString();
                    String visualnu = visual.getText().toString();
                    String lastDate = lastseen.getText().toString();
                    String sympt = symp.getText().toString();
                    String cond = condit.getText().toString();
                    String diagnos = diag.getText().toString();
                    String amountused = requiream.getText().toString();
                    String medname = vaccine.getText().toString();
                    String meas = vaccinmeasure.getText().toString();
                    // The date text is passed to VetActivity as VACCINEDATE in whatever format the
                    // button currently shows.
                    String today = todaydate.getText().toString();

                    if (cbvet.isChecked()) {
                        if (visual.getText().toString().length() < 1) {
                            Toast.makeText(getApplicationContext(), "Please Enter Visual No", Toast.LENGTH_SHORT)
                                    .show();
                            cbvet.setChecked(false);
                            cbvet.setText("Consult Vet");
                        } else {
                            // NEXTVACCIN is always sent with this placeholder text.
                            String next = "to set";
                            cbvet.setText("Vet Consulted");
                            Intent intent = new Intent(getApplicationContext(), VetActivity.class);
                            intent.putExtra("NEXTVACCIN", next);
                            intent.putExtra("EID", tag);
                            intent.putExtra("VACCINE", medname);
                            intent.putExtra("VACCINEMEASURE", meas);
                            intent.putExtra("VISUAL", visualnu);
                            // The units extra is the constant "ml", whatever vaccinmeasure holds.
                            intent.putExtra("VACCINEUNITS", "ml");
                            intent.putExtra("VACCINEDATE", today);
                            startActivity(intent);
                        }
                    } else if (cbvet.isChecked() == false) {
                        cbvet.setText("Consult Vet");

                    }


                } catch (Exception e) {

                }
            }

        });


        // Each change to the visual number looks up the animal's EID and then the last-seen date
        // for that EID and visual number. New adaptors are opened on every keystroke. A scan that
        // writes the visual field also fires this watcher, so the ear tag is looked up again from
        // the visual number. A failed lookup leaves the remaining fields as they were.
        visual.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String data = visual.getText().toString();
                    calfModels = new calfModel();
                    calfAdaptor = new CalfAdaptor(getApplicationContext());
                    calfAdaptor.open();
                    calfModels = calfAdaptor.getSinlgeAnimalEID(data);
                    String val4 = calfModels.getEid();
                    eartag.setText(val4);

////////////////////Get last Seen
                    conditionModel = new ConditionModel();
                    movementAdaptor = new MovementAdaptor(getApplicationContext());
                    movementAdaptor.open();
                    conditionModel = movementAdaptor.getLastseenId(val4, data);
                    String valq = conditionModel.getSeendate();
                    lastseen.setText(valq);
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Save path. The checks run in the order shown and stop at the first empty field. A
        // request larger than the stock is rejected, so a request of 5 against a stock of 3 shows
        // "Amount is more than available".
        calenderselect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Both numbers are parsed before any check. An empty or non-numeric amount or
                    // stock therefore ends the click in the catch with no message.
                    String dmes = requiream.getText().toString();
                    int dm = Integer.parseInt(dmes);
                    String cvd = doseavailable.getText().toString();
                    int dcd = Integer.parseInt(cvd);

                    if (visual.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Enter Visual Number", Toast.LENGTH_LONG).show();
                    } else if (symp.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Enter Symptoms", Toast.LENGTH_LONG).show();
                    } else if (condit.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Enter Condition", Toast.LENGTH_LONG).show();
                    } else if (diag.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Enter Diagnosis", Toast.LENGTH_LONG).show();
                    } else if (vaccine.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Enter Medicine", Toast.LENGTH_LONG).show();
                    } else if (requiream.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Enter Amount Requested", Toast.LENGTH_LONG).show();
                    } else if (dm > dcd) {
                        Toast.makeText(getApplicationContext(), "Amount is more than available", Toast.LENGTH_LONG).show();
                    } else {
                        // The form is cleared and the date reset after Vaccine() returns, whether
                        // or not it reported success.
                        Vaccine();
                        eartag.setText("");
                        visual.setText("");
                        lastseen.setText("");
                        symp.setText("");
                        condit.setText("");
                        diag.setText("");
                        requiream.setText("");
                        vaccine.setText("");
                        vaccinmeasure.setText("");
                        cbvet.setChecked(false);
                        doseavailable.setText("");
                        Calendar calender = Calendar.getInstance();
                        int dd = calender.get(Calendar.DAY_OF_MONTH);
                        int mm = calender.get(Calendar.MONTH);
                        int yy = calender.get(Calendar.YEAR);
                        todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);
                    }

                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Inserts the form as a new animalcondition row, then subtracts the requested amount from the
     * displayed stock and writes the result to the medicine row. For example, a stock of 10 and a
     * request of 3 stores "7". The insert runs before the numbers are parsed, so a parse failure
     * still leaves the row inserted and shows the failure message.
     */
    public void Vaccine() {
        try {
            String tag = eartag.getText().toString();
            String visualnu = visual.getText().toString();
            String lastDate = lastseen.getText().toString();
            String sympt = symp.getText().toString();
            String cond = condit.getText().toString();
            String diagnos = diag.getText().toString();
            String amountused = requiream.getText().toString();
            String medname = vaccine.getText().toString();
            String meas = vaccinmeasure.getText().toString();
            String today = todaydate.getText().toString();


            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_EID, tag);
            contentValues.put(COLUMN_VISUAL, visualnu);
            contentValues.put(COLUMN_LASTSEEN, lastDate);
            contentValues.put(COLUMN_SYMPTOMS, sympt);
            contentValues.put(COLUMN_CONDITION, cond);
            contentValues.put(COLUMN_DIAGNOSIS, diagnos);
            contentValues.put(COLUMN_REQUESTED, amountused);
            contentValues.put(COLUMN_MEDICINE, medname);
            contentValues.put(COLUMN_UNIT, meas);
            contentValues.put(COLUMN_DATETODAY, today);
            // vetname is null until onResume has read a name from VetActivity.
            contentValues.put(COLUMN_VETNAME, vetname);
            // The row id returned by insert is not checked, so a failed insert still goes on to
            // the stock update.
            database.insert(DB_TABLEANIMREG, null, contentValues);


////// updating database and getting data

            int dm = Integer.parseInt(amountused);
            String cvd = doseavailable.getText().toString();
            int dcd = Integer.parseInt(cvd);

            int newamount = dcd - dm;
            String nt = String.valueOf(newamount);
            // The id comes from the medicine model set by the last keystroke in the medicine
            // field. It therefore matches the name currently shown only if that lookup succeeded.
            boolean success = update_byID(nt, String.valueOf(medicalModel.getId()));

            if (success) {
                Toast.makeText(getApplicationContext(), "Animal Diagnosis Recorded Successfully", Toast.LENGTH_LONG)
                        .show();
            }
        } catch (Exception e) {
            Log.i("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getApplicationContext(), "Animal Diagnosis Not Recorded Successfully", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Sets quantity on the medicine row whose _id equals vid. Returns true whenever
     * update does not throw, even when no row matched.
     */
    public boolean update_byID(String quantity, String vid) {
        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put("quantity", quantity);
        // A bound argument keeps vid out of the SQL text.
        String where_columns = "_id = ? ";
        String[] where_args = { vid };
        try {
            database.update("medicine", values, where_columns, where_args);
            comple = true;

        } catch (Exception e) {

        }

        return comple;
    }

    SharedPreferences preferences;

    /**
     * Looks up the stored reader name and starts a ConnectionThread for each paired device with
     * that exact name. Two matching devices would start two threads. A paired device with a null
     * name throws on equals, and the catch stops the scan there.
     */
    public void connectEvent() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenams = hhrdevice.getName();
            // Only bonded devices are listed, so the reader must already be paired before this
            // path can find it.
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                if (device.getName().equals(devicenams)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Returns the rfidname of the rfiddevice row with the largest _id. It returns null when the
     * query fails or the table is empty.
     */
    public String rfidsname() {
        String name = null;
        try {

            String macs = "";
            // An aggregate with no GROUP BY returns exactly one row. In SQLite, the bare columns
            // take their values from the row that holds the maximum. On an empty table, all three
            // values are NULL.
            String deletesettings = "SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice";
            Cursor cursor1 = database.rawQuery(deletesettings, null);
            cursor1.moveToFirst();
            if (!cursor1.isAfterLast()) {
                do {
                    name = cursor1.getString(1);
                    macs = cursor1.getString(2);
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (Exception e) {

        }
        return name;
    }

    /**
     * Starts a BTManager monitor on the MAC stored in the HHR record and binds a listener that
     * passes each tag record to _mHandler as a MESSAGE_TTF. Failures are swallowed, and no monitor
     * is bound.
     */
    private void connectDeviceM() {
        try {
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenamesh = hhrdevice.getMacs();
            _deviceAddress = devicenamesh;
            // The attempt counter starts at 1 for each new monitor. _mHandler increments it on
            // each state-1 message and includes it in its log line.
            _tryCount = 1;
            monitor = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener listener = new BTManager.TagListener() {
                @Override
                public void onReceive(final String strType, final String strContent) {
                    Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);
                    // 通过Activity中的Handler将消息通知主界面类
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    // Type and content go in the bundle under TAG_TYPE and TAG_CONTENT, which is
                    // where the MESSAGE_TTF case reads them.
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_TYPE, strType);
                    bundle.putString(TAG_CONTENT, strContent);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);
                }

            };
            monitor.bindTagListener(listener);

        } catch (Exception e) {

        }

    }

    /**
     * Starts a line reader on a connected socket. ConnectionThread calls this, so the
     * ConnectedThreads constructor runs on that thread.
     */
    private void startreading(BluetoothSocket socket) {
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }

    //定义Handler
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //读卡管理器通知的连接状态
                case MESSAGE_STATE_CHANGE:
                    // Only states 1, 2 and 4 are handled, and any other state value is ignored.
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;

                        case 2:
                            //连接成功查询各种状态
                            if (connType == REQUEST_CONNECT_DEVICE_C) {//采集器
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                BTManager.RecordCollector collector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                String deviceNo;
                                try {  // 获取设备编号

                                    deviceNo = collector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());

                                }
                                try {
                                    // Blocks the handler's thread for 3 s between the device
                                    // number query and the device type query.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                String deviceType;
                                try {  // 获取设备类型

                                    deviceType = collector.getDeviceType();
                                    mConversationArrayAdapter.add("deviceType:" + deviceType);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("deviceType error:" + e.getMessage());

                                }
                                String deviceVersion;
                                try {  // 获取设备版本

                                    deviceVersion = collector.getDeviceVersion();
                                    mConversationArrayAdapter.add("deviceVersion:" + deviceVersion);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("deviceVersion error:" + e.getMessage());

                                }
                                Date deviceTime;
                                try {  // 读取设备时间

                                    deviceTime = collector.getTime();
                                    mConversationArrayAdapter.add("device time:" + deviceTime.toLocaleString());

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device time error:" + e.getMessage());

                                }
                                int recordCount;
                                try {  // 获取已采集记录数量

                                    recordCount = collector.getRecordCount();
                                    mConversationArrayAdapter.add("device recordCount:" + recordCount);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device recordCount error:" + e.getMessage());

                                }
                                try {  // 获取某一条记录

                                    BTManager.RecordCollector.Record record = collector.getRecord(0);

                                    //获取标签号
                                    String id = record.getId();
                                    mConversationArrayAdapter.add("record id:" + id);

                                    //获取标签类型
                                    int recordType = record.getRecordType();
                                    mConversationArrayAdapter.add("record recordType:" + getTypeName(recordType));

                                    //获取识别时间
                                    Date recordTime = record.getRecordTime();
                                    mConversationArrayAdapter.add("record recordTime:" + recordTime.toLocaleString());

                                    //获取数据
                                    mConversationArrayAdapter.add("record data:" + record.toString());

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device Record error:" + e.getMessage());

                                }
                                int shutDelay;
                                try {  // 获取机器关机延时

                                    shutDelay = collector.getShutDelay();
                                    mConversationArrayAdapter.add("device shutDelay:" + shutDelay);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device shutDelay error:" + e.getMessage());

                                }
                                int beepMode;
                                try {  // 获取蜂鸣模式

                                    beepMode = collector.getBeepMode();
                                    mConversationArrayAdapter.add("device beepMode:" + beepMode);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device beepMode error:" + e.getMessage());

                                }
                                int scanMode;
                                try {  // 获取设备识别模式

                                    scanMode = collector.getScanMode();
                                    mConversationArrayAdapter.add("device scanMode:" + scanMode);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());

                                }

                                try {  // 设置模块为单次模式

                                    // Sets the task mode to 0 before reading it back, so the next
                                    // query reports the value just written.
                                    collector.setTaskMode(0);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device setTaskMode error:" + e.getMessage());

                                }
                                int taskMode;
                                try {  // 获取模块工作模式

                                    taskMode = collector.getTaskMode();
                                    mConversationArrayAdapter.add("device taskMode:" + taskMode);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device taskMode error:" + e.getMessage());

                                }
                                int taskCount;
                                try {  // 获取任务数量

                                    taskCount = collector.getTaskCount();
                                    mConversationArrayAdapter.add("device taskCount:" + taskCount);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device taskCount error:" + e.getMessage());

                                }
                                String taskId;
                                try {  // 获取当前任务ID

                                    taskId = collector.getTaskId();
                                    mConversationArrayAdapter.add("device taskId:" + taskId);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device taskId error:" + e.getMessage());

                                }

                                try {  // 获取某一条任务（用户自行确立参数）

                                    BTManager.RecordCollector.TaskInfo taskInfo = collector.getTask(0);

                                    //获取任务id
                                    String taskId2 = taskInfo.getTaskId();
                                    mConversationArrayAdapter.add("device getTask taskId:" + taskId2);

                                    //获取任务名称
                                    String taskName = taskInfo.getTaskName();
                                    mConversationArrayAdapter.add("device getTask taskName:" + taskName);

                                    //获取任务识别模式
                                    int repeatMode = taskInfo.getRepeatMode();
                                    mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device getTask error:" + e.getMessage());

                                }

                                try {  // 禁用键盘功能

                                    collector.disableKB();

                                } catch (DeviceException e1) {
                                    e1.printStackTrace();
                                }

                                try {  // 获取键盘后缀

                                    BTManager.RecordCollector.KBSuffix kbSuffix = collector.getKBSuffix();

                                    char prefix = kbSuffix.getPrefix();
                                    mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix);

                                    boolean valid = kbSuffix.isValid();
                                    mConversationArrayAdapter.add("device getKBSuffix valid:" + valid);

                                } catch (DeviceException e) {

                                    mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());

                                }

                                // The collector is closed once all the queries above have run,
                                // whether they succeeded or not.
                                collector.close();
                            }
                            break;

                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                    }
                    break;
                // 读取头机器反馈的读卡信息
                case MESSAGE_TTF:
                    // Tag path: parse the record, put its ID in the ear tag field, then fill in
                    // the visual number and last-seen date from the database.
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);

                    // The type is trimmed and interned before it is passed to parseRecord.
                    Tag tag = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);

                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tag.getId());

                    {
                        tag_data = tag.getId();
                        Log.e("Tag Data **************", tag_data);
                        eartag.setText(tag_data);

                        ///////////////////get visual
                        String datacollected = eartag.getText().toString();
                        weightmodel = new weight();
                        WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                        weightAdaptor.open();
                        weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                        String value4 = weightmodel.getVis();
                        // Setting the visual field also fires its text watcher, which fills the
                        // ear tag and last-seen fields again from the visual number.
                        visual.setText(value4);
                        ///// get visual number

////////////////////Get last Seen
                        conditionModel = new ConditionModel();
                        movementAdaptor = new MovementAdaptor(getApplicationContext());
                        movementAdaptor.open();
                        conditionModel = movementAdaptor.getLastseenId(datacollected, value4);
                        String valq = conditionModel.getSeendate();
                        lastseen.setText(valq);
/////////////////// end Get last Sene

                        org_tag_data = tag_data;
                        tag_data1 = tag_data;
                        // The scanned ID is split in two: the first three characters go to
                        // tag_data2 and the rest to tag_data. An ID shorter than three characters
                        // makes substring throw.
                        tag_data = tag_data.substring(3);
                        tag_data2 = tag_data1.substring(0, 3);
                        Log.v("()()()()()()()()", tag_data2);
                        try {
                        // The part after the first three characters is turned into binary and
                        // padded with leading zeros to 38 digits. For example, "0000000005"
                        // becomes 5, then "101", then 35 zeros followed by "101".
                        Long tagdata = Long.parseLong(tag_data);
                        String banary = Long.toBinaryString(tagdata);
                        Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());
                        if (banary.length() < 38) {
                            while (banary.length() < 38) {
                                banary = "0" + banary;
                            }
                        }
                        Log.e("%%%%%%%%%%%%%%", "" + banary.length());
                        /// the three digits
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
                    }
                    break;
                default:
                    Log.e("CCCCCCCCCCCCCC", "default");
                    break;
            }
        }
    };

    /**
     * Sets stopWorker so the read loop ends. It then closes the output stream, input stream and
     * socket in that order, ignoring errors on each, and sets each field to null so a later call
     * skips it.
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
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Passes the activity-level socket to safeClose.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * i goes down on every pass, whether close succeeds or fails, so a non-null argument is closed
     * exactly three times. There is a 100 ms pause after each IOException.
     */
    private void safeClose(Closeable c) {
        if (c == null) return;
        int i = 3;
        while (i > 0) {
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
            i--;
        }
    }


    private void connectionFailed() {
    }


    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    protected void endThread() {
        MedicationActivity.super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    /**
     * Back calls System.exit, which ends the whole process, so the calls after it do not run for
     * that key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns a record type code into a label for the collector log. Unknown codes show in decimal,
     * so 0x30 gives "unknown type : 48".
     */
    private String getTypeName(int type) {
        if (type == 0x41)
            return "FDX-M";
        else if (type == 0x40)
            return "ISO11784 FDX-B";
        else if (type == 0x10)
            return "ISO11784 HDX";
        else if (type == 0xf0)
            return "BARCODE";
        else if (type == 0x20)
            return "ID64";
        else if (type == 0x80)
            return "HITAGS";
        else
            return "unknown type : " + type;
    }

    /**
     * Reads raw bytes from a connected socket, cuts them into lines at '\n' and posts each line to
     * the static handler under "myKey". The constructor stores the socket and input stream in the
     * activity's fields so that closeBT can close them. The output stream stays null.
     */
    private class ConnectedThreads extends Thread {

        //Constructor for the Thread Class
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
            // Copies the stream into a local before looping, so closeBT setting the field to null
            // does not affect this loop. Only stopWorker or an interrupt ends it.
            InputStream mmInStream = MedicationActivity.this.mmInStream;
            String data;

            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024 * 1024];

            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {
                    // Polls available() with no wait, so the loop keeps running while no data
                    // arrives.
                    int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {
                            byte b = packetBytes[i];
                            // A newline ends a line, and the bytes before it are decoded as
                            // US-ASCII. A '\r' is kept, so "ABC\r\n" is delivered as "ABC\r".
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);
                                data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;
                               /*
                               Scan the data coming from the scanner and send the data to the handler thread
							   */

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

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up the vet name set in VetActivity when the user returns from the consult screen.
        // Vaccine() then stores it.
        vetname = VetActivity.vetenaryname;

    }

    @Override
    protected void onDestroy() {
        try {
            // Stops the raw reader loop and closes its streams before the monitor is torn down.
            closeBT();
        } catch (IOException e) {
        }
        // Stops only this screen's monitor; a newer one on the same reader is left running.
        if (monitor != null) {
            monitor.bindTagListener(null);
            monitor.destroy();
        }
        super.onDestroy();
    }

    private String _title = "select Monitor";
    /**
     * _tryCount is used only in the state-1 log. _deviceAddress holds the MAC that connectDeviceM
     * passed to the monitor.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;

    /**
     * Connects to one paired device over RFCOMM and hands the socket to a new reader thread. The
     * constructor clears the activity's stream fields so that no earlier connection's streams stay
     * in use.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        //define constructor
        public ConnectionThread(BluetoothDevice device) {
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);

            try {
                // The socket is null if this throws, and run() then returns without connecting.
                tmp = device.createRfcommSocketToServiceRecord(UUID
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
            try {
                // connect() blocks this thread until the device answers or the attempt fails.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);
            } catch (IOException e1) {

                // fall back to the reflective createRfcommSocket on channel 1
                try {

                    mmSocket = (BluetoothSocket) mmDevice.getClass()
                            .getMethod("createRfcommSocket", new Class[]{
                                    int.class}).invoke(mmDevice, 1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                } catch (Exception e2) {
                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));
                    // When both connect attempts fail, device selection runs again on the UI
                    // thread 3 s later. That can start another ConnectionThread or BTManager
                    // monitor, so retries repeat every 3 s while the device stays unreachable
                    // and the screen is open.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Once the screen is finishing, no further retry is started.
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, Please Turn on Your Scale.");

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
                        // Clears the activity's streams and sets stopWorker after the retry is
                        // scheduled. A reader started by a later successful connect sets
                        // stopWorker back to false.
                        closeBT();
                    } catch (IOException e) {
                    }
                    return;
                }
            }

        }

        /**
         * Closes this thread's own socket, not the activity-level mmSocket.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

        /**
         * The same line reader as the activity-level ConnectedThreads, plus logging for each byte.
         * Inside this class, mmSocket refers to the ConnectionThread's own socket field, while the
         * stream fields are the activity's.
         */
        private class ConnectedThreads extends Thread {

            //Constructor for the Thread Class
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
                InputStream mmInStream = MedicationActivity.this.mmInStream;
                String data;

                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024 * 1024];

                while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);


                            for (int i = 0; i < bytesAvailable; i++) {
                                // This logs the array reference, not its contents.
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);

                                byte b = packetBytes[i];
                                if (b == '\n') {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                            encodedBytes.length);
                                    data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;
                            /*
							   Scan the data coming from the scanner and send the data to the handler thread
							 */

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

    /**
     * Handles lines from the raw reader on the main thread. It is created with the no-argument
     * constructor in onCreate or in the retry runnable, and both run on the main looper.
     */
    private class myhandler extends Handler {
        public String string;

        public void handleMessage(Message msg) {

            try {

                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC", string);

                // Characters at index 8 to 22, fifteen in total, become the ear tag. A line
                // shorter than 23 characters throws, and the catch logs it, leaving the form
                // unchanged.
                encoded = string.substring(8, 23);
                eartag.setText(encoded);
                ///////////////////get visual
                String datacollected = eartag.getText().toString();
                weightmodel = new weight();
                WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                weightAdaptor.open();
                weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String value4 = weightmodel.getVis();
                // As in the MESSAGE_TTF case, setting the visual number fires its watcher, which
                // looks the ear tag up again from the visual number.
                visual.setText(value4);

///////////////////// end get visual number

////////////////////Get last Seen
                conditionModel = new ConditionModel();
                movementAdaptor = new MovementAdaptor(getApplicationContext());
                movementAdaptor.open();
                conditionModel = movementAdaptor.getLastseenId(datacollected, value4);
                String valq = conditionModel.getSeendate();
                lastseen.setText(valq);
/////////////////// end Get last Seen
            } catch (Exception e) {
                Log.v("##################", "" + e);

            }


        }

    }

}
