/*
 * Shows the animals of one batch, named by the NAME extra, as a multiple-choice list, and emails a
 * CSV summary of the checked ones. onCreate opens the database, picks camp labels from the naming
 * convention, fills the static lists through openAndQuery and wires the buttons and check
 * listeners. Checking items rebuilds datas, which holds the checked visual numbers in list order.
 * The email button has doInBackground write one CSV row per matching batch row, then, if Wi-Fi or
 * mobile data is connected, sendEmailReport asks for recipients and mails the file named in
 * upload_file_name. The delete button removes the whole batch and returns to AppSetUp.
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
import android.widget.AdapterView;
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

public class EmailCount extends ListActivity {

	String [] countries = { "India", "Pakistan", "Sri Lanka", "Bangladesh", "China", "Afghanistan"};
	Namingmodel namingmodel;
	/**
	 * These lists are static, so they outlive this activity and are shared by every instance.
	 * openAndQuery clears results, onlyvisualno and datas before refilling them.
	 */
	public static ArrayList<String> results = new ArrayList<String>();
	public static ArrayList<String> datas = new ArrayList<String>();
	public static ArrayList<String> onlyvisualno = new ArrayList<String>();
	DatabaseHelper dbOpenHelper;
	/**
	 * doInBackground and sendEmailReport each open a new helper and reassign this field.
	 */
	SQLiteDatabase database;
	MovementAdaptor movementAdaptor;
	/**
	 * Batch name from the NAME extra; every batches query and the delete use it as the name
	 * filter.
	 */
	String ans;
	Context context=this;
	CSVWriter csvWrite;
	/**
	 * val1 to val5 hold the columns of the batch row being written; ageCalculation reads val7 and
	 * stores its result in val6.
	 */
	String val1,val2,val3,val4,val5,val6,val7,val8,val9,val10,val11,val12,val13,val14,val15,val16;
	/**
	 * upload_file_name is set by doInBackground and read later by the delayed send, so a report
	 * must be written before it is mailed; us holds the address that prefills the recipient field.
	 */
	String us,upload_file_name,emailentered;
	String camp,camps;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_emailagain);

			dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
			database = dbOpenHelper.openDataBase();

			Bundle bundle = this.getIntent().getExtras();
			ans=bundle.getString("NAME");
			int res = 0;
			try{
				// count(*) yields one row, so the loop reads a single value into res.
				Cursor cursor2 = database.rawQuery("SELECT count(*) FROM naming",null);
				if(cursor2!= null){
					cursor2.moveToFirst();
				}
				if (!cursor2.isAfterLast()) {
					do {
						res = cursor2.getInt(0);

					} while (cursor2.moveToNext());
				}
				cursor2.close();

				// With no naming rows the labels default to Camp. Otherwise they follow the stored
				// convention, and a name matching neither convention leaves them unset. Any
				// exception in this block is swallowed, leaving the labels as they were.
				if (res <= 0) {

					camp = "Camp";
					camps = "CAMP";

				}
				else{

					namingmodel = new Namingmodel();
					movementAdaptor = new MovementAdaptor(this);
					movementAdaptor.open();
					namingmodel = movementAdaptor.getNameCon();

					String devicename = namingmodel.getName();

					if(devicename.equals("South Africa Convention")){
						camp = "Camp";
						camps = "CAMP";
						Log.e("Naming","Convention"+devicename);
					}
					else if(devicename.equals("United Kingdom Convention")){
						camp = "Farm";
						camps = "FARM";
						Log.e("Naming","Convention"+devicename);
					}

				}

			}
			catch(Exception e){

			}


			Button btn_del=(Button)findViewById(R.id.deletion);
			btn_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes every row of this batch, then closes this screen and opens AppSetUp.
					String alterqueryY ="DELETE FROM batches where name=?";
					database.execSQL(alterqueryY, new Object[]{String.valueOf(ans)});
					finish();
					Intent in = new Intent(EmailCount.this, AppSetUp.class);
					startActivity(in);
				}
			});

			// results must be filled before the adapter wraps it, since the adapter shows that
			// list directly.
			openAndQuery();

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, results);

			getListView().setAdapter(adapter);

			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The header check box checks or unchecks every list item
					CheckBox chk = (CheckBox) v;
					boolean isChecked = chk.isChecked();

					// Each pass also rebuilds datas, so after the loop it holds every visual
					// number when checking all and is empty when unchecking all.
					for (int i= 0, n=getListView().getCount(); i<n; i++) {
						getListView().setItemChecked(i, isChecked);
						getUnCheckedItemCount();
					}

				}

			};

			// Defines a listener for clicks on a list item. Updates the header check box.
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
			{
            /*
            When any item lv is clicked
            */
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
										long arg3)
				{
					CheckBox chk = (CheckBox) EmailCount.this.findViewById(R.id.chkAll);
					int countChecked = getCheckedItemCount();

					// The header box is checked only when every item is checked; one unchecked
					// item clears it.
					if (getListView().getCount() == countChecked)
					{
						chk.setChecked(true);
						getUnCheckedItemCount();
						Log.e("niko hapa without idea", "nikiclick without idea");
					}

					else
					{
						chk.setChecked(false);
						getUnCheckedItemCount();
					}

				}

			};

			// Gets the header CheckBox, and defines a listener for clicks
			CheckBox chkAll = (CheckBox) findViewById(R.id.chkAll);
			chkAll.setOnClickListener(clickListener);
			getListView().setOnItemClickListener(itemClickListener);

			Button btn_email = (Button) findViewById(R.id.email);
			btn_email.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The CSV is written first, whether or not a network is up, so
					// upload_file_name names the new file by the time the send runs.
					doInBackground();
					boolean haveconnection = haveNetworkConnection();

					if(haveconnection){
						sendEmailReport();
					}else{

						Toast.makeText(getApplicationContext(), "Please Check your internet connection", Toast.LENGTH_SHORT).show();

					}

				}
			});

		}

	private int getCheckedItemCount(){
		int cnt = 0;
		// Positions never touched read as false in the checked-position map, so they are not
		// counted.
		SparseBooleanArray positions = getListView().getCheckedItemPositions();
		int itemCount = getListView().getCount();
        /*
        Itterate through lv items to counter checked items
        */
		for(int i=0;i<itemCount;i++){
			if(positions.get(i))
			{
				cnt++;
			}
		}
		return cnt;
	}


	/**
	 * Rebuilds datas from scratch with the visual numbers of checked rows in list order, relying
	 * on onlyvisualno having one entry per list position. An unchecked row removes the first equal
	 * entry, so if two rows share a visual number and only the first is checked, neither ends up
	 * in datas. The returned count stays 0; callers use only the change to datas.
	 */
	private int getUnCheckedItemCount(){
		int cnt = 0;
		datas.clear();
		SparseBooleanArray checkedPositions = getListView().getCheckedItemPositions();
		int itemCount = getListView().getCount();
        /*
        Itterate through lv items to collect the visual numbers of checked items
        */
		for(int i=0;i<itemCount;i++){
			if(checkedPositions.get(i))
			{
				String visuals = onlyvisualno.get(i);
				datas.add(visuals);
			}
			else
			{
				String visuals = onlyvisualno.get(i);
				datas.remove(visuals);
				datas.trimToSize();
			}
		}
		Log.e("niko hapa","niMECLICK moja moja"+datas);
		return cnt;
	}

	private void openAndQuery() {
		try{
			Calendar calender = Calendar.getInstance();

			// calender all elements

			int dd = calender.get(Calendar.DAY_OF_MONTH); //day
			int mm = calender.get(Calendar.MONTH);		//month as 0 - 11
			int yy =calender.get(Calendar.YEAR);    	//year
			int month = mm+1;
			int monthinday = month*30;
			int year = yy;
			int yearinday = year*365;
			int currentconvert = dd+monthinday+yearinday;

			String date = yy+"	/"+mm+"/"+dd;
			// The three lists are cleared together so results and onlyvisualno stay the same
			// length and order and no earlier selection carries over.
			results.clear();
			onlyvisualno.clear();
			datas.clear();

			Cursor c = database.rawQuery("Select"+" visualnumber,eid,newweight,units from batches where name=?", new String[]{String.valueOf(ans)});
			if (c != null ) {
				if  (c.moveToFirst()) {
					do{
						String animalvisual = c.getString(c.getColumnIndex ("visualnumber"));
						String weight = c.getString(c.getColumnIndex ("newweight"));
						String unit = c.getString(c.getColumnIndex ("units"));

						// Each visual number goes into both lists at the same index, which
						// getUnCheckedItemCount uses to map a list position back to its animal.
						results.add(animalvisual);
						onlyvisualno.add(animalvisual);
					}
					while (c.moveToNext());
				}
				c.close();

			}
		} catch(SQLiteException e ) {
			Log.e (getClass().getSimpleName(),  "Could not create or Open the database");
		}
	}


	private boolean haveNetworkConnection() {

		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// Returns true if any network of type WIFI or MOBILE reports connected; other types are
		// ignored.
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

	public Void doInBackground() {
		// The CSV itself goes under the path in pp, not this directory. That path is created
		// before createNewFile runs; an IOException is logged and no report is written.
		File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
		if (!exportDir.exists())
		{
			exportDir.mkdirs();
		}


		Calendar c = Calendar.getInstance();

		// calender all elements

		int mYear = c.get(Calendar.YEAR); 	//year
		int mMonth = c.get(Calendar.MONTH)	;	//month as 0 - 11
		int mDay = c.get(Calendar.DAY_OF_MONTH); //day

		// Calendar.HOUR is the 12-hour field, so 3 and 15 o'clock both give 3.
		int hr = c.get(Calendar.HOUR) ;
		int min = c.get(Calendar.MINUTE) ;
		int sec = c.get(Calendar.SECOND) ;

		Double valueresult = 0.0;

		// For day 5, month index 0 and 3:07:09 the stamp is 5_1_ plus the year plus T3_7_9; fields
		// are not zero-padded.
		String DM = mDay+"_"+(mMonth+1)+"_"+mYear+"T"+hr+"_"+min+"_"+sec;

		String pp = Environment.getExternalStorageDirectory().getPath()+"/Android/data/syvirix.rancher.com.rancher/files/";
		upload_file_name = "Animal_Summary_"+DM+".csv";
		File file = new File(pp,upload_file_name);
		try
		{
			file.getParentFile().mkdirs();
			file.createNewFile();
			csvWrite = new CSVWriter(new FileWriter(file));

			// A title row and a four-column header come first; with no checked animals the file
			// holds only these two rows.
			String arrStrtitle[]={"","","","		ANIMAL SUMMARY REPORT		","","",""};
			String arrStr1[] ={" ANIMAL IDENTITY","SCANNED DATE","SCANNED TIME","CURRENT WEIGHT"};
			csvWrite.writeNext(arrStrtitle);
			csvWrite.writeNext(arrStr1);
			Log.e("Wat The Hell","Wat The Hell"+datas);
			for(int ii=0;ii<datas.size();ii++){

				String s = datas.get(ii);

				// A fresh helper is opened on each pass and replaces the database field used
				// elsewhere in the activity.
				dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
				database = dbOpenHelper.openDataBase();
				// Each pass of the outer loop writes the batch rows of one checked animal.
				Cursor curm =database.rawQuery("Select"+" visualnumber,todaysdate,todaystime,newweight,units from batches where name=? and visualnumber=?", new String[]{String.valueOf(ans), s});

				if (curm != null ) {
					if  (curm.moveToFirst()) {

						do{

							val1 = curm.getString(0);
							val2 = curm.getString(1);
							val3 = curm.getString(2);
							val4 = curm.getString(3);
							val5 = curm.getString(4);


							Log.e("hhhhhh",""+curm.getString(0));

							// val6 is computed here but not written; each row has only four
							// columns.
							ageCalculation();

							// Weight and unit are joined without a space, so 450 and kg become
							// 450kg.
							String arrStr2[] ={""+val1,""+val2,""+val3,val4+val5};
							csvWrite.writeNext(arrStr2);
						}

						while (curm.moveToNext());
					}
				}

			}

			// Closing flushes the written rows to the file.
			csvWrite.close();

		}
		catch(IOException e)
		{
			Log.e("MainActivity", e.getMessage(), e);
		}
		return null;
	}

	public void ageCalculation() {

		try {
			Calendar calender = Calendar.getInstance();

			// calender all elements

			int dd = calender.get(Calendar.DAY_OF_MONTH); //day
			int mm = calender.get(Calendar.MONTH);		//month as 0 - 11
			int yy =calender.get(Calendar.YEAR);
			// Approximates a day count as 30 days per month and 365 per year: day 15 of month
			// index 2 gives 15 + 3*30 + 365*year.
			int valuemonth = (mm+1)*30;
			int valueyear = yy*365;
			int currentconvert = valuemonth+valueyear+dd;

			// On a parse failure the exception is logged and val6 keeps its previous value.
			int userinput = Integer.parseInt(val7);
			int age = currentconvert-userinput;

			val6 = ""+age;

		} catch (NumberFormatException e) {
			Log.e("Could not parse ", String.valueOf(e));
		}


	}


	public void sendEmailReport(){

		dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();

		// Each row overwrites us, so the last users row supplies the prefilled address; with no
		// rows us keeps its earlier value.
		Cursor Cu = database.rawQuery("Select"+" email from users", null);
		if (Cu != null ) {
			if  (Cu.moveToFirst()) {
				do{

					us = Cu.getString(Cu.getColumnIndex("email"));

				}while (Cu.moveToNext());
			}
		}
		try {
			LayoutInflater li = LayoutInflater.from(context);
			View promptsView = li.inflate(R.layout.email_entry, null);


			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);

			alertDialogBuilder.setView(promptsView);

			final AlertDialog alertDialog = alertDialogBuilder.create();


			final EditText sireidentity = (EditText) promptsView.findViewById(R.id.email);

			sireidentity.setText(us);

			Button restock = (Button) promptsView.findViewById(R.id.addstock);


			restock.setOnClickListener(new View.OnClickListener() {

										   @Override
										   public void onClick(View v) {

											   try {

												   emailentered = sireidentity.getText().toString();


													   // Splits on commas with any surrounding spaces, so
													   // "a , b" becomes the two recipients a and b.
													   final List<String> toEmailList = Arrays.asList(emailentered.split("\\s*,\\s*"));
													   Log.i("SendMailActivity", "To List: " + toEmailList);


													   final ProgressDialogShow pds = new ProgressDialogShow(EmailCount.this);
													   pds.showProgressDialog(false);


													   Handler handler=new Handler();
													   // The send starts after a 10000 ms delay with the
													   // file name from doInBackground. The entry dialog is
													   // dismissed right away, while the progress dialog is
													   // passed to the task.
													   handler.postDelayed(new Runnable() {
														   @Override
														   public void run() {

															   new SendMailTask(EmailCount.this,pds).execute("reports@mailer.example",
																	   SendMailTask.password(EmailCount.this), toEmailList, "", "ANIMAL SUMMARY REPORT Collections",
																	   "Kindly find with this email Animal summary report. Incase you are unable to view the report kindly rename the file to .xls to view in excel application", upload_file_name);


															   Toast.makeText(getApplicationContext(),"Report Sent To	 "+emailentered,Toast.LENGTH_LONG).show();
														   }
													   },10000);

												   //Dismiss Dialog
												   alertDialog.dismiss();

											   }catch(Exception e){
												   Log.e("ssssssssss","ssssssssss"+e);

											   }



										   }
									   });

			alertDialog.show();


		}catch(Exception e){

		}




	}

}
