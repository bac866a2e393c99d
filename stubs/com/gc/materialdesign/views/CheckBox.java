// A stand-in for the material design library's CheckBox view: a platform check box whose taps
// toggle it and tell the listener; setChecked from code tells no one.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {
    private e listener;

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOncheckListener(e listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.a(this, isChecked());
        }
        return handled;
    }
}
