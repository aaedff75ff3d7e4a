/*
 * Background service that uploads the animal registrations still pending on the device and marks
 * them as sent. Each start runs a thread that reads every row whose status is pending, posts them
 * in one call to the server table animalregistration through RestClient, then sets each local
 * row's status to sent by its _id. The service stops for that start id whether the work succeeded
 * or not.
 */
package syvirix.rancher.com.rancher.DreamFactoryService.AnimRegistration.Models.Service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.Map;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.dfapi.RestClient;

/**
 * Sends the pending animals (animalregistration rows with status 'pending') to the server's
 * animalregistration table and marks them 'sent'.
 */
public class sendanimals extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Database and network work runs off the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    SQLiteDatabase database = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME).openDataBase();
                    List<Map<String, Object>> rows = RestClient.records(database.rawQuery(
                            "SELECT * FROM animalregistration WHERE status = ?", new String[]{"pending"}));
                    // Skips the post entirely when nothing is pending.
                    if (!rows.isEmpty()) {
                        RestClient.post(getApplicationContext(), "animalregistration", rows);
                        // Rows are marked only after post returns without throwing, so a failed
                        // upload leaves them pending for the next start.
                        ContentValues sent = new ContentValues();
                        sent.put("status", "sent");
                        for (Map<String, Object> row : rows) {
                            database.update("animalregistration", sent, "_id = ?", new String[]{String.valueOf(row.get("_id"))});
                        }
                    }
                } catch (Exception e) {
                    Log.e("sendanimals", "Animals not sent", e);
                }
                // stopSelf(startId) stops the service only if no newer start has arrived since.
                stopSelf(startId);
            }
        }).start();
        // START_NOT_STICKY: if the process is killed, the service is not restarted until it is
        // started again.
        return START_NOT_STICKY;
    }
}
