/*
 * Connects over Bluetooth to a paired scale, shows each weight it sends in an edit box, and on a
 * button press saves that text to the static newweight and to default SharedPreferences under
 * NEWWEIGHT before finishing. onCreate opens the database, creates the main-thread handler and
 * calls connectionEvent. connectionEvent takes the scale name from the newest scaledevice row and
 * starts a ConnectionThread for each bonded device with that name. After the RFCOMM socket
 * connects, startreading launches ConnectedThreads, which parses in one of two ways: for the
 * device named ukscale each read chunk is parsed on the UI thread, and for any other device bytes
 * are buffered up to a carriage return and each frame goes to myhandlerweight. The reader threads
 * and closeBT share the socket, stream fields and the volatile stopWorker flag.
 */
package syvirix.rancher.com.rancher.WeightCapture;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.SCALEMODEL;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

/**
 * The activity's fields are written by its background connection and reader threads as well as by
 * the main thread.
 */
public class ScaleWeight extends AppCompatActivity {
    public static Handler handler;
    private static Integer supplier_id;
    private static Integer route_code_id;
    public static String product_name;
    private static int rid1 = 0;
    public static Boolean prepare = false;
    private static int prod_id = 0;
    /**
     * Compared case-insensitively with connectedscale in ConnectedThreads.run to choose the
     * reversed-digit parser.
     */
    public static String ukscale = "XH160155071";
    /**
     * Set in connectionEvent to the name of the bonded device being connected.
     */
    public static String connectedscale = "";
    private static int sessionId;
    private static String Transaction_Id;
    private EditText textw;
    private TextView tvMemberName;
    String MemberName;
    private String wt_collected;
    LinearLayout pnlbottom;
    private AlertDialog.Builder alert;
    /**
     * Collects the bytes of one frame in the buffered reader until a carriage return arrives.
     */
    byte[] readBuffer;

    private InputStream is1;
    /**
     * Next free index in readBuffer; it is reset to 0 after each complete frame.
     */
    int readBufferPosition;
    int counter;


    private double lat;
    double lon;
    Double wt1;
    private static int center_id;
    public static String center_name;
    Spinner spinner,spinner2;
    String y;
    public SQLiteDatabase database;

    DatabaseHelper dbOpenHelper;

    private static final String TAG = "THINBTCLIENT";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Volatile because closeBT sets it on the main thread while the buffered read loop polls it on
     * a reader thread.
     */
    volatile boolean stopWorker;
    Button btncapture;
    /**
     * Public static so other code can read the captured weight after this activity finishes.
     */
    public static String newweight;
    private String wtstring="";

    /**
     * Set by the ConnectedThreads constructor to the connected socket, and closed and cleared by
     * closeBT.
     */
    private BluetoothSocket mmSocket=null;
    private InputStream mmInStream=null;
    private OutputStream mmOutStream=null;
    /**
     * Unit text chosen from the measurement setting in onCreate; it stays empty when the setting
     * matches neither literal.
     */
    String mmunit="";
    public int m_id;
    EditText un;

    public int t_id;

    GenSettingsModel genSettingsModel;
    MovementAdaptor movementAdaptor;
    SCALEMODEL scalemodel;
    ArrayAdapter<String> adapterForSpinner;
    ArrayAdapter<String> adapterForSpinner1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_weight);
        dbOpenHelper = new DatabaseHelper(ScaleWeight.this, DatabaseHelper.DB_NAME);

        // The database must be open before connectionEvent runs, because scalename queries it.
        database = dbOpenHelper.openDataBase();


        //open bluetooth
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // BluetoothAdapter.enable only starts turning the radio on and returns at once, so it may
        // still be off when connectionEvent asks for bonded devices.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {

            mBluetoothAdapter.enable();

        }

        textw = (EditText) findViewById(R.id.editTextDialogUserInput);
        un=(EditText)findViewById(R.id.editText5);


        //initialize bluetooth
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth. connectionEvent then fails on
        // getBondedDevices, and its own catch hides the error.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), "You Device Does Not Support Bluetooth",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (!mBluetoothAdapter.isEnabled())
                mBluetoothAdapter.enable();
        }


        try {
            // The handler is built here on the main thread so handleMessage runs there and may
            // touch textw. It must exist before connectionEvent starts any reader that posts to
            // it.
            handler = new myhandlerweight();
            connectionEvent();
        } catch (Exception e) {

        }


        Button weight = (Button) findViewById(R.id.button8);
        weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is read before closeBT and finish so the value shown at the press is
                // the one saved.
                newweight = textw.getText().toString();
                try {
                    closeBT();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // finish only schedules the activity to close, so the preference write below still
                // runs; apply then saves it in the background.
                ScaleWeight.this.finish();

                SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(ScaleWeight.this);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("NEWWEIGHT", newweight);
                editor.apply();
            }
        });

        try{
            MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
            MeasureModel measureModel = new MeasureModel();

            _ma.open();

            // The setting string must equal one of the two literals exactly. For the imperial
            // choice mmunit becomes "lbs" but un is left unchanged; any exception, such as a
            // missing measure row, is ignored and leaves both as they were.
            String measurekg = _ma.getMeasure().getNamekg();

            if(measurekg.equals("lbs , pt , in , ac"))
            {


                mmunit = "lbs";
            }
            else if(measurekg.equals("kg, L , ml , ha"))
            {
                mmunit = "kg";
                un.setText(mmunit);

            }
        }
        catch (Exception ex){}

    }


    /**
     * Called on the ConnectionThread after a successful connect; the reading itself runs on a
     * further thread.
     */
    private void startreading(BluetoothSocket mm) {
        ConnectedThreads cts = new ConnectedThreads(mm);
        cts.start();

    }


    private void connectionFailed() {

    }

    private void connectionLost() {
        Log.d(TAG, "Connection lost method *** InputStream Reader");

    }


    /**
     * Setting stopWorker ends the buffered read loop, and closing the input stream makes a
     * blocking read in the ukscale loop throw IOException, which ends that loop too. Each close
     * has its own catch so one failure does not skip the rest.
     */
    void closeBT() throws IOException {
        try {
            stopWorker = true;

            if (mmOutStream!=null) {
                try {mmOutStream.close();
                }catch (Exception e){}
                mmOutStream = null;
            }
            if (mmInStream!=null){
                try {
                    mmInStream.close();
                }catch (Exception e){}
                mmInStream=null;
            }

            if (mmSocket!=null){
                try {
                    mmSocket.close();
                }catch (Exception e){}
                mmSocket=null;
            }

            // mmSocket was set to null just above, so safeClose returns immediately here.
            safeClose(mmSocket);

        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Closes only the socket; stopWorker and the stream fields are left as they are.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }
    private void safeClose(Closeable c) {
        if (c == null)
            return;

        // close is called on all three passes, including after a pass that succeeded; each
        // IOException is followed by a 100 ms pause before the next pass.
        int retries = 3;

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
    /**
     * currentThread is the static Thread.currentThread, so both interrupt calls interrupt the
     * thread that calls endThread.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }
    public String scalename()
    {
        String devicename = null;
        String mac = null;

        try{
            // In SQLite the bare columns next to a single MAX come from the row holding the
            // highest _id, so this yields one row. An empty table gives a single row of NULLs, and
            // devicename is then null.
            Cursor cursor1 = database.rawQuery("SELECT MAX(_id),scalename,scalemac FROM scaledevice", null);
            cursor1.moveToFirst();

            if (!cursor1.isAfterLast()) {

                do {
                    String devicename1 = cursor1.getString(1);
                    devicename = devicename1;
                    String mac1 = cursor1.getString(2);
                    mac = mac1;

                } while (cursor1.moveToNext());
            }
            cursor1.close();
        }catch (Exception ex){

        }
        // Only the name is returned, and it is null when the table is empty or the query throws.
        return devicename;
    }
    public void connectionEvent() {
        try {
            BluetoothAdapter mBluetoothAdapter;

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // With a null name, equals never matches, so no thread starts; a paired device whose
            // getName returns null throws NullPointerException, which ends the loop through the
            // outer catch.
            String devicenam = scalename();
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            for(BluetoothDevice device : pairedDevices){

                // Every bonded device with a matching name gets its own ConnectionThread, and
                // connectedscale ends up holding the last one's name.
                if(device.getName().equals(devicenam))
                {
                    connectedscale = device.getName();
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }
            }
        }catch (Exception ex){}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The A key is consumed after logging. Back closes the Bluetooth link and then falls
        // through to the default handling, which finishes the activity.
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_A:
                Log.i("KA", "KA");
                return true;
            case KeyEvent.KEYCODE_BACK:
                try {
                    closeBT();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Parses a buffered frame on the main thread by stripping labels, then keeping what follows
     * the first '+', the first '-' and the last comma. For example "ST,GS,+  12.50kg" loses "GS"
     * to give "ST,,+  12.50kg"; '+' is at index 4, so substring(5) gives "  12.50kg", no '-' or
     * comma is found, and removing "kg" leaves "  12.50". When a marker is missing, indexOf
     * returns -1 and substring(0) keeps the whole text. Any exception leaves textw unchanged.
     */
    private class myhandlerweight extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                String string = (String) msg.getData().getString("myKey");
                Log.e("safddsfdbgh", "TRRRRRRRRRRRRRRRRRYYYYYYYYY"+string);
                String pattern = string.replaceAll("[\n\r]", "");

                String pattern1 = string.replace("\n", "").replace("\r", "");

                // "NET:" is removed before "ET:" and "T:" so the longer label goes as a whole
                // rather than leaving "NE" behind.
                String newpattern = pattern1.replace("NET:","").replace("ET:","").replace("GS","").replace("T:","").replace(":","").replace("ST/NT","").replace("US/NT","").replace("T/NT","");

                int begwt = newpattern.indexOf("+");
                newpattern = newpattern.substring(begwt + 1);
                begwt = newpattern.indexOf("-");
                newpattern = newpattern.substring(begwt + 1);
                int comma = newpattern.lastIndexOf(",");
                newpattern = newpattern.substring(comma + 1);
                newpattern = newpattern.replace("NET:","").replace("ET:","").replace("GS","").replace("T:","").replace(":","").replace("kg","");
                textw.setText(newpattern);


            } catch (Exception e) {

            }

        }
    }
    /**
     * Reads from a connected socket and feeds weights to the screen; its constructor runs on the
     * ConnectionThread.
     */
    private class ConnectedThreads extends Thread {

        public ConnectedThreads(BluetoothSocket socket) {
            Log.d(TAG, "create ConnectedThread: ");
            // This is the activity's mmSocket field, not the ConnectionThread's own, so closeBT
            // can close it.
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();

            } catch (IOException e) {
                Log.e(TAG, "temp sockets not created", e);
            }

            mmInStream = tmpIn;
            // No output stream is requested, so the activity's mmOutStream is set to null.
            mmOutStream = tmpOut;
        }

        @Override
        public void run() {
            // A local copy is used so that closeBT clearing the field does not cause a
            // NullPointerException in the loop; closing the stream still ends it.
            InputStream mmInStream = ScaleWeight.this.mmInStream;
            //Recorrer dependiendo de la balanza
            if (connectedscale.equalsIgnoreCase(ukscale)) {

                {
                 /* This code prepares device to read data  */
                    byte[] buffer = new byte[1024];  // buffer store for the stream
                    int bytes; // bytes returned from read()

                    // This reads the information from the Input Buffer
                    // Keep listening to the InputStream until an exception occurs
                    while (true) {
                        try {
                            bytes = mmInStream.read(buffer);
                            // Read from the InputStream READ DATA!!!!!!
                            String strReceived = new String(buffer, 0, bytes);
                            final String strRec = new String(buffer, 0, bytes);

                            final String msgReceived = String.valueOf(bytes) +
                                    " bytes received:\n"
                                    + strReceived;

                            // textw can only be changed on the main thread, so each chunk is
                            // parsed there and strRec is captured as a final copy.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    //Extracting the weight Please !!!!

                                    String pattern = strRec.replaceAll("[\n\r]", "");

                                    String pattern1 = strRec.replace("\n", "").replace("\r", "");

                                    String newpattern = pattern1.replace("=", "");
                                    // This scale sends "=" and the weight digits reversed, e.g.
                                    // "=5.21" without "=" reversed is "12.5".
                                    String reversed = new StringBuffer(newpattern).reverse().toString();
                                    System.out.println(reversed);

                                    if (!reversed.contains("=")){
                                        // A frame that is not a plain number is skipped.
                                        try {
                                            Double weight =Double.valueOf(reversed);
                                            textw.setText(" "+weight);
                                        } catch (NumberFormatException e) {
                                        }
                                    }


                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                            final String msgConnectionLost = "Connection lost:\n" + e.getMessage();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                            // Any IOException, for example from closeBT closing the stream, ends
                            // this reader for good.
                            break;
                        }

                    }
                }

            }
            else {
                // Cleared first so a stopWorker left true by an earlier closeBT does not stop this
                // new reader at once.
                stopWorker = false;
                readBufferPosition = 0;
                // A frame must fit in 1 MiB before its carriage return; a longer one raises
                // ArrayIndexOutOfBoundsException, which the IOException catch below does not
                // handle.
                readBuffer = new byte[1024 * 1024];

                while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                    try {

                        // available does not block, so the loop keeps polling while no data has
                        // arrived.
                        int bytesAvailable = mmInStream.available();

                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {

                            byte[] packetBytes = new byte[bytesAvailable];

                            mmInStream.read(packetBytes);

                            for (int i = 0; i < bytesAvailable; i++) {

                                Log.e(TAG, "~~~" + i + "   " + packetBytes);
                                byte b = packetBytes[i];
                                // A carriage return ends a frame and is not stored; a following
                                // '\n' begins the next frame's bytes and is removed later in
                                // handleMessage.
                                if (b == '\r') {


                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                    String data = new String(encodedBytes, "US-ASCII");

                                    // Resetting the position starts the next frame at the
                                    // beginning of the same buffer.
                                    readBufferPosition = 0;

                                    Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();

                                    // The key must match the one handleMessage reads.
                                    bundle.putString("myKey", data);

                                    msg.setData(bundle);

                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM","BBBBBBBBBB "+data);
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
     * Opens the RFCOMM socket to one device on a background thread, because connect blocks; its
     * mmSocket shadows the activity's field.
     */
    private class ConnectionThread extends Thread {

        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;


        public ConnectionThread(BluetoothDevice device) {
            // Clears the activity-wide streams of an earlier connection; a reader already running
            // keeps the stream it started with.
            mmInStream = null;
            mmOutStream = null;

            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e(TAG,"mmDevice"+mmDevice);

            try {
                // This UUID is the standard Bluetooth Serial Port Profile identifier.
                tmp = device.createRfcommSocketToServiceRecord(UUID
                        .fromString("00001101-0000-1000-8000-00805F9B34FB"));

            } catch (IOException e) {
            }

            // Stays null if socket creation failed, and run() then returns without connecting.
            mmSocket = tmp;
        }


        @Override
        public void run() {
            if (mmSocket == null) {
                Log.e(TAG, "Socket not created");
                return;
            }


            try {
                mmSocket.connect();


                // Only after connect succeeds does reading start, which also copies this socket
                // into the activity's mmSocket.
                startreading(mmSocket);


            } catch (IOException connectException) {
                try {
                    // fall back to the hidden channel-1 RFCOMM socket
                    Method m = mmDevice.getClass().getMethod("createRfcommSocket", new Class[] {int.class});
                    // The fallback socket uses RFCOMM channel 1 directly instead of a service
                    // lookup by UUID.
                    mmSocket = (BluetoothSocket) m.invoke(mmDevice, 1);


                    mmSocket.connect();

                    Log.e(TAG,"Socket Connect");

                    startreading(mmSocket);


                } catch (Exception closeException) {
                    // A failed fallback is only logged; the user is not told.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.v("Connection Lost....","Connection to the scale Lost, Please Turn on Your Scale.");
                        }
                    });
                    try {
                        // Closes any streams and socket that were set earlier and stops a buffered
                        // reader.
                        closeBT();

                    } catch (IOException e) {
                    }
                }
            }

        }

        /**
         * Only IOException is caught, so call this only when the constructor produced a socket.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
    }

}
