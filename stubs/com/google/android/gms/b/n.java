// A stand-in for the analytics service's tracker: it sends no hit anywhere.
package com.google.android.gms.b;

import java.util.Map;

public class n {

    public void b(String language) {
    }

    public void a(String country) {
    }

    public void a(Map<String, String> hit) {
    }
}
