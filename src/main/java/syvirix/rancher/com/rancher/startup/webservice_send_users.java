/*
 * Background Android service that sends locally pending users to a remote licence web service, one
 * user at a time. Each start command is queued to a worker thread. The thread checks for a Wi-Fi
 * or mobile connection, posts a login request and extracts an auth token from the reply. It then
 * runs a chain of calls, each calling the next: read the oldest pending user, look up its licence,
 * store that licence locally, count the remote users on it, insert the user remotely and mark it
 * sent, then scan again. Every request is an XML document posted as a form field to one URL, and
 * both licence replies pass through files on external storage before being parsed. Intermediate
 * data lives in static fields shared along the chain, and public static flags record progress and
 * why the service stopped.
 */
package syvirix.rancher.com.rancher.startup;

import android.app.Service;
import android.content.ContentValues;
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
import android.util.Log;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.dfapi.Hosts;
import syvirix.rancher.com.rancher.startup.licence.checklicence.License;
import syvirix.rancher.com.rancher.startup.licence.checklicence.SAXXMLParser;
import syvirix.rancher.com.rancher.startup.licence.countlicense.CountLicense;
import syvirix.rancher.com.rancher.startup.licence.countlicense.SAXXMLParser1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Started service with no binding; all work after onStartCommand runs on one HandlerThread, so the
 * chain below executes serially, one start message at a time.
 */
public class webservice_send_users extends Service {

	 /**
	  * Stop-reason flags set just before stopSelf: exit when no user is pending, exit1 when the
	  * licence is already fully used, exit2 when the lookup returns no licence code, exit3 when
	  * there is no network; this class only ever sets them to true.
	  */
	 public static boolean exit = false;
	 public static boolean exit1 = false;
	 public static boolean exit2 = false;
	 public static boolean exit3 = false;
	 /**
	  * Starts as true, and its only assignment here sets it to true again after a confirmed remote
	  * insert.
	  */
	 public static boolean exit4 = true;




private ServiceHandler mServiceHandler;
private Looper mServiceLooper;
/**
 * Start id of the latest handled message; every stopSelf call passes it, so the service stops only
 * if no newer start request has arrived since.
 */
private static int startidserv;

/**
 * Set on each handled message and reused by every later POST in the chain.
 */
private static String service_url;
/**
 * Token parsed from the login reply and placed in the auth attribute of each later query; empty if
 * the reply had no Login auth attribute.
 */
private static String AuthToken;

/**
 * Fields of the pending user being sent, copied from the local users row; several are replaced
 * with fixed values in insert_user_details before sending.
 */
private static String full_name;
private static String phone1;
private static String email_address;
private static String imei1;
private static String imei2;
private static String password;
private static String active;
/**
 * Set to "1" by get_result when the insert reply reports one affected row.
 */
private static String result;
private static String license_code;


private static String lastname;
private static String Ccode;
private static String altemail;
private static String companyname;
private static String address;



/**
 * Licence details copied from the parsed lookup reply; no_licenses is the limit that XMLParser1
 * compares the remote user count against.
 */
private static int License_id;
private static String license_code1;
private static int no_licenses;
private static int company_id;
private static int versionid;
private static String sync_date;
private static String no_days;
/**
 * Remote count of user_details rows that use the current licence code.
 */
private static int count_licensereturn;

/**
 * Progress markers that change from "empty" to "not empty" once a stage and everything it calls
 * has returned: values after the licence lookup, valuesq after local storage, valuew after the
 * count, valuet after the insert.
 */
public static String values = "empty";
public static String valuesq = "empty";
public static String valuea = "empty";
public static String valuet = "empty";
public static String valuew = "empty";







/**
 * Results of the two SAX parses; the values copied below are read through static accessors on
 * License and CountLicense instead.
 */
private List<License> licenses = null; 
private List<CountLicense> countlicenses = null; 
/**
 * Number of pending users from the last count; insert_user_details uses it to decide whether to
 * scan again.
 */
private int counter = 0;

// Handler that receives messages from the thread
 private final class ServiceHandler extends Handler {
      public ServiceHandler(Looper looper) {
          super(looper);
      }
      @Override
      public void handleMessage(Message msg) {
      	// Kept so any stage of the chain can stop the service for this request.
      	startidserv = msg.arg1;
         String login_url = "<SalesCapture><Login user='YOUR_USERNAME' password='YOUR_PASSWORD'/></SalesCapture>";
         service_url = Hosts.get(webservice_send_users.this, "licence_service_url", R.string.licence_service_url);

         //If no Internet Access, let the user know to turn on..         
         if (haveNetworkConnection() == false)
         {
        	 
        	 //>>Show Toast
        	 Toast.makeText(webservice_send_users.this, "Please Turn On Your Internet Connection First.", Toast.LENGTH_SHORT).show();
        	 
        	 //>>Stop This Services. 
        	 exit3 = true;
        	 // Nothing else runs for this message; exit3 records that the stop was for lack of a
        	 // connection.
        	 stopSelf(startidserv); 
         }
         else
         {
        	 Log.v("@@@@@@@@@@@@@@@@","Am here now");
        	 // The login XML is URL-encoded into a single xmlString form field, the same wrapping
        	 // every request here uses.
        	 String xmllogurl = CreateSOAPMessage(login_url);
        	 HttpClient httpclient = new DefaultHttpClient();
        	 HttpPost httppost = new HttpPost(service_url);
        	 try
          	{
        		 //Create StringEntity Object........................
        		 StringEntity se = new StringEntity(xmllogurl,"UTF-8");
                 // The content type says form-encoded because the body is an xmlString=... field,
                 // not raw XML.
                 se.setContentType("application/x-www-form-urlencoded");
                 // Set HTTP parameters
                 httppost.setEntity(se);
                 // Blocking call on the handler thread; transport and protocol errors arrive as
                 // the exceptions caught below.
                 HttpResponse httpresponse = httpclient.execute(httppost);
                 HttpEntity resEntity = httpresponse.getEntity();
                 //Just a String returned from the Web Service
                 String response = DecodeSOAPMessage(EntityUtils.toString(resEntity));
                 Log.v("@@@@@@@@@@@@@@@@","Login response length " + response.length());
                	 
                 // An empty token is only logged; the chain still continues with it.
                 AuthToken = GetAuthToken(response);
                 Log.v("Auth Token = ", AuthToken.length() > 0 ? "received" : "missing");
              
                 // Starts the per-user chain; everything after this runs synchronously inside this
                 // call.
                 GetPendingSystemUsers();
                 
             }
        	 catch (ClientProtocolException e) 
          	{
        		 // Failures end this message's work without stopping the service or setting any
        		 // flag.
        		 e.printStackTrace();
               } 
        	 catch (IOException e) 
          	{
        		 e.printStackTrace();
               }
             
         }                	 
      }
  }

@Override
public void onCreate() {
  // Dedicated looper thread so the blocking HTTP calls and file I/O run off the main thread; 10 is
  // passed as its priority.
  HandlerThread thread = new HandlerThread("ServiceStartArguments",
          10);
  thread.start();

  // Get the HandlerThread's Looper and use it for our Handler 
  mServiceLooper = thread.getLooper();
  mServiceHandler = new ServiceHandler(mServiceLooper);
}

@Override
public int onStartCommand(Intent intent, int flags, int startId) {
  // Each start request becomes one message carrying its start id; messages are handled in order,
  // so overlapping starts run one after another.
  Message msg = mServiceHandler.obtainMessage();
  msg.arg1 = startId;
  mServiceHandler.sendMessage(msg);
  
  // If we get killed, after returning from here, restart
  return START_STICKY;
}

@Override
public IBinder onBind(Intent intent) {
  // We don't provide binding, so return null
  return null;
}

@Override
public void onDestroy() {
  
}

	/**
	 * Wraps an XML request as a single form field, e.g. "<A/>" becomes "xmlString=%3CA%2F%3E"; if
	 * UTF-8 encoding fails, the empty string is returned.
	 */
	public String CreateSOAPMessage(String message)
	{

		//......................XML..................
        String xmlstring = "";
        try {
            xmlstring = "xmlString=" + URLEncoder.encode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
		return xmlstring;

	}//end Create SOAP Message

	/**
	 * Escapes a value for use inside a single-quoted XML attribute; null becomes the literal text
	 * null.
	 */
	private static String xmlAttr(String value)
	{
		if (value == null) {
			return "null";
		}
		// & must be replaced first, or the & in entities added by later steps would be escaped
		// again (a < would end up as &amp;lt;). Example: a'b&c becomes a&apos;b&amp;c.
		return value.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("'", "&apos;")
				.replace("\"", "&quot;");
	}

	/**
	 * Reverses the reply's escaping: &lt; and &gt; become angle brackets and &quot; becomes two
	 * double-quote characters; &amp; and &apos; are left as they are.
	 */
	public String DecodeSOAPMessage(String message)
	{
		String xmlstring = "";
		xmlstring = message.replace("&lt;","<");
		xmlstring = xmlstring.replace("&gt;",">");		
		xmlstring = xmlstring.replace("&quot;","\"\"");
		return xmlstring;

	}//end Decode SOAP Message
	
	/**
	 * Pulls the value out of <Login auth='...'/>. Example: for <Login auth='abc'/> the prefix
	 * starts at 0, its quote is at 12, the value starts at 13 and '/> is found at 16, giving abc;
	 * an empty string is returned if either marker is missing.
	 */
	public String GetAuthToken(String httpresponsestring)
	{
		String rString = "";
		
		//.....................Authentication Toke....................
		int starttoken = httpresponsestring.indexOf("<Login auth='");
		
		if (starttoken >= 0 )
		{
			// Moves to the character after the opening quote of the auth value.
			starttoken = httpresponsestring.indexOf("'", starttoken)+ 1;
			if (starttoken >= 0 )
			{
				int endtoken = httpresponsestring.indexOf("'/>", starttoken);
				if (endtoken >= 0 )
				{
					rString =  httpresponsestring.substring(starttoken, endtoken);				
				}				
			}								
		}
		return rString;

	}//end Decode authentication token	
	
	//The Http Call Returns a Result set that we will check for this string: <RowsAffected>1</RowsAffected>
	 public void get_result(String msg) {

   	  try {
   		  
   		// Only an exact <RowsAffected>1</RowsAffected> counts as success; any other content leaves
   		// result unchanged.
   		if(msg.contains("<RowsAffected>1</RowsAffected>"))
   		{
   			result = ("1");   			
   		}
        
          	                   
   	  } catch (Exception e) {
   		  
   		  Log.v("^^^^^^^", "" + e);
   		   
   	  }
   	 
   }
	 
	 /**
	  * Counts pending local users, then loads the oldest (lowest _id) into the static fields and
	  * starts its licence check; with none pending it sets exit and stops. Any exception,
	  * including a failed query, is swallowed without a log.
	  */
	 public void GetPendingSystemUsers(){
 		
 		   try {
 			   
 			//>>> Counts how many system users are pending
 			   
 			Cursor cursor1 = MainLoginActivity.database.rawQuery("SELECT count("+"*"+")" + " FROM " + "users" + " WHERE status = ?", new String[] { "pending" });
	        	cursor1.moveToFirst();
	        	if (cursor1.isAfterLast() == false)
	           {
	                do
	                {
	                	
	                	
	                	// The count query returns one row, so the loop runs once and counter ends
	                	// up as that count.
	                	counter = cursor1.getInt(0);
	                	
	                }while (cursor1.moveToNext());
	           }
	        	
	        	Log.v("&&&&&", "" + counter);
	        	
	        	if (counter >= 1)
				  {
	        		    
		        	// LIMIT 1 takes one user per pass; the next user is reached when
		        	// insert_user_details calls this method again after this one's status has
		        	// changed to m2s.
		        	Cursor cursor2 = MainLoginActivity.database.rawQuery("SELECT lastname,companyname,address,countrycode,phone,email,alteremail,license_code,imei1,imei2,name,active,password FROM " + "users" + " WHERE status = ?"+" ORDER BY _id ASC LIMIT 1", new String[] { "pending" });
		        	cursor2.moveToFirst();
		        	if (cursor2.isAfterLast() == false)
		           {
		                do
		                {
		                	
		                	// Column indexes follow the SELECT list order (0 lastname through 12
		                	// password), so any change to that list must be mirrored here.
		                	phone1 = cursor2.getString(4);
		                	email_address = cursor2.getString(5);
		                	license_code = cursor2.getString(7);
		                	imei1 = cursor2.getString(8);
		                	imei2 = cursor2.getString(9);
		                	full_name =  cursor2.getString(10);
		                	active = cursor2.getString(11);
		                	
		                	lastname = cursor2.getString(0);
		                	Ccode = cursor2.getString(3);
		                	altemail = cursor2.getString(6);
		                	companyname = cursor2.getString(1);
		                	address = cursor2.getString(2);
		                	password = cursor2.getString(12);
		                	
		                	// The whole remaining chain, including the next scan, runs inside this
		                	// call before cursor2 is closed.
		                	check_license();
		                	
		                }while (cursor2.moveToNext());
		           }
		        	
		        	cursor2.close();		        	
				    
				  }
				  else
				   {
					  exit = true;
					  stopSelf(startidserv);
				   }
	        	
	        	cursor1.close();
	        	
	        
	          	                   
 			  
 		   }catch(Exception e){
 	   }
 	
 }
	 
	 public void check_license(){
	    	
	    	Toast.makeText(getApplicationContext(), "Licence code "+license_code, Toast.LENGTH_LONG).show();
	    	
	    	// User values go through xmlAttr because they sit inside single-quoted attributes; the
	    	// SQL text itself is fixed.
	    	String license = "<SalesCapture><Query auth='"+ xmlAttr(AuthToken) +"' text='SELECT l.license_code,l.id,l.no_licenses,l.customer_id,l.version_id,UNIX_TIMESTAMP(l.sync_datetime) as U_TIMESTAMP,v.no_days FROM licenses l,versions v WHERE l.version_id = v.id AND l.license_code =@license_code'> <Bindings> <Bind name='@license_code' value='"+ xmlAttr(license_code) +"' Type='String'/> </Bindings> </Query></SalesCapture>";
	    	
            String xmljson = CreateSOAPMessage(license);

            HttpClient httpclient = new DefaultHttpClient();
        	HttpPost httppost = new HttpPost(service_url);
        	
        	Log.e("Check Lisence", "" + license_code);
        	
        	try{
        		
        		//Create StringEntity Object.........
	        	 StringEntity se = new StringEntity(xmljson,"UTF-8");
	             se.setContentType("application/x-www-form-urlencoded");
	             
	             // Set HTTP parameters
	             httppost.setEntity(se);
	             HttpResponse httpresponse = httpclient.execute(httppost);
	             HttpEntity resEntity = httpresponse.getEntity();
	             //Just a String returned from the Web Service
	             String response1 = DecodeSOAPMessage(EntityUtils.toString(resEntity));  
	             Log.v("############", response1);
	             
	             File exportDir = new File(Environment.getExternalStorageDirectory(), "RancherFiles");
	 	        if (!exportDir.exists()) {
	 	            exportDir.mkdirs();
	 	        }
	 	        
	 	        File file = new File(exportDir, "license.xml");
	 	        // FileOutputStream truncates the file, so each lookup replaces the previous reply.
	 	        file.createNewFile();
	 	        FileOutputStream fOut = new FileOutputStream(file);
	 	        OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
	 	        myOutWriter.append(response1);
	 	        myOutWriter.close();
	 	        fOut.close();
	 	        
	 	        // XMLParser reads the same file back, so it must run after the writer is closed.
	 	        XMLParser();
	 	        // Set after XMLParser returns, including when no licence was found and stopSelf
	 	        // was called.
	 	        values = "not empty";
	 	       
	 	        
        	}catch(ClientProtocolException e1){
       	    	e1.printStackTrace();
       	    }catch (IOException e1){
       	    	e1.printStackTrace();
       	    }
    
    
 }
	 
	 /**
	  * Parses license.xml; if a licence code came back, it stores the licence locally, flags
	  * matching users and moves on to the remote user count, otherwise it stops with exit2.
	  */
	 public void XMLParser(){
		 
		 InputStream in;
         
     	try {
     	         
     	         File Dir = new File(Environment.getExternalStorageDirectory(), "RancherFiles");
     	            
     	         File op = new File(Dir, "license.xml");
     	   
     		    in = new FileInputStream(op);

     		    licenses = SAXXMLParser.parse(in);
     		    
     		    Log.e("License", "" + License.LicenceCode());
     		    
     		   // matches("") is true only for an empty string, so this accepts any non-null,
     		   // non-empty code.
     		   if(License.LicenceCode() != null && !License.LicenceCode().matches("")){
     			   
     			  license_code1 = License.LicenceCode();
     			  License_id = License.LecennceId();
     			  no_licenses = License.NumberLicense();
     			  company_id = License.CompanyId();
     			  versionid = License.VersionId();
     			  sync_date = License.SyncDateTime();
     			  no_days = License.NumberDays();
     		      
     			   ContentValues collect = new ContentValues();
    			   collect.put("license_code", license_code1);
    			   collect.put("license_id", License_id);
    			   collect.put("no_licenses", no_licenses);
    			   collect.put("customer_id", company_id);
    			   collect.put("version_id", versionid);
    			   collect.put("sync_datetime", sync_date);
    			   collect.put("no_days", no_days);
    			   MainLoginActivity.database.insert("licenses", null, collect);
    			   
    			   ContentValues update = new ContentValues();
    			   update.put("flag", "true");
    			   // Flags every local user sharing this licence code, not only the one being
    			   // sent.
    			   MainLoginActivity.database.update("users", update, "license_code = ?", new String[]{license_code1});
    			   
     			   // no_licenses must be set above before this call, because XMLParser1 compares
     			   // against it.
     			   count_licenses();
     			   
     			  valuesq = "not empty";
     			  
     		   }else{
     			   
     			   //.....................Stop This Services..................................    			   
		          exit2 = true;
		          stopSelf(startidserv);		          
     			  
     		   }
     	     
        } catch (IOException e) {
               e.printStackTrace();
        }
	 }
	 
   /**
    * Asks the server how many user_details rows already use this licence code, saves the reply to
    * countlicense.xml and parses it with XMLParser1.
    */
   public void count_licenses(){
	    	
	    	String license = "<SalesCapture><Query auth='"+ xmlAttr(AuthToken) +"' text='SELECT count(*)as no_licenses FROM user_details WHERE license_code =@license_code'> <Bindings> <Bind name='@license_code' value='"+ xmlAttr(license_code) +"' Type='String'/> </Bindings> </Query></SalesCapture>";
	    	
            String xmljson = CreateSOAPMessage(license);

            HttpClient httpclient = new DefaultHttpClient();
        	HttpPost httppost = new HttpPost(service_url);
        	
        	try{
        		
        		//Create StringEntity Object.........
	        	 StringEntity se = new StringEntity(xmljson,"UTF-8");
	             se.setContentType("application/x-www-form-urlencoded");
	             
	             // Set HTTP parameters
	             httppost.setEntity(se);
	             HttpResponse httpresponse = httpclient.execute(httppost);
	             HttpEntity resEntity = httpresponse.getEntity();
	             //Just a String returned from the Web Service
	             String response2 = DecodeSOAPMessage(EntityUtils.toString(resEntity));  
	             Log.v("############", response2);
	             
	             File exportDir = new File(Environment.getExternalStorageDirectory(), "RancherFiles");
	 	        if (!exportDir.exists()) {
	 	            exportDir.mkdirs();
	 	        }
	 	        
	 	        File file = new File(exportDir, "countlicense.xml");
	 	        file.createNewFile();
	 	        FileOutputStream fOut = new FileOutputStream(file);
	 	        OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
	 	        myOutWriter.append(response2);
	 	        myOutWriter.close();
	 	        fOut.close();
	 	        
	 	        XMLParser1();
	 	       valuew = "not empty";
        	}catch(ClientProtocolException e){
       	    	e.printStackTrace();
       	    }catch (IOException e){
       	    	e.printStackTrace();
       	    }
    
    
   }
   
   /**
    * Decides whether the licence still has room. Example: with no_licenses 5, a remote count of 5
    * stops the service with exit1, while a count of 4 goes on to insert the user.
    */
   public void XMLParser1(){
		 
		 InputStream in;
         
    	try {
    	         
    	         File Dir = new File(Environment.getExternalStorageDirectory(), "RancherFiles");
    	            
    	         File op = new File(Dir, "countlicense.xml");
    	   
    		    in = new FileInputStream(op);

    		    countlicenses = SAXXMLParser1.parse(in);
    		    
    		    count_licensereturn = CountLicense.NumberOfLicenses();
    		    
    		    if(count_licensereturn >= no_licenses){
    			   
    			  //.........Stop This Services..........    			   
		          exit1 = true;
		          stopSelf(startidserv);
    			   
    		   }else{
    		       	          
		    	  insert_user_details();
		    	  valuet = "not empty";
		    	  
    		   }
    	     
       } catch (IOException e) {
              e.printStackTrace();
       }
	 }
   
   /**
    * Sends the current user to the server as a user_details insert, marks it locally as m2s on
    * confirmed success, then scans again for pending users.
    */
   public void insert_user_details(){
	    	//full_name,phone1,phone2,email_address,imei1,imei2,license_code,active,user_password
	    	
	    	phone1 = "0710";
	    	// phone1, phone2, imei1, imei2 and password are sent as these fixed values, replacing
	    	// what was read from the users row; active is bound as the literal 1.
	    	String phone2 = "0710";
	    	imei1 = "0";
	    	imei2 = "0";
	    	password = "000000";
	    	
	    	
	    	String license = "<SalesCapture><NonQuery auth='"+ xmlAttr(AuthToken) +"' text='INSERT INTO user_details(full_name,phone1,phone2,email_address,imei1,imei2,license_code,active,user_password) values(@full_name,@phone1,@phone2,@email_address,@imei1,@imei2,@license_code,@active,@user_password)'> <Bindings> <Bind name='@full_name' value='"+ xmlAttr(full_name) +"' Type='String'/> <Bind name='@phone1' value='"+ xmlAttr(phone1) +"' Type='String'/> <Bind name='@phone2' value='"+ xmlAttr(phone2) +"' Type='String'/> <Bind name='@email_address' value='"+ xmlAttr(email_address) +"' Type='String'/> <Bind name='@imei1' value='"+ xmlAttr(imei1) +"' Type='String'/> <Bind name='@imei2' value='"+ xmlAttr(imei2) +"' Type='String'/> <Bind name='@license_code' value='"+ xmlAttr(license_code) +"' Type='String'/> <Bind name='@active' value='1' Type='String'/> <Bind name='@user_password' value='"+ xmlAttr(password) +"' Type='String'/> </Bindings> </NonQuery></SalesCapture>";
	    	
	    	   
	    String xmljson = CreateSOAPMessage(license);

	    HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost(service_url);
 	
    	 try
       	{
    		 //Create StringEntity Object.........
    		 StringEntity se = new StringEntity(xmljson,"UTF-8");
             se.setContentType("application/x-www-form-urlencoded");
             
             // Set HTTP parameters
             httppost.setEntity(se);
             HttpResponse httpresponse = httpclient.execute(httppost);
             HttpEntity resEntity = httpresponse.getEntity();
             //Just a String returned from the Web Service
             String response3 = DecodeSOAPMessage(EntityUtils.toString(resEntity));
             
             Log.v("############", response3);
             
            get_result(response3);
             
            Log.v("^^^^^^^^^", result);
      	
      	// matches("1") requires the whole string to be exactly 1.
      	if(result.matches("1")){

			  ContentValues values = new ContentValues();
	   	      values.put("status", "m2s");
	   	      // Changing status from pending to m2s takes these users out of the next scan's WHERE
	   	      // clause; all local users with this licence code are updated.
	   	      MainLoginActivity.database.update("users", values, "license_code = ?", new String[]{license_code});
	   	      
	   	      exit4 = true;
	   	      
	   	      Log.e("hhhhh", "fffff"+exit4);
	         }

     	// counter still holds the count that led to this user, so on this path it is at least 1
     	// and the scan repeats recursively, each pass handling the oldest user still pending.
     	if(counter >= 1){
     		GetPendingSystemUsers();
     	}
     	    
         
       }catch(ClientProtocolException e){
	    	e.printStackTrace();
	    }catch (IOException e){
	    	e.printStackTrace();
	    }

   }
/**
 * True when any network reported with type name WIFI or MOBILE is connected; other network types
 * are not counted.
 */
private boolean haveNetworkConnection() 
{
	boolean haveConnectedWifi = false;
    boolean haveConnectedMobile = false;

    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
    for (NetworkInfo ni : netInfo) 
    {
        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
            if (ni.isConnected())
                haveConnectedWifi = true;
        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
            if (ni.isConnected())
                haveConnectedMobile = true;
    }
    return haveConnectedWifi || haveConnectedMobile;
}
}
