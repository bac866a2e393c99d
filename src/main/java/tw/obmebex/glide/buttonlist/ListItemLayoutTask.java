/*
 * Runnable that plots a line-list row's connecting line once the row has positions. The line
 * starts at the centre of the index label and passes through the centre of each visible circle.
 * When hasTrailing is set, it ends at the line view's right edge, at half its height.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Point;
import android.view.View;

class ListItemLayoutTask implements Runnable {

    final LineListAdapter adapter;
    private final ListItemHolder holder;
    private final boolean hasTrailing;

    ListItemLayoutTask(final LineListAdapter adapter, final ListItemHolder holder, final boolean hasTrailing) {
        this.adapter = adapter;
        this.holder = holder;
        this.hasTrailing = hasTrailing;
    }

    @Override
    public void run() {
        holder.lineView.addPoints(adapter.centerOf(holder.indexLabel));
        int offsetX = holder.circles.getLeft();
        for (int i = 0; i < holder.circles.getChildCount(); i++) {
            View circle = holder.circles.getChildAt(i);
            // The walk stops at the first hidden circle, so any visible circles after it get no
            // point.
            if (circle != null && circle.getVisibility() == View.VISIBLE) {
                Point center = adapter.centerOf(circle);
                // centerOf gives a position inside the circles strip, so the strip's left edge is
                // added to move it into the row. For example, a circle centred at 32 in a strip
                // starting at 80 gives x 112.
                center.offset(offsetX, 0);
                holder.lineView.addPoints(center);
            } else {
                break;
            }
        }
        if (hasTrailing) {
            final Point trailingPoint = new Point(holder.lineView.getRight(), holder.lineView.getHeight() / 2);
            holder.lineView.addPoints(trailingPoint);
        }
    }
}
