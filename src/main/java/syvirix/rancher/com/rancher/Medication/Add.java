/*
 * Lets the user restock one medicine: the name comes from the static Restock.selection, its record
 * is loaded through AutocompleteAdaptor.getmedicine, and the stored quantity is kept as text. When
 * the add-stock button is tapped, adding() sums that stored quantity and the number typed in the
 * quantity field. update_byID then writes the sum into the medicine table row whose _id matches
 * the loaded record, and the screen closes.
 */
package syvirix.rancher.com.rancher.Medication;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.AutocompleteAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.MedicalModel;

public class Add extends Activity{

    String medicineName;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    AutocompleteAdaptor autocompleteAdaptor;
    MedicalModel medicalModel;
    /**
     * Read once in onCreate, so a change made elsewhere while this screen is open is not seen
     * before the sum is written.
     */
    String currentQuantity;
    EditText sireidentity,sire;
    @Override
    protected void onCreate(final Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restock_activity);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        medicineName=Restock.selection;
       autocompleteAdaptor = new AutocompleteAdaptor(getApplicationContext());
        autocompleteAdaptor.open();
        medicalModel = new MedicalModel();
        medicalModel = autocompleteAdaptor.getmedicine(medicineName);
        currentQuantity = medicalModel.getQtty();
        sireidentity=(EditText)findViewById(R.id.quantity);
        // The quantity field shows the medicine name as its hint.
        sireidentity.setHint(medicineName);
        Button restock= (Button) findViewById(R.id.addstock);
        restock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adding();
                // finish() runs whether or not adding() saved, so a bad entry closes the screen
                // with no message.
                finish();

            }
        });

    }
    public void adding(){
        int la=0,ge=0,total=0;
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and then
        // adding() returns without saving anything.
        String put = sireidentity.getText().toString();
        try {
            la = Integer.parseInt(currentQuantity);
            ge = Integer.parseInt(put);
        } catch (NumberFormatException e) {
            return;
        }
        // Example: stored "12" and typed "5" give 17, written back as "17"; each parsed value is
        // in int range, but their sum can still wrap past Integer.MAX_VALUE.
        total=la+ge;

        final String resultadded = String.valueOf(total);
        boolean success = update_byID(resultadded, String.valueOf(medicalModel.getId()));
        if (success) {
            Toast.makeText(getApplicationContext(), "Animal Diagnosis Recorded Successfully",
                    Toast.LENGTH_LONG).show();
        }
    }

    public boolean update_byID(String v1, String vid) {
        boolean comple = false;
        ContentValues values = new ContentValues();

        values.put("quantity", v1);

        //Which row to update, based on the medicine row's _id
        String where_columns = "_id = ? ";
        String[] where_args = { vid };

        try {
            database.update("medicine", values, where_columns,
                    where_args);
            // This is true whenever update() did not throw, even when no row matched the id.
            comple = true;
        } catch (Exception e) {

        }
        return comple;
    }
}
