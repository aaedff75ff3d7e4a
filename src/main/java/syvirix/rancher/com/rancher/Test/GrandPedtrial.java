/*
 * Builds a read-only summary screen and a CSV report for one animal, identified by the visual
 * number copied from Animal_Profile.damped into kl. onCreate fills the identity, registration, dam
 * and sire text from the SummaryAdaptor model, then runs one SQLite query per record table
 * (progeny as dam and as sire, vaccinations, diseases, conditions, insemination, dipping,
 * flushing, moves, sales), keyed by kl and the EID in val1, and writes each result into its own
 * text field. The dam-progeny pass also builds the totals that icpweaavg turns into the ICP and
 * average wean figures. Weight history loads only on the weight button or the toggle. The export
 * button runs doInBackground2 to write the CSV under external storage, then sendEmailReport mails
 * the file named in upload_file_name when a network is connected.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import au.com.bytecode.opencsv.CSVWriter;

import syvirix.rancher.com.rancher.DatabaseAdaptors.BreAdaptor;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.DiseaseModel;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.MedModel;
import syvirix.rancher.com.rancher.models.profileModel;
import syvirix.rancher.com.rancher.models.weightissues;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class GrandPedtrial extends Activity {
	Handler handler;
	View v;
	SummaryAdaptor summaryAdaptor;
	String[] medical;
	public String animalno;
	
	ListView lv;
	TextView progenydam;
	TextView identify;
	TextView med;
	TextView diseases;
	TextView registration;
	TextView showdb;
	String damwean;
	String weanper;
	String damcalv;
	
	EditText siredetails;
	EditText damdetails;
	EditText conditions;
	EditText ai;
	EditText dip;
	EditText flush;
	EditText move;
	EditText sell;
	EditText progenysire;
	EditText icpcal;
	EditText weidata;
	EditText avgwean;

	/**
	 * Running total of the wean percent of the dam's live progeny, built in onCreate's dam loop
	 * and divided by outlet_name3 in icpweaavg.
	 */
	float cooks;
	/**
	 * Average wean percent set by icpweaavg; shown on screen and written to the CSV.
	 */
	float calc;
    /**
     * Raw birthDateMili text of the progeny row being processed; parsed to an int for the age sum.
     */
    String bob;
    /**
     * Sum over every dam progeny row, alive or not, of its age on the same day-count scale as
     * ageCalculation; the numerator of the ICP.
     */
    int cook=0;
	/**
	 * ICP value from icpweaavg, written to both the screen and the CSV; stays 0 when there are
	 * fewer than two live progeny.
	 */
	int cal=0;
	/**
	 * Count of the dam's live progeny, read from the COUNT query inside the dam loop; the divisor
	 * for both ICP and average wean.
	 */
	int outlet_name3;
	 ToggleButton toggleButton;
	String emailentered;
	 private DatePickerDialog fromDatePickerDialog;
	   private DatePickerDialog toDatePickerDialog;

	   private SimpleDateFormat dateFormatter;

	   private EditText fromDateEtxt;
	     private EditText toDateEtxt;

      /**
       * Activity context used to inflate and build the email dialog.
       */
      Context context=this;
	  
	    /**
	     * Writer for the CSV report; created and closed within one doInBackground2 call.
	     */
	    CSVWriter csvWrite;
		SQLiteDatabase database;
		DatabaseHelper dbOpenHelper;

		/**
		 * First set in onCreate, then overwritten by doInBackground2 with the name of the file it
		 * writes; sendEmailReport passes whatever value it holds to the mail task.
		 */
		String upload_file_name;
		int file_sending=1;
		IdentityModel identityModel;
		profileModel pmodel;
		weightissues weightiss;
		DiseaseModel diseaseModel;
		MedModel medModel;
		/**
		 * Vaccination lines built by openAndQueryDatabase and handed to the list adapter in
		 * displayResultList.
		 */
		private ArrayList<String> results = new ArrayList<String>();
		String[] po = null;
		List<profileModel> supplierList = new ArrayList<profileModel>();
	 	/**
	 	 * Progeny text blocks from both the dam and the sire queries are appended here in that
	 	 * order.
	 	 */
	 	private ArrayList<String> display = new ArrayList<String>();
	    private ArrayList<String> displays = new ArrayList<String>();
	    /**
	     * EIDs of the progeny, in the same order as display.
	     */
	    private ArrayList<String> displayp = new ArrayList<String>();
	    /**
	     * Visual numbers of the dam progeny only; logged after the dam loop.
	     */
	    private ArrayList<String> progdam = new ArrayList<String>();

		BreAdaptor aAdpt;
		BreedAdaptor breedAdaptor;
	     String us="";
		Cursor c;
		/**
		 * Animal fields loaded from the identity model: val1 EID, val2 visual number, val3 type,
		 * val4 current weight, val5 DOB, val6 computed age, val7 herd, val8 camp, val9 birth day
		 * count, val10 dam id, val11 sire id.
		 */
		public static String val1,val2,val3,val4,val5,val6,val7,val8,val9,val10,val11;
		String valbreed,valgender,valdest,valgroup,valbirthweight,valweanweight,valtwel,valeight,valtwent,valgranddam,valgrandsire,valsiredamgrand,valsiresiregrand,unitofmes;
		String valu1,valu2,valu3,valu4,valu5,valu6;
		String value1,value2,value3,value4,value5,value6,value7,value8,value9;

		/**
		 * Visual number of the animal being summarised; bound into every per-animal query.
		 */
		public static String kl;
		public static String an3;
		public static String animal;
		public static String damped;
		public static String ef;
		public static String f;
		public static String fm;
		public static String granddamped;
		public static String grandsireped;
		public static int p;
		public static String s;
		public static String vf;
		private static ProgressDialog progressDialog;

		/**
		 * Loads everything shown on the screen in one pass on the main thread, one query block
		 * after another, and wires the weight and export buttons. The dam block must come before
		 * icpweaavg, which reads the totals it leaves behind.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.progsummary);
			identify = (TextView) findViewById(R.id.textView50);
			registration = (TextView) findViewById(R.id.textView51);
	         Button button =(Button) findViewById(R.id.Button);
			med = (TextView) findViewById(R.id.TVvaccine);
			diseases = (TextView) findViewById(R.id.TVDISE);
			siredetails= (EditText) findViewById(R.id.siretv);
			weidata= (EditText) findViewById(R.id.weightdata);
			damdetails= (EditText) findViewById(R.id.damtv);
			conditions= (EditText) findViewById(R.id.TVcondition);
			ai= (EditText) findViewById(R.id.aidata);
			dip= (EditText) findViewById(R.id.dippdata);
			flush= (EditText) findViewById(R.id.flushdata);
			move= (EditText) findViewById(R.id.moveanimaldata);
			sell= (EditText) findViewById(R.id.saleanimaldata);
			progenydam= (TextView) findViewById(R.id.damprog);
			 progenysire= (EditText) findViewById(R.id.sireprog);
			 icpcal= (EditText) findViewById(R.id.eticp);
			 avgwean= (EditText) findViewById(R.id.etavgwean);

			// Read from a static field on Animal_Profile, so that screen must have set it before
			// this one starts; if it is null, String.valueOf passes the text "null" as the query
			// argument.
			kl = Animal_Profile.damped;
			
			Log.e("testing", "grand" + kl);
			identityModel = new IdentityModel();
			
			summaryAdaptor = new SummaryAdaptor(getApplicationContext());
	         summaryAdaptor.open();
	      
	        // The model returned here replaces the empty one made just above; its getters supply
	        // all identity, weight and parentage fields.
	        identityModel = summaryAdaptor.getvisualexist(kl);

	         // The EID taken here is paired with kl as the second key in the disease, condition,
	         // insemination, dipping, flush, move, sale and weight queries.
	         val1 = identityModel.getEid(); val2 = identityModel.getVis(); identify.setText("EID:\t"+val1+"\nVisual No:\t"+kl);
		 valbreed = identityModel
			.getBreed(); val3= identityModel.getType();val4= identityModel.getWeight();

			val5= identityModel.getBirth(); val7 = identityModel
			.getHerd();
			val8= identityModel.getCamp(); val9= identityModel.getBirthdates(); 
			val10= identityModel.getDam();val11= identityModel.getSire();
		 
		 valdest=identityModel.getDest();valgender=identityModel.getGender();
		 valgroup=identityModel.getGrou();valbirthweight=identityModel.getBrthwe();
		 valweanweight=identityModel.getWeanwe();valtwel=identityModel.getTwewe();
		 valeight=identityModel.getEigwe();valtwent=identityModel.getTwenwe();
		 valgranddam=identityModel.getDamgrand();valgrandsire=identityModel.getDamgrandsire();
		 damcalv=identityModel.getDamcalving();damwean=identityModel.getDamwean();weanper=identityModel.getWeanper();
		 valsiredamgrand=identityModel.getSiregrand();valsiresiregrand=identityModel.getSiregrandsire();
		 unitofmes = identityModel.getCategory();
		 // Needs val9, set a few lines above, and must run before the registration text is built,
		 // since that text and the CSV both read val6.
		 ageCalculation();
		 // The unit from getCategory is appended straight after each weight value with no space.
		 registration
			.setText("" +"Type:\t"+ val3+"\nDestination:\t"+valdest+ "\nBreed:\t"+valbreed+ "\nDOB:\t"+val5+ "\nAge in days:\t"+val6+ "\nGender:\t"+valgender+ "\nGroup:\t"+valgroup+ "\nCamp:\t"+val8+"\nCurrent Weight:\t" +val4 +unitofmes+"\nBirth Weight:\t" +valbirthweight+ unitofmes+"\nWean Weight:\t" +valweanweight+unitofmes+"\n12 Month Weight:\t" +valtwel +unitofmes+"\n18 Month Weight:\t" +valeight +unitofmes+"\n24 Month Weight:\t" +valtwent +unitofmes);
		 // Dam and sire panels take their values from the identity model, not from a query of the
		 // parent's own record.
		 damdetails.setText("" +"\nDam Id:\t"+ val10+"\nGrand Dam Id:\t"+valgranddam+ "\nGrand Sire Id:\t"+valgrandsire+ "\nDam Calving Weight:\t"+damcalv+unitofmes+"\nDam Wean Weight:\t"+damwean+unitofmes+"\nWean %:\t"+weanper+"");
		 siredetails.setText("" +"\nSire Id:\t"+ val11+"\nGrand Dam Id:\t"+valsiredamgrand+"\nGrand Sire Id:\t"+valsiresiregrand+"");

		// A new helper is built and the database field reassigned before each query block; every
		// block reads through whichever connection was opened last.
		dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		
	// Any exception inside this block, such as a birthDateMili value that is not an integer, ends
	// the loop early, skips setting progenydam, and leaves cook, cooks and outlet_name3 at the
	// values reached so far.
	try {
			String progenydetails= "";

							// Progeny of this animal as dam; column 6 is birthDateMili, column 7
							// weanpercent and column 8 the alive flag.
							Cursor curdam = database
									.rawQuery(
											"Select eid,visualno,gender,birthdate,birthweight,weanweight,birthDateMili,weanpercent,isalive from animalregistration where damTagNr==?",
											new String[]{String.valueOf(kl)});
							if(curdam!=null && curdam.moveToFirst())
							{
						do{		
							
									// Each progeny adds a block of labelled lines closed by a
									// dotted separator; the same text without the separator also
									// goes into display.
									progenydetails = progenydetails
											+ ""
											+ ("\nEID:\t"+ curdam.getString(0)
													+ "\nVisual No:\t"+ curdam.getString(1)
													+ "\nGender:"+ curdam.getString(2)
													+ "\nDOB:"+ curdam.getString(3)
													+ "\nBirth Weight:"+ curdam.getString(4)
													+ "\nWean Weight:"+ curdam.getString(5)
													+ "\nWean Percent:"+ curdam.getString(7)+"%")
											+"\n................................................................";
									
									String vno = curdam.getString(1);
									progdam.add(vno);
									display.add(("\nEID:\t"+ curdam.getString(0)
									+ "\nVisual No:\t"+ curdam.getString(1)
									+ "\nGender:"+ curdam.getString(2)
									+ "\nDOB:"+ curdam.getString(3)
									+ "\nBirth Weight:"+ curdam.getString(4)
									+ "\nWean Weight:"+ curdam.getString(5)
									+ "\nWean Percent:"+ curdam.getString(7)+"%"));
									displayp.add(curdam.getString(0));
									displays.add(curdam.getString(1));
									
									float per =curdam.getFloat(7);
									 // Running total of the wean percent of the live progeny,
									 // the count used in the later divide. getFloat returns 0
									 // for a NULL column.
									 if ("Alive".equals(curdam.getString(8))) cooks =cooks+ per;
									Log.e("aaaaaaaa", "wwwwwwwwww" + per);
									// The stored birth value is treated as a day count on the same
									// scale as currentconvert, year times 365 plus (month index +
									// 1) times 30 plus the day; for month index 4 on day 10 the
									// month and day part is 5*30+10 = 160.
									bob = curdam.getString(6);
									int bd = Integer.parseInt(bob);
									Calendar calender = Calendar.getInstance();
									int dd = calender.get(Calendar.DAY_OF_MONTH);
									int mm = calender.get(Calendar.MONTH);
									int yy = calender.get(Calendar.YEAR);
									int valuemonth = (mm+1) * 30;
									int valueyear = yy * 365;
									int currentconvert = valuemonth + valueyear
											+ dd;

								
									// Age of this progeny on that scale; if the stored count is
									// 400 below today's, sw is 400 and cook grows by 400.
									int sw = currentconvert - bd;
								 cook = cook+sw;

									// number of progeny of this dam that are still alive
									String selectQp = "SELECT Count(*) eid,visualno,isalive FROM animalregistration where isalive='Alive' AND damTagNr==? ";

									// The aggregate query returns one row even when no live
									// progeny exist, so getCount is 1 and column 0 carries the
									// count. It is re-run for every progeny row and gives the same
									// number each time.
									Cursor cuwr = database.rawQuery(selectQp,
											new String[]{String.valueOf(kl)});

									if (cuwr.getCount() > 0) {

										while (cuwr.moveToNext()) {
											outlet_name3 = cuwr.getInt(0);
										}
									}
						}while (curdam.moveToNext());}

							
							Log.e("sssssssss", "asdaaws" + progdam);

							// Only reached when the loop finished without an exception.
							progenydam.setText(progenydetails);
							
						
		}
				catch(Exception e)
				{
						
				}
		
		// Runs after the dam loop because it reads cook, cooks and outlet_name3. Exceptions are
		// dropped, which leaves icpcal and avgwean without text.
		try {	
	
			icpweaavg();
		}
		catch(Exception e)
		{
			
		}
		
		dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		String progenydetailsire= "";   
	 
	           // Progeny of this animal as sire; this block adds to the display lists but not to
	           // any ICP or wean total, and unlike the dam block it has no try.
	           Cursor cursire =  database.rawQuery("Select eid,visualno,gender,birthdate,birthweight,weanweight,weanpercent from animalregistration where siretagnr==?",new String[]{String.valueOf(kl)});
	              if(cursire!=null && cursire.moveToFirst())
		            {
	            	  do{
		
	            	  display.add(("\nEID:\t"+ cursire.getString(0)
			                       + "\nVisual No:\t"+ cursire.getString(1)
			                       + "\nGender:"+ cursire.getString(2)
			                       + "\nDOB:"+ cursire.getString(3)
			                       + "\nBirth Weight:"+ cursire.getString(4)
			                       + "\nWean Weight:"+ cursire.getString(5)
			                       + "\nWean Percent:"+ cursire.getString(6)+"%"));
            	  displayp.add(cursire.getString(0));
				  displays.add(cursire.getString(1));
	
	            		  progenydetailsire = progenydetailsire
			                        + ""
			                        + ("\nEID:\t"+ cursire.getString(0)
			                       + "\nVisual No:\t"+ cursire.getString(1)
			                       + "\nGender:"+ cursire.getString(2)
			                       + "\nDOB:"+ cursire.getString(3)
			                       + "\nBirth Weight:"+ cursire.getString(4)
			                       + "\nWean Weight:"+ cursire.getString(5)
			                       + "\nWean Percent:"+ cursire.getString(6)+"%")
			                        +"\n................................................................";}while (cursire.moveToNext());}
	           
	              progenysire.setText(progenydetailsire);

			// MEDICATION
	         medModel = new MedModel();
	         
			   // The vaccine fields read here are stored in valu1 to valu6; the medication text
			   // shown below is built from the disease table instead.
			   medModel = summaryAdaptor.getMed(val2,val1);
   
			 valu1 = medModel.getDatevaccine(); valu2 = medModel.getNxtvaccine();valu3 = medModel.getVetfirstname();
			 valu4 = medModel.getPhonenum();
			 valu5 = medModel.getVaccinname(); valu6 = medModel.getVaccinemeas();

			 dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
				database = dbOpenHelper.openDataBase();
				String medicationdetails= "";   
			 
		           // Rows whose disease is 'none' are shown as vaccinations. Column 1
		           // (vetfirstname) is labelled as the vaccine, and columns 2 and 3 are joined
		           // with no separator under the dosage label.
		           Cursor curs =  database.rawQuery("Select datetoday,vetfirstname,vetlastname,vetphonenumber,comments from disease where visualno=? AND eid=? AND disease='none'",new String[]{String.valueOf(kl), String.valueOf(val1)});
	
	              if(curs!=null && curs.moveToFirst())
		            {
	            	  do{
		
	            		  medicationdetails = medicationdetails
			                        + ""
			                        + ("\nDate Vaccinated:\t"+ curs.getString(0)
			                       + "\nVaccine Administered:\t"+ curs.getString(1)
			                       + "\nDosage:"+ curs.getString(2)+ curs.getString(3)
			                       +"\nComments:"+ curs.getString(4))
			                        +"\n................................................................";}while (curs.moveToNext());}
	           
	              med.setText(medicationdetails);

			 // DISEASES
	             diseaseModel = new DiseaseModel();	         
				   // Disease fields land in value1 to value9; the screen text below comes from the
				   // query that follows.
				   diseaseModel = summaryAdaptor.getdisease(val2,val1);
				   value1 = diseaseModel.getDatemed(); value2 = diseaseModel.getDiseases();value3 = diseaseModel.getMedname();
				   value4 = diseaseModel.getDiseasetest();  value5 = diseaseModel.getDiseasedesc(); value6 = diseaseModel.getDiseasecomment();
				   value7 = diseaseModel.getVetfname();value8 = diseaseModel.getVetlname();value9 = diseaseModel.getVetphon();

				   dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
					database = dbOpenHelper.openDataBase();
					String error= "";   
 
			           // The complement of the vaccination filter above: every disease row not
			           // marked 'none', with DISTINCT folding repeated date, type and comment
			           // triples into one.
			           Cursor cur =  database.rawQuery("Select distinct datetoday,disease,comments from disease where visualno=? AND eid=? AND disease<>'none'",new String[]{String.valueOf(kl), String.valueOf(val1)});
		
		          
			           if(cur!=null && cur.moveToFirst())
					            {
				            	  do{
					
				            		  error = error
						                        + ""
						                        + ("\nDate:"+ cur.getString(0)
						                       + "\nType:"+ cur.getString(1)
						                       + "\nComments:"+ cur.getString(2))
						                        +"\n................................................................";}while (cur.moveToNext());}
				           
				              diseases.setText(error);

			// CONDITION
			           dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
						database = dbOpenHelper.openDataBase();
						String erro= "";   
		 
				           // Condition records, shown by lastseen date; the dosage line joins
				           // requestamount and units with no separator.
				           Cursor curA =  database.rawQuery("select distinct lastseen,vet,symptoms ,condition ,diagnosis ,medicine ,requestamount ,units from animalcondition where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
			
			              if(curA!=null && curA.moveToFirst())
				            {
			            	  do{
				
			            		  erro = erro
					                        + ""
					                        + ("\nDate Seen:"+ curA.getString(0)
					                       + "\nVeterinarian:"+ curA.getString(1)
					                       + "\nSymptom:"+ curA.getString(2)
					                       +"\nCondition:\t"+ curA.getString(3)
					                       +"\nDiagnosis:\t"+ curA.getString(4)
					                       +"\nMedication Administered:\t"+ curA.getString(5)
					                       +"\nDosage:\t"+ curA.getString(6)+ curA.getString(7))
					                        +"\n................................................................";}while (curA.moveToNext());}
			           
			              conditions.setText(erro);

			              // Artificial Insemination
			              dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
							database = dbOpenHelper.openDataBase();
							String er= "";   
			 
					           // Insemination rows from healthmgt: tnextaction is shown as the
					           // number of straws, tdescription as the bull and inextaction as
					           // comments.
					           Cursor curAs =  database.rawQuery("Select  distinct dateToday,calvingdate,tnextaction,tdescription,inextaction from healthmgt where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
				
				              if(curAs!=null && curAs.moveToFirst())
					            {
				            	  do{
					
				            		  er = er
						                        + ""
						                        + ("\nDate  Inseminated:"+ curAs.getString(0)
						                       + "\nEst Calving Date:"+curAs.getString(1)
						                       + "\nNo. of Straws:"+ curAs.getString(2)
						                       +"\nFrom Bull:\t"+ curAs.getString(3)
						                       +"\nComments:\t"+ curAs.getString(4))
						                        +"\n................................................................";}while (curAs.moveToNext());}
				           
				              ai.setText(er);

							// dipping
				              dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
								database = dbOpenHelper.openDataBase();
								String err= "";
				 
						           // Dipping history, with DISTINCT merging identical rows.
						           Cursor curr =  database.rawQuery("Select  distinct datetoday,method,comments from dipping where visualno=?  AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
					
					              if(curr!=null && curr.moveToFirst())
						            {
					            	  do{
						
					            		  err = err
							                        + ""
							                        + ("\nDipping Date:"+ curr.getString(0)
							                       + "\nDipping Method:"+curr.getString(1)
							                       +"\nComments:"+ curr.getString(2))
							                        +"\n................................................................";}while (curr.moveToNext());}
					           
					              dip.setText(err);

								// Flush
					              dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
									database = dbOpenHelper.openDataBase();
									String erroz= "";   
					 
							           // Flush history; noofembroy is shown as the embryo count.
							           Cursor curAr =  database.rawQuery("Select  distinct datetoday,noofembroy,comments from flushivf where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
						
						              if(curAr!=null && curAr.moveToFirst())
							            {
						            	  do{
							
						            		  erroz = erroz
								                        + ""
								                        + ("\nDate Flushed:"+ curAr.getString(0)
								                       + "\nNo.Of.Embryos Harvested:"+curAr.getString(1)
								                       +"\nComments:"+ curAr.getString(2))
								                        +"\n................................................................";}while (curAr.moveToNext());}
						           
						              flush.setText(erroz);

								// Move Animal
							              dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
										database = dbOpenHelper.openDataBase();
										String roz= "";   
										 
								           // Move records in the order the query returns them; _id
								           // is read as an int and shown as the movement number,
								           // herd columns as groups and paddlock columns as camps.
								           Cursor curtr =  database.rawQuery("Select _id,moveDate,oldherd,newherd,oldpaddlock,newpaddlock from move where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
									
									              if(curtr!=null && curtr.moveToFirst())
										            {
									            	  do{
										
									            		  roz = roz
											                        + ""
											                        + ("\nMovement Number:"+ curtr.getInt(0)
											                       + "\nMovement Date:"+ curtr.getString(1)
											                       +"\nFrom Group:"+ curtr.getString(2)
											                       +"\nTo Group:"+ curtr.getString(3)
											                       +"\nFrom Camp:"+ curtr.getString(4)
											                       +"\nTo Camp:"+ curtr.getString(5))
											                        +"\n................................................................";}while (curtr.moveToNext());}
									           
									              move.setText(roz);

								// Sale Animal
									              dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
												database = dbOpenHelper.openDataBase();
												String errz= "";   
												 
										           // Sale records, with _id shown as the sale number;
										           // no DISTINCT, so every stored row appears.
										           Cursor curyr =  database.rawQuery("Select _id,saleDate,buyername,price,paymentmthd,referenceno from sale where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
											
											              if(curyr!=null && curyr.moveToFirst())
												            {
											            	  do{
												
											            		  errz = errz
													                        + ""
													                        + ("\nSale Number:"+ curyr.getInt(0)
													                       + "\nSale Date:"+ curyr.getString(1)
													                       +"\nSold TO:"+ curyr.getString(2)
													                       +"\nPrice:"+ curyr.getString(3)
													                       +"\nPayment Type:"+ curyr.getString(4)
													                       +"\nReference Number:"+ curyr.getString(5))
													                        +"\n................................................................";}while (curyr.moveToNext());}
											           
											              sell.setText(errz);

												              // Weight
											              Button webt =(Button) findViewById(R.id.weightdet);
											              // Weight history is queried only when this button is
											              // pressed, and each press rebuilds the whole text
											              // from the table.
											              webt.setOnClickListener(new View.OnClickListener() {
											    			@Override
											    			public void onClick(View v) {
											    			
													              dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
																database = dbOpenHelper.openDataBase();
																String errors= "";   
											 
													           // Column 5 (units) follows both the last and new
													           // weight; loss (column 4) is printed before gain
													           // (column 3).
													           Cursor cursd =  database.rawQuery("SELECT distinct todaydate,lastweight,newweight,weightgain,weightloss,units from weight where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
														
														              if(cursd!=null && cursd.moveToFirst())
															            {
														            	  do{
															
														            		  errors = errors
																                        + "" + "\nWeighted Date:"+ cursd.getString(0)+ "\nLast Weight:"+ cursd.getString(1)+ cursd.getString(5)+ "\nNew Weight:"+ cursd.getString(2)+ cursd.getString(5)+ "\nWeight Loss:"+ cursd.getString(4)+"\nWeight Gain:"+ cursd.getString(3)
																                       + "\n................................................................";}while (cursd.moveToNext());}
														           
														              weidata.setText(errors);
											    			    }});

							//csv
													File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
													if (!exportDir.exists())
													{
													    exportDir.mkdirs();
													}
													// Get Current Time
													Calendar c = Calendar.getInstance(); 
													int mYear = c.get(Calendar.YEAR);
													int mMonth = c.get(Calendar.MONTH);
													int mDay = c.get(Calendar.DAY_OF_MONTH);
													int hr= c.get(Calendar.HOUR);
													int min= c.get(Calendar.MINUTE);
													int sec= c.get(Calendar.SECOND);

													Double d1 = 0.0;
													// Calendar.MONTH is zero-based, hence the +1;
													// Calendar.HOUR is the 12-hour field with no AM/PM
													// marker. Day 5 of month index 0 at 3:07:09 gives
													// 5_1_<year>T3_7_9.
													String DM=mDay+"_"+(mMonth+1)+ "_"+mYear+"T"+hr+"_"+min+"_"+sec;
													
													// Only a first value; doInBackground2 replaces it,
													// adding an underscore after Animal_Summary, before
													// the mail step reads it.
													upload_file_name = "Animal_Summary"+DM+".csv";
													
											              // Export and mail run in sequence on the main
											              // thread: the CSV is written in full before the
											              // network check and the email dialog.
											              button.setOnClickListener(new View.OnClickListener() {
											    			@Override
											    			public void onClick(View v) {
											    				try
											    				{
											    				    // Called directly rather than through a background
											    				    // task, so every query and file write here blocks
											    				    // the UI until it returns.
											    				    doInBackground2();
											                }
											    catch (Exception e) 
											    	{
											    	      // the report is still offered for mailing below
											      }
											      finally    
											      { 
											    	     //called irrespective of error or exception
											    	  if(!haveNetworkConnection())
											 			    {
											 			    	Toast.makeText(getApplicationContext(), "Please Turn On Your Internet Connection First.",Toast.LENGTH_SHORT).show();
											 					
											 			    }
											 				else
											 				{
											    		    sendEmailReport();
																}
											 				}	
										  }});
		}
	  
	  /**
	   * Reports a connection if any network listed by getAllNetworkInfo is of type WIFI or MOBILE
	   * (case-insensitive) and connected; other types, such as ethernet, are ignored.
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

		/**
		 * Writes the CSV report section by section: summary, weight history, dam, sire, ICP,
		 * average wean, progeny as dam and as sire, diseases, vaccinations, conditions,
		 * insemination, dipping, flushing, moves and sales. It re-queries the tables instead of
		 * reusing the screen text, and it returns null in every case.
		 */
		public Void doInBackground2() 
		{
			File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
			if (!exportDir.exists())
			{
			    exportDir.mkdirs();
			}
	  
			 // Get Current Time
			Calendar c = Calendar.getInstance(); 
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			int hr= c.get(Calendar.HOUR);
			int min= c.get(Calendar.MINUTE);
			int sec= c.get(Calendar.SECOND);

			Double d1 = 0.0;
			String DM=mDay+"_"+(mMonth+1)+ "_"+mYear+"T"+hr+"_"+min+"_"+sec;
			
			// Stored in the field so sendEmailReport attaches this same file; two exports in the
			// same second of the 12-hour clock get the same name.
			upload_file_name = "Animal_Summary_"+DM+".csv";
		
			File file = new File(exportDir, upload_file_name);

			try {
				
				// createNewFile returns false when the file already exists, and FileWriter then
				// truncates it, so a name clash overwrites the older report.
				file.createNewFile();
				// CSVWriter's defaults apply: comma separators and quoted cells.
				csvWrite = new CSVWriter(new FileWriter(file));
            // summary report 
				
				 String arrStrtitle[] ={"","","","\t\tANIMAL SUMMARY REPORT\t\t","","",""};

		               String arrStr1[] ={" ANIMAL EID", "ANIMAL VISUAL NUMBER", "TYPE","DESTINATION", "BREED", "DOB","AGE IN DAYS", "GENDER","GROUP","CAMP","CURRENT WEIGHT","BIRTH WEIGHT","WEAN WEIGHT","12 MONTHS WEIGHT","18 MONTHS WEIGHT","24 MONTHS WEIGHT"};
		               // Same order as the header row above; AGE IN DAYS comes from val6, which
		               // stays null when ageCalculation could not parse the birth value.
		               String arrStr[] ={val1 ,val2,val3,valdest,valbreed,val5,val6,valgender,valgroup,val8,val4,valbirthweight,valweanweight,valtwel,valeight,valtwent};

		             csvWrite.writeNext(arrStrtitle);
		             csvWrite.writeNext(arrStr1);
		            csvWrite.writeNext(arrStr);
		            
				//Weight
		            String arrstr35[] ={""};
		            // Single empty-cell rows act as blank spacer lines between sections throughout
		            // the report.
		            csvWrite.writeNext(arrstr35);
				
		            String arrstr3[] ={""};
		            csvWrite.writeNext(arrstr3);
		            
		            String arrdam[] ={"","","WEIGHT HISTORY","","",};
		            csvWrite.writeNext(arrdam);
		            
		               String arrWEtitle[] ={"WEIGHTED DATE","LAST WEIGHT", "NEW WEIGHT", "WEIGHT LOSS", "WEIGHT GAIN"};
				        csvWrite.writeNext(arrWEtitle);
				       
					    dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
						database = dbOpenHelper.openDataBase();
		           
				           // Same weight query as the screen uses, read again here so the CSV does
				           // not depend on the weight button having been pressed.
				           Cursor cursd =  database.rawQuery("SELECT distinct todaydate,lastweight,newweight,weightgain,weightloss,units from weight where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
						
				              if(cursd!=null && cursd.moveToFirst())
					            {
				            	  do{
					
						// Units are joined onto the last and new weight cells; loss and gain
						// follow in header order, which reverses the query's column order.
						String	arrWE[] ={"" + cursd.getString(0) , cursd.getString(1)+ cursd.getString(5) , cursd.getString(2)+ cursd.getString(5),"" + cursd.getString(4),"" + cursd.getString(3)};
						csvWrite.writeNext(arrWE);
				            	   }while (cursd.moveToNext());}

				// DAM
						    String ardamdet[] ={"","","DAM DETAILS","",""};
						            csvWrite.writeNext(ardamdet);
						            
						            String arrStrdam[] ={" DAM ID", "GRAND DAM ID","GRAND SIRE ID","DAM CALVING WEIGHT", "DAM WEAN WEIGHT","WEAN PERCENT"};
						          
					    csvWrite.writeNext(arrStrdam);
					    
					     // Dam values come from fields set in onCreate, not from a fresh query.
					     String arrdaa[] ={ val10 , valgranddam , valgrandsire,damcalv,damwean,weanper};
				            csvWrite.writeNext(arrdaa);

			// SIRE
						            String arrstr12[] ={""};
				            csvWrite.writeNext(arrstr12);
						    String arsiredet[] ={"","","SIRE DETAILS","",""};
						            csvWrite.writeNext(arsiredet);
						            
						            String arrStrsire[] ={" SIRE ID","GRAND DAM ID","GRAND SIRE ID"};

				            csvWrite.writeNext(arrStrsire);
				            
				       String arrsi[] ={val11 , valsiredamgrand , valsiresiregrand};
				            csvWrite.writeNext(arrsi);
				             
				             //icp
				            String arrstr19[] ={""};
				            csvWrite.writeNext(arrstr19);
				            
				            String[] arrmeICP = { "", "", "ICP"};
							csvWrite.writeNext(arrmeICP);
				            
							 // cal and calc hold the values icpweaavg computed when the screen
							 // loaded; they are not recomputed for the export.
							 String[] arrmeICPE = { "", "", "" + cal};
								csvWrite.writeNext(arrmeICPE);
								
								 //Average
					            String arrstr23[] ={""};
					            csvWrite.writeNext(arrstr23);
					            
					            String[] arrmeAVG = { "", "", "AVERAGE WEAN %"};
								csvWrite.writeNext(arrmeAVG);
					            
								 String[] arrmeAVGE = { "", "", "" + calc};
									csvWrite.writeNext(arrmeAVGE);

							//PROGENY
							String[] arrmeProgeny = { "", "", "",  "PROGENY",};
							csvWrite.writeNext(arrmeProgeny);
							
							String arrstr17[] ={""};			            							            
							csvWrite.writeNext(arrstr17);
							
							String[] arrmeDAM = { "", "","DAM"};
							csvWrite.writeNext(arrmeDAM);
							
							csvWrite.writeNext(arrstr17);
							
							String[] arrmeDAMTitle = { "EID","VISUALNO","GENDER","DOB","BIRTH WEIGHT","WEAN WEIGHT","WEAN PERCENT"};
							csvWrite.writeNext(arrmeDAMTitle);
							
							dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
							database = dbOpenHelper.openDataBase();
					           // This query selects birthDateMili as well, so each row carries
					           // eight cells: the seventh is the raw birth day count and the
					           // eighth the wean percent.
					           Cursor curdam =  database.rawQuery("Select eid,visualno,gender,birthdate,birthweight,weanweight,birthDateMili,weanpercent from animalregistration where damTagNr==?",new String[]{String.valueOf(kl)});
						
						              if(curdam!=null && curdam.moveToFirst())
							            {
						            	  do{
							
						            		  	String	erro[] ={"" + curdam.getString(0) , "" + curdam.getString(1), "" + curdam.getString(2), "" + curdam.getString(3), "" + curdam.getString(4), "" + curdam.getString(5), "" + curdam.getString(6), "" + curdam.getString(7)};
							                	    csvWrite.writeNext(erro);
						            	   }while (curdam.moveToNext());}

							//Sire 
						              String arrstr16[] ={""};			            							            
									  csvWrite.writeNext(arrstr16);
						              
						              String[] arrmeSIRE = { "", "","SIRE"};
									  csvWrite.writeNext(arrmeSIRE);
						              
									  csvWrite.writeNext(arrstr16);
									  
									  String[] arrmeSIRETitle = { "EID","VISUALNO","GENDER","DOB","BIRTH WEIGHT","WEAN WEIGHT","WEAN PERCENT"};
								   	  // The sire header is preceded by two spacer rows, one
								   	  // written just above and one here.
								   	  csvWrite.writeNext(arrstr16);
					                  csvWrite.writeNext(arrmeSIRETitle);
									  
									  dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
									  database = dbOpenHelper.openDataBase();
									           // Sire progeny rows have seven cells, matching the
									           // seven headers.
									           Cursor cursire =  database.rawQuery("Select eid,visualno,gender,birthdate,birthweight,weanweight,weanpercent from animalregistration where siretagnr==?",new String[]{String.valueOf(kl)});
										
										              if(cursire!=null && cursire.moveToFirst())
											            {
										            	  do{
											
										            		  	String	erro[] ={"" + cursire.getString(0) , "" + cursire.getString(1), "" + cursire.getString(2), "" + cursire.getString(3), "" + cursire.getString(4), "" + cursire.getString(5), "" + cursire.getString(6)};
											                	    csvWrite.writeNext(erro);
										            	   }while (cursire.moveToNext());}

								//med     
												String arrstr13[] ={""};			            							            
												csvWrite.writeNext(arrstr13);
												
												String[] arrmedics = { "", "", "MEDICATION HISTORY"};
												csvWrite.writeNext(arrmedics);
												csvWrite.writeNext(arrstr13);
												
												String[] arrmedes = { "", "DISEASES"};
												csvWrite.writeNext(arrmedes);
												
												String arrDIStitle[] ={"DATE","TYPE","COMMENTS",};	
												
												csvWrite.writeNext(arrDIStitle);
												
												dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
												database = dbOpenHelper.openDataBase();
										           // Unlike the screen, this query has no disease
										           // filter, so rows with disease 'none' appear here
										           // and again under VACCINATION.
										           Cursor curd =  database.rawQuery("Select distinct datetoday,disease,comments from disease where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
										
										              if(curd!=null && curd.moveToFirst())
											            {
										            	  do{
											
										            		  	String	errorn[] ={"" + curd.getString(0) , "" + curd.getString(1), "" + curd.getString(2)};
											                	    csvWrite.writeNext(errorn);
										            	   }while (curd.moveToNext());}
										    
												csvWrite.writeNext(arrstr13);
												
												String[] arrmed = { "", "VACCINATION"};
												csvWrite.writeNext(arrmed);
												
										           String arrVACtitle[] ={"DATE VACCINATED","VACCINE ADMINISTERED","DOSAGE","COMMENTS"};	
											           csvWrite.writeNext(arrVACtitle);
											           
										           dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
													database = dbOpenHelper.openDataBase();
											           // The sixth column, disease, is selected but only
											           // the first five cells are written.
											           Cursor curs =  database.rawQuery("Select datetoday,vetfirstname,vetlastname,vetphonenumber,comments,disease from disease where visualno=? AND eid=? AND disease='none'",new String[]{String.valueOf(kl), String.valueOf(val1)});
											         
											              if(curs!=null && curs.moveToFirst())
												            {
											            	  do{
												
											            		  	String	medicationdetails[] ={"" + curs.getString(0) , "" + curs.getString(1), "" + curs.getString(2), "" + curs.getString(3), "" + curs.getString(4)};
												                	    csvWrite.writeNext(medicationdetails);
											            	   }while (curs.moveToNext());}

										///CONdition
												        		csvWrite.writeNext(arrstr13);
										
										 String[] arrcon = { "", "CONDITIONS"};
											csvWrite.writeNext(arrcon);
											
									           String arrCONtitle[] ={"DATE SEEN","VETERINARIAN","SYMPTOMS","CONDITION","DIAGNOSIS","MEDICATION ADMINISTERED","DOSAGE"};	
										           csvWrite.writeNext(arrCONtitle);
										           
									           dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
												database = dbOpenHelper.openDataBase();
												           // Uses dateToday for the DATE SEEN column, while the
												           // screen shows lastseen; each row writes eight
												           // cells, with units after the dosage.
												           Cursor curA =  database.rawQuery("Select distinct dateToday,vet,symptoms,condition,diagnosis,medicine,requestamount,units from animalcondition where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
												         
												              if(curA!=null && curA.moveToFirst())
													            {
												            	  do{
													
												            		  	String	erro[] ={"" + curA.getString(0) , "" + curA.getString(1), "" + curA.getString(2), "" + curA.getString(3), "" + curA.getString(4), "" + curA.getString(5), "" + curA.getString(6), "" + curA.getString(7)};
													                	    csvWrite.writeNext(erro);
												            	   }while (curA.moveToNext());}

																		///A I
												        		csvWrite.writeNext(arrstr13);
										
										String[] arrai = { "", "", "ARTIFICIAL INSEMINATION"};
										csvWrite.writeNext(arrai);
											
									           String arraititle[] ={"DATE INSEMINATED","EST.CALVING DATE","NO.OF STRAWS","FROM BULL","COMMENTS"};	
										           csvWrite.writeNext(arraititle);
										           
									           dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
												database = dbOpenHelper.openDataBase();
												           // Same healthmgt query and column order as the
												           // screen.
												           Cursor curAs =  database.rawQuery("Select  distinct dateToday,calvingdate,tnextaction,tdescription,inextaction from healthmgt where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
												         
												              if(curAs!=null && curAs.moveToFirst())
													            {
												            	  do{
													
												            		  	String	er[] ={"" + curAs.getString(0) , "" + curAs.getString(1), "" + curAs.getString(2), "" + curAs.getString(3), "" + curAs.getString(4)};
													                	    csvWrite.writeNext(er);
												            	   }while (curAs.moveToNext());}

														////DIP
																        		csvWrite.writeNext(arrstr13);
														
														String[] arrdip = { "", "", "DIPPING"};
														csvWrite.writeNext(arrdip);
														
												           String arrdiptitle[] ={"DIPPING DATE","DIPPING METHOD","COMMENTS"};	
													       csvWrite.writeNext(arrdiptitle);
													           
												           dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
															database = dbOpenHelper.openDataBase();
															           Cursor curr =  database.rawQuery("Select  distinct datetoday,method,comments from dipping where visualno=?  AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
															         
															              if(curr!=null && curr.moveToFirst())
																            {
															            	  do{
																
															            		  	String	err[] ={"" + curr.getString(0) , "" + curr.getString(1), "" + curr.getString(2)};
																                	    csvWrite.writeNext(err);
															            	   }while (curr.moveToNext());}

															              ////Flush
																					        		csvWrite.writeNext(arrstr13);
																			
																			String[] arrflus = { "", "", "FLUSHING"};
																			csvWrite.writeNext(arrflus);
																			
																	           String arrflushtitle[] ={"DATE FLUSHED","NO. OF EMBRYOS HARVESTED","COMMENTS"};	
																		       csvWrite.writeNext(arrflushtitle);
																		           
																	           dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
																				database = dbOpenHelper.openDataBase();
																				           Cursor curAr =  database.rawQuery("Select  distinct datetoday,noofembroy,comments from flushivf where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
																				         
																				              if(curAr!=null && curAr.moveToFirst())
																					            {
																				            	  do{
																					
																				            		  	String	erroz[] ={"" + curAr.getString(0) , "" + curAr.getString(1), "" + curAr.getString(2)};
																					                	    csvWrite.writeNext(erroz);
																				            	   }while (curAr.moveToNext());}

																				           	////MOVE
																									        		csvWrite.writeNext(arrstr13);
																							
																							String[] arrmov = { "", "", "MOVEMENTS"};
																							csvWrite.writeNext(arrmov);
																							
																							String[] arrmovi = { "", "MOVE Animal"};
																							csvWrite.writeNext(arrmovi);
																							
																					           String arrmovtitle[] ={"MOVEMENT NUMBER","MOVEMENT DATE","FROM GROUP","TO GROUP","FROM CAMP","TO CAMP"};	
																						       csvWrite.writeNext(arrmovtitle);
																						           
																					           dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
																								database = dbOpenHelper.openDataBase();
																								 // _id is read as an int and written as text for the
																								 // movement number.
																								 Cursor curtr =  database.rawQuery("Select _id,moveDate,oldherd,newherd,oldpaddlock,newpaddlock from move where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
																									
															             if(curtr!=null && curtr.moveToFirst())
																		            {
																								do{
																				
																									String roz[] ={"" +	curtr.getInt(0)  , "" + curtr.getString(1) , "" + curtr.getString(2), "" + curtr.getString(3), "" + curtr.getString(4), "" + curtr.getString(5)};
																	                	    csvWrite.writeNext(roz);
																		          }while (curtr.moveToNext());}

																				           	////SALE
																										String[] arrsell = { "", "SALE Animal"};
																										csvWrite.writeNext(arrsell);
																							
																							String arrselltitle[] ={"SALE NUMBER","SALE DATE","SOLD TO","PRICE","PAYMENT TYPE","REFERENCE NUMBER"};	
																						       csvWrite.writeNext(arrselltitle);
																						           
																					           dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
																							
																				               database = dbOpenHelper.openDataBase();
																				               Cursor curyr =  database.rawQuery("Select _id,saleDate,buyername,price,paymentmthd,referenceno from sale where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
																									
															             if(curyr!=null && curyr.moveToFirst())
																		            {
																								do{
																				
																									String errz[] ={"" +	curyr.getInt(0)  , "" + curyr.getString(1) , "" + curyr.getString(2), "" + curyr.getString(3), "" + curyr.getString(4), "" + curyr.getString(5)};
																	                	    csvWrite.writeNext(errz);
																									 }while (curyr.moveToNext());}         
				
				// Closing flushes the buffered rows to the file. An IOException is only logged, so
				// the caller goes on to the mail step either way.
				csvWrite.close();
			}
	       catch (IOException e) {
				Log.e("MainActivity", e.getMessage(), e);
			}
			return null;
		}
		/**
		 * Prefills a dialog with a stored address and, on confirmation, starts SendMailTask with
		 * the CSV name held in upload_file_name.
		 */
		public void sendEmailReport() {
			
				dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
			    database = dbOpenHelper
					.openDataBase();
			 // Every row of users is read; the loop keeps the email from the last row, and us
			 // keeps its earlier value when the table is empty.
			 Cursor cursor =  database.rawQuery("Select email from users",null);	
				if(cursor != null && cursor.moveToFirst()){
					do{
						us = cursor.getString(cursor.getColumnIndex("email"));
					}while(cursor.moveToNext());}
			  	  
			try{
				LayoutInflater li = LayoutInflater
						.from(context);

				// The dialog body comes from the email_entry layout, which supplies the email
				// field and the send button.
				View promptsView = li.inflate(
						R.layout.email_entry, null);

				       AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);

				alertDialogBuilder.setView(promptsView);

				final AlertDialog alertDialog = alertDialogBuilder.create();

				 final EditText sireidentity = (EditText) promptsView
							.findViewById(R.id.email);

				 sireidentity.setText(us);

                Button restock = (Button) promptsView
						.findViewById(R.id.addstock);
				// Splits the entered text on commas, trimming any whitespace around them, so "one
				// , two" becomes the two entries "one" and "two".
				restock.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{try
					
					{
						// For getting Text from widget
						 emailentered  = sireidentity.getText().toString();
						 
						//sending to multiple
						List toEmailList =  Arrays.asList(emailentered.split("\\s*,\\s*"));
						Log.i("SendMailActivity", "To List: " + toEmailList);

					 // Arguments in order: sender account, its credential from
					 // SendMailTask.password, recipient list, subject, body text and the CSV file
					 // name.
					 new SendMailTask(GrandPedtrial.this).execute
					 ("reports@mailer.example", SendMailTask.password(GrandPedtrial.this),
					   toEmailList,
					    "ANIMAL SUMMARY REPORT Collections", 
					    "Kindly find with this email Animal summary report",
					    upload_file_name);
					 // Shown as soon as execute returns; the entered text is appended right after
					 // "To" with no space.
					 Toast.makeText(getApplicationContext(),"Report Sent To"+emailentered, Toast.LENGTH_LONG).show();

					 alertDialog.dismiss();
					}
		
				catch ( Exception e) 	
				{
				Log.e("ssssssssss", "ssssssssss"+e);
				}
				}
				});
			
		// If inflating or building the dialog throws, the outer catch drops the error and nothing
		// is shown.
		alertDialog.show();
			}
			catch ( Exception e1) 	
			{}
		}
		
	        /**
	         * Approximates the age in days by subtracting the stored birth count in val9 from
	         * today's count on a 365-day year and 30-day month scale. For a birth count 400 below
	         * today's, val6 becomes "400".
	         */
	        public void ageCalculation(){
			try {
				Calendar calender = Calendar.getInstance();
				int dd = calender.get(Calendar.DAY_OF_MONTH);
				int mm = calender.get(Calendar.MONTH);
				int yy = calender.get(Calendar.YEAR);
	
				int valuemonth = (mm+1) * 30;
				int valueyear = yy * 365;
				int currentconvert = valuemonth + valueyear + dd;
				// val9 must be an integer string; on a NumberFormatException the error is logged
				// and val6 keeps its earlier value, which is null on first load, so the text shows
				// "null".
				int userinput = Integer.parseInt(val9);
				int age = currentconvert - userinput;
	                val6= ""+age;
			
			} catch (NumberFormatException e) {
				Log
						.e("Could not parse ",
								String.valueOf(e));
			}
		}
		/**
		 * Back closes the activity; super.onKeyDown still runs for the same key.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) 
			{
				if (keyCode == KeyEvent.KEYCODE_BACK) 
				{
					finish();
				}
					return super.onKeyDown(keyCode, event);
			}
		/**
		 * Shows the vaccination lines gathered in results, one per list row, using lv.
		 */
		private void displayResultList() {
			lv.setAdapter(new ArrayAdapter<String>(
					getApplicationContext(),
					android.R.layout.simple_expandable_list_item_1, results));
		}
			/**
			 * Reads animvaccine rows for this animal and appends one formatted entry per row to
			 * results. The local names do not match the columns they hold; visualno, for example,
			 * holds vetfirstname.
			 */
			private void openAndQueryDatabase() 
		{
			 try
			 {
					dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
					database = dbOpenHelper.openDataBase();
					// The cursor is kept in the field c rather than a local.
					c =database.rawQuery("Select todaysdate,vetfirstname,vetphonenumber,vaccinename,vacccinmeasure,nextvaccine,visualno,eid from animvaccine where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
					if(c!=null && c.moveToFirst())
					{
					do{
						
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

						// The next vaccine date, from the nextvaccine column held in animherd, is
						// printed second, right after the last vaccine date.
						results.add(
						(
							"Last Vaccine:\t"
							+today
							+"\nNext Vaccine Date:\t"
							+animherd
							+"\nAdministered By:\t"
							+visualno
							+"\nVeterinary Phone Number:\t"
							+animcateg
							+"\nVaccine Name:\t"
							+animbreed
							+"\nVaccine Measurement:\t"
							+animweight));
				} while (c.moveToNext());	}

				} catch (SQLiteException e) {
				Log.e(getClass().getSimpleName(),
						"Could not create or Open the database");
			}
		}
		
		/**
		 * Checked, it loads the full weight history into weidata with the same query as the weight
		 * button; unchecked, it clears the field.
		 */
		public void onToggleClicked(View view) {
			
		     toggleButton = (ToggleButton) view;
			Log.e("sdfwadfs", "sssssssssssssssssss");
		    if (toggleButton.isChecked()) {

	              dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
					database = dbOpenHelper.openDataBase();
					String errors= "";       
		          
			           Cursor cursd =  database.rawQuery("SELECT distinct todaydate,lastweight,newweight,weightgain,weightloss,units from weight where visualno=? AND eid=?",new String[]{String.valueOf(kl), String.valueOf(val1)});
				
				              if(cursd!=null && cursd.moveToFirst())
					            {
				            	  do{
					
				            		  errors = errors
						                        + "" + "\nWeighted Date:"+ cursd.getString(0)+ "\nLast Weight:"+ cursd.getString(1)+ cursd.getString(5)+ "\nNew Weight:"+ cursd.getString(2)+ cursd.getString(5)+ "\nWeight Loss:"+ cursd.getString(4)+"\nWeight Gain:"+ cursd.getString(3)
						                       + "\n................................................................";}while (cursd.moveToNext());}
						           
						              weidata.setText(errors);
		    } else {
		    	weidata.setText("");
		    }
		}

		// ICP from the summed progeny ages and the average wean percentage of the dam's progeny
		public void icpweaavg() {
			// Integer division: cook and outlet_name3 are ints, so the fraction is dropped, e.g.
			// 1000 / (3 - 1) gives 500. With one live progeny or none there is no interval and
			// the ICP is 0.
			cal = outlet_name3 > 1 ? cook / (outlet_name3 - 1) : 0;
			// cook is the sum of ages across all dam progeny, while the divisor counts only live
			// ones.
			Log.e("ccccccccc", "alldob\t" + cook);
			icpcal.setText("" + cal);
			// The divisor is the count of the dam's live progeny, and cooks sums the wean percent
			// of those live progeny.
			float da = outlet_name3;
			// Both operands are floats, so a zero count gives NaN or Infinity instead of an
			// exception. Live progeny at 80 and 90 percent give 170 / 2 = 85.
			calc = cooks / da;
			// Prints at most two decimals and no trailing zeros: 85.5 shows as "85.5" and 85.333
			// as "85.33".
			DecimalFormat df = new DecimalFormat("###.##");
			avgwean.setText("" + df.format(calc));
		}
}
