/*
 * Tests dipping one animal, reached from DippingGroup by choosing "Select All Herd", which opens
 * DippingIndividual. The test types a method and clicks vet three times: with no visual number,
 * with an unregistered one, and with V2. Only the last click may write a dipping row, and that row
 * carries V2's own groupentry.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DippingIndividualTest {

    @Test
    public void dipsTheOneAnimalTypedAndRefusesAnEmptyOrUnknownNumber() throws Exception {
        SQLiteDatabase db = Farm.open();
        // E1's group is "Cows" while E2's is "Bull", so the stored groupentry shows which animal
        // was used.
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cows", "H1", "C1");
        Farm.animal(db, "E2", "V2", "Male", "Cattle", "Bull", "H1", "C1");
        Farm.herdsAndCamps(db, "H1");
        DippingGroup group = Farm.fromMenu(R.id.btn_disease, DippingGroup.class).get();
        ShadowLooper.idleMainLooper();
        Farm.choose((Spinner) group.findViewById(R.id.groupherd), "Select All Herd");
        DippingIndividual screen = (DippingIndividual) Screens.next(group);
        EditText visual = screen.findViewById(R.id.et_visual);
        EditText method = screen.findViewById(R.id.et_medicine);

        method.setText("Spray Race");
        screen.findViewById(R.id.vet).performClick();
        // An empty visual field is refused before any lookup.
        assertEquals("Please enter visual number", ShadowToast.getTextOfLatestToast());
        visual.setText("V9");
        screen.findViewById(R.id.vet).performClick();
        assertEquals("This Animal is not registered", ShadowToast.getTextOfLatestToast());
        // Neither refused click wrote a dipping row.
        assertEquals(Collections.emptyList(), Farm.column(db, "select eid from dipping"));

        visual.setText("V2");
        screen.findViewById(R.id.vet).performClick();
        // The row takes eid E2 and group Bull from the registration of V2, and the method from the
        // field.
        assertEquals(Arrays.asList("E2|V2|Spray Race|Bull"), Farm.column(db,
                "select eid||'|'||visualno||'|'||method||'|'||groupentry from dipping"));
    }
}
