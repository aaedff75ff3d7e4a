/*
 * Shows a multiple-choice list of every live animal registered to the herd chosen in
 * DiseaseActivityGroup, and publishes the user's picks through static fields. onCreate copies the
 * group, camp and herd selections, binds the list to the static results list, and then fills that
 * list from animalregistration through openAndQuery. The select-all checkbox and each row click
 * both call getCheckedItemCount. That call rebuilds result and resultd from the checked rows and
 * stores their count in used. Row position i matches index i in eids and visuals because all three
 * are filled in the same loop.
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

public class Group_Selected2 extends Activity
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
     * EIDs of the checked rows in list order, rebuilt from scratch on each getCheckedItemCount
     * call; resultd holds their visual numbers in the same order.
     */
    public static ArrayList<String> result = new ArrayList<String>();
    public static ArrayList<String> resultd = new ArrayList<String>();
    public static ArrayList<String> resultalter = new ArrayList<String>();
    /**
     * Parallel to results: index i holds the EID and visual number shown in row i, so a checked
     * position can be mapped back to an animal.
     */
    ArrayList<String> eids = new ArrayList<>(), visuals = new ArrayList<>();
    /**
     * After a recount, eididentity and visualidentity hold the checked row with the highest
     * position.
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

        // The adapter wraps the same results list that openAndQuery fills a few lines later, so
        // the rows come from that query.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(Group_Selected2.this,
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

                // Each pass sets one row to the select-all state and then recounts, so result and
                // resultd match the full selection once the loop ends; exceptions from the recount
                // are ignored.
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
                // The select-all box is ticked only when every row is checked, for example at 4 of
                // 4 rows, and cleared at 3 of 4.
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
            // A position never set in the SparseBooleanArray reads as false. Example: with rows 0
            // and 2 of three checked, result becomes [eid0, eid2], used becomes 2 and eididentity
            // ends as eid2.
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
            // Clears static lists left over from an earlier visit before new rows are added.
            results.clear(); result.clear(); resultd.clear();
            Cursor c;
                // String.valueOf on a null herd gives the text "null", which is then bound as the
                // herd value; only rows whose isalive is exactly 'Alive' come back.
                c = database.rawQuery("Select distinct eid,visualno,isalive from animalregistration where herd==? AND isalive='Alive'"  ,new String[] { String.valueOf(hr) });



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
