package syvirix.rancher.com.rancher;

import android.os.Bundle;

import java.util.Calendar;

/**
 * Older registration path, male: the same age, dam, sire and weight step as
 * PregnantFemaleActivity. A male has no calving date, and the form that starts this screen sends
 * no registration date, so today's date is used.
 */
public class AnimalRegContActivity extends PregnantFemaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are filled in before super.onCreate, which reads them. Values already sent by the
        // caller are kept.
        if (getIntent().getStringExtra("CALVINGDATE") == null) {
            getIntent().putExtra("CALVINGDATE", "N/A");
        }
        if (getIntent().getStringExtra("TODAY") == null) {
            Calendar calender = Calendar.getInstance();
            getIntent().putExtra("TODAY", calender.get(Calendar.YEAR) + " " + "/" + (calender.get(Calendar.MONTH) + 1) + "/" + calender.get(Calendar.DAY_OF_MONTH));
        }
        // Must stay after the extras are set so the parent sees them.
        super.onCreate(savedInstanceState);
    }
}
