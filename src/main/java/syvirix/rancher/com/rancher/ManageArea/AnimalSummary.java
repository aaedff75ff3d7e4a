/*
 * Presents the animals in the animalregistration table as an expandable list of sixteen fixed
 * groups, and sends taps and long presses on a row either to other screens or to dialogs. onCreate
 * calls preparedlist, which runs one loader per group. Each loader queries the table, appends a
 * display label per row to that group's child list and, in the same step, appends the row's _id,
 * visual number and EID to three parallel lists. Once its query has run, every group except All,
 * Dead, Slaughter and Sold ends with an extra "View Group Activity" row placed after its animals.
 * The handlers find the group by its title string, use the child position to index the parallel
 * lists, and write the chosen _id, visual number and EID into the public static fields z, vi and
 * ei before starting the next screen. Group titles must therefore match in three places: the
 * header list, the keys of listDataChild and the literals compared in the handlers.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports.SummaryAdaptor;
import syvirix.rancher.com.rancher.Main;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Registration.AssignEID;
import syvirix.rancher.com.rancher.Registration.DeactivateAnimal;
import syvirix.rancher.com.rancher.Registration.DeathReg;
import syvirix.rancher.com.rancher.Test.Animal_Profile;
import syvirix.rancher.com.rancher.Test.Profile_Activity;
import syvirix.rancher.com.rancher.Trial.EditActivity;
import syvirix.rancher.com.rancher.SettingsPackage.ExpandableListAdapterSetting;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.IdentityModel;
import syvirix.rancher.com.rancher.models.deathModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the framework Activity rather than an AppCompat one, and keeps all of its state in
 * fields. These fields are the group lists filled once during onCreate and the selection fields
 * that the handlers overwrite on each press. No code here reloads the lists after onCreate, so the
 * rows show the table as it stood when the screen was created.
 */
public class AnimalSummary extends Activity {
    /**
     * Holds the day difference last computed by ageCalculation. Every loader that reads a birth
     * value overwrites it row by row, so after onCreate it holds the result for the last row whose
     * birth text parsed as an integer.
     */
    int coll;
    /**
     * Business through Technology, together with Slaugh, are the child-label lists handed to the
     * adapter. Each is created in preparedlist right before the loader that fills it, then stored
     * in listDataChild under a group title: Business under "All", Entertainment under "Bulls",
     * Health under "Calves", Markets under "Cows", Media under "Dead" and Internet under
     * "Heifers".
     */
    List<String> Business;
    List<String> Entertainment;
    List<String> Health;
    List<String> Markets;
    List<String> Media;
    List<String> Internet;
    /**
     * Oxanimal and Steeranimal hold the labels for the Oxen and Steers groups. Each ends with the
     * "View Group Activity" row added after the loop in oxen and steer.
     */
    List<String> Oxanimal;
    List<String> Steeranimal;
    List<String> Sports;
    /**
     * RAMINFO through WETHERSINFO hold the labels for Rams, Ewes, Lambs, Kids and Wethers, in that
     * order. Each is filled by the method of the matching name and ends with a "View Group
     * Activity" row.
     */
    List<String> RAMINFO;
    List<String> EWESINFO;
    List<String> LAMBSINFO;
    List<String> KIDSINFO;
    List<String> WETHERSINFO;
    /**
     * Receives the Sold labels from opensold and is stored under "Sold", the last header, at
     * position 15.
     */
    List<String> Technology;
    /**
     * val9 carries the raw birthDateMili text of the current cursor row into ageCalculation, which
     * leaves its result in val6 as text. Each loader sets val9 immediately before calling
     * ageCalculation, so the two values always describe the same row.
     */
    String val6,val9,itemclicked;
    int position;
    /**
     * Receives the Slaughter labels from openslaught and is stored under "Slaughter" at header
     * position 14.
     */
    List<String> Slaugh;
    /**
     * Rebuilt and reopened on every tap or long press of a Dead row, to fetch that animal's death
     * record by its _id.
     */
    SummaryAdaptor summaryAdaptor;
    /**
     * Holds the death record last fetched for a Dead row. Its getters supply the age, death date,
     * gender, camp and cause lines of the details dialog.
     */
    deathModel deathmodel;
    /**
     * Holds the group titles in display order. A title's index is the groupPosition the list view
     * reports for that group. The same string is also the key into listDataChild and the value
     * each handler compares against, so renaming a title means changing all three places.
     */
    List<String> listDataHeader;
    /**
     * Static, so it is shared across instances of this activity and replaced whenever preparedlist
     * runs. The adapter is given this map, so the child positions it reports are indexes into
     * these lists, and the tap handler reads the tapped label back out of it.
     */
    public static HashMap<String, List<String>> listDataChild;
    String header;
    /**
     * Scratch value that every loader writes with the current row's _id before copying it into
     * that group's id list. After loading, it holds the _id of the last row read by the last
     * loader that found rows.
     */
    public String identity;
    IdentityModel identityModel;
    /**
     * Reassigned by every loader, because each one builds a new DatabaseHelper and opens the
     * database again. After preparedlist both fields refer to what openslaught, the last loader
     * called, opened.
     */
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    ExpandableListAdapterSetting listAdapter;
    ExpandableListView expListView;
    /**
     * Public static selection state written by the handlers. z receives a row's _id, vi its visual
     * number and ei its EID. grpl receives the singular group name, which matches the groupentry
     * value queried for that group, and t receives the label text of the tapped child. Being
     * static, the values outlive this activity instance and stay visible to other classes after
     * the press.
     */
    public static String z,vi,ei,grpl,t;
    /**
     * Parallel lists for the All group. Entry k of display, displayvisual and displayeid all come
     * from the k-th row of the same cursor, and Business holds that row's label at the same k, so
     * one childPosition indexes all four. For example, child 2 of All is the third live animal
     * read, and display.get(2) is its _id.
     */
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displayvisual = new ArrayList<String>();
    private ArrayList<String> displayeid = new ArrayList<String>();
    View v;
    /**
     * Holds the activity itself. The dialogs and inflaters below are built from this activity
     * context, while the vibrator and the death-record adaptor use the application context
     * instead.
     */
    Context context = this;
    /**
     * Parallel _id, visual-number and EID lists for Bulls, filled by insemination in step with
     * Entertainment. Entertainment has one more entry, the trailing "View Group Activity" label.
     * With 3 bulls, for instance, the labels sit at positions 0 to 3 while these lists end at
     * index 2.
     */
    private ArrayList<String> bull = new ArrayList<String>();
    private ArrayList<String> bullvisual = new ArrayList<String>();
    private ArrayList<String> bulleid = new ArrayList<String>();
    /**
     * Parallel lists for Weaners, filled by weaning in step with Sports. The visual-number list is
     * spelled weaanvisual, and both handlers use that spelling.
     */
    private ArrayList<String> wean = new ArrayList<String>();
    private ArrayList<String> weaanvisual = new ArrayList<String>();
    private ArrayList<String> weaneid = new ArrayList<String>();
    /**
     * Parallel lists for Oxen, filled by oxen in step with Oxanimal, whose extra last entry is the
     * "View Group Activity" row.
     */
    private ArrayList<String> oxe = new ArrayList<String>();
    private ArrayList<String> oxevisual = new ArrayList<String>();
    private ArrayList<String> oxeeid = new ArrayList<String>();
    /**
     * Parallel lists for Steers, filled by steer in step with Steeranimal.
     */
    private ArrayList<String> ster = new ArrayList<String>();
    private ArrayList<String> stervisual = new ArrayList<String>();
    private ArrayList<String> stereid = new ArrayList<String>();
    /**
     * Parallel lists for Rams, filled by the method Ram in step with RAMINFO. The list field and
     * the method share the name Ram; Java keeps them apart because the method is always called
     * with parentheses.
     */
    private ArrayList<String> Ram = new ArrayList<String>();
    private ArrayList<String> Ramvisual = new ArrayList<String>();
    private ArrayList<String> Rameid = new ArrayList<String>();
    /**
     * Parallel lists for Ewes, filled by the method Ewe in step with EWESINFO. As with Ram, the
     * field and the method share a name.
     */
    private ArrayList<String> Ewe = new ArrayList<String>();
    private ArrayList<String> Ewevisual = new ArrayList<String>();
    private ArrayList<String> Eweeid = new ArrayList<String>();
    /**
     * Parallel lists for Lambs, filled by Lamb in step with LAMBSINFO.
     */
    private ArrayList<String> lamb = new ArrayList<String>();
    private ArrayList<String> lambvisual = new ArrayList<String>();
    private ArrayList<String> lambeid = new ArrayList<String>();
    /**
     * Parallel lists for Kids, filled by Kid in step with KIDSINFO.
     */
    private ArrayList<String> kid = new ArrayList<String>();
    private ArrayList<String> kidvisual = new ArrayList<String>();
    private ArrayList<String> kideid = new ArrayList<String>();
    /**
     * Parallel lists for Wethers, filled by Wether in step with WETHERSINFO.
     */
    private ArrayList<String> wether = new ArrayList<String>();
    private ArrayList<String> wethervisual = new ArrayList<String>();
    private ArrayList<String> wethereid = new ArrayList<String>();
    /**
     * Parallel lists for Cows, filled by cows in step with Markets. They hold only rows whose
     * gender is 'Female' as well as whose group is 'Cow'.
     */
    private ArrayList<String> cow = new ArrayList<String>();
    private ArrayList<String> cowvisual = new ArrayList<String>();
    private ArrayList<String> coweid = new ArrayList<String>();
    /**
     * Parallel lists for Calves, filled by Calf in step with Health.
     */
    private ArrayList<String> calf = new ArrayList<String>();
    private ArrayList<String> calfvisual = new ArrayList<String>();
    private ArrayList<String> calfeid = new ArrayList<String>();
    /**
     * Parallel lists for Heifers, filled by heifer in step with Internet.
     */
    private ArrayList<String> heif = new ArrayList<String>();
    private ArrayList<String> heifvisual = new ArrayList<String>();
    private ArrayList<String> heifeid = new ArrayList<String>();
    /**
     * Parallel lists for Dead, filled by dead in step with Media. No trailing row is added for
     * this group, so these lists are exactly as long as the label list.
     */
    private ArrayList<String> dead = new ArrayList<String>();
    private ArrayList<String> deadvisual = new ArrayList<String>();
    private ArrayList<String> deadeid = new ArrayList<String>();

    /**
     * Parallel lists for Sold, filled by opensold in step with Technology. There is no trailing
     * row, so every child position maps straight to an entry here.
     */
    private ArrayList<String> sell = new ArrayList<String>();
    private ArrayList<String> sellvisual = new ArrayList<String>();
    private ArrayList<String> selleid = new ArrayList<String>();


    /**
     * Parallel lists for Slaughter, filled by openslaught in step with Slaugh. There is no
     * trailing row here either.
     */
    private ArrayList<String> sl = new ArrayList<String>();
    private ArrayList<String> slvisual = new ArrayList<String>();
    private ArrayList<String> sleid = new ArrayList<String>();

    private ArrayList<String> groupview=new ArrayList<String>();
    /**
     * Builds the screen and wires the handlers. preparedlist must run before the adapter is
     * constructed, because preparedlist is what creates listDataHeader and the child lists the
     * adapter is given; reversing the order would pass null to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById, or the lookup finds no list view.
        setContentView(R.layout.activity_mainn);
        expListView = (ExpandableListView) findViewById(R.id.exp_listview1);
        // preparing list data
        preparedlist();
        // The adapter receives the same list objects the loaders filled. The handlers index those
        // same lists, which is why a child position from the view can be used directly on the
        // parallel lists.
        listAdapter = new ExpandableListAdapterSetting(this, listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);

        // The divider height is given in pixels, so the gap between rows is two physical pixels on
        // every screen density.
        expListView.setDividerHeight(2);
        // Passing null removes the expand and collapse arrow drawn beside each group title.
        expListView.setGroupIndicator(null);
        expListView.setClickable(true);


        // ExpandableListView on group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves the group click unconsumed, so ExpandableListView
                // performs its default expand or collapse of the tapped group.
                return false;
            }
        });

        // ExpandableListView Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Expanding a group does nothing extra, so several groups can be open at once and the
            // flat positions used by the long-press handler include the children of each open
            // group.
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // ExpandableListView Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // ExpandableListView on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            // Runs on a tap on any child row. Each branch is a separate if keyed on the group
            // title; the titles are distinct, so at most one branch runs. The label text is
            // checked before any parallel list is indexed, because the "View Group Activity" row
            // sits one past the end of its group's lists.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Both header and the local x receive the tapped group's title. x is final so the
                // anonymous listeners created inside the branches can read it.
                header = listDataHeader.get(groupPosition);
                final String  x=listDataHeader.get(groupPosition);
                // t receives the label shown on the tapped row. Comparing it with "View Group
                // Activity" is how the handler tells the group-activity row from an animal row.
                t = listDataChild.get(x).get(childPosition);
                // All has no trailing row, so every child position indexes the display lists
                // directly. The _id, visual number and EID are written into the static fields
                // before the profile screen is started.
                if(x.equals("All")){
                    z = display.get(childPosition);
                    vi = displayvisual.get(childPosition);
                    ei = displayeid.get(childPosition);
                    Intent i = new Intent(AnimalSummary.this,Animal_Profile.class);
                    startActivity(i);

                }
                // For example, with 3 bulls, positions 0 to 2 are animals and position 3 is "View
                // Group Activity". Tapping position 3 sets grpl and starts Profile_Activity
                // without touching the bull lists, whose last index is 2.
                if(x.equals("Bulls")) {
                    if(t.equals("View Group Activity")){
                        // "Bull" is the same value insemination filters groupentry on, so grpl
                        // names the group in the table's own terms.
                        grpl = "Bull";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        // The three selection fields are written before startActivity, so they
                        // already describe this bull when the call is made.
                        z = bull.get(childPosition);
                        vi = bullvisual.get(childPosition);
                        ei = bulleid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }
                // Calves follow the Bulls pattern. grpl becomes "Calf", the groupentry value
                // queried by Calf, and animal rows read from the calf lists.
                if(x.equals("Calves")) {
                    if(t.equals("View Group Activity")){
                        grpl = "Calf";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = calf.get(childPosition);
                        vi = calfvisual.get(childPosition);
                        ei = calfeid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }
                // Cows follow the same pattern. The cow lists hold only female rows in group
                // 'Cow', and grpl becomes "Cow".
                if(x.equals("Cows")){
                    if(t.equals("View Group Activity")){
                        grpl = "Cow";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = cow.get(childPosition);
                        vi = cowvisual.get(childPosition);
                        ei = coweid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }
                // Sold has no trailing row, so every tap opens the animal profile. With two sold
                // animals, child 1 reads sell.get(1), sellvisual.get(1) and selleid.get(1), all
                // from the second cursor row of opensold.
                if(x.equals("Sold")){
                    z = sell.get(childPosition);
                    vi = sellvisual.get(childPosition);
                    ei = selleid.get(childPosition);
                    Intent i = new Intent(AnimalSummary.this,Animal_Profile.class);
                    startActivity(i);

                }
                // Slaughter behaves like Sold: every child is an animal, read from the sl lists
                // filled by openslaught.
                if(x.equals("Slaughter")){
                    z = sl.get(childPosition);
                    vi = slvisual.get(childPosition);
                    ei = sleid.get(childPosition);
                    Intent i = new Intent(AnimalSummary.this,Animal_Profile.class);
                    startActivity(i);
                }
                // A tap on a Dead row does not open a profile. Instead it vibrates and shows a
                // details dialog built from the death record of that animal.
                if(x.equals("Dead")){
                    z = dead.get(childPosition);
                    vi = deadvisual.get(childPosition);
                    ei = deadeid.get(childPosition);
                    // The vibrator comes from the application context, and vibrate(200) runs the
                    // motor for 200 milliseconds as press feedback.
                    Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(200);

                    LayoutInflater li = LayoutInflater.from(context);
                    // The deaddetail layout is inflated with no parent, because the dialog, not
                    // the list, becomes its container once it is passed to setView.
                    View promptsView = li.inflate(R.layout.deaddetail, null);

                    // This is the support-library AlertDialog imported at the top. It is built on
                    // the activity context so that the dialog can attach to this activity's
                    // window.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setView(promptsView);

                    deathmodel = new deathModel();
                    // A fresh adaptor is built and opened on every press. Only then is getdeath
                    // called, with z, the _id taken from the dead list at the tapped position.
                    summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                    summaryAdaptor.open();
                    deathmodel = summaryAdaptor.getdeath(z);
                    // The five getters supply the age, death date, gender, camp and cause lines,
                    // in that order.
                    String value1 = deathmodel.getAge();
                    String value2 = deathmodel.getDeathdate();
                    String value3 = deathmodel.getGender();
                    String  value4 = deathmodel.getPaddlock();
                    String value5 = deathmodel.getCause();
                    // The detail view is a MultiAutoCompleteTextView used here only as a
                    // multi-line text display for the record.
                    final MultiAutoCompleteTextView title = (MultiAutoCompleteTextView) promptsView.findViewById(R.id.detail);
                    final Button btn_close = (Button) promptsView.findViewById(R.id.closing);
                    // Builds seven lines, each a label, a tab and a value, in a fixed order. Java
                    // string concatenation writes a null value as the text "null", so a missing
                    // field still yields its line.
                    title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi +"\nAge:\t"+value1+"\nDie on:\t"+value2+"\nGender:\t"+value3+"\nFrom Camp:\t"+value4+"\nCause Of Death:\t"+value5);

                    // create alert dialog

                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.dismiss();
                    // The close button dismisses the dialog captured in the final local
                    // alertDialog. The local has to be final so the anonymous listener can refer
                    // to it.
                    btn_close.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    // show it
                    alertDialog.show();

                }

                // Heifers follow the Bulls pattern. grpl becomes "Heifer", matching the groupentry
                // value heifer queries, and animal rows read the heif lists.
                if(x.equals("Heifers")){
                    if(t.equals("View Group Activity")){
                        grpl = "Heifer";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = heif.get(childPosition);
                        vi = heifvisual.get(childPosition);
                        ei = heifeid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }
                // Weaners follow the same pattern with grpl "Weaner". Animal rows read wean,
                // weaanvisual and weaneid, filled by weaning.
                if(x.equals("Weaners")) {

                    if(t.equals("View Group Activity")){
                        grpl = "Weaner";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = wean.get(childPosition);
                        vi = weaanvisual.get(childPosition);
                        ei = weaneid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }
                // Oxen follow the same pattern with grpl "Ox", the groupentry value oxen filters
                // on, and the oxe lists.
                if(x.equals("Oxen")) {
                    if(t.equals("View Group Activity")){
                        grpl = "Ox";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = oxe.get(childPosition);
                        vi = oxevisual.get(childPosition);
                        ei = oxeeid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }
                // Steers follow the same pattern with grpl "Steer" and the ster lists filled by
                // steer.
                if(x.equals("Steers")) {
                    if(t.equals("View Group Activity")){
                        grpl = "Steer";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = ster.get(childPosition);
                        vi = stervisual.get(childPosition);
                        ei = stereid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }
                // Rams follow the same pattern with grpl "Ram". Here Ram is the list field; the
                // method Ram filled it.
                if(x.equals("Rams")) {
                    if(t.equals("View Group Activity")){
                        grpl = "Ram";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = Ram.get(childPosition);
                        vi = Ramvisual.get(childPosition);
                        ei = Rameid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }
                // Ewes follow the same pattern with grpl "Ewe" and the Ewe lists.
                if(x.equals("Ewes")){
                    if(t.equals("View Group Activity")){
                        grpl = "Ewe";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = Ewe.get(childPosition);
                        vi = Ewevisual.get(childPosition);
                        ei = Eweeid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }

                }
                // Lambs follow the same pattern with grpl "Lamb" and the lamb lists.
                if(x.equals("Lambs")){
                    if(t.equals("View Group Activity")){
                        grpl = "Lamb";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = lamb.get(childPosition);
                        vi = lambvisual.get(childPosition);
                        ei = lambeid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }
                // Kids follow the same pattern with grpl "Kid" and the kid lists.
                if(x.equals("Kids")){
                    if(t.equals("View Group Activity")){
                        grpl = "Kid";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = kid.get(childPosition);
                        vi = kidvisual.get(childPosition);
                        ei = kideid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }
                // Wethers follow the same pattern with grpl "Wether" and the wether lists.
                if(x.equals("Wethers")){
                    if(t.equals("View Group Activity")){
                        grpl = "Wether";
                        Intent i = new Intent(AnimalSummary.this, Profile_Activity.class);
                        startActivity(i);

                    }else {
                        z = wether.get(childPosition);
                        vi = wethervisual.get(childPosition);
                        ei = wethereid.get(childPosition);
                        Intent i = new Intent(AnimalSummary.this, Animal_Profile.class);
                        startActivity(i);
                    }
                }

                // The profile opened above reads the animal's EID from Main.s when it is created.
                Main.s = ei;
                // Returning false reports the child click as not consumed by this listener.
                return false;
            }
        });
        // ExpandableListView offers no separate child long-click listener, so the plain
        // AdapterView long-click listener is used. It receives a flat position counted over every
        // visible row, headers included, which has to be converted back into a group and child.
        expListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The id is decoded with the packed-position helpers to learn whether the pressed
                // row is a group header or a child.
                int itemType = ExpandableListView.getPackedPositionType(id);

                // Only child rows are handled. A long press on a group header skips to the final
                // return true, so it is consumed and nothing happens.
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {

                    // Converts the flat position into a packed group/child pair. For example, with
                    // All collapsed and Bulls expanded, flat row 0 is the All header, 1 is the
                    // Bulls header, 2 the first bull and 3 the second, so position 3 gives group
                    // 1, child 1.
                    long packedPos = ((ExpandableListView) parent).getExpandableListPosition(position);
                    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                    int childPosition = ExpandableListView.getPackedPositionChild(packedPos);

                    // x receives the pressed group's title. The "View Group Activity" test has to
                    // run before any parallel list is read, because with 3 bulls child 3 is that
                    // row and bull.get(3) would throw IndexOutOfBoundsException.
                    final String x = listDataHeader.get(groupPosition);
                    // The "View Group Activity" row has no animal: unconsumed, the press is a tap
                    // on it.
                    if (listDataChild.get(x).get(childPosition).equals("View Group Activity")) {
                        return false;
                    }
                    // A long press on an All row opens a menu dialog offering four actions for the
                    // animal: assign EID, record death, deactivate and edit. The selection fields
                    // are written first, so whichever screen is started sees this animal.
                    if (x.equals("All")) {
                        z = display.get(childPosition);
                        vi = displayvisual.get(childPosition);
                        ei = displayeid.get(childPosition);
                        // Vibrates for 200 milliseconds as feedback that the long press
                        // registered.
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        // pop_menue provides the title and four action views, which are looked up
                        // by id once the layout is inflated.
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        // textView62 is the title area that shows the animal's EID and visual
                        // number.
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        // The title holds two lines, "Eid:" and "Visual No:", each followed by a
                        // tab and the value.
                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        // The four menu actions are looked up by id: textView63 records a death,
                        // textView64 assigns an EID, textView65 deactivates and textView66 edits.
                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // A non-empty EID means one is already assigned. The assign action is
                        // relabelled "EID ASSIGNED", greyed out and disabled, so it cannot start
                        // AssignEID.
                        if(!displayeid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(displayeid.get(childPosition).equals("")){
                            // An empty EID gives the assign action a listener. That listener
                            // starts AssignEID and then dismisses the menu, so returning from that
                            // screen does not land back on the menu.
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        // The record-death action opens a second, confirming dialog. It uses the
                        // framework android.app.AlertDialog, written out in full because the short
                        // name AlertDialog already refers to the support-library class imported
                        // above.
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
                                // A cancelable confirmation can also be closed with back or an
                                // outside touch, which has the same effect as NO.
                                builder2.setCancelable(true);
                                builder2.setTitle("Record Dead Animal?");
                                builder2.setInverseBackgroundForced(true);
                                // NO closes only the confirmation; no screen is started.
                                builder2.setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                // YES starts DeathReg. The static selection fields were written
                                // when the menu opened, so they still describe this animal when
                                // DeathReg starts.
                                builder2.setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                // The confirmation is shown before the menu is dismissed, so the
                                // confirmation alone remains on screen.
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        // The deactivate action repeats the confirm pattern with the question "Do
                        // You Want TO Delete Animal?". YES starts DeactivateAnimal, and NO or
                        // cancel starts nothing.
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        // The edit action starts EditActivity and does not dismiss the menu, so
                        // the menu is still open on return.
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });
                    }
                    // Bulls build the same four-action menu as All, but read from the bull lists.
                    // The "View Group Activity" row has already returned, so childPosition is
                    // inside those lists.
                    if (x.equals("Bulls")) {

                        z = bull.get(childPosition);
                        vi = bullvisual.get(childPosition);
                        ei = bulleid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // The EID test reads bulleid at the pressed position. An assigned EID
                        // disables the assign action, and an empty one lets it start AssignEID.
                        if(!bulleid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(bulleid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                        // Confirming the death record starts DeathReg with the bull's fields still
                        // in z, vi and ei.
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        // Confirming deactivation starts DeactivateAnimal for the selected bull.
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        // Edit starts EditActivity and leaves the menu open.
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });

                    }
                    // Calves get the same menu, reading the calf lists that Calf filled in step
                    // with Health.
                    if (x.equals("Calves")) {

                        z = calf.get(childPosition);
                        vi = calfvisual.get(childPosition);
                        ei = calfeid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // calfeid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!calfeid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(calfeid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });

                    }
                    // Cows get the same menu, reading the cow lists, which hold only female rows
                    // in group 'Cow'.
                    if (x.equals("Cows")) {

                        z = cow.get(childPosition);
                        vi = cowvisual.get(childPosition);
                        ei = coweid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // coweid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!coweid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(coweid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });

                    }
                    // A long press on a Dead row shows the same death-details dialog as a tap. It
                    // runs the same getdeath lookup keyed by z, the _id from the dead list.
                    if (x.equals("Dead")) {
                        z = dead.get(childPosition);
                        vi = deadvisual.get(childPosition);
                        ei = deadeid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.deaddetail, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);

                        deathmodel = new deathModel();
                        // A new adaptor is created and opened on each press before the lookup, as
                        // in the tap handler.
                        summaryAdaptor = new SummaryAdaptor(getApplicationContext());
                        summaryAdaptor.open();

                        deathmodel = summaryAdaptor.getdeath(z);
                        String value1 = deathmodel.getAge();
                        String value2 = deathmodel.getDeathdate();
                        String value3 = deathmodel.getGender();
                        String  value4 = deathmodel.getPaddlock();
                        String value5 = deathmodel.getCause();

                        final MultiAutoCompleteTextView title = (MultiAutoCompleteTextView) promptsView.findViewById(R.id.detail);
                        // The text repeats the seven labelled lines used by the tap handler. Null
                        // fields appear as the text "null".
                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi +"\nAge:\t"+value1+"\nDie on:\t"+value2+"\nGender:\t"+value3+"\nFrom Camp:\t"+value4+"\nCause Of Death:\t"+value5);

                        // create alert dialog
                        AlertDialog alertDialog1 = alertDialogBuilder.create();
                        alertDialog1.dismiss();
                        // show it
                        alertDialog1.show();

                    }
                    // Heifers get the same menu, reading the heif lists filled by heifer.
                    if (x.equals("Heifers")) {

                        z = heif.get(childPosition);
                        vi = heifvisual.get(childPosition);
                        ei = heifeid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // heifeid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!heifeid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(heifeid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });

                    }
                    // Weaners get the same menu, reading wean, weaanvisual and weaneid.
                    if (x.equals("Weaners")) {
                        z = wean.get(childPosition);
                        vi = weaanvisual.get(childPosition);
                        ei = weaneid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // weaneid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!weaneid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(weaneid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });
                        }
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });

                    }
                    // Oxen get the same menu, reading the oxe lists filled by oxen.
                    if (x.equals("Oxen")) {
                        z = oxe.get(childPosition);
                        vi = oxevisual.get(childPosition);
                        ei = oxeeid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // oxeeid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!oxeeid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(oxeeid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });
                        }

                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });


                    }
                    // Steers get the same menu, reading the ster lists filled by steer.
                    if (x.equals("Steers")) {
                        z = ster.get(childPosition);
                        vi = stervisual.get(childPosition);
                        ei = stereid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // stereid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!stereid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(stereid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });
                    }
                    // Rams get the same menu, reading the Ram list fields filled by the method
                    // Ram.
                    if (x.equals("Rams")) {
                        z = Ram.get(childPosition);
                        vi = Ramvisual.get(childPosition);
                        ei = Rameid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // Rameid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!Rameid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(Rameid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });

                    }
                    // Ewes get the same menu, reading the Ewe list fields.
                    if (x.equals("Ewes")) {
                        z = Ewe.get(childPosition);
                        vi = Ewevisual.get(childPosition);
                        ei = Eweeid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // Eweeid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!Eweeid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(Eweeid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });
                    }
                    // Lambs get the same menu, reading the lamb lists.
                    if (x.equals("Lambs")) {
                        z = lamb.get(childPosition);
                        vi = lambvisual.get(childPosition);
                        ei = lambeid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // lambeid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!lambeid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(lambeid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });

                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });

                    }
                    // Kids get the same menu, reading the kid lists.
                    if (x.equals("Kids")) {
                        z = kid.get(childPosition);
                        vi = kidvisual.get(childPosition);
                        ei = kideid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // kideid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!kideid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(kideid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });

                    }
                    // Wethers get the same menu, reading the wether lists.
                    if (x.equals("Wethers")) {
                        z = wether.get(childPosition);
                        vi = wethervisual.get(childPosition);
                        ei = wethereid.get(childPosition);
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.pop_menue, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final TextView title = (TextView) promptsView.findViewById(R.id.textView62);

                        title.setText("Eid:\t" + ei +"\nVisual No:\t"+ vi);
                        // create alert dialog
                        final AlertDialog alertDialog = alertDialogBuilder.create();


                        TextView delete_bt = (TextView) promptsView.findViewById(R.id.textView63);
                        final TextView ass_bt = (TextView) promptsView.findViewById(R.id.textView64);
                        TextView deactive_bt = (TextView) promptsView.findViewById(R.id.textView65);
                        TextView edit_bt = (TextView) promptsView.findViewById(R.id.textView66);
                        // wethereid decides whether the assign action is disabled or wired to
                        // AssignEID.
                        if(!wethereid.get(childPosition).equals("")){
                            ass_bt.setText("EID ASSIGNED");
                            ass_bt.setTextColor(Color.DKGRAY);
                            ass_bt.setEnabled(false);
                            Log.e("EID","SDFSDREDVD");
                        }
                        else if(wethereid.get(childPosition).equals("")){
                            ass_bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AnimalSummary.this,AssignEID.class);
                                    startActivity(i);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                        delete_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeathReg.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        deactive_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(context);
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
                                                Intent in = new Intent(AnimalSummary.this, DeactivateAnimal.class);
                                                startActivity(in);
                                                dialog.dismiss();
                                            }
                                        });
                                android.app.AlertDialog alert = builder2.create();
                                alert.show();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        edit_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(AnimalSummary.this,EditActivity.class);
                                startActivity(in);
                            }
                        });

                    }

                    }
                // Returning true consumes every long press that reaches this point, so it is not
                // also handled as a tap. Rows in Slaughter and Sold match no branch, so a long
                // press on them does nothing.
                return true;
            }
        });
        }
    /**
     * Fills the header list and every child list, and pairs them in listDataChild. Each child list
     * is assigned just before the loader that appends to it; calling a loader before its list
     * exists would throw NullPointerException on the first row added.
     */
    private void preparedlist() {
        listDataHeader = new ArrayList<String> ();
        listDataChild = new HashMap<String,List<String>>();
        // The order of these titles fixes the group positions. All is 0, Bulls 1, Calves 2, Cows
        // 3, Dead 4, Heifers 5, Oxen 6, Steers 7, Weaners 8, Rams 9, Ewes 10, Lambs 11, Kids 12,
        // Wethers 13, Slaughter 14 and Sold 15.
        listDataHeader.add("All");
        listDataHeader.add("Bulls");
        listDataHeader.add("Calves");
        listDataHeader.add("Cows");
        listDataHeader.add("Dead");
        listDataHeader.add("Heifers");
        listDataHeader.add("Oxen");
        listDataHeader.add("Steers");
        listDataHeader.add("Weaners");
        listDataHeader.add("Rams");
        listDataHeader.add("Ewes");
        listDataHeader.add("Lambs");
        listDataHeader.add("Kids");
        listDataHeader.add("Wethers");
        listDataHeader.add("Slaughter");
        listDataHeader.add("Sold");
        // Business must exist before openAndQuery appends the All labels to it.
        Business = new ArrayList<String>();
        openAndQuery();

        Entertainment = new ArrayList<String>();
        insemination();
        Health = new ArrayList<String>();
        Calf();
        Markets = new ArrayList<String>();
        cows();
        Media = new ArrayList<String>();
        dead();
        Internet = new ArrayList<String>();
        heifer();
        Oxanimal = new ArrayList<String>();
        oxen();
        Steeranimal = new ArrayList<String>();
        steer();
        Sports = new ArrayList<String>();
        weaning();
        RAMINFO = new ArrayList<String>();
        Ram();
        EWESINFO = new ArrayList<String>();
        Ewe();
        LAMBSINFO = new ArrayList<String>();
        Lamb();
        KIDSINFO = new ArrayList<String>();
        Kid();
        WETHERSINFO = new ArrayList<String>();
        Wether();


        Technology = new ArrayList<String>();
        opensold();
        Slaugh = new ArrayList<String>();
        openslaught();
        // Pairs each title with its label list by index. The pairing has to follow the header
        // order rather than the loader order: position 8 is "Weaners" and gets Sports from
        // weaning, even though weaning runs after steer.
        listDataChild.put(listDataHeader.get(0), Business);
        listDataChild.put(listDataHeader.get(1), Entertainment);
        listDataChild.put(listDataHeader.get(2), Health);
        listDataChild.put(listDataHeader.get(3), Markets);
        listDataChild.put(listDataHeader.get(4), Media);
        listDataChild.put(listDataHeader.get(5), Internet);
        listDataChild.put(listDataHeader.get(6), Oxanimal);
        listDataChild.put(listDataHeader.get(7), Steeranimal);
        listDataChild.put(listDataHeader.get(8), Sports);
        listDataChild.put(listDataHeader.get(9), RAMINFO);
        listDataChild.put(listDataHeader.get(10), EWESINFO);
        listDataChild.put(listDataHeader.get(11), LAMBSINFO);
        listDataChild.put(listDataHeader.get(12), KIDSINFO);
        listDataChild.put(listDataHeader.get(13), WETHERSINFO);
        // Slaughter at 14 gets Slaugh and Sold at 15 gets Technology. Because the two lists are
        // independent, opensold running before openslaught has no effect on the result.
        listDataChild.put(listDataHeader.get(14), Slaugh);
        listDataChild.put(listDataHeader.get(15), Technology);

        }
    /**
     * Loads the All group, meaning every row whose isalive is 'Alive' regardless of its group.
     * Each row adds one label plus one entry to each of the three display lists, at the same
     * index.
     */
    private  void openAndQuery() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();


            // DISTINCT compares the whole selected tuple of _id, eid and visualno, so only rows
            // identical in all three are merged.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno from animalregistration where isalive='Alive'", null);
            // An empty result skips the loop, leaving All with no children and the display lists
            // empty, which keeps them aligned.
            if (c != null && c.moveToFirst()) {
                do {

                    // Columns are looked up by name, so the read does not depend on their order in
                    // the select list.
                    identity = c.getString(c.getColumnIndex("_id"));
                    String animalno = c.getString(c.getColumnIndex("eid"));
                    String visualno = c.getString(c.getColumnIndex("visualno"));
                    // Each label has two tab-indented lines. An EID of 123 with visual number V7,
                    // for example, becomes "\tEID:\t123\n\tVisual No:\tV7".
                    Business.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+visualno);
                    // The three lists receive this row's values at the same index as its label,
                    // which is what lets the handlers index them by child position.
                    display.add(identity);
                    displayvisual.add(visualno);
                    displayeid.add(animalno);
                }


                while (c.moveToNext());
            }

        }
        catch (android.database.sqlite.SQLiteException e) {
            // Only SQLiteException is caught. It is logged and whatever was already added stays,
            // so the group shows the rows read before the failure; any other exception propagates
            // out of onCreate.
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Bulls group: live rows whose groupentry is 'Bull'. After the loop it appends the
     * "View Group Activity" label, which has no entry in the bull lists.
     */
    private  void insemination() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // The query also selects birthDateMili and weight, and groupentry='Bull' is an exact,
            // case-sensitive text match in SQLite's default collation.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Bull'", null);
            if (c != null) {
                // The "View Group Activity" label is added after this block, whether or not any
                // row was found. A Bulls group with no animals therefore still shows that one row.
                if (c.moveToFirst()) {

                    do {


                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        // val9 has to be set before ageCalculation runs, because ageCalculation
                        // parses it from the field rather than taking a parameter.
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                    // The label and the three parallel entries are appended together for each row,
                    // keeping index k the same animal across all four lists.
                    try {
                            Entertainment.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+visualno);
                            bull.add(identity);
                            bullvisual.add(visualno);
                            bulleid.add(animalno);
                        } catch (Exception e) {

                    }

                }

                    while (c.moveToNext());
                }
                // Appended last, so the group-activity row's position equals the number of bulls
                // loaded.
                String group = "View Group Activity";
                Entertainment.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Calves group from live rows in group 'Calf', in the same shape as the Bulls
     * loader, with labels in Health and ids in the calf lists.
     */
    private  void Calf() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Filters live rows whose groupentry is exactly 'Calf'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Calf'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            Health.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+visualno);
                            calf.add(identity);
                            calfvisual.add(visualno);
                            calfeid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                // Gives Calves its trailing "View Group Activity" row, at a position equal to the
                // calf count.
                String group = "View Group Activity";
                Health.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Cows group. It is the only group loader that also filters on gender, so a row in
     * group 'Cow' that is not marked 'Female' is left out.
     */
    private  void cows() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Requires all three of isalive='Alive', gender='Female' and groupentry='Cow'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND gender='Female' AND groupentry='Cow'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            Markets.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+visualno);
                            cow.add(identity);
                            cowvisual.add(visualno);
                            coweid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                // Gives Cows its trailing "View Group Activity" row.
                String group = "View Group Activity";
                Markets.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }


    }
    /**
     * Loads the Dead group from rows whose isalive is 'Dead'. It reads no birth value and adds no
     * trailing row, so the dead lists match the label list one to one.
     */
    private  void dead() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();


            // Only the three identity columns are selected, because the details dialog fetches
            // everything else later through getdeath.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno from animalregistration where isalive='Dead'", null);
            if (c != null) {

                    if (c.moveToFirst()) {

                        do {


                            identity = c.getString(c.getColumnIndex("_id"));
                            String animalno = c.getString(c.getColumnIndex("eid"));
                            String visualno = c.getString(c.getColumnIndex("visualno"));

                            Media.add("\tEID:\t" + animalno + "\n\tVisual No:\t" + visualno );
                            dead.add(identity);
                            deadvisual.add(visualno);
                            deadeid.add(animalno);

                        }


                        while (c.moveToNext());
                    }
                // Closes the cursor once its rows are copied into the lists; the lists hold plain
                // strings, so nothing reads the cursor after this.
                c.close();

            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Heifers group from live rows in group 'Heifer' into Internet and the heif lists,
     * then appends the trailing row.
     */
    private void heifer() {
        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Filters live rows whose groupentry is exactly 'Heifer'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Heifer'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            Internet.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+ visualno);
                            heif.add(identity);
                            heifvisual.add(visualno);
                            heifeid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                String group = "View Group Activity";
                Internet.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }
    }
    /**
     * Loads the Weaners group from live rows in group 'Weaner' into Sports and the wean lists,
     * then appends the trailing row.
     */
    private void weaning() {
        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Filters live rows whose groupentry is exactly 'Weaner'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Weaner'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            Sports.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+visualno);
                            wean.add(identity);
                            weaanvisual.add(visualno);
                            weaneid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                String group = "View Group Activity";
                Sports.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    // Approximate age in days: today's day count minus the stored birth day count
    public void ageCalculation() {

                // Builds a day count for today as year times 365, plus month number times 30, plus
                // day of month. It subtracts val9 parsed as an integer and leaves the result in
                // coll, and as text in val6.
                try {
                    Calendar calender = Calendar.getInstance();
                    int dd = calender.get(calender.DAY_OF_MONTH);
                    int mm = calender.get(calender.MONTH);
                    int yy = calender.get(calender.YEAR);
                    // Calendar.MONTH is zero-based, so adding one makes January count as 30 and
                    // December as 360. Every month counts as 30 days and every year as 365.
                    int valuemonth = ((mm + 1) * 30);
                    int valueyear = (yy * 365);
                    // For day 10 of the month with index 2, the month and day terms give 3*30 + 10
                    // = 100, added to yy*365.
                    int currentconvert = (valuemonth+valueyear+dd);
                    // A value that is not a plain integer, including empty text, a decimal or a
                    // number beyond int range, throws NumberFormatException here.
                    int userinput = Integer.parseInt(val9);
                   // The difference is a number of days only if birthDateMili was stored on this
                   // same scale. For example, a birth on day 5 of month index 0 in the current
                   // year stores yy*365 + 35; on day 10 of month index 2, coll = (yy*365 + 100) -
                   // (yy*365 + 35) = 65.
                   coll = currentconvert - userinput;

                    // Stores the same number as text for display use.
                    val6 = coll +"";

                } catch (NumberFormatException e) {
                    // On a parse failure the exception is logged, and coll and val6 keep whatever
                    // values the previous row left.
                    Log.e("Could not parse ", String.valueOf(e));

                }

    }
    /**
     * Loads the Sold group from rows whose isalive is 'Sold' into Technology and the sell lists.
     * There is no trailing row.
     */
    private  void opensold() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();


            // The match on 'Sold' is exact, so a row stored with different capitalisation is not
            // listed.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno from animalregistration where isalive='Sold'", null);
            if (c != null && c.moveToFirst()) {
                do {

                    identity = c.getString(c.getColumnIndex("_id"));
                    String animalno = c.getString(c.getColumnIndex("eid"));
                    String visualno = c.getString(c.getColumnIndex("visualno"));

                    Technology.add("\tEID:\t" + animalno +"\n\tVisual No:\t" +visualno);
                    sell.add(identity);
                    sellvisual.add(visualno);
                    selleid.add(animalno);
                }


                while (c.moveToNext());
            }

        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Slaughter group into Slaugh and the sl lists. Unlike the other status values, the
     * status compared here is lowercase.
     */
    private  void openslaught() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();


            // Only rows whose isalive is exactly 'slaughter' in lowercase match, since SQLite's
            // default text comparison is case-sensitive.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno from animalregistration where isalive='slaughter'", null);
            if (c != null && c.moveToFirst()) {
                do {

                    identity = c.getString(c.getColumnIndex("_id"));
                    String animalno = c.getString(c.getColumnIndex("eid"));
                    String visualno = c.getString(c.getColumnIndex("visualno"));
                    Slaugh.add("\tEID:\t" + animalno + "\n\tVisual No:\t" + visualno);
                    sl.add(identity);
                    slvisual.add(visualno);
                    sleid.add(animalno);
                }


                while (c.moveToNext());
            }

        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Oxen group from live rows in group 'Ox' into Oxanimal and the oxe lists, then
     * appends the trailing row.
     */
    private  void oxen() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Filters live rows whose groupentry is exactly 'Ox'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Ox'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            Oxanimal.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+  visualno);
                            oxe.add(identity);
                            oxevisual.add(visualno);
                            oxeeid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                String group = "View Group Activity";
                Oxanimal.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Steers group from live rows in group 'Steer' into Steeranimal and the ster lists,
     * then appends the trailing row.
     */
    private  void steer() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Filters live rows whose groupentry is exactly 'Steer'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Steer'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            Steeranimal.add("\tEID:\t" + animalno+"\n\tVisual No:\t" + visualno);
                            ster.add(identity);
                            stervisual.add(visualno);
                            stereid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                String group = "View Group Activity";
                Steeranimal.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Rams group from live rows in group 'Ram' into RAMINFO and the Ram list fields.
     * Inside this method the name Ram refers to the list field unless it is called as a method.
     */
    private  void Ram() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();


            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Filters live rows whose groupentry is exactly 'Ram'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Ram'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            RAMINFO.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+ visualno);
                            Ram.add(identity);
                            Ramvisual.add(visualno);
                            Rameid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                String group = "View Group Activity";
                RAMINFO.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Ewes group from live rows in group 'Ewe' into EWESINFO and the Ewe lists, then
     * appends the trailing row.
     */
    private  void Ewe() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Filters live rows whose groupentry is exactly 'Ewe'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Ewe'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            EWESINFO.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+ visualno);
                            Ewe.add(identity);
                            Ewevisual.add(visualno);
                            Eweeid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                String group = "View Group Activity";
                EWESINFO.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Lambs group from live rows in group 'Lamb' into LAMBSINFO and the lamb lists, then
     * appends the trailing row.
     */
    private  void Lamb() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Filters live rows whose groupentry is exactly 'Lamb'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Lamb'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            LAMBSINFO.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+ visualno);
                            lamb.add(identity);
                            lambvisual.add(visualno);
                            lambeid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                String group = "View Group Activity";
                LAMBSINFO.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
    /**
     * Loads the Kids group from live rows in group 'Kid' into KIDSINFO and the kid lists, then
     * appends the trailing row.
     */
    private  void Kid() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Filters live rows whose groupentry is exactly 'Kid'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Kid'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            KIDSINFO.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+ visualno);
                            kid.add(identity);
                            kidvisual.add(visualno);
                            kideid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                String group = "View Group Activity";
                KIDSINFO.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }


    }
    /**
     * Loads the Wethers group from live rows in group 'Wether' into WETHERSINFO and the wether
     * lists. It is the last group loader preparedlist calls before the Sold and Slaughter loaders.
     */
    private  void Wether() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();


            Calendar calender = Calendar.getInstance();
            int dd = calender.get(calender.DAY_OF_MONTH);
            int mm = calender.get(calender.MONTH);
            int thisyear = calender.get(calender.YEAR);
            int valuemonths = (mm * 31);
            int valueyear = (thisyear * 365);
            int i = dd + valuemonths + valueyear;

            // Filters live rows whose groupentry is exactly 'Wether'.
            Cursor c = database.rawQuery("Select distinct _id,eid,visualno,birthDateMili,weight from animalregistration where isalive='Alive' AND groupentry='Wether'", null);
            if (c != null) {
                if (c.moveToFirst()) {

                    do {

                        identity = c.getString(c.getColumnIndex("_id"));
                        String animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        val9 = c.getString(c.getColumnIndex("birthDateMili"));
                        ageCalculation();

                        String weight = c.getString(c.getColumnIndex("weight"));


                        try {
                            WETHERSINFO.add("\tEID:\t" + animalno +"\n\tVisual No:\t"+ visualno);
                            wether.add(identity);
                            wethervisual.add(visualno);
                            wethereid.add(animalno);
                        } catch (Exception e) {

                        }

                    }

                    while (c.moveToNext());
                }
                // Gives Wethers its trailing "View Group Activity" row, which the handlers route
                // to Profile_Activity with grpl set to "Wether".
                String group = "View Group Activity";
                WETHERSINFO.add(group);
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            Log.e(this.getClass().getSimpleName(), "Could not create or Open the database");
        }

    }
}
