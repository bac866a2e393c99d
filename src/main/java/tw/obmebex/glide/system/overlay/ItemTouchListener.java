/*
 * Reports presses on an item image and forwards that image's touch stream to the shared gesture
 * handler.
 */
package tw.obmebex.glide.system.overlay;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import tw.obmebex.glide.system.model.PageItem;

class ItemTouchListener implements View.OnTouchListener {

    final ItemViewHolder holder;

    ItemTouchListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int position = holder.getAdapterPosition() - 1;
                PageItem item = holder.owner.page.getItems().get(position);
                Point point = item.getPosition();
                // For an item with no cached screen position, returning false here skips both the
                // press report and the forwarding to the gesture handler.
                if (point == null) return false;
                if (holder.owner.listener != null)
                    holder.owner.listener.onItemPressed(item, point);
                break;
            case MotionEvent.ACTION_UP:
                // Returning true consumes the event before the view's own click handling, so a
                // release inside the view's bounds triggers the click by hand.
                if (x >= 0 && x <= v.getWidth() && y >= 0 && y <= v.getHeight()) {
                    v.performClick();
                }
                break;
        }
        holder.owner.dispatchTouch(event);
        return true;
    }

}
