/*
 * Zips a directory under the app's external files path as soon as the screen is created, then
 * emails that archive when the send button is pressed. The button handler reads a user name from
 * the users table and splits the recipient string into a list. If a network is connected, it shows
 * a progress dialog and, after a ten-second delay, starts SendMailTaskZip with that dialog, the
 * zip's file name and a subject built from the user name.
 */
package syvirix.rancher.com.rancher.Information;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import syvirix.rancher.com.rancher.MailSenderinit.ZipFilesEmail.SendMailTaskZip;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.Arrays;
import java.util.List;

public class Info  extends Activity
{
	String userName,thefile;
	
	
	

	Button send;
	String toEmails,zipName;
	List toEmailList;
	
	
	String upload_file_name;
	 
	private String[] files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.customer_feedback);
		
		
		send =(Button)findViewById(R.id.button9);
        
        
        // The source directory and the zip destination both sit under the app's external files
        // path, and the archive is rebuilt every time this activity is created.
        String path=Environment.getExternalStorageDirectory().getPath()+"/Android/data/syvirix.rancher.com.rancher/files/therancher";
        
        Log.e("dsfdfffffx", "sssssssssssssssssss"+path);
        String[] s = { path };
        
        String pp=Environment.getExternalStorageDirectory().getPath()+"/Android/data/syvirix.rancher.com.rancher/files/Rancher1.zip";
        
		Ziprancherdb zipManager = new Ziprancherdb(s, pp);	 
      zipManager.zip();	
      // Only the file name, not the full path, is handed to the mail task.
      upload_file_name=	"Rancher1.zip";
		 
		 toEmails="recipient@mailer.example"; 
		 
		 send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				  DatabaseHelper dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
				  SQLiteDatabase databases = dbOpenHelper.openDataBase();
				  
					Cursor cursor = databases.rawQuery("Select name from users",null);
				if (cursor != null ){
				  if  (cursor.moveToFirst()) {
				    do {
				     // Each row overwrites userName, so the last row's name wins. If the table is
				     // empty, userName stays null and the subject begins with "null".
				     userName = cursor.getString(cursor.getColumnIndex("name"));
				      
				      
				         
				    }while (cursor.moveToNext());
				  }
				         
				        
				} 
				
				// The pattern splits on commas together with any surrounding whitespace, so "a ,
				// b" becomes the two entries "a" and "b".
				toEmailList = Arrays.asList(toEmails
						.split("\\s*,\\s*"));
				Log.i("SendMailActivity", "To List: " + toEmailList);

				
				try {
				// When no network is connected, only a toast is shown and nothing is sent.
				if (!haveNetworkConnection()) {
					
					  Toast.makeText(getApplicationContext(), "Turn on your Mobile Data To Send Email",
					          Toast.LENGTH_SHORT).show();
					
				}
				else {
				
				
				 final ProgressDialogShow pds = new ProgressDialogShow(Info.this);
				  
				  
				 pds.showProgressDialog(false);
					// The send starts 10000 ms later on this thread's looper. The dialog shown
					// above stays up meanwhile and is passed to the task.
					Handler handler = new Handler();
				    handler.postDelayed(new Runnable() {
				        @Override
				        public void run() {
				        	  new SendMailTaskZip(Info.this, pds).execute("support@mailer.example",
										SendMailTaskZip.password(Info.this), toEmailList,"copy@mailer.example","","", userName + " Livestock Manager Db",
										"Kindly find with this email Animal summary report", upload_file_name);
				      Log.e("Emails", "Email from" + "support@mailer.example" );
				        }
				    }, 10000);
			
				}




				} catch(Exception e) { 
					Log.e("eeee", ""+e);
				}
				
			}
			
				
		});
		
	}
	/**
	 * Returns true if any network from getAllNetworkInfo whose type name is WIFI or MOBILE,
	 * compared case-insensitively, is connected. Networks of other types are ignored.
	 */
	private boolean haveNetworkConnection() {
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

	
	}
