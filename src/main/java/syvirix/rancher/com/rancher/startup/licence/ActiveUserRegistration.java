/*
 * Collects the sign-up form, requires name, e-mail, licence code and password, and writes one
 * users row into the main database file. It then starts the webservice_send_users service. Before
 * opening MainLoginActivity, it stores the marker string and this instance in the static fields.
 */
package syvirix.rancher.com.rancher.startup.licence;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.startup.MainLoginActivity;
import syvirix.rancher.com.rancher.startup.webservice_send_users;

/**
 * First-run sign-up. Stores the user as a pending users row, starts the licence check
 * (webservice_send_users) and returns to the login screen, which finishes this screen when val is
 * "Miii".
 */
public class ActiveUserRegistration extends Activity {
    /**
     * Starts as empty and becomes Miii only after a row has been inserted. Being static, it keeps
     * that value for the life of the process rather than of this screen.
     */
    public static String val = "empty";
    /**
     * Holds the most recent instance that completed registration, so another screen can reach it.
     */
    public static Activity fa;

    EditText etname, etlastname, etemail, etalteremail, etcompany, etaddress, etcountrycode, etphone,
            etlicence, etpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        etname = (EditText) findViewById(R.id.et_name);
        etlastname = (EditText) findViewById(R.id.et_lastname);
        etemail = (EditText) findViewById(R.id.et_email);
        etalteremail = (EditText) findViewById(R.id.et_alteremail);
        etcompany = (EditText) findViewById(R.id.et_companyname);
        etaddress = (EditText) findViewById(R.id.et_address);
        etcountrycode = (EditText) findViewById(R.id.et_countrycode);
        etphone = (EditText) findViewById(R.id.et_phone);
        etlicence = (EditText) findViewById(R.id.edtlicensecode);
        etpassword = (EditText) findViewById(R.id.et_login_password);
        Button register = (Button) findViewById(R.id.btn_register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        String email = etemail.getText().toString().trim();
        String licence = etlicence.getText().toString().trim();
        String password = etpassword.getText().toString();
        // Only these four fields are required. Name, e-mail and licence are trimmed before the
        // length check but the password is not, so a password of a single space passes.
        if (etname.getText().toString().trim().length() < 1 || email.length() < 1
                || licence.length() < 1 || password.length() < 1) {
            Toast.makeText(getApplicationContext(), "Please fill in name, e-mail, licence code and password", Toast.LENGTH_LONG).show();
            return;
        }
        // Opening through DatabaseHelper with DB_NAME creates the folder and the shared tables
        // when needed, so users exists before the insert.
        SQLiteDatabase database = new DatabaseHelper(this, DatabaseHelper.DB_NAME).openDataBase();
        ContentValues user = new ContentValues();
        user.put("username", email);
        user.put("password", password);
        user.put("email", email);
        user.put("name", etname.getText().toString().trim());
        user.put("lastname", etlastname.getText().toString().trim());
        user.put("alteremail", etalteremail.getText().toString().trim());
        user.put("companyname", etcompany.getText().toString().trim());
        user.put("address", etaddress.getText().toString().trim());
        user.put("countrycode", etcountrycode.getText().toString().trim());
        user.put("phone", etphone.getText().toString().trim());
        user.put("license_code", licence);
        // New rows start with placeholder device values, active set to 1 and status pending. flag
        // is not set, so it stays NULL until something writes it.
        user.put("imei1", "0");
        user.put("imei2", "0");
        user.put("active", "1");
        user.put("status", "pending");
        // Each tap that passes the check inserts another row; nothing looks for an existing user
        // with the same e-mail.
        database.insert("users", null, user);

        // The licence server decides: only an accepted code sets users.flag='true'.
        startService(new Intent(this, webservice_send_users.class));

        // Set before startActivity, so the marker and the instance are in place when the next
        // screen starts.
        val = "Miii";
        fa = this;
        startActivity(new Intent(this, MainLoginActivity.class));
    }
}
