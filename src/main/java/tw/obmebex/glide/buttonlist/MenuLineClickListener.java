/*
 * Opens the line setup screen from the main menu, but only when the fragment's one-second click
 * lock is clear; a click that passes sets the lock first.
 */
package tw.obmebex.glide.buttonlist;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

import tw.obmebex.glide.cache.ListingItem;
import tw.obmebex.glide.cache.StoreProvider;

class MenuLineClickListener implements View.OnClickListener {
    final MainMenuFragment fragment;

    MenuLineClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.isClicksLocked()) {
            fragment.lockClicks();
            int mode = StoreProvider.getInstance(fragment.getActivity()).getIconStore().getMode();
            Fragment listFragment;
            List<ListingItem> pages =
                    StoreProvider.getInstance(fragment.getActivity()).getEntryStore().getAllPages();
            // Mode 1 always opens the button list, for the first stored page's id or for 0 when
            // there are no pages. Any other mode opens LineListFragment when pages exist and
            // otherwise the button list for id 0.
            if (mode == 1) {
                listFragment = ButtonListFragment.newInstance(pages != null && pages.size() > 0 ?
                        pages.get(0).getId() : 0, null, null);
            } else {
                if (pages != null && pages.size() > 0) {
                    listFragment = new LineListFragment();
                } else {
                    // use default button page
                    listFragment = ButtonListFragment.newInstance(0, null, null);
                }

            }
            // The new fragment replaces the main menu in the same container and goes on the back
            // stack, so back returns to the main menu.
            fragment.getFragmentManager().beginTransaction()
                    .replace(fragment.getId(), listFragment).addToBackStack(null).commit();
        }
    }
}
