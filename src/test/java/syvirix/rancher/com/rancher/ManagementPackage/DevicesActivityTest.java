/*
 * Tests the tabs of DevicesActivity. It checks that there are three tabs, that the third is
 * labelled "Printer" and that the first fragment is a tagActivity. Moving the pager to item 2 must
 * add a PrinterActivity fragment whose root view's first child reads "Scale".
 */
package syvirix.rancher.com.rancher.ManagementPackage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Trial.PrinterActivity;
import syvirix.rancher.com.rancher.Trial.tagActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DevicesActivityTest {
    @Test
    public void deviceTabsOpen() {
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        TabLayout tabs = (TabLayout) devices.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Printer", tabs.getTabAt(2).getText().toString());
        ViewPager pager = (ViewPager) devices.findViewById(R.id.pager);
        assertTrue(devices.getSupportFragmentManager().getFragments().get(0) instanceof tagActivity);
        // false skips smooth scrolling so the page changes at once, and idling the looper lets the
        // fragment be created.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        android.support.v4.app.Fragment printer = null;
        // Keeps the last PrinterActivity among the fragments; if there is none, printer stays null
        // and the assert below fails with a NullPointerException.
        for (android.support.v4.app.Fragment f : devices.getSupportFragmentManager().getFragments()) {
            printer = f instanceof PrinterActivity ? f : printer;
        }
        assertEquals("Scale", ((TextView) ((android.view.ViewGroup) printer.getView()).getChildAt(0))
                .getText().toString());
    }
}
