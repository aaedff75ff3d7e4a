/*
 * Checks whether the server has a newer build of this app than the one installed. Each start
 * request is queued onto a background HandlerThread. There the handler checks for a network, posts
 * a URL-encoded login XML to the update service and pulls an auth token from the reply. It then
 * posts a version query carrying that token, writes the decoded reply to apkupdate/updates.xml on
 * external storage and parses it back. The token has to be fetched first because the query embeds
 * it. The handler and the helper methods share the static AuthToken, service_url and startidserv,
 * and the service sets exit flags for callers when it stops early.
 */
package syvirix.rancher.com.rancher.startup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.dfapi.Hosts;
import syvirix.rancher.com.rancher.startup.apkUpdates.APKModel;
import syvirix.rancher.com.rancher.startup.apkUpdates.SAXXMLParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ApkServiceXML extends Service {

    private static final String surl = "http://www.updates.example/salescapturetest/Service.asmx/execute";
    /**
     * These flags are public static so other classes can read them; within this class only exit2
     * and exit3 are ever assigned, and exit and exit1 keep their initial false.
     */
    public static boolean exit = false;
    public static boolean exit1 = false;
    public static boolean exit2 = false;
    public static boolean exit3 = false;
    String login_url;
    HandlerThread thread;
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;

    private List<APKModel> apkmodel = null;
    /**
     * Set by the handler from the login reply and read by Send_Query_version; it is an empty
     * string when no token was found.
     */
    private static String AuthToken;
    private static String result;
    /**
     * Holds the start id of the message being handled, so stopSelf(startidserv) only stops the
     * service if no newer start request has arrived since.
     */
    private static int startidserv;
    /**
     * Starts as surl but is overwritten on every handled message with the value Hosts.get returns
     * for update_service_url.
     */
    private static String service_url = surl;
    Context context = this;

    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        // Background priority thread whose looper runs handleMessage, keeping the blocking HTTP
        // and file work off the main thread, where Android forbids network calls.
        thread= new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();


        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every later step runs synchronously on this thread, so this id stays valid until the
            // message finishes.
            startidserv = msg.arg1;
           login_url = "<SalesCapture><Login user='USERNAME_PLACEHOLDER' password='PASSWORD_PLACEHOLDER'/></SalesCapture>";
             service_url = Hosts.get(context, "update_service_url", R.string.update_service_url);

            // Without a network the user is told, exit3 is raised and no request is sent.
            boolean isnetconn = isNetworkConnected();
            if(isnetconn==false){
                Toast.makeText(ApkServiceXML.this, "Please Turn On Your Internet Connection First.", Toast.LENGTH_SHORT).show();
                exit3=true;
                stopSelf(startidserv);
            }else{
                String xmllogurl = CreateSOAPMessage(login_url);
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(service_url);

                String response = "";
                try {
                    StringEntity se = new StringEntity(xmllogurl, HTTP.UTF_8);
                    // The form content type matches the xmlString= prefix that CreateSOAPMessage
                    // puts on the body.
                    se.setContentType("application/x-www-form-urlencoded");
                    httppost.setEntity(se);

                    HttpResponse httpresponse = httpclient.execute(httppost);
                    HttpEntity resEntity = httpresponse.getEntity();
                    // The reply carries the XML in escaped form, so it is decoded before
                    // GetAuthToken searches it for the Login tag.
                    response = DecodeSOAPMessage(EntityUtils.toString(resEntity));
                    Log.v("@@@@@@@@@@@@@@@@", response);

                    AuthToken = GetAuthToken(response);
                    Log.v("Auth Token = ", AuthToken);
                    // Runs only if the login request did not throw; an IOException here skips the
                    // version query entirely.
                    Send_Query_version();

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Each start queues one message carrying its id; START_STICKY asks the system to recreate the
     * service after it is killed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);
        return START_STICKY;
    }


    /**
     * Builds a form body by prefixing xmlString= and replacing only the listed characters, e.g. <A
     * b='c'/> becomes xmlString=%3CA+b=%27c%27%2F%3E; other characters such as = and % pass
     * through unchanged.
     */
    public String CreateSOAPMessage(String message) {
        String xml = "xmlString=" + message.replace("<", "%3C");
        xml = xml.replace(">", "%3E");
        xml = xml.replace(Character.toChars(9).toString(), "%09");
        xml = xml.replace(" ", "+");
        xml = xml.replace("'", "%27");
        xml = xml.replace("/", "%2F");
        return xml;
    }

    /**
     * Turns &lt; and &gt; back into angle brackets so the XML in the reply can be searched and
     * parsed.
     */
    public String DecodeSOAPMessage(String message) {
        String response = message;
        response = response.replace("&lt;", "<");
        response = response.replace("&gt;", ">");
        response = response.replace("&quot;", "\"\"");
        return response;
    }

    /**
     * Finds <Login auth=', moves past the next single quote and returns the text up to '/>, so
     * <Login auth='abc'/> gives abc; it returns an empty string if either marker is missing.
     */
    public String GetAuthToken(String httpresponsestring) {
        String ret = "";

        int starttoken = httpresponsestring.indexOf("<Login auth='");
        if (starttoken >= 0) {
            starttoken = httpresponsestring.indexOf("'", starttoken);
            starttoken++;

            if (starttoken >= 0) {
                int endtoken = httpresponsestring.indexOf("'/>", starttoken);
                if (endtoken >= 0)
                    ret = httpresponsestring.substring(starttoken, endtoken);
            }
        }

        return ret;
    }

    /**
     * Sets the static result to "1" only when the message reports exactly one affected row; any
     * other message leaves result as it was.
     */
    public void get_result(String msg) {

        try{
            if (msg.contains("<RowsAffected>1</RowsAffected>")) {
                result = "1";
            }
        }catch(Exception e){
            Log.v("^^^^^^^",""+e);
        }
    }


    /**
     * Treats the device as online whenever an active network is reported, without checking whether
     * it is actually connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }


    /**
     * Sends the version query, saves the decoded reply to a file and hands off to XMLParser, which
     * reads that same file back.
     */
    public void Send_Query_version() {
        String category = "<SalesCapture><Query auth='" + AuthToken + "' text='SELECT version, apk_name, account FROM version WHERE account =@account'> <Bindings> <Bind name='@account' value='23' Type='String'/> </Bindings> </Query></SalesCapture>";
        String msg = CreateSOAPMessage(category);
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(service_url);

        String response = "";
        try {
            StringEntity se = new StringEntity(msg, HTTP.UTF_8);
            se.setContentType("application/x-www-form-urlencoded");
            httppost.setEntity(se);
            HttpResponse httpresponse = httpclient.execute(httppost);
            HttpEntity resEntity = httpresponse.getEntity();
            response = DecodeSOAPMessage(EntityUtils.toString(resEntity));
            Log.v("############", response);

            // The directory is created on first use; FileOutputStream truncates updates.xml, so
            // each run replaces the previous reply.
            File exportDir = new File(Environment.getExternalStorageDirectory(), "apkupdate");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            File file = new File(exportDir, "updates.xml");
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);

            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(response);
            myOutWriter.close();

            fOut.close();
            XMLParser();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses updates.xml and compares the last record's version with the installed versionName.
     */
    public void XMLParser() {
        try {
            File Dir = new File(Environment.getExternalStorageDirectory(),"apkupdate");
            File op = new File(Dir, "updates.xml");
            InputStream in = new FileInputStream(op);
            apkmodel = SAXXMLParser.parse(in);
            // Uses a fresh APKModel instead of indexing into a null or empty list.
            APKModel apk = apkmodel == null || apkmodel.isEmpty() ? new APKModel() : apkmodel.get(apkmodel.size() - 1);
            if(apk.apk_name()!=null && !apk.apk_name().matches("")){
                String apk_version=apk.version();

                PackageManager manager = getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(this.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                Log.v("Installed apk version", ">>>>>>>>>>>>>>>>>>>>>>>> installed apk_version "+info.versionName);

                // Versions are compared as decimal numbers, e.g. server 1.5 against installed 1.4
                // gives 1.5 > 1.4 and triggers the update notice.
                Double server_apk=Double.parseDouble(apk_version);
                Double installed_apk=Double.parseDouble(info.versionName);

                if(server_apk>installed_apk){
                    // Posted to the main looper so StopUpdates runs on the UI thread; the plain
                    // stopSelf() there stops the service whatever start requests are pending.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run()
                        {
                            MainLoginActivity.StopUpdates("New Update Available!! ");
                            stopSelf();
                        }});
                }
            }else{
                // With no apk name the service raises exit2 and stops; when the server version is
                // not higher, nothing stops the service here.
                exit2=true;
                stopSelf(startidserv);
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

}
