/*
 * Drives an artificial-insemination entry screen. An animal is identified either by typing its
 * visual number or by an RFID reader over Bluetooth, its record is looked up, and only a
 * registered female unlocks the form. Picking the insemination date derives an estimated calving
 * date from a per-species day offset, and the store button writes one row into the healthmgt table
 * through addData. Reader input arrives on background threads or a BTManager monitor and reaches
 * the UI thread as Message objects on either the static handler or _mHandler, and both run the
 * same kind of lookup as the typed path. A male or unknown animal makes the screen finish and
 * relaunch itself with its own intent, which wipes the form.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Health.CalvingDate;
import syvirix.rancher.com.rancher.ManagementPackage.Health.HealthAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Health.HealthCalenderActivity;
import syvirix.rancher.com.rancher.ManagementPackage.Health.HealthModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.HHRDEVICE;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

/**
 * Holds the form views, the open database, the values computed between steps (calculations,
 * animyr, cald, OKH) and the Bluetooth socket, streams and read buffer shared by the connection
 * and reader threads. Many fields are package-visible or public and are written from several
 * listeners, so a step may read a value that another listener left behind.
 */
public class AIActivity extends Activity{
    GenSettingsModel genSettingsModel;

    private boolean child;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    EditText ttag,gender,desc1,desc2,cal,eartag;
    TextView tv,enterdate,events,state;
    Button storage,calenderHealth,todaydate;
    CheckBox preg;
    AutoCompleteTextView visuals;
    String typeddate;
    /**
     * Static and public. The date listener writes the raw estimated day count here as a string,
     * and addData stores it in the healthevent column. Being static, it keeps its value across
     * instances until the next date pick overwrites it.
     */
    public static String OKH;
    /**
     * helthcal and healthevent mirror HealthCalenderActivity.event and selectingHelthProg and are
     * copied in onPostResume. cald is the year/month/day text written to cal and stored as
     * calvingdate.
     */
    String value4,helthcal,healthevent,calving,cald,gen, Datetoday ;
    String tag,insertdescr,insertaction,testaction,testdesc,animalgender,animalstate;
    SpinnersAdaptor spinnersAdaptor;
    EditText nxtac1,nxtac2;
    SharedPreferences preferences;
    public int t_id,m_id;
    /**
     * Day count of the picked insemination date, built as year*365 + month*30 + day with a 1-based
     * month.
     */
    int animyr;
    /**
     * calculations is the number of days added to animyr for the animal's type. It keeps its last
     * value (0 at start) when the type is neither Cattle nor Goat nor Sheep. gest is read only by
     * calvingest.
     */
    int calculations,gest,counter;
    MovementAdaptor movementAdaptor;
    HealthModel healthModel;
    HealthAdaptor healthAdaptor;
    HHRDEVICE hhrdevice;
    public String CALV;
    String compa;
    String devicenam;
    private static int center_id;
    private static String strType=null;
    private static String strContent=null;
    private static int rid1= 0;
   public String rfidsetting;

    // Table and column names
    public static final String DB_HEALTHMGT = "healthmgt";
    /**
     * addData writes these same column names as string literals, so renaming a constant here does
     * not change the insert.
     */
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_HCALENDER = "healthcalender";
    public static final String COLUMN_HEVENT = "healthevent";
    public static final String COLUMN_IACTION = "inextaction";
    public static final String COLUMN_IDESC = "idescription";
    public static final String COLUMN_TACTION = "tnextaction";
    public static final String COLUMN_TDESC = "tdescription";
    public static final String COLUMN_TYPEDATE = "datetype";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_CALVINGDATE = "calvingdate";
    public static final String COLUMN_TODAY = "dateToday";

    // Message types sent from the BTManager Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Values of msg.what that _mHandler switches on. The BTManager tag listener posts MESSAGE_TTF
     * with TAG_TYPE and TAG_CONTENT in the bundle.
     */
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;
    // Key names received from the BTManager Handler
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String STR_CONTENT = "STR_CONTENT";
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    private String _title = "select Monitor";
    /**
     * Reset to 1 before a monitor is started and incremented each time _mHandler gets connection
     * state 1, so the log shows how many connects have been reported.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    private static int sessionId;
    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    /**
     * Compared with REQUEST_CONNECT_DEVICE_C in _mHandler. The record-collector queries for state
     * 2 run only when this equals 3.
     */
    private int connType = 1;
    /**
     * Static target of the plain RFCOMM reader thread. It must hold a new myhandler before
     * connectEvent starts a ConnectionThread, since each received line is posted through it.
     */
    private static Handler handler;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    ArrayAdapter<String> mConversationArrayAdapter;
    /**
     * readBuffer and readBufferPosition hold the bytes of the line being read. The reader
     * allocates 1 MiB and resets the position after each newline.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Declared volatile so the reader loop sees closeBT setting it from another thread. The loop
     * also stops by itself after an IOException.
     */
    volatile boolean stopWorker;
    /**
     * Socket and streams for the active plain RFCOMM link. They are set by the ConnectedThreads
     * constructor and released by closeBT. Inside ConnectionThread, that class's own mmSocket
     * field hides this one.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    String animgen = "";
    private String tag_data;
    private String tag_data2;
    private String org_tag_data;
     private String tag_data1;
    private int tagdata;
    private String mother_tag;
    private String providername;
    private String select_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.artificial_insemination);

        cal=(EditText)findViewById(R.id.button10);
        calenderHealth=(Button)findViewById(R.id.healthCalender);
        tv = (TextView) findViewById(R.id.textView52);

        // The database stays open for the life of the screen. addData inserts into it and
        // rfidsname queries it.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        todaydate = (Button) findViewById(R.id.dates);
        eartag=(EditText)findViewById(R.id.et_eartag);
        gender=(EditText)findViewById(R.id.et_gender);
        preg=(CheckBox)findViewById(R.id.checkBox);
        // preg, desc1 and nxtac1 start disabled. The Female branch of the visual-number lookup
        // enables all three, while the reader paths enable only preg.
        preg.setEnabled(false);
        events=(TextView)findViewById(R.id.textView33);
        visuals=(AutoCompleteTextView)findViewById(R.id.et_visual);
        spinnersAdaptor=new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        // Every known visual number feeds the dropdown suggestions.
        String[] spinnerLists = spinnersAdaptor.getVisualforanimallist();
        ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, spinnerLists);
        visuals.setAdapter(spinnerAdaptpr);
        visuals.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field opens the full list, and a single typed character is then
                // enough to filter it.
                visuals.showDropDown();
                visuals.setThreshold(1);
                return false;
            }
        });


        desc1=(EditText)findViewById(R.id.nxtAct);
        desc1.setEnabled(false);
        nxtac1=(EditText)findViewById(R.id.desc);
        nxtac1.setEnabled(false);
        desc2 =(EditText)findViewById(R.id.et_frombull);
        ttag =(EditText)findViewById(R.id.et_tag);
        // The lookup runs when the field loses focus with text in it, not while typing. It copies
        // gender, EID and type from the stored record into the form and then decides whether the
        // animal may be used.
        visuals.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String viz=visuals.getText().toString();
                if(!hasFocus && !viz.equals("")){
                    try{
                        healthModel=new HealthModel();
                        healthAdaptor=new HealthAdaptor(getApplicationContext());
                        healthAdaptor.open();
                        // Lookup by visual number. Any exception thrown later in this block, such
                        // as compa being null for a missing record, is caught and only logged.
                        healthModel=healthAdaptor.getSinlgeAnimalEID(viz);
                        gen =healthModel.getGender();
                        gender.setText(gen);

                        String value = healthModel.getEid();
                        String al = healthModel.getVisual();
                        ttag.setText(value);
                        compa=healthModel.getType();
                        Log.e("COMPA","watgives"+compa);

                        animgen = gen;
                        Log.e("animal gender","animal gender"+animgen);


                        // viz.equals(al) requires the stored visual number to match the typed text
                        // exactly, including case; an unknown number (al null) is not registered.
                        if (viz.equals(al)) {
                            if (animgen.equals("Female")) {
                                preg.setEnabled(true);
                                desc1.setEnabled(true);
                                nxtac1.setEnabled(true);
                                // storage is assigned only further down in onCreate. This line
                                // relies on focus events arriving after onCreate has returned.
                                storage.setEnabled(true);
                                visuals.setFocusable(false);
                            } else if (animgen.equals("Male")) {
                                ttag.setText("");
                                visuals.setFocusable(true);
                                gender.setText("");
                                desc1.setEnabled(false);
                                nxtac1.setEnabled(false);
                                storage.setEnabled(false);
                                Toast.makeText(getApplicationContext(), "This is a Male Animal", Toast.LENGTH_SHORT).show();
                                // Finishing and then starting the same intent relaunches the
                                // screen with an empty form. This is how a male or unregistered
                                // animal is rejected.
                                finish();
                                startActivity(getIntent());

                            }
                        } else {
                            Log.e("gg","yy");
                            ttag.setText("");
                            visuals.setFocusable(true);
                            gender.setText("");
                            desc1.setEnabled(false);
                            nxtac1.setEnabled(false);
                            storage.setEnabled(false);

                            Toast.makeText(getApplicationContext(), "This is Animal is not registered", Toast.LENGTH_SHORT).show();
                            finish();
                            startActivity(getIntent());

                        }
                        // Picks the day offset used for the estimate: 279 for Cattle, 145 for Goat
                        // or Sheep. The date picker sets it again from its own lookup.
                        if (compa.equals("Cattle")){
                            Log.e("COMPA","rrrrrr"+compa);

                            calculations=279;

                        } else if (compa.equals("Goat") ||compa.equals("Sheep")){
                            Log.e("COMPA","ppppppp"+compa);

                            calculations=145;

                        }


                    }catch (Exception e){Log.i("erooorhjgkkjhkh","eroor while insert");

                    }
                }
            }
        });

        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DAY_OF_MONTH);
        final int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        // Today's date is written as year, a space, a slash, the 1-based month, a slash and the
        // day, with no zero padding. The clear and store paths write the same format.
        todaydate.setText(new StringBuilder().append(yy).append(" ").append( "/").append( mm + 1).append("/").append(dd));


        state = (TextView) findViewById(R.id.textView31);
        // Opens a date picker that starts at today. Its callback replaces the button text with the
        // chosen date (without the space) and computes the estimate.
        todaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR); // current year
                    int mMonth = c.get(Calendar.MONTH); // current month
                    int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                    // date picker dialog
                    DatePickerDialog dpd = new DatePickerDialog(AIActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {

                                    todaydate.setText(new StringBuilder().append(year).append("/")
                                            .append(monthOfYear +1).append("/")
                                            .append(dayOfMonth));

                                    // An approximate day count with 30-day months and 365-day
                                    // years. For example, month index 2 (shown as 3) and day 10
                                    // add 3*30 + 10 = 100 to year*365.
                                    int valuemonth = (monthOfYear+1) * 30;
                                    int valueyear = year * 365;
                                    animyr = valuemonth + valueyear + dayOfMonth;

                                    Calendar calender = Calendar.getInstance();
                                    int dd = calender.get(Calendar.DAY_OF_MONTH);
                                    int mm = calender.get(Calendar.MONTH);
                                    int yy = calender.get(Calendar.YEAR);

                                    int valueqmonth = (mm+1) * 30;
                                    int valueqyear = yy * 365;
                                    int i = valueqmonth + valueqyear + dd;

                                    String viz = visuals.getText().toString();

                                    // Looks the animal up again by the current visual text, so the
                                    // species used is the one for whatever number is in the field
                                    // when the date is picked. Exceptions thrown here fall outside
                                    // the try around dpd.show(), which has already returned by the
                                    // time this callback runs.
                                    healthModel = new HealthModel();
                                    healthAdaptor = new HealthAdaptor(getApplicationContext());
                                    healthAdaptor.open();
                                    healthModel = healthAdaptor.getSinlgeAnimalEID(viz);

                                    gen = healthModel.getGender();
                                    gender.setText(gen);

                                    String value = healthModel.getEid();
                                    String al = healthModel.getVisual();
                                    ttag.setText(value);
                                    compa = healthModel.getType();

                                    // Only Cattle, Goat and Sheep produce an estimate, and the two
                                    // branches differ only in the offset added.
                                    if (compa.equals("Cattle")) {
                                        Log.e("COMPA", "rrrrrr" + compa);

                                        calculations = 279;


                                        // thespday is the day count of the estimated date: the
                                        // insemination day count plus the species offset.
                                        int thespday = animyr + calculations;
                                        Log.e("dfdgfg","mimimimi"+calculations);

                                        Log.e("hhgfkhf", "khtftkt" + thespday);
                                        Log.e("hhgfkhf","gggggggg"+animyr);


                                        double re =(double) thespday;

                                        // split the day count into years, months and days
                                        double resu = re / 365;
                                        int ge=(int)resu;
                                        double ns =(double) ge;

                                        Log.e("zdfdfvfgd", "year" + ns);

                                        // ht is the fraction of a 365-day block left after the
                                        // whole years. Multiplied back by 365 it gives the
                                        // leftover days, which are split into 30-day months
                                        // (monthse) and remaining days (hto). Both are truncated
                                        // toward zero, so floating error can cost a day.
                                        double ht =resu-ns;
                                        Log.e("zdfdfvfgd", "sfdgs" +ht );


                                        double ho = 365*ht;

                                        double def = ho / 30;
                                        Log.e("zdfdfvfgd", "George" +def );

                                        int monthse = (int)def;
                                        double kol = (double) monthse;
                                        double jumla  = def-kol;
                                        double frp =jumla*30;

                                        int hto = (int) frp;
                                        Log.e("dfdgfg", "eeeeeeeeeeee" + frp);


                                        // A leftover of under 30 days gives month 0, which is
                                        // shown as month 12 of the previous year with 5 extra
                                        // days, because twelve 30-day months cover only 360 of the
                                        // 365. Example: thespday 730 splits into ge 2, monthse 0
                                        // and hto 0, and this line turns it into 1/12/5.
                                        if (monthse == 0) { monthse = 12; ge--; hto += 5; }
                                        // The same text goes to the screen and to cald for the
                                        // calvingdate column. OKH keeps the undivided day count.
                                        cal.setText(""+ge+"/"+monthse+"/"+hto);
                                        cald= ""+ge+"/"+monthse+"/"+hto;
                                        OKH =""+thespday;


                                    } else if (compa.equals("Goat") || compa.equals("Sheep")) {
                                        Log.e("COMPA", "ppppppp" + compa);

                                        // Goat and Sheep use the same arithmetic as Cattle with an
                                        // offset of 145 days. Any other type leaves cal, cald and
                                        // OKH unchanged.
                                        calculations = 145;

                                        int thespday = animyr + calculations;
                                        Log.e("dfdgfg","mimimimi"+calculations);
                                        Log.e("hhgfkhf", "khtftkt" + thespday);
                                        Log.e("hhgfkhf","gggggggg"+animyr);

                                        double re =(double) thespday;



                                        double resu = re / 365;
                                        int ge=(int)resu;
                                        double ns =(double) ge;

                                        Log.e("zdfdfvfgd", "year" + ns);

                                        double ht =resu-ns;
                                        Log.e("zdfdfvfgd", "sfdgs" +ht );


                                        double ho = 365*ht;

                                        double def = ho / 30;
                                        Log.e("zdfdfvfgd", "George" +def );

                                        int monthse = (int)def;
                                        double kol = (double) monthse;
                                        double jumla  = def-kol;
                                        double frp =jumla*30;

                                        int hto = (int) frp;
                                        Log.e("dfdgfg", "eeeeeeeeeeee" + frp);


                                        // Month 0 is folded into month 12 of the previous year
                                        // here as well.
                                        if (monthse == 0) { monthse = 12; ge--; hto += 5; }
                                        cal.setText(""+ge+"/"+monthse+"/"+hto);
                                        cald= ""+ge+"/"+monthse+"/"+hto;
                                        OKH =""+thespday;

                                    }
                                }
                            }, mYear, mMonth, mDay);
                    // Exceptions raised while building or showing the dialog are swallowed. The
                    // date callback runs later, outside this try.
                    dpd.show();
                } catch (Exception e) {

                }
            } });

        // addData saves this label's text in the state column: "pregnant" when the box is ticked,
        // otherwise "No".
        preg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((preg).isChecked()) {
                    state.setText("pregnant");
                } else if (!(preg).isChecked()) {

                    state.setText("No");
                }
            }
        });
        // enterdate is looked up by the same id as todaydate, so both fields name the one button.
        // Clearing enterdate and then setting todaydate leaves today's date on it, and addData
        // reads the same text for both datetype and dateToday.
        enterdate = (TextView) findViewById(R.id.dates);
        nxtac2 = (EditText) findViewById(R.id.testnxt);
        calenderHealth = (Button) findViewById(R.id.healthCalender);
        // Opens the health calendar. The selection made there is read back from its static fields
        // in onPostResume.
        calenderHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AIActivity.this, HealthCalenderActivity.class);
                startActivity(intent);


            }

        });

        visuals.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button clear = (Button) findViewById(R.id.textView65);
        // Resets every field to its starting state without touching the database or the
        // HealthCalenderActivity statics. onPostResume can therefore put a previous calendar pick
        // back on the next resume.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Clearing Edit texts now
                nxtac1.setText("");
                nxtac2.setText("");
                desc1.setText("");
                desc2.setText("");
                eartag.setText("");
                ttag.setText("");
                enterdate.setText("");
                state.setText("No");
                gender.setText("");
                visuals.setText("");
                preg.setChecked(false);
                cal.setText(""); cal.setHint("Est Cal Dat"); visuals.setFocusableInTouchMode(true);
                calenderHealth.setHint("HEALTH CALENDAR");
                tv.setHint("Health Event");
                Calendar calender = Calendar.getInstance();
                int dd = calender.get(Calendar.DAY_OF_MONTH);
                int mm = calender.get(Calendar.MONTH);
                int yy = calender.get(Calendar.YEAR);
                todaydate.setText(new StringBuilder().append(yy).append(" ").append( "/").append( mm + 1).append("/").append(dd));

            }
        });

        storage = (Button) findViewById(R.id.store);
        storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first empty field.
                if (visuals.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter visual number", Toast.LENGTH_LONG).show(); return;

                } else if (cal.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Select Artificial Insemination Date", Toast.LENGTH_LONG).show(); return;
                } else if (nxtac2.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter number of straws", Toast.LENGTH_LONG).show(); return;
                } else if (desc2.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter from bull visual no", Toast.LENGTH_LONG).show(); return;
                } else {
                    // On a failed insert, addData shows its own toast, and this return leaves the
                    // form filled so the save can be tried again.
                    if (!addData()) return;

                }

                // The form is cleared for the next animal once the row is saved.
                HealthCalenderActivity.event = null; HealthCalenderActivity.selectingHelthProg = null; helthcal = null; healthevent = null; tv.setText(""); calenderHealth.setText(""); events.setText("");
                nxtac1.setText("");
                nxtac2.setText("");
                desc1.setText("");
                desc2.setText("");
                eartag.setText("");
                ttag.setText("");
                enterdate.setText("");
                state.setText("No");
                gender.setText("");
                visuals.setText("");
                preg.setChecked(false);
                cal.setText(""); cal.setHint("Est Cal Dat"); visuals.setFocusableInTouchMode(true);
                calenderHealth.setHint("HEALTH CALENDAR");
                tv.setHint("Health Event");
                Calendar calender = Calendar.getInstance();
                int dd = calender.get(Calendar.DAY_OF_MONTH);
                int mm = calender.get(Calendar.MONTH);
                int yy = calender.get(Calendar.YEAR);
                todaydate.setText(new StringBuilder().append(yy).append(" ").append( "/").append( mm + 1).append("/").append(dd));

            }
        });

        // The reader starts here as the reconnect path starts it.
        try {
            // Chooses the reader path from the saved HHR record. Any name other than "HHR" uses
            // the BTManager monitor at the MAC address from getLR, while "HHR" uses a plain RFCOMM
            // link to a paired device. ConnectionThread's retry repeats this choice, and any
            // exception here, such as no saved record, leaves the screen without a reader.
            MovementAdaptor readerSettings = new MovementAdaptor(getApplicationContext());
            readerSettings.open();
            if (!readerSettings.getHHR().getName().equals("HHR")) {
                connectDeviceM();
            } else {
                // The handler must exist before connectEvent, because the reader thread posts each
                // line through it.
                handler = new myhandler();
                connectEvent();
            }
        } catch (Exception readerException) {
        }
        }
    //BT Conect
    public void connectEvent() {
        // Starts one ConnectionThread for each paired device whose name equals the saved HHR name,
        // and none when nothing matches. A missing adapter or a device with no name throws, and
        // the catch silently ends the search.
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(this.getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicename = hhrdevice.getName();
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();

            while (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                if (device.getName().equals(devicename))
                {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();

                }
            }
        } catch (Exception e2) {

        }

    }

    /**
     * Returns the rfidname of the row with the largest _id, or null when the table is empty or the
     * query fails.
     */
    public String rfidsname() {
        String devicename = null;
        try {

            // With MAX in the select list, SQLite returns a single row whose bare columns come
            // from the row holding the largest _id. On an empty table that row holds nulls.
            Cursor cursor1 = database.rawQuery("SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice", null);

            cursor1.moveToFirst();
            if (!cursor1.isAfterLast()) {
                do {

                    devicename= cursor1.getString(1);

                    cursor1.getString(2);

                } while (cursor1.moveToNext());

            }
            cursor1.close();
        } catch (Exception e) {

        }
        return devicename;
    }


    /**
     * Reads the MAC address from the record returned by getLR, starts a BTManager tag monitor on
     * it and binds a listener that forwards each tag read to _mHandler. Any failure is swallowed,
     * leaving the screen without a reader.
     */
    private void connectDeviceM() {


        try {

            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(this.getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getLR();

            String devicenamesh = hhrdevice.getMacs();


            _deviceAddress = devicenamesh;

            Log.e("I AM HIA", "I AM HIA" + _deviceAddress);

            _tryCount = 1;
            BTManager.TagMonitor m = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener li = new BTManager.TagListener() {
                @Override
                public void onReceive(String strType, String strContent) {


                    // The type and content are packed into a bundle and handed to _mHandler. That
                    // handler was created with the activity, so its handleMessage runs on the UI
                    // thread, where the views are updated.
                    Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_TYPE, strType);
                    bundle.putString(TAG_CONTENT, strContent);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);



                }


            };
            m.bindTagListener(li);
        } catch (Exception e3) {


        }
    }



    /**
     * Handles monitor traffic on the UI thread. Connection-state messages only log or query a
     * record collector, while MESSAGE_TTF turns a tag read into an animal lookup that fills the
     * form or rejects the animal.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MESSAGE_STATE_CHANGE: {

                    // State 1 counts a connect, state 2 may run the collector queries and state 4
                    // logs a failure. Other states do nothing.
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (state) {
                        case 1:

                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 2:
                            // Fetches the collector for the reported address and reads its device
                            // information, first record, settings and task data. Each result or
                            // error is added to mConversationArrayAdapter.
                            if (connType == REQUEST_CONNECT_DEVICE_C) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                final BTManager.RecordCollector collector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);

                                String deviceNo = null;
                                String deviceType = null;
                                String deviceVersion = null;
                                Date deviceTime = null;
                                int recordCount = 0;
                                BTManager.RecordCollector.Record record = null;
                                int shutDelay = 0;
                                int beepMode = 0;
                                int scanMode = 0;
                                int task_mode = 0;
                                int task_count = 0;
                                String task_id = null;
                                BTManager.RecordCollector.TaskInfo taskInfo = null;
                                char prefix = 0;
                                boolean valid = false;

                                // Each query has its own try, so a DeviceException adds an error
                                // line and the next query still runs.
                                try {
                                    deviceNo = collector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("deviceNo error:" + de.getMessage()));
                                }
                                try {
                                    // Waits three seconds between the device number query and the
                                    // ones that follow. The sleep runs on the handler's thread.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    deviceType = collector.getDeviceType();
                                    mConversationArrayAdapter.add("deviceType:" + deviceType);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("deviceType error:" + de.getMessage()));
                                }
                                try {
                                    deviceVersion = collector.getDeviceVersion();
                                    mConversationArrayAdapter.add("deviceVersion:" + deviceVersion);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("deviceVersion error:" + de.getMessage()));
                                }
                                try {
                                    deviceTime = collector.getTime();
                                    mConversationArrayAdapter.add("device time:" + deviceTime.toLocaleString());
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device time error:" + de.getMessage()));
                                }
                                try {
                                    recordCount = collector.getRecordCount();
                                    mConversationArrayAdapter.add("device recordCount:" + recordCount);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device recordCount error:" + de.getMessage()));
                                }
                                try {
                                    record = collector.getRecord(0);
                                    String id = record.getId();
                                    mConversationArrayAdapter.add("record id:" + id);
                                    int type = record.getRecordType();
                                    mConversationArrayAdapter.add("record recordType:" + getTypeName(type));
                                    Date recordTime = record.getRecordTime();
                                    mConversationArrayAdapter.add("record recordTime:" + recordTime.toLocaleString());
                                    String data = record.toString();
                                    mConversationArrayAdapter.add("record data:" + data);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device Record error:" + de.getMessage()));
                                }
                                try {
                                    shutDelay = collector.getShutDelay();
                                    mConversationArrayAdapter.add("device shutDelay:" + shutDelay);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device shutDelay error:" + de.getMessage()));
                                }
                                try {
                                    beepMode = collector.getBeepMode();
                                    mConversationArrayAdapter.add("device beepMode:" + beepMode);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device beepMode error:" + de.getMessage()));
                                }
                                try {
                                    scanMode = collector.getScanMode();
                                    mConversationArrayAdapter.add("device scanMode:" + scanMode);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device scanMode error:" + de.getMessage()));
                                }
                                // The task mode is set to 0 before it is read back, so the logged
                                // taskMode reflects that write when it succeeds.
                                try {
                                    collector.setTaskMode(0);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device setTaskMode error:" + de.getMessage()));
                                }
                                try {
                                    task_mode = collector.getTaskMode();
                                    mConversationArrayAdapter.add("device taskMode:" + task_mode);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device taskMode error:" + de.getMessage()));
                                }
                                try {
                                    task_count = collector.getTaskCount();
                                    mConversationArrayAdapter.add("device taskCount:" + task_count);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device taskCount error:" + de.getMessage()));
                                }
                                try {
                                    task_id = collector.getTaskId();
                                    mConversationArrayAdapter.add("device taskId:" + task_id);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device taskId error:" + de.getMessage()));
                                }
                                try {
                                    taskInfo = collector.getTask(0);
                                    String taskId = taskInfo.getTaskId();
                                    mConversationArrayAdapter.add("device getTask taskId:" + taskId);
                                    String taskName = taskInfo.getTaskName();
                                    mConversationArrayAdapter.add("device getTask taskName:" + taskName);
                                    int repeatMode = taskInfo.getRepeatMode();
                                    mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device getTask error:" + de.getMessage()));
                                }
                                // Keyboard output is disabled before the suffix settings are read.
                                // A failure here only prints a stack trace.
                                try {
                                    collector.disableKB();
                                } catch (DeviceException e2) {
                                    e2.printStackTrace();
                                }
                                try {
                                    BTManager.RecordCollector.KBSuffix kbSuffix = collector.getKBSuffix();
                                    prefix = kbSuffix.getPrefix();
                                    mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix);
                                    valid = kbSuffix.isValid();
                                    mConversationArrayAdapter.add("device getKBSuffix valid:" + valid);
                                } catch (DeviceException de) {
                                    mConversationArrayAdapter.add(("device getKBSuffix error:" + de.getMessage()));
                                }

                                // The collector is closed after the last query, whatever the
                                // earlier queries returned.
                                collector.close();
                            }
                            break;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                    }

                    break;
                }
                // The static strType and strContent are cleared and refilled from the bundle, then
                // parsed into a Tag whose id becomes the EID shown in ttag.
                case MESSAGE_TTF:
                    strType=null;
                    strContent=null;

                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());
                    tag_data = tags.getId();
                    Log.e("Tag Data **************",tag_data);
                    ttag .setText(tag_data);

                    String datacollected = ttag.getText().toString();
                    healthModel = new HealthModel();
                    healthAdaptor = new HealthAdaptor(getApplicationContext());
                    healthAdaptor.open();
                    // Looks the record up by EID here, the reverse of the typed path, which looks
                    // up by visual number and fills in the EID.
                    healthModel = healthAdaptor.getSinlgeAnimalEntry(datacollected);
                    gen = healthModel.getGender();
                    gender.setText(gen);

                    value4 = healthModel.getVisual();
                    visuals.setText(value4);
                    compa=healthModel.getType();
                    String al=healthModel.getEid();
                    animgen = gen;



                    // Uses the same acceptance rule as the typed path. A record whose EID matches
                    // the read id and is Female enables preg; a Male or unmatched record
                    // relaunches the screen.
                    if (al.equals(datacollected)){
                        if (animgen.equals("Female")) {
                            preg.setEnabled(true);

                        }else if (animgen.equals("Male")){
                            ttag.setText("");
                            visuals.setText("");
                            gender.setText("");
                            Toast.makeText(getApplicationContext(), "This is a Male Animal", Toast.LENGTH_SHORT).show();
                            finish();
                            startActivity(getIntent());

                        }
                    }else {
                        ttag.setText("");
                        visuals.setText("");
                        gender.setText("");
                        Toast.makeText(getApplicationContext(), "This is Animal is not registered", Toast.LENGTH_SHORT).show();
                        finish();
                        startActivity(getIntent());

                    }


                    // Splits the id into its first three characters (tag_data2) and the rest
                    // (tag_data). An id shorter than three characters throws here, before the try
                    // below.
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;
                   tag_data = tag_data.substring(3);

                    tag_data2 = tag_data1.substring(0, 3);

                    Log.v("()()()()()()()()", tag_data2);

                    try {
                    // Builds a bit string from the two numeric parts, used for logging only.
                    // Non-numeric parts raise NumberFormatException, which is caught, and the step
                    // is skipped.
                    Long tagdata = Long.parseLong(tag_data);
                    String banary = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());
                    // pad the national id to 38 bits
                    if (banary.length() < 38) {
                        // Left-pads with zeros to 38 characters and leaves a value that is already
                        // 38 bits or longer as it is. Example: a remainder of "5" gives "101" with
                        // 35 leading zeros.
                        do {
                            banary = "0" + banary;

                        } while (banary.length() < 38);
                    }

                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());

                    // The three-digit part gets one of two fixed 16-character prefixes, chosen by
                    // whether it equals "826".
                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tagdata1);
                    if (tag_data2.contains("826")) {
                        banary1 = "1000001000000000" + banary1;
                    } else
                        banary1 = "1000000000000000" + banary1;
                    // totallength is only written to the log; nothing else on the screen reads it.
                    String totallength = banary1 +"" +banary;
                    Log.e("*******************",totallength);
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
     * Maps a collector record type code to a display name. Any other code is shown as "unknown
     * type : " followed by the number.
     */
    private String getTypeName(int type) {
        if (type == 65) return "FDX-M";
        if (type == 64) return "ISO11784 FDX-B";
        if (type == 16) return "ISO11784 HDX";
        if (type == 240) return "BARCODE";
        if (type == 32) return "ID64";
        if (type == 128) return "HITAGS";
        return "unknown type : " + type;
    }



    /**
     * Receives each newline-terminated line from the plain RFCOMM reader under "myKey". Both
     * places that construct it do so on the main thread, so the message is handled on the UI
     * thread.
     */
    private class myhandler extends Handler {
        public String string;

        public void handleMessage(Message msg) {
            try {
            string = msg.getData().getString("myKey");

            Log.d("CCCCCCCCCCCCCC", string);
                // Takes characters 8 to 22 of the line (15 characters) as the tag id. A shorter
                // line throws, is logged, and the message is dropped.
                String encoded =string.substring(8,23);
                ttag. setText(encoded);

                }catch(Exception e)
                {
                    Log.v("##################",""+e);
                    return;
                }

                    // Same lookup and acceptance rule as MESSAGE_TTF, except that any exception,
                    // such as having no matching record, is swallowed.
                    try{
                        String datacollected=ttag.getText().toString();
                       healthModel=new HealthModel();
                       healthAdaptor=new HealthAdaptor(getApplicationContext());
                       healthAdaptor.open();
                       healthModel=healthAdaptor.getSinlgeAnimalEntry(datacollected);
                          gen =healthModel.getGender();
                           gender.setText(gen);

                       value4 = healthModel.getVisual();
                       visuals.setText(value4);
                       compa=healthModel.getType();
                      String al=healthModel.getEid();
                      animgen = gen;



                    if (al.equals(datacollected)){
                              if (animgen.equals("Female")) {
                                  preg.setEnabled(true);

                                  } else if (animgen.equals("Male")){
                                  ttag.setText("");
                                    visuals.setText("");
                                    gender.setText("");
                                    Toast.makeText(getApplicationContext(), "This is a Male Animal", Toast.LENGTH_SHORT).show();
                                    finish();
                                    startActivity(getIntent());

                              }
                         }else {
                                  ttag.setText("");
                                  visuals.setText("");
                                  gender.setText("");
                                  Toast.makeText(getApplicationContext(), "This is Animal is not registered", Toast.LENGTH_SHORT).show();
                                  finish();
                        startActivity(getIntent());

                    }
                    }catch (Exception e){

                    }


            }
        }

    /**
     * Reader thread for the plain RFCOMM link. It splits the incoming byte stream into lines at
     * '\n' and posts each line to handler.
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

            // Only the input side is used; mmOutStream is set to null here.
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run() {
            // The stream is copied into a local at the start, so closeBT nulling the field does
            // not affect the loop. Closing the stream makes the next call throw, which ends the
            // loop.
            InputStream mmInStream = AIActivity.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            // Bytes of the current line collect here. '\r' and every other byte are kept; only
            // '\n' ends a line.
            readBuffer = new byte[1024 * 1024];
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                try {

                    // Polls available() instead of blocking in read, so stopWorker is checked
                    // again between polls.
                    int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        // Read from the InputStream
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {

                            byte b = packetBytes[i];
                            // At a newline the buffered bytes become a US-ASCII string, the
                            // position resets and the buffer is reused for the next line. An empty
                            // line posts an empty string.
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                              String recvdMessage = new String(encodedBytes, "US-ASCII");

                                readBufferPosition = 0;

                                // handler is read again for each line, so a handler put in place
                                // by a reconnect receives the later lines.
                                Message msg = handler.obtainMessage();
                                Bundle b1 = new Bundle();
                                b1.putString("myKey", recvdMessage);
                                msg.setData(b1);

                                handler.sendMessage(msg);

                            } else {
                                readBuffer[readBufferPosition++] = b;

                            }
                        }
                    }


                } catch (IOException c) {
                    c.printStackTrace();
                    // Any read failure ends the loop, and nothing reconnects from here.
                    stopWorker = true;

                }

            }
        }

    }

    /**
     * Opens an RFCOMM socket to one paired device off the UI thread, falling back to a socket on
     * channel 1 when the standard connect fails. On success it hands the socket to a
     * ConnectedThreads reader.
     */
    private class ConnectionThread extends Thread {
        /**
         * These fields hide the activity's mmSocket inside this class, so cancel closes only this
         * thread's socket.
         */
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;
        public ConnectionThread(BluetoothDevice device) {
            // The activity's streams are cleared here; ConnectedThreads sets the input stream
            // again once a socket connects.
            mmInStream = null;
            mmOutStream = null;

            BluetoothSocket tmp = null;
            mmDevice = device;

            Log.e("", "mmDevice" + mmDevice);

            // Serial Port Profile UUID
            try {
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e1) {

            }


            // tmp stays null if socket creation threw, and run() then returns without connecting.
            mmSocket = tmp;
        }

        public void run() {
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }


            try {
// Connect the device through the socket. This will block
// until it succeeds or throws an exception
                mmSocket.connect();

                Log.e("TAG","Socket Connect");
                startreading(mmSocket);
            } catch (IOException connectException) {
                try{
                    cancel();
                    // Second attempt: the socket is closed, then a new one is made through the
                    // createRfcommSocket(int) method via reflection, on channel 1.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[] { int.class }).invoke(mmDevice,1);
                    mmSocket.connect();
                    Log.e("TAG","Socket Connect");
                    startreading(mmSocket);
                }
                catch (Exception e2) {
                    Log.v("Couldn't connection!",String.valueOf(e2.getMessage()));

                    // When both attempts fail, a retry is scheduled on the main thread three
                    // seconds later that repeats the onCreate choice between the monitor and the
                    // RFCOMM path. A device that keeps failing is therefore retried every few
                    // seconds.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Ends the retry chain once the screen is finishing.
                            if (isFinishing()) return;
                            Log.v("Connection Lost....","Connection to the scale Lost, Please Turn on Your Scale.");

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
                            }catch (Exception e){

                            }
                        }
                    }, 3000);

                    try {
                        // The failed socket and the activity's streams are closed straight away;
                        // the scheduled retry runs after this.
                        cancel();
                        closeBT();

                    } catch (IOException closeException) {
                    }
                }
            }

        }


        /**
         * Will cancel an in-progress connection, and close the socket
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }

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
                    Log.e("TAG", "temp sockets not created", e);
                }

                mmInStream = tmpIn;
                mmOutStream = tmpOut;
            }

            public void run() {
                InputStream mmInStream = AIActivity.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024 * 1024];
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                    try {

                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            // Read from the InputStream
                            mmInStream.read(packetBytes);
                            for (int i1 = 0; i1 < bytesAvailable; i1++) {
                                Log.e("TAG", "~~~" + i1 + "   " + packetBytes);

                                byte b = packetBytes[i1];
                                if (b == '\n') {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                    String recvdMessage = new String(encodedBytes, "US-ASCII");

                                    readBufferPosition = 0;

                                    Message msg = handler.obtainMessage();
                                    Bundle b1 = new Bundle();
                                    b1.putString("myKey", recvdMessage);
                                    msg.setData(b1);
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB " + recvdMessage);

                                    handler.sendMessage(msg);

                                } else {
                                    readBuffer[readBufferPosition++] = b;

                                }
                            }
                        }


                    } catch (IOException c) {
                        c.printStackTrace();
                        stopWorker = true;

                    }

                }
            }

        }
    }

    /**
     * Starts the reader on the connected socket. ConnectionThread calls it after either connect
     * attempt succeeds.
     */
    private void startreading(BluetoothSocket mmSocket) {
        ConnectedThreads connectedThread = new ConnectedThreads(mmSocket);
        connectedThread.start();
    }


    private void connectionFailed() {

    }

    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    /**
     * Sets stopWorker, then closes the output stream, the input stream and the socket, nulling
     * each field so a second call finds nothing to close. Errors while closing are ignored.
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

            // mmSocket is already null at this point, so safeClose returns at once.
            safeClose(mmSocket);


        } catch (NullPointerException x) {
            x.printStackTrace();
        } catch (Exception l) {
            l.printStackTrace();
        }

    }

    /**
     * Closes the activity's socket through safeClose; the streams and the reader flag are left to
     * closeBT.
     */
    public void disconnect() throws IOException {

        safeClose(mmSocket);


    }

    /**
     * Calls close three times whatever happens, pausing 100 ms after each IOException. A null
     * argument does nothing.
     */
    private void safeClose(Closeable c) {
        if (c != null) {
            int retries = 3;
            while (retries > 0) {
                try {
                    c.close();

                } catch (IOException h) {
                    h.printStackTrace();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException i) {

                        i.printStackTrace();
                    }
                }
                retries--;
            }
        }
    }

    /**
     * Finishes the activity and sets stopWorker to false.
     */
    protected void endThread() {
        //Stopping the thread
        super.finish();
        stopWorker=false;
        // ConnectedThreads.currentThread() and ConnectionThread.currentThread() are both the
        // static Thread.currentThread(), so both calls interrupt the calling thread.
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // CalvingDate.selectingcalving belongs to the screens that open CalvingDate; the estimate
        // worked out here from the insemination date stays on screen.
        CALV = CalvingDate.selectingcalving;
    }



    /**
     * Runs on every resume, including the return from the health calendar, and copies its static
     * selection into helthcal and healthevent and onto the views. After a save these statics are
     * null, so the views are emptied.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        helthcal = HealthCalenderActivity.event;
        healthevent = HealthCalenderActivity.selectingHelthProg;
        tv.setText(helthcal);
        calenderHealth.setText(healthevent);

        events.setText(healthevent);

    }

    /**
     * Closes the reader link before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        try {
            closeBT();
        } catch (IOException e) {
        }
        super.onDestroy();
    }



    /**
     * Saves one healthmgt row from the current field texts plus helthcal, cald and OKH, which are
     * set elsewhere. The success toast shows only when the insert returns a row id, and the
     * return value tells whether it did.
     */
    public boolean addData(){
        try{

            // Every value here is read from the views at save time. typeddate and Datetoday both
            // read the one date button.
            animalstate =  state.getText().toString();
            tag = ttag.getText().toString();
            Datetoday = todaydate.getText().toString();
            typeddate = enterdate.getText().toString();
            insertdescr = nxtac1.getText().toString();
            insertaction = desc1.getText().toString();
            testdesc = desc2.getText().toString();
            testaction = nxtac2.getText().toString();
            animalgender =gender.getText().toString();
            String vz = visuals.getText().toString();

            ContentValues contentValues = new ContentValues();
            // helthcal, cald and OKH are not read from views. They hold whatever onPostResume and
            // the date picker left, and are null if those never set them.
            contentValues.put("healthcalender",helthcal);

            contentValues.put("eid",tag);
            contentValues.put("inextaction",insertaction);
            contentValues.put("idescription",insertdescr);

            contentValues.put("tnextaction",testaction);
            contentValues.put("tdescription",testdesc);

            contentValues.put("datetype",typeddate);
            contentValues.put("gender",animalgender);
            contentValues.put("state",animalstate);
            contentValues.put("calvingdate",cald);
            contentValues.put("dateToday",Datetoday);
            // The healthevent column receives OKH, the raw estimated day count, not the calendar
            // selection held in the healthevent field.
            contentValues.put("healthevent",OKH);
            contentValues.put("visualno",vz);

            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
            if (database.insert(DB_HEALTHMGT, null, contentValues) == -1) {
                Toast.makeText(getApplicationContext(), "Artificial Insemination Was Not Saved", Toast.LENGTH_LONG).show();
                return false;
            }


            Toast.makeText(getApplicationContext(), "Artificial Insemination Was Successfully Done", Toast.LENGTH_LONG).show();
            return true;

        }catch (Exception e){Log.v("erooorhjgkkjhkh","eroor while insert");
            Toast.makeText(getApplicationContext(), "Artificial Insemination Was Not Saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }
    /**
     * Turns a binary string into hex four bits at a time. The result starts with a space, and is
     * null when the length is not a multiple of 4 or a character is neither 0 nor 1. For example,
     * "00011010" gives " 1A", and "" gives " ".
     */
    public static String conv(String args) {

        String binary[] = {"0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};
        String hex[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        String arg1 = args;
        String result = " ";
        boolean containcharacterOtherthan1or0 = false;



        for ( int k=0; k<arg1.length() ; k++ )
        {

            if ( !String.valueOf( arg1.charAt( k ) ).equals( "0" ) && !String.valueOf( arg1.charAt( k ) ).equals( "1" ) )
                containcharacterOtherthan1or0 = true;


        }


        if ( arg1.length() % 4 == 0 && !containcharacterOtherthan1or0)
        {
            for (int i = 0; i < arg1.length(); i = i + 4) {
                // Each 4-character group is matched against the binary table, whose index gives
                // the hex digit.
                for (int j = 0; j < binary.length; j++) {
                    if (binary[j].equals(arg1.substring(i, i + 4))) {
                        result = result + hex[j];

                    }
                }
            }


            System.out.println("the result is :" + result);
        }
        else
        {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            result = null;
        }

        return result;

    }
    /**
     * Shared result of convHex. It is never reset, so each call appends to what earlier calls
     * produced.
     */
    private String returneddata;
    /**
     * Reads the string in groups of four bits weighted 8, 4, 2 and 1 and appends one hex digit per
     * group to returneddata. For example, "00011111" on a fresh instance gives 1 and then 15, so
     * "1F". Bits left over after the last full group are dropped, and a non-digit character throws
     * NumberFormatException.
     */
    public String convHex(String binary){
        int digitNumber = 1;
        int sum = 0;

        for (int i=0;i<binary.length();i++){

            if(digitNumber==1){
                sum+= Integer.parseInt(""+binary.charAt(i))*8;
            }
            else if(digitNumber==2){
                sum+=Integer.parseInt(""+binary.charAt(i))*4;
            }
            else if(digitNumber==3){
                sum+=Integer.parseInt(""+binary.charAt(i))*2;
            }
            else if(digitNumber==4 || i <binary.length() +1 ){
                sum+=Integer.parseInt(""+binary.charAt(i))*1;
                digitNumber=0;



                if(sum<10){
                    Log.v("", Integer.toString(sum));



                    if(returneddata==null){
                        returneddata = Integer.toString(sum);
                    }
                    else{
                        returneddata=returneddata+sum;
                    }

                }


                else if(sum==10){
                    Log.v("","A");

                    returneddata=returneddata+"A";

                }
                else if(sum==11){
                    Log.v("","B");

                    returneddata=returneddata+"B";

                }
                else if(sum==12){
                    Log.v("","C");

                    returneddata=returneddata+"C";

                }
                else if(sum==13){
                    Log.v("","D");

                    returneddata=returneddata+"D";

                }
                else if(sum==14){
                    Log.v("","E");


                    returneddata=returneddata+"E";

                }
                else if(sum==15){
                    Log.v("","F");

                    returneddata=returneddata+"F";

                }
                // sum is cleared after every closed group.
                sum=0;

            }

            digitNumber++;

        }
        return returneddata;
    }





    //Back Button Functionality
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced with a confirmation dialog; every other key falls through
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Do You Want To Go Back?");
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

                    // System.exit ends the process, so the calls after it do not run.
                    System.exit(0);
                    finish();
                    dialog.dismiss();

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Converts gest days to milliseconds (86400000 per day) and shows that instant, counted from
     * the epoch, on cal as yyyy/MM/dd in the default time zone. A gest of 0 gives the epoch date
     * itself. The current time is only logged.
     */
    public void calvingest() {
        String answer = "86400000";

        String gfg = answer;

        try {

            long userinput = gest;
            long currentTimeMilisecond = System.currentTimeMillis();
            Log.e("ngrdjycyttt","nnnnhttf"+currentTimeMilisecond);
            long conversion = Long.parseLong(gfg);
            long valuecon = (conversion * userinput);
            Date date = new Date(valuecon);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String formattedDate = sdf.format(date);
            cal.setText(formattedDate);
        } catch (NumberFormatException ex) {

            Log.e("Could not parse ", "wrong passing");
        }
    }

}
