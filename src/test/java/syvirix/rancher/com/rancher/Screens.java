package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import static org.robolectric.Shadows.shadowOf;

/** Follows the screens that the app starts, as the host would open them. */
public final class Screens {
    private Screens() {
    }

    /** The next screen that {@code from} (or the application) started, opened; null if none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs a tap that may end the app with System.exit; true if it did (the test runs on). */
    public static boolean exits(Runnable tap) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exited();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            tap.run();
            return false;
        } catch (Exited e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static class Exited extends Error {
    }

    /** The screen that shows once every screen started from {@code from} has opened. */
    public static Activity current(Activity from) throws ClassNotFoundException {
        Activity next;
        while ((next = next(from)) != null) {
            from = next;
        }
        return from;
    }
}
