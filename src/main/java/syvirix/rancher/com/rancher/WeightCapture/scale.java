/*
 * Lets the user mark a female animal as pregnant or not pregnant, then forwards that choice and
 * every value from its launching Intent to the next screen. onCreate wires both radio buttons and
 * copies the incoming extras into fields. A click sets the status label and calls one of two
 * methods that build the same Intent, differing only in target: datedisplay for pregnant,
 * FemaleActivity otherwise. Either path then finishes this activity.
 */
package syvirix.rancher.com.rancher.WeightCapture;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import syvirix.rancher.com.rancher.FemaleActivity;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.datedisplay;

public class scale extends FragmentActivity {
    TextView trueState;

    /**
     * Filled from the launching Intent's extras in onCreate and passed on unchanged under the same
     * keys.
     */
    String  herdSelection,eartags, category, types, breed, maleselect, current, thisyear, datetoday, pad, visu;

    RadioButton rbtpregnant, rbtnotpregnant;

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state);
        trueState = (TextView) findViewById(R.id.tv_state);

        rbtpregnant = (RadioButton) findViewById(R.id.rb_pg);
        rbtpregnant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is set first because the called method reads its text back as STATUS,
                // giving "Pregnant" here and "Not Pregnant" below.
                trueState.setText("Pregnant");
                femalePrgnaneSelect();
            }
        });




        rbtnotpregnant = (RadioButton) findViewById(R.id.rb_notpg);
        rbtnotpregnant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trueState.setText("Not Pregnant");
                femaleSelect();

            }
        });


        // The activity must be started with extras, since getExtras() returns null otherwise and
        // the first getString throws; a single missing key just leaves that field null.
        Bundle extras = getIntent().getExtras();
        herdSelection = extras.getString("HERD");
        eartags = extras.getString("TAG");
        category = extras.getString("CATEGORY");
        types = extras.getString("TYPE");
        breed = extras.getString("BREED");
        maleselect = extras.getString("MALEGENDER");
        current = extras.getString("MONTH");
        thisyear = extras.getString("YEAR");
        datetoday = extras.getString("TODAY");
        pad = extras.getString("PADDLOCK");
        visu= extras.getString("VISUAL");

    }

    public void femaleSelect(){

        String animalstate = trueState.getText().toString();

        Intent i = new Intent(getApplicationContext(), FemaleActivity.class);
        i.putExtra("STATUS", animalstate);
        i.putExtra("HERD", herdSelection);
        i.putExtra("TAG", eartags);
        i.putExtra("CATEGORY", category);
        i.putExtra("TYPE", types);
        i.putExtra("BREED", breed);
        i.putExtra("MALEGENDER", maleselect);
        i.putExtra("MONTH", current);
        i.putExtra("YEAR", thisyear);
        i.putExtra("TODAY", datetoday);
        i.putExtra("PADDLOCK", pad);
        i.putExtra("VISUAL",visu);
        startActivity(i);
        // finish() removes this screen from the back stack, so Back from the next screen skips the
        // choice.
        finish();

    }
    public void femalePrgnaneSelect(){

        String animalstate = trueState.getText().toString();

        Intent i = new Intent(getApplicationContext(), datedisplay.class);
        i.putExtra("STATUS", animalstate);
        i.putExtra("HERD", herdSelection);
        i.putExtra("TAG", eartags);
        i.putExtra("CATEGORY", category);
        i.putExtra("TYPE", types);
        i.putExtra("BREED", breed);
        i.putExtra("MALEGENDER", maleselect);
        i.putExtra("MONTH", current);
        i.putExtra("YEAR", thisyear);
        i.putExtra("TODAY", datetoday);
        i.putExtra("PADDLOCK", pad);
        i.putExtra("VISUAL",visu);
        startActivity(i);
        finish();

    }

}
