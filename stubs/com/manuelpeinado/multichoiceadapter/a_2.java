// A stand-in for the multi-choice adapter library's checkable row (not served): a LinearLayout
// that is Checkable and shows its checked state as a tinted background.
package com.manuelpeinado.multichoiceadapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class a_2 extends LinearLayout implements Checkable {

    private boolean checked;

    public a_2(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(checked ? 0x802196F3 : Color.TRANSPARENT);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
