// A stand-in for the analytics service client: it hands out trackers that send nothing.
package com.google.android.gms.b;

import android.content.Context;

public class e {

    public static e a(Context context) {
        return new e();
    }

    /** The tracker of the given configuration resource. */
    public n a(int configResId) {
        return new n();
    }
}
