package syvirix.rancher.com.rancher.dfapi;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The addresses of the outside servers: a default SharedPreferences value under the key
 * overrides the app's own setting (res/values/strings_services.xml, pointed at this machine).
 */
public class Hosts
{
    /**
     * A value stored under key wins over the resource string, even an empty one. The resource is
     * read only as the fallback.
     */
    public static String get(Context context, String key, int defaultRes)
    {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, context.getString(defaultRes));
    }
}
