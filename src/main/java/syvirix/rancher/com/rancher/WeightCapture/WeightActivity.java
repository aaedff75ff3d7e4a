/*
 * Records a weighing for one animal. The animal is found by typing its visual number or by reading
 * its RFID tag over Bluetooth, and the form is then filled from the database with category, breed,
 * previous weight and the age and wean weights. Tag reads come in one of two ways: as
 * newline-terminated lines from a paired handheld reader through ConnectionThread,
 * ConnectedThreads and myhandler, or from a BTManager tag monitor through _mHandler. The new
 * weight is typed, or taken in onResume from the ScaleWeight screen, and a watcher shows gain or
 * loss as it changes. Saving inserts a history row and updates the registration record, and
 * closeBT releases the socket and streams the reader thread shares.
 */
package syvirix.rancher.com.rancher.WeightCapture;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.SCALEMODEL;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.dashboard.Display;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.HHRDEVICE;
import syvirix.rancher.com.rancher.models.WeightModel;
import syvirix.rancher.com.rancher.models.weight;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;


/**
 * Holds the form views, the open database and the Bluetooth socket state, which the UI thread and
 * the reader thread share. Nearly all behaviour is attached as listeners in onCreate, and those
 * listeners pass data to each other through fields such as aap, camps, prevdate and comp.
 */
public class WeightActivity extends AppCompatActivity {

    //intent variables
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String BT_STATE = "BT_STATE";
    // Message types
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_STRING = 3;
    //Debugging
    private static final String TAG = "THINBTCLIENT";
    //Database Fields
    public static final String DB_TABLEWEIGHT = "weight";
    /**
     * Column names of the weight history table. saveWeight inserts rows using them, and the
     * visual-number watcher reads visualno and todaydate back from the same table.
     */
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_IDENTITY = "eid";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_BREED = "breed";
    public static final String COLUMN_LASTWEIGHT = "lastweight";
    public static final String COLUMN_NEWWEIGHT = "newweight";
    public static final String COLUMN_GAINWEIGHT = "weightgain";
    public static final String COLUMN_LOSTWEIGHT = "weightloss";
    public static final String COLUMN_TODAY = "todaydate";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_UNITS = "units";
    /**
     * Bundle keys that the BTManager tag listener in connectDeviceM uses to pass a tag record's
     * type and content to _mHandler in a MESSAGE_TTF message.
     */
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String STR_CONTENT = "STR_CONTENT";
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static int today;
    public static int year;
    //Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    /**
     * What value for a tag read from the monitor: connectDeviceM sends it and the MESSAGE_TTF case
     * of _mHandler handles it.
     */
    public static final int MESSAGE_TTF = 2;
    //Variables 
    private static String strType;
    /**
     * Type and content of the last tag record handled by _mHandler. They are static, so they
     * belong to the class and outlive any single activity instance.
     */
    private static String strContent;
    private static int sessionId;
    private static int rid1 = 0;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    AutoCompleteTextView vis;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    private boolean child;
    public String newweightset;
    public String lostWeight;
    public String gainWeight;
    /**
     * Ear tag cut from the last handheld reader line by myhandler. Being static, it keeps the last
     * value across activity instances.
     */
    public static String encoded;
    private String wt_collected;
    /**
     * Pieces of the monitor's tag id: tag_data starts as the full id and is then cut to everything
     * after its first three characters, tag_data1 keeps the full id and tag_data2 the first three
     * characters.
     */
    private String tag_data, tag_data1, tag_data2;
    private String org_tag_data;
    private String mother_tag;
    private String select_id;
    private int tagdata;
    public int m_id;
    public int t_id;
    int counter;
    /**
     * Receives the lines read by ConnectedThreads. It must be set to a myhandler before a reader
     * thread starts, because the thread calls obtainMessage on it. It is static, so all instances
     * share it.
     */
    static private Handler handler, handler2;
    EditText gainedWeight, lossedWeight, category, breed, prevweight, newweight, eartag, weanWeight, weighdate, twelv, eighteen, twentyfour;
    TextView units;
    /**
     * Wean ratio text set by the wean dialog's watcher. saveWeight passes it to update_byID and
     * then clears it together with comp and val5.
     */
    String weanpercent;
    /**
     * comp holds the wean weight from the main form when the wean dialog opens, and is the
     * numerator of the ratio. camps holds the naming convention that picks the percentage formula
     * or the per-day formula in the new-weight watcher.
     */
    String comp, camps;
    String val1, val2, val3, val4, val5, val6, val7, val8;
    private EditText textw;
    Button todaydate;
    Namingmodel namingmodel;
    GenSettingsModel genSettingsModel;
    MovementAdaptor movementAdaptor;
    WeightModel weightModel;
    weight weightmodel;
    /**
     * valuestostore is the picked date without the space before the first slash. prevdate is the
     * birth value of the animal loaded by visual number, and becomes the day number when that
     * animal has no weight history.
     */
    String valuestostore, prevdate, newdate;
    HHRDEVICE hhrdevice;
    SharedPreferences preferences;
    String value3, devicenam;
    SCALEMODEL scalemodel;
    SpinnersAdaptor spinnersAdaptor;
    public static Boolean prepare = false;
    private String _title = "select Monitor";

    ArrayAdapter<String> mConversationArrayAdapter;

    /**
     * Socket and streams of the handheld reader link. ConnectedThreads sets them and closeBT
     * closes and nulls them. The output stream is always stored as null because only input is
     * read.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    /**
     * readBuffer collects the bytes of the current line and readBufferPosition is its next free
     * index. stopWorker is volatile so that a true written by closeBT on the UI thread is seen by
     * the reader loop.
     */
    byte[] readBuffer;
    volatile boolean stopWorker;
    private InputStream is1;
    private String wtstring = "", returneddata, providername;

    final Context context = this;
    private static int center_id;

    /**
     * _tryCount numbers the state-1 connection log entries. _deviceAddress is the monitor MAC that
     * connectDeviceM reads from the database.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    /**
     * id is the record id of the animal loaded by visual number. aap is a day number for that
     * animal's last weighing: the visual-number watcher computes it and the per-day gain formula
     * subtracts it from today's value.
     */
    int id, aap = 0;

    /**
     * Decides what the state-2 message does. It starts at REQUEST_CONNECT_DEVICE_M, and the
     * record-collector queries run only when it equals REQUEST_CONNECT_DEVICE_C.
     */
    private int connType = REQUEST_CONNECT_DEVICE_M;
    int readBufferPosition;

   /**
    * Weighing type read from the WEIGHTTYPE preference in onCreate. It is the empty string when
    * the preference is unset, and static, so every instance shares the last value read.
    */
   public static String type;




    /**
     * Converts a string of binary digits to upper-case hex by matching each 4-character group
     * against the table, so "10101111" gives " AF". The result always begins with the space the
     * accumulator starts with, so an empty input returns just " ". Input whose length is not a
     * multiple of 4, or that holds any character other than 0 or 1, returns null.
     */
    public static String conv(String args) {


        String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        String[] binary = {"0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};
        String result = " ";
        boolean containcharacterOtherthan1or0 = false;
        // This first pass only flags invalid characters; the conversion below runs only when it
        // found none.
        for (int k = 0; k < args.length(); k++) {
            if ((!String.valueOf(args.charAt(k)).equals("0")) && (!String.valueOf(args.charAt(k)).equals("1"))) {

                containcharacterOtherthan1or0 = true; // if the binary number contains wrong chracters


            }

        }


        if ((args.length() % 4 == 0) && !containcharacterOtherthan1or0) { // if the binary is valid


            for (int i = 0; i < args.length(); i += 4) // for every four bits repeat loop
            {
                // Linear search of the 16 patterns. A valid group matches exactly one of them, so
                // each group appends one hex digit.
                for (int j = 0; j < binary.length; j++) {
                    if (binary[j].equals(args.substring(i, i + 4)))// match 4 bits with binary
                        result += hex[j]; // get the matching number of 4 bits

                }
            }


            System.out.println("the result is :" + result);



            }



        else {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            result=null;
        }


        return result;
    }

    /**
     * converts a binary string into hex
     * @param binary --> the string of binary to be converted into hex
      returns the hex string
     */
    public String convHex(String binary) {

        // Reads the bits in groups of four, weighting them 8, 4, 2 and 1. After each fourth bit,
        // the sum (0 to 15) becomes one hex digit appended to the returneddata field. The field is
        // not reset here, so digits add on to what earlier calls left: "0001" passed twice gives
        // "11". Trailing bits that do not fill a group are summed but never emitted.
        int digitNumber = 1; //variable for number count
        int sum = 0; //sum of base number
        for (int i = 0; i < binary.length(); i++) {
            //if the number is first, multiply the active binary with base of 8
            if (digitNumber == 1) {
                sum += Integer.parseInt("" + binary.charAt(i)) * 8;

            } else if (digitNumber == 2) {
                //if number is second, multiply active binary by 4

                sum += Integer.parseInt("" + binary.charAt(i)) * 4;
            } else if (digitNumber == 3) {
                //if number is third, multiply active binary by 2
                sum += Integer.parseInt("" + binary.charAt(i)) * 2;
            } else if (digitNumber == 4 || i < binary.length() + 1) {
                //if number is fourth, multiply active binary by 1
                sum += Integer.parseInt("" + binary.charAt(i)) * 1;
                // Set to 0 so that the increment at the bottom of the loop brings the counter back
                // to 1 for the next group.
                digitNumber = 0;
                //cross check sum against conditions
                //first check if sum is less than 10
                if (sum < 10) {
                    //if less than 10 print sum
                    Log.v("", Integer.toString(sum));
                    //check if returneddata string is empty, if yes, set it to sum
                    if (returneddata == null) {
                        // The first emitted digit starts the field while it is still null; later
                        // digits are appended to it.
                        returneddata = Integer.toString(sum);
                    } else {
                        //if not, concatenate sum to previous string
                        returneddata += sum;

                    }
                }
                //if sum is equals to 10, means A is returned
                else if (sum == 10) {
                    Log.v("", "A");
                    returneddata += "A";
                }
                // if sum is equals to 11 means B is returned
                else if (sum == 11) {
                    Log.v("", "B");

                    returneddata += "B";
                }

                //if sum is equals to 12 means C is returned
                else if (sum == 12) {
                    Log.v("", "C");

                    returneddata += "C";
                }
                // if sum is equals to 13 means D is returned
                else if (sum == 13) {
                    Log.v("", "D");

                    returneddata += "D";
                }
                // if sum is equals to 14 means E is returned
                else if (sum == 14) {
                    Log.v("", "E");

                    returneddata += "E";
                }
                // if sum is equals to 15 means F is returned
                else if (sum == 15) {
                    Log.v("", "F");
                    returneddata += "F";

                }

                sum = 0; //reset sum to 0
            }
            //increment number by 1 until when four bits have a digit
            digitNumber++;



        }
        return returneddata;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen in order: powers Bluetooth, opens the database, loads the
        // autocomplete list, the unit label and the naming convention, starts the tag reader link,
        // then attaches the watchers and button listeners. The listeners share their results
        // through fields, not return values.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weight);

        // Switches the radio on without asking the user when it is off. enable only starts the
        // switch and returns at once.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        
        // This handle stays open for the life of the screen. The raw queries, saveWeight and
        // update_byID all use it.
        dbOpenHelper = new DatabaseHelper(WeightActivity.this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        preferences = PreferenceManager.getDefaultSharedPreferences(WeightActivity.this);
        preferences = PreferenceManager.getDefaultSharedPreferences(WeightActivity.this);
        preferences.getString("WEIGHTSET", "");
        String tagsett = preferences.getString("RFIDSET", "");
         // Each getString here returns the empty string when its preference is unset; the RFIDSET
         // value goes into tagsett.
         type = preferences.getString("WEIGHTTYPE", "");



        newweight = (EditText) findViewById(R.id.et_newweight);




        //Autocompete for listing visual numbers
        vis = (AutoCompleteTextView) findViewById(R.id.et_visual);
        // The visual numbers of registered animals feed the autocomplete.
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        String[] spinnerLists = spinnersAdaptor.getVisualforanimallist();
        ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerLists);

        vis.setAdapter(spinnerAdaptpr);
        // Touching the field opens the whole suggestion list. The threshold of 1 then makes
        // filtering start after one typed character.
        vis.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vis.showDropDown();
                vis.setThreshold(1);
                return false;
            }
        });


          units=(TextView)findViewById(R.id.showUnit);

        //    ===========================================================================
         /*=================set the activities===========================*/

        category = (EditText) findViewById(R.id.et_selectedcateg);
        breed = (EditText) findViewById(R.id.et_breedselect);
        prevweight = (EditText) findViewById(R.id.et_lastweight);
        eartag = (EditText) findViewById(R.id.et_eartagweight);
        twelv = (EditText) findViewById(R.id.et_twelveweight);
        twentyfour = (EditText) findViewById(R.id.et_twentyfourweight);
        eighteen = (EditText) findViewById(R.id.et_thirweight);

try {
    // Picks the unit label from the stored measure name. Only these two exact strings change it,
    // and any exception leaves the label as the layout set it.
    MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
    MeasureModel measure = new MeasureModel();
    _ma.open();

    //for unit of weight
    String measurekg = _ma.getMeasure().getNamekg();
    if (measurekg.equals("lbs , pt , in , ac")) {
        units.setText("lbs");
    } else if (measurekg.equals("kg, L , ml , ha")) {
        units.setText("kg");
    }

}catch (Exception e){}


        int res = 0;
        // Counts rows in naming. With no rows, the South Africa Convention, the percentage
        // formula, is used. Otherwise the stored name decides, and a name matching neither string
        // leaves camps null, so the new-weight watcher throws and shows nothing.
        Cursor cursor2 = database.rawQuery("SELECT count(*) FROM naming", null);
        // look for naming choices
        if (cursor2 != null) {
            cursor2.moveToFirst();
        }

        if (!cursor2.isAfterLast()) {

            do {
                res = cursor2.getInt(0);

            } while (cursor2.moveToNext());
        }
        cursor2.close();

        if (res <= 0) {
            camps = "South Africa Convention";
        } else {
          try {
              //    retrieve name method
              namingmodel = new Namingmodel();
              movementAdaptor = new MovementAdaptor(WeightActivity.this);
              movementAdaptor.open();
              namingmodel = movementAdaptor.getNameCon();
              String devicename = namingmodel.getName();
              if (devicename.equals("South Africa Convention")) {
                  camps = "South Africa Convention";
                  Log.e("Naming", "Convention" + devicename);

              } else if (devicename.equals("United Kingdom Convention")) {
                  camps = "United Kingdom Convention";
                  Log.e("Naming", "Convention" + devicename);


              }
          }catch (Exception e){}

        }


        // Chooses the reader. If the stored HHR device name is "HHR", the paired handheld path is
        // used, and handler must be set before connectEvent starts the threads that post to it.
        // Any other name uses the BTManager monitor. Any exception skips both paths.
        try {
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicename = hhrdevice.getName();
            devicenam = rfidsname();
            if (devicename.equals("HHR")) {

                // PDA Connection..
                handler = new myhandler();
                connectEvent();
                Log.e("aaa", "niko hapa jo");
            } else {

                // Monitor Connection...
                connectDeviceM();
                Log.e("aaa", "niko hapa men");

            }
        }catch (Exception e){}


        if (tagsett.equals("rfid")) {


        }
        prevweight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        // TODAY DATE
        todaydate = (Button) findViewById(R.id.dateToday);
        // Shows today as "yyyy /M/d", with a space before the first slash and no zero padding, so
        // the third month's fifth day gives "… /3/5". saveWeight stores this text as todaydate and
        // the visual-number watcher parses it back.
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        todaydate.setText(yy + " /" + (mm + 1) + "/" + dd);
        /*-------------------------------------------------
         * declare weight date edit text..
         */
        weighdate = (EditText) findViewById(R.id.et_lastdate);

        vis.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                          return false;
            }
        });

      vis.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
              try {
                    /*--------collect the visual number---------*/
                  String datacollected = vis.getText().toString();
                  weightmodel = new weight();
                  WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                  weightAdaptor.open();
                  weightmodel = weightAdaptor.getSinlgeAnimalEID(datacollected);
                  String value1 = weightmodel.getCategory();
                  String value2 = weightmodel.getBreed();
                  value3 = weightmodel.getWeight();

                  prevdate = weightmodel.getBirthMili();


                  String value4 = weightmodel.getEid();
                  id = weightmodel.getId();
                  category.setText(value1);
                  breed.setText(value2);
                  prevweight.setText(value3);
                  eartag.setText(value4);

                  String value5 = weightmodel.getDateToday();
                  weighdate.setText(value5);
                  String value6 = weightmodel.getTwelve();
                  twelv.setText(value6);
                  String value7 = weightmodel.getEight();
                  eighteen.setText(value7);
                  String value8 = weightmodel.getTwentyfour();
                  twentyfour.setText(value8);
                  String value9 = weightmodel.getWeanweight();
                  weanWeight.setText(value9);


              } catch (Exception e) {

                  Log.i("erooorhjgkkjhkh", "eroor while insert");
              }

          }

          @Override
          public void afterTextChanged(Editable s) {
              try {


                  // Runs after onTextChanged for the same edit, so prevdate already belongs to the
                  // animal just loaded. It sets aap to a day number for the last weighing:
                  // prevdate's value when the weight table has no row for this visual number,
                  // otherwise the date of the newest row.
                  String visualnumber = s.toString();
                  int ress = 0;
                  {
                      Cursor cursor = database.rawQuery("SELECT count(*) FROM weight where visualno=?", new String[]{visualnumber});
                      if (cursor != null) {
                          cursor.moveToFirst();
                      }

                      if (!cursor.isAfterLast()) {

                          do {
                              ress = cursor.getInt(0);

                          } while (cursor.moveToNext());
                      }
                      cursor.close();

                      if (ress <= 0) {
                          Log.e("Not Found", "Not Found");
                          // prevdate must be a whole number here. Anything else throws, is
                          // ignored, and leaves aap as it was.
                          aap = Integer.parseInt(prevdate);
                      }

                      else {
                          String animalno = "";
                          // In SQLite a bare column beside MAX takes its value from the row that
                          // holds the maximum, so todaydate comes from the newest row for this
                          // visual number.
                          Cursor c = database.rawQuery("Select Max(_id),todaydate from weight where visualno=?", new String[]{visualnumber});
                          if (c != null) {
                              if (c.moveToFirst()) {
                                  do {
                                      animalno = c.getString(c.getColumnIndex("todaydate"));
                                  } while (c.moveToNext());
                              }
                              c.close();
                          }
                          Log.e("Found", "Found" + animalno);
                          // The pattern has a space before the first slash, matching the format
                          // written by the date button ("yyyy /M/d").
                          SimpleDateFormat f = new SimpleDateFormat("yyyy /MM/dd");
                          Date d = f.parse(animalno);
                          GregorianCalendar cr = new GregorianCalendar();
                          cr.setTime(d);
                          int dd = cr.get(Calendar.DATE);
                          int mm = cr.get(Calendar.MONTH);
                          int yy = cr.get(Calendar.YEAR);
                          // An approximate day count that treats every month as 30 days and every
                          // year as 365. Day 15 of the third month gives 3*30 + 15 = 105, plus 365
                          // times the year. The new-weight watcher builds today's value the same
                          // way, so only the difference between the two is used.
                          int valuemonth = (mm + 1) * 30;
                          int valueyear = yy * 365;
                          //already stored date
                          aap = valuemonth + valueyear + dd;
                          Log.e("sss", "date is" + aap);


                      }

                  }
              }
              catch (Exception e){}
          }
      });


         /*----------------------------------
        set activity on click action
         */
        todaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get the current details
                try {
                    // Process to get Current Date
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    // Launch Date Picker Dialog
                    DatePickerDialog dpd = new DatePickerDialog(WeightActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // set the chosen date on the date button
                                    todaydate.setText(year + " /"
                                            + (monthOfYear + 1) + "/" + dayOfMonth);
                                    // valuestostore keeps the same date without the space before
                                    // the first slash.
                                    valuestostore = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                                }
                            }, mYear, mMonth, mDay);
                    dpd.show();
                }catch (Exception e){}


            }
        });

        weanWeight = (EditText) findViewById(R.id.et_wean);
        Button we = (Button) findViewById(R.id.getwean);
        we.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wean dialog needs a wean weight on the main form first. That value is saved
                // as comp and becomes the numerator of the wean ratio.
                if (weanWeight.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Enter Wean Weight", Toast.LENGTH_LONG)
                            .show();

                } else {
                    try {
                        comp = weanWeight.getText().toString();
                        LayoutInflater li = LayoutInflater.from(context);
                        final View promptsView = li.inflate(R.layout.damweightinfo, null);
                        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();

                        EditText damidentity = (EditText) promptsView.findViewById(R.id.et_damid);
                        EditText calvweight = (EditText) promptsView.findViewById(R.id.et_damweight);
                        final EditText weanweight = (EditText) promptsView.findViewById(R.id.et_damweightwean);
                        final EditText weanp = (EditText) promptsView.findViewById(R.id.et_weanpercent);

                        /*--------collect the visual number---------*/
                        String datacollected = vis.getText().toString();
                        weightmodel = new weight();
                        WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                        weightAdaptor.open();
                        // Fills the dialog with the dam id, calving weight, wean ratio and dam
                        // weight at wean stored for the animal whose visual number is typed.
                        weightmodel = weightAdaptor.getSinlgeAnimalEID(datacollected);

                        String value1 = weightmodel.getDamidentity();
                        String value4 = weightmodel.getDamcalving();
                        String value11 = weightmodel.getWeanper();
                        String value12 = weightmodel.getDamwean();
                        damidentity.setText(value1);
                        calvweight.setText(value4);
                        weanp.setText(value11);
                        weanweight.setText(value12);


                        try {

                            weanweight.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    // Each edit of the dam weight at wean recomputes the ratio as
                                    // wean weight over dam weight times 100, with at most two
                                    // decimals, so 180 over 450 gives 40. val5 and weanpercent
                                    // keep the values for saveWeight. A blank or non-numeric entry
                                    // throws and is ignored.
                                    val5 = weanweight.getText().toString();
                                    try {
                                        float compto = Float.parseFloat(comp);
                                        float weanto = Float.parseFloat(val5);
                                        float percentage = (compto / weanto) * 100;
                                        DecimalFormat df = new DecimalFormat("###.##");
                                        weanp.setText("" + df.format(percentage));
                                        weanpercent = (df.format(percentage) + "");


                                    } catch (Exception e) {

                                    }


                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                        } catch (Exception e) {


                        }


                        Button save = (Button) promptsView.findViewById(R.id.button15);
                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Save only closes the dialog. The values stay in comp, val5 and
                                // weanpercent until the main save button stores them.
                                alertDialog.dismiss();


                            }
                        });
                        // show it
                        alertDialog.show();
                    } catch (Exception e) {

                    }

                }
            }
        });


        /* ------------------------------------------------
        get weight button
         */
        Button gweight = (Button) findViewById(R.id.getWeight);
        /*-------------- check for the scale
                 * if scale is not paired than disable the button else
                 * start the activity
                 *
                 */

        gweight.setEnabled(false);


        // The get-weight button stays disabled unless a scale MAC is stored. When enabled, it
        // opens ScaleWeight and then calls closeBT to end the reader link; onResume picks up the
        // weight that screen captured.
        scalemodel = new SCALEMODEL();
        movementAdaptor = new MovementAdaptor(getApplicationContext());
        movementAdaptor.open();
        scalemodel = movementAdaptor.getScale();
        String devicesc = scalemodel.getMacs();
        try {
            if (devicesc.equals("")) {
                gweight.setEnabled(false);

            } else {
                gweight.setEnabled(true);
                gweight.setBackgroundResource(R.drawable.custom_btn_genoa);
                gweight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(WeightActivity.this, ScaleWeight.class);
                        startActivity(i);
                        try {
                            closeBT();

                        } catch (IOException ex) {

                            Log.i("unable to close", String.valueOf(ex.getMessage()));
                        }

                    }
                });

            }
        }catch (Exception e){}

        Button retrieve = (Button) findViewById(R.id.saveWeight);
        retrieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        gainedWeight = (EditText) findViewById(R.id.et_gainweight);
        lossedWeight = (EditText) findViewById(R.id.et_lostweight);
        /*-------------------------------------
        get new weight...listen for events on new weight
         -------------------------------------*/

         newweight.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputes gain or loss on every edit of the new weight. A blank or non-numeric
                // new or previous weight throws, is ignored, and leaves the old text in place.
                try {
/*-----------------------------------------------
                retrieve the new weight from the textboox
                 */
                    String nwWeight = newweight.getText().toString();

                    String prWeight = prevweight.getText().toString();
                    Float nw = Float.parseFloat(nwWeight);
                    Float pr = Float.parseFloat(prWeight);





                    /*-----------------------------------------------
                    if the prefered method is solution1
                     */
                    if (camps.equals("South Africa Convention")) {

                        // Percentage change from the previous weight. 200 to 210 gives (1.05 - 1)
                        // * 100 = 5, shown as "5% Gain", and 200 to 190 gives "-5% Loss". The sign
                        // only chooses the label, so a loss keeps its minus sign.
                        Float lossWeightpercent = (nw / pr - 1) * 100;

                        if (lossWeightpercent < 0) {
                            lostWeight = String.valueOf(lossWeightpercent);
                            DecimalFormat df = new DecimalFormat("###.##");
                            lossedWeight.setText(df.format(lossWeightpercent) + "% Loss");
                            gainedWeight.setText("Not gained");

                        } else if (lossWeightpercent == 0) {
                            gainedWeight.setText("maintained");
                            lossedWeight.setText("maintained");
                        } else {
                            gainWeight = String.valueOf(lossWeightpercent);
                            DecimalFormat df = new DecimalFormat("###.##");
                            gainedWeight.setText(df.format(lossWeightpercent) + "% Gain");
                            lossedWeight.setText("Not Lost");
                        }
                    } else {

                        /*-----------------------------------------------
                       else Solution is solution 2
                         */

                        Calendar calender = Calendar.getInstance();
                        int dd = calender.get(Calendar.DATE);
                        int mm = calender.get(Calendar.MONTH);
                        int yy = calender.get(Calendar.YEAR);
                        int valuemonth = (mm + 1) * 30;
                        int valueyear = yy * 365;
                        // Per-day change since the last weighing, using aap from the visual-number
                        // watcher and today's value built the same way. Two weighings 16 days
                        // apart going from 200 to 216 give 16 / 16 = 1, shown as "1Gain per day".
                        int currentconvert = valuemonth + valueyear + dd;

                        int noofdays = currentconvert - aap;
                        if (noofdays == 0) {
                            // Two weighings on the same day give zero days, so the count becomes
                            // 1. The change is then divided by one day, and the labels leave out
                            // the "per day" wording.
                            noofdays = +1;
                            Float lossWeightpercent = (nw - pr) / noofdays;
                            if (lossWeightpercent < 0) {
                                lostWeight = String.valueOf(lossWeightpercent);
                                DecimalFormat df = new DecimalFormat("###.##");
                                lossedWeight.setText(df.format(lossWeightpercent) + "Loss");
                                gainedWeight.setText("Not gained");

                            } else if (lossWeightpercent == 0) {
                                gainedWeight.setText("maintained");
                                lossedWeight.setText("maintained");
                            } else {
                                gainWeight = String.valueOf(lossWeightpercent);
                                DecimalFormat df = new DecimalFormat("###.##");
                                gainedWeight.setText(df.format(lossWeightpercent) + "Gain");
                                lossedWeight.setText("Not Lost");
                            }

                        } else {
                            Float lossWeightpercent = (nw - pr) / noofdays;
                            if (lossWeightpercent < 0) {
                                lostWeight = String.valueOf(lossWeightpercent);
                                DecimalFormat df = new DecimalFormat("###.##");
                                lossedWeight.setText(df.format(lossWeightpercent) + "Loss per day");
                                gainedWeight.setText("Not gained");

                            } else if (lossWeightpercent == 0) {
                                gainedWeight.setText("Weight maintained");
                                lossedWeight.setText("Weight maintained");
                            } else {
                                gainWeight = String.valueOf(lossWeightpercent);
                                DecimalFormat df = new DecimalFormat("###.##");
                                gainedWeight.setText(df.format(lossWeightpercent) + "Gain per day");
                                lossedWeight.setText("Not Lost");
                            }
                        }

                    }
                }catch (Exception e){}


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        /*---------------------------------------------------------
        on click actio for saving button
         */
        Button saveWeights = (Button) findViewById(R.id.storebtn);
        saveWeights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    /*
                    a weight of zero is not accepted
                     */
                    if (newweight.getText().toString().matches("0")) {
                        Toast.makeText(getApplicationContext(), "Weight is not accepted", Toast.LENGTH_LONG)
                                .show();
                        newweight.setText("");
                        newweight.setFocusable(true);

                    }

                    else if (newweight.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Please Enter New Weight", Toast.LENGTH_LONG)
                                .show();

                    }

                    else if (vis.getText().toString().length() < 1) {
                        Toast.makeText(getApplicationContext(), "Please Enter Visual Number", Toast.LENGTH_LONG)
                                .show();

                    } else {
                        // On success, saveWeight clears the main fields itself. The clears below
                        // run after every saveWeight call and also cover the age and wean fields,
                        // so the form is emptied after each save attempt. Clearing vis fires its
                        // watchers again.
                        saveWeight();


                        eartag.setText("");
                        category.setText("");
                        breed.setText("");
                        prevweight.setText("");
                        newweight.setText("");
                        gainedWeight.setText("");
                        lossedWeight.setText("");
                        vis.setText("");
                        twelv.setText("");
                        eighteen.setText("");
                        twentyfour.setText("");
                        weanWeight.setText("");

                /* set the date to the current date*/
                        Calendar calender = Calendar.getInstance();
                        // Resets the date button to today in the same "yyyy /M/d" form used at
                        // start.
                        int dd = calender.get(Calendar.DATE);
                        int mm = calender.get(Calendar.MONTH);
                        int yy = calender.get(Calendar.YEAR);
                        todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);
                    }
                } catch (Exception e) {

                    Log.i("erooorhjgkkjhkh", "eroor while insert");
                }

            }
        });


    }


    /*
    base on the new weight value entered, calculate the weight lose or gain as a percentage
     */
    public void getWeightLossandGain() {

        // Uses the same percentage formula as the South Africa branch of the new-weight watcher,
        // but labels no change as "Weight maintained". It has no catch, so a blank or non-numeric
        // weight throws NumberFormatException to the caller.
        String nwWeight = newweight.getText().toString();

        String prWeight = prevweight.getText().toString();
        Float nw = Float.parseFloat(nwWeight);
        Float pr = Float.parseFloat(prWeight);
        Float lossWeightpercent = (nw / pr - 1) * 100;

        if (lossWeightpercent < 0) {
            lostWeight = String.valueOf(lossWeightpercent);
            DecimalFormat df = new DecimalFormat("###.##");
            lossedWeight.setText(df.format(lossWeightpercent) + "% Loss");
            gainedWeight.setText("Not gained");

        } else if (lossWeightpercent == 0) {
            gainedWeight.setText("Weight maintained");
            lossedWeight.setText("Weight maintained");
        } else {
            gainWeight = String.valueOf(lossWeightpercent);
            DecimalFormat df = new DecimalFormat("###.##");
            gainedWeight.setText(df.format(lossWeightpercent) + "% Gain");
            lossedWeight.setText("Not Lost");
        }
    }



    //save method
    public void saveWeight() {
        // Stores the form as a new weight history row, then copies the new weight, date, age
        // weights, wean data and category onto the registration record. Each field is stored as
        // its displayed text, so gain and loss keep labels such as "5% Gain" and the date keeps
        // the "yyyy /M/d" form that afterTextChanged parses.
        boolean success = false;
        String eartagset = eartag.getText().toString();
        String catsets = category.getText().toString();
        String breedset = breed.getText().toString();
        String Unitset = units.getText().toString();
        String lastweightset = prevweight.getText().toString();
        newweightset = newweight.getText().toString();
        String gainset = gainedWeight.getText().toString();
        String lostset = lossedWeight.getText().toString();
        String takenwhen = todaydate.getText().toString();
        String visual = vis.getText().toString();


        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_IDENTITY, eartagset);
            contentValues.put(COLUMN_CATEGORY, catsets);
            contentValues.put(COLUMN_BREED, breedset);
            contentValues.put(COLUMN_UNITS, Unitset);
            contentValues.put(COLUMN_LASTWEIGHT, lastweightset);
            contentValues.put(COLUMN_NEWWEIGHT, newweightset);
            contentValues.put(COLUMN_GAINWEIGHT, gainset);
            contentValues.put(COLUMN_LOSTWEIGHT, lostset);
            contentValues.put(COLUMN_TODAY, takenwhen);
            contentValues.put(COLUMN_VISUAL, visual);

            // insert reports a failure by returning -1 rather than throwing. The result is not
            // checked, so the update below runs either way.
            database.insert(DB_TABLEWEIGHT, null, contentValues);

            // update the animal registration record as well

            String twel = twelv.getText().toString();
            String eig = eighteen.getText().toString();
            String twent = twentyfour.getText().toString();
            // comp, val5 and weanpercent stay null unless the wean dialog was used beforehand.
            success = update_byID(newweightset, takenwhen, twel, eig, twent, comp, val5, weanpercent, catsets,visual,eartagset);
            // Cleared so that one animal's wean data is written onto the next animal only if the
            // dialog is used again.
            comp = val5 = weanpercent = null;


            // success only means the update call did not throw. The age and wean fields are not
            // cleared here; the save button clears them after this returns.
            if (success) {
                Toast.makeText(getApplicationContext(), "Animal Weight Successfully Stored", Toast.LENGTH_LONG)
                        .show();


                eartag.setText("");
                category.setText("");
                breed.setText("");
                prevweight.setText("");
                newweight.setText("");
                gainedWeight.setText("");
                lossedWeight.setText("");
                vis.setText("");


            } else {
                Log.i("erooorhjgkkjhkh", "No data");

            }

        } catch (Exception e) {

            Log.i("erooorhjgkkjhkh", "eroor while insert");
        }


    }


    public boolean update_byID(String v1, String v2, String v3, String v4, String v5, String v6, String v7, String v8, String v9,String vid,String eid) {

        // Updates the animalregistration rows that match both the ear tag and the visual number.
        // Wean values that are null are left out, so stored wean data is kept; the other columns
        // are always written, even as empty strings. Returns true whenever update does not throw,
        // even when no row matched, because the row count is not read.
        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put("weight", v1);
        values.put("dateToday", v2);
        values.put("m12weight", v3);
        values.put("m18weight", v4);
        values.put("m24weight", v5);
        if (v6 != null) values.put("weanweight", v6);
        if (v7 != null) values.put("damweightatwean", v7);
        if (v8 != null) values.put("weanpercent", v8);
        values.put("category", v9);

        String where_columns = "eid = ? AND visualno=?";
        String[] where_args = {eid,vid};

        try {
            database.update("animalregistration", values, where_columns, where_args);
            comple = true;
        } catch (Exception E) {
        }
        return comple;
    }


    /*
     ConnectEvent
      */



    public void connectEvent() {

        try {

/*---------------------------------------------------- 1
         Get the local Bluetooth adapter
 ----------------------------------------------------*/

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

            /*---------------------------------------------------  2
             Get a set of currently paired devices
             ---------------------------------------------------*/

            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenams = hhrdevice.getName();


            // getBondedDevices lists devices that are already paired; nothing here discovers or
            // pairs new ones.
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

            /*---------------------------------------------------  3
             Loop through paired devices
             ---------------------------------------------------*/

            for (Iterator<BluetoothDevice> it = pairedDevices.iterator();it.hasNext();) {

                BluetoothDevice device = (BluetoothDevice) it.next();

                if (device.getName().equals(devicenams)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();

                }
            }
        }catch (Exception e){}
    }


    /*--- Handler Object ---*/
    private class myhandler extends Handler {

        /**
         * Last raw line received from the handheld reader.
         */
        public String string;

        @Override
        public void handleMessage(Message msg) {

            try {
                // Runs on the main thread for each line sent by ConnectedThreads. Characters 8 to
                // 22, fifteen in all, are taken as the ear tag, so a line shorter than 23
                // characters throws and is only logged.
                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC", string);

                encoded = string.substring(8, 23);
                eartag.setText(encoded);

                String datacollect = eartag.getText().toString();
                weightmodel = new weight();
                WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                weightAdaptor.open();
                // Loads the animal by ear tag and fills the form. Setting vis also fires the
                // visual-number watcher, which reloads the animal by visual number and sets aap
                // for the per-day formula.
                weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollect);
                String value1 = weightmodel.getCategory();
                String value2 = weightmodel.getBreed();
                value3 = weightmodel.getWeight();
                String value = weightmodel.getVis();
                category.setText(value1);
                breed.setText(value2);
                prevweight.setText(value3);
                vis.setText(value);
                String value5 = weightmodel.getDateToday();
                weighdate.setText(value5);
                String value6 = weightmodel.getTwelve();
                twelv.setText(value6);
                String value7 = weightmodel.getEight();
                eighteen.setText(value7);
                String value8 = weightmodel.getTwentyfour();
                twentyfour.setText(value8);
                String value9 = weightmodel.getWeanweight();
                weanWeight.setText(value9);


            } catch (Exception e) {

                Log.v("##################", "" + e);


            }


        }
    }

    /**
     * Reads the handheld reader's byte stream on its own thread and passes each newline-terminated
     * line to handler, which updates the views on the main thread.
     */
    private class ConnectedThreads extends Thread {

        public ConnectedThreads(BluetoothSocket socket) {
            Log.d("TAG", "create ConnectedThread: ");
            // Stores the socket in the activity field so closeBT can close it. The output stream
            // field is set to null because only input is read.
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
            // Works on a local copy of the stream, so closeBT nulling the field does not change
            // this loop. The loop ends when stopWorker becomes true, the thread is interrupted, or
            // a read throws IOException.
            InputStream mmInStream = WeightActivity.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            // One 1 MiB buffer holds the bytes of the current line; only a newline resets its
            // position.
            readBuffer = new byte[1024 * 1024];  //  1MB mBuffer to store the stream
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {
                    // available() does not wait, so the loop keeps polling while no data arrives,
                    // and read is called only for bytes already there.
                    int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {
                            byte b = packetBytes[i];
                            // A newline ends a line. The bytes collected before it, without the
                            // newline, are decoded as US-ASCII and posted to handler, so "ABC"
                            // followed by a newline sends "ABC". A carriage return before the
                            // newline stays in the text.
                            if (b == '\n')
                            {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("myKey", data);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                            else
                            {
                                readBuffer[readBufferPosition++] = b;
                            }
                        }
                    }
                }
                catch(IOException ex) {
                    ex.printStackTrace();
                    // Any IOException ends the loop by setting stopWorker.
                    stopWorker = true;
                }
            }
        }
    }


    public String rfidsname() {
        // Returns the name from the rfiddevice row with the highest _id. On an empty table this
        // aggregate query still returns one row of nulls, so the result is null; any exception
        // also returns null.
        String devicename = null;
        try {
            
            Cursor cursor1 = database.rawQuery("SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice", null);

            cursor1.moveToFirst();
            if (!cursor1.isAfterLast()) {
                do {
                    devicename = cursor1.getString(1);
                    cursor1.getString(2);

                } while (cursor1.moveToNext());
            }

            cursor1.close();
        }catch (Exception e){}

        return devicename;
    }
    /****************************************************************
     * Monitor connect
     ***************************************************************/

    private void connectDeviceM() {
        try {


            // Starts the BTManager monitor on the MAC stored for the LR device and binds a
            // listener that sends each tag record to _mHandler as a MESSAGE_TTF message, so the
            // form is updated on the main thread.
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getLR();
            String devicenamesh = hhrdevice.getMacs();
            _deviceAddress = devicenamesh;
            Log.e("I AM HIA", "I AM HIA" + _deviceAddress);

            // Reset so the state-1 log numbers connections from 1 again.
            _tryCount = 1;
            // start monitor
            BTManager.TagMonitor mon = BTManager.startMonitor(_deviceAddress);


            // Create a Tag Listener
            BTManager.TagListener tp = new BTManager.TagListener() {
                // Called by the monitor for each tag read. Only the two strings are passed on, in
                // a Bundle under TAG_TYPE and TAG_CONTENT.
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
            // bind to mon
            mon.bindTagListener(tp);

        }catch (Exception e){}
    }



    /*---- The Handler that gets information back from the BTManager ----*/

    private final Handler _mHandler = new Handler() {

        // Created while the activity object is constructed, so it is bound to the main looper and
        // handleMessage runs on the UI thread.
        @Override
        public void handleMessage(Message msg) {

            // MESSAGE_STATE_CHANGE carries a BT_STATE code and a device name; MESSAGE_TTF carries
            // one tag record; any other what value is only logged.
            switch (msg.what) {

                case MESSAGE_STATE_CHANGE:
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    // State 1 logs and counts a connection, 2 queries a record collector, 4 logs a
                    // failed connection, and any other state does nothing.
                    switch (state) {
                        case 1:

                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;

                            break;

                        case 2:

                            // query the record collector and list its details
                            if (connType == REQUEST_CONNECT_DEVICE_C) {
                                // Reads the collector's details one at a time and adds each value,
                                // or its error text, to mConversationArrayAdapter. Each query has
                                // its own catch, so one failed query does not stop the rest. The
                                // thread waits 3 s after the device number is read, and the
                                // collector is closed at the end.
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
                                    // Only the first record, at index 0, is read and listed.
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
                                    // Task mode is set to 0 and then read back, so the listed mode
                                    // shows whether the write took effect.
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
                                    // Only the first task, at index 0, is read.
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

                    strType = null;
                    strContent = null;
                    // Strip out the string type and string content
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);

                    // Parse the tag record
                    Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);

                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());
                    tag_data = tags.getId();
                    Log.e("Tag Data **************", tag_data);


                    // The ear tag is filled before the lookup, so it shows the read id even when
                    // no animal matches.
                    eartag.setText(tag_data);
                    String datacollect = eartag.getText().toString();
                    weightmodel = new weight();
                    WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                    weightAdaptor.open();
                    weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollect);
                    // An id of 0 means no registered animal has this tag: a toast is shown and the
                    // rest of the form keeps its earlier values.
                    if (weightmodel.getId() != 0) {
                        String value1 = weightmodel.getCategory();
                        String value2 = weightmodel.getBreed();
                        value3 = weightmodel.getWeight();

                        String value = weightmodel.getVis();
                        category.setText(value1);
                        breed.setText(value2);
                        prevweight.setText(value3);
                        // Setting vis also fires the visual-number watcher, which reloads the same
                        // animal by visual number and recomputes aap.
                        vis.setText(value);
                        String value5 = weightmodel.getDateToday();
                        weighdate.setText(value5);
                        String value6 = weightmodel.getTwelve();
                        twelv.setText(value6);
                        String value7 = weightmodel.getEight();
                        eighteen.setText(value7);
                        String value8 = weightmodel.getTwentyfour();
                        twentyfour.setText(value8);
                        String value9 = weightmodel.getWeanweight();
                        weanWeight.setText(value9);


                    } else {
                        Toast.makeText(getApplicationContext(), "Tag Not Registered", Toast.LENGTH_SHORT).show();
                    }


                    org_tag_data = tag_data;

                    tag_data1 = tag_data;

                    // tag_data now drops its first three characters, the country code, and
                    // tag_data2 keeps them. An id shorter than three characters throws here,
                    // outside the try below.
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", tag_data2);

                    // For example "826000123456789" leaves "000123456789", which parses to
                    // 123456789.
                    try {
                    // A NumberFormatException from either parse skips the rest of the bit
                    // building; the form was already filled above.
                    Long tagdata = Long.parseLong(tag_data);
                    // toBinaryString writes no leading zeros: 123456789 gives 27 bits, so the loop
                    // prepends 11 zeros to reach 38.
                    String banary = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());


                    // pad the national id to 38 bits
                    while (banary.length() < 38) {
                        banary = "0" + banary;


                        if (banary.length() >= 38) {

                            break;

                        }
                    }

                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());


                    //country code
                    Long tagdata1 = Long.parseLong(tag_data2);
                    // The country code is converted without padding, so its width depends on its
                    // value: 826 gives the 10 bits 1100111010. With the 16-bit header chosen by
                    // the contains test, that makes 16 + 10 + 38 = 64 bits in all.
                    String banary1 = Long.toBinaryString(tagdata1);
                    if (tag_data2.contains("826")) {
                        banary1 = "1000001000000000" + banary1;


                    } else {
                        banary1 = "1000000000000000" + banary1;
                    }
                    banary = banary1 + "" + banary;

                    Log.e("*******************", "" + banary);
                    Log.e("Here..................", "");
                    } catch (NumberFormatException e) {
                    }


                    break;


                default:
                    Log.e("CCCCCCCCCCCCCC", "default");
            }
        }
    };


    private void connectionFailed() {
    }


    private void connectionLost() {

        Log.d("TAG", "Connection lost method *** InputStream Reader");

    }


    private void startreading(BluetoothSocket socket) {
        // Called on a ConnectionThread once connect succeeds; starts the activity-level reader
        // thread on that socket.
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();

    }






    /*--- This Thread connects to the paired device ---*/

    private class ConnectionThread extends Thread {

        /**
         * This attempt's own socket, separate from the activity's mmSocket that ConnectedThreads
         * sets.
         */
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // Clears the activity's streams before a new attempt. The RFCOMM socket uses the
            // standard Serial Port Profile UUID, and if creating it fails the socket stays null
            // and run returns at once.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("","mmDevice" + mmDevice );
            try {
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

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


                    // connect blocks until it succeeds or fails, so it must not run on the UI
                    // thread.
                    mmSocket.connect();

                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                } catch (IOException e1)


                {

                    /*------------- if the normal is not set, use the alternate peer connection
                    if the device can be connected using other rfcomm socket, use that*/

                    try {
                        // Fallback: uses reflection to call the hidden createRfcommSocket method
                        // and open RFCOMM channel 1 directly, skipping the service lookup by UUID.
                        mmSocket = (BluetoothSocket) mmDevice.getClass()
                                .getMethod("createRfcommSocket", new Class[]{Integer.TYPE})
                                .invoke(mmDevice, new Object[]{Integer.valueOf(1)});
                        mmSocket.connect();
                        Log.e("TAG", "Socket Connect");
                        startreading(mmSocket);


                    } catch (Exception e2) {
                        Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));
                        // When both connect attempts fail, the whole HHR-or-monitor choice is run
                        // again on the UI thread 3 s later, so a device that keeps failing starts
                        // a new connection thread every 3 s until the screen is closed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
        			            if (devicename.equals("HHR")) {

        			                // PDA Connection..
        			                handler = new myhandler();
        			                connectEvent();
        			                Log.e("aaa", "niko hapa jo");
        			            } else {

        			                // Monitor Connection...
        			                connectDeviceM();
        			                Log.e("aaa", "niko hapa men");

        			            }
        		            }catch (Exception e){}


                            }
                        }, 3000);
                        try {
							// closeBT closes the activity's socket and streams, not this thread's
							// own mmSocket.
							closeBT();
						} catch (IOException e3) {
							}
                    }
                }
            }
       



        /**
         * Closes this attempt's socket; closing from another thread makes a pending connect in run
         * throw.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

	/***********************************************************************************************************
		 * CONNECTED THREAD CLASS
		 ************************************************************************************************************/	  
	      private class ConnectedThreads extends Thread {

	         	public ConnectedThreads(BluetoothSocket socket) 
	        {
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
	            InputStream mmInStream = WeightActivity.this.mmInStream;


	            stopWorker = false;
	            readBufferPosition = 0;
	            readBuffer = new byte[1024 * 1024];  //  1MB mBuffer to store the stream

	            while (!Thread.currentThread().isInterrupted() && !stopWorker) 
	            {
	                try {
	                    int bytesAvailable = mmInStream.available();
	                    Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);

	                    if (bytesAvailable > 0) 
	                    {
	                        byte[] packetBytes = new byte[bytesAvailable];
	                        mmInStream.read(packetBytes);
	                        for (int i = 0; i < bytesAvailable; i++)
	                        { 
	                            Log.e("TAG", "~~~" + i + "   " + packetBytes);

	                            byte b = packetBytes[i];
	                            if (b == '\n')
	                            {
	                                byte[] encodedBytes = new byte[readBufferPosition];
	                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
	                                String data = new String(encodedBytes, "US-ASCII");
	                              
	                               readBufferPosition = 0;
	                                Message msg = handler.obtainMessage();
	                                Bundle bundle = new Bundle();
	                                bundle.putString("myKey", data);
	                                msg.setData(bundle);
	                                Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB "+ data);
	                                handler.sendMessage(msg);
	                            } else 
	                            {
	                                readBuffer[readBufferPosition++] = b;
	                            }
	                        }
	                    }
	                } catch (IOException ex)
	                {
	                    ex.printStackTrace();
	                    stopWorker = true;
	                }
	                
	                
	            }
	            
	        }
	    }
    }


    void closeBT() throws IOException {

        try {
            // stopWorker is set first so the reader loop ends at its next check. Then the streams
            // and the socket are closed, each failure is ignored, and each field is nulled, so a
            // second call does nothing.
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
            
        }catch (NullPointerException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    public void disconnect() throws IOException {

            // Passes the activity's socket to safeClose, which returns at once once closeBT has
            // nulled the field.
            safeClose(mmSocket);
    }
    private void safeClose(Closeable c) {
        if (c == null) {
            return;
        } else {
            // Calls close three times whether or not an earlier call succeeded, pausing 100 ms
            // after each IOException; a null argument returns at once.
            int tries = 3;
            while (tries > 0) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        // just moving on
                        e1.printStackTrace();
                    }
                }
                tries--;
            }
        }
    }
    protected void endThread() {
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the new weight fires its watcher once more. closeBT then stops the reader loop
        // and releases the socket.
        newweight.setText("");
        try {
            closeBT();
        } catch (IOException e) {
            Log.i("unable to close", "" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // The weight captured on the ScaleWeight screen is taken once from its static field.
        if (ScaleWeight.newweight != null) {
        // Setting the text fires the new-weight watcher, so gain or loss is recomputed against the
        // previous weight already loaded.
        this.newweightset = ScaleWeight.newweight;
        newweight.setText(newweightset);
        ScaleWeight.newweight = null;
        }

    }
    


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the dashboard and finishes this screen, which leads to onDestroy closing the
        // reader link.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(WeightActivity.this, Display.class);
			WeightActivity.this.startActivity(intent); finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    private String getTypeName(int recordType) {
        // Maps a record type code to the label listed for a collector record; any code not listed
        // comes back as "unknown type : " followed by the number.
        return (recordType == 65 ? "FDX-M" :
                (recordType == 64 ? "ISO11784 FDX-B" :
                        (recordType == 16 ? "ISO11784 HDX" :
                                (recordType == 240 ? "BARCODE" :
                                        (recordType == 32 ? "ID64" :
                                                (recordType == 128 ? "HITAGS" :
                                                        "unknown type : " + recordType))))));
    }







}
