/*
 * Tests the app's start path: building the database, first-run screens, sign-up, login, password
 * reset, language choice, the animal limit, and the update check. setUp opens the database that
 * user() and count() use, and resets ActiveUserRegistration.val. login() builds MainLoginActivity,
 * which takes a different route depending on whether a users row exists. startedServices() drains
 * the services started so far, so a later call sees only the new ones. The licence, update and
 * limit-mail paths run against local servers or the built services, with polling loops that idle
 * the main looper.
 */
package syvirix.rancher.com.rancher.startup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import servers.LicenceServer;
import servers.SalesCaptureServer;

import syvirix.rancher.com.rancher.AppIntroMain.WelcomeActivityMain;
import syvirix.rancher.com.rancher.DreamFactoryService.Service_LimitEmail;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Reminder.AlarmReceiver;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.UserResetActivity;
import syvirix.rancher.com.rancher.dashboard.Display;
import syvirix.rancher.com.rancher.startup.apkUpdates.APKModel;
import syvirix.rancher.com.rancher.startup.apkUpdates.SAXXMLParser;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.startup.licence.ActiveUserRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, first run, login, password reset, language, animal limit and update check (jobs A1-A7). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application the shadows query for started services and alarms.
     */
    private Application app;
    /**
     * Opened in setUp through DatabaseHelper, and shared by user() and count().
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new DatabaseHelper(app, DatabaseHelper.DB_NAME).openDataBase();
        // The field is static, so each test resets it to "empty" rather than inheriting a value
        // from an earlier test.
        ActiveUserRegistration.val = "empty";
    }

    /** The users row that the sign-up writes; the licence server never accepts it, so no flag. */
    private void user(String email, String password) {
        // The flag column is left out, so it stays NULL, matching a sign-up that the licence
        // server has not accepted.
        ContentValues row = new ContentValues();
        row.put("username", email);
        row.put("email", email);
        row.put("password", password);
        row.put("name", "Ann");
        row.put("countrycode", "KE");
        row.put("license_code", "LIC-1");
        row.put("status", "pending");
        db.insert("users", null, row);
    }

    private static MainLoginActivity login() {
        return Robolectric.buildActivity(MainLoginActivity.class).setup().get();
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Drains the queue of started services, so calling this only to discard them clears the
        // earlier starts before the step under test.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            names.add(intent.getComponent().getShortClassName());
        }
        return names;
    }

    private int count(String sql, String... args) {
        // count(*) always returns one row, so moving to the first row and reading column 0 is
        // enough for the queries used here.
        Cursor c = db.rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void a1_startBuildsTheDatabaseSchedulesRemindersAndShowsTheTermsToANewUser() throws Exception {
        // The first start seeds the tables. The counts below are read after a second start, so
        // they would grow if the seeding ran again.
        login(); // a second start seeds the breeds and products no more
        MainLoginActivity start = login();
        // The test expects the app to target API 25.
        assertEquals(25, app.getApplicationInfo().targetSdkVersion); // the first commit's calls fit 25

        // With no users row, the start opens the terms screen and finishes itself.
        assertEquals(TermsCondition.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals(51, count("SELECT count(*) FROM animalBreed"));
        assertEquals(11, count("SELECT count(*) FROM products"));
        assertEquals(1, count("SELECT count(*) FROM country WHERE currency = 'Rupee'"));
        // The languages table stays empty until a language is chosen.
        assertEquals(0, count("SELECT count(*) FROM languages"));
        List<String> services = startedServices();
        assertTrue(services.toString(), services.contains(".startup.ApkServiceXML"));
        assertTrue(services.toString(), services.contains(".Reminder.NotificationService"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Activity.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // A repeating alarm to AlarmReceiver is set every half hour.
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.getIntervalMs());
    }

    @Test
    public void a2_firstRunGoesFromTheTermsThroughTheWelcomeToTheSignUpAndBackToLogin() throws Exception {
        Activity terms = Screens.next(login());
        assertTrue(terms instanceof TermsCondition);
        terms.findViewById(R.id.agree).performClick();
        Activity welcome = Screens.next(terms);
        assertTrue(welcome instanceof WelcomeActivityMain);
        welcome.findViewById(R.id.btn_next).performClick();
        // The welcome's next button moves within the welcome screens and starts no activity. Only
        // skip goes on to sign-up.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        welcome.findViewById(R.id.btn_skip).performClick();
        Activity signUp = Screens.next(welcome);
        assertTrue(signUp instanceof ActiveUserRegistration);

        // Registering with the fields empty shows a toast and writes no users row.
        signUp.findViewById(R.id.btn_register).performClick();
        assertEquals("Please fill in name, e-mail, licence code and password", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT count(*) FROM users"));
        type(signUp, R.id.et_name, "Ann");
        type(signUp, R.id.et_lastname, "Okoth");
        type(signUp, R.id.et_email, "ann@farm.test");
        type(signUp, R.id.et_countrycode, "KE");
        type(signUp, R.id.edtlicensecode, "LIC-1");
        type(signUp, R.id.et_login_password, "secret");
        // Drains the services started so far, so the check after registering sees only the
        // services it starts.
        startedServices();
        signUp.findViewById(R.id.btn_register).performClick();

        assertEquals(1, count("SELECT count(*) FROM users WHERE username = 'ann@farm.test' AND email = 'ann@farm.test'"
                + " AND password = 'secret' AND license_code = 'LIC-1' AND status = 'pending' AND flag IS NULL"));
        assertTrue(startedServices().contains(".startup.webservice_send_users"));
        // After sign-up the login screen opens with the e-mail filled in and does not go on by
        // itself.
        Activity back = Screens.next(signUp);
        assertTrue(back instanceof MainLoginActivity);
        assertTrue(signUp.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
        assertEquals("ann@farm.test", ((EditText) back.findViewById(R.id.et_email)).getText().toString());

        Screens.online(app);
        LicenceServer licences = new LicenceServer(0).start();
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("licence_service_url", licences.url()).commit();
            Robolectric.buildService(webservice_send_users.class).create().startCommand(0, 1);
            // Polls at most 200 times 50 ms, about 10 seconds, for the service's static exit2
            // flag.
            for (int i = 0; i < 200 && !webservice_send_users.exit2; i++) {
                Thread.sleep(50);
            }
            assertTrue(webservice_send_users.exit2);
            // The licence server never accepts the sign-up, so no user is flagged and no licence
            // row is stored.
            assertEquals(0, count("SELECT count(*) FROM users WHERE flag = 'true'"));
            assertEquals(0, count("SELECT count(*) FROM licenses"));
        } finally {
            licences.stop();
        }
    }

    @Test
    public void a3_loginRefusesAWrongPasswordAndOpensTheMainMenuWithTheRightOne() throws Exception {
        user("ann@farm.test", "secret");
        MainLoginActivity start = login();
        // With a users row, the start opens no other screen and waits for the login.
        assertNull(shadowOf(start).getNextStartedActivity());
        startedServices();

        type(start, R.id.et_login_password, "guess");
        start.findViewById(R.id.btn_login).performClick();
        assertEquals("Wrong User Details", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
        // A wrong password writes no login log.
        assertEquals(0, count("SELECT count(*) FROM logs"));

        type(start, R.id.et_login_password, "secret");
        start.findViewById(R.id.btn_login).performClick();
        assertEquals(Display.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The log row carries the users row's licence code and status. user_id is '1' because it
        // is the only users row.
        assertEquals(1, count("SELECT count(*) FROM logs WHERE username = 'ann@farm.test'"
                + " AND license_code = 'LIC-1' AND user_id = '1' AND status = 'pending'"));
        assertEquals(1, count("SELECT count(*) FROM loginaudit WHERE email = 'ann@farm.test' AND name = 'Ann'"
                + " AND country = 'KE' AND status = 'pending'"));
        assertTrue(startedServices().contains(".DreamFactoryService.LoginAudits.Service.sendlogins"));
    }

    @Test
    public void a4_forgotOpensTheResetThatStoresTheNewPassword() throws Exception {
        user("ann@farm.test", "secret");
        MainLoginActivity start = login();
        ((CheckBox) start.findViewById(R.id.forgot)).performClick();
        Activity reset = Screens.next(start);
        assertTrue(reset instanceof UserResetActivity);

        type(reset, R.id.et_login_user, "ann@farm.test");
        type(reset, R.id.et_login_password, "newpass");
        type(reset, R.id.et_Re_password, "other");
        reset.findViewById(R.id.btn_reset).performClick();
        // A mismatched confirmation shows a toast and stores nothing. The second try with matching
        // passwords stores the new password and goes back to login.
        assertEquals("Password do not Match", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_Re_password, "newpass");
        reset.findViewById(R.id.btn_reset).performClick();

        assertEquals(1, count("SELECT count(*) FROM users WHERE password = 'newpass'"));
        assertTrue(Screens.next(reset) instanceof MainLoginActivity);
    }

    @Test
    public void a5_theChosenLanguageIsStoredAndShownAtTheNextStart() throws Exception {
        user("ann@farm.test", "secret");
        MainLoginActivity start = login();
        Spinner language = (Spinner) start.findViewById(R.id.language);
        language.setSelection(3);
        // Idling lets the spinner's selection listener run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("French LANGUAGE VERSION COMING SOON!", ShadowToast.getTextOfLatestToast());
        language.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Spanish LANGUAGE VERSION COMING SOON!", ShadowToast.getTextOfLatestToast());
        // The choice is added as the newest languages row. The next start reads that newest row,
        // so its spinner shows "Spanish".
        assertEquals(1, count("SELECT count(*) FROM languages WHERE lang = 'Spanish'"
                + " AND _id = (SELECT MAX(_id) FROM languages)"));

        Spinner again = (Spinner) login().findViewById(R.id.language);
        assertEquals("Spanish", again.getSelectedItem());
    }

    @Test
    public void a6_theEleventhAnimalBringsUpTheLimitDialogWhoseContactPathMailsTheProvider() throws Exception {
        user("ann@farm.test", "secret");
        // Ten animals are within the limit, so a start shows no dialog.
        for (int i = 0; i < 10; i++) {
            db.execSQL("INSERT INTO animalregistration(visualno) VALUES (?)", new Object[]{"V" + i});
        }
        login();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The eleventh animal goes over the limit of 10, so the next start shows the limit dialog.
        db.execSQL("INSERT INTO animalregistration(visualno) VALUES ('V10')");
        login();
        Screens.online(app);
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(limit.isShowing());
        assertTrue(shadowOf(limit).getMessage().toString().startsWith("Sorry, limit reached of 10 Animals."));
        // OK is run inside Screens.exits, which must report true for it.
        final Button ok = limit.getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.exits(new Runnable() {
            public void run() {
                ok.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }));

        // A new start brings the dialog up again for the contact path.
        login();
        limit = ShadowAlertDialog.getLatestAlertDialog();
        startedServices();
        Button contact = limit.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("CONTACT PROVIDER", contact.getText().toString());
        contact.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(limit.isShowing());
        // The service starts only after one second of looper time, so the clock is moved forward
        // before the started services are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(startedServices().contains(".DreamFactoryService.Service_LimitEmail"));
        assertTrue(MainLoginActivity.pd.isShowing());
        // The test runs Service_LimitEmail itself. The static progress dialog pd stays up until
        // its request is done, and the loop waits up to about 10 seconds for that.
        Robolectric.buildService(Service_LimitEmail.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && MainLoginActivity.pd.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(MainLoginActivity.pd.isShowing()); // the request is done
    }

    @Test
    public void a7_theUpdateCheckOffersTheNewerVersionThatTheUpdateServerHolds() throws Exception {
        user("ann@farm.test", "secret");
        Screens.online(app);
        // The update server holds one version row, version 2.0. The offer below appears because
        // the check finds that version newer.
        SalesCaptureServer server = new SalesCaptureServer(0, "USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER").start();
        try {
            Map<String, String> version = new HashMap<>();
            version.put("version", "2.0");
            version.put("apk_name", "rancher.apk");
            version.put("account", "23");
            server.addRow("version", version);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("update_service_url", server.url()).commit();
            MainLoginActivity start = login();
            assertTrue(startedServices().contains(".startup.ApkServiceXML"));
            Robolectric.buildService(ApkServiceXML.class).create().startCommand(0, 1);
            AlertDialog offer = null;
            // Other alert dialogs may be showing, so only one titled "UPDATES" counts as the
            // offer. Polls at most 200 times 50 ms.
            for (int i = 0; i < 200 && offer == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
                offer = shown != null && "UPDATES".equals(String.valueOf(shadowOf(shown).getTitle())) ? shown : null;
            }
            assertEquals("New Update Available!! ", shadowOf(offer).getMessage().toString());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Accepting the offer opens an ACTION_VIEW intent whose data names this app's package
            // id.
            Intent store = shadowOf(start).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().contains("id=syvirix.rancher.com.rancher"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void a7_eachVersionRowOfTheUpdateReplyKeepsItsOwnNameAndVersion() {
        // Two QueryResult elements must become two models, and neither may take values from the
        // other.
        List<APKModel> rows = SAXXMLParser.parse(new ByteArrayInputStream(("<SalesCapture>"
                + "<QueryResult><version>1.0</version><apk_name>a.apk</apk_name></QueryResult>"
                + "<QueryResult><version>2.0</version><apk_name>b.apk</apk_name></QueryResult></SalesCapture>").getBytes()));
        assertEquals("a.apk 1.0", rows.get(0).getApk_name() + " " + rows.get(0).getVersion());
        assertEquals("b.apk 2.0", rows.get(1).getApk_name() + " " + rows.get(1).getVersion());
    }
}
