/*
 * Builds a livestock head-count report for this activity when it is created, showing live animals
 * in two tables, one grouped by camp and one grouped by herd. It first reads the stored naming
 * convention to choose the label "CAMPS" or "FARMS" for the first column. It then runs two passes
 * over the database. Each pass lists every active camp or herd with at least one registered animal
 * and counts live bulls, calves, cows, heifers, oxen, steers and weaners in it, adding one row per
 * location. Along the way it sums each category into running totals, which fill a separate totals
 * row and a grand-total label.
 */
package syvirix.rancher.com.rancher.ManageArea;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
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

/**
 * Builds the whole report in onCreate; the count fields below only hold values for that single
 * pass.
 */
public class TableReport extends AppCompatActivity {

    /**
     * table_layout takes the per-camp rows and table_layoutw its totals row; table_layout2 takes
     * the per-herd rows and table_layoutqw their totals row.
     */
    TableLayout table_layout,table_layout2, table_layoutqw, table_layoutw;
    SQLiteDatabase database;
    /**
     * Counts for the camp being processed, overwritten for each camp: outlet_name bulls,
     * outlet_name2 calves, outlet_name3 cows, outlet_name4 heifers, outlet_name5 oxen,
     * outlet_name6 steers, outlet_name7 weaners.
     */
    int outlet_name = 0;
    int outlet_name2;
    int outlet_name3;
    int outlet_name4;
    int outlet_name5;
    int outlet_name6;
    int outlet_name7;
    /**
     * Same roles as the fields above, but for the herd pass; the herd bull count lives in
     * outlet_names.
     */
    int outlet_name2s;
    int outlet_name3s;
    int outlet_name4s;
    int outlet_name5s;
    int outlet_name6s;
    int outlet_name7s;
    /**
     * Running totals over all camps: cook bulls, cooks cows, cookz calves, cookss heifers, cookox
     * oxen, cooksteer steers, cookswean weaners; they start at zero and only grow during the camp
     * pass.
     */
    int cook = 0;
    int cooks, cookz, cookss,cookox, cooksteer, cookswean;

    /**
     * Running totals for the herd pass, with the same suffix scheme as the camp totals plus a
     * trailing 2.
     */
    int cook2 = 0;
    int cooks2, cookz2, cookss2,cookox2, cooksteer2, cookswean2;
    int outlet_names = 0;
    DatabaseHelper dbOpenHelper;

    String campdetails;
    EditText  firstname_et;
    EditText  lastname_et;
    ProgressDialog PD;

    NamingConvention namingConvention;
    Namingmodel namingmodel;
    MovementAdaptor movementAdaptor;
    calfModel calfmodel;
    BreedAdaptor breedAdaptor;
    /**
     * Label for the first header column of the camp table, chosen from the naming convention in
     * onCreate.
     */
    String camp;
    /**
     * grand shows the sum of all camp totals and grand2 the sum of all herd totals.
     */
    TextView grand, grand2;
    TextView bulltotal2,oxtotal2,heifertotal2,calftotal2,steertotal2,weanertotal2,largetotal2;
    TextView bulltotal,oxtotal,heifertotal,calftotal,steertotal,weanertotal,largetotal;
    String newcamp;
    String selectcamp;
    Button addmem_btn;
    String camps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabhost);
        // The helper is kept in a field so that both report passes can reopen the database later
        // through getReadableDatabase.
        dbOpenHelper = new DatabaseHelper(this.getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        int res = 0;
        // COUNT(*) returns exactly one row even when the naming table is empty, so the loop below
        // reads a single value into res.
        Cursor cursor2 = database.rawQuery("SELECT " + "count(*)" + " FROM " + "naming", null);
        if (cursor2 != null)
            cursor2.moveToFirst();
        if (!cursor2.isAfterLast()) {
            do {
                res = cursor2.getInt(0);
            } while (cursor2.moveToNext());
        }

        cursor2.close();
        // With no naming row stored, the camp table falls back to the "CAMPS" label.
        if (res <= 0) {
            camp = "CAMPS";
        } else {
            // Any exception while reading the convention is swallowed. If the stored name matches
            // neither known string, camp keeps its default of null.
            try {
                namingmodel = new Namingmodel();
                movementAdaptor = new MovementAdaptor(TableReport.this);
                movementAdaptor.open();
                namingmodel = movementAdaptor.getNameCon();
                String devicename = namingmodel.getName();
                // For example, a stored name of "United Kingdom Convention" skips this branch and
                // sets camp to "FARMS".
                if (devicename.equals("South Africa Convention")) {
                    camp = "CAMPS";
                    Log.e("Naming", "Convention" + devicename);
                } else if (devicename.equals("United Kingdom Convention")) {
                    camp = "FARMS";
                    Log.e("Naming", "Convention" + devicename);
                }
            } catch (Exception c) {
            }
        }
        // These views come from the tabhost layout set above, so this lookup must come after
        // setContentView.
        grand = (TextView) findViewById(R.id.grand);
        table_layout=findViewById(R.id.tableLayout1);
        table_layoutw=findViewById(R.id.tableLayoutw);
        table_layoutqw=findViewById(R.id.tableLayoutqw);
        grand2 = (TextView) findViewById(R.id.grand2);
        table_layout2=findViewById(R.id.tableLayout2);

        // Header row for the camp table, with a white background and full width.
        TableRow rowHeader = new TableRow(this.getApplicationContext());
        rowHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        rowHeader.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        // Column order is the location label, then bulls, cows, heifers, oxen, steers, weaners and
        // calves. Each data row and the totals row must use this same order.
        String[] headerText = {camp,"BULLS", "COWS", "HEIFERS", "OXEN", "STEERS", "WEANERS","CALVES"};
        for (String c : headerText)
        {
            TextView tv = new TextView(this.getApplicationContext());
            tv.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);

            // The font is loaded from the app assets again for every header cell.
            Typeface trial = Typeface.createFromAsset(getApplicationContext().getAssets(), "arial.ttf");
            tv.setTypeface(trial);
            // Header cells use 6 sp text, while data rows use 15 and totals rows use 10.
            tv.setTextSize(6);
            tv.setPadding(0, 10, 10, 10);
            tv.setTextColor(Color.BLUE);
            tv.setText(c);
            rowHeader.addView(tv);
        }
        table_layout.addView(rowHeader);

        // Reopens the database for the camp pass. setTransactionSuccessful is reached only when no
        // SQLiteException is thrown, while endTransaction and close in finally run in both cases.
        database = dbOpenHelper.getReadableDatabase();
        database.beginTransaction();
        try {

            // Selects each distinct camp name that is marked 'Active' in paddlock.breed and
            // appears on at least one registration. The join drops camps with no animals, and the
            // placeholder 'Select Camp' is excluded.
            String selectQuery = "SELECT distinct"
                    + " paddlock.paddlockname from animalregistration,paddlock where animalregistration.paddlockname<>'Select Camp' AND paddlock.breed='Active' AND animalregistration.paddlockname=paddlock.paddlockname "
                    + "";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    // The column is looked up by name; with distinct on a single column, that name
                    // is paddlockname.
                    String outlet_id = cursor.getString(cursor.getColumnIndex("paddlockname"));
                    // Count(*) is aliased as paddlockname and only column 0 is read. An aggregate
                    // with no GROUP BY always returns one row, so each nested loop below runs
                    // exactly once per camp.
                    String selectQ = "SELECT"
                            + " Count(*)paddlockname,isalive FROM animalregistration where"
                            + " groupentry='Bull' AND paddlockname=? AND isalive='Alive'";
                    Cursor cu = database.rawQuery(selectQ, new String[]{outlet_id});
                    if (cu.getCount() > 0) {
                        while (cu.moveToNext()) {
                            outlet_name = cu.getInt(0);
                            // Adds this camp's bulls to the running total before the other counts
                            // are fetched.
                            cook += outlet_name;

                            // The calf count for the same camp, bound through the ? parameter like
                            // every count query here.
                            String selectQw = "SELECT"
                                    + " Count(*)paddlockname,isalive FROM animalregistration where"
                                    + " groupentry='Calf' AND paddlockname=? AND isalive='Alive'";
                            Cursor cuw = database.rawQuery(selectQw, new String[]{outlet_id});
                            if (cuw.getCount() > 0) {
                                while (cuw.moveToNext()) {
                                    outlet_name2 = cuw.getInt(0);
                                    // Calves go into cookz, but in the displayed rows they appear
                                    // in the last column.
                                    cookz += outlet_name2;

                                    // The cow count, nested inside the calf loop.
                                    String selectQp = "SELECT"
                                            + " Count(*) paddlockname,groupentry,isalive FROM animalregistration where"
                                            + " groupentry='Cow' AND paddlockname=? AND isalive='Alive'";
                                    Cursor cuwr = database.rawQuery(selectQp, new String[]{outlet_id});
                                    if (cuwr.getCount() > 0) {
                                        while (cuwr.moveToNext()) {
                                            outlet_name3 = cuwr.getInt(0);
                                            cooks += outlet_name3;

                                            // The heifer count; the ox, steer and weaner queries
                                            // below run one after another inside its loop.
                                            String selectQpq = "SELECT"
                                                    + " Count(*) paddlockname,groupentry,isalive FROM animalregistration where"
                                                    + " groupentry='Heifer' AND paddlockname=? AND isalive='Alive'";
                                            Cursor cuwra = database.rawQuery(selectQpq, new String[]{outlet_id});
                                            if (cuwra.getCount() > 0) {
                                                while (cuwra.moveToNext()) {
                                                    outlet_name4 = cuwra.getInt(0);
                                                    cookss += outlet_name4;

                                                    // The ox loop is not nested, so its cursor is closed
                                                    // before the steer query runs.
                                                    String selectOX = "SELECT"
                                                            + " Count(*) paddlockname,groupentry,isalive FROM animalregistration where"
                                                            + " groupentry='Ox' AND paddlockname=? AND isalive='Alive'";
                                                    Cursor curox = database.rawQuery(selectOX, new String[]{outlet_id});
                                                    if (curox.getCount() > 0) {
                                                        while (curox.moveToNext()) {
                                                            outlet_name5 = curox.getInt(0);
                                                            cookox += outlet_name5;
                                                        }
                                                    }
                                                    curox.close();
                                                    // The steer count, fetched and closed the same way
                                                    // as the ox count.
                                                    String selectsteer = "SELECT"
                                                            + " Count(*) paddlockname,groupentry,isalive FROM animalregistration where"
                                                            + " groupentry='Steer' AND paddlockname=? AND isalive='Alive'";
                                                    Cursor cursteer = database.rawQuery(selectsteer, new String[]{outlet_id});
                                                    if (cursteer.getCount() > 0) {
                                                        while (cursteer.moveToNext()) {
                                                            outlet_name6 = cursteer.getInt(0);
                                                            cooksteer += outlet_name6;
                                                        }
                                                    }
                                                    cursteer.close();
                                                    // The weaner loop is innermost, and the row is built
                                                    // inside it so that all seven counts for this camp
                                                    // are already stored in fields when it is added.
                                                    String selectwean = "SELECT"
                                                            + " Count(*) paddlockname,groupentry,isalive FROM animalregistration where"
                                                            + " groupentry='Weaner' AND paddlockname=? AND isalive='Alive'";
                                                    Cursor curswean = database.rawQuery(selectwean, new String[]{outlet_id});
                                                    if (curswean.getCount() > 0) {
                                                        while (curswean.moveToNext()) {
                                                            outlet_name7 = curswean.getInt(0);
                                                            cookswean += outlet_name7;

                                                            // One new table row per camp, because every count
                                                            // query yields one row.
                                                            TableRow row = new TableRow(this.getApplicationContext());
                                                            row.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                    ViewGroup.LayoutParams.WRAP_CONTENT));

                                                            // Example: a camp with 3 bulls, 6 calves, 10 cows, 4
                                                            // heifers, 0 oxen, 1 steer and 2 weaners shows as
                                                            // name, 3, 10, 4, 0, 1, 2, 6, with calves last to
                                                            // match the header.
                                                            String[] colText = {outlet_id, "" + outlet_name, "" + outlet_name3, "" + outlet_name4, "" + outlet_name5, "" + outlet_name6, "" + outlet_name7, "" + outlet_name2};
                                                            for (String text : colText) {
                                                                TextView tv = new TextView(this.getApplicationContext());
                                                                tv.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                                                                        TableLayout.LayoutParams.WRAP_CONTENT));
                                                                tv.setGravity(Gravity.CENTER);

                                                                tv.setTextSize(15);
                                                                tv.setPadding(3, 5, 5, 5);
                                                                tv.setText(text);
                                                                tv.setTextColor(Color.parseColor("#000000"));
                                                                row.addView(tv);
                                                            }
                                                            // Data rows are appended below the header that was
                                                            // added earlier to the same table.
                                                            table_layout.addView(row);
                                                        }
                                                    }
                                                    // Each cursor is closed after its loop, innermost
                                                    // first, before the enclosing cursor moves on.
                                                    curswean.close();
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
                    // The bull cursor is closed per camp before the outer cursor advances to the
                    // next camp name.
                    cu.close();
                }
            }
            cursor.close();
            // Marks the read-only transaction as successful. It is skipped if any query above
            // throws.
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }

        // The grand total adds all seven category totals. With the example camp as the only camp,
        // this gives 3+6+10+4+0+1+2 = 26.
        int calculation=cook+cookz+cooks+cookss+cookox+cooksteer+cookswean;
        grand.setText(""+calculation);
        // Logs only the bull total.
        Log.e("EEEEEEEEEEE", "WRRRRRRRRRRRRR" + cook);

        // The totals row goes into its own table, table_layoutw, with a pale blue background.
        TableRow rowHeaderq = new TableRow(this.getApplicationContext());
        rowHeaderq.setBackgroundColor(Color.parseColor("#e2f6ff"));
        rowHeaderq.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        // The order matches the header: bulls (cook), cows (cooks), heifers (cookss), oxen,
        // steers, weaners, and calves (cookz) last.
        String[] headerTextw = {"Total", "" + cook, "" + cooks, "" + cookss, "" + cookox, "" + cooksteer, "" + cookswean, "" + cookz};
        for (String c: headerTextw)
        {
            TextView tv = new TextView(this.getApplicationContext());
            tv.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);

            Typeface trial = Typeface.createFromAsset(getApplicationContext().getAssets(), "arial.ttf");
            tv.setTypeface(trial);
            tv.setTextSize(10);
            tv.setPadding(0, 10, 10, 10);
            tv.setTextColor(Color.BLACK);
            tv.setText(c);
            rowHeaderq.addView(tv);
        }
        table_layoutw.addView(rowHeaderq);


        // Header row for the herd table. It uses a fixed "HERD" label instead of the convention
        // label.
        TableRow rowHeaders = new TableRow(this.getApplicationContext());
        rowHeaders.setBackgroundColor(Color.parseColor("#ffffff"));
        rowHeaders.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        // The same column order as the camp table, so the herd rows and herd totals line up the
        // same way.
        String[] headerTexts = {"HERD", "BULLS", "COWS", "HEIFERS", "OXEN", "STEERS", "WEANERS","CALVES"};
        for (String c : headerTexts)
        {
            TextView tv = new TextView(this.getApplicationContext());
            tv.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);

            Typeface trial = Typeface.createFromAsset(getApplicationContext().getAssets(), "arial.ttf");
            tv.setTypeface(trial);
            tv.setTextSize(6);
            tv.setPadding(0, 10, 10, 10);
            tv.setTextColor(Color.BLUE);
            tv.setText(c);
            rowHeaders.addView(tv);
        }
        table_layout2.addView(rowHeaders);

        // Second pass with the same transaction and close handling as the camp pass, this time
        // over herds.
        database = dbOpenHelper.getReadableDatabase();
        database.beginTransaction();
        try {

            // Selects herd names marked 'Active' in camp_settings.setLatitude that appear on at
            // least one registration, excluding the placeholder 'Select Herd'.
            String selectQuery = "SELECT distinct"
                    + " camp_settings.herdname from animalregistration,camp_settings where animalregistration.herd<>'Select Herd' AND camp_settings.setLatitude='Active' AND animalregistration.herd=camp_settings.herdname "
                    + "";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    // The herd name is bound into every count query below in place of a camp name.
                    String outlet_id = cursor.getString(cursor.getColumnIndex("herdname"));
                    // Counts are filtered by the herd column instead of paddlockname. Each
                    // aggregate still returns one row, so every nested loop runs once per herd.
                    String selectQ = "SELECT"
                            + " Count(*)herd,isalive FROM animalregistration where"
                            + " groupentry='Bull' AND herd=? AND isalive='Alive'";
                    Cursor cu = database.rawQuery(selectQ, new String[]{outlet_id});
                    if (cu.getCount() > 0) {
                        while (cu.moveToNext()) {
                            outlet_names = cu.getInt(0);
                            // Bulls per herd go into outlet_names and cook2, keeping them apart
                            // from the camp totals.
                            cook2 += outlet_names;

                            String selectQw = "SELECT"
                                    + " Count(*)herd,isalive FROM animalregistration where"
                                    + " groupentry='Calf' AND herd=? AND isalive='Alive'";
                            Cursor cuw = database.rawQuery(selectQw, new String[]{outlet_id});
                            if (cuw.getCount() > 0) {
                                while (cuw.moveToNext()) {
                                    outlet_name2s = cuw.getInt(0);
                                    // Calves are summed into cookz2 and shown last in the row.
                                    cookz2 += outlet_name2s;

                                    String selectQp = "SELECT"
                                            + " Count(*) herd,groupentry,isalive FROM animalregistration where"
                                            + " groupentry='Cow' AND herd=? AND isalive='Alive'";
                                    Cursor cuwr = database.rawQuery(selectQp, new String[]{outlet_id});
                                    if (cuwr.getCount() > 0) {
                                        while (cuwr.moveToNext()) {
                                            outlet_name3s = cuwr.getInt(0);
                                            cooks2 += outlet_name3s;

                                            String selectQpq = "SELECT"
                                                    + " Count(*) herd,groupentry,isalive FROM animalregistration where"
                                                    + " groupentry='Heifer' AND herd=? AND isalive='Alive'";
                                            Cursor cuwra = database.rawQuery(selectQpq, new String[]{outlet_id});
                                            if (cuwra.getCount() > 0) {
                                                while (cuwra.moveToNext()) {
                                                    outlet_name4s = cuwra.getInt(0);
                                                    cookss2 += outlet_name4s;

                                                    // As in the camp pass, the ox, steer and weaner
                                                    // queries run in sequence inside the heifer loop.
                                                    String selectOX = "SELECT"
                                                            + " Count(*) herd,groupentry,isalive FROM animalregistration where"
                                                            + " groupentry='Ox' AND herd=? AND isalive='Alive'";
                                                    Cursor curox = database.rawQuery(selectOX, new String[]{outlet_id});
                                                    if (curox.getCount() > 0) {
                                                        while (curox.moveToNext()) {
                                                            outlet_name5s = curox.getInt(0);
                                                            cookox2 += outlet_name5s;
                                                        }
                                                    }
                                                    curox.close();
                                                    String selectsteer = "SELECT"
                                                            + " Count(*) herd,groupentry,isalive FROM animalregistration where"
                                                            + " groupentry='Steer' AND herd=? AND isalive='Alive'";
                                                    Cursor cursteer = database.rawQuery(selectsteer, new String[]{outlet_id});
                                                    if (cursteer.getCount() > 0) {
                                                        while (cursteer.moveToNext()) {
                                                            outlet_name6s = cursteer.getInt(0);
                                                            cooksteer2 += outlet_name6s;
                                                        }
                                                    }
                                                    cursteer.close();
                                                    String selectwean = "SELECT"
                                                            + " Count(*) herd,groupentry,isalive FROM animalregistration where"
                                                            + " groupentry='Weaner' AND herd=? AND isalive='Alive'";
                                                    // The weaner loop is innermost, and the herd row is
                                                    // built here once all seven counts are known.
                                                    Cursor curswean = database.rawQuery(selectwean, new String[]{outlet_id});
                                                    if (curswean.getCount() > 0) {
                                                        while (curswean.moveToNext()) {
                                                            outlet_name7s = curswean.getInt(0);
                                                            cookswean2 += outlet_name7s;

                                                            TableRow row = new TableRow(this.getApplicationContext());
                                                            row.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                    ViewGroup.LayoutParams.WRAP_CONTENT));

                                                            // The herd row follows the header order: name,
                                                            // bulls, cows, heifers, oxen, steers, weaners, and
                                                            // calves last.
                                                            String[] colText = {outlet_id, "" + outlet_names, "" + outlet_name3s, "" + outlet_name4s, "" + outlet_name5s, "" + outlet_name6s, "" + outlet_name7s, "" + outlet_name2s};
                                                            for (String text : colText) {
                                                                TextView tv = new TextView(this.getApplicationContext());
                                                                tv.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                                                                        TableLayout.LayoutParams.WRAP_CONTENT));
                                                                tv.setGravity(Gravity.CENTER);

                                                                tv.setTextSize(15);
                                                                tv.setPadding(3, 5, 5, 5);
                                                                tv.setText(text);
                                                                tv.setTextColor(Color.parseColor("#000000"));
                                                                row.addView(tv);
                                                            }
                                                            // Each herd row is appended to table_layout2 below
                                                            // its header.
                                                            table_layout2.addView(row);

                                                        }
                                                    }
                                                    curswean.close();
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
            // Commits nothing, since no writes were made; it only lets endTransaction finish
            // normally.
            database.setTransactionSuccessful();
        } catch (SQLiteException e1) {
            e1.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }

        // The herd grand total is the sum of the seven herd category totals, computed the same way
        // as the camp grand total.
        int calculations=cook2+cookz2+cooks2+cookss2+cookox2+cooksteer2+cookswean2;
        grand2.setText(""+calculations);
        Log.e("EEEEEEEEEEE", "WRRRRRRRRRRRRR" + cook2);

        TableRow rowHeaderqw = new TableRow(this.getApplicationContext());
        rowHeaderqw.setBackgroundColor(Color.parseColor("#e2f6ff"));
        rowHeaderqw.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        // The herd totals row, in the same order as the herd header, with calves (cookz2) last.
        String[] headerTextee = {"Total", "" + cook2, "" + cooks2, "" + cookss2, "" + cookox2, "" + cooksteer2, "" + cookswean2, "" + cookz2};
        for (String c: headerTextee)
        {
            TextView tv = new TextView(this.getApplicationContext());
            tv.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);

            Typeface trial = Typeface.createFromAsset(getApplicationContext().getAssets(), "arial.ttf");
            tv.setTypeface(trial);
            tv.setTextSize(10);
            tv.setPadding(0, 10, 10, 10);
            tv.setTextColor(Color.BLACK);
            tv.setText(c);
            rowHeaderqw.addView(tv);
        }
        // The herd totals are added to their own table, table_layoutqw, separate from the herd
        // rows.
        table_layoutqw.addView(rowHeaderqw);

    }
}
