/*
 * Base for the health screen tests: before each test it builds the tables with
 * Screens.startDatabase and keeps the database for direct inserts of animals, active herds and
 * medicines. fromMenu follows the main menu's health button and then a health menu item, and
 * returns the intent that item starts. click, choose, type and tick act on screens and lists,
 * idling the main looper where a step posts work. allPicked returns a group screen after ticking
 * every animal on its list, and one reads a single value back from the database.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.dashboard.Display;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tables as the start creates them, animals and medicines, and taps. */
public abstract class HealthBase {
    protected SQLiteDatabase db;

    @Before
    public void tables() throws Exception {
        // JUnit runs this superclass @Before ahead of any @Before in a subclass, so the tables
        // exist first.
        db = Screens.startDatabase(RuntimeEnvironment.getApplication());
    }

    protected void animal(String eid, String visual, String group, String herd, String camp) {
        ContentValues v = new ContentValues();
        v.put("eid", eid);
        v.put("visualno", visual);
        v.put("groupentry", group);
        v.put("herd", herd);
        v.put("paddlockname", camp);
        // Each animal added here is stored as alive.
        v.put("isalive", "Alive");
        db.insert("animalregistration", null, v);
    }

    /** An active herd, as the herd set-up stores it. */
    protected void herd(String name) {
        ContentValues v = new ContentValues();
        v.put("herdname", name);
        // The herd is marked active through the setLatitude column.
        v.put("setLatitude", "Active");
        db.insert("camp_settings", null, v);
    }

    protected void medicine(String name, int quantity) {
        ContentValues v = new ContentValues();
        v.put("medicine_name", name);
        v.put("quantity", quantity);
        v.put("units", "ml");
        // Each medicine gets ml units, purchase date "0" and state "IN USE".
        v.put("purchase_date", "0");
        v.put("state", "IN USE");
        db.insert("medicine", null, v);
    }

    /** The intent that the main menu's health button, then the health menu's {@code item}, starts: {@code screen}. */
    protected static Intent fromMenu(int item, Class<?> screen) throws Exception {
        Activity menu = Robolectric.buildActivity(Display.class).setup().get();
        click(menu, R.id.btn_disease);
        Activity health = Screens.next(menu);
        click(health, item);
        Intent opened = shadowOf(health).getNextStartedActivity();
        // Fails the test if the health menu item starts any other screen.
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return opened;
    }

    protected static void click(Activity a, int id) {
        Screens.exits(() -> a.findViewById(id).performClick());  // several screens exit after a save
        ShadowLooper.idleMainLooper();
    }

    protected static void choose(Spinner spinner, String item) {
        // Every position is scanned, so with duplicate labels the last match is selected; with no
        // match the selection is left as it was.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A group screen back from its animal list with every animal of the chosen item ticked. */
    protected static <T extends Activity> T allPicked(Class<T> screen, int spinner, String item) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        choose((Spinner) controller.get().findViewById(spinner), item);
        Activity list = Screens.next(controller.get());
        // chkAll ticks every animal on the list.
        click(list, R.id.chkAll);
        list.finish();
        // Pausing and resuming the screen mimics coming back from the list so it takes up the
        // ticks.
        controller.pause().resume();
        return controller.get();
    }

    protected static void tick(ListView list, int position) {
        // A row view is built fresh from the adapter and the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected String one(String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            // Gives the first column of the first row, or null when the query finds no row; the
            // cursor is closed either way.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
