package tw.obmebex.glide.buttonlist;

import java.util.List;

import tw.obmebex.glide.system.model.PageItem;

/**
 * Receives the list of page items once they are loaded.
 */
public interface ListResultCallback {
    void onItemsLoaded(List<PageItem> items);
}
