// A stand-in for the analytics service client: it hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** The tracker of the given configuration resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
