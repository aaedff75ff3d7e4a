package syvirix.rancher.com.rancher.SettingsPackage;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HerdSetUpTest {
    /** A herd is added as an active camp_settings row; an empty name is refused. */
    @Test
    public void addsHerdAndRefusesEmptyName() throws Exception {
        SQLiteDatabase db = SettingsDb.start();
        HerdSetUp screen = Robolectric.setupActivity(HerdSetUp.class);
        final Button save = (Button) screen.findViewById(R.id.button3);
        // With no herd name, saving shows the toast and writes no row.
        save.performClick();
        assertEquals("Please Enter Herd name", ShadowToast.getTextOfLatestToast());
        // rows gives an empty string when the query returns nothing.
        assertEquals("", SettingsDb.rows(db, "SELECT herdname FROM camp_settings"));

        ((EditText) screen.findViewById(R.id.et_herdname)).setText("North");
        // With a name, saving counts as an exit under Screens.exits.
        assertTrue(Screens.exits(new Runnable() {
            @Override
            public void run() {
                save.performClick();
            }
        }));
        // A new herd starts with size 0, and its "Active" status is kept in setLatitude.
        assertEquals("North|0|Active\n", SettingsDb.rows(db, "SELECT herdname,herdSize,setLatitude FROM camp_settings"));
    }
}
