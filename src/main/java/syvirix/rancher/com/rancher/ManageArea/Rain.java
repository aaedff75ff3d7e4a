/*
 * Shows stored rainfall as a table with one row per recorded year and a column for each month,
 * plus a monthly average for a year chosen in a spinner. onCreate opens the database and wires a
 * button that starts RainEntry to record new amounts. It then fills the year spinner from
 * SpinnersAdaptor, builds the header row, and runs one SUM query per month for every distinct year
 * in the rain table, adding a row once all twelve sums are read. The table is built inside a
 * single read transaction, and the connection is closed at the end of onCreate, so the spinner
 * listener, which is called after onCreate returns, fetches a readable database again. The unit
 * suffix (in or mm) comes from the measure setting read through MovementAdaptor.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Measure.MeasureModel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.text.DecimalFormat;

public class Rain  extends Activity {
    /**
     * Opened in onCreate and used only to supply the list of year strings shown in spavg.
     */
    SpinnersAdaptor        spinnersAdaptor;
    DatabaseHelper dbOpenHelper;
    /**
     * Reassigned several times: first from openDataBase, then from getReadableDatabase for the
     * table build, and again in each spinner callback. The finally block at the end of onCreate
     * closes whichever handle it holds at that moment.
     */
    SQLiteDatabase database;
    /**
     * Receives the formatted monthly average followed by the unit suffix held in mea.
     */
    EditText avg;
    Spinner spavg;
    /**
     * Unit suffix, "in" or "mm", chosen from the stored measure setting; a setting that matches
     * neither string leaves it at its previous value.
     */
    String mea;
    BreedAdaptor breedAdaptor;
    calfModel calfmodel;
    ProgressDialog    PD;
    String selectQuery;
    EditText            firstname_et, lastname_et;
    Button addmem_btn;
    TableLayout table_layout;
    /**
     * Month sums of the year whose row is being built, January in outlet_name through December in
     * outlet_12. They are overwritten for each year and copied into colText once the December sum
     * is read.
     */
    int outlet_name=0;
    int  outlet_name2,outlet_name3,outlet_name4,outlet_5,outlet_6,outlet_7,outlet_8,outlet_9,outlet_10,outlet_11,outlet_12;
    /**
     * Running totals per month across all years; each month's sum is added here as it is read.
     */
    int caljan,calfeb,calmar,calapr,calmay,caljun,caljul,calaug,calsep,
            caloct,calnov,caldec;
    float cooks;
    int  wow,cook=0,cookz=0;
    View v;
    TextView calftotal,bulltotal,largetotal,grand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rainfall_summary);
        // The helper is kept in a field because both the table build and the spinner callback ask
        // it for a readable database later.
        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        avg =(EditText)findViewById(R.id.average) ;
        spavg=(Spinner)findViewById(R.id.spinner5);
        Button record=(Button)findViewById(R.id.rainentry);
        // Starts RainEntry. The table is built only in onCreate, so a new entry appears in it only
        // when this activity is created again, while the average is recomputed on the next
        // selection.
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(Rain.this,RainEntry.class);
                startActivity(in);
            }
        });
        spinnersAdaptor   = new SpinnersAdaptor(getApplicationContext());
        // Opened before the year list is read from it.
        spinnersAdaptor.open();

        String[]  spinnerListss= spinnersAdaptor.getAllSpinnerrainyear();
        ArrayAdapter<String> spinnerAdapr = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, spinnerListss);
        spinnerAdapr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spavg.setAdapter(spinnerAdapr);
        // Called on each selection, including the initial one the spinner reports after layout; it
        // recomputes the average text for the selected year.
        spavg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try
                {
                    // The measure setting is re-read on every selection, so the suffix follows the
                    // current setting.
                    MovementAdaptor _ma=new MovementAdaptor(getApplicationContext());
                    MeasureModel measureModel=new MeasureModel();
                    _ma.open();
                    String measurekg=_ma.getMeasure().getNamekg();
                    // Only these two exact strings set a unit; any other stored value leaves mea
                    // unchanged.
                    if(measurekg.equals("lbs , pt , in , ac")){
                        mea="in";
                    }
                    else  if(measurekg.equals("kg, L , ml , ha")){
                        mea="mm";
                    }
                    // The spinner text is the year string bound as the query parameter, matching
                    // the year text that RainEntry stores.
                    String yearsel=spavg.getSelectedItem().toString();
                    Log.e("ssssssss","ppppppp"+yearsel);

                    // onCreate closes its connection in its finally block before any selection is
                    // handled, so a readable database is fetched again here instead of reusing
                    // that closed handle.
                    database = dbOpenHelper.getReadableDatabase();

                    // An aggregate SUM with no GROUP BY returns exactly one row, so the loop below
                    // runs once. For a year with no entries that row holds NULL.
                    String selectQuery = "SELECT Sum("+RainEntry.COLUMN_AMOUNT+")"+"FROM "+ RainEntry.DB_TABLERAIN+" where year=?";
                    Cursor cursor = database.rawQuery(selectQuery, new String[]{yearsel});
                    Log.e("ssssssss","test"+"\t"+yearsel);
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            // cal is the total rainfall recorded for the selected year.
                            float cal = cursor.getFloat(0);
                            // monthly average over the year
                            float av=cal/12;
                            Log.e("ssssssss","xxxxx"+cal);
                            Log.e("ssssssss","PAPA"+av);
                            // "###.##" keeps at most two decimals and drops trailing zeros. A
                            // total of 613 gives 613/12 = 51.0833, shown as 51.08; a total of 600
                            // gives 50, shown as 50. The suffix from mea follows in both cases.
                            DecimalFormat df = new DecimalFormat("###.##");
                            avg.setText(df.format(av)+mea);
                        }
                    }}
                catch(Exception e)
                {

                }
            }
            // With nothing selected, the average field keeps its last text.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Rows are appended to tableLayout1: first the header, then one row per year in the order
        // the distinct query returns them.
        table_layout = (TableLayout) findViewById(R.id.tableLayout1);

        // Create table header row
        TableRow headerRow = new TableRow(this);
        headerRow.setBackgroundColor(Color.parseColor("#ffffff"));
        headerRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        // Thirteen headers: the year column followed by the twelve months, in the same order that
        // colText fills each data row.
        String[] headerText = {  "YR" , "JAN", "FEB","MAR","APR","MAY","JUN","JUL","AUG","SEPT","OCT","NOV","DEC"};
        for (String c : headerText) {
            TextView tv = new TextView(this);

            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            // The typeface is loaded from the assets once for each header cell. The arial.ttf
            // asset must be present, because createFromAsset throws when it cannot load the font,
            // and this code sits outside any try block.
            Typeface trial = Typeface.createFromAsset(getApplicationContext().getAssets(), "arial.ttf");
            tv.setTypeface(trial);
            tv.setTextSize(6);
            tv.setPadding(0, 5, 5, 5);
            tv.setTextColor(Color.BLUE);
            tv.setText(c);
            headerRow.addView(tv);
        }
        table_layout.addView(headerRow);
        // This handle replaces the one from openDataBase; all year and month queries below run
        // through it inside one transaction.
        database = dbOpenHelper.getReadableDatabase();
        // The transaction only groups the reads. setTransactionSuccessful is reached only when no
        // SQLiteException is thrown, and endTransaction and close run in finally either way.
        database.beginTransaction();
        try {
            // Each distinct year stored in the rain table yields exactly one data row.
            selectQuery = "SELECT  distinct "+RainEntry.COLUMN_YEAR+" from "+ RainEntry.DB_TABLERAIN;
            Cursor cursor = database.rawQuery(selectQuery, null);
            // one table row per recorded year with the rainfall sum of each month
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // outlet_id is the year as text; it is bound as the parameter of every month
                    // query for this row.
                    String outlet_id=cursor.getString(cursor.getColumnIndex(RainEntry.COLUMN_YEAR));

                    // The month is compared with a quoted literal, '1' to '12', which is the
                    // string form in which RainEntry stores the month number.
                    String selectQ = "SELECT Sum("+RainEntry.COLUMN_AMOUNT+")"+"FROM "+ RainEntry.DB_TABLERAIN+ " where "+RainEntry.COLUMN_MONTHES+"="+"'1'"+" AND "+RainEntry.COLUMN_YEAR+"="+
                            "?";
                    Cursor cu = database.rawQuery(selectQ, new String[]{outlet_id});
                    // Each month query is nested inside the previous month's row loop. Because
                    // every SUM query returns exactly one row, each loop body runs once, and the
                    // row is built only after all twelve sums have been read.
                    if (cu.getCount() > 0) {
                        while (cu.moveToNext()) {
                            // getInt reads the sum as a whole number, so fractional amounts are
                            // cut from the table cells. The average above keeps them because it
                            // uses getFloat.
                            outlet_name= cu.getInt(0);
                            caljan=caljan+outlet_name;
                            String selectQw = "SELECT Sum("+RainEntry.COLUMN_AMOUNT+")"+"FROM "+ RainEntry.DB_TABLERAIN+ " where "+RainEntry.COLUMN_MONTHES+"="+"'2'"+" AND "+RainEntry.COLUMN_YEAR+"="+
                                    "?";
                            Cursor cuw = database.rawQuery(selectQw, new String[]{outlet_id});
                            if (cuw.getCount() > 0) {
                                while (cuw.moveToNext()) {
                                    outlet_name2= cuw.getInt(0);
                                    calfeb=calfeb+outlet_name2;

                                    String selectQp = "SELECT Sum("+RainEntry.COLUMN_AMOUNT+")"+"FROM "+ RainEntry.DB_TABLERAIN+ " where "+RainEntry.COLUMN_MONTHES+"="+"'3'"+" AND "+RainEntry.COLUMN_YEAR+"="+
                                            "?";
                                    Cursor cuwr = database.rawQuery(selectQp, new String[]{outlet_id});
                                    if (cuwr.getCount() > 0) {
                                        while (cuwr.moveToNext()) {
                                            outlet_name3= cuwr.getInt(0);
                                            calmar=calmar+outlet_name3;
                                            String selectap = "SELECT Sum("+RainEntry.COLUMN_AMOUNT+")"+"FROM "+ RainEntry.DB_TABLERAIN+ " where "+RainEntry.COLUMN_MONTHES+"="+"'4'"+" AND "+RainEntry.COLUMN_YEAR+"="+
                                                    "?";
                                            Cursor cuwap = database.rawQuery(selectap, new String[]{outlet_id});
                                            if (cuwap.getCount() > 0) {
                                                while (cuwap.moveToNext()) {
                                                    outlet_name4= cuwap.getInt(0);
                                                    calapr=calapr+outlet_name4;
                                                    String selectmay = "SELECT Sum("+RainEntry.COLUMN_AMOUNT+")"+"FROM "+ RainEntry.DB_TABLERAIN+ " where "+RainEntry.COLUMN_MONTHES+"="+"'5'"+" AND "+RainEntry.COLUMN_YEAR+"="+
                                                            "?";
                                                    Cursor cuwmay = database.rawQuery(selectmay, new String[]{outlet_id});
                                                    if (cuwmay.getCount() > 0) {
                                                        while (cuwmay.moveToNext()) {
                                                            outlet_5= cuwmay.getInt(0);
                                                            calmay=calmay+outlet_5;
                                                            String selectjun = "SELECT Sum("+RainEntry.COLUMN_AMOUNT+")"+"FROM "+ RainEntry.DB_TABLERAIN+ " where "+RainEntry.COLUMN_MONTHES+"="+"'6'"+" AND "+RainEntry.COLUMN_YEAR+"="+
                                                                    "?";
                                                            Cursor cuwjun = database.rawQuery(selectjun, new String[]{outlet_id});
                                                            if (cuwjun.getCount() > 0) {
                                                                while (cuwjun.moveToNext()) {
                                                                    outlet_6= cuwjun.getInt(0);
                                                                    caljun=caljun+outlet_6;
                                                                    String selectjul = "SELECT Sum("+RainEntry.COLUMN_AMOUNT+")"+"FROM "+ RainEntry.DB_TABLERAIN+ " where "+RainEntry.COLUMN_MONTHES+"="+"'7'"+" AND "+RainEntry.COLUMN_YEAR+"="+
                                                                            "?";
                                                                    Cursor cuwjul = database.rawQuery(selectjul, new String[]{outlet_id});
                                                                    if (cuwjul.getCount() > 0) {
                                                                        while (cuwjul.moveToNext()) {
                                                                            outlet_7= cuwjul.getInt(0);
                                                                            caljul=caljul+outlet_7;
                                                                            String selectaug = "SELECT Sum("+RainEntry.COLUMN_AMOUNT+")"+"FROM "+ RainEntry.DB_TABLERAIN+ " where "+RainEntry.COLUMN_MONTHES+"="+"'8'"+" AND "+RainEntry.COLUMN_YEAR+"="+
                                                                                    "?";
                                                                            Cursor cuwaug = database.rawQuery(selectaug, new String[]{outlet_id});
                                                                            if (cuwaug.getCount() > 0) {
                                                                                while (cuwaug.moveToNext()) {
                                                                                    outlet_8= cuwaug.getInt(0);
                                                                                    calaug=calaug+outlet_8;
                                                                                    String selectsep = "SELECT Sum("+RainEntry.COLUMN_AMOUNT+")"+"FROM "+ RainEntry.DB_TABLERAIN+ " where "+RainEntry.COLUMN_MONTHES+"="+"'9'"+" AND "+RainEntry.COLUMN_YEAR+"="+
                                                                                            "?";
                                                                                    Cursor cuwsep = database.rawQuery(selectsep, new String[]{outlet_id});
                                                                                    if (cuwsep.getCount() > 0) {
                                                                                        while (cuwsep.moveToNext()) {
                                                                                            outlet_9 = cuwsep.getInt(0);
                                                                                            calsep = calsep + outlet_9;

                                                                                            String selectoct = "SELECT Sum(" + RainEntry.COLUMN_AMOUNT + ")" + "FROM " + RainEntry.DB_TABLERAIN + " where " + RainEntry.COLUMN_MONTHES + "=" + "'10'" + " AND " + RainEntry.COLUMN_YEAR + "=" +
                                                                                                    "?";
                                                                                            Cursor cuwoct = database.rawQuery(selectoct, new String[]{outlet_id});
                                                                                            if (cuwoct.getCount() > 0) {
                                                                                                while (cuwoct.moveToNext()) {
                                                                                                    outlet_10 = cuwoct.getInt(0);
                                                                                                    caloct = caloct + outlet_10;
                                                                                                    String selectnov = "SELECT Sum(" + RainEntry.COLUMN_AMOUNT + ")" + "FROM " + RainEntry.DB_TABLERAIN + " where " + RainEntry.COLUMN_MONTHES + "=" + "'11'" + " AND " + RainEntry.COLUMN_YEAR + "=" +
                                                                                                            "?";
                                                                                                    Cursor cuwnov = database.rawQuery(selectnov, new String[]{outlet_id});
                                                                                                    if (cuwnov.getCount() > 0) {
                                                                                                        while (cuwnov.moveToNext()) {
                                                                                                            outlet_11 = cuwnov.getInt(0);
                                                                                                            calnov = calnov + outlet_11;
                                                                                                            String selectdec = "SELECT Sum(" + RainEntry.COLUMN_AMOUNT + ")" + "FROM " + RainEntry.DB_TABLERAIN + " where " + RainEntry.COLUMN_MONTHES + "=" + "'12'" + " AND " + RainEntry.COLUMN_YEAR + "=" +
                                                                                                                    "?";
                                                                                                            Cursor cuwdec = database.rawQuery(selectdec, new String[]{outlet_id});
                                                                                                            if (cuwdec.getCount() > 0) {
                                                                                                                while (cuwdec.moveToNext()) {
                                                                                                                    outlet_12 = cuwdec.getInt(0);
                                                                                                                    caldec = caldec + outlet_12;
                                                                                                                    // The row is created here, at the innermost level,
                                                                                                                    // because only at this point have all twelve month
                                                                                                                    // values of the year been set.
                                                                                                                    TableRow row = new TableRow(this);
                                                                                                                    row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                                                                                                                            TableLayout.LayoutParams.WRAP_CONTENT));
                                                                                                                    // colText pairs with headerText: the year first,
                                                                                                                    // then January to December.
                                                                                                                    String[] colText = {outlet_id, outlet_name + "", outlet_name2 + "", outlet_name3 + "", outlet_name4 + "", outlet_5 + "", outlet_6 + "", outlet_7 + "", outlet_8 + "", outlet_9 + "",
                                                                                                                            outlet_10 + "", outlet_11 + "", outlet_12 + ""};
                                                                                                                    for (String text : colText) {
                                                                                                                        TextView tv = new TextView(this);
                                                                                                                        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                                                                                                        tv.setGravity(Gravity.CENTER);
                                                                                                                        tv.setTextSize(10);
                                                                                                                        tv.setPadding(3, 5, 5, 5);
                                                                                                                        tv.setText(text);
                                                                                                                        row.addView(tv);
                                                                                                                    }
                                                                                                                    table_layout.addView(row);
                                                                                                                }
                                                                                                            }

                                                                                                        }

                                                                                                    }


                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }

            // Reached only if every query ran without a SQLiteException.
            database.setTransactionSuccessful();
        }
        catch (SQLiteException e) {
            // A SQLiteException is logged and stops the table build; rows already added stay in
            // the layout. Other exception types still propagate after the finally block runs.
            e.printStackTrace();
        }

        finally {
            database.endTransaction();
            // Closes the handle used for the table build; later selections get a new one through
            // dbOpenHelper.
            database.close();

        }


        Log.e("EEEEEEEEEEE","WRRRRRRRRRRRRR"+cook);
    }
}
