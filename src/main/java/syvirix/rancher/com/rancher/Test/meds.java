/*
 * Shows one animal's medication history as a plain text list. It reads every medication row whose
 * visualno and eid match breed.selectedVisualNo and breed.selectedEid, turns each row into one
 * multi-line string, and passes the collected strings to an ArrayAdapter. Both the query and the
 * adapter setup run once, inside onCreateView.
 */
package syvirix.rancher.com.rancher.Test;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import syvirix.rancher.com.rancher.DatabaseAdaptors.BreAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.breed;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.profileModel;

import java.util.ArrayList;
import java.util.List;

public class meds extends ListFragment {

    public static String label;
    /**
     * Filled by openAndQueryDatabase and read by the adapter made in displayResultList. All rows
     * are added before the adapter exists, so the adapter is never told about changes.
     */
    private ArrayList<String> results = new ArrayList<String>();
    ListView listView;
    String[] options = null;
    List<profileModel> supplierList = new ArrayList<>();
    profileModel pmodel;
    public String animalno;
    Cursor cursor;
TextView showdb;
    SQLiteDatabase database;
    private ArrayList<String> display = new ArrayList<>();
    View rootView;
    DatabaseHelper dbOpenHelper;
    public static int position;
    BreedAdaptor breedAdaptor;
    BreAdaptor aAdpt;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.testingmed, container, false);
       listView= (ListView)rootView.findViewById(R.id.list);

        dbOpenHelper = new DatabaseHelper(getActivity(), DatabaseHelper.DB_NAME);
        dbOpenHelper.openDataBase();
        breedAdaptor = new BreedAdaptor(getActivity());
        breedAdaptor.open();
        // The query must run before displayResultList, because the adapter is built once over
        // whatever results holds at that moment.
        openAndQueryDatabase();
        displayResultList();

        return rootView;

    }


    @Override
    public void onListItemClick(ListView lv, View v, int position, long id) {
        super.onListItemClick(lv, v, position, id);
    }

    @Override
    public int getSelectedItemPosition() {
        return super.getSelectedItemPosition();
    }

    private void displayResultList() {

        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, results));


    }

    private void openAndQueryDatabase() {

        try {

            try {
                // A new helper replaces the one made in onCreateView, and the database it opens is
                // the one queried here.
                dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME);
                database = dbOpenHelper.openDataBase();

                // Medication records of the animal selected in the breed screen
                cursor = database.rawQuery("Select todaysdate,vetfirstname,vetphonenumber,vaccinename,vacccinmeasure,nextvaccine,visualno,eid from medication where visualno=? AND eid=?",
                        new String[]{String.valueOf(breed.selectedVisualNo), String.valueOf(breed.selectedEid)});

                if (cursor != null) {
                    // moveToFirst returns false when no row matches, so an animal with no records
                    // leaves results empty and the list shows nothing.
                    if (cursor.moveToFirst()) {
                        do {
                            String today = cursor.getString(cursor.getColumnIndex("todaysdate"));
                            // The locals are named after other things: visualno holds the vet's
                            // first name, animcateg the vet phone, animbreed the vaccine name,
                            // animweight the measure and animherd the next vaccine date.
                            String visualno = cursor.getString(cursor.getColumnIndex("vetfirstname"));
                            String animcateg = cursor.getString(cursor.getColumnIndex("vetphonenumber"));
                            String animbreed = cursor.getString(cursor.getColumnIndex("vaccinename"));
                            String animweight = cursor.getString(cursor.getColumnIndex("vacccinmeasure"));
                            String animherd = cursor.getString(cursor.getColumnIndex("nextvaccine"));


                            // Each row becomes one six-line item. For example, vaccinename Rabies
                            // and vacccinmeasure 2ml end the item with the lines "Vaccine Name",
                            // tab, Rabies and "Vaccine Measurement", tab, 2ml.
                            results.add("Last Vaccine Date:"+'\t'+today + "\nNext Vaccine Date:"+'\t'+animherd + "\nAdministered By:"+'\t'+visualno + "\nVeterinary Phone Number:"+'\t'+animcateg+ "\nVaccine Name:"+'\t'+animbreed + "\nVaccine Measurement:"+'\t'+animweight);

                        } while (cursor.moveToNext());

                    }
                }
            } catch (SQLiteException se) {
                // Only SQLiteException is caught, and rows read before the failure stay in
                // results, so the list may show a partial history.
                Log.e(getClass().getSimpleName(), "Could not create or Open the database");

            }
        } finally {

        }

    }
}
