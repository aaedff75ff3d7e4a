/*
 * Fills an expandable list with four fixed headers, each with one descriptive text block, and
 * reacts to taps on it. onCreateView inflates the layout and calls preparedlist to build the
 * header list and the shared header-to-children map. Only then does it hand both to
 * ExpandableListAdapterSetting. A child tap records the tapped text in the static t and, under one
 * header, starts WelcomeActivityMain. Long presses are consumed.
 */
package syvirix.rancher.com.rancher.Trial;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import syvirix.rancher.com.rancher.AppIntroMain.WelcomeActivityMain;
import syvirix.rancher.com.rancher.SettingsPackage.ExpandableListAdapterSetting;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.deathModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that shows an info list where each header has one child text block; tapping a child
 * under "Did You Know?" opens WelcomeActivityMain.
 */
public class MainActivity extends Fragment {

    public static String vi;
    public static String ei;
    /**
     * Header of the group holding the child tapped most recently, set by the child click listener.
     */
    String header;
    /**
     * Text of the child tapped most recently. It is static, so it can be read without a reference
     * to this fragment, and only the child click listener sets it.
     */
    public static String t;
    public static String z;
    public static String grpl;
    int position;
    int coll;
   String itemclicked;
    String val9;
    String val6;

    public String identity;
    IdentityModel identityModel;
    deathModel deathmodel;

    SummaryAdaptor summaryAdaptor;



    /**
     * Group headers in display order. A header's index here is the groupPosition the listeners
     * receive.
     */
    List<String> listDataHeader;
    /**
     * Child lists for groups 0 to 3, in the order Business, Entertainment, Health, Markets. Each
     * holds one text block.
     */
    List<String> Business;
    List<String> Entertainment;
    List<String> Health;
    List<String> Markets;

    List<String> Sports;
    List<String> Technology;

    List<String> Media;
    List<String> Internet;

    List<String> KIDSINFO;
    List<String> LAMBSINFO;
    List<String> EWESINFO;
    List<String> RAMINFO;

    List<String> WETHERSINFO;


    List<String> Oxanimal;
    List<String> Steeranimal;


    ExpandableListView expListView;


    ExpandableListAdapterSetting listAdapter;


    /**
     * Maps each header string to its children. It is static, so all instances share it, and
     * preparedlist replaces it on each call.
     */
    public static HashMap<String, List<String>> listDataChild;

    DatabaseHelper dbOpenHelper;
    View v;
    SQLiteDatabase database;
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displayvisual = new ArrayList<String>();
    private ArrayList<String> displayeid = new ArrayList<String>();

    private ArrayList<String> bull = new ArrayList<String>();
    private ArrayList<String> bullvisual = new ArrayList<String>();
    private ArrayList<String> bulleid = new ArrayList<String>();

    private ArrayList<String> wean = new ArrayList<String>();
    private ArrayList<String> weaanvisual = new ArrayList<String>();
    private ArrayList<String> weaneid = new ArrayList<String>();

    private ArrayList<String> oxe = new ArrayList<String>();
    private ArrayList<String> oxevisual = new ArrayList<String>();
    private ArrayList<String> oxeeid = new ArrayList<String>();

    private ArrayList<String> ster = new ArrayList<String>();
    private ArrayList<String> stervisual = new ArrayList<String>();
    private ArrayList<String> stereid = new ArrayList<String>();

    private ArrayList<String> Ram = new ArrayList<String>();
    private ArrayList<String> Ramvisual = new ArrayList<String>();
    private ArrayList<String> Rameid = new ArrayList<String>();


    private ArrayList<String> Ewe = new ArrayList<String>();
    private ArrayList<String> Ewevisual = new ArrayList<String>();
    private ArrayList<String> Eweeid = new ArrayList<String>();

    private ArrayList<String> lamb = new ArrayList<String>();
    private ArrayList<String> lambvisual = new ArrayList<String>();
    private ArrayList<String> lambeid = new ArrayList<String>();


    private ArrayList<String> kid = new ArrayList<String>();
    private ArrayList<String> kidvisual = new ArrayList<String>();
    private ArrayList<String> kideid = new ArrayList<String>();

    private ArrayList<String> wether = new ArrayList<String>();
    private ArrayList<String> wethervisual = new ArrayList<String>();
    private ArrayList<String> wethereid = new ArrayList<String>();

    private ArrayList<String> cow = new ArrayList<String>();
    private ArrayList<String> cowvisual = new ArrayList<String>();
    private ArrayList<String> coweid = new ArrayList<String>();

    private ArrayList<String> calf = new ArrayList<String>();
    private ArrayList<String> calfvisual = new ArrayList<String>();
    private ArrayList<String> calfeid = new ArrayList<String>();

    private ArrayList<String> heif = new ArrayList<String>();
    private ArrayList<String> heifvisual = new ArrayList<String>();
    private ArrayList<String> heifeid = new ArrayList<String>();

    private ArrayList<String> dead = new ArrayList<String>();
    private ArrayList<String> deadvisual = new ArrayList<String>();
    private ArrayList<String> deadeid = new ArrayList<String>();


    private ArrayList<String> sell = new ArrayList<String>();
    private ArrayList<String> sellvisual = new ArrayList<String>();
    private ArrayList<String> selleid = new ArrayList<String>();

    private ArrayList<String> groupview = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.infoactivity_mainn, container, false);

        super.onCreate(savedInstanceState);

        expListView = (ExpandableListView) v.findViewById(R.id.exp_listview1);
        // Must run before the adapter is built. The adapter is given listDataHeader and
        // listDataChild, and both stay null until preparedlist creates them.
        preparedlist();

        listAdapter = new ExpandableListAdapterSetting(getActivity(), listDataHeader, listDataChild);

        expListView.setAdapter(listAdapter);
        expListView.setDividerHeight(2);
        // Passing null removes the default expand arrow from each header.
        expListView.setGroupIndicator(null);
        expListView.setClickable(true);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Returning false lets the list carry out its default expand or collapse when a
                // header is tapped.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {


            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                header = listDataHeader.get(groupPosition);

                String x = listDataHeader.get(groupPosition);

                // The header text is the key into listDataChild, so headers and map keys must stay
                // identical strings. Each group has one child, so childPosition is 0 here.
                t = listDataChild.get(x).get(childPosition);




            // Only the fourth header opens another screen. Taps under the other headers just
            // record header and t.
            if (x.equals("Did You Know?")) {


                Intent i = new Intent(getActivity(), WelcomeActivityMain.class);
                startActivity(i);

            }

                // Returning false reports the click as not handled here.
                return false;
            }
        });

        expListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){



            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {


                if(ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD){


                    // Converts the flat row position into a packed value that holds both the group
                    // and the child index.
                    long packedPos=((ExpandableListView) adapterView).getExpandableListPosition(pos);
                    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                    int child = ExpandableListView.getPackedPositionChild(packedPos);

                    String headerText = listDataHeader.get(groupPosition);


                }




                // Returning true consumes every long press, so no other long-click handling
                // follows.
                return true;
            }
        });



        return v;
    }

    /*
     * Preparing the list data
     */
    private void preparedlist() {
        // Creates new lists and a new map on each call, so a recreated view starts from a fresh
        // set instead of adding duplicate entries to the old one.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        listDataHeader.add("LactoCAPTURE Application");
        listDataHeader.add("SalesCAPTURE™ Application");
        listDataHeader.add("WeightCAPTURE™ Application");
        listDataHeader.add("Did You Know?");



        // Adding child data
        Business = new ArrayList<String>();

          // Each helper adds one text to the list created just before it. The list must exist
          // before its helper runs, or the add call would throw NullPointerException.
          openAndQuery();

        Entertainment = new ArrayList<String>();

          insemination();

        Health = new ArrayList<String>();
             Calf();

        Markets = new ArrayList<String>();
              cows();





        // Keys are taken from listDataHeader by position, so reordering the headers above changes
        // which text appears under which header.
        listDataChild.put(listDataHeader.get(0), Business);
        listDataChild.put(listDataHeader.get(1), Entertainment);
        listDataChild.put(listDataHeader.get(2), Health);
        listDataChild.put(listDataHeader.get(3), Markets);




    }

    private void openAndQuery() {


        try {

            // The lines are joined with newline characters, so the child shows as several lines
            // inside one list item.
            Business.add("LactoCAPTURE is the first app for the mobile milk analysis worldwide\n" +
                    "It allows to capture the quality of the raw milk and send it directly to the HQ of the milk company\n" +
                    "It works in online and offline mode in order to operate also where there is no internet connection\n" +
                    "Can block milk acceptance based on the values of lactoscans (provided they have RS232 port)\n" +
                    "Can work with different models of lactoscans.\n" +
                    "Can record historical data and compare with previous information in order to ban farmers who provide bad milk\n" +"Base your production on quality.");

        } catch (SQLiteException se) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }

    /**
     * Fills the child list of the second header with the sales text.
     */
    private void insemination() {
        try {
            Entertainment.add("SalesCAPTURE™ aim is to facilitate the work of the sales department of companies with a solution that completely upgrades the salesman business operations.\n"
                            +"The solution provides a mobile point of sale (POS) with a centralized receipt system. An android phone is used as the POS and a bluetooth printer is used to print any sales receipts on field. Stock Management, Orders and Invoices can all be dealt by the app.\n");
        }
        catch(Exception se) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }
        /**
         * Fills the child list of the third header with the weight text.
         */
        private void Calf() {
    try {

        Health.add("The WeightCAPTURE™ application is used to manage the collection and proper documentation of the activities involved in "+
        "processing goods, from the collection center level to the delivery level in agricultural / manufacturing enterprises.\n" +


                "The goal is to facilitate the user's duty of collecting the weight data with a Bluetooth enabled scale and sending it real-time to the server " +
                "and exchanging information with the warehouse so that the product collected can be processed.");
    } catch (
    SQLiteException se)

    {
        Log.e(getClass().getSimpleName(), "Could not create or Open the database");
    }

}
   /**
    * Fills the child list of the fourth header, the one whose child tap starts
    * WelcomeActivityMain.
    */
   private void cows() {

        try {

 // This text is the only child under "Did You Know?", and tapping it is what opens the next
 // screen.
 Markets.add("Livestock Manager features other hardware\n"+

              "Click Me To View"
    );

} catch (
    SQLiteException se)

    {
        Log.e(getClass().getSimpleName(), "Could not create or Open the database");
    }

}
}
