package tw.obmebex.glide.buttonlist;

import java.util.List;

import tw.obmebex.glide.system.model.PageItem;

/**
 * Receives the buttons the user has picked.
 */
public interface ListResultCallback {
    void onButtonsPicked(List<PageItem> items);
}
