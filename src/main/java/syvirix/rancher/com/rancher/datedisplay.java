/*
 * Shows a CalendarView for picking a date and mirrors the chosen day, 1-based month and year into
 * three TextViews. Pressing the set button builds a day/month/year string and starts
 * PregnantFemaleActivity. It passes on the string extras this screen was launched with, plus that
 * string as CALVINGDATE. initializeCalender runs in onCreate before the listener is attached,
 * binding the views and reading the extras the click handler later forwards.
 */
package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.Toast;

public class datedisplay extends Activity {
    TextView datez, monthz, yearText;
    /**
     * Static, so the last picked date string outlives this activity instance and any class can
     * read it.
     */
    public static String arr;
    public static String d;
    CalendarView calendar;
    String herdSelection, eartags, category, types, breed, maleselect, current, thisyear, statuZ, paddock, visualTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datedisplay);
        initializeCalender();
        Button Setdate = (Button)findViewById(R.id.btset);

        Setdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warning shows only when all three fields are empty. If any one has text, the
                // state is forwarded.
                if (datez.getText().toString().length() < 1 && monthz.getText().length() < 1 && yearText.getText().length() < 1) {
                    Toast.makeText(getApplicationContext(),
                            "Please enter select date", Toast.LENGTH_LONG).show();
                }
                else {
                    PregnantState();
                    finish();
                }
            }
        });

    }

    public void initializeCalender(){
        calendar = (CalendarView) findViewById(R.id.calendarView);
        datez = (TextView)findViewById(R.id.textView1);
        monthz = (TextView)findViewById(R.id.textView2);
        yearText = (TextView)findViewById(R.id.textView3);
        calendar.setShowWeekNumber(false);

        // 2 matches java.util.Calendar.MONDAY, so weeks start on Monday.
        calendar.setFirstDayOfWeek(2);
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener()
        {

            @Override
            //get the selected dates as string from the calendar view
            public void onSelectedDayChange(CalendarView p1, int yearz, int month, int dayz)
            {
                datez.setText(dayz+"");
                // CalendarView months are 0-based. Day 7 with month index 2 shows "7" and "3", so
                // arr becomes "7/3/" followed by the year.
                monthz.setText((month+1)+ "");
                yearText.setText(yearz+"");
                d = dayz+"";
                arr = datez.getText()+"/"+monthz.getText()+"/"+yearText.getText();
            }
        });

        // The launching intent must carry an extras bundle. Keys missing from it read as null and
        // are forwarded unchanged.
        Bundle extras = getIntent().getExtras();
        herdSelection = extras.getString("HERD");
        eartags = extras.getString("TAG");
        category = extras.getString("CATEGORY");
        types = extras.getString("TYPE");
        breed = extras.getString("BREED");
        maleselect = extras.getString("MALEGENDER");
        current = extras.getString("MONTH");
        thisyear = extras.getString("YEAR");
        statuZ = extras.getString("STATUS");
        paddock = extras.getString("PADDLOCK");
        visualTag = extras.getString("VISUAL");
    }
    public void PregnantState(){
        //format the string
        String datepicked = datez.getText().toString();
        String monthpicked = monthz.getText().toString();
        String yearpicked = yearText.getText().toString();
        // the month field already holds the 1-based month
        int v = Integer.parseInt(monthpicked);
        // monthz was filled from an int, so this round trip keeps the same digits. Text that is
        // not a number would throw NumberFormatException here.
        monthpicked = String.valueOf(v);
        String selectingcalving = datepicked+"/"+monthpicked+"/"+yearpicked;
        Intent intent = new Intent(getApplicationContext(), PregnantFemaleActivity.class);
        intent.putExtra("STATUS", statuZ);
        intent.putExtra("HERD", herdSelection);
        intent.putExtra("TAG", eartags);
        intent.putExtra("CATEGORY", category);
        intent.putExtra("TYPE", types);
        intent.putExtra("BREED", breed);
        intent.putExtra("MALEGENDER", maleselect);
        intent.putExtra("MONTH", current);
        intent.putExtra("YEAR", thisyear);
        intent.putExtra("CALVINGDATE", selectingcalving);
        // TODAY is copied directly from the launch intent rather than from a field, because
        // initializeCalender does not store it.
        intent.putExtra("TODAY", getIntent().getStringExtra("TODAY"));
        intent.putExtra("PADDLOCK", paddock);
        intent.putExtra("VISUAL", visualTag);
        startActivity(intent);
        finish();
    }

}
