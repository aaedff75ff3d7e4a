/*
 * Lists the living animals in the herd named by MoveGroup.herdsel as a ticked list and records
 * which ones are ticked. onCreate reads the MoveGroup choices and binds an adapter to the static
 * results list. openAndQuery then adds one display line per animal and stores its eid and visual
 * number in alle and allv at the matching index. Each tick change, from a row or from the chkAll
 * box, runs pick, which rebuilds the static result and resultd lists so other code can read the
 * chosen animals.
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

public class Group_Move_Selected2 extends Activity {
	/**
	 * Static, so the display lines persist beyond this activity; openAndQuery clears them first so
	 * loads do not pile up.
	 */
	public static ArrayList<String> results = new ArrayList<String>();
	/**
	 * Eids of ticked rows, rebuilt by pick on each change.
	 */
	public static ArrayList<String> result = new ArrayList<String>();

	/**
	 * Visual numbers of ticked rows, in the same order as result.
	 */
	public static ArrayList<String> resultd = new ArrayList<String>();
	/**
	 * Parallel to results by index; this is how pick turns a checked position into an eid and
	 * visual number.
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


		gr = MoveGroup.groupNames;
		ca=MoveGroup.campNames;
		// Only hr filters the query in this class; the group and camp names are read but not
		// bound.
		hr=MoveGroup.herdsel;

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, results);
		lv = (ListView) findViewById(R.id.listView);
		lv.setAdapter(adapter);
		lv.setItemsCanFocus(false);
		// Multiple-choice mode keeps a checked state per row for pick and getCheckedItemCount.
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		openAndQuery();
		View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox chk = (CheckBox) v;
                int itemCount = lv.getCount();

                for(int i=0; i < itemCount; i++){
                    // pick is rerun after every row, so result and resultd reflect all rows once
                    // the loop ends.
                    lv.setItemChecked(i, chk.isChecked()); pick();
					getCheckedItemCount();

                }

            }
        };

        //implement setOnItemClickListener event on ListView
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CheckBox chk = (CheckBox)findViewById(R.id.chkAll);
                // Exceptions thrown by pick or the count are caught and ignored.
                try {
                    pick();
                    int checkedItemCount = getCheckedItemCount();
					// The select-all box is ticked only when every row is ticked, and cleared
					// otherwise.
					if(lv.getCount() == checkedItemCount){
                        chk.setChecked(true);
                    }else{
						chk.setChecked(false);
						Log.e("ssssssssssssss","ssss"+resultd+"\t"+position);
						// Frees spare capacity only; the visual numbers kept by pick remain.
						resultd.trimToSize();

						Log.e("ssssssssssssss","ggggg"+resultd.size());

					}
				}catch (Exception e){

				}
            }
        };


        CheckBox chkAll = (CheckBox)findViewById(R.id.chkAll);
        chkAll.setOnClickListener(clickListener);
        lv.setOnItemClickListener(itemClickListener);
	}
	/**
	 * Counts ticked rows across all positions; missing keys read as false.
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
	    // Cleared before refilling so an untick removes the animal; the loop bounds come from
	    // alle, which must match the displayed rows.
	    result.clear(); resultd.clear();
	    SparseBooleanArray ticked = lv.getCheckedItemPositions();
	    for (int i = 0; i < alle.size(); i++) if (ticked.get(i)) { result.add(alle.get(i)); resultd.add(allv.get(i)); }
	}

	private void openAndQuery() {
		try {
			dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
			database = dbOpenHelper.openDataBase();
			Calendar calender = Calendar.getInstance();
			int dd = calender.get(Calendar.DATE);
			int mm = calender.get(Calendar.MONTH);
			int yy = calender.get(Calendar.YEAR);
			// Month index from Calendar starts at 0, so mm+1 gives the month; days are estimated
			// at 30 per month and 365 per year.
			int monthinday = (mm + 1) * 30;
			int yearinday = (yy * 365);
			int totaldays = dd + monthinday + yearinday;
			String dob = yy + "" + "\t/" + mm + "/" + dd;


			results.clear(); result.clear(); resultd.clear();
			// The herd name is a bound parameter; a null hr becomes the text "null" via
			// String.valueOf and matches only a herd of that name.
			Cursor c = database.rawQuery("Select distinct eid,visualno,isalive from animalregistration where herd==? AND isalive='Alive'", new String[]{String.valueOf(hr)});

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
				// The cursor is closed only on the normal path; an SQLiteException skips straight
				// to the log line.
				c.close();
			}
		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		}
	}

}
