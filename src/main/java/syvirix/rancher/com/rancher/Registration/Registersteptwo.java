/*
 * Runs the second screen of a multi-step animal registration: it takes the details gathered
 * earlier as intent extras, collects the group and the current, birth and wean weights, and
 * forwards everything to Registerstepthree. The sire, dam and surrogate dialogs write into shared
 * string fields, which the next button later copies into the outgoing intent; fields from a dialog
 * that was never saved are still null when forwarded. The ssu text field works as a shared flag:
 * the surrogate checkbox writes "Surrogate" into it, and the dam dialogs read it to decide which
 * field an entered identifier goes to.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/**
 * Holds the wizard state for one registration; every value lives in fields so the button and
 * dialog listeners created in onCreate can share it.
 */
public class Registersteptwo extends Activity {
    EditText ssu;
    TextView textView1,textView2,textView3;
    EditText birthWeight,etweight;
    /**
     * Values with matching extras are copied from the incoming intent; the pedigree and surrogate
     * fields start null and are filled only by the dialogs.
     */
    String gendervalue,breedvalue,destvalue,eidvalue,typevalue,visualvalue,dobvalue,statevalue,regdate,calvingvalue
            ,surrogateStatus,damTagNr,sireTagNr,grandSire,grandDam,surrogate,calvingWeight,damWeanWeight,weanpercent,grandSireId,grandDamId;
    /**
     * Age and birth date arrive as ints and are passed on unchanged under the same extra keys.
     */
    int agevalue1,dbirthvalue;
    ImageView status1,status2,status3;
    /**
     * The activity itself is used as the context for inflating and building the dialogs.
     */
    Context context = this;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    EditText weanWeight;
    String group;
    CheckBox embcalf;
    Spinner groupsel1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_steptwo);
        // Opens the app database when the screen is created; no query in this class reads from it.
        dbOpenHelper = new DatabaseHelper(this,DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        // Expects the launching intent to carry these keys; a missing string extra leaves its
        // field null, and a missing int extra becomes 0.
        Bundle extras = getIntent().getExtras();
        eidvalue = extras.getString("EID");
        visualvalue = extras.getString("VISUAL");
        typevalue = extras.getString("TYPE");
        destvalue = extras.getString("DESTINATION");
        breedvalue  =extras.getString("BREED");
        dobvalue = extras.getString("DOB");
        gendervalue = extras.getString("GENDER");
        agevalue1 = extras.getInt("AGE");
        dbirthvalue = extras.getInt("DATEBIRTH");
        statevalue = extras.getString("STATE");
        calvingvalue = extras.getString("CALVINGDATE");
        regdate = extras.getString("TODAY");
        weanWeight = (EditText) findViewById(R.id.et_weanweight);


        groupsel1 = (Spinner) findViewById(R.id.uwu);
        try{
            // Fills the group spinner from the groupsanim array resource. Its "Select Group" entry
            // is treated as no choice by the next button.
            ArrayAdapter<CharSequence> adapttr = ArrayAdapter.createFromResource(this, R.array.groupsanim, android.R.layout.simple_list_item_1);
            groupsel1.setAdapter(adapttr);
            groupsel1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Runs on every selection, including the first one the spinner reports
                        // after layout. By then embcalf has been assigned further down in
                        // onCreate.
                        group  = groupsel1.getSelectedItem().toString();
                        // Only young animals can be registered with a surrogate dam
                        if (group.equals("Calf")|| group.equals("Lamb")||group.equals("Kid")
                                ){
                            // Enables the surrogate checkbox only for Calf, Lamb or Kid. The
                            // exact, case-sensitive match means any other label leaves it as it
                            // was. Exceptions here are swallowed.
                            embcalf.setEnabled(true);

                        }



                    }catch (Exception e){}
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }catch (Exception e){}



        status1 = (ImageView) findViewById(R.id.status1);
        status2 = (ImageView) findViewById(R.id.status2);
        status3 = (ImageView) findViewById(R.id.status3);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        embcalf = (CheckBox) findViewById(R.id.checkBox3);
        // Starts disabled so a surrogate can only be chosen once a young-animal group has been
        // picked.
        embcalf.setEnabled(false);

        // Marks step one as done and step two as active in the progress indicator.
        status1.setImageResource(R.drawable.checkedimage);
        textView1.setTextColor(Color.parseColor("#FF246B22"));
        status2.setImageResource(R.drawable.stepptwoactive);
        ssu = (EditText) findViewById(R.id.ssu);
        birthWeight = (EditText) findViewById(R.id.et_birthweight);
        etweight = (EditText) findViewById(R.id.et_weight);


        FloatingActionButton btn_next = (FloatingActionButton) findViewById(R.id.nnext);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the spinner at click time, so the group sent on is the one showing now,
                // not the one saved in the group field.
                String gro  = groupsel1.getSelectedItem().toString();

                String es = etweight.getText().toString();
                String bs = birthWeight.getText().toString();
                String comp = weanWeight.getText().toString();

                // Checks run in order (group, current weight, birth weight), and only the first
                // failure is shown. A blank wean weight is allowed. Whitespace counts as input, so
                // " " passes the length check.
                if (gro.equals("Select Group")){
                    Toast.makeText(getApplicationContext(), "Please select animal's group", Toast.LENGTH_SHORT).show();

                }
                else  if(es.length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please select animal's current weight", Toast.LENGTH_SHORT).show();

                }

                else if(bs.length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please select animal's birth weight", Toast.LENGTH_SHORT).show();

                }

                else {

                    // Forwards every earlier extra, plus this step's inputs and dialog results.
                    // Dam and sire values stay null when their dialog was not saved.
                    Intent nana = new Intent(Registersteptwo.this, Registerstepthree.class);
                    nana.putExtra("EID", eidvalue);
                    nana.putExtra("VISUAL", visualvalue);
                    nana.putExtra("TYPE", typevalue);
                    nana.putExtra("DESTINATION", destvalue);
                    nana.putExtra("BREED", breedvalue);
                    nana.putExtra("DOB", dobvalue);
                    nana.putExtra("GENDER", gendervalue);
                    nana.putExtra("GROUP",gro);
                    nana.putExtra("WEIGHT", es);
                    nana.putExtra("BIRTHWEIGHT", bs);
                    nana.putExtra("AGE", agevalue1);
                    nana.putExtra("DATEBIRTH", dbirthvalue);
                    nana.putExtra("STATE", statevalue);
                    nana.putExtra("CALVINGDATE", calvingvalue);
                    nana.putExtra("DAMTAGNR", damTagNr);
                    nana.putExtra("SIRETAGNR", sireTagNr);
                    nana.putExtra("WEANWEIGHT", comp);
                    nana.putExtra("SURROGATE", surrogate);
                    nana.putExtra("GRANDDAM", grandDam);
                    nana.putExtra("GRANDSIRE", grandSire);
                    nana.putExtra("CALVINGWEIGHT", calvingWeight);
                    nana.putExtra("DAMWEANWEIGHT", damWeanWeight);
                    nana.putExtra("WEANPERCENT", weanpercent);
                    nana.putExtra("GRAND_DAMID", grandDamId);
                    nana.putExtra("GRAND_SIREID", grandSireId);
                    nana.putExtra("TODAY", regdate);
                    // The later weight checkpoints and the category are not collected here, so
                    // they are sent as empty strings.
                    nana.putExtra("TWELVEWEIGHT", "");
                    nana.putExtra("TWENTYFOURWEIGHT", "");
                    nana.putExtra("EIGHTEENWEIGHT", "");
                    nana.putExtra("CATEGORY","");
                    startActivity(nana);

                    // Finishing removes this step from the back stack, so pressing back in step
                    // three does not return here.
                    finish();
                }
            }
        });

        // Show the weight unit chosen in the measure settings
        TextView units = (TextView)findViewById(R.id.textView90);
        TextView uma = (TextView)findViewById(R.id.textView91);

        try {
            // Loads the saved measure setting and labels the weight fields to match. Only these
            // two exact strings change the labels; any other value, or an exception, leaves the
            // layout's own text.
            MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
            MeasureModel ev = new MeasureModel();
            _ma.open();
            ev = _ma.getMeasure();
            String dama = ev.getNamekg();
            if(dama.equals("lbs , pt , in , ac")){
                units.setText("lbs");
                uma.setText("lbs");
            }else if(dama.equals("kg, L , ml , ha")){
                units.setText("kg");
                uma.setText("kg");
            }
        }catch (Exception e){}


        Button sire = (Button) findViewById(R.id.sireentry);
        sire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    LayoutInflater li = LayoutInflater.from(context);
                    // Each click inflates a new sire dialog. Entries from an earlier dialog are
                    // not pre-filled.
                    View promptsView = li.inflate(R.layout.sire_info, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);

                    alertDialogBuilder.setView(promptsView);
                    final AlertDialog alertDialog = alertDialogBuilder.create();


                    final EditText sireidentity =(EditText) promptsView
                            .findViewById(R.id.et_sireidentity);
                    final EditText grandsiredam =(EditText) promptsView
                            .findViewById(R.id.et_grandsiredam);
                    final EditText grandsiresire =(EditText) promptsView
                            .findViewById(R.id.et_grandsiresire);
                    Button sirestore =(Button) promptsView
                            .findViewById(R.id.sire_entrry);
                    sirestore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Saving overwrites all three sire fields, even with empty text.
                            // Dismissing the dialog any other way keeps the previous values.
                            sireTagNr =sireidentity.getText().toString();
                            grandDamId =grandsiredam.getText().toString();
                            grandSireId =grandsiresire.getText().toString();



                            alertDialog.dismiss();

                        }
                    });

                    alertDialog.show();

                }catch (Exception e){}


            }
        });



        Button dam = (Button) findViewById(R.id.damentry);
        dam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    weanWeight.getText().toString();
                    // Refreshes the shared group field from the spinner before the dam dialog
                    // opens.
                    group =  groupsel1.getSelectedItem().toString();
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.dam_info, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);

                    alertDialogBuilder.setView(promptsView);
                    final AlertDialog alertDialog = alertDialogBuilder.create();


                    final EditText damidentity =(EditText) promptsView
                            .findViewById(R.id.et_damid);
                    final EditText granddamidentity =(EditText) promptsView
                            .findViewById(R.id.et_granddam);
                    final EditText grandsireidentity =(EditText) promptsView
                            .findViewById(R.id.et_grandsire);
                    final EditText weanpercentage =(EditText) promptsView
                            .findViewById(R.id.et_weanpercent);
                    final EditText calvweight =(EditText) promptsView
                            .findViewById(R.id.et_damweight);

                    try{
                        String se  = ssu.getText().toString();
                        // When the surrogate flag is set, the calving weight box is disabled,
                        // because the dam dialog then records a surrogate identifier rather than
                        // the dam's own calving data.
                        if (se.equals("Surrogate")){
                            calvweight.setEnabled(false);
                            calvweight.setFocusableInTouchMode(false);
                        }else{
                            calvweight.setEnabled(true);
                        }


                    }catch (Exception e){}



                    Button save =(Button) promptsView
                            .findViewById(R.id.button15);
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            try {
                                // dam tag
                                String su="Surrogate";
                                String se  = ssu.getText().toString();
                                // The same identifier box feeds a different field depending on the
                                // flag. With "Surrogate", it goes into surrogate and the calving
                                // weight is not read. Otherwise it goes into damTagNr, together
                                // with the calving weight. Grand dam and grand sire are stored in
                                // both cases.
                                if (se.equals(su)){
                                    surrogate=damidentity.getText().toString();
                                    Log.e("aaaaaaa","Surrogate"+surrogate);
                                    grandDam=granddamidentity.getText().toString();
                                    grandSire=grandsireidentity.getText().toString();
                                }
                                else{
                                    damTagNr =damidentity.getText().toString();
                                    calvingWeight=calvweight.getText().toString();
                                    Log.e("aaaaaaa","not surrogate"+damTagNr);
                                    grandDam=granddamidentity.getText().toString();
                                    grandSire=grandsireidentity.getText().toString();
                                }
                                // The wean percentage is stored whichever branch ran. Any
                                // exception in the block skips the remaining assignments, but the
                                // dialog is still dismissed.
                                weanpercent=weanpercentage.getText().toString();
                            } catch (Exception e){}


                            alertDialog.dismiss();

                        }
                    });

                    alertDialog.show();

                }catch (Exception e){}

            }
        });



        embcalf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box sets ssu to "Surrogate" first, so the dam dialog and this
                // surrogate dialog both see the flag when they are saved.
                if(isChecked){
                  surrogateStatus  = "Surrogate";
                    ssu.setText(surrogateStatus);
                    LayoutInflater li = LayoutInflater.from(context);
                    View promptsView = li.inflate(R.layout.surro_info, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);

                    alertDialogBuilder.setView(promptsView);
                    final AlertDialog alertDialog = alertDialogBuilder.create();


                    final EditText damidentity =(EditText) promptsView
                            .findViewById(R.id.et_damid);
                    final EditText calvweight =(EditText) promptsView
                            .findViewById(R.id.et_damweight);
                    final EditText weanpercentage =(EditText) promptsView
                            .findViewById(R.id.et_weanpercent);

                    Button save =(Button) promptsView
                            .findViewById(R.id.button15);
                    // On save, the identifier, calving weight and wean percentage go into
                    // damTagNr, calvingWeight and weanpercent. This overwrites anything the dam
                    // dialog stored there in non-surrogate mode.
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            try {
                                // dam tag
                                String su="Surrogate";
                                String se  = ssu.getText().toString();
                                // Normally true, because the flag was set just before the dialog
                                // opened. It is false only if ssu was edited in the meantime; then
                                // the identifier goes into surrogate instead.
                                if (se.equals(su)){
                                    damTagNr =damidentity.getText().toString();
                                    calvingWeight=calvweight.getText().toString();
                                    weanpercent=weanpercentage.getText().toString();
                                }

                                else{
                                    calvweight.setEnabled(true);
                                    surrogate=damidentity.getText().toString();

                                }
                            } catch (Exception e){}


                            alertDialog.dismiss();

                        }
                    });



                    alertDialog.show();
                }else{
                    // Unchecking clears the flag, so later dam-dialog saves fill damTagNr again.
                    // Values already stored in surrogate are kept and still forwarded.
                    ssu.setText("");

                }
            }
        });


    }

}
