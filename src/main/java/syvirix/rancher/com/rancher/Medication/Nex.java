/*
 * Lets the user pick a day on a calendar and publishes that choice through static fields, so other
 * code can read it after this screen closes. onCreate sets the layout and calls
 * initializeCalender, which binds the three date views and installs a listener that fills those
 * views and the static fields together. The set-date button closes the screen unless all three
 * date views are empty, and the back key asks for confirmation before ending the process.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;

public class Nex extends Activity {
    /**
     * Last picked date as day/month/year text, for example day 7, month 1, year Y gives "7/1/Y";
     * static, so it outlives this activity instance.
     */
    public static String arrex;
    String eartags, maleselect, statuZ, breed, pad, types, thisyear;
    /**
     * Picked day, one-based month and year as strings; like the other static fields they keep the
     * last pick across instances.
     */
    public static String d;
    public static String m;
    public static String y;
    CalendarView calendar;
    TextView datez, monthz, yearz;
    String current, herdSelection, category, vzi;
    public static String arr;
    /**
     * Numeric copies of the picked date; they stay 0 until the listener has run once.
     */
    public static int animday = 0;
    public static int animmonth = 0;
    public static int animyr = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rancher_calendar);
        initializeCalender();

        Button Setdate = (Button) findViewById(R.id.btset);
        Setdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The toast appears only when every view is empty, and any text in one view lets
                // the screen finish; the listener fills all three at once, so they are normally
                // empty or filled together.
                if (datez.getText().toString().length() < 1
                        && monthz.getText().length() < 1 && yearz.getText().length() < 1) {
                     Toast.makeText(getApplicationContext(), "Please enter select date",
                             Toast.LENGTH_LONG).show();
                } else {
                    finish();
                }

            }
        });
    }

    public void initializeCalender(){
        calendar = (CalendarView) findViewById(R.id.calendarView);
         datez = (TextView)findViewById(R.id.textView1);
         monthz = (TextView) findViewById(R.id.textView2);
         yearz = (TextView)findViewById(R.id.textView3);
        calendar.setShowWeekNumber(false);
        // The value 2 equals Calendar.MONDAY, so weeks start on Monday.
        calendar.setFirstDayOfWeek(2);
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
                datez.setText("" + day );
                // CalendarView reports months from 0, so 1 is added; month index 2 becomes 3.
                int correctmonth = month+1;
                monthz.setText(""+correctmonth);
                yearz.setText(""+year);
                d = "" + day;
                m = "" + correctmonth;
                y = "" + year;
                animyr = year;
                animmonth = correctmonth;
                animday = day;
                arrex =  day + "/" + correctmonth + "/" + year;
            }
        });
    }

    /**
     * Returning true consumes the back key, so the default back handling does not run while the
     * dialog is offered.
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
            // Choosing YES ends the whole process through System.exit.
            builder.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                            finish();
                            dialog.dismiss();
                            d = "";
                            arr = "";
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        // Other keys reach the default handler.
        return super.onKeyDown(keyCode, event);
    }




}
