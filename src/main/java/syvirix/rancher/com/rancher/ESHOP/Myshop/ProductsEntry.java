/*
 * Provides a form that saves one product row into the "products" table of the shared app database.
 * onCreate opens the database through DatabaseHelper, binds five auto-complete fields and attaches
 * a currency suggestion list. The save button then calls addData, which copies all five fields
 * into ContentValues and inserts them. addData depends on the database handle that onCreate opens,
 * so it must not run before onCreate.
 */
package syvirix.rancher.com.rancher.ESHOP.Myshop;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class ProductsEntry extends Activity {

	// database declarations
	SQLiteDatabase database;
	/**
	 * This is the table that addData inserts into. The column constants below are the keys put
	 * into each row.
	 */
	public static final String DB_HEALTHMGT ="products";
	public static final String ID_COLUMN = "_id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_QUANTITY = "quantity";
	public static final String COLUMN_PRICE = "price";
	public static final String COLUMN_CURR = "currency";
	public static final String COLUMN_MEAS = "unit";
	/**
	 * addData never writes COLUMN_STATE, so a new row gets whatever the table definition gives
	 * that column.
	 */
	public static final String COLUMN_STATE = "state";
	DatabaseHelper dbOpenHelper;
	AutoCompleteTextView prodname , qtty, price , unmes,currency ;


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prod_activity);
		dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
		// The handle is opened once here and kept for the activity's lifetime, and every insert in
		// addData goes through it.
		database = dbOpenHelper.openDataBase();
		prodname= (AutoCompleteTextView)findViewById(R.id.type);
		qtty= (AutoCompleteTextView)findViewById(R.id.breed);
		price= (AutoCompleteTextView)findViewById(R.id.dest1);
		unmes= (AutoCompleteTextView)findViewById(R.id.et_quant);
		currency= (AutoCompleteTextView)findViewById(R.id.et_price);
		
		
		
		// The currency choices come from a string-array resource and are shown as simple one-line
		// suggestions.
		ArrayAdapter<CharSequence> adaptors = ArrayAdapter.createFromResource(this,
				R.array.Currency, android.R.layout.simple_list_item_1);
		currency.setAdapter(adaptors);

		currency.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touching the field opens the full suggestion list at once, and a threshold of 1
				// makes typing a single character filter it. Returning false lets normal touch
				// handling, such as focus and the cursor, continue.
				currency.showDropDown();
				currency.setThreshold(1);
				return false;
			}
		});
		
	
		
		Button save = (Button) findViewById(R.id.saving);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				
				addData();
				// Only three fields are reset, so unit and currency keep their values for the next
				// product entered.
				prodname.setText("");
				qtty.setText("");
				price.setText("");
			}
		});
		
		
	}
	
	/**
	 * Values are stored exactly as typed, empty strings included, and quantity and price are not
	 * parsed into numbers here. Any exception thrown while reading or inserting is logged and
	 * swallowed, and in that case no toast appears.
	 */
	public void addData() {	
		try{

			
			String name = prodname.getText().toString();
			String quant= qtty.getText().toString();
			String prices = price.getText().toString();
			String curr= currency.getText().toString();
			String umes= unmes.getText().toString();
		

			ContentValues contentValues = new ContentValues();
			
			contentValues.put(COLUMN_NAME, name);
			contentValues.put(COLUMN_QUANTITY, quant);
			contentValues.put(COLUMN_PRICE, prices);
			contentValues.put(COLUMN_CURR, curr);
			contentValues.put(COLUMN_MEAS, umes);
			
			
			// SQLiteDatabase.insert reports failure by returning -1 instead of throwing, and the
			// toast below is shown in either case.
			database.insert(DB_HEALTHMGT, null, contentValues);
			
			Toast.makeText(getApplicationContext(),
			          "Product Stored", Toast.LENGTH_LONG).show();

	} catch(Exception e){
		Log.v("erooorhjgkkjhkh", "eroor while insert" + e);
	
	}
	}

}
