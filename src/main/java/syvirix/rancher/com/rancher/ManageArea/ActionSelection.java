/*
 * Shows each tag of the static selection with its visual number, or as not registered. The user
 * picks an action from R.array.TagActions and a target value, and Apply runs act over the same
 * tags. The spinner position decides both the suggestions in the value box and what act writes: 0
 * a dipping method, 1 a camp, 2 a herd, any later position a group. Unregistered tags are listed
 * but skipped and not counted.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import syvirix.rancher.com.rancher.DatabaseAdaptors.SpinnersAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.CalfAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

/**
 * Acts on the ear tags collected and ticked in Main2: dips the animals, or moves them to another
 * camp, herd or group. Writes the same dipping and move rows as the group screens.
 */
public class ActionSelection extends Activity {

    /** The tags ticked in Main2. */
    public static ArrayList<String> selection = new ArrayList<String>();

    SQLiteDatabase database;
    CalfAdaptor calfAdaptor;
    SpinnersAdaptor spinnersAdaptor;
    Spinner action;
    AutoCompleteTextView value;
    ArrayList<String> shown = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_selection);
        database = new DatabaseHelper(this, DatabaseHelper.DB_NAME).openDataBase();
        calfAdaptor = new CalfAdaptor(getApplicationContext());
        calfAdaptor.open();
        spinnersAdaptor = new SpinnersAdaptor(getApplicationContext());
        spinnersAdaptor.open();

        for (String tag : selection) {
            // An id of 0 is treated as not registered, here and in act.
            calfModel animal = calfAdaptor.getSinlgeAnimalEntry(tag);
            shown.add(animal.getId() == 0 ? "EID:\t" + tag + "\tnot registered"
                    : "EID:\t" + tag + "\nVisual No:\t" + animal.getVisuals());
        }
        ((ListView) findViewById(R.id.list)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, shown));

        value = (AutoCompleteTextView) findViewById(R.id.et_value);
        // Suggestions appear after one typed character; text not in the list is still accepted.
        value.setThreshold(1);
        action = (Spinner) findViewById(R.id.action);
        action.setAdapter(ArrayAdapter.createFromResource(this, R.array.TagActions, android.R.layout.simple_list_item_1));
        action.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clearing stops a value typed for one action from being applied to another, such
                // as a dip method used as a herd name. Spinner also calls this for its initial
                // selection, so the position 0 suggestions are set without user action.
                value.setText("");
                if (position == 0) {
                    value.setAdapter(ArrayAdapter.createFromResource(ActionSelection.this, R.array.Deeping, android.R.layout.simple_list_item_1));
                } else {
                    // Camps and herds come from the database through spinnersAdaptor; groups come
                    // from the fixed groupsanim resource.
                    String[] names = position == 1 ? spinnersAdaptor.getAllSpinnercamp()
                            : position == 2 ? spinnersAdaptor.getAllSpinnerherd()
                            : getResources().getStringArray(R.array.groupsanim);
                    value.setAdapter(new ArrayAdapter<String>(ActionSelection.this, android.R.layout.simple_list_item_1, names));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button apply = (Button) findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Enter " + action.getSelectedItem(), Toast.LENGTH_LONG).show();
                } else {
                    // act runs on the main thread and writes rows only for registered tags, so the
                    // count shown can be lower than the list length.
                    int done = act(action.getSelectedItemPosition(), value.getText().toString());
                    Toast.makeText(getApplicationContext(), done + " Animals Done", Toast.LENGTH_LONG).show();
                    // selection is not cleared here, so it still holds these tags on the next open
                    // unless another screen changes it.
                    finish();
                }
            }
        });
    }

    /** Dips (0) or moves to a camp (1), herd (2) or group (3) every registered animal; returns how many. */
    int act(int what, String target) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. There is no zero padding, so month 11, day 3
        // ends in /11/3.
        String today = c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
        int done = 0;
        for (String tag : selection) {
            calfModel animal = calfAdaptor.getSinlgeAnimalEntry(tag);
            if (animal.getId() == 0) {
                continue;
            }
            String eid = animal.getEid(), visual = animal.getVisuals();
            // Old herd, camp and group are read from the model before the update below, so the
            // move row keeps the values from before the change.
            String herd = animal.getHerdname(), camp = animal.getPaddname(), group = animal.getGr();
            ContentValues row = new ContentValues();
            if (what == 0) {
                row.put("datetoday", today);
                row.put("eid", eid);
                row.put("visualno", visual);
                row.put("method", target);
                row.put("groupentry", group);
                // The dip row copies the animal's current group and leaves the comments column
                // empty.
                database.insert("dipping", null, row);
            } else {
                ContentValues moved = new ContentValues();
                // Only the column for the chosen action changes: 1 paddlockname, 2 herd, any other
                // nonzero value groupentry.
                moved.put(what == 1 ? "paddlockname" : what == 2 ? "herd" : "groupentry", target);
                // Rows are matched on both eid and visual number, so every registration with that
                // pair is updated.
                database.update("animalregistration", moved, "eid = ? AND visualno = ?", new String[]{eid, visual});
                row.put("eid", eid);
                row.put("visualno", visual);
                row.put("category", animal.getCategory());
                row.put("oldherd", herd);
                // Each new value equals the old one unless it is the one being moved. For example,
                // what 2 with target North writes newherd North while newpaddlock and
                // newgroupentry repeat the current camp and group.
                row.put("newherd", what == 2 ? target : herd);
                row.put("oldpaddlock", camp);
                row.put("newpaddlock", what == 1 ? target : camp);
                row.put("groupentry", group);
                row.put("newgroupentry", what == 3 ? target : group);
                row.put("moveDate", today);
                database.insert("move", null, row);
            }
            done++;
        }
        return done;
    }
}
