/*
 * Shows a sheep and goat head count built from the animalregistration table, counting living rams,
 * ewes, lambs, kids and wethers once per active camp and once per active herd. onCreate does all
 * the work in a fixed order. First it picks the camp column label from the stored naming
 * convention. Then it builds the camp table with one row per camp, a grand total and a totals row.
 * Finally it reopens the database and does the same for herds. The per-row counts and running
 * totals are instance fields shared by the nested query loops and the totals rows, so the totals
 * are complete only after each query block ends.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import syvirix.rancher.com.rancher.ManagementPackage.BreedManagement.BreedAdaptor;
import syvirix.rancher.com.rancher.ManagementPackage.Calves.calfModel;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.NamingConvention;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

public class SheepGoat extends Activity {
    TextView bulltotal2, calftotal2, heifertotal2, largetotal2,
            steertotal2, weanertotal2, oxtotal2;

    int outlet_name6, outlet_name7, outlet_name6s, outlet_name7s;
    Button addmem_btn;
    EditText firstname_et, lastname_et;
    /**
     * The camp label
     */
    String camp, campdetails;

    /**
     * The Camps label
     */
    String camps;

    /**
     * The add new camp label
     */
    String newcamp;

    /**
     * The SELECT CAMP label
     */
    String selectcamp;
    /**
     * The naming convention model
     */
    Namingmodel namingmodel;
    /**
     * The DatabaseHelper object
     */
    DatabaseHelper dbOpenHelper;
    /**
     * The SQLiteDatabase object
     */
    SQLiteDatabase database;
    BreedAdaptor breedAdaptor;
    calfModel calfmodel;
    /**
     * The ProgressDialog Object
     */
    ProgressDialog PD;

    MovementAdaptor movementAdaptor;
    /**
     * The NamingConvention object
     */
    NamingConvention namingConvention;

    /**
     * TextViews
     */
    TextView bulltotal, calftotal, heifertotal, largetotal, oxtotal, steertotal, weanertotal;
    /**
     * grand shows the sum of all five camp totals, and grand2 shows the same sum for herds.
     */
    TextView grand, grand2;
    /**
     * The TableLayout object
     */
    TableLayout table_layout, table_layoutw, table_layoutqw, table_layout2;

    /**
     * outlet_name holds the ram count of the camp being processed. cook, cookz, cooks, cookss and
     * cookox accumulate the ram, ewe, lamb, kid and wether counts across all camps, starting from
     * zero.
     */
    int outlet_name = 0, cook = 0, cooks = 0, cookz = 0, cookss = 0, cookox = 0, cooksteer = 0, cookswean = 0;
    /**
     * Herd counterparts of the camp fields above: outlet_names is the current herd's ram count,
     * and cook2, cookz2, cooks2, cookss2 and cookox2 are the herd-wide totals.
     */
    int outlet_names = 0, cook2 = 0, cooks2 = 0, cookz2 = 0, cookss2 = 0, cookox2 = 0, cooksteer2 = 0, cookswean2 = 0;

    /**
     * outlet_name2 to outlet_name5 hold the ewe, lamb, kid and wether counts of the current camp,
     * and the names ending in s hold them for the current herd. They are read back when that
     * camp's or herd's row is built.
     */
    int outlet_name2, outlet_name2s;
    int outlet_name3, outlet_name3s;
    int outlet_name4, outlet_name4s;
    int outlet_name5, outlet_name5s;

    /**
     * Runs the whole report synchronously on the main thread during creation: label selection, the
     * camp table, then the herd table, each with its own open and close of the database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would not find the
        // tables and total views.
        setContentView(R.layout.tabhost);

        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        // This handle is used only to count naming rows; it is replaced at the first report query.
        database = dbOpenHelper.openDataBase();
        int res = 0;
        // count(*) without GROUP BY always yields exactly one row, so the loop below runs once and
        // res ends as the number of rows in naming.
        Cursor cursor2 = database.rawQuery("SELECT count(*) FROM naming", null);
        if (cursor2 != null) {
            cursor2.moveToFirst();
        }
        if (!cursor2.isAfterLast()) {
            do {
                res = cursor2.getInt(0);
            }
            while (cursor2.moveToNext());
        }
        cursor2.close();
        // With no stored naming convention, the default camp wording is used.
        if (res <= 0) {
            camp = "Camp";
            camps = "Camps";
            newcamp = "Add New Camp";
            selectcamp = "Select Camp";
            campdetails = "CAMP DETAILS";
        } else {
            // Any exception while reading the convention is caught and ignored, which leaves the
            // label fields null.
            try {
                String devicename = "";
                namingmodel = new Namingmodel();

                // Instance of MovementAdaptor
                movementAdaptor = new MovementAdaptor(SheepGoat.this);
                // The adaptor is opened before getNameCon is called on it.
                movementAdaptor.open();

                namingmodel = movementAdaptor.getNameCon();
                devicename = namingmodel.getName();
                // Only these two exact names are matched. Any other name leaves the labels null,
                // so the first header cell gets no text. For example, "United Kingdom Convention"
                // makes that cell read FARMS.
                if (devicename.equals("South Africa Convention")) {
                    camp = "CAMPS";
                    camps = "Camps";
                    newcamp = "Add New Camp";
                    selectcamp = "Select Camp";
                    campdetails = "CAMP DETAILS";
                    Log.e("Naming", "Convention" + devicename);
                } else if (devicename.equals("United Kingdom Convention")) {
                    camp = "FARMS";
                    camps = "Farms";
                    newcamp = "Add New Farm";
                    selectcamp = "Select Farm";
                    campdetails = "FARM DETAILS";
                    Log.e("Naming", "Convention" + devicename);
                }

            } catch (Exception e) {


            }
        }
        // These views come from the tabhost layout set above; the tables are filled in code rather
        // than from the layout.
        grand = (TextView) findViewById(R.id.grand);

        table_layout = (TableLayout) findViewById(R.id.tableLayout1);
        table_layoutw = (TableLayout) findViewById(R.id.tableLayoutw);
        table_layoutqw = (TableLayout) findViewById(R.id.tableLayoutqw);


        grand2 = (TextView) findViewById(R.id.grand2);

        table_layout2 = (TableLayout) findViewById(R.id.tableLayout2);


        // Header row of the camp table. Its first cell carries the camp label chosen above.
        TableRow rowHeader = new TableRow(getApplicationContext());
        rowHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        rowHeader.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        // The column order here must match colText in the camp loop and the totals row, or counts
        // would sit under the wrong heading.
        String[] headerText = {camp, "RAMS", "EWES", "LAMBS", "KIDS", "WETHERS"};
        for (String c : headerText) {
            TextView tv = new TextView(getApplicationContext());
            tv.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            String fontPath = "arial.ttf";
            // The typeface is loaded from the app's assets again for every header cell.
            Typeface trial = Typeface.createFromAsset(getApplicationContext().getAssets(), fontPath);
            tv.setTypeface(trial);
            // setTextSize with one argument uses scaled pixels, so headers are 6sp, data cells
            // 15sp and totals 10sp.
            tv.setTextSize(6);
            tv.setPadding(0, 10, 10, 10);
            tv.setTextColor(Color.BLUE);
            tv.setText(c);
            rowHeader.addView(tv);
        }
        table_layout.addView(rowHeader);

        // Replaces the earlier handle with a readable one. The transaction wraps every count query
        // of the camp block.
        database = dbOpenHelper.getReadableDatabase();
        database.beginTransaction();

        try {
            // Lists each distinct active camp that has at least one registered animal, skipping
            // the 'Select Camp' placeholder. The camp list is not filtered by species or by alive
            // status. A camp holding only dead animals therefore still gets a row of zeros.
            String selectQuery = "SELECT distinct paddlock.paddlockname from animalregistration,paddlock where " +
                    "animalregistration.paddlockname<>'Select Camp' AND paddlock.breed='Active' AND animalregistration.paddlockname=paddlock.paddlockname ";

            Cursor cursor = database.rawQuery(selectQuery, null);
            // With no matching camps, no rows are added and every camp total stays zero.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String outlet_id = cursor.getString(cursor
                            .getColumnIndex("paddlockname"));
                    // Rams
                    String selectQ = "SELECT Count(*)paddlockname,isalive FROM " +
                            "animalregistration where groupentry='Ram' AND paddlockname=? AND isalive='Alive'";

                    // The count is aliased paddlockname but is read by column index 0. A camp
                    // value from the cursor is bound as a parameter rather than joined into the
                    // SQL.
                    Cursor cu = database.rawQuery(selectQ, new String[]{outlet_id});

                    // Each count query returns exactly one row, so every nested loop runs once per
                    // camp. The nesting ensures the row is built only after all five counts for
                    // that camp have been read.
                    if (cu.getCount() > 0) {
                        while (cu.moveToNext()) {
                            outlet_name = cu.getInt(0);

                            // Adds this camp's rams to the ram total used by the totals row and
                            // the grand total.
                            cook += outlet_name;


                            String selectQw = "SELECT Count(*)paddlockname,isalive FROM animalregistration where groupentry='Ewe' AND paddlockname=? AND isalive='Alive'";

                            // Ewe count for the same camp, read inside the ram loop so it reuses
                            // outlet_id.
                            Cursor cuw = database.rawQuery(selectQw, new String[]{outlet_id});
                            if (cuw.getCount() > 0) {
                                while (cuw.moveToNext()) {
                                    outlet_name2 = cuw.getInt(0);
                                    cookz += outlet_name2;

                                    String selectQp = "SELECT Count(*) paddlockname,groupentry,isalive FROM animalregistration " +
                                            "where groupentry='Lamb' AND paddlockname=? AND isalive='Alive'";

                                    // Lamb count for the same camp.
                                    Cursor cuwr = database.rawQuery(selectQp, new String[]{outlet_id});
                                    if (cuwr.getCount() > 0) {
                                        while (cuwr.moveToNext()) {
                                            outlet_name3 = cuwr.getInt(0);
                                            cooks += outlet_name3;

                                            String selectQpq = "SELECT Count(*) paddlockname,groupentry,isalive " +
                                                    "FROM animalregistration where groupentry='Kid' AND paddlockname=? AND isalive='Alive'";

                                            // Kid count for the same camp.
                                            Cursor cuwra = database.rawQuery(selectQpq, new String[]{outlet_id});
                                            if (cuwra.getCount() > 0) {
                                                while (cuwra.moveToNext()) {
                                                    outlet_name4 = cuwra.getInt(0);
                                                    cookss += outlet_name4;

                                                    String selectOX = "SELECT Count(*) paddlockname,groupentry,isalive FROM animalregistration " +
                                                            "where groupentry='Wether' AND paddlockname=? AND isalive='Alive'";

                                                    // Wether count, the last of the five queries; the
                                                    // camp's table row is built inside its loop.
                                                    Cursor curox = database.rawQuery(selectOX, new String[]{outlet_id});
                                                    if (curox.getCount() > 0) {
                                                        while (curox.moveToNext()) {
                                                            outlet_name5 = curox.getInt(0);
                                                            cookox += outlet_name5;
                                                            //create a new row for this camp
                                                            TableRow row = new TableRow(getApplicationContext());
                                                            row.setLayoutParams(new TableLayout.LayoutParams(
                                                                    TableLayout.LayoutParams.FILL_PARENT,
                                                                    TableLayout.LayoutParams.WRAP_CONTENT));
                                                            // Example: camp North with 3 rams, 10 ewes, 4 lambs,
                                                            // 0 kids and 1 wether gives the cells North, 3, 10,
                                                            // 4, 0, 1.
                                                            String[] colText = {outlet_id, outlet_name + "", outlet_name2 + "", outlet_name3 + "", outlet_name4 + "", outlet_name5 + ""};
                                                            for (String text : colText) {
                                                                TextView tv = new TextView(
                                                                        getApplicationContext());
                                                                tv.setLayoutParams(new TableRow.LayoutParams(
                                                                        TableRow.LayoutParams.WRAP_CONTENT,
                                                                        TableRow.LayoutParams.WRAP_CONTENT));
                                                                tv.setGravity(Gravity.CENTER);
                                                                tv.setTextSize(15);
                                                                tv.setPadding(3, 5, 5, 5);
                                                                tv.setText(text);
                                                                tv.setTextColor(Color.parseColor("#000000"));
                                                                row.addView(tv);
                                                            }
                                                            // Rows are appended below the header in the order
                                                            // the distinct query returns camps. With no ORDER
                                                            // BY, SQL does not fix that order.
                                                            table_layout.addView(row);
                                                        }
                                                    }
                                                    // Each cursor is closed after its loop, innermost
                                                    // first, before the next camp's queries open new
                                                    // ones.
                                                    curox.close();
                                                }
                                            }
                                            cuwra.close();
                                        }
                                    }
                                    cuwr.close();
                                }
                            }
                            cuw.close();
                        }
                    }
                    cu.close();
                }
            }
            cursor.close();

            // Only reads happen here, so marking success just lets endTransaction finish normally.
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            // Closing here is why the herd block must fetch a fresh database from the helper.
            database.close();
        }
        // Grand total of all living sheep and goats across camps. With the single North camp above
        // it is 3+10+4+0+1 = 18.
        int calculation = cook + cookz + cooks + cookss + cookox;
        grand.setText("" + calculation); //convert to string

        // Logs the camp ram total at error level.
        Log.e("EEEEEEEEEEE", "WRRRRRRRRRRRRR" + cook);


        // Totals row, placed in its own table with a light blue background. It is built after the
        // loop, so the sums include every camp.
        TableRow rowHeaderq = new TableRow(getApplicationContext());
        rowHeaderq.setBackgroundColor(Color.parseColor("#e2f6ff"));
        rowHeaderq.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        // Same column order as the camp header: rams, ewes, lambs, kids, wethers.
        String[] headerTextw = {"Total", cook + "", cookz + "", cooks + "", cookss + "", cookox + ""};
        for (String c : headerTextw) {
            TextView tv = new TextView(getApplicationContext());
            tv.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            String fontPath = "arial.ttf";
            Typeface trial = Typeface.createFromAsset(getApplicationContext().getAssets(), fontPath);
            tv.setTypeface(trial);
            tv.setTextSize(10);
            tv.setPadding(0, 10, 10, 10);
            tv.setTextColor(Color.BLACK);
            tv.setText(c);
            rowHeaderq.addView(tv);
        }
        table_layoutw.addView(rowHeaderq);


        // Header row of the herd table. Unlike the camp table, its first column is always labelled
        // HERD, whatever naming convention is stored.
        TableRow rowHeaders = new TableRow(getApplicationContext());
        rowHeaders.setBackgroundColor(Color.parseColor("#ffffff"));
        rowHeaders.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        String[] headerTexts = {"HERD", "RAMS", "EWES", "LAMBS", "KIDS", "WETHERS"};
        for (String c : headerTexts) {
            TextView tv = new TextView(getApplicationContext());
            tv.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            String fontPath = "arial.ttf";
            Typeface trial = Typeface.createFromAsset(getApplicationContext().getAssets(), fontPath);
            tv.setTypeface(trial);
            tv.setTextSize(6);
            tv.setPadding(0, 10, 10, 10);
            tv.setTextColor(Color.BLUE);
            tv.setText(c);
            rowHeaders.addView(tv);
        }
        table_layout2.addView(rowHeaders);

        // Reopens the database closed at the end of the camp block and starts a transaction for
        // the herd queries.
        database = dbOpenHelper.getReadableDatabase();
        database.beginTransaction();

        try {
            // Lists each distinct herd name from camp_settings rows whose setLatitude is 'Active'
            // and that match at least one animal's herd, skipping the 'Select Herd' placeholder.
            // As with camps, herds whose animals are all dead or of other groups show zeros.
            String selectQuery = "SELECT distinct camp_settings.herdname from animalregistration,camp_settings where " +
                    "animalregistration.herd<>'Select Herd' AND camp_settings.setLatitude='Active' AND animalregistration.herd=camp_settings.herdname ";

            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String outlet_id = cursor.getString(cursor
                            .getColumnIndex("herdname"));
                    // Rams
                    String selectQ = "SELECT Count(*)herd,isalive FROM " +
                            "animalregistration where groupentry='Ram' AND herd=? AND isalive='Alive'";

                    // Same ram count as the camp block, but filtered on the herd column.
                    Cursor cu = database.rawQuery(selectQ, new String[]{outlet_id});

                    // The same single-row nesting applies: one pass per herd, with the herd row
                    // built after the fifth count.
                    if (cu.getCount() > 0) {
                        while (cu.moveToNext()) {
                            outlet_names = cu.getInt(0);

                            // Adds this herd's rams to the herd ram total.
                            cook2 += outlet_names;


                            String selectQw = "SELECT Count(*)herd,isalive FROM animalregistration where groupentry='Ewe' AND herd=? AND isalive='Alive'";

                            // Ewe count for the same herd.
                            Cursor cuw = database.rawQuery(selectQw, new String[]{outlet_id});
                            if (cuw.getCount() > 0) {
                                while (cuw.moveToNext()) {
                                    outlet_name2s = cuw.getInt(0);
                                    cookz2 += outlet_name2s;

                                    String selectQp = "SELECT Count(*) herd,groupentry,isalive FROM animalregistration " +
                                            "where groupentry='Lamb' AND herd=? AND isalive='Alive'";

                                    // Lamb count for the same herd.
                                    Cursor cuwr = database.rawQuery(selectQp, new String[]{outlet_id});
                                    if (cuwr.getCount() > 0) {
                                        while (cuwr.moveToNext()) {

                                            outlet_name3s = cuwr.getInt(0);
                                            cooks2 += outlet_name3s;

                                            String selectQpq = "SELECT Count(*) herd,groupentry,isalive " +
                                                    "FROM animalregistration where groupentry='Kid' AND herd=? AND isalive='Alive'";

                                            // Kid count for the same herd.
                                            Cursor cuwra = database.rawQuery(selectQpq, new String[]{outlet_id});
                                            if (cuwra.getCount() > 0) {
                                                while (cuwra.moveToNext()) {
                                                    outlet_name4s = cuwra.getInt(0);
                                                    cookss2 += outlet_name4s;

                                                    String selectOX = "SELECT Count(*) herd,groupentry,isalive FROM animalregistration " +
                                                            "where groupentry='Wether' AND herd=? AND isalive='Alive'";

                                                    // Wether count for the same herd; the herd row is
                                                    // built inside its loop.
                                                    Cursor curox = database.rawQuery(selectOX, new String[]{outlet_id});
                                                    if (curox.getCount() > 0) {
                                                        while (curox.moveToNext()) {
                                                            outlet_name5s = curox.getInt(0);
                                                            cookox2 += outlet_name5s;
                                                            //create a new row for this herd
                                                            TableRow row = new TableRow(getApplicationContext());
                                                            row.setLayoutParams(new TableLayout.LayoutParams(
                                                                    TableLayout.LayoutParams.FILL_PARENT,
                                                                    TableLayout.LayoutParams.WRAP_CONTENT));
                                                            // Cells of one herd row, in the order of the herd
                                                            // header. Example: herd A with 2 rams, 5 ewes, 0
                                                            // lambs, 6 kids and 0 wethers gives A, 2, 5, 0, 6,
                                                            // 0.
                                                            String[] colText = {outlet_id, outlet_names + "", outlet_name2s + "", outlet_name3s + "", outlet_name4s + "", outlet_name5s + ""};
                                                            for (String text : colText) {
                                                                TextView tv = new TextView(
                                                                        getApplicationContext());
                                                                tv.setLayoutParams(new TableRow.LayoutParams(
                                                                        TableRow.LayoutParams.WRAP_CONTENT,
                                                                        TableRow.LayoutParams.WRAP_CONTENT));
                                                                tv.setGravity(Gravity.CENTER);
                                                                tv.setTextSize(15);
                                                                tv.setPadding(3, 5, 5, 5);
                                                                tv.setText(text);
                                                                tv.setTextColor(Color.parseColor("#000000"));
                                                                row.addView(tv);
                                                            }
                                                            // Herd rows go into table_layout2 under the HERD
                                                            // header, in the order the query returns them.
                                                            table_layout2.addView(row);
                                                        }
                                                    }
                                                    curox.close();
                                                }
                                            }
                                            cuwra.close();
                                        }
                                    }
                                    cuwr.close();
                                }
                            }
                            cuw.close();
                        }
                    }
                    cu.close();
                }
            }
            cursor.close();

            // Marks the read-only herd transaction as successful before it is ended.
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            // Closes the database; nothing later in onCreate reads from it.
            database.close();
        }
        // Grand herd total, the sum of the five herd totals. With the herd A example above it is
        // 2+5+0+6+0 = 13.
        int calculations = cook2 + cookz2 + cooks2 + cookss2 + cookox2;
        grand2.setText("" + calculations); //convert to string

        // Logs the herd ram total at error level.
        Log.e("EEEEEEEEEEE", "WRRRRRRRRRRRRR" + cook2);


        // Herd totals row, styled like the camp totals row and placed in table_layoutqw.
        TableRow rowHeaderqw = new TableRow(getApplicationContext());
        rowHeaderqw.setBackgroundColor(Color.parseColor("#e2f6ff"));
        rowHeaderqw.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        // Same column order as the herd header, with the fixed label Total in the first cell.
        String[] headerTextee = {"Total", cook2 + "", cookz2 + "", cooks2 + "", cookss2 + "", cookox2 + ""};
        for (String c : headerTextee) {
            TextView tv = new TextView(getApplicationContext());
            tv.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            String fontPath = "arial.ttf";
            Typeface trial = Typeface.createFromAsset(getApplicationContext().getAssets(), fontPath);
            tv.setTypeface(trial);
            tv.setTextSize(10);
            tv.setPadding(0, 10, 10, 10);
            tv.setTextColor(Color.BLACK);
            tv.setText(c);
            rowHeaderqw.addView(tv);
        }
        // Added last, after every herd has been counted, so its sums are complete.
        table_layoutqw.addView(rowHeaderqw);


    }


}
