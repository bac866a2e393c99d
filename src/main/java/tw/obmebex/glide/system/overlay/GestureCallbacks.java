/*
 * Forwards the overlay's selection events into GestureHandler by writing its package fields.
 * onCancel reports the gesture duration once per downTime, outside test mode, and then resets.
 * onItemPressed builds an ItemSelection, which resolves the item's target page, and restarts the
 * drag origin at the press point. onItemClicked hands the item to onItemReleased.
 */
package tw.obmebex.glide.system.overlay;

import android.graphics.Point;
import android.graphics.PointF;

import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.glide.tool.AnalyticsTracker;

class GestureCallbacks implements SelectionListener {
	final GestureHandler owner;

	GestureCallbacks(GestureHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		if (!owner.testMode) {
			if (owner.downTime != 0) {
				long end = System.currentTimeMillis();
				long work = end - owner.downTime;
				owner.downTime = 0;
				AnalyticsTracker.getInstance(owner.context).trackCancel(
						owner.config.getPageCount(), work);
			}
		}
		owner.reset();
	}

	@Override
	public void onItemPressed(PageItem item, Point p) {
		if (item == null) {
			// A null item clears the selection, so MOVE events go back to the normal drag path.
			owner.itemSelection = null;
		} else {
			owner.itemSelection = new ItemSelection(owner);
			owner.itemSelection.setItem(item);
			owner.setDownPoint(new PointF(p));
		}
	}

	@Override
	public void onItemClicked(PageItem item, Point p) {
		owner.onItemReleased(item);
	}
}
