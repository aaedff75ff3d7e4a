/*
 * Shows the living animals in one group as a ticked list and keeps track of which rows are ticked.
 * The group name comes from MoveGroup.groupNames. onCreate binds an adapter to the static results
 * list, then openAndQuery fills results with one display line per animal row. For each row it also
 * appends that animal's eid and visual number to alle and allv at the same index. Every tick
 * change, from a row or from the chkAll box, runs pick. pick rebuilds the static result and
 * resultd lists from the ListView's checked positions, so code outside this activity can read the
 * chosen eids and visual numbers.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move;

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

public class AllGroupSelect extends Activity {
	/**
	 * Static, so it outlives this activity and is shared by every instance of this class;
	 * openAndQuery clears it before adding rows. Row i holds the text built from alle.get(i) and
	 * allv.get(i).
	 */
	public static ArrayList<String> results = new ArrayList<String>();
	/**
	 * Eids of the ticked rows in row order, rebuilt by pick.
	 */
	public static ArrayList<String> result = new ArrayList<String>();

	/**
	 * Visual numbers of the ticked rows, entry for entry with result.
	 */
	public static ArrayList<String> resultd = new ArrayList<String>();
	/**
	 * Parallel to results by index; pick uses them to map a checked position back to the animal.
	 */
	ArrayList<String> alle = new ArrayList<String>(), allv = new ArrayList<String>();
	public static ArrayList<String> resultalter = new ArrayList<String>();
	public static String gr;
	public static String hr;
	public static String ca;
	String animalno;
	String visualno;
	public static String eididentity;
	public static String visualidentity;
	DatabaseHelper dbOpenHelper;
	SQLiteDatabase database;
	 ListView lv;
	 String[] countries = {
                 "India",
                 "Pakistan",
                 "Sri Lanka",
                 "Bangladesh",
                 "China",
                 "Afghanistan"
         };


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_selected);


		// Read once here, so a later change to MoveGroup.groupNames does not re-filter this list.
		gr = MoveGroup.groupNames;

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, results);
		lv = (ListView) findViewById(R.id.listView);
		lv.setAdapter(adapter);
		lv.setItemsCanFocus(false);
		// Multiple-choice mode is what makes getCheckedItemPositions report every ticked row to
		// pick and getCheckedItemCount.
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		openAndQuery();
		View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The select-all box ticks or unticks every row to match its own new state.
                CheckBox chk = (CheckBox) v;
                int itemCount = lv.getCount();

                for(int i=0; i < itemCount; i++){
                    // pick runs after each row change, so only the state after the last row
                    // matters. For example, with 3 rows and the box ticked, result ends holding
                    // all 3 eids.
                    lv.setItemChecked(i, chk.isChecked()); pick();


                }

            }
        };

        //implement setOnItemClickListener event on ListView
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CheckBox chk = (CheckBox)findViewById(R.id.chkAll);

                // In multiple-choice mode the ListView has already toggled the tapped row before
                // this listener runs, so pick sees the new state.
                pick();
                int checkedItemCount = getCheckedItemCount();
                // chkAll follows the rows: it is ticked only when the ticked count equals the row
                // count.
                if(lv.getCount() == checkedItemCount){
                    chk.setChecked(true);
                }else{
                    chk.setChecked(false);
					Log.e("ssssssssssssss","ssss"+resultd+"\t"+position);
					// trimToSize only shrinks the backing array; the picked entries stay as they
					// are.
					resultd.trimToSize();

					Log.e("ssssssssssssss","ggggg"+resultd.size());
                }
            }
        };


        CheckBox chkAll = (CheckBox)findViewById(R.id.chkAll);
        chkAll.setOnClickListener(clickListener);
        lv.setOnItemClickListener(itemClickListener);
	}
	/**
	 * Counts ticked rows by scanning every position; a position missing from the
	 * SparseBooleanArray reads as false.
	 */
	private int getCheckedItemCount(){

        int cnt = 0;
        SparseBooleanArray positions = lv.getCheckedItemPositions();
        int itemCount = lv.getCount();

        for(int i=0; i < itemCount; i++){
            if(positions.get(i)){
            	Log.e("sssssssss", "eeeeeeeeeeeee"); cnt++;
            	
                }
            }

        return cnt;
    }

	/** Keeps in result/resultd exactly the eids and visual numbers of the ticked rows. */
	private void pick() {
	    // Clearing first means an untick drops that animal. The loop walks alle rather than the
	    // ListView, so it relies on alle and results having the same length and order.
	    result.clear(); resultd.clear();
	    SparseBooleanArray ticked = lv.getCheckedItemPositions();
	    for (int i = 0; i < alle.size(); i++) if (ticked.get(i)) { result.add(alle.get(i)); resultd.add(allv.get(i)); }
	}

	/**
	 * Opens the database through DatabaseHelper and loads the matching rows; an SQLiteException is
	 * logged, and rows already added stay.
	 */
	private void openAndQuery() {
		try {
			dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
			database = dbOpenHelper.openDataBase();
			Calendar calender = Calendar.getInstance();
			int dd = calender.get(Calendar.DATE);
			int mm = calender.get(Calendar.MONTH);
			int yy = calender.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so mm+1 is the month number. Months are taken as 30
			// days and years as 365, e.g. day 10 with mm 1 gives 10 + 60 plus yy*365.
			int monthinday = (mm + 1) * 30;
			int yearinday = (yy * 365);
			int totaldays = dd + monthinday + yearinday;
			// dob keeps the zero-based month, so its month is one lower than the one used for
			// monthinday.
			String dob = yy + "" + "\t/" + mm + "/" + dd;



			results.clear(); result.clear(); resultd.clear();
			// The group name is bound as a parameter; String.valueOf turns a null gr into the text
			// "null". DISTINCT applies to the whole eid, visualno and isalive triple.
			Cursor c = database.rawQuery("Select distinct eid,visualno,isalive from animalregistration where groupentry==? AND isalive='Alive'", new String[]{String.valueOf(gr)});

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						animalno = c.getString(c.getColumnIndex("eid"));
						visualno = c.getString(c.getColumnIndex("visualno"));


						results.add("\tEID:\t" + animalno + "\n\tVisual No:\t" +visualno);
						alle.add(animalno);
						allv.add(visualno);

					} while (c.moveToNext());
				}
				// The cursor is closed only when reading finishes without an exception.
				c.close();
			}
		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		}
	}

}
