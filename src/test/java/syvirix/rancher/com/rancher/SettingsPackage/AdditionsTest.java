/*
 * Saves a new breed through BreedAddition and a new slaughter house through NewSlaughter, and
 * reads the stored rows back with SettingsDb.rows. In those rows, columns are joined by "|" and
 * each row ends in a newline.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import syvirix.rancher.com.rancher.Abattoir.NewSlaughter;
import syvirix.rancher.com.rancher.ManageArea.BreedAddition;
import syvirix.rancher.com.rancher.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdditionsTest {
    /** A breed is added under the chosen animal type with that type's destinations. */
    @Test
    public void addsBreedOfChosenType() throws Exception {
        SQLiteDatabase db = SettingsDb.start();
        BreedAddition screen = Robolectric.setupActivity(BreedAddition.class);
        screen.findViewById(R.id.btn_savebreed).performClick();
        // Saving without a breed name is refused with a toast.
        assertEquals("Please Enter Breed name", ShadowToast.getTextOfLatestToast());
        ((Spinner) screen.findViewById(R.id.sp_animaltype)).setSelection(2);
        ((EditText) screen.findViewById(R.id.et_breedname)).setText("Ankole");
        screen.findViewById(R.id.btn_savebreed).performClick();
        // The type at spinner index 2 is Cattle, and the breed is stored with that type's two
        // destinations, Beef and Dairy.
        assertEquals("Cattle|Ankole|Beef|Dairy\n", SettingsDb.rows(db,
                "SELECT type,breed,destination1,destination2 FROM animalBreed"));
        // A successful save closes the form.
        assertTrue(screen.isFinishing());
    }

    /** A slaughter house is added with today's date. */
    @Test
    public void addsSlaughterHouse() throws Exception {
        SQLiteDatabase db = SettingsDb.start();
        NewSlaughter screen = Robolectric.setupActivity(NewSlaughter.class);
        ((EditText) screen.findViewById(R.id.et_slaughtername)).setText("Cato Ridge");
        screen.findViewById(R.id.btn_saveslaughter).performClick();
        // The date changes from run to run, so only a non-empty todaysdate is checked.
        assertEquals("Cato Ridge\n", SettingsDb.rows(db, "SELECT name FROM slaughterhse WHERE todaysdate<>''"));
    }
}
