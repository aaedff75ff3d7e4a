/*
 * Shows a group's vaccination, disease, dipping and movement history, and exports the same records
 * as a CSV report that can be emailed. onCreate reads the selected animal and group from static
 * fields of AnimalSummary, queries the SQLite database for each kind of record in that group, and
 * fills the text views. For vaccinations, diseases and dippings, a button opens a list of events.
 * Picking an event rebuilds a scratch table holding every registered animal and whether it matched
 * that event, and a second dialog then shows the group's matched and unmatched animals. The report
 * button writes the CSV through doInBackground2; if a network is connected, sendEmailReport asks
 * for recipients and sends the file after a delay. Vaccination records are disease rows whose
 * disease column is 'none', and a disease row's group is held in its vetemailaddress column.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.BaseColumns;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import syvirix.rancher.com.rancher.DatabaseAdaptors.BreAdaptor;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.ManageArea.AnimalSummary;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.DiseaseModel;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.MedModel;
import syvirix.rancher.com.rancher.models.profileModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * State lives in fields that onCreate sets and the click handlers read later, so each handler sees
 * whatever the last query or pick stored there.
 */
public class Profile_Activity extends FragmentActivity {
	BreAdaptor aAdpt;
	profileModel pmodel;
	/**
	 * Holds the cursor that openAndQueryDatabase walks.
	 */
	Cursor c;
	/**
	 * Inside the anonymous listeners below, `this` is the listener, so inflaters and dialog
	 * builders use this field to reach the activity.
	 */
	Context context = this;
	public static final String ID_COLUMN = BaseColumns._ID;
	
	/**
	 * Column names for the dipping scratch table "temp". Each of the four groups below names the
	 * same four columns, one group per scratch table.
	 */
	public static final String COLUMN_DATEDIP = "datetoday";
	public static final String DB_TABLEGRP = "temp";
	public static final String COLUMN_EIDDIP = "eid";
	public static final String COLUMN_VISUALDIP = "visualno";
	public static final String COLUMN_GRO = "groupentry";
	
	public static final String COLUMN_DATEDIS = "datetoday";
	/**
	 * Scratch table that is rebuilt on each pick in the disease dialog.
	 */
	public static final String DB_TABLEGRPDIS = "diseasetemp";
	public static final String COLUMN_EIDDIS = "eid";
	public static final String COLUMN_VISUALDIS = "visualno";
	public static final String COLUMN_GRODIS = "groupentry";
	
	public static final String COLUMN_DATEVAC = "datetoday";
	/**
	 * Scratch table that is rebuilt on each pick in the vaccination dialog.
	 */
	public static final String DB_TABLEGRPVAC = "vaccinetemp";
	public static final String COLUMN_EIDVAC = "eid";
	public static final String COLUMN_VISUALVAC = "visualno";
	public static final String COLUMN_GROVAC = "groupentry";
	
	public static final String COLUMN_DATEMOV = "datetoday";
	/**
	 * The same four column names, for a move scratch table.
	 */
	public static final String DB_TABLEGRPMOV = "movetemp";
	public static final String COLUMN_EIDMOV = "eid";
	public static final String COLUMN_VISUALMOV = "visualno";
	public static final String COLUMN_GROMOV = "groupentry";
	
	
	int file_sending = 1;
	public static String s;
	public static String an2;
	public static String an3;
	public static int p;
	/**
	 * animal, an2 and an3 are copied from AnimalSummary in onCreate. openAndQueryDatabase uses an2
	 * as the visual number and an3 as the EID.
	 */
	public static String animal;
	ListView lv;
	TextView identify;
	TextView conditions;
	TextView registration;
	TextView ai;
	TextView damdetails;
	private EditText toDateEtxt;
	public String animalno;
	TextView weidata;
	private EditText fromDateEtxt;
	
	TextView diseases;
	TextView dip;
	
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog toDatePickerDialog;
	private SimpleDateFormat dateFormatter;
	/**
	 * Filled by openAndQueryDatabase and shown by displayResultList, so the query must run before
	 * the display.
	 */
	private ArrayList<String> results = new ArrayList<String>();
	private ArrayList<String> grouplist = new ArrayList<String>();
	String[] po = null;
	List<profileModel> supplierList = new ArrayList<profileModel>();
	Handler handler;
	TextView med;
	String valu1;
	String valu2;
	String valu3;
	String valu4;
	String valu5;
	String valu6;
	CSVWriter csvWrite;
	TextView siredetails;
	IdentityModel identityModel;
	TextView sell;
	BreedAdaptor breedAdaptor;
	SummaryAdaptor summaryAdaptor;
	DiseaseModel diseaseModel;
	MedModel medModel;
	View v;
	String valtwel;
	String valtwent;
	String valeight;
	String valbreed;
	/**
	 * ageCalculation parses this as a whole number of days and subtracts it from today's day
	 * count.
	 */
	public static String val9;
	String valgender;
	public static String val1;
	public static String val2;
	public static String val4;
	public static String val3;
	public static String val5;
	public static String val7;
	public static String val6;
	public static String val11;
	public static String val8;
	public static String val10;
	String f;
	String value1;
	String value2;
	String value3;
	String value4;
	String value5;
	String value6;
	String value7;
	String value8;
	String value9;
	/**
	 * onCreate sets this first. Each doInBackground2 call sets it again, and the delayed send task
	 * reads it when the task runs.
	 */
	String upload_file_name;
	TextView showdb;
	TextView flush;
	/**
	 * Group key copied from AnimalSummary.grpl. It is bound as the parameter of every group query,
	 * including the disease.vetemailaddress matches.
	 */
	String groupactivity;
	String valgroup;
	String valdest;
	TextView move;
	TextView dp;
	String valweanweight;
	String valbirthweight;
	String valgranddam;
	String valgrandsire;
	String valsiredamgrand;
	String valsiresiregrand;
	String damcalv;
	String damwean;
	String weanper;
	String emailentered;
	/**
	 * Number of alive animals in the group, taken from the count query in onCreate.
	 */
	int groupno;
	/**
	 * Most steps reassign this to a freshly opened handle, and the click handlers use whichever
	 * handle was stored last.
	 */
	SQLiteDatabase database;
	
	/**
	 * Parallel lists for the dipping join. Index i in all four lists belongs to one joined row.
	 * Each pick clears them before refilling.
	 */
	public static ArrayList<String> resulteid = new ArrayList<String>();
	public static ArrayList<String> resultvisual = new ArrayList<String>();
	public static ArrayList<String> resultdate = new ArrayList<String>();
	public static ArrayList<String> resultgroup = new ArrayList<String>();
	
	/**
	 * Parallel lists for the disease join, kept and cleared the same way as the dipping lists.
	 */
	public static ArrayList<String> diseaseresulteid = new ArrayList<String>();
	public static ArrayList<String> diseaseresultvisual = new ArrayList<String>();
	public static ArrayList<String> diseaseresultdate = new ArrayList<String>();
	public static ArrayList<String> diseaseresultgroup = new ArrayList<String>();
	
	/**
	 * Parallel lists for the vaccination join.
	 */
	public static ArrayList<String> vaccineresulteid = new ArrayList<String>();
	public static ArrayList<String> vaccineresultvisual = new ArrayList<String>();
	public static ArrayList<String> vaccineresultdate = new ArrayList<String>();
	public static ArrayList<String> vaccineresultgroup = new ArrayList<String>();
	
	public static ArrayList<String> moveresulteid = new ArrayList<String>();
	public static ArrayList<String> moveresultvisual = new ArrayList<String>();
	public static ArrayList<String> moveresultdate = new ArrayList<String>();
	public static ArrayList<String> moveresultgroup = new ArrayList<String>();
	
	String[] medical;
	/**
	 * Date and method of the dipping event picked in the dialog, bound into the join query.
	 */
	String dipd;
	String dipm;
	
	String disd;
	String dism;
	
	String vacd;
	String vacm;
	
	String movd;
	String movm;
	
	/**
	 * Most query sites replace this with a new DatabaseHelper before opening the database.
	 */
	DatabaseHelper dbOpenHelper;
	
	private static ProgressDialog pd;
	
	private ArrayList<String> display = new ArrayList<String>();
	/**
	 * The label at position p of the dipping dialog list maps to dipdate[p] and dipmethod[p]. All
	 * three lists are appended in the same loop iteration, which keeps them aligned.
	 */
	private ArrayList<String> dipdetail = new ArrayList<String>();
	private ArrayList<String> dipdate = new ArrayList<String>();
	private ArrayList<String> dipmethod = new ArrayList<String>();
	
	/**
	 * Disease label, date and type lists, aligned by index like the dipping lists.
	 */
	private ArrayList<String> disdetail = new ArrayList<String>();
	private ArrayList<String> disdate = new ArrayList<String>();
	private ArrayList<String> distype = new ArrayList<String>();
	
	/**
	 * Vaccination label, date and vaccine lists, aligned by index.
	 */
	private ArrayList<String> vacdetail = new ArrayList<String>();
	private ArrayList<String> vaccdate = new ArrayList<String>();
	private ArrayList<String> vacctype = new ArrayList<String>();
	
	private ArrayList<String> movedetail = new ArrayList<String>();
	private ArrayList<String> movedate = new ArrayList<String>();
	private ArrayList<String> movetype = new ArrayList<String>();
	
	/**
	 * Recipient shown in the email field. It holds the last email read from the users table.
	 */
	String us = "";
	

	@Override	
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_);
		
		
		identify = (TextView) findViewById(R.id.textView50);
		registration = (TextView) findViewById(R.id.textView51);
		Button button = (Button) findViewById(R.id.Button);
		med = (TextView) findViewById(R.id.TVvaccine);
		diseases = (TextView) findViewById(R.id.TVDISE);
		dp = (TextView) findViewById(R.id.damtv);
		weidata = (TextView) findViewById(R.id.weightdata);
		dip = (TextView) findViewById(R.id.dippdata);
		move = (TextView) findViewById(R.id.moveanimaldata);
		
		// AnimalSummary's static fields must already be set when this activity starts. They are
		// read only here.
		animal = AnimalSummary.z;
		an2 =  AnimalSummary.vi ;
		an3 =  AnimalSummary.ei ;
		groupactivity = AnimalSummary.grpl;

		identityModel = new IdentityModel();
		// open() is called before getsummary and getMed use the adaptor.
		summaryAdaptor = new SummaryAdaptor(getApplicationContext());
		summaryAdaptor.open();
		// The selected animal's identity. Its EID and visual number feed getMed below, which takes
		// the visual number first.
		identityModel = summaryAdaptor.getsummary(animal);
		val1 = identityModel.getEid();
		val2 = identityModel.getVis();
		dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		
	    // Count(*) is given the alias groupentry. With no GROUP BY the aggregate yields one row,
	    // so the loop runs once and groupno becomes the number of alive animals in the group, 0
	    // when there are none.
	    String selectQ = "SELECT Count(*)groupentry,isalive FROM animalregistration where groupentry=? AND isalive='Alive'";
		Cursor cu = database.rawQuery(selectQ, new String[] { String.valueOf(groupactivity) });
		
		if (cu.getCount() > 0) {
            while (cu.moveToNext()) {
                groupno = cu.getInt(0);
                
		
            }}
		identify.setText("Group:\t"+groupactivity
		+ "\nNo. In Group:\t"+groupno);
		
		medModel = new MedModel();

		// getMed takes the visual number then the EID. The six getters copy its vaccination fields
		// into valu1 to valu6.
		medModel = summaryAdaptor.getMed(val2, val1);
		valu1 = medModel.getDatevaccine();
		valu2 = medModel.getNxtvaccine();
		valu3 = medModel.getVetfirstname();
		valu4 = medModel.getPhonenum();
		valu5 = medModel.getVaccinname();
		valu6 = medModel.getVaccinemeas();
		
		
		dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		
		String medicationdetails="";
		// Vaccination events for the group. Column 1 is shown as the vaccine, columns 2 and 3
		// together as the dosage, and column 4 as comments. DISTINCT merges rows that agree on all
		// six selected columns, so one event recorded for several animals appears once.
		Cursor curs = database
				.rawQuery(
						"Select distinct disease.datetoday,disease.vetfirstname,disease.vetlastname,disease.vetphonenumber,disease.comments,disease.vetemailaddress from disease where disease.vetemailaddress=? AND disease.disease='none'",
						new String[] { String.valueOf(groupactivity) });
		
		
		if (curs != null) {
			if (curs.moveToFirst()) {
				
				do {
					// Each row adds one block to the summary text and one entry to each of the
					// three lists, so position p in the dialog list points at the same row's date
					// and vaccine.
					medicationdetails = medicationdetails
					+ ""
					+ ""
					+ "\nDate Vaccinated:\t"+curs.getString(0)
					+"\nVaccine Administered:\t"+curs.getString(1)
					+"\nDosage:"+curs.getString(2)+curs.getString(3)
					+"\nComments:"+curs.getString(4)
					+ "\n................................................................";
					vacdetail.add("\nDate Vaccinated:\t"+curs.getString(0)
							+"\nVaccine Administered:\t"+curs.getString(1));
					vaccdate.add(curs.getString(0));
					vacctype.add(curs.getString(1));
				} while (curs.moveToNext());
			}
		}
		
		med.setText(medicationdetails);
		
		Button vaccinedetails = (Button) findViewById(R.id.vacdets);
		// Opens a list of vaccination events. Picking one shows which of the group's animals have
		// a matching record.
		vaccinedetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					// An exception while building either dialog ends up in the empty catch below,
					// and no dialog appears.
					try{
			            LayoutInflater li = LayoutInflater.from(context);
						View promptsView = li.inflate(
								R.layout.damchildreninfo, null);
						
						final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);

						alertDialogBuilder.setView(promptsView);

						// The adapter reads vacdetail directly, so the list shows the events
						// loaded in onCreate.
						final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								Profile_Activity.this,
								android.R.layout.simple_list_item_1, vacdetail);

						ListView title = (ListView) promptsView
								.findViewById(R.id.daminfo);
						title.setAdapter(adapter);

								
						title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override  
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

								// The position indexes vaccdate and vacctype because they were
								// filled in the same order as vacdetail.
								vacd = vaccdate.get(position);
								vacm = vacctype.get(position);
							
					            LayoutInflater li = LayoutInflater.from(context);
								View promptsView = li.inflate(
										R.layout.vaccinelist, null);
								final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										context);

								alertDialogBuilder.setView(promptsView);

								
								final TextView right = (TextView) promptsView
										.findViewById(R.id.animalright);
								
								
								final TextView wrong = (TextView) promptsView
										.findViewById(R.id.animalwrong);

								dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
								database = dbOpenHelper.openDataBase();
								database.delete(DB_TABLEGRPVAC, null, null); vaccineresulteid.clear(); vaccineresultvisual.clear(); vaccineresultdate.clear(); vaccineresultgroup.clear(); // each pick starts from its own rows
								// The LEFT JOIN keeps every registered animal. disease.datetoday
								// is non-null only when a disease row matches that animal's EID
								// and visual number with the picked date, vaccine and group.
								// Registration is not filtered by group here; the group filter is
								// applied when vaccinetemp is read below. For example, if A and B
								// are in the group and only A has a matching row on the picked
								// date, A's row carries the date and B's carries null.
								Cursor curAr = database.rawQuery("Select distinct "
										+"animalregistration.eid,"
										+"animalregistration.visualno"
										+",disease.datetoday,animalregistration.groupentry"+
										" from animalregistration"+
										" LEFT JOIN disease"+
										" ON animalregistration.eid=disease.eid"+
										" AND animalregistration.visualno=disease.visualno"+
										" AND disease.datetoday=?"+
										" AND disease.vetfirstname=?"+
										" AND disease.vetemailaddress=?",
										new String[] { String.valueOf(vacd), String.valueOf(vacm), String.valueOf(groupactivity) });

			
								if (curAr != null) {
									if (curAr.moveToFirst()) {
										do {
											String erroz = curAr.getString(curAr.getColumnIndex("eid"));
											String notempty = curAr.getString(curAr.getColumnIndex("visualno"));

											String grpw = curAr.getString(curAr
													.getColumnIndex("datetoday"));
											
											
											String eiap = curAr.getString(curAr
													.getColumnIndex("groupentry"));
											
											// The four lists are appended together so the insert
											// loop can read one row back by index.
											vaccineresulteid.add(erroz);
											vaccineresultdate.add(grpw);
											vaccineresultgroup.add(eiap);
											vaccineresultvisual.add(notempty);
											
										} while (curAr.moveToNext());

									}
									
									// SQLiteDatabase.insert reports its own SQL errors by
									// returning -1, so this catch covers other failures in the
									// loop, such as a bad index.
									try{
										for(int i=0; i<vaccineresultvisual.size(); i++)
										{
											String visualid;
											String animaleid;
											String dateid;
											String groupid;
								            visualid = vaccineresultvisual.get(i);
								            animaleid = vaccineresulteid.get(i);
								            dateid = vaccineresultdate.get(i);
								            groupid = vaccineresultgroup.get(i);
								            // animals without a matching record are marked with date 0
								            if(dateid==null)
								    		{
								            	dateid="0";
								    		}
								
											
								     // Create new empty ContentValues object
											ContentValues contentValues = new ContentValues();
										// Put column/value pairs into the contentValues object
											contentValues.put(COLUMN_EIDVAC, animaleid);
											contentValues.put(COLUMN_VISUALVAC, visualid);
											contentValues.put(COLUMN_DATEVAC, dateid);
											contentValues.put(COLUMN_GROVAC, groupid);

											// Insert the row into the temp table
											database.insert(DB_TABLEGRPVAC, null, contentValues);
										}
							    	}
							        catch(Exception e){
							        	Log.v("erooorhjgkkjhkh", "eroor while insert");
							       }
								}

								// Collects the animals in the group that matched the picked event.
								String vevo="";
								
								// Rows with the picked date and the group's groupentry are the
								// animals vaccinated in that event. DISTINCT removes repeats from
								// duplicate records.
								Cursor curqr = database.rawQuery("Select distinct "+
									      "eid,"+
									      "visualno,"+
									      "datetoday,"+
									      "groupentry"+
										" from vaccinetemp"+
										" where datetoday=?"+
										" AND groupentry=?",
										new String[] { String.valueOf(vacd), String.valueOf(groupactivity) });
								if (curqr != null) {
									if (curqr.moveToFirst()) {
										do {
											
											vevo = vevo
											+ ""
											+ "\nEID:"+curqr.getString(0)+"\nVisual No:"+curqr.getString(1)
											
											+ "\n................................................................";
										} while (curqr.moveToNext());
									}
								}
								right.setText(vevo);
								
								String vevos="";
								
								// Rows stored with date '0' had no matching record, so they list
								// the group's unvaccinated animals. In SQLite, '==' is the same
								// test as '='.
								Cursor curr = database.rawQuery("Select distinct "+
										"eid,"+
										"visualno,"+
										"datetoday,"+
										"groupentry"+
										" from vaccinetemp"+
										" where datetoday=='0'"+
										" AND groupentry=?",
										new String[] { String.valueOf(groupactivity) });
								if (curr != null) {
									if (curr.moveToFirst()) {
										do {
											
											vevos = vevos
											+ ""
											+ "\nEID:"+curr.getString(0)+"\nVisual No:"+curr.getString(1)
											
											+ "\n................................................................";
										} while (curr.moveToNext());
									}
								}
									
								wrong.setText(vevos);

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.dismiss();
								alertDialog.show();
							}
				});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.dismiss();
						alertDialog.show();
					}
				
				
				catch (Exception ex){}
					
					// This runs right after the list dialog is shown, not after a pick, and also
					// after a swallowed exception. It empties vaccinetemp while the list is open,
					// and each pick refills the table itself.
					database = dbOpenHelper.getWritableDatabase();
					database.delete(Profile_Activity.DB_TABLEGRPVAC, null, null);
		}
		});
		
		dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		
		String error="";
		// Disease events for the group are all rows whose disease is not 'none'. DISTINCT
		// collapses per-animal copies of one event.
		Cursor cur = database
				.rawQuery(
						"Select distinct disease.datetoday,disease.disease,disease.comments,disease.vetemailaddress from disease where disease.vetemailaddress=? AND disease.disease<>'none'",
						new String[] { String.valueOf(groupactivity) });
		
		
		if (cur != null) {
			if (cur.moveToFirst()) {
				
				do {
					// grouplist and display receive the same label and date as disdetail and
					// disdate.
					grouplist.add("\nDate:"+cur.getString(0)+"\nType:"+cur.getString(1));
					display.add(cur.getString(0));
					error = error
					+ ""
					+ "\nDate:"+cur.getString(0)
					+"\nType:"+cur.getString(1)
					+"\nComments:"+cur.getString(2)
					+ "\n................................................................";
					disdetail.add("\nDate:"+cur.getString(0)+"\nType:"+cur.getString(1));
					disdate.add(cur.getString(0));
					distype.add(cur.getString(1));
				} while (cur.moveToNext());
			}
		}
		diseases.setText(error);
		
		Button diseasedetail = (Button) findViewById(R.id.disdets);
		// Works like the vaccination button, but matches disease.disease and uses diseasetemp and
		// the diseaselist layout.
		diseasedetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					try{
			            LayoutInflater li = LayoutInflater.from(context);
						View promptsView = li.inflate(
								R.layout.damchildreninfo, null);
						
						final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);

						alertDialogBuilder.setView(promptsView);

						final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								Profile_Activity.this,
								android.R.layout.simple_list_item_1, disdetail);

						ListView title = (ListView) promptsView
								.findViewById(R.id.daminfo);
						title.setAdapter(adapter);

								
						title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override  
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

								// The position picks the date and disease type, which stay aligned
								// with disdetail.
								disd = disdate.get(position);
								dism = distype.get(position);
							
					            LayoutInflater li = LayoutInflater.from(context);
								View promptsView = li.inflate(
										R.layout.diseaselist, null);
								final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										context);

								alertDialogBuilder.setView(promptsView);

								
								final TextView right = (TextView) promptsView
										.findViewById(R.id.animalright);
								
								
								final TextView wrong = (TextView) promptsView
										.findViewById(R.id.animalwrong);

								dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
								database = dbOpenHelper.openDataBase();
								database.delete(DB_TABLEGRPDIS, null, null); diseaseresulteid.clear(); diseaseresultvisual.clear(); diseaseresultdate.clear(); diseaseresultgroup.clear(); // each pick starts from its own rows
								// Every registered animal is kept. The disease date is non-null
								// only for an animal with a record of the picked date, disease
								// type and group.
								Cursor curAr = database.rawQuery("Select distinct "
										+"animalregistration.eid,"
										+"animalregistration.visualno"
										+",disease.datetoday,animalregistration.groupentry"+
										" from animalregistration"+
										" LEFT JOIN disease"+
										" ON animalregistration.eid=disease.eid"+
										" AND animalregistration.visualno=disease.visualno"+
										" AND disease.datetoday=?"+
										" AND disease.disease=?"+
										" AND disease.vetemailaddress=?",
										new String[] { String.valueOf(disd), String.valueOf(dism), String.valueOf(groupactivity) });

								
								if (curAr != null) {
									if (curAr.moveToFirst()) {
										do {
											String erroz = curAr.getString(curAr.getColumnIndex("eid"));
											String notempty = curAr.getString(curAr.getColumnIndex("visualno"));

											String grpw = curAr.getString(curAr
													.getColumnIndex("datetoday"));
											
											
											String eiap = curAr.getString(curAr
													.getColumnIndex("groupentry"));
											
											diseaseresulteid.add(erroz);
											diseaseresultdate.add(grpw);
											diseaseresultgroup.add(eiap);
											diseaseresultvisual.add(notempty);
											
										} while (curAr.moveToNext());

									}
									
									try{
										for(int i=0; i<diseaseresultvisual.size(); i++)
										{
											String visualid;
											String animaleid;
											String dateid;
											String groupid;
								            visualid = diseaseresultvisual.get(i);
								            animaleid = diseaseresulteid.get(i);
								            dateid = diseaseresultdate.get(i);
								            groupid = diseaseresultgroup.get(i);
								            // animals without a matching record are marked with date 0
								            if(dateid==null)
								    		{
								            	dateid="0";
								    		}
								
											
								     // Create new empty ContentValues object
											ContentValues contentValues = new ContentValues();
										// Put column/value pairs into the contentValues object
											contentValues.put(COLUMN_EIDDIS, animaleid);
											contentValues.put(COLUMN_VISUALDIS, visualid);
											contentValues.put(COLUMN_DATEDIS, dateid);
											contentValues.put(COLUMN_GRODIS, groupid);

											// Insert the row into the temp table
											database.insert(DB_TABLEGRPDIS, null, contentValues);
										}
							    	}
							        catch(Exception e){
							        	Log.v("erooorhjgkkjhkh", "eroor while insert");
							       }
								}

								String vevo="";
								
								// Animals in the group recorded with the picked disease on that
								// date.
								Cursor curqr = database.rawQuery("Select distinct "+
									      "eid,"+
									      "visualno,"+
									      "datetoday,"+
									      "groupentry"+
										" from diseasetemp"+
										" where datetoday=?"+
										" AND groupentry=?",
										new String[] { String.valueOf(disd), String.valueOf(groupactivity) });
								if (curqr != null) {
									if (curqr.moveToFirst()) {
										do {
											
											vevo = vevo
											+ ""
											+ "\nEID:"+curqr.getString(0)+"\nVisual No:"+curqr.getString(1)
											
											+ "\n................................................................";
										} while (curqr.moveToNext());
									}
								}
								right.setText(vevo);
								
								String vevos="";
								
								// Animals in the group stored with date '0', meaning no matching
								// disease record.
								Cursor curr = database.rawQuery("Select distinct "+
										"eid,"+
										"visualno,"+
										"datetoday,"+
										"groupentry"+
										" from diseasetemp"+
										" where datetoday=='0'"+
										" AND groupentry=?",
										new String[] { String.valueOf(groupactivity) });
								if (curr != null) {
									if (curr.moveToFirst()) {
										do {
											
											vevos = vevos
											+ ""
											+ "\nEID:"+curr.getString(0)+"\nVisual No:"+curr.getString(1)
											
											+ "\n................................................................";
										} while (curr.moveToNext());
									}
								}
									
								wrong.setText(vevos);

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.dismiss();
								alertDialog.show();
							}
				});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.dismiss();
						alertDialog.show();
					}
				
				
				catch (Exception ex){}
					
					// Runs as soon as the list dialog opens and empties diseasetemp; each pick
					// rebuilds it.
					database = dbOpenHelper.getWritableDatabase();
					database.delete(Profile_Activity.DB_TABLEGRPDIS, null, null);
		}
		});
		
		dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		
		String err="";
		// The dipping table carries its own groupentry column, so it is filtered on that directly
		// rather than through vetemailaddress.
		Cursor curr = database
				.rawQuery(
						"Select  distinct dipping.datetoday,dipping.method,dipping.comments,dipping.groupentry from dipping where dipping.groupentry=?",
						new String[] { String.valueOf(groupactivity) });
		
		
		if (curr != null) {
			if (curr.moveToFirst()) {
				
				do {
					err = err
							+ ""
							+ "\nDipping Date:"+curr.getString(0)
							+"\nDipping Method:"+curr.getString(1)
							+"\nComments:"+curr.getString(2)
							+ "\n................................................................";
					
					dipdetail.add("\nDipping Date:\t"+curr.getString(0)
							+"\nDipping Method:\t"+curr.getString(1));
					dipdate.add(curr.getString(0));
					dipmethod.add(curr.getString(1));
				} while (curr.moveToNext());
			}
		}
		dip.setText(err);
		Button btdip = (Button) findViewById(R.id.dipdets);
		// Works like the vaccination button, but joins dipping on date, method and group and uses
		// the scratch table "temp".
		btdip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					try {
						LayoutInflater li = LayoutInflater.from(context);

						View promptsView = li.inflate(
								R.layout.damchildreninfo, null);
						final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);
						
						alertDialogBuilder.setView(promptsView);
						
						final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								Profile_Activity.this,
								android.R.layout.simple_list_item_1, dipdetail);

						ListView title = (ListView) promptsView
								.findViewById(R.id.daminfo);
						title.setAdapter(adapter);

								
						title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override  
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

								// The position picks the date and method, which stay aligned with
								// dipdetail.
								dipd = dipdate.get(position);
								dipm = dipmethod.get(position);
							
					            LayoutInflater li = LayoutInflater.from(context);
								View promptsView = li.inflate(
										R.layout.dippedlist, null);
								final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										context);

								alertDialogBuilder.setView(promptsView);

								
								final TextView right = (TextView) promptsView
										.findViewById(R.id.animalright);
								
								
								final TextView wrong = (TextView) promptsView
										.findViewById(R.id.animalwrong);

								dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
								database = dbOpenHelper.openDataBase();
								database.delete(DB_TABLEGRP, null, null); resulteid.clear(); resultvisual.clear(); resultdate.clear(); resultgroup.clear(); // each pick starts from its own rows
								// Here the group condition is part of the join through
								// dipping.groupentry. Animals without a dipping of that date and
								// method in the group get a null date.
								Cursor curAr = database.rawQuery("Select distinct "
										+"animalregistration.eid,"
										+"animalregistration.visualno"
										+",dipping.datetoday,animalregistration.groupentry"+
										" from animalregistration"+
										" LEFT JOIN dipping"+
										" ON animalregistration.eid=dipping.eid"+
										" AND animalregistration.visualno=dipping.visualno"+
										" AND dipping.datetoday=?"+
										" AND dipping.method=?"+
										" AND dipping.groupentry=? ",
										new String[] { String.valueOf(dipd), String.valueOf(dipm), String.valueOf(groupactivity) });

			
								if (curAr != null) {
									if (curAr.moveToFirst()) {
										do {
											String erroz = curAr.getString(curAr.getColumnIndex("eid"));
											String notempty = curAr.getString(curAr.getColumnIndex("visualno"));

											String grpw = curAr.getString(curAr
													.getColumnIndex("datetoday"));
											
											
											String eiap = curAr.getString(curAr
													.getColumnIndex("groupentry"));
											
											resulteid.add(erroz);
											resultdate.add(grpw);
											resultgroup.add(eiap);
											resultvisual.add(notempty);
											
										} while (curAr.moveToNext());

									}
									
									try{
										for(int i=0; i<resultvisual.size(); i++)
										{
											String visualid;
											String animaleid;
											String dateid;
											String groupid;
								            visualid = resultvisual.get(i);
								            animaleid = resulteid.get(i);
								            dateid = resultdate.get(i);
								            groupid = resultgroup.get(i);
								            // animals without a matching record are marked with date 0
								            if(dateid==null)
								    		{
								            	dateid="0";
								    		}
								
											
								     // Create new empty ContentValues object
											ContentValues contentValues = new ContentValues();
										// Put column/value pairs into the contentValues object
											contentValues.put(COLUMN_EIDDIP, animaleid);
											contentValues.put(COLUMN_VISUALDIP, visualid);
											contentValues.put(COLUMN_DATEDIP, dateid);
											contentValues.put(COLUMN_GRO, groupid);

											// Insert the row into the temp table
											database.insert(DB_TABLEGRP, null, contentValues);
										}
							    	}
							        catch(Exception e){
							        	Log.v("erooorhjgkkjhkh", "eroor while insert");
							       }
								}

								String vevo="";
								
								// Animals in the group dipped on the picked date.
								Cursor curqr = database.rawQuery("Select distinct "+
									      "eid,"+
									      "visualno,"+
									      "datetoday,"+
									      "groupentry"+
										" from temp"+
										" where datetoday=?"+
										" AND groupentry=?",
										new String[] { String.valueOf(dipd), String.valueOf(groupactivity) });
								if (curqr != null) {
									if (curqr.moveToFirst()) {
										do {
											
											vevo = vevo
											+ ""
											+ "\nEID:"+curqr.getString(0)+"\nVisual No:"+curqr.getString(1)
											
											+ "\n................................................................";
										} while (curqr.moveToNext());
									}
								}
								right.setText(vevo);
								
								String vevos="";
								
								// Animals in the group with no matching dipping, stored with date
								// '0'.
								Cursor curr = database.rawQuery("Select distinct "+
										"eid,"+
										"visualno,"+
										"datetoday,"+
										"groupentry"+
										" from temp"+
										" where datetoday=='0'"+
										" AND groupentry=?",
										new String[] { String.valueOf(groupactivity) });
								if (curr != null) {
									if (curr.moveToFirst()) {
										do {
											
											vevos = vevos
											+ ""
											+ "\nEID:"+curr.getString(0)+"\nVisual No:"+curr.getString(1)
											
											+ "\n................................................................";
										} while (curr.moveToNext());
									}
								}
									
								wrong.setText(vevos);

								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.dismiss();
								alertDialog.show();
							}
				});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.dismiss();
						alertDialog.show();
					}
				
				
				catch (Exception ex){}
					
					// Empties the dipping scratch table once the list dialog is up; each pick
					// refills it.
					database = dbOpenHelper.getWritableDatabase();
					database.delete(Profile_Activity.DB_TABLEGRP, null, null);
		}
		});
		
		
		// Reuses the helper created before the dipping query instead of creating a new one.
		database = dbOpenHelper.openDataBase();
		
		String roz="";
		// Movements are shown as text only; they get no list or pick dialog.
		Cursor curtr = database
				.rawQuery(
						"Select move._id,move.moveDate,move.oldherd,move.newherd,move.oldpaddlock,move.newpaddlock,move.groupentry from move where move.groupentry=?",
						new String[] { String.valueOf(groupactivity) });
		
		
		if (curtr != null) {
			if (curtr.moveToFirst()) {
				
				do {
					// _id is read as an integer and shown as the movement number.
					roz = roz
							+ ""
							+ "\nMovement Number:"+curtr.getInt(0)
							+"\nMovement Date:"+curtr.getString(1)
							+"\nFrom Group:"+curtr.getString(2)
							+"\nTo Group:"+curtr.getString(3)
							+"\nFrom Camp:"+curtr.getString(4)
							+"\nTo Camp:"+curtr.getString(5)
							+ "\n................................................................";
				} while (curtr.moveToNext());
			}
		}
		move.setText(roz);
		// File Creation
		
				File exportDir = new File(Environment.getExternalStorageDirectory(),
						"Rancher_File");
				// Creates the Rancher_File folder under the external storage root if it is not
				// there yet.
				if (!exportDir.exists())
				{
					exportDir.mkdirs();
				}
				
				Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR); // current year
				int mMonth = c.get(Calendar.MONTH); // current month
				int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
				
				//Time 
				
				int hr = c.get(Calendar.HOUR); // current hour
				int min = c.get(Calendar.MINUTE); // current minute
				int sec = c.get(Calendar.SECOND); // current second
				Double distanceTravelled = 0.0;
				// Calendar.MONTH counts from 0 and HOUR is the 12-hour field. Day 5, MONTH 2, HOUR
				// 2 (also at 14:00), MINUTE 7 and SECOND 9 give "5_3_<year>T2_7_9".
				String DM = mDay + "_" + (mMonth+1) + "_" + mYear+"T"+hr+"_"+min+"_"+sec;


			
				// doInBackground2 replaces this name with one that has an underscore after
				// "Animal_Summary" and a fresh time stamp before anything is sent.
				upload_file_name = "Animal_Summary"+ DM + ".csv";
				
				// Writes the report file, then either warns that no network is connected or opens
				// the email dialog.
				button.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						try {
							doInBackground2();
						}

						catch (Exception ex) {
							// the report is offered for sending even if writing it failed
						} finally {
							if (!haveNetworkConnection()) {
							    Toast.makeText(getApplicationContext(),
										"Turn on your Mobile Data To Send Email", Toast.LENGTH_SHORT).show();
						              }else
						              {
						            	  sendEmailReport();
						              }
						}
		}
		});
	}
	
	/**
	 * Returns true when any entry reported by getAllNetworkInfo has the type name WIFI or MOBILE
	 * and is connected. Other network types are not counted.
	 */
	private boolean haveNetworkConnection() {
		  boolean haveConnectedWifi = false;
		  boolean haveConnectedMobile = false;
		  
		  ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		  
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
	
	/**
	 * Writes the group report as CSV on the calling thread, despite its name. The sections are
	 * diseases, vaccinations, dippings and movements, each from the same query onCreate shows. An
	 * IOException is logged; other exceptions reach the button's catch. The Void return is always
	 * null.
	 */
	public Void doInBackground2(){

		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"Rancher_File");
		if (!exportDir.exists())
		{
			exportDir.mkdirs();
		}
		
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // current year
		int mMonth = c.get(Calendar.MONTH); // current month
		int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
		
		//Time 
		
		int hr = c.get(Calendar.HOUR); // current hour
		int min = c.get(Calendar.MINUTE); // current minute
		int sec = c.get(Calendar.SECOND); // current second
		Double distanceTravelled = 0.0;
		// The stamp is rebuilt at each call, so exports at different seconds get different file
		// names.
		String DM = mDay + "_" + (mMonth+1) + "_" + mYear+"T"+hr+"_"+min+"_"+sec;
		
		
		// This is the app's own folder under external storage. It is created below before
		// createNewFile runs.
		String pp = Environment.getExternalStorageDirectory().getPath()+ "/Android/data/syvirix.rancher.com.rancher/files/";

	
		// The attachment name that sendEmailReport's delayed task reads.
		upload_file_name = "Animal_Summary_"+ DM + ".csv";
		File file;
		file = new File(pp, upload_file_name);
		// Creates the app's files directory path so that createNewFile can succeed.
		file.getParentFile().mkdirs();
		try {
			// createNewFile returns false when the file already exists. FileWriter then truncates
			// it, so an export in the same second replaces the earlier file.
			file.createNewFile();
			csvWrite = new CSVWriter(new FileWriter(file));
			
				// A one-cell empty row works as a blank spacer line between sections.
				String[] arrstr13 = { "" };

				csvWrite.writeNext(arrstr13);
				// The section title goes in the third cell so it sits away from the left edge.
				String[] arrmedics = { "", "","MEDICATION HISTORY"};

				csvWrite.writeNext(arrmedics);
				csvWrite.writeNext(arrstr13);
				String[] arrmedes = { "", "DISEASES"};

				csvWrite.writeNext(arrmedes);
				
				String[] arrDIStitle = { "DATE", "TYPE","COMMENTS"};
				csvWrite.writeNext(arrDIStitle);
				
				dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
				database = dbOpenHelper.openDataBase();
				// This is the same disease query as onCreate, so the CSV lists the same events as
				// the screen.
				Cursor curd = database.rawQuery("Select distinct disease.datetoday,disease.disease,disease.comments,disease.vetemailaddress from disease where disease.vetemailaddress=? AND disease.disease<>'none'",
						new String[] { String.valueOf(groupactivity) });
				if(curd != null){
					if(curd.moveToFirst()){
								
							do{	
								// Concatenating with "" turns a null column into the text "null"
								// in the cell.
								String[] errorn = { ""+curd.getString(0) ,""+curd.getString(1),""+curd.getString(2)};
								csvWrite.writeNext(errorn);

							}while(curd.moveToNext());	
					}
				}


				
				String[] arrstr14 = { "" };

				csvWrite.writeNext(arrstr14);
				String[] arrmed = { "", "VACCINATION"};

				csvWrite.writeNext(arrmed);
				String[] arrVACtitle = { "DATE VACCINATED", "VACCINE ADMINISTERED","DOSAGE","COMMENTS"};

				csvWrite.writeNext(arrVACtitle);
				
				
				
				
				dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
				database = dbOpenHelper.openDataBase();
				Cursor curs = database.rawQuery("Select distinct disease.datetoday,disease.vetfirstname,disease.vetlastname,disease.vetphonenumber,disease.comments,disease.vetemailaddress from disease where disease.vetemailaddress=? AND disease.disease='none'",
						new String[] { String.valueOf(groupactivity) });
				if(curs != null){
					if(curs.moveToFirst()){
								
							do{	
								// Each vaccination row has five cells: the date, the vaccine, the
								// two dosage fields and the comments.
								String[] medicationdetails = { ""+curs.getString(0) ,""+curs.getString(1),""+curs.getString(2),""+curs.getString(3),""+curs.getString(4)};
								csvWrite.writeNext(medicationdetails);

							}while(curs.moveToNext());	
					}
				}
				
				String[] arrstr15 = { "" };

				csvWrite.writeNext(arrstr15);
				String[] arrdip = { "", "","DIPPING"};

				csvWrite.writeNext(arrdip);
				
				String[] arrdiptitle = { "DIPPING DATE", "DIPPING METHOD","COMMENTS"};
				csvWrite.writeNext(arrdiptitle);
				
				dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
				database = dbOpenHelper.openDataBase();
				Cursor curr = database.rawQuery("Select  distinct dipping.datetoday,dipping.method,dipping.comments,dipping.groupentry from dipping where dipping.groupentry=?",
						new String[] { String.valueOf(groupactivity) });
				if(curr != null){
					if(curr.moveToFirst()){
								
							do{	
								// One row per distinct dipping: date, method and comments.
								String[] err = { ""+curr.getString(0) ,""+curr.getString(1),""+curr.getString(2)};
								csvWrite.writeNext(err);

							}while(curr.moveToNext());	
					}
				}
				
				String[] arrstr16 = { "" };

				csvWrite.writeNext(arrstr16);
				String[] arrmov = { "", "","MOVEMENTS"};

				csvWrite.writeNext(arrmov);
				
				String[] arrmovi = { "","MOVE Animal"};

				csvWrite.writeNext(arrmovi);
				
				
				String[] arrmovtitle = { "MOVEMENT NUMBER", "MOVEMENT DATE","FROM GROUP","TO GROUP","FROM CAMP","TO CAMP"};
				csvWrite.writeNext(arrmovtitle);
				
				
				dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
				database = dbOpenHelper.openDataBase();
				Cursor curtr = database.rawQuery("Select move._id,move.moveDate,move.oldherd,move.newherd,move.oldpaddlock,move.newpaddlock,move.groupentry from move where move.groupentry=?",
						new String[] { String.valueOf(groupactivity) });
				if(curtr != null){
					if(curtr.moveToFirst()){
								
							do{	
								// Six cells per movement, in the order of the heading above.
								String[] roz = { ""+curtr.getInt(0) ,""+curtr.getString(1),""+curtr.getString(2),""+curtr.getString(3),""+curtr.getString(4),""+curtr.getString(5)};
								csvWrite.writeNext(roz);

							}while(curtr.moveToNext());	
					}
				}


				// Closing the writer flushes the buffered rows into the file.
				csvWrite.close();		

		} catch (IOException e) {
			Log.e("MainActivity", e.getMessage(), e);
		}
		
		return null;
	}
	
	/**
	 * Pre-fills the recipient field with a stored email. When Send is pressed it splits the entry
	 * into a list and schedules SendMailTask to mail the report file.
	 */
	public void sendEmailReport(){
		dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		
		// The loop overwrites us on each row, so the last row's email wins. With no rows, us keeps
		// its previous value.
		Cursor cursor = database.rawQuery("Select email from users", null);
		if(cursor != null){
			if(cursor.moveToFirst()){
				do{
					us = cursor.getString(cursor.getColumnIndex("email"));
			}while(cursor.moveToNext());
		}}
		try {
			LayoutInflater li = LayoutInflater.from(context);

			View promptsView = li.inflate(
					R.layout.email_entry, null);
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);

			alertDialogBuilder.setView(promptsView);
			

			// The dialog is created before show so the Send handler can dismiss it.
			final AlertDialog alertDialog = alertDialogBuilder.create();

			final EditText sireidentity = (EditText) promptsView
					.findViewById((R.id.email));
			sireidentity.setText(us);
			
			Button restock = (Button) promptsView.findViewById(R.id.addstock);
			restock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						
						emailentered = sireidentity.getText().toString();
						// Splits on commas along with any spaces around them, so "first , second"
						// becomes ["first", "second"].
						final List toEmailList = Arrays.asList(emailentered
								.split("\\s*,\\s*"));
						Log.i("SendMailActivity", "To List: " + toEmailList);

						
						final ProgressDialogShow pds = new ProgressDialogShow(
								Profile_Activity.this);
						
						pds.showProgressDialog(false);

						

						Handler handler = new Handler();
						// The mail task starts 10000 ms later and reads upload_file_name at that
						// moment. pds is handed to the task along with the activity.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// The arguments are the sender account, its password from
								// SendMailTask.password, the recipient list, three empty strings,
								// the subject, the body and the attachment name.
								new SendMailTask(Profile_Activity.this,
										pds).execute(
										"reports@sender.example",
										SendMailTask.password(Profile_Activity.this), toEmailList,
										"",
										"",
										"",
										"GROUP SUMMARY REPORT",
										"Kindly find attached with this email Animal summary report. Incase you are unable to view the report kindly rename the file to .xls to view in excel application",
										upload_file_name);
								
								// The toast appears as soon as the task is started, not when
								// delivery finishes.
								Toast.makeText(getApplicationContext(),
										"Report Sent To"+emailentered,
										Toast.LENGTH_LONG).show();

							}
						}, 10000);

						// The email dialog closes right after the send is scheduled.
						alertDialog.dismiss();
					}

					catch (Exception ex) {
						Log.e("ssssssssss", "ssssssssss"+ex);
					}
				} });
			alertDialog.show();
		}

			catch (Exception ex) {
				
				}
	}
	
	

	/**
	 * Approximates today as a day count, taking every month as 30 days and every year as 365, then
	 * subtracts val9. The difference is stored as text in val6.
	 */
	public void ageCalculation() {
		try {
			int age;
			int dd;
			int mm;
			int yy;
			Calendar calender = Calendar.getInstance();
			dd = calender.get(Calendar.DAY_OF_MONTH);
			mm = calender.get(Calendar.MONTH);
			yy = calender.get(Calendar.YEAR);

			// For example, MONTH 1 and day 10 add 60 + 10 to 365 times the year. A val9 that is
			// null or not numeric throws NumberFormatException, which is logged, and val6 keeps
			// its old value.
			int valuemonth = (mm + 1) * 30;
			int valueyear = yy * 365;
			int currentconvert = (valuemonth + valueyear + dd);
			int userinput = Integer.parseInt(val9);
			age = (currentconvert - userinput);
			val6 = "" + age;
		} catch (NumberFormatException e) {
			Log.e("Could not parse ", String.valueOf(e));
		}
	}







	/**
	 * For the back key, System.exit(0) ends the whole process, so finish and the super call after
	 * it do not run in that case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	

	private void displayResultList() {
		// Shows the vaccination lines that openAndQueryDatabase collected in results.
		lv.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_expandable_list_item_1, results));
	}

	/**
	 * Loads the selected animal's animvaccine rows, matched by visual number an2 and EID an3, and
	 * adds one multi-line entry to results per row.
	 */
	private void openAndQueryDatabase() {
		try {
			dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
			database = dbOpenHelper.openDataBase();
			c = database.rawQuery("Select todaysdate,vetfirstname,vetphonenumber,vaccinename,vacccinmeasure,nextvaccine,visualno,eid from animvaccine where visualno=? AND eid=?",
					new String[] { String.valueOf(an2), String.valueOf(an3) });
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						// Each local holds the column named in its getColumnIndex call, whatever
						// its name says. For example, visualno holds vetfirstname and animherd
						// holds nextvaccine. The labels below follow the columns.
						String today = c.getString(c
								.getColumnIndex("todaysdate"));
						String visualno = c.getString(c
								.getColumnIndex("vetfirstname"));
						String animcateg = c.getString(c
								.getColumnIndex("vetphonenumber"));
						String animbreed = c.getString(c
								.getColumnIndex("vaccinename"));
						String animweight = c.getString(c
								.getColumnIndex("vacccinmeasure"));
						String animherd = c.getString(c
								.getColumnIndex("nextvaccine"));

						results.add("Last Vaccine:\t"+ today
								+ "\nNext Vaccine Date:\t"+ animherd
								+ "\nAdministered By:\t"+ visualno
								+ "\nVeterinary Phone Number:\t"+ animcateg
								+ "\nVaccine Name:\t"+ animbreed
								+ "\nVaccine Measurement:\t"+ animweight);

					} while (c.moveToNext());
				}
			}

		} catch (SQLiteException se) {
			// Only SQLiteException is caught here; any other exception goes to the caller.
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		}
	}
}
