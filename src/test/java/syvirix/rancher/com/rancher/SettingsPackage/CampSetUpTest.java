/*
 * Robolectric tests for the camp setup screen and the herd location screen. Before each test,
 * setUp starts the settings database and resets the static map point in gpsLocation to 0. It also
 * grants both location permissions and switches on the shadowed GPS provider with a fix at -29.6,
 * 30.4. The tests drive the screens by clicks and follow started screens through Screens.next.
 * They check saved camps by reading the paddlock table with SettingsDb.rows, which joins a row's
 * columns with "|" and ends each row with a newline.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.SettingsPackage.Location.gpsLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CampSetUpTest {
    /**
     * Database from SettingsDb.start, used to seed the measureunit table and to read back paddlock
     * rows.
     */
    private SQLiteDatabase db;
    /**
     * The application's LocationManager; the tests work through its shadow to enable, disable and
     * feed location fixes.
     */
    private LocationManager lm;

    @Before
    public void setUp() throws Exception {
        db = SettingsDb.start();
        // The chosen map point is kept in these static fields, so zeroing them gives every test
        // the same "no point yet" start.
        gpsLocation.rr = gpsLocation.rrw = 0;
        // Granted to the application before any screen is built, so the screens created later are
        // not refused location access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The simulated fix becomes the GPS provider's latest location, which the map click saves
        // as the camp's point.
        shadowOf(lm).simulateLocation(fix(-29.6, 30.4));
    }

    /**
     * Builds a GPS-provider fix stamped with the current time.
     */
    private static Location fix(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        return here;
    }

    /**
     * Types a camp name and size into the form and clicks button6, the save action as these tests
     * use it.
     */
    private static void fill(Activity screen, String name, String size) {
        ((EditText) screen.findViewById(R.id.et_camp)).setText(name);
        ((EditText) screen.findViewById(R.id.et_campsize)).setText(size);
        screen.findViewById(R.id.button6).performClick();
    }

    /** A camp is saved with its size in the chosen unit and the point tapped on the map. */
    @Test
    public void addsCampWithSizeAndMapPoint() throws Exception {
        // Seeds an active unit row whose area unit is "ac"; the expected size "12ac" shows this
        // unit appended to the typed 12.
        db.execSQL("INSERT INTO measureunit(namekgs,state) VALUES(?,?)", new Object[]{"lbs , pt , in , ac", "Active"});
        ActivityController<CampSetUp> controller = Robolectric.buildActivity(CampSetUp.class).setup();
        CampSetUp screen = controller.get();
        ((Button) screen.findViewById(R.id.btgps)).performClick();
        // Clicking btgps starts the map screen, and Screens.next returns that started activity.
        FragmentActivity map = (FragmentActivity) Screens.next(screen);
        assertTrue(map instanceof gpsLocation);
        // Tapping the map's view picks the point; with the fix from setUp, the expected row holds
        // -29.6 and 30.4.
        map.getSupportFragmentManager().findFragmentById(R.id.map).getView().performClick();
        map.findViewById(R.id.button21).performClick();
        // Pausing and resuming brings the camp screen back to the front, as after returning from
        // the map, before the form is filled.
        controller.pause().resume();

        fill(screen, "River", "12");
        assertEquals("River|12ac|-29.6|30.4|Active\n", SettingsDb.rows(db,
                "SELECT paddlockname,size,setLatitude,setLongitude,breed FROM paddlock"));
    }

    /** A camp needs a name, and the next camp does not take the previous camp's map point. */
    @Test
    public void refusesEmptyNameAndStartsNextCampWithoutPoint() throws Exception {
        // Sets the static point directly instead of going through the map screen.
        gpsLocation.rr = -29.6;
        gpsLocation.rrw = 30.4;
        ActivityController<CampSetUp> controller = Robolectric.buildActivity(CampSetUp.class).setup();
        CampSetUp screen = controller.get();
        // An empty name must be refused with a toast, and the final rows show nothing was saved
        // for it.
        fill(screen, "", "5");
        assertEquals("Please Enter Camp name", ShadowToast.getTextOfLatestToast());
        fill(screen, "River", "12");
        controller.pause().resume();
        fill(screen, "Hill", "3");
        // River keeps the point set above, while Hill, saved after the resume, gets 0.0, so the
        // point does not carry over to the next camp.
        assertEquals("River|-29.6\nHill|0.0\n", SettingsDb.rows(db, "SELECT paddlockname,setLatitude FROM paddlock"));
    }

    /** HerdLocation follows the device's position and can mark it on the map. */
    @Test
    public void herdLocationShowsPosition() {
        ActivityController<HerdLocation> controller = Robolectric.buildActivity(HerdLocation.class).setup();
        HerdLocation screen = controller.get();
        // A new fix arrives after the screen is set up, and idling the main looper delivers it to
        // the screen's listener before the labels are read.
        shadowOf(lm).simulateLocation(fix(-29.7, 30.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("At Latitude:\t-29.7", ((TextView) screen.findViewById(R.id.textView53)).getText().toString());
        assertEquals("At Longitude:\t30.5", ((TextView) screen.findViewById(R.id.textView54)).getText().toString());
        // Clicking gps_text copies the shown latitude into the static HerdLocation.lat.
        screen.findViewById(R.id.gps_text).performClick();
        assertEquals(-29.7, HerdLocation.lat, 0);
        controller.pause().stop().destroy();
        // An empty listener list after destroy shows the screen removes its location updates when
        // it closes.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /** HerdLocation opens with the location turned off, and shows no position. */
    @Test
    public void herdLocationOpensWithLocationOff() {
        // Location is switched off before the screen is created, and the expected lat of 0.0 shows
        // that no position was taken.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setLocationEnabled(false);
        Robolectric.setupActivity(HerdLocation.class);
        assertEquals(0.0, HerdLocation.lat, 0);
    }
}
