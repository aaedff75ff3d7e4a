package syvirix.rancher.com.rancher;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** The screen that shows once every screen started from {@code from} has opened. */
    public static Activity current(Activity from) throws ClassNotFoundException {
        Activity next;
        while ((next = next(from)) != null) {
            from = next;
        }
        return from;
    }
}
