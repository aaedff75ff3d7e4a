package syvirix.rancher.com.rancher.ManageArea;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import syvirix.rancher.com.rancher.Screens;


/** The start's tables and a few registered animals, herds and camps, for the management tests. */
public final class Farm {
    private Farm() {
    }

    /**
     * Checked failures are rethrown unchecked, so callers need no throws clause.
     */
    public static SQLiteDatabase open() {
        try {
            return Screens.startDatabase(RuntimeEnvironment.getApplication());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen that the management menu's button opens, as that tap starts it. */
    public static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> fromMenu(
            int button, Class<T> screen) {
        // A fresh menu is used, its button is checked to start the expected screen, and that
        // screen is built from the same intent so its extras are kept.
        syvirix.rancher.com.rancher.dashboard.ManageMenu menu =
                org.robolectric.Robolectric.setupActivity(syvirix.rancher.com.rancher.dashboard.ManageMenu.class);
        menu.findViewById(button).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(screen, next).setup().visible();
    }

    /** Registers a live animal. */
    public static void animal(SQLiteDatabase db, String eid, String visual, String gender, String type,
                              String group, String herd, String camp) {
        ContentValues v = new ContentValues();
        v.put("eid", eid);
        v.put("visualno", visual);
        v.put("gender", gender);
        v.put("type", type);
        // Every animal gets category "Cow" whatever its group.
        v.put("category", "Cow");
        v.put("groupentry", group);
        v.put("herd", herd);
        v.put("paddlockname", camp);
        v.put("isalive", "Alive");
        db.insert("animalregistration", null, v);
    }

    /** Active herds and camps for the spinners. */
    public static void herdsAndCamps(SQLiteDatabase db, String... names) {
        for (String n : names) {
            ContentValues v = new ContentValues();
            // A name starting with "H" is a herd, and any other name is a camp, for example "H1"
            // and "C1".
            if (n.startsWith("H")) {
                v.put("herdname", n);
                v.put("setLatitude", "Active");
                db.insert("camp_settings", null, v);
            } else {
                v.put("paddlockname", n);
                v.put("breed", "Active");
                db.insert("paddlock", null, v);
            }
        }
    }

    /** Selects the item with this text, as a tap on it would, and runs what the tap posted. */
    public static void choose(android.widget.Spinner spinner, String item) {
        // With no match the selection stays, and if several items match, the last one wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        // This runs the item-selected callback the selection posted.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Ticks the rows at these positions of a tick list. */
    public static void tick(android.widget.ListView list, int... rows) {
        // Lays out the rows so getChildAt(r) returns a view for each row on screen.
        org.robolectric.Shadows.shadowOf(list).populateItems();
        for (int r : rows) {
            list.performItemClick(list.getChildAt(r), r, list.getItemIdAtPosition(r));
        }
    }

    /** The values of one column, in row order, for rows matching the where clause. */
    public static List<String> column(SQLiteDatabase db, String sql, String... args) {
        List<String> out = new ArrayList<>();
        // The args fill the "?" placeholders, and only the first column is read, as a string.
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            out.add(c.getString(0));
        }
        c.close();
        return out;
    }
}
