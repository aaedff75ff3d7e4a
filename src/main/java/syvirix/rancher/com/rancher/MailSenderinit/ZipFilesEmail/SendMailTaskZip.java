package syvirix.rancher.com.rancher.MailSenderinit.ZipFilesEmail;

import android.app.Activity;

import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;

/**
 * SendMailTask for the zipped database backup (e.g. Rancher1.zip in the app's files folder):
 * the same arguments and the same SMTP setting.
 */
public class SendMailTaskZip extends SendMailTask {

    /**
     * Both constructors only pass through, so arguments, SMTP setting and error handling are
     * exactly SendMailTask's.
     */
    public SendMailTaskZip(Activity activity, ProgressDialogShow pds) {
        super(activity, pds);
    }

    public SendMailTaskZip(Activity activity) {
        super(activity);
    }
}
