/*
 * Saves one group as a row in the groups table from two text fields. onCreate opens the database
 * and wires up the Save button. Each tap reads the grp and age fields, inserts their text under
 * name and age, and closes the screen only after a successful insert.
 */
package syvirix.rancher.com.rancher.Registration;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class GroupEntryData extends Activity {

    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_NAME = "name";
    public static final String ID_COLUMN = "_id";
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    public static final String DB_TABLEGRP = "groups";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_entry);
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        // These are declared final so the anonymous click listener can read them.
        final AutoCompleteTextView tvtext = (AutoCompleteTextView) findViewById(R.id.grp);
        final AutoCompleteTextView tvage = (AutoCompleteTextView) findViewById(R.id.age);
        Button Save=(Button)findViewById(R.id.Save);
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // weight holds the group name text and sb holds the age text. Both are stored as
                // typed, with no checks on either.
                String weight=tvtext.getText().toString();
                String sb=tvage.getText().toString();
                try {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_NAME, weight);
                    values.put(COLUMN_AGE, sb);
                    // Empty fields are stored as empty strings, not nulls. A failed insert returns
                    // -1 without throwing, so the result is checked before the success toast.
                    long rowId = database.insert(DB_TABLEGRP, null, values);
                    if (rowId == -1) {
                        Log.v("erooorhjgkkjhkh", "eroor while insert");
                        // Returning here keeps the form open with its text, so the user can try
                        // again. No toast is shown.
                        return;
                    }
                    Toast.makeText(getApplicationContext(),"Animal Registered Successfully", Toast.LENGTH_LONG).show();
                    // Close this screen once the group is stored.
                    finish();
                } catch (Exception e) {
                    // Exceptions from the insert or the toast are only logged, and the screen
                    // stays open.
                    Log.v("erooorhjgkkjhkh", "eroor while insert");
                }
            }
        });
    }
}
