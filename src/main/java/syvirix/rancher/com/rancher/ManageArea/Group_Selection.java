/*
 * Shows a multiple-choice list of live animals from animalregistration whose group, herd or camp
 * matches the selection held in DippingGroup's static fields, and mirrors the ticked rows into
 * static lists. onCreate copies the selection into gr, hr and ca, attaches an adapter over
 * results, then calls openAndQuery to fill results and the parallel alle and allv lists. Each tap
 * on a row, or on the select-all box, calls pick, which rebuilds result (eids) and resultd (visual
 * numbers) from the list's checked positions. Because these lists are static, their contents
 * persist after the activity ends, until the next openAndQuery clears them.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class Group_Selection extends Activity {

    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    ListView lv;
    /**
     * Row labels shown in the list. It is static, so every instance of this activity shares it,
     * and openAndQuery clears it on each creation.
     */
    public static ArrayList<String> results = new ArrayList<String>();
    public static ArrayList<String> result = new ArrayList<String>();
    public static ArrayList<String> resultd = new ArrayList<String>();
    /**
     * Hold each row's eid and visual number in the same order as results, so index i in either
     * list matches list position i.
     */
    ArrayList<String> alle = new ArrayList<String>(), allv = new ArrayList<String>();
    public static ArrayList<String> resultalter = new ArrayList<String>();
    String animalno, visualno;
    public static String gr,hr, ca;
    public static String eididentity, visualidentity;

    String[] countries = new String[]{
            "India", "Pakistan", "Sri Lanka", "Bangladesh", "China", "Afghanistan",};
    String herddd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dipping_group_list);

        // These must be set before openAndQuery runs, because its query binds gr, hr and ca as
        // parameters.
        gr = DippingGroup.groupNames;
        ca = DippingGroup.campNames;
        hr=DippingGroup.herdsel;


        // Create an ArrayAdapter from the results list
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, results);
        lv = (ListView) findViewById(R.id.listView);
        // Assign adapter to ListView
        lv.setAdapter(adapter);
        lv.setItemsCanFocus(false);
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Runs after setAdapter. The adapter wraps this same results list object, so the rows
        // added here are the ones the list shows.
        openAndQuery();
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox chk = (CheckBox) v;
                int itemCount = lv.getCount();
                for (int i = 0; i < itemCount; i++) {
                    // The box's new state is applied to every row. pick runs after each row, so
                    // result and resultd match the full selection once the loop ends.
                    lv.setItemChecked(i, chk.isChecked()); pick();
                }

            }
        };
        final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                CheckBox chk = (CheckBox) findViewById(R.id.chkAll);
                try {
                    pick();
                    int count = getCheckedItemCount();
                    // Keeps the select-all box in step with the rows: it is ticked only when every
                    // row is checked (for example, 3 checked of 3 rows) and cleared otherwise.
                    if (lv.getCount() == count)
                        chk.setChecked(true);
                    else {
                        chk.setChecked(false);

                        Log.e("ssssssssssssss", "ssss" + resultd + "\t" + arg2);
                        resultd.trimToSize();
                        Log.e("ssssssssssssss", "ggggg" + resultd.size());

                    }
                } catch (Exception e) {

                }

            }
        };
        CheckBox chkAll = (CheckBox) findViewById(R.id.chkAll);
        chkAll.setOnClickListener(clickListener);
        lv.setOnItemClickListener(itemClickListener);
    }


    private int getCheckedItemCount() {
        int cnt = 0;
        // Positions that were never checked are absent from this array, and get returns false for
        // them.
        SparseBooleanArray positions = lv.getCheckedItemPositions();
        int itemCount = lv.getCount();
        for (int i = 0; i < itemCount; i++) {
            if (positions.get(i)) {
                Log.e("sssssssss", "eeeeeeeeeeeee");
                cnt++;
            }
        }
        return cnt;
    }


    /** Keeps in result/resultd exactly the eids and visual numbers of the ticked rows. */
    private void pick() {
        result.clear(); resultd.clear();
        SparseBooleanArray ticked = lv.getCheckedItemPositions();
        // For example, with three rows and positions 0 and 2 ticked, result becomes the eids at 0
        // and 2, and resultd the matching visual numbers.
        for (int i = 0; i < alle.size(); i++) if (ticked.get(i)) { result.add(alle.get(i)); resultd.add(allv.get(i)); }
    }

    private void openAndQuery() {

        try {
            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();
            int day = calender.get(Calendar.DAY_OF_MONTH);
            int month = calender.get(Calendar.MONTH);
            int year = calender.get(Calendar.YEAR);
            int mon = (month + 1) * 30;
            int yr = (year) * 365;
            int totalday = day + mon + yr;
            String m = (year) + "\t/" + (month) + "/" + (day);


            // result and resultd are cleared along with results, so no selection left by an
            // earlier instance survives the reload.
            results.clear(); result.clear(); resultd.clear();
            // Alive animals matching the selected group, herd or camp
            String eidst = "Select distinct eid,visualno,isalive,herd from animalregistration where groupentry==? AND isalive='Alive' AND herd<>'Select Herd' AND paddlockname<>'Select Camp' OR herd==? AND isAlive='Alive' AND groupentry<>'Select Group' AND paddlockname<>'Select Camp' OR paddlockname==? AND isAlive='Alive' AND groupentry<>'Select Group' AND herd<>'Select Herd'";
            // AND binds tighter than OR, so a row qualifies on one of three tests: its group
            // equals gr, its herd equals hr, or its camp equals ca. Each test also requires the
            // animal to be alive and the other two fields not to hold their placeholder text.
            Cursor c = database.rawQuery(eidst, new String[]{String.valueOf(gr), String.valueOf(hr), String.valueOf(ca)});
            if (c != null) {
                if (c.moveToFirst()) {

                    do {
                        animalno = c.getString(c.getColumnIndex("eid"));
                        visualno = c.getString(c.getColumnIndex("visualno"));
                        herddd = c.getString(c.getColumnIndex("herd"));
                        // Label layout: the eid goes on the first line; the visual number and herd
                        // go on the second, separated by tabs.
                        results.add("\tEID:\t" + animalno + "\n" + "\tVisual No:\t" + visualno + "\t" +herddd);
                        alle.add(animalno);
                        allv.add(visualno);
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (SQLiteException se) {
            // The exception is only logged. The activity carries on with whatever rows results
            // held at that point.
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
        return;
    }
}
