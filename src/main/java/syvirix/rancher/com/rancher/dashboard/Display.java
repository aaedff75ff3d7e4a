/*
 * Shows the main dashboard: it opens the shared database through several helper classes, all given
 * the same database name, and then wires six buttons to other screens. The register, disease,
 * settings and management buttons open their screen and finish this activity. The weigh button
 * first asks the user to pick plain weighing or draft-and-weigh, and the info button opens the
 * movement screen; both keep this activity alive. The back key leaves the dashboard by going to
 * the login screen. This is the screen that ManageMenu's back key returns to.
 */
package syvirix.rancher.com.rancher.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import syvirix.rancher.com.rancher.Abattoir.lairageDB;
import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.Abattoir.Abattoir_Selection;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MovementActivity;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.Medication.Medicate_Menue;
import syvirix.rancher.com.rancher.NaturalService.natserviceDB;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Registration.AnimalsRegistration;
import syvirix.rancher.com.rancher.SettingsPackage.AppSetUp;
import syvirix.rancher.com.rancher.SettingsPackage.GenSettingsModel;
import syvirix.rancher.com.rancher.WeightCapture.WeightActivity;
import syvirix.rancher.com.rancher.WeightCapture.WeightAdaptor;
import syvirix.rancher.com.rancher.databaseinit.BatchesDB;
import syvirix.rancher.com.rancher.databaseinit.CountWeighDB;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.databaseinit.TempsDB;
import syvirix.rancher.com.rancher.models.HHRDEVICE;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.weight;
import syvirix.rancher.com.rancher.startup.MainLoginActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Display extends Activity {

    private BluetoothSocket mmSocket = null;
    private  InputStream mmInStream = null;
    private OutputStream mmOutStream = null;

    volatile  boolean stopWorker;
    int readBufferPosition;
    byte[] readBuffer;
    SQLiteDatabase database;
    private static Handler handler;
    HHRDEVICE hhrdevice;
    EditText eartg;
    int counter=0;
    String val1,val2,val3,val4,val5,val6,val7,val8,val9,val10,val11;
    String  valgroup,valtwel,valtwent,valeight,valdest,valgrandsire,
            valgranddam,valsiredamgrand,valweanweight,valsiresiregrand,valgender,valbreed,valbirthweight;

    String unitofmes,weanpercent,weanper,damwean,damcalv;
    public int t_id,m_id;
    private static int rid1=0;
    IdentityModel identityModel;
    weight weightmodel;
    SpinnersAdaptor spinnersAdaptor;
    SummaryAdaptor summaryAdaptor;
    GenSettingsModel genSettingsModel;
    private static int sessionId, center_id;
    WeightAdaptor weightAdaptor;
    MovementAdaptor movementAdaptor;
    BatchesDB batchesDB;
    DatabaseHelper dbOpenHelper;
    CountWeighDB countWeighDB;
    TempsDB tempdb;
    lairageDB lai;
    natserviceDB nstDB;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);

        // Every helper below is built on the same DatabaseHelper.DB_NAME, so all of them work
        // against one database file. Each openDataBase result replaces the previous handle in
        // database, so once onCreate ends the field holds the handle returned by TempsDB.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        Button btreg = (Button) findViewById(R.id.btn_register);

        eartg = (EditText) findViewById(R.id.tec);

        batchesDB = new BatchesDB(this, DatabaseHelper.DB_NAME);
        database = batchesDB.openDataBase();
        // Each helper's onCreate, and for some its onUpgrade, is called by hand on the handle that
        // helper just opened, in this fixed order, every time the dashboard is created.
        batchesDB.onCreate(database);


        // The old and new versions are both 3, so this onUpgrade runs on every creation of the
        // screen and not only when a version changes; the same holds for the two calls below.
        batchesDB.onUpgrade(database, 3, 3);

        lai = new lairageDB(this, DatabaseHelper.DB_NAME);
        database = lai.openDataBase();
        lai.onCreate(database);


        nstDB = new natserviceDB(this, DatabaseHelper.DB_NAME);
        database = nstDB.openDataBase();
        nstDB.onCreate(database);
        countWeighDB = new CountWeighDB(this, DatabaseHelper.DB_NAME);
        database = countWeighDB.openDataBase();
        countWeighDB.onCreate(database);
        countWeighDB.onUpgrade(database, 3, 3);

        tempdb = new TempsDB(this, DatabaseHelper.DB_NAME);
        database = tempdb.openDataBase();
        tempdb.onCreate(database);
        tempdb.onUpgrade(database, 3, 3);
// Register button
        Typeface tArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        btreg.setTypeface(tArial);
        btreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Display.this, AnimalsRegistration.class);
                startActivity(intent);
                // finish takes the dashboard off the back stack, so getting back here needs a
                // fresh Display intent, as ManageMenu's back-key handler starts.
                finish();
            }
        });

        Button btdis = (Button) findViewById(R.id.btn_disease);
        Typeface texArial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        btdis.setTypeface(texArial);
        btdis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Display.this, Medicate_Menue.class);
                startActivity(intent);
                finish();
            }
        });

        Button weigh = (Button) findViewById(R.id.btn_weight);
        Typeface tarial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        weigh.setTypeface(tarial);
        weigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the other buttons, weigh does not leave at once: it asks for a mode, and
                // the choice picks the target activity.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Display.this);

                alertDialogBuilder.setTitle("Select type...");

                final ArrayList<String> mArrayAdapter = new ArrayList<>();
                // The labels are wrapped in newlines, which pads each list row. The click handler
                // below splits on those same newlines, so the label text and the contains check
                // must change together.
                mArrayAdapter.add("\nWEIGH\n");
                mArrayAdapter.add("\nDRAFT & WEIGH\n");

                CharSequence[] cs = mArrayAdapter.toArray(new CharSequence[mArrayAdapter.size()]);

                alertDialogBuilder.setItems(cs, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.v("!!!!!!!!!!!!!", "" + mArrayAdapter.get(which));
                        // "\nWEIGH\n".split("\n") gives ["", "WEIGH"] because the trailing empty
                        // string is dropped, so arrInfo[0] is always empty and arrInfo[1] holds
                        // the label.
                        String[] arrInfo = mArrayAdapter.get(which).split("\n");
                        Log.v("****", arrInfo[0]);
                        // "WEIGH" does not contain "DRAFT & WEIGH", so only the second item
                        // reaches the abattoir selection, and every other choice falls through to
                        // WeightActivity.
                        if (arrInfo[1].contains("DRAFT & WEIGH")) {
                            Intent pp = new Intent(getApplicationContext(), Abattoir_Selection.class);

                            startActivity(pp);
                        }
                        else{
                            Intent intent = new Intent(Display.this, WeightActivity.class);
                            startActivity(intent);
                        }
                        // The dashboard is not finished here, so backing out of either weighing
                        // screen lands on it again.
                        dialog.dismiss();
                    }
                });

                alertDialogBuilder.setInverseBackgroundForced(true);
                // Because the dialog cannot be cancelled, the user can only close it by picking an
                // item or pressing the negative button; an AlertDialog button dismisses the dialog
                // even with this empty listener.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

                // The window size, 800 by 800 pixels, is set after show(), because the dialog's
                // window applies its own layout when it is shown and would override a size set
                // earlier.
                alertDialog.getWindow().setLayout(800, 800);
            }
        });


        Button sett = (Button) findViewById(R.id.btn_setting);
        Typeface texarial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        sett.setTypeface(texarial);
        sett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Display.this, AppSetUp.class);
                startActivity(intent);
                finish();
                }
        });


        Button magt = (Button) findViewById(R.id.btn_managt);
        Typeface trial = Typeface.createFromAsset(getAssets(), "arial.ttf");
        magt.setTypeface(trial);
        magt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Display.this, ManageMenu.class);
                startActivity(intent);
                finish();
            }
        });
        Button info = (Button) findViewById(R.id.btn_info);
        Typeface tri = Typeface.createFromAsset(getAssets(), "arial.ttf");
        info.setTypeface(tri);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Display.this, MovementActivity.class);
                // This is the only direct launch that skips finish(), so back from the movement
                // screen returns to the dashboard.
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the login screen and finishes the dashboard, so this screen does not stay on
        // the stack under the login screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            Intent intent = new Intent(this, MainLoginActivity.class);
            startActivity(intent);
            finish();
        }

        // Every key, back included, still passes to the default handler, so keys other than back
        // keep their normal behaviour.
        return super.onKeyDown(keyCode, event);
    }


}
