/*
 * Lets the user pick a calving date on a calendar and reports it. The calendar listener copies
 * each picked day into three labels and builds the static atml string. The set button checks those
 * labels, closes the screen and toasts atml. The back key is taken over to ask before leaving, so
 * the screen closes either through the set button or through that dialog.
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

public class CalvingCalendars extends Activity {
    public  static  String d;
    public  static  String m;
    public  static  String y;
    /**
     * Last picked date as day/month/year, with the month counted from 1. It is static, so its
     * value outlives this activity, and only the date listener sets it.
     */
    public  static String atml;
    public  static String arrex;
    public  static  int animyr;
    public  static  int animmonth;
    public  static  int animday;
    /**
     * Labels that show the picked day, month and year. The set button reads them to tell whether a
     * day has been picked.
     */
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
         setContentView(R.layout.calving_calendar);
        // Runs after setContentView because it looks up views in the inflated layout. The listener
        // it installs is what fills the labels that the button below checks.
        initializeCalender();
        Button Setdate = (Button) findViewById(R.id.btset);
        Setdate.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v){
               // The calendar listener writes all three labels together, so after the first pick
               // none of them is empty and the else branch runs.
               if ( (datez.getText().toString().length() < 1)
                       && (monthz.getText().length() < 1)
                       && (yearz.getText().length() < 1)) {
                   Toast.makeText(CalvingCalendars.this.getApplicationContext(), "Please enter select date", Toast.LENGTH_LONG).show();

           }
            else{
               finish();
                   // The toast uses the application context so it can still show while finish() is
                   // closing this activity. finish() does not end this method.
                   Toast.makeText(CalvingCalendars.this.getApplicationContext(), "Calving Date:\t"+ atml, Toast.LENGTH_LONG).show();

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
        // The value 2 is Calendar.MONDAY, so weeks are laid out starting on Monday.
        calendar.setFirstDayOfWeek(2);

        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                datez.setText("" + dayOfMonth);
                // CalendarView months run from 0, so one is added. A pick in the third month
                // arrives as 2 and is shown and stored as 3.
                monthz.setText("" + (month + 1));
                yearz.setText("" + year);
                // For day 5 of the third month this reads 5/3/ followed by the year. Parts are not
                // zero-padded.
                atml=dayOfMonth + "/" + (month + 1) + "/" + year ;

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
                            CalvingCalendars.this.finish();
                            dialog.dismiss();
                            atml="";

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
