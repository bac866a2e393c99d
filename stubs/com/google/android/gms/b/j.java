// A stand-in for the analytics service's screen-view hit builder.
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public class j {

    private final Map<String, String> hit = new HashMap<>();

    public j a(String screenName) {
        hit.put("screen", screenName);
        return this;
    }

    public Map<String, String> a() {
        return hit;
    }
}
