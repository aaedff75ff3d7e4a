/*
 * Saves one breed through AnimalType.addHerd as a type record built from the chosen animal type,
 * the typed name and that type's two destinations. The spinner is filled from TYPES, so its
 * selected position indexes both TYPES and DESTINATIONS.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Registration.AnimalType;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.type;

/**
 * "Add New Breed" in the settings: adds a breed of the chosen animal type to animalBreed, with the
 * two destinations that type's breeds get at the first start.
 */
public class BreedAddition extends Activity {
    private static final String[] TYPES = {"Goat", "Sheep", "Cattle"};
    /**
     * Row i holds the two destinations for TYPES[i], so both arrays must keep the same order and
     * length.
     */
    private static final String[][] DESTINATIONS = {{"Milk", "Meat"}, {"Mutton", "Wool"}, {"Beef", "Dairy"}};

    Spinner animaltype;
    EditText breedname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breed_addition);
        animaltype = (Spinner) findViewById(R.id.sp_animaltype);
        animaltype.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TYPES));
        breedname = (EditText) findViewById(R.id.et_breedname);
        Button save = (Button) findViewById(R.id.btn_savebreed);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty.
                String breed = breedname.getText().toString().trim();
                if (breed.length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Enter Breed name", Toast.LENGTH_LONG).show();
                } else {
                    // Example: picking Sheep gives t 1, so the record is Sheep, the typed name,
                    // Mutton, Wool.
                    int t = animaltype.getSelectedItemPosition();
                    new AnimalType(BreedAddition.this, DatabaseHelper.DB_NAME)
                            .addHerd(new type(TYPES[t], breed, DESTINATIONS[t][0], DESTINATIONS[t][1]));
                    Toast.makeText(getApplicationContext(), "Breed Added", Toast.LENGTH_LONG).show();
                    // The screen closes after one save; the result of addHerd is not checked here.
                    finish();
                }
            }
        });
    }
}
