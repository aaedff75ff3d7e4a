/*
 * A fragment that shows an expandable list of four group headings and lets a long press on a row
 * delete one animal's records after a confirmation. onCreateView opens the database and runs a
 * query that turns each matching registration row into an "EID / Visual No" text line in results,
 * marking it SOLD when the sale lookup matches. It then installs SavedTabsListAdapter. Each time
 * the adapter draws a header it re-reads animalregistration into three parallel lists. The
 * long-press listener indexes those lists and copies the chosen animal into static fields, and
 * animal_Query reads those fields to delete.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Reports;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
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
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.BreAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.SaleModel;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.breedmodels;
import syvirix.rancher.com.rancher.models.profileModel;

import java.util.ArrayList;

public class listTrial extends Fragment {

    ListView lv;
    ExpandableListView elv;
    TextView showdb;
    SQLiteDatabase database;
    Cursor c;
    BreedAdaptor breedAdaptor;
    BreAdaptor aAdpt;
    DatabaseHelper dbOpenHelper;
    breedmodels breed;
    profileModel pmodel;
    SaleModel saleModel;
    /**
     * Text lines built by openAndQueryDatabase, one per registration row that matched. The
     * ArrayAdapter in adapter wraps this list, and the delete handler removes entries from it.
     */
    private ArrayList<String> results = new ArrayList<String>();
    String [] rowValues = null;
    View v;
    ArrayAdapter adapter;
    /**
     * Static and overwritten by every registration row read, so after any query loop it holds the
     * EID of the last row.
     */
    public static String animalno;
    String visualno;
    public static int p;
    String[] sale, sales;
    boolean animal_sale;
    /**
     * error and xerror start empty and are assigned only when a sale row is read. They keep their
     * last values across later animals in the same loop.
     */
    String error ="";
    String xerror = "";
    private ArrayList<String> supplierList = new ArrayList<String>();
    private ArrayList<String> supplierLists = new ArrayList<String>();
    private ArrayList<String> supplierListss = new ArrayList<String>();
    /**
     * display, displays and displayst hold _id, visual number and EID at the same index, in the
     * row order of the registration query.
     */
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displays = new ArrayList<String>();
    private ArrayList<String> displayst = new ArrayList<String>();
    /**
     * anid, anvis and aneid hold the animal picked by the last long press; animal_Query deletes by
     * anvis and aneid.
     */
    public static String anid;
    public static String anvis;
    public static String aneid;
    public static String s;
    public static String u;
    public static String t;
    /**
     * Holds the registration table's age column text. It stays null until openAndQuery or getGroup
     * reads a row.
     */
    String animdisease;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // openAndQueryDatabase must run before displayResultList, because SavedTabsListAdapter
        // copies animalno and visualno into its first child group when it is constructed.
        v = inflater.inflate(R.layout.saved_tabs,container,false);
        elv = (ExpandableListView)v.findViewById(R.id.list);
        dbOpenHelper = new DatabaseHelper(getActivity(), DatabaseHelper.DB_NAME);
        dbOpenHelper.openDataBase();
        breedAdaptor = new BreedAdaptor(getActivity());
        breedAdaptor.open();
        openAndQueryDatabase();
        displayResultList();
        return v;

    }

    private void displayResultList()
    {
        // The view shows SavedTabsListAdapter, while this ArrayAdapter over results is kept so the
        // delete handler can call notifyDataSetChanged on it.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, results);
        elv.setAdapter(new SavedTabsListAdapter());
    }

    private void openAndQueryDatabase() {
        try {

            // Replaces the helper opened in onCreateView with a new one.
            dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            // Both placeholders are bound to animdisease. When it is still null, String.valueOf
            // makes both the text "null". The second comparison is textual against '365', so
            // "1000" passes because '1' sorts before '3'.
            c = database.rawQuery("Select distinct eid,visualno,category,breed,weight,age,herd,paddlockname from animalregistration where age=?" +
                    " AND" + "  ?" + "<'365'", new String[]{String.valueOf(animdisease), String.valueOf(animdisease)});
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        // Writes the fields rather than locals, so the last matching row's EID and
                        // visual number remain after the loop.
                        animalno = c.getString(c.getColumnIndex("eid"));
                        visualno = c.getString(c.getColumnIndex("visualno"));
                        String animcateg = c.getString(c.getColumnIndex("category"));
                        String animbreed = c.getString(c.getColumnIndex("breed"));
                        String animweight = c.getString(c.getColumnIndex("weight"));
                        String animherd = c.getString(c.getColumnIndex("herd"));
                        String animpadd = c.getString(c.getColumnIndex("paddlockname"));
                        String animage = c.getString(c.getColumnIndex("age"));
                       // One sale lookup per registration row, keyed on both visual number and
                       // EID.
                       Cursor cu = database.rawQuery("Select eid,visualno from sale where visualno=? AND eid=?",
                               new String[]{String.valueOf(visualno), String.valueOf(animalno)});
                        if (cu != null){
                            if (cu.moveToFirst()){
                                do {
                                    error = cu.getString(cu.getColumnIndex("eid"));
                                    xerror = cu.getString(cu.getColumnIndex("visualno"));
                                }while (cu.moveToNext());
                            }
                            // Example: registration row EID "A1", visual "7" with a sale row A1/7
                            // gives "\tEID:\tA1\n\tVisual No:\t7" followed by padding and " SOLD".
                            if (animalno.equals(error) && visualno.equals(xerror)){
                                results.add("\tEID:\t" + animalno + "\n" + "\tVisual No:\t" + visualno +"\t\t\t\t "+" SOLD");
                            }
                            else {
                                results.add("\tEID:\t" + animalno + "\n" + "\tVisual No:\t" + visualno );
                            }
                        }

                    } while (c.moveToNext());
                }
            }
        } catch (SQLiteException e) {
            // A failure is only logged, and results keeps whatever lines were added before it.
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");

        }

    }
    /**
     * Appends one entry per registered animal to the three parallel lists without clearing them
     * first, and leaves animdisease holding the last row's age.
     */
    private void openAndQuery() {
        try {

            dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();

            c = database.rawQuery("Select distinct _id,eid,visualno,category,breed,weight,age,herd,paddlockname from animalregistration", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String identity = c.getString(c.getColumnIndex("_id"));
                        animalno = c.getString(c.getColumnIndex("eid"));
                        String visualno = c.getString(c.getColumnIndex("visualno"));
                        String animcateg = c.getString(c.getColumnIndex("category"));
                        String animbreed = c.getString(c.getColumnIndex("breed"));
                        String animweight = c.getString(c.getColumnIndex("weight"));
                        String animherd = c.getString(c.getColumnIndex("herd"));
                        String animpadd = c.getString(c.getColumnIndex("paddlockname"));
                        animdisease = c.getString(c.getColumnIndex("age"));
                        display.add(identity);
                        displays.add(visualno);
                        displayst.add(animalno);

                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");

        }

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is used as an index into three parallel lists filled in the same row
                // order, so they must be appended together to stay aligned. A row past the
                // registered animals chooses none.
                if (position >= display.size()) return false;
                // Stored in static fields so that animal_Query, which takes no arguments, knows
                // which animal to delete.
                anid = display.get(position);
                anvis = displays.get(position);
                aneid = displayst.get(position);
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // A 200 ms vibration confirms the long press before the menu opens.
                vibrator.vibrate(200);
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                View promptsView = layoutInflater.inflate(R.layout.pop_menue, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setView(promptsView);
                TextView title = (TextView) promptsView.findViewById(R.id.textView62);
                title.setText("Eid:\t" + aneid + "\n" +"Visual No:\t" + anvis);


                // Created before the delete listener is attached so the listener can dismiss this
                // menu once the confirmation dialog is shown.
                final AlertDialog alertDialog = alertDialogBuilder.create();

                TextView delete_bt =(TextView) promptsView.findViewById(R.id.textView63);
                delete_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation uses the platform AlertDialog, while the menu above
                        // uses the support-library one.
                        android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                        builder2.setCancelable(true);
                        builder2.setTitle("Are You Sure You Want To Delete Animal?");
                        builder2.setInverseBackgroundForced(true);
                        builder2.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        });
                        builder2.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The database rows are deleted before the text list is edited,
                                // and the toast is shown regardless of whether the deletes
                                // succeeded.
                                animal_Query();
                                // The entry is looked up by position and then removed by value,
                                // which removes the first equal string. results holds no entry
                                // for the rows of the expandable list while its query finds none.
                                if (position < results.size()) {
                                    String c = results.get(position);
                                    results.remove(c);
                                }

                                adapter.notifyDataSetChanged();

                                dialog.dismiss();

                                Toast.makeText(getActivity(),"The Animal Was Successfully Deactivated", Toast.LENGTH_SHORT).show();

                            }
                        });

                        android.app.AlertDialog alert = builder2.create();
                        alert.show();
                        // The menu closes as soon as the confirmation appears, so choosing NO
                        // returns straight to the list.
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
                // Returning true consumes the long press.
                return true;
            }
        };
        elv.setOnItemLongClickListener(itemLongClickListener);



    }






    /**
     * Deletes the animal matching anvis and aneid from eight tables, one statement at a time with
     * no transaction. A failure part way leaves earlier deletes in place and is only logged.
     */
    public void animal_Query() {
        try {

            dbOpenHelper = new DatabaseHelper(getActivity(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // The writable handle from getWritableDatabase replaces the one returned by
            // openDataBase and is used for all deletes.
            database = dbOpenHelper.getWritableDatabase();

            String whereClause = "visualno=?" + " AND eid "+"=?";
            // Visual number comes first, then EID, matching the placeholder order of both where
            // clauses.
            String[] whereArgs = new String[]{String.valueOf(anvis), String.valueOf(aneid)};
            database.delete("animalregistration", whereClause, whereArgs);
            database.delete("medication", whereClause, whereArgs);
            database.delete("disease", whereClause, whereArgs);
            database.delete("move", whereClause, whereArgs);
            database.delete("sale", whereClause, whereArgs);
            database.delete("weight", whereClause, whereArgs);
            database.delete("healthmgt", whereClause, whereArgs);


            // the calf table names the visual number column differently
            String whereCl="visualnumber=?" + " AND eid "+"=?";


            // Reuses whereArgs, whose order also fits visualnumber then eid.
            database.delete("calf",whereCl,whereArgs);

        } catch (SQLiteException e) {
            Log.e(getClass().getSimpleName(), "Could not delete animal");
        }

    }
    /**
     * Treats animdisease as a millisecond timestamp and replaces it with the whole days elapsed
     * since then.
     */
    public void ageCalculation()
    {
        // 86400000 is the number of milliseconds in a day (24 × 60 × 60 × 1000).
        String answer ="86400000";
        try
        {
            double diff;
            long userinput = Long.parseLong(animdisease);
            Log.i("TTTTTTTTTTTTTTTTT","TTTTTTTTTTTTTTTTTttt "+userinput);
            long currentTimeMilisecond = System.currentTimeMillis();
            long conversion = Long.parseLong(answer);
            diff =(currentTimeMilisecond - userinput);
            // Example: now minus input = 172,800,000 ms gives 172800000 / 86400000 = 2.0. The int
            // cast then truncates toward zero, so 2.9 days becomes "2".
            double days = (diff/conversion);
            int simpleconversion = (int) days;
            String simpleconversion1 = String.valueOf(simpleconversion);

            animdisease = simpleconversion1;


        }
        catch (NumberFormatException e)
        {
            // Non-numeric or null text makes Long.parseLong throw NumberFormatException, and
            // animdisease is left unchanged.
            Log.e("Could not parse ", String.valueOf(e));
        }

    }

    /**
     * Supplies four fixed group labels and a fixed child table, and reuses group lookups to
     * refresh the fragment's parallel lists.
     */
    public class SavedTabsListAdapter extends BaseExpandableListAdapter {
        private String[] groups = { "INSEMINATED", "PREGNANT", "ALIVE", "CALF"};
        /**
         * The first group's children are read from animalno and visualno once, at construction,
         * and later changes to those fields do not reach this array.
         */
        private String[][] children = { { animalno ,visualno }, { "Ace", "Bandit", "Cha-Cha", "Deuce" },
                { "Fluffy", "Snuggles" }, { "Goldy", "Bubbles" } };

        @Override
        public int getGroupCount()
        {
            return groups.length;
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // Child counts come from the fixed table: 2, 4, 2 and 2 for the four groups.
            return children[groupPosition].length;
        }

        @Override
        public Object getGroup(int groupPosition)
        {
            // Every call runs the full registration query again and refills display, displays
            // and displayst, so each holds one entry per registered animal.
            try {

                dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME);
                database = dbOpenHelper.openDataBase();
                display.clear();
                displays.clear();
                displayst.clear();

                c = database.rawQuery("Select distinct _id,eid,visualno,category,breed,weight,age,herd,paddlockname from animalregistration", null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            String identity = c.getString(c.getColumnIndex("_id"));
                            animalno = c.getString(c.getColumnIndex("eid"));
                            String visualno = c.getString(c.getColumnIndex("visualno"));
                            String animcateg = c.getString(c.getColumnIndex("category"));
                            String animbreed = c.getString(c.getColumnIndex("breed"));
                            String animweight = c.getString(c.getColumnIndex("weight"));
                            String animherd = c.getString(c.getColumnIndex("herd"));
                            String animpadd = c.getString(c.getColumnIndex("paddlockname"));
                            animdisease = c.getString(c.getColumnIndex("age"));
                            display.add(identity);
                            displays.add(visualno);
                            displayst.add(animalno);
                            // Overwritten on every row, so after the loop rowValues holds only the
                            // last animal's eight column values.
                            rowValues = new String[]{animalno, visualno, animcateg, animbreed, animweight, animdisease, animherd, animpadd};


                        } while (c.moveToNext());
                    }
                    c.close();
                }
            } catch (SQLiteException e) {
                Log.e(getClass().getSimpleName(), "Could not create or Open the database");

            }

            // The label is returned whether or not the query succeeded.
            return groups[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            return children[groupPosition][childPosition];
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            // Group and child ids are their positions, so a child's id is unique only within its
            // group.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            // convertView is not reused, and getGroup runs the full registration query, so every
            // header draw repeats that query.
            TextView textView = new TextView(getActivity());
            textView.setText(getGroup(groupPosition).toString());
            return textView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent)
        {
            TextView textView = new TextView(getActivity());
            // Each child row shows the string from the fixed table, which toString turns into
            // text.
            textView.setText(getChild(groupPosition, childPosition).toString());
            return textView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }
    }
}
