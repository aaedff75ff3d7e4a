/*
 * Runs a general settings screen. Tapping the ear-tag checkboxes and the scale, weight-unit and
 * length-unit radio buttons writes a fixed label into a matching TextView. The RFID, scale-type
 * and weight-unit handlers also copy that label into default SharedPreferences. Those TextViews
 * hold the screen's state, since store() reads their text back rather than the widgets' checked
 * state. Choosing a length unit enables the button that opens CampSetUp. The save button inserts
 * one row into the gensettings table through the database opened in onCreate, then closes the
 * screen.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class GeneralSettingsActivity extends AppCompatActivity {
    public static final String ID_COLUMN = "_id";
    /**
     * Each save inserts a new row rather than updating an existing one, so saving several times
     * leaves several rows in this table.
     */
    public static final String DB_TABLE = "gensettings";
    /**
     * Receives the text of displayeartagrfid, which the RFID checkbox sets to "rfid" or empty.
     */
    public static final String COLUMN_EARRFID = "eartage";
    /**
     * Receives the text of displayeartagvisual, which the visual checkbox sets to "visual" or
     * empty.
     */
    public static final String COLUMN_EARVISUAL = "eartag";
    /**
     * Receives the scale type label, "Bluetooth" or "Analogic", once one of those radio buttons
     * has been tapped.
     */
    public static final String COLUMN_SCALEBLUE = "scale_setting1";
    /**
     * Receives the weight unit label, "KGS" or "LBS", once one of those radio buttons has been
     * tapped.
     */
    public static final String COLUMN_SCALEKGS = "scale_setting2";
    public static final String COLUMN_WEIGHTDEVICENAME ="weightScaledevice";
    public static final String COLUMN_CAMPUNITS ="camp_units";
    public static final String COLUMN_CURRENCY ="currency";
    public static final String COLUMN_RFIDNAME ="rfiddevice";
    public static final String COLUMN_EMAILADD="addemail";

    TextView hhr,scale,displayeartagrfid,displayeartagvisual,displayscale,displayweight,displaysize;
    AutoCompleteTextView currency,category;
    EditText emailadded;


    CheckBox rfid,visual;
    RadioButton bluetooth,analogic,kgs,lbs,mtr,ft;
    SQLiteDatabase database;

    AutocompleteAdaptor sqlliteCountryAssistant;
    DatabaseHelper dbOpenHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_settings);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        // The handle may be null; store() checks for that and shows a "not stored" toast instead
        // of inserting.
        database = dbOpenHelper.openDataBase();

        Button buttonclickme = (Button)findViewById(R.id.button5);
        // Stays disabled until a length unit (meters or feet) is tapped, so CampSetUp cannot be
        // opened before that choice.
        buttonclickme.setEnabled(false);
        hhr = (TextView)findViewById(R.id.hhrdevice);
        scale = (TextView)findViewById(R.id.scaledevice);
        rfid=(CheckBox)findViewById(R.id.chbrfid);
        displayeartagrfid=(TextView)findViewById(R.id.eartagdisplayrfid);
        displayeartagvisual=(TextView)findViewById(R.id.textView6);

        visual=(CheckBox)findViewById(R.id.chbvisual);
        visual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the label changes here; no preference is written, so the visual choice
                // reaches storage only through store().
                if (visual.isChecked()) {

                    displayeartagvisual.setText("visual");

                }
                else if (!visual.isChecked()) {

                    displayeartagvisual.setText("");
                }
            }
        });


        // Checking or unchecking RFID writes the label text to RFIDSET in preferences.
        rfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rfid.isChecked()) {

                    displayeartagrfid.setText("rfid");
                    // Read back from the label just set, so the preference value is exactly what
                    // the screen shows.
                    String rfidset = displayeartagrfid.getText().toString();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GeneralSettingsActivity.this);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("RFIDSET",rfidset);
                    editor.apply();

                }
                else if (!rfid.isChecked()) {

                    displayeartagrfid.setText("");
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GeneralSettingsActivity.this);
                    // Unchecking writes an empty string rather than removing the key, so RFIDSET
                    // stays present but empty.
                    prefs.edit().putString("RFIDSET", displayeartagrfid.getText().toString()).apply();

                }
            }
        });
        bluetooth=(RadioButton)findViewById(R.id.rbbluetooth);
        displayscale=(TextView)findViewById(R.id.eartagdisplayblue);
        analogic=(RadioButton)findViewById(R.id.rbanalogic);




        bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayscale.setText("Bluetooth");

                // p is overwritten by whichever scale button was tapped last; the same value goes
                // to WEIGHTTYPE.
                p= displayscale.getText().toString();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GeneralSettingsActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("WEIGHTTYPE",p);
                editor.apply();

            }
        });
        analogic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayscale.setText("Analogic");
                p= displayscale.getText().toString();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GeneralSettingsActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("WEIGHTTYPE",p);
                editor.apply();

            }
        });
        kgs=(RadioButton)findViewById(R.id.rdkgs);
        displayweight=(TextView)findViewById(R.id.textView4);
        lbs=(RadioButton)findViewById(R.id.rblbs);
        kgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayweight.setText("KGS");
                // weight keeps the last tapped unit, mirrored into the WEIGHTSET preference.
                weight= displayweight.getText().toString();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GeneralSettingsActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("WEIGHTSET",weight);
                editor.apply();

            }
        });
        lbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayweight.setText("LBS");
                weight= displayweight.getText().toString();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GeneralSettingsActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("WEIGHTSET",weight);
                editor.apply();

            }
        });

        mtr =(RadioButton)findViewById(R.id.radioButton2);
        displaysize =(TextView)findViewById(R.id.textView5);
        ft=(RadioButton)findViewById(R.id.radioButton);
        mtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displaysize.setText("Meters");
                // The chosen length unit is only displayed; neither preferences nor store() record
                // it. Its sole effect beyond the label is enabling the CampSetUp button.
                buttonclickme.setEnabled(true);
            }
        });

        ft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displaysize.setText("Feet");
                buttonclickme.setEnabled(true);
            }
        });


        // This screen is not finished here, so it stays on the back stack beneath CampSetUp.
        buttonclickme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(GeneralSettingsActivity.this, CampSetUp.class);
                startActivity(intent);

            }
        });



        currency = (AutoCompleteTextView)findViewById(R.id.et_currency);
        //Creating the instance of ArrayAdapter containing list of currencies
        ArrayAdapter<CharSequence> adaptors = ArrayAdapter.createFromResource(this, R.array.Currency,android.R.layout.simple_list_item_1);
        //Setting the ArrayAdapter data on the AutoCompleteTextView
        currency.setAdapter(adaptors);
        // A threshold of 1 shows suggestions from the Currency array resource after a single typed
        // character.
        currency.setThreshold(1);

        emailadded = (EditText)findViewById(R.id.et_addemail);

        Button saving = (Button)findViewById(R.id.btn_save);
        saving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                store();
                // finish() runs whatever store() did, so a failed or skipped insert is reported
                // only by toast or log.
                finish();
            }
        });
    }
    public void  selection(){



    }
    /**
     * Set only by the scale-type and weight-unit click listeners.
     */
    public String p,weight;
    /**
     * Builds one ContentValues row from the current label texts, the scale TextView, the currency
     * field and the email field, and inserts it. Nothing is validated, so empty strings are stored
     * as they are. Example: with RFID checked, Bluetooth and KGS tapped and nothing else touched,
     * the row holds "rfid", "Bluetooth" and "KGS", plus whatever text the visual label, scale
     * view, currency and email fields hold.
     */
    public void  store(){

        //saving data to sqlite

        String eartagset = displayeartagrfid.getText().toString();
        String eartagsets = displayeartagvisual.getText().toString();
        String bluetoothset = displayscale.getText().toString();
        String kgsset = displayweight.getText().toString();
        // This class never sets scale's text, so the value saved is whatever that view already
        // holds.
        String generalscale = scale.getText().toString();
        String generalcurrency = currency.getText().toString();
        String emailadded = this.emailadded.getText().toString();

        try {
            if (database != null) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_EARRFID, eartagset);
                cv.put(COLUMN_EARVISUAL, eartagsets);
                cv.put(COLUMN_SCALEBLUE, bluetoothset);
                cv.put(COLUMN_SCALEKGS, kgsset);
                cv.put(COLUMN_WEIGHTDEVICENAME, generalscale);
                cv.put(COLUMN_CURRENCY, generalcurrency);
                cv.put(COLUMN_EMAILADD, emailadded);

                database.insert(DB_TABLE, null, cv);
                Toast.makeText(getApplicationContext(), "Settings Saved Successfully",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Settings not stored",
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Any exception while building or inserting the row is only logged; no toast appears,
            // and the caller still finishes the activity.
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
