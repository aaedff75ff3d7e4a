/*
 * Downloads a file named therancher over SFTP to external storage and then opens the system
 * package installer on it. A background task does this when the screen opens and again on each
 * Update button press. Host, password and port come from Hosts.get. The session uses password
 * login and strict host-key checking against known_hosts in the app's files directory.
 */
package syvirix.rancher.com.rancher.startup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.dfapi.Hosts;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;

import java.io.File;
import java.util.Properties;

public class DBServiceXML extends Activity {

    private Button btnUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dbloading);
        // An AsyncTask instance can run only once, so each button press creates a new task to
        // retry.
        new DownloadFilesTask().execute();
        btnUpdate=(Button)findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                new DownloadFilesTask().execute();
            }
            
        });
    }


    private class DownloadFilesTask extends AsyncTask<Void, Void, Void> {

        protected void onProgressUpdate(String... progress) {
        }

        protected void onPostExecute(Long result) {
        }

        @Override
        protected Void doInBackground(Void... params) {
             // Both steps run on the background thread; installApk still runs when the download
             // failed, because sftpDownload catches its own exceptions.
             sftpDownload();
             installApk(btnUpdate);

            return null;
        }
    }


    static Properties props;

    /**
     * Logs the total size when a transfer starts and the bytes reported during it; count returns
     * true so the transfer keeps going, since JSch cancels when it returns false.
     */
    final SftpProgressMonitor monitor = new SftpProgressMonitor(){
        public void init(int op, String source, String target, long max) {
            maxsize = max;
            Log.v("SFTP download ", "sftp download size >>>>>>>>>>>>>>>>>>>>>>>...: " + max);
        }
        public boolean count(long count) {
            Log.v("NNNNNNNNNNNNN", "sftp bytes: " + count);
            return true;
        }
        public void end() {
            Log.v("sftp done", "SFTP DONE>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>..");
        }
        long maxsize;
    };


    private void sftpDownload() {
        JSch sch = new JSch();
        String host = Hosts.get(this, "sftp_host", R.string.sftp_host);
        String user = "sftp_user";
        String password = Hosts.get(this, "sftp_password", R.string.sftp_password);
        // A port value that is not numeric throws NumberFormatException, which the try block below
        // does not catch.
        Integer port = Integer.valueOf(Hosts.get(this, "sftp_port", R.string.sftp_port));

        try{
            Session session = sch.getSession(user, host, port);
            // With strict checking, connect throws JSchException unless the server's key is in the
            // known_hosts file, which is set before connect is called.
            session.setConfig("StrictHostKeyChecking", "yes");
            sch.setKnownHosts(new File(getFilesDir(), "known_hosts").getPath());
            session.setPassword(password);
            session.connect();
            Channel channel=session.openChannel("sftp");
            channel.connect();
            ChannelSftp sftpChannel=(ChannelSftp)channel;

            File sdcard = Environment.getExternalStorageDirectory();
            File file = new File(sdcard,"therancher");
            // Fetches remote therancher, relative to the SFTP login directory, into external
            // storage under the same name, reporting progress to the monitor.
            sftpChannel.get("therancher", ""+file, monitor);

            sftpChannel.exit();
            session.disconnect();
            // The activity finishes here, but the task goes on to installApk.
            finish();
        } catch (JSchException e) {
            e.printStackTrace();
        }
        catch (SftpException e) {
            e.printStackTrace();
        }
    }

    private void installApk(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File("/sdcard/therancher"));
        intent.setDataAndType(uri,"application/vnd.android.package-archive");
        startActivity(intent);

        try {
            Thread.sleep(1500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        //polls until the view's window is visible again
        int i = 0;
        while (i<100) {
            System.gc();
            if (view.getWindowVisibility() == view.VISIBLE) {
                // Setting i to 200 ends the while loop after the current sleep.
                i=200;
                System.gc(); //clean the system as often as possible
            }

            try {
                Thread.sleep(500);
                System.gc();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
