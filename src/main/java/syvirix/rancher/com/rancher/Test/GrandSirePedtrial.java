/*
 * Shows one animal's summary screen and exports the same data as a CSV that is sent by email.
 * onCreate reads the visual number from Animal_Profile.fm into asq and loads the identity record
 * through SummaryAdaptor. It then runs one SQLite query per section (dam and sire progeny,
 * vaccinations, diseases, conditions, insemination, dipping, flushing, movements, sales), keyed by
 * asq and, where the table has one, the EID in val1, and joins each result into text for an
 * EditText or TextView. While walking the dam progeny it accumulates cook, cooks and outlet_name3,
 * which icpweaavg turns into the ICP and average wean figures shown on screen and reused in the
 * export. The send button runs doInBackground2 to write the CSV under Rancher_File and set
 * upload_file_name; when Wi-Fi or mobile data is connected, sendEmailReport then asks for
 * recipients and hands that file name to SendMailTask.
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

/**
 * Most of the state lives in fields filled during onCreate. The weight button, the toggle, the
 * export and the mail prompt all read asq and val1 from there, so they depend on onCreate having
 * set them first.
 */
public class GrandSirePedtrial extends Activity{
    public static String an3;
    public static String animal;
    /**
     * Visual number copied from Animal_Profile.fm in onCreate. It is the visualno key for the
     * per-animal queries and the damTagNr or siretagnr key for the progeny queries. Being static,
     * it keeps its value after the activity finishes and is shared by every instance.
     */
    public static String asq;
    public static String damped;
    public static String ef;
    public static String f;
    public static String fm;
    public static String granddamped;
    public static String grandsireped;
    public static int p;
    public static String s;
    public static String vf;
    /**
     * EID from the identity record. It is the eid parameter of every query that filters on
     * visualno and eid, and the second argument to getMed and getdisease.
     */
    public static String val1;
    /**
     * Visual number as stored in the identity record. It is passed to getMed and getdisease and
     * written to the CSV, while the screen shows asq instead.
     */
    public static String val2;
    public static String val3;
    public static String val4;
    public static String val5;
    /**
     * Age in days as text, set by ageCalculation. When parsing fails it keeps whatever it last
     * held, and because the field is static that can be a value left from an earlier animal.
     */
    public static String val6;
    public static String val7;
    public static String val8;
    /**
     * Value from getBirthdates that ageCalculation parses as an integer and subtracts from the
     * current day count, so it must be stored in that same count form.
     */
    public static String val9;
    /**
     * Dam and sire tags from the identity record (val10 and val11). They head the dam and sire
     * text blocks and their CSV sections.
     */
    public static String val10;
    public static String val11;

    TextView med,identify,registration,diseases;
    Context context = this;
    EditText icpcal,avgwean;
    Cursor c;
    View v;
    ToggleButton toggleButton;
    TextView showdb;
    int file_sending = 1;
    String[] medical;
    EditText siredetails,weidata,damdetails,conditions,ai,dip,dp,flush,move,sell,progenysire;
    TextView progenydam;
    /**
     * Text lines filled by openAndQueryDatabase and shown by displayResultList. Nothing clears it,
     * so each call to openAndQueryDatabase appends its rows again.
     */
    private ArrayList<String> results = new ArrayList<String>();
    String[] pendingOptions = null;
    List<profileModel> supplierList = new ArrayList<profileModel>();
    /**
     * One text block per progeny row from both the dam loop and the sire loop. displayp and
     * displays receive that row's EID and visual number at the same index, so the three lists stay
     * aligned.
     */
    private ArrayList<String> display=new ArrayList<String>();
    private ArrayList<String> displays=new ArrayList<String>();
    private ArrayList<String> displayp=new ArrayList<String>();
    /**
     * Visual numbers of the dam progeny only, in query order.
     */
    private ArrayList<String> progdam=new ArrayList<String>();
    /**
     * Prefill for the recipient box in the mail dialog; sendEmailReport overwrites it from the
     * users table.
     */
    String userEmail = "";
    private static ProgressDialog progressDialog;

    private EditText fromDateEtxt;
    private EditText toDateEtxt;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    private SimpleDateFormat dateFormatter;

    BreedAdaptor breedAdaptor;
    BreAdaptor aAdpt;
    SummaryAdaptor summaryAdaptor;

    MedModel medModel;
    DiseaseModel diseaseModel;
    CSVWriter csvWrite;
    /**
     * cook sums, over every dam progeny row, the current day count minus that row's birth count.
     * outlet_name3 ends as the number of alive progeny for this dam. Both stay 0 when the animal
     * has no dam progeny, because the loop that sets them never runs.
     */
    int cook = 0,outlet_name3;
    /**
     * Result of icpweaavg, shown in icpcal and written to the ICP row of the CSV. It stays 0 until
     * icpweaavg runs.
     */
    int icpValue=0;
    /**
     * Sum of weanpercent over the dam progeny whose isalive is Alive.
     */
    float cooks;
    /**
     * cooks divided by outlet_name3, set in icpweaavg. It is shown formatted and written to the
     * CSV unformatted.
     */
    float calc;
    /**
     * Reassigned by each query block, which builds its own DatabaseHelper and opens the database
     * again before querying.
     */
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    public String animalno;
    Handler handler;
    String birthMillisText;
    IdentityModel identityModel;
    String value1,value2,value3,value4, value5,value6,value7,value8,value9;
    String valu1,valu2,valu3,valu4,valu5,valu6;
    /**
     * Name of the CSV inside Rancher_File. doInBackground2 sets it to the file it writes and
     * sendEmailReport passes it on, so the export has to run before the mail is sent.
     */
    String emailentered,upload_file_name;
    String valbreed,valdest,valgender;
    String valbirthweight,valweanweight,valtwel,valeight,unitofmes,valgroup;
    String damcalv,damwean,weanper,valtwent,valgranddam,valgrandsire,valsiredamgrand,valsiresiregrand;

    ListView lv;
    weightissues weightiss;
    profileModel pmodel;
    /**
     * Every section is queried and filled here on the main thread before the screen appears. Only
     * the weight history waits for the weight button or the toggle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progsummary);
        identify=(TextView) findViewById(R.id.textView50);
        registration = (TextView) findViewById(R.id.textView51);

        Button send = (Button) findViewById(R.id.Button);
        med=(TextView) findViewById(R.id.TVvaccine);
        diseases=(TextView) findViewById(R.id.TVDISE);
        siredetails = (EditText) findViewById(R.id.siretv);
        weidata = (EditText) findViewById(R.id.weightdata);
        damdetails = (EditText) findViewById(R.id.damtv);
        conditions = (EditText) findViewById(R.id.TVcondition);
        ai = (EditText) findViewById(R.id.aidata);
        dip = (EditText) findViewById(R.id.dippdata);
        flush = (EditText) findViewById(R.id.flushdata);
        move = (EditText) findViewById(R.id.moveanimaldata);
        sell = (EditText) findViewById(R.id.saleanimaldata);
        progenydam = (TextView) findViewById(R.id.damprog);
        progenysire = (EditText) findViewById(R.id.sireprog);
        icpcal = (EditText) findViewById(R.id.eticp);
        avgwean = (EditText) findViewById(R.id.etavgwean);

        // Animal_Profile.fm must already hold the animal's visual number when this activity is
        // created, since every query below uses asq as its key.
        asq = Animal_Profile.fm;
        identityModel = new IdentityModel();
        // The adaptor is opened here and reused further down for getMed and getdisease.
        summaryAdaptor = new SummaryAdaptor(getApplicationContext());
        summaryAdaptor.open();
        identityModel = summaryAdaptor.getvisualexist(asq);
        val1 = identityModel.getEid();
        val2 = identityModel.getVis();
        // The visual number shown is asq, the lookup key, not val2 from the record.
        identify.setText("EID:\t"+val1+"\nVisual No:\t"+asq);
        valbreed = identityModel.getBreed();
        val3=identityModel.getType();
        val4 = identityModel.getWeight();
        val5=identityModel.getBirth();
        val7=identityModel.getHerd();
        val8 = identityModel.getCamp();
        val9= identityModel.getBirthdates();
        val10 = identityModel.getDam();
        val11 = identityModel.getSire();
        valdest = identityModel.getDest();
        valgender = identityModel.getGender();
        valgroup = identityModel.getGrou();
        valbirthweight = identityModel.getBrthwe();
        valweanweight = identityModel.getWeanwe();
        valtwel = identityModel.getTwewe();
        valeight = identityModel.getEigwe();
        valtwent = identityModel.getTwenwe();
        valgranddam = identityModel.getDamgrand();
        valgrandsire = identityModel.getDamgrandsire();
        damcalv = identityModel.getDamcalving();
        damwean = identityModel.getDamwean();
        weanper = identityModel.getWeanper();
        valsiredamgrand = identityModel.getSiregrand();
        valsiresiregrand = identityModel.getSiregrandsire();
        // unitofmes is appended directly after each weight in the texts below, with no space
        // between number and unit.
        unitofmes = identityModel.getCategory();

        // Must run after val9 is read and before registration is filled, because the registration
        // text uses val6.
        GrandSirePedtrial.this.ageCalculation();

        // Any field that is null shows up as the text null, since string concatenation converts
        // it.
        registration.setText("Type:\t" + val3 + "\nDestination:\t"+valdest+"\nBreed:\t"+valbreed
                + "\nDOB:\t" + val5 + "\nAge in days:\t"+val6+"\nGender:\t" + valgender + "\nGroup:\t"+valgroup+"\nCamp:"
                + "\t" + val8 + "\nCurrent Weight:\t"+val4+unitofmes+"\nBirth Weight:\t"+valbirthweight+unitofmes+"" +
                "\nWean Weight:\t"+valweanweight+unitofmes+"\n12 Month Weight:\t"+valtwel+unitofmes+"\n18 Month Weight:\t"+valeight+unitofmes+"" +
                "\n24 Month Weight:\t"+valtwent+unitofmes);

        // Dam block from the identity record. The grand dam and grand sire here come from
        // getDamgrand and getDamgrandsire, not from a query on the dam.
        damdetails.setText("\nDam Id:\t"+val10+"\nGrand Dam Id:\t"+valgranddam+"\nGrand Sire Id:\t"+valgrandsire
                + "\nDam Calving Weight:\t" + damcalv + unitofmes+"\nDam Wean Weight:\t"
                + damwean + unitofmes + "\nWean %:\t" + weanper);


        siredetails.setText("\nSire Id:\t"+val11+"\nGrand Dam Id:\t"+valsiredamgrand+"\nGrand Sire Id:\t"+valsiresiregrand);

        // Each section below follows the same pattern: open the database, run one query keyed by
        // asq (and val1 where the table has an eid column), and add one text entry per row ending
        // in a dotted line. An empty result sets the field to an empty string.
        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        try {
            String progenydetails = "";
            String yal = "Select eid,visualno,gender,birthdate,birthweight,weanweight,birthDateMili," +
                    "weanpercent,isalive from animalregistration where damTagNr==?";
            // Progeny where this animal is recorded as the dam. The column order here is what the
            // getString and getFloat indexes below rely on: index 6 is the birth day count, index 7
            // is the wean percent and index 8 is isalive.
            Cursor curdam = database.rawQuery(yal, new String[]{String.valueOf(asq)});
            // moveToFirst returns false when there are no rows, so the do-while body only runs for
            // a non-empty result.
            if (curdam != null && curdam.moveToFirst()) {
                do {

                    // The same row text goes into progenydetails for the screen and into display.
                    // Column 7 is weanpercent; column 6, the birth count, is used only for the age
                    // sum below.
                    progenydetails = "" + progenydetails + "\nEID:\t" + curdam.getString(0) + "\nVisual No:\t" + curdam.getString(1) + "\nGender:" + curdam.getString(2) + "\nDOB:" + curdam.getString(3) + "\nBirth Weight:" + curdam.getString(4) + "\nWean Weight:" + curdam.getString(5) + "\nWean Percent:" + curdam.getString(7) + "%";
                    progenydetails += "\n................................................................";
                    String vno = curdam.getString(1);
                    progdam.add(vno);
                    display.add("\nEID:\t" + curdam.getString(0) + "\nVisual No:\t" + curdam.getString(1) + "\nGender:" + curdam.getString(2) + "\nDOB:" + curdam.getString(3) + "\nBirth Weight:" + curdam.getString(4) + "\nWean Weight:" + curdam.getString(5) + "\nWean Percent:" + curdam.getString(7) + "%");
                    displayp.add(curdam.getString(0));
                    displays.add(curdam.getString(1));

                    float per = curdam.getFloat(7);
                    // Running total of wean percent across the alive dam progeny, the ones the
                    // divisor used later counts.
                    if ("Alive".equals(curdam.getString(8))) cooks += per;
                    Log.e("aaaaaaaa", "wwwwwwwwww" + per);
                    birthMillisText = curdam.getString(6);
                    // Integer.parseInt throws on a null or non-numeric birthDateMili. The catch
                    // below swallows it, which ends the loop and skips the progenydam setText, so
                    // that field keeps its layout text.
                    int bd = Integer.parseInt(birthMillisText);

                    Calendar calender = Calendar.getInstance();
                    int dd = calender.get(Calendar.DAY_OF_MONTH);
                    int mm = calender.get(Calendar.MONTH);
                    int yy = calender.get(Calendar.YEAR);
                    // Same day count as ageCalculation: (month index + 1) * 30 + year * 365 + day
                    // of month. sw is that count minus the stored birth count; for example 730365
                    // minus 730000 gives 365 added to cook.
                    int valuemonth = (mm + 1) * 30;
                    int valueyear = yy * 365;
                    int currentconvert = valuemonth + valueyear + dd;
                    int sw = currentconvert - bd;
                    cook += sw;

                    // Count(*) is aliased as eid, so getInt(0) reads the number of alive rows for
                    // this dam. The query does not depend on the current row, so every pass stores
                    // the same number into outlet_name3.
                    String selectQp = "SELECT Count(*) eid,visualno,isalive FROM animalregistration where isalive='Alive' AND damTagNr==? ";
                    Cursor cuwr = database.rawQuery(selectQp, new String[]{String.valueOf(asq)});
                    if (cuwr.getCount() > 0) {
                        while (cuwr.moveToNext()) {
                            outlet_name3 = cuwr.getInt(0);
                        }
                    }
                } while (curdam.moveToNext());
            }
            Log.e("sssssssss", "asdaaws" + progdam);
            // Inside the try, so it only runs when every dam row was read without an exception.
            progenydam.setText("" + progenydetails);
        } catch (Exception e) {
        }

        // Runs after the dam loop so cook, cooks and outlet_name3 are populated. Any exception
        // is ignored here.
        try {
            icpweaavg();

        }catch (Exception e){

        }

        // Sire progeny are matched on siretagnr and do not select isalive. They feed the screen
        // and the display lists but not cook, cooks or outlet_name3. This block is not inside a
        // try, so a query failure here propagates out of onCreate.
        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        String progenydetailsire = "";
        String yal2 = "Select eid,visualno,gender,birthdate,birthweight,weanweight,weanpercent from animalregistration where siretagnr==?";
        Cursor cursire = database.rawQuery(yal2, new String[]{String.valueOf(asq)});
        if (cursire != null && cursire.moveToFirst()) {
            do {
                display.add("\nEID:\t" + cursire.getString(0) + "\nVisual No:\t" + cursire.getString(1) + "\nGender:" + cursire.getString(2) + "\nDOB:" + cursire.getString(3) + "\nBirth Weight:" + cursire.getString(4) + "\nWean Weight:" + cursire.getString(5) + "\nWean Percent:" + cursire.getString(6) + "%");
                displayp.add(cursire.getString(0));
                displays.add(cursire.getString(1));
                progenydetailsire = "" + progenydetailsire + "\nEID:\t" + cursire.getString(0) + "\nVisual No:\t" + cursire.getString(1) + "\nGender:" + cursire.getString(2) + "\nDOB:" + cursire.getString(3) + "\nBirth Weight:" + cursire.getString(4) + "\nWean Weight:" + cursire.getString(5) + "\nWean Percent:" + cursire.getString(6) + "%";
                progenydetailsire += "\n................................................................";

            } while (cursire.moveToNext());
        }
        progenysire.setText("" + progenydetailsire);

        medModel = new MedModel();
        // The getMed values land in valu1 to valu6. The on-screen vaccination block below reads
        // the disease table instead.
        medModel = summaryAdaptor.getMed(val2,val1);
        valu1 = medModel.getDatevaccine();
        valu2 = medModel.getNxtvaccine();
        valu3 = medModel.getVetfirstname();
        valu4 = medModel.getPhonenum();
        valu5 = medModel.getVaccinname();
        valu6 = medModel.getVaccinemeas();

        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        String medicationdetails = "";
        // Disease rows whose disease is 'none' are shown as vaccinations. Column 1 (vetfirstname)
        // appears as the vaccine administered, and columns 2 and 3 (vetlastname and
        // vetphonenumber) are joined with no separator as the dosage.
        String y = "Select datetoday,vetfirstname,vetlastname,vetphonenumber,comments from disease where " +
                "visualno=? AND eid=? AND disease='none'";
        Cursor curs = database.rawQuery(y, new String[]{String.valueOf(asq), String.valueOf(val1)});
        if (curs != null && curs.moveToFirst()) {
            do {
                medicationdetails = "" + medicationdetails + "\nDate Vaccinated:\t" + curs.getString(0) + "\nVaccine Administered:" +
                        "\t" + curs.getString(1) + "\nDosage:" + curs.getString(2) + curs.getString(3)
                        + "\nComments:" + curs.getString(4);

                medicationdetails += "\n................................................................";
            } while (curs.moveToNext());
        }

        med.setText("" + medicationdetails);


        diseaseModel = new DiseaseModel();
        // The getdisease values land in value1 to value9. The disease block below builds its text
        // from its own query.
        diseaseModel = summaryAdaptor.getdisease(val2,val1);
        value1 = diseaseModel.getDatemed();
        value2 = diseaseModel.getDiseases();
        value3 = diseaseModel.getMedname();
        value4 = diseaseModel.getDiseasetest();
        value5 = diseaseModel.getDiseasedesc();
        value6 = diseaseModel.getDiseasecomment();
        value7 = diseaseModel.getVetfname();
        value8 = diseaseModel.getVetlname();
        value9 = diseaseModel.getVetphon();

        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        String error = "";
        // Complement of the vaccination filter. Under SQL three-valued logic a row with a null
        // disease matches neither this query nor the 'none' query, so it appears in neither block.
        // distinct drops rows that repeat the same date, type and comment.
        String diseaseQuery = "Select distinct datetoday,disease,comments from disease where visualno=?" +
                " AND eid=? AND disease<>'none'";
        Cursor cur = database.rawQuery(diseaseQuery, new String[]{String.valueOf(asq), String.valueOf(val1)});
        if (cur != null && cur.moveToFirst()) {
            do {
                error = "" + error + "\nDate:" + cur.getString(0) + "\nType:" + cur.getString(1)
                        + "\nComments:" + cur.getString(2);
                error += "\n................................................................";
            } while (cur.moveToNext());
        }

        diseases.setText("" + error);


        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        String erro = "";
        // Dosage is requestamount followed directly by units, for example 5 and ml give 5ml.
        String query = "select distinct lastseen,vet,symptoms ,condition ,diagnosis ,medicine ,requestamount ,units from animalcondition where visualno=?" +
                " AND eid=?";
        Cursor curA = database.rawQuery(query, new String[]{String.valueOf(asq), String.valueOf(val1)});
        if (curA != null && curA.moveToFirst()) {
            do {
                erro = "" + erro + "\nDate Seen:" + curA.getString(0) + "\nVeterinarian:"
                        + curA.getString(1) + "\nSymptom:" + curA.getString(2) + "\nCondition:\t" + curA.getString(3)
                        + "\nDiagnosis:\t" + curA.getString(4) + "\nMedication Administered:\t" + curA.getString(5)
                        + "\nDosage:\t" + curA.getString(6) + curA.getString(7);
                erro += "\n................................................................";
            } while (curA.moveToNext());

        }
        conditions.setText("" + erro);

        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        String er = "";
        // healthmgt columns map to the insemination labels by position: dateToday is the
        // insemination date, tnextaction the straw count, tdescription the bull and inextaction
        // the comments.
        String quer = "Select  distinct dateToday,calvingdate,tnextaction,tdescription,inextaction " +
                "from healthmgt where visualno=?" +
                " AND eid=?";

        Cursor curAs = database.rawQuery(quer, new String[]{String.valueOf(asq), String.valueOf(val1)});
        if (curAs != null && curAs.moveToFirst()) {
            do {
                er = "" + er + "\nDate  Inseminated:" + curAs.getString(0) + "\nEst Calving Date:"
                        + curAs.getString(1) + "\nNo. of Straws:" + curAs.getString(2) + "\nFrom Bull:\t" + curAs.getString(3)
                        + "\nComments:\t" + curAs.getString(4);
                er += "\n................................................................";
            } while (curAs.moveToNext());

        }
        ai.setText("" + er);

        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        String err = "";
        // Dipping history for this animal, one entry per distinct date, method and comment.
        String dipquery = "Select  distinct datetoday,method,comments from dipping where visualno=? " +
                " AND eid=?";
        Cursor curr = database.rawQuery(dipquery, new String[]{String.valueOf(asq), String.valueOf(val1)});
        if (curr != null && curr.moveToFirst()) {
            do {
                err = "" + err + "\nDipping Date:" + curr.getString(0) + "\nDipping Method:" + curr.getString(1)
                        + "\nComments:" + curr.getString(2);
                err += "\n................................................................";

            } while (curr.moveToNext());
        }
        dip.setText("" + err);

        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        String erroz = "";
        // Flushing history; noofembroy is shown as the number of embryos harvested.
        String yt = "Select  distinct datetoday,noofembroy,comments from flushivf where visualno=?" +
                " AND eid=?";
        Cursor curAr = database.rawQuery(yt, new String[]{String.valueOf(asq), String.valueOf(val1)});
        if (curAr != null && curAr.moveToFirst()) {
            do {
                erroz = "" + erroz + "\nDate Flushed:" + curAr.getString(0)
                        + "\nNo.Of.Embryos Harvested:" + curAr.getString(1)
                        + "\nComments:" + curAr.getString(2);
                erroz += "\n................................................................";
            } while (curAr.moveToNext());

        }
        flush.setText("" + erroz);

        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        String roz = "";
        // _id is shown as the movement number, the herd columns are labelled groups and the
        // paddlock columns camps.
        String yr = "Select _id,moveDate,oldherd,newherd,oldpaddlock,newpaddlock from move where visualno=?"
                + " AND eid=?";
        Cursor curtr = database.rawQuery(yr, new String[]{String.valueOf(asq), String.valueOf(val1)});
        if (curtr != null && curtr.moveToFirst()) {
            do {
                roz = "" + roz + "\nMovement Number:" + curtr.getInt(0)
                        + "\nMovement Date:" + curtr.getString(1)
                        + "\nFrom Group:" + curtr.getString(2)
                        + "\nTo Group:" + curtr.getString(3)
                        + "\nFrom Camp:" + curtr.getString(4)
                        + "\nTo Camp:" + curtr.getString(5);
                roz += "\n................................................................";
            } while (curtr.moveToNext());

        }
        move.setText("" + roz);

        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        String errz = "";
        // _id is shown as the sale number; price is read as a string, so it appears exactly as
        // stored.
        String yy = "Select _id,saleDate,buyername,price,paymentmthd,referenceno from sale where visualno=? " +
                "AND eid=?";
        Cursor curyr = database.rawQuery(yy, new String[]{String.valueOf(asq), String.valueOf(val1)});
        if (curyr != null && curyr.moveToFirst()) {
            do {
                errz = "" + errz + "\nSale Number:" + curyr.getInt(0)
                        + "\nSale Date:" + curyr.getString(1)
                        + "\nSold TO:" + curyr.getString(2)
                        + "\nPrice:" + curyr.getString(3)
                        + "\nPayment Type:" + curyr.getString(4)
                        + "\nReference Number:" + curyr.getString(5);
                errz += "\n................................................................";
            } while (curyr.moveToNext());

        }
        sell.setText("" + errz);


        Button webt = (Button) findViewById(R.id.weightdet);
        // Weight history loads only when this button is pressed, not in onCreate. onToggleClicked
        // runs the same query and builds the same text.
        webt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
                database = dbOpenHelper.openDataBase();
                String errors = "";
                String qwk = "SELECT distinct todaydate,lastweight,newweight,weightgain,weightloss,units from weight where visualno=? AND eid=?";
                Cursor cursd = database.rawQuery(qwk, new String[]{String.valueOf(asq), String.valueOf(val1)});
                if (cursd != null && cursd.moveToFirst()) {
                    do {
                        // Column 4 (weightloss) is labelled "Weight Loss" and column 3 (weightgain)
                        // "Weight Gain". onToggleClicked and the CSV use the same mapping.
                        errors = errors + "\nWeighted Date:" + cursd.getString(0) + "\nLast Weight:" + cursd.getString(1) + cursd.getString(5)
                                + "\nNew Weight:" + cursd.getString(2) + cursd.getString(5) + "\nWeight Loss:" + cursd.getString(4) + "\n" +
                                "Weight Gain:" + cursd.getString(3) + "\n" +
                                "................................................................";
                    } while (cursd.moveToNext());
                }
                weidata.setText(errors);

            }
        });
        // Creates the export folder at startup as well; doInBackground2 repeats this check before
        // writing.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.HOUR is the 12-hour field, and MONTH is zero-based, hence the + 1 below. None
        // of the parts is zero-padded.
        int hr = c.get(Calendar.HOUR);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        Double sh = 0.0;
        String DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min + "_" + sec;

        // This name has no underscore before the timestamp. doInBackground2 replaces it with its
        // own name each time the send button runs.
        upload_file_name = "Animal_Summary" + DM + ".csv";
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on the click thread. The CSV is written first, then the network is checked,
                // and the mail prompt opens only when a connection exists. The finally makes the
                // check and prompt run even when the export throws.
                try {
                    doInBackground2();
                } catch (Exception e) {
                    // an export failure still falls through to the mail prompt below
                } finally {
                    boolean mobileNwInfo = haveNetworkConnection();
                    if (mobileNwInfo == false) {
                        Toast.makeText(getApplicationContext(), "Please Turn On Your Internet Connection First.", Toast.LENGTH_SHORT).show();
                    } else {

                        sendEmailReport();

                    }
                }
            }
        });

    }

    /**
     * Returns true when any network whose type name is WIFI or MOBILE, compared without case,
     * reports connected. Other type names are ignored.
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
     * Writes the CSV synchronously on the caller's thread and returns null. Sections follow a
     * fixed order, each as a title row and a header row, then one row per query result, with blank
     * rows between most sections.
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
        Double sh = 0.0;
        // Timestamp to the second, so a second export within the same second reuses the name and
        // overwrites that file.
        String DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min + "_" + sec;
        // Set before the file is created, so sendEmailReport later picks up this exact name.
        upload_file_name = "Animal_Summary_" + DM + ".csv";
        File file = new File(exportDir, upload_file_name);

        try {
            // createNewFile returns false if the file already exists, and FileWriter then
            // overwrites it either way.
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));

            //TITLE ANIMAL SUMMARY
            String arrStrtitle[] = {"", "", "", "\t\tANIMAL SUMMARY REPORT\t\t", "", "", ""};
            String arrStr1[] = {" ANIMAL EID", "ANIMAL VISUAL NUMBER", "TYPE", "DESTINATION", "BREED", "DOB",
                    "AGE IN DAYS", "GENDER", "GROUP", "CAMP", "CURRENT WEIGHT", "BIRTH WEIGHT", "WEAN WEIGHT",
                    "12 MONTHS WEIGHT", "18 MONTHS WEIGHT", "24 MONTHS WEIGHT"};
            // Values line up by position with the sixteen headers above. val2 from the record is
            // used for the visual number here, where the screen shows asq.
            String arrStr[] = {val1, val2, val3, valdest, valbreed, val5, val6, valgender, valgroup, val8,val4,valbirthweight
                    ,valweanweight,valtwel, valeight, valtwent};
            csvWrite.writeNext(arrStrtitle);
            csvWrite.writeNext(arrStr1);
            csvWrite.writeNext(arrStr);
            csvWrite.writeNext(new String[]{""});
            csvWrite.writeNext(new String[]{""});
            String arrdam[] = {"", "", "WEIGHT HISTORY","",""};
            csvWrite.writeNext(arrdam);
            String arrWEtitle[]={"WEIGHTED DATE","LAST WEIGHT","NEW WEIGHT","WEIGHT LOSS","WEIGHT GAIN"};
            csvWrite.writeNext(arrWEtitle);
            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            String qwk = "SELECT distinct todaydate,lastweight,newweight,weightgain,weightloss,units from weight where visualno=? AND eid=?";
            Cursor cursd = database.rawQuery(qwk, new String[]{String.valueOf(asq), String.valueOf(val1)});
            if (cursd != null && cursd.moveToFirst()) {
                do {
                    // Both weights get the units text appended, and loss (column 4) is written
                    // before gain (column 3) to match the header order.
                    String errors[] = {"" + cursd.getString(0) , cursd.getString(1) + cursd.getString(5)
                            , cursd.getString(2) + cursd.getString(5), "" + cursd.getString(4) , "" + cursd.getString(3)
                           };
                    csvWrite.writeNext(errors);
                } while (cursd.moveToNext());

            }
            //DAM DETAILS
            String ardamdet[] = {"", "", "DAM DETAILS","",""};
            csvWrite.writeNext(ardamdet);
            String arrStrdam[] = {" DAM ID", "GRAND DAM ID", "GRAND SIRE ID", "DAM CALVING WEIGHT",
                    "DAM WEAN WEIGHT","WEAN PERCENT"
            };

            csvWrite.writeNext(arrStrdam);
            // Identity values only, in the same order as the header row above.
            String arrdaa[] = {val10, valgranddam,valgrandsire, damcalv, damwean, weanper
            };

            csvWrite.writeNext(arrdaa);
            csvWrite.writeNext(new String[]{""});
            //SIRE DETAILS
            String arsiredet[] = {"", "", "SIRE DETAILS","",""};
            csvWrite.writeNext(arsiredet);
            String arrStrsire[] = {" SIRE ID", "GRAND DAM ID", "GRAND SIRE ID"};
            csvWrite.writeNext(arrStrsire);
            String arrsi[] = {val11,valsiredamgrand,valsiresiregrand};
            csvWrite.writeNext(arrsi);

            csvWrite.writeNext(new String[]{""});

            String arrmeICP[] = {"", "", "ICP"};
            csvWrite.writeNext(arrmeICP);
            // icpValue and calc hold what icpweaavg computed during onCreate, so the export
            // repeats the screen figures. calc is written unformatted, for example 60.0 where the
            // screen shows 60.
            String arrmeICPE[] = {"", "", ""+icpValue};
            csvWrite.writeNext(arrmeICPE);
            csvWrite.writeNext(new String[]{""});

            String arrmeAVG[] = {"", "", "AVERAGE WEAN %"};
            csvWrite.writeNext(arrmeAVG);
            String arrmeAVGE[] = {"", "", ""+calc};
            csvWrite.writeNext(arrmeAVGE);

            String arrmeProgeny[] = {"", "", "","PROGENY"};
            csvWrite.writeNext(arrmeProgeny);
            csvWrite.writeNext(new String[]{""});
           //DAM HISTORY
            String arrmeDAM[] = {"", "", "DAM"};
            csvWrite.writeNext(arrmeDAM);
            csvWrite.writeNext(new String[]{""});
            String arrmeDAMTitle[] = {"EID","VISUALNO","GENDER","DOB","BIRTH WEIGHT","WEAN WEIGHT","WEAN PERCENT"
            };
            csvWrite.writeNext(arrmeDAMTitle);
            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // Unlike the screen query, isalive is not selected, so every row with this dam is
            // written whatever its status, and column 6 is birthDateMili.
            Cursor curdam = database.rawQuery("Select eid,visualno,gender,birthdate,birthweight,weanweight,birthDateMili,weanpercent from animalregistration where damTagNr==?", new String[]{String.valueOf(asq)});

            if (curdam != null && curdam.moveToFirst()) {
                do {
                    String erro[] = {"" + curdam.getString(0), "" + curdam.getString(1), "" + curdam.getString(2), "" + curdam.getString(3)
                            , "" + curdam.getString(4), "" + curdam.getString(5), "" + curdam.getString(6),"" + curdam.getString(7)};
                    csvWrite.writeNext(erro);
                } while (curdam.moveToNext());

            }
            csvWrite.writeNext(new String[]{""});
            //SIRE
            String arrmeSIRE[] = {"", "", "SIRE"};
            csvWrite.writeNext(arrmeSIRE);
            csvWrite.writeNext(new String[]{""});
            String arrmeSIRETitle[] = {"EID","VISUALNO","GENDER","DOB","BIRTH WEIGHT","WEAN WEIGHT","WEAN PERCENT"
            };
            csvWrite.writeNext(new String[]{""});
            csvWrite.writeNext(arrmeSIRETitle);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // Same sire progeny query as on screen; every row with this sire is written.
            Cursor cursire = database.rawQuery("Select eid,visualno,gender,birthdate,birthweight,weanweight,weanpercent from animalregistration where siretagnr==?", new String[]{String.valueOf(asq)});

            if (cursire != null && cursire.moveToFirst()) {
                do {
                    String erro[] = {"" + cursire.getString(0), "" + cursire.getString(1), "" + cursire.getString(2), "" + cursire.getString(3)
                            , "" + cursire.getString(4), "" + cursire.getString(5), "" + cursire.getString(6)};
                    csvWrite.writeNext(erro);
                } while (cursire.moveToNext());

            }
            csvWrite.writeNext(new String[]{""});
            //MEDICATION HISTORY
            String arrmedics[] = {"", "", "MEDICATION HISTORY"};
            csvWrite.writeNext(arrmedics);
            csvWrite.writeNext(new String[]{""});

            //DISEASES

            String arrmedes[] = {"", "DISEASES"};
            csvWrite.writeNext(arrmedes);
            String arrDIStitle[] = {"DATE", "TYPE", "COMMENTS"};
            csvWrite.writeNext(arrDIStitle);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            // No filter on disease here, so this section also lists the 'none' rows that the
            // vaccination section repeats.
            String diseaseQuery = "Select distinct datetoday,disease,comments from disease where visualno=?" +
                    " AND eid=?";
            Cursor curd = database.rawQuery(diseaseQuery, new String[]{String.valueOf(asq), String.valueOf(val1)});
            if (curd != null && curd.moveToFirst()) {
                do {

                    String errorn[] = {"" + curd.getString(0), "" + curd.getString(1), "" + curd.getString(2)};

                    csvWrite.writeNext(errorn);
                } while (curd.moveToNext());

            }
            csvWrite.writeNext(new String[]{""});
            //VACCINATION
            String arrmed[] = {"", "VACCINATION"};
            csvWrite.writeNext(arrmed);
            String arrVACtitle[] = {"DATE VACCINATED", "VACCINE ADMINISTERED", "DOSAGE", "COMMENTS"};
            csvWrite.writeNext(arrVACtitle);
            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            // Same 'none' filter as the screen's vaccination block. Only the first five selected
            // columns are written, in their selected order.
            String y = "Select datetoday,vetfirstname,vetlastname,vetphonenumber,comments,disease from disease where " +
                    "visualno=? AND eid=? AND disease='none'";
            Cursor curs = database.rawQuery(y, new String[]{String.valueOf(asq), String.valueOf(val1)});
            if (curs != null && curs.moveToFirst()) {
                do {

                    String medicationdetails[] = {"" + curs.getString(0), "" + curs.getString(1), "" + curs.getString(2),
                            "" + curs.getString(3), "" + curs.getString(4)};

                    csvWrite.writeNext(medicationdetails);
                } while (curs.moveToNext());

            }
            csvWrite.writeNext(new String[]{""});
            //CONDITIONS
            String arrcon[] = {"", "CONDITIONS"};
            csvWrite.writeNext(arrcon);
            String arrCONtitle[] = {"DATE SEEN", "VETERINARIAN", "SYMPTOMS", "CONDITION", "DIAGNOSIS",
                    "MEDICATION ADMINISTERED", "DOSAGE"};
            csvWrite.writeNext(arrCONtitle);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // The date seen comes from dateToday here, while the screen block reads lastseen.
            // Dosage is written as two cells, requestamount then units.
            String query = "Select distinct dateToday,vet,symptoms,condition,diagnosis,medicine,requestamount,units from" +
                    " animalcondition where visualno=? AND eid=?";
            Cursor curA = database.rawQuery(query, new String[]{String.valueOf(asq), String.valueOf(val1)});
            if (curA != null && curA.moveToFirst()) {
                do {
                    String erro[] = {"" + curA.getString(0), "" + curA.getString(1), "" + curA.getString(2),
                            "" + curA.getString(3), "" + curA.getString(4), "" + curA.getString(5), "" + curA.getString(6),
                            "" + curA.getString(7)};
                    csvWrite.writeNext(erro);
                } while (curA.moveToNext());

            }
            csvWrite.writeNext(new String[]{""});

            //ARTIFICIAL INSEMINATION
            String arrai[] = {"", "", "ARTIFICIAL INSEMINATION"};
            csvWrite.writeNext(arrai);
            String arraititle[] = {"DATE INSEMINATED", "EST.CALVING DATE", "NO.OF STRAWS",
                    "FROM BULL", "COMMENTS"};
            csvWrite.writeNext(arraititle);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            String quer = "Select  distinct dateToday,calvingdate,tnextaction,tdescription,inextaction " +
                    "from healthmgt where visualno=?" +
                    " AND eid=?";

            // Same healthmgt query and column order as on screen.
            Cursor curAs = database.rawQuery(quer, new String[]{String.valueOf(asq), String.valueOf(val1)});
            if (curAs != null && curAs.moveToFirst()) {
                do {
                    String er[] = {"" + curAs.getString(0), "" + curAs.getString(1), "" + curAs.getString(2),
                            "" + curAs.getString(3), "" + curAs.getString(4)};
                    csvWrite.writeNext(er);
                } while (curAs.moveToNext());

            }
            csvWrite.writeNext(new String[]{""});
            //DIPPING
            String arrdip[] = {"", "", "DIPPING"};
            csvWrite.writeNext(arrdip);
            String arrdiptitle[] = {"DIPPING DATE", "DIPPING METHOD", "COMMENTS"};
            csvWrite.writeNext(arrdiptitle);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            String dipquery = "Select  distinct datetoday,method,comments from dipping where visualno=? " +
                    " AND eid=?";
            // Same dipping query as on screen.
            Cursor curr = database.rawQuery(dipquery, new String[]{String.valueOf(asq), String.valueOf(val1)});
            if (curr != null && curr.moveToFirst()) {
                do {
                    String er[] = {"" + curr.getString(0), "" + curr.getString(1), "" + curr.getString(2)};

                    csvWrite.writeNext(er);
                } while (curr.moveToNext());

            }
            csvWrite.writeNext(new String[]{""});

            //FLUSHING
            String arrflus[] = {"", "", "FLUSHING"};
            csvWrite.writeNext(arrflus);
            String arrflushtitle[] = {"DATE FLUSHED", "NO. OF EMBRYOS HARVESTED", "COMMENTS"};
            csvWrite.writeNext(arrflushtitle);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            String yt = "Select  distinct datetoday,noofembroy,comments from flushivf where visualno=?" +
                    " AND eid=?";
            // Same flushing query as on screen.
            Cursor curAr = database.rawQuery(yt, new String[]{String.valueOf(asq), String.valueOf(val1)});
            if (curAr != null && curAr.moveToFirst()) {
                do {
                    String erroza[] = {"" + curAr.getString(0), "" + curAr.getString(1), "" + curAr.getString(2)};
                    csvWrite.writeNext(erroza);
                } while (curAr.moveToNext());

            }
            csvWrite.writeNext(new String[]{""});
            //MOVEMENTS
            String arrmov[] = {"", "", "MOVEMENTS"};
            csvWrite.writeNext(arrmov);
            String arrmovi[] = {"", "MOVE Animal"};
            csvWrite.writeNext(arrmovi);
            String arrmovtitle[] = {"MOVEMENT NUMBER", "MOVEMENT DATE", "FROM GROUP", "TO GROUP", "FROM CAMP",
                    "TO CAMP"
            };
            csvWrite.writeNext(arrmovtitle);

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            String yr = "Select _id,moveDate,oldherd,newherd,oldpaddlock,newpaddlock from move where visualno=?"
                    + " AND eid=?";
            // The movement number is the row's _id written as text.
            Cursor curtr = database.rawQuery(yr, new String[]{String.valueOf(asq), String.valueOf(val1)});
            if (curtr != null && curtr.moveToFirst()) {
                do {
                    String roza[] = {""+ curtr.getInt(0)
                            , ""+curtr.getString(1)
                            , ""+ curtr.getString(2)
                            , ""+ curtr.getString(3)
                            , ""+curtr.getString(4)
                            ,""+curtr.getString(5)};
                    csvWrite.writeNext(roza);

                } while (curtr.moveToNext());

            }
            //SALE Animal
            String arrsell[] = {"", "SALE Animal"};
            csvWrite.writeNext(arrsell);
            String arrselltitle[] = {"SALE NUMBER", "SALE DATE", "SOLD TO", "PRICE", "PAYMENT TYPE",
                    "REFERENCE NUMBER"
            };
            csvWrite.writeNext(arrselltitle);
            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            String yy = "Select _id,saleDate,buyername,price,paymentmthd,referenceno from sale where visualno=? " +
                    "AND eid=?";
            Cursor curyr = database.rawQuery(yy, new String[]{String.valueOf(asq), String.valueOf(val1)});
            if (curyr != null && curyr.moveToFirst()) {
                do {
                    String errza[] = {""+ curyr.getInt(0)
                            ,""+ curyr.getString(1)
                            ,""+ curyr.getString(2)
                            ,""+ curyr.getString(3)
                            , ""+curyr.getString(4)
                            ,""+ curyr.getString(5)};
                    csvWrite.writeNext(errza);
                } while (curyr.moveToNext());

            }

            // close flushes the buffered rows and releases the file. An IOException from any step
            // above is logged and the method still returns null.
            csvWrite.close();
        } catch (IOException e) {
            Log.e("MainActivity", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Prefills the recipient box from the users table, then shows a dialog whose button sends the
     * CSV named by upload_file_name.
     */
    public void sendEmailReport() {
        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        String t = "Select email from users";
        Cursor cursor = database.rawQuery(t, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Each row overwrites userEmail, so with several users the last row's email is
                // used. With no rows it keeps its previous value, initially empty.
                userEmail = cursor.getString(cursor.getColumnIndex("email"));
            } while (cursor.moveToNext());
        }
        try {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.email_entry, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);
            alertDialogBuilder.setView(promptsView);
            final AlertDialog alertDialog = alertDialogBuilder.create();

            // Despite its name, this field is the recipient box of the email_entry layout,
            // prefilled with userEmail.
            final EditText sireidentity = (EditText) promptsView.findViewById(R.id.email);
            sireidentity.setText(userEmail);

            Button restock = (Button) promptsView.findViewById(R.id.addstock);
            restock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        emailentered = sireidentity.getText().toString();
                        // Splits on commas with any surrounding spaces, so "one , two" becomes
                        // [one, two]. An empty box gives a single empty entry.
                        List<String> toEmailList = Arrays.asList(emailentered
                                .split("\\s*,\\s*"));
                        Log.i("SendMailActivity", "To List: " + toEmailList);
                        // Arguments are the sender, the value from SendMailTask.password, the
                        // recipient list, the subject, the body and the attachment file name. The
                        // file is the one doInBackground2 last wrote.
                        new SendMailTask(GrandSirePedtrial.this).execute("reports@mailer.example",
                                SendMailTask.password(GrandSirePedtrial.this), toEmailList, "ANIMAL SUMMARY REPORT Collections", "Kindly find with this email Animal summary report", upload_file_name);
                        // The toast and the dismiss come right after execute, whatever the task
                        // later reports. An exception here is logged and leaves the dialog open.
                        Toast.makeText(getApplicationContext(), "Report Sent To" + emailentered, Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();

                    } catch (Exception e) {
                        Log.e("ssssssssss", "ssssssssss" + e);
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
        }
    }
    // Age in days, counting 30-day months and 365-day years
    public void ageCalculation(){
        try{
            Calendar calender= Calendar.getInstance();
            int dd=calender.get(Calendar.DAY_OF_MONTH);
            int mm=calender.get(Calendar.MONTH);
            int yy=calender.get(Calendar.YEAR);
            int valuemonth,valueyear,currentconvert;
            // Month index 0 to 11 becomes 30 to 360 after the + 1, so the count rises by 30 per
            // month regardless of month length.
            valuemonth=(mm+1)*30;
            valueyear=yy*365;
            currentconvert = valuemonth + valueyear + dd;
            // val9 must be an integer in the same count form. For example, a stored 730000 against
            // a current count of 730365 gives 365. A null or non-numeric val9 raises
            // NumberFormatException, which is logged and leaves val6 unchanged.
            int userinput = Integer.parseInt(val9);
            int age = currentconvert - userinput;
            val6 = "" + age;
        }
       catch (NumberFormatException e){
           Log.e("Could not parse ", String.valueOf(e));
       }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows results in lv, so openAndQueryDatabase has to run first for the list to have rows.
     */
    private void displayResultList()  {

        lv.setAdapter(new ArrayAdapter(getApplicationContext(), android.R.layout.simple_expandable_list_item_1, results));
    }

    /**
     * Reads the animvaccine rows for asq and val1 by column name and appends one text entry per
     * row to results. An SQLiteException is logged, and any entries added before it stay in the
     * list.
     */
    private void openAndQueryDatabase() {
        try {
            try {
                dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
                database = dbOpenHelper.openDataBase();
                c = database.rawQuery("Select todaysdate,vetfirstname,vetphonenumber,vaccinename,vacccinmeasure," +
                        "nextvaccine,visualno,eid from animvaccine where visualno=?" +
                        " AND eid=?", new String[]{String.valueOf(asq), String.valueOf(val1)});
                if (c != null && c.moveToFirst()) {
                    do {
                        String today = c.getString(c.getColumnIndex("todaysdate"));
                        // The local names do not match the columns they read: visualno holds
                        // vetfirstname, animcateg the phone number, animbreed the vaccine name,
                        // animweight the measure and animherd the next vaccine date. The labels
                        // follow the columns.
                        String visualno = c.getString(c.getColumnIndex("vetfirstname"));
                        String animcateg = c.getString(c.getColumnIndex("vetphonenumber"));
                        String animbreed = c.getString(c.getColumnIndex("vaccinename"));
                        String animweight = c.getString(c.getColumnIndex("vacccinmeasure"));
                        String animherd = c.getString(c.getColumnIndex("nextvaccine"));
                        results.add("Last Vaccine:\t" + today + "\nNext Vaccine Date:\t"
                                + animherd + "\nAdministered By:\t"
                                + visualno + "\nVeterinary Phone Number:\t"
                                + animcateg + "\nVaccine Name:\t"
                                + animbreed + "\nVaccine Measurement:\t"
                                + animweight);
                    }
                    while (c.moveToNext());
                }

            } catch (SQLiteException se) {
                Log.e(getClass().getSimpleName(), "Could not create or Open the database");

            } finally {

            }

        } finally {

        }

    }

    /**
     * Casts the clicked view to ToggleButton, so it should only be bound to toggle buttons. When
     * checked it shows the weight history with the same query and text as the weight button; when
     * unchecked it clears the field.
     */
    public void onToggleClicked(View view) {
        toggleButton= (ToggleButton) view;
        Log.e("sdfwadfs", "sssssssssssssssssss");
        if(toggleButton.isChecked()){
            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            String errors = "";
            String qwk = "SELECT distinct todaydate,lastweight,newweight,weightgain,weightloss,units from weight where visualno=? AND eid=?";
            Cursor cursd = database.rawQuery(qwk, new String[]{String.valueOf(asq), String.valueOf(val1)});
            if (cursd != null && cursd.moveToFirst()) {
                do {
                    errors = errors + "\nWeighted Date:" + cursd.getString(0) + "\nLast Weight:" + cursd.getString(1) + cursd.getString(5)
                            + "\nNew Weight:" + cursd.getString(2) + cursd.getString(5) + "\nWeight Loss:" + cursd.getString(4) + "\n" +
                            "Weight Gain:" + cursd.getString(3) + "\n" +
                            "................................................................";
                } while (cursd.moveToNext());

            }
            weidata.setText(errors);
        }else {
            weidata.setText("");
      }
    }

    // ICP from the summed progeny ages over the alive progeny count; average wean % over the same count
    public void icpweaavg(){

        // Integer division by (alive progeny count minus one). With one alive progeny or none
        // there is no interval and the ICP is 0, so the wean field below is still set. Example:
        // cook 1200, outlet_name3 4 gives 1200 / 3 = 400.
        icpValue = outlet_name3 > 1 ? cook / (outlet_name3 - 1) : 0;
        Log.e("ccccccccc", "alldob\t" + cook);

        // icpcal shows the raw integer with no formatting.
        icpcal.setText(""+icpValue);
        float da = outlet_name3;
        // Float division over the alive progeny count, the rows summed into cooks. Example: cooks
        // 180.0 over 3 gives 60.0. With no alive progeny, da is 0 and calc becomes NaN or Infinity
        // rather than throwing.
        calc = cooks / da;
        // "###.##" prints at most two decimals and drops trailing zeros, so 60.0 shows as 60 and
        // 66.666 as 66.67.
        DecimalFormat df = new DecimalFormat("###.##");
        avgwean.setText(""+df.format(calc));
    }
}
