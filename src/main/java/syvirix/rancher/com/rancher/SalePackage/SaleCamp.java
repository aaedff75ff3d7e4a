/*
 * Lists the animals marked Alive, lets the user tick some or all of them, writes the ticked ones
 * to a timestamped CSV summary and emails it. onCreate picks the paddock column label from the
 * naming table and fills two parallel static lists through openAndQuery. It then wires the list
 * and check-all box so that each tap rebuilds datas, the selected visual numbers. The email button
 * runs doInBackground, which reads each selected animal into the val fields, derives its age
 * through ageCalculation and writes the file. Only after that does it check the network and open
 * the address dialog in sendEmailReport, which sends upload_file_name after a delay.
 */
package syvirix.rancher.com.rancher.SalePackage;

import android.app.AlertDialog;
import android.app.ListActivity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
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

public class SaleCamp extends ListActivity {
    /**
     * Scratch fields for the current CSV row: doInBackground fills them from each cursor row,
     * ageCalculation reads val7 and writes val6, and the row array is built right after, so they
     * only ever hold the last animal written.
     */
    String val1;
    String val2;
    String val3;
    String val4;
    String val5;
    String val6;
    String val7;
    String val8;
    String val9;
    String val10;
    String val11;
    String val12;
    String val13;
    String val14;
    String val15;
    String val16;
    String emailentered;
    String[] countries = {"India", "Pakistan", "Sri Lanka", "Bangladesh",
            "China", "Afghanistan"};
    Context context = this;
    CSVWriter csvWrite;

    /**
     * Name of the CSV written by doInBackground; the delayed mail task reads it as the attachment
     * name.
     */
    String upload_file_name;
    MovementAdaptor movementAdaptor;
    Namingmodel namingmodel;
    /**
     * Paddock label chosen in onCreate; camps is the upper-case form used as the header of the
     * paddock column.
     */
    String camp;
    String camps;

    String us;
    SQLiteDatabase database;
    DatabaseHelper dbOpenHelper;
    /**
     * results holds the display text and onlyvisualno the visual number of the same animal at the
     * same index, both filled by openAndQuery; datas holds the visual numbers currently ticked.
     * Being static, they are shared by every instance of this activity.
     */
    public static ArrayList<String> results = new ArrayList<>();
    public static ArrayList<String> datas = new ArrayList<>();
    public static  ArrayList<String> onlyvisualno=new ArrayList<>();
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.emailmanyanimals_activity);
        // open a connection to the sqlite database
        dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();

        try {
            // An empty naming table keeps the default Camp labels; otherwise the stored convention
            // name picks Camp or Farm, and a name matching neither convention leaves both labels
            // unset. Any exception in this block is swallowed.
            int res=0 ;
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
            if(res <=0){
                camp = "Camp";
                camps = "CAMP";
            }
            else {
                namingmodel=new Namingmodel();
                movementAdaptor = new MovementAdaptor(this);
                movementAdaptor.open();
                namingmodel=movementAdaptor.getNameCon();
                String devicename = namingmodel.getName();
                if(devicename.equals("South Africa Convention")){
                    camp = "Camp";
                    camps = "CAMP";
                    Log.e("Naming","Convention"+devicename);
                }else if(devicename.equals("United Kingdom Convention")){
                    camp = "Farm";
                    camps = "FARM";
                    Log.e("Naming","Convention"+devicename);
                }
            }
        }
        catch(Exception e){
        }

        //create an ArrayAdaptar from the String Array
        openAndQuery();
        // The adapter wraps the results list itself, so openAndQuery must fill it first; the
        // multiple-choice layout makes the ListView keep the checked positions that the counting
        // helpers read.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice,results);

        getListView().setAdapter(adapter);

        View.OnClickListener _checkChangedListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CheckBox chk = (CheckBox)view;
                int itemCount = getListView().getCount();
                // Applies the check-all state to every row and rebuilds datas after each change,
                // so the last pass leaves datas holding all visual numbers or none.
                for (int i=0; i< itemCount;i++) {
                    getListView().setItemChecked(i, chk.isChecked());
                    getUnCheckedItemCount();

                }
                    }

        };

        // OnClick Listener for ListView
        // when Item is clicked check if CheckAll can be checked
        // when unchecked CheckAll must be unchecked also
        AdapterView.OnItemClickListener _listClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                CheckBox chk = (CheckBox)findViewById(R.id.chkAll);
                int count = getListView().getCount();
                int checked = getCheckedItemCount();
                // if all are checked check ChkAll
                if ( count == checked ) {
                    chk.setChecked(true);
                    getUnCheckedItemCount();
                    Log.e("niko hapa without idea","nikiclick without idea");
                } else {
                    chk.setChecked(false);
                    getUnCheckedItemCount();

                }
            }
        };

        CheckBox chkAll = (CheckBox)findViewById(R.id.chkAll);
        chkAll.setOnClickListener(_checkChangedListener);
        getListView().setOnItemClickListener(_listClickListener);
        Button btn_email = (Button) findViewById(R.id.email);
        btn_email.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The CSV is written synchronously before the network check, so the file is
                // created even when no connection is found and nothing is sent.
                doInBackground();
                boolean net = haveNetworkConnection();
                if (net == true) {
                    sendEmailReport();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Check your internet connection",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * @return returns number of checked items
     */
    private int getCheckedItemCount() {
        int cnt = 0;
        SparseBooleanArray positions = getListView().getCheckedItemPositions();
        int itemCount = getListView().getCount();

        // Counts positions whose checked flag is true; positions the array never recorded read as
        // false.
        for(int i=0; i<itemCount; i++) {
            if(positions.get(i))
                cnt++;
        }
        return cnt;
    }

    private int getUnCheckedItemCount() {
        int cnt = 0;
        // Rebuilds datas from scratch on each call. Each checked position adds the visual number
        // at the same index in onlyvisualno, which holds because that list is in the same order as
        // the adapter's rows. The unchecked branch removes one matching entry already added, which
        // only matters when two rows share a visual number. The returned count stays 0; callers
        // rely only on the rebuilt datas.
        datas.clear();
        SparseBooleanArray positions = getListView().getCheckedItemPositions();
        int itemCount = getListView().getCount();
        for(int i=0; i<itemCount; i++) {
            if(positions.get(i)) {
                String visuals = onlyvisualno.get(i);
                datas.add(visuals);


            }
            else{

                String visuals = onlyvisualno.get(i);
datas.remove(visuals);
                datas.trimToSize();
            }

        }
        Log.e("niko hapa","niMECLICK moja moja"+datas);
        return cnt;
    }



    private void openAndQuery() {
        try {
            Calendar calender = Calendar.getInstance();
            int dd = calender.get(Calendar.DAY_OF_MONTH);
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);

            int monthinday = (mm + 1) * 30;
            int yearinday = yy * 365;
            int i = dd + monthinday + yearinday;
            String s = yy + "	/" + mm + "/" + dd;

            // Both lists are cleared and filled together so that index i names the same animal in
            // each; when no Alive animals are found they stay empty, and a database error is only
            // logged.
            results.clear();
            onlyvisualno.clear();

            Cursor c = database.rawQuery(
                    "Select visualno,type,breed from animalregistration where isalive='Alive'", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String animalvisual = c.getString(c.getColumnIndex("visualno"));
                        String animaltype = c.getString(c.getColumnIndex("type"));
                        String animalbreed = c.getString(c.getColumnIndex("breed"));

                        // The visual number goes on the first line of the list item, and type and
                        // breed on the second.
                        results.add(animalvisual + "\n" + animaltype +"\t "+animalbreed);
                        onlyvisualno.add(animalvisual);

                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (SQLiteException se) {

            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        }
    }

    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        // Returns true if any network whose type name is WIFI or MOBILE reports connected;
        // networks of other types are ignored.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    public Void doInBackground() {

        File exportDir = new File(Environment.getExternalStorageDirectory(), "Rancher_File");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int hr = c.get(Calendar.HOUR);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        Double dd = 0.0;
        // Timestamp for the file name: for example day 5, Calendar.MONTH 2, hour 3, minute 7 and
        // second 9 give "5_3_<year>T3_7_9". HOUR is the 12-hour field, so a morning and an
        // afternoon export at the same clock time get the same name.
        String DM = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min + "_" + sec;

        // The CSV goes to the app's folder under external storage, not to the Rancher_File folder
        // created above.
        String pp = Environment.getExternalStorageDirectory().getPath() + "/Android/data/syvirix.rancher.com.rancher/files/";
        new File(pp).mkdirs();

        upload_file_name = "Animal_Summary_" + DM + ".csv";
        File file = new File(pp, upload_file_name);//create the from path with date and .csv concatenation
        try {
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));// attach based on file write

            String[] arrStrtitle = {"","","","\t\tANIMAL SUMMARY REPORT\t\t","","",""} ;//added header row first


            // Sixteen header columns. The paddock column takes the camps label, and each data row
            // below must keep this same order.
            String[] arrStr1 = {" ANIMAL EID", "ANIMAL VISUAL NUMBER", "TYPE","DESTINATION","BREED",
                    "DOB","AGE IN DAYS", "GENDER", "GROUP", camps,"CURRENT WEIGHT","BIRTH WEIGHT","WEAN WEIGHT","12 MONTHS WEIGHT","18 MONTHS WEIGHT",
            "24 MONTHS WEIGHT"};
            csvWrite.writeNext(arrStrtitle);//title added to row

            csvWrite.writeNext(arrStr1);
            Log.e("Wat The Hell","Wat The Hell"+datas);

            // One query per selected visual number. Every Alive animal with that number gets its
            // own row, so a shared number gives several rows and a number with no Alive match
            // gives none. The database is reopened first if it has been closed.
            for(int ii=0;ii<datas.size();ii++){

                String eidentity=datas.get(ii);
                if (database == null || !database.isOpen()) {
                    dbOpenHelper = new DatabaseHelper(getApplicationContext(),DatabaseHelper.DB_NAME);
                    database = dbOpenHelper.openDataBase();
                }

                Cursor curm = database.rawQuery("Select eid,breed,weight,visualno,birthdate,paddlockname,age,gender,type,destination,groupentry,birthweight,weanweight,m12weight,m18weight,m24weight from animalregistration where visualno=? AND isalive='Alive'", new String[]{eidentity});
                if (curm != null) {
                    if (curm.moveToFirst()) {
                        do {

                            // Columns are read by index in SELECT order and then placed into the
                            // row in header order: eid, visual number, type, destination, breed,
                            // birth date, age, gender, group, paddock, weight and the five
                            // milestone weights.
                            val1 = curm.getString(0);
                            val2 = curm.getString(1);
                            val3 = curm.getString(2);
                            val4 = curm.getString(3);
                            val5 = curm.getString(4);
                            val7 = curm.getString(6);
                            String paddock = curm.getString(5);
                            val9 = curm.getString(7);
                            val8 = curm.getString(8);
                            Log.e("ddddd","dddddd"+val7);
                            val10 = curm.getString(9);
                            val11 = curm.getString(10);
                            val12 = curm.getString(11);
                            val13 = curm.getString(12);
                            val14 = curm.getString(13);
                            val15 = curm.getString(14);
                            val16 = curm.getString(15);






                            Log.e("hhhhhh",""+curm.getString(0));
                            Log.e("hhhhhh",""+curm.getString(3));
                            Log.e("hhhhhh",""+curm.getString(8));
                            // Must run after val7 is set for this row, since it turns the stored
                            // age column into the day count placed in val6.
                            ageCalculation();
                            // The "" + prefix turns a null column into the text "null" rather than
                            // an empty cell.
                            String[] arrStr = {"" + val1,  "" + val4,  "" + val8,  "" + val10,  "" + val2,  "" + val5,  "" + val6,"" + val9, "" + val11,  "" + paddock,    "" + val3,   "" + val12,   "" + val13, "" + val14,  "" + val15,     "" + val16};

                            csvWrite.writeNext(arrStr);





                        } while (curm.moveToNext());

                    }
                }
            }
            // Closing flushes the written rows to the file; on an IOException the writer is not
            // closed here and the error is only logged.
            csvWrite.close();
        } catch (IOException e) {
            Log.e("MainActivity", e.getMessage(), e);
        }
        return null;
    }
    /**
     * Age in days is the current day count minus the stored value. For example, today's 738865
     * minus a stored 738500 gives 365. If val7 is not a number, val6 is left null.
     */
    public void ageCalculation(){
        try {
            Calendar calender = Calendar.getInstance();           //////
            int dd = calender.get(Calendar.DAY_OF_MONTH);         // get the global system date
            int mm = calender.get(Calendar.MONTH);
            int yy = calender.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so January counts as 30 days: day 10 of January gives
            // 10 + 30 + year × 365.
            int valuemonth = (mm + 1) * 30;                       // calculating the system date into days
            int valueyear = yy * 365;
            int currentconvert = valuemonth + valueyear + dd;

            // A null or non-numeric val7 throws NumberFormatException and ends in the catch below.
            int userinput = Integer.parseInt(val7);
            int age = currentconvert - userinput;                 // find the animal age
            val6=""+age;
        } catch (NumberFormatException e) {
            // String was not a number. Report an error message.
            val6 = null;
            Log.e("Could not parse ", String.valueOf(e));
        }
    }



    //Sending Email Report
    public void sendEmailReport() {
        dbOpenHelper = new DatabaseHelper(getApplicationContext(),
                DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        // When several users exist, the loop leaves the last row's email in us, which prefills the
        // address box.
        Cursor cursor = database.rawQuery("Select email from users", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    us = cursor
                            .getString(cursor
                                    .getColumnIndex("email"));
                } while (cursor.moveToNext());
            }
        }
        try {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.email_entry, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);

            // set the email entry layout to the alertdialog builder
            alertDialogBuilder.setView(promptsView);

            final AlertDialog alertDialog = alertDialogBuilder.create();
            // get user input and set it to result
            // edit text
            final EditText sireidentity = (EditText) promptsView
                    .findViewById(R.id.email);
            sireidentity.setText(us);
            Button restock = (Button) promptsView
                    .findViewById(R.id.addstock);
            restock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    try {

                        emailentered = sireidentity.getText()
                                .toString();
                        // Addresses are split on commas and the spaces around them are dropped, so
                        // "first , second" gives the two recipients first and second.
                        final List<String> toEmailList = Arrays
                                .asList(emailentered
                                        .split("\\s*,\\s*"));
                        Log.i("SendMailActivity", "To List: "
                                + toEmailList);
                        final ProgressDialogShow pds = new ProgressDialogShow(
                                SaleCamp.this);
                        pds.showProgressDialog(false);
                        Handler handler = new Handler();
                        // The send starts 10000 ms later while the progress dialog shows, and the
                        // entry dialog is dismissed at once. upload_file_name is read when the
                        // runnable runs, so it names the most recent export. The toast is shown
                        // straight after execute is called.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new SendMailTask(SaleCamp.this, pds).execute("reports@rancher.example",
                                        SendMailTask.password(SaleCamp.this), toEmailList,
                                        "", "", "",
                                        "ANIMAL SUMMARY REPORT Collections",
                                        "Kindly find with this email Animal summary report. Incase you are unable to view the report kindly rename the file to .xls to view in excel application",
                                        upload_file_name);
                                Toast.makeText(getApplicationContext(),
                                        "Report Sent To	 " + emailentered,
                                        Toast.LENGTH_LONG).show();
                            }
                        }, 10000);

                        alertDialog.dismiss();
                    } catch (Exception e) {
                        Log.e("ssssssssss", "ssssssssss" + e);
                    }
                }
            });

            alertDialog.show();
        } catch (Exception e) {

        }
    }

}
