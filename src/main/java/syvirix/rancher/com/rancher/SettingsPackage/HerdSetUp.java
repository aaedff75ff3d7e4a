/*
 * Collects a herd name and, when it is non-empty, inserts one row into camp_settings with that
 * name and constant strings for the other columns, then ends the app process. The database is
 * opened once in onCreate and reused by store(); the clear button only empties the name field.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/**
 * Setting up a herd.
 */
public class HerdSetUp extends Activity {
    // Database Info
    public static final String ID_COLUMN = "_id";
    /**
     * Each confirmed name adds a new row; nothing here checks for an existing herd with the same
     * name.
     */
    public static final String DB_TABLE = "camp_settings";
    public static final String COLUMN_HERDNAME = "herdname";
    public static final String COLUMN_HERDSIZE = "herdSize";
    public static final String COLUMN_HERDLOCATION = "setAddress";
    public static final String COLUMN_HERDLOG = "setLongitude";
    public static final String COLUMN_HERDLAT = "setLatitude";

    EditText hname,hsize,hsize2;
    TextView hdsize,hsizes;

    Button nextSelect;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.herd_layout);

        // Ready the database table for use by helper class
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        hname =(EditText)findViewById(R.id.et_herdname);
        nextSelect =(Button)findViewById(R.id.button3);
        nextSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is taken without trimming, so a name of two spaces has length 2 and
                // passes this check.
                if ( hname.getText().toString().length() < 1) {

                    Toast.makeText(getApplicationContext(), "Please Enter Herd name",
                            Toast.LENGTH_LONG).show();

                }
                else {
                    store();
                    // System.exit(0) ends the whole app process right after the insert, not only
                    // this screen.
                    System.exit(0);
                    HerdSetUp.this.finish();

                }
            }
        });
        Button clear = (Button)findViewById(R.id.button4);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hname.setText("");
            }
        });

    }

    public void  store(){

        //saving data to sqlite

        String eartagset = hname.getText().toString();


        try {
            if (database != null) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_HERDNAME, eartagset);
                cv.put(COLUMN_HERDSIZE, "0");
                cv.put(COLUMN_HERDLOCATION, "0");
                cv.put(COLUMN_HERDLOG, "0");
                // Only the name varies between rows; the other four columns always receive these
                // constant strings.
                cv.put(COLUMN_HERDLAT, "Active");

                database.insert(DB_TABLE, null, cv);
                Toast.makeText(getApplicationContext(), "Herd Set",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Herd not stored",
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // A failed insert is only logged, and the click handler still exits the process
            // afterwards.
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }
    }
}
