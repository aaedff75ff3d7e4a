/*
 * Background service that logs in to a remote XML query endpoint, then checks whether the oldest
 * pending local user exists on the server. Each start request goes to a handler on its own thread.
 * That handler posts a form-encoded login, extracts the auth token, reads the pending user from
 * the local database, posts a bound SELECT with that token, saves the reply to external storage
 * and parses it. Results are kept in static fields, and the public exit flags record no network
 * (exit3), no matching licence (exit2) or a match (exit4).
 */
package syvirix.rancher.com.rancher.startup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import syvirix.rancher.com.rancher.startup.licence.countlicense.CountLicense;
import syvirix.rancher.com.rancher.startup.licence.userparser.USERSAXXMLParser;
import syvirix.rancher.com.rancher.startup.licence.userparser.UserModel;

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
import org.apache.http.util.EntityUtils;

public class webserviceexist extends Service {
	private static String license_code;
	private List<UserModel> licenses = null;
	private List<CountLicense> countlicenses = null;
	private static int count_licensereturn;
	private int counter = 0;
	private static String Ccode;
	private static String lastname;
	private static String altemail;
	private static String email_address;
	private static String imei1;
	private static String imei2;
	private static String name;
	private static String active;
	private static String password;
	private static String phone1;
	private static String full_name;
	private static String companyname;
	private static String address;
	/**
	 * Start id of the request being handled, passed to stopSelf(int), which stops the service only
	 * if no newer start request has arrived since.
	 */
	private static int startidserv;
	private static String license_code1;
	private static String phone;
	private static String email;
	private static int License_id;
	private static int company_id;
	private static int versionid;
	private static int no_licenses;
	/**
	 * exit3 is set when there is no network and exit2 when no licence matches. exit4 is set on a
	 * match, but it already starts as true.
	 */
	public static boolean exit = false;
	public static boolean exit1 = false;
	public static boolean exit2 = false;
	public static boolean exit3 = false;
	public static boolean exit4 = true;

	/**
	 * Token taken from the login reply and embedded in the auth attribute of the later query. It
	 * is an empty string when the reply held none.
	 */
	private static String AuthToken;
	private static String service_url;
	private Looper mServiceLooper;
	private ServiceHandler mServiceHandler;

	/**
	 * Runs on the background looper created in onCreate, so the blocking HTTP calls and the
	 * database read stay off the main thread and requests are handled one at a time, in order.
	 */
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Stored in a static field so the stopSelf call in XMLuserParser targets this request.
			startidserv = msg.arg1;

			String login_url = "<SalesCapture><Login user='USERNAME_PLACEHOLDER' password='PASSWORD_PLACEHOLDER'/></SalesCapture>";
			service_url = Hosts.get(webserviceexist.this, "user_service_url", R.string.user_service_url);

			if (haveNetworkConnection()) {
				Log.v("@@@@@@@@@@@@@@@@", "Am here now");

				String xmllogurl = CreateSOAPMessage(login_url);
				HttpClient httpclient = new DefaultHttpClient();

				HttpPost httppost = new HttpPost(service_url);
				try {
					StringEntity se = new StringEntity(xmllogurl, "UTF-8");
					// The body is a single form field built by CreateSOAPMessage, hence the form
					// content type rather than an XML one.
					se.setContentType("application/x-www-form-urlencoded");
					httppost.setEntity(se);

					HttpResponse httpresponse = httpclient.execute(httppost);

					HttpEntity resEntity = httpresponse.getEntity();

					String response = EntityUtils.toString(resEntity);
					response = DecodeSOAPMessage(response);
					Log.v("@@@@@@@@@@@@@@@@", "login response received");

					// Must run before get_userdetails, which reads AuthToken. An empty token is
					// still passed on.
					AuthToken = GetAuthToken(response);
					Log.v("Auth Token = ", AuthToken.isEmpty() ? "missing" : "received");

					get_userdetails();

				} catch (ClientProtocolException e) {
					// On a failed login request the error is only printed: no exit flag is set and
					// the service is not stopped.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				// Without a connected Wi-Fi or mobile network nothing is sent; the user sees a
				// toast, exit3 is set and this start request is stopped.
				Toast.makeText(webserviceexist.this,
						"Please Turn On Your Internet Connection First.",
						Toast.LENGTH_SHORT).show();
				exit3 = true;
				stopSelf(startidserv);
			}
		}
	}

	@Override
	public void onCreate() {
		HandlerThread thread = new HandlerThread("ServiceStartArguments",
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// arg1 carries the start id to handleMessage on the background thread.
		Message msg = mServiceHandler.obtainMessage();
		msg.arg1 = startId;
		mServiceHandler.sendMessage(msg);

		// START_STICKY asks the system to recreate the service if it is killed after this start.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Builds a form body with one field, xmlString, by replacing characters one at a time. For
	 * example, <a b='c'/> becomes xmlString=%3Ca+b=%27c%27%2F%3E. Characters not listed pass
	 * through unchanged.
	 */
	public String CreateSOAPMessage(String xmlString) {
		String encodedXMLString = "xmlString=";

		encodedXMLString += xmlString.replace("<", "%3C");
		encodedXMLString = encodedXMLString.replace(">", "%3E");
		encodedXMLString = encodedXMLString.replace(String.valueOf(Character.toChars(0x09)), "%09");
		encodedXMLString = encodedXMLString.replace(" ", "+");
		encodedXMLString = encodedXMLString.replace("'", "%27");
		encodedXMLString = encodedXMLString.replace("/", "%2F");

		return encodedXMLString;
	}

	/**
	 * Turns entity-escaped markup in a reply back into tags so the token search and the SAX parser
	 * see real elements. &quot; becomes two double-quote characters, and other entities are left
	 * as they are.
	 */
	public String DecodeSOAPMessage(String xmlString) {
		String decodedXMLString = xmlString;

		decodedXMLString = decodedXMLString.replace("&lt;", "<");
		decodedXMLString = decodedXMLString.replace("&gt;", ">");
		decodedXMLString = decodedXMLString.replace("&quot;", "\"\"");

		return decodedXMLString;
	}

	/**
	 * Takes the text between the quote that ends the Login auth marker and the next '/> sequence.
	 * For example, <Login auth='ab12'/> yields ab12. The result is an empty string when either
	 * marker is missing.
	 */
	public String GetAuthToken(String xml) {
		String authToken = "";

		int startToken = xml.indexOf("<Login auth='");
		if (startToken >= 0) {
			startToken = xml.indexOf("'", startToken) + 1;
			if (startToken >= 0) {
				int endToken = xml.indexOf("'/>", startToken);
				if (endToken >= 0) {
					authToken = xml.substring(startToken, endToken);
				}
			}
		}
		return authToken;

	}

	/**
	 * True when any network whose type name is WIFI or MOBILE reports itself connected; networks
	 * of any other type are ignored.
	 */
	private boolean haveNetworkConnection() { // this method is to check the
												// internet connection
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Loads the pending user with the lowest _id into static fields; because of LIMIT 1 the loop
	 * body runs at most once. With no such row the fields keep their earlier values, which are
	 * null on a first run.
	 */
	public void GetPendingSystemUsers() { // this method is to read from sqlite
											// database

		Log.v("&&&&&", counter + "");
		try {

			Cursor cursor2 = MainLoginActivity.database
					.rawQuery(
							"SELECT lastname,companyname,address,countrycode,phone,email,alteremail,license_code,imei1,imei2,name,active,password FROM users WHERE status = ? "
									+ "ORDER BY _id ASC LIMIT 1",
							new String[] { "pending" });
			cursor2.moveToFirst();
			if (!cursor2.isAfterLast()) {
				do {

					// Column indexes follow the SELECT list order: for example, 4 is phone, 5 is
					// email, 7 is license_code and 10 is name.
					phone1 = cursor2.getString(4);
					email_address = cursor2.getString(5);
					license_code = cursor2.getString(7);
					imei1 = cursor2.getString(8);
					imei2 = cursor2.getString(9);
					full_name = cursor2.getString(10);
					active = cursor2.getString(11);
					lastname = cursor2.getString(0);
					Ccode = cursor2.getString(3);
					altemail = cursor2.getString(6);
					companyname = cursor2.getString(1);
					address = cursor2.getString(2);

				} while (cursor2.moveToNext());
			}

			cursor2.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Asks the server for user_details rows matching all four values of the pending user, with
	 * AuthToken in the auth attribute. A null field is concatenated as the text null.
	 */
	public void get_userdetails() {

		GetPendingSystemUsers();

		String license = "<SalesCapture><Query auth='"
				+ AuthToken
				+ "' text='SELECT full_name,phone1,email_address,license_code FROM user_details "
				+ "WHERE full_name = @full_name AND phone1 =@phone1 AND email_address=@email_address AND license_code=@license_code '>"
				+ " <Bindings> <Bind name='@license_code' value='"
				+ license_code
				+ "' Type='String'/> "
				+ " <Bind name='@full_name' value='"
				+ full_name
				+ "' Type='String'/> "
				+ " <Bind name='@phone1' value='"
				+ phone1
				+ "' Type='String'/>"
				+ " <Bind name='@email_address' value='"
				+ email_address
				+ "' Type='String'/>"
				+ " </Bindings> </Query></SalesCapture>";

		String xmllogurl = CreateSOAPMessage(license);
		Log.e("ssssssssss", "from server" + license.replace(String.valueOf(AuthToken), "***"));
		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(service_url);
		try {
			StringEntity se = new StringEntity(xmllogurl, "UTF-8");
			se.setContentType("application/x-www-form-urlencoded");
			httppost.setEntity(se);

			HttpResponse httpresponse = httpclient.execute(httppost);

			HttpEntity resEntity = httpresponse.getEntity();

			String response = EntityUtils.toString(resEntity);
			response = DecodeSOAPMessage(response);
			Log.v("############", response);
			// The reply is written to RancherFiles/existuserdetail.xml on external storage,
			// replacing any earlier copy, and XMLuserParser then reads it back from there.
			File Dir = new File(Environment.getExternalStorageDirectory(),
					"RancherFiles");
			if (!Dir.exists()) {
				Dir.mkdirs();
			}

			File op = new File(Dir, "existuserdetail.xml");
			op.createNewFile();
			FileOutputStream fOut = new FileOutputStream(op);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

			myOutWriter.append(response);

			myOutWriter.close();
			fOut.close();
			XMLuserParser();

		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Parses the saved reply, then reads the match through static UserModel accessors rather than
	 * through the returned list. A non-empty licence code counts as a match: its fields are copied
	 * and exit4 is set. Otherwise exit2 is set and this start request is stopped.
	 */
	public void XMLuserParser() { // this method is to parse users xml file

		try {

			File Dir = new File(Environment.getExternalStorageDirectory(),
					"RancherFiles");

			File op = new File(Dir, "existuserdetail.xml");

			// create a file input stream
			InputStream in = new FileInputStream(op);

			licenses = USERSAXXMLParser.parse(in);
			// matches("") is true only for the empty string, so any non-empty code passes this
			// check.
			if (UserModel.LicenceCode() != null && !UserModel.LicenceCode().matches("")) {
				Log.e("DDDDDDDDDDDDDDDDD",
						"DDDDDDDDDDDDDDDDDDDddd change kiasi");
				license_code1 = UserModel.LicenceCode();
				name = UserModel.Name();
				phone = UserModel.Phone();
				email = UserModel.Email();
				exit4 = true;
			} else {
				exit2 = true;
				Log.e("DDDDDDDDDDDDDDDDD",
						"DDDDDDDDDDDDDDDDDDDddd nime");
				stopSelf(startidserv);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
