/*
 * Lets a user set a new password for an existing account in the app's SQLite users table. The
 * Reset button checks the three fields, then looks up the row for the typed username to get its
 * _id and stored name. It passes these to update_byID, which writes the new password; if at least
 * one row changed, it opens the login screen and closes this one. The Back key asks for
 * confirmation before ending the whole process. sendEmailReport shows a dialog prefilled with a
 * stored address and mails the username and new password after a delay, and haveNetworkConnection
 * reports whether Wi-Fi or mobile data is connected.
 */
package syvirix.rancher.com.rancher;

import android.app.AlertDialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DatabaseAdaptors.LoginDatabaseAdaptor;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.startup.MainLoginActivity;

import java.util.Arrays;
import java.util.List;

public class UserResetActivity extends AppCompatActivity {
    DatabaseHelper dbOpenHelper;
    SQLiteDatabase database;
    /**
     * Filled by the username lookup in the reset handler and passed on to update_byID; being
     * static, they are shared by every instance of this activity.
     */
    static int userId;
    static String name;
    EditText etname, etpassword, etretype;
    LoginDatabaseAdaptor loginDatabaseAdaptor;
    Service myservice;
    Context context;
    /**
     * Holds the email read by sendEmailReport's query and prefills the address field of its
     * dialog.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reset);
         dbOpenHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        // This handle is what update_byID writes through; the reset handler replaces it with a
        // fresh one on each click.
        database = dbOpenHelper.openDataBase();

        Button reset = (Button) findViewById(R.id.btn_reset);
        loginDatabaseAdaptor = new LoginDatabaseAdaptor(getApplicationContext());
        loginDatabaseAdaptor.open();

        etname = (EditText) findViewById(R.id.et_login_user);

        etpassword = (EditText) findViewById(R.id.et_login_password);
        etretype = (EditText) findViewById(R.id.et_Re_password);

        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                String username = etname.getText().toString();
                String userPassword = etpassword.getText().toString();
                String redo = etretype.getText().toString();

                // The checks run in order, so only the first failure is reported: with both
                // username and password empty, only "Please Enter username" appears.
                if (etname.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Enter username", Toast.LENGTH_LONG).show();

                }
                else if (etpassword.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Enter password", Toast.LENGTH_LONG).show();

                }
                else if (etretype.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please Retype password", Toast.LENGTH_LONG).show();

                }
                else if(!userPassword.equals(redo)) {
                    Toast.makeText(getApplicationContext(), "Password do not Match", Toast.LENGTH_LONG).show();

                }
                else {
                //Call Method To get name and id

                    try {

                        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
                        database = dbOpenHelper.openDataBase();
                        // Cleared first so that a username with no row cannot reuse an earlier
                        // match; update_byID then cannot report success.
                        name = null;
                        Cursor cursor = database.rawQuery("Select _id,username from users where username = ?", new String[]{username});
                        // If several rows share the username, each pass overwrites name and
                        // userId, so the last row read is the one that gets updated.
                        if (cursor != null && cursor.moveToFirst()) {
                            do {

                                name = cursor.getString(cursor.getColumnIndex("username"));
                                userId=cursor.getInt(cursor.getColumnIndex("_id"));
                                Log.e("Ihave found you","I have found"+name+userId);

                            } while (cursor.moveToNext());
                        }




                    } catch (Exception e) {

                    }
                    // Runs whether or not the lookup found a row; success depends only on the
                    // update changing at least one row.
                    boolean success= update_byID(userPassword,userId,name);
                    if(success){
                        Intent intent = new Intent(UserResetActivity.this, MainLoginActivity.class);

                        startActivity(intent);
                        // Uses the application context, so the toast stays visible after finish()
                        // closes this activity.
                        Toast.makeText(getApplicationContext(), "Password Reset Successfully", Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Password not Reset Successfully", Toast.LENGTH_LONG).show();
                    }



            }
            }
        });
    }
    /**
     * Sets the password column on rows that match both the _id and the username. The id is bound
     * as text, so 7 becomes "7". Returns true only when the update reports more than zero changed
     * rows; any exception leaves the result false.
     */
    public  boolean update_byID(String password, int userId, String Username ) {
        boolean comple=false;
        ContentValues values = new ContentValues();
        values.put("password", password);

        String where_columns = "_id = ? AND username = ?";
        String[] where_args = {userId + "", Username};
        try{
            comple = database.update("users", values, where_columns, where_args) > 0;
        }
        catch (Exception e){
        }

        return comple;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true, so the activity does not close by itself. YES ends
        // the whole process through System.exit(0), and NO only dismisses the dialog. Every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UserResetActivity.this);
            builder.setCancelable(true);
            builder.setTitle("Do You Want To Exit?");
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });


            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    System.exit(0);

                }

            });

            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The query reads the email of every user and keeps the last one read; with no rows, email
     * keeps its earlier value, which is null on a new instance.
     */
    public void sendEmailReport(){

        dbOpenHelper = new DatabaseHelper(getApplicationContext(), DatabaseHelper.DB_NAME);
        database = dbOpenHelper.openDataBase();
        Cursor cursor = database.rawQuery("Select email from users",null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                email = cursor.getString(cursor.getColumnIndex("email"));


            } while (cursor.moveToNext());
        }
        try{
            LayoutInflater li = LayoutInflater.from(UserResetActivity.this);
            View promptsView = li.inflate(R.layout.email_entry, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UserResetActivity.this);
            alertDialogBuilder.setView(promptsView);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            // Prefilled with the stored address, which the user can edit or replace with a
            // comma-separated list before sending.
            final EditText sireidentity = (EditText) promptsView. findViewById(R.id.email);
            sireidentity.setText(email);




            Button restock = (Button) promptsView.findViewById(R.id.addstock);

            restock.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try{
                        // Taken from the reset screen's fields at the moment the dialog's button
                        // is pressed, not when the dialog opened.
                        final String userName=etname.getText().toString();
                        final String userPassword=etpassword.getText().toString();

                        final String emailentered = sireidentity.getText().toString();
                        final String toEmails = emailentered;
                        final List toEmailList = Arrays.asList(toEmails
                                .split("\\s*,\\s*"));
                        Log.i("SendMailActivity", "To List: " + toEmailList);




                        final ProgressDialogShow pds = new ProgressDialogShow(
                                UserResetActivity.this);
                        // The progress dialog appears at once and is handed to SendMailTask, which
                        // starts only after the delay below.
                        pds.showProgressDialog(false);
                        final Handler handler = new Handler();
                        // The task starts 10 * 1000 = 10000 ms after the click, while the entry
                        // dialog is dismissed right away. The "Report Sent To" toast marks the
                        // moment the task was started, not a confirmed delivery.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The arguments are positional: sender, the password from
                                // SendMailTask.password, the recipient list, three empty strings,
                                // the subject, the body holding the username and new password, and
                                // "none".
                                new SendMailTask(UserResetActivity.this, pds).execute("support@mailer.example",
                                        SendMailTask.password(UserResetActivity.this), toEmailList, "", "", "",
                                        "Reset Password",
                                        "Hello,\t"+ userName+"\n"+"Your reset password is:\t"+userPassword ,
                                        "none");
                                Toast.makeText(getApplicationContext(),"Report Sent To"+ emailentered, Toast.LENGTH_LONG).show();
                            }
                        }, 10 * 1000);
                        alertDialog.dismiss();
                    }
                    catch (Exception e){
                        Log.e("ssssssssss", "ssssssssss" + e);
                    }






                }
            });
            alertDialog.show();

        }catch(Exception e){

        }
    }



    /**
     * Walks every network the ConnectivityManager reports and matches the type name "WIFI" or
     * "MOBILE" regardless of case. It returns true if either kind is connected, so mobile data
     * alone with Wi-Fi off still gives true.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);


        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

            /* check whether a wifi or mobile network is connected */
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
}
