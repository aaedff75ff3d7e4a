/*
 * Lists the live animals whose paddlockname matches the camp value read from DiseaseGroup, and
 * lets the user tick any of them one by one or all at once through the chkAll box. onCreate binds
 * an ArrayAdapter to the static results list, calls openAndQuery to fill it, then wires both
 * listeners. Each change of ticks runs getCheckedItemCount, which rebuilds the public static
 * result and resultd lists with the EID and visual number of every ticked row, so the selection
 * stays readable outside this activity. The positional lists eids and visuals must stay aligned
 * with results, because checked positions are mapped back through them.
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

public class DiseaseCampList extends Activity {
	/**
	 * Scratch fields that only hold the current cursor row while openAndQuery loops.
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
	 * Index i of eids and visuals describes row i of the list, which is how a checked position
	 * becomes an EID and visual number.
	 */
	ArrayList<String> eids = new ArrayList<>(), visuals = new ArrayList<>();

	/**
	 * Copies of the DiseaseGroup selections; this screen filters on ca alone.
	 */
	public static String gr, hr, ca;
	ArrayAdapter<String> adapter;
	String[] countries = { "India", "Pakistan", "Sri Lanka", "Bangladesh",
			"China", "Afghanistan" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_grouplist);

		// Read once per onCreate, so a later change in DiseaseGroup does not reach a list already
		// shown.
		gr = DiseaseGroup.groupNames;

		ca = DiseaseGroup.campNames;
	
		hr = DiseaseGroup.herdsel;
	
		lv = (ListView) findViewById(R.id.listView);
		// The adapter wraps the static results list, so the rows openAndQuery adds are the rows
		// shown, each with its own tick from the multiple-choice layout.
		adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_list_item_multiple_choice, results);
		lv.setAdapter(adapter);
		lv.setItemsCanFocus(false);
		// Multiple-choice mode makes the ListView keep the tick state that getCheckedItemCount
		// reads through getCheckedItemPositions.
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

				for (int i = 0; i < itemCount; i++) {

					// Sets each item to be checked it the CheckBox is selected
					// or not
					lv.setItemChecked(i, chk.isChecked());

				}
				// The count is thrown away; the call is made to rebuild result and resultd to
				// match the ticks just set.
				getCheckedItemCount();

			}
		};

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {

				// The select-all box is kept in step with the rows: with 5 rows, 5 ticks checks it
				// and 4 ticks clears it.
				CheckBox chk = (CheckBox) findViewById(R.id.chkAll);

				// Counts number of checked items to update the select-all checkbox

				try {

					// Any failure here is swallowed by the empty catch, leaving the select-all box
					// unchanged.
					int checked = getCheckedItemCount();

					if (lv.getCount() == (checked)) {

						chk.setChecked(true);

					}
					else {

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

	//Count number of checked items

	private int getCheckedItemCount() {

		// result and resultd are cleared first, so they hold only the current ticks and never a
		// stale one.
		int cnt = 0;
		result.clear(); resultd.clear();
		SparseBooleanArray positions = lv.getCheckedItemPositions();
		int itemCount = lv.getCount();
		// Every position is visited because get(i) on a SparseBooleanArray is false for unticked
		// and never-touched rows alike; ticks at rows 0 and 2 of 3 give cnt 2 and result [eids[0],
		// eids[2]].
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

			// Clearing the static lists keeps rows from repeating when the activity is created
			// again in the same process.
			results.clear(); result.clear(); resultd.clear();

			// String.valueOf turns a null ca into the text "null" instead of passing null as the
			// bound argument; distinct drops repeated eid, visualno and isalive triples.
			Cursor c = database.rawQuery("Select distinct eid,visualno,isalive from animalregistration where paddlockname==? AND isalive='Alive'",
					new String[] { String.valueOf(ca) });

			if (c != null) {

				if (c.moveToFirst()) {
					do {

						animalno = c.getString(c.getColumnIndex("eid"));
						visualno = c.getString(c.getColumnIndex("visualno"));

						// Each row is shown as two tab-indented lines, the EID and then the visual
						// number.
						results.add("\tEID:\t" + animalno+ "\n\tVisual No:\t" + visualno);

						eids.add(animalno);
						visuals.add(visualno);

					} while (c.moveToNext());

				}
				c.close();
			}

		} catch (SQLiteException sqle) {
			// On a failed open the error is only logged and the list stays empty.
			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
	}
}
