/*
 * Records a medication or test entry for every animal in a chosen group, herd or camp, and fills
 * the ear tag and visual fields from a Bluetooth RFID reader. Picking a spinner entry opens
 * Group_Selected; onResume then takes that screen's static lists, where display holds EIDs and
 * displays holds visual numbers at matching indexes, and the medication checkbox and addData walk
 * both by index. addData writes one disease row per animal and lowers the stock of the last
 * looked-up medicine by dose times animal count. In the background, connectEvent finds the paired
 * reader named in settings, ConnectionThread opens an RFCOMM socket, ConnectedThreads splits
 * incoming bytes into newline-ended lines, and myhandler cuts the tag out of each line. When both
 * connect attempts fail, a new connection is tried 3 s later, for as long as the screen is not
 * finishing.
 */
package syvirix.rancher.com.rancher.Medication;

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
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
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
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.MedModel;
import syvirix.rancher.com.rancher.models.MedicalModel;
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

public class DiseaseActivityGroup extends AppCompatActivity  {



    int vyear;int vmont;int vday;
    EditText commen;
    CheckBox test;
    CheckBox med;
    TextView t;
    TextView medicine;
    EditText describe;
    EditText eartag;
    /**
     * Holds the animal last looked up by tag. Both the MESSAGE_TTF path and myhandler replace it
     * and read its visual number from it.
     */
    calfModel calfModels;
    String tags;

    Spinner gname;Spinner gcamp;Spinner spherd;
    /**
     * These three static strings record which spinner picked the animal set. onCreate resets all
     * three to null, and the spinner listeners set one of them before they open Group_Selected.
     */
    public static String campNames;
    public static String groupNames;
    public static String herdsel;

    Button todaydate;
    Button vete;
    /**
     * The last 15-character tag cut out of a reader line by myhandler. It is static, so it keeps
     * its value after this screen is gone.
     */
    public static String encoded;
    EditText visual;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    SpinnersAdaptor spinnersAdaptor;
    CalfAdaptor calfAdaptor;MedModel medModel;
    BreedAdaptor breedAdaptor;
    /**
     * Column names of the disease table written by addData. The four vet columns take the medicine
     * name, dose, unit and group name, not vet details.
     */
    public static final String DB_TABLEDISEASES = "disease";
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_DATE = "datetoday";
    public static final String COLUMN_DISEASE = "disease";
    public static final String COLUMN_MEDICATION = "medication";
    public static final String COLUMN_TEST = "test";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_COMMENTS = "comments";
    public static final String COLUMN_VETFIRST = "vetfirstname";
    public static final String COLUMN_VETLAST = "vetlastname";
    public static final String COLUMN_VETPHONE = "vetphonenumber";
    public static final String COLUMN_EMAIL = "vetemailaddress";
    NamingConvention namingConvention;Namingmodel namingmodel;
    /**
     * Placeholder text that the camp spinner's first entry is compared with. onCreate picks it
     * from the naming convention, and any other choice on that spinner counts as a real camp.
     */
    String selectcamp;
    private AutocompleteAdaptor autocompleteAdaptor;
    AutoCompleteTextView medicinename;AutoCompleteTextView medicinemeasure;public int m_id;public int t_id;
    AutoCompleteTextView doseavailable;
    /**
     * Opened once in onCreate and shared by addData and update_byID.
     */
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    int counter;
    String campdetails;
    String camps;
    String camp;
    String newcamp;
    MovementAdaptor movementAdaptor;
    AutoCompleteTextView medicineunit;
    private boolean child;
    String vaccinunit;
    String vaccmeasure;
    ArrayAdapter<String> mConversationArrayAdapter;
    ArrayAdapter adapter;
    private static int center_id ;
    String animaleid;String animalez;
    String visualno;String vacc;
    /**
     * The medicine last found by the name watcher. addData uses its id to pick the stock row it
     * updates, so that row follows whatever name was typed last.
     */
    MedicalModel medicalModel;
    String  nxt;
    String value4;

    weight weightmodel;
    String animalno;
    GenSettingsModel genSettingsModel;
    /**
     * Copied from Group_Selected.used in onResume.
     */
    String visualid;int received;
    syvirix.rancher.com.rancher.models.VaccineModel vaccineModel;
    SharedPreferences preferences;
    public String rfidsetting;
    private String providername;
    private String select_id;
    private String mother_tag;
    private int tagdata;
    /**
     * Filled in onResume with Group_Selected's own list objects. Clearing those lists in a spinner
     * listener also empties these fields.
     */
    private ArrayList<String> results = new ArrayList();
    /**
     * EIDs of the selected animals. Index i here matches index i in displays.
     */
    private ArrayList<String> display = new ArrayList();
    /**
     * Visual numbers of the selected animals. Its size sets how many rows addData writes and how
     * many vaccine screens the med checkbox opens.
     */
    private ArrayList<String> displays = new ArrayList();
    private String org_tag_data;

    /**
     * Bundle keys for _mHandler messages. TAG_TYPE and TAG_CONTENT carry one tag reading from the
     * BTManager listener.
     */
    public static final String STR_CONTENT = "STR_CONTENT";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String TAG_TYPE = "TAG_TYPE";

    /**
     * Static handler that the reader threads post lines to. The reconnect path replaces it with a
     * new myhandler before it calls connectEvent again.
     */
    private static Handler handler;
    /**
     * Buffer for a line that is not yet complete, plus its write position. The reader thread owns
     * both while it runs.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Written by closeBT and read by the reader loop on another thread. It is volatile so the loop
     * sees the change and stops.
     */
    volatile boolean stopWorker;
    private static int sessionId;
    /**
     * Socket and streams of the current reader connection. ConnectedThreads sets them, and closeBT
     * closes them and sets them to null.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    Context  context=this;
    private  String _title = "select Monitor";
    /**
     * Counts connection attempts for the log. connectDeviceM resets it to 1, and each connected
     * state adds one.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    private static int rid1 = 0;

    private String tag_data1;
    private String tag_data;
    private String tag_data2;
    private static String strContent;
    private static String strType;

    /**
     * Accumulator for convHex. It is never cleared, so each call appends to what earlier calls
     * left.
     */
    private String returneddata;
    public static final  String DEVICE_NAME ="DEVICE_NAME";
    /**
     *  指示BT连接到设备的类型 : MONITOR
     */
    private  int connType = 0x01;
    /**
     * Message codes for _mHandler. The state switch tests the literal 1, which is
     * MESSAGE_STATE_CHANGE.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;
    public static final  String BT_STATE ="BT_STATE";
    public static final  String DEVICE_ADDRESS ="DEVICE_ADDRESS";

    public static final  String BT_DEVICE ="BT_DEVICE";
    public static final  String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";


    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and every case below runs on the UI thread. That is why it can write to eartag and
     * visual directly.
     */
    private final Handler _mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A connection state change: state 1 logs the connect, state 2 queries the device,
                // state 4 logs a failure.
                case 1:
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (state) {
                        case 1:

                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            // Increments only when the connection succeeds, so the logged count
                            // shows how many connects have happened.
                            _tryCount++;

                            break;

                        case 2:
                            // 打印设备信息
                            if (connType == 3) {
                                // Runs only when connType is 3. Each query has its own try/catch,
                                // so a property that fails adds one error line and the later
                                // queries still run.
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
                                    // Holds the handler's thread for 3 s between the device number
                                    // query and the remaining queries.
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
                                    // Reads record 0 only. Its type code goes through getTypeName
                                    // to give a readable name.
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
                                    // Sets task mode 0 first, so the value read back just after
                                    // shows whether the set took effect.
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
                                // Closes the collector once all the queries are done, whether they
                                // worked or not.
                                recordCollector.close();
                            }
                            break;

                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");

                            break;
                    }

                    break;
                // One tag reading passed on from the TagListener built in connectDeviceM.
                case MESSAGE_TTF:
                {
                    //处理接收到的标签数据
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    Tag tags;

                    // The type is trimmed and interned before parsing. A missing TAG_TYPE makes
                    // strType null, and trim then throws.
                    tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);

                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());

                    tag_data=tags.getId();

                    Log.e("Tag Data **************",tag_data);
                    //set tag data in eartag edit text

                    eartag.setText(tag_data);

                    // The text is read back from the field, so the lookup uses what the EditText
                    // now holds.
                    String datacollected=eartag.getText().toString();

                    calfModels = new calfModel();
                    calfAdaptor = new CalfAdaptor(getApplicationContext());
                    calfAdaptor.open();
                    // Finds the animal by its tag and shows its visual number. A null result makes
                    // getVisuals throw out of handleMessage.
                    calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);


                    String val4 = calfModels.getVisuals();
                    visual.setText(val4);

                    // The tag is split into its first three characters (tag_data2) and the rest
                    // (tag_data). Both substrings need an id of at least three characters.
                    org_tag_data=tag_data;

                    tag_data1 = org_tag_data;

                    tag_data = tag_data.substring(3);

                    tag_data2= tag_data1.substring(0, 3);

                    Log.v("()()()()()()()()", tag_data2);
                    try {
                    // Both parts must be decimal. A NumberFormatException skips the bit string
                    // built below, but the fields set above keep their new values.
                    Long tagdata=Long.parseLong(tag_data);
                    String banary = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!",banary + " ^^^^ " + banary.length());
                    // Left-pads the body to 38 bits. Example: body 000000000012345 parses to
                    // 12345, which is 11000000111001 (14 bits), so 24 zeros are added in front.
                    if(banary.length()<38){


                        do{

                            banary="0"+banary;
                        }while(banary.length() < 38);
                    }

                    Log.e("%%%%%%%%%%%%%%", ""+banary.length());
                    // The three-digit head is turned into binary without padding. Example: 826
                    // gives 1100111010, which is 10 bits.
                    Long tagdata1=Long.parseLong(tag_data2);
                    String banary1= Long.toBinaryString(tagdata1);

                    // A head containing 826 gets the first 16-bit prefix and any other head gets
                    // the second. With 826 and the body above, the result is 16 + 10 + 38 = 64
                    // bits.
                    if(tag_data2.contains("826")){
                        banary1="1000001000000000"+banary1;
                    }
                    else{
                        banary1="1000000000000000"+banary1;
                    }
                    // The combined string is only written to the log. The fields shown on screen
                    // keep the decimal tag.
                    banary=banary1+""+banary;

                    Log.e("*******************", banary);
                    Log.e("Here..................", "");
                    } catch (NumberFormatException e) {
                    }

                }
                break;
                // Any other message code only writes a log line.
                default:
                    Log.e("CCCCCCCCCCCCCC", "default");
            }
        }
    };
    /**
     * 解码
     */
    public static String conv(String arg) {
        // Turns a bit string into hex digits by matching each 4-bit group against binar and taking
        // the hex entry at the same index. Example: 10100101 gives A5.
        String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "A", "B", "C", "D", "E", "F" };
        String[] binar = { "0000", "0001", "0010", "0011", "0100", "0101",
                "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101",
                "1110", "1111" };

        // The result starts with a single space, so 10100101 gives " A5".
        String tail  = " ";
        boolean containcharacterOtherthan1or0 = false;
        // Any character other than 0 or 1 marks the input invalid. The loop does not stop early,
        // but the flag only ever goes from false to true.
        for(int k =0 ; k < arg. length(); k++){
            if( ( !String.valueOf(arg.charAt(k)).equals("0")) && ( !String.valueOf(arg.charAt(k)).equals("1"))
                    )
                containcharacterOtherthan1or0=true;
        }
        // The length must be a multiple of 4, so every substring(i, i+4) below stays in range. An
        // empty input passes this check and returns just the space.
        if ((arg. length() % 4 == 0) && (!containcharacterOtherthan1or0))
        {
            for ( int i = 0; i < arg.length(); i = i + 4 )
            {
                // Exactly one binar entry matches each valid group, so each group adds one hex
                // digit.
                for( int j =0; j < binar.length; j++)
                {
                    if ( binar[j].equals(arg.substring(i, i+4)))
                    {
                        tail += hex[j];
                    }
                }
            }
            System.out.println("the result is :" + tail);
        }
        else
        {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            // An input that fails the check returns null, after a message to standard output.
            tail=null;
        }
        return (tail);
    }

    /**
     * Weights each run of four decimal digits 8, 4, 2 and 1 and appends the hex digit for the sum
     * to returneddata. Example: 1010 gives 8+0+2+0 = 10, so "A"; 0101 gives 0+4+0+1 = 5, so "5".
     */
    public String convHex(String hdH){

        int target,dec;
        dec=0;
        // target gives the position inside the current group, from 1 to 4. It is reset to 0 on the
        // fourth digit and then moved back to 1 by the line after the branches.
        target=1;
        for( int k=0; k<hdH.length(); k++)
        {
            if  (target == 1) dec=dec + Integer.parseInt(  hdH.charAt( k )+"" ) *8;
            else if (target ==2) dec=dec + Integer.parseInt(  hdH.charAt( k )+"" ) *4;
            else if (target ==3)   dec=dec + Integer.parseInt(  hdH.charAt( k )+"" ) *2;
            else if (target ==4 || k<(hdH.length()+1) )
            {
                // This branch runs whenever target is not 1 to 3, because k is always below length
                // + 1. That closes the group on its fourth digit.
                dec=dec + Integer.parseInt(  hdH.charAt( k )+"" );
                target=0;
                if (dec<10){Log.v("", (Integer .toString(dec)));
                    // A digit below 10 starts returneddata when it is null, and otherwise appends.
                    // The letter branches always append.
                    if(returneddata==null){
                        returneddata=Integer .toString( dec);}
                    else{
                        returneddata=returneddata+ dec;}}
                else if(dec==10){Log.v("", "A");returneddata=returneddata+"A";}
                else if(dec==11){Log.v("", "B");returneddata=returneddata+"B";}
                else if(dec==12){Log.v("", "C");returneddata=returneddata+"C";}
                else if(dec==13){Log.v("", "D");returneddata=returneddata+"D";}
                else if(dec==14){Log.v("", "E");returneddata=returneddata+"E";}
                else if(dec==15){Log.v("", "F");returneddata=returneddata+"F";}
                // Clears the sum so the next group of four starts from zero.
                dec=0;}
            // Trailing digits that do not fill a group add to dec but are never appended.
            target=target+1;
        }
        return returneddata;
    }

    /**
     * Builds the form and its listeners, loads the spinner and autocomplete lists from the
     * database, and starts the reader connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_activity_group);
        // Clears the picks made on an earlier visit, because these fields are static and outlive
        // the activity.
        groupNames = herdsel = campNames = null;
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        // This connection serves the naming count below and every later insert and update.
        database = dbOpenHelper.openDataBase();


        int counter = 0;
        // Counts the rows in naming. With none, the camp placeholder stays Select Camp.
        Cursor newCursor =
                database.rawQuery("SELECT count(*) FROM naming" ,null);
        if(newCursor!=null){
            newCursor.moveToFirst();
        }
        // The loop keeps the last value, and count(*) returns exactly one row.
        if (!newCursor.isAfterLast()) {
            do {
                counter = newCursor.getInt(0);
            } while (newCursor.moveToNext());
        }
        newCursor.close();
        if (counter <= 0) {
            selectcamp ="Select Camp";
        }
        else{

            // Reads the stored convention and picks the placeholder the camp spinner list uses for
            // its first entry. Any failure here, or an unknown convention name, leaves selectcamp
            // unchanged.
            try {

                namingmodel= new Namingmodel();
                movementAdaptor = new MovementAdaptor(this);
                movementAdaptor.open();
                namingmodel = movementAdaptor.getNameCon();
                String devicename = namingmodel.getName();
                if (devicename.equals("South Africa Convention")){
                    selectcamp ="Select Camp";

                    Log.e("Naming",  "Convention" + devicename);
                }
                else if(devicename.equals("United Kingdom Convention")) {

                    selectcamp ="Select Farm";
                    Log.e("Naming",  "Convention" + devicename);
                }
            }catch (Exception e){

            }

        }
        // Clears the form without saving. Moving the spinners back to position 0 triggers their
        // listeners, which clear the shared selection when that position holds the placeholder.
        Button resetDiseasesTable = (Button) findViewById(R.id.button22);
        resetDiseasesTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // gname, gcamp, commen and medicinename are assigned further down in onCreate. The
                // click can only come after onCreate returns, so they are set by then.
                gname.setSelection(0);
                gcamp.setSelection(0);

                medicinename.setText("");
                commen.setText("");

                Calendar calender = Calendar.getInstance();
                int dd = calender.get(Calendar.DATE);
                int mm = calender.get(Calendar.MONTH);
                int yy = calender.get(Calendar.YEAR);
                // Calendar.MONTH starts at 0, so 1 is added. This text has a space before the
                // first slash; the picker below writes year/month/day with no space.
                todaydate.setText(yy + " " + "/" +(mm + 1) + "/" + dd);

            }

        });


        eartag = (EditText)findViewById(R.id.et_eartagdisease);
        visual = (EditText)findViewById(R.id.et_visual);
        todaydate = (Button)findViewById(R.id.dateToday);
        gname = (Spinner)findViewById(R.id.groupname);
        gcamp = (Spinner)findViewById(R.id.groupcamp);
        spherd = (Spinner)findViewById(R.id.groupherd);
        // Puts the current date on the button. addData stores this text as it is.
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        todaydate.setText(yy + " " + "/" +(mm + 1) + "/" + dd);
        // Opens a picker starting at today. The chosen date replaces the button text, and the
        // button text is what gets saved.
        todaydate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Get Current Date

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog dpd = new DatePickerDialog(DiseaseActivityGroup.this,
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear starts at 0, so 1 is added for display.
                                todaydate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                                int valuemonth = (monthOfYear+1) * 30;
                                int valueyear = year * 365;
                                int dobDate = (valuemonth + valueyear + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Supplies the medicine names for the dropdown and the stock lookup in the name watcher.
        // It stays open while the screen exists.
        autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
        autocompleteAdaptor.open();
        medicinename = ( AutoCompleteTextView)findViewById(R.id.et_medicine);


        String[] medname = autocompleteAdaptor.getmed();
        ArrayAdapter<String> adaptur =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, medname);
        medicinename.setAdapter(adaptur);
        // A touch shows the full list at once, and the threshold of 1 brings up suggestions after
        // one typed character.
        medicinename.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                medicinename.showDropDown();
                medicinename.setThreshold(1);
                return false;
            }
        });
        medicinemeasure = ( AutoCompleteTextView)findViewById(R.id.et_dose);
        doseavailable = ( AutoCompleteTextView)findViewById(R.id.et_doseavail);
        // Returning false lets the field handle every key in the normal way.
        medicinename.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });
        medicinename.addTextChangedListener(new TextWatcher(){
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            // Fills in the stock quantity and unit for the medicine name typed so far. A name with
            // no match leaves both blank.
            public void onTextChanged(CharSequence s, int start, int before, int count){
                try
                {
                    String cvd= medicinename.getText().toString();
                    medicalModel = new MedicalModel();
                    // Stores the match in medicalModel, the field addData later uses for the stock
                    // row id. A name with no match throws in the lines below, so the fields keep
                    // their earlier text.
                    medicalModel = autocompleteAdaptor.getmedicine(cvd);
                    String vt = medicalModel.getUn();
                    String hte = medicalModel.getQtty();

                    doseavailable.setText(hte);
                    medicineunit.setText(vt);
                }catch(Exception e) {Log.i("erooorhjgkkjhkh","eroor while insert");}


            }
            public void afterTextChanged(Editable s){}
        });
        // Known dose amounts are offered as suggestions for the dose field.
        String[] medqty= autocompleteAdaptor.getmeasure();
        ArrayAdapter<String> adaptr =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, medqty);
        medicinemeasure.setAdapter(adaptr);
        medicinemeasure.setThreshold(1);
        // Shows the stock in red when the dose typed is larger than the stock. Example: dose 12
        // with stock 10 turns red; dose 10 with stock 10 stays black.
        medicinemeasure.addTextChangedListener(new TextWatcher(){
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){
                try
                {

                    String dmes= medicinemeasure.getText().toString();
                    // Either field holding a non-integer jumps to the catch and leaves the colour
                    // as it was.
                    int dm=Integer.parseInt(dmes);
                    String cvd= doseavailable.getText().toString();
                    int dcd=Integer.parseInt(cvd);
                    // red when the dose is more than the stock available
                    if (dm>dcd){
                        doseavailable.setTextColor(Color.RED);
                    }
                    else if (dm<=dcd){
                        doseavailable.setTextColor(Color.BLACK);


                    }
                }catch(Exception e) {Log.i("erooorhjgkkjhkh","eroor while insert");}


            }
            public void afterTextChanged(Editable s){}
        });
        medicinemeasure.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });
        // Assigned here, after the name watcher that writes to it has been added. The watcher
        // fires only on typing, which comes later.
        medicineunit =( AutoCompleteTextView)findViewById(R.id.et_unit);
        med = (CheckBox)findViewById(R.id.medication);
        medicine = (TextView)findViewById(R.id.medics);
        // Each click walks the animals that were picked. When med is ticked, one vaccine calendar
        // screen opens for each animal, carrying the EID, visual number and medicine fields.
        med.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps through the ticked animals. When med is checked, one vaccine calendar
                // screen opens for each animal.
                for(int i=0;i<displays.size();i++){
                    visualid=(String) displays.get(i);
                    animaleid=(String) display.get(i);


                    // The label and the Yes/No text change only inside the loop, so with no
                    // animals picked a click leaves both as they were.
                    if( med.isChecked()){
                        med.setText("Next Vaccine Date Set");
                        medicine.setText("Yes");
                        // The vaccine name, dose and unit are taken from the form at click time,
                        // so they should be filled in before the box is ticked.
                        Intent in=new Intent(getApplicationContext(),VaccineCalenderActivity.class);
                        in.putExtra("EID",animaleid);
                        in.putExtra("VISUAL",visualid);
                        in.putExtra("VACCINE",medicinename.getText().toString());
                        in.putExtra("VACCINEMEASURE",medicinemeasure.getText().toString());
                        in.putExtra("VACCINEUNITS",medicineunit.getText().toString());
                        startActivity(in);
                    }
                    else if( !med.isChecked()){
                        med.setText("Set Next Vaccination Date");
                        medicine.setText("No");

                    }
                }
            }
        });medicine.setText("No");
        test = (CheckBox)findViewById(R.id.test);
        t = (TextView)findViewById(R.id.tests);
        // Sets the Yes/No text that addData stores in the test column, and enables the description
        // field when the box is ticked.
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if( test.isChecked()){
                    test.setText("Test Conducted");
                    t.setText("Yes");
                    describe.setEnabled(true) ;
                }
                else if( !test.isChecked()){
                    test.setText("Carry out Test");
                    t.setText("No");
                }
            }
        });t.setText("No");
        // Saves the entry. The form is cleared and the screen closed only when addData returns
        // true.
        vete = (Button)findViewById(R.id.vet);
        vete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                try {
                    // finish() runs only when addData succeeds. addData catches its own errors, so
                    // the catch here handles only failures in the reset steps.
                    if (!addData()) return;
                    gname.setSelection(0);
                    gcamp.setSelection(0);

                    medicinename.setText("");
                    commen.setText("");

                    Calendar calender = Calendar.getInstance();
                    int dd = calender.get(Calendar.DATE);
                    int mm = calender.get(Calendar.MONTH);
                    int yy = calender.get(Calendar.YEAR);
                    todaydate.setText(yy + " " + "/" +(mm + 1) + "/" + dd);
                    finish();
                }catch (Exception e){
                    Log.i("erooorhjgkkjhkh", "eroor while insert");
                    Toast.makeText(getApplicationContext(), "Null Error" , Toast.LENGTH_LONG).show();
                }

            }

        });
        // These two fields are found after the listeners that use them are added. They are set by
        // the time any click arrives.
        commen = (EditText)findViewById(R.id.comments);
        describe = (EditText)findViewById(R.id.editTextdescrip);
        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();


        sqlliteCountryAssistant.getAllgroups();
        // The group spinner reads its entries from a resource array, not from the database.
        ArrayAdapter<CharSequence> adapttr =
                ArrayAdapter.createFromResource(this,
                        R.array.groupsanim, android.R.layout.simple_list_item_1);
        gname.setAdapter(adapttr);

        // A real group stores its name and opens Group_Selected to pick animals. The herd and camp
        // spinners are then locked, so only one source fills the selection.
        gname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (!gname.getSelectedItem().toString().equals("Select Group")) {
                        groupNames = gname.getSelectedItem().toString();
                        Intent inte = new Intent(DiseaseActivityGroup.this, Group_Selected.class);
                        startActivity(inte);
                        spherd.setEnabled(false);
                        gcamp.setEnabled(false);
                    }else{
                        // Going back to the placeholder empties all three shared lists. Through
                        // onResume these are the same lists as results, display and displays, and
                        // the other two spinners are unlocked again.
                        Group_Selected.results.clear(); Group_Selected.result.clear(); Group_Selected.resultd.clear();
                        spherd.setEnabled(true);
                        gcamp.setEnabled(true);
                    }

                }catch (Exception e){}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();
        // Loads the herd and camp names for the two spinners below.
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        String[] spinnerListss = spinnersAdaptor.getAllSpinnerherd();
        ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerListss);
        spinnerAdapr
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spherd.setAdapter(spinnerAdapr);

        // Same pattern as the group spinner: a real herd opens Group_Selected and locks the other
        // two spinners, and the placeholder clears the lists.
        spherd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spherd.getSelectedItem().toString().equals("Select Herd")) {
                    herdsel = spherd.getSelectedItem().toString();
                    Intent inte = new Intent(DiseaseActivityGroup.this, Group_Selected.class);
                    startActivity(inte);
                    gname.setEnabled(false);
                    gcamp.setEnabled(false);
                } else {
                    Group_Selected.results.clear(); Group_Selected.result.clear(); Group_Selected.resultd.clear();
                    gname.setEnabled(true);
                    gcamp.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The first entry of this list is expected to equal selectcamp.
        String[] animalca = spinnersAdaptor.getAllSpinnercamp();
        ArrayAdapter adapr =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, animalca);
        adapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gcamp.setAdapter(adapr);



        gcamp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Compared with selectcamp, not a fixed text, so the placeholder follows the
                    // naming convention chosen above.
                    if (!gcamp.getSelectedItem().toString().equals(selectcamp)) {
                        campNames = gcamp.getSelectedItem().toString();
                        Intent inte = new Intent(DiseaseActivityGroup.this, Group_Selected.class);
                        startActivity(inte);
                        spherd.setEnabled(false);
                        gname.setEnabled(false);
                    }else{
                        Group_Selected.results.clear(); Group_Selected.result.clear(); Group_Selected.resultd.clear();
                        gname.setEnabled(true);
                        spherd.setEnabled(true);
                    }

                }catch (Exception e){}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The reader starts here as the reconnect path starts it.
        handler = new myhandler();
        connectEvent();
    }



    /**
     * Writes one disease row per picked animal, then sets the medicine stock to stock minus dose
     * times animal count. Returns false and shows a toast if any step throws.
     */
    public boolean addData() {

        try {
            String today = todaydate.getText().toString();
            String medication =medicine.getText().toString();
            String carrytest =t.getText().toString();
            String comments =commen.getText().toString();
            String mename =medicinename.getText().toString();
            String memeasure =medicinemeasure.getText().toString();
            String meun =medicineunit.getText().toString();



            // The group spinner text, even a placeholder, goes into the email column for every
            // row.
            groupNames = gname.getSelectedItem().toString();
            String dmes= medicinemeasure.getText().toString();
            // Dose and stock are parsed before the loop, so a non-integer in either field writes
            // no rows.
            int dm=Integer.parseInt(dmes);
            String cvd= doseavailable.getText().toString();
            int dcd=Integer.parseInt(cvd);

            // display and displays are read at the same index, so both must have the same length
            // and order.
            for(int i=0;i<displays.size();i++){
                visualid=(String) displays.get(i);
                animaleid=(String) display.get(i);

                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_DATE, today);
                contentValues.put(COLUMN_EID, animaleid);
                // Disease and description are always stored as none. The Yes/No texts come from
                // the medication and test checkboxes.
                contentValues.put(COLUMN_DISEASE, "none");
                contentValues.put(COLUMN_MEDICATION, medication);
                contentValues.put(COLUMN_TEST, carrytest);
                contentValues.put(COLUMN_DESCRIPTION, "none");
                contentValues.put(COLUMN_COMMENTS, comments);
                contentValues.put(COLUMN_VISUAL, visualid);
                // The vet columns store the medicine name, dose amount, unit and group name.
                contentValues.put(COLUMN_VETFIRST, mename);
                contentValues.put(COLUMN_VETLAST, memeasure);
                contentValues.put(COLUMN_VETPHONE, meun);
                contentValues.put(COLUMN_EMAIL, groupNames);
                // The return value of insert is ignored, so a row that fails to insert does not
                // stop the loop.
                database.insert(DB_TABLEDISEASES, null, contentValues);
            }

            // stock left after dosing every selected animal
            int newamount= dcd-(displays.size()*dm);


            // Example: stock 100, dose 5 and 3 animals gives 100 - 15 = 85. With no animals picked
            // the stock is written back unchanged.
            String nt=String.valueOf(newamount);

            // The rows are already inserted here. If medicalModel is null, this call throws and
            // addData returns false with the rows still in the table.
            boolean success = update_byID( nt, String.valueOf(medicalModel.getId()));
            if (success){
                Toast.makeText(getApplicationContext(), "Animal Diagnosis Recorded Successfully" , Toast.LENGTH_LONG).show();
            }
            // Returns true even when update_byID reports failure; only the success toast is
            // skipped.
            return true;



        }catch (Exception e){
            Log.i("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getApplicationContext(), "Animal Diagnosis Not Recorded Successfully" , Toast.LENGTH_LONG).show();
            return false;
        }




    }

    /**
     * Sets the stock quantity for the medicine row whose _id equals vid. Returns true unless
     * update throws, so it is also true when no row matches.
     */
    public boolean update_byID(String v1, String vid)
    {
        boolean comple=false;
        ContentValues values = new ContentValues();
        values.put("quantity", v1);


        // vid is passed as a bound argument, so its text is never put into the SQL.
        String where_columns = "_id"+ " = ? ";
        String[] where_args = { vid };

        try {
            database.update("medicine", values, where_columns, where_args);
            // Set only when update returns without throwing. The number of changed rows is not
            // checked.
            comple = true;
        } catch (Exception dbError) {

        }

        return comple;
    }

    /**
     * Reads the reader address from general settings and starts a ConnectionThread for each bonded
     * device whose address matches it. Any failure, including a missing adapter, is swallowed, so
     * no connection starts.
     */
    public void connectEvent(){
        try {
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            // The GenSettingsModel returned here carries the RFID device address through
            // getRfiddevice.
            genSettingsModel = movementAdaptor.getCurrencyName();


            String devicenam=genSettingsModel.getRfiddevice();

            // Only devices already bonded are searched. An unpaired reader is never tried.
            Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
            for (Iterator<BluetoothDevice> iterator = pairedDevices.iterator(); iterator.hasNext();) {
                BluetoothDevice device = iterator.next();
                if(device.getAddress().equals(devicenam)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }
            }
        }catch(Exception e){

        }
    }

    /**
     * Starts a BTManager tag monitor on the configured reader address and sends each tag reading
     * to _mHandler as MESSAGE_TTF.
     */
    private void connectDeviceM() {

        try {
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicenam=genSettingsModel.getRfiddevice();
            _deviceAddress = devicenam;
            _tryCount = 1;

            // _deviceAddress must be set before this call, because the monitor is started on it.
            BTManager.TagMonitor TgM = BTManager.startMonitor(_deviceAddress);
            // Create a listener object for tag event
            BTManager.TagListener taglistener = new BTManager.TagListener() {
                public void onReceive(String type, String content) {
                    Log.v("$$$$$$$$$$$$$$ ", type + " %% " + content);
                    //Send message to handler for processing the tag data
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    // The type and content travel in a Bundle, so the reading is handled on
                    // _mHandler's thread instead of the listener's.
                    Bundle b = new Bundle();
                    b.putString(TAG_TYPE, type);
                    b.putString(TAG_CONTENT, content);
                    msg.setData(b);
                    _mHandler.sendMessage(msg);
                }
            };
            // Bind TagListener to TagMonitor.
            TgM.bindTagListener(taglistener);

        }catch(Exception e){

        }

    }

    /**
     * Starts the line reader on a connected socket. The new ConnectedThreads takes over the
     * activity's socket and stream fields.
     */
    private void startreading(BluetoothSocket socket) {
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }

    private void connectionFailed() {
    }

    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    /**
     * Stops the reader loop first through stopWorker, then closes the output stream, input stream
     * and socket, each in its own try. Every field is set to null after its close, so a second
     * call does nothing.
     */
    void closeBT() throws IOException {
        try {
            stopWorker = true;
            if (mmOutStream != null) {
                try {
                    mmOutStream.close();
                } catch (Exception outError) {
                }
                mmOutStream = null;
            }
            if (mmInStream != null) {
                try {
                    mmInStream.close();
                } catch (Exception inError) {
                }
                mmInStream = null;
            }
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (Exception socketError) {
                }
                mmSocket = null;
            }
            // mmSocket is already null here, so safeClose returns at once.
            safeClose(mmSocket);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the current socket through safeClose. The stream fields and stopWorker are left as
     * they are.
     */
    public void disconnect() throws IOException{

        safeClose(mmSocket);

    }

    /**
     * Calls close three times whatever the outcome, sleeping 100 ms after any that throws. A null
     * argument is ignored.
     */
    private void safeClose(Closeable closeable) {
        if (closeable == null) return;
        for (int i = 3; i > 0; i--) {
            try {
                closeable.close();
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

    /**
     * Finishes the activity and clears stopWorker.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;
        // currentThread is the static Thread method in both calls, so both interrupt the thread
        // that calls endThread.
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    /**
     * Reads bytes from the connected socket and sends each newline-ended line to the static
     * handler under key myKey.
     */
    private class ConnectedThreads extends Thread {
        public ConnectedThreads(BluetoothSocket socket) {
            Log.d("TAG", "create ConnectedThread: ");
            // Stores the socket and its input stream in the activity's fields, where closeBT can
            // reach them. The output stream is left null.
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
            // A local copy of the stream, so closeBT setting the field to null does not affect
            // this loop.
            InputStream mmInStream = DiseaseActivityGroup.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            // A line can be up to 1 MiB before a newline is needed.
            readBuffer = new byte[1024*1024];

            while (true) {
                if (Thread.currentThread().isInterrupted() || stopWorker)
                    break;

                try {

                    // Polls available() and reads only what is there, so the loop keeps checking
                    // stopWorker and the interrupt flag.
                    int bytesAvailable = mmInStream.available();

                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {

                            byte b = packetBytes[i];
                            // each line from the reader is handed to the handler
                            if (b == '\n') {
                                // The newline itself is not copied. Example: bytes A, B, C and a
                                // newline send "ABC"; a carriage return before the newline would
                                // stay in the text.
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);
                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;
                                // handler is read on every line, so after a reconnect the lines go
                                // to the newest myhandler.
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
                    // A read error stops the loop. No reconnect starts from here.
                    stopWorker = true;
                }
            }
        }
    }

    /**
     * Opens an RFCOMM socket to one reader. On success it hands the socket to startreading; if
     * both connect attempts fail it closes the old connection and schedules connectEvent again.
     */
    private class ConnectionThread extends Thread {
        /**
         * This field hides the activity's mmSocket. Inside this thread, mmSocket means this field.
         */
        private BluetoothSocket mmSocket = null;

        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // Clears the activity's stream fields before the new connection is made.
            mmInStream = null;
            mmOutStream = null;

            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            // Get a BluetoothSocket to connect with the given BluetoothDevice
            try {
                // Uses a fixed service UUID. An IOException leaves the socket null, and run then
                // just logs and returns.
                tmp = device
                        .createRfcommSocketToServiceRecord(UUID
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
                // Connect the device through the socket. This will block
                // until it succeeds or throws an exception
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");

                // Runs only when connect returns, so the reader never sees a socket that is not
                // connected.
                startreading(mmSocket);
            } catch (IOException connectException) {
                // Retry on RFCOMM channel 1 through the hidden createRfcommSocket method
                try {
                    // The second try gets a socket on RFCOMM channel 1 by reflection and replaces
                    // this thread's socket before connecting.
                    mmSocket = (BluetoothSocket) mmDevice.getClass()
                            .getMethod("createRfcommSocket", new Class[] { int.class })
                            .invoke(mmDevice, 1);

                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);

                } catch (Exception e2) {
                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));

                    // Posted to the main looper, so the reconnect runs on the UI thread 3 s after
                    // this failure.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Once the activity is finishing, no reconnect is made and the chain
                            // of retries ends.
                            if (isFinishing()) return;
                            Log.v("Connection Lost....",
                                    "Connection to the scale Lost, ReConnecting...");
                            // After a failed retry, a new myhandler is installed and connectEvent
                            // starts a new ConnectionThread. A device that is never reachable
                            // is retried every 3 s until the screen is closed.
                            handler = new myhandler();
                            connectEvent();
                        }
                    }, 3000);
                    try {
                        // Closes the activity's own socket and streams, not this thread's socket
                        // field.
                        closeBT();
                    } catch (IOException e) {
                    }
                }
                return;
            }
        }

        /** Will cancel an in-progress connection, and close the socket */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

        /**
         * Same line reader as the outer ConnectedThreads, with extra logging on every byte. Here
         * mmSocket names ConnectionThread's field, while the stream fields are the activity's.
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
                InputStream mmInStream = DiseaseActivityGroup.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024*1024];

                while (true) {
                    if (Thread.currentThread().isInterrupted() || stopWorker)
                        break;

                    try {

                        int bytesAvailable = mmInStream.available();

                        // Logs on every pass of the loop, even when no bytes are waiting.
                        Log.i("Available",  "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);
                            for (int i1 = 0; i1 < bytesAvailable; i1++) {

                                Log.e("TAG", "~~~" + i1 + "   " + packetBytes);

                                byte b = packetBytes[i1];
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
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB "+data);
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
     * Takes the tag number out of a line read from the reader and fills in the tag and visual fields.
     */
    private class myhandler extends Handler {

        /**
         * Holds the last line received.
         */
        public String string;

        public void handleMessage(Message msg) {

            try {

                // The line sent by a reader thread under key myKey.
                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC", string);

                // Takes the 15 characters at indexes 8 to 22. A line shorter than 23 characters
                // throws, and the catch below only logs it.
                encoded = string.substring(8, 23);

                eartag.setText(encoded);
                String datacollected=eartag.getText().toString();

                calfModels = new calfModel();
                calfAdaptor = new CalfAdaptor(getApplicationContext());
                calfAdaptor.open();
                // Finds the animal by the tag just shown and fills in its visual number.
                calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);


                String val4 = calfModels.getVisuals();
                visual.setText(val4);
            } catch (Exception e) {
                // Any failure in this handler is logged, and the fields keep whatever was already
                // written.
                Log.v("##################", ""+e);

            }
        }

    }

    /**
     * Runs when Group_Selected returns and takes its current selection. A list cleared there or by
     * a spinner listener shows here as empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
try{
        // Assignment shares Group_Selected's lists; nothing is copied.
        results = Group_Selected.results;
       display = Group_Selected.result;
       displays = Group_Selected.resultd;
    received = Group_Selected.used;
}catch (Exception e){}
    }


    /**
     * Closes the reader connection before the activity goes away. An IOException from closeBT is
     * ignored.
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
     * Back ends the whole process through System.exit, so the finish call and the super call after
     * it do not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            System.exit(0);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * Turns a record type code from the reader into a name. Example: 64 gives ISO11784 FDX-B, and
     * an unlisted code such as 7 gives "unknown type : 7".
     */
    private String  getTypeName(int rt){
        String res = null;

        if(rt == 64)
            res = "ISO11784 FDX-B";
        else if(rt == 16)
            res = "ISO11784 HDX";
        else if(rt == 240)
            res = "BARCODE";
        else if(rt == 128)
            res = "HITAGS";
        else if(rt == 65)
            res = "FDX-M";
        else if(rt == 32)
            res = "ID64";
        else res = "unknown type : " + rt;

        return res;
    }
}
