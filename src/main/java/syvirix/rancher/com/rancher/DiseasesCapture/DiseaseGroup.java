/*
 * Records one disease diagnosis for a group of animals and fills the ear-tag field from a
 * Bluetooth RFID reader. onCreate picks the camp/farm prompt from the naming table, wires the
 * date, disease, medicine, test and group controls, then calls connectEvent. Choosing a group,
 * herd or camp opens Group_Disease_List, and onResume takes that class's static lists, which
 * addData turns into one disease row per listed animal before lowering the medicine stock.
 * connectEvent starts a ConnectionThread for each matching paired device; a connected socket feeds
 * ConnectedThreads, which splits bytes at newlines and posts each line to myhandler to fill the
 * ear tag and visual number. closeBT, run from onDestroy and after a failed connect, stops that
 * reader and closes the streams and socket.
 */
package syvirix.rancher.com.rancher.DiseasesCapture;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.Medication.VaccineCalenderActivity;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.MedicalModel;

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
 * The activity's fields are shared by the UI callbacks, the connection and reader threads, and the
 * two handlers, so a reconnect or closeBT changes state that the other paths read.
 */
public class DiseaseGroup extends Activity {

    /**
     * Turns a string of '0' and '1' characters into hex digits, four bits per digit, by looking
     * each 4-character chunk up in the parallel hex and binary tables; the result is seeded with a
     * single space, so "10101111" returns " AF".
     */
    public static String conv(String args){
        String[] hex={ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        String[] binary={"0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};

        String result=" ";
        // Set by the scan below if any character is not '0' or '1'; one such character rejects the
        // whole input.
        boolean containcharacterOtherthan1or0 = false;
        for (int k = 0;k < args.length();k ++ ){
            if( ! String.valueOf ( args.charAt(k ) ).equals("0") && ! String.valueOf( args.charAt ( k ) ).equals("1") ){
                containcharacterOtherthan1or0 = true;
            }
        }
        // Input that is not a whole number of nibbles, or that holds other characters, yields
        // null; an empty string passes the check and returns just the seeded space.
        if(!(args.length() % 4 == 0) || containcharacterOtherthan1or0 ){
            System.out.println("enter a binary number with length of muliplier of 4 ");
            result = null;
        }else{
            // Steps four characters at a time; the inner loop compares the chunk with all 16
            // binary patterns and appends the hex digit at the matching index.
            for(int i=0;i< args.length() ; i=i+4 ) {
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
     * Converts a binary string to hex by weighting each bit 8, 4, 2, 1 in turn with the counter x
     * and flushing one hex digit after every fourth bit; digits are appended to the returneddata
     * field, not a local, so text from earlier calls stays at the front. Example: "10101111" gives
     * 8+0+2+0=10 then 8+4+2+1=15, appending "A" then "F".
     */
    public String convHex(String binary) {
        int x=1;
        int sum=0;
        // Each character goes through Integer.parseInt, so a character that is not a digit throws
        // NumberFormatException out of this method.
        for (int i=0; i<binary.length();i++){
            if (x==1){
                sum+=Integer.parseInt(binary.charAt(i)+"")*8;
            }else if (x==2){
                sum+=Integer.parseInt(binary.charAt(i)+"")*4;
            }else if (x==3){
                sum+=Integer.parseInt(binary.charAt(i)+"")*2;
            }else if (x==4||i<(binary.length()+1)){
                sum+=Integer.parseInt(binary.charAt(i)+"")*1;
                // x is reset to 0 here and incremented to 1 at the end of the pass, so the next
                // bit gets weight 8 again.
                x=0;
                // Sums 0 to 9 are appended as their decimal digit, 10 to 15 as the letters A to F
                // below.
                if (sum<10){
                    Log.v("",Integer.toString(sum));
                    if (returneddata==null){
                        returneddata=Integer.toString(sum);
                    }else {
                        returneddata=returneddata+sum;
                    }
                }else {
                    // Starting from an empty string keeps the concatenation from putting the text
                    // "null" in front of the first letter.
                    if (returneddata==null){
                        returneddata="";
                    }
                    if (sum==10){
                        Log.v("","A");
                        returneddata=returneddata+"A";
                    }else if (sum==11){
                        Log.v("","B");
                        returneddata=returneddata+"B";
                    }else if (sum==12){
                        Log.v("","C");
                        returneddata=returneddata+"C";
                    }else if (sum==13){
                        Log.v("","D");
                        returneddata=returneddata+"D";
                    }else if (sum==14){
                        Log.v("","E");
                        returneddata=returneddata+"E";
                    }else if (sum==15){
                        Log.v("","F");
                        returneddata=returneddata+"F";
                    }
                }
                // Clears the nibble sum so the next group of four bits starts from zero.
                sum=0;
            }
            x++;
        }
        return returneddata;
    }

    /**
     * Holds the 15-character slice of the last reader line, written by myhandler.
     */
    public static String encoded;
    public String rfidsetting;
    private boolean child;
    /**
     * Bundle keys used by the tag listener and _mHandler to pass connection state, device details
     * and tag type and content.
     */
    public static final String BT_STATE = "BT_STATE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";

    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    /**
     * These three are replaced in onResume by the lists of Group_Disease_List; display and
     * displays are read together by index, display giving the EID and displays the visual number
     * of the same animal.
     */
    private ArrayList<String> results = new ArrayList<String>();
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displays = new ArrayList<String>();
    /**
     * Bytes of the reader line still being assembled; readBufferPosition is the next free slot and
     * returns to 0 after each newline.
     */
    byte[] readBuffer;
    int     readBufferPosition;
    /**
     * Socket and streams of the current reader connection, set by the connection threads and
     * cleared by closeBT.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    /**
     * Static selections made by the herd, group and camp spinners; onCreate sets them back to null
     * so a value from an earlier instance does not carry over.
     */
    public static String herdsel;
    public static String groupNames;
    /**
     * Connection type codes; connType is compared with REQUEST_CONNECT_DEVICE_C in _mHandler and
     * starts at 1, the value of REQUEST_CONNECT_DEVICE_M.
     */
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;

    Context context = this;
    ArrayAdapter<String> mConversationArrayAdapter;
    private String _title = "select Monitor";
    /**
     * Counts connect messages logged by _mHandler; connectDeviceM sets it back to 1.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;

    private int connType = 1;


    private static int rid1 = 0;
    /**
     * Values of Message.what that _mHandler switches on.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;
    /**
     * Type and content of the last tag record handled by _mHandler.
     */
    private static String strType,strContent;
    /**
     * Written by closeBT and read by the reader loop on another thread; volatile makes the write
     * visible to that loop so it leaves on its next check.
     */
    volatile boolean stopWorker;
    ArrayAdapter adapter;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    /**
     * Placeholder text of the camp spinner, chosen in onCreate from the naming convention; the
     * camp listener compares the chosen item against it.
     */
    String selectcamp;
    EditText eartag,visual;
    calfModel calfModels;
    CalfAdaptor calfAdaptor;
    public int m_id,t_id;
    Namingmodel namingmodel;
    MovementAdaptor movementAdaptor;
    GenSettingsModel genSettingsModel;
    MedicalModel medicalModel;
    SpinnersAdaptor spinnersAdaptor;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    Spinner gname,gcamp,spherd;
    String animaleid,visualid;
    private String tag_data,tag_data1,tag_data2,org_tag_data;
    /**
     * Accumulator that convHex appends to across calls.
     */
    private String returneddata;
    Button todaydate;
    /**
     * Target of every line the reader thread assembles; it is replaced with a fresh myhandler on
     * each reconnect attempt and read again for each line, so lines go to the latest one.
     */
    private static Handler handler;
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_EID  = "eid";
    public static final String COLUMN_VISUAL  = "visualno";
    public static final String COLUMN_DATE  = "datetoday";
    public static final String COLUMN_DISEASE  = "disease";
    public static final String COLUMN_MEDICATION  = "medication";
    public static final String COLUMN_TEST  = "test";
    public static final String COLUMN_DESCRIPTION  = "description";
    public static final String COLUMN_COMMENTS  = "comments";
    /**
     * addData stores medicine name, dose measure, unit and group name in these four vet columns.
     */
    public static final String COLUMN_VETFIRST  = "vetfirstname";
    public static final String COLUMN_VETLAST  = "vetlastname";
    public static final String COLUMN_VETPHONE  = "vetphonenumber";
    public static final String COLUMN_VETEMAIL  = "vetemailaddress";
    public static final String DB_TABLEDISEASES = "disease";
    AutoCompleteTextView disease,medicinename,medicinemeasure,medicineunit,doseavailable;
    EditText describe,commen;
    CheckBox test,med;
    Button vete;
    TextView t;
    public static String campNames;
    private static int sessionId, center_id;
    TextView medicine;
    private AutocompleteAdaptor autocompleteAdaptor;
    String nxt,vaccinunit,vaccmeasure,value4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_group);
        // Clears the static filter selections before any spinner listener can set them again.
        groupNames = herdsel = campNames = null;

        dbOpenHelper = new DatabaseHelper( this, DatabaseHelper.DB_NAME );
        database = dbOpenHelper.openDataBase();
        int res = 0;

        // count(*) returns one row, so the loop below reads that single value into res.
        Cursor cursor2 = database.rawQuery("SELECT count(*) FROM naming ", null);

        if (cursor2 != null) {
            cursor2.moveToFirst();
        }
        if (!cursor2.isAfterLast()) {
            do {

                res = cursor2.getInt(0);

            } while (cursor2.moveToNext());
        }
        cursor2.close();
        // Without naming rows the camp prompt defaults to "Select Camp"; otherwise it follows the
        // stored convention name.
        if(res <= 0 ){
            selectcamp = "Select Camp";
        }else {

            // A convention name other than the two compared below, or any exception while reading
            // it, leaves selectcamp as null.
            try{
                namingmodel = new Namingmodel();
                movementAdaptor = new MovementAdaptor(this);
                movementAdaptor.open();


                namingmodel = movementAdaptor.getNameCon();

                String devicename = namingmodel.getName();

                if (devicename.equals("South Africa Convention")) {
                    selectcamp = "Select Camp";
                    Log.e("Naming", "Convention" + devicename);
                } else if (devicename.equals("United Kingdom Convention")) {
                    selectcamp = "Select Farm";
                    Log.e("Naming", "Convention" + devicename);
                }
            }catch (Exception e){

            }
        }

        eartag = (EditText) findViewById(R.id.et_eartagdisease);
        visual = (EditText) findViewById(R.id.et_visual);
        gname = (Spinner) findViewById(R.id.groupname);
        gcamp = (Spinner) findViewById(R.id.groupcamp);
        Button btn1 = (Button) findViewById(R.id.button20);
        // Reset button: clears disease, medication label and comments and moves the group and camp
        // spinners to their first entry, which fires their listeners again.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disease.setText("");
                medicine.setText("");
                commen.setText("");
                gname.setSelection(0);
                gcamp.setSelection(0);

            }
        });
        todaydate = (Button) findViewById(R.id.dateToday);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);


        // Calendar.MONTH is zero-based, hence the +1; the text reads year, space, slash, month,
        // slash, day, with no zero padding, for example month index 2 day 5 gives "/3/5" after the
        // year.
        todaydate.setText(new StringBuilder().append(yy).append(" ").append("/").append(mm + 1).append("/").append(dd));
        // The picker opens on the current date, not on the date already shown on the button.
        todaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(DiseaseGroup.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // A picked date replaces the button text as year/month/day without
                                // the space of the initial text; addData stores this text as the
                                // date.
                                todaydate.setText(year
                                        + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                                // Rough day number that treats every month as 30 days and every
                                // year as 365, for example year 10, month index 1, day 3 gives
                                // 60+3650+3=3713.
                                int valuemonth = (monthOfYear + 1) * 30;
                                int valueyear = year * 365 ;
                                int vday = (valuemonth + valueyear + dayOfMonth );
                            }

                        }, mYear, mMonth, mDay);
                dpd.show();

            }
        });

        disease = (AutoCompleteTextView) findViewById(R.id.et_disease);
        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(this, R.array.Diseases, android.R.layout.simple_list_item_1);

        disease.setAdapter(adapter);
        // Each touch opens the full disease list; returning false lets the text view still handle
        // the touch to take focus and place the cursor.
        disease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                disease.showDropDown();
                disease.setThreshold(1);
                return false;
            }
        });
         autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
        autocompleteAdaptor.open();
        medicinename = (AutoCompleteTextView) findViewById(R.id.et_medicine);
        // Medicine names from the local database supply the suggestions for the medicine field.
        String[] medname = autocompleteAdaptor.getmed();

        ArrayAdapter<String> adaptur = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, medname);
        medicinename.setAdapter(adaptur);
        medicinename.setThreshold(1);
        medicinemeasure = (AutoCompleteTextView) findViewById(R.id.et_dose);
        doseavailable = (AutoCompleteTextView) findViewById(R.id.et_doseavail);
        // Returning false passes every key on to the view's default handling.
        medicinename.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                               return false;
            }
        });

        // Each change of the medicine name looks up that medicine, shows its stock in
        // doseavailable and its unit in medicineunit, and keeps the result in medicalModel for the
        // stock update in addData.
        medicinename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try{

                    // The lookup runs on every keystroke with the whole current text; any
                    // exception, such as a failed lookup, is logged and both fields keep their
                    // previous text.
                    String cvd = medicinename.getText().toString();
                    medicalModel = new MedicalModel();
                    medicalModel = autocompleteAdaptor.getmedicine(cvd);
                    String vt = medicalModel.getUn();
                    String hte = medicalModel.getQtty();

                    doseavailable.setText(hte);
                    medicineunit.setText(vt);

                }catch (Exception e){
                    Log.i("erooorhjgkkjhkh", "eroor while insert");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Suggestions for the dose field come from the stored measures.
        String[] medqty = autocompleteAdaptor.getmeasure();

        ArrayAdapter<String> adaptr = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, medqty);
        medicinemeasure.setAdapter(adaptr);
        medicinemeasure.setThreshold(1);
        // Colours the stock figure red when the entered dose is larger than the stock, black
        // otherwise; for example dose 5 against stock 3 turns it red.
        medicinemeasure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {

                    // Both values must parse as integers; empty or non-numeric text throws
                    // NumberFormatException, which is caught and leaves the colour as it was.
                    String dmes = medicinemeasure.getText().toString();
                    int dm = Integer.parseInt(dmes);
                    String cvd = doseavailable.getText().toString();
                    int dcd = Integer.parseInt(cvd);

                    if (dm > dcd) {

                        doseavailable.setTextColor(Color.RED);
                    } else if (dm <= dcd) {
                        doseavailable.setTextColor(Color.BLACK);

                    }
                }catch (Exception e){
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

        // Assigned after the medicine listener is created but before the user can type, so that
        // listener finds it set.
        medicineunit = (AutoCompleteTextView) findViewById(R.id.et_unit);

        med = (CheckBox) findViewById(R.id.medication);
        medicine = (TextView) findViewById(R.id.medics);
        // For each selected animal a ticked box opens VaccineCalenderActivity with that animal's
        // EID, visual number and the medicine fields, so three selected animals open three
        // screens; with no animals selected nothing changes, not even the label.
        med.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0; i < displays.size();i++){

                    visualid = displays.get(i);
                    animaleid= display.get(i);
                    if(med.isChecked()){
                        med.setText("Next Vaccine Date Set");
                        medicine.setText("Yes");

                        Intent in = new Intent (getApplicationContext(), VaccineCalenderActivity.class);
                        in.putExtra("EID",animaleid);
                        in.putExtra("VISUAL",visualid);
                        in.putExtra("VACCINE",medicinename.getText().toString());
                        in.putExtra("VACCINEMEASURE",medicinemeasure.getText().toString());
                        in.putExtra("VACCINEUNITS",medicineunit.getText().toString());
                        startActivity(in);

                    }else if(!med.isChecked()){
                        med.setText("Set Next Vaccination Date");
                        medicine.setText("No");
                    }
                }
            }
        });
        // Initial value of the medication label, which addData stores in the medication column.
        medicine.setText("No");

        test = (CheckBox) findViewById(R.id.test);
        t = (TextView) findViewById(R.id.tests);
        // Ticking enables the description field and sets the test label to Yes; the label text,
        // not the box, is what addData stores.
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(test.isChecked()){
                    test.setText("Test Conducted");
                    t.setText("Yes");
                    describe.setEnabled(true);

                }else if(!test.isChecked()){
                    test.setText("Carry out Test");
                    t.setText("No");

                }
            }
        });
        t.setText("No");
        vete = (Button) findViewById(R.id.vet);
        // Save button: needs a disease name, then writes through addData and closes the screen
        // only when addData returns true.
        vete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String dis = disease.getText().toString();
                    if(dis.length() < 1 ) {
                        // A duration of 1 is Toast.LENGTH_LONG.
                        Toast.makeText(getApplicationContext(), "Enter Disease Type",1).show();
                    }else {
                        // On failure addData has already shown its own toast, and the form keeps
                        // its contents for another try.
                        if (!addData()) return;

                        disease.setText("");
                        medicine.setText("");
                        commen.setText("");
                        gname.setSelection(0);
                        gcamp.setSelection(0);
                        finish();
                    }


                }catch (Exception e){
                    Log.e("erooorhjgkkjhkh", "eroor while insert");
                }

            }
        });

        commen = (EditText) findViewById(R.id.comments);
        describe = (EditText) findViewById(R.id.editTextdescrip);

        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();
        sqlliteCountryAssistant.getAllgroups();

        spherd = (Spinner) findViewById(R.id.groupherd);

        // Group names come from a fixed string-array resource rather than the database.
        ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource(this, R.array.groupsanim, android.R.layout.simple_list_item_1);
        gname.setAdapter(adapttr);

        // A real group stores groupNames, opens Group_Disease_List and disables the herd and camp
        // spinners so one filter is used at a time; the placeholder empties the shared selection
        // lists and enables the others again.
        gname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!gname.getSelectedItem().toString().equals("Select Group")) {
                    groupNames = gname.getSelectedItem().toString();
                    Intent inte = new Intent(DiseaseGroup.this, Group_Disease_List.class);
                    startActivity(inte);
                    spherd.setEnabled(false);
                    gcamp.setEnabled(false);
                }else {
                    // The lists are cleared in place, and onResume points this activity's lists at
                    // the same objects, so the current selection empties too.
                    Group_Disease_List.results.clear(); Group_Disease_List.result.clear(); Group_Disease_List.resultd.clear();
                    Group_Disease_List.results.trimToSize();
                    spherd.setEnabled(true);
                    gcamp.setEnabled(true);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();

        // Herd names come from the database through SpinnersAdaptor.
        String[] spinnerListss = spinnersAdaptor.getAllSpinnerherd();
        ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerListss);
        spinnerAdapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spherd.setAdapter(spinnerAdapr);
        // Same pattern as the group spinner with "Select Herd" as placeholder: a real herd sets
        // herdsel and locks the group and camp spinners.
        spherd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spherd.getSelectedItem().toString().equals("Select Herd")) {
                    herdsel = spherd.getSelectedItem().toString();
                    Intent inte = new Intent(DiseaseGroup.this, Group_Disease_List.class);
                    startActivity(inte);
                    gname.setEnabled(false);
                    gcamp.setEnabled(false);
                }else {
                    Group_Disease_List.results.clear(); Group_Disease_List.result.clear(); Group_Disease_List.resultd.clear();
                    Group_Disease_List.results.trimToSize();
                    gname.setEnabled(true);
                    gcamp.setEnabled(true);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Camp names also come from SpinnersAdaptor; unlike the other two, this listener compares
        // against selectcamp and swallows any exception.
        String[] animalca = spinnersAdaptor.getAllSpinnercamp();
        ArrayAdapter<String> adapr = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, animalca);
        adapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        gcamp.setAdapter(adapr);
        gcamp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Matching the placeholder chosen in onCreate clears the selection; any other
                    // item sets campNames, opens the list and locks the herd and group spinners.
                    if (!gcamp.getSelectedItem().toString().equals(selectcamp)) {
                        campNames = gcamp.getSelectedItem().toString();
                        Intent inte = new Intent(DiseaseGroup.this, Group_Disease_List.class);
                        startActivity(inte);
                        spherd.setEnabled(false);
                        gname.setEnabled(false);
                    } else {
                        Group_Disease_List.results.clear(); Group_Disease_List.result.clear(); Group_Disease_List.resultd.clear();
                        Group_Disease_List.results.trimToSize();

                        gname.setEnabled(true);
                        spherd.setEnabled(true);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The reader starts here as the reconnect path starts it.
        handler = new myhandler();
        // handler must exist before connectEvent, because the reader thread posts every completed
        // line to it.
        connectEvent();
    }

    /**
     * Inserts one disease row per selected animal from the form, then writes the new medicine
     * stock; returns false and shows a failure toast on any exception.
     */
    public boolean addData(){

        try {

            String today = todaydate.getText().toString();
            // Overwrites the static groupNames with the current group item, which is stored in the
            // vet-email column even when it is the placeholder.
            groupNames = gname.getSelectedItem().toString();
            String animdisease = disease.getText().toString();
            String medication = medicine.getText().toString();
            String carrytest = t.getText().toString();
            String result = "none";
            String comments = commen.getText().toString();
            String mename = medicinename.getText().toString();
            String memeasure = medicinemeasure.getText().toString();
            String meun = medicineunit.getText().toString();
            // stock left after dosing every ticked animal
            String stockleft = null;
            // Example: stock 20, three animals and measure 2 give 20-6=14; with a medicine name
            // set, empty or non-numeric stock or measure throws here, before any row is written.
            if (mename.length() > 0) stockleft = String.valueOf(Integer.parseInt(doseavailable.getText().toString()) - displays.size() * Integer.parseInt(memeasure));

            // displays supplies the visual number and display the EID at the same index; if
            // display is shorter, the index error is caught below after the earlier rows are
            // already in the table.
            for (int i = 0; i < displays.size();i++)
            {

                visualid = displays.get(i);
                animaleid = display.get(i);

                Log.e("erooorhjgkkjhkh", "data" + visualid + animaleid);
                Log.e("sssssssssssssss","wwwwwwwwwwww" + displays.size());
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_DATE, today);
                contentValues.put(COLUMN_EID, animaleid);
                contentValues.put(COLUMN_DISEASE, animdisease);
                contentValues.put(COLUMN_MEDICATION, medication);
                contentValues.put(COLUMN_TEST, carrytest);
                contentValues.put(COLUMN_DESCRIPTION, result);
                contentValues.put(COLUMN_COMMENTS, comments);
                contentValues.put(COLUMN_VISUAL, visualid);
                contentValues.put(COLUMN_VETFIRST,mename );
                contentValues.put(COLUMN_VETLAST,memeasure );
                contentValues.put(COLUMN_VETPHONE,meun );
                contentValues.put(COLUMN_VETEMAIL,groupNames );

                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // and that result is not checked, so the loop goes on.
                database.insert(DB_TABLEDISEASES, null, contentValues);
            }
            // Uses the id of the medicine found by the last name lookup; with no selected animals
            // the stock is written back unchanged and success is still reported.
            if (stockleft != null) update_byID(stockleft, String.valueOf(medicalModel.getId()));
            Toast.makeText(getApplicationContext(), "Animal Diagnosis Recorded Successfully",1).show();
            return true;

        }
        catch (Exception e) {
            Log.i("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getApplicationContext(), "Animal Diagnosis Not Recorded Successfully",1).show();
            return false;

        }

    }
    /**
     * Sets the quantity column of the medicine row whose _id equals vid; returns true whenever
     * update does not throw, including when no row matches.
     */
    public boolean update_byID ( String v1,String vid){
        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put ( "quantity",v1);
        String where_columns = "_id = ? ";
        String[] where_args = {vid};

        try {
            database.update( "medicine", values, where_columns, where_args );
            comple = true;
        } catch (Exception e) {
        }
        return comple;
    }

    /**
     * Back ends the whole process through System.exit, so the finish call and the super call after
     * it are not reached for that key; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Reads the configured reader address from the settings row and starts a ConnectionThread for
     * each bonded device with that address; any exception, including a device without a Bluetooth
     * adapter, is swallowed and no connection starts.
     */
    public void connectEvent() {
        try{
            final BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();

            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();


            // The reader address is the rfiddevice value of the settings model returned by
            // getCurrencyName.
            genSettingsModel = movementAdaptor.getCurrencyName();

            String devicenam = genSettingsModel.getRfiddevice();

            // Only devices already bonded are searched; discovery is not started here.
            Set<BluetoothDevice> pairedDevices = mBTAdapter.getBondedDevices();

            // start a connection for every paired device whose address matches the configured reader
            for (BluetoothDevice mDevice : pairedDevices) {
                if (mDevice.getAddress().equals(devicenam)){
                    ConnectionThread ct = new ConnectionThread(mDevice);

                    ct.start();
                }
            }

        }catch (Exception e){

            }
        }

    /**
     * Connects through the BTManager library instead of a raw socket: starts a tag monitor for the
     * configured address and binds a listener that posts each tag to _mHandler; exceptions are
     * swallowed.
     */
    private void connectDeviceM() {
        try{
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

        }catch (Exception e){

        }
    }

    /**
     * The name resolves to the top-level ConnectedThreads class, since the class of the same name
     * nested in ConnectionThread is not in scope here.
     */
    private void startreading(BluetoothSocket mmSocket2){
        ConnectedThreads cts = new ConnectedThreads(mmSocket2);
        cts.start();
    }



    private void connectionFailed() {
    }

    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }


    public static final String STR_CONTENT = "STR_CONTENT";
    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper;
     * it handles library connection states and tag records from the BTManager listener.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BTManager.RecordCollector collector;
            switch (msg.what) {

                case MESSAGE_STATE_CHANGE:
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (state) {

                        // State 1 logs a connect with the running try count, 4 logs a failure, and
                        // 2 queries the collector only when connType is REQUEST_CONNECT_DEVICE_C.
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "("
                                    + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                        case 2:
                            if (connType == REQUEST_CONNECT_DEVICE_C) {
                                final String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                // The handler registered for this address is cast to a
                                // RecordCollector; each query below has its own try so one
                                // DeviceException does not skip the rest, and each result or error
                                // is added to mConversationArrayAdapter.
                                collector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                String deviceNo;
                                try {
                                    deviceNo = collector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e1.getMessage());
                                }
                                try {
                                    // Sleeps three seconds between the device number and device
                                    // type queries on the handler's thread.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                String deviceType;
                                try {
                                    deviceType = collector.getDeviceType();
                                    mConversationArrayAdapter.add("deviceType:" + deviceType);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("deviceType error:" + e1.getMessage());
                                }
                                String deviceVersion;
                                try {
                                    deviceVersion = collector.getDeviceVersion();
                                    mConversationArrayAdapter.add("deviceVersion:" + deviceVersion);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("deviceVersion error:" + e1.getMessage());
                                }
                                Date deviceTime;
                                try {
                                    deviceTime = collector.getTime();
                                    mConversationArrayAdapter.add("device time:" + deviceTime.toLocaleString());
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device time error:" + e1.getMessage());
                                }

                                int recordCount;
                                try {
                                    recordCount = collector.getRecordCount();
                                    mConversationArrayAdapter.add("device recordCount:" + recordCount);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device recordCount error:" + e1.getMessage());
                                }
                                try {
                                    // Reads only the first stored record and prints its id, type
                                    // name, time and full data.
                                    BTManager.RecordCollector.Record record = collector.getRecord(0);
                                    String id = record.getId();
                                    mConversationArrayAdapter.add("record id:" + id);
                                    int recordType = record.getRecordType();
                                    mConversationArrayAdapter.add("record recordType:" + getTypeName(recordType));
                                    Date recordTime = record.getRecordTime();
                                    mConversationArrayAdapter.add("record recordTime:" + recordTime.toLocaleString());
                                    mConversationArrayAdapter.add("record data:" + record.toString());
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device Record error:" + e1.getMessage());
                                }
                                int shutDelay;
                                try {
                                    shutDelay = collector.getShutDelay();
                                    mConversationArrayAdapter.add("device shutDelay:" + shutDelay);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device shutDelay error:" + e1.getMessage());
                                }
                                int beepMode;
                                try {
                                    beepMode = collector.getBeepMode();
                                    mConversationArrayAdapter.add("device beepMode:" + beepMode);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device beepMode error:" + e1.getMessage());
                                }
                                int scanMode;
                                try {
                                    scanMode = collector.getScanMode();
                                    mConversationArrayAdapter.add("device scanMode:" + scanMode);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device scanMode error:" + e1.getMessage());
                                }
                                try {
                                    // Task mode is set to 0 before it is read back, so the value
                                    // that follows reports the device's answer to that setting.
                                    collector.setTaskMode(0);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device setTaskMode error:" + e1.getMessage());
                                }
                                int taskMode;
                                try {
                                    taskMode = collector.getTaskMode();
                                    mConversationArrayAdapter.add("device taskMode:" + taskMode);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device taskMode error:" + e1.getMessage());
                                }
                                int taskCount;
                                try {
                                    taskCount = collector.getTaskCount();
                                    mConversationArrayAdapter.add("device taskCount:" + taskCount);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device taskCount error:" + e1.getMessage());
                                }
                                String taskId;
                                try {
                                    taskId = collector.getTaskId();
                                    mConversationArrayAdapter.add("device taskId:" + taskId);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device taskId error:" + e1.getMessage());
                                }
                                try {
                                    BTManager.RecordCollector.TaskInfo taskInfo = collector.getTask(0);
                                    String getTaskId = taskInfo.getTaskId();
                                    mConversationArrayAdapter.add("device getTask taskId:" + getTaskId);
                                    String taskName = taskInfo.getTaskName();
                                    mConversationArrayAdapter.add("device getTask taskName:" + taskName);
                                    int repeatMode = taskInfo.getRepeatMode();
                                    mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device getTask error:" + e1.getMessage());
                                }
                                try {
                                    collector.disableKB();
                                } catch (DeviceException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    BTManager.RecordCollector.KBSuffix kbSuffix = collector.getKBSuffix();
                                    char prefix = kbSuffix.getPrefix();
                                    mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix);
                                    boolean kbisvalid =  kbSuffix.isValid();
                                    mConversationArrayAdapter.add("device getKBSuffix valid:" + kbisvalid);
                                } catch (DeviceException e1) {
                                    mConversationArrayAdapter.add("device getKBSuffix error:" + e1.getMessage());
                                }
                                // The collector is closed after the last query, whichever queries
                                // failed.
                                collector.close();
                            }
                            break;
                    }
                    break;

                case MESSAGE_TTF:
                    // Reset TagInfo
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);

                    // The type is trimmed and interned before the library parses type and content
                    // into a Tag.
                    Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " +  tags.getId());
                    tag_data = tags.getId();
                    Log.e("Tag Data **************", tag_data);
                    // The ear tag field gets the tag id, and the visual number of the matching
                    // animal record is shown below it.
                    eartag.setText(tag_data);
                    //get tag id from above and set visual
                    String datacollected = eartag.getText().toString();
                    calfModels = new calfModel();
                    calfAdaptor = new CalfAdaptor(DiseaseGroup.this.getApplicationContext());
                    calfAdaptor.open();
                    calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);
                    String val4 = calfModels.getVisuals();
                    visual.setText(val4);

                    // Splits the id into its first three digits and the rest, for example
                    // "826000123456789" into "826" and "000123456789".
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0,3);
                    Log.v("()()()()()()()()", tag_data2);

                    try {
                    // The remaining digits are parsed as a long and written in binary, left-padded
                    // with zeros to 38 bits, so 5 becomes 35 zeros followed by "101".
                    Long tagdata = Long.parseLong(tag_data);

                    String banary = Long.toBinaryString(tagdata);

                    Log.v("!!!!!!!!!!!!", "" +banary + " ^^^^ " + banary.length());

                    if (banary.length() < 38) {

                        do {
                            banary = "0" + banary;
                        } while (banary.length() < 38);
                    }

                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());

                    // The first three digits become binary behind a 16-bit flag prefix, which
                    // differs when they contain "826"; this part is not padded.
                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tagdata1);
                    if(tag_data2.contains("826")) {
                        banary1 = "1000001000000000" +
                                banary1;
                    }else {
                        banary1 = "1000000000000000" +
                                banary1;
                    }

                    // Prefix and padded id are joined into one bit string that is only logged;
                    // digits that do not parse as a long end this step silently.
                    banary = banary1 + "" + banary;
                    Log.e("*******************", banary);
                    Log.e("Here..................", "");
                    } catch (NumberFormatException e) {
                    }

                    break;
                default:
                    Log.e("CCCCCCCCCCCCCC", "default");
            }
        }
    };

    /**
     * Maps a record type code to a display name; any other code is shown in decimal, so 0x30 gives
     * "unknown type : 48".
     */
    private String getTypeName(final int recordType) {
        String typeName;
        if (recordType == 0x41) {
            typeName = "FDX-M";
        } else if(recordType == 0x40) {
            typeName = "ISO11784 FDX-B";
        }else if(recordType == 0x10) {
            typeName = "ISO11784 HDX";
        }else if(recordType == 0xF0) {
            typeName = "BARCODE";
        }else if(recordType == 0x20) {
            typeName = "ID64";
        }else if(recordType == 0x80) {
            typeName = "HITAGS";
        }else {
            typeName = "unknown type : " + recordType;
        }
        return typeName;
    }

    /**
     * Opens an RFCOMM socket to one bonded reader and hands it to a reader thread; after two
     * failed attempts it closes everything and schedules a new connectEvent on the main thread.
     */
    private class ConnectionThread extends Thread {
        private   BluetoothSocket mmSocket = null;
        private   BluetoothDevice mmDevice = null;


        public ConnectionThread(BluetoothDevice device){
            // Clears the activity's shared streams before a new connection replaces them.
            mmInStream = null;
            mmOutStream = null;

            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            try {

                // Uses a fixed service UUID; if socket creation throws, mmSocket stays null and
                // run returns at once.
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

                // connect blocks this background thread until the link is up or throws.
                mmSocket.connect();

                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);
            } catch (IOException e2) {
                // Second attempt: calls the hidden createRfcommSocket(int) by reflection with
                // channel 1, bypassing the service lookup of the first attempt.
                try {
                    mmSocket =(BluetoothSocket) mmDevice.getClass().getMethod
                            ("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);

                    mmSocket.connect();

                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                } catch (Exception e) {
                    Log.v("Couldn't connection!", String.valueOf(e.getMessage()));
                    // Retries after 3000 ms on the main thread; the isFinishing check stops the
                    // chain once the activity is closing, otherwise each failure schedules another
                    // try.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");

                            // A fresh myhandler is made before reconnecting so lines from the new
                            // reader go to it.
                            handler = new myhandler();

                            connectEvent();

                        }
                    }, 3000);
                    try {
                        // Runs at once, before the delayed retry, stopping any reader loop and
                        // closing the shared streams and socket.
                        closeBT();
                    } catch (IOException e1) {
                    }

                }
            }

        }
        /**
         * Closes this thread's own socket field, not the activity's shared one.
         */
        public void cancel() {
            try{
                mmSocket.close();
            }catch(IOException e){
            }
        }

        /**
         * Variant of the reader nested in ConnectionThread that also logs each byte; its mmSocket
         * resolves to ConnectionThread's field, which shadows the activity's.
         */
        private class ConnectedThreads extends Thread {


            /**
             * Stores the socket in the enclosing ConnectionThread and the input stream in the
             * activity's shared mmInStream.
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
                // Reads the stream once into a local so later changes to the shared field do not
                // affect this loop.
                InputStream mmInStream = DiseaseGroup.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1048576];
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);

                            for (int i = 0; i < bytesAvailable; i++) {
                                Log.e("TAG", "~~~" + i + "   " + packetBytes );

                                byte b = packetBytes[i];

                                // Newline closes a line: the bytes so far are copied out, decoded
                                // as US-ASCII, sent to handler under "myKey", and the buffer
                                // restarts at 0.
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
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM","BBBBBBBBBB " +data );
                                    handler.sendMessage(msg);
                                } else {
                                    // Any other byte is appended to the line being built.
                                    readBuffer[readBufferPosition++] = b;
                                }
                            }
                        }
                    } catch (IOException ex) {
                        // A read error ends the loop by setting stopWorker.
                        ex.printStackTrace();
                        stopWorker = true;
                    }
                }
            }
        }
    }

    /**
     * Reader thread started by startreading: stores the socket and its input stream in the
     * activity's shared fields, then collects bytes into lines in run.
     */
    private class ConnectedThreads extends Thread {


        public ConnectedThreads(BluetoothSocket socket) {
            Log.d("TAG", "create ConnectedThread: ");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                // If getInputStream throws, the error is logged and mmInStream is left null; the
                // output stream is never opened, so mmOutStream stays null.
                tmpIn = socket.getInputStream();
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }


        @Override
        public void run() {
            // Local copy of the stream, so closeBT setting the field to null does not change what
            // this loop reads; closeBT sets stopWorker and closes the stream, which ends the loop.
            InputStream mmInStream = DiseaseGroup.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            // Holds up to 1048576 bytes of one line; stopWorker and the position are reset first
            // so a new reader starts with an empty line.
            readBuffer = new byte[1048576];
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                try {
                    // available() is polled, and read only asks for the bytes already reported, so
                    // the read does not wait for more input.
                    int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);

                        for (int i = 0; i < bytesAvailable; i++) {

                            byte b = packetBytes[i];

                            // a newline ends one reading; hand the collected line to the handler
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);
                                // Example: bytes "ABC\n" send "ABC" and reset the position to 0; a
                                // line split over two reads stays in readBuffer until its newline
                                // arrives, and a '\r' before the newline stays in the text.
                                String data = new String(encodedBytes, "US-ASCII");

                                readBufferPosition = 0;

                                // handler is read for each line, so after a reconnect lines go to
                                // the newest myhandler.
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
                    // Ends the loop after a read error, for example when closeBT closes the
                    // stream.
                    stopWorker = true;
                }
            }
        }
    }

    /**
     * Built on the main thread, in onCreate and in the reconnect runnable posted to the main
     * looper, so its view updates run on the UI thread; it turns each reader line into an ear tag
     * and visual number.
     */
    private class myhandler extends Handler {
        public String string;

        @Override
        public void handleMessage(Message msg) {

            try {
                string = msg.getData().getString("myKey");

                Log.d("CCCCCCCCCCCCCC", string);

                // The tag number is the 15 characters from index 8 to 22 of the line; a line
                // shorter than 23 characters throws, which is caught and logged with the views
                // left as they were.
                encoded = string.substring(8,23);

                eartag.setText(encoded);
                String datacollected = eartag.getText().toString();
                calfModels = new calfModel();
                calfAdaptor = new CalfAdaptor(DiseaseGroup.this.getApplicationContext());
                calfAdaptor.open();
                // Looks up the animal by the tag just shown and displays its visual number.
                calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);
                String val4 = calfModels.getVisuals();
                visual.setText(val4);

            } catch (Exception e) {
                Log.v("##################", "" + e);
            }
        }

    }

    /**
     * Stops the reader first, then closes output stream, input stream and socket, each in its own
     * try so one failure does not keep the others open, and nulls each field.
     */
    void closeBT() throws IOException {
        try {
            // The flag is set before the stream is closed so the reader loop ends on its next
            // check.
            stopWorker = true;
            // Closing the output stream
            if(mmOutStream!=null) {
                try {mmOutStream.close();} catch(Exception e) {}
                mmOutStream = null;
            }

            // Closing the input stream
            if(mmInStream!=null) {
                try {mmInStream.close();} catch(Exception e) {}
                mmInStream = null;
            }

            // Closing the socket
            if(mmSocket!=null) {
                try {mmSocket.close();} catch(Exception e) {}
                mmSocket = null;
            }


            safeClose(mmSocket);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Closes the current shared socket through the retrying safeClose.
     */
    public void  disconnect() throws IOException
    {
        safeClose(mmSocket);
    }

    /**
     * Calls close three times, sleeping 100 ms after each IOException; a null argument is skipped.
     */
    private void safeClose(Closeable c)
    {
        if (c != null) {
            for (int i = 3; i > 0; i--) {
                try {
                    c.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Finishes the activity through Activity.finish and clears stopWorker.
     */
    protected void endThread(){
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();

    }

    /**
     * Runs again when Group_Disease_List returns; the lists are assigned by reference, not copied,
     * so later clears of those static lists also empty the selection used by addData and the
     * medication checkbox.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            results = Group_Disease_List.results;
            display = Group_Disease_List.result;
            displays = Group_Disease_List.resultd;

            Log.e("ssssssssssssss", "ssss" + results);

        } catch (Exception e) {
            Log.e("ssssssssssssss", "Hakuna vyenye" + e);
        }

    }

    /**
     * Closes the reader connection before the activity is torn down; its IOException is ignored so
     * super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            closeBT();
        } catch (IOException e) {
        }
        super.onDestroy();
    }


}
