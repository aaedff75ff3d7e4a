/*
 * Lets the user name a slaughter house and saves it, with the current date, as one row of the
 * slaughterhse table, then closes the screen. A blank name only shows a prompt and keeps the form
 * open for another try.
 */
package syvirix.rancher.com.rancher.Abattoir;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.Calendar;

/**
 * "Add new House" in the settings: stores a slaughter house with today's date in slaughterhse.
 */
public class NewSlaughter extends Activity {
    EditText housename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_slaughter);
        housename = (EditText) findViewById(R.id.et_slaughtername);
        Button save = (Button) findViewById(R.id.btn_saveslaughter);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty, and stores the name without
                // outer spaces.
                String name = housename.getText().toString().trim();
                if (name.length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Enter Slaughter House name", Toast.LENGTH_LONG).show();
                } else {
                    Calendar calender = Calendar.getInstance();
                    ContentValues contentValues = new ContentValues();
                    // Calendar months start at 0, hence the +1. Months and days are not
                    // zero-padded, so month 3 is stored as 3, not 03.
                    contentValues.put("todaysdate", calender.get(Calendar.YEAR) + "/"
                            + (calender.get(Calendar.MONTH) + 1) + "/" + calender.get(Calendar.DAY_OF_MONTH));
                    contentValues.put("name", name);
                    // A new helper opens the database for this one insert, and the row holds only
                    // the name and date columns.
                    new DatabaseHelper(NewSlaughter.this, DatabaseHelper.DB_NAME).openDataBase()
                            .insert("slaughterhse", null, contentValues);
                    Toast.makeText(getApplicationContext(), "Slaughter House Added", Toast.LENGTH_LONG).show();
                    // Finishing returns to the screen that opened this form.
                    finish();
                }
            }
        });
    }
}
