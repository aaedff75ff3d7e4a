/*
 * Lists every animal whose isalive column is 'Alive' as a multiple-choice list, lets the user tick
 * rows one by one or all at once, and on the email button writes the ticked animals to a CSV
 * summary and offers to mail it. onCreate first picks the paddock column label from the naming
 * table, then fills the static results and onlyvisualno lists in parallel, so list position i maps
 * to visual number i. Each check change rebuilds the static datas list from those positions.
 * doInBackground queries each visual number in datas and writes one row per match, calling
 * ageCalculation per row, and sendEmailReport attaches the file named in upload_file_name.
 */
package syvirix.rancher.com.rancher.SalePackage;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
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

public class SaleGroup extends ListActivity {




	/**
	 * Opened in onCreate, reopened by doInBackground when null or closed, and replaced by
	 * sendEmailReport.
	 */
	SQLiteDatabase database;
	DatabaseHelper dbOpenHelper;

	/**
	 * Hold the current animal's columns while doInBackground builds a row; val6 is filled by
	 * ageCalculation from val7, so these fields carry state between those two methods.
	 */
	String val1,val2,val3,val4,val5,val6,val7,val8,val9,val10,val11,val12,val13,val14,val15,val16;
	CSVWriter csvWrite;
	/**
	 * Set by doInBackground and later passed by sendEmailReport as the attachment name; only the
	 * name is kept here, not the directory.
	 */
	String upload_file_name;
	/**
	 * Display lines for the list adapter; static, so they outlive one activity instance, which is
	 * why openAndQuery clears them before refilling.
	 */
	public static ArrayList<String> results = new ArrayList<String>();
	/**
	 * Visual numbers of the ticked rows, rebuilt by getUnCheckedItemCount after every check change
	 * and read by doInBackground.
	 */
	public static ArrayList<String> datas = new ArrayList<String>();
	/**
	 * Same order as results, so row i of the list view maps to onlyvisualno.get(i).
	 */
	public static ArrayList<String> onlyvisualno = new ArrayList<String>();


	String[] countries = {
			"India",
			"Pakistan",
			"Sri Lanka",
			"Bangladesh",
			"China",
			"Afghanistan"};



	String emailentered;


	Context context = this;

	MovementAdaptor movementAdaptor;
	Namingmodel namingmodel;
	String us;

	String camp;
	/**
	 * Becomes the header of the paddock column in the CSV.
	 */
	String camps;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emailmanyanimals_activity);




		dbOpenHelper=new DatabaseHelper(this,DatabaseHelper.DB_NAME);
		database=dbOpenHelper.openDataBase();

		int res = 0;
		try {


			// Zero naming rows selects the Camp labels; any exception in this block, such as a
			// null name from getNameCon, is caught and ignored, leaving the labels as they were.
			Cursor cursor1 = database.rawQuery("SELECT count(*) FROM naming", null);
			if (cursor1 != null) {
				cursor1.moveToFirst();
			}
			while (!cursor1.isAfterLast()) {
				res = cursor1.getInt(0);
				cursor1.moveToNext();
			}
			cursor1.close();

			if (res <= 0) {
				camp="Camp";
				camps="CAMP";
			}


			else {
				namingmodel = new Namingmodel();
				movementAdaptor= new MovementAdaptor(this);
				movementAdaptor.open();
				namingmodel=movementAdaptor.getNameCon();
				String devicename = namingmodel.getName();


				// Only these two names set the labels; any other name leaves camp and camps
				// unchanged.
				if(devicename.equals("South Africa Convention")) {
					 camp="Camp";
					 camps="CAMP";
					Log.e("Naming", "Convention"+devicename);

				}

				else if(devicename.equals("United Kingdom Convention")) {
					 camp="Farm";
					 camps="FARM";
					Log.e("Naming", "Convention"+devicename);

				}
			}


		} catch (Exception e) {

		}





		/*query for loading the alive animals*/

		openAndQuery();
		// openAndQuery must run first, since the adapter displays the results list it fills.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_multiple_choice, results);
		getListView().setAdapter(adapter);


		/**
		 * OnClick Listener for the select-all CheckBox
		 * */
		View.OnClickListener onChkClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox chk = (CheckBox) v;

				int itemCount = getListView().getCount();
				for(int i=0; i < itemCount; i++){
					getListView().setItemChecked(i, chk.isChecked());

					// Runs inside the loop, so datas is rebuilt once per row; only the rebuild
					// after the last row decides the final list.
					getUnCheckedItemCount();
				}
			}
		};

		AdapterView.OnItemClickListener oItem=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {

				CheckBox chk = (CheckBox)findViewById(R.id.chkAll);
				int checkedItemCount = getCheckedItemCount();


				// The select-all box is ticked only when every row is checked, e.g. 5 of 5; 4 of 5
				// clears it. datas is refreshed in both branches.
				if(getListView().getCount() == checkedItemCount){
					chk.setChecked(true);

					getUnCheckedItemCount();
					
					
					Log.e("niko hapa without idea", "nikiclick without idea");

				}else{

					chk.setChecked(false);
					getUnCheckedItemCount();
				}

			}
		};


		CheckBox chkAll = (CheckBox)findViewById(R.id.chkAll);
		chkAll.setOnClickListener(onChkClick);

		getListView().setOnItemClickListener(oItem);



		Button btn_email=(Button)findViewById(R.id.email);
		btn_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The CSV is written before the network check, so the file exists even when no
				// mail is sent; sendEmailReport only refers to it by name.
				doInBackground();

				if(haveNetworkConnection()==true){
					sendEmailReport();

				}else{
					Toast.makeText(getApplicationContext(), "Please Check your internet connection",Toast.LENGTH_SHORT).show();
				}


			}
		});



	}


	/**
	 * SparseBooleanArray.get returns false for positions never set, so untouched rows count as
	 * unchecked.
	 */
	private int getCheckedItemCount(){
		int cnt = 0;

		SparseBooleanArray positions = getListView().getCheckedItemPositions();
		int itemCount = getListView().getCount();

		for(int i=0; i < itemCount; i++){
			if(positions.get(i)){
				cnt++;


			}
		}

		return cnt;

	}

	/**
	 * Leaves datas holding the checked visual numbers in list order; the returned count stays 0.
	 * If one visual number sits at a checked position and again at a later unchecked one, the
	 * removal drops it from datas.
	 */
	private int getUnCheckedItemCount(){

		int cnt = 0;



		datas.clear();
		SparseBooleanArray checkedPositions = getListView().getCheckedItemPositions();
		int itemCount = getListView().getCount();

		for(int i=0; i < itemCount; i++){
			if(checkedPositions.get(i)){
				String visuals = onlyvisualno.get(i);
				datas.add(visuals);
			}
			else{
				String visuals = onlyvisualno.get(i);
				datas.remove(visuals);
				datas.trimToSize();


			}
		}

		Log.e("niko hapa", "niMECLICK moja moja"+datas);
		return cnt;


	}



	//for loading alive animals from the database
	private void openAndQuery() {

		try {


			try {



				/***Age in days***/
				Calendar calender = Calendar.getInstance();
				int dd = calender.get(Calendar.DAY_OF_MONTH);
				int mm = calender.get(Calendar.MONTH);
				int yy = calender.get(Calendar.YEAR);

				int valuemonth = (mm+1)*30;
				int valueyear = (yy)*365;
				int currentconvert = dd+valuemonth+valueyear;


				String s=yy+"\t"+"/"+mm+"/"+dd;





				// Cleared first so a repeated onCreate does not append duplicates to the static
				// lists.
				results.clear();
				onlyvisualno.clear();



				//Query data from database	
				Cursor c = database.rawQuery("Select visualno,type,breed from animalregistration where isalive='Alive'", null);
				if (c!= null){
					if(c.moveToFirst()){
						do{

							String animalvisual=c.getString(c.getColumnIndex("visualno"));
							String animaltype=c.getString(c.getColumnIndex("type"));
							String animalbreed=c.getString(c.getColumnIndex("breed"));


							//Store data to arraylist
							results.add(animalvisual+"\n"+animaltype+"\t "+animalbreed);
							onlyvisualno.add(animalvisual);





						}while(c.moveToNext());

					}

					c.close();
				}



			} catch (SQLiteException se ) {
				// On a SQLite error the lists keep whatever rows were added before it.
				Log.e(getClass().getSimpleName(), "Could not create or Open the database");
			}

		}finally {


		}
	}








	/*network availability*/
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True when any network whose type name is WIFI or MOBILE, ignoring case, reports itself
		// connected.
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



	/*writes the CSV report of the selected animals*/
	public Void doInBackground() {


		File exportDir = new File( Environment.getExternalStorageDirectory(), "Rancher_File");
		if (!exportDir.exists())
		{
			exportDir.mkdirs();
		}

		/****System date and time***/

		Calendar c = Calendar.getInstance();

		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		int hr = c.get(Calendar.HOUR);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);

		Double latDouble = 0.0;


		// Calendar.HOUR is on a 12-hour clock, so 3 AM and 3 PM both give T3; day 5 in month index
		// 0 at 3:07:09 yields 5_1_<year>T3_7_9.
		String DM=mDay+"_"+(mMonth+1)+"_"+mYear+"T"+hr+"_"+min+"_"+sec;

		String pp= Environment.getExternalStorageDirectory().getPath()+"/Android/data/syvirix.rancher.com.rancher/files/";

		upload_file_name="Animal_Summary_"+DM+".csv";
		File file = new File(pp, upload_file_name);
		try
		{
			// createNewFile leaves an existing file in place, and FileWriter then truncates it.
			file.getParentFile().mkdirs();
			file.createNewFile();
			csvWrite = new CSVWriter(new FileWriter(file));



			// A title row, then a 16-column header whose order the data rows below follow.
			String arrStrtitle[] ={"","","","\t\tANIMAL SUMMARY REPORT\t\t","","",""};
			String arrStr1[] ={" ANIMAL EID", "ANIMAL VISUAL NUMBER","TYPE","DESTINATION", "BREED", "DOB", "AGE IN DAYS","GENDER","GROUP",camps, "CURRENT WEIGHT","BIRTH WEIGHT","WEAN WEIGHT","12 MONTHS WEIGHT","18 MONTHS WEIGHT","24 MONTHS WEIGHT"};
			csvWrite.writeNext(arrStrtitle);
			csvWrite.writeNext(arrStr1);






			Log.e("Wat The Hell", "Wat The Hell"+datas);
			// One query per ticked visual number; every alive row sharing that number becomes its
			// own CSV row.
			for(int ii =0;ii<datas.size();ii++){


				String eidentity = datas.get(ii);



				if (database == null || !database.isOpen()) {
					dbOpenHelper=new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
					database=dbOpenHelper.openDataBase();
				}

				Cursor curm = database.rawQuery("Select eid,breed,weight,visualno,birthdate,paddlockname,age,gender,type,destination,groupentry,birthweight,weanweight,m12weight,m18weight,m24weight from animalregistration where visualno=? AND isalive='Alive'", new String[]{eidentity});

				if(curm!=null)
				{
					if(curm.moveToFirst())
					{
						do{

							// Indices follow the SELECT order, so val7 (age) comes from index 6
							// and val8 (paddock) from index 5.
							val1=curm.getString(0);
							val2=curm.getString(1);//breed
							val3=curm.getString(2);//weight
							val4=curm.getString(3);//visual no
							val5=curm.getString(4);//Birth date
							val7=curm.getString(6);//Age
							val8=curm.getString(5);//Paddlock
							val9=curm.getString(7);//Gender
							String animaltype=curm.getString(8);//type
							Log.e("ddddd", "dddddd"+val7);
							val10=curm.getString(9);//Destination
							val11=curm.getString(10);//groupentry
							val12=curm.getString(11);//birthweight
							val13=curm.getString(12);//weanweight
							val14=curm.getString(13);
							val15=curm.getString(14);//weight
							val16=curm.getString(15);





							Log.e("hhhhhh", ""+curm.getString(0));
							Log.e("hhhhhh", ""+curm.getString(3));
							Log.e("hhhhhh", ""+curm.getString(8));

							// This must run after val7 is read and before arrStr is built, because
							// it fills val6 from val7. If val7 does not parse, val6 is left
							// null.
							ageCalculation();

							// Order matches the header: EID, visual number, type, destination,
							// breed, birth date, age in days, gender, group, paddock, then the six
							// weights. String concatenation turns a null column into the text
							// "null".
							String arrStr[] ={""+val1, ""+val4, ""+animaltype,""+val10,""+val2, ""+val5,""+val6, ""+val9,""+val11, ""+val8, ""+val3,""+val12, ""+val13, ""+val14,""+val15, ""+val16,};

							csvWrite.writeNext(arrStr);




						}while(curm.moveToNext());
					}
				}
			}
			csvWrite.close();
		}



		catch(IOException e)
		{
			Log.e("MainActivity", e.getMessage(), e);
		}






		// The Void return type allows only null.
		return null;

	}





	/**
	 * Counts today as day + (month index + 1) * 30 + year * 365 and subtracts the integer stored
	 * in val7. If that count is 740100 and val7 is "740000", val6 becomes "100".
	 */
	public void ageCalculation(){




		try{


			Calendar calender = Calendar.getInstance();

			int dd = calender.get(Calendar.DAY_OF_MONTH);
			int mm = calender.get(Calendar.MONTH);
			int yy = calender.get(Calendar.YEAR);
			int valuemonth = (mm+1)*30;
			int valueyear = (yy)*365;
			int currentconvert = valuemonth+valueyear+dd;

			/*****USER INPUT VALUE FOR CALCULATION***/

			val6=null;
			// Integer.parseInt throws NumberFormatException for null as well as non-numeric text,
			// so either case leaves val6 null.
			int	userinput = Integer.parseInt(val7);
			int finalvaluetosend=0;
			finalvaluetosend = currentconvert-userinput;

			int age=finalvaluetosend;

			val6=("")+age;



		} catch (NumberFormatException e) {
			Log.e("Could not parse ",String.valueOf(e));
		}



	}





	public void sendEmailReport(){


		dbOpenHelper=new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
		database=dbOpenHelper.openDataBase();

		// The loop keeps the last row's email, which prefills the prompt; with no rows, us keeps
		// its previous value.
		Cursor curd = database.rawQuery("Select email from users",null);
		if(curd != null)
		{
			if(curd.moveToFirst())
			{
				do
				{

					us=curd.getString(curd.getColumnIndex("email"));


				}while(curd.moveToNext());
			}
		}

		try{
			LayoutInflater li = LayoutInflater.from(context);
			View promptsView = li.inflate(R.layout.email_entry, null);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);

			alertDialogBuilder.setView(promptsView);

			final AlertDialog alertDialog = alertDialogBuilder.create();


			final EditText sireidentity=(EditText) promptsView.findViewById(R.id.email);
			sireidentity.setText(us);


			Button restock=(Button)promptsView.findViewById(R.id.addstock);
			restock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {


						emailentered=("")+sireidentity.getText().toString();

						final List toEmailList = Arrays
								.asList(emailentered
										.split("\\s*,\\s*"));
						Log.i("SendMailActivity", "To List: " + toEmailList);


						final ProgressDialogShow pds = new ProgressDialogShow(SaleGroup.this);
						pds.showProgressDialog(false);
						Handler handler = new Handler();
						// The send is posted to run 10000 ms later on this thread's handler, while
						// the entry dialog is dismissed at once and the progress dialog stays
						// shown and is handed to SendMailTask.
						handler.postDelayed(new Runnable(){
							public void run(){

								String fromEmail = "support@mailer.example";
								String fromPassword = SendMailTask.password(SaleGroup.this);
								String emailSubject = "ANIMAL SUMMARY REPORT Collections";
								String emailBody = "Kindly find with this email Animal summary report. Incase you are unable to view the report kindly rename the file to .xls to view in excel application";

								String CC = "";
								String BCC = "";
								String AttachTile="";

								new SendMailTask(SaleGroup.this, pds).execute(fromEmail,
										fromPassword, toEmailList, CC, BCC, AttachTile,emailSubject, emailBody, upload_file_name);
								// Shown as soon as the task is started, before any result of the
								// send is known.
								Toast.makeText(getApplicationContext(),"Report Sent To	 "+ emailentered, Toast.LENGTH_LONG).show();
							}
						}, 10000);
						alertDialog.dismiss();
					} catch (Exception e) {
						Log.e("ssssssssss", "ssssssssss"+e);
					}


				}
			});


			alertDialog.show();



		}catch(Exception e){

		}





	}







}
