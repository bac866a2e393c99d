/*
 * Holds the leading spacer view; its length along the scroll axis is set when the adapter binds
 * it.
 */
package tw.obmebex.glide.system.overlay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EdgeViewHolder extends RecyclerView.ViewHolder {

    View view;
    final ItemAdapter owner;

    public EdgeViewHolder(ItemAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.view = view;
    }

}
