package syvirix.rancher.com.rancher.Registration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/** The database as the start leaves it (every table helper run), and row queries on it. */
final class Farm {
    private static final String[] HELPERS = {"Registration.RegDatabase", "Registration.DeathDb",
            "Registration.AnimalType", "Registration.DamDB", "Registration.DeactivateDB", "SettingsPackage.GroupSett",
            "SettingsPackage.Devices.DeviceDB", "SettingsPackage.NamingConvention", "SettingsPackage.Measure.MeasureDB",
            "DatabaseAdaptors.CampDatabase", "databaseinit.SummaryDB"};

    private Farm() {
    }

    static SQLiteDatabase open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : HELPERS) {
            DatabaseHelper helper = (DatabaseHelper) Class.forName("syvirix.rancher.com.rancher." + name)
                    .getConstructor(Context.class, String.class).newInstance(context, DatabaseHelper.DB_NAME);
            SQLiteDatabase db = helper.openDataBase();
            helper.onCreate(db);
            helper.onUpgrade(db, 3, 3);
        }
        return new DatabaseHelper(context, DatabaseHelper.DB_NAME).openDataBase();
    }

    /** The herd "North" with its camps "River" and "Hill", as the settings screens store them. */
    static void herdsAndCamps() throws Exception {
        SQLiteDatabase db = open();
        db.execSQL("INSERT INTO camp_settings(herdname, setLatitude) VALUES('North', 'Active')");
        db.execSQL("INSERT INTO paddlock(herdname, paddlockname, category, breed) VALUES('North', 'River', 'Breeding', 'Active')");
        db.execSQL("INSERT INTO paddlock(herdname, paddlockname, category, breed) VALUES('North', 'Hill', 'Growing', 'Active')");
    }

    /** Picks a day on a calendar screen as a tap on the calendar would. */
    static void pickDate(android.widget.CalendarView calendar, int year, int month, int day) throws Exception {
        java.lang.reflect.Field delegate = android.widget.CalendarView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        Object d = delegate.get(calendar);
        Class<?> c = d.getClass();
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
        try (Cursor c = open().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(c.getString(i));
                }
                out.add(row.toString());
            }
        }
        return out;
    }
}
