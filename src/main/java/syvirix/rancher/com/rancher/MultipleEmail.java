/*
 * Lists every animal registration marked Alive in a multiple-choice list, writes the checked
 * animals to a CSV summary on external storage, and then emails that file to addresses typed into
 * a dialog. openAndQuery fills three static lists in the same row order: display text, EID and
 * visual number. The row and select-all listeners call getCheckedItemCount, which rebuilds datas
 * and eididentity from the checked positions. The email button runs doInBackground2 first, which
 * reads datas and sets upload_file_name. Only then, and only when a network is connected, does
 * sendEmailReport ask for recipients and pass that file name to SendMailTask. The val fields carry
 * one cursor row into ageCalculation and the CSV line.
 */
package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MultipleEmail extends Activity {
    /**
     * One registration row's columns while its CSV line is built; val6 is computed by
     * ageCalculation from val7, and the others are copied straight from the cursor.
     */
    String val1, val2,val3,val4,val5,val6,val7,val8,val9,val10,val11,val12,val13,val14,val15,val16;
    /**
     * Display strings for the list, one per alive animal; the adapter built in onCreate wraps this
     * same list object, so rows added by openAndQuery appear in it.
     */
    public static ArrayList<String> results = new ArrayList<String>();
    /**
     * EID of each list row, at the same index as its display string in results.
     */
    public static ArrayList<String> result = new ArrayList<String>();
    public static ArrayList<String> resultd = new ArrayList<String>();
    /**
     * EIDs of the checked rows, rebuilt by getCheckedItemCount and read by doInBackground2 to
     * choose which animals to export.
     */
    public static ArrayList<String> datas = new ArrayList<String>();
    public static String hr,gr;
    /**
     * camps heads the camp column of the CSV. Both labels stay null if the naming lookup throws or
     * matches neither convention.
     */
    String camp, camps;
    public static ArrayList<String> resultalter = new ArrayList<String>();
    ListView lv;
    CheckBox chk;
    SQLiteDatabase database;
    String[] countries = {"India", "Pakistan", "Sri Lanka", "Bangladesh", "China", "Afghanistan"};
    /**
     * upload_file_name is set by doInBackground2 and later sent as the attachment name, so the
     * export must run before the mail. us holds the last address read from users and pre-fills the
     * dialog.
     */
    String upload_file_name,us;
    CSVWriter csvWrite;
    DatabaseHelper dbOpenHelper;
    public static String eididentity, visualidentity,ca;
    Context context = this;
    /**
     * Number of checked rows found by the latest getCheckedItemCount call.
     */
    public static int used;
    Namingmodel namingmodel;
    MovementAdaptor movementAdaptor;
    String animalno,visualno;
    String emailentered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_animals);
        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        // This connection is later replaced by openAndQuery and doInBackground2; sendEmailReport
        // uses whichever was opened last.
        database = dbOpenHelper.openDataBase();
        try {
            // count(*) returns a single row, so the loop leaves c equal to the number of naming
            // rows.
            int c= 0 ;
            Cursor count = database.rawQuery("SELECT count(*) FROM naming", null);
            if (count != null)
                count.moveToFirst();
            if (!count.isAfterLast()) {
                do {
                    c = count.getInt(0);
                } while (count.moveToNext());
            }
            count.close();
            // With no naming rows the labels default to Camp; otherwise the convention name read
            // through MovementAdaptor selects Camp or Farm. Any exception is swallowed, leaving
            // the labels as far as they were set.
            if (c<=0) {
                camp = "Camp";
                camps = "CAMP";
            } else {
                namingmodel = new Namingmodel();
                movementAdaptor = new MovementAdaptor(this);
                movementAdaptor.open();
                namingmodel = movementAdaptor.getNameCon();
                String devicename = namingmodel.getName();
                if (devicename.equals("South Africa Convention")) {
                    camp = "Camp";
                    camps = "CAMP";
                    Log.e("Naming", "Convention" + devicename);
                } else if (devicename.equals("United Kingdom Convention")) {
                    camp = "Farm";
                    camps = "FARM";
                    Log.e("Naming", "Convention" + devicename);
                }
            }
        }catch (Exception e){

        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, results);
        lv = (ListView) findViewById(R.id.listView);
        chk = (CheckBox) findViewById(R.id.chkAll);
        lv.setAdapter(adapter);
        lv.setItemsCanFocus(false);
        // Multiple-choice mode makes the list track a checked flag for each position, which
        // getCheckedItemCount reads.
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        openAndQuery();

        // Select-all copies its own state to every row and recounts. The recount runs once per
        // row, and the last run sees every row updated, so datas ends up complete.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CheckBox chk = (CheckBox) v;
                int itemCount = lv.getCount();

                for (int i = 0; i < itemCount; i++) {
                    lv.setItemChecked(i, chk.isChecked());

                    try {
                        getCheckedItemCount();

                    } catch (Exception e) {

                    }
                }
            }
        };
        // After the list toggles the clicked row, the select-all box is synced: it is checked only
        // when all rows are checked, e.g. 5 of 5 gives true and 4 of 5 gives false.
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                try {

                    int count = getCheckedItemCount();

                    if (lv.getCount() == count) {
                        chk.setChecked(true);
                    } else {
                        chk.setChecked(false);
                        Log.e("ssssssssssssss", "ssss" + resultd + "\t" + arg2);
                        // trimToSize only shrinks capacity; contents and indexes stay aligned with
                        // result.
                        resultd.trimToSize();
                        Log.e("ssssssssssssss", "ggggg" + resultd.size());
                    }

                } catch (Exception e) {

                }
            }
        };

        CheckBox chkAll = (CheckBox) findViewById(R.id.chkAll);
        chkAll.setOnClickListener(clickListener);
        lv.setOnItemClickListener(itemClickListener);

        // The CSV is written on every click, even offline; the recipient dialog opens only when a
        // network is connected.
        Button btn_email = (Button) findViewById(R.id.email);
        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doInBackground2();
                 if (haveNetworkConnection()) {
                     sendEmailReport();
                 } else {

                     Toast.makeText(getApplicationContext(), "Please Check your internet connection", Toast.LENGTH_SHORT).show();
                 }
             }
        });
    }
    /**
     * Returns true when any network whose type name is WIFI or MOBILE reports connected; other
     * types are not counted.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            // Each unbraced if governs only the next statement, so the WIFI and MOBILE checks are
            // independent of each other.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
            if (ni.isConnected())
                haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }

        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Runs on the calling thread and returns null. It writes a title row, a header row and one
     * line per alive registration whose EID was selected.
     */
    public Void doInBackground2() {
        File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        Calendar c = Calendar.getInstance(); // Gets the current date and time
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // Calendar.HOUR is the 12-hour value 0 to 11, so the file name carries no AM or PM marker.
        int hr = c.get(Calendar.HOUR); // current hour
        int min = c.get(Calendar.MINUTE); // current minute
        int sec = c.get(Calendar.SECOND); // current sec
        Double resultChild = 0.0;
        // Calendar.MONTH is 0-based, hence the +1, and fields are not zero-padded: day 5, month
        // index 2, hour 2, minute 7 and second 9 give 5_3_<year>T2_7_9.
        String DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min + "_" + sec;
        String pp = Environment.getExternalStorageDirectory().getPath() + "/Android/data/syvirix.rancher.com.rancher/files/";


        // Two exports in the same second share a name; createNewFile then leaves the file in
        // place, and FileWriter overwrites it.
        upload_file_name = "Animal_Summary_" + DM + ".csv";  //csv file Creation
        File file = new File(pp, (upload_file_name));
        // Creates the missing folders so that createNewFile can succeed on a first run.
        file.getParentFile().mkdirs();

        try {
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            String arrStrtitle[] = {"", "", "", "		"+"ANIMAL SUMMARY REPORT"+"		", "", "", ""};
             // Sixteen headers whose order must match arrStr below; camps supplies the tenth.
             String arrStr1[] = {" ANIMAL EID","ANIMAL VISUAL NUMBER","TYPE", "DESTINATION","BREED","DOB","AGE IN DAYS" ,"GENDER","GROUP",camps,"CURRENT WEIGHT","BIRTH WEIGHT","WEAN WEIGHT","12 MONTHS WEIGHT","18 MONTHS WEIGHT","24 MONTHS WEIGHT"};
            csvWrite.writeNext(arrStrtitle);
            csvWrite.writeNext(arrStr1);
            Log.e("size ni", "size ni" + datas.size());
            // With exactly one selection, eididentity holds the same EID as datas. With none, the
            // loop runs zero times and the file holds only the title and header rows.
            if (datas.size() == 1) {

            dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            // Only rows marked Alive are exported, and an EID with several such rows produces one
            // CSV line for each.
            Cursor curm = database.rawQuery("Select eid,breed,weight,visualno,birthdate,paddlockname,age,gender,type,destination,groupentry,birthweight,weanweight,m12weight,m18weight,m24weight from animalregistration where eid=? AND isalive='Alive'", new String[]{String.valueOf(eididentity)});
            if (curm != null) {
                if (curm.moveToFirst()) {
                    do {
                        val1 = curm.getString(0);
                        val2 = curm.getString(1);
                        val3 = curm.getString(2);
                        val4 = curm.getString(3);
                        val5 = curm.getString(4);
                        val7=curm.getString(6);
                        // ca is the camp (column 5), val8 the type (column 8).
                        ca=curm.getString(5);
                        val9=curm.getString(7);
                        val8=curm.getString(8);
                        Log.e("ddddd","dddddd"+val7);
                        val10=curm.getString(9);
                        val11=curm.getString(10);
                        val12=curm.getString(11);
                        val13=curm.getString(12);
                        val14=curm.getString(13);
                        val15=curm.getString(14);
                        val16=curm.getString(15);

                        Log.e("hhhhhh", "" + curm.getString(0));
                        Log.e("hhhhhh", "" + curm.getString(3));
                        Log.e("hhhhhh", "" + curm.getString(8));
                        // Must run after val7 is read and before arrStr is built, because it
                        // writes val6 from val7.
                        ageCalculation();
                        // Maps cursor columns to the header order: 0 eid, 3 visualno, 8 type, 9
                        // destination, 1 breed, 4 birthdate, computed age, 7 gender, 10 group, 5
                        // camp, 2 weight, then 11 to 15 for birth, wean, 12, 18 and 24 month
                        // weights. Concatenating with "" turns a null column into the text null.
                        String[] arrStr = {"" + val1, "" + val4, "" + val8,""+val10, "" + val2,""+val5,""+val6,""+val9,""+val11,""+ca,""+val3,""+val12,""+val13,""+val14,""+val15,""+val16};
                        csvWrite.writeNext(arrStr);
                    } while (curm.moveToNext());
                }

            }

            } else {
                for (int ii = 0; ii < datas.size(); ii++) {
                    String eidentity = datas.get(ii);
                    // A new helper and connection are opened for every selected EID.
                    dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
                    database = dbOpenHelper.openDataBase();
                    Cursor curm = database.rawQuery("Select eid,breed,weight,visualno,birthdate,paddlockname,age,gender,type,destination,groupentry,birthweight,weanweight,m12weight,m18weight,m24weight from animalregistration where eid=? AND isalive='Alive'", new String[]{String.valueOf(eidentity)});
                    if (curm != null) {
                        if (curm.moveToFirst()) {
                            do {
                                val1 = curm.getString(0);
                                val2 = curm.getString(1);
                                val3 = curm.getString(2);
                                val4 = curm.getString(3);
                                val5 = curm.getString(4);
                                val7=curm.getString(6);
                                ca=curm.getString(5);
                                val9=curm.getString(7);
                                val8=curm.getString(8);
                                Log.e("ddddd","dddddd"+val7);
                                val10=curm.getString(9);
                                val11=curm.getString(10);
                                val12=curm.getString(11);
                                val13=curm.getString(12);
                                val14=curm.getString(13);
                                val15=curm.getString(14);
                                val16=curm.getString(15);

                                Log.e("hhhhhh", "" + curm.getString(0));
                                Log.e("hhhhhh", "" + curm.getString(3));
                                Log.e("hhhhhh", "" + curm.getString(8));
                                ageCalculation();
                                String arrStr[] = {"" + val1, "" + val4, "" + val8,""+val10, "" + val2,""+val5,""+val6,""+val9,""+val11,""+ca,""+val3,""+val12,""+val13,""+val14,""+val15,""+val16};
                                csvWrite.writeNext(arrStr);
                            } while (curm.moveToNext());
                        }

                    }
                }
            }
            // Closing flushes the buffered rows to the file; an IOException before this point
            // skips the close and is only logged.
            csvWrite.close();
        } catch (IOException e) {
            Log.e("MainActivity", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Walks every users row and keeps the email of the last one, then shows a dialog pre-filled
     * with it for editing.
     */
    public void sendEmailReport() {


        Cursor cur = database.rawQuery("Select email from users ", null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    us = cur.getString(cur.getColumnIndex("email"));

                } while (cur.moveToNext());
            }
        }

        try {

            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
            View promptsView = layoutInflaterAndroid.inflate(R.layout.email_entry, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(promptsView);

            final AlertDialog alertDialog = alertDialogBuilder.create();
            final EditText sireidentity = (EditText) promptsView.findViewById(R.id.email);
            sireidentity.setText(us);
            Button restock = (Button) promptsView.findViewById(R.id.addstock);
            restock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        emailentered = sireidentity.getText().toString();

                        // The split drops whitespace around commas, so "a , b" gives [a, b]; empty
                        // text yields a single empty entry.
                        List toEmailList = Arrays.asList((emailentered).split("\\s*,\\s*"));
                        Log.i("SendMailActivity", "To List: " + toEmailList);
                        // The progress dialog is shown at once and handed to SendMailTask together
                        // with this activity.
                        ProgressDialogShow pg = new ProgressDialogShow(MultipleEmail.this);
                        pg.showProgressDialog(false);
                        Log.e("Wats going on","reports@mailer.example"+toEmailList+"ANIMAL SUMMARY REPORT"+"Kindly find with this email Animal summary report"+upload_file_name);
                        Handler handler = new Handler();
                        // The report is sent and the toast shown 10000 ms after the click.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Arguments in order are sender, password, recipient list,
                                // subject, body and the file name from the latest export. execute
                                // starts the task asynchronously, so the toast appears without
                                // waiting for delivery.
                                new SendMailTask(MultipleEmail.this, pg).execute("reports@mailer.example", SendMailTask.password(MultipleEmail.this),
                                        toEmailList, "ANIMAL SUMMARY REPORT", "Kindly find with this email Animal summary report", upload_file_name);
                                Toast.makeText(getApplicationContext(), "Report Sent To	"+emailentered, Toast.LENGTH_LONG).show();
                            }
                        }, 10000);
                        // The input dialog closes right away while the send still waits on the
                        // handler.
                        alertDialog.dismiss();
                    }catch (Exception e){
                        Log.e("ssssssssss","ssssssssss"+e);
                    }




                }
            });

            // Any exception while building the dialog is swallowed, and nothing is shown.
            alertDialog.show();
        }catch (Exception e){

        }




    }

    /**
     * Turns the current date into an approximate day count (30 per month, 365 per year) and
     * subtracts the stored age value in val7. Month index 0 adds 30 and index 11 adds 360. If val7
     * is not an integer, val6 is left null.
     */
    public void ageCalculation() {

        try {

            // Approximate day count: 30-day months and 365-day years
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            int valuemonth = (mm + 1) * 30;
            int valueyear = (yy * 365);
            // Day 15 of month index 2 in year 2000 gives 15 + 90 + 730000 = 730105; val7 must be
            // stored on the same scale for the difference to read as days.
            int currentconvert = (dd + valuemonth + valueyear);

            // Clearing first stops a failed parse from carrying the previous animal's age into
            // this row.
            val6 = null;
            // A null val7 also raises NumberFormatException, so it reaches the same catch.
            int userinput = Integer.parseInt(val7);
            // For example, 730105 - 730000 gives an age of 105.
            int age = currentconvert - userinput;
            val6 = "" + age;

        }catch(NumberFormatException nfe) {
            Log.e("Could not parse " , String.valueOf(nfe));

        }
    }


    /**
     * Each call refills datas with the EID of every checked row. eididentity and visualidentity
     * end up holding the last checked row.
     */
    private int getCheckedItemCount() {
        int cnt = 0;
        // List positions index result and resultd directly, because openAndQuery adds to all three
        // lists in the same order.
        SparseBooleanArray positions = lv.getCheckedItemPositions();
        int itemCount = lv.getCount();
        // Cleared before the scan, so unchecked rows drop out and each checked EID is added once
        // per call.
        datas.clear();
        for (int i = 0; i < itemCount; i++) {
            if (positions.get(i)) {
                cnt++;
                eididentity = result.get(i);
                visualidentity=resultd.get(i);
                Log.e("dddddddd","dxxxxxxxxxxxxxxxxxxx"+visualidentity);
                datas.add(eididentity);
                Log.e("dddddddd","awsasweasee"+datas);
            }
        }
        used = cnt;
        Log.e("dddddddd","awsasweasee"+used);
        return cnt;
    }

    private void openAndQuery() {

        try {

            dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
            database = dbOpenHelper.openDataBase();
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            int valuemonth = (mm + 1) * 30;
            int valueyear = (yy * 365);
            int currentconvert = (dd + valuemonth + valueyear);
            String valuetoday=yy+"	/"+mm+"/"+dd;
            // results, result and resultd are cleared here so their indexes stay aligned.
            results.clear();
            result.clear();
            resultd.clear();
            // distinct covers eid, visualno and isalive together, so one EID with two visual
            // numbers appears as two rows.
            Cursor c = database.rawQuery("Select distinct eid,visualno,isalive from animalregistration where isalive='Alive'", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {

                        // Columns are looked up by name, so their order in the select does not
                        // matter here.
                        animalno = c.getString(c.getColumnIndex("eid"));
                        visualno= c.getString(c.getColumnIndex("visualno"));
                        results.add("\tEID:	" + animalno+"\n"+"\tVisual No:	"+visualno);
                        result.add(animalno);
                        resultd.add(visualno);

                    } while (c.moveToNext());
                }
                c.close();
            }


        } catch (SQLiteException se) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }

    /**
     * The static lists outlive this activity, so Back empties them before System.exit ends the
     * process; results is refilled by openAndQuery on the next start.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result.clear();
            result.trimToSize();
            resultd.clear();
            resultd.trimToSize();
            datas.clear();
            datas.trimToSize();
            System.exit(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
