/*
 * A started service that, on each start request, zips a local database folder into a file named
 * after a user email in external storage, then uploads that file over SFTP with JSch. onCreate
 * starts a background HandlerThread, and onStartCommand forwards each start id as a message to
 * ServiceHandler, which checks connectivity and then calls ZipdbFile and sftpUpload in that order.
 * ZipdbFile leaves the zip name in the shared Filename field, and sftpUpload reads it back to find
 * the file. The static startidserv holds the start id used by every stopSelf call.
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
import android.os.Process;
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

public class Service_UploadBackUpDb extends Service {
    private static String service_url;
    private static String AuthToken;
    private static String csvfilename;
    /**
     * Overwritten by each handled message, so stopSelf(startidserv) stops the service only if no
     * newer start request has arrived since.
     */
    private static int startidserv;
    String us;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    String hostName = "backup.example:1989";

    String username = "YOUR_SFTP_USERNAME";
    String password = "";
    String localFilePath = "";
    String remoteFilePath = "";
    /**
     * Set by ZipdbFile to the email plus ".zip"; sftpUpload builds its local path from this, so
     * zipping must run first.
     */
    String Filename = "";
    private ArrayAdapter adapter;
    private BluetoothDevice bluetoothDevice;
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the service, so this
     * runs off the worker thread; only a successful upload posts to it.
     */
    private final Handler toastHandlefinish = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            final Activity inf = new AppSetUp();
            inf.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Service Completed Successfully.", Toast.LENGTH_LONG).show();

                }
            });

            // Completion stops the service with the same stored start id used on the failure
            // paths.
            stopSelf(startidserv);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.e("%%%%%%%", "am in service sending mail");
        // Zipping and network I/O run on this background thread, because a service's callbacks
        // otherwise run on the main thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request becomes one message, and the single worker looper handles them one
        // after another, never in parallel.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);

        // START_STICKY asks the system to recreate the service if its process is killed while
        // started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports true whenever any active network exists, without testing that the server can be
     * reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    private void sftpUpload() {

        ChannelSftp sftp = null;
        // The same export folder and Filename that ZipdbFile wrote the zip into.
        File uploadFilePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/RancherBackup_Files/" + Filename);

        // The whole zip is read into memory, with the buffer sized from the file length cast to
        // int.
        byte[] bufr = new byte[(int) uploadFilePath.length()];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(uploadFilePath);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        try {
            fis.read(bufr);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        JSch sch = new JSch();

        Session session;
        try {
            // Host, port and password come from Hosts lookups keyed by name with a string resource
            // id; a non-numeric port throws NumberFormatException, which the catch below turns
            // into a stop.
            session = sch.getSession("YOUR_SFTP_USERNAME", Hosts.get(this, "sftp_host", R.string.sftp_host),
                    Integer.parseInt(Hosts.get(this, "sftp_port", R.string.sftp_port)));
            System.out.println("JSch JSch JSch Session created.");
            // With strict checking, the connection fails unless the server key is already listed
            // in known_hosts in the app's files directory; that failure also lands in the catch
            // and stops the service.
            session.setConfig("StrictHostKeyChecking", "yes");
            sch.setKnownHosts(new File(getFilesDir(), "known_hosts").getPath());
            session.setPassword(Hosts.get(this, "sftp_password", R.string.sftp_password));
            session.connect();
            System.out.println("JSch JSch Session connected.");

            System.out.println("Opening Channel.");
            Channel channel = session.openChannel("sftp");
            channel.connect();
            sftp = (ChannelSftp) channel;
            // The upload is relative to this remote directory, so the file arrives there under its
            // local name.
            sftp.cd("/inetpub/wwwroot/BUILDCAPTUREPUB/BUILDCAPTURE/Views/Images");
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("upload faild ", "faild");
            stopSelf(startidserv);
            return;
        }

        ByteArrayInputStream in = new ByteArrayInputStream(bufr);

        try {
            sftp.put(in, uploadFilePath.getName(), null);
        } catch (SftpException e) {
            e.printStackTrace();
            Log.v("upload faild ", "faild");
            stopSelf(startidserv);
            return;
        }

        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the branch where the exit status reads -1 sends the finish message; the other
        // branch logs and nothing more.
        if (sftp.getExitStatus() == -1) {
            System.out.println("file uploaded");
            Log.v("upload result", "succeeded");
            toastHandlefinish.sendEmptyMessage(0);

        } else {
            Log.v("upload faild ", "faild");
        }

    }

    public void ZipdbFile() {


        // Created under the external storage root if absent, so the zip has somewhere to be
        // written.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "RancherBackup_Files");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        try {
            String s = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/therancher";
            // The zip source is the therancher path under the app's external files folder, built
            // from the storage root.
            String m = Environment.getExternalStorageDirectory().getPath() + "/Android/data/syvirix.rancher.com.rancher/files/therancher";
            Log.e("dsfdfffffx", "sssssssssssssssssss" + m);

            String srcFiles[] = {m};


            try {
                // Reads the Wi-Fi MAC with colons stripped, enabling Wi-Fi first if it is off; any
                // failure here is logged and zipping carries on.
                WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                String macAdd = "";
                if (wifiManager.isWifiEnabled()) {
                    WifiInfo wInfo = wifiManager.getConnectionInfo();
                    macAdd = wInfo.getMacAddress();

                } else {
                    wifiManager.setWifiEnabled(true);
                    WifiInfo wInfo = wifiManager.getConnectionInfo();
                    macAdd = wInfo.getMacAddress();
                }
                macAdd = macAdd.replaceAll(":", "");
            } catch (Exception e2) {
                Log.e("UUU###", e2.getMessage());
            }
            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Cursor c2 = database.rawQuery("Select email,name from users", null);
            if (c2 != null) {
                if (c2.moveToFirst()) {
                    do {
                        us = c2.getString(c2.getColumnIndex("email"));

                    } while (c2.moveToNext());
                }
            }
            Filename = us + ".zip";
            File destfilePath = new File(exportDir, Filename);
            localFilePath = destfilePath.getPath();
            Log.e("UUU###", Filename);


            // The zip helper receives the source path array and the destination path chosen above.
            Ziprancherdb zipManager = new Ziprancherdb(srcFiles, localFilePath);
            zipManager.zip();

        } catch (Exception e3) {
            Log.e("Error while zipping", e3.getMessage());


        }
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Remembered so later stopSelf calls, including the one in toastHandlefinish, use this
            // request's id.
            startidserv = msg.arg1;
            service_url = "http://backup.example/salescapturetest/Service.asmx/execute";
            // Without an active network the service stops at once and skips both zipping and
            // uploading.
            if (!isNetworkConnected()) {
                Toast.makeText(Service_UploadBackUpDb.this, "Please Turn On Your Internet Connection First.", Toast.LENGTH_SHORT).show();
                stopSelf(startidserv);
            } else {
                try {
                    // The zip must exist and Filename must be set before the upload reads them.
                    ZipdbFile();
                    sftpUpload();

                } catch (Exception e1) {
                }
            }
        }
    }
}
