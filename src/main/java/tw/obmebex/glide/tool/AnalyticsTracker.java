/*
 * Sends analytics events and exception reports for app actions through Google Analytics. Each
 * public track method builds a category, action, label and value from string resources and its
 * arguments, then calls sendEvent or sendException. Both pass a hit map to sendHit, which gets the
 * APP_TRACKER tracker from getTracker and sends the hit only while enabled is true. getTracker
 * creates a tracker on first use and then reuses the cached one, and getInstance hands out one
 * shared instance.
 */
package tw.obmebex.glide.tool;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;

public class AnalyticsTracker {

    private HashMap<TrackerType, Tracker> trackers = new HashMap<>();
    private Context appContext;
    private static AnalyticsTracker instance;
    /**
     * When false, sendHit still builds the tracker but sends nothing.
     */
    private boolean enabled = true;

    private AnalyticsTracker(Context context) {
        // Only the application context is kept, so the long-lived shared instance does not hold on
        // to an activity passed in by a caller.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads asking at once cannot both create and store a tracker for
     * the same type.
     */
    private synchronized Tracker getTracker(TrackerType trackerType) {
        if (!trackers.containsKey(trackerType)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(appContext);
            Tracker tracker = null;
            // APP_TRACKER and GLOBAL_TRACKER are both built from R.xml.global_tracker, but each is
            // cached under its own key, so asking for both makes two separate tracker objects.
            if (trackerType == TrackerType.APP_TRACKER || trackerType == TrackerType.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            }
            // Language and location are read from the default locale once, at creation: en_US
            // gives "en" and "US". A later locale change does not reach a tracker that is already
            // cached.
            tracker.setLanguage(Locale.getDefault().getLanguage());
            tracker.setLocation(Locale.getDefault().getCountry());
            trackers.put(trackerType, tracker);

        }
        return trackers.get(trackerType);
    }

    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    private void sendException(String description) {
        sendHit(new HitBuilders.ExceptionBuilder().setDescription(description).build());
    }

    /**
     * A null string leaves that field unset, and a negative value leaves the value unset. Callers
     * therefore pass -1 to send no value, while 0 is still sent as a value of 0.
     */
    private void sendEvent(String category, String action, String label, long value) {

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();

        if (category != null)
            builder.setCategory(category);

        if (action != null)
            builder.setAction(action);

        if (label != null)
            builder.setLabel(label);

        if (value >= 0)
            builder.setValue(value);

        sendHit(builder.build());
    }

    private void sendHit(Map<String, String> hitMap) {
        Tracker tracker = getTracker(TrackerType.APP_TRACKER);
        if (enabled) {
            tracker.send(hitMap);
        }
    }

    public void trackFacebookLike() {
        sendEvent(appContext.getString(R.string.analytics_business_category),
                appContext.getString(R.string.analytics_action_user_facebook_like), null, 0);
    }

    public void trackBegin(int pageCount) {
        // The label is the page count as text, e.g. 3 gives "3". No value is sent.
        sendEvent(appContext.getString(R.string.analytics_begin_category), null, "" + pageCount, -1);
    }

    public void trackCancel(int pageCount, long duration) {
        sendEvent(appContext.getString(R.string.analytics_cancel_category), null, "" + pageCount,
                duration);
    }

    /**
     * Sends the exception message as an exception hit, not an event. A null exception sends nothing.
     */
    public void trackException(Exception ex) {
        if (ex != null) {
            sendException(ex.getMessage());
        }
    }

    /**
     * Needs both the page item and its launch item. The action is the launch item's label, and the
     * label is "moveCount,itemIndex", e.g. 2 with 5 gives "2,5". The duration is the value and is
     * dropped if negative.
     */
    public void trackWork(PageItem pageItem, int itemIndex, long duration, int moveCount) {
        if (pageItem != null && pageItem.getLaunchItem() != null) {
            String label = pageItem.getLaunchItem().getLabel(appContext);
            sendEvent(appContext.getString(R.string.analytics_work_category), label, moveCount + "," + itemIndex, duration);
        }
    }

    /**
     * A true loading picks the first-unlock label, otherwise the restore-unlock label is used.
     */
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
