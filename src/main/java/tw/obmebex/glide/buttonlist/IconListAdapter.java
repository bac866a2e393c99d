/*
 * Shows the items of one Page as rows of circular icons with labels and connectors drawn in the
 * page colour. Items are read from the page on every call, so a change to the page's list shows
 * after notifyDataSetChanged. Each row keeps an IconItemHolder in its tag. Its icon view carries
 * the row position as an Integer tag, which ItemClickListener turns back into a PageItem for the
 * IconSelectListener.
 */
package tw.obmebex.glide.buttonlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;

import java.util.List;

import tw.obmebex.listing.R;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;

public class IconListAdapter extends BaseAdapter {
    private Context context;
    private ListView listView;

    IconSelectListener listener;
    private Page iconSet;

    public IconListAdapter(ListView listView, Page iconSet, IconSelectListener listener) {
        super();
        this.listView = listView;

        // Descendants of the list cannot take focus, so focusable views inside rows, such as the
        // button, do not take focus away from the list.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.context = listView.getContext();

        this.listener = listener;

        this.iconSet = iconSet;
    }

    private View bindItemView(int position, View itemView, ViewGroup parent) {
        IconItemHolder ih;

        if (itemView == null) {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.button_list_item, parent, false);

            ih = new IconItemHolder(
                    this, position,
                    (LinearLayout) itemView.findViewById(R.id.icon_bolder_layout),
                    (CircularImageView) itemView.findViewById(R.id.icon),
                    (TextView) itemView.findViewById(R.id.text),
                    itemView.findViewById(R.id.btn));

            itemView.setTag(ih);

            // Register listeners
            ih.icon.setTag(Integer.valueOf(position));
            // Only a new row gets a listener. The listener reads the position from the icon tag at
            // click time, so it stays correct after the row is recycled.
            ih.icon.setOnClickListener(new ItemClickListener(this));

        } else {
            ih = (IconItemHolder) itemView.getTag();
            // A recycled row served another position. The holder and the icon tag must both be
            // updated before setConnectorsVisible, which reads the holder's position.
            ih.position = position;
            ih.icon.setTag(Integer.valueOf(position));
        }

        // The page colour must be a color string, or Color.parseColor throws
        // IllegalArgumentException.
        int color = Color.parseColor(this.iconSet.getColor());
        ih.setConnectorColor(color);

        // The argument here is always true, so only the first-row and last-row rule hides a
        // connector.
        ih.setConnectorsVisible(true);

        PageItem icon = this.getButton(position);
        ih.icon.setImageBitmap(icon.getBitmap());
        ih.icon.setBorderColor(color);
        ih.label.setText(icon.getTitle(this.context));

        return itemView;
    }

    public List<PageItem> getButtons() {
        return this.iconSet.getItems();
    }

    /**
     * Returns null rather than throwing for a negative position or one at or past the end; with 3
     * items, position 3 gives null.
     */
    public PageItem getButton(int position) {
        PageItem result = null;

        if (position >= 0) {
            List<PageItem> items = this.iconSet.getItems();
            if (position < items.size()) {
                result = items.get(position);
            }
        }

        return result;
    }

    @Override
    public int getCount() {
        List<PageItem> items = this.iconSet.getItems();
        // A page with a null item list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.getButton(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        return this.bindItemView(position, itemView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        // Only delegates to BaseAdapter.
        super.notifyDataSetChanged();
    }
}
