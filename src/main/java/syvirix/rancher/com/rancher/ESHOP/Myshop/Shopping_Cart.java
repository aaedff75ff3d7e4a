/*
 * Shows the rows of the "shoppingtemp" cart table as a multiple-choice list, and a tap deletes
 * that row from both the list and the table. openAndQuery fills four static, index-aligned lists:
 * display text, row id, name and quantity. The adapter displays the display-text list directly, so
 * all four lists must stay the same length and order. A tap reads the entries at the tapped
 * position, removes them from all four lists and deletes the table row with that id. The order
 * text opens OrderConfirm.
 */
package syvirix.rancher.com.rancher.ESHOP.Myshop;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class Shopping_Cart extends Activity {
	SQLiteDatabase database;

	// ListView
	ListView listViewCatalog;


	/**
	 * These four static lists are parallel, so index i of each one describes the same cart row.
	 * Being static, they outlive the activity, and openAndQuery clears them before each reload.
	 */
	public static ArrayList<String> result = new ArrayList<String>();
	public static ArrayList<String> itemidd = new ArrayList<String>();

	public static ArrayList<String> resultd = new ArrayList<String>();

	ArrayAdapter<String> adapter;

	DatabaseHelper dbOpenHelper;
	TextView removal;
	String ident, selectedRow, selectedId, selectedName;
	public static ArrayList<String> rr = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart_activity);

		// database declarations
		dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		listViewCatalog = (ListView) findViewById(R.id.ListViewCatalog);
		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this call would then throw.
		ident = getIntent().getExtras().getString("IDENTITY");

		// This must run before the adapter is built, because ArrayAdapter wraps the result list
		// itself and shows later changes to it after notifyDataSetChanged.
		openAndQuery();
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, result);
		listViewCatalog.setAdapter(adapter);
		listViewCatalog.setItemsCanFocus(false);
		listViewCatalog.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listViewCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {

				selectedRow = result.get(position);
				selectedId = itemidd.get(position);
				selectedName = rr.get(position);
				// remove(Object) drops the first equal entry. Since _id is the table's primary
				// key, itemidd loses exactly the tapped id, while resultd is trimmed by position.
				result.remove(selectedRow);
				result.trimToSize();
				itemidd.remove(selectedId);
				itemidd.trimToSize();
				resultd.remove(position);
				resultd.trimToSize();
				rr.remove(selectedName);
				rr.trimToSize();
				// The row is deleted by its _id so the stored cart matches the shortened list, and
				// notifyDataSetChanged then redraws from result.
				database.delete("shoppingtemp", "_id" + " = ?",
						new String[] { selectedId });
				adapter.notifyDataSetChanged();

			}
		});

		TextView orderButton = (TextView) findViewById(R.id.ButtonViewCart);

		orderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(Shopping_Cart.this, OrderConfirm.class);
				startActivity(in);

			}

		});

	}

	/**
	 * Reopens the database and rebuilds all four lists from every shoppingtemp row. Each display
	 * string is the name, two tabs, then the quantity followed directly by the unit. For example,
	 * name "Feed", quantity "5" and unit "kg" give "Feed\t\t5kg". A SQLiteException is logged and
	 * not rethrown.
	 */
	private void openAndQuery() {
			try {

				dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
				database = dbOpenHelper.openDataBase();
				Calendar calender = Calendar.getInstance();
				int dd = calender.get(Calendar.DAY_OF_MONTH);
				int mm = calender.get(Calendar.MONTH);
				int yy = calender.get(Calendar.YEAR);
				int monthinday = 30 * (mm + 1);
				int yearinday = 365 * yy;
				int todays_day = dd + monthinday + yearinday;
				String txt = "" + yy + "\t/" + mm + "" + "/" + dd;
				result.clear();
				itemidd.clear();
				rr.clear();
				resultd.clear();

				Cursor c;
				String animalno, visualno, identity, animcateg;

				c = database.rawQuery("Select _id,name,quantity,unit"

						+ " from "
						+ "shoppingtemp"

						+ "", null);

				if (c != null) {

					if (c.moveToFirst()) {
						do {

							identity = c.getString(c
									.getColumnIndex("_id"));
							animalno = c.getString(c.getColumnIndex("name"));
							visualno = c.getString(c
									.getColumnIndex("quantity"));
							animcateg = c.getString(c
									.getColumnIndex("unit"));

							result.add(animalno + "\t\t" + visualno
									+ animcateg);
							rr.add(animalno);
							itemidd.add(identity);
							resultd.add(visualno);

						} while (c.moveToNext());
					}
					c.close();
				}
			} catch (SQLiteException e) {
				Log.e(getClass().getSimpleName(),
						"Could not create or Open the database");
			}
	}

	private int getCheckedItemCount() {
		int cnt = 0;

		SparseBooleanArray positions = listViewCatalog
				.getCheckedItemPositions();
		final int itemCount = listViewCatalog.getCount();
		for (int i = 0; i < itemCount; i++) {

			if (positions.get(i)) {
				Log.e("sssssssss", "eeeeeeeeeeeee");

			}
		}
		cnt++;
		return cnt;
	}

	/**
	 * Sets the state column of the products row with the given _id. It returns true whenever
	 * update returns without throwing, even if no row matched, and false if an exception was
	 * caught.
	 */
	public boolean update_byID(String state, String id) {
		boolean comple = false;
		ContentValues contentValues = new ContentValues();
		contentValues.put("state", state);

		String where_columns = "_id" + " = ?";
		String[] where_args = { id };
		try {
			database.update("products", contentValues, where_columns,
					where_args);
			comple = true;
		} catch (Exception e) {
		}
		return comple;
	}
}
