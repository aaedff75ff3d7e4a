/*
 * Shows one animal's whole record on a single screen and can export that record as a CSV report to
 * send by e-mail. onCreate finds the animal by the EID held in Main.s and takes its visual number
 * (an2) and EID (an3) from that row. It then uses those keys, or the visual number alone for
 * progeny, to fill one text view for each history table: weights, pedigree, progeny, vaccinations,
 * diseases, conditions, insemination, dipping, flushing, movements and sales. While filling each
 * view it copies the last row it reads into fields, and doInBackground2 later writes those fields
 * into the CSV, so the report depends on onCreate having run first. onResume replaces the animal
 * key with the registration _id that doInBackground2 queries, and the send button writes the
 * report, checks connectivity and then opens the e-mail dialog.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.widget.ToggleButton;

import au.com.bytecode.opencsv.CSVWriter;

import syvirix.rancher.com.rancher.DatabaseAdaptors.BreAdaptor;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.Main;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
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

public class Animal_Profile extends Activity {



    /**
     * Kept as a field so the anonymous click listeners can inflate layouts and build dialogs,
     * because inside those listeners `this` is the listener and not the activity.
     */
    Context context = this;

    /**
     * Each of these views gets a single concatenated text block built from one query in onCreate;
     * rows are separated by a dotted line, and a table with no matching rows leaves its view
     * showing an empty string.
     */
    TextView ai,identify,registration,med,showdb,diseases,siredetails,weightinfo,damdetails,conditions,sell,move,
            progenysire,dip,flush,surr;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    private static ProgressDialog pd;
    Cursor c;
    ToggleButton toggleButton;
    Handler handler;
    int file_sending = 1;

    BreAdaptor aAdpt;
    BreedAdaptor breedAdaptor;
    NamingConvention namingConvention;
    Namingmodel namingmodel;
    View v;
    EditText icpcal,avgwean,dp;
    String emailentered;
    /**
     * Label for the paddock field, chosen from the stored naming convention: camp is used on
     * screen and the upper-case camps in the CSV. Both stay unset if a convention exists but
     * matches neither known name.
     */
    String camp,camps;
    /**
     * cook accumulates the day-ages of every dam-progeny row, and cal receives the interval figure
     * that icpweaavg derives from it and that the CSV export prints.
     */
    int cook=0,cal=0;
    /**
     * calc is the average wean percent computed in icpweaavg; the CSV writes it unformatted, while
     * the screen shows it through a DecimalFormat.
     */
    float calc;
    /**
     * Running sum of weanpercent over the dam's progeny whose isalive is "Alive"; it is the
     * numerator of calc.
     */
    float cooks;
    private ArrayList<String> results = new ArrayList<String>();
    String[] po = null;
    /**
     * Static, so the values outlive this instance and are visible to other screens. animal starts
     * as an EID and is replaced with a registration _id in onResume; an2 and an3 are the visual
     * number and EID read from the registration row and bind every history query.
     */
    public static String animal,an2,an3;
    String valdtoday,valmth,valtype,valdesty,valcomm,valdcomm,valatoday,valcalv,valtnextaction,valtdescr,valinextactio,valnewh,valnewp,
               valpaddock,valweight,valweightdate,vallastweight,valnewweight,valgain,valloss,valbuyer,valprice, valpmt,valref,valoldh,valoldp,
            valftoday,valemby,valfcomm,valmdate,valsdate,valtoday,valvetfir,valvetlast,valvetpho,valcommt,valltoday,valllastseen,valvet,
            valsymp,valcon,valdiag,valreq;
    /**
     * Hold the _id of the last movement row and the last sale row read in onCreate; the CSV prints
     * them as the movement number and sale number.
     */
    int valmnum,valsnum;


    /**
     * val9 holds the raw birth value that ageCalculation parses and val6 holds the age text it
     * produces. val10 and val11 are the dam and sire tag numbers, and damped is the id handed to
     * the pedigree screen. f and fm are the EID and visual number of a tapped progeny entry.
     */
    public static String grsireped,grdamped,damped,s,fm,f,val1, val2, val3, val4,val5,val6;
    public static String val8, val9,val7;
    public static String val10, val11;
    public static int p;
    String valbreed;

    String valgroups,unitofmes,valgroup;
    String[] medical;
    public String animalno;

    /**
     * Number of progeny whose dam tag is this animal's visual number and whose isalive is "Alive";
     * it serves as the divisor in both figures that icpweaavg computes.
     */
    int outlet_name3;
    weightissues weightiss;
    IdentityModel identityModel;
    SummaryAdaptor summaryAdaptor;

    List<profileModel> supplierList = new ArrayList<profileModel>();

    MovementAdaptor movementAdaptor;
    profileModel pmodel;
    MedModel medModel;
    DiseaseModel diseaseModel;
    /**
     * display, displays, displayp and progdam are filled in the same loop iterations, so index i
     * in displayp (EID) and in displays (visual number) describes the entry shown at position i of
     * the progdam list.
     */
    private ArrayList<String>display = new ArrayList<String>();
    private ArrayList<String>displays = new ArrayList<String>();
    private ArrayList<String>displayp = new ArrayList<String>();
    private ArrayList<String>progdam = new ArrayList<String>();

    String valu1,valu2,valu3,valu4,valu5,valu6;
    String value1, value2, value3, value4, value5, value6, value7, value8, value9;

    String us="";
    String valmedd,valdisease;
    ListView lv;

    String valproggen,valprogdgen,valprogeid,valprogvis,valprogbdate,valprogbweight,valprogweanwei,valprogweanper,valprogdbdate,valprogdbweight,valprogdweanwei,valprogdeid,valprogdvis,valprogdweanper;
    String valdest;
    private EditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog,toDatePickerDialog;
    private SimpleDateFormat dateFormatter;

    String valgrandsire,valgranddam,valsiredamgrand,valsiresiregrand;
    TextView progenydam;

    /**
     * Snapshot of the registration row taken in onCreate; doInBackground2 writes these values into
     * the CSV instead of reading the row again.
     */
    String valbreeds,valbday,valgen,valbirth,valwean,valtwelv,valeigh,valtwenty,valbirthweight,damcalv,damwean,bob,weanper;
    String valeight,valgender,valtwel,valtwent,valweanweight;

    /**
     * Static, because the delayed mail runnable in sendEmailReport reads it as the attachment
     * name. doInBackground2 sets the final value just before the mail dialog opens.
     */
    public static String upload_file_name;
    public static ProgressDialog pdd;
    CSVWriter csvWrite;
    String er = "";
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.animal_profile);
            pdd = new ProgressDialog(this);
            identify= (TextView) findViewById(R.id.textView50);
            registration= (TextView) findViewById(R.id.textView51);
            Button btnsend = (Button) findViewById(R.id.Button);
            med = (TextView) findViewById(R.id.TVvaccine);
            diseases = (TextView) findViewById(R.id.TVDISE);
            siredetails = (TextView) findViewById(R.id.siretv);
            weightinfo = (TextView) findViewById(R.id.weightdata);
            damdetails = (TextView) findViewById(R.id.damtv);
            conditions = (TextView) findViewById(R.id.TVcondition);
            ai = (TextView) findViewById(R.id.aidata);
            dip = (TextView) findViewById(R.id.dippdata);
            flush = (TextView) findViewById(R.id.flushdata);
            move = (TextView) findViewById(R.id.moveanimaldata);
            sell= (TextView) findViewById(R.id.saleanimaldata);
            progenydam = (TextView) findViewById((R.id.damprog));
            progenysire = (TextView) findViewById((R.id.sireprog));
            icpcal = (EditText) findViewById(R.id.eticp);
            avgwean = (EditText) findViewById(R.id.etavgwean);
            surr = (TextView) findViewById(R.id.embryocalf);

            // The animal key (its EID) comes from a static field in Main; onResume later replaces
            // it with the animal's registration _id.
            animal = Main.s;

            // db open
            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            // This handle serves every query that follows; each later section reassigns
            // dbOpenHelper and database before running its own query.
            database = dbOpenHelper.openDataBase();

            int res = 0;
            // count(*) always returns exactly one row, so the loop below runs once and leaves the
            // number of naming rows in res.
            Cursor cursor2 = database.rawQuery("SELECT count(*) FROM naming", null);
            if (cursor2 != null) {
                cursor2.moveToFirst();
            }
            if (cursor2.isAfterLast() == false) {
                do {
                    res = cursor2.getInt(0);

                } while (cursor2.moveToNext());

            }
            cursor2.close();
            // With no naming row stored, the screen label defaults to Camp.
            if (res <= 0) {
                camp = "Camp";
                camps = "CAMP";
            } else {
                try {
                    namingmodel = new Namingmodel();
                    movementAdaptor = new MovementAdaptor(this);
                    movementAdaptor.open();
                    // The stored convention decides the label: "South Africa Convention" gives
                    // Camp and "United Kingdom Convention" gives Farm.
                    namingmodel = movementAdaptor.getNameCon();
                    String devicename = namingmodel.getName();

                    // A null name throws here, and the catch below swallows it, which leaves camp
                    // and camps unset, as does any other convention name.
                    if (devicename.equals("South Africa Convention")) {
                        camp = "Camp";
                        camps = "CAMP";
                        Log.e("Naming", "Convention" + devicename);


                    } else if (devicename.equals("United Kingdom Convention")) {
                        camp = "Farm";
                        camps = "FARM";
                        Log.e("Naming", "Convention" + devicename);

                    }
                } catch (Exception extt) {

                }

            }









            String errorsq="";
            String errors="";
            String errord="";
            // Columns are read by position below: 1 eid, 2 category, 3 breed, 4 weight, 5
            // visualno, 6 birthdate, 7 herd, 8 paddlockname, 9 birthDateMili, 11 gender, 12
            // sireTagNr, 13 damTagNr, 14 type, 15 destination, 16 groupentry, 17-21 birth, wean,
            // 12-, 18- and 24-month weights, 22 granddam, 23 grandsire, 24 dam calving weight, 25
            // weanpercent, 26 dam wean weight, 27 and 28 the sire's grand dam and grand sire.
            // Adding or reordering a column shifts every index.
            Cursor curm = database.rawQuery("Select _id,eid,category,breed,weight,visualno,birthdate,herd,paddlockname,birthDateMili,age,gender,sireTagNr,damTagNr," +
                    "type,destination,groupentry,birthweight,weanweight,m12weight,m18weight,m24weight,granddam,grandsire,damweightatcalving,weanpercent,damweightatwean," +
                    "granddamsire,grandsiresire from animalregistration where eid=?", new String[]{String.valueOf(animal)});
            if (curm != null && curm.moveToFirst()) {

                do {
                    // val9 must be set before ageCalculation runs, and ageCalculation must run
                    // before the text is built, because the "Age in days" line reads the val6 it
                    // produces.
                    val9 = (curm.getString(9));
                    Log.e("ddddd", "dddddd" + val9);

                    ageCalculation();

                    // Every weight is followed directly by the column 2 (category) value with no
                    // separator, so a weight of 450 and a category of kg read "450kg".
                    errorsq = errorsq + "" + "\n" + "EID:\t" + (curm.getString(1)) + "\n"+"Visual No:\t" + (curm.getString(5)) + "\n"+"Type:\t"+(curm.getString(14))+"\n"+"Destination:\t" + (curm.getString(15)) + "\n"+
                            "Breed:\t" + (curm.getString(3)) + "\n"+"DOB:\t" + (curm.getString(6)) + "\n"+"Age in days:\t" + (val6) + "\n"+"Gender:\t" + (curm.getString(11)) + "\n"+
                            "Group:\t" + (curm.getString(16)) + "\n"+"Herd:\t" + (curm.getString(7)) + "\n"+camp+":\t" + (curm.getString(8)) + "\n"+"Current Weight:\t" + (curm.getString(4) + (curm.getString(2))) + "\n"+
                            "Birth Weight:\t" + (curm.getString(17)) + (curm.getString(2)) + "\n"+"Wean Weight:\t" + (curm.getString(18)) + (curm.getString(2)) + "\n"+
                            "12 Month Weight:\t" + (curm.getString(19)) + (curm.getString(2)) + "\n"+"18 Month Weight:\t" + (curm.getString(20)) + (curm.getString(2)) + "\n"+
                            "24 Month Weight:\t" + (curm.getString(21)) + (curm.getString(2));
                    // These two keys bind every later query in onCreate. If no registration row
                    // matches, they keep their earlier values, and String.valueOf turns a null
                    // into the text "null" for the query arguments.
                    an2 = (curm.getString(5));
                    an3 = (curm.getString(1));
                    valbreeds = (curm.getString(3));
                    valtype = (curm.getString(14));
                    valdesty = (curm.getString(15));
                    valbday = (curm.getString(6));
                    valwean = (curm.getString(18));
                    valbirth = (curm.getString(17));
                    valgen = (curm.getString(11));
                    valtwelv = (curm.getString(19));
                    valtwenty = (curm.getString(21));
                    valeigh = (curm.getString(20));
                    valgroups = (curm.getString(16));
                    valpaddock = (curm.getString(8));
                    valweight = (curm.getString(4));

                    // The dam block also appends the category text after the calving and wean
                    // weights, in the same way as the weights above.
                    errors = errors + "" + "\n" + "Dam Id:\t" + (curm.getString(13)) + "\n"+"Grand Dam Id:\t" + (curm.getString(22)) + "\n"+"Grand Sire Id:\t" + (curm.getString(23)) + "\n"+"Dam Calving Weight:\t" + (curm.getString(24) + (curm.getString(2))) + "\n"+"Dam Wean Weight:\t" + (curm.getString(26) + (curm.getString(2)))+ "\n"+"Wean %:\t" + (curm.getString(25));

                    // val10, valgranddam and valgrandsire feed both the pedigree dialog and the
                    // dam section of the CSV.
                    val10 = curm.getString(13);
                    valgranddam = (curm.getString(22));
                    valgrandsire = (curm.getString(23));



                    errord = errord + "" + "\n" + "Sire Id:\t" + (curm.getString(12)) + "\n"+"Grand Dam Id:\t" + (curm.getString(27)) + "\n"+"Grand Sire Id:\t" + (curm.getString(28));

                    // val11 and the two sire-side grandparents fill the sire pedigree dialog and
                    // the sire section of the CSV.
                    val11 = curm.getString(12);
                    valsiredamgrand = (curm.getString(27));
                    valsiresiregrand = (curm.getString(28));




                }
                while (curm.moveToNext());
            }
            // The three views are set after the loop, so with several matching rows each block
            // lists them all, while the val fields keep only the last row.
            registration.setText(errorsq);
            damdetails.setText(errors);
            siredetails.setText(errord);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            String errorsa="";

            // Weighings are matched on both visual number and EID, and DISTINCT drops exact
            // duplicate rows; column 5 (units) is appended to the last and new weights.
            Cursor cursd = database.rawQuery("SELECT distinct todaydate,lastweight,newweight,weightgain,weightloss,units from weight where visualno=? AND eid=?",
                    new String[]{String.valueOf(an2), String.valueOf(an3)});
            if(cursd!=null && cursd.moveToFirst()) {

                do {
                    // Reassigned on every row, so only the last weighing returned reaches the CSV,
                    // whereas the screen lists them all.
                    valweightdate = (cursd.getString(0));
                    vallastweight = (cursd.getString(1));
                    valnewweight = (cursd.getString(2));
                    valgain = (cursd.getString(3));
                    valloss = (cursd.getString(4));

                    errorsa = errorsa + "" +"\n" + "Weighted Date:\t" + (cursd.getString(0)) + "\n"+"Last Weight:\t" + (cursd.getString(1)+(cursd.getString(5))) + "\n"+ "New Weight:\t" + (cursd.getString(2)+(cursd.getString(5))) + "\n"+"Weight Gain:\t" + (cursd.getString(3)) + "\n"+"Weight Loss:\t" + (cursd.getString(4)) +"\n"+"..............................................";

                }   while(cursd.moveToNext());

            }
            weightinfo.setText(errorsa);

            Button pedi  = (Button) findViewById(R.id.buttonped);
            // Opens a dialog with two buttons. Each button opens a second dialog listing one side
            // of the pedigree, and tapping a row there opens that relative's pedigree screen.
            pedi.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    try {
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pedigreeinfo, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                context);

                        alertDialogBuilder.setView(promptsView);


                        Button peddam = (Button) promptsView.findViewById(R.id.button32);
                        // The dam side shows val10 with the dam's grand dam and grand sire; each
                        // row is clickable.
                        peddam.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {

                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.damdets, null);

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        context);

                                alertDialogBuilder.setView(promptsView);

                                final AlertDialog alertDialog2 = alertDialogBuilder.create();
                                final TextView dam = (TextView) promptsView.findViewById(R.id.textView78);
                                dam.setText("Dam Id:\t"+val10);
                                dam.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The id goes into both the static damped field and the
                                        // VISUALNO extra of the GrandPedtrial intent. finish()
                                        // then closes this profile, so pressing back on the next
                                        // screen does not return here.
                                        damped = val10;
                                        Intent na = new Intent(Animal_Profile.this, GrandPedtrial.class);
                                        na.putExtra("VISUALNO", damped);
                                        startActivity(na);
                                        Log.e("cccccccccccccccccche", "dam" + damped);
                                        alertDialog2.dismiss();
                                        finish();
                                    }
                                });
                                final TextView granddam = (TextView) promptsView.findViewById(R.id.textView79);
                                granddam.setText("Grand Dam Id:\t"+valgranddam);
                                // Same navigation as the dam row, carrying the grand dam id.
                                granddam.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        damped = valgranddam;
                                        Intent na = new Intent(Animal_Profile.this, GrandPedtrial.class);
                                        na.putExtra("VISUALNO", damped);
                                        startActivity(na);
                                        Log.e("cccccccccccccccccche", "grand" + damped);
                                        alertDialog2.dismiss();
                                        finish();
                                    }
                                });

                                final TextView grandsire = (TextView) promptsView.findViewById(R.id.textView80);
                                grandsire.setText("Grand Sire Id:\t" +valgrandsire);
                                // Same navigation again, carrying the dam-side grand sire id.
                                grandsire.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        damped = valgrandsire;
                                        Intent na = new Intent(Animal_Profile.this, GrandPedtrial.class);
                                        na.putExtra("VISUALNO", damped);
                                        startActivity(na);
                                        Log.e("cccccccccccccccccche", "grand" + damped);
                                        alertDialog2.dismiss();
                                        finish();
                                    }
                                });


                                alertDialog2.dismiss();
                                alertDialog2.show();

                            }
                        });


                        Button pedsire = (Button) promptsView.findViewById(R.id.button33);
                        // The sire side fills the same damdets layout with sire values: val11 in
                        // the first row, then valsiredamgrand and valsiresiregrand, each opening
                        // GrandPedtrial in the same way.
                        pedsire.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {

                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.damdets, null);

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        context);

                                alertDialogBuilder.setView(promptsView);

                                final AlertDialog alertDialog2 = alertDialogBuilder.create();
                                final TextView dam = (TextView) promptsView.findViewById(R.id.textView78);
                                dam.setText("Dam Id:\t"+val11);
                                dam.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        damped = val11;
                                        Intent na = new Intent(Animal_Profile.this, GrandPedtrial.class);
                                        na.putExtra("VISUALNO", damped);
                                        startActivity(na);
                                        Log.e("cccccccccccccccccche", "dam" + damped);
                                        alertDialog2.dismiss();
                                        finish();
                                    }
                                });
                                final TextView granddam = (TextView) promptsView.findViewById(R.id.textView79);
                                granddam.setText("Grand Dam Id:\t"+valsiredamgrand);
                                granddam.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        damped = valsiredamgrand;
                                        Intent na = new Intent(Animal_Profile.this, GrandPedtrial.class);
                                        na.putExtra("VISUALNO", damped);
                                        startActivity(na);
                                        Log.e("cccccccccccccccccche", "grand" + damped);
                                        alertDialog2.dismiss();
                                        finish();
                                    }
                                });

                                final TextView grandsire = (TextView) promptsView.findViewById(R.id.textView80);
                                grandsire.setText("Grand Sire Id:\t" +valsiresiregrand);
                                grandsire.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        damped = valsiresiregrand;
                                        Intent na = new Intent(Animal_Profile.this, GrandPedtrial.class);
                                        na.putExtra("VISUALNO", damped);
                                        startActivity(na);
                                        Log.e("cccccccccccccccccche", "grand" + damped);
                                        alertDialog2.dismiss();
                                        finish();
                                    }
                                });


                                alertDialog2.dismiss();
                                alertDialog2.show();

                            }
                        });

                        // The outer chooser dialog is shown last, after both button listeners are
                        // attached; any exception while building it is swallowed and no dialog
                        // appears.
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.dismiss();
                        alertDialog.show();


                    } catch (Exception e) {

                    }
                }
            });



            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();



            try{
                String progenydetails="";

                // Progeny are found by matching their damTagNr to this animal's visual number
                // (an2), not to its EID. Columns: 0 eid, 1 visualno, 2 gender, 3 birthdate, 4
                // birthweight, 5 weanweight, 6 birthDateMili, 7 weanpercent, 8 isalive.
                Cursor curdam = database.rawQuery("Select eid,visualno,gender,birthdate,birthweight,weanweight,birthDateMili,weanpercent,isalive from animalregistration where damTagNr==?",
                        new String[]{String.valueOf(an2)});

                if (curdam != null && curdam.moveToFirst()) {

                    do {
                        // Overwritten on each row, so the CSV's dam-progeny block describes only
                        // the last offspring returned.
                        valprogdeid = (curdam.getString(0));
                        valprogdvis = (curdam.getString(1));
                        valprogdgen = (curdam.getString(2));
                        valprogdbdate = (curdam.getString(3));
                        valprogdbweight = (curdam.getString(4));
                        valprogdweanwei = (curdam.getString(5));
                        valprogdweanper= (curdam.getString(7));

                        progenydetails = progenydetails + "" + "\n" + "EID:\t" + (curdam.getString(0)) + "\n"+"Visual No:\t" + (curdam.getString(1)) + "\n"+"Gender:" + (curdam.getString(2)) + "\n"+"DOB:" + (curdam.getString(3)) + "\n"+ "Birth Weight:" + (curdam.getString(4)) + "\n"+"Wean Weight:"
                                + (curdam.getString(5)) +  "\n"+"Wean Percent:" + (curdam.getString(7)+"%")+"\n"+ "................................................................";

                        // These adds must stay together, because the progeny dialog maps a tapped
                        // position back to displayp and displays by index.
                        String vno = (curdam.getString(1));
                        progdam.add(vno);

                        display.add("\n"+"EID:\t" + (curdam.getString(0)) + "\n"+"Visual No:\t" + (curdam.getString(1)) + "\n"+"Gender:" + (curdam.getString(2))
                                + "\n"+"DOB:" + (curdam.getString(3))  + "\n"+ "Birth Weight:" + (curdam.getString(4)) + "\n"+"Wean Weight:"
                                + (curdam.getString(5))+  "\n"+"Wean Percent:" + (curdam.getString(7)+"%"));
                        displayp.add(curdam.getString(0));
                        displays.add(curdam.getString(1));
                        // weanpercent is read as a float for the running total of the live
                        // progeny, the count that icpweaavg divides by; a null column reads as 0.
                        float per = curdam.getFloat(7);
                        if ("Alive".equals(curdam.getString(8))) cooks += per;
                        Log.e("aaaaaaaa", "wwwwwwwwww"+per);
                        // birthDateMili is parsed as an int. A null or non-numeric value throws
                        // NumberFormatException, which the catch further down swallows; that ends
                        // the loop early and leaves the dam-progeny view without text.
                        bob = (curdam.getString(6));
                        int bd = Integer.parseInt(bob);
                        // approximate day count used for the stored birth date
                        Calendar calender = Calendar.getInstance();
                        int dd = calender.get(Calendar.DAY_OF_MONTH);
                        int mm = calender.get(Calendar.MONTH);
                        int yy = calender.get(Calendar.YEAR);
                        int valuemonth = (mm + 1) * 30;
                        int valueyear = (yy) * 365;
                        // Today's day count is built the same way as in ageCalculation, so sw is
                        // the offspring's age in days only if birthDateMili uses that scale. cook
                        // adds sw for every row, alive or not.
                        int currentconvert = valuemonth+valueyear+dd;
                        int sw = currentconvert - bd;
                        cook += sw;

                        // The aggregate returns one row whose first column is the number of live
                        // progeny of this dam. The query is repeated on each pass of the outer
                        // loop and yields the same value each time.
                        String selectQp = "SELECT Count(*) eid,visualno,isalive FROM animalregistration where isalive='Alive' AND damTagNr==? ";
                        Cursor cuwr = database.rawQuery(selectQp, new String[]{String.valueOf(an2)});
                        // A new cursor starts before its first row, so moveToNext reaches the
                        // single aggregate row and stores its count in outlet_name3.
                        if (cuwr.getCount() > 0) {
                            while (cuwr.moveToNext()) {
                                outlet_name3 = (cuwr.getInt(0));
                            }
                        }



                    }   while(curdam.moveToNext());
                }




                Log.e("sssssssss", "asdaaws"+progdam);
                // Only reached when the whole loop finishes; a parse failure in any row skips this
                // line.
                progenydam.setText(progenydetails);

            }catch(Exception lxl) {

            }
            try {
                // Runs after the dam loop, so cook, cooks and outlet_name3 are final; any
                // exception here is swallowed and the two edit fields keep their previous text.
                icpweaavg();
            }catch (Exception ec){

            }

            Button prog  = (Button) findViewById(R.id.button31);
            // Lists the visual numbers of all progeny in progdam, dam-side entries first and
            // sire-side entries after them.
            prog.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    try {
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.damchildreninfo, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                context);

                        alertDialogBuilder.setView(promptsView);

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Animal_Profile.this, android.R.layout.simple_list_item_1, progdam);
                        ListView title=	(ListView) promptsView.findViewById(R.id.daminfo);
                        title.setAdapter(adapter);
                        title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes displayp and displays in step with progdam; the
                                // EID and visual number go to GrandSirePedtrial as EIDNO and
                                // VISUALNO, and this profile then finishes.
                                f =  displayp.get(position);
                                fm =  displays.get(position);
                                Intent na = new Intent(Animal_Profile.this, GrandSirePedtrial.class);
                                na.putExtra("VISUALNO", fm);
                                na.putExtra("EIDNO", f);
                                startActivity(na);
                                finish();

                            }
                        });



                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.dismiss();
                        alertDialog.show();


                    } catch (Exception e) {

                    }
                }
            });



            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();


            String progenydetailsire="";

            // Sire progeny are matched by comparing siretagnr to this animal's visual number. They
            // are appended to the same lists as the dam progeny, so in the dialog they appear
            // after them.
            Cursor cursire = database.rawQuery("Select eid,visualno,gender,birthdate,birthweight,weanweight,weanpercent from animalregistration where siretagnr==?",
                    new String[]{String.valueOf(an2)});

            if (cursire != null && cursire.moveToFirst()) {

                do {


                    display.add("\n"+"EID:\t" + (cursire.getString(0)) + "\n"+"Visual No:\t" + (cursire.getString(1)) + "\n"+"Gender:" + (cursire.getString(2))
                            + "\n"+"DOB:" + (cursire.getString(3))  + "\n"+ "Birth Weight:" + (cursire.getString(4)) + "\n"+"Wean Weight:"
                            + (cursire.getString(5))+  "\n"+"Wean Percent:" + (cursire.getString(6)+"%")

                    );

                    displayp.add(cursire.getString(0));
                    displays.add(cursire.getString(1));
                    String vno = (cursire.getString(1));
                    progdam.add(vno);



                    // Last-row values that the CSV prints in its sire-progeny block.
                    valprogeid = (cursire.getString(0));
                    valprogvis = (cursire.getString(1));
                    valproggen = (cursire.getString(2));
                    valprogbdate = (cursire.getString(3));
                    valprogbweight = (cursire.getString(4));
                    valprogweanwei = (cursire.getString(5));
                    valprogweanper = (cursire.getString(6));

                    progenydetailsire = progenydetailsire+""+"\n"+ "EID:\t" + (cursire.getString(0)) + "\n"+"Visual No:\t" + (cursire.getString(1)) + "\n"+"Gender:" + (cursire.getString(2))
                            + "\n"+"DOB:" + (cursire.getString(3)) + "\n"+ "Birth Weight:" + (cursire.getString(4))
                            + "\n"+"Wean Weight:" + (cursire.getString(5))
                            + "\n"+"Wean Percent:" + (cursire.getString(6)+"%")+
                            "\n"+ "................................................................";




                } while(cursire.moveToNext());
            }
            progenysire.setText(progenydetailsire);




            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();


            String embryo="";

            // Lists animals whose surrogat column equals this animal's visual number; this section
            // fills only the on-screen view and stores nothing for the CSV.
            Cursor curemb = database.rawQuery("Select eid,visualno,gender,birthdate,birthweight,weanweight,weanpercent from animalregistration where surrogat==?",
                    new String[]{String.valueOf(an2)});

            if (curemb != null && curemb.moveToFirst()) {

                do {


                    embryo = embryo+""+"\n"+ "EID:\t" + (curemb.getString(0)) + "\n"+"Visual No:\t" + (curemb.getString(1)) + "\n"+"Gender:" + (curemb.getString(2))
                            + "\n"+"DOB:" + (curemb.getString(3)) + "\n"+ "Birth Weight:" + (curemb.getString(4))
                            + "\n"+"Wean Weight:" + (curemb.getString(5))
                            + "\n"+"Wean Percent:" + (curemb.getString(6)+"%")+
                            "\n"+ "................................................................";




                } while(curemb.moveToNext());
            }
            surr.setText(embryo);


            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            String medicationdetails="";

            // Rows of the disease table whose disease is 'none' are treated as vaccinations.
            // vetfirstname is shown as the vaccine, and vetlastname followed by vetphonenumber as
            // the dosage.
            Cursor curs =database.rawQuery("Select datetoday,vetfirstname,vetlastname,vetphonenumber,comments from disease where visualno=? AND eid=? AND disease='none'",
                    new String[]{String.valueOf(an2), String.valueOf(an3)});
            if(curs!=null && curs.moveToFirst()) {


                do {
                    valtoday = (curs.getString(0));
                    valvetfir = (curs.getString(1));
                    valvetlast = (curs.getString(2));
                    valvetpho = (curs.getString(3));
                    valcomm = (curs.getString(4));

                    // The two dosage columns are joined with no separator, for example "5" and
                    // "ml" give "5ml".
                    medicationdetails = medicationdetails+""+"\n" + "Date Vaccinated:\t" + (curs.getString(0)) + "\n"+ "Vaccine Administered:\t" + (curs.getString(1)) + "\n"+  "Dosage:" + (curs.getString(2) + (curs.getString(3))) + "\n"+  "Comments:" + (curs.getString(4)) +"\n"+"................................................................";


                } while(curs.moveToNext());

            }

            med.setText(medicationdetails);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            String error="";

            // Takes the remaining rows of the same table (disease other than 'none'), so each
            // disease row appears either here or in the vaccination block, never in both.
            Cursor cur =database.rawQuery("Select distinct datetoday,disease,comments from disease where visualno=? AND eid=? AND disease<>'none'",
                    new String[]{String.valueOf(an2), String.valueOf(an3)});
            if(cur!=null && cur.moveToFirst()) {


                do {
                    valltoday = (cur.getString(0));
                    valdisease = (cur.getString(1));
                    valcommt = (cur.getString(2));

                    error = error +""+"\n" +"Date:" + (cur.getString(0)) + "\n"+ "Type:" + (cur.getString(1)) + "\n"+  "Comments:" + (cur.getString(2)) +"\n"+"................................................................";

                } while(cur.moveToNext());

            }

            diseases.setText(error);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();



               String erro = "";

            // Columns 6 and 7 (requestamount and units) are joined for the on-screen dosage; the
            // CSV stores requestamount alone.
            Cursor curA = database.rawQuery("select distinct lastseen,vet,symptoms ,condition ,diagnosis ,medicine ,requestamount ,units from animalcondition where visualno=? AND eid=?",
                    new String[]{String.valueOf(an2), String.valueOf(an3)});

            if(curA!=null && curA.moveToFirst()) {

                do {

                    valllastseen = (curA.getString(0));
                    valvet = (curA.getString(1));
                    valsymp = (curA.getString(2));
                    valcon = (curA.getString(3));
                    valdiag = (curA.getString(4));
                    valmedd = (curA.getString(5));
                    valreq = (curA.getString(6));


                    erro = erro +""+"\n" +"Date Seen:" + (curA.getString(0)) + "\n"+ "Veterinarian:" + (curA.getString(1)) + "\n"+  "Symptom:" + (curA.getString(2))+ "\n"+ "Condition:\t" + (curA.getString(3))+ "\n"+ "Diagnosis:\t" + (curA.getString(4))+ "\n"+"Medication Administered:\t" + (curA.getString(5))+ "\n"+ "Dosage:\t" + (curA.getString(6)+(curA.getString(7))) +"\n"+"................................................................";


                } while(curA.moveToNext());

            }

            conditions.setText(erro);



            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();



            String er = "";


            // healthmgt columns are relabelled for insemination: dateToday as the date
            // inseminated, calvingdate as the estimated calving date, tnextaction as the number of
            // straws, tdescription as the bull and inextaction as the comments.
            Cursor curAs = database.rawQuery("Select  distinct dateToday,calvingdate,tnextaction,tdescription,inextaction from healthmgt where visualno=? AND eid=?",
                    new String[]{String.valueOf(an2), String.valueOf(an3)});

            if(curAs!=null && curAs.moveToFirst()) {

                do {

                    valatoday = (curAs.getString(0));
                    valcalv = (curAs.getString(1));
                    valtnextaction = (curAs.getString(2));
                    valtdescr = (curAs.getString(3));
                    valinextactio = (curAs.getString(4));

                    er = er +""+"\n" +"Date  Inseminated:" + (curAs.getString(0)) + "\n"+ "Est Calving Date:" + (curAs.getString(1)) + "\n"+  "No. of Straws:" + (curAs.getString(2))+ "\n"+ "From Bull:\t" + (curAs.getString(3))+ "\n"+"Comments:\t" + (curAs.getString(4))+"\n"+"................................................................";


                } while(curAs.moveToNext());

            }
            ai.setText(er);



            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            String err = "";

            // One block per distinct dipping date, method and comment for this animal; the last
            // row's values go to the CSV.
            Cursor curr = database.rawQuery("Select  distinct datetoday,method,comments from dipping where visualno=?  AND eid=?",
                    new String[]{String.valueOf(an2), String.valueOf(an3)});

            if(curr!=null && curr.moveToFirst()) {

                do {

                    valdtoday = (curr.getString(0));
                    valmth = (curr.getString(1));
                    valdcomm = (curr.getString(2));
                    err = err
                            +""+"\n" +"Dipping Date:" + (curr.getString(0)) + "\n"+ "Dipping Method:" + (curr.getString(1)) + "\n"+ "Comments:" + (curr.getString(2))+"\n"+"................................................................";


                } while(curr.moveToNext());

            }

            dip.setText(err);


            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            String erroz= "";
                    // One block per distinct flush record; the embryo count comes from the
                    // noofembroy column.
                    Cursor curAr = database.rawQuery("Select  distinct datetoday,noofembroy,comments from flushivf where visualno=? AND eid=?",
                            new String[]{String.valueOf(an2), String.valueOf(an3)});

            if(curAr!=null && curAr.moveToFirst()) {

                do {
                    valftoday = (curAr.getString(0));
                    valemby = (curAr.getString(1));
                    valfcomm = (curAr.getString(2));


                    erroz = erroz + ""+"\n" +"Date Flushed:" + (curAr.getString(0)) + "\n"+ "No.Of.Embryos Harvested:" + (curAr.getString(1)) + "\n"+ "Comments:" + (curAr.getString(2))+"\n"+"................................................................";


                } while(curAr.moveToNext());

            }

            flush.setText(erroz);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            String roz = "";
            // The row's _id is shown as the movement number; oldherd and newherd are labelled
            // groups, and the paddock columns are labelled camps.
            Cursor curtr = database.rawQuery("Select _id,moveDate,oldherd,newherd,oldpaddlock,newpaddlock from move where visualno=? AND eid=?",
                    new String[]{String.valueOf(an2), String.valueOf(an3)});

            if(curtr!=null && curtr.moveToFirst()) {

                do {
                    valmnum = curtr.getInt(0);
                    valmdate = (curtr.getString(1));
                    valoldh = (curtr.getString(2));
                    valnewh = (curtr.getString(3));
                    valoldp= (curtr.getString(4));
                    valnewp = (curtr.getString(5));


                    // On screen the camp labels are the fixed word "Camp", while the CSV builds
                    // them from camps.
                    roz = roz + "" + "\n" + "Movement Number:" + (curtr.getInt(0)) + "\n" + "Movement Date:" + (curtr.getString(1)) + "\n" + "From Group:" + (curtr.getString(2)) + "\n" + "To Group:" + (curtr.getString(3)) + "\n"+ "From Camp:" + (curtr.getString(4)) +  "\n" +"To Camp:" + (curtr.getString(5))+"\n"+"................................................................";

                } while (curtr.moveToNext());
            }

            move.setText(roz);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            String errz = "";
            // The sale row's _id becomes the sale number; price and the other fields are shown as
            // stored text.
            Cursor curyr = database.rawQuery("Select _id,saleDate,buyername,price,paymentmthd,referenceno from sale where visualno=? AND eid=?",
                    new String[]{String.valueOf(an2), String.valueOf(an3)});

            if(curyr!=null && curyr.moveToFirst()) {

                do {
                    valsnum = curyr.getInt(0);
                    valsdate = (curyr.getString(1));
                    valbuyer = (curyr.getString(2));
                    valprice = (curyr.getString(3));
                    valpmt= (curyr.getString(4));
                    valref = (curyr.getString(5));



                    errz = errz + "" + "\n" + "Sale Number:" + (curyr.getInt(0)) + "\n" + "Sale Date:" + (curyr.getString(1)) + "\n" + "Sold TO:" + (curyr.getString(2)) + "\n" + "Price:" + (curyr.getString(3)) + "\n"+ "Payment Type:"+(curyr.getString(4)) +  "\n" +"Reference Number:" + (curyr.getString(5))+"\n"+"................................................................";


                } while (curyr.moveToNext());
            }

            sell.setText(errz);



        // Creates the Rancher_File folder on external storage if it is missing. The CSV itself is
        // written to the path built in doInBackground2.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int hr = c.get(Calendar.HOUR);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);

        Double seconds = 0.0;
        // The fields are joined without zero padding, and Calendar.HOUR is the 12-hour value, so
        // 2:07:09 PM on the 5th of the third month gives "5_3_<year>T2_7_9".
        String DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min + "_" + sec;

        // Only a first value; doInBackground2 replaces it with a name that carries an extra
        // underscore when the report is written.
        upload_file_name = "Animal_Summary" + DM + ".csv";

        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The report is written before the network check, so the attachment name in
                    // upload_file_name is current when the mail dialog opens.
                    doInBackground2();

                } catch (Exception ht) {
                    // the e-mail dialog is still offered if the report could not be written
                } finally {
                    // Without a connected Wi-Fi or mobile interface only a toast is shown;
                    // otherwise the e-mail dialog opens.
                    boolean connection = haveNetworkConnection();
                    if (connection == false) {
                        Toast.makeText(getApplicationContext(), "Turn on your Mobile Data To Send Email", Toast.LENGTH_SHORT).show();
                    } else {
                        sendEmailReport();
                    }

                }

            }
        });
    }




    /**
     * Returns true when any interface reported as WIFI or MOBILE is connected; interfaces of other
     * types are ignored.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        // fetch the connectivity manager of the system
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // fetch all existing network interfaces of the device
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        //iterate over the references to all interfaces
        for (NetworkInfo ni : netInfo) {
            // if a network interface for WI-FI exists, fetch the connection state
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    // set boolean to true if a WI-FI connection is available
                    haveConnectedWifi = true;
            // if a network interface for a mobile data network exists, fetch the connection state
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    // set boolean to true if a mobile data connection is available
                    haveConnectedMobile = true;
        }
        // return true, if at least one of the interfaces is connected
        return haveConnectedWifi || haveConnectedMobile;
    }




    /**
     * Builds the CSV report from the fields filled in onCreate and writes it synchronously on the
     * thread that calls it, the main thread when the send button is clicked. The return value is
     * always null.
     */
    public Void doInBackground2() {


        File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int hr = c.get(Calendar.HOUR);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);

        Double seconds = 0.0;
        String DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min + "_" + sec;
        // The app-specific files folder under external storage, built from the package name; the
        // report is written there and not in Rancher_File.
        String pp = Environment.getExternalStorageDirectory().getPath() + "/Android/data/syvirix.rancher.com.rancher/files/";
        // The file name gets a fresh timestamp on every call, so each send creates a new file, and
        // this static becomes the attachment name.
        upload_file_name = "Animal_Summary" + "_"+DM +".csv";

        File file = new File(pp, upload_file_name);
        try {
            // createNewFile returns false when the file already exists; the FileWriter that
            // follows opens the file for writing either way.
            file.createNewFile();

            // opencsv writes each array as one comma-separated row and quotes each value, so the
            // line breaks inside a value stay within that cell.
            csvWrite = new CSVWriter(new FileWriter(file));


            String[] arrStrtitle = new String[]{"", "", "", "\t\tANIMAL SUMMARY REPORT\t\t", "", "", ""};
            csvWrite.writeNext(arrStrtitle);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();


            // Looks the animal up by _id, the key onResume stored in animal; if nothing matches,
            // val9 and val6 keep their onCreate values.
            Cursor curm = database.rawQuery("Select eid,breed,weight,visualno,birthdate,paddlockname,age,gender," +
                    "type,destination,groupentry,birthweight,weanweight,m12weight,m18weight,m24weight from animalregistration " +
                    "where  _id=?", new String[]{String.valueOf(animal)});
            if (curm != null && curm.moveToFirst()) {

                do {
                    // In this query position 6 is the age column, not birthDateMili as in
                    // onCreate, so ageCalculation subtracts the stored age value from today's day
                    // count.
                    val9 = (curm.getString(6));
                    Log.e("ddddd", "dddddd" + val9);
                    Log.e("hhhhhh", "" + curm.getString(0));
                    Log.e("hhhhhh", "" + curm.getString(3));
                    Log.e("hhhhhh", "" + curm.getString(8));

                    ageCalculation();

                } while (curm.moveToNext());
            }

            // Every profile field goes into one cell with blank lines between the fields; camps
            // supplies the paddock label.
            String[] arrStr  = new String[]
                    {
                            "ANIMAL EID:\t" + an3+"\n\n" +
                                    "VISUAL NUMBER:\t" + an2+"\n\n" +
                                    "TYPE:\t"+valtype+"\n\n"+
                                    "DESTINATION:\t" + valdesty+"\n\n"+
                                    "BREED:\t" + valbreeds+"\n\n"+
                                    "DOB:\t" + valbday+"\n\n"+
                                    "AGE IN DAYS:\t" + val6+"\n\n"+
                                    "GENDER:\t" + valgen+"\n\n"+
                                    "GROUP:\t" + valgroups+"\n\n"+camps+":\t" + valpaddock+"\n\n"+
                                    "CURRENT WEIGHT:\t" + valweight+"\n\n"+
                                    "BIRTH WEIGHT:\t" + valbirth+"\n\n"+
                                    "WEAN WEIGHT:\t" + valwean+"\n\n"+
                                    "12 MONTHS WEIGHT:\t" + valtwelv+"\n\n"+
                                    "18 MONTHS WEIGHT:\t" + valeigh+"\n\n"+
                                    "24 MONTHS WEIGHT:\t" + valtwenty

                    };
            csvWrite.writeNext(arrStr);

            // Rows with a single empty cell act as vertical spacers between sections.
            String[] arrstr35 = new String[]{""};
            csvWrite.writeNext(arrstr35);
            String[] arrstr3 = new String[]{""};
            csvWrite.writeNext(arrstr3);

            String[] arrdam = new String[]{"", "", "WEIGHT HISTORY", "", ""};
            csvWrite.writeNext(arrdam);

            // Holds only the last weighing read in onCreate; earlier weighings appear only on
            // screen.
            String[] weighthisto = new String[]
                    {

                            "WEIGHTED DATE:\t" + valweightdate+"\n\n"+
                                    "LAST WEIGHT:\t" + vallastweight+"\n\n"+
                                    "NEW WEIGHT:\t" + valnewweight+"\n\n"+
                                    "WEIGHT LOSS:\t" + valloss+"\n\n"+
                                    "WEIGHT GAIN:\t" + valgain

                    };
            csvWrite.writeNext(weighthisto);
            csvWrite.writeNext(arrstr3);

            String[] arrpro = new String[]{"","", "PEDIGREE", "",""};
            csvWrite.writeNext(arrpro);

            String[] ardamdet = new String[]{"", "", "DAM DETAILS", "", ""};
            csvWrite.writeNext(ardamdet);

            // Dam id and grandparents come from the registration row; the other three values in
            // this cell are not assigned anywhere in this class.
            String[] arrdaa = new String[]
                    {

                            "DAM ID:\t" + val10+"\n\n"+
                                    "GRAND DAM ID:\t" + valgranddam+"\n\n"+
                                    "GRAND SIRE ID:\t" + valgrandsire+"\n\n"+
                                    "DAM CALVING WEIGHT:\t" + damcalv+"\n\n"+
                                    "DAM WEAN WEIGHT:\t" + damwean+"\n\n"+
                                    "WEAN PERCENT:\t" + weanper

                    };
            csvWrite.writeNext(arrdaa);

            String[] arrstr12 = new String[]{""};
            csvWrite.writeNext(arrstr12);

            String[] arsiredet = new String[]{"","", "SIRE DETAILS","",""};
            csvWrite.writeNext(arsiredet);

            String[] arrsi = new String[]
                    {
                            "SIRE ID:\t" + val11+"\n\n"+
                                    "GRAND DAM ID:\t" + valsiredamgrand+"\n\n"+
                                    "GRAND SIRE ID:\t" + valsiresiregrand

                    };
            csvWrite.writeNext(arrsi);

            String[] arrstr19 = new String[]{""};
            csvWrite.writeNext(arrstr19);

            String[] arrmeICP  = new String[]{"","","ICP"};
            csvWrite.writeNext(arrmeICP);

            // cal is an int, so the ICP prints as a whole number, for example 900.
            String[] arrmeICPE  = new String[]{"","",""+cal};
            csvWrite.writeNext(arrmeICPE);

            String[] arrstr23 = new String[]{""};
            csvWrite.writeNext(arrstr23);


            String[] arrmeAVG  = new String[]{"","","AVERAGE WEAN %"};
            csvWrite.writeNext(arrmeAVG);

            // Printed with Float's default format, so 250/3 shows as 83.333336, whereas the screen
            // shows 83.33.
            String[] arrmeAVGE  = new String[]{"","",""+calc};
            csvWrite.writeNext(arrmeAVGE);

            csvWrite.writeNext(arrstr3);

            String[] arrmeProgeny  = new String[]{"","","","PROGENY"};
            csvWrite.writeNext(arrmeProgeny);

            String[] arrstr17 = new String[]{""};
            csvWrite.writeNext(arrstr17);


            String[] arrmeDAM  = new String[]{"","","DAM"};
            csvWrite.writeNext(arrmeDAM);

            csvWrite.writeNext(arrstr17);

            // Describes only the last dam-progeny row read in onCreate.
            String[] aadam = new String[]
                    {
                            "EID:\t" + valprogdeid+"\n\n"+
                                    "VISUALNO:\t" + valprogdvis+"\n\n"+
                                    "GENDER:\t" + valprogdgen+"\n\n"+
                                    "DOB:\t" + valprogdbdate+"\n\n"+
                                    "BIRTH WEIGHT:\t" + valprogdbweight+"\n\n"+
                                    "WEAN WEIGHT:\t" + valprogdweanwei+"\n\n"+
                                    "WEAN PERCENT:\t" + valprogdweanper
                    };
            csvWrite.writeNext(aadam);

            String[] arrstr16 = new String[]{""};
            csvWrite.writeNext(arrstr16);



            String[] arrmeSIRE  = new String[]{"","","SIRE"};
            csvWrite.writeNext(arrmeSIRE);

            csvWrite.writeNext(arrstr16);
            csvWrite.writeNext(arrstr16);


            // Describes only the last sire-progeny row read in onCreate.
            String[] aasire = new String[]
                    {
                            "EID:\t" + valprogeid+"\n\n"+
                                    "VISUALNO:\t" + valprogvis+"\n\n"+
                                    "GENDER:\t" + valproggen+"\n\n"+
                                    "DOB:\t" + valprogbdate+"\n\n"+
                                    "BIRTH WEIGHT:\t" + valprogbweight+"\n\n"+
                                    "WEAN WEIGHT:\t" + valprogweanwei+"\n\n"+
                                    "WEAN PERCENT:\t" + valprogweanper

                    };
            csvWrite.writeNext(aasire);


            String[] arrstr13 = new String[]{""};
            csvWrite.writeNext(arrstr13);

            String[] arrmedics = new String[]{"", "", "MEDICATION HISTORY"};
            csvWrite.writeNext(arrmedics);

            csvWrite.writeNext(arrstr13);

            String[] arrmedes = new String[]{"", "DISEASES",};
            csvWrite.writeNext(arrmedes);


            // Last disease row read in onCreate; the labels match the on-screen block.
            String[] arrdis = new String[]{

            "DATE:\t" + valltoday+"\n\n"+
            "TYPE:\t" + valdisease+"\n\n"+
            "COMMENTS:\t" + valcommt

        };
        csvWrite.writeNext(arrdis);
            csvWrite.writeNext(arrstr13);

            String[] arrmed = new String[]{"", "VACCINATION"};
            csvWrite.writeNext(arrmed);

            // Same column relabelling as on screen: the vaccine comes from valvetfir and the
            // dosage joins valvetlast with valvetpho.
            String[] arrvacc = new String[]
                    {

                            "DATE VACCINATED:\t" + valtoday+"\n\n"+
                                    "VACCINE ADMINISTERED:\t" + valvetfir+"\n\n"+
                                    "DOSAGE:\t" + valvetlast+(valvetpho)+"\n\n"+
                                    "COMMENTS:\t" + valcomm

                    };
            csvWrite.writeNext(arrvacc);


            csvWrite.writeNext(arrstr13);


            String[] arrcon = new String[]{"", "CONDITIONS"};
            csvWrite.writeNext(arrcon);

            // Dosage here is requestamount only, without the units shown on screen.
            String[] arrcond = new String[]
                    {
                            "DATE SEEN:\t" + valllastseen+"\n\n"+
                                    "VETERINARIAN:\t" + valvet+"\n\n"+
                                    "SYMPTOMS:\t" + valsymp+"\n\n"+
                                    "CONDITION:\t" + valcon+"\n\n"+
                                    "DIAGNOSIS:\t" + valdiag+"\n\n"+
                                    "MEDICATION ADMINISTERED:\t" + valmedd+"\n\n"+
                                    "DOSAGE:\t" + valreq

                    };
            csvWrite.writeNext(arrcond);
            csvWrite.writeNext(arrstr13);



            String[] arrai = new String[]{"", "", "ARTIFICIAL INSEMINATION"};
            csvWrite.writeNext(arrai);



            // Last insemination row, with the same relabelling of the healthmgt columns as on
            // screen.
            String[] aimm = new String[]
                    {

                            "DATE INSEMINATED:\t" + valatoday+"\n\n"+
                                    "EST.CALVING DATE:\t" + valcalv+"\n\n"+
                                    "NO.OF STRAWS:\t" +valtnextaction+"\n\n"+
                                    "FROM BULL:\t" +valtdescr+"\n\n"+
                                    "COMMENTS:\t" +valinextactio

                    };
            csvWrite.writeNext(aimm);
            csvWrite.writeNext(arrstr13);


            String[] arrdip = new String[]{"", "", "DIPPING"};
            csvWrite.writeNext(arrdip);


            String[] dipmm = new String[]
                    {

                            "DIPPING DATE:\t" + valdtoday+"\n\n" +
                                    "DIPPING METHOD:\t" + valmth+"\n\n" +
                                    "COMMENTS:\t" +valdcomm

                    };
            csvWrite.writeNext(dipmm);
            csvWrite.writeNext(arrstr13);

            String[] arrflus = new String[]{"", "", "FLUSHING"};
            csvWrite.writeNext(arrflus);


            String[] flmm = new String[]
                    {

                            "DATE FLUSHED:\t" + valftoday+"\n\n" +
                                    "NO. OF EMBRYOS HARVESTED:\t" + valemby+"\n\n" +
                                    "COMMENTS:\t" +valfcomm


                    };
            csvWrite.writeNext(flmm);
            csvWrite.writeNext(arrstr13);

            String[] arrmov = new String[]{"", "", "MOVEMENTS"};
            csvWrite.writeNext(arrmov);

            String[] arrmovi = new String[]{"", "MOVE Animal"};
            csvWrite.writeNext(arrmovi);

            // Movement labels are built from camps, so the paddock headings follow the naming
            // convention.
            String[] movemm = new String[]
                    {

                            "MOVEMENT NUMBER:\t" + valmnum+"\n\n" +
                                    "MOVEMENT DATE:\t" + valmdate+"\n\n" +
                                    "FROM GROUP:\t" + valoldh+"\n\n" +
                                    "TO GROUP:\t" + valnewh+"\n\n" +
                                    "FROM"+camps+":\t" + valoldp+"\n\n" +
                                    "TO"+camps+":\t" + valnewp


                    };
            csvWrite.writeNext(movemm);


            String[] arrsell = new String[]{"", "SALE Animal"};
            csvWrite.writeNext(arrsell);


            // Last sale row; valsnum is the sale row's _id.
            String[] salemm = new String[]
                    {

                            "SALE NUMBER:\t" + valsnum+"\n\n" +
                                    "SALE DATE:\t" + valsdate+"\n\n" +
                                    "SOLD TO:\t" + valbuyer+"\n\n" +
                                    "PRICE:\t" + valprice+"\n\n" +
                                    "PAYMENT TYPE:\t" + valpmt+"\n\n" +
                                    "REFERENCE NUMBER:\t" + valref

                    };
            csvWrite.writeNext(salemm);

            // Closing the writer flushes the rows to the file; if an earlier write throws, the
            // catch below runs and this line is skipped.
            csvWrite.close();
        } catch (IOException e) {
            // Only IOException is handled here; the method still returns, and the caller goes on
            // to the network check and the mail dialog.
            Log.e("MainActivity", e.getMessage(), e);
        }


        return null;
}
///////////SENDING EMAIL ATTACHMENT TO SUPPORT


   public void  sendEmailReport()

        {


        // Prefills and shows the recipient dialog. On confirmation it waits ten seconds and then
        // starts SendMailTask with the report file as the attachment.
        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        // Every users row is read and each one overwrites us, so the default recipient is the last
        // email returned; with no rows it stays empty.
        Cursor cursor = database.rawQuery("Select email from users", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                us = cursor.getString(cursor.getColumnIndex("email"));

            } while (cursor.moveToNext());
        }


        try {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.email_entry, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);

            alertDialogBuilder.setView(promptsView);


            final AlertDialog alertDialog = alertDialogBuilder.create();


            final EditText sireidentity = (EditText) promptsView.findViewById(R.id.email);
            // The stored address is only a suggestion; the user can edit it or add more recipients
            // separated by commas.
            sireidentity.setText(us);


            Button restock = (Button) promptsView.findViewById(R.id.addstock);
            restock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        emailentered = sireidentity.getText().toString();

                        // The text is split on commas together with any spaces around them, so
                        // "one , two,three" becomes [one, two, three].
                        List toEmailList = Arrays.asList(emailentered
                                .split("\\s*,\\s*"));

                        Log.i("SendMailActivity", "To List: " + toEmailList);

                        // The progress dialog is passed to SendMailTask so the task can use it
                        // once it starts; it is shown now, before the delay.
                        ProgressDialogShow pds = new ProgressDialogShow(Animal_Profile.this);
                        pds.showProgressDialog(false);
                        // Instantiate the Handler
                        Handler handler = new Handler();
                        // Define the code block to be executed
                        Runnable runnableCode = new Runnable() {
                            // After the delay, and on the main thread, SendMailTask is started
                            // with the fixed leading arguments, the recipient list, three empty
                            // strings, subject, body and the current upload_file_name.
                            @Override
                            public void run() {
                                // Do something here on the main thread
                                new SendMailTask(Animal_Profile.this,pds).execute("reports@mailer.example", SendMailTask.password(Animal_Profile.this), toEmailList, "", "", "", "ANIMAL SUMMARY REPORT Collections", "Kindly find attached with this email Animal summary report. Incase you are unable to view the report kindly rename the file to .xls to view in excel application",upload_file_name);
                                // The toast appears as soon as the task is started, not when
                                // delivery has finished.
                                Toast.makeText(getApplicationContext(), "Report Sent To\t" + emailentered, Toast.LENGTH_LONG).show();

                            }
                        };

                        int time = 10;
                        int sleep = time * 1000;
                        // Delay for 10 seconds to finish the required operation
                        handler.postDelayed(runnableCode, sleep);

                        // The entry dialog closes at once, while the mail task only starts after
                        // the delay.
                        alertDialog.dismiss();

                    } catch (Exception lkj) {
                        Log.e("ssssssssss", "ssssssssss" + lkj);
                    }

                }
            });
            // Any failure while building the dialog is swallowed, so nothing is shown.
            alertDialog.show();
        } catch (Exception lkj) {

        }

    }


    /**
     * Turns val9 into an age in days and stores it as text in val6; both callers set val9 just
     * before calling.
     */
    public void ageCalculation(){

        try {
            // approximate day count: year*365 + month*30 + day
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            int valuemonth = (mm + 1) * 30;
            int valueyear = (yy) * 365;
            int currentconvert = valuemonth+valueyear+dd;


            // A null or non-numeric val9 throws NumberFormatException, which is caught below and
            // leaves val6 unchanged.
            int userinput = Integer.parseInt(val9);
            // Both values use the same year*365 + month*30 + day scale, so a value one year
            // earlier differs by 365 and gives 365 days.
            int age = currentconvert - userinput;

            val6 = age+"";
        } catch (NumberFormatException e) {
            Log.e("Could not parse ", String.valueOf(e));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        // Back terminates the whole application process through System.exit instead of returning
        // to the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            System.exit(0);

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


        private void displayResultList()
        {
            lv.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                    android.R.layout.simple_expandable_list_item_1, results));



        }
        private void openAndQueryDatabase() {


                try {

                    dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
                    database = dbOpenHelper.openDataBase();


                    c = database.rawQuery("Select todaysdate,vetfirstname,vetphonenumber,vaccinename,vacccinmeasure,nextvaccine,visualno,eid from animvaccine where visualno=? AND eid=?",
                            new String[]{String.valueOf(an2), String.valueOf(an3)});

                    if (c != null && c.moveToFirst()) {

                        do {
                            String today = c.getString(c.getColumnIndex("todaysdate"));
                            String visualno = c.getString(c.getColumnIndex("vetfirstname"));
                            String animcateg = c.getString(c.getColumnIndex("vetphonenumber"));
                            String animbreed = c.getString(c.getColumnIndex("vaccinename"));
                            String animweight = c.getString(c.getColumnIndex("vacccinmeasure"));
                            String animherd = c.getString(c.getColumnIndex("nextvaccine"));

                            results.add("Last Vaccine:"  +"\t"+ today +"\n"+"Next Vaccine Date:"  +"\t"+ animherd+"\n"+"Administered By:"  +"\t"+ visualno+"\n"+"Veterinary Phone Number:" +"\t"+ animcateg+"\n"+"Vaccine Name:" +"\t"+animbreed+"\n"+"Vaccine Measurement:"  +"\t"+ animweight);

                        } while (c.moveToNext());
                    }

                } catch (SQLiteException se) {
                    Log.e(getClass().getSimpleName(), "Could not create or Open the database");
                }





            }




  /**
   * Called once from onCreate after the dam-progeny loop; it reads cook, cooks and outlet_name3
   * and writes the two results to icpcal and avgwean.
   */
  public void icpweaavg() {

        // ICP is the summed day-age of the dam's progeny divided by one less than the live progeny
        // count; with a single live calf or none there is no interval and the ICP is 0.
        cal = outlet_name3>1 ? cook/(outlet_name3-1) : 0;
        Log.e("ccccccccc", "alldob\t"+cook);
        // Integer division: three live calves and a cook of 1800 give 1800/(3-1) = 900.
        icpcal.setText(""+cal);
        float da = outlet_name3;
        // Average wean percent divides the summed weanpercent of the live dam progeny by the
        // live-progeny count; with zero live calves the float division yields Infinity or NaN
        // rather than throwing.
        calc = cooks/da;
        // Prints at most two decimals with no trailing zeros: 240/3 = 80.0 shows as "80" and 250/3
        // shows as "83.33".
        DecimalFormat df = new DecimalFormat("###.##");
        avgwean.setText(""+df.format(calc));

    }


       @Override
        protected void onResume() {
            super.onResume();
            // Whenever the activity resumes, including the first time it opens, the animal's visual
            // number (an2, read in onCreate) is looked up for the _id that doInBackground2 queries.
            identityModel = new IdentityModel();
            summaryAdaptor = new SummaryAdaptor(getApplicationContext());
            summaryAdaptor.open();
            // Resolves the visual number an2 through SummaryAdaptor; the id of the returned
            // IdentityModel becomes the new key.
            identityModel = summaryAdaptor.getvisualexist(an2);
            int vampire = identityModel.getId();
            // From here on animal holds a registration _id rather than an EID, which is the key
            // the CSV query in doInBackground2 expects.
            animal = String.valueOf(vampire);
            Log.e("SSSSS", "FFFFF" + animal);

        }
}
