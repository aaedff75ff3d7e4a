package servers;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The SMTP server for a run of the app (GreenMail, any login accepted) on 127.0.0.1, by default
 * on the port of the setting smtp_port (3025); it prints each message it receives.
 * Run: mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=servers.SmtpServer -Dexec.args=3025
 */
public class SmtpServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3025;
        // Authentication is off, so any user and password the app sends is accepted.
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        System.out.println("SMTP on 127.0.0.1:" + port);
        // seen counts the messages already printed, so each message is printed once.
        for (int seen = 0; ; ) {
            // Blocks until the server holds at least one more message than was printed;
            // Long.MAX_VALUE means it waits with no practical timeout.
            mail.waitForIncomingEmail(Long.MAX_VALUE, seen + 1);
            jakarta.mail.internet.MimeMessage[] got = mail.getReceivedMessages();
            for (; seen < got.length; seen++) {
                System.out.println("mail to " + java.util.Arrays.toString(got[seen].getAllRecipients())
                        + ": " + got[seen].getSubject());
            }
        }
    }
}
