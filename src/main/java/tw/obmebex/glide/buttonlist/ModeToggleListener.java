/*
 * Switches modes: if the overlay is active it is hidden, and otherwise the zones are saved and
 * then shown. The button label and the HTML info text are then chosen from the state read after
 * the switch.
 */
package tw.obmebex.glide.buttonlist;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import tw.obmebex.listing.R;

class ModeToggleListener implements View.OnClickListener {
    final EdgeTriggerFragment owner;

    ModeToggleListener(EdgeTriggerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.isOverlayActive()) {
            this.owner.hideEdgeTriggers();
        } else {
            this.owner.saveEdgeRects();
            this.owner.showEdgeTriggers();
        }
        boolean active = this.owner.isOverlayActive();
        ((TextView) v).setText(active ? R.string.edge_btn_edit : R.string.edge_btn_test);
        this.owner.infoText.setText(Html.fromHtml(this.owner.getString(active ? R.string.edge_trigger_info_test : R.string.edge_trigger_info_edit)));
    }
}
