/*
 * Shows the live animals whose herd matches the herd value read from DiseaseGroup as a
 * multiple-choice list with a select-all box. onCreate attaches an ArrayAdapter over the static
 * results list, then openAndQuery fills that list and the parallel eids and visuals lists from one
 * query. Whenever ticks change, getCheckedItemCount rebuilds the public static result and resultd
 * lists from the ticked positions, so they always mirror what is ticked on screen. The three row
 * lists must stay in the same order, since a ticked position is used as an index into eids and
 * visuals.
 */
package syvirix.rancher.com.rancher.DiseasesCapture;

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

public class DiseaseHerdlist extends Activity {
	/**
	 * Overwritten for each cursor row; only meaningful inside the query loop.
	 */
	String animalno, visualno;
	public static String eididentity, visualidentity;

	ListView lv;
	SQLiteDatabase database;
	DatabaseHelper dbOpenHelper;
	/**
	 * Static lists outlive this activity: results holds the rows shown, result and resultd the
	 * ticked animals.
	 */
	public static ArrayList<String> results = new ArrayList<>();
	public static ArrayList<String> result = new ArrayList<>();

	public static ArrayList<String> resultd = new ArrayList<>();
	public static ArrayList<String> resultalter = new ArrayList<>();
	/**
	 * Parallel to results, holding the raw EID and visual number for the row at the same index.
	 */
	ArrayList<String> eids = new ArrayList<>(), visuals = new ArrayList<>();

	/**
	 * Group, herd and camp values copied from DiseaseGroup; only hr is used as a filter here.
	 */
	public static String gr, hr, ca;
	ArrayAdapter<String> adapter;
	String[] countries = { "India", "Pakistan", "Sri Lanka", "Bangladesh",
			"China", "Afghanistan" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_grouplist);

		gr = DiseaseGroup.groupNames;

		ca = DiseaseGroup.campNames;

		// Taken once when the screen is created, so the list keeps the herd that was current then.
		hr = DiseaseGroup.herdsel;

		lv = (ListView) findViewById(R.id.listView);
		// The adapter shows whatever openAndQuery puts into the static results list, one tickable
		// row per entry.
		adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_list_item_multiple_choice, results);
		lv.setAdapter(adapter);
		lv.setItemsCanFocus(false);
		// Multiple choice is what lets getCheckedItemPositions report several ticked rows at once.
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		openAndQuery();

		// Sets the click listener methods for the list and checkbox
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// By clicking on checkbox, either all list items will be
				// checked or unchecked.

				// Checks whether the checkbox is checked or not.
				CheckBox chk = (CheckBox) v;

				int itemCount = lv.getCount();

				// Every row takes the select-all box's new state, so one click ticks or clears the
				// whole list.
				for (int i = 0; i < itemCount; i++) {

					// Sets each item to be checked it the CheckBox is selected
					// or not
					lv.setItemChecked(i, chk.isChecked());

				}
				// Called for its effect of refilling result and resultd; the returned count is not
				// needed.
				getCheckedItemCount();

			}
		};

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {

				// The box ends up checked only when the ticked count equals the row count, e.g. 3
				// of 3 checks it, 2 of 3 clears it.
				CheckBox chk = (CheckBox) findViewById(R.id.chkAll);

				// Counts number of checked items to update the select-all checkbox

				try {

					int checked = getCheckedItemCount();

					if (lv.getCount() == (checked)) {

						chk.setChecked(true);

					} else {

						chk.setChecked(false);


					}
				} catch (Exception e) {
				}
			}
		};

		CheckBox chkAll = (CheckBox) findViewById(R.id.chkAll);

		chkAll.setOnClickListener(clickListener);

		lv.setOnItemClickListener(itemClickListener);

	}

	// Count number of checked items

	private int getCheckedItemCount() {

		int cnt = 0;
		// Both selection lists start empty on each call so that removed ticks drop out.
		result.clear(); resultd.clear();
		SparseBooleanArray positions = lv.getCheckedItemPositions();
		int itemCount = lv.getCount();
		// Loops over all rows, since the sparse array reports false for positions it has never
		// stored; ticks at 1 and 3 of 4 rows give a count of 2.
		for (int i = 0; i < itemCount; i++) {
			if (positions.get(i)) {
				result.add(eids.get(i)); resultd.add(visuals.get(i));
				Log.e("sssssssss", "eeeeeeeeeeeee");
				cnt++;
			}
		}
		return cnt;
	}

	private void openAndQuery() {

		try {
			dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
			database = dbOpenHelper.openDataBase();

			Calendar calender = Calendar.getInstance();
			int dd = calender.get(Calendar.DAY_OF_MONTH);
			int mm = calender.get(Calendar.MONTH);
			int yy = calender.get(Calendar.YEAR);
			int monthinday = (mm + 1) * (30);
			int yearinday = (yy * 365);

			int i = dd + monthinday + yearinday;
			String s = (yy) + "\t/" + (mm) + "/" + (dd);

			// Emptied before the query so a second creation of the activity does not repeat rows.
			results.clear(); result.clear(); resultd.clear();

			// Only animals marked 'Alive' in herd hr are returned; a null hr is bound as the text
			// "null" by String.valueOf.
			Cursor c = database
					.rawQuery(
							"Select distinct eid,visualno,isalive from animalregistration where herd==? AND isalive='Alive'",
							new String[] { String.valueOf(hr) });

			if (c != null) {

				if (c.moveToFirst()) {
					do {
						animalno = c.getString(c.getColumnIndex("eid"));
						visualno = c.getString(c.getColumnIndex("visualno"));

						// The displayed text puts the EID and the visual number on separate
						// tab-indented lines.
						results.add("\tEID:\t" + animalno + "\n\tVisual No:\t"
								+ visualno);

						eids.add(animalno);
						visuals.add(visualno);

					} while (c.moveToNext());

				}
				c.close();
			}

		} catch (SQLiteException sqle) {
			// An open failure is logged and nothing else happens, so the screen shows an empty
			// list.
			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
