/*
 * Shows one herd's details and lets the user mark that herd as disposed in camp_settings. The herd
 * id comes from AppSetUp.valherd. onCreate fills the form from that id and from the static val
 * fields, and puts the herd name in the cause box. Tapping the dispose text calls update_byID,
 * which writes "Disposed" into setLatitude for that _id, then the screen finishes and the process
 * exits. addData first copies the form into the deletemed table and then runs the same update.
 */
package syvirix.rancher.com.rancher.SettingsPackage.HerdModel;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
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

public class DeleteHerd extends Activity {

    private AutocompleteAdaptor autocompleteAdaptor;
    EditText eartag,camp,age, gender,visualno;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    public static String animal;
    /**
     * These are public static, so their values outlast any one instance. Here val8 fills camp, and
     * ageCalculation reads val9 and writes val6.
     */
    public static  String val1,val2,val3,val4,val5,val6,val7,val8,val9;
    public static final String DB_TABLEANIMREG = "deletemed"; // Name of the deleted medicine table
    public static final String ID_COLUMN = "_id"; // Unique ID
    public static final String COLUMN_TODAY = "dateToday";
    public static final String COLUMN_MEDNAME = "medname";
    public static final String COLUMN_CAUSEOFDEL = "causeofdeletion";
    EditText dateToday;
    SummaryAdaptor summaryAdaptor;
    MultiAutoCompleteTextView mcause;
    MedicalModel medicalModel;
    IdentityModel identityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_herd);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        eartag = (EditText) findViewById(R.id.eid);
        visualno = (EditText)findViewById(R.id.visual);
        // This is the selected herd's camp_settings _id. It is shown in the gender field and
        // passed as text to update_byID, so the name query and the update hit the same row.
        final int ani = AppSetUp.valherd;
        Log.e("hhhhhhhhhhh", "yyyyyyyyyyyy" + ani);
        ageCalculation();
        age = (EditText) findViewById(R.id.age);
        gender = (EditText) findViewById(R.id.gender);
        gender.setText(""+ani);
        camp= (EditText)findViewById(R.id.camp);
        mcause=(MultiAutoCompleteTextView)findViewById(R.id.cause);
        camp.setText(val8 );
        // R.id.eid is the same view eartag holds, so this date is the text addData later stores
        // under COLUMN_TODAY.
        dateToday=(EditText)findViewById(R.id.eid);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DATE);
        int mm = calender.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so March comes back as 2 and is shown as 3.
        mm++;
        int yy = calender.get(Calendar.YEAR);
        dateToday.setText(dd + "/" + mm + "/" + yy);
        String error = "" ;
        // Each matching row appends "Name:<herdname>" with no separator. With no match, the cause
        // box is left empty.
        Cursor cp = database.rawQuery("Select herdname from camp_settings where _id='"+ani+"'", null);
        if(cp!=null&& cp.moveToFirst())
        {
            do
            {
                String visualnoz= cp.getString(cp.getColumnIndex("herdname"));
                error = error +  ("Name:"+visualnoz);
            }
            while(cp.moveToNext());
        }
        mcause.setText(error);
        TextView dactive=(TextView)findViewById(R.id.textView72);
        dactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean success = update_byID("Disposed", ""+ani);
                if (success) {
                    Toast.makeText(getApplicationContext(), "Herd Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Log.i("erooorhjgkkjhkh", "No data");
                }
                finish();
                // This ends the whole process after the finish request, not just this screen.
                System.exit(0);
            }

        });

    }
    /**
     * Converts today into a rough day count (month×30 + year×365 + day) and subtracts val9 to give
     * val6. For 15 March 2020 that is 90 + 737300 + 15 = 737405, so val9 = "737000" gives "405". A
     * null or non-numeric val9 throws NumberFormatException, which is only logged, and val6 keeps
     * its old value.
     */
    public void ageCalculation() {
        try {
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DATE);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            int valuemonth = (mm + 1) * 30;
            int valueyear = yy * 365;
            int currentconvert = (valuemonth + valueyear + dd);
            int userinput = Integer.parseInt(val9);
            int age = (currentconvert - userinput);
            val6 = "" + age;
        } catch (NumberFormatException e) {
            Log.e("Could not parse ", String.valueOf(e));
        }
    }
    /**
     * Inserts a deletemed row from the form, then disposes the herd whose id is in the gender
     * field.
     */
    public void addData(){
        String tag =eartag.getText().toString();
        String herd = gender.getText().toString();
        String cause =mcause.getText().toString();
        try
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_TODAY, tag);
            contentValues.put(COLUMN_MEDNAME, herd);
            contentValues.put(COLUMN_CAUSEOFDEL, cause);
            database.insert(DB_TABLEANIMREG, null, contentValues);
            boolean successs = update_byID("Disposed", herd);
            if (successs) {
                Toast.makeText(getApplicationContext(), "Medicine Deleted", Toast.LENGTH_LONG).show();
            } else {
                Log.i("erooorhjgkkjhkh", "No data");
            }
        }
        catch(Exception e)
        {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }



    }
    /**
     * Writes herdactive into setLatitude on the row whose _id equals tbid, which is passed as a
     * bound argument. The method returns true whenever update does not throw, even if no row
     * matched.
     */
    public boolean update_byID( String herdactive,String tbid)
    {
        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put("setLatitude", herdactive);
        String where_columns =  "_id" + " = ? ";
        String[] where_args = { tbid };

        try{
            database.update("camp_settings", values, where_columns, where_args);
            comple = true;
        }
        catch(Exception e){

        }
        return comple;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the whole process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
