/*
 * Shows a scrolling list of animals that have both a disease record and a medication record.
 * onCreate first runs openAndQueryDatabase, which joins animalregistration, disease and medication
 * on eid and turns each result row into one multi-line string in results. displayResultList then
 * wraps that list in an ArrayAdapter below a text header. The order matters because the adapter is
 * built from results as it stands, so the query must fill it first. A failed open or query is only
 * logged, which leaves results empty and the list showing just the header.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.Breed_Report;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.util.ArrayList;

public class DataListView extends ListActivity {
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;

    /**
     * Filled once by openAndQueryDatabase with one formatted entry per joined row, and handed
     * straight to the adapter.
     */
    private ArrayList<String> results = new ArrayList<String>();

    private String tableName = "healthmgt";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openAndQueryDatabase();
        displayResultList();
    }

    private void displayResultList() {
        TextView tView = new TextView(this);
        tView.setText("This data is retrieved from the database and only 4 of the results are displayed");
        // The header is added before setListAdapter is called, which is the order the list view
        // expects for header views.
        getListView().addHeaderView(tView);

      
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                results));
        // Lets typed text filter the adapter's entries.
        getListView().setTextFilterEnabled(true);
    }

    private void openAndQueryDatabase() {
        try {
            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // DISTINCT collapses only rows that are identical in every column. An animal with two
            // disease rows and one medication row therefore yields two list entries, one per
            // disease.
            Cursor c = database.rawQuery("Select distinct animalregistration._id,animalregistration.eid,animalregistration.category,animalregistration.breed," +
                    "animalregistration.weight,animalregistration.herd,animalregistration.paddlockname,disease.disease,medication.vaccinename from animalregistration,disease,medication where " +
                    "animalregistration.eid=disease.eid AND animalregistration.eid=medication.eid AND disease.eid=medication.eid", null);
            if (c != null ) {
                // moveToFirst returns false on an empty result, so no matching animals adds
                // nothing to results.
                if  (c.moveToFirst()) {
                    do {

                        String animalno = c.getString(c.getColumnIndex("eid"));
                        int id = c.getInt(c.getColumnIndex("_id"));
                        String animcateg = c.getString(c.getColumnIndex("category"));
                        String animbreed = c.getString(c.getColumnIndex("breed"));
                        String animweight = c.getString(c.getColumnIndex("weight"));
                        String animherd = c.getString(c.getColumnIndex("herd"));
                        String animpadd = c.getString(c.getColumnIndex("paddlockname"));
                        String animdisease = c.getString(c.getColumnIndex("disease"));
                        String animvaccin= c.getString(c.getColumnIndex("vaccinename"));
                        // Each entry is one string with embedded newlines and tabs, so
                        // simple_list_item_1 shows every animal as a multi-line block.
                        results.add("\t\t\t Name:\t"+animalno+"\n ID:\t "+id+"\n Category:\t"+animcateg+"\n Breed:\t"+animbreed
                                +"\n Weight:\t"+animweight+"\n Herd:\t"+animherd+"\n Paddlock:\t"+animpadd
                                +"\n Disease:\t"+animdisease+"\n Medication:\t"+animvaccin
                        );
                    }while (c.moveToNext());
                }
            }

        } catch (SQLiteException se ) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        } finally {
            // Runs even when the query threw; database is still null if the open itself failed.
            if (database != null) {
                database.close();
            }
        }
    }


}
