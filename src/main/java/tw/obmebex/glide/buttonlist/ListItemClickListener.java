/*
 * Opens the button editor for a tapped line in LineListFragment. The window position and size of
 * the row's index label are passed as the editor's start geometry. Taps on rows that hold no
 * ListingItem do nothing.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import tw.obmebex.glide.cache.ListingItem;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final LineListFragment fragment;

    ListItemClickListener(final LineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Object item = fragment.adapter.getItem(position);
        if (item instanceof ListingItem) {
            final ListingItem listing = (ListingItem) item;
            ViewGroup container = (ViewGroup) view;
            // The holder is read from the tag of the row's first child, so the row must be a
            // ViewGroup whose child 0 carries a ListItemHolder.
            final ListItemHolder holder = (ListItemHolder) container.getChildAt(0).getTag();
            final int[] location = new int[2];
            holder.indexLabel.getLocationInWindow(location);
            fragment.openButtonEditor(listing, new Point(location[0], location[1]), new Point(holder.indexLabel.getWidth(), holder.indexLabel.getHeight()));
        }
    }
}
