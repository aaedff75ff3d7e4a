/*
 * Shows a form for recording one animal's death, prefilled from values held statically in
 * AnimalSummary and from the record that SummaryAdaptor.getsummary returns for it. onCreate loads
 * that record into the static val fields, derives an age with ageCalculation, and writes those
 * values and today's date into the EditTexts. Tapping the textView72 view calls addData. addData
 * inserts a registerDeadAnimal row from the on-screen text, then sets isalive to Dead on the
 * matching animalregistration row through update_byID. The process then exits, as it also does on
 * the back key.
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

public class DeathReg extends Activity {
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    IdentityModel identityModel;
    SummaryAdaptor summaryAdaptor;
    EditText visualno,eartag,age,gender,camp,dateToday;
    MultiAutoCompleteTextView mcause;
    /**
     * These are static, so every DeathReg instance shares them and they outlive the screen. Only
     * ageCalculation writes val6, and addData reads val5 and val9 from here rather than from the
     * form.
     */
    public static String val1,val2,val3,val4,val5,val6,val7,val8,val9,animal;
    public static final String DB_TABLEANIMREG = "registerDeadAnimal";
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_VISUAL = "visualno";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_CAUSE = "causeofdeath";
    public static final String COLUMN_PADDLOCK = "paddlockname";
    /**
     * Despite the constant's name, this is the isdead column, which addData always fills with the
     * text Dead.
     */
    public static final String COLUMN_ALIVE = "isdead";
    public static final String COLUMN_BIRTH = "birthdate";
    public static final String COLUMN_DATEBIRTH="birthDateMili";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_TODAY = "dateToday";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.death_reg);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        // The database is opened once here and kept in this field, and both addData and
        // update_byID write through it.
        database = dbOpenHelper.openDataBase();
        eartag=(EditText)findViewById(R.id.eid);
        visualno=(EditText)findViewById(R.id.visual);
        String identity=AnimalSummary.ei;
        String visualnumber=AnimalSummary.vi;
        animal=AnimalSummary.z;
        eartag.setText(identity);
        visualno.setText(visualnumber);
        identityModel=new IdentityModel();
        summaryAdaptor=new SummaryAdaptor(getApplicationContext());
        summaryAdaptor.open();
        // The record is looked up by the AnimalSummary.z value, and the returned model takes the
        // place of the empty IdentityModel created just above.
        identityModel=summaryAdaptor.getsummary(animal);
        val1=identityModel.getEid();
        val2=identityModel.getVis();
        val3=identityModel.getCategory();
        val4=identityModel.getWeight();
        val5=identityModel.getBirth();
        val7=identityModel.getHerd();
        val8=identityModel.getCamp();
        val9=identityModel.getBirthdates();
        String val10=identityModel.getGender();
        // This must run after val9 is set above, because ageCalculation parses val9. Its result
        // lands in val6, which is put into the age field further down.
        ageCalculation();
        age=(EditText)findViewById(R.id.age);
        gender=(EditText)findViewById(R.id.gender);
        gender.setText(val10);
        camp=(EditText)findViewById(R.id.camp);
        mcause=(MultiAutoCompleteTextView)findViewById(R.id.cause);
        camp.setText(val8);
        dateToday=(EditText)findViewById(R.id.deathdate);
        Calendar calender = Calendar.getInstance();
        int dd= calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so one is added to show the usual month number. Day and
        // month are not zero-padded.
        mm = mm + 1;
        int yy = calender.get(Calendar.YEAR);
        age.setText(val6);
        dateToday.setText(dd + "/" + mm + "/" + yy);
        TextView dactive=(TextView)findViewById(R.id.textView72);
        dactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addData saves the text of this date field as dateToday, so a date the user
                // edited is stored as edited.
                addData();
                finish();
                // System.exit ends the whole process after finish, not just this screen.
                System.exit(0);
            }
        });
    }
    /**
     * Estimates age in days by counting each month as 30 days and each year as 365, adding one
     * month for the 0-based MONTH, then subtracting val9 parsed as an int. For DATE 15, MONTH 2
     * and YEAR 2000 the current count is 90 + 730000 + 15 = 730105, so a val9 of 730000 gives val6
     * = 105.
     */
    public void ageCalculation(){
        try {
            // Rough day count for today, minus the stored birth day count
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DATE);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            int valuemonth = (mm + 1)*30;
            int valueyear = yy * 365;
            int currentconvert = valuemonth + valueyear + dd;
            // A null or non-numeric val9 throws NumberFormatException here, which is only logged.
            // val6 then keeps whatever it held before, since it is static.
            int userinput = Integer.parseInt(val9);
            int age = (currentconvert - userinput);
            val6 = "" + age;
        }catch (NumberFormatException e)
        {
            Log.e("Could not parse ", String.valueOf(e));
        }
    }
    /**
     * Writes one row to registerDeadAnimal from the current field values, then marks the matching
     * animal in animalregistration. The update still runs even if the insert returned -1, because
     * insert reports failure through its return value rather than throwing.
     */
    public void addData()
    {
        // Each local takes its text from the field named on its right and is stored under the
        // column paired with it below. For example, visual holds the gender field's text and is
        // written to COLUMN_GENDER.
        String ageMonths=age.getText().toString();
        String visual=gender.getText().toString();
        String tag=eartag.getText().toString();
        String herd=visualno.getText().toString();
        String damTagNo=camp.getText().toString();
        String sireNo=dateToday.getText().toString();
        String femalest=mcause.getText().toString();
        String condition="Dead";
        try {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_TODAY, sireNo);
            cv.put(COLUMN_EID, tag);
            cv.put(COLUMN_VISUAL, herd);
            cv.put(COLUMN_GENDER, visual);
            cv.put(COLUMN_AGE, ageMonths);
            cv.put(COLUMN_PADDLOCK, damTagNo);
            cv.put(COLUMN_ALIVE, condition);
            cv.put(COLUMN_DATEBIRTH, val9);
            cv.put(COLUMN_BIRTH, val5);
            cv.put(COLUMN_CAUSE, femalest);
            // The row id returned here is not kept, so the toast below depends only on the update
            // result.
            database.insert(DB_TABLEANIMREG, null, cv);
            // herd holds the visual number and tag holds the ear tag, so the update matches
            // animalregistration on eid and visualno exactly as they were typed in the form.
            boolean success=update_byID(condition, herd, tag);
            if(success)
            {
                Toast.makeText(getApplicationContext(), "Animal Declared Dead", Toast.LENGTH_LONG).show();
            }else {
                // This branch is reached when no animalregistration row matched both values. The
                // registerDeadAnimal row written above stays in place.
                Log.e("erooorhjgkkjhkh", "No data");
            }

        } catch (Exception e) {

            // Any exception thrown while building or writing the values ends here, with no toast
            // and no rethrow.
            Log.e("erooorhjgkkjhkh", "eroor while insert");
        }
    }
    /**
     * Sets isalive on every animalregistration row whose eid and visualno both match. It returns
     * true when at least one row was changed.
     */
    public boolean update_byID(String v1,String vid,String eid) {
        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put("isalive", v1);
        String where_columns = "eid = ?" + " AND " + "visualno=?";
        String[] where_args = {eid,vid};
        // Any exception from update is swallowed and leaves comple false, so a caller cannot tell
        // a failed write from a missing row.
        try {
            // update returns the number of changed rows, so two rows sharing the same eid and
            // visualno would both be set and still give true.
            comple = database.update("animalregistration", values, where_columns, where_args) > 0;

        } catch (Exception e) {
        }
        return comple;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // System.exit does not return normally, so the finish and super calls after it are not
            // reached.
            System.exit(0);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
