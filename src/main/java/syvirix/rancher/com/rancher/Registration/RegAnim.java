/*
 * Runs a screen that registers one animal. onCreate fills the form from the intent extras NUMBER,
 * DOB, GENDER, BREED and AGE, loads the drop-downs from the database adaptors, and starts one of
 * two Bluetooth tag-reading paths, chosen by the name of the stored HHR device. On one path,
 * BTManager's tag monitor passes each reading to _mHandler as a MESSAGE_TTF message. On the other,
 * ConnectionThread opens an RFCOMM socket and a reader thread splits the byte stream into lines
 * that go to myhandler. Both handlers put the tag into the eartag field and, when a stored animal
 * already has that EID, show its details and clear the field; a visual number that already exists
 * is handled the same way. The dam, sire and surrogate dialogs fill shared val* and weanpercent
 * fields, which addData inserts with the form values as one animalregistration row plus a damdb
 * row; a successful save finishes the screen and opens RegisterAnimal.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.Trial.CalvingCalendars;
import syvirix.rancher.com.rancher.Trial.RancherCalendar;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.dashboard.Display;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.CategoryModel;
import syvirix.rancher.com.rancher.models.HHRDEVICE;
import syvirix.rancher.com.rancher.models.IdentityModel;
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
 * Keeps the form's state in instance fields shared by the UI listeners, the dialogs, the two
 * message handlers and addData. Several views are static, so the handlers can reach them as
 * RegAnim.eartags and similar. The Bluetooth socket and streams are also fields: the connection
 * threads write them and closeBT releases them.
 */
public class RegAnim extends Activity {
    /**
     * The below block illustrates the database names
     */

    public static final String DB_TABLEANIMREG = "animalregistration";
    /**
     * Column names of the animalregistration table. addData puts a value under every one of these
     * constants except ID_COLUMN, and addDamData also uses COLUMN_VISUAL as its column in the
     * damdb table.
     */
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_BIRTHDATE = "birthdate";
    public static final String COLUMN_BREED = "breed";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_DAMTAGNR = "damTagNr";
    public static final String COLUMN_SIRETAGNR = "siretagnr";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_ALIVE = "isalive";
    public static final String COLUMN_BIRTHWEIGHT = "birthweight";
    public static final String COLUMN_WEANWEIGHT = "weanweight";
    public static final String COLUMN_TWELVEWEIGHT = "m12weight";
    public static final String COLUMN_TWENTYFOURWEIGHT = "m24weight";
    public static final String COLUMN_EIGHTEENWEIGHT = "m18weight";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_AGE = "age";
    /**
     * Despite its name, this column receives the same currDate day-count string that addData
     * stores under COLUMN_AGE.
     */
    public static final String COLUMN_DATEBIRTH = "birthDateMili";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_CALVINGDATE = "calvingdate";
    public static final String COLUMN_HERD = "herd";
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_PADDLOCK = "paddlockname";
    public static final String COLUMN_GRANDDAM = "granddam";
    public static final String COLUMN_GRANDSIRE = "grandsire";
    public static final String COLUMN_CALVINGWEIGHT = "damweightatcalving";
    public static final String COLUMN_DAMWEANWEIGHT = "damweightatwean";
    public static final String COLUMN_WEANPERCENT = "weanpercent";
    public static final String COLUMN_GRAND_DAMID = "granddamsire";
    public static final String COLUMN_GRAND_SIREID = "grandsiresire";
    public static final String COLUMN_DEST = "destination";
    public static final String COLUMN_GROUPNAME = "groupentry";
    public static final String COLUMN_SURROGATE = "surrogat";

    // Message types handled by _mHandler
    public static final int MESSAGE_TTF = 2;
    /**
     * Message.what values for _mHandler. connectDeviceM's tag listener posts MESSAGE_TTF. A what
     * value without its own case, such as MESSAGE_STRING, reaches the default branch, which only
     * logs.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_STRING = 3;
    private static int sessionId;
    private static int center_id;
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    /**
     * Bundle keys read by _mHandler. The state-change case reads BT_STATE, DEVICE_NAME and
     * DEVICE_ADDRESS. The MESSAGE_TTF case reads TAG_TYPE and TAG_CONTENT, which connectDeviceM's
     * listener writes.
     */
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String STR_CONTENT = "STR_CONTENT";

    /**
     * Type and content strings of the latest MESSAGE_TTF reading. Both are static, so every
     * instance of this activity shares them.
     */
    private static String strType;
    private static String strContent;
    public static long myCurrentTimeMillis;
    /**
     * Receives the line messages from the reader threads. Each connectEvent call is preceded by
     * assigning a new myhandler here. It must be set before a reader thread finishes its first
     * line, because that thread calls handler.obtainMessage directly.
     */
    private static Handler handler;
    private static int rid1 = 0;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    /**
     * Request codes. connType holds one of them and decides what the state-2 branch of _mHandler
     * does. With its initial value of 1, that branch takes the default case and does nothing.
     */
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    /**
     * Activity-level connection objects. The activity-level ConnectedThreads constructor stores
     * the socket here and its input stream in mmInStream, ConnectionThread's constructor clears
     * both streams, and closeBT closes and nulls all three. mmOutStream is only ever assigned null
     * in this class.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;

    private OutputStream mmOutStream = null;
    private String _title = "select Monitor";
    /**
     * _tryCount counts state-1 notifications for the log line and is reset to 1 by connectDeviceM.
     * _deviceAddress holds the MAC address that connectDeviceM passes to BTManager.startMonitor.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    /**
     * Receives one text line per device query in the state-2 branch of _mHandler.
     */
    ArrayAdapter<String> mConversationArrayAdapter;
    private int connType = 1;
    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * it is bound to the main thread's looper and its handleMessage may update views. It handles
     * reader state changes and MESSAGE_TTF tag readings.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // Only states 1, 2 and 4 have cases. State 1 logs the device name and
                    // increments _tryCount, state 2 runs the query sequence when connType is
                    // REQUEST_CONNECT_DEVICE_C, and state 4 logs a failure; any other state is
                    // ignored.
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 2:
                            switch (connType) {
                                case REQUEST_CONNECT_DEVICE_C:
                                    String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                    System.out.println("deviceAddr---->"+deviceAddr);
                                    // The handler that BTManager holds for the device address is
                                    // cast to RecordCollector. Each query below has its own try,
                                    // so a DeviceException only adds an error line to
                                    // mConversationArrayAdapter and the later queries still run.
                                    BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                    try {
                                        String s = recordCollector.getDeviceNo();
                                        mConversationArrayAdapter.add("deviceNo:" + s);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                    }

                                    try {
                                        // Pauses the thread running this handler for three seconds
                                        // between the device-number query and the remaining
                                        // queries.
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        String s = recordCollector.getDeviceType();
                                        mConversationArrayAdapter.add("deviceType:" + s);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("deviceType error:" + e.getMessage());
                                    }

                                    try {
                                        String s = recordCollector.getDeviceVersion();
                                        mConversationArrayAdapter.add("deviceVersion:" + s);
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
                                        int s = recordCollector.getRecordCount();
                                        mConversationArrayAdapter.add("device recordCount:" + s);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device recordCount error:" + e.getMessage());
                                    }

                                    try {
                                        // Reads record index 0 and lists its id, its type name
                                        // from getTypeName, its time and its toString form. For
                                        // example, a record type of 16 is listed as "record
                                        // recordType:ISO11784 HDX".
                                        BTManager.RecordCollector.Record rcd = recordCollector.getRecord(0);
                                        String id = rcd.getId();
                                        mConversationArrayAdapter.add("record id:" + id);
                                        int recordType = rcd.getRecordType();
                                        mConversationArrayAdapter.add("record recordType:" + getTypeName(recordType));
                                        Date date = rcd.getRecordTime();
                                        mConversationArrayAdapter.add("record recordTime:" + date.toLocaleString());
                                        mConversationArrayAdapter.add("record data:" + rcd.toString());
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device Record error:" + e.getMessage());
                                    }

                                    try {
                                        int s = recordCollector.getShutDelay();
                                        mConversationArrayAdapter.add("device shutDelay:" + s);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device shutDelay error:" + e.getMessage());
                                    }

                                    try {
                                        int s = recordCollector.getBeepMode();
                                        mConversationArrayAdapter.add("device beepMode:" + s);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device beepMode error:" + e.getMessage());
                                    }

                                    try {
                                        int s =	recordCollector.getScanMode();
                                        mConversationArrayAdapter.add("device scanMode:" + s);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());
                                    }

                                    try {
                                        // The task mode is written as 0 before it is read back, so
                                        // the taskMode line shows the device's value after that
                                        // write, or the old value if the write failed.
                                        recordCollector.setTaskMode(0);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device setTaskMode error:" + e.getMessage());
                                    }

                                    try {
                                        int s = recordCollector.getTaskMode();
                                        mConversationArrayAdapter.add("device taskMode:" + s);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device taskMode error:" + e.getMessage());
                                    }

                                    try {
                                        int s = recordCollector.getTaskCount();
                                        mConversationArrayAdapter.add("device taskCount:" + s);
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
                                        // A failure to disable the keyboard output is only printed
                                        // as a stack trace and is not added to the list.
                                        recordCollector.disableKB();
                                    } catch (DeviceException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        BTManager.RecordCollector.KBSuffix suffix = recordCollector.getKBSuffix();
                                        char prefix = suffix.getPrefix();
                                        mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix);
                                        boolean b = suffix.isValid();
                                        mConversationArrayAdapter.add("device getKBSuffix valid:" + b);
                                    } catch (DeviceException e) {
                                        mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());
                                    }
                                    // The collector is closed once the queries have run, whatever
                                    // DeviceExceptions they raised.
                                    recordCollector.close();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 4:
                            Log.v("%%%%%% ","Stick Connection failed!");
                            break;
                    }
                    break;
                case MESSAGE_TTF:
                    // The two static fields are cleared and then refilled from the message Bundle.
                    // TAG_TYPE must be present, because strType is trimmed on the next step.
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    // The type is trimmed and interned before BTManager parses the reading into a
                    // Tag. The Tag's id becomes tag_data and is shown in the eartag field.
                    Tag tags = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tags.getId());
                    tag_data = tags.getId();
                    Log.e("Tag Data **************", tag_data);
                    eartags.setText(tag_data);
                    try {
                        // The tag is read back from the static eartag field and looked up through
                        // WeightAdaptor. Any exception inside this try is swallowed by the empty
                        // catch, so the tag stays in the field and the bit-string step below still
                        // runs.
                        String datacollected = RegAnim.eartags.getText().toString();
                        weightAdaptor = new WeightAdaptor(getApplication());
                        weightAdaptor.open();

                        weight weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                        String tag = weightmodel.getEid();
                        // An equal EID means the animal is already stored. A toast appears, and
                        // the stored record is loaded through SummaryAdaptor.getexisteid and
                        // formatted into the med_details dialog.
                        if (tag.equals(datacollected)) {
                            Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptsView = li.inflate(R.layout.med_details, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    context);
                            alertDialogBuilder.setView(promptsView);

                            identityModel = new IdentityModel();
                            summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                            summaryAdaptor.open();
                            identityModel = summaryAdaptor.getexisteid(datacollected);
                            // Locals, so the dam and sire values that addData saves are kept.
                            String val1, val2, val3, val4, val5, val6, val7, val8;
                            val1 = identityModel.getEid();
                            val2 = identityModel.getVis();
                            // From here the assignments go to instance fields, not locals, so the
                            // shown animal's breed, destination, gender, weights and grand-parent
                            // ids replace what those fields held. val9 must be set before
                            // existageCalculation, which reads it.
                            valbreed = identityModel.getBreed();
                            val3 = identityModel.getType();
                            val4 = identityModel.getWeight();
                            val5 = identityModel.getBirth();
                            val7 = identityModel.getHerd();
                            val8 = identityModel.getCamp();
                            val9 = identityModel.getBirthdates();
                            val10 = identityModel.getDam();
                            val11 = identityModel.getSire();
                            valdest = identityModel.getDest();
                            valgender = identityModel.getGender();
                            valgroup = identityModel.getGrou();
                            valbirthweight = identityModel.getBrthwe();
                            valweanweight = identityModel.getWeanwe();
                            valtwel = identityModel.getTwewe();
                            valeight = identityModel.getEigwe();
                            valtwent = identityModel.getTwenwe();
                            valgranddam = identityModel.getDamgrand();
                            valgrandsire = identityModel.getDamgrandsire();
                            damcalv = identityModel.getDamcalving();
                            damwean = identityModel.getDamwean();
                            weanper = identityModel.getWeanper();
                            valsiredamgrand = identityModel.getSiregrand();
                            valsiresiregrand = identityModel.getSiregrandsire();
                            unitofmes = identityModel.getCategory();
                            // Age in days of the existing animal, computed from its stored day
                            // count in val9; null when that value is not an integer.
                            val6 = existageCalculation();
                            EditText title = (EditText) promptsView.findViewById(R.id.details);

                            // unitofmes, the record's stored category, is appended directly after
                            // each weight with no space, so a weight "250" and a unitofmes "kg"
                            // would read "250kg".
                            title.setText("EID:\t" + val1 + "\nVisual No:\t" + val2 + "\nType:\t" + val3 +
                                    "\nDestination:\t" + valdest + "\nBreed:\t" + valbreed + "\nDOB:\t" + val5 + "\nAge in days:\t" + val6 +
                                    "\nGender:\t" + valgender + "\nGroup:\t" + valgroup + "\nCamp:\t" + val8 + "\nCurrent Weight:\t" + val4 + unitofmes + "\nBirth Weight:\t" + valbirthweight + unitofmes + "\nWean Weight:\t" + valweanweight + unitofmes + "\n12 Month Weight:\t" + valtwel + unitofmes +
                                    "\n18 Month Weight:\t" + valeight + unitofmes + "\n24 Month Weight:\t" + valtwent + unitofmes + "\nDam Id:\t" + val10 + "\nGrand Dam Id:\t" + valgranddam + "\nGrand Sire Id:\t" + valgrandsire + "\nDam Calving Weight:\t" + damcalv + unitofmes +
                                    "\nDam Wean Weight:\t" + damwean + unitofmes + "\nWean %:\t" + weanper + "\nSire Id:\t" + val11 + "\nGrand Dam Id:\t" + valsiredamgrand + "\nGrand Sire Id:\t" + valsiresiregrand);

                            final AlertDialog alertDialog = alertDialogBuilder.create();

                            alertDialog.dismiss();
                            // Clearing the field before the dialog is shown removes the existing
                            // animal's EID from the form, so a later save does not carry it.
                            eartags.setText("");
                            alertDialog.dismiss();
                            alertDialog.show();

                            eartags.setFocusable(true);
                        }
                    } catch (Exception e) {
                    }
                    // org_tag_data and tag_data1 keep the full tag, tag_data2 takes its first
                    // three characters and tag_data keeps the rest. The two parts are then turned
                    // into bit strings separately.
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", tag_data2);

                    // The remainder's binary form is left-padded with zeros to 38 bits.
                    try {
                    // Example: the tag "1230000000005" leaves the remainder "0000000005". That
                    // parses as 5, whose binary form "101" is padded to 35 zeros followed by
                    // "101".
                    Long tagdata = Long.parseLong(tag_data);
                    String banary = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());
                    if (banary.length() < 38) {
                        do {
                            banary = "0" + banary;
                        } while (banary.length() < 38);
                    }
                    Log.e("%%%%%%%%%%%%%%", banary.length() + "");

                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tagdata1);
                    // The three-character prefix becomes a binary string placed behind one of two
                    // fixed 16-bit headers, chosen by whether the prefix contains "826". With
                    // prefix "123", the result is "1000000000000000" followed by "1111011".
                    if (tag_data2.contains("826")) {
                        banary1 = "1000001000000000" + banary1;
                    } else {
                        banary1 = "1000000000000000" + banary1;
                    }
                    // The header-and-prefix bits come first and the 38 remainder bits last, so the
                    // example above gives a 61-character string, which is logged. A prefix or
                    // remainder that is not numeric throws NumberFormatException, and the catch
                    // ignores it.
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
     * The activity itself, used as the Context for the layout inflaters and the AlertDialog
     * builders below.
     */
    Context context = this;
    /**
     * Year and day of month as strings, set in onCreate to build dateRegister.
     */
    String yrs, day;


    /**
     * Converts a binary string to upper-case hex by matching each four-character group against the
     * binary table and appending the hex digit at the same index. Input whose length is not a
     * multiple of four, or that holds any character other than 0 or 1, gives null. Example:
     * "00011010" splits into "0001" and "1010" and returns " 1A".
     */
    public static String conv(String args) {

        String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "A", "B", "C", "D", "E", "F" };
        String[] binary = { "0000", "0001", "0010", "0011", "0100", "0101",
                "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101",
                "1110", "1111" };
        int i, j;

        // The result starts with one space, so every non-null result begins with it. An empty
        // input passes both checks and returns just that space.
        String result = " ";
        java.lang.Boolean containcharacterOtherthan1or0 = false;
        // Any character other than '0' or '1' sets the flag, and the loop still scans to the end.
        for (int k = 0; k < args.length(); k++) {
            if (!(String.valueOf(args.charAt(k)).equals("0") || String
                    .valueOf(args.charAt(k)).equals("1"))) {
                containcharacterOtherthan1or0 = true;
            }
        }
        if (args.length() % 4 != 0 || containcharacterOtherthan1or0) {

            System.out
                    .println("enter a binary number with length of muliplier of 4 ");
            result = null;

        } else {
            // Each valid group matches exactly one of the sixteen table entries, so one hex digit
            // is appended per group.
            for (i = 0; i < args.length(); i += 4)
                for (j = 0; j < binary.length; j++) {
                    if (binary[j].equals(args.substring(i, i + 4))) {
                        result += hex[j];
                    }

                }

            System.out.println("the result is :" + result);
        }
        return result;
    }


    /**
     * Turns a binary string into hex digits by weighting each run of four characters as 8, 4, 2
     * and 1, and appending the digit for their sum to the returneddata field. Digits other than 0
     * and 1 are weighted the same way, and a non-digit character makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String convHex(String binary) {
        // digitNumber counts 1 to 4 within the current group. The fourth-digit branch sets it to
        // 0, and the increment at the end of the loop brings it back to 1.
        int digitNumber = 1;
        int sum = 0;
        for (int i = 0; i < binary.length(); i++) {
            if (digitNumber == 1) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 8);
            } else if (digitNumber == 2) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 4);
            } else if (digitNumber == 3) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 2);
            } else if (digitNumber == 4 || i < (binary.length() + 1)) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 1);
                digitNumber = 0;
                if (sum < 10) {
                    Log.v("", Integer.toString(sum));
                    // returneddata is a field that this method does not clear, so each call
                    // appends to what earlier calls left. Example, on a first call while it is
                    // null: "00111010" gives 3 and then 10, returning "3A".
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

    /**
     * Adaptors and the database handle opened in onCreate. addData and addDamData insert through
     * database.
     */
    SpinnersAdaptor spinnersAdaptor;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    int db;
    int dfx;
    int du;
    /**
     * Form views. eartags, vis, etbreed, the spinners and the labels are static, so the handlers
     * reach them through the class name.
     */
    public static AutoCompleteTextView etbreed;
    AutoCompleteTextView type, destiny;
    public static EditText eartags, dam, sire;
    EditText age, etweight, birthWeight, ssu;
    EditText twelv, twentyfour, eighteen, weanWeight;
    EditText dp, ai, damdetails, siredetails;
    public static EditText vis;
    EditText flush, dip, conditions, move, sell;
    EditText selectedanimcat;
    public static TextView tvmale, tvfemale, tvcurrent, tv_pg, tv_notpg;
    TextView tvt, tx, todaydate;
    public static RadioButton rbtmale, rbtfemale;
    RadioButton rdmale, rdfemale;
    Button calc;
    /**
     * mySpinner is filled from getherdSpinnerContent and is only reset by the clear and save
     * actions. spinner holds the camp names that addData saves as the paddock.
     */
    public static Spinner mySpinner, spinner;
    Spinner groupsel;
    public static Spinner mySpinner2;
    Spinner gen, spherd;

    public int m_id, t_id;

    /**
     * Selected group name, refreshed by the group spinner listener and by the dam button before
     * its dialog opens.
     */
    String groupName;
    /**
     * ageCalculation sets currDate from passage, and addData saves it as both the age and the
     * birthDateMili values. onResume sets dob from RancherCalendar.arr.
     */
    String currDate, dob;
    int counter;
    /**
     * Day count from the date picker, computed as (month + 1) * 30 + year * 365 + day, the same
     * scale existageCalculation uses.
     */
    int animday, animmonth, animyr;

    /**
     * today holds the current month, 1-based, after onCreate adds one to Calendar.MONTH.
     */
    public static int today, year;

    public String data;
    /**
     * Copied from RancherCalendar in onResume.
     */
    String mth, geting;
    /**
     * Registration date as year/month/day without zero padding and with a 1-based month, saved as
     * dateToday.
     */
    String dateRegister;
    /**
     * Surrogate check box. It stays disabled until the group spinner selects Calf, Lamb or Kid.
     */
    CheckBox embcalf;
    /**
     * ddd holds "Surrogate" once the box is ticked. State, animal and calving are saved as the
     * gender, state and calvingdate columns. The gender listener sets all three and onResume
     * replaces calving with CalvingCalendars.atml, so whichever ran last supplies calvingdate.
     */
    String ddd = "", animal, State, calving;

    private String providername;
    private String mother_tag;
    private boolean child;
    /**
     * The date picker's year/month/day string, which is also copied into passdob.
     */
    String valuestostore;
    /**
     * Category value of a looked-up animal, appended to each weight in the details dialog.
     */
    String unitofmes;

    /**
     * This are the data to be stored to the database
     */
    String val1, val2, val3, val4, val5, val6, val7, val8, val9, val10, val11, val22;
    /**
     * passnum, passdob, passgen, passbreed and passage start from the intent extras. The date
     * picker later replaces passdob and passage. addData saves passdob as the birthdate and,
     * through currDate, passage as the age.
     */
    String passage, passbreed, passgen, passdob, passnum, valbirthweight, valweanweight, valtwel, valtwent, valeight;

    /**
     * Accumulated output of convHex, kept between calls.
     */
    private String returneddata;
    /**
     * Set by addData. The save button finishes the screen only when it is true.
     */
    private boolean saved;
    CalfAdaptor calfAdaptor;
    calfModel calfModels;
    CategoryModel categoryModel;
    /**
     * A new WeightAdaptor is created and opened for every lookup that uses this field.
     */
    WeightAdaptor weightAdaptor;
    weight weightmodel;
    public String rfidsetting;
    /**
     * damcalv, damwean, weanper and the strings from valgranddam onward are filled by the
     * duplicate lookups for display. weanpercent is set by the dam and surrogate dialogs and saved
     * by addData.
     */
    String damcalv, damwean, weanper, weanpercent, camp, camps, campdetails, newcamp, selectcamp, valgranddam, valgrandsire, valgroup, valbreed, valdest, valgender, valsiredamgrand, valsiresiregrand;
    SummaryAdaptor summaryAdaptor;
    IdentityModel identityModel;
    SharedPreferences preferences;
    GenSettingsModel genSettingsModel;
    NamingConvention namingConvention;
    Namingmodel namingmodel;
    /**
     * Source for destination suggestions and group names. A new instance is opened on every change
     * to the type text.
     */
    private AutocompleteAdaptor sqlliteCountryAssistant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry extras, and GENDER must be present because passgen is compared
        // with equals below. A missing AGE reads as 0 from getInt, so passage becomes "0".
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcodereg);
        // The helper's database handle is opened first. addData and addDamData insert through it
        // for the life of the screen.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();


        Bundle extras = getIntent().getExtras();
        passnum = extras.getString("NUMBER");
        passdob = extras.getString("DOB");
        passgen = extras.getString("GENDER");
        passbreed = extras.getString("BREED");
        passage = "" + extras.getInt("AGE");
        Log.e("SSS", "Age" + passage);

        age = (EditText) findViewById(R.id.et_age);
        eartags = (EditText) findViewById(R.id.et_eartag);
        eartags.setText(passnum);

        dam = (EditText) findViewById(R.id.et_dam);

        sire = (EditText) findViewById(R.id.et_sire);
        etweight = (EditText) findViewById(R.id.et_weight);

        type = (AutoCompleteTextView) findViewById(R.id.et_type);
        tx = (TextView) findViewById(R.id.textView49);
        spherd = (Spinner) findViewById(R.id.spinnerherd);

        final TextView units = (TextView) findViewById(R.id.textView90);
        final TextView uma = (TextView) findViewById(R.id.textView91);

        ssu = (EditText) findViewById(R.id.ssu);

        embcalf = (CheckBox) findViewById(R.id.checkBox3);
        embcalf.setEnabled(false);
        // Unit labels follow the stored measure name: one of two exact strings selects lbs or kg,
        // any other value keeps the layout's text, and an exception is ignored.
        try {
            MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
            MeasureModel _mm = new MeasureModel();
            _ma.open();
            String measurekg = _ma.getMeasure().getNamekg();

            if (measurekg.equals("lbs , pt , in , ac")) {

                units.setText("lbs");
                uma.setText("lbs");
            } else if (measurekg.equals("kg, L , ml , ha")) {
                units.setText("kg");
                uma.setText("kg");
            }
        } catch (Exception e) {
        }
        /**
         * This is the handler that loads when the modules start up
         * will determine the device selected
         */
        try {
            // The stored HHR device decides the reading path. The one device name checked here
            // uses BTManager's monitor through connectDeviceM; any other name uses an RFCOMM
            // socket through connectEvent, with a fresh myhandler receiving the lines. Any
            // exception skips connecting.
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicename = hhrdevice.getName();
            if (devicename.equalsIgnoreCase("LF253030C8")) {

                connectDeviceM();
            } else {
                handler = new myhandler();
                connectEvent();
            }
        } catch (Exception e) {

        }

        // Calendar.MONTH is 0-based, so one is added before dateRegister is built.
        Calendar calendar = Calendar.getInstance();
        today = calendar.get(Calendar.MONTH);
        today = today + 1;
        yrs = "" + calendar.get(Calendar.YEAR);
        day = "" + calendar.get(Calendar.DATE);
        dateRegister = yrs + "/" + today + "/" + day;

        birthWeight = (EditText) findViewById(R.id.et_birthweight);

        twelv = (EditText) findViewById(R.id.et_twelveweight);
        twentyfour = (EditText) findViewById(R.id.et_twentyfourweight);
        eighteen = (EditText) findViewById(R.id.et_thirweight);
        vis = (EditText) findViewById(R.id.et_textvisual);
        destiny = (AutoCompleteTextView) findViewById(R.id.et_dest);
        weanWeight = (EditText) findViewById(R.id.et_weanweight);
        etbreed = (AutoCompleteTextView) findViewById(R.id.et_breed);
        etbreed.setText(passbreed);
        /**
         * Type spinner data retrieved hence
         */
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        String[] spinnerLists = spinnersAdaptor.getAllType();
        ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(RegAnim.this, android.R.layout.simple_dropdown_item_1line, spinnerLists);

        type.setAdapter(spinnerAdaptpr);

        // Touching the field opens the suggestion list at once. Returning false keeps the normal
        // touch handling, such as focus and the cursor.
        type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                type.showDropDown();
                type.setThreshold(1);
                return false;
            }
        });
        type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each edit of the type reloads the destination suggestions for the text typed so
                // far, opening a new AutocompleteAdaptor every time. Errors are ignored and leave
                // the previous list in place.
                try {
                    String typeofanim = type.getText().toString();
                    Log.e("dddddddddddddd", "dwwwwwwwwwwwwwwww" + typeofanim);

                    sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
                    sqlliteCountryAssistant.open();

                    String[] animaldest = sqlliteCountryAssistant.getAllDest(typeofanim);
                    ArrayAdapter<String> adapttr = new ArrayAdapter<String>(RegAnim.this, android.R.layout.simple_dropdown_item_1line, animaldest);
                    adapttr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    destiny.setAdapter(adapttr);

                    destiny.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            destiny.showDropDown();
                            destiny.setThreshold(1);
                            return false;
                        }
                    });

                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning false lets every key be handled normally.
        type.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                return false;
            }
        });
        mySpinner = (Spinner) findViewById(R.id.sp_herdselection);

        selectedanimcat = (EditText) findViewById(R.id.et_categ);

        // The font is loaded from the app's assets as arial.ttf, so that file must be packaged
        // with the app.
        Typeface texArial = Typeface.createFromAsset(this.getAssets(), "arial.ttf");

        selectedanimcat.setTypeface(texArial);

        gen = (Spinner) findViewById(R.id.spinner_gender);
        String as = "";
        // The GENDER extra maps F to Female and M to Male. Any other value leaves as empty, for
        // which ArrayAdapter.getPosition returns -1.
        if (passgen.equals("F")) {
            as = "Female";
        } else if (passgen.equals("M")) {
            as = "Male";
        }
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(RegAnim.this, R.array.Gender, android.R.layout.simple_list_item_1);
        gen.setAdapter(adapter);
        int destvals = adapter.getPosition(as);
        gen.setSelection(destvals);
        gen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Both genders set animal and calving to "N/A", and only State differs. A label
                // other than those two leaves all three unchanged.
                String gender = gen.getSelectedItem().toString();
                if (gender.equals("Female")) {
                    animal = "N/A";
                    State = "Female";
                    calving = "N/A";
                } else if (gender.equals("Male")) {
                    animal = "N/A";
                    State = "Male";
                    calving = "N/A";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A second SpinnersAdaptor is opened here. Its herd content feeds mySpinner,
        // getAllSpinnerherd feeds spherd (whose choice addData saves as the herd), and
        // getAllSpinnercamp feeds spinner.
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        String[] spinnerList = spinnersAdaptor.getherdSpinnerContent();
        ArrayAdapter<String> spinnerAdaptor = new ArrayAdapter<String>(RegAnim.this, android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinner2);

        String[] spinnerListss = spinnersAdaptor.getAllSpinnerherd();
        ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(RegAnim.this, android.R.layout.simple_spinner_item, spinnerListss);
        spinnerAdapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spherd.setAdapter(spinnerAdapr);

        spherd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // storedPassword holds the camp list. The spinner built from it supplies the value addData
        // saves as the paddock name.
        String[] storedPassword = spinnersAdaptor.getAllSpinnercamp();
        ArrayAdapter<String> padlock = new ArrayAdapter<String>(RegAnim.this, android.R.layout.simple_spinner_item, storedPassword);
        padlock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        spinner.setAdapter(padlock);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mySpinner.setAdapter(spinnerAdaptor);

        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //herdselection done here

        calc = (Button) findViewById(R.id.bt_compute);
        // The DOB button shows the passed birthdate until a date is picked.
        calc.setText(passdob);
        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                // The picker opens on today's date. onDateSet shows the chosen date and converts
                // it to the day-count scale; for example, monthOfYear 2 and dayOfMonth 5 add 3 *
                // 30 + 5 = 95 to year * 365.
                DatePickerDialog dpd = new DatePickerDialog(RegAnim.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        calc.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

                        valuestostore = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        int valuemonth = (monthOfYear + 1) * 30;
                        int valueyear = year * 365;
                        animyr = valuemonth + valueyear + dayOfMonth;
                        passdob = valuestostore;
                        // passage is replaced by that count, so ageCalculation, which runs on
                        // save, stores it as the age.
                        passage = "" + animyr;
                    }
                }, mYear, mMonth, mDay);
                dpd.show();


            }
        });

        TextView clear = (TextView) findViewById(R.id.textView65);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets the visible fields and spinners but not the val* and weanpercent
                // values from the dam, sire and surrogate dialogs; those stay for the next save.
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

                calc.setHint("DOB");
                birthWeight.setText("");

                twelv.setText("");
                twentyfour.setText("");
                eighteen.setText("");
                gen.setSelection(0);
                spherd.setSelection(0);
                groupsel.setSelection(0);
            }
        });
        /**
         * This function will validate the added visual number if available or not
         */
        vis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // On every change of the visual number, the stored animal with that visual number
                // is fetched. When its visual number equals the text, the details dialog opens and
                // the field is cleared, which fires this watcher again with an empty string. Any
                // exception here is only logged.
                try {
                    String data = vis.getText().toString();
                    weightAdaptor = new WeightAdaptor(getApplication());
                    weightAdaptor.open();
                    weightmodel = new weight();
                    weightmodel = weightAdaptor.getSinlgeAnimalEID(data);
                    String tagsv = weightmodel.getVis();
                    if (data.equals(tagsv)) {
                        Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.med_details, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                context);
                        alertDialogBuilder.setView(promptsView);

                        identityModel = new IdentityModel();
                        summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                        summaryAdaptor.open();
                        // The record is looked up by visual number through getvisualexist. As in
                        // the tag handler, the assignments to val9, val10, val11 and the other
                        // fields replace the form's earlier values of those fields.
                        identityModel = summaryAdaptor.getvisualexist(data);
                        // Locals, so the dam and sire values that addData saves are kept.
                        String val1, val2, val3, val4, val5, val6, val7, val8;
                        val1 = identityModel.getEid();
                        val2 = identityModel.getVis();
                        valbreed = identityModel.getBreed();
                        val3 = identityModel.getType();
                        val4 = identityModel.getWeight();
                        val5 = identityModel.getBirth();
                        val7 = identityModel.getHerd();
                        val8 = identityModel.getCamp();
                        val9 = identityModel.getBirthdates();
                        val10 = identityModel.getDam();
                        val11 = identityModel.getSire();
                        valdest = identityModel.getDest();
                        valgender = identityModel.getGender();
                        valgroup = identityModel.getGrou();
                        valbirthweight = identityModel.getBrthwe();
                        valweanweight = identityModel.getWeanwe();
                        valtwel = identityModel.getTwewe();
                        valeight = identityModel.getEigwe();
                        valtwent = identityModel.getTwenwe();
                        valgranddam = identityModel.getDamgrand();
                        valgrandsire = identityModel.getDamgrandsire();
                        damcalv = identityModel.getDamcalving();
                        damwean = identityModel.getDamwean();
                        weanper = identityModel.getWeanper();
                        valsiredamgrand = identityModel.getSiregrand();
                        valsiresiregrand = identityModel.getSiregrandsire();
                        unitofmes = identityModel.getCategory();
                        val6 = existageCalculation();
                        EditText title = (EditText) promptsView.findViewById(R.id.details);

                        title.setText("EID:\t" + val1 + "\nVisual No:\t" + val2 + "\nType:\t" + val3 +
                                "\nDestination:\t" + valdest + "\nBreed:\t" + valbreed + "\nDOB:\t" + val5 + "\nAge in days:\t" + val6 +
                                "\nGender:\t" + valgender + "\nGroup:\t" + valgroup + "\nCamp:\t" + val8 + "\nCurrent Weight:\t" + val4 + unitofmes + "\nBirth Weight:\t" + valbirthweight + unitofmes + "\nWean Weight:\t" + valweanweight + unitofmes + "\n12 Month Weight:\t" + valtwel + unitofmes +
                                "\n18 Month Weight:\t" + valeight + unitofmes + "\n24 Month Weight:\t" + valtwent + unitofmes + "\nDam Id:\t" + val10 + "\nGrand Dam Id:\t" + valgranddam + "\nGrand Sire Id:\t" + valgrandsire + "\nDam Calving Weight:\t" + damcalv + unitofmes +
                                "\nDam Wean Weight:\t" + damwean + unitofmes + "\nWean %:\t" + weanper + "\nSire Id:\t" + val11 + "\nGrand Dam Id:\t" + valsiredamgrand + "\nGrand Sire Id:\t" + valsiresiregrand);

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.dismiss();

                        vis.setText("");

                        alertDialog.dismiss();

                        alertDialog.show();
                        vis.setFocusable(true);
                    }

                } catch (Exception e) {
                    Log.v("erooorhjgkkjhkh", "eroor while insert");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button dam = (Button) findViewById(R.id.damentry);
        // This local Button shadows the static EditText field dam inside onCreate. Its click
        // refreshes groupName and then opens the dam_info dialog.
        dam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String carthweight = weanWeight.getText().toString();

                    groupName = groupsel.getSelectedItem().toString();


                    View promptsView = LayoutInflater.from(context).inflate(R.layout.dam_info, null);
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                            context);

                    alertDialogBuilder.setView(promptsView);

                    final android.app.AlertDialog alertDialog = alertDialogBuilder.create();

                    final EditText damidentity = (EditText) promptsView.findViewById(R.id.et_damid);
                    final EditText granddamidentity = (EditText) promptsView.findViewById(R.id.et_granddam);
                    final EditText grandsireidentity = (EditText) promptsView.findViewById(R.id.et_grandsire);
                    final EditText calvweight = (EditText) promptsView.findViewById(R.id.et_damweight);
                    try {
                        // When the surrogate box has put "Surrogate" into ssu, the dam calving
                        // weight cannot be entered in this dialog.
                        if (ssu.getText().toString().equals("Surrogate")) {
                            calvweight.setEnabled(false);
                            calvweight.setFocusableInTouchMode(false);
                        } else {
                            calvweight.setEnabled(true);
                        }
                    } catch (Exception e) {
                    }


                    final EditText text = (EditText) promptsView.findViewById(R.id.et_weanpercent);

                    Button save = (Button) promptsView.findViewById(R.id.button15);

                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // With a surrogate, the dam id typed here goes to val22 (the
                                // surrogat column) and val1 keeps the id from the surrogate
                                // dialog. Otherwise it goes to val1 (damTagNr) together with the
                                // calving weight in val4. Both paths store the grand-dam and
                                // grand-sire ids in val2 and val3.
                                if (ssu.getText().toString().equals("Surrogate")) {
                                    val22 = damidentity.getText().toString();
                                    Log.e("aaaaaaa", "Surrogate" + val22);
                                    val2 = granddamidentity.getText().toString();
                                    val3 = grandsireidentity.getText().toString();

                                } else {
                                    val1 = damidentity.getText().toString();
                                    val4 = calvweight.getText().toString();
                                    Log.e("aaaaaaa", "not surrogate" + val1);
                                    val2 = granddamidentity.getText().toString();
                                    val3 = grandsireidentity.getText().toString();
                                }
                                // addData saves this wean percentage. The dialog closes even if
                                // reading the fields threw.
                                weanpercent = text.getText().toString();
                            } catch (Exception e) {

                            }
                            alertDialog.dismiss();
                        }


                    });

                    alertDialog.show();


                } catch (Exception e) {

                }
            }
        });
        /**
         * This creates the dialog for storing the Sires
         */
        Button sire = (Button) findViewById(R.id.sireentry);
        sire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The sire dialog keeps its values only in fields. Nothing is saved until the
                    // main save runs addData, and a second entry overwrites the first.
                    View promptsView = LayoutInflater.from(context).inflate(R.layout.sire_info, null);
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                            context);

                    alertDialogBuilder.setView(promptsView);

                    final android.app.AlertDialog alertDialog = alertDialogBuilder.create();

                    final EditText sireidentity = (EditText) promptsView.findViewById(R.id.et_sireidentity);
                    final EditText grandsiredam = (EditText) promptsView.findViewById(R.id.et_grandsiredam);
                    final EditText grandsiresire = (EditText) promptsView.findViewById(R.id.et_grandsiresire);
                    Button sirestore = (Button) promptsView.findViewById(R.id.sire_entrry);
                    sirestore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sire dialog fills val6 (sire) and val7/val8 (grand ids).
                            val6 = sireidentity.getText().toString();
                            val7 = grandsiredam.getText().toString();
                            val8 = grandsiresire.getText().toString();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                }
            }
        });

        // The spinner's entries come from the groupsanim array resource.
        groupsel = (Spinner) findViewById(R.id.spinner3);

        try {
            sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
            sqlliteCountryAssistant.open();

            String[] animaldest = sqlliteCountryAssistant.getAllgroups();
            ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource(this, R.array.groupsanim, android.R.layout.simple_list_item_1);

            groupsel.setAdapter(adapttr);

            groupsel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    try {
                        groupName = groupsel.getSelectedItem().toString();
                        // Choosing Calf, Lamb or Kid enables the surrogate check box. Choosing
                        // another group afterwards leaves it enabled.
                        if (groupName.equals("Calf") || groupName.equals("Lamb") || groupName.equals("Kid")) {
                            embcalf.setEnabled(true);
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
        }

        embcalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        embcalf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box marks the registration as surrogate and opens the surro_info
                // dialog. Unticking only clears ssu and leaves any ids already stored in val1,
                // val4 or val22.
                if (isChecked) {
                    ddd = "Surrogate";
                    ssu.setText(ddd);

                    View promptsView = LayoutInflater.from(context).inflate(R.layout.surro_info, null);
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                            context);

                    alertDialogBuilder.setView(promptsView);

                    final android.app.AlertDialog alertDialog = alertDialogBuilder.create();

                    final EditText damidentity = (EditText) promptsView.findViewById(R.id.et_damid);
                    final EditText calvweight = (EditText) promptsView.findViewById(R.id.et_damweight);


                    final EditText text = (EditText) promptsView.findViewById(R.id.et_weanpercent);

                    Button save = (Button) promptsView.findViewById(R.id.button15);

                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // ssu was set to "Surrogate" just before this dialog opened, so
                                // the dam id here normally goes to val1, with the calving weight
                                // in val4. The other branch applies only if ssu changed in the
                                // meantime.
                                if (ssu.getText().toString().equals("Surrogate")) {
                                    val1 = damidentity.getText().toString();
                                    val4 = calvweight.getText().toString();
                                } else {
                                    calvweight.setEnabled(true);
                                    val22 = damidentity.getText().toString();

                                }
                                weanpercent = text.getText().toString();
                            } catch (Exception e) {

                            }
                            alertDialog.dismiss();
                        }


                    });

                    alertDialog.show();
                } else {
                    ssu.setText("");
                }
            }
        });

        TextView save = (TextView) findViewById(R.id.textView66);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and the first failure shows a toast and stops. Type, breed
                // and visual number must be non-empty, a group other than "Select Group" must be
                // chosen, and the weight must not be exactly "0"; "00" or an empty weight still
                // passes.
                String nozero = etweight.getText().toString();

                if (type.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Type", Toast.LENGTH_SHORT).show();
                } else if (etbreed.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Breed", Toast.LENGTH_SHORT).show();
                } else if (vis.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Visual Number", Toast.LENGTH_SHORT).show();
                } else if (groupsel.getSelectedItem().toString().equals("Select Group")) {
                    Toast.makeText(getApplicationContext(), "Select Group", Toast.LENGTH_SHORT).show();
                } else if (nozero.matches("0")) {
                    Toast.makeText(getApplicationContext(), "Weight is not accepted", Toast.LENGTH_LONG).show();
                    etweight.setText("");
                    etweight.setFocusable(true);
                } else {
                    // ageCalculation must run before addData so that currDate holds the current
                    // passage.
                    ageCalculation();
                    addData();
                    // A failed insert keeps the screen open with the entered values.
                    if (!saved) {
                        return;
                    }

                    // On success the screen finishes and RegisterAnimal is opened. The resets that
                    // follow still run on this finishing instance's views.
                    finish();
                    Intent im = new Intent(RegAnim.this, RegisterAnimal.class);
                    startActivity(im);
                    age.setText("");
                    vis.setText("");
                    eartags.setText("");
                    mySpinner.setSelection(0);
                    spinner.setSelection(0);
                    groupsel.setSelection(0);
                    selectedanimcat.setText("");
                    etweight.setText("");
                    etbreed.setText("");
                    type.setText("");
                    gen.setSelection(0);

                    age.setText("");
                    vis.setText("");
                    eartags.setText("");
                    mySpinner.setSelection(0);
                    spinner.setSelection(0);
                    spherd.setSelection(0);

                    selectedanimcat.setText("");
                    etweight.setText("");
                    etbreed.setText("");
                    type.setText("");
                    gen.setSelection(0);

                    calc.setHint("DOB");
                    birthWeight.setText("");

                    twelv.setText("");
                    twentyfour.setText("");
                    eighteen.setText("");


                }

            }
        });
    }

    /**
     * Starts a ConnectionThread for the bonded device whose address equals the stored HHR MAC
     * address; bonded devices have distinct addresses, so at most one thread starts.
     * getDefaultAdapter returns null when the device has no Bluetooth, and that or any other
     * exception ends the method without connecting.
     */
    public void connectEvent() {
        try {

            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenam = hhrdevice.getMacs();
            Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();

            for (BluetoothDevice device : pairedDevices) {
                if (device.getAddress().equals(devicenam)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    // Connecting blocks, so it happens on the new thread, not here.
                    ct.start();


                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts BTManager's tag monitor for the stored MAC address and binds a listener that forwards
     * each reading as a MESSAGE_TTF message. The listener does no view work itself, so the field
     * updates happen in _mHandler on the main thread. Failures are ignored and leave no listener
     * bound.
     */
    private void connectDeviceM() {
        try {
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenam = hhrdevice.getMacs();
            _deviceAddress = devicenam;
            _tryCount = 1;
            BTManager.TagMonitor createMonitor = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener tagListener = new BTManager.TagListener() {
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
     * Handles one line from a socket reader thread, taken from the key myKey. It is created in
     * onCreate or in a runnable on the main looper, so handleMessage runs on the main thread and
     * can update views.
     */
    private class myhandler extends Handler {

        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {
                string = msg.getData().getString("myKey");
                Log.e("CCCCCCCCCCCCCC", string);
                // Characters 8 to 22 of the line, fifteen in all, become the eartag; a
                // 30-character line gives its ninth to twenty-third characters. A line shorter
                // than 23 characters throws in substring, and the outer catch only logs it.
                String encoded = string.substring(8, 23);
                eartags.setText(encoded);
                String datacollected = eartags.getText().toString();
                weightAdaptor = new WeightAdaptor(getApplication());
                weightAdaptor.open();
                weight weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String tag = weightmodel.getEid();
                // When the tag is already stored, the lookup is repeated; on a match, the record
                // from getexisteid is shown in the med_details dialog and the field is cleared. A
                // tag that is not stored stays in the field.
                if (tag.equals(datacollected)) {
                    try {
                        String data = eartags.getText().toString();
                        weightAdaptor = new WeightAdaptor(getApplication());
                        weightAdaptor.open();
                        String tagsv = weightAdaptor.getSinlgeAnimalEntry(data).getEid();
                        if (data.equals(tagsv)) {

                            LayoutInflater li = LayoutInflater.from(context);
                            View promptsView = li.inflate(R.layout.med_details, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    context);
                            alertDialogBuilder.setView(promptsView);


                            identityModel = new IdentityModel();
                            summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                            summaryAdaptor.open();
                            identityModel = summaryAdaptor.getexisteid(data);
                            // Locals, so the dam and sire values that addData saves are kept.
                            String val1, val2, val3, val4, val5, val6, val7, val8;
                            val1 = identityModel.getEid();
                            val2 = identityModel.getVis();
                            valbreed = identityModel.getBreed();
                            val3 = identityModel.getType();
                            val4 = identityModel.getWeight();
                            val5 = identityModel.getBirth();
                            val7 = identityModel.getHerd();
                            val8 = identityModel.getCamp();
                            val9 = identityModel.getBirthdates();
                            val10 = identityModel.getDam();
                            val11 = identityModel.getSire();
                            valdest = identityModel.getDest();
                            valgender = identityModel.getGender();
                            valgroup = identityModel.getGrou();
                            valbirthweight = identityModel.getBrthwe();
                            valweanweight = identityModel.getWeanwe();
                            valtwel = identityModel.getTwewe();
                            valeight = identityModel.getEigwe();
                            valtwent = identityModel.getTwenwe();
                            valgranddam = identityModel.getDamgrand();
                            valgrandsire = identityModel.getDamgrandsire();
                            damcalv = identityModel.getDamcalving();
                            damwean = identityModel.getDamwean();
                            weanper = identityModel.getWeanper();
                            valsiredamgrand = identityModel.getSiregrand();
                            valsiresiregrand = identityModel.getSiregrandsire();
                            unitofmes = identityModel.getCategory();
                            val6 = existageCalculation();
                            EditText title = (EditText) promptsView.findViewById(R.id.details);

                            title.setText("EID:\t" + val1 + "\nVisual No:\t" + val2 + "\nType:\t" + val3 +
                                    "\nDestination:\t" + valdest + "\nBreed:\t" + valbreed + "\nDOB:\t" + val5 + "\nAge in days:\t" + val6 +
                                    "\nGender:\t" + valgender + "\nGroup:\t" + valgroup + "\nCamp:\t" + val8 + "\nCurrent Weight:\t" + val4 + unitofmes + "\nBirth Weight:\t" + valbirthweight + unitofmes + "\nWean Weight:\t" + valweanweight + unitofmes + "\n12 Month Weight:\t" + valtwel + unitofmes +
                                    "\n18 Month Weight:\t" + valeight + unitofmes + "\n24 Month Weight:\t" + valtwent + unitofmes + "\nDam Id:\t" + val10 + "\nGrand Dam Id:\t" + valgranddam + "\nGrand Sire Id:\t" + valgrandsire + "\nDam Calving Weight:\t" + damcalv + unitofmes +
                                    "\nDam Wean Weight:\t" + damwean + unitofmes + "\nWean %:\t" + weanper + "\nSire Id:\t" + val11 + "\nGrand Dam Id:\t" + valsiredamgrand + "\nGrand Sire Id:\t" + valsiresiregrand);


                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            eartags.setText("");
                            eartags.setFocusable(true);


                        }
                    } catch (Exception e) {

                        Log.e("erooorhjgkkjhkh", "eroor while insert");
                    }


                }

            } catch (Exception e) {
                Log.e("##################", "" + e);
            }


        }
    }

    /**
     * Opens an RFCOMM socket to one bonded device and, once connected, hands it to startreading.
     * If creating the socket throws, mmSocket stays null and run returns at once.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;


        public ConnectionThread(BluetoothDevice device) {
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            try {
                // Creating the socket with this fixed service UUID does not connect; run connects
                // later on this thread. The constructor also clears the activity's streams before
                // the new connection.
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
                // connect blocks this thread until the link is up or fails.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");

                startreading(mmSocket);

            } catch (IOException connectException) {
                // The failed socket is closed before the fallback socket replaces it in mmSocket.
                cancel();
                try {
                    // Fall back to the hidden createRfcommSocket(int) on channel 1
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                } catch (Exception e) {
                    Log.v("Couldn't connection!", String.valueOf(e.getMessage()));

                    // If the fallback also fails, a reconnect is posted to the main looper for
                    // three seconds later. It repeats the device choice made in onCreate and is
                    // skipped once the activity is finishing, so each further failure schedules
                    // another attempt until then.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");


                            try {
                                hhrdevice = new HHRDEVICE();
                                movementAdaptor = new MovementAdaptor(getApplicationContext());
                                movementAdaptor.open();
                                hhrdevice = movementAdaptor.getHHR();
                                if (hhrdevice.getName().equalsIgnoreCase("LF253030C8")) {

                                    connectDeviceM();
                                } else {
                                    handler = new myhandler();
                                    connectEvent();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, 3000);

                    // The fallback socket is then closed, and closeBT releases the activity-level
                    // streams and socket.
                    cancel();
                    try {
                        closeBT();
                    } catch (IOException e3) {

                    }
                }


            }
        }

        /**
         * Closes this thread's own socket, not the activity's mmSocket field; a close error is
         * ignored.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

        /**
         * A line reader like the activity-level ConnectedThreads, with a 1 MiB buffer, which
         * stores its socket in the enclosing ConnectionThread rather than in the activity.
         */
        private class ConnectedThreads extends Thread {
            public ConnectedThreads(BluetoothSocket socket) {
                Log.d("TAG", "create ConnectedThread: ");
                ConnectionThread.this.mmSocket = socket;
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
                // Reads from the stream that the constructor stored in the activity, copied to a
                // local once at the start.
                InputStream mmInStream = RegAnim.this.mmInStream;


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


                            for (int i = 0; i < bytesAvailable; i++) {

                                Log.e("TAG", "~~~" + i + "   " + packetBytes);

                                byte b = packetBytes[i];

                                // Bytes are collected until a newline byte, which is dropped; a
                                // carriage return before it stays in the line. The collected bytes
                                // are decoded as US-ASCII and posted to handler under myKey, then
                                // the position resets. A line must fit the 1024 * 1024 byte
                                // buffer.
                                if (b == '\n') {

                                    byte[] encodedBytes = new byte[readBufferPosition];

                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);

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

                        // An IOException from the stream sets stopWorker and ends the loop.
                        ex.printStackTrace();
                        stopWorker = true;


                    }
                }


            }

        }

    }

    EditText weidata;
    /**
     * readBuffer and readBufferPosition are shared by the reader threads. Each run allocates a new
     * buffer and resets the position, which marks where the next byte of the current line goes.
     */
    byte[] readBuffer;

    int readBufferPosition;

    /**
     * volatile, so a stop set from another thread, such as closeBT on the main thread, is seen by
     * the reader loop at its next check.
     */
    volatile boolean stopWorker;
    /**
     * The latest MESSAGE_TTF tag: org_tag_data and tag_data1 hold the full id, tag_data2 its first
     * three characters and tag_data the rest.
     */
    private String org_tag_data;
    private String tag_data;
    private String tag_data1;
    private String tag_data2;
    private String select_id;
    private int tagdata;
    /**
     * The stored reader device and the adaptor that loads it. Both are reassigned each time a
     * connection path is chosen.
     */
    HHRDEVICE hhrdevice;
    MovementAdaptor movementAdaptor;


    /**
     * Reads newline-terminated lines from a connected socket on its own thread and posts each one
     * to handler. The constructor stores the socket and its input stream in the activity fields;
     * if getInputStream throws, mmInStream is left null.
     */
    private class ConnectedThreads extends Thread {
        public ConnectedThreads(BluetoothSocket socket) {
            Log.e("TAG", "create ConnectedThread: ");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                // The bytes already waiting are only logged here; run does the reading.
                int y = tmpIn.available();
                Log.e("input stream read", " " + y);

            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;

        }

        public void run() {
            InputStream mmInStream = RegAnim.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            Log.e("###########", "44444");
            // Each run starts with a fresh buffer of 1024 * 9 bytes, so one line may hold at most
            // 9216 bytes before its newline.
            readBuffer = new byte[1024 * 9];
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                Log.e("Error.............", "Thread exception");

                try {
                    // The loop polls available() and, when it reports bytes, reads into an array
                    // of that size and scans every index of it.
                    int bytesAvailable = mmInStream.available();
                    Log.e("###########", "5555  " + bytesAvailable);
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);

                        for (int i = 0; i < bytesAvailable; i++) {

                            byte b = packetBytes[i];
                            // A newline ends the line. The collected bytes, without the newline,
                            // are decoded as US-ASCII and posted to handler under myKey, and the
                            // position returns to 0 for the next line.
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                Log.e("loop ......", encodedBytes.length + "");


                                final String data = new String(encodedBytes, "US-ASCII");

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
                    stopWorker = true;
                }
            }

        }
    }


    /**
     * Stops the reader loop and releases the activity's streams and socket. Each non-null one is
     * closed, close errors are ignored, and each is set to null, so a second call finds nothing
     * left to close.
     */
    void closeBT() throws IOException {
        try {

            // Set first so the reader loop ends at its next check.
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
     * Starts the activity-level ConnectedThreads for a socket that ConnectionThread has just
     * connected.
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
     * Closes the activity's socket through safeClose and leaves the streams and stopWorker
     * untouched.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Calls close on each of three passes, without stopping after a success. After an IOException
     * it waits 100 ms before the next pass, and a null argument does nothing.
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
     * Finishes the activity through Activity.finish and then sets stopWorker to false.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes this screen and opens Display. The event is then still passed on to
        // Activity.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            Intent im = new Intent(RegAnim.this, Display.class);
            startActivity(im);
        }

        return super.onKeyDown(keyCode, event);
    }



    /**
     * Maps a record type code from the reader to a display name. A code without a case returns
     * "unknown type : " plus the number, so 99 gives "unknown type : 99".
     */
    private String getTypeName(int recordType) {
        if (recordType == 65) {
            return "FDX-M";
        } else if (recordType == 64) {
            return "ISO11784 FDX-B";
        } else if (recordType == 16) {
            return "ISO11784 HDX";
        } else if (recordType == 240) {
            return "BARCODE";
        } else if (recordType == 32) {
            return "ID64";
        } else if (recordType == 128) {
            return "HITAGS";
        } else {
            return "unknown type : " + recordType;
        }
    }

    /**
     * Copies passage, the day count from the AGE extra or the date picker, into currDate for
     * addData.
     */
    public void ageCalculation() {
        try {

            currDate = "" + passage;

        } catch (NumberFormatException e) {
            Log.e("Could not parse ", "wrong passing");
        }
    }

    /**
     * Inserts one registration row. Dam, sire and grand-parent fields come from the val* fields
     * set by the dialogs, and isalive is always "Alive". After the insert, the dam id goes to
     * damdb. A failure is logged and shows an error toast, and saved stays false.
     */
    public void addData() {
        // Reset at the start so that a true left by an earlier attempt cannot let the save button
        // finish after this attempt fails.
        saved = false;
        try {
            // Values are read from the views at save time. A spinner with no selection returns
            // null from getSelectedItem, and the resulting exception is caught below with the
            // not-saved toast.
            String visual = vis.getText().toString();
            String tag = eartags.getText().toString();
            String herd = spherd.getSelectedItem().toString();
            String padd = spinner.getSelectedItem().toString();
            String birthw = birthWeight.getText().toString();
            String twelw = twelv.getText().toString();
            String twentyf = twentyfour.getText().toString();
            String eigh = eighteen.getText().toString();
            String comp = weanWeight.getText().toString();
            String categ = selectedanimcat.getText().toString();
            String weight = etweight.getText().toString();
            String breed = etbreed.getText().toString();
            String types = type.getText().toString();
            String femalest = destiny.getText().toString();
            String gro = groupsel.getSelectedItem().toString();


            ContentValues contentValues = new ContentValues();

            contentValues.put(COLUMN_HERD, herd);
            contentValues.put(COLUMN_EID, tag);
            contentValues.put(COLUMN_BIRTHWEIGHT, birthw);
            contentValues.put(COLUMN_TWELVEWEIGHT, twelw);
            contentValues.put(COLUMN_TWENTYFOURWEIGHT, twentyf);
            contentValues.put(COLUMN_EIGHTEENWEIGHT, eigh);

            contentValues.put(COLUMN_CATEGORY, categ);
            contentValues.put(COLUMN_TYPE, types);
            contentValues.put(COLUMN_AGE, currDate);
            contentValues.put(COLUMN_BIRTHDATE, passdob);
            // val1 is the dam id from the dam dialog or, when the surrogate box was ticked, from
            // the surrogate dialog; val6 is the sire id. Any value never entered is null.
            contentValues.put(COLUMN_DAMTAGNR, val1);
            contentValues.put(COLUMN_SIRETAGNR, val6);
            contentValues.put(COLUMN_WEIGHT, weight);
            contentValues.put(COLUMN_BREED, breed);
            contentValues.put(COLUMN_GENDER, State);
            contentValues.put(COLUMN_STATE, animal);
            contentValues.put(COLUMN_CALVINGDATE, calving);
            contentValues.put(COLUMN_TODAY, dateRegister);
            contentValues.put(COLUMN_PADDLOCK, padd);
            contentValues.put(COLUMN_VISUAL, visual);
            contentValues.put(COLUMN_DATEBIRTH, currDate);
            contentValues.put(COLUMN_ALIVE, "Alive");
            contentValues.put(COLUMN_GRANDDAM, val2);
            contentValues.put(COLUMN_GRANDSIRE, val3);
            contentValues.put(COLUMN_CALVINGWEIGHT, val4);
            contentValues.put(COLUMN_DAMWEANWEIGHT, val5);
            contentValues.put(COLUMN_WEANPERCENT, weanpercent);
            contentValues.put(COLUMN_GRAND_DAMID, val7);
            contentValues.put(COLUMN_GRAND_SIREID, val8);
            contentValues.put(COLUMN_DEST, femalest);
            contentValues.put(COLUMN_GROUPNAME, gro);
            contentValues.put(COLUMN_WEANWEIGHT, comp);
            contentValues.put(COLUMN_SURROGATE, val22);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so that result is
            // checked here. addDamData runs only after a successful insert.
            if (database.insert(DB_TABLEANIMREG, null, contentValues) == -1) {
                Toast.makeText(getApplicationContext(), "Registration not saved", Toast.LENGTH_LONG).show();
                return;
            }
            // Set before addDamData, so an exception from the dam insert or the toast does not
            // also show the not-saved toast.
            saved = true;
            addDamData();
            Toast.makeText(getApplicationContext(), this.getResources()
                    .getString(R.string.regsuccess), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
            if (!saved) {
                Toast.makeText(getApplicationContext(), "Registration not saved", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Stores the dam's id in the dam table.
     */
    public boolean addDamData() {
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_VISUAL, val1);

            database.insert("damdb", null, contentValues);

        } catch (Exception e) {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }

        return true;
    }


    /**
     * Runs after onCreate and each time the screen returns. calving takes CalvingCalendars.atml,
     * and the age field, dob, ccc, geting and mth take the values last left in RancherCalendar's
     * static fields.
     */
    @Override
    protected void onResume() {
        super.onResume();

        calving = CalvingCalendars.atml;

        age.setText(RancherCalendar.d);
        dob = "" + RancherCalendar.arr;
        ccc = "" + RancherCalendar.d;
        geting = "" + RancherCalendar.y;
        mth = "" + RancherCalendar.m;

    }

    /**
     * The reader loop and the Bluetooth socket are released before super.onDestroy runs; a failure
     * is ignored.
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
     * Holds RancherCalendar.d as a string, set in onResume.
     */
    String ccc;

    /**
     * Age in approximate days using the same scale as onDateSet, 30-day months and 365-day years.
     * val9 must be an integer in that scale. For example, 737405 today minus 737305 stored gives
     * "100". A non-numeric val9 gives null.
     */
    public String existageCalculation() {
        try {

            Calendar calender = Calendar.getInstance();

            int dd = calender.get(Calendar.DATE);
            int mm = calender.get(Calendar.MONTH);

            int yy = calender.get(Calendar.YEAR);

            // Calendar.MONTH is 0-based, so one is added, matching the (monthOfYear + 1) * 30 term
            // in onDateSet.
            int valuemonth = (mm + 1) * 30;
            int valueyear = yy * 365;

            int currentconvert = valuemonth + valueyear + dd;
            // Integer.parseInt also throws NumberFormatException for a null val9, so a record
            // without a stored day count yields null too.
            int userinput = Integer.parseInt(val9);

            int age = currentconvert - userinput;

            return "" + age;

        } catch (NumberFormatException e) {
            Log.e("Could not parse ", String.valueOf(e));
        }
        return null;
    }
}
