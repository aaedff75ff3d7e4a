/*
 * Finds a registered animal by the typed visual number and checks that a dipping method is given.
 * It then inserts one dipping row with the date on the date button, the animal's eid and group,
 * the method and the comments. The date button starts at today and a DatePickerDialog can replace
 * it; whatever the button shows is what gets stored. After a successful insert the input fields
 * are cleared for the next animal.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;

import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/**
 * Dipping record for one animal, found by its visual number, as DiseaseIndividual treats one
 * animal; writes one dipping row as DippingGroup does for each animal of a group.
 */
public class DippingIndividual extends Activity {

    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    CalfAdaptor calfAdaptor;
    Button todaydate, store;
    /**
     * eartag is filled from the found animal and never read back; it only displays the eid.
     */
    EditText visual, eartag, commen;
    AutoCompleteTextView method;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dipping_individual);

        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        calfAdaptor = new CalfAdaptor(getApplicationContext());
        calfAdaptor.open();

        visual = (EditText) findViewById(R.id.et_visual);
        eartag = (EditText) findViewById(R.id.et_eartag);
        commen = (EditText) findViewById(R.id.comments);
        method = (AutoCompleteTextView) findViewById(R.id.et_medicine);
        method.setAdapter(ArrayAdapter.createFromResource(this, R.array.Deeping, android.R.layout.simple_list_item_1));
        // Dipping methods from R.array.Deeping are suggested after one character; other text is
        // accepted too.
        method.setThreshold(1);

        todaydate = (Button) findViewById(R.id.dateToday);
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; no zero padding, the same format onDateSet
        // and ActionSelection's dip rows use.
        todaydate.setText(c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH));
        todaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The picker always opens at today, not at the date already on the button.
                new DatePickerDialog(DippingIndividual.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        todaydate.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        store = (Button) findViewById(R.id.vet);
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vis = visual.getText().toString();
                // The lookup is skipped for an empty box, and that case is tested first, so the
                // null animal is never dereferenced.
                calfModel animal = vis.length() < 1 ? null : calfAdaptor.getSinlgeAnimalEID(vis);
                if (vis.length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please enter visual number", Toast.LENGTH_LONG).show();
                } else if (animal.getId() == 0) {
                    Toast.makeText(getApplicationContext(), "This Animal is not registered", Toast.LENGTH_LONG).show();
                } else if (method.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter Dipping Method", Toast.LENGTH_LONG).show();
                } else {
                    // The eid is shown here but cleared again below when the insert succeeds, so
                    // it stays visible only after a failed insert.
                    eartag.setText(animal.getEid());
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("datetoday", todaydate.getText().toString());
                    contentValues.put("eid", animal.getEid());
                    contentValues.put("comments", commen.getText().toString());
                    contentValues.put("visualno", vis);
                    contentValues.put("method", method.getText().toString());
                    // groupentry comes from the registration, so the dip is filed under the
                    // animal's current group.
                    contentValues.put("groupentry", animal.getGr());
                    // insert returns -1 on failure; then no message appears and the fields keep
                    // their values for another try.
                    if (database.insert("dipping", null, contentValues) != -1) {
                        Toast.makeText(getApplicationContext(), "Dipping Recorded", Toast.LENGTH_LONG).show();
                        visual.setText("");
                        eartag.setText("");
                        method.setText("");
                        commen.setText("");
                    }
                }
            }
        });
    }
}
