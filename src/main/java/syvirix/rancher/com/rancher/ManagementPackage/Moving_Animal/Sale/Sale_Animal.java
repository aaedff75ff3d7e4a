/*
 * Records the sale of an animal: the screen collects buyer, price, currency, payment mode, visual
 * number and ear tag, inserts a row into the sale table and marks the matching animalregistration
 * row as Sold. The ear tag can come from an RFID reader over Bluetooth, by one of two paths chosen
 * from a stored setting: a raw RFCOMM serial link whose reader thread splits input into
 * newline-terminated lines and posts them to the static handler, or a BTManager tag monitor whose
 * listener posts MESSAGE_TTF messages to _mHandler. Both handlers write the tag into the ear-tag
 * field and fill category and visual number from the weight records, and any change to the visual
 * number in turn looks up the ear tag from the calf records. The socket, streams, read buffer and
 * stop flag are activity fields shared between the UI thread and the worker threads, and closeBT
 * resets them.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedModel;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Currency.CurrencyModel;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.weight;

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

/**
 * One activity holds the sale form, both Bluetooth connection paths and the message handlers, so
 * the worker threads reach the form fields and the shared stream fields through the enclosing
 * instance.
 */
public class Sale_Animal extends AppCompatActivity {

    TextView refno,show,visual;
    EditText eartag,transno,category,buyer,cost;
    AutoCompleteTextView currency;
    Button todaydate;
     AutoCompleteTextView auPay;
/**
 * Declared here and not read or written anywhere else in this class.
 */
int counter;
    private String tag_data1;
    BreedModel saleModel;
    GenSettingsModel genSettingsModel;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
MovementAdaptor movementAdaptor;
    /**
     * Sale number shown in the transaction field; set from the last stored id at creation and to
     * that id plus one after each save.
     */
    int lst=0;
    RadioButton rbcheque,rbcash;
    weight weightmodel;
    /**
     * Holds the bytes of the line being assembled by the reader thread; readBufferPosition is the
     * count of bytes stored so far and is reset to 0 at each newline.
     */
    byte[] readBuffer;
    String cur = null;
    calfModel calfModels;
    CalfAdaptor calfAdaptor;
    int readBufferPosition;
    /**
     * Column names of the sale table written by addData; DB_SALE is the table name passed to
     * insert.
     */
    public static final String COLUMN_REF = "referenceno";
    public static final String COLUMN_BUYER = "buyername";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_PAYMENTMODE = "paymentmthd";
    public static final String COLUMN_TODAY = "saleDate";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String DB_SALE = "sale";
    /**
     * Volatile so that a true written by closeBT on one thread is seen by the reader loop running
     * on another, which tests it on every pass.
     */
    volatile boolean stopWorker;
    public static final String ID_COLUMN = "_id";
    /**
     * Socket, streams and tag_data shared by the serial path: ConnectedThreads stores the socket
     * and input stream here, closeBT closes and nulls them, and the tag monitor path writes the
     * parsed tag id into tag_data.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private String tag_data;
    ArrayAdapter<String> mConversationArrayAdapter;

    public static final String STR_CONTENT = "STR_CONTENT";
    public static final String BT_STATE = "BT_STATE";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    private int tagdata;
    private String select_id;
    private String returneddata;
    private String mother_tag;
    private static int rid1 = 0;
    private String org_tag_data;
    private String tag_data2;
    private String providername;
    private boolean child;
    private static String strType;
    private static String strContent;
    private static int sessionId;
    private static int center_id;
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    /**
     * Static target for lines read by ConnectedThreads; it is assigned a new myhandler before each
     * connectEvent call, and the reader loop uses whichever handler is stored when a line
     * completes.
     */
    private static Handler handler;




    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    /**
     * What-codes for _mHandler: state changes carry BT_STATE and DEVICE_NAME in the bundle, and
     * MESSAGE_TTF carries TAG_TYPE and TAG_CONTENT from the tag listener.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;


    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE_C = 3;





    private String _title = "select Monitor";
    /**
     * Counts connection messages for the log line in _mHandler; connectDeviceM resets it to 1 and
     * each state-1 message increments it.
     */
    private int _tryCount = 1;
    private String _deviceAddress = null;
    /**
     * Selects the branch in _mHandler that queries the collector; it starts at 1 and only the
     * value 3 enables that branch.
     */
    private int connType = 1;
    public int m_id, t_id;




    /**
     * Converts a string of 0s and 1s to hexadecimal by matching each four-character group against
     * the bin table and appending the hex digit at the same index. The result starts with a space
     * because it is seeded with one; for example "10101111" splits into "1010" and "1111", which
     * match indexes 10 and 15, giving " AF". Input whose length is not a multiple of four, or that
     * contains any other character, returns null after printing a hint.
     */
    public static String conv(String args){
        String hex[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        String bin[] = {"0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};
        String result = " ";
        boolean containcharacterOtherthan1or0 = false;
        // Any character other than '0' or '1' sets the flag, which makes the whole call return
        // null.
        for (int k = 0; k < args.length(); k++){
            if (!String.valueOf(args.charAt(k)).equals("0") && !String.valueOf(args.charAt(k)).equals("1"))
                containcharacterOtherthan1or0 = true;
        }

        if ((args.length() % 4 == 0 ) && !containcharacterOtherthan1or0){


            // Steps four characters at a time; the length check above guarantees that substring(i,
            // i+4) stays in range.
            for (int i = 0; i < args.length(); i+=4){
                for (int j = 0; j < bin.length; j++){
                    if (bin[j].equals(args.substring(i , i+4)))
                        result += hex[j];

                } }
            System.out.println("the result is :" + result);

        }else{

            System.out.println("enter a binary number with length of muliplier of 4 ");
            result = null;
        }
        return result;
    }

    /**
     * Reads the string in groups of four characters weighted 8, 4, 2 and 1 and appends one hex
     * digit per group to the returneddata field, which is never reset, so successive calls keep
     * extending the same string. For example "10101100" gives sums 10 and 12 and appends "A" then
     * "C". Characters after the last full group add to sum but are never appended. Each character
     * must be a decimal digit, or Integer.parseInt throws NumberFormatException.
     */
    public String convHex(String binary) {
        int digitNumber = 1;
        int sum = 0;
        for (int i = 0; i < binary.length(); i++) {

            if (digitNumber == 1) {

                sum += (Integer.parseInt("" + binary.charAt(i))) * 8;

            } else if (digitNumber == 2) {

                sum += (Integer.parseInt("" + binary.charAt(i))) * 4;

            } else if (digitNumber == 3) {

                sum += (Integer.parseInt("" + binary.charAt(i))) * 2;

            } else if (digitNumber == 4 || i < binary.length() + 1) {

                sum += (Integer.parseInt("" + binary.charAt(i))) * 1;

                digitNumber = 0;

                if (sum < 10) {
                    Log.v("", Integer.toString(sum));
                    // Only this digit branch seeds returneddata from null; the letter branches
                    // always concatenate onto its current value.
                    if(returneddata==null) {
                        returneddata = Integer.toString(sum);
                    }
                    else{
                        returneddata = returneddata + sum;
                    }

                } else if (sum == 10) {
                    Log.v("", "A");
                    returneddata = returneddata+"A";
                } else if (sum == 11) {
                    Log.v("", "B");
                    returneddata = returneddata+"B";
                } else if (sum == 12) {
                    Log.v("", "C");
                    returneddata = returneddata+"C";
                } else if (sum == 13) {
                    Log.v("", "D");
                    returneddata = returneddata+"D";
                } else if (sum == 14) {
                    Log.v("", "E");
                    returneddata = returneddata+"E";
                } else if (sum == 15) {
                    Log.v("", "F");
                    returneddata = returneddata+"F";
                }
                // Clears the sum so the next group starts from zero.
                sum = 0;
            }
            digitNumber++;
        }
        return returneddata;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale__animal);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        eartag = (EditText) findViewById(R.id.et_eartag);

try {


    MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
    new GenSettingsModel();
    _ma.open();
    // The value read through getGetemail decides the path: any value other than the constant below
    // uses the raw serial link, and a match uses the BTManager tag monitor. A null value throws
    // here and no reader is started.
    String getemail = _ma.getCurrencyName().getGetemail();
    String configuration = getemail;
    if (!configuration.equalsIgnoreCase("LF253030C8")) {
        // The handler must exist before connectEvent, because the reader thread posts each
        // completed line to it; being created on the UI thread, it processes messages on that
        // thread and may update views.
        handler = new myhandler();
        connectEvent();

    } else {
        connectDeviceM();

    }
}catch(Exception r){

}



        todaydate = (Button) findViewById(R.id.datedisplay);

        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. This initial text puts a space before the
        // first slash, while dates chosen in the picker do not; addData stores whatever text the
        // button shows.
        todaydate.setText(yy + " " +"/"+(mm + 1) + "/" + dd);

        todaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(Sale_Animal.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // The chosen date replaces the button text in year/month/day
                                // order, and addData saves that text as the sale date.
                                todaydate.setText(year + "/"
                                        + ( monthOfYear + 1) + "/" + dayOfMonth);
                                // Computes a rough day count from 30-day months and 365-day years;
                                // the value is held only in local variables.
                                int valuemonth = (monthOfYear + 1) *30;
                                int valueyear = (year * 365);
                                int sumvalues = (valuemonth + valueyear + dayOfMonth);


                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });


        transno = (EditText) findViewById(R.id.et_textViewcategory);
        visual = (EditText)findViewById(R.id.et_visual);
        saleModel = new BreedModel();
        genSettingsModel = new GenSettingsModel();
        movementAdaptor= new MovementAdaptor(getApplicationContext());
        movementAdaptor.open();
        // getLastId supplies the id shown as the sale number; the field stays as read here, so
        // later saves compute the number from this same object.
        saleModel = movementAdaptor.getLastId();
        genSettingsModel = movementAdaptor.getCurrencyName();
         lst = saleModel.getId();
        transno.setText("Sale Number" + lst);

        new CurrencyModel();
        // The currency field is pre-filled with the name returned by getCurrency, and the dropdown
        // offers the entries of R.array.Currency.
        CurrencyModel currencyModel = movementAdaptor.getCurrency();
        cur = genSettingsModel.getCurrency();
        currency = (AutoCompleteTextView) findViewById(R.id.et_price);
        String cp = currencyModel.getName();
        currency.setText(cp);
        ArrayAdapter<CharSequence> adaptors =
                ArrayAdapter.createFromResource(this, R.array.Currency,
                        android.R.layout.simple_list_item_1);
        currency.setAdapter(adaptors);

        currency.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Shows the full list on any touch; returning false lets the field still handle
                // the touch normally, such as placing the cursor.
                currency.showDropDown();
                currency.setThreshold(1);
                return false;
            }
        });

        refno = (TextView) findViewById(R.id.et_ref);
        category = (EditText) findViewById(R.id.et_breed);
        buyer = (EditText) findViewById(R.id.et_saleto);
        cost = (EditText) findViewById(R.id.et_currprice);
        auPay = (AutoCompleteTextView)findViewById(R.id.et_pmtmod);

        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(this, R.array.Payment,
                    android.R.layout.simple_list_item_1);
        auPay.setAdapter(adapter);

        auPay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                auPay.showDropDown();
                auPay.setThreshold(1);
                return false;
            }
        });

                // This watcher has empty bodies and changes nothing; the lookup is done by the
                // second watcher below.
                visual.addTextChangedListener(new TextWatcher() {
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


                visual.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Every change to the visual number, including text set by the tag
                        // handlers or cleared by the buttons, looks up the animal by that number
                        // and overwrites the ear-tag field with its stored eid. A failed lookup,
                        // for example when the call throws because nothing matches, is only logged
                        // and the ear tag keeps its previous text.
                        try {

                            String data = visual.getText().toString();
                            calfModels=new calfModel();
                            // A new CalfAdaptor is created and opened on every text change.
                            calfAdaptor=new CalfAdaptor(getApplicationContext());
                            calfAdaptor.open();
                            calfModels = calfAdaptor.getSinlgeAnimalEID(data);
                            String val4 =calfModels.getEid();
                            eartag.setText(val4);

                        }
                        catch(Exception e){
                            Log.v("erooorhjgkkjhkh","eroor while insert");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

        Button clear = (Button)findViewById(R.id.button28);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets every text field except the currency and the date; clearing visual also
                // fires the lookup watcher with an empty string.
                eartag.setText("");
                category.setText("");
                buyer.setText("");
                cost.setText("");
                visual.setText("");
                refno.setText("");
                auPay.setText("");
            }
        });


        Button btsave = (Button) findViewById(R.id.button13);
        btsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order, buyer, price, payment mode, visual number, and the
                // first empty field shows its toast and stops the save. The ear tag, category and
                // reference number are not checked, so they may be saved empty.
                if(buyer.getText().toString().length() <1){

                    Toast.makeText(getApplicationContext(), "Enter Sell To",
                            Toast.LENGTH_SHORT).show();

                }else if(cost.getText().toString().length() <1){

                    Toast.makeText(getApplicationContext(), "Enter Animal Price",
                            Toast.LENGTH_SHORT).show();

                }else if(auPay.getText().toString().length() <1){

                    Toast.makeText(getApplicationContext(), "Enter Payment",
                            Toast.LENGTH_SHORT).show();
                }else if(visual.getText().toString().length() <1){

                    Toast.makeText(getApplicationContext(), "Enter Visual Number",
                            Toast.LENGTH_SHORT).show();
                }else {
                    addData();

                    // The next sale number is computed from saleModel's id plus one; saleModel is
                    // not re-read after addData.
                    lst = saleModel.getId();
                    lst = lst + 1;

                    transno.setText("Sale Number" + lst);
                    eartag.setText("");
                    category.setText("");
                    buyer.setText("");
                    cost.setText("");
                    visual.setText("");
                    refno.setText("");
                    auPay.setText("");

                }

            }
        });


    }




    /**
     * Copies the current text of every form field into one row of the sale table, then marks the
     * animal with the same ear tag and visual number as Sold. All values are stored as text,
     * including price and date.
     */
    public void addData()
    {
        String paymode = auPay.getText().toString();
        String tag = eartag.getText().toString();
        String categz =  category.getText().toString();
        String buyernames = buyer.getText().toString();
        String price =   cost.getText().toString();
        String refnumber = refno.getText().toString();
        String salecurrency = currency.getText().toString();
        String saledate = todaydate.getText().toString();
        String data = visual.getText().toString();




        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_BUYER, buyernames);
            contentValues.put(COLUMN_EID, tag);
            contentValues.put(COLUMN_CATEGORY, categz);
            contentValues.put(COLUMN_CURRENCY, salecurrency);
            contentValues.put(COLUMN_PRICE, price);
            contentValues.put(COLUMN_PAYMENTMODE, paymode);
            contentValues.put(COLUMN_REF, refnumber);
            contentValues.put(COLUMN_TODAY, saledate);
            contentValues.put(COLUMN_VISUAL, data);

            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
            // so that result is not seen here and the status update below still runs.
            database.insert(DB_SALE, null, contentValues);


            // The success toast depends only on the status update: if no animalregistration row
            // matches both the ear tag and the visual number, the sale row is still kept and only
            // a log line is written.
            if(update_byID("Sold",data,tag)){
                Toast.makeText(getApplicationContext(), "Animal Sold Successfully" , Toast.LENGTH_LONG).show();
            }else{
                Log.i("erooorhjgkkjhkh","No data");
            }


        }catch (Exception a){
            Log.v("erooorhjgkkjhkh","eroor while insert");
            Toast.makeText(getApplicationContext(), ""+a , Toast.LENGTH_LONG).show();

        }


    }
    /**
     * Returns true only when update does not throw and at least one row matched.
     */
    public boolean update_byID(String v1,String vid,String eid) {

        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put("isalive",v1);
        // Both conditions must hold, and the argument order eid then vid follows the order of the
        // placeholders; for example eid "A1" with visual "7" updates only a row having exactly
        // those two values.
        String where_columns = "eid = ?"  + " AND "+ "visualno=?";
        String[] where_args={eid,vid};
        try {

            // update returns the number of rows changed, so the result is true for one or more
            // matching rows.
            comple = database.update("animalregistration", values, where_columns, where_args) > 0;
        } catch (Exception r) {



        }

        return comple;

    }

    /**
     * Starts a ConnectionThread for each paired device whose address equals the RFID device
     * address stored in settings; if nothing matches, no connection is made and nothing is
     * reported. Errors, such as a null default adapter on hardware without Bluetooth, fall into
     * the empty catch.
     */
    public void connectEvent()
    {

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = null;
        try {
            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();

            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicenam = genSettingsModel.getRfiddevice();


            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

            for (Iterator<BluetoothDevice> iterator = pairedDevices.iterator(); iterator.hasNext(); ) {
                device = (BluetoothDevice) iterator.next();
                // Comparison is exact and case-sensitive against the stored address string.
                if (device.getAddress().equals(devicenam)) {

                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();

                }

            }
        }catch(Exception a){

        }
    }

    /**
     * Starts a BTManager tag monitor on the stored device address and binds a listener that
     * forwards each read to _mHandler as a MESSAGE_TTF message. Exceptions from the library end
     * the setup silently.
     */
    private void connectDeviceM() {
        try {

            genSettingsModel = new GenSettingsModel();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            genSettingsModel = movementAdaptor.getCurrencyName();
            String devicenam = genSettingsModel.getRfiddevice();

            _deviceAddress = devicenam;
            _tryCount = 1;
            BTManager.TagMonitor createMonitor;
            createMonitor = BTManager.startMonitor(_deviceAddress);
            BTManager.TagListener tagListener = new BTManager.TagListener() {
                @Override
                public void onReceive(String strType, String strContent) {
                    Log.v("$$$$$$$$$$$$$$ ", strType + " %% " + strContent);
                    // The listener packs the raw type and content into a bundle and hands it to
                    // _mHandler, whose handleMessage then runs on the handler's own thread, where
                    // the form views can be updated.
                    Message msg = _mHandler.obtainMessage(MESSAGE_TTF);
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_TYPE, strType);
                    bundle.putString(TAG_CONTENT, strContent);
                    msg.setData(bundle);
                    _mHandler.sendMessage(msg);
                }

            };

            createMonitor.bindTagListener(tagListener);
        }catch (Exception k){

        }
    }

    /**
     * Starts a reader on an already connected socket. Called from ConnectionThread, this resolves
     * to the ConnectedThreads member of the activity, not the class nested inside
     * ConnectionThread.
     */
    private void startreading(BluetoothSocket socket)
    {
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }
    /**
     * Receives each line read by ConnectedThreads under the key "myKey", takes characters 8
     * through 22 as the ear tag, and fills category and visual number from the weight record for
     * that tag. For example, a line of 30 characters yields the 15 characters at indexes 8 to 22;
     * a line shorter than 23 characters throws, which is only logged.
     */
    private class myhandler extends Handler
    {
        public String string;

        @Override
        public void handleMessage(Message msg)
        {
            try {
                string = msg.getData().getString("myKey");
                Log.d("CCCCCCCCCCCCCC", string);

                String encoded = string.substring(8,23);
                // The field is set first and read back, so the lookup uses the same text the user
                // sees.
                eartag.setText(encoded);
                String datacollected =  eartag.getText().toString();
                weightmodel = new weight();
                WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                weightAdaptor.open();

                weightmodel  = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String value1 = weightmodel.getCategory();
                category.setText(value1);
                String value2 = weightmodel.getVis();
                // Setting the visual number fires the visual watcher, which then replaces the ear
                // tag with the eid stored for that visual number in the calf records.
                visual.setText(value2);

            }catch(Exception t){
                Log.v("##################",""+t);

            }

        }
    }



    /**
     * Connects an RFCOMM socket to one paired device off the UI thread and, on success, starts
     * reading. On failure it falls back to a reflected channel-1 socket, and if that also fails it
     * schedules the whole connection choice again three seconds later on the main thread and
     * closes the shared streams.
     */
    private class ConnectionThread extends Thread {
        /**
         * This field shadows the activity's mmSocket; the socket opened here is stored in the
         * activity field only when ConnectedThreads is constructed.
         */
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // Clears the activity's shared stream fields before a new connection, so a reader from
            // an earlier attempt that starts later does not pick up old streams.
            mmInStream = null;
            mmOutStream = null;


            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);

            try {
                // This UUID is the standard Bluetooth Serial Port Profile id. If socket creation
                // fails, mmSocket stays null and run returns without connecting.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) { }

            mmSocket = tmp;

        }

        public void run() {
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }

            // connect blocks until the link is made or fails, which is why this runs on its own
            // thread and not on the UI thread.
            try {
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);
            } catch (IOException e) {
                try {


                    // Second attempt: calls the createRfcommSocket(int) method of BluetoothDevice
                    // by reflection on channel 1, replacing the socket from the service-record
                    // lookup.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[] {int.class}).invoke(mmDevice,1);
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                } catch (Exception e2) {
                    Log.v("Couldn't connection!",String.valueOf(e2.getMessage()));
                    // Each failed attempt posts a retry three seconds later, so a reader that
                    // stays unreachable keeps being retried at that interval until the activity is
                    // finishing.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                        public void run(){
                            if (isFinishing()) return;
                            Log.v("Connection Lost....","Connection to the scale Lost, ReConnecting...");
                            try{



                                MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
                                new GenSettingsModel();
                                _ma.open();
                                String getemail = _ma.getCurrencyName().getGetemail();
                                String configuration = getemail;
                                // Repeats the same path choice as onCreate, re-reading the setting
                                // so a change made in the meantime takes effect.
                                if(!configuration.equalsIgnoreCase("LF253030C8")) {
                                    handler = new myhandler();
                                    connectEvent();
                                }else{
                                    connectDeviceM();

                                }
                            }catch (Exception r){

                            }
                        }
                    }, 3000);
                    try {
                        // Runs right after the retry is posted and before it fires, so the next
                        // attempt starts with the shared socket and streams closed and stopWorker
                        // set.
                        closeBT();
                    } catch (IOException e3) {
                    }
                }
            }

        }

        /**
         * Closes only this thread's own socket field, not the activity's.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) { }
        }

        /**
         * Same reader as the activity-level ConnectedThreads, with extra logging; it stores its
         * socket and input stream in the activity fields, and the output stream is always left
         * null.
         */
        private class ConnectedThreads extends Thread {
            public ConnectedThreads(BluetoothSocket socket) {
                Log.d("TAG", "create ConnectedThread: " );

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
                // Copies the shared stream into a local once, so closeBT nulling the field does
                // not null it mid-loop; closing it still makes the next read throw and ends the
                // loop.
                InputStream mmInStream = Sale_Animal.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                // One-megabyte line buffer; bytes are stored here until a newline arrives.
                readBuffer = new byte[1048576];


                // Keep listening to the InputStream while connected
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);


                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInStream.read(packetBytes);


                            for (int i=0;i<bytesAvailable;i++) {
                                Log.e("TAG","~~~"+i+"   "+packetBytes);

                                byte b = packetBytes[i];
                                // A newline ends a line; the newline itself is dropped and any
                                // other byte, including a carriage return, stays in the line. For
                                // example the bytes A, B, newline post "AB" and reset the position
                                // to 0.
                                if (b == '\n') {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                    String data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;
                                    // Send the obtained bytes to the UI Activity

                                    Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("myKey", data);
                                    msg.setData(bundle);
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB " + data);
                                    handler.sendMessage(msg);
                                } else {
                                    // Bytes are copied into the shared buffer, so a line split
                                    // over several reads is joined before it is sent.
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

    /**
     * Reader started by startreading for the serial path: it stores the connected socket and its
     * input stream in the activity fields, then turns the byte stream into newline-terminated
     * ASCII lines posted to the static handler. The output stream field is always set to null.
     */
    private class ConnectedThreads extends Thread {
        public ConnectedThreads(BluetoothSocket socket) {
            Log.d("TAG", "create ConnectedThread: " );

            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }

            // Written to the activity fields so closeBT can close this socket and stream from
            // another thread.
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }
        public void run() {
            // Takes a local copy of the stream before looping, so later changes to the field do
            // not affect this loop.
            InputStream mmInStream = Sale_Animal.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            // stopWorker is cleared at start, so a reader begun after closeBT still runs.
            readBuffer = new byte[1048576];


            // Keep listening to the InputStream while connected
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                try {
                    int bytesAvailable = mmInStream.available();


                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);


                        for (int i=0;i<bytesAvailable;i++) {

                            byte b = packetBytes[i];
                            // On a newline the buffered bytes up to this point become one US-ASCII
                            // string and the position restarts at 0; the newline is not included.
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;
                                // Send the obtained bytes to the UI Activity

                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("myKey", data);
                                msg.setData(bundle);
                                // Sent to whatever handler the static field holds when the line
                                // completes; its handleMessage runs on that handler's looper
                                // thread.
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
     * Logs only; no state changes.
     */
    private void connectionLost() {

        Log.d("TAG", "Connection lost method *** InputStream Reader" );
    }


    /**
     * Sets stopWorker so the reader loop exits on its next check, then closes and nulls the output
     * stream, input stream and socket in that order, ignoring any error from each close. By the
     * time safeClose runs, mmSocket is already null, so it returns at once.
     */
    void closeBT() throws IOException {
        try

        {

            stopWorker = true;
            if (mmOutStream != null)
            {
                try {mmOutStream.close();} catch (Exception e) {}
                mmOutStream = null;
            }
            if (mmInStream != null)
            {
                try {mmInStream.close();} catch (Exception e) {}
                mmInStream = null;
            }
            if (mmSocket != null)
            {
                try {mmSocket.close();} catch (Exception e) {}
                mmSocket = null;
            }
            safeClose(mmSocket);
        }
        catch (NullPointerException ex) {

            ex.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the activity's socket through safeClose; the field is not cleared and the reader is
     * not stopped.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Calls close on a non-null resource three times, because the loop has no early exit after
     * success; after a failed close it logs and waits 100 ms before the next try. A null argument
     * returns at once.
     */
    private void safeClose(Closeable c)
    {
        if (c == null)
            return;
        for (int retries = 3; retries > 0; retries--)
        {
            try
            {
                c.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                try
                {
                    Thread.sleep(100L);
                }
                catch (InterruptedException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Finishes the activity and clears stopWorker. Both currentThread calls resolve to the static
     * Thread.currentThread, so they interrupt the calling thread, not the reader or connection
     * threads.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the back key System.exit ends the whole process at once, so finish and the super
        // call are never reached; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                System.exit(0);
                finish();

        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Created with no looper argument while the activity is built, so it handles messages on that
     * thread, the UI thread, and may update the form views. It handles connection state reports
     * and tag reads from the BTManager listener.
     */
    private final Handler _mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    int state = msg.getData().getInt(BT_STATE);
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    // State 1 logs and counts connections, state 2 runs the collector queries only
                    // when connType is 3, and state 4 logs a failure; other states do nothing.
                    switch (state) {
                        case 1: //BTConnector.STATE_CONNECTED:
                            Log.v("%%%%%% ", "Connected to " + deviceName +"(" + _tryCount +") ...");
                            _tryCount++;
                            break;
                        case 2: // BTConnector.STATE_CONNECTING:

                            if(connType == 3) {

                                // Queries the collector at the reported address and appends each
                                // result or error text to mConversationArrayAdapter, one try per
                                // query so one failure does not stop the rest.
                                String deviceAddr = msg.getData().getString(DEVICE_ADDRESS);
                                System.out.println("deviceAddr---->"+deviceAddr);
                                BTManager.RecordCollector _collector =
                                        (BTManager.RecordCollector) BTManager.getDeviceHandler(deviceAddr);

                                try {
                                    String deviceNo = _collector.getDeviceNo();
                                    mConversationArrayAdapter.add("deviceNo:" + deviceNo);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceNo error:" + e.getMessage());
                                }

                                // Sleeps on the handler's thread, so no other message is processed
                                // for three seconds.
                                try { Thread.sleep(3000); }
                                catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    String deviceType = _collector.getDeviceType();
                                    mConversationArrayAdapter.add("deviceType:" + deviceType);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceType error:" + e.getMessage());
                                }

                                try {
                                    String deviceVersion = _collector.getDeviceVersion();
                                    mConversationArrayAdapter.add("deviceVersion:" + deviceVersion);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("deviceVersion error:" + e.getMessage());
                                }

                                try {
                                    Date _time = _collector.getTime();
                                    mConversationArrayAdapter.add("device time:" + _time.toLocaleString());
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device time error:" + e.getMessage());
                                }

                                try {
                                    int _count = _collector.getRecordCount();
                                    mConversationArrayAdapter.add("device recordCount:" + _count);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device recordCount error:" + e.getMessage());
                                }

                                try {
                                    // Reads the first stored record, index 0, and shows its id,
                                    // type name, time and full text.
                                    BTManager.RecordCollector.Record _record = _collector.getRecord(0);
                                    String id = _record.getId();
                                    mConversationArrayAdapter.add("record id:" + id);
                                    int recordType = _record.getRecordType();
                                    mConversationArrayAdapter.add("record recordType:" + getTypeName(recordType));
                                    Date _time = _record.getRecordTime();
                                    mConversationArrayAdapter.add("record recordTime:" + _time.toLocaleString());
                                    mConversationArrayAdapter.add("record data:" + _record.toString());
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device Record error:" + e.getMessage());
                                }

                                try {
                                    int shutDelay = _collector.getShutDelay();
                                    mConversationArrayAdapter.add("device shutDelay:" + shutDelay);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device shutDelay error:" + e.getMessage());
                                }

                                try {
                                    int beepMode = _collector.getBeepMode();
                                    mConversationArrayAdapter.add("device beepMode:" + beepMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device beepMode error:" + e.getMessage());
                                }

                                try {
                                    int scanMode = _collector.getScanMode();
                                    mConversationArrayAdapter.add("device scanMode:" + scanMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device scanMode error:" + e.getMessage());
                                }

                                try {
                                    // Sets task mode 0 before reading it back, so the following
                                    // line shows the mode after this write.
                                    _collector.setTaskMode(0);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device setTaskMode error:" + e.getMessage());
                                }

                                try {
                                    int taskMode = _collector.getTaskMode();
                                    mConversationArrayAdapter.add("device taskMode:" + taskMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskMode error:" + e.getMessage());
                                }

                                try {
                                    int taskCount = _collector.getTaskCount();
                                    mConversationArrayAdapter.add("device taskCount:" + taskCount);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskCount error:" + e.getMessage());
                                }

                                try {
                                    String taskId = _collector.getTaskId();
                                    mConversationArrayAdapter.add("device taskId:" + taskId);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device taskId error:" + e.getMessage());
                                }


                                try {
                                    BTManager.RecordCollector.TaskInfo _info = _collector.getTask(0);
                                    String taskId = _info.getTaskId();
                                    mConversationArrayAdapter.add("device getTask taskId:" + taskId);
                                    String taskName = _info.getTaskName();
                                    mConversationArrayAdapter.add("device getTask taskName:" + taskName);
                                    int repeatMode = _info.getRepeatMode();
                                    mConversationArrayAdapter.add("device getTask repeatMode:" + repeatMode);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getTask error:" + e.getMessage());
                                }

                                try {
                                    _collector.disableKB();
                                } catch (DeviceException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    BTManager.RecordCollector.KBSuffix suffix = _collector.getKBSuffix();
                                    char prefix = suffix.getPrefix();
                                    mConversationArrayAdapter.add("device getKBSuffix prefix:" + prefix);
                                    boolean valid = suffix.isValid();
                                    mConversationArrayAdapter.add("device getKBSuffix valid:" + valid);
                                } catch (DeviceException e) {
                                    mConversationArrayAdapter.add("device getKBSuffix error:" + e.getMessage());
                                }
                                // Closes the collector after the last query; it is not closed if a
                                // call above throws something other than DeviceException.
                                _collector.close();
                            }
                            break;

                        case 4: //BTConnector.STATE_FAILED:
                            Log.v("%%%%%% ", "Stick Connection failed!");

                            break;
                    }
                    break;
                case MESSAGE_TTF:
                    // Both static fields are cleared before reading the new bundle, so values from
                    // an earlier tag never remain if a key is missing.
                    strContent = null; strType = null;
                    strType = msg.getData().getString(TAG_TYPE);
                    strContent = msg.getData().getString(TAG_CONTENT);

                    // The type is trimmed and interned before parsing; a null type throws here.
                    Tag _tag = BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent);

                    Log.v("@@@@@@@@@@@@@ ", strType + " ### " + strContent + " @@@@ " + _tag.getId());
                tag_data = _tag.getId();
                Log.e("Tag Data **************",tag_data);
                // The parsed id becomes the ear tag and drives the weight lookup; setting visual
                // afterwards fires the visual watcher, which replaces the ear tag with the calf
                // record's eid for that visual number.
                eartag.setText(tag_data);

                String datacollected =  eartag.getText().toString();
                weightmodel = new weight();
                WeightAdaptor weightAdaptor = new WeightAdaptor(getApplicationContext());
                weightAdaptor.open();

                weightmodel  = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String value1 = weightmodel.getCategory();
                category.setText(value1);
                String value2 = weightmodel.getVis();
                visual.setText(value2);


                org_tag_data = tag_data;
                tag_data1 = tag_data;
                 // Splits the id into a three-character prefix and the remaining digits. Ids
                 // shorter than three characters throw StringIndexOutOfBoundsException, which the
                 // NumberFormatException catch below does not cover.
                 tag_data = tag_data.substring(3);//final 12 digit tag
                tag_data2 = tag_data1.substring(0, 3);
                Log.v("()()()()()()()()",""+tag_data2);
                try {
                // The remaining digits are parsed as a decimal number and written in binary,
                // left-padded with zeros to at least 38 characters. For example "000000000005"
                // gives 5, binary "101", padded to 35 zeros then "101". Values above 2^38 − 1 give
                // longer strings, since padding only adds and never cuts.
                Long tagdata = Long.parseLong(tag_data);
                //getting decimal to binary value
                String banary = Long.toBinaryString(tagdata);
                Log.v("!!!!!!!!!!!!",""+banary + " ^^^^ "+ banary.length());
                if (banary.length()<38) {
                    do{
                        banary = "0" + banary;
                    }while(banary.length()<38);
                }
                Log.e("%%%%%%%%%%%%%%",""+banary.length());




                // The prefix is also read as decimal and written in binary, then given one of two
                // fixed 16-bit headers depending on whether it contains "826". For example prefix
                // "123" gives "1111011" after "1000000000000000", 23 characters in all.
                Long tagdata1 = Long.parseLong(tag_data2);
                //getting decimal to binary value
                String banary1 = Long.toBinaryString(tagdata1);
                if(tag_data2.contains("826")){
                    banary1 = "1000001000000000" + banary1;
                }else{
                    banary1 = "1000000000000000" + banary1;
                }

                // Prefix bits come first, then the padded number bits; for the examples above that
                // is 23 + 38 = 61 characters. The combined string is only logged.
                banary = banary1 + "" + banary;
                Log.e("*******************",""+banary);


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



    /**
     * Maps a record type code to a display name, for example 64 to "ISO11784 FDX-B" and 240 to
     * "BARCODE"; any other code, such as 7, gives "unknown type : 7".
     */
    private String getTypeName(int recordType) {
        return (recordType == 65) ? "FDX-M" :
                ((recordType == 64) ? "ISO11784 FDX-B" :
                        ((recordType == 16) ? "ISO11784 HDX" :
                                ((recordType == 240) ? "BARCODE" :
                                        ((recordType == 32) ? "ID64" :
                                                ((recordType == 128) ? "HITAGS" :
                                                        "unknown type : "+recordType)))));

    }
}
