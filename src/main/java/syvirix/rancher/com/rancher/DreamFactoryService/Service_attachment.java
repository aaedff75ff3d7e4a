/*
 * Reads the newest user's email and adds MainActivityOnedrive.thename and thelink to that record.
 * It posts the record as a one-element list to the server's attachments table on a background
 * thread. Afterwards, on success or failure, it dismisses MainActivityOnedrive.pdd and stops the
 * service from the main thread.
 */
package syvirix.rancher.com.rancher.DreamFactoryService;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Map;

import syvirix.rancher.com.rancher.Test.MainActivityOnedrive;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.dfapi.RestClient;

/**
 * Sends the OneDrive link that MainActivityOnedrive picked (thename, thelink) with the user's
 * e-mail to the server's attachments table, then closes that screen's progress dialog.
 */
public class Service_attachment extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    SQLiteDatabase database = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME).openDataBase();
                    List<Map<String, Object>> rows = RestClient.records(database.rawQuery(
                            "SELECT email FROM users ORDER BY _id DESC LIMIT 1", null));
                    // With no users row an empty map is used, so name and link are still sent,
                    // only without an email.
                    Map<String, Object> record = rows.isEmpty() ? new java.util.LinkedHashMap<String, Object>() : rows.get(0);
                    // The static fields are read when the thread runs, so they must be set before
                    // this service is started.
                    record.put("name", MainActivityOnedrive.thename);
                    record.put("link", MainActivityOnedrive.thelink);
                    RestClient.post(getApplicationContext(), "attachments", java.util.Collections.singletonList(record));
                } catch (Exception e) {
                    Log.e("Service_attachment", "Link not sent", e);
                }
                // Posted to the main Looper after the catch, so the dialog closes even when
                // posting failed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (MainActivityOnedrive.pdd != null) {
                            MainActivityOnedrive.pdd.dismiss();
                        }
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }
}
