/*
 * Registers one animal from a data-entry screen and inserts it as a row in the animalregistration
 * table. Tag IDs reach the screen by one of two routes. The first is a raw RFCOMM socket to the
 * paired device whose address is stored in settings; a reader thread splits the bytes at newlines
 * and posts each line to myhandler, which cuts the tag out of it. The second is a BTManager tag
 * monitor that feeds _mHandler. The calendar screens return the birth date and calving date
 * through static fields, which onResume reads. Save checks the fields, then runs ageCalculation
 * before addData, and onDestroy closes the shared socket and streams.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.Trial.CalvingCalendars;
import syvirix.rancher.com.rancher.Trial.RancherCalendar;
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
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

/**
 * Many views are held in public static fields, and the connection and reader threads share the
 * socket, stream and buffer fields below with the UI thread.
 */
public class Registration extends AppCompatActivity {
    TextView tx;
    /**
     * The socket and streams are written by the connection and reader threads and cleared by
     * closeBT. An inner ConnectionThread has its own mmSocket field that shadows this one.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    /**
     * Opened in onCreate through DatabaseHelper and used only by addData for the insert.
     */
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    public static EditText vis;
    public static EditText  dam,eartags,sire;
    public static TextView tvcurrent,tvmale,tv_notpg,tv_pg,tvfemale;
    public static AutoCompleteTextView etbreed;
    public static RadioButton rbtfemale,rbtmale;
    public static Spinner mySpinner,mySpinner2,spinner;
    Spinner gen;
    ArrayAdapter<String> mConversationArrayAdapter;
    weight weightmodel;
    /**
     * dob is the birth-date text copied from RancherCalendar.arr in onResume and written to the
     * birthdate column. dateRegister is the year/month/day string built in onCreate.
     */
    String dob,ccc,mth,yrs,day,geting,dateRegister;
    EditText age;
    TextView todaydate;
    /**
     * db, du and dfx hold the animal's birth year, month and day, copied from
     * RancherCalendar.animyr, animmonth and animday in onResume and again in ageCalculation.
     */
    int db;
    int du;
    int dfx;
    /**
     * Holds the current month as 1 to 12 after onCreate adds one to the zero-based Calendar.MONTH.
     */
    public static int today;
    public static int year;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    SpinnersAdaptor spinnersAdaptor;
    EditText etweight;
    public static long myCurrentTimeMillis;
    /**
     * Set by ageCalculation to the animal's birth date expressed as a day count, then stored in
     * the birthDateMili column by addData.
     */
    String currDate;
    Button calc;
    WeightAdaptor weightAdaptor;
    int counter;
    /**
     * readBuffer collects the bytes of the current unfinished line and readBufferPosition is the
     * next free index. Both are reset when a reader thread starts and again after each newline.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Marked volatile so that a write from closeBT or from a reader's IOException handler is seen
     * by the polling loop running on another thread.
     */
    volatile boolean stopWorker;
    public  String data;
    EditText selectedanimcat;
    /**
     * calving, animal and State are set by the gender spinner and its pregnancy dialog. addData
     * writes State to the gender column, animal to the state column and calving to calvingdate.
     */
    String calving;
    String animal;
    String State;
    Context context = this;
    public  String rfidsetting;
    GenSettingsModel genSettingsModel;
    TextView tvt;
    MovementAdaptor movementAdaptor;
    AutoCompleteTextView type;
    CategoryModel categoryModel;
    RadioButton rdmale;
    RadioButton rdfemale;
    private String tag_data;
    private   String tag_data1;
    private String tag_data2;
    private String org_tag_data;
    /**
     * Holds the myhandler instance that both reader threads post completed lines to. The reconnect
     * runnable replaces it before it calls connectEvent again.
     */
    private static Handler handler;
    public int m_id,t_id;
    private static final int REQUEST_ENABLE_BT = 2;
    public static final String BT_STATE = "BT_STATE";
    /**
     * MESSAGE_STATE_CHANGE and MESSAGE_TTF are the msg.what codes that _mHandler switches on.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Column names of the animalregistration table used by addData; COLUMN_ALIVE and COLUMN_WEIGHT
     * are further down.
     */
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_PADDLOCK = "paddlockname";
    public static final String COLUMN_HERD = "herd";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_BREED = "breed";
    public static final String COLUMN_DAMTAGNR = "damTagNr";
    public static final String COLUMN_SIRETAGNR = "siretagnr";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_BIRTHDATE = "birthdate";
    public static final String COLUMN_GENDER = "gender";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_CALVINGDATE = "calvingdate";
    public static final String COLUMN_DATEBIRTH = "birthDateMili";
    public static final String COLUMN_VISUAL = "visualno";
    public static final int MESSAGE_TTF = 2;
    public static final String STR_CONTENT ="STR_CONTENT";
    private static String strType;
    private static String strContent;
    private static int rid1=0;
    public static final String TAG_TYPE ="TAG_TYPE";
    public static final String TAG_CONTENT ="TAG_CONTENT";
    public static final int MESSAGE_STRING =3;
    public static final String COLUMN_WEIGHT = "weight";
    private static int center_id , sessionId;
    private static final int REQUEST_CONNECT_DEVICE_M =1;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;

    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String COLUMN_ALIVE ="isalive";
    
    private String _title = "select Monitor";
    private int _tryCount = 1;
    private String _deviceAddress = null;
    /**
     * _mHandler runs the record-collector queries for connection state 2 only when this equals 3.
     */
    private int connType = 1;
    public static final String ACTION_PAIRING_REQUEST ="android.bluetooth.device.action.PAIRING_REQUEST";
    public static final String DB_TABLEANIMREG ="animalregistration";
    private String returneddata;

    public static  String  EXTRA_DEVICE_ADDRESS = "device_address";

    public static String EXTRA_DEVICE_NAME = "device_name";
    private String mother_tag, select_id;
    private boolean child;
    SharedPreferences preferences;
    private String providername;
    private int tagdata;

    /**
     * Converts a binary string to hex one 4-bit group at a time, looking up each group in the
     * binary table and taking the ch entry at the same index. The result starts with the initial
     * space, so "10101111" gives " AF". Input whose length is not a multiple of 4, or that has a
     * character other than 0 or 1, gives null. An empty string passes both checks and returns " ".
     */
    public static String conv(String args) {
        String ch[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
        String binary[] = { "0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010",
                "1011", "1100", "1101", "1110", "1111" };
        String RST = " ";
        boolean containcharacterOtherthan1or0 = false;

        // Any character that is not 0 or 1 sets the flag, which makes the whole input rejected.
        for (int k = 0; k < args.length(); k++) {
            if (!(String.valueOf(args.charAt(k)).equals("0") || (String.valueOf(args.charAt(k)).equals("1")))) {
                containcharacterOtherthan1or0 = true;
            }
        }
        if (args.length() % 4 == 0 && !containcharacterOtherthan1or0) {
            for (int i = 0; i < args.length(); i = i + 4) {
                for (int j = 0; j < binary.length; j++) {
                    // A linear search over the 16 patterns; exactly one matches any valid
                    // 4-character group.
                    if (binary[j].equals(args.substring(i, i + 4)))
                        RST += ch[j];
                }
            }
            System.out.println("the result is :" + RST);

        } else {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            RST = null;
        }
        //returning the result
        return RST;

    }


    /**
     * Builds hex digits by weighting the bits of each group by 8, 4, 2 and 1 and appending each
     * finished digit to the returneddata field. That field is not reset here, so a call appends to
     * whatever earlier calls left. For example, "0101" adds 4 + 1 = 5 and, when returneddata is
     * still null, returns "5".
     */
    public String convHex(String binary) {

        int digitNumber = 1;
        int sum = 0;
        for (int i = 0; i < binary.length(); i++) {

            // digitNumber is the position inside the current group, 1 to 4. The last branch sets
            // it to 0, and the increment at the bottom of the loop brings it back to 1 for the
            // next group.
            if (digitNumber == 1) {

                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 8);
            } else if (digitNumber == 2) {

                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 4);
            } else if (digitNumber == 3) {

                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 2);

            } else if (digitNumber == 4 || (i < binary.length() + 1)) {


                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 1);

                digitNumber = 0;

                // A sum of 0 to 9 is appended as a decimal digit, and 10 to 15 as the letters A to
                // F.
                if (sum < 10) {
                    Log.v("", Integer.toString(sum));

                    if (returneddata == null) {
                        returneddata = Integer.toString(sum);
                    } else returneddata = returneddata + sum;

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
                // Clears the accumulator so the next group starts again from zero.
                sum = 0;
            }
            digitNumber++;
        }
        return returneddata;
    }


    /**
     * Binds the form, opens the database and the lookup adaptors, and wires every listener.
     * myhandler is created before connectEvent because the connection thread that connectEvent
     * starts posts lines to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        age=(EditText)findViewById(R.id.et_age);
        eartags=(EditText)findViewById(R.id.et_eartag);
        dam=(EditText)findViewById(R.id.et_dam);
        sire=(EditText)findViewById(R.id.et_sire);
        etweight=(EditText)findViewById(R.id.et_weight);
        type = (AutoCompleteTextView)findViewById(R.id.et_type);
        tx=(TextView)findViewById(R.id.textView49);
        handler=new myhandler();
        connectEvent();

        // Calendar.MONTH is zero-based, so one is added; dateRegister is year/month/day.
        Calendar calendar=Calendar.getInstance();
        today = calendar.get(Calendar.MONTH);
        today=today+1;
        dateRegister=calendar.get(Calendar.YEAR)+"/"+today+"/"+calendar.get(Calendar.DAY_OF_MONTH);
        // yrs and day keep the current year and day of month as text.
        yrs = calendar.get(Calendar.YEAR)+"";
        day = calendar.get(Calendar.DAY_OF_MONTH)+"";

        vis=(EditText)findViewById(R.id.et_textvisual);

        etbreed = (AutoCompleteTextView)findViewById(R.id.et_breed);
        // The adaptor is opened before getAllType is queried. A second SpinnersAdaptor below
        // replaces this reference.
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();

        final String[] spinnerLists = spinnersAdaptor.getAllType();
        //Setting up the adapter for AutoSuggest
        final ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerLists);
        type.setAdapter(spinnerAdaptpr);
        // A threshold of 1 makes suggestions appear after one typed character.
        type.setThreshold(1);
        // On each key event, this listener rebuilds the breed suggestions for the type text
        // currently in the box. Each time it opens a new AutocompleteAdaptor and calls getAllbree.
        type.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String typeofanim = type.getText().toString();
                Log.e("dddddddddddddd", "dwwwwwwwwwwwwwwww" + typeofanim);

                //get all the breeds of the typed animal type from the database
                sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
                sqlliteCountryAssistant.open();
                String[] animalbreed = sqlliteCountryAssistant.getAllbree(typeofanim);


//Setting up the adapter for AutoSuggest
                ArrayAdapter<String> adaptr = new ArrayAdapter<String>(Registration.this, android.R.layout.simple_list_item_1, animalbreed);
                etbreed.setAdapter(adaptr);
                etbreed.setThreshold(1);
                // Returning false lets the key event continue to the view, so the typed character
                // still reaches the text box.
                return false;
            }
        });




        mySpinner = (Spinner)findViewById(R.id.sp_herdselection);
        selectedanimcat = (EditText)findViewById(R.id.et_categ);
        gen=(Spinner)findViewById(R.id.spinner_gender);
        // The gender choices come from the R.array.Gender resource.
        ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.Gender, android.R.layout.simple_list_item_1);
        gen.setAdapter(adapter);


        // Android also calls this when the spinner lays out its first selection, so the matching
        // branch runs once as the screen opens. An item that is neither "Female" nor "Male" leaves
        // animal, State and calving as they were.
        gen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String gender=gen.getSelectedItem().toString();
                if(gender.equals("Female")){
                    // Selecting Female vibrates for 200 ms and then shows the R.layout.scale
                    // dialog with two radio buttons for pregnant and not pregnant.
                    Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(200);


                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.scale, null);


                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);
                    alertDialogBuilder.setView(promptsView);

                    final AlertDialog alertDialog = alertDialogBuilder.create();

                    final RadioButton rbpregnant= (RadioButton)promptsView.findViewById(R.id.radioButton3);
                    final RadioButton rbntpregnant= (RadioButton)promptsView.findViewById(R.id.radioButton4);

                    // For the pregnant choice, calving is not set here. The CalvingCalendars
                    // screen is opened, and onResume later copies CalvingCalendars.atml into
                    // calving while animal is "Pregnant".
                    rbpregnant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            animal="Pregnant";
                            State="Female";
                            Intent i=new Intent(Registration.this,CalvingCalendars.class);
                            startActivity(i);
                            alertDialog.dismiss();
                        }
                    });

                    rbntpregnant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For the not-pregnant choice, no calendar is opened and calving is
                            // set to "None" straight away.
                            animal="Not Pregnant";
                            State="Female";
                            calving="None";
                            alertDialog.dismiss();
                        }
                    });

                    // Any exception from show is logged and the selection stays as it is.
                    try{
                        alertDialog.show();
                    }
                    catch(Exception e)
                    {
                        Log.i("Define",""+e);

                    }


                }else if(gender.equals("Male")){
                    animal="N/A";
                    State="Male";
                    calving="N/A";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The field now points to this new adaptor. The herd and camp lists are read through it,
        // and the camp listener queries it later.
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();

        String[] spinnerList1 = spinnersAdaptor.getAllSpinnerherd();
        ArrayAdapter<String> spinnerAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerList1);
        spinnerAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner = (Spinner) findViewById(R.id.spinner2);
        // The list from getAllSpinnercamp fills the second spinner.
        final String[] storedPassword = spinnersAdaptor.getAllSpinnercamp();

        ArrayAdapter<String> padlock = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, storedPassword);
        padlock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(padlock);
        // Selecting an entry looks up its category through getSinlgeCategoryEntry. An id above 0
        // counts as found and puts the category into the category box; otherwise the box shows "Of
        // Category".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String categ = spinner.getSelectedItem().toString();

                categoryModel = new CategoryModel();
                categoryModel = spinnersAdaptor.getSinlgeCategoryEntry(categ);
                if (categoryModel.get_id() > 0) {
                    String categs = categoryModel.getAnimalcategory();
                    selectedanimcat.setText(categs);

                } else {

                    selectedanimcat.setText("Of Category");
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        mySpinner.setAdapter(spinnerAdaptor);




        // Herd selection has no side effect; addData reads the selected item directly.
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }

        });

        //get the birthdate
        calc=(Button)findViewById(R.id.bt_compute);
        // The DOB button opens RancherCalendar. Its results come back through RancherCalendar's
        // static fields, which onResume reads.
        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in =new Intent(Registration.this,RancherCalendar.class);
               startActivity(in);
            }
        });

        TextView clear=(TextView)findViewById(R.id.textView65);
        // Clear empties every input, returns both spinners and the gender spinner to item 0, and
        // restores the DOB button label.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                age.setText("");
                vis.setText("");
                eartags.setText("");
                mySpinner.setSelection(0);
                spinner.setSelection(0);
                dam.setText("");
                sire.setText("");
                selectedanimcat.setText("");
                etweight.setText("");
                etbreed.setText("");
                type.setText("");
                gen.setSelection(0);
                calc.setText("DOB");
            }
        });
        // On each key event, the visual number typed so far is looked up with getSinlgeAnimalEID,
        // and a new WeightAdaptor is opened each time. If the stored getVis value equals the
        // input, a toast is shown and the box is cleared. A null getVis never matches, because
        // equals returns false for null.
        vis.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                String data=vis.getText().toString();
                weightmodel = new weight();
                final WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                weightAdaptor.open();

                weightmodel = weightAdaptor.getSinlgeAnimalEID(data);
                String val = weightmodel.getVis();

                if (data.equals(val)) {
                    Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                    vis.setText("");
                    vis.setFocusable(true);
                }
                return false;
            }
            });

        TextView save=(TextView)findViewById(R.id.textView66);
        // Fields are checked in order and only the first failure is reported: type, breed, dam,
        // sire, then weight. Only some fields are checked; the eartag, visual number and date of
        // birth are not.
        save.setOnClickListener(new View.OnClickListener() {
        @Override
           public void onClick(View view) {
                String nozero = etweight.getText().toString();
                if (type.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(),"Enter Type",Toast.LENGTH_SHORT).show();
                }else if (etbreed.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(),"Enter Breed",Toast.LENGTH_SHORT).show();


                }else if (dam.getText().toString().length() < 1){
                    Toast.makeText(getApplicationContext(),"Enter Dam ID",Toast.LENGTH_SHORT).show();
                }else if (sire.getText().toString().length() < 1){
                    Toast.makeText(getApplicationContext(),"Enter Sire ID",Toast.LENGTH_SHORT).show();
                }else if (dam.getText().toString().length() < 1){
                    Toast.makeText(getApplicationContext(),"Enter Dam ID",Toast.LENGTH_SHORT).show();
                }else if (etweight.getText().toString().length() < 1){
                    Toast.makeText(getApplicationContext(),"Enter Weight",Toast.LENGTH_SHORT).show();

                }else if(nozero.matches("0")){
                    Toast.makeText(getApplicationContext(),"Weight is not accepted",Toast.LENGTH_LONG).show();
                    etweight.setText("");
                    etweight.setFocusable(true);
                }
                else if (etweight.getText().toString().length() < 1){
                    Toast.makeText(getApplicationContext(),"Enter Weight",Toast.LENGTH_SHORT).show();
                }else{

                    // ageCalculation must run before addData, because addData stores the currDate
                    // value that ageCalculation sets.
                    ageCalculation();
                    addData();
                    // After a save the form is reset to the same blank state as Clear produces.
                    age.setText("");
                    vis.setText("");
                    eartags.setText("");
                    mySpinner.setSelection(0);
                    spinner.setSelection(0);
                    dam.setText("");
                    sire.setText("");
                    selectedanimcat.setText("");
                    etweight.setText("");
                    etbreed.setText("");
                    type.setText("");
                    gen.setSelection(0);
                    calc.setText("DOB");
                }

                   }
        });


    }
    /**
     * Reads the stored RFID device address from the settings row that
     * MovementAdaptor.getCurrencyName returns. It then starts a ConnectionThread for each bonded
     * device whose address matches. Any exception is swallowed, including the NullPointerException
     * when getDefaultAdapter returns null on hardware without Bluetooth.
     */
    public void connectEvent() {

        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            String devicenam = null;
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();

            devicenam = genSettingsModel.getRfiddevice();

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            // If there are paired devices
            if (pairedDevices.size() > 0) {
                // Loop through paired devices
                for (BluetoothDevice device : pairedDevices) {

                    // A null stored address never equals a device address, so no thread is
                    // started.
                    if (device.getAddress().equals(devicenam)) {
                        ConnectionThread ct=new ConnectionThread(device);
                        ct.start();

                    }

                }


            }

        } catch (Exception e) {

        }
    }
    /**
     * Starts a BTManager tag monitor on the stored device address and resets the connection try
     * counter to 1. The listener copies each tag's type and content into a MESSAGE_TTF message, so
     * parsing happens on _mHandler's thread and not on the monitor's callback thread.
     */
    private void connectDeviceM(){
        try {

            String devicenam = null;
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();

            devicenam = genSettingsModel.getRfiddevice();
            _deviceAddress=devicenam;
            _tryCount = 1;
            BTManager.TagMonitor tm = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener listener = new BTManager.TagListener() {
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
            tm.bindTagListener(listener);

        }catch (Exception e){

        }


    }

    /**
     * _mHandler is created during activity construction on the main thread, so handleMessage runs
     * on the main looper. It handles connection-state messages and tag messages from the BTManager
     * route.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:

                    // BT_STATE codes: 1 logs the connection and counts tries, 2 runs the collector
                    // queries when connType is 3, 4 logs a failure, and other codes are ignored.
                    final int state = msg.getData().getInt(BT_STATE);
                    final String deviceName = msg.getData().getString(DEVICE_NAME);

                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 2:

                        if (connType == 3) {
                            String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                            System.out.println("deviceAddr---->"+deviceAddr);

                            // Each query sits in its own try block, so a DeviceException from one
                            // query adds an error line and the remaining queries still run.
                            BTManager.RecordCollector collector =(BTManager.RecordCollector)BTManager.getDeviceHandler(deviceAddr);
                            try {
                                String deviceNo = collector.getDeviceNo();
                                mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                            }
                            // This pause of three seconds between the device-number and
                            // device-type queries runs on the thread that handles the message.
                            try {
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
                                Date deviceTime = collector.getTime();
                                mConversationArrayAdapter.add("device time:" + deviceTime.toLocaleString());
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
                                // Only the record at index 0 is read and shown.
                                BTManager.RecordCollector.Record record = collector.getRecord(0);
                                String rid = record.getId();
                                mConversationArrayAdapter.add("record id:" + rid);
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
                                mConversationArrayAdapter.add("device shutDelay:" + shutDelay );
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
                                mConversationArrayAdapter.add("device scanMode:" + scanMode );
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());
                            }

                            // The task mode is set to 0 before getTaskMode reads it back, so the
                            // reported value reflects the write if it succeeded.
                            try {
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
                                mConversationArrayAdapter.add("device taskCount:" + taskCount );
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add("device taskCount error:" + e.getMessage());
                            }

                            try {
                                String taskID = collector.getTaskId();
                                mConversationArrayAdapter.add("device taskId:" + taskID);
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add("device taskId error:" + e.getMessage());
                            }

                            try {
                                BTManager.RecordCollector.TaskInfo taskInfo = collector.getTask(0);
                                String taskid = taskInfo.getTaskId();
                                mConversationArrayAdapter.add("device getTask taskId:" + taskid);
                                String taskname = taskInfo.getTaskName();
                                mConversationArrayAdapter.add("device getTask taskName:" + taskname);
                                int repeatMode = taskInfo.getRepeatMode();
                                mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode);
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add("device getTask error:" + e.getMessage());
                            }

                            // A failure to disable the keyboard mode goes only to the stack trace,
                            // not to the list.
                            try {
                                collector.disableKB();
                            } catch (DeviceException e) {
                                e.printStackTrace();
                            }

                            try {
                                BTManager.RecordCollector.KBSuffix kbSuffix = collector.getKBSuffix();
                                char prefix_char = kbSuffix.getPrefix();
                                mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix_char);
                                boolean isValid = kbSuffix.isValid();
                                mConversationArrayAdapter.add("device getKBSuffix valid:" + isValid );
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());
                            }
                            // The collector is closed after all of the queries have run.
                            collector.close();
                        }
                            break;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                        default:
                            break;
                    }
                    break;

                // Parses the tag with BTManager.TagMonitor.parseRecord using the trimmed type and
                // the raw content. The tag ID is shown in the eartag box and looked up by EID.
                case MESSAGE_TTF: {

                    strType = null;
                    strContent = null;


                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    String type = strType.trim().intern();
                    Tag tag = BTManager.TagMonitor.parseRecord(type, strContent);
                    Log.v("@@@@@@@@@@@@@ ",
                            strType + " ### " +
                            strContent +
                            " @@@@ " + tag.getId());

                    tag_data=tag.getId();
                    Log.e("Tag Data **************",tag_data);
                    eartags.setText(tag_data);

                    weightAdaptor = new WeightAdaptor(getApplication());
                    weightAdaptor.open();
                    weight weightmodel = weightAdaptor.getSinlgeAnimalEntry(tag_data);
                    String tag1 = weightmodel.getEid();
                    if (tag1.equals(tag_data)) {


                    }
                    // Splits the tag ID into its first three digits (tag_data2) and the rest
                    // (tag_data). E.g.
                    // "826000123456789" gives "826" and "000123456789".
                    org_tag_data=tag_data;
                    tag_data1=tag_data;
                    tag_data=tag_data.substring(3);
                    tag_data2=tag_data1.substring(0,3);
                    Log.v("()()()()()()()()",tag_data2);

                    // The digits after the first three are parsed as a long and converted to
                    // binary, left-padded with zeros to 38 characters. For example, "000123456789"
                    // gives 123456789, whose 27 binary digits get 11 leading zeros.
                    try {
                    Long tagdata = Long.parseLong(tag_data);
                    String banary=Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!",banary+" ^^^^ "+banary.length());

                    if(banary.length()<38){
                        do {
                            banary = "0" + banary;
                        }while(banary.length()<38);
                    }
                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());

                    // The three-digit prefix is converted to binary and placed after one of two
                    // fixed 16-character strings, chosen by whether the prefix contains "826". For
                    // "826", Long.toBinaryString gives 10 digits, so the joined string is 16 + 10
                    // + 38 = 64 characters.
                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1=Long.toBinaryString(tagdata1);
                    if(tag_data2.contains("826")){
                        banary1="1000001000000000"+banary1;
                    }
                    else{
                        banary1="1000000000000000"+banary1;
                    }
                    banary=banary1+""+banary;
                    Log.e("*******************", banary);
                    Log.e("Here..................", "");
                    } catch (NumberFormatException e) {
                    }
                    break;
                }

                default:
                    Log.e("CCCCCCCCCCCCCC","default");
                    break;
            }
        }
    };
    /**
     * Starts the activity's ConnectedThreads, whose constructor copies the socket and its input
     * stream into the shared fields.
     */
    private void startreading(BluetoothSocket mmSocket){
        ConnectedThreads conn=new ConnectedThreads( mmSocket);
        conn.start();
    }
    private void connectionFailed() {

    }

    /**
     * Only logs the loss; it changes no connection state.
     */
    private void connectionLost() {

        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    /**
     * Sets stopWorker so that a running reader loop exits, then closes and clears the output
     * stream, input stream and socket in that order. Each close has its own try block, so a
     * failure on one does not skip the rest.
     */
    void closeBT() throws IOException {
        try {
            stopWorker = true;
            if(mmOutStream!=null) {
                try {
                    mmOutStream.close();
                }catch (Exception e){}
                mmOutStream = null;
            }
            if(mmInStream!=null) {
                try {
                    mmInStream.close();
                }catch (Exception e){}
                mmInStream = null;
            }
            if(mmSocket!=null) {
                try {
                    mmSocket.close();
                }catch (Exception e){}
                mmSocket = null;
            }
            safeClose(mmSocket);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Closes the shared socket through safeClose, with its retries.
     */
    public void disconnect() throws IOException {

        safeClose(mmSocket);
    }

    /**
     * Calls close three times in total, whether or not earlier calls succeeded. After each
     * IOException it waits 100 ms before the next attempt.
     */
    private void safeClose(Closeable c) {

        if (c != null) {

            int retries = 3;

            while (retries > 0) {

                try {

                    c.close();

                } catch (IOException e) {

                    e.printStackTrace();

                    try {

                        Thread.sleep(100);

                    } catch (InterruptedException ex) {

                        ex.printStackTrace();

                    }

                }

                retries--;

            }

        }

    }
    /**
     * Finishes the activity, clears stopWorker and sets the interrupt flag on the calling thread.
     */
    protected void endThread(){
        super.finish();
        stopWorker=false;
        Thread.currentThread().interrupt();
        Thread.currentThread().interrupt();
    }



    /**
     * Back opens a confirmation dialog instead of leaving. Returning true consumes the key so the
     * default back handling does not also close the screen. YES ends the whole process with
     * System.exit(0).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {



        if (keyCode == KeyEvent.KEYCODE_BACK)//Press BacK - leave
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Do You Want To Exit?");
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    System.exit(0);
                    Registration.this.finish();
                    dialogInterface.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Receives each newline-terminated line from the reader threads under the key "myKey". It
     * takes the characters at indices 8 to 22, which is 15 characters, as the tag and puts them in
     * the eartag box. If getSinlgeAnimalEntry finds a stored EID equal to that text, it shows a
     * toast and clears the box. A line shorter than 23 characters throws, and the catch only logs
     * it.
     */
    private class myhandler extends Handler {
        public String string;

        @Override
        public void handleMessage(Message msg) {
            try{

                string=msg.getData().getString("myKey");
                Log.e("CCCCCCCCCCCCCC",string);
                String encoded=string.substring(8,23);
                eartags.setText(encoded);
                String datacollected= eartags.getText().toString();
                weightAdaptor = new WeightAdaptor(getApplication());
                weightAdaptor.open();
                weight weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String tag = weightmodel.getEid();
                if (tag.equals(datacollected)) {
                    Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                    eartags.setText("");
                }

            }catch (Exception e){
                Log.e("##################","" + e);
            }

        }
    }
    /**
     * Reads the form and the values set elsewhere, then inserts one animalregistration row. The
     * fields dob, State, animal, calving and currDate are not checked here, so a form saved
     * without choosing a gender or birth date stores whatever those fields hold, including null.
     */
    public void addData(){
        String ageMonths=age.getText().toString();
        String visual=vis.getText().toString();
        String tag=eartags.getText().toString();
        String herd=mySpinner.getSelectedItem().toString();
        String padd=spinner.getSelectedItem().toString();
        String damTagNo=dam.getText().toString();
        String sireNo=sire.getText().toString();
        String categ=selectedanimcat.getText().toString();
        String weight=etweight.getText().toString();
        String breed=etbreed.getText().toString();
        String types=type.getText().toString();



        try{
            ContentValues contentValues=new ContentValues();
            contentValues.put(COLUMN_HERD,herd);
            contentValues.put(COLUMN_EID,tag);
            contentValues.put(COLUMN_CATEGORY,categ);
            contentValues.put(COLUMN_TYPE, types);
            contentValues.put(COLUMN_AGE, ageMonths);
            contentValues.put(COLUMN_BIRTHDATE,dob);
            contentValues.put(COLUMN_DAMTAGNR,damTagNo);
            contentValues.put(COLUMN_SIRETAGNR, sireNo);
            contentValues.put(COLUMN_WEIGHT,weight);
            contentValues.put(COLUMN_BREED,breed);

            // State carries the gender text and animal the pregnancy text, as the gender spinner
            // sets them.
            contentValues.put(COLUMN_GENDER, State);
            contentValues.put(COLUMN_STATE,animal);

            contentValues.put(COLUMN_CALVINGDATE,calving);
            contentValues.put(COLUMN_TODAY,dateRegister);
            contentValues.put(COLUMN_PADDLOCK,padd);

            contentValues.put(COLUMN_VISUAL,visual);
            contentValues.put(COLUMN_DATEBIRTH,currDate);

            // Every new row starts as "Alive".
            contentValues.put(COLUMN_ALIVE,"Alive");
            database.insert(DB_TABLEANIMREG,null,contentValues);
            Toast.makeText(getApplicationContext(),"Animal Registered Successfully",Toast.LENGTH_LONG).show();

        }catch (Exception e){
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }



    }
    /**
     * The calendar screens hand back their results through static fields, so the birth date, age
     * and, for a pregnant female, the calving date are picked up again whenever this screen
     * returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only a pregnant animal takes the calving date from CalvingCalendars, so a "None" or
        // "N/A" value is not overwritten.
        if ("Pregnant".equals(animal)) calving= CalvingCalendars.atml;
        age.setText(RancherCalendar.d);
        calc.setText(RancherCalendar.arr);
        // Concatenating with "" turns a null static value into the text "null". For example,
        // before any date is picked, dob becomes "null".
        dob=""+RancherCalendar.arr;
        ccc=""+RancherCalendar.d;
        geting=""+RancherCalendar.y;

        mth = "" + RancherCalendar.m;

        db = RancherCalendar.animyr;
        du = RancherCalendar.animmonth;
        dfx = RancherCalendar.animday;

    }

    /**
     * Closes the socket and streams and stops the reader loop before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        try {
            closeBT();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    /**
     * Maps a record-type code to a display name for the collector log, falling back to "unknown
     * type : " followed by the code.
     */
    private String getTypeName(int type) {

        return type == 65 ? "FDX-M"
                : type == 64 ? "ISO11784 FDX-B"
                : type == 16 ? "ISO11784 HDX"
                : type == 240 ? "BARCODE"
                : type == 32 ? "ID64"
                : type == 128 ? "HITAGS"
                : ("unknown type : " + type);
    }
    /**
     * Approximates dates as day counts, with 30 days per month and 365 per year. The current month
     * gets one added because Calendar.MONTH is zero-based, but the animal's month is used as
     * RancherCalendar stores it. For example, year 2020, month 3, day 15 gives 737300 + 90 + 15 =
     * 737405, which becomes currDate.
     */
    public void ageCalculation(){

        try{

            Calendar calender = Calendar.getInstance();
            int dd   = calender.get(Calendar.DAY_OF_MONTH);
            int mm= calender.get(Calendar.MONTH);
            int yy= calender.get(Calendar.YEAR);

            // The current date in the same units: (month + 1) × 30 + year × 365 + day.
            int valuemonth=(mm+1)*30;
            int valueyear=yy*365;
            int currentconvert=valuemonth+valueyear+dd;
            db=RancherCalendar.animyr;
            du=RancherCalendar.animmonth;
            dfx=RancherCalendar.animday;
            int valueanimmonth=du*30;
            int valueanimyear=db*365;
            int animconvert=dfx+valueanimmonth+valueanimyear;
            currDate=animconvert+"";
            int getfinalanimage=currentconvert-animconvert;
        }catch (NumberFormatException nfe2) {
            Log.e("Could not parse ", "wrong passing");
        }


    }

    /**
     * Polls a connected socket's input stream and turns the bytes into newline-terminated ASCII
     * lines for myhandler. The constructor stores the socket and its input stream in the
     * activity's shared fields. The output stream stays null.
     */
    private class ConnectedThreads extends Thread{

        public ConnectedThreads(BluetoothSocket socket) {
            Log.e("TAG", "create ConnectedThread: ");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                Log.e("input stream read"," "+tmpIn.available());
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }




        @Override
        public void run() {
            // A local copy of the shared stream, so the loop keeps reading this stream even if the
            // field is later reassigned.
            InputStream mmInStream = Registration.this.mmInStream;
// Keep listening to the InputStream while connected
            final byte delimiter = 10; //This is the ASCII code for a newline character
            stopWorker = false;
            readBufferPosition = 0;
            // Holds up to 9216 bytes of one unfinished line; the buffer is reallocated each time
            // run starts.
            readBuffer = new byte[9216];
            Log.e("###########","44444");
            // Busy-polls available() without blocking. The loop stops on interrupt, when
            // stopWorker is set, or after an IOException.
            while (!currentThread().isInterrupted() && !stopWorker) {
                Log.e("Error.............","Thread exception");
                try {
                    int bytesAvailable = mmInStream.available();

                    Log.e("###########", "5555  "+bytesAvailable);
                    if (bytesAvailable > 0)
                    {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);

                        for (int i = 0; i < bytesAvailable; i++)
                        {
                            byte b = packetBytes[i];

                            if (b == delimiter)
                            {
                                final byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                Log.e("loop ......", encodedBytes.length +"");
                                // The newline itself is not copied, but a carriage return before
                                // it is. For example, "ABC\r\n" is posted as "ABC\r".
                                final String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;
                                // Each line goes to whichever myhandler the static handler field
                                // holds at that moment.
                                Message myMessage=handler.obtainMessage();
                                Bundle mybundle=new Bundle();
                                mybundle.putString("myKey",data);
                                myMessage.setData(mybundle);
                                handler.sendMessage(myMessage);
                            }
                            else
                            {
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
     * Opens an RFCOMM connection to one bonded device and starts a reader on it. If both
     * connection attempts fail, it schedules a fresh connectEvent on the main thread.
     */
    private class ConnectionThread extends Thread {

        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            BluetoothSocket tmp = null;// Get a BluetoothSocket for a connection with the given BluetoothDevice
            mmDevice = device;
            // Clears the shared stream fields before the new socket replaces them.
            mmInStream = null;
            mmOutStream = null;
            Log.e("", "mmDevice" + mmDevice);
            try {
                // Uses the standard Serial Port Profile UUID to request the device's serial
                // service.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString
                        ("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException ignored) { }
            // If creating the socket threw, mmSocket is null and run() returns without
            // connecting.
            mmSocket = tmp;
        }

        @Override
        public void run(){
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }

            try {

                // connect blocks this thread until the link is up or fails. On success the reader
                // is started on the same socket.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);

            } catch (IOException connectException) {
                // Fall back to the hidden createRfcommSocket method on channel 1
                try{
                    // Obtains the hidden createRfcommSocket method through reflection and opens
                    // channel 1 on the same device. Any failure here, including a reflection
                    // error, ends up in the catch below.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", int.class).invoke(mmDevice, 1);
                    mmSocket.connect();

                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                }catch(Exception  e) {
                    Log.v("Couldn't connection!", String.valueOf(e.getMessage()));
                    // Retrying from the UI thread starts a new connection thread, so a device that
                    // cannot be reached is retried every 3 s until the screen is closed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry stops once the activity is finishing, which ends the retry
                            // cycle.
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");

                            // A new myhandler is installed before reconnecting, so reader threads
                            // from the new connection post to it.
                            handler = new myhandler();
                            connectEvent();


                        }
                    }, 3000);



// Unable to connect; close the socket and get out
                    try {
                        // closeBT acts on the activity's socket and stream fields, not on this
                        // thread's own mmSocket field.
                        closeBT();
                    } catch (IOException closeException) { }
                }
            }

        }


        /** Will cancel an in-progress connection, and close the socket */

        public void cancel() {

            try {

                mmSocket.close();

            } catch (IOException e) { }

        }
        /**
         * A nested variant of the reader. Here mmSocket refers to the enclosing ConnectionThread's
         * field, while the stream fields are the activity's.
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
                InputStream mmInStream = Registration.this.mmInStream;
// Keep listening to the InputStream while connected
                final byte delimiter = 10; //This is the ASCII code for a newline character

                stopWorker = false;

                readBufferPosition = 0;

                // Allows a single unfinished line of up to 1 MiB.
                readBuffer = new byte[1024 * 1024];


                while (!currentThread().isInterrupted() && !stopWorker) {

                    //read bytes from input
                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);


                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                                /* This method reads some bytes from the contained input stream and stores them into the
                                 buffer array packetBytes. The number of bytes actually read is returned as an integer.*/
                            mmInStream.read(packetBytes);

                            for (int i = 0; i < bytesAvailable; i++) {
                                // Concatenating packetBytes prints the array's identity, not its
                                // contents.
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);

                                byte b = packetBytes[i];

                                if (b == delimiter) {

                                    byte[] encodedBytes = new byte[readBufferPosition];

                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                    final String data = new String(encodedBytes, "US-ASCII");

                                    readBufferPosition = 0;

                                    Message myMessage = handler.obtainMessage();

                                    Bundle mybundle = new Bundle();

                                    mybundle.putString("myKey", data);


                                    myMessage.setData(mybundle);
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB " + data);
                                    // Delivers the completed line to the current myhandler under
                                    // the key "myKey".
                                    handler.sendMessage(myMessage);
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
