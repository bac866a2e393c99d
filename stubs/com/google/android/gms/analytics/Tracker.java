// A stand-in for the analytics service's tracker: it sends no hit anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setLanguage(String language) {
    }

    public void setLocation(String location) {
    }

    public void send(Map<String, String> hit) {
    }
}
