/*
 * Drives the group medication screen through Robolectric against the database HealthBase seeds,
 * then checks the written rows with SQL. Each test seeds animals and medicine batches, fills the
 * form, presses its save button (R.id.vet) and reads the disease and medicine tables back. The
 * tests cover which ticked animals get a row, which stock batch loses the doses, and which saves
 * are refused. One test checks that the tag and visual number are filled in from a paired reader,
 * using ReaderScreenTest's helpers.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.ReaderScreenTest;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Medicate the ticked animals of a group; stock goes down by one dose per animal; the tag the reader sends shows. */
@RunWith(RobolectricTestRunner.class)
public class MedicateGroupTest extends HealthBase {

    @Test
    public void tickedAnimalsMedicatedAndNothingLeaksIntoTheNextVisit() throws Exception {
        // Three of the four animals are in group "Cow"; E4 is a Bull, so the list opened below
        // should hold three rows.
        animal("E1", "V1", "Cow", "North", "Camp A");
        animal("E2", "V2", "Cow", "North", "Camp A");
        animal("E3", "V3", "Cow", "North", "Camp B");
        animal("E4", "V4", "Bull", "North", "Camp A");
        medicine("Ivomec", 50);

        // The form opens with the intent fromMenu builds for the vaccine menu item, not with a
        // bare intent as in the later tests.
        ActivityController<DiseaseActivityGroup> controller = Robolectric.buildActivity(DiseaseActivityGroup.class, fromMenu(R.id.vaccine, DiseaseActivityGroup.class)).setup();
        DiseaseActivityGroup form = controller.get();
        choose((Spinner) form.findViewById(R.id.groupname), "Cow");
        // Choosing the group opens the animal list as the next started activity.
        Activity list = Screens.next(form);
        ListView animals = list.findViewById(R.id.listView);
        assertEquals(3, animals.getAdapter().getCount());
        // The later queries prove which animals positions 0 and 2 stand for: E3 gets a row and V2
        // gets none.
        tick(animals, 0);
        tick(animals, 2);
        list.finish();
        // Pausing and resuming the form stands for the return from the closed list screen, before
        // the medicine is typed.
        controller.pause().resume();
        type(form, R.id.et_medicine, "Ivomec");
        type(form, R.id.et_dose, "5");
        type(form, R.id.et_unit, "ml");
        click(form, R.id.medication);
        Activity calendar = Screens.next(form);
        // The calendar screen receives dose and unit as two separate extras; joined they give "5
        // ml".
        assertEquals("5 ml", calendar.getIntent().getStringExtra("VACCINEMEASURE") + " " + calendar.getIntent().getStringExtra("VACCINEUNITS"));
        click(form, R.id.vet);

        // Two ticked animals give two rows; the next query reads the medicine name from
        // vetfirstname and the dose from vetlastname.
        assertEquals("2", one("select count(*) from disease"));
        assertEquals("E3", one("select eid from disease where visualno='V3' and vetfirstname='Ivomec' and vetlastname='5'"));
        assertEquals(null, one("select eid from disease where visualno='V2'"));
        // Stock goes from 50 to 40: one dose of 5 for each of the two animals.
        assertEquals("40", one("select quantity from medicine where medicine_name='Ivomec'"));

        // a new visit saved without picking animals writes nothing
        DiseaseActivityGroup again = Robolectric.buildActivity(DiseaseActivityGroup.class).setup().get();
        type(again, R.id.et_medicine, "Ivomec");
        type(again, R.id.et_dose, "5");
        click(again, R.id.vet);
        // Count and stock are unchanged, so the picks made on the first form do not reach a fresh
        // instance.
        assertEquals("2", one("select count(*) from disease"));
        assertEquals("40", one("select quantity from medicine where medicine_name='Ivomec'"));
    }

    @Test
    public void medicatingLowersOnlyTheBatchWhoseStockShowed() throws Exception {
        animal("E1", "V1", "Cow", "North", "Camp A");
        medicine("Ivomec", 50);
        // Two batches share the name; the second one has the higher _id.
        medicine("Ivomec", 20);
        DiseaseActivityGroup form = allPicked(DiseaseActivityGroup.class, R.id.groupname, "Cow");
        type(form, R.id.et_medicine, "Ivomec");
        type(form, R.id.et_dose, "5");
        click(form, R.id.vet);
        // Ordered by _id, the first batch keeps 50 and the second drops from 20 to 15 for the one
        // animal picked.
        assertEquals("50", one("select quantity from medicine order by _id"));
        assertEquals("15", one("select quantity from medicine order by _id desc"));
    }

    @Test
    public void tagFromTheReaderShowsWithItsVisualNumber() throws Exception {
        ReaderScreenTest.reader("HHR", "LA00001 826000123456789\r\n");
        ReaderScreenTest.generalSettings("HHR");
        DiseaseActivityGroup form = Robolectric.buildActivity(DiseaseActivityGroup.class).setup().get();
        // eid waits until the field shows the tag fed into the reader socket, then returns what
        // the field holds.
        assertEquals("826000123456789", ReaderScreenTest.eid(form, R.id.et_eartagdisease, "826000123456789"));
        // V12 is the visual number generalSettings stored with that EID.
        assertEquals("V12", ((TextView) form.findViewById(R.id.et_visual)).getText().toString());
        form.closeBT();
    }

    @Test
    public void saveWithoutDoseKeepsTheFormAndAHerdPutBackMedicatesNobody() throws Exception {
        animal("E1", "V1", "Cow", "North", "Camp A");
        animal("E2", "V2", "Cow", "North", "Camp A");
        medicine("Ivomec", 50);
        herd("North");

        DiseaseActivityGroup form = allPicked(DiseaseActivityGroup.class, R.id.groupherd, "North");
        type(form, R.id.et_medicine, "Ivomec");
        click(form, R.id.vet);  // no dose: nothing written, the form stays
        assertEquals("0", one("select count(*) from disease"));
        // isFinishing stays false, so the refused save left the form open for correcting.
        assertFalse(form.isFinishing());

        // Putting the herd spinner back on its placeholder unselects the herd, so even a complete
        // form medicates nobody.
        choose((Spinner) form.findViewById(R.id.groupherd), "Select Herd");
        type(form, R.id.et_dose, "5");
        click(form, R.id.vet);
        assertEquals("0", one("select count(*) from disease"));
        // Stock stays at 50 because no dose was given out.
        assertEquals("50", one("select quantity from medicine where medicine_name='Ivomec'"));
    }
}
