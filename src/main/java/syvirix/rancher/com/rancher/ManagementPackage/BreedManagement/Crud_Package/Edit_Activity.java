/*
 * Declares an activity that adds no members of its own to Activity.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Crud_Package;

import android.app.Activity;

public class Edit_Activity extends Activity {
}
