/*
 * Records group dipping treatments. The user picks a herd, a camp or a group and opens
 * Group_Selection, whose static lists of EIDs and visual numbers this screen takes back in
 * onResume. The vet button then inserts one dipping row per listed animal, with the method, date,
 * comment and group text. Ear tags can also arrive over Bluetooth: the BTManager tag monitor posts
 * reads to _mHandler, which fills the ear-tag and visual fields from the calf table, and a raw
 * RFCOMM socket has reader threads that cut the stream into lines for the static handler. conv,
 * convHex and getTypeName turn bit strings into hex and record codes into labels.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.Medication.VaccineCalenderActivity;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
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
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

public  class DippingGroup  extends Activity {

    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";

    // intent request codes
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    private static final int REQUEST_ENABLE_BT = 2;


    // Message readed from Port Manager
    public final static int MESSAGE_STATE_CHANGE = 1;
    public final static int MESSAGE_TTF = 2;
    public final static int MESSAGE_STRING = 3;
    // Key name received from BluetoothPortManager
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    // Bundle Key
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String STR_CONTENT = "STR_CONTENT";

    //visible
    String nxt,animalez,selectcamp,visualno,animaleid,visualid,animalno,campdetails,newcamp,camps,camp,vaccinunit,vaccmeasure,value4,tags;
    /**
     * tag_data, tag_data1, tag_data2 and org_tag_data are written by the MESSAGE_TTF branch as it
     * splits a tag id; returneddata is the running result of convHex and is never reset in this
     * class, so each call appends to what earlier calls left.
     */
    private String tag_data,tag_data1,providername,tag_data2,org_tag_data,select_id,returneddata,mother_tag;
    /**
     * Static, so shared by every instance and readable from other classes: the herd and camp
     * listeners set only herdsel or campNames and null the other two, while the group listener
     * sets all three; encoded holds the last ear-tag text cut from a socket line.
     */
    public static String encoded,campNames,groupNames,herdsel;
    public String rfidsetting;
    private AutocompleteAdaptor autocompleteAdaptor;
    SharedPreferences preferences;
    ArrayAdapter adapter;
    ArrayAdapter<String> mConversationArrayAdapter;
    /**
     * Pointed in onResume at Group_Selection's static lists; display holds the EIDs and displays
     * the visual numbers of the selected animals, paired by index in addData and the medication
     * checkbox, so displays must not be longer than display.
     */
    private ArrayList<String> results = new ArrayList<String>();
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displays = new ArrayList<String>();
    /**
     * Line-assembly state shared by the socket reader threads: bytes go into readBuffer at
     * readBufferPosition until a newline ends the line. stopWorker is volatile so a true written
     * by closeBT or by a failed read on one thread is seen by the reading loop on another.
     */
    byte[] readBuffer;
    int readBufferPosition;
    int counter;
    volatile boolean stopWorker;
    /**
     * Target of every line produced by the socket reader threads, which call obtainMessage on it
     * directly; it is assigned a myhandler inside the connection-failure path of
     * ConnectionThread.run.
     */
    private static Handler handler;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    /**
     * The activity-level socket and streams that the outer ConnectedThreads fills and closeBT
     * releases; ConnectionThread declares its own mmSocket, which hides this one inside that
     * class.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;

    //Database
    VaccineModel vaccineModel;
    MedicalModel medicalModel;
    SQLiteDatabase database;
    MedModel medModel;
    calfModel calfModels;
    weight weightmodel;
    CalfAdaptor calfAdaptor;
    BreedAdaptor breedAdaptor;
    GenSettingsModel genSettingsModel;
    MovementAdaptor movementAdaptor;
    DatabaseHelper dbOpenHelper;
    NamingConvention namingConvention;
    Namingmodel namingmodel;

    int vyear, vmont, vday;

    //visible
    TextView medicine, t;
    Button todaydate, vete;
    EditText visual, commen, describe, eartag;
    CheckBox med, test;
    Spinner gname;
    public int m_id, t_id;
    Spinner gcamp;
    AutoCompleteTextView medicinename, medicinemeasure, doseavailable, medicineunit;
    /**
     * Last tag type and content handled by the MESSAGE_TTF branch; static, so they are shared
     * across instances.
     */
    private static String strType, strContent;
    private int tagdata;
    private static int rid1 = 0;
    private static int sessionId, center_id;
    SpinnersAdaptor spinnersAdaptor;
    Spinner spherd;
    private boolean child;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    /**
     * _tryCount counts the state-1 reports logged by _mHandler and restarts at 1 in
     * connectDeviceM; connType selects the collector query block of _mHandler, which runs only
     * when it is 3.
     */
    private String _title = "select Monitor";
    private int _tryCount = 1;
    private String _deviceAddress = null;
    private int connType = 1;

    Context context = this;


    /**
     * Turns a string of 0 and 1 characters whose length is a multiple of four into upper-case hex,
     * one digit per group of four, by matching each group against the binary table. The result
     * keeps the space it starts with: "00011010" gives " 1A", and an empty string gives " ". Any
     * other character, or a length such as 5, prints a message and returns null.
     */
    public static String conv(String args) {

        String[] hex = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "A", "B", "C", "D", "E", "F"};
        String[] binary = new String[]{"0000", "0001", "0010", "0011", "0100",
                "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100",
                "1101", "1110", "1111"};


        String result = " ";
        boolean nonBinary = false;


        // Any character other than 0 or 1 marks the input as non-binary; the loop keeps scanning,
        // but nothing sets the flag back.
        for (int k=0; k<args.length(); k++) {
            if (!String.valueOf(args.charAt(k)).equals("0") && !String.valueOf(args.charAt(k)).equals("1")) {
                nonBinary = true;
            }
        }


        if (args.length() % 4 == 0 && (nonBinary == false )) {
            for (int i = 0; i < args.length(); i = i + 4)
                for (int j = 0; j < binary.length; j++)
                    if (binary[j].equals(args.substring(i, i + 4)))
                        result = result + hex[j];
            System.out.println("the result is :" + result);
        } else {

            System.out.println("enter a binary number with length of muliplier of 4 ");
            result = null;
        }

        return result;

    }

    /**
     * Reads the string four characters at a time, weighting them 8, 4, 2 and 1, and appends the
     * hex digit for each group to the returneddata field, which it also returns. For "00011010"
     * the first group gives 0+0+0+1 = 1 and the second 8+0+2+0 = 10, so "1A" is added. Characters
     * left over after the last full group add nothing, and a non-digit character makes parseInt
     * throw.
     */
    public String convHex(String binary) {
        int decimal = 0;
        int digitNumber = 1;
        for (int i = 0; i < binary.length(); i++) {
            // digitNumber runs 1 to 4 across the characters of a group: the fourth branch sets it
            // to 0 and the increment at the bottom of the loop brings it back to 1.
            if (digitNumber == 1)
                decimal += Integer.parseInt("" + binary.charAt(i)) * 8;
            else if (digitNumber == 2)
                decimal += Integer.parseInt("" + binary.charAt(i)) * 4;
            else if (digitNumber == 3)
                decimal += Integer.parseInt("" + binary.charAt(i)) * 2;
            else if (digitNumber == 4 || i < (binary.length() + 1)) {
                decimal += Integer.parseInt("" + binary.charAt(i)) * 1;
                digitNumber = 0;
                if (decimal < 10) {
                    Log.v("", Integer.toString(decimal));
                    // The first digit below 10 starts the field while it is still null; later
                    // digits are appended to it.
                    if (returneddata == null) {

                        returneddata = Integer.toString(decimal);
                    } else {
                        returneddata = returneddata + decimal;
                    }
                } else if (decimal == 10) {
                    Log.v("", "A");
                    returneddata = returneddata + "A";
                } else if (decimal == 11) {
                    Log.v("", "B");
                    returneddata = returneddata + "B";
                } else if (decimal == 12) {
                    Log.v("", "C");
                    returneddata = returneddata + "C";
                } else if (decimal == 13) {
                    Log.v("", "D");
                    returneddata = returneddata + "D";
                } else if (decimal == 14) {
                    Log.v("", "E");
                    returneddata = returneddata + "E";
                } else if (decimal == 15) {
                    Log.v("", "F");
                    returneddata = returneddata + "F";
                }

                // Cleared so the next group of four starts its sum from zero.
                decimal = 0;
            }
            digitNumber++;
        }
        return returneddata;

    }

    /**
     * Opens the database, picks the camp placeholder from the naming convention, then wires the
     * date button, the method, dose and unit fields, the two checkboxes, the vet and clear buttons
     * and the group, herd and camp spinners. The three spinners act as mutually exclusive filters:
     * a real entry in one disables the others and opens Group_Selection, and going back to a
     * placeholder clears the shared selection lists and re-enables the rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dipping_group);

        //naming convention________________________

        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME );
        database = dbOpenHelper.openDataBase();

        // Counts the rows of the naming table; the count query yields one row, and with a count of
        // zero "Select Camp" is used without asking MovementAdaptor.
        int res= 0;
        String count = "SELECT count(*) FROM naming";
        Cursor mcursor2 = database.rawQuery(count, null);
        if (mcursor2 != null)
            mcursor2.moveToFirst();
        if(!mcursor2.isAfterLast()) {
            do {
                res = mcursor2.getInt(0);
            } while (mcursor2.moveToNext());
        }
        mcursor2.close();
        if (res <=0){
            selectcamp= "Select Camp";
        }else {

            // Only the two named conventions set selectcamp. Any other name, or an exception from
            // the adaptor, which is swallowed, leaves it null; then no camp entry equals it, and
            // every camp selection, the first item included, counts as a real camp.
            try{
                namingmodel = new Namingmodel();
                movementAdaptor = new MovementAdaptor(DippingGroup.this);
                movementAdaptor.open();
                namingmodel = movementAdaptor.getNameCon();
                String devicename = namingmodel.getName();

                if (devicename.equals("South Africa Convention")){
                    selectcamp= "Select Camp";
                    Log.e("Naming", "Convention" +devicename);
                } else if (devicename.equals("United Kingdom Convention")){
                    selectcamp= "Select Farm";
                    Log.e("Naming", "Convention" +devicename);
                }

            }catch (Exception e){

            }


        }
        //naming convention________________________

        eartag = (EditText) findViewById(R.id.et_eartag);
        visual = (EditText) findViewById(R.id.et_visual);
        todaydate = (Button) findViewById(R.id.dateToday);
        spherd = (Spinner) findViewById(R.id.groupherd);
        gname = (Spinner) findViewById(R.id.groupname);

        gcamp = (Spinner) findViewById(R.id.groupcamp);

        commen = (EditText) findViewById(R.id.comments);

        // Today's date for the initial button label, built as year, a space, then /month/day.
        // Calendar.MONTH is zero-based, so a MONTH of 2 is shown as 3.
        final Calendar calender = Calendar.getInstance();
        final int dd = calender.get(Calendar.DAY_OF_MONTH);
        final int mm = calender.get(Calendar.MONTH);
        final int yy = calender.get(Calendar.YEAR);

        todaydate.setText(new StringBuilder().append(yy).append(" ").append("/").append(mm + 1).append("/").append(dd));
        todaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // The picker opens on the current date and writes year/month/day without the space
                // of the initial label; the button text is what addData stores, so stored dates
                // can come in either form.
                DatePickerDialog dpd = new DatePickerDialog(DippingGroup.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        todaydate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                        int valuemonth = (monthOfYear + 1) * 30;
                        int valueyear = year * 365;
                        int valuedate = dayOfMonth;
                        int valtotal = valuemonth + valueyear + valuedate;
                    }
                }, mYear, mMonth, mDay);

                dpd.show();


            }
        });
        autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
        autocompleteAdaptor.open();

        medicinename = (AutoCompleteTextView) findViewById(R.id.et_medicine);


        // The dipping-method field takes its suggestions from the Deeping string-array resource,
        // not the database. Touching it opens the full drop-down, and the listener returns false
        // so normal touch handling such as focusing still happens.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.Deeping
                , android.R.layout.simple_list_item_1);

        medicinename.setAdapter(adapter);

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

        medicinename.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });

        // Dose suggestions come from autocompleteAdaptor.getmeasure(); a threshold of 1 shows them
        // after one typed character.
        String[] medqty = autocompleteAdaptor.getmeasure();
        ArrayAdapter<String> adaptr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, medqty);
        medicinemeasure.setAdapter(adaptr);
        medicinemeasure.setThreshold(1);

        medicinemeasure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Both fields must hold whole numbers; a blank or non-numeric value makes parseInt
            // throw, only a log line is written, and the colour stays as it was. A dose of 12
            // against 10 available turns the available field red; 10 against 10 turns it black.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // highlight the available dose when the entered dose exceeds it
                    String dmes = medicinemeasure.getText().toString();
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
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });

        medicineunit = (AutoCompleteTextView) findViewById(R.id.et_unit);


        med = (CheckBox) findViewById(R.id.medication);
        medicine = (TextView) findViewById(R.id.medics);

        // For each selected animal, while the box is checked, starts one VaccineCalenderActivity
        // with that animal's EID and visual number, so five selected animals open five calendar
        // screens. With no selection the loop body never runs, and the label and the Yes/No text
        // do not change either.
        med.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i=0; i<displays.size();i++){

                    visualid =displays.get(i);
                    animaleid =display.get(i);

                    if (med.isChecked()) {

                        med.setText("Next Vaccine Date Set");
                        medicine.setText("Yes");

                        Intent in = new Intent(getApplicationContext(), VaccineCalenderActivity.class);
                        in.putExtra("EID", animaleid);
                        in.putExtra("VISUAL",visualid);

                        startActivity(in);

                    } else if (!med.isChecked()) {

                        med.setText("Set Next Vaccination Date");
                        medicine.setText("No");

                    }


                }


            }

        });

        // medicine and t show the Yes/No state of the medication and test boxes and start at No.
        medicine.setText("No");

        test = (CheckBox) findViewById(R.id.test);
        t = (TextView) findViewById(R.id.tests);
        describe = (EditText) findViewById(R.id.editTextdescrip);

        // Checking the box enables the description field; unchecking only resets the two labels
        // and leaves the field enabled.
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
        // Saving needs a dipping method. After addData, the group, camp and herd spinners go back
        // to position 0. For a spinner whose selection changes this way, its listener takes the
        // placeholder branch, clearing the shared selection lists and unlocking the other
        // spinners, so the next save needs a fresh selection.
        vete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (medicinename.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Dipping Method", Toast.LENGTH_LONG).show();
                } else {
                    addData();

                    gname.setSelection(0);
                    gcamp.setSelection(0);
                    spherd.setSelection(0);
                    medicinename.setText("");
                    commen.setText("");
                    // The date label is rebuilt in the initial year, space, /month/day form.
                    final Calendar calender = Calendar.getInstance();
                    final int dd = calender.get(Calendar.DAY_OF_MONTH);
                    final int mm = calender.get(Calendar.MONTH);
                    final int yy = calender.get(Calendar.YEAR);

                    todaydate.setText(new StringBuilder().append(yy).append(" ").append("/").append(mm + 1).append("/").append(dd));
                }

            }
        });

        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();


        //Group
        String[] animalg = sqlliteCountryAssistant.getAllgroups();
        animalg = sqlliteCountryAssistant.getAllgroups();
        ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource(this,R.array.groupsanim
                , android.R.layout.simple_list_item_1 );
        gname.setAdapter(adapttr);

        gname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                // Android calls this listener when the spinner is first laid out, so at start the
                // placeholder branch runs and empties the Group_Selection lists. A real group
                // copies the current camp and herd texts into the static filter fields along with
                // the group. The catch swallows the exception from a spinner with no selected
                // item.
                try {

                    if (!gname.getSelectedItem().toString().equals("Select Group")) {

                        campNames = gcamp.getSelectedItem().toString();
                        groupNames = gname.getSelectedItem().toString();

                        herdsel =spherd.getSelectedItem().toString();

                        Intent inte = new Intent(DippingGroup.this, Group_Selection.class);
                        startActivity(inte);
                        spherd.setEnabled(false);
                        gcamp.setEnabled(false);

                    } else {
                        Group_Selection.results.clear(); Group_Selection.result.clear(); Group_Selection.resultd.clear();
                        spherd.setEnabled(true);
                        gcamp.setEnabled(true);
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Herd
        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();


        // Herd entries come from SpinnersAdaptor. The listener compares them with the literal
        // texts "Select Herd" and "Select All Herd", so those strings must match the adaptor's
        // entries exactly.
        String[] lH = spinnersAdaptor.getAllSpinnerallherd();

        ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lH);
        spinnerAdapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spherd.setAdapter(spinnerAdapr);

        spherd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A specific herd sets herdsel alone, clears the group and camp filters, opens
                // Group_Selection and locks the other two spinners. "Select All Herd" leaves for
                // DippingIndividual and finishes this screen. Anything else, including the
                // placeholder on the first layout pass, clears the shared lists and unlocks the
                // other spinners.
                if (!spherd.getSelectedItem().toString().equals("Select Herd") &&
                        !spherd.getSelectedItem().toString().equals("Select All Herd")) {

                    herdsel = spherd.getSelectedItem().toString();
                    groupNames = null; campNames = null;

                    Intent inte = new Intent(DippingGroup.this, Group_Selection.class);
                    startActivity(inte);

                    gname.setEnabled(false);
                    gcamp.setEnabled(false);

                } else if (spherd.getSelectedItem().toString().equals("Select All Herd")) {

                    Intent inte = new Intent(DippingGroup.this, DippingIndividual.class);
                    startActivity(inte);
                    finish();

                } else {

                    Group_Selection.results.clear(); Group_Selection.result.clear(); Group_Selection.resultd.clear();
                    gname.setEnabled(true);
                    gcamp.setEnabled(true);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        String[] animalca = spinnersAdaptor.getAllSpinnercamp();
        ArrayAdapter<String> adapr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, animalca);
        adapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        gcamp.setAdapter(adapr);
        gcamp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {

                    // A camp other than the placeholder sets campNames alone and opens
                    // Group_Selection; the herd and group spinners stay locked until the
                    // placeholder is chosen again.
                    if (!gcamp.getSelectedItem().toString().equals(selectcamp)) {

                        campNames = gcamp.getSelectedItem().toString();
                        groupNames = null; herdsel = null;

                        Intent inte = new Intent(DippingGroup.this, Group_Selection.class);
                        startActivity(inte);
                        spherd.setEnabled(false);
                        gname.setEnabled(false);


                    } else {
                        Group_Selection.results.clear(); Group_Selection.result.clear(); Group_Selection.resultd.clear();
                        spherd.setEnabled(true);
                        gname.setEnabled(true);

                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Resets only the group and camp spinners, the method and the comment; the herd spinner,
        // dose, unit and checkboxes keep their values.
        Button clear = (Button) findViewById(R.id.button17);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gname.setSelection(0);
                gcamp.setSelection(0);
                medicinename.setText("");
                commen.setText("");

                final Calendar calender = Calendar.getInstance();
                final int dd = calender.get(Calendar.DAY_OF_MONTH);
                final int mm = calender.get(Calendar.MONTH);
                final int yy = calender.get(Calendar.YEAR);

                todaydate.setText(new StringBuilder().append(yy).append(" ").append("/").append(mm + 1).append("/").append(dd));
            }
        });

    }

    // ADDING Dipping DATA
    public static final String DB_TABLEDISEASES = "dipping";
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_EMAIL = "method";
    public static final String COLUMN_GROUPENTER = "groupentry";
    public static final String COLUMN_COMMENTS = "comments";
    public static final String COLUMN_DATE = "datetoday";

    /**
     * Inserts one dipping row per selected animal, pairing displays[i] as the visual number with
     * display[i] as the EID. Each row also gets the date label, the comment, the method and
     * whatever the group spinner shows, even when animals were chosen by herd or camp, and
     * groupNames is overwritten with that text. An exception, such as display being shorter than
     * displays, is logged and ends the loop, so rows already inserted stay and the rest are
     * skipped. An empty selection writes nothing.
     */
    public  void addData() {

        try {

            String today = todaydate.getText().toString();
            String medicals = medicine.getText().toString();
            String testi = t.getText().toString();
            String comments = commen.getText().toString();
            String mename = medicinename.getText().toString();
            String doses = medicinemeasure.getText().toString();
            String dosesav = medicineunit.getText().toString();

            groupNames = gname.getSelectedItem().toString();

            for (int i=0; i<displays.size();i++){

                visualid =displays.get(i);
                animaleid =display.get(i);

                Log.e("erooorhjgkkjhkh", "data"+visualid+animaleid);

                Log.e("sssssssssssssss", "wwwwwwwwwwww"+displays.size());



                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_DATE, today);
                contentValues.put(COLUMN_EID, animaleid);
                contentValues.put(COLUMN_COMMENTS, comments);
                contentValues.put(COLUMN_VISUAL, visualid);
                contentValues.put(COLUMN_EMAIL, mename);
                contentValues.put(COLUMN_GROUPENTER, groupNames);

                // insert reports a failed row by returning -1 instead of throwing, so one rejected
                // row does not stop the loop.
                database.insert(DB_TABLEDISEASES, null, contentValues);

            }




        } catch (Exception e){
            Log.e("erooorhjgkkjhkh", "eroor while insert");
        }

    }

    /**
     * Looks through the already bonded devices for one fixed hardware address and starts a
     * ConnectionThread for it, so the device must be paired beforehand; nothing starts when no
     * bonded device matches. Any exception, such as the null adapter of a device without
     * Bluetooth, is swallowed.
     */
    public void connectEvent() {

        try {

            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();

            String devicenam = genSettingsModel.getRfiddevice();

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();

            while (iterator.hasNext()) {
                BluetoothDevice device = (BluetoothDevice)iterator.next();


                // The address is compared ignoring case, so upper- and lower-case forms from
                // getAddress both match.
                if (device.getAddress().equalsIgnoreCase("00:07:80:A2:86:C6")) {

                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }

            }
        }catch (Exception e){
        }

    }

    /**
     * Starts BTManager's tag monitor on the RFID device address stored in the general settings and
     * binds a listener that forwards each read to _mHandler as MESSAGE_TTF with the tag type and
     * content. Posting through the handler moves the work onto the thread _mHandler belongs to,
     * where views can be changed. Any failure, such as a missing setting, is swallowed.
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

            BTManager.TagMonitor monitor = BTManager.startMonitor(_deviceAddress);


            BTManager.TagListener listener = new BTManager.TagListener() {

                @Override
                public void onReceive(String strType, String strContent) {

                    //调试打印
                    Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);

                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_TYPE, strType);
                    bundle.putString(TAG_CONTENT, strContent);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);
                }
            };
            monitor.bindTagListener(listener);
        }catch (Exception e){

        }

    }


    //***********************************************************************BT C

    private final Handler _mHandler = new Handler() {
        // Runs on the main thread, because the no-argument Handler constructor binds to the looper
        // of the creating thread, and the activity is constructed on the main thread.
        // MESSAGE_STATE_CHANGE logs connection progress and, for connection type 3, queries a
        // record collector; MESSAGE_TTF fills the ear-tag and visual fields from a tag read.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MESSAGE_STATE_CHANGE: {

                    // State 1 logs and counts an attempt, 4 logs a failure, and 2 runs the
                    // collector queries; every inner case returns, so control never falls through
                    // into the MESSAGE_TTF case below.
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);

                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            return;
                        case 2:
                            if (connType == 3) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);

                                // The device handler for the reported address is cast to a
                                // RecordCollector. Each query below sits in its own try, so a
                                // DeviceException adds an error line to mConversationArrayAdapter
                                // and the remaining queries still run.
                                BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);

                                try {
                                    String deviceNo = recordCollector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }

                                // Waits three seconds between the device number and the remaining
                                // queries; this runs on the handler's thread, which can do nothing
                                // else meanwhile.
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

                                // Reads the first stored record and lists its id, its type label
                                // from getTypeName, its time and its text form.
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

                                // Sets task mode 0 first, so the following getTaskMode reports the
                                // value after this change.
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

                                // A disableKB failure is only printed as a stack trace; no line is
                                // added to the list.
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

                                // Reached after every query, since each DeviceException is caught
                                // where it occurs.
                                recordCollector.close();
                            }
                            return;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            return;
                        default:
                            return;
                    }
                }

                // The type is trimmed and interned before BTManager.TagMonitor.parseRecord parses
                // the raw content into a Tag whose id is the tag number.
                case MESSAGE_TTF:

                    strType = null;
                    strContent = null;

                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);

                    //解析脉冲数据
                    Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);

                    //调试打印
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());


                    tag_data = tags.getId();

                    Log.e("Tag Data **************",tag_data);

                    // Writing the id into eartag and reading it back means the lookup below uses
                    // exactly the text the field holds.
                    eartag.setText(tag_data);

                    String datacollected = eartag.getText().toString();

                    // The visual field gets the visual number of the calf entry whose tag matches
                    // the text now in the ear-tag field.
                    calfModels = new calfModel();
                    calfAdaptor = new CalfAdaptor(getApplicationContext());
                    calfAdaptor.open();
                    calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);

                    String val4 = calfModels.getVisuals();
                    visual.setText(val4);

                    org_tag_data = tag_data;

                    tag_data1=tag_data;

                    // Splits the tag id: the first three characters go to tag_data2 and the rest
                    // to tag_data. For example, "826000123456789" gives "826" and "000123456789".
                    // An id shorter than three characters throws here.
                    tag_data=tag_data.substring(3);
                    tag_data2=tag_data1.substring(0,3);

                    Log.v("()()()()()()()()",tag_data2);

                    // Builds a bit string: the number after the first three characters, padded
                    // with leading zeros to at least 38 bits, preceded by the binary form of the
                    // first three characters and one of two fixed 16-bit prefixes. For
                    // "826000123456789", 123456789 takes 27 bits and is padded to 38, 826 gives
                    // 1100111010, and the whole string has 16 + 10 + 38 = 64 characters. A
                    // non-numeric part ends the step quietly through the catch.
                    try {
                    Long tagdata = Long.parseLong(tag_data);

                    String banary = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!",""+banary+" ^^^^ "+banary.length());

                    if (banary.length() < 38) {
                        while (banary.length() < 38) {
                            banary = "0" + banary;
                        }
                    }
                    Log.e("%%%%%%%%%%%%%%",""+banary.length());


                    Long tagdata1 = Long.parseLong(tag_data2);

                    String banary1 =Long.toBinaryString(tagdata1);
                    // For a three-character string, containing 826 means being 826; every other
                    // prefix gets the second 16-bit prefix.
                    if(tag_data2.contains("826")){
                        banary1 = "1000001000000000"+banary1;
                    }else {
                        banary1 = "1000000000000000"+banary1;
                    }

                    banary = banary1+""+banary;

                    Log.e("*******************",banary);

                    Log.e("Here..................","");
                    } catch (NumberFormatException e) {
                    }

                    break;

                default:
                    Log.e("CCCCCCCCCCCCCC","default");
                    break;

            }


        }
    };
    //***********************************************************************BT C


    private void startreading(BluetoothSocket socket) {
        // Hands a connected socket to a new outer ConnectedThreads, which reads on its own thread
        // so the calling connection thread can end.
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }
    /**
     * Reads the activity's socket input stream on a background thread and turns it into
     * newline-terminated ASCII lines, each sent to the static handler under the key myKey.
     */
    private class ConnectedThreads extends Thread {

        /**
         * Stores the socket and its input stream in the activity fields so closeBT can close them;
         * the output stream field is set to null, and if getInputStream fails the input field is
         * null too.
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

        @Override
        public void run() {
            // Keeps a local copy of the stream taken at start, so a later closeBT that nulls the
            // field does not change which stream this loop reads; closeBT also sets stopWorker,
            // which ends the loop at its next check.
            InputStream mmInStream = DippingGroup.this.mmInStream;

            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024 * 1024];

            // Polls available() instead of blocking in read; an IOException sets stopWorker and so
            // ends the loop.
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {


                    int bytesAvailable = mmInStream.available();


                    if (bytesAvailable > 0) {

                        byte[] packetBytes = new byte[bytesAvailable];


                        // Reads the bytes reported as available into a buffer of exactly that
                        // size.
                        mmInStream.read(packetBytes);

                        for (int i = 0; i < bytesAvailable; i++) {

                            byte b = packetBytes[i];


                            // A newline ends a line: the bytes collected so far are decoded as
                            // US-ASCII and posted, and the position restarts at 0. The newline is
                            // dropped, but a carriage return before it stays at the end of the
                            // string. A partial line carries over to the next packet because
                            // buffer and position are fields, and each line must fit in the 1 MiB
                            // readBuffer.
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
     * Created inside runOnUiThread, so its messages are handled on the main thread, where the
     * ear-tag view can be changed. For each line it keeps characters 8 to 22, fifteen in all,
     * stores them in the static encoded field and shows them in the ear-tag field.
     */
    private class myhandler extends Handler{
        public String string;
        @Override
        public void handleMessage(Message msg) {
            try{
                string = msg.getData().getString("myKey");

                Log.d("CCCCCCCCCCCCCC",string);

                // For a line "ABCDEFGH123456789012345XYZ" this keeps "123456789012345"; a line
                // shorter than 23 characters makes substring throw, and the catch only logs it,
                // leaving the field unchanged.
                encoded = string.substring(8, 23);
                eartag.setText(encoded);



            }catch(Exception e){
                Log.v("##################", "" + e);
            }
        }
    }

    private void connectionFailed()
    {
    }
    private void connectionLost()
    {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    /**
     * Opens an RFCOMM connection to one bonded device on its own thread, since connect blocks, and
     * then starts the reader. Its mmSocket field hides the activity's field of the same name, and
     * the constructor clears the activity's stream fields before any reading starts.
     */
    private class ConnectionThread extends Thread
    {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread (BluetoothDevice device) {

            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;

            // Get a BluetoothSocket to connect with the given BluetoothDevice
            mmDevice = device;
            Log.e("", "mmDevice"+mmDevice);
            try {
                // A socket for a fixed service UUID; if creating it fails, mmSocket stays null and
                // run logs and returns without trying the fallback.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) { }
            mmSocket = tmp;

        }
        @Override
        public void run()
        {
            if (mmSocket == null)
            {
                Log.e("TAG", "Socket not created");
                return;
            }
            try
            {
                // Connect the device through the socket. This will block
                // until it succeeds or throws an exception
                mmSocket.connect();
                // On success the reader is started and run returns; the reader thread keeps using
                // the socket.
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);

            }
            catch (IOException connectException)
            {
                try
                {
                    // fall back to a socket on RFCOMM channel 1
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[] {int.class}).invoke(mmDevice,1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);

                }

                catch(Exception e)
                {
                    // When both attempts fail, a fresh myhandler becomes the static handler and
                    // connectEvent runs again on the main thread, starting another
                    // ConnectionThread. Failures therefore keep retrying while the matching device
                    // stays bonded but unreachable. Meanwhile this thread calls closeBT to stop
                    // any reader and release the activity's socket and streams.
                    Log.v("Couldn't connection!", "" + e.getMessage());
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");
                            handler = new myhandler();
                            connectEvent();
                        }
                    });

                    try {
                        closeBT();
                    } catch (IOException e1) {

                    }
                }
            }

        }
        /** Will cancel an in-progress connection, and close the socket */
        public void cancel() {
            // Closing the socket from another thread makes a blocked connect in run throw, which
            // abandons a pending connection.
            try {
                mmSocket.close();
            } catch (IOException e) { }
        }

        /**
         * A second reader nested in ConnectionThread. Its constructor stores the socket in
         * ConnectionThread's own mmSocket, since that field hides the activity's, and its loop
         * also logs the available count and each byte index.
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
                InputStream mmInStream = DippingGroup.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024*1024];
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {

                        // Read from the InputStream
                        int bytesAvailable = mmInStream.available();

                        Log.i("Available", "-------->>>>>>  >>>>>-> "+bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);
                            for (int i1 = 0; i1 < bytesAvailable; i1++) {
                                Log.e("TAG", "~~~"+i1+"   "+packetBytes);
                                byte b = packetBytes[i1];
                                // Lines are framed on newline exactly as in the outer reader,
                                // using the same shared buffer and position fields.
                                if (b == '\n') {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);

                                    String data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;
                                    Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("myKey", data);
                                    msg.setData(bundle);

                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB "+data);


                                    handler.sendMessage(msg);
                                } else readBuffer[readBufferPosition++] = b;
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
     * Sets stopWorker first so any reader loop ends at its next check. Then it closes the output
     * stream, the input stream and the socket in that order, each in its own try so one failing
     * close does not stop the others, and nulls each field so a second call skips it.
     */
    void closeBT() throws IOException {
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

            if(mmSocket!=null)
            {
                try {mmSocket.close();} catch (Exception e) {}
                mmSocket = null;
            }

            safeClose(mmSocket);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the activity's socket through safeClose's repeated attempts; with no socket it does
     * nothing.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }
    /**
     * Calls close three times in all, even after one succeeds, sleeping 100 ms after each
     * IOException, so the worst case adds about 300 ms; null is ignored.
     */
    private void safeClose(Closeable c) {
        if (c != null) {
            int retries = 3;
            do {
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
            } while (retries > 0);
        }
    }

    /**
     * Finishes the activity and clears stopWorker. ConnectedThreads.currentThread() and
     * ConnectionThread.currentThread() both resolve to the static Thread.currentThread(), so both
     * lines interrupt the thread that calls endThread.
     */
    protected void endThread() {
        super.finish();
        stopWorker=false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();

    }

    /**
     * Runs each time the screen comes back, including after Group_Selection closes, and points the
     * three lists at Group_Selection's static lists. They are the same list objects, not copies,
     * so the clear() calls in the placeholder branches empty what addData and the medication box
     * iterate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            results = Group_Selection.results;
            display = Group_Selection.result;
            displays = Group_Selection.resultd;


            Log.e("ssssssssssssss", "ssss"+results);

        }catch (Exception e){

        }

    }

    /**
     * Back ends the whole process with System.exit instead of returning to an earlier activity;
     * other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            System.exit(0);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns a collector record type code into a label for the list, for example 64 gives "ISO11784
     * FDX-B" and 16 gives "ISO11784 HDX"; a code with no case comes back as "unknown type : "
     * followed by the number.
     */
    private String getTypeName(int recordType) {
        switch (recordType) {
            case 65:
                return "FDX-M";
            case 64:
                return "ISO11784 FDX-B";
            case 16:
                return "ISO11784 HDX";
            case 240:
                return "BARCODE";
            case 32:
                return "ID64";
            case 128:
                return "HITAGS";
            default:
                return "unknown type : " + recordType;
        }
    }
}
