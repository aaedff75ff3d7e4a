/*
 * Wraps one indeterminate ProgressDialog with a fixed "Please Wait..." message, show and hide
 * calls, and a way to replace the text. The dialog is static, so every instance works on whichever
 * dialog the last constructor created.
 */
package syvirix.rancher.com.rancher.WeightCapture;

import android.app.ProgressDialog;
import android.content.Context;

import syvirix.rancher.com.rancher.R;

public class ProgressDialogShow {
    Context context;
    // for showing progressdialog

    static ProgressDialog progressDialog=null;


    public ProgressDialogShow(Context _context) {

        context = _context;
        // Because progressDialog is static, creating a second instance replaces the dialog that
        // all earlier instances show and hide.
        progressDialog = new ProgressDialog(context,R.style.AppTheme_Dark_Dialog);
    }
    public void showProgressDialog(boolean cancellable) {
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancellable);

        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
    }

    public void hideProgressDialog() {


        progressDialog.dismiss();
        progressDialog.hide();

    }
    /**
     * Only the first argument is used; calling with no arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public void update(String... progress) {
        progressDialog.setMessage(progress[0].toString());

    }


}
