package syvirix.rancher.com.rancher.ManagementPackage.Health;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import syvirix.rancher.com.rancher.R;

/**
 * Lets the user pick the date of a health programme and name its event, and hands both back
 * through the statics event and selectingHelthProg, as CalvingDate hands back its date.
 */
public class HealthCalenderActivity extends AppCompatActivity {
    CalendarView calendar;
    TextView picked;
    EditText eventName;

    /** The health event named on this screen; stays set until the next pick or the calling screen's save. */
    public static String event;
    /** The chosen date of the health programme, day/month/year; cleared with event. */
    public static String selectingHelthProg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_calender);
        calendar = (CalendarView) findViewById(R.id.healthCalendarView);
        picked = (TextView) findViewById(R.id.healthDate);
        eventName = (EditText) findViewById(R.id.healthEvent);

        Calendar c = Calendar.getInstance();
        // Shows today's date until the user picks another, so pressing Set without touching the
        // calendar returns today. Calendar months run from 0, hence the +1: index 0 reads as 1.
        picked.setText(c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR));
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
                // Same day/month/year form as the initial text, with the same +1 on the zero-based
                // month.
                picked.setText(day + "/" + (month + 1) + "/" + year);
            }
        });

        Button set = (Button) findViewById(R.id.healthSet);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty event name keeps the screen open and leaves both statics as they were.
                if (eventName.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter the health event", Toast.LENGTH_LONG).show();
                } else {
                    event = eventName.getText().toString();
                    // The date is read from the label, not the calendar, so it is always in the
                    // day/month/year form shown.
                    selectingHelthProg = picked.getText().toString();
                    HealthCalenderActivity.this.finish();
                }
            }
        });
    }
}
