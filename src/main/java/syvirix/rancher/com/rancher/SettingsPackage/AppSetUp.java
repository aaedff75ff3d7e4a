/*
 * Builds a settings screen as an expandable list of twelve groups: herds, camps or farms, breeds,
 * medicines, units of measure, currency, device connections, backup, naming convention, batches,
 * language and slaughter houses. onCreate opens the app database and picks camp or farm wording
 * from the stored naming convention. It then calls preparedlist(), which runs one builder per
 * group; most builders add display rows to a child list and the matching ids or names to parallel
 * lists in the same order, so one child position indexes both. The child-click listener branches
 * on the group's header text. Preference choices are saved by inserting a new row into naming,
 * languages, currency or measureunit, and the builders later read back the row with the largest
 * _id. Deletes first count the live animals or lairages that still refer to the item, and after a
 * change the screen either finishes or restarts itself through getIntent() so every list is
 * rebuilt.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.Abattoir.NewSlaughter;
import syvirix.rancher.com.rancher.Bluetoothinit.ListPairedDevicesActivity;
import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.ExpChildModel;
import syvirix.rancher.com.rancher.Information.Ziprancherdb;
import syvirix.rancher.com.rancher.MailSenderinit.ZipFilesEmail.SendMailTaskZip;
import syvirix.rancher.com.rancher.ManageArea.BreedAddition;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.Medication.Deletemed;
import syvirix.rancher.com.rancher.Medication.Nex_medicine;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.CampModel.CampModels;
import syvirix.rancher.com.rancher.SettingsPackage.CampModel.DeleteCamp;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.PrintDevice;
import syvirix.rancher.com.rancher.SettingsPackage.Devices.ScaleDevice;
import syvirix.rancher.com.rancher.SettingsPackage.HerdModel.DeleteHerd;
import syvirix.rancher.com.rancher.SettingsPackage.HerdModel.HerdModels;
import syvirix.rancher.com.rancher.Test.EmailAgain;
import syvirix.rancher.com.rancher.Test.Service_UploadBackUpDb;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.dashboard.Display;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.MedicalModel;
import syvirix.rancher.com.rancher.models.breedmodels;
import syvirix.rancher.com.rancher.models.deathModel;
import syvirix.rancher.com.rancher.models.slaughtmodels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * All working state is in instance fields filled by onCreate and the list builders, except the
 * public static fields. Those belong to the class, so they keep their values after this instance
 * finishes and can be read from outside it while the process lives.
 */
public class AppSetUp extends Activity {

    /**
     * Scratch holder for the current row's _id, written by cows() and weaning(). After weaning()
     * runs it holds the id of the last country row that method read.
     */
    public String identity;
    /**
     * Holds the id or name of the child last clicked or long-clicked. The delete confirmations and
     * the batch screen read it after the click handler has returned, so it must stay set until the
     * YES button runs.
     */
    public static String z;
    /**
     * Set from the clicked row: the naming choice, a camp, herd or currency name, or a medicine
     * quantity. The YES handlers read it later, when they insert or show it.
     */
    public static String vi;
    /**
     * Medicine name of the clicked medication row, kept in a static field before the medicine
     * options dialog opens.
     */
    public static String ei;
    String sizehe;
    /**
     * Zip attachment name passed to SendMailTaskZip. The backup branch sets it just before
     * sending.
     */
    String upload_file_name;
    /**
     * Both fields are replaced every time a list builder or the backup branch builds a new
     * DatabaseHelper and opens it. Every later query, insert and delete goes through whichever
     * SQLiteDatabase was opened last.
     */
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    /**
     * Table of naming convention choices. Each choice is a new row in column terms, and the row
     * with the largest _id is treated as the one in force.
     */
    public static final String DB_TABLENAME = "naming";
    public static final String COLUMN_NAMING = "terms";
    public static final String COLUMN_NAME = "name";
    public static final String ID_COLUMN = "_id";

    /**
     * Every table named here uses the same _id primary key column, hence the repeated constant.
     */
    public static final String ID_COLUMNMEASURE = "_id";

    /**
     * This class writes only the namekgs column, which holds the whole unit text; heifer() reads
     * it back from the newest row.
     */
    public static final String COLUMN_MEASURENAMELBS = "namelbs";
    public static final String COLUMN_MEASURENAMEKGS = "namekgs";

    /**
     * The unit branch stores "Active" here alongside the chosen unit text.
     */
    public static final String COLUMN_MEASURESTATE = "state";

    public static final String COLUMN_SCALENAME = "scalename";


    public static final String COLUMN_SCALEMAC = "scalemac";
    /* Unique ID column for RFID */
    public static final String ID_COLUMNRFID = "_id";
    public static final String COLUMN_RFIDNAME = "rfidname";
    public static final String COLUMN_RFIDMAC = "rfidmac";
    public static final String ID_COLUMNSCALE = "_id";
    public static final String DB_TABLERFID = "rfiddevice";
    /**
     * Currency choices table. The currency branch inserts a country name into column name, and
     * weaning() looks that country up again by name.
     */
    public static final String DB_TABLEGRP = "currency";
    /**
     * Its row count decides whether heifer() offers the plain unit list from unitm or marks the
     * unit in force.
     */
    public static final String DB_TABLEMEASURE = "measureunit";
    public static final String DB_TABLESCALE = "scaledevice";
    public static final String DB_TABLEBACKUP = "backup";
    public static final String COLUMN_BackupDate = "datetoday";
    /**
     * Static scratch value shared by heifer(), weaning(), naming() and language(). Each sets it
     * from its own newest-row query before comparing it. After preparedlist() it therefore holds
     * the value from whichever of these ran last with a stored choice.
     */
    public static String animalnos = "";
    String jina;
    String selectcamp;
    /**
     * Set to the chosen camp's id just before DeleteCamp is started.
     */
    public static int valu3;
    /**
     * Set to the chosen herd's id just before DeleteHerd is started.
     */
    public static int valherd;
    public static int value4;
    String userEmail;
    /**
     * The child list names do not describe their content. preparedlist() maps Media to herds,
     * Entertainment to camps, Health to breeds, Markets to medicines, Internet to units, Sports to
     * currencies, Technology to devices and Business to backup.
     */
    List<String> Entertainment, Health, Markets, Media, Internet, Sports, Technology, Business, NAMINGCONVEN;
    /**
     * Child lists for batches, languages and slaughter houses, filled by batches(), language() and
     * slaughter().
     */
    List<String> BATCHES, LANG, SLAUGH;
    ExpandableListView expListView;
    ExpandableListAdapterSetting listAdapter;
    List<String> listDataHeader;
    /**
     * Keyed by header text and shared by the adapter and the click handler. preparedlist()
     * replaces it with a new map each time it runs.
     */
    public static HashMap<String, List<String>> listDataChild;
    private AutocompleteAdaptor autocompleteAdaptor;
    ExpChildModel _eChildModel;
    breedmodels Breedmodels;
    deathModel deathmodel;
    HerdModels hdModels;
    CampModels campModels;
    slaughtmodels slaughtmodel;
    NamingConvention namingConvention;
    Namingmodel namingmodel;
    IdentityModel identityModel;

    SummaryAdaptor summaryAdaptor;
    GenSettingsModel genSettingsModel;
    MovementAdaptor movementAdaptor;
    MedicalModel medicalModel;
    /**
     * Herd ids and names are kept in weaanvisual and displayvisual further down; these display
     * lists are not filled by any builder shown here.
     */
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displayvisual = new ArrayList<String>();
    private ArrayList<String> displayeid = new ArrayList<String>();
    /**
     * Live-animal totals found by the in-use checks. They are reset before each check so a count
     * from an earlier dialog does not carry over.
     */
    int cook = 0;
    int cooks = 0;
    /**
     * Herd-specific counters that are not written here; the herd check reuses cook and cooks.
     */
    int herdcook = 0, herdcooks = 0;
    /**
     * Camp _id, size and name, in the same order as the camp display rows. A child position
     * therefore picks the matching camp, and the trailing add-row has no entry here.
     */
    private ArrayList<String> bull = new ArrayList<>();
    private ArrayList<String> bullvisual = new ArrayList<>();
    private ArrayList<String> bulleid = new ArrayList<>();
    /**
     * Raw batch names without the "Name: " prefix shown on screen, in display order.
     */
    private ArrayList<String> batchnn = new ArrayList<>();
    /**
     * Currency rows: wean holds country _ids, weaneid the country names, with the in-use country
     * first when a choice exists.
     */
    private ArrayList<String> wean = new ArrayList<>();
    private ArrayList<String> weaanvisual = new ArrayList<>();
    private ArrayList<String> weaneid = new ArrayList<>();
    /**
     * Slaughter house _ids and names in display order. The click handler uses the names.
     */
    private ArrayList<String> slaughte = new ArrayList<>();
    private ArrayList<String> slaughtename = new ArrayList<>();



    String herdna;
    /**
     * The field initializer runs at construction, so this refers to the activity itself. The
     * anonymous listeners use it to build dialogs and inflate layouts.
     */
    Context context = this;
    int position;

    /**
     * Medicine _id, quantity and name for each medication row, in display order.
     */
    private ArrayList<String> cow = new ArrayList<>();
    private ArrayList<String> cowvisual = new ArrayList<>();
    private ArrayList<String> coweid = new ArrayList<>();

    /**
     * calffet lists every breed name in display order; calf receives only the add-row text.
     */
    private ArrayList<String> calf = new ArrayList<>();
    private ArrayList<String> calffet = new ArrayList<>();
    private ArrayList<String> calfeid = new ArrayList<>();

    /**
     * heif receives the three fixed connection rows; heifeid and heifvisual get the email and RFID
     * device values of each gensettings row.
     */
    private ArrayList<String> heif = new ArrayList<>();
    private ArrayList<String> heifvisual = new ArrayList<>();
    private ArrayList<String> heifeid = new ArrayList<>();

    private ArrayList<String> dead = new ArrayList<>();
    private ArrayList<String> deadvisual = new ArrayList<>();
    private ArrayList<String> deadeid = new ArrayList<>();
    /**
     * Mirrors the unit display rows one for one, including the "  using" suffix, so the unit
     * branch can read the text by child position.
     */
    private ArrayList<String> unitkgs = new ArrayList<>();
    private ArrayList<String> unitlbs = new ArrayList<>();

    /**
     * namesa receives the South Africa name and nameuk the United Kingdom name. Both builders add
     * South Africa first, so it sits at child position 0.
     */
    private ArrayList<String> namesa = new ArrayList<>();
    private ArrayList<String> nameuk = new ArrayList<>();

    /**
     * Per-language holding lists filled by language(); the click handler goes by clickedItem text,
     * not by these lists.
     */
    private ArrayList<String> namesae = new ArrayList<>();
    private ArrayList<String> nameuka = new ArrayList<>();
    private ArrayList<String> nameuks = new ArrayList<>();
    private ArrayList<String> nameukg = new ArrayList<>();
    private ArrayList<String> nameukp = new ArrayList<>();
    private ArrayList<String> nameukr = new ArrayList<>();
    private ArrayList<String> nameukh = new ArrayList<>();
    private ArrayList<String> nameuki = new ArrayList<>();


    private ArrayList<String> nameukc = new ArrayList<>();

    int coll;
    String camps;
    String camp;
    String newcamp;
    String val6, val9;
    public static int bacupdat;
    String campdetails, itemclicked;
    /**
     * Set on every child click to the group title and the child text.
     */
    String header, clickedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.app_setup);
        super.onCreate(savedInstanceState);



        int res = 0;
        // The database is opened first because the naming lookup below and every list builder
        // query it.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();


        // When read access to storage is not granted, the user is asked for it with request code
        // 99. The request is asynchronous, so the list below is built whatever the user answers.
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    new String[] {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    99
            );
        }

        // Turns the Bluetooth adapter on without asking the user whenever it is off.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }



        // count(*) returns exactly one row, so this loop runs once and leaves res holding the
        // number of stored naming choices.
        Cursor cursor2 = database.rawQuery("SELECT count(*) FROM " + DB_TABLENAME, null);
        if (cursor2 != null) {
            cursor2.moveToFirst();
        }
        if (!cursor2.isAfterLast()) {
            do {
                res = cursor2.getInt(0);
            } while (cursor2.moveToNext());
        }
        cursor2.close();

        // With no choice stored the camp wording is used. preparedlist() takes camps as a group
        // header and newcamp as that group's add-row text, so these must be set before it runs.
        if (res <= 0) {
            camp = "Camp";
            camps = "Camps";

            newcamp = "Add New Camp";


        } else {
            try {


                // This Namingmodel is replaced two lines further on by the one getNameCon returns.
                namingmodel = new Namingmodel();
               movementAdaptor = new MovementAdaptor(AppSetUp.this);


                movementAdaptor.open();

                // The labels follow the name on the returned model. If that name matches neither
                // convention, or any call here throws (caught and ignored below), camp, camps and
                // newcamp stay null.
                namingmodel = movementAdaptor.getNameCon();

                String devicename = namingmodel.getName();
                if (devicename.equals("South Africa Convention")) {
                    camp = "Camp";
                    camps = "Camps";
                    newcamp = "Add New Camp";


                    Log.e("Naming", "Convention" + devicename);


                } else {
                    if (devicename.equals("United Kingdom Convention")) {
                        camp = "Farm";
                        camps = "Farms";
                        newcamp = "Add New Farm";


                        Log.e("Naming", "Convention" + devicename);

                    }
                }
            } catch (Exception e) {

            }
        }
        // Views are wired only after preparedlist() has filled listDataHeader and listDataChild,
        // because the adapter reads both.
        expListView = (ExpandableListView) findViewById(R.id.exp_listview1);
        // preparing list data
        preparedlist();

        // The adapter receives the header list and the static child map, and displays them in that
        // order.
        listAdapter = new ExpandableListAdapterSetting(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);
        // Listview Divider
        expListView.setDividerHeight(2);
        // setting group indicator null for custom indicator
        expListView.setGroupIndicator(null);
        expListView.setClickable(true);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {


                // Returning false lets the list expand or collapse the group in the usual way.
                return false;
            }
        });
        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });


        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition,
                                        final int childPosition, final long id) {

                // Most branches below compare x with a fixed title, so renaming a header in
                // preparedlist() needs the same change here. The camp branch compares x with the
                // camps field instead.
                header = listDataHeader.get(groupPosition);
                String x = listDataHeader.get(groupPosition);
                // The child text is taken as displayed, including any "   using" or "  using"
                // suffix on the row in force.
                clickedItem = listDataChild.get(x).get(childPosition);

                // Naming choices take effect only after this screen is closed, since the labels
                // are read once in onCreate.
                if (x.equals("Naming Convention")) {
                    try {
                        // Only the plain United Kingdom text matches here. Once that convention is
                        // in use its row carries "   using" and falls to the else branch.
                        if (clickedItem.equals("United Kingdom Convention")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Use United Kingdom Convention" + "" + " Naming Convention?");
                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues contentValues = new ContentValues();
                                                // A new row is inserted rather than an old one
                                                // updated. naming() reads the row with the largest
                                                // _id, so the newest choice wins.
                                                contentValues.put(COLUMN_NAMING, "United Kingdom Convention");
                                                database.insert(DB_TABLENAME, null, contentValues);

                                                Toast.makeText(getApplicationContext(), "Naming Convention Set, restarting app", Toast.LENGTH_LONG).show();
                                                // finish() ends this screen so the new wording takes
                                                // effect when the screen is next built. The dialog
                                                // is dismissed after that.
                                                finish();

                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        } else {
                            // namesa holds just the South Africa name at index 0. A row whose
                            // position lies past its end makes get() throw, and the outer catch
                            // drops the click without opening a dialog.
                            vi = namesa.get(childPosition);

                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Use" + " " + vi + " Naming Convention?");
                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues contentValues = new ContentValues();
                                                // Stores the South Africa name taken from namesa,
                                                // not the clicked text, so the "   using" suffix
                                                // never reaches the table.
                                                contentValues.put(COLUMN_NAMING, vi);
                                                database.insert(DB_TABLENAME, null, contentValues);

                                                Toast.makeText(getApplicationContext(), "Naming Convention Set, restarting app", Toast.LENGTH_LONG).show();
                                                dialog.dismiss();

                                                finish();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();

                        }


                    } catch (Exception e) {


                    }

                }


                // Each language branch builds the same yes or no dialog and differs only in the
                // name it stores. The in-use row carries "   using", matches none of the names and
                // so opens nothing.
                if (x.equals("Change Language")) {
                    try {
                        if (clickedItem.equals("English")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Change To English Language?");

                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues collect = new ContentValues();

                                                // The value is stored exactly as given. language()
                                                // compares the newest row against these same strings
                                                // to decide which row to mark as in use.
                                                collect.put("lang", "English");


                                                // A new languages row is inserted on every choice;
                                                // language() reads back the row with the largest
                                                // _id.
                                                database.insert("languages", null, collect);


                                                Toast.makeText(getApplicationContext(), "Language Changed, restarting app", Toast.LENGTH_LONG).show();
                                                // finish() ends this screen without starting it
                                                // again, unlike the currency and unit branches,
                                                // which restart it.
                                                finish();


                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        } else if (clickedItem.equals("Afrikaans")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Change To Afrikaans Language?");


                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues collect = new ContentValues();

                                                // Same flow as the English branch, storing
                                                // Afrikaans.
                                                collect.put("lang", "Afrikaans");


                                                database.insert("languages", null, collect);


                                                Toast.makeText(getApplicationContext(), "Language Changed, restarting app", Toast.LENGTH_LONG).show();
                                                finish();


                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        } else if (clickedItem.equals("French")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Change To French Language?");


                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues collect = new ContentValues();

                                                // Same flow, storing French; the stored text must
                                                // match the string language() compares against.
                                                collect.put("lang", "French");


                                                database.insert("languages", null, collect);


                                                Toast.makeText(getApplicationContext(), "Language Changed, restarting app", Toast.LENGTH_LONG).show();
                                                finish();


                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        } else if (clickedItem.equals("German")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Change To German Language?");


                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues collect = new ContentValues();

                                                // Same flow, storing German.
                                                collect.put("lang", "German");


                                                database.insert("languages", null, collect);


                                                Toast.makeText(getApplicationContext(), "Language Changed, restarting app", Toast.LENGTH_LONG).show();
                                                finish();


                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        } else if (clickedItem.equals("Italian")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Change To Italian Language?");


                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues collect = new ContentValues();

                                                // Same flow, storing Italian.
                                                collect.put("lang", "Italian");


                                                database.insert("languages", null, collect);


                                                Toast.makeText(getApplicationContext(), "Language Changed, restarting app", Toast.LENGTH_LONG).show();
                                                finish();


                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        } else if (clickedItem.equals("Swahili")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Change To Swahili Language?");


                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues collect = new ContentValues();

                                                // Same flow, storing Swahili.
                                                collect.put("lang", "Swahili");


                                                database.insert("languages", null, collect);


                                                Toast.makeText(getApplicationContext(), "Language Changed, restarting app", Toast.LENGTH_LONG).show();
                                                finish();


                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        } else if (clickedItem.equals("Chinese")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Change To Chinese Language?");


                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues collect = new ContentValues();

                                                // Same flow, storing Chinese.
                                                collect.put("lang", "Chinese");


                                                database.insert("languages", null, collect);


                                                Toast.makeText(getApplicationContext(), "Language Changed, restarting app", Toast.LENGTH_LONG).show();
                                                finish();


                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        } else if (clickedItem.equals("Romania")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Change To Romania Language?");


                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues collect = new ContentValues();

                                                // The stored text is "Romania", matching the row
                                                // text that language() builds and compares.
                                                collect.put("lang", "Romania");


                                                database.insert("languages", null, collect);


                                                Toast.makeText(getApplicationContext(), "Language Changed, restarting app", Toast.LENGTH_LONG).show();
                                                finish();


                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        } else if (clickedItem.equals("Hebrew")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Change To Hebrew Language?");


                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues collect = new ContentValues();

                                                // Same flow, storing Hebrew.
                                                collect.put("lang", "Hebrew");


                                                database.insert("languages", null, collect);


                                                Toast.makeText(getApplicationContext(), "Language Changed, restarting app", Toast.LENGTH_LONG).show();
                                                finish();


                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        } else if (clickedItem.equals("Spanish")) {


                            AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                    context);
                            authorisealert.setCancelable(true);
                            authorisealert
                                    .setTitle("Do You Want To Change To Spanish Language?");


                            authorisealert.setInverseBackgroundForced(true);

                            authorisealert.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            authorisealert.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {

                                            try {

                                                ContentValues collect = new ContentValues();

                                                // Same flow, storing Spanish, the last row
                                                // language() adds.
                                                collect.put("lang", "Spanish");


                                                database.insert("languages", null, collect);


                                                Toast.makeText(getApplicationContext(), "Language Changed, restarting app", Toast.LENGTH_LONG).show();
                                                finish();


                                                dialog.dismiss();


                                            } catch (Exception e) {
                                                Log.v("erooorhjgkkjhkh", "eroor while insert");

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = authorisealert.create();
                            alertDialog.show();
                        }


                    } catch (Exception e) {


                    }
                }

                // The title tested here comes from the camps field, so the branch follows
                // whichever wording the naming convention chose.
                if (x.equals(camps)) {

                    try {

                        // The add-row text comes from newcamp, which insemination() appends after
                        // the camp rows.
                        if (clickedItem.equals(newcamp)) {


                            Intent i = new Intent(AppSetUp.this, CampSetUp.class);


                            startActivity(i);


                        }

                        else {
                            // bull lines up with the display rows, so childPosition picks this
                            // camp's _id. parseInt turns it into the int key for getcampid, and an
                            // id that is not a number throws into the outer catch.
                            z = bull.get(childPosition);
                            int ca = Integer.parseInt(z);
                            vi = bulleid.get(childPosition);
                            LayoutInflater li = LayoutInflater.from(context);
                            // The camp_herd layout supplies the title view textView62 and the
                            // delete button textView63.
                            View promptsView = li.inflate(R.layout.camp_herd, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    context);
                            alertDialogBuilder.setView(promptsView);

                            TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                            // For example, a camp named North gives "Camp:\tNorth" under the South
                            // Africa wording and "Farm:\tNorth" under the United Kingdom wording.
                            title.setText(camp + ":\t" + vi);


                            final AlertDialog alertDialogcamp = alertDialogBuilder.create();

                            Button delete = (Button) promptsView.findViewById(R.id.textView63);

                            // The delete button opens a second, yes or no dialog; nothing is
                            // removed until YES is pressed.
                            delete.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                            context);
                                    authorisealert.setCancelable(true);
                                    authorisealert
                                            .setTitle("Delete " + camp + "?");
                                    authorisealert.setInverseBackgroundForced(true);

                                    authorisealert.setNegativeButton("NO",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            });

                                    authorisealert.setPositiveButton("YES",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int which) {


                                                   autocompleteAdaptor =
                                                            new AutocompleteAdaptor(getApplicationContext());
                                                    autocompleteAdaptor.open();
                                                    campModels = new CampModels();
                                                    // Looks the camp up by its numeric id. The returned
                                                    // ser is the camp name matched against paddlockname
                                                    // below, and its id goes into the static valu3.
                                                    campModels =autocompleteAdaptor.getcampid(ca);

                                                    String value1 = campModels.getSer();
                                                    String value2 = campModels.getState();
                                                    valu3 = campModels.getId();


                                                    // counts are per check, not carried over from earlier ones
                                                    cook = 0;
                                                    cooks = 0;

                                                    // Count(*)herd names the count column herd. An
                                                    // aggregate without GROUP BY returns exactly one
                                                    // row, so the loop runs once and cook becomes the
                                                    // number of live animals in this camp.
                                                    String selectQ = "SELECT Count(*)herd,isalive FROM animalregistration where paddlockname=? AND isalive='Alive'";
                                                    Cursor cu = database.rawQuery(selectQ, new String[]{String.valueOf(value1)});

                                                    if (cu.getCount() > 0) {
                                                        while (cu.moveToNext()) {


                                                            int valuecamp = cu.getInt(0);

                                                            cook+= valuecamp;

                                                        }
                                                    }


                                                    // Uses the same WHERE clause as the query above, so
                                                    // cooks comes out equal to cook.
                                                    String selectQy = "SELECT Count(*)groupentry,isalive FROM animalregistration where paddlockname=? AND isalive='Alive'";
                                                    Cursor cuq = database.rawQuery(selectQy, new String[]{String.valueOf(value1)});
                                                    if (cuq.getCount() > 0) {
                                                        while (cuq.moveToNext()) {


                                                            int valuegroup = cuq.getInt(0);
                                                            cooks+= valuegroup;

                                                        }
                                                    }

                                                    // Because both counts are equal, the test holds
                                                    // exactly when a live animal is in the camp. For
                                                    // example, 3 live animals give 3 and 3 and show the
                                                    // toast, while 0 and 0 start DeleteCamp.
                                                    if (cook > 0 && cooks > 0) {
                                                        Toast.makeText(getApplicationContext(), "Sorry " + camp + " is in Use", Toast.LENGTH_SHORT).show();

                                                    } else {


                                                        // The delete itself is left to DeleteCamp. This
                                                        // screen only supplies valu3 and stays open
                                                        // underneath.
                                                        Intent in = new Intent(AppSetUp.this, DeleteCamp.class);


                                                        startActivity(in);
                                                        dialog.dismiss();


                                                    }

                                                }
                                            });
                                    // The confirmation is shown first and then the camp dialog is
                                    // closed, so only the confirmation stays on screen.
                                    AlertDialog alert = authorisealert.create();
                                    alert.show();
                                    alertDialogcamp.dismiss();
                                    alertDialogcamp.dismiss();
                                }
                            });


                            alertDialogcamp.show();
                        }


                    } catch (Exception e1) {

                    }

                }


                // The breed rows and the add-row come from Calf().
                if (x.equals("Breeds")) {

                    try {

                        // The text must match the row Calf() appends to Health.
                        if (clickedItem.equals("Add New Breed")) {


                            Intent i = new Intent(AppSetUp.this, BreedAddition.class);


                            startActivity(i);


                        }

                        else {
                            // calffet holds the breed names in display order. z is the name
                            // itself, used as the dialog title, the in-use key and the delete key.
                            z = calffet.get(childPosition);
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptsView = li.inflate(R.layout.camp_herd, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    context);
                            alertDialogBuilder.setView(promptsView);

                            TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                            title.setText( z);


                            final AlertDialog alertDialogcamp = alertDialogBuilder.create();

                            Button delete = (Button) promptsView.findViewById(R.id.textView63);

                            delete.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                            context);
                                    authorisealert.setCancelable(true);
                                    authorisealert
                                            .setTitle("Delete " + z + "?");
                                    authorisealert.setInverseBackgroundForced(true);

                                    authorisealert.setNegativeButton("NO",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            });

                                    authorisealert.setPositiveButton("YES",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int which) {


                                                    autocompleteAdaptor =
                                                            new AutocompleteAdaptor(getApplicationContext());
                                                    autocompleteAdaptor.open();
                                                    Breedmodels = new breedmodels();
                                                    // The model is fetched by name, but the count and
                                                    // delete below use z directly.
                                                    Breedmodels =autocompleteAdaptor.getbreedname(z);

                                                    String value1 = Breedmodels.getBreed();


                                                    // counts are per check, not carried over from earlier ones
                                                    cook = 0;

                                                    // Counts live animals of this breed in
                                                    // animalregistration. The single aggregate row
                                                    // leaves cook equal to that count.
                                                    String selectQ = "SELECT Count(*)breed,isalive FROM animalregistration where breed=? AND isalive='Alive'";
                                                    Cursor cu = database.rawQuery(selectQ, new String[]{String.valueOf(z)});

                                                    if (cu.getCount() > 0) {
                                                        while (cu.moveToNext()) {


                                                            int valuecamp = cu.getInt(0);

                                                            cook+= valuecamp;

                                                        }
                                                    }




                                                    // Any live animal of the breed blocks the delete.
                                                    // For example, cook 2 shows "Sorry <breed> is in
                                                    // Use" and leaves the table unchanged.
                                                    if (cook > 0) {
                                                        Toast.makeText(getApplicationContext(), "Sorry " + z + " is in Use", Toast.LENGTH_SHORT).show();

                                                    } else {

                                                        // The WHERE clause tests only breed, so every
                                                        // animalBreed row with this name is removed,
                                                        // whatever its type.
                                                        String alterqueryY = "DELETE FROM animalBreed where breed=?";

                                                        database.execSQL(alterqueryY, new Object[]{String.valueOf(z)});


                                                       // finish() followed by startActivity(getIntent())
                                                       // reopens this screen, so preparedlist() runs again
                                                       // and the deleted breed drops off the list.
                                                       finish();
                                                       startActivity(getIntent());


                                                        dialog.dismiss();

                                                    }

                                                }
                                            });
                                    AlertDialog alert = authorisealert.create();
                                    alert.show();
                                    alertDialogcamp.dismiss();
                                    alertDialogcamp.dismiss();
                                }
                            });


                            alertDialogcamp.show();
                        }


                    } catch (Exception e1) {

                    }

                }





                    // The rows come from slaughter(), one per slaughterhse record, followed by an
                    // add-row.
                    if (x.equals("Slaughter House")) {

                        try {

                            // The lower-case "new House" must match the row text slaughter() adds
                            // exactly.
                            if (clickedItem.equals("Add new House")) {


                                Intent i = new Intent(AppSetUp.this, NewSlaughter.class);


                                startActivity(i);


                            }


                            else {
                                // slaughtename holds the house names in display order; the name is
                                // used both as the title and as the delete key.
                                z = slaughtename.get(childPosition);
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.camp_herd, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        context);
                                alertDialogBuilder.setView(promptsView);

                                TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                                title.setText( z);


                                final AlertDialog alertDialogcamp = alertDialogBuilder.create();

                                Button delete = (Button) promptsView.findViewById(R.id.textView63);

                                delete.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {

                                        AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                                context);
                                        authorisealert.setCancelable(true);
                                        authorisealert
                                                .setTitle("Delete " + z + "?");
                                        authorisealert.setInverseBackgroundForced(true);

                                        authorisealert.setNegativeButton("NO",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();

                                                    }
                                                });

                                        authorisealert.setPositiveButton("YES",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, int which) {


                                                        autocompleteAdaptor =
                                                                new AutocompleteAdaptor(getApplicationContext());
                                                        autocompleteAdaptor.open();
                                                        slaughtmodel = new slaughtmodels();
                                                        // The name returned on the model is what the
                                                        // lairages check below is keyed on.
                                                        slaughtmodel =autocompleteAdaptor.getslaughtname(z);

                                                        String value1 = slaughtmodel.getNames();


                                                        // counts are per check, not carried over from earlier ones
                                                        cook = 0;

                                                        // Counts the lairages rows that name this house. Any
                                                        // match, for example a count of 1, blocks the
                                                        // delete.
                                                        String selectQ = "SELECT Count(*),lairage FROM lairages where lairage=?";
                                                        Cursor cu = database.rawQuery(selectQ, new String[]{String.valueOf(value1)});

                                                        if (cu.getCount() > 0) {
                                                            while (cu.moveToNext()) {


                                                                int valuecamp = cu.getInt(0);

                                                                cook+= valuecamp;

                                                            }
                                                        }




                                                        if (cook > 0) {
                                                            Toast.makeText(getApplicationContext(), "Sorry " + z + " is in Use", Toast.LENGTH_SHORT).show();

                                                        } else {

                                                            // Removes every slaughterhse row with this name and
                                                            // then restarts the screen so the list is rebuilt.
                                                            String alterqueryY = "DELETE FROM slaughterhse where name=?";

                                                            database.execSQL(alterqueryY, new Object[]{String.valueOf(z)});


                                                           finish();

                                                            startActivity(getIntent());


                                                            dialog.dismiss();

                                                        }

                                                    }
                                                });
                                        AlertDialog alert = authorisealert.create();
                                        alert.show();
                                        alertDialogcamp.dismiss();
                                        alertDialogcamp.dismiss();
                                    }
                                });


                                alertDialogcamp.show();
                            }


                        } catch (Exception e1) {

                        }


                }

                // The rows come from cows(): medicines whose state is IN USE, followed by an
                // add-row.
                if (x.equals("Medications & Vaccines")) {

                    try {

                        // The text must match the add-row cows() appends to Markets.
                        if (clickedItem.equals("Add New Medication / Vaccine")) {


                            Intent i = new Intent(AppSetUp.this, Nex_medicine.class);


                            startActivity(i);


                        } else {

                            // cow holds the medicine _id strings. ca is the int key the details
                            // button passes to getmedicineid.
                            z  = cow.get(childPosition);
                            int ca = Integer.parseInt(z);


                            // vi takes the stock quantity and ei the medicine name, both in static
                            // fields, before the options dialog opens.
                            vi = cowvisual.get(childPosition);
                            ei = coweid.get(childPosition);
                            LayoutInflater li = LayoutInflater.from(context);
                            // The medicineoptions layout has two buttons: textView63 deletes and
                            // textView65 shows details.
                            View promptsView = li.inflate(R.layout.medicineoptions, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    context);
                            alertDialogBuilder.setView(promptsView);

                            TextView title = (TextView) promptsView.findViewById(R.id.textView62);
                            title.setText("Medicine:\t" + ei);

                            final AlertDialog alertDialog = alertDialogBuilder.create();


                            Button delete = (Button) promptsView.findViewById(R.id.textView63);

                            delete.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View arg0) {


                                    AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                            context);
                                    authorisealert.setCancelable(true);
                                    authorisealert
                                            .setTitle("Delete Medicine?");
                                    authorisealert.setInverseBackgroundForced(true);

                                    authorisealert.setNegativeButton("NO",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            });

                                    authorisealert.setPositiveButton("YES",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int which) {



                                                    // Unlike the camp and herd branches, no usage count
                                                    // is taken first. Deletemed starts with z, vi and ei
                                                    // still holding the chosen row.
                                                    Intent in = new Intent(AppSetUp.this, Deletemed.class);
                                                    startActivity(in);
                                                    dialog.dismiss();
                                                }


                                            });
                                    AlertDialog alert = authorisealert.create();
                                    alert.show();
                                    alertDialog.dismiss();
                                    alertDialog.dismiss();

                                }
                            });


                            Button detail = (Button) promptsView.findViewById(R.id.textView65);

                            detail.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View arg0) {


                                    LayoutInflater inflater = LayoutInflater.from(context);
                                    View promptsView = inflater.inflate(R.layout.med_details, null);
                                    // Details use the support library dialog and the med_details
                                    // layout, which holds one text field.
                                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                                            context);
                                    alertDialogBuilder.setView(promptsView);

                                    autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
                                    autocompleteAdaptor.open();

                                    medicalModel = new MedicalModel();

                                    // Reads the full medicine record by the id captured when the
                                    // row was clicked.
                                    medicalModel = autocompleteAdaptor.getmedicineid(ca);


                                    String value1 = medicalModel.getSer();
                                    String value2 = medicalModel.getMedn();
                                    String value3 = medicalModel.getMedp();
                                    String value4 = medicalModel.getQtty();
                                    String value5 = medicalModel.getUn();
                                    String value6 = medicalModel.getExdate();
                                    String valu7 = medicalModel.getSname();
                                    String valu8 = medicalModel.getPname();
                                    EditText title = (EditText) promptsView.findViewById(R.id.details);

                                    // Quantity and unit are joined without a space. For example, a
                                    // quantity of 10 with unit ml shows "Quantity:\t10ml".
                                    title.setText("Serial Number:\t" + value1 + "\nMedicine Name:\t" + value2 + "\nPrice:\t" + value3 + "\nQuantity:\t" + value4 + value5 + "\nExpiry Date:\t" + value6 + "\nSupplier Name:\t" + valu7 + "\nSupplier Telephone:\t" + valu8);


                                    final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();


                                    alertDialog.dismiss();

                                    alertDialog.dismiss();

                                    alertDialog.show();

                                }
                            });


                            alertDialog.show();
                        }

                    }


                    catch (Exception e1) {

                    }

                }

                // The rows come from dead(), which lists camp_settings entries marked Active.
                if (x.equals("Herds")) {

                    try {

                        if (clickedItem.equals("Add New Herd")) {


                            Intent i = new Intent(AppSetUp.this, HerdSetUp.class);


                            startActivity(i);


                        } else {
                            // weaanvisual holds herd _ids and displayvisual herd names, both
                            // filled by dead() in display order. The id is parsed to an int for
                            // getherdid.
                            z = weaanvisual.get(childPosition);
                            int ca = Integer.parseInt(z);
                            vi = displayvisual.get(childPosition);
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptsView = li.inflate(R.layout.camp_herd, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    context);
                            alertDialogBuilder.setView(promptsView);

                            TextView title = (TextView) promptsView.findViewById(R.id.textView62);
                            title.setText("Herd:\t" + vi);


                            final AlertDialog alertDialog = alertDialogBuilder.create();

                            Button delete = (Button) promptsView.findViewById(R.id.textView63);

                            delete.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View arg0) {


                                    AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                            context);
                                    authorisealert.setCancelable(true);
                                    authorisealert
                                            .setTitle("Delete Herd?");
                                    authorisealert.setInverseBackgroundForced(true);

                                    authorisealert.setNegativeButton("NO",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            });

                                    authorisealert.setPositiveButton("YES",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int which) {

                                                    autocompleteAdaptor =
                                                            new AutocompleteAdaptor(getApplicationContext());
                                                    autocompleteAdaptor.open();
                                                    hdModels = new HerdModels();
                                                    // Looks the herd up by id. Its ser is the herd name
                                                    // compared with the herd column below, and its id
                                                    // goes into the static valherd.
                                                    hdModels = autocompleteAdaptor.getherdid(ca);

                                                    String value1 = hdModels.getSer();
                                                    String value2 = hdModels.getState();
                                                    valherd = hdModels.getId();


                                                    // counts are per check, not carried over from earlier ones
                                                    cook = 0;
                                                    cooks = 0;

                                                    // One aggregate row gives the number of live animals
                                                    // in this herd; the second query repeats the same
                                                    // WHERE clause, so cooks equals cook.
                                                    String selectQ = "SELECT Count(*)paddlockname,isalive FROM animalregistration where herd=? AND isalive='Alive'";
                                                    Cursor cu = database.rawQuery(selectQ, new String[]{String.valueOf(value1)});
                                                    if (cu.getCount() > 0) {
                                                        while (cu.moveToNext()) {


                                                            int valuecamp = cu.getInt(0);

                                                            cook+= valuecamp;

                                                        }
                                                    }


                                                    String selectQy = "SELECT Count(*)groupentry,isalive FROM animalregistration where herd=? AND isalive='Alive'";
                                                    Cursor cuq = database.rawQuery(selectQy, new String[]{String.valueOf(value1)});
                                                    if (cuq.getCount() > 0) {
                                                        while (cuq.moveToNext()) {


                                                            int valuegroup = cuq.getInt(0);
                                                            cooks+= valuegroup;

                                                        }
                                                    }

                                                    // For example, 0 live animals give 0 and 0 and start
                                                    // DeleteHerd, while any positive count shows the
                                                    // in-use toast.
                                                    if (cook > 0 && cooks > 0) {
                                                        Toast.makeText(getApplicationContext(), "Sorry Herd is in Use", Toast.LENGTH_SHORT).show();

                                                    } else {


                                                        Intent in = new Intent(AppSetUp.this, DeleteHerd.class);


                                                        startActivity(in);
                                                        dialog.dismiss();


                                                    }


                                                }


                                            });
                                    AlertDialog alert = authorisealert.create();
                                    alert.show();
                                    alertDialog.dismiss();
                                    alertDialog.dismiss();

                                }
                            });


                            alertDialog.show();
                        }
                    } catch (Exception e1) {

                    }

                }


                // Only the three fixed rows act on a click. Rows that connect() builds from
                // gensettings match none of these names and do nothing.
                if (x.equals("Connection Info")) {
                    try {
                        if (clickedItem.equals( "Connect Printer")) {


                            Intent i = new Intent(AppSetUp.this, PrintDevice.class);


                            startActivity(i);


                        }
                else if (clickedItem.equals("Connect Reader")) {

                          // Opening the reader list also finishes this screen, while the printer
                          // and scale screens open on top of it.
                          Intent i = new Intent(AppSetUp.this, ListPairedDevicesActivity.class);


                            startActivity(i);
                            finish();

                        }
                        else if (clickedItem.equals( "Connect Scale")) {

                            Intent i = new Intent(AppSetUp.this, ScaleDevice.class);


                            startActivity(i);


                        }

                    } catch (Exception e1) {

                    }
                }
                // A short click opens the batch in EmailAgain, while a long click, handled further
                // down, offers to delete it.
                if (x.equals( "Batches")) {

                    try {
                        // batchnn holds the raw name without the "Name: " prefix. It travels as
                        // the NAME extra, and this screen then finishes.
                        z = batchnn.get(childPosition);

                        Intent i = new Intent(AppSetUp.this, EmailAgain.class);

                        i.putExtra("NAME", z );
                        startActivity(i);
                         finish();
                    } catch (Exception e1) {

                    }

                }

                if (x.equals("Currency")) {
                    try {

                        // wean holds country ids and weaneid country names in display order. The
                        // name in vi is what gets stored.
                        z = wean.get(childPosition);
                        vi = weaneid.get(childPosition);


                        AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                context);
                        authorisealert.setCancelable(true);
                        authorisealert
                                .setTitle("Do You Want To Use Currency?");

                        authorisealert.setInverseBackgroundForced(true);

                        authorisealert.setNegativeButton("NO",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });

                        authorisealert.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int which) {

                                        try {

                                            ContentValues contentValues = new ContentValues();
                                            // The country name goes into the name column.
                                            // weaning() later looks the country up by that name to
                                            // find the row in force.
                                            contentValues.put(COLUMN_NAME, vi);
                                            database.insert(DB_TABLEGRP, null, contentValues);

                                            Toast.makeText(getApplicationContext(), "Sales Currency Set", Toast.LENGTH_LONG).show();
                                            dialog.dismiss();

                                            finish();

                                            // Restarting through getIntent() rebuilds the list so
                                            // the chosen country moves to the top with "  using".
                                            startActivity(getIntent());


                                        } catch (Exception e) {
                                            Log.v("erooorhjgkkjhkh", "eroor while insert");

                                        }
                                    }
                                });
                        AlertDialog alertDialog = authorisealert.create();
                        alertDialog.show();
                    } catch (Exception e1) {

                    }
                }


                if (x.equals("Unit of Measure")) {

                    try {


                        // The stored value is the text shown at that child position, taken from
                        // unitkgs, without the in-use mark.
                        vi = unitkgs.get(childPosition).replace("  using", "");

                        AlertDialog.Builder authorisealert = new AlertDialog.Builder(context);
                        authorisealert.setCancelable(true);
                        authorisealert.setTitle("Do You Want To Use\t" + vi + "\tMeasurements?");


                        authorisealert.setInverseBackgroundForced(true);

                        authorisealert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });

                        authorisealert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {

                                try {
                                    ContentValues contentValues1 = new ContentValues();
                                    // Once this row exists the measureunit count is above zero, so
                                    // on the restart heifer() marks the chosen unit instead of
                                    // listing unitm.
                                    contentValues1.put(COLUMN_MEASURENAMEKGS, vi);
                                    contentValues1.put(COLUMN_MEASURESTATE, "Active");


                                    database.insert(DB_TABLEMEASURE, null, contentValues1);
                                    Toast.makeText(getApplicationContext(), "Unit of measure set", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                    finish();
                                    startActivity(getIntent());


                                } catch (Exception e) {
                                    Log.e("erooorhjgkkjhkh", "eroor while insert");

                                }
                            }
                        });
                        AlertDialog alertDialog = authorisealert.create();
                        alertDialog.show();
                    } catch (Exception e1) {

                    }
                }


                // The only child row of this group is "BackUp Now", added by openAndQuery().
                if (x.equals("My Back Up")) {
                    try {


                        if (clickedItem.equals("BackUp Now")) {


                            // The database is opened again here, which replaces the database field
                            // used by every later handler.
                            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);

                            database = dbOpenHelper.openDataBase();


                            // When the users table has several rows, the loop leaves userEmail and
                            // jina from the last row; with no rows both stay as they were.
                            String sql = "Select email,name from users";
                            Cursor cursor = database.rawQuery(sql, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    do {
                                        userEmail = cursor.getString(cursor.getColumnIndex("email"));
                                        jina = cursor.getString(cursor.getColumnIndex("name"));


                                    } while (cursor.moveToNext());

                                }
                            }
                            // s is the data directory to archive and p the zip to write, both
                            // under the app's folder in external storage.
                            String s = Environment.getExternalStorageDirectory().getPath() + "/Android/data/syvirix.rancher.com.rancher/files/therancher";
                            Log.e("dsfdfffffx", "sssssssssssssssssss" + s);
                            String p = Environment.getExternalStorageDirectory().getPath() + "/Android/data/syvirix.rancher.com.rancher/files/Rancher1.zip";
                            // The zip is written before the network check, so it exists even when
                            // sending is skipped.
                            new Ziprancherdb(new String[]{s}, p).zip();

                            upload_file_name = "Rancher1.zip";


                            String aa = userEmail;




                            // Arrays.asList wraps the single email in a fixed-size list; a null
                            // email gives a list holding null.
                            List<String> toEmailList = Arrays.asList(aa);
                            Log.i("SendMailActivity", "To List: " + toEmailList);
                            // With neither Wi-Fi nor mobile data connected, only a toast is shown.
                            if (!haveNetworkConnection()) {
                                Toast.makeText(getApplicationContext(), "Turn on your Internet Connection", Toast.LENGTH_SHORT).show();

                            } else {


                                // The progress dialog is handed to SendMailTaskZip along with the
                                // activity.
                                final ProgressDialogShow pds = new ProgressDialogShow(AppSetUp.this);
                                pds.showProgressDialog(false);
                                Handler handler = new Handler();
                                // The Handler belongs to the current thread's looper, here the
                                // main one. The mail task starts about 1000 ms after the dialog
                                // appears.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // Arguments in order: a fixed sender account, the password
                                        // from SendMailTaskZip.password, the recipient list, a
                                        // second fixed account, a subject built from the user's
                                        // name, the body and the attachment name.
                                        new SendMailTaskZip(AppSetUp.this, pds).execute("sender@mailer.example", SendMailTaskZip.password(AppSetUp.this), toEmailList, "backup@mailer.example", jina+"'s"+"\t Livestock Manager Database Backup", "Kindly find attached with this email your Back up zip file", upload_file_name);
                                    }
                                }, 1000);

                                // The upload service starts at once, without waiting for the
                                // delayed mail task.
                                Intent i1 = new Intent(AppSetUp.this, Service_UploadBackUpDb.class);
                                startService(i1);

                            }
                        }
                    } catch (Exception e1) {

                    }
                }


                // Returning false reports the click as not consumed.
                return false;
            }
        });

        // Long presses are handled only for batch rows; every other long press is consumed and
        // ignored.
        expListView.setOnItemLongClickListener(new ExpandableListView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View   view,int position , long id) {

            // Group rows fall through to return true, so long-pressing a group header does
            // nothing.
            final int itemType =   ExpandableListView.getPackedPositionType(id);


            if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                ExpandableListView expListView = (ExpandableListView) parent;
                // Converts the flat row index into a packed group and child position. For example,
                // with group 0 collapsed and group 1 expanded, flat 0 is group 0, flat 1 is group
                // 1, and flat 3 is group 1, child 1.
                long packedPos = expListView.getExpandableListPosition(position);
                int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                int childPosition = ExpandableListView.getPackedPositionChild(packedPos);

                String x= listDataHeader.get(groupPosition);

                // Only the Batches group offers deletion on long press.
                if (x.equals("Batches")) {

                        z  = batchnn.get(childPosition);
                        // A 200 ms vibration confirms the long press before the dialog opens.
                        Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.camp_herd, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                context);
                        alertDialogBuilder.setView(promptsView);

                        TextView title = (TextView) promptsView.findViewById(R.id.textView62);
                        title.setText( z);

                        final AlertDialog alertDialogcamp = alertDialogBuilder.create();

                        Button delete = (Button) promptsView.findViewById(R.id.textView63);

                        delete.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                AlertDialog.Builder authorisealert = new AlertDialog.Builder(
                                        context);
                                authorisealert.setCancelable(true);
                                authorisealert
                                        .setTitle("Delete " + z + "?");
                                authorisealert.setInverseBackgroundForced(true);

                                authorisealert.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                            }
                                        });

                                authorisealert.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {


                                                // Removes every batches row with this name, then
                                                // restarts the screen to rebuild the list.
                                                String alterqueryY = "DELETE FROM batches where name=?";
                                                database.execSQL(alterqueryY, new Object[]{String.valueOf(z)});
                                                finish();
                                                startActivity(getIntent());


                                                dialog.dismiss();


                                            }


                                        });
                                AlertDialog alert = authorisealert.create();
                                alert.show();
                                alertDialogcamp.dismiss();
                                alertDialogcamp.dismiss();
                            }
                        });


                        alertDialogcamp.show();

                }






            }

            // Returning true consumes the long press.
            return true;
        }
    });


            }


    /**
     * Builds the twelve headers and their child lists from the database. onCreate calls it once,
     * and restarts run it again.
     */
    private void preparedlist() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // The order of these adds fixes the indices the puts below rely on; a header moved here
        // must be moved there too.
        listDataHeader.add("Herds");
        // The camp header text is whatever onCreate put in camps.
        listDataHeader.add(camps);
        listDataHeader.add("Breeds");
        listDataHeader.add("Medications & Vaccines");

        listDataHeader.add("Unit of Measure");
        listDataHeader.add("Currency");
        listDataHeader.add("Connection Info");
        listDataHeader.add("My Back Up");

        listDataHeader.add("Naming Convention");
        listDataHeader.add("Batches");

        listDataHeader.add("Change Language");
        listDataHeader.add("Slaughter House");



        // Adding child data

        Entertainment = new ArrayList<String>();
        // The builders run in this order. dead() opens no database of its own and relies on the
        // one cows() has just opened.
        insemination();


        Health = new ArrayList<String>();
        Calf();


        Markets = new ArrayList<String>();
        cows();


        Media = new ArrayList<String>();
       dead();

        Internet = new ArrayList<String>();
        heifer();

        Sports = new ArrayList<String>();
        weaning();

        Technology = new ArrayList<String>();
        connect();


        Business = new ArrayList<String>();

        // Adds the single backup row to Business.
        openAndQuery();

        NAMINGCONVEN = new ArrayList<String>();
        naming();

        BATCHES = new ArrayList<String>();
        batches();

        LANG = new ArrayList<String>();
        language();

        SLAUGH = new ArrayList<String>();
        slaughter();



        // Each header maps to its child list here; the list names do not follow the headers (see
        // the field comment).
        listDataChild.put(listDataHeader.get(0), Media); // Header, Child data
        listDataChild.put(listDataHeader.get(1), Entertainment);
        listDataChild.put(listDataHeader.get(2), Health);
        listDataChild.put(listDataHeader.get(3), Markets);
        listDataChild.put(listDataHeader.get(4), Internet);
        listDataChild.put(listDataHeader.get(5), Sports);
        listDataChild.put(listDataHeader.get(6), Technology);
        listDataChild.put(listDataHeader.get(7), Business);
        listDataChild.put(listDataHeader.get(8), NAMINGCONVEN);
        listDataChild.put(listDataHeader.get(9), BATCHES);
        listDataChild.put(listDataHeader.get(10), LANG);
        listDataChild.put(listDataHeader.get(11), SLAUGH);


    }

    /**
     * Reopens the database and adds the "BackUp Now" row. An SQLiteException from the open is
     * logged, and the group then stays empty.
     */
    private void openAndQuery() {

        try {


            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            String newGroup = "BackUp Now";
            Business.add(newGroup);
        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");

        }
    }

    /**
     * Fills LANG from the languages table. With no stored choice all ten languages are listed
     * plainly; otherwise the language in force comes first, marked "   using", and the rest
     * follow.
     */
    @SuppressLint("NewApi")
    private void language() {
        try {


            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so January adds 0 and December 11 * 31 = 341 to the
            // day number i.
            int mm = calender.get(Calendar.MONTH);
            int thisyear = calender.get(Calendar.YEAR);
            int valuemonths = mm * 31;
            int valueyear = thisyear * 365;
            final int i = dd + valuemonths + valueyear;

            int res = 0;
            // The single count row tells whether any language has been chosen yet.
            Cursor cursor2 = database.rawQuery("SELECT count(*) FROM languages", null);
            if (cursor2 != null) {
                cursor2.moveToFirst();
            }
            if (!cursor2.isAfterLast()) {
                do {
                    res = cursor2.getInt(0);
                } while (cursor2.moveToNext());
            }
            cursor2.close();

            // No choice stored: ten plain rows, English first and Spanish last.
            if (res <= 0) {

                String print = "English";
                LANG.add(print);
                namesae.add(print);

                String pdevice = "Afrikaans";
                LANG.add(pdevice);
                nameuka.add(pdevice);

                String pdevicef = "French";
                LANG.add(pdevicef);
                nameuks.add(pdevicef);

                String pdeviceg = "German";
                LANG.add(pdeviceg);
                nameukg.add(pdeviceg);

                String pdevicei = "Italian";
                LANG.add(pdevicei);
                nameuki.add(pdevicei);

                String pdevices = "Swahili";
                LANG.add(pdevices);
                nameuks.add(pdevices);

                String printc = "Chinese";
                LANG.add(printc);
                nameukc.add(printc);


                String printr = "Romania";
                LANG.add(printr);
                nameukr.add(printr);


                String printh = "Hebrew";
                LANG.add(printh);
                nameukh.add(printh);


                String printsp = "Spanish";
                LANG.add(printsp);
                nameukp.add(printsp);


                Log.e("name hakuna", "name hakuna" + res);
            } else {
                Log.e("name iko", "name iko" + res);

                // With a bare column next to Max(), SQLite takes lang from the row holding the
                // largest _id, so this returns the most recent choice.
                String sql = "Select Max(_id), lang from languages";
                Cursor c = database.rawQuery(sql, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            String animalno = c.getString(c.getColumnIndex("lang"));


                            animalnos = animalno;
                            Log.e("name ni", "name ni" + animalnos);


                        } while (c.moveToNext());
                    }
                    c.close();
                }

                // If the stored text matches none of the ten names, no branch runs and the
                // language group stays empty.
                if (animalnos.equals("English")) {

                    Log.e("name ni", "name ni" + animalnos);



                    // The suffix is three spaces then "using". For example, English becomes
                    // "English   using"; that text matches no click branch.
                    LANG.add(animalnos + "   using");
                    namesae.add(animalnos);

                    String print = "Afrikaans";
                    LANG.add(print);
                    nameuka.add(print);

                    String pdevicef = "French";
                    LANG.add(pdevicef);
                    nameuks.add(pdevicef);

                    String pdeviceg = "German";
                    LANG.add(pdeviceg);
                    nameukg.add(pdeviceg);

                    String pdevices = "Italian";
                    LANG.add(pdevices);
                    nameuki.add(pdevices);


                    String pdevicei = "Swahili";
                    LANG.add(pdevicei);
                    nameuks.add(pdevicei);

                    String printc = "Chinese";
                    LANG.add(printc);
                    nameukc.add(printc);

                    String printr = "Romania";
                    LANG.add(printr);
                    nameukr.add(printr);

                    String printh = "Hebrew";
                    LANG.add(printh);
                    nameukh.add(printh);

                    String printsp = "Spanish";
                    LANG.add(printsp);
                    nameukp.add(printsp);


                } else if (animalnos.equals("Afrikaans")) {

                    // Afrikaans in force: it comes first with the suffix, followed by the other
                    // nine in the usual order.
                    Log.e("name ni", "name ni" + animalnos);

                    LANG.add(animalnos + "   using");
                    namesae.add(animalnos);

                    String pdevice = "English";

                LANG.add(pdevice);
                namesae.add(pdevice);

                    String pdevicef = "French";
                    LANG.add(pdevicef);
                    nameuks.add(pdevicef);

                    String pdeviceg = "German";
                    LANG.add(pdeviceg);
                    nameukg.add(pdeviceg);

                    String pdevices = "Italian";
                    LANG.add(pdevices);
                    nameuki.add(pdevices);


                    String pdevicei = "Swahili";
                    LANG.add(pdevicei);
                    nameuks.add(pdevicei);

                    String printc = "Chinese";
                    LANG.add(printc);
                    nameukc.add(printc);

                    String printr = "Romania";
                    LANG.add(printr);
                    nameukr.add(printr);

                    String printh = "Hebrew";
                    LANG.add(printh);
                    nameukh.add(printh);

                    String printsp = "Spanish";
                    LANG.add(printsp);
                    nameukp.add(printsp);




                    nameuka.add(animalnos);
                } else if (animalnos.equals("French")) {

                    // French in force: it comes first, then English, Afrikaans and the others,
                    // each once.
                    Log.e("name ni", "name ni" + animalnos);

                    LANG.add(animalnos + "   using");
                    namesae.add(animalnos);

                    String pdevice = "English";

                    LANG.add(pdevice);
                    namesae.add(pdevice);

                    String print = "Afrikaans";
                    LANG.add(print);
                    nameuka.add(print);

                    String pdeviceg = "German";
                    LANG.add(pdeviceg);
                    nameukg.add(pdeviceg);

                    String pdevices = "Italian";
                    LANG.add(pdevices);
                    nameuki.add(pdevices);


                    String pdevicei = "Swahili";
                    LANG.add(pdevicei);
                    nameuks.add(pdevicei);

                    String printc = "Chinese";
                    LANG.add(printc);
                    nameukc.add(printc);

                    String printr = "Romania";
                    LANG.add(printr);
                    nameukr.add(printr);

                    String printh = "Hebrew";
                    LANG.add(printh);
                    nameukh.add(printh);

                    String printsp = "Spanish";
                    LANG.add(printsp);
                    nameukp.add(printsp);


                    Log.e("name hakuna", "name hakuna" + res);
                } else if (animalnos.equals("German")) {

                    // German in force; the remaining nine follow plainly.
                    Log.e("name ni", "name ni" + animalnos);

                    LANG.add(animalnos + "   using");
                    namesae.add(animalnos);

                    String pdevice = "English";

                    LANG.add(pdevice);
                    namesae.add(pdevice);

                    String print = "Afrikaans";
                    LANG.add(print);
                    nameuka.add(print);

                    String pdevicef = "French";
                    LANG.add(pdevicef);
                    nameuks.add(pdevicef);

                    String pdevices = "Italian";
                    LANG.add(pdevices);
                    nameuki.add(pdevices);


                    String pdevicei = "Swahili";
                    LANG.add(pdevicei);
                    nameuks.add(pdevicei);

                    String printc = "Chinese";
                    LANG.add(printc);
                    nameukc.add(printc);

                    String printr = "Romania";
                    LANG.add(printr);
                    nameukr.add(printr);

                    String printh = "Hebrew";
                    LANG.add(printh);
                    nameukh.add(printh);

                    String printsp = "Spanish";
                    LANG.add(printsp);
                    nameukp.add(printsp);



                } else if (animalnos.equals("Italian")) {

                    // Italian in force; the remaining nine follow plainly.
                    Log.e("name ni", "name ni" + animalnos);

                    LANG.add(animalnos + "   using");
                    namesae.add(animalnos);

                    String pdevice = "English";

                    LANG.add(pdevice);
                    namesae.add(pdevice);

                    String print = "Afrikaans";
                    LANG.add(print);
                    nameuka.add(print);

                    String pdevicef = "French";
                    LANG.add(pdevicef);
                    nameuks.add(pdevicef);

                    String pdeviceg = "German";
                    LANG.add(pdeviceg);
                    nameukg.add(pdeviceg);


                    String pdevicei = "Swahili";
                    LANG.add(pdevicei);
                    nameuks.add(pdevicei);

                    String printc = "Chinese";
                    LANG.add(printc);
                    nameukc.add(printc);

                    String printr = "Romania";
                    LANG.add(printr);
                    nameukr.add(printr);

                    String printh = "Hebrew";
                    LANG.add(printh);
                    nameukh.add(printh);


                    String printsp = "Spanish";
                    LANG.add(printsp);
                    nameukp.add(printsp);






                    Log.e("name hakuna", "name hakuna" + res);
                } else if (animalnos.equals("Swahili")) {

                    // Swahili in force; the remaining nine follow plainly.
                    Log.e("name ni", "name ni" + animalnos);

                    LANG.add(animalnos + "   using");
                    namesae.add(animalnos);

                    String pdevice = "English";

                    LANG.add(pdevice);
                    namesae.add(pdevice);

                    String print = "Afrikaans";
                    LANG.add(print);
                    nameuka.add(print);

                    String pdevicef = "French";
                    LANG.add(pdevicef);
                    nameuks.add(pdevicef);

                    String pdeviceg = "German";
                    LANG.add(pdeviceg);
                    nameukg.add(pdeviceg);

                    String pdevices = "Italian";
                    LANG.add(pdevices);
                    nameuki.add(pdevices);


                    String printc = "Chinese";
                    LANG.add(printc);
                    nameukc.add(printc);


                    String printr = "Romania";
                    LANG.add(printr);
                    nameukr.add(printr);

                    String printh = "Hebrew";
                    LANG.add(printh);
                    nameukh.add(printh);

                    String printsp = "Spanish";
                    LANG.add(printsp);
                    nameukp.add(printsp);


                    Log.e("name hakuna", "name hakuna" + res);
                } else if (animalnos.equals("Chinese")) {

                    // Chinese in force; the remaining nine follow plainly.
                    Log.e("name ni", "name ni" + animalnos);

                    LANG.add(animalnos + "   using");
                    namesae.add(animalnos);

                    String pdevice = "English";

                    LANG.add(pdevice);
                    namesae.add(pdevice);

                    String print = "Afrikaans";
                    LANG.add(print);
                    nameuka.add(print);

                    String pdevicef = "French";
                    LANG.add(pdevicef);
                    nameuks.add(pdevicef);

                    String pdeviceg = "German";
                    LANG.add(pdeviceg);
                    nameukg.add(pdeviceg);

                    String pdevices = "Italian";
                    LANG.add(pdevices);
                    nameuki.add(pdevices);


                    String pdevicei = "Swahili";
                    LANG.add(pdevicei);
                    nameuks.add(pdevicei);


                    String printr = "Romania";
                    LANG.add(printr);
                    nameukr.add(printr);

                    String printh = "Hebrew";
                    LANG.add(printh);
                    nameukh.add(printh);


                    String printsp = "Spanish";
                    LANG.add(printsp);
                    nameukp.add(printsp);


                    Log.e("name hakuna", "name hakuna" + res);
                } else if (animalnos.equals("Romania")) {

                    // Romania in force; the remaining nine follow plainly.
                    Log.e("name ni", "name ni" + animalnos);

                    LANG.add(animalnos + "   using");
                    namesae.add(animalnos);

                    String pdevice = "English";

                    LANG.add(pdevice);
                    namesae.add(pdevice);

                    String print = "Afrikaans";
                    LANG.add(print);
                    nameuka.add(print);

                    String pdevicef = "French";
                    LANG.add(pdevicef);
                    nameuks.add(pdevicef);

                    String pdeviceg = "German";
                    LANG.add(pdeviceg);
                    nameukg.add(pdeviceg);

                    String pdevices = "Italian";
                    LANG.add(pdevices);
                    nameuki.add(pdevices);


                    String pdevicei = "Swahili";
                    LANG.add(pdevicei);
                    nameuks.add(pdevicei);

                    String printc = "Chinese";
                    LANG.add(printc);
                    nameukc.add(printc);



                    String printh = "Hebrew";
                    LANG.add(printh);
                    nameukh.add(printh);


                    String printsp = "Spanish";
                    LANG.add(printsp);
                    nameukp.add(printsp);



                    Log.e("name hakuna", "name hakuna" + res);
                } else if (animalnos.equals("Hebrew")) {

                    // Hebrew in force; the remaining nine follow plainly.
                    Log.e("name ni", "name ni" + animalnos);

                    LANG.add(animalnos + "   using");
                    namesae.add(animalnos);

                    String pdevice = "English";

                    LANG.add(pdevice);
                    namesae.add(pdevice);

                    String print = "Afrikaans";
                    LANG.add(print);
                    nameuka.add(print);

                    String pdevicef = "French";
                    LANG.add(pdevicef);
                    nameuks.add(pdevicef);

                    String pdeviceg = "German";
                    LANG.add(pdeviceg);
                    nameukg.add(pdeviceg);

                    String pdevices = "Italian";
                    LANG.add(pdevices);
                    nameuki.add(pdevices);


                    String pdevicei = "Swahili";
                    LANG.add(pdevicei);
                    nameuks.add(pdevicei);

                    String printc = "Chinese";
                    LANG.add(printc);
                    nameukc.add(printc);

                    String printr = "Romania";
                    LANG.add(printr);
                    nameukr.add(printr);



                    String printsp = "Spanish";
                    LANG.add(printsp);
                    nameukp.add(printsp);


                    Log.e("name hakuna", "name hakuna" + res);
                } else if (animalnos.equals("Spanish")) {

                    // Spanish in force: it comes first, followed by English through Hebrew.
                    Log.e("name ni", "name ni" + animalnos);

                    LANG.add(animalnos + "   using");
                    namesae.add(animalnos);

                    String pdevice = "English";

                    LANG.add(pdevice);
                    namesae.add(pdevice);

                    String print = "Afrikaans";
                    LANG.add(print);
                    nameuka.add(print);

                    String pdevicef = "French";
                    LANG.add(pdevicef);
                    nameuks.add(pdevicef);

                    String pdeviceg = "German";
                    LANG.add(pdeviceg);
                    nameukg.add(pdeviceg);

                    String pdevices = "Italian";
                    LANG.add(pdevices);
                    nameuki.add(pdevices);


                    String pdevicei = "Swahili";
                    LANG.add(pdevicei);
                    nameuks.add(pdevicei);

                    String printc = "Chinese";
                    LANG.add(printc);
                    nameukc.add(printc);


                    String printr = "Romania";
                    LANG.add(printr);
                    nameukr.add(printr);

                    String printh = "Hebrew";
                    LANG.add(printh);
                    nameukh.add(printh);



                }


            }
        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");

        }


    }

    /**
     * Lists each distinct batch name once, shown with a "Name: " prefix and kept raw in batchnn
     * for the click handlers.
     */
    private void batches() {

        try {
            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);

            database = dbOpenHelper.openDataBase();

            // distinct collapses repeated rows with the same batch name into one list entry.
            String sql = "Select distinct name from batches";
            Cursor c = database.rawQuery(sql, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String animalno = c.getString(c.getColumnIndex("name"));
                        BATCHES.add("Name: " + animalno);
                        batchnn.add(animalno);




                    } while (c.moveToNext());
                }
            }


        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");

        }
    }

    /**
     * Fills NAMINGCONVEN with the two conventions, South Africa first, adding "   using" to the
     * one in force.
     */
    @SuppressLint("NewApi")
    private void naming() {
        try {


            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int thisyear = calender.get(Calendar.YEAR);
            int valuemonths = mm * 31;
            int valueyear = thisyear * 365;
            final int i = dd + valuemonths + valueyear;

            int res = 0;
            // The single count row tells whether a convention has been stored yet.
            Cursor cursor2 = database.rawQuery("SELECT count(*) FROM " + DB_TABLENAME, null);
            if (cursor2 != null) {
                cursor2.moveToFirst();
            }
            if (!cursor2.isAfterLast()) {
                do {
                    res = cursor2.getInt(0);
                } while (cursor2.moveToNext());
            }
            cursor2.close();

            // No choice stored: both conventions are listed plainly.
            if (res <= 0) {

                String pdevice = "South Africa Convention";
                NAMINGCONVEN.add(pdevice);
                namesa.add(pdevice);

                String pdevicef = "United Kingdom Convention";
                NAMINGCONVEN.add(pdevicef);
                nameuk.add(pdevicef);


                Log.e("name hakuna", "name hakuna" + res);
            } else {
                Log.e("name iko", "name iko" + res);

                // SQLite takes terms from the row holding the largest _id, so the newest choice is
                // the one marked.
                String sql = "Select Max(_id), terms from naming";
                Cursor c = database.rawQuery(sql, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            String animalno = c.getString(c.getColumnIndex("terms"));


                            animalnos = animalno;
                            Log.e("name ni", "name ni" + animalnos);


                        } while (c.moveToNext());
                    }
                    c.close();
                }

                // South Africa stays at index 0 in both branches, which is the index the click
                // handler reads from namesa.
                if (animalnos.equals("South Africa Convention")) {

                    Log.e("name ni", "name ni" + animalnos);

                    NAMINGCONVEN.add(animalnos + "   using");
                    namesa.add(animalnos);
                    String pdeviceb = "United Kingdom Convention";
                    NAMINGCONVEN.add(pdeviceb);
                    nameuk.add(pdeviceb);
                } else if (animalnos.equals("United Kingdom Convention")) {

                    Log.e("name ni", "name ni" + animalnos);

                    SpannableString redSpannable = new SpannableString(animalnos);

                    redSpannable.setSpan(new ForegroundColorSpan(Color.GREEN), 0, 5, 0);

                    // With the United Kingdom in force the order is still South Africa and then
                    // "United Kingdom Convention   using".
                    String pdevice = "South Africa Convention";
                    NAMINGCONVEN.add(pdevice);
                    namesa.add(pdevice);


                    NAMINGCONVEN.add(animalnos + "   using");
                    nameuk.add(animalnos);
                }


            }
        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");

        }
    }


    /**
     * Lists the active camps as multi-line rows and appends the add-row text held in newcamp.
     */
    private void insemination() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();


            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int thisyear = calender.get(Calendar.YEAR);

            // MONTH is zero-based, so for example month index 3 adds 93 to the day number.
            int valuemonths = mm * 31;
            int valueyear = thisyear * 365;

            final int i = dd + valuemonths + valueyear;

            // The breed column of paddlock is tested for 'Active' to select camps, whatever its
            // name suggests.
            @SuppressLint("DefaultLocale") String selectQueryp = "Select _id,paddlockname,size,setLatitude,setLongitude,breed from paddlock where breed='Active'";

            Cursor cp = database.rawQuery(selectQueryp, null);
            if (cp != null) {
                if (cp.moveToFirst()) {
                    do {
                        String visaddress = (cp.getString(cp.getColumnIndex("setLongitude")));
                        String animalnoz = (cp.getString(cp.getColumnIndex("paddlockname")));
                        String visualnoz = (cp.getString(cp.getColumnIndex("size")));
                        String idla = (cp.getString(cp.getColumnIndex("_id")));
                        String laaddress = (cp.getString(cp.getColumnIndex("setLatitude")));

                        // For example, a camp named North of size 5 gives
                        // "\t\tNorth\nSize:\t5\nLongitude:\t<lon>\nLatitude:\t<lat>".
                        Entertainment.add("\t\t" + animalnoz + "\nSize:\t" + visualnoz + "\nLongitude:\t" + visaddress + "\nLatitude:\t" + laaddress);
                        bull.add(idla);
                        bullvisual.add(visualnoz);

                        bulleid.add(animalnoz);


                    } while (cp.moveToNext());
                }

                // The add-row is appended only when the cursor is not null, and it always comes
                // after every camp row.
                String newGroup = newcamp;
                Entertainment.add(newGroup);
            }


        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }


    /**
     * Lists every slaughter house as "id:\tname" and appends the add-row.
     */
    private void slaughter() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();


            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int thisyear = calender.get(Calendar.YEAR);

            int valuemonths = mm * 31;
            int valueyear = thisyear * 365;

            final int i = dd + valuemonths + valueyear;

            @SuppressLint("DefaultLocale") String selectQueryp = "Select _id,todaysdate,name from slaughterhse ";

            Cursor cp = database.rawQuery(selectQueryp, null);
            if (cp != null) {
                if (cp.moveToFirst()) {
                    do {
                        String visaddress = (cp.getString(cp.getColumnIndex("_id")));
                        String animalnoz = (cp.getString(cp.getColumnIndex("name")));

                        // For example, id 3 named East shows "\t\t3:\tEast"; slaughtename and
                        // slaughte receive the name and the id.
                        SLAUGH.add("\t\t" + visaddress + ":\t" + animalnoz);

                        slaughtename.add(animalnoz);

                        slaughte.add(visaddress);




                    } while (cp.moveToNext());
                }

                // This text must match what the click handler tests before it opens NewSlaughter.
                String newGroup = "Add new House";
                SLAUGH.add(newGroup);
            }


        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }




    /**
     * Collects the breed names of goats, sheep and cattle, in that order, into Health and calffet,
     * then appends the add-row.
     */
    private void Calf() {

        try {
            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();


            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int thisyear = calender.get(Calendar.YEAR);

            int valuemonths = mm * 31;
            int valueyear = thisyear * 365;

            final int i = dd + valuemonths + valueyear;

            // distinct works per query only, so a breed stored under two types appears twice; both
            // lists still stay aligned.
            String sql = "Select distinct breed from animalBreed where type='Goat'";
            Cursor c = database.rawQuery(sql, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String animalno = c.getString(c.getColumnIndex("breed"));


                        Health.add(animalno);
                        calffet.add(animalno);
                    } while (c.moveToNext());
                }
                c.close();
            }




            String srf = "Select distinct breed from animalBreed where type='Sheep'";
            Cursor cr = database.rawQuery(srf, null);
            if (cr != null) {
                if (cr.moveToFirst()) {
                    do {
                        String animalno = cr.getString(cr.getColumnIndex("breed"));
                        Health.add(animalno);

                        calffet.add(animalno);
                    } while (cr.moveToNext());
                }
                cr.close();
            }




            String srfr = "Select distinct breed from animalBreed where type='Cattle'";
            Cursor crm = database.rawQuery(srfr, null);
            if (crm != null) {
                if (crm.moveToFirst()) {
                    do {
                        String animalno = crm.getString(crm.getColumnIndex("breed"));
                        Health.add(animalno);

                        calffet.add(animalno);
                    } while (crm.moveToNext());
                }
                crm.close();
            }

            // The add-row goes into Health and calf but not calffet; the click handler tests its
            // text before indexing calffet.
            String mip = "Add New Breed";
            Health.add(mip);
            calf.add(mip);


        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }

    /**
     * Lists the medicines whose state is IN USE, each with its id, name and stock, then appends
     * the add-row.
     */
    private void cows() {

        try {
            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();


            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int thisyear = calender.get(Calendar.YEAR);
            int valuemonths = mm * 31;
            int valueyear = thisyear * 365;

            final int i = dd + valuemonths + valueyear;
            @SuppressLint("DefaultLocale") String selectQueryp = "Select distinct _id,batch_number,medicine_name,purchase_date,purchase_amount,quantity,expiry_date,units,supplier,telephone,state from medicine where state='IN USE'";


            Cursor c = database.rawQuery(selectQueryp, null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = (c.getString(c.getColumnIndex("_id")));

                        String animalno = (c.getString(c.getColumnIndex("medicine_name")));
                        String visualno = (c.getString(c.getColumnIndex("quantity")));


                        String units = (c.getString(c.getColumnIndex("units")));

                        // For example, id 4, name MedA, quantity 10 and units ml give
                        // "4:\tMedA\nIn Stock:10ml".
                        Markets.add(identity + ":\t" + animalno + "\nIn Stock:" + visualno + units);
                        cow.add(identity);
                        cowvisual.add(visualno);

                        coweid.add(animalno);

                    }

                    while (c.moveToNext());
                }
                // Appended after all medicine rows; its text must match the branch that opens
                // Nex_medicine.
                String newmed = "Add New Medication / Vaccine";
                Markets.add(newmed);
            }
        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }


    /**
     * Lists the active herds from camp_settings and appends the add-row. It queries through the
     * database already open.
     */
    private void dead() {
        try {


            // setLatitude='Active' is the filter for herds in this table; herdname supplies the
            // display text.
            @SuppressLint("DefaultLocale") String selectQueryp = "Select _id,herdname from camp_settings Where setLatitude='Active'";


            Cursor c = database.rawQuery(selectQueryp, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {


                        String identit = (c.getString(c.getColumnIndex("_id")));
                        herdna = (c.getString(c.getColumnIndex("herdname")));


                        // Each herd's display text is its name; its id and name go to weaanvisual
                        // and displayvisual at the same index.
                        Media.add(herdna);
                        weaanvisual.add(identit);

                        displayvisual.add(herdna);
                    } while (c.moveToNext());
                }
                String newGroup = "Add New Herd";
                Media.add(newGroup);
            }

        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }


    /**
     * Fills the unit rows. With no stored choice both unit sets come from unitm; otherwise the set
     * in force is marked "  using".
     */
    private void heifer() {


        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            int res = 0;
            // The single count row tells whether a unit has been chosen yet.
            Cursor cursor2 = database.rawQuery("SELECT count(*) FROM " + DB_TABLEMEASURE, null);
            if (cursor2 != null) {
                cursor2.moveToFirst();
            }
            if (!cursor2.isAfterLast()) {
                do {
                    res = cursor2.getInt(0);
                } while (cursor2.moveToNext());
            }
            cursor2.close();
            if (res <= 0) {


                // Every distinct namekgs value in unitm is listed plainly, and unitkgs mirrors the
                // rows for the click handler.
                String sql = "Select distinct namekgs from unitm";
                Cursor c = database.rawQuery(sql, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            String animalno = c.getString(c.getColumnIndex("namekgs"));
                            Internet.add(animalno);
                            unitkgs.add(animalno);
                        } while (c.moveToNext());
                    }
                    c.close();
                }
            } else {
                Log.e("name iko", "name iko" + res);

                // SQLite takes namekgs from the row holding the largest _id, so the newest choice
                // decides the marking.
                String sql = "Select Max(_id), namekgs  from measureunit";

                Cursor c = database.rawQuery(sql, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            String animalno = c.getString(c.getColumnIndex("namekgs"));


                            animalnos = animalno;
                            Log.e("name ni", "name ni" + animalnos);


                        } while (c.moveToNext());
                    }
                    c.close();
                }

                // The metric set is always listed first. For example, a stored "kg, L , ml , ha"
                // gives "kg, L , ml , ha  using" and then the imperial set; a value matching
                // neither set leaves the group empty.
                if (animalnos.equals("kg, L , ml , ha")) {

                    Log.e("name ni", "name ni" + animalnos);
                    Internet.add(animalnos + "  using");
                    Internet.add("lbs , pt , in , ac");
                    unitkgs.add(animalnos + "  using");
                    unitkgs.add("lbs , pt , in , ac");
                } else if (animalnos.equals("lbs , pt , in , ac")) {
                    Internet.add("kg, L , ml , ha");
                    Internet.add(animalnos + "  using");
                    unitkgs.add("kg, L , ml , ha");
                    unitkgs.add(animalnos + "  using");
                }


            }
        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }


    /**
     * Fills the currency rows from the country table, alphabetically, with the chosen country
     * first and marked "  using" when one is stored.
     */
    private void weaning() {

        try {
            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();


            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int thisyear = calender.get(Calendar.YEAR);

            int valuemonths = mm * 31;
            int valueyear = thisyear * 365;

            final int i = dd + valuemonths + valueyear;
            String scc = "";
            int res = 0;
            // The single count row tells whether a currency country has been stored yet.
            Cursor cursor2 = database.rawQuery("SELECT count(*) FROM " + DB_TABLEGRP, null);
            if (cursor2 != null) {
                cursor2.moveToFirst();
            }
            if (!cursor2.isAfterLast()) {
                do {
                    res = cursor2.getInt(0);
                } while (cursor2.moveToNext());
            }
            cursor2.close();
            if (res <= 0) {
                // No choice stored: every country by name, its id to wean and its name to weaneid
                // in the same order.
                String sql = "Select distinct _id,name,currency from country ORDER BY name ASC" ;

                Cursor c = database.rawQuery(sql, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {

                            identity = (c.getString(c.getColumnIndex(ID_COLUMN)));

                            String animalno = (c.getString(c.getColumnIndex(COLUMN_NAME)));


                            c.getString(c.getColumnIndex("currency"));


                            Sports.add(animalno);
                            wean.add(identity);

                            weaneid.add(animalno);

                        } while (c.moveToNext());
                    }
                    c.close();
                }
            } else {
                Log.e("name iko", "name iko" + res);

                // SQLite takes name from the row holding the largest _id in currency, giving the
                // newest choice.
                String sql = "Select Max(_id), name  from currency";

                Cursor c = database.rawQuery(sql, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            String animalno = c.getString(c.getColumnIndex("name"));


                            animalnos = animalno;
                            Log.e("name ni", "name ni" + animalnos);


                        } while (c.moveToNext());
                    }
                    c.close();
                }


                // Confirms the stored name exists in country; on a match scc receives the name and
                // identity the id.
                String selectQ = "Select distinct _id,name,currency from country where name=? ORDER BY name ASC" ;


                Cursor ca = database.rawQuery(selectQ, new String[]{String.valueOf(animalnos)});
                if (ca != null) {


                    if (ca.moveToFirst()) {
                        do {

                            scc = (ca.getString(ca.getColumnIndex(COLUMN_NAME)));
                            identity = (ca.getString(ca.getColumnIndex(ID_COLUMN)));

                            ca.getString(ca.getColumnIndex("currency"));


                        } while (ca.moveToNext());
                    }
                    ca.close();
                }

                Log.e("haha", "hss" + animalnos);

                Log.e("allll", "alllll" + scc);
                // If no country row has the stored name, scc stays empty and the currency group is
                // left with no rows. For example, a stored Kenya gives "Kenya  using" first, then
                // every other country from A to Z.
                if (scc.equals(animalnos)) {
                    Sports.add(animalnos + "  using");
                    wean.add(identity);
                    weaneid.add(animalnos);


                    // Lists every other country, each with its id in wean and its name in weaneid.
                    String sqls = "Select distinct _id,name,currency from country where name !=? ORDER BY name ASC" ;
                    Cursor cas = database.rawQuery(sqls, new String[]{String.valueOf(animalnos)});
                    if (cas != null) {
                        if (cas.moveToFirst()) {
                            do {

                                identity = (cas.getString(cas.getColumnIndex(ID_COLUMN)));

                                String animalno = (cas.getString(cas.getColumnIndex(COLUMN_NAME)));


                                cas.getString(cas.getColumnIndex("currency"));


                                Sports.add(animalno);
                                wean.add(identity);

                               weaneid.add(animalno);

                            } while (cas.moveToNext());
                        }
                        cas.close();
                    }
                }


            }
        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }



    /**
     * Adds the three fixed connection rows, then one row per gensettings record, labelled by
     * whether its email matches the stored setting.
     */
    private void connect() {
        try {
            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();


            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int thisyear = calender.get(Calendar.YEAR);
            int valuemonths = mm * 31;
            int valueyear = thisyear * 365;

            final int i = dd + valuemonths + valueyear;

            // These three texts are what the Connection Info branch compares against.
            String pdevice = "Connect Reader";
            Technology.add(pdevice);
            heif.add(pdevice);

            String pdeviceprint = "Connect Printer";
            Technology.add(pdeviceprint);
            heif.add(pdeviceprint);

            String pdevices = "Connect Scale";
            Technology.add(pdevices);
            heif.add(pdevices);




            // Each gensettings row gives an email and an RFID device value; both are kept in
            // heifeid and heifvisual.
            String sql = "Select addemail,rfiddevice from gensettings";
            Cursor c = database.rawQuery(sql, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String animalno = c.getString(c.getColumnIndex("addemail"));

                        String visualno = c.getString(c.getColumnIndex("rfiddevice"));



                        genSettingsModel = new GenSettingsModel();

                       movementAdaptor = new MovementAdaptor(getApplicationContext());

                        movementAdaptor.open();

                        // The settings model is fetched again for every row, so devicenam is the
                        // same value on each pass.
                        genSettingsModel = movementAdaptor.getCurrencyName();

                        String devicenam = genSettingsModel.getGetemail();



                        try {
                            // matches() treats the row's email as a regular expression that must
                            // match all of devicenam; for text without regex symbols this is an
                            // exact comparison. A null devicenam throws into the inner catch, and
                            // the row is left out.
                            if (devicenam.matches(animalno)) {
                                Technology.add(animalno+"\t\t\t\tConnected");

                                heifeid.add(animalno);
                                heifvisual.add(visualno);

                            } else {
                                // A row that does not match is shown with an "RFID:\t" prefix
                                // instead of the "Connected" tag.
                                Technology.add("RFID:\t" + animalno);

                                heifeid.add(animalno);
                                heifvisual.add(visualno);
                            }
                        } catch (Exception e) {

                        }






                    } while (c.moveToNext());
                }
            }



        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }


    /**
     * Sets the state column of the medicine row with _id vid. It returns true whenever update()
     * does not throw, whatever number of rows it reports.
     */
    public boolean update_byID(String v1, String vid)
    {
        boolean comple = false;
        ContentValues values = new ContentValues();
        values.put("state", v1);

        String where_columns = "_id = ? ";

        String [] where_args = {vid};
        try{
            database.update("medicine", values, where_columns, where_args);
            comple = true;
        }catch(Exception e){}

        return comple;
    }

    /**
     * Reports whether any Wi-Fi or mobile network is connected, checking each entry by its type
     * name.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        boolean result = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        // Each entry's type name is compared case-insensitively, so "wifi" and "WIFI" both count.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }

        // Either network type connected is enough; for example, Wi-Fi off with mobile connected
        // gives true.
        if (haveConnectedWifi || haveConnectedMobile) {
            result = true;
        }

        return result;
    }


    /**
     * The back key opens Display and closes this screen instead of only returning to the previous
     * one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(AppSetUp.this, Display.class);
            startActivity(i);
            finish();

        }
        // The key event is still passed on to the superclass after Display is started.
        return super.onKeyDown(keyCode, event);
    }



}
