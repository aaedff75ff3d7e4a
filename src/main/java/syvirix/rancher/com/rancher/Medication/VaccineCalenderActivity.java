/*
 * Lets the user pick the next vaccination date and passes it, with the vaccination details this
 * screen received, on to VetActivity. onCreate binds the date view and calls initializeCalender,
 * which installs the date listener and reads the EID, VACCINE, VACCINEMEASURE, VISUAL and
 * VACCINEUNITS extras. The listener updates the static fields and the shown text, and vaccination
 * later sends that text and dateindays onward. The set-date button proceeds only once the date
 * view has text.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;

public class VaccineCalenderActivity extends AppCompatActivity {


    TextView datez;
    /**
     * Picked day, one-based month and year; static, so the last pick outlives this screen.
     */
    public static int dd = 0;
    public static int mm = 0;
    public static int yyyy = 0;
    public static String f;
    String tagno,vacci,vaccimeasure,vIZ,vun;
    /**
     * Day count with 30-day months and 365-day years; 0 until a date is picked.
     */
    public static int dateindays = 0;

    String todaydate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_calender);
        datez = (TextView)findViewById(R.id.selectedDate);
        initializeCalender();

        Button Setdate = (Button) findViewById(R.id.btset);
        Setdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The view gains text only through the date listener, so the button needs a pick
                // first.
                if (datez.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter select date",
                            Toast.LENGTH_LONG).show();
                } else {
                    vaccination();
                    finish();
                }

            }
        });



    }

    public void initializeCalender(){

        CalendarView calendar = (CalendarView) findViewById(R.id.vaccineCalender);
        calendar.setShowWeekNumber(false);
        calendar.setFirstDayOfWeek(2);
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
                dd = day;
                mm = month + 1;
                yyyy = year;
                // f has no spaces, while the shown text below puts a space before the first slash,
                // as in "Y /3/9"; the shown form is what gets sent.
                f = yyyy + "/" + mm + "/" + dd;
                datez.setText(year+" "+"/"+(month + 1)+"/"+day);
                // For year 100, month index 2, day 9 this gives 9 + 90 + 36500 = 36599.
                int monthinday = (month +1)*30;
                int yearinday = year*365;
                dateindays = day+ monthinday+yearinday;
            }
        });

        // The screen expects these extras; getExtras returns null for an intent that carries none,
        // and the reads would then throw.
        Bundle extras = getIntent().getExtras();
        tagno = extras.getString("EID");
        vacci = extras.getString("VACCINE");
        vaccimeasure = extras.getString("VACCINEMEASURE");
        vIZ = extras.getString("VISUAL");
        vun =  extras.getString("VACCINEUNITS");

    }

    public  void vaccination(){
        String yearpicked = datez.getText().toString();

        Intent intent = new Intent(getApplicationContext(),VetActivity.class);
        // The text taken from the date view goes out as NEXTVACCIN, and the day count as
        // VACCINEDATE.
        intent.putExtra("NEXTVACCIN",yearpicked);
        intent.putExtra("EID",tagno);
        intent.putExtra("VACCINE",vacci);
        intent.putExtra("VACCINEMEASURE",vaccimeasure);
        intent.putExtra("VISUAL",vIZ);
        intent.putExtra("VACCINEUNITS",vun);
        // The day count is sent as a decimal string.
        intent.putExtra("VACCINEDATE",String.valueOf(dateindays));
        startActivity(intent);
        // Closes this screen so it does not stay behind VetActivity.
        finish();


    }



    /**
     * Returning true consumes the back key while the dialog is offered; YES ends the process
     * through System.exit.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Do You Want To Exit?");
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                            finish();
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
