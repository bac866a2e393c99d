/*
 * Runnable that LinePickerDialog posts to its list. It loads all pages from the entry store, wraps
 * them in a LinePickerAdapter and attaches that adapter to the list. It also stores the adapter in
 * the dialog's field, where the click listener looks it up.
 */
package tw.obmebex.glide.buttonlist;

import android.widget.ListView;

import java.util.List;

import tw.obmebex.glide.cache.ListingItem;
import tw.obmebex.glide.cache.StoreProvider;

class LinePickerSetupTask implements Runnable {

    final LinePickerDialog dialog;
    private final ListView list;

    LinePickerSetupTask(final LinePickerDialog dialog, final ListView list) {
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public void run() {
        final List<ListingItem> items = StoreProvider.getInstance(dialog.getActivity()).getEntryStore().getAllPages();
        dialog.adapter = new LinePickerAdapter(dialog, items);
        list.setAdapter(dialog.adapter);
    }
}
