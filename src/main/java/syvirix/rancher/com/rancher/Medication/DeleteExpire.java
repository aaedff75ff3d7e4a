/*
 * Records the disposal of a batch of medicines and marks each one as disposed. onCreate takes
 * three static lists from ExpireReminder by reference, fills the date field with today's
 * day/month/year and sets the camp field from val8. When the dispose text is tapped, addData()
 * walks the list used as medicine _ids. For each entry it inserts one deletemed row with the date
 * text, the medicine name from the parallel list and the typed cause, and sets that medicine row's
 * state to "Disposed"; the process then exits.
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
import syvirix.rancher.com.rancher.Reminder.EpirationReminder.ExpireReminder;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.MedicalModel;

import java.util.ArrayList;
import java.util.Calendar;

public class DeleteExpire extends Activity {
    public static final String DB_TABLEANIMREG= "deletemed";
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_MEDNAME = "medname";
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_CAUSEOFDEL = "causeofdeletion";
    private ArrayList<String> display = new ArrayList<>();
    /**
     * Of these statics this class reads val8 and val9 and writes val6 through ageCalculation().
     */
    public static String val1,val2,val3,val4,val5,val6,val7,val8,val9,animal;
    private ArrayList<String> displays = new ArrayList<>();
    private ArrayList<String> results = new ArrayList<>();
    DatabaseHelper dbOpenHelper;
    SummaryAdaptor summaryAdaptor;
    SQLiteDatabase database;
    EditText eartag,visualno,age,gender,camp,dateToday;
    MultiAutoCompleteTextView mcause;
    private AutocompleteAdaptor autocompleteAdaptor;
    IdentityModel identityModel;
    MedicalModel medicalModel;
    String animaleid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_medicine);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        eartag=(EditText)findViewById(R.id.eid);
        visualno=(EditText)findViewById(R.id.visual);
        results = ExpireReminder.results;
        // display and displays are used as parallel lists: display.get(i) is a medicine _id and
        // displays.get(i) the name stored for it.
        display = ExpireReminder.result;
        displays = ExpireReminder.resultd;
        ageCalculation();
        age=(EditText)findViewById(R.id.age);
        gender=(EditText)findViewById(R.id.gender);
        camp=(EditText)findViewById(R.id.camp);
        mcause=(MultiAutoCompleteTextView)findViewById(R.id.cause);
        camp.setText(val8);
        // dateToday and eartag are the same view (R.id.eid), so the date written here is the text
        // addData() stores in the dateToday column unless the user edits it.
        dateToday=(EditText)findViewById(R.id.eid);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so one is added for display.
        mm = mm + 1;
        int yy = calender.get(Calendar.YEAR);
        dateToday.setText(dd + "/" + mm + "/" + yy);

        TextView dactive=(TextView)findViewById(R.id.textView72);
        dactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addData();
                // System.exit(0) ends the process, so the finish() call after it is not reached.
                System.exit(0);
                finish();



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
        try {
            String tag=eartag.getText().toString();
        String cause=mcause.getText().toString();

        for(int i=0;i<display.size();i++){
            animaleid=display.get(i);
            Log.e("erooorhjgkkjhkh","data"+ animaleid);

            Log.e("sssssssssssssss","wwwwwwwwwwww"+displays.size());
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_TODAY,tag);
            // displays must be at least as long as display; otherwise get(i) throws, the catch
            // below logs it, rows already inserted stay and no toast is shown.
            contentValues.put(COLUMN_MEDNAME,displays.get(i));
            contentValues.put(COLUMN_CAUSEOFDEL,cause);
            database.insert(DB_TABLEANIMREG, null, contentValues);
            // The result of each per-row update is not checked; only the update after the loop
            // decides the toast.
            update_byID("Disposed",animaleid);
        }
            // If display is empty, animaleid keeps its value from an earlier call and may be null.
            boolean success = update_byID("Disposed",animaleid);
            if(success){
                Toast.makeText(getApplicationContext(), "Medicine Disposed", Toast.LENGTH_LONG)
                        .show();
            }else{
                Log.i("erooorhjgkkjhkh","No data");

            }

        }catch(Exception e){
            Log.v("erooorhjgkkjhkh","eroor while insert");
        }
        }
    /**
     * Sets the state column of the medicine row with _id vid to v1 and returns true whenever
     * update() does not throw, even if no row matched.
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
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    }
