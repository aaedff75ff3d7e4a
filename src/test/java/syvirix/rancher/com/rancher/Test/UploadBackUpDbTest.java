/*
 * Tests the two upload services against a local SFTP server. The backup service zips the database
 * and uploads it as the user's e-mail plus ".zip". The CSV service uploads the profile report. The
 * backup must fail without a success toast when the upload folder is missing or the host key is
 * not trusted. upload() starts the server in a temporary folder, trusts its key, points the
 * preferences at it, starts the service and polls until the file appears. The sftp field is
 * stopped after every test.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.Service;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import servers.SftpServer;
import syvirix.rancher.com.rancher.Information.Decompressdb;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backup service zips the database and uploads it over SFTP (it unzips to the same database); the CSV service uploads the profile's report. */
@RunWith(RobolectricTestRunner.class)
public class UploadBackUpDbTest {

    /**
     * Holds the server roots and the restored copy, and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by upload() or by the test itself, so tearDown can stop whichever server was started.
     */
    private SshServer sftp;

    @After
    public void tearDown() throws Exception {
        // Stops the server immediately, even if a test failed before or during its upload.
        if (sftp != null) sftp.stop(true);
    }

    /** Starts the service as the host does against the SFTP server with the account; the uploaded file. */
    private File upload(Class<? extends Service> service, String user, String password, String name) throws Exception {
        File root = tmp.newFolder("sftp");
        // The service writes into this path under the user's home, so it is created before the
        // server starts.
        File images = new File(root, user + "/inetpub/wwwroot/BUILDCAPTUREPUB/BUILDCAPTURE/Views/Images");
        images.mkdirs();
        sftp = SftpServer.start(0, root, user, password);
        // Adds the server's host key to what the app trusts in its files directory. Without this
        // the connection is refused, as serverWhoseHostKeyIsNotKnownGetsNoBackup checks.
        SftpServer.trust(sftp, RuntimeEnvironment.getApplication().getFilesDir());
        // The services read the host, port and password from the default preferences. The port is
        // the one the server picked, because it was started with port 0.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sftp_host", "127.0.0.1").putString("sftp_port", String.valueOf(sftp.getPort()))
                .putString("sftp_password", password).commit();

        Robolectric.buildService(service).create().startCommand(0, 1);
        File uploaded = new File(images, name);
        // Polls at most 150 times 100 ms, about 15 seconds, idling the main looper so the
        // service's posted work goes on.
        for (int i = 0; i < 150 && !uploaded.isFile(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A short extra wait after the file appears lets the service finish and post its toast
        // before it is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(uploaded.isFile());
        return uploaded;
    }

    @Test
    public void profileCsvIsUploadedAndTheAppRunsOn() throws Exception {
        SQLiteDatabase db = Screens.startDatabase(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT INTO users(name, email) VALUES ('Jo', 'jo@farm.example')");
        db.execSQL("INSERT INTO animalregistration(eid, visualno, isalive) VALUES ('E1', 'V1', 'Alive')");
        Screens.online(RuntimeEnvironment.getApplication());
        // Clicking the profile's Button writes the CSV that the upload service then sends.
        AnimalProfileTest.profileOf("E1").findViewById(R.id.Button).performClick(); // writes the profile's CSV

        File uploaded = upload(Service_UploadCSV.class, "sftpuser", "farm-sftp", Animal_Profile.upload_file_name);
        assertTrue(new String(Files.readAllBytes(uploaded.toPath()), "UTF-8").contains("VISUAL NUMBER:\tV1"));
        assertEquals("Service Completed Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupThatTheServerCannotTakeIsNotReportedAsDone() throws Exception {
        SQLiteDatabase db = Screens.startDatabase(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT INTO users(name, email) VALUES ('Jo', 'jo@farm.example')");
        db.close();
        // The server's root has no Images folder under the user's home, so the upload cannot be
        // stored.
        sftp = SftpServer.start(0, tmp.newFolder("sftp"), "YOUR_SFTP_USERNAME", "farm-sftp"); // no upload folder
        SftpServer.trust(sftp, RuntimeEnvironment.getApplication().getFilesDir());
        backupStopsUnreported();
    }

    @Test
    public void serverWhoseHostKeyIsNotKnownGetsNoBackup() throws Exception {
        SQLiteDatabase db = Screens.startDatabase(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT INTO users(name, email) VALUES ('Jo', 'jo@farm.example')");
        db.close();
        File root = tmp.newFolder("sftp");
        File images = new File(root, "YOUR_SFTP_USERNAME/inetpub/wwwroot/BUILDCAPTUREPUB/BUILDCAPTURE/Views/Images");
        images.mkdirs();
        // SftpServer.trust is not called, so the app does not know the server's host key.
        sftp = SftpServer.start(0, root, "YOUR_SFTP_USERNAME", "farm-sftp"); // not in known_hosts
        backupStopsUnreported();
        // No file may reach the folder when the host key is unknown.
        assertEquals(0, images.list().length);
    }

    private void backupStopsUnreported() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sftp_host", "127.0.0.1").putString("sftp_port", String.valueOf(sftp.getPort()))
                .putString("sftp_password", "farm-sftp").commit();
        Service service = Robolectric.buildService(Service_UploadBackUpDb.class).create().startCommand(0, 1).get();
        // Waits up to about 15 seconds for the service to call stopSelf. Both failure cases must
        // end the service and must not show any toast.
        for (int i = 0; i < 150 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zippedDatabaseIsUploadedAndUnzipsToTheDatabase() throws Exception {
        SQLiteDatabase db = Screens.startDatabase(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT INTO users(name, email) VALUES ('Jo', 'jo@farm.example')");
        db.execSQL("INSERT INTO animalregistration(visualno, breed) VALUES ('V7', 'Nguni')");
        db.close();

        // The uploaded name is the users row's e-mail plus ".zip".
        File uploaded = upload(Service_UploadBackUpDb.class, "YOUR_SFTP_USERNAME", "farm-sftp", "jo@farm.example.zip");

        File restored = tmp.newFolder("restored");
        // Unzipping must give a file named "therancher" that opens as SQLite and still holds the
        // row inserted before the backup.
        Decompressdb.unzip(uploaded.getPath(), restored.getPath());
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(new File(restored, "therancher").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = copy.rawQuery("SELECT breed FROM animalregistration WHERE visualno = 'V7'", null);
        assertTrue(c.moveToFirst());
        assertEquals("Nguni", c.getString(0));
        c.close();
        copy.close();
    }
}
