/*
 * Robolectric test that the info screen's product tab lists four groups, and that the first item
 * under "Did You Know?" opens the welcome intro. It switches the pager to page 4 without animation
 * and idles the looper so the page's fragment is attached. It then finds that fragment (a Fragment
 * named MainActivity), expands group 3 and clicks its first child.
 */
package syvirix.rancher.com.rancher.Trial;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import syvirix.rancher.com.rancher.AppIntroMain.WelcomeActivityMain;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.MovementActivity;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoTabTest {
    @Test
    public void infoTabListsTheProductsAndDidYouKnowOpensTheWelcome() throws Exception {
        // The database is started with a built but not yet created MovementActivity as its
        // context.
        Screens.startDatabase(Robolectric.buildActivity(MovementActivity.class).get());
        MovementActivity info = Robolectric.buildActivity(MovementActivity.class).setup().get();
        ((ViewPager) info.findViewById(R.id.pager)).setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        MainActivity page = null;
        // Keeps the last attached MainActivity fragment, since the pager may also hold
        // neighbouring pages.
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            page = f instanceof MainActivity ? (MainActivity) f : page;
        }
        ExpandableListView list = (ExpandableListView) page.getView().findViewById(R.id.exp_listview1);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Did You Know?", list.getExpandableListAdapter().getGroup(3));
        list.expandGroup(3);
        ShadowLooper.idleMainLooper();
        // performItemClick takes a flat list position, which counts the rows of expanded groups,
        // so the child's packed position is converted first.
        int child = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0));
        list.performItemClick(null, child, 0);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(WelcomeActivityMain.class.getName(), next.getComponent().getClassName());
    }
}
