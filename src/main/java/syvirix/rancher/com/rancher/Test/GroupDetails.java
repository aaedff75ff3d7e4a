/*
 * Activity that does only the default creation step, with no layout set.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.Activity;
import android.os.Bundle;

public class GroupDetails extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
