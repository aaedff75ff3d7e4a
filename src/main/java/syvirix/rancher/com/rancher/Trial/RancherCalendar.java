/*
 * Lets the user pick a date on a calendar and publishes it through static fields. Each pick
 * updates three labels together with d, m, y, arr, arrex and the three ints. The set button closes
 * the screen once a day has been picked. The back key opens a confirmation dialog instead of
 * closing the screen directly.
 */
package syvirix.rancher.com.rancher.Trial;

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

public class RancherCalendar extends Activity {
    /**
     * Day, month and year of the last pick as separate strings, with the month counted from 1.
     */
    public  static  String d;
    public  static  String m;
    public  static  String y;
    /**
     * Last pick in year/month/day order. arrex holds the same date in day/month/year order.
     */
    public  static String arr;
    public  static  String arrex;
    /**
     * Numeric copies of the last pick, with the month counted from 1. The listener sets them in
     * the same call as the strings, so all forms of the date stay in step.
     */
    public  static  int animyr;
    public  static  int animmonth;
    public  static  int animday;
    TextView datez;
    TextView monthz;
    TextView yearz;
    String vzi;
    String current;
    String category;
    String breed;
    String eartags;
    String types;
    String thisyear;
    String pad;
    String statuZ;
    String herdSelection;
    String maleselect;
    CalendarView calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
         setContentView(R.layout.rancher_calendar);
        initializeCalender();
        Button Setdate = (Button) findViewById(R.id.btset);
        Setdate.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v){


               // The calendar listener writes all three labels together, so after the first pick
               // none of them is empty and the screen closes.
               if ( (datez.getText().toString().length() < 1)
                       && (monthz.getText().length() < 1)
                       && (yearz.getText().length() < 1)) {
                   Toast.makeText(RancherCalendar.this.getApplicationContext(), "Please enter select date", Toast.LENGTH_LONG).show();

           }
            else{

               finish();
           }
           }


        });


    }

    public void initializeCalender() {

        calendar = (CalendarView) findViewById(R.id.calendarView);
        datez = (TextView) findViewById(R.id.textView1);
        monthz = (TextView) findViewById(R.id.textView2);
        yearz = (TextView) findViewById(R.id.textView3);


        calendar.setShowWeekNumber(false);
        // The value 2 is Calendar.MONDAY, so weeks start on Monday.
        calendar.setFirstDayOfWeek(2);

        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                datez.setText("" + dayOfMonth);
                // CalendarView months run from 0, so one is added. The third month arrives as 2
                // and is stored as 3 in the labels, m, animmonth and both strings.
                monthz.setText("" + (month + 1));
                yearz.setText("" + year);
                d = "" + dayOfMonth;
                m = "" + (month + 1);
                y = "" + year;
                // For day 5 of the third month this gives the year followed by /3/5. Parts are not
                // zero-padded, so one-digit values stay one character.
                arr=year + "/" + (month + 1) + "/" + dayOfMonth ;

                animyr=year;
                animmonth=month+1;
                animday=dayOfMonth;
                arrex=dayOfMonth + "/" + (month + 1) + "/" + year ;

            }
        });

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true below consumes the back press, so the activity is not closed until the
        // dialog is answered.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Do You Want To Exit?");
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            System.exit(0);
                            RancherCalendar.this.finish();
                            dialog.dismiss();
                            d="";
                            m="";
                            y="";
                            arr="";

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return true;

        }
        // Other keys go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }


}
