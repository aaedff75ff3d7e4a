/*
 * Each start runs a background thread that reads every loginaudit row with status pending and
 * posts them all in one call to the server's loginaudit table. It then marks each posted row sent
 * by its _id. Any failure is only logged, and the service stops itself for that start once the
 * thread ends.
 */
package syvirix.rancher.com.rancher.DreamFactoryService.LoginAudits.Service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.Map;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.databaseinit.LoginAuditDB;
import syvirix.rancher.com.rancher.dfapi.RestClient;

/**
 * Sends the pending login audits (loginaudit rows with status 'pending') to the server's
 * loginaudit table and marks them 'sent'.
 */
public class sendlogins extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Database and network work run off the main thread, so onStartCommand returns at once.
        new Thread(new Runnable() {
            public void run() {
                try {
                    SQLiteDatabase database = new LoginAuditDB(getApplicationContext(), DatabaseHelper.DB_NAME).openDataBase();
                    List<Map<String, Object>> rows = RestClient.records(database.rawQuery(
                            "SELECT * FROM loginaudit WHERE status = ?", new String[]{"pending"}));
                    if (!rows.isEmpty()) {
                        // If post throws, the update loop below is skipped and the rows stay
                        // pending, so a later start sends them again.
                        RestClient.post(getApplicationContext(), "loginaudit", rows);
                        ContentValues sent = new ContentValues();
                        sent.put("status", "sent");
                        for (Map<String, Object> row : rows) {
                            // Rows are marked one by one by _id, so a row that became pending
                            // after the query keeps pending for the next start.
                            database.update("loginaudit", sent, "_id = ?", new String[]{String.valueOf(row.get("_id"))});
                        }
                    }
                } catch (Exception e) {
                    Log.e("sendlogins", "Login audits not sent", e);
                }
                // This call follows the try/catch, so it runs on success and on failure; passing
                // startId leaves the service running if a newer start has arrived.
                stopSelf(startId);
            }
        }).start();
        // START_NOT_STICKY: if the process is killed, the service is not recreated, and pending
        // rows wait for the next explicit start.
        return START_NOT_STICKY;
    }
}
