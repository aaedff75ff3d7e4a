package syvirix.rancher.com.rancher.startup;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import servers.SalesCaptureServer;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.startup.apkUpdates.APKModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: the SOAP-style services against their stand-in servers on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SoapServicesTest {

    private SalesCaptureServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private void serve(String setting, SalesCaptureServer s) {
        server = s.start();
        Screens.online(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(setting, s.url()).commit();
    }

    private static void runUntil(Class<? extends Service> service, Callable<Boolean> done) throws Exception {
        Robolectric.buildService(service).create().startCommand(0, 1);
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) row.put(kv[i], kv[i + 1]);
        return row;
    }

    @Test
    public void updateCheckComparesTheServersVersion() throws Exception {
        MainLoginActivity.mcontext = Robolectric.buildActivity(Activity.class).setup().get();
        SalesCaptureServer updates = new SalesCaptureServer(0, "USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER", false);
        updates.addRow("version", row("version", "1.0", "apk_name", "rancher.apk", "account", "23"));
        serve("update_service_url", updates);
        APKModel.setVersion(null);
        runUntil(ApkServiceXML.class, () -> APKModel.version() != null);
        Thread.sleep(500);
        assertEquals("1.0", APKModel.version());
        assertNull(ShadowDialog.getLatestDialog()); // the installed version is 1.0 too

        updates.addRow("version", row("version", "2.0", "apk_name", "rancher.apk", "account", "24"));
        updates.addRow("version", row("version", "1.5", "apk_name", "rancher.apk", "account", "23"));
        runUntil(ApkServiceXML.class, () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("1.5", APKModel.version()); // account 23's newest row, not account 24's
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void licenceCheckIsRefused() throws Exception {
        SQLiteDatabase db = Screens.startDatabase(RuntimeEnvironment.getApplication());
        MainLoginActivity.database = db;
        db.execSQL("INSERT INTO users(name, email, phone, license_code, status) "
                + "VALUES ('Jo', 'jo@farm.example', '0710', 'LIC-1', 'pending')");
        serve("licence_service_url", new SalesCaptureServer(0, "YOUR_USERNAME", "YOUR_PASSWORD", true));
        webservice_send_users.exit2 = false;
        runUntil(webservice_send_users.class, () -> webservice_send_users.exit2);

        assertTrue(webservice_send_users.exit2);
        assertEquals(0, db.rawQuery("SELECT * FROM licenses", null).getCount());
        assertEquals(0, db.rawQuery("SELECT * FROM users WHERE flag = 'true' OR status = 'm2s'", null).getCount());
        assertTrue(server.rows("user_details").isEmpty());
        assertFalse(webservice_send_users.valuet.equals("not empty"));
    }
}
