package tw.obmebex.toolkit.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Sends action 1 to a listener the first time one registers under its tag, and remembers that in
 * the default shared preferences, so it comes once per install.
 */
public class ListenerHub {
    private final SharedPreferences prefs;

    private ListenerHub(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static ListenerHub getInstance(Context context) {
        return new ListenerHub(context);
    }

    public void register(String tag, ActionListener listener) {
        if (!prefs.getBoolean(tag, false)) {
            prefs.edit().putBoolean(tag, true).commit();
            listener.onAction(1);
        }
    }
}
