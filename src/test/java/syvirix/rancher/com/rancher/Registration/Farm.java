package syvirix.rancher.com.rancher.Registration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/** The database as the start leaves it, the settings the forms need, and row queries. */
final class Farm {
    private Farm() {
    }

    /**
     * Returns the database Screens.startDatabase sets up for the test application. Callers that
     * only need the tables created ignore the result.
     */
    static SQLiteDatabase open() throws Exception {
        return Screens.startDatabase(RuntimeEnvironment.getApplication());
    }

    /** The herd "North" with its camps "River" and "Hill", as the settings screens store them. */
    static void herdsAndCamps() throws Exception {
        SQLiteDatabase db = open();
        // Tests rely on this insert order. Herd spinner position 1 is North, and camp positions 1
        // and 2 are River and Hill. Reordering these rows changes which camp each test stores.
        db.execSQL("INSERT INTO camp_settings(herdname, setLatitude) VALUES('North', 'Active')");
        db.execSQL("INSERT INTO paddlock(herdname, paddlockname, category, breed) VALUES('North', 'River', 'Breeding', 'Active')");
        db.execSQL("INSERT INTO paddlock(herdname, paddlockname, category, breed) VALUES('North', 'Hill', 'Growing', 'Active')");
    }

    /** Picks a day on a calendar screen as a tap on the calendar would. */
    static void pickDate(android.widget.CalendarView calendar, int year, int month, int day) throws Exception {
        // The date listener is held on the view's delegate object, not on the view itself, so it
        // is read from there by reflection.
        java.lang.reflect.Field delegate = android.widget.CalendarView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        Object d = delegate.get(calendar);
        Class<?> c = d.getClass();
        // The listener field may be declared on a superclass of the delegate, so the walk goes up
        // the hierarchy. If no class declares it, NoSuchFieldException is thrown. If the field
        // holds null, the call throws NullPointerException.
        while (c != null) {
            try {
                java.lang.reflect.Field l = c.getDeclaredField("mOnDateChangeListener");
                l.setAccessible(true);
                ((android.widget.CalendarView.OnDateChangeListener) l.get(d)).onSelectedDayChange(calendar, year, month, day);
                return;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException("mOnDateChangeListener");
    }

    /** Each row of the query as its columns joined with '|'. */
    static List<String> rows(String sql, String... args) throws Exception {
        List<String> out = new ArrayList<>();
        // A new DatabaseHelper opens the same named database the screens wrote to. The cursor is
        // closed by the try-with-resources.
        try (Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME)
                .openDataBase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // A SQL NULL comes back from getString as null and is appended as the text
                    // "null", e.g. "D1|null". An empty string stays empty, e.g. "|C2".
                    row.append(i == 0 ? "" : "|").append(c.getString(i));
                }
                out.add(row.toString());
            }
        }
        return out;
    }
}
