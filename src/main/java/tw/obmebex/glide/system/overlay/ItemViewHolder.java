/*
 * Holds an item row. The OneLineView wrapper is the row's root, and the circular image inside it
 * carries the touch and click listeners that report presses and clicks.
 */
package tw.obmebex.glide.system.overlay;

import android.support.v7.widget.RecyclerView;

import com.pkmmte.view.CircularImageView;

import tw.obmebex.glide.tool.OneLineView;

class ItemViewHolder extends RecyclerView.ViewHolder {

    CircularImageView imageView;
    OneLineView lineView;
    final ItemAdapter owner;

    public ItemViewHolder(ItemAdapter owner, OneLineView lineView, CircularImageView imageView) {
        super(lineView);
        this.owner = owner;
        this.lineView = lineView;
        this.imageView = imageView;
        imageView.setOnTouchListener(new ItemTouchListener(this));
        imageView.setOnClickListener(new ItemClickListener(this));
    }

}
