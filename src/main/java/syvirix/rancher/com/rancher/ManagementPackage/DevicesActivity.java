/*
 * Shows three device tabs: a ViewPager filled by ViewPagerAdapterImage from TITLES, with the
 * TabLayout linked to it. It reuses the activity_movement layout, so it finds the same pager and
 * tabs views as the breed screen.
 */
package syvirix.rancher.com.rancher.ManagementPackage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import syvirix.rancher.com.rancher.R;

/**
 * The device tabs: ViewPagerAdapterImage's tag, scale and printer pages.
 */
public class DevicesActivity extends AppCompatActivity {
    /**
     * Passed to the adapter together with its own length, so the page count and the titles cannot
     * disagree.
     */
    static final CharSequence[] TITLES = {"Tag", "Scale", "Printer"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ViewPagerAdapterImage(getSupportFragmentManager(), TITLES, TITLES.length));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
