/*
 * Tests that DBServiceXML downloads the file "therancher" from the SFTP user's home, saves it to
 * external storage with the same bytes, finishes, and starts an ACTION_VIEW intent for an Android
 * package. The test starts a local SFTP server with a trusted host key, points the preferences at
 * it, moves AsyncTask work onto its own daemon threads, and polls for the next started activity.
 */
package syvirix.rancher.com.rancher.startup;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.apache.sshd.server.SshServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import servers.SftpServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DBServiceXML downloads "therancher" from the SFTP server and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DBServiceXMLTest {

    /**
     * Holds the server root and is deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SshServer sftp;

    @After
    public void tearDown() throws Exception {
        // Stops the server immediately after the test, even on failure.
        if (sftp != null) sftp.stop(true);
    }

    @Test
    public void downloadsTheFileAndOpensTheInstaller() throws Exception {
        File root = tmp.newFolder("sftp");
        File home = new File(root, "sftp_user");
        home.mkdirs();
        byte[] served = "the served package".getBytes("UTF-8");
        // The served bytes are known, so the saved file can be compared byte for byte.
        Files.write(new File(home, "therancher").toPath(), served);
        sftp = SftpServer.start(0, root, "sftp_user", "farm-sftp");
        SftpServer.trust(sftp, RuntimeEnvironment.getApplication().getFilesDir());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sftp_host", "127.0.0.1").putString("sftp_port", String.valueOf(sftp.getPort()))
                .putString("sftp_password", "farm-sftp").commit();

        // its task then polls the screen's window for up to a minute: keep it off the shared executor
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool(r -> {
            // The threads are daemon threads, so a task still polling after the test ends cannot
            // keep the JVM running.
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        DBServiceXML screen = Robolectric.buildActivity(DBServiceXML.class).setup().get();
        Intent install = null;
        // Polls at most 200 times 100 ms, about 20 seconds, idling the main looper until the
        // screen has started an activity.
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(screen).getNextStartedActivity();
        }
        File got = new File(Environment.getExternalStorageDirectory(), "therancher");
        assertArrayEquals(served, Files.readAllBytes(got.toPath()));
        assertTrue(screen.isFinishing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
