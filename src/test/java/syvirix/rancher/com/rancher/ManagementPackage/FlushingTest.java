/*
 * Tests recording embryo flushing on FlushingActitivity, which is opened by the management menu's
 * weight button. The pick helper puts a visual number into et_visual and then moves focus to
 * testnxt, which is how the screen receives the number. A store click without an embryo count is
 * refused. With a count and a comment, one flushivf row is stored for E2.
 */
package syvirix.rancher.com.rancher.ManagementPackage;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import syvirix.rancher.com.rancher.ManageArea.Farm;
import syvirix.rancher.com.rancher.ManagementPackage.Flushing.FlushingActitivity;
import syvirix.rancher.com.rancher.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FlushingTest {

    private static void pick(FlushingActitivity screen, String visual) {
        EditText field = screen.findViewById(R.id.et_visual);
        field.requestFocus();
        field.setText(visual);
        // Moving focus away leaves et_visual with the number already in place.
        screen.findViewById(R.id.testnxt).requestFocus();
    }

    @Test
    public void recordsTheEmbryosFlushedFromTheFemaleAndRefusesAMissingCount() {
        SQLiteDatabase db = Farm.open();
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E2", "V2", "Female", "Cattle", "Cow", "H1", "C1");
        FlushingActitivity screen = Farm.fromMenu(R.id.btn_weight, FlushingActitivity.class).get();
        pick(screen, "V2");
        screen.findViewById(R.id.store).performClick();
        // The toast text is compared exactly, spelling included.
        assertEquals("Please Enter No O Embryos Harvestedf ", ShadowToast.getTextOfLatestToast());

        // The number is picked again before the second store.
        pick(screen, "V2");
        ((EditText) screen.findViewById(R.id.testnxt)).setText("6");
        ((EditText) screen.findViewById(R.id.nxtAct)).setText("good donor");
        screen.findViewById(R.id.store).performClick();
        assertEquals("Flushing was successful", ShadowToast.getTextOfLatestToast());
        // The eid E2 comes from the registration of V2, and the count and comment come from the
        // fields.
        assertEquals(Arrays.asList("E2|V2|6|good donor"), Farm.column(db,
                "select eid||'|'||visualno||'|'||noofembroy||'|'||comments from flushivf"));
    }
}
