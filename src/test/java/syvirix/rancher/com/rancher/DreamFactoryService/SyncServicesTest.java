/*
 * Drives the sync services under Robolectric against a RestServer: each test seeds rows in the app
 * database, starts one service, polls a row's status while idling the main looper, then checks the
 * status and the rows the server holds.
 */
package syvirix.rancher.com.rancher.DreamFactoryService;

import android.app.Application;
import android.app.Service;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import servers.RestServer;
import syvirix.rancher.com.rancher.DreamFactoryService.AnimRegistration.Models.Service.sendanimals;
import syvirix.rancher.com.rancher.DreamFactoryService.LoginAudits.Service.sendlogins;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.databaseinit.LoginAuditDB;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sync services send their pending rows to the REST stand-in on 127.0.0.1 and mark them. */
@RunWith(RobolectricTestRunner.class)
public class SyncServicesTest {

    private RestServer server;
    private SQLiteDatabase db;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new RestServer(0).start();
        // Written before any service starts, so the services find the server's address in the
        // default preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("dreamfactory_url", server.url()).commit();
        db = new LoginAuditDB(app, DatabaseHelper.DB_NAME).openDataBase();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads status from the first row matching where; the row must exist, since an empty cursor
     * makes getString fail.
     */
    private String status(String table, String where) {
        Cursor c = db.rawQuery("SELECT status FROM " + table + " WHERE " + where, null);
        c.moveToFirst();
        String s = c.getString(0);
        c.close();
        return s;
    }

    /**
     * Starts the service once, then polls up to 100 times 100 ms, about 10 s, idling the main
     * looper each round so callbacks posted there can run; it never fails by itself, the following
     * assertion reports a timeout.
     */
    private void runUntil(Class<? extends Service> service, String table, String where, String wanted) throws Exception {
        Robolectric.buildService(service).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !wanted.equals(status(table, where)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pendingLoginAuditsReachTheServerAndAreMarkedSent() throws Exception {
        db.execSQL("INSERT INTO loginaudit(name, email, country, datetoday, todaystime, status) VALUES "
                + "('Thandi', 'thandi@farm.example', 'Dlamini', '12/12/2026', '08:00:00', 'pending'),"
                + "('Old', 'old@farm.example', 'X', '1/1/2026', '07:00:00', 'sent')");
        // Only the pending row should go out: the server holding exactly one row shows the row
        // already marked sent was skipped.
        runUntil(sendlogins.class, "loginaudit", "name = 'Thandi'", "sent");

        assertEquals("sent", status("loginaudit", "name = 'Thandi'"));
        List<Map<String, Object>> held = server.table("loginaudit");
        assertEquals(1, held.size());
        assertEquals("thandi@farm.example", held.get(0).get("email"));
        assertEquals("08:00:00", held.get(0).get("todaystime"));
    }

    @Test
    public void pendingAnimalsReachTheServerAndAreMarkedSent() throws Exception {
        db.execSQL("INSERT INTO animalregistration(eid, visualno, breed, status) VALUES "
                + "('982000111', 'V1', 'Nguni', 'pending'), ('982000222', 'V2', 'Boran', 'pending')");
        // Waits on the later row; held.get(1) being Boran means the server received the rows in
        // insertion order.
        runUntil(sendanimals.class, "animalregistration", "visualno = 'V2'", "sent");

        assertEquals("sent", status("animalregistration", "visualno = 'V1'"));
        assertEquals("sent", status("animalregistration", "visualno = 'V2'"));
        List<Map<String, Object>> held = server.table("animalregistration");
        assertEquals(2, held.size());
        assertEquals("Boran", held.get(1).get("breed"));
    }

    @Test
    public void limitRequestCarriesTheUserAndCountAndFinishes() throws Exception {
        db.execSQL("INSERT INTO users(name, lastname, email, status) VALUES ('Thandi', 'Dlamini', 't@farm.example', 'pending')");
        // Eleven animal rows, so the request's animals field must be 11; it is compared as an
        // Integer, so the server has to hold it as Integer, not Long.
        for (int i = 0; i < 11; i++) {
            db.execSQL("INSERT INTO animalregistration(visualno) VALUES ('A" + i + "')");
        }
        runUntil(Service_LimitEmail.class, "users", "name = 'Thandi'", "finished");

        assertEquals("finished", status("users", "name = 'Thandi'"));
        Map<String, Object> request = server.table("limitrequest").get(0);
        assertEquals("t@farm.example", request.get("email"));
        assertEquals(11, request.get("animals"));
    }

    @Test
    public void rowsStayPendingWhileTheServerIsDown() throws Exception {
        server.stop();
        db.execSQL("INSERT INTO loginaudit(name, status) VALUES ('Thandi', 'pending')");
        // No polling here: a fixed 1.5 s wait with no looper idling, after which the row must
        // still be pending.
        Robolectric.buildService(sendlogins.class).create().startCommand(0, 1);
        Thread.sleep(1500);
        assertEquals("pending", status("loginaudit", "name = 'Thandi'"));
    }
}
