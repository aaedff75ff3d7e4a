/*
 * On every broadcast it receives, starts the NotificationPublisher service, which decides whether
 * to post the expired-medicine notice.
 */
package syvirix.rancher.com.rancher.Reminder.VaccineReminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ExpireReminder extends BroadcastReceiver
{
	   @Override
	    public void onReceive(Context context, Intent intent)
	   {

	        Intent myIntent = new Intent(context, NotificationPublisher.class);
	        context.startService(myIntent);

	    }
		
}
