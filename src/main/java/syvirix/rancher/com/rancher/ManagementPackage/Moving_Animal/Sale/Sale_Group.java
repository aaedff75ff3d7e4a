/*
 * Records a group sale of livestock. Picking a group opens Sale_Group_List, and the animals ticked
 * there come back in onResume through three lists shared with that screen. Saving writes one sale
 * row per ticked animal and sets each animal's isalive column to Sold, using the database opened
 * in onCreate, so addData and update_byID need onCreate to have run first. Ear tags can also come
 * in over Bluetooth, either from a raw socket whose reader thread posts newline-ended lines to
 * myhandler, or from BTManager's tag monitor, whose readings reach _mHandler. Both paths fill the
 * ear tag box and look the animal up to fill its category and visual number.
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
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import rid.ptdevice.BTManager;
import rid.ptdevice.DeviceException;
import rid.ptdevice.Tag;

public class Sale_Group extends AppCompatActivity {



    /**
     * Row returned by getLastId; its id is shown as the sale number. It is read in onCreate and
     * its id is read again after each save.
     */
    BreedModel saleModel;

    TextView refno, visual;
    EditText transno, category, buyer, cost, eartag;
    Spinner gname, gcamp, spherd;
    AutoCompleteTextView auPay, currency;
    /**
     * The visual number and eid of the animal last written by addData; onResume only logs them.
     */
    String visualid, animaleid;
    int lst;
    public int m_id;
    public int t_id;

    MovementAdaptor movementAdaptor;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    private AutocompleteAdaptor sqlliteCountryAssistant;
    private AutocompleteAdaptor autocompleteAdaptor;
    SpinnersAdaptor spinnersAdaptor;

    Button todaydate;
    NamingConvention namingConvention;
    Namingmodel namingmodel;

    String camp, campdetails;
    /**
     * Static, so the value is shared by every instance of this screen; groupNames holds the group
     * last picked in the gname spinner before Sale_Group_List is opened.
     */
    public static String campNames, groupNames, herdsel;

    //Bluetooth related
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    /**
     * Volatile because closeBT and the reader thread's catch block write it on one thread while
     * the reader loop reads it on another; true ends the loop.
     */
    volatile boolean stopWorker;
    /**
     * readBufferPosition counts the bytes of the current unfinished line held in readBuffer
     * between reads, and drops back to zero once a newline flushes them.
     */
    int counter, readBufferPosition;
    byte[] readBuffer;
    private String _title = "select Monitor";
    private int _tryCount = 1;
    TextView show;
    private String _deviceAddress = null;
    /**
     * Compared with REQUEST_CONNECT_DEVICE_C in the state-2 case of _mHandler; its starting value
     * 1 equals REQUEST_CONNECT_DEVICE_M.
     */
    private int connType = 1;
    private boolean child;

    //connection Establisher parameters
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Message what codes for _mHandler: state changes and tag readings are handled, and any other
     * code, MESSAGE_STRING included, goes to the default branch and is only logged.
     */
    public final static int MESSAGE_STATE_CHANGE = 1;
    public final static int MESSAGE_TTF = 2;
    public final static int MESSAGE_STRING = 3;
    public static final String BT_DEVICE = "BT_DEVICE";
    /**
     * Bundle keys that _mHandler reads back out of each message's data.
     */
    public static final String BT_STATE = "BT_STATE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String STR_CONTENT = "STR_CONTENT";
    ArrayAdapter<String> mConversationArrayAdapter;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    private static int center_id;


    private static int rid1 = 0;
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";

    /**
     * Static and assigned a new myhandler only in ConnectionThread's failure path, just before
     * connectEvent; both reader loops post each received line to whatever handler this holds at
     * that moment.
     */
    private static Handler handler;

    private String returneddata;
    String cur, camps, selectcamp, newcampadd;
    GenSettingsModel genSettingsModel;
    CalfAdaptor calfAdaptor;
    calfModel calfModels;
    private String mother_tag, tag_data2;
    private String org_tag_data, tag_data, tag_data1, select_id, providername;
    MedicalModel medicalModel;
    private int tagdata;
    RadioButton rbcheque, rbcash;
    weight weightmodel;
    /**
     * Overwritten with the type and content of each tag reading that _mHandler receives; being
     * static, they are shared across instances.
     */
    private static String strType = null;
    private static String strContent = null;
    private static int sessionId;
    /**
     * onResume replaces these three with Sale_Group_List's static lists. addData treats display as
     * eids and displays as visual numbers, paired by index, so the same index must refer to the
     * same animal in both.
     */
    private ArrayList<String> results = new ArrayList<String>();
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displays = new ArrayList<String>();

    /**
     * Same table name as the literal that addData inserts into; the column constants below are the
     * sale table's columns.
     */
    public static final String DB_SALE = "sale";
    public static final String ID_COLUMN = "_id";

    public static final String COLUMN_BUYER = "buyername";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_PAYMENTMODE = "paymentmthd";
    public static final String COLUMN_TODAY = "saleDate";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_REF = "referenceno";


    /**
     * Maps a string of 0s and 1s to hex digits four bits at a time. The result keeps a leading
     * space, so "10101111" gives " AF" and an empty string gives " ". A length that is not a
     * multiple of four, or any other character, returns null, and both outcomes are printed to
     * standard output.
     */
    public static String conv(String args) {
        String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7", "8",
                "9", "A", "B", "C", "D", "E", "F"};
        String[] binary = {"0000", "0001", "0010", "0011", "0100", "0101",
                "0110", "0111", "1000", "1001", "1010", "1011", "1100",
                "1101", "1110", "1111"};
        String result = " ";
        boolean containcharacterOtherthan1or0 = false;
        for (int k = 0; k < args.length(); k++) if (!String.valueOf(args.charAt
                (k)).equals("0") && !String.valueOf(args.charAt(k)).equals("1"))

            containcharacterOtherthan1or0 = true;

        if (args.length() % 4 == 0 && !containcharacterOtherthan1or0)
        {
            for (int i = 0; i < args.length(); i += 4)
            {
                for (int j = 0; j < binary.length; j++)
                {
                    if (binary[j].equals(args.substring(i, i + 4)))
                    {
                        result += hex[j];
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

    // Appends the hex digits of the binary string to returneddata, four bits at a time
    public String convHex(String binary)
    {

        int digitNumber = 1;
        int sum=0;


        // Each bit is weighted 8, 4, 2, 1 by its place in its group of four, and the digit is
        // appended once the fourth bit is added. "00011010" appends "1" and then "A". Bits left
        // over after the last full group are summed but never appended. returneddata is a field
        // and is not reset here, so each call adds to the text of earlier calls. A character that
        // is not a digit throws NumberFormatException.
        for(int i=0; i < binary.length(); i++)
        {


            if(digitNumber == 1)
            {

                sum= sum + (Integer.parseInt(""+binary.charAt(i))*8);
            }
            else if(digitNumber == 2)
            {
                sum= sum + (Integer.parseInt(""+binary.charAt(i))*4);

            }
            else if(digitNumber == 3)
            {
                sum= sum + (Integer.parseInt(""+binary.charAt(i))*2);
            }

            else if(digitNumber == 4 || i < binary.length()+1)
            {
                sum= sum + (Integer.parseInt(""+binary.charAt(i))*1);
                digitNumber=0;

                // Starting from "" keeps the += below from putting the text "null" in front of a
                // first digit from A to F.
                if (sum >= 10 && returneddata == null)
                {
                    returneddata = "";
                }

                if (sum <10)
                {
                    Log.v("", Integer.toString(sum));
                    if (returneddata == null)
                    {
                        returneddata = Integer.toString(sum);
                    }
                    else
                    {
                        returneddata += sum;
                    }

                }
                else if(sum ==10)
                {
                    Log.v("", "A");
                    returneddata += "A";
                }
                else if(sum ==11)
                {

                    Log.v("", "B");
                    returneddata += "B";
                }
                else if(sum ==12)
                {
                    Log.v("", "C");
                    returneddata += "C";
                }
                else if(sum ==13)
                {
                    Log.v("", "D");
                    returneddata += "D";
                }
                else if(sum ==14)
                {
                    Log.v("", "E");
                    returneddata += "E";
                }
                else if(sum ==15)
                {
                    Log.v("", "F");
                    returneddata += "F";
                }

                sum=0;
            }

            digitNumber = digitNumber + 1;
        }
        return returneddata;
    }


    /**
     * Sets up the screen in a fixed order: open the database, pick camp or farm labels from the
     * naming setting, show today's date, then the sale number and default currency, wire the clear
     * and save buttons, and last the group spinner that leads to the animal list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sell_group);


        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();


        int res = 0;
        // count(*) always returns a single row, so res ends up as the number of rows in the naming
        // table.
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

        // With no naming row the camp labels are used. Otherwise the stored convention name picks
        // camp or farm wording. If the lookup throws, the exception is swallowed and both labels
        // stay null.
        if (res <= 0) {
            selectcamp = "Select Camp";
            newcampadd = "To Camp";
        } else {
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
            } catch (Exception e) {

            }
        }

        todaydate = (Button) findViewById(R.id.datedisplay);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so one is added. This label is what addData stores as the
        // sale date, so an unchanged default keeps the space before the first slash while a date
        // picked in the dialog does not.
        todaydate.setText(yy +" "+ "/" + (mm+1) + "/" + dd);
        todaydate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(Sale_Group.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                todaydate.setText(year + "/" + (monthOfYear+1) + "/" + dayOfMonth);

                                int valuemonth = (monthOfYear+1) * 30;
                                int valueyear = year * 365;
                                int days = valuemonth + valueyear + dayOfMonth;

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
        // The sale number shown is the id of the row returned by getLastId, and the currency
        // settings come from the same adaptor connection.
        saleModel = movementAdaptor.getLastId();
        genSettingsModel = movementAdaptor.getCurrencyName();
        lst = saleModel.getId();

        transno.setText("Sale Number	" + " " + lst);

        CurrencyModel currencyModel = new CurrencyModel();
        // The currency box starts with the stored currency's name, and the resource list below
        // offers the other choices.
        currencyModel = movementAdaptor.getCurrency();
        cur = genSettingsModel.getCurrency();
        currency = (AutoCompleteTextView) findViewById(R.id.et_price);
        String cp = currencyModel.getName();
        currency.setText(cp);
        ArrayAdapter<CharSequence> adaptors = ArrayAdapter
                .createFromResource(this, R.array.Currency,
                        android.R.layout.simple_list_item_1);
        currency.setAdapter(adaptors);
        // Each touch opens the full list at once. Returning false lets the view still handle the
        // touch normally, so typing and cursor placement keep working.
        currency.setOnTouchListener(new View.OnTouchListener() {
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

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.Payment, android.R.layout.simple_list_item_1);
        auPay.setAdapter(adapter);
        auPay.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                auPay.showDropDown();
                auPay.setThreshold(1);
                return false;
            }
        });


        // Clears only the sale details. The ear tag, visual number, currency, date and the ticked
        // animals are kept.
        Button clear = (Button) findViewById(R.id.button28);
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

                // Fields are checked in the order buyer, price, payment, then the ticked animals,
                // and only the first missing one is reported. Category, reference and currency may
                // be empty.
                if (buyer.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(),
                            "Enter Sell To", Toast.LENGTH_SHORT).show();
                } else if (cost.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(),
                            "Enter Animal Price", Toast.LENGTH_SHORT).show();
                } else if (auPay.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Payment",
                            Toast.LENGTH_SHORT).show();
                } else if (displays == null || displays.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Select Animals",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when buyer, price and payment are filled in and at least one
                    // animal is ticked; addData then writes one row per ticked animal.
                    addData();
                    lst = saleModel.getId();

                    // The next sale number is shown as the saved id plus one, taken from the
                    // saleModel that was read in onCreate.
                    lst = lst + 1;
                    transno.setText("Sale Number" + "	" + lst);
                    category.setText("");
                    buyer.setText("");
                    cost.setText("");
                    refno.setText("");
                    auPay.setText("");
                }

            }
        });


        gname = (Spinner) findViewById(R.id.groupname);
        gcamp = (Spinner) findViewById(R.id.groupcamp);
        spherd = (Spinner) findViewById(R.id.groupherd);

        sqlliteCountryAssistant = new AutocompleteAdaptor(
                getApplicationContext());
        sqlliteCountryAssistant.open();
        sqlliteCountryAssistant.getAllgroups();

        // Spinner items come from a resource array; picking any entry other than "Select Group"
        // leads to the animal list.
        ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource
                (this, R.array.groupsanim, android.R.layout.simple_list_item_1);
        gname.setAdapter(adapttr);

        gname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                    AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Choosing a real group stores its name in the static groupNames and opens
                    // Sale_Group_List with it as the GROUP extra; the animals ticked there come
                    // back through onResume.
                    if (!gname.getSelectedItem().toString().equals
                            ("Select Group")) {
                        groupNames = gname.getSelectedItem().toString();
                        Intent inte = new Intent(Sale_Group
                                .this, Sale_Group_List.class);
                        inte.putExtra("GROUP", groupNames);
                        startActivity(inte);
                    } else {
                        // Going back to "Select Group" empties the three shared lists, which also
                        // empties this screen's lists once onResume has bound them, so nothing
                        // stays ticked.
                        Sale_Group_List.results.clear();
                        Sale_Group_List.result.clear();
                        Sale_Group_List.resultd.clear();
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
     * Reads every form value once and then writes one sale row per ticked animal, all with the
     * same buyer, category, price, currency, payment mode, reference and date; the price is stored
     * as the text that was typed. Any exception stops the loop, is shown as a toast, and leaves
     * the lists as they are.
     */
    public void addData(){
        try {
            String paymode = auPay.getText().toString();
            String categz = category.getText().toString();

            String buyernames = buyer.getText().toString();
            String price = cost.getText().toString();

            String refnumber = refno.getText().toString();
            String salecurrency = currency.getText().toString();
            String saledate = todaydate.getText().toString();

            // displays and display are read at the same index. If display is shorter than
            // displays, get throws and the catch below handles it.
            for (int i = 0; i < displays.size(); i++) {


                visualid = (String) displays.get(i);
                animaleid = (String) display.get(i);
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


                // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
                // written; the status update below runs either way.
                database.insert("sale", null, contentValues);

                // Marks the animal as Sold in animalregistration, and a toast is shown for each
                // animal that gets through this call.
                boolean success = update_byID("Sold", visualid, animaleid);

                if (success) {
                    Toast.makeText(getApplicationContext(), "Animal Sold Successfully", Toast.LENGTH_LONG).show();

                } else {
                    Log.i("erooorhjgkkjhkh", "No data");
                }
            }
            // Clearing these also empties Sale_Group_List's static lists, because onResume made
            // both screens hold the same list objects.
            results.clear();
            display.clear();
            displays.clear();
        }catch (Exception e){
            // Reached when any step above throws; the exception text is shown to the user, and the
            // rows written before the failure stay in the table.
            Log.v("erooorhjgkkjhkh","eroor while insert");

            Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sets isalive to s on every animalregistration row whose eid and visual number both match.
     * true only means update did not throw; the count of changed rows is not read, so a match on
     * zero rows still returns true.
     */
    public boolean update_byID(String s,String vid,String eid){
        boolean comple=false;
        ContentValues values = new ContentValues();
        values.put("isalive", s);

        String where_columns = "eid = ? AND visualno=?";
        String[]  where_args = {eid,vid};
        try{
            database.update("animalregistration", values, where_columns, where_args);
            comple=true;
        }catch (Exception e){

        }
        return comple;
    }

    //RFID Reader Functions
    public void connectEvent(){

        // The RFID reader's address is stored in the general settings and read here through
        // getCurrencyName. BluetoothAdapter.getDefaultAdapter returns null on hardware without
        // Bluetooth, and the NullPointerException that follows lands in the empty catch.
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            genSettingsModel=new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicenam = genSettingsModel.getRfiddevice();

            // Only devices already paired are searched, and a ConnectionThread is started for each
            // whose address equals the stored one.
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            for (Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
                 iterator.hasNext(); ) {
                BluetoothDevice device = iterator.next();
                if (device.getAddress().equals(devicenam)) {

                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }

            }
        }catch (Exception e){

        }

    }

    /**
     * Connects to one paired device on its own thread and hands the connected socket to
     * startreading. This thread's mmSocket field hides the activity's field of the same name.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;


        /**
         * Empties the activity's stream fields before the new socket exists. If creating the
         * socket throws, mmSocket stays null and run returns at once.
         */
        public ConnectionThread(BluetoothDevice device) {

            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);

            try {
                tmp = device.createRfcommSocketToServiceRecord(UUID
                        .fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e1) {
            }
            mmSocket = tmp;
        }

        /**
         * The blocking connect runs here and not on the UI thread; on success the socket goes to
         * startreading, which starts a reader thread.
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
                // Fall back to a reflective socket on channel 1
                try {
                    // The second attempt builds a socket for RFCOMM channel 1 through reflection
                    // on the device's createRfcommSocket method. Any failure of that call or of
                    // its connect falls to the catch below.
                    mmSocket = (BluetoothSocket) mmDevice.getClass()
                            .getMethod("createRfcommSocket", new Class[]{int.class})
                            .invoke(mmDevice, 1);

                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");

                    startreading(mmSocket);

                } catch (Exception e2) {
                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));

                    // Reconnection runs on the UI thread. A settings value equal to one fixed
                    // string selects the BTManager tag monitor; any other value installs a fresh
                    // myhandler and scans paired devices again, which can start another
                    // ConnectionThread and, should it fail too, another retry.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");

                            try{
                                MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
                                GenSettingsModel _gsm = new GenSettingsModel();
                                _ma.open();
                                _gsm = _ma.getCurrencyName();
                                if (_gsm.getGetemail().equalsIgnoreCase("LF253030C8")) {
                                    connectDeviceM();
                                }
                                else {
                                    handler = new myhandler();
                                    connectEvent();

                                }
                            }catch (Exception e){

                            }

                        }
                    });
                    // Stops any reader loop and closes the activity's socket and streams; this
                    // thread's own socket is not closed here.
                    try {
                        closeBT();
                    } catch (IOException e3) {
                    }

                }
                return;
            }
        }

        // Closes this thread's socket
        public void cancel() {
            // Closes only this thread's socket field, which is the fallback socket if the first
            // connect failed; the activity's mmSocket is left alone.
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
                InputStream mmInStream = Sale_Group.this.mmInStream;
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


    }


    private void connectDeviceM() {

        // Uses the same stored RFID address as connectEvent but goes through the BTManager tag
        // monitor instead of a raw socket, and resets _tryCount to 1 for the connect log in
        // _mHandler.
        try {
            genSettingsModel=new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicenam = genSettingsModel.getRfiddevice();
            _deviceAddress = devicenam;
            _tryCount = 1;
            // The listener is bound right after the monitor is created. Each reading it gets is
            // copied into a MESSAGE_TTF message so _mHandler can process it on the main thread.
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
     * Created with no Looper argument, so it is bound to the thread that builds the activity, the
     * main thread, and is free to update views. It handles state changes and tag readings; other
     * codes are only logged.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    // State 1 logs the connect and counts the attempt in _tryCount, state 4 logs a
                    // failed connect, and state 2 queries the record collector, but only when
                    // connType equals REQUEST_CONNECT_DEVICE_C.
                    switch (state) {
                        case 1:
                            Log.v("%%%%%% ", new StringBuilder().append("Connected to ").append(deviceName).append("(").append(_tryCount).append(") ...").toString());
                            _tryCount++;
                            break;
                        case 4:
                            Log.v("%%%%%% ", "Stick Connection failed!");
                            break;
                        case 2:
                            if (connType != REQUEST_CONNECT_DEVICE_C)
                                return;
                            String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                            System.out.println(new StringBuilder().append("deviceAddr---->").append(deviceAddr).toString());
                            // Each query below has its own try, so one DeviceException adds an
                            // error line to mConversationArrayAdapter and the following queries
                            // still run.
                            BTManager.RecordCollector recordCollector = (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);

                            try {
                                String deviceNo = recordCollector.getDeviceNo();
                                mConversationArrayAdapter.add(new StringBuilder().append("deviceNo:").append(deviceNo).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("deviceNo error:").append(e.getMessage()).toString());
                            }

                            try {
                                // The handler thread is held for three seconds between the device
                                // number and device type reads.
                                Thread.sleep(3000L);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }

                            try {
                                String deviceType = recordCollector.getDeviceType();
                                mConversationArrayAdapter.add(new StringBuilder().append("deviceType:").append(deviceType).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("deviceType error:").append(e.getMessage()).toString());
                            }

                            try {
                                String deviceVersion = recordCollector.getDeviceVersion();
                                mConversationArrayAdapter.add(new StringBuilder().append("deviceVersion:").append(deviceVersion).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("deviceVersion error:").append(e.getMessage()).toString());
                            }

                            try {
                                Date time = recordCollector.getTime();
                                mConversationArrayAdapter.add(new StringBuilder().append("device time:").append(time.toLocaleString()).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device time error:").append(e.getMessage()).toString());
                            }

                            try {
                                int recordCount = recordCollector.getRecordCount();
                                mConversationArrayAdapter.add(new StringBuilder().append("device recordCount:").append(recordCount).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device recordCount error:").append(e.getMessage()).toString());
                            }

                            try {
                                BTManager.RecordCollector.Record record = recordCollector.getRecord(0);
                                String id = record.getId();
                                mConversationArrayAdapter.add(new StringBuilder().append("record id:").append(id).toString());
                                int recordType = record.getRecordType();
                                mConversationArrayAdapter.add(new StringBuilder().append("record recordType:").append(getTypeName(recordType)).toString());
                                Date recordTime = record.getRecordTime();
                                mConversationArrayAdapter.add(new StringBuilder().append("record recordTime:").append(recordTime.toLocaleString()).toString());
                                mConversationArrayAdapter.add(new StringBuilder().append("record data:").append(record.toString()).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device Record error:").append(e.getMessage()).toString());
                            }

                            try {
                                int shutDelay = recordCollector.getShutDelay();
                                mConversationArrayAdapter.add(new StringBuilder().append("device shutDelay:").append(shutDelay).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device shutDelay error:").append(e.getMessage()).toString());
                            }

                            try {
                                int beepMode = recordCollector.getBeepMode();
                                mConversationArrayAdapter.add(new StringBuilder().append("device beepMode:").append(beepMode).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device beepMode error:").append(e.getMessage()).toString());
                            }

                            try {
                                int scanMode = recordCollector.getScanMode();
                                mConversationArrayAdapter.add(new StringBuilder().append("device scanMode:").append(scanMode).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device scanMode error:").append(e.getMessage()).toString());
                            }

                            try {
                                // The task mode is set to 0 first, so the getTaskMode call just
                                // below reads back the value that was written.
                                recordCollector.setTaskMode(0);
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device setTaskMode error:").append(e.getMessage()).toString());
                            }

                            try {
                                int taskMode = recordCollector.getTaskMode();
                                mConversationArrayAdapter.add(new StringBuilder().append("device taskMode:").append(taskMode).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device taskMode error:").append(e.getMessage()).toString());
                            }

                            try {
                                int taskCount = recordCollector.getTaskCount();
                                mConversationArrayAdapter.add(new StringBuilder().append("device taskCount:").append(taskCount).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device taskCount error:").append(e.getMessage()).toString());
                            }

                            try {
                                String taskId = recordCollector.getTaskId();
                                mConversationArrayAdapter.add(new StringBuilder().append("device taskId:").append(taskId).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device taskId error:").append(e.getMessage()).toString());
                            }

                            try {
                                BTManager.RecordCollector.TaskInfo task = recordCollector.getTask(0);
                                String taskId = task.getTaskId();
                                mConversationArrayAdapter.add(new StringBuilder().append("device getTask taskId:").append(taskId).toString());
                                String taskName = task.getTaskName();
                                mConversationArrayAdapter.add(new StringBuilder().append("device getTask taskName:").append(taskName).toString());
                                int repeatMode = task.getRepeatMode();
                                mConversationArrayAdapter.add(new StringBuilder().append("device getTask repeatMode:").append(repeatMode).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device getTask error:").append(e.getMessage()).toString());
                            }

                            try {
                                recordCollector.disableKB();
                            } catch (DeviceException e) {
                                e.printStackTrace();
                            }

                            try {
                                BTManager.RecordCollector.KBSuffix kbSuffix = recordCollector.getKBSuffix();
                                char prefix = kbSuffix.getPrefix();
                                mConversationArrayAdapter.add(new StringBuilder().append("device getKBSuffix prefix:").append(prefix).toString());
                                boolean valid = kbSuffix.isValid();
                                mConversationArrayAdapter.add(new StringBuilder().append("device getKBSuffix valid:").append(valid).toString());
                            } catch (DeviceException e) {
                                mConversationArrayAdapter.add(new StringBuilder().append("device getKBSuffix error:").append(e.getMessage()).toString());
                            }

                            // The collector is closed after all queries, whether or not each one
                            // failed.
                            recordCollector.close();
                    }
                    break;
                case MESSAGE_TTF:
                    strType = null;
                    strContent = null;
                    strType = msg.getData()
                            .getString(TAG_TYPE);
                    strContent = msg.getData()
                            .getString(TAG_CONTENT);
                    // The type string is trimmed and interned before parsing. The tag id parsed
                    // from the record then goes into the ear tag box and is used to look up the
                    // animal.
                    Tag tag = BTManager.TagMonitor.parseRecord(strType
                            .trim().intern(), strContent);

                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent
                            + " @@@@ " + tag.getId());
                    tag_data = tag.getId();

                    Log.e("Tag Data **************", tag_data);
                    eartag.setText(tag_data);
                    String datacollected = eartag.getText().toString();
                    weightmodel = new weight();
                    WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                    weightAdaptor.open();
                    // The animal is looked up by the tag text just put in the box, and its stored
                    // category and visual number fill the form.
                    weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                    String value1 = weightmodel.getCategory();
                    category.setText(value1);
                    String value2 = weightmodel.getVis();
                    visual.setText(value2);
                    org_tag_data = tag_data;
                    tag_data1 = tag_data;


                    // The id must have at least three characters: the first three go to tag_data2
                    // and the rest to tag_data. These substring calls come before the try, so a
                    // shorter id is not caught by it.
                    tag_data = tag_data.substring(3);
                    tag_data2 = tag_data1.substring(0, 3);

                    Log.v("()()()()()()()()", tag_data2);
                    try {
                    // Take the id "123000000000005": the rest "000000000005" parses to 5, its
                    // binary "101" is padded to 38 characters, and "123" becomes "1111011" as
                    // binary.
                    Long tagdata = Long.parseLong(tag_data);
                    String banary = Long.toBinaryString(tagdata);

                    Log.v("!!!!!!!!!!!!", banary + " ^^^^ " + banary.length());

                    // Pad the national id to 38 bits
                    while (banary.length() < 38) {

                        banary = "0" + banary;
                        if (banary.length() == 38) {
                            break;
                        }

                    }
                    Log.e("%%%%%%%%%%%%%%", banary.length() + "");

                    Long tagdata1 = Long.parseLong(tag_data2);
                    String banary1 = Long.toBinaryString(tagdata1);

                    // The choice between the two fixed 16-character prefixes depends only on
                    // whether the first three characters contain "826"; "123" takes the second
                    // one.
                    if (tag_data2.contains("826")) {
                        banary1 = "1000001000000000" + banary1;
                    } else {
                        banary1 = "1000000000000000" + banary1;
                    }

                    // The result is the prefix, then the three characters' binary, then the 38
                    // padded bits: 16 + 7 + 38 = 61 characters for the example above.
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
     * The back key ends the whole app process through System.exit, so the finish call after it is
     * never reached.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            System.exit(0);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Each call starts a new reader thread for the given socket; any earlier reader keeps running
     * until stopWorker is set or its stream fails.
     */
    private void startreading(BluetoothSocket socket) {
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }

    private void connectionFailed() {

    }

    /**
     * Only writes a log line.
     */
    private void connectionLost() {
        Log.d("TAG", "Connection lost method *** InputStream Reader");

    }


    /**
     * Reads newline-ended lines from the connected socket and posts each one to the static
     * handler. The constructor stores the socket and its input stream in the activity's fields,
     * which is how closeBT can later close them.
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
            // No output stream is opened, so mmOutStream is always null after this constructor.
            mmOutStream = tmpOut;


        }

        /**
         * The stream is copied into a local before the loop. Once closeBT clears the field, the
         * next read throws IOException and ends the loop.
         */
        public void run() {
            InputStream mmInStream = Sale_Group.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024 * 1024];

            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {
                    // available() does not block, so while no bytes arrive this loop keeps polling
                    // without pausing.
                    int bytesAvailable = mmInStream.available();
                    if (bytesAvailable > 0) {

                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);

                        for (int i = 0; i < bytesAvailable; i++) {

                            byte b = packetBytes[i];
                            // The bytes gathered since the last newline are decoded as US-ASCII
                            // without the newline itself. A carriage return before it stays in the
                            // text; for example, "ABC\r\n" is posted as "ABC\r".
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                        encodedBytes.length);
                                String data = new String(encodedBytes, "US-ASCII");

                                readBufferPosition = 0;
                                // handler is a static field that is set only on the failure path
                                // of ConnectionThread, so lines reach myhandler only after that
                                // path has run.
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

                    // Any read error ends this loop for good; reading resumes only when
                    // startreading starts a new reader.
                    stopWorker = true;
                }
            }
        }


    }

    /**
     * Stops the reader loop and then closes the output stream, input stream and socket in that
     * order, setting each field to null. A failure to close one does not stop the others from
     * closing.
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
     * Closes the activity's socket through safeClose's repeated attempts; the stream fields are
     * left set.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Calls close exactly three times, since retries drops on every pass whether or not close
     * worked; after each failed call it waits 100 ms. A null argument does nothing.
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
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
                retries--;
            }
        }
    }

    /**
     * currentThread is the static Thread method, so both calls interrupt the thread that runs
     * endThread rather than a reader or connection thread.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();


    }

    /**
     * Maps the record type codes named below to labels for the log, e.g. 64 gives "ISO11784
     * FDX-B"; any other code gives "unknown type : " followed by the number.
     */
    private String getTypeName(int recordType) {
        if (recordType == 65)
            return "FDX-M";
        if (recordType == 64)
            return "ISO11784 FDX-B";
        if (recordType == 16)
            return "ISO11784 HDX";
        if (recordType == 240)
            return "BARCODE";
        if (recordType == 32)
            return "ID64";
        if (recordType == 128)
            return "HITAGS";

        return new StringBuilder().append("unknown type : ").append(recordType).toString();
    }

    /**
     * Runs again each time the user comes back from Sale_Group_List, binding this screen's three
     * lists to that screen's static lists so that the animals ticked there are the ones addData
     * will save.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            results = Sale_Group_List.results;
            display = Sale_Group_List.result;
            displays = Sale_Group_List.resultd;
            Log.e("ssssssssssssss", "ssss" + animaleid + "\t" + visualid);

        } catch (Exception e) {

        }

    }

    /**
     * Handles lines posted by the reader threads on the thread that created this handler. Any
     * failure, such as a line that is too short or no matching animal, is only logged.
     */
    private class myhandler extends Handler {
        public String string;

        public void handleMessage(android.os.Message msg) {
            try {
                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC", string);
                // The ear tag is taken as the 15 characters at positions 8 to 22 of the line, so
                // the line needs at least 23 characters; a shorter one throws and goes to the
                // catch.
                String test = string.substring(8,23);

                eartag.setText(test);
                String datacollected = eartag.getText().toString();
                weightmodel = new weight();
                WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                weightAdaptor.open();
                // The lookup uses the text just put in the ear tag box, so the category and visual
                // number shown belong to that tag.
                weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String value1 = weightmodel.getCategory();
                category.setText(value1);
                String value2 = weightmodel.getVis();
                visual.setText(value2);

            } catch (Exception ex) {
                Log.v("##################", "" + ex);
            }
        }
    }

}
