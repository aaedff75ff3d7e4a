/*
 * Sends one e-mail, with an optional file attached, on an AsyncTask worker thread and reports the
 * outcome back on the UI thread. doInBackground passes the raw execute arguments to send. send
 * unpacks them by position, builds a JavaMail Session from the stored SMTP host and port,
 * assembles a multipart MimeMessage and hands it to Transport.send. A failure is returned as the
 * task result instead of being thrown, so onPostExecute can hide the optional progress dialog and
 * show a toast. filesDir and password are static helpers the screens call when they place report
 * files and start a send.
 */
package syvirix.rancher.com.rancher.MailSenderinit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.dfapi.Hosts;
import syvirix.rancher.com.rancher.WeightCapture.ProgressDialogShow;

/**
 * Sends one e-mail over SMTP in the background, with an optional attachment from the app's files
 * folder (/Android/data/syvirix.rancher.com.rancher/files/ on external storage).
 * execute(from, password, List to, [cc, [bcc, [attachment title]]], subject, body, attachment | "none"):
 * the first three and the last three arguments are fixed, the ones between are optional.
 * The server is the setting smtp_host / smtp_port (default SharedPreferences, else R.string).
 * The screens pass the sending account's password from the setting smtp_password (see password).
 */
public class SendMailTask extends AsyncTask<Object, Object, Object> {

    /**
     * Used as the Context that send reads preferences and resources from, and later as the host of
     * the failure toast.
     */
    private final Activity sendMailActivity;
    /**
     * Null when the one-argument constructor is used; onPostExecute checks for that before hiding
     * it.
     */
    private final ProgressDialogShow pds;

    public SendMailTask(Activity activity, ProgressDialogShow pds) {
        this.sendMailActivity = activity;
        this.pds = pds;
    }

    public SendMailTask(Activity activity) {
        this(activity, null);
    }

    /** The folder that the screens write their reports (and the database zip) to. */
    public static File filesDir() {
        // The path is built by concatenation on the external storage root and the folder is not
        // created here; send only checks that the named file exists under it.
        return new File(Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/syvirix.rancher.com.rancher/files/");
    }

    /** The sending account's password: the setting smtp_password, which the app leaves empty. */
    public static String password(Context context) {
        return Hosts.get(context, "smtp_password", R.string.smtp_password);
    }

    @Override
    protected Object doInBackground(Object... args) {
        try {
            // publishProgress hands the text to onProgressUpdate on the UI thread, which only logs
            // it.
            publishProgress("Sending email....");
            send(sendMailActivity, args);
            publishProgress("Email Sent.");
            return null;
        } catch (Exception e) {
            Log.e("SendMailTask", "Sending failed", e);
            // Any exception from send, such as MessagingException or FileNotFoundException,
            // becomes the task result, while a null result means the send succeeded.
            return e;
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        Log.i("SendMailTask", values[0].toString());
    }

    @Override
    protected void onPostExecute(Object result) {
        if (pds != null) {
            pds.hideProgressDialog();
        }
        // A null result skips the toast, so a successful send shows nothing here.
        if (result instanceof Exception) {
            Toast.makeText(sendMailActivity, "Email could not be sent: "
                    + ((Exception) result).getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static and throwing rather than catching, so each failure reaches doInBackground, which
     * turns it into the task result.
     */
    static void send(Context context, Object... args) throws MessagingException, FileNotFoundException {
        int n = args.length;
        final String from = args[0].toString();
        final String password = args[1].toString();
        List<?> to = (List<?>) args[2];
        // The optional slots are detected from the argument count: 6 arguments carry none, 7 add
        // cc, 8 add bcc and 9 add the attachment title. For example, with 9 arguments the subject
        // is at index 6, the body at 7 and the attachment at 8.
        String cc = n > 6 ? args[3].toString() : "";
        String bcc = n > 7 ? args[4].toString() : "";
        String title = n > 8 ? args[5].toString() : "";
        String subject = args[n - 3].toString();
        String body = args[n - 2].toString();
        // A null attachment argument is treated the same as "none".
        String attachment = args[n - 1] == null ? "none" : args[n - 1].toString();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Properties props = new Properties();
        props.put("mail.smtp.host", prefs.getString("smtp_host", context.getString(R.string.smtp_host)));
        props.put("mail.smtp.port", prefs.getString("smtp_port", context.getString(R.string.smtp_port)));
        // SMTP AUTH is switched on only when a password was given; the Authenticator below answers
        // with from and password when the session asks for credentials.
        props.put("mail.smtp.auth", String.valueOf(password.length() > 0));
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(from, password);
            }
        });

        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        // Null or blank entries in the to list are skipped and each kept address is trimmed; a
        // malformed address throws AddressException, which is a MessagingException.
        for (Object address : to) {
            if (address != null && address.toString().trim().length() > 0) {
                message.addRecipient(Message.RecipientType.TO, new InternetAddress(address.toString().trim()));
            }
        }
        // cc and bcc are single comma-separated strings parsed by InternetAddress.parse, and blank
        // ones are left out.
        if (cc.trim().length() > 0) {
            message.addRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
        }
        if (bcc.trim().length() > 0) {
            message.addRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc));
        }
        message.setSubject(subject);

        MimeBodyPart text = new MimeBodyPart();
        text.setText(body);
        Multipart content = new MimeMultipart();
        content.addBodyPart(text);
        // Both "none" and an empty name mean no attachment, so the message then has only the text
        // part.
        if (!"none".equals(attachment) && attachment.length() > 0) {
            File file = new File(filesDir(), attachment);
            // A missing file stops the send before any connection is made, and its full path
            // becomes the message of the failure toast.
            if (!file.isFile()) {
                throw new FileNotFoundException(file.getPath());
            }
            MimeBodyPart part = new MimeBodyPart();
            part.setDataHandler(new DataHandler(new FileDataSource(file)));
            // The attachment shows the title when one was passed and otherwise the plain file
            // name.
            part.setFileName(title.length() > 0 ? title : attachment);
            content.addBodyPart(part);
        }
        message.setContent(content);
        // Transport.send connects, sends and closes in one blocking call on the worker thread.
        Transport.send(message);
    }
}
