/*
 * Takes the newest users row, adds the count of animalregistration rows to it as animals, and
 * posts that one record to the server's limitrequest table. It then sets that user's status to
 * finished. The work runs on a background thread. The last step moves to the main thread to
 * dismiss MainLoginActivity.pd and stop the service, whether or not sending worked.
 */
package syvirix.rancher.com.rancher.DreamFactoryService;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Map;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.dfapi.RestClient;
import syvirix.rancher.com.rancher.startup.MainLoginActivity;

/**
 * The "contact provider" request of the 10-animal limit: sends the user (the last users row) and
 * the number of registered animals to the server's limitrequest table, then sets the user's
 * status to 'finished', which the start reads as "Contact Request Sent"; then closes the start's
 * "Sending Email" dialog.
 */
public class Service_LimitEmail extends Service {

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
                    // ORDER BY _id DESC LIMIT 1 picks the row with the highest _id; an empty users
                    // table skips both sending and the status update.
                    List<Map<String, Object>> users = RestClient.records(database.rawQuery(
                            "SELECT _id, name, lastname, email, phone, companyname, countrycode, license_code FROM users ORDER BY _id DESC LIMIT 1", null));
                    if (!users.isEmpty()) {
                        // Count(*) always yields exactly one row, so moveToFirst needs no check;
                        // with no animals the value is 0.
                        Cursor count = database.rawQuery("SELECT Count(*) FROM animalregistration", null);
                        count.moveToFirst();
                        users.get(0).put("animals", count.getInt(0));
                        count.close();
                        RestClient.post(getApplicationContext(), "limitrequest", users);
                        ContentValues finished = new ContentValues();
                        finished.put("status", "finished");
                        // The status changes only after post returns; a post that throws leaves it
                        // as it was.
                        database.update("users", finished, "_id = ?", new String[]{String.valueOf(users.get(0).get("_id"))});
                    }
                } catch (Exception e) {
                    Log.e("Service_LimitEmail", "Contact request not sent", e);
                }
                // The dialog must be touched on the main thread, hence the Handler on the main
                // Looper. The null check covers a start made while no dialog exists.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (MainLoginActivity.pd != null) {
                            MainLoginActivity.pd.dismiss();
                        }
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }
}
