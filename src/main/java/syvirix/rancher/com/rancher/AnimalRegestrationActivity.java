/*
 * Runs the animal registration form: it fills herd, camp, breed and category choices from the
 * local database, reads an ear tag id from a Bluetooth RFID reader, rejects ear tags or visual
 * tags already in the weight store, and on a gender choice passes the form as intent extras to the
 * next screen. onCreate picks one of two reader paths from the saved settings: a BTManager tag
 * monitor whose listener posts MESSAGE_TTF messages to _mHandler, or a raw RFCOMM socket opened by
 * ConnectionThread and read line by line by ConnectedThreads, which posts each line to the static
 * handler (a myhandler). Both paths end on the UI thread, where the tag id is written into the
 * static eartags field. The reader threads and the UI thread share the socket and stream fields,
 * readBuffer and the volatile stopWorker flag, which onDestroy and closeBT set to end the read
 * loop. conv and convHex are helpers that turn bit strings into hex digits.
 */
package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.CategoryModel;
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

/**
 * One screen of the registration flow. Its radio buttons validate the form in a fixed order and
 * then hand off to a gender-specific activity, finishing this one.
 */
public class AnimalRegestrationActivity extends Activity {
    /**
     * Opened once in onCreate through DatabaseHelper and kept open for the life of the activity.
     */
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    EditText selectedanimcat;
    EditText vis;
    /**
     * Static, so it always points at the view from the most recent onCreate; both tag handlers
     * write the read id here and clear it when the tag is already stored.
     */
    public static EditText eartags;
    public static AutoCompleteTextView etbreed;
    /**
     * mySpinner lists herds; spinner lists camps and is only assigned inside the herd selection
     * listener, so it stays null until the first herd selection event arrives.
     */
    public static Spinner mySpinner, spinner,mySpinner2;
    /**
     * Free-text animal type; touching it also runs the visual tag duplicate check set up in
     * onCreate.
     */
    public static EditText mySpinner3;
    CategoryModel categoryModel;
    public static RadioButton rbtfemale,rbtmale;
    RadioButton rdfemale, rdmale;
    SpinnersAdaptor spinnersAdaptor;
    /**
     * tvcurrent shows the current month number, tv_notpg shows the start time in milliseconds, and
     * tvmale holds the gender text that is sent on as MALEGENDER.
     */
    public static TextView tvcurrent, tvmale, tvfemale, tv_pg, tv_notpg;
    /**
     * Current month as 1 to 12 (Calendar.MONTH plus one), sent as the MONTH extra by all three
     * hand-off methods.
     */
    public static int today;
    /**
     * Taken once in onCreate and sent as the YEAR extra, so that extra carries a millisecond count
     * rather than a calendar year.
     */
    public static long myCurrentTimeMillis;
    public int m_id, t_id;
    /**
     * rfidsetting comes from the default preferences key RFIDSET; only the exact value "rfid"
     * leaves the ear tag field editable.
     */
    public String rfidsetting,notPg;
    TextView todaydate,tvt,tx;
    /**
     * y and t are filled only on the pregnant path, as strings of myCurrentTimeMillis and today.
     */
    String y,t;
    public static int year;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    //intent variables
    String tag,category,type,malegender,breed,herd,Today,padd,visual,states;
    /**
     * Values of Message.what understood by _mHandler and mhandler: 1 carries a connection state, 2
     * a tag read, and 3 has no case in either handler.
     */
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_STRING = 3;
    /**
     * Bundle keys shared between the code that posts messages and the handlers that unpack them.
     */
    public static final String BT_STATE = "BT_STATE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";

    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";

    public static final String STR_CONTENT = "STR_CONTENT";
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int  REQUEST_CONNECT_DEVICE_C = 3;
    /**
     * Static, so each MESSAGE_TTF overwrites the last type and content for every instance.
     */
    private static String strType, strContent;
    private static int center_id;
    private static int sessionId;
    MovementAdaptor movementAdaptor;
    GenSettingsModel genSettingsModel;
    weight weightmodel;
    WeightAdaptor weightAdaptor;

    /**
     * The socket and its streams are shared by the connection and reader threads and the UI
     * thread; reader constructors set them and closeBT closes and nulls them.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private boolean child;
    private static int rid1 = 0;
    private int tagdata;
    private String mother_tag,providername;
    int first = 0;
    /**
     * Volatile because the reader loop on a background thread polls it while the UI thread sets it
     * in onDestroy and closeBT.
     */
    volatile boolean stopWorker;
    int counter;
    /**
     * Holds the bytes of the line being read; readBufferPosition is the next free index and is
     * reset to zero at each newline.
     */
    byte[] readBuffer;
    int readBufferPosition;
    SharedPreferences preferences;
    private String _title = "select Monitor";
    /**
     * Counts connection attempts for the state messages; connectDeviceM resets it to 1 before
     * starting a monitor.
     */
    private int _tryCount = 1;
    /**
     * Set by connectDeviceM and used again after a tag read to close that device's handler.
     */
    private String _deviceAddress = null;
    /**
     * Starts at 1; the record collector queries in both handlers run only when it equals 3.
     */
    private int connType = 1;
    private ArrayAdapter<String> listAdaptor;
    /**
     * Static target for lines read from the raw socket; it is assigned only on the socket path in
     * onCreate, and both reader loops post to it.
     */
    private static Handler
            handler;

    /**
     * Receives one text line per record collector query in the state-2 branches.
     */
    ArrayAdapter<String> mConversationArrayAdapter;
    /**
     * tag_data holds the id and then its digits after the first three, org_tag_data keeps the full
     * id, tag_data1 a copy, and tag_data2 the first three characters.
     */
    private String tag_data,org_tag_data,tag_data1,tag_data2;
    /**
     * Accumulator for convHex; each call appends to it, so it keeps the digits of earlier calls.
     */
    private String returneddata;

    /**
     * The activity itself, used to build the gender dialog and inflate its layout from inside
     * listeners where this means the listener.
     */
    Context context = this;

    /**
     * Converts a bit string to hex by looking up each 4-character group, returning a string that
     * starts with a space; for example "10100001" gives " A1". Any character other than 0 or 1, or
     * a length not a multiple of 4, returns null; an empty string passes both checks and returns "
     * ".
     */
    public static String conv(String args){
        // The two arrays are parallel: binary[j] is the 4-bit pattern of hex[j].
        String []hex={"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};
        String []binary={"0000","0001","0010","0011","0100","0101","0110","0111","1000","1001","1010","1011","1100","1101","1110","1111"};
        String result=" ";
        boolean containcharacterOtherthan1or0=false;
        // The whole string is scanned before any conversion so an invalid character anywhere
        // rejects the input.
        for(int k=0;k<args.length();k++) {
            if (!(String.valueOf(args.charAt(k)).equals("0") || (String.valueOf(args.charAt(k)).equals("1")))) {
                containcharacterOtherthan1or0=true;
            }
        }
        if(args.length()%4==0 && !containcharacterOtherthan1or0) {

            // Each group of four is matched against all sixteen patterns; exactly one matches
            // because the input holds only 0s and 1s.
            for (int i = 0; i < args.length(); i = i + 4) {
                for (int j = 0; j < binary.length; j++) {
                    if (binary[j].equals(args.substring(i, i + 4))) {
                        result = result + hex[j];
                    }
                }}
            System.out.println("the result is :" + result);
        }
        else
        {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            result=null;
        }


        return result; }


    /**
     * Reads the bit string in groups of four, weighting the digits 8, 4, 2, 1, and appends one hex
     * digit per group to the returneddata field, which it also returns. Example: "0101" sums
     * 0+4+0+1 = 5 and, with returneddata still null, sets it to "5"; a later call with "1010" sums
     * 10 and makes it "5A". Characters other than digits make Integer.parseInt throw.
     */
    public String convHex(String binary) {
        int digitNumber=1;
        int sum=0;

        for (int i=0;i<binary.length();i++){
            // digitNumber runs 1 to 4 for each group, choosing the weight of the current bit.
            if(digitNumber==1) {
                sum+=(Integer.parseInt(binary.charAt(i)+"")*8);
            }
            else if(digitNumber==2){

                sum+= (Integer.parseInt(binary.charAt(i)+"")*4);
            }

            else if(digitNumber==3){

                sum+=(Integer.parseInt(binary.charAt(i)+"")*2);
            }
            else if(digitNumber==4 || i<binary.length()+1){
                digitNumber=0;
                sum+=(Integer.parseInt(binary.charAt(i)+"")*1);


                // Sums below ten are appended as decimal digits; the first such digit replaces a
                // null accumulator instead of appending to it.
                if(sum<10){
                    Log.v("",Integer.toString(sum));
                    if(returneddata==null){
                        returneddata=Integer.toString(sum);
                    }
                    else{
                        returneddata += sum;
                    }}

                else if(sum==10)
                {
                    Log.v("","A");
                    returneddata += "A";}


                else if(sum==11)
                {
                    Log.v("","B");
                    returneddata += "B";}


                else if(sum==12)
                {
                    Log.v("","C");
                    returneddata += "C";}


                else if(sum==13)
                {
                    Log.v("","D");
                    returneddata += "D";}


                else if(sum==14)
                {
                    Log.v("","E");
                    returneddata += "E";}


                else if(sum==15)
                {
                    Log.v("","F");
                    returneddata += "F";
                }
                // Cleared so the next group of four starts its sum from zero.
                sum=0;}


            digitNumber++;


        }
        return returneddata;}



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal_regestration);


        // The helper opens the database file named DB_NAME; the handle is kept in the database
        // field.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        selectedanimcat = (EditText) findViewById(R.id.et_textViewcategory);
        // Each text field loads arial.ttf from the assets separately; a missing asset makes
        // createFromAsset throw and onCreate fail.
        Typeface texArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        selectedanimcat.setTypeface(texArial);
        eartags = (EditText) findViewById(R.id.et_eartag);
        Typeface tagArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        eartags.setTypeface(tagArial);
        //visual
        vis=(EditText)findViewById(R.id.et_textvisual);
        Typeface visualArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        vis.setTypeface(visualArial);

        //gender
        TextView tvgender=(TextView)findViewById(R.id.textViewgender);
        Typeface genderArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        tvgender.setTypeface(genderArial);
        //todays date
        todaydate=(TextView)findViewById(R.id.textView13);
        Typeface dateArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        todaydate.setTypeface(dateArial);
        // The date is shown as year, a space, a slash, month plus one and day; Calendar months are
        // zero-based, hence the plus one.
        Calendar calender=Calendar.getInstance();
        int dd=calender.get(Calendar.DAY_OF_MONTH);
        int mm=calender.get(Calendar.MONTH);
        int yy=calender.get(Calendar.YEAR);
        todaydate.setText(yy+" "+"/"+(mm+1)+"/"+dd);
        tvcurrent = (TextView) findViewById(R.id.tv_pregnant);
        tv_notpg = (TextView) findViewById(R.id.tv_notpregnant);
        mySpinner = (Spinner) findViewById(R.id.sp_herdselection);
        mySpinner3 = (EditText) findViewById(R.id.et_type);
        Typeface typeArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        mySpinner3.setTypeface(typeArial);
        rbtmale = (RadioButton) findViewById(R.id.rbmale);
        rbtfemale = (RadioButton) findViewById(R.id.rbfemale);
        tvmale = (TextView) findViewById(R.id.tv_male);
        tvfemale = (TextView) findViewById(R.id.tv_female);
        etbreed = (AutoCompleteTextView) findViewById(R.id.et_breed);
        Typeface breArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        etbreed.setTypeface(breArial);

        // Reads the general settings row; its getGetemail value decides which reader path starts
        // below.
        MovementAdaptor _ma=new MovementAdaptor(getApplicationContext());
        GenSettingsModel tis=new GenSettingsModel();
        _ma.open();
        tis=_ma.getCurrencyName();
        String devicename = tis.getGetemail();
        // A match (case-insensitive) starts the BTManager tag monitor; any other value, including
        // null, installs myhandler and connects a raw socket to the paired reader.
        if ("LF253030C8".equalsIgnoreCase(devicename)) {
            connectDeviceM();
        } else {
            // handler must exist before connectEvent starts the threads that post lines to it.
            handler = new myhandler();
            connectEvent();
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December.
        today = calendar.get(Calendar.MONTH);
        today = today + 1;
        tvcurrent.setText("" + today);

        // Breed suggestions come from the database; a threshold of 1 shows them after a single
        // typed character.
        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();
        String[] animalbreed = sqlliteCountryAssistant.getAllbreed();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, animalbreed);
        etbreed.setAdapter(adapter);
        etbreed.setThreshold(1);
        // Taken once, so every hand-off from this screen carries the same millisecond value.
        myCurrentTimeMillis = System.currentTimeMillis();
        tv_notpg.setText("" + myCurrentTimeMillis);
        rdmale = (RadioButton) findViewById(R.id.rbmale);
        // Checks herd, camp, breed and type in that order, showing the first problem and
        // unchecking the button so the choice must be made again.
        rdmale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The herd and camp checks compare against the placeholder entries; if no camp
                // list has been set yet, spinner is null here.
                if (mySpinner.getSelectedItem().toString().equals("Select Herd")) {
                    Toast.makeText(getApplicationContext(), "Please Select Herd", Toast.LENGTH_LONG).show();
                    rbtmale.setChecked(false);
                } else if (spinner.getSelectedItem().toString().equals("Select Camp")) {
                    Toast.makeText(getApplicationContext(), "Please Select Camp", Toast.LENGTH_LONG).show();
                    rbtmale.setChecked(false);

                } else if (etbreed.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter animal's breed", Toast.LENGTH_LONG).show();
                    rbtmale.setChecked(false);
                }
                else if(mySpinner3.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter animal's type", Toast.LENGTH_LONG).show();
                    rbtmale.setChecked(false);
                }
                else {
                    tvmale.setText("Male");
                    maleSelect();
                    // Finishing after startActivity removes this form from the back stack, so back
                    // from the next screen does not return here.
                    finish();

                }


            }
        });

        tvt = (TextView) findViewById(R.id.textView47);

        rdfemale = (RadioButton) findViewById(R.id.rbfemale);
        // Same validation as the male button; when it passes, a dialog asks for pregnancy status
        // and each answer leads to a different activity.
        rdfemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mySpinner.getSelectedItem().toString().equals("Select Herd")) {
                    Toast.makeText(getApplicationContext(), "Please Select Herd", Toast.LENGTH_LONG).show();
                    rbtfemale.setChecked(false);

                } else if (spinner.getSelectedItem().toString().equals("Select Camp")) {
                    Toast.makeText(getApplicationContext(), "Please Select Camp", Toast.LENGTH_LONG).show();
                    rbtfemale.setChecked(false);

                } else if (etbreed.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter animal's breed", Toast.LENGTH_LONG).show();
                    rbtfemale.setChecked(false);
                } else if (mySpinner3.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter animal's type", Toast.LENGTH_LONG).show();
                    rbtfemale.setChecked(false);
                } else {
                    // The gender text is set before the dialog so both dialog answers send
                    // "Female" as MALEGENDER.
                    tvmale.setText("Female");
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.scale, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);
                    // set scale.xml to alertdialog builder
                    alertDialogBuilder.setView(promptsView);
                    // tx is the dialog's status label; each answer writes its status there before
                    // the hand-off reads it as STATUS.
                    RadioButton rbpregnant = (RadioButton) promptsView.findViewById(R.id.radioButton3);
                    RadioButton rbntpregnant = (RadioButton) promptsView.findViewById(R.id.radioButton4);
                    tx = (TextView) promptsView.findViewById(R.id.textView49);
                    rbpregnant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The pregnant path copies the form into fields because femaleSelect
                            // reads them from there.
                            herd = mySpinner.getSelectedItem().toString();
                            tag = eartags.getText().toString();
                            category = selectedanimcat.getText().toString();
                            type = mySpinner3.getText().toString();
                            malegender = tvmale.getText().toString();
                            breed = etbreed.getText().toString();
                            Today = todaydate.getText().toString();
                            padd = spinner.getSelectedItem().toString();
                            visual=vis.getText().toString();
                            t = "" + today;
                            y = "" + myCurrentTimeMillis;
                            tx.setText("Pregnant");
                            femaleSelect();
                            finish();

                        }
                    });
                    // The not-pregnant path reads the form itself in femalenotSelect, so no fields
                    // are copied here.
                    rbntpregnant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tx.setText("Not Pregnant");
                            femalenotSelect();
                            finish();
                        }
                    });
                    // A failure to show the dialog is only logged; the female button stays
                    // checked.
                    try {
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    } catch (Exception e) {
                        Log.i("Define", "" + e);
                    }
                }


            }
        });


        // Herd names fill mySpinner; the adapter stays open for the camp and category lookups in
        // the listeners below.
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        String[] spinnerList = spinnersAdaptor.getAllSpinnerherd();
        ArrayAdapter<String> spinnerAdaptor = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // rfidsetting is read before the herd adapter is attached, so it is set when the selection
        // listener first runs; a missing key gives an empty string.
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        rfidsetting=preferences.getString("RFIDSET","");
        mySpinner.setAdapter(spinnerAdaptor);


        // Each herd selection rebuilds the camp list for that herd and re-attaches the camp
        // listener.
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                spinner = (Spinner) findViewById(R.id.spinner2);
                String herdname = mySpinner.getSelectedItem().toString();
                // The camp names for the chosen herd come from the spinners adaptor.
                String[] storedPassword = spinnersAdaptor.getAllSpinnercountries(herdname);
                ArrayAdapter<String> padlock = new ArrayAdapter<String>
                        (AnimalRegestrationActivity.this, android.R.layout.simple_spinner_item, storedPassword);
                padlock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(padlock);

                // A camp selection looks up its category; an id of zero or less shows "None"
                // instead of a category name.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String categ = spinner.getSelectedItem().toString();
                        categoryModel = new CategoryModel();
                        categoryModel = spinnersAdaptor.getSinlgeCategoryEntry(categ);
                        if (categoryModel.get_id() > 0) {
                            String categs = categoryModel.getAnimalcategory();
                            selectedanimcat.setText(categs);
                        } else {
                            selectedanimcat.setText("None");
                        }
                    }


                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Only the exact setting "rfid" enables typing in the ear tag field; otherwise it
                // is filled only by the reader handlers.
                if (rfidsetting.equals("rfid")) {
                    eartags.setEnabled(true);
                } else {
                    eartags.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Each touch on the type field looks up the visual tag in the weight store and clears it
        // if a stored entry has the same visual value.
        mySpinner3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String data=vis.getText().toString();
                weightmodel=new weight();
                WeightAdaptor weightAdaptor= new WeightAdaptor(getApplicationContext());
                weightAdaptor.open();
                // A new adaptor is opened on every touch event, including each move in a single
                // gesture.
                weightmodel=weightAdaptor.getSinlgeAnimalEID(data);
                String val=weightmodel.getVis();
                if (data.equals(val)){
                    Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                    vis.setText("");
                }
                // Returning false lets the field handle the touch as usual, so focus and typing
                // still work.
                return false;
            }
        });



    }

    //female select state
    public void femaleSelect() {

        // Sends the fields set by the pregnant click handler, plus the status from tx, to
        // datedisplay; it relies on those fields having been copied first.
        Intent intent = new Intent(getApplicationContext(), datedisplay.class);
        intent.putExtra("HERD", herd);
        intent.putExtra("TAG", tag);
        intent.putExtra("CATEGORY", category);
        intent.putExtra("TYPE", type);
        intent.putExtra("MALEGENDER", malegender);
        intent.putExtra("BREED", breed);
        intent.putExtra("STATUS", tx.getText().toString());
        intent.putExtra("MONTH", "" + today);
        intent.putExtra("YEAR", "" + myCurrentTimeMillis);
        intent.putExtra("TODAY", Today);
        intent.putExtra("PADDLOCK", padd);
        intent.putExtra("VISUAL", visual);
        startActivity(intent);
    }

    //female not pregnant
    public void femalenotSelect() {
        // Reads the current form views rather than the activity fields and sends them to
        // FemaleActivity with the status from the dialog label.
        String herd = mySpinner.getSelectedItem().toString();
        String tag = eartags.getText().toString();
        String category = selectedanimcat.getText().toString();
        String type = mySpinner3.getText().toString();
        String malegender = tvmale.getText().toString();
        String breed = etbreed.getText().toString();
        String Today = todaydate.getText().toString();
        String padd = spinner.getSelectedItem().toString();
        String visual = vis.getText().toString();
        String states = tx.getText().toString();

        Intent intent=new Intent(getApplicationContext(), FemaleActivity.class);
        intent.putExtra("HERD", herd);
        intent.putExtra("TAG", tag);
        intent.putExtra("CATEGORY", category);
        intent.putExtra("TYPE", type);
        intent.putExtra("MALEGENDER", malegender);
        intent.putExtra("BREED", breed);
        intent.putExtra("STATUS", states);
        intent.putExtra("MONTH", "" + today);
        intent.putExtra("YEAR", "" + myCurrentTimeMillis);
        intent.putExtra("TODAY", Today);
        intent.putExtra("PADDLOCK", padd);
        intent.putExtra("VISUAL", visual);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Setting stopWorker ends the reader loop on its next check; the input stream and socket
        // are then closed.
        stopWorker = true;
        safeClose(mmInStream);
        safeClose(mmSocket);
        super.onDestroy();
    }

    // male State
    public void maleSelect() {
        // Sends the form to AnimalRegContActivity with STATUS fixed to "Male"; unlike the two
        // female paths, no TODAY extra is included.
        String herd = mySpinner.getSelectedItem().toString();
        String tag = eartags.getText().toString();
        String category = selectedanimcat.getText().toString();
        String type = mySpinner3.getText().toString();
        String malegender = tvmale.getText().toString();
        String breed = etbreed.getText().toString();
        String State = "Male";
        String padd = spinner.getSelectedItem().toString();
        String visual = vis.getText().toString();
        Intent i = new Intent(getApplicationContext(), AnimalRegContActivity.class);
        i.putExtra("HERD", herd);
        i.putExtra("TAG", tag);
        i.putExtra("CATEGORY", category);
        i.putExtra("TYPE", type);
        i.putExtra("MALEGENDER", malegender);
        i.putExtra("BREED", breed);
        i.putExtra("STATUS", State);
        i.putExtra("PADDLOCK", padd);
        i.putExtra("MONTH", "" + today);
        i.putExtra("YEAR", "" + myCurrentTimeMillis);
        i.putExtra("VISUAL", visual);
        startActivity(i);
    }


    /**
     * Starts a ConnectionThread for each bonded device whose address equals the configured RFID
     * device address.
     */
    public void connectEvent() {
        try {
            // getDefaultAdapter returns null on hardware without Bluetooth; the resulting
            // exception is caught below and ignored, so the form still opens with no reader.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            genSettingsModel=new GenSettingsModel();
            movementAdaptor=new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel=movementAdaptor.getCurrencyName();
            String devicenam=genSettingsModel.getRfiddevice();
            //Get a set of currently paired devices
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            // Connect to the paired device whose address matches the configured RFID device
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                if(device.getAddress().equals(devicenam)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }
            }
        } catch (Exception e) {
        }
    }



    /**
     * Starts a BTManager monitor on the configured RFID device address and binds a listener that
     * forwards each tag read to _mHandler.
     */
    private void connectDeviceM() {
        try{
            {
                genSettingsModel=new GenSettingsModel();
                movementAdaptor=new MovementAdaptor(getApplicationContext());
                movementAdaptor.open();
                genSettingsModel=movementAdaptor.getCurrencyName();
                String devicenam=genSettingsModel.getRfiddevice();
                _deviceAddress = devicenam;
                // Resets the attempt count that state-change messages report and increment.
                _tryCount = 1;
                BTManager.TagMonitor monitor = BTManager.startMonitor(_deviceAddress);
                BTManager.TagListener listener = new BTManager.TagListener() {
                    @Override
                    public void onReceive(String strType, String strContent) {
                        Log.v("$$$$$$$$$$$$$$ ", strType+" %% "+strContent);
                        // Tag type and content travel in a MESSAGE_TTF bundle so parsing and the
                        // UI update happen on _mHandler's thread.
                        Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                        Bundle bundle = new Bundle();
                        bundle.putString(TAG_TYPE, strType);
                        bundle.putString(TAG_CONTENT, strContent);
                        msg.setData(bundle);
                        _mHandler.sendMessage(msg);
                    }
                };
                monitor.bindTagListener(listener);
            }
        }
        catch(Exception s){}
    }


    /**
     * Hands a connected socket to a new reader thread of the activity-level ConnectedThreads
     * class.
     */
    private void startreading(BluetoothSocket socket){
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
     * Stops the read loop, then closes and nulls the output stream, input stream and socket, each
     * in its own try so one failure does not stop the rest.
     */
    void closeBT() throws IOException {
        try {
            stopWorker = true;
            if(mmOutStream!=null){
                try{mmOutStream.close();}catch(Exception e){}
                mmOutStream = null;}
            if(mmInStream!=null){
                try {mmInStream.close();}catch(Exception e){}
                mmInStream = null;}
            if(mmSocket!=null){
                try{mmSocket.close();}catch(Exception e){}
                mmSocket = null;}
            // mmSocket was nulled just above, so this call does nothing.
            safeClose(mmSocket);

        }catch(NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the shared socket through safeClose's retry loop; the streams and the read loop are
     * left as they are.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Calls close three times in all, since the loop has no break on success; after an IOException
     * it waits 100 ms before the next call. Closeable.close on an already closed object has no
     * further effect.
     */
    private void safeClose(Closeable c) {
        if (c != null) {
            for (int retries = 3; retries > 0; retries--) {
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
     * Finishes the activity and clears stopWorker. currentThread is the static Thread method, so
     * both calls interrupt the thread running endThread.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    /**
     * Handles lines from the raw socket reader: it takes the tag id out of the line, shows it, and
     * clears it if the weight store already has that id.
     */
    private class myhandler extends Handler {
        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {
                string = msg.getData().getString("myKey");
                Log.e("CCCCCCCCCCCCCC", string);

                // The tag id is the 15 characters at positions 8 to 22 of the line; a shorter line
                // throws, and the catch below only logs it.
                String encoded = string.substring(8, 23);
                eartags.setText(encoded);
                String datacollected = eartags.getText().toString();
                weightAdaptor = new WeightAdaptor(getApplication());
                weightAdaptor.open();

                // The entry is looked up by the id as it now reads in the field, and its eid is
                // compared with that id.
                weight weightmodel=weightAdaptor.getSinlgeAnimalEntry(datacollected);

                String tag=weightmodel.getEid();

                if (tag.equals(datacollected)){
                    Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                    eartags.setText("");
                }
            } catch (Exception e) {
                Log.e("##################", "" + e);
            }
        }

    }

    /**
     * Reads the socket on its own thread, splitting the bytes into lines at '\n' and posting each
     * line to handler under the key myKey.
     */
    private class ConnectedThreads extends Thread {

        public ConnectedThreads(BluetoothSocket socket) {
            Log.e("TAG", "create ConnectedThread: ");
            // Stores the socket and its streams in the activity fields so closeBT and onDestroy
            // can close them; the output stream stays null.
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the BluetoothSocket input stream
            try {
                tmpIn = socket.getInputStream();
                Log.e("input stream read", " " + tmpIn.available());
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        @Override
        public void run() {
            // Takes a local copy of the stream so later changes to the field do not affect this
            // loop.
            InputStream mmInStream = AnimalRegestrationActivity.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            Log.e("###########", "44444");
            readBuffer = new byte[9216];
            // Polls available() without waiting between checks; the loop ends when the thread is
            // interrupted, stopWorker is set, or a read fails.
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                Log.e("Error.............", "Thread exception");
                try {
                    int bytesAvailable = mmInStream.available();
                    Log.e("###########", "5555  " + bytesAvailable);
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {
                            byte b = packetBytes[i];
                            // Only '\n' ends a line, so any '\r' before it stays in the string;
                            // the buffer keeps at most 9216 bytes per line.
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                Log.e("loop ......", "" + encodedBytes.length);
                                // Bytes are decoded as US-ASCII, and the position is reset before
                                // the next byte is stored.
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
                    // A read failure ends the loop by setting the shared flag, which also stops
                    // any other reader checking it.
                    stopWorker = true;
                }
            }
        }
    }

    /**
     * Opens an RFCOMM socket to one paired device and, once connected, starts a reader on it. Its
     * own mmSocket field hides the activity's field of the same name.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // Clears the activity's shared stream fields before a new connection is tried.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            try {
                // This UUID is the standard Serial Port Profile service id; if socket creation
                // fails, mmSocket stays null and run returns without connecting.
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
                // connect blocks until the link is made or fails, which is why this runs on its
                // own thread.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);

            } catch (IOException e) {
                // On failure, retries through the device's createRfcommSocket method called by
                // reflection with channel 1.
                try {
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket",
                            new Class[]{int.class}).invoke(mmDevice, 1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);

                } catch (Exception e2) {
                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));

                    // The toast must run on the UI thread, so it is posted with runOnUiThread from
                    // this background thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(AnimalRegestrationActivity.this, "Connection to the scale Lost, Please Turn on Your Scale Or Restart it.", Toast.LENGTH_LONG).show();
                            Log.v("Connection Lost....", "Connection to the scale Lost, Please Turn on Your Scale.");
                        }
                    });

                    try {
                        // closeBT closes the activity's socket and streams, not this thread's own
                        // mmSocket.
                        closeBT();
                    } catch (IOException e1) {
                    }
                }
            }
        }
        /**
         * Closes this thread's socket; a close failure is ignored.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
        /**
         * Same line reader as the activity-level class but with a 1 MiB buffer and an extra log
         * per byte; here mmSocket refers to the enclosing ConnectionThread's field.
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

                // The streams are still the activity's fields, so closeBT and onDestroy reach
                // them.
                mmInStream = tmpIn;
                mmOutStream = tmpOut;
            }

            public void run() {
                InputStream mmInStream = AnimalRegestrationActivity.this.mmInStream;


                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1048576];
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                    try {

                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> "+bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);
                            for (int i1 = 0; i1 < bytesAvailable; i1++) {
                                Log.e("TAG", "~~~" + i1 + "   " + packetBytes);
                                byte b = packetBytes[i1];
                                // A newline ends a line, which is decoded as US-ASCII and posted
                                // to handler under myKey.
                                if (b == '\n') {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                    String data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;
                                    final Message msg = handler.obtainMessage();
                                    Bundle bundle=new Bundle();
                                    bundle.putString("myKey",data);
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
                        // A read failure sets the shared stopWorker flag and so ends the loop.
                        stopWorker = true;
                    }

                }
            }
        }
    }




    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back shows an exit prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog is cancelable, so tapping outside or back again dismisses it like NO.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Do You Want To Exit?");
            builder.setInverseBackgroundForced(true);


            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // System.exit(0) ends the whole app process, not just this screen.
                    System.exit(0);
                    finish();
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            // Returning true consumes the back key so the activity is not closed by the default
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps a record type code to its display name, e.g. 64 gives "ISO11784 FDX-B"; any other code
     * gives "unknown type : " followed by the number.
     */
    private String getTypeName(int type) {
        if (type == 65) {
            return "FDX-M";
        } else if (type == 64) {
            return "ISO11784 FDX-B";
        } else if (type == 16) {
            return "ISO11784 HDX";
        } else if (type == 240) {
            return "BARCODE";
        } else if (type == 32) {
            return "ID64";
        } else if (type == 128) {
            return "HITAGS";
        }
        return "unknown type : " + type;
    }

    /**
     * Created at field setup on the thread that builds the activity, so its messages run on that
     * thread. It handles state changes and tag reads from the BTManager monitor.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE: {
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    // State 1 counts an attempt and 4 logs a failure; state 2 runs the collector
                    // queries only when connType is 3, and other states are ignored.
                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                        case 2:
                            if (connType == 3) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                // Each query below sits in its own try, so a DeviceException adds
                                // an error line and the following queries still run.
                                BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                try {
                                    String deviceNo = recordCollector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }

                                try {
                                    // Pauses the handler's thread for three seconds between the
                                    // device number and device type queries.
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
                                    // Sets task mode 0 before reading it back, so the line added
                                    // next shows the value after the write.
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
                                    // The keyboard output is disabled before the suffix settings
                                    // are read; a failure there only prints a stack trace.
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
                                // The collector is closed after all queries, whether they
                                // succeeded or not.
                                recordCollector.close();
                            }
                            break;
                    }
                }
                break;
                // Parses the monitor's record, shows its id in the ear tag field, and builds a bit
                // string from the id's digits; a null id is shown as an empty field.
                case MESSAGE_TTF: {
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    // strType is trimmed and interned before parsing; a null type throws here.
                    Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ "  +tags.getId());
                    tag_data = tags.getId();
                    if (tag_data == null) tag_data = "";
                    Log.e("Tag Data **************" , tag_data);
                    eartags.setText(tag_data);
                    org_tag_data=tag_data;
                    tag_data1=tag_data;
                    // The first three characters of the tag id are split off as a prefix; an id
                    // shorter than three characters leaves no number to convert.
                    tag_data = tag_data.length() < 3 ? "" : tag_data.substring(3);
                    // An id shorter than three characters is kept whole as the prefix, leaving no
                    // number part.
                    tag_data2=tag_data1.length() < 3 ? tag_data1 : tag_data1.substring(0,3);
                    Log.v("()()()()()()()()", tag_data2);
                    try {
                    // Example: id "999000000000005" gives 5, binary "101", padded to 38
                    // characters; prefix 999 gives "1111100111" after "1000000000000000", making
                    // 64 characters in all. Non-digit or empty parts throw NumberFormatException,
                    // and the catch skips the whole conversion.
                    Long tagdata = Long.parseLong(tag_data);
                    String banary=Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!",banary+" ^^^^ "+banary.length());
                    // Left-pads with zeros until the number part is exactly 38 characters; longer
                    // values are left as they are.
                    if(banary.length()<38){
                        do{
                            banary="0"+banary;
                        }
                        while(banary.length()<38);}
                    Log.e("%%%%%%%%%%%%%%",""+banary.length());
                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1=Long.toBinaryString(tagdata1);

                    // The 16-character head is chosen by whether the first three characters
                    // contain "826"; the prefix number's binary follows it.
                    if(tag_data2.contains("826")){
                        banary1="1000001000000000"+banary1;
                    }else {
                        banary1="1000000000000000"+banary1;
                    }
                    banary=banary1+""+banary;
                    Log.e("*******************",banary);
                    } catch (NumberFormatException e) {
                    }
                    // After one tag read, the handler for the monitored device is closed, so this
                    // path reads a single tag per monitor start.
                    BTManager.DeviceHandler deviceHandler = BTManager.getDeviceHandler(_deviceAddress);
                    deviceHandler.close();
                    Log.e("Here..................","");
                }
                break;
                default:
                    Log.e("CCCCCCCCCCCCCC", "default");
            }

        }
    };

    /**
     * Same handling as _mHandler with toasts for each state; the whole body is wrapped in one try,
     * so any exception is logged and the rest of the message is dropped.
     */
    private class mhandler extends Handler {
        public String string;
        @Override
        public void handleMessage(Message msg) {



            try {

                switch (msg.what) {
                    case MESSAGE_STATE_CHANGE: {
                        int state = msg.getData().getInt(BT_STATE);
                        String deviceName = msg.getData().getString(DEVICE_NAME);
                        switch (state) {
                            case 1:
                                Toast.makeText(AnimalRegestrationActivity.this,
                                        "Connecting to " + deviceName + "(" + _tryCount + ") ...",
                                        Toast.LENGTH_SHORT).show();
                                Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                                _tryCount++;
                                break;
                            case 4:
                                Toast.makeText(AnimalRegestrationActivity.this, "Stick Connection failed!", Toast.LENGTH_SHORT).show();
                                Log.v("%%%%%% ", "Stick Connection failed!");
                                break;
                            // Only this handler reacts to state 3, showing which device
                            // disconnected.
                            case 3:
                                Toast.makeText(AnimalRegestrationActivity.this, deviceName + " disconnected!", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(AnimalRegestrationActivity.this, "Stick Connected!", Toast.LENGTH_SHORT).show();
                                if (connType == 3) {
                                    String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                    System.out.println("deviceAddr---->" + deviceAddr);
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

                                    recordCollector.close();


                                }
                                break;
                        }
                    }
                    break;
                    case MESSAGE_TTF: {
                        strType = null;
                        strContent = null;
                        strType = msg.getData().getString(TAG_TYPE);
                        strContent = msg.getData().getString(TAG_CONTENT);
                        Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                        Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());
                        tag_data = tags.getId();
                        Log.v("Tag Data *******", tag_data);
                        org_tag_data = tag_data;

                        // tag_data is replaced by a fixed literal before conversion, so the bits
                        // below come from that literal; the id read from the tag is kept in
                        // org_tag_data.
                        tag_data="826012345601134";
                        tag_data1 = tag_data;
                        tag_data = tag_data.substring(3);
                        tag_data2 = tag_data1.substring(0, 3);
                        Log.v("()()()()()()()()", tag_data2);
                        Long tagdata = Long.parseLong(tag_data);
                        String banary = Long.toBinaryString(tagdata);
                        Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());

                        if (banary.length() < 38) {do {
                            banary = "0" + banary;
                        }
                        while (banary.length() < 38);
                        }
                        Log.v("%%%%%%%%%%%%%%", "" + banary.length());
                        // Three zeros go in front after padding, making this part 41 characters
                        // rather than the 38 used in _mHandler.
                        banary = "000" + banary;
                        Long tagdata1 = Long.parseLong(tag_data2);
                        String banary1 = Long.toBinaryString(tagdata1);
                        if (tag_data2.contains("826")) {
                            banary1 = "1000001000000000" + banary1;
                        } else {
                            banary1 = "1000000000000000" + banary1;
                        }
                        banary = banary1 + "" + banary;
                        Log.v("*******************", banary);

                        // If providername is null, this throws, the catch below logs it, and the
                        // toast is not shown.
                        if (providername.contains("Farm Plan") || providername.contains("BorderSoft") || providername.contains("Lines Mitchell")) {
                        } else {
                            if (providername.contains("Shearwell")) {
                            } else {
                            }
                        }
                        Toast.makeText(AnimalRegestrationActivity.this, "Device Disconnected!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
            catch(Exception s){
                Log.e("##################",""+s);
            }

        }}


}
