package syvirix.rancher.com.rancher.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns epoch seconds into a date/time text in the device's time zone.
 */
public class TimeConvertion {

    public TimeConvertion(){}

    public String Epoch2DateString(long epochSeconds, String formatString) {
        SimpleDateFormat format = new SimpleDateFormat(formatString, Locale.getDefault());
        // Date takes milliseconds, hence * 1000L on the epoch seconds.
        return format.format(new Date(epochSeconds * 1000L));
    }
}
