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

/**
 * Multi-select list of live animals in the chosen group, herd or camp. Selections are shared
 * through static fields.
 */
public class Group_Selected extends Activity {
    /**
     * This array is never read.
     */
    String[] countries = { "India", "Pakistan", "Sri Lanka", "Bangladesh", "China", "Afghanistan" };
    public static String hr,ca,gr,eididentity,visualidentity;
    public static int used;
    ListView lv;
    DatabaseHelper dbOpenHelper;
    /**
     * Static lists that persist across instances: results holds the rows shown, result and
     * resultd the EIDs and visual numbers of the ticked rows.
     */
    public static ArrayList<String> results = new ArrayList<>();
    public static ArrayList<String> result = new ArrayList<>();
    public static ArrayList<String> resultd = new ArrayList<>();
    public static ArrayList<String> resultalter = new ArrayList<>();
    ArrayList<String> eids = new ArrayList<>(), visuals = new ArrayList<>();
    SQLiteDatabase database;  String animalno;String visualno;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_selected);
        // The selection criteria are static values set on DiseaseActivityGroup before this screen
        // opens.
        gr= DiseaseActivityGroup.groupNames;
        ca= DiseaseActivityGroup.campNames;
        hr= DiseaseActivityGroup.herdsel;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice,results);
        lv = (ListView) findViewById(R.id.listView);
        //Set the adapter of the list view
        lv.setAdapter(adapter);
        //To make items to focus
        lv.setItemsCanFocus(false);
        //To make multiselect mode on
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        //method to call database
        openAndQuery();
        //Set the onclick listener of the check box
        //This will allow to select one or all the items
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox chk = (CheckBox) v;
                int itemCount = lv.getCount();
                // Applies the "all" checkbox's state to every row.
                for(int i=0; i < itemCount ; i++){
                    lv.setItemChecked(i, chk.isChecked());
                    try {
                        int count = getCheckedItemCount();

                    }catch (Exception e){
                        //Exception handling
                    }
                }
            }
        };

        //Set the onitemclick listener of the listview
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                CheckBox chk = (CheckBox) findViewById(R.id.chkAll);
                try {
                    int count = getCheckedItemCount();
                    // Once every row is checked, the "all" box is ticked.
                    if(lv.getCount() == count)
                        chk.setChecked(true);
                    else {
                        chk.setChecked(false);
                    }
                }catch(Exception e){
                    //Exception handling
                }

            }
        };
        CheckBox chkAll = (CheckBox) findViewById(R.id.chkAll);
        chkAll.setOnClickListener(clickListener);
        lv.setOnItemClickListener(itemClickListener);




    }


    /**
     * Counts the checked rows, stores the count in used, refills result and resultd with the
     * checked rows' ids and leaves eididentity and visualidentity holding the last checked row's.
     */
    private int getCheckedItemCount(){
        int cnt = 0;
        result.clear(); resultd.clear();
        SparseBooleanArray positions = lv.getCheckedItemPositions();
        int itemCount = lv.getCount();
        for(int i=0;i<itemCount;i++){
            if(positions.get(i)){
                cnt++;
                eididentity=eids.get(i); result.add(eididentity);
                visualidentity=visuals.get(i); resultd.add(visualidentity);
                Log.e("dddddddd","dxxxxxxxxxxxxxxxxxxx"+visualidentity);
            }
        }
        used=cnt;
        Log.e("dddddddd","awsasweasee"+used);
        return cnt;
    }

    private void openAndQuery(){
        try {
            //Creating database if one doesnt exist.
            try {
                dbOpenHelper = new DatabaseHelper(this,
                        DatabaseHelper.DB_NAME);
                database = dbOpenHelper.openDataBase();
                //to get currentDate YY,MM,DD
                Calendar calender = Calendar.getInstance();
                int dd = calender.get(Calendar.DAY_OF_MONTH);
                int mm = calender.get(Calendar.MONTH);
                int yy = calender.get(Calendar.YEAR);
                //converting presentDate into days
                int monthinday = ((mm + 1) * 30);
                int yearinday = (yy * 365);
                // This day count is computed but not used in the query.
                int i = dd + monthinday + yearinday;
                String s = yy+"\t"+"/" + mm + "/" + dd;
                results.clear(); result.clear(); resultd.clear();
                // The query runs three OR branches, because AND binds tighter than OR. A row
                // matches on group, herd or camp, provided the other two fields are not
                // placeholders.
                Cursor c = database.rawQuery("Select distinct eid,visualno,isalive from animalregistration where "
                                + "groupentry==? AND isalive='Alive' AND "
                                + "herd<>'Select Herd' AND paddlockname<>'Select Camp' OR "
                                + "herd==? AND isAlive='Alive' AND "
                                + "groupentry<>'Select Group' AND paddlockname<>'Select Camp' OR "
                                + "paddlockname==? AND isAlive='Alive' AND "
                                + "groupentry<>'Select Group' AND herd<>'Select Herd'",
                        new String[] { String.valueOf(gr), String.valueOf(hr), String.valueOf(ca) });
                if (c != null) {
                    if (c.moveToFirst()) {

                        do {
                            animalno = c.getString(c.getColumnIndex("eid"));
                            visualno = c.getString(c.getColumnIndex("visualno"));
                            // Each row appends a display line and keeps its EID and visual number
                            // at the same index in eids and visuals.
                            results.add("\tEID:\t"+ animalno+"\n"+"\tVisual No:\t" + visualno);
                            eids.add(animalno);
                            visuals.add(visualno);

                        } while (c.moveToNext());
                    }
                    c.close();
                }

            } catch (SQLiteException e) {
                Log.e(getClass().getSimpleName(),
                        "Could not create or Open the database");
            }
        }  catch(Throwable e) {
            // Throwables are rethrown unchanged, so only SQLiteException is absorbed.
            throw e;
        }
    }

}
