/*
 * Shows the weaning-method screen layout and has no other behavior.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Calves;

import android.app.Activity;
import android.os.Bundle;

import syvirix.rancher.com.rancher.R;

public class WeaningMethod extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weanmethod);
    }
}
