/*
 * Records the sale of animals picked on another screen and marks each one sold in the local SQLite
 * database. onCreate opens the database, chooses camp or farm wording from the stored naming
 * convention, fills the date, sale number, currency and payment fields, and wires a camp spinner
 * that opens Sale_Group_List3; onResume then takes that screen's static lists of ear tags and
 * visual numbers, and the save button passes them to addData, which writes one sale row per animal
 * and calls update_byID. Ear tags can also arrive over Bluetooth, either from a BTManager tag
 * monitor whose callbacks go through _mHandler, or from an RFCOMM socket whose reader thread
 * splits incoming bytes into newline-ended lines and posts them to the static handler. Both paths
 * put the tag into the ear tag field and look up the animal's category and visual number through
 * WeightAdaptor. The socket, its streams, the read buffer and stopWorker are activity fields
 * shared by the connection thread, the reader thread and closeBT.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedModel;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Currency.CurrencyModel;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.MedicalModel;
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
 * Activity fields are touched from the UI thread and from the Bluetooth threads, so the connection
 * fields below are not tied to any one thread.
 */
public class Sale_Camp extends AppCompatActivity {
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    SpinnersAdaptor spinnersAdaptor;
    /**
     * Activity-level socket and streams: the outer ConnectedThreads constructor fills them from
     * the connected socket, the reader loop reads mmInStream, and closeBT closes and nulls all
     * three.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    Spinner gname, gcamp, spherd;
    private final static int REQUEST_ENABLE_BT = 2;
    /**
     * Column names of the sale table; addData puts each form value under one of these keys for
     * every animal sold.
     */
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_BUYER = "buyername";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_REF = "referenceno";
    public static final String COLUMN_PAYMENTMODE = "paymentmthd";
    public static final String COLUMN_TODAY = "saleDate";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_VISUAL = "visualno";

    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;

    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";

    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";

    private String _title = "select Monitor";

    /**
     * Counts state-1 messages for the log line in _mHandler; connectDeviceM resets it to 1 before
     * starting a new tag monitor.
     */
    private int _tryCount = 1;

    /**
     * Set in connectDeviceM from the device address stored in the general settings, then passed to
     * BTManager.startMonitor.
     */
    private String _deviceAddress = null;

    /**
     * The state-2 branch of _mHandler queries the record collector only when this equals 3.
     */
    private int connType = 1;

    /**
     * Receives the text lines cut by the reader thread under the key "myKey"; the reconnect path
     * assigns a new myhandler to it on the UI thread before calling connectEvent.
     */
    private static Handler handler;

    /**
     * tag_data first holds the full tag id from the monitor, then only the part after its first
     * three characters; tag_data1 keeps the full id and tag_data2 the first three characters.
     */
    private String tag_data, tag_data1, tag_data2, returneddata;
    private int tagdata;

    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    ArrayAdapter<String> mConversationArrayAdapter;
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    public static final String STR_CONTENT = "STR_CONTENT";

    private String mother_tag;

    public int m_id;
    public int t_id;

    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the activity and handleMessage runs there; messages are dispatched on msg.what.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // The state number comes from the BT_STATE bundle entry; only values 1, 2 and
                    // 4 are acted on, any other state is ignored.
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 2:
                            // record collector connection: read out the device information
                            if (connType == 3) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                // The handler registered for this address is cast to a record
                                // collector; every query below uses that one object until close is
                                // called at the end of this branch.
                                BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                // Each device query sits in its own try block, so a
                                // DeviceException from one query adds an error line and the
                                // following queries still run.
                                try {
                                    String deviceNo = recordCollector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }
                                try {
                                    // Waits three seconds between the device number and device
                                    // type queries; the wait blocks the thread this handler runs
                                    // on for that long.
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
                                    // Reads only the record at index 0 and shows its id, type
                                    // name, time and full text.
                                    BTManager.RecordCollector.Record record = recordCollector.getRecord(0);
                                    String id = record.getId();
                                    mConversationArrayAdapter.add("record id:" + id);
                                    int recordType = record.getRecordType();
                                    // getTypeName turns the numeric record type into a label, for
                                    // example 64 becomes "ISO11784 FDX-B".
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
                                    // Task mode 0 is written before it is read back, so the
                                    // following line shows the value the device reports after this
                                    // write.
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
                                    // A failure to disable the keyboard mode is only printed, not
                                    // added to the list.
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
                                // Closed after all queries, so the same collector object serves
                                // every query in this branch.
                                recordCollector.close();
                            }
                            break;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                    }
                    break;
                // Sent by the tag listener bound in connectDeviceM with the tag type and raw
                // content of one read.
                case MESSAGE_TTF:
                    // strType and strContent are static fields, so they keep the values of the
                    // most recent read after this message is handled.
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    Tag tags;
                    // The monitor's parser turns the trimmed, interned type string and the raw
                    // content into a Tag whose id is used as the ear tag.
                    tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());
                    tag_data = tags.getId();
                    Log.e("Tag Data **************", tag_data);
                    eartag.setText(tag_data);

                    // The ear tag field is read back and used as the key for the animal lookup, so
                    // the category and visual fields follow whatever tag was just written.
                    String datacollected = eartag.getText().toString();
                    weightmodel = new weight();

                    WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                    weightAdaptor.open();
                    // Loads the stored entry for this ear tag; its category and visual number fill
                    // the two form fields.
                    weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);

                    String value1 = weightmodel.getCategory();
                    category.setText(value1);
                    String value2 = weightmodel.getVis();
                    visual.setText(value2);

                    // The tag id is split into its first 3 characters (tag_data2) and the rest
                    // (tag_data). The rest is parsed as a long.
                    org_tag_data = tag_data;
                    // For example a tag id of "123456789012345" gives tag_data2 "123" and tag_data
                    // "456789012345".
                    tag_data1 = tag_data;
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", tag_data2);
                    try {
                    // If the remainder is not a plain decimal number the NumberFormatException is
                    // caught and the bit string is not built; the form fields set above keep their
                    // values.
                    Long tagdata = Long.parseLong(tag_data);
                    String banary = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());
                    // Left-pads the binary form with zeros up to 38 characters; for example 123 is
                    // "1111011", 7 characters, so 31 zeros are added. A longer binary string is
                    // left as it is.
                    if (banary.length() < 38) {
                        for (; ; ) {
                            banary = "0" + banary;
                            if (banary.length() >= 38) {
                                break;
                            }
                        }
                    }
                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());
                    // The first three characters are parsed the same way and written in binary
                    // without padding.
                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tagdata1);

                    // One of two fixed 16-bit prefixes is chosen depending on whether the first
                    // three characters contain "826"; either prefix is placed in front of the
                    // binary form of those characters.
                    if (tag_data2.contains("826")) {
                        banary1 = "1000001000000000" + banary1;
                    } else
                        banary1 = "1000000000000000" + banary1;


                    // The prefixed first part is placed before the padded 38-bit remainder, so for
                    // "123" the result is 16 + 7 + 38 = 61 bits long.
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
     * Hold the visual number and ear tag of the last animal handled by addData; onResume logs
     * them.
     */
    String visualid;
    String animaleid;

    private boolean child;


    /**
     * Line buffer, write position and stop flag of the reader thread; stopWorker is volatile so a
     * true written by closeBT or an IOException is seen by the running read loop.
     */
    int counter;
    byte[] readBuffer;

    int readBufferPosition;
    volatile boolean stopWorker;

    /**
     * Reads every form field once, then for each index pairs displays.get(i) as the visual number
     * with display.get(i) as the ear tag, so display must hold at least as many entries as
     * displays. Each pair gets one row in the sale table with the same buyer, price, currency,
     * payment, reference, category and date, and then its registration status is set to "Sold". On
     * any exception a toast shows it and the lists are kept; otherwise all three lists are cleared
     * at the end.
     */
    public void addData() {
        try {
            String paymode, categz, buyernames, price, refnumber, salecurrency, saledate;
            paymode = auPay.getText().toString();
            categz = category.getText().toString();
            buyernames = buyer.getText().toString();
            price = cost.getText().toString();
            refnumber = refno.getText().toString();
            salecurrency = currency.getText().toString();
            saledate = todaydate.getText().toString();
            // The loop is driven by the size of displays; with an empty list nothing is written
            // and only the clearing below happens.
            for (int i = 0; i < displays.size(); i++) {
                visualid = displays.get(i);
                animaleid = display.get(i);
                Log.e("erooorhjgkkjhkh", "data" + visualid + animaleid);
                Log.e("sssssssssssssss", "wwwwwwwwwwww" + displays.size());
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_BUYER, buyernames);
                contentValues.put(COLUMN_EID, animaleid);
                contentValues.put(COLUMN_CATEGORY, categz);
                contentValues.put(COLUMN_CURRENCY, salecurrency);
                contentValues.put(COLUMN_PRICE, price);
                contentValues.put(COLUMN_PAYMENTMODE, paymode);
                contentValues.put(COLUMN_REF, refnumber);
                contentValues.put(COLUMN_TODAY, saledate);
                contentValues.put(COLUMN_VISUAL, visualid);

                // Insert comes before the status update, so each animal gets its sale row first
                // and then its status change.
                database.insert(DB_SALE, null, contentValues);
                // A toast is shown for every animal whose update returned true, so selling three
                // animals shows three toasts.
                boolean success = update_byID("Sold", visualid, animaleid);
                if (success) {
                    Toast.makeText(getApplicationContext(), "Animal Sold Successfully", Toast.LENGTH_LONG).show();
                } else {
                    Log.i("erooorhjgkkjhkh", "No data");
                }
            }
            // After onResume these are the same list objects as Sale_Group_List3's static lists,
            // so clearing them also empties that screen's selection.
            results.clear();
            display.clear();
            displays.clear();

        } catch (Exception e) {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the isalive column to status for the registration row matching both the ear tag and the
     * visual number. The result is true whenever the update call does not throw; the number of
     * rows it changed is not checked, so a pair that matches no row still returns true.
     */
    public boolean update_byID(String status, String vid, String eid) {
        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put("isalive", status);
        // Both values must match the same row; a row with the right ear tag but a different visual
        // number is left unchanged.
        String where_columns = "eid = ? AND visualno=?";
        String[] where_args = {eid, vid};
        try {
            database.update("animalregistration", values, where_columns, where_args);
            comple = true;
        } catch (Exception e) {
            comple = false;
        }

        return comple;
    }

    public static final String DB_SALE = "sale";

    private String select_id;

    /**
     * Shows the sale date; its text, in whichever format was last set, is what addData saves as
     * saleDate.
     */
    Button todaydate;

    /**
     * groupNames holds the camp last chosen in the spinner and is also passed to Sale_Group_List3
     * as the "CAMP" extra.
     */
    public static String herdsel, groupNames, campNames;

    String camp;
    String camps;

    TextView visual;

    String campdetails;

    EditText eartag, transno, buyer, category, cost;
    RadioButton rbcash, rbcheque;
    BreedModel saleModel;
    MedicalModel medicalModel;
    AutoCompleteTextView auPay, currency;
    private AutocompleteAdaptor autocompleteAdaptor;
    /**
     * selectcamp is the placeholder label the spinner selection is compared against; it stays null
     * when the naming table has rows but the convention name matches neither known value.
     */
    String cur, selectcamp, newcampadd;
    TextView refno, show;
    calfModel calfModels;
    CalfAdaptor calfAdaptor;
    MovementAdaptor movementAdaptor;
    GenSettingsModel genSettingsModel;
    Namingmodel namingmodel;
    int lst;
    weight weightmodel;
    private static String strType;
    private static String strContent;
    private static int rid1 = 0;
    private static int sessionId;
    private static int center_id;
    /**
     * Replaced in onResume by Sale_Group_List3's lists; by the way addData reads them, display
     * holds ear tags and displays holds visual numbers at matching indexes.
     */
    private ArrayList<String> results = new ArrayList<String>();
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displays = new ArrayList<String>();

    NamingConvention namingConvention;
    private String org_tag_data, providername;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    /**
     * Turns a binary string into hex by matching each 4-character group against the nibble table
     * and appending the hex digit at the same index. The result starts with a single space, so
     * "00011010" gives " 1A". A length that is not a multiple of 4, or any character other than 0
     * or 1, gives null; an empty string gives just the space.
     */
    public static String conv(String args) {
        String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        // binary nibbles for the hex digits 0 to F
        String binary[] = {"0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111",
                "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};
        String result = " ";
        int i = 0, j, k;
        boolean containcharacterOtherthan1or0 = false;
        // Scans every character before converting, so one stray character anywhere makes the whole
        // input rejected.
        for (k = 0; k < args.length(); k++) {
            if (!(String.valueOf(args.charAt(k)).equals("0") || String.valueOf(args.charAt(k)).equals("1"))) {
                containcharacterOtherthan1or0 = true;
            }
        }

        if ((args.length() % 4) != 0 || containcharacterOtherthan1or0) {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            result = null;

        } else {
            // Steps through the input four characters at a time; exactly one table entry can match
            // each group because the input has only 0s and 1s.
            while (i < args.length()) {
                for (j = 0; j < binary.length; j++) {
                    if (binary[j].equals(args.substring(i, i + 4))) {
                        result = result + hex[j];
                    }
                }
                i = i + 4;
            }
            System.out.println("the result is :" + result);
        }
        return result;
    }

    /**
     * Reads the string in groups of four bits weighted 8, 4, 2 and 1, and after every fourth bit
     * appends the group's hex digit to the returneddata field. For example "1010" sums 8 + 2 = 10
     * and appends "A". This method does not reset returneddata, so its value grows across calls,
     * and bits of a trailing group shorter than four are summed but never appended.
     */
    public String convHex(String binary) {

        int digitNumber = 1;// create counter to knpw which digit of the binary system we are currently at
        int sum = 0;
        for (int i = 0; i < binary.length(); i++) {
            if (digitNumber == 1) {
                sum += Integer.parseInt("" + binary.charAt(i)) * 8;
            } else if (digitNumber == 2) {
                sum += Integer.parseInt("" + binary.charAt(i)) * 4;
            } else if (digitNumber == 3) {
                sum += Integer.parseInt("" + binary.charAt(i)) * 2;
            } else if (digitNumber == 4 || i < binary.length() + 1) {
                sum += Integer.parseInt("" + binary.charAt(i)) * 1;
                digitNumber = 0;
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
                // Resetting the sum here keeps each group's value separate from the next.
                sum = 0;
            }
            digitNumber = digitNumber + 1;
        }
        return returneddata;
    }

    /**
     * Builds the sale form. Steps: open the database, pick the camp or farm labels from the naming
     * convention, show today's date with a date picker, show the next sale number and the stored
     * currency, set up the payment and currency dropdowns, wire the clear and save buttons, and
     * fill the camp spinner that opens the animal list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sell_group);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        // The database handle opened here is the one addData and update_byID write through.
        database = dbOpenHelper.openDataBase();

        Cursor cursor = null;
        int res = 0;

        // count the stored naming convention records
        cursor = database.rawQuery("SELECT count(*) FROM naming" , null);
        if(cursor != null ){
            cursor.moveToFirst();
        }
        // The count query returns a single row, so the loop reads that one value into res.
        if (!cursor.isAfterLast() ){
            do {
                res= cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // With no stored naming convention the camp wording is used by default.
        if (res<=0){
            selectcamp="Select Camp";
            newcampadd="To Camp";
        }else {
            // Any failure while reading the convention is swallowed, leaving selectcamp and
            // newcampadd null.
            try {
                namingmodel = new Namingmodel();
                movementAdaptor = new MovementAdaptor(this);
                movementAdaptor.open();
                namingmodel = movementAdaptor.getNameCon();

                String devicename = namingmodel.getName();
                // Only these two exact names are recognised; any other name leaves both labels
                // unset.
                if (devicename.equals("South Africa Convention")) {
                    selectcamp = "Select Camp";
                    newcampadd = "To Camp";
                    Log.e("Naming", "Convention"+devicename);
                } else if (devicename.equals("United Kingdom Convention")) {
                    selectcamp = "Select Farm";
                    newcampadd = "To Farm";
                    Log.e("Naming", "Convention"+devicename);
                }
            } catch (Exception e) {
            }
        }

        todaydate = (Button) findViewById(R.id.datedisplay);

        Calendar calender = Calendar.getInstance();

        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1; this first text has a space between the year
        // and the slash, while dates from the picker do not.
        todaydate.setText(new StringBuilder().append(yy).append(" ").append("/").append(mm + 1).append("/").append(dd));

        todaydate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog dpd = new DatePickerDialog(Sale_Camp.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // show the picked date on the date button
                        todaydate.setText(year + "/" +(monthOfYear+1)+"/"+ dayOfMonth);

                        int valuemonth=(monthOfYear+1)*30;
                        int valueyear=year*365;
                        int valueoffDate=valuemonth+valueyear+dayOfMonth;
                    }
                }, mYear, mMonth, mDay);

                dpd.show();
            }
        });


        transno = (EditText) findViewById(R.id.et_textViewcategory);

        saleModel = new BreedModel();
        genSettingsModel = new GenSettingsModel();
        movementAdaptor = new MovementAdaptor(getApplicationContext());
        movementAdaptor.open();
        // The last id read here sets the sale number shown in transno.
        saleModel = movementAdaptor.getLastId();
        genSettingsModel = movementAdaptor.getCurrencyName();
        lst = saleModel.getId();

        transno.setText("Sale Number\t " + lst);
        CurrencyModel currencyModel = new CurrencyModel();
        // The stored currency name is put in the currency field as its starting value; the user
        // can still pick another from the list.
        currencyModel = movementAdaptor.getCurrency();

        cur = genSettingsModel.getCurrency();
        currency = (AutoCompleteTextView) findViewById(R.id.et_price);
        String cp = currencyModel.getName();
        currency.setText(cp);
        // Dropdown entries come from the Currency string array resource.
        ArrayAdapter<CharSequence> adaptors = ArrayAdapter.createFromResource(this, R.array.Currency, android.R.layout.simple_list_item_1);
        currency.setAdapter(adaptors);
        // Touching the field opens the full list regardless of what is typed; returning false lets
        // the normal touch handling, such as focus and cursor placement, still run.
        currency.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                currency.showDropDown();
                currency.setThreshold(1);
                return false;
            }
        });


        eartag = (EditText) findViewById(R.id.et_eartag);
        visual = (TextView) findViewById(R.id.et_visual);
        refno = (TextView) findViewById(R.id.et_ref);
        category = (EditText) findViewById(R.id.et_breed);
        buyer = (EditText) findViewById(R.id.et_saleto);
        cost = (EditText) findViewById(R.id.et_currprice);
        auPay = (AutoCompleteTextView) findViewById(R.id.et_pmtmod);
        // Payment modes come from the Payment string array resource and use the same always-open
        // dropdown as the currency field.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.Payment, android.R.layout.simple_list_item_1);
        auPay.setAdapter(adapter);
        auPay.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                auPay.showDropDown();
                auPay.setThreshold(1);
                return false;
            }
        });
        Button clear = (Button) findViewById(R.id.button28);
        // Clears the buyer and price details only; the ear tag, visual number, currency, date and
        // the selected animals are kept.
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                category.setText("");

                buyer.setText("");
                cost.setText("");
                refno.setText("");
                auPay.setText("");
            }
        });

        Button btsave = (Button) findViewById(R.id.button13);
        btsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A sale is saved only when buyer, price and payment mode are all non-empty and
                // animals are ticked. Category, reference and currency may be empty.
                if (buyer.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Sell To", Toast.LENGTH_SHORT).show();
                } else if (cost.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Animal Price", Toast.LENGTH_SHORT).show();
                } else if (auPay.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Payment", Toast.LENGTH_SHORT).show();
                } else if (displays == null || displays.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Select Animals", Toast.LENGTH_SHORT).show();
                } else {
                    // After a save the shown sale number is the id read in onCreate plus one,
                    // since saleModel is not read again here.
                    addData();
                    lst = saleModel.getId();
                    lst = lst + 1;
                    transno.setText("Sale Number" + "\t" + lst);
                    // The same fields as the clear button are emptied so the next sale starts from
                    // a blank buyer section.
                    category.setText("");
                    buyer.setText("");
                    cost.setText("");
                    refno.setText("");
                    auPay.setText("");
                }
            }
        });

        gname = (Spinner) findViewById(R.id.groupname);
        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();

        // The spinner entries are the camps returned by spinnersAdaptor.
        String[] spinnerListss = spinnersAdaptor.getAllSpinnercamp();
        ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerListss);
        spinnerAdapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gname.setAdapter(spinnerAdapr);

        // Spinner also reports its first selection when the screen is laid out, so a first entry
        // other than the placeholder opens the list at once. Picking the placeholder instead
        // empties Sale_Group_List3's static lists, and through onResume the selection used by
        // save; when selectcamp is null every entry opens the list.
        gname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (!gname.getSelectedItem().toString().equals(selectcamp)) {
                        groupNames = gname.getSelectedItem().toString();
                        // The chosen camp goes to Sale_Group_List3 as the "CAMP" extra; the
                        // animals ticked there come back through its static lists in onResume.
                        Intent inte = new Intent(Sale_Camp.this, Sale_Group_List3.class);
                        inte.putExtra("CAMP", groupNames);
                        startActivity(inte);
                    } else {
                        Sale_Group_List3.results.clear();
                        Sale_Group_List3.result.clear();
                        Sale_Group_List3.resultd.clear();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    /**
     * Connects to one paired device over RFCOMM and hands the connected socket to a reader thread.
     * If the first connect fails it retries through a socket made on channel 1 by reflection; if
     * that also fails it schedules a reconnect on the UI thread and closes the activity's
     * Bluetooth resources.
     */
    private class ConnectionThread extends Thread {

        /**
         * These shadow the activity fields of the same names, so the socket made here is separate
         * from the one closeBT closes until a reader thread stores it there.
         */
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // The activity's streams are reset before the new connection so no stream from an
            // earlier socket is left in place.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            try {
                // If socket creation throws, mmSocket stays null, and run returns without
                // connecting.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) {
            }
            // tmp is still null when socket creation threw, which run checks first.
            mmSocket = tmp;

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

            @Override
            public void run() {
                InputStream mmInStream = Sale_Camp.this.mmInStream;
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
         * Runs the connection off the UI thread since connect blocks until the link is up or
         * fails.
         */
        public void run() {
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }
            try {
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                // The reader thread's constructor takes the socket's input stream into mmInStream
                // before the reader loop starts.
                startreading(mmSocket);

            } catch (IOException e1) {
                try {
                    // Fallback path: createRfcommSocket is called by reflection with channel 1, so
                    // a missing method, a failed invoke or a failed connect all land in the catch
                    // below.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod(
                            "createRfcommSocket", new Class[]{int.class})
                            .invoke(mmDevice, 1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);

                } catch (Exception e2) {
                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));
                    // Posted to the UI thread because the reconnect may build a myhandler with the
                    // no-argument Handler constructor, which needs the calling thread's looper,
                    // and this thread has none.
                    Sale_Camp.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");
                            try {
                                MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
                                new GenSettingsModel();
                                _ma.open();
                                // The stored setting read through getGetemail selects the path:
                                // one exact value starts the BTManager tag monitor, any other
                                // starts another socket connection.
                                String discoutrfidlist = _ma.getCurrencyName().getGetemail();
                                if (discoutrfidlist.equalsIgnoreCase("LF253030C8")) {
                                    connectDeviceM();
                                } else {
                                    // A new myhandler is made before connecting so lines from the
                                    // next reader thread are handled on the UI thread.
                                    handler = new myhandler();
                                    connectEvent();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    try {
                        // Runs on this thread right away, while the posted reconnect runs later on
                        // the UI thread; a reader started later sets stopWorker back to false.
                        closeBT();
                    } catch (IOException e3) {
                    }
                    return;
                }
            }
        }

        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

    }

    /**
     * Handles the text lines posted by the reader thread. Characters 8 to 22 of each line, 15 in
     * all, are taken as the ear tag, then the animal's category and visual number are looked up
     * the same way as for monitor reads. A line shorter than 23 characters throws inside the try,
     * which only logs it and leaves the form as it was.
     */
    private class myhandler extends Handler {
        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {
                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC", string);
                String encoded = string.substring(8, 23);
                // The tag is written to the field and read back as the lookup key, so the lookup
                // uses exactly what the field shows.
                eartag.setText(encoded);

                String datacollected = eartag.getText().toString();
                weightmodel = new weight();
                WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                weightAdaptor.open();
                weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String value1 = weightmodel.getCategory();
                category.setText(value1);
                String value2 = weightmodel.getVis();
                visual.setText(value2);

            } catch (Exception e) {
                Log.v("##################", "" + e);
            }
        }
    }


    /**
     * Reads the Bluetooth address saved in the general settings and starts a ConnectionThread for
     * every bonded device with that address. With no Bluetooth adapter, Bluetooth turned off or no
     * match, no thread starts and any exception is swallowed.
     */
    public void connectEvent() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();

            String devicenam = genSettingsModel.getRfiddevice();
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

            for (BluetoothDevice device : pairedDevices) {
                if (device.getAddress().equals(devicenam)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts a BTManager tag monitor on the saved device address and binds a listener that
     * forwards each read's type and content to _mHandler as a MESSAGE_TTF message. Going through
     * _mHandler moves the handling onto the thread that handler is bound to, whichever thread
     * calls onReceive. Any failure is swallowed.
     */
    private void connectDeviceM() {
        try {
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();

            String devicenam = genSettingsModel.getRfiddevice();

            _deviceAddress = devicenam;
            // Resets the connection counter that _mHandler logs on each state-1 message.
            _tryCount = 1;

            BTManager.TagMonitor createMonitor = BTManager.startMonitor(_deviceAddress);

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
            createMonitor.bindTagListener(tagListener);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the activity-level ConnectedThreads, whose constructor stores the socket and its input
     * stream in the activity fields before the reader loop starts.
     */
    private void startreading(BluetoothSocket socket) {
        Sale_Camp.ConnectedThreads cts = new Sale_Camp.ConnectedThreads(socket);
        cts.start();
    }


    private void connectionFailed() {
    }

    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    /**
     * Stops the read loop through stopWorker, then closes the output stream, the input stream and
     * the socket in that order, each in its own try so one failing close does not stop the others,
     * and sets each field to null.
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

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the current activity socket through safeClose; with no socket it does nothing.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Does nothing for null. Otherwise calls close on each of three passes, sleeping 100 ms after
     * any pass where close throws an IOException; Closeable lets close be called again on an
     * already closed object with no effect.
     */
    private void safeClose(Closeable c) {
        if (c != null) {
            for (int retries = 3; retries > 0; retries--)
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



    protected void endThread() {

        super.finish();
        stopWorker = false;
        ConnectionThread ct = null;
        ct.currentThread().interrupt();


        ConnectedThreads cts = null;
        cts.currentThread().interrupt();
    }

    /**
     * On the back key System.exit ends the process, so finish and the super call below are reached
     * only for other keys.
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
     * Maps the record type codes the collector reports to labels: 65, 64, 16, 240, 32 and 128 have
     * names, any other value gives "unknown type : " followed by the number, for example "unknown
     * type : 7".
     */
    private String getTypeName(int recordType) {
        return recordType == 65 ? "FDX-M" :
                recordType == 64 ? "ISO11784 FDX-B" :
                        recordType == 16 ? "ISO11784 HDX" :
                                recordType == 240 ? "BARCODE" :
                                        recordType == 32 ? "ID64" :
                                                recordType == 128 ? "HITAGS" :
                                                        "unknown type : " + recordType;
    }

    /**
     * Runs again after returning from Sale_Group_List3 and takes its three static lists by
     * reference, so ticks made there are what save checks and addData sells. If those lists are
     * null the fields become null and save shows "Select Animals" through its null check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {

            results = Sale_Group_List3.results;
            display = Sale_Group_List3.result;
            displays = Sale_Group_List3.resultd;
            Log.e("ssssssssssssss", "ssss" +  animaleid + "\t" + visualid);
        } catch (Exception e) {
        }

    }
    /**
     * Reader for the connected socket: the constructor puts the socket into the activity's
     * mmSocket and its input stream into mmInStream, and run cuts the incoming bytes into lines
     * ended by '\n' and posts each line to the static handler. The output stream is left null; if
     * getInputStream throws, mmInStream stays null.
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
            // Keeps the stream present when the loop starts, so closeBT setting the field to null
            // does not change the stream this loop reads.
            InputStream mmInStream = Sale_Camp.this.mmInStream;
            // Each reader starts with a fresh 1 MiB buffer at position 0 and clears any earlier
            // stop request.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024 * 1024];
            // available does not block, so the loop keeps polling until the thread is interrupted
            // or stopWorker becomes true.
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {

                    int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];

                        // Reads the bytes that available reported into a packet array sized to
                        // match, then walks it byte by byte.
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {
                            byte b = packetBytes[i];
                            // A newline ends a line: the bytes gathered since the previous newline
                            // are decoded as US-ASCII and sent under "myKey", so "ABC\n" sends
                            // "ABC". Only '\n' splits lines, so a '\r' before it stays in the
                            // text.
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

                                // Bytes of an unfinished line accumulate here; a line may hold at
                                // most 1024 * 1024 bytes before its newline.
                                readBuffer[readBufferPosition++] = b;
                            }
                        }

                    }

                } catch (IOException ex) {
                    // Any IOException from available or read sets stopWorker and so ends the loop
                    // after this pass.
                    ex.printStackTrace();
                    stopWorker = true;
                }

            }
        }
    }
}
