/*
 * Tests the barcode route into animal registration. The scanner screen is handed a camera photo of
 * a QR code, and the parsed fields pre-fill either the multi-step BarcodesAnimReg form or the
 * one-screen RegAnim form. scan draws the code into a bitmap, delivers it as the camera's result
 * and returns the screen the scanner started. Herd North with camps River and Hill is stored
 * before each test, and both tests end by reading animalregistration rows back.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import syvirix.rancher.com.rancher.Barcode.barcodeScanner;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scanned code fills in the form; the one-screen forms it opens store the animal. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    @Before
    public void settings() throws Exception {
        Farm.herdsAndCamps();
    }

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the selection so the spinner's selection callback runs before
     * the next field is set.
     */
    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** The camera's photo of a QR code holding {@code code}, handed to the scanner. */
    private static Activity scan(Activity scanner, String code) throws Exception {
        // A null code leaves every pixel white, giving a photo with nothing to decode.
        Bitmap photo = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        BitMatrix bars = code == null ? null : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 160, 160);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                photo.setPixel(x, y, bars != null && bars.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The scanner has started the camera for a result; that same intent is answered with
        // RESULT_OK and the bitmap under the data extra.
        Intent camera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Returns what the scanner started next; the tests expect null when nothing was decoded.
        return Screens.next(scanner);
    }

    @Test
    public void scanFillsStepOne() throws Exception {
        Activity one = Robolectric.setupActivity(AnimalsRegistration.class);
        one.findViewById(R.id.button42).performClick();
        Activity scanner = Screens.next(one);
        assertTrue(scanner instanceof barcodeScanner);
        // An empty photo starts no form and sets the scan status message instead.
        assertNull(scan(scanner, null));
        assertEquals("No barcode found, please scan again", text(scanner, R.id.scanstatus));
        scanner.findViewById(R.id.scanbutton).performClick();
        // Semicolon-separated code: ear tag, birth date, sex letter and breed; F shows up as
        // Female in the gender spinner.
        Activity form = scan(scanner, "826000000000301;2024/5/20;F;Nguni");
        assertTrue(form instanceof BarcodesAnimReg);
        assertEquals("826000000000301", text(form, R.id.et_eartag));
        assertEquals("Female", ((Spinner) form.findViewById(R.id.spinner_gender)).getSelectedItem().toString());
        assertEquals("Nguni", text(form, R.id.et_breed));
        text(form, R.id.et_textvisual, "F1");
        text(form, R.id.et_type, "Cattle");
        text(form, R.id.et_dest, "Breeding");
        form.findViewById(R.id.next).performClick();
        Activity two = Screens.next(form);
        // The stored row shows Heifer as the group entry chosen at this position.
        select(two, R.id.uwu, 4);
        text(two, R.id.et_weight, "250");
        text(two, R.id.et_birthweight, "30");
        two.findViewById(R.id.nnext).performClick();
        Activity three = Screens.next(two);
        select(three, R.id.spinner2, 1);
        // Position 1 of spinner2 and of spinnerherd give camp River and herd North in the stored
        // row.
        select(three, R.id.spinnerherd, 1);
        three.findViewById(R.id.nnext).performClick();
        assertEquals(Arrays.asList("826000000000301|F1|Female|2024/5/20|Nguni|Heifer|North|River"),
                Farm.rows("SELECT eid, visualno, gender, birthdate, breed, groupentry, herd, paddlockname FROM animalregistration"));

        // A second scan: F12 can be typed although F1 exists, and F1 itself is refused at Next.
        one.findViewById(R.id.button42).performClick();
        form = scan(Screens.next(one), "826000000000303;2024/5/21;F;Nguni");
        TextView visual = (TextView) form.findViewById(R.id.et_textvisual);
        for (String key : new String[]{"F", "1", "2"}) {
            visual.append(key);
        }
        assertEquals("F12", visual.getText().toString());
        text(form, R.id.et_textvisual, "F1");
        text(form, R.id.et_type, "Cattle");
        text(form, R.id.et_dest, "Breeding");
        form.findViewById(R.id.next).performClick();
        // The refusal clears the visual field and leaves the form open.
        assertEquals("", text(form, R.id.et_textvisual));
        assertFalse(form.isFinishing());
    }

    @Test
    public void scanFillsTheOneScreenForm() throws Exception {
        Activity manual = Robolectric.setupActivity(RegisterAnimal.class);
        manual.findViewById(R.id.button42).performClick();
        // Pipe-separated code with a day-month-year date; it is stored as 2025/1/20, and M as
        // Male.
        Activity form = scan(Screens.next(manual), "826000000000302|20-01-2025|M|Bonsmara");
        assertTrue(form instanceof RegAnim);
        assertEquals("826000000000302", text(form, R.id.et_eartag));
        text(form, R.id.et_type, "Cattle");
        text(form, R.id.et_textvisual, "F2");
        form.findViewById(R.id.textView66).performClick();
        // Saving without a group chosen is refused with a toast.
        assertEquals("Select Group", ShadowToast.getTextOfLatestToast());
        select(form, R.id.spinner3, 2);
        select(form, R.id.spinnerherd, 1);
        // spinner3 position 2 and spinner2 position 2 give group Calf and camp Hill in the stored
        // row.
        select(form, R.id.spinner2, 2);
        text(form, R.id.et_weight, "90");
        form.findViewById(R.id.textView66).performClick();

        // After the save, RegAnim opens the manual RegisterAnimal form for the next animal.
        manual = Screens.next(form);
        assertTrue(manual instanceof RegisterAnimal);
        text(manual, R.id.et_type, "Cattle");
        text(manual, R.id.et_breed, "Nguni");
        text(manual, R.id.et_textvisual, "F3");
        select(manual, R.id.spinner_gender, 1);
        select(manual, R.id.spinner3, 3);
        select(manual, R.id.spinnerherd, 1);
        select(manual, R.id.spinner2, 1);
        text(manual, R.id.et_weight, "380");
        // The dam entry dialog takes D3 and is closed with button15 before the save.
        manual.findViewById(R.id.damentry).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_damid)).setText("D3");
        ShadowDialog.getLatestDialog().findViewById(R.id.button15).performClick();
        manual.findViewById(R.id.textView66).performClick();

        // The manual animal has an empty ear tag and a null birth date, as none was scanned or
        // picked.
        assertEquals(Arrays.asList("826000000000302|F2|Male|2025/1/20|Bonsmara|Calf|North|Hill|90",
                "|F3|Female|null|Nguni|Cow|North|River|380"),
                Farm.rows("SELECT eid, visualno, gender, birthdate, breed, groupentry, herd, paddlockname, weight "
                        + "FROM animalregistration ORDER BY _id"));

        // The next animal on the same form has no dam entered, so it is stored without one.
        text(manual, R.id.et_type, "Cattle");
        text(manual, R.id.et_breed, "Nguni");
        text(manual, R.id.et_textvisual, "F4");
        select(manual, R.id.spinner_gender, 1);
        select(manual, R.id.spinner3, 3);
        select(manual, R.id.spinnerherd, 1);
        select(manual, R.id.spinner2, 1);
        text(manual, R.id.et_weight, "360");
        manual.findViewById(R.id.textView66).performClick();
        assertEquals(Arrays.asList("F3|D3", "F4|null"),
                Farm.rows("SELECT visualno, damTagNr FROM animalregistration WHERE visualno IN ('F3', 'F4') ORDER BY _id"));
    }
}
