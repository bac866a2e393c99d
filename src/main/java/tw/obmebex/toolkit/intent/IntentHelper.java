/*
 * Builds an ACTION_VIEW intent for a market details URI carrying this app's package name, which it
 * reads from the application context kept at creation.
 */
package tw.obmebex.toolkit.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentHelper {
    private final Context context;

    private IntentHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static IntentHelper getInstance(Context context) {
        return new IntentHelper(context);
    }

    /**
     * Views this app's page in the store.
     */
    public Intent createIntent() {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
    }
}
