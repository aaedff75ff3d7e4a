/*
 * Shows a multiple-choice list of the live animals kept in the camp picked in
 * DiseaseActivityGroup, matched on the paddlockname column, and exposes the picks through static
 * fields. onCreate copies the group, camp and herd choices, attaches the static results list to
 * the ListView, and then loads it through openAndQuery. Toggling the select-all box or tapping a
 * row calls getCheckedItemCount, which refills result and resultd and writes the total to used.
 * The list rows, eids and visuals are appended together in one loop, so one position refers to the
 * same animal in all three.
 */
package syvirix.rancher.com.rancher.Medication;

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

public class Group_Selected3 extends Activity
{
    String[] countries = new String[] {
            "India"
            ,"Pakistan"
            ,"Sri Lanka"
            ,"Bangladesh"
            ,"China"
            ,"Afghanistan"
    };
    String animalno;
     String visualno;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    public static ArrayList<String> results = new ArrayList<String>();
    /**
     * Checked rows' EIDs in list order, cleared and refilled by each recount; resultd carries the
     * matching visual numbers.
     */
    public static ArrayList<String> result = new ArrayList<String>();
    public static ArrayList<String> resultd = new ArrayList<String>();
    public static ArrayList<String> resultalter = new ArrayList<String>();
    /**
     * Index i holds the EID and visual number behind row i, which lets a checked position be
     * turned back into an animal.
     */
    ArrayList<String> eids = new ArrayList<>(), visuals = new ArrayList<>();
    /**
     * eididentity and visualidentity end up holding the checked row with the largest position.
     */
    public static String gr,eididentity,hr,visualidentity,ca;
    public static int used;

    ListView lv;

    // Called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_selected);


        gr = DiseaseActivityGroup.groupNames;
        ca = DiseaseActivityGroup.campNames;

        hr = DiseaseActivityGroup.herdsel;

        // The adapter holds the same results list that openAndQuery fills right after, so the rows
        // come from that query.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(Group_Selected3.this,
                        android.R.layout.simple_list_item_multiple_choice, results);
        lv = (ListView) findViewById(R.id.listView);
        lv.setAdapter(adapter);
        lv.setItemsCanFocus(false);
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        openAndQuery();

        View.OnClickListener clickListener = new View.OnClickListener()
        {
            public void onClick(View v)
            {
                CheckBox chk = (CheckBox) v;
                int itemCount = lv.getCount();

                // Each row is set to the select-all state and followed by a recount, so the final
                // pass leaves result and resultd matching the whole selection; recount exceptions
                // are swallowed.
                for(int i=0 ; i < itemCount ; i++)
                {
                    lv.setItemChecked(i, chk.isChecked());
                    try
                    {

                        int cc=getCheckedItemCount();
                    }
                    catch(Exception e)
                    {
                    }
                }
            }
        };

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Ticks the select-all box only when the checked count equals the row count, for
                // example 5 of 5, and clears it otherwise.
                CheckBox chk = (CheckBox)findViewById(R.id.chkAll);
                try
                {
                    int count = getCheckedItemCount();
                    if(lv.getCount()==count)
                    {
                        chk.setChecked(true);
                    }
                    else
                    {
                        chk.setChecked(false);
                    }
                }
                catch (Exception e)
                {
                }
            }
        };

        CheckBox chkAll = (CheckBox) findViewById(R.id.chkAll);
        chkAll.setOnClickListener(clickListener);
        lv.setOnItemClickListener(itemClickListener);

    }

    private int getCheckedItemCount()
    {
        int cnt = 0;
        result.clear(); resultd.clear();
        SparseBooleanArray positions = lv.getCheckedItemPositions();
        int itemCount = lv.getCount();

        for(int i=0 ; i < itemCount ; i++)
        {
            // Positions never touched read as false. Example: rows 1 and 3 of four checked give
            // result [eid1, eid3], used 2 and visualidentity equal to row 3's visual number.
            if(positions.get(i) == true )
            {
                result.add(eids.get(i)); resultd.add(visuals.get(i));
                cnt++;
                eididentity = eids.get(i);
                visualidentity = visuals.get(i);
                Log.e("dddddddd","dxxxxxxxxxxxxxxxxxxx"+visualidentity);

            }
        }
        used =   cnt;
        Log.e("dddddddd","awsasweasee"+used);
        return cnt;
    }




    private void openAndQuery() {
        try
        {
            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();


            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DATE);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            int mm1 = (mm + 1) * 30;
            int yy1 = yy * 365;
            int rem = mm1 + yy1 + dd;
            String calenderDate = yy + "\t/" + mm + "/" + dd;
            // Resets static lists that may still hold an earlier visit's rows.
            results.clear(); result.clear(); resultd.clear();
            Cursor c;
                // A null camp is bound as the text "null" by String.valueOf; only animals whose
                // isalive is exactly 'Alive' are returned.
                c = database.rawQuery("Select distinct eid,visualno,isalive from animalregistration where paddlockname==? AND isalive='Alive'"  ,new String[] { String.valueOf(ca) });



            if (c != null) {
                if (c.moveToFirst()) {
                    do
                    {

                        animalno = c.getString(c.getColumnIndex("eid"));
                        visualno = c.getString(c.getColumnIndex("visualno"));
                        results.add("\tEID:\t"+animalno+"\n\tVisual No:\t"+visualno);
                        eids.add(animalno);
                        visuals.add(visualno);

                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (SQLiteException se) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }



    }}
