/*
 * Zips the file named by Animal_Profile.upload_file_name into a backup archive named after a
 * stored user email, then sends that same file to an SFTP server, all on a background handler
 * thread. onCreate builds the looper thread and ServiceHandler. Each onStartCommand posts a
 * message carrying its start id, which the handler stores in the shared static startidserv before
 * it checks the network, zips and uploads. A successful upload posts to toastHandlefinish, which
 * dismisses the profile progress dialog, shows a toast and stops the service with the stored start
 * id.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import syvirix.rancher.com.rancher.Information.Ziprancherdb;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.dfapi.Hosts;
import syvirix.rancher.com.rancher.SettingsPackage.AppSetUp;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Service_UploadCSV extends Service
{
    private static String AuthToken;
    private static String service_url;

    private static String csvfilename;

    private BluetoothDevice bluetoothDevice;
    private ArrayAdapter adapter;

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;


    /**
     * Latest start id, written by ServiceHandler and read by both stop paths; stopSelf(int) only
     * stops the service if no newer start request has arrived since this id.
     */
    private static int startidserv;


    String hostName = "www.upload-host.example:1989";
    String username = "uploaduser";
    String password = "";

    String localFilePath = "";
    String remoteFilePath = "";

    DatabaseHelper dbOpenHelper;

    String Filename = "";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * finish messages sent from the worker thread are handled there.
     */
    private final Handler toastHandlefinish = new Handler() {
        public void handleMessage(Message msg) {
            Activity inf = new AppSetUp();
            inf.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Animal_Profile.pdd.dismiss();
                    Toast.makeText(getApplicationContext(), "Service Completed Successfully.", Toast.LENGTH_LONG).show();
                }
            });

            // Passing the saved id rather than calling stopSelf() keeps a start request queued
            // after this one from being cancelled.
            stopSelf(startidserv);
        }
    };
    String userEmail;
    SQLiteDatabase database;

    public Service_UploadCSV()
    {

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate()
    {
        Log.e("%%%%%%%", "am in service sending mail");

        // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND, so zipping and uploading run off the
        // main thread at reduced priority.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", 10);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Message msg = mServiceHandler.obtainMessage();
        // The start id travels in arg1 so the worker thread can later stop the matching request.
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // ignored, so a null intent on restart does not matter.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the presence of an active network is tested, not whether it is actually connected
        // or reachable.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    private final class ServiceHandler extends Handler
    {
        public ServiceHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Messages are handled one at a time on the looper, so each overwrites startidserv
            // before its own work starts.
            startidserv = msg.arg1;

            service_url = "http://www.upload-host.example/salescapturetest/Service.asmx/execute";

            if (isNetworkConnected()) {

                try {

                    // The zip is built first, but sftpUpload reads the original upload file
                    // directly, not the zip.
                    ZipdbFile();

                    sftpUpload();

                } catch (Exception e) {
                }


            } else {
                Toast.makeText(Service_UploadCSV.this, "Please Turn On Your Internet Connection First.", Toast.LENGTH_SHORT).show();
                stopSelf(startidserv);
            }

        }
    }

    private void sftpUpload() {
        Session session = null;
        ChannelSftp sftp = null;

        // Same path as path2 in ZipdbFile; both depend on Animal_Profile.upload_file_name being
        // set before the service starts.
        File uploadFilePath = new File(Environment.getExternalStorageDirectory().getPath()+"/Android/data/syvirix.rancher.com.rancher/files/"+Animal_Profile.upload_file_name);

        // The whole file is held in memory and later streamed from this buffer, so its size is
        // capped by the int cast and available heap.
        byte bufr [] = new byte [(int)uploadFilePath.length()];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(uploadFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            fis.read(bufr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSch jsch = new JSch();
        try {
            // Host, port and password come from Hosts.get with a key and a string-resource
            // fallback; the port string must parse as an int or the catch below ends the upload.
            session = jsch.getSession("sftpuser", Hosts.get(this, "sftp_host", R.string.sftp_host),
                    Integer.parseInt(Hosts.get(this, "sftp_port", R.string.sftp_port)));
            System.out.println("JSch JSch JSch Session created.");
            // With strict checking, connect fails unless the server key is already in known_hosts
            // under the app's files directory.
            session.setConfig("StrictHostKeyChecking", "yes");
            jsch.setKnownHosts(new File(getFilesDir(), "known_hosts").getPath());
            session.setPassword(Hosts.get(this, "sftp_password", R.string.sftp_password));
            session.connect();
            System.out.println("JSch JSch Session connected.");
            System.out.println("Opening Channel.");
            // Create SFTP Channel.
            Channel channel = session.openChannel("sftp");
            channel.connect();
            sftp = (ChannelSftp) channel;


            // put below uses a bare file name, so the file lands in this remote directory.
            sftp.cd("/inetpub/wwwroot/BUILDCAPTUREPUB/BUILDCAPTURE/Views/Images");
        } catch (Exception e) {
            // Any failure while connecting or changing directory returns without sending the
            // finish message, so the success path is not run.
            Log.e("upload faild", "sftp connection failed", e);
            return;
        }

        ByteArrayInputStream in = null;
        in = new ByteArrayInputStream(bufr);

        try {
            // The remote file takes the local file's name; a null monitor means no progress
            // callbacks.
            sftp.put(in, uploadFilePath.getName(), null);
        } catch (SftpException e) {
            e.printStackTrace();
            Log.v("upload faild " ,"faild");
            return;
        }

        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // JSch reports -1 while no exit status has been received; only that case posts the finish
        // message.
        if (sftp.getExitStatus() == -1) {
            System.out.println("file uploaded");
            Log.v("upload result" ,"succeeded");
            toastHandlefinish.sendEmptyMessage(0);}


        else Log.v("upload faild " ,"faild");

    }

    public void ZipdbFile() {
        // Archives are written under a RancherBackup_Files folder at the external storage root,
        // created on first use.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "RancherBackup_Files");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        try {

            String path= getApplicationContext().getExternalFilesDir(null).getAbsolutePath()+"/therancher";
            String path2= Environment.getExternalStorageDirectory().getPath()+"/Android/data/syvirix.rancher.com.rancher/files/"+Animal_Profile.upload_file_name;

            Log.e("dsfdfffffx", "sssssssssssssssssss" + path);
            // The single upload file is the only source passed to the zipper.
            String string[] = {path2};
            try {
                WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

                String MacAddress;
                if (wifiManager.isWifiEnabled()) {
                    WifiInfo wInfo = wifiManager.getConnectionInfo();
                    MacAddress =  wInfo.getMacAddress();

                }  else {
                    // When Wi-Fi is off it is switched on before reading connection info.
                    wifiManager.setWifiEnabled(true);
                    WifiInfo wInfo = wifiManager.getConnectionInfo();
                    MacAddress =  wInfo.getMacAddress();
                }
                MacAddress.replaceAll(":", "");

            } catch (Exception e) {
                Log.e("UUU###",e.getMessage());
            }


            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Cursor curno = database.rawQuery("Select email,name from users", null);

            if(curno !=null){
                if (curno.moveToFirst()) {
                    // Each row overwrites userEmail, so the last user row wins; with no rows the
                    // field stays null and string concatenation yields the name "null.zip".
                    do {
                        userEmail = curno.getString(curno.getColumnIndex("email"));
                    } while (curno.moveToNext());
                }
            }
            Filename=userEmail+".zip";

             File file = new File(exportDir,Filename);

             localFilePath = file.getPath();
            Log.e("UUU###",Filename);


            // Ziprancherdb receives the source paths and the destination archive path and writes
            // the zip when zip() is called.
            Ziprancherdb zpf = new Ziprancherdb(string, localFilePath);
            zpf.zip();

        } catch (Exception e) {
            // Any failure while querying or zipping is logged here and does not prevent the caller
            // from attempting the upload.
            Log.e("Error while zipping", e.getMessage());

        }
    }


}
