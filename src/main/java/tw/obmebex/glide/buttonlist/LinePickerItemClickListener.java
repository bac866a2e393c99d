/*
 * Handles a tap in the line picker. It closes the dialog and, if a callback is set, hands the
 * callback a one-item list holding a new default button that targets the tapped line by id. The
 * button's bitmap is a text icon of the line's title, drawn in the page colour by
 * IconDialogFragment.renderTextIcon.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import tw.obmebex.glide.cache.GlideButton;
import tw.obmebex.glide.cache.ListingItem;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;

class LinePickerItemClickListener implements AdapterView.OnItemClickListener {

    final LinePickerDialog dialog;

    LinePickerItemClickListener(final LinePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        dialog.dismiss();
        if (dialog.listener != null) {
            final ListingItem item = (ListingItem) dialog.adapter.getItem(position);
            final PageItem button = GlideButton.createDefault(dialog.getActivity());
            button.setTargetId(item.getId());
            final Page page = item.getPage();
            // The page colour is a color string for Color.parseColor, which throws on text it
            // cannot parse. A line without a page gets black.
            final int color = (page != null ? Color.parseColor(page.getColor()) : Color.BLACK);
            final float density = dialog.getResources().getDisplayMetrics().density;
            // The text size is a quarter of the button height, converted from pixels to dp. For
            // example, a 192 px button at density 3 gives 192 / 4 = 48, then 48 / 3 = 16.
            int textSize = (int) (button.getSize().y / 4 / density);
            final Bitmap bmp = IconDialogFragment.renderTextIcon(dialog.getActivity(), button.getSize().x, color, item.getTitle(), textSize);
            button.setBitmap(bmp);
            List<PageItem> items = new ArrayList<PageItem>();
            items.add(button);
            dialog.listener.onButtonsPicked(items);
        }
    }
}
