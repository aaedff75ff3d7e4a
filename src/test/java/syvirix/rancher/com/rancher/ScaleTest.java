/*
 * Tests that the two scale-reading screens turn the text a bonded Bluetooth scale sends into a
 * shown weight, and that they handle the socket correctly. Each test first calls scale() to store
 * the scale in settings, bond a shadow device and queue the scale's bytes on its RFCOMM socket. It
 * then opens ScaleCount or ScaleWeight, polls the shown text with weight(), and ends with back()
 * so the screen's reader stops. The device name decides the format: names like "XH160155071" send
 * reversed chunks after "=", and names like "SCALE-A12" send comma-separated or NET lines ended by
 * a carriage return.
 */
package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import syvirix.rancher.com.rancher.SettingsPackage.Devices.ScaleDB;
import syvirix.rancher.com.rancher.WeightCapture.ScaleWeight;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scale screens read the bonded scale chosen in settings (scaledevice) through its socket. */
@RunWith(RobolectricTestRunner.class)
public class ScaleTest {

    /** Chooses the scale in settings, bonds it, and lets it send the text once connected. */
    static void scale(String name, String sends) throws Exception {
        // The settings row and the shadow device below share one MAC, so the bonded device the
        // screen finds matches the scale chosen in settings.
        ContentValues row = new ContentValues();
        row.put("scalename", name);
        row.put("scalemac", "00:11:22:33:44:66");
        ScaleDB settings = new ScaleDB(RuntimeEnvironment.getApplication(), DatabaseHelper.DB_NAME);
        // The handle from openDataBase is used only for this insert, and the helper is closed
        // right after so the screen can open the database itself.
        settings.openDataBase().insert("scaledevice", null, row);
        settings.close();
        BluetoothDevice scale = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        // The shadow name is what separates the two frame formats in these tests: "XH160155071"
        // frames are read reversed, and "SCALE-A12" frames are read as lines.
        shadowOf(scale).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(scale));
        // The bytes are queued on the socket's input feeder before any screen opens, so they are
        // already waiting when the screen's reader starts.
        shadowOf(scale.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                .getInputStreamFeeder().write(sends.getBytes("US-ASCII"));
    }

    /** The weight the screen shows once the scale's text is read; Back then closes the link. */
    static String weight(Activity screen, String expected) throws Exception {
        // The weight lands in the dialog input field, and it is updated from the reader through
        // the main looper.
        EditText shown = screen.findViewById(R.id.editTextDialogUserInput);
        // Polls at most 250 times 20 ms, about 5 seconds, and idles the main looper each pass so
        // that posted text updates are applied. It returns whatever is shown even on a timeout, so
        // an assertEquals failure prints the actual text. Passing an expected value that never
        // appears, such as "never", forces the full wait.
        for (int i = 0; i < 250 && !expected.equals(shown.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown.getText().toString();
    }

    /**
     * Presses Back by calling onKeyDown directly with a Back key-down event. Each test ends with
     * it so the screen closes its link and the reader thread ends.
     */
    static void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void scaleCountReadsReversedFramesAndCapturesTheWeight() throws Exception {
        // Traced through the assertion: the reversed chunk "=05.21" is shown as " 12.5", with a
        // leading space.
        scale("XH160155071", "=05.21");
        ScaleCount screen = Robolectric.buildActivity(ScaleCount.class).setup().get();
        assertEquals(" 12.5", weight(screen, " 12.5"));

        // Clicking button8 picks the shown weight: it is saved under NEWWEIGHT in the default
        // preferences and the screen finishes.
        screen.findViewById(R.id.button8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 12.5", PreferenceManager.getDefaultSharedPreferences(screen).getString("NEWWEIGHT", null));
        assertTrue(screen.isFinishing());
        back(screen);
    }

    @Test
    public void scaleCountClosesTheScaleWhenTheWeightIsPicked() throws Exception {
        // The GS line "ST,GS,+0012.5kg\r" is shown as "0012.5": the sign and the unit are dropped.
        scale("SCALE-A12", "ST,GS,+0012.5kg\r");
        ScaleCount screen = Robolectric.buildActivity(ScaleCount.class).setup().get();
        assertEquals("0012.5", weight(screen, "0012.5"));

        screen.findViewById(R.id.button8).performClick();
        // Asks the bonded device for the socket again and expects it to be disconnected, which
        // shows that picking the weight closed the link.
        assertFalse(BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next()
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).isConnected());
    }

    @Test
    public void scaleCountSkipsAReversedChunkThatIsNoNumberAndReadsTheNext() throws Exception {
        // "=0x" is not a number, so nothing may be shown. The full 5-second wait with "never"
        // shows the field stays empty, and the reader must still be alive for the next chunk.
        scale("XH160155071", "=0x");
        ScaleCount screen = Robolectric.buildActivity(ScaleCount.class).setup().get();
        assertEquals("", weight(screen, "never"));
        // Feeds a valid chunk later on the same socket. Reading " 12.5" afterwards shows that the
        // bad chunk was skipped rather than ending the reader.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next()
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                .getInputStreamFeeder().write("=05.21".getBytes("US-ASCII"));
        assertEquals(" 12.5", weight(screen, " 12.5"));
        back(screen);
    }

    @Test
    public void scaleCountReadsNetAndGsLines() throws Exception {
        // Two lines arrive. The NET line "NET:  31.75kg" comes last and wins, shown as "  31.75"
        // with its spaces kept.
        scale("SCALE-A12", "ST,GS,+0012.5kg\r\nNET:  31.75kg\r");
        ScaleCount screen = Robolectric.buildActivity(ScaleCount.class).setup().get();
        assertEquals("  31.75", weight(screen, "  31.75"));
        back(screen);
    }

    @Test
    public void scaleCountBackWhileALineIsBeingReadEndsTheReaderWithoutACrash() throws Exception {
        scale("SCALE-A12", "ST,GS,+0012.5kg\r");
        // seen opens when the reader has logged a nonzero available-byte count. closed opens once
        // Back has been pressed, which lets the reader go on.
        final CountDownLatch seen = new CountDownLatch(1), closed = new CountDownLatch(1);
        // One-element arrays let the anonymous stream below hand the reader thread and any crash
        // back to the test thread.
        final Thread[] reader = new Thread[1];
        final Throwable[] crash = new Throwable[1];
        // Keeps the original log stream so the finally block can restore it for later tests.
        PrintStream logs = ShadowLog.stream;
        // Holds the reader where it has seen the scale's bytes and not yet read them, while Back
        // is pressed.
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                // Only the first nonzero "Available" log line blocks, because seen.getCount()
                // drops to 0 after it. This holds the reader between seeing the bytes and reading
                // them.
                if (line.startsWith("I/Available: ") && !line.endsWith(" 0") && seen.getCount() > 0) {
                    reader[0] = Thread.currentThread();
                    // The handler records any exception that ends the reader once it resumes after
                    // Back. Without it the crash would go unseen by the test.
                    reader[0].setUncaughtExceptionHandler((t, e) -> crash[0] = e);
                    seen.countDown();
                    try {
                        // Waits at most 5 seconds, so a test that never counts down closed cannot
                        // hang the reader forever.
                        closed.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                    }
                }
            }
        };
        try {
            ScaleCount screen = Robolectric.buildActivity(ScaleCount.class).setup().get();
            // The screen must reach the blocked point within 5 seconds before Back is pressed.
            // Otherwise Back would not race the read at all.
            assertTrue(seen.await(5, TimeUnit.SECONDS));
            back(screen);
            // Releases the reader only after Back has run, so it resumes with the link already
            // closed.
            closed.countDown();
            // Waits up to 5 seconds for the reader to finish, so crash[0] is set before the
            // assertion if it failed.
            reader[0].join(5000);
        } finally {
            ShadowLog.stream = logs;
        }
        assertNull(crash[0]);
    }

    @Test
    public void scaleWeightReadsReversedFrames() throws Exception {
        // Traced through the assertion: "=000.08" is shown as " 80.0" on the ScaleWeight screen,
        // the same reversed reading as on ScaleCount.
        scale("XH160155071", "=000.08");
        ScaleWeight reversed = Robolectric.buildActivity(ScaleWeight.class).setup().get();
        assertEquals(" 80.0", weight(reversed, " 80.0"));
        back(reversed);
    }

    @Test
    public void scaleWeightReadsGsLines() throws Exception {
        scale("SCALE-A12", "ST,GS,+0012.5kg\r");
        ScaleWeight lines = Robolectric.buildActivity(ScaleWeight.class).setup().get();
        assertEquals("0012.5", weight(lines, "0012.5"));
        back(lines);
    }
}
