package tw.obmebex.glide.tool;

import android.content.Context;

import com.google.android.gms.b.e;
import com.google.android.gms.b.i;
import com.google.android.gms.b.j;
import com.google.android.gms.b.n;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;

/**
 * Process-wide singleton. It keeps the application context, not the one passed in, and creates one
 * tracker per TrackerType lazily on first hit.
 */
public class AnalyticsTracker {

    private HashMap<TrackerType, n> trackers = new HashMap<>();
    private Context appContext;
    private static AnalyticsTracker instance;
    private boolean enabled = true;

    private AnalyticsTracker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot each build and store a tracker for the same type.
     */
    private synchronized n getTracker(TrackerType trackerType) {
        if (!trackers.containsKey(trackerType)) {

            e analytics = e.a(appContext);
            n t = null;
            // APP_TRACKER and GLOBAL_TRACKER use the same config resource but are cached under
            // separate keys.
            if (trackerType == TrackerType.APP_TRACKER || trackerType == TrackerType.GLOBAL_TRACKER) {
                t = analytics.a(R.xml.global_tracker);
            }
            // Language and country are read once when the tracker is created. A later locale
            // change does not reach a cached tracker.
            t.b(Locale.getDefault().getLanguage());
            t.a(Locale.getDefault().getCountry());
            trackers.put(trackerType, t);

        }
        return trackers.get(trackerType);
    }

    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    private void sendScreenView(String clssName) {
        sendHit(new j().a(clssName).a());
    }

    /**
     * Each null string field is left out of the hit. A value is added only when it is zero or
     * more, so -1 means no value.
     */
    private void sendEvent(String category, String action, String lbl, long value) {

        i build = new i();

        if (category != null)
            build.a(category);

        if (action != null)
            build.b(action);

        if (lbl != null)
            build.c(lbl);

        if (value >= 0)
            build.a(value);

        sendHit(build.a());
    }

    /**
     * The tracker is created even when disabled, but the hit is dropped.
     */
    private void sendHit(Map<String, String> hitMap) {
        n tracker = getTracker(TrackerType.APP_TRACKER);
        if (enabled) {
            tracker.a(hitMap);
        }
    }

    public void trackFacebookLike() {
        sendEvent(appContext.getString(R.string.analytics_business_category),
                appContext.getString(R.string.analytics_action_user_facebook_like), null, 0);
    }

    public void trackBegin(int type) {
        // The label is the type as text, e.g. type 3 gives "3". No value is sent.
        sendEvent(appContext.getString(R.string.analytics_begin_category), null, "" + type, -1);
    }

    public void trackCancel(int type, long value) {
        sendEvent(appContext.getString(R.string.analytics_cancel_category), null, "" + type,
                value);
    }

    /**
     * Sends the exception message as a screen view, not an event. A null exception sends nothing.
     */
    public void trackException(Exception ex) {
        if (ex != null) {
            sendScreenView(ex.getMessage());
        }
    }

    /**
     * Needs both the page item and its gesture info. The action is the gesture label, and the
     * label is "pos,action", e.g. pos 2 with action 5 gives "2,5". dt is the value and is dropped
     * if negative.
     */
    public void trackWork(PageItem pageItem, int action, long dt, int pos) {
        if (pageItem != null && pageItem.getLaunchItem() != null) {
            String lblName;
            lblName = pageItem.getLaunchItem().getLabel(appContext);
            sendEvent(appContext.getString(R.string.analytics_work_category), lblName, pos + "," + action, dt);
        }
    }

    public void trackUnlock(boolean loading) {
        sendEvent(appContext.getString(R.string.analytics_business_category),
                appContext.getString(R.string.analytics_action_user_unlock_advanced),
                appContext.getString(loading ? R.string.analytics_label_first_unlock : R.string.analytics_label_restore_unlock), 0);
    }

    public void trackCheckUnlock() {
        sendEvent(appContext.getString(R.string.analytics_business_category),
                appContext.getString(R.string.analytics_action_user_check_unlock), null, 0);
    }

    public void trackLicenseFailed() {
        sendEvent(appContext.getString(R.string.analytics_business_category),
                appContext.getString(R.string.analytics_action_user_license_failed), null, 0);
    }

}
