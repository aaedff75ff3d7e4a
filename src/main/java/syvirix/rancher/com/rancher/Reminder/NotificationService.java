/*
 * Runs on each service start and compares today's day count with three stored values read through
 * MedicationAdator: the next vaccination day, the next calving day and a medicine's expiry day.
 * For each value that matches, it posts a notification. onStart first builds the day count, then
 * runs the three checks in a fixed order inside one try block. If an earlier check throws an
 * exception, the later checks are skipped. Each notification opens AnimalVaccine or
 * ExpireReminder, closes itself when tapped, and uses id 0, 1 or 2, so a new notice of the same
 * kind replaces an old one.
 */
package syvirix.rancher.com.rancher.Reminder;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import syvirix.rancher.com.rancher.ManageArea.AIModel;
import syvirix.rancher.com.rancher.Medication.MedicationAdator;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Reminder.EpirationReminder.ExpireReminder;
import syvirix.rancher.com.rancher.Reminder.VaccineReminder.AnimalVaccine;
import syvirix.rancher.com.rancher.SettingsPackage.BackUpDB.BackupModel;
import syvirix.rancher.com.rancher.models.MedicalModel;
import syvirix.rancher.com.rancher.models.VaccineModel;

import java.util.Calendar;

public class NotificationService extends Service 
{ 
	private NotificationManager mManager;
	String upload_file_name,jina,us;
	BackupModel backupModel;
	/**
	 * Hold the rows fetched by the latest onStart; each start reassigns them.
	 */
	VaccineModel vaccineModel;
	AIModel aiModel;
	MedicalModel medicalModel;

	@Override
	public IBinder onBind(Intent arg0) 
	{
		// Returning null means clients cannot bind, so the service only runs when started with an
		// Intent.
		return null;
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
	}

	@SuppressWarnings("static-access")
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		try{
			Calendar calender = Calendar.getInstance();
			int dd=calender.get(Calendar.DATE);
			int mm=calender.get(Calendar.MONTH);
			int yy=calender.get(Calendar.YEAR);
			// Day count treats months as 30 days (mm is zero-based, hence +1) and years as 365
			// days. For example, mm=0 and dd=15 gives 30+15 plus yy*365. ExpireReminder builds the
			// same count as (mm*30)+30, so stored day values must use this scheme to match.
			int valuemonth=((mm+1)*30);
			int valueyear=(yy*365);
			int currentconvert=((valuemonth+valueyear)+dd);

			vaccineModel=new VaccineModel();
			// One opened adapter serves all three lookups below.
			MedicationAdator medicationAdaptor=new MedicationAdator(getApplicationContext());
			medicationAdaptor.open();
			vaccineModel=medicationAdaptor.getallnxt();
			int valdates = vaccineModel.getNxtinday();
			// The check is exact equality, so the notice appears only when the service runs on
			// that very day number; any earlier or later day posts nothing.
			if(currentconvert==valdates){
				getNotification();
				Log.e("YYYYYYYYYY", "KKKKKKKKKKKKKKKKKKKKKKKKKK");
			}
			
			aiModel= new AIModel();
			aiModel=medicationAdaptor.getallcalv();
			// The int day count is widened to long for this comparison.
			long nxtcal=aiModel.getHelevent();
			Log.e("ggggggggg", "ggggggg"+nxtcal);
			if(currentconvert==nxtcal)
			{
				getAINotification();
				Log.e("YYYYYYYYYY", "SSSSSSSSSSSSSSSSSSSSSSSSSSSSS");
			}
			
			medicalModel=new MedicalModel();
			medicalModel=medicationAdaptor.getexpiremedicine();
			String exdate=medicalModel.getBdate();
			// parseInt throws NumberFormatException on a non-numeric date; the catch below logs
			// it, and the expiry check does not run.
			int exdates=Integer.parseInt(exdate);
			String st=medicalModel.getState();
			
			// Because && short-circuits, the state is compared only when the dates already match,
			// and the medicine must be marked exactly IN USE.
			if(currentconvert==exdates && st.equals("IN USE"))
			{
				getExpireNotification();
				Log.e("YYYYYYYYYY", "GGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
			}
			
			
		}catch(Exception e){
			// Any exception from the three checks is logged and swallowed here, and whatever comes
			// after the failing step is skipped.
			Log.e("##################", ""+e);
		}
	}



	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void getNotification() {
		Intent myIntent = new Intent(this, AnimalVaccine.class);
		// Uses request code 0 with an intent for AnimalVaccine. getAINotification builds an equal
		// intent, so both notices get the same PendingIntent and open the same screen.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent,Intent.FLAG_ACTIVITY_NEW_TASK);


		//create notification builder to notify on task bar
		Notification.Builder builder= new Notification.Builder(this);
		//title for notification
		builder.setContentTitle("Vaccinate Animals");
		//text in notification
		builder.setContentText("Click to view animals");
		//smallicon for notification
		builder.setSmallIcon(R.mipmap.rancher);
		builder.setContentIntent(pendingIntent);

		//dismiss the notification once it is clicked
		builder.setAutoCancel(true);

		NotificationManager notificationmanager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
		// Each kind of reminder has its own id, so one does not replace another.
		notificationmanager.notify(0, builder.build());
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void getAINotification() {
		Intent myIntent = new Intent(this, AnimalVaccine.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent,Intent.FLAG_ACTIVITY_NEW_TASK);


		//create notification builder to notify on task bar
		Notification.Builder builder= new Notification.Builder(this);
		//title for notification
		builder.setContentTitle("Calving Date Of Animals");
		//text in notification
		builder.setContentText("Click to view animals");
		//smallicon for notification
		builder.setSmallIcon(R.mipmap.rancher);
		builder.setContentIntent(pendingIntent);

		//dismiss the notification once it is clicked
		builder.setAutoCancel(true);

		NotificationManager notificationmanager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
		// Id 1 keeps the calving notice apart from the vaccine (0) and expiry (2) notices.
		notificationmanager.notify(1, builder.build());
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void getExpireNotification() {
		// A tap opens ExpireReminder, which lists IN USE medicine whose purchase_date equals
		// today's day count.
		Intent myIntent = new Intent(this, ExpireReminder.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent,Intent.FLAG_ACTIVITY_NEW_TASK);


		//create notification builder to notify on task bar
		Notification.Builder builder= new Notification.Builder(this);
		//title for notification
		builder.setContentTitle("Expired Medicine In Store");
		//text in notification
		builder.setContentText("Click to view medicine");
		//smallicon for notification
		builder.setSmallIcon(R.mipmap.rancher);
		builder.setContentIntent(pendingIntent);

		//dismiss the notification once it is clicked
		builder.setAutoCancel(true);

		NotificationManager notificationmanager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
		notificationmanager.notify(2, builder.build());
	}
	
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void getBackup() {
		// A tap opens ExpireReminder, the same target as the expiry notice.
		Intent myIntent = new Intent(this, ExpireReminder.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent,Intent.FLAG_ACTIVITY_NEW_TASK);


		//create notification builder to notify on task bar
		Notification.Builder builder= new Notification.Builder(this);
		//title for notification
		builder.setContentTitle("BackUp Data");
		//text in notification
		builder.setContentText("Back Up Successful");
		//smallicon for notification
		builder.setSmallIcon(R.mipmap.rancher);
		builder.setContentIntent(pendingIntent);

		//dismiss the notification once it is clicked
		builder.setAutoCancel(true);

		NotificationManager notificationmanager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
		// Id 0 is also the vaccine notice's id, so posting either one replaces the other while it
		// is still shown.
		notificationmanager.notify(0, builder.build());
	}
	
	



	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns true when at least one network reported as WIFI or MOBILE is connected. An empty
	 * list, or only networks of other types, gives false.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			// Type names are matched ignoring case, and a network of any other type sets neither
			// flag.
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}



}
