/*
 * Lists the animals of one batch, whose name arrives in the Intent extra "NAME", as a
 * multiple-choice list, then deletes the whole batch or exports it to CSV and emails it. onCreate
 * reads the batch name, picks Camp or Farm wording from the naming table, and calls openAndQuery
 * to fill the static lists the adapter and click listeners share. The list and check-all listeners
 * keep datas equal to the visual numbers of the checked rows. The email button runs doInBackground
 * before the network check, so the CSV is written and upload_file_name set before sendEmailReport
 * prompts for recipients and queues the send.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.AppSetUp;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class EmailAgain extends ListActivity {
	/**
	 * These lists are static, so every instance of this screen shares them. openAndQuery clears
	 * results, onlyvisualno and datas before it refills them.
	 */
	public static ArrayList<String>results=new ArrayList<String>();
	/**
	 * Visual numbers of the currently checked rows, rebuilt by getUnCheckedItemCount; when it is
	 * empty, doInBackground exports every row of the batch.
	 */
	public static ArrayList<String>datas=new ArrayList<String>();
	/**
	 * Holds the visual number for each list position, filled in the same loop as results, so index
	 * i here matches row i on screen.
	 */
	public static ArrayList<String>onlyvisualno=new ArrayList<String>();
	MovementAdaptor movementAdaptor;
	Namingmodel namingmodel;
	Context context = this;
	SQLiteDatabase database;
	/**
	 * ans is the batch name; it keys every batches query and also forms the CSV file name and the
	 * mail subject.
	 */
	String ans;DatabaseHelper dbOpenHelper;
	/**
	 * camp and camps are set in onCreate from the naming table; they stay null if the device name
	 * matches neither known convention.
	 */
	String camp;
	String camps;
	String emailentered;
	/**
	 * Set only by doInBackground, so it is null until an export has run; the mail task attaches
	 * the file by this name.
	 */
	String upload_file_name;
	/**
	 * Holds the email from the last row of the users table, used to prefill the recipient field.
	 */
	String us;
	String[] countries = new String[] 
					{ "India", "Pakistan", "Sri Lanka", "Bangladesh", "China", "Afghanistan" }; 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emailagain);
		// DB_NAME is static, so reading it through the still-null dbOpenHelper reference does not
		// throw.
		dbOpenHelper=new DatabaseHelper(this,dbOpenHelper.DB_NAME);
		database=dbOpenHelper.openDataBase();
		Bundle extras = getIntent().getExtras(); 
		ans=  extras.getString("NAME"); 
		int res = 0;
		try
		{
			// count(*) returns one row, so res ends up as the number of naming rows.
			Cursor cc = database.rawQuery("SELECT count(*) FROM naming", null); 
			if (cc != null) 
			{
				cc.moveToFirst();
			}
			if (!cc.isAfterLast())
			{
				do 
				{
					res=cc.getInt(0);
				}while(cc.moveToNext());
			}
			cc.close();
			// An empty naming table falls back to the Camp wording.
			if(res<=0)
			{
				camp="Camp";
				camps="CAMP";
			}
			else
			{
				namingmodel=new Namingmodel();
				movementAdaptor = new MovementAdaptor(EmailAgain.this);
				movementAdaptor.open();
				namingmodel=movementAdaptor.getNameCon();
				String devicename=namingmodel.getName();
				// Only these two exact device names set the wording; a failure anywhere in this
				// block is caught below and the screen still loads.
				if(devicename.equals("South Africa Convention"))
				{
					camp="Camp";
					camps="CAMP";
					Log.e("Naming","Convention"+devicename);
				}
				else if(devicename.equals("United Kingdom Convention"))
				{
					camp="Farm";
					camps="FARM";
					Log.e("Naming","Convention"+devicename);
				}
			}
		}
		catch(Exception e)
		{
		}

		Button btn_del=(Button) findViewById(R.id.deletion);
		btn_del.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Removes every row of this batch, then closes this screen and opens AppSetUp.
				String alterqueryY = "DELETE FROM batches where name=?";
				database.execSQL(alterqueryY, new Object[] { String.valueOf(ans) });
				EmailAgain.this.finish();
				Intent in=new Intent(EmailAgain.this,AppSetUp.class);
				startActivity(in);
			}
		});
		
		// Must run before the adapter is built, because the adapter wraps the results list itself.
		openAndQuery();
		
		 ArrayAdapter<String> adapter =
		    new ArrayAdapter<String>(this,
		      android.R.layout.simple_list_item_multiple_choice,   results);
		  getListView().setAdapter(adapter);
		  
		  
		  
		  /**************************[selective checkboxes checks]**********************************************/
		  View.OnClickListener clickListener = new OnClickListener() {     
	         @Override     
	         public void onClick(View v) {             
	          CheckBox chk = (CheckBox) v;   
	          
	          
	          // Ticking or clearing the check-all box applies that state to every row.
	          int itemCount=getListView().getCount(); 

	       /*<--the most important part : item is checked -> check all / item is unchecked -> uncheck all-->*/     
	             for(int i=0; i<itemCount; i++){             
	            getListView().setItemChecked(i, chk.isChecked());
	           
		  
		  
	            // Runs on each pass, so after the last pass datas is rebuilt from all rows; with
	            // three rows all checked it ends as their three visual numbers.
	            getUnCheckedItemCount();
	             } 
	             
	         }     };
	         
	         
	            /***********************[unselect the button individually]************************************************************/
	         
	         OnItemClickListener itemClickListener = new OnItemClickListener() {  
	             @Override     
	             public void onItemClick(AdapterView< ?> parent, View view, int position, long id) {             
	             // After each row tap, the check-all box is ticked only when every row is checked.
	             CheckBox chk = (CheckBox) findViewById(R.id.chkAll);   

	             
	        int checkedItemCount = getCheckedItemCount();   
	       
        
	         if(getListView().getCount() == checkedItemCount){                 
	             chk.setChecked(true);
	                 getUnCheckedItemCount();
	             Log.e("niko hapa without idea","nikiclick without idea");
	         }else{
	             chk.setChecked(false);
	                // Unchcked
	                
	                getUnCheckedItemCount();
	               
	         }     } };			 
	         CheckBox chkAll = (CheckBox) findViewById(R.id.chkAll);    
	         chkAll.setOnClickListener(clickListener);
	         getListView().setOnItemClickListener(itemClickListener); 
	         
	       
		  
		  /*******************************[end of checkbox checking]*********************************************************************/
		  
		  /*************************[email dailog to receive the user inputs]*******************************************/

		  Button btn_email=(Button) findViewById(R.id.email);
			btn_email.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					
					doInBackground();
					if(haveNetworkConnection())
					{
						 //call email function.
						sendEmailReport();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Please Check your internet connection",
								Toast.LENGTH_SHORT).show(); 
					}
				}
			});
			
			
			}
	    	
	
		

	
	
	/**************************************[checkbox checked and unchecked]************************************************/
	 private int getCheckedItemCount(){      
	        // Counts the positions from 0 to count-1 that the ListView reports as checked.
	        int cnt = 0;      
	        
	         SparseBooleanArray positions = getListView().getCheckedItemPositions();      
	         int itemCount = getListView().getCount();
	      
	         for(int i=0; i<itemCount; i++){            
	        
	        	 if(positions.get(i)){                  
	        		    cnt++;                  
	        		
	        	 	}         
	             }
	        
	         return cnt;     
	         } 
	 /**
	  * Rebuilds datas from the ListView's checked positions; its return value is always 0 and
	  * callers ignore it.
	  */
	 private int getUnCheckedItemCount(){      
	        int cnt = 0;      
	         datas.clear();
	         SparseBooleanArray checkedPositions1 = getListView().getCheckedItemPositions();
	    int itemCount = getListView().getCount();
	        
	         for(int i=0; i<itemCount; i++){        
	        	 if(checkedPositions1.get(i)){ 
	                  
	        		// Works because onlyvisualno and the list rows share the same index order.
	        		String visuals = onlyvisualno.get(i);
	        		
	        		datas.add(visuals);
	        	  
	        	 	}  else{   
	        	 		
	        	 	
	                		
	        	 		// unselect the datas
	        	 		
	        	 		
	        	 		String visuals = onlyvisualno.get(i);
	        	 		
	        	 		 // datas was cleared above, so this only affects a number an earlier
	        	 		 // checked row with the same visual number already added.
	        	 		 datas.remove(visuals);
	        	 		 datas.trimToSize();
	        	 		
	        	     
	        	 	} 
	             }
	         
	         Log.e("niko hapa","niMECLICK moja moja"+datas);
	         return cnt;     
	         } 
	 
	 
	
	/*
	 * Method pick up the values from purticular batch values
	 */
	
	private void openAndQuery() {
		try { 
			
			Calendar calender = Calendar.getInstance();
			int dd = calender.get(Calendar.DAY_OF_MONTH);
			int mm = calender.get(Calendar.MONTH);
			int yy = calender.get(Calendar.YEAR);
			int monthinday=(mm+1)*30;
			int yearinday=yy*365;
			int i =  dd + monthinday + yearinday;
			String s=(yy +"	/" +mm +"/"+ dd);
			// Clears all three lists together, so results and onlyvisualno stay index-aligned and
			// the selection starts empty.
			results.clear();
			onlyvisualno.clear();
			datas.clear();
			Cursor c = database.rawQuery("Select visualnumber,eid,newweight,units from batches where name=?", new String[] { String.valueOf(ans) });
			
			if (c != null) {
				if  (c.moveToFirst()) {
					do {
						
						/*values pick up from table*/	String animalvisual = c.getString(c.getColumnIndex("visualnumber"));
						String animaltype = c.getString(c.getColumnIndex("newweight"));
						String animalbreed = c.getString(c.getColumnIndex("units"));
						
						/*animal data from the database */results.add(animalvisual + "\n" + animaltype + "\t " + animalbreed);
						onlyvisualno.add(animalvisual);
					} while (c.moveToNext());
				}
				c.close();
			}
		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		}
	}
	
/*
 * Method for checking network connection
 */
	private boolean haveNetworkConnection() 
	{
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true if any network whose type name is WIFI or MOBILE reports connected.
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

	CSVWriter csvWrite;
	String val1,val2,val3,val4,val5,val6,val7,val8, val9,val10,val11,val12,val13,val14,val15,val16;

	/*
	 * Writes the batch list to a CSV file
	 */
	public Void doInBackground() {
		// Makes sure the Rancher_File directory exists on external storage.
		File exportDir = new File(Environment.getExternalStorageDirectory(),"Rancher_File");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}

		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		// HOUR is the 12-hour field, so 3 AM and 3 PM give the same hr in the stamp.
		int hr = c.get(Calendar.HOUR);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		Double totalSum = 0.0;

		// For day 5, month index 2, hour 3, minute 7, second 9, the stamp reads 5_3_<year>T3_7_9;
		// Calendar months start at 0, hence the +1.
		String DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_"+ min + "_" + sec;

		// Builds the app's external files folder as a literal path; mkdirs below creates it if
		// missing.
		String pp = Environment.getExternalStorageDirectory().getPath() + "/"
		+ "Android" + "/" + "data" + "/"
		+"syvirix.rancher.com.rancher" + "/"
		+ "files" + "/";
								
		// The file name is the batch name, then "Batch List", then the timestamp and .csv.
		upload_file_name =ans+"Batch List"+DM+".csv";

		File file = new File(pp, upload_file_name);
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
			// The writer is closed at the end of the try block only when no IOException occurs
			// first.
			csvWrite = new CSVWriter(new FileWriter(file));

			// The title row places the quoted batch name in the fourth column.
			String[] arrStrtitle = { "", "","", "\t\t'"+ ans + "'BATCH LIST\t\t", "","","" };
			String[] arrStr1 = { " ANIMAL IDENTITY","SCANNED DATE","SCANNED TIME","CURRENT WEIGHT"};
			csvWrite.writeNext(arrStrtitle);
			csvWrite.writeNext(arrStr1);
			
			Log.e("Wat The Hell","Wat The Hell"+datas);
			// Reopens the database with the application context before reading the batch rows.
			dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
			database = dbOpenHelper.openDataBase();

			
		Cursor curm = database.rawQuery("Select visualnumber,todaysdate,todaystime,newweight,units from batches where name=?", new String[] { String.valueOf(ans) });
			
			if (curm != null) {
				if (curm.moveToFirst()) {
					do {
						 val1 = curm.getString(0);
						 val2 =curm.getString(1);
						 val3 = curm.getString(2);
						 val4 = curm.getString(3);
						 val5 = curm.getString(4);
						 Log.e("hhhhhh", ""+curm.getString(0));
						ageCalculation();
						// Weight and units are joined with no separator, e.g. "450"+"kg" gives
						// "450kg", and ""+ turns a null column into the text "null".
						String[] arrStr = { ""+val1, ""+val2,""+ val3,val4+val5 };
						// Writes a row when nothing is selected or when its visual number is among
						// the checked ones.
						if (datas.isEmpty() || datas.contains(val1)) {
							csvWrite.writeNext(arrStr);
						}
					}while (curm.moveToNext());
				}
			}
			csvWrite.close();
		}
		catch (IOException e){
			// The error is only logged; the method still returns null and the caller goes on to
			// email.
			Log.e("MainActivity", e.getMessage(), e);
		}
		return null;
	}
	/**
	 * Turns today into an approximate day count (month index plus one times 30, plus year times
	 * 365, plus day) and subtracts val7 parsed as an integer, storing the result in val6; a value
	 * that does not parse is logged and val6 keeps its old value.
	 */
	public void ageCalculation(){
		try{
			Calendar calender = Calendar.getInstance();
			int dd = calender.get(Calendar.DAY_OF_MONTH);
			int mm = calender.get(Calendar.MONTH);
			int yy = calender.get(Calendar.YEAR);
			int valuemonth=(mm+1)*30;
			int valueyear=yy*365;
			int currentconvert= dd + valuemonth + valueyear;
			/* pick date saved by user and caluclate user input values*/
			int userinput = Integer.parseInt(val7);

			/*calculate date formula*/
			int age =currentconvert-userinput;
			val6=""+age;
		}
		catch (NumberFormatException nfe){
			Log.e("Could not parse ", String.valueOf(nfe));
		}
	}
	
	public void sendEmailReport()
	{
		dbOpenHelper=new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		// The loop keeps only the last row's email; with no users, us stays as before.
		String useremail = "Select email from users";

		Cursor cursor = database.rawQuery(useremail, null);

		if (cursor != null) 
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					us = cursor.getString(cursor.getColumnIndex("email"));
				}
				while (cursor.moveToNext());
			}
		}
	
	try
	{

		// get email_entry view
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View promptsView = layoutInflater.inflate(R.layout.email_entry, null);
		// building alertDialog box
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		
		
		// set email_entry to alertDialog box
		alertDialogBuilder.setView(promptsView);

	// creating alertdialog box.
		final AlertDialog alertDialog =alertDialogBuilder.create();
		
		final EditText sireidentity=(EditText)promptsView.findViewById(R.id.email);
		// Prefills the recipient field with the stored user email.
		sireidentity.setText(us);
		
		
		final Button restock=(Button)promptsView.findViewById(R.id.addstock);
		restock.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
							emailentered=sireidentity.getText().toString();
							
							final List toEmailList = Arrays.asList(emailentered.split("\\s*,\\s*"));
							Log.i("SendMailActivity", "To List: " + toEmailList);
							final ProgressDialogShow pds=new ProgressDialogShow(EmailAgain.this);
							pds.showProgressDialog(false);
							Handler handler = new Handler(); 
						    // The progress dialog opens now and the send starts ten seconds later;
						    // the toast appears when the task starts, not after delivery.
						    handler.postDelayed(new Runnable() {
						        public void run() { 
						        	
						        	// Passes sender, the password from SendMailTask, the recipient
						        	// list, three empty strings, the subject made from the batch
						        	// name, the body text and the CSV file name written earlier.
						        	new SendMailTask(EmailAgain.this, pds).execute("sender@mailer.example",
						 					SendMailTask.password(EmailAgain.this), toEmailList, "", "","",ans+"BATCH LIST","Kindly find with this email Animal summary report. Incase you are unable to view the report kindly rename the file to .xls to view in excel application",upload_file_name);
						        	
										
										Toast.makeText(getApplicationContext(), "Report Sent To\t " + emailentered, Toast.LENGTH_LONG).show(); 
					        	
						    } }, 10000);
						  
							// Dismisses the prompt right away, before the delayed send begins.
							alertDialog.dismiss();
				}
				catch (Exception e) {
					Log.e("ssssssssss", "ssssssssss"+e);
					
				}
							
							
						}
			});
		// show it
		alertDialog.show();
		
	}

catch(Exception e)
{
	
}


	}
}
