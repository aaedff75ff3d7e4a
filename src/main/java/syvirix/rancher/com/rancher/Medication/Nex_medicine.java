/*
 * Records a new batch of medicine as one row in the medicine table. onCreate opens the database,
 * fills the name, supplier and phone fields with suggestions from AutocompleteAdaptor, presets
 * units from the stored measure setting, and wires the expiry picker, the restock link, save and
 * cancel. Save checks that name, price, quantity, units and supplier are filled, then Store copies
 * every field into one row with state "IN USE" and inserts it. The field animyr is shared state:
 * the expiry picker sets it and Store writes it out.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.Calendar;

public class Nex_medicine extends Activity {
    /**
     * Table and column names used by Store; they must match the columns of the medicine table in
     * the opened database.
     */
    public static final String DB_TABLEMED = "medicine";
    public static final String ID_COLUMN = "_id";
    public static final String COLUMN_SERIAL = "batch_number";
    public static final String COLUMN_MEDNAME = "medicine_name";
    public static final String COLUMN_EXPIRYDATE = "expiry_date";
    public static final String COLUMN_PURCHASEDATE = "purchase_date";
    public static final String COLUMN_PURCHASEAMOUNT = "purchase_amount";
    public static final String COLUMN_QUANTITY = "quantity";
    public static final String COLUMN_UNITS = "units";
    public static final String COLUMN_SUPPLIER = "supplier";
    public static final String COLUMN_TELEPHONE = "telephone";
    public static final String COLUMN_STATE = "state";
    /**
     * Day count derived from the picked expiry date; it stays 0 when no date is picked before
     * saving, and Store writes it into the purchase_date column.
     */
    int animyr;

    AutoCompleteTextView serial,medicine,price,qty,units,supp,supplyhone;
    Button edate,pdate,restock;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    private AutocompleteAdaptor autocompleteAdaptor;

    String arrangement,arran;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicine_activity);
        // The connection stays open for the life of the screen and is used by Store, which checks
        // it for null before inserting.
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        serial=(AutoCompleteTextView)findViewById(R.id.batch_no);
        medicine=(AutoCompleteTextView)findViewById(R.id.med_name);
        restock =(Button)findViewById(R.id.restock);
        autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
        autocompleteAdaptor.open();
        // getmed supplies the medicine names offered as suggestions in the name field.
        String medname[] = autocompleteAdaptor.getmed();
        ArrayAdapter<String> adaptur = new ArrayAdapter<String>(Nex_medicine.this,
                android.R.layout.simple_list_item_1,medname);
        medicine.setAdapter(adaptur);

        // Touching the name field shows the whole suggestion list at once; returning false lets
        // normal touch handling such as focus and cursor placement go on.
        medicine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                medicine.showDropDown();
                // After the first touch one typed character is enough to filter the suggestions.
                medicine.setThreshold(1);
                return false;
            }

        });
        restock.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                                  // Opens the Restock screen, which lists stored
                                                  // medicines so stock can be added to one.
                                                  Intent in = new Intent(Nex_medicine.this, Restock.class);
                                                  startActivity(in);
                                          }
                                      }
        );


        edate=(Button)findViewById(R.id.expire_date);
        edate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View view) {
                // Get Current Date
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today's date; Calendar.MONTH and the picker both count
                // months from 0.
                DatePickerDialog dpd = new DatePickerDialog(Nex_medicine.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The label shows year/month/day with a one-based month, so year
                                // Y, monthOfYear 2, day 9 reads "Y/3/9".
                                edate.setText(year + "/"
                                        + (monthOfYear +1) + "/" + dayOfMonth);
                                // Every month counts as 30 days and every year as 365: year 100,
                                // monthOfYear 2, day 9 gives 3*30 + 100*365 + 9 = 90 + 36500 + 9 =
                                // 36599.
                                int valuemonth = (monthOfYear +1)*30;
                                int valueyear=year*365;
                                animyr= valuemonth+valueyear+dayOfMonth;

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });



        price=(AutoCompleteTextView)findViewById(R.id.amount);
        qty=(AutoCompleteTextView)findViewById(R.id.quantity);
        //get measure
        units=(AutoCompleteTextView)findViewById(R.id.dose);
        // Any exception from the measure lookup is swallowed, leaving the units field as laid out
        // so the user can still type a unit.
        try {
            MovementAdaptor _ma = new MovementAdaptor(getApplicationContext());
            MeasureModel measureModel = new MeasureModel();
            _ma.open();
            String measurekg = _ma.getMeasure().getNamekg();
            // The comparisons are exact, spaces included; the imperial string presets "oz", the
            // metric one "ml", and any other value leaves the field unchanged.
            if ((measurekg.equals("lbs , pt , in , ac"))) {
                // imperial
                units.setText("oz");
            } else if (measurekg.equals("kg, L , ml , ha")) {
                // metric
                units.setText("ml");
            }
        } catch(Exception e)
            {

            }
        supp=(AutoCompleteTextView)findViewById(R.id.supplier);
        String medsup[] = autocompleteAdaptor.getsupp();
        ArrayAdapter<String> adaptar = new ArrayAdapter<String>(Nex_medicine.this,
                android.R.layout.simple_list_item_1,medsup);
        supp.setAdapter(adaptar);
        // Supplier suggestions appear after one typed character.
        supp.setThreshold(1);
        supplyhone=(AutoCompleteTextView)findViewById(R.id.supphone);
        String suptel[] = autocompleteAdaptor.getphone();
        ArrayAdapter<String> adaptr = new ArrayAdapter<String>(Nex_medicine.this,
                android.R.layout.simple_list_item_1,suptel);
        supplyhone.setAdapter(adaptr);
        // Phone suggestions likewise appear after one character; phone and serial number are never
        // checked, so both may be empty.
        supplyhone.setThreshold(1);
        TextView save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first empty field, so one tap shows at
                // most one toast.
                if(medicine.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(), "Enter Medicine Name",
                            Toast.LENGTH_SHORT).show();
                }
                else if(price.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(), "Enter Medicine Price",
                            Toast.LENGTH_SHORT).show();
                }
                else if(qty.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(), "Enter Medicine Quantity",
                            Toast.LENGTH_SHORT).show();

                }
                else if(units.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(), "Enter Medicine Units",
                            Toast.LENGTH_SHORT).show();
                }
                else if(supp.getText().toString().length()<1){
                    Toast.makeText(getApplicationContext(), "Enter Supplier Name",
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    // A new instance of this screen is started before Store runs; when Store
                    // inserts a row it ends the process, so the clearing below takes effect only
                    // when Store returns normally.
                    Intent in = new Intent(Nex_medicine.this, Nex_medicine.class);
                    startActivity(in);
                    Store();
                    serial.setText("");
                    medicine.setText("");
                    // The label goes back to its placeholder text; units is not cleared, so the
                    // preset unit stays for the next entry.
                    edate.setText("Expiry Date");
                    price.setText("");
                    qty.setText("");
                    supp.setText("");
                    supplyhone.setText("");
                }
            }
        });
        // Cancel clears the same fields as a save, leaving units and animyr untouched.
        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                serial.setText("");
                medicine.setText("");
                edate.setText("Expiry Date");
                price.setText("");
                qty.setText("");
                supp.setText("");
                supplyhone.setText("");
            }
        });

    }


    /**
     * Reads every field as text and inserts one row; price and quantity are stored as the entered
     * strings, with no number parsing.
     */
    public void Store(){
        String serialno =serial.getText().toString();
        String medname = medicine.getText().toString();
        String exdate = edate.getText().toString();
        String cost = price.getText().toString();
        String q= qty.getText().toString();
        String un = units.getText().toString();
        String s = supp.getText().toString();
        String phn = supplyhone.getText().toString();
       try {
           if (database != null) {
               ContentValues contentValues = new ContentValues();
               contentValues.put(COLUMN_SERIAL, serialno);
               contentValues.put(COLUMN_MEDNAME, medname);
               // animyr is the day count from the expiry picker, not a value typed by the user.
               contentValues.put(COLUMN_PURCHASEDATE,animyr);
               contentValues.put(COLUMN_EXPIRYDATE,exdate);
               contentValues.put(COLUMN_PURCHASEAMOUNT, cost);
               contentValues.put(COLUMN_QUANTITY, q);
               contentValues.put(COLUMN_UNITS,un);
               contentValues.put(COLUMN_SUPPLIER, s);
               contentValues.put(COLUMN_TELEPHONE,phn);
               // Each new batch starts as "IN USE", the state that Restock's list query selects.
               contentValues.put(COLUMN_STATE,"IN USE");
               database.insert(DB_TABLEMED, null, contentValues);
                Toast.makeText(getApplicationContext(), "Medicine Stored",
                        Toast.LENGTH_LONG).show();
                   // After a stored row the process ends here, so the success toast is the last
                   // thing the user sees.
                   System.exit(0);
                   finish();
               } else {
                   Toast.makeText(getApplicationContext(), "Medicine not Stored",
                           Toast.LENGTH_LONG).show();
               }
           }
           catch(Exception e){

               // Any failure while building or inserting the row is only logged; the user sees no
               // toast.
               Log.v("erooorhjgkkjhkh","eroor while insert");

           }

    }



    /**
     * The back key ends the whole process rather than returning to the previous screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }


}
