/*
 * Reads a weight from a Bluetooth scale and hands it back to the screen that opened this one.
 * onCreate looks up the most recently stored scale name in the scaledevice table and finds a
 * paired device with that name. It then starts ConnectionThread, which opens an RFCOMM socket and
 * starts ConnectedThreads to read from it. Readings from the scale named by ukscale are parsed on
 * the read thread and posted straight to the UI. Lines from other scales go to the static handler,
 * which strips labels and fills the weight field. The save button closes the link, stores the
 * field in newweight and in the NEWWEIGHT preference, and finishes.
 */
package syvirix.rancher.com.rancher;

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
import syvirix.rancher.com.rancher.SettingsPackage.Devices.SCALEMODEL;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

public class ScaleCount extends AppCompatActivity {

    private static final String TAG = "THINBTCLIENT";
    private static String Transaction_Id;
    private static   Integer supplier_id;

    private static int sessionId, center_id;
    private static   Integer route_code_id;
    private static int rid1 = 0;
    public static Boolean prepare = false ;
    private static int prod_id = 0;
    public static String newweight,product_name , center_name;
    /**
     * Compared, ignoring case, with connectedscale to choose which read loop ConnectedThreads
     * runs.
     */
    public static String ukscale = "XH160155071";
    /**
     * Set by connectionEvent to the name of the matched paired device, before any reading starts.
     */
    public static String connectedscale="";

    String     MemberName;

    public int m_id;

    public int t_id;
    private BluetoothAdapter mBluetoothAdapter;
    private String wtstring = "" ;
    Double  wt1;
    ArrayAdapter<String> adapterForSpinner;
    ArrayAdapter<String> adapterForSpinner1;
    LinearLayout pnlbottom;
    Spinner spinner,spinner2;
    /**
     * Static so ConnectedThreads can post completed lines to it. It is created in onCreate before
     * connectionEvent starts any thread that uses it.
     */
    public static Handler handler;
    int counter;
    /**
     * Shared by the connection threads and closeBT. ConnectedThreads sets the socket and input
     * stream, and closeBT closes and clears them.
     */
    private BluetoothSocket mmSocket =  null ;
    private InputStream mmInStream  = null  ;
    private OutputStream mmOutStream  = null ;
    private InputStream is1 ;

    /**
     * Stop flag for the line-based read loop. closeBT and read errors set it, and the loop clears
     * it when it starts. It is volatile so the reader thread sees writes made on the UI thread.
     */
    volatile boolean stopWorker;
    DatabaseHelper dbOpenHelper;
    private EditText    textw;
    private TextView tvMemberName;
    private String wt_collected;
    EditText un;
    public SQLiteDatabase database;
    /**
     * Collects the bytes of the current scale line until a carriage return arrives.
     * readBufferPosition is the number of bytes filled so far.
     */
    byte[] readBuffer;
    int readBufferPosition;
    SCALEMODEL scalemodel;
    MovementAdaptor movementAdaptor;
    /**
     * Weight unit taken from the measurement setting: "lbs", "kg", or empty if the setting matches
     * neither or cannot be read.
     */
    String mmunit="";
    GenSettingsModel genSettingsModel;
    private AlertDialog.Builder alert;
    Button btncapture;
    private double lat;
    double lon;
    String y;








    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_weight);

        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled())
            mBluetoothAdapter.enable();
        textw= (EditText) findViewById(R.id.editTextDialogUserInput);
        un= (EditText)findViewById(R.id.editText5);


        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


        if (mBluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), "You Device Does Not Support Bluetooth", Toast.LENGTH_SHORT).show();
        }
        else if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();

        }
        try {
            // The handler must exist before connectionEvent, because the reader thread may post
            // its first line at once. Any failure here is swallowed, and the weight can still be
            // typed by hand.
            handler = new myhandlerweight();
            connectionEvent();
        } catch (Exception e) {}


        Button weight = (Button) findViewById(R.id.button8);
        weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever the field holds, typed or filled from the scale, becomes the result. It
                // is not checked as a number.
                newweight=textw.getText().toString();
                try {
                    closeBT();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // finish only schedules the screen to close, so the preference write below still
                // runs.
                finish();


                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ScaleCount.this);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putString("NEWWEIGHT",newweight);


                editor.apply();





            }

        });

        // The stored measurement name is matched against two exact strings. Only the kg case also
        // writes the unit into the unit field, and any exception leaves mmunit empty.
        try {
            MeasureModel measureModel;
            MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
            measureModel = new MeasureModel();
            _ma.open();

            String measurekg = _ma.getMeasure().getNamekg();

            if(measurekg.equals("lbs , pt , in , ac")){
                mmunit = "lbs";

            }
            else if(measurekg.equals("kg, L , ml , ha")){
                mmunit = "kg";
                un.setText(mmunit);

            }
        }
        catch (Exception z){

        }



    }



    /**
     * Called from ConnectionThread once a socket is connected. Reading then continues on
     * ConnectedThreads while ConnectionThread's run returns.
     */
    private void startreading(BluetoothSocket socket) {
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();

    }



    private void connectionFailed() {
    }

    private void connectionLost() {

        Log.d(TAG, "Connection lost method *** InputStream Reader");
    }

    /**
     * Sets stopWorker so the line-based read loop exits. It then closes the output stream, input
     * stream and socket in that order, ignoring close errors. Each field is nulled so a repeated
     * call skips it.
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
        }catch(NullPointerException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void disconnect() throws IOException {


        safeClose(mmSocket);
    }

    /**
     * Calls close up to three times. The count drops after every attempt whether or not it threw,
     * and a failed attempt waits 100 ms before the next one.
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
                    } catch (InterruptedException ignored) {
                        ignored.printStackTrace();
                    }
                }
                retries--;
            }
        }
    }
    protected void endThread(){
        super.finish();
        stopWorker =false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }


    /**
     * With MAX(_id) and bare columns, SQLite takes scalename and scalemac from the row with the
     * largest _id, so this returns the most recently stored scale's name. An empty table gives a
     * null name, and any query error also returns null.
     */
    public String scalename() {
        String scalename=null;
        try {
            Cursor cursor = database.rawQuery("SELECT MAX(_id),scalename,scalemac FROM scaledevice", null);

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                do {
                    String scName=cursor.getString(1);
                    String scMac=cursor.getString(2);
                    scalename=scName;

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        return scalename;
    }

    /**
     * Every paired device whose name equals the stored scale name gets its own ConnectionThread.
     * If none matches, nothing connects and no message is shown, and any exception stops the
     * search silently.
     */
    public void connectionEvent() {
        try {
            BluetoothAdapter myBtAdapter = BluetoothAdapter.getDefaultAdapter();
            String devicenam =scalename();
            Set<BluetoothDevice> pairedDevices = myBtAdapter.getBondedDevices();
            String sclicenam = devicenam;
            for (BluetoothDevice device : pairedDevices) {
                if (device.getName().equals(sclicenam)) {
                    connectedscale=device.getName();

                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();


                }

            }

        }
       catch (Exception e){

        }

    }



    /**
     * Its own mmSocket field shadows the activity's field. The activity's field is set only later,
     * by ConnectedThreads.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice   mmDevice = null;
        public ConnectionThread(BluetoothDevice device) {

            // Clears the activity's shared streams before the new socket exists. ConnectedThreads
            // fills in the input stream after the connection succeeds.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e(TAG, "mmDevice" + mmDevice);
            // Get a BluetoothSocket to connect with the given BluetoothDevice (serial port profile UUID)
            try {
                tmp = mmDevice.createRfcommSocketToServiceRecord(
                        UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e) {

            }
            mmSocket = tmp;

        }

        @Override
        public void run() {
            // Socket creation failed in the constructor, so there is nothing to connect.
            if (mmSocket == null) {
                Log.e(TAG, "Socket not created");
                return;
            }
            try {
                // Connect the device through the socket. This will block
                // until it succeeds or throws an exception
                mmSocket.connect();

                // Do work to manage the connection (in a separate thread)
                startreading(mmSocket);
            } catch (IOException connectException) {

                // Reached when the UUID-based connect throws. If this second connect also fails,
                // the error is only logged and the shared streams and socket are closed.
                try {

                    // Fall back to the hidden createRfcommSocket method on channel 1
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[] { int.class } ).invoke(mmDevice,1);
                    mmSocket.connect();
                    Log.e(TAG, "Socket Connect");
                    startreading(mmSocket);

                } catch(Exception ignored) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("Connection Lost....", "Connection to the scale Lost, Please Turn on Your Scale.");


                        }
                    });
                    try {
                        closeBT();
                    }catch (IOException e) {

                    }

                }

            }
        }

        /**
         * Will cancel an in-progress connection, and close the socket
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
    }

    private class ConnectedThreads extends Thread {

        /**
         * Runs on ConnectionThread. It stores the connected socket and its input stream in the
         * activity's fields so closeBT can close them later.
         */
        public ConnectedThreads(BluetoothSocket socket) {
            Log.d(TAG, "create ConnectedThread: ");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the input stream; the output stream is left unset
            try {
                tmpIn = socket.getInputStream();
            } catch (IOException e) { Log.e(TAG, "temp sockets not created", e); }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        @Override
        public void run() {
            // A later closeBT nulls the field, but this local keeps the stream. Closing the stream
            // makes the next read throw, which ends the loop.
            InputStream mmInStream = ScaleCount.this.mmInStream;

            // For the scale named by ukscale, the loop blocks on read and treats each chunk
            // received as one reading. It stops only on an IO error, not on stopWorker.
            if ((connectedscale.equalsIgnoreCase(ukscale))){
                byte[] buffer = new byte[1024];
                int bytes; // bytes returned from read()

                // Keep listening to the InputStream while connected
                while (true) {
                    try {
                        bytes = mmInStream.read(buffer);
                        // Each chunk is decoded with the platform default charset. A reading split
                        // across two reads is parsed as two separate values.
                        final  String strReceived = new String(buffer, 0, bytes);
                        final  String strRec = new String(buffer, 0, bytes);
                        final String msgReceived = String.valueOf(bytes) +
                                " bytes received:\n" + strReceived;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                strRec.replaceAll("[\n\r]", "");
                                String strRec1 = strRec.replace("\n", "").replace("\r", "");
                                String strRec2 = strRec1.replace("=", "");
                                // This scale sends "=" and the weight digits in reverse order
                                String strRec3 = new StringBuffer(strRec2).reverse().toString();
                                System.out.println(strRec3);



                                if (!strRec3.contains("=")) {
                                    // A frame that is not a plain number is skipped.
                                    try {
                                        Double wt1 = Double.valueOf(strRec3);
                                        textw.setText(" " + wt1);
                                    } catch (NumberFormatException e) {
                                    }
                                }

                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        final String msg = "Connection lost:\n"
                                + e.getMessage();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                        break;}
                }


            }
            else {
                // For other scales, the loop polls available() without blocking and assembles
                // lines ended by a carriage return. It exits when interrupted, when closeBT sets
                // stopWorker, or on a read error.
                stopWorker = false;
                readBufferPosition = 0;
                readBuffer = new byte[1024 * 1024];

                while(!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> "+bytesAvailable);

                        if(bytesAvailable > 0) {

                            byte[] packetBytes = new byte[bytesAvailable];

                            mmInStream.read(packetBytes);

                            for(int i=0;i<bytesAvailable;i++) {
                                Log.e(TAG, "~~~" + i + "   " + packetBytes);

                                byte b = packetBytes[i];
                                // A carriage return ends one reading
                                if(b == 0x0d) {

                                    // Copies only the filled part of the line buffer, then resets
                                    // the position so the next byte starts a new line. Example:
                                    // bytes '1', '2', '.', '5' followed by 0x0d send "12.5".
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                    String data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;

                                    // Handler messages are delivered on the UI thread, where
                                    // myhandlerweight sets the weight field.
                                    Message msg = handler.obtainMessage();
                                    Bundle b0 = new Bundle();
                                    b0.putString("myKey", data);
                                    msg.setData(b0);
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM","BBBBBBBBBB "+data);
                                    handler.sendMessage(msg);


                                }else	{
                                    // Line feeds and every other byte except carriage return are
                                    // kept here. The handler strips them later.
                                    readBuffer[readBufferPosition++] = b;

                                }
                            }

                        }
                    }
                    catch (IOException ex) { ex.printStackTrace(); stopWorker = true;  }

                }


            }


        }



    }


    /**
     * Back closes the Bluetooth link and then passes to the default handling, without storing any
     * weight. The A key is consumed and only logged.
     */
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        switch (KeyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    closeBT();

                } catch (IOException e) {
                    e.printStackTrace();

                }


                break;
            case KeyEvent.KEYCODE_A:
                Log.i("KA", "KA");
                return true;
        }

        return super.onKeyDown(KeyCode, event);
    }

    /**
     * Turns one line from a scale other than ukscale into the weight text. Any exception,
     * including a message without the key, leaves the field unchanged.
     */
    private  class myhandlerweight extends Handler {
        @Override
        public void handleMessage(Message msg) {  // Execute in UI thread
            try {
                Bundle b = msg.getData();
                String data = b.getString("myKey");
                Log.e("safddsfdbgh","TRRRRRRRRRRRRRRRRRYYYYYYYYY"+data);

                data.replaceAll("[\n\r]", "");
                // Example: "ST,GS,+0012.5kg" loses "GS" here, giving "ST,,+0012.5kg". The text
                // after '+' is then "0012.5kg". With no '-' or ',' left, the next steps keep it
                // whole apart from dropping "kg", so the field shows "0012.5".
                String data1 = data.replace("\n", "").replace("\r", "").replace("NET:", "").replace("ET:", "").replace("GS", "").replace("T:", "").replace(":", "").replace("ST/NT", "").replace("US/NT", "").replace("T/NT", "");
                // indexOf returns -1 when the sign is absent, so adding 1 keeps the whole string.
                // The same holds for '-' and for the last comma below.
                data1 = data1.substring(data1.indexOf("+")+1);
                data1 = data1.substring(data1.indexOf("-")+1);
                data1 = data1.substring(data1.lastIndexOf(",")+1).replace("NET:", "").replace("ET:", "").replace("GS", "").replace("T:", "").replace(":", "").replace("kg", "");

                textw.setText(data1);

            }catch (Exception e){

            }

        }
    }

}
