/*
 * Forwards any click to the owning FocusView's close listener, and does nothing when none is set.
 */
package tw.obmebex.glide.system.v1;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final FocusView owner;

    ClickListener(FocusView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.closeListener != null) owner.closeListener.close();
    }
}
