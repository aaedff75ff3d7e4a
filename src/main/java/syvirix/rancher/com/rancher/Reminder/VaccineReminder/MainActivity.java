/*
 * A started service that posts a "Vaccinate Animals" notification whose tap opens AnimalVaccine.
 * onStart builds and posts that notice each time the service is started, and getNotification
 * builds the same kind of notice with caller-supplied text. reminder turns today and the day held
 * in VaccineCalenderActivity's static fields into approximate day counts, and the inner
 * VaccineNotice task runs reminder off the main thread.
 */
package syvirix.rancher.com.rancher.Reminder.VaccineReminder;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import syvirix.rancher.com.rancher.Medication.VaccineCalenderActivity;
import syvirix.rancher.com.rancher.R;

import java.util.Calendar;

public class MainActivity extends Service
{

	@Override
	public IBinder onBind(Intent input)
	{
		// Returning null means clients cannot bind; the service is driven only through start
		// requests.
		return null;
	}
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
	@Override
	public void onStart(Intent intent,int startid)
	{
		   // onStart runs on each start request, so every start posts the notice again;
		   // setAutoCancel removes it once it is tapped.
		   super.onStart(intent, startid);
		
		Intent myIntent = new Intent(MainActivity.this, AnimalVaccine.class);

		PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, 
		 		myIntent,
		 		Intent.FLAG_ACTIVITY_NEW_TASK);

		// Posted with id 0, as NotificationService posts its vaccine notice, so the two replace
		// each other.
		Notification.Builder builder = new Notification.Builder(MainActivity.this);
		builder.setContentTitle("Vaccinate Animals");
		builder.setContentText("Click to view animals");
		builder.setSmallIcon(R.mipmap.rancher);
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(0, builder.build());
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds the same notice as onStart, one that opens AnimalVaccine when tapped, but with the
	 * given text; it is returned, not posted.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) private Notification getNotification(String content){
	        
	        Intent myIntent = new Intent(MainActivity.this, AnimalVaccine.class);
	        PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, 
	        		myIntent,
	               	Intent.FLAG_ACTIVITY_NEW_TASK);
 
	        Notification.Builder builder = new Notification.Builder(this);
	        builder.setContentTitle("Vaccinate Animals");
	        builder.setContentText(content);
	        builder.setSmallIcon(R.mipmap.rancher);
	        builder.setContentIntent(pendingIntent);
	        builder.setAutoCancel(true);
	                
	        return builder.build();
	    }
	
	public void reminder()
	{
		Calendar calender = Calendar.getInstance();
	    int dd= calender.get(Calendar.DATE);
	    int mm = calender.get(Calendar.MONTH);
	    int yy= calender.get(Calendar.YEAR);
		
		int valuemonth=(mm+1)*30;
		int valueyear=yy*365;
		int currentconvert=valuemonth+valueyear+dd;
		
		int vday=VaccineCalenderActivity.dd;
		int vmont=VaccineCalenderActivity.mm;
		int vyear=VaccineCalenderActivity.yyyy;
		// The stored month is multiplied as it stands, while today's month has one added before it
		// is multiplied.
		int valumonth=vmont*30;
		int valuyear=vyear*365;
		int vaccconvert=valumonth+valuyear+vday;
	}

/**
 * When executed, runs reminder on a background thread and hands nothing back to the main thread.
 */
private class VaccineNotice extends AsyncTask<Void,Void , Void>
{
	
	protected void onProgressUpdate(String...progress)
	{
	}
	
	     	protected void onPostExecute(Long result)
	     	{
	        }

	@Override
	protected Void doInBackground(Void... params)
	{
		reminder();
		return null;
	}
}
}
