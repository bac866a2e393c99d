/*
 * Holds the trailing spacer view. width is its length along the scroll axis, horizontal or
 * vertical, set once when the holder is created.
 */
package tw.obmebex.glide.system.overlay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SpacerViewHolder extends RecyclerView.ViewHolder {

    int width;
    View view;
    final ItemAdapter owner;

    public SpacerViewHolder(ItemAdapter owner, View view, int width) {
        super(view);
        this.owner = owner;
        this.view = view;
        this.width = width;
    }

}
