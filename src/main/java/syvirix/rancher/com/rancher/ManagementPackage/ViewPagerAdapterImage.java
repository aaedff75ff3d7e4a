package syvirix.rancher.com.rancher.ManagementPackage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import syvirix.rancher.com.rancher.Trial.PrinterActivity;
import syvirix.rancher.com.rancher.Trial.scaleActivity;
import syvirix.rancher.com.rancher.Trial.tagActivity;

/**
 * Tab adapter for the tag, scale and printer pages. FragmentStatePagerAdapter can destroy
 * off-screen pages and recreate them through getItem.
 */
public class ViewPagerAdapterImage extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapterImage is created
    int NumbOfTabs; // Store the number of tabs,


    /**
     * mTitles must hold at least mNumbOfTabsumb entries, because getPageTitle indexes it by page
     * position.
     */
    public ViewPagerAdapterImage(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb){
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }

    //This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
        // Position 0 is the tag page and 1 is the scale page. Every other position, including any
        // beyond 2, gets a printer page.
        Fragment fragment=null;
        if (position==0){
            tagActivity tab2 = new tagActivity();
            fragment=tab2;

        }else if (position==1){
            scaleActivity tab1 = new scaleActivity();
            fragment=tab1;

        }
        else
        {
            PrinterActivity tab3 = new PrinterActivity();
            fragment=tab3;

        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException if the tab count is larger than the titles array.
        return Titles[position];

    }
    // Returns the number of pages to the view pager.
    @Override
    public int getCount() {
        // The page count comes from the constructor, not from Titles.length, so the two must be
        // kept in step by the caller.
        return NumbOfTabs;
    }

}
