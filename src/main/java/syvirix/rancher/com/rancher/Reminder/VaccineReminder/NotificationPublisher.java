/*
 * A started service that, each time it starts, compares today's approximate day count with the
 * expiry value of the medicine returned by MedicationAdator.getexpiremedicine. When the two are
 * equal, it posts an "Expired Medicine In Store" notification whose tap opens the
 * EpirationReminder package's ExpireReminder as an activity. Any failure while reading or parsing
 * is logged, and then no notice is posted.
 */
package syvirix.rancher.com.rancher.Reminder.VaccineReminder;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import syvirix.rancher.com.rancher.ManageArea.AIModel;
import syvirix.rancher.com.rancher.Medication.MedicationAdator;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.models.MedicalModel;
import syvirix.rancher.com.rancher.models.VaccineModel;

import java.util.Calendar;

public class NotificationPublisher extends Service
{
	private NotificationManager mManager;
	 AIModel aiModel;VaccineModel vaccineModel;MedicalModel medicalModel;
	
	@Override
	public IBinder onBind(Intent input)
	{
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
		super.onStart(intent, startid);
		try
		{
		Calendar calender = Calendar.getInstance();
		int dd= calender.get(Calendar.DATE);
	    int mm = calender.get(Calendar.MONTH);
	    int yy= calender.get(Calendar.YEAR);
		
		// Same scale as the vaccine screens, (MONTH+1)*30 + YEAR*365 + day; for example, MONTH 0
		// and day 1 give 31 plus the year term.
		int valuemonth=(mm+1)*30;
		int valueyear=yy*365;
		int currentconvert=valuemonth+valueyear+dd;
		MedicationAdator medicationAdaptor = new  MedicationAdator(getApplicationContext());
		medicationAdaptor.open();
		medicalModel = new MedicalModel();
		medicalModel = medicationAdaptor.getexpiremedicine();
		String exdate=medicalModel.getBdate();
		// The expiry must be stored as a whole-number day count on this same scale; null or
		// non-numeric text throws here and is caught below.
		int exdates=Integer.parseInt(exdate);
		// Only an exact match posts the notice, so once the day has passed, later starts find a
		// larger count and stay silent.
		if(currentconvert==exdates)
		{
			getExpireNotification();

            Log.e("YYYYYYYYYY","GGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
		}
		
		}
		catch(Exception e)
		{
			// Catching Exception also covers a null model or adaptor errors, so these end in a log
			// line instead of an exception leaving onStart.
			Log.e("##################",""+e);
		}
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) private void getExpireNotification() {

		Intent myIntent = new Intent(this, syvirix.rancher.com.rancher.Reminder.EpirationReminder.ExpireReminder.class);
		// PendingIntent.getActivity means the tap launches the EpirationReminder ExpireReminder
		// class as an activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				myIntent,
				Intent.FLAG_ACTIVITY_NEW_TASK);

		Notification.Builder builder = new Notification.Builder(this);
		builder.setContentTitle("Expired Medicine In Store");
		builder.setContentText("Click to view medicine");
		builder.setSmallIcon(R.mipmap.rancher);
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);

		NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Id 0 is also the id MainActivity's vaccine notice uses, so whichever of the two is
		// posted later replaces the other.
		notificationmanager.notify(0, builder.build());


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
