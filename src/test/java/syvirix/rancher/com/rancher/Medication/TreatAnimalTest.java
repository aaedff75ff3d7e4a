/*
 * Drives the single-animal treatment screen: typing a visual number makes the screen fill in the
 * EID and the stock of the chosen medicine. Saving writes an animalcondition row and takes the
 * dose off one stock batch. The vet's details go through a separate screen opened from the form
 * and end up in animvaccine. Further tests check which batch loses the dose, the last-seen date
 * lookup, and that a dose above stock or a missing diagnosis writes nothing.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;

/** Treat one animal (condition, diagnosis, dose within the stock) and record the vet. */
@RunWith(RobolectricTestRunner.class)
public class TreatAnimalTest extends HealthBase {

    /**
     * Fills every treatment field but the vet; the medicine goes into R.id.vaccination and the
     * dose into R.id.request, which the requestamount column later holds.
     */
    Activity form(String visual, String medicine, String dose) throws Exception {
        Activity form = Robolectric.buildActivity(MedicationActivity.class, fromMenu(R.id.condition, MedicationActivity.class)).setup().get();
        type(form, R.id.visualnum, visual);
        type(form, R.id.symptom, "Coughing");
        type(form, R.id.condition, "Weak");
        type(form, R.id.diagnosis, "Pneumonia");
        type(form, R.id.vaccination, medicine);
        type(form, R.id.request, dose);
        return form;
    }

    @Test
    public void treatmentStoredStockReducedAndVetRecorded() throws Exception {
        animal("982000000000001", "V1", "Cow", "North", "Camp A");
        animal("982000000000002", "V2", "Cow", "North", "Camp A");
        medicine("Ivomec", 50);
        medicine("Terramycin", 30);

        Activity form = form("V2", "Terramycin", "5");
        // Typing V2 filled in that animal's EID, not the first animal's.
        assertEquals("982000000000002", ((TextView) form.findViewById(R.id.eid)).getText().toString());
        // doseavail shows Terramycin's stock of 30, not Ivomec's 50.
        assertEquals("30", ((TextView) form.findViewById(R.id.doseavail)).getText().toString());
        click(form, R.id.vet);
        Activity vet = Screens.next(form);
        type(vet, R.id.et_nxtVaccin, "Anna");
        type(vet, R.id.et_vetname, "Smit");
        type(vet, R.id.et_vetphone, "0821234567");
        type(vet, R.id.et_vetemail, "anna@vets.example");
        // The vet screen saves the details typed into it; imageButton2 then saves the treatment
        // itself.
        click(vet, R.id.save);
        click(form, R.id.imageButton2);

        assertEquals("982000000000002", one("select eid from animalcondition where visualno='V2' and medicine='Terramycin' and requestamount='5' and diagnosis='Pneumonia'"));
        // 30 less the dose of 5 leaves 25, and Ivomec keeps all 50.
        assertEquals("25", one("select quantity from medicine where medicine_name='Terramycin'"));
        assertEquals("50", one("select quantity from medicine where medicine_name='Ivomec'"));
        // The first name typed on the vet screen is stored against the same EID, visual number and
        // medicine.
        assertEquals("Anna", one("select vetfirstname from animvaccine where eid='982000000000002' and visualno='V2' and vaccinename='Terramycin'"));
    }

    @Test
    public void treatmentLowersOnlyTheBatchWhoseStockShowed() throws Exception {
        animal("982000000000001", "V1", "Cow", "North", "Camp A");
        medicine("Terramycin", 30);
        medicine("Terramycin", 10);
        // The form is built and saved in one step; with batches of 30 and 10, only the later one
        // drops, to 5.
        click(form("V1", "Terramycin", "5"), R.id.imageButton2);
        assertEquals("30", one("select quantity from medicine order by _id"));
        assertEquals("5", one("select quantity from medicine order by _id desc"));
    }

    @Test
    public void lastSeenDateIsTheTypedAnimalsOwn() throws Exception {
        animal("982000000000001", "V1", "Cow", "North", "Camp A");
        animal("982000000000002", "V2", "Cow", "North", "Camp A");
        // Writes a condition row for V2 only, straight through SQL, so that V2 has a last-seen
        // date.
        db.execSQL("INSERT INTO animalcondition(eid,visualno,dateToday) VALUES('982000000000002','V2','2026/3/1')");
        Activity form = Robolectric.buildActivity(MedicationActivity.class, fromMenu(R.id.condition, MedicationActivity.class)).setup().get();
        type(form, R.id.visualnum, "V2");
        assertEquals("2026/3/1", ((TextView) form.findViewById(R.id.lastSeen)).getText().toString());
        type(form, R.id.visualnum, "V1");
        // V1 has no condition row, so the field goes back to empty instead of keeping V2's date.
        assertEquals("", ((TextView) form.findViewById(R.id.lastSeen)).getText().toString());
    }

    @Test
    public void doseAboveStockOrMissingDiagnosisIsRefused() throws Exception {
        animal("982000000000001", "V1", "Cow", "North", "Camp A");
        medicine("Ivomec", 10);
        // A dose of 11 exceeds the stock of 10 and is refused.
        click(form("V1", "Ivomec", "11"), R.id.imageButton2);
        Activity noDiagnosis = form("V1", "Ivomec", "2");
        // Clearing the diagnosis after the helper filled it makes this save fail, even though its
        // dose of 2 fits the stock.
        type(noDiagnosis, R.id.diagnosis, "");
        click(noDiagnosis, R.id.imageButton2);
        assertEquals("0", one("select count(*) from animalcondition"));
        assertEquals("10", one("select quantity from medicine where medicine_name='Ivomec'"));
    }
}
