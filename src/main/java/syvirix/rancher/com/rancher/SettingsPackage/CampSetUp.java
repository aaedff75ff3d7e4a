/*
 * Collects one camp's name, size, category and map point on a single screen and inserts them as a
 * row of the paddlock table. On creation it opens the database, reads the naming convention to
 * pick the heading and the measure setting to pick an area unit, then wires the GPS and save
 * buttons. The GPS button checks that the provider is on, asks for fine-location permission and
 * opens the gpsLocation screen. The chosen coordinates come back through that class's static rr
 * and rrw fields, which onResume copies into la and lo. Saving checks the text fields, writes the
 * row, then zeroes those coordinates and clears the form.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Location.gpsLocation;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class CampSetUp extends AppCompatActivity {

    EditText padname;
    EditText padsize;
    EditText padsize2;
    AutoCompleteTextView category;
    Button savepadd;
    TextView psize;
    TextView siz;
    TextView campsdet;

    Context context = this;

    TextView tvloc;
    /**
     * Latitude and longitude of the current camp, copied from gpsLocation in onResume and written
     * as text by savingPaddlock; 0 until a point is picked and again after each save.
     */
    public double la;
    public double lo;
    TextView tvlog;
    TextView tvlat;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    Spinner myspinner;
    Spinner myspinner2;
    NamingConvention namingConvention;
    Namingmodel namingmodel;
    MovementAdaptor movementAdaptor;
    /**
     * Heading text chosen in onCreate from the naming convention; stays null if that lookup
     * throws.
     */
    String camp;
    String campdetails;
    String camps;
    String newcamp;
    String selectcamp;
    /**
     * Area unit suffix, "ac" or "ha", set in onCreate from the measure setting and appended to the
     * size on save; stays null when neither measure label matches.
     */
    String units;

    /**
     * Set to "0" before each insert and stored in the setAddress column.
     */
    public String locate;
    /**
     * Table and column names of the paddlock table that savingPaddlock fills; the herd-named
     * columns belong to that same table.
     */
    public static final String DB_TABLEPADDLOCK="paddlock";
    public static final String COLUMN_PADDLOCK="paddlockname";
    public static final String COLUMN_PADSIZE="size";
    public static final String COLUMN_PADCATEGORY="category";
    public static final String COLUMN_PADBREED="breed";
    public static final String COLUMN_HERDNAME="herdname";
    public static final String COLUMN_HERDLOCATION="setAddress";
    public static final String COLUMN_HERDLOG="setLongitude";
    public static final String COLUMN_HERDLAT="setLatitude";
    Button gprs;

    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camp_set_up);

        // The database handle is kept for the whole activity and later used by savingPaddlock for
        // the insert.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        try{
            namingmodel = new Namingmodel();
            movementAdaptor 		= 	new MovementAdaptor(this);
            movementAdaptor.open();
            namingmodel             =   movementAdaptor.getNameCon();
            String devicename =namingmodel.getName();
            // Only exact matches count: "United Kingdom Convention" selects the farm heading, and
            // every other name, including the South Africa one, selects the camp heading. An
            // exception anywhere in this block is swallowed and leaves camp null.
            if(devicename.equals("South Africa Convention"))
            {
                camp 		= 	"CAMP DETAILS";
                Log.e("Naming", "Convention"+ devicename);
            }
            else if(devicename.equals("United Kingdom Convention"))
            {
                camp 		= 	"FARM DETAILS";
                Log.e("Naming", "Convention"+ devicename);
            }

            else{
                camp 		= 	"CAMP DETAILS";
            }
        }
        catch(Exception e){}
        tvloc=(TextView)findViewById(R.id.textView22);
        tvlog=(TextView)findViewById(R.id.textView55);
        tvlat=(TextView)findViewById(R.id.textView56);
        siz=(TextView)findViewById(R.id.textView25);
        campsdet=(TextView)findViewById(R.id.textView26);
        campsdet.setText(camp);

        gprs = (Button) findViewById(R.id.btgps);
        gprs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                // With the GPS provider off, the user is sent to the enable dialog and no location
                // screen opens.
                if( !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    showGPADisabledAlertToUser();
                } else {
                    try {
                        // The permission request runs asynchronously, and its answer arrives in
                        // onRequestPermissionsResult; this code goes on to start gpsLocation
                        // without waiting for it.
                        getPermissionToReadUserContacts();
                        Intent i = new Intent(CampSetUp.this, gpsLocation.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }

                }

            }
        });



        try{
            MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
            MeasureModel measureModel = new MeasureModel();
            _ma.open();
            String measurekg=_ma.getMeasure().getNamekg();
            // The unit is picked by exact comparison with the stored measure label, spaces
            // included: the imperial label gives acres and the metric label gives hectares. Any
            // other label, or an exception while reading it, leaves units unset and siz with its
            // layout text.
            if(measurekg.equals("lbs , pt , in , ac")){
                units="ac";
                siz.setText("ac");
            }
            else if(measurekg.equals("kg, L , ml , ha")){
                units="ha";
                siz.setText("ha");
            }


        }catch (Exception e){

        }

        padname=(EditText)findViewById(R.id.et_camp);
        padsize=(EditText)findViewById(R.id.et_campsize);
        padsize2=(EditText)findViewById(R.id.et_campsize2);
        savepadd=(Button)findViewById(R.id.button6);
        psize=(TextView)findViewById(R.id.textView42);

        
        // For setting the category field
        SpinnersAdaptor spinnersAdaptor=new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        category=(AutoCompleteTextView) findViewById(R.id.et_categ);
        // The field is disabled, so the user can't type into it; the threshold of one means
        // suggestions from CategoryArray would appear after a single character.
        category.setEnabled(false);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.CategoryArray,android.R.layout.simple_list_item_1);
        category.setAdapter(adapter);

            category.setThreshold(1);
        savepadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Size is checked before name, so with both empty only the size prompt shows. A
                // single character, even a space, passes either check.
                if (padsize.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Enter size", Toast.LENGTH_LONG).show();
                } else if (padname.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Enter Camp name", Toast.LENGTH_LONG).show();

                } else {
                    // The row is written before the coordinates are reset, so it still carries the
                    // current la and lo.
                    savingPaddlock();
                    // The map point belongs to this camp only; the next camp starts without one.
                    gpsLocation.rr = gpsLocation.rrw = la = lo = 0;
                    padsize.setText("");
                    padname.setText("");
                    padsize.setText("");
                    category.setText("");
                }
            }
        });



    }
    /**
     * Builds one paddlock row from the form and inserts it through the activity's database handle.
     * The size column gets the number plus its unit suffix, routed through the psize label: size
     * 12 with units "ha" shows and stores "12ha", and if units is null, Java string concatenation
     * gives "12null". herdname and setAddress are fixed to "0" and breed to "Active". Coordinates
     * are stored as Java's text form of the doubles, so an unset point becomes "0.0". An exception
     * during the insert is logged and swallowed, and the method returns true on every path.
     */
    public boolean savingPaddlock()
    {

        String size1=padsize.getText().toString();
        psize.setText(size1+units);

        String paname=padname.getText().toString();

        String pasize=padsize.getText().toString();
        String pasize2=padsize2.getText().toString();
        String paddlocksize=psize.getText().toString();
        String padcategory=category.getText().toString();

        locate="0";




            try {
                ContentValues contentValues = new ContentValues();

                contentValues.put(COLUMN_HERDNAME, "0");
                contentValues.put(COLUMN_PADDLOCK, paname);
                contentValues.put(COLUMN_PADSIZE,paddlocksize);
                contentValues.put(COLUMN_PADCATEGORY,padcategory);
                contentValues.put(COLUMN_HERDLOCATION,locate);
                contentValues.put(COLUMN_HERDLOG,""+lo);
                contentValues.put(COLUMN_HERDLAT,""+la);
                contentValues.put(COLUMN_PADBREED,"Active");

                database.insert(DB_TABLEPADDLOCK, null, contentValues);
                Toast.makeText(getApplicationContext(), "Camp Settings Saved", Toast.LENGTH_LONG).show();
            }
            catch (Exception e)
            {
                Log.v("erooorhjgkkjhkh","eroor while insert");
            }



        return true;
    }


    /**
     * Shows a modal prompt: setCancelable(false) stops back presses and outside taps from
     * dismissing it, so one of the two buttons must be chosen. The positive button opens the
     * system location-source settings, leaving this activity underneath to resume afterwards.
     */
    private void showGPADisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled.\nWould you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Enable in Phone Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);


                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onResume(){
        super.onResume();
        la =gpsLocation.rr;
        lo =gpsLocation.rrw;
        tvlat.setText(""+ la );
        Log.e("ffff","iii"+la);
        tvlog.setText("" + lo);
        Log.e("ffff","oooo"+lo);


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back ends the whole process through System.exit rather than only closing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private static final int LOCATION_PERMISSIONS_REQUEST = 1;
    @SuppressLint("NewApi")
    public void getPermissionToReadUserContacts() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if(shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)){

            }
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSIONS_REQUEST);
            return;
        }}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant starts gpsLocation. A denial, or an empty result array from a cancelled request,
        // shows a toast and closes this activity. Other request codes go to the superclass.
        if (requestCode == LOCATION_PERMISSIONS_REQUEST) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i=new Intent(CampSetUp.this,gpsLocation.class);
                startActivity(i);
            } else {
                Toast.makeText(this, "Location permission denied", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }


}
