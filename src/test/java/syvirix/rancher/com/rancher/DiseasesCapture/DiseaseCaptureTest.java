/*
 * Robolectric tests of the disease screens on the HealthBase fixture, which seeds animals,
 * medicine batches and herds and reads the database through one. Each test fills a form, presses
 * the vet button, and checks the disease rows written and the medicine stock left. Some cases
 * leave out a dose or field and expect nothing written. One test feeds a tag line through a reader
 * and checks the tag and visual number fields.
 */
package syvirix.rancher.com.rancher.DiseasesCapture;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import syvirix.rancher.com.rancher.Medication.HealthBase;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.ReaderScreenTest;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A disease for the ticked animals of a herd; a disease for one animal; the tag the reader sends on the group screen. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseCaptureTest extends HealthBase {

    @Test
    public void diseaseForTickedAnimalsOfAHerd() throws Exception {
        animal("E1", "V1", "Cow", "North", "Camp A");
        animal("E2", "V2", "Cow", "North", "Camp A");
        // E3 is in South, so the North list shows only E1 and E2.
        animal("E3", "V3", "Cow", "South", "Camp A");
        medicine("Terramycin", 30);
        herd("North");

        ActivityController<DiseaseGroup> controller = Robolectric.buildActivity(DiseaseGroup.class, fromMenu(R.id.disease, DiseaseGroup.class)).setup();
        DiseaseGroup form = controller.get();
        choose((Spinner) form.findViewById(R.id.groupherd), "North");
        Activity list = Screens.next(form);
        ListView animals = list.findViewById(R.id.listView);
        assertEquals(2, animals.getAdapter().getCount());
        click(list, R.id.chkAll);  // all, then untick the first
        tick(animals, 0);
        // Only E2 stays ticked; the list is finished, and the form paused and resumed to return to
        // it.
        list.finish();
        controller.pause().resume();
        type(form, R.id.et_disease, "Redwater");
        click(form, R.id.test);
        type(form, R.id.et_medicine, "Terramycin");
        click(form, R.id.vet);  // no dose yet: nothing written, the form stays
        assertEquals("0", one("select count(*) from disease"));
        assertFalse(form.isFinishing());
        type(form, R.id.et_dose, "4");
        type(form, R.id.et_unit, "ml");
        // The medication button opens the calendar screen with dose and unit as extras, joined
        // here as "4 ml".
        click(form, R.id.medication);
        Activity calendar = Screens.next(form);
        assertEquals("4 ml", calendar.getIntent().getStringExtra("VACCINEMEASURE") + " " + calendar.getIntent().getStringExtra("VACCINEUNITS"));
        click(form, R.id.vet);

        assertEquals("1", one("select count(*) from disease"));
        assertEquals("E2", one("select eid from disease where disease='Redwater' and test='Yes' and vetfirstname='Terramycin'"));
        // One animal at 4 ml takes the stock from 30 to 26.
        assertEquals("26", one("select quantity from medicine where medicine_name='Terramycin'"));
    }

    @Test
    public void tagFromTheReaderShowsWithItsVisualNumber() throws Exception {
        // The reader line carries a prefix, then the 15-digit tag; only the tag reaches the field.
        ReaderScreenTest.reader("HHR", "LA00001 826000123456789\r\n");
        ReaderScreenTest.generalSettings("HHR");
        DiseaseGroup form = Robolectric.buildActivity(DiseaseGroup.class).setup().get();
        assertEquals("826000123456789", ReaderScreenTest.eid(form, R.id.et_eartagdisease, "826000123456789"));
        assertEquals("V12", ((TextView) form.findViewById(R.id.et_visual)).getText().toString());
        form.closeBT();
    }

    @Test
    public void diseaseForOneAnimal() {
        animal("E1", "V1", "Cow", "North", "Camp A");
        animal("E2", "V2", "Cow", "North", "Camp A");
        medicine("Terramycin", 30);
        Activity form = Robolectric.buildActivity(DiseaseIndividual.class).setup().get();
        click(form, R.id.vet);  // no disease, no visual number: refused
        type(form, R.id.et_disease, "Mastitis");
        type(form, R.id.et_visual, "V2");
        type(form, R.id.et_medicine, "Terramycin");
        click(form, R.id.vet);  // a medicine without a dose: not recorded, and nothing written
        assertEquals("0", one("select count(*) from disease"));
        type(form, R.id.et_disease, "Mastitis");
        type(form, R.id.et_visual, "V2");
        type(form, R.id.et_medicine, "Terramycin");
        type(form, R.id.et_dose, "3");
        // With a dose typed the save goes through.
        click(form, R.id.vet);

        assertEquals("1", one("select count(*) from disease"));
        assertEquals("E2", one("select eid from disease where visualno='V2' and disease='Mastitis' and vetfirstname='Terramycin'"));
        // Dose 3 lowers the 30 in stock to 27.
        assertEquals("27", one("select quantity from medicine where medicine_name='Terramycin'"));
    }

    @Test
    public void diseaseLowersOnlyTheBatchWhoseStockShowed() throws Exception {
        animal("E1", "V1", "Cow", "North", "Camp A");
        medicine("Terramycin", 30);
        // Two batches of the same medicine; the queries below tell them apart by _id order.
        medicine("Terramycin", 10);
        herd("North");
        Activity individual = Robolectric.buildActivity(DiseaseIndividual.class).setup().get();
        type(individual, R.id.et_disease, "Mastitis");
        type(individual, R.id.et_visual, "V1");
        type(individual, R.id.et_medicine, "Terramycin");
        type(individual, R.id.et_dose, "3");
        click(individual, R.id.vet);
        // The first batch is untouched after the individual save.
        assertEquals("30", one("select quantity from medicine order by _id"));

        DiseaseGroup form = allPicked(DiseaseGroup.class, R.id.groupherd, "North");
        type(form, R.id.et_disease, "Redwater");
        type(form, R.id.et_medicine, "Terramycin");
        type(form, R.id.et_dose, "2");
        click(form, R.id.vet);
        assertEquals("30", one("select quantity from medicine order by _id"));
        // Both saves came out of the later batch: 10 - 3 - 2 = 5, with the group dose counted once
        // for the herd's single animal.
        assertEquals("5", one("select quantity from medicine order by _id desc"));
    }

    @Test
    public void herdPutBackDiagnosesNobody() throws Exception {
        animal("E1", "V1", "Cow", "North", "Camp A");
        animal("E2", "V2", "Cow", "North", "Camp A");
        herd("North");

        DiseaseGroup form = allPicked(DiseaseGroup.class, R.id.groupherd, "North");
        // Putting the spinner back to its placeholder after every North animal was picked drops
        // the picks, so the save writes no row.
        choose((Spinner) form.findViewById(R.id.groupherd), "Select Herd");
        type(form, R.id.et_disease, "Redwater");
        click(form, R.id.vet);

        assertEquals("0", one("select count(*) from disease"));
    }
}
