/*
 * Receives the PageItem whose icon the user tapped in the button list.
 */
package tw.obmebex.glide.buttonlist;

import tw.obmebex.glide.system.model.PageItem;

public interface IconSelectListener {
    public void onIconSelected(PageItem icon);
}
