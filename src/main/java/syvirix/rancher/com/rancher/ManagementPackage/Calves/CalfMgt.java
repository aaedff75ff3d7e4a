/*
 * Records calf weaning entries. An animal is identified either by an RFID tag read over Bluetooth
 * or by typing its visual number; its stored details are looked up through CalfAdaptor and shown
 * in the form, and the Save button writes one row to the calf table. onCreate picks the reader
 * path from stored settings: a BTManager tag monitor whose readings reach _mHandler, or a raw
 * RFCOMM socket whose reader thread splits the stream into newline-terminated lines for myhandler.
 * Both handlers fill the same form fields and set val9 before calling ageCalculation. The socket,
 * its streams and stopWorker are shared by the connection thread, the reader thread and closeBT,
 * which onDestroy calls before closing the database.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Calves;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DiseasesCapture.MEDActivity;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.IdentityModel;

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
 * Single screen that owns the form, the database handle and the Bluetooth reader state. Every
 * lookup result, whether from a typed visual number or a scanned tag, lands in the same view
 * fields. Save reads those fields back, so whichever lookup ran last decides what gets stored.
 */
public class CalfMgt extends Activity {
    GenSettingsModel genSettingsModel;
    MovementAdaptor movementAdaptor;
    IdentityModel identityModel;
    calfModel calfmodel;
    CalfAdaptor calfAdaptor;
    AutoCompleteTextView destination;
    EditText eartag;
    EditText age;
    String ages;
    EditText gender;
    String value4;
    String gen;
    EditText breed;
    String bre;
    EditText dam;
    String damt;
    EditText sire;
    String siret;
    EditText visuals;
    TextView txt;
    TextView todayDate;
    /**
     * Approximate day count of the picked weaning date, built as (month+1)*30 + year*365 + day. It
     * stays 0 until a date is picked and is stored in the weanmili column.
     */
    int winning;
    public int mYear;
    public int mMonth;
    public int mDay;
    TextView showing;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    public int t_id;
    public int m_id;
    /**
     * Electronic id of the animal last identified. It is passed to MEDActivity as the "EID" extra,
     * and it is null until a lookup succeeds.
     */
    String value;
    /**
     * val9 holds the birth value read from the looked-up record, and val6 holds the age string
     * ageCalculation derives from it. ageCalculation reads val9 and writes val6, so val9 must be
     * set before that call.
     */
    String val9;
    String val6;
    EditText commen;
    /**
     * Weaning method chosen in the OK handler of the method dialog. It is null until the user
     * confirms a choice, and Save does not reset it, so it carries over to later records.
     */
    String result;
    private String providername;

    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    /**
     * Socket and streams of the current raw Bluetooth connection. ConnectedThreads sets them, the
     * reader thread reads from mmInStream, and closeBT closes each one and sets it back to null.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private String _title = "select Monitor";
    /**
     * Counts state-change messages for the BTManager path. It is reset to 1 when monitoring starts
     * and goes up by one each time _mHandler logs a "connected" state.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String STR_CONTENT = "STR_CONTENT";
    /**
     * The last tag type and content taken from a MESSAGE_TTF message. They are static, so they are
     * shared by every instance of this screen.
     */
    private static String strType;
    private static String strContent;
    private static int rid1 = 0;
    private static int center_id;
    private static int sessionId;
    /**
     * Target of the raw-socket reader thread. onCreate and the reconnect runnable assign a fresh
     * myhandler before connectEvent starts a connection, because the reader thread posts every
     * line through this field.
     */
    private static Handler handler;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    /**
     * Table name and column names used by addData. The keys given to ContentValues must match the
     * columns of the calf table in the database that DatabaseHelper opens.
     */
    public static final String DB_CALFMGT = "calf";
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_DATE = "datetoday";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_MEDICATION = "medication";
    public static final String COLUMN_WEANING = "weaning";
    public static final String COLUMN_COMMENTS = "comments";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_DAMNR = "damnumber";
    public static final String COLUMN_SIRENR = "sirenumber";
    public static final String COLUMN_VISUAL = "visualnumber";
    public static final String COLUMN_DEST = "destination";
    public static final String COLUMN_METHOD = "weanmethod";
    public static final String COLUMN_MILI = "weanmili";

    ArrayAdapter<String> mConversationArrayAdapter;

    int counter;
    final Context context = this;

    String encoded;
    private boolean child;

    /**
     * Only the value 3 enables the device query block in _mHandler's state-2 case. In this file
     * the field is only set here.
     */
    private int connType = 1;

    /**
     * Line-assembly state for the raw reader. Bytes go into readBuffer at readBufferPosition until
     * a newline arrives. stopWorker is volatile so a write from closeBT on another thread is seen
     * by the reading loop.
     */
    byte[] readBuffer;
    int readBufferPosition;
    volatile boolean stopWorker;
    private String tag_data;

    private String select_id;
    private String tag_data1;
    private String tag_data2;
    private int tagdata;
    private String org_tag_data;
    private String mother_tag;

    /**
     * Builds the form, opens the database, starts the reader chosen by the stored settings, and
     * wires the weaning, medication, visual-number and save controls. The reader starts before the
     * views are looked up. A message only reaches the handlers once the UI thread is free again,
     * and by then onCreate has finished and the fields are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calves_management);
        // The database handle opened here is used by addData for every insert, and onDestroy
        // closes it.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        final MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
        GenSettingsModel genSettingsModel = new GenSettingsModel();
        _ma.open();
        genSettingsModel = _ma.getCurrencyName();
        String devicename = genSettingsModel.getGetemail();
        // The stored device name decides the reader path: one fixed name selects the BTManager
        // monitor. Both paths then read the device address from getRfiddevice. The comparison
        // ignores case, and the constant is on the left, so a null name does not throw here.
        if ("LF253030C8".equalsIgnoreCase(devicename)) {
            connectDeviceM();
        } else {
            // handler must be set before connectEvent runs, because the reader thread that
            // connectEvent starts sends each received line through it.
            handler = new myhandler();
            connectEvent();
        }
        eartag = (EditText) findViewById(R.id.et_eartag);
        age = (EditText) findViewById(R.id.et_textViewcategory);
        gender = (EditText) findViewById(R.id.et_type);
        breed = (EditText) findViewById(R.id.et_breed);
        dam = (EditText) findViewById(R.id.et_damno);
        sire = (EditText) findViewById(R.id.et_sireno);
        visuals = (EditText) findViewById(R.id.et_visual);
        Button weaning = (Button) findViewById(R.id.button12);
        txt = (TextView) findViewById(R.id.weaningDate);
        todayDate = (TextView) findViewById(R.id.datedisplay);
        // One tap shows the weaning-method dialog and then the date picker on top of it. Both
        // dialogs stay open together, and each stores its own result on its own.
        weaning.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.weanmethod, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);

                alertDialogBuilder.setView(promptsView);
                final Spinner userInput = (Spinner) promptsView.findViewById(R.id.spinner4);
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(CalfMgt.this, R.array.Weaning, android.R.layout.simple_list_item_1);
                userInput.setAdapter(adapter);
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // This reads the spinner's current selection only when OK
                                        // is pressed. Cancel leaves result as it was.
                                        result = userInput.getSelectedItem().toString();
                                        Toast.makeText(getApplicationContext(), "Weaning Method set to" + result, Toast.LENGTH_LONG).show();
                                        dialog.dismiss();

                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // weaning is the button this listener is attached to, so the check is true for its
                // clicks. The picker opens at today's date, which is saved into mYear, mMonth and
                // mDay.
                if (v == weaning) {
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dpd = new DatePickerDialog(CalfMgt.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    txt.setText(dayOfMonth + "-"
                                            + (monthOfYear + 1) + "-" + year);
                                    // Uses the same day-count scale as ageCalculation, so the two
                                    // values can be compared. Day d of month index m in year y
                                    // gives (m+1)*30 + y*365 + d, and moving one month later adds
                                    // 30.
                                    int valuemonth = (monthOfYear + 1) * 30;
                                    int valueyear = (year * 365);
                                    winning = valuemonth + valueyear + dayOfMonth;

                                }
                            }, mYear, mMonth, mDay);
                    dpd.show();
                }
            }
        });
        // Today's date is shown as year / month / day, with the 0-based month index shifted by
        // one. addData saves this exact text in the datetoday column.
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        todayDate.setText(yy + " " + "/" + (mm + 1) + "/"
                + dd);
        destination = (AutoCompleteTextView) findViewById(R.id.et_dest);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.Destination, android.R.layout.simple_list_item_1);
        destination.setAdapter(adapter);
        // With a threshold of 1, destination suggestions from the Destination array appear after
        // the first typed character.
        destination.setThreshold(1);
        final CheckBox med = (CheckBox) findViewById(R.id.cbx_med);
        med.setEnabled(true);
        showing = (TextView) findViewById(R.id.cbxdata);
        showing.setText("No");

        // Checking the box opens MEDActivity for the current animal and marks medication as "Yes".
        // Unchecking only resets the label to "No" and the button text. The "Yes"/"No" text of
        // showing is what addData stores.
        med.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (med.isChecked()) {
                    showing.setText("Yes");

                    // value and value4 come from the most recent lookup. If no animal has been
                    // identified yet, both extras are null.
                    Intent i = new Intent(getApplicationContext(), MEDActivity.class);
                    i.putExtra("EID", value);
                    i.putExtra("VISUAL", value4);
                    startActivity(i);
                    med.setText("Medication Administered");
                } else if (!med.isChecked()) {
                    med.setText("Administer Medication");
                    showing.setText("No");
                }
            }
        });

        // An adaptor opened up front. Each lookup listener then creates and opens its own fresh
        // adaptor before querying.
        calfmodel = new calfModel();
        calfAdaptor = new CalfAdaptor(getApplicationContext());
        calfAdaptor.open();
        //Visual Manual Entry
        visuals.setOnKeyListener(new View.OnKeyListener() {

            // Runs for every key event the field receives, including both press and release. It
            // reruns the visual-number lookup each time and refills the form from the match.
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                try {

                    //Identifying an animal manually from the database
                    value4 = visuals.getText().toString();
                    calfmodel = new calfModel();
                    calfAdaptor = new CalfAdaptor(getApplicationContext());
                    calfAdaptor.open();
                    // The lookup key is the typed visual number. The eid of the record found is
                    // copied back into the ear-tag field and into value.
                    calfmodel = calfAdaptor.getSinlgeAnimalEID(value4);
                    String genz = calfmodel.getGender();
                    gender.setText(genz);
                    val9 = calfmodel.getBirth();
                    // val9 must be assigned from the record before this call, because
                    // ageCalculation parses val9 to produce val6.
                    ageCalculation();
                    age.setText(val6);
                    String bred = calfmodel.getCategory();
                    breed.setText(bred);
                    String dat = calfmodel.getDam();
                    dam.setText(dat);
                    String sirt = calfmodel.getSire();
                    sire.setText(sirt);
                    value = calfmodel.getEid();
                    eartag.setText(value);

                } catch (Exception e) {
                    // Any failure during the lookup, such as no match, is only logged. Fields
                    // filled before the failure keep their new values.
                    Log.i("erooorhjgkkjhkh", "eroor while insert");
                }


                // Returning false leaves the key unconsumed, so the EditText still handles it
                // normally.
                return false;
            }
        });


        //visual manual Entry
        visuals.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        commen = (EditText) findViewById(R.id.editText);

        Button saving = (Button) findViewById(R.id.button11);
        // Checks run in a fixed order, and only the first missing item is reported. They are
        // destination text, a picked weaning date (the label no longer reads "Weaning Date"), and
        // a non-empty age, which only a successful lookup fills.
        saving.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (destination.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Destination", Toast.LENGTH_SHORT).show();
                } else if (txt.getText().toString().equals("Weaning Date")) {
                    Toast.makeText(getApplicationContext(), "Set Weaning Date", Toast.LENGTH_SHORT).show();
                } else if (age.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Identify animal", Toast.LENGTH_SHORT).show();
                } else {
                    // Clearing happens after addData whether or not the insert succeeded. The date
                    // label is reset to "Weaning Date" so the next save is blocked until a new
                    // date is picked. winning and result are not reset.
                    addData();
                    eartag.setText("");
                    gender.setText("");
                    age.setText("");
                    showing.setText("No");
                    txt.setText("Weaning Date");
                    commen.setText("");
                    breed.setText("");
                    dam.setText("");
                    sire.setText("");
                    destination.setText("");
                    visuals.setText("");
                    med.setChecked(false);
                }
            }
        });
    }

    /**
     * Convert bit to hexadecimal
     */

    public static String conv(String args) {
        /*
		 * confirms if user input is only made up of either 1 or 0 if not sets
		 * a flag
		 */

        String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A",
                "B", "C", "D", "E", "F" };
        // hex[j] is the digit for the 4-character pattern binary[j], so a matching index converts
        // one group.
        String[] binary = { "0000", "0001", "0010", "0011", "0100", "0101",
                "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101",
                "1110", "1111" };
        // The result starts as a single space and digits are appended to it. For example,
        // "10101111" gives " AF".
        String result = " ";
        boolean containcharacterOtherthan1or0 = false;
        // Any character other than '0' or '1' sets the flag. For example, "1020" is rejected.
        for (int k = 0; k < args.length(); k++) {
            if (!String.valueOf(args.charAt(k)).equals("0")
                    && !String.valueOf(args.charAt(k)).equals("1")) {
                containcharacterOtherthan1or0 = true;
            }
        }
        // Input is converted only when its length is a multiple of 4 and every character is a bit.
        // Otherwise null is returned; "101", with length 3, gives null.
        if (args.length() % 4 == 0 && !containcharacterOtherthan1or0) {

            // Each 4-character slice is compared against all 16 patterns, and exactly one matches
            // for valid input.
            for (int i = 0; i < args.length(); i += 4) {
                for (int j = 0; j < binary.length; j++) {
                    if (binary[j].equals(args.substring(i, i + 4))) {
                        result = result + hex[j];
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
     * Converts a string of bits to hex digits, four characters at a time, using the weights 8, 4,
     * 2 and 1. "1010" adds 8+0+2+0 = 10 and appends "A". The result goes into the returneddata
     * field, so each call appends to whatever earlier calls left there. A trailing group of fewer
     * than 4 characters adds to sum but is never emitted.
     */
    public String convHex(String binary) {

        // digitNumber tracks the position within the current group, from 1 to 4. It is reset to 0
        // when a group ends and then incremented back to 1.
        int digitNumber = 1;
        int sum = 0;

        for (int i = 0; i < binary.length(); i++) {

            if (digitNumber == 1) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 8);
            } else if (digitNumber == 2) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 4);
            } else if (digitNumber == 3) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 2);
            } else if (digitNumber == 4 || i < binary.length() + 1) {
                sum = sum + (Integer.parseInt("" + binary.charAt(i)) * 1);
                digitNumber = 0;

                if (returneddata == null) {
                    returneddata = "";
                }

                // A sum from 0 to 9 is appended as a decimal digit, and 10 to 15 as a letter.
                // Digits above 1 in the input can push the sum past 15, and such a group appends
                // nothing.
                if (sum < 10) {// returns digit from 0-9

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

                // Clears the accumulator so that the next group starts from zero.
                sum = 0;
            }

            digitNumber++;
        }

        return returneddata;

    }

    /**
     * Output buffer for convHex. It is kept between calls and only set to "" while it is still
     * null.
     */
    private String returneddata;

    /**
     * Back opens a confirmation dialog instead of leaving at once. Returning true consumes the
     * key, so the default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Do You Want To Exit?");
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton(
                    "NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton(
                    "YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // System.exit stops the whole process, so the finish and dismiss calls
                            // after it do not run.
                            System.exit(0);
                            finish();
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the current text of every form field and inserts it as one row of the calf table. It
     * also stores the picked weaning day count (winning) and method (result). It shows a toast for
     * success or failure. It does no validation itself; the save button's checks come first.
     */
    public void addData() {
        String today = todayDate.getText().toString();
        String tag = eartag.getText().toString();
        String animgender = gender.getText().toString();
        String animage = age.getText().toString();
        String medication = showing.getText().toString();
        String weaningDate = txt.getText().toString();
        String comments = commen.getText().toString();
        String animcateg = breed.getText().toString();
        String dno = dam.getText().toString();
        String sno = sire.getText().toString();
        String dest = destination.getText().toString();
        String val = visuals.getText().toString();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_DATE, today);
            contentValues.put(COLUMN_EID, tag);
            contentValues.put(COLUMN_GENDER, animgender);
            contentValues.put(COLUMN_MEDICATION, medication);
            contentValues.put(COLUMN_AGE, animage);
            contentValues.put(COLUMN_WEANING, weaningDate);
            contentValues.put(COLUMN_COMMENTS, comments);
            contentValues.put(COLUMN_CATEGORY, animcateg);
            contentValues.put(COLUMN_DAMNR, dno);
            contentValues.put(COLUMN_SIRENR, sno);
            contentValues.put(COLUMN_DEST, dest);
            contentValues.put(COLUMN_VISUAL, val);
            // winning is 0 if no date was picked in this session. result may be null, which
            // ContentValues stores as a SQL NULL.
            contentValues.put(COLUMN_MILI, winning);
            contentValues.put(COLUMN_METHOD, result);
            // insert returns -1 on failure instead of throwing, so the result is checked before
            // the success toast is shown.
            if (database.insert(DB_CALFMGT, null, contentValues) == -1) {
                Toast.makeText(getApplicationContext(), "Animal Diagnosis Not Recorded Successfully", Toast.LENGTH_LONG).show();
                return;
            }

            Toast.makeText(getApplicationContext(), "Calf's Recorded Successfully", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.i("erooorhjgkkjhkh", "eroor while insert");
            Toast.makeText(getApplicationContext(), "Animal Diagnosis Not Recorded Successfully", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts one ConnectionThread for each bonded device whose address equals the stored RFID
     * device value. No thread starts if none matches. Any exception is swallowed, including the
     * one thrown when the device has no Bluetooth adapter.
     */
    public void connectEvent() {
        try {
            BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicenam = genSettingsModel.getRfiddevice();
            Set<BluetoothDevice> pairedDevices = bt.getBondedDevices();
            // getBondedDevices lists only paired devices, so the reader must already be paired in
            // the system settings.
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
     * Stops the reader and closes the socket before releasing the database. The failure of either
     * step is ignored, so destruction always continues to super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        try {
            closeBT();
        } catch (IOException e) {
        }
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    // Starts a reader thread on the connected socket
    private void startreading(BluetoothSocket mmSocket2) {
        // Called from the connection thread once connect succeeds. The reader runs on its own
        // thread so the connection thread can finish.
        ConnectedThreads cts = new ConnectedThreads(mmSocket2);
        cts.start();
    }

    private void connectionFailed() {

    }

    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }

    /**
     * Reads newline-terminated text from the connected socket and hands each complete line to
     * handler. The constructor stores the socket and its input stream in the activity fields, so
     * closeBT can close them later.
     */
    private class ConnectedThreads extends Thread {

        public ConnectedThreads(BluetoothSocket socket) {
            Log.d("TAG", "create ConnectedThread: ");
            // Because this is an inner class of the activity, these assignments update the
            // activity's shared fields, which closeBT then closes.
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the input stream using a temp object
            try {
                tmpIn = socket.getInputStream();
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }

            // mmOutStream is set to null, so this connection only receives. If getInputStream
            // failed, mmInStream is null too.
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run() {
            // Takes a local copy so that closeBT setting the field to null does not change the
            // stream this loop uses.
            InputStream mmInStream = CalfMgt.this.mmInStream;
            // These reset the shared line state. The 1 MiB buffer limits how long one line can be
            // before a newline arrives.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024 * 1024];
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {
                    // Polls available() instead of blocking on read. The loop checks stopWorker
                    // and the interrupt flag on every pass, even when no data has come in.
                    int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {
                            byte b = packetBytes[i];
                            // The newline ends a line and is not kept in the output. Any other
                            // byte, including '\r', is added to the buffer.
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                // Only the bytes collected since the last newline are copied, then
                                // decoded as US-ASCII. Resetting the position starts the next line
                                // at index 0.
                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;
                                // Each line goes to handler under the key "myKey", so myhandler
                                // runs on its own thread, not on this reader thread.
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
                    // A read error ends the loop. The thread then exits without reconnecting.
                    stopWorker = true;
                }
            }
        }
    }

    /**
     * Connects to one paired device over RFCOMM. If the normal socket fails, it tries a channel-1
     * socket obtained by reflection. When both fail, it schedules a full reconnect on the UI
     * thread. The mmSocket field here hides the activity field of the same name.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {

            // Clears the activity's shared streams before the new connection replaces them.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;

            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            // Get a BluetoothSocket to connect with the given BluetoothDevice
            try {
                // Serial Port Profile UUID
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) {
            }
            // tmp stays null if creating the socket threw, and run checks for that before
            // connecting.
            mmSocket = tmp;
        }

        /**
         * connect() blocks, which is why it runs on this thread. After success, reading goes to a
         * separate thread started by startreading.
         */
        public void run() {
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }

            try {
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);
            } catch (IOException e1) {

                try {
                    // Fallback path: calls the hidden createRfcommSocket(int) method on channel 1
                    // through reflection. Any failure in the lookup, the call or the connect falls
                    // into the catch below.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", int.class).invoke(mmDevice, 1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                } catch (Exception e) {
                    Log.v("Couldn't connection!", String.valueOf(e.getMessage()));
                    // After both attempts fail, a new connection is started on the UI thread 3 s
                    // later with the same device choice as onCreate, so a device that stays
                    // unreachable is tried every 3 s until the screen is closed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the reconnect if the screen is already closing, so a finished
                            // activity does not start new connections.
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");
                            final MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
                            GenSettingsModel genSettingsModel = new GenSettingsModel();
                            _ma.open();
                            genSettingsModel = _ma.getCurrencyName();
                            String devicename = genSettingsModel.getGetemail();
                            // Unlike onCreate, the name is the receiver of the call here, so a
                            // null name throws inside this runnable.
                            if (devicename.equalsIgnoreCase("LF253030C8")) {
                                connectDeviceM();
                            } else {
                                handler = new myhandler();
                                connectEvent();
                            }
                        }
                    }, 3000);
                    // Closes the activity's shared socket and streams after scheduling the retry.
                    // The scheduled runnable runs later on the main looper.
                    try {
                        closeBT();
                    } catch (IOException e2) {
                    }
                }
            }
        }

        /*
         * Cancel an in-progress connection, and close the socket
         */
        public void cancel() {
            // Closes this thread's own socket, not the activity's field.
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

        /**
         * Same line reader as the activity-level ConnectedThreads, with extra logging. Inside
         * ConnectionThread, the name mmSocket resolves to ConnectionThread's field, so the
         * constructor stores the socket there, while the streams still go to the activity fields.
         */
        private class ConnectedThreads extends Thread {

            public ConnectedThreads(BluetoothSocket socket) {
                Log.d("TAG", "create ConnectedThread: ");
                mmSocket = socket;
                InputStream tmpIn = null;
                OutputStream tmpOut = null;

                // Get the input stream using a temp object
                try {
                    tmpIn = socket.getInputStream();
                } catch (IOException e) {
                    Log.e("TAG", "temp sockets not created", e);
                }

                mmInStream = tmpIn;
                mmOutStream = tmpOut;
            }

            public void run() {
                InputStream mmInStream = CalfMgt.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024 * 1024];
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {
                        int bytesAvailable = mmInStream.available();
                        // Logs the available byte count on every poll, including polls that find 0
                        // bytes.
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);
                            for (int i = 0; i < bytesAvailable; i++) {
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);
                                byte b = packetBytes[i];
                                if (b == '\n') {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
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
    }

    /**
     * Runs on the UI thread for each line from the raw reader. It cuts the tag id out of the line,
     * looks up the matching calf, and fills every form field. Any failure, such as a short line or
     * no matching record, is logged and the rest is skipped.
     */
    private class myhandler extends Handler {
        public String string;


        @Override
        public void handleMessage(Message msg) {
            try {
                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC", string);
                // Takes characters 8 to 22, which is 15 characters. A line shorter than 23
                // characters throws here, which the catch logs, and nothing is filled.
                encoded = string.substring(8, 23);
                eartag.setText(encoded);
                // The id is read back from the field and stored in value, which MEDActivity later
                // receives as "EID".
                value = eartag.getText().toString();
                calfmodel = new calfModel();
                calfAdaptor = new CalfAdaptor(getApplicationContext());
                calfAdaptor.open();
                // Looks up by electronic id, while the typed-visual path looks up by visual
                // number.
                calfmodel = calfAdaptor.getSinlgeAnimalEntry(value);
                gen = calfmodel.getGender();
                gender.setText(gen);
                val9 = calfmodel.getBirth();
                ageCalculation();
                age.setText(val6);
                bre = calfmodel.getCategory();
                breed.setText(bre);
                damt = calfmodel.getDam();
                dam.setText(damt);
                siret = calfmodel.getSire();
                sire.setText(siret);
                // Writing the visual number into its field does not trigger the key listener,
                // because setText sends no key events.
                value4 = calfmodel.getVisuals();
                visuals.setText(value4);
            } catch (Exception e) {
                Log.v("##################", "" + e);
            }
        }

    }

    /**
     * Stops the reader loop, then closes the output stream, the input stream and the socket. It
     * sets each field to null so later calls do nothing. A failure closing one item does not stop
     * the others from being closed.
     */
    void closeBT() throws IOException {
        try {
            // Setting the flag first lets the reader loop leave on its next pass, instead of
            // reading from a stream that is being closed.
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
            // mmSocket has been set to null just above, so safeClose receives null here.
            safeClose(mmSocket);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the shared socket without touching the streams or the stopWorker flag, so the reader
     * loop keeps polling until a read fails.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Calls close three times in all. It pauses 100 ms after each failed attempt. A null argument
     * does nothing.
     */
    private void safeClose(Closeable c) {
        if (c != null) {
            int retries = 3;    //retry in case inputStream/outStream are still active
            while (retries > 0) {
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
                retries--;
            }
        }
    }

    /**
     * Finishes the activity and sets stopWorker to false. ConnectedThreads.currentThread() and
     * ConnectionThread.currentThread() both resolve to the static Thread.currentThread(), so both
     * interrupts go to the thread that calls this method.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    /**
     * Starts the BTManager tag monitor on the stored device address and binds a listener. Each tag
     * the monitor reports is forwarded to _mHandler as a MESSAGE_TTF message with the tag type and
     * content. Any exception during setup is swallowed, so no reading arrives and no error is
     * shown.
     */
    private void connectDeviceM() {
        try {
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicename = genSettingsModel.getRfiddevice();
            _deviceAddress = devicename;
            _tryCount = 1;
            BTManager.TagMonitor tagmm = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener tl = new BTManager.TagListener() {
                @Override
                public void onReceive(String strType, String strContent) {
                    Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);
                    // Readings are passed through _mHandler so that the form is updated on the UI
                    // thread, whatever thread the listener is called on.
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();
                    bundle.putString("TAG_TYPE", strType);
                    bundle.putString("TAG_CONTENT", strContent);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);
                }
            };
            tagmm.bindTagListener(tl);
        } catch (Exception e) {
        }
    }

    //to handle events and connection
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles two kinds of message by msg.what. MESSAGE_STATE_CHANGE reports connection
            // states 1, 2 and 4. MESSAGE_TTF carries a scanned tag, which is parsed, looked up and
            // shown. Any other code is only logged.
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    switch (state) {

                        // State 1 logs the connection and counts it in _tryCount.
                        case 1:

                            Log.v("%%%%%% ", "Connected to " + deviceName + "(" + _tryCount + ") ...");
                            _tryCount++;
                            break;
                        case 2:
                            // With connType 3, this queries the record collector one property at a
                            // time. Each failure is added to the list as its own error line, so
                            // one failed query does not stop the rest.
                            if (connType == 3) {
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->" + deviceAddr);
                                BTManager.RecordCollector collector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);
                                try {
                                    String deviceNo = collector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }

                                // Sleeps 3 s on the handler's thread between the first and second
                                // queries, which blocks that thread for the whole time.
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
                                    Date zit = collector.getTime();
                                    mConversationArrayAdapter.add("device time:" + zit.toLocaleString());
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
                                    BTManager.RecordCollector.Record record = collector.getRecord(0);
                                    String recordId = record.getId();
                                    mConversationArrayAdapter.add("record id:" + recordId);

                                    int recordType = record.getRecordType();
                                    mConversationArrayAdapter.add("record recordType:" + getTypeName(recordType));

                                    Date recordTime = record.getRecordTime();
                                    mConversationArrayAdapter.add("record recordTime:" + recordTime.toLocaleString());

                                    String recordData = record.toString();
                                    mConversationArrayAdapter.add("record data:" + recordData);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device Record error:" + e.getMessage());
                                }

                                try {
                                    int shutDelay = collector.getShutDelay();
                                    mConversationArrayAdapter.add("device shutDelay:" + shutDelay);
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
                                    mConversationArrayAdapter.add("device scanMode:" + scanMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());
                                }

                                // Sets task mode 0 before it is read back below, so the reported
                                // taskMode shows whether the setting took effect.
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
                                    mConversationArrayAdapter.add("device taskCount:" + taskCount);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskCount error:" + e.getMessage());
                                }

                                try {
                                    String taskId = collector.getTaskId();
                                    mConversationArrayAdapter.add("device taskId:" + taskId);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskId error:" + e.getMessage());
                                }

                                try {
                                    BTManager.RecordCollector.TaskInfo taskInfo = collector.getTask(0);
                                    String taskId = taskInfo.getTaskId();
                                    mConversationArrayAdapter.add("device getTask taskId:" + taskId);

                                    String taskName = taskInfo.getTaskName();
                                    mConversationArrayAdapter.add("device getTask taskName:" + taskName);

                                    int repeatMode = taskInfo.getRepeatMode();
                                    mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode);

                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getTask error:" + e.getMessage());
                                }

                                try {
                                    collector.disableKB();
                                } catch (DeviceException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    BTManager.RecordCollector.KBSuffix kbSuffix = collector.getKBSuffix();
                                    char prefix = kbSuffix.getPrefix();
                                    mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix);

                                    boolean isValid = kbSuffix.isValid();
                                    mConversationArrayAdapter.add("device getKBSuffix valid:" + isValid);

                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());
                                }
                                // The collector is closed after the last query, whether or not any
                                // query failed.
                                collector.close();
                            }
                            break;
                        // State 4 only logs the failure; no reconnect is attempted on this path.
                        case 4:

                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                    }
                    break;

                case MESSAGE_TTF:
                    strType = null;
                    strContent = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);
                    // The type is trimmed and interned before parsing. An exception here, for
                    // example from a null type, is not caught by this handler.
                    Tag tag = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);
                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + tag.getId());

                    tag_data = tag.getId();

                    Log.e("Tag Data **************", tag_data);
                    eartag.setText(tag_data);
                    // From here the lookup and form filling match myhandler. The difference is
                    // that the id comes from the parsed tag instead of a fixed slice of a text
                    // line.
                    value = eartag.getText().toString();
                    calfmodel = new calfModel();
                    calfAdaptor = new CalfAdaptor(getApplicationContext());
                    calfAdaptor.open();
                    calfmodel = calfAdaptor.getSinlgeAnimalEntry(value);
                    gen = calfmodel.getGender();
                    gender.setText(gen);
                    val9 = calfmodel.getBirth();
                    ageCalculation();
                    age.setText(val6);
                    bre = calfmodel.getCategory();
                    breed.setText(bre);
                    damt = calfmodel.getDam();
                    dam.setText(damt);
                    siret = calfmodel.getSire();
                    sire.setText(siret);
                    value4 = calfmodel.getVisuals();
                    visuals.setText(value4);
                    // org_tag_data and tag_data1 keep the full id. tag_data keeps only the part
                    // after its first three characters, and tag_data2 gets those three characters.
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;
                    // Drops the first three characters of the tag id.
                    tag_data = tag_data.substring(3);
                    // Throws if the id has fewer than three characters. Nothing in this handler
                    // catches that before the try block below.
                    tag_data2 = tag_data1.substring(0, 3);
                    Log.v("()()()()()()()()", tag_data2);

                    try {
                    // The 3-character prefix and the rest are each parsed as decimal numbers. A
                    // non-numeric part throws NumberFormatException, which the empty catch
                    // swallows.
                    Long tagdata = Long.parseLong(tag_data);
                    String banary = Long.toBinaryString(tagdata);
                    Log.v("!!!!!!!!!!!!", "" + banary + " ^^^^ " + banary.length());
                    // Pads the binary form of the id to at least 38 bits with leading zeros. For
                    // example, an id part of 5 gives "101" and then 35 zeros in front. Longer
                    // strings are left as they are.
                    if (banary.length() < 38) {

                        for (int i = 0;; i++) {

                            banary = "0" + banary;
                            if (!(banary.length() < 38)) {
                                break;

                            }
                        }
                    }
                    Log.e("%%%%%%%%%%%%%%", "" + banary.length());
                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tagdata1);
                    // A prefix containing "826" gets one fixed 16-bit lead and any other prefix
                    // gets the other. The prefix's own binary form follows the lead.
                    if (tag_data2.contains("826")) {
                        banary1 = "1000001000000000" + banary1;
                    } else {
                        banary1 = "1000000000000000" + banary1;
                    }

                    // The result is the prefix bits followed by the padded 38-bit id. In this
                    // method the combined string is only written to the log.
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
     * Maps reader record type codes to display names for the record list. For example, 64 gives
     * "ISO11784 FDX-B", and any unlisted code gives "unknown type : " followed by the number.
     */
    private String getTypeName(int type) {
        return type == 65 ? "FDX-M" : type == 64 ? "ISO11784 FDX-B" :
                type == 16 ? "ISO11784 HDX" :
                        type == 240 ? "BARCODE" :
                                type == 32 ? "ID64" :
                                        type == 128 ? "HITAGS" : "unknown type : " + type;
    }

    /**
     * Sets val6 to today's day count minus val9, as a string. Today is counted as (month+1)*30 +
     * year*365 + day, the same scale used for the weaning date. If val9 was built the same way, a
     * birth exactly one month before today gives "30".
     */
    public void ageCalculation() {

        try {

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);//dayofmonth e.g if date is 26
            int mm = calender.get(Calendar.MONTH);//monthofyear e.g if month is july
            int yy = calender.get(Calendar.YEAR);

            // Calendar.MONTH is 0-based, so 1 is added before multiplying. This matches the
            // weaning picker's arithmetic.
            int valuemonth = (mm + 1) * 30;
            int valueyear = (yy * 365);
            int currentconvert = valuemonth + valueyear + dd;
            // val9 must already be a day count on the same scale; when it does not parse, the age
            // is emptied.
            int userinput = Integer.parseInt(val9);
            // The result is negative if val9 is larger than today's count. No range check is made.
            int age = (currentconvert - userinput);
            val6 = "" + age;
        } catch (NumberFormatException e) {
            // val9 did not contain a valid integer: no animal, so no age
            val6 = "";
            // A null val9 also throws NumberFormatException from parseInt, so a missing birth
            // value gives an empty age as well.
            Log.e("Could not parse ", String.valueOf(e));
        }
    }
}
