/*
 * Builds a tabbed screen from a ViewPager and a TabLayout. The pager's adapter creates a fragment
 * for each index of TITLES and reports TITLES as its page titles. The tab strip is then linked to
 * the pager, so it shows one tab per title. Because getItem picks a fragment by position, the
 * order of TITLES and the branches in getItem have to match.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.listTrial;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Test.meds;
import syvirix.rancher.com.rancher.Trial.ListFilterTrial;
import syvirix.rancher.com.rancher.Trial.MainActivity;

/**
 * Breed management ("info" on the main menu): tabs holding the animal list (breed), the category
 * summary (summary), the herd summary (herdSummary), the saved lists (listTrial), the product
 * information (Trial.MainActivity), the group lists (ListFilterTrial) and the vaccinations of the
 * animal tapped in the animal list (meds).
 */
public class MovementActivity extends AppCompatActivity {
    /**
     * Page labels in tab order. Its length is the page count, so a new title adds a page and needs
     * a matching branch in getItem.
     */
    static final CharSequence[] TITLES = {"Animals", "Summary", "Herds", "Lists", "Info", "Groups", "Vaccines"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // FragmentPagerAdapter keeps the fragments it has made in the fragment manager and calls
        // getItem only for a page whose fragment does not exist yet, so each page's fragment is
        // normally built once.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Index 3 ("Lists") has no branch of its own and reaches the final return, which
                // gives listTrial; so does any index not named here.
                if (position == 0) {
                    return new breed();
                } else if (position == 1) {
                    return new summary();
                } else if (position == 2) {
                    return new herdSummary();
                } else if (position == 4) {
                    return new MainActivity();
                } else if (position == 5) {
                    return new ListFilterTrial();
                } else if (position == 6) {
                    return new meds();
                }
                return new listTrial();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes TITLES directly, so a position outside 0 to 6 would throw; getCount
                // keeps the pager within that range.
                return TITLES[position];
            }
        });
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Done after setAdapter, so the tabs take their text from getPageTitle at once. Selecting
        // a tab moves the pager, and swiping the pager moves the selected tab.
        tabs.setupWithViewPager(pager);
    }
}
