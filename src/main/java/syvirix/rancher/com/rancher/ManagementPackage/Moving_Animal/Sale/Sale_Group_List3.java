/*
 * Lists the living animals of the camp named by the CAMP intent extra as a multiple-choice list,
 * and keeps the eids and visual numbers of the ticked rows in public static lists. onCreate sets
 * an adapter on results first, then openAndQuery fills results with the parallel alle and allv
 * lists from the paddlockname column. Taps on rows and on the select-all box both run pick, which
 * rebuilds result and resultd from the checked positions. Row taps also tick or clear the
 * select-all box depending on whether every row is ticked.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale;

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

public class Sale_Group_List3 extends Activity {
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    public static String campname;
    public static String eididentity, visualidentity;
    /**
     * Row text for the adapter. Being static, it is shared by all instances of this screen, and
     * openAndQuery clears it before loading.
     */
    public static ArrayList<String> results = new ArrayList<String>();
    public static ArrayList<String> result = new ArrayList<String>();
    public static ArrayList<String> resultd = new ArrayList<String>();
    /**
     * Added in the same loop as results, so the same index picks out the same row in all three
     * lists.
     */
    ArrayList<String> alle = new ArrayList<String>(), allv = new ArrayList<String>();

    public static ArrayList<String> resultalter = new ArrayList<String>();

    String animalno, visualno;
    ListView lv;
    String countries[] = {"India", "Pakistan", "Sri Lanka",
            "Bangladesh", "China", "Afghanistan"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sellgrouplist);

        // This screen must be started with an extras bundle, since getExtras returns null
        // otherwise. Without a CAMP key, campname is null.
        campname = getIntent().getExtras().getString("CAMP");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_multiple_choice, results);
        lv = (ListView) findViewById(R.id.listView);
        lv.setAdapter(adapter);
        lv.setItemsCanFocus(false);
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        openAndQuery();


        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CheckBox chk = (CheckBox) v;
                int itemCount = lv.getCount();

                // When the loop finishes, result and resultd list every row if the box is ticked,
                // or none if it is cleared.
                for (int i = 0; i < itemCount; i++) {
                    lv.setItemChecked(i, chk.isChecked()); pick();

                    getCheckedItemCount();

                }

            }
        };

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox chk = (CheckBox) findViewById(R.id.chkAll);
                try {


                    // The tapped row's check state has already been toggled by the list in
                    // multiple-choice mode, so pick works on the new state.
                    pick();
                    int checkedItemCount = getCheckedItemCount();

                    // Example: with 2 rows, ticking the second after the first gives a count of 2
                    // and checks the select-all box. Unticking either gives 1 and clears it.
                    if (lv.getCount() == checkedItemCount) {
                        chk.setChecked(true);
                    } else {

                        chk.setChecked(false);


                        Log.e("ssssssssssssss", "ssss" + resultd + "\t" + position);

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

        SparseBooleanArray positions = lv.getCheckedItemPositions();
        int itemCount = lv.getCount();

        for (int i = 0; i < itemCount; i++) {

            // Rows never touched have no entry in the sparse array, and get yields false for them.
            if (positions.get(i) == true) {
                Log.e("sssssssss", "eeeeeeeeeeeee");
                cnt++;
            }

        }

        return cnt;
    }


    /** Keeps in result/resultd exactly the eids and visual numbers of the ticked rows. */
    private void pick() {
        // Example: with only row 1 of three ticked, result becomes [alle[1]] and resultd becomes
        // [allv[1]].
        result.clear(); resultd.clear();
        SparseBooleanArray ticked = lv.getCheckedItemPositions();
        for (int i = 0; i < alle.size(); i++) if (ticked.get(i)) { result.add(alle.get(i)); resultd.add(allv.get(i)); }
    }

    private void openAndQuery() {
        try {


            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();
            int month, day, year, ydm, mdm, yin;
            String today;

            day = calender.get(Calendar.DAY_OF_MONTH);
            month = calender.get(Calendar.MONTH);
            year = calender.get(Calendar.YEAR);

            mdm = (month + 1) * 30;
            yin = year * 365;
            ydm = day + mdm + yin;
            today = year + "\t/" + month + "/" + day;

            results.clear(); result.clear(); resultd.clear();
            // If campname is null, String.valueOf passes the text null, so only rows whose
            // paddlockname holds that text would match. With isalive pinned to Alive, DISTINCT
            // over the three columns returns unique pairs of eid and visual number.
            Cursor cursor = database.rawQuery("Select distinct eid,visualno,isalive from " +
                    "animalregistration where paddlockname==? AND isalive='Alive'", new String[]{String.valueOf(campname)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {
                        animalno = cursor.getString(cursor.getColumnIndex("eid"));
                        visualno = cursor.getString(cursor.getColumnIndex("visualno"));

                        results.add("\tEID:\t" + animalno + "\n" + "\tVisual No:\t" + visualno);
                        alle.add(animalno);
                        allv.add(visualno);

                    } while (cursor.moveToNext());

                }

                cursor.close();
            }
        } catch (SQLiteException sql) {
            // A failure to open or query the database is only logged, leaving the list empty.
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");

        }
    }
}
