/*
 * Records one vaccination for a batch of animals, reduces the medicine stock by the dose used, and
 * fills the ear tag and visual number fields from a Bluetooth RFID reader. onCreate takes two
 * parallel lists of animal ids and visual numbers from AnimalVaccine, wires the form widgets to
 * lookups in the medicine and calf tables, and then starts one of two reader paths chosen from
 * stored settings. One path uses a BTManager tag monitor whose callbacks post MESSAGE_TTF to
 * _mHandler. The other opens an RFCOMM socket whose reader thread posts each text line to
 * myhandler. Pressing the vet button checks the dose against stock, then addData inserts one
 * disease row per animal, marks each animal Vaccinated in animvaccine and writes the reduced
 * quantity back to the medicine row.
 */
package syvirix.rancher.com.rancher.Reminder.VaccineReminder;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

/**
 * Holds the form widgets, the open database and the reader connection state for one vaccination
 * session; the socket, stream and read-buffer fields are shared with the nested thread classes,
 * which run off the main thread.
 */
public class VaccineRemAnimals extends AppCompatActivity {


    /**
     * Column names for the rows addData inserts into the disease table; the vet name, phone and
     * email columns receive the medicine name, dose, unit and the fixed text "none".
     */
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_DATE = "datetoday";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_DISEASE = "disease";
    public static final String COLUMN_MEDICATION = "medication";
    public static final String COLUMN_TEST = "test";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_COMMENTS = "comments";
    public static final String COLUMN_VETFIRST = "vetfirstname";
    public static final String COLUMN_VETLAST = "vetlastname";
    public static final String COLUMN_VETPHONE = "vetphonenumber";
    public static final String COLUMN_EMAIL = "vetemailaddress";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String DB_TABLEDISEASES = "disease";
    /**
     * Set by myhandler to the 15 characters it cuts from each received line, then shown in the ear
     * tag field.
     */
    public static String encoded;
    /**
     * The reader threads post every completed line to this handler, so it must hold a myhandler
     * before connectEvent starts a connection; onCreate and the reconnect path both assign it just
     * before calling connectEvent.
     */
    private static Handler handler;
    /**
     * Overwritten by each MESSAGE_TTF message with the type and content the tag listener received.
     */
    private static String strType = null;
    private static String strContent = null;
    private static int rid1 = 0;

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    /**
     * Bundle keys that _mHandler reads from a MESSAGE_STATE_CHANGE message: the state number,
     * device name and device address.
     */
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    /**
     * Message codes for _mHandler; only MESSAGE_STATE_CHANGE and MESSAGE_TTF have cases there, so
     * any other code, including MESSAGE_STRING, reaches the default branch and is only logged.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;
    /**
     * Bundle keys the tag listener in connectDeviceM uses to pass a tag's type and content to
     * _mHandler.
     */
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String STR_CONTENT = "STR_CONTENT";
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";

    /**
     * Activity-level socket and streams; ConnectedThreads stores them when reading starts, the
     * ConnectionThread constructor clears the streams, and closeBT closes and nulls all three.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private String _title = "select Monitor";
    /**
     * Reset to 1 by connectDeviceM and raised by one for each state-1 message in _mHandler; it
     * only appears in the log text.
     */
    private int _tryCount = 1;
    /**
     * Address of the RFID reader, copied from the stored settings by connectDeviceM and passed to
     * BTManager.startMonitor.
     */
    private String _deviceAddress = null;

    private static int sessionId;
    private static int center_id;

    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    /**
     * _mHandler runs its long sequence of device queries for a state-2 message only when this
     * equals 3.
     */
    private int connType = 1;
    /**
     * convHex appends to this field and never clears it, so a second call returns the digits of
     * the first call followed by the new ones.
     */
    private String returneddata;
    /**
     * Day count built from the next-vaccination date picker as (month index + 1) * 30 + year * 365
     * + day; month index 2 and day 15 give 90 + 15 + 365 times the year.
     */
    int animyr;
    /**
     * animaleid and visualid hold the current animal's id and visual number while addData loops;
     * val11 takes the getGr value of the last calf record looked up.
     */
    String animaleid, val11, nxt, vacc, visualid;
    /**
     * Copied from VaccineCalenderActivity's static date fields every time onResume runs.
     */
    int vday, vmont, vyear;
    /**
     * volatile so that a reader thread's loop sees closeBT set this from another thread and stops.
     */
    volatile boolean stopWorker;
    /**
     * Bytes of the line being assembled by a reader thread; the position returns to 0 at each
     * newline and the 1 MiB buffer is reallocated each time a reader thread starts.
     */
    int readBufferPosition;
    byte[] readBuffer;
    private int tagdata;
    private String tag_data;
    private String tag_data1, tag_data2;
    private String org_tag_data;
    private String mother_tag;
    public String rfidsetting;
    private String providername;
    private String select_id;
    /**
     * Settings record from movementAdaptor.getCurrencyName(); getRfiddevice gives the reader's
     * Bluetooth address used by both connection paths.
     */
    GenSettingsModel genSettingsModel;
    SQLiteDatabase database;
    private AutocompleteAdaptor autocompleteAdaptor;
    calfModel calfModels;
    weight weightmodel;
    MedModel medModel;
    MedicalModel medicalModel;
    VaccineModel vaccineModel;
    CalfAdaptor calfAdaptor;
    DatabaseHelper dbOpenHelper;
    SharedPreferences preferences;
    EditText eartag, describe, visual, commen;
    Button vete, todaydate;
    CheckBox med, test;
    TextView medicine, t;
    private boolean child;
    AutoCompleteTextView medicinename, medicinemeasure, medicineunit,doseavailable;
    String value4, tags, vaccinunit, vaccmeasure;
    ArrayAdapter<String> mConversationArrayAdapter;
    int counter;
    public int m_id, t_id;
    MovementAdaptor movementAdaptor;
    /**
     * onCreate replaces these with the lists held by AnimalVaccine; the assignment shares those
     * list objects rather than copying them. addData treats display and displays as parallel, with
     * index p giving one animal's id and its visual number.
     */
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displays = new ArrayList<String>();
    private ArrayList<String> results = new ArrayList<String>();

    //for binary to hex
    public static String conv(String args) {

        //hex and binary number representations

        String hex[] = { "0", "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "A", "B", "C", "D", "E", "F" };

        // conv matches each 4-character group against this table and appends the hex digit at the
        // same index; "10101111" splits into 1010 and 1111, indices 10 and 15, giving " AF"
        // because the result starts with a space.
        String binary[] = { "0000", "0001", "0010", "0011",
                "0100", "0101", "0110", "0111",
                "1000", "1001", "1010", "1011",
                "1100", "1101", "1110", "1111" };


        //store the converted hex number

        String result=" ";

        //check if the number contains a character other han 1 or 0

        boolean containcharacterOtherthan1or0= false;

        // Every character is checked on its own; a single character other than 0 or 1 sets the
        // flag and makes the method return null.
        for(int k=0;k<args.length();k++)
        {
            if(!String.valueOf(args.charAt(k)).equals("0")&& !String.valueOf(args.charAt(k)).equals("1"))
                containcharacterOtherthan1or0= true;
        }

        //check if the length of the given binary number is a multiplier of 4

        if(args.length()%4==0&&containcharacterOtherthan1or0==false)
        {
            //if condition is satisfied

            for(int i=0;i<args.length();i=i+4)
            {
                //scan the whole binary number in bits of 4

                for(int j=0;j<binary.length;j++)
                {

                    //look for the four bits in the standard binary representation in the array

                    if(binary[j].equals(args.substring(i,i+4)))

                        //if found append its corresponding hex number value

                        result+=hex[j];
                }
            }
            System.out.println("the result is :"+ result);

            //else give error message
        }
        else
        {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            // Callers receive null for rejected input, so they must check the result before using
            // it.
            result=null;
        }

        return result;
    }

 /**
  * Builds a hex string from binary digits by weighting the positions in each group of four by 8,
  * 4, 2 and 1 and emitting one character per complete group; "11010011" gives 8+4+0+1 = 13,
  * written "D", then 0+0+2+1 = 3, so "D3" is appended to returneddata and that field is returned.
  * Trailing digits that do not complete a group of four add nothing, a non-digit character makes
  * parseInt throw, and input with no complete group returns returneddata unchanged, which is null
  * if nothing was converted before.
  */
 public String convHex(String binary) {
    int d = 1;
    int sum = 0;
    for (int i = 0; i < binary.length(); i++) {
        // d counts the position inside the current group of four, running from 1 to 4.
        if (d == 1) {
            sum = sum + (Integer.parseInt("" + binary.charAt(i))) * 8;
        } else if (d == 2) {
            sum = sum + (Integer.parseInt("" + binary.charAt(i))) * 4;
        } else if (d == 3) {
            sum = sum + (Integer.parseInt("" + binary.charAt(i))) * 2;
        } else if (d == 4 || i < binary.length() + 1) {
            sum = sum + (Integer.parseInt("" + binary.charAt(i))) * 1;
            // d is set to 0 here and then raised to 1 at the end of this pass, so the next digit
            // starts a new group with weight 8.
            d = 0;
            // Group sums from 0 to 9 are appended as decimal digits; sums from 10 to 15 take the
            // letter branch.
            if (sum < 10) {
                Log.v("", Integer.toString(sum));
                if (returneddata == null) {
                    returneddata = Integer.toString(sum);
                } else {
                    returneddata = returneddata + sum;
                }
            } else {
                // The field is set to an empty string before a letter is appended, because
                // concatenating onto null would put the text "null" in front of the letter.
                if (returneddata == null) {
                    returneddata = "";
                }
                if (sum == 10) {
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
            }
            // The sum is cleared so the next group starts from zero.
            sum = 0;
        }
        d = d + 1;
    }
    return returneddata;
}
    /**
     * Builds the form, fills the animal lists and starts the RFID reader last, once every widget
     * that the reader handlers write to has been found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vaccination);

        // The database opened here is the one addData, update_byID and update_bydate write to.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
       // These lists come from AnimalVaccine; addData vaccinates every animal in them, so their
       // contents decide how many rows are written and how much stock is taken.
       results= AnimalVaccine.results;
       display= AnimalVaccine.result;
        displays= AnimalVaccine.resultd;

        describe = (EditText) findViewById(R.id.editTextdescrip);
        // The description stays disabled until the test checkbox is ticked; unticking the box does
        // not disable it again.
        describe.setEnabled(false);
        todaydate = (Button) findViewById(R.id.dateToday);
        visual = (EditText) findViewById(R.id.et_visual);


        // Calendar.MONTH counts from 0, so one is added before display; the starting text has a
        // space after the year ("Y /1/5"), while dates chosen in the picker are written without
        // it.
        Calendar calender = Calendar.getInstance();

        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        todaydate.setText(new StringBuilder().append(yy).append(" ").append("/").append((mm + 1)).append("/").append(dd));
        // Opens a date picker set to today; the chosen date replaces the button text, and addData
        // saves that text as the vaccination date.
        todaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog

                DatePickerDialog dpd = new DatePickerDialog(VaccineRemAnimals.this, new DatePickerDialog.OnDateSetListener() {



                    public void onDateSet(DatePicker view, int year,

                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH, so one is added.
                        todaydate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

                    }

                    }, mYear, mMonth, mDay);

                dpd.show(); // show the date picker dialog

            }

        });


        eartag = (EditText) findViewById(R.id.et_eartagdisease);
        // The adaptor is opened once here and then used by the medicine-name and dose suggestion
        // lists and by the per-keystroke medicine lookup.
        autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
        autocompleteAdaptor.open();
        medicinename = (AutoCompleteTextView) findViewById(R.id.et_medicine);
        String[] medname = autocompleteAdaptor.getmed();
        ArrayAdapter<String> adaptur = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, medname);
        medicinename.setAdapter(adaptur);
        // Touching the field shows the full suggestion list; returning false leaves the touch
        // unconsumed, so the normal focus and cursor handling still happens.
        medicinename.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                medicinename.showDropDown();
                medicinename.setThreshold(1);
                return false;
            }
        });
        medicinemeasure = (AutoCompleteTextView) findViewById(R.id.et_dose);
        doseavailable = (AutoCompleteTextView) findViewById(R.id.et_doseavail);


        // Returning false leaves every key event to the field's default handling.
        medicinename.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        medicinename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit looks up the medicine by the whole typed name, shows its quantity in
                // doseavailable and its unit in medicineunit, and replaces medicalModel, whose id
                // addData later uses to update stock. If the lookup or a getter throws, both
                // fields keep their previous text and only a log line is written.
                try {
                    String cvd = medicinename.getText().toString();

                    medicalModel = new MedicalModel();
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
            public void afterTextChanged(Editable s) {

            }
        });



        // Dose suggestions come from the adaptor's stored measures and appear after one typed
        // character.
        String[] medqty = autocompleteAdaptor.getmeasure();
        ArrayAdapter<String> adaptr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, medqty);
        medicinemeasure.setAdapter(adaptr);
        medicinemeasure.setThreshold(1);
        medicinemeasure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the typed dose with the available amount as integers and colours the
                // available amount red when the dose is larger; a dose of 12 with 10 available
                // turns it red, 10 with 10 leaves it black. Text that is not an integer makes
                // parseInt throw, and the colour stays as it was.
                try {

                    String dmes = medicinemeasure.getText().toString();
                    int dm = Integer.parseInt(dmes);
                    String cvd = doseavailable.getText().toString();
                    int dcd = Integer.parseInt(cvd);

                    if (dm>dcd) {

                        doseavailable.setTextColor(Color.RED);

                    }else if(dm<=dcd) {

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
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        medicineunit = (AutoCompleteTextView) findViewById(R.id.et_unit);

        // The medication checkbox stands for setting a next vaccination date; the Yes or No shown
        // in medicine is what addData stores in the medication column.
        med = (CheckBox) findViewById(R.id.medication);
        medicine = (TextView) findViewById(R.id.medics);
        med.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tags = eartag.getText().toString();
                value4 = visual.getText().toString();
                // A next date can only be set once a visual number has been entered; with the
                // field empty the box is unticked again and its text and the Yes/No label go back
                // to their defaults.
                if (med.isChecked()) {
                    if (visual.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Please Enter Visual No", Toast.LENGTH_SHORT).show();
                        med.setChecked(false);
                        med.setText("Set Next Vaccination Date");
                        medicine.setText("No");
                    } else {
                        med.setText("Next Vaccine Date Set");
                        medicine.setText("Yes");
                        Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR); // current year
                        int mMonth = c.get(Calendar.MONTH); // current month
                        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                        // date picker dialog

                        DatePickerDialog dpd = new DatePickerDialog(VaccineRemAnimals.this, new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker view, int year,

                                                  int monthOfYear, int dayOfMonth) {
                                // The chosen next date shows on the check box; the date button
                                // keeps the vaccination date that addData saves.
                                med.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

                                // animyr is a rough day count using 30-day months and 365-day
                                // years, so it only approximates distances between dates.
                                int valuemonth = (monthOfYear + 1) * 30;
                                int valueyear = year * 365;
                                animyr = valuemonth + valueyear + dayOfMonth;


                            }

                        }, mYear, mMonth, mDay);

                        dpd.show(); // show the date picker dialog
                    }
                } else if (!med.isChecked()) {
                    med.setText("Set Next Vaccination Date");
                    medicine.setText("No");
                }
            }
        });
        // Starts as No so an animal saved without a next date stores No in the medication column.
        medicine.setText("No");

        test = (CheckBox) findViewById(R.id.test);
        t = (TextView) findViewById(R.id.tests);
        // Ticking marks the test as conducted, shows Yes in t, which addData saves in the test
        // column, and enables the description field.
        test.setOnClickListener(new View.OnClickListener() {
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
        // Validates the medicine and dose before saving. The dose and available amount are parsed
        // before any check runs, so an empty or non-numeric value in either field throws here; the
        // catch only logs, no toast appears and nothing is saved.
        vete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String dmes = medicinemeasure.getText().toString();
                    int dm = Integer.parseInt(dmes);
                    String cvd = doseavailable.getText().toString();
                    int dcd = Integer.parseInt(cvd);
                    if (medicinename.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Enter Medicine name", Toast.LENGTH_LONG).show();

                    }
                 else if (medicinemeasure.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Enter Dosage Volume", Toast.LENGTH_LONG).show();
                    }else if (dm>dcd) {
                        Toast.makeText(getApplicationContext(), "Amount is more than available", Toast.LENGTH_LONG).show();

                    }  else {
                        addData();

                    }
                } catch (Exception e) {
                    Log.e("erooorhjgkkjhkh", "eroor while insert");
                }
            }
        });

        commen = (EditText) findViewById(R.id.comments);

       // Returning false leaves every key event to the field's default handling.
       visual.setOnKeyListener(new View.OnKeyListener() {
           @Override
           public boolean onKey(View v, int keyCode, KeyEvent event) {
               return false;
           }
       });

        visual.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit looks up a calf by the typed visual number through getSinlgeAnimalEID,
                // writes the record's getEid into the ear tag field and keeps its getGr value in
                // val11. The reader handlers set this field with setText, which also runs this
                // watcher, so a scanned tag is looked up a second time by its visual number.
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
            public void afterTextChanged(Editable s) {

            }
        });


        // The reader starts here as the reconnect path starts it.
        try {
            // The reader path is chosen by comparing the stored getGetemail value with a fixed
            // string, ignoring case. A match uses the BTManager monitor; anything else installs a
            // myhandler and opens a socket through connectEvent. Exceptions are swallowed, so the
            // form still opens without a reader.
            MovementAdaptor readerSettings = new MovementAdaptor(getApplicationContext());
            readerSettings.open();
            if (readerSettings.getCurrencyName().getGetemail().equalsIgnoreCase("LF253030C8")) {
                connectDeviceM();
            } else {
                handler = new myhandler();
                connectEvent();
            }
        } catch (Exception readerException) {
        }
    }


    /**
     * Inserts one disease row per animal, marks each animal Vaccinated and then lowers stock. The
     * loop runs over displays.size() and reads display at the same index, so display must be at
     * least as long as displays. Everything runs in one try block: rows inserted before an
     * exception stay in the table, and the catch shows "Animal Not Vaccinated".
     */
    public void addData() {

       try{


        String today = todaydate.getText().toString();
        String tag = eartag.getText().toString();
        String discriptions = describe.getText().toString();
        String medication = medicine.getText().toString();
        String carrytest = t.getText().toString();
        String comments = commen.getText().toString();
        String visualss = visual.getText().toString();
        String mename = medicinename.getText().toString();
        String memeasure = medicinemeasure.getText().toString();
        String meun = medicineunit.getText().toString();
        // Each pass takes the visual number from displays and the animal id from display at index
        // p and builds a new row.
        for(int p=0;p<displays.size();p++)
        {
            visualid= displays.get(p);
            animaleid=display.get(p);
            Log.e("erooorhjgkkjhkh", "data" + animaleid);
            Log.e("sssssssssssssss", "wwwwwwwwwwww" + displays.size());
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_DATE, today);
            contentValues.put(COLUMN_EID, animaleid);
            // The disease column is filled with the fixed text "none" for a vaccination record.
            contentValues.put(COLUMN_DISEASE, "none");
            contentValues.put(COLUMN_MEDICATION, medication);
            contentValues.put(COLUMN_TEST, carrytest);
            contentValues.put(COLUMN_DESCRIPTION,discriptions);
            contentValues.put(COLUMN_COMMENTS, comments);
            contentValues.put(COLUMN_VISUAL, visualid);
            // The vet name, phone and email columns carry the medicine name, dose, unit and
            // "none", matching the column constants' use throughout this class.
            contentValues.put(COLUMN_VETFIRST,mename);
            contentValues.put(COLUMN_VETLAST, memeasure);
            contentValues.put(COLUMN_VETPHONE,meun);
            contentValues.put(COLUMN_EMAIL, "none");


            database.insert(DB_TABLEDISEASES, null, contentValues);
        }

               // Stock is reduced by one dose per animal. For example, 50 available with a dose
               // of 5 for two animals stores "40" for that medicine row.
               Capture();
               // The dose and available amount are read again from the fields at save time, so the
               // stock written is based on what the form shows now.
               String dmes = medicinemeasure.getText().toString();
               int dm = Integer.parseInt(dmes);
               String cvd = doseavailable.getText().toString();
               int dcd = Integer.parseInt(cvd);
               int newamount= dcd-(displays.size()*dm);
               String nt= String.valueOf(newamount);
               // The id comes from medicalModel, set by the last lookup in the medicine-name
               // watcher; a failed lookup there leaves medicalModel null or without the expected
               // id.
               boolean success = update_byID(nt,String.valueOf(medicalModel.getId()));
               // The success toast depends only on the stock update; it does not reflect whether
               // the inserts worked.
               if(success)
               {
                   Toast.makeText(getApplicationContext(), "Animal Vaccinated", Toast.LENGTH_LONG).show();
               }
            }
            catch (Exception e) {
            Log.i("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getApplicationContext(),"Animal Not Vaccinated", Toast.LENGTH_LONG).show();


        }

    }
    /**
     * Sets quantity for the row whose _id equals vid. Returns false only if update throws.
     */
    public boolean update_byID(String v1, String vid) {
        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put("quantity", v1);
        String where_columns = "_id = ? ";
        String[] where_args = {vid};
        try {
            // The id is bound to the ? placeholder through where_args rather than spliced into the
            // SQL text, and the quantity is stored as text.
            database.update("medicine", values, where_columns, where_args);
            comple = true;
        } catch (Exception e) {

        }
        return comple;
    }

    /**
     * Sets the state column to Vaccinated for every animal id in display; each id updates every
     * animvaccine row with that eid, so an animal with several reminder rows has all of them
     * marked.
     */
    public void Capture() {
        try {
            for (String vaccinated : display) {
            // update_bydate returns true unless update throws, so the second log line appears only
            // after an exception.
            boolean result = update_bydate("Vaccinated", vaccinated);
            if (result) {
                Log.e("ssssssssssss", "sssssssssss");
            } else {
                Log.e("bbbbbbbbbbb", "bbbbbbbbbbbb");
            }
            }
        } catch(
                Exception e
                )

        {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }
    }
    //update function
    public boolean update_bydate(String v1, String vid) {
        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put("state", v1);
        String where_columns = "eid = ? ";
        String[] where_args = {vid};
        try {
            database.update("animvaccine", values, where_columns, where_args);
            comple = true;
        } catch (Exception e) {

        }
        return comple;
    }
    /**
     * Looks up the reader address in the stored settings and starts a ConnectionThread for each
     * paired device with that address; devices that are not paired are never tried. When nothing
     * matches, no thread starts and nothing is reported, and when the device has no Bluetooth
     * adapter getDefaultAdapter returns null and the exception is swallowed.
     */
    public void connectEvent() {
        try {
        BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();
        genSettingsModel = new GenSettingsModel();
        movementAdaptor = new MovementAdaptor(getApplicationContext());
        movementAdaptor.open();
        genSettingsModel = movementAdaptor.getCurrencyName();
        String devicenam = genSettingsModel.getRfiddevice();
        Set<BluetoothDevice> pairedDevices = _bluetooth.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            if (device.getAddress().equals(devicenam)) {
                ConnectionThread ct = new ConnectionThread(device);
                ct.start();
            }
        }
    }
    catch (Exception e) {

    }
}
 /**
  * Starts a BTManager tag monitor on the stored reader address and binds a listener to it. The
  * listener copies each tag's type and content into a bundle and posts it as MESSAGE_TTF, so
  * _mHandler updates the widgets on its own thread rather than in the listener's call.
  */
 private void connectDeviceM() {
     try {
         genSettingsModel = new GenSettingsModel();
         movementAdaptor = new MovementAdaptor(getApplicationContext());
         movementAdaptor.open();
         genSettingsModel = movementAdaptor.getCurrencyName();
         String devicenam = genSettingsModel.getRfiddevice();
         _deviceAddress = devicenam;
         _tryCount = 1;
        final BTManager.TagMonitor monitor = BTManager.startMonitor(_deviceAddress);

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
        monitor.bindTagListener(tagListener);
        }catch (Exception e) {

        }
    }
    /**
     * Created with the no-argument Handler constructor during activity construction, so its
     * messages run on the thread that built the activity. It handles reader state changes and tags
     * posted by the monitor listener.
     */
    private final Handler _mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case MESSAGE_STATE_CHANGE:
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    // State 1 logs the connection and counts it, state 4 logs a failed connection,
                    // and state 2 queries the device only when connType is 3.
                    switch(state){
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                        case 2:
                            if(connType == 3) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);

                                // Each device query has its own try block, so a DeviceException
                                // adds an error line for that query and the rest still run.
                                BTManager.RecordCollector collector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                try {
                                    String s = collector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + s);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }

                                try {
                                    // The sleep runs on the handler's thread and holds it for
                                    // three seconds before the next query.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    String s = collector.getDeviceType();
                                    mConversationArrayAdapter.add("deviceType:" + s);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("deviceType error:" + e.getMessage());
                                }

                                try {
                                    String s = collector.getDeviceVersion();
                                    mConversationArrayAdapter.add("deviceVersion:" + s);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("deviceVersion error:" + e.getMessage());
                                }

                                try {
                                    Date d = collector.getTime();
                                    mConversationArrayAdapter.add("device time:"+d.toLocaleString());
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device time error:" + e.getMessage());
                                }

                                try {
                                    int count = collector.getRecordCount();
                                    mConversationArrayAdapter.add("device recordCount:" + count);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device recordCount error:" + e.getMessage());
                                }

                                try {
                                    // Reads the first stored record and adds its id, type name,
                                    // time and full text to the list.
                                    BTManager.RecordCollector.Record record = collector.getRecord(0);
                                    String recordId = record.getId();
                                    mConversationArrayAdapter.add("record id:" + recordId);

                                    int recordType = record.getRecordType();
                                    String typeStr = getTypeName(recordType);
                                    mConversationArrayAdapter.add("record recordType:" + typeStr);

                                    Date d = record.getRecordTime();
                                    mConversationArrayAdapter.add("record recordTime:" + d.toLocaleString());

                                    mConversationArrayAdapter.add("record data:" + record.toString());
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device Record error:" + e.getMessage());
                                }

                                try {
                                    int delay = collector.getShutDelay();
                                    mConversationArrayAdapter.add("device shutDelay:" + delay);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device shutDelay error:" + e.getMessage());
                                }

                                try {
                                    int mode = collector.getBeepMode();
                                    mConversationArrayAdapter.add("device beepMode:" + mode);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device beepMode error:" + e.getMessage());
                                }

                                try {
                                    int mode = collector.getScanMode();
                                    mConversationArrayAdapter.add("device scanMode:" + mode);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());
                                }

                                try {
                                    // Task mode is set to 0 before it is read back, so the
                                    // following read shows whether the setting took.
                                    collector.setTaskMode(0);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device setTaskMode error:" + e.getMessage());
                                }

                                try {
                                    int mode = collector.getTaskMode();
                                    mConversationArrayAdapter.add("device taskMode:" + mode);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device taskMode error:" + e.getMessage());
                                }

                                try {
                                    int taskCount = collector.getTaskCount();
                                    mConversationArrayAdapter.add("device taskCount:" + taskCount);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device taskCount error:" + e.getMessage());
                                }

                                try {
                                    String tid = collector.getTaskId();
                                    mConversationArrayAdapter.add("device taskId:" + tid);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device taskId error:" + e.getMessage());
                                }

                                try {
                                    BTManager.RecordCollector.TaskInfo task = collector.getTask(0);

                                    String taskId = task.getTaskId();
                                    mConversationArrayAdapter.add("device getTask taskId:" + taskId);

                                    String taskName = task.getTaskName();
                                    mConversationArrayAdapter.add("device getTask taskName:" + taskName);

                                    int mode = task.getRepeatMode();
                                    mConversationArrayAdapter.add("device getTask repeatMode:" + mode);
                                }catch (DeviceException e){
                                    mConversationArrayAdapter.add("device getTask error:" + e.getMessage());
                                }

                                try {
                                    collector.disableKB();
                                } catch (DeviceException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    BTManager.RecordCollector.KBSuffix info = collector.getKBSuffix();
                                    char prefix = info.getPrefix();
                                    mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix);
                                    boolean valid = info.isValid();
                                    mConversationArrayAdapter.add("device getKBSuffix valid:" + valid);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());
                                }
                                // The collector is closed after every query has run, whether each
                                // query succeeded or failed.
                                collector.close();
                            }
                            break;
                    }
                    break;
                // Turns a tag event into an id, writes it to the ear tag field, and fills the
                // visual number from the calf record found by getSinlgeAnimalEntry with that id.
                case MESSAGE_TTF:
                    strType = null;
                    strContent=null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    // strType is trimmed and interned before parseRecord; a message without
                    // TAG_TYPE makes strType null and this line throw.
                    Tag tag = BTManager.TagMonitor.parseRecord(strType.trim().intern(),strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " +strContent+ " @@@@ " + tag.getId());
                    tag_data = tag.getId();
                    Log.e("Tag Data **************", tag_data);
                    eartag.setText(tag_data);

                    String datacollected = eartag.getText().toString();
                    calfModels = new calfModel();
                    calfAdaptor = new CalfAdaptor(getApplicationContext());
                    calfAdaptor.open();
                    calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);
                    String val4 = calfModels.getVisuals();
                    // Setting the visual number also runs the visual-number watcher, which looks
                    // the animal up again and rewrites the ear tag field.
                    visual.setText(val4);
                    val11 = calfModels.getGr();
                    // org_tag_data and tag_data1 keep the full id before tag_data is shortened
                    // below.
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;
                    // The ID is split into its first three characters (tag_data2) and the
                    // remaining digits (tag_data).
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", tag_data2);

                     /*----------convert the tag code to binary------------*/
                    try {
                    // The remaining digits are parsed as a long and written in binary, then padded
                    // on the left to 38 bits; "5" becomes 35 zeros followed by "101". Longer
                    // binary strings are left as they are.
                    Long tdata = Long.parseLong(tag_data);
                    String banary = Long.toBinaryString(tdata);
                    Log.v("!!!!!!!!!!!!", banary + " ^^^^ " + banary.length());
                    if (banary.length() < 38) {
                        do {

                            banary = "0" + banary;


                        } while (banary.length() < 38);
                    }
                    Log.e("%%%%%%%%%%%%%%", banary.length() + "");
                    // The three leading digits are converted to binary and placed after a fixed
                    // 16-character prefix chosen by whether they contain "826", and the 38-bit
                    // part is appended after that.
                    Long tdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tdata1);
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
     * Handles lines posted by the socket reader threads: the 15 characters at positions 8 to 22 of
     * each line become the ear tag, and the calf record for that tag fills the visual number. A
     * 30-character line yields its characters 8 through 22; a line shorter than 23 characters
     * throws and is only logged.
     */
    private class myhandler extends Handler {
        /**
         * Holds the last line received.
         */
        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {
                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC", string);
                encoded = string.substring(8, 23);
                eartag.setText(encoded);

                String datacollected = eartag.getText().toString();
                calfModels = new calfModel();
                calfAdaptor = new CalfAdaptor(getApplicationContext());
                calfAdaptor.open();
                calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);
                String val4 = calfModels.getVisuals();
                visual.setText(val4);
                val11 = calfModels.getGr();
            } catch (Exception e) {
                Log.v("##################", "" + e);
            }
        }

    }

    /**
     * This thread runs during a connection with a remote device.
     * It reads incoming data and passes each line to the handler.
     */
    private class ConnectedThreads extends Thread {


        /**
         * Stores the connected socket and its input stream in the activity's fields so closeBT can
         * close them; no output stream is requested, so mmOutStream is set to null.
         */
        public ConnectedThreads(BluetoothSocket socket) {
            Log.d("TAG", "create ConnectedThread: ");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            // Get the input stream, using a temp object
            try {
                tmpIn = socket.getInputStream();

            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }


        /**
         * Reads through a local copy of the activity's input stream, so closeBT nulling the field
         * does not affect this loop; closing the stream makes the next read throw and end it.
         */
        public void run() {
            InputStream mmInStream = VaccineRemAnimals.this.mmInStream;

            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024 * 1024];
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {
                    int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {
                            byte b = packetBytes[i];
                            // A newline ends a line: the bytes collected so far are decoded as
                            // US-ASCII and posted with key myKey. A carriage return sent before
                            // the newline stays at the end of the line.
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;

                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("myKey", data);
                                msg.setData(bundle);

                                handler.sendMessage(msg);
                            } else {
                                // Bytes other than newline are added to the shared buffer; an
                                // incomplete line is kept across reads until its newline arrives.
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
     * Opens an RFCOMM connection to one paired device and, once connected, starts a reader. Its
     * own mmSocket field hides the activity's field of the same name inside this class.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // The activity's stream fields are cleared before a new connection is made, so a later
            // closeBT does not close streams left from an earlier connection.
            mmInStream = null;
            mmOutStream = null;
            // Use a temporary object that is later assigned to mmSocket
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);

            // Get a BluetoothSocket to connect with the given BluetoothDevice
            try {
                // Standard SerialPortService ID
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                tmp = device.createRfcommSocketToServiceRecord(uuid);
            } catch (IOException e) {
            }
            mmSocket = tmp;
        }

        public void run() {
            // The socket is null when createRfcommSocketToServiceRecord threw in the constructor.
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }

            // Connect the device through the socket. This will block
            // until it succeeds or throws an exception
            try {
                mmSocket.connect();

                Log.e("TAG", "Socket Connect");
                // startreading starts the activity-level ConnectedThreads, which stores this
                // socket and its input stream in the activity's fields.
                startreading(mmSocket);

            } catch (IOException connectException) {
                // Unable to connect; retry through the hidden createRfcommSocket method
                try {
                    // The second attempt asks for RFCOMM channel 1 directly, found by name through
                    // reflection.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, Integer.valueOf(1));
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);

                } catch (Exception e2) {
                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));

                    // After both attempts fail, a reconnect runs on the main thread three seconds
                    // later, choosing the reader path the same way onCreate does. Each failed
                    // attempt schedules another, so retries repeat about every three seconds while
                    // the reader is unreachable; the isFinishing check stops them once the
                    // activity is closing.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");
                            try {
                                MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
                                GenSettingsModel _setting = new GenSettingsModel();
                                _ma.open();
                                _setting = _ma.getCurrencyName();
                                if (_setting.getGetemail().equalsIgnoreCase("LF253030C8")) {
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
                        // closeBT acts on the activity's socket and stream fields, which an
                        // earlier reader may have set; the socket field of this thread is
                        // separate.
                        closeBT();
                    } catch (IOException closeException) {

                    }
                }
            }
        }

        /**
         * This thread runs during a connection with a remote device.
         * It reads incoming data and passes each line to the handler.
         */
        private class ConnectedThreads extends Thread {


            /**
             * Inside this class mmSocket names ConnectionThread's field, while mmInStream and
             * mmOutStream still name the activity's fields.
             */
            public ConnectedThreads(BluetoothSocket socket) {
                Log.d("TAG", "create ConnectedThread: ");
                mmSocket = socket;
                InputStream tmpIn = null;
                OutputStream tmpOut = null;
                // Get the input stream, using a temp object
                try {
                    tmpIn = socket.getInputStream();

                } catch (IOException e) {
                    Log.e("TAG", "temp sockets not created", e);
                }
                mmInStream = tmpIn;
                mmOutStream = tmpOut;
            }


            /**
             * Works like the activity-level reader, splitting the stream into newline-terminated
             * lines and posting each to handler, with extra logging of byte counts and each
             * completed line.
             */
            public void run() {
                InputStream mmInStream = VaccineRemAnimals.this.mmInStream;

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
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);
                                byte b = packetBytes[i];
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

        /**
         * Closes the socket
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
    }


    /**
     * stopWorker is set first so any running reader loop stops, then the output stream, input
     * stream and socket are each closed in their own try block, so one failed close does not skip
     * the others. Because mmSocket is already null by then, safeClose receives null and does
     * nothing.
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

        } catch (NullPointerException ne) {

            ne.printStackTrace();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Closes the activity's socket through safeClose without stopping the reader loop or clearing
     * the stream fields.
     */
    public void disconnect() throws IOException {

        safeClose(mmSocket);
    }

    /**
     * close runs on each of the three passes, not only after a failure; Closeable allows closing
     * an already closed object, and a failed pass waits 100 ms before the next.
     */
    private void safeClose(final Closeable c) {
        if (c != null) {
            int retries = 3;
            while (retries > 0) {
                try {
                    c.close();
                } catch (IOException o) {
                    o.printStackTrace();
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

    private void connectionFailed() {


    }

    /**
     * Starts the activity-level ConnectedThreads on the socket; the thread stores the socket and
     * its input stream in the activity's fields before it begins reading.
     */
    private void startreading(BluetoothSocket socket) {

        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();

    }

    protected void endThread() {

        super.finish();

        stopWorker = false;

        ConnectedThreads.currentThread().interrupt();

        ConnectionThread.currentThread().interrupt();


    }

    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }
    /**
     * Copies the next-date value from VetActivity and the day, month and year from
     * VaccineCalenderActivity each time the screen resumes, so values set on those screens while
     * this one was paused are picked up.
     */
    protected void onResume() {
        super.onResume();
        nxt = VetActivity.next;
        vday = VaccineCalenderActivity.dd;
        vmont = VaccineCalenderActivity.mm;
        vyear = VaccineCalenderActivity.yyyy;

    }
    /**
     * Back calls System.exit(0), which ends the whole process, closing this screen together with
     * the rest of the app.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }
    /**
     * Turns the record type code read from a collector into a display name for the device log; 64
     * gives "ISO11784 FDX-B", and a code not listed, such as 99, gives "unknown type : 99".
     */
    private String getTypeName(int type)
    {
        if (type == 65)
            return "FDX-M";
        else if(type == 64)
            return "ISO11784 FDX-B";
        else if(type == 16)
            return "ISO11784 HDX";
        else if(type == 240)
            return "BARCODE";
        else if(type == 32)
            return "ID64";
        else if(type == 128)
            return "HITAGS";
        else
            return "unknown type : " + type;
    }

}
