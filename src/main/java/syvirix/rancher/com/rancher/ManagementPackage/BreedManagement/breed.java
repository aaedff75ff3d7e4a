/*
 * Lists every registered animal, one row per distinct combination of registration columns, and
 * lets the user open an animal's profile or delete it. onCreateView runs the same grouped query
 * twice. The first pass builds the row text in results and marks animals found in the sale table.
 * The second fills three lists with each row's _id, visual number and eid at the same positions. A
 * tap copies the row's values into static fields and starts Profile_Activity. A confirmed long
 * press deletes the animal's rows from several tables and drops that row from all four lists
 * together.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.BreAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.SaleModel;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Test.Profile_Activity;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.models.breedmodels;
import syvirix.rancher.com.rancher.models.profileModel;

import java.util.ArrayList;

public class breed extends ListFragment  {
    ListView lv;
    String po[] = null;
    TextView showdb;
    breed context = this;
    private ArrayList<String> supplierList = new ArrayList<String>();
    private ArrayList<String> supplierLists = new ArrayList<String>();
    private ArrayList<String> supplierListss = new ArrayList<String>();
    /**
     * display, displays and displayst run in parallel: display holds each row's _id, displays its
     * visual number and displayst its eid, and index i in each describes row i of results.
     */
    private ArrayList<String> display = new ArrayList<String>();
    private ArrayList<String> displays = new ArrayList<String>();
    private ArrayList<String> displayst = new ArrayList<String>();
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    Cursor c;
    /**
     * Overwritten with each row's eid while the queries walk the cursor, so afterwards it holds
     * the eid of the last row read.
     */
    public static String animalno;
    View v;
    ArrayAdapter adapter;
    BreedAdaptor breedAdaptor;
    public static int p;
    /**
     * Set on each tap to the tapped row's _id (s), visual number (t) and eid (u).
     */
    public static String s,t,u;
    /** The visual number and eid of the animal last tapped in the list. */
    public static String selectedVisualNo, selectedEid;

    /**
     * Text of each list row, bound to the list adapter; its entries share positions with display,
     * displays and displayst.
     */
    private ArrayList<String> results = new ArrayList<>();

    /**
     * Eid and visual number last read from the sale cursor in openAndQueryDatabase; the current
     * animal is compared with them to decide whether it is marked sold.
     */
    String error = "",xerror="";
    String [] sale, sales;
    /**
     * Values of the row last long-pressed: anid is its _id, anvis its visual number and aneid its
     * eid; animal_Query uses anvis and aneid as its delete keys.
     */
    public static String anid,anvis,aneid,visualno;
    breedmodels breed_2;
    profileModel pmodel;
    SaleModel saleModel;
    boolean animal_sale;
    BreAdaptor aAdpt;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.breed, container, false);
        lv = (ListView) v.findViewById(R.id.list);
        dbOpenHelper = new DatabaseHelper(getActivity(), DatabaseHelper.DB_NAME);
        dbOpenHelper.openDataBase();
        breedAdaptor = new BreedAdaptor(getActivity());
        breedAdaptor.open();
        // Order matters: results is filled before displayResultList binds it, and openAndQuery
        // then fills the position lists that both click handlers index by list position.
        openAndQueryDatabase();
        displayResultList();
        openAndQuery();

        return v;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // position indexes the three lists that openAndQuery filled in the same order as results,
        // so the values taken here belong to the tapped row.
        s = display.get(position);
        t=displays.get(position);
        u=displayst.get(position);
        selectedVisualNo = t; selectedEid = u;
        // The intent carries no extras; the chosen animal is available only through the static
        // fields set above.
        Intent i = new Intent(getActivity(), Profile_Activity.class);
        startActivity(i);
    }

    @Override
    public int getSelectedItemPosition() {
        return super.getSelectedItemPosition();
    }

    private void displayResultList() {
        // The adapter keeps a reference to results, so later removals from that list appear after
        // notifyDataSetChanged without building a new adapter.
        adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1, results);
        setListAdapter(adapter);

    }

    private void openAndQueryDatabase() {

        try {
            dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // Grouping on every column except _id folds identical registrations into one row
            // carrying the lowest _id; for example, rows with _id 4 and 9 that match elsewhere
            // become one row with _id 4, and ordering by that minimum keeps the order openAndQuery
            // relies on.
            String sql = "Select min(_id) as _id,eid,visualno,category,breed,weight,age,herd,paddlockname from animalregistration"
                    + " group by eid,visualno,category,breed,weight,age,herd,paddlockname order by min(_id)";
            c = database.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                do {
                    animalno = c.getString(c.getColumnIndex("eid"));
                    String visualno = c.getString(c.getColumnIndex("visualno"));
                    c.getString(c.getColumnIndex("category"));
                    c.getString(c.getColumnIndex("breed"));
                    c.getString(c.getColumnIndex("weight"));
                    c.getString(c.getColumnIndex("herd"));
                    c.getString(c.getColumnIndex("paddlockname"));
                    c.getString(c.getColumnIndex("age"));

                    // animals found in the sale table are marked as sold
                    String sql2 = "Select eid,visualno from sale where " +
                            "visualno=?" + " AND eid=?";
                    Cursor cu = database.rawQuery(sql2, new String[]{String.valueOf(visualno), String.valueOf(animalno)});

                    if (cu != null) {
                        if (cu.moveToFirst()) {
                            do {
                                error = cu.getString(cu.getColumnIndex("eid"));
                                xerror = cu.getString(cu.getColumnIndex("visualno"));

                            } while (cu.moveToNext());
                        }


                        // A row is marked sold only when both values last read from the sale
                        // cursor equal this animal's eid and visual number; for example, eid A1
                        // and visual number 7 with a sale row (A1, 7) gives the EID and visual
                        // number text followed by SOLD.
                        if (animalno.equals(error) && visualno.equals(xerror))
                        {
                            results.add("\tEID:\t"+animalno + "\n\tVisual No:\t" + visualno+"\t\t\t\t SOLD");
                        }else
                            results.add("\tEID:\t"+ animalno + "\n\tVisual No:\t" + visualno);

                    }
                } while (c.moveToNext());
            }

        } catch (SQLiteException se) {

            // On failure results keeps whatever rows were added before it, and the list shows only
            // those.
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }

    }

    private void openAndQuery() {

        try {
            dbOpenHelper = new DatabaseHelper(getContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // Same grouping and order as the first query, so positions line up with results; rows
            // sharing all the other columns collapse to the lowest _id.
            String sql = "Select min(_id) as _id,eid,visualno,category,breed,weight,age,herd,paddlockname from animalregistration"
                    + " group by eid,visualno,category,breed,weight,age,herd,paddlockname order by min(_id)";
            c = database.rawQuery(sql, null);
            if (c != null) {
                 if (c.moveToFirst()){
                do {
                    // _id is read as a string, the form in which onListItemClick and the
                    // long-press handler take it from display.
                    String _id=c.getString(c.getColumnIndex("_id"));
                    animalno = c.getString(c.getColumnIndex("eid"));
                    String visualno = c.getString(c.getColumnIndex("visualno"));
                    c.getString(c.getColumnIndex("category"));
                    c.getString(c.getColumnIndex("breed"));
                    c.getString(c.getColumnIndex("weight"));
                    c.getString(c.getColumnIndex("herd"));
                    c.getString(c.getColumnIndex("paddlockname"));
                    c.getString(c.getColumnIndex("age"));
                    display.add(_id);
                    displays.add(visualno);
                    displayst.add(animalno);

                } while (c.moveToNext());

                } c.close();}


        } catch (SQLiteException se) {

            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A long press records the row's values, vibrates for 200 ms and shows a pop-up titled
        // with the eid and visual number, offering deletion.
        AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The statics are set before any dialog appears, because animal_Query reads anvis
                // and aneid only when YES is pressed.
                anid = display.get(position);
                anvis = displays.get(position);
                aneid = displayst.get(position);
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);

                LayoutInflater l=LayoutInflater.from(getActivity());
                View promptsView =l.inflate(R.layout.pop_menue, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                alertDialogBuilder.setView(promptsView);

                final TextView title=(TextView)promptsView.findViewById(R.id.textView62);
                title.setText("Eid:\t"+aneid+"\nVisual No:\t"+anvis);

                final AlertDialog alertDialog = alertDialogBuilder.create();

                // The delete option opens a YES/NO confirmation and dismisses the pop-up once the
                // confirmation is shown.
                TextView delete_bt=(TextView)promptsView.findViewById(R.id.textView63);

                delete_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(getActivity());
                        builder2.setCancelable(true);
                        builder2.setTitle("Are You Sure You Want To Delete Animal?");
                        builder2.setInverseBackgroundForced(true);
                        builder2.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder2.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The animal's records are deleted, then its row leaves the list
                                // and the three position lists.
                                animal_Query();
                                results.remove(position);
                                display.remove(position); displays.remove(position); displayst.remove(position);
                                // The adapter redraws from results, which it holds directly, so
                                // the row disappears without running the query again.
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                                Toast.makeText(getActivity(), "The Animal Was Successfully Deactivated", Toast.LENGTH_SHORT).show();

                            }
                        });
                        android.app.AlertDialog alert = builder2.create();
                        alert.show();
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();

                // Returning true consumes the long press, so onListItemClick does not also open
                // the profile.
                return true;
            }
        };

        getListView().setOnItemLongClickListener(itemLongClickListener);
    }


    public void animal_Query() {
        try {

            dbOpenHelper = new DatabaseHelper(getActivity(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // The handle from getWritableDatabase replaces the one returned by openDataBase and
            // carries out every delete below.
            database = dbOpenHelper.getWritableDatabase();
            String whereClause = "visualno=? AND eid =?";
            String[] whereArgs = {String.valueOf(anvis), String.valueOf(aneid)};
            // Each delete removes all rows that match both keys, so repeated registrations of one
            // animal go together; a table with no match simply deletes nothing.
            database.delete("animalregistration", whereClause, whereArgs);
            database.delete("medication", whereClause, whereArgs);
            database.delete("disease", whereClause, whereArgs);
            database.delete("move", whereClause, whereArgs);
            database.delete("sale", whereClause, whereArgs);
            database.delete("weight", whereClause, whereArgs);
            database.delete("healthmgt", whereClause, whereArgs);
            // calf names its column visualnumber, so it needs its own where clause while
            // reusing the same arguments in the same order.
            String whereCl = "visualnumber=? AND eid =?";
            database.delete("calf", whereCl, whereArgs);

        } catch (SQLiteException se) {
            // The deletes run one after another without a transaction, so an exception partway
            // keeps the deletions already done, and the caller still removes the row from the
            // list.
            Log.e(getClass().getSimpleName(), "Could not delete animal");
        }


    }

}
