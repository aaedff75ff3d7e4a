/*
 * Activity for recording the sale of animals. It collects the buyer, price, currency, payment
 * mode, reference and date. It takes the animals picked in Sale_Group_List2 through that
 * activity's static lists. On save it writes one sale row per picked animal and marks each animal
 * as Sold in animalregistration. Ear tags reach the form from a Bluetooth reader in two ways: a
 * BTManager tag monitor posts MESSAGE_TTF to _mHandler, or an RFCOMM socket reader splits its
 * input into lines for the static myhandler. Both handlers fill the ear tag field and look up the
 * animal's category and visual number through WeightAdaptor.
 */
package syvirix.rancher.com.rancher.SalePackage;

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
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.Sale_Group_List2;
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

public class Sale_Herd extends AppCompatActivity {
    Namingmodel namingmodel;
    Spinner gname;
    NamingConvention namingConvention;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    /**
     * selectcamp and newcampadd hold label wording chosen in onCreate from the naming convention;
     * cur holds the currency read from the general settings.
     */
    String selectcamp, newcampadd, cur;

    TextView refno;
    SpinnersAdaptor spinnersAdaptor;

    //****************MObile Bluetooth Listener Actions**********************
    public static final String BT_STATE = "BT_STATE";
    /**
     * Keys for the Bundle attached to messages for _mHandler, read back in handleMessage.
     */
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    /**
     * Values for Message.what: _mHandler has branches for state changes and tag readings, and any
     * other value, including MESSAGE_STRING, falls to its default branch, which only logs.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;
    /**
     * Static handler that the ConnectedThreads reader sends each received line to; the reconnect
     * path in ConnectionThread assigns a new myhandler before calling connectEvent.
     */
    private static Handler handler;
    /**
     * Last tag type and content taken from a MESSAGE_TTF bundle; both are set to null before each
     * new read.
     */
    private static String strType;
    private static String strContent;
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String STR_CONTENT = "STR_CONTENT";
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    //********************* End of MObile Variables **********************************
    public static String herdsel;
    int counter;
    CalfAdaptor calfAdaptor;
    calfModel calfModels;
    MedicalModel medicalModel;
    BreedModel saleModel;
    // Member fields
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // State 1 logs and counts a connection attempt, state 2 queries a record
                    // collector, and state 4 logs a failed connection; other state codes do
                    // nothing.
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 2:
                            // The collector queries run only when connType is 3. Each query sits
                            // in its own try, so a DeviceException becomes an error line in the
                            // list and the next query still runs.
                            if (connType == 3) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                // The collector is the device handler BTManager holds for the
                                // address carried in the message; the cast assumes that handler is
                                // a record collector.
                                BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                try {
                                    String deviceNo = recordCollector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }
                                try {
                                    // Blocks the handling thread, here the main thread, for three
                                    // seconds before the remaining queries.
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
                                    // Reads only the first record, index 0, and lists its id, its
                                    // type name through getTypeName, its time and its full text.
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
                                    // Writes task mode 0 first, so the taskMode line that follows
                                    // reports the mode after this write.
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
                                    // A disableKB failure is only printed to the stack trace, not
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
                                // The collector is closed after all the queries have run.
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

                    // Type and content come from the bundle built by the TagListener in
                    // connectDeviceM.
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);

                    // The type is trimmed and interned before parsing; the parsed Tag's id becomes
                    // the ear tag text shown on screen.
                    Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());
                    tag_data = tags.getId();

                    Log.e("Tag Data **************", tag_data);

                    eartag.setText(tag_data);
                    String datacollected = eartag.getText().toString();

                    // Looks up the animal by the tag text and fills the category and visual number
                    // fields from the returned weight record.
                    weightmodel = new weight();
                    WeightAdaptor weightAdaptor=new WeightAdaptor(getApplicationContext());
                    weightAdaptor.open();

                    weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                    String value1 = weightmodel.getCategory();

                    category.setText(value1);
                    String value2 = weightmodel.getVis();

                    visual.setText(value2);
                    // Keeps the full id in org_tag_data and tag_data1 before tag_data is cut down;
                    // tag_data1 supplies the three-character prefix below.
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;

                    // the first three digits are handled apart from the rest of the id
                    tag_data = tag_data.substring(3);
                    // Requires the id to have at least three characters; a shorter id makes
                    // substring throw here, outside the try below.
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", tag_data2);

                    // Example: "000123456789" parses to 123456789.
                    try {
                    // The rest of the id is parsed as a decimal number and written as binary
                    // digits; a non-numeric rest jumps to the empty NumberFormatException catch
                    // and skips the rest of the block.
                    long tagdata = Long.parseLong(tag_data);
                    String resultdata = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!", resultdata + " ^^^^ " + resultdata.length());
                    // Left-pads with zeros to 38 characters. For example, a rest of 5 gives binary
                    // 101, which becomes 35 zeros followed by 101. Strings already 38 or longer
                    // are kept as they are.
                    if (resultdata.length() < 38) {
                        do {
                            resultdata = "0" + resultdata;
                        } while (resultdata.length() < 38);

                    }
                    Log.e("%%%%%%%%%%%%%%", resultdata.length() + "");
                    // The three-character prefix is converted to binary the same way but is not
                    // padded; for example, 1 stays 1.
                    long tagdata2 = Long.parseLong(tag_data2);
                    String resultdata2 = Long.toBinaryString(tagdata2);

                    // One of two fixed 16-character prefixes is put in front of it, chosen by
                    // whether the three characters contain 826.
                    if (tag_data2.contains("826")) {
                        resultdata2 = "1000001000000000" + resultdata2;
                    } else {
                        resultdata2 = "1000000000000000" + resultdata2;
                    }

                    // The combined string is the prefix bits followed by the 38 id bits, and it is
                    // only logged here.
                    resultdata = resultdata2 + "" + resultdata;
                    Log.e("*******************", resultdata);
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
     * Reader state shared by the ConnectedThreads loop and closeBT. readBuffer holds the bytes of
     * the line being built and readBufferPosition the next free slot. stopWorker ends the loop; it
     * is volatile so the reader thread sees a write made on another thread.
     */
    byte[] readBuffer;
    int readBufferPosition;
    volatile boolean stopWorker;
    int lst;
    String animaleid, visualid, camp, campdetails, camps;
    /**
     * Pieces of the last tag id from MESSAGE_TTF: tag_data ends as the id without its first three
     * characters, and tag_data2 holds those three characters.
     */
    private String tag_data, tag_data1, tag_data2, org_tag_data;
    private static int rid1 = 0;
    weight weightmodel;
    private boolean child;
    /**
     * groupNames holds the herd last chosen in the spinner, set just before Sale_Group_List2 is
     * opened for it.
     */
    public static String groupNames,campNames;
    EditText eartag, transno, buyer, category, cost;
    AutoCompleteTextView currency;
    TextView visual;
    AutoCompleteTextView auPay;
    Button todaydate;
    /**
     * Table and column names for the rows that addData inserts, one row per sold animal.
     */
    public static final String DB_SALE = "sale";
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_BUYER = "buyername";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_PAYMENTMODE = "paymentmthd";
    public static final String COLUMN_REF = "referenceno";
    public static final String COLUMN_TODAY = "saleDate";
    public static final String COLUMN_VISUAL = "visualno";
    public int m_id;
    public int t_id;
    /**
     * Activity-level socket and streams. ConnectedThreads sets them and closeBT closes and clears
     * them. Inside ConnectionThread, its own mmSocket field hides this one.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private String _title = "select Monitor";
    /**
     * Reset to 1 by connectDeviceM and incremented on each state 1 message in _mHandler.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    /**
     * The record-collector branch of _mHandler runs only when this equals 3.
     */
    private int connType = 1;
    RadioButton rbcash, rbcheque;
    private int tagdata;
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    /**
     * Accumulates hex digits across convHex calls. convHex never resets it, so a second call
     * appends to the result of the first.
     */
    private String returneddata;
    private String providername;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    ArrayAdapter<String> mConversationArrayAdapter;
    MovementAdaptor movementAdaptor;
    GenSettingsModel genSettingsModel;

    /**
     * Turns a string of 0s and 1s into hexadecimal by matching each group of four characters
     * against the binary table. It returns null if the length is not a multiple of four or if any
     * other character appears. The result keeps the single space s1 starts with, so 00011010 gives
     * a space followed by 1A.
     */
    public static String conv(String args) {

        String hex[] = {"0", "1", "2", "3", "4", "5", "6",
                "7", "8", "9", "A", "B", "C", "D", "E", "F"
        };
        String binary[] = {"0000", "0001", "0010", "0011",
                "0100", "0101", "0110", "0111",
                "1000", "1001", "1010", "1011",
                "1100", "1101", "1110", "1111"
        };
        String s1 = " ";

        boolean containcharacterOtherthan1or0 = false;

        // Flags any character that is not 0 or 1; the scan continues past the first such
        // character.
        for (int k = 0; k < args.length(); k++) {
            if (!((String.valueOf(args.charAt(k)).equals("0") ||
                    String.valueOf(args.charAt(k)).equals("1")))) {
                containcharacterOtherthan1or0 = true;
            }
        }

        if (args.length() % 4 == 0 && containcharacterOtherthan1or0 == false) {
            for (int i = 0; i < args.length(); i += 4) {
                // Linear search of the 16 patterns for the current group; after the check above,
                // exactly one pattern matches.
                for (int j = 0; j < binary.length; j++) {
                    if (binary[j].equals(args.substring(i, i + 4))) {
                        s1 = s1 + hex[j];
                    }
                }

            }

            System.out.println("the result is :" + s1);
        } else {
            System.out.println("enter a binary number with length of muliplier of 4 ");
            s1 = null;
        }

        return s1;
    }

    /**
     * Converts binary to hex digits by weighting each group of four bits 8, 4, 2 and 1 and
     * appending the digit to returneddata. Example: 00011010 gives 1 for the first group and 10,
     * written A, for the second, so an empty field ends as 1A. Trailing bits that do not fill a
     * group of four are summed but never appended.
     */
    public String convHex(String binary) {
        int digitNumber = 1;
        int sum = 0;
        for (int i = 0; i < binary.length(); i++) {
            if (digitNumber == 1) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 8);
            } else if (digitNumber == 2) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 4);
            } else if (digitNumber == 3) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 2);
            } else if (digitNumber == 4 || i < (binary.length()) + 1) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)));
                digitNumber = 0;
                // Sums 0 to 9 are appended as decimal digits and 10 to 15 as A to F.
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
            digitNumber = digitNumber + 1;
        }
        return returneddata;
    }

    //*********************************************************************************************************************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sell_herd);

        // Opens the database that addData and update_byID write to for the life of the activity.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        int res = 0;

        // count(*) yields one row, so res ends as the number of rows in naming; when there are
        // none, the camp wording is used.
        Cursor cursor2 = database.rawQuery("SELECT count(*) FROM naming", null);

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
            selectcamp = "Select Camp";
            newcampadd = "To Camp";
        } else {
            // A stored convention's name picks the wording: camp wording for one name, farm
            // wording for the other. Any other name leaves both labels unset. Exceptions, such as
            // a null name, are ignored.
            try {
                namingmodel = new Namingmodel();
                movementAdaptor = new MovementAdaptor(this);
                movementAdaptor.open();
                namingmodel = movementAdaptor.getNameCon();
                String devicename = namingmodel.getName();

                if (devicename.equals("South Africa Convention")) {
                    selectcamp = "Select Camp";
                    newcampadd = "To Camp";
                    Log.e("Naming", "Convention" + devicename);
                } else if (devicename.equals("United Kingdom Convention")) {

                    selectcamp = "Select Farm";
                    newcampadd = "To Farm";
                    Log.e("Naming", "Convention" + devicename);
                }
            } catch (Exception e1) {

            }
        }


        todaydate = (Button) findViewById(R.id.datedisplay);

        // Calendar.MONTH is zero-based, so one is added for display. This first text has a space
        // before the first slash, unlike the picker's format, and addData stores whichever text
        // the button shows as saleDate.
        Calendar calender = Calendar.getInstance();
        final int dd = calender.get(Calendar.DATE);
        final int mm = calender.get(Calendar.MONTH);
        final int yy = calender.get(Calendar.YEAR);

        todaydate.setText(yy + " " + "/" + (mm + 1) + "/" + dd);
        todaydate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Get the current date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); //current year
                int mMonth = c.get(Calendar.MONTH); //current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); //current day
                // date picker dialog
                DatePickerDialog dpd = new DatePickerDialog(Sale_Herd.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                               todaydate.setText(year + "/"
                                                + (monthOfYear + 1) + "/" + dayOfMonth);
                                int valuemonth = (((monthOfYear + 1) * 30));
                                int valueyear = year * 365;

                                int totalvalue = (valuemonth + valueyear + dayOfMonth);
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
        // getLastId supplies the id shown as the sale number. getCurrencyName returns the general
        // settings, from which cur is read.
        saleModel = movementAdaptor.getLastId();
        genSettingsModel = movementAdaptor.getCurrencyName();
        lst = saleModel.getId();
        transno.setText("Sale Number\t " + "" + lst);
        CurrencyModel currencyModel = new CurrencyModel();
        // The currency field is filled in advance with the stored currency name and offers the
        // Currency array as suggestions.
        currencyModel = movementAdaptor.getCurrency();
        cur = genSettingsModel.getCurrency();
        currency = (AutoCompleteTextView) findViewById(R.id.et_price);
        String cp = currencyModel.getName();
        currency.setText(cp);
        final ArrayAdapter<CharSequence> adaptors = ArrayAdapter
                .createFromResource(Sale_Herd.this, R.array.Currency,
                        android.R.layout.simple_list_item_1
                );
        currency.setAdapter(adaptors);

        // Touching the field shows the whole list at once; returning false lets the field still
        // take focus and place the cursor.
        currency.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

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


        // Payment modes come from the Payment array, and the field shows its list on touch the
        // same way the currency field does.
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(Sale_Herd.this, R.array.Payment,
                        android.R.layout.simple_list_item_1
                );
        auPay.setAdapter(adapter);
        auPay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                auPay.showDropDown();
                auPay.setThreshold(1);
                return false;
            }
        });
        Button clear = (Button) findViewById(R.id.button28);

        // Clears the sale details but leaves the ear tag, visual number, currency, date and animal
        // selection as they are.
        clear.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View v) {


                // All three fields must be non-empty and animals ticked before saving. Only the
                // first missing one is reported.
                if (buyer.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Sell To", Toast.LENGTH_SHORT).show();
                } else if (cost.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Animal Price", Toast.LENGTH_SHORT).show();
                } else if (auPay.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Payment", Toast.LENGTH_SHORT).show();
                } else if (displays == null || displays.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Select Animals", Toast.LENGTH_SHORT).show();
                } else {

                    // After a save, the number shown is the id of the saleModel read in onCreate
                    // plus one.
                    addData();
                    lst = saleModel.getId();
                    lst = lst + 1;
                    transno.setText("Sale Number\t" + "" + lst);
                    category.setText("");
                    buyer.setText("");
                    cost.setText("");
                    refno.setText("");
                    auPay.setText("");

                }
            }
        });

        //Group Name
        gname = (Spinner) findViewById(R.id.groupname);
        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();


        // Herd names for the spinner come from SpinnersAdaptor; picking a herd opens
        // Sale_Group_List2, where the animals to sell are chosen.
        String[] spinnerListss = spinnersAdaptor.getAllSpinnerherd();
        ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(Sale_Herd.this, android.R.layout.simple_spinner_item, spinnerListss);
        spinnerAdapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gname.setAdapter(spinnerAdapr);

        gname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                try {

                    // Android also calls this once when the adapter is first set, so the initial
                    // item goes through the same test. Picking Select Herd empties the three
                    // selection lists shared with Sale_Group_List2. Any exception, such as a null
                    // selected item, is ignored.
                    if (!gname.getSelectedItem().toString().equals("Select Herd")) {
                        groupNames = gname.getSelectedItem().toString();
                        Intent inte = new Intent(Sale_Herd.this, Sale_Group_List2.class);
                        inte.putExtra("HERD", groupNames);
                        startActivity(inte);
                    }else{
                        Sale_Group_List2.results.clear();
                        Sale_Group_List2.result.clear();
                        Sale_Group_List2.resultd.clear();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Writes one sale row for each entry in displays. The buyer, category, currency, price,
     * payment mode, reference and date come from the form and are the same for every row. After
     * each insert the animal is marked Sold through update_byID, and a toast appears for each
     * update that does not throw.
     */
    public void addData() {
        try {
            String paymode = auPay.getText().toString();
            String categz = category.getText().toString();
            String buyernames = buyer.getText().toString();
            String price = cost.getText().toString();
            String refnumber = refno.getText().toString();
            String salecurrency = currency.getText().toString();
            String saledate = todaydate.getText().toString();
            for (int i = 0; i < displays.size(); i++) {

                // displays supplies the visual number and display the electronic id at the same
                // index, so the two lists must stay in step. Both values stay in activity fields,
                // so onResume's log shows the last animal handled.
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
                database.insert(DB_SALE, null, contentValues);
                boolean success = update_byID("Sold", visualid, animaleid);


                if (success) {
                    Toast.makeText(getApplicationContext(), "Animal Sold Successfully", Toast.LENGTH_LONG).show();

                } else {

                    Log.i("erooorhjgkkjhkh", "No data");
                }
            }
            // After onResume these lists are Sale_Group_List2's own static lists, so clearing them
            // here also empties its selection.
            results.clear();
            display.clear();
            displays.clear();
        } catch (Exception e) {
            // Any failure stops the loop and leaves the lists uncleared, for example display
            // having fewer entries than displays. Rows already inserted stay, and the exception
            // text is shown.
            Log.v("erooorhjgkkjhkh", "eroor while insert");

            Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets isalive to v1 in animalregistration for rows that match both the eid and the visual
     * number. Returns true whenever update does not throw, even when no row matched, since the row
     * count is not read.
     */
    public boolean update_byID(String v1, String vid, String eid) {
        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put("isalive", v1);
        String where_columns = "eid = ? AND visualno=?";


        String[] where_args = {eid, vid};

        try {

            database.update("animalregistration", values, where_columns, where_args);
            comple = true;
        } catch (Exception e) {
        }
        return comple;
    }

    private ArrayList<String> results = new ArrayList<String>();
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displays = new ArrayList<String>();

    /**
     * Finds the paired device whose address equals the RFID device stored in the general settings
     * and starts a ConnectionThread for it. Only bonded devices are considered. Any failure,
     * including a missing Bluetooth adapter, is swallowed, and then nothing is started.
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

    /****************************************************************/
    private void connectDeviceM() {
        // Starts a BTManager tag monitor on the stored RFID device address and binds a listener to
        // it; _tryCount starts again at 1. Any exception is swallowed.
        try {
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicenam = genSettingsModel.getRfiddevice();
            _deviceAddress = devicenam;
            _tryCount = 1;
            BTManager.TagMonitor createMonitor = BTManager.startMonitor(_deviceAddress);

            BTManager.TagListener tagListener = new BTManager.TagListener() {
                @Override
                public void onReceive(String strType, String strContent) {
                    Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);
                    // Hands the type and content to _mHandler as a MESSAGE_TTF message, so the
                    // view updates happen in handleMessage on the main thread.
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
     * Connects to one paired device over RFCOMM and, once connected, passes the socket to a
     * ConnectedThreads reader.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // Clears the activity's stream fields before a new connection; the socket is kept in
            // this class's own mmSocket.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;

            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            try {
                // This is the standard Bluetooth Serial Port Profile UUID. If creation throws,
                // mmSocket stays null and run returns without connecting.
                tmp = device.createRfcommSocketToServiceRecord(UUID
                        .fromString("00001101-0000-1000-8000-00805F9B34FB"));

            } catch (IOException e1) {
            }

            mmSocket = tmp;
        }

        public void run() {
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }
            try {
                // connect blocks until it succeeds or fails, which is why it runs on this thread
                // and not the main thread.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);
            } catch (IOException e1) {
                try {
                    // Fallback: calls the device's createRfcommSocket method by reflection with
                    // channel 1 and tries to connect again.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                } catch (Exception e2) {
                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));

                    // On a second failure a reconnect is posted to the UI thread. A stored setting
                    // equal to the fixed string selects the tag monitor path. Otherwise a new
                    // myhandler is installed before connectEvent, so that lines read later have a
                    // handler.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");
                            try {
                                MovementAdaptor _ma = new MovementAdaptor(Sale_Herd.this.getApplicationContext());
                                GenSettingsModel _rs = new GenSettingsModel();
                                _ma.open();
                                _rs = _ma.getCurrencyName();
                                if (_rs.getGetemail().equalsIgnoreCase("LF253030C8")) {
                                    connectDeviceM();
                                } else {
                                    handler = new myhandler();
                                    connectEvent();
                                }

                            } catch (Exception ex) {
                            }
                        }
                    });
                    try {
                        // closeBT acts on the activity's socket and streams, not on this thread's
                        // mmSocket. It runs here without waiting for the posted reconnect.
                        closeBT();
                    } catch (IOException e3) {
                    }
                }
            }
        }

        /**
         * Closes this thread's socket; an IOException is ignored.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

        /**
         * Same line reader as the activity-level ConnectedThreads, but here mmSocket refers to
         * ConnectionThread's field, and each byte index is logged. startreading creates the
         * activity-level class, not this one.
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

            public void run() {
                InputStream mmInStream = Sale_Herd.this.mmInStream;

                stopWorker = false;
                readBufferPosition = 0;
                // 128 * 8192 = 1,048,576 bytes, the longest line the buffer holds before a newline
                // arrives.
                readBuffer = new byte[128 * 8192];
                //Keep listening to the InputStream while connected
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {

                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);

                            for (int i = 0; i < bytesAvailable; i++) {

                                Log.e("TAG", "~~~" + i + "   " + packetBytes);
                                byte b = packetBytes[i];
                                // A newline ends a line: the bytes gathered so far are decoded as
                                // US-ASCII and sent under myKey, and the position resets. The
                                // newline itself is dropped; a carriage return before it stays in
                                // the string.
                                if (b == '\n') {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                            encodedBytes.length);
                                    final String data = new String(encodedBytes, "US-ASCII");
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
    }

    // Reads newline-terminated lines from the socket and hands them to the static handler
    private class ConnectedThreads extends Thread {
        /**
         * Stores the socket and its input stream in the activity fields that closeBT later closes;
         * the output stream field ends as null.
         */
        public ConnectedThreads(BluetoothSocket socket) {
            Log.d("TAG", "create ConnectedThread: ");
            Sale_Herd.this.mmSocket = socket;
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
            // Reads through a local copy of the stream field, so closeBT setting the field to null
            // does not change the stream this loop uses; stopWorker set by closeBT ends the loop
            // at its next check.
            InputStream mmInStream = Sale_Herd.this.mmInStream;

            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[128 * 8192];
            //Keep listening to the InputStream while connected
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {
                    // Polls available and reads only what is already buffered. For example, the
                    // bytes A, B, newline, C send AB to the handler and leave C at position 0 with
                    // readBufferPosition 1, to be completed by later reads.
                    int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {

                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);

                        for (int i = 0; i < bytesAvailable; i++) {

                            byte b = packetBytes[i];
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);
                                final String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;

                                // handler is the static field, so lines from any reader go to the
                                // same myhandler.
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
                    // An IOException ends the loop by setting stopWorker; any partial line stays
                    // in readBuffer.
                    stopWorker = true;
                }
            }
        }
    }

    /**
     * Starts the activity-level reader for a socket that is already connected.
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
     * Stops the reader loop, then closes the output stream, input stream and socket in that order.
     * Each close has its own try, so one failure does not skip the others, and each field is set
     * to null after its close.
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
     * Closes the socket through safeClose without stopping the reader or clearing the field.
     */
    public void disconnect() throws IOException {
        // Close connection to socket
        safeClose(mmSocket);

    }

    /* Simple method to safely close a resource */
    private void safeClose(Closeable c) {
        // close runs on each of the three passes, with no early exit after a success; a pass that
        // throws sleeps 100 ms before the next one.
        if (c != null) {
            for (int i = 3; i > 0; i--) {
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
     * Finishes the activity and interrupts the calling thread. currentThread is Thread's static
     * method, so both lines act on the same thread, whatever class name comes before them.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }


    /**
     * Back ends the whole process through System.exit, so the activity and all its threads stop at
     * once.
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
     * Maps the record type codes reported by the collector to display names; for example, 64 gives
     * ISO11784 FDX-B and 99 gives unknown type : 99.
     */
    private String getTypeName(int type) {
        String strType;
        if (type == 65)
            strType = "FDX-M";
        else if (type == 64)
            strType = "ISO11784 FDX-B";
        else if (type == 16)
            strType = "ISO11784 HDX";
        else if (type == 240)
            strType = "BARCODE";
        else if (type == 32)
            strType = "ID64";
        else if (type == 128)
            strType = "HITAGS";
        else
            strType = "unknown type : " + type;

        return strType;
    }

    /* Handler that shows a line read from the reader as ear tag and looks up the animal */
    private class myhandler extends Handler {
        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {
                string = msg.getData().getString("myKey");//getting the tagid data

                Log.d("CCCCCCCCCCCCCC", string);//printing the tag data on the log cat
                // Takes the 15 characters from index 8 to 22 as the ear tag; a line shorter than
                // 23 characters throws, and the catch below only logs it.
                String encoded = string.substring(8, 23);
                eartag.setText(encoded);
                String datacollected = eartag.getText().toString();

                weightmodel = new weight();
                WeightAdaptor weightAdaptor=new WeightAdaptor(getApplicationContext());
                weightAdaptor.open();

                // Same lookup as the MESSAGE_TTF path: the category and visual number come from
                // the weight record found for the tag.
                weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String value1 = weightmodel.getCategory();

                category.setText(value1);
                String value2 = weightmodel.getVis();

                visual.setText(value2);

            } catch (Exception e) {
                Log.v("##################", e + "");
            }
        }
    }

    /**
     * Points the three selection lists at Sale_Group_List2's static lists each time this activity
     * comes back to the front, so animals picked there reach the save check and addData. The
     * fields are shared references, not copies.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{

            results = Sale_Group_List2.results;
            display = Sale_Group_List2.result;
            displays = Sale_Group_List2.resultd;
            Log.e("ssssssssssssss","ssss"+animaleid+"\t"+visualid);
        }catch (Exception e){

        }
        Log.e("ssssssssssssss","ssss"+animaleid+"\t"+visualid);

    }
}
