/*
 * Records the disposal of a single medicine. onCreate reads AppSetUp.ei, shown in the visual field
 * and later stored as the medicine name, and AppSetUp.z, parsed as an int and shown in the gender
 * field. When the dispose text is tapped, addData() inserts one deletemed row with the date text,
 * that name and the typed cause. It then sets the state column of the medicine row whose _id is
 * the gender field's text to "Disposed", and the screen finishes before the process exits.
 */
package syvirix.rancher.com.rancher.Medication;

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

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.AppSetUp;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.MedicalModel;

import java.util.Calendar;

public class Deletemed extends Activity {
    public static final String DB_TABLEANIMREG= "deletemed";
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_MEDNAME = "medname";
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_CAUSEOFDEL = "causeofdeletion";
    /**
     * Of these statics this class sets animal, reads val8 and val9 and writes val6 through
     * ageCalculation().
     */
    public static String val1,val2,val3,val4,val5,val6,val7,val8,val9,animal;
    DatabaseHelper dbOpenHelper;
    SummaryAdaptor summaryAdaptor;
    SQLiteDatabase database;
    EditText eartag,visualno,age,gender,camp,dateToday;
    MultiAutoCompleteTextView mcause;
    private AutocompleteAdaptor autocompleteAdaptor;
    IdentityModel identityModel;
    MedicalModel medicalModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_medicine);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        eartag=(EditText)findViewById(R.id.eid);
        visualno=(EditText)findViewById(R.id.visual);
        String info = AppSetUp.ei;
        animal= AppSetUp.z;
        // If AppSetUp.z is null or not numeric, the screen closes.
        int anit;
        try {
            anit=Integer.parseInt(animal);
        } catch (NumberFormatException e) {
            Log.e("Could not parse ", String.valueOf(e));
            // finish() alone does not stop onCreate, so the return skips the rest of the setup.
            finish();
            return;
        }
        visualno.setText(info);
        Log.e("hhhhhhhhhhh","yyyyyyyyyyyy"+anit);

        ageCalculation();
        age=(EditText)findViewById(R.id.age);
        gender=(EditText)findViewById(R.id.gender);
        // The gender field carries the medicine id: with AppSetUp.z "7" it shows "7", and
        // addData() later reads it back as herd and updates the row with _id "7", so editing this
        // field changes which row is marked.
        gender.setText(anit+"");
        camp=(EditText)findViewById(R.id.camp);
        mcause=(MultiAutoCompleteTextView)findViewById(R.id.cause);
        camp.setText(val8);
        // Same view as eartag (R.id.eid): the date text set below is what addData() stores in the
        // dateToday column.
        dateToday=(EditText)findViewById(R.id.eid);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        mm = mm + 1;
        int yy = calender.get(Calendar.YEAR);
        dateToday.setText(dd + "/" + mm + "/" + yy);

        TextView dactive=(TextView)findViewById(R.id.textView72);
        dactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addData();
                finish();
                // finish() only schedules the close; System.exit(0) then ends the whole process.
                System.exit(0);


            }
        });
    }
    public void ageCalculation() {
        try {
            //to get currentDate YY,MM,DD
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            //converting presentDate into days
            int valuemonth = ((mm + 1) * 30);
            int valueyear = (yy * 365);
            int currentconvert = valuemonth + valueyear + dd;
            int userinput = Integer.parseInt(val9);
            int age = (currentconvert - userinput);
            val6 = age + "";
        } catch (NumberFormatException e) {
            Log.e("Could not parse ", String.valueOf(e));
        }
    }
    public void addData(){
        String tag=eartag.getText().toString();
        String herd=gender.getText().toString();
        String cause=mcause.getText().toString();
        try{

            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_TODAY,tag);
            contentValues.put(COLUMN_MEDNAME,visualno.getText().toString());
            contentValues.put(COLUMN_CAUSEOFDEL,cause);
            // The insert's return value is not checked; the toast depends only on update_byID,
            // which reports true even if no medicine row has that _id.
            database.insert(DB_TABLEANIMREG, null, contentValues);
            boolean success = update_byID("Disposed",herd);
            if(success){
                Toast.makeText(getApplicationContext(), "Medicine Deleted", Toast.LENGTH_LONG)
                        .show();
            }else{
                Log.i("erooorhjgkkjhkh","No data");

            }}catch(Exception e){
            Log.v("erooorhjgkkjhkh","eroor while insert");
        }
    }
    /**
     * Writes v1 into the state column of the medicine row with _id vid and returns true whenever
     * update() does not throw.
     */
    public boolean update_byID(String v1, String vid) {
        boolean comple = false;
        ContentValues values = new ContentValues();

        values.put("state", v1);

        //Which row to update, based on the ID
        String where_columns = "_id = ? ";
        String[] where_args = { vid };

        try {
            database.update("medicine", values, where_columns,
                    where_args);
            comple = true;
        } catch (Exception e) {

        }
        return comple;
    }
    //Method to override back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // System.exit(0) ends the process, so finish() and the super call are not reached for the
        // back key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    }
