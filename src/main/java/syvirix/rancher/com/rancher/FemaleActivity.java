package syvirix.rancher.com.rancher;

import android.os.Bundle;

/**
 * Older registration path, female that is not pregnant: the same age, dam, sire and weight step
 * as PregnantFemaleActivity, for an animal that has no calving date.
 */
public class FemaleActivity extends PregnantFemaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default is set before super.onCreate so the inherited screen finds a value. A
        // calving date passed in is kept.
        if (getIntent().getStringExtra("CALVINGDATE") == null) {
            getIntent().putExtra("CALVINGDATE", "N/A");
        }
        super.onCreate(savedInstanceState);
    }
}
