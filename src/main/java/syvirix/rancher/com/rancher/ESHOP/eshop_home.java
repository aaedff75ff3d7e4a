/*
 * Lists every products row as a single-choice item. On Add to cart it inserts the chosen product's
 * name, unit and currency, together with the typed quantity, into shoppingtemp, then opens
 * Shopping_Cart with the product's _id. The list text and the ids sit in two parallel lists filled
 * from one cursor, so a checked position indexes both.
 */
package syvirix.rancher.com.rancher.ESHOP;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.ESHOP.Myshop.ProductModel;
import syvirix.rancher.com.rancher.ESHOP.Myshop.Shopping_Cart;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.ArrayList;

/**
 * The shop's product list: the chosen product goes with its quantity into the cart (shoppingtemp),
 * and the cart opens.
 */
public class eshop_home extends Activity {
	SQLiteDatabase database;
	DatabaseHelper dbOpenHelper;
	AutocompleteAdaptor autocompleteAdaptor;
	ListView products;
	EditText quantity;
	/**
	 * Display lines, one per product in cursor order, at the same index as the matching id in
	 * itemidd.
	 */
	ArrayList<String> result = new ArrayList<String>();
	/**
	 * Product _id values as strings, parallel to result.
	 */
	ArrayList<String> itemidd = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eshop_home);
		dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
		autocompleteAdaptor.open();
		products = (ListView) findViewById(R.id.products);
		quantity = (EditText) findViewById(R.id.quantity);

		Cursor c = database.rawQuery("Select _id,name,price,currency from products", null);
		while (c.moveToNext()) {
			itemidd.add(c.getString(0));
			// Example: a row with name Feed, price 12.5 and currency USD shows as "Feed\t\t12.5
			// USD".
			result.add(c.getString(1) + "\t\t" + c.getString(2) + " " + c.getString(3));
		}
		c.close();
		products.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, result));
		products.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		Button addToCart = (Button) findViewById(R.id.addcart);
		addToCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = products.getCheckedItemPosition();
				String qty = quantity.getText().toString();
				// getCheckedItemPosition gives INVALID_POSITION when nothing is checked. The
				// quantity is not checked for being a number and is stored as typed.
				if (position == ListView.INVALID_POSITION || qty.equals("")) {
					Toast.makeText(getApplicationContext(), "Choose A Product And Enter The Quantity",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Unit and currency come from autocompleteAdaptor by _id, not from the list text.
				ProductModel product = autocompleteAdaptor.getprod(itemidd.get(position));
				ContentValues contentValues = new ContentValues();
				contentValues.put("name", product.getName());
				contentValues.put("quantity", qty);
				contentValues.put("unit", product.getUnit());
				contentValues.put("currency", product.getCurr());
				database.insert("shoppingtemp", null, contentValues);
				// Only the quantity box is cleared; the product stays checked in the list.
				quantity.setText("");
				Intent cart = new Intent(eshop_home.this, Shopping_Cart.class);
				cart.putExtra("IDENTITY", itemidd.get(position));
				startActivity(cart);
			}
		});
	}
}
