/*
 * Robolectric test that a file picked on the OneDrive screen reaches the server as an attachment.
 * setUp starts a local RestServer, stores its url as the dreamfactory_url preference and sets up
 * MainActivityOnedrive. The test seeds a user, answers the picker's GET_CONTENT request with a
 * OneDrive link, and runs the Service_attachment the screen starts. It waits for the screen's
 * static progress dialog to close, then checks the link, file name and user email in the server's
 * attachments table.
 */
package syvirix.rancher.com.rancher.Test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import servers.RestServer;
import syvirix.rancher.com.rancher.DreamFactoryService.Service_attachment;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The OneDrive screen sends a picked file's link to the server. */
@RunWith(RobolectricTestRunner.class)
public class OnedriveTest {

    private RestServer server;
    private MainActivityOnedrive screen;

    @Before
    public void setUp() throws Exception {
        server = new RestServer(0).start();
        // commit writes synchronously, so the url is stored before the screen is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("dreamfactory_url", server.url()).commit();
        screen = Robolectric.buildActivity(MainActivityOnedrive.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops each test's server so the next setUp starts a fresh one.
        server.stop();
    }

    @Test
    public void pickedLinkReachesTheServer() throws Exception {
        // The email the server is expected to receive comes from this users row.
        new DatabaseHelper(screen, DatabaseHelper.DB_NAME).openDataBase()
                .execSQL("INSERT INTO users(name, email) VALUES ('Jo', 'jo@farm.example')");
        screen.findViewById(R.id.startPickerButton).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker with a OneDrive link; the screen shows its last path segment,
        // Herd.csv.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("https://onedrive.example/files/Herd.csv")));
        assertEquals("Herd.csv", ((TextView) screen.findViewById(R.id.pic_name)).getText().toString());

        // Advancing the main looper by one second lets the screen's delayed work start the upload
        // service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Service_attachment.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is built from the
        // started intent and given one start command with start id 1.
        Robolectric.buildService(Service_attachment.class, started).create().startCommand(0, 1);
        // Waits up to 100 rounds of 100 ms, about ten seconds, idling the main looper each round
        // so posted work can close the dialog.
        for (int i = 0; i < 100 && MainActivityOnedrive.pdd.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(MainActivityOnedrive.pdd.isShowing());
        Map<String, Object> sent = server.table("attachments").get(0);
        assertEquals("https://onedrive.example/files/Herd.csv", sent.get("link"));
        assertEquals("Herd.csv", sent.get("name"));
        assertEquals("jo@farm.example", sent.get("email"));
    }
}
