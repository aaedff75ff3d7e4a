/*
 * Records one rainfall entry. The user picks a date, enters an amount and saves, which inserts a
 * row into the rain table; its column names are the public constants that Rain also uses. The date
 * picker callback sets the stored date text, the month, the year and a day count together, and
 * saving is refused until that has happened. The unit label shown next to the amount is set once
 * in onCreate from the measure setting, and that label is also what gets stored in the units
 * column.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.Calendar;

public class RainEntry extends Activity {
      /**
       * Column and table names of the rain table; Rain builds its summary queries from these same
       * constants.
       */
      public static final String ID_COLUMN              = "_id";
      public static final String COLUMN_DATE            = "raindate";
      public static final String COLUMN_UNITS           = "units";
    public static final String COLUMN_AMOUNT          = "amount";
    public static final String COLUMN_DATEINDAYS      = "dateindays";
    public static final String COLUMN_MONTHES      = "monthdate";
    public static final String COLUMN_YEAR      = "year";
      public static final String DB_TABLERAIN           = "rain";
      EditText am;Spinner units;String valuestostore;
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    TextView mea;
    /**
     * Set in the date callback together with getyr, animyr and valuestostore. The save handler
     * relies on valuestostore being non-null as the sign that all of them are set.
     */
    int getingmonth;
    int animyr,getyr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rainentry);
        dbOpenHelper = new DatabaseHelper(RainEntry.this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        am=(EditText)findViewById(R.id.rainamm);
        units=(Spinner)findViewById(R.id.rainunits);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.rainunits, android.R.layout.simple_list_item_1);
        units.setAdapter(adapter);

        Button DateRain=(Button)findViewById(R.id.raindates);
        mea=(TextView)findViewById(R.id.textView81);
        DateRain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, the same base DatePickerDialog expects, so the
                // picker opens on today's date.
                int mMonth = c.get(Calendar.MONTH);
                final int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(RainEntry.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so 1 is added to show and store
                                // months 1 to 12.
                                DateRain.setText(year + "/" + (monthOfYear+1) + "/" + dayOfMonth);
                                valuestostore=year + "/" + (monthOfYear+1) + "/" + dayOfMonth;
                                getingmonth=monthOfYear+1;
                                Log.e("mmmmmmmmmmmmm","mmmmmmmmmmmmmmmm"+getingmonth);
                                // approximate day count of the picked date
                                int valuemonth=(monthOfYear+1)*30;
                                // Every month counts as 30 days and every year as 365. For
                                // example, month 3, day 15 adds 90 + 15 = 105 to year*365.
                                int  valueyear=(year*365);
                                animyr=valuemonth+valueyear+dayOfMonth;
                                getyr=year;


                            }
                        }, mYear, mMonth, mDay);
                dpd.show();

            }
        });

        try
        {
            MovementAdaptor _ma=new MovementAdaptor(getApplicationContext());
            MeasureModel measureModel=new MeasureModel();
            _ma.open();
            String measurekg=_ma.getMeasure().getNamekg();
            // Only these two exact setting strings change the label. Otherwise, or on any
            // exception, the label keeps its layout text, and that text then goes into the units
            // column.
            if(measurekg.equals("lbs , pt , in , ac")){
                mea.setText("in");
            }
            else  if(measurekg.equals("kg, L , ml , ha")){
                mea.setText("mm");
            }}catch(Exception e)
        {

        }




        Button save=(Button)findViewById(R.id.save);  save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // po holds the spinner choice, but the units column receives the label text as
                    // instead.
                    String po = units.getSelectedItem().toString();
                    // The amount is stored exactly as typed; Rain later sums this column.
                    String Vi = am.getText().toString();
                      String as=mea.getText().toString();
                    ContentValues contentValues = new ContentValues();
                    // An entry is only saved once a date has been picked.
                    if (valuestostore == null) {
                        Toast.makeText(getApplicationContext(), "Please select a date", Toast.LENGTH_LONG).show();
                        return;
                    }
                    contentValues.put(COLUMN_DATE, valuestostore);
                    contentValues.put(COLUMN_UNITS, as);
                    contentValues.put(COLUMN_AMOUNT, Vi);
                    // The numeric fields are stored as strings, the form that Rain's queries bind
                    // and compare against.
                    contentValues.put(COLUMN_DATEINDAYS,""+ animyr);
                    contentValues.put(COLUMN_MONTHES,""+getingmonth);
                    contentValues.put(COLUMN_YEAR,""+getyr);

                    // After the insert the activity finishes and returns to the previous screen.
                    database.insert(DB_TABLERAIN, null, contentValues);
                    Toast.makeText(getApplicationContext(), "Rain Pattern Recorded", Toast.LENGTH_LONG).show();
                    finish();
                }
                catch(Exception e)
                {
                    // Any exception is logged and the screen stays open with its entered values.
                    Log.e("erooorhjgkkjhkh","eroor while insert"+e);

                }



            }
        });
    }
}
