/*
 * Moves a single animal to another group, herd or paddock and logs each move in the local SQLite
 * database. The ear tag comes from a Bluetooth RFID reader in one of two ways. The BTManager tag
 * monitor posts reads to _mHandler, or a raw RFCOMM socket reader splits the stream into lines and
 * posts them to the static handler. Either way the tag is looked up and the visual number, group,
 * paddock and herd fields are filled; typing a visual number looks the animal up the other way.
 * Each choice dialog updates the animalregistration row at once and remembers the choice, and Save
 * writes a move row from the fields and those remembered choices.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

public class MoveOneAnimal extends Activity {

    /**
     * Form fields. As the tag and visual lookups fill them, currency shows the animal's paddock
     * and cost shows its group, whatever their names say; addData stores them as the old paddock
     * and old group. herdtext shows the current herd and transno the movement number.
     */
    EditText eartags, currency, cost, transno, visual, herdtext,newherds;
    int counter;
    /**
     * vits and tag hold the visual number and ear tag read from the form at the last dialog
     * confirm or save. newgroup, newcamp and newherd are pending destinations. Each is set only by
     * its own dialog and reset to null after every save or clear, so addData stores null for any
     * that was not chosen since then.
     */
    String vits, tag,cur,newgroup, newcamp,newherd;
    Context context=this;
    MultiAutoCompleteTextView category;
    /**
     * Id shown as the movement number; onCreate loads it from the last stored move, and Save
     * replaces it with moveModel's id plus one.
     */
    int lst;
    EditText buyer;
    private String select_id;
    private boolean child;
    MovementAdaptor movementAdaptor;
    calfModel calfModels;
    CalfAdaptor calfAdaptor;
    GenSettingsModel genSettingsModel;
    Button spinner,mySpinner,spherd;
    TextView show;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    SpinnersAdaptor spinnersAdaptor;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    Button todaydate;
    syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MoveModel moveModel;
    private static int center_id;
    private static int sessionId;
    /**
     * Socket and streams of the raw RFCOMM link. The ConnectedThreads constructor writes them and
     * closeBT closes and nulls them. Inside ConnectionThread, that class's own mmSocket field
     * hides this one.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private String _title = "select Monitor";
    private int _tryCount = 1;
    private String _deviceAddress = null;
    /**
     * Selects the handler branch that queries a record collector on connect; that branch runs only
     * when this value is 3.
     */
    private int connType = 1;
    /**
     * Type and content of the last tag read from the monitor, overwritten by each MESSAGE_TTF
     * message.
     */
    private static String strType;
    private static String strContent;
    private static int rid1 = 0;
    /**
     * Accumulator for convHex. It is a field rather than a local, so digits from one call stay and
     * the next call appends to them.
     */
    private String returneddata;
    /**
     * Pieces of the last monitor tag id. org_tag_data and tag_data1 keep the whole id, tag_data2
     * its first three characters and tag_data the rest, as split in the MESSAGE_TTF branch.
     */
    private String tag_data2,providername;
    private String org_tag_data;
    private String tag_data1;
    private String tag_data, mother_tag;
    private int tagdata;
    public int m_id, t_id;
    /**
     * Shared by the reader thread and closeBT. It is volatile so that closeBT setting it true is
     * seen by the running read loop, which then exits.
     */
    volatile boolean stopWorker;
    /**
     * readBuffer collects the bytes of the current line and readBufferPosition counts them. Both
     * are reset when a reader thread starts, and the position is also reset after each newline.
     */
    int readBufferPosition;
    byte[] readBuffer;
    ArrayAdapter<String> mConversationArrayAdapter;
    /**
     * Built with the no-argument Handler constructor while the activity is created, so it is bound
     * to the main thread's looper and its messages run there. It acts on reader state changes and
     * on tag reads forwarded by connectDeviceM's listener; any other message code only logs.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // Reader connection state changed
                    int result = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);

                    // State code 1 logs a connection and counts the try, 2 queries the device when
                    // connType is 3, and 4 logs a failed connection. Any other code does nothing.
                    switch (result) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName
                                    + "(" + _tryCount + ") ...");
                            // Counts connected-state messages for the log text only;
                            // connectDeviceM resets it to 1.
                            _tryCount++;
                            break;
                        case 2:
                            // Each query to the record collector sits in its own try block. A
                            // DeviceException from one query only adds an error line to the list,
                            // and the later queries still run.
                            if(connType == 3){
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->"+deviceAddr);
                                BTManager.RecordCollector RC = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                try {
                                    String deviceNo = RC.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:"+deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:"+e.getMessage());
                                }
                                try {

                                    Thread.sleep(3000);
                                } catch (InterruptedException e1) {

                                    e1.printStackTrace();
                                }
                                try {
                                    String deviceType = RC.getDeviceType();
                                    mConversationArrayAdapter.add("deviceType:"+deviceType);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceType error:"+e.getMessage());
                                }
                                try {
                                    String deviceVersion = RC.getDeviceVersion();
                                    mConversationArrayAdapter.add("deviceVersion:"+deviceVersion);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceVersion error:"+e.getMessage());
                                }

                                try {
                                    Date time = RC.getTime();
                                    mConversationArrayAdapter.add("device time:"+time.toLocaleString());
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device time error:"+e.getMessage());
                                }
                                try {
                                    int rc = RC.getRecordCount();
                                    mConversationArrayAdapter.add("device recordCount:"+rc);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device recordCount error:"+e.getMessage());
                                }
                                try {
                                    // Reads only the first stored record, index 0, and lists its
                                    // id, its type name from getTypeName, its time and its text
                                    // form.
                                    BTManager.RecordCollector.Record record = RC.getRecord(0);
                                    String idData = record.getId();
                                    mConversationArrayAdapter.add("record id:"+idData);
                                    int rty = record.getRecordType();
                                    mConversationArrayAdapter.add("record recordType:"+getTypeName(rty));
                                    Date dtm = record.getRecordTime();
                                    mConversationArrayAdapter.add("record recordTime:"+dtm.toLocaleString());
                                    mConversationArrayAdapter.add("record data:"+record.toString());
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device Record error:"+e.getMessage());
                                }

                                try {
                                    int sd = RC.getShutDelay();
                                    mConversationArrayAdapter.add("device shutDelay:"+ sd);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device shutDelay error:"+e.getMessage());
                                }
                                try {
                                    int bm = RC.getBeepMode();
                                    mConversationArrayAdapter.add("device beepMode:"+ bm);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device beepMode error:"+e.getMessage());
                                }
                                try {
                                    int sm = RC.getScanMode();
                                    mConversationArrayAdapter.add("device scanMode:"+ sm);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device scanMode error:"+e.getMessage());
                                }

                                try {
                                    // Task mode 0 is written before it is read back, so the next
                                    // entry shows whether the write took effect.
                                    RC.setTaskMode(0);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device setTaskMode error:"+e.getMessage());
                                }
                                try {
                                    int tm = RC.getTaskMode();
                                    mConversationArrayAdapter.add("device taskMode:"+tm);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskMode error:"+e.getMessage());
                                }

                                try {
                                    int tc = RC.getTaskCount();
                                    mConversationArrayAdapter.add("device taskCount:"+tc);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskCount error:"+e.getMessage());
                                }

                                try {
                                    String tid = RC.getTaskId();
                                    mConversationArrayAdapter.add("device taskId:"+tid);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskId error:"+e.getMessage());
                                }

                                try {
                                    BTManager.RecordCollector.TaskInfo taskInfo = RC.getTask(0);
                                    String taskId = taskInfo.getTaskId();
                                    mConversationArrayAdapter.add("device getTask taskId:"+taskId);
                                    String taskName = taskInfo.getTaskName();
                                    mConversationArrayAdapter.add("device getTask taskName:"+taskName);
                                    int repeatMode = taskInfo.getRepeatMode();
                                    mConversationArrayAdapter.add("device getTask repeatMode:"+repeatMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getTask error:"+e.getMessage());
                                }

                                try {
                                    RC.disableKB();
                                } catch (DeviceException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    BTManager.RecordCollector.KBSuffix kbSuffix = RC.getKBSuffix();
                                    char prefix = kbSuffix.getPrefix();
                                    mConversationArrayAdapter.add("device getKBSuffix prefix:"+prefix);
                                    boolean valid = kbSuffix.isValid();
                                    mConversationArrayAdapter.add("device getKBSuffix valid:"+valid);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getKBSuffix error:"+e.getMessage());
                                }
                                // The record collector is closed once, after all queries have run.
                                RC.close();
                            }
                            break;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                    }

                    break;
                // A tag read forwarded by the monitor listener. The type string is trimmed and
                // interned before parseRecord, and the parsed id becomes the ear tag text.
                case MESSAGE_TTF:
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    Tag temp = BTManager.TagMonitor.parseRecord(
                            strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent
                            + " @@@@ " + temp.getId());

                    tag_data = temp.getId();
                    Log.e("Tag Data **************", tag_data);
                    eartags.setText(tag_data);
                    String datacollected= eartags.getText().toString();

                    // Looks up the animal by ear tag and fills paddock, group, visual number and
                    // herd. Setting the visual field fires its text watcher, which looks the
                    // animal up again by visual number and rewrites these fields and the ear tag.
                    calfModels = new calfModel();
                    calfAdaptor = new CalfAdaptor(getApplicationContext());
                    calfAdaptor.open();
                    calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);
                    String categz = calfModels.getCategory();
                    String val2 = calfModels.getGr();
                    String val3 = calfModels.getPaddname();
                    String val4 = calfModels.getVisuals();
                    String val5 = calfModels.getHerdname();
                    currency.setText(val3);
                    cost.setText(val2);
                    visual.setText(val4);
                    herdtext.setText(val5);
                    // Both copies keep the full id before tag_data is cut down to the part after
                    // the prefix.
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;
                    // The first three characters of the tag id are split off here and the rest is
                    // treated as a decimal number. For example, "982000123456789" gives tag_data2
                    // = "982" and tag_data = "000123456789".
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", tag_data2);
                    try {
                    // The part after the prefix is parsed as a decimal long. If it is not all
                    // digits, NumberFormatException ends this step quietly; the form fields are
                    // already filled by then.
                    Long ld = Long.parseLong(tag_data);
                    // For the sample id the remainder 000123456789 parses to 123456789, whose
                    // binary form has 27 bits, so the loop below adds 11 leading zeros.
                    String bt = Long.toBinaryString(ld);
                    Log.v("!!!!!!!!!!!!", "" + bt + " ^^^^ " + bt.length());
                    // pad the id to 38 bits
                    if (bt.length() < 38) {
                        while (bt.length() < 38) {
                            bt = "0" + bt;
                        }
                    }
                    Log.e("%%%%%%%%%%%%%%", "" + bt.length());
                    // The three-digit prefix is turned into binary and placed after one of two
                    // fixed 16-character strings, chosen by whether the prefix contains 826. For
                    // 982 the binary is 1111010110, ten bits, placed after the second string. The
                    // joined string is then 26 plus 38, or 64 characters.
                    Long ld1 = Long.parseLong(tag_data2);
                    String bt1 = Long.toBinaryString(ld1);
                    if (tag_data2.contains("826")) {
                        bt1 = "1000001000000000" + bt1;
                    } else {
                        bt1 = "1000000000000000" + bt1;
                    }

                    String binarydata = bt1 + "" + bt;
                    Log.e("*******************", binarydata);
                    Log.e("Here..................","");
                    } catch (NumberFormatException e) {
                    }
                    break;

                default:
                    Log.e("CCCCCCCCCCCCCC", "default");

            }
        }
    };
    /**
     * Turns a string of 0s and 1s into hex. Each group of four characters is matched against the
     * four table, and the hex digit at the same index is appended. The result starts with a space:
     * 10100011 gives " A3". It prints a message and returns null when the length is not a multiple
     * of four or any character is not 0 or 1. An empty string passes both checks and gives a
     * single space.
     */
    public static String conv(String args){
        String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A",
                "B", "C", "D", "E", "F" };
        String[] four = { "0000", "0001", "0010", "0011", "0100", "0101",
                "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101",
                "1110", "1111" };
        String result = " ";
        boolean containcharacterOtherthan1or0 = false;
        for (int k = 0; k < args.length(); k++) {

            if (!String.valueOf(args.charAt(k)).equals("0")
                    && !String.valueOf(args.charAt(k)).equals("1")) {

                containcharacterOtherthan1or0 = true;//true= found the character other than 1 and zero

            }}
        if ((args.length() % 4 == 0) && (!containcharacterOtherthan1or0)) {

            for (int i = 0; i < args.length(); i += 4)
                // looping throug the string number with increment 4

                for (int j = 0; j < four.length; j++)

                    // looping to match the pattern
                    if (four[j].equals(args.substring(i, i + 4)))// selecting
                        // 4
                        // digit
                        // of
                        // the
                        // binary
                        // number
                        // 1101100110110111
                        // start from first and exclude the last
                        result += hex[j];// searching decimal number from hex
            //array

            System.out.println("the result is :" + result);
        } else {

            System.out
                    .println("enter a binary number with length of muliplier of 4 ");

            result = null;

        }
        return result;}
    /**
     * Reads the bits in groups of four, weighting them 8, 4, 2 and 1. cd tracks the position in
     * the group and is set to 0 after the fourth bit, so the increment at the end of the loop
     * brings it back to 1. Each finished sum is appended to returneddata as a digit 0 to 9 or a
     * letter A to F. Starting with returneddata null, 00111010 gives 3 then 10, so "3A". Bits
     * after the last full group are never appended. A character that is not a digit makes parseInt
     * throw NumberFormatException out of the method.
     */
    public String convHex(String binary) {

        int cd = 1, sum = 0;

        // every 4 bits form one hex digit
        for (int i = 0; i < binary.length(); i++) {

            if (cd == 1) {
                sum += Integer.parseInt(binary.charAt(i) + "") * 8;
            } else if (cd == 2) {
                sum += Integer.parseInt(binary.charAt(i) + "") * 4;
            } else if (cd == 3) {
                sum += Integer.parseInt(binary.charAt(i) + "") * 2;
            } else if (cd == 4 || i < binary.length() + 1) {
                sum += Integer.parseInt(binary.charAt(i) + "") * 1;
                cd = 0;

                if (sum < 10) {
                    Log.v("", Integer.toString(sum));
                    if (returneddata == null) {
                        returneddata = Integer.toString(sum);
                    } else {
                        returneddata = returneddata + sum;
                    }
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
                sum = 0;

            }
            cd = cd + 1;
        }

        return returneddata;
    }


    /**
     * Opens the database, starts the reader connection, and sets up the date button and the form
     * fields. It also wires the three choice dialogs, Clear, Save and the visual-number lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_one_animal);
        // This handle is opened once here and used by addData and the three update methods.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        // Chooses the reader path from a stored settings value read through getGetemail. One fixed
        // code selects the BTManager monitor; anything else selects the raw socket. For the socket
        // path, handler must exist before connectionEvent, because the reader thread posts lines
        // to it. Any exception here is swallowed and leaves no reader connected.
        try {
            MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
            new GenSettingsModel();
            _ma.open();
            String email = _ma.getCurrencyName().getGetemail();
            if(email.equalsIgnoreCase("LF253030C8")){
                connectDeviceM();
            }
            else {
                handler = new myhandler();
                connectionEvent();
            }
        } catch (Exception e) {
        }

        // Shows the current date; Calendar.MONTH counts from 0, hence the +1. This text has a
        // space before the first slash while a picked date has none. addData stores whichever text
        // is shown as the move date.
        todaydate = (Button) findViewById(R.id.datedisplay);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DAY_OF_MONTH);
        final int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        todaydate.setText(new StringBuilder().append(yy).append(" ").append("/").append(mm + 1).append("/").append(dd));
        todaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date. Picking a date only changes the button text,
                // which addData reads later.
                DatePickerDialog dpd = new DatePickerDialog(MoveOneAnimal.this,  new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        todaydate.setText(year + "/" +(monthOfYear + 1) + "/" +dayOfMonth );
                        int valuemonth = (monthOfYear + 1)*30;
                        int valueyear = year*365;
                        int total = valuemonth+valueyear+dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        transno = (EditText) findViewById(R.id.et_textViewcategory);
        visual = (EditText) findViewById(R.id.et_visual);
        herdtext = (EditText) findViewById(R.id.et_herd);
        moveModel = new syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MoveModel();
        genSettingsModel = new GenSettingsModel();
        movementAdaptor = new MovementAdaptor(getApplicationContext());
        movementAdaptor.open();
        // Loads the last stored move so the form can show its id as the movement number.
        moveModel = movementAdaptor.getLastmoveId();
        lst = moveModel.getId();
        transno.setText("Movement Number"+lst);
        currency = (EditText) findViewById(R.id.et_price);
        eartags = (EditText) findViewById(R.id.et_eartags);
        category =  (MultiAutoCompleteTextView) findViewById(R.id.et_breed);
        buyer = (EditText) findViewById(R.id.et_saleto);
        cost = (EditText) findViewById(R.id.et_currprice);
        newherds = (EditText) findViewById(R.id.et_herdto);
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();
        mySpinner = (Button)findViewById(R.id.spinn);
        spinner = (Button) findViewById(R.id.spinner2);
        spherd = (Button)findViewById(R.id.groupherd);
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        // Group dialog; its choices come from the groupsanim array resource. Confirming writes the
        // chosen group to the animal's registration row at once through update_byID. The choice is
        // also kept in newgroup for the move row written on Save.
        mySpinner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.move_to_groups, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);
                    alertDialogBuilder.setView(promptsView);
                    final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    Button newgroups;
                    final Spinner spingroupto = (Spinner) promptsView.findViewById(R.id.spinng);
                    ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource(MoveOneAnimal.this,
                            R.array.groupsanim, android.R.layout.simple_list_item_1);
                    spingroupto.setAdapter(adapttr);
                    spingroupto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    newgroups = (Button) promptsView.findViewById(R.id.button34);
                    newgroups.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            try{
                                // With no item selected, getSelectedItem returns null and toString
                                // throws. The exception is only logged, and the dialog stays open.
                                newgroup = spingroupto.getSelectedItem().toString();
                                tag = eartags.getText().toString();
                                vits = visual.getText().toString();
                                // The row must match both the ear tag and the visual number as
                                // they stand in the form. If no row fits, nothing changes and the
                                // toast reports the animal was not moved.
                                boolean success = update_byID(newgroup, tag, vits);
                                if (success) {
                                    Toast.makeText(getApplicationContext(), "Animal Moved", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Animal Not Moved", Toast.LENGTH_LONG).show();
                                }
                                alertDialog.dismiss();
                            }catch(Exception e){
                                Log.e("ssssssssss","ssssssssss"+e);
                            }

                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    Log.e("dddddddddd", "Super Lie" + e);
                }
            }
        });

        // Herd dialog; its choices are read from getAllSpinnerherd each time it opens. Confirming
        // updates the herd column now and keeps the choice in newherd for Save.
        spherd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.move_to_groups, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);
                    alertDialogBuilder.setView(promptsView);
                    final   android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    Button newgroups;
                    final Spinner spingroupto = (Spinner) promptsView.findViewById(R.id.spinng);

                    sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
                    sqlliteCountryAssistant.open();
                    spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
                    spinnersAdaptor.open();

                    String[] spinnerLists = spinnersAdaptor.getAllSpinnerherd();
                    ArrayAdapter<String> spinnerAdpr = new ArrayAdapter<String>(MoveOneAnimal.this, android.R.layout.simple_spinner_item, spinnerLists);
                    spinnerAdpr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spingroupto.setAdapter(spinnerAdpr);
                    spingroupto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    newgroups = (Button) promptsView.findViewById(R.id.button34);
                    newgroups.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            try{
                                newherd = spingroupto.getSelectedItem().toString();
                                tag = eartags.getText().toString();
                                vits = visual.getText().toString();
                                boolean success = update_byHerd(newherd, tag, vits);
                                if (success) {
                                    Toast.makeText(getApplicationContext(), "Animal Moved", Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(getApplicationContext(), "Animal Not Moved", Toast.LENGTH_LONG).show();
                                }
                                alertDialog.dismiss();
                            }catch(Exception e){
                                Log.e("ssssssssss","ssssssssss"+e);
                            }

                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    Log.e("dddddddddd","Super Lie"+e);
                }
            }
        });
        // Camp dialog. Its choices come from getAllSpinnercamp, read through the adaptor that
        // exists before this click. Confirming updates paddlockname now and keeps the choice in
        // newcamp for Save.
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String[] spinnerListcampas = spinnersAdaptor.getAllSpinnercamp();
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.move_to_groups, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);
                    alertDialogBuilder.setView(promptsView);
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    Button newgroups;
                    final Spinner spingroupto = (Spinner) promptsView.findViewById(R.id.spinng);
                    sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
                    sqlliteCountryAssistant.open();
                    spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
                    spinnersAdaptor.open();
                    String[] spinnerLists = spinnersAdaptor.getAllSpinnerherd();
                    ArrayAdapter<String> adaptr = new ArrayAdapter<String>(MoveOneAnimal.this, android.R.layout.simple_list_item_1, spinnerListcampas);
                    adaptr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spingroupto.setAdapter(adaptr);
                    spingroupto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    newgroups = (Button) promptsView.findViewById(R.id.button34);
                    newgroups.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                newcamp = spingroupto.getSelectedItem().toString();
                                tag = eartags.getText().toString();
                                vits = visual.getText().toString();
                                boolean success = update_byCamp(newcamp, tag, vits);
                                if (success) {
                                    Toast.makeText(getApplicationContext(), "Animal Moved", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Animal Not Moved", Toast.LENGTH_LONG).show();
                                }
                                alertDialog.dismiss();
                            }catch(Exception e){
                                Log.e("ssssssssss","ssssssssss"+e);
                            }
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    Log.e("dddddddddd", "Super Lie" + e);
                }
            }
        });

        // Clear empties the form and the pending destinations and restores the three dialog button
        // captions. The herd field and the movement number keep their values.
        Button clear = (Button) findViewById(R.id.button28);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eartags.setText("");
                category.setText("");
                cost.setText("");
                visual.setText("");
                currency.setText("");
                spinner.setText("To Camp");
                mySpinner.setText("To Group");
                spherd.setText("To Herd");
                newherd = null;
                newcamp = null;
                newgroup = null;
            }
        });

        // Save requires a visual number. With one, it writes the move row, forgets the pending
        // destinations, advances the shown movement number and empties the form.
        Button btsave = (Button) findViewById(R.id.button13);
        btsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visual.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(),
                            "Enter Visual Number", Toast.LENGTH_SHORT).show();
                }else{
                addData();
                    newherd = null;
                    newcamp = null;
                    newgroup = null;
                    // The shown number is the id of the move loaded in onCreate plus one.
                    lst =moveModel.getId();
                    lst = lst+ 1;
                    transno.setText("Movement Number"+lst);
                eartags.setText("");
                category.setText("");
                cost.setText("");
                visual.setText("");
                currency.setText("");
                spinner.setText("To Camp");
                mySpinner.setText("To Group");
                spherd.setText("To Herd");
            }
            }
        });
visual.addTextChangedListener(new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Each keystroke in the visual field looks up the animal by that visual number and fills the
    // ear tag, group, paddock and herd. A partial or unknown number empties them; a lookup that
    // throws is only logged.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            String datacollected = visual.getText().toString();
            calfModels = new calfModel();
            calfAdaptor = new CalfAdaptor(getApplicationContext());
            calfAdaptor.open();
            // getSinlgeAnimalEID is given the visual number here, and getEid on its result fills
            // the ear tag field.
            calfModels = calfAdaptor.getSinlgeAnimalEID(datacollected);
            String val2 = calfModels.getGr();
            String val3 = calfModels.getPaddname();
            String val4 = calfModels.getEid();
            String val5 = calfModels.getHerdname();
            currency.setText(val3);
            cost.setText(val2);
            eartags.setText(val4);
            herdtext.setText(val5);
        }catch(Exception e){
            Log.v("erooorhjgkkjhkh","eroor while insert");

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
});
        // Returning false leaves every key to the field's normal handling.
        visual.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }
    /**
     * Writes one row to the move table from the current fields. newherd, newcamp and newgroup are
     * only set by the three dialogs and cleared after each save, so any not picked since the last
     * save are stored as null. Errors are shown as a toast and do not throw.
     */
    public void addData() {
        try {
            tag = eartags.getText().toString();
            String categz = category.getText().toString();
            String oldherd = herdtext.getText().toString();
            String oldgroup = cost.getText().toString();
            String oldpaddname = currency.getText().toString();
            // The move date is the date button's text exactly as displayed, not a parsed date.
            String movedate = todaydate.getText().toString();
            vits = visual.getText().toString();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_OLDHERD, oldherd);
            contentValues.put(COLUMN_EID, tag);
            contentValues.put(COLUMN_CATEGORY, categz);
            contentValues.put(COLUMN_OLDPADD, oldpaddname);
            contentValues.put(COLUMN_NEWHERD, newherd);
            contentValues.put(COLUMN_NEWPADD, newcamp);
            contentValues.put(COLUMN_TODAY, movedate);
            contentValues.put(COLUMN_VISUAL, vits);
            contentValues.put(COLUMN_GROUPENTER, oldgroup);
            contentValues.put(COLUMN_NEWHERDENT, newgroup);
            // SQLiteDatabase.insert reports most failures by returning -1 rather than throwing.
            // Only thrown exceptions reach the catch and its toast.
            database.insert(DB_MOVE, null,
                    contentValues);
        }catch(Exception e){
            Log.e("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets groupentry on rows matching both the ear tag and the visual number. Returns true only
     * when update does not throw and at least one row matched.
     */
    public boolean update_byID(String value, String eid ,String vid){
        boolean comple= false;
        ContentValues values = new ContentValues();
        values.put("groupentry",value);
        String where_columns ="eid = ? AND visualno=?";
        String[] where_args ={eid,vid};
        // An exception from update leaves comple false, the same result as no matching row.
        try{
            comple=database.update("animalregistration",values,where_columns,where_args) > 0;
        }catch(Exception e){
        }
        return comple;
    }
    /**
     * Sets herd on rows matching both ear tag and visual number. As above, true means that a row
     * changed.
     */
    public boolean update_byHerd(String value, String eid ,String vid){
        boolean comple= false;
        ContentValues values = new ContentValues();
        values.put("herd",value);
        String where_columns ="eid = ? AND visualno=?";
        // The ear tag and visual number are bound as arguments to the two placeholders, so their
        // text needs no quoting.
        String[] where_args ={eid,vid};
        try{
            comple=database.update("animalregistration",values,where_columns,where_args) > 0;
        }catch(Exception e){
        }
        return comple;
    }
    /**
     * Sets paddlockname on rows matching both ear tag and visual number. The return value means
     * that a row changed.
     */
    public boolean update_byCamp(String value, String eid ,String vid){
        boolean comple= false;
        ContentValues values = new ContentValues();
        values.put("paddlockname",value);
        String where_columns ="eid = ? AND visualno=?";
        String[] where_args ={eid,vid};
        try{
            comple=database.update("animalregistration",values,where_columns,where_args) > 0;
        }catch(Exception e){
        }
        return comple;
    }

    /**
     * Connects to the paired device whose address equals the stored RFID device setting. Only
     * bonded devices are searched, so the reader must already be paired. No match starts nothing,
     * and each match starts its own thread. Any exception, such as getDefaultAdapter returning
     * null on a device without Bluetooth, is swallowed.
     */
    public void connectionEvent() {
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
                BluetoothDevice device = iterator.next();
                if (device.getAddress().equals(devicenam)) {

                    ConnectionThread ct = new ConnectionThread(device);

                    ct.start();
                }
            }
        }catch(Exception e){
        }
    }
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    /**
     * Opens an RFCOMM link to one device off the main thread and hands the connected socket to
     * startreading. If connecting fails, it tries once more through createRfcommSocket on channel
     * 1. If that fails too, it schedules a full reconnect on the main thread after 3000 ms and
     * closes the activity's socket and streams.
     */
    private class ConnectionThread extends Thread {

        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // Clears the activity's shared streams so those of an earlier link are not kept. The
            // new ones are set by ConnectedThreads once a socket connects.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;

            Log.e("", "mmDevice" + mmDevice);

            try {

                // This UUID is the standard Serial Port Profile id. If socket creation throws,
                // mmSocket stays null and run() returns without connecting.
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

                // connect blocks until the link is up or fails, which is why this runs on its own
                // thread.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);
            }
            catch (IOException e) {
                try {
                    // Calls BluetoothDevice's createRfcommSocket through reflection with channel
                    // 1, which opens that channel directly without a service lookup.
                    mmSocket = (BluetoothSocket) mmDevice.getClass()
                            .getMethod("createRfcommSocket", new Class[] { int.class })
                            .invoke(mmDevice, Integer.valueOf(1));
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                }
                catch (Exception e2) {

                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));
                    // Runs on the main looper after 3000 ms and does nothing if the activity is
                    // finishing. It repeats onCreate's choice between the monitor and the raw
                    // socket. Because each failure schedules another attempt, connecting repeats
                    // every three seconds while it keeps failing.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");

                            try {
                                MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
                                new GenSettingsModel();
                                _ma.open();
                                String email = _ma.getCurrencyName().getGetemail();
                                if(email.equalsIgnoreCase("LF253030C8")){
                                    connectDeviceM();
                                }
                                else {
                                    handler = new myhandler();
                                    connectionEvent();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 3000);
                    try {
                        // closeBT acts on the activity's socket and streams, not on this thread's
                        // own mmSocket field.
                        closeBT();
                    } catch (IOException localIOException1) {
                    }
                }
            }
        }

        /**
         * Closes this thread's own socket, ignoring IOException.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
        /**
         * Line reader of the same form as the activity-level ConnectedThreads, with extra logging
         * of the byte count and of each received line.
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

            public void run()
            {
                InputStream mmInStream = MoveOneAnimal.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024*1024];
                while(!Thread.currentThread().isInterrupted() && !stopWorker)
                {
                    try
                    {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if(bytesAvailable > 0)
                        {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);
                            for(int i=0;i<bytesAvailable;i++)
                            {
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);
                                byte b = packetBytes[i];
                                if(b == '\n')
                                {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                            encodedBytes.length);
                                    String data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;
                                     Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("myKey", data);
                                    msg.setData(bundle);
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM","BBBBBBBBBB "+ data);
                                   handler.sendMessage(msg);
                                }
                                else
                                {
                                    readBuffer[readBufferPosition++] = b;
                                }
                            }
                        }
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                        stopWorker = true;
                    }
                }
            }
        }

    }

    /**
     * Receives lines from the raw socket reader. It is set in onCreate or in the reconnect task
     * before connectionEvent runs. It is static and holds the latest myhandler, which is created
     * on the main thread, so its messages run there.
     */
    private static Handler handler;
    /**
     * Turns one received line into an ear tag by taking characters 8 through 22, fifteen in all; a
     * line of eight other characters followed by 982000123456789 yields that number. A line
     * shorter than 23 characters makes substring throw, which is only logged. The tag is then
     * looked up and paddock, group, visual number and herd are filled, as for a monitor read.
     */
    private class myhandler extends Handler {
        public String string;
        @Override
        public void handleMessage(Message msg) {
            try {
                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC",string);
                String s1=string.substring(8, 23);
                eartags.setText(s1);
                String datacollected= eartags.getText().toString();
                calfModels = new calfModel();
                calfAdaptor = new CalfAdaptor(getApplicationContext());
                calfAdaptor.open();
                calfModels = calfAdaptor.getSinlgeAnimalEntry(datacollected);
                String val3 = calfModels.getGr();
                String val4 = calfModels.getPaddname();
                String val5 = calfModels.getVisuals();
                String val6 = calfModels.getHerdname();
                currency.setText(val4);
                cost.setText(val3);
                visual.setText(val5);
                herdtext.setText(val6);
            }
            catch(Exception e){
                Log.v("##################", ""+e);
            }
        }
    }
    /**
     * Starts the activity-level reader thread on a connected socket. Its constructor first stores
     * the socket and its input stream in the shared fields.
     */
    private void startreading(BluetoothSocket socket) {
        ConnectedThreads ctss;
        ctss = new ConnectedThreads(socket);

        ctss.start();
    }
    private void connectionFailed() {
    }
    private final static int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    private final static int REQUEST_CONNECT_DEVICE_M = 1;
    /**
     * Reads the socket's input stream on its own thread and splits it into lines at newline bytes.
     * Only the input stream is opened; mmOutStream is set to null.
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

        /**
         * Polls available() and reads whatever is there. Bytes other than newline are appended to
         * readBuffer. At each newline the bytes so far are decoded as US-ASCII and posted to
         * handler under the key myKey, and a carriage return before the newline stays in the line.
         * The loop ends when the thread is interrupted, when closeBT sets stopWorker, or when a
         * read throws IOException.
         */
        public void run()
        {
            // Takes the activity's stream once at the start; closeBT later nulling the field does
            // not change this local copy.
            InputStream mmInStream = MoveOneAnimal.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            // A one-MiB line buffer, allocated afresh each time a reader starts.
            readBuffer = new byte[1024*1024];
            while(!Thread.currentThread().isInterrupted() && !stopWorker)
            {
                try
                {
                    int bytesAvailable = mmInStream.available();
                    if(bytesAvailable > 0)
                    {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);
                        for(int i=0;i<bytesAvailable;i++)
                        {
                            byte b = packetBytes[i];
                            if(b == '\n')
                            {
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
                            }
                            else
                            {
                                readBuffer[readBufferPosition++] = b;
                            }
                        }
                    }
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                    stopWorker = true;
                }
            }
        }
    }
    private void connectionLost() {
        // Only writes a debug log line.
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }
    /**
     * Stops the read loop through stopWorker. It then closes and nulls the output stream, the
     * input stream and the socket, in that order, ignoring any error from each close.
     */
    void closeBT() throws IOException {

        try {
            stopWorker=true;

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
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    /**
     * Closes the activity's socket through safeClose's retry loop; the streams and stopWorker are
     * left as they are.
     */
    public void disconnect() throws IOException {

        safeClose(mmSocket);
    }
    /**
     * Calls close three times, sleeping 100 ms after any call that throws IOException; a null
     * argument does nothing.
     */
    private void safeClose(Closeable c) {

        if (c != null) {
            int retries = 3;
            while (retries > 0) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {                Thread.sleep(100);} catch (InterruptedException e1) {
                        e1.printStackTrace(); }
                }
                retries--;
            }
        }
    }

    /**
     * Finishes the activity and sets the interrupt flag of whichever thread calls this.
     */
    protected void endThread() {
        super.finish();
        stopWorker=false;
        Thread.currentThread().interrupt();
        Thread.currentThread().interrupt();
    }
    /**
     * Back ends the whole process with System.exit(0) instead of returning to the previous screen.
     * Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the BTManager tag monitor on the reader address stored in settings. It binds a
     * listener that forwards each read's type and content to _mHandler as MESSAGE_TTF, so parsing
     * and view updates run on the main thread whatever thread calls onReceive. Exceptions during
     * setup are swallowed and leave no listener bound.
     */
    private void connectDeviceM(){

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

                public void onReceive(String type, String content) {
                    Log.v("$$$$$$$$$$$$$$ ", type + " %% " + content);

                    android.os.Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_TYPE, type);
                    bundle.putString(TAG_CONTENT, content);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);

                }

            };
            monitor.bindTagListener(listener);
        }catch(Exception e){
        }

    }
    /**
     * Maps a record type code to a readable name; for example, 64 gives "ISO11784 FDX-B". An
     * unlisted code gives "unknown type : " followed by the number, such as "unknown type : 7".
     */
    private String getTypeName(int recordType) {
        String typeName = "unknown type : " + recordType;
        if(recordType == 65) typeName = "FDX-M";
        else if(recordType == 64) typeName = "ISO11784 FDX-B";
        else if(recordType == 16) typeName = "ISO11784 HDX";
        else if(recordType == 240) typeName = "BARCODE";
        else if(recordType == 32) typeName = "ID64";
        else if(recordType == 128) typeName = "HITAGS";
        return typeName;
    }

    /**
     * Bundle keys and message codes shared by the tag listener and _mHandler; _mHandler acts on
     * MESSAGE_STATE_CHANGE and MESSAGE_TTF.
     */
    public final static String BT_DEVICE = "BT_DEVICE";
    public final static String BT_STATE = "BT_STATE";
    public final static String DEVICE_NAME = "DEVICE_NAME";
    public final static String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public final static String TAG_TYPE = "TAG_TYPE";
    public final static String STR_CONTENT = "STR_CONTENT";
    public final static String TAG_CONTENT = "TAG_CONTENT";
    public final static int MESSAGE_STATE_CHANGE = 1;
    public final static int MESSAGE_TTF = 2;
    public final static int MESSAGE_STRING = 3;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    /**
     * Column names of the move table written by addData. groupentry holds the old group from the
     * cost field and newgroupentry the group chosen in the dialog. oldpaddlock and newpaddlock
     * hold the old paddock and the chosen camp, and oldherd and newherd the old and chosen herd.
     */
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_GROUPENTER = "groupentry";
    public static final String COLUMN_NEWHERD = "newherd";
    public static final String COLUMN_NEWHERDENT = "newgroupentry";
    public static final String COLUMN_NEWPADD = "newpaddlock";
    public static final String COLUMN_OLDHERD = "oldherd";
    public static final String COLUMN_OLDPADD = "oldpaddlock";
    public static final String COLUMN_TODAY = "moveDate";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String DB_MOVE = "move";
    public static final String ID_COLUMN = "_id";
}
