/*
 * Keeps the line list and the entry store in step with drag-sort gestures in the DragSortListView.
 * remove deletes a ListingItem from the store at once and then reloads the adapter from
 * getAllPages. drop only reorders and renumbers the adapter's items in memory and sets
 * fragment.changed, so LineListFragment.onPause later writes the order through reorderPages. The
 * adapter's list mixes ListingItem entries with marker objects, whose positions continuesIndex and
 * othersIndex report.
 */
package tw.obmebex.glide.buttonlist;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import tw.obmebex.glide.cache.ListingItem;
import tw.obmebex.glide.cache.StoreProvider;

class DragListener implements DragSortListView.DragSortListener {

    final LineListFragment fragment;

    DragListener(final LineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void remove(final int which) {
        fragment.changed = true;
        final Object item = fragment.adapter.getItem(which);
        // Instead of dropping one row from the adapter, the whole list is reloaded from the store
        // after the removal, so it shows exactly what the store now holds.
        if (item != null && item instanceof ListingItem) {
            ListingItem li = (ListingItem) item;
            StoreProvider.getInstance(fragment.getActivity()).getEntryStore().removePage(li);
            List<ListingItem> items = StoreProvider.getInstance(fragment.getActivity()).getEntryStore().getAllPages();
            fragment.adapter = new LineListAdapter(fragment.listView, items);
            fragment.listView.setAdapter(fragment.adapter);
        }
    }

    /**
     * Positions passed during a drag need no handling; only the final drop is acted on.
     */
    @Override
    public void drag(final int drop, final int neverChange) {
    }

    @Override
    public void drop(final int from, final int to) {
        final Object item = fragment.adapter.getItem(from);
        // Only ListingItem rows move; a dragged marker just gets the view redrawn.
        if (item instanceof ListingItem) {
            final int continuesIndex = fragment.adapter.continuesIndex();
            // A line dropped at or above the continues marker is refused: the view is redrawn
            // unchanged and changed keeps its old value. For example, with the marker at 2, a drop
            // at 0, 1 or 2 is undone.
            if (to <= continuesIndex) {
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            fragment.changed = true;
            final List<Object> items = fragment.adapter.getItems();
            // remove shifts later elements down before add inserts, so to is the element's final
            // position. The marker indexes are read again afterwards because the move may have
            // shifted them.
            items.add(to, items.remove(from));
            final int newContinuesIndex = fragment.adapter.continuesIndex();
            final int newOthersIndex = fragment.adapter.othersIndex();
            // With no line left between the markers, nothing is renumbered.
            if ((newOthersIndex - newContinuesIndex) <= 1) {
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            // Every line gets a 1-based index in list order. Lines before othersIndex also get
            // page indexes 0, 1, 2…, and later ones get -1. For example, A, B, marker, C gives A
            // 1/0, B 2/1 and C 3/-1.
            int pageIndex = 0;
            int itemIndex = 1;
            for (int i = 0; i < newOthersIndex; i++) {
                final Object o = items.get(i);
                if (o instanceof ListingItem) {
                    ListingItem listing = (ListingItem) o;
                    listing.setIndex(itemIndex++);
                    listing.getPage().setIndex(pageIndex++);
                }
            }
            for (int i = newOthersIndex; i < items.size(); i++) {
                final Object o = items.get(i);
                if (o instanceof ListingItem) {
                    ListingItem listing = (ListingItem) o;
                    listing.setIndex(itemIndex++);
                    listing.getPage().setIndex(-1);
                }
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
