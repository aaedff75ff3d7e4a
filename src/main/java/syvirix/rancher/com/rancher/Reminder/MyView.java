package syvirix.rancher.com.rancher.Reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import syvirix.rancher.com.rancher.R;

import java.util.Calendar;

/**
 * Activity that shows the alarm layout and registers a single one-shot alarm that fires
 * AlarmReceiver at a fixed calendar moment.
 */
public class MyView extends Activity 
{

    /** Called when the activity is first created. */
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm);
       
        // Starts from the current time, so any field not set below keeps its current value;
        // milliseconds are not reset.
        Calendar Calendar_Object = Calendar.getInstance();
         
        //set September month (months are zero-based)
        Calendar_Object.set(Calendar.MONTH,8);
        //set 2012 year
        Calendar_Object.set(Calendar.YEAR,2012);
        //set 6th day 
        Calendar_Object.set(Calendar.DATE,6);
        //set hour
        Calendar_Object.set(Calendar.HOUR_OF_DAY,14);
        //set minute
        Calendar_Object.set(Calendar.MINUTE,25);
        //set second
        Calendar_Object.set(Calendar.SECOND,0);
        
        //create a new Intent and set the Alarm Receiver
        Intent myIntent = new Intent(MyView.this, AlarmReceiver.class);
        // Request code 0: a later call with an equal intent returns the same PendingIntent, so
        // re-running this replaces the alarm rather than adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyView.this, 0, myIntent, 0);
        AlarmManager alarmManager =(AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC does not wake the device; if the set time is already past, the alarm fires
        // immediately.
        alarmManager.set(AlarmManager.RTC,Calendar_Object.getTimeInMillis(), pendingIntent);
    }
    
}
