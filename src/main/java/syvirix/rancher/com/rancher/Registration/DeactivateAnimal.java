/*
 * Screen that marks one animal as inactive. onCreate takes the ear tag, visual number and animal
 * key from AnimalSummary's statics, loads the animal's summary through SummaryAdaptor into the
 * public static val fields, derives an age figure and shows gender, camp and today's date. Tapping
 * textView72 runs addData, which inserts a deactivateanim row from the on-screen fields and then
 * sets isalive in animalregistration for the matching eid and visual number. Order matters: val9
 * must be loaded before ageCalculation runs, and val6 must be computed before the age field is
 * filled.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.ManageArea.AnimalSummary;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.IdentityModel;

import java.util.Calendar;

public class DeactivateAnimal extends Activity {

    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;

    SummaryAdaptor summaryAdaptor;
    IdentityModel identityModel;
    EditText dateToday,eartag, visualno, gender, age,camp;
    MultiAutoCompleteTextView mcause;
    /**
     * Static and shared beyond this instance. val6 is set by ageCalculation and the others come
     * from the loaded summary; val5 and val9 are also written by addData.
     */
    public static String val1,val2,val3,val4,val5,val6,val7,val8,val9,animal;
    /**
     * Column names of deactivateanim, the table DeactivateDB.onCreate creates with the same
     * columns.
     */
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_VISUAL= "visualno";
    public static final String COLUMN_BIRTH = "birthdate";
    public static final String COLUMN_DATEBIRTH = "birthDateMili";
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_PADDLOCK = "paddlockname";
    public static final String COLUMN_ALIVE = "isdead";
    public static final String COLUMN_CAUSE = "causeofdeath";




    public static final String DB_TABLEANIMREG = "deactivateanim";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.deactivate_activity);

        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        // This handle is used by both addData and update_byID.
        database = dbOpenHelper.openDataBase();

        eartag = (EditText) findViewById(R.id.eid);
        visualno = (EditText) findViewById(R.id.visual);

        // Values are read from AnimalSummary's statics rather than intent extras, so that screen
        // must have set them first.
        String identity = AnimalSummary.ei;

        String visualnumber = AnimalSummary.vi;
       animal = AnimalSummary.z;


        eartag.setText(identity);
        visualno.setText(visualnumber);

        identityModel=new IdentityModel();
        summaryAdaptor=new SummaryAdaptor(getApplicationContext());
        summaryAdaptor.open();

        // Replaces the empty IdentityModel made just above with the summary for this animal key.
        identityModel=summaryAdaptor.getsummary(animal);
        val1 = identityModel.getEid();
        val2 = identityModel.getVis();
        val3 = identityModel.getCategory();
        val4 = identityModel.getWeight();
        val5 = identityModel.getBirth();
        val7= identityModel.getHerd();
        val8 = identityModel.getCamp();
        val9 = identityModel.getBirthdates();
        String val10=identityModel.getGender();

        // Must follow the val9 assignment, because ageCalculation parses val9.
        ageCalculation();

        age = (EditText) findViewById(R.id.age);
        gender = (EditText) findViewById(R.id.gender);
        gender.setText(val10);

        camp= (EditText) findViewById(R.id.camp);
        mcause= (MultiAutoCompleteTextView) findViewById(R.id.cause);
        camp.setText(val8);
        dateToday = (EditText) findViewById(R.id.deathdate);

        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        age.setText(val6);

        // Shown day first (day/month/year), and this text is stored as dateToday.
        dateToday.setText(dd + "/" + (mm + 1) + "/" + yy);


        TextView dactive = (TextView) findViewById(R.id.textView72);
        dactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // finish and System.exit run whatever addData reports, so the screen closes and the
               // process ends even when deactivation failed.
               addData();
                finish();
                System.exit(0);

            }
        });
    }

    public void ageCalculation() {

        try {

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DATE);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            // Approximates day counts with 30-day months and 365-day years. For day 5 of month 2
            // of year 10 it gives 60 + 3650 + 5 = 3715, and a stored val9 of 3650 yields age 65.
            // val9 must be in the same units.
            int valuemonth = (mm + 1) * 30;
            int valueyear = yy * 365;
            int currentconvert = valuemonth + valueyear + dd;
            // A null or non-numeric val9 throws NumberFormatException. It is caught, and val6
            // keeps whatever value it held before, which is null on first use.
            int userinput = Integer.parseInt(val9);
            int age = currentconvert - userinput;
            val6 = "" + age;
        }
        catch (NumberFormatException e) {
            Log.e("Could not parse ", String.valueOf(e));

        }
    }

    public void addData()
    {
      // The local names do not match their contents. visual holds gender, herd holds the visual
      // number, damTagNo holds the camp, sireNo holds the date and femalest holds the cause.
      String ageMonths = age.getText().toString();
        String visual = gender.getText().toString();
        String tag = eartag.getText().toString();
        String herd = visualno.getText().toString();
        String damTagNo = camp.getText().toString();
        String sireNo = dateToday.getText().toString();
        String femalest=mcause.getText().toString();
        // The same "Inactive" text goes into deactivateanim.isdead and animalregistration.isalive.
        String condition="Inactive";

        try {

            ContentValues contentValues = new ContentValues();


            contentValues.put(COLUMN_TODAY, sireNo);
            contentValues.put(COLUMN_EID, tag);
            contentValues.put(COLUMN_VISUAL, herd);
            contentValues.put("gender",visual);
            contentValues.put("age",ageMonths);
            contentValues.put("paddlockname",damTagNo);
            contentValues.put("isdead",condition);
            contentValues.put("birthDateMili",val9);
            contentValues.put("birthdate",val5);
            contentValues.put("causeofdeath",femalest);


            // The insert result is not checked; the toast reflects only the update below.
            database.insert(DB_TABLEANIMREG, null, contentValues);

            // Arguments are passed as condition, visual number, ear tag, matching update_byID's
            // order.
            boolean success = update_byID(condition,herd,tag);


            if(success){

                Toast.makeText(getApplicationContext(),
                        "Animal Deactivated", Toast.LENGTH_LONG).show();

            }
            else
            {
                Log.e("erooorhjgkkjhkh","No data");
                Toast.makeText(getApplicationContext(),
                        "Animal Not Deactivated", Toast.LENGTH_LONG).show();

            }


        } catch (Exception e) {

            // Any exception is only logged, with no toast.
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }
    }


    /**
     * Sets isalive to v1 in every animalregistration row matching both eid and visualno, with the
     * values bound as placeholders rather than joined into the SQL.
     */
    public boolean update_byID(String v1,String vid,String eid) {
        boolean comple=false;
        ContentValues values = new ContentValues();
        values.put("isalive", v1);

        String where_columns = "eid = ? AND visualno=?";
        String[] where_args = {eid,vid};

        try {
            // True when at least one row was changed.
            comple = database.update("animalregistration", values, where_columns, where_args) > 0;
        } catch (Exception e) {
        }

        // False when no row matched or when the update threw.
        return comple;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back ends the whole process rather than returning to the previous screen.
            System.exit(0);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
