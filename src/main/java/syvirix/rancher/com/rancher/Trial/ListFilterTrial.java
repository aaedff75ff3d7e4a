/*
 * Shows the herd from the local SQLite database as an expandable list: "All" holds live animals,
 * "Dead" holds dead ones, and each row of the groups table adds a header of the live animals whose
 * groupentry equals that group's name. preparedlist fills the display strings and, in step,
 * parallel lists of _id, visual number and EID before the adapter is built. Every group past index
 * 1 appends to the same bull lists in header order, so groupOffset turns a child index into an
 * index there. A tap stores the animal in static z, vi and ei and opens a profile or a
 * death-record dialog. A long press opens a menu for EID assignment, death registration or
 * deactivation.
 */
package syvirix.rancher.com.rancher.Trial;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.ManageArea.AnimalSummary;
import syvirix.rancher.com.rancher.Main;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.ExpandableListAdapterSetting;
import syvirix.rancher.com.rancher.Registration.AssignEID;
import syvirix.rancher.com.rancher.Registration.DeactivateAnimal;
import syvirix.rancher.com.rancher.Registration.DeathReg;
import syvirix.rancher.com.rancher.Test.Animal_Profile;
import syvirix.rancher.com.rancher.Test.Profile_Activity;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.deathModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * listDataChild is static, so every instance of this fragment shares the map built by the latest
 * preparedlist call. The instance lists below are only appended to and are never cleared.
 */
public class ListFilterTrial extends Fragment {
    /**
     * Created and opened anew on each tap or long press on a Dead row, to fetch that animal's
     * death record by its _id.
     */
    SummaryAdaptor summaryAdaptor;
    deathModel deathmodel;
    /**
     * With dead, declared further down, deadvisual and deadeid form three parallel lists filled by
     * dead(). Index i in each describes the same animal as row i of Media, the Dead header's
     * children.
     */
    private ArrayList<String> deadvisual = new ArrayList<String>();
    private ArrayList<String> deadeid = new ArrayList<String>();
   /**
    * Holds one group _id per header from index 2 on, appended in the same loop step as that
    * header, so both keep the same order.
    */
   private ArrayList<String> bullentry = new ArrayList<String>();

    // Selected animal's id, visual number and EID, read by the profile screens
    public static String z, vi, ei;
    IdentityModel identityModel;
    /**
     * Scratch slot. Each query loop writes the current row's _id here before appending it, so
     * after loading it holds the last row read.
     */
    public String identity;
     /**
      * Last result of ageCalculation, in its own day units. val6 holds the same number as text.
      */
     int coll;
    ExpandableListAdapterSetting listAdapter;
    ExpandableListView expListView;
    /**
     * Index 0 is "All" and index 1 is "Dead". Indices 2 onward are group names in the order the
     * groups query returns them. groupOffset and both click handlers rely on this layout.
     */
    List<String> listDataHeader;
    SQLiteDatabase database;
    /**
     * Maps header text to that header's display strings. Keys are names, so two headers with the
     * same text share one entry, and the later put replaces the earlier list.
     */
    public static HashMap<String, List<String>> listDataChild;

    /**
     * Display lists appended to by the loaders: Media by dead(), Business by openAndQuery(),
     * Sports by weaning(), Internet by heifer() and Markets by cows(). Entertainment is recreated
     * per group and filled by insemination() or Calf().
     */
    List<String> Media;
    List<String> Business;
    List<String> Sports;
    List<String> Internet;
    List<String> Health;
    List<String> Entertainment;
    List<String> Markets;
    String itemclicked,values;
    DatabaseHelper dbOpenHelper;

    /**
     * Name of the group last read from a groups cursor. insemination() binds it as the groupentry
     * parameter, and Calf() reads it the same way without querying groups itself.
     */
    String  animalnos,header;
    int position;

     /**
      * Parallel lists for the "All" header: the _id, visual number and EID of each live animal.
      * They are filled by openAndQuery() in the same order as the Business strings.
      */
     private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displayvisual = new ArrayList<String>();
    private ArrayList<String> displayeid = new ArrayList<String>();

    /**
     * Shared by every group header from index 2 on. insemination() appends each group's animals in
     * header order, so one group's entries start after the combined counts of all groups before
     * it.
     */
    private ArrayList<String> bull = new ArrayList<String>();
    private ArrayList<String> bullvisual = new ArrayList<String>();
    private ArrayList<String> bulleid = new ArrayList<String>();

    /**
     * weaning() appends here, in step with Sports.
     */
    private ArrayList<String> wean = new ArrayList<String>();
    private ArrayList<String> weaanvisual = new ArrayList<String>();
    private ArrayList<String> weaneid = new ArrayList<String>();

    /**
     * cows() appends here, in step with Markets.
     */
    private ArrayList<String> cow = new ArrayList<String>();
    private ArrayList<String> cowvisual = new ArrayList<String>();
    private ArrayList<String> coweid = new ArrayList<String>();

    private ArrayList<String> calf = new ArrayList<String>();
    private ArrayList<String> calfvisual = new ArrayList<String>();
    private ArrayList<String> calfeid = new ArrayList<String>();


    /**
     * heifer() appends here, in step with Internet.
     */
    private ArrayList<String> heif = new ArrayList<String>();
    private ArrayList<String> heifvisual = new ArrayList<String>();
    private ArrayList<String> heifeid = new ArrayList<String>();

    private ArrayList<String> dead = new ArrayList<String>();


    /**
     * val9 is the raw birthDateMili text fed into ageCalculation, and val6 is its result as text.
     */
    String val6, val9;
    View rootView ;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // attachToRoot is false because the fragment manager adds the returned view to container
         // itself.
         rootView= inflater.inflate(R.layout.activity_mainn, container, false);
        super.onCreate(savedInstanceState);

        // The lookup goes through rootView because the fragment's own getView() stays null until
        // onCreateView returns.
        expListView = (ExpandableListView)rootView. findViewById(R.id.exp_listview1);
        // Must run before the adapter is built. The adapter is handed listDataHeader and
        // listDataChild, which preparedlist assigns and which are null until then.
        preparedlist();

        listAdapter = new ExpandableListAdapterSetting(getActivity(), listDataHeader, listDataChild);

        expListView.setAdapter(listAdapter);
        // The divider height is in pixels. The null group indicator on the next line removes the
        // default expand and collapse arrow.
        expListView.setDividerHeight(2);
        expListView.setGroupIndicator(null);
        expListView.setClickable(true);




        // Returning false leaves the list's default handling in place, so tapping a header still
        // expands or collapses its group.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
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

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                header = (String) listDataHeader.get(groupPosition);

                String x = listDataHeader.get(groupPosition);
                AnimalSummary.grpl = x; // the group whose activity Profile_Activity shows
                // Groups from index 2 on share the bull lists, so the index within the group is
                // shifted by the sizes of the earlier groups. Example: if groups 2 and 3 hold 4
                // and 3 animals, child 1 of group 4 becomes 1 + 4 + 3 = 8, the ninth bull entry.
                // "All" and "Dead" index their own lists and need no shift.
                if (groupPosition > 1) childPosition += groupOffset(groupPosition);
                // The branch is chosen by header text, not by position. A header matching none of
                // the names checked here opens nothing, and Main.s below then receives whatever ei
                // held from an earlier selection.
                if (x.equals("All")) {

                    // "All" reads the display lists at the raw child position.
                    z = display.get(childPosition);
                    vi = displayvisual.get(childPosition);

                    ei = displayeid.get(childPosition);

                    // The Intent carries no extras. The chosen animal reaches the next screen only
                    // through the static fields just set and through Main.s, which is set at the
                    // end of this handler.
                    Intent i = new Intent(getActivity() ,Animal_Profile.class);

                    startActivity(i);
                }


                // Bulls, Calves, Cows, Heifers and Weaners all read the shared bull lists at the
                // shifted index, and all open Profile_Activity. Only the header text differs
                // between these branches.
                if (x.equals("Bulls")) {

                    z = bull.get(childPosition);
                    vi = bullvisual.get(childPosition);

                    ei = bulleid.get(childPosition);
                    // No extras are added here either. The selection travels only through z, vi
                    // and ei.
                    Intent i = new Intent(getActivity() , Profile_Activity.class);

                    startActivity(i);
                }

                if (x.equals("Calves")) {
                    z = bull.get(childPosition);
                    vi = bullvisual.get(childPosition);

                    ei = bulleid.get(childPosition);
                    Intent i = new Intent(getActivity() , Profile_Activity.class);

                    startActivity(i);
                }

                if (x.equals("Cows")) {
                    z = bull.get(childPosition);
                    vi = bullvisual.get(childPosition);

                    ei = bulleid.get(childPosition);
                    Intent i = new Intent(getActivity() , Profile_Activity.class);

                    startActivity(i);
                }
                // Dead animals open no screen. Instead the phone vibrates and a dialog shows the
                // stored death record.
                if (x.equals("Dead")) {
                    // Dead is header 1, so the raw child position indexes the dead lists directly.
                    z = dead.get(childPosition);
                    vi = deadvisual.get(childPosition);

                    ei = deadeid.get(childPosition);
                    // Gives a 200 ms pulse. vibrate needs the VIBRATE permission declared for the
                    // app.
                    Vibrator vibrator = (Vibrator) getActivity(). getSystemService(getActivity(). VIBRATOR_SERVICE);
                    vibrator.vibrate(200);


                    LayoutInflater li = LayoutInflater.from(getActivity());
                    // Inflated with a null parent because the dialog provides the window that the
                    // view is placed in.
                    View promptsView = li.inflate(R.layout.deaddetail, null);
                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setView(promptsView);
                    deathmodel = new deathModel();
                    // A new adaptor is opened on every tap and asked for the record keyed by this
                    // animal's _id, which z holds.
                    summaryAdaptor = new SummaryAdaptor(getActivity());
                    summaryAdaptor.open();
                    deathmodel = summaryAdaptor.getdeath(z);
                    // The five values are read from whatever getdeath returned. A null field is
                    // printed as the text "null" by the string concatenation below.
                    String value1 = deathmodel.getAge();
                    String value2 = deathmodel.getDeathdate();
                    String value3 = deathmodel.getGender();
                    String value4 = deathmodel.getPaddlock();
                    String value5 = deathmodel.getCause();
                    MultiAutoCompleteTextView title = (MultiAutoCompleteTextView) promptsView.findViewById(R.id.detail);

                    // The EID and visual number come from the list entries, and the other fields
                    // come from the death record. Tabs separate each label from its value, and
                    // newlines put each pair on its own row.
                    title.setText("Eid:\t" + ei + "\n" + "Visual No:\t" + vi + "\n" + "Age:\t" + value1 + "\nDie on:\t" + value2 + "\nGender:\t" + value3 + "\nFrom Camp:\t" + value4 + "\nCause Of Death:\t"+value5);
                    final AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.dismiss();
                    alertDialog.show();
                }

                if (x.equals("Heifers")) {
                    z = bull.get(childPosition);
                    vi = bullvisual.get(childPosition);

                    ei = bulleid.get(childPosition);
                    Intent i = new Intent(getActivity() , Profile_Activity.class);

                    startActivity(i);
                }

                if (x.equals("Weaners")) {
                    z = bull.get(childPosition);
                    vi = bullvisual.get(childPosition);

                    ei = bulleid.get(childPosition);
                    Intent i = new Intent(getActivity() , Profile_Activity.class);

                    startActivity(i);
                }




                // Runs after startActivity in the branches above. startActivity only queues the
                // launch, so the new screen starts after this assignment has happened.
                Main.s = ei; // the EID the opened Animal_Profile reads
                return false;
            }
        });
        // Long presses arrive through AdapterView's listener, which gives a flat row position. The
        // group and child are therefore decoded from packed positions below.
        expListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                // id is read as a packed position to tell header rows from child rows. A long
                // press on a header does nothing but is still consumed by the final return true.
                final int itemType = ExpandableListView.getPackedPositionType(id);
                //Only for Child
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    // Converts the flat row back to group and child indices. The shift for the
                    // shared bull lists is applied afterwards, as in the tap handler.
                    long packedPos = ((ExpandableListView) parent).getExpandableListPosition(position);
                    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                    int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
                    // Same shift as for taps: the index within the group plus the child counts of
                    // groups 2 up to this one.
                    if (groupPosition > 1) childPosition += groupOffset(groupPosition);

                    // Declared once and reassigned in each branch, so it is not effectively final.
                    // The listeners therefore capture final copies of it.
                    AlertDialog alertDialog;
                    String x = listDataHeader.get(groupPosition);
                    // A live animal under "All" gets a menu with three actions: assign EID, record
                    // death and deactivate.
                    if (x.equals("All")) {

                        z = display.get(childPosition);
                        vi = displayvisual.get(childPosition);

                        ei = displayeid.get(childPosition);

                        // A 200 ms pulse confirms the long press before the menu appears.
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
                        vibrator.vibrate(200);
                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.pop_menue, null);
                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setView(promptsView);

                        // textView62 is the menu title. textView63, 64 and 65 act as the
                        // record-death, assign-EID and deactivate buttons through the listeners
                        // attached below.
                        TextView title = (TextView) promptsView.findViewById(R.id.textView62);
                        title.setText("Eid:\t" + ei + "\n" + "Visual No:\t" + vi);
                        alertDialog = alertDialogBuilder.create();
                        final TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        final TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);


                            // A non-empty EID greys out and disables the assign button. Only an
                            // empty EID leaves the button clickable and wired to AssignEID.
                            if (!displayeid.get(childPosition).equals("")) {

                                ass_bt.setText("EID ASSIGNED");
                                ass_bt.setTextColor(Color.DKGRAY);
                                ass_bt.setEnabled(false);
                                Log.e("EID", "SDFSDREDVD");

                            } else if (displayeid.get(childPosition).equals("")) {
                                // Final copy, so the click listener can close this menu after it
                                // starts AssignEID.
                                final AlertDialog finalAlertDialog = alertDialog;

                                ass_bt.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // AssignEID gets no extras. The animal it works on is
                                        // reachable only through the static z, vi and ei set when
                                        // this menu opened.
                                        Intent i = new Intent(getActivity(), AssignEID.class);
                                        startActivity(i);
                                        finalAlertDialog.dismiss();
                                    }
                                });
                            }

                        // Shared by the record-death and deactivate listeners, which close the
                        // menu once their confirmation dialog is showing.
                        final AlertDialog finalAlertDialog1 = alertDialog;
                        delete_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Confirmation uses the framework AlertDialog rather than the
                                // support one. Because it is cancelable, Back or a tap outside
                                // closes it without either action.
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Record Dead Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                // Only YES starts DeathReg. NO and cancelling leave the animal's
                                // record as it is.
                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                // The menu closes as soon as the confirmation appears, so backing
                                // out of the confirmation does not bring the menu back.
                                finalAlertDialog1.dismiss();
                            }
                        });


                        // The menu is shown before the deactivate listener is attached. No click
                        // can arrive until this handler returns on the UI thread, so the button is
                        // wired before it can be tapped.
                        alertDialog.show();


                        deactive_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Do You Want TO Delete Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                // YES opens DeactivateAnimal with no extras. Nothing is written to
                                // the database by this class.
                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();
                            }
                        });


                        alertDialog.show();

                    }



                    // A long press on a dead animal shows the same death-record dialog as a tap,
                    // with no action menu.
                    if (x.equals("Dead")) {

                        // As with taps, Dead is header 1, so no offset applies to these lists.
                        z = dead.get(childPosition);
                        vi = deadvisual.get(childPosition);

                        ei = deadeid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getActivity(). getSystemService(getActivity(). VIBRATOR_SERVICE);
                        vibrator.vibrate(200);


                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.deaddetail, null);
                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setView(promptsView);
                        deathmodel = new deathModel();
                        summaryAdaptor = new SummaryAdaptor(getActivity());
                        summaryAdaptor.open();
                        // Looks up the death record by the dead animal's _id, just as the tap
                        // handler does.
                        deathmodel = summaryAdaptor.getdeath(z);
                        String value1 = deathmodel.getAge();
                        String value2 = deathmodel.getDeathdate();
                        String value3 = deathmodel.getGender();
                        String value4 = deathmodel.getPaddlock();
                        String value5 = deathmodel.getCause();
                        MultiAutoCompleteTextView title = (MultiAutoCompleteTextView) promptsView.findViewById(R.id.detail);

                        title.setText("Eid:\t" + ei + "\n" + "Visual No:\t" + vi + "\n" + "Age:\t" + value1 + "\nDie on:\t" + value2 + "\nGender:\t" + value3 + "\nFrom Camp:\t" + value4 + "\nCause Of Death:\t"+value5);
                        final AlertDialog alertDialog1 = alertDialogBuilder.create();

                        alertDialog1.dismiss();
                        alertDialog1.show();
                    }
                    // The remaining headers share one shape. Each shows the same three-action menu
                    // as "All" but reads the bull lists at the shifted index.
                    if (x.equals("Bulls")) {

                        z = bull.get(childPosition);
                        vi = bullvisual.get(childPosition);

                        ei = bulleid.get(childPosition);

                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
                        vibrator.vibrate(200);


                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.pop_menue, null);
                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setView(promptsView);

                        TextView title = (TextView) promptsView.findViewById(R.id.textView62);
                        title.setText("Eid:\t" + ei + "\n" + "Visual No:\t" + vi);
                        alertDialog = alertDialogBuilder.create();
                        final TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        final TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);

                        // Same EID check as for "All", but read from bulleid at the shifted index,
                        // so it refers to the animal shown in this group.
                        if (!bulleid.get(childPosition).equals("")) {

                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID", "SDFSDREDVD");

                        } else if (bulleid.get(childPosition).equals("")) {
                            final AlertDialog finalAlertDialog = alertDialog;

                            ass_bt.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getActivity(), AssignEID.class);
                                    startActivity(i);
                                    finalAlertDialog.dismiss();
                                }
                            });
                        }
                        // Captured for the two confirmation listeners, which close the menu once
                        // their dialog is up.
                        final AlertDialog finalAlertDialog1 = alertDialog;
                        delete_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Record Dead Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Starts DeathReg only after YES. The selected
                                                // animal is held in the static fields set when the
                                                // menu opened.
                                                Intent in = new Intent(getActivity(), DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();
                            }
                        });


                        alertDialog.show();


                        deactive_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Do You Want TO Delete Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();

                            }
                        });


                        alertDialog.show();

                    }
                    // Calves behaves exactly like Bulls. The index, the EID check and the actions
                    // all come from the shared bull lists.
                    if (x.equals("Calves")) {

                        // Every group header reads the bull lists filled by insemination(),
                        // because preparedlist appends all groups' animals there.
                        z = bull.get(childPosition);
                        vi = bullvisual.get(childPosition);

                        ei = bulleid.get(childPosition);

                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
                        vibrator.vibrate(200);
                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.pop_menue, null);
                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setView(promptsView);

                        TextView title = (TextView) promptsView.findViewById(R.id.textView62);
                        title.setText("Eid:\t" + ei + "\n" + "Visual No:\t" + vi);
                        alertDialog = alertDialogBuilder.create();
                        final TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        final TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);

                        // An empty EID is the only case that enables AssignEID.
                        if (!bulleid.get(childPosition).equals("")) {

                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID", "SDFSDREDVD");

                        } else if (bulleid.get(childPosition).equals("")) {
                            final AlertDialog finalAlertDialog = alertDialog;

                            ass_bt.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getActivity(), AssignEID.class);
                                    startActivity(i);
                                    finalAlertDialog.dismiss();
                                }
                            });
                        }
                        final AlertDialog finalAlertDialog1 = alertDialog;
                        delete_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Record Dead Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();
                            }
                        });


                        alertDialog.show();


                        deactive_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Do You Want TO Delete Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();
                            }
                        });


                        alertDialog.show();
                    }


                    // Cows uses the same menu and index mapping as the other group headers.
                    if (x.equals("Cows")) {

                        // Reads bull lists at the index already shifted by groupOffset, so the
                        // entry matches the row pressed in this group.
                        z = bull.get(childPosition);
                        vi = bullvisual.get(childPosition);

                        ei = bulleid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
                        vibrator.vibrate(200);


                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.pop_menue, null);
                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setView(promptsView);

                        TextView title = (TextView) promptsView.findViewById(R.id.textView62);
                        title.setText("Eid:\t" + ei + "\n" + "Visual No:\t" + vi);
                        alertDialog = alertDialogBuilder.create();
                        final TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        final TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);

                        if (!bulleid.get(childPosition).equals("")) {

                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID", "SDFSDREDVD");

                        } else if (bulleid.get(childPosition).equals("")) {
                            final AlertDialog finalAlertDialog = alertDialog;

                            ass_bt.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getActivity(), AssignEID.class);
                                    startActivity(i);
                                    finalAlertDialog.dismiss();
                                }
                            });
                        }
                        final AlertDialog finalAlertDialog1 = alertDialog;
                        delete_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Record Dead Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();
                            }
                        });


                        alertDialog.show();


                        deactive_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Do You Want TO Delete Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();
                            }
                        });


                        alertDialog.show();
                    }

                    // Heifers follows the same pattern. A group with this name at any position
                    // from 2 on is mapped through the offset.
                    if (x.equals("Heifers")) {

                        z = bull.get(childPosition);
                        vi = bullvisual.get(childPosition);

                        ei = bulleid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
                        vibrator.vibrate(200);


                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.pop_menue, null);
                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setView(promptsView);

                        TextView title = (TextView) promptsView.findViewById(R.id.textView62);
                        title.setText("Eid:\t" + ei + "\n" + "Visual No:\t" + vi);
                        alertDialog = alertDialogBuilder.create();
                        final TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        final TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);

                        // The EID check uses the same shifted index as the fields set above.
                        if (!bulleid.get(childPosition).equals("")) {

                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID", "SDFSDREDVD");

                        } else if (bulleid.get(childPosition).equals("")) {
                            final AlertDialog finalAlertDialog = alertDialog;

                            ass_bt.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getActivity(), AssignEID.class);
                                    startActivity(i);
                                    finalAlertDialog.dismiss();
                                }
                            });
                        }
                        final AlertDialog finalAlertDialog1 = alertDialog;
                        delete_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Record Dead Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();
                            }
                        });


                        alertDialog.show();


                        deactive_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Do You Want TO Delete Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();
                            }
                        });


                        alertDialog.show();
                    }



                    // Weaners is the last header name checked. Group names not listed in these
                    // branches give no menu on long press.
                    if (x.equals("Weaners")) {

                        z = bull.get(childPosition);
                        vi = bullvisual.get(childPosition);

                        ei = bulleid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
                        vibrator.vibrate(200);


                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.pop_menue, null);
                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setView(promptsView);

                        TextView title = (TextView) promptsView.findViewById(R.id.textView62);
                        title.setText("Eid:\t" + ei + "\n" + "Visual No:\t" + vi);
                        alertDialog = alertDialogBuilder.create();
                        final TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        final TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);

                        // The same EID rule as the other branches: a stored EID disables
                        // assignment.
                        if (!bulleid.get(childPosition).equals("")) {

                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID", "SDFSDREDVD");

                        } else if (bulleid.get(childPosition).equals("")) {
                            final AlertDialog finalAlertDialog = alertDialog;

                            ass_bt.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getActivity(), AssignEID.class);
                                    startActivity(i);
                                    finalAlertDialog.dismiss();
                                }
                            });
                        }
                        final AlertDialog finalAlertDialog1 = alertDialog;
                        delete_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Record Dead Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();
                            }
                        });


                        alertDialog.show();


                        deactive_bt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                                builder2.setCancelable(true);
                                builder2.setTitle("Do You Want TO Delete Animal?");
                                builder2.setInverseBackgroundForced(true);
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(getActivity(), DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                finalAlertDialog1.dismiss();
                            }
                        });


                        alertDialog.show();
                    }
                    // Both paths return true, which marks the long press as handled by this
                    // listener.
                    return true;
                } else
                    return true;
            }
        });
        return rootView;
    }



    /**
     * Order matters here. Each display list must exist before the loader that appends to it runs.
     * Each group header must be added before insemination(), which finds its group by comparing
     * against the last header.
     */
    private void preparedlist() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        // These two headers must stay at indices 0 and 1. groupOffset starts summing at 2, and
        // both handlers skip the shift for positions 0 and 1.
        listDataHeader.add("All");
        listDataHeader.add("Dead");




        Media = new ArrayList<String>();
        // Media is created just above because dead() appends to it.
        dead();
        // The living animals go under header 0 ("All") and the dead ones under "Dead".
        Business = new ArrayList<String>();
        openAndQuery();
        listDataChild.put(listDataHeader.get(0),Business);
        listDataChild.put(listDataHeader.get(1),Media);



        // Opens a fresh helper and connection and replaces the ones the loaders left in
        // dbOpenHelper and database.
        dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME );
        database = dbOpenHelper.openDataBase();
        // DISTINCT over both _id and name keeps groups that share a name but differ in id. Each
        // such row becomes its own header.
        Cursor c= database.rawQuery("Select distinct _id, name from groups",null);

        if(c!=null){

            // An empty groups table adds no headers, leaving only "All" and "Dead".
            if(c.moveToFirst()){
                do{

                    // groups.name becomes both the displayed header text and the key into
                    // listDataChild.
                    animalnos =c.getString(c.getColumnIndex("name"));
                    // The group's _id is kept as text in bullentry.
                    int nd =c.getInt(c.getColumnIndex("_id"));
                    bullentry.add("" + nd);
                    listDataHeader.add(animalnos);
                    // A new list is needed per group because insemination() appends to whatever
                    // Entertainment refers to when it runs.
                    Entertainment = new ArrayList<String>();
                    // insemination() appends the live animals of the group just added, and bull,
                    // bullvisual and bulleid grow with them.
                    insemination();
                    // The key is the header just added.
                    listDataChild.put(listDataHeader.get(listDataHeader.size() - 1),Entertainment);

                }
                while (c.moveToNext());

            }
        }




    }



    /**
     * Loads every live animal for the "All" header. A row matches only when isalive is exactly
     * 'Alive'. For each row it appends the display string to Business and the _id, visual number
     * and EID to the display lists in the same step, so index i of all four refers to one animal.
     * An SQLiteException is logged, and the lists keep whatever was appended before it.
     */
    private void openAndQuery() {
        try{



            dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME );
            database = dbOpenHelper.openDataBase();
            Cursor c= database.rawQuery("Select distinct _id,eid,visualno from animalregistration where isalive='Alive'",null);
            if(c!=null){

                if(c.moveToFirst()){
                    do{


                        // getString returns an integer column in its text form, so ids are kept as
                        // strings throughout.
                        identity =c.getString(c.getColumnIndex("_id"));
                        String animalno =c.getString(c.getColumnIndex("eid"));
                        String visualno =c.getString(c.getColumnIndex("visualno"));

                        // Example: EID "A1" and visual number "7" give a tab, "EID:", a tab and
                        // "A1", then a newline, a tab, "Visual No:", a tab and "7".
                        Business.add("\t"+"EID:\t"+animalno+"\n"+"\tVisual No:\t"+visualno);
                        display.add(identity);
                        displayvisual.add(visualno);
                        displayeid.add(animalno);
                    }
                    while (c.moveToNext());
                }

            }



        }


        catch(SQLiteException se )
        {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }



    }

    /**
     * Loads the live animals of the group whose header was added last, so preparedlist must add
     * that header first. It walks all groups and keeps the rows whose name equals that header. For
     * each kept row it queries animals whose groupentry equals the name and appends them to
     * Entertainment and, in step, to the shared bull lists. If two group rows share a name, each
     * runs the animal query, so those animals are appended once per row.
     */
    private void insemination() {

        try{
             dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME );
            database = dbOpenHelper.openDataBase();
           Calendar calender = Calendar.getInstance();

            int dd=calender.get(Calendar.DAY_OF_MONTH);
            int mm=calender.get(Calendar.MONTH);
            int thisyear=calender.get(Calendar.YEAR);
            int valuemonths=mm*31;
            int valueyear=thisyear*365;
            int i=(dd+valuemonths+valueyear);



            Cursor c= database.rawQuery("Select distinct _id,name from groups",null);

            if(c!=null){

                if(c.moveToFirst()){
                    do{

                        animalnos =c.getString(c.getColumnIndex("name"));
                        String nd =c.getString(c.getColumnIndex("_id"));
                        // continue inside a do-while jumps to the while test, so moveToNext still
                        // runs and the loop moves on to the next group.
                        if (!animalnos.equals(listDataHeader.get(listDataHeader.size() - 1))) continue; // only the group being listed

String selectQp="Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry=?";
                            // The group name is bound as a query argument, so quotes inside a name
                            // need no escaping.
                            Cursor cuwr = database.rawQuery(selectQp ,new String[]{animalnos});
                            if (cuwr != null) {
                                // A fresh cursor sits before its first row, so moveToNext alone
                                // visits every row. An empty result skips the loop.
                                while (cuwr.moveToNext()) {
                                    identity =cuwr.getString(cuwr.getColumnIndex("_id"));
                                    String animalno =cuwr.getString(cuwr.getColumnIndex("eid"));
                                    String visualno =cuwr.getString(cuwr.getColumnIndex("visualno"));
                                    val9 =cuwr.getString(cuwr.getColumnIndex("birthDateMili"));
                                    // ageCalculation reads the val9 just set. Its result goes into
                                    // coll and val6 and does not appear in the display string.
                                    ageCalculation();
                                    String weight =cuwr.getString(cuwr.getColumnIndex("weight"));

                                    // The four appends share one try. If the display append
                                    // throws, the id lists skip that row too, so all four lists
                                    // keep the same length.
                                    try{
                                        Entertainment.add("\t" + "EID:\t" + animalno + "\n" + "\tVisual No:\t" + visualno);
                                        bull.add(identity);
                                        bullvisual.add(visualno);
                                        bulleid.add(animalno);
                                    }catch (Exception e){}
                                }
                            }
                        }
                        while (c.moveToNext());
                    }

                    c.close();
                }

        }


        catch(SQLiteException se )
        {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }



    }

    /**
     * Appends the live animals of group animalnos to Entertainment and the bull lists, as
     * insemination() does for one group. It reuses the database field and animalnos without
     * opening a connection or querying groups, so an earlier call must have set both.
     * Entertainment must also already be assigned.
     */
    private void Calf() {

        try{
            Cursor cw= database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry=?",new String[]{animalnos});

            if(cw!=null){

                if(cw.moveToFirst()){
                    do{
                        identity =cw.getString(cw.getColumnIndex("_id"));
                        String animalno =cw.getString(cw.getColumnIndex("eid"));
                        String visualno =cw.getString(cw.getColumnIndex("visualno"));
                        val9 =cw.getString(cw.getColumnIndex("birthDateMili"));
                        ageCalculation();
                        String weight =cw.getString(cw.getColumnIndex("weight"));

                        // As in insemination(), a failed display append skips the id appends for
                        // that row, keeping the lists aligned.
                        try{
                            Entertainment.add("\t"+"EID:\t"+animalno+"\n"+"\tVisual No:\t"+visualno);
                            bull.add(identity);
                            bullvisual.add(visualno);
                            bulleid.add(animalno);
                        }catch (Exception e){}
                    }
                    while (cw.moveToNext());
                }

                // The cursor is closed once every row has been copied into the lists.
                cw.close();
            }

        }


        catch(SQLiteException se )
        {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }



    }

    /**
     * Loads live females whose groupentry is exactly 'Cow'. It appends a display string to Markets
     * and the ids to the cow lists in step. Like the other loaders, it replaces dbOpenHelper and
     * database and logs an SQLiteException instead of throwing it.
     */
    private void cows() {

        try{
            dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME );
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();

            int dd=calender.get(Calendar.DAY_OF_MONTH);
            int mm=calender.get(Calendar.MONTH);
            int thisyear=calender.get(Calendar.YEAR);
            int valuemonths=mm*31;
            int valueyear=thisyear*365;
            int i=(dd+valuemonths+valueyear);


            Cursor c= database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND gender='Female' AND groupentry='Cow'",null);

            if(c!=null){

                if(c.moveToFirst()){
                    do{
                        identity =c.getString(c.getColumnIndex("_id"));
                        String animalno =c.getString(c.getColumnIndex("eid"));
                        String visualno =c.getString(c.getColumnIndex("visualno"));
                        val9 =c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();
                        String weight =c.getString(c.getColumnIndex("weight"));

                        // Markets must be assigned before this runs. The catch swallows any
                        // failure of these appends, and that row is then missing from all four
                        // lists.
                        try{
                            Markets.add("\t"+"EID:\t"+animalno+"\n"+"\tVisual No:\t"+visualno);
                            cow.add(identity);
                            cowvisual.add(visualno);
                            coweid.add(animalno);
                        }catch (Exception e){}
                    }
                    while (c.moveToNext());
                }

                c.close();
            }

        }


        catch(SQLiteException se )
        {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }



    }


    /**
     * Loads animals whose isalive is exactly 'Dead' for the Dead header. It appends the display
     * string to Media and the _id, visual number and EID to the dead lists together. Media must
     * exist before the call, and preparedlist creates it just beforehand.
     */
    private void dead() {
        try{
            dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME );
            database = dbOpenHelper.openDataBase();
            Cursor c= database.rawQuery("Select distinct _id,eid,visualno from animalregistration where isalive='Dead'",null);


            if(c!=null){

                if(c.moveToFirst()){
                    do{
                        identity =c.getString(c.getColumnIndex("_id"));
                        String animalno =c.getString(c.getColumnIndex("eid"));
                        String visualno =c.getString(c.getColumnIndex("visualno"));

                        // Unlike the group loaders, these appends are not wrapped in a try, so an
                        // exception here ends the load and propagates unless it is an
                        // SQLiteException.
                        Media.add("\t"+"EID:\t"+animalno+"\n"+"\tVisual No:\t"+visualno);
                        dead.add(identity);
                        deadvisual.add(visualno);
                        deadeid.add(animalno);
                    }
                    while (c.moveToNext());
                }
                c.close();
            }
        }
        catch(SQLiteException se )
        {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }


    }

    /**
     * Loads live females whose groupentry is exactly 'Heifer' into Internet and the heif lists,
     * following the same pattern as cows().
     */
    private void heifer() {

        try{
            dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME );
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();

            int dd=calender.get(Calendar.DAY_OF_MONTH);
            int mm=calender.get(Calendar.MONTH);
            int thisyear=calender.get(Calendar.YEAR);
            int valuemonths=mm*31;
            int valueyear=thisyear*365;
            int i=(dd+valuemonths+valueyear);


            // isalive is qualified with the table name here. With one table in FROM, it selects
            // the same column as the unqualified form in the other queries.
            Cursor c= database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where animalregistration.isalive='Alive' AND gender='Female' AND groupentry='Heifer'",null);

            if(c!=null){

                if(c.moveToFirst()){
                    do{
                        identity =c.getString(c.getColumnIndex("_id"));
                        String animalno =c.getString(c.getColumnIndex("eid"));
                        String visualno =c.getString(c.getColumnIndex("visualno"));
                        val9 =c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();
                        String weight =c.getString(c.getColumnIndex("weight"));

                        try{
                            Internet.add("\t"+"EID:\t"+animalno+"\n"+"\tVisual No:\t"+visualno);
                            heif.add(identity);
                            heifvisual.add(visualno);
                            heifeid.add(animalno);
                        }catch (Exception e){}
                    }
                    while (c.moveToNext());
                }

                c.close();
            }

        }


        catch(SQLiteException se )
        {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }



    }


    /**
     * Loads live animals of any gender whose groupentry is exactly 'Weaner' into Sports and the
     * wean lists.
     */
    private void weaning() {
        try{
            dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME );
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();

            int dd=calender.get(Calendar.DAY_OF_MONTH);
            int mm=calender.get(Calendar.MONTH);
            int thisyear=calender.get(Calendar.YEAR);
            int valuemonths=mm*31;
            int valueyear=thisyear*365;
            int i=(dd+valuemonths+valueyear);


            Cursor c= database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where animalregistration.isalive='Alive' AND groupentry='Weaner'",null);

            if(c!=null){

                if(c.moveToFirst()){
                    do{
                        identity =c.getString(c.getColumnIndex("_id"));
                        String animalno =c.getString(c.getColumnIndex("eid"));
                        String visualno =c.getString(c.getColumnIndex("visualno"));
                        val9 =c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();
                        String weight =c.getString(c.getColumnIndex("weight"));

                        try{
                            Sports.add("\t"+"EID:\t"+animalno+"\n"+"\tVisual No:\t"+visualno);
                            wean.add(identity);
                            weaanvisual.add(visualno);
                            weaneid.add(animalno);
                        }catch (Exception e){}
                    }
                    while (c.moveToNext());
                }

                c.close();
            }

        }

        catch(SQLiteException se )
        {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }



    }

    /**
     * Turns today into a rough day count and subtracts the parsed val9, storing the difference in
     * coll and, as text, in val6. Months count as 30 days and years as 365. MONTH starts at 0,
     * hence mm + 1. Example: month index 2 and day 15 give 3 * 30 + 15 = 105, plus 365 times the
     * year. The difference is an age in these units only if val9 was built on the same scale.
     */
    public void ageCalculation(){

        try{

            Calendar calender=Calendar.getInstance();

            int dd=calender.get(Calendar.DAY_OF_MONTH);
            int mm=calender.get(Calendar.MONTH);
            int yy=calender.get(Calendar.YEAR);
            int valuemonth=(mm+1)*30;
            int valueyear=yy*365;
            int currentconvert=valuemonth+valueyear+dd;

            // Integer.parseInt accepts only a plain base-10 int within int range. Null, decimals
            // and larger numbers throw NumberFormatException, which is logged below and leaves
            // coll and val6 unchanged.
            int userinput=Integer.parseInt(val9);
            coll=currentconvert-userinput;

            val6=""+coll;

        }catch(NumberFormatException nfe){
            Log.e("Could not parse ", String.valueOf(nfe));
        }

    }

    /**
     * Returns how many children the adapter reports for groups 2 up to, but not including,
     * groupPosition. That count is where this group's animals begin in the shared bull lists. For
     * groupPosition 2 the loop does not run and the offset is 0. The result is correct only while
     * the adapter's counts match the sizes and order in which insemination() appended to the bull
     * lists.
     */
    private int groupOffset(int groupPosition) {
        int offset = 0;
        for (int g = 2; g < groupPosition; g++) {
            offset += expListView.getExpandableListAdapter().getChildrenCount(g);
        }
        return offset;
    }


}
