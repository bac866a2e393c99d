/*
 * Runnable that LinePickerAdapter posts after filling a row; it adds the connecting line's points
 * once the views have positions. The line starts at the right edge of the index label, at half its
 * height, then passes through each visible circle's centre up to the first hidden circle.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Point;
import android.view.View;

class PickerItemLayoutTask implements Runnable {

    final LinePickerAdapter adapter;
    private final PickerItemHolder holder;
    private final boolean hasTrailing;

    PickerItemLayoutTask(final LinePickerAdapter adapter, final PickerItemHolder holder, final boolean hasTrailing) {
        this.adapter = adapter;
        this.holder = holder;
        this.hasTrailing = hasTrailing;
    }

    @Override
    public void run() {
        final Point indexPoint = new Point(holder.indexLabel.getRight(), holder.indexLabel.getHeight() / 2);
        holder.lineView.addPoints(indexPoint);
        int offsetX = holder.circles.getLeft();
        for (int i = 0; i < holder.circles.getChildCount(); i++) {
            View circle = holder.circles.getChildAt(i);
            if (circle != null && circle.getVisibility() == View.VISIBLE) {
                Point center = adapter.centerOf(circle);
                // The circle's centre is relative to the strip, so the strip's left edge moves it
                // into the row's coordinates.
                center.offset(offsetX, 0);
                holder.lineView.addPoints(center);
            } else {
                break;
            }
        }
        // hasTrailing is set when the line has more buttons than circles, so the line runs on to
        // the right edge of the line view at mid-height.
        if (hasTrailing) {
            final Point trailingPoint = new Point(holder.lineView.getRight(), holder.lineView.getHeight() / 2);
            holder.lineView.addPoints(trailingPoint);
        }
    }
}
