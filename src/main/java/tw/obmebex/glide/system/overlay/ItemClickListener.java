/*
 * Reports a click on an item image to the selection listener. The adapter position is mapped back
 * to a page item by subtracting the leading spacer.
 */
package tw.obmebex.glide.system.overlay;

import android.view.View;

import tw.obmebex.glide.system.model.PageItem;

class ItemClickListener implements View.OnClickListener {

    final ItemViewHolder holder;

    ItemClickListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.owner.listener != null) {
            int position = holder.getAdapterPosition() - 1;
            PageItem item = holder.owner.page.getItems().get(position);
            if (item != null) {
                // The position passed on is null when the item is not laid out.
                holder.owner.listener.onItemClicked(item, item.getPosition());
            }
        }
    }

}
