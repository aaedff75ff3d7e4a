package syvirix.rancher.com.rancher.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Registration.BarcodesAnimReg;
import syvirix.rancher.com.rancher.Registration.RegAnim;

/**
 * Scans an animal's barcode with the camera and opens a registration form filled in from it:
 * step one of the wizard (BarcodesAnimReg), or the one-screen form (RegAnim) when started with
 * FORM = "RegAnim". The photo is decoded with ZXing. The code holds the tag number, optionally
 * followed by the date of birth (year/month/day), the gender (F or M) and the breed, separated by
 * ';', '|' or ','.
 */
public class barcodeScanner extends Activity {

    private static final int SCAN = 1;
    TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_scanner);
        status = (TextView) findViewById(R.id.scanstatus);
        Button scan = (Button) findViewById(R.id.scanbutton);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        // Only the first start takes a photo at once. After recreation the earlier capture's
        // result is still due, so no second capture starts.
        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    private void takePhoto() {
        try {
            // Without an output file, ACTION_IMAGE_CAPTURE returns a small bitmap in the "data"
            // extra.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SCAN);
        } catch (Exception e) {
            // Thrown when no app handles the capture intent. It is reported as no camera.
            Toast.makeText(getApplicationContext(), "No camera found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and results without extras leave the screen as it was.
        if (requestCode != SCAN || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        String text = decode((Bitmap) data.getExtras().get("data"));
        if (text == null) {
            status.setText("No barcode found, please scan again");
        } else {
            open(text);
        }
    }

    /** The text of the barcode in the picture, or null if none is found. */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getPixels fills ARGB ints row by row, the layout RGBLuminanceSource reads.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching, which helps with the small capture bitmap.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            // NotFoundException and any other decode failure both count as no barcode.
            return null;
        }
    }

    /** Opens the form with NUMBER, DOB ("y/m/d"), GENDER ("F"/"M"), BREED and AGE (day count). */
    void open(String text) {
        // Spaces around each separator are dropped, so "AB12 | F" splits into "AB12" and "F".
        String[] parts = text.trim().split("\\s*[;|,]\\s*");
        String dob = "";
        int age = 0;
        if (parts.length > 1) {
            // Date parts may be split by '-', '/' or '.'. A first part of four characters is taken
            // as the year.
            String[] d = parts[1].split("[-/.]");
            try {
                // year/month/day, or day/month/year when the year comes last
                int year = Integer.parseInt(d[d[0].length() == 4 ? 0 : 2]);
                int month = Integer.parseInt(d[1]);
                int day = Integer.parseInt(d[d[0].length() == 4 ? 2 : 0]);
                // Written as year/month/day without zero padding, whichever order was read.
                dob = year + "/" + month + "/" + day;
                // the same day count the registration screens make from a picked date
                age = month * 30 + year * 365 + day;
            } catch (Exception e) {
                // A date that fails to parse, including one with fewer than three parts, gives an
                // empty DOB, and age stays 0.
                dob = "";
            }
        }
        // Only the first letter is kept, in upper case. An empty or missing part gives "".
        String gender = parts.length > 2 && parts[2].length() > 0 ? parts[2].substring(0, 1).toUpperCase() : "";
        // FORM missing or anything other than "RegAnim" opens the wizard.
        Intent form = new Intent(this, "RegAnim".equals(getIntent().getStringExtra("FORM")) ? RegAnim.class : BarcodesAnimReg.class);
        // parts[0] always exists: split returns at least one element, "" for blank text.
        form.putExtra("NUMBER", parts[0]);
        form.putExtra("DOB", dob);
        form.putExtra("GENDER", gender);
        form.putExtra("BREED", parts.length > 3 ? parts[3] : "");
        form.putExtra("AGE", age);
        startActivity(form);
        // Finishes so Back from the form skips the scanner.
        finish();
    }
}
