/*
 * Callback for an item being pressed or clicked at a position, and for a cancelled selection.
 */
package tw.obmebex.glide.system.overlay;

import android.graphics.Point;
import tw.obmebex.glide.system.model.PageItem;

public interface SelectionListener {
    void onItemPressed(PageItem item, Point position);
    void onItemClicked(PageItem item, Point position);
    void onCancel();
}
