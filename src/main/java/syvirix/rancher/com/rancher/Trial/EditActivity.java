/*
 * Edits one registered animal. onCreate loads the record named by AnimalSummary.z into the static
 * val fields, fills the form and its spinners from them, and the save control writes the form back
 * to the animalregistration table with an update matched on the visual number as it was loaded.
 * The sire and dam dialogs change only the static val fields, so their values reach the database
 * through the later save. A date picker turns the chosen birth date into a day count of 30 days
 * per month and 365 per year. That count is stored with the record and also used to show ages.
 * connectEvent meanwhile opens a Bluetooth RFCOMM link to the paired device whose address is
 * stored through MovementAdaptor; a reader thread splits its input into newline-ended lines that a
 * main-thread handler cuts into an ear tag and checks against existing entries.
 */
package syvirix.rancher.com.rancher.Trial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManageArea.AnimalSummary;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.HHRDEVICE;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.weight;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * Static fields below are shared by every instance in the process, so values loaded by one opening
 * of this screen stay until the next onCreate or a handler overwrites them.
 */
public class EditActivity extends Activity {
    // Variables
    public static String animal;
    /**
     * spinner holds the camp list and mySpinner the list from getherdSpinnerContent; being static,
     * they refer to the views of the most recently created instance.
     */
    public static Spinner spinner, mySpinner, mySpinner2;
    /**
     * Form fields for visual number, ear tag, sire and dam; the sire and dam fields are filled
     * from the record, but save takes sire and dam from val11 and val10 instead of reading these
     * fields.
     */
    public static EditText vis, eartags, sire, dam;
    public static int today;
    public static int year;
    public static RadioButton rbtmale, rbtfemale;
    /**
     * Main-thread handler that receives each line read from the Bluetooth stream; it is replaced
     * on every reconnect attempt, and the reader threads read this field when they send, so a line
     * goes to whichever handler is current then.
     */
    private static Handler handler;
    private static int sessionId;
    private static int center_id;
    private static int rid1 = 0;
    public static AutoCompleteTextView etbreed;
    public static long myCurrentTimeMillis;
    /**
     * val1 to val21 hold the animal's stored values as read in onCreate, except val6, which holds
     * the age in days last computed by existageCalculation for a duplicate found by the visual
     * check; the dialogs overwrite val10, val11 and val17 to val21 before save writes them.
     */
    public static String val1, val2, val3, val4, val5, val6, val7, val8, val9, val10, val11,
            val12, val13, val14, val15, val16, val17, val18, val19, val20, val21;
    public static TextView tvfemale, tvmale, tv_pg, tv_notpg;
    public static TextView tvcurrent;
    TextView tvt;
    TextView tx;
    AutoCompleteTextView type;
    Spinner gen;
    Spinner spherd;
    EditText etweight;
    EditText age;
    String dob;
    /**
     * Stored device record whose getMacs value selects which bonded Bluetooth device connectEvent
     * connects to.
     */
    HHRDEVICE hhrdevice;
    IdentityModel identityModel;
    public String data;
    public String rfidsetting;
    public int m_id;
    public int t_id;
    /**
     * Activity context for the dialogs; an AlertDialog needs an activity window, which the
     * application context used for the adaptors does not give.
     */
    Context context = this;
    SharedPreferences preferences;
    String State;
    Spinner groupsel;
    String geting;
    DatabaseHelper dbOpenHelper;
    /**
     * Opened once in onCreate; both update methods write through this handle.
     */
    SQLiteDatabase database;
    int db;
    RadioButton rdfemale, rdmale;
    GenSettingsModel genSettingsModel;
    String unitofmes;
    Button calc;
    Spinner destiny;
    SpinnersAdaptor spinnersAdaptor;
    int dfx, du;
    String day, mth, yrs;
    TextView todaydate;
    EditText dip, ai, conditions, flush, dp, weidata, sell, selectedanimcat, move, siredetails, damdetails, birthWeight, weanWeight, twelv, eighteen, twentyfour;
    SummaryAdaptor summaryAdaptor;
    MovementAdaptor movementAdaptor;
    /**
     * Reassigned to a newly opened adaptor before each lookup of breeds, destinations or groups.
     */
    private AutocompleteAdaptor sqlliteCountryAssistant;
    /**
     * Used both by the visual-number duplicate check and by the handler's ear tag check.
     */
    WeightAdaptor weightAdaptor;
    weight weightmodel;
    /**
     * The val fields from here to valeid hold the other animal found by the visual-number
     * duplicate check and are only shown in its details dialog.
     */
    String valdam, valgranddam, valgrandsire, damcalv, damwean, weanper;
    String valgender, valgroup, valsiresiregrand;
    String valsires, valsiredamgrand, valdest, valbirthweight, valweanweight, valtwel, valtwent;
    String valeight;
    /**
     * valuestostore keeps the picked date as year/month/day text; currDate is the day count that
     * save writes to both the age and birthDateMili columns.
     */
    String valherd, valcamp, valbirth, valbdates, valtype, valuestostore, currDate;
    String valbreed, valweigh, ccc;
    String valvisual, calving, valeid;
    CalfAdaptor calfAdaptor;
    calfModel calfModels;
    /**
     * animyr is the day count of the date picked in this session and stays 0 until a date is
     * picked, which is how ageCalculation tells the two cases apart.
     */
    int counter, animmonth, animday, animyr;
    /**
     * Socket and streams of the active Bluetooth link, shared by the reader threads and closeBT;
     * the output stream is never given a stream in this class and stays null.
     */
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    /**
     * Line assembly buffer and its fill count; the reader appends bytes until a newline and then
     * resets the count to 0.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Set to true by closeBT or by a read error to end the reader loop; volatile so the reader
     * thread sees a write made on another thread.
     */
    volatile boolean stopWorker;
    /**
     * Last ear tag cut from a Bluetooth line by the handler.
     */
    String encoded;
    String dateRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        //Initialisation of database objects
        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so lines posted by the reader threads are handled where the ear tag field may be
        // changed.
        handler = new myhandler();
        // Connection attempts start before the form is built; handler must already exist because a
        // reader thread posts to it as soon as a line arrives.
        connectEvent();
        String ei = MainActivity.ei;
        String vi = MainActivity.vi;
        animal = AnimalSummary.z;
        identityModel = new IdentityModel();
        summaryAdaptor = new SummaryAdaptor(getApplicationContext());
        summaryAdaptor.open();
        // Loads the stored record for the key; the getters below copy it into the static val
        // fields that the dialogs, the spinner selections and save all read.
        identityModel = summaryAdaptor.getsummary(animal);
        val1 = identityModel.getEid();
        val2 = identityModel.getVis();
        val12 = identityModel.getBreed();
        val3 = identityModel.getType();
        val4 = identityModel.getWeight();
        val5 = identityModel.getBirth();
        val7 = identityModel.getHerd();
        val8 = identityModel.getCamp();
        val9 = identityModel.getBirthdates();
        val10 = identityModel.getDam();
        val11 = identityModel.getSire();
        val13 = identityModel.getDest();
        val14 = identityModel.getGender();
        val15 = identityModel.getGrou();
        val16 = identityModel.getBrthwe();
        val17 = identityModel.getDamgrand();
        val18 = identityModel.getDamgrandsire();
        val19 = identityModel.getDamcalving();
        val20 = identityModel.getSiregrand();
        val21 = identityModel.getSiregrandsire();
        age = (EditText) findViewById(R.id.et_age);
        eartags = (EditText) findViewById(R.id.et_eartag);
        eartags.setText(val1);
        dam = (EditText) findViewById(R.id.et_dam);
        dam.setText(val10);
        sire = (EditText) findViewById(R.id.et_sire);
        sire.setText(val11);
        etweight = (EditText) findViewById(R.id.et_weight);
        etweight.setText(val4);
        type = (AutoCompleteTextView) findViewById(R.id.et_type);
        type.setText(val3);
        mySpinner = (Spinner) findViewById(R.id.sp_herdselection);
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        // The type field suggests every known type; touching it opens the whole list at once, and
        // a threshold of 1 makes suggestions start after one typed character.
        String[] spinnerLists = spinnersAdaptor.getAllType();
        ArrayAdapter<String> spinnerAdaptpr = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, spinnerLists);
        type.setAdapter(spinnerAdaptpr);
        // Returning false lets the touch go on to the field's own handling, so focus and cursor
        // placement still work.
        type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                type.showDropDown();
                type.setThreshold(1);
                return false;
            }
        });
        tx = (TextView) findViewById(R.id.textView49);
        spherd = (Spinner) findViewById(R.id.spinnerherd);
        TextView units = (TextView) findViewById(R.id.textView90);
        TextView uma = (TextView) findViewById(R.id.textView91);
        vis = (EditText) findViewById(R.id.et_textvisual);
        vis.setText(val2);

        etbreed = (AutoCompleteTextView) findViewById(R.id.et_breed);
        etbreed.setText(val12);
        birthWeight = (EditText) findViewById(R.id.et_birthweight);
        birthWeight.setText(val16);
        // The compute button doubles as the birth-date display: its text starts as the stored
        // birth value, is replaced by a picked date, and save writes this text to the birthdate
        // column.
        calc = (Button) findViewById(R.id.bt_compute);
        calc.setText(val5);

        destiny = (Spinner) findViewById(R.id.et_dest);
        sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
        sqlliteCountryAssistant.open();
        // Destination choices are loaded for the animal type, here the stored type val3.
        String[] animaldest = sqlliteCountryAssistant.getAllDest(val3);
        ArrayAdapter<String> adapttr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, animaldest);
        adapttr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        destiny.setAdapter(adapttr);
        // getPosition returns -1 when the stored destination is not in the loaded list.
        int destval = adapttr.getPosition(val13);
        destiny.setSelection(destval);
        // Each change of the type text rebuilds the breed suggestions and reloads the destination
        // list; any exception stops the rebuild at that point and is ignored.
        type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String typeofanim = type.getText().toString();
                    Log.e("dddddddddddddd", "dwwwwwwwwwwwwwwww" + typeofanim);

                    sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());

                    sqlliteCountryAssistant.open();
                    // Breed suggestions are requested with the type text as it stands after this
                    // change, so they follow each keystroke.
                    String[] animalbreed = sqlliteCountryAssistant.getAllbree(typeofanim);
                    final ArrayAdapter<String> adaptr = new ArrayAdapter<String>(EditActivity.this, android.R.layout.simple_dropdown_item_1line, animalbreed);
                    etbreed.setAdapter(adaptr);
                    // The touch listener is attached again on each change; touching the breed
                    // field opens the suggestions for the current type.
                    etbreed.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            etbreed.showDropDown();
                            etbreed.setThreshold(1);
                            return false;
                        }
                    });

                    sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
                    sqlliteCountryAssistant.open();
                    String[] animaldest = sqlliteCountryAssistant.getAllDest(val3);
                    ArrayAdapter<String> adapttr = new ArrayAdapter<String>(EditActivity.this, android.R.layout.simple_list_item_1, animaldest);
                    adapttr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // This new adapter replaces the one built in onCreate, and the selection made
                    // there from val13 is not applied to it.
                    destiny.setAdapter(adapttr);
                    destiny.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } catch (Exception e) {
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        gen = (Spinner) findViewById(R.id.spinner_gender);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.Gender, android.R.layout.simple_list_item_1);
        gen.setAdapter(adapter);
        // Gender starts at the stored value val14 within the fixed Gender resource list.
        int destvals = adapter.getPosition(val14);
        gen.setSelection(destvals);
        gen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                String gender = gen.getSelectedItem().toString();

                // Only the exact strings Female and Male change state; any other entry leaves
                // animal, State and calving as they were, and both branches set animal to N/A.
                if (gender.equals("Female")) {


                    animal = "N/A";
                    State = "Female";
                    calving = "N/A";

                } else if (gender.equals("Male")) {
                    animal = "N/A";
                    State = "Male";
                    calving = "N/A";

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Unit labels follow the measure setting: only the two exact strings below, spacing
        // included, switch them, while any other value or a failed lookup leaves the layout's own
        // text.
        try {
            MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
            MeasureModel model = new MeasureModel();
            _ma.open();
            String measurekg = _ma.getMeasure().getNamekg();

            if (measurekg.equals("lbs , pt , in , ac")) {
                units.setText("lbs");
                uma.setText("lbs");
            } else if (measurekg.equals("kg, L , ml , ha")) {
                units.setText("kg");
                uma.setText("kg");
            }
        } catch (Exception e) {

        }
        // This local Button hides the static EditText sire for the rest of onCreate; the static
        // field still refers to the et_sire text field.
        Button sire = (Button) findViewById(R.id.sireentry);
        // The dialog starts from val11, val20 and val21 and writes the edited texts back to them
        // only when its store button is pressed; closing it any other way keeps the old values.
        sire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.sire_info, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);

                    alertDialogBuilder.setView(promptsView);

                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    final EditText sireidentity = (EditText) promptsView.findViewById(R.id.et_sireidentity);
                    sireidentity.setText(val11);
                    final EditText grandsiredam = (EditText) promptsView.findViewById(R.id.et_grandsiredam);

                    grandsiredam.setText(val20);
                    final EditText grandsiresire = (EditText) promptsView.findViewById(R.id.et_grandsiresire);
                    grandsiresire.setText(val21);
                    Button sirestore = (Button) promptsView.findViewById(R.id.sire_entrry);
                    sirestore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            val11 = sireidentity.getText().toString();
                            val20 = grandsiredam.getText().toString();
                            val21 = grandsiresire.getText().toString();
                            alertDialog.dismiss();

                        }
                    });


                    alertDialog.show();
                } catch (Exception e) {

                }


            }
        });
        // Like the sire button, this local hides the static dam field; the dialog edits val10,
        // val17, val18 and val19 the same way.
        Button dam = (Button) findViewById(R.id.damentry);
        dam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.dam_info, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);

                    alertDialogBuilder.setView(promptsView);

                    final AlertDialog alertDialog2 = alertDialogBuilder.create();
                    final EditText damidentity = (EditText) promptsView.findViewById(R.id.et_damid);
                    damidentity.setText(val10);
                    final EditText granddamidentity = (EditText) promptsView.findViewById(R.id.et_granddam);
                    granddamidentity.setText(val17);
                    final EditText grandsireidentity = (EditText) promptsView.findViewById(R.id.et_grandsire);
                    grandsireidentity.setText(val18);
                    final EditText calvweight = (EditText) promptsView.findViewById(R.id.et_damweight);
                    calvweight.setText(val19);
                    Button save = (Button) promptsView.findViewById(R.id.button15);
                    // Values change in memory only; they reach the database when the main save
                    // runs.
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            val10 = damidentity.getText().toString();
                            val17 = granddamidentity.getText().toString();
                            val18 = grandsireidentity.getText().toString();
                            val19 = calvweight.getText().toString();
                            alertDialog2.dismiss();
                        }
                    });
                    Log.e("YYYYYYYYYYYYYYYY", "Not open");

                    alertDialog2.show();
                } catch (Exception e) {
                    Log.e("YYYYYYYYYYYYYYYY", "cause" + e);
                }


            }
        });

        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();
        // Herd entries for mySpinner, which is positioned below using the group value val15.
        String[] spinnerList = spinnersAdaptor.getherdSpinnerContent();
        ArrayAdapter<String> spinnerAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinner2);

        String[] spinnerListss = spinnersAdaptor.getAllSpinnerherd();
        ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerListss);
        spinnerAdapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // spherd lists every herd and starts at the stored herd val7; save reads the herd from
        // spherd, not from mySpinner.
        spherd.setAdapter(spinnerAdapr);
        int destvalsp = spinnerAdapr.getPosition(val7);
        spherd.setSelection(destvalsp);
        spherd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        groupsel = (Spinner) findViewById(R.id.spinner3);
        try {
            sqlliteCountryAssistant = new AutocompleteAdaptor(getApplicationContext());
            sqlliteCountryAssistant.open();
            String[] animalgroups = sqlliteCountryAssistant.getAllgroups();

            // Group choices come from the fixed groupsanim resource list, and the stored group
            // val15 picks the start position.
            ArrayAdapter<CharSequence> adapttrp = ArrayAdapter.createFromResource(this, R.array.groupsanim, android.R.layout.simple_list_item_1);
            groupsel.setAdapter(adapttrp);
            int pra = adapttrp.getPosition(val15);
            groupsel.setSelection(pra);
            groupsel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {

        }


        vis.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This runs when the field loses focus. When the typed visual number belongs to
                // another animal, a details dialog is shown and the field is cleared.
                if (hasFocus) {
                    return;
                }
                try {
                    String data = vis.getText().toString();
                    weightAdaptor = new WeightAdaptor(getApplication());
                    weightAdaptor.open();
                    weightmodel = new weight();
                    weightmodel = weightAdaptor.getSinlgeAnimalEID(data);
                    String tagsv = weightmodel.getVis();
                    // A match with the animal's own loaded number val2 is not a duplicate, so
                    // leaving the visual number unchanged passes this check.
                    if (data.equals(tagsv) && !data.equals(val2)) {
                        Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.med_details, null);

                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                                context);
                        alertDialogBuilder.setView(promptsView);
                        identityModel = new IdentityModel();
                        summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                        summaryAdaptor.open();
                        // Loads the full record of the animal that already owns this visual number
                        // into the valXXX fields for display.
                        identityModel = summaryAdaptor.getvisualexist(data);
                        valeid = identityModel.getEid();
                        valvisual = identityModel.getVis();
                        valbreed = identityModel.getBreed();
                        valtype = identityModel.getType();
                        valweigh = identityModel.getWeight();
                        valbirth = identityModel.getBirth();
                        valherd = identityModel.getHerd();
                        valcamp = identityModel.getCamp();
                        valbdates = identityModel.getBirthdates();
                        valdam = identityModel.getDam();
                        valsires = identityModel.getSire();
                        valdest = identityModel.getDest();
                        valgender = identityModel.getGender();
                        valgroup = identityModel.getGrou();
                        valbirthweight = identityModel.getBrthwe();
                        valweanweight = identityModel.getWeanwe();
                        valtwel = identityModel.getTwewe();
                        valeight = identityModel.getEigwe();
                        valtwent = identityModel.getTwenwe();
                        valgranddam = identityModel.getDamgrand();
                        valgrandsire = identityModel.getDamgrandsire();
                        damcalv = identityModel.getDamcalving();
                        damwean = identityModel.getDamwean();
                        weanper = identityModel.getWeanper();
                        valsiredamgrand = identityModel.getSiregrand();
                        valsiresiregrand = identityModel.getSiregrandsire();
                        unitofmes = identityModel.getCategory();
                        // Fills val6 with that animal's age in days from its stored count
                        // valbdates; if valbdates is not a number, val6 keeps whatever it held
                        // before.
                        existageCalculation();

                        EditText title = (EditText) promptsView.findViewById(R.id.details);
                        // unitofmes, read from the record's category, is appended to each weight
                        // figure.
                        title.setText("EID:\t" + valeid + "\nVisual No:\t" + valvisual + "\nType:\t" + valtype + "\nDestination:\t" + valdest + "\nBreed:\t" + valbreed + "\nDOB:\t" + valbirth + "\nAge in days:\t" + val6 + "\nGender:\t" + valgender + "\nGroup:\t" + valgroup + "\nCamp:\t" + valcamp +
                                "\nCurrent Weight:\t" + valweigh + unitofmes + "\nBirth Weight:\t" + valbirthweight + unitofmes + "\nWean Weight:\t" + valweanweight + unitofmes + "\n12 Month Weight:\t" + valtwel + unitofmes +
                                "\n18 Month Weight:\t" + valeight + unitofmes + "\n24 Month Weight:\t" + valtwent + unitofmes + "\nDam Id:\t" + valdam + "\nGrand Dam Id:\t" + valgranddam + "\nGrand Sire Id:\t" + valgrandsire + "\nDam Calving Weight:\t" + damcalv + unitofmes + "\nDam Wean Weight:\t" + damwean + unitofmes + "\nWean %:\t" + weanper + "\nSire Id:\t" + valsires + "\nGrand Dam Id:\t" + valsiredamgrand + "\nGrand Sire Id:\t" + valsiresiregrand);

                        final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.dismiss();
                        // The typed number is cleared before the dialog shows, and save relies on
                        // that change to detect a rejected entry.
                        vis.setText("");
                        alertDialog.dismiss();
                        alertDialog.show();
                        vis.setFocusable(true);
                    }
                } catch (Exception e) {
                    Log.v("erooorhjgkkjhkh", "eroor while insert");
                }


            }
        });

        String[] storedPassword = spinnersAdaptor.getAllSpinnercamp();
        ArrayAdapter<String> padlock = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, storedPassword);
        padlock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(padlock);
        // The camp spinner starts at the stored camp val8.
        int pra = padlock.getPosition(val8);
        spinner.setSelection(pra);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mySpinner.setAdapter(spinnerAdaptor);
        // mySpinner is positioned by val15, the stored group, within the herd list.
        int prad = spinnerAdaptor.getPosition(val15);
        mySpinner.setSelection(prad);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        calc = (Button) findViewById(R.id.bt_compute);
        // The picker opens at today's date; the stored birth date does not preset it.
        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(EditActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker's month is zero-based, hence the +1 in both the text
                                // and the count.
                                calc.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

                                valuestostore = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                                // Months count as 30 days and years as 365: 2020/3/15 gives 3*30 +
                                // 2020*365 + 15 = 90 + 737300 + 15 = 737405. Different dates can
                                // share a count, as January 31 gives 30 + 31 = 61 and February 1
                                // gives 60 + 1 = 61 in the same year.
                                int valuemonth = (monthOfYear + 1) * 30;
                                int valueyear = year * 365;
                                animyr = valuemonth + valueyear + dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        TextView save = (TextView) findViewById(R.id.textView66);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A save straight from the visual field runs its duplicate check first; a number
                // that check clears is not saved.
                String typed = vis.getText().toString();
                vis.clearFocus();
                if (!typed.equals(vis.getText().toString())) {
                    return;
                }
                String visual = vis.getText().toString();
                String ear = eartags.getText().toString();

                // getSelectedItem returns null on an empty spinner, so each of these spinners must
                // hold a selection or toString throws here, outside any try.
                String herd = spherd.getSelectedItem().toString();
                String padd = spinner.getSelectedItem().toString();
                String birthw = birthWeight.getText().toString();
                String weight = etweight.getText().toString();
                String breed = etbreed.getText().toString();

                String types = type.getText().toString();
                String femalest = destiny.getSelectedItem().toString();
                String gro = groupsel.getSelectedItem().toString();
                // Pedigree values come from the static fields set in onCreate or by the dialogs,
                // not from the sire and dam text fields on the form.
                String vv1 = val10;
                String vv2 = val17;
                String vv3 = val18;
                String vv4 = val19;
                String vv5 = val11;
                String vv6 = val20;
                String vv7 = val21;
                String gg = gen.getSelectedItem().toString();
                // po is the compute button text: the picked date, or the stored birth value if no
                // date was picked.
                String po = calc.getText().toString();

                // Sets currDate, which is then passed as both the age and the birthDateMili
                // argument.
                ageCalculation();
                // The matching value is val2, the visual number as loaded, so a changed visual
                // number is written to the row or rows that carried the old one.
                boolean correct = update_byIDmm(visual,herd, padd, birthw, weight, breed,
                        types,femalest, gro, vv1, vv2, vv3, vv4, vv5, vv6,
                        vv7, po, gg, currDate, currDate,val2);
                // correct only reports that update did not throw; it is true even when no row
                // matched.
                if (correct == true) {
                    Toast.makeText(getApplicationContext(), "Record for animal\t" + visual + "\teditted", Toast.LENGTH_SHORT).show();
                    Log.e("corr", "nea" + val2);
                }
                // System.exit ends the whole process after every save attempt, whether or not the
                // update succeeded.
                System.exit(0);



            }
        });

    }


    /**
     * Stops the reader loop and closes the Bluetooth streams and socket when the screen is
     * destroyed; a pending reconnect checks isFinishing before it runs.
     */
    @Override
    protected void onDestroy() {
        try {
            closeBT();
        } catch (IOException e) {
        }
        super.onDestroy();
    }

    /**
     * Writes 18 form columns to the animalregistration row whose _id equals id, leaving age and
     * birthDateMili untouched. The row count returned by update is ignored, so the result is true
     * whenever update does not throw.
     */
    public boolean update_byID(String visualNo, String herd, String paddockName, String birthWeight, String weight,
                               String breed, String type, String destination, String groupEntry, String damTagNr, String granddam,
                               String grandsire, String damWeightAtCalving, String sireTagNr, String granddamSire, String grandsireSire, String birthDate, String gender,String id) {

        boolean comple = false;

        ContentValues values = new ContentValues();
        values.put("visualno", visualNo);
        values.put("herd", herd);
        values.put("paddlockname", paddockName);
        values.put("birthweight", birthWeight);
        values.put("weight", weight);
        values.put("breed", breed);
        values.put("type", type);
        values.put("destination", destination);
        values.put("groupentry", groupEntry);
        values.put("damTagNr", damTagNr);
        values.put("granddam", granddam);
        values.put("grandsire", grandsire);
        values.put("damweightatcalving", damWeightAtCalving);
        values.put("siretagnr", sireTagNr);
        values.put("granddamsire", granddamSire);
        values.put("grandsiresire", grandsireSire);
        values.put("birthdate", birthDate);
        values.put("gender", gender);

        String where_columns = "_id = ?";
        String[] where_args = {id};
        try {
            database.update("animalregistration", values, where_columns, where_args);
            comple = true;
        } catch (Exception e) {

        }
        return comple;

    }
    /**
     * Same columns as update_byID plus age and birthDateMili, but matched on visualno, so every
     * row carrying that visual number is updated. Only an exception makes the result false; zero
     * matched rows still returns true.
     */
    public boolean update_byIDmm(String visualNo, String herd, String paddockName, String birthWeight, String weight,
                                 String breed, String type, String destination, String groupEntry, String damTagNr, String granddam,
                                 String grandsire, String damWeightAtCalving, String sireTagNr, String granddamSire, String grandsireSire, String birthDate, String gender,String age,String birthDateMili,String id) {

        boolean comple = false;

        ContentValues values = new ContentValues();
        values.put("visualno", visualNo);
        values.put("herd", herd);
        values.put("paddlockname", paddockName);
        values.put("birthweight", birthWeight);
        values.put("weight", weight);
        values.put("breed", breed);
        values.put("type", type);
        values.put("destination", destination);
        values.put("groupentry", groupEntry);
        values.put("damTagNr", damTagNr);
        values.put("granddam", granddam);
        values.put("grandsire", grandsire);
        values.put("damweightatcalving", damWeightAtCalving);
        values.put("siretagnr", sireTagNr);
        values.put("granddamsire", granddamSire);
        values.put("grandsiresire", grandsireSire);
        values.put("birthdate", birthDate);
        values.put("gender", gender);
        values.put("age", age);
        values.put("birthDateMili", birthDateMili);

        String where_columns = "visualno = ? ";
        String[] where_args = {id};
        try {
            database.update("animalregistration", values, where_columns, where_args);
            comple = true;
        } catch (Exception e) {

        }
        return comple;

    }

    /**
     * Worked example: on 2021/3/15 today's count is 3*30 + 2021*365 + 15 = 90 + 737665 + 15 =
     * 737770; with valbdates 737405 the age is 365. A null or non-numeric valbdates makes parseInt
     * throw NumberFormatException, which is logged and leaves val6 unchanged.
     */
    public void existageCalculation() {


        try {


            Calendar calender;
            calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);

            // Calendar months are zero-based, so the +1 keeps this count in step with the date
            // picker's formula.
            int valuemonth = (mm + 1) * 30;

            int valueyear = (yy * 365);
            int currentconvert = valuemonth + valueyear + dd;

            int userinput = Integer.parseInt(valbdates);
            int age = currentconvert - userinput;


            val6 = "" + age;
        } catch (NumberFormatException e) {
            Log.e("Could not parse ", String.valueOf(e));
        }


    }

    /**
     * currDate holds the day count from the last date picked. If no date was picked in this
     * session, the stored day count is kept.
     */
    public void ageCalculation() {


        try {


            currDate = animyr > 0 ? "" + animyr : val9;
        } catch (NumberFormatException e) {
            Log.e("Could not parse ", "wrong passing");
        }


    }

    /**
     * Reads the stored device address and starts one ConnectionThread for each bonded device whose
     * address equals it exactly; with no match nothing starts. Any exception, such as a null
     * adapter on a device without Bluetooth, ends the search silently. The reconnect timer calls
     * this again, so it runs more than once per screen.
     */
    public void connectEvent() {
        try {
            Set<BluetoothDevice> pairedDevices;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            hhrdevice = new HHRDEVICE();
            movementAdaptor = new MovementAdaptor(getApplicationContext());
            movementAdaptor.open();
            hhrdevice = movementAdaptor.getHHR();
            String devicenam = hhrdevice.getMacs();
            pairedDevices = adapter.getBondedDevices();
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                if (device.getAddress().equals(devicenam)) {
                    //Create a new Connection Thread for our selected device
                    ConnectionThread ct = new ConnectionThread(device);
                    ct.start();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Starts the activity-level ConnectedThreads, which takes over the connected socket and fills
     * the shared stream field.
     */
    private void startreading(BluetoothSocket socket) {
        ConnectedThreads cts = new ConnectedThreads(socket);
        cts.start();
    }

    private void connectionFailed() {
    }

    private void connectionLost() {

        Log.d("TAG", "Connection lost method *** InputStream Reader");
    }


    /**
     * Sets stopWorker first so the reader loop ends on its next check, then closes and nulls the
     * output stream, input stream and socket in that order, ignoring close errors. The reader
     * keeps its own copy of the stream, so the flag and the close, not the nulling, are what stop
     * it.
     */
    void closeBT() throws IOException {
        try {
            stopWorker = true;

            if (mmOutStream != null) {
                try {
                    mmOutStream.close();
                } catch (Exception e) {
                }
                mmOutStream = null;
            }

            if (mmInStream != null) {
                try {
                    mmInStream.close();
                } catch (Exception e) {
                }
                mmInStream = null;
            }

            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (Exception e) {
                }
                mmSocket = null;
            }
            safeClose(mmSocket);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the shared socket through safeClose without setting stopWorker or touching the
     * streams.
     */
    public void disconnect() throws IOException {
        safeClose(mmSocket);
    }

    /**
     * Calls close three times in all, sleeping 100 ms after each attempt that throws IOException;
     * a null argument is ignored.
     */
    private void safeClose(Closeable c) {
        if (c != null) {
            for (int retries = 3; retries > 0; retries--) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Finishes the activity and clears stopWorker. Thread.currentThread is static, so both
     * interrupt calls act on the thread that called endThread.
     */
    protected void endThread() {
        super.finish();
        stopWorker = false;
        ConnectedThreads.currentThread().interrupt();
        ConnectionThread.currentThread().interrupt();
    }

    /**
     * Runs on the looper of the thread that created it, the main thread both in onCreate and in
     * the reconnect runnable, and turns each received line into an ear tag.
     */
    private class myhandler extends Handler {
        public String string;

        @Override
        public void handleMessage(Message msg) {

            try {
                // The reader threads put each line in the message bundle under myKey.
                string = msg.getData().getString("myKey");

                Log.e("CCCCCCCCCCCCCC", string);

                // Takes characters 8 to 22 of the line, 15 in all, as the ear tag; a line shorter
                // than 23 characters throws StringIndexOutOfBoundsException, which the catch logs,
                // leaving the ear tag field as it was.
                encoded = string.substring(8, 23);

                eartags.setText(encoded);
                //Check if the ear tag exists
                String datacollected = eartags.getText().toString();
                weightAdaptor = new WeightAdaptor(getApplication());
                weightAdaptor.open();
                // A tag that already belongs to a stored entry is rejected: the field is cleared
                // and a toast shown.
                weight weightmodel = weightAdaptor.getSinlgeAnimalEntry(datacollected);
                String tag = weightmodel.getEid();


                if (tag.equals(datacollected)) {
                    Toast.makeText(getApplicationContext(), "Entry already Exists", Toast.LENGTH_LONG).show();
                    eartags.setText("");
                    eartags.setFocusable(true);
                }


            } catch (Exception e) {
                Log.e("##################", "" + e);
            }


        }
    }

    //Connected
    private class ConnectedThreads extends Thread {


        /**
         * Stores the socket in the shared mmSocket and its input stream in mmInStream so closeBT
         * can close them; if getInputStream fails the stream stays null and the loop in run fails
         * on its first available call.
         */
        public ConnectedThreads(BluetoothSocket socket) {
            Log.e("TAG", "create ConnectedThread: ");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                Log.e("input stream read", " " + tmpIn.available());
            } catch (IOException e) {
                Log.e("TAG", "temp sockets not created", e);
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        /**
         * Polls available without blocking or sleeping and appends bytes to readBuffer; each
         * newline ends a line, which is decoded as US-ASCII without the newline and posted under
         * myKey. A carriage return before the newline stays in the line. The loop ends on
         * interrupt, on stopWorker, or on an IOException, which also sets stopWorker.
         */
        @Override
        public void run() {
            // Local copy of the stream field, so closeBT nulling the field later does not change
            // the stream this loop reads.
            InputStream mmInStream = EditActivity.this.mmInStream;

            stopWorker = false;
            readBufferPosition = 0;
            Log.e("###########", "44444");
            // A line may hold at most 9216 bytes; a longer one runs past the buffer and throws
            // ArrayIndexOutOfBoundsException, which the catch below does not handle.
            readBuffer = new byte[9216];

            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                Log.e("Error.............", "Thread exception");

                try {
                    int bytesAvailable = mmInStream.available();

                    Log.e("###########", "5555  " + bytesAvailable);
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];

                        mmInStream.read(packetBytes);

                        for (int i = 0; i < bytesAvailable; i++) {

                            byte b = packetBytes[i];

                            // Example: bytes A, B, newline give the line AB and reset the count to
                            // 0; bytes after the newline start the next line, and a partial line
                            // waits in readBuffer for the next packet.
                            if (b == '\n') {
                                byte[] encodedBytes = new byte[readBufferPosition];
                                System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                Log.e("loop ......", "" + encodedBytes.length);
                                String data = new String(encodedBytes, "US-ASCII");
                                readBufferPosition = 0;

                                //The variable data now contains our full command
                                final Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("myKey", data);//put the data in bundle with a key
                                msg.setData(bundle);//set the data of Message object
                                handler.sendMessage(msg);//send message ;

                            } else {
                                readBuffer[readBufferPosition++] = b;
                            }

                        }
                    }


                } catch (IOException ex) {

                    ex.printStackTrace();
                    stopWorker = true;
                }
            }


        }

    }

    /**
     * Connects to one bonded device off the main thread and hands the connected socket to a reader
     * thread; its own mmSocket field hides the activity's field inside this class.
     */
    private class ConnectionThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectionThread(BluetoothDevice device) {
            // Clears the shared stream fields; they are set again only when a reader thread is
            // created for a new connection.
            mmInStream = null;
            mmOutStream = null;
            BluetoothSocket tmp = null;
            mmDevice = device;
            Log.e("", "mmDevice" + mmDevice);

            try {

                // This opens a secure RFCOMM socket to the device's service record with the given
                // UUID. If creation throws, mmSocket stays null and run() returns without
                // connecting.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

            } catch (IOException e) {
            }
            mmSocket = tmp;
        }

        @Override
        public void run() {
            if (mmSocket == null) {
                Log.e("TAG", "Socket not created");
                return;
            }
            try {
                // connect blocks until the link is made or fails, which is why it runs on this
                // thread rather than the main one.
                mmSocket.connect();
                Log.e("TAG", "Socket Connect");
                startreading(mmSocket);
            } catch (IOException e) {

                try {
                    // Second attempt: calls BluetoothDevice's createRfcommSocket by reflection
                    // with channel 1 and connects with that socket instead.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mmDevice, 1);


                    mmSocket.connect();
                    Log.e("TAG", "Socket Connect");
                    startreading(mmSocket);
                } catch (Exception e2) {
                    Log.v("Couldn't connection!", String.valueOf(e2.getMessage()));

                    // After both attempts fail, a retry is posted to the main looper for 3000 ms
                    // later; it does nothing once the activity is finishing, and otherwise
                    // replaces the handler and runs connectEvent again, so retries repeat every
                    // three seconds while connecting keeps failing.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            Log.v("Connection Lost....", "Connection to the scale Lost, ReConnecting...");
                            try {
                                handler = new myhandler();
                                connectEvent();
                            } catch (Exception e) {

                            }
                        }
                    }, 3000);
                    // closeBT runs right away on this thread, before the delayed retry, so the
                    // shared streams and socket are cleared before the next attempt.
                    try {
                        closeBT();
                    } catch (IOException e1) {
                    }
                }

            }
        }

        /**
         * Closing the socket makes a blocking connect on it fail; with a null socket this call
         * throws NullPointerException, which is not caught.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

        private class ConnectedThreads extends Thread {

            /**
             * Inside this class mmSocket resolves to the enclosing ConnectionThread's field, while
             * the streams are the activity's shared fields.
             */
            public ConnectedThreads(BluetoothSocket socket) {
                Log.d("TAG", "create ConnectedThread: ");
                mmSocket = socket;
                InputStream tmpIn = null;
                OutputStream tmpOut = null;

                try {
                    tmpIn = socket.getInputStream();
                } catch (IOException e) {
                    Log.e("TAG", "temp sockets not created", e);
                }

                mmInStream = tmpIn;
                mmOutStream = tmpOut;
            }

            @Override
            public void run() {
                InputStream mmInStream = EditActivity.this.mmInStream;

                stopWorker = false;
                readBufferPosition = 0;
                // Lines up to 1,048,576 bytes fit this buffer, against 9216 in the activity-level
                // reader; the newline handling is the same.
                readBuffer = new byte[1024 * 1024];

                while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                    try {
                        int bytesAvailable = mmInStream.available();
                        Log.i("Available", "-------->>>>>>  >>>>>-> " + bytesAvailable);
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];

                            mmInStream.read(packetBytes);

                            for (int i = 0; i < bytesAvailable; i++) {
                                Log.e("TAG", "~~~" + i + "   " + packetBytes);

                                byte b = packetBytes[i];

                                if (b == '\n') {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                            encodedBytes.length);
                                    String data = new String(encodedBytes, "US-ASCII");
                                    readBufferPosition = 0;

                                    //The variable data now contains our full command

                                    final Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("myKey", data);//put the data in bundle with a key
                                    msg.setData(bundle);//set the data of Message object
                                    Log.v("NNNNNNNNNNNNNMMMMMMMMMM", "BBBBBBBBBB " + data);
                                    // As in the other reader, handler is read when sending, so the
                                    // current handler receives the line.
                                    handler.sendMessage(msg);//send message ;
                                } else {
                                    readBuffer[readBufferPosition++] = b;
                                }

                            }
                        }

                    } catch (IOException ex) {

                        ex.printStackTrace();
                        stopWorker = true;
                    }
                }

            }
        }

    }

}
