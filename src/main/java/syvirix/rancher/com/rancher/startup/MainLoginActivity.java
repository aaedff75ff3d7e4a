/*
 * Runs the app's login screen on top of one shared SQLite database named by DB_NAME. onCreate
 * opens that database through many table helpers and calls each helper's create and upgrade code.
 * It then seeds product, breed and currency rows once, blocks the app behind a dialog when more
 * than 10 animals are registered, restores the last chosen language and pre-fills the credential
 * fields from the users table. The login button leads to Auth_User_Details. That method either
 * signs in against an existing users row, recording a logs row and a loginaudit row before opening
 * Display, or registers a pending user by licence code. Static fields hold the database handle,
 * the context and the progress dialog, so StopUpdates works only after onCreate has set mcontext.
 */
package syvirix.rancher.com.rancher.startup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.CountDB;
import syvirix.rancher.com.rancher.DatabaseAdaptors.CampDatabase;
import syvirix.rancher.com.rancher.DatabaseAdaptors.LoginDatabaseAdaptor;
import syvirix.rancher.com.rancher.DatePicker.TimeConvertion;
import syvirix.rancher.com.rancher.DiseasesCapture.ConditionDB;
import syvirix.rancher.com.rancher.DreamFactoryService.LoginAudits.Service.sendlogins;
import syvirix.rancher.com.rancher.DreamFactoryService.Service_LimitEmail;
import syvirix.rancher.com.rancher.ESHOP.Myshop.OrderDB;
import syvirix.rancher.com.rancher.ESHOP.Myshop.ProductModel;
import syvirix.rancher.com.rancher.ESHOP.Myshop.ProductsDB;
import syvirix.rancher.com.rancher.ESHOP.Myshop.ShoppingCartDB;
import syvirix.rancher.com.rancher.ESHOP.eshop_home;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MainWeightDB;
import syvirix.rancher.com.rancher.ManageArea.DippingDB;
import syvirix.rancher.com.rancher.ManageArea.FlushingDB;
import syvirix.rancher.com.rancher.ManageArea.RainDB;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfCreate;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.Medication.DeleteMedDB;
import syvirix.rancher.com.rancher.Medication.MedicationDb;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Registration.AnimalType;
import syvirix.rancher.com.rancher.Registration.DamDB;
import syvirix.rancher.com.rancher.Registration.DeactivateDB;
import syvirix.rancher.com.rancher.Registration.DeathDb;
import syvirix.rancher.com.rancher.Registration.RegDatabase;
import syvirix.rancher.com.rancher.Reminder.AlarmReceiver;
import syvirix.rancher.com.rancher.Reminder.NotificationService;
import syvirix.rancher.com.rancher.SettingsPackage.BackUpDB.BackUp;
import syvirix.rancher.com.rancher.SettingsPackage.Currency.CurrencyDB;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.CountVisualDB;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.DeviceDB;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.PrinterDb;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.ScaleDB;
import syvirix.rancher.com.rancher.SettingsPackage.GroupSett;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureDB;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.Measurements;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.Units;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.Test.DiseaseTempDB;
import syvirix.rancher.com.rancher.Test.TempDB;
import syvirix.rancher.com.rancher.Test.VaccineTempDB;
import syvirix.rancher.com.rancher.UserResetActivity;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.Weightdb;
import syvirix.rancher.com.rancher.dashboard.Display;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.databaseinit.LoginAuditDB;
import syvirix.rancher.com.rancher.databaseinit.SuggestionDB;
import syvirix.rancher.com.rancher.databaseinit.SummaryDB;
import syvirix.rancher.com.rancher.databaseinit.languagesDB;
import syvirix.rancher.com.rancher.models.LoginModel;
import syvirix.rancher.com.rancher.models.currencyvalues;
import syvirix.rancher.com.rancher.models.type;
import syvirix.rancher.com.rancher.startup.licence.ActiveUserRegistration;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity keeps its working state in fields rather than locals: the text fields are read by
 * login, Auth_User_Details and insertlog, and the last rows of several cursors are left in fields
 * such as existemail, user_id and license_code for later steps to compare against.
 */
public class MainLoginActivity extends AppCompatActivity {
	/**
	 * Created in onCreate and created again by sendEmailReport with DatabaseHelper's own name
	 * constant; because it is static, the newest helper replaces the previous one for every
	 * instance.
	 */
	static DatabaseHelper dbOpenHelper;
	/**
	 * Every table helper in onCreate gets this same name, so all tables the activity queries
	 * (users, languages, licenses, logs, loginaudit and the rest) are expected in one database
	 * file.
	 */
	public static final String DB_NAME = "therancher";

	public static final String DB_HEALTHMGT="healthmgt";
    public static final String DB_CALFMGT="calfmgt";
    public static final String DB_MOVE="move";
    public static final String DB_SALE="sale";

    public static final String DATABASE_TABLE="users";

    public static final String DB_TABLEANIMMED="medication";
    public static final String DB_TABLEANIMREG="animalregistration";
	public static final String DB_TABLEDISEASES="disease";
    public static  final String DB_TABLECOUNTRY="country";
	public static final String DB_TABLEWEIGHT="weight";
    public static final String DB_TABLESETTINGS="gensettings";
   	public static final String DB_TABLEHERD="camp_settings";
	public static final String DB_TABLEPADDLOCK="paddlock";
	/**
	 * Reassigned after each helper is opened in onCreate, so each raw query uses whichever handle
	 * was assigned last; from the Measurements step onward that is the measurements handle, and
	 * sendEmailReport may later replace it.
	 */
	public static SQLiteDatabase database;
    Button btnlogin;
	AnimalType animalType;
    Units units;
    RegDatabase regDatabase;
    CampDatabase campDatabase;
	RainDB rainDB;
	CountDB countDB;
	CountVisualDB countVisualDB;
	GroupSett groupSett;
	LoginAuditDB loginAuditDB;
	MainWeightDB mainWeightDB;
	Measurements measurements;
	CalfCreate calfCreate;
	MedicationDb medicationDb;
	LoginDatabaseAdaptor loginDatabaseAdaptor;
	TempDB tempDB;
	ProductModel productModel;
	ProductsDB productsDB;
    ShoppingCartDB shoppingDB;
    OrderDB orderDB;
    Weightdb weightdb;
    BackUp backUp;
    DeactivateDB deactivateDB;
    languagesDB LangDB;
    SummaryDB summaryDB;
    DamDB damDB;
    SuggestionDB suggestionDB;
    DeathDb deathDb;
    NamingConvention namingConvention;
    Namingmodel namingmodel;
    DeleteMedDB deletemed;

    /**
     * Number of rows in animalregistration, read once in onCreate and compared against the limit
     * of 10 by both limit dialogs.
     */
    int outlet_name;
    private String password;
    private String licensecode;
    /**
     * Count of country rows whose currency is Rupee; zero means the two extra currencies still
     * have to be inserted.
     */
    int curcur;
    DiseaseTempDB diseaseTempDB;
    VaccineTempDB vaccineTempDB;
    ConditionDB conditionDB;
    String us,jina,country;
/**
 * A checkbox used as a plain click target that opens the reset screen.
 */
CheckBox cbre;
    DeviceDB deviceDB;
    FlushingDB flushingDB;
    DippingDB dippingDB;
    private String logged_in_user;
    private String username;
    MovementAdaptor movementAdaptor;

    Spinner langs;
    /**
     * Language name read back from the newest languages row and used to select the matching
     * spinner entry.
     */
    String val;

    EditText edtusernam;
    EditText edtpassword;
    EditText edtlicensecode;
    MeasureDB measureDB;
	/**
	 * The email field that Auth_User_Details compares against the stored email; login() also reads
	 * it.
	 */
	EditText etemail;
    /**
     * Set in onCreate and used by the static StopUpdates to build its dialog, so it refers to the
     * most recently created instance.
     */
    public static Context mcontext;
    CurrencyDB currDB;
    PrinterDb printerDb;
    ScaleDB scaleDB;

	/**
	 * One builder shared by every failed call to login(), so each failure reuses the same title,
	 * message and button settings.
	 */
	private static AlertDialog.Builder alertDialog;
	/**
	 * Built afresh on each StopUpdates call from the static mcontext, not from an instance.
	 */
	public static AlertDialog.Builder alertDialog1;
	/**
	 * Reset to false on each getUsers call and set to true when at least one matching users row
	 * exists.
	 */
	private Boolean login_success = false;
	/**
	 * Filled with no_days from the licenses row matching license_code; it stays 0 when no row
	 * matches.
	 */
	public int numberofdays;
	String spinnerentered;

	/**
	 * Starts as "empty" and becomes "not empty" once sendEmailReport reaches its mail step.
	 */
	public static  String sururu="empty";
    /**
     * Holds the _id of the newest users row as text after Select_user_id_logged; check_copyright
     * treats null, "null" or "" as no user on this device.
     */
    public String user_id = "";
    String camp,camps,campdetails,existuserpassword,existusername,existemail,user_password,useremail,newcamp,selectcamp;
	/**
	 * Created in onCreate before either limit dialog can post its delayed runnable, since those
	 * runnables configure and show this dialog.
	 */
	public static ProgressDialog pd;
	public String start_date;
	public String expiry_date;
	/**
	 * Licence code of the newest users row, written by Select_user_id_logged and then used as the
	 * key for the licenses lookup later in onCreate.
	 */
	public static String license_code = "";
	/**
	 * Points at the current instance so the running activity can be reached through the class.
	 */
	public static Activity faR;

	/**
	 * The steps here run in a fixed order. The tables are created and seeded first, then come the
	 * limit check, the naming strings, the language spinner and the text fields. check_copyright
	 * runs only after all of that, because it writes into the text fields and may finish this
	 * activity in favour of TermsCondition.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_login);
		// Opened first; the handle it returns is replaced by the next helper's handle a few lines
		// later.
		dbOpenHelper=new DatabaseHelper(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database= dbOpenHelper.openDataBase();
		mcontext=this;

        TextView shop= (TextView)findViewById(R.id.textView);
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent gro= new Intent(MainLoginActivity.this,eshop_home.class);
                startActivity(gro);
            }
        });
		// When ActiveUserRegistration.val holds "Miii", the activity kept in
		// ActiveUserRegistration.fa is finished, so arriving here from that screen closes it.
		if(ActiveUserRegistration.val.equals("Miii")){
			ActiveUserRegistration.fa.finish();
		}
        // Each helper below follows one pattern: build it on DB_NAME, open it, then call its
        // onCreate and, for some, onUpgrade with old and new version both 3. These calls are made
        // directly on every launch, not only on install or on a version change, so the statements
        // they run must tolerate tables that already exist.
        regDatabase=new RegDatabase(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=regDatabase.openDataBase();
        regDatabase.onCreate(database);
        regDatabase.onUpgrade(database,3,3);
        LangDB=new languagesDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database= LangDB.openDataBase();
        LangDB.onCreate(database);

		suggestionDB=new SuggestionDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
		database= suggestionDB.openDataBase();
		suggestionDB.onCreate(database);

		summaryDB=new SummaryDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
		database= summaryDB.openDataBase();
		summaryDB.onCreate(database);

        deathDb=new DeathDb(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database= deathDb.openDataBase();
        deathDb.onCreate(database);

        campDatabase=new CampDatabase(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=campDatabase.openDataBase();
        campDatabase.onCreate(database);

        calfCreate=new CalfCreate(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=calfCreate.openDataBase();
        calfCreate.onCreate(database);
        calfCreate.onUpgrade(database,3,3);

        mainWeightDB=new MainWeightDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=mainWeightDB.openDataBase();
        mainWeightDB.onCreate(database);
        mainWeightDB.onUpgrade(database,3,3);

        medicationDb=new MedicationDb(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=medicationDb.openDataBase();
        medicationDb.onCreate(database);
        medicationDb.onUpgrade(database,3,3);



		loginAuditDB=new LoginAuditDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
		// The audit tables are created through a fresh handle taken from regDatabase; loginAuditDB
		// itself is never opened here.
		database=regDatabase.openDataBase();
        loginAuditDB.onCreate(database);
        loginAuditDB.onUpgrade(database,3,3);
        groupSett=new GroupSett(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=groupSett.openDataBase();
        groupSett.onCreate(database);

        animalType=new AnimalType(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=animalType.openDataBase();
        animalType.onCreate(database);
        animalType.onUpgrade(database,3,3);

        conditionDB=new ConditionDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=conditionDB.openDataBase();
        conditionDB.onCreate(database);
        conditionDB.onUpgrade(database,3,3);

        currDB=new CurrencyDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=currDB.openDataBase();
        currDB.onCreate(database);

        deviceDB=new DeviceDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=deviceDB.openDataBase();
        deviceDB.onCreate(database);

        scaleDB=new ScaleDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=scaleDB.openDataBase();
        scaleDB.onCreate(database);

        flushingDB=new FlushingDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=flushingDB.openDataBase();
        flushingDB.onCreate(database);
        flushingDB.onUpgrade(database,3,3);

        dippingDB=new DippingDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=dippingDB.openDataBase();
        dippingDB.onCreate(database);
        dippingDB.onUpgrade(database,3,3);

        measureDB=new MeasureDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=measureDB.openDataBase();
        measureDB.onCreate(database);
        measureDB.onUpgrade(database,3,3);

		damDB=new DamDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
		database=damDB.openDataBase();
		damDB.onCreate(database);
        damDB.onUpgrade(database,3,3);
        deactivateDB =new DeactivateDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=deactivateDB.openDataBase();
        deactivateDB.onCreate(database);
        deactivateDB.onUpgrade(database,3,3);

        deletemed =new DeleteMedDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=deletemed.openDataBase();
        deletemed.onCreate(database);
        deletemed.onUpgrade(database,3,3);

		rainDB=new RainDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
		database=rainDB.openDataBase();
		rainDB.onCreate(database);

        tempDB=new TempDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=tempDB.openDataBase();
        tempDB.onCreate(database);

		diseaseTempDB =new DiseaseTempDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
		database= diseaseTempDB.openDataBase();
		diseaseTempDB.onCreate(database);
        diseaseTempDB.onUpgrade(database,3,3);

        vaccineTempDB =new VaccineTempDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database= vaccineTempDB.openDataBase();
        vaccineTempDB.onCreate(database);

        units=new Units(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=units.openDataBase();
        units.onCreate(database);

         productsDB=new ProductsDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=productsDB.openDataBase();
        productsDB.onCreate(database);
        productsDB.onUpgrade(database,3,3);

        shoppingDB=new ShoppingCartDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=shoppingDB.openDataBase();
        shoppingDB.onCreate(database);
        shoppingDB.onUpgrade(database,3,3);

        orderDB=new OrderDB(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=orderDB.openDataBase();
        orderDB.onCreate(database);
        orderDB.onUpgrade(database, 3, 3);

        weightdb=new Weightdb(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=weightdb.openDataBase();
        weightdb.onCreate(database);
        weightdb.onUpgrade(database, 3, 3);

        backUp=new BackUp(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=backUp.openDataBase();
        backUp.onCreate(database);

        printerDb=new PrinterDb(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=printerDb.openDataBase();
        printerDb.onCreate(database);

        namingConvention=new NamingConvention(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=namingConvention.openDataBase();
        namingConvention.onCreate(database);

        // Must exist before either limit dialog's delayed runnable runs, because those runnables
        // only configure and show it.
        pd = new ProgressDialog(this);
		faR=this;

		// An aggregate without GROUP BY yields exactly one row, so the loop runs once and
		// outlet_name gets the animal count; for example 12 registered animals give 12, which is
		// over the limit and opens the blocking dialog below.
		String selectQ="SELECT Count(*),_id from animalregistration";

		Cursor cu=database.rawQuery(selectQ,null);
		if(cu.getCount()>0){
			while(cu.moveToNext()){
				outlet_name = cu.getInt(0);
				Log.e("Regestered Animals", "" + outlet_name);
			}
		}
		// More than 10 registered animals: the app is blocked until the provider is contacted
		if(outlet_name<=10){
			Log.e("**********","Not Yet...."+outlet_name );
		}else{
			Log.e("**********", "Time Is Up....");
			// Built as cancelable, but setCancelable(false) below overrides that before create(),
			// so the user must pick one of the two buttons.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setMessage("Sorry, limit reached of 10 Animals. Kindly contact the system provider to continue using Livestock Manager App.Thank you.");
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("CONTACT PROVIDER", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, final int which) {

					// The contact request is only attempted when a connection is available;
					// without one the app shows a toast and exits.
					if (haveNetworkConnection()) {

						String values="";
						// The loop keeps the status of the last row returned, so values reflects a
						// single users row; with no users it stays "" and the email path is taken.
						Cursor cursor2 = database.rawQuery("SELECT status FROM users ", null);
						cursor2.moveToFirst();
						if(cursor2 != null && !cursor2.isAfterLast()){
							do{
								values= cursor2.getString(0);
							}while(cursor2.moveToNext());
						}
						cursor2.close();

						// A last status of "finished" is treated as a request already sent: the
						// app confirms with a toast and calls System.exit(0) instead of sending
						// again.
						if(values.equals("finished")){
							Toast.makeText(getApplicationContext(), "Contact Request Sent", Toast.LENGTH_LONG).show();
							System.exit(0);
							MainLoginActivity.this.finish();
							dialog.dismiss();
						}else{

							try {
								// The Handler is created on the main thread, so after a 1000 ms
								// delay the runnable runs there, where it shows pd and starts
								// Service_LimitEmail; the limit dialog itself is dismissed right
								// away, before the runnable fires.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
										pd.setMessage("Please wait :)....");
										pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
										pd.setTitle("Sending Email ");
										pd.setIcon(R.drawable.hrs);
										pd.setIndeterminate(true);
										pd.setCanceledOnTouchOutside(false);
										pd.show();
										Intent serviceIntent = new Intent(getApplicationContext(), Service_LimitEmail.class);
										MainLoginActivity.this.startService(serviceIntent);
									}
								}, 1000);
							} catch (Exception sendError) {
							}
						}
						dialog.dismiss();
					}else {
						Toast.makeText(MainLoginActivity.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
						System.exit(0);
						MainLoginActivity.this.finish();
						dialog.dismiss();
					}
				}
			});
			// OK ends the process with System.exit(0), so the user cannot get past the limit
			// dialog from here.
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
					MainLoginActivity.this.finish();
					dialog.dismiss();
				}
			});
			builder.setCancelable(false);
			AlertDialog alert = builder.create();
			alert.show();

		}


        // Picks the wording for land units from the stored naming convention: "United Kingdom
        // Convention" selects Farm wording, while "South Africa Convention" or any other name
        // selects Camp wording. Any exception is swallowed and leaves these strings unset.
        try{
			namingmodel=new Namingmodel();
            movementAdaptor=new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            namingmodel=movementAdaptor.getNameCon();
            String devicename=namingmodel.getName();
            if(devicename.equals("South Africa Convention")){
                camp ="Camp";
                camps ="Camps";
                newcamp="Add New Camp";
                selectcamp="Select Camp";
                campdetails="CAMP DETAILS";
                Log.e("Naming","Convention"+devicename);
            }else if(devicename.equals("United Kingdom Convention")){
                camp ="Farm";
                camps ="Farms";
                newcamp="Add New Farm";
                selectcamp="Select Farm";
                campdetails="FARM DETAILS";
                Log.e("Naming","Convention"+devicename);
            }else{
                camp ="Camp";
                camps ="Camps";
                newcamp="Add New Camp";
                selectcamp="Select Camp";
                campdetails="CAMP DETAILS";
            }

        }catch (Exception e){}


        // This is the last helper opened in onCreate, so its handle is the one that the seeding,
        // language and credential queries below use.
        measurements=new Measurements(MainLoginActivity.this, MainLoginActivity.DB_NAME);
        database=measurements.openDataBase();
        measurements.onCreate(database);



        // DatabaseUtils.queryNumEntries counts the rows, and the eleven products go in only when
        // the table is empty. Any exception ends the seeding at that point and is swallowed, so
        // startup continues with whatever rows were already written.
        try {
        // Seed the products and the breeds only once
        if (DatabaseUtils.queryNumEntries(database, "products") <= 0) {
        productsDB.addprod(new ProductModel("HDX Transponder", "20", "28.85", "", "South Africa, Rand","pcs"));
        productsDB.addprod(new ProductModel("Animal Microchips", "40", "On Enquiry", "", "","pcs"));
        productsDB.addprod(new ProductModel("Hhr Biocontrol Device", "40", "14514.61", "", "South Africa, Rand","pcs"));
        productsDB.addprod(new ProductModel("Rugged Phone", "50", "On Enquiry", "", "","pcs"));
        productsDB.addprod(new ProductModel("MultiTagger", "100", "320.95", "", "South Africa, Rand","pcs"));
        productsDB.addprod(new ProductModel("MultiTagger \"Flip\"", "100", "378", "", "South Africa, Rand","pcs"));
        productsDB.addprod(new ProductModel("Applicator Pin", "100", "42.25", "", "South Africa, Rand","pcs"));
        productsDB.addprod(new ProductModel("Tag Marker", "100", "35.5", "", "South Africa, Rand","pcs"));
        productsDB.addprod(new ProductModel("All-Weather Tag Marker", "50", "156.6", "", "South Africa, Rand","pcs"));
        productsDB.addprod(new ProductModel("Animal Marking Sticks", "40", "29.8", "", "South Africa, Rand","pcs"));
        productsDB.addprod(new ProductModel("Ram Crayons", "200", "On Enquiry", "", "","pcs"));
        }
        }catch (Exception e){}

        try{
            // The breeds go in only when animalBreed is empty; each entry gives the species, the
            // breed name and two further strings such as Milk and Meat. The breed and currency
            // steps share one try, so an exception in the breed inserts also skips the currency
            // check.
            if (DatabaseUtils.queryNumEntries(database, "animalBreed") <= 0) {
            animalType.addHerd(new type("Goat", "Boergoat", "Milk", "Meat"));
            animalType.addHerd(new type("Goat", "Kalahari Red", "Milk", "Meat"));
            animalType.addHerd(new type("Goat", "Milch Goat", "Milk", "Meat"));
            animalType.addHerd(new type("Goat", "Savanna Goat", "Milk", "Meat"));
            animalType.addHerd(new type("Sheep", "Damara", "Mutton", "Wool"));
            animalType.addHerd(new type("Sheep", "Dohne Merino", "Mutton", "Wool"));
            animalType.addHerd(new type("Sheep", "Dormer", "Mutton", "Wool"));
            animalType.addHerd(new type("Sheep", "Dorper", "Mutton", "Wool"));
            animalType.addHerd(new type("Sheep", "Ile de France", "Mutton", "Wool"));
            animalType.addHerd(new type("Sheep", "Karakoel", "Mutton", "Wool"));
            animalType.addHerd(new type("Sheep", "Meatmaster", "Mutton", "Wool"));
            animalType.addHerd(new type("Sheep", "Merino", "Mutton", "Wool"));
            animalType.addHerd(new type("Sheep", "Mutton Merino", "Mutton", "Wool"));
            animalType.addHerd(new type("Sheep", "Suffolk", "Mutton", "Wool"));
            animalType.addHerd(new type("Sheep", "Van Rooy", "Mutton", "Wool"));
            animalType.addHerd(new type("Cattle", "Afrigus", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Afrisim", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Afrikaner", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Angus", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Ayrshire", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Beefmaster", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Bonsmara", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Boran", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Braford", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Brahman", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Brangus", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Braunvieh", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Charolais", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Dexter", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Drakensberger", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Gelbvieh", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Hugenoot", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Jersey", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Limousin", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Nguni", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Pinzgauer", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Red Poll", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Dairy Swiss", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Romagnola", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Guernsey", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Hereford", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Holstein", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Santa Gertrudis", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Senepol", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Shorthorn", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Simbra", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Simmentaler", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "South Devon", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Sussex", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Tuli", "Beef", "Dairy"));
            animalType.addHerd(new type("Cattle", "Wagyu", "Beef", "Dairy"));
            }

            // Like the animal count, this aggregate returns one row, so curcur ends as the number
            // of country rows with currency Rupee.
            String selectc = "SELECT Count(*) name from country where currency= 'Rupee'";
            Cursor currencys = database.rawQuery(selectc, null);
            if (currencys.getCount() > 0) {
                while (currencys.moveToNext()) {
                    curcur = currencys.getInt(0);
                    Log.e("Currency found", "" + curcur);
                }
            }

            // Seed the extra currencies only once
            if (curcur <= 0) {

                // The guard above prevents a second insert on later launches only if addcurrency
                // stores these rows where the Rupee count can find them.
                animalType.addcurrency(new currencyvalues("Indian, Rupee", "Rupee", "INR", ""));
                animalType.addcurrency(new currencyvalues("United States of America, United States dollar", "United States dollar", "USD", ""));
                Log.e("ok nimesha insert", "ok nimesha insert");
            }
        }catch(Exception e){}

        // Registers the repeating reminder alarm each time this screen is created; see schedule.
        schedule();
        etemail = (EditText) findViewById(R.id.et_email);

        btnlogin = (Button) findViewById(R.id.btn_login);
        cbre=(CheckBox)findViewById(R.id.forgot);




        langs = (Spinner)findViewById(R.id.language);

        // Application of the Array to the Spinner
        ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource(this, R.array.language,  android.R.layout.simple_list_item_1);
        langs.setAdapter(adapttr);

        // The language spinner is restored from the languages table: if it has rows, the lang of
        // the newest row is selected. onResume repeats this block, so any change must be made in
        // both places.
        int res=0;

        Cursor cursorlang = database.rawQuery("SELECT count(*) FROM languages", null);
        if (cursorlang != null) {
            cursorlang.moveToFirst();
        }
        if (cursorlang != null && !cursorlang.isAfterLast()) {
            do {
                res = cursorlang.getInt(0);
            } while (cursorlang.moveToNext());
        }
        cursorlang.close();
        if (res>0) {
            // With a single MAX aggregate, SQLite takes the bare lang column from the row holding
            // the largest _id, so val is the most recently saved language.
            String selectlang = "SELECT MAX(_id),lang FROM languages";
            Cursor culang = database.rawQuery(selectlang, null);
            culang.moveToFirst();

            if ((culang != null) && (!culang.isAfterLast())) {
                do {
                    val = culang.getString(1);
                } while (culang.moveToNext());
            }
            // getPosition matches the stored text against the entries of R.array.language, so a
            // saved name must equal a spinner entry exactly.
            langs.setSelection(adapttr.getPosition(val));
            Log.e("selected", "sected" + val);
        }

        // Position 0 only logs. Positions 1 to 10 pass the displayed entry text to setLocale, and
        // positions 2 to 10 also show a coming-soon toast. Any exception in this chain is
        // swallowed so that the save step below still runs.
        langs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (position == 0) {
                        Log.e("aaaaa", "English" + position);
                    } else if (position == 1) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "English" + se);
                    } else if (position == 2) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Afrikaans" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 3) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "French" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 4) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "German" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 5) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Italian" + se);
                        Toast.makeText(getApplicationContext(), se + " LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 6) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Swahili" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 7) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Chinese" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 8) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Romania" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 9) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Hebrew" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 10) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Spanish" + se);Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
                // Each pick other than position 0 appends a new row rather than updating one, so
                // the table grows with every choice and the newest row wins on the next restore.
                // Choosing entry 0 is never stored, so a later restore still selects the last
                // non-zero choice.
                if(position!=0)
                {
                    spinnerentered = langs.getSelectedItem().toString();
                    ContentValues collect=new ContentValues();
                    collect.put("lang", spinnerentered);
                    database.insert("languages", null, collect);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


edtusernam=(EditText)findViewById(R.id.et_login_user);
    // createFromAsset loads arial.ttf from the app's assets; each of the three fields loads it
    // separately.
    Typeface tfArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
    edtusernam.setTypeface(tfArial);


edtpassword=(EditText)findViewById(R.id.et_login_password);
    Typeface tArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
    edtpassword.setTypeface(tArial);


edtlicensecode=(EditText)findViewById(R.id.edtlicensecode);
    Typeface texArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
    edtlicensecode.setTypeface(texArial);



		// Shared by login() for its failure message; it needs this activity as context, so it is
		// built here rather than statically.
		alertDialog = new AlertDialog.Builder(this);
		// Opened before the button listener is attached, because both login() and
		// Auth_User_Details call getSinlgeEntry on it.
		loginDatabaseAdaptor = new LoginDatabaseAdaptor(getApplicationContext());
		loginDatabaseAdaptor.open();


		// Both services are started each time this screen is created, whether or not the user
		// signs in.
		Intent i = new Intent(this, ApkServiceXML.class);
        this.startService(i);

        Intent im = new Intent(this, NotificationService.class);
        this.startService(im);

        String lic = "";
        String use = "";
        String pass="";

        // Takes the oldest users row still marked pending, the status that Auth_User_Details gives
        // to newly registered users. Its email, not its username, goes into the username field,
        // together with its password and licence code.
        Cursor cursorq = database.rawQuery("SELECT license_code,name,password,email FROM users WHERE status = ? ORDER BY _id ASC LIMIT 1", new String[] { "pending" });
        cursorq.moveToFirst();
        if(cursorq != null && !cursorq.isAfterLast()){
            do{
                lic= cursorq.getString(0);
                use = cursorq.getString(3);
                pass = cursorq.getString(2);
            }while(cursorq.moveToNext());
        }

        // With no pending row these become empty strings; check_copyright below may overwrite the
        // licence and username fields again.
        edtusernam.setText(use);
        edtpassword.setText(pass);
        edtlicensecode.setText(lic);


        // An empty username field only shows a toast. Otherwise the three fields are copied into
        // username, password and licensecode before Auth_User_Details runs, because insertlog
        // reads those fields rather than its own arguments.
        btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                if (edtusernam.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(), "Please enter correct gmail account", Toast.LENGTH_LONG).show();
                }else{


                username = edtusernam.getText().toString();
                password = edtpassword.getText().toString();
                licensecode = edtlicensecode.getText().toString();
                Auth_User_Details(username,password,licensecode);

                }

			}
		});
        // Runs after the fields and the listener are set up, because it fills the fields and can
        // replace this screen with TermsCondition.
        check_copyright();

        // Read the licence dates and repeat the animal limit check
		try {
            Log.e("SSSSS","I am Here");
            // license_code comes from the newest users row; when no licenses row matches it,
            // numberofdays, start_date and expiry_date keep their earlier values.
            if(license_code!=null){

                Cursor cursor2 = database.rawQuery("SELECT no_days,start_date,expiry_date FROM licenses WHERE license_code = ?",new String[] { license_code });
                cursor2.moveToFirst();
                if (cursor2 != null && !cursor2.isAfterLast()) {
                    do {
                        numberofdays = cursor2.getInt(0);
                        start_date = cursor2.getString(1);
                        expiry_date = cursor2.getString(2);
                    } while (cursor2.moveToNext());
                }
                cursor2.close();


			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = sdf.format(new Date());

			Long time = System.currentTimeMillis();

			try {

				// The expiry text is parsed with slashes as separators; a null or differently
				// formatted expiry_date throws, and that exception is only logged.
				SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");

				long expirestamp = f.parse(expiry_date).getTime();
				Log.e("**********milliseconds","" + expirestamp);

			} catch (Exception e) {
				Log.e("******Error date conver",e.getMessage());
			}


			Log.v("**********", "Not Yet Date....");

			// Repeats the limit check with the count read earlier. This copy keeps
			// setCancelable(true), so unlike the first dialog it can be dismissed with Back.
			if(outlet_name<=10){
				Log.e("**********","Not Yet...."+outlet_name );
			}else{
				Log.e("**********","Time Is Up....");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setMessage("Sorry, limit reached of 10 Animals. Kindly contact the system provider to continue using Livestock Manager App.Thank you.");
				builder.setInverseBackgroundForced(true);
				builder.setNegativeButton("CONTACT PROVIDER", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, final int which) {

						if (haveNetworkConnection()) {


                            String values="";
                            // Same last-row status rule as in the first dialog: "finished" means a
                            // request was already made and the app exits, while any other status
                            // schedules the email service after one second.
                            Cursor cursor2 = database.rawQuery("SELECT status FROM users ", null);
                            cursor2.moveToFirst();
                            if(cursor2 != null && !cursor2.isAfterLast()){
                                do{
                                    values= cursor2.getString(0);
                                }while(cursor2.moveToNext());
                            }
                            cursor2.close();

                            if(values.equals("finished")){
                                Toast.makeText(getApplicationContext(), "Contact request sent", Toast.LENGTH_LONG).show();
                                System.exit(0);
                                MainLoginActivity.this.finish();
                                dialog.dismiss();
                            }else{

                                try {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            pd.setMessage("Please wait :)....");
                                            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            pd.setTitle("Sending Email ");
                                            pd.setIcon(R.drawable.hrs);
                                            pd.setIndeterminate(true);
                                            pd.setCanceledOnTouchOutside(false);
                                            pd.show();
                                            Intent serviceIntent = new Intent(getApplicationContext(), Service_LimitEmail.class);
                                            MainLoginActivity.this.startService(serviceIntent);
                                        }
                                    }, 1000);
                                } catch (Exception sendError) {
                                }
                            }
                            dialog.dismiss();
						}else {
							Toast.makeText(MainLoginActivity.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
							System.exit(0);
							MainLoginActivity.this.finish();
							dialog.dismiss();
						}
					}
				});
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
						MainLoginActivity.this.finish();
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

			}

                }

		} catch (NullPointerException e) {
            Log.e("$$$$$$$",""+e);
		}


// Opening the reset screen also finishes this activity, so returning from UserResetActivity does
// not land back on this instance.
cbre.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {


        try{
            Intent intent=new Intent(MainLoginActivity.this,UserResetActivity.class);
            startActivity(intent);
            MainLoginActivity.this.finish();

        }catch (Exception e){}
    }
});
	}

	/**
	 * Matches the typed username and password against users, keeping the last matching row in
	 * existusername, existuserpassword and existemail. With no match those fields keep their
	 * earlier values (null at first), so the comparison fails and the shared failure dialog
	 * appears. After a case-insensitive match it also requires a LoginDatabaseAdaptor entry for
	 * the username with a positive id and the same email before it shows a toast and finishes.
	 */
	public void login() {
		// retrieve the username and password from the text view entities
		 username = edtusernam.getText().toString();
		 user_password = edtpassword.getText().toString();
		 useremail = etemail.getText().toString();
		// read contents from db table by passing in the username and password
		try {
			 Cursor Cursorlogin = database.rawQuery("Select _id,username ,password,email from users WHERE username=? and password=? ", new String[] { "" + username, "" + user_password });
			Cursorlogin.moveToFirst();
			if (Cursorlogin != null && !Cursorlogin.isAfterLast()) {
				do {
					existusername = Cursorlogin.getString(1);
					existuserpassword = Cursorlogin.getString(2);
					existemail = Cursorlogin.getString(3);
					Log.v("user----name",  existusername);
				} while (Cursorlogin.moveToNext());
			}
			Cursorlogin.close();
		} catch (Exception e) {
			Log.v("Error loging in",e.getMessage());
		}
		Log.v("user+++++name",  username);


		// equalsIgnoreCase returns false for a null argument, which is what sends a first failed
		// lookup to the else branch.
		if (username.equalsIgnoreCase(existusername) && user_password.equalsIgnoreCase(existuserpassword)) {
			LoginModel loginModel = loginDatabaseAdaptor.getSinlgeEntry(username);
			if (loginModel.get_id() > 0 && existemail.equals(loginModel.getEmail())) {
				Toast.makeText(getApplicationContext(), "Login was Successful", Toast.LENGTH_LONG).show();
				finish();

			}
		} else {
			Log.v("Error loging in", " Am selecting");
			alertDialog.setTitle("LOGIN  FAILED");
			alertDialog.setMessage("wrong username or password");
			alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
			alertDialog.show();
		}
	}


    /**
     * Chooses between two paths by the number of users rows. With at least one row it signs in
     * using the email field and the password. With none it looks for the typed licence code and,
     * if that code is found, inserts a pending user; the un argument is used only on this second
     * path.
     */
    private void Auth_User_Details(String un, String pwd, String accString){

        int counter=0;
        Cursor cursor1 = database.rawQuery("SELECT count(*) FROM users", null);
        cursor1.moveToFirst();
        if(cursor1 != null && !cursor1.isAfterLast()){
            do{
                counter= cursor1.getInt(0);
            }while(cursor1.moveToNext());
        }

        //*********************** Get the email from the users table **********************************//
        Cursor cursor = database.rawQuery("Select email,name,lastname from users", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                existemail = cursor.getString(cursor.getColumnIndex("email"));
            } while(cursor.moveToNext());
        }

        String email = etemail.getText().toString();
            if(counter>=1) {
                boolean passwordMatches = false;
                // A parameterised count over email and password; passwordMatches is true when any
                // row has both. For example, a single row with email E and password P matches only
                // when E is typed in the email field and P in the password field.
                Cursor cursorpass = database.rawQuery("SELECT count(*) FROM users WHERE email = ? AND password = ?", new String[] { email, pwd });
                if (cursorpass != null) {
                    if (cursorpass.moveToFirst()) {
                        passwordMatches = cursorpass.getInt(0) > 0;
                    }
                    cursorpass.close();
                }
                // Both conditions must hold: the typed email equals the last row's email, and some
                // row has that email with this password. On success insertlog and loginaudit run
                // first, so both records are written before Display is started.
                if(email.equals(existemail) && passwordMatches){
                    Log.e("emmmmmmmmmmmmm","email"+existemail);
                    insertlog();
                    loginaudit();
                    Intent int_menu= new Intent(getApplication(),Display.class);
                    startActivity(int_menu);
                    Toast.makeText(MainLoginActivity.this,(getResources().getString(R.string.welcomeuser))+"..." , Toast.LENGTH_LONG).show();

                    LoginModel loginModel = loginDatabaseAdaptor.getSinlgeEntry(username);
                    if (loginModel.get_id() > 0) {

                    }
                }else{
                    Toast.makeText(MainLoginActivity.this,"Wrong User Details", Toast.LENGTH_LONG).show();
                }

            } else {

                String l_code = null;
                // Accepts the licence only if some users row already carries exactly this code; a
                // missing row leaves l_code null, and an empty code fails the matches("") test.
                Cursor cursor2 = database.rawQuery("SELECT license_code FROM users WHERE license_code = ?",new String[] { accString });
                cursor2.moveToFirst();
                if(cursor2 != null && !cursor2.isAfterLast()){
                    do{
                        l_code = cursor2.getString(0);
                    }while(cursor2.moveToNext());
                }
                cursor2.close();

                if(l_code != null && !l_code.matches("")){

                    // The new row is stored with status pending, which is the status the prefill
                    // query in onCreate looks for, so the next launch fills the fields from this
                    // row.
                    ContentValues collect=new ContentValues();
                    collect.put("username", un);
                    collect.put("password", pwd);
                    collect.put("license_code", accString);
                    collect.put("status", "pending");
                    database.insert("users", null, collect);

                    insertlog();
                    LoginModel loginModel = loginDatabaseAdaptor.getSinlgeEntry(username);
                    if (loginModel.get_id() > 0 && edtusernam.equals(loginModel.getEmail())) {

                    }
                }else {

                    Toast.makeText(this, "Wrong License Code", Toast.LENGTH_LONG).show();
                }

            }


    }

    /**
     * Looks up the _id of the users row matching the username, password and licensecode fields set
     * by the login button, defaulting to 0 when none matches, then appends a pending logs row. The
     * local user_id hides the string field of the same name.
     */
    public void insertlog(){
        int user_id=0;

        Cursor curuser=database.rawQuery("SELECT _id FROM users WHERE username = ? AND password = ? AND license_code = ?", new String[]{username, password, licensecode});
        curuser.moveToFirst();
        if (curuser != null && !curuser.isAfterLast()) {
            do {
                user_id=curuser.getInt(0);

            } while (curuser.moveToNext());
        }
        curuser.close();

        ContentValues collect1=new ContentValues();
        collect1.put("username", username);
        collect1.put("user_id", user_id);
        collect1.put("license_code", licensecode);
        collect1.put("status", "pending");

        // The logs row records the username, the id found (0 when the lookup failed), the licence
        // code and the status pending.
        database.insert("logs", null, collect1);
    }

	/**
	 * Looks up users rows matching all three values, ordered by _id, so on success logged_in_user
	 * ends as the username of the highest-id match. The result is also left in login_success for
	 * code that reads the field directly.
	 */
	private Boolean getUsers(String username, String passcode,String account) {
		Cursor UsersCursor = database.query("users", new String[] { "_id", "username", "password", "license_code"}, "username = ? AND password = ? AND license_code = ?",
				new String[] { username, passcode ,account }, null, null, "_id");

		UsersCursor.moveToFirst();
		login_success = false;
		if (!UsersCursor.isAfterLast()) {
			do {
				String name = UsersCursor.getString(1);
				login_success = true;
				Log.v("++++",  name);
				logged_in_user = name;
			} while (UsersCursor.moveToNext());
		}
		UsersCursor.close();
		return login_success;
	}

	/**
	 * Select_user_id_logged must run first because it sets user_id; the terms check runs only when
	 * no user id comes back.
	 */
	public void check_copyright() {
		// ********************** Read the user_id from database **************************************
		Log.v("!!!!!!!!!!!!!!!! ","Am checking for logged users..");
		Select_user_id_logged();
        if(user_id == null || user_id.matches("null") ||  user_id.matches("") ){
            check_user_details();
        }
	}

	/**
	 * Counts users whose flag column holds the text 'true'. With none, for example when the users
	 * table is empty, the terms screen opens and this activity finishes; with one or more, the
	 * login screen stays.
	 */
	public void check_user_details() {
        int res = 0;

		Cursor cursor2 = database.rawQuery("SELECT count(*) FROM users where flag = 'true'", null);
        if (cursor2 != null) {
            cursor2.moveToFirst();
        }
        if (cursor2 != null && !cursor2.isAfterLast()) {
            do {
                res = cursor2.getInt(0);
            } while (cursor2.moveToNext());
        }
        cursor2.close();

        if (res <= 0) {
            Intent int_usereg = new Intent(getApplication(), TermsCondition.class);
            startActivity(int_usereg);
            finish();
        }
	}

	public void Select_user_id_logged() {
        Cursor usercursor;
        try {
            // Without GROUP BY this aggregate returns one row even on an empty table. SQLite fills
            // the bare _id and license_code from the row with the largest _id, or with NULL when
            // there are no rows, and a NULL user_id is what leads check_copyright to
            // check_user_details.
            usercursor = database.rawQuery("SELECT Max(_id),_id,license_code FROM users", null);

            if (usercursor != null) {
                usercursor.moveToFirst();

            }

            if (usercursor.getCount() >= 1) {

                if (usercursor != null && !usercursor.isAfterLast()) {
                    do {
                        user_id = usercursor.getString(1);
                        license_code = usercursor.getString(2);
						Log.v("&&&&&&&&&&&&& ",user_id + " " + license_code);
                    } while (usercursor.moveToNext());
                }
                usercursor.close();

                if(license_code != null || license_code !=""){
                    edtlicensecode.setText(license_code);

                    // Fills the username and email fields from the users row with this licence; if
                    // several rows share the licence, the last one returned wins.
                    Cursor Cursoruser = database.rawQuery("SELECT username,email FROM users WHERE license_code = ?",new String[]{license_code});
                    Cursoruser.moveToFirst();
                    if (Cursoruser != null && !Cursoruser.isAfterLast()) {
                        do {
                            edtusernam.setText(Cursoruser.getString(0));
                            etemail.setText(Cursoruser.getString(1));
                        } while (Cursoruser.moveToNext());
                    }
                    Cursoruser.close();
                }

            }


        } catch (Exception e) {
			Log.v("@@@@@@",e.getMessage());
        }

	}

	/**
	 * Back is intercepted to ask for confirmation and returns true, so the default Back handling
	 * does not also finish the activity; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Do You Want To Close The App?");
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Before closing, units.onUpgrade runs on the current handle, then
                    // finishAffinity finishes this activity and the ones below it in the same
                    // task.
                    units.onUpgrade(database,3,3);
                    dialog.dismiss();
                    ActivityCompat.finishAffinity(MainLoginActivity.this);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            return true;

		}

		return super.onKeyDown(keyCode, event);

	}
	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
	 * AlarmManager replaces the earlier alarm instead of adding another one.
	 */
	private void schedule() {
		Intent notificationIntent = new Intent(this, AlarmReceiver.class);
	PendingIntent broadcast = PendingIntent.getBroadcast(this, 0,
             notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      long delayInMills = 5000;
      // The first broadcast is due 5000 ms from now on the elapsed-realtime clock, which keeps
      // counting during sleep; the WAKEUP type wakes the device for it.
      long futureInMills = SystemClock.elapsedRealtime() + delayInMills;
      AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
      // INTERVAL_HOUR/2 is 1,800,000 ms, so broadcasts repeat about every half hour; inexact
      // repeats may be shifted by the system to batch alarms.
      alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMills, AlarmManager.INTERVAL_HOUR/2, broadcast);
	}
	/**
	 * Runs after onCreate and again on every return to the screen, replacing the spinner adapter
	 * and listener with fresh ones; the restore and save logic matches the block in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();



        langs = (Spinner)findViewById(R.id.language);

        // Application of the Array to the Spinner
        ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource(this, R.array.language,  android.R.layout.simple_list_item_1);
        langs.setAdapter(adapttr);

        int res=0;

        Cursor cursorlang = database.rawQuery("SELECT count(*) FROM languages", null);
        if (cursorlang != null) {
            cursorlang.moveToFirst();
        }
        if (cursorlang != null && !cursorlang.isAfterLast()) {
            do {
                res = cursorlang.getInt(0);
            } while (cursorlang.moveToNext());
        }
        cursorlang.close();
        if (res>0) {
            String selectlang = "SELECT MAX(_id),lang FROM languages";
            Cursor culang = database.rawQuery(selectlang, null);
            culang.moveToFirst();

            if ((culang != null) && (!culang.isAfterLast())) {
                do {
                    val = culang.getString(1);
                } while (culang.moveToNext());
            }
            langs.setSelection(adapttr.getPosition(val));
            Log.e("selected", "sected" + val);
        }

        langs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (position == 0) {
                        Log.e("aaaaa", "English" + position);
                    } else if (position == 1) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "English" + se);

                    } else if (position == 2) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Afrikaans" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 3) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "French" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 4) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "German" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 5) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Italian" + se);
                        Toast.makeText(getApplicationContext(), se + " LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 6) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Swahili" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 7) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Chinese" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 8) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Romania" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 9) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Hebrew" + se);
                        Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    } else if (position == 10) {
                        String se = langs.getSelectedItem().toString();
                        setLocale(se);
                        Log.e("aaaaa", "Spanish" + se);Toast.makeText(getApplicationContext(), se+" LANGUAGE VERSION COMING SOON!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
                if(position!=0)
                {
                    spinnerentered = langs.getSelectedItem().toString();
                    ContentValues collect=new ContentValues();
                    collect.put("lang", spinnerentered);
                    database.insert("languages", null, collect);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


	}

    /**
     * The argument is the spinner's display text, for example "French", which becomes the Locale's
     * language as text rather than a two-letter code. The locale becomes the JVM default and is
     * pushed into the base context's resources; views already inflated keep their text until they
     * are created again.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, null);
    }


    /**
     * Reopens the database with DatabaseHelper.DB_NAME and stores the handle in the static
     * database field, so later queries in this class use it. It keeps the email, name and lastname
     * of the last users row and shows a progress dialog. Then, 10000 ms later on the main thread,
     * it starts SendMailTask with three recipients, a subject built from the name and lastname,
     * and a body containing the email. It returns true whether or not any step threw.
     */
    public  boolean sendEmailReport() {


        try {



            dbOpenHelper=new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database=dbOpenHelper.openDataBase();

            Cursor cursor = database.rawQuery("Select email,name,lastname from users", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // lastname is kept in the field named country and appears in the subject after
                    // the word From.
                    us = cursor.getString(cursor.getColumnIndex("email"));
                    jina = cursor.getString(cursor.getColumnIndex("name"));
                    country = cursor.getString(cursor.getColumnIndex("lastname"));
                } while(cursor.moveToNext());
            }


            String tocc = "info@mail.example";
            String toss = "sales@mail.example";
            String tobb = "contact@mail.example";

            final String[] av = {tocc, toss, tobb};

            // Arrays.asList wraps the array as a fixed-size list; the list is final so that the
            // delayed runnable can capture it.
            final List toEmailList = Arrays.asList(av);
            Log.e("SendMailActivity", "To List: " + toEmailList);
            sururu = "not empty";


            final ProgressDialogShow pds = new ProgressDialogShow(MainLoginActivity.this);
            // Shown before the delay, so the dialog is visible for the whole 10 second wait until
            // SendMailTask takes over the same ProgressDialogShow.
            pds.showProgressDialog(false);



            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    new SendMailTask(MainLoginActivity.this,pds).execute("support@mail.example",
                            SendMailTask.password(MainLoginActivity.this),
                            toEmailList, "", "",
                            "",
                             jina + "\t"+"Livestock Manager Application Request From " + country
                            ,"Customer\t" +  jina + "\t wants to use Livestock Manager application, their email address is\t" + us + "." +
                                    "\nPlease contact them. Thank you", "none");
                    }
            }, 10000);

        }catch (Exception e){

        }
        return true;
    }



	/**
	 * Walks every network that ConnectivityManager reports and returns true if any WIFI or MOBILE
	 * entry is connected; other types do not count, and an empty array gives false.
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
     * Takes the email, name and countrycode of the last users row, stamps them with the current
     * date and time, and appends a loginaudit row marked pending before starting sendlogins.
     */
    public void loginaudit() {

        String dates;

        Cursor cursor = database.rawQuery("Select email,name,countrycode from users", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                us = cursor.getString(cursor.getColumnIndex("email"));
                jina = cursor.getString(cursor.getColumnIndex("name"));
                country = cursor.getString(cursor.getColumnIndex("countrycode"));
            } while(cursor.moveToNext());
        }
        Calendar c=Calendar.getInstance();
        int day = c.get(c.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1. The date string has no zero padding, so the
        // fifth day of month index 2 gives "5/3/" followed by the year.
        int month = c.get(c.MONTH)+1;
        int year = c.get(c.YEAR);

         dates=day+"/"+month+"/"+year;

        TimeConvertion convertion=new TimeConvertion();
        // Epoch2DateString is given seconds, so the milliseconds are divided by 1000; the pattern
        // yields a 24-hour time such as 14:05:09.
        String timesms = convertion.Epoch2DateString(System.currentTimeMillis()/1000L, "HH:mm:ss");


        ContentValues contentValues = new ContentValues();
        contentValues.put("name", jina);
        contentValues.put("email", us);
        contentValues.put("country", country);
        contentValues.put("datetoday", dates);
        contentValues.put("todaystime", timesms);
        contentValues.put("status", "pending");

        database.insert("loginaudit", null, contentValues);

        // Start the service that sends the pending login audits
        Intent loginaud= new Intent(MainLoginActivity.this,sendlogins.class);
        // Started after the insert, so the new row is already in the table when the service
        // starts.
        startService(loginaud);


    }


	/**
	 * An argument of "000" means there is nothing to show; any other text becomes the message of a
	 * non-cancelable dialog built on the static mcontext. That requires onCreate to have run and
	 * that activity to still be able to show a dialog. Update opens the app's store page with
	 * ACTION_VIEW, and Cancel only closes the dialog.
	 */
	public static void StopUpdates(String msg){

		if(!msg.equalsIgnoreCase("000")) {
			Log.v("MESSAGE EXPLANATION", "RESULT EXPLANATION " + msg);
			alertDialog1 = new AlertDialog.Builder(mcontext);
			alertDialog1.setTitle("UPDATES");
			alertDialog1.setMessage(msg);
			alertDialog1.setCancelable(false);
			alertDialog1.setPositiveButton("Update", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=syvirix.rancher.com.rancher&hl=en"));
					mcontext.startActivity(browserIntent);

				}
			});
			alertDialog1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

				}
			});
			alertDialog1.show();
		}

	}


}
