/*
 * Lets the user pick a calving date on a calendar and mirrors the chosen day, month and year in
 * three text views. On the button press it stores them as one day/month/year string in a static
 * field, then closes the activity. The text views are the only record of the pick, so
 * PregnantState reads them rather than the calendar.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Health;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import java.util.Calendar;

import syvirix.rancher.com.rancher.R;

public class CalvingDate extends AppCompatActivity {
    CalendarView calendar;
    TextView datez, monthz, yearz;

    String eartags, thisyear, pad, breed, herdSelection, types, category, maleselect,
            current, statuZ;
    /**
     * Static, so the stored string outlives this activity and stays until the next pick overwrites
     * it; it is null before any pick.
     */
    public static String selectingcalving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calving_date);
        initializeCalender();

        Button set = (Button) findViewById(R.id.button16);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PregnantState();
                CalvingDate.this.finish();
            }
        });
    }

    public void initializeCalender(){
        calendar = (CalendarView) findViewById(R.id.calendarView);
        datez = (TextView) findViewById(R.id.textView1);
        monthz = (TextView) findViewById(R.id.textView2);
        yearz = (TextView) findViewById(R.id.textView3);
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(calendar.getDate());
        datez.setText(""+shown.get(Calendar.DAY_OF_MONTH));
        // Calendar months count from 0, so 1 is added for display; January is 0 and shows as 1.
        monthz.setText(""+(shown.get(Calendar.MONTH)+1));
        yearz.setText(""+shown.get(Calendar.YEAR));
        calendar.setShowWeekNumber(false);
        // 2 is Calendar.MONDAY, so weeks start on Monday.
        calendar.setFirstDayOfWeek(2);
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
                datez.setText(""+day);
                monthz.setText(""+(month+1));
                yearz.setText(""+year);
            }
        });
    }

    public void PregnantState(){
        // These start as the calendar's shown date and are updated by the listener on each change.
        String datepicked = datez.getText().toString();
        String monthpicked = monthz.getText().toString();
        String yearpicked = yearz.getText().toString();

        // Day 5 with month text 3 gives "5/3/" followed by the year text. Day and month carry no
        // leading zeros because they come from plain int-to-text conversions.
        selectingcalving = datepicked+"/"+monthpicked+"/"+yearpicked;
    }
}
