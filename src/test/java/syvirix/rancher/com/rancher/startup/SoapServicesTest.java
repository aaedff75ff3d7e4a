/*
 * Signs up a user through the registration screen, then points the user service setting at a local
 * SalesCaptureServer that holds a matching user row. It then runs webserviceexist until the
 * service has parsed the user or set exit2. serve starts the server, marks the app online and
 * writes the server URL into default preferences under the given key. runUntil starts the service
 * once and polls for at most 150 rounds of 100 ms. tearDown stops the server after each test.
 */
package syvirix.rancher.com.rancher.startup;

import android.app.Activity;
import android.app.Service;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import servers.SalesCaptureServer;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.startup.licence.ActiveUserRegistration;
import syvirix.rancher.com.rancher.startup.licence.userparser.UserModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The SOAP-style services against their stand-in servers on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SoapServicesTest {

    private SalesCaptureServer server;

    @After
    public void tearDown() {
        // server is still null when a test fails before serve.
        if (server != null) server.stop();
    }

    private void serve(String setting, SalesCaptureServer s) {
        server = s.start();
        Screens.online(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(setting, s.url()).commit();
    }

    private static void runUntil(Class<? extends Service> service, Callable<Boolean> done) throws Exception {
        // startCommand with no flags and start id 1.
        Robolectric.buildService(service).create().startCommand(0, 1);
        // The condition is checked before each sleep, so a quick service costs no wait. After
        // about 15 s the loop gives up without failing, and the assertions report the outcome.
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
     * LinkedHashMap keeps the columns in the order given.
     */
    private static Map<String, String> row(String... kv) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) row.put(kv[i], kv[i + 1]);
        return row;
    }

    @Test
    public void userCheckAfterASignUpFindsThePendingUserThatTheUserServerHolds() throws Exception {
        // Start-up's database goes into MainLoginActivity's static field before any screen is
        // built.
        MainLoginActivity.database = Screens.startDatabase(RuntimeEnvironment.getApplication());
        Activity signUp = Robolectric.buildActivity(ActiveUserRegistration.class).setup().get();
        // fields and typed pair by index: name, email, country code, phone, licence code,
        // password.
        int[] fields = {R.id.et_name, R.id.et_email, R.id.et_countrycode, R.id.et_phone, R.id.edtlicensecode, R.id.et_login_password};
        String[] typed = {"Jo", "jo@farm.example", "254", "0710", "LIC-1", "secret"};
        for (int i = 0; i < fields.length; i++) ((EditText) signUp.findViewById(fields[i])).setText(typed[i]);
        signUp.findViewById(R.id.btn_register).performClick();

        SalesCaptureServer users = new SalesCaptureServer(0, "USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
        users.addRow("user_details", row("full_name", "Jo", "phone1", "0710", "email_address", "jo@farm.example", "license_code", "LIC-1"));
        serve("user_service_url", users);
        // exit2 is static and may still be true from an earlier run, so it is cleared. The wait
        // ends when the service sets it or UserModel holds a licence code.
        webserviceexist.exit2 = false;
        runUntil(webserviceexist.class, () -> webserviceexist.exit2 || UserModel.LicenceCode() != null);
        // The licence code and phone must match the row the server holds for the signed-up user.
        assertEquals("LIC-1", UserModel.LicenceCode());
        assertEquals("0710", UserModel.Phone());
    }
}
