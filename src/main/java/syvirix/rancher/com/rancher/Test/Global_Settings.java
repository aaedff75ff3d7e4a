/*
 * Settings screen where checkbox and radio-button taps write a label into a display TextView and,
 * for RFID, scale type and weight unit, also save that label in the default SharedPreferences.
 * Checking the RFID or Bluetooth box opens a report screen right away. onResume copies device
 * values from static fields of DeviceListActivity and DeviceListActivity2 into views and fields.
 * The save button calls store(), which reads the current text of those views and fields into one
 * new gensettings row and then closes the screen. The display views are the state shared between
 * the listeners and store().
 */
package syvirix.rancher.com.rancher.Test;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.AnimalReport;
import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DeviceListActivity;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.WeightCapture.Bluetooth_Scale.AnimalReport2;
import syvirix.rancher.com.rancher.WeightCapture.Bluetooth_Scale.DeviceListActivity2;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class Global_Settings extends AppCompatActivity {
    public static final String ID_COLUMN = "_id";
    public static final String DB_TABLE = "gensettings";


    /**
     * Column names used by store(): COLUMN_WEIGH maps to column "eartag" and gets scalled, while
     * COLUMN_EARRFID maps to "eartage" and gets the RFID display text.
     */
    public static final String COLUMN_EARRFID = "eartage";
    public static final String COLUMN_WEIGH = "eartag";
    public static final String COLUMN_SCALEBLUE = "scale_setting1";
    public static final String COLUMN_SCALEKGS = "scale_setting2";
    public static final String COLUMN_CAMPUNITS = "camp_units";
    public static final String COLUMN_WEIGHTDEVICENAME = "weightScaledevice";
    public static final String COLUMN_RFIDNAME = "rfiddevice";
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_EMAILADD = "addemail";
    /**
     * weight and p keep the last unit and scale-type labels written to preferences, and gert and
     * btscale keep the device values read in onResume.
     */
    public String weight;
    public String gert;
    public String btscale;
    public String p;
    RadioButton analogic;
    CheckBox blue;
    CheckBox rfid;
    TextView displayscale;
    TextView scale;
    TextView displayweight;
    RadioButton bluetooth;
    RadioButton kgs;
    RadioButton lbs;
    RadioButton mtr;
    RadioButton ft;
    /**
     * Public static, so other classes can reach the camp-unit label, and each onCreate reassigns
     * it to the current screen's view.
     */
    public static TextView displaysize;
    TextView hhr;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    TextView displayeartagrfid;
    /**
     * Static, filled in onResume from DeviceListActivity.dn and written to the addemail column; it
     * stays null until onResume has run.
     */
    public static String emailaddset;
    AutoCompleteTextView category;
    String scalled;
    AutocompleteAdaptor sqlliteCountryAssistant;
    AutoCompleteTextView currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global__settings);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        // store() checks this handle for null before inserting, so a failed open shows "Settings
        // not stored" rather than throwing.
        database = dbOpenHelper.openDataBase();
        final Button buttonclickme = (Button) findViewById(R.id.button5);
        buttonclickme.setEnabled(true);
        hhr = (TextView) findViewById(R.id.hhrdevice);
        blue = (CheckBox) findViewById(R.id.checkBox2);
        scale = (TextView) findViewById(R.id.scaledevice);
        rfid = (CheckBox) findViewById(R.id.chbrfid);
        displayeartagrfid = (TextView) findViewById(R.id.eartagdisplayrfid);
        // Checked: puts "rfid" into the display view and under preference key RFIDSET, then opens
        // AnimalReport. Unchecked: clears both to an empty string, and store() later saves the
        // same display text.
        rfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rfid.isChecked()) {
                    displayeartagrfid.setText("rfid");
                    String rfidset = displayeartagrfid.getText().toString();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Global_Settings.this);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("RFIDSET", rfidset);
                    edit.apply();

                    Intent intent = new Intent(Global_Settings.this, AnimalReport.class);
                    startActivity(intent);
                } else if (!rfid.isChecked()) {
                    displayeartagrfid.setText("");
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Global_Settings.this);
                    prefs.edit().putString("RFIDSET", displayeartagrfid.getText().toString()).apply();
                }
            }
        });
        displayscale = (TextView) findViewById(R.id.eartagdisplayblue);
        analogic = (RadioButton) findViewById(R.id.rbanalogic);
        blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking clears the label and the WEIGHTTYPE preference and returns early, so
                // AnimalReport2 opens only when the box becomes checked.
                if (!blue.isChecked()) {
                    displayscale.setText("");
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Global_Settings.this);
                    prefs.edit().putString("WEIGHTTYPE", displayscale.getText().toString()).apply();
                    return;
                }
                displayscale.setText("Bluetooth");
                p = displayscale.getText().toString();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Global_Settings.this);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("WEIGHTTYPE", p);
                edit.apply();
                Intent intent = new Intent(Global_Settings.this, AnimalReport2.class);
                startActivity(intent);


            }
        });
        kgs = (RadioButton) findViewById(R.id.rdkgs);

        displayweight = (TextView) findViewById(R.id.textView4);
        lbs = (RadioButton) findViewById(R.id.rblbs);
        // Both unit buttons write their label to WEIGHTSET, so the last one tapped wins, and
        // store() also reads the same label for scale_setting2.
        kgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayweight.setText("KGS");
                weight = displayweight.getText().toString();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Global_Settings.this);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("WEIGHTSET", weight);
                edit.apply();
            }
        });
        lbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayweight.setText("LBS");
                weight = displayweight.getText().toString();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Global_Settings.this);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("WEIGHTSET", weight);
                edit.apply();
            }
        });
        mtr = (RadioButton) findViewById(R.id.radioButton2);
        displaysize = (TextView) findViewById(R.id.textView5);
        ft = (RadioButton) findViewById(R.id.radioButton);
        // Camp-unit buttons only change the label and are not written to preferences; the label
        // reaches storage only through store() as camp_units.
        mtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaysize.setText("Meters");
                buttonclickme.setEnabled(true);
            }
        });
        ft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaysize.setText("Feet");
                buttonclickme.setEnabled(true);
            }
        });
        currency = (AutoCompleteTextView) findViewById(R.id.et_currency);
        ArrayAdapter<CharSequence> adaptors = ArrayAdapter.createFromResource(Global_Settings.this,
                R.array.Currency, android.R.layout.simple_list_item_1);
        currency.setAdapter(adaptors);
        // A threshold of 1 shows currency suggestions from R.array.Currency after the first typed
        // character.
        currency.setThreshold(1);
        Button saving = (Button) findViewById(R.id.btn_save);

        saving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // store() runs before finish(), so the row is inserted while the views still hold
                // their values.
                store();
                Global_Settings.this.finish();
            }
        });
    }

    public void selection() {
    }

    /**
     * Each value comes from a view's current text or a field set in onResume. For example, after
     * checking RFID and tapping KGS, the new row has eartage "rfid" and scale_setting2 "KGS", and
     * the other columns take whatever their views or fields hold.
     */
    public void store() {


        String eartagset = displayeartagrfid.getText().toString();
        String bluetoothset = displayscale.getText().toString();
        String weigthset = displayweight.getText().toString();
        String campunitset = displaysize.getText().toString();
        String rfidname = hhr.getText().toString();
        String weightname = scale.getText().toString();
        String currencyset = currency.getText().toString();
        // Any exception while building or inserting the row is only logged at verbose level, and
        // no toast is shown in that case.
        try {
            if (database != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_EARRFID, eartagset);
                contentValues.put(COLUMN_SCALEBLUE, bluetoothset);
                contentValues.put(COLUMN_SCALEKGS, weigthset);
                contentValues.put(COLUMN_CAMPUNITS, campunitset);
                contentValues.put(COLUMN_WEIGHTDEVICENAME, weightname);
                contentValues.put(COLUMN_RFIDNAME, rfidname);
                contentValues.put(COLUMN_CURRENCY, currencyset);
                contentValues.put(COLUMN_EMAILADD, emailaddset);
                // emailaddset and scalled are null if onResume found nothing, and ContentValues
                // stores a null as SQL NULL.
                contentValues.put(COLUMN_WEIGH, scalled);
                // insert adds a new row on every save instead of updating an earlier one.
                database.insert(DB_TABLE, null, contentValues);

                Toast.makeText(getApplicationContext(), "Settings Saved Successfully", Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(getApplicationContext(), "Settings not stored", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.v("erooorhjgkkjhkh", "eroor while insert");
        }
    }

    /**
     * Runs after onCreate and again when the user comes back from the activities this screen
     * starts, so device values set elsewhere in the meantime show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gert = DeviceListActivity.s;
        hhr.setText(gert);
        emailaddset = DeviceListActivity.dn;
        btscale = DeviceListActivity2.m;
        scalled = DeviceListActivity2.fr;
        scale.setText(btscale);
    }

    /**
     * Back closes the screen without calling store(), so nothing is inserted. Preferences already
     * written by the listeners stay in place.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global_Settings.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
