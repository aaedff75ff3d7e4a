package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import static org.robolectric.Shadows.shadowOf;

/** Follows the screens that the app starts, as the host would open them. */
public final class Screens {
    private Screens() {
    }

    /** The next screen that {@code from} (or the application) started, opened; null if none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // The activity's own started intents are checked first, then the application's, because
        // some screens start others through the application context.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // An intent without a component names no class to build, so it counts as none.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        // Built with the intent so its extras reach the screen; setup runs create, start and
        // resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static final String P = "syvirix.rancher.com.rancher.";
    /** Every table helper, as the start and the menus build them. */
    private static final String[] HELPERS = {"Registration.RegDatabase", "databaseinit.languagesDB",
            "databaseinit.SuggestionDB", "databaseinit.SummaryDB", "Registration.DeathDb",
            "DatabaseAdaptors.CampDatabase", "ManagementPackage.Calves.CalfCreate", "MainWeightDB",
            "Medication.MedicationDb", "databaseinit.LoginAuditDB", "SettingsPackage.GroupSett",
            "Registration.AnimalType", "DiseasesCapture.ConditionDB", "SettingsPackage.Currency.CurrencyDB",
            "SettingsPackage.Devices.DeviceDB", "SettingsPackage.Devices.ScaleDB", "ManageArea.FlushingDB",
            "ManageArea.DippingDB", "SettingsPackage.Measure.MeasureDB", "Registration.DamDB",
            "Registration.DeactivateDB", "Medication.DeleteMedDB", "ManageArea.RainDB", "Test.TempDB",
            "Test.DiseaseTempDB", "Test.VaccineTempDB", "SettingsPackage.Measure.Units",
            "ESHOP.Myshop.ProductsDB", "ESHOP.Myshop.ShoppingCartDB", "ESHOP.Myshop.OrderDB", "Weightdb",
            "SettingsPackage.BackUpDB.BackUp", "SettingsPackage.Devices.PrinterDb",
            "SettingsPackage.NamingConvention", "SettingsPackage.Measure.Measurements",
            "databaseinit.BatchesDB", "databaseinit.TempsDB", "Abattoir.lairageDB",
            "NaturalService.natserviceDB", "databaseinit.CountWeighDB", "CountDB",
            "SettingsPackage.Devices.CountVisualDB"};

    /** Creates and upgrades every table as the start does; returns the open database. */
    public static SQLiteDatabase startDatabase(Context context) throws Exception {
        for (String name : HELPERS) {
            // Each name must be a DatabaseHelper subclass with a (Context, String) constructor.
            // Otherwise the lookup or the cast throws and the start fails.
            DatabaseHelper helper = (DatabaseHelper) Class.forName(P + name)
                    .getConstructor(Context.class, String.class).newInstance(context, DatabaseHelper.DB_NAME);
            SQLiteDatabase db = helper.openDataBase();
            // onCreate is called directly on the already open database, as the start does.
            helper.onCreate(db);
            if (!name.equals("DatabaseAdaptors.CampDatabase")) { // the app never upgrades it by hand
                // Old and new version are both 3.
                helper.onUpgrade(db, 3, 3);
            }
        }
        // A plain helper opens the same file, which now holds every table.
        return new DatabaseHelper(context, DatabaseHelper.DB_NAME).openDataBase();
    }

    /** The host's networks named as a phone names them (WIFI connected, MOBILE not), as the screens' network checks read them. */
    public static void online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean wifi = type == ConnectivityManager.TYPE_WIFI;
            // WIFI is connected and MOBILE disconnected. Both are marked available; only WIFI is
            // connected.
            NetworkInfo info = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, wifi);
            // The screens' checks compare type names, so the name is set on the field directly.
            ReflectionHelpers.setField(info, "mTypeName", wifi ? "WIFI" : "MOBILE");
            shadowOf(cm).setNetworkInfo(type, info);
        }
    }

    /** Runs a tap that may end the app with System.exit; true if it did (the test runs on). */
    public static boolean exits(Runnable tap) {
        // Kept so the previous manager is put back even if the tap throws.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Throwing here unwinds out of System.exit, so the JVM keeps running and the tap
                // returns.
                throw new Exited();
            }

            // Every other permission check passes, so the tap runs as it would without a manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            tap.run();
            return false;
        } catch (Exited e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * An Error, not an Exception, so catch (Exception) blocks in the app do not swallow it.
     */
    private static class Exited extends Error {
    }

    /** The screen that shows once every screen started from {@code from} has opened. */
    public static Activity current(Activity from) throws ClassNotFoundException {
        Activity next;
        // Each opened screen may itself start another one; the loop stops at the first screen that
        // starts none.
        while ((next = next(from)) != null) {
            from = next;
        }
        return from;
    }
}
