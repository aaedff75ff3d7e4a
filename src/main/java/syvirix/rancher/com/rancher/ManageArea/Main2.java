/*
 * Connects over Bluetooth to the RFID reader chosen in the general settings, reads newline-ended
 * tag readings, and shows each tag as a row in a multiple-choice list so the user can tick animals
 * and go on to ActionSelection. onCreate opens the database, creates the UI-thread handler, then
 * calls connectEvent, which starts a ConnectionThread for each bonded device whose address matches
 * the saved reader address. A successful connection hands the socket to a ConnectedThreads reader,
 * which splits incoming bytes into lines and posts each line to the shared static handler. The
 * handler keeps a fixed slice of each line as the tag id and appends it to the list's backing
 * array, and ticking rows copies the ticked tags into ActionSelection.selection through pick. A
 * failed connection closes the shared streams and retries from connectEvent every 3 s while the
 * screen is open.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.breedmodels;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class Main2 extends Activity {
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TTF = 2;
    public static final int MESSAGE_STRING = 3;
    public static final String BT_STATE = "BT_STATE";
    public static final String BT_DEVICE = "BT_DEVICE";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    public static final String STR_CONTENT = "STR_CONTENT";
    public static final String TAG_CONTENT = "TAG_CONTENT";
    public static final String TAG_TYPE = "TAG_TYPE";

    // 访问REQUEST_CODE
    private static final int REQUEST_CONNECT_DEVICE_C = 3;
    private static final int REQUEST_CONNECT_DEVICE_M = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    // content for the tag read or to be write

    private static String strType = null;
    public int m_id;
    public int t_id;
    private static int center_id;
    /**
     * Every tag id the handler has received, duplicates included; being static, it outlives this
     * activity instance and keeps growing across visits.
     */
    public static ArrayList<String> showwinglly = new ArrayList<String>();
    private static int sessionId;
    /**
     * Static so the reading threads and the retry runnable reach the one handler; onCreate creates
     * it on the UI thread, so its messages are handled there.
     */
    private static Handler handler;
    private static String strContent = null;
    private static int rid1 = 0;
    public static EditText eartags, dam, sire, vis;
    public static AutoCompleteTextView etbreed;
    public static long myCurrentTimeMillis;
    public static Spinner mySpinner, mySpinner2, spinner;
    public static RadioButton rbtfemale, rbtmale;
    public static int today, year;
    public static TextView tv_notpg, tv_pg, tvcurrent, tvfemale, tvmale;
    public String rfidsetting;
    private boolean child;
    private String tag_data;
    private String tag_data1;
    private String tag_data2;
    private String org_tag_data;
    TextView tvt;
    public String data;
    private int tagdata;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;

    RadioButton rdmale, rdfemale;
    byte readBuffer[];
    private BluetoothSocket mmSocket = null;
    /**
     * Volatile flag that stops the reading loop; it is a single field, so closeBT ending one
     * connection also stops any other reader still running.
     */
    volatile boolean stopWorker;
    /**
     * Count of bytes of the current, not yet ended line held in readBuffer; reset to 0 at each
     * newline.
     */
    int readBufferPosition;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private String _title = "select Monitor";
    private int _tryCount = 1;
    private String _deviceAddress = null;
    private int connType = 1;

    /**
     * Backing array of the list adapter, one entry per reading in arrival order, so list position
     * i is selections.get(i); static like showwinglly, so earlier rows are still there when the
     * screen is opened again.
     */
    public static ArrayList<String> selections = new ArrayList<String>();
    ListView list;
    int cnt=0;
    Cursor cursor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The database opened here is queried only by showList.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        // The handler must exist before connectEvent starts any thread, since reader threads call
        // handler.obtainMessage for every line.
        handler = new myhandler();

        connectEvent();

         // selections holds the tags read; ActionSelection.selection the ticked ones.
         ActionSelection.selection.clear();



        list = (ListView)findViewById(R.id.list);
        // The adapter holds the same ArrayList, so rows added by the handler appear once
        // notifyDataSetChanged is called.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,selections );
        list.setAdapter(adapter);
        list.setItemsCanFocus(false);
        // Multiple-choice mode is what makes getCheckedItemPositions report the ticks used by pick
        // and getCheckedItemCount.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        View.OnClickListener checkAllListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox chk = (CheckBox)v;
                int itemCount = list.getCount();
                // Every row takes the state of the check-all box; pick runs inside the loop, so
                // after the last row ActionSelection.selection holds all tags when the box is
                // ticked and is empty when it is cleared.
                for(int i=0; i < itemCount; i++)
                {
                    list.setItemChecked(i, chk.isChecked());
                    getCheckedItemCount(); pick();

                }


            }
        };

        AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                CheckBox chk = (CheckBox)findViewById(R.id.chkAll);
                try
                {
                    pick();
                    int xx=  getCheckedItemCount();
                    // The click has already toggled the row's tick, so pick sees the new state;
                    // the check-all box is ticked only when every row is ticked, e.g. 3 of 3, and
                    // cleared at 2 of 3.
                    if(list.getCount() == xx)
                    {
                        chk.setChecked(true);
                    }
                    else
                    {
                        chk.setChecked(false);
                        Log.e("ssssssssssssss","ssss"+selections+"\t"+arg2);


                        // trimToSize only shrinks spare capacity; contents and order stay the
                        // same, so positions still match rows.
                        selections.trimToSize();
                        Log.e("ssssssssssssss","ggggg"+selections.size());



                    }
                }
                catch(Exception ee){}
            }
        };

        CheckBox chkAll = (CheckBox)findViewById(R.id.chkAll);
        chkAll.setOnClickListener(checkAllListener);
        list.setOnItemClickListener(listClickListener);

        Button act = (Button)findViewById(R.id.button35) ;
        act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ActionSelection needs at least one ticked tag, so with none ticked only a toast
                // is shown.
                if(ActionSelection.selection.isEmpty())
                {
                    Toast.makeText(getApplicationContext(),"Select Animals",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent naw = new Intent(Main2.this,ActionSelection.class);
                    startActivity(naw);
                }

            }
        });

    }


    /** Keeps in ActionSelection.selection exactly the ticked tags. */
    private void pick() {
        ActionSelection.selection.clear();
        SparseBooleanArray ticked = list.getCheckedItemPositions();
        // get(i) is false for positions never ticked, so unticked and never-touched rows are both
        // skipped; the result keeps list order.
        for (int i = 0; i < selections.size(); i++) if (ticked.get(i)) ActionSelection.selection.add(selections.get(i));
    }

    /**
     * Counts ticked rows among the list's current rows and also leaves that count in the field
     * cnt.
     */
    private int getCheckedItemCount() {
        SparseBooleanArray positions = list.getCheckedItemPositions();
        cnt=0;
        for(int i=0; i < list.getCount(); i++)
        {
            if(positions.get(i) == true )
            {
                Log.e("sssssssss","eeeeeeeeeeeee");
                cnt=cnt+1;
            }
        }


        return cnt;
    }


    public void connectEvent()
    {
        try
        {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // This placeholder is replaced below by the stored settings; movementAdaptor is opened
            // only once and reused by later retries from the reconnect runnable.
            genSettingsModel = new GenSettingsModel();
            if (movementAdaptor == null) {
                movementAdaptor = new MovementAdaptor(getApplicationContext());
                movementAdaptor.open();
            }
            genSettingsModel = movementAdaptor.getCurrencyName();
            // The RFID device setting is compared with each bonded device's MAC address, so it
            // must hold the reader's address in the same form getAddress returns.
            String devicenam = genSettingsModel.getRfiddevice();

            // Only already paired devices are searched; if the device has no Bluetooth adapter,
            // the null adapter throws here and the catch below ends the attempt with no retry
            // scheduled.
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            Iterator<BluetoothDevice>setDevice=pairedDevices.iterator();
            while (setDevice.hasNext()) {
                BluetoothDevice mBtAdapter = setDevice.next();
                if(mBtAdapter.getAddress().equals(devicenam))
                {
                    // Each matching device gets its own thread, so the blocking connect stays off
                    // the UI thread.
                    ConnectionThread ct = new ConnectionThread(mBtAdapter);
                    ct.start();
                }
            }
        }

        catch(Exception e){}
    }

    /**
     * Connects one socket to the given device and, on success, starts a reader; inside this class
     * its own mmSocket field shadows Main2's.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;
        public ConnectionThread(BluetoothDevice device) {
            // The stream fields belong to Main2 and are shared by all connection threads. Creating
            // a new thread clears them; a thread still reading keeps the stream it started with.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);
            try {
                // This UUID is the standard Bluetooth Serial Port Profile (SPP) service. If socket
                // creation throws, tmp stays null and run() returns without connecting.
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
            try
            {
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);

            }
            catch (IOException e1) {

                try
                {
                    // Fallback when the service-record socket fails: the non-public
                    // createRfcommSocket method, reached by reflection, opens RFCOMM channel 1
                    // directly without a service lookup.
                    mmSocket  = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE}).invoke(mmDevice, new Object[]{Integer.valueOf(1)});
                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                }
                catch (Exception e) {
                    Log.v("Couldn't connection!", String.valueOf(e.getMessage()));
                    // Posting on the main looper makes the retry run on the UI thread, so the
                    // handler it creates is bound to the main looper as well.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                    {
                        public void run() {

                            if (isFinishing()) return;
                            Log.v("Connection Lost....","Connection to the scale Lost, ReConnecting...");
                            try{

                                // On failure the UI thread, 3 s later, builds a fresh handler and
                                // searches the bonded devices again. A device that keeps failing
                                // is retried every 3 s until the screen is closed.
                                handler = new myhandler();
                                connectEvent();
                            }catch(Exception e1){
                            }
                        }
                    }, 3000);
                    try
                    {
                        // This runs on the connection thread right after the reconnect is posted,
                        // before the new attempt sets its streams.
                        closeBT();
                    }
                    catch (IOException e2)
                    {
                    }
                }
            }
        }

        // cancel connection
        public void cancel() {
            try {
                // Closes this thread's own socket, so a connect or read still blocked on it fails
                // with IOException.
                mmSocket.close();
            } catch (IOException e)  {
            }
        }

        /**
         * Line reader with a 1 MiB buffer; here mmSocket names the enclosing ConnectionThread's
         * field, not Main2's.
         */
        private class ConnectedThreads extends Thread {

            public ConnectedThreads(BluetoothSocket socket) {
                Log.d("TAG", "create ConnectedThread: ");
                mmSocket = socket;
                InputStream tmpIn = null;
                OutputStream tmpOut = null;

                // Get the BluetoothSocket input and output streams
                try {
                    tmpIn = socket.getInputStream();

                } catch (IOException e) {
                    Log.e("TAG", "temp sockets not created", e);

                }

                mmInStream = tmpIn;
                // Only the input stream is taken, so the output field is left null and closeBT
                // skips it.
                mmOutStream = tmpOut;
            }

            public void run() {
                InputStream mmInStream = Main2.this.mmInStream;
                stopWorker = false;
                readBufferPosition = 0;
                // 1024*1024 = 1,048,576 bytes kept per line; bytes past that are dropped until the
                // next newline.
                readBuffer = new byte[1024*1024];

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
                                if (b == '\n') {// a newline ends one reading
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes,
                                            0, encodedBytes.length);
                                    // Bytes are decoded as US-ASCII; a carriage return before the
                                    // newline stays part of the line.
                                    String data = new String(encodedBytes,
                                            "US-ASCII");
                                    readBufferPosition = 0;
                                    Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("myKey", data);
                                    msg.setData(bundle);
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB " + data);
                                    // The message goes to whichever handler the static field holds
                                    // at this moment.
                                    handler.sendMessage(msg);
                                } else if (readBufferPosition < readBuffer.length) {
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
     * ConnectedThreads here is Main2's member class, the 9 KB reader further down, because this
     * method is declared in Main2.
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
     * Stops the reading loop and closes the output stream, input stream and socket stored on
     * Main2, each in its own try so one failing close does not skip the rest; the fields are
     * nulled, so a second call closes nothing.
     */
    void closeBT() throws IOException {
        try {
            // Set first, so a reader leaves its loop at its next check instead of going on to read
            // a closed stream.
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
     * Closes only the socket stored on Main2 through safeClose; the streams and stopWorker are
     * left as they are.
     */
    public void disconnect() throws IOException {

        safeClose(mmSocket);
    }

    private void safeClose(Closeable c) {
        if (c == null)
            return;
        // close is called three times in all, even after a successful first call; each IOException
        // is logged and followed by a 100 ms pause, so at most about 300 ms is spent waiting.
        int count = 3;
        while (count > 0)
        {
            try {
                c.close();
            } catch (IOException e)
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
            count--;
        }
        return;
    }

    /**
     * Finishes the activity, clears stopWorker and sets the calling thread's interrupt flag;
     * ConnectionThread.currentThread is the static Thread method, so both interrupt calls hit the
     * same thread.
     */
    protected void endThread()
    {
        super.finish();
        stopWorker = false;
        Thread.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back ends the whole app process through System.exit, not just this screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            System.exit(0);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps a reader record-type value to a display name; any other value gives its decimal number,
     * e.g. 0x50 gives unknown type : 80.
     */
    private String getTypeName(int recordType) {
        if (recordType == 0x41)// applicable for ear tag type
            return "FDX-M";
        else if (recordType == 0x40)
            return "ISO11784 FDX-B";
        else if (recordType == 0x10)
            return "ISO11784 HDX";
        else if (recordType == 0xF0)
            return "BARCODE";
        else if (recordType == 0x20)
            return "ID64";
        else if (recordType == 0x80)
            return "HITAGS";
        else
            return "unknown type : " + recordType;
    }

    private void showList() {
        ArrayList<breedmodels> contactList = new ArrayList<breedmodels>();
        // Joins the three tables on eid, so only animals with at least one disease row and one
        // medication row appear, one row per distinct combination of the selected columns, such as
        // each disease and vaccine pair.
        String sqlquery = "Select distinct animalregistration._id,animalregistration.eid,animalregistration.category,animalregistration.breed,animalregistration.weight,animalregistration.herd,animalregistration.paddlockname,disease.disease,medication.vaccinename from animalregistration,disease,medication where animalregistration.eid=disease.eid AND animalregistration.eid=medication.eid AND disease.eid=medication.eid";
        Cursor c1 = database.rawQuery(sqlquery, null);

        // With no matching rows moveToFirst is false and the list stays empty; the cursor is
        // closed either way.
        if (c1.moveToFirst()) {

            do {
                breedmodels contactListItems = new breedmodels();
                // Columns are read by position, so their order must match the select list above.
                contactListItems.setId(c1.getInt(0));
                contactListItems.setEid(c1.getString(1));
                contactListItems.setCategory(c1.getString(2));
                contactListItems.setBreed(c1.getString(3));
                contactListItems.setWeight(c1.getString(4));
                contactListItems.setHerd(c1.getString(5));
                contactListItems.setPaddlocknames(c1.getString(6));
                contactListItems.setDiseases(c1.getString(7));
                contactListItems.setVaccin(c1.getString(8));
                contactList.add(contactListItems);
            } while (c1.moveToNext());
        }

        c1.close();

    }


    GenSettingsModel genSettingsModel;
    MovementAdaptor movementAdaptor;
    int counter, db, dfx, du;


    /**
     * Runs on the UI thread and turns each posted line into a list row; string keeps the last line
     * received.
     */
    private class myhandler extends Handler
    {
        public String string;

        @Override
        public void handleMessage(Message msg) {
            try {

                string = msg.getData().getString("myKey");
                Log.e("CCCCCCCCCCCCCC", string);
                // keep only the tag id part of the reading
                encoded = string.substring(8, 23);


                // substring(8, 23) keeps characters 8 to 22, 15 in all: a line
                // ABCDEFGH123456789012345XY gives 123456789012345; a line shorter than 23
                // characters throws, is logged by the catch, and adds nothing.
                showwinglly.add(encoded);
                // selections backs the list adapter, which is told of the new row.
                selections.add(encoded);
                ((ArrayAdapter) list.getAdapter()).notifyDataSetChanged();

                EditText na =(EditText) findViewById(R.id.editText2);
               // Each pass writes the same value, so the text box ends up showing only the newest
               // tag.
               for (int i = 0; i < showwinglly.size(); i++) {
                    na.setText(encoded);
                }


            }

            catch (Exception e) {

                Log.e("##################", "" + e);
            }

        }

    }
    /**
     * Last tag id taken from a reading; written only by the handler on the UI thread.
     */
    String encoded;
    /**
     * Reader started by startreading; it records the socket on Main2 so closeBT and disconnect can
     * close it, and gathers lines in a 9 KB buffer.
     */
    private class ConnectedThreads extends Thread {
        public ConnectedThreads(BluetoothSocket socket) {
            Log.e("TAG", "create ConnectedThread: ");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the BluetoothSocket input and output streams
            try {
                tmpIn = socket.getInputStream();
                Log.e("input stream read", " " + tmpIn.available());
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }
        public void run() {
            InputStream mmInStream = Main2.this.mmInStream;
            stopWorker = false;
            readBufferPosition = 0;
            Log.e("###########", "44444");
            // 9 * 1024 = 9216 bytes per line; a longer line keeps its first 9216 bytes and drops
            // the rest up to the newline.
            readBuffer = new byte[1024 * 9];
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                Log.e("Error.............", "Thread exception");
                try {
                    // available() does not block, so with no data the loop goes straight round
                    // again.
                    int bytesAvailable = mmInStream.available();
                    Log.e("###########", "5555  " + bytesAvailable);
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        mmInStream.read(packetBytes);
                        for (int i = 0; i < bytesAvailable; i++) {
                            byte b = packetBytes[i];
                            // A newline ends a reading: the bytes gathered so far become one
                            // message and the buffer restarts, e.g. bytes A, B, C, newline post
                            // ABC, and an empty line posts an empty string.
                            if (b == '\n')
                            {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                String data = new String(encodedBytes, "US-ASCII");
                                Log.e("loop ......", "" + encodedBytes.length);
                                readBufferPosition = 0;
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("myKey", data);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                            else if (readBufferPosition < readBuffer.length)
                            {
                                readBuffer[readBufferPosition++] = b;
                            }
                        }
                    }

                } catch (IOException ex) {

                    ex.printStackTrace();
                    // A read error ends this loop and, since the flag is shared, any other reader
                    // too; no reconnect is started from here.
                    stopWorker = true;
                }
            }
        }

    }

}
