/*
 * Lists medicines whose state is "IN USE" and lets the user add stock to one of them.
 * displayListView reads the names into cow, shows them in a filterable ListView, and on a tap
 * loads the matching record through AutocompleteAdaptor, then opens a dialog where the typed
 * amount is added to the stored quantity. update_byID writes the new total to the row with that
 * record's id. The static selection holds the last tapped name.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.MedicalModel;

import java.util.ArrayList;

public class Restock extends Activity {
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    String animcateg;
    int total;
    private AutocompleteAdaptor autocompleteAdaptor;
    /**
     * Names shown in the list; this is the adapter's backing list, so filtering works over it.
     */
    private ArrayList<String> cow = new ArrayList<String>();
    private ArrayList<String> cowvisual = new ArrayList<String>();
    private ArrayList<String> coweid = new ArrayList<String>();
    public static String selection;
    ArrayAdapter<String> dataAdapter = null;
    MedicalModel medicalModel;
    String hte;
    /**
     * Kept so listeners can build the inflater and dialog, since inside an anonymous listener this
     * refers to the listener.
     */
    Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restock);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        displayListView();
    }

    private void displayListView() {
        try {
            // The helper and connection from onCreate are replaced here; update_byID uses
            // whichever connection was stored last.
            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // Only names are read; a tapped row is matched back to its record later, by name,
            // through getmedicine.
            Cursor c = database.rawQuery(
                    "Select medicine_name from medicine where state='IN USE'", null);
            // The loop runs only when moveToFirst finds a row, so an empty result leaves the list
            // empty.
            if (c != null) {
                if (c.moveToFirst())
                    do {
                        String animalno = c.getString(c.
                                getColumnIndex("medicine_name"));
                        cow.add(animalno);
                    } while (c.moveToNext());
            }
        } catch (SQLiteException se) {
            // On a database failure the error is logged and an empty list is still shown.
            Log.e(getClass().getSimpleName(),
                    "Could not create or Open the database");
        }
        // Array adapter
        dataAdapter = new ArrayAdapter<String>(this,
                R.layout.medicinelist, cow);
        ListView listView = (ListView) findViewById(R.id.listView1);
        listView.setAdapter(dataAdapter);
        // Lets the list itself respond to typed filter text as well as the filter box below.
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                // Show a dialog to add stock to the clicked medicine
                selection = ((TextView) arg1).getText().toString();
                autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
                autocompleteAdaptor.open();
                medicalModel = new MedicalModel();
                // The tapped medicine's stored quantity is kept as a string in hte and parsed when
                // the dialog's button is pressed.
                medicalModel = autocompleteAdaptor.getmedicine(selection);
                hte = medicalModel.getQtty();
                try {
                    LayoutInflater li = LayoutInflater.from(context);
                    // The dialog layout is inflated without a parent; the dialog hosts it through
                    // setView.
                    View promptsView = li.inflate(
                            R.layout.restock_activity,
                            null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            context);
                    alertDialogBuilder.setView(promptsView);
                    final AlertDialog alertDialog = alertDialogBuilder
                            .create();
                    final EditText sireidentity = (EditText) promptsView
                            .findViewById(R.id.quantity);

                    Button restock = (Button) promptsView
                            .findViewById(R.id.addstock);
                    restock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Stored "12" plus typed "5" gives 17, written back as "17"; if
                                // either string is not a whole number parseInt throws, the error
                                // is logged and the dialog stays open.
                                int getting = Integer.parseInt(hte);
                                String val = sireidentity.getText().toString();
                                int valz = Integer.parseInt(val);
                                int total = getting+valz;
                                String tin = String.valueOf(total);
                                // The id is passed as a string because it becomes a where
                                // argument.
                                boolean insert = update_byID(tin, String.valueOf(medicalModel.getId()));
                                if (insert == true) {
                                    Toast.makeText(getApplicationContext(), "Restock was successful" + selection + tin,
                                            Toast.LENGTH_SHORT).show();
                                }
                                // Runs only when parsing and the update call raised no exception.
                                alertDialog.dismiss();
                            } catch (Exception e) {
                                Log.e("ssssssssss","ssssssssss"+e);
                            }
                        }

                    });
                    alertDialog.show();
                } catch (Exception e) {
                }
            }
        });

        // Each change in the filter box narrows the list through the adapter's filter; the other
        // two watcher methods do nothing.
        EditText myFilter = (EditText) findViewById(R.id.myFilter);
        myFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                dataAdapter.getFilter().filter(s.toString());
            }
        });


    }

    /**
     * Returns true whenever update does not throw, even if no row matched the id.
     */
    public boolean update_byID(String v1, String vid) {
        boolean comple = false;
        ContentValues values = new ContentValues();
        // The new quantity is stored as the same decimal string that was computed, such as "17".
        values.put("quantity", v1);
        // The id is bound through the ? placeholder rather than written into the clause text.
        String where_columns = "_id = ? ";
        String[] where_args = {vid};
        try {
            database.update("medicine", values, where_columns, where_args);
            comple = true;
        } catch (Exception e) {

        }
        return comple;
    }
}
