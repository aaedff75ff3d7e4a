/*
 * Shows one animal's EID and visual number, passed in as extras, next to today's date and takes a
 * vaccine name and dose. The button checks both fields are filled, then Vaccine hands all five
 * values to VaccineCalenderActivity and this screen finishes. The back key is intercepted to ask
 * for confirmation before the app exits.
 */
package syvirix.rancher.com.rancher.DiseasesCapture;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.Medication.VaccineCalenderActivity;
import syvirix.rancher.com.rancher.R;

import java.util.Calendar;

public class MEDActivity extends AppCompatActivity {
    EditText identity, vis, vaccinmeasure;
    TextView todaydate;
    AutoCompleteTextView vaccine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med);
        // The intent must carry extras; getExtras returns null when none were added, and the next
        // line would then fail.
        Bundle extras = getIntent().getExtras();
        String tag = extras.getString("EID");
        String visualids = extras.getString("VISUAL");
        identity = (EditText) findViewById(R.id.eid);
        identity.setText(tag);
        vis = (EditText) findViewById(R.id.visualnum);
        vis.setText(visualids);
        Button calenderselect = (Button) findViewById(R.id.imageButton2);
        vaccine = (AutoCompleteTextView) findViewById(R.id.vaccination);
        vaccinmeasure = (EditText) findViewById(R.id.measure);
        todaydate = (TextView) findViewById(R.id.tvtoday);
        Calendar calender = Calendar.getInstance();
        int dd = calender.get(Calendar.DAY_OF_MONTH);
        int mm = calender.get(Calendar.MONTH);
        int yy = calender.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence mm + 1, so January shows as 1; the text is year, a
        // space, then /month/day with no zero padding.
        todaydate.setText((new StringBuilder().append(yy).append(" ")
                .append("/").append(mm + 1).append("/").append(dd)));
        calenderselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; a field holding just spaces passes.
                if (vaccine.getText().toString().length()<1)
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Vaccine Name",Toast.LENGTH_LONG).show();
                }
                else if (vaccinmeasure.getText().toString().length()<1)
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Vaccine Dose",Toast.LENGTH_LONG).show();

                }
                else {
                    Vaccine();
                    // Finishing after the start takes this screen off the back stack, so returning
                    // from the calendar does not land here.
                    finish();
                }
            }
        });
    }

    public void Vaccine() {
        // The date is taken from the shown text, so DATETODAY carries the same year /month/day
        // format.
        String today = todaydate.getText().toString();
        String tag = identity.getText().toString();
        String vacc = vaccine.getText().toString();
        String vaccmeasure = vaccinmeasure.getText().toString();
        String visua = vis.getText().toString();
        // Extras keys DATETODAY, EID, VACCINE, VACCINEMEASURE and VISUAL are the names the
        // receiving activity reads.
        Intent intent = new Intent(getApplicationContext(), VaccineCalenderActivity.class);
        intent.putExtra("DATETODAY", today);
        intent.putExtra("EID", tag);
        intent.putExtra("VACCINE", vacc);
        intent.putExtra("VACCINEMEASURE", vaccmeasure);
        intent.putExtra("VISUAL", visua);
        startActivity(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back shows a confirmation instead of just leaving.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            // Being cancelable, the dialog also closes on back or an outside tap, with the same
            // effect as NO.
            builder.setCancelable(true);
            builder.setTitle("Do You Want To Exit?");
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // YES ends the whole process with System.exit, not just this screen.
                    System.exit(0);
                    finish();
                    dialog.dismiss();
                }
            });
            AlertDialog alert=builder.create();
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
