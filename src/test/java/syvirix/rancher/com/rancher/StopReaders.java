package syvirix.rancher.com.rancher;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Ends the app's own threads (the reader and scale loops poll their device until their screen
 * closes them) when a test ends, so that they do not run on through the later tests.
 */
public class StopReaders extends RunListener {
    @Override
    @SuppressWarnings("deprecation")
    public void testFinished(Description description) throws InterruptedException {
        // The app's thread subclasses are matched by class name, not by thread name.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getClass().getName();
            if (name.startsWith("syvirix.") || name.startsWith("rid.")) {
                thread.interrupt();
                // Each gets up to 200 ms to end after the interrupt; only threads still running
                // after that are stopped.
                thread.join(200);
                if (thread.isAlive()) {
                    thread.stop();
                }
            }
        }
    }
}
