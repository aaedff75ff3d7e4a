/*
 * Registration screen step that collects an animal's identity and hands it to Registersteptwo once
 * Next passes validation. The fields are ear tag, visual number, gender, type, breed, destination
 * and date of birth. Ear tags arrive from one of two Bluetooth readers, chosen from the stored HHR
 * device record: a BTManager tag monitor whose callbacks reach _mHandler, or an RFCOMM serial link
 * read line by line on a background thread and delivered to myhandler. When a scanned tag or typed
 * visual number matches a stored animal, the same details dialog is filled from SummaryAdaptor and
 * the entry field is cleared. The shared socket, streams and stopWorker flag let closeBT stop
 * reading from onDestroy or after a failed connect.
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
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.Barcode.barcodeScanner;
import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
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
 * Activity holding the UI, database and Bluetooth state for this step. Its inner threads, handlers
 * and listeners write into the same instance and static fields, so the reader threads and UI
 * callbacks share the ear tag field, the socket, the streams and the line buffer.
 */
public class BarcodesAnimReg extends Activity {

    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    EditText dp, siredetails, damdetails;
    AutoCompleteTextView destiny;
    public static EditText sire, dam;
    /**
     * Static references to the ear tag and visual number fields. Both Bluetooth handlers write the
     * scanned tag into eartags and the visual number watcher reads vis, so both must be assigned
     * in onCreate before any reader message is handled.
     */
    public static EditText eartags, vis;
    /**
     * Watcher that looks up the visual number. It is never attached with addTextChangedListener;
     * it is called directly from the focus listener and the Next button, so it runs once per blur
     * or tap rather than on every keystroke.
     */
    private TextWatcher visWatcher;
    EditText weidata, weanWeight, birthWeight, twelv, twentyfour, eighteen;
    EditText move, sell, conditions, ssu, flush, selectedanimcat, dip;
    CheckBox embcalf;
    public static final String DB_TABLEANIMREG = "animalregistration";
    public static RadioButton rbtmale, rbtfemale;
    RadioButton rdfemale, rdmale;
    Spinner spherd, groupsel, gen;
    public static Spinner spinner;
    int currDate, dfx, db, du;
    public static Spinner mySpinner,mySpinner2;
    public static final String COLUMN_BREED = "breed";
    EditText etweight, age;
    ArrayAdapter<String> mConversationArrayAdapter;
    public String rfidsetting;
    /**
     * Message what code for _mHandler carrying a connection state under BT_STATE and a device name
     * under DEVICE_NAME.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";

    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Message what code for _mHandler carrying a raw tag read under TAG_TYPE and TAG_CONTENT,
     * posted by the listener bound in connectDeviceM.
     */
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;

    public static final String STR_CONTENT = "STR_CONTENT";

    /**
     * Loop flag for the reader threads. It is volatile so that a write from closeBT on another
     * thread, or from a failing read, is seen by the running loop on its next check.
     */
    volatile boolean stopWorker;
    private boolean child;
    public static AutoCompleteTextView etbreed;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    /**
     * Values forwarded to Registersteptwo. animal and calving are set by the gender spinner
     * (calving is also overwritten in onResume), dateRegister is today's date, and the remaining
     * strings receive copies in onResume.
     */
    String animal, State, dob, calving, dateRegister, ccc, day, yrs, damcalv, damwean, weanper, unitofmes;
    /**
     * Current month as 1 to 12 once onCreate has run; it is static, so every instance of this
     * activity shares it.
     */
    public static int today;

    String geting, g, mth, unitsss;
    public static final String COLUMN_ALIVE = "isalive";
    public static final String COLUMN_CATEGORY = "category";
    private static final int REQUEST_CONNECT_DEVICE_C = 3;

    public static final String COLUMN_VISUAL = "visualno";
    public static final String BT_STATE = "BT_STATE";
    /**
     * Bytes of the line currently being assembled by a reader thread. readBufferPosition counts
     * the bytes stored so far and is reset to zero after each newline, so the next line overwrites
     * the buffer from the start.
     */
    byte[] readBuffer;
    int readBufferPosition;
    private String _title = "select Monitor";
    /**
     * Connection attempt counter; connectDeviceM sets it back to 1 and each connected state
     * message adds one after logging it.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    /**
     * Selects the device information dump in the connected state branch of _mHandler, which runs
     * only when this equals 3; it starts at 1.
     */
    private int connType = 1;
    /**
     * Fields filled from an IdentityModel before a details dialog is built. val9 holds the stored
     * birth value that existageCalculation turns into val6, the age shown in days, and val1 holds
     * the eid used by addDamData.
     */
    String val1, val2, val3, val4, val5, val6, val7, val8, val9, val10, val11, val22, uma;
    String valbreed, valdest, valgender, valgroup, valbirthweight, valweanweight, valtwel, valeight, valtwent, valgranddam, valgrandsire, valsiredamgrand, valsiresiregrand;
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static TextView tv_pg, tv_notpg, tvfemale, tvmale, tvcurrent;
    TextView tx;
    /**
     * Handler for the BTManager reader, created during field initialisation and so bound to the
     * looper of the thread that constructs the activity. The TagListener in connectDeviceM and
     * connection state callbacks post to it, and msg.what picks the branch; any other code only
     * logs.
     */
    private final Handler _mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what)
            {
                case MESSAGE_STATE_CHANGE:
                    // State codes: 1 logs the connection and counts the attempt, 2 queries the
                    // device only when connType is 3, 4 logs a failed connection, and anything
                    // else is ignored.
                    int iState = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (iState)
                    {
                        case 1:
                            Log.v("%%%%%% ","Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 2:
                            if (connType == 3)
                            {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->"+deviceAddr);
                                // Collector looked up by the address carried in the message. Each
                                // query after this sits in its own try block, so a DeviceException
                                // only adds an error line to mConversationArrayAdapter and the
                                // next query still runs.
                                BTManager.RecordCollector collector = (BTManager.RecordCollector)BTManager.getDeviceHandler(deviceAddr);
                                try
                                {
                                    String id = collector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + id);
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("deviceNo error:" + e1.getMessage() );
                                }

                                try
                                {
                                    // Pauses the handler's own thread for three seconds between
                                    // the device number and device type queries; no other message
                                    // on this handler is processed during the pause.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                try
                                {
                                    String deviceType = collector.getDeviceType();
                                    mConversationArrayAdapter.add("deviceType:" + deviceType);
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("deviceType error:" + e1.getMessage() );
                                }

                                try
                                {
                                    String deviceVersion = collector.getDeviceVersion();
                                    mConversationArrayAdapter.add("deviceVersion:" + deviceVersion);
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("deviceVersion error:" + e1.getMessage());
                                }

                                try
                                {
                                    Date date = collector.getTime();
                                    mConversationArrayAdapter.add("device time:" + date.toLocaleString());
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device time error:" + e1.getMessage());
                                }

                                try
                                {
                                    int recordCount = collector.getRecordCount();
                                    mConversationArrayAdapter.add("device recordCount:" + recordCount);
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device recordCount error:" + e1.getMessage());
                                }


                                try
                                {
                                    // Reads only the record at index 0 and lists its id, the type
                                    // label from getTypeName, its time and its full text.
                                    BTManager.RecordCollector.Record record = collector.getRecord(0);

                                    String id = record.getId();
                                    mConversationArrayAdapter.add("record id:" + id);

                                    int recordType = record.getRecordType();
                                    mConversationArrayAdapter.add("record recordType:" + getTypeName(recordType));

                                    Date recordTime = record.getRecordTime();
                                    mConversationArrayAdapter.add("record recordTime:" + recordTime.toLocaleString());

                                    mConversationArrayAdapter.add("record data:" + record.toString());

                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device Record error:" + e1.getMessage() + "");
                                }

                                try
                                {
                                    int shutDelay = collector.getShutDelay();
                                    mConversationArrayAdapter.add("device shutDelay:" + shutDelay + "");
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device shutDelay error:" + e1.getMessage() + "");
                                }

                                try
                                {
                                    int beepMode = collector.getBeepMode();
                                    mConversationArrayAdapter.add("device beepMode:" + beepMode + "");
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device beepMode error:" + e1.getMessage() + "");
                                }

                                try
                                {
                                    int scanMode = collector.getScanMode();
                                    mConversationArrayAdapter.add("device scanMode:" + scanMode + "");
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device scanMode error:" + e1.getMessage() + "");
                                }


                                try
                                {
                                    // Task mode is written as 0 first, so the getTaskMode read
                                    // that follows reports the value just written, or an error if
                                    // the write failed.
                                    collector.setTaskMode(0);
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device setTaskMode error:" + e1.getMessage() + "");
                                }

                                try
                                {
                                    int taskMode = collector.getTaskMode();
                                    mConversationArrayAdapter.add("device taskMode:" + taskMode + "");
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device taskMode error:" + e1.getMessage() + "");
                                }


                                try
                                {
                                    int taskCount = collector.getTaskCount();
                                    mConversationArrayAdapter.add("device taskCount:" + taskCount + "");
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device taskCount error:" + e1.getMessage() + "");
                                }


                                try
                                {
                                    String taskId = collector.getTaskId();
                                    mConversationArrayAdapter.add("device taskId:" + taskId + "");
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device taskId error:" + e1.getMessage() + "");
                                }



                                try
                                {
                                    BTManager.RecordCollector.TaskInfo info = collector.getTask(0);
                                    String taskId = info.getTaskId();
                                    mConversationArrayAdapter.add("device getTask taskId:" + taskId + "");

                                    String taskName = info.getTaskName();
                                    mConversationArrayAdapter.add("device getTask taskName:" + taskName + "");

                                    int repeatMode = info.getRepeatMode();
                                    mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode + "");
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device getTask error:" + e1.getMessage() + "");
                                }


                                try
                                {
                                    // Keyboard output is switched off before the keyboard suffix
                                    // settings are read. A failure here is only printed, and the
                                    // suffix query still runs.
                                    collector.disableKB();
                                }
                                catch (DeviceException e) {
                                    e.printStackTrace();
                                }



                                try
                                {
                                    BTManager.RecordCollector.KBSuffix suffix = collector.getKBSuffix();
                                    char prefix = suffix.getPrefix();
                                    mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix + "");

                                    boolean valid = suffix.isValid();
                                    mConversationArrayAdapter.add("device getKBSuffix valid:" + valid + "");
                                }
                                catch (DeviceException e1)
                                {
                                    mConversationArrayAdapter.add("device getKBSuffix error:" + e1.getMessage() + "");
                                }

                                // The collector is closed after the last query, whatever mix of
                                // results and errors came before it.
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
                case MESSAGE_TTF:
                    // strType and strContent are static and shared by every instance. They are
                    // reset and refilled from this message, so parseRecord sees this read's
                    // values, with the type trimmed and interned before parsing.
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    Tag tag = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", (String) strType + " ### "
                            + (String) strContent + " @@@@ "
                            + tag.getId());
                    // The parsed tag id becomes the ear tag text. tag_data is split further down,
                    // so the full id is kept in org_tag_data and tag_data1.
                    tag_data=tag.getId();
                    Log.e("Tag Data **************",tag_data);

                    eartags.setText(tag_data);

                    try
                    {
                        // Looks up the scanned id among the weight records. Only when the stored
                        // eid equals the id exactly is the existing animal's details dialog shown.
                        // Any exception from the lookup or the dialog is swallowed, and the method
                        // goes on to the binary conversion.
                        String datacollected = eartags.getText().toString();
                        weightAdaptor = new WeightAdaptor(
                                getApplication());
                        weightAdaptor.open();
                        weight weightmodel;
                        weightmodel = weightAdaptor.getSinlgeAnimalEntry(tag_data);
                        String tagsv = weightmodel.getEid();
                        if (tagsv.equals(tag_data)) {

                            LayoutInflater li = LayoutInflater.from(context);
                            View promptsView = li.inflate(R.layout.med_details, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    context);
                            alertDialogBuilder.setView(promptsView);
                            identityModel = new IdentityModel();
                            summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                            summaryAdaptor.open();
                            // Details come from SummaryAdaptor by eid, not from the weight record.
                            // They are copied into the val fields before existageCalculation,
                            // because that method reads val9.
                            identityModel = summaryAdaptor.getexisteid(datacollected);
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
                            valdest=identityModel.getDest();
                            valgender=identityModel.getGender();
                            valgroup=identityModel.getGrou();
                            valbirthweight=identityModel.getBrthwe();
                            valweanweight=identityModel.getWeanwe();
                            valtwel=identityModel.getTwewe();
                            valeight=identityModel.getEigwe();
                            valtwent=identityModel.getTwenwe();
                            valgranddam=identityModel.getDamgrand();
                            valgrandsire=identityModel.getDamgrandsire();
                            damcalv=identityModel.getDamcalving();
                            damwean=identityModel.getDamwean();
                            weanper=identityModel.getWeanper();

                            valsiredamgrand=identityModel.getSiregrand();
                            valsiresiregrand=identityModel.getSiregrandsire();
                            unitofmes=identityModel.getCategory();
                            // Must run after val9 is assigned; it writes val6, which is printed as
                            // the age in days. If val9 does not parse as an integer, val6 keeps
                            // the value from an earlier call.
                            existageCalculation();

                            EditText title = (EditText) promptsView
                                    .findViewById(R.id.details);
                            // Each weight is followed directly by unitofmes, read from the
                            // animal's category, and every label is tab separated on its own line.
                            title.setText("EID:\t" + val1
                                    + "\nVisual No:\t" + val2
                                    + "\nType:\t" + val3
                                    + "\nDestination:\t" +valdest
                                    + "\nBreed:\t" + valbreed
                                    + "\nDOB:\t" + val5
                                    + "\nAge in days:\t" + val6
                                    + "\nGender:\t" + valgender
                                    + "\nGroup:\t" + valgroup
                                    + "\nCamp:\t" + val8
                                    + "\nCurrent Weight:\t" +val4 +unitofmes
                                    + "\nBirth Weight:\t" +valbirthweight+unitofmes
                                    + "\nWean Weight:\t" +valweanweight+unitofmes
                                    + "\n12 Month Weight:\t" +valtwel+unitofmes
                                    + "\n18 Month Weight:\t" +valeight+unitofmes
                                    + "\n24 Month Weight:\t" +valtwent+unitofmes
                                    + "\nDam Id:\t" + val10
                                    + "\nGrand Dam Id:\t" +valgranddam
                                    + "\nGrand Sire Id:\t" +valgrandsire
                                    + "\nDam Calving Weight:\t" +damcalv+unitofmes
                                    + "\nDam Wean Weight:\t" +damwean+unitofmes
                                    + "\nWean %:\t" +weanper
                                    + "\nSire Id:\t" + val11
                                    + "\nGrand Dam Id:\t" +valsiredamgrand
                                    + "\nGrand Sire Id:\t" +valsiresiregrand);
                            final AlertDialog alertDialog = alertDialogBuilder
                                    .create();
                            alertDialog.dismiss();
                            // The ear tag field is cleared before the dialog appears, so the next
                            // scan starts from an empty field.
                            eartags.setText("");
                            alertDialog.dismiss();
                            alertDialog.show();
                            eartags.setFocusable(true);
                        }

                    }

                    catch (Exception e){

                    }

                    // Splits the id: tag_data2 gets the first three characters and tag_data the
                    // rest. For an id 9991234, tag_data2 is 999 and tag_data is 1234. An id
                    // shorter than three characters makes substring throw here, before the try
                    // block below is reached.
                    org_tag_data = tag_data;

                    tag_data1 = tag_data;
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0,3);
                    Log.v("()()()()()()()()", tag_data2);
                    try {
                    // The remainder is parsed as a decimal long and written in binary. A
                    // non-numeric remainder throws NumberFormatException, which skips the whole
                    // conversion. In the example, 1234 becomes 10011010010, which is eleven bits.
                    Long tagdata = Long.parseLong(tag_data);
                    String banary = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!" , "" + banary + " ^^^^ " + banary.length());

                    // Left-pad the national id to 38 bits
                    if (banary.length()< 38){

                        // Continuing the example, 27 zeros are prepended to the 11 bits to reach
                        // 38. A value that already has 38 or more bits is left as it is.
                        do {
                            banary = "0" + banary ;

                        }while (banary.length() < 38);

                    }

                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());

                        // The three-character prefix is parsed and converted to binary on its own.
                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tagdata1);

                    // The prefix's binary form gets one of two fixed 16-bit leaders, chosen by
                    // whether the three characters contain 826. The prefix bits are not padded, so
                    // their length varies with the prefix value.
                    if (tag_data2.contains("826")){

                        banary1 = "1000001000000000" + banary1;
                    }

                    else {
                        banary1 = "1000000000000000" + banary1;
                    }


                    // Joins the leader, the prefix bits and the 38 padded bits in that order; with
                    // the 999 example the prefix part is 1111100111, ten bits.
                    banary = banary1 + "" + banary;

                    Log.e("*******************", "" +banary);

                    Log.e("Here..................","");
                    } catch (NumberFormatException e) {
                    }

                    break;

                default:
                    Log.e("CCCCCCCCCCCCCC","default");
                    break;
            }
        }
    };
    String valuestostore="";
    Context context = this;
    int counter;
    Button calc;
    private String tag_data, tag_data1, tag_data2;
    private String org_tag_data;
    private String mother_tag;
    private String providername;
    HHRDEVICE hhrdevice;
    calfModel calfModels;
    public int t_id;
    public  int m_id;
    TextView todaydate;
    AutoCompleteTextView type;
    int animyr;
    int animmonth;
    int animday;
    public String data;
    String ddd = "";
    // Member fields
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    public static int year;
    EditText ai;
    public static long myCurrentTimeMillis;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    SharedPreferences preferences;
    Namingmodel namingmodel;
    WeightAdaptor weightAdaptor;
    weight weightmodel;
    CategoryModel categoryModel;
    CalfAdaptor calfAdaptor;
    MovementAdaptor movementAdaptor;
    private static Handler handler;
    private static int center_id;
    private static int sessionId;
    private static int rid1 = 0;
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_PADDLOCK = "paddlockname";
    public static final String COLUMN_GROUPNAME = "groupentry";
    NamingConvention namingConvention;
    GenSettingsModel genSettingsModel;
    IdentityModel identityModel;
    public static final String COLUMN_BIRTHDATE = "birthdate";
    public static final String COLUMN_BIRTHWEIGHT = "birthweight";
    public static final String COLUMN_WEANWEIGHT = "weanweight";
    public static final String COLUMN_CALVINGDATE = "calvingdate";
    public static final String COLUMN_TWELVEWEIGHT = "m12weight";
    public static final String COLUMN_EIGHTEENWEIGHT = "m18weight";
    public static final String COLUMN_TWENTYFOURWEIGHT = "m24weight";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_HERD = "herd";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_DEST = "destination";
    public static final String COLUMN_SURROGATE = "surrogat";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SIRETAGNR = "siretagnr";
    public static final String COLUMN_DAMTAGNR = "damTagNr";
    public static final String COLUMN_CALVINGWEIGHT = "damweightatcalving";
    public static final String COLUMN_DAMWEANWEIGHT = "damweightatwean";
    public static final String COLUMN_WEANPERCENT = "weanpercent";
    public static final String COLUMN_DATEBIRTH = "birthDateMili";
    public static final String COLUMN_STATE = "state";
    private static final int REQUEST_CONNECT_DEVICE_M = 1;

    public static final String COLUMN_GRANDDAM = "granddam";
    public static final String COLUMN_GRANDSIRE = "grandsire";
    public static final String COLUMN_GRAND_SIREID = "grandsiresire";
    public static final String COLUMN_GRAND_DAMID = "granddamsire";
    private AutocompleteAdaptor sqlliteCountryAssistant;

    TextView tvt;
    private int tagdata;
    SummaryAdaptor summaryAdaptor;
    private String select_id;
    public static final String ID_COLUMN = "_id";

    String selectcamp;
    String camp;
    String camps ;
    String campdetails;
    String newcamp;
    String weanpercent;
    String passnum, passgen, passbreed;
    SpinnersAdaptor spinnersAdaptor;

    /**
     * Converts a binary string to hex by matching each group of four bits against the binary table
     * and appending the hex digit at the same index. The result starts with a single space, so
     * 00011111 gives " 1F". Input whose length is not a multiple of four, or that contains any
     * character other than 0 and 1, prints a message and returns null. An empty string passes both
     * checks and returns the lone space.
     */
    public static String conv(String args)
    {
        // define hex array
        String hex[] =
                {"0", "1", "2", "3", "4", "5", "6", "7",
                        "8", "9", "A", "B", "C", "D", "E", "F"};

        String binary[] =
                {"0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111",
                        "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};

        String result = " ";

        // One character other than 0 or 1 anywhere in the input is enough to reject the whole
        // string.
        boolean containcharacterOtherthan1or0 = false;
        for (int k = 0; k < args.length(); k++) {
            if (! ((String.valueOf(args.charAt(k))).equals("0")) && ! (String.valueOf(args.charAt(k))).equals("1") ){
                containcharacterOtherthan1or0 = true;
            }
        }

        // if binary string is
        // multiple of 4 then compute
        // else return null
        if ((args.length() % 4 == 0) && (containcharacterOtherthan1or0 == false)) {

            for (int i = 0; i < (args.length()); i = i + 4) {


                // All sixteen patterns are scanned for each group. A valid four-bit group matches
                // exactly one of them, so one digit is appended per group.
                for (int j = 0; j < binary.length; j++) {
                    if (binary[j].equals(args.substring(i, i+4)) ){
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
     * Output of convHex. It is a field, not a local, so each call appends to whatever earlier
     * calls left there, and it stays null until the first digit is written.
     */
    private String returneddata;
    /**
     * Reads the bits in groups of four, weighted 8, 4, 2 and 1, and appends each group's value as
     * one hex character. digitNumber cycles from 1 to 4, and on the fourth bit the group is
     * emitted and the counter reset. For example, 1010 gives 8 + 0 + 2 + 0 = 10, appended as A.
     * Bits after the last full group are added to sum but never emitted, and a non-digit character
     * makes parseInt throw.
     */
    public String convHex(String binary){
        int digitNumber = 1;
        int sum = 0;
        for (int i = 0; i < binary.length(); i++) {
            if (digitNumber == 1){
                sum += Integer.parseInt("" +binary.charAt(i)) * 8;
            }
            else if (digitNumber == 2){
                sum += Integer.parseInt("" +binary.charAt(i)) * 4;
            }
            else if (digitNumber == 3){
                sum += Integer.parseInt("" +binary.charAt(i)) * 2;
            }

            else if (digitNumber == 4 || i < binary.length() + 1){
                sum += Integer.parseInt("" +binary.charAt(i)) * 1;
                digitNumber = 0;

                if (sum < 10){
                    Log.v("", Integer.toString(sum));
                    if (returneddata == null){
                        returneddata = Integer.toString(sum);
                    }else {
                        returneddata += sum;
                    }
                }else if (sum == 10){
                    Log.v("", "A");
                    returneddata +="A";
                }else if (sum == 11){
                    Log.v("", "B");
                    returneddata +="B";
                }else if (sum == 12){
                    Log.v("", "C");
                    returneddata +="C";
                }else if (sum == 13){
                    Log.v("", "D");
                    returneddata +="D";
                }else if (sum == 14){
                    Log.v("", "E");
                    returneddata +="E";
                }else if (sum == 15){
                    Log.v("", "F");
                    returneddata +="F";
                }

                sum = 0;


            }
            digitNumber++;

        }
        return returneddata;

    }



    /*
     * called when the activity is first created, this function does any necessary initialisation for activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_stepone_barcode);
        // Opens the database that rfidsname queries; it must be assigned before rfidsname runs
        // further down in onCreate.
        dbOpenHelper = new DatabaseHelper(this,
                DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        // Turns Bluetooth on if it is off. enable() returns before the adapter has finished
        // switching on, so the adapter may still be starting when the reader connection below
        // begins.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (!mBluetoothAdapter.isEnabled())
        {
            mBluetoothAdapter.enable();
        }



        // Extras from the previous screen. NUMBER fills the ear tag, DOB fills valuestostore and
        // the date button, GENDER (F or M) selects the gender spinner, BREED fills the breed
        // field, and AGE becomes the day count in animyr.
        Bundle details = getIntent().getExtras();

        passnum = details.getString("NUMBER");
        valuestostore = details.getString("DOB");
        passgen = details.getString("GENDER");
        passbreed = details.getString("BREED");
        animyr = details.getInt("AGE");
        Log.e("SSS", "Age" + animyr);

        Calendar calendars = Calendar.getInstance();
        today = (calendars.get(Calendar.MONTH));
        today = today + 1;
        yrs = "" + (calendars.get(Calendar.YEAR));
        day = "" + (calendars.get(Calendar.DAY_OF_MONTH));

        // Date in year/month/day form without zero padding. The month is Calendar.MONTH plus one
        // because Calendar months start at 0, so month index 2 and day 7 give year/3/7.
        dateRegister = (yrs + "/" + today + "/" + day);

        Button btn_next = (Button) findViewById(R.id.next);
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping Next leaves the focus in the visual number field, so the number is
                // looked up here as well. An existing number is cleared and the step stops.
                if (vis.getText().length() > 0) {
                    visWatcher.onTextChanged(vis.getText(), 0, 0, 0);
                    if (vis.getText().length() == 0) {
                        return;
                    }
                }
                // After the watcher check, fields are validated in a fixed order and only the
                // first problem is reported: visual number, gender (the Select Gender placeholder
                // counts as missing), type, breed, destination, then date of birth. The ear tag
                // may be left empty.
                String tag = eartags.getText().toString();
                String visual = vis.getText().toString();
                String gender = gen.getSelectedItem().toString();
                String types = type.getText().toString();
                String br=etbreed.getText().toString();
                String dest=destiny.getText().toString();

//Validation for Visual no
                if (visual.length() < 1) { // min requirement of 1 digit
                    Toast.makeText(
                            getApplicationContext(),
                            "Please enter animal's visual number",
                            Toast.LENGTH_SHORT).show();
                }

// Validation for genddr
                else if (gender.equals("Select Gender")){
                    Toast.makeText(
                            getApplicationContext(),
                            "Please enter animal's gender",
                            Toast.LENGTH_SHORT).show();
                }

// Validation for type
                else if (types.length() < 1){
                    Toast.makeText(
                            getApplicationContext(),
                            "Please enter animal's type",
                            Toast.LENGTH_SHORT).show();
                }

// Validation for breed
                else if (br.length() < 1){
                    Toast.makeText(
                            getApplicationContext(),
                            "Please enter animal's breed",
                            Toast.LENGTH_SHORT).show();
                }

// Validation for destination
                else if (dest.length() < 1){
                    Toast.makeText(
                            getApplicationContext(),
                            "Please enter animal's destination",
                            Toast.LENGTH_SHORT).show();
                }


// Validation for DOB
                else if (valuestostore.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Please select animal's date of birth", Toast.LENGTH_SHORT).show();
                }
                else {
                    // All collected values go to Registersteptwo as extras. AGE and DATEBIRTH both
                    // carry animyr, the day count from onDateSet or from the incoming AGE extra.
                    // The activity then finishes, so Back from the next step does not return here.
                    Intent nana = new Intent(BarcodesAnimReg.this, Registersteptwo.class);
                    nana.putExtra("EID", tag);
                    nana.putExtra("VISUAL", visual);
                    nana.putExtra("TYPE", types);
                    nana.putExtra("DESTINATION", dest);
                    nana.putExtra("BREED", br);
                    nana.putExtra("DOB", valuestostore);
                    nana.putExtra("GENDER", gender);
                    nana.putExtra("AGE", animyr);
                    nana.putExtra("DATEBIRTH", animyr);
                    nana.putExtra("STATE", animal);
                    nana.putExtra("CALVINGDATE", calving);
                    nana.putExtra("TODAY", dateRegister);
                    startActivity(nana);
                    finish();
                }
            }
        });

        age = (EditText) findViewById(R.id.et_age);

        eartags = (EditText) findViewById(R.id.et_eartag);
        eartags.setText(passnum);
        type = (AutoCompleteTextView) findViewById(R.id.et_type);
        Button scan = (Button) findViewById(R.id.button42);
        scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the barcode scanner and finishes this screen, so anything typed here is
                // discarded.
                Intent bar = new Intent(BarcodesAnimReg.this,barcodeScanner.class);
                startActivity(bar);
                finish();
            }
        });

        gen = (Spinner) findViewById(R.id.spinner_gender);
        // Maps the passed code to a spinner label. Any value other than F or M leaves the label
        // empty, so getPosition finds no matching item.
        String as="";
        if (passgen.equals("F")){
            as="Female";
        }else if (passgen.equals("M")){
            as="Male";
        }
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.Gender, android.R.layout.simple_list_item_1);
        gen.setAdapter(adapter);
        int destvals = adapter.getPosition(as);
        gen.setSelection(destvals);

        gen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Female and Male both set animal and calving to N/A and State to the label. The
                // placeholder item leaves the previous values in place.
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


        try
        {
            // Chooses the reader from the stored HHR record. A name other than HHR uses the
            // BTManager tag monitor at the stored MAC. HHR installs myhandler and opens a serial
            // link to the paired device with that name. Any exception is swallowed, and then no
            // reader is started.
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();


            String devicename = hhrdevice.getName();
            // devicenam receives the newest rfiddevice name, but the branch below tests the name
            // from the HHR record.
            devicenam = rfidsname();
            if (!devicename.equals("HHR")){
                connectDeviceM();
                Log.e("aaa", "niko hapa men");
            }
            else{
                handler=new myhandler();
                connectEvent();
                Log.e("aaa", "niko hapa jo");
            }

        }catch (Exception e){

        }

        Calendar calendar = Calendar.getInstance();
        today = (calendar.get(Calendar.MONTH));
        today = today + 1;
        yrs = "" + (calendar.get(Calendar.YEAR));
        day = "" + (calendar.get(Calendar.DAY_OF_MONTH));

        dateRegister = (yrs + "/" + today + "/" + day);



        // The date button shows the current date of birth text and opens a picker that starts at
        // today.
        calc = (Button)findViewById(R.id.bt_compute);
        calc.setText(valuestostore);
        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog dpd = new DatePickerDialog(BarcodesAnimReg.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                calc.setText((year)
                                        + "/"
                                        + (monthOfYear + 1)
                                        + "/"
                                        + dayOfMonth);

                                valuestostore = (year)
                                        + "/"
                                        + (monthOfYear + 1)
                                        + "/"
                                        + dayOfMonth;
                                // Day count used as the age input: (month + 1) * 30 + year * 365 +
                                // day. existageCalculation applies the same formula to today, so
                                // the difference of two such counts approximates days; day 10 of
                                // two consecutive months in the same year differs by exactly 30.
                                int valuemonth = (monthOfYear + 1) * 30;
                                int valueyear = year * 365;
                                animyr = valuemonth + valueyear + dayOfMonth;



                            }
                        }, mYear, mMonth, mDay);
                dpd.show();


            }
        });

        birthWeight = (EditText) findViewById(R.id.et_birthweight);
        twelv = (EditText) findViewById(R.id.et_twelveweight);
        twentyfour = (EditText) findViewById(R.id.et_twentyfourweight);
        eighteen = (EditText) findViewById(R.id.et_thirweight);
        vis = (EditText) findViewById(R.id.et_textvisual);


         // The visual number is looked up when the field loses focus and when Next is tapped. An
         // exact match opens the existing animal's details and clears the field.
         visWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                    try {
                    // Looks up the typed number among the weight records. Only an exact match with
                    // the stored visual number shows the toast and the details dialog, whose data
                    // comes from getvisualexist by the same number.
                    String data = vis.getText().toString();
                    weightAdaptor = new WeightAdaptor(
                            getApplication());
                    weightAdaptor.open();
                    weightmodel = new weight();
                    weightmodel = weightAdaptor.getSinlgeAnimalEID(data);
                    String tagsv = weightmodel.getVis();
                    if (data.equals(tagsv))
                    {
                        Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                        // Envoke prompts view
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.med_details, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( context);

                        // Envoke Alert Builder
                        alertDialogBuilder.setView(promptsView);

                        identityModel = new IdentityModel();
                        summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                        summaryAdaptor.open();
                        identityModel = summaryAdaptor.getvisualexist(data);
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
                        valdest=identityModel.getDest();
                        valgender=identityModel.getGender();
                        valgroup=identityModel.getGrou();
                        valbirthweight=identityModel.getBrthwe();
                        valweanweight=identityModel.getWeanwe();
                        valtwel=identityModel.getTwewe();
                        valeight=identityModel.getEigwe();
                        valtwent=identityModel.getTwenwe();
                        valgranddam=identityModel.getDamgrand();
                        valgrandsire=identityModel.getDamgrandsire();
                        damcalv=identityModel.getDamcalving();
                        damwean=identityModel.getDamwean();
                        weanper=identityModel.getWeanper();

                        valsiredamgrand=identityModel.getSiregrand();
                        valsiresiregrand=identityModel.getSiregrandsire();
                        unitofmes=identityModel.getCategory();

                        // Display retrieved result in relationnal alert
                        existageCalculation();

                        EditText title = (EditText) promptsView.findViewById(R.id.details);
                        title.setText("EID:\t" + val1
                                + "\nVisual No:\t" + val2
                                + "\nType:\t" + val3
                                + "\nDestination:\t" +valdest
                                + "\nBreed:\t" + valbreed
                                + "\nDOB:\t" + val5
                                + "\nAge in days:\t" + val6
                                + "\nGender:\t" + valgender
                                + "\nGroup:\t" + valgroup
                                + "\nCamp:\t" + val8
                                + "\nCurrent Weight:\t" +val4 +unitofmes
                                + "\nBirth Weight:\t" +valbirthweight+unitofmes
                                + "\nWean Weight:\t" +valweanweight+unitofmes
                                + "\n12 Month Weight:\t" +valtwel+unitofmes
                                + "\n18 Month Weight:\t" +valeight+unitofmes
                                + "\n24 Month Weight:\t" +valtwent+unitofmes
                                + "\nDam Id:\t" + val10
                                + "\nGrand Dam Id:\t" +valgranddam
                                + "\nGrand Sire Id:\t" +valgrandsire
                                + "\nDam Calving Weight:\t" +damcalv+unitofmes
                                + "\nDam Wean Weight:\t" +damwean+unitofmes
                                + "\nWean %:\t" +weanper
                                + "\nSire Id:\t" + val11
                                + "\nGrand Dam Id:\t" +valsiredamgrand
                                + "\nGrand Sire Id:\t" +valsiresiregrand);
                        // Create Alert
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.dismiss();

                        // The field is cleared so that a new number can be entered.
                        vis.setText("");
                        alertDialog.dismiss();
                        // The field was cleared just before this, which is what the Next button's
                        // second length check detects to stop the step.
                        alertDialog.show();
                        vis.setFocusable(true);

                    }
                }

                catch (Exception e){

                        Log.v("erooorhjgkkjhkh", "eroor while insert");
                        }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
         // Runs the lookup when focus leaves the visual field, so a typed number is checked once
         // the user moves on.
         vis.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        visWatcher.onTextChanged(vis.getText(), 0, 0, 0);
                    }
                }
            });


        destiny = (AutoCompleteTextView) findViewById(R.id.et_dest);



        weanWeight = (EditText) findViewById(R.id.et_weanweight);
        etbreed = (AutoCompleteTextView) findViewById(R.id.et_breed);
        etbreed.setText(passbreed);

        // Type suggestions come from every stored type. Tapping the field shows the full list, and
        // threshold 1 makes suggestions appear after one typed character.
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        String[] spinnerLists = spinnersAdaptor.getAllType();
        ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,spinnerLists);
        type.setAdapter(spinnerAdaptpr);

        type.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    type.showDropDown();
                    type.setThreshold(1);
                    // Returning false lets the normal touch handling, such as focus and cursor
                    // placement, continue after the dropdown is shown.
                    return false;

                }
            });

        type.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try
                {
                    // On every change to the type text, the breed and destination suggestion lists
                    // are rebuilt for the typed type and their touch listeners replaced. If any
                    // step throws, the previous adapters stay in place.
                    String typeofanim = type.getText().toString();
                    Log.e("dddddddddddddd", "dwwwwwwwwwwwwwwww" + typeofanim);

                    sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
                    sqlliteCountryAssistant.open();
                    String[] animalbreed = sqlliteCountryAssistant.getAllbree(typeofanim);
                    ArrayAdapter<String> adaptr = new ArrayAdapter<String>(BarcodesAnimReg.this, android.R.layout.simple_dropdown_item_1line, animalbreed);
                    etbreed.setAdapter(adaptr);
                    etbreed.setOnTouchListener(new View.OnTouchListener()
                    {

                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            etbreed.showDropDown();
                            etbreed.setThreshold(1);
                            return false;
                        }
                    });
                    String[] animaldest = sqlliteCountryAssistant.getAllDest(typeofanim);
                    ArrayAdapter<String> adapttr = new ArrayAdapter<String>(BarcodesAnimReg.this, android.R.layout.simple_dropdown_item_1line, animaldest);
                    adapttr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    destiny.setAdapter(adapttr);
                    destiny.setOnTouchListener(new View.OnTouchListener()
                    {

                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            destiny.showDropDown();
                            destiny.setThreshold(1);
                            return false;
                        }
                    });

                }catch(Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });


    }

    /**
     * Starts a ConnectionThread for each paired device whose name equals the name in the stored
     * HHR record, so two matching devices would start two threads. Only bonded devices are
     * searched, so the reader must already be paired, and any exception ends the search silently.
     */
    public void connectEvent() {

        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();


            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenams = hhrdevice.getName();

            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();


            for (BluetoothDevice device : pairedDevices) {
                if (device.getName().equals(devicenams)) {
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();

                }
            }
        } catch (Exception e){

        }
    }


    String devicenam;
    /**
     * SQLite returns a single row for MAX(_id) and fills the bare columns from the row holding
     * that maximum, so the loop runs once and yields the newest device name. An empty table gives
     * a row of nulls and so null, and a query failure also returns null.
     */
    public String rfidsname() {

        String devicename = null;
        try {

            String sql = "SELECT MAX(_id),rfidname,rfidmac FROM rfiddevice";
            Cursor cursor1 = database.rawQuery(sql, null);
            cursor1.moveToFirst();
            if (!cursor1.isAfterLast()) {
                do {

                    String name = cursor1.getString(1);
                    cursor1.getString(2);
                    devicename = name;


                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (Exception e) {

        }
        return devicename;
    }


    /**
     * Starts the BTManager monitor on the MAC stored in the HHR record and binds a listener that
     * forwards each read to _mHandler as a MESSAGE_TTF message. The listener only packages type
     * and content into a Bundle and posts it, so parsing and field updates happen on the handler's
     * thread. Any failure is swallowed.
     */
    private void connectDeviceM()
    {
        try
        {
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenamesh = hhrdevice.getMacs();
            _deviceAddress=devicenamesh;
            _tryCount = 1;
            BTManager.TagMonitor tm = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener tgl = new BTManager.TagListener() {
                @Override
                public void onReceive(String strType, String strContent) {
                    Log.v("$$$$$$$$$$$$$$ ", "" + strType + " %% " + strContent);

                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_TYPE, strType);
                    bundle.putString(TAG_CONTENT, strContent);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);
                }
            };

            tm.bindTagListener(tgl);
        } catch (Exception e3) {
        }
    }


    /**
     * Starts the activity-level reader thread on a socket that has already connected;
     * ConnectionThread calls it after connect succeeds.
     */
    private void startreading(BluetoothSocket socket) {
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }

    /**
     * Reader for the serial link. The constructor stores the socket and its input stream in the
     * activity fields, where closeBT can close them; the output stream stays null.
     */
    private class ConnectedThreads extends Thread {


        public ConnectedThreads(BluetoothSocket socket) {
            Log.e("TAG", "create ConnectedThread: ");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the input stream, using temp objects
            try {
                tmpIn = socket.getInputStream();
                Log.e("input stream read", " "+tmpIn.available());
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }


        /**
         * Polls available() and reads whatever has arrived. Bytes are collected until a newline,
         * which ends a line that is decoded as US-ASCII and sent to the static handler under
         * myKey. For incoming bytes A, B, newline the string AB is sent; the newline is dropped,
         * but a carriage return would stay in the text.
         */
        public void run() {
            // The loop runs until the thread is interrupted or stopWorker is set. closeBT sets
            // stopWorker, and so does an exception inside the loop.
            stopWorker = false;
            readBufferPosition = 0;
            // Keep listening to the InputStream while connected
            Log.e("###########", "44444");
            // 9216-byte line buffer. A line longer than this throws when the next byte is stored,
            // and the catch then sets stopWorker, which ends reading.
            readBuffer = new byte[1024 * 9];
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                Log.e("Error.............","Thread exception");
                try {

                    int bytesAvailable = mmInStream.available();
                    Log.e("###########", "5555  " + bytesAvailable);
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {

                            byte b = packetBytes[i];
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);
                                Log.e("loop ......", "" + encodedBytes.length);
                                final String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;
                                // handler is the static myhandler created on the main thread
                                // before connectEvent, so each line is handled on the main thread.
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("myKey", data);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }

                            else {
                                readBuffer[readBufferPosition++] = b;
                            }
                        }
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                    // Any exception, including an overlong line, stops this loop for good; a new
                    // connection has to start a new reader thread.
                    stopWorker = true;
                }
            }
        }
    }

    /**
     * Static, so the last tag type and content are shared by every instance of this activity.
     */
    private static String strType;
    private static String strContent;

    /*
     * Opens an RFCOMM socket to the given paired device and starts reading from it;
     * on failure it retries the device lookup and reconnects.
     */
    private class ConnectionThread extends Thread {
        /**
         * Shadows the activity's mmSocket. Connect, the retry and cancel use this field, while
         * closeBT and the reader thread use the activity's.
         */
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // The activity's streams are cleared here; the reader thread sets them again once a
            // connection succeeds.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            // Get a BluetoothSocket to connect with the given BluetoothDevice
            try {
                // Serial Port Profile UUID
                tmp = device
                        .createRfcommSocketToServiceRecord(UUID
                                .fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) {

            }
            // tmp stays null if creating the socket threw, and run checks for that before
            // connecting.
            mmSocket = tmp;
        }
        public void run() {
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }

            try {
                // connect blocks until it succeeds or throws, which is why it runs on this thread.
                // On success, reading starts on a separate ConnectedThreads.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);

            }

            catch (java.io.IOException e) {

                try
                {
                    // Fallback that calls the non-public createRfcommSocket method by reflection
                    // to open channel 1 directly, without the service record lookup used above.
                    mmSocket = (BluetoothSocket) mmDevice
                            .getClass()
                            .getMethod("createRfcommSocket", new Class[] { int.class })
                            .invoke(mmDevice, new Object[] { Integer.valueOf(1) });
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);



                } catch (Exception e2) {
                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));

                    // After the second failure, a reconnect is scheduled on the main thread three
                    // seconds later. It repeats the reader choice made in onCreate and does
                    // nothing once the activity is finishing, so retries stop after the screen
                    // closes.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        public void run() {

                            if (isFinishing()) return;
                            Log.v("Connection Lost....",
                                    "Connection to the scale Lost, ReConnecting...");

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
                                }
                                else{
                                    handler=new myhandler();
                                    connectEvent();
                                    Log.e("aaa", "niko hapa jo");
                                }

                            }catch (Exception e){

                            }
                        }

                    }, 3000);
                    try
                    {
                        // closeBT runs immediately, before the delayed reconnect. It closes the
                        // activity's socket and streams, not this thread's mmSocket.
                        closeBT();
                    }
                    catch (IOException e1) {
                    }
                }
            }
        }
        /**
         * Closes this thread's own socket, ignoring any close error.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
        /**
         * Nested reader. Inside it, mmSocket refers to ConnectionThread's field while the streams
         * are the activity's. Its run copies the activity's input stream into a local, uses a 1
         * MiB line buffer and catches only IOException.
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
                InputStream mmInStream = BarcodesAnimReg.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024 * 1024];
                // Keep listening to the InputStream while connected
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>" + "  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);
                            for (int i = 0; i < bytesAvailable; i++) {
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);
                                byte b = packetBytes[i];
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
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM","BBBBBBBBBB " + data);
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

    private void connectionFailed() {

    }

    private void connectionLost() {
        // Only logs; it changes no state.
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    // Closing and cleanup
    void closeBT() throws IOException {
        try {
            // Set first so the reader loop exits on its next check. Then the output stream, input
            // stream and socket are each closed with errors ignored and the field nulled, so a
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
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the activity's socket through safeClose; the streams and stopWorker are left
     * unchanged.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Calls close three times whether or not each call succeeds, pausing 100 ms after each
     * IOException. A null argument does nothing.
     */
    private void safeClose(Closeable c){
        if (c != null){
            for(int retries = 3; retries > 0; retries--){
                try {
                    c.close();
                }catch (IOException e){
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

    protected void endThread() {
        // Finishes the activity and clears stopWorker. currentThread is a static method, so both
        // interrupt calls act on the thread that runs endThread, not on the reader or connection
        // threads.
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the dashboard Display and finishes this screen. super.onKeyDown still runs
        // afterwards, so the default Back handling also applies.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(BarcodesAnimReg.this, Display.class);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps a record type code from the collector to a readable label. Any code not listed becomes
     * "unknown type : " followed by the decimal value, so 0x30 gives unknown type : 48.
     */
    private String getTypeName(int type){
        return type == 0x41? "FDX-M":
                type == 0x40? "ISO11784 FDX-B":
                        type == 0x10? "ISO11784 HDX":
                                type == 0xf0? "BARCODE":
                                        type == 0x20? "ID64":
                                                type == 0x80? "HITAGS":"unknown type : " + type;
    }

    /**
     * Handler for lines from the serial reader, created on the main thread; string keeps the last
     * line received.
     */
    private class myhandler extends Handler {
        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {

                string = msg.getData().getString("myKey");
                Log.e("CCCCCCCCCCCCCC", string);

                // Characters 8 to 22 of the line become the ear tag, 15 characters, because the
                // end index 23 is exclusive. A line shorter than 23 characters throws here and is
                // only logged by the outer catch.
                String encoded = string.substring(8, 23);
                eartags.setText(encoded);

                String datacollected =eartags.getText().toString();
                weightAdaptor = new WeightAdaptor(
                        getApplication());
                weightAdaptor.open();
                weight weightmodel;
                weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String tag = weightmodel.getEid();

                    // When the stored eid equals the cut id, the record is looked up again by the
                    // field's current text. On an exact match, the details dialog is shown and the
                    // ear tag field cleared, so the next scan starts empty.
                    if (tag.equals(datacollected))
                    {
                        try
                        {

                            String data = eartags.getText().toString();
                            weightAdaptor = new WeightAdaptor(
                                    getApplication());
                            weightAdaptor.open();
                            String tagsv = weightAdaptor.getSinlgeAnimalEntry(data).getEid();
                            if (data.equals(tagsv))
                            {
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.med_details, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        context);
                                alertDialogBuilder.setView(promptsView);
                                identityModel = new IdentityModel();
                                summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                                summaryAdaptor.open();
                                identityModel = summaryAdaptor.getexisteid(data);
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
                                valdest=identityModel.getDest();
                                valgender=identityModel.getGender();
                                valgroup=identityModel.getGrou();
                                valbirthweight=identityModel.getBrthwe();
                                valweanweight=identityModel.getWeanwe();
                                valtwel=identityModel.getTwewe();
                                valeight=identityModel.getEigwe();
                                valtwent=identityModel.getTwenwe();
                                valgranddam=identityModel.getDamgrand();
                                valgrandsire=identityModel.getDamgrandsire();
                                damcalv=identityModel.getDamcalving();
                                damwean=identityModel.getDamwean();
                                weanper=identityModel.getWeanper();

                                valsiredamgrand=identityModel.getSiregrand();
                                valsiresiregrand=identityModel.getSiregrandsire();
                                unitofmes=identityModel.getCategory();
                                // Must run after val9 is assigned, because it writes val6 for the
                                // Age in days line.
                                existageCalculation();

                                EditText title = (EditText) promptsView
                                        .findViewById(R.id.details);
                                title.setText("EID:\t" + val1
                                        + "\nVisual No:\t" + val2
                                        + "\nType:\t" + val3
                                        + "\nDestination:\t" +valdest
                                        + "\nBreed:\t" + valbreed
                                        + "\nDOB:\t" + val5
                                        + "\nAge in days:\t" + val6
                                        + "\nGender:\t" + valgender
                                        + "\nGroup:\t" + valgroup
                                        + "\nCamp:\t" + val8
                                        + "\nCurrent Weight:\t" +val4 +unitofmes
                                        + "\nBirth Weight:\t" +valbirthweight+unitofmes
                                        + "\nWean Weight:\t" +valweanweight+unitofmes
                                        + "\n12 Month Weight:\t" +valtwel+unitofmes
                                        + "\n18 Month Weight:\t" +valeight+unitofmes
                                        + "\n24 Month Weight:\t" +valtwent+unitofmes
                                        + "\nDam Id:\t" + val10
                                        + "\nGrand Dam Id:\t" +valgranddam
                                        + "\nGrand Sire Id:\t" +valgrandsire
                                        + "\nDam Calving Weight:\t" +damcalv+unitofmes
                                        + "\nDam Wean Weight:\t" +damwean+unitofmes
                                        + "\nWean %:\t" +weanper
                                        + "\nSire Id:\t" + val11
                                        + "\nGrand Dam Id:\t" +valsiredamgrand
                                        + "\nGrand Sire Id:\t" +valsiresiregrand);

                                final AlertDialog alertDialog = alertDialogBuilder
                                        .create();
                                alertDialog.show();
                                eartags.setText("");
                                eartags.setFocusable(true);

                            }

                        }

                        catch (Exception e){

                            Log.e("erooorhjgkkjhkh", "eroor while insert");
                        }

                    }

            } catch (Exception e) {
                Log.e("##################", "" + e);
            }
        }

    }




    /**
     * Approximate age in days: today's count, from (month + 1) * 30 + year * 365 + day, minus val9
     * parsed as an integer. If today's count is 100 higher than val9, val6 becomes 100, and a val9
     * count later than today gives a negative age. onDateSet builds animyr with the same formula.
     * If val9 does not parse, val6 is left unchanged and the error is logged.
     */
    public void existageCalculation()
    {
        try
        {
            Calendar calender = Calendar
                    .getInstance();
            int dd = calender
                    .get(Calendar.DAY_OF_MONTH);
            int mm = calender
                    .get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            int valuemonth = (mm + 1) * 30;
            int valueyear = yy * 365;
            int currentconvert = (valuemonth + valueyear + dd);



            // Get Current Age
            int userinput = Integer
                    .parseInt(val9);

            // Compute relational Age
            int age = currentconvert - userinput;
            val6 = ""+age ;

        } catch (NumberFormatException e) {
            Log.e("Could not parse ", String.valueOf(e));
        }

    }



    public void ageCalculation() {

        try {
            // Copies the day count in animyr into currDate.
            currDate = animyr;


        } catch (NumberFormatException e) {

            Log.e("Could not parse ", "wrong passing");

        }

    }

    /* Stores val1 in the visualno column of the damdb table */
    public boolean addDamData() {
        try{
            // Inserts val1, the eid from the last details lookup, into the damdb table. The method
            // returns true in every case, including when the insert throws.
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_VISUAL, val1);
            database.insert("damdb", null, contentValues);
        }catch (Exception e){
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }
        return true;
    }

    @Override
    protected void onResume() {
        // Each time the screen returns to the foreground, values are copied from static fields of
        // CalvingCalendars and RancherCalendar into calving, the age field, dob, ccc, geting and
        // mth. These copies are only as current as those static fields.
        super.onResume();
        calving = CalvingCalendars.atml;
        age.setText(RancherCalendar.d);
        dob = ""+RancherCalendar.arr;

        ccc = "" + RancherCalendar.d;

        geting = ""+RancherCalendar.y;
        mth = ""+RancherCalendar.m;

    }

    @Override
    protected void onDestroy() {
        try {
            // Closes the Bluetooth link before teardown. This also sets stopWorker, so the serial
            // reader loop ends.
            closeBT();
        } catch (IOException e) {
        }
        super.onDestroy();
    }




}
