// A stand-in for the material design library's check box listener (OnCheckListener).
package com.gc.materialdesign.views;

import android.view.View;

public interface e {
    void a(View view, boolean checked);
}
