/*
 * Reports a cancel to the overlay's SelectionListener, if one is set, when any corner button is
 * clicked.
 */
package tw.obmebex.glide.system.overlay;

import android.view.View;

class CornerClickListener implements View.OnClickListener {

    final GlideOverlay owner;

    CornerClickListener(GlideOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) owner.listener.onCancel();
    }

}
