// A stand-in for the analytics service's event hit builder.
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public class i {

    private final Map<String, String> hit = new HashMap<>();

    public i a(String category) {
        hit.put("category", category);
        return this;
    }

    public i b(String action) {
        hit.put("action", action);
        return this;
    }

    public i c(String label) {
        hit.put("label", label);
        return this;
    }

    public i a(long value) {
        hit.put("value", Long.toString(value));
        return this;
    }

    public Map<String, String> a() {
        return hit;
    }
}
