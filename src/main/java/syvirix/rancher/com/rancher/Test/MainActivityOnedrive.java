/*
 * Lets the user pick a file in OneDrive or upload a local file to OneDrive. The picker button sets
 * the picker flag and starts the picker. The saver button clears the flag and uploads the file
 * named by Animal_Profile.upload_file_name from the app's external files folder. onActivityResult
 * uses the flag, which is kept across recreation through the instance state, to send each result
 * to the picker or the saver. A successful pick shows the name and link, saves them in public
 * static fields, and one second later shows a progress dialog and starts Service_attachment.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.DreamFactoryService.Service_attachment;
import syvirix.rancher.com.rancher.R;

import com.microsoft.onedrivesdk.picker.IPicker;
import com.microsoft.onedrivesdk.picker.IPickerResult;
import com.microsoft.onedrivesdk.picker.LinkType;
import com.microsoft.onedrivesdk.picker.Picker;
import com.microsoft.onedrivesdk.saver.ISaver;
import com.microsoft.onedrivesdk.saver.Saver;
import com.microsoft.onedrivesdk.saver.SaverException;

import java.io.File;
import java.util.Calendar;

public class MainActivityOnedrive extends AppCompatActivity {
    /**
     * Public static, so other classes can read the dialog and the last picked link and name; a new
     * dialog is made on each onCreate.
     */
    public static ProgressDialog pdd;
    public static String thelink;
    public static String thename;
    private IPicker mPicker;
    private ISaver mSaver;

    //TODO: overwrite with your graph client id
    private String ONEDRIVE_Client_ID = "YOUR_ONEDRIVE_CLIENT_ID";
    /**
     * Records which flow started the last outside activity, because onActivityResult has no other
     * way here to tell a picker result from a saver result.
     */
    private boolean picker = false;

    private final View.OnClickListener mStartPickingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            picker = true;
            mPicker = Picker.createPicker(ONEDRIVE_Client_ID);
            // The picker is asked for a web-view link to the chosen file, and that link text is
            // what gets stored in thelink.
            mPicker.startPicking((Activity) v.getContext(), LinkType.WebViewLink);
        }
    };

    private final View.OnClickListener FilesaverListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            picker = false;
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // current year
            int mMonth = c.get(Calendar.MONTH); // current month
            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            int hr = c.get(Calendar.HOUR);
            int min = c.get(Calendar.MINUTE);
            int sec = c.get(Calendar.SECOND);
            Double tt = 0.0;
            String s = mDay + "_" + (mMonth + 1) + "_" + mYear + "T" + hr + "_" + min + "_" + sec;
            String pp = Environment.getExternalStorageDirectory().getPath() + "/Android/data/syvirix.rancher.com.rancher/files/";
            String filename = Animal_Profile.upload_file_name;

            File file = new File(pp, filename);
            Log.e("file", Uri.parse("file://" + file.getAbsolutePath()) + "...." + file);
            mSaver = Saver.createSaver(ONEDRIVE_Client_ID);
            mSaver.startSaving((Activity) v.getContext(), filename, Uri.parse("file://" + file.getAbsolutePath()));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is restored before any result arrives, so a result delivered after the activity
        // is recreated still goes to the right flow.
        if (savedInstanceState != null) {
            picker = savedInstanceState.getBoolean("picker", false);
        }
        setContentView(R.layout.activity_onedrive);
        pdd = new ProgressDialog(this);
        final Button startPickerButton = (Button) findViewById(R.id.startPickerButton);
        startPickerButton.setOnClickListener(mStartPickingListener);
        final Button startSaverButton = (Button) findViewById(R.id.saver);
        startSaverButton.setOnClickListener(FilesaverListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("picker", picker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (picker == true) {
            // Only the flag survives recreation, so the picker is rebuilt with the same client id
            // before it reads the result.
            if (mPicker == null) {
                mPicker = Picker.createPicker(ONEDRIVE_Client_ID);
            }

            IPickerResult result = mPicker.getPickerResult(requestCode, resultCode, data);
            // A null result skips the link handling and falls through to the super call at the
            // end.
            if (result != null) {
                Log.e("main", "Link to file '" + result.getName() + ": " + result.getLink());
                ((TextView) findViewById(R.id.pic_name)).setText(result.getName());
                ((TextView) findViewById(R.id.pic_link)).setText(result.getLink().toString());
                thelink = result.getLink().toString();
                thename = result.getName();

                try {
                    Handler handler = new Handler();

                    // The dialog and service start wait 1000 ms, while the toast below appears at
                    // once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pdd.setMessage("Please wait :)....");
                            pdd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            pdd.setTitle("Sending " + thename + "Link");
                            pdd.setIcon(R.drawable.hrs);
                            pdd.setIndeterminate(true);
                            pdd.setCanceledOnTouchOutside(false);
                            pdd.show();
                            Intent serviceIntent = new Intent(getApplicationContext(), Service_attachment.class);
                            startService(serviceIntent);

                        }
                    }, 1000);
                    Toast.makeText(getApplicationContext(), "User Registration Successful", Toast.LENGTH_LONG).show();
                    // Both returns on this path skip super.onActivityResult.
                    return;

                } catch (Exception e2) {
                    return;
                }
            }
        } else {
            try {
                // Rebuilt the same way as the picker, since mSaver is not restored after
                // recreation.
                if (mSaver == null) {
                    mSaver = Saver.createSaver(ONEDRIVE_Client_ID);
                }
                mSaver.handleSave(requestCode, resultCode, data);
            } catch (SaverException e) {
                // A failed save is only logged with its error type, and the user sees no message.
                Log.e("OneDriveSaver", e.getErrorType().toString());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
