package syvirix.rancher.com.rancher.Reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the repeating alarm that MainLoginActivity schedules (and MyView's one-shot alarm):
 * runs NotificationService, which posts the reminders that are due.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each alarm starts the service anew; if it is already running, it gets one more start
        // command.
        context.startService(new Intent(context, NotificationService.class));
    }
}
