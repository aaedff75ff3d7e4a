/*
 * Registers a female animal. Most of its attributes arrive as intent extras from the previous
 * screen, and the user types the age in months, the dam and sire tag numbers and the weight. The
 * compute button turns the age into an estimated birth date, shown as dd-MM-yyyy, plus a
 * millisecond value in a second text view. Every save does this again. Saving checks age and
 * weight, inserts one row into the animalregistration table using the database opened in onCreate,
 * then opens the registration screen. The database is closed in onPause and reopened in onResume.
 */
package syvirix.rancher.com.rancher;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PregnantFemaleActivity extends AppCompatActivity {
    /**
     * These table and column names are the ContentValues keys used in insertData. Each one must
     * match the animalregistration schema or the row is rejected.
     */
    public static final String DB_TABLEANIMREG = "animalregistration";
    public static final String ID_COLUMN = "_id";

    public static final String COLUMN_HERD = "herd";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_BIRTHDATE = "birthdate";
    public static final String COLUMN_DAMTAGNR = "damTagNr";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_BREED = "breed";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_SIRETAGNR = "siretagnr";
    public static final String COLUMN_CALVINGDATE = "calvingdate";
    public static final String COLUMN_PADDLOCK = "paddlockname";
    public static final String COLUMN_VISUAL ="visualno";
    public static final String COLUMN_DATEBIRTH ="birthDateMili";


    /**
     * Opened in onCreate, closed in onPause and reopened in onResume, so it is open whenever the
     * save button can be pressed.
     */
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    /**
     * Copied from intent extras in onCreate and written unchanged into the new row. An extra that
     * is absent leaves its field null, and null is what gets stored.
     */
    String types,breed,maleselect,statuZ,calving,datetoday,pad,vts;
    EditText et_maleage,et_damtag,et_sire,etweight;
    public static TextView status;
    TextView tv_birth,tv_birthyear,years,trueState,TVB;
    /**
     * thisyear holds the YEAR extra. ageCalculation parses it as an epoch time in milliseconds and
     * counts the age back from it.
     */
    String current,thisyear,herdSelection,eartags,category;
    RadioButton rbtpregnant,rbtnotpregnant;
    SharedPreferences preferences;
    ImageButton calc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnant_female);




        //Connect to SQLite
        dbOpenHelper = new DatabaseHelper(this,DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        et_maleage=(EditText)findViewById(R.id.et_maleAge);
        tv_birthyear=(TextView) findViewById(R.id.showingdate);
        tv_birth=(TextView)findViewById(R.id.tv_AnimDate);
        et_damtag=(EditText)findViewById(R.id.et_damTagNr);
        et_sire=(EditText)findViewById(R.id.et_sireTagNr);
        etweight=(EditText)findViewById(R.id.et_weight);
        TVB=(TextView)findViewById(R.id.textView61);

        // These key names are the contract with the launching screen. A key spelled differently
        // there yields null here.
        Bundle extras=getIntent().getExtras();
        herdSelection= extras.getString("HERD");
        eartags =extras.getString("TAG");
        category =extras.getString("CATEGORY");
        types=extras.getString("TYPE");
        breed=extras.getString("BREED");
        maleselect=extras.getString("MALEGENDER");
        current = extras.getString("MONTH");
        thisyear= extras.getString("YEAR");
        statuZ=extras.getString("STATUS");
        calving=extras.getString("CALVINGDATE");
        datetoday=extras.getString("TODAY");
        pad=extras.getString("PADDLOCK");
        vts=extras.getString("VISUAL");


        calc =(ImageButton)findViewById(R.id.bt_compute);

        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ageCalculation();
            }
        });

        // Age is checked before weight, so only the first empty field is reported. Nothing is
        // saved until both are filled.
        Button saving=(Button)findViewById(R.id.imageButton);
        saving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_maleage.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(),"Please Enter Age in months", Toast.LENGTH_LONG).show();
                }
                else if (etweight.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(),"Please Enter Initial Animal Weight", Toast.LENGTH_LONG).show();
                }
                else {
                    // insertData recomputes the birth date from the entered age, so pressing the
                    // compute button first is not required.
                    insertData();
                    Intent i = new Intent(PregnantFemaleActivity.this, AnimalRegestrationActivity.class);
                    startActivity(i);
                    // System.exit ends the app process right after the registration screen is
                    // requested.
                    System.exit(0);
                    finish();

                }

            }
        });

    }
    /**
     * Estimates the birth time as the reference time minus the age in 30-day months. Example: age
     * 3 with reference 1,000,000,000,000 ms gives 3 × 2,592,000,000 = 7,776,000,000, so the birth
     * time is 992,224,000,000 ms. If either input is not a whole number, the exception is only
     * logged and both views keep what they showed before.
     */
    public  void ageCalculation() {

            // Milliseconds in a 30-day month
            String answer="2592000000";

        try {
            long userinput = Long.parseLong(et_maleage.getText().toString());
            long currentTimeMilisecond =Long.parseLong(thisyear);
            long conversion=Long.parseLong(answer);

            long value=conversion*userinput ;
            long getCurrentDate=currentTimeMilisecond - value;

            Date date = new Date(getCurrentDate);
            // SimpleDateFormat uses the device's default time zone, so the shown day can differ
            // from the UTC day of the stored millisecond value.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = sdf.format(date);
            tv_birth.setText(formattedDate);
            // insertData recomputes the dates before saving and reads this millisecond value
            // back from the view.
            TVB.setText(""+getCurrentDate);

        } catch (NumberFormatException nfe) {
            Log.e("Could not parse " , "wrong passing");
        }
    }
    @Override
   public void onPause(){
        super.onPause();
        database.close();
    }
    @Override
   public void onResume(){
        super.onResume();
        // Reopens only if onPause closed it, so the first resume after onCreate keeps the
        // connection already opened there.
        if (!database.isOpen()){
            database = dbOpenHelper.openDataBase();
        }
    }
    /**
     * Calls ageCalculation first, then reads every value back from the views, so the birth date
     * text and its millisecond value follow the age field as it is at save time. All values are
     * stored as text.
     */
    public void insertData(){
        ageCalculation();
        String ageMonths=et_maleage.getText().toString();
        String birthDate=tv_birth.getText().toString();
        String damTagNo=et_damtag.getText().toString();
        String sireNo=et_sire.getText().toString();
        String weight=etweight.getText().toString();
        String birth=TVB.getText().toString();


        try {
            ContentValues contentValues=new ContentValues();

            contentValues.put(COLUMN_HERD,herdSelection);
            contentValues.put(COLUMN_EID, eartags);
            contentValues.put(COLUMN_CATEGORY,category);
            contentValues.put(COLUMN_TYPE,types);
            contentValues.put(COLUMN_AGE,ageMonths);
            contentValues.put(COLUMN_BIRTHDATE,birthDate);
            contentValues.put(COLUMN_DAMTAGNR,damTagNo );
            contentValues.put(COLUMN_SIRETAGNR,sireNo);
            contentValues.put(COLUMN_WEIGHT,weight);
            contentValues.put(COLUMN_BREED,breed);
            contentValues.put(COLUMN_GENDER,maleselect);
            contentValues.put(COLUMN_STATE,statuZ);
            contentValues.put(COLUMN_CALVINGDATE,calving);
            contentValues.put(COLUMN_TODAY,datetoday);
            contentValues.put(COLUMN_PADDLOCK,pad);
            contentValues.put(COLUMN_VISUAL,vts);
            contentValues.put(COLUMN_DATEBIRTH,birth);


            // Any exception here is only logged. The save button's handler still opens the next
            // screen afterwards.
            database.insert(DB_TABLEANIMREG, null, contentValues);
            Toast.makeText(getApplicationContext(), "Animal Registered Successfully",
                    Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            Log.v("erooorhjgkkjhkh","eroor while insert");
        }

    }

}
