/*
 * Records the movement of an animal to a new paddock, group and herd: the form is filled from a
 * stored animal record when a visual number is typed or a tag is read over Bluetooth, and saving
 * inserts a "move" row and updates the animal's animalregistration row. onCreate reads a settings
 * value and either starts a BTManager tag monitor that posts MESSAGE_TTF to _mHandler, or installs
 * myhandler and connects a paired device over RFCOMM, whose reader thread posts each newline-ended
 * line. Both paths look the animal up by EID and fill the same fields. A failed RFCOMM connection
 * retries through rfidtoast; onDestroy stops the reader via closeBT and closes the database.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MoveModel;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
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
 * Several threads share this activity's state: the UI thread, the Bluetooth connection and reader
 * threads, and the BTManager listener. The socket, stream and stopWorker fields are written by
 * more than one of them, and closeBT is where they are torn down.
 */
@SuppressWarnings("ALL")
public class Move_Animal extends Activity {

    //***********Variables*******************************
    int counter;
    TextView show;
    String cur;
    /**
     * mySpinner holds the new group from the groupsanim resource array, spinner the new paddock
     * from camp names, and spherd the new herd; addData stores whatever each has selected when
     * save is pressed.
     */
    Spinner mySpinner,spinner,spherd;
    /**
     * Going by the code, currency holds the current paddock name, cost the current group, herdtext
     * the current herd and eartags the EID; transno only displays the movement number.
     */
    EditText transno,visual,buyer,eartags,currency,cost,herdtext,newherds;
    Button todaydate;
    /**
     * The database is opened in onCreate, written by addData and update_byID, and closed in
     * onDestroy.
     */
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    GenSettingsModel genSettingsModel;
    /**
     * Replaced with a freshly opened instance by connectionEvent and connectDeviceM, which read
     * the reader device address through it.
     */
    MovementAdaptor movementAdaptor;
    /**
     * Both are recreated on every lookup (a typed visual number, a BTManager tag or a line from
     * the RFCOMM reader), so they only hold the latest record.
     */
    calfModel calfModels;
    CalfAdaptor calfAdaptor;
    /**
     * Holds the last move record read in onCreate; its id is the basis of the number shown in
     * transno.
     */
    MoveModel moveModel;
    SpinnersAdaptor spinnersAdaptor;
    MultiAutoCompleteTextView category;
    private boolean child;

    public int t_id,m_id;
    /**
     * Number shown after "Movement Number" in transno.
     */
    int lst;
    private String select_id;
    //**************************************************
    public static final String DB_MOVE ="move",
            ID_COLUMN = "_id",
            COLUMN_OLDHERD="oldherd",
            COLUMN_EID="eid",
            COLUMN_CATEGORY="category",
            COLUMN_OLDPADD="oldpaddlock",
            COLUMN_NEWHERD="newherd",
            COLUMN_NEWPADD="newpaddlock",
            COLUMN_TODAY="moveDate",
            COLUMN_VISUAL="visualno",
            COLUMN_GROUPENTER="groupentry",
            COLUMN_NEWHERDENT="newgroupentry";
    //**************************************************
    private BluetoothSocket mmSocket = null;
    /**
     * Written by the ConnectedThreads constructor and nulled by closeBT and the ConnectionThread
     * constructor; mmOutStream is only ever assigned null in this class.
     */
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    /**
     * Accumulates the bytes of the line currently being received; readBufferPosition counts the
     * bytes stored so far and goes back to 0 after each newline.
     */
    byte[] readBuffer;
    /**
     * Set from a BTManager tag: first the full tag id, then cut to the characters after the first
     * three.
     */
    private String tag_data;
    /**
     * Full tag id as read, kept before tag_data is cut.
     */
    private String tag_data1;
    /**
     * First three characters of the tag id.
     */
    private String tag_data2;
    private int tagdata;

    /**
     * Copy of the full tag id, assigned in the MESSAGE_TTF branch.
     */
    private String org_tag_data;
    private String mother_tag;
    int readBufferPosition;
    /**
     * volatile because closeBT sets it on the UI thread while a reader thread polls it in its loop
     * condition.
     */
    volatile boolean stopWorker;
    //*********************************************************************
    // Member fields
    public static final int MESSAGE_STATE_CHANGE= 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING= 3;
    ArrayAdapter<String> mConversationArrayAdapter;
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;

    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    /**
     * Bundle keys read by the MESSAGE_STATE_CHANGE case of _mHandler.
     */
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    /**
     * Bundle keys the BTManager tag listener writes and the MESSAGE_TTF case reads.
     */
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String STR_CONTENT = "STR_CONTENT";
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    private static int rid1 = 0;
    private String providername;



    /**
     * Static so the reader threads can post to it; onCreate and rfidtoast assign a new myhandler
     * before calling connectionEvent, and it has to be set before any reader starts, since every
     * received line is posted through it.
     */
    private static Handler handler;

    private static int center_id;
    private String returneddata;
    private static int sessionId;
    /**
     * Overwritten by each MESSAGE_TTF message; being static, they are shared by every instance of
     * this activity.
     */
    private static String strType;
    private static String strContent;

    /**
     * Turns a string of 0 and 1 characters into hexadecimal, one digit per group of four, by
     * finding the group in the binary table and taking the hex entry at the same index. Example:
     * "00011010" splits into "0001" and "1010", giving " 1A", because the result starts with one
     * space. Input whose length is not a multiple of four, or that holds any other character,
     * returns null; an empty string returns the single space.
     */
    public static String conv(String args) {

        //hexadecimal digits.
        String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "A", "B", "C", "D", "E", "F" };

        //binary array for values of hexadecimals.
        String[] binary = { "0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001",
                "1010", "1011", "1100", "1101", "1110", "1111" };

        String result = " ";

        // Every character is checked first, so an invalid input is rejected before any digit is
        // produced.
        boolean containcharacterOtherthan1or0 = false;
        for (int k = 0; k < args.length(); k++) {

            if (!String.valueOf(args.charAt(k)).equals("0") && !String.valueOf(args.charAt(k)).equals("1")) {
                containcharacterOtherthan1or0 = true;
            }
        }

        if (args.length() % 4 == 0 && !containcharacterOtherthan1or0) { // checking a binary number is
            // given.

            for (int i = 0; i < args.length(); i = i + 4) {
                // The four-character slice is compared with all sixteen patterns; exactly one can
                // match, so each group appends one digit.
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
     * Converts a binary-digit string to hex by weighting each character 8, 4, 2, 1 as digitNumber
     * counts 1 to 4 within a group, and appending the digit for each completed group to the
     * returneddata field. returneddata is a field and is not reset here, so repeated calls keep
     * appending to earlier output. Example: on a first call "0011" sums 0+0+2+1 = 3 and returns
     * "3". Non-digit characters make Integer.parseInt throw; a final group shorter than four is
     * summed but never appended.
     */
    public String convHex(String binary){

        int digitNumber = 1;
        int sum = 0;

        for (int i = 0; i < binary.length(); i++)
        {
            // The weight depends on the position inside the group: the first character counts 8,
            // the second 4, the third 2, the fourth 1.
            if (digitNumber == 1)
            {

                sum += Integer.parseInt("" + binary.charAt(i)) * 8;
            }
            else if (digitNumber == 2)
            {

                sum += Integer.parseInt("" + binary.charAt(i)) * 4;
            }
            else if (digitNumber == 3)
            {

                sum += Integer.parseInt("" + binary.charAt(i)) * 2;
            }
            else if (digitNumber == 4 || i < binary.length() + 1)
            {

                sum += Integer.parseInt("" + binary.charAt(i)) * 1;
                // Setting digitNumber to 0 here, followed by the increment at the end of the loop,
                // restarts the next group at position 1.
                digitNumber = 0;
                if (sum < 10)
                {
                    Log.v("", Integer.toString(sum));

                    // A value below 10 is appended as its decimal digit, or starts the string when
                    // nothing has been stored yet.
                    if(returneddata == null){
                        returneddata = Integer.toString(sum);
                    }else {

                        returneddata =  returneddata + sum;
                    }

                } else if (sum == 10)
                {
                    Log.v("", "A");
                    returneddata = returneddata + "A";
                } else if (sum == 11)
                {
                    Log.v("", "B");
                    returneddata = returneddata + "B";
                } else if (sum == 12)
                {
                    Log.v("", "C");
                    returneddata = returneddata + "C";
                } else if (sum == 13)
                {
                    Log.v("", "D");
                    returneddata = returneddata + "D";
                } else if (sum == 14)
                {
                    Log.v("", "E");
                    returneddata = returneddata + "E";
                } else if (sum == 15)
                {
                    Log.v("", "F");
                    returneddata = returneddata + "F";
                }
                // The sum is cleared so the next group of four starts from zero.
                sum = 0;
            }
            digitNumber++;
        }

        return returneddata;
    }

    //*******************************************************************
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move__animal);


        // The helper's database is opened once here and kept for the life of the screen; addData
        // and update_byID write through it.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        // Picks the tag reader path from the stored settings value: a case-insensitive match with
        // the fixed name uses the BTManager monitor, anything else the RFCOMM connection. Any
        // exception, a null value included, is swallowed, so the form still loads without a
        // reader.
        try{

            MovementAdaptor _ma= new MovementAdaptor(getApplicationContext());
            GenSettingsModel settingsModel= new GenSettingsModel();
            _ma.open();
            settingsModel= _ma.getCurrencyName();
            String devicename= settingsModel.getGetemail();
            if(devicename.equalsIgnoreCase("LF253030C8")){
                connectDeviceM();
            }else{

                // The handler has to exist before connectionEvent runs, because the reader thread
                // it starts posts every received line to it.
                handler= new myhandler();
                connectionEvent();

            }

        }catch(Exception e){



        }




        todaydate=(Button) findViewById(R.id.datedisplay);
        // Calendar.MONTH is zero-based, hence mm+1: for MONTH 2 and DATE 5 the button reads the
        // year, a space, then "/3/5". This text is what addData stores as the move date.
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        todaydate.setText(new StringBuilder().append(yy).append(" ").append("/").append(mm+1).append("/").append(dd).toString());


        // The picker always opens at the current date, not at the date already shown on the
        // button.
        todaydate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog dpd = new DatePickerDialog(Move_Animal.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // A picked date replaces the text as year/month/day without the
                                // space used by the initial text; monthOfYear 0 shows as 1.
                                todaydate.setText(year + "/"+(monthOfYear+1)+ "/" + dayOfMonth);
                                int valuemonth=(monthOfYear+1)*30;
                                int valueyear=year*365;
                                int total=valuemonth+valueyear+dayOfMonth;


                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });


        transno=(EditText) findViewById(R.id.et_textViewcategory);
        visual=(EditText) findViewById(R.id.et_visual);
        herdtext=(EditText) findViewById(R.id.et_herd);


        moveModel =new MoveModel();
        genSettingsModel = new GenSettingsModel();
        movementAdaptor = new MovementAdaptor(getApplicationContext());
        movementAdaptor.open();

        // getLastmoveId supplies the last stored move. With id 7 the text reads "Movement Number7"
        // now and "Movement Number8" after every save, because moveModel is not reloaded after a
        // save.
        moveModel=movementAdaptor.getLastmoveId();
        lst=moveModel.getId();

        transno.setText("Movement Number"+lst);
        currency=(EditText)findViewById(R.id.et_price);
        eartags=(EditText) findViewById(R.id.et_eartags);
        category= (MultiAutoCompleteTextView) findViewById(R.id.et_breed);
        buyer=(EditText)findViewById(R.id.et_saleto);
        cost=(EditText)findViewById(R.id.et_currprice);
        newherds=(EditText)findViewById(R.id.et_herdto);

        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();

        mySpinner= (Spinner) findViewById(R.id.spinn);
        spinner= (Spinner) findViewById(R.id.spinner2);
        spherd= (Spinner) findViewById(R.id.groupherd);

        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        // The group spinner is filled from the groupsanim string array; its first entry is what
        // clear and save reset it to.
        ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource(this,
                R.array.groupsanim, android.R.layout.simple_list_item_1);
        mySpinner.setAdapter(adapttr);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mySpinner.getSelectedItem().toString();

        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();

        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();

        // Herd names come from SpinnersAdaptor; the first entry becomes the reset value for
        // spherd.
        String[] spinnerListss = spinnersAdaptor.getAllSpinnerherd();
        ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(Move_Animal.this,
                android.R.layout.simple_spinner_item, spinnerListss);
        spinnerAdapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spherd.setAdapter(spinnerAdapr);
        spherd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /*
        Camp names for the new paddock spinner.
*/

        final String[] animalca = spinnersAdaptor.getAllSpinnercamp();
        ArrayAdapter<String> adaptr = new ArrayAdapter<String>(Move_Animal.this, android.R.layout.simple_list_item_1, animalca);
        adapttr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adaptr);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        // Empties the entry fields and returns every spinner to its first entry; herdtext, transno
        // and the date keep their values. Emptying visual also fires its text watcher with an
        // empty string.
        Button clear=(Button)findViewById(R.id.button28);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eartags.setText("");
                category.setText("");
                cost.setText("");
                visual.setText("");
                currency.setText("");
                spinner.setSelection(0);
                mySpinner.setSelection(0);
                spherd.setSelection(0);

            }
        });


        Button btsave=(Button)findViewById(R.id.button13);
        btsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty visual number stops the save with a toast, and nothing is written.
                if(visual.getText().toString().length()<1) {
                    Toast.makeText(getApplicationContext(),"Enter Visual Number" ,Toast.LENGTH_SHORT).show();

                }else {
                    addData();

                    // The form is reset after addData whether or not the insert or update
                    // succeeded, since addData reports only through toasts.
                    lst=moveModel.getId();
                    lst=lst+1;
                    transno.setText("Movement Number"+lst);
                    eartags.setText("");
                    category.setText("");
                    cost.setText("");
                    visual.setText("");
                    currency.setText("");
                    spinner.setSelection(0);
                    mySpinner.setSelection(0);
                    spherd.setSelection(0);
                }
            }
        });


        // Each change to the visual number, typed or set by a tag lookup, runs getSinlgeAnimalEID
        // with the visual text and fills the current paddock, group, EID and herd. If the lookup
        // throws, the exception is logged and the fields not yet set keep their earlier values.
        visual.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{

                    String data= visual.getText().toString();

                    calfModels= new calfModel();
                    calfAdaptor= new CalfAdaptor(getApplicationContext());
                    calfAdaptor.open();
                    calfModels=calfAdaptor.getSinlgeAnimalEID(data);

                    String gr= calfModels.getGr();
                    String paddname= calfModels.getPaddname();
                    String eid=calfModels.getEid();
                    String herdname=calfModels.getHerdname();

                    currency.setText(paddname);
                    cost.setText(gr);
                    eartags.setText(eid);
                    herdtext.setText(herdname);




                }catch(Exception e) {

                    Log.v("erooorhjgkkjhkh", "eroor while insert");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        visual.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returning false leaves every key to the view's default handling.
                return false;
            }
        });



    }

    //*********Add data function*********************************************
    public void addData(){

        // The row is built from the form at call time: old herd, paddock and group come from the
        // looked-up fields, the new paddock, herd and group from the spinners, and the move date
        // from the button text.
        String tag  = eartags.getText().toString();
        String categz   = category.getText().toString();
        String newpaddname   = spinner.getSelectedItem().toString();
        String oldherd= herdtext.getText().toString();
        String newherd=spherd.getSelectedItem().toString();
        String oldpaddname= currency.getText().toString();
        String movedate=todaydate.getText().toString();
        String vits=visual.getText().toString();
        String newgroup=mySpinner.getSelectedItem().toString();
        String nma=cost.getText().toString();
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put(COLUMN_OLDHERD, oldherd);
            contentValues.put(COLUMN_EID,tag);
            contentValues.put(COLUMN_CATEGORY, categz);
            contentValues.put(COLUMN_OLDPADD,oldpaddname );
            contentValues.put(COLUMN_NEWHERD,newherd );
            contentValues.put(COLUMN_NEWPADD,newpaddname );
            contentValues.put(COLUMN_TODAY, movedate);
            contentValues.put(COLUMN_VISUAL, vits);
            // COLUMN_GROUPENTER gets the current group from cost, and COLUMN_NEWHERDENT gets the
            // group chosen in mySpinner.
            contentValues.put(COLUMN_GROUPENTER,nma);
            contentValues.put(COLUMN_NEWHERDENT,newgroup);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing; that result is not
            // checked, so the animal update below runs either way.
            this.database.insert(DB_MOVE, null, contentValues);
            // The success toast appears only when the update call raised no exception and moved a row.
            if(update_byID( newpaddname,newgroup,newherd,vits,tag)){

                Toast.makeText(getApplicationContext(), "Transaction was Successfully", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e) {

            Log.e("erooorhjgkkjhkh","eroor while insert" );
            // Any exception from building the row or the update call is shown to the user as its
            // text.
            Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Sets paddock, group and herd on the animalregistration row whose eid and visualno match. The return value is true only when no exception
     * occurred and a row matched.
     */
    public boolean update_byID(String v1,String v2, String v3, String vid,String eid) {


        boolean comple = false;

        ContentValues values = new ContentValues();
        // The animal's paddlockname, groupentry and herd columns receive the new paddock, new
        // group and new herd that addData passes in.
        values.put("paddlockname", v1);
        values.put("groupentry", v2);
        values.put("herd", v3);

        // Both eid and visualno must match, so an empty EID field matches only a row whose eid is
        // also an empty string.
        String where_columns = "eid = ? AND visualno=?", where_args[] = { eid,vid };

        try {
            // update returns the number of changed rows; several matching rows still count as one
            // success.
            comple = database.update("animalregistration", values, where_columns, where_args) > 0;
        } catch (Exception ex) {

        }

        return comple;


    }



    /**
     * Finds the paired device whose address equals the stored RFID device setting and starts a
     * ConnectionThread for it; each bonded device with that address gets its own thread.
     * getDefaultAdapter returns null on hardware without Bluetooth, and that and any other
     * exception end the method silently.
     */
    public void connectionEvent() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

            genSettingsModel= new GenSettingsModel();
            movementAdaptor= new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel= movementAdaptor.getCurrencyName();
            String devicename= genSettingsModel.getRfiddevice();
            // getBondedDevices lists only devices that are already paired, so an unpaired reader
            // is never found here.
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

            Iterator<BluetoothDevice> iterator =pairedDevices.iterator();

            while(iterator.hasNext())
            {

                BluetoothDevice device = iterator.next();
                if (device.getAddress().equals(devicename))
                {
                    ConnectionThread ct = new ConnectionThread(device);

                    ct.start();
                }
            }

        }catch(Exception e){

        }

    }



    /**
     * _tryCount counts state-1 messages for the log. connType keeps its initial value 1 in this
     * class, so the state-2 collector queries in _mHandler do not run.
     */
    private String _title="select Monitor";
    private int _tryCount=1;
    private String _deviceAddress=null;
    private int connType=1;

    /**
     * Starts a BTManager tag monitor on the address stored in settings and binds a listener to it.
     * The listener does not touch the views; it packs the tag type and content into a MESSAGE_TTF
     * message for _mHandler, so the view updates run on that handler's thread. A failure to start
     * the monitor is swallowed.
     */
    private void connectDeviceM() {
        try {
            genSettingsModel= new GenSettingsModel();
            movementAdaptor= new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel= movementAdaptor.getCurrencyName();
            String devicename= genSettingsModel.getRfiddevice();
            _deviceAddress = devicename;
            this._tryCount=1;
            BTManager.TagListener tl=new BTManager.TagListener(){
                public void onReceive(String strType, String strContent){
                    Log.v("$$$$$$$$$$$$$$ ", strType+" %% "+strContent);
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_TYPE, strType);
                    bundle.putString(TAG_CONTENT, strContent);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);
                }
            };
            BTManager.TagMonitor monitor;
            monitor=BTManager.startMonitor(_deviceAddress);
            monitor.bindTagListener(tl);
        }catch(Exception e)
        {

        }


    }


    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main looper and its view updates run on the UI thread. MESSAGE_STATE_CHANGE only logs
     * or queries a device, MESSAGE_TTF turns a tag read into a form fill, and any other code,
     * MESSAGE_STRING included, reaches the default branch and is only logged.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    int btstate = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    // State 1 logs the attempt count and increments it, 4 logs a failure and 2
                    // queries a record collector; any other state leaves the inner switch and
                    // breaks out.
                    switch (btstate) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to "+deviceName+"("+_tryCount+") ...");
                            _tryCount++;
                            return;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            return;
                        case 2:
                            // Each collector query sits in its own try, so a DeviceException from
                            // one is listed and the remaining queries still run.
                            if(connType==3) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->"+deviceAddr);
                                BTManager.RecordCollector collector = (BTManager.RecordCollector)BTManager.getDeviceHandler(deviceAddr);

                                {
                                    try {
                                        String deviceNo = collector.getDeviceNo();
                                        mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                    }

                                    try {
                                        // This sleep runs on the handler's thread, the UI thread,
                                        // so the screen blocks for 3 s between the first two
                                        // queries.
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        String deviceType = collector.getDeviceType();
                                        mConversationArrayAdapter.add("deviceType:" + deviceType);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("deviceType error:" + e.getMessage());
                                    }
                                    try {
                                        String deviceVersion = collector.getDeviceVersion();
                                        mConversationArrayAdapter.add("deviceVersion:" + deviceVersion);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("deviceVersion error:" + e.getMessage());
                                    }

                                    try {
                                        Date time = collector.getTime();
                                        mConversationArrayAdapter.add("device time:" + time
                                                .toLocaleString());
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device time error:" + e.getMessage());
                                    }

                                    try {
                                        int recordCount = collector.getRecordCount();
                                        mConversationArrayAdapter.add("device recordCount:" + recordCount);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device recordCount error:" + e.getMessage());
                                    }
                                    try {
                                        // Reads record 0 and lists its id, the type name from
                                        // getTypeName, its time and its text.
                                        BTManager.RecordCollector.Record record = collector.getRecord(0);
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
                                        int shutDelay = collector.getShutDelay();
                                        mConversationArrayAdapter.add("device shutDelay:" + shutDelay);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device shutDelay error:" + e.getMessage());

                                    }
                                    try {
                                        int beepMode = collector.getBeepMode();
                                        mConversationArrayAdapter.add("device beepMode:" + beepMode);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device beepMode error:" + e.getMessage());
                                    }
                                    try {
                                        int scanMode = collector.getScanMode();
                                        mConversationArrayAdapter.add("device scanMode:" + scanMode);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());
                                    }

                                    try {
                                        // Task mode is set to 0 before it is read back, so the
                                        // listed taskMode reflects that write when it succeeded.
                                        collector.setTaskMode(0);

                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device setTaskMode error:" + e.getMessage());
                                    }
                                    try {
                                        int taskMode = collector.getTaskMode();
                                        mConversationArrayAdapter.add("device taskMode:" + taskMode);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device taskMode error:" + e.getMessage());
                                    }
                                    try {
                                        int taskCount = collector.getTaskCount();
                                        mConversationArrayAdapter.add("device taskCount:" + taskCount);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device taskCount error:" + e.getMessage());
                                    }

                                    try {
                                        String taskId = collector.getTaskId();
                                        mConversationArrayAdapter.add("device taskId:" + taskId);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device taskId error:" + e.getMessage());
                                    }

                                    try {
                                        BTManager.RecordCollector.TaskInfo taskInfo = collector.getTask(0);
                                        String taskId = taskInfo.getTaskId();
                                        mConversationArrayAdapter.add("device getTask taskId:" + taskId);
                                        String taskName = taskInfo.getTaskName();
                                        mConversationArrayAdapter.add("device getTask taskName:" + taskName);
                                        int repeatMode = taskInfo.getRepeatMode();
                                        mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode);

                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device getTask error:" + e.getMessage());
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
                                        boolean valid = kbSuffix.isValid();
                                        mConversationArrayAdapter.add("device getKBSuffix valid:" + valid);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());
                                    }
                                    // The collector is closed after all queries, whether they
                                    // succeeded or not.
                                    collector.close();
                                }

                            }
                            return;
                    }
                    break;
                // The tag type is trimmed before BTManager parses the record; the tag id then
                // fills eartags and drives a lookup by EID.
                case MESSAGE_TTF:
                    if(strType!=null)
                        strType=null;
                    if(strContent!=null)
                        strContent=null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    Tag tg=BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType+" ### "+strContent+" @@@@ "+tg.getId());

                    tag_data = tg.getId();
                    Log.e("Tag Data **************", tag_data);
                    eartags.setText(tag_data);
                    String datacollected = eartags.getText().toString();
                    calfModels= new calfModel();
                    calfAdaptor= new CalfAdaptor(getApplicationContext());
                    calfAdaptor.open();
                    calfModels=calfAdaptor.getSinlgeAnimalEntry(datacollected);

                    String compQuery=calfModels.getCategory();

                    String gr= calfModels.getGr();
                    String paddname= calfModels.getPaddname();

                    String visuals=calfModels.getVisuals();

                    String herdname=calfModels.getHerdname();

                    currency.setText(paddname);
                    cost.setText(gr);
                    // Setting visual fires the visual text watcher, which runs a second lookup by
                    // visual number and may overwrite eartags, paddock, group and herd with that
                    // record's values.
                    visual.setText(visuals);
                    herdtext.setText(herdname);


                    // The id is kept whole in org_tag_data and tag_data1, then split: for
                    // "123456789012345", tag_data2 becomes "123" and tag_data "456789012345". The
                    // id needs at least three characters, since substring otherwise throws, and
                    // the handler below catches only NumberFormatException.
                    org_tag_data = tag_data;

                    tag_data1 = tag_data;
                    tag_data=tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v ("()()()()()()()()",tag_data2);

                    //*****************************Tag digits after the first three, to binary************************************************
                    try {
                    // The remaining digits are read as one decimal long; a non-numeric remainder
                    // throws NumberFormatException, caught below, so only the form fill above
                    // takes effect.
                    Long tagdata = Long.parseLong(tag_data);
                    String banary = Long.toBinaryString(tagdata);


                    Log.v("!!!!!!!!!!!!", banary + " ^^^^ " + banary.length());
                    // The binary text is left-padded with zeros to 38 characters: "5" gives "101"
                    // with 35 zeros in front. A longer value keeps its length.
                    if (banary.length() < 38) {
                        do {
                            banary = "0" + banary;
                        } while (banary.length() < 38);
                    }
                    // now length is at least 38
                    Log.e("%%%%%%%%%%%%%%", banary.length() + "");

                    //*****************************First three tag digits, to binary************************************************
                    Long tagdata2 = Long.parseLong(tag_data2);
                    // The first three digits are written in binary and given one of two fixed
                    // 16-character prefixes, chosen by whether they contain "826".
                    String banary2 = Long.toBinaryString(tagdata2);


                    if (tag_data2.contains("826"))
                        banary2 = "1000001000000000" + banary2;
                    else
                        banary2 = "1000000000000000" + banary2;



                    // The prefix part and the padded part are joined; the combined string is
                    // written only to the log.
                    banary = banary2 + "" + banary;

                    Log.e("*******************", banary);

                    Log.e("Here..................", "");
                    } catch (NumberFormatException e) {
                    }

                    // Returning here skips the outer break.
                    return;
                default:
                    Log.e("CCCCCCCCCCCCCC", "default");
                    break;
            }
        }
    };
    /**
     * System.exit(0) ends the whole process, so on back the finish call after it and onDestroy are
     * not reached; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK){
            System.exit(0);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Bluetooth is shut down before the database is closed; an IOException from closeBT is
        // only printed.
        try {
            closeBT();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }
    /**
     * Maps a collector record type to a display name: 16, 64, 65, 32, 128 and 240 have fixed
     * names, for example 64 gives "ISO11784 FDX-B", and any other code gives "unknown type : "
     * plus the number, such as "unknown type : 7".
     */
    private String getTypeName(int recordType){
        String typeName=null;
        switch(recordType){
            case 16:
                typeName="ISO11784 HDX";
                break;
            case 64:
                typeName="ISO11784 FDX-B";
                break;
            case 65:
                typeName="FDX-M";
                break;
            case 32:
                typeName="ID64";
                break;
            case 128:
                typeName="HITAGS";
                break;
            case 240:
                typeName="BARCODE";
                break;
            default:
                typeName="unknown type : "+recordType;
        }
        return typeName;
    }

    //**************************Monitor end*********************************************************


    //****************************** adaptor Connection part ****************************************************88
    private class myhandler extends Handler {

        /**
         * Receives each line the RFCOMM reader posts under "myKey" and takes characters 8 to 22,
         * fifteen in all, as the EID: "ABCDEFGH123456789012345" yields "123456789012345". It fills
         * eartags, looks the animal up by that EID and fills paddock, group, visual and herd. A
         * line shorter than 23 characters throws, and the exception is only logged. Instances are
         * created on the UI thread, so their updates run there.
         */
        public String string;
        @Override
        public void handleMessage(Message msg) {
            try{

                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC", string);

                String encoded=string.substring(8,23);
                eartags.setText(encoded);
                String datacollected = eartags.getText().toString();
                calfModels= new calfModel();
                calfAdaptor= new CalfAdaptor(getApplicationContext());
                calfAdaptor.open();
                calfModels=calfAdaptor.getSinlgeAnimalEntry(datacollected);
                String gr= calfModels.getGr();
                String paddname= calfModels.getPaddname();

                String visuals=calfModels.getVisuals();

                String herdname=calfModels.getHerdname();
                currency.setText(paddname);
                cost.setText(gr);
                // Setting visual fires the visual text watcher again, as in the BTManager path.
                visual.setText(visuals);
                herdtext.setText(herdname);






            }catch(Exception e){

                Log.v("##################",""+e);

            }
        }
    }





    /**
     * Connects to one paired device off the UI thread: first by the service UUID, then, on any
     * IOException, by a reflective createRfcommSocket on channel 1. A connected socket goes to
     * startreading; if both attempts fail, rfidtoast schedules a new attempt 3 s later and closeBT
     * resets the activity's streams. Its own mmSocket field hides the activity's field of the same
     * name, so closeBT acts on the activity's socket, not on this one.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {

            mmInStream = null;
            mmOutStream = null;

            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("","mmDevice"+mmDevice);

            try
            {
                // This is the standard Serial Port Profile UUID. If creating the socket fails,
                // mmSocket stays null and run() goes straight to the channel-1 fallback.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) {
                Log.e("TAG", "socket not created", e);
            }
            mmSocket = tmp;

        }
        public void run() {
            try {
                if (mmSocket == null) {
                    throw new IOException("socket not created");
                }
                // connect blocks until the link is up or fails, which is why this runs on a
                // separate thread.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");

                startreading(mmSocket);
            }
            catch (IOException connectException)
            {
                try
                {
                    // Fallback: open the RFCOMM socket on channel 1 via reflection
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[] {int.class}).invoke(mmDevice,1);
                    // Same connect on the fallback socket; any exception here, reflection failures
                    // included, ends in the retry path.
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");

                    startreading(mmSocket);
                }
                catch(Exception e)
                {
                    Log.v("Couldn't connection!", String.valueOf(e.getMessage()));
                    // The retry is scheduled before the shared state is reset; the delayed
                    // runnable checks isFinishing, so no retry runs once the screen is closing.
                    rfidtoast();

                    try
                    {
                        closeBT();
                    } catch (IOException closeException) { }
                }
            }
        }


        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) { }
        }

        private class ConnectedThreads extends Thread {

            public ConnectedThreads(BluetoothSocket socket) {

                Log.d("TAG", "create ConnectedThread: ");
                mmSocket = socket;
                InputStream tmpIn = null;
                OutputStream tmpOut = null;

                try {
                    tmpIn = socket.getInputStream();
                } catch (IOException e) {
                    Log.e("TAG","temp sockets not created", e);

                }

                mmInStream = tmpIn;
                mmOutStream = tmpOut;
            }

            public void run() {
                InputStream mmInStream = Move_Animal.this.mmInStream;
                int bytesAvaliable;
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024 * 1024];
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {

                        bytesAvaliable = mmInStream.available();

                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvaliable);
                        if(bytesAvaliable > 0) {
                            byte[] packetBytes = new byte[bytesAvaliable];

                            mmInStream.read(packetBytes);
                            for(int i=0;i<bytesAvaliable;i++) {
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);
                                byte b = packetBytes[i];

                                if (b == (byte) 0xa) {

                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                            encodedBytes.length);

                                    String data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;


                                    Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("myKey", data);
                                    msg.setData(bundle);
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM","BBBBBBBBBB "+data);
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
     * Creates the reader declared at the end of the class; its constructor stores the socket and
     * input stream in the activity's fields, where closeBT can close them, and the thread then
     * starts polling.
     */
    private void startreading(BluetoothSocket socket){

        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }
    private void connectionFailed(){

    }
    private void connectionLost(){

        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }
    /*
     * Closing Bluetooth
     */
    void closeBT() throws IOException {
        // Sets stopWorker first so the reader loop ends at its next check, then closes each stream
        // and the socket and nulls its field, so a second call finds nothing to close. Close
        // errors are ignored one by one.
        try {

            stopWorker = true;

            if(mmOutStream != null){
                try{mmOutStream.close();}catch(Exception e){}
                mmOutStream = null;
            }
            if(mmInStream != null){
                try{mmInStream.close();}catch(Exception e){}
                mmInStream = null;
            }
            if(mmSocket != null){
                try{mmSocket.close();}catch(Exception e){}
                mmSocket = null;
            }
            safeClose(mmSocket);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Closes the activity's socket through safeClose, with its retries.
     */
    public void disconnect () throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Calls close on each of three passes, waiting 100 ms after any IOException before the next
     * pass; a null argument does nothing.
     */
    private void safeClose(Closeable c) {
        if (c != null) {
            int MAX_TRYS=3;
            for (int i = MAX_TRYS; i > 0; --i) {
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
            }
        }
    }


    /**
     * Thread.currentThread is static, so both interrupt calls target the thread that calls
     * endThread, not a reader or connection thread.
     */
    protected void endThread(){

        super.finish();
        stopWorker=false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();

    }

    /**
     * Re-runs the same device choice as onCreate on the UI thread 3 s later, so a failed connection
     * starts a fresh attempt while the screen is open.
     */
    void rfidtoast(){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                // isFinishing stops a retry that was scheduled before the screen was closed.
                if (isFinishing()) return;
                Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");

                try {

                    MovementAdaptor _ma= new MovementAdaptor(getApplicationContext());
                    GenSettingsModel settingsModel= new GenSettingsModel();
                    _ma.open();
                    settingsModel= _ma.getCurrencyName();
                    String devicename= settingsModel.getGetemail();
                    // Same device choice as onCreate, so a retry follows whichever path the
                    // current settings select.
                    if(devicename.equalsIgnoreCase("LF253030C8")){
                        connectDeviceM();
                    }else{

                        // A new handler is installed before the new connection thread can start
                        // its reader.
                        handler= new myhandler();
                        connectionEvent();

                    }
                }catch(Exception e){

                }

            }

        }, 3000);
    }
    /**
     * Reads lines from the connected socket. The constructor publishes the socket and its input
     * stream to the activity's fields, leaving the output stream null; run polls the stream and
     * posts each newline-ended line to the static handler until stopWorker is set or the thread is
     * interrupted.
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
                Log.e("TAG","temp sockets not created", e);

            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run() {
            InputStream mmInStream = Move_Animal.this.mmInStream;
            int bytesAvaliable;
            // Resetting stopWorker, the position and the buffer at each start means a new reader
            // drops any partial line left by an earlier one.
            stopWorker = false;
            readBufferPosition = 0;
            // A single line can hold at most 1024*1024 bytes, the size of this buffer.
            readBuffer = new byte[1024 * 1024];
            // Collect bytes until a newline, then hand the line to the handler
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {

                    // available() lets the loop check for data without blocking; with nothing
                    // available it goes straight round again.
                    bytesAvaliable = mmInStream.available();

                    if(bytesAvaliable > 0) {
                        byte[] packetBytes = new byte[bytesAvaliable];

                        mmInStream.read(packetBytes);
                        for(int i=0;i<bytesAvaliable;i++) {
                            byte b = packetBytes[i];

                            // 0x0A, the newline byte, ends a line and is not stored: bytes 'A',
                            // 'B', 0x0A produce "AB". A carriage return before it stays in the
                            // line.
                            if (b == (byte) 0xa) {

                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);

                                // The line is decoded as US-ASCII.
                                String data = new String(encodedBytes, "US-ASCII");
                                // The position is reset so the next byte starts a new line at the
                                // front of the same buffer.
                                readBufferPosition = 0;


                                // The handler belongs to the UI thread, so myhandler processes the
                                // line there.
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
                    // An IOException, such as the stream being closed by closeBT, sets stopWorker
                    // and ends the loop.
                    ex.printStackTrace();
                    stopWorker = true;

                }
            }
        }

    }

}
