/*
 * Adds two named groups through the GroupEntryData screen and reads them back from the groups
 * table in insertion order.
 */
package syvirix.rancher.com.rancher.Registration;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupEntryDataTest {

    /**
     * Builds a fresh screen per group, types name and age and presses Save; Screens.exits reports
     * false for that click while the screen still ends up finishing.
     */
    private static void addGroup(String name, String age) {
        GroupEntryData screen = Robolectric.setupActivity(GroupEntryData.class);
        ((TextView) screen.findViewById(R.id.grp)).setText(name);
        ((TextView) screen.findViewById(R.id.age)).setText(age);
        assertFalse(Screens.exits(() -> ((Button) screen.findViewById(R.id.Save)).performClick()));
        assertTrue(screen.isFinishing());
    }

    /** Each group typed in is stored with its age, then the screen closes. */
    @Test
    public void addsGroups() throws Exception {
        // Farm.open prepares the database before the first screen is built.
        Farm.open();
        addGroup("Heifers 2025", "12");
        addGroup("Weaners", "7");
        assertEquals(Arrays.asList("Heifers 2025|12", "Weaners|7"), Farm.rows("SELECT name, age FROM groups ORDER BY _id"));
    }
}
