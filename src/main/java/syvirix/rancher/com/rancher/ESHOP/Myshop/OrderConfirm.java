/*
 * Shows the pending order from the shoppingtemp table together with the user read by OrderAdaptor.
 * On confirmation it writes the cart to a CSV file, offers to email it, lowers product stock and
 * removes the ordered cart rows. onCreate fills PDATE and the table. The confirm button then calls
 * doInBackground2, which sets upload_file_name, before sendEmailReport, whose delayed task
 * attaches that file. The three cart lists from Shopping_Cart are read by index in step, so they
 * must be the same length. onCreate, the confirm handler, doInBackground2 and sendEmailReport each
 * reopen the database and store the handle in the shared database field.
 */
package syvirix.rancher.com.rancher.ESHOP.Myshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.User;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class OrderConfirm extends Activity {
	public static final String COLUMN_QUANTITY = "quantity";
	public static final String COLUMN_NAME = "name";
	public static final String ID_COLUMN = "_id";
	public static final String DB_ORDER = "purchaseorder";
	public static final String COLUMN_ORDERDATE = "orderdate";
	public static final String COLUMN_PRICE = "price";
	/**
	 * Holds the Activity itself; sendEmailReport builds its inflater and AlertDialog from it
	 * rather than from the application context.
	 */
	Context context = this;
	String ssm, prodid, aa, mms, us, em;
	String outlet_id;
	String outlet_name, country;
	String jina;
	String DM;
	float cooks = 0f;
	TextView bulltotal;
	String PDATE;
	String outlet_price;
	int totalnew;
	OrderAdaptor orderAdaptor;
	DatabaseHelper dbOpenHelper;
	SQLiteDatabase database;
	String upload_file_name;
	TableLayout table_layout;
	CSVWriter csvWrite;
	User user;
	/**
	 * Product names matched against products.name when confirming; index i lines up with resu and
	 * resuq.
	 */
	private ArrayList<String> results = new ArrayList<String>();
	/**
	 * Ordered quantities as integer strings, subtracted from stock at the same index.
	 */
	private ArrayList<String> resu = new ArrayList<String>();
	/**
	 * shoppingtemp _id values; the row for each one is deleted after its product's stock is
	 * updated.
	 */
	private ArrayList<String> resuq = new ArrayList<String>();

	// Set action when Activity is created -----------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_form);
		dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		try {
			// Takes the lists held by Shopping_Cart's static fields; if this throws, the empty
			// lists above stay and the confirm loop does nothing.
			results = Shopping_Cart.rr;
			resu = Shopping_Cart.resultd;
			resuq = Shopping_Cart.itemidd;
		} catch (Exception ed) {

		}
		Calendar calender = java.util.Calendar.getInstance();
		int dd = calender.get(java.util.Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, hence the +1 below: March comes back as 2 and is shown as
		// 3.
		int mm = calender.get(java.util.Calendar.MONTH);
		int yy = calender.get(java.util.Calendar.YEAR);
		user = new User();
		orderAdaptor = new OrderAdaptor(getApplicationContext());
		orderAdaptor.open();
		user = orderAdaptor.getreg();
		jina = user.getName();
		String em = user.getEmail();
		TextView tvname = (TextView) findViewById(R.id.textView89);
		bulltotal = (TextView) findViewById(R.id.totalbull);
		tvname.setText("Name:\t" + jina + "\nEmail:\t" + em
				+ "\nPurchase Date:\t" + yy + " " + "/" + (mm + 1) + "/" + dd);
		// The whole label, name and email included, is kept as PDATE and written as the second
		// line of the CSV.
		PDATE = tvname.getText().toString();

		table_layout = (TableLayout) findViewById(R.id.tableLayout1);
		// Create TableRow -------------------------------------------------
		TableRow rowHeaders = new TableRow(getApplicationContext());
		rowHeaders
				.setBackgroundColor(Color.parseColor("#ffffff"));
		rowHeaders.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

		// Create TextView -------------------------------------------------
		String[] colHeaders = { "ITEM", "QUANTITY" };

		for (String c : colHeaders) {

			TextView tv = new TextView(getApplicationContext());
			tv.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

			tv.setGravity(Gravity.CENTER);
			Typeface trial = Typeface.createFromAsset(getApplicationContext()
					.getAssets(), "arial.ttf");
			tv.setTypeface(trial);
			tv.setTextSize(6.0f);
			tv.setPadding(0, 10, 10, 10);

			tv.setTextColor(Color.BLUE);
			tv.setText(c);

			rowHeaders.addView(tv);
		}
		table_layout.addView(rowHeaders);

		// Replaces the handle opened above. The transaction only wraps reads, and the finally
		// block closes this handle, so later steps reopen the database.
		database = dbOpenHelper.getReadableDatabase();
		database.beginTransaction();
		try {
			// Retrieve cart item names ----------------------------------------
			String selectQuery = "SELECT name from shoppingtemp";
			// The outer query walks cart names and a second query per name fetches quantity and
			// unit, so two cart rows with the same name each match both rows, giving four table
			// rows.
			Cursor cursor = database.rawQuery(selectQuery, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// outlet_id and outlet_name are fields, so after the loop they hold the last
					// row read, which addData inserts.
					outlet_id = cursor.getString(cursor.getColumnIndex("name"));
					// Retrieve quantity and unit of the item ---------------
					String selectQ = "SELECT quantity,unit from shoppingtemp"
							+ " where name=?";
					Cursor cu = database.rawQuery(selectQ, new String[] { String.valueOf(outlet_id) });
					if (cu.getCount() > 0) {
						while (cu.moveToNext()) {
							outlet_name = cu.getString(cu
									.getColumnIndex("quantity"));
							String outlet_un = cu.getString(cu
									.getColumnIndex("unit"));
							// Create TableRow --------------------------------
							TableRow row = new TableRow(getApplicationContext());
							row.setLayoutParams(new TableLayout.LayoutParams(
									TableLayout.LayoutParams.FILL_PARENT,
									TableLayout.LayoutParams.WRAP_CONTENT));

							// Create TextView for Product Column ------------------
							String[] colText = { outlet_id,
									outlet_name + "\n" + outlet_un };
							for (String text : colText) {
								TextView tv = new TextView(
										getApplicationContext());
								tv.setLayoutParams(new TableRow.LayoutParams(
										TableRow.LayoutParams.WRAP_CONTENT,
										TableRow.LayoutParams.WRAP_CONTENT));

								tv.setGravity(Gravity.CENTER);
								tv.setTextSize(15);
								tv.setPadding(3, 5, 5, 5);
								tv.setText(text);
								tv.setTextColor(Color.parseColor("#000000"));

								row.addView(tv);

							}
							table_layout.addView(row);
						}
					}

				}
			}
			database.setTransactionSuccessful();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {

			database.endTransaction();
			database.close();
		}

		Button confirmation = (Button) findViewById(R.id.button36);
		confirmation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CSV is written before the email step so that upload_file_name names the file
				// the delayed mail task attaches; it is written even when there is no network.
				doInBackground2();
				// Without Wi-Fi or mobile data only a toast is shown; the stock update and cart
				// deletion below still run.
				if (!haveNetworkConnection()) {
					Toast.makeText(getApplicationContext(),
							"Turn on your Mobile Data To Send Email", Toast.LENGTH_SHORT)
							.show();
				} else {
					sendEmailReport();
				}
				for (int i = 0; i < results.size(); i++) {
					prodid = results.get(i);
					aa = resu.get(i);
					mms = resuq.get(i);
					// A new helper and handle are opened for each cart index.
					dbOpenHelper = new DatabaseHelper(
							getApplicationContext(), DatabaseHelper.DB_NAME);
					database = dbOpenHelper.openDataBase();
					final Cursor cursor = database.rawQuery(
							"Select quantity from products where name=?",
							new String[] { String.valueOf(prodid) });
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							do {
								Log.e("sss", "Niko Hapa" + prodid);
								ssm = cursor.getString(cursor
										.getColumnIndex("quantity"));
								Log.e("sss", "Niko Hapa S" + ssm);
								// Both values must be integer strings, or parseInt throws. Stock
								// 20 minus an order of 3 gives totalnew 17, which is written back
								// to products.
								int sw = Integer.parseInt(ssm);
								int arr = Integer.parseInt(aa);
								totalnew = sw - arr;
								aa = String.valueOf(totalnew);
								ContentValues stockValues = new ContentValues();
								stockValues.put(COLUMN_QUANTITY, aa);
								database.update("products", stockValues, "name=?",
										new String[] { String.valueOf(prodid) });
							} while (cursor.moveToNext());
						}
						cursor.close();
					}
					// The cart row is removed by its _id whether or not a product with that name
					// was found.
					database.delete("shoppingtemp", "_id = ?",
							new String[] { mms });
				}
			}
		});

	}

	// Export the cart contents to a CSV file -----------------------------
	public Void doInBackground2() {
		File exportDir = new File(Environment.getExternalStorageDirectory(),
				"Rancher_File");
		if (!exportDir.exists()) {
			exportDir.mkdirs();

		}
		Calendar c = Calendar.getInstance();
		int mYear = c.get(java.util.Calendar.YEAR);
		int mMonth = c.get(java.util.Calendar.MONTH);
		int mDay = c.get(java.util.Calendar.DAY_OF_MONTH);
		// HOUR is on the 12-hour clock. DAY_OF_MONTH 5, MONTH 2, HOUR 2, MINUTE 7 and SECOND 9
		// give DM "5_3_<year>T2_7_9", and morning and afternoon times with the same clock reading
		// give the same name.
		int hr = c.get(Calendar.HOUR);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);

		Double dv = 0.0;

		DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min
				+ "_" + sec;
		// The CSV is created in this directory, not in Rancher_File.
		String pp = Environment.getExternalStorageDirectory().getPath()
				+ "/Android/data/syvirix.rancher.com.rancher/files/";
		new File(pp).mkdirs();
		upload_file_name = "Order_Details_" + DM + ".csv";
		File file = new File(pp, upload_file_name);
		try {
			// createNewFile returns false if the file exists; the FileWriter then truncates it, so
			// a repeat export within the same second overwrites the earlier one.
			file.createNewFile();
			csvWrite = new CSVWriter(new FileWriter(file));

			// A seven-cell title row with the heading in the fourth cell.
			String[] arrStrtitle = { "", "", "", "\t\tORDER DETAILS\t\t",
					"", "", "" };
			String[] arrStr = { PDATE };

			csvWrite.writeNext(arrStrtitle);
			csvWrite.writeNext(arrStr);

			String[] arrstr35 = { "" };
			csvWrite.writeNext(arrstr35);

			dbOpenHelper = new DatabaseHelper(getApplicationContext(),
					DatabaseHelper.DB_NAME);
			database = dbOpenHelper.openDataBase();
			final Cursor cursire = database
					.rawQuery(
							"Select _id,name,quantity,unit from shoppingtemp",
							null);
			if (cursire != null) {
				if (cursire.moveToFirst()) {
					do {
						// The cells are _id, name, quantity and unit joined with no separator (3
						// and kg become "3kg"), and outlet_price, a field this class never sets.
						final String[] erro = {
								"" + cursire.getString(0),
								"" + cursire.getString(1),
								cursire.getString(2) + cursire.getString(3),
								outlet_price };

						csvWrite.writeNext(erro);
					} while (cursire.moveToNext());
				}
			}
			// Closing the writer flushes the buffered rows to the file.
			csvWrite.close();
		} catch (IOException e) {
			Log.e("MainActivity", e.getMessage(), e);
		}

		return null;
	}

	/**
	 * Reads the email and lastname of the last users row into us and country, then shows a dialog
	 * prefilled with that email. Its button schedules the mail, with the CSV from doInBackground2
	 * as the attachment.
	 */
	public void sendEmailReport() {
		dbOpenHelper = new DatabaseHelper(getApplicationContext(),
				DatabaseHelper.DB_NAME);
		database = dbOpenHelper.openDataBase();
		final Cursor cursor = database.rawQuery(
				"Select email,lastname from users", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					us = cursor
							.getString(cursor.getColumnIndex("email"));
					 country=cursor.getString(cursor.getColumnIndex("lastname"));
				} while (cursor.moveToNext());
			}
		}
		try {
			LayoutInflater li = LayoutInflater.from(context);
			View promptsView = li.inflate(R.layout.multiple_email_entry, null);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
			alertDialogBuilder.setView(promptsView);

			final AlertDialog alertDialog = alertDialogBuilder.create();
			final EditText sireidentity;
			sireidentity = (EditText) promptsView.findViewById(R.id.email);
			// The user may edit this, and whatever text is in the field becomes the single
			// recipient.
			sireidentity.setText(us);
			Button restock;
			restock = (Button) promptsView.findViewById(R.id.addstock);
			restock.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					try {

						final String emailentered;
						emailentered = sireidentity.getText().toString();
						String toEmails = emailentered;

						String[] av = { toEmails };
						final List toEmailList = Arrays.asList(av);
						Log.i("SendMailActivity", "To List: " + toEmailList);

						final ProgressDialogShow pds = new ProgressDialogShow(
								OrderConfirm.this);
						pds.showProgressDialog(false);

						// Send the mail after a 10 second delay
						Handler handler = new Handler();
						// The Runnable reads jina, country and upload_file_name when it runs, so
						// it uses their values at that moment, not when the button was pressed.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								new SendMailTask(OrderConfirm.this, pds)
										.execute(
												"support@shop.example",
												SendMailTask.password(OrderConfirm.this),
												toEmailList,
												"info@shop.example",
												"info@partner.example",
												"sales@shop.example", jina
														+ "\tOrder Details From "+country,
												"Kindly find your order details attached with this email. Thank you",
												upload_file_name);
								// The toast is shown right after execute is called.
								Toast.makeText(
										getApplicationContext(),
										"Order Sent To\t"
												+ emailentered,Toast.LENGTH_LONG).show();
							}
						}, 10000);
						// Closes the dialog at once; the send still happens after the delay.
						alertDialog.dismiss();
					} catch (Exception e) {
						Log.e("ssssssssss", "ssssssssss" + e);
					}
				}
			});

			// show it
			alertDialog.show();

		} catch (Exception e) {
		}
	}

	/**
	 * Inserts one purchaseorder row with price fixed to "enquire". It takes outlet_id and
	 * outlet_name as left by onCreate's table loop and DM from doInBackground2. It uses whatever
	 * handle the database field holds at the time, and any failure is only logged.
	 */
	public void addData() {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(COLUMN_NAME, outlet_id);
			contentValues.put(COLUMN_QUANTITY, outlet_name);
			contentValues.put(COLUMN_PRICE, "enquire");
			contentValues.put(COLUMN_ORDERDATE, DM);
			database.insert(DB_ORDER, null, contentValues);
		} catch (Exception e) {
			Log.v("erooorhjgkkjhkh", "eroor while insert" + e);
		}
	}

	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) 
				getSystemService(CONNECTIVITY_SERVICE);
	
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	
		for (NetworkInfo ni : netInfo) {
	
			// getTypeName is compared without regard to case, and any connected WIFI or MOBILE
			// entry makes the result true.
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
	
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
	
		}
	
		return haveConnectedWifi || haveConnectedMobile;
	
	}

}
